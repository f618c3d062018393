/*
 * Holds a modifier-local provider whose default factory is a NullInvoker, which yields the null
 * OfferDao from currentEmpty. applyToWindow reads the provider only when the reader's scope is
 * empty, passes that value to s_2.a, and always returns null.
 */
package helpers;

import androidx.appcompat.app.s_2;

import app.modifier.local.DefaultModifierLocal;
import app.modifier.local.ModifierLocalFactory;
import app.modifier.local.ModifierLocalReader;

public abstract class DialogHelper {

    private static final DefaultModifierLocal provider = ModifierLocalFactory.modifierLocalOf(new NullInvoker());


    public static OfferDao currentEmpty() {
        return emptyValue();
    }

    private static final OfferDao emptyValue(){
        return null;
    }

    public static final OfferDao applyToWindow(ModifierLocalReader locals) {
        if (locals.getScope().isEmpty()) {
            s_2.a(locals.getValue(provider));
        }
        return null;
    }
}
