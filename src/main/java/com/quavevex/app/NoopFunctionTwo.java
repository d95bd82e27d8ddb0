/*
 * A shared, stateless zero-argument Kotlin function whose invoke does nothing and returns
 * Unit.INSTANCE, reusable wherever a Function0 is needed.
 */
package com.quavevex.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class NoopFunctionTwo extends Lambda<Unit> implements Function0<Unit> {
    public static final NoopFunctionTwo INSTANCE = new NoopFunctionTwo();

    NoopFunctionTwo() {
        super(0);
    }

    @Override
    public Unit invoke() {
        this.doNothing();
        return Unit.INSTANCE;
    }

    public final void doNothing() {
    }
}
