/*
 * Backs RegionDatabase with a concrete Room database over three tables: region, address and
 * notify_offer_available. Room opens the file through the delegate from createOpenDelegate, which
 * creates the tables on a fresh file, checks each table on disk against an expected column list,
 * and hands each opened connection to the invalidation tracker. The tracker in
 * createInvalidationTracker and clearAllTables name the same three tables. Adding or renaming a
 * table therefore means editing createAllTables, dropAllTables, onValidateSchema, the tracker list
 * and the clear list together. The DAO is built once per database instance and handed out by
 * getRegionDao.
 */
package ru.sylalio.lanmenix.core.db.region

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column
import androidx.room.util.TableInfo.ForeignKey
import androidx.room.util.TableInfo.Index
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass
import regiondb.RegionDao
import app.region.db.RegionMigration1
import app.region.db.RegionMigration2

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
public class RegionDatabase_Impl : RegionDatabase() {
  /**
   * Defers building the DAO until the first getRegionDao call. The default lazy mode synchronizes
   * that first creation, so every caller on this instance receives the same RegionDaoImpl, bound
   * to this database.
   */
  private val regionDaoLazy: Lazy<RegionDao> = lazy {
    RegionDaoImpl(this)
  }


  @Suppress(names = ["LongMethod"])
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Schema version 3 and the identity hash that Room compares with the value stored in
    // room_master_table on open. The hash written in createAllTables must stay equal to the second
    // argument here, or an existing file will not be accepted as this schema.
    val openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(3, "4dcda2f76188e0ffea0e1b921a1bc640",
            "ca389ed37a1250c1f19575d258f0f7e8") {
      override fun createAllTables(connection: SQLiteConnection) {
        // Every column has a DEFAULT, so an insert that leaves a column out still satisfies NOT
        // NULL. The last seven flags are nullable INTEGER columns defaulting to 0. Each
        // definition, including the default text, must match its Column entry in onValidateSchema,
        // or validation reports a mismatch.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `region` (`id` INTEGER NOT NULL DEFAULT 0, `name` TEXT NOT NULL DEFAULT '', `region` TEXT NOT NULL DEFAULT '', `isActive` INTEGER NOT NULL DEFAULT 0, `isChatAvailable` INTEGER NOT NULL DEFAULT 0, `freeDeliveryFrom` REAL NOT NULL DEFAULT -1.0, `latitude` REAL NOT NULL DEFAULT 0.0, `longitude` REAL NOT NULL DEFAULT 0.0, `phone` TEXT NOT NULL DEFAULT '', `license` TEXT NOT NULL DEFAULT 'Сервис продажи и доставки осуществляет\\nООО «Ромашка»\\nЛицензия: № ЛО-00-00-000000 от 23 мая 2019 г.\\nОГРН: 0000000000000', `code` TEXT NOT NULL DEFAULT '', `serviceFee` REAL NOT NULL DEFAULT 0.0, `isVirtual` INTEGER NOT NULL DEFAULT 0, `isPickup` INTEGER DEFAULT 0, `isDelivery` INTEGER DEFAULT 0, `isBonusesProgram` INTEGER DEFAULT 0, `allHours` INTEGER DEFAULT 0, `isUserCardsAvailable` INTEGER DEFAULT 0, `isInstallmentAvailableInRegion` INTEGER DEFAULT 0, `isNewGate` INTEGER DEFAULT 0, PRIMARY KEY(`id`))")
        // Both id and regionId default to -1 rather than 0. No foreign key ties regionId to
        // region, so SQLite does not stop an address from pointing at a missing region.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `address` (`id` INTEGER NOT NULL DEFAULT -1, `lastDeliveryDate` INTEGER NOT NULL DEFAULT 0, `regionId` INTEGER NOT NULL DEFAULT -1, `latitude` REAL NOT NULL DEFAULT 0.0, `longitude` REAL NOT NULL DEFAULT 0.0, `address` TEXT NOT NULL DEFAULT '', `apartment` TEXT NOT NULL DEFAULT '', `floor` TEXT NOT NULL DEFAULT '', `entrance` TEXT NOT NULL DEFAULT '', `entranceCode` TEXT NOT NULL DEFAULT '', `comment` TEXT NOT NULL DEFAULT '', `addressCountry` TEXT NOT NULL DEFAULT '', `addressCity` TEXT NOT NULL DEFAULT '', `addressStreet` TEXT NOT NULL DEFAULT '', `addressHouse` TEXT NOT NULL DEFAULT '', `name` TEXT NOT NULL DEFAULT '', `fastDelivery` INTEGER NOT NULL DEFAULT 0, `timestamp` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))")
        // Keyed by the text ean, so inserting the same ean twice violates the primary key unless
        // the insert uses a conflict strategy.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `notify_offer_available` (`ean` TEXT NOT NULL DEFAULT '', `timestamp` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`ean`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The hash sits under the fixed row id 42. INSERT OR REPLACE keeps a single row even when
        // createAllTables runs again after the tables are dropped.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4dcda2f76188e0ffea0e1b921a1bc640')")
      }

      // Drops only the three entity tables and leaves room_master_table alone; its hash is
      // overwritten when createAllTables runs again.
      override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `region`")
        connection.execSQL("DROP TABLE IF EXISTS `address`")
        connection.execSQL("DROP TABLE IF EXISTS `notify_offer_available`")
      }

