/*
 * Draws a filter control: a row holding a 52 dp box, which holds a 48 dp box tinted with the
 * shadow-medium color token and showing the ic_filters image, plus an optional count badge,
 * followed by an optional text label. rememberCountText turns the count into a display string and
 * font size and keeps that pair in the composer, rebuilding it only when the count's change bits
 * call for it or the stored slot holds Composer.a.a(). The badge is drawn only for count > 0 and
 * the label only for non-empty text, each through VisibilityUtils.showIf with a lambda that
 * captures what it draws. The last step registers a lambda that re-runs the whole call with the
 * same arguments.
 */
package app.chat.pharmacist;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;

import foundation.BackgroundKt;
import foundation.ImageKt;

import internal.ComposableLambdaKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import layout.Arrangement;
import layout.BoxKt;
import layout.BoxScope;
import layout.BoxScopeInstance;
import layout.RowKt;
import layout.RowScopeInstance;
import layout.SizeKt;

import material.TextKt;

import node.ComposeUiNode;

import painter.Painter;

import res.PainterResources_androidKt;

import app.resources2.DrawableIds;

import shape.RoundedCornerShapeKt;

import style.TextAlign;

import tuples.PairFactory;

import app.price.TextStyleHelper;

import ui.Alignment;
import ui.ComposedModifierKt;
import ui.Modifier;

import uilayout.MeasurePolicy;

import unit.Dp;
import unit.TextUnitKt;

import app.ui.compose.VisibilityUtils;

/**
 * Holds only static composable functions and their lambda bodies, so it is never instantiated.
 */
