/*
 * Defines the version-6 schema of the order database and how Room opens it. createOpenDelegate
 * returns a RoomOpenDelegate: its createAllTables builds four tables on a fresh file, and its
 * onValidateSchema checks each table against the expected layout after the migrations from
 * createAutoMigrations have run. The same four table names recur in createAllTables,
 * dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables, so adding or
 * renaming a table means changing all five. orderDao hands out one shared OrderHistoryDaoImpl,
 * built lazily on first use, and getRequiredTypeConverterClasses tells Room which converters that
 * DAO needs.
 */
package ru.sylalio.lanmenix.core.db.order

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass
import app.order.repo2.Migration1To2
import app.order.repo2.Migration2To3
import app.order.repo2.Migration3To4
import app.order.repo2.Migration4To5
import app.order.repo2.Migration5To6
import app.order.repo2.OrderDao

class OrderDatabase_Impl : OrderDatabase() {
  /**
   * Built on the first orderDao call and reused afterwards; lazy's default synchronized mode means
   * concurrent first calls still get a single instance.
   */
  private val _orderDao: Lazy<OrderDao> = lazy {
    OrderHistoryDaoImpl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first argument is the schema version, 6. The second is the identity hash, which must
    // equal the one written to room_master_table in createAllTables, because Room compares the
    // stored hash with it on open to detect a schema that changed without a version bump. The
    // third is Room's legacy-format hash, also accepted in that comparison.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(6,
        "6149998bd199bb5bda3b3058e9941ea5", "803227935711f3b4adcdf1c11df8d6ec") {
      // Runs when the file has no schema yet, and again after dropAllTables when Room resets the
      // file; the statements use IF NOT EXISTS or INSERT OR REPLACE, so they do not fail on tables
      // or a hash row that already exist.
      override fun createAllTables(connection: SQLiteConnection) {
        // Columns with a prefix such as status_extended_, recipient_, delivery_order_ or
        // pickup_order_ are nullable, so a missing nested value is stored as null rather than as
        // its default. The garlavik_ columns are NOT NULL and always hold a value.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `order_history` (`id` INTEGER NOT NULL DEFAULT 0, `price` REAL NOT NULL DEFAULT 0.0, `deliveryPrice` REAL NOT NULL DEFAULT 0.0, `date` INTEGER NOT NULL DEFAULT 0, `statusUpdated` INTEGER, `source` TEXT NOT NULL DEFAULT '', `deliveryType` TEXT NOT NULL DEFAULT '', `discount` REAL NOT NULL DEFAULT 0.0, `bonusPoint` INTEGER NOT NULL DEFAULT 0, `userName` TEXT DEFAULT '', `isRefund` INTEGER NOT NULL DEFAULT 0, `paymentType` TEXT NOT NULL DEFAULT '', `paidSum` REAL NOT NULL DEFAULT 0.0, `timestamp` INTEGER NOT NULL DEFAULT 0, `isEvaluated` INTEGER NOT NULL DEFAULT 0, `evaluationRefusedOnMainScreen` INTEGER NOT NULL DEFAULT 0, `isOnlinePaymentOnly` INTEGER NOT NULL DEFAULT 0, `markFeedback` INTEGER, `codeGetOrder` TEXT, `status_extended_id` INTEGER DEFAULT 0, `status_extended_title` TEXT DEFAULT '', `status_extended_description` TEXT DEFAULT '', `status_extended_code` TEXT DEFAULT '', `status_extended_position` INTEGER DEFAULT -1, `status_extended_updated` INTEGER DEFAULT 0, `recipient_recipientName` TEXT DEFAULT '', `recipient_recipientPhone` TEXT DEFAULT '', `delivery_order_address` TEXT DEFAULT '', `delivery_order_isContactless` INTEGER DEFAULT 0, `delivery_order_from` TEXT DEFAULT '', `delivery_order_to` TEXT DEFAULT '', `delivery_order_price` REAL DEFAULT 0.0, `pickup_order_id` INTEGER DEFAULT -1, `pickup_order_pointId` INTEGER DEFAULT 0, `pickup_order_cashOnly` INTEGER DEFAULT 0, `pickup_order_date` TEXT DEFAULT '', `garlavik_earn` REAL NOT NULL DEFAULT 0.0, `garlavik_withdraw` REAL NOT NULL DEFAULT 0.0, PRIMARY KEY(`id`))")
        // order_history_id is an ordinary column with no FOREIGN KEY, so the database neither ties
        // these rows to order_history nor removes them with it; shelfLife defaults to 5 and
        // regionId to -1 when an insert omits them.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `pick_up_point` (`id` INTEGER NOT NULL DEFAULT 0, `order_history_id` INTEGER NOT NULL DEFAULT 0, `latitude` REAL NOT NULL DEFAULT 0.0, `longitude` REAL NOT NULL DEFAULT 0.0, `address` TEXT NOT NULL DEFAULT '', `info` TEXT NOT NULL DEFAULT '', `name` TEXT NOT NULL DEFAULT '', `phone` TEXT NOT NULL DEFAULT '', `timeSchedule` TEXT NOT NULL DEFAULT '', `isPartner` INTEGER NOT NULL DEFAULT 0, `cashOnly` INTEGER NOT NULL DEFAULT 0, `timestamp` INTEGER NOT NULL DEFAULT 0, `isOnlyForOrdersHistory` INTEGER NOT NULL DEFAULT 0, `isOnlinePaymentAvailable` INTEGER NOT NULL DEFAULT 0, `shelfLife` INTEGER NOT NULL DEFAULT 5, `regionId` INTEGER NOT NULL DEFAULT -1, `chargeServiceFee` REAL NOT NULL DEFAULT 0.0, `metro_name` TEXT DEFAULT '', `metro_color` TEXT DEFAULT '', `counterparty_name` TEXT DEFAULT '', `counterparty_inn` TEXT DEFAULT '', `counterparty_kpp` TEXT DEFAULT '', `counterparty_ogrn` TEXT DEFAULT '', `counterparty_address` TEXT DEFAULT '', PRIMARY KEY(`id`))")
        // The key is bonus_earn_withdraw_id, and order_history_id is not unique, so several rows
        // may carry the same order_history_id; every column is NOT NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `bonus_earn_withdraw` (`bonus_earn_withdraw_id` INTEGER NOT NULL DEFAULT 0, `order_history_id` INTEGER NOT NULL DEFAULT 0, `earn` REAL NOT NULL DEFAULT 0.0, `withdraw` REAL NOT NULL DEFAULT 0.0, `canWithdraw` INTEGER NOT NULL DEFAULT 0, `reasonNotWithdraw` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`bonus_earn_withdraw_id`))")
        // Keyed by the TEXT column order_item_unique_str_id rather than by the INTEGER id, so two
        // rows may share the same id as long as their unique string ids differ.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `order_item` (`order_item_unique_str_id` TEXT NOT NULL DEFAULT '', `order_history_id` INTEGER NOT NULL DEFAULT 0, `id` INTEGER NOT NULL DEFAULT 0, `name` TEXT NOT NULL DEFAULT '', `amount` INTEGER NOT NULL DEFAULT 0, `price` REAL NOT NULL DEFAULT 0.0, `vendor` TEXT NOT NULL DEFAULT '', `picture` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`order_item_unique_str_id`))")
        // room_master_table keeps the identity hash on one fixed row. INSERT OR REPLACE overwrites
        // that row instead of adding a second one, and the value must stay equal to the hash given
        // to RoomOpenDelegate above.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6149998bd199bb5bda3b3058e9941ea5')")
      }

      // Removes the four entity tables but leaves room_master_table, whose row createAllTables
      // then replaces.
      override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `order_history`")
        connection.execSQL("DROP TABLE IF EXISTS `pick_up_point`")
        connection.execSQL("DROP TABLE IF EXISTS `bonus_earn_withdraw`")
        connection.execSQL("DROP TABLE IF EXISTS `order_item`")
      }

