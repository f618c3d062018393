/*
 * Flow collector that enables or disables the secondary button of the held ErrorHandler each time
 * a Boolean arrives.
 */
package app.payment;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ButtonEnabledEmitter implements FlowCollector {
    public final ErrorHandler binding;

    public ButtonEnabledEmitter(ErrorHandler errorHandler) {
        this.binding = errorHandler;
    }

    @Override
    public Object emit(Object enabled, Continuation cont) {
        // Unboxing fails on null or on a non-Boolean value, so the source flow must emit only
        // Booleans.
        boolean isEnabled = ((Boolean) enabled).booleanValue();
        this.binding.secondaryButton.setEnabled(isEnabled);
        return Unit.INSTANCE;
    }
}
