package app.profile.promocodes;

import a3.ContentScale;
import a3.MeasurePolicy;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;

import app.chat.pharmacist.ColorTokens;
import app.chat.pharmacist.Typography2;
import app.imageloader.UikitImageLoader;
import app.price.TextStyleHelper;
import app.promocode.PersonalPromoCodeDetailsState;
import app.promocode.PromoCodeEvent;
import app.resources2.DrawableIds;
import app.resources2.StringRes;
import app.screen.IconIds;
import app.ui.compose.ModifierExtensionsKt2;
import app.ui.compose.VisibilityUtils;
import app.ui.toolbar.AppToolbarKt;
import app.ui2.AppButtonKt;

import c3.ComposeUiNode;

import d0.BackgroundKt;
import d0.ImageKt;

import d2.Alignment;
import d2.ComposedModifierKt;
import d2.Modifier;

import ui.shadow.ClipKt;

import h3.PainterResources_androidKt;
import h3.StringResources_androidKt;

import i1.IconKt;
import i1.TextKt;

import ia.f_2;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import l0.Arrangement;
import l0.BoxKt;
import l0.BoxScope;
import l0.BoxScopeInstance;
import l0.ColumnKt;
import l0.ColumnScopeInstance;
import l0.PaddingKt;
import l0.RowKt;
import l0.RowScope;
import l0.RowScopeInstance;
import l0.SizeKt;
import l0.WindowInsetsPadding_androidKt;

import m3.TextStyle;

import o2.Painter;

import s0.RoundedCornerShapeKt;

import w1.ComposableLambdaKt;

import x3.TextOverflow;

import z3.Dp;
import z3.TextUnitKt;

