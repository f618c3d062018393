package app.designsystem.price;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.l3_2;
import androidx.compose.runtime.m_2;

import components.OldPriceTextKt;

import app.ui.RublesFormat;

import foundation.Arrangement;
import foundation.BoxKt;
import foundation.RowScopeInstance;
import foundation.SizeKt;
import foundation.SpacerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import lambda.ComposableLambdaKt;

import layout.MeasurePolicy;

import material.TextKt;

import node.ComposeUiNode;

import text.TextStyle2;

import app.chat.pharmacist.ColorTokens;
import app.chat.pharmacist.TextStyles;
import app.chat.pharmacist.Typography;

import ui.Alignment2;
import ui.Modifier;
import ui.ModifierMaterializer;

import unit.Dp;

import app.ui.compose.ModifierExtensionsKt2;
import app.ui.compose.VisibilityUtils;

public abstract class PriceWithOldPriceKt {
    /**
     * Shows the current price and, next to it, an old price in a row. Bits 2 through 6 of i12 mark
     * which parameters from textStyle2 to modifier were omitted.
     */
    public static final void PriceWithOldPrice(double d11, double d12, TextStyle2 textStyle2, TextStyle2 textStyle22, float f11, Alignment2.Vertical bVar, Modifier modifier, Composer composer, int i11, int i12) {
        int i14 = i11;
        Composer h11 = composer.h(2021270597);
        // Each parameter has its own two-bit field in i14, with modifier using the highest one, at
        // 0x180000.
        if ((i11 & 6) == 0) {
            i14 = (h11.e(d11) ? 4 : 2) | i11;
        }
        if ((i11 & 48) == 0) {
            i14 |= h11.e(d12) ? 32 : 16;
        }
        if ((i11 & 384) == 0) {
            i14 |= (i12 & 4) == 0 && h11.U(textStyle2) ? 256 : 128;
        }
        int i15 = i12 & 8;
        if (i15 != 0) {
            i14 |= 3072;
        } else if ((i11 & 3072) == 0) {
            i14 |= h11.U(textStyle22) ? 2048 : 1024;
        }
        int i16 = i12 & 16;
        if (i16 != 0) {
            i14 |= 24576;
        } else if ((i11 & 24576) == 0) {
            i14 |= h11.b(f11) ? 16384 : 8192;
        }
        int i17 = i12 & 32;
        if (i17 != 0) {
            i14 |= 196608;
        } else if ((196608 & i11) == 0) {
            i14 |= h11.U(bVar) ? 131072 : 65536;
        }
        int i18 = i12 & 64;
        if (i18 != 0) {
            i14 |= 1572864;
        } else if ((i11 & 1572864) == 0) {
            i14 |= h11.U(modifier) ? 1048576 : 524288;
        }
        // The mask 599187 covers bit 0 and the low bit of every field. Skipping needs all of those
        // fields to report the value as unchanged.
        if (h11.p((599187 & i14) != 599186, i14 & 1)) {
            h11.F();
            if ((i11 & 1) != 0 && !h11.N()) {
                h11.L();
                if ((i12 & 4) != 0) {
                    i14 &= -897;
                }
            } else {
                if ((i12 & 4) != 0) {
                    // textStyle2 is the only default that clears its field, because it is read
                    // from Typography. The other defaults are constants.
                    textStyle2 = Typography.INSTANCE.getLabelLargeStrong();
                    i14 &= -897;
                }
                if (i15 != 0) {
                    textStyle22 = TextStyle2.Companion.getDefault();
                }
                if (i16 != 0) {
                    // By default the old price sits 4 dp after the current price.
                    f11 = Dp.of(4);
                }
                if (i17 != 0) {
                    bVar = Alignment2.Companion.getDefaultVertical();
                }
                if (i18 != 0) {
                    modifier = Modifier.Companion;
                }
            }
            h11.w();
            if (ComposerKt.j()) {
                ComposerKt.n(2021270597, i14, -1, "ru.sylalio.lanmenix.designsystem_compose.offer.price.PriceWithOldPrice (PriceWithOldPrice.kt:30)");
            }
            // Takes the alignment and modifier fields from i14 and repacks them for the row
            // measure policy.
            int i19 = ((i14 >> 9) & 896) | ((i14 >> 18) & 14);
            MeasurePolicy b11 = BoxKt.measurePolicy(Arrangement.INSTANCE.getHorizontal(), bVar, h11, (i19 >> 3) & 112);
            int a11 = Long.hashCode(m_2.b(h11, 0));
            CompositionLocalMap r11 = h11.r();
            Modifier f14 = ModifierMaterializer.materialize(h11, modifier);
            // Create or reuse the layout node and bind its policy, locals, key hash and modifier
            ComposeUiNode.ComposeUiNodeCompanion composeUiNodeCompanion = ComposeUiNode.Companion;
            Function0 b12 = composeUiNodeCompanion.getConstructor();
            // Stops the composition early if no applier is present.
            if (h11.j() == null) {
                m_2.d();
            }
            h11.H();
            // A new node is created only while inserting; otherwise the existing node is reused.
            if (h11.f()) {
                h11.K(b12);
            } else {
                h11.s();
            }
            Composer a12 = Updater.c(h11);
            Updater.i(a12, b11, composeUiNodeCompanion.getSetMeasurePolicy());
            Updater.i(a12, r11, composeUiNodeCompanion.getSetCompositionLocalMap());
            Updater.d(a12, a11, composeUiNodeCompanion.getSetCompositeKeyHash());
            Updater.g(a12, composeUiNodeCompanion.getInitCallback());
            Updater.i(a12, f14, composeUiNodeCompanion.getSetModifier());
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            TextStyle2 textStyle25 = textStyle2;
            // A price of zero or below hides the current price. It is drawn in the disabled color.
            VisibilityUtils.showIf(d11 > 0.0d, ComposableLambdaKt.composableLambda(1649051461, true, (Function2<Composer, Integer, Unit>) (composer2, changed) -> PriceWithOldPrice$lambda$1(d11, textStyle25, composer2, changed), h11, 54), h11, 48);
            float f16 = f11;
            TextStyle2 textStyle24 = textStyle22;
            // The old price is shown only when it is positive and strictly greater than the
            // current price. For example, 100 with an old price of 120 shows both, while an old
            // price of 90 hides it.
            VisibilityUtils.showIf(d12 > 0.0d && d12 > d11, ComposableLambdaKt.composableLambda(1070302780, true, (Function2<Composer, Integer, Unit>) (composer2, changed) -> PriceWithOldPrice$lambda$4(f16, d12, textStyle24, composer2, changed), h11, 54), h11, 48);
            // Closes the node opened by h11.H() above; these calls must stay paired.
            h11.v();
            if (ComposerKt.j()) {
                ComposerKt.m();
            }
        } else {
            h11.L();
        }
        ScopeUpdateScope k11 = h11.k();
        if (k11 != null) {
            TextStyle2 textStyle23 = textStyle2;
            TextStyle2 textStyle26 = textStyle22;
            float f13 = f11;
            Alignment2.Vertical bVar2 = bVar;
            Modifier modifier2 = modifier;
            k11.a((composer2, changed) -> PriceWithOldPrice$lambda$5(d11, d12, textStyle23, textStyle26, f13, bVar2, modifier2, i11, i12, composer2, changed));
        }
    }

