package inapp.core;

import cloud.galvenor.mobile_sdk.inapp.domain.models.InApp;
import cloud.galvenor.mobile_sdk.models.c_2;

import java.util.List;

import um.b_2;

/**
 * Asynchronously decides which in-apps are eligible for a given cart, either for a whole list or
 * one at a time.
 */
public interface InAppProcessor {
    public Object getEligibleInApps(List list, c_2 cart, b_2 continuation);

    public Object isInAppEligible(InApp inApp, c_2 cart, b_2 continuation);
}
