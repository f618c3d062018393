/*
 * Renders one pager page. It maps the page number onto an item index, builds a layout node by hand
 * through the composer, and draws a SliderCard in it when the item is SliderCardData. The index
 * wraps modulo pagerState.intValue, so page numbers beyond the item count map back onto existing
 * items. Node building follows a fixed order: start a reusable node, create or reuse it, then set
 * the measure policy, composition locals, key hash and modifier through Updater. Trace start and
 * end calls bracket the work only while tracing is active.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp
import l0.w3_2
import sid.sdk.ui.models.root.ELKData

/**
 * Содержимое страницы HorizontalPager в слайдере: Box с карточкой элемента.
 */
internal class SliderPageContent(
    val pageSpacing: Float,
    val pagerState: MutableIntState,
    val items: MutableState<List<ELKData>>,
    val selectedIndex: State<Int>,
    val horizontalPadding: MutableState<Dp>,
    val sliderState: p0.i1_2,
    val itemContent: Function2<*, *, *>,
    val onFinish: Function0<*>,
    val flags: Int,
    val onSelect: MutableState<Function1<*, *>>,
    val colorValue: MutableLongState,
) : Function4<PagerScope, Int, Composer, Int, Unit> {
        override fun invoke(
            pagerScope: PagerScope,
            page: Int,
            composer: Composer,
            changed: Int,
        ) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1262355668,
                    changed,
                    -1,
                    "sid.sdk.ui.base_components.elements.ShowContent.<anonymous>.<anonymous> (SliderSection.kt:197)",
                )
            }
            // With pagerState.intValue of 3, page 7 gives index 1. items.value must hold at least
            // intValue entries, or the lookup below throws IndexOutOfBoundsException. A zero
            // intValue throws ArithmeticException here.
            val pageIndex = page % pagerState.intValue
            val data = items.value[pageIndex]
            val isSelected = selectedIndex.value == pageIndex

            val slideModifier =
                d2.k_2.c(
                    w3_2.k(
                        l0.d2_2.a(
                            l0.d3_2.p(
                                w3_2.h(Modifier, 0f, 1, null),
                                pageSpacing,
                                0f,
                                2,
                                null,
                            ),
                            l0.f2_2.Max,
                        ),
                        horizontalPadding.value.value,
                        0f,
                        2,
                        null,
                    ),
                    null,
                    SlideModifierFactory(horizontalPadding),
                    1,
                    null,
                )

            // Узел Box со слайдом
            val measurePolicy = l0.s_2.i(Alignment.TopStart, false)
            val compositeKeyHash = androidx.compose.runtime.m_2.a(composer, 0)
            val localMap = composer.currentCompositionLocalMap
            val materializedModifier = composer.materializeModifier(slideModifier)
            val factory = ComposeUiNode.Constructor
            if (composer.applier == null) {
                androidx.compose.runtime.m_2.d()
            }
            composer.startReusableNode()
            // On first composition the composer is inserting, so a new node is built from
            // ComposeUiNode.Constructor; on recomposition the existing node is reused.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val updater = Updater<ComposeUiNode>(composer)
            updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written when the node is new or when the remembered value differs
            // from the current hash, so an unchanged hash causes no update.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                CompositeKeyHashUpdate.update(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            updater.set(materializedModifier, ComposeUiNode.SetModifier)
            val boxScope = l0.y_2.a
            composer.B(-1669331599)
            // Items of any other type leave the node without a card.
            if (data is SliderCardData) {
                val onSelectFn = onSelect.value
                // The card is marked selected only if this page matches selectedIndex and
                // sliderState.b() returns false.
                val z = isSelected && !sliderState.b()
                val titleColor = colorValue.longValue
                val cardMod = w3_2.h(Modifier, 0f, 1, null)
                // Only the 0x1C00 bits of flags are forwarded, and 0x180 is always set. For
                // example, flags 0x1E01 gives 0x1C00 or 0x180 = 0x1D80.
                SliderCard.render(
                    data,
                    titleColor,
                    cardMod,
                    itemContent,
                    onFinish,
                    onSelectFn,
                    z,
                    composer,
                    (flags and 0x1C00) or 0x180,
                    0,
                )
            }
            if (PageGroupCloser.closeAndCheckTrace(composer)) {
                traceEventEnd()
            }
        }
    }