public abstract class PersonalPromoCodeDetailsScreenKt {
   /**
    * Draws the 280dp header: a background picture with its bottom corners rounded, a centered
    * title and discount column over it, and a transparent toolbar on top. The low bit of changed
    * requests a forced recomposition; the 2-bit groups at masks 6 and 0x30 say whether state and
    * imageLoader are already known to be same or different.
    */
   private static final void headerItem(PersonalPromoCodeDetailsState state, UikitImageLoader imageLoader, Composer composer, int changed) {
      Composer restartComposer = composer.h(-1339831872);
      int dirty;
      // When the caller leaves the state group unset, compare it with the slot value: 4 marks it
      // different, 2 marks it the same, so the body can be skipped later.
      if ((changed & 6) == 0) {
         dirty = changed | (restartComposer.U(state) ? 4 : 2);
      } else {
         dirty = changed;
      }
      if ((changed & 0x30) == 0) {
         dirty |= restartComposer.E(imageLoader) ? 32 : 16;
      }
      // 0x13 keeps the force bit plus the "same" bits of both parameters; it equals 18 only when
      // both are known unchanged and no force is asked, which is the only case where the body is
      // skipped.
      if (restartComposer.p((dirty & 0x13) != 18, dirty & 1)) {
         if (ComposerKt.j()) {
            ComposerKt.n(-1339831872, dirty, -1, "ru.sylalio.lanmenix.profile.compose.zendalin.details.HeaderItem (PersonalPromoCodeDetailsScreen.kt:276)");
         }
         // Nine backgrounds in a fixed order; adding or removing one changes which picture a given
         // image index selects.
         List backgrounds = CollectionsKt.q(new Integer[]{IconIds.headerBackground1, IconIds.headerBackground2, IconIds.headerBackground3, IconIds.headerBackground4, IconIds.headerBackground5, IconIds.headerBackground6, IconIds.headerBackground7, IconIds.headerBackground8, IconIds.headerBackground9});
         state.getImageIndex();
         // The header picture cycles through the backgrounds by the state's image index.
         int backgroundRes = ((Number) backgrounds.get(state.getImageIndex() % backgrounds.size())).intValue();
         Modifier.Companion modifierCompanion = Modifier.l0_3;
         Modifier boxModifier = SizeKt.i(SizeKt.h(modifierCompanion, 0.0F, 1, null), Dp.l(280));
         Alignment.Companion alignment = Alignment.a;
         MeasurePolicy boxPolicy = BoxKt.i(alignment.o(), false);
         int boxKeyHash = Long.hashCode(ComposablesKt.b(restartComposer, 0));
         CompositionLocalMap boxLocals = restartComposer.r();
         Modifier boxMaterialized = ComposedModifierKt.f(restartComposer, boxModifier);
         ComposeUiNode.Companion node = ComposeUiNode.h0;
         Function0 boxFactory = node.b();
         // Each layout node checks that the applier is present before emitting. The steps after it
         // must stay in order: start the node, create it on first composition or reuse it, then
         // set the measure policy, locals, key hash and modifier.
         if (restartComposer.j() == null) {
            ComposablesKt.d();
         }
         restartComposer.H();
         // Only on first composition is the node constructed; on recomposition the existing node
         // is reused and only its properties are updated.
         if (restartComposer.f()) {
            restartComposer.K(boxFactory);
         } else {
            restartComposer.s();
         }
         Composer boxUpdater = Updater.c(restartComposer);
         Updater.i(boxUpdater, boxPolicy, node.f());
         Updater.i(boxUpdater, boxLocals, node.h());
         Updater.d(boxUpdater, boxKeyHash, node.c());
         Updater.g(boxUpdater, node.a());
         Updater.i(boxUpdater, boxMaterialized, node.g());
         BoxScope boxScope = BoxScopeInstance.a;
         f_2 imageRequest = UikitImageLoader.createRequest(imageLoader, backgroundRes, null, 2, null);
         ContentScale contentScale = ContentScale.a.b();
         Modifier imageModifier = boxScope.e(modifierCompanion);
         // Only the two bottom corners are rounded, so the picture meets the toolbar edge squarely
         // at the top.
         float cornerRadius = 32;
         u9.q_2.a(imageRequest, null, ClipKt.a(imageModifier, RoundedCornerShapeKt.e(0.0F, 0.0F, Dp.l(cornerRadius), Dp.l(cornerRadius), 3, null)), null, null, null, contentScale,
               0.0F, null, 0, false, restartComposer, 1572912, 0, 1976);
         Modifier columnModifier = boxScope.b(modifierCompanion, alignment.e());
         Alignment.Horizontal horizontalAlignment = alignment.g();
         MeasurePolicy columnPolicy = ColumnKt.a(Arrangement.a.j(), horizontalAlignment, restartComposer, 48);
         int columnKeyHash = Long.hashCode(ComposablesKt.b(restartComposer, 0));
         CompositionLocalMap columnLocals = restartComposer.r();
         Modifier columnMaterialized = ComposedModifierKt.f(restartComposer, columnModifier);
         Function0 columnFactory = node.b();
         if (restartComposer.j() == null) {
            ComposablesKt.d();
         }
         restartComposer.H();
         if (restartComposer.f()) {
            restartComposer.K(columnFactory);
         } else {
            restartComposer.s();
         }
         Composer columnUpdater = Updater.c(restartComposer);
         Updater.i(columnUpdater, columnPolicy, node.f());
         Updater.i(columnUpdater, columnLocals, node.h());
         Updater.d(columnUpdater, columnKeyHash, node.c());
         Updater.g(columnUpdater, node.a());
         Updater.i(columnUpdater, columnMaterialized, node.g());
         ColumnScopeInstance columnScope = ColumnScopeInstance.a;
         TextKt.l(StringResources_androidKt.b(StringRes.headerTitle, restartComposer, 0), null, ColorTokens.getColorWhite(), TextUnitKt.i(24), null, null, null, 0L, null, null, 0L,
               0, false, 0, 0, null, null, restartComposer, 3072, 0, 131058);
         Modifier discountModifier = PaddingKt.p(modifierCompanion, 0.0F, Dp.l(8), 1, null);
         TextKt.l(state.getDiscountAmount(), discountModifier, ColorTokens.getColorWhite(), TextUnitKt.i(68), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
               null, restartComposer, 3120, 0, 131056);
         // Closes the text column; the toolbar is emitted after it so it is drawn on top of the
         // picture within the same box.
         restartComposer.v();
         // An empty title gives a bare toolbar laid over the picture, padded for the window
         // insets.
         AppToolbarKt.toolbar("", WindowInsetsPadding_androidKt.i(modifierCompanion), 0L, 0, false, ColorTokens.getColorShadowDark(), false, false, null, 0L, 0.0F, null, null, restartComposer, 6, 6,
               7132);
         // Closes the outer header box; every node opened above has to be closed before the
         // restart scope is read.
         restartComposer.v();
         if (ComposerKt.j()) {
            ComposerKt.m();
         }
      } else {
         // Skipping leaves the children from the previous pass untouched.
         restartComposer.L();
      }
      ScopeUpdateScope scope = restartComposer.k();
      if (scope != null) {
         // Registers a restart lambda so this function can recompose by itself with its original
         // arguments.
         scope.a((scopeComposer, flags) -> headerItemRecompose(state, imageLoader, changed, scopeComposer, (int) flags));
      }
   }

