/*
 * Stores offers and their related data in a Room database of nine tables: offers, bundle offers,
 * ingredients with an offer-ingredient link table, shelf-life entries, specials and their steps,
 * delivery intervals, and notification EANs. Room opens the file through the delegate built in
 * createOpenDelegate. A new file gets createAllTables, and a file at a lower version is upgraded
 * by the migrations from createAutoMigrations after onPreMigrate. The schema is checked by
 * onValidateSchema, and onOpen starts invalidation tracking. The nine table names recur in
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables,
 * so a schema change must touch all of them together with the version and identity hash.
 */
package ru.sylalio.lanmenix.core.db.offer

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
import app.offers.OfferDao
import app.offers.OfferInMemoryDao
import app.offers.OfferMigration1To2
import app.offers.OfferMigration2To3
import app.offers.OfferMigration3To4
import app.offers.OfferMigration4To5
import app.offers.OfferMigration5To6
import app.offers.OfferMigration6To7
import app.offers.Migration7To8
import app.offers.Migration8To9
import app.offers.Migration9To10

/**
 * Binds the abstract OfferDatabase to its concrete tables, schema checks, migrations and DAO
 * instances; the unchecked-cast suppression covers the whole class.
 */
@Suppress("UNCHECKED_CAST")
class OfferDatabase_Impl : OfferDatabase() {
  /**
   * Builds the OfferDao implementation on the first read of offerDao and reuses it afterwards.
   * Kotlin's default lazy is synchronized, so two threads reading offerDao at the same moment
   * still get one shared instance. Passing this gives the DAO the database it runs against.
   */
  private val _offerDao: Lazy<OfferDao_Impl> = lazy {
    OfferDao_Impl(this)
  }

  /**
   * Follows the same lazy pattern for OfferNotificationDao_Impl. This is the instance that the
   * stepDao property hands out, and nothing is constructed until that property is first read.
   */
  private val offerNotificationDao: Lazy<OfferNotificationDao_Impl> = lazy {
    OfferNotificationDao_Impl(this)
  }

