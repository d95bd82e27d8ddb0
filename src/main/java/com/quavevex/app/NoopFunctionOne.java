/*
 * A shared, stateless zero-argument Kotlin function whose invoke does nothing and returns
 * Unit.INSTANCE, reusable wherever a Function0 is needed.
 */
package com.quavevex.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class NoopFunctionOne extends Lambda<Unit> implements Function0<Unit> {
    public static final NoopFunctionOne INSTANCE = new NoopFunctionOne();

    NoopFunctionOne() {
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
