/*
 * Holds five small coroutine bodies, chosen by kind, that pass the invoke argument, or a value
 * derived from it, to the wrapped delegate callback. create copies the delegate into a new
 * instance bound to a completion and stores the argument in data, and invoke then runs
 * invokeSuspend on that copy. Kind 0 calls the delegate with the preferences and returns r_2.a.
 * Kind 1 returns the delegate's result for the event, and kind 2 hands the delegate a c33 wrapping
 * a builder copied from the message, then returns the built u23. Kinds 3 and 4 are identical: both
 * call the delegate with a() of the state and return its result.
 */
package app.datastore;

import ads_mobile_sdk.c33;
import ads_mobile_sdk.h1_2;
import ads_mobile_sdk.u23;

import android.support.v4.media.session.a_2;

import ads.util.o9_2;

import e9.g_2;

import g1.s_2;

import m9.l_2;
import m9.p_2;

import y8.r_2;

public final class SuspendTask extends g_2 implements p_2 {
    public Object data;
    /**
     * Values 0 to 3 have their own cases, and any other value runs the kind 4 body.
     */
    public final int kind;
    public final l_2 delegate;

    /**
     * The two constructors set the same fields and differ only in parameter order. create uses
     * this one for kinds 3 and 4.
     */
    public SuspendTask(c9.d_2 completion, l_2 delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
        super(2, completion);
    }

    public SuspendTask(l_2 delegate, c9.d_2 completion, int kind) {
        this.kind = kind;
        this.delegate = delegate;
        super(2, completion);
    }

    @Override
    public final c9.d_2 create(c9.d_2 completion, Object value) {
        switch (this.kind) {
            case 0: {
                SuspendTask task = new SuspendTask(this.delegate, completion, 0);
                task.data = value;
                return task;
            }
            case 1: {
                SuspendTask task = new SuspendTask(this.delegate, completion, 1);
                task.data = value;
                return task;
            }
            case 2: {
                SuspendTask task = new SuspendTask(this.delegate, completion, 2);
                task.data = value;
                return task;
            }
            case 3: {
                SuspendTask task = new SuspendTask(completion, this.delegate, 3);
                task.data = value;
                return task;
            }
            default: {
                SuspendTask task = new SuspendTask(completion, this.delegate, 4);
                task.data = value;
                return task;
            }
        }
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        switch (this.kind) {
            case 0: {
                o0.c_2 preferences = (o0.c_2)value;
                SuspendTask task = (SuspendTask)create((c9.d_2)completion, preferences);
                r_2 unit = r_2.a;
                task.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                h1_2 event = (h1_2)value;
                // Kinds 1 and 2 build the copy directly instead of through create, with the same
                // outcome.
                SuspendTask task = new SuspendTask(this.delegate, (c9.d_2)completion, 1);
                task.data = event;
                return task.invokeSuspend(r_2.a);
            }
            case 2: {
                u23 message = (u23)value;
                SuspendTask task = new SuspendTask(this.delegate, (c9.d_2)completion, 2);
                task.data = message;
                return task.invokeSuspend(r_2.a);
            }
            case 3: {
                g1.l_2 state = (g1.l_2)value;
                return ((SuspendTask)create((c9.d_2)completion, state)).invokeSuspend(r_2.a);
            }
            default: {
                g1.l_2 state = (g1.l_2)value;
                return ((SuspendTask)create((c9.d_2)completion, state)).invokeSuspend(r_2.a);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.kind) {
            case 0: {
                a_2.M(result);
                // The delegate's return value is dropped, and kind 0 always yields r_2.a.
                this.delegate.invoke(((o0.c_2)this.data));
                return r_2.a;
            }
            case 1: {
                a_2.M(result);
                return this.delegate.invoke(((h1_2)this.data));
            }
            case 2: {
                a_2.M(result);
                o9_2 builder = (o9_2)((u23)this.data).n();
                this.delegate.invoke(new c33(builder));
                // The build runs only after the delegate returns, so whatever the delegate does
                // through c33 happens before the message is built.
                return (u23)builder.a();
            }
            case 3: {
                a_2.M(result);
                // The state must be an s_2, because any other g1.l_2 fails this cast with
                // ClassCastException.
                result = ((s_2)((g1.l_2)this.data)).a();
                return this.delegate.invoke(result);
            }
            default: {
                a_2.M(result);
                result = ((s_2)((g1.l_2)this.data)).a();
                return this.delegate.invoke(result);
            }
        }
    }
}
