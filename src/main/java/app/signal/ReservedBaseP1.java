/*
 * Empty abstract type; no fields, methods or constructors are declared.
 */
package app.signal;

public abstract class ReservedBaseP1 {
}
