package packprice

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.ui.PriceFormatter

/** The price of [count] items of [type], bought as a pack or one by one. */
sealed interface PackPrice {
    val count: Int
    val price: Double
    val type: String

    data class Pack(override val count: Int, override val price: Double, override val type: String) : PackPrice
    data class Single(override val count: Int, override val price: Double, override val type: String) : PackPrice
}

/** The selector's two choices: the one the card shows and the other. */
data class PackSelectorData(val current: PackPrice, val other: PackPrice)

/** Both choices side by side; a click on the other one selects it. */
@Composable
fun PackSelector(
    data: PackSelectorData,
    onSelect: (count: Int, price: Double, type: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    Row(modifier) {
        listOf(data.current, data.other).forEach { option ->
            Text(
                text = "${option.count} ${option.type}: ${PriceFormatter.format(context, option.price)}",
                modifier = Modifier.padding(end = 16.dp).clickable(enabled = option != data.current) {
                    onSelect(option.count, option.price, option.type)
                },
            )
        }
    }
}

/** The offer's rating and its count of reviews; a click goes to the reviews. */
@Composable
fun RatingView(
    rating: Int,
    reviewsCount: Int,
    onClick: () -> Unit,
    ratingStyle: TextStyle,
    countStyle: TextStyle,
    modifier: Modifier = Modifier,
) {
    Row(modifier.clickable(onClick = onClick)) {
        Text("★ $rating", style = ratingStyle)
        Text("$reviewsCount", Modifier.padding(start = 8.dp), style = countStyle)
    }
}