   private static final Unit headerItemRecompose(PersonalPromoCodeDetailsState state, UikitImageLoader imageLoader, int changed, Composer composer, int flags) {
      // Setting bit 1 forces the restarted call to run its body instead of skipping.
      headerItem(state, imageLoader, composer, RecomposeScopeImplKt.a(changed | 1));
      return Unit.a;
   }

   /**
    * Draws the promo code card: a rounded row with the code and a copy button, with a decorative
    * picture below it. When the code value is hidden, the code text is dimmed and the picture is
    * not; when it is shown, the reverse applies.
    */
   private static final void promocodeField(PersonalPromoCodeDetailsState state, Function1 intent, Composer composer, int changed) {
      Composer restartComposer = composer.h(-2087920003);
      int dirty;
      if ((changed & 6) == 0) {
         dirty = changed | (restartComposer.U(state) ? 4 : 2);
      } else {
         dirty = changed;
      }
      // intent is compared with E while state uses U; either way, 32 marks it changed and 16
      // unchanged.
      if ((changed & 0x30) == 0) {
         dirty |= restartComposer.E(intent) ? 32 : 16;
      }
      if (restartComposer.p((dirty & 0x13) != 18, dirty & 1)) {
         if (ComposerKt.j()) {
            ComposerKt.n(-2087920003, dirty, -1, "ru.sylalio.lanmenix.profile.compose.zendalin.details.PromocodeField (PersonalPromoCodeDetailsScreen.kt:333)");
         }
         Modifier.Companion modifierCompanion = Modifier.l0_3;
         float outerPadding = 16;
         // The box gets 16dp on each side, and then 16dp more on top only.
         Modifier boxModifier = PaddingKt.r(PaddingKt.p(modifierCompanion, Dp.l(outerPadding), 0.0F, 2, null), 0.0F, Dp.l(outerPadding), 0.0F, 0.0F, 13, null);
         Alignment.Companion alignment = Alignment.a;
         MeasurePolicy boxPolicy = BoxKt.i(alignment.o(), false);
         int boxKeyHash = Long.hashCode(ComposablesKt.b(restartComposer, 0));
         CompositionLocalMap boxLocals = restartComposer.r();
         Modifier boxMaterialized = ComposedModifierKt.f(restartComposer, boxModifier);
         ComposeUiNode.Companion node = ComposeUiNode.h0;
         Function0 boxFactory = node.b();
         if (restartComposer.j() == null) {
            ComposablesKt.d();
         }
         restartComposer.H();
         if (restartComposer.f()) {
            restartComposer.K(boxFactory);
         } else {
            restartComposer.s();
         }
         Composer boxUpdater = Updater.c(restartComposer);
         Updater.i(boxUpdater, boxPolicy, node.f());
         Updater.i(boxUpdater, boxLocals, node.h());
         Updater.d(boxUpdater, boxKeyHash, node.c());
         Updater.g(boxUpdater, node.a());
         Updater.i(boxUpdater, boxMaterialized, node.g());
         BoxScopeInstance boxScope = BoxScopeInstance.a;
         Modifier backgroundModifier = BackgroundKt.c(modifierCompanion, ColorTokens.getColorShadowMedium2(), RoundedCornerShapeKt.c(Dp.l(outerPadding)));
         float innerPadding = 24;
         Modifier rowModifier = PaddingKt.p(backgroundModifier, Dp.l(innerPadding), 0.0F, 2, null);
         Alignment.Vertical verticalAlignment = alignment.i();
         MeasurePolicy rowPolicy = RowKt.b(Arrangement.a.i(), verticalAlignment, restartComposer, 48);
         int rowKeyHash = Long.hashCode(ComposablesKt.b(restartComposer, 0));
         CompositionLocalMap rowLocals = restartComposer.r();
         Modifier rowMaterialized = ComposedModifierKt.f(restartComposer, rowModifier);
         Function0 rowFactory = node.b();
         if (restartComposer.j() == null) {
            ComposablesKt.d();
         }
         restartComposer.H();
         if (restartComposer.f()) {
            restartComposer.K(rowFactory);
         } else {
            restartComposer.s();
         }
         Composer rowUpdater = Updater.c(restartComposer);
         Updater.i(rowUpdater, rowPolicy, node.f());
         Updater.i(rowUpdater, rowLocals, node.h());
         Updater.d(rowUpdater, rowKeyHash, node.c());
         Updater.g(rowUpdater, node.a());
         Updater.i(rowUpdater, rowMaterialized, node.g());
         // The code text takes all free width in the row (weight 1) so the copy button stays at
         // the end; it is dimmed while the value is hidden.
         Modifier codeModifier = ModifierExtensionsKt2.alphaIf(PaddingKt.p(RowScope.c(RowScopeInstance.a, modifierCompanion, 1.0F, false, 2, null), 0.0F, Dp.l(innerPadding), 1, null), !state.isCodeValueVisible());
         int overflow = TextOverflow.a.b();
         long letterSpacing = TextUnitKt.i(8);
         long codeColor = ColorTokens.getColorDisabled();
         long fontSize = TextUnitKt.i(28);
         // Long codes are kept to one line and cut by the overflow rule, with wide 8sp letter
         // spacing.
         TextKt.l(state.getCode(), codeModifier, codeColor, fontSize, null, null, null, letterSpacing, null, null, 0L, overflow, false, 1, 0, null, null, restartComposer, 12585984,
               3120, 120688);
         // The copy button exists only while the code value is visible, so a hidden code cannot be
         // copied.
         VisibilityUtils.showIf(state.isCodeValueVisible(), ComposableLambdaKt.e(1238055735, true, (Function2<Composer, Integer, Unit>) (buttonComposer, flags) -> copyButtonContent(intent, state, buttonComposer, (int) flags), restartComposer, 54),
               restartComposer, 48);
         // Closes the row; the picture below is emitted inside the outer box, not the row.
         restartComposer.v();
         // This uses the opposite condition from the code text: the 85dp picture is dimmed once
         // the code is shown.
         Modifier pictureModifier = ModifierExtensionsKt2.alphaIf(SizeKt.i(SizeKt.h(modifierCompanion, 0.0F, 1, null), Dp.l(85)), state.isCodeValueVisible());
         ImageKt.c(PainterResources_androidKt.c(IconIds.promocodeBackground, restartComposer, 0), null, pictureModifier, null, ContentScale.a.b(), 0.0F, null, restartComposer, Painter.g | 0x6030, 104);
         restartComposer.v();
         if (ComposerKt.j()) {
            ComposerKt.m();
         }
      } else {
         restartComposer.L();
      }
      ScopeUpdateScope scope = restartComposer.k();
      if (scope != null) {
         scope.a((scopeComposer, flags) -> promocodeFieldRecompose(state, intent, changed, scopeComposer, (int) flags));
      }
   }

