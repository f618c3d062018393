/*
 * Lays out a current price and a struck-through old price side by side in a Compose row, with the
 * same calling convention as PriceText: i11 holds the caller's change flags and i12 the omitted
 * parameters. After the flags are settled and defaults resolved, the body builds the row's layout
 * node by hand. It fills the node with two conditional children through VisibilityUtils.showIf and
 * then closes it. Each child is a remembered composable lambda that gets only the values it draws.
 * The restart lambda re-enters the function with every resolved argument.
 */
package app.designsystem.price;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ComposablesKt;

import app.compose.JavaCompose;

import app.ui.RublesFormat;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SpacerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.ui.layout.MeasurePolicy;


import androidx.compose.ui.node.ComposeUiNode;

import androidx.compose.ui.text.TextStyle;

import app.chat.pharmacist.ColorTokens;
import app.chat.pharmacist.TextStyles;
import app.chat.pharmacist.Typography;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.ComposedModifierKt;


import app.ui.compose.ModifierExtensionsKt2;
import app.ui.compose.VisibilityUtils;

public abstract class PriceWithOldPriceKt {
    /**
     * Shows the current price and, next to it, an old price in a row. Bits 2 through 6 of i12 mark
     * which parameters from style to modifier were omitted.
     */
    public static final void PriceWithOldPrice(double price, double oldPrice, TextStyle style, TextStyle oldPriceStyle, float spacing, Alignment.Vertical verticalAlignment, Modifier modifier, Composer composer, int i11, int i12) {
        int i14 = i11;
        Composer h11 = composer.startRestartGroup(2021270597);
        // Slots run three bits per parameter in declaration order, from bits 1-3 for price through
        // bits 19-21 for modifier. Price and oldPrice have no defaults, so they are always
        // compared when the caller's slot is empty.
        if ((i11 & 6) == 0) {
            i14 = (h11.changed(price) ? 4 : 2) | i11;
        }
        if ((i11 & 48) == 0) {
            i14 |= h11.changed(oldPrice) ? 32 : 16;
        }
        if ((i11 & 384) == 0) {
            i14 |= (i12 & 4) == 0 && h11.changed(style) ? 256 : 128;
        }
        int i15 = i12 & 8;
        if (i15 != 0) {
            // An omitted parameter here is marked static in its slot (3072 sets bits 10 and 11)
            // and is never compared; spacing, alignment and modifier below follow the same
            // pattern.
            i14 |= 3072;
        } else if ((i11 & 3072) == 0) {
            i14 |= h11.changed(oldPriceStyle) ? 2048 : 1024;
        }
        int i16 = i12 & 16;
        if (i16 != 0) {
            i14 |= 24576;
        } else if ((i11 & 24576) == 0) {
            i14 |= h11.changed(spacing) ? 16384 : 8192;
        }
        int i17 = i12 & 32;
        if (i17 != 0) {
            i14 |= 196608;
        } else if ((196608 & i11) == 0) {
            i14 |= h11.changed(verticalAlignment) ? 131072 : 65536;
        }
        int i18 = i12 & 64;
        if (i18 != 0) {
            i14 |= 1572864;
        } else if ((i11 & 1572864) == 0) {
            i14 |= h11.changed(modifier) ? 1048576 : 524288;
        }
        // 599186 sets the same bit of all seven slots and 599187 adds the force bit. So the body
        // is skipped only when nothing is forced, every argument is unchanged and the composer is
        // skipping.
        if ((599187 & i14) != 599186 || !h11.getSkipping()) {
            h11.startDefaults();
            // On a restart the captured arguments already contain resolved defaults and are kept;
            // only style's flags go back to uncertain.
            if ((i11 & 1) != 0 && !h11.getDefaultsInvalid()) {
                h11.skipToGroupEnd();
                if ((i12 & 4) != 0) {
                    i14 &= -897;
                }
            } else {
                if ((i12 & 4) != 0) {
                    // style is the only default that clears its field, because it is read
                    // from Typography. The other defaults are constants.
                    style = Typography.INSTANCE.getLabelLargeStrong();
                    i14 &= -897;
                }
                if (i15 != 0) {
                    oldPriceStyle = TextStyle.Companion.getDefault();
                }
                if (i16 != 0) {
                    spacing = JavaCompose.dp(4);
                }
                if (i17 != 0) {
                    verticalAlignment = Alignment.Companion.getTop();
                }
                if (i18 != 0) {
                    modifier = Modifier.Companion;
                }
            }
            h11.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2021270597, i14, -1, "ru.sylalio.lanmenix.designsystem_compose.offer.price.PriceWithOldPrice (PriceWithOldPrice.kt:30)");
            }
            int i19 = ((i14 >> 9) & 896) | ((i14 >> 18) & 14);
            // verticalAlignment's flags move from bits 16-18 of i14 to bits 7-9 of i19, then to
            // bits 4-6. That is the slot of rowMeasurePolicy's second argument, so the change
            // check made here is passed on.
            MeasurePolicy b11 = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), verticalAlignment, h11, (i19 >> 3) & 112);
            // The key hash, current composition locals and materialized modifier computed here are
            // written onto the node below.
            int a11 = ComposablesKt.getCurrentCompositeKeyHash(h11, 0);
            CompositionLocalMap r11 = h11.getCurrentCompositionLocalMap();
            Modifier f14 = ComposedModifierKt.materializeModifier(h11, modifier);
            // Create or reuse the layout node and bind its policy, locals, key hash and modifier
            ComposeUiNode.Companion composeUiNodeCompanion = ComposeUiNode.Companion;
            Function0 b12 = composeUiNodeCompanion.getConstructor();
            // invalidApplier throws, so no node is built without an applier.
            if (h11.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            h11.startReusableNode();
            // While inserting, a new node is built with the ComposeUiNode constructor; otherwise
            // the node already at this position is reused.
            if (h11.getInserting()) {
                h11.createNode(b12);
            } else {
                h11.useNode();
            }
            Composer a12 = h11;
            JavaCompose.set(a12, b11, composeUiNodeCompanion.getSetMeasurePolicy());
            JavaCompose.set(a12, r11, composeUiNodeCompanion.getSetResolvedCompositionLocals());
            JavaCompose.set(a12, a11, composeUiNodeCompanion.getSetCompositeKeyHash());
            JavaCompose.set(a12, f14, composeUiNodeCompanion.getSetModifier());
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            // These copies exist because Java lambdas capture only effectively final locals, and
            // style, spacing and oldPriceStyle are reassigned while defaults are resolved.
            TextStyle finalStyle = style;
            // The current price shows only when positive, and the old price only when positive and
            // above the price. So price 90 with oldPrice 120 shows both, price 120 with oldPrice
            // 90 shows 120 alone, and price 0 with oldPrice 120 shows only a struck 120.
            VisibilityUtils.showIf(price > 0.0d, (Function2) ComposableLambdaKt.rememberComposableLambda(1649051461, true, (Function2<Composer, Integer, Unit>) (composer2, changed) -> PriceWithOldPrice$lambda$1(price, finalStyle, composer2, changed), h11, 54), h11, 48);
            float finalSpacing = spacing;
            TextStyle finalOldPriceStyle = oldPriceStyle;
            VisibilityUtils.showIf(oldPrice > 0.0d && oldPrice > price, (Function2) ComposableLambdaKt.rememberComposableLambda(1070302780, true, (Function2<Composer, Integer, Unit>) (composer2, changed) -> PriceWithOldPrice$lambda$4(finalSpacing, oldPrice, finalOldPriceStyle, composer2, changed), h11, 54), h11, 48);
            // Closes the node opened by h11.startReusableNode() above; these calls must stay
            // paired.
            h11.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            h11.skipToGroupEnd();
        }
        // When endRestartGroup returns null, no restart lambda is registered and this scope is not
        // re-entered on its own.
        ScopeUpdateScope k11 = h11.endRestartGroup();
        if (k11 != null) {
            TextStyle finalStyle = style;
            TextStyle finalOldPriceStyle = oldPriceStyle;
            float finalSpacing = spacing;
            Alignment.Vertical finalVerticalAlignment = verticalAlignment;
            Modifier finalModifier = modifier;
            k11.updateScope((composer2, changed) -> PriceWithOldPrice$lambda$5(price, oldPrice, finalStyle, finalOldPriceStyle, finalSpacing, finalVerticalAlignment, finalModifier, i11, i12, composer2, changed));
        }
    }

    /**
     * Draws the current price in the color from ColorTokens.getColorDisabled rather than from a
     * parameter. Drawing is skipped only when the low two bits of i11 read 2 and the composer is
     * skipping.
     */
    private static final Unit PriceWithOldPrice$lambda$1(double price, TextStyle style, Composer composer, int i11) {
        if ((i11 & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1649051461, i11, -1, "ru.sylalio.lanmenix.designsystem_compose.offer.price.PriceWithOldPrice.<anonymous>.<anonymous> (PriceWithOldPrice.kt:36)");
            }
            Modifier modifier = ModifierExtensionsKt2.withTestId(Modifier.Companion, "price_tv");
            JavaCompose.text(RublesFormat.formatRublesGrouped(price), modifier, ColorTokens.getColorDisabled(), 0L, null, null, TextStyles.getTextStyles(), 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65464);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws a gap of spacing width first, so the gap sits between the two prices, then the old
     * price struck through with test id old_price_tv.
     */
    private static final Unit PriceWithOldPrice$lambda$4(float spacing, double oldPrice, TextStyle oldPriceStyle, Composer composer, int i11) {
        if ((i11 & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1070302780, i11, -1, "ru.sylalio.lanmenix.designsystem_compose.offer.price.PriceWithOldPrice.<anonymous>.<anonymous> (PriceWithOldPrice.kt:45)");
            }
            Modifier.Companion modifierCompanion = Modifier.Companion;
            SpacerKt.Spacer(JavaCompose.width(modifierCompanion, spacing), composer, 0);
            JavaCompose.strikeText(RublesFormat.formatRublesGrouped(oldPrice), ModifierExtensionsKt2.withTestId(modifierCompanion, "old_price_tv"), 0L, 0L, oldPriceStyle, 350.0f, composer, 196608, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Restart entry: passes i11 with bit 0 set through updateChangedFlags together with the
     * captured resolved arguments, which the defaults block then keeps.
     */
    private static final Unit PriceWithOldPrice$lambda$5(double price, double oldPrice, TextStyle style, TextStyle oldPriceStyle, float spacing, Alignment.Vertical verticalAlignment, Modifier modifier, int i11, int i12, Composer composer, int i13) {
        PriceWithOldPrice(price, oldPrice, style, oldPriceStyle, spacing, verticalAlignment, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(i11 | 1), i12);
        return Unit.INSTANCE;
    }
}
