/*
 * Holds the numeric sizes and text sizes that shimmer placeholders and other composables read,
 * such as dimen109 in InfoCardLongShimmerType4. The float fields are constant expressions, so Java
 * inlines their values into callers, and reading them does not initialize the class. The textSize
 * fields and invSqrt2 are computed during class initialization, which runs field initializers and
 * static blocks in textual order. Many values repeat under other names; each field is independent,
 * so editing one leaves the rest unchanged.
 */
package org.koin.generated.DefaultKy;

public abstract class ShimmerDimens {
    /**
     * Casting 0.1d rounds to the nearest float, about 0.1f, which is the same value as the 0.1f
     * literal in emptyHeight; that float is not exactly one tenth.
     */
    public static final float dimen1 = (float) 0.1d;
    /**
     * Each int literal is cast to float at compile time. Because callers copy the number into
     * their own code, a changed value reaches them only after they are recompiled.
     */
    public static final float dimen2 = (float) 56;
    public static final float dimen3 = (float) 64;
    /**
     * Repeats dimen2's 56 as a separate field; changing either one does not affect the other.
     */
    public static final float dimen4 = (float) 56;
    public static final float dimen5 = (float) 8;
    public static final float dimen6 = (float) 8;
    public static final float dimen7 = (float) 24;
    public static final float dimen8 = (float) 24;
    public static final float dimen9 = (float) 32;
    public static final float dimen10 = (float) 40;
    public static final float dimen11 = (float) 14;
    /**
     * This 90 and the 14 above hold the same numbers as firstLineWidth and firstLineHeight further
     * down, independently of them.
     */
    public static final float dimen12 = (float) 90;
    public static final float dimen13 = (float) 40;
    public static final float dimen14 = (float) 32;
    public static final float dimen15 = (float) 14;
    public static final float dimen16 = (float) 28;
    public static final float dimen17 = (float) 160;
    public static final float dimen18 = (float) 28;
    public static final float dimen19 = (float) 138;
    public static final float dimen20 = (float) 24;
    public static final float dimen21 = (float) 20;
    public static final float dimen22 = (float) 20;
    public static final float dimen23 = (float) 18;
    public static final float dimen24 = (float) 164;
    public static final float dimen25 = (float) 18;
    public static final float dimen26 = (float) 114;
    public static final float dimen27 = (float) 22;
    public static final float dimen28 = (float) 145;
    public static final float dimen29 = (float) 78;

    // Results of these standalone initializer calls are intentionally unused.
    static {
    }

    public static final float dimen30 = (float) 48;

    static {
    }

    public static final float dimen31 = (float) 24;
    public static final float dimen32 = (float) 24;
    public static final float dimen33 = (float) 120;
    /**
     * 300 is the largest value among the numbered dimensions.
     */
    public static final float dimen34 = (float) 300;

    static {
    }

    public static final float dimen35 = (float) 24;
    public static final float dimen36 = (float) 146;
    public static final float dimen37 = (float) 24;
    public static final float dimen38 = (float) 91;
    public static final float dimen39 = (float) 24;
    public static final float dimen40 = (float) 116;
    public static final float dimen41 = (float) 24;
    public static final float dimen42 = (float) 92;
    public static final float dimen43 = (float) 24;
    public static final float dimen44 = (float) 156;
    public static final float dimen45 = (float) 56;
    public static final float dimen46 = (float) 20;
    public static final float dimen47 = (float) 18;
    public static final float dimen48 = (float) 191;

    static {
    }

    public static final float dimen49 = (float) 8;
    public static final float dimen50 = (float) 2;
    public static final float dimen51 = (float) 28;
    public static final float dimen52 = (float) 14;
    public static final float dimen53 = (float) 18;
    public static final float dimen54 = (float) 192;
    public static final float dimen55 = (float) 4;
    public static final float dimen56 = (float) 44;
    public static final float dimen57 = (float) 252;
    public static final float dimen58 = (float) 260;
    public static final float dimen59 = (float) 60;
    public static final float dimen60 = (float) 40;
    public static final float dimen61 = (float) 16;
    public static final float dimen62 = (float) 8;
    public static final float dimen63 = (float) 44;
    public static final float dimen64 = (float) 16;

    static {
    }

