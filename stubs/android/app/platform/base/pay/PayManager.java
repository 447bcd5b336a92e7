package app.platform.base.pay;

/**
 * Stand-in for the payment SDK (not served): every payment answers unpaid, unless a test sets paid.
 */
public class PayManager {
    public static boolean paid = false;

    public interface PayCallback {
        void onResult(boolean paid, String message);
    }

    public static void pay(String orderName, String amount, PayCallback callback) {
        callback.onResult(paid, paid ? "支付成功" : "支付未完成");
    }
}
