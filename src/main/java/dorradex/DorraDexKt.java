/*
 * Builds a receipt-style summary card with Compose runtime calls. thankPageCheque opens a box node
 * and then a column inside it. The column holds a title, a total row, two conditional rows, a
 * divider, an accented promo row and a third conditional row, and every row is drawn by
 * rowWithStartAndEndText. Each composable records which parameters changed in a $dirty bit mask
 * and skips its body when nothing changed. Each also registers a lambda with its restart scope so
 * the runtime can call it again with the same arguments. Every startReusableNode must be matched
 * by an endNode in reverse order, and every replace group must be closed.
 */
package dorradex;

import measure.MeasurePolicy;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;

import composable.ComposableLambdaKt;

import ui.shape.ZigzagShape;

import app.chat.pharmacist.ColorTokens;
import app.chat.pharmacist.SpacersKt;
import app.chat.pharmacist.Typography2;

import ui.divider.HorizontalDividerKt;

import draw.ClipKt;

import app.ui.RublesFormat;

import foundation.BackgroundKt;

import graphics.Color;

import node.ComposeUiNode;

import ui.Alignment;
import ui.ComposedModifierKt;
import ui.Modifier;

import res.PainterResources_androidKt;
import res.StringResources_androidKt;

import app.resources2.DrawableIds;
import app.resources2.StringRes;

import material.IconKt;
import material.TextKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import layout.Arrangement;
import layout.BoxKt;
import layout.BoxScopeInstance;
import layout.ColumnKt;
import layout.ColumnScopeInstance;
import layout.PaddingKt;
import layout.RowKt;
import layout.RowScope;
import layout.RowScopeInstance;
import layout.SizeKt;

import painter.Painter;

import shape.RoundedCornerShapeKt;

import text.TextStyle;

import app.price.TextStyleHelper;

import app.ui.compose.DimensionUtils;
import app.ui.compose.VisibilityUtils;

import unit.Dp;

/**
 * Holds only static composables and their restart helpers; no instance state is kept, so all data
 * flows through parameters.
 */
