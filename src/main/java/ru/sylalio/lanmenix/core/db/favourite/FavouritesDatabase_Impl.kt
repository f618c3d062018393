package ru.sylalio.lanmenix.core.db.favourite

import androidx.room.InvalidationTracker
import app.sync.DatabaseOpenDelegate
import kotlin.reflect.KClass
import l6.DbUtils
import l6.TableSchema
import data.sqlite.SqlConnection
import data.sqlite.SqlUtils

@Suppress("unused", "ClassName", "SameReturnValue")
internal class FavouritesDatabase_Impl : FavouritesDatabase() {
	/**
	 * Built on first use so opening the database does not create the DAO early.
	 */
	private val favouriteDaoLazy: Lazy<ru.sylalio.lanmenix.core.db.favourite.FavouriteDao> = lazy { FavouriteDao_Impl(this) }

	override fun createOpenDelegate(): DatabaseOpenDelegate {
		// Version 1 with two hashes: the identity hash is written into room_master_table and must
		// match on reopen, or the schema is treated as changed.
		return object : DatabaseOpenDelegate(1, "f704d4a78391ed44f865e9a9910c5ede", "6cce2ab7e3f5f1d423497928be510d0b") {
			override fun createAllTables(connection: SqlConnection) {
				SqlUtils.executeSql(connection, "CREATE TABLE IF NOT EXISTS `favourites` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `status` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))")
				SqlUtils.executeSql(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
				// Row id 42 is the single slot holding the identity hash; INSERT OR REPLACE keeps
				// it to one row.
				SqlUtils.executeSql(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f704d4a78391ed44f865e9a9910c5ede')")
			}

			override fun dropAllTables(connection: SqlConnection) {
				SqlUtils.executeSql(connection, "DROP TABLE IF EXISTS `favourites`")
			}

			override fun onCreate(connection: SqlConnection) {
			}

			override fun onOpen(connection: SqlConnection) {
				// The invalidation tracker needs an open connection, so it is set up here rather
				// than at construction.
				internalInitInvalidationTracker(connection)
			}

			override fun onPreMigrate(connection: SqlConnection) {
			}

			override fun onPostMigrate(connection: SqlConnection) {
				// Runs after any migration so leftover FTS sync triggers do not survive; this
				// schema has no FTS tables.
				DbUtils.dropFtsSyncTriggers(connection)
			}

			override fun onValidateSchema(connection: SqlConnection): DatabaseOpenDelegate.ValidationResult {
				val map: MutableMap<String, TableSchema.Column> = LinkedHashMap()
				// id is the only primary key column, at position 1; the rest use 0 to mean not
				// part of the key.
				map.put("id", TableSchema.Column(columnName = "id", type = "INTEGER", notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom = 1))
				map.put("name", TableSchema.Column(columnName = "name", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
				map.put("status", TableSchema.Column(columnName = "status", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
				map.put("timestamp", TableSchema.Column(columnName = "timestamp", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
				val foreignKeys: MutableSet<TableSchema.ForeignKey> = LinkedHashSet()
				val indices: MutableSet<TableSchema.Index> = LinkedHashSet()
				val expected: TableSchema = TableSchema("favourites", map, foreignKeys, indices)
				val existing: TableSchema = TableSchema.read(connection, "favourites")
				// Any column, type, nullability or key difference fails validation, and the
				// message shows both schemas for diagnosis.
				if (expected != existing) {
					return DatabaseOpenDelegate.ValidationResult(false, "favourites(ru.sylalio.lanmenix.core.db.favourite.models.FavouriteDbModel).\n Expected:\n$expected\n Found:\n$existing")
				}
				return DatabaseOpenDelegate.ValidationResult(true, null)
			}
		}
	}

	override fun createInvalidationTracker(): InvalidationTracker {
		val map: MutableMap<String, String> = mutableMapOf()
		val map1: MutableMap<String, Set<String>> = mutableMapOf()
		// Only the favourites table is tracked; the empty maps mean no views or shadow tables.
		return InvalidationTracker(this, map, map1, "favourites")
	}

	override fun createAutoMigrations(autoMigrationSpecs: Map<Class<out Any>, Any>): List<Any> {
		return mutableListOf()
	}

	override fun getRequiredAutoMigrationSpecClasses(): MutableSet<Any> {
		return mutableSetOf()
	}

	override fun getRequiredTypeConverterClasses(): Map<KClass<*>, Any> {
		val map: MutableMap<KClass<*>, Any> = mutableMapOf()
		// Converters are looked up per DAO, so a converter added to FavouriteDao must also be
		// listed here.
		map.put(ru.sylalio.lanmenix.core.db.favourite.FavouriteDao::class, FavouriteDao_Impl.getRequiredConverters())
		return map
	}

	override fun getFavouriteDao(): ru.sylalio.lanmenix.core.db.favourite.FavouriteDao {
		return favouriteDaoLazy.value
	}
}
