package privivan

import app.image.ImageRequestBuilder

fun ImageRequestBuilder.crossFade() = crossfade()
