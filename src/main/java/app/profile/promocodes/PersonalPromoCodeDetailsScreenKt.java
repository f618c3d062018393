/*
 * Draws a personal promo code details screen in Jetpack Compose by calling the Composer API
 * directly. showScreen passes state, an image loader and an event callback to screenContent.
 * screenContent shows the body when not loading, or a footer from PromoCodeDetailsSingletons while
 * loading. The body stacks a header, title, description, code card and dates area in a column, and
 * places a button box at the bottom of the outer box. User actions leave only as PromoCodeEvent
 * values passed to the intent callback. Each layout node opens with startReusableNode, is set up
 * through the ComposeUiNode setters, and closes with endNode, so opens and closes must stay
 * balanced and correctly nested.
 */
package app.profile.promocodes;

import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.layout.MeasurePolicy;

import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;

import app.chat.pharmacist.ColorTokens;
import app.compose.JavaCompose;
import app.chat.pharmacist.Typography2;
import app.image.ImageLoader2;
import app.price.TextStyleHelper;
import app.promocode.PersonalPromoCodeDetailsState;
import app.promocode.PromoCodeEvent;
import app.resources2.DrawableIds;
import app.resources2.StringRes;
import app.screen.IconIds;
import app.ui.compose.ModifierExtensionsKt2;
import app.ui.compose.VisibilityUtils;
import app.designsystem.toolbar.AppToolbarKt;
import app.ui.buttons.PrimaryButtonKt;

import androidx.compose.ui.node.ComposeUiNode;

import androidx.compose.foundation.ImageKt;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

import androidx.compose.ui.draw.ClipKt;

import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;


import coil.request.ImageRequest;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;

import androidx.compose.ui.text.TextStyle;



import androidx.compose.runtime.internal.ComposableLambdaKt;


import androidx.compose.ui.unit.TextUnitKt;

/**
 * Holds only static composable functions, each taking a Composer and a changed bitmask as its last
 * two parameters; showScreen is the one public entry.
 */
