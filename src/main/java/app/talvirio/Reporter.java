/*
 * Reports screen names within a router scope when enabled, registers and unregisters router
 * scopes, and provides a policy screen.
 */
package app.talvirio;

import navigation.compose.Screen;

import app.navigation4.ScreenRouter;

import app.navigation.tab.TabRouter;

public interface Reporter {

    boolean isEnabled();

    void report(ScreenRouter scope, String name);

    void register(TabRouter scope, OfferSubscriptionScreensInfo talviRioScreensMap);

    void unregister(ScreenRouter scope);

    Screen getPolicy();
}
