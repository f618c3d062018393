/*
 * Enumerates analytics parameters. Each constant carries the exact string key that is reported for
 * it, and exposes that key through the KeyProvider contract.
 */
package analytics.events5;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Every constant's key is fixed at construction and never changes, so getKey always returns the
 * same string for a given constant.
 */
public enum AnalyticsParam implements KeyProvider {
    OPENED_SCREEN("Screen"),
    OPENED_CONTAINER("Container"),
    ROUTER("Router"),
    WORKER("Worker"),
    USER_ID("UserId"),
    REGION_ID("RegionId"),
    ENVIRONMENT("Environment"),
    SYSTEM_FONT_SIZE("SystemFontSize"),
    DENSITY("Density"),
    DENSITY_DPI("DensityDpi"),
    BUILD_ATTRIBUTION("BuildMarketAttribution"),
    DEFAULT_MARKET("DefaultMarket"),
    MOBILE_SERVICES("MobileServices"),
    IS_TEST_DEVICE("IsTestDevice"),
    IS_FIRST_START("IsFirstStart"),
    COUNTRY("Country"),
    LOCALE("Locale"),
    /**
     * Keys are not uniformly capitalised: these last four are lower case, so consumers must match
     * them exactly.
     */
    CODE("code"),
    MESSAGE("message"),
    METHOD("method"),
    URL("url");

    /**
     * Kotlin EnumEntries view over values(), built once when the class initialises.
     */
    private static final EnumEntries<AnalyticsParam> valueList = EnumEntriesKt.enumEntries(values());
    private final String key;

    AnalyticsParam(String key) {
        this.key = key;
    }

    @Override // analytics.events5.KeyProvider
    public String getKey() {
        return this.key;
    }
}
