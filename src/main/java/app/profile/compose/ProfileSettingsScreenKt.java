/*
 * Builds the profile settings screen through Compose runtime calls spelled out directly. A
 * full-screen Box holds a Column with the toolbar and a centered inner column. That inner column
 * has two tappable setting rows and an app version line. After the Column, the Box gets the
 * loading overlay whenever state.isLoading() is true. profileSettingsScreen is the entry point and
 * simply delegates to screenContent. Each composable function opens a restart group, packs
 * per-parameter change bits into an int, skips its body when nothing changed, and registers a
 * lambda so the runtime can rerun it with the same arguments. Row taps become
 * ProfileSettingsAction values passed to onItemClick.
 */
package app.profile.compose;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import app.chat.pharmacist.ColorTokens;
import app.compose.JavaCompose;
import app.chat.pharmacist.TextStyles;
import app.chat.pharmacist.Typography2;
import app.designsystem.toolbar.AppToolbarKt;
import app.price.TextStyleHelper;
import app.profile3.ProfileSettingsAction;
import app.profile3.ProfileSettingsState;
import app.resources2.DrawableIds;
import app.resources2.StringRes;
import app.ui.compose.ModifierExtensionsKt2;
import app.ui.compose.VisibilityUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public abstract class ProfileSettingsScreenKt {
    /**
     * The flags in i use three bits per parameter starting at bit 1, and bit 0 forces execution.
     * State sits under mask 6, onItemClick under mask 48.
     */
    private static final void screenContent(ProfileSettingsState state, Function1 onItemClick, Composer composer, int i) {
        int i2 = i;
        // Every path below must reach endRestartGroup with this group still open, including the
        // skip branch.
        Composer startedComposer = composer.startRestartGroup(1932222097);
        // When the caller gave no change bits for state, the stored value is compared: 4 marks
        // changed, 2 marks unchanged.
        if ((i & 6) == 0) {
            i2 = (startedComposer.changed(state) ? 4 : 2) | i;
        }

        if ((i & 48) == 0) {
            // Lambdas are compared by instance, so a new lambda each time marks onItemClick
            // changed: 32, else 16.
            i2 |= startedComposer.changedInstance(onItemClick) ? 32 : 16;
        }

        // 19 masks the force bit and the "unchanged" bits of both parameters. With state unchanged
        // (2) and onItemClick unchanged (16), i2 & 19 is 18, and a skipping composer jumps to the
        // group end.
        if (((i2 & 19) != 18) || !startedComposer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1932222097, i2, -1, "ru.sylalio.lanmenix.profile.compose.profilesettings.ScreenContent (ProfileSettingsScreen.kt:129)");
            }

            Modifier.Companion companion = Modifier.Companion;
            // The background comes before statusBarsPadding in the chain, so it covers the status
            // bar area while content starts below it.
            Modifier rootModifier = WindowInsetsPadding_androidKt.statusBarsPadding(JavaCompose.background(SizeKt.fillMaxSize(companion, 1.0f), ColorTokens.getColorShadowMedium2()));
            Alignment.Companion alignmentCompanion = Alignment.Companion;
            // Top-start alignment; false means the Box does not pass its minimum constraints to
            // children.
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignmentCompanion.getTopStart(), false);
            // Read before the node is emitted, so the node gets the key hash of its own position.
            int boxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(startedComposer, 0);
            CompositionLocalMap boxLocalMap = startedComposer.getCurrentCompositionLocalMap();
            Modifier boxModifier = ComposedModifierKt.materializeModifier(startedComposer, rootModifier);
            ComposeUiNode.Companion composeUiNodeCompanion = ComposeUiNode.Companion;
            Function0 boxFactory = composeUiNodeCompanion.getConstructor();
            // invalidApplier throws, so nodes are never emitted without an applier.
            if (startedComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }

            // On first composition the node is created from the factory; on later passes the
            // existing node at this slot is reused.
            startedComposer.startReusableNode();
            if (startedComposer.getInserting()) {
                startedComposer.createNode(boxFactory);
            } else {
                startedComposer.useNode();
            }

            Composer boxUpdater = startedComposer;
            // The measure policy, composition locals, key hash and modifier are written onto the
            // current node before its children are emitted.
            JavaCompose.set(boxUpdater, boxPolicy, composeUiNodeCompanion.getSetMeasurePolicy());
            JavaCompose.set(boxUpdater, boxLocalMap, composeUiNodeCompanion.getSetResolvedCompositionLocals());
            JavaCompose.set(boxUpdater, boxKeyHash, composeUiNodeCompanion.getSetCompositeKeyHash());
            JavaCompose.set(boxUpdater, boxModifier, composeUiNodeCompanion.getSetModifier());
            BoxScopeInstance boxScopeInstance = BoxScopeInstance.INSTANCE;
            Arrangement arrangement = Arrangement.INSTANCE;
            // The outer column stacks children from the top, aligned to the start edge.
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), alignmentCompanion.getStart(), startedComposer, 0);
            int columnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(startedComposer, 0);
            CompositionLocalMap columnLocalMap = startedComposer.getCurrentCompositionLocalMap();
            Modifier columnModifier = ComposedModifierKt.materializeModifier(startedComposer, companion);
            Function0 columnFactory = composeUiNodeCompanion.getConstructor();
            if (startedComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }

            startedComposer.startReusableNode();
            if (startedComposer.getInserting()) {
                startedComposer.createNode(columnFactory);
            } else {
                startedComposer.useNode();
            }

            Composer columnUpdater = startedComposer;
            JavaCompose.set(columnUpdater, columnPolicy, composeUiNodeCompanion.getSetMeasurePolicy());
            JavaCompose.set(columnUpdater, columnLocalMap, composeUiNodeCompanion.getSetResolvedCompositionLocals());
            JavaCompose.set(columnUpdater, columnKeyHash, composeUiNodeCompanion.getSetCompositeKeyHash());
            JavaCompose.set(columnUpdater, columnModifier, composeUiNodeCompanion.getSetModifier());
            ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
            String toolbarTitle = StringResources_androidKt.stringResource(StringRes.profile_settings_title, startedComposer, 0);
            long toolbarColor = ColorTokens.getColorShadowMedium2();
            // Only the title and background color carry values; nulls, zeros and falses fill the
            // other arguments.
            AppToolbarKt.AppToolbar(toolbarTitle, null, 0L, 0, false, 0L, false, false, null, toolbarColor, 0.0f, null, null, startedComposer, 0, 0, 7678);
            Alignment.Horizontal itemsAlignment = alignmentCompanion.getCenterHorizontally();
            // The inner column centers each setting row and the version text horizontally.
            MeasurePolicy itemsPolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), itemsAlignment, startedComposer, 48);
            int itemsKeyHash = ComposablesKt.getCurrentCompositeKeyHash(startedComposer, 0);
            CompositionLocalMap itemsLocalMap = startedComposer.getCurrentCompositionLocalMap();
            Modifier itemsModifier = ComposedModifierKt.materializeModifier(startedComposer, companion);
            Function0 itemsFactory = composeUiNodeCompanion.getConstructor();
            if (startedComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }

            startedComposer.startReusableNode();
            if (startedComposer.getInserting()) {
                startedComposer.createNode(itemsFactory);
            } else {
                startedComposer.useNode();
            }

            Composer itemsUpdater = startedComposer;
            JavaCompose.set(itemsUpdater, itemsPolicy, composeUiNodeCompanion.getSetMeasurePolicy());
            JavaCompose.set(itemsUpdater, itemsLocalMap, composeUiNodeCompanion.getSetResolvedCompositionLocals());
            JavaCompose.set(itemsUpdater, itemsKeyHash, composeUiNodeCompanion.getSetCompositeKeyHash());
            JavaCompose.set(itemsUpdater, itemsModifier, composeUiNodeCompanion.getSetModifier());
            String firstTitle = StringResources_androidKt.stringResource(StringRes.profile_settings_first_item, startedComposer, 0);
            long firstColor = ColorTokens.getColorShadowDark();
            // The click lambdas are remembered and recreated only when onItemClick changes.
            boolean onItemClickChanged = (i2 & 112) == 32;
            // Remembered values are read in call order, so both remember blocks must run on every
            // pass and in this order, or they would read each other's slots.
            Object firstClick = startedComposer.rememberedValue();
            if (onItemClickChanged || firstClick == Composer.Companion.getEmpty()) {
                // Captures onItemClick, so the remembered lambda goes stale unless it is recreated
                // when onItemClick changes.
                firstClick = (Function0) () -> onFirstItemClick(onItemClick);
                startedComposer.updateRememberedValue(firstClick);
            }

            // Passing 0 as flags makes settingItem compare each argument itself.
            settingItem(firstTitle, firstColor, (Function0) firstClick, startedComposer, 0);
            String secondTitle = StringResources_androidKt.stringResource(StringRes.profile_settings_second_item, startedComposer, 0);
            long secondColor = ColorTokens.getColorPinkLight();
            Object secondClick = startedComposer.rememberedValue();
            if (onItemClickChanged || secondClick == Composer.Companion.getEmpty()) {
                secondClick = (Function0) () -> onSecondItemClick(onItemClick);
                startedComposer.updateRememberedValue(secondClick);
            }

            settingItem(secondTitle, secondColor, (Function0) secondClick, startedComposer, 0);
            Modifier versionModifier = JavaCompose.padding(companion, 0.0f, JavaCompose.dp(16), 0.0f, 0.0f);
            // The version number is the format argument of the string resource.
            String versionText = StringResources_androidKt.stringResource(StringRes.profile_settings_app_version, new Object[]{state.getVersionNumber()}, startedComposer, 0);
            long versionColor = ColorTokens.getColorSuccess();
            FontFamily fontFamily = TextStyles.getTextStyles();
            // The version line gets a 16 sp font size, the success color and the 16 dp padding
            // above.
            JavaCompose.text(versionText, versionModifier, versionColor, TextUnitKt.getSp(16), null, null, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, startedComposer, 3120, 0, 130992);
            // The first endNode closes the inner items column; the second closes the outer column.
            startedComposer.endNode();
            startedComposer.endNode();
            // The overlay is the Box's last child, so when shown it draws over the column.
            VisibilityUtils.showIf(state.isLoading(), ProfileSettingsComposableSingletons.INSTANCE.getProfileSettingsLambda(), startedComposer, 48);
            // Closes the root Box opened first; node start and end calls must stay balanced.
            startedComposer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startedComposer.skipToGroupEnd();
        }

        // endRestartGroup returns null when nothing read during this pass can invalidate it, and
        // then no restart lambda is needed.
        ScopeUpdateScope scope = startedComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((nextComposer, nextChanged) -> {
                // Reruns with the original arguments and caller flags; the runtime's own flag
                // argument is not used.
                return recomposeScreenContent(state, onItemClick, i, nextComposer, (int) nextChanged);
            });
        }
    }

    /**
     * Sends the first row's action; the remembered click lambda calls this.
     */
    private static final Unit onFirstItemClick(Function1 onItemClick) {
        onItemClick.invoke(ProfileSettingsAction.FirstSettingClick.INSTANCE);
        return Unit.INSTANCE;
    }

    private static final Unit onSecondItemClick(Function1 onItemClick) {
        onItemClick.invoke(ProfileSettingsAction.SecondSettingClick.INSTANCE);
        return Unit.INSTANCE;
    }

    private static final Unit recomposeScreenContent(ProfileSettingsState state, Function1 onItemClick, int changed, Composer composer, int force) {
        // ORing in 1 sets the force bit, so a restarted pass always runs the body instead of
        // skipping.
        screenContent(state, onItemClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Flag slots: title under mask 6, color under mask 48, onClick under mask 384.
     */
    private static final void settingItem(String title, long color, Function0 onClick, Composer composer, int changed) {
        int i3 = changed;
        Composer startedComposer = composer.startRestartGroup(-317366179);
        if ((changed & 6) == 0) {
            i3 = (startedComposer.changed(title) ? 4 : 2) | changed;
        }

        if ((changed & 48) == 0) {
            i3 |= startedComposer.changed(color) ? 32 : 16;
        }

        if ((changed & 384) == 0) {
            i3 |= startedComposer.changedInstance(onClick) ? 256 : 128;
        }

        // 147 masks the force bit and the three "unchanged" bits. 2 + 16 + 128 = 146 means all
        // three are unchanged, so a skipping composer can skip.
        if (((i3 & 147) != 146) || !startedComposer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-317366179, i3, -1, "ru.sylalio.lanmenix.profile.compose.profilesettings.SettingItem (ProfileSettingsScreen.kt:167)");
            }

            Modifier.Companion companion = Modifier.Companion;
            Modifier fullWidth = SizeKt.fillMaxWidth(companion, 1.0f);
            float verticalPadding = JavaCompose.dp(4);
            float spacing = 16;
            Modifier itemModifier =
                    JavaCompose.padding(fullWidth, JavaCompose.dp(spacing), verticalPadding);
            itemModifier =
                    ModifierExtensionsKt2.noRippleClick(itemModifier, true, InteractionSourceKt.MutableInteractionSource(), onClick);
            itemModifier =
                    JavaCompose.background(itemModifier, ColorTokens.getColorWhite(), JavaCompose.roundedCornerShape(JavaCompose.dp(spacing)));
            float innerPadding = JavaCompose.dp(spacing);
            // The inner padding keeps the title and icon 16 dp away from the card edges.
            Modifier rowModifier = JavaCompose.padding(itemModifier, innerPadding, innerPadding);
            Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
            Arrangement arrangement = Arrangement.INSTANCE;
            // Children are laid out from the start edge and centered vertically.
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(arrangement.getStart(), verticalAlignment, startedComposer, 48);
            int rowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(startedComposer, 0);
            CompositionLocalMap localMap = startedComposer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(startedComposer, rowModifier);
            ComposeUiNode.Companion composeUiNodeCompanion = ComposeUiNode.Companion;
            Function0 rowFactory = composeUiNodeCompanion.getConstructor();
            if (startedComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }

            startedComposer.startReusableNode();
            if (startedComposer.getInserting()) {
                startedComposer.createNode(rowFactory);
            } else {
                startedComposer.useNode();
            }

            Composer rowUpdater = startedComposer;
            JavaCompose.set(rowUpdater, rowPolicy, composeUiNodeCompanion.getSetMeasurePolicy());
            JavaCompose.set(rowUpdater, localMap, composeUiNodeCompanion.getSetResolvedCompositionLocals());
            JavaCompose.set(rowUpdater, rowKeyHash, composeUiNodeCompanion.getSetCompositeKeyHash());
            JavaCompose.set(rowUpdater, materialized, composeUiNodeCompanion.getSetModifier());
            // Title's change bits are forwarded to text's first slot, and color's bits are shifted
            // three places into the third slot. For example, color unchanged (16) becomes 128.
            // Weight 1 with fill lets the title take all width left after the icon, pushing the
            // icon to the end.
            JavaCompose.text(title, RowScopeInstance.INSTANCE.weight(companion, 1.0f, true), color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyleHelper.toTextStyle(Typography2.getTypography()), startedComposer, i3 & 14 | i3 << 3 & 896, 0, 65528);
            // Trailing icon in the success color, with a null content description.
            JavaCompose.icon(PainterResources_androidKt.painterResource(DrawableIds.ic_setting_item_trailing, startedComposer, 0), null, null, ColorTokens.getColorSuccess(), startedComposer, 48, 4);
            // Closes the row node opened above.
            startedComposer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startedComposer.skipToGroupEnd();
        }

        ScopeUpdateScope scope = startedComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((nextComposer,
                 nextChanged) -> {
                return recomposeSettingItem(title, color, onClick, changed, nextComposer, (int) nextChanged);
            });
        }
    }

    private static final Unit recomposeSettingItem(String title, long color, Function0 onClick, int changed, Composer composer, int force) {
        // Sets the force bit so the restarted item always recomposes.
        settingItem(title, color, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Public entry point that passes its arguments and flags straight to screenContent without
     * opening a group of its own.
     */
    public static final void profileSettingsScreen(ProfileSettingsState state, Function1 onItemClick, Composer composer, int i) {
        screenContent(state, onItemClick, composer, i);
    }
}
