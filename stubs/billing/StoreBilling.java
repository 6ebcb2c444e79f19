package billing;

/**
 * Stand-in for the app store's billing service, which cannot be had here. It answers every
 * purchase as not paid; only a test's own call to answerPaid(true) makes it answer paid.
 */
public final class StoreBilling {

    private static boolean paid = false;

    private StoreBilling() {}

    /** For tests only: a test's own call sets whether purchases are answered as paid. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    /** Asks the store to buy the product; true only when the store answers paid. */
    public static boolean purchase(String productId) {
        return paid;
    }
}
