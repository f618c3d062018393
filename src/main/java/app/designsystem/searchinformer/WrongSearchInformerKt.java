/*
 * Draws a rounded, shaded card: a column whose first child is a row holding an icon and a title
 * string, followed by a subtitle slot driven by VisibilityUtils.showIf. The mode selects the title
 * resource and decides whether the subtitle flag is true. WrongSearchInformer follows the Compose
 * runtime's restartable protocol: it records in a bit mask which arguments changed, skips its body
 * when nothing changed and the composer allows skipping, builds its layout nodes directly through
 * the composer, and registers itself to be called again when its scope is invalidated.
 */
package app.designsystem.searchinformer;

import androidx.compose.runtime.ComposablesKt;

import app.compose.JavaCompose;

import androidx.compose.ui.layout.MeasurePolicy;

import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.chat.pharmacist.ColorTokens;
import app.chat.pharmacist.Typography;

import app.resources2.DrawableIds;
import app.resources2.StringRes;

import app.ui.compose.VisibilityUtils;

import androidx.compose.foundation.ImageKt;

import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

import androidx.compose.ui.draw.ClipKt;

import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;

import androidx.compose.ui.text.TextStyle;

import androidx.compose.ui.Alignment;

import androidx.compose.ui.node.ComposeUiNode;

