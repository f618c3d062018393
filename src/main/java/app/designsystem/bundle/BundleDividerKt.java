/*
 * Draws a fixed bundle divider: a 152 dp wide box with 2 dp padding that holds a single 16 dp icon
 * tinted with the success color. BundleDivider builds the box node on the given composer, hands
 * its measure policy, locals, key hash, creation callback and modifier to Updater, and then emits
 * the icon inside it. When the first check on the composer returns false, drawing is skipped. On
 * both paths a restart lambda is registered, and it calls BundleDivider again through
 * bundleDividerWrapper.
 */
package app.designsystem.bundle;

import measure.MeasurePolicy;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Updater;

import renbera.ComposeUiNode;

import ui.Alignment2;
import ui.Modifier;
import ui.ModifierMaterializer;

import res.PainterResources;

import app.resources2.DrawableIds;

import app.ui.components.IconKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import layout.BoxKt2;
import layout.PaddingKt;
import layout.RowScopeInstance2;
import layout.SizeKt;

import app.painter.ComposeFlags;

import app.chat.pharmacist.ColorTokens;

import units.Dp;

public abstract class BundleDividerKt {
    public static final void BundleDivider(Composer composer, final int changed) {
        // It is assigned in both branches, so the restart registration after the if/else has a
        // composer either way.
        Composer $composer;
        Composer restartComposer = composer.h(-704951493);
        if (restartComposer.p(changed != 0, changed & 1)) {
            // This ComposerKt.n call and the ComposerKt.m call at the end sit behind the same
            // ComposerKt.j() check and are kept paired, and the integer key matches the one passed
            // to h above.
            if (ComposerKt.j()) {
                ComposerKt.n(-704951493, changed, -1, "org.sample.storefront.designsystem_compose.bundle.BundleDivider (BundleDivider.kt:18)");
            }
            Modifier modifier = PaddingKt.paddingDefault(SizeKt.width(Modifier.Companion, Dp.of(152)), Dp.of(2), 0.0f, 2, null);
            MeasurePolicy measurePolicy = BoxKt2.boxMeasurePolicy(Alignment2.Companion.getContentAlignment(), false);
            // Long.hashCode folds the 64-bit value into an int by XORing its two halves, so
            // 0x1_0000_0002 gives 1 ^ 2 = 3.
            int compositeKeyHash$iv = Long.hashCode(ComposablesKt.b(restartComposer, 0));
            CompositionLocalMap localMap$iv = restartComposer.r();
            Modifier materializedModifier$iv2 = ModifierMaterializer.materialize(restartComposer, modifier);
            ComposeUiNode.ComposeUiNodeCompanion composeUiNodeCompanion = ComposeUiNode.Companion;
            Function0 factory$iv = composeUiNodeCompanion.getConstructor();
            if (restartComposer.j() == null) {
                ComposablesKt.d();
            }
            restartComposer.H();
            // Only this branch hands the companion's constructor factory to the composer; the else
            // branch calls s() with no factory.
            if (restartComposer.f()) {
                restartComposer.K(factory$iv);
            } else {
                restartComposer.s();
            }
            // Each Updater call below pairs a value with the companion setter of the same kind,
            // and the modifier goes last, after the measure policy, locals, key hash and creation
            // callback.
            Composer nodeComposer = Updater.c(restartComposer);
            Updater.i(nodeComposer, measurePolicy, composeUiNodeCompanion.getSetMeasurePolicy());
            Updater.i(nodeComposer, localMap$iv, composeUiNodeCompanion.getSetCompositionLocalMap());
            Updater.d(nodeComposer, compositeKeyHash$iv, composeUiNodeCompanion.getSetCompositeKeyHash());
            Updater.g(nodeComposer, composeUiNodeCompanion.getOnNodeCreated());
            Updater.i(nodeComposer, materializedModifier$iv2, composeUiNodeCompanion.getSetModifier());
            RowScopeInstance2 boxScope = RowScopeInstance2.INSTANCE;
            ComposeFlags painterFlags = PainterResources.painterResource(DrawableIds.bundleDividerIcon, restartComposer, 0);
            long tint = ColorTokens.getColorSuccess();
            $composer = restartComposer;
            // The icon passes null where the search icons pass a description string, and it takes
            // the success color as its tint.
            IconKt.Icon(painterFlags, null, SizeKt.size(Modifier.Companion, Dp.of(16)), tint, $composer, ComposeFlags.PAINTER_FLAGS | 432, 0);
            $composer.v();
            if (ComposerKt.j()) {
                ComposerKt.m();
            }
        } else {
            restartComposer.L();
            $composer = restartComposer;
        }
        // re-runs the divider when its scope is invalidated
        androidx.compose.runtime.ScopeUpdateScope scopeUpdateScope = $composer.k();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.a(($composer2, changed$iv) -> bundleDividerWrapper(changed, $composer2, (int) changed$iv));
        }
    }

    /**
     * Re-enters BundleDivider with the original $changed bits and the lowest bit set, passed
     * through RecomposeScopeImplKt.a; for example, 0 becomes 1.
     */
    private static final Unit bundleDividerWrapper(int $changed, Composer $composer, int $force$iv) {
        BundleDivider($composer, RecomposeScopeImplKt.a($changed | 1));
        return Unit.a;
    }
}
