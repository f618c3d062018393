/*
 * Composable string helper: when enabled, it replaces every newline with a space, and otherwise it
 * returns the text unchanged. Null text stays null on both paths.
 */
package org.koin.generated.DefaultKy;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.text.StringsKt;

public abstract class CarriageTransferUtils {
	public static final String replaceCarriageTransfer(String str, boolean enabled, Composer composer, int changed) {
		String replaced;
		String text = str;
		// Each return path closes this group and any trace it opened, so the start and end calls
		// stay paired.
		composer.startReplaceableGroup(-1164559544);
		if (ComposerKt.isTraceInProgress()) {
			ComposerKt.traceEventStart(
					-1164559544,
					changed,
					-1,
					"sid.sdk.ui.utils.extensions.replaceCarriageTransfer (StringExtensions.kt:20)");
		}
		if (enabled) {
			if (text != null) {
				// Case-sensitive replace (ignoreCase false), e.g. "a\nb" becomes "a b".
				replaced = StringsKt.replace(text, "\n", " ", false);
			} else {
				replaced = null;
			}
			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventEnd();
			}
			composer.endReplaceableGroup();
			return replaced;
		} else {
			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventEnd();
			}
			composer.endReplaceableGroup();
			return text;
		}
	}
}
