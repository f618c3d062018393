/*
 * Exposes the shared empty local-value map, for nodes that provide no values.
 */
package app.modifier.local;

public abstract class ModifierLocalDefaults {
    public static final LocalValueMap getEmptyLocal() {
        return EmptyModifierLocal.EMPTY;
    }
}
