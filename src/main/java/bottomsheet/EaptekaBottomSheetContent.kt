/*
 * Draws the shared bottom-sheet body that the other EaptekaBottomSheetContent overloads and
 * EaptekaGenericBottomSheetContent delegate to. It builds one modifier chain from the flags. It
 * then stacks, in one Column, the optional drag handle, the title row with its close icon, the
 * description and the caller's content. The close icon works through the bottom-sheet state read
 * from the composition.
 */
package bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources2.DrawableIds
import app.resources2.StringRes
import routing.getLocalBottomSheetState
import androidx.compose.ui.unit.dp

/**
 * The body of a bottom sheet: an optional title (in [textColor]) above the content, scrolled when
 * [isScrollable], the whole height when [isFullscreen], inside [paddings]; [showCloseButton] puts a
 * close icon beside the title that closes the sheet (pops the bottom-sheet router it is drawn in),
 * [showDragHandle] a handle bar above it; [roundedTopCorners] clips the sheet's top corners;
 * [description] is a line under the title; [onDismiss] runs when the close icon closes the sheet.
 */
@Composable
fun EaptekaBottomSheetContent(
    title: String? = null,
    isFullscreen: Boolean = false,
    isScrollable: Boolean = true,
    showCloseButton: Boolean = false,
    textColor: Color = Color.Unspecified,
    modifier: Modifier = Modifier,
    paddings: PaddingValues = PaddingValues(),
    showDragHandle: Boolean = false,
    roundedTopCorners: Boolean = false,
    description: String? = null,
    onDismiss: () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit,
) {
    // The modifier order matters. Clipping comes before the navigation-bar inset, so the rounded
    // corners shape the whole sheet. The paddings come after the scroll, so they sit inside the
    // scrolled area and move with the content.
    var sheetModifier = modifier.fillMaxWidth()
    if (roundedTopCorners) sheetModifier = sheetModifier.clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
    sheetModifier = sheetModifier.navigationBarsPadding()
    // This is applied before verticalScroll so that it fills the bounded sheet height. Placed
    // after the scroll, it would meet an unbounded height and have no effect.
    if (isFullscreen) sheetModifier = sheetModifier.fillMaxHeight()
    if (isScrollable) sheetModifier = sheetModifier.verticalScroll(rememberScrollState())
    Column(modifier = sheetModifier.padding(paddings)) {
        // The handle is a grey 32 by 4 dp bar, centred through the Column's horizontal alignment
        // scope.
        if (showDragHandle) {
            Box(
                Modifier.padding(top = 8.dp).size(width = 32.dp, height = 4.dp).align(Alignment.CenterHorizontally)
                    .background(Color.LightGray, RoundedCornerShape(2.dp)),
            )
        }
        // The row also appears for a close button without a title. The empty text still takes the
        // weight and padding, which keeps the icon at the row's end.
        if (title != null || showCloseButton) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = title.orEmpty(),
                    style = MaterialTheme.typography.titleLarge,
                    color = textColor,
                    modifier = Modifier.weight(1f).padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 8.dp),
                )
                // The sheet state is read only when the icon is shown. A click pops the sheet
                // first and then calls onDismiss.
                if (showCloseButton) {
                    val sheets = getLocalBottomSheetState()
                    Icon(
                        painter = painterResource(DrawableIds.closeIcon),
                        contentDescription = stringResource(StringRes.close),
                        modifier = Modifier.padding(end = 16.dp).clickable { sheets.pop(); onDismiss() },
                    )
                }
            }
        }
        // The description is drawn between the title row and the content, in the title's colour.
        if (description != null) {
            Text(text = description, color = textColor, modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
        }
        // The content runs in this Column's scope, so it scrolls and is padded together with the
        // header.
        content()
    }
}
