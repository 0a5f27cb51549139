package app.sdk.core.pay;

public class PayException extends Exception {
    private static String lastMessage;
    private static String lastDetail;

    public PayException() {
        lastMessage = null;
        lastDetail = "";
    }

    public PayException(String msg) {
        super(msg);
        lastMessage = "iHCDbmd4yex46JDwzcPa";
    }

    public PayException(String msg, Throwable t) {
        super(msg, t);
    }

    public PayException(Throwable t) {
        super(t);
    }
}
