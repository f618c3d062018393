/*
 * Defines a service-list card that shows a full-size image with a title drawn over it and runs an
 * optional click callback. The constructor fills four immutable fields, which drive rendering,
 * equality, hashing and toString. The type and identifier are computed on each read.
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import androidx.compose.ui.unit.sp
import app.chat.pharmacist.Typography2
import app.price.TextStyleHelper
import app.image.ImageLoader2
import app.chat.pharmacist.ColorTokens
import services.ServiceItemType as ServiceItemTypes

/**
 * Карточка активных заказов: изображение на всю карточку и заголовок поверх него.
 */
class ActiveOrdersCard : ServiceListItem {
    private final val title: String
    private final val image: String
    private final val imageLoader: ImageLoader2
    private final val onClick: (() -> Unit)?
    override val type: Int get() = ServiceItemTypes.ACTIVE_ORDERS
    /**
     * hashIdentifier receives only the title, whereas equals compares all four fields.
     */
    override val identifier: Long get() = hashIdentifier(title)
    @Composable
    override fun renderContent() {
        // Size is fixed at 109x82dp. The box is clipped to the rounded shape, so the image
        // drawn on top keeps the rounded corners.
        Box(
            modifier = Modifier.size(width = 109.dp, height = 82.dp).clip(RoundedCornerShape(8.dp)).background(
                color = ColorTokens.colorBackgroundAlt,
                shape = RoundedCornerShape(8.dp)
            ).clickable { onClick?.invoke() },
            contentAlignment = Alignment.Center
        ) {
            // Drawn first so the Text below paints over it. Crop scales the image to fill the
            // whole 109x82dp box and trims the overflow, and the null description leaves the image
            // out of accessibility.
            AsyncImage(
                model = imageLoader.load(image),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // fillMaxWidth inside 12dp padding gives the title 109 - 2*12 = 85dp of width, and the
            // box's Center alignment centers it vertically over the image.
            Text(
                text = title,
                modifier = Modifier.padding(12.dp).fillMaxWidth(),
                fontSize = 14.sp,
                lineHeight = 18.sp,
                style = TextStyleHelper.titleStyle(Typography2.typography)
            )
        }
    }
    /**
     * onClick takes part in equality through its own equals, so cards built with distinct function
     * instances may compare unequal even when title, image and loader match.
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

    /**
     * Folds the fields with factor 31 in the same order equals checks them. A null onClick adds 0,
     * leaving 31 times the previous result at that step.
     */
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
