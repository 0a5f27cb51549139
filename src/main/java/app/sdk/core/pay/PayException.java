/*
 * Checked exception that GamePayManager throws and catches internally to flag a malformed
 * item-list reply.
 */
package app.sdk.core.pay;

public class PayException extends Exception {
    public PayException() {
    }

    public PayException(String msg) {
        super(msg);
    }

    public PayException(String msg, Throwable t) {
        super(msg, t);
    }

    public PayException(Throwable t) {
        super(t);
    }
}
