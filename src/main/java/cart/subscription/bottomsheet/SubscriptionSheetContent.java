/*
 * Builds the content of a subscription details bottom sheet with Jetpack Compose, written out as
 * the runtime's low-level composer calls. SubscriptionInfoContent is the public entry point: it
 * lays out an outer column with a scrollable, weighted list on top and an action button below.
 * Each DetailsItem.Info in the list is drawn by InfoItem, and every other item becomes an
 * AdditionalInfoButton, but only when the boolean flag is true. Each composable follows the same
 * protocol: open a restart group, fold parameter comparisons into a dirty bitmask, either emit
 * nodes or skip, then register a lambda that re-invokes it with the force bit set.
 */
package cart.subscription.bottomsheet;

import androidx.compose.ui.layout.MeasurePolicy;

import app.product.category.TabIcon;

import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;

import androidx.compose.ui.node.ComposeUiNode;

import androidx.compose.foundation.ScrollKt;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

import androidx.compose.ui.res.PainterResources_androidKt;

import androidx.compose.ui.res.StringResources_androidKt;

import app.resources2.StringRes;
import app.resources2.DrawableIds;

import androidx.compose.material.Typography;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;

import androidx.compose.material3.TextKt;
import androidx.compose.material3.IconKt;

import subscription.ui.DetailsItem;

import app.compose.JavaCompose;



import app.price.TextStyleHelper;

import app.chat.pharmacist.ColorTokens;
import app.chat.pharmacist.Typography2;

import androidx.compose.ui.graphics.painter.Painter;

import androidx.compose.ui.text.AnnotatedString;

import androidx.compose.ui.unit.Dp;

/**
 * Holds only static composable functions and their helper lambdas. The restart group keys and
 * trace keys are fixed integers that must stay stable for the slot table to match groups across
 * recompositions.
 */
