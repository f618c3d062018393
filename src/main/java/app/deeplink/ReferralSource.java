/*
 * Enumerates three referral sources and keeps a cached entries list built from values().
 */
package app.deeplink;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReferralSource {
    Lanmenix,
    AppsFlyer,
    Deferred;

    private static final EnumEntries<ReferralSource> entries = EnumEntriesKt.enumEntries(values());
}
