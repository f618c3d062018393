/*
 * Has no fields or methods and contributes no behavior of its own.
 */
package app.promo4;

public abstract class BaseWorker {
}
