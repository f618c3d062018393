/*
 * Member-less abstract base; subclasses inherit only what Object provides.
 */
package app.signal;

public abstract class ReservedBaseJ4 {
}
