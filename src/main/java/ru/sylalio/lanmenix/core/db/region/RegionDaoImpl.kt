/*
 * Reads and writes `region` and `address` rows through Room's connection helpers. Each method
 * opens a connection via performBlocking or performSuspending, prepares SQL, binds parameters, and
 * maps result columns to RegionDbModel or AddressDbModel by column name. Writes go through entity
 * adapters whose bind step fills placeholders by position, while reads look up column indexes once
 * per query and then step through the rows. One DateConverter instance is shared by the address
 * insert adapter and the address readers, so Date fields are stored and restored through the same
 * conversion. Region service flags are written as seven nullable columns and read back as one
 * optional RegionServices.
 */
package ru.sylalio.lanmenix.core.db.region

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.util.DateConverter
import regiondb.RegionDao
import regionfeatures.RegionServices
import ru.sylalio.lanmenix.core.db.region.model.AddressDbModel
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import java.util.Date

/**
 * Takes the RoomDatabase that every method hands to performBlocking or performSuspending; the
 * adapters below are built once per instance and reused across calls.
 */
class RegionDaoImpl(private val __db: RoomDatabase) : RegionDao {
    /**
     * Converts Date fields to Long timestamps when binding and Long values back to Date when
     * reading; a null from toTimestamp is bound as SQL NULL.
     */
    private val __dateConverter: DateConverter = DateConverter()

    /**
     * Insert adapter for addresses; its entity type is Any?, so bind casts each item, and anything
     * that is not an AddressDbModel fails with ClassCastException before its row is written.
     */
    private val __insertionAdapterOfAddressDbModel: EntityInsertAdapter<Any?> = object : EntityInsertAdapter<Any?>() {
        override fun bind(statement: SQLiteStatement, entity: Any?) {
            bindAddress(statement, entity as AddressDbModel)
        }

        // INSERT OR REPLACE deletes a row that conflicts on a uniqueness constraint and writes the
        // new one, so re-inserting an address with a conflicting key overwrites it instead of
        // failing. The 18 columns listed here fix the placeholder positions used in bindAddress.
        override fun createQuery(): String = "INSERT OR REPLACE INTO `address` (`id`,`lastDeliveryDate`,`regionId`,`latitude`,`longitude`,`address`,`apartment`,`floor`,`entrance`,`entranceCode`,`comment`,`addressCountry`,`addressCity`,`addressStreet`,`addressHouse`,`name`,`fastDelivery`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Placeholders are 1-based and positional: index N must carry the Nth column of the INSERT
        // list, for example `regionId` at 3 and `timestamp` at 18, so adding a column means
        // changing both the list and every later index.
        protected fun bindAddress(statement: SQLiteStatement, entity: AddressDbModel) {
            // The Int id is widened to Long here; the readers narrow it back with toInt.
            statement.bindLong(1, entity.id.toLong())
            val _tmp: Long? = __dateConverter.toTimestamp(entity.lastDeliveryDate)
            // A null converter result becomes SQL NULL in `lastDeliveryDate`.
            if (_tmp == null) {
                statement.bindNull(2)
            } else {
                statement.bindLong(2, _tmp)
            }
            // regionId is bound as a plain integer; nothing here checks that a matching region row
            // exists.
            statement.bindLong(3, entity.regionId.toLong())
            statement.bindDouble(4, entity.latitude)
            statement.bindDouble(5, entity.longitude)
            statement.bindText(6, entity.address)
            statement.bindText(7, entity.apartment)
            statement.bindText(8, entity.floor)
            statement.bindText(9, entity.entrance)
            statement.bindText(10, entity.entranceCode)
            statement.bindText(11, entity.comment)
            statement.bindText(12, entity.addressCountry)
            statement.bindText(13, entity.addressCity)
            statement.bindText(14, entity.addressStreet)
            statement.bindText(15, entity.addressHouse)
            statement.bindText(16, entity.name)
            // Booleans are stored as 1 or 0; the readers below map any nonzero value back to true.
            val _tmp_1: Int = if (entity.fastDelivery) 1 else 0
            statement.bindLong(17, _tmp_1.toLong())
            // `timestamp` goes through the same converter as `lastDeliveryDate`, with a null
            // result bound as SQL NULL at position 18.
            val _tmp_2: Long? = __dateConverter.toTimestamp(entity.timestamp)
            if (_tmp_2 == null) {
                statement.bindNull(18)
            } else {
                statement.bindLong(18, _tmp_2)
            }
        }
    }

