package app.designsystem.searchinformer;

import a3.t0_2;

import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.l3_2;
import androidx.compose.runtime.m_2;

import app.chat.pharmacist.ColorTokens;
import app.chat.pharmacist.Typography;

import app.resources2.DrawableIds;
import app.resources2.StringRes;

import app.ui.compose.VisibilityUtils;

import d0.j_2;
import d0.m1_2;

import d2.k_2;
import d2.o_2;

import ui.shadow.f_2;

import h3.d_2;

import i1.oc_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import l0.d3_2;
import l0.f0_2;
import l0.j0_2;
import l0.p3_2;
import l0.t3_2;

import m3.g4_2;

import s0.g_2;

import z3.i_2;

/* compiled from: WrongSearchInformer.kt */
public abstract class WrongSearchInformerKt {
    public static final void WrongSearchInformer(o_2 modifier, SearchInformerMode mode, Composer composer, final int changed, final int defaults) {
        int $dirty = changed;
        Composer $composer2 = composer.h(137316109);
        int defaults1 = defaults & 1;
        o_2 modifier2;
        if (defaults1 != 0) {
            $dirty = changed | 6;
            modifier2 = modifier;
        } else if ((changed & 6) == 0) {
            modifier2 = modifier;
            // Param 0 change bits: 4 means changed, 2 means the same.
            $dirty = ($composer2.U(modifier) ? 4 : 2) | changed;
        } else {
            modifier2 = modifier;
        }
        int defaults2 = defaults & 2;
        if (defaults2 != 0) {
            $dirty |= 48;
        } else if ((changed & 48) == 0) {
            // A null mode is compared as ordinal -1, so null and every real mode give distinct
            // keys.
            $dirty |= $composer2.c(mode == null ? -1 : mode.ordinal()) ? 32 : 16;
        }
        SearchInformerMode mode2;
        // Skips only when both parameters are known unchanged, which gives 18 in bits 19, and the
        // call is not forced.
        if ($composer2.p(($dirty & 19) != 18, $dirty & 1)) {
            if (defaults1 != 0) {
                // Defaults are applied only on the executing path; the skip path keeps the
                // caller's value.
                modifier2 = o_2.l0_3;
            }
            if (defaults2 != 0) {
                mode2 = SearchInformerMode.FILTERS_SEARCH;
            } else {
                mode2 = mode;
            }
            if (ComposerKt.j()) {
                ComposerKt.n(137316109, $dirty, -1, "com.example.store.designsystem.compose.searchinformer.WrongSearchInformer (WrongSearchInformer.kt:27)");
            }
            // The value 16 is reused for the corner radius, the inner padding and the title's
            // start padding.
            float padding = 16;
            // Clipped to a rounded shape, filled with the shadow color and padded on every side.
            o_2 modifier3 = d3_2.n(j_2.d(f_2.a(modifier2, g_2.c(i_2.l(padding))), ColorTokens.getColorShadowMedium2(), null, 2, null), i_2.l(padding));
            l0.j_2 arrangement = l0.j_2.a;
            l0.j_2.m_2 outerArrangement = arrangement.j();
            d2.e_2.a_2 alignmentCompanion = d2.e_2.a;
            t0_2 measurePolicy = f0_2.a(outerArrangement, alignmentCompanion.k(), $composer2, 0);
            int iHashCode = Long.hashCode(m_2.b($composer2, 0));
            CompositionLocalMap compositionLocalMapR = $composer2.r();
            o_2 modifierComposed = k_2.f($composer2, modifier3);
            c3.g_2.a_2 composeUiNode = c3.g_2.h0;
            Function0 nodeFactory = composeUiNode.b();
            // The applier must be present before nodes are emitted.
            if ($composer2.j() == null) {
                m_2.d();
            }
            $composer2.H();
            // Inserting creates a new node; otherwise the existing node is reused.
            if ($composer2.f()) {
                $composer2.K(nodeFactory);
            } else {
                $composer2.s();
            }
            Composer updater = Updater.c($composer2);
            Updater.i(updater, measurePolicy, composeUiNode.f());
            Updater.i(updater, compositionLocalMapR, composeUiNode.h());
            Updater.d(updater, iHashCode, composeUiNode.c());
            Updater.g(updater, composeUiNode.a());
            Updater.i(updater, modifierComposed, composeUiNode.g());
            j0_2 outerScope = j0_2.a;
            d2.e_2.c_2 rowAlignment = alignmentCompanion.i();
            o_2.a_2 modifierCompanion = o_2.l0_3;
            // Icon and title laid out side by side.
            t0_2 rowMeasurePolicy = p3_2.b(arrangement.i(), rowAlignment, $composer2, 48);
            int rowHashCode = Long.hashCode(m_2.b($composer2, 0));
            CompositionLocalMap rowLocalMap = $composer2.r();
            o_2 rowModifier = k_2.f($composer2, modifierCompanion);
            Function0 rowNodeFactory = composeUiNode.b();
            if ($composer2.j() == null) {
                m_2.d();
            }
            $composer2.H();
            if ($composer2.f()) {
                $composer2.K(rowNodeFactory);
            } else {
                $composer2.s();
            }
            Composer rowUpdater = Updater.c($composer2);
            Updater.i(rowUpdater, rowMeasurePolicy, composeUiNode.f());
            Updater.i(rowUpdater, rowLocalMap, composeUiNode.h());
            Updater.d(rowUpdater, rowHashCode, composeUiNode.c());
            Updater.g(rowUpdater, composeUiNode.a());
            Updater.i(rowUpdater, rowModifier, composeUiNode.g());
            t3_2 rowScope = t3_2.a;
            m1_2.c(d_2.c(DrawableIds.informerIcon, $composer2, 0), "", null, null, null, 0.0f, null, $composer2, o2.c_2.g | 48, 124);
            // Only FILTERS_SEARCH uses the filters title; both text modes share the text title.
            String text = h3.g_2.b(mode2 == SearchInformerMode.FILTERS_SEARCH ? StringRes.wrongSearchFiltersTitle : StringRes.wrongSearchTextTitle, $composer2, 0);
            o_2 modifier4 = d3_2.r(modifierCompanion, i_2.l(padding), 0.0f, 0.0f, 0.0f, 14, null);
            g4_2 bodyMedium = Typography.INSTANCE.getBodyMedium();
            oc_2.l(text, modifier4, ColorTokens.getColorDisabled(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyMedium, $composer2, 432, 1572864, 65528);
            // Closes the row; each v() must pair with an earlier H(), row first, then the column.
            $composer2.v();
            // Adds the subtitle only in TEXT_SEARCH_WITH_SUBTITLE mode.
            VisibilityUtils.showIf(mode2 == SearchInformerMode.TEXT_SEARCH_WITH_SUBTITLE, SearchInformerSingletons.INSTANCE.getWrongSearchInformerContent(), $composer2, 48);
            $composer2.v();
            if (ComposerKt.j()) {
                ComposerKt.m();
            }
        } else {
            $composer2.L();
            // Restart keeps the passed mode, which may be null, rather than the default.
            mode2 = mode;
        }
        ScopeUpdateScope end$iv = $composer2.k();
        if (end$iv != null) {
            final o_2 restartModifier = modifier2;
            final SearchInformerMode restartMode = mode2;
            end$iv.a(new Function2() {
                @Override
                public Object invoke(Object composer2, Object changed2) {
                    // OR-ing 1 into the change bits forces this restart to run instead of being
                    // skipped.
                    WrongSearchInformerKt.WrongSearchInformer(restartModifier, restartMode, (Composer) composer2, l3_2.a(changed | 1), defaults);
                    return Unit.a;
                }
            });
        }
    }
}
