package app.payment;

import dq.h_2;
import kotlin.Unit;
import um.b_2;

/**
 * Mirrors an emitted Boolean onto the secondary button; the value must be a Boolean.
 */
public final class ButtonEnabledEmitter implements h_2 {
    public final ErrorHandler binding;

    public ButtonEnabledEmitter(ErrorHandler errorHandler) {
        this.binding = errorHandler;
    }

    @Override
    public Object emit(Object enabled, b_2 cont) {
        boolean isEnabled = ((Boolean) enabled).booleanValue();
        this.binding.secondaryButton.setEnabled(isEnabled);
        return Unit.INSTANCE;
    }
}
