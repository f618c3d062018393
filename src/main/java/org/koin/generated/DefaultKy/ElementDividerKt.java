/*
 * Draws a horizontal divider as a Spacer with the given thickness, full width and a background of
 * the given color. It uses Compose's restart-group pattern. It records in a dirty bitmask which of
 * the modifier, color and thickness changed, and it skips drawing when none did. It fills in
 * parameters that the defaults mask marks as defaulted. It then registers a lambda that reruns the
 * call with the same arguments when the scope is invalidated.
 */
package org.koin.generated.DefaultKy;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

public abstract class ElementDividerKt {
	public static final void ElementDivider(
			float thickness,
			int changed,
			int defaults,
			long color,
			Composer composer,
			Modifier modifier) {
		Composer restartComposer = composer.startRestartGroup(1158576737);
		// In the defaults mask, bit 1 means the modifier is defaulted, bit 2 the color and bit 4
		// the thickness.
		int modifierDefault = defaults & 1;
		int dirty;
		if (modifierDefault != 0) {
			dirty = changed | 6;
		} else if ((changed & 14) == 0) {
			dirty = changed | (restartComposer.changed(modifier) ? 4 : 2);
		} else {
			dirty = changed;
		}
		if ((changed & 112) == 0) {
			if ((defaults & 2) == 0 && restartComposer.changed(color)) {
				dirty |= 32;
			} else {
				dirty |= 16;
			}
		}
		if ((defaults & 4) != 0) {
			dirty |= 384;
		} else if ((changed & 896) == 0) {
			dirty |= restartComposer.changed(thickness) ? 256 : 128;
		}
		// Mask 731 keeps the force bit and the state bits of the three parameter slots. The value
		// 146 means each slot reads unchanged and nothing is forced, and drawing is skipped only
		// in that case and only while the composer allows skipping.
		if ((dirty & 731) != 146 || !restartComposer.getSkipping()) {
			restartComposer.startDefaults();
			// Defaults are filled on a fresh call or after defaults were invalidated. Otherwise
			// the group is skipped, so the values already passed in are reused.
			if ((changed & 1) == 0 || restartComposer.getDefaultsInvalid()) {
				if (modifierDefault != 0) {
					modifier = Modifier.Companion;
				}
				if ((defaults & 2) != 0) {
					// Default color comes from the design system's bottom divider color
					if (ComposeGroupTracing.startGroupAndCheckTrace(Color.Companion, "<this>", restartComposer, -1323081498)) {
						ComposerKt.traceEventStart(
								-1323081498,
								8,
								-1,
								"sid.sdk.ui.design_system.<get-BottomDivider> (Colors.kt:48)");
					}
					color = ColorKt.Color(336070664);
					if (ComposerKt.isTraceInProgress()) {
						ComposerKt.traceEventEnd();
					}
					restartComposer.endReplaceableGroup();
				}
				if ((defaults & 4) != 0) {
					thickness = ShimmerDimens.dividerThickness;
				}
			} else {
				restartComposer.skipToGroupEnd();
			}
			restartComposer.endDefaults();
			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventStart(
						1158576737,
						changed,
						-1,
						"sid.sdk.ui.base_components.elements.ElementDivider (ElementDivider.kt:20)");
			}
			// Height is applied first, then full width, then the background, so the color fills
			// exactly the divider's area.
			SpacerKt.Spacer(ComposeJavaCalls.background(ComposeJavaCalls.fillMaxWidth(ComposeJavaCalls.height(modifier, thickness), 1.0f), color), restartComposer, 0);
			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventEnd();
			}
		} else {
			restartComposer.skipToGroupEnd();
		}
		ScopeUpdateScope scope = restartComposer.endRestartGroup();
		if (scope == null) {
			return;
		}
		// The rerun lambda gets the original changed and defaults masks, so defaulted parameters
		// are resolved again the same way.
		scope.updateScope(new ProgressIndicatorLambda(thickness, changed, defaults, color, modifier));
	}
}
