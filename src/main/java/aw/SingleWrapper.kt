package aw

import rr.SettingsStore

/** A holder of the settings store, as its Koin lambda (SingleWrapperDefinition) builds it (no caller reads a member). */
class SingleWrapper(private val settingsStore: SettingsStore)
