package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.TextLayoutResult

/**
 * Holds every argument for ShowRowWay so the call can be deferred and replayed from Content with
 * the same values.
 */
class ShowRowWayContent(
    private val valueColor: Color,
    private val titleColor: Color,
    private val pendingValueColor: Color,
    private val modifier: Modifier,
    private val tintFilter: ColorFilter?,
    private val icon: String,
    private val title: String,
    private val value: String,
    private val onClick: (Any?) -> Unit,
    private val click: CardItem,
    private val isShowClickable: Boolean,
) {
    @Composable
    fun Content() {
        // Argument order must match the ShowRowWay parameter list exactly, since several
        // neighbouring parameters share a type.
        // InfoCardLongType1's row (InfoCardLongType2's has the same shape and comes after it).
        InfoCardLongType1Row(icon, title, value, click, isShowClickable, valueColor, titleColor, pendingValueColor, tintFilter, modifier, onClick as (TextLayoutResult) -> Unit)
    }
}
