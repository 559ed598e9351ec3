// Stand-in for the online payment gateway (PayUMoney) that ui/PayUMoneyActivity hands a fee payment
// to: a billing service that cannot be had here. It takes no money and answers every payment
// unpaid; only a test's own call of setAnswersPaid(true) makes it answer paid.
package gateway;

import java.util.UUID;

public final class PaymentGateway {

    private static boolean answersPaid;

    private PaymentGateway() {
    }

    /** For tests only: whether the gateway reports the payments it is handed as paid. */
    public static void setAnswersPaid(boolean paid) {
        answersPaid = paid;
    }

    /**
     * Hands one payment to the gateway with the merchant's key and salt; returns the gateway's
     * payment id when it is paid, or null when it is not.
     */
    public static String pay(String key, String salt, String receiptId, double amount, String payerName) {
        return answersPaid ? "PAY-" + UUID.randomUUID() : null;
    }
}
