/*
 * Declares how the Tellera screen is opened. A static helper fills in omitted show arguments from
 * a bit mask before it delegates to the router's own show.
 */
package app.resources;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleCoroutineScope;

import app.navigation.tab.TabRouter;

import app.navigation4.ScreenRouter;

import navigation.compose.Screen;

import ru.sylalio.lanmenix.core.model.nativeclasses.TelleraProductArgs;
import ru.sylalio.lanmenix.core.model.enums.Source;
import ru.sylalio.lanmenix.core.model.enums.Tab;

/**
 * Entry points for opening the Tellera screen, either as a Screen, inside a fragment, or by
 * switching tabs.
 */
public interface TelleraScreenRouter {
   Screen buildScreen(Source source);

   void openTellera(Fragment fragment, ScreenRouter router, TelleraProductArgs args, String key, String value, ViewGroup container, Context context, LifecycleCoroutineScope scope, String tag, Source source);

   void show(TabRouter tabRouter, boolean forced, int tab, Source source);

   /**
    * Bit 2 of mask resets forced to false, and bit 4 sets tab to the profile tab's value;
    * tabRouter and source are always passed through as given. Example: mask 6 calls show with
    * forced false and the profile tab. A non-null handler always throws instead.
    */
   static void show$default(TelleraScreenRouter router, TabRouter tabRouter, boolean forced, int tab, Source source, int mask, Object handler) {
      if (handler != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: show");
      } else {
         if ((mask & 2) != 0) {
            forced = false;
         }

         if ((mask & 4) != 0) {
            tab = Tab.PROFILE.getValue();
         }

         router.show(tabRouter, forced, tab, source);
      }
   }
}
