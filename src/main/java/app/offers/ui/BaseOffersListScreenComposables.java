package app.offers.ui;

import a3.i_2;
import a3.t0_2;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;

import app.chat.pharmacist.ColorTokens;
import app.chat.pharmacist.Typography;

import app.navigation6.DefaultBackNavigationKt;

import app.ui.compose.ModifierExtensionsKt2;

import c3.g_2;

import d0.m1_2;

import d2.e_2;
import d2.k_2;
import d2.o_2;

import h3.d_2;

import i1.oc_2;

import k2.t1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import l0.d3_2;
import l0.j_2;
import l0.p3_2;
import l0.s3_2;
import l0.t3_2;
import l0.w3_2;

import m3.g4_2;

import o2.c_2;

import app.resources2.DrawableIds;
import app.resources2.StringRes;
import res.images.DrawableResourceIds;
import res.offers.NavigationIcons;

import ui.loading.ContentPreviews;

import w1.n_2;

/**
 * Cached composable lambdas for the offers list screen, created once with stable keys so
 * recomposition reuses them.
 */
public final class BaseOffersListScreenComposables {
    public static final BaseOffersListScreenComposables INSTANCE = new BaseOffersListScreenComposables();
    /**
     * Each key must match the one passed to traceEventStart in its body.
     */
    private static Function2 loadingContent = n_2.c(864618299, false, (Function2) (composer, flag) -> renderLoading((Composer) composer, (int) flag));
    private static Function2 homeButtonContent = n_2.c(-1605787738, false, (Function2) (composer, flag) -> renderHomeButton((Composer) composer, (int) flag));
    private static Function2 progressContent = n_2.c(-1937746427, false, (Function2) (composer, flag) -> renderProgress((Composer) composer, (int) flag));
    private static Function2 mainContent = n_2.c(158473726, false, (Function2) (composer, flag) -> renderContent((Composer) composer, (int) flag));

    private static final Unit renderContent(Composer composer, int flag) {
        // Skipped only when the invocation flags mark it unchanged and skipping is allowed.
        if (composer.shouldExecute((flag & 3) != 2, flag & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(158473726, flag, -1, "com.example.storeapp.catalogue.offers.ComposableSingletons$BaseOffersListScreenKt.lambda$158473726.<anonymous> (BaseOffersListScreen.kt:498)");
            }
            c_2 painter = d_2.c(NavigationIcons.icon, composer, 0);
            i_2 contentScale = i_2.a.b();
            int painterFlags = c_2.g;
            // Background image scaled by the content scale; 0x6030 marks the null description and
            // scale as static.
            m1_2.c(painter, null, null, null, contentScale, 0.0F, null, composer, painterFlags | 0x6030, 108);
            o_2.a_2 modifierCompanion = o_2.l0_3;
            o_2 rowModifier = w3_2.h(modifierCompanion, 0.0F, 1, null);
            e_2.c_2 verticalAlignment = e_2.a.i();
            t0_2 measurePolicy = p3_2.b(j_2.a.i(), verticalAlignment, composer, 48);
            int compositeKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            o_2 materializedModifier = k_2.f(composer, rowModifier);
            g_2.a_2 uiNode = g_2.h0;
            Function0 constructor = uiNode.b();
            // A node can only be emitted under a composer with an applier.
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            // New node while inserting, otherwise the existing one is reused; the Updater calls
            // below only write changed values.
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Composer updater = Updater.c(composer);
            Updater.i(updater, measurePolicy, uiNode.f());
            Updater.i(updater, localMap, uiNode.h());
            Updater.d(updater, compositeKeyHash, uiNode.c());
            Updater.g(updater, uiNode.a());
            Updater.i(updater, materializedModifier, uiNode.g());
            // Title takes the remaining row weight with 16dp start and 6dp vertical padding.
            o_2 modifierPadding = d3_2.p(s3_2.c(t3_2.a, d3_2.r(modifierCompanion, z3.i_2.l(16), 0.0F, 0.0F, 0.0F, 14, null), 1.0F, false, 2,
                    null), 0.0F, z3.i_2.l(6), 1, null);
            String string = h3.g_2.b(StringRes.emptyTitle, composer, 0);
            g4_2 bodyMedium = Typography.INSTANCE.getBodyMedium();
            oc_2.l(string, modifierPadding, ColorTokens.getColorWhite(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyMedium, composer, 0, 0,
                    65528);
            // 90x74dp image with 4dp top and 24dp end padding.
            o_2 modifierSize = w3_2.u(d3_2.r(modifierCompanion, 0.0F, z3.i_2.l(4), z3.i_2.l(24), 0.0F, 9, null), z3.i_2.l(90), z3.i_2.l(74));
            m1_2.c(d_2.c(DrawableResourceIds.placeholderIcon, composer, 0), null, modifierSize, null, null, 0.0F, null, composer, painterFlags | 0x1b0, 120);
            composer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit renderLoading(Composer composer, int flag) {
        if (composer.shouldExecute((flag & 3) != 2, flag & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(864618299, flag, -1, "com.example.storeapp.catalogue.offers.ComposableSingletons$BaseOffersListScreenKt.lambda$864618299.<anonymous> (BaseOffersListScreen.kt:403)");
            }
            OffersLoadingKt.OffersLoading(composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit renderHomeButton(Composer composer, int flag) {
        if (composer.shouldExecute((flag & 3) != 2, flag & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1605787738, flag, -1, "com.example.storeapp.catalogue.offers.ComposableSingletons$BaseOffersListScreenKt.lambda$-1605787738.<anonymous> (BaseOffersListScreen.kt:421)");
            }
            o_2 taggedModifier = ModifierExtensionsKt2.withTestTag(o_2.l0_3, "home_btn");
            float value = 16;
            // 16dp start and top padding; the click runs default back navigation without a ripple.
            o_2 modifierClickable = ModifierExtensionsKt2.noRippleClickable$default(d3_2.r(taggedModifier, z3.i_2.l(value), z3.i_2.l(value), 0.0F, 0.0F, 12, null), false, null, DefaultBackNavigationKt.defaultBackNavigation(composer, 0),
                    3, null);
            // Icon tinted with the success colour, labelled for accessibility.
            m1_2.c(d_2.c(DrawableIds.homeIcon, composer, 0), h3.g_2.b(StringRes.homeButtonLabel, composer, 0), modifierClickable, null, null, 0.0F,
                    t1_2.a_2.b(t1_2.b, ColorTokens.getColorSuccess(), 0, 2, null), composer, c_2.g, 56);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit renderProgress(Composer composer, int flag) {
        if (composer.shouldExecute((flag & 3) != 2, flag & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1937746427, flag, -1, "com.example.storeapp.catalogue.offers.ComposableSingletons$BaseOffersListScreenKt.lambda$-1937746427.<anonymous> (BaseOffersListScreen.kt:483)");
            }
            // Argument 1 marks the first parameter as defaulted.
            ContentPreviews.Preview(null, composer, 0, 1);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function2 getHomeButtonContent() {
        return homeButtonContent;
    }

    public final Function2 getProgressContent() {
        return progressContent;
    }

    public final Function2 getMainContent() {
        return mainContent;
    }

    public final Function2 getLoadingContent() {
        return loadingContent;
    }
}
