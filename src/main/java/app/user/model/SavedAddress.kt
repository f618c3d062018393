package app.user.model

/** The saved delivery address of the user: one concept with the data model's SavedAddress. */
typealias SavedAddress = ru.sylalio.lanmenix.core.data.model.SavedAddress