   /**
    * Draws the 44dp white copy button with the icon centered inside 4dp of padding.
    */
   private static final Unit copyButtonContent(Function1 intent, PersonalPromoCodeDetailsState state, Composer composer, int changed) {
      if (composer.p((changed & 3) != 2, changed & 1)) {
         if (ComposerKt.j()) {
            ComposerKt.n(1238055735, changed, -1, "ru.sylalio.lanmenix.profile.compose.zendalin.details.PromocodeField.<anonymous>.<anonymous>.<anonymous> (PersonalPromoCodeDetailsScreen.kt:358)");
         }
         Modifier.Companion modifierCompanion = Modifier.l0_3;
         Modifier buttonModifier = PaddingKt.n(BackgroundKt.c(SizeKt.s(modifierCompanion, Dp.l(44)), ColorTokens.getColorWhite(), RoundedCornerShapeKt.c(Dp.l(12))), Dp.l(4));
         // The click lambda is cached in the slot table. It is rebuilt only when intent or state
         // changes, so a stale lambda never copies an old code.
         boolean inputsChanged = composer.U(intent) | composer.U(state);
         Object onClick = composer.C();
         // Composer.a.a() is the empty-slot marker, so the lambda is also created on first
         // composition.
         if (inputsChanged || onClick == Composer.a.a()) {
            onClick = (Function0<Unit>) () -> onCopyClick(intent, state);
            composer.t(onClick);
         }
         Modifier clickableModifier = ModifierExtensionsKt2.noRippleClickDefault(buttonModifier, false, null, (Function0) onClick, 3, null);
         Alignment.Companion alignment = Alignment.a;
         MeasurePolicy boxPolicy = BoxKt.i(alignment.o(), false);
         int boxKeyHash = Long.hashCode(ComposablesKt.b(composer, 0));
         CompositionLocalMap boxLocals = composer.r();
         Modifier boxMaterialized = ComposedModifierKt.f(composer, clickableModifier);
         ComposeUiNode.Companion node = ComposeUiNode.h0;
         Function0 boxFactory = node.b();
         if (composer.j() == null) {
            ComposablesKt.d();
         }
         composer.H();
         if (composer.f()) {
            composer.K(boxFactory);
         } else {
            composer.s();
         }
         Composer boxUpdater = Updater.c(composer);
         Updater.i(boxUpdater, boxPolicy, node.f());
         Updater.i(boxUpdater, boxLocals, node.h());
         Updater.d(boxUpdater, boxKeyHash, node.c());
         Updater.g(boxUpdater, node.a());
         Updater.i(boxUpdater, boxMaterialized, node.g());
         Modifier iconModifier = BoxScopeInstance.a.b(modifierCompanion, alignment.e());
         IconKt.c(PainterResources_androidKt.c(DrawableIds.copyIcon, composer, 0), StringResources_androidKt.b(StringRes.copyCodeDescription, composer, 0), iconModifier, ColorTokens.getColorSecondary(), composer, Painter.g, 0);
         composer.v();
         if (ComposerKt.j()) {
            ComposerKt.m();
         }
      } else {
         composer.L();
      }
      return Unit.a;
   }

