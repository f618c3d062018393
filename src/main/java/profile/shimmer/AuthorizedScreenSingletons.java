/*
 * Holds one shared composable lambda that shows an informer banner with profile title and text
 * strings, a 100 dp value and an icon, inside padding built from two 16 dp calls.
 */
package profile.shimmer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import ui.Modifier;

import informers.InformerBanner;

import resources.ResourcesKt;

import app.resources2.StringRes;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import sizing.PaddingKt;

import resource.ids.ResourceIds;

import units.Dp;

import composable.ComposableLambdaKt;

public final class AuthorizedScreenSingletons {
    public static final AuthorizedScreenSingletons INSTANCE = new AuthorizedScreenSingletons();
    /**
     * Created once in a static initializer, so every call to getContentLambda returns the same
     * lambda.
     */
    private static Function2<Composer, Integer, Unit> contentLambda = ComposableLambdaKt.composableLambdaInstance(-1517373811, false, (Function2<Composer, Integer, Unit>) (composer, i) -> Content(composer, i));

    private static final Unit Content(Composer composer, int i) {
        // The body runs only when shouldExecute accepts the change bits of i; otherwise the group
        // is skipped.
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1517373811, i, -1, "ru.sylalio.lanmenix.profile.compose.profile.ui.ComposableSingletons$AuthorizedScreenKt.lambda$-1517373811.<anonymous> (AuthorizedScreen.kt:172)");
            }
            // Starts from the empty Modifier and chains two padding calls of 16 dp each; the zero
            // arguments are left to the defaults the masks select.
            Modifier modifierPadding = PaddingKt.paddingSymmetric$default(PaddingKt.padding$default(Modifier.INSTANCE, 0.0f, Dp.create(16), 0.0f, 0.0f, 13, null), Dp.create(16), 0.0f, 2, null);
            // Title and text are read from resources through the composer, so they follow the
            // current configuration; the trailing integers are flags passed through as they are.
            InformerBanner.informerBanner(modifierPadding, ResourcesKt.stringResource(StringRes.profileBannerTitle, composer, 0), ResourcesKt.stringResource(StringRes.profileBannerText, composer, 0), null, Dp.create(100), ResourceIds.profileBannerIcon, null, composer, 24582, 72);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function2 getContentLambda() {
        return contentLambda;
    }
}
