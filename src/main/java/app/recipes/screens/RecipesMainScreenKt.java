/*
 * Builds a recipes screen by calling the Jetpack Compose runtime directly: a column holds a
 * toolbar and a box, and the box holds a padded list of three items plus a primary button.
 * RecipesMainScreen forwards to ScreenContent. ScreenContent sets up every layout node with the
 * same sequence of calls and calls RecipeItem once for each title/icon pair. Each composable reads
 * its changed bits to decide whether to build its content, and then registers a restart lambda
 * that calls it again with the same captured arguments.
 */
package app.recipes.screens;

import a3.t0_2;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;

import d0.j_2;

import d2.k_2;
import d2.o_2;

import h3.d_2;

import i1.h4_2;
import i1.oc_2;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import l0.d3_2;
import l0.j0_2;
import l0.p3_2;
import l0.s3_2;
import l0.s_2;
import l0.t3_2;
import l0.w3_2;
import l0.w4_2;
import l0.x_2;
import l0.y_2;

import m3.g4_2;

import o2.c_2;

import app.resources2.DrawableIds;
import app.resources2.StringRes;

import s0.g_2;

import app.chat.pharmacist.ColorTokens;
import app.chat.pharmacist.Typography;

import toolbar.ToolbarKt;

import ui.CellInfoBase;

import z3.i_2;

/**
 * Holds only static functions; being abstract, it cannot be instantiated.
 */
