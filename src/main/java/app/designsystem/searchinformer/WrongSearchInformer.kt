package app.designsystem.searchinformer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.ui.compose.VisibilityUtils

/**
 * The Kotlin form of WrongSearchInformerKt.java (with SearchInformerSingletons.java): the "nothing
 * found" informer. FILTERS_SEARCH names the filters, the text modes the query; only
 * TEXT_SEARCH_WITH_SUBTITLE adds the subtitle under the row.
 */
@Composable
fun WrongSearchInformer(
    modifier: Modifier = Modifier,
    mode: SearchInformerMode = SearchInformerMode.FILTERS_SEARCH,
) {
    // The value 16 is reused for the corner radius, the inner padding and the title's start padding.
    val padding = 16.dp
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(padding))
            .background(ColorTokens.getColorShadowMedium2())
            .padding(padding),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(painter = painterResource(DrawableIds.informerIcon), contentDescription = "")
            Text(
                text = stringResource(
                    if (mode == SearchInformerMode.FILTERS_SEARCH) StringRes.wrongSearchFiltersTitle else StringRes.wrongSearchTextTitle,
                ),
                modifier = Modifier.padding(start = padding),
                color = ColorTokens.getColorDisabled(),
                style = Typography.bodyMedium,
            )
        }
        VisibilityUtils.showIf(mode == SearchInformerMode.TEXT_SEARCH_WITH_SUBTITLE) {
            Text(
                text = stringResource(StringRes.wrongSearchSubtitle),
                modifier = Modifier.padding(start = 40.dp),
                color = ColorTokens.getColorDisabled(),
                style = Typography.overlineStrong,
            )
        }
    }
}
