/*
 * Builds a shimmer loading placeholder from ShimmerKt pieces. AidKitShimmerContent hands the
 * lambda from AidKitShimmerSingletons to ShimmerKt.ShimmerProvider. AidKitLoadingItem lays out one
 * row holding a ShimmerBox given 152, followed by a weighted column of three ShimmerBoxes. Both
 * functions share the same frame: the composer returned by h(...) is tested with p(...), content
 * is emitted only when that test is true, and L() runs otherwise. Each function ends by
 * registering, through updateScope, a lambda that calls the same function again.
 */
package aidkit.ui;

import a3.t0_2;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;

import c3.g_2;

import d2.e_2;
import d2.o_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import l0.d3_2;
import l0.f0_2;
import l0.j_2;
import l0.p3_2;
import l0.s3_2;
import l0.t3_2;
import l0.w3_2;

import ui.shimmer.ShimmerKt;

public abstract class AidKitShimmer {
    // Placeholder row for one item: a fixed-width block followed by a column of text lines.
    public static final void AidKitLoadingItem(Composer composer, int changed) {
        Composer currentComposer = composer.h(-141007909);
        // p receives changed != 0 and the low bit of changed, so changed 0 gives (false, 0) and
        // changed 1 gives (true, 1).
        if (currentComposer.p(changed != 0, changed & 1)) {
            // traceEventStart runs only when ComposerKt.j() is true, and the same check guards
            // ComposerKt.m() after the content, so both run or neither does.
            if (ComposerKt.j()) {
                ComposerKt.traceEventStart(-141007909, changed, -1,
                        "ru.sylalio.lanmenix.aidkit.aidkit.ui.AidKitLoadingItem (AidKitShimmer.kt:56)");
            }
            o_2.a_2 modifierCompanion = o_2.l0_3;
            // The row modifier passes 16 as its only nonzero value; the two text lines below use
            // the same call shape.
            o_2 rowModifier = d3_2.r(modifierCompanion, 0.0F, z3.i_2.l(16), 0.0F, 0.0F, 13, null);
            j_2 arrangement = j_2.a;
            j_2.e_2 rowArrangement = arrangement.i();
            e_2.a_2 alignment = e_2.a;
            t0_2 rowMeasurePolicy = p3_2.b(rowArrangement, alignment.l(), currentComposer, 0);
            // Long.hashCode folds the 64-bit value into an int by XORing its high and low halves,
            // so 5 gives 5 and 1L << 32 gives 1.
            int rowKeyHash = Long.hashCode(ComposablesKt.b(currentComposer, 0));
            CompositionLocalMap rowLocalMap = currentComposer.r();
            o_2 rowMaterialized = d2.k_2.f(currentComposer, rowModifier);
            g_2.a_2 uiNode = g_2.h0;
            Function0 rowFactory = uiNode.b();
            // If j() returns null, ComposablesKt.d() runs before the node is opened with H().
            if (currentComposer.j() == null) {
                ComposablesKt.d();
            }
            currentComposer.H();
            // rowFactory is passed to K only when f() is true; otherwise s() runs and the factory
            // goes unused.
            if (currentComposer.f()) {
                currentComposer.K(rowFactory);
            } else {
                currentComposer.s();
            }
            // The measure policy, local map, key hash and materialized modifier gathered above are
            // written to the node through Updater, each paired with one uiNode accessor; the
            // column repeats this same sequence.
            Composer rowUpdater = Updater.c(currentComposer);
            Updater.i(rowUpdater, rowMeasurePolicy, uiNode.f());
            Updater.i(rowUpdater, rowLocalMap, uiNode.h());
            Updater.d(rowUpdater, rowKeyHash, uiNode.c());
            Updater.g(rowUpdater, uiNode.a());
            Updater.i(rowUpdater, rowMaterialized, uiNode.g());
            t3_2 rowScope = t3_2.a;
            // First child of the row is a ShimmerBox built from modifierCompanion with 152; every
            // ShimmerBox call here passes the ints 6 and 14 unchanged.
            ShimmerKt.ShimmerBox(w3_2.s(modifierCompanion, z3.i_2.l(152)), null, 0L, 0L, currentComposer, 6, 14);
            // The column's modifier starts from this rowScope value with 1.0F and then adds
            // smallPadding, so the column follows the 152 block in the row.
            o_2 weightModifier = s3_2.c(rowScope, modifierCompanion, 1.0F, false, 2, null);
            // smallPadding (4) is used both for the column's padding and for the offset of the
            // last line.
            float smallPadding = 4;
            o_2 columnModifier = d3_2.p(weightModifier, z3.i_2.l(smallPadding), 0.0F, 2, null);
            t0_2 columnMeasurePolicy = f0_2.a(arrangement.j(), alignment.k(), currentComposer, 0);
            int columnKeyHash = Long.hashCode(ComposablesKt.b(currentComposer, 0));
            CompositionLocalMap columnLocalMap = currentComposer.r();
            o_2 columnMaterialized = d2.k_2.f(currentComposer, columnModifier);
            Function0 columnFactory = uiNode.b();
            if (currentComposer.j() == null) {
                ComposablesKt.d();
            }
            currentComposer.H();
            if (currentComposer.f()) {
                currentComposer.K(columnFactory);
            } else {
                currentComposer.s();
            }
            Composer columnUpdater = Updater.c(currentComposer);
            Updater.i(columnUpdater, columnMeasurePolicy, uiNode.f());
            Updater.i(columnUpdater, columnLocalMap, uiNode.h());
            Updater.d(columnUpdater, columnKeyHash, uiNode.c());
            Updater.g(columnUpdater, uiNode.a());
            Updater.i(columnUpdater, columnMaterialized, uiNode.g());
            l0.j0_2 columnScope = l0.j0_2.a;
            // Top line of the column gets 0.6F and the value 14, with no offset.
            ShimmerKt.ShimmerBox(w3_2.i(w3_2.g(modifierCompanion, 0.6F), z3.i_2.l(14)), null, 0L, 0L,
                    currentComposer, 6, 14);
            // Second line starts from a full-width chain with 8 as its offset.
            o_2 lineModifier = d3_2.r(w3_2.h(modifierCompanion, 0.0F, 1, null), 0.0F, z3.i_2.l(8), 0.0F, 0.0F, 13,
                    null);
            float lineHeight = 12;
            ShimmerKt.ShimmerBox(w3_2.i(lineModifier, z3.i_2.l(lineHeight)), null, 0L, 0L, currentComposer, 6, 14);
            // Last line repeats that chain with smallPadding (4) in place of 8, and shares
            // lineHeight 12 with the line above.
            ShimmerKt.ShimmerBox(w3_2.i(d3_2.r(w3_2.h(modifierCompanion, 0.0F, 1, null), 0.0F,
                    z3.i_2.l(smallPadding), 0.0F, 0.0F, 13, null), z3.i_2.l(lineHeight)),
                    null, 0L, 0L, currentComposer, 6, 14);
            // The two v() calls balance the two H() calls, the column first and the row second;
            // removing either one leaves the nesting unbalanced.
            currentComposer.v();
            currentComposer.v();
            if (ComposerKt.j()) {
                ComposerKt.m();
            }
        } else {
            currentComposer.L();
        }

        // When k() returns null, no lambda is registered; otherwise the lambda captures changed
        // and reruns this function with the composer it is given.
        ScopeUpdateScope scope = currentComposer.k();
        if (scope != null) {
            scope.updateScope((restartComposer, force) -> AidKitLoadingItem$lambda$7(changed, restartComposer,
                    (int) force));
        }

    }

