/*
 * Column content for user info: a text block, a spacer, a phone row, and, when items exist,
 * another spacer and the item list. The phone row's click callback is remembered across
 * recompositions. One value chosen by screen width sets the horizontal padding and the first
 * spacer's height. Bits of the captured flags are shifted into each child's changed mask.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@OptIn(ComposeCompilerApi::class)
class UserInfoContentLambda(
    private val text: String?,
    private val iconSize: Int?,
    private val color: Long,
    private val contentDescription: String?,
    private val flags: Int,
    private val label: String?,
    private val value: String?,
    private val hint: String?,
    private val userInfo: ClickAction,
    private val onClick: (Any?, Any?) -> Unit,
    private val clickHandler: ClickHandler,
    private val items: List<Any?>
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // When the changed bits under 0x51 equal 16 and the composer can skip, the whole group is
        // skipped and nothing is redrawn.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -879192247,
                changed,
                -1,
                "sid.sdk.ui.base_components.elements.ShowContent.<anonymous> (UserInfo.kt:117)"
            )
        }
        // This one value sets the horizontal padding of both text rows and the height of the first
        // spacer.
        val contentWidth = if (ScreenSizeUtils.isWide(composer)) ShimmerDimens.wideSpacing else ShimmerDimens.narrowSpacing
        val modifier = Modifier
        // The remaining arguments are left to their defaults (mask 248)
        UserInfoTextContent(
            text ?: "",
            modifier.padding(horizontal = contentWidth),
            iconSize?.dp ?: ShimmerDimens.defaultIconSize,
            null,
            0f,
            null,
            0f,
            null,
            color,
            contentDescription,
            composer,
            0xe000000 and (flags shl 18),
            248
        )
        Spacer(modifier.height(contentWidth), composer, 0)
        // The wrapper is rebuilt only when onClick or clickHandler changes, or when the slot still
        // holds Composer.Empty on first composition; otherwise the remembered one is reused.
        val callbackChanged = composer.changed(onClick) or composer.changed(clickHandler)
        var callback = composer.rememberedValue()
        if (callbackChanged || callback === Composer.Empty) {
            callback = CallbackWrapper(onClick, clickHandler)
            composer.updateRememberedValue(callback)
        }
        // Bits 7–9 of flags move to bits 10–12, so flags 0x80 gives 0x400.
        @Suppress("UNCHECKED_CAST")
        UserInfoTextPhone(
            modifier.padding(horizontal = contentWidth),
            label,
            value,
            color,
            hint,
            userInfo,
            callback as (Any?) -> Unit,
            composer,
            (flags shl 3) and 0x1c00,
            0
        )
        // For the item list, bits 7–9 of flags land in bits 4–6 and bits 13–15 in bits 7–9, and
        // bit 3 is always set.
        if (items.isNotEmpty()) {
            Spacer(modifier.height(ShimmerDimens.spacerHeight), composer, 6)
            UserInfoItems(
                items,
                color,
                onClick,
                composer,
                ((flags shr 3) and 0x70) or 8 or ((flags shr 6) and 0x380)
            )
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
