/*
 * Abstract binder stub for AdRequestService, built with code 0, with a zero default-flags
 * constant.
 */
package ads.util;

public abstract class BaseStub extends BinderStub implements AdRequestService {
    protected BaseStub() {
        super(0);
    }

    static {
        DEFAULT_FLAGS = 0x0;
    }

    public static final int DEFAULT_FLAGS;
}
