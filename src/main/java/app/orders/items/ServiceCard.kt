/*
 * Describes a base-service tile for a list: a fixed-size rounded box that shows an image loaded
 * through ImageLoader2, lays the title over it and calls the optional handler when tapped. Its
 * identifier comes from the shared hashIdentifier fold, while equality and hashCode also cover the
 * image, the loader and the handler.
 */
package app.orders.items

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography2
import coil.compose.AsyncImage
import app.price.TextStyleHelper
import androidx.compose.material3.Text
import androidx.compose.ui.unit.sp
import services.ServiceItemType
import app.image.ImageLoader2

class ServiceCard(
    val title: String,
    private val image: String,
    private val imageLoader: ImageLoader2,
    private val onClick: (() -> Unit)?
) : ServiceListItem {
    /**
     * Only the type and the title feed the identifier, so two cards with the same title but
     * different images get the same identifier.
     */
    override val identifier: Long
        get() = hashIdentifier(title)

    override val type: Int
        get() = ServiceItemType.BASE_SERVICE

    @Composable
    override fun renderContent() {
        // The box is fixed at 109 by 82 dp, and a tap with a null onClick still registers as a
        // click but does nothing.
        Box(
            Modifier.size(109.dp, 82.dp)
                .background(ColorTokens.colorShadowMedium2, RoundedCornerShape(8.dp))
                .clickable { onClick?.invoke() }, contentAlignment = Alignment.Center
        ) {
            AsyncImage(
                model = imageLoader.load(image),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // Box stacks its children in declaration order, so the title is drawn on top of the
            // cropped image, inset by 12 dp.
            Text(
                text = title,
                modifier = Modifier.padding(12.dp).fillMaxWidth(),
                fontSize = 14.sp,
                lineHeight = 18.sp,
                style = TextStyleHelper.textStyle(Typography2.typography)
            )
        }
    }

    /**
     * Compares all four constructor values, the same ones folded into hashCode, so equal cards
     * always share a hash code.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServiceCard) return false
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

    override fun toString(): String =
        "BaseServiceItem(title=$title, image=$image, imageLoader=$imageLoader, onClick=$onClick)"
}
