/*
 * Callback interface whose invoke produces a float each time it is called.
 */
package app.ui3;

public interface FloatSupplier {
    float invoke();
}