public abstract class SubscriptionSheetContent {
    /**
     * Emits one row that is clickable as a whole: a weighted label and a trailing icon. Bit 0 of
     * defaults means the modifier was omitted and bit 1 means the click callback was omitted.
     * Parameter state in changed and dirty is packed three bits per parameter above a force bit: 6
     * covers the modifier and 48 covers the callback.
     */
    private static final void AdditionalInfoButton(Modifier modifier, Function0<Unit> function0, Composer composer, int changed, int defaults) {
        Composer restartedComposer = composer.startRestartGroup(-904900432);
        int modifierDefault = defaults & 1;
        int dirty;
        Modifier modifier2;
        if (modifierDefault != 0) {
            dirty = changed | 6;
            modifier2 = modifier;
        } else if ((changed & 6) == 0) {
            modifier2 = modifier;
            // When the caller gave no state for the modifier, it is compared with the stored
            // value: 4 marks it as different and 2 marks it as the same.
            dirty = changed | (restartedComposer.changed(modifier) ? 4 : 2);
        } else {
            modifier2 = modifier;
            dirty = changed;
        }
        int onClickDefault = defaults & 2;
        Function0<Unit> function02;
        if (onClickDefault != 0) {
            dirty |= 48;
            function02 = function0;
        } else if ((changed & 48) == 0) {
            function02 = function0;
            dirty |= restartedComposer.changedInstance(function0) ? 32 : 16;
        } else {
            function02 = function0;
        }
        // Mask 19 picks the force bit and the "same" bits of both parameters, so the body may only
        // be skipped when dirty equals 18 (both unchanged, not forced) and the composer allows
        // skipping.
        if (((dirty & 19) != 18) || !restartedComposer.getSkipping()) {
            if (modifierDefault != 0) {
                modifier2 = Modifier.Companion;
            }
            if (onClickDefault != 0) {
                // An omitted callback is replaced by a remembered no-op, so its instance stays
                // stable across recompositions and does not defeat the wrapper caching below.
                Object C = restartedComposer.rememberedValue();
                if (C == Composer.Companion.getEmpty()) {
                    C = (Function0) () -> noOpAction();
                    restartedComposer.updateRememberedValue(C);
                }
                function02 = (Function0) C;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-904900432, dirty, -1, "com.example.store.cart_new.views.subscription.bottomsheet.AdditionalInfoButton (Content.kt:121)");
            }
            // The click wrapper is recreated only when the callback instance changes
            boolean z = (dirty & 112) == 32;
            // Mask 112 isolates the callback's flag bits and 32 is the "different" result; a
            // defaulted callback sets 48, so it never forces a rebuild and only the first
            // composition, which finds the empty sentinel, creates the wrapper.
            Object C2 = restartedComposer.rememberedValue();
            if (z || C2 == Composer.Companion.getEmpty()) {
                Function0<Unit> onClick = function02;
                C2 = (Function0) () -> invokeFunction(onClick);
                restartedComposer.updateRememberedValue(C2);
            }
            // The clickable goes on the caller's modifier, so padding passed by the caller is
            // inside the clickable area.
            Modifier o = SubscriptionSheetCompose.clickable(modifier2, (Function0) C2);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            MeasurePolicy b = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, restartedComposer, 48);
            int a = ComposablesKt.getCurrentCompositeKeyHash(restartedComposer, 0);
            CompositionLocalMap r = restartedComposer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(restartedComposer, o);
            ComposeUiNode.Companion composeUiNodeCompanion = ComposeUiNode.Companion;
            Function0 b2 = composeUiNodeCompanion.getConstructor();
            // A missing applier means nodes cannot be attached, so this is reported before any
            // node is started.
            if (restartedComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            // On first composition a new layout node is created; on later ones the existing node
            // at this slot is reused and only the properties set below are updated.
            restartedComposer.startReusableNode();
            if (restartedComposer.getInserting()) {
                restartedComposer.createNode(b2);
            } else {
                restartedComposer.useNode();
            }
            Composer c = restartedComposer;
            // Measure policy, composition locals, composite key hash and materialized modifier are
            // pushed into the node; set only applies a value when it differs from the stored one.
            JavaCompose.set(c, b, composeUiNodeCompanion.getSetMeasurePolicy());
            JavaCompose.set(c, r, composeUiNodeCompanion.getSetResolvedCompositionLocals());
            JavaCompose.set(c, a, composeUiNodeCompanion.getSetCompositeKeyHash());
            JavaCompose.set(c, materialized, composeUiNodeCompanion.getSetModifier());
            RowScopeInstance rowScopeInstance = RowScopeInstance.INSTANCE;
            Modifier.Companion companion = Modifier.Companion;
            // Weight 1 with fill true makes the label take all width left after the icon, which
            // pushes the icon to the row's end.
            Modifier weighted = rowScopeInstance.weight(companion, 1.0f, true);
            SubscriptionSheetCompose.text(StringResources_androidKt.stringResource(StringRes.additionalInfoButtonText, restartedComposer, 0), weighted, TextStyleHelper.getRegularStyle(Typography2.getTypography()), restartedComposer, 0);
            // The 4dp start padding keeps the icon from touching the label when the text fills its
            // weighted space; the empty content description is passed as is.
            Modifier iconPadding = JavaCompose.padding(companion, JavaCompose.dp(4), 0.0f, 0.0f, 0.0f);
            JavaCompose.icon(PainterResources_androidKt.painterResource(DrawableIds.additionalInfoIcon, restartedComposer, 0), "", iconPadding, ColorTokens.getColorSuccess(), restartedComposer, 0, 0);
            restartedComposer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Nothing changed and the composer allows skipping, so the previously emitted children
            // are kept untouched.
            restartedComposer.skipToGroupEnd();
        }
        // A null scope means no recomposable state was read, so there is nothing to restart;
        // otherwise the lambda captures the resolved arguments for later recomposition.
        ScopeUpdateScope k = restartedComposer.endRestartGroup();
        if (k != null) {
            Modifier finalModifier = modifier2;
            Function0<Unit> finalFunction = function02;
            k.updateScope((scopeComposer, force) -> recomposeAdditionalInfoButton(finalModifier, finalFunction, changed, defaults, scopeComposer, (int) force));
        }
    }

    /**
     * Body of the default click callback; it does nothing and returns Unit.
     */
    private static final Unit noOpAction() {
        return Unit.INSTANCE;
    }

    /**
     * Runs the current callback; the remembered wrapper calls this so a new callback instance only
     * needs a new wrapper when its flag bits say it differs.
     */
    private static final Unit invokeFunction(Function0 function0) {
        function0.invoke();
        return Unit.INSTANCE;
    }

    /**
     * Setting bit 0 of changed forces the body to run, because the skip check then cannot equal
     * its "all same" value.
     */
    private static final Unit recomposeAdditionalInfoButton(Modifier modifier, Function0 function0, int changed, int defaults, Composer composer, int force) {
        AdditionalInfoButton(modifier, function0, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Emits a row with an optional 24dp icon looked up from the icon key, then a column with the
     * title and an optional subtitle. Defaults bits 1, 2, 4, 8 and 16 mark an omitted modifier,
     * icon key, title, highlighted flag and subtitle; flag slots are 6, 48, 384, 3072 and 24576.
     */
    private static final void InfoItem(Modifier modifier, String str, String str2, boolean z, AnnotatedString annotatedString, Composer composer, int changed, int defaults) {
        int dirty = changed;
        Composer restartedComposer = composer.startRestartGroup(1288113539);
        int modifierDefault = defaults & 1;
        Modifier companion;
        if (modifierDefault != 0) {
            dirty = changed | 6;
            companion = modifier;
        } else if ((changed & 6) == 0) {
            companion = modifier;
            dirty = (restartedComposer.changed(modifier) ? 4 : 2) | changed;
        } else {
            companion = modifier;
        }
        int iconKeyDefault = defaults & 2;
        String str3;
        if (iconKeyDefault != 0) {
            dirty |= 48;
            str3 = str;
        } else if ((changed & 48) == 0) {
            str3 = str;
            dirty |= restartedComposer.changed(str) ? 32 : 16;
        } else {
            str3 = str;
        }
        int titleDefault = defaults & 4;
        String title;
        if (titleDefault != 0) {
            dirty |= 384;
            title = str2;
        } else if ((changed & 384) == 0) {
            title = str2;
            dirty |= restartedComposer.changed(str2) ? 256 : 128;
        } else {
            title = str2;
        }
        // The highlighted flag is a primitive, so no local copy is kept; z itself is reassigned
        // below when it was omitted.
        int highlightedDefault = defaults & 8;
        if (highlightedDefault != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            dirty |= restartedComposer.changed(z) ? 2048 : 1024;
        }
        int subtitleDefault = defaults & 16;
        AnnotatedString annotatedString2;
        if (subtitleDefault != 0) {
            dirty |= 24576;
            annotatedString2 = annotatedString;
        } else if ((changed & 24576) == 0) {
            annotatedString2 = annotatedString;
            dirty |= restartedComposer.changed(annotatedString) ? 16384 : 8192;
        } else {
            annotatedString2 = annotatedString;
        }
        String str4;
        // Mask 9363 selects the force bit and the five "same" bits; 9362 means every parameter is
        // unchanged and no force, the only case where skipping is allowed.
        if (((9363 & dirty) != 9362) || !restartedComposer.getSkipping()) {
            if (modifierDefault != 0) {
                companion = Modifier.Companion;
            }
            // An omitted title or icon key falls back to the empty string, an omitted highlighted
            // flag to true, and an omitted subtitle to null.
            str4 = "";
            if (iconKeyDefault != 0) {
                str3 = "";
            }
            if (titleDefault == 0) {
                str4 = title;
            }
            if (highlightedDefault != 0) {
                z = true;
            }
            if (subtitleDefault != 0) {
                annotatedString2 = null;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1288113539, dirty, -1, "com.example.store.cart_new.views.subscription.bottomsheet.InfoItem (Content.kt:81)");
            }
            // The icon is resolved again only when the icon key changes
            boolean z2 = (dirty & 112) == 32;
            // Whatever findByLabel returns, including an entry whose icon resource is null, is
            // cached in this slot, so an empty key still yields a cached lookup.
            Object C = restartedComposer.rememberedValue();
            if (z2 || C == Composer.Companion.getEmpty()) {
                C = TabIcon.Companion.findByLabel(str3);
                restartedComposer.updateRememberedValue(C);
            }
            TabIcon tabIcon = (TabIcon) C;
            Alignment.Companion alignment = Alignment.Companion;
            Alignment.Vertical top = alignment.getTop();
            Arrangement arrangement = Arrangement.INSTANCE;
            MeasurePolicy b = RowKt.rowMeasurePolicy(arrangement.getStart(), top, restartedComposer, 48);
            int a = ComposablesKt.getCurrentCompositeKeyHash(restartedComposer, 0);
            CompositionLocalMap r = restartedComposer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(restartedComposer, companion);
            ComposeUiNode.Companion composeUiNodeCompanion = ComposeUiNode.Companion;
            Function0 b2 = composeUiNodeCompanion.getConstructor();
            if (restartedComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            restartedComposer.startReusableNode();
            if (restartedComposer.getInserting()) {
                restartedComposer.createNode(b2);
            } else {
                restartedComposer.useNode();
            }
            Composer c = restartedComposer;
            JavaCompose.set(c, b, composeUiNodeCompanion.getSetMeasurePolicy());
            JavaCompose.set(c, r, composeUiNodeCompanion.getSetResolvedCompositionLocals());
            JavaCompose.set(c, a, composeUiNodeCompanion.getSetCompositeKeyHash());
            JavaCompose.set(c, materialized, composeUiNodeCompanion.getSetModifier());
            RowScopeInstance rowScopeInstance = RowScopeInstance.INSTANCE;
            // The two branches use distinct replace group keys, so switching between "icon" and
            // "no icon" replaces the group instead of confusing the slot table.
            Integer iconRes = tabIcon.getIconRes();
            if (iconRes == null) {
                restartedComposer.startReplaceGroup(-935706282);
                restartedComposer.endReplaceGroup();
            } else {
                restartedComposer.startReplaceGroup(-935706281);
                int intValue = iconRes.intValue();
                Modifier iconSize = JavaCompose.size(Modifier.Companion, JavaCompose.dp(24));
                JavaCompose.icon(PainterResources_androidKt.painterResource(intValue, restartedComposer, 0), "", iconSize, ColorTokens.getColorSecondary(), restartedComposer, 0, 0);
                Unit unit = Unit.INSTANCE;
                restartedComposer.endReplaceGroup();
            }
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // Text gets 2dp top and bottom padding; the start indent is 16dp after a 24dp icon and
            // 40dp without one, since 24 + 16 = 40 keeps titles aligned either way.
            float f = 2;
            float verticalPadding = JavaCompose.dp(f);
            float bottomPadding = JavaCompose.dp(f);
            // Text is indented further when there is no leading icon
            Modifier r3 = JavaCompose.padding(modifierCompanion, JavaCompose.dp(tabIcon.getIconRes() != null ? 16 : 40), verticalPadding, 0.0f, bottomPadding);
            MeasurePolicy a3 = ColumnKt.columnMeasurePolicy(arrangement.getTop(), alignment.getStart(), restartedComposer, 0);
            int a4 = ComposablesKt.getCurrentCompositeKeyHash(restartedComposer, 0);
            CompositionLocalMap r4 = restartedComposer.getCurrentCompositionLocalMap();
            Modifier materialized3 = ComposedModifierKt.materializeModifier(restartedComposer, r3);
            Function0 b5 = composeUiNodeCompanion.getConstructor();
            if (restartedComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            restartedComposer.startReusableNode();
            if (restartedComposer.getInserting()) {
                restartedComposer.createNode(b5);
            } else {
                restartedComposer.useNode();
            }
            Composer c3 = restartedComposer;
            JavaCompose.set(c3, a3, composeUiNodeCompanion.getSetMeasurePolicy());
            JavaCompose.set(c3, r4, composeUiNodeCompanion.getSetResolvedCompositionLocals());
            JavaCompose.set(c3, a4, composeUiNodeCompanion.getSetCompositeKeyHash());
            JavaCompose.set(c3, materialized3, composeUiNodeCompanion.getSetModifier());
            ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
            Typography o = Typography2.getTypography();
            // The highlighted flag chooses the accent style over the regular style for the title.
            SubscriptionSheetCompose.text(str4, Modifier.Companion, z ? TextStyleHelper.getAccentStyle(o) : TextStyleHelper.getRegularStyle(o), restartedComposer, 0);
            // With a null subtitle only an empty group is emitted; otherwise the annotated
            // subtitle sits 4dp below the title in the subtitle style.
            if (annotatedString2 == null) {
                restartedComposer.startReplaceGroup(-112951667);
                restartedComposer.endReplaceGroup();
            } else {
                restartedComposer.startReplaceGroup(-112951666);
                SubscriptionSheetCompose.annotatedText(annotatedString2, JavaCompose.padding(modifierCompanion, 0.0f, JavaCompose.dp(4), 0.0f, 0.0f), TextStyleHelper.getSubtitleStyle(Typography2.getTypography()), restartedComposer, 0);
                Unit unit2 = Unit.INSTANCE;
                restartedComposer.endReplaceGroup();
            }
            // The first endNode closes the text column and the second closes the outer row,
            // matching the two startReusableNode calls.
            restartedComposer.endNode();
            restartedComposer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartedComposer.skipToGroupEnd();
            // str4 is only set inside the body, so the skip path takes the title directly to keep
            // the restart lambda's argument intact.
            str4 = title;
        }
        // The restart lambda passes the resolved values but the original defaults, so defaults are
        // applied again on each restart.
        ScopeUpdateScope k = restartedComposer.endRestartGroup();
        if (k != null) {
            Modifier finalModifier = companion;
            String finalIconKey = str3;
            String finalTitle = str4;
            boolean finalHighlighted = z;
            AnnotatedString finalSubtitle = annotatedString2;
            k.updateScope((scopeComposer, force) -> recomposeInfoItem(finalModifier, finalIconKey, finalTitle, finalHighlighted, finalSubtitle, changed, defaults, scopeComposer, (int) force));
        }
    }

    /**
     * Re-enters InfoItem with the force bit set, so its body always runs when the scope is
     * invalidated.
     */
    private static final Unit recomposeInfoItem(Modifier modifier, String str, String str2, boolean z, AnnotatedString annotatedString, int changed, int defaults, Composer composer, int force) {
        InfoItem(modifier, str, str2, z, annotatedString, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Public entry point. Defaults bits cover modifier, list, flag, action click and
     * additional-info click, in that order; an omitted list becomes empty, the flag becomes true
     * and both callbacks become remembered no-ops.
     */
    public static final void SubscriptionInfoContent(Modifier modifier, List<? extends DetailsItem> list, boolean z, Function0<Unit> function0, Function0<Unit> function02, Composer composer, int changed, int defaults) {
        int dirty = changed;
        Composer restartedComposer = composer.startRestartGroup(-927266535);
        int modifierDefault = defaults & 1;
        Modifier modifier2;
        if (modifierDefault != 0) {
            dirty = changed | 6;
            modifier2 = modifier;
        } else if ((changed & 6) == 0) {
            modifier2 = modifier;
            dirty = (restartedComposer.changed(modifier) ? 4 : 2) | changed;
        } else {
            modifier2 = modifier;
        }
        int listDefault = defaults & 2;
        List<? extends DetailsItem> list2;
        if (listDefault != 0) {
            dirty |= 48;
            list2 = list;
        } else if ((changed & 48) == 0) {
            list2 = list;
            // The list is compared by instance, not by content, so a new list with equal items
            // still counts as changed.
            dirty |= restartedComposer.changedInstance(list) ? 32 : 16;
        } else {
            list2 = list;
        }
        int flagDefault = defaults & 4;
        if (flagDefault != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= restartedComposer.changed(z) ? 256 : 128;
        }
        int buttonClickDefault = defaults & 8;
        Function0<Unit> function03;
        if (buttonClickDefault != 0) {
            dirty |= 3072;
            function03 = function0;
        } else if ((changed & 3072) == 0) {
            function03 = function0;
            dirty |= restartedComposer.changedInstance(function0) ? 2048 : 1024;
        } else {
            function03 = function0;
        }
        int infoClickDefault = defaults & 16;
        if (infoClickDefault != 0) {
            dirty |= 24576;
        } else if ((changed & 24576) == 0) {
            // The info callback is only compared; its resolved value is held in function04, which
            // is set later on both the run and skip paths.
            dirty |= restartedComposer.changedInstance(function02) ? 16384 : 8192;
        }
        Function0<Unit> function04;
        // Same five-parameter skip rule as InfoItem: 9362 means all parameters unchanged and no
        // force bit.
        if (((dirty & 9363) != 9362) || !restartedComposer.getSkipping()) {
            if (modifierDefault != 0) {
                modifier2 = Modifier.Companion;
            }
            if (listDefault != 0) {
                // With an omitted list the loop below runs zero times, leaving only the action
                // button.
                list2 = CollectionsKt.emptyList();
            }
            if (flagDefault != 0) {
                z = true;
            }
            // Each omitted callback gets its own remembered no-op, so the two slots stay separate
            // even when both are defaulted.
            if (buttonClickDefault != 0) {
                Object C = restartedComposer.rememberedValue();
                if (C == Composer.Companion.getEmpty()) {
                    C = (Function0) () -> noOpButtonClick();
                    restartedComposer.updateRememberedValue(C);
                }
                function03 = (Function0) C;
            }
            if (infoClickDefault != 0) {
                Object C2 = restartedComposer.rememberedValue();
                if (C2 == Composer.Companion.getEmpty()) {
                    C2 = (Function0) () -> noOpAdditionalInfoClick();
                    restartedComposer.updateRememberedValue(C2);
                }
                function04 = (Function0) C2;
            } else {
                function04 = function02;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-927266535, dirty, -1, "com.example.store.cart_new.views.subscription.bottomsheet.SubscriptionInfoContent (Content.kt:40)");
            }
            Arrangement arrangement = Arrangement.INSTANCE;
            Arrangement.Vertical top = arrangement.getTop();
            Alignment.Companion alignment = Alignment.Companion;
            MeasurePolicy a = ColumnKt.columnMeasurePolicy(top, alignment.getStart(), restartedComposer, 0);
            int a2 = ComposablesKt.getCurrentCompositeKeyHash(restartedComposer, 0);
            CompositionLocalMap r = restartedComposer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(restartedComposer, modifier2);
            ComposeUiNode.Companion composeUiNodeCompanion = ComposeUiNode.Companion;
            Function0 b2 = composeUiNodeCompanion.getConstructor();
            if (restartedComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            restartedComposer.startReusableNode();
            if (restartedComposer.getInserting()) {
                restartedComposer.createNode(b2);
            } else {
                restartedComposer.useNode();
            }
            Composer c = restartedComposer;
            JavaCompose.set(c, a, composeUiNodeCompanion.getSetMeasurePolicy());
            JavaCompose.set(c, r, composeUiNodeCompanion.getSetResolvedCompositionLocals());
            JavaCompose.set(c, a2, composeUiNodeCompanion.getSetCompositeKeyHash());
            JavaCompose.set(c, materialized, composeUiNodeCompanion.getSetModifier());
            // Scrollable list of items filling the space above the bottom button
            Modifier scrollModifier = ColumnScopeInstance.INSTANCE.weight(SubscriptionSheetCompose.verticalScroll(Modifier.Companion, ScrollKt.rememberScrollState(0, restartedComposer, 0, 1)), 1.0f, false);
            MeasurePolicy a3 = ColumnKt.columnMeasurePolicy(arrangement.getTop(), alignment.getStart(), restartedComposer, 0);
            int a4 = ComposablesKt.getCurrentCompositeKeyHash(restartedComposer, 0);
            CompositionLocalMap r2 = restartedComposer.getCurrentCompositionLocalMap();
            Modifier materialized2 = ComposedModifierKt.materializeModifier(restartedComposer, scrollModifier);
            Function0 b3 = composeUiNodeCompanion.getConstructor();
            if (restartedComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            restartedComposer.startReusableNode();
            if (restartedComposer.getInserting()) {
                restartedComposer.createNode(b3);
            } else {
                restartedComposer.useNode();
            }
            Composer c2 = restartedComposer;
            JavaCompose.set(c2, a3, composeUiNodeCompanion.getSetMeasurePolicy());
            JavaCompose.set(c2, r2, composeUiNodeCompanion.getSetResolvedCompositionLocals());
            JavaCompose.set(c2, a4, composeUiNodeCompanion.getSetCompositeKeyHash());
            JavaCompose.set(c2, materialized2, composeUiNodeCompanion.getSetModifier());
            // One replace group wraps the whole loop, and each item opens its own group inside it,
            // keyed by branch.
            restartedComposer.startReplaceGroup(-1741530564);
            // Items are emitted in list order with no per-item key, so inserts or removals shift
            // positional identity for later items.
            for (DetailsItem detailsItem : list2) {
                if (detailsItem instanceof DetailsItem.Info) {
                    restartedComposer.startReplaceGroup(1823414352);
                    // Vertical padding is 8dp when the flag is true and 16dp when it is false;
                    // horizontal padding is 0.
                    float verticalPadding = z ? JavaCompose.dp(8) : JavaCompose.dp(16);
                    AnnotatedString subtitle = null;
                    Modifier p = JavaCompose.padding(Modifier.Companion, JavaCompose.dp(0), verticalPadding);
                    DetailsItem.Info detailsInfo = (DetailsItem.Info) detailsItem;
                    String icon = detailsInfo.getIcon();
                    String itemTitle = detailsInfo.getTitle();
                    AnnotatedString itemSubtitle = detailsInfo.getSubtitle();
                    // The subtitle is dropped when the flag is false, so InfoItem then takes its
                    // no-subtitle branch.
                    if (z) {
                        subtitle = itemSubtitle;
                    }
                    // Shifting left by 3 moves this function's flag bits (slot 384) into
                    // InfoItem's highlighted slot (mask 7168), passing on the known comparison;
                    // other slots are 0, so InfoItem compares them itself. Defaults is 0 because
                    // every argument is given.
                    InfoItem(p, icon, itemTitle, z, subtitle, restartedComposer, (dirty << 3) & 7168, 0);
                    restartedComposer.endReplaceGroup();
                } else {
                    // Any item that is not an Info item lands here, whatever its type.
                    restartedComposer.startReplaceGroup(1823788057);
                    if (z) {
                        restartedComposer.startReplaceGroup(1823824978);
                        // Shifting right by 9 moves the info-click bits (slot 24576) into the
                        // button's callback slot (mask 112), and OR-ing 6 fills the modifier slot
                        // so the button skips comparing the freshly built padding modifier.
                        AdditionalInfoButton(JavaCompose.padding(Modifier.Companion, JavaCompose.dp(40), JavaCompose.dp(8)), function04, restartedComposer, ((dirty >> 9) & 112) | 6, 0);
                    } else {
                        // With the flag false an empty group under a different key is opened, so
                        // toggling the flag swaps groups cleanly.
                        restartedComposer.startReplaceGroup(1821243205);
                    }
                    restartedComposer.endReplaceGroup();
                    restartedComposer.endReplaceGroup();
                }
            }
            restartedComposer.endReplaceGroup();
            restartedComposer.endNode();
            // After the scroll column closes, the action button is added to the outer column with
            // 20dp top padding and the action click callback.
            Modifier r3 = JavaCompose.padding(Modifier.Companion, 0.0f, JavaCompose.dp(20), 0.0f, 0.0f);
            SubscriptionSheetCompose.ActionButton(StringResources_androidKt.stringResource(StringRes.actionButtonText, restartedComposer, 0), r3, function03, restartedComposer, 0);
            restartedComposer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartedComposer.skipToGroupEnd();
            // function04 is only resolved inside the body, so the skip path copies the caller's
            // info callback for the restart lambda.
            function04 = function02;
        }
        // An effectively final copy of the resolved action callback is needed for capture by the
        // restart lambda.
        Function0<Unit> function05 = function03;
        ScopeUpdateScope k = restartedComposer.endRestartGroup();
        if (k != null) {
            Modifier finalModifier = modifier2;
            List<? extends DetailsItem> finalList = list2;
            boolean finalFlag = z;
            Function0<Unit> finalInfoClick = function04;
            k.updateScope((scopeComposer, force) -> recomposeSubscriptionInfoContent(finalModifier, finalList, finalFlag, function05, finalInfoClick, changed, defaults, scopeComposer, (int) force));
        }
    }

    /**
     * Default action button callback; does nothing.
     */
    private static final Unit noOpButtonClick() {
        return Unit.INSTANCE;
    }

    /**
     * Default additional-info callback; does nothing.
     */
    private static final Unit noOpAdditionalInfoClick() {
        return Unit.INSTANCE;
    }

    /**
     * Re-enters SubscriptionInfoContent with the force bit set in changed and the original
     * defaults.
     */
    private static final Unit recomposeSubscriptionInfoContent(Modifier modifier, List list, boolean z, Function0 function0, Function0 function02, int changed, int defaults, Composer composer, int force) {
        SubscriptionInfoContent(modifier, list, z, function0, function02, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
