package aw

import rr.SettingsStore

/** A holder of the settings store, as its Koin lambda (SingleWrapperDefinitionAlt) builds it (no caller reads a member). */
class SingleWrapperAlt(private val settingsStore: SettingsStore)
