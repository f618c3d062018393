/*
 * Bank state carrying one boolean, with equality, hashing and text form based only on that value.
 */
package app.payment;

public final class IsEnabledByBank extends BaseBankState {
    public final boolean value;

    public IsEnabledByBank(boolean value) {
        this.value = value;
    }

    @Override
    public int hashCode() {
        // True hashes to 1 and false to 0, which matches equals comparing only the value.
        return this.value ? 1 : 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IsEnabledByBank)) {
            return false;
        }
        IsEnabledByBank that = (IsEnabledByBank) other;
        return this.value == that.value;
    }

    public String toString() {
        return "IsEnabledByBank(value=" + this.value + ")";
    }
}
