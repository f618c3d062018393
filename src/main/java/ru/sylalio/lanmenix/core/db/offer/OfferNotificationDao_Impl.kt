/*
 * Stores offers and their child rows in SQLite through Room's connection API and maps them back
 * into models for OfferInMemoryDao. Every write wraps either one insert adapter or one DELETE in
 * performSuspending. On the way in, nested objects are flattened into prefixed columns and list
 * fields become text through the converter fields. The three readers run SELECT * on the offer
 * table and rebuild each OfferDbModel by column name, treating an all-NULL group of columns as an
 * absent nested object. The two readers that return FullOfferDbModel make two passes over one
 * statement: the first collects offer ids into LongSparseArray maps, the private fetch helpers
 * fill those maps from shelf_life, bundle_offer and the ingredient junction, and the second pass
 * builds each offer and attaches its lists.
 */
package ru.sylalio.lanmenix.core.db.offer

import androidx.collection.LongSparseArray
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.converters.AnalogMapListConverter
import app.converters.BundleOfferListConverter
import app.converters.GroupingPropertyListConverter
import app.converters.InstructionListConverter
import app.converters.PromotedListConverter
import app.converters.SpecialsAndStepsConverter
import app.db.delivery.RenrinoDbModel
import app.db.delivery.RenrinoFilterDbModel
import app.db.delivery.BundleDbModel
import app.db.delivery.DiscountDbModel
import app.db.delivery.FullOfferDbModel
import app.db.delivery.LoyaltyProgramDbModel
import app.db.delivery.WowSalesInfoDbModel
import app.offer.installment.OfferInstallmentDbModel
import app.offer.installment.OfferInstallmentRangeDbModel
import app.offers.OfferInMemoryDao
import ru.sylalio.lanmenix.core.db.offer.models.BundleOfferDbModel
import app.db.delivery.GroupingPropertyDbModel
import ru.sylalio.lanmenix.core.db.offer.models.IngredientDbModel
import app.db.delivery.InstructionDdModel
import app.db.delivery.MapDbModel
import ru.sylalio.lanmenix.core.db.offer.models.OfferDbModel
import ru.sylalio.lanmenix.core.db.offer.models.OfferIngredientXRef
import ru.sylalio.lanmenix.core.db.offer.models.ReductionDbModel
import ru.sylalio.lanmenix.core.db.offer.models.ShelfLifeDbModel
import ru.sylalio.lanmenix.core.db.offer.models.SpecialsDbModel
import ru.sylalio.lanmenix.core.db.offer.models.StepDbModel
import app.util.DateConverter
import app.util.ListCodec
import java.util.Date

/**
 * The annotation only silences warnings about unchecked casts and the underscore-prefixed local
 * names used throughout, and it changes no behaviour. The class takes the RoomDatabase in its
 * constructor and keeps nothing else open between calls. Each call prepares its statements on the
 * connection that performSuspending hands it and closes them before returning. The converter
 * instances and insert adapters are built once per DAO and shared by every call.
 */
