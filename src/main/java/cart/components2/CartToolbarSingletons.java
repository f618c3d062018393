/*
 * Holds one shared composable lambda that draws the cart toolbar icon from a drawable resource,
 * tinted with the CardTheme tint and given no content description.
 */
package cart.components2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import resources.PainterResources;

import app.resources2.DrawableRes;

import k2.CardTheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import icons.IconKt;

import app.painter.ComposeFlags;

import composable.ComposableLambdaKt;

public final class CartToolbarSingletons {
    public static final CartToolbarSingletons INSTANCE = new CartToolbarSingletons();
    /**
     * Built once in a static initializer, so each use receives the same lambda instance.
     */
    private static Function2<Composer, Integer, Unit> contentLambda = ComposableLambdaKt.composableLambdaInstance(-110073974, false, (Function2<Composer, Integer, Unit>) (composer, i) -> Content(composer, i));

    private static final Unit Content(Composer composer, int i) {
        // shouldExecute weighs whether the low bits of i differ from 2 together with bit 1; when
        // it returns false, the group is skipped unchanged.
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-110073974, i, -1, "ru.sylalio.lanmenix.cart_mvp.components.ComposableSingletons$CartToolbarComponentKt.lambda$-110073974.<anonymous> (CartToolbarComponent.kt:46)");
            }
            // The painter is loaded through the composer on every run. The null arguments leave
            // the description and modifier unset, and the flags are passed through as given.
            IconKt.Icon(PainterResources.painterResource(DrawableRes.cartToolbarIcon, composer, 0), null, null, CardTheme.Companion.getTint(), composer, ComposeFlags.PAINTER_FLAGS | 0xc30, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping to the group end keeps the composer positioned correctly when the body does
            // not run.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function2 getContentLambda() {
        return contentLambda;
    }
}
