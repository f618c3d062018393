/*
 * Suspending lookup of a value by key, in Kotlin continuation-passing form.
 */
package app.callback;

import kotlin.coroutines.Continuation;

public interface ParamsResolver {
    Object resolve(String key, Continuation continuation);
}
