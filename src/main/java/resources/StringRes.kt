package resources

/** The app's string resource ids, under the name these callers import. */
typealias StringRes = app.resources2.StringRes
