/*
 * Opens web content, either a deep-linked section from a TabRouter, a page from a RouterState, or
 * a url through either router type, optionally into a given tab and under a name. getPageFlow
 * returns a Screen. Each $default helper rejects a non-null marker and then fills omitted Kotlin
 * arguments from the mask bits: bit 1 for the first parameter after the receiver, bit 2 for the
 * second, and so on. tabIndex defaults to null, name and uri to "", and the url type to LINK.
 */
package navigation;

import app.navigation.router.RouterState;
import app.navigation.tab.TabRouter;
import app.router.DeepLink;

import navigation.compose.Screen;

import ru.sylalio.lanmenix.core.model.enums.WebViewURLs;

public interface WebLauncher {
    // Fills in the Kotlin default arguments chosen by the mask bits.
    public static void openSection$default(WebLauncher webLauncher, TabRouter tabRouter, DeepLink deepLink2, Integer tabIndex, String name, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: show");
        }
        // The router and the deep link have no defaults. Mask 12 yields openSection(router, link,
        // null, "").
        if ((mask & 4) != 0) {
            tabIndex = null;
        }
        if ((mask & 8) != 0) {
            name = "";
        }
        webLauncher.openSection(tabRouter, deepLink2, tabIndex, name);
    }

    public static void openPage$default(WebLauncher webLauncher, RouterState routerState, String uri, Integer tabIndex, String name, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: show");
        }
        // Same scheme as openSection: bit 4 clears tabIndex and bit 8 sets name to "", while the
        // state and uri always pass as given.
        if ((mask & 4) != 0) {
            tabIndex = null;
        }
        if ((mask & 8) != 0) {
            name = "";
        }
        webLauncher.openPage(routerState, uri, tabIndex, name);
    }

    public static void openUrl$default(WebLauncher webLauncher, TabRouter tabRouter, String uri, WebViewURLs urlType, Integer tabIndex, String name, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: show");
        }
        // Here uri is the second parameter, so it uses bit 2. Mask 30 (2+4+8+16) yields
        // openUrl(router, "", LINK, null, "").
        if ((mask & 2) != 0) {
            uri = "";
        }
        if ((mask & 4) != 0) {
            urlType = WebViewURLs.LINK;
        }
        if ((mask & 8) != 0) {
            tabIndex = null;
        }
        if ((mask & 16) != 0) {
            name = "";
        }
        webLauncher.openUrl(tabRouter, uri, urlType, tabIndex, name);
    }

    public static void openUrlInView$default(WebLauncher webLauncher, RouterState routerState, WebViewURLs urlType, String uri, Integer tabIndex, String name, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: show");
        }
        // The parameter order differs from openUrl: urlType is second (bit 2) and uri is third
        // (bit 4). The same mask therefore maps to different arguments here, but mask 30 still
        // yields both defaults.
        if ((mask & 2) != 0) {
            urlType = WebViewURLs.LINK;
        }
        if ((mask & 4) != 0) {
            uri = "";
        }
        if ((mask & 8) != 0) {
            tabIndex = null;
        }
        if ((mask & 16) != 0) {
            name = "";
        }
        webLauncher.openUrlInView(routerState, urlType, uri, tabIndex, name);
    }

    Screen getPageFlow();

    void openPage(RouterState state, String uri, Integer tabIndex, String name);

    void openSection(TabRouter root, DeepLink link, Integer tabIndex, String name);

    void openUrl(TabRouter root, String uri, WebViewURLs urlType, Integer tabIndex, String name);

    void openUrlInView(RouterState state, WebViewURLs urlType, String uri, Integer tabIndex, String name);
}
