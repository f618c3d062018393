/*
 * Flow collector that enables or disables the primary button of the cards screen, reading the
 * fragment's current view binding anew on each emission.
 */
package app.payment;

import androidx.viewbinding.ViewBinding;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import npi.spay.Errors;

public final class CardEnabledEmitter implements FlowCollector {
    public final CardsFragment host;

    public CardEnabledEmitter(CardsFragment fragment) {
        this.host = fragment;
    }

    @Override
    public Object emit(Object enabled, Continuation cont) {
        boolean isEnabled = ((Boolean) enabled).booleanValue();
        BindingFragment fragment = this.host;
        ViewBinding binding = fragment.binding;
        // With no binding held, the emission throws the shared viewNotBound error; otherwise the
        // binding is cast to CardsLayoutBinding before the button is set.
        if (binding == null) {
            throw Errors.viewNotBound;
        }
        ((CardsLayoutBinding) binding).primaryButton.setEnabled(isEnabled);
        return Unit.INSTANCE;
    }
}
