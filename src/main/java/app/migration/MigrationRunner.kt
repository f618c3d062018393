/*
 * Keeps an integer version in a private preferences file and runs each registered migration
 * numbered above it, lowest first. migrate() steps through every integer from the stored version
 * plus one up to the highest key, skipping numbers with no migration. It then saves that highest
 * key even if some steps threw.
 */
package app.migration

import android.content.Context
import android.content.SharedPreferences
import java.util.SortedMap

/**
 * Reads & saves current version via SharedPreferences.
 * Runs all pending Migration objects in ascending order, calling onMigrationFailed for any that throw.
 */
class MigrationRunner(
    context: Context,
    migrants: List<Migration>,
    private val onMigrationFailed: (oldVersion: Int, failedMigrant: Migration, Throwable) -> Unit
) {
    companion object {
        private const val VERSION_KEY: String = "version"
    }

    private val prefs: SharedPreferences = context.getSharedPreferences("e_migrations", Context.MODE_PRIVATE)

    private var version: Int = prefs.getInt(VERSION_KEY, 0)
    /**
     * associateBy keeps only the last migrant for a duplicate version.
     */
    private val migrations: SortedMap<Int, Migration> =
        migrants.associateBy { it.version }.toSortedMap()

    private fun saveVersion(newVersion: Int) {
        prefs.edit().putInt(VERSION_KEY, newVersion).apply()
        version = newVersion
    }

    fun migrate() {
        val oldVersion = version
        val newVersion = migrations.keys.lastOrNull() ?: 0
        if (oldVersion + 1 <= newVersion) {
            for (ver in oldVersion + 1..newVersion) {
                migrations[ver]
                    ?.let { migration ->
                        runCatching { migration.migrate() }
                            .onFailure {
                                // A failure does not stop the loop; the callback receives the
                                // pre-run version, not ver.
                                onMigrationFailed(oldVersion, migration, it)
                            }
                    }
                if (ver == newVersion) break
            }

            if (newVersion > oldVersion) {
                saveVersion(newVersion)
            }
        }
    }
}