    private static final Unit PriceWithOldPrice$lambda$1(double d11, TextStyle2 textStyle2, Composer composer, int i11) {
        if (composer.p((i11 & 3) != 2, i11 & 1)) {
            if (ComposerKt.j()) {
                ComposerKt.n(1649051461, i11, -1, "ru.sylalio.lanmenix.designsystem_compose.offer.price.PriceWithOldPrice.<anonymous>.<anonymous> (PriceWithOldPrice.kt:36)");
            }
            Modifier modifier = ModifierExtensionsKt2.withTestId(Modifier.Companion, "price_tv");
            TextKt.Text(RublesFormat.formatRublesGrouped(d11), modifier, ColorTokens.getColorDisabled(), 0L, null, null, TextStyles.getTextStyles(), 0L, null, null, 0L, 0, false, 0, 0, null, textStyle2, composer, 0, 0, 65464);
            if (ComposerKt.j()) {
                ComposerKt.m();
            }
        } else {
            composer.L();
        }
        return Unit.INSTANCE;
    }

    private static final Unit PriceWithOldPrice$lambda$4(float f11, double d11, TextStyle2 textStyle2, Composer composer, int i11) {
        if (composer.p((i11 & 3) != 2, i11 & 1)) {
            if (ComposerKt.j()) {
                ComposerKt.n(1070302780, i11, -1, "ru.sylalio.lanmenix.designsystem_compose.offer.price.PriceWithOldPrice.<anonymous>.<anonymous> (PriceWithOldPrice.kt:45)");
            }
            Modifier.ModifierCompanion modifierCompanion = Modifier.Companion;
            // The spacer is placed inside the conditional block, so a hidden old price leaves no
            // gap.
            SpacerKt.Spacer(SizeKt.width(modifierCompanion, f11), composer, 0);
            // The last two arguments tell OldPriceText that both colors were omitted, so it uses
            // its own defaults for them.
            OldPriceTextKt.OldPriceText(RublesFormat.formatRublesGrouped(d11), ModifierExtensionsKt2.withTestId(modifierCompanion, "old_price_tv"), 0L, 0L, textStyle2, 350.0f, composer, 196608, 12);
            if (ComposerKt.j()) {
                ComposerKt.m();
            }
        } else {
            composer.L();
        }
        return Unit.INSTANCE;
    }

    private static final Unit PriceWithOldPrice$lambda$5(double d11, double d12, TextStyle2 textStyle2, TextStyle2 textStyle22, float f11, Alignment2.Vertical bVar, Modifier modifier, int i11, int i12, Composer composer, int i13) {
        // Setting bit 0 tells the call that default values were already resolved.
        PriceWithOldPrice(d11, d12, textStyle2, textStyle22, f11, bVar, modifier, composer, l3_2.a(i11 | 1), i12);
        return Unit.INSTANCE;
    }
}
