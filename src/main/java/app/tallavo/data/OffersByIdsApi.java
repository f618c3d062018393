package app.tallavo.data;

import kotlin.coroutines.Continuation;

public interface OffersByIdsApi {

    // fills in the default value of the flag when bit 2 of the mask is set
    static Object getOffersByIds_0E7RQCE_default(OffersByIdsApi offersByIdsApi, Integer[] ids, boolean flag, Continuation continuation, int mask, Object marker) {
        // A non-null marker means a super call, which cannot take default arguments here, so it
        // throws.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getOffersByIds-0E7RQCE");
        } else {
            // Only flag has a default; ids and continuation are always passed through.
            if ((mask & 2) != 0) {
                flag = false;
            }
            return offersByIdsApi.getOffersByIds_0E7RQCE(ids, flag, continuation);

        }
    }

    public Object getOffersByIds_0E7RQCE(Integer[] ids, boolean flag, Continuation continuation);
}
