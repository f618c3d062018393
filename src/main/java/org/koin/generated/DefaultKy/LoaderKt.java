/*
 * Draws a spinner: a painter tinted with a color, sized to the spinner size and rotated through a
 * state that runs from 0 to 360 with a set duration, easing and repeat mode. Like the other
 * restartable composables, it records changed parameters in a dirty bitmask and may skip when
 * nothing changed. It fills in defaulted parameters and registers a lambda that reruns the call
 * with the resolved values.
 */
package org.koin.generated.DefaultKy;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function1;

import l0.w3_2;

import sid.sdk.auth.R;

public abstract class LoaderKt {
	public static final void Loader(
			d2.o_2 modifier,
			long color,
			String contentDescription,
			o2.c_2 painter,
			int durationMillis,
			y.e0_2 easing,
			y.g1_2 repeatMode,
			Composer composer,
			int changed,
			int defaults) {
		Composer restartComposer = composer.startRestartGroup(-74994824);
		// Defaults mask bits: 1 modifier, 2 color, 4 description, 8 painter, 16 duration, 32
		// easing, 64 repeat mode. Each parameter has a three-bit slot in changed and dirty,
		// starting at bit 1 (masks 14, 112, 896, 7168, 57344, 458752, 3670016).
		int modifierDefault = defaults & 1;
		int dirty;
		d2.o_2 resolvedModifier;
		if (modifierDefault != 0) {
			dirty = changed | 6;
			resolvedModifier = modifier;
		} else if ((changed & 14) == 0) {
			resolvedModifier = modifier;
			dirty = (restartComposer.changed(modifier) ? 4 : 2) | changed;
		} else {
			resolvedModifier = modifier;
			dirty = changed;
		}
		// A defaulted color is not compared and is marked unchanged (16), because its value is
		// filled in below. Duration, description and easing follow the same rule.
		if ((changed & 112) == 0) {
			if ((defaults & 2) == 0 && restartComposer.changed(color)) {
				dirty |= 32;
			} else {
				dirty |= 16;
			}
		}
		String resolvedDescription;
		if ((changed & 896) == 0) {
			if ((defaults & 4) == 0) {
				resolvedDescription = contentDescription;
				dirty |= restartComposer.changed(contentDescription) ? 256 : 128;
			} else {
				resolvedDescription = contentDescription;
				dirty |= 128;
			}
		} else {
			resolvedDescription = contentDescription;
		}
		int painterDefault = defaults & 8;
		// The painter has no comparison branch. A defaulted painter marks its slot unchanged
		// (1024), and a painter that was passed in leaves the slot empty.
		if (painterDefault != 0) {
			dirty |= 1024;
		}
		if ((changed & 57344) == 0) {
			if ((defaults & 16) == 0 && restartComposer.changed(durationMillis)) {
				dirty |= 16384;
			} else {
				dirty |= 8192;
			}
		}
		y.e0_2 resolvedEasing;
		if ((changed & 458752) == 0) {
			if ((defaults & 32) == 0) {
				resolvedEasing = easing;
				dirty |= restartComposer.changed(easing) ? 131072 : 65536;
			} else {
				resolvedEasing = easing;
				dirty |= 65536;
			}
		} else {
			resolvedEasing = easing;
		}
		int repeatModeDefault = defaults & 64;
		y.g1_2 resolvedRepeatMode;
		if (repeatModeDefault != 0) {
			dirty |= 1572864;
			resolvedRepeatMode = repeatMode;
		} else if ((changed & 3670016) == 0) {
			resolvedRepeatMode = repeatMode;
			dirty |= restartComposer.changed(repeatMode) ? 1048576 : 524288;
		} else {
			resolvedRepeatMode = repeatMode;
		}
		o2.c_2 resolvedPainter;
		// The painter is not compared, so skipping is only possible when it was defaulted
		if (painterDefault == 8 && (dirty & 2995931) == 599186 && restartComposer.getSkipping()) {
			restartComposer.skipToGroupEnd();
			resolvedPainter = painter;
		} else {
			restartComposer.startDefaults();
			// Bit 1 of changed together with valid defaults means the defaults were already
			// resolved. The group is then skipped and the stored values are kept, and only the
			// defaulted slots are cleared from dirty.
			if ((changed & 1) != 0 && !restartComposer.getDefaultsInvalid()) {
				restartComposer.skipToGroupEnd();
				if ((defaults & 2) != 0) {
					// -113 is the complement of 112 and clears the color slot. The masks that
					// follow clear the description, painter, duration and easing slots the same
					// way.
					dirty &= -113;
				}
				if ((defaults & 4) != 0) {
					dirty &= -897;
				}
				if (painterDefault != 0) {
					dirty &= -7169;
				}
				if ((defaults & 16) != 0) {
					dirty &= -57345;
				}
				if ((defaults & 32) != 0) {
					dirty &= -458753;
				}
				resolvedPainter = painter;
			} else {
				// Fresh call or invalidated defaults: each defaulted parameter gets its default
				// value and its dirty slot is cleared.
				if (modifierDefault != 0) {
					resolvedModifier = d2.o_2.l0_3;
				}
				if ((defaults & 2) != 0) {
					color = LoaderDefaults.defaultColor(k2.s1_2.b);
					dirty &= -113;
				}
				if ((defaults & 4) != 0) {
					resolvedDescription = h3.g_2.b(R.string.sid_rotate_spinner_default_description, restartComposer, 0);
					dirty &= -897;
				}
				if (painterDefault != 0) {
					resolvedPainter = h3.d_2.c(R.drawable.ic_spinner, restartComposer, 0);
					dirty &= -7169;
				} else {
					resolvedPainter = painter;
				}
				if ((defaults & 16) != 0) {
					dirty &= -57345;
					// Default period of 1000 ms, so one turn from 0 to 360 takes one second.
					durationMillis = 1000;
				}
				if ((defaults & 32) != 0) {
					resolvedEasing = y.g0_2.e();
					dirty &= -458753;
				}
				if (repeatModeDefault != 0) {
					resolvedRepeatMode = y.g1_2.Restart;
				}
			}
			restartComposer.endDefaults();
			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventStart(
						-74994824,
						dirty,
						-1,
						"sid.sdk.ui.base_components.spinners.Loader (Loader.kt:57)");
			}
			// Builds the rotation state from 0 to 360 using the resolved duration, easing and
			// repeat mode, inside a transition labeled "RotateSpinnerTransition".
			State rotation = y.v0_2.c(y.v0_2.g("RotateSpinnerTransition", restartComposer, 6, 0), 0.0f, 360.0f,
					new y.o0_2(y.l_2.n(durationMillis, 0, resolvedEasing, 2, null), resolvedRepeatMode, 0L, 4, null),
					h3.g_2.b(R.string.sid_rotate_spinner_label_animation, restartComposer, 0), restartComposer,
					y.q0_2.f | 0x1b0 | (y.o0_2.d << 9), 0);
			k2.t1_2 tint = k2.t1_2.a_2.b(k2.t1_2.b, color, 0, 2, null);
			d2.o_2 sizedModifier = w3_2.s(resolvedModifier, ShimmerDimens.spinnerSize);
			// The layer block is remembered. It is rebuilt only when the rotation state object
			// changes or nothing is stored yet, so recompositions reuse the same lambda.
			boolean rotationChanged = restartComposer.changed(rotation);
			Object layerBlock = restartComposer.rememberedValue();
			if (rotationChanged || layerBlock == Composer.Companion.getEmpty()) {
				layerBlock = new GraphicsAlphaLambda(rotation);
				restartComposer.updateRememberedValue(layerBlock);
			}
			// (dirty >> 3) & 112 moves the description's slot from bits 7-9 down to bits 4-6, the
			// slot of the callee's second parameter.
			d0.m1_2.c(resolvedPainter, resolvedDescription, k2.h2_2.c(sizedModifier, (Function1) layerBlock), null, null, 0.0f, tint, restartComposer, ((dirty >> 3) & 112) | 8, 56);
			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventEnd();
			}
		}
		ScopeUpdateScope scope = restartComposer.endRestartGroup();
		if (scope == null) {
			return;
		}
		// The rerun lambda receives the resolved values, not the original arguments, together with
		// the original changed and defaults masks.
		scope.updateScope(
				new ComposableCall(resolvedModifier, color, resolvedDescription, resolvedPainter, durationMillis, resolvedEasing, resolvedRepeatMode, changed, defaults));
	}
}
