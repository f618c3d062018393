/*
 * Abstract base without members; extending it adds no behaviour or state.
 */
package app.signal;

public abstract class ReservedBaseI4 {
}
