/*
 * Draws a clickable chat tile inside a Compose composition. A Box node holds a chat image
 * stretched behind a centered white title. When a flag allows it, the Box also holds a round
 * status indicator at its right edge showing the count passed in. The entry method works out the
 * changed flags, fills in the defaults from the default mask, and emits the Box directly through
 * the composer. A child lambda emits the indicator. If nothing needs recomposing, the whole body
 * is skipped. After composing, the method registers itself for restart with the same arguments.
 */
package app.profile4;

import app.compose.JavaCompose;

import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.layout.MeasurePolicy;

import indicator.IndicatorColor;
import indicator.IndicatorSizes;
import indicator.StatusIndicatorKt;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Composer;

import androidx.compose.ui.node.ComposeUiNode;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.interaction.InteractionSourceKt;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.ComposedModifierKt;

import app.resources2.StringRes;
import app.resources2.DrawableIds;

import app.ui.compose.ModifierExtensionsKt2;
import app.ui.compose.VisibilityUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.BoxScopeInstance;

import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.font.FontFamily;

import app.chat.pharmacist.TextStylesKt;
import app.chat.pharmacist.ColorTokens;

import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.res.VectorResources_androidKt;

import androidx.compose.ui.graphics.vector.ImageVector;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.ui.unit.TextUnitKt;

