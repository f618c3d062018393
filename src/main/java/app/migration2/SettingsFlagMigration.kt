/*
 * Sets the boolean flag "settings_flag" to true through PreferencesClient, whatever its earlier
 * value.
 */
package app.migration2

import app.migration.Migration
import org.koin.core.context.GlobalContext
import app.prefs.PreferencesClient

internal class SettingsFlagMigration : Migration {
    override val version: Int = 2

    override fun migrate() {
        val preferenceClient = GlobalContext.get().get<PreferencesClient>()

        preferenceClient.setBooleanFlag("settings_flag", true)
    }
}
