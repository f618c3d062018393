/*
 * Declares no members, so it adds no state or behavior itself.
 */
package app.promo4;

public abstract class BaseReceiver {
}
