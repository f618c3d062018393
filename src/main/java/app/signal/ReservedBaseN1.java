/*
 * Empty abstract class; it holds no state and defines nothing.
 */
package app.signal;

public abstract class ReservedBaseN1 {
}
