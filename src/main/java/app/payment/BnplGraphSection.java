/*
 * Immutable value holding one flag for whether a section is the current payment, with equality,
 * hashing and text form all based on that flag.
 */
package app.payment;

public final class BnplGraphSection {
    public final boolean isCurrentPayment;

    public BnplGraphSection(boolean isCurrentPayment) {
        this.isCurrentPayment = isCurrentPayment;
    }

    @Override
    public int hashCode() {
        // True hashes to 1 and false to 0, which keeps equal objects hashing the same.
        return this.isCurrentPayment ? 1 : 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BnplGraphSection)) {
            return false;
        }
        BnplGraphSection that = (BnplGraphSection) other;
        // Two instances are equal exactly when their flags match.
        return this.isCurrentPayment == that.isCurrentPayment;
    }

    public String toString() {
        return "BnplGraphSection(isCurrentPayment=" + this.isCurrentPayment + ")";
    }
}
