/*
 * Empty abstract class; extending it contributes no methods or fields.
 */
package app.signal;

public abstract class ReservedBaseL2 {
}