public abstract class ProfileChatWithPharmacistKt {
    /**
     * The parameters are i, the count shown in the indicator; modifier; z, whether to show the
     * indicator; and function0, the click action. i2 packs per-parameter changed flags in 3-bit
     * slots, and i3 is the default mask: bits 2, 4 and 8 mean modifier, z and function0 were
     * omitted.
     */
    public static final void ProfileChatWithPharmacist(final int i, Modifier modifier, boolean z, Function0 function0, Composer composer, final int i2, final int i3) {
        int i4;
        Modifier modifier2;
        boolean z2;
        int i5;
        Modifier modifierCompanion;
        boolean z3;
        Function0 function02;
        Composer startRestartGroup = composer.startRestartGroup(-1857771843);
        // i sits in the lowest slot. If the caller left its state unknown, the composer compares
        // it: 4 means changed and 2 means unchanged.
        if ((i2 & 6) == 0) {
            i4 = i2 | (startRestartGroup.changed(i) ? 4 : 2);
        } else {
            i4 = i2;
        }
        // An omitted parameter gets both of its slot bits set and is never compared. For the
        // modifier slot, 48 means omitted, 32 changed and 16 unchanged.
        if ((i3 & 2) != 0) {
            i4 |= 48;
        } else if ((i2 & 48) == 0) {
            i4 |= startRestartGroup.changed(modifier) ? 32 : 16;
        }
        if ((i3 & 4) != 0) {
            i4 |= 384;
        } else if ((i2 & 384) == 0) {
            i4 |= startRestartGroup.changed(z) ? 256 : 128;
        }
        if ((i3 & 8) != 0) {
            i4 |= 3072;
        } else if ((i2 & 3072) == 0) {
            i4 |= startRestartGroup.changedInstance(function0) ? 2048 : 1024;
        }
        int i6 = i4;
        // 1171 masks bit 0 plus the four slots, and 1170 is 2+16+128+1024, every slot reported
        // unchanged with bit 0 clear. The body is skipped only in that exact case, and only when
        // the composer is skipping.
        if (((i6 & 1171) != 1170) || !startRestartGroup.getSkipping()) {
            Modifier modifierCompanion2 = (i3 & 2) != 0 ? Modifier.Companion : modifier;
            // The defaults are an empty Modifier and showing the indicator.
            boolean z4 = (i3 & 4) != 0 ? true : z;
            if ((i3 & 8) != 0) {
                // The default no-op handler is remembered once, on the Empty sentinel, so the
                // click action stays the same instance across recompositions.
                Object rememberedValue = startRestartGroup.rememberedValue();
                if (rememberedValue == Composer.Companion.getEmpty()) {
                    rememberedValue = new Function0() {
                        @Override // kotlin.jvm.functions.Function0
                        public final Object invoke() {
                            Unit Unit;
                            Unit = ProfileChatWithPharmacistKt.Unit();
                            return Unit;
                        }
                    };
                    startRestartGroup.updateRememberedValue(rememberedValue);
                }
                function02 = (Function0) rememberedValue;
                modifier2 = modifierCompanion2;
                z2 = z4;
                i5 = i6;
            } else {
                modifier2 = modifierCompanion2;
                z2 = z4;
                function02 = function0;
                i5 = i6;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1857771843, i5, -1, "ru.sylalio.lanmenix.designsystem_compose.ProfileChatWithPharmacist (ProfileChatWithPharmacist.kt:39)");
            }
            Modifier wrapContentSize = SizeKt.wrapContentSize(modifier2, Alignment.Companion.getCenter(), false);
            z3 = z2;
            // Clicks run function02 with the clickable enabled. The Box content is centered inside
            // whatever size the modifier gives it.
            Modifier noRippleClick = ModifierExtensionsKt2.noRippleClick(wrapContentSize, true, InteractionSourceKt.MutableInteractionSource(), function02);
            Alignment.Companion companion = Alignment.Companion;
            // The next steps emit a Box node directly. They read the key hash, the composition
            // locals and the materialized modifier, then create or reuse the node and write all
            // four values into it.
            MeasurePolicy rememberBoxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(companion.getTopStart(), false);
            int hashCode = ComposablesKt.getCurrentCompositeKeyHash(startRestartGroup, 0);
            CompositionLocalMap currentCompositionLocalMap = startRestartGroup.getCurrentCompositionLocalMap();
            Modifier materialize = ComposedModifierKt.materializeModifier(startRestartGroup, noRippleClick);
            ComposeUiNode.Companion companion2 = ComposeUiNode.Companion;
            Function0 constructor = companion2.getConstructor();
            if (startRestartGroup.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            startRestartGroup.startReusableNode();
            // On first insertion a new layout node is built from the constructor; on recomposition
            // the existing node is reused in place.
            if (startRestartGroup.getInserting()) {
                startRestartGroup.createNode(constructor);
            } else {
                startRestartGroup.useNode();
            }
            Composer updater = startRestartGroup;
            JavaCompose.set(updater, rememberBoxMeasurePolicy, companion2.getSetMeasurePolicy());
            JavaCompose.set(updater, currentCompositionLocalMap, companion2.getSetResolvedCompositionLocals());
            JavaCompose.set(updater, hashCode, companion2.getSetCompositeKeyHash());
            JavaCompose.set(updater, materialize, companion2.getSetModifier());
            // The children use this box scope for matchParentSize and align against the outer Box.
            final BoxScope rowScope = BoxScopeInstance.INSTANCE;
            // The chat image is sized to the Box with a 6 dp top inset and stretched by
            // FillBounds. It has no content description, so accessibility services skip it.
            ImageKt.Image(VectorResources_androidKt.vectorResource(ImageVector.Companion, DrawableIds.CHAT, startRestartGroup, 6), (String) null, JavaCompose.padding(rowScope.matchParentSize(Modifier.Companion), JavaCompose.dp(0), JavaCompose.dp(6), JavaCompose.dp(0), JavaCompose.dp(0)), null, ContentScale.Companion.getFillBounds(), 0.0f, null, startRestartGroup, 24624, 104);
            String stringRes = StringResources_androidKt.stringResource(ru.sylalio.lanmenix.R.string.pharmacist_chat_title, startRestartGroup, 0);
            long sp = TextUnitKt.getSp(14);
            long sp2 = TextUnitKt.getSp(18);
            FontFamily textStyles = TextStylesKt.getTextStyles();
            long colorWhite = ColorTokens.getColorWhite();
            FontWeight fontWeight = FontWeight.Companion.getMedium();
            // The title uses the same 6 dp top inset as the image, so both start at the same
            // offset.
            float topPadding = 6;
            // The title has 8 dp side padding and a minimum height of 50 dp, and is centered
            // vertically. It is drawn white in medium weight at 14 sp with an 18 sp line height,
            // and aligned to the center.
            JavaCompose.text(stringRes, SizeKt.wrapContentHeight(JavaCompose.heightIn(JavaCompose.padding(Modifier.Companion, JavaCompose.dp(8), JavaCompose.dp(topPadding), JavaCompose.dp(8), JavaCompose.dp(0)), JavaCompose.dp(50)), companion.getCenterVertically(), false), colorWhite, sp, null, fontWeight, textStyles, 0L, null, JavaCompose.textAlignCenter(), sp2, 0, false, 0, 0, null, null, startRestartGroup, 199680, 6, 129424);
            // The indicator lambda is composed only when z3 is true. (i5 >> 6) & 14 moves z's slot
            // into showIf's first slot, so 256 ("changed") becomes 4. The 48 marks the lambda
            // argument as needing no comparison.
            VisibilityUtils.showIf(z3, (Function2) ComposableLambdaKt.rememberComposableLambda(833269855, true, new Function2() {
                @Override // kotlin.jvm.functions.Function2
                public final Object invoke(Object obj, Object obj2) {
                    Unit ProfileChatWithPharmacist$lambda$3$lambda$2;
                    ProfileChatWithPharmacist$lambda$3$lambda$2 = ProfileChatWithPharmacistKt.ProfileChatWithPharmacist$lambda$3$lambda$2(rowScope, i, (Composer) obj, ((Integer) obj2).intValue());
                    return ProfileChatWithPharmacist$lambda$3$lambda$2;
                }
            }, startRestartGroup, 54), startRestartGroup, (i5 >> 6) & 14 | 48);
            // This closes the outer Box node opened by startReusableNode.
            startRestartGroup.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            modifierCompanion = modifier2;
        } else {
            // On the skip path nothing is emitted, and the caller's original arguments are kept
            // for the restart lambda.
            startRestartGroup.skipToGroupEnd();
            modifierCompanion = modifier;
            z3 = z;
            function02 = function0;
        }
        // When the composer asks for a restart scope, the lambda re-calls this method with the
        // resolved modifier, flag and click action. On the full path those include any filled-in
        // defaults.
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            final boolean z5 = z3;
            final Function0 function04 = function02;
            final Modifier modifier3 = modifierCompanion;
            endRestartGroup.updateScope(new Function2() {
                @Override // kotlin.jvm.functions.Function2
                public final Object invoke(Object obj, Object obj2) {
                    Unit ProfileChatWithPharmacist$lambda$7;
                    ProfileChatWithPharmacist$lambda$7 = ProfileChatWithPharmacistKt.ProfileChatWithPharmacist$lambda$7(i, modifier3, z5, function04, i2, i3, (Composer) obj, ((Integer) obj2).intValue());
                    return ProfileChatWithPharmacist$lambda$7;
                }
            });
        }
    }

    // Default click handler: does nothing.
    private static final Unit Unit() {
        return Unit.INSTANCE;
    }

    /**
     * This emits the status indicator. Because align is called on the outer Box's scope, the
     * indicator sits at the outer tile's center-end, not inside its own Box.
     */
    private static final Unit ProfileChatWithPharmacist$lambda$3$lambda$2(BoxScope rowScope, int i, Composer composer, int i2) {
        // The body is skipped only when the low flag bits read 2 (unchanged) and the composer is
        // skipping.
        if (((i2 & 3) != 2) || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(833269855, i2, -1, "ru.sylalio.lanmenix.designsystem_compose.ProfileChatWithPharmacist.<anonymous>.<anonymous> (ProfileChatWithPharmacist.kt:67)");
            }
            Modifier align = rowScope.align(SizeKt.wrapContentSize(Modifier.Companion, Alignment.Companion.getCenter(), false), Alignment.Companion.getCenterEnd());
            Alignment.Companion companion = Alignment.Companion;
            // 4 dp of end padding keeps the indicator off the tile's right edge.
            Modifier paddingModifier = JavaCompose.padding(align, JavaCompose.dp(0), JavaCompose.dp(0), JavaCompose.dp(4), JavaCompose.dp(0));
            MeasurePolicy rememberBoxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(companion.getTopStart(), false);
            int hashCode = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier materialize = ComposedModifierKt.materializeModifier(composer, paddingModifier);
            ComposeUiNode.Companion companion2 = ComposeUiNode.Companion;
            Function0 constructor = companion2.getConstructor();
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Composer updater = composer;
            JavaCompose.set(updater, rememberBoxMeasurePolicy, companion2.getSetMeasurePolicy());
            JavaCompose.set(updater, currentCompositionLocalMap, companion2.getSetResolvedCompositionLocals());
            JavaCompose.set(updater, hashCode, companion2.getSetCompositeKeyHash());
            JavaCompose.set(updater, materialize, companion2.getSetModifier());
            // The indicator is a 24 dp white circle with 1 dp inner padding that shows i. A
            // positive count picks PRIMARY, so 3 gives PRIMARY; 0 or a negative count picks
            // TERTIARY.
            StatusIndicatorKt.draw(JavaCompose.padding(JavaCompose.background(JavaCompose.size(Modifier.Companion, JavaCompose.dp(24)), ColorTokens.getColorWhite(), RoundedCornerShapeKt.getCircleShape()), JavaCompose.dp(1), JavaCompose.dp(1)), i, i > 0 ? IndicatorColor.PRIMARY : IndicatorColor.TERTIARY, IndicatorSizes.M, composer, 3072, 0);
            composer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Setting bit 0 in i2 makes (i6 & 1171) differ from 1170, so a restarted call always runs the
     * body rather than skipping.
     */
    private static final Unit ProfileChatWithPharmacist$lambda$7(int i, Modifier modifier, boolean z, Function0 function0, int i2, int i3, Composer composer, int i4) {
        ProfileChatWithPharmacist(i, modifier, z, function0, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1), i3);
        return Unit.INSTANCE;
    }
}
