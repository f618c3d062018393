/*
 * A single coroutine-style operation that takes a list and returns its result through the
 * Continuation.
 */
package app.cart.availability;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface Loader {
    Object load(List list, Continuation continuation);
}
