/*
 * Holds two composable lambdas, created once in static fields and keyed by distinct integers. Both
 * draw the same icon: the text-field drawable tinted with the success color, with 12 dp in the
 * third padding position. Each body skips when the composer allows skipping and its flags show
 * nothing changed; otherwise it draws the icon between trace markers. Callers reach the lambdas
 * through the getters on the INSTANCE singleton.
 */
package lanritia.screen;

import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.Composer;

import app.chat.pharmacist.ColorTokens;
import app.compose.JavaCompose;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.ui.Modifier;



import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.resources2.DrawableIds;

import androidx.compose.ui.res.PainterResources_androidKt;


public final class TextFieldsComposables {
  public static final TextFieldsComposables INSTANCE = new TextFieldsComposables();
  /**
   * The key passed here is also the trace key used inside the body.
   */
  private static Function2 lambda$1121587425 = ComposableLambdaKt.composableLambdaInstance(-1121587425, false, (Function2<Composer, Integer, Unit>) (composer, it) -> lambda_u241121587425$lambda$1(composer, it));
  private static Function2 lambda$672597920 = ComposableLambdaKt.composableLambdaInstance(672597920, false, (Function2<Composer, Integer, Unit>) (composer, it) -> lambda_u24672597920$lambda$2(composer, it));

  private static final Unit lambda_u241121587425$lambda$1(Composer $composer, int $changed) {
    Composer composer;
    // Runs unless $changed & 3 equals 2 and the composer is skipping. For example, $changed = 2
    // (bit 1 set, bit 0 clear) with skipping on jumps straight to the group end.
    if (((($changed & 3) != 2) || !$composer.getSkipping())) {
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(-1121587425, $changed, -1, "com.example.app.designsystemsample.screen.ComposableSingletons$TextFieldsScreenKt.lambda$-1121587425.<anonymous> (TextFieldsScreen.kt:193)");
      }
      composer = $composer;
      // 432 = 48 | 384, which fills the slots of the second and third arguments, the description
      // and the modifier, so neither is compared.
      JavaCompose.icon(PainterResources_androidKt.painterResource(DrawableIds.textFieldIcon, composer, 0), "", JavaCompose.padding(Modifier.Companion, JavaCompose.dp(0), JavaCompose.dp(0), JavaCompose.dp(12), JavaCompose.dp(0)), ColorTokens.getColorSuccess(), composer, 432, 0);
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
    } else {
      composer = $composer;
      composer.skipToGroupEnd();
    }
    return Unit.INSTANCE;
  }

  private static final Unit lambda_u24672597920$lambda$2(Composer $composer, int $changed) {
    Composer composer;
    if (((($changed & 3) != 2) || !$composer.getSkipping())) {
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(672597920, $changed, -1, "com.example.app.designsystemsample.screen.ComposableSingletons$TextFieldsScreenKt.lambda$672597920.<anonymous> (TextFieldsScreen.kt:207)");
      }
      composer = $composer;
      // Same flags as the first lambda: 432 fills the description and modifier slots.
      JavaCompose.icon(PainterResources_androidKt.painterResource(DrawableIds.textFieldIcon, composer, 0), "", JavaCompose.padding(Modifier.Companion, JavaCompose.dp(0), JavaCompose.dp(0), JavaCompose.dp(12), JavaCompose.dp(0)), ColorTokens.getColorSuccess(), composer, 432, 0);
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
    } else {
      composer = $composer;
      composer.skipToGroupEnd();
    }
    return Unit.INSTANCE;
  }

  public final Function2 getLambda$1121587425() {
    return lambda$1121587425;
  }

  public final Function2 getLambda$672597920() {
    return lambda$672597920;
  }
}
