/*
 * Loading placeholders made of shimmer boxes. Each is a static function that takes a q_2 object
 * and an int changed flag. PromoDetailsShimmer hands content from
 * ComposableSingletons$PromoDetailsShimmerKt to ShimmerProvider. InfoLoadingItem emits one layout
 * node holding a stack of ShimmerBox bars. PromoLoadingItem nests a second node inside the first
 * to set a fixed-width box beside three bars. All three share one frame: call h with a fixed
 * integer key, run or skip the body depending on p(...), then register a restart lambda that calls
 * the function again through a private helper.
 */
package app.promo.details;

import layout.MeasurePolicy;

import androidx.compose.runtime.b0_2;
import androidx.compose.runtime.h4_2;
import androidx.compose.runtime.l3_2;
import androidx.compose.runtime.m_2;
import androidx.compose.runtime.n0_2;
import androidx.compose.runtime.q_2;
import androidx.compose.runtime.u5_2;

import renbera.ComposeUiNode;

import modifier.Alignment;
import modifier.ComposedModifierKt;
import modifier.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import layoutkit.Arrangement;
import layoutkit.BoxKt;
import layoutkit.ColumnScopeInstance;
import layoutkit.PaddingKt;
import layoutkit.RowKt;
import layoutkit.RowScope;
import layoutkit.RowScopeInstance;
import layoutkit.SizeKt;

import ui.shimmer.ShimmerKt;

import units.Dp;