   /**
    * Sends the code shown at click time to the intent handler as a copy event.
    */
   private static final Unit onCopyClick(Function1 intent, PersonalPromoCodeDetailsState state) {
      intent.invoke(new PromoCodeEvent.CopyCodeEvent(state.getCode()));
      return Unit.a;
   }

   private static final Unit promocodeFieldRecompose(PersonalPromoCodeDetailsState state, Function1 intent, int changed, Composer composer, int flags) {
      promocodeField(state, intent, composer, RecomposeScopeImplKt.a(changed | 1));
      return Unit.a;
   }

   /**
    * Root layout: a white full-size box that shows the body or the loading footer depending on
    * state.isLoading; exactly one of them is shown at a time.
    */
   private static final void screenContent(PersonalPromoCodeDetailsState state, UikitImageLoader uikitImageLoader, Function1 intent, Composer composer, int changed) {
      int dirty = changed;
      Composer restartComposer = composer.h(1362553564);
      if ((changed & 6) == 0) {
         dirty = (restartComposer.U(state) ? 4 : 2) | changed;
      }
      if ((changed & 0x30) == 0) {
         dirty |= restartComposer.E(uikitImageLoader) ? 32 : 16;
      }
      // Third parameter group: 256 marks intent as changed, 128 as unchanged.
      if ((changed & 0x180) == 0) {
         dirty |= restartComposer.E(intent) ? 256 : 128;
      }
      // 0x93 covers the force bit and the "same" bits of all three parameters. The body is skipped
      // only when the result is 146, meaning all three are unchanged.
      if (restartComposer.p((dirty & 0x93) != 146, dirty & 1)) {
         if (ComposerKt.j()) {
            ComposerKt.n(1362553564, dirty, -1, "ru.sylalio.lanmenix.profile.compose.zendalin.details.ScreenContent (PersonalPromoCodeDetailsScreen.kt:181)");
         }
         Modifier boxModifier = BackgroundKt.d(SizeKt.f(Modifier.l0_3, 0.0F, 1, null), ColorTokens.getColorWhite(), null, 2, null);
         MeasurePolicy boxPolicy = BoxKt.i(Alignment.a.o(), false);
         int boxKeyHash = Long.hashCode(ComposablesKt.b(restartComposer, 0));
         CompositionLocalMap boxLocals = restartComposer.r();
         Modifier boxMaterialized = ComposedModifierKt.f(restartComposer, boxModifier);
         ComposeUiNode.Companion node = ComposeUiNode.h0;
         Function0 boxFactory = node.b();
         if (restartComposer.j() == null) {
            ComposablesKt.d();
         }
         restartComposer.H();
         if (restartComposer.f()) {
            restartComposer.K(boxFactory);
         } else {
            restartComposer.s();
         }
         Composer boxUpdater = Updater.c(restartComposer);
         Updater.i(boxUpdater, boxPolicy, node.f());
         Updater.i(boxUpdater, boxLocals, node.h());
         Updater.d(boxUpdater, boxKeyHash, node.c());
         Updater.g(boxUpdater, node.a());
         Updater.i(boxUpdater, boxMaterialized, node.g());
         BoxScope boxScope = BoxScopeInstance.a;
         VisibilityUtils.showIf(!state.isLoading(),
               ComposableLambdaKt.e(1449127930, true, (Function2<Composer, Integer, Unit>) (bodyComposer, flags) -> screenBody(boxScope, state, uikitImageLoader, intent, bodyComposer, (int) flags), restartComposer, 54),
               restartComposer, 48);
         VisibilityUtils.showIf(state.isLoading(), PersonalPromoCodeDetailsSingletons.INSTANCE.getFooterLambda(), restartComposer, 48);
         restartComposer.v();
         if (ComposerKt.j()) {
            ComposerKt.m();
         }
      } else {
         restartComposer.L();
      }
      ScopeUpdateScope scope = restartComposer.k();
      if (scope != null) {
         scope.a((scopeComposer, flags) -> screenContentRecompose(state, uikitImageLoader, intent, changed, scopeComposer, (int) flags));
      }
   }

