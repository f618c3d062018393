/*
 * Renders a sample list of counters: a column that takes 40% of the available width, an optional
 * title, and then one row for each counter type. Each row shows the type's title and a Counter
 * with the shared rating and size. showCounterList is the public entry and passes straight to
 * counterList. counterList records which of its four arguments changed, resolves defaults, and
 * emits the column node and its rows through the Composer. When Compose restarts the group,
 * updateCounterList calls counterList again with the captured arguments and the original
 * defaultMask, so defaults are resolved the same way on every pass.
 */
package lanritia.screen;

import androidx.compose.ui.layout.MeasurePolicy;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;

import androidx.compose.ui.node.ComposeUiNode;

import app.ui.compose.VisibilityUtils;

import counter.CounterSize;
import counter.CounterKt;
import counter.CounterType;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

import app.chat.pharmacist.ColorTokens;
import app.chat.pharmacist.Typography;

import app.compose.JavaCompose;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;

import androidx.compose.ui.text.TextStyle;

import androidx.compose.runtime.internal.ComposableLambdaKt;


public abstract class CounterSampleScreenKt {
    /**
     * In defaultMask, bits 1, 2, 4 and 8 mark label, modifier, status and rating as omitted.
     * changed holds a three-bit state for each argument starting at bit 1, and bit 0 forces the
     * body to run.
     */
    private static final void counterList(String label, Modifier modifier, CounterSize status, int rating, Composer composer, int changed, int defaultMask) {
        // dirty starts as the caller's flags, and each argument whose state is uncertain (slot
        // bits 0) is then filled in by asking the composer.
        int dirty = changed;
        Composer composer2 = composer.startRestartGroup(-959506594);
        int labelDefault = defaultMask & 1;
        String label2;
        // An omitted label is marked 6, so it is never compared. An uncertain label records 4 if
        // the composer reports a change and 2 if not.
        if (labelDefault != 0) {
            dirty = changed | 6;
            label2 = label;
        } else if ((changed & 6) == 0) {
            label2 = label;
            dirty = (composer2.changed(label) ? 4 : 2) | changed;
        } else {
            label2 = label;
        }
        int modifierDefault = defaultMask & 2;
        Modifier modifier2;
        if (modifierDefault != 0) {
            dirty |= 48;
            modifier2 = modifier;
        } else if ((changed & 48) == 0) {
            modifier2 = modifier;
            dirty |= composer2.changed(modifier) ? 32 : 16;
        } else {
            modifier2 = modifier;
        }
        int statusDefault = defaultMask & 4;
        if (statusDefault != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            // The enum is compared by ordinal and null maps to -1, so a null status is never
            // dereferenced here.
            dirty |= composer2.changed(status == null ? -1 : status.ordinal()) ? 256 : 128;
        }
        int ratingDefault = defaultMask & 8;
        if (ratingDefault != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            dirty |= composer2.changed(rating) ? 2048 : 1024;
        }
        CounterSize status2;
        // The mask 1171 picks bit 0 plus the "same" bit of each slot (2, 16, 128, 1024). For
        // example, all four arguments unchanged gives 1170, and the list may then skip. A changed
        // rating sets 2048 instead of 1024, the test gives 146, and the body runs.
        if ((dirty & 1171) != 1170 || !composer2.getSkipping()) {
            // Resolve default arguments
            if (labelDefault != 0) {
                label2 = "";
            }
            if (modifierDefault != 0) {
                modifier2 = Modifier.Companion;
            }
            if (statusDefault != 0) {
                status2 = CounterSize.M;
            } else {
                status2 = status;
            }
            if (ratingDefault != 0) {
                rating = 0;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-959506594, dirty, -1, "com.example.app.designsystemsample.screen.CounterList (CounterSampleScreen.kt:73)");
            }
            // The list is fixed, so exactly three rows are emitted whatever the arguments are.
            Iterable itemsToInclude = CollectionsKt.listOf(new CounterType[]{CounterType.PRIMARY, CounterType.SECONDARY, CounterType.DISABLED});
            // The 0.4 fraction is added on top of whatever modifier the caller supplied.
            Modifier columnModifier = SizeKt.fillMaxWidth(modifier2, 0.4F);
            MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(JavaCompose.spacedBy(JavaCompose.dp(36)), Alignment.Companion.getStart(), composer2, 6);
            int currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer2, 0);
            CompositionLocalMap currentCompositionLocalMap = composer2.getCurrentCompositionLocalMap();
            Modifier materialize = ComposedModifierKt.materializeModifier(composer2, columnModifier);
            ComposeUiNode.Companion composeUiNodeCompanion = ComposeUiNode.Companion;
            Function0 constructor = composeUiNodeCompanion.getConstructor();
            // Node emission needs this order: check the applier, start a reusable node, create it
            // on first insertion or reuse the existing one, set the measure policy, locals, key
            // hash and modifier, emit the children, then call endNode.
            if (composer2.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            composer2.startReusableNode();
            if (composer2.getInserting()) {
                composer2.createNode(constructor);
            } else {
                composer2.useNode();
            }
            Composer composerUpdater = composer2;
            JavaCompose.set(composerUpdater, columnMeasurePolicy, composeUiNodeCompanion.getSetMeasurePolicy());
            JavaCompose.set(composerUpdater, currentCompositionLocalMap, composeUiNodeCompanion.getSetResolvedCompositionLocals());
            JavaCompose.set(composerUpdater, currentCompositeKeyHash, composeUiNodeCompanion.getSetCompositeKeyHash());
            JavaCompose.set(composerUpdater, materialize, composeUiNodeCompanion.getSetModifier());
            ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
            // The default empty label makes this false.
            boolean hasLabel = label2.length() > 0;
            // label2 is reassigned above, so it is not effectively final; this copy lets the
            // lambda capture it.
            String shownLabel = label2;
            // The remembered lambda's key -181198864 matches the trace key in counterLabel, which
            // draws the title text.
            VisibilityUtils.showIf(hasLabel, (Function2) ComposableLambdaKt.rememberComposableLambda(-181198864, true, (Function2<Composer, Integer, Unit>) (composer3, changed3) -> counterLabel(shownLabel, composer3, changed3), composer2, 54), composer2, 48);
            // The loop of rows sits inside one replace group keyed -184252125, which
            // endReplaceGroup closes after the last row.
            composer2.startReplaceGroup(-184252125);
            // One row per counter type
            for (CounterType item : (Iterable<CounterType>) itemsToInclude) {
                Modifier.Companion modifierCompanion = Modifier.Companion;
                Modifier rowModifier = SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
                Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
                MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer2, 48);
                int currentCompositeKeyHash2 = ComposablesKt.getCurrentCompositeKeyHash(composer2, 0);
                CompositionLocalMap currentCompositionLocalMap2 = composer2.getCurrentCompositionLocalMap();
                Modifier materialize2 = ComposedModifierKt.materializeModifier(composer2, rowModifier);
                ComposeUiNode.Companion composeUiNodeCompanion2 = ComposeUiNode.Companion;
                Function0 constructor2 = composeUiNodeCompanion2.getConstructor();
                if (composer2.getApplier() == null) {
                    ComposablesKt.invalidApplier();
                }
                composer2.startReusableNode();
                if (composer2.getInserting()) {
                    composer2.createNode(constructor2);
                } else {
                    composer2.useNode();
                }
                Composer composerUpdater2 = composer2;
                JavaCompose.set(composerUpdater2, rowMeasurePolicy, composeUiNodeCompanion2.getSetMeasurePolicy());
                JavaCompose.set(composerUpdater2, currentCompositionLocalMap2, composeUiNodeCompanion2.getSetResolvedCompositionLocals());
                JavaCompose.set(composerUpdater2, currentCompositeKeyHash2, composeUiNodeCompanion2.getSetCompositeKeyHash());
                JavaCompose.set(composerUpdater2, materialize2, composeUiNodeCompanion2.getSetModifier());
                // With weight 1 and fill true, the title takes all the width the Counter leaves,
                // and the Counter sits at the row's end.
                Modifier weightModifier = RowScopeInstance.INSTANCE.weight(modifierCompanion, 1.0F, true);
                String name = item.getTitle();
                TextStyle textStyle = Typography.INSTANCE.getBodyMediumStrong();
                JavaCompose.text(name, weightModifier, ColorTokens.getColorSuccess(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer2, 0, 0, 65528);
                // Every row passes the same rating and status2, so only the counter type differs
                // between rows.
                CounterKt.Counter(rating, item, status2, null, composer2, 0, 8);
                // Closes the row node opened in this iteration; the column's endNode follows after
                // the loop.
                composer2.endNode();
            }
            composer2.endReplaceGroup();
            composer2.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer2.skipToGroupEnd();
            // On the skip path, status2 keeps the raw argument, which may be null when its default
            // bit is set. The restart resolves it again from defaultMask.
            status2 = status;
        }
        ScopeUpdateScope endRestartGroup = composer2.endRestartGroup();
        if (endRestartGroup != null) {
            // These are final copies for the restart lambda, because Java needs effectively final
            // locals and these were reassigned.
            String label3 = label2;
            Modifier modifier3 = modifier2;
            CounterSize status3 = status2;
            int rating3 = rating;
            // The restart receives the caller's changed, not dirty. updateCounterList sets bit 0
            // on it, which makes the 1171 test fail, so the body runs.
            endRestartGroup.updateScope((composer3, changed3) -> updateCounterList(label3, modifier3, status3, rating3, changed, defaultMask, composer3, changed3));
        }
    }

    /**
     * Draws the list title in titleSmall style with the info color. It skips on the same low-bits
     * rule as the other bodies.
     */
    private static final Unit counterLabel(String label, Composer composer, int changed) {
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-181198864, changed, -1, "com.example.app.designsystemsample.screen.CounterList.<anonymous>.<anonymous> (CounterSampleScreen.kt:80)");
            }
            TextStyle textStyle = Typography.INSTANCE.getTitleSmall();
            JavaCompose.text(label, null, ColorTokens.getColorInfo(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65530);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * updateChanged from the scope is ignored; the flags come from the changed value captured at
     * the earlier call.
     */
    private static final Unit updateCounterList(String label, Modifier modifier, CounterSize status, int rating, int changed, int defaultMask, Composer composer, int updateChanged) {
        counterList(label, modifier, status, rating, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaultMask);
        return Unit.INSTANCE;
    }

    /**
     * Public entry that adds nothing, so callers use the same changed and defaultMask encoding as
     * counterList.
     */
    public static final void showCounterList(String label, Modifier modifier, CounterSize status, int rating, Composer composer, int changed, int defaultMask) {
        counterList(label, modifier, status, rating, composer, changed, defaultMask);
    }
}