public abstract class RecipesMainScreenKt {
    // Row with an icon box, a title and a trailing icon
    private static final void RecipeItem(String title, c_2 icon, Composer composer, int changed) {
        // The group key 1511911968 also appears in the ComposerKt.n call below. The restart lambda
        // re-enters through this same call with the same arguments.
        Composer restartGroup = composer.h(1511911968);
        int dirty;
        // Mask 6 covers the title's bits. When the caller left them 0, they are filled from
        // U(title): 4 when it returns true, 2 otherwise. Example: changed=0 and U true give
        // dirty=4.
        if ((changed & 6) == 0) {
            dirty = changed | (restartGroup.U(title) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // Mask 0x30 does the same for the icon, giving 32 or 16. Bit 0x40 decides whether E(icon)
        // or U(icon) is tested. Example: dirty=4 with a true test gives dirty1=36.
        int dirty1 = (changed & 0x30) == 0
                ? dirty | (((changed & 0x40) == 0 ? restartGroup.U(icon) : restartGroup.E(icon)) ? 32 : 16)
                : dirty;
        // Mask 0x13 keeps bit 0 and the low bit of each slot. The result equals 18 only when the
        // slots hold 2 and 16 and bit 0 is clear. Any other case, for example 36 & 0x13 = 0,
        // passes true.
        if (restartGroup.p((dirty1 & 0x13) != 18, dirty1 & 1)) {
            // The trace calls to n here and m at the end are guarded by the same ComposerKt.j()
            // test, so they are always made as a pair.
            if (ComposerKt.j()) {
                ComposerKt.n(1511911968, dirty1, -1, "org.example.app.recipes.screens.RecipeItem (RecipesMainScreen.kt:90)");
            }
            o_2.a_2 modifierCompanion = o_2.l0_3;
            o_2 fillWidth = w3_2.h(modifierCompanion, 0.0F, 1, null);
            // spacing (16) goes through i_2.l twice in the row chain and once in the icon box
            // chain, so changing it changes all three. The values 58 and 8 are separate fixed
            // numbers.
            float spacing = 16;
            o_2 rowModifier = d3_2.p(j_2.c(w3_2.i(d3_2.r(fillWidth, 0.0F, 0.0F, 0.0F, i_2.l(spacing), 7, null), i_2.l(58)),
                    ColorTokens.colorWhite(), g_2.c(i_2.l(spacing))), i_2.l(8), 0.0F, 2, null);
            d2.e_2.a_2 alignment = d2.e_2.a;
            d2.e_2.c_2 verticalAlignment = alignment.i();
            t0_2 rowPolicy = p3_2.b(l0.j_2.a.i(), verticalAlignment, restartGroup, 48);
            // Each node repeats this order: read the hash, local map and materialized modifier,
            // call H(), call K(factory) when f() is true and s() otherwise, then make the five
            // Updater calls. Every node in this file copies the sequence.
            int keyHash = Long.hashCode(ComposablesKt.b(restartGroup, 0));
            CompositionLocalMap localMap = restartGroup.r();
            o_2 materialized = k_2.f(restartGroup, rowModifier);
            c3.g_2.a_2 nodeCompanion = c3.g_2.h0;
            Function0 factory = nodeCompanion.b();
            if (restartGroup.j() == null) {
                ComposablesKt.d();
            }
            restartGroup.H();
            if (restartGroup.f()) {
                restartGroup.K(factory);
            } else {
                restartGroup.s();
            }
            Composer updater = Updater.c(restartGroup);
            Updater.i(updater, rowPolicy, nodeCompanion.f());
            Updater.i(updater, localMap, nodeCompanion.h());
            Updater.d(updater, keyHash, nodeCompanion.c());
            Updater.g(updater, nodeCompanion.a());
            Updater.i(updater, materialized, nodeCompanion.g());
            t3_2 rowScope = t3_2.a;
            // The icon box opened here has one v() after the icon, before the title, and one after
            // the trailing icon. These match the two H() calls.
            o_2 iconBoxModifier = j_2.c(w3_2.s(modifierCompanion, i_2.l(40)), ColorTokens.colorGrey__2(), g_2.c(i_2.l(spacing)));
            t0_2 boxPolicy = s_2.i(alignment.o(), false);
            int boxKeyHash = Long.hashCode(ComposablesKt.b(restartGroup, 0));
            CompositionLocalMap boxLocalMap = restartGroup.r();
            o_2 boxMaterialized = k_2.f(restartGroup, iconBoxModifier);
            Function0 boxFactory = nodeCompanion.b();
            if (restartGroup.j() == null) {
                ComposablesKt.d();
            }
            restartGroup.H();
            if (restartGroup.f()) {
                restartGroup.K(boxFactory);
            } else {
                restartGroup.s();
            }
            Composer boxUpdater = Updater.c(restartGroup);
            Updater.i(boxUpdater, boxPolicy, nodeCompanion.f());
            Updater.i(boxUpdater, boxLocalMap, nodeCompanion.h());
            Updater.d(boxUpdater, boxKeyHash, nodeCompanion.c());
            Updater.g(boxUpdater, nodeCompanion.a());
            Updater.i(boxUpdater, boxMaterialized, nodeCompanion.g());
            o_2 iconModifier = y_2.a.b(w3_2.s(modifierCompanion, i_2.l(24)), alignment.e());
            long iconTint = ColorTokens.colorIconTint();
            int painterFlags = c_2.g;
            // dirty1 >> 3 & 0xe moves the icon's bits (16 or 32) down to 2 or 4, the slot of the
            // first argument of h4_2.c. For example, 36 >> 3 gives 4, and 4 & 0xe is 4.
            h4_2.c(icon, null, iconModifier, iconTint, restartGroup, dirty1 >> 3 & 0xe | (painterFlags | 0x30), 0);
            restartGroup.v();
            o_2 titleModifier = s3_2.c(rowScope, d3_2.p(modifierCompanion, i_2.l(12), 0.0F, 2, null), 1.0F, false, 2, null);
            g4_2 titleStyle = Typography.INSTANCE.labelLarge();
            // dirty1 & 0xe passes the title's bits unchanged, because title is also the first
            // argument of oc_2.l.
            oc_2.l(title, titleModifier, ColorTokens.colorBlack(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    titleStyle, restartGroup, dirty1 & 0xe, 0, 65528);
            // The trailing icon depends on no parameter, so its flags leave dirty1 out and use
            // only painterFlags | 0x30.
            h4_2.c(d_2.c(DrawableIds.ic_item_trailing, restartGroup, 0), null, null, ColorTokens.colorIconTrailing(), restartGroup,
                    painterFlags | 0x30, 4);
            restartGroup.v();
            if (ComposerKt.j()) {
                ComposerKt.m();
            }
        } else {
            restartGroup.L();
        }
        // The restart lambda captures the original title, icon and changed, and ignores the flags
        // it receives.
        ScopeUpdateScope scope = restartGroup.k();
        if (scope != null) {
            scope.a((restarted, flags) -> recipeItemRestart(title, icon, changed, restarted, (int) flags));
        }
    }

    // Recomposes RecipeItem with updated flags
    private static final Unit recipeItemRestart(String title, c_2 icon, int changed, Composer composer, int flags) {
        RecipeItem(title, icon, composer, RecomposeScopeImplKt.a(changed | 1));
        return Unit.a;
    }

    /**
     * With no value parameters, changed != 0 is the whole first argument to p(). It is false only
     * when the caller passes 0.
     */
    private static final void ScreenContent(Composer composer, int changed) {
        Composer restartGroup = composer.h(1368267104);
        if (restartGroup.p(changed != 0, changed & 1)) {
            if (ComposerKt.j()) {
                ComposerKt.n(1368267104, changed, -1,
                        "org.example.app.recipes.screens.ScreenContent (RecipesMainScreen.kt:54)");
            }
            // Pairs of title string and icon drawable for each item
            Iterable items = CollectionsKt.q(new Pair[]{
                    pm.s_2.a(StringRes.recipes_item_first, DrawableIds.ic_recipes_item_first),
                    pm.s_2.a(StringRes.recipes_item_second, DrawableIds.ic_recipes_item_second),
                    pm.s_2.a(StringRes.recipes_item_third, DrawableIds.ic_recipes_item_third)});
            o_2.a_2 modifierCompanion = o_2.l0_3;
            o_2 columnModifier = w4_2.i(j_2.d(w3_2.f(modifierCompanion, 0.0F, 1, null), ColorTokens.colorGrey__2(), null, 2, null));
            l0.j_2 arrangement = l0.j_2.a;
            l0.j_2.m_2 verticalArrangement = arrangement.j();
            d2.e_2.a_2 alignment = d2.e_2.a;
            t0_2 columnPolicy = l0.f0_2.a(verticalArrangement, alignment.k(), restartGroup, 0);
            int keyHash = Long.hashCode(ComposablesKt.b(restartGroup, 0));
            CompositionLocalMap localMap = restartGroup.r();
            o_2 materialized = k_2.f(restartGroup, columnModifier);
            c3.g_2.a_2 nodeCompanion = c3.g_2.h0;
            Function0 factory = nodeCompanion.b();
            if (restartGroup.j() == null) {
                ComposablesKt.d();
            }
            restartGroup.H();
            if (restartGroup.f()) {
                restartGroup.K(factory);
            } else {
                restartGroup.s();
            }
            Composer updater = Updater.c(restartGroup);
            Updater.i(updater, columnPolicy, nodeCompanion.f());
            Updater.i(updater, localMap, nodeCompanion.h());
            Updater.d(updater, keyHash, nodeCompanion.c());
            Updater.g(updater, nodeCompanion.a());
            Updater.i(updater, materialized, nodeCompanion.g());
            j0_2 columnScope = j0_2.a;
            ToolbarKt.Toolbar(h3.g_2.b(StringRes.recipes_title, restartGroup, 0), null, 0L, 0, false, 0L, false, false, null,
                    ColorTokens.colorGrey__2(), 0.0F, null, null, restartGroup, 0, 0, 7678);
            o_2 boxModifier = w3_2.f(modifierCompanion, 0.0F, 1, null);
            t0_2 boxPolicy = s_2.i(alignment.o(), false);
            int boxKeyHash = Long.hashCode(ComposablesKt.b(restartGroup, 0));
            CompositionLocalMap boxLocalMap = restartGroup.r();
            o_2 boxMaterialized = k_2.f(restartGroup, boxModifier);
            Function0 boxFactory = nodeCompanion.b();
            if (restartGroup.j() == null) {
                ComposablesKt.d();
            }
            restartGroup.H();
            if (restartGroup.f()) {
                restartGroup.K(boxFactory);
            } else {
                restartGroup.s();
            }
            Composer boxUpdater = Updater.c(restartGroup);
            Updater.i(boxUpdater, boxPolicy, nodeCompanion.f());
            Updater.i(boxUpdater, boxLocalMap, nodeCompanion.h());
            Updater.d(boxUpdater, boxKeyHash, nodeCompanion.c());
            Updater.g(boxUpdater, nodeCompanion.a());
            Updater.i(boxUpdater, boxMaterialized, nodeCompanion.g());
            x_2 boxScope = y_2.a;
            float spacing = 16;
            o_2 listModifier = d3_2.p(modifierCompanion, i_2.l(spacing), 0.0F, 2, null);
            t0_2 listPolicy = l0.f0_2.a(arrangement.j(), alignment.k(), restartGroup, 0);
            int listKeyHash = Long.hashCode(ComposablesKt.b(restartGroup, 0));
            CompositionLocalMap listLocalMap = restartGroup.r();
            o_2 listMaterialized = k_2.f(restartGroup, listModifier);
            Function0 listFactory = nodeCompanion.b();
            if (restartGroup.j() == null) {
                ComposablesKt.d();
            }
            restartGroup.H();
            if (restartGroup.f()) {
                restartGroup.K(listFactory);
            } else {
                restartGroup.s();
            }
            Composer listUpdater = Updater.c(restartGroup);
            Updater.i(listUpdater, listPolicy, nodeCompanion.f());
            Updater.i(listUpdater, listLocalMap, nodeCompanion.h());
            Updater.d(listUpdater, listKeyHash, nodeCompanion.c());
            Updater.g(listUpdater, nodeCompanion.a());
            Updater.i(listUpdater, listMaterialized, nodeCompanion.g());
            // V(581734048) before the loop is matched by P() after it, so the items are emitted
            // between the two.
            restartGroup.V(581734048);
            // Each pair is cast to Number and unboxed, so a pair holding non-numeric values would
            // throw ClassCastException. The resources are resolved here, so RecipeItem receives a
            // String and a c_2.
            for (Pair pair : (Iterable<Pair>) items) {
                int titleRes = ((Number) pair.component1()).intValue();
                int iconRes = ((Number) pair.component2()).intValue();
                // c_2.g << 3 shifts the constant into the icon's bit range, which RecipeItem reads
                // through masks 0x30 and 0x40. The title bits stay 0, so RecipeItem computes them
                // itself.
                RecipeItem(h3.g_2.b(titleRes, restartGroup, 0), d_2.c(iconRes, restartGroup, 0), restartGroup, c_2.g << 3);
            }
            restartGroup.P();
            // This v() closes the list node before the button is built, so the button is not one
            // of the list's children.
            restartGroup.v();
            // The modifier goes through boxScope.b with d2.e_2.a.b(), and the button is built
            // inside the box that is still open.
            o_2 buttonModifier = d3_2.p(d3_2.r(boxScope.b(o_2.l0_3, d2.e_2.a.b()), 0.0F, 0.0F, 0.0F, i_2.l(8), 7, null),
                    i_2.l(spacing), 0.0F, 2, null);
            String buttonText = h3.g_2.b(StringRes.recipes_button, restartGroup, 0);
            // The lambda is created only when the stored value equals the Composer.a.a() marker
            // and is then stored with t(). On later passes the stored object is reused.
            Object onClick = restartGroup.C();
            if (onClick == Composer.a.a()) {
                onClick = (Function0) () -> onButtonClick();
                restartGroup.t(onClick);
            }
            CellInfoBase.PrimaryButton(buttonText, buttonModifier, false, null, null, (Function0) onClick, restartGroup, 196608, 28);
            // These two v() calls match the box and column H() calls, in that order.
            restartGroup.v();
            restartGroup.v();
            if (ComposerKt.j()) {
                ComposerKt.m();
            }
        } else {
            restartGroup.L();
        }
        // Registers the restart lambda, which captures only changed.
        ScopeUpdateScope scope = restartGroup.k();
        if (scope != null) {
            scope.a((restarted, flags) -> screenContentRestart(changed, restarted, (int) flags));
        }
    }

    /**
     * Its body only returns Unit.a; the button's click lambda calls it.
     */
    private static final Unit onButtonClick() {
        return Unit.a;
    }

    // Recomposes ScreenContent with updated flags
    private static final Unit screenContentRestart(int changed, Composer composer, int flags) {
        ScreenContent(composer, RecomposeScopeImplKt.a(changed | 1));
        return Unit.a;
    }

    /**
     * Passes composer and changed through unchanged, so ScreenContent's changed != 0 test sees the
     * caller's own flags.
     */
    public static final void RecipesMainScreen(Composer composer, int changed) {
        ScreenContent(composer, changed);
    }
}
