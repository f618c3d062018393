/*
 * Composable profile-image placeholder that applies the shimmer effect to a modifier built from
 * the profile image size and corner radius. It tracks only whether its modifier changed, skips
 * drawing when it did not, and then registers a lambda that reruns the call.
 */
package org.koin.generated.DefaultKy;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;

import l0.w3_2;
import l0.z3_2;

import sid.sdk.ui.utils.extensions.ModifierExtensionsKt;

public abstract class ProfileImageShimmerKt {
	public static final void ProfileImageShimmer(d2.o_2 modifier, Composer composer, int changed, int defaults) {
		int dirty;
		d2.o_2 resolvedModifier;
		Composer restartComposer = composer.startRestartGroup(-286160852);
		int modifierDefault = defaults & 1;
		if (modifierDefault != 0) {
			dirty = changed | 6;
		} else if ((changed & 14) == 0) {
			dirty = changed | (restartComposer.changed(modifier) ? 4 : 2);
		} else {
			dirty = changed;
		}
		// Mask 11 keeps the force bit and the modifier slot's state bits. The value 2 means the
		// modifier is unchanged and nothing is forced, and only then may drawing be skipped.
		if ((dirty & 11) != 2 || !restartComposer.getSkipping()) {
			if (modifierDefault != 0) {
				resolvedModifier = d2.o_2.l0_3;
			} else {
				resolvedModifier = modifier;
			}
			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventStart(
						-286160852,
						changed,
						-1,
						"sid.sdk.ui.base_components.shimmers.subshimmers.userinfo.ProfileImageShimmer (ProfileImageShimmer.kt:16)");
			}
			z3_2.a(
					ModifierExtensionsKt.shimmerEffect(
							h2.f_2.a(
									w3_2.s(resolvedModifier, ShimmerDimens.profileImageSize),
									s0.g_2.c(ShimmerDimens.profileImageCornerRadius))),
					restartComposer,
					0);
			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventEnd();
			}
			// The resolved modifier is written back so the rerun lambda receives it. On the skip
			// path the modifier that was passed in is reused.
			modifier = resolvedModifier;
		} else {
			restartComposer.skipToGroupEnd();
		}
		ScopeUpdateScope scope = restartComposer.endRestartGroup();
		if (scope == null) {
			return;
		}
		// The rerun lambda keeps the original changed and defaults masks, so a defaulted modifier
		// is resolved again on rerun.
		scope.updateScope(new SidContentComposable(modifier, changed, defaults));
	}
}
