package app.payment;

import dq.h_2;
import kotlin.Unit;
import um.b_2;

/**
 * Mirrors an emitted Boolean onto the primary button; the value must be a Boolean.
 */
public final class CardButtonEnabledEmitter implements h_2 {
    public final ErrorHandler binding;

    public CardButtonEnabledEmitter(ErrorHandler errorHandler) {
        this.binding = errorHandler;
    }

    @Override
    public Object emit(Object enabled, b_2 cont) {
        boolean isEnabled = ((Boolean) enabled).booleanValue();
        this.binding.primaryButton.setEnabled(isEnabled);
        return Unit.INSTANCE;
    }
}
