/*
 * Draws the search bar as a column: an optional title, then a 44 dp rounded row. Each element of
 * the row is switched on by its own parameter: the leading icons, the label, the loader, the
 * filters icon and the microphone. The field holds no state and takes no typing; text is only
 * displayed. Taps reach the caller only through onClick and onVoiceSearchClick.
 */
package search

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.resources2.DrawableIds
import ru.sylalio.lanmenix.designsystem.LanmenixSearchWithButtonsView.SearchFieldMode

/**
 * A titled search bar. In BUTTON mode it is a tappable field with the hint and the given icon; in
 * EDIT_TEXT mode it shows a back arrow and the typed text, with the search icon, a loader while
 * isLoading and the filters icon when asked for. A read-only field (or one with [onClick]) is a
 * button that hands taps to [onClick]; [onVoiceSearchClick] adds the microphone button.
 */
@Composable
fun SearchField(
    title: String? = null,
    modifier: Modifier = Modifier,
    text: String? = "",
    @DrawableRes icon: Int? = null,
    mode: SearchFieldMode = SearchFieldMode.BUTTON,
    isLoading: Boolean = false,
    withSearchIcon: Boolean = false,
    withFilters: Boolean = false,
    readOnly: Boolean = false,
    onClick: (() -> Unit)? = null,
    onVoiceSearchClick: (() -> Unit)? = null,
) {
    Column(modifier = modifier) {
        title?.let { Text(text = it, style = Typography.titleSmall, color = ColorTokens.colorShadowDark) }
        // clickable comes after the top padding, so it covers the 44 dp row but not the gap above
        // it. With onClick null the row is not clickable. The 16 dp gap appears only when there is
        // a title.
        Row(
            modifier = Modifier
                .padding(top = if (title != null) 16.dp else 0.dp)
                .fillMaxWidth()
                .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
                .height(44.dp)
                .background(ColorTokens.colorShadowMedium2, RoundedCornerShape(12.dp))
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The edit look needs both EDIT_TEXT mode and readOnly false. A read-only field in
            // EDIT_TEXT mode draws like a BUTTON-mode one, with no back arrow.
            val isEdit = mode == SearchFieldMode.EDIT_TEXT && !readOnly
            if (isEdit) Image(painterResource(DrawableIds.backArrow), null, Modifier.size(24.dp))
            // An explicit icon always wins. Without one, the search icon appears only when
            // withSearchIcon is true; for example, icon null with withSearchIcon false shows no
            // leading image.
            val leading = icon ?: DrawableIds.searchIcon.takeIf { withSearchIcon }
            leading?.let { Image(painterResource(it), null, Modifier.padding(start = 8.dp).size(20.dp)) }
            // The typed text is shown only in the edit look and only when it is non-empty.
            // Otherwise the fixed hint is shown. weight(1f) lets the label take the remaining
            // width, which pushes the trailing icons to the end.
            Text(
                text = if (isEdit && !text.isNullOrEmpty()) text else "Поиск",
                modifier = Modifier.padding(horizontal = 8.dp).weight(1f),
                color = if (isEdit && !text.isNullOrEmpty()) ColorTokens.colorDisabled else ColorTokens.colorShadowDark,
                style = Typography.bodyMedium,
                maxLines = 1,
            )
            if (isLoading) CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
            if (withFilters) Image(painterResource(DrawableIds.filters), null, Modifier.padding(start = 8.dp).size(24.dp))
            // The microphone has its own clickable, so its taps go to onVoiceSearchClick rather
            // than to the row's onClick.
            onVoiceSearchClick?.let {
                Image(
                    painterResource(android.R.drawable.ic_btn_speak_now), "voice",
                    Modifier.padding(start = 8.dp).size(24.dp).clickable(onClick = it),
                )
            }
        }
    }
}
