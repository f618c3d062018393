package app.offers.shimmer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.l3_2;
import androidx.compose.runtime.m_2;

import foundation.Backgrounds;
import foundation.Scrolling;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import layout.Arrangement;
import layout.BoxScopeInstance;
import layout.Boxes;
import layout.ColumnScopeInstance;
import layout.Columns;
import layout.Fills;
import layout.Paddings;
import layout.Sizes;

import measure.MeasurePolicy;

import node.ComposeUiNode;

import shape.Shapes;

import ui.shimmer.ShimmerKt;

import app.chat.pharmacist.ColorTokens;

import ui.Alignment;
import ui.Modifier;
import ui.ModifierMaterializer;

import unit.Dp;

import app.ui.compose.VisibilityUtils;

public abstract class OffersShimmer {
    public static final void OffersShimmer(final boolean visible, Composer composer, final int changed) {
        int dirty = changed;
        Composer restartComposer = composer.h(-161390923);
        // If the caller has not settled the visible bit, it is set here: 4 when visible changed
        // since the last composition, 2 when not.
        if ((changed & 6) == 0) {
            dirty = (restartComposer.a(visible) ? 4 : 2) | changed;
        }
        // Composition is skipped only when the low bits say the inputs are stable and skipping is
        // allowed; otherwise the tree is built.
        if (restartComposer.p((dirty & 3) != 2, dirty & 1)) {
            if (ComposerKt.j()) {
                ComposerKt.n(-161390923, dirty, -1, "com.example.store.catalogue.offers.ui.CatalogueOffersShimmer (CatalogueOffersShimmer.kt:30)");
            }
            Modifier.Companion companion = Modifier.Companion;
            Modifier filledModifier = Fills.fill(companion);
            long white = ColorTokens.getColorWhite();
            float cornerRadius = 40;
            // Rounded top corners of 40 dp, bottom corners square, on a white fill with 16 dp
            // horizontal padding, then vertical scroll starting at 0.
            Modifier columnModifier = Scrolling.verticalScroll(Paddings.symmetricPadding(Backgrounds.background(filledModifier, white, Shapes.roundedCorners(Dp.of(cornerRadius), Dp.of(cornerRadius), 0.0f, 0.0f, 12, null)), Dp.of(16), 0.0f, 2, null), Scrolling.rememberScrollState(0, restartComposer, 0, 1), false, null, false, 12, null);
            Arrangement.Vertical verticalArrangement = Arrangement.INSTANCE.getTop();
            Alignment.Companion alignment = Alignment.Companion;
            MeasurePolicy columnPolicy = Columns.measurePolicy(verticalArrangement, alignment.getStart(), restartComposer, 0);
            int columnKeyHash = Long.hashCode(m_2.b(restartComposer, 0));
            CompositionLocalMap columnLocalMap = restartComposer.r();
            Modifier columnMaterialized = ModifierMaterializer.materialize(restartComposer, columnModifier);
            ComposeUiNode.Companion uiNode = ComposeUiNode.Companion;
            Function0 columnConstructor = uiNode.getConstructor();
            // A node can only be emitted inside an applier; without one this call reports the
            // error.
            if (restartComposer.j() == null) {
                m_2.d();
            }
            restartComposer.H();
            // While inserting, a new node is made; otherwise the existing one is reused.
            if (restartComposer.f()) {
                restartComposer.K(columnConstructor);
            } else {
                restartComposer.s();
            }
            // Policy, locals, key hash, after-insert and modifier are set in this order for the
            // column and again for the box.
            Composer columnUpdater = Updater.c(restartComposer);
            Updater.i(columnUpdater, columnPolicy, uiNode.getSetMeasurePolicy());
            Updater.i(columnUpdater, columnLocalMap, uiNode.getSetCompositionLocalMap());
            Updater.d(columnUpdater, columnKeyHash, uiNode.getSetCompositeKeyHash());
            Updater.g(columnUpdater, uiNode.getAfterInsert());
            Updater.i(columnUpdater, columnMaterialized, uiNode.getSetModifier());
            ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
            Modifier boxModifier = Sizes.fillMaxWidth(companion, 0.0f, 1, null);
            MeasurePolicy boxPolicy = Boxes.measurePolicy(alignment.getTopStart(), false);
            int boxKeyHash = Long.hashCode(m_2.b(restartComposer, 0));
            CompositionLocalMap boxLocalMap = restartComposer.r();
            Modifier boxMaterialized = ModifierMaterializer.materialize(restartComposer, boxModifier);
            Function0 boxConstructor = uiNode.getConstructor();
            if (restartComposer.j() == null) {
                m_2.d();
            }
            restartComposer.H();
            if (restartComposer.f()) {
                restartComposer.K(boxConstructor);
            } else {
                restartComposer.s();
            }
            Composer boxUpdater = Updater.c(restartComposer);
            Updater.i(boxUpdater, boxPolicy, uiNode.getSetMeasurePolicy());
            Updater.i(boxUpdater, boxLocalMap, uiNode.getSetCompositionLocalMap());
            Updater.d(boxUpdater, boxKeyHash, uiNode.getSetCompositeKeyHash());
            Updater.g(boxUpdater, uiNode.getAfterInsert());
            Updater.i(boxUpdater, boxMaterialized, uiNode.getSetModifier());
            // A 48 by 1 dp circle, 8 dp below the top and centred, drawn by the shimmer.
            ShimmerKt.ShimmerBox(Sizes.height(Sizes.width(BoxScopeInstance.INSTANCE.align(Paddings.padding(companion, 0.0f, Dp.of(8), 0.0f, 0.0f, 13, null), alignment.getTopCenter()), Dp.of(48)), Dp.of(1)), Shapes.getCircle(), 0L, 0L, restartComposer, 0, 12);
            // Closes the box; the second close below ends the column, so the visible content sits
            // inside the column, after the box.
            restartComposer.v();
            // Passes the visible bits from dirty and marks the content lambda as stable.
            VisibilityUtils.showIf(visible, OffersShimmerLambdas.INSTANCE.getContent(), restartComposer, dirty & 0xe | 0x30);
            restartComposer.v();
            if (ComposerKt.j()) {
                ComposerKt.m();
            }
        } else {
            restartComposer.L();
        }
        // Recomposition calls back with the original changed bits and 1 set to force it.
        ScopeUpdateScope updateScope = restartComposer.k();
        if (updateScope != null) {
            updateScope.a((nextComposer, nextChanged) -> recompose(visible, changed, (Composer) nextComposer, ((Integer) nextChanged).intValue()));
        }
    }

    private static final Unit recompose(boolean visible, int changed, Composer composer, int nextChanged) {
        OffersShimmer(visible, composer, l3_2.a(changed | 1));
        return Unit.INSTANCE;
    }
}
