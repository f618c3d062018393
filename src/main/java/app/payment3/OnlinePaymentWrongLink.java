/*
 * Singleton open event for a wrong online payment link, with equality by type and a fixed hash and
 * name.
 */
package app.payment3;

public final class OnlinePaymentWrongLink implements OpenEvent {
    public static final OnlinePaymentWrongLink INSTANCE = new OnlinePaymentWrongLink();

    private OnlinePaymentWrongLink() {
    }

    @Override
    public boolean equals(final Object other) {
        if (this != other) {
            return other instanceof OnlinePaymentWrongLink;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Constant hash; because all instances are equal, they all share this value.
        return -1885592635;
    }

    @Override
    public String toString() {
        return "OnlinePaymentWrongLink";
    }
}
