/*
 * Single-method contract whose implementations act on a TabRouter passed to show.
 */
package app.routing;

import app.navigation.tab.TabRouter;

public interface ScreenRouter {
    void show(TabRouter tabRouter);
}