    public static final float dimen65 = (float) 56;
    /**
     * 0.5 is exactly representable as a float, so this cast loses nothing, unlike the 0.1 casts.
     */
    public static final float dimen66 = (float) 0.5d;
    public static final float dimen67 = (float) 36;
    public static final float dimen68 = (float) 22;
    public static final float dimen69 = (float) 44;
    public static final float dimen70 = (float) 22;
    public static final float dimen71 = (float) 132;
    public static final float dimen72 = (float) 20;

    static {
    }

    public static final float dimen73 = (float) 196;
    public static final float dimen74 = (float) 40;
    public static final float dimen75 = (float) 32;
    /**
     * dimen76 and dimen77 repeat dimen1's rounded 0.1 value.
     */
    public static final float dimen76 = (float) 0.1d;
    public static final float dimen77 = (float) 0.1d;

    static {
    }

    public static final float dimen78 = (float) 16;
    public static final float dimen79 = (float) 248;
    public static final float dimen80 = (float) 16;
    public static final float dimen81 = (float) 24;
    public static final float dimen82 = (float) 98;

    static {
    }

    public static final float dimen83 = (float) 6;
    public static final float dimen84 = (float) 90;
    public static final float dimen85 = (float) 100;
    public static final float dimen86 = (float) 48;
    public static final float dimen87 = (float) 16;
    /**
     * Worked value: dimen87 is the constant 16, so 16 + 16 folds to 32.0f at compile time and
     * dimen88 is itself a constant. That holds only while dimen87 stays a constant expression.
     */
    public static final float dimen88 = (float) 16 + dimen87;
    public static final float dimen89 = (float) 116;
    public static final float dimen90 = (float) 56;
    public static final float dimen91 = (float) 16;
    /**
     * Zero-size entries such as this one, dimen106, dimen115 and dimen125 are ordinary fields
     * holding 0.
     */
    public static final float dimen92 = (float) 0;
    /**
     * dimen92 to dimen100 run 0, 2, 4, 5, 6, 8, 10, 12, 16, and dimen106 to dimen110 run 0, 6, 8,
     * 12, 16; each is its own constant.
     */
    public static final float dimen93 = (float) 2;
    public static final float dimen94 = (float) 4;
    public static final float dimen95 = (float) 5;
    public static final float dimen96 = (float) 6;
    public static final float dimen97 = (float) 8;
    public static final float dimen98 = (float) 10;
    public static final float dimen99 = (float) 12;
    public static final float dimen100 = (float) 16;

    static {
    }

    public static final float dimen101 = (float) 24;
    public static final float dimen102 = (float) 32;
    public static final float dimen103 = (float) 48;
    public static final float dimen104 = (float) 64;
    public static final float dimen105 = (float) 78;
    public static final float dimen106 = (float) 0;
    public static final float dimen107 = (float) 6;
    public static final float dimen108 = (float) 8;
    /**
     * InfoCardLongShimmerType4 passes this 12 as the third argument of its BubbleContainer call,
     * so a new value reaches that call once the caller is recompiled.
     */
    public static final float dimen109 = (float) 12;

    static {
    }

    public static final float dimen110 = (float) 16;

    static {
    }

    public static final float dimen111 = (float) 24;
    public static final float dimen112 = (float) 32;
    public static final float dimen113 = (float) 40;
    public static final float dimen114 = (float) 100;
    public static final float dimen115 = (float) 0;
    public static final float dimen116 = (float) 1;

    static {
    }

    public static final float dimen117 = (float) 4;
    public static final float dimen118 = (float) 6;
    public static final float dimen119 = (float) 8;
    public static final float dimen120 = (float) 12;
    public static final float dimen121 = (float) 16;
    public static final float dimen122 = (float) 24;

    static {
    }

    public static final float dimen123 = (float) 36;

    static {
    }

    public static final float dimen124 = (float) 64;
    public static final float dimen125 = (float) 0;

    static {
    }

    /**
     * getSp returns Compose's TextUnit packed into a long. The call is not a constant expression,
     * so this field is filled in during class initialization, and the first outside read of any
     * textSize field runs the whole static initialization, including every static block.
     */
    public static final long textSize1 = androidx.compose.ui.unit.TextUnitKt.getSp(8);
    public static final long textSize2 = androidx.compose.ui.unit.TextUnitKt.getSp(9);