public abstract class FiltersWithBadgeKt {
   /**
    * $changed carries two bits per argument (count in bits 2/4, text in 16/32, modifier in
    * 128/256) plus bit 1, and $default marks omitted arguments: bit 2 for text, bit 4 for
    * modifier.
    */
   public static final void FiltersWithBadge(int count, String text, Modifier modifier, Composer $composer, int $changed, int $default) {
      int $dirty = $changed;
      Composer $composer1 = $composer.h(-86846233);
      if (($changed & 6) == 0) {
         // Only when the caller left count's bits at 0 is the composer asked; a true answer sets
         // 4, otherwise 2, which later reads as unchanged.
         $dirty |= $composer1.c(count) ? 4 : 2;
      }

      int textDefaulted = $default & 2;
      if (textDefaulted != 0) {
         // 48 fills both text bits; under the 147 mask below it reduces to 16, the same as an
         // unchanged argument, so a defaulted text never forces the body to run.
         $dirty |= 48;
      } else if (($changed & 48) == 0) {
         $dirty |= $composer1.U(text) ? 32 : 16;
      }

      int modifierDefaulted = $default & 4;
      if (modifierDefaulted != 0) {
         // Same idea as the text default: 384 & 147 gives 128, the unchanged value for the
         // modifier group.
         $dirty |= 384;
      } else if (($changed & 384) == 0) {
         $dirty |= $composer1.U(modifier) ? 256 : 128;
      }

      // 147 is 1 + 2 + 16 + 128. The first argument is false only when every argument reads as
      // unchanged (2, 16, 128) and bit 1 is clear; for example, $dirty = 146 gives false, while
      // 150 (count changed) gives true.
      if ($composer1.p(($dirty & 147) != 146, $dirty & 1)) {
         if (textDefaulted != 0) {
            // An empty default makes text.length() > 0 false further down, so no label is drawn.
            text = "";
         }

         if (modifierDefaulted != 0) {
            modifier = Modifier.l0_3;
         }

         if (ComposerKt.j()) {
            ComposerKt.n(-86846233, $dirty, -1, "ru.sylalio.lanmenix.designsystem.compose.LanmenixFiltersWithBadge (LanmenixFiltersWithBadge.kt:31)");
         }

         // $dirty & 14 passes only count's bits down, so rememberCountText can decide whether its
         // cached pair is still valid.
         Pair badgeData = rememberCountText(count, $composer1, $dirty & 14);
         String countText = (String)badgeData.component1();
         float fontSize = ((Number)badgeData.component2()).floatValue();
         Alignment.Vertical verticalAlignment = Alignment.a.i();
         MeasurePolicy measurePolicy = RowKt.b(Arrangement.a.i(), verticalAlignment, $composer1, 48);
         // Each node below follows the same order: gather the key hash, local map and materialized
         // modifier, open the node, then write policy, locals, key hash and modifier into it. The
         // three blocks nest row, outer box, icon box.
         int compositeKeyHash$iv$iv = Long.hashCode(ComposablesKt.b($composer1, 0));
         CompositionLocalMap localMap$iv$iv = $composer1.r();
         Modifier modifier$iv$iv = ComposedModifierKt.f($composer1, modifier);
         Function0 factory$iv$iv = ComposeUiNode.h0.b();
         if ($composer1.j() == null) {
            ComposablesKt.d();
         }

         $composer1.H();
         if ($composer1.f()) {
            $composer1.K(factory$iv$iv);
         } else {
            $composer1.s();
         }

         Composer $this$materializeNew$iv$iv = Updater.c($composer1);
         Updater.i($this$materializeNew$iv$iv, measurePolicy, ComposeUiNode.h0.f());
         Updater.i($this$materializeNew$iv$iv, localMap$iv$iv, ComposeUiNode.h0.h());
         Updater.d($this$materializeNew$iv$iv, compositeKeyHash$iv$iv, ComposeUiNode.h0.c());
         Updater.g($this$materializeNew$iv$iv, ComposeUiNode.h0.a());
         Updater.i($this$materializeNew$iv$iv, modifier$iv$iv, ComposeUiNode.h0.g());
         RowScopeInstance rowScope = RowScopeInstance.a;
         // The outer box gets 52 dp against the inner box's 48 dp, leaving 4 dp between them for
         // the badge to sit in.
         Modifier outerBoxModifier = SizeKt.s(Modifier.l0_3, Dp.l(52));
         measurePolicy = BoxKt.i(Alignment.a.o(), false);
         compositeKeyHash$iv$iv = Long.hashCode(ComposablesKt.b($composer1, 0));
         localMap$iv$iv = $composer1.r();
         modifier$iv$iv = ComposedModifierKt.f($composer1, outerBoxModifier);
         factory$iv$iv = ComposeUiNode.h0.b();
         if ($composer1.j() == null) {
            ComposablesKt.d();
         }

         $composer1.H();
         if ($composer1.f()) {
            $composer1.K(factory$iv$iv);
         } else {
            $composer1.s();
         }

         $this$materializeNew$iv$iv = Updater.c($composer1);
         Updater.i($this$materializeNew$iv$iv, measurePolicy, ComposeUiNode.h0.f());
         Updater.i($this$materializeNew$iv$iv, localMap$iv$iv, ComposeUiNode.h0.h());
         Updater.d($this$materializeNew$iv$iv, compositeKeyHash$iv$iv, ComposeUiNode.h0.c());
         Updater.g($this$materializeNew$iv$iv, ComposeUiNode.h0.a());
         Updater.i($this$materializeNew$iv$iv, modifier$iv$iv, ComposeUiNode.h0.g());
         BoxScope boxScope = BoxScopeInstance.a;
         Modifier iconBoxModifier = SizeKt.s(BackgroundKt.c(Modifier.l0_3, ColorTokens.getColorShadowMedium(), RoundedCornerShapeKt.f()), Dp.l(48));
         measurePolicy = BoxKt.i(Alignment.a.o(), false);
         compositeKeyHash$iv$iv = Long.hashCode(ComposablesKt.b($composer1, 0));
         localMap$iv$iv = $composer1.r();
         modifier$iv$iv = ComposedModifierKt.f($composer1, iconBoxModifier);
         factory$iv$iv = ComposeUiNode.h0.b();
         if ($composer1.j() == null) {
            ComposablesKt.d();
         }

         $composer1.H();
         if ($composer1.f()) {
            $composer1.K(factory$iv$iv);
         } else {
            $composer1.s();
         }

         $this$materializeNew$iv$iv = Updater.c($composer1);
         Updater.i($this$materializeNew$iv$iv, measurePolicy, ComposeUiNode.h0.f());
         Updater.i($this$materializeNew$iv$iv, localMap$iv$iv, ComposeUiNode.h0.h());
         Updater.d($this$materializeNew$iv$iv, compositeKeyHash$iv$iv, ComposeUiNode.h0.c());
         Updater.g($this$materializeNew$iv$iv, ComposeUiNode.h0.a());
         Updater.i($this$materializeNew$iv$iv, modifier$iv$iv, ComposeUiNode.h0.g());
         // The icon uses boxScope with Alignment.a.e() and 22 dp, placing it inside the 48 dp box.
         Modifier iconModifier = SizeKt.s(boxScope.b(Modifier.l0_3, Alignment.a.e()), Dp.l(22));
         ImageKt.c(PainterResources_androidKt.c(DrawableIds.ic_filters, $composer1, 0), null, iconModifier, null, null, 0.0F, null, $composer1, Painter.g | 48, 120);
         // The three v() calls pair in reverse order with the three H() calls above. The badge is
         // emitted after the icon box's v() and before the outer box's, so it lies inside the 52
         // dp box on top of the icon box.
         $composer1.v();
         // The badge lambda is called only for count > 0, so a zero or negative count shows no
         // badge; it captures boxScope for alignment and the font size and text from
         // rememberCountText.
         VisibilityUtils.showIf(count > 0, ComposableLambdaKt.e(-913584351, true, (Function2<Composer, Integer, Unit>)(composer, changed) -> FiltersWithBadge$lambda$0(boxScope, fontSize, countText, composer, changed), $composer1, 54), $composer1, 48);
         $composer1.v();
         // text was reassigned for the default above, so it is not effectively final; this copy is
         // what the lambda can capture.
         String textValue = text;
         VisibilityUtils.showIf(text.length() > 0, ComposableLambdaKt.e(466178535, true, (Function2<Composer, Integer, Unit>)(composer, changed) -> FiltersWithBadge$lambda$1(textValue, composer, changed), $composer1, 54), $composer1, 48);
         $composer1.v();
         if (ComposerKt.j()) {
            ComposerKt.m();
         }
      } else {
         $composer1.L();
      }

      // The restart lambda receives the original $changed and $default, not $dirty, so a re-run
      // recomputes the dirty bits itself.
      ScopeUpdateScope scopeUpdateScope = $composer1.k();
      if (scopeUpdateScope != null) {
         // These copies exist for the same capture reason as textValue: text and modifier may have
         // been replaced by defaults.
         String finalText = text;
         Modifier finalModifier = modifier;
         scopeUpdateScope.a((Function2<Composer, Integer, Unit>)(composer, changed) -> FiltersWithBadge$lambda$2(count, finalText, finalModifier, $changed, $default, composer, changed));
      }
   }

