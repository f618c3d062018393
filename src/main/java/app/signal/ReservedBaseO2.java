/*
 * Abstract base declaring no members, so subclasses gain nothing.
 */
package app.signal;

public abstract class ReservedBaseO2 {
}
