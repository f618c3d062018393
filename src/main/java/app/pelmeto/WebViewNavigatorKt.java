/*
 * Returns a WebNavigator that stays in the composition and is rebuilt only when its coroutine
 * scope changes. When no scope is passed, a composition-bound scope is created once and remembered
 * first. The two remembered slots are read in a fixed order, so that order must stay the same.
 */
package app.pelmeto;

import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.Composer;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.EmptyCoroutineContext;

public final class WebViewNavigatorKt {
   public static final WebNavigator rememberWebViewNavigator(CoroutineScope coroutineScope, Composer $composer, int $changed, int $default) {
      // Bit 0 of $default means the caller left coroutineScope out, so the remembered composition
      // scope, created with an empty context on the first pass, is used instead.
      if ((1 & $default) != 0) {
         Object rememberedScope = $composer.rememberedValue();
         if (rememberedScope == Composer.Companion.getEmpty()) {
            rememberedScope = EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, $composer);
            $composer.updateRememberedValue(rememberedScope);
         }

         coroutineScope = (CoroutineScope)rememberedScope;
      }

      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(1904028062, $changed, -1, "ru.sylalio.lanmenix.utils.composewebview.navigation.rememberWebViewNavigator (WebViewNavigator.kt:85)");
      }

      // A new scope instance marks the cached navigator stale.
      boolean invalid = $composer.changed(coroutineScope);
      Object cached = $composer.rememberedValue();
      // A navigator is created on the first composition, or when the scope changed, and is then
      // stored for later recompositions.
      if (invalid || cached == Composer.Companion.getEmpty()) {
         cached = new WebNavigator(coroutineScope);
         $composer.updateRememberedValue(cached);
      }

      WebNavigator webNavigator = (WebNavigator)cached;
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      return webNavigator;
   }
}