   /**
    * Scrollless body inside the root box: a column with the header, title, description, code card
    * and dates. The action buttons are placed separately at the bottom of the same box.
    */
   private static final Unit screenBody(BoxScope boxScope, PersonalPromoCodeDetailsState state, UikitImageLoader uikitImageLoader, Function1 intent, Composer composer, int changed) {
      if (composer.p((changed & 3) != 2, changed & 1)) {
         if (ComposerKt.j()) {
            ComposerKt.n(1449127930, changed, -1, "ru.sylalio.lanmenix.profile.compose.zendalin.details.ScreenContent.<anonymous>.<anonymous> (PersonalPromoCodeDetailsScreen.kt:188)");
         }
         Modifier.Companion modifierCompanion = Modifier.l0_3;
         // 28dp of bottom padding keeps the column content clear of the bottom buttons.
         Modifier columnModifier = PaddingKt.r(SizeKt.h(modifierCompanion, 0.0F, 1, null), 0.0F, 0.0F, 0.0F, Dp.l(28), 7, null);
         Arrangement.Vertical verticalArrangement = Arrangement.a.j();
         Alignment.Companion alignment = Alignment.a;
         MeasurePolicy columnPolicy = ColumnKt.a(verticalArrangement, alignment.k(), composer, 0);
         int columnKeyHash = Long.hashCode(ComposablesKt.b(composer, 0));
         CompositionLocalMap columnLocals = composer.r();
         Modifier columnMaterialized = ComposedModifierKt.f(composer, columnModifier);
         ComposeUiNode.Companion node = ComposeUiNode.h0;
         Function0 columnFactory = node.b();
         if (composer.j() == null) {
            ComposablesKt.d();
         }
         composer.H();
         if (composer.f()) {
            composer.K(columnFactory);
         } else {
            composer.s();
         }
         Composer columnUpdater = Updater.c(composer);
         Updater.i(columnUpdater, columnPolicy, node.f());
         Updater.i(columnUpdater, columnLocals, node.h());
         Updater.d(columnUpdater, columnKeyHash, node.c());
         Updater.g(columnUpdater, node.a());
         Updater.i(columnUpdater, columnMaterialized, node.g());
         ColumnScopeInstance columnScope = ColumnScopeInstance.a;
         headerItem(state, uikitImageLoader, composer, 0);
         String title = state.getTitle();
         TextStyle titleStyle = TextStyleHelper.titleStyle(Typography2.getTypography());
         Modifier titleModifier = PaddingKt.r(SizeKt.h(modifierCompanion, 0.0F, 1, null), 0.0F, Dp.l(24), 0.0F, 0.0F, 13, null);
         float horizontalPadding = 16;
         TextKt.l(title, PaddingKt.p(titleModifier, Dp.l(horizontalPadding), 0.0F, 2, null), 0L, 0L, null, null, null, 0L, null, null, 0L, TextOverflow.a.b(),
               false, 3, 0, null, titleStyle, composer, 48, 3120, 55292);
         String description = state.getDescription();
         TextStyle descriptionStyle = TextStyleHelper.bodyStyle(Typography2.getTypography());
         long descriptionColor = ColorTokens.getColorShadowDark();
         TextKt.l(description,
               PaddingKt.p(PaddingKt.r(SizeKt.h(modifierCompanion, 0.0F, 1, null), 0.0F, Dp.l(horizontalPadding), 0.0F, 0.0F, 13, null), Dp.l(horizontalPadding), 0.0F, 2,
               null), descriptionColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, descriptionStyle, composer, 48, 0, 65528);
         promocodeField(state, intent, composer, 0);
         Modifier datesModifier = PaddingKt.p(PaddingKt.r(SizeKt.h(modifierCompanion, 0.0F, 1, null), 0.0F, Dp.l(horizontalPadding), 0.0F, 0.0F, 13, null), Dp.l(horizontalPadding), 0.0F,
               2, null);
         MeasurePolicy datesPolicy = BoxKt.i(alignment.o(), false);
         int datesKeyHash = Long.hashCode(ComposablesKt.b(composer, 0));
         CompositionLocalMap datesLocals = composer.r();
         Modifier datesMaterialized = ComposedModifierKt.f(composer, datesModifier);
         Function0 datesFactory = node.b();
         if (composer.j() == null) {
            ComposablesKt.d();
         }
         composer.H();
         if (composer.f()) {
            composer.K(datesFactory);
         } else {
            composer.s();
         }
         Composer datesUpdater = Updater.c(composer);
         Updater.i(datesUpdater, datesPolicy, node.f());
         Updater.i(datesUpdater, datesLocals, node.h());
         Updater.d(datesUpdater, datesKeyHash, node.c());
         Updater.g(datesUpdater, node.a());
         Updater.i(datesUpdater, datesMaterialized, node.g());
         BoxScope datesScope = BoxScopeInstance.a;
         // Either the placeholder or the dates is shown, selected by the authorization flag, so
         // exactly one of them takes this box.
         VisibilityUtils.showIf(!state.isAuthorizedContentVisible(), PersonalPromoCodeDetailsSingletons.INSTANCE.getDetailsLambda(), composer, 48);
         VisibilityUtils.showIf(state.isAuthorizedContentVisible(), ComposableLambdaKt.e(-1566830325, true, (Function2<Composer, Integer, Unit>) (datesComposer, flags) -> datesContent(datesScope, state, datesComposer, (int) flags), composer, 54), composer, 48);
         composer.v();
         // Two closes: the dates box and then the column, so the buttons box becomes a sibling of
         // the column in the outer box.
         composer.v();
         // Buttons stay pinned to the bottom of the outer box.
         Modifier buttonsModifier = PaddingKt.p(PaddingKt.r(boxScope.b(modifierCompanion, alignment.b()), 0.0F, 0.0F, 0.0F, Dp.l(8), 7, null), Dp.l(horizontalPadding), 0.0F, 2, null);
         MeasurePolicy buttonsPolicy = BoxKt.i(alignment.o(), false);
         int buttonsKeyHash = Long.hashCode(ComposablesKt.b(composer, 0));
         CompositionLocalMap buttonsLocals = composer.r();
         Modifier buttonsMaterialized = ComposedModifierKt.f(composer, buttonsModifier);
         Function0 buttonsFactory = node.b();
         if (composer.j() == null) {
            ComposablesKt.d();
         }
         composer.H();
         if (composer.f()) {
            composer.K(buttonsFactory);
         } else {
            composer.s();
         }
         Composer buttonsUpdater = Updater.c(composer);
         Updater.i(buttonsUpdater, buttonsPolicy, node.f());
         Updater.i(buttonsUpdater, buttonsLocals, node.h());
         Updater.d(buttonsUpdater, buttonsKeyHash, node.c());
         Updater.g(buttonsUpdater, node.a());
         Updater.i(buttonsUpdater, buttonsMaterialized, node.g());
         // Signed-in users see the use button; everyone else sees the sign-in button, driven by
         // the same flag.
         VisibilityUtils.showIf(state.isAuthorizedContentVisible(), ComposableLambdaKt.e(-1697296872, true, (Function2<Composer, Integer, Unit>) (buttonComposer, flags) -> useButtonContent(state, intent, buttonComposer, (int) flags), composer, 54), composer,
               48);
         VisibilityUtils.showIf(!state.isAuthorizedContentVisible(), ComposableLambdaKt.e(1767702721, true, (Function2<Composer, Integer, Unit>) (buttonComposer, flags) -> authButtonContent(intent, buttonComposer, (int) flags), composer, 54), composer, 48);
         composer.v();
         if (ComposerKt.j()) {
            ComposerKt.m();
         }
      } else {
         composer.L();
      }
      return Unit.a;
   }

