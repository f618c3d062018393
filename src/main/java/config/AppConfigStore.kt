package config

/** The store of the link a finished login hands on, under the name the legacy main activity's providers resolve. */
typealias AppConfigStore = deeplink.AppConfigStore
