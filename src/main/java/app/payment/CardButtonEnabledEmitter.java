/*
 * Flow collector that copies each emitted Boolean onto the enabled state of the held
 * ErrorHandler's primary button.
 */
package app.payment;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class CardButtonEnabledEmitter implements FlowCollector {
    public final ErrorHandler binding;

    public CardButtonEnabledEmitter(ErrorHandler errorHandler) {
        this.binding = errorHandler;
    }

    @Override
    public Object emit(Object enabled, Continuation cont) {
        // Unboxing throws on null, so the source flow must never emit null.
        boolean isEnabled = ((Boolean) enabled).booleanValue();
        this.binding.primaryButton.setEnabled(isEnabled);
        return Unit.INSTANCE;
    }
}
