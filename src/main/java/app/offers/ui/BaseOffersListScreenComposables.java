/*
 * Holds four composable lambdas for an offers list screen. Each is created once in a static field
 * and exposed by a getter on the INSTANCE singleton. Each lambda forwards to a private render
 * method, which runs its body unless the flags mark it unchanged and the composer may skip. The
 * bodies show a loading view, a tinted home button that triggers back navigation, a content
 * preview, and a header made of an image followed by a row with a title and a picture. Trace
 * events bracket each body only while tracing is active.
 */
package app.offers.ui;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;

import app.chat.pharmacist.ColorTokens;
import app.chat.pharmacist.Typography;
import app.compose.JavaCompose;

import app.navigation6.DefaultBackNavigationKt;

import app.ui.compose.ModifierExtensionsKt2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.resources2.DrawableIds;
import app.resources2.StringRes;
import res.images.DrawableResourceIds;
import res.offers.NavigationIcons;

import ui.loading.ContentPreviews;

public final class BaseOffersListScreenComposables {
    /**
     * Singleton through which the getters are reached; the lambdas themselves are static, so every
     * instance shares them.
     */
    public static final BaseOffersListScreenComposables INSTANCE = new BaseOffersListScreenComposables();
    /**
     * Each lambda is keyed by the same number its render method passes to traceEventStart, e.g.
     * 864618299 for renderLoading, and is built once when the class loads.
     */
    private static Function2 loadingContent = ComposableLambdaKt.composableLambdaInstance(864618299, false, (Function2) (composer, flag) -> renderLoading((Composer) composer, (int) flag));
    private static Function2 homeButtonContent = ComposableLambdaKt.composableLambdaInstance(-1605787738, false, (Function2) (composer, flag) -> renderHomeButton((Composer) composer, (int) flag));
    private static Function2 progressContent = ComposableLambdaKt.composableLambdaInstance(-1937746427, false, (Function2) (composer, flag) -> renderProgress((Composer) composer, (int) flag));
    private static Function2 mainContent = ComposableLambdaKt.composableLambdaInstance(158473726, false, (Function2) (composer, flag) -> renderContent((Composer) composer, (int) flag));

