/*
 * Abstract class with an empty body and no inherited behaviour.
 */
package app.signal;

public abstract class ReservedBaseP2 {
}
