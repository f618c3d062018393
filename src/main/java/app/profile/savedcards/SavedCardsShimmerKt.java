/*
 * Draws placeholder rows from ShimmerBox shapes. SavedCardsShimmer opens a column and calls
 * SavedCardShimmerItem six times. Each item builds its own column holding a row of three
 * ShimmerBox calls, then passes a separator lambda to VisibilityUtils.showIf with showSeparator.
 * The loop sets showSeparator for every row except the last. Both functions follow the Compose
 * restart-group protocol: they compute change bits, run or skip the body, and register a lambda
 * through endRestartGroup that calls them again with bit 0 forced on.
 */
package app.profile.savedcards;

import a3.MeasurePolicy;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;

import app.chat.pharmacist.ColorTokens;

import app.ui.compose.VisibilityUtils;

import c3.ComposeUiNode;

import d0.BackgroundKt;

import d2.Alignment;
import d2.ComposedModifierKt;
import d2.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import l0.Arrangement;
import l0.ColumnKt;
import l0.ColumnScopeInstance;
import l0.PaddingKt;
import l0.RowKt;
import l0.RowScope;
import l0.RowScopeInstance;
import l0.SizeKt;

import s0.RoundedCornerShapeKt;

import ui.shimmer.ShimmerKt;

import z3.Dp;