@Suppress("unchecked_cast", "LocalVariableName")
public class OfferNotificationDao_Impl(
  __db: RoomDatabase,
) : OfferInMemoryDao {
  /**
   * Codec for plain list columns. encodeItems pairs with parseStringList for pictures, and
   * encodeList pairs with parseIntList for formIds. Whatever each encoder writes must be text its
   * paired parser accepts, or an offer reads back with a different list than was stored.
   */
  private val stringListConverter: ListCodec = ListCodec()

  /**
   * Converts Date fields to Long timestamps for binding and back again on read, for pickupDate,
   * timestamp and shelf_life.date. When toTimestamp yields null, the bind writes SQL NULL. When
   * toDate yields null, the readers throw instead of storing null.
   */
  private val dateConverter: DateConverter = DateConverter()

  /**
   * Turns the instruction list into the single instruction text column of the offer row. On read,
   * a null from decode aborts the whole query with IllegalStateException, so every stored offer
   * needs instruction text this converter can decode.
   */
  private val instructionConverter: InstructionListConverter = InstructionListConverter()

  /**
   * Serves two columns. encodeSpecials and decodeSpecials handle offer.specials, and encodeSteps
   * handles specials.steps. A list of SpecialsDbModel can therefore live as text inside the offer
   * row, and also as separate rows through the specials adapter.
   */
  private val specialsConverter: SpecialsAndStepsConverter = SpecialsAndStepsConverter()

  /**
   * Encodes the groupings list into the groupings column. As with instruction, a null decode
   * result on read fails the query, not just the one offer.
   */
  private val groupingConverter: GroupingPropertyListConverter = GroupingPropertyListConverter()

  /**
   * Encodes RenrinoDbModel.promoted into renrino_promoted. It is only called when promoted is
   * non-null, so a null promoted reaches the table as SQL NULL rather than as converter output,
   * and the readers skip decode for a NULL column.
   */
  private val renrinoConverter: PromotedListConverter = PromotedListConverter()

  /**
   * Encodes only the maps field of the renrino filters into renrino_list. On read, a non-null
   * renrino_list is decoded and wrapped in a new RenrinoFilterDbModel built from maps alone.
   */
  private val mapConverter: AnalogMapListConverter = AnalogMapListConverter()

  /**
   * Holds a BundleOfferListConverter that writes BundleDbModel.offers into the bundle_offers text
   * column and reads it back. That text is independent of the bundle_offer table rows the relation
   * fetch loads into FullOfferDbModel.bundleOffers.
   */
  private val stepsConverter: BundleOfferListConverter = BundleOfferListConverter()

  /**
   * The database passed to every performSuspending call; the DAO never keeps a connection or
   * statement of its own.
   */
  private val __db: RoomDatabase

  /**
   * Upsert for the offer row, built in init. Every offer write goes through it, so its column list
   * and bind order define the column names the three readers look up.
   */
  private val __insertAdapterOfOfferDbModel: EntityInsertAdapter<OfferDbModel>

  /**
   * Writes one row per SpecialsDbModel into specials, with offer_id linking it to its offer and
   * steps stored as encoded text.
   */
  private val __insertAdapterOfSpecialsDbModel: EntityInsertAdapter<SpecialsDbModel>

  /**
   * Writes StepDbModel rows linked by special_id. The optional reduction is flattened into five
   * columns, and all five are NULL when reduction is absent.
   */
  private val __insertAdapterOfStepDbModel: EntityInsertAdapter<StepDbModel>

  /**
   * Writes shelf_life rows whose offer_id is the key the shelf-life fetch later matches to attach
   * them to an offer.
   */
  private val __insertAdapterOfShelfLifeDbModel: EntityInsertAdapter<ShelfLifeDbModel>

  /**
   * Writes ingredient rows keyed by id. Ingredients reach an offer only through offer_x_ingredient
   * rows, never through a column of their own.
   */
  private val __insertAdapterOfIngredientDbModel: EntityInsertAdapter<IngredientDbModel>

  /**
   * Writes bundle_offer rows that the bundle-offer fetch attaches to FullOfferDbModel.bundleOffers
   * by offer_id.
   */
  private val __insertAdapterOfBundleOfferDbModel: EntityInsertAdapter<BundleOfferDbModel>

  /**
   * Writes the junction rows pairing an offer id with an ingredient id; the ingredient fetch joins
   * through these.
   */
  private val __insertAdapterOfOfferIngredientXRef: EntityInsertAdapter<OfferIngredientXRef>
  /**
   * Builds every adapter once. Each anonymous EntityInsertAdapter gives its SQL in createQuery and
   * fills placeholders in bind by 1-based index. The order of column names in the SQL and the
   * index in each bind call must therefore match exactly, or values land in the wrong columns
   * without any error.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfOfferDbModel = object : EntityInsertAdapter<OfferDbModel>() {
      // INSERT OR REPLACE deletes any existing row that conflicts with a PRIMARY KEY or UNIQUE
      // constraint and then writes the new one. Re-inserting an offer whose key already exists
      // therefore overwrites every column. The statement names 78 columns with 78 placeholders, so
      // adding a field means extending the column list, the placeholders, bind and all three
      // readers together.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `offer` (`id`,`ean`,`name`,`vendor`,`pictures`,`price`,`oldPrice`,`rate`,`sort`,`bonus`,`minBuyAmount`,`storeCount`,`availableCount`,`active`,`recipeOnly`,`adultsOnly`,`hasAlcohol`,`gift`,`country`,`temperature`,`weight`,`govRegistryDrugsUrl`,`deliveryFreeFrom`,`pickupDate`,`pickupOnly`,`isPku`,`reviewsCount`,`instruction`,`specials`,`strategy`,`parentId`,`metaParentId`,`tabId`,`timestamp`,`searchQuery`,`isContextOffer`,`formIds`,`isShelfLifeExpired`,`type`,`isRecipe`,`fastDelivery`,`isVMT`,`isSTM`,`wowSaleStock`,`wowSaleLimit`,`isRecipeDeliveryAllowed`,`preorder`,`isNMT`,`shortName`,`minPrice`,`groupings`,`totalBonusSpasibo`,`isGiftHighlighted`,`isFavourite`,`discount_from`,`discount_discountPrice`,`discount_percent`,`loyalty_program_program`,`loyalty_program_code`,`loyalty_program_title`,`loyalty_program_limit`,`loyalty_program_price`,`renrino_count`,`renrino_minPrice`,`renrino_promoted`,`renrino_list`,`bundle_name`,`bundle_price`,`bundle_oldPrice`,`bundle_offers`,`offer_installment_isOfferInstallmentAvailable`,`offer_installment_textCheckout`,`offer_installment_requirements`,`offer_installment_reference`,`offer_installment_from`,`offer_installment_to`,`stock`,`limit`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds fields in the SQL's column order. Nullable scalars get bindNull, Booleans become 1
      // or 0, and lists become text through the converters. Each nullable embedded object binds
      // either all of its columns or NULL into every one of them. That all-NULL pattern is exactly
      // what the readers test to decide the object is absent.
      protected override fun bind(statement: SQLiteStatement, entity: OfferDbModel) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.ean)
        statement.bindText(3, entity.name)
        statement.bindText(4, entity.vendor)
        statement.bindText(5, stringListConverter.encodeItems(entity.pictures))
        statement.bindDouble(6, entity.price)
        statement.bindDouble(7, entity.oldPrice)
        // Int fields are widened with toLong because integers are bound as 64-bit values. The
        // readers narrow them back with toInt.
        statement.bindLong(8, entity.rate.toLong())
        statement.bindLong(9, entity.sort.toLong())
        statement.bindDouble(10, entity.bonus)
        statement.bindLong(11, entity.minBuyAmount.toLong())
        // storeCount is a Long field, and the readers take it back with getLong without narrowing,
        // unlike the other counts.
        statement.bindLong(12, entity.storeCount.toLong())
        statement.bindLong(13, entity.availableCount.toLong())
        // Booleans are stored as 1 or 0. The readers test the stored integer with != 0, so any
        // non-zero value, for example 2 written by other code, reads back as true.
        val _tmp: Int = if (entity.active) 1 else 0
        statement.bindLong(14, _tmp.toLong())
        val _tmp_1: Int = if (entity.recipeOnly) 1 else 0
        statement.bindLong(15, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.adultsOnly) 1 else 0
        statement.bindLong(16, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.hasAlcohol) 1 else 0
        statement.bindLong(17, _tmp_3.toLong())
        statement.bindText(18, entity.gift)
        statement.bindText(19, entity.country)
        statement.bindText(20, entity.temperature)
        statement.bindLong(21, entity.weight.toLong())
        // govRegistryDrugsUrl is the only nullable top-level text field of the offer. The readers
        // check isNull on this column and return null for it instead of reading text.
        val _tmpGovRegistryDrugsUrl: String? = entity.govRegistryDrugsUrl
        if (_tmpGovRegistryDrugsUrl == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpGovRegistryDrugsUrl)
        }
        statement.bindDouble(23, entity.deliveryFreeFrom)
        // A null timestamp from the converter is written as SQL NULL in the pickupDate column.
        val _tmp_4: Long? = dateConverter.toTimestamp(entity.pickupDate)
        if (_tmp_4 == null) {
          statement.bindNull(24)
        } else {
          statement.bindLong(24, _tmp_4)
        }
        val _tmp_5: Int = if (entity.pickupOnly) 1 else 0
        statement.bindLong(25, _tmp_5.toLong())
        val _tmp_6: Int = if (entity.isPku) 1 else 0
        statement.bindLong(26, _tmp_6.toLong())
        statement.bindLong(27, entity.reviewsCount.toLong())
        // instruction and specials are stored as converter text inside the offer row itself, not
        // as child rows.
        statement.bindText(28, instructionConverter.encode(entity.instruction))
        statement.bindText(29, specialsConverter.encodeSpecials(entity.specials))
        statement.bindText(30, entity.strategy)
        statement.bindLong(31, entity.parentId.toLong())
        statement.bindLong(32, entity.metaParentId.toLong())
        statement.bindText(33, entity.tabId)
        // The timestamp column is filled the same way as pickupDate, through toTimestamp, with
        // NULL when the converter returns null.
        val _tmp_7: Long? = dateConverter.toTimestamp(entity.timestamp)
        if (_tmp_7 == null) {
          statement.bindNull(34)
        } else {
          statement.bindLong(34, _tmp_7)
        }
        statement.bindText(35, entity.searchQuery)
        val _tmp_8: Int = if (entity.isContextOffer) 1 else 0
        statement.bindLong(36, _tmp_8.toLong())
        // formIds goes through encodeList, while pictures goes through encodeItems. Each must be
        // read back by its own parser: parseIntList for formIds and parseStringList for pictures.
        statement.bindText(37, stringListConverter.encodeList(entity.formIds))
        val _tmp_9: Int = if (entity.isShelfLifeExpired) 1 else 0
        statement.bindLong(38, _tmp_9.toLong())
        statement.bindText(39, entity.type)
        val _tmp_10: Int = if (entity.isRecipe) 1 else 0
        statement.bindLong(40, _tmp_10.toLong())
        val _tmp_11: Int = if (entity.fastDelivery) 1 else 0
        statement.bindLong(41, _tmp_11.toLong())
        val _tmp_12: Int = if (entity.isVMT) 1 else 0
        statement.bindLong(42, _tmp_12.toLong())
        val _tmp_13: Int = if (entity.isSTM) 1 else 0
        statement.bindLong(43, _tmp_13.toLong())
        // wowSaleStock and wowSaleLimit are flat fields of the offer. They are separate from the
        // stock and limit columns that the embedded wowSales object fills at parameters 77 and 78,
        // and the two pairs are written and read independently.
        statement.bindLong(44, entity.wowSaleStock.toLong())
        statement.bindLong(45, entity.wowSaleLimit.toLong())
        val _tmp_14: Int = if (entity.isRecipeDeliveryAllowed) 1 else 0
        statement.bindLong(46, _tmp_14.toLong())
        val _tmp_15: Int = if (entity.preorder) 1 else 0
        statement.bindLong(47, _tmp_15.toLong())
        val _tmp_16: Int = if (entity.isNMT) 1 else 0
        statement.bindLong(48, _tmp_16.toLong())
        statement.bindText(49, entity.shortName)
        statement.bindDouble(50, entity.minPrice)
        // groupings becomes one text value through groupingConverter; on read it must decode to a
        // non-null list.
        statement.bindText(51, groupingConverter.encode(entity.groupings))
        statement.bindLong(52, entity.totalBonusSpasibo.toLong())
        val _tmp_17: Int = if (entity.isGiftHighlighted) 1 else 0
        statement.bindLong(53, _tmp_17.toLong())
        val _tmp_18: Int = if (entity.isFavourite) 1 else 0
        statement.bindLong(54, _tmp_18.toLong())
        // Discount spreads over three discount_ columns, and a missing discount leaves all three
        // NULL. A present discount has a non-null from, discountPrice and percent, so it never
        // leaves all three NULL, which lets the reader's all-NULL test tell the two cases apart.
        val _tmpDiscount: DiscountDbModel? = entity.discount
        if (_tmpDiscount != null) {
          statement.bindLong(55, _tmpDiscount.from.toLong())
          statement.bindDouble(56, _tmpDiscount.discountPrice)
          statement.bindDouble(57, _tmpDiscount.percent)
        } else {
          statement.bindNull(55)
          statement.bindNull(56)
          statement.bindNull(57)
        }
        // Loyalty uses the same all-or-nothing pattern across five loyalty_program_ columns.
        val _tmpLoyalty: LoyaltyProgramDbModel? = entity.loyalty
        if (_tmpLoyalty != null) {
          statement.bindText(58, _tmpLoyalty.program)
          statement.bindText(59, _tmpLoyalty.code)
          statement.bindText(60, _tmpLoyalty.title)
          statement.bindLong(61, _tmpLoyalty.limit.toLong())
          statement.bindDouble(62, _tmpLoyalty.price)
        } else {
          statement.bindNull(58)
          statement.bindNull(59)
          statement.bindNull(60)
          statement.bindNull(61)
          statement.bindNull(62)
        }
        val _tmpRenrino: RenrinoDbModel? = entity.renrino
        // promoted and filters are nullable inside renrino, so their columns can be NULL while
        // count and minPrice are set; the reader still rebuilds renrino in that case.
        if (_tmpRenrino != null) {
          // count and minPrice are bound for every present renrino, so a stored renrino never
          // produces four NULL columns, and the reader always rebuilds it as present.
          statement.bindLong(63, _tmpRenrino.count.toLong())
          statement.bindDouble(64, _tmpRenrino.minPrice)
          val _tmpPromoted: String? = _tmpRenrino.promoted?.let {
            renrinoConverter.encode(it)
          }
          if (_tmpPromoted == null) {
            statement.bindNull(65)
          } else {
            statement.bindText(65, _tmpPromoted)
          }
          // Only filters.maps is written, and renrino_list holds nothing else of
          // RenrinoFilterDbModel.
          val _tmpFilters: RenrinoFilterDbModel? = _tmpRenrino.filters
          val _tmp_20: String? = _tmpFilters?.let {
            mapConverter.encode(it.maps)
          }
          if (_tmp_20 == null) {
            statement.bindNull(66)
          } else {
            statement.bindText(66, _tmp_20)
          }
        } else {
          statement.bindNull(63)
          statement.bindNull(64)
          statement.bindNull(65)
          statement.bindNull(66)
        }
        // The bundle's offers go into bundle_offers as one text value. These are separate from
        // rows in the bundle_offer table, which only insertBundleOffers writes.
        val _tmpBundle: BundleDbModel? = entity.bundle
        if (_tmpBundle != null) {
          statement.bindText(67, _tmpBundle.name)
          statement.bindDouble(68, _tmpBundle.price)
          statement.bindDouble(69, _tmpBundle.oldPrice)
          statement.bindText(70, stepsConverter.encode(_tmpBundle.offers))
        } else {
          statement.bindNull(67)
          statement.bindNull(68)
          statement.bindNull(69)
          statement.bindNull(70)
        }
        // Installment nests a second optional object. An absent installment sets all six columns
        // to NULL, while a present installment without installmentRange sets only from and to to
        // NULL. Example: available true and range null bind 1 at parameter 71, the texts at 72 to
        // 74 and NULL at 75 and 76, which the reader rebuilds as an installment whose range is
        // null.
        val _tmpOfferInstallment: OfferInstallmentDbModel? = entity.offerInstallment
        if (_tmpOfferInstallment != null) {
          val _tmp_21: Int = if (_tmpOfferInstallment.isOfferInstallmentAvailable) 1 else 0
          statement.bindLong(71, _tmp_21.toLong())
          statement.bindText(72, _tmpOfferInstallment.textCheckout)
          statement.bindText(73, _tmpOfferInstallment.requirements)
          statement.bindText(74, _tmpOfferInstallment.reference)
          val _tmpInstallmentRange: OfferInstallmentRangeDbModel? =
              _tmpOfferInstallment.installmentRange
          if (_tmpInstallmentRange != null) {
            statement.bindLong(75, _tmpInstallmentRange.from.toLong())
            statement.bindLong(76, _tmpInstallmentRange.to.toLong())
          } else {
            statement.bindNull(75)
            statement.bindNull(76)
          }
        } else {
          statement.bindNull(71)
          statement.bindNull(72)
          statement.bindNull(73)
          statement.bindNull(74)
          statement.bindNull(75)
          statement.bindNull(76)
        }
        // wowSales is non-nullable, so stock and limit are always bound and the reader builds
        // WowSalesInfoDbModel unconditionally.
        val _tmpWowSales: WowSalesInfoDbModel = entity.wowSales
        statement.bindLong(77, _tmpWowSales.stock.toLong())
        statement.bindLong(78, _tmpWowSales.limit.toLong())
      }
    }
    this.__insertAdapterOfSpecialsDbModel = object : EntityInsertAdapter<SpecialsDbModel>() {
      // Each specials row carries its steps as text from encodeSteps, plus offer_id linking it to
      // the offer row.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `specials` (`id`,`offer_id`,`text`,`title`,`shortTitle`,`type`,`countLimit`,`bonus`,`promoUrl`,`steps`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SpecialsDbModel) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.offerId.toLong())
        statement.bindText(3, entity.text)
        statement.bindText(4, entity.title)
        statement.bindText(5, entity.shortTitle)
        statement.bindText(6, entity.type)
        statement.bindLong(7, entity.countLimit.toLong())
        statement.bindDouble(8, entity.bonus)
        statement.bindText(9, entity.promoUrl)
        statement.bindText(10, specialsConverter.encodeSteps(entity.steps))
      }
    }
    // special_id links each step to its specials row. The reduction's five columns follow the same
    // all-or-nothing NULL rule as the offer's embedded objects.
    this.__insertAdapterOfStepDbModel = object : EntityInsertAdapter<StepDbModel>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `step` (`id`,`special_id`,`count`,`offerId`,`quantity`,`price`,`value`,`units`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: StepDbModel) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.specialId.toLong())
        statement.bindLong(3, entity.count.toLong())
        val _tmpReduction: ReductionDbModel? = entity.reduction
        if (_tmpReduction != null) {
          statement.bindLong(4, _tmpReduction.offerId.toLong())
          statement.bindLong(5, _tmpReduction.quantity.toLong())
          statement.bindDouble(6, _tmpReduction.price)
          statement.bindDouble(7, _tmpReduction.value)
          statement.bindText(8, _tmpReduction.units)
        } else {
          statement.bindNull(4)
          statement.bindNull(5)
          statement.bindNull(6)
          statement.bindNull(7)
          statement.bindNull(8)
        }
      }
    }
    // Stores one dated price per row, keyed back to its offer by offer_id.
    this.__insertAdapterOfShelfLifeDbModel = object : EntityInsertAdapter<ShelfLifeDbModel>()
        {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `shelf_life` (`id`,`offer_id`,`date`,`price`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ShelfLifeDbModel) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.offerId.toLong())
        // The date is stored as the converter's Long timestamp, the same form the shelf-life fetch
        // turns back into a Date. A null timestamp becomes SQL NULL.
        val _tmp: Long? = dateConverter.toTimestamp(entity.date)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmp)
        }
        statement.bindDouble(4, entity.price)
      }
    }
    // Ingredient rows are shared by id, so re-inserting an id through INSERT OR REPLACE replaces
    // its name for every offer linked to it.
    this.__insertAdapterOfIngredientDbModel = object : EntityInsertAdapter<IngredientDbModel>()
        {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `ingredient` (`id`,`name`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: IngredientDbModel) {
        statement.bindLong(1, entity.id.toLong())
        // A null name is stored as SQL NULL, and the ingredient fetch reads it back as null.
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpName)
        }
      }
    }
    // offer_id ties each row to the offer whose FullOfferDbModel.bundleOffers it will fill. All
    // four values are plain numbers, so no converter is involved.
    this.__insertAdapterOfBundleOfferDbModel = object : EntityInsertAdapter<BundleOfferDbModel>()
        {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `bundle_offer` (`id`,`offer_id`,`price`,`oldPrice`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: BundleOfferDbModel) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.offerId.toLong())
        statement.bindDouble(3, entity.price)
        statement.bindDouble(4, entity.oldPrice)
      }
    }
    // Each row pairs one offer with one ingredient. The ingredient fetch uses an inner join, so an
    // ingredient appears for an offer only when both its ingredient row and a junction row exist.
    this.__insertAdapterOfOfferIngredientXRef = object : EntityInsertAdapter<OfferIngredientXRef>()
        {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `offer_x_ingredient` (`offer_id`,`ingredient_id`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: OfferIngredientXRef) {
        statement.bindLong(1, entity.offerId.toLong())
        statement.bindLong(2, entity.ingredientId.toLong())
      }
    }
  }

  /**
   * Fills the lists in _map, keyed by offer id, with shelf_life rows whose offer_id matches a key.
   * A key with no rows keeps the empty list the caller created. The readers call it after their
   * first pass and before their second, on the same connection, so it runs inside the caller's
   * transaction.
   */
  private fun __fetchRelationshipShelfLifeAsappDbDeliveryShelfLifeDbModel(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<ShelfLifeDbModel>>) {
    // With no keys there are no offers to look up, so no statement is built or prepared.
    if (_map.isEmpty()) {
      return
    }
    // check if the size is too big; if so, fetch in chunks and return right away
    if (_map.size() > 999) {
      // recursiveFetchLongSparseArray splits the map into maps of at most 999 keys and calls this
      // method again for each one. Passing true means the values are the caller's own list
      // objects, so rows added while handling a chunk land in the original map. Example: 2500
      // offer ids are fetched as chunks of 999, 999 and 502.
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipShelfLifeAsappDbDeliveryShelfLifeDbModel(_connection, _tmpMap)
      }
      return
    }
    // Builds SELECT ... WHERE offer_id IN with one placeholder per key. Past the size check, the
    // count is at most 999.
    val _sb: StringBuilder = StringBuilder()
    _sb.append("SELECT `id`,`offer_id`,`date`,`price` FROM `shelf_life` WHERE `offer_id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_sb, _inputSize)
    _sb.append(")")
    val _sql: String = _sb.toString()
    // The statement is prepared before the try, so it is only closed once preparation has
    // succeeded.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Binds keys in LongSparseArray index order, starting at parameter 1. The order has no effect
    // on which rows match.
    for (i: Int in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // Looks up offer_id by name, where -1 means the column is absent. In that case the method
      // returns with every list still empty, and the finally block still closes the statement on
      // that early return.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "offer_id")
      if (_itemKeyIndex == -1) {
        return
      }
      // The other indices are fixed positions, because the SELECT names its four columns
      // explicitly and in this order.
      val _cursorIndexOfId: Int = 0
      val _cursorIndexOfOfferId: Int = 1
      val _cursorIndexOfDate: Int = 2
      val _cursorIndexOfPrice: Int = 3
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        // A null lookup skips the row. The IN filter normally makes every returned offer_id one of
        // the keys.
        val _tmpRelation: MutableList<ShelfLifeDbModel>? = _map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_1: ShelfLifeDbModel
          val _tmpId: Int
          _tmpId = _stmt.getLong(_cursorIndexOfId).toInt()
          val _tmpOfferId: Int
          _tmpOfferId = _stmt.getLong(_cursorIndexOfOfferId).toInt()
          val _tmpDate: Long?
          if (_stmt.isNull(_cursorIndexOfDate)) {
            _tmpDate = null
          } else {
            _tmpDate = _stmt.getLong(_cursorIndexOfDate)
          }
          // A null Date from the converter aborts the whole read with IllegalStateException,
          // instead of dropping just this shelf-life row.
          val _tmpDate_1: Date? = dateConverter.toDate(_tmpDate)
          if (_tmpDate_1 == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          }
          val _tmpPrice: Double
          _tmpPrice = _stmt.getDouble(_cursorIndexOfPrice)
          _item_1 =
              ShelfLifeDbModel(id = _tmpId, offerId = _tmpOfferId, date = _tmpDate_1,
              price = _tmpPrice)
          // Appends to the list the caller registered, so the caller sees the rows without any
          // return value.
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads ingredients for each offer id in _map by joining offer_x_ingredient to ingredient. An
   * offer with several junction rows gets several entries, and an ingredient linked to several
   * offers is added to each of their lists as a separate IngredientDbModel.
   */
  private fun __fetchRelationshipIngredientAsappDbDeliveryIngredientDbModel(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<IngredientDbModel>>) {
    if (_map.isEmpty()) {
      return
    }
    // check if the size is too big; if so, fetch in chunks and return right away
    if (_map.size() > 999) {
      // Chunks over 999 keys exactly as the shelf-life fetch does, recursing into this method for
      // each chunk.
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipIngredientAsappDbDeliveryIngredientDbModel(_connection, _tmpMap)
      }
      return
    }
    val _sb: StringBuilder = StringBuilder()
    // The junction's offer_id is selected as the third column so each ingredient row can be routed
    // to its offer. A junction row whose ingredient_id has no ingredient row is dropped by the
    // inner join.
    _sb.append("SELECT `ingredient`.`id` AS `id`,`ingredient`.`name` AS `name`,_junction.`offer_id` FROM `offer_x_ingredient` AS _junction INNER JOIN `ingredient` ON (_junction.`ingredient_id` = `ingredient`.`id`) WHERE _junction.`offer_id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_sb, _inputSize)
    _sb.append(")")
    val _sql: String = _sb.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i: Int in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // _junction.offer_id
      val _itemKeyIndex: Int = 2
      // Positions 0 and 1 follow the SELECT order of ingredient id and name. Unlike the shelf-life
      // fetch, there is no lookup by name and no early return.
      val _cursorIndexOfId: Int = 0
      val _cursorIndexOfName: Int = 1
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        val _tmpRelation: MutableList<IngredientDbModel>? = _map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_1: IngredientDbModel
          val _tmpId: Int
          _tmpId = _stmt.getLong(_cursorIndexOfId).toInt()
          // The name column may be NULL and is read as null rather than as text.
          val _tmpName: String?
          if (_stmt.isNull(_cursorIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_cursorIndexOfName)
          }
          _item_1 = IngredientDbModel(id = _tmpId, name = _tmpName)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Follows the same scheme as the shelf-life fetch, reading bundle_offer rows by offer_id into
   * the caller's lists.
   */
  private fun __fetchRelationshipBundleOfferAsappDbDeliveryBundleOfferDbModel(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<BundleOfferDbModel>>) {
    if (_map.isEmpty()) {
      return
    }
    // check if the size is too big; if so, fetch in chunks and return right away
    if (_map.size() > 999) {
      // Chunks over 999 keys by recursing into this method, so each chunk's query stays within the
      // bound-parameter limit.
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipBundleOfferAsappDbDeliveryBundleOfferDbModel(_connection, _tmpMap)
      }
      return
    }
    val _sb: StringBuilder = StringBuilder()
    _sb.append("SELECT `id`,`offer_id`,`price`,`oldPrice` FROM `bundle_offer` WHERE `offer_id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_sb, _inputSize)
    _sb.append(")")
    val _sql: String = _sb.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i: Int in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // As in the shelf-life fetch, a missing offer_id column ends the method early and leaves all
      // lists empty.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "offer_id")
      if (_itemKeyIndex == -1) {
        return
      }
      // The positions follow the explicit SELECT column order: id, offer_id, price, oldPrice.
      val _cursorIndexOfId: Int = 0
      val _cursorIndexOfOfferId: Int = 1
      val _cursorIndexOfPrice: Int = 2
      val _cursorIndexOfOldPrice: Int = 3
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        val _tmpRelation: MutableList<BundleOfferDbModel>? = _map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_1: BundleOfferDbModel
          val _tmpId: Int
          _tmpId = _stmt.getLong(_cursorIndexOfId).toInt()
          val _tmpOfferId: Int
          _tmpOfferId = _stmt.getLong(_cursorIndexOfOfferId).toInt()
          val _tmpPrice: Double
          _tmpPrice = _stmt.getDouble(_cursorIndexOfPrice)
          val _tmpOldPrice: Double
          _tmpOldPrice = _stmt.getDouble(_cursorIndexOfOldPrice)
          _item_1 =
              BundleOfferDbModel(id = _tmpId, offerId = _tmpOfferId, price = _tmpPrice,
              oldPrice = _tmpOldPrice)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Runs the offer upsert as a write inside a transaction (read-only false, transaction true).
   * Only the offer row is written; specials, shelf lives, ingredients and bundle_offer rows need
   * their own insert calls.
   */
  override suspend fun insertOffer(model: OfferDbModel) {
    val _status: Unit = performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfOfferDbModel.insert(_connection, model)
    }
  }

  /**
   * Inserts the whole list inside one transaction, so a failure part way rolls back the rows
   * already written by this call. An empty list writes nothing.
   */
  override suspend fun insertIngredients(list: List<IngredientDbModel>) {
    val _status: Unit = performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfIngredientDbModel.insert(_connection, list)
    }
  }

  /**
   * Writes junction rows in one transaction. Deleting an offer's rows first with
   * deleteIngredientsByOfferId and then calling this replaces that offer's ingredient links.
   */
  override suspend fun insertOfferIngredientXRefs(list: List<OfferIngredientXRef>) {
    val _status: Unit = performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfOfferIngredientXRef.insert(_connection, list)
    }
  }

  /**
   * Removes only the junction rows for offerId; ingredient rows stay, so ingredients shared with
   * other offers remain linked to them.
   */
  override suspend fun deleteIngredientsByOfferId(offerId: Int) {
    val _status: Unit = performSuspending(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM offer_x_ingredient WHERE offer_id=? "
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, offerId.toLong())
        // step runs the DELETE once. The number of removed rows is not reported, and matching
        // nothing is not an error.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Inserts bundle_offer rows in one transaction. A row whose key already exists is replaced
   * rather than added.
   */
  override suspend fun insertBundleOffers(list: List<BundleOfferDbModel>) {
    val _status: Unit = performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfBundleOfferDbModel.insert(_connection, list)
    }
  }

  /**
   * Removes every bundle_offer row of the offer. A following insertBundleOffers then leaves
   * exactly the new set, instead of mixing it with old rows that carry other ids.
   */
  override suspend fun deleteBundleOffersByOfferId(offerId: Int) {
    val _status: Unit = performSuspending(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM bundle_offer WHERE offer_id = ?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, offerId.toLong())
        // A single step completes the DELETE, and the finally block closes the statement even if
        // the step throws.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Inserts shelf_life rows in one transaction. Their offer_id decides which FullOfferDbModel the
   * shelf-life fetch attaches them to.
   */
  override suspend fun insertShelfLives(list: List<ShelfLifeDbModel>) {
    val _status: Unit = performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfShelfLifeDbModel.insert(_connection, list)
    }
  }

  /**
   * Returns bare OfferDbModel rows for one tab, ordered by sort ascending. No relation fetch runs,
   * so shelf lives, ingredients and bundle_offer rows are not loaded. An unknown tabId yields an
   * empty list.
   */
  override suspend fun getOffersByTabId(tabId: String): List<OfferDbModel> {
    // Rows with equal sort values have no further ordering key, so their relative order is left to
    // SQLite.
    val _sql: String = "SELECT * FROM offer WHERE tabId=? ORDER BY sort ASC"
    // Runs as a read-only call inside a transaction on the connection performSuspending provides.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tabId)
        // SELECT * leaves column positions to the table layout, so each index is looked up by
        // name. A missing column throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfEan: Int = getColumnIndexOrThrow(_stmt, "ean")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfVendor: Int = getColumnIndexOrThrow(_stmt, "vendor")
        val _columnIndexOfPictures: Int = getColumnIndexOrThrow(_stmt, "pictures")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfOldPrice: Int = getColumnIndexOrThrow(_stmt, "oldPrice")
        val _columnIndexOfRate: Int = getColumnIndexOrThrow(_stmt, "rate")
        val _columnIndexOfSort: Int = getColumnIndexOrThrow(_stmt, "sort")
        val _columnIndexOfBonus: Int = getColumnIndexOrThrow(_stmt, "bonus")
        val _columnIndexOfMinBuyAmount: Int = getColumnIndexOrThrow(_stmt, "minBuyAmount")
        val _columnIndexOfStoreCount: Int = getColumnIndexOrThrow(_stmt, "storeCount")
        val _columnIndexOfAvailableCount: Int = getColumnIndexOrThrow(_stmt, "availableCount")
        val _columnIndexOfActive: Int = getColumnIndexOrThrow(_stmt, "active")
        val _columnIndexOfRecipeOnly: Int = getColumnIndexOrThrow(_stmt, "recipeOnly")
        val _columnIndexOfAdultsOnly: Int = getColumnIndexOrThrow(_stmt, "adultsOnly")
        val _columnIndexOfHasAlcohol: Int = getColumnIndexOrThrow(_stmt, "hasAlcohol")
        val _columnIndexOfGift: Int = getColumnIndexOrThrow(_stmt, "gift")
        val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
        val _columnIndexOfTemperature: Int = getColumnIndexOrThrow(_stmt, "temperature")
        val _columnIndexOfWeight: Int = getColumnIndexOrThrow(_stmt, "weight")
        val _columnIndexOfGovRegistryDrugsUrl: Int = getColumnIndexOrThrow(_stmt,
            "govRegistryDrugsUrl")
        val _columnIndexOfDeliveryFreeFrom: Int = getColumnIndexOrThrow(_stmt, "deliveryFreeFrom")
        val _columnIndexOfPickupDate: Int = getColumnIndexOrThrow(_stmt, "pickupDate")
        val _columnIndexOfPickupOnly: Int = getColumnIndexOrThrow(_stmt, "pickupOnly")
        val _columnIndexOfIsPku: Int = getColumnIndexOrThrow(_stmt, "isPku")
        val _columnIndexOfReviewsCount: Int = getColumnIndexOrThrow(_stmt, "reviewsCount")
        val _columnIndexOfInstruction: Int = getColumnIndexOrThrow(_stmt, "instruction")
        val _columnIndexOfSpecials: Int = getColumnIndexOrThrow(_stmt, "specials")
        val _columnIndexOfStrategy: Int = getColumnIndexOrThrow(_stmt, "strategy")
        val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
        val _columnIndexOfMetaParentId: Int = getColumnIndexOrThrow(_stmt, "metaParentId")
        val _columnIndexOfTabId: Int = getColumnIndexOrThrow(_stmt, "tabId")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfSearchQuery: Int = getColumnIndexOrThrow(_stmt, "searchQuery")
        val _columnIndexOfIsContextOffer: Int = getColumnIndexOrThrow(_stmt, "isContextOffer")
        val _columnIndexOfFormIds: Int = getColumnIndexOrThrow(_stmt, "formIds")
        val _columnIndexOfIsShelfLifeExpired: Int = getColumnIndexOrThrow(_stmt,
            "isShelfLifeExpired")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfIsRecipe: Int = getColumnIndexOrThrow(_stmt, "isRecipe")
        val _columnIndexOfFastDelivery: Int = getColumnIndexOrThrow(_stmt, "fastDelivery")
        val _columnIndexOfIsVMT: Int = getColumnIndexOrThrow(_stmt, "isVMT")
        val _columnIndexOfIsSTM: Int = getColumnIndexOrThrow(_stmt, "isSTM")
        val _columnIndexOfWowSaleStock: Int = getColumnIndexOrThrow(_stmt, "wowSaleStock")
        val _columnIndexOfWowSaleLimit: Int = getColumnIndexOrThrow(_stmt, "wowSaleLimit")
        val _columnIndexOfIsRecipeDeliveryAllowed: Int = getColumnIndexOrThrow(_stmt,
            "isRecipeDeliveryAllowed")
        val _columnIndexOfPreorder: Int = getColumnIndexOrThrow(_stmt, "preorder")
        val _columnIndexOfIsNMT: Int = getColumnIndexOrThrow(_stmt, "isNMT")
        val _columnIndexOfShortName: Int = getColumnIndexOrThrow(_stmt, "shortName")
        val _columnIndexOfMinPrice: Int = getColumnIndexOrThrow(_stmt, "minPrice")
        val _columnIndexOfGroupings: Int = getColumnIndexOrThrow(_stmt, "groupings")
        val _columnIndexOfTotalBonusSpasibo: Int = getColumnIndexOrThrow(_stmt,
            "totalBonusSpasibo")
        val _columnIndexOfIsGiftHighlighted: Int = getColumnIndexOrThrow(_stmt, "isGiftHighlighted")
        val _columnIndexOfIsFavourite: Int = getColumnIndexOrThrow(_stmt, "isFavourite")
        val _columnIndexOfFrom: Int = getColumnIndexOrThrow(_stmt, "discount_from")
        val _columnIndexOfDiscountPrice: Int = getColumnIndexOrThrow(_stmt, "discount_discountPrice")
        val _columnIndexOfPercent: Int = getColumnIndexOrThrow(_stmt, "discount_percent")
        val _columnIndexOfProgram: Int = getColumnIndexOrThrow(_stmt, "loyalty_program_program")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "loyalty_program_code")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "loyalty_program_title")
        val _columnIndexOfLimit: Int = getColumnIndexOrThrow(_stmt, "loyalty_program_limit")
        val _columnIndexOfPrice_1: Int = getColumnIndexOrThrow(_stmt, "loyalty_program_price")
        val _columnIndexOfCount: Int = getColumnIndexOrThrow(_stmt, "renrino_count")
        val _columnIndexOfMinPrice_1: Int = getColumnIndexOrThrow(_stmt, "renrino_minPrice")
        val _columnIndexOfPromoted: Int = getColumnIndexOrThrow(_stmt, "renrino_promoted")
        val _columnIndexOfList: Int = getColumnIndexOrThrow(_stmt, "renrino_list")
        val _columnIndexOfName_1: Int = getColumnIndexOrThrow(_stmt, "bundle_name")
        val _columnIndexOfPrice_2: Int = getColumnIndexOrThrow(_stmt, "bundle_price")
        val _columnIndexOfOldPrice_1: Int = getColumnIndexOrThrow(_stmt, "bundle_oldPrice")
        val _columnIndexOfOffers: Int = getColumnIndexOrThrow(_stmt, "bundle_offers")
        val _columnIndexOfIsOfferInstallmentAvailable: Int = getColumnIndexOrThrow(_stmt,
            "offer_installment_isOfferInstallmentAvailable")
        val _columnIndexOfTextCheckout: Int = getColumnIndexOrThrow(_stmt,
            "offer_installment_textCheckout")
        val _columnIndexOfRequirements: Int = getColumnIndexOrThrow(_stmt,
            "offer_installment_requirements")
        val _columnIndexOfReference: Int = getColumnIndexOrThrow(_stmt, "offer_installment_reference")
        val _columnIndexOfFrom_1: Int = getColumnIndexOrThrow(_stmt, "offer_installment_from")
        val _columnIndexOfTo: Int = getColumnIndexOrThrow(_stmt, "offer_installment_to")
        val _columnIndexOfStock: Int = getColumnIndexOrThrow(_stmt, "stock")
        val _columnIndexOfLimit_1: Int = getColumnIndexOrThrow(_stmt, "limit")
        val _result: MutableList<OfferDbModel> = mutableListOf()
        // Each step advances one row, and the loop ends when step returns false after the last
        // row.
        while (_stmt.step()) {
          val _item: OfferDbModel
          val _tmpId: Int
          // Long values are narrowed with toInt, which keeps the low 32 bits, so a stored
          // 4294967297 would read as 1.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpEan: String
          _tmpEan = _stmt.getText(_columnIndexOfEan)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpVendor: String
          _tmpVendor = _stmt.getText(_columnIndexOfVendor)
          val _tmpPictures: List<String>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfPictures)
          // The pictures text is parsed with parseStringList, the reader paired with encodeItems
          // on the write side.
          _tmpPictures = stringListConverter.parseStringList(_tmp)
          val _tmpPrice: Double
          _tmpPrice = _stmt.getDouble(_columnIndexOfPrice)
          val _tmpOldPrice: Double
          _tmpOldPrice = _stmt.getDouble(_columnIndexOfOldPrice)
          val _tmpRate: Int
          _tmpRate = _stmt.getLong(_columnIndexOfRate).toInt()
          val _tmpSort: Int
          _tmpSort = _stmt.getLong(_columnIndexOfSort).toInt()
          val _tmpBonus: Double
          _tmpBonus = _stmt.getDouble(_columnIndexOfBonus)
          val _tmpMinBuyAmount: Int
          _tmpMinBuyAmount = _stmt.getLong(_columnIndexOfMinBuyAmount).toInt()
          val _tmpStoreCount: Long
          _tmpStoreCount = _stmt.getLong(_columnIndexOfStoreCount)
          val _tmpAvailableCount: Int
          _tmpAvailableCount = _stmt.getLong(_columnIndexOfAvailableCount).toInt()
          val _tmpActive: Boolean
          // Each Boolean column is read as an integer and compared with 0, so NULL-free storage of
          // 0 or 1 is assumed by the write side.
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfActive).toInt()
          _tmpActive = _tmp_1 != 0
          val _tmpRecipeOnly: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfRecipeOnly).toInt()
          _tmpRecipeOnly = _tmp_2 != 0
          val _tmpAdultsOnly: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfAdultsOnly).toInt()
          _tmpAdultsOnly = _tmp_3 != 0
          val _tmpHasAlcohol: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfHasAlcohol).toInt()
          _tmpHasAlcohol = _tmp_4 != 0
          val _tmpGift: String
          _tmpGift = _stmt.getText(_columnIndexOfGift)
          val _tmpCountry: String
          _tmpCountry = _stmt.getText(_columnIndexOfCountry)
          val _tmpTemperature: String
          _tmpTemperature = _stmt.getText(_columnIndexOfTemperature)
          val _tmpWeight: Int
          _tmpWeight = _stmt.getLong(_columnIndexOfWeight).toInt()
          val _tmpGovRegistryDrugsUrl: String?
          if (_stmt.isNull(_columnIndexOfGovRegistryDrugsUrl)) {
            _tmpGovRegistryDrugsUrl = null
          } else {
            _tmpGovRegistryDrugsUrl = _stmt.getText(_columnIndexOfGovRegistryDrugsUrl)
          }
          val _tmpDeliveryFreeFrom: Double
          _tmpDeliveryFreeFrom = _stmt.getDouble(_columnIndexOfDeliveryFreeFrom)
          val _tmp_5: Long?
          if (_stmt.isNull(_columnIndexOfPickupDate)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfPickupDate)
          }
          // A null Date from the converter throws IllegalStateException, so one bad row fails the
          // whole list rather than being skipped.
          val _tmpPickupDate: Date? = dateConverter.toDate(_tmp_5)
          if (_tmpPickupDate == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          }
          val _tmpPickupOnly: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfPickupOnly).toInt()
          _tmpPickupOnly = _tmp_6 != 0
          val _tmpIsPku: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsPku).toInt()
          _tmpIsPku = _tmp_7 != 0
          val _tmpReviewsCount: Int
          _tmpReviewsCount = _stmt.getLong(_columnIndexOfReviewsCount).toInt()
          // A null decode result for instruction stops the query with IllegalStateException;
          // otherwise the decoded list is used as is.
          val _tmpInstruction: List<InstructionDdModel>
          val _tmp_8: String
          _tmp_8 = _stmt.getText(_columnIndexOfInstruction)
          val _tmp_9: List<InstructionDdModel>? = instructionConverter.decode(_tmp_8)
          if (_tmp_9 == null) {
            error("Expected NON-NULL 'kotlin.collections.List<ru.sylalio.lanmenix.core.db.offer.models.InstructionDdModel>', but it was NULL.")
          } else {
            _tmpInstruction = _tmp_9
          }
          // Specials come only from this text column here; rows in the specials table are not
          // consulted by any reader.
          val _tmpSpecials: List<SpecialsDbModel>
          val _tmp_10: String
          _tmp_10 = _stmt.getText(_columnIndexOfSpecials)
          val _tmp_11: List<SpecialsDbModel>? = specialsConverter.decodeSpecials(_tmp_10)
          if (_tmp_11 == null) {
            error("Expected NON-NULL 'kotlin.collections.List<ru.sylalio.lanmenix.core.db.offer.models.SpecialsDbModel>', but it was NULL.")
          } else {
            _tmpSpecials = _tmp_11
          }
          val _tmpStrategy: String
          _tmpStrategy = _stmt.getText(_columnIndexOfStrategy)
          val _tmpParentId: Int
          _tmpParentId = _stmt.getLong(_columnIndexOfParentId).toInt()
          val _tmpMetaParentId: Int
          _tmpMetaParentId = _stmt.getLong(_columnIndexOfMetaParentId).toInt()
          val _tmpTabId: String
          _tmpTabId = _stmt.getText(_columnIndexOfTabId)
          val _tmp_12: Long?
          if (_stmt.isNull(_columnIndexOfTimestamp)) {
            _tmp_12 = null
          } else {
            _tmp_12 = _stmt.getLong(_columnIndexOfTimestamp)
          }
          // The timestamp column gets the same non-null requirement as pickupDate.
          val _tmpTimestamp: Date? = dateConverter.toDate(_tmp_12)
          if (_tmpTimestamp == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          }
          val _tmpSearchQuery: String
          _tmpSearchQuery = _stmt.getText(_columnIndexOfSearchQuery)
          val _tmpIsContextOffer: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfIsContextOffer).toInt()
          _tmpIsContextOffer = _tmp_13 != 0
          // formIds is parsed by parseIntList, the counterpart of encodeList used when binding.
          val _tmpFormIds: List<Int>
          val _tmp_14: String
          _tmp_14 = _stmt.getText(_columnIndexOfFormIds)
          _tmpFormIds = stringListConverter.parseIntList(_tmp_14)
          val _tmpIsShelfLifeExpired: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(_columnIndexOfIsShelfLifeExpired).toInt()
          _tmpIsShelfLifeExpired = _tmp_15 != 0
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpIsRecipe: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfIsRecipe).toInt()
          _tmpIsRecipe = _tmp_16 != 0
          val _tmpFastDelivery: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfFastDelivery).toInt()
          _tmpFastDelivery = _tmp_17 != 0
          val _tmpIsVMT: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfIsVMT).toInt()
          _tmpIsVMT = _tmp_18 != 0
          val _tmpIsSTM: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfIsSTM).toInt()
          _tmpIsSTM = _tmp_19 != 0
          val _tmpWowSaleStock: Int
          _tmpWowSaleStock = _stmt.getLong(_columnIndexOfWowSaleStock).toInt()
          val _tmpWowSaleLimit: Int
          _tmpWowSaleLimit = _stmt.getLong(_columnIndexOfWowSaleLimit).toInt()
          val _tmpIsRecipeDeliveryAllowed: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfIsRecipeDeliveryAllowed).toInt()
          _tmpIsRecipeDeliveryAllowed = _tmp_20 != 0
          val _tmpPreorder: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfPreorder).toInt()
          _tmpPreorder = _tmp_21 != 0
          val _tmpIsNMT: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfIsNMT).toInt()
          _tmpIsNMT = _tmp_22 != 0
          val _tmpShortName: String
          _tmpShortName = _stmt.getText(_columnIndexOfShortName)
          val _tmpMinPrice: Double
          _tmpMinPrice = _stmt.getDouble(_columnIndexOfMinPrice)
          // groupings must decode to a non-null list, or the read aborts.
          val _tmpGroupings: List<GroupingPropertyDbModel>
          val _tmp_23: String
          _tmp_23 = _stmt.getText(_columnIndexOfGroupings)
          val _tmp_24: List<GroupingPropertyDbModel>? = groupingConverter.decode(_tmp_23)
          if (_tmp_24 == null) {
            error("Expected NON-NULL 'kotlin.collections.List<ru.sylalio.lanmenix.core.db.offer.models.GroupingPropertyDbModel>', but it was NULL.")
          } else {
            _tmpGroupings = _tmp_24
          }
          val _tmpTotalBonusSpasibo: Int
          _tmpTotalBonusSpasibo = _stmt.getLong(_columnIndexOfTotalBonusSpasibo).toInt()
          val _tmpIsGiftHighlighted: Boolean
          val _tmp_25: Int
          _tmp_25 = _stmt.getLong(_columnIndexOfIsGiftHighlighted).toInt()
          _tmpIsGiftHighlighted = _tmp_25 != 0
          val _tmpIsFavourite: Boolean
          val _tmp_26: Int
          _tmp_26 = _stmt.getLong(_columnIndexOfIsFavourite).toInt()
          _tmpIsFavourite = _tmp_26 != 0
          // Discount is null only when all three columns are NULL. If any one is set, all three
          // are read and a DiscountDbModel is built.
          val _tmpDiscount: DiscountDbModel?
          if (_stmt.isNull(_columnIndexOfFrom) && _stmt.isNull(_columnIndexOfDiscountPrice) &&
              _stmt.isNull(_columnIndexOfPercent)) {
            _tmpDiscount = null
          } else {
            val _tmpFrom: Int
            _tmpFrom = _stmt.getLong(_columnIndexOfFrom).toInt()
            val _tmpDiscountPrice: Double
            _tmpDiscountPrice = _stmt.getDouble(_columnIndexOfDiscountPrice)
            val _tmpPercent: Double
            _tmpPercent = _stmt.getDouble(_columnIndexOfPercent)
            _tmpDiscount =
                DiscountDbModel(from = _tmpFrom, discountPrice = _tmpDiscountPrice, percent = _tmpPercent)
          }
          // The same rule applies across the five loyalty_program_ columns: one non-NULL column is
          // enough for the reader to build a LoyaltyProgramDbModel.
          val _tmpLoyalty: LoyaltyProgramDbModel?
          if (_stmt.isNull(_columnIndexOfProgram) && _stmt.isNull(_columnIndexOfCode) &&
              _stmt.isNull(_columnIndexOfTitle) && _stmt.isNull(_columnIndexOfLimit) &&
              _stmt.isNull(_columnIndexOfPrice_1)) {
            _tmpLoyalty = null
          } else {
            val _tmpProgram: String
            _tmpProgram = _stmt.getText(_columnIndexOfProgram)
            val _tmpCode: String
            _tmpCode = _stmt.getText(_columnIndexOfCode)
            val _tmpTitle: String
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
            val _tmpLimit: Int
            _tmpLimit = _stmt.getLong(_columnIndexOfLimit).toInt()
            val _tmpPrice: Double
            _tmpPrice = _stmt.getDouble(_columnIndexOfPrice_1)
            _tmpLoyalty =
                LoyaltyProgramDbModel(program = _tmpProgram, code = _tmpCode, title = _tmpTitle,
                limit = _tmpLimit, price = _tmpPrice)
          }
          // Renrino count as absent only when count, minPrice, promoted and list are all NULL.
          // Promoted and filters stay null individually when their own column is NULL.
          val _tmpRenrino: RenrinoDbModel?
          if (_stmt.isNull(_columnIndexOfCount) && _stmt.isNull(_columnIndexOfMinPrice_1) &&
              _stmt.isNull(_columnIndexOfPromoted) && _stmt.isNull(_columnIndexOfList)) {
            _tmpRenrino = null
          } else {
            // count and minPrice are read whenever any of the four renrino columns is set, even if
            // only promoted or list holds a value.
            val _tmpCount: Int
            _tmpCount = _stmt.getLong(_columnIndexOfCount).toInt()
            val _tmpMinPrice_1: Double
            _tmpMinPrice_1 = _stmt.getDouble(_columnIndexOfMinPrice_1)
            val _tmpFilters: RenrinoFilterDbModel?
            val _tmp_27: String?
            if (_stmt.isNull(_columnIndexOfPromoted)) {
              _tmp_27 = null
            } else {
              _tmp_27 = _stmt.getText(_columnIndexOfPromoted)
            }
            // promoted is decoded only when its column holds text; a NULL column gives a null
            // promoted without calling the converter.
            val _tmp_28 = if (_tmp_27 == null) {
              null
            } else {
              renrinoConverter.decode(_tmp_27)
            }
            // A NULL renrino_list yields filters equal to null. Otherwise the decoded maps must be
            // non-null or the read fails.
            if (!_stmt.isNull(_columnIndexOfList)) {
              val _tmp_29: List<MapDbModel>?
              val _tmp_30: String
              _tmp_30 = _stmt.getText(_columnIndexOfList)
              val _tmp_31: List<MapDbModel>? = mapConverter.decode(_tmp_30)
              if (_tmp_31 == null) {
                error("Expected NON-NULL 'kotlin.collections.List<ru.sylalio.lanmenix.core.db.offer.models.MapDbModel>', but it was NULL.")
              } else {
                _tmp_29 = _tmp_31
              }
              _tmpFilters = RenrinoFilterDbModel(maps = _tmp_29)
            } else {
              _tmpFilters = null
            }
            _tmpRenrino =
                RenrinoDbModel(filters = _tmpFilters, count = _tmpCount, minPrice = _tmpMinPrice_1,
                promoted = _tmp_28)
          }
          // The bundle is absent only if all four bundle_ columns are NULL. Its offers come from
          // the bundle_offers text, unlike FullOfferDbModel.bundleOffers, which come from the
          // bundle_offer table.
          val _tmpBundle: BundleDbModel?
          if (_stmt.isNull(_columnIndexOfName_1) && _stmt.isNull(_columnIndexOfPrice_2) &&
              _stmt.isNull(_columnIndexOfOldPrice_1) && _stmt.isNull(_columnIndexOfOffers)) {
            _tmpBundle = null
          } else {
            val _tmpName_1: String
            _tmpName_1 = _stmt.getText(_columnIndexOfName_1)
            val _tmpPrice_1: Double
            _tmpPrice_1 = _stmt.getDouble(_columnIndexOfPrice_2)
            val _tmpOldPrice_1: Double
            _tmpOldPrice_1 = _stmt.getDouble(_columnIndexOfOldPrice_1)
            // stepsConverter.decode returns a non-null list here, so no null check follows as it
            // does for the other converters.
            val _tmpOffers: List<BundleOfferDbModel>
            val _tmp_32: String
            _tmp_32 = _stmt.getText(_columnIndexOfOffers)
            _tmpOffers = stepsConverter.decode(_tmp_32)
            _tmpBundle =
                BundleDbModel(name = _tmpName_1, price = _tmpPrice_1, oldPrice = _tmpOldPrice_1,
                offers = _tmpOffers)
          }
          // A six-column all-NULL test decides whether the installment is absent. Inside a present
          // installment, the range has its own two-column test.
          val _tmpOfferInstallment: OfferInstallmentDbModel?
          if (_stmt.isNull(_columnIndexOfIsOfferInstallmentAvailable) &&
              _stmt.isNull(_columnIndexOfTextCheckout) &&
              _stmt.isNull(_columnIndexOfRequirements) && _stmt.isNull(_columnIndexOfReference)
              && _stmt.isNull(_columnIndexOfFrom_1) && _stmt.isNull(_columnIndexOfTo)) {
            _tmpOfferInstallment = null
          } else {
            val _tmpIsOfferInstallmentAvailable: Boolean
            val _tmp_33: Int
            _tmp_33 = _stmt.getLong(_columnIndexOfIsOfferInstallmentAvailable).toInt()
            _tmpIsOfferInstallmentAvailable = _tmp_33 != 0
            val _tmpTextCheckout: String
            _tmpTextCheckout = _stmt.getText(_columnIndexOfTextCheckout)
            val _tmpRequirements: String
            _tmpRequirements = _stmt.getText(_columnIndexOfRequirements)
            val _tmpReference: String
            _tmpReference = _stmt.getText(_columnIndexOfReference)
            // Example: from 3 and to 12 give OfferInstallmentRangeDbModel(3, 12), while both
            // columns NULL give a present installment whose range is null.
            val _tmpInstallmentRange: OfferInstallmentRangeDbModel?
            if (_stmt.isNull(_columnIndexOfFrom_1) && _stmt.isNull(_columnIndexOfTo)) {
              _tmpInstallmentRange = null
            } else {
              val _tmpFrom_1: Int
              _tmpFrom_1 = _stmt.getLong(_columnIndexOfFrom_1).toInt()
              val _tmpTo: Int
              _tmpTo = _stmt.getLong(_columnIndexOfTo).toInt()
              _tmpInstallmentRange =
                  OfferInstallmentRangeDbModel(from = _tmpFrom_1, to = _tmpTo)
            }
            _tmpOfferInstallment =
                OfferInstallmentDbModel(isOfferInstallmentAvailable = _tmpIsOfferInstallmentAvailable,
                installmentRange = _tmpInstallmentRange, textCheckout = _tmpTextCheckout,
                requirements = _tmpRequirements, reference = _tmpReference)
          }
          // wowSales is always built from stock and limit, with no absence test, matching the
          // non-null bind.
          val _tmpWowSales: WowSalesInfoDbModel
          val _tmpStock: Int
          _tmpStock = _stmt.getLong(_columnIndexOfStock).toInt()
          val _tmpLimit_1: Int
          _tmpLimit_1 = _stmt.getLong(_columnIndexOfLimit_1).toInt()
          _tmpWowSales = WowSalesInfoDbModel(stock = _tmpStock, limit = _tmpLimit_1)
          // Every decoded value goes into one OfferDbModel; the field list must stay in step with
          // bind and with the other two readers.
          _item =
              OfferDbModel(id = _tmpId, ean = _tmpEan, name = _tmpName, vendor = _tmpVendor,
              pictures = _tmpPictures, price = _tmpPrice, oldPrice = _tmpOldPrice, rate = _tmpRate,
              sort = _tmpSort, bonus = _tmpBonus, minBuyAmount = _tmpMinBuyAmount,
              storeCount = _tmpStoreCount, availableCount = _tmpAvailableCount, active = _tmpActive,
              recipeOnly = _tmpRecipeOnly, adultsOnly = _tmpAdultsOnly,
              hasAlcohol = _tmpHasAlcohol, discount = _tmpDiscount, gift = _tmpGift,
              country = _tmpCountry, temperature = _tmpTemperature, weight = _tmpWeight,
              govRegistryDrugsUrl = _tmpGovRegistryDrugsUrl,
              deliveryFreeFrom = _tmpDeliveryFreeFrom, pickupDate = _tmpPickupDate,
              pickupOnly = _tmpPickupOnly, isPku = _tmpIsPku, reviewsCount = _tmpReviewsCount,
              instruction = _tmpInstruction, specials = _tmpSpecials,
              strategy = _tmpStrategy, loyalty = _tmpLoyalty, parentId = _tmpParentId,
              metaParentId = _tmpMetaParentId, tabId = _tmpTabId, timestamp = _tmpTimestamp,
              searchQuery = _tmpSearchQuery, isContextOffer = _tmpIsContextOffer,
              formIds = _tmpFormIds, renrino = _tmpRenrino, bundle = _tmpBundle,
              isShelfLifeExpired = _tmpIsShelfLifeExpired, type = _tmpType,
              isRecipe = _tmpIsRecipe, fastDelivery = _tmpFastDelivery, isVMT = _tmpIsVMT,
              isSTM = _tmpIsSTM, wowSaleStock = _tmpWowSaleStock,
              wowSaleLimit = _tmpWowSaleLimit,
              isRecipeDeliveryAllowed = _tmpIsRecipeDeliveryAllowed,
              offerInstallment = _tmpOfferInstallment, preorder = _tmpPreorder,
              isNMT = _tmpIsNMT, shortName = _tmpShortName, minPrice = _tmpMinPrice,
              groupings = _tmpGroupings, wowSales = _tmpWowSales,
              totalBonusSpasibo = _tmpTotalBonusSpasibo,
              isGiftHighlighted = _tmpIsGiftHighlighted, isFavourite = _tmpIsFavourite)
          _result.add(_item)
        }
        // The list is the block's value, so performSuspending returns it to the caller after the
        // transaction ends.
        _result
      } finally {
        // Closing in finally frees the statement even when a converter check throws mid-loop.
        _stmt.close()
      }
    }
  }

  /**
   * Returns a FullOfferDbModel for every offer stored under searchQuery, each with its shelf
   * lives, ingredients and bundle_offer rows. Offers with isContextOffer set come first, then by
   * sort. Example: offers with (context 0, sort 1) and (context 1, sort 5) return the sort 5 offer
   * first.
   */
  override suspend fun getOffersBySearchQuery(searchQuery: String): List<FullOfferDbModel> {
    val _sql: String = "SELECT * FROM offer WHERE searchQuery=? ORDER BY isContextOffer DESC, sort ASC"
    // Read-only and inside one transaction, so the main query and the three relation queries run
    // on the same connection.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, searchQuery)
        // Column indices are resolved once, before either pass, and reused by both loops.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfEan: Int = getColumnIndexOrThrow(_stmt, "ean")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfVendor: Int = getColumnIndexOrThrow(_stmt, "vendor")
        val _columnIndexOfPictures: Int = getColumnIndexOrThrow(_stmt, "pictures")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfOldPrice: Int = getColumnIndexOrThrow(_stmt, "oldPrice")
        val _columnIndexOfRate: Int = getColumnIndexOrThrow(_stmt, "rate")
        val _columnIndexOfSort: Int = getColumnIndexOrThrow(_stmt, "sort")
        val _columnIndexOfBonus: Int = getColumnIndexOrThrow(_stmt, "bonus")
        val _columnIndexOfMinBuyAmount: Int = getColumnIndexOrThrow(_stmt, "minBuyAmount")
        val _columnIndexOfStoreCount: Int = getColumnIndexOrThrow(_stmt, "storeCount")
        val _columnIndexOfAvailableCount: Int = getColumnIndexOrThrow(_stmt, "availableCount")
        val _columnIndexOfActive: Int = getColumnIndexOrThrow(_stmt, "active")
        val _columnIndexOfRecipeOnly: Int = getColumnIndexOrThrow(_stmt, "recipeOnly")
        val _columnIndexOfAdultsOnly: Int = getColumnIndexOrThrow(_stmt, "adultsOnly")
        val _columnIndexOfHasAlcohol: Int = getColumnIndexOrThrow(_stmt, "hasAlcohol")
        val _columnIndexOfGift: Int = getColumnIndexOrThrow(_stmt, "gift")
        val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
        val _columnIndexOfTemperature: Int = getColumnIndexOrThrow(_stmt, "temperature")
        val _columnIndexOfWeight: Int = getColumnIndexOrThrow(_stmt, "weight")
        val _columnIndexOfGovRegistryDrugsUrl: Int = getColumnIndexOrThrow(_stmt,
            "govRegistryDrugsUrl")
        val _columnIndexOfDeliveryFreeFrom: Int = getColumnIndexOrThrow(_stmt, "deliveryFreeFrom")
        val _columnIndexOfPickupDate: Int = getColumnIndexOrThrow(_stmt, "pickupDate")
        val _columnIndexOfPickupOnly: Int = getColumnIndexOrThrow(_stmt, "pickupOnly")
        val _columnIndexOfIsPku: Int = getColumnIndexOrThrow(_stmt, "isPku")
        val _columnIndexOfReviewsCount: Int = getColumnIndexOrThrow(_stmt, "reviewsCount")
        val _columnIndexOfInstruction: Int = getColumnIndexOrThrow(_stmt, "instruction")
        val _columnIndexOfSpecials: Int = getColumnIndexOrThrow(_stmt, "specials")
        val _columnIndexOfStrategy: Int = getColumnIndexOrThrow(_stmt, "strategy")
        val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
        val _columnIndexOfMetaParentId: Int = getColumnIndexOrThrow(_stmt, "metaParentId")
        val _columnIndexOfTabId: Int = getColumnIndexOrThrow(_stmt, "tabId")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfSearchQuery: Int = getColumnIndexOrThrow(_stmt, "searchQuery")
        val _columnIndexOfIsContextOffer: Int = getColumnIndexOrThrow(_stmt, "isContextOffer")
        val _columnIndexOfFormIds: Int = getColumnIndexOrThrow(_stmt, "formIds")
        val _columnIndexOfIsShelfLifeExpired: Int = getColumnIndexOrThrow(_stmt,
            "isShelfLifeExpired")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfIsRecipe: Int = getColumnIndexOrThrow(_stmt, "isRecipe")
        val _columnIndexOfFastDelivery: Int = getColumnIndexOrThrow(_stmt, "fastDelivery")
        val _columnIndexOfIsVMT: Int = getColumnIndexOrThrow(_stmt, "isVMT")
        val _columnIndexOfIsSTM: Int = getColumnIndexOrThrow(_stmt, "isSTM")
        val _columnIndexOfWowSaleStock: Int = getColumnIndexOrThrow(_stmt, "wowSaleStock")
        val _columnIndexOfWowSaleLimit: Int = getColumnIndexOrThrow(_stmt, "wowSaleLimit")
        val _columnIndexOfIsRecipeDeliveryAllowed: Int = getColumnIndexOrThrow(_stmt,
            "isRecipeDeliveryAllowed")
        val _columnIndexOfPreorder: Int = getColumnIndexOrThrow(_stmt, "preorder")
        val _columnIndexOfIsNMT: Int = getColumnIndexOrThrow(_stmt, "isNMT")
        val _columnIndexOfShortName: Int = getColumnIndexOrThrow(_stmt, "shortName")
        val _columnIndexOfMinPrice: Int = getColumnIndexOrThrow(_stmt, "minPrice")
        val _columnIndexOfGroupings: Int = getColumnIndexOrThrow(_stmt, "groupings")
        val _columnIndexOfTotalBonusSpasibo: Int = getColumnIndexOrThrow(_stmt,
            "totalBonusSpasibo")
        val _columnIndexOfIsGiftHighlighted: Int = getColumnIndexOrThrow(_stmt, "isGiftHighlighted")
        val _columnIndexOfIsFavourite: Int = getColumnIndexOrThrow(_stmt, "isFavourite")
        val _columnIndexOfFrom: Int = getColumnIndexOrThrow(_stmt, "discount_from")
        val _columnIndexOfDiscountPrice: Int = getColumnIndexOrThrow(_stmt, "discount_discountPrice")
        val _columnIndexOfPercent: Int = getColumnIndexOrThrow(_stmt, "discount_percent")
        val _columnIndexOfProgram: Int = getColumnIndexOrThrow(_stmt, "loyalty_program_program")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "loyalty_program_code")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "loyalty_program_title")
        val _columnIndexOfLimit: Int = getColumnIndexOrThrow(_stmt, "loyalty_program_limit")
        val _columnIndexOfPrice_1: Int = getColumnIndexOrThrow(_stmt, "loyalty_program_price")
        val _columnIndexOfCount: Int = getColumnIndexOrThrow(_stmt, "renrino_count")
        val _columnIndexOfMinPrice_1: Int = getColumnIndexOrThrow(_stmt, "renrino_minPrice")
        val _columnIndexOfPromoted: Int = getColumnIndexOrThrow(_stmt, "renrino_promoted")
        val _columnIndexOfList: Int = getColumnIndexOrThrow(_stmt, "renrino_list")
        val _columnIndexOfName_1: Int = getColumnIndexOrThrow(_stmt, "bundle_name")
        val _columnIndexOfPrice_2: Int = getColumnIndexOrThrow(_stmt, "bundle_price")
        val _columnIndexOfOldPrice_1: Int = getColumnIndexOrThrow(_stmt, "bundle_oldPrice")
        val _columnIndexOfOffers: Int = getColumnIndexOrThrow(_stmt, "bundle_offers")
        val _columnIndexOfIsOfferInstallmentAvailable: Int = getColumnIndexOrThrow(_stmt,
            "offer_installment_isOfferInstallmentAvailable")
        val _columnIndexOfTextCheckout: Int = getColumnIndexOrThrow(_stmt,
            "offer_installment_textCheckout")
        val _columnIndexOfRequirements: Int = getColumnIndexOrThrow(_stmt,
            "offer_installment_requirements")
        val _columnIndexOfReference: Int = getColumnIndexOrThrow(_stmt, "offer_installment_reference")
        val _columnIndexOfFrom_1: Int = getColumnIndexOrThrow(_stmt, "offer_installment_from")
        val _columnIndexOfTo: Int = getColumnIndexOrThrow(_stmt, "offer_installment_to")
        val _columnIndexOfStock: Int = getColumnIndexOrThrow(_stmt, "stock")
        val _columnIndexOfLimit_1: Int = getColumnIndexOrThrow(_stmt, "limit")
        // One map per relation, keyed by offer id. Each value is the list the fetch will fill and
        // the second pass will attach.
        val _collectionShelfLife: LongSparseArray<MutableList<ShelfLifeDbModel>> =
            LongSparseArray<MutableList<ShelfLifeDbModel>>()
        val _collectionIngredient: LongSparseArray<MutableList<IngredientDbModel>> =
            LongSparseArray<MutableList<IngredientDbModel>>()
        val _collectionBundleOffers: LongSparseArray<MutableList<BundleOfferDbModel>> =
            LongSparseArray<MutableList<BundleOfferDbModel>>()
        // The first pass reads only the id of each row to register keys. containsKey keeps an
        // existing list when an id repeats, so repeated rows share one list rather than getting
        // fresh ones.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionShelfLife.containsKey(_tmpKey)) {
            _collectionShelfLife.put(_tmpKey, mutableListOf())
          }
          val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionIngredient.containsKey(_tmpKey_1)) {
            _collectionIngredient.put(_tmpKey_1, mutableListOf())
          }
          val _tmpKey_2: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionBundleOffers.containsKey(_tmpKey_2)) {
            _collectionBundleOffers.put(_tmpKey_2, mutableListOf())
          }
        }
        // reset rewinds the statement so the second loop starts again from the first row. The
        // bound searchQuery stays in place, so the same rows come back.
        _stmt.reset()
        // The relation queries run between the two passes on the same connection. They must finish
        // before the second loop, which only reads the filled lists.
        __fetchRelationshipShelfLifeAsappDbDeliveryShelfLifeDbModel(_connection,
            _collectionShelfLife)
        __fetchRelationshipIngredientAsappDbDeliveryIngredientDbModel(_connection,
            _collectionIngredient)
        __fetchRelationshipBundleOfferAsappDbDeliveryBundleOfferDbModel(_connection,
            _collectionBundleOffers)
        val _result: MutableList<FullOfferDbModel> = mutableListOf()
        // The second pass decodes each row fully and pairs it with the lists registered for its
        // id.
        while (_stmt.step()) {
          val _item: FullOfferDbModel
          val _tmpOffer: OfferDbModel
          val _tmpId: Int
          // Field mapping from here to the OfferDbModel build repeats getOffersByTabId. A change
          // to one copy needs the same change in all three readers.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpEan: String
          _tmpEan = _stmt.getText(_columnIndexOfEan)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpVendor: String
          _tmpVendor = _stmt.getText(_columnIndexOfVendor)
          val _tmpPictures: List<String>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfPictures)
          _tmpPictures = stringListConverter.parseStringList(_tmp)
          val _tmpPrice: Double
          _tmpPrice = _stmt.getDouble(_columnIndexOfPrice)
          val _tmpOldPrice: Double
          _tmpOldPrice = _stmt.getDouble(_columnIndexOfOldPrice)
          val _tmpRate: Int
          _tmpRate = _stmt.getLong(_columnIndexOfRate).toInt()
          val _tmpSort: Int
          _tmpSort = _stmt.getLong(_columnIndexOfSort).toInt()
          val _tmpBonus: Double
          _tmpBonus = _stmt.getDouble(_columnIndexOfBonus)
          val _tmpMinBuyAmount: Int
          _tmpMinBuyAmount = _stmt.getLong(_columnIndexOfMinBuyAmount).toInt()
          val _tmpStoreCount: Long
          _tmpStoreCount = _stmt.getLong(_columnIndexOfStoreCount)
          val _tmpAvailableCount: Int
          _tmpAvailableCount = _stmt.getLong(_columnIndexOfAvailableCount).toInt()
          val _tmpActive: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfActive).toInt()
          _tmpActive = _tmp_1 != 0
          val _tmpRecipeOnly: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfRecipeOnly).toInt()
          _tmpRecipeOnly = _tmp_2 != 0
          val _tmpAdultsOnly: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfAdultsOnly).toInt()
          _tmpAdultsOnly = _tmp_3 != 0
          val _tmpHasAlcohol: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfHasAlcohol).toInt()
          _tmpHasAlcohol = _tmp_4 != 0
          val _tmpGift: String
          _tmpGift = _stmt.getText(_columnIndexOfGift)
          val _tmpCountry: String
          _tmpCountry = _stmt.getText(_columnIndexOfCountry)
          val _tmpTemperature: String
          _tmpTemperature = _stmt.getText(_columnIndexOfTemperature)
          val _tmpWeight: Int
          _tmpWeight = _stmt.getLong(_columnIndexOfWeight).toInt()
          val _tmpGovRegistryDrugsUrl: String?
          if (_stmt.isNull(_columnIndexOfGovRegistryDrugsUrl)) {
            _tmpGovRegistryDrugsUrl = null
          } else {
            _tmpGovRegistryDrugsUrl = _stmt.getText(_columnIndexOfGovRegistryDrugsUrl)
          }
          val _tmpDeliveryFreeFrom: Double
          _tmpDeliveryFreeFrom = _stmt.getDouble(_columnIndexOfDeliveryFreeFrom)
          val _tmp_5: Long?
          if (_stmt.isNull(_columnIndexOfPickupDate)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfPickupDate)
          }
          // As in getOffersByTabId, a null pickupDate after conversion aborts the read for every
          // offer under this query.
          val _tmpPickupDate: Date? = dateConverter.toDate(_tmp_5)
          if (_tmpPickupDate == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          }
          val _tmpPickupOnly: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfPickupOnly).toInt()
          _tmpPickupOnly = _tmp_6 != 0
          val _tmpIsPku: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsPku).toInt()
          _tmpIsPku = _tmp_7 != 0
          val _tmpReviewsCount: Int
          _tmpReviewsCount = _stmt.getLong(_columnIndexOfReviewsCount).toInt()
          val _tmpInstruction: List<InstructionDdModel>
          val _tmp_8: String
          _tmp_8 = _stmt.getText(_columnIndexOfInstruction)
          // instruction must decode to a non-null list, exactly as in the tab reader.
          val _tmp_9: List<InstructionDdModel>? = instructionConverter.decode(_tmp_8)
          if (_tmp_9 == null) {
            error("Expected NON-NULL 'kotlin.collections.List<ru.sylalio.lanmenix.core.db.offer.models.InstructionDdModel>', but it was NULL.")
          } else {
            _tmpInstruction = _tmp_9
          }
          val _tmpSpecials: List<SpecialsDbModel>
          val _tmp_10: String
          _tmp_10 = _stmt.getText(_columnIndexOfSpecials)
          // Specials are decoded from the offer row's text; the specials table plays no part here.
          val _tmp_11: List<SpecialsDbModel>? = specialsConverter.decodeSpecials(_tmp_10)
          if (_tmp_11 == null) {
            error("Expected NON-NULL 'kotlin.collections.List<ru.sylalio.lanmenix.core.db.offer.models.SpecialsDbModel>', but it was NULL.")
          } else {
            _tmpSpecials = _tmp_11
          }
          val _tmpStrategy: String
          _tmpStrategy = _stmt.getText(_columnIndexOfStrategy)
          val _tmpParentId: Int
          _tmpParentId = _stmt.getLong(_columnIndexOfParentId).toInt()
          val _tmpMetaParentId: Int
          _tmpMetaParentId = _stmt.getLong(_columnIndexOfMetaParentId).toInt()
          val _tmpTabId: String
          _tmpTabId = _stmt.getText(_columnIndexOfTabId)
          val _tmp_12: Long?
          if (_stmt.isNull(_columnIndexOfTimestamp)) {
            _tmp_12 = null
          } else {
            _tmp_12 = _stmt.getLong(_columnIndexOfTimestamp)
          }
          val _tmpTimestamp: Date? = dateConverter.toDate(_tmp_12)
          if (_tmpTimestamp == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          }
          val _tmpSearchQuery: String
          _tmpSearchQuery = _stmt.getText(_columnIndexOfSearchQuery)
          val _tmpIsContextOffer: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfIsContextOffer).toInt()
          _tmpIsContextOffer = _tmp_13 != 0
          val _tmpFormIds: List<Int>
          val _tmp_14: String
          _tmp_14 = _stmt.getText(_columnIndexOfFormIds)
          _tmpFormIds = stringListConverter.parseIntList(_tmp_14)
          val _tmpIsShelfLifeExpired: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(_columnIndexOfIsShelfLifeExpired).toInt()
          _tmpIsShelfLifeExpired = _tmp_15 != 0
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpIsRecipe: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfIsRecipe).toInt()
          _tmpIsRecipe = _tmp_16 != 0
          val _tmpFastDelivery: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfFastDelivery).toInt()
          _tmpFastDelivery = _tmp_17 != 0
          val _tmpIsVMT: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfIsVMT).toInt()
          _tmpIsVMT = _tmp_18 != 0
          val _tmpIsSTM: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfIsSTM).toInt()
          _tmpIsSTM = _tmp_19 != 0
          val _tmpWowSaleStock: Int
          _tmpWowSaleStock = _stmt.getLong(_columnIndexOfWowSaleStock).toInt()
          val _tmpWowSaleLimit: Int
          _tmpWowSaleLimit = _stmt.getLong(_columnIndexOfWowSaleLimit).toInt()
          val _tmpIsRecipeDeliveryAllowed: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfIsRecipeDeliveryAllowed).toInt()
          _tmpIsRecipeDeliveryAllowed = _tmp_20 != 0
          val _tmpPreorder: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfPreorder).toInt()
          _tmpPreorder = _tmp_21 != 0
          val _tmpIsNMT: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfIsNMT).toInt()
          _tmpIsNMT = _tmp_22 != 0
          val _tmpShortName: String
          _tmpShortName = _stmt.getText(_columnIndexOfShortName)
          val _tmpMinPrice: Double
          _tmpMinPrice = _stmt.getDouble(_columnIndexOfMinPrice)
          val _tmpGroupings: List<GroupingPropertyDbModel>
          val _tmp_23: String
          _tmp_23 = _stmt.getText(_columnIndexOfGroupings)
          val _tmp_24: List<GroupingPropertyDbModel>? = groupingConverter.decode(_tmp_23)
          if (_tmp_24 == null) {
            error("Expected NON-NULL 'kotlin.collections.List<ru.sylalio.lanmenix.core.db.offer.models.GroupingPropertyDbModel>', but it was NULL.")
          } else {
            _tmpGroupings = _tmp_24
          }
          val _tmpTotalBonusSpasibo: Int
          _tmpTotalBonusSpasibo = _stmt.getLong(_columnIndexOfTotalBonusSpasibo).toInt()
          val _tmpIsGiftHighlighted: Boolean
          val _tmp_25: Int
          _tmp_25 = _stmt.getLong(_columnIndexOfIsGiftHighlighted).toInt()
          _tmpIsGiftHighlighted = _tmp_25 != 0
          val _tmpIsFavourite: Boolean
          val _tmp_26: Int
          _tmp_26 = _stmt.getLong(_columnIndexOfIsFavourite).toInt()
          _tmpIsFavourite = _tmp_26 != 0
          // The discount uses the same three-column absence test as the other readers.
          val _tmpDiscount: DiscountDbModel?
          if (_stmt.isNull(_columnIndexOfFrom) && _stmt.isNull(_columnIndexOfDiscountPrice) &&
              _stmt.isNull(_columnIndexOfPercent)) {
            _tmpDiscount = null
          } else {
            val _tmpFrom: Int
            _tmpFrom = _stmt.getLong(_columnIndexOfFrom).toInt()
            val _tmpDiscountPrice: Double
            _tmpDiscountPrice = _stmt.getDouble(_columnIndexOfDiscountPrice)
            val _tmpPercent: Double
            _tmpPercent = _stmt.getDouble(_columnIndexOfPercent)
            _tmpDiscount =
                DiscountDbModel(from = _tmpFrom, discountPrice = _tmpDiscountPrice, percent = _tmpPercent)
          }
          val _tmpLoyalty: LoyaltyProgramDbModel?
          if (_stmt.isNull(_columnIndexOfProgram) && _stmt.isNull(_columnIndexOfCode) &&
              _stmt.isNull(_columnIndexOfTitle) && _stmt.isNull(_columnIndexOfLimit) &&
              _stmt.isNull(_columnIndexOfPrice_1)) {
            _tmpLoyalty = null
          } else {
            val _tmpProgram: String
            _tmpProgram = _stmt.getText(_columnIndexOfProgram)
            val _tmpCode: String
            _tmpCode = _stmt.getText(_columnIndexOfCode)
            val _tmpTitle: String
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
            val _tmpLimit: Int
            _tmpLimit = _stmt.getLong(_columnIndexOfLimit).toInt()
            val _tmpPrice: Double
            _tmpPrice = _stmt.getDouble(_columnIndexOfPrice_1)
            _tmpLoyalty =
                LoyaltyProgramDbModel(program = _tmpProgram, code = _tmpCode, title = _tmpTitle,
                limit = _tmpLimit, price = _tmpPrice)
          }
          // The absence test and partial rebuild match getOffersByTabId. Four NULL columns mean no
          // renrino, while a NULL promoted or list alone only nulls that part.
          val _tmpRenrino: RenrinoDbModel?
          if (_stmt.isNull(_columnIndexOfCount) && _stmt.isNull(_columnIndexOfMinPrice_1) &&
              _stmt.isNull(_columnIndexOfPromoted) && _stmt.isNull(_columnIndexOfList)) {
            _tmpRenrino = null
          } else {
            val _tmpCount: Int
            _tmpCount = _stmt.getLong(_columnIndexOfCount).toInt()
            val _tmpMinPrice_1: Double
            _tmpMinPrice_1 = _stmt.getDouble(_columnIndexOfMinPrice_1)
            val _tmpFilters: RenrinoFilterDbModel?
            val _tmp_27: String?
            if (_stmt.isNull(_columnIndexOfPromoted)) {
              _tmp_27 = null
            } else {
              _tmp_27 = _stmt.getText(_columnIndexOfPromoted)
            }
            val _tmp_28 = if (_tmp_27 == null) {
              null
            } else {
              renrinoConverter.decode(_tmp_27)
            }
            if (!_stmt.isNull(_columnIndexOfList)) {
              val _tmp_29: List<MapDbModel>?
              val _tmp_30: String
              _tmp_30 = _stmt.getText(_columnIndexOfList)
              val _tmp_31: List<MapDbModel>? = mapConverter.decode(_tmp_30)
              if (_tmp_31 == null) {
                error("Expected NON-NULL 'kotlin.collections.List<ru.sylalio.lanmenix.core.db.offer.models.MapDbModel>', but it was NULL.")
              } else {
                _tmp_29 = _tmp_31
              }
              _tmpFilters = RenrinoFilterDbModel(maps = _tmp_29)
            } else {
              _tmpFilters = null
            }
            _tmpRenrino =
                RenrinoDbModel(filters = _tmpFilters, count = _tmpCount, minPrice = _tmpMinPrice_1,
                promoted = _tmp_28)
          }
          // The bundle is rebuilt from its four bundle_ columns, and its offers list comes from
          // bundle_offers text, not from the relation fetch.
          val _tmpBundle: BundleDbModel?
          if (_stmt.isNull(_columnIndexOfName_1) && _stmt.isNull(_columnIndexOfPrice_2) &&
              _stmt.isNull(_columnIndexOfOldPrice_1) && _stmt.isNull(_columnIndexOfOffers)) {
            _tmpBundle = null
          } else {
            val _tmpName_1: String
            _tmpName_1 = _stmt.getText(_columnIndexOfName_1)
            val _tmpPrice_1: Double
            _tmpPrice_1 = _stmt.getDouble(_columnIndexOfPrice_2)
            val _tmpOldPrice_1: Double
            _tmpOldPrice_1 = _stmt.getDouble(_columnIndexOfOldPrice_1)
            val _tmpOffers: List<BundleOfferDbModel>
            val _tmp_32: String
            _tmp_32 = _stmt.getText(_columnIndexOfOffers)
            _tmpOffers = stepsConverter.decode(_tmp_32)
            _tmpBundle =
                BundleDbModel(name = _tmpName_1, price = _tmpPrice_1, oldPrice = _tmpOldPrice_1,
                offers = _tmpOffers)
          }
          // The installment and its range are rebuilt with the same nested all-NULL tests as the
          // tab reader.
          val _tmpOfferInstallment: OfferInstallmentDbModel?
          if (_stmt.isNull(_columnIndexOfIsOfferInstallmentAvailable) &&
              _stmt.isNull(_columnIndexOfTextCheckout) &&
              _stmt.isNull(_columnIndexOfRequirements) && _stmt.isNull(_columnIndexOfReference)
              && _stmt.isNull(_columnIndexOfFrom_1) && _stmt.isNull(_columnIndexOfTo)) {
            _tmpOfferInstallment = null
          } else {
            val _tmpIsOfferInstallmentAvailable: Boolean
            val _tmp_33: Int
            _tmp_33 = _stmt.getLong(_columnIndexOfIsOfferInstallmentAvailable).toInt()
            _tmpIsOfferInstallmentAvailable = _tmp_33 != 0
            val _tmpTextCheckout: String
            _tmpTextCheckout = _stmt.getText(_columnIndexOfTextCheckout)
            val _tmpRequirements: String
            _tmpRequirements = _stmt.getText(_columnIndexOfRequirements)
            val _tmpReference: String
            _tmpReference = _stmt.getText(_columnIndexOfReference)
            val _tmpInstallmentRange: OfferInstallmentRangeDbModel?
            if (_stmt.isNull(_columnIndexOfFrom_1) && _stmt.isNull(_columnIndexOfTo)) {
              _tmpInstallmentRange = null
            } else {
              val _tmpFrom_1: Int
              _tmpFrom_1 = _stmt.getLong(_columnIndexOfFrom_1).toInt()
              val _tmpTo: Int
              _tmpTo = _stmt.getLong(_columnIndexOfTo).toInt()
              _tmpInstallmentRange =
                  OfferInstallmentRangeDbModel(from = _tmpFrom_1, to = _tmpTo)
            }
            _tmpOfferInstallment =
                OfferInstallmentDbModel(isOfferInstallmentAvailable = _tmpIsOfferInstallmentAvailable,
                installmentRange = _tmpInstallmentRange, textCheckout = _tmpTextCheckout,
                requirements = _tmpRequirements, reference = _tmpReference)
          }
          // wowSales is built unconditionally from stock and limit.
          val _tmpWowSales: WowSalesInfoDbModel
          val _tmpStock: Int
          _tmpStock = _stmt.getLong(_columnIndexOfStock).toInt()
          val _tmpLimit_1: Int
          _tmpLimit_1 = _stmt.getLong(_columnIndexOfLimit_1).toInt()
          _tmpWowSales = WowSalesInfoDbModel(stock = _tmpStock, limit = _tmpLimit_1)
          _tmpOffer =
              OfferDbModel(id = _tmpId, ean = _tmpEan, name = _tmpName, vendor = _tmpVendor,
              pictures = _tmpPictures, price = _tmpPrice, oldPrice = _tmpOldPrice, rate = _tmpRate,
              sort = _tmpSort, bonus = _tmpBonus, minBuyAmount = _tmpMinBuyAmount,
              storeCount = _tmpStoreCount, availableCount = _tmpAvailableCount, active = _tmpActive,
              recipeOnly = _tmpRecipeOnly, adultsOnly = _tmpAdultsOnly,
              hasAlcohol = _tmpHasAlcohol, discount = _tmpDiscount, gift = _tmpGift,
              country = _tmpCountry, temperature = _tmpTemperature, weight = _tmpWeight,
              govRegistryDrugsUrl = _tmpGovRegistryDrugsUrl,
              deliveryFreeFrom = _tmpDeliveryFreeFrom, pickupDate = _tmpPickupDate,
              pickupOnly = _tmpPickupOnly, isPku = _tmpIsPku, reviewsCount = _tmpReviewsCount,
              instruction = _tmpInstruction, specials = _tmpSpecials,
              strategy = _tmpStrategy, loyalty = _tmpLoyalty, parentId = _tmpParentId,
              metaParentId = _tmpMetaParentId, tabId = _tmpTabId, timestamp = _tmpTimestamp,
              searchQuery = _tmpSearchQuery, isContextOffer = _tmpIsContextOffer,
              formIds = _tmpFormIds, renrino = _tmpRenrino, bundle = _tmpBundle,
              isShelfLifeExpired = _tmpIsShelfLifeExpired, type = _tmpType,
              isRecipe = _tmpIsRecipe, fastDelivery = _tmpFastDelivery, isVMT = _tmpIsVMT,
              isSTM = _tmpIsSTM, wowSaleStock = _tmpWowSaleStock,
              wowSaleLimit = _tmpWowSaleLimit,
              isRecipeDeliveryAllowed = _tmpIsRecipeDeliveryAllowed,
              offerInstallment = _tmpOfferInstallment, preorder = _tmpPreorder,
              isNMT = _tmpIsNMT, shortName = _tmpShortName, minPrice = _tmpMinPrice,
              groupings = _tmpGroupings, wowSales = _tmpWowSales,
              totalBonusSpasibo = _tmpTotalBonusSpasibo,
              isGiftHighlighted = _tmpIsGiftHighlighted, isFavourite = _tmpIsFavourite)
          // Looks up the list registered for this id in the first pass. Both passes walk the same
          // rows, so a null here would mean the second pass saw an id the first did not, and the
          // read fails with IllegalStateException.
          val _tmpShelfLivesCollection: MutableList<ShelfLifeDbModel>? =
              _collectionShelfLife.get(_stmt.getLong(_columnIndexOfId))
          if (_tmpShelfLivesCollection == null) {
            error("Required value was null.")
          }
          // The ingredient list for the id was created in the first pass and filled by the join
          // fetch; it may be empty.
          val _tmpIngredientsCollection: MutableList<IngredientDbModel>? =
              _collectionIngredient.get(_stmt.getLong(_columnIndexOfId))
          if (_tmpIngredientsCollection == null) {
            error("Required value was null.")
          }
          // The bundle_offer list is looked up the same way and may be empty when the offer has no
          // such rows.
          val _tmpBundleOffersCollection: MutableList<BundleOfferDbModel>? =
              _collectionBundleOffers.get(_stmt.getLong(_columnIndexOfId))
          if (_tmpBundleOffersCollection == null) {
            error("Required value was null.")
          }
          // The lists are attached as the same mutable objects the fetches filled. Offers with no
          // children get empty lists, never null.
          _item =
              FullOfferDbModel(offerDbModel = _tmpOffer, shelflife = _tmpShelfLivesCollection,
              ingredients = _tmpIngredientsCollection,
              bundleOffers = _tmpBundleOffersCollection)
          _result.add(_item)
        }
        _result
      } finally {
        // The finally block closes the statement on both normal return and any exception raised
        // during either pass.
        _stmt.close()
      }
    }
  }

  /**
   * Loads a FullOfferDbModel for each of the given ids with the same two-pass relation scheme. The
   * query has no ORDER BY, so results need not follow the order of ids. Ids with no row are simply
   * missing, and a repeated id returns its offer once, because IN matches each row a single time.
   */
  override suspend fun getOffersByIds(ids: Array<Int>): List<FullOfferDbModel> {
    // The SQL is built before the transaction starts, with one placeholder per element of ids.
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM offer WHERE id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // Runs read-only inside a transaction, the same mode as the other readers.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binds ids in array order to the placeholders, starting at parameter 1.
        for (_item: Int in ids) {
          _stmt.bindLong(_argIndex, _item.toLong())
          _argIndex++
        }
        // Indices are found by name because SELECT * fixes no positions. Both passes use them.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfEan: Int = getColumnIndexOrThrow(_stmt, "ean")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfVendor: Int = getColumnIndexOrThrow(_stmt, "vendor")
        val _columnIndexOfPictures: Int = getColumnIndexOrThrow(_stmt, "pictures")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfOldPrice: Int = getColumnIndexOrThrow(_stmt, "oldPrice")
        val _columnIndexOfRate: Int = getColumnIndexOrThrow(_stmt, "rate")
        val _columnIndexOfSort: Int = getColumnIndexOrThrow(_stmt, "sort")
        val _columnIndexOfBonus: Int = getColumnIndexOrThrow(_stmt, "bonus")
        val _columnIndexOfMinBuyAmount: Int = getColumnIndexOrThrow(_stmt, "minBuyAmount")
        val _columnIndexOfStoreCount: Int = getColumnIndexOrThrow(_stmt, "storeCount")
        val _columnIndexOfAvailableCount: Int = getColumnIndexOrThrow(_stmt, "availableCount")
        val _columnIndexOfActive: Int = getColumnIndexOrThrow(_stmt, "active")
        val _columnIndexOfRecipeOnly: Int = getColumnIndexOrThrow(_stmt, "recipeOnly")
        val _columnIndexOfAdultsOnly: Int = getColumnIndexOrThrow(_stmt, "adultsOnly")
        val _columnIndexOfHasAlcohol: Int = getColumnIndexOrThrow(_stmt, "hasAlcohol")
        val _columnIndexOfGift: Int = getColumnIndexOrThrow(_stmt, "gift")
        val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
        val _columnIndexOfTemperature: Int = getColumnIndexOrThrow(_stmt, "temperature")
        val _columnIndexOfWeight: Int = getColumnIndexOrThrow(_stmt, "weight")
        val _columnIndexOfGovRegistryDrugsUrl: Int = getColumnIndexOrThrow(_stmt,
            "govRegistryDrugsUrl")
        val _columnIndexOfDeliveryFreeFrom: Int = getColumnIndexOrThrow(_stmt, "deliveryFreeFrom")
        val _columnIndexOfPickupDate: Int = getColumnIndexOrThrow(_stmt, "pickupDate")
        val _columnIndexOfPickupOnly: Int = getColumnIndexOrThrow(_stmt, "pickupOnly")
        val _columnIndexOfIsPku: Int = getColumnIndexOrThrow(_stmt, "isPku")
        val _columnIndexOfReviewsCount: Int = getColumnIndexOrThrow(_stmt, "reviewsCount")
        val _columnIndexOfInstruction: Int = getColumnIndexOrThrow(_stmt, "instruction")
        val _columnIndexOfSpecials: Int = getColumnIndexOrThrow(_stmt, "specials")
        val _columnIndexOfStrategy: Int = getColumnIndexOrThrow(_stmt, "strategy")
        val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
        val _columnIndexOfMetaParentId: Int = getColumnIndexOrThrow(_stmt, "metaParentId")
        val _columnIndexOfTabId: Int = getColumnIndexOrThrow(_stmt, "tabId")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfSearchQuery: Int = getColumnIndexOrThrow(_stmt, "searchQuery")
        val _columnIndexOfIsContextOffer: Int = getColumnIndexOrThrow(_stmt, "isContextOffer")
        val _columnIndexOfFormIds: Int = getColumnIndexOrThrow(_stmt, "formIds")
        val _columnIndexOfIsShelfLifeExpired: Int = getColumnIndexOrThrow(_stmt,
            "isShelfLifeExpired")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfIsRecipe: Int = getColumnIndexOrThrow(_stmt, "isRecipe")
        val _columnIndexOfFastDelivery: Int = getColumnIndexOrThrow(_stmt, "fastDelivery")
        val _columnIndexOfIsVMT: Int = getColumnIndexOrThrow(_stmt, "isVMT")
        val _columnIndexOfIsSTM: Int = getColumnIndexOrThrow(_stmt, "isSTM")
        val _columnIndexOfWowSaleStock: Int = getColumnIndexOrThrow(_stmt, "wowSaleStock")
        val _columnIndexOfWowSaleLimit: Int = getColumnIndexOrThrow(_stmt, "wowSaleLimit")
        val _columnIndexOfIsRecipeDeliveryAllowed: Int = getColumnIndexOrThrow(_stmt,
            "isRecipeDeliveryAllowed")
        val _columnIndexOfPreorder: Int = getColumnIndexOrThrow(_stmt, "preorder")
        val _columnIndexOfIsNMT: Int = getColumnIndexOrThrow(_stmt, "isNMT")
        val _columnIndexOfShortName: Int = getColumnIndexOrThrow(_stmt, "shortName")
        val _columnIndexOfMinPrice: Int = getColumnIndexOrThrow(_stmt, "minPrice")
        val _columnIndexOfGroupings: Int = getColumnIndexOrThrow(_stmt, "groupings")
        val _columnIndexOfTotalBonusSpasibo: Int = getColumnIndexOrThrow(_stmt,
            "totalBonusSpasibo")
        val _columnIndexOfIsGiftHighlighted: Int = getColumnIndexOrThrow(_stmt, "isGiftHighlighted")
        val _columnIndexOfIsFavourite: Int = getColumnIndexOrThrow(_stmt, "isFavourite")
        val _columnIndexOfFrom: Int = getColumnIndexOrThrow(_stmt, "discount_from")
        val _columnIndexOfDiscountPrice: Int = getColumnIndexOrThrow(_stmt, "discount_discountPrice")
        val _columnIndexOfPercent: Int = getColumnIndexOrThrow(_stmt, "discount_percent")
        val _columnIndexOfProgram: Int = getColumnIndexOrThrow(_stmt, "loyalty_program_program")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "loyalty_program_code")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "loyalty_program_title")
        val _columnIndexOfLimit: Int = getColumnIndexOrThrow(_stmt, "loyalty_program_limit")
        val _columnIndexOfPrice_1: Int = getColumnIndexOrThrow(_stmt, "loyalty_program_price")
        val _columnIndexOfCount: Int = getColumnIndexOrThrow(_stmt, "renrino_count")
        val _columnIndexOfMinPrice_1: Int = getColumnIndexOrThrow(_stmt, "renrino_minPrice")
        val _columnIndexOfPromoted: Int = getColumnIndexOrThrow(_stmt, "renrino_promoted")
        val _columnIndexOfList: Int = getColumnIndexOrThrow(_stmt, "renrino_list")
        val _columnIndexOfName_1: Int = getColumnIndexOrThrow(_stmt, "bundle_name")
        val _columnIndexOfPrice_2: Int = getColumnIndexOrThrow(_stmt, "bundle_price")
        val _columnIndexOfOldPrice_1: Int = getColumnIndexOrThrow(_stmt, "bundle_oldPrice")
        val _columnIndexOfOffers: Int = getColumnIndexOrThrow(_stmt, "bundle_offers")
        val _columnIndexOfIsOfferInstallmentAvailable: Int = getColumnIndexOrThrow(_stmt,
            "offer_installment_isOfferInstallmentAvailable")
        val _columnIndexOfTextCheckout: Int = getColumnIndexOrThrow(_stmt,
            "offer_installment_textCheckout")
        val _columnIndexOfRequirements: Int = getColumnIndexOrThrow(_stmt,
            "offer_installment_requirements")
        val _columnIndexOfReference: Int = getColumnIndexOrThrow(_stmt, "offer_installment_reference")
        val _columnIndexOfFrom_1: Int = getColumnIndexOrThrow(_stmt, "offer_installment_from")
        val _columnIndexOfTo: Int = getColumnIndexOrThrow(_stmt, "offer_installment_to")
        val _columnIndexOfStock: Int = getColumnIndexOrThrow(_stmt, "stock")
        val _columnIndexOfLimit_1: Int = getColumnIndexOrThrow(_stmt, "limit")
        // One map per relation, keyed by the offer ids actually returned, not by the requested
        // ids.
        val _collectionShelfLife: LongSparseArray<MutableList<ShelfLifeDbModel>> =
            LongSparseArray<MutableList<ShelfLifeDbModel>>()
        val _collectionIngredient: LongSparseArray<MutableList<IngredientDbModel>> =
            LongSparseArray<MutableList<IngredientDbModel>>()
        val _collectionBundleOffers: LongSparseArray<MutableList<BundleOfferDbModel>> =
            LongSparseArray<MutableList<BundleOfferDbModel>>()
        // The first pass registers an empty list per returned id, and containsKey keeps the list
        // when an id appears more than once.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionShelfLife.containsKey(_tmpKey)) {
            _collectionShelfLife.put(_tmpKey, mutableListOf())
          }
          val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionIngredient.containsKey(_tmpKey_1)) {
            _collectionIngredient.put(_tmpKey_1, mutableListOf())
          }
          val _tmpKey_2: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionBundleOffers.containsKey(_tmpKey_2)) {
            _collectionBundleOffers.put(_tmpKey_2, mutableListOf())
          }
        }
        // reset rewinds to the first row and keeps the bound ids, so the second loop sees the same
        // offers.
        _stmt.reset()
        // The fetches must run before the second loop, because the loop attaches lists that are
        // expected to be complete.
        __fetchRelationshipShelfLifeAsappDbDeliveryShelfLifeDbModel(_connection,
            _collectionShelfLife)
        __fetchRelationshipIngredientAsappDbDeliveryIngredientDbModel(_connection,
            _collectionIngredient)
        __fetchRelationshipBundleOfferAsappDbDeliveryBundleOfferDbModel(_connection,
            _collectionBundleOffers)
        val _result: MutableList<FullOfferDbModel> = mutableListOf()
        // The second pass builds each offer and pairs it with its three relation lists.
        while (_stmt.step()) {
          val _item_1: FullOfferDbModel
          val _tmpOffer: OfferDbModel
          val _tmpId: Int
          // Numeric ids are narrowed with toInt, as in the other readers.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpEan: String
          _tmpEan = _stmt.getText(_columnIndexOfEan)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpVendor: String
          _tmpVendor = _stmt.getText(_columnIndexOfVendor)
          val _tmpPictures: List<String>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfPictures)
          _tmpPictures = stringListConverter.parseStringList(_tmp)
          val _tmpPrice: Double
          _tmpPrice = _stmt.getDouble(_columnIndexOfPrice)
          val _tmpOldPrice: Double
          _tmpOldPrice = _stmt.getDouble(_columnIndexOfOldPrice)
          val _tmpRate: Int
          _tmpRate = _stmt.getLong(_columnIndexOfRate).toInt()
          val _tmpSort: Int
          _tmpSort = _stmt.getLong(_columnIndexOfSort).toInt()
          val _tmpBonus: Double
          _tmpBonus = _stmt.getDouble(_columnIndexOfBonus)
          val _tmpMinBuyAmount: Int
          _tmpMinBuyAmount = _stmt.getLong(_columnIndexOfMinBuyAmount).toInt()
          val _tmpStoreCount: Long
          _tmpStoreCount = _stmt.getLong(_columnIndexOfStoreCount)
          val _tmpAvailableCount: Int
          _tmpAvailableCount = _stmt.getLong(_columnIndexOfAvailableCount).toInt()
          val _tmpActive: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfActive).toInt()
          _tmpActive = _tmp_1 != 0
          val _tmpRecipeOnly: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfRecipeOnly).toInt()
          _tmpRecipeOnly = _tmp_2 != 0
          val _tmpAdultsOnly: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfAdultsOnly).toInt()
          _tmpAdultsOnly = _tmp_3 != 0
          val _tmpHasAlcohol: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfHasAlcohol).toInt()
          _tmpHasAlcohol = _tmp_4 != 0
          val _tmpGift: String
          _tmpGift = _stmt.getText(_columnIndexOfGift)
          val _tmpCountry: String
          _tmpCountry = _stmt.getText(_columnIndexOfCountry)
          val _tmpTemperature: String
          _tmpTemperature = _stmt.getText(_columnIndexOfTemperature)
          val _tmpWeight: Int
          _tmpWeight = _stmt.getLong(_columnIndexOfWeight).toInt()
          val _tmpGovRegistryDrugsUrl: String?
          if (_stmt.isNull(_columnIndexOfGovRegistryDrugsUrl)) {
            _tmpGovRegistryDrugsUrl = null
          } else {
            _tmpGovRegistryDrugsUrl = _stmt.getText(_columnIndexOfGovRegistryDrugsUrl)
          }
          val _tmpDeliveryFreeFrom: Double
          _tmpDeliveryFreeFrom = _stmt.getDouble(_columnIndexOfDeliveryFreeFrom)
          val _tmp_5: Long?
          if (_stmt.isNull(_columnIndexOfPickupDate)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfPickupDate)
          }
          // A null pickupDate after conversion fails the whole lookup with IllegalStateException.
          val _tmpPickupDate: Date? = dateConverter.toDate(_tmp_5)
          if (_tmpPickupDate == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          }
          val _tmpPickupOnly: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfPickupOnly).toInt()
          _tmpPickupOnly = _tmp_6 != 0
          val _tmpIsPku: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsPku).toInt()
          _tmpIsPku = _tmp_7 != 0
          val _tmpReviewsCount: Int
          _tmpReviewsCount = _stmt.getLong(_columnIndexOfReviewsCount).toInt()
          val _tmpInstruction: List<InstructionDdModel>
          val _tmp_8: String
          _tmp_8 = _stmt.getText(_columnIndexOfInstruction)
          val _tmp_9: List<InstructionDdModel>? = instructionConverter.decode(_tmp_8)
          if (_tmp_9 == null) {
            error("Expected NON-NULL 'kotlin.collections.List<ru.sylalio.lanmenix.core.db.offer.models.InstructionDdModel>', but it was NULL.")
          } else {
            _tmpInstruction = _tmp_9
          }
          val _tmpSpecials: List<SpecialsDbModel>
          val _tmp_10: String
          _tmp_10 = _stmt.getText(_columnIndexOfSpecials)
          // Specials are decoded from text, and a null decode result aborts the read.
          val _tmp_11: List<SpecialsDbModel>? = specialsConverter.decodeSpecials(_tmp_10)
          if (_tmp_11 == null) {
            error("Expected NON-NULL 'kotlin.collections.List<ru.sylalio.lanmenix.core.db.offer.models.SpecialsDbModel>', but it was NULL.")
          } else {
            _tmpSpecials = _tmp_11
          }
          val _tmpStrategy: String
          _tmpStrategy = _stmt.getText(_columnIndexOfStrategy)
          val _tmpParentId: Int
          _tmpParentId = _stmt.getLong(_columnIndexOfParentId).toInt()
          val _tmpMetaParentId: Int
          _tmpMetaParentId = _stmt.getLong(_columnIndexOfMetaParentId).toInt()
          val _tmpTabId: String
          _tmpTabId = _stmt.getText(_columnIndexOfTabId)
          val _tmp_12: Long?
          if (_stmt.isNull(_columnIndexOfTimestamp)) {
            _tmp_12 = null
          } else {
            _tmp_12 = _stmt.getLong(_columnIndexOfTimestamp)
          }
          val _tmpTimestamp: Date? = dateConverter.toDate(_tmp_12)
          if (_tmpTimestamp == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          }
          val _tmpSearchQuery: String
          _tmpSearchQuery = _stmt.getText(_columnIndexOfSearchQuery)
          val _tmpIsContextOffer: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfIsContextOffer).toInt()
          _tmpIsContextOffer = _tmp_13 != 0
          val _tmpFormIds: List<Int>
          val _tmp_14: String
          _tmp_14 = _stmt.getText(_columnIndexOfFormIds)
          _tmpFormIds = stringListConverter.parseIntList(_tmp_14)
          val _tmpIsShelfLifeExpired: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(_columnIndexOfIsShelfLifeExpired).toInt()
          _tmpIsShelfLifeExpired = _tmp_15 != 0
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpIsRecipe: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfIsRecipe).toInt()
          _tmpIsRecipe = _tmp_16 != 0
          val _tmpFastDelivery: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfFastDelivery).toInt()
          _tmpFastDelivery = _tmp_17 != 0
          val _tmpIsVMT: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfIsVMT).toInt()
          _tmpIsVMT = _tmp_18 != 0
          val _tmpIsSTM: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfIsSTM).toInt()
          _tmpIsSTM = _tmp_19 != 0
          val _tmpWowSaleStock: Int
          _tmpWowSaleStock = _stmt.getLong(_columnIndexOfWowSaleStock).toInt()
          val _tmpWowSaleLimit: Int
          _tmpWowSaleLimit = _stmt.getLong(_columnIndexOfWowSaleLimit).toInt()
          val _tmpIsRecipeDeliveryAllowed: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfIsRecipeDeliveryAllowed).toInt()
          _tmpIsRecipeDeliveryAllowed = _tmp_20 != 0
          val _tmpPreorder: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfPreorder).toInt()
          _tmpPreorder = _tmp_21 != 0
          val _tmpIsNMT: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfIsNMT).toInt()
          _tmpIsNMT = _tmp_22 != 0
          val _tmpShortName: String
          _tmpShortName = _stmt.getText(_columnIndexOfShortName)
          val _tmpMinPrice: Double
          _tmpMinPrice = _stmt.getDouble(_columnIndexOfMinPrice)
          val _tmpGroupings: List<GroupingPropertyDbModel>
          val _tmp_23: String
          _tmp_23 = _stmt.getText(_columnIndexOfGroupings)
          val _tmp_24: List<GroupingPropertyDbModel>? = groupingConverter.decode(_tmp_23)
          if (_tmp_24 == null) {
            error("Expected NON-NULL 'kotlin.collections.List<ru.sylalio.lanmenix.core.db.offer.models.GroupingPropertyDbModel>', but it was NULL.")
          } else {
            _tmpGroupings = _tmp_24
          }
          val _tmpTotalBonusSpasibo: Int
          _tmpTotalBonusSpasibo = _stmt.getLong(_columnIndexOfTotalBonusSpasibo).toInt()
          val _tmpIsGiftHighlighted: Boolean
          val _tmp_25: Int
          _tmp_25 = _stmt.getLong(_columnIndexOfIsGiftHighlighted).toInt()
          _tmpIsGiftHighlighted = _tmp_25 != 0
          val _tmpIsFavourite: Boolean
          val _tmp_26: Int
          _tmp_26 = _stmt.getLong(_columnIndexOfIsFavourite).toInt()
          _tmpIsFavourite = _tmp_26 != 0
          // The discount is absent only when all three discount_ columns are NULL.
          val _tmpDiscount: DiscountDbModel?
          if (_stmt.isNull(_columnIndexOfFrom) && _stmt.isNull(_columnIndexOfDiscountPrice) &&
              _stmt.isNull(_columnIndexOfPercent)) {
            _tmpDiscount = null
          } else {
            val _tmpFrom: Int
            _tmpFrom = _stmt.getLong(_columnIndexOfFrom).toInt()
            val _tmpDiscountPrice: Double
            _tmpDiscountPrice = _stmt.getDouble(_columnIndexOfDiscountPrice)
            val _tmpPercent: Double
            _tmpPercent = _stmt.getDouble(_columnIndexOfPercent)
            _tmpDiscount =
                DiscountDbModel(from = _tmpFrom, discountPrice = _tmpDiscountPrice, percent = _tmpPercent)
          }
          val _tmpLoyalty: LoyaltyProgramDbModel?
          if (_stmt.isNull(_columnIndexOfProgram) && _stmt.isNull(_columnIndexOfCode) &&
              _stmt.isNull(_columnIndexOfTitle) && _stmt.isNull(_columnIndexOfLimit) &&
              _stmt.isNull(_columnIndexOfPrice_1)) {
            _tmpLoyalty = null
          } else {
            val _tmpProgram: String
            _tmpProgram = _stmt.getText(_columnIndexOfProgram)
            val _tmpCode: String
            _tmpCode = _stmt.getText(_columnIndexOfCode)
            val _tmpTitle: String
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
            val _tmpLimit: Int
            _tmpLimit = _stmt.getLong(_columnIndexOfLimit).toInt()
            val _tmpPrice: Double
            _tmpPrice = _stmt.getDouble(_columnIndexOfPrice_1)
            _tmpLoyalty =
                LoyaltyProgramDbModel(program = _tmpProgram, code = _tmpCode, title = _tmpTitle,
                limit = _tmpLimit, price = _tmpPrice)
          }
          // Renrino follows the same four-column absence rule, with promoted and filters nullable
          // on their own.
          val _tmpRenrino: RenrinoDbModel?
          if (_stmt.isNull(_columnIndexOfCount) && _stmt.isNull(_columnIndexOfMinPrice_1) &&
              _stmt.isNull(_columnIndexOfPromoted) && _stmt.isNull(_columnIndexOfList)) {
            _tmpRenrino = null
          } else {
            val _tmpCount: Int
            _tmpCount = _stmt.getLong(_columnIndexOfCount).toInt()
            val _tmpMinPrice_1: Double
            _tmpMinPrice_1 = _stmt.getDouble(_columnIndexOfMinPrice_1)
            val _tmpFilters: RenrinoFilterDbModel?
            val _tmp_27: String?
            if (_stmt.isNull(_columnIndexOfPromoted)) {
              _tmp_27 = null
            } else {
              _tmp_27 = _stmt.getText(_columnIndexOfPromoted)
            }
            val _tmp_28 = if (_tmp_27 == null) {
              null
            } else {
              renrinoConverter.decode(_tmp_27)
            }
            if (!_stmt.isNull(_columnIndexOfList)) {
              val _tmp_29: List<MapDbModel>?
              val _tmp_30: String
              _tmp_30 = _stmt.getText(_columnIndexOfList)
              val _tmp_31: List<MapDbModel>? = mapConverter.decode(_tmp_30)
              if (_tmp_31 == null) {
                error("Expected NON-NULL 'kotlin.collections.List<ru.sylalio.lanmenix.core.db.offer.models.MapDbModel>', but it was NULL.")
              } else {
                _tmp_29 = _tmp_31
              }
              _tmpFilters = RenrinoFilterDbModel(maps = _tmp_29)
            } else {
              _tmpFilters = null
            }
            _tmpRenrino =
                RenrinoDbModel(filters = _tmpFilters, count = _tmpCount, minPrice = _tmpMinPrice_1,
                promoted = _tmp_28)
          }
          // The bundle is absent only when all four bundle_ columns are NULL.
          val _tmpBundle: BundleDbModel?
          if (_stmt.isNull(_columnIndexOfName_1) && _stmt.isNull(_columnIndexOfPrice_2) &&
              _stmt.isNull(_columnIndexOfOldPrice_1) && _stmt.isNull(_columnIndexOfOffers)) {
            _tmpBundle = null
          } else {
            val _tmpName_1: String
            _tmpName_1 = _stmt.getText(_columnIndexOfName_1)
            val _tmpPrice_1: Double
            _tmpPrice_1 = _stmt.getDouble(_columnIndexOfPrice_2)
            val _tmpOldPrice_1: Double
            _tmpOldPrice_1 = _stmt.getDouble(_columnIndexOfOldPrice_1)
            val _tmpOffers: List<BundleOfferDbModel>
            val _tmp_32: String
            _tmp_32 = _stmt.getText(_columnIndexOfOffers)
            _tmpOffers = stepsConverter.decode(_tmp_32)
            _tmpBundle =
                BundleDbModel(name = _tmpName_1, price = _tmpPrice_1, oldPrice = _tmpOldPrice_1,
                offers = _tmpOffers)
          }
          // The installment is absent only when all six offer_installment_ columns are NULL.
          val _tmpOfferInstallment: OfferInstallmentDbModel?
          if (_stmt.isNull(_columnIndexOfIsOfferInstallmentAvailable) &&
              _stmt.isNull(_columnIndexOfTextCheckout) &&
              _stmt.isNull(_columnIndexOfRequirements) && _stmt.isNull(_columnIndexOfReference)
              && _stmt.isNull(_columnIndexOfFrom_1) && _stmt.isNull(_columnIndexOfTo)) {
            _tmpOfferInstallment = null
          } else {
            val _tmpIsOfferInstallmentAvailable: Boolean
            val _tmp_33: Int
            _tmp_33 = _stmt.getLong(_columnIndexOfIsOfferInstallmentAvailable).toInt()
            _tmpIsOfferInstallmentAvailable = _tmp_33 != 0
            val _tmpTextCheckout: String
            _tmpTextCheckout = _stmt.getText(_columnIndexOfTextCheckout)
            val _tmpRequirements: String
            _tmpRequirements = _stmt.getText(_columnIndexOfRequirements)
            val _tmpReference: String
            _tmpReference = _stmt.getText(_columnIndexOfReference)
            val _tmpInstallmentRange: OfferInstallmentRangeDbModel?
            if (_stmt.isNull(_columnIndexOfFrom_1) && _stmt.isNull(_columnIndexOfTo)) {
              _tmpInstallmentRange = null
            } else {
              val _tmpFrom_1: Int
              _tmpFrom_1 = _stmt.getLong(_columnIndexOfFrom_1).toInt()
              val _tmpTo: Int
              _tmpTo = _stmt.getLong(_columnIndexOfTo).toInt()
              _tmpInstallmentRange =
                  OfferInstallmentRangeDbModel(from = _tmpFrom_1, to = _tmpTo)
            }
            _tmpOfferInstallment =
                OfferInstallmentDbModel(isOfferInstallmentAvailable = _tmpIsOfferInstallmentAvailable,
                installmentRange = _tmpInstallmentRange, textCheckout = _tmpTextCheckout,
                requirements = _tmpRequirements, reference = _tmpReference)
          }
          // wowSales is built from stock and limit on every row.
          val _tmpWowSales: WowSalesInfoDbModel
          val _tmpStock: Int
          _tmpStock = _stmt.getLong(_columnIndexOfStock).toInt()
          val _tmpLimit_1: Int
          _tmpLimit_1 = _stmt.getLong(_columnIndexOfLimit_1).toInt()
          _tmpWowSales = WowSalesInfoDbModel(stock = _tmpStock, limit = _tmpLimit_1)
          _tmpOffer =
              OfferDbModel(id = _tmpId, ean = _tmpEan, name = _tmpName, vendor = _tmpVendor,
              pictures = _tmpPictures, price = _tmpPrice, oldPrice = _tmpOldPrice, rate = _tmpRate,
              sort = _tmpSort, bonus = _tmpBonus, minBuyAmount = _tmpMinBuyAmount,
              storeCount = _tmpStoreCount, availableCount = _tmpAvailableCount, active = _tmpActive,
              recipeOnly = _tmpRecipeOnly, adultsOnly = _tmpAdultsOnly,
              hasAlcohol = _tmpHasAlcohol, discount = _tmpDiscount, gift = _tmpGift,
              country = _tmpCountry, temperature = _tmpTemperature, weight = _tmpWeight,
              govRegistryDrugsUrl = _tmpGovRegistryDrugsUrl,
              deliveryFreeFrom = _tmpDeliveryFreeFrom, pickupDate = _tmpPickupDate,
              pickupOnly = _tmpPickupOnly, isPku = _tmpIsPku, reviewsCount = _tmpReviewsCount,
              instruction = _tmpInstruction, specials = _tmpSpecials,
              strategy = _tmpStrategy, loyalty = _tmpLoyalty, parentId = _tmpParentId,
              metaParentId = _tmpMetaParentId, tabId = _tmpTabId, timestamp = _tmpTimestamp,
              searchQuery = _tmpSearchQuery, isContextOffer = _tmpIsContextOffer,
              formIds = _tmpFormIds, renrino = _tmpRenrino, bundle = _tmpBundle,
              isShelfLifeExpired = _tmpIsShelfLifeExpired, type = _tmpType,
              isRecipe = _tmpIsRecipe, fastDelivery = _tmpFastDelivery, isVMT = _tmpIsVMT,
              isSTM = _tmpIsSTM, wowSaleStock = _tmpWowSaleStock,
              wowSaleLimit = _tmpWowSaleLimit,
              isRecipeDeliveryAllowed = _tmpIsRecipeDeliveryAllowed,
              offerInstallment = _tmpOfferInstallment, preorder = _tmpPreorder,
              isNMT = _tmpIsNMT, shortName = _tmpShortName, minPrice = _tmpMinPrice,
              groupings = _tmpGroupings, wowSales = _tmpWowSales,
              totalBonusSpasibo = _tmpTotalBonusSpasibo,
              isGiftHighlighted = _tmpIsGiftHighlighted, isFavourite = _tmpIsFavourite)
          // A missing entry would mean this id was not registered in the first pass, and the call
          // then fails with IllegalStateException.
          val _tmpShelfLivesCollection: MutableList<ShelfLifeDbModel>? =
              _collectionShelfLife.get(_stmt.getLong(_columnIndexOfId))
          if (_tmpShelfLivesCollection == null) {
            error("Required value was null.")
          }
          val _tmpIngredientsCollection: MutableList<IngredientDbModel>? =
              _collectionIngredient.get(_stmt.getLong(_columnIndexOfId))
          if (_tmpIngredientsCollection == null) {
            error("Required value was null.")
          }
          val _tmpBundleOffersCollection: MutableList<BundleOfferDbModel>? =
              _collectionBundleOffers.get(_stmt.getLong(_columnIndexOfId))
          if (_tmpBundleOffersCollection == null) {
            error("Required value was null.")
          }
          // Each result carries the offer plus the three lists filled by the relation fetches,
          // possibly empty.
          _item_1 =
              FullOfferDbModel(offerDbModel = _tmpOffer, shelflife = _tmpShelfLivesCollection,
              ingredients = _tmpIngredientsCollection,
              bundleOffers = _tmpBundleOffersCollection)
          _result.add(_item_1)
        }
        // The collected list becomes the value performSuspending returns.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes the offer rows stored under searchQuery in a write transaction. This statement itself
   * touches no rows in shelf_life, bundle_offer or offer_x_ingredient.
   */
  override suspend fun deleteBySearchQuery(searchQuery: String) {
    val _status: Unit = performSuspending(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM offer WHERE searchQuery=?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, searchQuery)
        // One step executes the DELETE, and matching no rows is not an error.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes the offer rows of one tab. As with the other deletes, the count of removed rows is not
   * returned.
   */
  override suspend fun deleteByTabId(tabId: String) {
    val _status: Unit = performSuspending(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM offer WHERE tabId=?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tabId)
        // The binding and a single step complete the DELETE, and the statement is closed in
        // finally.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Clears the whole offer table in a write transaction. The statement has no bound arguments and
   * is stepped once.
   */
  override suspend fun deleteAllOffers() {
    val _status: Unit = performSuspending(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM offer"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reports no type converters that the database must supply. Every converter this class uses is
   * created in its own fields.
   */
  public companion object {
    public fun getRequiredConverters(): List<kotlin.reflect.KClass<*>> = emptyList()
  }
}
