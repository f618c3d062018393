/*
 * Composable row showing a chat title and a pharmacist profile icon, with a weighted spacer
 * pushing the icon to the row's end. The Row node is built by hand: the code computes a measure
 * policy, a key hash, the composition locals and a materialized modifier, then starts or reuses a
 * node and sets those four properties on it. It then emits the children and closes the node.
 * Change flags use three bits per parameter (chatIcon at 1-3, showTitle at 4-6, chatTitle at 7-9).
 * There are no defaults, so each argument is compared whenever its slot is zero.
 */
package lanritia.screen;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;

import app.chat.pharmacist.ColorTokens;
import app.chat.pharmacist.Typography;
import app.profile4.ProfileChatWithPharmacistKt;
import app.compose.JavaCompose;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

import androidx.compose.ui.text.font.FontWeight;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SpacerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.ui.text.TextStyle;

import androidx.compose.ui.node.ComposeUiNode;

import androidx.compose.ui.layout.MeasurePolicy;


public abstract class ChatScreenComposables {

  private static final void TextWithChat(int chatIcon, boolean showTitle, String chatTitle, Composer $composer, int $changed) {
    Composer $composer2;
    int $dirty;
    Composer $composer3 = $composer.startRestartGroup(1994605027);
    if (($changed & 6) == 0) {
      $dirty = ($composer3.changed(chatIcon) ? 4 : 2) | $changed;
    } else {
      $dirty = $changed;
    }
    if (($changed & 48) == 0) {
      $dirty |= $composer3.changed(showTitle) ? 32 : 16;
    }
    if (($changed & 384) == 0) {
      $dirty |= $composer3.changed(chatTitle) ? 256 : 128;
    }
    // Skips only when bits 1, 4 and 7 are set and bit 0 is clear. For example, a changed chatTitle
    // gives 2|16|256 = 274, and 274 & 147 = 18, which is not 146, so the row is redrawn.
    if (!(($dirty & 147) != 146 || !$composer3.getSkipping())) {
      $composer3.skipToGroupEnd();
      $composer2 = $composer3;
    } else {
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(1994605027, $dirty, -1, "com.example.app.designsystemsample.screen.TextWithChat (ChatScreen.kt:65)");
      }
      Modifier modifier = JavaCompose.fillMaxWidth(JavaCompose.padding(Modifier.Companion, 0.0f, JavaCompose.dp(24), 0.0f, 0.0f));
      Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
      MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, $composer3, 48);
      // $changed2 holds the composite key hash, not change flags; it is stored on the node below.
      int $changed2 = ComposablesKt.getCurrentCompositeKeyHash($composer3, 0);
      CompositionLocalMap map$iv = $composer3.getCurrentCompositionLocalMap();
      Modifier materialize$iv = ComposedModifierKt.materializeModifier($composer3, modifier);
      ComposeUiNode.Companion companion = ComposeUiNode.Companion;
      Function0 factory$iv = companion.getConstructor();
      // A node can only be emitted through an applier, so a missing one is reported before any
      // node is started.
      if ($composer3.getApplier() == null) {
        ComposablesKt.invalidApplier();
      }
      $composer3.startReusableNode();
      // On first insertion a new layout node is created from the constructor; on recomposition the
      // existing node is reused in place.
      if ($composer3.getInserting()) {
        $composer3.createNode(factory$iv);
      } else {
        $composer3.useNode();
      }
      Composer composer2 = $composer3;
      // These setters run after the node is started and before its children, so they apply to this
      // row.
      JavaCompose.set(composer2, measurePolicy, companion.getSetMeasurePolicy());
      JavaCompose.set(composer2, map$iv, companion.getSetResolvedCompositionLocals());
      JavaCompose.set(composer2, $changed2, companion.getSetCompositeKeyHash());
      JavaCompose.set(composer2, materialize$iv, companion.getSetModifier());
      RowScopeInstance rowScopeInstance = RowScopeInstance.INSTANCE;
      TextStyle textStyle = Typography.INSTANCE.getLabelLarge();
      FontWeight fontWeight = FontWeight.Companion.getNormal();
      // Shifting right by 6 moves chatTitle's slot from bits 7-9 to bits 1-3, and 196608 = 3 << 16
      // fills the slot of the sixth argument, the font weight. 65498 leaves only bits 0, 2 and 5
      // clear, so the null modifier in position 1 is treated as defaulted.
      JavaCompose.text(chatTitle, null, ColorTokens.getColorShadowDark(), 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, $composer3, (($dirty >> 6) & 14) | 196608, 0, 65498);
      // The weight of 1 with fill set makes the spacer take all remaining width.
      SpacerKt.Spacer(rowScopeInstance.weight(Modifier.Companion, 1.0f, true), $composer3, 0);
      // Keeps chatIcon's slot in place (mask 14) and shifts showTitle's slot up three bits, from
      // 4-6 to 7-9 (mask 896), to match its third position. 48 fills the modifier slot, and the
      // trailing 8 sets bit 3, defaulting the null fourth argument.
      ProfileChatWithPharmacistKt.ProfileChatWithPharmacist(chatIcon, JavaCompose.padding(Modifier.Companion, 0.0f, 0.0f, JavaCompose.dp(32), 0.0f), showTitle, (Function0) null, $composer3, (($dirty << 3) & 896) | ($dirty & 14) | 48, 8);
      // Closes the row node started above, after all its children.
      $composer3.endNode();
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
      $composer2 = $composer3;
    }
    ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
    if (endRestartGroup != null) {
      // The rerun passes $changed | 1, so bit 0 forces the body to run instead of skipping.
      endRestartGroup.updateScope((object, i) -> TextWithChat$lambda$1(chatIcon, showTitle, chatTitle, $changed, object, (int) i));
    }
  }

  private static final Unit TextWithChat$lambda$1(int $chatIcon, boolean $showTitle, String $chatTitle, int $changed, Object object, int i) {
    TextWithChat($chatIcon, $showTitle, $chatTitle, (Composer)object, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
    return Unit.INSTANCE;
  }

  /**
   * Public entry point that forwards every argument unchanged to the private composable.
   */
  public static final void TextWithChat$SampleProject(int $chatIcon, boolean $showTitle, String $chatTitle, Composer $composer, int i) {
    TextWithChat($chatIcon, $showTitle, $chatTitle, $composer, i);
  }
}
