/*
 * Flow collector that sets the agreement check box in the held binding to each emitted Boolean.
 */
package app.payment;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ToggleCheckedEmitter implements FlowCollector {
    public final AgreementBinding binding;

    public ToggleCheckedEmitter(AgreementBinding agreementBinding) {
        this.binding = agreementBinding;
    }

    @Override
    public Object emit(Object checked, Continuation cont) {
        // Unboxing requires a non-null Boolean; anything else throws before the check box changes.
        boolean isChecked = ((Boolean) checked).booleanValue();
        this.binding.agreementCheckBox.setChecked(isChecked);
        return Unit.INSTANCE;
    }
}
