package imageloader

/** The app's image loader under the name the A/B delivery block imports. */
typealias ImageLoader = app.image.ImageLoader2
