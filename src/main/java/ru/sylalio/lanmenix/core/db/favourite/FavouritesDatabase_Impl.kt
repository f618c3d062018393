/*
 * Implements FavouritesDatabase for Room by creating, dropping and checking the single
 * `favourites` table, tracking changes to it and handing out one FavouriteDao. Room calls
 * createOpenDelegate when it opens the file. The delegate's schema version 1 and identity hash are
 * written to room_master_table, so a later open can detect a schema change. onValidateSchema
 * compares the expected columns with those stored in the file. The database declares no
 * auto-migrations, and the only type converters it needs are the ones
 * FavouriteDao.getRequiredConverters reports.
 */
package ru.sylalio.lanmenix.core.db.favourite

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress("unused", "ClassName", "SameReturnValue")
internal class FavouritesDatabase_Impl : FavouritesDatabase() {
	/**
	 * Kotlin's default lazy is synchronized, so even concurrent first calls build one
	 * FavouriteDao, which every later getFavouriteDao call shares.
	 */
	private val favouriteDaoLazy: Lazy<ru.sylalio.lanmenix.core.db.favourite.FavouriteDao> = lazy { FavouriteDao(this) }

	override fun createOpenDelegate(): RoomOpenDelegate {
		return object : RoomOpenDelegate(1, "f704d4a78391ed44f865e9a9910c5ede", "6c3c9a13d8feb76fca525276f84a92c7") {
			override fun createAllTables(connection: SQLiteConnection) {
				connection.execSQL("CREATE TABLE IF NOT EXISTS `favourites` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `status` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))")
				connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
				// The row uses a fixed id and INSERT OR REPLACE, so the table keeps only one
				// identity row.
				connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f704d4a78391ed44f865e9a9910c5ede')")
			}

			override fun dropAllTables(connection: SQLiteConnection) {
				connection.execSQL("DROP TABLE IF EXISTS `favourites`")
			}

			override fun onCreate(connection: SQLiteConnection) {
			}

			override fun onOpen(connection: SQLiteConnection) {
				// Initializing the tracker on each open is what lets observers hear about writes
				// to favourites.
				internalInitInvalidationTracker(connection)
			}

			override fun onPreMigrate(connection: SQLiteConnection) {
			}

			override fun onPostMigrate(connection: SQLiteConnection) {
				dropFtsSyncTriggers(connection)
			}

			override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
				val map: MutableMap<String, TableInfo.Column> = LinkedHashMap()
				// A primaryKeyPosition of 1 makes id the first and only key column; 0 on the other
				// columns means they are not part of the key.
				map.put("id", TableInfo.Column(name = "id", type = "INTEGER", notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom = 1))
				map.put("name", TableInfo.Column(name = "name", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
				map.put("status", TableInfo.Column(name = "status", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
				map.put("timestamp", TableInfo.Column(name = "timestamp", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
				val foreignKeys: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
				val indices: MutableSet<TableInfo.Index> = LinkedHashSet()
				val expected: TableInfo = TableInfo("favourites", map, foreignKeys, indices)
				val existing: TableInfo = TableInfo.read(connection, "favourites")
				// If the stored table differs in its columns or types, the result is false with
				// both descriptions, and Room treats that as a failed open.
				if (expected != existing) {
					return RoomOpenDelegate.ValidationResult(false, "favourites(ru.sylalio.lanmenix.core.db.favourite.models.FavouriteDbModel).\n Expected:\n$expected\n Found:\n$existing")
				}
				return RoomOpenDelegate.ValidationResult(true, null)
			}
		}
	}

	override fun createInvalidationTracker(): InvalidationTracker {
		val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
		val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
		// There are no shadow or view tables, so favourites is the only table tracked.
		return InvalidationTracker(this, _shadowTablesMap, _viewTables, "favourites")
	}

  public override fun clearAllTables() {
    // The false argument means the table has no foreign keys.
    super.performClear(false, "favourites")
  }

	override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
		return mutableListOf()
	}

	override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
		return mutableSetOf()
	}

	override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
		val map: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
		// The converters are keyed by the DAO class, so Room can check that each one required for
		// FavouriteDao is provided.
		map.put(ru.sylalio.lanmenix.core.db.favourite.FavouriteDao::class, FavouriteDao.getRequiredConverters())
		return map
	}

	override fun getFavouriteDao(): ru.sylalio.lanmenix.core.db.favourite.FavouriteDao {
		return favouriteDaoLazy.value
	}
}