    /**
     * Region inserts use the same INSERT OR REPLACE pattern, with the nullable service flags
     * handled inside RegionInsertionAdapter.
     */
    private val __insertionAdapterOfRegionDbModel: EntityInsertAdapter<Any?> = RegionInsertionAdapter()

    /**
     * Removes an address by id alone; the other fields of the passed model do not affect which row
     * is deleted.
     */
    private val __deletionAdapterOfAddressDbModel: EntityDeleteOrUpdateAdapter<Any?> = AddressDeletionAdapter()

    /**
     * Clears the whole `region` table on the calling thread: performBlocking runs the block on a
     * writable connection inside a transaction, and addresses are cleared separately by
     * deleteAllAddresses.
     */
    override fun deleteAllRegions() {
        performBlocking(__db, false, true) { _connection ->
            val _sql: String = "DELETE FROM region"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // A single step executes the DELETE; it produces no rows, so the value step
                // returns is not needed.
                _stmt.step()
            } finally {
                // Closing in finally releases the prepared statement even when step throws.
                _stmt.close()
            }
            // The block's value is what performBlocking returns, so Unit gives this method its
            // Unit result.
            Unit
        }
    }

    /**
     * Loads every address on a read-only connection without a transaction, suspending instead of
     * blocking; an empty table yields an empty list.
     */
    override suspend fun getAllAddresses(): List<AddressDbModel> = performSuspending(__db, true, false) { _connection ->
        val _sql: String = "SELECT * FROM address"
        // Prepared on the connection supplied by performSuspending; it must be closed before the
        // block returns, which the finally below does.
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            // Indexes are resolved by column name once before the loop, so the table's physical
            // column order does not matter; a missing column makes getColumnIndexOrThrow throw
            // before any row is read.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfLastDeliveryDate: Int = getColumnIndexOrThrow(_stmt, "lastDeliveryDate")
            val _columnIndexOfRegionId: Int = getColumnIndexOrThrow(_stmt, "regionId")
            val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
            val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
            val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
            val _columnIndexOfApartment: Int = getColumnIndexOrThrow(_stmt, "apartment")
            val _columnIndexOfFloor: Int = getColumnIndexOrThrow(_stmt, "floor")
            val _columnIndexOfEntrance: Int = getColumnIndexOrThrow(_stmt, "entrance")
            val _columnIndexOfEntranceCode: Int = getColumnIndexOrThrow(_stmt, "entranceCode")
            val _columnIndexOfComment: Int = getColumnIndexOrThrow(_stmt, "comment")
            val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "addressCountry")
            val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "addressCity")
            val _columnIndexOfStreet: Int = getColumnIndexOrThrow(_stmt, "addressStreet")
            val _columnIndexOfHouse: Int = getColumnIndexOrThrow(_stmt, "addressHouse")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
            val _columnIndexOfIsFastDelivery: Int = getColumnIndexOrThrow(_stmt, "fastDelivery")
            val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
            // Rows are appended in the order the query returns them; the query has no ORDER BY, so
            // callers get no ordering guarantee.
            val _result: MutableList<AddressDbModel> = ArrayList<AddressDbModel>()
            // Each step advances to the next row and returns false after the last one, which ends
            // the loop.
            while (_stmt.step()) {
                // Stored as a 64-bit integer and narrowed to Int, mirroring the widening done when
                // binding.
                val _tmpId: Int = _stmt.getLong(_columnIndexOfId).toInt()
                val _tmp: Long? = if (_stmt.isNull(_columnIndexOfLastDeliveryDate)) {
                    null
                } else {
                    _stmt.getLong(_columnIndexOfLastDeliveryDate)
                }
                // Both dates must convert to a non-null Date; otherwise error throws
                // IllegalStateException, the whole call fails, and no partial list is returned.
                val _tmpLastDeliveryDate: Date? = __dateConverter.toDate(_tmp)
                if (_tmpLastDeliveryDate == null) {
                    error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                } else {
                    val _tmpRegionId: Int = _stmt.getLong(_columnIndexOfRegionId).toInt()
                    val _tmpLatitude: Double = _stmt.getDouble(_columnIndexOfLatitude)
                    val _tmpLongitude: Double = _stmt.getDouble(_columnIndexOfLongitude)
                    val _tmpAddress: String = _stmt.getText(_columnIndexOfAddress)
                    val _tmpApartment: String = _stmt.getText(_columnIndexOfApartment)
                    val _tmpFloor: String = _stmt.getText(_columnIndexOfFloor)
                    val _tmpEntrance: String = _stmt.getText(_columnIndexOfEntrance)
                    val _tmpEntranceCode: String = _stmt.getText(_columnIndexOfEntranceCode)
                    val _tmpComment: String = _stmt.getText(_columnIndexOfComment)
                    val _tmpCountry: String = _stmt.getText(_columnIndexOfCountry)
                    val _tmpCity: String = _stmt.getText(_columnIndexOfCity)
                    val _tmpStreet: String = _stmt.getText(_columnIndexOfStreet)
                    val _tmpHouse: String = _stmt.getText(_columnIndexOfHouse)
                    val _tmpName: String = _stmt.getText(_columnIndexOfName)
                    // Any nonzero stored value counts as true, for example 1 or 2, while 0 gives
                    // false.
                    val _tmpIsFastDelivery: Boolean = _stmt.getLong(_columnIndexOfIsFastDelivery).toInt() != 0
                    val _tmp_1: Long? = if (_stmt.isNull(_columnIndexOfTimestamp)) {
                        null
                    } else {
                        _stmt.getLong(_columnIndexOfTimestamp)
                    }
                    val _tmpTimestamp: Date? = __dateConverter.toDate(_tmp_1)
                    if (_tmpTimestamp == null) {
                        // The `timestamp` check follows the same non-null rule as
                        // `lastDeliveryDate`.
                        error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                    } else {
                        // Arguments are positional, so their order must follow AddressDbModel's
                        // constructor, not the column list of the INSERT.
                        val _item = AddressDbModel(
                            _tmpId,
                            _tmpLastDeliveryDate,
                            _tmpRegionId,
                            _tmpLatitude,
                            _tmpLongitude,
                            _tmpAddress,
                            _tmpApartment,
                            _tmpFloor,
                            _tmpEntrance,
                            _tmpEntranceCode,
                            _tmpComment,
                            _tmpCountry,
                            _tmpCity,
                            _tmpStreet,
                            _tmpHouse,
                            _tmpName,
                            _tmpIsFastDelivery,
                            _tmpTimestamp
                        )
                        // Only rows that passed both date checks reach the list.
                        _result.add(_item)
                    }
                }
            }
            _result
        } finally {
            // The statement is closed on every exit path, including the error thrown for a NULL
            // date.
            _stmt.close()
        }
    }

    /**
     * Writes the whole list inside a single write transaction; in Room, a failure on any item
     * rolls back the items already written in that call.
     */
    override suspend fun insertAddresses(list: List<AddressDbModel>) {
        // performSuspending runs the insert on a writable connection inside a transaction; insert
        // prepares the adapter's INSERT OR REPLACE and runs it once per element.
        performSuspending(__db, false, true) { _connection ->
            __insertionAdapterOfAddressDbModel.insert(_connection, list)
        }
    }

    /**
     * Runs the id-based DELETE in a write transaction; a model whose id matches no row removes
     * nothing and raises no error.
     */
    override suspend fun deleteAddress(model: AddressDbModel) {
        performSuspending(__db, false, true) { _connection ->
            __deletionAdapterOfAddressDbModel.handle(_connection, model)
        }
    }

    /**
     * Loads every region read-only and without a transaction, mapping each row to a RegionDbModel
     * with an optional RegionServices.
     */
    override suspend fun getAllRegions(): List<RegionDbModel> = performSuspending(__db, true, false) { _connection ->
        val _sql: String = "SELECT * FROM region"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
            val _columnIndexOfRegion: Int = getColumnIndexOrThrow(_stmt, "region")
            val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
            val _columnIndexOfIsChatAvailable: Int = getColumnIndexOrThrow(_stmt, "isChatAvailable")
            val _columnIndexOfFreeDeliveryFrom: Int = getColumnIndexOrThrow(_stmt, "freeDeliveryFrom")
            val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
            val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
            val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
            val _columnIndexOfLicense: Int = getColumnIndexOrThrow(_stmt, "license")
            val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
            val _columnIndexOfServiceFee: Int = getColumnIndexOrThrow(_stmt, "serviceFee")
            val _columnIndexOfIsVirtual: Int = getColumnIndexOrThrow(_stmt, "isVirtual")
            val _columnIndexOfIsPickup: Int = getColumnIndexOrThrow(_stmt, "isPickup")
            val _columnIndexOfIsDelivery: Int = getColumnIndexOrThrow(_stmt, "isDelivery")
            val _columnIndexOfIsBonusesProgram: Int = getColumnIndexOrThrow(_stmt, "isBonusesProgram")
            val _columnIndexOfAllHours: Int = getColumnIndexOrThrow(_stmt, "allHours")
            val _columnIndexOfIsUserCardsAvailable: Int = getColumnIndexOrThrow(_stmt, "isUserCardsAvailable")
            val _columnIndexOfIsInstallmentAvailableInRegion: Int =
                getColumnIndexOrThrow(_stmt, "isInstallmentAvailableInRegion")
            // The seven service columns are located here like the others, so each must exist in
            // the table even when its values are NULL.
            val _columnIndexOfIsNewGate: Int =
                getColumnIndexOrThrow(_stmt, "isNewGate")
            // Collects one RegionDbModel per row, so its size equals the number of rows in
            // `region`.
            val _result: MutableList<RegionDbModel> = ArrayList<RegionDbModel>()
            while (_stmt.step()) {
                val _tmpId: Int = _stmt.getLong(_columnIndexOfId).toInt()
                val _tmpName: String = _stmt.getText(_columnIndexOfName)
                val _tmpRegion: String = _stmt.getText(_columnIndexOfRegion)
                // Boolean columns follow the 1/0 encoding written by RegionInsertionAdapter, with
                // any nonzero value read as true.
                val _tmpIsActive: Boolean = _stmt.getLong(_columnIndexOfIsActive).toInt() != 0
                val _tmpIsChatAvailable: Boolean = _stmt.getLong(_columnIndexOfIsChatAvailable).toInt() != 0
                // freeDeliveryFrom, the coordinates and serviceFee are read as Double, matching
                // bindDouble on the write side.
                val _tmpFreeDeliveryFrom: Double = _stmt.getDouble(_columnIndexOfFreeDeliveryFrom)
                val _tmpLatitude: Double = _stmt.getDouble(_columnIndexOfLatitude)
                val _tmpLongitude: Double = _stmt.getDouble(_columnIndexOfLongitude)
                val _tmpPhone: String = _stmt.getText(_columnIndexOfPhone)
                val _tmpLicense: String = _stmt.getText(_columnIndexOfLicense)
                val _tmpCode: String = _stmt.getText(_columnIndexOfCode)
                val _tmpServiceFee: Double = _stmt.getDouble(_columnIndexOfServiceFee)
                // isVirtual uses the same nonzero-means-true rule.
                val _tmpIsVirtual: Boolean = _stmt.getLong(_columnIndexOfIsVirtual).toInt() != 0
                // The features are absent when every one of their columns is NULL
                val _tmpFeatures: RegionServices? =
                    if (_stmt.isNull(_columnIndexOfIsPickup) && _stmt.isNull(_columnIndexOfIsDelivery)
                        && _stmt.isNull(_columnIndexOfIsBonusesProgram) && _stmt.isNull(
                            _columnIndexOfAllHours
                        )
                        && _stmt.isNull(_columnIndexOfIsUserCardsAvailable) && _stmt.isNull(
                            _columnIndexOfIsInstallmentAvailableInRegion
                        )
                        && _stmt.isNull(_columnIndexOfIsNewGate)
                    ) {
                        // Null here round-trips a region that was inserted with null features,
                        // since RegionInsertionAdapter binds all seven columns to NULL in that
                        // case.
                        null
                    } else {
                        // Reached when at least one service column is non-NULL. A NULL column is
                        // then read through getLong, which in SQLite gives 0, so a row with only
                        // isPickup = 1 becomes RegionServices(true, false, false, false, false,
                        // false, false).
                        val _tmpIsPickup: Boolean = _stmt.getLong(_columnIndexOfIsPickup).toInt() != 0
                        val _tmpIsDelivery: Boolean = _stmt.getLong(_columnIndexOfIsDelivery).toInt() != 0
                        val _tmpIsBonusesProgram: Boolean = _stmt.getLong(_columnIndexOfIsBonusesProgram).toInt() != 0
                        val _tmpAllHours: Boolean = _stmt.getLong(_columnIndexOfAllHours).toInt() != 0
                        val _tmpIsUserCardsAvailable: Boolean = _stmt.getLong(_columnIndexOfIsUserCardsAvailable).toInt() != 0
                        val _tmpIsInstallmentAvailableInRegion: Boolean = _stmt.getLong(_columnIndexOfIsInstallmentAvailableInRegion).toInt() != 0
                        val _tmpIsNewGate: Boolean = _stmt.getLong(_columnIndexOfIsNewGate).toInt() != 0
                        RegionServices(
                            _tmpIsPickup,
                            _tmpIsDelivery,
                            _tmpIsBonusesProgram,
                            _tmpAllHours,
                            _tmpIsUserCardsAvailable,
                            _tmpIsInstallmentAvailableInRegion,
                            _tmpIsNewGate
                        )
                    }
                // Features sit between license and code here, although their columns come after
                // isVirtual in the table; the arguments follow RegionDbModel's constructor order.
                val _item = RegionDbModel(
                    _tmpId,
                    _tmpName,
                    _tmpRegion,
                    _tmpIsActive,
                    _tmpIsChatAvailable,
                    _tmpFreeDeliveryFrom,
                    _tmpLatitude,
                    _tmpLongitude,
                    _tmpPhone,
                    _tmpLicense,
                    _tmpFeatures,
                    _tmpCode,
                    _tmpServiceFee,
                    _tmpIsVirtual
                )
                _result.add(_item)
            }
            // Empty when the table has no rows.
            _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Suspending counterpart of deleteAllRegions for the `address` table: one DELETE without WHERE
     * inside a write transaction.
     */
    override suspend fun deleteAllAddresses() {
        performSuspending(__db, false, true) { _connection ->
            val _sql: String = "DELETE FROM address"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
            Unit
        }
    }

    /**
     * Inserts or replaces every region in one write transaction through RegionInsertionAdapter.
     */
    override suspend fun insertRegions(list: List<RegionDbModel>) {
        performSuspending(__db, false, true) { _connection ->
            __insertionAdapterOfRegionDbModel.insert(_connection, list)
        }
    }

    /**
     * Blocking lookup of one address; returns null when no row has the id, and throws like
     * getAllAddresses if a stored date converts to null.
     */
    override fun getAddressById(id: Int): AddressDbModel? = performBlocking(__db, true, false) { _connection ->
        val _sql: String = "SELECT * FROM address WHERE id= ? LIMIT 1"
        // The LIMIT 1 in the SQL caps the result at one row even if several rows share the id.
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            // SQL placeholders are numbered from 1, so the id fills the single `?`.
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, id.toLong())
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfLastDeliveryDate: Int = getColumnIndexOrThrow(_stmt, "lastDeliveryDate")
            val _columnIndexOfRegionId: Int = getColumnIndexOrThrow(_stmt, "regionId")
            val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
            val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
            val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
            val _columnIndexOfApartment: Int = getColumnIndexOrThrow(_stmt, "apartment")
            val _columnIndexOfFloor: Int = getColumnIndexOrThrow(_stmt, "floor")
            val _columnIndexOfEntrance: Int = getColumnIndexOrThrow(_stmt, "entrance")
            val _columnIndexOfEntranceCode: Int = getColumnIndexOrThrow(_stmt, "entranceCode")
            val _columnIndexOfComment: Int = getColumnIndexOrThrow(_stmt, "comment")
            val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "addressCountry")
            val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "addressCity")
            val _columnIndexOfStreet: Int = getColumnIndexOrThrow(_stmt, "addressStreet")
            val _columnIndexOfHouse: Int = getColumnIndexOrThrow(_stmt, "addressHouse")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
            val _columnIndexOfIsFastDelivery: Int = getColumnIndexOrThrow(_stmt, "fastDelivery")
            val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
            // Declared without a value and assigned exactly once on each branch below, which
            // Kotlin requires before it is returned.
            val _result: AddressDbModel?
            if (_stmt.step()) {
                val _tmpId: Int = _stmt.getLong(_columnIndexOfId).toInt()
                val _tmp: Long? = if (_stmt.isNull(_columnIndexOfLastDeliveryDate)) {
                    null
                } else {
                    _stmt.getLong(_columnIndexOfLastDeliveryDate)
                }
                // The same non-null rule for both dates as in getAllAddresses applies, so a stored
                // NULL makes this lookup throw instead of returning null.
                val _tmpLastDeliveryDate: Date? = __dateConverter.toDate(_tmp)
                if (_tmpLastDeliveryDate == null) {
                    error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                } else {
                    val _tmpRegionId: Int = _stmt.getLong(_columnIndexOfRegionId).toInt()
                    val _tmpLatitude: Double = _stmt.getDouble(_columnIndexOfLatitude)
                    val _tmpLongitude: Double = _stmt.getDouble(_columnIndexOfLongitude)
                    val _tmpAddress: String = _stmt.getText(_columnIndexOfAddress)
                    val _tmpApartment: String = _stmt.getText(_columnIndexOfApartment)
                    val _tmpFloor: String = _stmt.getText(_columnIndexOfFloor)
                    val _tmpEntrance: String = _stmt.getText(_columnIndexOfEntrance)
                    val _tmpEntranceCode: String = _stmt.getText(_columnIndexOfEntranceCode)
                    val _tmpComment: String = _stmt.getText(_columnIndexOfComment)
                    val _tmpCountry: String = _stmt.getText(_columnIndexOfCountry)
                    val _tmpCity: String = _stmt.getText(_columnIndexOfCity)
                    val _tmpStreet: String = _stmt.getText(_columnIndexOfStreet)
                    val _tmpHouse: String = _stmt.getText(_columnIndexOfHouse)
                    val _tmpName: String = _stmt.getText(_columnIndexOfName)
                    val _tmpIsFastDelivery: Boolean = _stmt.getLong(_columnIndexOfIsFastDelivery).toInt() != 0
                    val _tmp_1: Long? = if (_stmt.isNull(_columnIndexOfTimestamp)) {
                        null
                    } else {
                        _stmt.getLong(_columnIndexOfTimestamp)
                    }
                    val _tmpTimestamp: Date? = __dateConverter.toDate(_tmp_1)
                    if (_tmpTimestamp == null) {
                        error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                    } else {
                        _result = AddressDbModel(
                            _tmpId,
                            _tmpLastDeliveryDate,
                            _tmpRegionId,
                            _tmpLatitude,
                            _tmpLongitude,
                            _tmpAddress,
                            _tmpApartment,
                            _tmpFloor,
                            _tmpEntrance,
                            _tmpEntranceCode,
                            _tmpComment,
                            _tmpCountry,
                            _tmpCity,
                            _tmpStreet,
                            _tmpHouse,
                            _tmpName,
                            _tmpIsFastDelivery,
                            _tmpTimestamp
                        )
                    }
                }
            } else {
                // step returned false, meaning no row matched, so the caller gets null instead of
                // an exception.
                _result = null
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Blocking lookup of one region. The query has no LIMIT, but only the first row returned by a
     * single step is mapped, and null means no row had the id.
     */
    override fun getRegionById(id: Int): RegionDbModel? = performBlocking(__db, true, false) { _connection ->
        val _sql: String = "SELECT * FROM region WHERE id=?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, id.toLong())
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
            val _columnIndexOfRegion: Int = getColumnIndexOrThrow(_stmt, "region")
            val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
            val _columnIndexOfIsChatAvailable: Int = getColumnIndexOrThrow(_stmt, "isChatAvailable")
            val _columnIndexOfFreeDeliveryFrom: Int = getColumnIndexOrThrow(_stmt, "freeDeliveryFrom")
            val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
            val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
            val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
            val _columnIndexOfLicense: Int = getColumnIndexOrThrow(_stmt, "license")
            val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
            val _columnIndexOfServiceFee: Int = getColumnIndexOrThrow(_stmt, "serviceFee")
            val _columnIndexOfIsVirtual: Int = getColumnIndexOrThrow(_stmt, "isVirtual")
            val _columnIndexOfIsPickup: Int = getColumnIndexOrThrow(_stmt, "isPickup")
            val _columnIndexOfIsDelivery: Int = getColumnIndexOrThrow(_stmt, "isDelivery")
            val _columnIndexOfIsBonusesProgram: Int = getColumnIndexOrThrow(_stmt, "isBonusesProgram")
            val _columnIndexOfAllHours: Int = getColumnIndexOrThrow(_stmt, "allHours")
            val _columnIndexOfIsUserCardsAvailable: Int = getColumnIndexOrThrow(_stmt, "isUserCardsAvailable")
            val _columnIndexOfIsInstallmentAvailableInRegion: Int =
                getColumnIndexOrThrow(_stmt, "isInstallmentAvailableInRegion")
            val _columnIndexOfIsNewGate: Int =
                getColumnIndexOrThrow(_stmt, "isNewGate")
            // Assigned once per branch below, like _result in getAddressById.
            val _result: RegionDbModel?
            if (_stmt.step()) {
                val _tmpId: Int = _stmt.getLong(_columnIndexOfId).toInt()
                val _tmpName: String = _stmt.getText(_columnIndexOfName)
                val _tmpRegion: String = _stmt.getText(_columnIndexOfRegion)
                val _tmpIsActive: Boolean = _stmt.getLong(_columnIndexOfIsActive).toInt() != 0
                val _tmpIsChatAvailable: Boolean = _stmt.getLong(_columnIndexOfIsChatAvailable).toInt() != 0
                val _tmpFreeDeliveryFrom: Double = _stmt.getDouble(_columnIndexOfFreeDeliveryFrom)
                val _tmpLatitude: Double = _stmt.getDouble(_columnIndexOfLatitude)
                val _tmpLongitude: Double = _stmt.getDouble(_columnIndexOfLongitude)
                val _tmpPhone: String = _stmt.getText(_columnIndexOfPhone)
                val _tmpLicense: String = _stmt.getText(_columnIndexOfLicense)
                val _tmpCode: String = _stmt.getText(_columnIndexOfCode)
                val _tmpServiceFee: Double = _stmt.getDouble(_columnIndexOfServiceFee)
                val _tmpIsVirtual: Boolean = _stmt.getLong(_columnIndexOfIsVirtual).toInt() != 0
                // The features are absent when every one of their columns is NULL
                val _tmpFeatures: RegionServices? =
                    if (_stmt.isNull(_columnIndexOfIsPickup) && _stmt.isNull(_columnIndexOfIsDelivery)
                        && _stmt.isNull(_columnIndexOfIsBonusesProgram) && _stmt.isNull(
                            _columnIndexOfAllHours
                        )
                        && _stmt.isNull(_columnIndexOfIsUserCardsAvailable) && _stmt.isNull(
                            _columnIndexOfIsInstallmentAvailableInRegion
                        )
                        && _stmt.isNull(_columnIndexOfIsNewGate)
                    ) {
                        // Same rule as in getAllRegions: all seven service columns NULL means the
                        // region has no RegionServices.
                        null
                    } else {
                        // Any NULL among the seven is read as 0, and so as false, once at least
                        // one of them is set.
                        val _tmpIsPickup: Boolean = _stmt.getLong(_columnIndexOfIsPickup).toInt() != 0
                        val _tmpIsDelivery: Boolean = _stmt.getLong(_columnIndexOfIsDelivery).toInt() != 0
                        val _tmpIsBonusesProgram: Boolean = _stmt.getLong(_columnIndexOfIsBonusesProgram).toInt() != 0
                        val _tmpAllHours: Boolean = _stmt.getLong(_columnIndexOfAllHours).toInt() != 0
                        val _tmpIsUserCardsAvailable: Boolean = _stmt.getLong(_columnIndexOfIsUserCardsAvailable).toInt() != 0
                        val _tmpIsInstallmentAvailableInRegion: Boolean = _stmt.getLong(_columnIndexOfIsInstallmentAvailableInRegion).toInt() != 0
                        val _tmpIsNewGate: Boolean = _stmt.getLong(_columnIndexOfIsNewGate).toInt() != 0
                        RegionServices(
                            _tmpIsPickup,
                            _tmpIsDelivery,
                            _tmpIsBonusesProgram,
                            _tmpAllHours,
                            _tmpIsUserCardsAvailable,
                            _tmpIsInstallmentAvailableInRegion,
                            _tmpIsNewGate
                        )
                    }
                // Constructed with the same argument order as in getAllRegions, which must stay in
                // step with RegionDbModel's constructor.
                _result = RegionDbModel(
                    _tmpId,
                    _tmpName,
                    _tmpRegion,
                    _tmpIsActive,
                    _tmpIsChatAvailable,
                    _tmpFreeDeliveryFrom,
                    _tmpLatitude,
                    _tmpLongitude,
                    _tmpPhone,
                    _tmpLicense,
                    _tmpFeatures,
                    _tmpCode,
                    _tmpServiceFee,
                    _tmpIsVirtual
                )
            } else {
                // No matching row gives null.
                _result = null
            }
            _result
        } finally {
            // Closed in finally, so the statement is released whether a row was found, was
            // missing, or a read failed.
            _stmt.close()
        }
    }

    /**
     * Single-item form of insertAddresses: one address is inserted or replaced in its own write
     * transaction.
     */
    override suspend fun insertAddress(model: AddressDbModel) {
        performSuspending(__db, false, true) { _connection ->
            __insertionAdapterOfAddressDbModel.insert(_connection, model)
        }
    }

    companion object {
        /**
         * Returns an empty list typed List<Nothing>, which Kotlin accepts wherever any List<T> is
         * expected because List is covariant.
         */
        fun getEmptyList(): List<Nothing> = emptyList()
    }
}
