/*
 * Composable column showing a brand title above a row. The row holds an optional leading item, a
 * search view that takes the remaining width and an optional trailing item. Each of the seven
 * parameters has a three-bit slot in $changed starting at bit 1. Bits 1 to 6 of $default mark
 * omitted parameters, whose defaults (empty hint, BUTTON type, no icon, active, both extras
 * hidden) are applied only when the body runs. The column and row nodes are built by hand and
 * closed in reverse order, and a restart lambda then reruns the method with the values actually
 * used.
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
import app.search6.SearchInputType;
import app.search6.SearchWithButtonsViewKt;
import app.ui.components.TextKt;
import app.ui.compose.VisibilityUtils;

import composeui.Alignment;
import composeui.ComposedModifierKt;
import composeui.Modifier;

import foundationlayout.Arrangement;
import foundationlayout.ColumnKt;
import foundationlayout.ColumnScopeInstance;
import foundationlayout.PaddingKt;
import foundationlayout.RowKt;
import foundationlayout.RowScope;
import foundationlayout.RowScopeInstance;
import foundationlayout.SizeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import text.TextStyle;

import renbera.ComposeUiNode;

import uilayout.MeasurePolicy;

import units.Dp;

public abstract class SearchSampleComposables {
  private static final void SearchWithTitle(String brandTitle, String hint, SearchInputType type, Integer icon, boolean isActive, boolean qrVisibility, boolean micVisibility, Composer $composer, int $changed, int $default) {
    Composer $composer2;
    String hint2;
    SearchInputType type2;
    Integer icon2;
    boolean isActive2;
    boolean qrVisibility2;
    int $dirty;
    boolean micVisibility2;
    SearchInputType type3;
    boolean qrVisibility3;
    boolean micVisibility4;
    // Slot masks by parameter are brandTitle 6, hint 48, type 384, icon 3072, isActive 24576,
    // qrVisibility 196608 and micVisibility 1572864.
    Composer $composer3 = $composer.startRestartGroup(1361682700);
    if (($changed & 6) == 0) {
      $dirty = ($composer3.changed(brandTitle) ? 4 : 2) | $changed;
    } else {
      $dirty = $changed;
    }
    // An omitted parameter gets its whole slot set (here 48), so it is never compared; each
    // optional parameter below follows the same pattern with its own $default bit.
    if (($default & 2) != 0) {
      $dirty |= 48;
      hint2 = hint;
    } else if (($changed & 48) == 0) {
      hint2 = hint;
      $dirty |= $composer3.changed(hint2) ? 32 : 16;
    } else {
      hint2 = hint;
    }
    if (($default & 4) != 0) {
      $dirty |= 384;
      type2 = type;
    } else if (($changed & 384) == 0) {
      type2 = type;
      // The enum is compared by ordinal, with -1 standing for null, so changed() works on an int.
      $dirty |= $composer3.changed(type2 == null ? -1 : type2.ordinal()) ? 256 : 128;
    } else {
      type2 = type;
    }
    if (($default & 8) != 0) {
      $dirty |= 3072;
      icon2 = icon;
    } else if (($changed & 3072) == 0) {
      icon2 = icon;
      $dirty |= $composer3.changed(icon2) ? 2048 : 1024;
    } else {
      icon2 = icon;
    }
    if (($default & 16) != 0) {
      $dirty |= 24576;
      isActive2 = isActive;
    } else if (($changed & 24576) == 0) {
      isActive2 = isActive;
      $dirty |= $composer3.changed(isActive2) ? 16384 : 8192;
    } else {
      isActive2 = isActive;
    }
    if (($default & 32) != 0) {
      $dirty |= 196608;
      qrVisibility2 = qrVisibility;
    } else if (($changed & 196608) == 0) {
      qrVisibility2 = qrVisibility;
      $dirty |= $composer3.changed(qrVisibility2) ? 131072 : 65536;
    } else {
      qrVisibility2 = qrVisibility;
    }
    if (($default & 64) != 0) {
      $dirty |= 1572864;
      micVisibility2 = micVisibility;
    } else if (($changed & 1572864) == 0) {
      micVisibility2 = micVisibility;
      $dirty |= $composer3.changed(micVisibility2) ? 1048576 : 524288;
    } else {
      micVisibility2 = micVisibility;
    }
    String hint3 = hint2;
    // 599187 is bit 0 plus the low bit of every slot (2, 16, 128, 1024, 8192, 65536 and 524288,
    // which sum to 599186). The first argument is false only when every slot has its low bit set
    // and bit 0 is clear. For example, a new hint makes its slot 32 instead of 16, so the masked
    // value drops to 599170 and the first argument becomes true.
    if (!$composer3.shouldExecute(($dirty & 599187) != 599186, $dirty & 1)) {
      $composer3.skipToGroupEnd();
      $composer2 = $composer3;
      // When skipping, the raw arguments are kept so that the restart lambda reruns with exactly
      // what the caller passed.
      type3 = type2;
      qrVisibility3 = qrVisibility2;
      micVisibility4 = micVisibility2;
    } else {
      // Defaults are filled in here, only on the path that draws, each tested against its own
      // $default bit.
      if (($default & 2) != 0) {
        hint3 = "";
      }
      if (($default & 4) != 0) {
        type2 = SearchInputType.BUTTON;
      }
      SearchInputType type4 = type2;
      if (($default & 8) != 0) {
        icon2 = null;
      }
      Integer icon3 = icon2;
      if (($default & 16) != 0) {
        isActive2 = true;
      }
      boolean isActive4 = isActive2;
      boolean qrVisibility4 = ($default & 32) != 0 ? false : qrVisibility2;
      boolean micVisibility3 = ($default & 64) != 0 ? false : micVisibility2;
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(1361682700, $dirty, -1, "com.example.app.designsystemsample.screen.SearchWithTitle (SearchSampleScreen.kt:84)");
      }
      Modifier.Companion companion = Modifier.Companion;
      MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), $composer3, 0);
      // The key hash is a long here and is folded to an int by Long.hashCode before being stored
      // on the node.
      int $changed2 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode($composer3, 0));
      CompositionLocalMap map$iv = $composer3.getCurrentCompositionLocalMap();
      Modifier materialize$iv = ComposedModifierKt.materializeModifier($composer3, companion);
      ComposeUiNode.Companion companion2 = ComposeUiNode.Companion;
      Function0 factory$iv = companion2.getConstructor();
      if ($composer3.getApplier() == null) {
        ComposablesKt.invalidApplier();
      }
      // Inserts a new column node on first composition and otherwise reuses the current one; the
      // row below repeats this pattern inside the column.
      $composer3.startReusableNode();
      if ($composer3.getInserting()) {
        $composer3.createNode(factory$iv);
      } else {
        $composer3.useNode();
      }
      Composer composer = Updater.c($composer3);
      Updater.set(composer, columnMeasurePolicy, companion2.getSetMeasurePolicy());
      Updater.set(composer, map$iv, companion2.getSetResolvedCompositionLocals());
      Updater.set(composer, $changed2, companion2.getSetCompositeKeyHash());
      Updater.g(composer, companion2.a());
      Updater.set(composer, materialize$iv, companion2.getSetModifier());
      ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
      TextStyle textStyle = Typography.INSTANCE.getTitleSmall();
      // Passes brandTitle's slot through and fills the modifier slot with 48; 65528 sets bits 3
      // through 15 for the placeholder arguments.
      TextKt.Text(brandTitle, companion, ColorTokens.getColorShadowDark(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, $composer3, ($dirty & 14) | 48, 0, 65528);
      // fillMaxWidth uses mask 1, so its fraction is defaulted. padding uses mask 13, which sets
      // bits 0, 2 and 3, so only the second value, 16 dp, is supplied and the other three keep
      // their defaults.
      Modifier rowModifier = PaddingKt.padding$default(SizeKt.fillMaxWidth$default(companion, 0.0f, 1, (Object) null), 0.0f, Dp.l(16), 0.0f, 0.0f, 13, null);
      Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
      MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, $composer3, 48);
      int $changed3 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode($composer3, 0));
      CompositionLocalMap map$iv2 = $composer3.getCurrentCompositionLocalMap();
      Modifier materialize$iv2 = ComposedModifierKt.materializeModifier($composer3, rowModifier);
      Function0 factory$iv2 = companion2.getConstructor();
      if ($composer3.getApplier() == null) {
        ComposablesKt.invalidApplier();
      }
      $composer3.startReusableNode();
      if ($composer3.getInserting()) {
        $composer3.createNode(factory$iv2);
      } else {
        $composer3.useNode();
      }
      Composer composer2 = Updater.c($composer3);
      Updater.set(composer2, rowMeasurePolicy, companion2.getSetMeasurePolicy());
      Updater.set(composer2, map$iv2, companion2.getSetResolvedCompositionLocals());
      Updater.set(composer2, $changed3, companion2.getSetCompositeKeyHash());
      Updater.g(composer2, companion2.a());
      Updater.set(composer2, materialize$iv2, companion2.getSetModifier());
      RowScopeInstance rowScopeInstance = RowScopeInstance.INSTANCE;
      // Shifting right by 18 moves micVisibility's slot from bits 19-21 to bits 1-3, the slot of
      // showIf's first argument.
      VisibilityUtils.showIf(micVisibility3, SearchSampleScreenSingletons.INSTANCE.getSearchFieldLambda(), $composer3, (($dirty >> 18) & 14) | 48);
      // A weight of 1 lets the search view take the width left over after the two optional items.
      Modifier modifier = RowScope.weight$default(rowScopeInstance, companion, 1.0f, false, 2, (Object) null);
      // ($dirty & 1008) keeps the hint and type slots at bits 4-9, where the callee expects its
      // second and third arguments. Each << 3 moves icon (bits 10-12) and isActive (bits 13-15) up
      // one slot, to the fifth and sixth positions. 32712 sets bits 3 and 6 through 14, defaulting
      // the null fourth argument and the placeholders after isActive.
      SearchWithButtonsViewKt.SearchWithButtonsView(modifier, hint3, type4, null, icon3, isActive4, false, false, 0L, null, null, null, null, null, null, $composer3, ($dirty & 1008) | (($dirty << 3) & 57344) | (($dirty << 3) & 458752), 0, 32712);
      // Shifting right by 15 moves qrVisibility's slot from bits 16-18 down to bits 1-3.
      VisibilityUtils.showIf(qrVisibility4, SearchSampleScreenSingletons.INSTANCE.getSearchBarLambda(), $composer3, (($dirty >> 15) & 14) | 48);
      // The first endNode closes the row and the second closes the column, the reverse of the
      // order in which they were started.
      $composer3.endNode();
      $composer3.endNode();
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
      // Records the values after defaults are applied, so the restart lambda reuses them.
      hint2 = hint3;
      $composer2 = $composer3;
      type3 = type4;
      micVisibility4 = micVisibility3;
      isActive2 = isActive4;
      qrVisibility3 = qrVisibility4;
    }
    ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
    if (endRestartGroup != null) {
      // These copies give the lambda effectively final captures, because hint2, icon2 and
      // isActive2 are reassigned above. type3, qrVisibility3 and micVisibility4 are each assigned
      // once per branch and need no copy.
      String finalHint = hint2;
      Integer finalIcon = icon2;
      boolean finalIsActive = isActive2;
      // $default is passed again, so a rerun reapplies defaults for the parameters the caller
      // omitted.
      endRestartGroup.updateScope((object, i) -> SearchWithTitle$lambda$4(brandTitle, finalHint, type3, finalIcon, finalIsActive, qrVisibility3, micVisibility4, $changed, $default, object, (int) i));
    }
  }

  private static final Unit SearchWithTitle$lambda$4(String $brandTitle, String $hint, SearchInputType $type, Integer $icon, boolean $isActive, boolean $qrVisibility, boolean $micVisibility, int $changed, int $default, Object object, int i) {
    SearchWithTitle($brandTitle, $hint, $type, $icon, $isActive, $qrVisibility, $micVisibility, (Composer)object, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
    return Unit.INSTANCE;
  }

  /**
   * Public entry point that forwards every argument unchanged to the private composable.
   */
  public static final void SearchWithTitle$SampleProject(String $brandTitle, String $hint, SearchInputType $type, Integer $icon, boolean $isActive, boolean $qrVisibility, boolean $micVisibility, Composer $composer, int i, int i2) {
    SearchWithTitle($brandTitle, $hint, $type, $icon, $isActive, $qrVisibility, $micVisibility, $composer, i, i2);
  }
}
