/*
 * A single operation that reads the current value of a modifier local key.
 */
package app.modifier.local;

public interface ModifierLocalResolver {
    Object readLocal(ModifierLocal key);
}
