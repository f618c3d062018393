/*
 * Holds three reusable composable lambdas for a search view: a 20 dp search-button icon, a title
 * icon and an empty-state icon, each tinted with the success color and labelled with a string
 * resource. Each static field wraps a private builder through
 * ComposableLambdaKt.composableLambdaInstance, and callers reach the fields through the getters on
 * INSTANCE. All three builders share one shape: they check the composer and emit one Icon, or call
 * composer.L() when the check returns false.
 */
package app.search6;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import ui.Modifier;

import res.PainterResources;
import res.ResourcesKt;

import app.resources2.DrawableIds;
import app.resources2.StringRes;

import app.ui.components.IconKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import layout.SizeKt;

import app.painter.ComposeFlags;

import app.chat.pharmacist.ColorTokens;

import composable.ComposableLambdaKt;

import units.Dp;

public final class SearchWithButtonsComposables {
    public static final SearchWithButtonsComposables INSTANCE = new SearchWithButtonsComposables();
    /**
     * Each integer key here equals the one its builder passes to ComposerKt.n, such as 913967806
     * for the button content, so change them together. The fields are private and set only here at
     * class load, after INSTANCE.
     */
    private static Function2 searchButtonsContent = ComposableLambdaKt.composableLambdaInstance(913967806, false, (Function2<Composer, Integer, Unit>) ($composer, $changed) -> buildSearchButtonsContent($composer, (int) $changed));
    private static Function2 searchEmptyContent = ComposableLambdaKt.composableLambdaInstance(-1603669886, false, (Function2<Composer, Integer, Unit>) ($composer, $changed) -> buildSearchEmptyContent($composer, (int) $changed));
    private static Function2 searchTitleContent = ComposableLambdaKt.composableLambdaInstance(-1066549831, false, (Function2<Composer, Integer, Unit>) ($composer, $changed) -> buildSearchTitleContent($composer, (int) $changed));

    private static final Unit buildSearchButtonsContent(Composer composer, int changed) {
        if (composer.p((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.j()) {
                ComposerKt.n(913967806, changed, -1, "org.sample.storefront.designsystem_compose.search.ComposableSingletons$StorefrontSearchWithButtonsViewKt.lambda$913967806.<anonymous> (StorefrontSearchWithButtonsView.kt:340)");
            }
            // Only the button icon gets an explicit size of 20 dp, and its flag argument adds 384
            // to PAINTER_FLAGS with a final 0.
            Modifier modifier = SizeKt.size(Modifier.Companion, Dp.of(20));
            long colorSuccess = ColorTokens.getColorSuccess();
            IconKt.Icon(PainterResources.painterResource(DrawableIds.searchButtonIcon, composer, 0), ResourcesKt.stringResource(StringRes.searchButtonDescription, composer, 0), modifier, colorSuccess, composer, ComposeFlags.PAINTER_FLAGS | 384, 0);
            if (ComposerKt.j()) {
                ComposerKt.m();
            }
        } else {
            composer.L();
        }
        return Unit.a;
    }

    private static final Unit buildSearchTitleContent(Composer composer, int changed) {
        if (composer.p((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.j()) {
                ComposerKt.n(-1066549831, changed, -1, "org.sample.storefront.designsystem_compose.search.ComposableSingletons$StorefrontSearchWithButtonsViewKt.lambda$-1066549831.<anonymous> (StorefrontSearchWithButtonsView.kt:384)");
            }
            ComposeFlags painterFlags = PainterResources.painterResource(DrawableIds.searchTitleIcon, composer, 0);
            long colorSuccess = ColorTokens.getColorSuccess();
            // Differs from the button builder in passing a null modifier, PAINTER_FLAGS alone and
            // 4 as the last argument, and the empty-state builder below repeats this call shape.
            IconKt.Icon(painterFlags, ResourcesKt.stringResource(StringRes.searchTitleDescription, composer, 0), null, colorSuccess, composer, ComposeFlags.PAINTER_FLAGS, 4);
            if (ComposerKt.j()) {
                ComposerKt.m();
            }
        } else {
            composer.L();
        }
        return Unit.a;
    }

    private static final Unit buildSearchEmptyContent(Composer composer, int changed) {
        if (composer.p((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.j()) {
                ComposerKt.n(-1603669886, changed, -1, "org.sample.storefront.designsystem_compose.search.ComposableSingletons$StorefrontSearchWithButtonsViewKt.lambda$-1603669886.<anonymous> (StorefrontSearchWithButtonsView.kt:371)");
            }
            ComposeFlags painterFlags = PainterResources.painterResource(DrawableIds.searchEmptyIcon, composer, 0);
            long colorSuccess = ColorTokens.getColorSuccess();
            // Uses the same call shape as the title builder; only the drawable and the description
            // string differ.
            IconKt.Icon(painterFlags, ResourcesKt.stringResource(StringRes.searchEmptyDescription, composer, 0), null, colorSuccess, composer, ComposeFlags.PAINTER_FLAGS, 4);
            if (ComposerKt.j()) {
                ComposerKt.m();
            }
        } else {
            composer.L();
        }
        return Unit.a;
    }

    /**
     * Each getter returns the object built at class load, so repeated calls hand back the
     * identical lambda.
     */
    public final Function2 getSearchTitleContent() {
        return searchTitleContent;
    }

    public final Function2 getSearchEmptyContent() {
        return searchEmptyContent;
    }

    public final Function2 getSearchButtonsContent() {
        return searchButtonsContent;
    }
}
