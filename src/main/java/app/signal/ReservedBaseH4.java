/*
 * Empty abstract base class; subclasses gain no fields or methods from it.
 */
package app.signal;

public abstract class ReservedBaseH4 {
}
