/*
 * Creates modifier local keys. Each call returns a new key object, and lookups compare keys by
 * identity.
 */
package app.modifier.local;

import kotlin.jvm.functions.Function0;

public abstract class ModifierLocalFactory {
    public static final DefaultModifierLocal modifierLocalOf(Function0 defaultFactory) {
        return new DefaultModifierLocal(defaultFactory);
    }
}
