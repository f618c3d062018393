package fv

/** The app's image loader, under the name the legacy main screen's definitions resolve. */
typealias ImageLoader = app.image.ImageLoader2