public abstract class PromoPlaceholder {
    /**
     * h is called with this function's own constant key, 1532650864, which is also the id given to
     * b0_2.n below. Everything after this works on the object that h returns.
     */
    public static final void InfoLoadingItem(q_2 composer, final int changed) {
        q_2 startRestartGroup = composer.h(1532650864);
        // The body runs only when p(changed != 0, changed & 1) is true. Otherwise L() is called
        // and nothing is emitted. The restart registration after the if/else runs on both paths.
        if (!startRestartGroup.p(changed != 0, changed & 1)) {
            startRestartGroup.L();
        } else {
            // b0_2.n and b0_2.m are called only when b0_2.j() is true, one before the body and one
            // after it.
            if (b0_2.j()) {
                b0_2.n(1532650864, changed, -1, "ru.sylalio.lanmenix.catalogue.promo.details.ui.InfoLoadingItem (PromoDetailsShimmer.kt:82)");
            }
            float f12 = 32;
            // Mask 13 (binary 1101) marks every float except the second as defaulted, so only the
            // 32 dp from f12 takes effect.
            Modifier paddingModifier = PaddingKt.padding$default(Modifier.Companion, 0.0f, Dp.constructorImpl(f12), 0.0f, 0.0f, 13, null);
            // This is the measure policy for the node emitted below, with top arrangement and
            // horizontal-center alignment. It reaches the node through setMeasurePolicy.
            MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getCenterHorizontally(), startRestartGroup, 0);
            // m_2.b yields a long, and Long.hashCode folds it into the int that
            // setCompositeKeyHash receives.
            int hashCode = Long.hashCode(m_2.b(startRestartGroup, 0));
            n0_2 currentCompositionLocalMap = startRestartGroup.r();
            // The padding modifier is materialized against the same q_2 object before it is set on
            // the node.
            Modifier materialize = ComposedModifierKt.materialize(startRestartGroup, paddingModifier);
            ComposeUiNode.Companion companion = ComposeUiNode.Companion;
            Function0 constructor = companion.getConstructor();
            if (startRestartGroup.j() == null) {
                m_2.d();
            }
            startRestartGroup.H();
            // The node constructor is handed over only on the K branch. The s() branch receives
            // nothing.
            if (startRestartGroup.f()) {
                startRestartGroup.K(constructor);
            } else {
                startRestartGroup.s();
            }
            // Through the updater the node receives, in this order, its measure policy, resolved
            // composition locals, key hash, init callback and, last, the modifier.
            q_2 updater = u5_2.c(startRestartGroup);
            u5_2.i(updater, rowMeasurePolicy, companion.getSetMeasurePolicy());
            u5_2.i(updater, currentCompositionLocalMap, companion.getSetResolvedCompositionLocals());
            u5_2.d(updater, hashCode, companion.getSetCompositeKeyHash());
            u5_2.g(updater, companion.getInitCallback());
            u5_2.i(updater, materialize, companion.getSetModifier());
            ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
            // The first bar takes 40% of the available width at size 16 dp. Every bar after it
            // uses full width (mask 1 defaults the fraction) at size 10 dp.
            ShimmerKt.ShimmerBox(SizeKt.size(SizeKt.fillMaxWidth(Modifier.Companion, 0.4f), Dp.constructorImpl(16)), null, 0L, 0L, startRestartGroup, 6, 14);
            // Only this bar has 8 dp of padding in the second position, which sets it off from the
            // first. The five bars that follow use 2 dp each, so there are seven ShimmerBox calls
            // in all.
            ShimmerKt.ShimmerBox(SizeKt.size(SizeKt.fillMaxWidth$default(PaddingKt.padding$default(Modifier.Companion, 0.0f, Dp.constructorImpl(8), 0.0f, 0.0f, 13, null), 0.0f, 1, null), Dp.constructorImpl(10)), null, 0L, 0L, startRestartGroup, 6, 14);
            ShimmerKt.ShimmerBox(SizeKt.size(SizeKt.fillMaxWidth$default(PaddingKt.padding$default(Modifier.Companion, 0.0f, Dp.constructorImpl(2), 0.0f, 0.0f, 13, null), 0.0f, 1, null), Dp.constructorImpl(10)), null, 0L, 0L, startRestartGroup, 6, 14);
            ShimmerKt.ShimmerBox(SizeKt.size(SizeKt.fillMaxWidth$default(PaddingKt.padding$default(Modifier.Companion, 0.0f, Dp.constructorImpl(2), 0.0f, 0.0f, 13, null), 0.0f, 1, null), Dp.constructorImpl(10)), null, 0L, 0L, startRestartGroup, 6, 14);
            ShimmerKt.ShimmerBox(SizeKt.size(SizeKt.fillMaxWidth$default(PaddingKt.padding$default(Modifier.Companion, 0.0f, Dp.constructorImpl(2), 0.0f, 0.0f, 13, null), 0.0f, 1, null), Dp.constructorImpl(10)), null, 0L, 0L, startRestartGroup, 6, 14);
            ShimmerKt.ShimmerBox(SizeKt.size(SizeKt.fillMaxWidth$default(PaddingKt.padding$default(Modifier.Companion, 0.0f, Dp.constructorImpl(2), 0.0f, 0.0f, 13, null), 0.0f, 1, null), Dp.constructorImpl(10)), null, 0L, 0L, startRestartGroup, 6, 14);
            ShimmerKt.ShimmerBox(SizeKt.size(SizeKt.fillMaxWidth$default(PaddingKt.padding$default(Modifier.Companion, 0.0f, Dp.constructorImpl(2), 0.0f, 0.0f, 13, null), 0.0f, 1, null), Dp.constructorImpl(10)), null, 0L, 0L, startRestartGroup, 6, 14);
            // There is a single v() call here, for the single node emitted above.
            // PromoLoadingItem, which emits two nodes, calls v() twice.
            startRestartGroup.v();
            if (b0_2.j()) {
                b0_2.m();
            }
        }
        // k() may return null, and then no restart lambda is registered.
        h4_2 endRestartGroup = startRestartGroup.k();
        if (endRestartGroup != null) {
            // The lambda captures changed and passes the q_2 object and int it receives on to the
            // private helper.
            endRestartGroup.a(new Function2() {
                @Override
                public final Object invoke(Object obj, Object obj2) {
                    Unit infoLoadingItemRestart;
                    infoLoadingItemRestart = PromoPlaceholder.infoLoadingItemRestart(changed, (q_2) obj, ((Integer) obj2).intValue());
                    return infoLoadingItemRestart;
                }
            });
        }
    }

    private static final Unit infoLoadingItemRestart(int changed, q_2 composer, int recomposeFlags) {
        // The function is re-entered with l3_2.a(changed | 1). For example, changed 0 reaches
        // l3_2.a as 1, and changed 6 reaches it as 7. The helper does not read recomposeFlags.
        InfoLoadingItem(composer, l3_2.a(changed | 1));
        return Unit.a;
    }

    public static final void PromoDetailsShimmer(q_2 composer, final int changed) {
        q_2 startRestartGroup = composer.h(1169580829);
        if (!startRestartGroup.p(changed != 0, changed & 1)) {
            startRestartGroup.L();
        } else {
            if (b0_2.j()) {
                b0_2.n(1169580829, changed, -1, "ru.sylalio.lanmenix.catalogue.promo.details.ui.PromoDetailsShimmer (PromoDetailsShimmer.kt:26)");
            }
            // This is the whole body: ShimmerProvider receives getLambda1 from the singleton
            // holder as its content, so what appears inside is decided there and not in this
            // class.
            ShimmerKt.ShimmerProvider(null, 0, 0.0f, 0.0f, ComposableSingletons$PromoDetailsShimmerKt.INSTANCE.getLambda1(), startRestartGroup, 24576, 15);
            if (b0_2.j()) {
                b0_2.m();
            }
        }
        // Registration on the result of k() follows the same null check as InfoLoadingItem.
        h4_2 endRestartGroup = startRestartGroup.k();
        if (endRestartGroup != null) {
            endRestartGroup.a(new Function2() {
                @Override
                public final Object invoke(Object obj, Object obj2) {
                    Unit promoDetailsShimmerRestart;
                    promoDetailsShimmerRestart = PromoPlaceholder.promoDetailsShimmerRestart(changed, (q_2) obj, ((Integer) obj2).intValue());
                    return promoDetailsShimmerRestart;
                }
            });
        }
    }

    private static final Unit promoDetailsShimmerRestart(int changed, q_2 composer, int recomposeFlags) {
        // This is the same restart pattern as infoLoadingItemRestart, re-entering
        // PromoDetailsShimmer with changed | 1 passed through l3_2.a.
        PromoDetailsShimmer(composer, l3_2.a(changed | 1));
        return Unit.a;
    }

    public static final void PromoLoadingItem(q_2 composer, final int changed) {
        q_2 startRestartGroup = composer.h(572268363);
        if (!startRestartGroup.p(changed != 0, changed & 1)) {
            startRestartGroup.L();
        } else {
            if (b0_2.j()) {
                b0_2.n(572268363, changed, -1, "ru.sylalio.lanmenix.catalogue.promo.details.ui.PromoLoadingItem (PromoDetailsShimmer.kt:97)");
            }
            // This is the outer node's modifier: 16 dp in the second padding position, with mask
            // 13 defaulting the other three.
            Modifier paddingModifier = PaddingKt.padding$default(Modifier.Companion, 0.0f, Dp.constructorImpl(16), 0.0f, 0.0f, 13, null);
            // The outer node is measured with a box policy that uses start arrangement and start
            // alignment. It is fed through the same updater sequence as in InfoLoadingItem.
            MeasurePolicy boxMeasurePolicy = BoxKt.boxMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getStart(), startRestartGroup, 0);
            int hashCode = Long.hashCode(m_2.b(startRestartGroup, 0));
            n0_2 currentCompositionLocalMap = startRestartGroup.r();
            Modifier materialize = ComposedModifierKt.materialize(startRestartGroup, paddingModifier);
            ComposeUiNode.Companion companion = ComposeUiNode.Companion;
            Function0 constructor = companion.getConstructor();
            if (startRestartGroup.j() == null) {
                m_2.d();
            }
            startRestartGroup.H();
            if (startRestartGroup.f()) {
                startRestartGroup.K(constructor);
            } else {
                startRestartGroup.s();
            }
            q_2 updater = u5_2.c(startRestartGroup);
            u5_2.i(updater, boxMeasurePolicy, companion.getSetMeasurePolicy());
            u5_2.i(updater, currentCompositionLocalMap, companion.getSetResolvedCompositionLocals());
            u5_2.d(updater, hashCode, companion.getSetCompositeKeyHash());
            u5_2.g(updater, companion.getInitCallback());
            u5_2.i(updater, materialize, companion.getSetModifier());
            RowScopeInstance rowScopeInstance = RowScopeInstance.INSTANCE;
            Modifier.Companion companion2 = Modifier.Companion;
            // The first child of the outer node is a ShimmerBox 152 dp wide. It is emitted before
            // the inner node opens.
            ShimmerKt.ShimmerBox(SizeKt.width(companion2, Dp.constructorImpl(152)), null, 0L, 0L, startRestartGroup, 6, 14);
            // The inner node's modifier begins with weight 1.0, with the third argument defaulted
            // by mask 2. It then gets paddingSymmetric with 4 dp as its first value, and mask 2
            // defaults the second.
            Modifier weightModifier = RowScope.weight$default(rowScopeInstance, companion2, 1.0f, false, 2, null);
            Modifier symmetricPadding = PaddingKt.paddingSymmetric$default(weightModifier, Dp.constructorImpl(4), 0.0f, 2, null);
            // The inner node repeats the outer node's emit sequence with its own key hash, locals
            // and materialized modifier. It shares companion and companion2 with the outer node.
            MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getCenterHorizontally(), startRestartGroup, 0);
            int hashCode2 = Long.hashCode(m_2.b(startRestartGroup, 0));
            n0_2 currentCompositionLocalMap2 = startRestartGroup.r();
            Modifier materialize2 = ComposedModifierKt.materialize(startRestartGroup, symmetricPadding);
            Function0 constructor2 = companion.getConstructor();
            if (startRestartGroup.j() == null) {
                m_2.d();
            }
            startRestartGroup.H();
            if (startRestartGroup.f()) {
                startRestartGroup.K(constructor2);
            } else {
                startRestartGroup.s();
            }
            q_2 updater2 = u5_2.c(startRestartGroup);
            u5_2.i(updater2, rowMeasurePolicy, companion.getSetMeasurePolicy());
            u5_2.i(updater2, currentCompositionLocalMap2, companion.getSetResolvedCompositionLocals());
            u5_2.d(updater2, hashCode2, companion.getSetCompositeKeyHash());
            u5_2.g(updater2, companion.getInitCallback());
            u5_2.i(updater2, materialize2, companion.getSetModifier());
            ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
            // The inner children are a 60%-width bar of 14 dp, then two full-width bars of 12 dp
            // with 8 dp and 4 dp padding in the second position. Here fillMaxWidth is applied
            // before padding, the reverse of InfoLoadingItem.
            ShimmerKt.ShimmerBox(SizeKt.size(SizeKt.fillMaxWidth(companion2, 0.6f), Dp.constructorImpl(14)), null, 0L, 0L, startRestartGroup, 6, 14);
            ShimmerKt.ShimmerBox(SizeKt.size(PaddingKt.padding$default(SizeKt.fillMaxWidth$default(companion2, 0.0f, 1, null), 0.0f, Dp.constructorImpl(8), 0.0f, 0.0f, 13, null), Dp.constructorImpl(12)), null, 0L, 0L, startRestartGroup, 6, 14);
            ShimmerKt.ShimmerBox(SizeKt.size(PaddingKt.padding$default(SizeKt.fillMaxWidth$default(companion2, 0.0f, 1, null), 0.0f, Dp.constructorImpl(4), 0.0f, 0.0f, 13, null), Dp.constructorImpl(12)), null, 0L, 0L, startRestartGroup, 6, 14);
            // There are two v() calls, one for each node emitted above, while the other functions
            // have one.
            startRestartGroup.v();
            startRestartGroup.v();
            if (b0_2.j()) {
                b0_2.m();
            }
        }
        h4_2 endRestartGroup = startRestartGroup.k();
        if (endRestartGroup != null) {
            endRestartGroup.a(new Function2() {
                @Override
                public final Object invoke(Object obj, Object obj2) {
                    Unit promoLoadingItemRestart;
                    promoLoadingItemRestart = PromoPlaceholder.promoLoadingItemRestart(changed, (q_2) obj, ((Integer) obj2).intValue());
                    return promoLoadingItemRestart;
                }
            });
        }
    }

    /**
     * This is the same helper shape as the other two, re-entering PromoLoadingItem with
     * l3_2.a(changed | 1).
     */
    private static final Unit promoLoadingItemRestart(int changed, q_2 composer, int recomposeFlags) {
        PromoLoadingItem(composer, l3_2.a(changed | 1));
        return Unit.a;
    }
}