public abstract class DorraDexKt {
   // Row: the start text takes the remaining width, the end text and the optional icon follow it
   private static final void rowWithStartAndEndText(Modifier modifier, String startText, String endText, TextStyle startStyle, TextStyle endStyle, Painter icon, Composer composer, int $changed, int $default) {
      Painter icon2 = icon;
      // $dirty gives each parameter a three-bit slot: modifier 2/4, startText 16/32, endText
      // 128/256, startStyle 1024/2048, endStyle 8192/16384, icon 65536/131072, where the lower
      // value means unchanged; a slot the caller already filled is kept as given.
      int $dirty = $changed;
      Composer $composer = composer.startRestartGroup(-191774472);
      // $default bits mark omitted arguments: 1 modifier, 8 startStyle, 16 endStyle, 32 icon; for
      // example chequeRowTwo passes 25 = 1+8+16, so only the icon is supplied.
      int defaultModifier = $default & 1;
      Modifier modifier2;
      if (defaultModifier != 0) {
         // An omitted modifier is marked with 6 in its slot so it is never compared against the
         // composer.
         $dirty = $changed | 6;
         modifier2 = modifier;
      } else if (($changed & 6) == 0) {
         modifier2 = modifier;
         $dirty = ($composer.changed(modifier) ? 4 : 2) | $changed;
      } else {
         modifier2 = modifier;
      }
      if (($changed & 48) == 0) {
         $dirty |= $composer.changed(startText) ? 32 : 16;
      }
      if (($changed & 384) == 0) {
         $dirty |= $composer.changed(endText) ? 256 : 128;
      }
      if (($changed & 3072) == 0) {
         // A defaulted startStyle is reported as unchanged (1024) because its value is rebuilt
         // below rather than compared.
         $dirty |= ($default & 8) == 0 && $composer.changed(startStyle) ? 2048 : 1024;
      }
      TextStyle endStyle2;
      if (($changed & 24576) == 0) {
         int endStyleFlag;
         if (($default & 16) == 0) {
            endStyle2 = endStyle;
            if ($composer.changed(endStyle)) {
               endStyleFlag = 16384;
            } else {
               endStyleFlag = 8192;
            }
         } else {
            endStyle2 = endStyle;
            endStyleFlag = 8192;
         }
         $dirty |= endStyleFlag;
      } else {
         endStyle2 = endStyle;
      }
      int defaultIcon = $default & 32;
      int iconFlag = 196608;
      if (defaultIcon == 0) {
         if ((196608 & $changed) == 0) {
            // Bit 262144 in the caller's flags selects changedInstance over changed for the icon;
            // chequeRowTwo and chequeRowThree fill this slot with Painter.g << 15.
            iconFlag = ((262144 & $changed) == 0 ? $composer.changed(icon) : $composer.changedInstance(icon)) ? 131072 : 65536;
            $dirty |= iconFlag;
         }
      } else {
         $dirty |= iconFlag;
      }

      TextStyle startStyle2;
      // 74899 keeps bit 0 plus the low bit of each of the six slots, and 74898 is that pattern
      // with bit 0 clear, so the body is skipped only when every slot reads unchanged and no
      // forced run is requested; if only endText changed, 128 becomes 256, the masked value is
      // 74770 and the body runs.
      if ($composer.shouldExecute(($dirty & 74899) != 74898, $dirty & 1)) {
         $composer.startDefaults();
         // On a forced restart with valid defaults, the stored defaults are kept by skipping the
         // defaults group, and the defaulted style slots are cleared so they don't count as
         // changes.
         if (($changed & 1) != 0 && !$composer.getDefaultsInvalid()) {
            $composer.skipToGroupEnd();
            if (($default & 8) != 0) {
               // -7169 is the complement of 7168 and clears startStyle's bits 1024, 2048 and 4096;
               // -57345 likewise clears endStyle's 8192, 16384 and 32768.
               $dirty &= -7169;
            }

            if (($default & 16) != 0) {
               $dirty &= -57345;
            }

            startStyle2 = startStyle;
         } else {
            // Defaults are filled in here: the plain Modifier companion, the regular text style
            // from the shared typography for both styles, and no icon.
            if (defaultModifier != 0) {
               modifier2 = Modifier.Companion;
            }

            if (($default & 8) != 0) {
               startStyle2 = TextStyleHelper.regularText(Typography2.getTypography());
               $dirty &= -7169;
            } else {
               startStyle2 = startStyle;
            }

            if (($default & 16) != 0) {
               endStyle2 = TextStyleHelper.regularText(Typography2.getTypography());
               $dirty &= -57345;
            }

            if (defaultIcon != 0) {
               icon2 = null;
            }
         }

         $composer.endDefaults();
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-191774472, $dirty, -1, "ru.sylalio.lanmenix.valtedor.thank.components.cheque.RowWithStartAndEndText (DorraDex.kt:139)");
         }