      override fun onCreate(connection: SQLiteConnection) {
      }

      override fun onOpen(connection: SQLiteConnection) {
        // Hands the opened connection to the invalidation tracker so it can watch the tables
        // listed in createInvalidationTracker; without this, observers of those tables would not
        // learn about writes.
        internalInitInvalidationTracker(connection)
      }

      override fun onPreMigrate(connection: SQLiteConnection) {
        // Runs before any migration step, so FTS sync triggers are removed before migrations
        // rewrite tables.
        dropFtsSyncTriggers(connection)
      }

      override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks the tables in a fixed order and returns at the first mismatch, so a broken region
      // table hides any problem in address or notify_offer_available. The message names the table,
      // its model class, and the expected and found TableInfo.
      override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val columnsRegion: MutableMap<String, Column> = LinkedHashMap<String, Column>()
        // The Column arguments are name, type affinity, NOT NULL, position in the primary key (1
        // for the key column, 0 otherwise), default value as SQL text, and where the info came
        // from.
        columnsRegion.put("id", Column("id", "INTEGER", true, 1, "0", TableInfo.CREATED_FROM_ENTITY))
        columnsRegion.put("name", Column("name", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        columnsRegion.put("region", Column("region", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        columnsRegion.put("isActive", Column("isActive", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        columnsRegion.put("isChatAvailable", Column("isChatAvailable", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        // The default is the literal text -1.0, matching the DEFAULT clause in createAllTables;
        // changing one without the other makes the comparison fail.
        columnsRegion.put("freeDeliveryFrom", Column("freeDeliveryFrom", "REAL", true, 0, "-1.0", TableInfo.CREATED_FROM_ENTITY))
        columnsRegion.put("latitude", Column("latitude", "REAL", true, 0, "0.0", TableInfo.CREATED_FROM_ENTITY))
        columnsRegion.put("longitude", Column("longitude", "REAL", true, 0, "0.0", TableInfo.CREATED_FROM_ENTITY))
        columnsRegion.put("phone", Column("phone", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        columnsRegion.put("license", Column("license", "TEXT", true, 0, "'Сервис продажи и доставки осуществляет\\nООО «Ромашка»\\nЛицензия: № ЛО-00-00-000000 от 23 мая 2019 г.\\nОГРН: 0000000000000'", TableInfo.CREATED_FROM_ENTITY))
        columnsRegion.put("code", Column("code", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        columnsRegion.put("serviceFee", Column("serviceFee", "REAL", true, 0, "0.0", TableInfo.CREATED_FROM_ENTITY))
        columnsRegion.put("isVirtual", Column("isVirtual", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        // notNull is false from here to isNewGate, matching the seven flag columns created without
        // NOT NULL. A migration that adds them as NOT NULL would fail this check.
        columnsRegion.put("isPickup", Column("isPickup", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        columnsRegion.put("isDelivery", Column("isDelivery", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        columnsRegion.put("isBonusesProgram", Column("isBonusesProgram", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        columnsRegion.put("allHours", Column("allHours", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        columnsRegion.put("isUserCardsAvailable", Column("isUserCardsAvailable", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        columnsRegion.put("isInstallmentAvailableInRegion", Column("isInstallmentAvailableInRegion", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        columnsRegion.put("isNewGate", Column("isNewGate", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        val foreignKeysRegion: MutableSet<ForeignKey> = LinkedHashSet<ForeignKey>()
        val indicesRegion: MutableSet<Index> = LinkedHashSet<Index>()
        val expectedRegion: TableInfo = TableInfo("region", columnsRegion, foreignKeysRegion, indicesRegion)
        // Reads the live columns, foreign keys and indices of region from the open connection.
        // Example: if an older file lacks isNewGate, found has one column fewer, equals returns
        // false, and the open fails with the message below.
        val foundRegion: TableInfo = TableInfo.read(connection, "region")
        // Equality covers columns, foreign keys and indices, so an extra index on disk also counts
        // as a mismatch.
        if (!expectedRegion.equals(foundRegion)) {
          return RoomOpenDelegate.ValidationResult(false, ("region(ru.sylalio.lanmenix.core.db.region.model.RegionDbModel).\n"
              + " Expected:\n" + expectedRegion + "\n"
              + " Found:\n" + foundRegion))
        }
        val columnsAddress: MutableMap<String, Column> = LinkedHashMap<String, Column>()
        // This id defaults to -1, unlike region.id, which defaults to 0.
        columnsAddress.put("id", Column("id", "INTEGER", true, 1, "-1", TableInfo.CREATED_FROM_ENTITY))
        columnsAddress.put("lastDeliveryDate", Column("lastDeliveryDate", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        columnsAddress.put("regionId", Column("regionId", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
        columnsAddress.put("latitude", Column("latitude", "REAL", true, 0, "0.0", TableInfo.CREATED_FROM_ENTITY))
        columnsAddress.put("longitude", Column("longitude", "REAL", true, 0, "0.0", TableInfo.CREATED_FROM_ENTITY))
        columnsAddress.put("address", Column("address", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        columnsAddress.put("apartment", Column("apartment", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        columnsAddress.put("floor", Column("floor", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        columnsAddress.put("entrance", Column("entrance", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        columnsAddress.put("entranceCode", Column("entranceCode", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        columnsAddress.put("comment", Column("comment", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        columnsAddress.put("addressCountry", Column("addressCountry", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        columnsAddress.put("addressCity", Column("addressCity", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        columnsAddress.put("addressStreet", Column("addressStreet", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        columnsAddress.put("addressHouse", Column("addressHouse", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        columnsAddress.put("name", Column("name", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        columnsAddress.put("fastDelivery", Column("fastDelivery", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        columnsAddress.put("timestamp", Column("timestamp", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        val foreignKeysAddress: MutableSet<ForeignKey> = LinkedHashSet<ForeignKey>()
        val indicesAddress: MutableSet<Index> = LinkedHashSet<Index>()
        val expectedAddress: TableInfo = TableInfo("address", columnsAddress, foreignKeysAddress, indicesAddress)
        val foundAddress: TableInfo = TableInfo.read(connection, "address")
        if (!expectedAddress.equals(foundAddress)) {
          return RoomOpenDelegate.ValidationResult(false, ("address(ru.sylalio.lanmenix.core.db.region.model.AddressDbModel).\n"
              + " Expected:\n" + expectedAddress + "\n"
              + " Found:\n" + foundAddress))
        }
        val columnsNotify: MutableMap<String, Column> = LinkedHashMap<String, Column>()
        // ean is the text primary key, position 1.
        columnsNotify.put("ean", Column("ean", "TEXT", true, 1, "''", TableInfo.CREATED_FROM_ENTITY))
        columnsNotify.put("timestamp", Column("timestamp", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        val foreignKeysNotify: MutableSet<ForeignKey> = LinkedHashSet<ForeignKey>()
        val indicesNotify: MutableSet<Index> = LinkedHashSet<Index>()
        val expectedNotify: TableInfo = TableInfo("notify_offer_available", columnsNotify, foreignKeysNotify,
            indicesNotify)
        val foundNotify: TableInfo = TableInfo.read(connection, "notify_offer_available")
        if (!expectedNotify.equals(foundNotify)) {
          return RoomOpenDelegate.ValidationResult(false, ("notify_offer_available(ru.sylalio.lanmenix.core.db.region.model.migration.NotifyOfferAvailable).\n"
              + " Expected:\n" + expectedNotify + "\n"
              + " Found:\n" + foundNotify))
        }
        // Reached only when all three tables match.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return openDelegate
  }

  /**
   * Ignores the supplied spec map and returns the two migrations in this order. Room picks a
   * migration by its start and end versions, not by its place in the list.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): MutableList<Migration> {
    val migrations: MutableList<Migration> = ArrayList<Migration>()
    migrations.add(RegionMigration1())
    migrations.add(RegionMigration2())
    return migrations
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // With both maps empty, the tracker maps no shadow tables or views and watches the three named
    // tables directly.
    val shadowTablesMap: MutableMap<String, String> = LinkedHashMap<String, String>()
    val viewTablesMap: MutableMap<String, Set<String>> = LinkedHashMap<String, Set<String>>()
    return InvalidationTracker(this, shadowTablesMap, viewTablesMap, "region", "address",
        "notify_offer_available")
  }

  public override fun clearAllTables() {
    // Passing false tells performClear there are no foreign keys to handle. Every row in the three
    // tables is deleted, but the tables remain.
    super.performClear(false, "region", "address", "notify_offer_available")
  }

  public override fun getRequiredAutoMigrationSpecClasses(): MutableSet<KClass<out AutoMigrationSpec>> {
    // Returned empty, so no AutoMigrationSpec has to be supplied when building this database.
    val requiredAutoMigrationSpecs: MutableSet<KClass<out AutoMigrationSpec>> = LinkedHashSet<KClass<out AutoMigrationSpec>>()
    return requiredAutoMigrationSpecs
  }

  protected override fun getRequiredTypeConverterClasses(): MutableMap<KClass<*>, List<KClass<*>>> {
    val daoMap: MutableMap<KClass<*>, List<KClass<*>>> = LinkedHashMap<KClass<*>, List<KClass<*>>>()
    // Registers RegionDao with the list from RegionDaoImpl.getEmptyList as its required type
    // converter classes.
    daoMap.put(RegionDao::class, RegionDaoImpl.getEmptyList())
    return daoMap
  }

  /**
   * Every call returns the one DAO held by regionDaoLazy.
   */
  public override fun getRegionDao(): RegionDao = regionDaoLazy.value
}
