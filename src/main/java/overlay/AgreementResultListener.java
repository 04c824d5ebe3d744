/*
 * Has no behaviour; an instance only records the kind it was made with.
 */
package overlay;

/**
 * Marks that the agreement dialog's result goes to the engine (ValdelixAgreement.executeListener
 * reports it only while a listener is set).
 */
public final class AgreementResultListener {
    public final int kind;

    public AgreementResultListener(int kind) {
        this.kind = kind;
    }
}
