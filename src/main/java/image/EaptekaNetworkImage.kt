/*
 * A composable that loads an image from a URL with Coil and draws it scaled by contentScale.
 * Callers can add their own request options.
 */
package image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.request.ImageRequest

/** An image loaded from [url]; [request] sets the load's options (placeholder, error image). */
@Composable
fun EaptekaNetworkImage(
    url: String,
    modifier: Modifier,
    contentDescription: String?,
    contentScale: ContentScale = ContentScale.Fit,
    request: ImageRequest.Builder.() -> Unit = {},
) {
    // The caller's options are applied to the same builder after the URL is set.
    AsyncImage(
        ImageRequest.Builder(LocalContext.current).data(url).apply(request).build(),
        contentDescription,
        modifier,
        contentScale = contentScale,
    )
}
