/*
 * Supplies two heights for horizontal offer items, read inside a Compose composition because each
 * adds a fixed value to one converted by DimensionUtils.spToDp with the current composer.
 */
package app.chat.pharmacist;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.ui.compose.DimensionUtils;

public abstract class OfferItemSizes {

    public static final float getHORIZONTAL_OFFER_ITEM_HEIGHT_MAX_SP(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            // Tracing wraps the computation only while a trace is in progress, and traceEventStart
            // and traceEventEnd must stay paired around the same code.
            ComposerKt.traceEventStart(91845486, changed, -1, "ru.sylalio.lanmenix.designsystem.compose.<get-HORIZONTAL_OFFER_ITEM_HEIGHT_MAX_SP> (ComposeConstats.kt:8)");
        }
        // The result is 233 plus the converted 107, whereas the regular height uses 236 plus the
        // converted 95, so the two heights differ in both terms.
        float height = 233 + DimensionUtils.spToDp(107, composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return height;
    }

    public static final float getHORIZONTAL_OFFER_ITEM_HEIGHT_SP(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(302953998, changed, -1, "ru.sylalio.lanmenix.designsystem.compose.<get-HORIZONTAL_OFFER_ITEM_HEIGHT_SP> (ComposeConstats.kt:7)");
        }
        float height = 236 + DimensionUtils.spToDp(95, composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return height;
    }
}
