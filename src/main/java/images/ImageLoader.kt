package images

/** The app's image loader under the name the A/B order form imports. */
typealias ImageLoader = app.image.ImageLoader2
