/*
 * Composable that shows a title, an optional plain block, a colored full-width box and optional
 * content inside a restartable group. $changed gives each parameter a three-bit slot starting at
 * bit 1, and bit 0 set forces the body to run. Bit 4 of $default marks showTitle as omitted, which
 * makes it false. When the flags show nothing changed the body is skipped; otherwise it draws its
 * children. Either way, a lambda that reruns the whole method is registered on the restart scope.
 */
package lanritia.screen;

import app.compose.JavaCompose;

import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import app.chat.pharmacist.ColorTokens;
import app.chat.pharmacist.Typography;
import app.ui.compose.VisibilityUtils;

import androidx.compose.ui.Modifier;

import androidx.compose.foundation.layout.BoxKt;

import kotlin.Unit;

public abstract class BackgroundComposables {
  private static final void BackgroundWithTitle(String title, long color, boolean showTitle, Composer $composer, int $changed, int $default) {
    Composer $composer2;
    int $dirty;
    boolean showTitle2;
    Composer $composer3 = $composer.startRestartGroup(913151352);
    // The slots are title at bits 1-3, color at 4-6 and showTitle at 7-9. A zero slot means the
    // caller gave no answer, so changed() decides: 4 means different and 2 means the same.
    if (($changed & 6) == 0) {
      $dirty = ($composer3.changed(title) ? 4 : 2) | $changed;
    } else {
      $dirty = $changed;
    }
    if (($changed & 48) == 0) {
      $dirty |= $composer3.changed(color) ? 32 : 16;
    }
    // An omitted showTitle gets its whole slot set to 384, so it counts as settled and is never
    // compared.
    if (($default & 4) != 0) {
      $dirty |= 384;
      showTitle2 = showTitle;
    } else if (($changed & 384) == 0) {
      showTitle2 = showTitle;
      $dirty |= $composer3.changed(showTitle2) ? 256 : 128;
    } else {
      showTitle2 = showTitle;
    }
    // Skips only when bits 1, 4 and 7 are set and bit 0 is clear. If all three are unchanged the
    // flags are 2|16|128 = 146, and 146 & 147 = 146, so it skips. A changed title gives 4|16|128 =
    // 148, and 148 & 147 = 144, so the body redraws.
    if (!((($dirty & 147) != 146) || !$composer3.getSkipping())) {
      $composer3.skipToGroupEnd();
      $composer2 = $composer3;
    } else {
      // The default of false is applied only here, on the path that draws.
      boolean showTitle3 = ($default & 4) != 0 ? false : showTitle2;
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(913151352, $dirty, -1, "com.example.app.designsystemsample.screen.BackgroundWithTitle (BackgroundScreen.kt:65)");
      }
      // Passes title's slot through (mask 14) and fills the modifier's slot with 48; 65528 sets
      // bits 3 through 15, the positions of the placeholder arguments between the color and the
      // style.
      JavaCompose.text(title, JavaCompose.padding(Modifier.Companion, JavaCompose.dp(16), JavaCompose.dp(0), JavaCompose.dp(0), JavaCompose.dp(0)), ColorTokens.getColorShadowDark(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, Typography.INSTANCE.getTitleSmall(), $composer3, ($dirty & 14) | 48, 0, 65528);
      // Shifting right by 6 moves showTitle's slot from bits 7-9 down to 1-3, the slot of showIf's
      // first argument.
      VisibilityUtils.showIf(showTitle3, BackgroundScreenSingletons.INSTANCE.getBackgroundPlainLambda(), $composer3, (($dirty >> 6) & 14) | 48);
      BoxKt.Box(JavaCompose.background(JavaCompose.height(JavaCompose.fillMaxWidth(JavaCompose.padding(Modifier.Companion, JavaCompose.dp(0), JavaCompose.dp(24), JavaCompose.dp(0), JavaCompose.dp(32))), JavaCompose.dp(812)), color), $composer3, 0);
      VisibilityUtils.showIf(showTitle3, BackgroundScreenSingletons.INSTANCE.getBackgroundContentLambda(), $composer3, (($dirty >> 6) & 14) | 48);
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
      showTitle2 = showTitle3;
      $composer2 = $composer3;
    }
    // A non-null scope means this group can restart; the lambda reruns the method with the same
    // arguments and $changed | 1, and bit 0 set fails the skip test above.
    ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
    if (endRestartGroup != null) {
      // A Java lambda needs effectively final captures, and showTitle2 is reassigned above.
      boolean finalShowTitle = showTitle2;
      endRestartGroup.updateScope((object, i) -> BackgroundWithTitle$lambda$2(title, color, finalShowTitle, $changed, $default, object, (int) i));
    }
  }

  private static final Unit BackgroundWithTitle$lambda$2(String $title, long $color, boolean $showTitle, int $changed, int $default, Object object, int i) {
    BackgroundWithTitle($title, $color, $showTitle, (Composer)object, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
    return Unit.INSTANCE;
  }

  /**
   * Public entry point that forwards every argument unchanged to the private composable.
   */
  public static final void BackgroundWithTitle$SampleProject(String $title, long $color, boolean $showTitle, Composer $composer, int i, int i2) {
    BackgroundWithTitle($title, $color, $showTitle, $composer, i, i2);
  }
}
