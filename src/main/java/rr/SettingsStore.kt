package rr

/** The legacy settings store, as its Koin lambdas resolve it by class (no caller reads a member). */
interface SettingsStore