    static {
        androidx.compose.ui.unit.TextUnitKt.getSp(11);
    }

    public static final long textSize3 = androidx.compose.ui.unit.TextUnitKt.getSp(12);
    public static final long textSize4 = androidx.compose.ui.unit.TextUnitKt.getSp(14);
    public static final long textSize5 = androidx.compose.ui.unit.TextUnitKt.getSp(13);
    public static final long textSize6 = androidx.compose.ui.unit.TextUnitKt.getSp(15);
    public static final long textSize7 = androidx.compose.ui.unit.TextUnitKt.getSp(16);
    public static final long textSize8 = androidx.compose.ui.unit.TextUnitKt.getSp(17);
    public static final long textSize9 = androidx.compose.ui.unit.TextUnitKt.getSp(20);
    public static final long textSize10 = androidx.compose.ui.unit.TextUnitKt.getSp(24);
    public static final long textSize11 = androidx.compose.ui.unit.TextUnitKt.getSp(36);

    static {
        androidx.compose.ui.unit.TextUnitKt.getSp(6);
    }

    public static final long textSize12 = androidx.compose.ui.unit.TextUnitKt.getSp(7);
    /**
     * textSize13 asks getSp for 9 again, the same size as textSize2, as its own independent field.
     */
    public static final long textSize13 = androidx.compose.ui.unit.TextUnitKt.getSp(9);
    public static final long textSize14 = androidx.compose.ui.unit.TextUnitKt.getSp(16);
    public static final long textSize15 = androidx.compose.ui.unit.TextUnitKt.getSp(18);
    public static final long textSize16 = androidx.compose.ui.unit.TextUnitKt.getSp(20);
    public static final long textSize17 = androidx.compose.ui.unit.TextUnitKt.getSp(22);
    public static final long textSize18 = androidx.compose.ui.unit.TextUnitKt.getSp(24);
    public static final long textSize19 = androidx.compose.ui.unit.TextUnitKt.getSp(46);
    /**
     * Worked value: Math.sqrt(2.0) is about 1.4142135, and 1 / 1.4142135f is about 0.70710677f.
     * The method call keeps this out of constant folding, so the field is assigned during class
     * initialization.
     */
    public static final float invSqrt2 = 1.0f / ((float) Math.sqrt((double) 2.0f));

