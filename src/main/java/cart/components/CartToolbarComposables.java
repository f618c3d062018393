/*
 * Keeps a single Compose lambda that draws the cart toolbar icon, a painter loaded from a drawable
 * resource and tinted with the card theme's icon colour. It is wrapped once at class load and
 * shared through a getter.
 */
package cart.components;

import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.Composer;

import resources.PainterResources;

import app.resources2.DrawableIds;

import k2.CardTheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import material.IconKt;

import painter.ComposeFlags;

import composable.ComposableLambdaKt;

public final class CartToolbarComposables {
    public static final CartToolbarComposables instance = new CartToolbarComposables();

    private static Function2<Composer, Integer, Unit> toolbarLambda;

    private static final Unit toolbarLambda$lambda$1(Composer $composer, int $changed) {
        // As with the other singleton lambdas, the body is skipped when the low bits of $changed
        // report no change.
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(962231363, $changed, -1, "ru.sylalio.lanmenix.cart_new.components.ComposableSingletons$CartToolbarComponentKt.lambda$962231363.<anonymous> (CartToolbarComponent.kt:46)");
            }
            // The null second argument leaves the icon without an accessibility label, and default
            // mask 4 keeps the third parameter at its default.
            IconKt.Icon(PainterResources.painterResource(DrawableIds.toolbarIcon, $composer, 0), null, null, CardTheme.colors.getIconTint(), $composer, ComposeFlags.baseFlags | 3120, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    static {
        toolbarLambda = ComposableLambdaKt.composableLambdaInstance(962231363, false, (Function2<Composer, Integer, Unit>) ($composer, $changed) -> toolbarLambda$lambda$1($composer, $changed));
    }

    public final Function2<Composer, Integer, Unit> getToolbarLambda() {
        return toolbarLambda;
    }
}
