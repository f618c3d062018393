/*
 * Declares an invoke that takes a slot, optional text, label, list and number, and a Continuation.
 * A static helper fills in defaults chosen by a bit mask before it delegates to invoke.
 */
package app.recommendation;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.recommendation2.RecommendationSlot;
import kotlin.coroutines.Continuation;

public interface AltCaller {

    static Object invoke$default(AltCaller altCaller, RecommendationSlot recommendationSlot, String text, String label, List list, Integer number, Continuation continuation, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invoke");
        }
        // Bit 2 sets text to null, bit 4 sets label to "", bit 8 sets list to an empty list and
        // bit 16 sets number to null. For example, mask 6 replaces only text and label. A non-null
        // obj always throws.
        return altCaller.invoke(recommendationSlot, (i & 2) != 0 ? null : text, (i & 4) != 0 ? "" : label, (i & 8) != 0 ? CollectionsKt.emptyList() : list, (i & 16) != 0 ? null : number, continuation);
    }

    Object invoke(RecommendationSlot recommendationSlot, String text, String label, List list, Integer number, Continuation continuation);
}
