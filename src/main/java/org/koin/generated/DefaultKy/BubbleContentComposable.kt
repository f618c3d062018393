/*
 * Builds an info card's content as Compose layout nodes from ten captured values. invoke emits an
 * outer node that holds a second node and a CardBorder.border call. Inside the second node sit
 * three things in order: an inner node holding an optional subtitle box and an optional hint box,
 * an optional title row with its own hint button, and an optional description text. Each optional
 * part runs only when its string is neither null nor blank. The two hint parts also need a
 * remembered MutableState<Boolean> flag to be false; those flags are keyed on secondaryText and
 * title.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.b0_2
import androidx.compose.runtime.b5_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.u5_2
import c3.g_2
import d2.e_2
import d2.k_2
import d2.o_2
import en.n_2
import k2.s1_2
import k2.t1_2
import k2.u1_2
import l0.d2_2
import l0.d3_2
import l0.f0_2
import l0.f2_2
import l0.i0_2
import l0.j_2
import l0.p3_2
import l0.s3_2
import l0.s_2
import l0.t3_2
import l0.w3_2
import l0.y_2
import l0.z3_2
import java.util.Locale

/**
 * Each field is read exactly once inside invoke. topPadding is used only in the outer padding, and
 * hasBorder only in CardBorder.border. expandedState is read at composition for all three text
 * calls, and textStyles goes to both hint buttons. A null onAction is replaced by
 * InfoCardDefaults.noOpAction at every call site.
 */
