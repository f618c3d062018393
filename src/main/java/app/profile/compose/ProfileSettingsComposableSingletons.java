/*
 * Holds a single composable lambda that shows the loading indicator for the profile settings
 * screen. The lambda is created once when the class loads and reused on every recomposition.
 * ProfileSettingsScreenKt passes it to showIf while state reports loading. Its body follows the
 * Compose calling convention: it checks the change flags, skips when allowed, and wraps the Loader
 * call in optional tracing.
 */
package app.profile.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.designsystem.loader.LoaderKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProfileSettingsComposableSingletons {
    public static final ProfileSettingsComposableSingletons INSTANCE = new ProfileSettingsComposableSingletons();

    /**
     * The key must match the one used in traceEventStart.
     */
    private static Function2 profileSettingsLambda = ComposableLambdaKt.composableLambdaInstance(1667913647, false,
            (Function2) (composer, i) -> {
                return profileSettingsContent((Composer) composer, (int) i);
    });

    public final Function2 getProfileSettingsLambda() {
        return profileSettingsLambda;
    }

    private static final Unit profileSettingsContent(Composer composer, int i) {
        // Bit 0 forces execution, and value 2 in bits 1–2 means unchanged. With i = 2 and a
        // skipping composer the body is skipped; i = 3 or 0 runs it.
        if (((i & 3) != 2) || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1667913647, i, -1, "ru.sylalio.lanmenix.profile.compose.profilesettings.ComposableSingletons$ProfileSettingsScreenKt.lambda$1667913647.<anonymous> (ProfileSettingsScreen.kt:157)");
            }

            // Calls Loader with a null modifier and default mask 1, so Loader uses its own default
            // for that first argument.
            LoaderKt.Loader(null, composer, 0, 1);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Keeps the slot table aligned when the body is skipped.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
