package inapp.core;

import cloud.galvenor.mobile_sdk.models.c_2;

/**
 * A single yes/no test of whether a filter applies to a cart.
 */
public interface InAppFilter {
    public boolean isApplicable(c_2 cart);
}
