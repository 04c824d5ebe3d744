/*
 * Result names pass the call round the ring onResult, onSuccess, onNext, onStart and back to
 * onResult, and failure names pass it between onFailure and onError, until the overriding one is
 * reached. A subclass that overrides no name of a kind would recurse until the stack overflows.
 */
package callback;

/**
 * The recommend SDK's callback base. A result may be delivered under any of the names
 * onResult, onSuccess, onNext and onStart, and a failure as onFailure or onError; each subclass
 * overrides one name of each kind, and the others hand the call on until it reaches that one.
 */
public abstract class Callback {
    public void onResult(Object result) {
        onSuccess(result);
    }

    public void onSuccess(Object result) {
        onNext(result);
    }

    public void onNext(Object result) {
        onStart(result);
    }

    public void onStart(Object result) {
        onResult(result);
    }

    public void onFailure(Throwable error) {
        onError(error);
    }

    public void onError(Throwable error) {
        onFailure(error);
    }
}
