/*
 * One Continuation-taking method that maps a String to an Object result.
 */
package app.loader;

import kotlin.coroutines.Continuation;

public interface Loader {
    Object load(String text, Continuation continuation);
}
