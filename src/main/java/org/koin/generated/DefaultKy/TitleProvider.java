/*
 * getTitle returns the value of SidUrlConfig.apiBaseUrl unchanged.
 */
package org.koin.generated.DefaultKy;

public final class TitleProvider {
    public static final String getTitle() {
        return SidUrlConfig.apiBaseUrl;
    }
}
