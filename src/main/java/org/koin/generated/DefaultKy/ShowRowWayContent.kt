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
    private val backgroundColor: Color,
    private val titleColor: Color,
    private val textColor: Color,
    private val modifier: Modifier,
    private val style: ColorFilter?,
    private val title: String,
    private val subtitle: String,
    private val description: String,
    private val onClick: (Any?) -> Unit,
    private val item: CardItem,
    private val isClickable: Boolean,
) {
    @Composable
    fun Content() {
        // Argument order must match the ShowRowWay parameter list exactly, since several
        // neighbouring parameters share a type.
        // InfoCardLongType1's row (InfoCardLongType2's has the same shape and comes after it).
        InfoCardLongType1Row(title, subtitle, description, item, isClickable, backgroundColor, titleColor, textColor, style, modifier, onClick as (TextLayoutResult) -> Unit)
    }
}
