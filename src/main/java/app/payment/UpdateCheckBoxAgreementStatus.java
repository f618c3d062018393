/*
 * Agreement action that carries the requested check box state, with equality, hashing and text
 * form based only on that flag.
 */
package app.payment;

public final class UpdateCheckBoxAgreementStatus extends AgreementAction {
    public final boolean isChecked;

    public UpdateCheckBoxAgreementStatus(boolean checked) {
        this.isChecked = checked;
    }

    @Override
    public int hashCode() {
        // Maps true to 1 and false to 0, so two actions with the same state hash alike and compare
        // equal.
        return this.isChecked ? 1 : 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdateCheckBoxAgreementStatus)) {
            return false;
        }
        UpdateCheckBoxAgreementStatus that = (UpdateCheckBoxAgreementStatus) other;
        return this.isChecked == that.isChecked;
    }

    public String toString() {
        return "UpdateCheckBoxAgreementStatus(isChecked=" + this.isChecked + ")";
    }
}
