/*
 * Reads the tooltip label and description strings from resources during composition, wrapping each
 * lookup in trace events that run only while tracing is active.
 */
package app.ui3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import tooltip.TooltipStringIds;

import androidx.compose.ui.res.StringResources_androidKt;

public final class BasicTooltipStrings {
    public static final BasicTooltipStrings INSTANCE = new BasicTooltipStrings();

    private BasicTooltipStrings() {
    }

    public final String getLabel(Composer composer, int i) {
        // The start and end checks are separate, so a trace begun here is closed below only if
        // tracing is still active at that point; i is forwarded as the change flags.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1966841262, i, -1, "androidx.compose.material3.internal.BasicTooltipStrings.label (BasicTooltip.android.kt:23)");
        }
        // stringResource reads through the composer, so this getter works only when called from
        // inside composition.
        String label = StringResources_androidKt.stringResource(TooltipStringIds.LABEL, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return label;
    }

    public final String getDescription(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1282333990, i, -1, "androidx.compose.material3.internal.BasicTooltipStrings.description (BasicTooltip.android.kt:25)");
        }
        String description = StringResources_androidKt.stringResource(TooltipStringIds.DESCRIPTION, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return description;
    }
}
