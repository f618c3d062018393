/*
 * Empty abstract base type with no declared behaviour or state.
 */
package app.signal;

public abstract class ReservedBaseM1 {
}
