/*
 * Empty abstract class declaring no fields, methods or constructors.
 */
package app.signal;

public abstract class ReservedBaseK2 {
}
