/*
 * Implements MetaDatabase for Room at schema version 2 with two tables, meta_category and
 * meta_categories_title. The open delegate tells Room how to create and drop those tables and how
 * to check them. onValidateSchema compares the expected TableInfo of each table with what it reads
 * from the connection and fails with an expected/found dump on the first mismatch. The
 * invalidation tracker and clearAllTables name the same two tables, so a new table has to be added
 * to every one of these lists. The DAO is built lazily, and MetaCategoryMigration1To2 is the only
 * migration returned.
 */
package ru.sylalio.lanmenix.core.db.meta

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.meta.MetaCategoryMigration1To2
import app.meta.MetaDao
import kotlin.reflect.KClass

internal class MetaDatabase_Impl : MetaDatabase() {
    /**
     * Kotlin's default lazy is synchronized, so MetaCategoryDao is made once on the first metaDao
     * read and reused by this instance.
     */
    private val _metaDao = lazy { MetaCategoryDao(this) }

    override val metaDao: MetaDao get() = _metaDao.value

    override fun createOpenDelegate(): RoomOpenDelegate {
        // 2 is the schema version. The first hash must equal the one written into
        // room_master_table below, because Room compares the stored hash on open.
        val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2,
            "fd1a9e15571d82047c3ed4bc93f60f63", "46b49ed93928195712ee86554db5546c") {
            override fun createAllTables(connection: SQLiteConnection) {
                // autoGenId is the only key column. id has no unique index, so rows may share an
                // id value.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `meta_category` (`autoGenId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `id` INTEGER NOT NULL DEFAULT -1, `name` TEXT DEFAULT '', `picture` TEXT DEFAULT '', `parentId` INTEGER NOT NULL DEFAULT 0, `sort` INTEGER NOT NULL DEFAULT 0, `timestamp` INTEGER NOT NULL DEFAULT 0, `childMetaCount` INTEGER NOT NULL DEFAULT 0, `offersCount` INTEGER NOT NULL DEFAULT 0)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `meta_categories_title` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT DEFAULT '')")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Row 42 keeps the identity hash that later opens check against.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fd1a9e15571d82047c3ed4bc93f60f63')")
            }

            override fun dropAllTables(connection: SQLiteConnection) {
                // Only the two data tables are dropped; room_master_table stays.
                connection.execSQL("DROP TABLE IF EXISTS `meta_category`")
                connection.execSQL("DROP TABLE IF EXISTS `meta_categories_title`")
            }

            override fun onCreate(connection: SQLiteConnection) {
            }

            override fun onOpen(connection: SQLiteConnection) {
                // Registers the tracked tables on this connection so that invalidation observers
                // are notified of writes.
                internalInitInvalidationTracker(connection)
            }

            override fun onPreMigrate(connection: SQLiteConnection) {
                // Removes FTS sync triggers before any migration changes tables.
                dropFtsSyncTriggers(connection)
            }

            override fun onPostMigrate(connection: SQLiteConnection) {
            }

            override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                val _columnsMetaCategory: MutableMap<String, TableInfo.Column> = LinkedHashMap()
                // The arguments are name, type, notNull, primary-key position and default text.
                // For autoGenId these are INTEGER, not null, key column 1, default "0". Every
                // other column uses 0 because it is not part of the key.
                _columnsMetaCategory.put("autoGenId", TableInfo.Column("autoGenId", "INTEGER", true, 1,
                    "0", 1))
                // The default is compared as text, so "-1" must match the DEFAULT -1 clause in the
                // create statement exactly.
                _columnsMetaCategory.put("id", TableInfo.Column("id", "INTEGER", true, 0, "-1", 1))
                _columnsMetaCategory.put("name", TableInfo.Column("name", "TEXT", false, 0, "''", 1))
                _columnsMetaCategory.put("picture", TableInfo.Column("picture", "TEXT", false, 0, "''", 1))
                _columnsMetaCategory.put("parentId", TableInfo.Column("parentId", "INTEGER", true, 0, "0", 1))
                _columnsMetaCategory.put("sort", TableInfo.Column("sort", "INTEGER", true, 0, "0", 1))
                _columnsMetaCategory.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, "0", 1))
                _columnsMetaCategory.put("childMetaCount", TableInfo.Column("childMetaCount", "INTEGER", true, 0,
                    "0", 1))
                _columnsMetaCategory.put("offersCount", TableInfo.Column("offersCount", "INTEGER", true, 0, "0", 1))
                val _foreignKeysMetaCategory: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
                val _indicesMetaCategory: MutableSet<TableInfo.Index> = LinkedHashSet()
                val _infoMetaCategory: TableInfo = TableInfo("meta_category", _columnsMetaCategory,
                    _foreignKeysMetaCategory, _indicesMetaCategory)
                val _existingMetaCategory: TableInfo = TableInfo.read(connection, "meta_category")
                // Returning here means meta_categories_title is not checked when meta_category
                // already differs.
                if (!_infoMetaCategory.equals(_existingMetaCategory)) {
                    return RoomOpenDelegate.ValidationResult(false,
                        "meta_category(ru.sylalio.lanmenix.core.db.meta.models.MetaCategoryDbModel).\n Expected:\n" +
                            _infoMetaCategory + "\n Found:\n" + _existingMetaCategory)
                }
                val _columnsMetaCategoriesTitle: MutableMap<String, TableInfo.Column> = LinkedHashMap()
                // The default is null because this column's create statement has no DEFAULT
                // clause.
                _columnsMetaCategoriesTitle.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                _columnsMetaCategoriesTitle.put("title", TableInfo.Column("title", "TEXT", false, 0, "''", 1))
                val _foreignKeysMetaCategoriesTitle: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
                val _indicesMetaCategoriesTitle: MutableSet<TableInfo.Index> = LinkedHashSet()
                val _infoMetaCategoriesTitle: TableInfo = TableInfo("meta_categories_title", _columnsMetaCategoriesTitle, _foreignKeysMetaCategoriesTitle, _indicesMetaCategoriesTitle)
                val _existingMetaCategoriesTitle: TableInfo = TableInfo.read(connection, "meta_categories_title")
                if (!_infoMetaCategoriesTitle.equals(_existingMetaCategoriesTitle)) {
                    return RoomOpenDelegate.ValidationResult(false,
                        "meta_categories_title(ru.sylalio.lanmenix.core.db.meta.models.MetaCategoriesTitleDbModel).\n Expected:\n" +
                            _infoMetaCategoriesTitle + "\n Found:\n" + _existingMetaCategoriesTitle)
                }
                // Both tables matched their expected layout.
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        // Both maps are empty, so no FTS shadow tables or views are tracked.
        val _shadowTablesMap: MutableMap<String, String> = LinkedHashMap()
        val _viewTables: MutableMap<String, Set<String>> = LinkedHashMap()
        // Writes to these two named tables trigger invalidation notifications.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables,
            "meta_category", "meta_categories_title")
    }

  public override fun clearAllTables() {
    // The flag passed is false, and neither table declares foreign keys.
    super.performClear(false, "meta_category", "meta_categories_title")
  }

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        // The returned set is empty, so this database requires no AutoMigrationSpec classes.
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = LinkedHashSet()
        return _autoMigrationSpecsSet
    }

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
            List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        // This is the only migration returned.
        _autoMigrations.add(MetaCategoryMigration1To2())
        return _autoMigrations
    }

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = LinkedHashMap()
        // Converters needed by MetaDao are taken from MetaCategoryDao.getRequiredConverters().
        _typeConvertersMap.put(MetaDao::class, MetaCategoryDao.getRequiredConverters())
        return _typeConvertersMap
    }
}