         Modifier rowModifier = SizeKt.h(modifier2, 0.0F, 1, null);
         Arrangement arrangement = Arrangement.INSTANCE;
         Arrangement.Horizontal horizontalArrangement = arrangement.i();
         Alignment.Companion alignment = Alignment.Companion;
         MeasurePolicy rowPolicy = RowKt.b(horizontalArrangement, alignment.l(), $composer, 0);
         // Key hash, current composition locals and the materialized modifier are read before the
         // node opens, then written onto it through Updater together with the measure policy.
         int keyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode($composer, 0));
         CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
         Modifier materialized = ComposedModifierKt.materializeModifier($composer, rowModifier);
         ComposeUiNode.Companion nodeFactory = ComposeUiNode.Companion;
         Function0 constructor = nodeFactory.b();
         // A missing applier is reported before any node is started.
         if ($composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }

         $composer.startReusableNode();
         // While inserting, a new node is created from the factory constructor; on recomposition
         // the node already at this position is reused.
         if ($composer.getInserting()) {
            $composer.createNode(constructor);
         } else {
            $composer.useNode();
         }

         Composer updater = Updater.c($composer);
         Updater.i(updater, rowPolicy, nodeFactory.f());
         Updater.i(updater, localMap, nodeFactory.h());
         Updater.d(updater, keyHash, nodeFactory.c());
         Updater.g(updater, nodeFactory.a());
         Updater.i(updater, materialized, nodeFactory.g());
         RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
         Modifier.Companion modifierCompanion = Modifier.Companion;
         // The shifts move this call's slots into the text call's parameter positions: $dirty >> 3
         // & 14 brings startText's bits 4-6 down to bits 1-3, and $dirty << 9 & 3670016 moves
         // startStyle's bits 10-12 up to bits 19-21.
         TextKt.l(startText, RowScope.c(rowScope, PaddingKt.r(modifierCompanion, 0.0F, 0.0F, Dp.l(6), 0.0F, 11, null), 1.0F, false, 2, null), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, startStyle2, $composer, $dirty >> 3 & 14, $dirty << 9 & 3670016, 65532);
         // The end text and icon sit in a second row node nested inside the first one, so they
         // stay together after the start text; key hash and locals are read again because the
         // composition position has moved.
         MeasurePolicy endRowPolicy = RowKt.b(arrangement.i(), alignment.l(), $composer, 0);
         int endKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode($composer, 0));
         CompositionLocalMap endLocalMap = $composer.getCurrentCompositionLocalMap();
         Modifier endMaterialized = ComposedModifierKt.materializeModifier($composer, modifierCompanion);
         Function0 endConstructor = nodeFactory.b();
         if ($composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }

         $composer.startReusableNode();
         if ($composer.getInserting()) {
            $composer.createNode(endConstructor);
         } else {
            $composer.useNode();
         }

         Composer endUpdater = Updater.c($composer);
         Updater.i(endUpdater, endRowPolicy, nodeFactory.f());
         Updater.i(endUpdater, endLocalMap, nodeFactory.h());
         Updater.d(endUpdater, endKeyHash, nodeFactory.c());
         Updater.g(endUpdater, nodeFactory.a());
         Updater.i(endUpdater, endMaterialized, nodeFactory.g());
         // Same shift scheme as the start text: endText's bits 7-9 move to 1-3 and endStyle's bits
         // 13-15 move to 19-21; no modifier is given.
         TextKt.l(endText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, endStyle2, $composer, $dirty >> 6 & 14, $dirty << 6 & 3670016, 65534);
         // The two replace-group keys differ so the icon and no-icon branches are kept as separate
         // groups; both branches reach the single endReplaceGroup below.
         if (icon2 != null) {
            $composer.startReplaceGroup(-653184702);
            SpacersKt.horizontalSpacer(Dp.l(4), null, $composer, 6, 2);
            long tint = Color.Companion.j();
            // $dirty >> 15 & 14 moves the icon slot, bits 16-18, into bits 1-3 of the icon call;
            // the size comes from DimensionUtils.scaledSize(13) after a 2 dp top padding.
            IconKt.c(icon2, null, SizeKt.s(PaddingKt.r(modifierCompanion, 0.0F, Dp.l(2), 0.0F, 0.0F, 13, null), DimensionUtils.scaledSize(13, $composer, 6)), tint, $composer, Painter.g | 3120 | $dirty >> 15 & 14, 0);
         } else {
            $composer.startReplaceGroup(-659111902);
         }

         $composer.endReplaceGroup();
         // Two endNode calls close the inner row first and then the outer row, matching the two
         // startReusableNode calls above.
         $composer.endNode();
         $composer.endNode();
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         // When the body is skipped, startStyle keeps the passed value so the restart lambda below
         // still has a value to capture.
         $composer.skipToGroupEnd();
         startStyle2 = startStyle;
      }

      // The lambda captures the resolved values, including defaults filled in above, together with
      // the original $changed and $default, so a restart repeats the same defaulting decisions.
      ScopeUpdateScope scope = $composer.endRestartGroup();
      if (scope != null) {
         Modifier modifier3 = modifier2;
         TextStyle startStyle3 = startStyle2;
         TextStyle endStyle3 = endStyle2;
         Painter icon3 = icon2;
         scope.updateScope((innerComposer, force) -> updateRowWithStartAndEndText(modifier3, startText, endText, startStyle3, endStyle3, icon3, $changed, $default, innerComposer, (int) force));
      }

   }

   private static final Unit updateRowWithStartAndEndText(Modifier $modifier, String $startText, String $endText, TextStyle $startStyle, TextStyle $endStyle, Painter $icon, int $changed, int $default, Composer composer, int force) {
      // Re-enters rowWithStartAndEndText with bit 0 added through updateChangedFlags, which makes
      // the skip check at the top fail and the body run again.
      rowWithStartAndEndText($modifier, $startText, $endText, $startStyle, $endStyle, $icon, composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
      return Unit.INSTANCE;
   }

   public static final void thankPageCheque(double total, double moneyBonus, double cashForBonuses, double otherDiscount, double promoDiscount, Modifier modifier, Composer composer, int $changed, int $default) {
      int $dirty = $changed;
      Composer $composer = composer.startRestartGroup(-169983711);
      // Slots follow argument order: total 2/4, moneyBonus 16/32, cashForBonuses 128/256,
      // otherDiscount 1024/2048, promoDiscount 8192/16384; the modifier takes 65536/131072 below.
      if (($changed & 6) == 0) {
         $dirty = ($composer.changed(total) ? 4 : 2) | $changed;
      }

      if (($changed & 48) == 0) {
         $dirty |= $composer.changed(moneyBonus) ? 32 : 16;
      }

      if (($changed & 384) == 0) {
         $dirty |= $composer.changed(cashForBonuses) ? 256 : 128;
      }

      if (($changed & 3072) == 0) {
         $dirty |= $composer.changed(otherDiscount) ? 2048 : 1024;
      }

      if (($changed & 24576) == 0) {
         $dirty |= $composer.changed(promoDiscount) ? 16384 : 8192;
      }

      // The modifier is the only defaultable parameter here, marked by $default bit 32.
      int defaultModifier = $default & 32;
      Modifier modifier2;
      if (defaultModifier != 0) {
         $dirty |= 196608;
         modifier2 = modifier;
      } else if ((196608 & $changed) == 0) {
         modifier2 = modifier;
         $dirty |= $composer.changed(modifier) ? 131072 : 65536;
      } else {
         modifier2 = modifier;
      }

      // Same mask as in rowWithStartAndEndText, since there are also six slots; if only
      // promoDiscount changes, 8192 becomes 16384, the masked value is 66706 and the card is
      // recomposed.
      if ($composer.shouldExecute(($dirty & 74899) != 74898, $dirty & 1)) {
         if (defaultModifier != 0) {
            modifier2 = Modifier.Companion;
         }

         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-169983711, $dirty, -1, "ru.sylalio.lanmenix.valtedor.thank.components.cheque.ThankPageCheque (DorraDex.kt:48)");
         }

         Alignment.Companion alignment = Alignment.Companion;
         Alignment contentAlignment = alignment.m();
         Modifier clipped = ClipKt.a(SizeKt.h(modifier2, 0.0F, 1, null), new ZigzagShape(0, 0.0F, 3, null));
         // The value 16 is reused as dp for the corner radii at the box, the column padding and
         // the vertical gaps between sections.
         float padding = 16;
         // The box modifier stacks the zigzag clip, a second clip with the rounded shape built
         // from the 16 dp values, and the white color token, in that order.
         Modifier boxModifier = BackgroundKt.d(ClipKt.a(clipped, RoundedCornerShapeKt.e(Dp.l(padding), Dp.l(padding), 0.0F, 0.0F, 12, null)), ColorTokens.getColorWhite(), null, 2, null);
         MeasurePolicy boxPolicy = BoxKt.i(contentAlignment, false);
         int keyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode($composer, 0));
         CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
         Modifier materialized = ComposedModifierKt.materializeModifier($composer, boxModifier);
         ComposeUiNode.Companion nodeFactory = ComposeUiNode.Companion;
         Function0 constructor = nodeFactory.b();
         if ($composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }

         $composer.startReusableNode();
         if ($composer.getInserting()) {
            $composer.createNode(constructor);
         } else {
            $composer.useNode();
         }

         Composer updater = Updater.c($composer);
         Updater.i(updater, boxPolicy, nodeFactory.f());
         Updater.i(updater, localMap, nodeFactory.h());
         Updater.d(updater, keyHash, nodeFactory.c());
         Updater.g(updater, nodeFactory.a());
         Updater.i(updater, materialized, nodeFactory.g());
         BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
         Alignment.Horizontal horizontalAlignment = alignment.g();
         Modifier.Companion modifierCompanion = Modifier.Companion;
         Modifier columnModifier = PaddingKt.n(modifierCompanion, Dp.l(padding));
         // The column is a child of the box node, so its node is opened before the box node is
         // closed and closed before it.
         MeasurePolicy columnPolicy = ColumnKt.a(Arrangement.INSTANCE.j(), horizontalAlignment, $composer, 48);
         int columnKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode($composer, 0));
         CompositionLocalMap columnLocalMap = $composer.getCurrentCompositionLocalMap();
         Modifier columnMaterialized = ComposedModifierKt.materializeModifier($composer, columnModifier);
         Function0 columnConstructor = nodeFactory.b();
         if ($composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }

         $composer.startReusableNode();
         if ($composer.getInserting()) {
            $composer.createNode(columnConstructor);
         } else {
            $composer.useNode();
         }

         Composer columnUpdater = Updater.c($composer);
         Updater.i(columnUpdater, columnPolicy, nodeFactory.f());
         Updater.i(columnUpdater, columnLocalMap, nodeFactory.h());
         Updater.d(columnUpdater, columnKeyHash, nodeFactory.c());
         Updater.g(columnUpdater, nodeFactory.a());
         Updater.i(columnUpdater, columnMaterialized, nodeFactory.g());
         ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
         // The title is read from the string resource and styled with titleText from the shared
         // typography.
         String title = StringResources_androidKt.stringResource(StringRes.chequeTitle, $composer, 0);
         TextStyle titleStyle = TextStyleHelper.titleText(Typography2.getTypography());
         TextKt.l(title, PaddingKt.r(SizeKt.h(modifierCompanion, 0.0F, 1, null), 0.0F, 0.0F, Dp.l(6), 0.0F, 11, null), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, $composer, 48, 0, 65532);
         SpacersKt.verticalSpacer(Dp.l(padding), null, $composer, 6, 2);
         // $default 57 = 1+8+16+32 leaves modifier, both styles and icon to their defaults, so the
         // total row uses the regular style with no icon; $changed 0 makes the callee compare
         // every argument itself.
         rowWithStartAndEndText(null, StringResources_androidKt.stringResource(StringRes.totalLabel, $composer, 0), RublesFormat.formatRublesGrouped(total), null, null, null, $composer, 0, 57);
         // The condition is moneyBonus > 0.0, so a zero or negative bonus passes false; the lambda
         // captures moneyBonus and calls chequeRowOne, whose trace key -1850380871 matches the key
         // passed here.
         VisibilityUtils.showIf(moneyBonus > 0.0, ComposableLambdaKt.e(-1850380871, true, (Function2<Composer, Integer, Unit>) (innerComposer, changed) -> chequeRowOne(moneyBonus, innerComposer, (int) changed), $composer, 54), $composer, 48);
         // Same pattern for otherDiscount, whose row calls chequeRowTwo with an icon.
         VisibilityUtils.showIf(otherDiscount > 0.0, ComposableLambdaKt.e(-2006324816, true, (Function2<Composer, Integer, Unit>) (innerComposer, changed) -> chequeRowTwo(otherDiscount, innerComposer, (int) changed), $composer, 54), $composer, 48);
         SpacersKt.verticalSpacer(Dp.l(12), null, $composer, 6, 2);
         HorizontalDividerKt.horizontalDivider(SizeKt.h(modifierCompanion, 0.0F, 1, null), 0.0F, 0L, $composer, 6, 6);
         SpacersKt.verticalSpacer(Dp.l(padding), null, $composer, 6, 2);
         // $default 33 = 1+32 defaults only the modifier and icon while both accent styles are
         // passed; this row has no condition, so it appears even when promoDiscount is zero.
         rowWithStartAndEndText(null, StringResources_androidKt.stringResource(StringRes.promoDiscountLabel, $composer, 0), RublesFormat.formatRublesGrouped(promoDiscount), TextStyleHelper.accentLabelText(Typography2.getTypography()), TextStyleHelper.accentValueText(Typography2.getTypography()), null, $composer, 0, 33);
         // The cash-for-bonuses row comes after the divider and promo row, unlike the other two
         // conditional rows.
         VisibilityUtils.showIf(cashForBonuses > 0.0, ComposableLambdaKt.e(-1928203727, true, (Function2<Composer, Integer, Unit>) (innerComposer, changed) -> chequeRowThree(cashForBonuses, innerComposer, (int) changed), $composer, 54), $composer, 48);
         SpacersKt.verticalSpacer(Dp.l(padding), null, $composer, 6, 2);
         // Closes the column node first, then the box node.
         $composer.endNode();
         $composer.endNode();
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }

      ScopeUpdateScope scope = $composer.endRestartGroup();
      if (scope != null) {
         Modifier modifier3 = modifier2;
         // The restart lambda repeats the call with the captured amounts and resolved modifier.
         scope.updateScope((innerComposer, force) -> updateThankPageCheque(total, moneyBonus, cashForBonuses, otherDiscount, promoDiscount, modifier3, $changed, $default, innerComposer, (int) force));
      }

   }

   private static final Unit chequeRowOne(double moneyBonus, Composer $composer, int $changed) {
      // A $changed low-bit value of exactly 2 means unchanged and not forced, so only that case
      // skips the row.
      if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1850380871, $changed, -1, "ru.sylalio.lanmenix.valtedor.thank.components.cheque.ThankPageCheque.<anonymous>.<anonymous>.<anonymous> (DorraDex.kt:81)");
         }

         SpacersKt.verticalSpacer(Dp.l(12), null, $composer, 6, 2);
         // Same defaults as the total row (57); the bonus uses formatRublesGrouped like the total.
         rowWithStartAndEndText(null, StringResources_androidKt.stringResource(StringRes.moneyBonusLabel, $composer, 0), RublesFormat.formatRublesGrouped(moneyBonus), null, null, null, $composer, 0, 57);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   private static final Unit chequeRowTwo(double otherDiscount, Composer $composer, int $changed) {
      if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2006324816, $changed, -1, "ru.sylalio.lanmenix.valtedor.thank.components.cheque.ThankPageCheque.<anonymous>.<anonymous>.<anonymous> (DorraDex.kt:91)");
         }

         SpacersKt.verticalSpacer(Dp.l(12), null, $composer, 6, 2);
         // $default 25 defaults modifier and both styles while the icon comes from
         // painterResource; Painter.g << 15 places a flag in the callee's icon slot, and the
         // amount is formatted with formatNumberRu.
         rowWithStartAndEndText(null, StringResources_androidKt.stringResource(StringRes.otherDiscountLabel, $composer, 0), RublesFormat.formatNumberRu(otherDiscount), null, null, PainterResources_androidKt.painterResource(DrawableIds.chequeRowIcon, $composer, 0), $composer, Painter.g << 15, 25);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   private static final Unit chequeRowThree(double cashForBonuses, Composer $composer, int $changed) {
      if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1928203727, $changed, -1, "ru.sylalio.lanmenix.valtedor.thank.components.cheque.ThankPageCheque.<anonymous>.<anonymous>.<anonymous> (DorraDex.kt:117)");
         }

         SpacersKt.verticalSpacer(Dp.l(12), null, $composer, 6, 2);
         // The amount gets a literal "+" in front of formatNumberRu's output; the icon and flags
         // match chequeRowTwo.
         rowWithStartAndEndText(null, StringResources_androidKt.stringResource(StringRes.cashForBonusesLabel, $composer, 0), "+" + RublesFormat.formatNumberRu(cashForBonuses), null, null, PainterResources_androidKt.painterResource(DrawableIds.chequeRowIcon, $composer, 0), $composer, Painter.g << 15, 25);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   private static final Unit updateThankPageCheque(double $total, double $moneyBonus, double $cashForBonuses, double $otherDiscount, double $promoDiscount, Modifier $modifier, int $changed, int $default, Composer composer, int force) {
      // Forces the card to run again by setting bit 0 through updateChangedFlags, keeping the
      // original $default.
      thankPageCheque($total, $moneyBonus, $cashForBonuses, $otherDiscount, $promoDiscount, $modifier, composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
      return Unit.INSTANCE;
   }
}
