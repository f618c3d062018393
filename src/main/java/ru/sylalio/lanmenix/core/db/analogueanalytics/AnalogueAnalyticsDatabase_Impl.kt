/*
 * Supplies the concrete Room database for analogue_analytics: it creates, drops and validates that
 * table's schema, and it hands out a single DAO instance. Room opens the database through the
 * delegate returned by createOpenDelegate, which creates the tables on first use, starts the
 * invalidation tracker on open and checks the table on validation. The remaining overrides state
 * that there are no auto-migrations and no spec classes, that the tracker watches one table, and
 * that the store needs no converters.
 */
package ru.sylalio.lanmenix.core.db.analogueanalytics

import analytics5.AnalogueAnalyticsStore
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class AnalogueAnalyticsDatabase_Impl : AnalogueAnalyticsDatabase() {
    /**
     * The DAO is built on the first call to analogueAnalyticsDao(); every later call returns that
     * same instance.
     */
    private val _analogueAnalyticsDao: Lazy<AnalogueAnalyticsStore> = lazy {
        AnalogueAnalyticsDao(this)
    }


    protected override fun createOpenDelegate(): RoomOpenDelegate {
        // The delegate carries schema version 1 and two hash strings that Room compares against
        // the value stored in room_master_table.
        val _openDelegate = object : RoomOpenDelegate(1, "5d91f5c8e89928df5dfadfed93ca6436", "cba0df936cd280918ec44b9f6d3d2c46") {
            public override fun createAllTables(connection: SQLiteConnection) {
                // id is the primary key; both columns are NOT NULL and default to 0, matching the
                // expectations checked in onValidateSchema.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `analogue_analytics` (`id` INTEGER NOT NULL DEFAULT 0, `timestamp` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Records the identity hash in a fixed row, so a later open can detect that the
                // schema has changed.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5d91f5c8e89928df5dfadfed93ca6436')")
            }

            public override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `analogue_analytics`")
            }

            public override fun onCreate(connection: SQLiteConnection) {
            }

            public override fun onOpen(connection: SQLiteConnection) {
                // The tracker has to be initialised on each open so that writes to
                // analogue_analytics notify observers.
                internalInitInvalidationTracker(connection)
            }

            public override fun onPreMigrate(connection: SQLiteConnection) {
                // Any FTS sync triggers are removed before a migration runs.
                dropFtsSyncTriggers(connection)
            }

            public override fun onPostMigrate(connection: SQLiteConnection) {
            }

            // Builds the expected table description and compares it with the live table; any
            // difference makes Room reject the database.
            public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                val _columnsAnalogueAnalytics: MutableMap<String, TableInfo.Column> = mutableMapOf()
                // The arguments are name, type, not-null, primary-key position and default value;
                // id has position 1 and timestamp 0, meaning it is not part of the key.
                _columnsAnalogueAnalytics.put("id", TableInfo.Column("id", "INTEGER", true, 1, "0", TableInfo.CREATED_FROM_ENTITY))
                _columnsAnalogueAnalytics.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysAnalogueAnalytics: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesAnalogueAnalytics: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoAnalogueAnalytics: TableInfo = TableInfo("analogue_analytics", _columnsAnalogueAnalytics, _foreignKeysAnalogueAnalytics, _indicesAnalogueAnalytics)
                // Reads the actual columns, foreign keys and indices of the table from the open
                // connection.
                val _existingAnalogueAnalytics: TableInfo = TableInfo.read(connection, "analogue_analytics")
                if (!_infoAnalogueAnalytics.equals(_existingAnalogueAnalytics)) {
                    // The failure message prints the expected description and then the found
                    // description, so a mismatch can be seen side by side.
                    return RoomOpenDelegate.ValidationResult(false, """
                            analogue_analytics(ru.sylalio.lanmenix.core.db.analogueanalytics.models.AnalogueAnalyticsDbModel).
                             Expected:
                            """.trimIndent() + "\n" + _infoAnalogueAnalytics + "\n" + " Found:\n" + _existingAnalogueAnalytics)
                }
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    /**
     * No auto-migrations exist, so an empty list is returned.
     */
    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): kotlin.collections.List<Migration> = mutableListOf()

    protected override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        // Only analogue_analytics is observed, with no shadow tables or views mapped to it.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "analogue_analytics")
    }

  public override fun clearAllTables() {
    // false tells the clear routine that no foreign keys need handling while the table is emptied.
    super.performClear(false, "analogue_analytics")
  }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, kotlin.collections.List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, kotlin.collections.List<KClass<*>>> = mutableMapOf()
        // The store interface is registered with an empty list, so Room has no converter instances
        // to check for it.
        _typeConvertersMap.put(AnalogueAnalyticsStore::class, AnalogueAnalyticsDao.emptyList())
        return _typeConvertersMap
    }

    /**
     * Returns the cached lazy DAO.
     */
    public override fun analogueAnalyticsDao(): AnalogueAnalyticsStore = _analogueAnalyticsDao.value
}
