/*
 * Suspending render step over a LayoutSource, in Kotlin's continuation-passing form.
 */
package app.state;

import kotlin.coroutines.Continuation;

public interface Renderer {
    Object apply(LayoutSource layoutSource, Continuation continuation);
}
