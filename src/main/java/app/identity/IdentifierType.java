/*
 * Lists the identifier kinds shown to the user, each pairing a title and a description string
 * resource id from StringRes. The two accessors return those ids.
 */
package app.identity;

import app.resources2.StringRes;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum IdentifierType {
    GALVENOR_UUID(StringRes.galvenorUuidTitle, StringRes.galvenorUuidDescription),
    FIREBASE_PUSH_TOKEN(StringRes.firebasePushTokenTitle, StringRes.firebasePushTokenDescription),
    DEVICE_INFO(StringRes.deviceInfoTitle, StringRes.deviceInfoDescription),
    BUILD_INFO(StringRes.buildInfoTitle, StringRes.buildInfoDescription),
    APPMETRICA_DEVICE_ID(StringRes.appmetricaDeviceIdTitle, StringRes.appmetricaDeviceIdDescription),
    PROFILE_ID(StringRes.profileIdTitle, StringRes.profileIdDescription),
    VARIOQUB_ID(StringRes.varioqubIdTitle, StringRes.varioqubIdDescription);
    
    /**
     * Entry list built once from values(), in declaration order.
     */
    private static final EnumEntries<IdentifierType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int descRes;
    private final int titleRes;

    public final int getDescRes() {
        return this.descRes;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }

    /**
     * Arguments come title first, then description, matching each constant's order; the field
     * declarations run the other way, so keep this order when adding constants.
     */
    IdentifierType(int titleRes, int descRes) {
        this.titleRes = titleRes;
        this.descRes = descRes;
    }
}
