/*
 * Contract for showing a message through a router and for mapping a route to a screen.
 */
package app.screen;

import app.navigation4.ScreenRouter;

import navigation.compose.Screen;

public interface DialogRouter {
    void showMessage(ScreenRouter context, String message);

    Screen resolve(ScreenRoute screen);
}
