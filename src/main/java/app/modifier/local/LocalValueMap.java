package app.modifier.local;

/**
 * The modifier-local values one node provides, looked up by key.
 */
public abstract class LocalValueMap {

    public LocalValueMap(Object marker) {
    }

    public abstract boolean contains(ModifierLocal key);

    public abstract Object get(ModifierLocal key);
}
