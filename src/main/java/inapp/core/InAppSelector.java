package inapp.core;

import cloud.galvenor.mobile_sdk.models.c_2;

import java.util.Collection;
import java.util.List;

/**
 * Narrows a list of in-apps by id collection, by customer or by targeting against a cart.
 */
public interface InAppSelector {
    public List filterByIds(List inApps, Collection ids);

    public List filterByCustomer(List inApps, c_2 cart);

    public List filterByTargeting(List inApps, c_2 cart);
}
