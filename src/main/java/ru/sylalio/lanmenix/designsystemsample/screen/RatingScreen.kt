/*
 * Builds a sample screen that shows four rating widgets, each under its own heading and caption,
 * in a white full-screen column beneath a toolbar. Every value on the screen is a hard-coded
 * sample. The navigation layer receives it as a ParcelableScreen and calls Content to draw it.
 */
package ru.sylalio.lanmenix.designsystemsample.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.parcelize.Parcelize
import ui.offer.OfferRating
import app.order.ui.OrderRatingBar
import rating.RatingTitle
import offerscreen.review.ReviewRatingBar
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import toolbar.AppToolbar

@Parcelize
class RatingScreen : ParcelableScreen {
    @Composable
    override fun Content() {
        // statusBarsPadding comes before background, so the white fill is drawn only inside the
        // area below the status bar inset.
        Column(modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .background(ColorTokens.colorWhite)) {

            // The toolbar sits outside the inner padded column, so it spans the full width while
            // the samples below are inset 16dp on each side.
            AppToolbar("Rating")
            Column(modifier = Modifier
                .padding(horizontal = 16.dp)) {
                // Each section repeats one pattern: a titleSmall heading with a 24dp top gap, a
                // Medium labelLarge caption with a 16dp gap, then the widget with a 16dp gap.
                Text(
                    text = "Picture rating",
                    color = ColorTokens.colorShadowDark,
                    style = Typography.titleSmall,
                    modifier = Modifier.padding(top = 24.dp)
                )
                // The caption uses explicit "\n" breaks, so its line splits are fixed rather than
                // left to the available width.
                Text(
                    modifier = Modifier.padding(top = 16.dp),
                    text =  "Применяется на карточках в листингах \n" +
                            "и в горизонтальном скролле",
                    color = ColorTokens.colorShadowDark,
                    fontWeight = FontWeight.Medium,
                    style = Typography.labelLarge
                )
                // The rating is passed as a preformatted string with a comma decimal. Padding is
                // applied before size, so the 100x28dp box takes 116dp of width (8+100+8) and 44dp
                // of height (16+28).
                OfferRating(
                    rating = "4,4",
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .padding(horizontal = 8.dp)
                        .size(width = 100.dp, height = 28.dp)
                )
                Text(
                    text = "Product card rating",
                    color = ColorTokens.colorShadowDark,
                    style = Typography.titleSmall,
                    modifier = Modifier.padding(top = 24.dp)
                )
                Text(
                    modifier = Modifier.padding(top = 16.dp),
                    text =  "Применяется на КТ",
                    color = ColorTokens.colorShadowDark,
                    fontWeight = FontWeight.Medium,
                    style = Typography.labelLarge
                )
                // The rating is passed here as an Int, unlike the string given to OfferRating
                // above.
                ReviewRatingBar(
                    modifier = Modifier.padding(top = 16.dp),
                    rate = 2
                )
                Text(
                    text = "Bottomsheet rating",
                    color = ColorTokens.colorShadowDark,
                    style = Typography.titleSmall,
                    modifier = Modifier.padding(top = 24.dp)
                )
                Text(
                    modifier = Modifier.padding(top = 16.dp),
                    text =  "Применяется в шторках Написать отзыв\n" +
                            "и Оценить заказ, звезды интерактивные",
                    color = ColorTokens.colorShadowDark,
                    fontWeight = FontWeight.Medium,
                    style = Typography.labelLarge
                )
                // The click callback is an empty lambda, so this screen does nothing with what the
                // bar reports. initialRating = 1 sets the starting value shown.
                OrderRatingBar(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp, bottom = 16.dp),
                    onClick = {},
                    initialRating = 1
                )

                // The 16dp bottom padding on the bar above adds to this 24dp top padding, which
                // leaves 40dp before this heading instead of 24dp.
                Text(
                    text = "Service block rating",
                    color = ColorTokens.colorShadowDark,
                    style = Typography.titleSmall,
                    modifier = Modifier.padding(top = 24.dp)
                )
                Text(
                    modifier = Modifier.padding(top = 16.dp),
                    text =  "Применяется в виджете на главной, здесь\n" +
                            "звездочки не интерективные, при клике\n" +
                            "на виджет поднимается шторка (Оценка последнего заказа)",
                    color = ColorTokens.colorShadowDark,
                    fontWeight = FontWeight.Medium,
                    style = Typography.labelLarge
                )
                // Here onClick is passed as null, not as an empty lambda as it is for the order
                // bar. The title text holds a fixed sample order number.
                RatingTitle(
                    modifier = Modifier.padding(top = 16.dp),
                    ratingtitle = "Оцените заказ #459123",
                    onClick = null
                )
            }
        }
    }
}