   private static final Unit FiltersWithBadge$lambda$0(BoxScope $this_row, float $fontSize, String $countText, Composer it, int $changed) {
      if (it.p(($changed & 3) != 2, $changed & 1)) {
         if (ComposerKt.j()) {
            ComposerKt.n(-913584351, $changed, -1, "ru.sylalio.lanmenix.designsystem.compose.LanmenixFiltersWithBadge.<anonymous>.<anonymous>.<anonymous> (LanmenixFiltersWithBadge.kt:47)");
         }

         // The badge is 20 dp, aligned in the outer box with Alignment.a.n() and filled with the
         // secondary color token on a RoundedCornerShapeKt.f() shape.
         Modifier badgeModifier = SizeKt.s(BackgroundKt.c($this_row.b(Modifier.l0_3, Alignment.a.n()), ColorTokens.getColorSecondary(), RoundedCornerShapeKt.f()), Dp.l(20));
         MeasurePolicy measurePolicy = BoxKt.i(Alignment.a.o(), false);
         int compositeKeyHash = Long.hashCode(ComposablesKt.b(it, 0));
         CompositionLocalMap localMap = it.r();
         Modifier materializedModifier = ComposedModifierKt.f(it, badgeModifier);
         Function0 factory$iv$iv = ComposeUiNode.h0.b();
         if (it.j() == null) {
            ComposablesKt.d();
         }

         it.H();
         if (it.f()) {
            it.K(factory$iv$iv);
         } else {
            it.s();
         }

         Composer $this$materializeNew$iv$iv = Updater.c(it);
         Updater.i($this$materializeNew$iv$iv, measurePolicy, ComposeUiNode.h0.f());
         Updater.i($this$materializeNew$iv$iv, localMap, ComposeUiNode.h0.h());
         Updater.d($this$materializeNew$iv$iv, compositeKeyHash, ComposeUiNode.h0.c());
         Updater.g($this$materializeNew$iv$iv, ComposeUiNode.h0.a());
         Updater.i($this$materializeNew$iv$iv, materializedModifier, ComposeUiNode.h0.g());
         Modifier countModifier = BoxScopeInstance.a.b(Modifier.l0_3, Alignment.a.e());
         long textColor = ColorTokens.getColorWhite();
         // The count text is white and its float from the pair is passed twice through
         // TextUnitKt.h, so "99+" uses 11 and shorter counts use 12 in both slots.
         TextKt.l($countText, countModifier, textColor, TextUnitKt.h($fontSize), null, null, null, 0L, null, TextAlign.h(TextAlign.b.a()), TextUnitKt.h($fontSize), 0, false, 0, 0, null, null, it, 384, 0, 129520);
         it.v();
         if (ComposerKt.j()) {
            ComposerKt.m();
         }
      } else {
         it.L();
      }

      return Unit.a;
   }

