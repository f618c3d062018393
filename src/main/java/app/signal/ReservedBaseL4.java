/*
 * Abstract class without members, offering subclasses nothing beyond Object.
 */
package app.signal;

public abstract class ReservedBaseL4 {
}
