/*
 * Builds screens from a context, resolves a url into a Screen, or opens a url in the browser.
 */
package navigation;

import android.content.Context;

import navigation.compose.Screen;

public interface DeepLinkHandler {
    Screen createScreen(Context context, boolean flag);

    Screen resolveLink(Context context, String url);

    void openInBrowser(Context context, String url);
}