   /**
    * Centers the dates title in its box using the body style and the dark shadow color.
    */
   private static final Unit datesContent(BoxScope boxScope, PersonalPromoCodeDetailsState state, Composer composer, int changed) {
      if (composer.p((changed & 3) != 2, changed & 1)) {
         if (ComposerKt.j()) {
            ComposerKt.n(-1566830325, changed, -1, "ru.sylalio.lanmenix.profile.compose.zendalin.details.ScreenContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PersonalPromoCodeDetailsScreen.kt:232)");
         }
         Modifier datesModifier = boxScope.b(Modifier.l0_3, Alignment.a.e());
         TextStyle datesStyle = TextStyleHelper.bodyStyle(Typography2.getTypography());
         long datesColor = ColorTokens.getColorShadowDark();
         TextKt.l(state.getDatesTitle(), datesModifier, datesColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, datesStyle, composer, 0, 0, 65528);
         if (ComposerKt.j()) {
            ComposerKt.m();
         }
      } else {
         composer.L();
      }
      return Unit.a;
   }

   /**
    * The use button is enabled only while the code is available for use; its click lambda is
    * cached and rebuilt only when intent changes.
    */
   private static final Unit useButtonContent(PersonalPromoCodeDetailsState state, Function1 intent, Composer composer, int changed) {
      if (composer.p((changed & 3) != 2, changed & 1)) {
         if (ComposerKt.j()) {
            ComposerKt.n(-1697296872, changed, -1, "ru.sylalio.lanmenix.profile.compose.zendalin.details.ScreenContent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PersonalPromoCodeDetailsScreen.kt:248)");
         }
         String buttonTitle = state.getUseButtonTitle();
         boolean availableForUse = state.isAvailableForUse();
         boolean intentChanged = composer.U(intent);
         Object onClick = composer.C();
         if (intentChanged || onClick == Composer.a.a()) {
            onClick = (Function0<Unit>) () -> onUseClick(intent);
            composer.t(onClick);
         }
         AppButtonKt.primaryButton(buttonTitle, null, availableForUse, null, null, (Function0) onClick, composer, 0, 26);
         if (ComposerKt.j()) {
            ComposerKt.m();
         }
      } else {
         composer.L();
      }
      return Unit.a;
   }

