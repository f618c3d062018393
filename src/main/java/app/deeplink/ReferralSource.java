package app.deeplink;

import enums.EnumEntries;
import enums.EnumEntriesKt;

public enum ReferralSource {
    Lanmenix,
    AppsFlyer,
    Deferred;

    /**
     * Built once from values(), so reordering the constants changes both their ordinals and this
     * order.
     */
    private static final EnumEntries<ReferralSource> entries = EnumEntriesKt.enumEntries(values());
}