public abstract class SavedCardsShimmerKt {
  /**
   * Emits one placeholder row followed by the optional separator. Bit 0 of $default means the
   * caller omitted showSeparator, which then becomes true.
   */
  public static final void SavedCardShimmerItem(boolean showSeparator, Composer $composer, int $changed, int $default) {
    Composer $composer0 = $composer;
    // Opens the restart group; every path must reach endRestartGroup below so the groups stay
    // balanced.
    $composer0 = $composer.startRestartGroup(-340103122);
    int $dirty = $changed;
    // Bit 0 of $default marks showSeparator as not passed by the caller.
    if (($default & 1) != 0) {
      // For an omitted argument, 6 is ORed in so that dirty & 3 equals 2. For example, $changed 0
      // gives dirty 6, which lets a skipping composer skip; a restart with bit 0 set gives 7 and
      // always runs.
      $dirty = $changed | 6;
    } else if (($changed & 6) == 0) {
      // The caller passed no change info for the argument, so the composer is asked. A changed
      // value gives 4, where dirty & 3 is 0 and the body runs; an unchanged value gives 2, where
      // the body may skip.
      $dirty |= ($composer0.changed(showSeparator) ? 4 : 2);
    }
    // The first argument is true when showSeparator is marked changed; bit 0 carries the
    // forced-restart flag. Otherwise shouldExecute may let the composer skip.
    if ($composer0.shouldExecute(($dirty & 3) != 2, $dirty & 1)) {
      if (($default & 1) != 0) {
        // The default is applied only inside the body. The restart lambda still receives the
        // caller's value together with $default and applies it again.
        showSeparator = true;
      }

      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(-340103122, $dirty, -1, "ru.sylalio.lanmenix.profile.compose.savedcards.ui.SavedCardShimmerItem (SavedCardsShimmer.kt:40)");
      }

      Modifier.Companion m = Modifier.Companion;
      Modifier m2 = SizeKt.h(m, 0.0f, 1, null);
      Modifier m3 = PaddingKt.r(m2, 0.0f, 0.0f, 0.0f, Dp.l((float)8), 7, null);
      Arrangement arrangement = Arrangement.INSTANCE;
      Arrangement.Vertical verticalArrangement = arrangement.getTop();
      Alignment.Companion alignmentCompanion = Alignment.Companion;
      MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(verticalArrangement, alignmentCompanion.getStart(), $composer0, 0);
      // The composite key hash is a long; Long.hashCode folds it into the int that the key-hash
      // setter takes.
      int compositeKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode($composer0, 0));
      CompositionLocalMap localMap = $composer0.getCurrentCompositionLocalMap();
      Modifier materialized = ComposedModifierKt.f($composer0, m3);
      ComposeUiNode.Companion composeUiNodeCompanion = ComposeUiNode.Companion;
      Function0 factory = composeUiNodeCompanion.getConstructor();
      // Nodes can only be inserted through an applier, so a missing applier is reported before any
      // node work begins.
      if ($composer0.getApplier() == null) {
        ComposablesKt.invalidApplier();
      }
      $composer0.startReusableNode();
      // On first composition a new node is built from the factory; on later passes the existing
      // node is reused and only the setters below update it.
      if ($composer0.getInserting()) {
        $composer0.createNode(factory);
      } else {
        $composer0.useNode();
      }
      // Pushes the measure policy, composition locals, key hash and modifier onto the column node;
      // the same sequence repeats for the row.
      Composer columnComposer = Updater.c($composer0);
      Updater.i(columnComposer, columnMeasurePolicy, composeUiNodeCompanion.getSetMeasurePolicy());
      Updater.i(columnComposer, localMap, composeUiNodeCompanion.getSetResolvedCompositionLocals());
      Updater.d(columnComposer, compositeKeyHash, composeUiNodeCompanion.getSetCompositeKeyHash());
      Updater.g(columnComposer, composeUiNodeCompanion.a());
      Updater.i(columnComposer, materialized, composeUiNodeCompanion.getSetModifier());
      ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
      Modifier m4 = SizeKt.h(m, 0.0f, 1, null);
      Alignment.Vertical verticalAlignment = alignmentCompanion.getCenterVertically();
      // Row children are packed from the start and centered vertically.
      MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(arrangement.getStart(), verticalAlignment, $composer0, 48);
      int compositeKeyHash2 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode($composer0, 0));
      CompositionLocalMap localMap2 = $composer0.getCurrentCompositionLocalMap();
      Modifier materialized2 = ComposedModifierKt.f($composer0, m4);
      Function0 rowFactory = composeUiNodeCompanion.getConstructor();
      if ($composer0.getApplier() == null) {
        ComposablesKt.invalidApplier();
      }
      $composer0.startReusableNode();
      if ($composer0.getInserting()) {
        $composer0.createNode(rowFactory);
      } else {
        $composer0.useNode();
      }
      Composer rowComposer = Updater.c($composer0);
      Updater.i(rowComposer, rowMeasurePolicy, composeUiNodeCompanion.getSetMeasurePolicy());
      Updater.i(rowComposer, localMap2, composeUiNodeCompanion.getSetResolvedCompositionLocals());
      Updater.d(rowComposer, compositeKeyHash2, composeUiNodeCompanion.getSetCompositeKeyHash());
      Updater.g(rowComposer, composeUiNodeCompanion.a());
      Updater.i(rowComposer, materialized2, composeUiNodeCompanion.getSetModifier());
      RowScopeInstance rowScopeInstance = RowScopeInstance.INSTANCE;
      // Leading fixed-size box.
      ShimmerKt.ShimmerBox(SizeKt.s(m, Dp.l((float)40)), RoundedCornerShapeKt.c(Dp.l((float)8)), 0L, 0L, $composer0, 6, 12);
      Modifier textPadding = PaddingKt.r(m, Dp.l((float)16), 0.0f, 0.0f, 0.0f, 14, null);
      // The middle box takes the row's remaining width through weight 1, placed between the
      // leading and trailing boxes.
      ShimmerKt.ShimmerBox(SizeKt.i(RowScope.weight$default(rowScopeInstance, textPadding, 1.0f, false, 2, null), Dp.l((float)16)), RoundedCornerShapeKt.c(Dp.l((float)8)), 0L, 0L, $composer0, 0, 12);
      Modifier iconPadding = PaddingKt.r(m, Dp.l((float)24), 0.0f, 0.0f, 0.0f, 14, null);
      ShimmerKt.ShimmerBox(SizeKt.s(iconPadding, Dp.l((float)24)), RoundedCornerShapeKt.c(Dp.l((float)4)), 0L, 0L, $composer0, 6, 12);
      // Closes the row node. The separator must come after this call so it lands in the column
      // below the row, not inside it.
      $composer0.endNode();
      // & binds before |, so only showSeparator's bits (mask 14) are forwarded. For example, dirty
      // 4 (value changed) forwards 52.
      VisibilityUtils.showIf(showSeparator, SavedCardsShimmerComposables.instance.getShimmerLambda(), $composer0, 48 | $dirty & 14);
      // Closes the column opened first, pairing with the first startReusableNode.
      $composer0.endNode();
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
    } else {
      // Nothing changed and the composer is skipping, so the group's previous output is kept.
      $composer0.skipToGroupEnd();
    }

    // A null result means there is no scope to register a restart lambda on.
    ScopeUpdateScope scopeUpdateScope = $composer0.endRestartGroup();
    if (scopeUpdateScope != null) {
      // Copied into an effectively final local, because showSeparator is reassigned above and Java
      // lambdas can only capture effectively final variables.
      boolean showSeparatorArg = showSeparator;
      scopeUpdateScope.updateScope((it, it2) -> recomposeSavedCardShimmerItem(showSeparatorArg, $changed, $default, it, (int) it2));
    }
  }

  private static final Unit recomposeSavedCardShimmerItem(boolean $showSeparator, int $changed, int $default, Composer $composer, int $force) {
    // ORs in bit 0 so the restarted call runs its body instead of skipping; $default is passed
    // through unchanged.
    SavedCardShimmerItem($showSeparator, $composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
    return Unit.INSTANCE;
  }

  /**
   * Draws the padded column that holds the six placeholder rows. It takes no parameters, so only
   * the force bit affects skipping.
   */
  public static final void SavedCardsShimmer(Composer $composer, int $changed) {
    Composer $composer0 = $composer;
    $composer0 = $composer.startRestartGroup(2036053716);
    // With no parameters, any nonzero $changed, such as bit 0 set on restart, runs the body; 0
    // lets a skipping composer skip.
    if ($composer0.shouldExecute($changed != 0, $changed & 1)) {
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(2036053716, $changed, -1, "ru.sylalio.lanmenix.profile.compose.savedcards.ui.SavedCardsShimmer (SavedCardsShimmer.kt:26)");
      }

      Modifier modifier = Modifier.Companion;
      Modifier m = modifier;
      long colorVector = ColorTokens.getColorWhite();
      Modifier m2 = BackgroundKt.d(m, colorVector, null, 2, null);
      Modifier m3 = PaddingKt.p(m2, Dp.l((float)16), 0.0f, 2, null);
      Arrangement.Vertical verticalArrangement = Arrangement.INSTANCE.getTop();
      Alignment.Companion alignmentCompanion = Alignment.Companion;
      MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(verticalArrangement, alignmentCompanion.getStart(), $composer0, 0);
      int compositeKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode($composer0, 0));
      CompositionLocalMap localMap = $composer0.getCurrentCompositionLocalMap();
      Modifier materialized = ComposedModifierKt.f($composer0, m3);
      ComposeUiNode.Companion composeUiNodeCompanion = ComposeUiNode.Companion;
      Function0 factory = composeUiNodeCompanion.getConstructor();
      if ($composer0.getApplier() == null) {
        ComposablesKt.invalidApplier();
      }
      $composer0.startReusableNode();
      if ($composer0.getInserting()) {
        $composer0.createNode(factory);
      } else {
        $composer0.useNode();
      }
      Composer columnComposer = Updater.c($composer0);
      Updater.i(columnComposer, columnMeasurePolicy, composeUiNodeCompanion.getSetMeasurePolicy());
      Updater.i(columnComposer, localMap, composeUiNodeCompanion.getSetResolvedCompositionLocals());
      Updater.d(columnComposer, compositeKeyHash, composeUiNodeCompanion.getSetCompositeKeyHash());
      Updater.g(columnComposer, composeUiNodeCompanion.a());
      Updater.i(columnComposer, materialized, composeUiNodeCompanion.getSetModifier());
      ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
      // Wraps the loop in one replace group so its six calls keep stable positions across
      // recompositions.
      $composer0.startReplaceGroup(1660908001);

      for (int index = 0; index < 6; index++) {
        // 5 != index is true for indices 0 to 4, so only the sixth row omits its separator.
        // Passing flags 0 and 0 makes each item ask the composer whether its value changed.
        SavedCardShimmerItem(5 != index, $composer0, 0, 0);
      }

      $composer0.endReplaceGroup();
      $composer0.endNode();
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
    } else {
      $composer0.skipToGroupEnd();
    }

    ScopeUpdateScope scopeUpdateScope = $composer0.endRestartGroup();
    if (scopeUpdateScope != null) {
      // Calls this function again with bit 0 forced on when the scope is invalidated.
      scopeUpdateScope.updateScope((it, it2) -> recomposeSavedCardsShimmer($changed, it, (int) it2));
    }
  }

  private static final Unit recomposeSavedCardsShimmer(int $changed, Composer $composer, int $force) {
    SavedCardsShimmer($composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
    return Unit.INSTANCE;
  }
}
