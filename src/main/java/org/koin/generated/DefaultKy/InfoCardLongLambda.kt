/*
 * Content lambda for an info card that chooses a column layout or a row layout from expandedState.
 * Reading expandedState.value during composition means a change to that state recomposes this
 * lambda and swaps the layout. Each branch sits in its own replaceable group with a distinct key,
 * so Compose keeps their slots apart. Trace events bracket the work only while a trace is being
 * recorded.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import d2.o_2
import en.n_2
import k2.t1_2
import l0.i0_2

class InfoCardLongLambda(
    val onAction: () -> Unit,
    val modifier: o_2,
    val title: String,
    val subtitle: String,
    val description: String,
    val infoType: CardItem,
    val enabled: Boolean,
    val backgroundColor: Long,
    val textColor: Long,
    val iconColor: Long,
    val textStyle: t1_2,
    val onClickWithValue: (String) -> Unit,
    val iconRes: Int,
    val expandedState: MutableState<Boolean>
) : n_2<i0_2, Composer, Int, Unit> {
    override fun invoke(p1: i0_2, p2: Composer, p3: Int) {
        // Nothing changed since the last composition: skip the content
        if ((p3 and 0x51) == 16 && p2.skipping) {
            p2.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -946511845,
                    p3,
                    -1,
                    "sid.sdk.ui.base_components.elements.infocardlong.InfoCardLongType2.<anonymous> (InfoCardLongType2.kt:92)"
                )
            }
            if (expandedState.value) {
                p2.startReplaceableGroup(-639532253)
                // onAction runs on every composition of the expanded branch, not in response to a
                // click.
                onAction()
                // iconRes is never passed itself, and only masked shifts of it form the first
                // argument. Example: iconRes = 0x1000 gives shifted = 0x200000, which only the
                // 0x380000 mask keeps, so 0x200000 is passed.
                val shifted = iconRes shl 9
                ShowColumnWay(
                    (iconRes shr 6) and 0xe or (shifted and 0x380000) or (shifted and 0x1c00000) or (shifted and 0xe000000),
                    0,
                    backgroundColor,
                    textColor,
                    iconColor,
                    p2,
                    modifier,
                    textStyle,
                    title,
                    subtitle,
                    description,
                    onClickWithValue,
                    infoType,
                    enabled
                )
                p2.endReplaceableGroup()
            } else {
                p2.startReplaceableGroup(-639531853)
                // Example: iconRes = 0x400 gives 0x10000 from the first mask and 0 from the
                // second, so 0x10000 is passed.
                ShowRowWay(
                    (iconRes shl 6) and 0x1ff0000 or ((iconRes shl 21) and 0x70000000),
                    0,
                    backgroundColor,
                    textColor,
                    iconColor,
                    p2,
                    modifier,
                    textStyle,
                    title,
                    subtitle,
                    description,
                    onClickWithValue,
                    infoType,
                    enabled
                )
                p2.endReplaceableGroup()
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
