/*
 * Renders a static design-system sample page that shows the ReviewItem component twice, collapsed
 * and then expanded, so both layouts can be compared on one screen. ReviewScreen implements
 * ParcelableScreen, and Content() is its only drawing entry point. Everything is built from
 * hard-coded ReviewViewState values, with no state of its own and no-op callbacks. An outer
 * full-size column holds the toolbar and an inner padded column. The inner column stacks two
 * header, divider and item groups that differ only in review text and the isExpanded flag.
 */
package ru.sylalio.lanmenix.designsystemsample.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.util.Date
import kotlinx.parcelize.Parcelize
import offerscreen.review.ReviewItem
import offerscreen.review.ReviewViewState
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import toolbar.AppToolbar

/**
 * The class has no constructor properties, so parcelling it writes no data and every restored
 * instance renders identical content.
 */
@Parcelize
class ReviewScreen : ParcelableScreen {

    @Composable
    override fun Content() {
        // systemBarsPadding comes before background in the chain, so the white fill is drawn only
        // inside the status and navigation bar insets.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .background(ColorTokens.colorWhite),
            verticalArrangement = Arrangement.Top
        ) {
            AppToolbar(title = "Review")
            // This column adds only the 16.dp side inset and no spacing of its own. Vertical gaps
            // come from each child's top padding: 24.dp above headers and 16.dp above dividers and
            // items.
            Column(
                modifier = Modifier.padding(
                    horizontal = 16.dp
                ),
                verticalArrangement = Arrangement.Top
            ) {
                // The section header is styled like the one at the second group, so the two groups
                // read as a pair.
                Text(
                    text = "Свернутый отзыв",
                    modifier = Modifier.padding(
                        top = 24.dp
                    ),
                    style = Typography.titleSmall,
                    color = ColorTokens.colorShadowDark
                )

                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = 16.dp
                        ),
                    color = ColorTokens.colorInfo
                )
                // isExpanded is not passed here, so the collapsed look depends on ReviewItem's own
                // default. The long text gives that state something to shorten. Date() gives the
                // current time on each composition, while reviewDateText stays a fixed string, and
                // abuse clicks do nothing.
                ReviewItem(
                    review = ReviewViewState(
                        reviewId = 1,
                        timestamp = Date(),
                        ean = "213",
                        rate = 2,
                        text = "Симптомы, связанные с повышенной кислотностью желудочного сока и рефлюкс-эзофагитом, (в том числе, и другие описанные варианты",
                        user = "Иван",
                        reviewDateText = "10 сентября 2024",
                        likes = 1
                    ),
                    modifier = Modifier
                        .padding(
                            top = 16.dp
                        ),
                    onAbuseClick = {}
                )

                Text(
                    text = "Развернутый отзыв",
                    modifier = Modifier.padding(
                        top = 24.dp
                    ),
                    style = Typography.titleSmall,
                    color = ColorTokens.colorShadowDark
                )

                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = 16.dp
                        ),
                    color = ColorTokens.colorInfo
                )
                // Same fields as the first item apart from the longer text, plus isExpanded = true
                // so the full body is laid out for comparison.
                ReviewItem(
                    review = ReviewViewState(
                        reviewId = 1,
                        ean = "213",
                        rate = 2,
                        text = "Экзодерил раствор - Словения,Любляна,Глобофарм понравился.Эффект сразу же - успокоилась боль, через 4 дня результат уже! И я продолжаю лечение.Пользоваться очень удобно и экономно капельное распыление.Спасибо!",
                        timestamp = Date(),
                        user = "Иван",
                        reviewDateText = "10 сентября 2024",
                        likes = 1
                    ),
                    modifier = Modifier
                        .padding(
                            top = 16.dp
                        ),
                    isExpanded = true,
                    onAbuseClick = {}
                )
            }
        }
    }

    /**
     * Empty companion object with no members declared here.
     */
    companion object
}
