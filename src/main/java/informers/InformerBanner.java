/*
 * Renders a full-width white banner with rounded corners as a Compose row: a padded column of
 * optional title, subtitle and clickable action text, followed by an optional image.
 * informerBanner records which arguments changed in a dirty bitmask and skips its body when
 * nothing changed and the composer allows skipping. Otherwise it fills in defaults and emits the
 * row and column nodes by hand. Each optional piece comes from a private helper, wrapped in a
 * remembered composable lambda and gated on a non-empty string or a positive resource id. A
 * restart lambda then lets recomposition call informerBanner again.
 */
package informers;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import app.compose.JavaCompose;
import app.ui.compose.VisibilityUtils;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.foundation.ImageKt;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;


import androidx.compose.ui.layout.MeasurePolicy;

import androidx.compose.ui.node.ComposeUiNode;

import androidx.compose.ui.res.PainterResources_androidKt;


import app.chat.pharmacist.ColorTokens;
import app.chat.pharmacist.Typography2;

import app.price.TextStyleHelper;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;


public abstract class InformerBanner {
    /**
     * Each bit in defaults marks one argument as omitted, from 1 for modifier up to 0x40 for
     * onClick. The changed word holds three bits per argument, starting at bit 1, plus a flag in
     * bit 0.
     */
    public static final void informerBanner(Modifier modifier, String title, String subtitle, String actionText, float iconSize, int iconResId, Function0 onClick, Composer composer, int changed, int defaults) {
        // dirty starts as the caller's flags and gains, per argument, either its "changed" bit or
        // its "unchanged" bit.
        int dirty = changed;
        // The start call must be matched by the endRestartGroup call further down on both the
        // render and the skip paths.
        Composer groupComposer = composer.startRestartGroup(166473368);
        // Track which arguments changed since the last composition
        int defaultModifier = defaults & 1;
        if (defaultModifier != 0) {
            // An omitted argument gets both of its bits (6 here), and the skip test below treats
            // that as unchanged.
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            // Only asks the composer when the caller left this argument's bits empty. A changed
            // value writes 4 and an unchanged one writes 2. Later arguments use the same pair
            // shifted left by three bits, so title writes 32 or 16.
            dirty = (groupComposer.changed(modifier) ? 4 : 2) | changed;
        }
        int defaultTitle = defaults & 2;
        String titleValue;
        if (defaultTitle != 0) {
            dirty |= 0x30;
            titleValue = title;
        } else if ((changed & 0x30) == 0) {
            titleValue = title;
            dirty |= groupComposer.changed(title) ? 32 : 16;
        } else {
            titleValue = title;
        }
        int defaultSubtitle = defaults & 4;
        String subtitleValue;
        if (defaultSubtitle != 0) {
            dirty |= 0x180;
            subtitleValue = subtitle;
        } else if ((changed & 0x180) == 0) {
            subtitleValue = subtitle;
            dirty |= groupComposer.changed(subtitle) ? 256 : 128;
        } else {
            subtitleValue = subtitle;
        }
        int defaultAction = defaults & 8;
        String actionValue;
        if (defaultAction != 0) {
            dirty |= 0xc00;
            actionValue = actionText;
        } else if ((changed & 0xc00) == 0) {
            actionValue = actionText;
            dirty |= groupComposer.changed(actionText) ? 2048 : 1024;
        } else {
            actionValue = actionText;
        }
        // iconSize and iconResId are primitives, so no local copy is kept; they are overwritten in
        // place when defaulted.
        int defaultIconSize = defaults & 0x10;
        if (defaultIconSize != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= groupComposer.changed(iconSize) ? 16384 : 8192;
        }
        int defaultIconRes = defaults & 0x20;
        if (defaultIconRes != 0) {
            dirty |= 0x30000;
        } else if ((changed & 0x30000) == 0) {
            dirty |= groupComposer.changed(iconResId) ? 131072 : 65536;
        }
        int defaultOnClick = defaults & 0x40;
        if (defaultOnClick != 0) {
            dirty |= 0x180000;
        } else if ((changed & 0x180000) == 0) {
            // onClick is compared by instance rather than by value, so a new lambda on each call
            // always counts as changed.
            dirty |= groupComposer.changedInstance(onClick) ? 1048576 : 524288;
        }
        Modifier resolvedModifier;
        Function0 resolvedOnClick;
        // The mask keeps bit 0 and the low "unchanged" bit of all seven arguments. Skipping needs
        // bit 0 clear and every low bit set, i.e. 0x92492 (599186). One changed argument, e.g.
        // modifier with bits 1-3 equal to 4, clears bit 1 and forces the body to run.
        if ((dirty & 0x92493) != 599186 || !groupComposer.getSkipping()) {
            if (defaultModifier != 0) {
                resolvedModifier = Modifier.Companion;
            } else {
                resolvedModifier = modifier;
            }
            if (defaultTitle != 0) {
                // An empty default title makes hasTitle false below, so a banner called without a
                // title hides that line.
                titleValue = "";
            }
            if (defaultSubtitle != 0) {
                subtitleValue = "";
            }
            if (defaultAction != 0) {
                actionValue = "";
            }
            if (defaultIconSize != 0) {
                iconSize = Float.NaN;
            }
            if (defaultIconRes != 0) {
                // Resource id 0 fails the iconResId > 0 test below, so no image is composed;
                // negative ids are also hidden.
                iconResId = 0;
            }
            if (defaultOnClick != 0) {
                // The no-op default is stored in the composer slot the first time (when the slot
                // holds the Empty sentinel) and reused afterwards, so its identity stays stable
                // across recompositions.
                Object remembered = groupComposer.rememberedValue();
                if (remembered == Composer.Companion.getEmpty()) {
                    remembered = (Function0<Unit>) () -> noOpAction();
                    groupComposer.updateRememberedValue(remembered);
                }
                resolvedOnClick = (Function0) remembered;
            } else {
                resolvedOnClick = onClick;
            }
            // Trace start and end are each guarded by the same check, so they pair up only when
            // tracing is active.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(166473368, dirty, -1,
                        "ru.sylalio.lanmenix.designsystem.compose.informers.LanmenixInformerBanner (LanmenixInformerBanner.kt:37)");
            }
            // Row container: text column followed by the optional icon
            Modifier fillModifier = JavaCompose.fillMaxWidth(resolvedModifier);
            long backgroundColor = ColorTokens.getColorWhite();
            float largeSpacing = 16;
            // Background and rounded shape use 16 dp on a modifier already widened to full width.
            Modifier containerModifier = JavaCompose.background(fillModifier, backgroundColor, JavaCompose.roundedCornerShape(JavaCompose.dp(largeSpacing)));
            Alignment.Companion alignment = Alignment.Companion;
            Alignment.Vertical centerVertically = alignment.getCenterVertically();
            Arrangement arrangement = Arrangement.INSTANCE;
            // Children of the row are laid out from the start edge and centred vertically.
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(arrangement.getStart(), centerVertically, groupComposer, 54);
            int rowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(groupComposer, 0);
            CompositionLocalMap rowLocals = groupComposer.getCurrentCompositionLocalMap();
            Modifier rowModifier = ComposedModifierKt.materializeModifier(groupComposer, containerModifier);
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 rowFactory = node.getConstructor();
            // Fails fast when no applier is attached, before any node is created or reused.
            if (groupComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            // During first composition a new layout node is created; on recomposition the existing
            // node is reused. Either way the four setters below then push the measure policy,
            // locals, key hash and modifier onto it.
            groupComposer.startReusableNode();
            if (groupComposer.getInserting()) {
                groupComposer.createNode(rowFactory);
            } else {
                groupComposer.useNode();
            }
            Composer rowUpdater = groupComposer;
            JavaCompose.set(rowUpdater, rowPolicy, node.getSetMeasurePolicy());
            JavaCompose.set(rowUpdater, rowLocals, node.getSetResolvedCompositionLocals());
            JavaCompose.set(rowUpdater, rowKeyHash, node.getSetCompositeKeyHash());
            JavaCompose.set(rowUpdater, rowModifier, node.getSetModifier());
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            // Text column with the optional title, subtitle and action
            Modifier.Companion modifierCompanion = Modifier.Companion;
            float startPadding = JavaCompose.dp(largeSpacing);
            float verticalPadding = 12;
            // Column padding is 16 dp start, 12 dp top, 0 dp end and 12 dp bottom, with its
            // children stacked from the top and aligned to the start.
            Modifier columnPaddingModifier = JavaCompose.padding(modifierCompanion, startPadding, JavaCompose.dp(verticalPadding), JavaCompose.dp(0), JavaCompose.dp(verticalPadding));
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), alignment.getStart(), groupComposer, 0);
            int columnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(groupComposer, 0);
            CompositionLocalMap columnLocals = groupComposer.getCurrentCompositionLocalMap();
            Modifier columnModifier = ComposedModifierKt.materializeModifier(groupComposer, columnPaddingModifier);
            Function0 columnFactory = node.getConstructor();
            if (groupComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            groupComposer.startReusableNode();
            if (groupComposer.getInserting()) {
                groupComposer.createNode(columnFactory);
            } else {
                groupComposer.useNode();
            }
            Composer columnUpdater = groupComposer;
            JavaCompose.set(columnUpdater, columnPolicy, node.getSetMeasurePolicy());
            JavaCompose.set(columnUpdater, columnLocals, node.getSetResolvedCompositionLocals());
            JavaCompose.set(columnUpdater, columnKeyHash, node.getSetCompositeKeyHash());
            JavaCompose.set(columnUpdater, columnModifier, node.getSetModifier());
            ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
            // title must be non-null here, since length() is called on it; an empty string turns
            // the title off.
            boolean hasTitle = titleValue.length() > 0;
            // Copied into a local so the lambda captures the value resolved after default
            // handling.
            String capturedTitle = titleValue;
            VisibilityUtils.visibleIf(hasTitle, ComposableLambdaKt.rememberComposableLambda(-571737330, true,
                    (Function2<Composer, Integer, Unit>) (innerComposer, innerChanged) -> titleContent(capturedTitle, innerComposer, (int) innerChanged),
                    groupComposer, 54), groupComposer, 48);
            boolean hasSubtitle = subtitleValue.length() > 0;
            String capturedSubtitle = subtitleValue;
            VisibilityUtils.visibleIf(hasSubtitle, ComposableLambdaKt.rememberComposableLambda(-1909772731, true,
                    (Function2<Composer, Integer, Unit>) (innerComposer, innerChanged) -> subtitleContent(capturedSubtitle, innerComposer, (int) innerChanged),
                    groupComposer, 54), groupComposer, 48);
            boolean hasAction = actionValue.length() > 0;
            Function0 capturedOnClick = resolvedOnClick;
            String capturedAction = actionValue;
            // The action text and the click handler are captured together, so the clickable text
            // calls the resolved handler, which is the remembered no-op when onClick was omitted.
            VisibilityUtils.visibleIf(hasAction, ComposableLambdaKt.rememberComposableLambda(229067142, true,
                    (Function2<Composer, Integer, Unit>) (innerComposer, innerChanged) -> actionContent(capturedOnClick, capturedAction, innerComposer, (int) innerChanged),
                    groupComposer, 54), groupComposer, 48);
            // Closes the column node, so the icon below becomes the row's second child and sits to
            // the right of the text.
            groupComposer.endNode();
            float capturedIconSize = iconSize;
            int capturedIconRes = iconResId;
            // The image is only requested when iconResId is positive, so the default of 0 never
            // reaches painterResource.
            VisibilityUtils.visibleIf(iconResId > 0, ComposableLambdaKt.rememberComposableLambda(-495365736, true,
                    (Function2<Composer, Integer, Unit>) (innerComposer, innerChanged) -> iconContent(capturedIconSize, capturedIconRes, innerComposer, (int) innerChanged),
                    groupComposer, 54), groupComposer, 48);
            // Closes the row node; the two endNode calls must match the two startReusableNode
            // calls above.
            groupComposer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // On the skip path defaults are not applied, and the raw arguments are kept so the
            // restart lambda passes them on unchanged.
            groupComposer.skipToGroupEnd();
            resolvedModifier = modifier;
            resolvedOnClick = onClick;
        }
        String finalSubtitle = subtitleValue;
        String finalAction = actionValue;
        float finalIconSize = iconSize;
        // A null scope means no restart lambda is needed and none is registered.
        ScopeUpdateScope scope = groupComposer.endRestartGroup();
        if (scope != null) {
            Modifier finalModifier = resolvedModifier;
            String finalTitle = titleValue;
            int finalIconRes = iconResId;
            Function0 finalOnClick = resolvedOnClick;
            // Captures the original changed and defaults rather than dirty, so a re-run re-applies
            // defaults and recomputes its change bits from scratch.
            scope.updateScope((restartComposer, restartChanged) -> restartInformerBanner(finalModifier, finalTitle, finalSubtitle, finalAction,
                    finalIconSize, finalIconRes, finalOnClick, changed, defaults, restartComposer, (int) restartChanged));
        }
    }

    /**
     * Body of the remembered default click handler; it does nothing and returns Unit.
     */
    private static final Unit noOpAction() {
        return Unit.INSTANCE;
    }

    private static final Unit titleContent(String title, Composer composer, int changed) {
        // Each content helper runs unless its low two changed bits equal 2 and the composer can
        // skip, in which case it jumps to the end of its group.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-571737330, changed, -1,
                        "ru.sylalio.lanmenix.designsystem.compose.informers.LanmenixInformerBanner.<anonymous>.<anonymous>.<anonymous> (LanmenixInformerBanner.kt:45)");
            }
            Modifier.Companion modifierCompanion = Modifier.Companion;
            float spacing = 4;
            // Title text gets 4 dp in the last two padding slots, which are end and bottom in the
            // order used for the column, and is styled with the title style.
            JavaCompose.text(title, JavaCompose.padding(modifierCompanion, JavaCompose.dp(0), JavaCompose.dp(0), JavaCompose.dp(spacing), JavaCompose.dp(spacing)), 0L, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, TextStyleHelper.titleStyle(Typography2.getTypography()), composer, 48, 0, 65532);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit subtitleContent(String subtitle, Composer composer, int changed) {
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1909772731, changed, -1,
                        "ru.sylalio.lanmenix.designsystem.compose.informers.LanmenixInformerBanner.<anonymous>.<anonymous>.<anonymous> (LanmenixInformerBanner.kt:52)");
            }
            Modifier.Companion modifierCompanion = Modifier.Companion;
            float bottomPadding = JavaCompose.dp(8);
            // Subtitle uses 4 dp end and 8 dp bottom padding, leaving more space before the action
            // line than after the title.
            JavaCompose.text(subtitle, JavaCompose.padding(modifierCompanion, JavaCompose.dp(0), JavaCompose.dp(0), JavaCompose.dp(4), bottomPadding), 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, TextStyleHelper.subtitleStyle(Typography2.getTypography()), composer, 0, 0, 65532);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit actionContent(Function0 onClick, String actionText, Composer composer, int changed) {
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(229067142, changed, -1,
                        "ru.sylalio.lanmenix.designsystem.compose.informers.LanmenixInformerBanner.<anonymous>.<anonymous>.<anonymous> (LanmenixInformerBanner.kt:59)");
            }
            // Padding is applied before the clickable modifier, so the 4 dp end padding is part of
            // the modifier chain that receives the click handler.
            JavaCompose.text(actionText, BannerCompose.clickable(JavaCompose.padding(Modifier.Companion, JavaCompose.dp(0), JavaCompose.dp(0), JavaCompose.dp(4), JavaCompose.dp(0)), onClick), 0L,
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyleHelper.actionStyle(Typography2.getTypography()), composer, 0, 0, 65532);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit iconContent(float iconSize, int iconResId, Composer composer, int changed) {
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-495365736, changed, -1,
                        "ru.sylalio.lanmenix.designsystem.compose.informers.LanmenixInformerBanner.<anonymous>.<anonymous> (LanmenixInformerBanner.kt:69)");
            }
            // Padding adds 8 dp at the end before sizing. When iconSize is the NaN default, the
            // outcome depends on how JavaCompose.size handles NaN.
            Modifier iconModifier = JavaCompose.size(JavaCompose.padding(Modifier.Companion, JavaCompose.dp(0), JavaCompose.dp(0), JavaCompose.dp(8), JavaCompose.dp(0)), iconSize);
            // Painter is loaded from iconResId, and a null content description is passed to the
            // image.
            ImageKt.Image(PainterResources_androidKt.painterResource(iconResId, composer, 0), null, iconModifier, null, null, 0.0F, null, composer, 0x30, 120);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    // Re-runs the banner when its restart scope is recomposed
    private static final Unit restartInformerBanner(Modifier modifier, String title, String subtitle, String actionText, float iconSize, int iconResId, Function0 onClick, int changed,
            int defaults, Composer composer, int ignoredChanged) {
        // Bit 0 is set on the original changed flags before they are passed through
        // updateChangedFlags, and the composer's own changed value is ignored.
        informerBanner(modifier, title, subtitle, actionText, iconSize, iconResId, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