   private static final Unit FiltersWithBadge$lambda$1(String $text, Composer it, int $changed) {
      if (it.p(($changed & 3) != 2, $changed & 1)) {
         if (ComposerKt.j()) {
            ComposerKt.n(466178535, $changed, -1, "ru.sylalio.lanmenix.designsystem.compose.LanmenixFiltersWithBadge.<anonymous>.<anonymous> (LanmenixFiltersWithBadge.kt:65)");
         }

         // The label uses the disabled color token and a style taken from
         // Typography2.getTypography() via TextStyleHelper.
         TextKt.l($text, null, ColorTokens.getColorDisabled(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, TextStyleHelper.toTextStyle(Typography2.getTypography()), it, 384, 3072, 57338);
         if (ComposerKt.j()) {
            ComposerKt.m();
         }
      } else {
         it.L();
      }

      return Unit.a;
   }

   private static final Unit FiltersWithBadge$lambda$2(int $count, String $text, Modifier $modifier, int $changed, int $default, Composer $composer, int changedFlags) {
      // Setting bit 1 means $dirty & 147 can never equal 146, so a restarted call always runs its
      // body instead of skipping.
      FiltersWithBadge($count, $text, $modifier, $composer, RecomposeScopeImplKt.a($changed | 1), $default);
      return Unit.a;
   }

   private static final Pair rememberCountText(int count, Composer $composer, int $changed) {
      if (ComposerKt.j()) {
         ComposerKt.n(-1242551055, $changed, -1, "ru.sylalio.lanmenix.designsystem.compose.rememberCountText (LanmenixFiltersWithBadge.kt:76)");
      }

      // Non-zero when the count differs from the one the cached pair was built for
      int it = (($changed & 14 ^ 6) <= 4 || !$composer.c(count)) && ($changed & 6) != 4 ? 0 : 1;
      Object cached = $composer.C();
      // With count bits 4 the flag is 1 and the pair is rebuilt. With 2 the flag is 0 and the
      // stored pair is reused. With 0 the result depends on $composer.c(count). Example: 150 gives
      // ("99+", 11), and 7 gives ("7", 12).
      if (it != 0 || cached == Composer.a.a()) {
         // Counts above 99 are shown as "99+" with a smaller font size
         Object countPair;
         if (count > 99) {
            countPair = PairFactory.of("99+", 11.0F);
         } else {
            countPair = PairFactory.of(String.valueOf(count), 12.0F);
         }

         cached = countPair;
         // The fresh pair is stored back through t, so a later pass with the same count can return
         // it without building it again.
         $composer.t(cached);
      }

      Pair result = (Pair)cached;
      if (ComposerKt.j()) {
         ComposerKt.m();
      }

      return result;
   }
}
