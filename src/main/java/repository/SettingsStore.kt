package repository

/** The legacy settings store, under the name the legacy push service's Koin getter imports. */
typealias SettingsStore = rr.SettingsStore