/* compiled from: WrongSearchInformer.kt */
public abstract class WrongSearchInformerKt {
    /**
     * changed carries the caller's per-argument state, under mask 6 for modifier and mask 48 for
     * mode; defaults bit value 1 means use Modifier.Companion and bit value 2 means use
     * FILTERS_SEARCH. A null mode is accepted and gets the text-search title.
     */
    public static final void WrongSearchInformer(Modifier modifier, SearchInformerMode mode, Composer composer, final int changed, final int defaults) {
        int $dirty = changed;
        Composer $composer2 = composer.startRestartGroup(137316109);
        int defaults1 = defaults & 1;
        Modifier modifier2;
        // A defaulted modifier is marked 6 so no comparison is made; otherwise, only when the
        // caller left its state at 0, composer.changed compares it with the value stored on the
        // previous pass and records 4 for different or 2 for same.
        if (defaults1 != 0) {
            $dirty = changed | 6;
            modifier2 = modifier;
        } else if ((changed & 6) == 0) {
            modifier2 = modifier;
            $dirty = ($composer2.changed(modifier) ? 4 : 2) | changed;
        } else {
            modifier2 = modifier;
        }
        int defaults2 = defaults & 2;
        if (defaults2 != 0) {
            $dirty |= 48;
        } else if ((changed & 48) == 0) {
            // Compares mode by ordinal, with -1 standing for null, recording 32 when it differs
            // and 16 when it matches.
            $dirty |= $composer2.changed(mode == null ? -1 : mode.ordinal()) ? 32 : 16;
        }
        SearchInformerMode mode2;
        // Mask 19 keeps bit 0 plus the low bit of each argument's state, and the body is skipped
        // only when the result is 18 and the composer is skipping. Example: defaults 3 and changed
        // 0 give $dirty 54, and 54 & 19 is 18, so a skipping composer skips; a changed modifier
        // with an unchanged mode gives 4 | 16 = 20, and 20 & 19 is 16, so the body runs.
        if (((($dirty & 19) != 18) || !$composer2.getSkipping())) {
            // Defaults are substituted only inside the running branch, so the skip branch keeps
            // the raw arguments for the restart lambda.
            if (defaults1 != 0) {
                modifier2 = Modifier.Companion;
            }
            if (defaults2 != 0) {
                mode2 = SearchInformerMode.FILTERS_SEARCH;
            } else {
                mode2 = mode;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(137316109, $dirty, -1, "com.example.store.designsystem.compose.searchinformer.WrongSearchInformer (WrongSearchInformer.kt:27)");
            }
            // This one value serves as the corner radius, the outer padding and the title's side
            // gap.
            float padding = 16;
            // Clipped to a rounded shape, filled with the shadow color and padded on every side.
            Modifier modifier3 = JavaCompose.padding(JavaCompose.background(ClipKt.clip(modifier2, JavaCompose.roundedCornerShape(JavaCompose.dp(padding))), ColorTokens.getColorShadowMedium2()), JavaCompose.dp(padding), JavaCompose.dp(padding));
            // The column's measure policy, composite key hash, composition locals and materialized
            // modifier are all computed before its node is started, then written into that node
            // below.
            Arrangement arrangement = Arrangement.INSTANCE;
            Arrangement.Vertical outerArrangement = arrangement.getTop();
            Alignment.Companion alignmentCompanion = Alignment.Companion;
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(outerArrangement, alignmentCompanion.getStart(), $composer2, 0);
            int iHashCode = ComposablesKt.getCurrentCompositeKeyHash($composer2, 0);
            CompositionLocalMap compositionLocalMapR = $composer2.getCurrentCompositionLocalMap();
            Modifier modifierComposed = ComposedModifierKt.materializeModifier($composer2, modifier3);
            ComposeUiNode.Companion composeUiNode = ComposeUiNode.Companion;
            Function0 nodeFactory = composeUiNode.getConstructor();
            // Without an applier the composer cannot create layout nodes, so invalidApplier is
            // called before any node work.
            if ($composer2.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            // On the first pass getInserting is true and a new layout node is built from the
            // constructor; on later passes the existing node is reused and only the set calls
            // below update it.
            $composer2.startReusableNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(nodeFactory);
            } else {
                $composer2.useNode();
            }
            Composer updater = $composer2;
            // These four set calls push measure policy, locals, key hash and modifier into the
            // current node; they must run after the node is started and before any child is
            // emitted.
            JavaCompose.set(updater, measurePolicy, composeUiNode.getSetMeasurePolicy());
            JavaCompose.set(updater, compositionLocalMapR, composeUiNode.getSetResolvedCompositionLocals());
            JavaCompose.set(updater, iHashCode, composeUiNode.getSetCompositeKeyHash());
            JavaCompose.set(updater, modifierComposed, composeUiNode.getSetModifier());
            ColumnScopeInstance outerScope = ColumnScopeInstance.INSTANCE;
            Alignment.Vertical rowAlignment = alignmentCompanion.getCenterVertically();
            Modifier modifierCompanion = Modifier.Companion;
            // Icon and title laid out side by side.
            MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(arrangement.getStart(), rowAlignment, $composer2, 48);
            // The row repeats the column's node steps with its own policy (start arrangement,
            // vertical centering) and a bare Modifier.Companion, so it adds no size or padding of
            // its own.
            int rowHashCode = ComposablesKt.getCurrentCompositeKeyHash($composer2, 0);
            CompositionLocalMap rowLocalMap = $composer2.getCurrentCompositionLocalMap();
            Modifier rowModifier = ComposedModifierKt.materializeModifier($composer2, modifierCompanion);
            Function0 rowNodeFactory = composeUiNode.getConstructor();
            if ($composer2.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            $composer2.startReusableNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(rowNodeFactory);
            } else {
                $composer2.useNode();
            }
            Composer rowUpdater = $composer2;
            JavaCompose.set(rowUpdater, rowMeasurePolicy, composeUiNode.getSetMeasurePolicy());
            JavaCompose.set(rowUpdater, rowLocalMap, composeUiNode.getSetResolvedCompositionLocals());
            JavaCompose.set(rowUpdater, rowHashCode, composeUiNode.getSetCompositeKeyHash());
            JavaCompose.set(rowUpdater, rowModifier, composeUiNode.getSetModifier());
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            // The icon from DrawableIds.informerIcon is the row's first child, placed before the
            // title.
            ImageKt.Image(PainterResources_androidKt.painterResource(DrawableIds.informerIcon, $composer2, 0), "", null, null, null, 0.0f, null, $composer2, 48, 124);
            // FILTERS_SEARCH selects wrongSearchFiltersTitle; TEXT_SEARCH,
            // TEXT_SEARCH_WITH_SUBTITLE and a null mode all get wrongSearchTextTitle.
            String text = StringResources_androidKt.stringResource(mode2 == SearchInformerMode.FILTERS_SEARCH ? StringRes.wrongSearchFiltersTitle : StringRes.wrongSearchTextTitle, $composer2, 0);
            // Only one of the four sides gets the 16 dp gap; the other three are zero.
            Modifier modifier4 = JavaCompose.padding(modifierCompanion, JavaCompose.dp(padding), JavaCompose.dp(0), JavaCompose.dp(0), JavaCompose.dp(0));
            TextStyle bodyMedium = Typography.INSTANCE.getBodyMedium();
            JavaCompose.text(text, modifier4, ColorTokens.getColorDisabled(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyMedium, $composer2, 432, 1572864, 65528);
            // Closes the row; each endNode() must pair with an earlier startReusableNode(), row
            // first, then the column.
            $composer2.endNode();
            // Runs after the row's endNode and before the column's, so whatever showIf emits
            // becomes a column child below the row; the flag is true only for
            // TEXT_SEARCH_WITH_SUBTITLE.
            VisibilityUtils.showIf(mode2 == SearchInformerMode.TEXT_SEARCH_WITH_SUBTITLE, SearchInformerSingletons.INSTANCE.getWrongSearchInformerContent(), $composer2, 48);
            $composer2.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping leaves the existing nodes as they are and keeps the raw arguments for the
            // restart lambda.
            $composer2.skipToGroupEnd();
            mode2 = mode;
        }
        // Closes the group opened by startRestartGroup; when a scope is returned, the lambda
        // registered on it re-runs this function on invalidation, and when null is returned
        // nothing is registered.
        ScopeUpdateScope end$iv = $composer2.endRestartGroup();
        if (end$iv != null) {
            // Captures the resolved modifier and mode but also passes the original defaults, so
            // defaulted arguments are substituted again on every restart.
            final Modifier restartModifier = modifier2;
            final SearchInformerMode restartMode = mode2;
            end$iv.updateScope(new Function2() {
                @Override
                public Object invoke(Object composer2, Object changed2) {
                    // Sets bit 0 of the caller's original changed mask before updateChangedFlags
                    // adjusts it for the restarted call.
                    WrongSearchInformerKt.WrongSearchInformer(restartModifier, restartMode, (Composer) composer2, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                    return Unit.INSTANCE;
                }
            });
        }
    }
}
