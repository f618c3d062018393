package app.image

import coil.request.ImageRequest

/** The request for [data] that a Compose AsyncImage shows (the about sheet's header). */
fun ImageLoader2.get(data: Any?): ImageRequest = load(data)
