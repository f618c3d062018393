/*
 * Declares a state check plus three coroutine-style steps taking a Continuation, one also
 * receiving a RecommendationSlot.
 */
package app.handler;

import app.recommendation2.RecommendationSlot;

import kotlin.coroutines.Continuation;

public interface Handler2 {
    boolean isActive();

    Object begin(Continuation continuation);

    Object process(RecommendationSlot slot, Continuation continuation);

    Object finish(Continuation continuation);
}
