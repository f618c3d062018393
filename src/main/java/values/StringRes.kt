package values

/** The app's string ids (the id holder app.resources2.StringRes). */
typealias StringRes = app.resources2.StringRes
