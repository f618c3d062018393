/*
 * Shows a URL image with rounded corners, emitting a shimmer placeholder beside it until loading
 * reports success or error. Both callbacks clear one remembered flag, and the resulting
 * recomposition drops the placeholder.
 */
package bdui.brand

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.ui.compose.showIf
import coil.compose.AsyncImage
import app.image.ImageLoader2

@Composable
fun ImageWithShimmer(
    url: String,
    imageLoader: ImageLoader2
) {
    // A blank URL renders nothing: neither the placeholder nor the image.
    if (url.isBlank()) return
    // The shimmer stays visible until the image has either loaded or failed
    var showShimmer by remember { mutableStateOf(value = true) }
    // The flag is remembered without url as a key, so after it is cleared the shimmer does not
    // return if a different url is later passed in.
    showIf(showShimmer, ImageWithShimmerSingletons.placeholder)
    AsyncImage(
        model = imageLoader.load(url) {
            onSuccess = {
                showShimmer = false
            }
            onError = {
                showShimmer = false
            }
        },
        contentDescription = "",
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 250.dp)
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(16.dp))
    )
}
