/*
 * Singleton local-value map that holds no keys. contains always answers false and get always
 * throws, so callers must call contains before get.
 */
package app.modifier.local;

public final class EmptyModifierLocal extends LocalValueMap {
    public static final EmptyModifierLocal EMPTY = new EmptyModifierLocal();

    private EmptyModifierLocal() {
        super(null);
    }

    @Override // app.modifier.local.LocalValueMap
    public boolean contains(ModifierLocal key) {
        return false;
    }

    @Override // app.modifier.local.LocalValueMap
    public Object get(ModifierLocal key) {
        throw new IllegalStateException("");
    }
}
