package privivan

import app.image.ImageLoader2
import app.image.ImageRequestBuilder

/** The offers sheet's builder of its rows ([PriviVanMapper]: [config] loads the images, [isCarousel] puts available offers first). */
fun CellRecord(config: ImageLoader2, isCarousel: Boolean) = PriviVanMapper(config, isCarousel)

fun ImageRequestBuilder.crossFade() = crossfade()
