/*
 * Builds shimmer placeholders for an order detail screen. OrderDetailScreenShimmer passes a screen
 * modifier, two lambdas from ShimmerComposables and a shadow color to v7_2.o.
 * OrderDetailRowShimmer forwards to a private renderer that lays out a row node holding two
 * ShimmerBox placeholders. Both use restart groups: shouldExecute decides whether the body runs,
 * otherwise they skip to the group end, and when the composer returns a restart scope they
 * register a lambda that re-enters them.
 */
package app.ui.orderdetail;

import a3.t0_2;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;

import app.chat.pharmacist.ColorTokens;

import c3.g_2;

import d2.e_2;
import d2.k_2;
import d2.o_2;

import ui.shadow.f_2;

import i1.v7_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import l0.d3_2;
import l0.j_2;
import l0.p3_2;
import l0.t3_2;
import l0.w3_2;
import l0.w4_2;

import ui.shimmer.ShimmerKt;

import z3.i_2;

public abstract class OrderDetailScreenShimmerKt {
    private static final void renderOrderDetailRowShimmer(
            o_2 modifier,
            Composer composer,
            int changedFlags,
            int defaultsFlags
    ) {
        int mergedFlags;
        Composer finalComposer = composer.startRestartGroup(355708967);
        // Bit 1 of defaultsFlags marks modifier as omitted, so its change bits become 6 and the
        // body replaces it with o_2.l0_3. Otherwise the composer checks modifier and records 4 if
        // it changed, 2 if not.
        if ((defaultsFlags & 1) != 0) {
            mergedFlags = changedFlags | 6;
        } else if ((changedFlags & 6) == 0) {
            mergedFlags = changedFlags | (finalComposer.changed(modifier) ? 4 : 2);
        } else {
            mergedFlags = changedFlags;
        }
        // shouldExecute receives whether modifier's bits differ from 2, plus the low bit of the
        // flags.
        if (finalComposer.shouldExecute((mergedFlags & 3) != 2, mergedFlags & 1)) {
            if ((defaultsFlags & 1) != 0) {
                modifier = o_2.l0_3;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(355708967, mergedFlags, -1, "com.example.storeapp.profile.compose.orders.detail.ui.OrderDetailRowShimmer (OrderDetailScreenShimmer.kt:138)");
            }
            // e_2.a.i() and j_2.a.i() feed the measure policy from p3_2.b, with 48 as its flags.
            e_2.c_2 verticalAlignment = e_2.a.i();
            t0_2 measurePolicy = p3_2.b(j_2.a.i(), verticalAlignment, finalComposer, 48);
            // Long.hashCode folds the 64-bit key hash into an int by xoring its halves, e.g.
            // 0x100000001L becomes 0.
            int compositeKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(finalComposer, 0));
            CompositionLocalMap localMap = finalComposer.getCurrentCompositionLocalMap();
            o_2 materializedModifier = k_2.f(finalComposer, modifier);
            g_2.a_2 uiNode = g_2.h0;
            Function0 constructor = uiNode.b();
            // invalidApplier is called when no applier is attached; the node is then created on
            // first composition or reused on later ones.
            if (finalComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            finalComposer.startReusableNode();
            if (finalComposer.getInserting()) {
                finalComposer.createNode(constructor);
            } else {
                finalComposer.useNode();
            }
            // Measure policy, locals, key hash and modifier are written to the node between node
            // start and endNode.
            Composer updater = Updater.c(finalComposer);
            Updater.i(updater, measurePolicy, uiNode.f());
            Updater.i(updater, localMap, uiNode.h());
            Updater.d(updater, compositeKeyHash, uiNode.c());
            Updater.g(updater, uiNode.a());
            Updater.i(updater, materializedModifier, uiNode.g());
            t3_2 rowScope = t3_2.a;
            o_2.a_2 modifierCompanion = o_2.l0_3;
            float baseSize = 16;
            // The first box is built from 16 dp and 40 dp values with zero flags; the second from
            // 16 dp, 14 dp and 0.6F with flags 6; both pass a default mask of 14.
            ShimmerKt.ShimmerBox(w3_2.s(f_2.a(modifierCompanion, s0.g_2.c(i_2.l(baseSize))), i_2.l(40)), null, 0L, 0L, finalComposer, 0, 14);
            ShimmerKt.ShimmerBox(w3_2.g(w3_2.i(d3_2.r(modifierCompanion, i_2.l(baseSize), 0.0F, 0.0F, 0.0F, 14, null), i_2.l(14)), 0.6F), null, 0L, 0L,
                    finalComposer, 6, 14);
            finalComposer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            finalComposer.skipToGroupEnd();
        }
        // Captures the resolved modifier, so a restart reuses o_2.l0_3 if the default was taken.
        ScopeUpdateScope endRestartGroup = finalComposer.endRestartGroup();
        if (endRestartGroup != null) {
            o_2 modifierVal = modifier;
            endRestartGroup.updateScope((nextComposer, flags) -> OrderDetailRowShimmer$lambda$3(
                    modifierVal,
                    changedFlags,
                    defaultsFlags,
                    (Composer) nextComposer,
                    (int) flags
            ));
        }
    }

