package app.payment;

import dq.h_2;
import kotlin.Unit;
import um.b_2;

/**
 * Mirrors an emitted Boolean onto the agreement checkbox; the value must be a Boolean.
 */
public final class ToggleCheckedEmitter implements h_2 {
    public final AgreementBinding binding;

    public ToggleCheckedEmitter(AgreementBinding agreementBinding) {
        this.binding = agreementBinding;
    }

    @Override
    public Object emit(Object checked, b_2 cont) {
        boolean isChecked = ((Boolean) checked).booleanValue();
        this.binding.agreementCheckBox.setChecked(isChecked);
        return Unit.INSTANCE;
    }
}
