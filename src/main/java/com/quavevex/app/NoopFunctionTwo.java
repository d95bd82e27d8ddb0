package com.quavevex.app;

import i.j.a.Function0;
import i.j.b.Lambda;
import i.Unit;

/**
 * Keeps no state, so the one shared INSTANCE serves every caller.
 */
final class NoopFunctionTwo extends Lambda implements Function0<Unit> {
    public static final NoopFunctionTwo INSTANCE = new NoopFunctionTwo();

    NoopFunctionTwo() {
        super(0);
    }

    @Override
    public Unit a() {
        // Has no side effect.
        this.doNothing();
        return Unit.a;
    }

    public final void doNothing() {
    }
}
