/*
 * A concrete modifier local key built from a factory that supplies its fallback value.
 */
package app.modifier.local;

import kotlin.jvm.functions.Function0;

public final class DefaultModifierLocal extends ModifierLocal {
    public DefaultModifierLocal(Function0 defaultFactory) {
        super(defaultFactory, null);
    }
}
