/*
 * Holds one static method, which returns at once with no effect.
 */
package autofill;

public abstract class AutofillNoOp {
    public static void doNothing() {
    }
}
