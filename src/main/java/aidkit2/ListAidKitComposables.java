/*
 * Keeps one composable lambda in a static field, built once at class load and returned by
 * getListItemLambda on the INSTANCE singleton. When invoked, the lambda calls listAidKitItem,
 * which emits AidKitPlaceholder.Placeholder, wrapped in trace start and end events when tracing is
 * on.
 */
package aidkit2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import placeholder.AidKitPlaceholder;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ListAidKitComposables {
  public static final ListAidKitComposables INSTANCE = new ListAidKitComposables();

  private static Function2 listItemLambda = ComposableLambdaKt.composableLambdaInstance(841992476,
      false, (Function2) (composer, it) -> listAidKitItem((Composer) composer, (int) it));

  private static final Unit listAidKitItem(Composer $composer, int $changed) {
    // The body is skipped only when the low two flag bits equal 2 and the composer is skipping.
    // For example, $changed 0 gives 0 & 3 = 0, so the body always runs.
    if ((($changed & 3) != 2) || !$composer.getSkipping()) {
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(841992476, $changed, -1,
            "ru.sylalio.lanmenix.aidkit.list.ComposableSingletons$ListAidKitScreenKt.lambda$841992476.<anonymous> (ListAidKitScreen.kt:159)");
      }

      AidKitPlaceholder.Placeholder(null, $composer, 0, 1);
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
    } else {
      $composer.skipToGroupEnd();
    }
    return Unit.INSTANCE;
  }

  public final Function2 getListItemLambda() {
    return listItemLambda;
  }
}