      // Nothing is seeded on creation, so a new database starts with empty tables.
      override fun onCreate(connection: SQLiteConnection) {
      }

      // Starts change tracking when the database opens; without it, observers of the tables listed
      // in createInvalidationTracker would not be notified of writes.
      override fun onOpen(connection: SQLiteConnection) {
        this@OrderDatabase_Impl.internalInitInvalidationTracker(connection)
      }

      // Before migrations run, Room's helper removes the triggers it keeps for FTS tables. This
      // schema has no FTS tables, as the empty shadow table map in createInvalidationTracker
      // shows, so normally there is nothing to remove.
      override fun onPreMigrate(connection: SQLiteConnection) {
        return dropFtsSyncTriggers(connection)
      }

      override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Runs after migrations to confirm that the resulting file matches this schema. For each
      // table it builds the expected TableInfo, reads the actual one with read, and compares the
      // two. Tables are checked in order and the first mismatch returns false with both layouts in
      // the message, so later tables go unchecked.
      override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsOrderHistory: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // In each Column, the boolean is the NOT NULL flag and the integer is the column's
        // position in the primary key: 1 for the single key column, 0 otherwise. The string is the
        // default as SQL text, and null means there is no DEFAULT clause. Each entry must agree
        // with createAllTables; for example, statusUpdated is nullable with no default in both
        // places.
        _columnsOrderHistory.put("id", TableInfo.Column("id", "INTEGER", true, 1, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderHistory.put("price", TableInfo.Column("price", "REAL", true, 0, "0.0", TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderHistory.put("deliveryPrice", TableInfo.Column("deliveryPrice", "REAL", true, 0, "0.0", TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderHistory.put("date", TableInfo.Column("date", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderHistory.put("statusUpdated", TableInfo.Column("statusUpdated", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderHistory.put("source", TableInfo.Column("source", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderHistory.put("deliveryType", TableInfo.Column("deliveryType", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderHistory.put("discount", TableInfo.Column("discount", "REAL", true, 0, "0.0", TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderHistory.put("bonusPoint", TableInfo.Column("bonusPoint", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        // userName is nullable yet defaults to '', matching `userName` TEXT DEFAULT '' in
        // createAllTables; changing its nullability in only one of the two places would fail
        // validation.
        _columnsOrderHistory.put("userName", TableInfo.Column("userName", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderHistory.put("isRefund", TableInfo.Column("isRefund", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderHistory.put("paymentType", TableInfo.Column("paymentType", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderHistory.put("paidSum", TableInfo.Column("paidSum", "REAL", true, 0, "0.0", TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderHistory.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderHistory.put("isEvaluated", TableInfo.Column("isEvaluated", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderHistory.put("evaluationRefusedOnMainScreen", TableInfo.Column("evaluationRefusedOnMainScreen", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderHistory.put("isOnlinePaymentOnly", TableInfo.Column("isOnlinePaymentOnly", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderHistory.put("markFeedback", TableInfo.Column("markFeedback", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderHistory.put("codeGetOrder", TableInfo.Column("codeGetOrder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderHistory.put("status_extended_id", TableInfo.Column("status_extended_id", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderHistory.put("status_extended_title", TableInfo.Column("status_extended_title", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderHistory.put("status_extended_description", TableInfo.Column("status_extended_description", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderHistory.put("status_extended_code", TableInfo.Column("status_extended_code", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderHistory.put("status_extended_position", TableInfo.Column("status_extended_position", "INTEGER", false, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderHistory.put("status_extended_updated", TableInfo.Column("status_extended_updated", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderHistory.put("recipient_recipientName", TableInfo.Column("recipient_recipientName", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderHistory.put("recipient_recipientPhone", TableInfo.Column("recipient_recipientPhone", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderHistory.put("delivery_order_address", TableInfo.Column("delivery_order_address", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderHistory.put("delivery_order_isContactless", TableInfo.Column("delivery_order_isContactless", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderHistory.put("delivery_order_from", TableInfo.Column("delivery_order_from", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderHistory.put("delivery_order_to", TableInfo.Column("delivery_order_to", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderHistory.put("delivery_order_price", TableInfo.Column("delivery_order_price", "REAL", false, 0, "0.0", TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderHistory.put("pickup_order_id", TableInfo.Column("pickup_order_id", "INTEGER", false, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderHistory.put("pickup_order_pointId", TableInfo.Column("pickup_order_pointId", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderHistory.put("pickup_order_cashOnly", TableInfo.Column("pickup_order_cashOnly", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderHistory.put("pickup_order_date", TableInfo.Column("pickup_order_date", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderHistory.put("garlavik_earn", TableInfo.Column("garlavik_earn", "REAL", true, 0, "0.0", TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderHistory.put("garlavik_withdraw", TableInfo.Column("garlavik_withdraw", "REAL", true, 0, "0.0", TableInfo.CREATED_FROM_ENTITY))
        // The expected table has no foreign keys and no indices, so an index or foreign key that a
        // migration added to the file would make the layouts differ.
        val _foreignKeysOrderHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesOrderHistory: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoOrderHistory: TableInfo = TableInfo("order_history", _columnsOrderHistory, _foreignKeysOrderHistory, _indicesOrderHistory)
        // read takes the column, foreign key and index metadata of the table from the live file; a
        // missing table yields no columns and so fails the comparison.
        val _existingOrderHistory: TableInfo = read(connection, "order_history")
        if (!_infoOrderHistory.equals(_existingOrderHistory)) {
          // The message names the model class whose layout was expected and prints the full
          // TableInfo of both sides for diagnosis.
          return ValidationResult(false, "order_history(ru.sylalio.lanmenix.core.db.order.models.OrderHistoryDbModel).\n Expected:\n" + _infoOrderHistory + "\n Found:\n" + _existingOrderHistory)
        }
        val _columnsPickupPoint: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPickupPoint.put("id", TableInfo.Column("id", "INTEGER", true, 1, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsPickupPoint.put("order_history_id", TableInfo.Column("order_history_id", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsPickupPoint.put("latitude", TableInfo.Column("latitude", "REAL", true, 0, "0.0", TableInfo.CREATED_FROM_ENTITY))
        _columnsPickupPoint.put("longitude", TableInfo.Column("longitude", "REAL", true, 0, "0.0", TableInfo.CREATED_FROM_ENTITY))
        _columnsPickupPoint.put("address", TableInfo.Column("address", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsPickupPoint.put("info", TableInfo.Column("info", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsPickupPoint.put("name", TableInfo.Column("name", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsPickupPoint.put("phone", TableInfo.Column("phone", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsPickupPoint.put("timeSchedule", TableInfo.Column("timeSchedule", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsPickupPoint.put("isPartner", TableInfo.Column("isPartner", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsPickupPoint.put("cashOnly", TableInfo.Column("cashOnly", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsPickupPoint.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsPickupPoint.put("isOnlyForOrdersHistory", TableInfo.Column("isOnlyForOrdersHistory", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsPickupPoint.put("isOnlinePaymentAvailable", TableInfo.Column("isOnlinePaymentAvailable", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsPickupPoint.put("shelfLife", TableInfo.Column("shelfLife", "INTEGER", true, 0, "5", TableInfo.CREATED_FROM_ENTITY))
        _columnsPickupPoint.put("regionId", TableInfo.Column("regionId", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
        _columnsPickupPoint.put("chargeServiceFee", TableInfo.Column("chargeServiceFee", "REAL", true, 0, "0.0", TableInfo.CREATED_FROM_ENTITY))
        // From metro_name on, the columns are nullable with '' defaults, unlike the NOT NULL
        // columns above them, exactly as in createAllTables.
        _columnsPickupPoint.put("metro_name", TableInfo.Column("metro_name", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsPickupPoint.put("metro_color", TableInfo.Column("metro_color", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsPickupPoint.put("counterparty_name", TableInfo.Column("counterparty_name", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsPickupPoint.put("counterparty_inn", TableInfo.Column("counterparty_inn", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsPickupPoint.put("counterparty_kpp", TableInfo.Column("counterparty_kpp", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsPickupPoint.put("counterparty_ogrn", TableInfo.Column("counterparty_ogrn", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsPickupPoint.put("counterparty_address", TableInfo.Column("counterparty_address", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPickupPoint: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPickupPoint: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPickupPoint: TableInfo = TableInfo("pick_up_point", _columnsPickupPoint, _foreignKeysPickupPoint, _indicesPickupPoint)
        val _existingPickupPoint: TableInfo = read(connection, "pick_up_point")
        if (!_infoPickupPoint.equals(_existingPickupPoint)) {
          return ValidationResult(false, "pick_up_point(ru.sylalio.lanmenix.core.db.order.models.pickup.PickupPointDbModel).\n Expected:\n" + _infoPickupPoint + "\n Found:\n" + _existingPickupPoint)
        }
        val _columnsBonusEarnWithdraw: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // These six columns, all NOT NULL, are the ones BonusEarnWithdrawInsertAdapter writes. A
        // new model column must be added here, in createAllTables, and in that adapter's query and
        // bind.
        _columnsBonusEarnWithdraw.put("bonus_earn_withdraw_id", TableInfo.Column("bonus_earn_withdraw_id", "INTEGER", true, 1, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsBonusEarnWithdraw.put("order_history_id", TableInfo.Column("order_history_id", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsBonusEarnWithdraw.put("earn", TableInfo.Column("earn", "REAL", true, 0, "0.0", TableInfo.CREATED_FROM_ENTITY))
        _columnsBonusEarnWithdraw.put("withdraw", TableInfo.Column("withdraw", "REAL", true, 0, "0.0", TableInfo.CREATED_FROM_ENTITY))
        _columnsBonusEarnWithdraw.put("canWithdraw", TableInfo.Column("canWithdraw", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsBonusEarnWithdraw.put("reasonNotWithdraw", TableInfo.Column("reasonNotWithdraw", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysBonusEarnWithdraw: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesBonusEarnWithdraw: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoBonusEarnWithdraw: TableInfo = TableInfo("bonus_earn_withdraw", _columnsBonusEarnWithdraw, _foreignKeysBonusEarnWithdraw, _indicesBonusEarnWithdraw)
        val _existingBonusEarnWithdraw: TableInfo = read(connection, "bonus_earn_withdraw")
        if (!_infoBonusEarnWithdraw.equals(_existingBonusEarnWithdraw)) {
          return ValidationResult(false, "bonus_earn_withdraw(ru.sylalio.lanmenix.core.db.order.models.BonusEarnWithdrawDbModel).\n Expected:\n" + _infoBonusEarnWithdraw + "\n Found:\n" + _existingBonusEarnWithdraw)
        }
        // Columns are keyed by name in this map, so their order here does not matter, but the set
        // must match createAllTables and the eight columns that OrderItemInsertAdapter writes.
        val _columnsOrderItem: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsOrderItem.put("order_item_unique_str_id", TableInfo.Column("order_item_unique_str_id", "TEXT", true, 1, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderItem.put("order_history_id", TableInfo.Column("order_history_id", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderItem.put("id", TableInfo.Column("id", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderItem.put("name", TableInfo.Column("name", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderItem.put("amount", TableInfo.Column("amount", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderItem.put("price", TableInfo.Column("price", "REAL", true, 0, "0.0", TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderItem.put("vendor", TableInfo.Column("vendor", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsOrderItem.put("picture", TableInfo.Column("picture", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysOrderItem: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesOrderItem: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoOrderItem: TableInfo = TableInfo("order_item", _columnsOrderItem, _foreignKeysOrderItem, _indicesOrderItem)
        val _existingOrderItem: TableInfo = read(connection, "order_item")
        if (!_infoOrderItem.equals(_existingOrderItem)) {
          return ValidationResult(false, "order_item(ru.sylalio.lanmenix.core.db.order.models.OrderItemDbModel).\n Expected:\n" + _infoOrderItem + "\n Found:\n" + _existingOrderItem)
        }
        // Reached only when all four tables matched; null means there is no mismatch message.
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Room chains these migrations by the start and end versions each one declares to bring an older
   * file up to version 6. For example, a file at version 3 would run the 3-to-4, 4-to-5 and 5-to-6
   * steps in that order, if the classes declare the versions their names suggest.
   * autoMigrationSpecs is not read, since no spec classes are required.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    _autoMigrations.add(Migration1To2())
    _autoMigrations.add(Migration2To3())
    _autoMigrations.add(Migration3To4())
    _autoMigrations.add(Migration4To5())
    _autoMigrations.add(Migration5To6())
    return _autoMigrations
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // No shadow tables because there are no FTS tables, and no views. The four names are the
    // tables observers can subscribe to; a table left out here would never notify its observers of
    // writes.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "order_history", "pick_up_point", "bonus_earn_withdraw", "order_item")
  }

  public override fun clearAllTables() {
    // Deletes all rows from the four tables but keeps their schema. false states that the schema
    // has no foreign keys, matching the empty sets in onValidateSchema, so Room does not defer
    // foreign key checks while clearing.
    super.performClear(false, "order_history", "pick_up_point", "bonus_earn_withdraw", "order_item")
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // Empty, so Room requires no AutoMigrationSpec instances from the builder.
    val result: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return result
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val map: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Tells Room which converter classes the OrderDao implementation depends on; the list comes
    // from OrderHistoryDaoImpl.getRequiredConverters.
    map.put(OrderDao::class, OrderHistoryDaoImpl.getRequiredConverters())
    return map
  }

  /**
   * Every call returns the same instance held in _orderDao.
   */
  public override fun orderDao(): OrderDao = _orderDao.value
}