   private static final Unit onUseClick(Function1 intent) {
      intent.invoke(PromoCodeEvent.OnUseClickEvent.INSTANCE);
      return Unit.a;
   }

   private static final Unit authButtonContent(Function1 intent, Composer composer, int changed) {
      if (composer.p((changed & 3) != 2, changed & 1)) {
         if (ComposerKt.j()) {
            ComposerKt.n(1767702721, changed, -1, "ru.sylalio.lanmenix.profile.compose.zendalin.details.ScreenContent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PersonalPromoCodeDetailsScreen.kt:257)");
         }
         String buttonTitle = StringResources_androidKt.b(StringRes.authButtonTitle, composer, 0);
         boolean intentChanged = composer.U(intent);
         Object onClick = composer.C();
         if (intentChanged || onClick == Composer.a.a()) {
            onClick = (Function0<Unit>) () -> onAuthClick(intent);
            composer.t(onClick);
         }
         // The third argument is false here, unlike the use button, which receives the
         // availability flag.
         AppButtonKt.primaryButton(buttonTitle, null, false, null, null, (Function0) onClick, composer, 0, 30);
         if (ComposerKt.j()) {
            ComposerKt.m();
         }
      } else {
         composer.L();
      }
      return Unit.a;
   }

   private static final Unit onAuthClick(Function1 intent) {
      intent.invoke(PromoCodeEvent.OnAuthClickEvent.INSTANCE);
      return Unit.a;
   }

   private static final Unit screenContentRecompose(PersonalPromoCodeDetailsState state, UikitImageLoader uikitImageLoader, Function1 intent, int changed, Composer composer, int flags) {
      screenContent(state, uikitImageLoader, intent, composer, RecomposeScopeImplKt.a(changed | 1));
      return Unit.a;
   }

   /**
    * Public entry point; passes the caller's change flags through unchanged so skipping still
    * works.
    */
   public static final void showScreen(PersonalPromoCodeDetailsState state, UikitImageLoader uikitImageLoader, Function1 intent, Composer composer, int changed) {
      screenContent(state, uikitImageLoader, intent, composer, changed);
   }
}
