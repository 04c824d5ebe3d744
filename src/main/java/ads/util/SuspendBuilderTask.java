/*
 * Suspendable block whose kind decides the work: kinds 2 and 3 build and return a message, and
 * every other kind completes with the unit value. Every invocation and every create call makes a
 * new instance with arity 2 and the caller's completion. create keeps kinds 0 to 3 and maps every
 * other kind to 4. Each invokeSuspend branch first passes the resume value to a_2.M before doing
 * anything else.
 */
package ads.util;

import ads_mobile_sdk.iu0;
import ads_mobile_sdk.jq0;
import ads_mobile_sdk.t70;

import continuation.Resumable;
import flow.ValueSink;
import function.BinaryFunction;
import suspendable.SuspendBlock;
import unit.VoidResult;

public final class SuspendBuilderTask extends SuspendBlock implements BinaryFunction {
    public final int kind;

    @Override
    public final Object invokeSuspend(Object resume) {
        switch (this.kind) {
            // Kind 2 gets a jq0 builder, ORs bit 4 into the message flags, applies h, and returns
            // the built message; for example, flags 0x1 become 0x5.
            case 2:
                android.support.v4.media.session.a_2.M(resume);
                iu0 builder = jq0.v();
                builder.getClass();
                builder.b$1();
                jq0 msg = (jq0) builder.b_3;
                jq0.g(msg, jq0.c(msg) | 4);
                jq0.h(msg);
                return (jq0) builder.a();
            case 3:
                android.support.v4.media.session.a_2.M(resume);
                // Kind 3 returns the object from t70.p(); getClass() makes a null result throw
                // NullPointerException.
                t70 p = t70.p();
                p.getClass();
                return p;
            default:
                android.support.v4.media.session.a_2.M(resume);
                return VoidResult.INSTANCE;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                new SuspendBuilderTask(2, (Resumable) obj2, 0);
                VoidResult result = VoidResult.INSTANCE;
                android.support.v4.media.session.a_2.M(result);
                return result;
            }
            case 1: {
                new SuspendBuilderTask(2, (Resumable) obj2, 1);
                VoidResult result = VoidResult.INSTANCE;
                android.support.v4.media.session.a_2.M(result);
                return result;
            }
            case 2:
                // Kinds 2 and 3 run the new instance at once, with the unit value as the resume
                // input, and return its message.
                return new SuspendBuilderTask(2, (Resumable) obj2, 2).invokeSuspend(VoidResult.INSTANCE);
            case 3:
                return new SuspendBuilderTask(2, (Resumable) obj2, 3).invokeSuspend(VoidResult.INSTANCE);
            // Other kinds go through create, so every kind from 4 upward runs as kind 4. The first
            // argument must be a ValueSink or the cast throws, although create ignores it.
            default: {
                ValueSink value = (ValueSink) obj;
                SuspendBuilderTask coroutine = (SuspendBuilderTask) create((Resumable) obj2, value);
                VoidResult tags = VoidResult.INSTANCE;
                coroutine.invokeSuspend(tags);
                return tags;
            }
        }
    }

    @Override
    public final Resumable create(Resumable completion, Object value) {
        switch (this.kind) {
            case 0:
                return new SuspendBuilderTask(2, completion, 0);
            case 1:
                return new SuspendBuilderTask(2, completion, 1);
            case 2:
                return new SuspendBuilderTask(2, completion, 2);
            case 3:
                return new SuspendBuilderTask(2, completion, 3);
            default:
                return new SuspendBuilderTask(2, completion, 4);
        }
    }

    /**
     * The arity goes to the parent, and every instance made inside this class uses 2, matching
     * invoke's two arguments.
     */
    public SuspendBuilderTask(int arity, Resumable completion, int kind) {
        super(arity, completion);
        this.kind = kind;
    }
}
