package app.orders.items

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.image3.AsyncImage
import app.image.ImageLoader2
import app.chat.pharmacist.ColorTokens
import app.ui.theme.FontTokens
import itemtypes.ServiceItemTypes
import app.chat.pharmacist.TextStyles
import textunits.textUnit

/**
 * Карточка активных заказов: изображение на всю карточку и заголовок поверх него.
 */
class ActiveOrdersCard : ServiceListItem {
    private final val title: String
    private final val image: String
    private final val imageLoader: ImageLoader2
    private final val onClick: (() -> Unit)?
    override fun getType(): Int = ServiceItemTypes.ACTIVE_ORDERS
    /**
     * Identifier depends on title only, so image or click changes keep the same identifier.
     */
    override fun getIdentifier(): Long = hashIdentifier(title)
    @Composable
    override fun renderContent() {
        // Size is fixed at 109x82dp. The shape applies only to the background colour, so the image
        // drawn on top is not clipped to the rounded corners.
        Box(
            modifier = Modifier.size(width = 109.dp, height = 82.dp).background(
                color = ColorTokens.getColorBackgroundAlt(),
                shape = RoundedCornerShape(8.dp)
            ).clickable { onClick?.invoke() },
            contentAlignment = Alignment.o()
        ) {
            // A null contentDescription marks the image as decorative, so accessibility services
            // skip it.
            AsyncImage(
                model = imageLoader.load(image),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.b()
            )
            // Declared after the image, so it draws on top of it.
            Text(
                text = title,
                modifier = Modifier.padding(12.dp).fillMaxWidth(),
                fontSize = textUnit(14),
                lineHeight = textUnit(18),
                style = TextStyles.titleLargeStrong(FontTokens.getDefault())
            )
        }
    }
    /**
     * imageLoader takes part, so equality also depends on how the loader implements equals.
     * onClick compares like in OrderCard.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActiveOrdersCard) return false

        if (title != other.title) return false
        if (image != other.image) return false
        if (imageLoader != other.imageLoader) return false
        if (onClick != other.onClick) return false
        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + imageLoader.hashCode()
        result = 31 * result + (onClick?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "ActiveOrdersItem(title=$title, image=$image, imageLoader=$imageLoader, onClick=$onClick)"
    constructor(
        title: String,
        image: String,
        imageLoader: ImageLoader2,
        onClick: (() -> Unit)?
    ) {
        this.title = title
        this.image = image
        this.imageLoader = imageLoader
        this.onClick = onClick
    }
}
