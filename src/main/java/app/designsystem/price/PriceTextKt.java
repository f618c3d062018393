/*
 * Draws a price as grouped rubles in a single text, using the Compose compiler calling convention.
 * In that convention i11 carries the caller's per-parameter change flags and i12 marks omitted
 * parameters. The function first settles a change state for each of its four parameters. It then
 * either skips its body, or resolves defaults, formats the price and draws it. The lambda
 * registered with the restart scope re-enters PriceText with the already resolved arguments.
 */
package app.designsystem.price;

import app.compose.JavaCompose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.ui.RublesFormat;

import kotlin.Unit;

import androidx.compose.material3.TextKt;

import androidx.compose.ui.text.TextStyle;

import app.chat.pharmacist.ColorTokens;
import app.chat.pharmacist.TextStyles;
import app.chat.pharmacist.Typography;

import androidx.compose.ui.Modifier;

import app.ui.compose.ModifierExtensionsKt2;

public abstract class PriceTextKt {
    /**
     * Shows a grouped ruble price. Bit 1 of i12 means modifier was omitted, bit 2 style, and
     * bit 3 color.
     */
    public static final void PriceText(double price, Modifier modifier, TextStyle style, long color, Composer composer, int i11, int i12) {
        int i13 = i11;
        Composer h11 = composer.startRestartGroup(1239354241);
        // Each parameter owns three flag bits, from bits 1-3 for price up to bits 10-12 for color.
        // An empty slot means the caller could not tell, so the composer compares the value and
        // stores 4 for changed or 2 for same.
        if ((i11 & 6) == 0) {
            i13 = (h11.changed(price) ? 4 : 2) | i11;
        }
        int i14 = i12 & 2;
        if (i14 != 0) {
            i13 |= 48;
        } else if ((i11 & 48) == 0) {
            i13 |= h11.changed(modifier) ? 32 : 16;
        }
        if ((i11 & 384) == 0) {
            i13 |= (i12 & 4) == 0 && h11.changed(style) ? 256 : 128;
        }
        if ((i11 & 3072) == 0) {
            i13 |= (i12 & 8) == 0 && h11.changed(color) ? 2048 : 1024;
        }
        // 1171 picks bit 0, the force bit, plus the lowest bit of each slot, and 1170 means every
        // slot reads same with force clear. A changed price leaves 4 in its slot, so bit 1 drops
        // out and the body runs.
        if ((((i13 & 1171) != 1170) || !h11.getSkipping())) {
            h11.startDefaults();
            // On a restart bit 0 is set and the captured arguments already hold resolved defaults,
            // so they are kept and only the style and color flags are reset.
            if ((i11 & 1) != 0 && !h11.getDefaultsInvalid()) {
                h11.skipToGroupEnd();
                if ((i12 & 4) != 0) {
                    // Clearing 0x380 marks style as uncertain because it came from a default.
                    i13 &= -897;
                }
                if ((i12 & 8) != 0) {
                    i13 &= -7169;
                }
            } else {
                if (i14 != 0) {
                    modifier = Modifier.Companion;
                }
                if ((i12 & 4) != 0) {
                    style = Typography.INSTANCE.getBodyMedium();
                    i13 &= -897;
                }
                if ((i12 & 8) != 0) {
                    color = ColorTokens.getColorDisabled();
                    i13 &= -7169;
                }
            }
            h11.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1239354241, i13, -1, "ru.sylalio.lanmenix.designsystem_compose.offer.price.PriceText (PriceText.kt:19)");
            }
            Modifier modifier2 = ModifierExtensionsKt2.withTestId(modifier, "price_tv");
            // Color's flag bits move from 10-12 down to 7-9, and style's from 7-9 up to 19-21,
            // matching where those arguments sit in this call.
            JavaCompose.text(RublesFormat.formatRublesGrouped(price), modifier2, color, 0L, null, null, TextStyles.getTextStyles(), 0L, null, null, 0L, 0, false, 0, 0, null, style, h11, (i13 >> 3) & 896, (i13 << 12) & 3670016, 65464);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            h11.skipToGroupEnd();
        }
        ScopeUpdateScope k11 = h11.endRestartGroup();
        if (k11 != null) {
            Modifier finalModifier = modifier;
            TextStyle finalStyle = style;
            long finalColor = color;
            k11.updateScope((composer2, changed) -> PriceText$lambda$2(price, finalModifier, finalStyle, finalColor, i11, i12, composer2, changed));
        }
    }

    private static final Unit PriceText$lambda$2(double price, Modifier modifier, TextStyle style, long color, int i11, int i12, Composer composer, int i13) {
        PriceText(price, modifier, style, color, composer, RecomposeScopeImplKt.updateChangedFlags(i11 | 1), i12);
        return Unit.INSTANCE;
    }
}
