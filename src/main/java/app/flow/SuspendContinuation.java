package app.flow;

// Continuation of SuspendingOperation.run; the sign bit of label marks a resumed call.
public final class SuspendContinuation extends e9.c_2 {
    public int label;
    public Object result;
    public final SuspendingOperation this$0;

    public SuspendContinuation(SuspendingOperation operation, c9.d_2 completion) {
        super(completion);
        this.this$0 = operation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR adds only the sign bit and leaves the low 31 bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.run(null, this);
    }
}
