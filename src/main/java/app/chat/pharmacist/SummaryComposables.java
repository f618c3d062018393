/*
 * Holds three preview composables for the summary component, each created once at class load by
 * ComposableLambdaKt.composableLambdaInstance under a fixed key that its body also passes to
 * traceEventStart. Two of them draw only a 12 dp VerticalSpacer; the third renders
 * SummaryComponentKt.summaryComponent with sample line items and totals. Each body follows the
 * same pattern: skip when nothing changed and the composer is skipping, otherwise render between
 * optional trace markers.
 */
package app.chat.pharmacist;

import app.product.category.TabIcon;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.compose.JavaCompose;

public final class SummaryComposables {
    /**
     * Single shared instance; the lambda fields are static, so the instance serves only as the
     * receiver for the getters.
     */
    public static final SummaryComposables INSTANCE = new SummaryComposables();
    /**
     * The key 1333512645 is the same number this lambda passes to traceEventStart, so keep the two
     * in step when editing. false is given for the tracked flag.
     */
    private static Function2<Composer, Integer, Unit> spacerPreview = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(1333512645, false, (Function2<Composer, Integer, Unit>) SummaryComposables::spacerPreview$lambda$0);
    private static Function2<Composer, Integer, Unit> spacerPreviewAlt = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(687598666, false, (Function2<Composer, Integer, Unit>) SummaryComposables::spacerPreviewAlt$lambda$1);
    private static Function2<Composer, Integer, Unit> summaryPreview = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(1119585284, false, (Function2<Composer, Integer, Unit>) SummaryComposables::summaryPreview$lambda$2);

    private static final Unit summaryPreview$lambda$2(Composer composer, int changed) {
        // The body is skipped only when the low two bits of changed equal 2 and the composer
        // reports skipping. For example, changed = 2 with skipping true goes to skipToGroupEnd,
        // while changed = 0, or skipping false, renders.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1119585284, changed, -1, "ru.sylalio.lanmenix.designsystem.compose.ComposableSingletons$SummaryComponentKt.lambda$1119585284.<anonymous> (SummaryComponent.kt:241)");
            }
            // Builds two lists of six-argument SummarySeparatorState entries, four for the body
            // and two for the totals, and passes null as the third argument. The ** markers in the
            // totals entries are handed over as part of the strings.
            SummaryComponentKt.summaryComponent(CollectionsKt.listOf(new SummarySeparatorState[]{new SummarySeparatorState("1 товар, 300 гр", "", "", "", "1 000", "ruble"), new SummarySeparatorState("Сервисный сбор", "Сервисный сбор за комплектацию заказа", TabIcon.INFO_ROUND.getLabel(), "", "1 000", "ruble"), new SummarySeparatorState("Скидка", "", "", "-", "100", "ruble"), new SummarySeparatorState("СберСпасибо", "", "", "-", "125", "garlavik")}), CollectionsKt.listOf(new SummarySeparatorState[]{new SummarySeparatorState("**Итого**", "", "", "", "**500**", "ruble"), new SummarySeparatorState("Начислим СберСпасибо", "", "", "до +", "50", "garlavik")}), null, composer, 54, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // In the skip branch, skipToGroupEnd moves the composer past this group so the content
            // from the previous composition is kept.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Same body as spacerPreview$lambda$0 apart from its key; each lambda keeps its own key, so
     * the two remain separate groups.
     */
    private static final Unit spacerPreviewAlt$lambda$1(Composer composer, int changed) {
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(687598666, changed, -1, "ru.sylalio.lanmenix.designsystem.compose.ComposableSingletons$SummaryComponentKt.lambda$687598666.<anonymous> (SummaryComponent.kt:106)");
            }
            SpacersKt.VerticalSpacer(JavaCompose.dp(12), null, composer, 6, 2);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit spacerPreview$lambda$0(Composer composer, int changed) {
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1333512645, changed, -1, "ru.sylalio.lanmenix.designsystem.compose.ComposableSingletons$SummaryComponentKt.lambda$1333512645.<anonymous> (SummaryComponent.kt:85)");
            }
            SpacersKt.VerticalSpacer(JavaCompose.dp(12), null, composer, 6, 2);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Getters hand out the shared lambda instances rather than building new ones, so every caller
     * sees the same objects.
     */
    public final Function2<Composer, Integer, Unit> getSpacerPreview() {
        return spacerPreview;
    }

    public final Function2<Composer, Integer, Unit> getSpacerPreviewAlt() {
        return spacerPreviewAlt;
    }
}
