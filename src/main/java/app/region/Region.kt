package app.region

/** The app's region: one class, the data model's, under the name the region callers import. */
typealias Region = ru.sylalio.lanmenix.core.data.model.region.Region
