/*
 * Composable that draws a loading placeholder directly against the Compose runtime. A full-size,
 * vertically scrolling white column, rounded by 40 dp on two corners and padded by 16 dp, holds a
 * full-width box containing a thin circular shimmer bar. Placeholder content follows, passed to
 * showIf with visible. The body sits in a restart group: it is skipped when visible is unchanged
 * and the composer allows skipping. Otherwise it emits the column and box nodes, each closed by
 * its own endNode. Afterwards a restart lambda is registered so the runtime can re-run the
 * function with the same arguments.
 */
package app.offers.shimmer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.compose.JavaCompose;
import androidx.compose.foundation.ScrollKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.SizeKt;

import androidx.compose.ui.layout.MeasurePolicy;

import androidx.compose.ui.node.ComposeUiNode;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;

import ui.shimmer.ShimmerKt;

import app.chat.pharmacist.ColorTokens;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.ComposedModifierKt;


import app.ui.compose.VisibilityUtils;

public abstract class OffersShimmer {
    public static final void OffersShimmer(final boolean visible, Composer composer, final int changed) {
        int dirty = changed;
        // This key identifies the group across recompositions. endRestartGroup below has to run on
        // both the skip path and the body path.
        Composer restartComposer = composer.startRestartGroup(-161390923);
        // When the caller left the bits under mask 6 at zero, the composer is asked whether
        // visible changed: 4 means changed and 2 means the same. For example, changed 0 with an
        // unchanged visible gives dirty 2.
        if ((changed & 6) == 0) {
            dirty = (restartComposer.changed(visible) ? 4 : 2) | changed;
        }
        // The body is skipped only when dirty & 3 equals 2 and the composer is skipping. Dirty 2
        // can skip, while dirty 4 gives 0 and forces the body to run.
        if ((dirty & 3) != 2 || !restartComposer.getSkipping()) {
            // Trace start and trace end are both guarded by the same check, so they stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-161390923, dirty, -1, "com.example.store.catalogue.offers.ui.CatalogueOffersShimmer (CatalogueOffersShimmer.kt:30)");
            }
            Modifier.Companion companion = Modifier.Companion;
            // The column modifier is built from the inside out: fill max size, a white background
            // with the rounded shape, 16 dp padding, then vertical scrolling driven by a
            // remembered scroll state.
            Modifier filledModifier = SizeKt.fillMaxSize(companion, 1.0f);
            long white = ColorTokens.getColorWhite();
            float cornerRadius = 40;
            Modifier columnModifier = ScrollKt.verticalScroll(JavaCompose.padding(JavaCompose.background(filledModifier, white, JavaCompose.roundedCornerShape(JavaCompose.dp(cornerRadius), JavaCompose.dp(cornerRadius), 0.0f, 0.0f)), JavaCompose.dp(16), 0.0f), ScrollKt.rememberScrollState(0, restartComposer, 0, 1), true, null, false);
            Arrangement.Vertical verticalArrangement = Arrangement.INSTANCE.getTop();
            Alignment.Companion alignment = Alignment.Companion;
            // The column stacks its children from the top and aligns them to the start edge.
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(verticalArrangement, alignment.getStart(), restartComposer, 0);
            int columnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(restartComposer, 0);
            CompositionLocalMap columnLocalMap = restartComposer.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier(restartComposer, columnModifier);
            ComposeUiNode.Companion uiNode = ComposeUiNode.Companion;
            Function0 columnConstructor = uiNode.getConstructor();
            // The applier is checked before each node is emitted.
            if (restartComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            restartComposer.startReusableNode();
            // On first composition the node is created with the UI node constructor. On later
            // passes the existing node is reused instead.
            if (restartComposer.getInserting()) {
                restartComposer.createNode(columnConstructor);
            } else {
                restartComposer.useNode();
            }
            Composer columnUpdater = restartComposer;
            // The measure policy, composition locals, key hash and materialized modifier are
            // written onto the open node through ComposeUiNode's setters.
            JavaCompose.set(columnUpdater, columnPolicy, uiNode.getSetMeasurePolicy());
            JavaCompose.set(columnUpdater, columnLocalMap, uiNode.getSetResolvedCompositionLocals());
            JavaCompose.set(columnUpdater, columnKeyHash, uiNode.getSetCompositeKeyHash());
            JavaCompose.set(columnUpdater, columnMaterialized, uiNode.getSetModifier());
            ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
            // The inner box fills the width, and its measure policy places children at the top
            // start.
            Modifier boxModifier = JavaCompose.fillMaxWidth(companion);
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.getTopStart(), false);
            int boxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(restartComposer, 0);
            CompositionLocalMap boxLocalMap = restartComposer.getCurrentCompositionLocalMap();
            Modifier boxMaterialized = ComposedModifierKt.materializeModifier(restartComposer, boxModifier);
            Function0 boxConstructor = uiNode.getConstructor();
            if (restartComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            restartComposer.startReusableNode();
            if (restartComposer.getInserting()) {
                restartComposer.createNode(boxConstructor);
            } else {
                restartComposer.useNode();
            }
            Composer boxUpdater = restartComposer;
            JavaCompose.set(boxUpdater, boxPolicy, uiNode.getSetMeasurePolicy());
            JavaCompose.set(boxUpdater, boxLocalMap, uiNode.getSetResolvedCompositionLocals());
            JavaCompose.set(boxUpdater, boxKeyHash, uiNode.getSetCompositeKeyHash());
            JavaCompose.set(boxUpdater, boxMaterialized, uiNode.getSetModifier());
            // The shimmer bar gets 8 dp of padding, is centered at the top of the box, and is 48
            // dp wide and 1 dp tall, with a circle shape.
            ShimmerKt.ShimmerBox(JavaCompose.height(JavaCompose.width(BoxScopeInstance.INSTANCE.align(JavaCompose.padding(companion, 0.0f, JavaCompose.dp(8), 0.0f, 0.0f), alignment.getTopCenter()), JavaCompose.dp(48)), JavaCompose.dp(1)), RoundedCornerShapeKt.getCircleShape(), 0L, 0L, restartComposer, 0, 12);
            // Closing the box here makes the placeholder content below a sibling of the box inside
            // the column.
            restartComposer.endNode();
            // Forwards only the bits recorded for visible, masked with 0xe, combined with 0x30.
            VisibilityUtils.showIf(visible, OffersShimmerComposables.INSTANCE.getPlaceholderContent(), restartComposer, dirty & 0xe | 0x30);
            // Closes the column node that the first startReusableNode opened.
            restartComposer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Nothing changed, so the nodes emitted earlier are left as they are.
            restartComposer.skipToGroupEnd();
        }
        // When the scope is non-null, it receives a lambda that calls this function again with the
        // captured visible and changed values.
        ScopeUpdateScope updateScope = restartComposer.endRestartGroup();
        if (updateScope != null) {
            updateScope.updateScope((nextComposer, nextChanged) -> recompose(visible, changed, nextComposer, nextChanged.intValue()));
        }
    }

    /**
     * Ignores nextChanged, reuses the captured arguments, and sets bit 0 of changed before passing
     * it through updateChangedFlags.
     */
    private static final Unit recompose(boolean visible, int changed, Composer composer, int nextChanged) {
        OffersShimmer(visible, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
