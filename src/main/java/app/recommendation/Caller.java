/*
 * Same shape as a default-argument invoke, but here the list comes before the label. A static
 * helper applies defaults by bit mask and then calls invoke.
 */
package app.recommendation;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.recommendation2.RecommendationSlot;
import kotlin.coroutines.Continuation;

public interface Caller {

    static Object invoke$default(Caller caller, RecommendationSlot recommendationSlot, String text, List list, String label, Integer number, Continuation continuation, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invoke");
        }
        // Bit 2 sets text to null, bit 4 sets list to an empty list, bit 8 sets label to "" and
        // bit 16 sets number to null. The bits follow parameter position, so they differ from
        // AltCaller's.
        return caller.invoke(recommendationSlot, (i & 2) != 0 ? null : text, (i & 4) != 0 ? CollectionsKt.emptyList() : list, (i & 8) != 0 ? "" : label, (i & 16) != 0 ? null : number, continuation);
    }

    Object invoke(RecommendationSlot recommendationSlot, String text, List list, String label, Integer number, Continuation continuation);
}
