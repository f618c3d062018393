package app.migration2

import app.migration.Migration
import app.prefs.PreferencesClient

/**
 * Sets the settings flag to true unconditionally on every run of this migration.
 */
internal class SettingsFlagMigration : Migration {
    override val version: Int = 2

    override fun migrate() {
        val preferenceClient = gu.b_2.d().get<PreferencesClient>()

        preferenceClient.setSettingsFlag(true)
    }
}
