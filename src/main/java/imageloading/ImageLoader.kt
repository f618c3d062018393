package imageloading

/** The app's image loader, under the name these callers import. */
typealias ImageLoader = app.image.ImageLoader2
