/*
 * Final class with no fields or methods; its instances hold no state.
 */
package app.payment;

public final class SdkHelper {
}
