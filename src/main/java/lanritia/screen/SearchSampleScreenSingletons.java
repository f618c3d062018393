/*
 * Holds two prebuilt composable lambdas for a search sample; both are built once at class load,
 * and the getters hand out the same instances to every caller. One lambda places FiltersWithBadge
 * with a modifier built from Modifier.Companion. The other places the search icon from
 * DrawableIds.searchIcon, with a content description loaded from StringRes.searchLabel. Each runs
 * its body only when composer.shouldExecute allows, and otherwise calls skipToGroupEnd.
 */
package lanritia.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import d2.Modifier;

import app.chat.pharmacist.ColorTokens;
import app.chat.pharmacist.FiltersWithBadgeKt;

import h3.PainterResources_androidKt;
import h3.StringResources_androidKt;

import i1.IconKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import l0.PaddingKt;

import o2.c_2;

import app.resources2.DrawableIds;
import app.resources2.StringRes;

import w1.ComposableLambdaKt;

import z3.Dp;

public final class SearchSampleScreenSingletons {
    public static final SearchSampleScreenSingletons instance = new SearchSampleScreenSingletons();
    /**
     * The fields are declared in a different order from the methods. Each lambda is bound by its
     * key, which matches the trace key inside its body.
     */
    private static Function2 searchFieldLambda = ComposableLambdaKt.composableLambdaInstance(-1921860010, false, (Function2<Composer, Integer, Unit>) (composer, changed) -> searchFieldContent$lambda$0(composer, changed));
    private static Function2 searchBarLambda = ComposableLambdaKt.composableLambdaInstance(818947263, false, (Function2<Composer, Integer, Unit>) (composer, changed) -> searchBarContent$lambda$0(composer, changed));

    private static final Unit searchBarContent$lambda$0(Composer composer, int changed) {
        // shouldExecute gets whether the low two bits of changed differ from 2, plus bit 0. A
        // false result keeps the previous output through skipToGroupEnd.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(818947263, changed, -1, "com.example.app.designsystemsample.screen.ComposableSingletons$SearchSampleScreenKt.lambda$818947263.<anonymous> (SearchSampleScreen.kt:113)");
            }
            FiltersWithBadgeKt.FiltersWithBadge(0, null, PaddingKt.r(Modifier.Companion, Dp.l(8), 0.0F, 0.0F, 0.0F, 14, null), composer, 390, 2);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit searchFieldContent$lambda$0(Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1921860010, changed, -1, "com.example.app.designsystemsample.screen.ComposableSingletons$SearchSampleScreenKt.lambda$-1921860010.<anonymous> (SearchSampleScreen.kt:98)");
            }
            Modifier iconModifier = PaddingKt.r(PaddingKt.p(Modifier.Companion, 0.0F, Dp.l(16), 1, null), 0.0F, 0.0F, Dp.l(8), 0.0F, 11, null);
            // This icon gets a content description from the string resource, resolved in the
            // current composition, unlike the null description used for the other sample icons.
            IconKt.c(PainterResources_androidKt.painterResource(DrawableIds.searchIcon, composer, 0), StringResources_androidKt.stringResource(StringRes.searchLabel, composer, 0), iconModifier, ColorTokens.getColorSuccess(), composer, c_2.g | 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Returns the same instance built at class load on every call.
     */
    public final Function2 getSearchFieldLambda() {
        return searchFieldLambda;
    }

    public final Function2 getSearchBarLambda() {
        return searchBarLambda;
    }
}