class BubbleContentComposable(
    val topPadding: Float,
    val hasBorder: Boolean,
    val title: String?,
    val subtitle: String?,
    val description: String?,
    val onAction: Function1<*, *>?,
    val secondaryText: String?,
    val expandedState: MutableState<Boolean>,
    val textStyles: t1_2,
    val footerText: String?,
) : n_2<i0_2, Composer, Int, Unit> {
    /**
     * Values returned by composer.C() come back untyped and are cast to MutableState<Boolean> or
     * Function1, which the suppression covers.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        bubbleScope: i0_2,
        composer: Composer,
        changed: Int,
    ) {
        // 0x51 masks bits 0, 4 and 6, so the result equals 16 only when bit 4 is set and bits 0
        // and 6 are clear. For example, changed = 0x12 gives 0x10 and, if composer.i() is also
        // true, only composer.L() runs. changed = 0x11 gives 0x11, so the whole layout is emitted.
        if (changed and 0x51 == 16 && composer.i()) {
            composer.L()
        } else {
            // The trace call runs only when b0_2.j() is true; the same check guards b0_2.m() at
            // the very end.
            if (b0_2.j()) {
                b0_2.n(
                    -511604476,
                    changed,
                    -1,
                    "sid.sdk.ui.base_components.elements.ShowContent.<anonymous> (InfoCard.kt:148)",
                )
            }
            val modifierCompanion = o_2.l0_3
            val fillWidth = w3_2.f(modifierCompanion, 0.0f, 1, null)
            val cardPadding = UserInfoDimens.cardPadding
            // topPadding goes in the third of the four value slots, and the other three slots get
            // UserInfoDimens.cardPadding.
            val modifier = d3_2.q(fillWidth, cardPadding, cardPadding, topPadding, cardPadding)
            val hasBorder1 = hasBorder
            val title1 = title
            val subtitle1 = subtitle
            val description1 = description
            val onAction1 = onAction
            val secondaryText1 = secondaryText
            val expandedState1 = expandedState
            val textStyles1 = textStyles
            val footerText1 = footerText
            val arrangement = j_2.a
            val rowArrangement = arrangement.i()
            val alignment = e_2.a
            val measurePolicy = p3_2.b(rowArrangement, alignment.l(), composer, 0)
            // Every node below is emitted with this same sequence. It takes the key hash from
            // m_2.a, the locals from composer.r() and the modifier from k_2.f, then calls m_2.d()
            // if composer.j() is null. Next comes composer.H(), then K(factory) when f() is true
            // or s() otherwise. Finally u5_2.i writes the measure policy, locals and modifier
            // through nodeCompanion.f/h/g, with the hash update between the last two.
            val compositeKeyHash = m_2.a(composer, 0)
            val localMap = composer.r()
            val modifier3 = k_2.f(composer, modifier)
            val nodeCompanion = g_2.h0
            val factory = nodeCompanion.b()
            if (composer.j() == null) {
                m_2.d()
            }
            composer.H()
            if (composer.f()) {
                composer.K(factory)
            } else {
                composer.s()
            }
            val rowComposer = u5_2.c(composer)
            u5_2.i(rowComposer, measurePolicy, nodeCompanion.f())
            u5_2.i(rowComposer, localMap, nodeCompanion.h())
            val block = nodeCompanion.c()
            // updateCompositeKeyHash is skipped when f() is false and the stored C() already
            // equals compositeKeyHash.
            if (rowComposer.f() || rowComposer.C() != compositeKeyHash) {
                ComposeNodeUtils.updateCompositeKeyHash(compositeKeyHash, rowComposer, compositeKeyHash, block)
            }
            u5_2.i(rowComposer, modifier3, nodeCompanion.g())
            // t3_2.a is the receiver for s3_2.c, rowScope.a and rowScope.b below, and for the
            // final CardBorder.border call.
            val rowScope = t3_2.a
            // The second node's modifier chain is w3_2.k with contentMinSize, then w3_2.d, then
            // s3_2.c with 1.0f and false.
            val rowModifier =
                s3_2.c(
                    rowScope,
                    w3_2.d(
                        w3_2.k(modifierCompanion, UserInfoDimens.contentMinSize, 0.0f, 2, null),
                        0.0f,
                        1,
                        null,
                    ),
                    1.0f,
                    false,
                    2,
                    null,
                )
            // Unlike the outer and title-row nodes, which use p3_2.b, this node's policy comes
            // from f0_2.a. It stacks the inner node, the title row and the description in that
            // order.
            val measurePolicy1 = f0_2.a(arrangement.e(), alignment.k(), composer, 6)
            val compositeKeyHash1 = m_2.a(composer, 0)
            val localMap1 = composer.r()
            val modifier4 = k_2.f(composer, rowModifier)
            val factory1 = nodeCompanion.b()
            if (composer.j() == null) {
                m_2.d()
            }
            composer.H()
            if (composer.f()) {
                composer.K(factory1)
            } else {
                composer.s()
            }
            val composer1 = u5_2.c(composer)
            u5_2.i(composer1, measurePolicy1, nodeCompanion.f())
            u5_2.i(composer1, localMap1, nodeCompanion.h())
            val block1 = nodeCompanion.c()
            if (composer1.f() || composer1.C() != compositeKeyHash1) {
                ComposeNodeUtils.updateCompositeKeyHash(compositeKeyHash1, composer1, compositeKeyHash1, block1)
            }
            u5_2.i(composer1, modifier4, nodeCompanion.g())
            val verticalAlignment = alignment.i()
            val innerArrangement = arrangement.i()
            // The inner node's modifier wraps w3_2.h in d2_2.a with f2_2.Max before it is used for
            // measurePolicy2's node.
            val intrinsicModifier = d2_2.a(w3_2.h(modifierCompanion, 0.0f, 1, null), f2_2.Max)
            val measurePolicy2 = p3_2.b(innerArrangement, verticalAlignment, composer, 54)
            val compositeKeyHash2 = m_2.a(composer, 0)
            val localMap2 = composer.r()
            val modifier5 = k_2.f(composer, intrinsicModifier)
            val factory2 = nodeCompanion.b()
            if (composer.j() == null) {
                m_2.d()
            }
            composer.H()
            if (composer.f()) {
                composer.K(factory2)
            } else {
                composer.s()
            }
            val composer2 = u5_2.c(composer)
            u5_2.i(composer2, measurePolicy2, nodeCompanion.f())
            u5_2.i(composer2, localMap2, nodeCompanion.h())
            val block2 = nodeCompanion.c()
            if (composer2.f() || composer2.C() != compositeKeyHash2) {
                ComposeNodeUtils.updateCompositeKeyHash(compositeKeyHash2, composer2, compositeKeyHash2, block2)
            }
            u5_2.i(composer2, modifier5, nodeCompanion.g())
            // Each conditional section is opened by composer.B with its own integer key and
            // followed by composer.T(), whether or not the branch inside ran.
            composer.B(277759672)
            // A subtitle of "  " counts as blank, so no subtitle box is emitted and the title's
            // top spacing below changes.
            if (!subtitle1.isNullOrBlank()) {
                val textModifier =
                    rowScope.a(
                        d3_2.r(
                            w3_2.k(modifierCompanion, UserInfoDimens.subtitleMinSize, 0.0f, 2, null),
                            0.0f,
                            0.0f,
                            0.0f,
                            UserInfoDimens.smallSpacing,
                            7,
                            null,
                        ),
                        1.0f,
                        false,
                    )
                val measurePolicy3 = s_2.i(alignment.o(), false)
                val compositeKeyHash3 = m_2.a(composer, 0)
                val localMap3 = composer.r()
                val modifier6 = k_2.f(composer, textModifier)
                val factory3 = nodeCompanion.b()
                if (composer.j() == null) {
                    m_2.d()
                }
                composer.H()
                if (composer.f()) {
                    composer.K(factory3)
                } else {
                    composer.s()
                }
                val composer3 = u5_2.c(composer)
                u5_2.i(composer3, measurePolicy3, nodeCompanion.f())
                u5_2.i(composer3, localMap3, nodeCompanion.h())
                val block3 = nodeCompanion.c()
                if (composer3.f() || composer3.C() != compositeKeyHash3) {
                    ComposeNodeUtils.updateCompositeKeyHash(compositeKeyHash3, composer3, compositeKeyHash3, block3)
                }
                u5_2.i(composer3, modifier6, nodeCompanion.g())
                val isExpanded = expandedState1.value
                // The subtitle text receives an aligned modifier, the colour from
                // ButtonColorsProvider.infoCardTitleColor, the current expanded value and the
                // action.
                TextCollection.webViewRepeatButtonText(
                    subtitle1,
                    y_2.a.b(modifierCompanion, alignment.h()),
                    null,
                    ButtonColorsProvider.infoCardTitleColor(s1_2.b, composer),
                    isExpanded,
                    onAction1 ?: InfoCardDefaults.noOpAction,
                    composer,
                    0,
                    4,
                )
                composer.v()
            }
            composer.T()
            // Remembered flag that hides the hint; recreated when the hint text changes.
            val secondaryChanged = composer.U(secondaryText1)
            var secondaryHintState = composer.C()
            // Because the key is secondaryText, a new text replaces the stored state with a fresh
            // false one. A hint hidden for one text then shows again for the next.
            if (secondaryChanged || secondaryHintState == Composer.a.a()) {
                val newState = b5_2.j(false, null, 2, null)
                composer.t(newState)
                secondaryHintState = newState
            }
            val secondaryHintHidden = secondaryHintState as MutableState<Boolean>
            composer.B(772545553)
            // When shown, a z3_2.a element sized by w3_2.x(smallSpacing) is placed first, then a
            // box holding the hint button. Both are siblings of the subtitle box inside the inner
            // node.
            if (!secondaryText1.isNullOrBlank() && !secondaryHintHidden.value) {
                val smallSpacing = UserInfoDimens.smallSpacing
                z3_2.a(w3_2.x(modifierCompanion, smallSpacing), composer, 6)
                val hintBoxModifier =
                    d3_2.r(
                        w3_2.k(modifierCompanion, UserInfoDimens.subtitleMinSize, 0.0f, 2, null),
                        0.0f,
                        0.0f,
                        0.0f,
                        smallSpacing,
                        7,
                        null,
                    )
                val measurePolicy4 = s_2.i(alignment.o(), false)
                val compositeKeyHash4 = m_2.a(composer, 0)
                val localMap4 = composer.r()
                val modifier7 = k_2.f(composer, hintBoxModifier)
                val factory4 = nodeCompanion.b()
                if (composer.j() == null) {
                    m_2.d()
                }
                composer.H()
                if (composer.f()) {
                    composer.K(factory4)
                } else {
                    composer.s()
                }
                val composer4 = u5_2.c(composer)
                u5_2.i(composer4, measurePolicy4, nodeCompanion.f())
                u5_2.i(composer4, localMap4, nodeCompanion.h())
                val block4 = nodeCompanion.c()
                if (composer4.f() || composer4.C() != compositeKeyHash4) {
                    ComposeNodeUtils.updateCompositeKeyHash(compositeKeyHash4, composer4, compositeKeyHash4, block4)
                }
                u5_2.i(composer4, modifier7, nodeCompanion.g())
                val hintModifier = y_2.a.b(w3_2.i(modifierCompanion, UserInfoDimens.hintButtonSize), alignment.e())
                // HideSubtitleHintAction is rebuilt only when the secondaryHintHidden instance
                // changes; otherwise the stored one is reused.
                val hintStateChanged = composer.U(secondaryHintHidden)
                var hideSubtitleHint = composer.C()
                if (hintStateChanged || hideSubtitleHint == Composer.a.a()) {
                    hideSubtitleHint = HideSubtitleHintAction(secondaryHintHidden)
                    composer.t(hideSubtitleHint)
                }
                // The hint button gets secondaryText first and subtitle second, plus the
                // HideSubtitleHintAction callback and textStyles.
                InfoHint.infoHintButton(
                    secondaryText1,
                    subtitle1,
                    hintModifier,
                    null,
                    null,
                    null,
                    null,
                    null,
                    hideSubtitleHint as Function1<*, *>,
                    null,
                    null,
                    0.0f,
                    textStyles1,
                    0,
                    composer,
                    0,
                    0,
                    12024,
                )
                composer.v()
            }
            composer.T()
            // This composer.v() follows the subtitle and hint sections and pairs with the inner
            // node's composer.H().
            composer.v()
            composer.B(772546222)
            if (!title1.isNullOrBlank()) {
                // The title row's top spacing depends on the subtitle. A subtitle "A" gives
                // titleTopSpacing, while a null or blank subtitle gives defaultTopSpacing.
                val titleRowModifier =
                    w3_2.h(
                        d3_2.r(
                            modifierCompanion,
                            0.0f,
                            if (!subtitle1.isNullOrBlank()) {
                                UserInfoDimens.titleTopSpacing
                            } else {
                                UserInfoDimens.defaultTopSpacing
                            },
                            0.0f,
                            0.0f,
                            13,
                            null,
                        ),
                        0.0f,
                        1,
                        null,
                    )
                val measurePolicy5 = p3_2.b(arrangement.i(), alignment.l(), composer, 0)
                val compositeKeyHash5 = m_2.a(composer, 0)
                val localMap5 = composer.r()
                val modifier8 = k_2.f(composer, titleRowModifier)
                val factory5 = nodeCompanion.b()
                if (composer.j() == null) {
                    m_2.d()
                }
                composer.H()
                if (composer.f()) {
                    composer.K(factory5)
                } else {
                    composer.s()
                }
                val composer5 = u5_2.c(composer)
                u5_2.i(composer5, measurePolicy5, nodeCompanion.f())
                u5_2.i(composer5, localMap5, nodeCompanion.h())
                val block5 = nodeCompanion.c()
                if (composer5.f() || composer5.C() != compositeKeyHash5) {
                    ComposeNodeUtils.updateCompositeKeyHash(compositeKeyHash5, composer5, compositeKeyHash5, block5)
                }
                u5_2.i(composer5, modifier8, nodeCompanion.g())
                val titleTextModifier =
                    rowScope.a(
                        w3_2.k(modifierCompanion, UserInfoDimens.titleMinSize, 0.0f, 2, null),
                        1.0f,
                        false,
                    )
                val measurePolicy6 = s_2.i(alignment.o(), false)
                val compositeKeyHash6 = m_2.a(composer, 0)
                val localMap6 = composer.r()
                val modifier9 = k_2.f(composer, titleTextModifier)
                val factory6 = nodeCompanion.b()
                if (composer.j() == null) {
                    m_2.d()
                }
                composer.H()
                if (composer.f()) {
                    composer.K(factory6)
                } else {
                    composer.s()
                }
                val composer6 = u5_2.c(composer)
                u5_2.i(composer6, measurePolicy6, nodeCompanion.f())
                u5_2.i(composer6, localMap6, nodeCompanion.h())
                val block6 = nodeCompanion.c()
                if (composer6.f() || composer6.C() != compositeKeyHash6) {
                    ComposeNodeUtils.updateCompositeKeyHash(compositeKeyHash6, composer6, compositeKeyHash6, block6)
                }
                u5_2.i(composer6, modifier9, nodeCompanion.g())
                // The title text gets the bare modifierCompanion; its size comes from the
                // enclosing box's titleMinSize modifier.
                TextCollection.infoCardTitleText(
                    title1,
                    modifierCompanion,
                    expandedState1.value,
                    onAction1 ?: InfoCardDefaults.noOpAction,
                    composer,
                    48,
                    0,
                )
                composer.v()
                // This flag is keyed on title, not footerText. A change to footerText alone keeps
                // the current flag value.
                val titleChanged = composer.U(title1)
                var titleHintState = composer.C()
                if (titleChanged || titleHintState == Composer.a.a()) {
                    titleHintState = b5_2.j(false, null, 2, null)
                    composer.t(titleHintState)
                }
                val titleHintHidden = titleHintState as MutableState<Boolean>
                composer.B(772546902)
                // No box node wraps this hint button, so the spacer and the button sit directly in
                // the title row after the title text box.
                if (!footerText1.isNullOrBlank() && !titleHintHidden.value) {
                    z3_2.a(w3_2.x(modifierCompanion, UserInfoDimens.smallSpacing), composer, 6)
                    val titleHintModifier =
                        rowScope.b(w3_2.i(modifierCompanion, UserInfoDimens.hintButtonSize), alignment.i())
                    val titleHintStateChanged = composer.U(titleHintHidden)
                    var hideTitleHint = composer.C()
                    if (titleHintStateChanged || hideTitleHint == Composer.a.a()) {
                        hideTitleHint = HideTitleHintAction(titleHintHidden)
                        composer.t(hideTitleHint)
                    }
                    InfoHint.infoHintButton(
                        footerText1,
                        title1,
                        titleHintModifier,
                        null,
                        null,
                        null,
                        null,
                        null,
                        hideTitleHint as Function1<*, *>,
                        null,
                        null,
                        0.0f,
                        textStyles1,
                        0,
                        composer,
                        0,
                        0,
                        12024,
                    )
                }
                composer.T()
                composer.v()
            }
            composer.T()
            composer.B(-1669329786)
            if (!description1.isNullOrBlank()) {
                // Lowercasing with Locale.ROOT lets the status comparison ignore letter case, so
                // any capitalisation of the same words still matches.
                val status = description1.lowercase(Locale.ROOT)
                // The awaiting-payment status gets its own colour.
                val footerColor: Long =
                    if (status == "ожидает оплаты") {
                        composer.B(772547508)
                        val awaitingColor = ButtonColorsProvider.awaitingPaymentColor(s1_2.b, composer)
                        composer.T()
                        awaitingColor
                    } else {
                        composer.B(772547561)
                        // The trace call runs only when ComposeTraceUtils.startTracedGroup returns
                        // true.
                        if (ComposeTraceUtils.startTracedGroup(s1_2.b, "<this>", composer, -2114749826)) {
                            b0_2.n(
                                -2114749826,
                                8,
                                -1,
                                "sid.sdk.ui.design_system.<get-DescriptionInfoCard> (Colors.kt:100)",
                            )
                        }
                        // The colour comes from one of two fixed constants, picked by
                        // ThemeState.isDarkTheme, and passed to u1_2.d.
                        val descriptionColor =
                            u1_2.d(if (ThemeState.isDarkTheme(composer)) 4287269772L else 4285166195L)
                        if (b0_2.j()) {
                            b0_2.m()
                        }
                        composer.T()
                        composer.T()
                        descriptionColor
                    }
                val isExpanded1 = expandedState1.value
                // The description's top padding is smallSpacing when a non-blank title precedes
                // it, and defaultTopSpacing otherwise. Its minimum size is descriptionMinSize and
                // its colour is footerColor.
                TextCollection.offerMediumTitleText(
                    description1,
                    d3_2.r(
                        w3_2.k(modifierCompanion, UserInfoDimens.descriptionMinSize, 0.0f, 2, null),
                        0.0f,
                        if (!title1.isNullOrBlank()) {
                            UserInfoDimens.smallSpacing
                        } else {
                            UserInfoDimens.defaultTopSpacing
                        },
                        0.0f,
                        0.0f,
                        13,
                        null,
                    ),
                    footerColor,
                    isExpanded1,
                    onAction1 ?: InfoCardDefaults.noOpAction,
                    composer,
                    0,
                    0,
                )
            }
            composer.T()
            // This composer.v() pairs with the second node's composer.H(), so the border call
            // below lands in the outer node.
            composer.v()
            // The border is always called; only hasBorder, passed with rowScope, varies.
            CardBorder.border(rowScope, hasBorder1, null, 0L, 0.0f, composer, 6, 14)
            composer.v()
            // This ends the trace begun at the top under the same b0_2.j() condition.
            if (b0_2.j()) {
                b0_2.m()
            }
        }
    }
}
