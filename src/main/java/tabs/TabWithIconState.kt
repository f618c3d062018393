/*
 * Immutable settings for one TabWithIcon; the defaults give an enabled, inactive PRIMARY tab with
 * no title and no icons.
 */
package tabs

import androidx.compose.ui.text.TextStyle
import app.chat.pharmacist.Typography

data class TabWithIconState(
    val title: String = "",
    val isActive: Boolean = false,
    val isEnabled: Boolean = true,
    val textStyle: TextStyle = Typography.labelLargeStrong,
    val type: TabType = TabType.PRIMARY,
    val leadingIconResId: Int? = null,
    val endingIconResId: Int? = null
)
