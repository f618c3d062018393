/*
 * Contract for a value obtained through get, as LazyProvider caches.
 */
package app.signal;

public interface LazyValue {
    Object get();
}
