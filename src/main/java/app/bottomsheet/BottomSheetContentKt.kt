/*
 * Builds a reusable Compose bottom sheet layout: a column with an optional drag handle, an
 * optional header row (back arrow, title, trailing icon), an optional subtitle, and then the
 * caller's content. BottomSheetTextContent turns a plain string title into an AnnotatedString and
 * forwards every other argument unchanged to BottomSheetContent. BottomSheetContent decides which
 * pieces appear and hands the header row to BottomSheetHeader.
 */
package app.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography2
import ui.divider.HorizontalDivider
import app.price.TextStyleHelper
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.ui.compose.VisibilityUtils
import app.ui.compose.noRippleClick
import navigation.defaultBackNavigation

/**
 * navigationBarsPadding comes before padding(contentPadding), so the sheet first clears the system
 * navigation bar and then adds its own 16/8/16/16 dp inset inside that.
 */
@Composable
fun BottomSheetContent(
    title: AnnotatedString,
    titleColor: Color = ColorTokens.getColorDisabled(),
    subtitle: String = "", showIcon: Boolean = true,
    showBackButton: Boolean = false, showDragHandle: Boolean = true,
    iconResId: Int = DrawableIds.close,
    onBackClick: () -> Unit = defaultBackNavigation(),
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
    headerPadding: PaddingValues = PaddingValues(top = 16.dp, bottom = 8.dp),
    content: @Composable ColumnScope.() -> Unit
) {
    Column(
        modifier = modifier.navigationBarsPadding().fillMaxWidth().padding(contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        VisibilityUtils.showIf(showDragHandle) {
            DragHandle()
        }

        // The header shows if any of the three is true. With the defaults, showIcon is true, so
        // the row appears even when the title is empty. Only showIcon=false, showBackButton=false
        // and an empty title drop the row, and then the subtitle sits directly under the handle.
        VisibilityUtils.showIf(showBackButton||showIcon || title.isNotEmpty()){
            BottomSheetHeader(headerPadding, showBackButton, title, titleColor, showIcon, iconResId, onBackClick)
        }
        // The default empty subtitle skips both the text and its 8 dp bottom gap.
        if (subtitle.isNotEmpty()) {
            Text(
                text = subtitle,
                modifier = Modifier.fillMaxWidth()
                    .padding(bottom = 8.dp),
                color = ColorTokens.getColorShadowDark(),
                style = TextStyleHelper.subtitle(Typography2.typography)
            )
        }
        // The content lambda runs with this Column as its ColumnScope receiver, so callers can use
        // align or weight on their own children.
        content()
    }
}



/**
 * Takes the same options as BottomSheetContent, but the title is a String and titleColor comes
 * after onBackClick. Positional arguments therefore do not line up between the two functions.
 */
@Composable
fun BottomSheetTextContent(
    title: String = "",
    subtitle: String = "", showIcon: Boolean = true,
    showBackButton: Boolean = false, showDragHandle: Boolean = true,
    iconResId: Int = DrawableIds.close,
    onBackClick: () -> Unit = defaultBackNavigation(),
    titleColor: Color = ColorTokens.getColorDisabled(),
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
    headerPadding: PaddingValues = PaddingValues(top = 16.dp, bottom = 8.dp),
    content: @Composable ColumnScope.() -> Unit
){
    BottomSheetContent(
        title = remember (title) {buildAnnotatedString {
            append(title)
        }},
        titleColor = titleColor,
        subtitle = subtitle,
        showIcon = showIcon,
        showBackButton = showBackButton,
        showDragHandle = showDragHandle,
        iconResId = iconResId,
        onBackClick = onBackClick,
        modifier = modifier,
        contentPadding = contentPadding,
        headerPadding = headerPadding,
        content = content
    )
}

/**
 * The ColumnScope receiver is needed for align(CenterHorizontally). Without it, the 48 dp bar
 * would follow the parent column's Start alignment.
 */
@Composable
private fun ColumnScope.DragHandle() {
    HorizontalDivider(
        modifier = Modifier
            .width(48.dp)
            .align(Alignment.CenterHorizontally),
        thickness = 2.dp,
        color = ColorTokens.getColorInfo()
    )
}

@Composable
private fun BottomSheetHeader(padding: PaddingValues,
                              showBackButton: Boolean,
                              title: AnnotatedString,
                              titleColor: Color,
                              showIcon: Boolean,
                              iconResId: Int,
                              onClick: () -> Unit){
    // The weighted title takes all leftover width. This keeps the trailing icon pinned to the end
    // even when the title is short or empty.
    Row(
        modifier = Modifier.fillMaxWidth().padding(padding),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The back arrow always uses the default back navigation; onClick drives the trailing icon
        val backNavigation = defaultBackNavigation()
        // The 16 dp end padding separates the 24 dp arrow from the title.
        if(showBackButton)
            Icon(
                painter = painterResource(DrawableIds.back),
                contentDescription = stringResource(StringRes.back),
                modifier = Modifier
                    .padding(end = 16.dp)
                    .size(24.dp)
                    .noRippleClick(onClick = backNavigation),
                tint = ColorTokens.getColorSuccess()
                )


        Text(
            text = title,
            modifier = Modifier.weight (1f) ,
            color = titleColor,
            style = TextStyleHelper.title(Typography2.typography),

        )

        // Background and click are applied before padding(4.dp).size(24.dp). The circle and the
        // tap area therefore span 4+24+4 = 32 dp around a 24 dp glyph. The content description is
        // always the close string, whichever iconResId is drawn.
        if (showIcon) {
            Icon(
                painter = painterResource(iconResId),
                contentDescription = stringResource(StringRes.close),
                modifier = Modifier
                    .padding(start = 16.dp)
                    .background(
                        ColorTokens.getColorShadowMedium2(),
                        CircleShape
                    )
                    .noRippleClick(
                        onClick = onClick
                    )
                    .padding(4.dp)
                    .size(24.dp),
                tint = ColorTokens.getColorSuccess()
            )
        }
    }
}
