/*
 * Holds everything CategoryListItem reads to draw a row. The secondary constructor maps visibility
 * flags onto the primary fields.
 */
package category

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import app.chat.pharmacist.colorDisabled
import app.chat.pharmacist.colorShadowDark

/**
 * With defaults, the description is empty (line hidden), all icons are absent, and all flags are
 * false. In the secondary form, a false flag clears its value through takeIf or an empty string;
 * for example, isSubtitleVisible false with subtitle "x" hides the line. Only the presence of
 * endIconId and dividerColor matters, and their values are discarded.
 */
data class CategoryListState(
    val title: String,
    val description: String = "",
    @DrawableRes
    val vectorRes: Int? = null,
    @DrawableRes
    val descriptionFirstIconRes: Int? = null,
    @DrawableRes
    val descriptionSecondIconRes: Int? = null,
    val showDivider: Boolean = false,
    val showTitleArrow: Boolean = false,
    val showForwardArrow: Boolean = false,
    val titleColor: Color = colorDisabled,
    val descriptionColor: Color = colorShadowDark,
) {
    /** The sample's form: subtitle, start icon and control icon each with its visibility flag. */
    constructor(
        title: String,
        subtitle: String,
        @DrawableRes startIconId: Int? = null,
        @DrawableRes endIconId: Int? = null,
        @DrawableRes controlPointId: Int? = null,
        isSubtitleVisible: Boolean,
        isIconVisible: Boolean,
        isControlContainerVisible: Boolean,
        titleTextColor: Color = colorDisabled,
        dividerColor: Color? = null,
    ) : this(
        title = title,
        description = if (isSubtitleVisible) subtitle else "",
        vectorRes = startIconId.takeIf { isIconVisible },
        descriptionFirstIconRes = controlPointId.takeIf { isControlContainerVisible },
        showDivider = dividerColor != null,
        showForwardArrow = endIconId != null,
        titleColor = titleTextColor,
    )
}