public abstract class PersonalPromoCodeDetailsScreenKt {
   /**
    * Renders a full-width, 280 dp tall box. A cropped background picture with rounded bottom
    * corners fills it, a centered column with the title and discount amount sits over the picture,
    * and a toolbar overlays them. The picture is picked by state.getImageIndex().
    */
   private static final void headerItem(PersonalPromoCodeDetailsState state, ImageLoader2 imageLoader, Composer composer, int changed) {
      // Opens a restart group so this call can be recomposed on its own; endRestartGroup near the
      // end closes it on both the render path and the skip path.
      Composer restartComposer = composer.startRestartGroup(-1339831872);
      int dirty;
      // Bits 1 and 2 describe state. If the caller left them zero, the composer compares state
      // with the value stored last time and sets 4 when it changed or 2 when it is the same.
      // Otherwise the caller's bits are kept. screenBody passes 0, so the comparison always runs
      // from there.
      if ((changed & 6) == 0) {
         dirty = changed | (restartComposer.changed(state) ? 4 : 2);
      } else {
         dirty = changed;
      }
      // Bits 4 and 5 do the same for imageLoader, by instance: 32 for a different instance, 16 for
      // the same one.
      if ((changed & 0x30) == 0) {
         dirty |= restartComposer.changedInstance(imageLoader) ? 32 : 16;
      }
      // Skipping is possible only when dirty masked with 0x13 equals 18: both parameters report
      // "same" (2 + 16) and bit 0 is clear. For example, an unchanged state and loader give 2 | 16
      // = 18, so the body is skipped when getSkipping() is true. A restart through
      // headerItemRecompose sets bit 0, which makes the masked value 19, so the body runs.
      if (((dirty & 0x13) != 18) || !restartComposer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1339831872, dirty, -1, "ru.sylalio.lanmenix.profile.compose.zendalin.details.HeaderItem (PersonalPromoCodeDetailsScreen.kt:276)");
         }
         // Nine background ids in a fixed order. The index below picks among them, so reordering,
         // adding or removing entries changes which picture each index shows. For example, index
         // 11 gives 11 % 9 = 2, the third id. A negative index gives a negative remainder in Java
         // and list.get would throw, so the index must be non-negative.
         List backgrounds = CollectionsKt.listOf(new Integer[]{IconIds.headerBackground1, IconIds.headerBackground2, IconIds.headerBackground3, IconIds.headerBackground4, IconIds.headerBackground5, IconIds.headerBackground6, IconIds.headerBackground7, IconIds.headerBackground8, IconIds.headerBackground9});
         state.getImageIndex();
         // The header picture cycles through the backgrounds by the state's image index.
         int backgroundRes = ((Number) backgrounds.get(state.getImageIndex() % backgrounds.size())).intValue();
         Modifier.Companion modifierCompanion = Modifier.Companion;
         // Fills the parent's width at a fixed 280 dp height; both the picture and the centered
         // column are sized and placed against this box.
         Modifier boxModifier = JavaCompose.height(SizeKt.fillMaxWidth(modifierCompanion, 1.0F), JavaCompose.dp(280));
         Alignment.Companion alignment = Alignment.Companion;
         // Box measure policy with top-start default alignment; false means the box does not pass
         // its minimum constraints on to its children.
         MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.getTopStart(), false);
         int boxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(restartComposer, 0);
         CompositionLocalMap boxLocals = restartComposer.getCurrentCompositionLocalMap();
         Modifier boxMaterialized = ComposedModifierKt.materializeModifier(restartComposer, boxModifier);
         ComposeUiNode.Companion node = ComposeUiNode.Companion;
         Function0 boxFactory = node.getConstructor();
         // Emitting a node needs an applier; invalidApplier fails the composition when none is
         // attached.
         if (restartComposer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }
         // Starts the box node. On first composition (getInserting true) a new UI node is created
         // from the constructor factory; on later passes the node already in the slot table is
         // reused. The matching endNode comes after the toolbar, so the toolbar is also a child of
         // this box.
         restartComposer.startReusableNode();
         if (restartComposer.getInserting()) {
            restartComposer.createNode(boxFactory);
         } else {
            restartComposer.useNode();
         }
         Composer boxUpdater = restartComposer;
         // Configures the node: measure policy, resolved composition locals, composite key hash
         // and materialized modifier, each through its ComposeUiNode setter. All four
         // node-emitting blocks in this class repeat this sequence.
         JavaCompose.set(boxUpdater, boxPolicy, node.getSetMeasurePolicy());
         JavaCompose.set(boxUpdater, boxLocals, node.getSetResolvedCompositionLocals());
         JavaCompose.set(boxUpdater, boxKeyHash, node.getSetCompositeKeyHash());
         JavaCompose.set(boxUpdater, boxMaterialized, node.getSetModifier());
         BoxScope boxScope = BoxScopeInstance.INSTANCE;
         // Builds a load request for the chosen drawable id; the builder lambda adds no options.
         ImageRequest imageRequest = imageLoader.load(backgroundRes, builder -> Unit.INSTANCE);
         ContentScale contentScale = ContentScale.Companion.getCrop();
         Modifier imageModifier = boxScope.matchParentSize(modifierCompanion);
         // One value rounds both bottom corners; the top corners get 0, so the header meets the
         // top edge square.
         float cornerRadius = 32;
         // matchParentSize makes the picture take the box's size without affecting how the box is
         // measured. Crop fills that area and cuts off the overflow, and the clip follows the box
         // bounds.
         JavaCompose.asyncImage(imageRequest, null, ClipKt.clip(imageModifier, JavaCompose.roundedCornerShape(0.0F, 0.0F, JavaCompose.dp(cornerRadius), JavaCompose.dp(cornerRadius))), null, null, null, contentScale,
               0.0F, null, 0, false, restartComposer, 1572912, 0, 1976);
         // Centers the column inside the box over the picture; the column's children are also
         // centered horizontally.
         Modifier columnModifier = boxScope.align(modifierCompanion, alignment.getCenter());
         Alignment.Horizontal horizontalAlignment = alignment.getCenterHorizontally();
         MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), horizontalAlignment, restartComposer, 48);
         int columnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(restartComposer, 0);
         CompositionLocalMap columnLocals = restartComposer.getCurrentCompositionLocalMap();
         Modifier columnMaterialized = ComposedModifierKt.materializeModifier(restartComposer, columnModifier);
         Function0 columnFactory = node.getConstructor();
         if (restartComposer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }
         restartComposer.startReusableNode();
         if (restartComposer.getInserting()) {
            restartComposer.createNode(columnFactory);
         } else {
            restartComposer.useNode();
         }
         Composer columnUpdater = restartComposer;
         JavaCompose.set(columnUpdater, columnPolicy, node.getSetMeasurePolicy());
         JavaCompose.set(columnUpdater, columnLocals, node.getSetResolvedCompositionLocals());
         JavaCompose.set(columnUpdater, columnKeyHash, node.getSetCompositeKeyHash());
         JavaCompose.set(columnUpdater, columnMaterialized, node.getSetModifier());
         ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
         // Header title from string resources, white at 24 sp.
         JavaCompose.text(StringResources_androidKt.stringResource(StringRes.headerTitle, restartComposer, 0), null, ColorTokens.getColorWhite(), TextUnitKt.getSp(24), null, null, null, 0L, null, null, 0L,
               0, false, 0, 0, null, null, restartComposer, 3072, 0, 131058);
         Modifier discountModifier = JavaCompose.padding(modifierCompanion, 0.0F, JavaCompose.dp(8));
         // Discount text taken straight from state, white at 68 sp, with 8 dp in the second
         // argument of the two-argument padding.
         JavaCompose.text(state.getDiscountAmount(), discountModifier, ColorTokens.getColorWhite(), TextUnitKt.getSp(68), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
               null, restartComposer, 3120, 0, 131056);
         // Closes the column, so the toolbar below becomes its sibling inside the box and is drawn
         // after it, on top.
         restartComposer.endNode();
         // Toolbar with an empty title, pushed below the status bar by statusBarsPadding and given
         // the dark shadow color token.
         AppToolbarKt.AppToolbar("", WindowInsetsPadding_androidKt.statusBarsPadding(modifierCompanion), 0L, 0, false, ColorTokens.getColorShadowDark(), false, false, null, 0L, 0.0F, null, null, restartComposer, 6, 6,
               7132);
         // Closes the outer header box opened at the first startReusableNode.
         restartComposer.endNode();
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         // On the skip path the previous output stays in place; skipToGroupEnd moves past this
         // group's slots without emitting anything.
         restartComposer.skipToGroupEnd();
      }
      // endRestartGroup returns null when the body read no observable state; in that case no
      // restart lambda is registered.
      ScopeUpdateScope scope = restartComposer.endRestartGroup();
      if (scope != null) {
         // The restart lambda captures the original arguments and the original changed mask, not
         // dirty, so a restart checks the parameters again from scratch.
         scope.updateScope((scopeComposer, flags) -> headerItemRecompose(state, imageLoader, changed, scopeComposer, (int) flags));
      }
   }

   /**
    * Restart entry for headerItem. It ORs bit 0 into the original mask and passes the result
    * through updateChangedFlags, so the skip test cannot match and the body runs again. The flags
    * from the scope are not used.
    */
   private static final Unit headerItemRecompose(PersonalPromoCodeDetailsState state, ImageLoader2 imageLoader, int changed, Composer composer, int flags) {
      headerItem(state, imageLoader, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
      return Unit.INSTANCE;
   }

   /**
    * Renders the promo code card: a rounded background row with the code text and, when the code
    * is visible, a copy button, plus an 85 dp picture. The picture is a later child of the same
    * top-start box, so it is drawn over the row area. alphaIf gets opposite conditions for the
    * text and the picture, so exactly one of them gets true.
    */
   private static final void promocodeField(PersonalPromoCodeDetailsState state, Function1 intent, Composer composer, int changed) {
      Composer restartComposer = composer.startRestartGroup(-2087920003);
      int dirty;
      if ((changed & 6) == 0) {
         dirty = changed | (restartComposer.changed(state) ? 4 : 2);
      } else {
         dirty = changed;
      }
      // intent is compared by instance: a callback passed as a new instance sets 32 and forces the
      // body to run; the same instance sets 16.
      if ((changed & 0x30) == 0) {
         dirty |= restartComposer.changedInstance(intent) ? 32 : 16;
      }
      // Same skip rule as headerItem, here for state and intent: 2 + 16 with bit 0 clear.
      if (((dirty & 0x13) != 18) || !restartComposer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2087920003, dirty, -1, "ru.sylalio.lanmenix.profile.compose.zendalin.details.PromocodeField (PersonalPromoCodeDetailsScreen.kt:333)");
         }
         Modifier.Companion modifierCompanion = Modifier.Companion;
         float outerPadding = 16;
         // Outer spacing for the card: 16 dp in the first argument of the two-argument padding and
         // 16 dp in the second slot of the four-argument padding.
         Modifier boxModifier = JavaCompose.padding(JavaCompose.padding(modifierCompanion, JavaCompose.dp(outerPadding), 0.0F), 0.0F, JavaCompose.dp(outerPadding), 0.0F, 0.0F);
         Alignment.Companion alignment = Alignment.Companion;
         MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.getTopStart(), false);
         int boxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(restartComposer, 0);
         CompositionLocalMap boxLocals = restartComposer.getCurrentCompositionLocalMap();
         Modifier boxMaterialized = ComposedModifierKt.materializeModifier(restartComposer, boxModifier);
         ComposeUiNode.Companion node = ComposeUiNode.Companion;
         Function0 boxFactory = node.getConstructor();
         if (restartComposer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }
         restartComposer.startReusableNode();
         if (restartComposer.getInserting()) {
            restartComposer.createNode(boxFactory);
         } else {
            restartComposer.useNode();
         }
         Composer boxUpdater = restartComposer;
         JavaCompose.set(boxUpdater, boxPolicy, node.getSetMeasurePolicy());
         JavaCompose.set(boxUpdater, boxLocals, node.getSetResolvedCompositionLocals());
         JavaCompose.set(boxUpdater, boxKeyHash, node.getSetCompositeKeyHash());
         JavaCompose.set(boxUpdater, boxMaterialized, node.getSetModifier());
         BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
         // Card background in the medium shadow color, with the 16 dp value reused as the corner
         // radius.
         Modifier backgroundModifier = JavaCompose.background(modifierCompanion, ColorTokens.getColorShadowMedium2(), JavaCompose.roundedCornerShape(JavaCompose.dp(outerPadding)));
         float innerPadding = 24;
         // Inner padding of 24 dp in the first argument, applied inside the background so the row
         // content sits clear of the rounded edge.
         Modifier rowModifier = JavaCompose.padding(backgroundModifier, JavaCompose.dp(innerPadding), 0.0F);
         Alignment.Vertical verticalAlignment = alignment.getCenterVertically();
         // Row children start at the left and are centered vertically, so the code text and the
         // copy button line up on one axis.
         MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), verticalAlignment, restartComposer, 48);
         int rowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(restartComposer, 0);
         CompositionLocalMap rowLocals = restartComposer.getCurrentCompositionLocalMap();
         Modifier rowMaterialized = ComposedModifierKt.materializeModifier(restartComposer, rowModifier);
         Function0 rowFactory = node.getConstructor();
         if (restartComposer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }
         restartComposer.startReusableNode();
         if (restartComposer.getInserting()) {
            restartComposer.createNode(rowFactory);
         } else {
            restartComposer.useNode();
         }
         Composer rowUpdater = restartComposer;
         JavaCompose.set(rowUpdater, rowPolicy, node.getSetMeasurePolicy());
         JavaCompose.set(rowUpdater, rowLocals, node.getSetResolvedCompositionLocals());
         JavaCompose.set(rowUpdater, rowKeyHash, node.getSetCompositeKeyHash());
         JavaCompose.set(rowUpdater, rowMaterialized, node.getSetModifier());
         // weight 1 with fill true gives the code text all width the button does not take. 24 dp
         // goes in the second slot of the four-argument padding.
         Modifier codeModifier = ModifierExtensionsKt2.alphaIf(JavaCompose.padding(RowScopeInstance.INSTANCE.weight(modifierCompanion, 1.0F, true), 0.0F, JavaCompose.dp(innerPadding)), !state.isCodeValueVisible());
         int overflow = JavaCompose.ellipsis();
         long letterSpacing = TextUnitKt.getSp(8);
         long codeColor = ColorTokens.getColorDisabled();
         long fontSize = TextUnitKt.getSp(28);
         // Code in the disabled color at 28 sp with 8 sp letter spacing, limited to one line and
         // ellipsized when it overflows.
         JavaCompose.text(state.getCode(), codeModifier, codeColor, fontSize, null, null, null, letterSpacing, null, null, 0L, overflow, false, 1, 0, null, null, restartComposer, 12585984,
               3120, 120688);
         // The copy button exists only while isCodeValueVisible is true. Its content is a
         // remembered composable lambda that captures intent and state and keeps its identity
         // across passes.
         VisibilityUtils.showIf(state.isCodeValueVisible(), (Function2) ComposableLambdaKt.rememberComposableLambda(1238055735, true, (Function2<Composer, Integer, Unit>) (buttonComposer, flags) -> copyButtonContent(intent, state, buttonComposer, (int) flags), restartComposer, 54),
               restartComposer, 48);
         // Closes the row; the picture that follows is the second child of the card box.
         restartComposer.endNode();
         // Full width and 85 dp tall; alphaIf here gets isCodeValueVisible, the opposite of the
         // code text's condition.
         Modifier pictureModifier = ModifierExtensionsKt2.alphaIf(JavaCompose.height(SizeKt.fillMaxWidth(modifierCompanion, 1.0F), JavaCompose.dp(85)), state.isCodeValueVisible());
         ImageKt.Image(PainterResources_androidKt.painterResource(IconIds.promocodeBackground, restartComposer, 0), null, pictureModifier, null, ContentScale.Companion.getCrop(), 0.0F, null, restartComposer, 0x6030, 104);
         // Closes the card box opened before the background row.
         restartComposer.endNode();
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         restartComposer.skipToGroupEnd();
      }
      ScopeUpdateScope scope = restartComposer.endRestartGroup();
      if (scope != null) {
         scope.updateScope((scopeComposer, flags) -> promocodeFieldRecompose(state, intent, changed, scopeComposer, (int) flags));
      }
   }

   /**
    * Content of the copy button: a 44 dp white square with 12 dp rounded corners and 4 dp padding,
    * clickable without a ripple, holding a centered copy icon. As a lambda body it uses only the
    * two low mask bits.
    */
   private static final Unit copyButtonContent(Function1 intent, PersonalPromoCodeDetailsState state, Composer composer, int changed) {
      // Skips only when the low bits equal 2 and the composer allows skipping; any other value,
      // such as 0 on first composition or 3, runs the body.
      if (((changed & 3) != 2) || !composer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1238055735, changed, -1, "ru.sylalio.lanmenix.profile.compose.zendalin.details.PromocodeField.<anonymous>.<anonymous>.<anonymous> (PersonalPromoCodeDetailsScreen.kt:358)");
         }
         Modifier.Companion modifierCompanion = Modifier.Companion;
         // Size is applied before background and padding, so the white rounded shape covers the
         // full 44 dp square and the padding only shrinks the area the icon gets.
         Modifier buttonModifier = JavaCompose.padding(JavaCompose.background(JavaCompose.size(modifierCompanion, JavaCompose.dp(44)), ColorTokens.getColorWhite(), JavaCompose.roundedCornerShape(JavaCompose.dp(12))), JavaCompose.dp(4), JavaCompose.dp(4));
         // The non-short-circuit | makes both changed calls run on every pass. Each call stores
         // its value in the slot table, so skipping one would shift the slots read after it.
         boolean inputsChanged = composer.changed(intent) | composer.changed(state);
         Object onClick = composer.rememberedValue();
         // Composer.Companion.getEmpty() is the empty-slot marker, so the lambda is also created on first
         // composition.
         if (inputsChanged || onClick == Composer.Companion.getEmpty()) {
            onClick = (Function0<Unit>) () -> onCopyClick(intent, state);
            composer.updateRememberedValue(onClick);
         }
         // The click calls the remembered onClick, with enabled passed as true.
         Modifier clickableModifier = ModifierExtensionsKt2.noRippleClick(buttonModifier, true, InteractionSourceKt.MutableInteractionSource(), (Function0) onClick);
         Alignment.Companion alignment = Alignment.Companion;
         MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.getTopStart(), false);
         int boxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
         Modifier boxMaterialized = ComposedModifierKt.materializeModifier(composer, clickableModifier);
         ComposeUiNode.Companion node = ComposeUiNode.Companion;
         Function0 boxFactory = node.getConstructor();
         if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }
         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(boxFactory);
         } else {
            composer.useNode();
         }
         Composer boxUpdater = composer;
         JavaCompose.set(boxUpdater, boxPolicy, node.getSetMeasurePolicy());
         JavaCompose.set(boxUpdater, boxLocals, node.getSetResolvedCompositionLocals());
         JavaCompose.set(boxUpdater, boxKeyHash, node.getSetCompositeKeyHash());
         JavaCompose.set(boxUpdater, boxMaterialized, node.getSetModifier());
         Modifier iconModifier = BoxScopeInstance.INSTANCE.align(modifierCompanion, alignment.getCenter());
         // Copy icon with a content description from string resources, tinted in the secondary
         // color and centered in the 44 dp box.
         JavaCompose.icon(PainterResources_androidKt.painterResource(DrawableIds.copyIcon, composer, 0), StringResources_androidKt.stringResource(StringRes.copyCodeDescription, composer, 0), iconModifier, ColorTokens.getColorSecondary(), composer, 0, 0);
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
    * Sends a CopyCodeEvent with the code from the state captured when the lambda was remembered. A
    * changed state makes the remember check build a new lambda, so the code sent matches the state
    * on screen.
    */
   private static final Unit onCopyClick(Function1 intent, PersonalPromoCodeDetailsState state) {
      intent.invoke(new PromoCodeEvent.CopyCodeEvent(state.getCode()));
      return Unit.INSTANCE;
   }

   /**
    * Restart entry for promocodeField; like headerItemRecompose, it sets bit 0 so the body runs
    * again.
    */
   private static final Unit promocodeFieldRecompose(PersonalPromoCodeDetailsState state, Function1 intent, int changed, Composer composer, int flags) {
      promocodeField(state, intent, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
      return Unit.INSTANCE;
   }

   /**
    * Root content: a full-size white box holding the body while state.isLoading() is false, and
    * the footer content from PromoCodeDetailsSingletons while it is true. Three parameters use
    * three groups of mask bits.
    */
   private static final void screenContent(PersonalPromoCodeDetailsState state, ImageLoader2 uikitImageLoader, Function1 intent, Composer composer, int changed) {
      // dirty starts from the caller's mask so any parameter bits the caller already supplied are
      // kept.
      int dirty = changed;
      Composer restartComposer = composer.startRestartGroup(1362553564);
      if ((changed & 6) == 0) {
         dirty = (restartComposer.changed(state) ? 4 : 2) | changed;
      }
      if ((changed & 0x30) == 0) {
         dirty |= restartComposer.changedInstance(uikitImageLoader) ? 32 : 16;
      }
      // Bits 7 and 8 cover intent: 256 for a different instance, 128 for the same one.
      if ((changed & 0x180) == 0) {
         dirty |= restartComposer.changedInstance(intent) ? 256 : 128;
      }
      // 0x93 keeps the three "same" bits and bit 0; 146 = 2 + 16 + 128 means all three parameters
      // are unchanged and nothing is forced. For example, a new state gives 4 | 16 | 128 = 148,
      // and 148 & 0x93 = 144, which is not 146, so the body renders.
      if (((dirty & 0x93) != 146) || !restartComposer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1362553564, dirty, -1, "ru.sylalio.lanmenix.profile.compose.zendalin.details.ScreenContent (PersonalPromoCodeDetailsScreen.kt:181)");
         }
         // Full-size white background that the body and the loading footer are drawn on.
         Modifier boxModifier = JavaCompose.background(SizeKt.fillMaxSize(Modifier.Companion, 1.0F), ColorTokens.getColorWhite());
         MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
         int boxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(restartComposer, 0);
         CompositionLocalMap boxLocals = restartComposer.getCurrentCompositionLocalMap();
         Modifier boxMaterialized = ComposedModifierKt.materializeModifier(restartComposer, boxModifier);
         ComposeUiNode.Companion node = ComposeUiNode.Companion;
         Function0 boxFactory = node.getConstructor();
         if (restartComposer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }
         restartComposer.startReusableNode();
         if (restartComposer.getInserting()) {
            restartComposer.createNode(boxFactory);
         } else {
            restartComposer.useNode();
         }
         Composer boxUpdater = restartComposer;
         JavaCompose.set(boxUpdater, boxPolicy, node.getSetMeasurePolicy());
         JavaCompose.set(boxUpdater, boxLocals, node.getSetResolvedCompositionLocals());
         JavaCompose.set(boxUpdater, boxKeyHash, node.getSetCompositeKeyHash());
         JavaCompose.set(boxUpdater, boxMaterialized, node.getSetModifier());
         BoxScope boxScope = BoxScopeInstance.INSTANCE;
         // Passes this box's scope into screenBody, so the body can align its button box to the
         // bottom of this outer box.
         VisibilityUtils.showIf(!state.isLoading(),
               (Function2) ComposableLambdaKt.rememberComposableLambda(1449127930, true, (Function2<Composer, Integer, Unit>) (bodyComposer, flags) -> screenBody(boxScope, state, uikitImageLoader, intent, bodyComposer, (int) flags), restartComposer, 54),
               restartComposer, 48);
         // Gets the opposite condition to the body, so exactly one of the two showIf calls gets
         // true. The footer lambda comes from a shared singleton and is not rebuilt on each pass.
         VisibilityUtils.showIf(state.isLoading(), PromoCodeDetailsSingletons.INSTANCE.getFooterLambda(), restartComposer, 48);
         // Closes the root box; the column and the button box emitted by screenBody end up as its
         // children.
         restartComposer.endNode();
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         restartComposer.skipToGroupEnd();
      }
      ScopeUpdateScope scope = restartComposer.endRestartGroup();
      if (scope != null) {
         scope.updateScope((scopeComposer, flags) -> screenContentRecompose(state, uikitImageLoader, intent, changed, scopeComposer, (int) flags));
      }
   }

   /**
    * Body: a column with the header, title, description, code card and dates area, with 28 dp of
    * padding in the last slot, followed by a button box aligned bottom-center in the outer box.
    * The button box is a later child of the outer box, so it is drawn over the column where the
    * two overlap.
    */
   private static final Unit screenBody(BoxScope boxScope, PersonalPromoCodeDetailsState state, ImageLoader2 uikitImageLoader, Function1 intent, Composer composer, int changed) {
      if (((changed & 3) != 2) || !composer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1449127930, changed, -1, "ru.sylalio.lanmenix.profile.compose.zendalin.details.ScreenContent.<anonymous>.<anonymous> (PersonalPromoCodeDetailsScreen.kt:188)");
         }
         Modifier.Companion modifierCompanion = Modifier.Companion;
         // Full width, with 28 dp in the fourth slot of the four-argument padding and 0 in the
         // other slots.
         Modifier columnModifier = JavaCompose.padding(SizeKt.fillMaxWidth(modifierCompanion, 1.0F), 0.0F, 0.0F, 0.0F, JavaCompose.dp(28));
         Arrangement.Vertical verticalArrangement = Arrangement.INSTANCE.getTop();
         Alignment.Companion alignment = Alignment.Companion;
         MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(verticalArrangement, alignment.getStart(), composer, 0);
         int columnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
         Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
         ComposeUiNode.Companion node = ComposeUiNode.Companion;
         Function0 columnFactory = node.getConstructor();
         if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }
         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(columnFactory);
         } else {
            composer.useNode();
         }
         Composer columnUpdater = composer;
         JavaCompose.set(columnUpdater, columnPolicy, node.getSetMeasurePolicy());
         JavaCompose.set(columnUpdater, columnLocals, node.getSetResolvedCompositionLocals());
         JavaCompose.set(columnUpdater, columnKeyHash, node.getSetCompositeKeyHash());
         JavaCompose.set(columnUpdater, columnMaterialized, node.getSetModifier());
         ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
         // Header called with mask 0, so it compares state and the loader itself.
         headerItem(state, uikitImageLoader, composer, 0);
         String title = state.getTitle();
         TextStyle titleStyle = TextStyleHelper.titleStyle(Typography2.getTypography());
         // 24 dp in the second slot of the four-argument padding; the next call wraps the shared
         // 16 dp horizontal value around it.
         Modifier titleModifier = JavaCompose.padding(SizeKt.fillMaxWidth(modifierCompanion, 1.0F), 0.0F, JavaCompose.dp(24), 0.0F, 0.0F);
         float horizontalPadding = 16;
         // Title in the title text style, at most 3 lines, ellipsized past the third.
         JavaCompose.text(title, JavaCompose.padding(titleModifier, JavaCompose.dp(horizontalPadding), 0.0F), 0L, 0L, null, null, null, 0L, null, null, 0L, JavaCompose.ellipsis(),
               false, 3, 0, null, titleStyle, composer, 48, 3120, 55292);
         String description = state.getDescription();
         TextStyle descriptionStyle = TextStyleHelper.bodyStyle(Typography2.getTypography());
         long descriptionColor = ColorTokens.getColorShadowDark();
         // Description in the body style and dark shadow color, with the same paddings as the
         // dates box below so their left edges line up.
         JavaCompose.text(description,
               JavaCompose.padding(JavaCompose.padding(SizeKt.fillMaxWidth(modifierCompanion, 1.0F), 0.0F, JavaCompose.dp(horizontalPadding), 0.0F, 0.0F), JavaCompose.dp(horizontalPadding), 0.0F), descriptionColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, descriptionStyle, composer, 48, 0, 65528);
         // Code card called with mask 0, so it compares state and intent itself.
         promocodeField(state, intent, composer, 0);
         // Dates box, full width with the same two paddings as the description.
         Modifier datesModifier = JavaCompose.padding(JavaCompose.padding(SizeKt.fillMaxWidth(modifierCompanion, 1.0F), 0.0F, JavaCompose.dp(horizontalPadding), 0.0F, 0.0F), JavaCompose.dp(horizontalPadding), 0.0F);
         MeasurePolicy datesPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.getTopStart(), false);
         int datesKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         CompositionLocalMap datesLocals = composer.getCurrentCompositionLocalMap();
         Modifier datesMaterialized = ComposedModifierKt.materializeModifier(composer, datesModifier);
         Function0 datesFactory = node.getConstructor();
         if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }
         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(datesFactory);
         } else {
            composer.useNode();
         }
         Composer datesUpdater = composer;
         JavaCompose.set(datesUpdater, datesPolicy, node.getSetMeasurePolicy());
         JavaCompose.set(datesUpdater, datesLocals, node.getSetResolvedCompositionLocals());
         JavaCompose.set(datesUpdater, datesKeyHash, node.getSetCompositeKeyHash());
         JavaCompose.set(datesUpdater, datesMaterialized, node.getSetModifier());
         BoxScope datesScope = BoxScopeInstance.INSTANCE;
         // The details lambda from PromoCodeDetailsSingletons appears when
         // isAuthorizedContentVisible is false; the dates text on the next line gets the opposite
         // condition, so exactly one of the two gets true.
         VisibilityUtils.showIf(!state.isAuthorizedContentVisible(), PromoCodeDetailsSingletons.INSTANCE.getDetailsLambda(), composer, 48);
         // Captures datesScope so datesContent can center its text inside this dates box.
         VisibilityUtils.showIf(state.isAuthorizedContentVisible(), (Function2) ComposableLambdaKt.rememberComposableLambda(-1566830325, true, (Function2<Composer, Integer, Unit>) (datesComposer, flags) -> datesContent(datesScope, state, datesComposer, (int) flags), composer, 54), composer, 48);
         // Closes the dates box.
         composer.endNode();
         // Closes the column, so the button box that follows becomes a child of the outer box from
         // screenContent and can be aligned through boxScope.
         composer.endNode();
         // Buttons stay pinned to the bottom of the outer box.
         Modifier buttonsModifier = JavaCompose.padding(JavaCompose.padding(boxScope.align(modifierCompanion, alignment.getBottomCenter()), 0.0F, 0.0F, 0.0F, JavaCompose.dp(8)), JavaCompose.dp(horizontalPadding), 0.0F);
         MeasurePolicy buttonsPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.getTopStart(), false);
         int buttonsKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         CompositionLocalMap buttonsLocals = composer.getCurrentCompositionLocalMap();
         Modifier buttonsMaterialized = ComposedModifierKt.materializeModifier(composer, buttonsModifier);
         Function0 buttonsFactory = node.getConstructor();
         if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }
         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(buttonsFactory);
         } else {
            composer.useNode();
         }
         Composer buttonsUpdater = composer;
         JavaCompose.set(buttonsUpdater, buttonsPolicy, node.getSetMeasurePolicy());
         JavaCompose.set(buttonsUpdater, buttonsLocals, node.getSetResolvedCompositionLocals());
         JavaCompose.set(buttonsUpdater, buttonsKeyHash, node.getSetCompositeKeyHash());
         JavaCompose.set(buttonsUpdater, buttonsMaterialized, node.getSetModifier());
         // The use button gets isAuthorizedContentVisible and the auth button below gets its
         // negation, so exactly one of them gets true.
         VisibilityUtils.showIf(state.isAuthorizedContentVisible(), (Function2) ComposableLambdaKt.rememberComposableLambda(-1697296872, true, (Function2<Composer, Integer, Unit>) (buttonComposer, flags) -> useButtonContent(state, intent, buttonComposer, (int) flags), composer, 54), composer,
               48);
         VisibilityUtils.showIf(!state.isAuthorizedContentVisible(), (Function2) ComposableLambdaKt.rememberComposableLambda(1767702721, true, (Function2<Composer, Integer, Unit>) (buttonComposer, flags) -> authButtonContent(intent, buttonComposer, (int) flags), composer, 54), composer, 48);
         // Closes the button box; the outer box is closed by screenContent after showIf returns.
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
    * Dates text centered in the dates box, in the body style and dark shadow color.
    */
   private static final Unit datesContent(BoxScope boxScope, PersonalPromoCodeDetailsState state, Composer composer, int changed) {
      if (((changed & 3) != 2) || !composer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1566830325, changed, -1, "ru.sylalio.lanmenix.profile.compose.zendalin.details.ScreenContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PersonalPromoCodeDetailsScreen.kt:232)");
         }
         Modifier datesModifier = boxScope.align(Modifier.Companion, Alignment.Companion.getCenter());
         TextStyle datesStyle = TextStyleHelper.bodyStyle(Typography2.getTypography());
         long datesColor = ColorTokens.getColorShadowDark();
         JavaCompose.text(state.getDatesTitle(), datesModifier, datesColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, datesStyle, composer, 0, 0, 65528);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         composer.skipToGroupEnd();
      }
      return Unit.INSTANCE;
   }

   /**
    * Use button: its title and availability come from state, and a click sends OnUseClickEvent
    * through intent.
    */
   private static final Unit useButtonContent(PersonalPromoCodeDetailsState state, Function1 intent, Composer composer, int changed) {
      if (((changed & 3) != 2) || !composer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1697296872, changed, -1, "ru.sylalio.lanmenix.profile.compose.zendalin.details.ScreenContent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PersonalPromoCodeDetailsScreen.kt:248)");
         }
         String buttonTitle = state.getUseButtonTitle();
         // Passed to PrimaryButton in the same position where authButtonContent passes a constant
         // false.
         boolean availableForUse = state.isAvailableForUse();
         boolean intentChanged = composer.changed(intent);
         Object onClick = composer.rememberedValue();
         // Only intent is checked for changes, because the click lambda reads nothing from state
         // and stays valid across state changes.
         if (intentChanged || onClick == Composer.Companion.getEmpty()) {
            onClick = (Function0<Unit>) () -> onUseClick(intent);
            composer.updateRememberedValue(onClick);
         }
         PrimaryButtonKt.PrimaryButton(buttonTitle, null, availableForUse, null, true, (Function0) onClick, composer, 0, 26);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         composer.skipToGroupEnd();
      }
      return Unit.INSTANCE;
   }

   /**
    * Sends the OnUseClickEvent singleton, which carries no data.
    */
   private static final Unit onUseClick(Function1 intent) {
      intent.invoke(PromoCodeEvent.OnUseClickEvent.INSTANCE);
      return Unit.INSTANCE;
   }

   /**
    * Auth button: a fixed title from string resources, and a click sends OnAuthClickEvent through
    * intent.
    */
   private static final Unit authButtonContent(Function1 intent, Composer composer, int changed) {
      if (((changed & 3) != 2) || !composer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1767702721, changed, -1, "ru.sylalio.lanmenix.profile.compose.zendalin.details.ScreenContent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PersonalPromoCodeDetailsScreen.kt:257)");
         }
         String buttonTitle = StringResources_androidKt.stringResource(StringRes.authButtonTitle, composer, 0);
         boolean intentChanged = composer.changed(intent);
         Object onClick = composer.rememberedValue();
         // Like the use button, only intent decides whether the click lambda is rebuilt, since the
         // lambda captures nothing else.
         if (intentChanged || onClick == Composer.Companion.getEmpty()) {
            onClick = (Function0<Unit>) () -> onAuthClick(intent);
            composer.updateRememberedValue(onClick);
         }
         PrimaryButtonKt.PrimaryButton(buttonTitle, null, false, null, true, (Function0) onClick, composer, 0, 30);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         composer.skipToGroupEnd();
      }
      return Unit.INSTANCE;
   }

   /**
    * Sends the OnAuthClickEvent singleton, which carries no data.
    */
   private static final Unit onAuthClick(Function1 intent) {
      intent.invoke(PromoCodeEvent.OnAuthClickEvent.INSTANCE);
      return Unit.INSTANCE;
   }

   /**
    * Restart entry for screenContent; it sets bit 0 in the original mask so the body runs again.
    */
   private static final Unit screenContentRecompose(PersonalPromoCodeDetailsState state, ImageLoader2 uikitImageLoader, Function1 intent, int changed, Composer composer, int flags) {
      screenContent(state, uikitImageLoader, intent, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
      return Unit.INSTANCE;
   }

   /**
    * Public entry point. It forwards the caller's mask unchanged, so the caller's bits must follow
    * screenContent's parameter order: state, loader, then intent.
    */
   public static final void showScreen(PersonalPromoCodeDetailsState state, ImageLoader2 uikitImageLoader, Function1 intent, Composer composer, int changed) {
      screenContent(state, uikitImageLoader, intent, composer, changed);
   }
}
