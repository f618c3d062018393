/*
 * Abstract class with an empty body and nothing for subclasses to inherit.
 */
package app.signal;

public abstract class ReservedBaseI2 {
}
