package units

/** The app's dp-to-px conversions under the name the A/B checkout imports. */
typealias DimensionUnits = app.ui.DimensionUtils