    /**
     * Emits an image of NavigationIcons.icon scaled to fit, then a full-width row node; the image
     * is emitted before the row rather than inside it, so it lands in whatever layout calls this
     * lambda.
     */
    private static final Unit renderContent(Composer composer, int flag) {
        // Low bits equal to 2 mean nothing changed; only then, and only if the composer allows it,
        // is the body skipped.
        if (((flag & 3) != 2) || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(158473726, flag, -1, "com.example.storeapp.catalogue.offers.ComposableSingletons$BaseOffersListScreenKt.lambda$158473726.<anonymous> (BaseOffersListScreen.kt:498)");
            }
            Painter painter = PainterResources_androidKt.painterResource(NavigationIcons.icon, composer, 0);
            ContentScale contentScale = ContentScale.Companion.getFit();
            int painterFlags = 0;
            // painterFlags is 0, so the flag argument is just 0x6030.
            ImageKt.Image(painter, null, null, null, contentScale, 0.0F, null, composer, painterFlags | 0x6030, 108);
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Modifier rowModifier = SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
            Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
            // Children start at the row's start edge and are centered vertically.
            MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), verticalAlignment, composer, 48);
            int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer, rowModifier);
            ComposeUiNode.Companion uiNode = ComposeUiNode.Companion;
            Function0 constructor = uiNode.getConstructor();
            // invalidApplier is called when no applier is attached; the node is then created on
            // first composition or reused on recomposition.
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Composer updater = composer;
            // Measure policy, composition locals, key hash and modifier are written onto the node
            // before any child is emitted.
            JavaCompose.set(updater, measurePolicy, uiNode.getSetMeasurePolicy());
            JavaCompose.set(updater, localMap, uiNode.getSetResolvedCompositionLocals());
            JavaCompose.set(updater, compositeKeyHash, uiNode.getSetCompositeKeyHash());
            JavaCompose.set(updater, materializedModifier, uiNode.getSetModifier());
            // A weight of 1 with fill set lets the title take the width that the 90 by 74 dp
            // picture leaves, after a 16 dp padding.
            Modifier modifierPadding = JavaCompose.padding(RowScopeInstance.INSTANCE.weight(JavaCompose.padding(modifierCompanion, JavaCompose.dp(16), JavaCompose.dp(0), JavaCompose.dp(0), JavaCompose.dp(0)), 1.0F,
                    true), JavaCompose.dp(0), JavaCompose.dp(6));
            String string = StringResources_androidKt.stringResource(StringRes.emptyTitle, composer, 0);
            TextStyle bodyMedium = Typography.INSTANCE.getBodyMedium();
            // The title is white, in the bodyMedium style, and uses the emptyTitle string.
            JavaCompose.text(string, modifierPadding, ColorTokens.getColorWhite(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyMedium, composer, 0, 0,
                    65528);
            Modifier modifierSize = JavaCompose.size(JavaCompose.padding(modifierCompanion, JavaCompose.dp(0), JavaCompose.dp(4), JavaCompose.dp(24), JavaCompose.dp(0)), JavaCompose.dp(90), JavaCompose.dp(74));
            ImageKt.Image(PainterResources_androidKt.painterResource(DrawableResourceIds.placeholderIcon, composer, 0), null, modifierSize, null, null, 0.0F, null, composer, painterFlags | 0x1b0, 120);
            // Closes the row node, so the title and picture emitted since startReusableNode are
            // its children.
            composer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Delegates entirely to OffersLoading with zero flags.
     */
    private static final Unit renderLoading(Composer composer, int flag) {
        if (((flag & 3) != 2) || !composer.getSkipping()) {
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

    /**
     * Draws the home icon, tagged home_btn for tests, with a content description from
     * homeButtonLabel and a success-color tint.
     */
    private static final Unit renderHomeButton(Composer composer, int flag) {
        if (((flag & 3) != 2) || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1605787738, flag, -1, "com.example.storeapp.catalogue.offers.ComposableSingletons$BaseOffersListScreenKt.lambda$-1605787738.<anonymous> (BaseOffersListScreen.kt:421)");
            }
            Modifier taggedModifier = TestTagKt.testTag(Modifier.Companion, "home_btn");
            float value = 16;
            // A click runs the handler from defaultBackNavigation with no ripple, on a modifier
            // padded 16, 16, 0, 0 dp; a new MutableInteractionSource is made each time this body
            // runs.
            Modifier modifierClickable = ModifierExtensionsKt2.noRippleClick(JavaCompose.padding(taggedModifier, JavaCompose.dp(value), JavaCompose.dp(value), JavaCompose.dp(0), JavaCompose.dp(0)), true, InteractionSourceKt.MutableInteractionSource(), DefaultBackNavigationKt.defaultBackNavigation(composer, 0));
            ImageKt.Image(PainterResources_androidKt.painterResource(DrawableIds.homeIcon, composer, 0), StringResources_androidKt.stringResource(StringRes.homeButtonLabel, composer, 0), modifierClickable, null, null, 0.0F,
                    OffersColorFilters.tint(ColorTokens.getColorSuccess()), composer, 0, 56);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Shows ContentPreviews.Preview with a null first argument and a default mask of 1.
     */
    private static final Unit renderProgress(Composer composer, int flag) {
        if (((flag & 3) != 2) || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1937746427, flag, -1, "com.example.storeapp.catalogue.offers.ComposableSingletons$BaseOffersListScreenKt.lambda$-1937746427.<anonymous> (BaseOffersListScreen.kt:483)");
            }
            ContentPreviews.Preview(null, composer, 0, 1);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * The getters return the same static lambda on every call, so identity comparisons between
     * calls hold.
     */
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
