/*
 * Returns the Custom Tabs session that CustomTabsConnector's companion provides; nothing is stored
 * here.
 */
package org.koin.generated.DefaultKy;

public abstract class CustomTabsHelper {
    public static androidx.browser.customtabs.CustomTabsSession getDefaultSession() {
        return CustomTabsConnector.Companion.getCustomTabsClient();
    }
}
