package app.payment;

import c7.a_2;
import dq.h_2;
import kotlin.Unit;
import um.b_2;

import npi.spay.Errors;

/**
 * Mirrors an emitted Boolean onto the primary button of the cards screen.
 */
public final class CardEnabledEmitter implements h_2 {
    public final CardsFragment host;

    public CardEnabledEmitter(CardsFragment fragment) {
        this.host = fragment;
    }

    @Override
    public Object emit(Object enabled, b_2 cont) {
        boolean isEnabled = ((Boolean) enabled).booleanValue();
        BindingFragment fragment = this.host;
        a_2 binding = fragment.binding;
        // A null binding means the view is not bound, so fail loudly instead of dropping the
        // update.
        if (binding == null) {
            throw Errors.viewNotBound;
        }
        ((CardsLayoutBinding) binding).primaryButton.setEnabled(isEnabled);
        return Unit.INSTANCE;
    }
}