    /**
     * Sets the low bit of changed before RecomposeScopeImplKt.a, so 0 becomes 1 and 6 becomes 7;
     * force is ignored.
     */
    private static final Unit AidKitLoadingItem$lambda$7(int changed, Composer composer, int force) {
        AidKitLoadingItem(composer, RecomposeScopeImplKt.a(changed | 1));
        return Unit.INSTANCE;
    }

    public static final void AidKitShimmerContent(Composer composer, int changed) {
        Composer currentComposer = composer.h(-207561491);
        if (currentComposer.p(changed != 0, changed & 1)) {
            if (ComposerKt.j()) {
                ComposerKt.traceEventStart(-207561491, changed, -1, "ru.sylalio.lanmenix.aidkit.aidkit.ui.AidKitShimmer (AidKitShimmer.kt:24)");
            }

            // Only the content lambda and the two trailing ints carry values here; the other
            // ShimmerProvider arguments are null or zero.
            ShimmerKt.ShimmerProvider(null, 0, 0.0F, 0.0F, AidKitShimmerSingletons.INSTANCE.getLambda(),
                    currentComposer, 24576, 15);
            if (ComposerKt.j()) {
                ComposerKt.m();
            }
        } else {
            currentComposer.L();
        }

        ScopeUpdateScope scope = currentComposer.k();
        if (scope != null) {
            scope.updateScope((restartComposer, force) -> AidKitShimmerContent$lambda$9(changed, restartComposer,
                    (int) force));
        }

    }

    /**
     * Same rerun path as the loading item's helper: changed | 1 goes through
     * RecomposeScopeImplKt.a.
     */
    private static final Unit AidKitShimmerContent$lambda$9(int changed, Composer composer, int force) {
        AidKitShimmerContent(composer, RecomposeScopeImplKt.a(changed | 1));
        return Unit.INSTANCE;
    }
}