    /**
     * Restart entry: reruns the row with the original flags plus the low bit, passed through
     * updateChangedFlags.
     */
    private static final Unit OrderDetailRowShimmer$lambda$3(o_2 param0, int param1, int param2, Composer param3, int param4) {
        renderOrderDetailRowShimmer(param0, param3, RecomposeScopeImplKt.updateChangedFlags(param1 | 1), param2);
        return Unit.INSTANCE;
    }

    public static final void OrderDetailScreenShimmer(Composer composer, int changedFlags) {
        Composer finalComposer = composer.startRestartGroup(1599579268);
        // With no parameters, any nonzero changedFlags counts as a reason to run; the low bit is
        // passed as well.
        if (finalComposer.shouldExecute(changedFlags != 0, changedFlags & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1599579268, changedFlags, -1, "com.example.storeapp.profile.compose.orders.detail.ui.OrderDetailScreenShimmer (OrderDetailScreenShimmer.kt:35)");
            }
            o_2 screenModifier = w4_2.i(w3_2.f(o_2.l0_3, 0.0F, 1, null));
            long colorShadowMedium2 = ColorTokens.getColorShadowMedium();
            ShimmerComposables shimmerComposables = ShimmerComposables.INSTANCE;
            // The screen modifier is the first argument, the two lambdas fill the third and
            // eighteenth slots, and the shadow color is the sixteenth.
            v7_2.o(screenModifier, null, shimmerComposables.getOrderDetailShimmerLambda(), null, null, null, 0, false, null, false, null, 0.0F, 0L, 0L, 0L, colorShadowMedium2, 0L, shimmerComposables.getItemShimmerLambda(),
                    finalComposer, 384, 12582912, 98298);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            finalComposer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = finalComposer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((nextComposer, flags) -> OrderDetailScreenShimmer$lambda$1(
                    changedFlags,
                    (Composer) nextComposer,
                    (int) flags
            ));
        }
    }

    /**
     * Restart entry for the screen: reruns it with the original flags plus the low bit.
     */
    private static final Unit OrderDetailScreenShimmer$lambda$1(int param0, Composer param1, int param2) {
        OrderDetailScreenShimmer(param1, RecomposeScopeImplKt.updateChangedFlags(param0 | 1));
        return Unit.INSTANCE;
    }

    /**
     * Public entry that forwards all arguments unchanged to the private renderer.
     */
    public static final void OrderDetailRowShimmer(o_2 modifier, Composer composer, int changedFlags, int defaultsFlags) {
        renderOrderDetailRowShimmer(modifier, composer, changedFlags, defaultsFlags);
    }
}