  /**
   * Supplies the object Room drives through creation, upgrade, validation and opening. The first
   * argument, 10, is the schema version the file must reach. The two strings are identity hashes
   * that Room compares with the hash stored in room_master_table. If a table changes without
   * matching changes to the version, the hashes and the migrations, existing files no longer pass
   * these checks.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    return object : RoomOpenDelegate(10, "81607f3f96b07ff46dd130e18a8d65a2", "30ddc47016aeafa4d4268720e1a25854") {
      /**
       * Builds the schema in a new file. Every statement uses IF NOT EXISTS, so a table that is
       * already present is left as it is instead of causing an error. Each definition here must
       * agree with the expected TableInfo in onValidateSchema, down to type, nullability,
       * primary-key position and default text, because validation compares them exactly.
       */
      override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("""
            |CREATE TABLE IF NOT EXISTS `offers_delivery_intervals` (`id` INTEGER NOT NULL DEFAULT -1, `deliveryIntervals` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`id`))
            """.trimMargin())
        // A bundle_offer row refers to an offer only through its plain offer_id column. No foreign
        // key is declared, so the database itself does not tie these rows to the offer table or
        // remove them with it.
        connection.execSQL("""
            |CREATE TABLE IF NOT EXISTS `bundle_offer` (`id` INTEGER NOT NULL DEFAULT 0, `offer_id` INTEGER NOT NULL DEFAULT 0, `price` REAL NOT NULL DEFAULT 0.0, `oldPrice` REAL NOT NULL DEFAULT 0.0, PRIMARY KEY(`id`))
            """.trimMargin())
        // The name column is the only nullable column in this table, which the expected TableInfo
        // records with its not-null flag set to false.
        connection.execSQL("""
            |CREATE TABLE IF NOT EXISTS `ingredient` (`id` INTEGER NOT NULL DEFAULT 0, `name` TEXT DEFAULT '', PRIMARY KEY(`id`))
            """.trimMargin())
        // The primary key is the pair (id, tabId), so one offer id can be stored once per tab. For
        // example, inserting id 5 with tabId "main" and again with tabId "search" gives two rows,
        // while a second (5, "main") conflicts with the first. The column named limit needs
        // backticks because LIMIT is an SQL keyword.
        connection.execSQL("""
            |CREATE TABLE IF NOT EXISTS `offer` (`id` INTEGER NOT NULL DEFAULT 0, `ean` TEXT NOT NULL DEFAULT '', `name` TEXT NOT NULL DEFAULT '', `vendor` TEXT NOT NULL DEFAULT '', `pictures` TEXT NOT NULL DEFAULT '', `price` REAL NOT NULL DEFAULT 0.0, `oldPrice` REAL NOT NULL DEFAULT 0.0, `rate` INTEGER NOT NULL DEFAULT 0, `sort` INTEGER NOT NULL DEFAULT 0, `bonus` REAL NOT NULL DEFAULT 0.0, `minBuyAmount` INTEGER NOT NULL DEFAULT 1, `storeCount` INTEGER NOT NULL DEFAULT 0, `availableCount` INTEGER NOT NULL DEFAULT 0, `active` INTEGER NOT NULL DEFAULT 0, `recipeOnly` INTEGER NOT NULL DEFAULT 0, `adultsOnly` INTEGER NOT NULL DEFAULT 0, `hasAlcohol` INTEGER NOT NULL DEFAULT 0, `gift` TEXT NOT NULL DEFAULT '', `country` TEXT NOT NULL DEFAULT '', `temperature` TEXT NOT NULL DEFAULT '', `weight` INTEGER NOT NULL DEFAULT 0, `govRegistryDrugsUrl` TEXT DEFAULT '', `deliveryFreeFrom` REAL NOT NULL DEFAULT 0.0, `pickupDate` INTEGER NOT NULL DEFAULT 0, `pickupOnly` INTEGER NOT NULL DEFAULT 0, `isPku` INTEGER NOT NULL DEFAULT 0, `reviewsCount` INTEGER NOT NULL DEFAULT 0, `instruction` TEXT NOT NULL DEFAULT '', `specials` TEXT NOT NULL DEFAULT '', `strategy` TEXT NOT NULL DEFAULT '', `parentId` INTEGER NOT NULL DEFAULT -1, `metaParentId` INTEGER NOT NULL DEFAULT -1, `tabId` TEXT NOT NULL DEFAULT '', `timestamp` INTEGER NOT NULL DEFAULT 0, `searchQuery` TEXT NOT NULL DEFAULT '', `isContextOffer` INTEGER NOT NULL DEFAULT 0, `formIds` TEXT NOT NULL DEFAULT '', `isShelfLifeExpired` INTEGER NOT NULL DEFAULT 0, `type` TEXT NOT NULL DEFAULT '', `isRecipe` INTEGER NOT NULL DEFAULT 0, `fastDelivery` INTEGER NOT NULL DEFAULT 0, `isVMT` INTEGER NOT NULL DEFAULT 0, `isSTM` INTEGER NOT NULL DEFAULT 0, `wowSaleStock` INTEGER NOT NULL DEFAULT -1, `wowSaleLimit` INTEGER NOT NULL DEFAULT -1, `isRecipeDeliveryAllowed` INTEGER NOT NULL DEFAULT 0, `preorder` INTEGER NOT NULL DEFAULT 0, `isNMT` INTEGER NOT NULL DEFAULT 0, `shortName` TEXT NOT NULL DEFAULT '', `minPrice` REAL NOT NULL DEFAULT 0.0, `groupings` TEXT NOT NULL DEFAULT '', `totalBonusSpasibo` INTEGER NOT NULL DEFAULT 0, `isGiftHighlighted` INTEGER NOT NULL DEFAULT 0, `isFavourite` INTEGER NOT NULL DEFAULT 0, `discount_from` INTEGER DEFAULT 0, `discount_discountPrice` REAL DEFAULT 0.0, `discount_percent` REAL DEFAULT 0.0, `loyalty_program_program` TEXT DEFAULT '', `loyalty_program_code` TEXT DEFAULT '', `loyalty_program_title` TEXT DEFAULT '', `loyalty_program_limit` INTEGER DEFAULT 0, `loyalty_program_price` REAL DEFAULT 0.0, `renrino_count` INTEGER DEFAULT 0, `renrino_minPrice` REAL DEFAULT 0.0, `renrino_promoted` TEXT DEFAULT '', `renrino_list` TEXT DEFAULT '', `bundle_name` TEXT DEFAULT '', `bundle_price` REAL DEFAULT 0.0, `bundle_oldPrice` REAL DEFAULT 0.0, `bundle_offers` TEXT DEFAULT '', `offer_installment_isOfferInstallmentAvailable` INTEGER DEFAULT 0, `offer_installment_textCheckout` TEXT DEFAULT '', `offer_installment_requirements` TEXT DEFAULT '', `offer_installment_reference` TEXT DEFAULT '', `offer_installment_from` INTEGER DEFAULT 0, `offer_installment_to` INTEGER DEFAULT 0, `stock` INTEGER NOT NULL DEFAULT -1, `limit` INTEGER NOT NULL DEFAULT -1, PRIMARY KEY(`id`, `tabId`))
            """.trimMargin())
        // Shelf-life entries point at an offer through offer_id, and no foreign key is declared,
        // so deleting an offer does not remove them.
        connection.execSQL("""
            |CREATE TABLE IF NOT EXISTS `shelf_life` (`id` INTEGER NOT NULL DEFAULT 0, `offer_id` INTEGER NOT NULL DEFAULT 0, `date` INTEGER NOT NULL DEFAULT 0, `price` REAL NOT NULL DEFAULT 0.0, PRIMARY KEY(`id`))
            """.trimMargin())
        // Specials rows reference their offer by offer_id, and the step table in turn references a
        // special by special_id. Neither link is a declared foreign key.
        connection.execSQL("""
            |CREATE TABLE IF NOT EXISTS `specials` (`id` INTEGER NOT NULL DEFAULT 0, `offer_id` INTEGER NOT NULL DEFAULT 0, `text` TEXT NOT NULL DEFAULT '', `title` TEXT NOT NULL DEFAULT '', `shortTitle` TEXT NOT NULL DEFAULT '', `type` TEXT NOT NULL DEFAULT '', `countLimit` INTEGER NOT NULL DEFAULT 0, `bonus` REAL NOT NULL DEFAULT 0.0, `promoUrl` TEXT NOT NULL DEFAULT '', `steps` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`id`))
            """.trimMargin())
        // The last five columns are nullable. The default for units is a quoted SQL string
        // literal, and validation compares that literal text with its quotes, so it must appear as
        // 'percents' in both places.
        connection.execSQL("""
            |CREATE TABLE IF NOT EXISTS `step` (`id` INTEGER NOT NULL DEFAULT 0, `special_id` INTEGER NOT NULL DEFAULT 0, `count` INTEGER NOT NULL DEFAULT 0, `offerId` INTEGER DEFAULT 0, `quantity` INTEGER DEFAULT 0, `price` REAL DEFAULT 0.0, `value` REAL DEFAULT 0.0, `units` TEXT DEFAULT 'percents', PRIMARY KEY(`id`))
            """.trimMargin())
        // Neither column has a default, so every insert must supply both values. The composite key
        // rejects a repeated offer-ingredient pair but still lets one offer link to many
        // ingredients and one ingredient to many offers.
        connection.execSQL("""
            |CREATE TABLE IF NOT EXISTS `offer_x_ingredient` (`offer_id` INTEGER NOT NULL, `ingredient_id` INTEGER NOT NULL, PRIMARY KEY(`offer_id`, `ingredient_id`))
            """.trimMargin())
        // Because ean is the primary key, each EAN can be recorded at most once in this table.
        connection.execSQL("""
            |CREATE TABLE IF NOT EXISTS `offer_notification` (`ean` TEXT NOT NULL, PRIMARY KEY(`ean`))
            """.trimMargin())
        // The ean column is already unique as the primary key, but onValidateSchema also expects
        // this named unique index. Leaving out this statement would make a freshly created file
        // fail validation.
        connection.execSQL("""
            |CREATE UNIQUE INDEX IF NOT EXISTS `index_offer_notification_ean` ON `offer_notification` (`ean`)
            """.trimMargin())
        // Room uses this bookkeeping table to remember which schema a file was created with. It is
        // not one of the nine entity tables handled by dropAllTables or clearAllTables.
        connection.execSQL("""
            |CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)
            """.trimMargin())
        // Writes the identity hash, which must be the same string as the delegate's first hash, so
        // later opens can compare the two. INSERT OR REPLACE keeps a single row at the fixed id
        // even if creation runs again.
        connection.execSQL("""
            |INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '81607f3f96b07ff46dd130e18a8d65a2')
            """.trimMargin())
      }

      /**
       * Drops only the nine entity tables and leaves room_master_table in place. Room calls this
       * when it rebuilds the schema from scratch instead of migrating.
       */
      override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `offers_delivery_intervals`")
        connection.execSQL("DROP TABLE IF EXISTS `bundle_offer`")
        connection.execSQL("DROP TABLE IF EXISTS `ingredient`")
        connection.execSQL("DROP TABLE IF EXISTS `offer`")
        connection.execSQL("DROP TABLE IF EXISTS `shelf_life`")
        connection.execSQL("DROP TABLE IF EXISTS `specials`")
        connection.execSQL("DROP TABLE IF EXISTS `step`")
        connection.execSQL("DROP TABLE IF EXISTS `offer_x_ingredient`")
        connection.execSQL("DROP TABLE IF EXISTS `offer_notification`")
      }

      /**
       * Nothing further runs once the tables exist, because createAllTables has already done all
       * the work.
       */
      public override fun onCreate(connection: SQLiteConnection) {
      }

      /**
       * Runs on every open, after creation or migration, so that writes to the tracked tables
       * reach any observers.
       */
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      /**
       * Runs before any migration step touches the schema, clearing triggers that Room manages for
       * full-text tables.
       */
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      /**
       * Nothing runs after migration; the upgraded file is still checked afterwards by
       * onValidateSchema.
       */
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Compares each expected table schema with the one found in the database.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // Expected columns are collected in a LinkedHashMap keyed by name. Each Column holds the
        // name, SQL type, not-null flag, position in the primary key (0 when not in it) and
        // default-value text, and TableInfo.equals compares these properties. Here id has position
        // 1 and a default of -1, matching the CREATE statement.
        val _columnsOffersDeliveryIntervals: MutableMap<String, Column> = LinkedHashMap()
        _columnsOffersDeliveryIntervals.put("id", Column("id", "INTEGER", true, 1, "-1", 1))
        _columnsOffersDeliveryIntervals.put("deliveryIntervals", Column("deliveryIntervals", "TEXT", true, 0, "''", 1))
        val _foreignKeysOffersDeliveryIntervals: MutableSet<ForeignKey> = mutableSetOf()
        val _indicesOffersDeliveryIntervals: MutableSet<Index> = mutableSetOf()
        // The foreign-key and index sets are empty, so the table actually in the file must not
        // carry any either.
        val _infoOffersDeliveryIntervals: TableInfo = TableInfo("offers_delivery_intervals",
            _columnsOffersDeliveryIntervals, _foreignKeysOffersDeliveryIntervals, _indicesOffersDeliveryIntervals)
        // Reads the table's real layout from the open connection, so the comparison reflects the
        // file on disk rather than the code.
        val _existingOffersDeliveryIntervals: TableInfo = TableInfo.read(connection,
            "offers_delivery_intervals")
        // On the first mismatch the method returns false at once, so later tables are not checked.
        // The message names this table and its model class, followed by the expected and found
        // layouts.
        if (!_infoOffersDeliveryIntervals.equals(_existingOffersDeliveryIntervals)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |offers_delivery_intervals(ru.sylalio.lanmenix.core.db.offer.models.interval.OffersDeliveryIntervalsDbModel).
              | Expected:
              |""".trimMargin() + _infoOffersDeliveryIntervals + """
              |
              | Found:
              |""".trimMargin() + _existingOffersDeliveryIntervals)
        }
        // The bundle_offer check follows the same pattern: all four columns are not-null, and only
        // id is in the primary key.
        val _columnsBundleOffer: MutableMap<String, Column> = LinkedHashMap()
        _columnsBundleOffer.put("id", Column("id", "INTEGER", true, 1, "0", 1))
        _columnsBundleOffer.put("offer_id", Column("offer_id", "INTEGER", true, 0, "0", 1))
        _columnsBundleOffer.put("price", Column("price", "REAL", true, 0, "0.0", 1))
        _columnsBundleOffer.put("oldPrice", Column("oldPrice", "REAL", true, 0, "0.0", 1))
        val _foreignKeysBundleOffer: MutableSet<ForeignKey> = mutableSetOf()
        val _indicesBundleOffer: MutableSet<Index> = mutableSetOf()
        val _infoBundleOffer: TableInfo = TableInfo("bundle_offer", _columnsBundleOffer, _foreignKeysBundleOffer,
            _indicesBundleOffer)
        val _existingBundleOffer: TableInfo = TableInfo.read(connection, "bundle_offer")
        if (!_infoBundleOffer.equals(_existingBundleOffer)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |bundle_offer(ru.sylalio.lanmenix.core.db.offer.models.BundleOfferDbModel).
              | Expected:
              |""".trimMargin() + _infoBundleOffer + """
              |
              | Found:
              |""".trimMargin() + _existingBundleOffer)
        }
        // For ingredient, the not-null flag of name is false, matching the CREATE statement, where
        // name lacks NOT NULL.
        val _columnsIngredient: MutableMap<String, Column> = LinkedHashMap()
        _columnsIngredient.put("id", Column("id", "INTEGER", true, 1, "0", 1))
        _columnsIngredient.put("name", Column("name", "TEXT", false, 0, "''", 1))
        val _foreignKeysIngredient: MutableSet<ForeignKey> = mutableSetOf()
        val _indicesIngredient: MutableSet<Index> = mutableSetOf()
        val _infoIngredient: TableInfo = TableInfo("ingredient", _columnsIngredient,
            _foreignKeysIngredient, _indicesIngredient)
        val _existingIngredient: TableInfo = TableInfo.read(connection, "ingredient")
        if (!_infoIngredient.equals(_existingIngredient)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |ingredient(ru.sylalio.lanmenix.core.db.offer.models.IngredientDbModel).
              | Expected:
              |""".trimMargin() + _infoIngredient + """
              |
              | Found:
              |""".trimMargin() + _existingIngredient)
        }
        // This is the largest check. Every column of the offer table is listed, and a single
        // differing default, flag or type fails the whole table.
        val _columnsOffer: MutableMap<String, Column> = LinkedHashMap()
        _columnsOffer.put("id", Column("id", "INTEGER", true, 1, "0", 1))
        _columnsOffer.put("ean", Column("ean", "TEXT", true, 0, "''", 1))
        _columnsOffer.put("name", Column("name", "TEXT", true, 0, "''", 1))
        _columnsOffer.put("vendor", Column("vendor", "TEXT", true, 0, "''", 1))
        _columnsOffer.put("pictures", Column("pictures", "TEXT", true, 0, "''", 1))
        _columnsOffer.put("price", Column("price", "REAL", true, 0, "0.0", 1))
        _columnsOffer.put("oldPrice", Column("oldPrice", "REAL", true, 0, "0.0", 1))
        _columnsOffer.put("rate", Column("rate", "INTEGER", true, 0, "0", 1))
        _columnsOffer.put("sort", Column("sort", "INTEGER", true, 0, "0", 1))
        _columnsOffer.put("bonus", Column("bonus", "REAL", true, 0, "0.0", 1))
        // The minBuyAmount default is 1 rather than 0, and validation requires exactly that text.
        _columnsOffer.put("minBuyAmount", Column("minBuyAmount", "INTEGER", true, 0, "1", 1))
        _columnsOffer.put("storeCount", Column("storeCount", "INTEGER", true, 0, "0", 1))
        _columnsOffer.put("availableCount", Column("availableCount", "INTEGER", true, 0, "0", 1))
        _columnsOffer.put("active", Column("active", "INTEGER", true, 0, "0", 1))
        _columnsOffer.put("recipeOnly", Column("recipeOnly", "INTEGER", true, 0, "0", 1))
        _columnsOffer.put("adultsOnly", Column("adultsOnly", "INTEGER", true, 0, "0", 1))
        _columnsOffer.put("hasAlcohol", Column("hasAlcohol", "INTEGER", true, 0, "0", 1))
        _columnsOffer.put("gift", Column("gift", "TEXT", true, 0, "''", 1))
        _columnsOffer.put("country", Column("country", "TEXT", true, 0, "''", 1))
        _columnsOffer.put("temperature", Column("temperature", "TEXT", true, 0, "''", 1))
        _columnsOffer.put("weight", Column("weight", "INTEGER", true, 0, "0", 1))
        _columnsOffer.put("govRegistryDrugsUrl", Column("govRegistryDrugsUrl", "TEXT", false, 0, "''", 1))
        _columnsOffer.put("deliveryFreeFrom", Column("deliveryFreeFrom", "REAL", true, 0, "0.0", 1))
        _columnsOffer.put("pickupDate", Column("pickupDate", "INTEGER", true, 0, "0", 1))
        _columnsOffer.put("pickupOnly", Column("pickupOnly", "INTEGER", true, 0, "0", 1))
        _columnsOffer.put("isPku", Column("isPku", "INTEGER", true, 0, "0", 1))
        _columnsOffer.put("reviewsCount", Column("reviewsCount", "INTEGER", true, 0, "0", 1))
        _columnsOffer.put("instruction", Column("instruction", "TEXT", true, 0, "''", 1))
        _columnsOffer.put("specials", Column("specials", "TEXT", true, 0, "''", 1))
        _columnsOffer.put("strategy", Column("strategy", "TEXT", true, 0, "''", 1))
        // Both parentId and metaParentId default to -1, which must stay identical in the CREATE
        // statement.
        _columnsOffer.put("parentId", Column("parentId", "INTEGER", true, 0, "-1", 1))
        _columnsOffer.put("metaParentId", Column("metaParentId", "INTEGER", true, 0, "-1", 1))
        // Key position 2 makes tabId the second part of the composite primary key, after id at
        // position 1. Swapping the positions would no longer match (id, tabId).
        _columnsOffer.put("tabId", Column("tabId", "TEXT", true, 2, "''", 1))
        _columnsOffer.put("timestamp", Column("timestamp", "INTEGER", true, 0, "0", 1))
        _columnsOffer.put("searchQuery", Column("searchQuery", "TEXT", true, 0, "''", 1))
        _columnsOffer.put("isContextOffer", Column("isContextOffer", "INTEGER", true, 0, "0", 1))
        _columnsOffer.put("formIds", Column("formIds", "TEXT", true, 0, "''", 1))
        _columnsOffer.put("isShelfLifeExpired", Column("isShelfLifeExpired", "INTEGER", true, 0, "0", 1))
        _columnsOffer.put("type", Column("type", "TEXT", true, 0, "''", 1))
        _columnsOffer.put("isRecipe", Column("isRecipe", "INTEGER", true, 0, "0", 1))
        _columnsOffer.put("fastDelivery", Column("fastDelivery", "INTEGER", true, 0, "0", 1))
        _columnsOffer.put("isVMT", Column("isVMT", "INTEGER", true, 0, "0", 1))
        _columnsOffer.put("isSTM", Column("isSTM", "INTEGER", true, 0, "0", 1))
        _columnsOffer.put("wowSaleStock", Column("wowSaleStock", "INTEGER", true, 0, "-1", 1))
        _columnsOffer.put("wowSaleLimit", Column("wowSaleLimit", "INTEGER", true, 0, "-1", 1))
        _columnsOffer.put("isRecipeDeliveryAllowed", Column("isRecipeDeliveryAllowed", "INTEGER", true, 0, "0", 1))
        _columnsOffer.put("preorder", Column("preorder", "INTEGER", true, 0, "0", 1))
        _columnsOffer.put("isNMT", Column("isNMT", "INTEGER", true, 0, "0", 1))
        _columnsOffer.put("shortName", Column("shortName", "TEXT", true, 0, "''", 1))
        _columnsOffer.put("minPrice", Column("minPrice", "REAL", true, 0, "0.0", 1))
        _columnsOffer.put("groupings", Column("groupings", "TEXT", true, 0, "''", 1))
        _columnsOffer.put("totalBonusSpasibo", Column("totalBonusSpasibo", "INTEGER", true, 0, "0", 1))
        _columnsOffer.put("isGiftHighlighted", Column("isGiftHighlighted", "INTEGER", true, 0, "0", 1))
        _columnsOffer.put("isFavourite", Column("isFavourite", "INTEGER", true, 0, "0", 1))
        // From here on the discount, loyalty_program, renrino, bundle and offer_installment
        // columns are nullable, with notNull set to false. A row may hold NULL in them even though
        // a default is declared, so readers must handle null for each group.
        _columnsOffer.put("discount_from", Column("discount_from", "INTEGER", false, 0, "0", 1))
        _columnsOffer.put("discount_discountPrice", Column("discount_discountPrice", "REAL", false, 0, "0.0", 1))
        _columnsOffer.put("discount_percent", Column("discount_percent", "REAL", false, 0, "0.0", 1))
        _columnsOffer.put("loyalty_program_program", Column("loyalty_program_program", "TEXT", false, 0, "''", 1))
        _columnsOffer.put("loyalty_program_code", Column("loyalty_program_code", "TEXT", false, 0, "''", 1))
        _columnsOffer.put("loyalty_program_title", Column("loyalty_program_title", "TEXT", false, 0, "''", 1))
        _columnsOffer.put("loyalty_program_limit", Column("loyalty_program_limit", "INTEGER", false, 0, "0", 1))
        _columnsOffer.put("loyalty_program_price", Column("loyalty_program_price", "REAL", false, 0, "0.0", 1))
        _columnsOffer.put("renrino_count", Column("renrino_count", "INTEGER", false, 0, "0", 1))
        _columnsOffer.put("renrino_minPrice", Column("renrino_minPrice", "REAL", false, 0, "0.0", 1))
        _columnsOffer.put("renrino_promoted", Column("renrino_promoted", "TEXT", false, 0, "''", 1))
        _columnsOffer.put("renrino_list", Column("renrino_list", "TEXT", false, 0, "''", 1))
        _columnsOffer.put("bundle_name", Column("bundle_name", "TEXT", false, 0, "''", 1))
        _columnsOffer.put("bundle_price", Column("bundle_price", "REAL", false, 0, "0.0", 1))
        _columnsOffer.put("bundle_oldPrice", Column("bundle_oldPrice", "REAL", false, 0, "0.0", 1))
        _columnsOffer.put("bundle_offers", Column("bundle_offers", "TEXT", false, 0, "''", 1))
        _columnsOffer.put("offer_installment_isOfferInstallmentAvailable",
            Column("offer_installment_isOfferInstallmentAvailable", "INTEGER", false, 0, "0", 1))
        _columnsOffer.put("offer_installment_textCheckout",
            Column("offer_installment_textCheckout", "TEXT", false, 0, "''", 1))
        _columnsOffer.put("offer_installment_requirements",
            Column("offer_installment_requirements", "TEXT", false, 0, "''", 1))
        _columnsOffer.put("offer_installment_reference",
            Column("offer_installment_reference", "TEXT", false, 0, "''", 1))
        _columnsOffer.put("offer_installment_from",
            Column("offer_installment_from", "INTEGER", false, 0, "0", 1))
        _columnsOffer.put("offer_installment_to", Column("offer_installment_to", "INTEGER", false, 0, "0", 1))
        // The stock and limit columns are not-null again after the nullable groups, each with a
        // default of -1.
        _columnsOffer.put("stock", Column("stock", "INTEGER", true, 0, "-1", 1))
        _columnsOffer.put("limit", Column("limit", "INTEGER", true, 0, "-1", 1))
        // Like the other tables, offer declares no foreign keys and no indices, so any index added
        // to the file would fail validation.
        val _foreignKeysOffer: MutableSet<ForeignKey> = mutableSetOf()
        val _indicesOffer: MutableSet<Index> = mutableSetOf()
        val _infoOffer: TableInfo = TableInfo("offer", _columnsOffer, _foreignKeysOffer,
            _indicesOffer)
        val _existingOffer: TableInfo = TableInfo.read(connection, "offer")
        if (!_infoOffer.equals(_existingOffer)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |offer(ru.sylalio.lanmenix.core.db.offer.models.OfferDbModel).
              | Expected:
              |""".trimMargin() + _infoOffer + """
              |
              | Found:
              |""".trimMargin() + _existingOffer)
        }
        // The shelf_life check expects all four columns not-null, with id as the only primary-key
        // column.
        val _columnsShelfLife: MutableMap<String, Column> = LinkedHashMap()
        _columnsShelfLife.put("id", Column("id", "INTEGER", true, 1, "0", 1))
        _columnsShelfLife.put("offer_id", Column("offer_id", "INTEGER", true, 0, "0", 1))
        _columnsShelfLife.put("date", Column("date", "INTEGER", true, 0, "0", 1))
        _columnsShelfLife.put("price", Column("price", "REAL", true, 0, "0.0", 1))
        val _foreignKeysShelfLife: MutableSet<ForeignKey> = mutableSetOf()
        val _indicesShelfLife: MutableSet<Index> = mutableSetOf()
        val _infoShelfLife: TableInfo = TableInfo("shelf_life", _columnsShelfLife,
            _foreignKeysShelfLife, _indicesShelfLife)
        val _existingShelfLife: TableInfo = TableInfo.read(connection, "shelf_life")
        if (!_infoShelfLife.equals(_existingShelfLife)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |shelf_life(ru.sylalio.lanmenix.core.db.offer.models.ShelfLifeDbModel).
              | Expected:
              |""".trimMargin() + _infoShelfLife + """
              |
              | Found:
              |""".trimMargin() + _existingShelfLife)
        }
        // Every specials column is expected to be not-null, and the steps column is stored as
        // TEXT.
        val _columnsSpecials: MutableMap<String, Column> = LinkedHashMap()
        _columnsSpecials.put("id", Column("id", "INTEGER", true, 1, "0", 1))
        _columnsSpecials.put("offer_id", Column("offer_id", "INTEGER", true, 0, "0", 1))
        _columnsSpecials.put("text", Column("text", "TEXT", true, 0, "''", 1))
        _columnsSpecials.put("title", Column("title", "TEXT", true, 0, "''", 1))
        _columnsSpecials.put("shortTitle", Column("shortTitle", "TEXT", true, 0, "''", 1))
        _columnsSpecials.put("type", Column("type", "TEXT", true, 0, "''", 1))
        _columnsSpecials.put("countLimit", Column("countLimit", "INTEGER", true, 0, "0", 1))
        _columnsSpecials.put("bonus", Column("bonus", "REAL", true, 0, "0.0", 1))
        _columnsSpecials.put("promoUrl", Column("promoUrl", "TEXT", true, 0, "''", 1))
        _columnsSpecials.put("steps", Column("steps", "TEXT", true, 0, "''", 1))
        val _foreignKeysSpecials: MutableSet<ForeignKey> = mutableSetOf()
        val _indicesSpecials: MutableSet<Index> = mutableSetOf()
        val _infoSpecials: TableInfo = TableInfo("specials", _columnsSpecials,
            _foreignKeysSpecials, _indicesSpecials)
        val _existingSpecials: TableInfo = TableInfo.read(connection, "specials")
        if (!_infoSpecials.equals(_existingSpecials)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |specials(ru.sylalio.lanmenix.core.db.offer.models.SpecialsDbModel).
              | Expected:
              |""".trimMargin() + _infoSpecials + """
              |
              | Found:
              |""".trimMargin() + _existingSpecials)
        }
        // The first three step columns are not-null and the rest nullable, mirroring the step
        // CREATE statement.
        val _columnsStep: MutableMap<String, Column> = LinkedHashMap()
        _columnsStep.put("id", Column("id", "INTEGER", true, 1, "0", 1))
        _columnsStep.put("special_id", Column("special_id", "INTEGER", true, 0, "0", 1))
        _columnsStep.put("count", Column("count", "INTEGER", true, 0, "0", 1))
        _columnsStep.put("offerId", Column("offerId", "INTEGER", false, 0, "0", 1))
        _columnsStep.put("quantity", Column("quantity", "INTEGER", false, 0, "0", 1))
        _columnsStep.put("price", Column("price", "REAL", false, 0, "0.0", 1))
        _columnsStep.put("value", Column("value", "REAL", false, 0, "0.0", 1))
        // The default text includes the single quotes, matching the literal written in the step
        // CREATE statement.
        _columnsStep.put("units", Column("units", "TEXT", false, 0, "'percents'", 1))
        val _foreignKeysStep: MutableSet<ForeignKey> = mutableSetOf()
        val _indicesStep: MutableSet<Index> = mutableSetOf()
        val _infoStep: TableInfo = TableInfo("step", _columnsStep, _foreignKeysStep,
            _indicesStep)
        val _existingStep: TableInfo = TableInfo.read(connection, "step")
        if (!_infoStep.equals(_existingStep)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |step(ru.sylalio.lanmenix.core.db.offer.models.StepDbModel).
              | Expected:
              |""".trimMargin() + _infoStep + """
              |
              | Found:
              |""".trimMargin() + _existingStep)
        }
        // A null default here means no DEFAULT clause is expected, which matches the link-table
        // CREATE statement.
        val _columnsOfferIngredientXRef: MutableMap<String, Column> = LinkedHashMap()
        _columnsOfferIngredientXRef.put("offer_id", Column("offer_id", "INTEGER", true, 1, null, 1))
        // Position 2 places ingredient_id after offer_id in the composite key, the same order as
        // PRIMARY KEY(`offer_id`, `ingredient_id`).
        _columnsOfferIngredientXRef.put("ingredient_id", Column("ingredient_id", "INTEGER", true, 2, null, 1))
        val _foreignKeysOfferIngredientXRef: MutableSet<ForeignKey> = mutableSetOf()
        val _indicesOfferIngredientXRef: MutableSet<Index> = mutableSetOf()
        val _infoOfferIngredientXRef: TableInfo = TableInfo("offer_x_ingredient",
            _columnsOfferIngredientXRef, _foreignKeysOfferIngredientXRef, _indicesOfferIngredientXRef)
        val _existingOfferIngredientXRef: TableInfo = TableInfo.read(connection,
            "offer_x_ingredient")
        if (!_infoOfferIngredientXRef.equals(_existingOfferIngredientXRef)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |offer_x_ingredient(ru.sylalio.lanmenix.core.db.offer.models.OfferIngredientXRef).
              | Expected:
              |""".trimMargin() + _infoOfferIngredientXRef + """
              |
              | Found:
              |""".trimMargin() + _existingOfferIngredientXRef)
        }
        // The offer_notification check is the only one that expects an index.
        val _columnsOfferNotification: MutableMap<String, Column> = LinkedHashMap()
        _columnsOfferNotification.put("ean", Column("ean", "TEXT", true, 1, null, 1))
        val _foreignKeysOfferNotification: MutableSet<ForeignKey> = mutableSetOf()
        val _indicesOfferNotification: MutableSet<Index> = mutableSetOf()
        // The expected index is unique, covers only ean in ascending order, and carries the same
        // name as the CREATE INDEX statement. Its name, uniqueness, columns and order must all
        // agree.
        _indicesOfferNotification.add(Index("index_offer_notification_ean", true,
            listOf("ean"), listOf("ASC")))
        val _infoOfferNotification: TableInfo = TableInfo("offer_notification",
            _columnsOfferNotification, _foreignKeysOfferNotification, _indicesOfferNotification)
        val _existingOfferNotification: TableInfo = TableInfo.read(connection,
            "offer_notification")
        if (!_infoOfferNotification.equals(_existingOfferNotification)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |offer_notification(ru.sylalio.lanmenix.core.db.offer.models.OfferNotificationDbModel).
              | Expected:
              |""".trimMargin() + _infoOfferNotification + """
              |
              | Found:
              |""".trimMargin() + _existingOfferNotification)
        }
        // All nine tables matched, so the schema is accepted with no error message.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
  }

  /**
   * There are no shadow tables and no views. The nine listed names are the tables whose writes the
   * tracker reports, so a new table has to be added here for observers to see its changes.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "offers_delivery_intervals",
        "bundle_offer", "ingredient", "offer", "shelf_life", "specials", "step", "offer_x_ingredient",
        "offer_notification")
  }

  /**
   * Empties all nine tables while keeping their definitions, using the same table list as the
   * other methods.
   */
  public override fun clearAllTables() {
    super.performClear(false, "offers_delivery_intervals", "bundle_offer", "ingredient", "offer", "shelf_life", "specials", "step", "offer_x_ingredient", "offer_notification")
  }

  /**
   * Returns an empty set, so none of the migrations needs a spec object supplied from outside.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> =
      mutableSetOf<KClass<out AutoMigrationSpec>>()

  /**
   * The autoMigrationSpecs map is not read, and the nine migration objects are created directly.
   * Room joins migrations by their start and end versions to reach version 10, so list order does
   * not choose the path. Raising the version to 11 would need a new migration appended here.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    _autoMigrations.add(OfferMigration1To2())
    _autoMigrations.add(OfferMigration2To3())
    _autoMigrations.add(OfferMigration3To4())
    _autoMigrations.add(OfferMigration4To5())
    _autoMigrations.add(OfferMigration5To6())
    _autoMigrations.add(OfferMigration6To7())
    _autoMigrations.add(Migration7To8())
    _autoMigrations.add(Migration8To9())
    _autoMigrations.add(Migration9To10())
    return _autoMigrations
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports. OfferInMemoryDao
   * is paired with the list from OfferNotificationDao_Impl, the same class that backs stepDao.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(OfferDao::class, OfferDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(OfferInMemoryDao::class, OfferNotificationDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * The first read builds the DAO through the lazy field, and later reads return that same
   * instance.
   */
  override val offerDao: OfferDao
    get() = _offerDao.value

  /**
   * Returns the lazily built OfferNotificationDao_Impl, exposed through the OfferInMemoryDao type.
   */
  override val stepDao: OfferInMemoryDao
    get() = offerNotificationDao.value
}
