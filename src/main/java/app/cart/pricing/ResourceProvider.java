/*
 * Declares three Continuation-taking ways to obtain info for a cart, plus a static helper that
 * fills in an omitted getActualInfo reason.
 */
package app.cart.pricing;

import app.cart2.CartInitialRepo;
import app.cart.api.SyncRequest;

import kotlin.coroutines.Continuation;

public interface ResourceProvider {
    // Fills in the default arguments of getActualInfo selected by the mask bits.
    static Object getActualInfo$default(ResourceProvider provider, CartInitialRepo repo, CartUpdateReason reason, Continuation continuation, int mask, Object superCall) {
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getActualInfo-0E7RQCE");
        }
        // Only bit 2 is tested, so mask 2 calls getActualInfo(repo, OTHER, continuation); a
        // non-null superCall has already thrown by this point.
        return provider.getActualInfo(repo, (mask & 2) != 0 ? CartUpdateReason.OTHER : reason, continuation);
    }

    Object fetchInfo(SyncRequest syncRequest, CartInitialRepo repo, Continuation continuation);

    Object getActualInfo(CartInitialRepo repo, CartUpdateReason reason, Continuation continuation);

    Object refreshInfo(Continuation continuation);
}
