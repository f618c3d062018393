/*
 * Holds every argument of an info card row and, when Compose invokes it with a Composer, draws
 * InfoCardLongType1Row with them. Colors are kept as raw Long bits and rebuilt into Color values
 * on each call.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.TextLayoutResult

internal class InfoCardRowLambda(
    private val changed: Int,
    private val changed1: Int,
    private val valueColor: Long,
    private val titleColor: Long,
    private val pendingValueColor: Long,
    private val modifier: Modifier?,
    private val tintFilter: ColorFilter?,
    private val icon: String?,
    private val title: String?,
    private val value: String?,
    private val onClick: (CardItem) -> Unit?,
    private val click: CardItem?,
    private val isShowClickable: Boolean,
) : Function2<Composer, Int, Unit> {
    /**
     * A null modifier falls back to the empty Modifier companion, so the row always gets a
     * non-null Modifier.
     */
    override fun invoke(composer: Composer, flags: Int) {
        // The restart of InfoCardLongType1's row (InfoCardLongType2's has the same shape and comes after it).
        @Suppress("UNCHECKED_CAST")
        val body: @Composable () -> Unit = {
            InfoCardLongType1Row(icon, title, value, click, isShowClickable, Color(valueColor.toULong()), Color(titleColor.toULong()), Color(pendingValueColor.toULong()), tintFilter, modifier ?: Modifier, onClick as (TextLayoutResult) -> Unit)
        }
        // Wraps body under key 0 with tracking off and passes on the captured changed flags with
        // the lowest bit forced on.
        composableLambdaInstance(0, false, body).invoke(composer, changed or 1)
    }
}
