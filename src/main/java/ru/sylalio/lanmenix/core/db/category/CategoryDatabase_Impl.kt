/*
 * Provides the concrete database: it creates, drops and checks the category and category_info
 * tables and hands out a single CategoryDao. Room calls createOpenDelegate when the database is
 * opened. A new file gets createAllTables, an existing one is checked by onValidateSchema, and
 * onOpen then starts change tracking. The invalidation tracker watches both tables so observers
 * can learn of writes, and clearAllTables deletes rows from the same two tables. No type
 * converters, auto migrations or migration specs are declared.
 */
package ru.sylalio.lanmenix.core.db.category

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import dao.CategoryDao
import kotlin.reflect.KClass

class CategoryDatabase_Impl : CategoryDatabase() {
    /**
     * The DAO is created on the first getCategoryDao call and reused afterwards. Kotlin's lazy is
     * synchronized by default, so concurrent first calls still build a single instance.
     */
    private val _daoCategoryDao: Lazy<CategoryDao> = lazy { CategoryDaoImpl(this) }

    override fun createOpenDelegate(): RoomOpenDelegate {
        // Declares schema version 1. The first string is the identity hash that createAllTables
        // also stores in room_master_table, so the two must stay identical.
        val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "caf63ee75589256585cf423024ee15fd", "3b13834e612f73d0be929fad49edc3a8") {
            override fun createAllTables(connection: SQLiteConnection) {
                // Every column is NOT NULL with a default. PRIMARY KEY(id) is what lets the DAO's
                // INSERT OR REPLACE overwrite an existing row instead of adding a duplicate.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `category` (`id` INTEGER NOT NULL DEFAULT -1, `parentId` INTEGER NOT NULL DEFAULT 0, `name` TEXT NOT NULL DEFAULT '', `subcategories` INTEGER NOT NULL DEFAULT 0, `adultsOnly` INTEGER NOT NULL DEFAULT 0, `sort` INTEGER NOT NULL DEFAULT 0, `timestamp` INTEGER NOT NULL DEFAULT 0, `offersCount` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `category_info` (`categoryId` INTEGER NOT NULL DEFAULT -1, `description` TEXT NOT NULL DEFAULT '', `promotionTerms` TEXT NOT NULL DEFAULT '', `timestamp` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`categoryId`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Records the identity hash that later opens compare against the delegate's own
                // hash.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'caf63ee75589256585cf423024ee15fd')")
            }

            // Only the two entity tables are dropped; room_master_table is kept.
            override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `category`")
                connection.execSQL("DROP TABLE IF EXISTS `category_info`")
            }

            override fun onCreate(connection: SQLiteConnection) {
            }

            override fun onOpen(connection: SQLiteConnection) {
                // Runs on every open so that writes to category and category_info reach observers.
                internalInitInvalidationTracker(connection)
            }

            override fun onPreMigrate(connection: SQLiteConnection) {
                dropFtsSyncTriggers(connection)
            }

            override fun onPostMigrate(connection: SQLiteConnection) {
            }

            // Compares the expected table layouts with the ones found in the opened database.
            override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                // The Column arguments are: name, SQL type, NOT NULL, position in the primary key
                // (1 for the key column, 0 for the others), default as SQL text, and origin.
                // Defaults must be written exactly as in CREATE TABLE, for example "''" for an
                // empty string.
                val _columnsCategory: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsCategory.put("id", TableInfo.Column("id", "INTEGER", true, 1, "-1", TableInfo.CREATED_FROM_ENTITY))
                _columnsCategory.put("parentId", TableInfo.Column("parentId", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                _columnsCategory.put("name", TableInfo.Column("name", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
                _columnsCategory.put("subcategories", TableInfo.Column("subcategories", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                _columnsCategory.put("adultsOnly", TableInfo.Column("adultsOnly", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                _columnsCategory.put("sort", TableInfo.Column("sort", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                _columnsCategory.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                _columnsCategory.put("offersCount", TableInfo.Column("offersCount", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysCategory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesCategory: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoCategory: TableInfo = TableInfo("category", _columnsCategory, _foreignKeysCategory, _indicesCategory)
                // read() takes the layout from the live database. The method returns at the first
                // table that differs, so category_info is checked only when category matches.
                val _existingCategory: TableInfo = read(connection, "category")
                if (!_infoCategory.equals(_existingCategory)) {
                    return RoomOpenDelegate.ValidationResult(false, "category(ru.sylalio.lanmenix.core.db.category.models.CategoryDbModel).\n Expected:\n" + _infoCategory + "\n Found:\n" + _existingCategory)
                }
                val _columnsCategoryInfo: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsCategoryInfo.put("categoryId", TableInfo.Column("categoryId", "INTEGER", true, 1, "-1", TableInfo.CREATED_FROM_ENTITY))
                _columnsCategoryInfo.put("description", TableInfo.Column("description", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
                _columnsCategoryInfo.put("promotionTerms", TableInfo.Column("promotionTerms", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
                _columnsCategoryInfo.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysCategoryInfo: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesCategoryInfo: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoCategoryInfo: TableInfo = TableInfo("category_info", _columnsCategoryInfo, _foreignKeysCategoryInfo, _indicesCategoryInfo)
                val _existingCategoryInfo: TableInfo = read(connection, "category_info")
                if (!_infoCategoryInfo.equals(_existingCategoryInfo)) {
                    return RoomOpenDelegate.ValidationResult(false, "category_info(ru.sylalio.lanmenix.core.db.category.models.CategoryInfoDbModel).\n Expected:\n" + _infoCategoryInfo + "\n Found:\n" + _existingCategoryInfo)
                }
                // Both tables matched, so no message is given.
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        // No shadow tables or views are involved; only the two named tables are tracked.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "category", "category_info")
    }

    override fun clearAllTables() {
        // Passing false means the tables declare no foreign keys, so no foreign key checks are
        // deferred while the rows are deleted.
        super.performClear(false, "category", "category_info")
    }

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        // Maps the DAO to its empty converter list, so the database needs no converter instances
        // for it.
        _typeConvertersMap.put(CategoryDao::class, CategoryDaoImpl.getRequiredConverters())
        return _typeConvertersMap
    }

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        return mutableSetOf()
    }

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return mutableListOf()
    }

    override fun getCategoryDao(): CategoryDao {
        return _daoCategoryDao.value
    }
}
