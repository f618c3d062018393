/*
 * Declares a snackbar contract. Four show overloads cover each pairing of a RouterState or
 * TabRouter with a String or ModuleConfig message, and showForTest takes a RouterState with a
 * String. Every method also takes a target Pair and a source string. The static $default helpers
 * let callers leave out those last two: they fill in defaults chosen by a bit mask, then forward
 * to the matching abstract method.
 */
package app.webview3;

import app.navigation.router.RouterState;
import app.navigation.tab.TabRouter;
import kotlin.Pair;

public interface SnackbarShower {

    void showForTest(RouterState routerState, String message, Pair target, String source);

    void show(RouterState routerState, ModuleConfig navEvent, Pair target, String source);

    void show(TabRouter currentTab, ModuleConfig navEvent, Pair target, String source);

    void show(RouterState routerState, String message, Pair target, String source);

    void show(TabRouter currentTab, String message, Pair target, String source);

    // Default-argument bridges: mask bit 4 defaults the target, bit 8 the source.
    static void show$default(SnackbarShower snackbarShower, TabRouter currentTab, String str, Pair pair, String str2, int i, Object obj) {
        // A non-null final argument throws UnsupportedOperationException before any default is
        // applied. Only bits 4 and 8 are checked, so the router and message pass through as given.
        // For example, mask 12 turns a call with a null pair and null source into show(tab, msg,
        // Pair(0, 0), "main"), while mask 4 keeps the caller's source. Both halves of the default
        // pair are the same boxed 0.
        Integer num = 0;
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: show");
        }
        if ((i & 4) != 0) {
            pair = new Pair<>(num, num);
        }
        if ((i & 8) != 0) {
            str2 = "main";
        }
        snackbarShower.show(currentTab, str, pair, str2);
    }

    /**
     * Here bit 8 replaces str, the fourth parameter, because the message slot holds a ModuleConfig
     * rather than a string.
     */
    static void show$default(SnackbarShower snackbarShower, RouterState multiScreenRouter, ModuleConfig moduleConfig, Pair pair, String str, int i, Object obj) {
        Integer num = 0;
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: show");
        }
        if ((i & 4) != 0) {
            pair = new Pair<>(num, num);
        }
        if ((i & 8) != 0) {
            str = "main";
        }
        snackbarShower.show(multiScreenRouter, moduleConfig, pair, str);
    }

    static void show$default(SnackbarShower snackbarShower, RouterState multiScreenRouter, String str, Pair pair, String str2, int i, Object obj) {
        Integer num = 0;
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: show");
        }
        if ((i & 4) != 0) {
            pair = new Pair<>(num, num);
        }
        if ((i & 8) != 0) {
            str2 = "main";
        }
        snackbarShower.show(multiScreenRouter, str, pair, str2);
    }

    /**
     * Handles defaults the same way but forwards to showForTest instead of show.
     */
    static void showForTest$default(SnackbarShower snackbarShower, RouterState multiScreenRouter, String str, Pair pair, String str2, int i, Object obj) {
        Integer num = 0;
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showForTest");
        }
        if ((i & 4) != 0) {
            pair = new Pair<>(num, num);
        }
        if ((i & 8) != 0) {
            str2 = "main";
        }
        snackbarShower.showForTest(multiScreenRouter, str, pair, str2);
    }

    static void show$default(SnackbarShower snackbarShower, TabRouter currentTab, ModuleConfig moduleConfig, Pair pair, String str, int i, Object obj) {
        Integer num = 0;
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: show");
        }
        if ((i & 4) != 0) {
            pair = new Pair<>(num, num);
        }
        if ((i & 8) != 0) {
            str = "main";
        }
        snackbarShower.show(currentTab, moduleConfig, pair, str);
    }
}
