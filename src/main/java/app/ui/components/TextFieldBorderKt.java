/*
 * Produces a State holding a text field's border stroke, taking the thickness from focus and the
 * colour from the colors object. The public method only forwards to a private one. That method
 * reads the focus and border-colour states, animates the thickness only while the field is
 * enabled, and packs both into one remembered value. The incoming change flags are re-sliced for
 * each inner call.
 */
package app.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;

import ui.foundation.x_2;

import j0.f_2;
import j0.k_2;

import y.e_2;

import units.i_2;

public abstract class TextFieldBorderKt {
    public static final State animateBorderStroke(boolean enabled, boolean isError, k_2 interactionSource, TextFieldColors colors, float focusedBorderThickness, float unfocusedBorderThickness, Composer composer, int $changed) {
        return animateBorderStrokeAsState(enabled, isError, interactionSource, colors, focusedBorderThickness, unfocusedBorderThickness, composer, $changed);
    }

    private static final State animateBorderStrokeAsState(boolean enabled, boolean isError, k_2 interactionSource, TextFieldColors colors, float focusedBorderThickness, float unfocusedBorderThickness, Composer composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1097899920, $changed, -1, "androidx.compose.material.animateBorderStrokeAsState (TextFieldDefaults.kt:955)");
        }
        // ($changed >> 6) & 14 moves interactionSource's slot (parameter 2, bits 7-9) into slot 0.
        // The 8190 mask on the next line keeps slots 0 to 3, whose order matches borderColor's
        // first parameters.
        State focusedState = f_2.a(interactionSource, composer, ($changed >> 6) & 14);
        State borderColorState = colors.borderColor(enabled, isError, interactionSource, composer, $changed & 8190);
        // A true value from the focus state picks the focused thickness. Otherwise the unfocused
        // thickness is the target.
        float targetThickness = readBoolean(focusedState) ? focusedBorderThickness : unfocusedBorderThickness;
        State thicknessState;
        // Separate replace groups keep the animated and the fixed state apart when enabled flips.
        // A disabled field always uses the unfocused thickness, whatever the focus.
        if (enabled) {
            composer.startReplaceGroup(1361082574);
            thicknessState = e_2.d(targetThickness, y.l_2.n(150, 0, null, 6, null), null, null, composer, 48, 12);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(1361186796);
            // ($changed >> 15) & 14 moves unfocusedBorderThickness's slot (parameter 5, bits
            // 16-18) into slot 0.
            thicknessState = SnapshotStateKt.rememberUpdatedState(i_2.e(unfocusedBorderThickness), composer, ($changed >> 15) & 14);
            composer.endReplaceGroup();
        }
        // The stroke is rebuilt from the current thickness and colour on each run and wrapped in
        // rememberUpdatedState, so the returned State object stays the same across runs.
        State rememberUpdatedState = SnapshotStateKt.rememberUpdatedState(new x_2(((i_2) thicknessState.getValue()).r(), new k2.s3_2(((k2.s1_2) borderColorState.getValue()).A(), null), null), composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return rememberUpdatedState;
    }

    private static final boolean readBoolean(State state) {
        // The cast unboxes the value, so a null state value would fail here.
        return (Boolean) state.getValue();
    }
}