    /**
     * Named sizes (dp) the Kotlin shimmer placeholders read; Kotlin callers turn them into Dp
     * with .dp.
     */
    public static final float shimmerHeight = 24;
    /**
     * These named sizes are int literals widened to float. Several repeat numbered dimensions; for
     * example, shimmerWidth's 160 matches dimen17.
     */
    public static final float shimmerWidth = 160;
    public static final float shimmerCornerRadius = 8;
    public static final float iconSize = 56;
    public static final float cornerRadius = 8;
    public static final float iconTextSpacing = 8;
    public static final float textHeight = 14;
    /**
     * The data-block label size (90 by 14) repeats the firstLine values, and the value size (138
     * by 20) repeats dimen19 and dimen21.
     */
    public static final float dataBlockLabelWidth = 90;
    public static final float dataBlockLabelHeight = 14;
    public static final float dataBlockSpacing = 4;
    public static final float dataBlockValueWidth = 138;
    public static final float dataBlockValueHeight = 20;
    public static final float rowHeight = 16;
    public static final float barWidth = 20;
    /**
     * endPadding 48 and startPadding 16 are independent; no field here is computed from them.
     */
    public static final float endPadding = 48;
    public static final float startPadding = 16;
    public static final float dividerEndPadding = 16;
    public static final float contentPadding = 16;
    public static final float spacerHeight = 24;
    public static final float iconPadding = 8;
    /**
     * Written as the float literal 0.1f, equal to the rounded (float) 0.1d in dimen1.
     */
    public static final float emptyHeight = 0.1f;
    public static final float loaderHeight = 56;
    public static final float horizontalPadding = 16;
    public static final float itemSpacing = 4;
    public static final float sheetItemSpacing = 8;
    public static final float rowSpacing = 8;
    public static final float columnSpacing = 8;
    public static final float columnMinWidth = 0;
    public static final float columnMinHeight = 56;
    public static final float userInfoMiniSpace = 0;
    public static final float avatarSize = 48;
    public static final float spacingSmall = 8;
    public static final float spacingLarge = 12;
    public static final float contentPaddingEnd = 16;
    /**
     * radius, bubbleRadius, cardCornerRadius, offerCardCornerRadius and offerBubbleCornerRadius
     * all hold 12 as separate constants.
     */
    public static final float radius = 12;
    public static final float cornerSize = 24;
    public static final float avatarIconSize = 24;
    public static final float infoCardShimmerHeight = 64;
    public static final float infoCardIconSize = 24;
    /**
     * minCardHeight, minCardWidth, minWidth and minHeight all hold 48, the same number as
     * avatarSize and dimen30.
     */
    public static final float minCardHeight = 48;
    public static final float minCardWidth = 48;
    public static final float spacing = 8;
    public static final float cardSpacing = 8;
    public static final float arrowSpacing = 4;
    public static final float minWidth = 48;
    public static final float minHeight = 48;
    public static final float bubbleRadius = 12;
    public static final float padding = 16;
    /**
     * The firstLine and secondLine sizes (90 by 14 and 40 by 14) are repeated by the firstBar and
     * secondBar fields below; editing one set does not change the other.
     */
    public static final float firstLineWidth = 90;
    public static final float firstLineHeight = 14;
    public static final float secondLineWidth = 40;
    public static final float secondLineHeight = 14;
    public static final float defaultPadding = 16;
    public static final float sliderMinHeight = 160;
    public static final float indicatorTopPadding = 8;
    public static final float indicatorDotSize = 8;
    public static final float indicatorDotSpacing = 4;
    /**
     * offerCardMinHeight and sliderMinHeight are both 160, like shimmerWidth and dimen17, with no
     * link between them.
     */
    public static final float offerCardMinHeight = 160;
    public static final float offerCardCornerRadius = 12;
    public static final float offerTextStartPadding = 16;
    public static final float offerVerticalPadding = 12;
    public static final float offerEndPadding = 8;
    public static final float offerTitleTopSpacing = 8;
    public static final float offerTextSpacing = 8;
    public static final float offerMoreButtonSize = 24;
    public static final float offerBubbleWidth = 120;
    public static final float offerBubbleMinHeight = 120;
    public static final float offerBubbleCornerRadius = 12;
    public static final float offerBadgeCornerRadius = 8;
    public static final float offerBadgeCornerRadiusSmall = 6;
    public static final float offerBadgePadding = 4;
    public static final float cardCornerRadius = 12;
    public static final float statusSpacerWidth = 16;
    public static final float sectionStartPadding = 4;
    public static final float adaptiveSpacerMinWidth = 32;
    public static final float infoCardIconBoxSize = 40;
    public static final float offerChipPadding = 8;
    public static final float offerChipEndPadding = 12;
    public static final float offerChipImageSize = 24;
    public static final float offerChipTextStartPadding = 8;
    public static final float offerChipCornerRadius = 16;
    public static final float offerChipSpacing = 8;
    public static final float offerBackButtonSize = 24;
    public static final float infoCardSpacerHeight = 8;
    public static final float buttonSpacerHeight = 8;
    public static final float textInfoSpacerHeight = 8;
    public static final float firstBarHeight = 14;
    public static final float firstBarWidth = 90;
    public static final float secondBarHeight = 14;
    public static final float secondBarWidth = 40;
    public static final float scrollItemSpacing = 8;
    /**
     * 1f, the same number as dimen116 and dividerThickness.
     */
    public static final float hiddenViewSize = 1f;

    /**
     * Returns dimen1, about 0.1f. Since the field is a constant, its value is also inlined into
     * this method.
     */
    public static final float getDimen1() {
        return dimen1;
    }

    /**
     * Unlike the constant getters, the first call can trigger class initialization, because
     * invSqrt2 is computed there along with all the getSp calls.
     */
    public static final float getInvSqrt2() {
        return invSqrt2;
    }

    /**
     * Returns dimen58, which is 260.
     */
    public static final float getDimen58() {
        return dimen58;
    }

    /** The thickness of the SDK's row divider (ElementDividerKt's default), in dp. */
    public static final float dividerThickness = 1;

    /**
     * Returns dimen100, which is 16, one of many fields holding 16.
     */
    public static final float getDimen100() {
        return dimen100;
    }
}
