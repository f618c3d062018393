/*
 * Implements the promo code Room database at schema version 3, with two tables:
 * personal_promo_code and promo. When Room opens the file it uses the delegate from
 * createOpenDelegate. A new database gets both tables from createAllTables. An older one first
 * loses its FTS sync triggers, then runs the two migrations from createAutoMigrations.
 * onValidateSchema then compares the live tables with the expected columns. Both tables feed one
 * invalidation tracker, and one PromoDaoImpl is created lazily and shared by every caller of
 * getPromocodeDao.
 */
package ru.sylalio.lanmenix.core.db.promocode

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass
import promodb.PromoDao
import promo5.PromoMigration1To2
import promo5.PromoMigration2To3

internal class PromocodeDatabase_Impl : PromocodeDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so only one PromoDaoImpl is built, on the first
   * getPromocodeDao call. It receives this database and is reused after that.
   */
  private val promocodeDaoHolder: Lazy<PromoDaoImpl> = lazy {
    PromoDaoImpl(this)
  }

  /**
   * Builds a new list on each call, holding a PromoMigration1To2 followed by a PromoMigration2To3.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val migrations = mutableListOf<Migration>()
    migrations.add(PromoMigration1To2())
    migrations.add(PromoMigration2To3())
    return migrations
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first hash is the same string that createAllTables writes into room_master_table. Room
    // compares the stored value with this one on open, so the two must stay identical whenever the
    // schema changes.
    val _openDelegate = object : RoomOpenDelegate(3, "45ed0df2b0e47e947eecb9e89f838a8c", "105d3a19abe787e8ebd7b6581544abb6") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // code is the TEXT primary key. Every column has a default, isViewed defaults to 1 rather
        // than 0, and only amount and type may be null. The column list in onValidateSchema must
        // mirror this statement exactly, or validation fails on open.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `personal_promo_code` (`code` TEXT NOT NULL DEFAULT '', `id` INTEGER NOT NULL DEFAULT 0, `status` TEXT NOT NULL DEFAULT '', `title` TEXT NOT NULL DEFAULT '', `description` TEXT NOT NULL DEFAULT '', `dateFrom` TEXT NOT NULL DEFAULT '', `dateTo` TEXT NOT NULL DEFAULT '', `used` INTEGER NOT NULL DEFAULT 0, `usedDate` TEXT NOT NULL DEFAULT '', `discount` REAL NOT NULL DEFAULT 0.0, `imageIndex` INTEGER NOT NULL DEFAULT 0, `isViewed` INTEGER NOT NULL DEFAULT 1, `loadTimestamp` INTEGER NOT NULL DEFAULT 0, `badgeText` TEXT NOT NULL DEFAULT '', `amount` INTEGER DEFAULT 0, `type` TEXT DEFAULT '', PRIMARY KEY(`code`))")
        // Only showActivityPeriod has a default (0). Every other column is NOT NULL with no
        // default, so each insert must supply all of them.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `promo` (`id` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `shortTitle` TEXT NOT NULL, `bannerUrl` TEXT NOT NULL, `detailImgUrl` TEXT NOT NULL, `startDate` TEXT NOT NULL, `endDate` TEXT NOT NULL, `actionUrl` TEXT NOT NULL, `siteUrl` TEXT NOT NULL, `showActivityPeriod` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single row under the fixed id, so running this again
        // overwrites the hash instead of failing on the primary key.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '45ed0df2b0e47e947eecb9e89f838a8c')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Drops only the two entity tables. room_master_table is left in place.
        connection.execSQL("DROP TABLE IF EXISTS `personal_promo_code`")
        connection.execSQL("DROP TABLE IF EXISTS `promo`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Registers the two tracked tables on this connection so observers are notified when their
        // rows change.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes Room's FTS content-sync triggers before any migration runs.
        dropFtsSyncTriggers(connection)
      }

      // Compares the expected schema of each table with the one found in the database
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // Each TableInfo.Column gets the name, SQL type, not-null flag, primary key position (0
        // means not part of the key) and default text. For example, code is TEXT, not null, key
        // position 1, default ''.
        val _columnsPersonalPromoCode: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPersonalPromoCode.put("code", TableInfo.Column("code", "TEXT", true, 1, "''", 1))
        _columnsPersonalPromoCode.put("id", TableInfo.Column("id", "INTEGER", true, 0, "0", 1))
        _columnsPersonalPromoCode.put("status", TableInfo.Column("status", "TEXT", true, 0, "''", 1))
        _columnsPersonalPromoCode.put("title", TableInfo.Column("title", "TEXT", true, 0, "''", 1))
        _columnsPersonalPromoCode.put("description", TableInfo.Column("description", "TEXT", true, 0, "''", 1))
        _columnsPersonalPromoCode.put("dateFrom", TableInfo.Column("dateFrom", "TEXT", true, 0, "''", 1))
        _columnsPersonalPromoCode.put("dateTo", TableInfo.Column("dateTo", "TEXT", true, 0, "''", 1))
        _columnsPersonalPromoCode.put("used", TableInfo.Column("used", "INTEGER", true, 0, "0", 1))
        _columnsPersonalPromoCode.put("usedDate", TableInfo.Column("usedDate", "TEXT", true, 0, "''", 1))
        _columnsPersonalPromoCode.put("discount", TableInfo.Column("discount", "REAL", true, 0, "0.0", 1))
        _columnsPersonalPromoCode.put("imageIndex", TableInfo.Column("imageIndex", "INTEGER", true, 0, "0", 1))
        _columnsPersonalPromoCode.put("isViewed", TableInfo.Column("isViewed", "INTEGER", true, 0, "1", 1))
        _columnsPersonalPromoCode.put("loadTimestamp", TableInfo.Column("loadTimestamp", "INTEGER", true, 0, "0", 1))
        _columnsPersonalPromoCode.put("badgeText", TableInfo.Column("badgeText", "TEXT", true, 0, "''", 1))
        // amount and type pass false for not-null, matching the two nullable columns in the CREATE
        // statement.
        _columnsPersonalPromoCode.put("amount", TableInfo.Column("amount", "INTEGER", false, 0, "0", 1))
        _columnsPersonalPromoCode.put("type", TableInfo.Column("type", "TEXT", false, 0, "''", 1))
        val _foreignKeysPersonalPromoCode: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPersonalPromoCode: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPersonalPromoCode: TableInfo = TableInfo("personal_promo_code", _columnsPersonalPromoCode, _foreignKeysPersonalPromoCode, _indicesPersonalPromoCode)
        // Reads the columns, foreign keys and indices that actually exist in the file. If any part
        // differs, the method returns early with both layouts in the message, and the promo table
        // is never checked.
        val _existingPersonalPromoCode: TableInfo = TableInfo.read(connection, "personal_promo_code")
        if (!_infoPersonalPromoCode.equals(_existingPersonalPromoCode)) {
          return RoomOpenDelegate.ValidationResult(false, "personal_promo_code(ru.sylalio.lanmenix.core.db.promocode.models.PersonalPromoCodeDbModel).\n Expected:\n${_infoPersonalPromoCode}\n Found:\n${_existingPersonalPromoCode}")
        }
        val _columnsPromo: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The default is null for every promo column except showActivityPeriod, which expects "0",
        // matching the CREATE statement.
        _columnsPromo.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsPromo.put("sort", TableInfo.Column("sort", "INTEGER", true, 0, null, 1))
        _columnsPromo.put("isActive", TableInfo.Column("isActive", "INTEGER", true, 0, null, 1))
        _columnsPromo.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsPromo.put("description", TableInfo.Column("description", "TEXT", true, 0, null, 1))
        _columnsPromo.put("shortTitle", TableInfo.Column("shortTitle", "TEXT", true, 0, null, 1))
        _columnsPromo.put("bannerUrl", TableInfo.Column("bannerUrl", "TEXT", true, 0, null, 1))
        _columnsPromo.put("detailImgUrl", TableInfo.Column("detailImgUrl", "TEXT", true, 0, null, 1))
        _columnsPromo.put("startDate", TableInfo.Column("startDate", "TEXT", true, 0, null, 1))
        _columnsPromo.put("endDate", TableInfo.Column("endDate", "TEXT", true, 0, null, 1))
        _columnsPromo.put("actionUrl", TableInfo.Column("actionUrl", "TEXT", true, 0, null, 1))
        _columnsPromo.put("siteUrl", TableInfo.Column("siteUrl", "TEXT", true, 0, null, 1))
        _columnsPromo.put("showActivityPeriod", TableInfo.Column("showActivityPeriod", "INTEGER", true, 0, "0", 1))
        val _foreignKeysPromo: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPromo: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPromo: TableInfo = TableInfo("promo", _columnsPromo, _foreignKeysPromo, _indicesPromo)
        // Same read-and-compare step as above, for the promo table.
        val _existingPromo: TableInfo = TableInfo.read(connection, "promo")
        if (!_infoPromo.equals(_existingPromo)) {
          return RoomOpenDelegate.ValidationResult(false, "promo(ru.sylalio.lanmenix.core.db.promocode.models.PromoDbModel).\n Expected:\n${_infoPromo}\n Found:\n${_existingPromo}")
        }
        // Both tables matched, so the database is accepted with no error message.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // There are no shadow tables or views, so the tracker watches only the two named tables.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "personal_promo_code", "promo")
  }

  public override fun clearAllTables() {
    // Deletes the rows of both tables. The false flag is consistent with the empty foreign-key
    // sets declared in onValidateSchema.
    super.performClear(false, "personal_promo_code", "promo")
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    // Returns an empty set, so Room requires no AutoMigrationSpec instances for the migrations
    // above.
    return _autoMigrationSpecsSet
  }

  // Type converters that each DAO needs from the database
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // PromoDao is the only key. Its converter list comes entirely from
    // PromoDaoImpl.getRequiredConverters.
    _typeConvertersMap.put(PromoDao::class, PromoDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  override fun getPromocodeDao(): PromoDao {
    // Each call returns the same lazily created instance.
    return promocodeDaoHolder.value
  }
}
