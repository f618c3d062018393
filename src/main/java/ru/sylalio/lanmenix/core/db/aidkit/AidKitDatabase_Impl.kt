/*
 * Implements AidKitDatabase for Room. It creates the single aid_kit table plus Room's master table
 * holding the schema identity hash. Each time the database opens, it checks that the stored table
 * matches the expected columns. Room calls the open delegate, the invalidation tracker and the
 * converter and migration hooks while building the database. The schema is version 1 with no
 * auto-migrations, clearAllTables empties only aid_kit, and the DAO is created once on first use.
 */
package ru.sylalio.lanmenix.core.db.aidkit

import aidkit.repo.AidKitDao
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

public class AidKitDatabase_Impl : AidKitDatabase() {
  /**
   * The DAO is built by lazy on the first aidKitDao() call and reused after that. The default
   * synchronized lazy means concurrent first calls still get one instance.
   */
  private val _aidKitDao: Lazy<AidKitDao> = lazy {
    AidKitDaoImpl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The schema version is 1, followed by the identity hash and legacy hash that Room compares
    // against the hash stored in the database to detect a schema change.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "c7e4271eecfe1ad9d6827599edb58fed", "5d8cc232f6284056767ba2492c3f0fa2") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // The defaults and NOT NULL flags here must match the TableInfo columns in
        // onValidateSchema, or a freshly created table fails validation. Only name and picture may
        // be null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `aid_kit` (`id` INTEGER NOT NULL DEFAULT -1, `name` TEXT DEFAULT '', `picture` TEXT DEFAULT '', `price` REAL NOT NULL DEFAULT 0.0, `oldPrice` REAL NOT NULL DEFAULT 0.0, `discount` INTEGER NOT NULL DEFAULT 0, `parentId` INTEGER NOT NULL DEFAULT 0, `offersCount` INTEGER NOT NULL DEFAULT 0, `sort` INTEGER NOT NULL DEFAULT 0, `timestamp` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed id keeps exactly one row, so running this again overwrites
        // the hash instead of adding rows.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c7e4271eecfe1ad9d6827599edb58fed')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `aid_kit`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Registering the tracker on this connection is what lets observers of aid_kit be notified
        // after writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Room drops full-text-search sync triggers before any migration runs; this database
        // declares no shadow tables.
        dropFtsSyncTriggers(connection)
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // Each Column takes its name, type, notNull flag, primary-key position and default value.
        // For example, id is INTEGER, NOT NULL, first in the primary key, with default -1, while
        // the other columns have position 0.
        val _columnsAidKit: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
        _columnsAidKit.put("id", TableInfo.Column("id", "INTEGER", true, 1, "-1",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAidKit.put("name", TableInfo.Column("name", "TEXT", false, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAidKit.put("picture", TableInfo.Column("picture", "TEXT", false, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAidKit.put("price", TableInfo.Column("price", "REAL", true, 0, "0.0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAidKit.put("oldPrice", TableInfo.Column("oldPrice", "REAL", true, 0, "0.0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAidKit.put("discount", TableInfo.Column("discount", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAidKit.put("parentId", TableInfo.Column("parentId", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAidKit.put("offersCount", TableInfo.Column("offersCount", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAidKit.put("sort", TableInfo.Column("sort", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAidKit.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAidKit: MutableSet<TableInfo.ForeignKey> =
            mutableSetOf<TableInfo.ForeignKey>()
        val _indicesAidKit: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        val _infoAidKit: TableInfo = TableInfo("aid_kit", _columnsAidKit, _foreignKeysAidKit,
            _indicesAidKit)
        val _existingAidKit: TableInfo = TableInfo.read(connection, "aid_kit")
        // TableInfo equality compares columns, foreign keys and indices. Any difference, such as a
        // missing timestamp column or a changed default, returns a failed result whose message
        // shows the expected schema followed by the one found.
        if (!_infoAidKit.equals(_existingAidKit)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |aid_kit(ru.sylalio.lanmenix.core.db.aidkit.models.AidKitDbModel).
              | Expected:
              |""".trimMargin() + _infoAidKit + """
              |
              | Found:
              |""".trimMargin() + _existingAidKit)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf<String, String>()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf<String, Set<String>>()
    // Only aid_kit is tracked, with empty shadow-table and view maps.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "aid_kit")
  }

  public override fun clearAllTables() {
    // The false flag matches the empty foreign-key set in the schema, and only aid_kit is emptied.
    super.performClear(false, "aid_kit")
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    // The list is always empty, so Room adds no automatic migration steps.
    val autoMigrations: MutableList<Migration> = mutableListOf()
    return autoMigrations
  }

  protected override
      fun getRequiredTypeConverterClasses(): Map<KClass<out Any>, List<KClass<out Any>>> {
    val _typeConvertersMap: MutableMap<KClass<out Any>, List<KClass<out Any>>> =
        mutableMapOf<KClass<out Any>, List<KClass<out Any>>>()
    // The converters AidKitDao needs are listed by AidKitDaoImpl, and Room checks that they are
    // supplied when it builds the database.
    _typeConvertersMap.put(AidKitDao::class, AidKitDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses():
      Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> =
        mutableSetOf<KClass<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * Each call returns the single DAO instance held in _aidKitDao.
   */
  public override fun aidKitDao(): AidKitDao = _aidKitDao.value
}
