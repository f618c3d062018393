/*
 * Reads and writes two SQLite tables, promo and personal_promo_code, behind the PromoDao interface
 * on a Room database. Each public suspend method passes a SQL string or a list to a private helper
 * inside performSuspending, which supplies the connection; reads run read-only outside a
 * transaction, and writes run inside one. Two insert adapters map model fields to numbered
 * parameters, and the query helpers map columns back by name. One shared DateConverter turns the
 * personal load date into a stored number and back. An optional discount amount is split across
 * the amount and type columns.
 */
package ru.sylalio.lanmenix.core.db.promocode

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.discount.DiscountAmountDbModel
import promodb.PromoDao
import ru.sylalio.lanmenix.core.db.promocode.models.PersonalPromoCodeDbModel
import ru.sylalio.lanmenix.core.db.promocode.models.PromoDbModel
import app.util.DateConverter
import java.util.Date

/**
 * The only state is the converter and the two adapters, all made at construction. Each call gets
 * its own connection from performSuspending, so calls share no prepared statement.
 */
internal class PromoDaoImpl(private val database: RoomDatabase) : PromoDao {
    /**
     * Used by personalInsertAdapter when writing and by both personal-code readers when reading,
     * so the stored number and the Date it stands for round-trip through the same converter.
     */
    private val dateConverter = DateConverter()

    /**
     * Writes one PersonalPromoCodeDbModel per row. With INSERT OR REPLACE, a row whose unique or
     * primary key is already stored replaces the old row instead of failing the insert.
     */
    private val personalInsertAdapter = object : EntityInsertAdapter<PersonalPromoCodeDbModel>() {
        override fun createQuery(): String {
            return "INSERT OR REPLACE INTO `personal_promo_code` (`code`,`id`,`status`,`title`,`description`,`dateFrom`,`dateTo`,`used`,`usedDate`,`discount`,`imageIndex`,`isViewed`,`loadTimestamp`,`badgeText`,`amount`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }

        // Parameter numbers are 1-based and follow the column list in createQuery, so adding or
        // reordering a column means renumbering every bind after it.
        override fun bind(statement: SQLiteStatement, entity: PersonalPromoCodeDbModel) {
            statement.bindText(1, entity.code)
            // The Int id is widened to Long here and narrowed back with toInt when read, so any id
            // written through this adapter round-trips unchanged.
            statement.bindLong(2, entity.id.toLong())
            statement.bindText(3, entity.status)
            statement.bindText(4, entity.title)
            statement.bindText(5, entity.description)
            statement.bindText(6, entity.dateFrom)
            statement.bindText(7, entity.dateTo)
            // SQLite has no boolean type, so flags are stored as 1 or 0; the readers treat any
            // non-zero value as true.
            statement.bindLong(8, if (entity.used) 1L else 0L)
            statement.bindText(9, entity.usedDate)
            statement.bindDouble(10, entity.discount)
            statement.bindLong(11, entity.imageIndex.toLong())
            statement.bindLong(12, if (entity.isViewed) 1L else 0L)
            // The converter gives a nullable Long, so a null result is bound as SQL NULL. A row
            // whose stored value converts back to a null Date later makes the readers throw.
            val _tmp: Long? = dateConverter.toTimestamp(entity.loadTimestamp)
            if (_tmp == null) {
                statement.bindNull(13)
            } else {
                statement.bindLong(13, _tmp)
            }
            statement.bindText(14, entity.badgeText)
            // The optional discount amount is flattened into two columns. When it is absent both
            // are NULL, which is the one state the readers map back to null.
            val _amountDiscountAmountDbModel: DiscountAmountDbModel? = entity.discountAmount
            if (_amountDiscountAmountDbModel != null) {
                statement.bindLong(15, _amountDiscountAmountDbModel.amount.toLong())
                statement.bindText(16, _amountDiscountAmountDbModel.type)
            } else {
                statement.bindNull(15)
                statement.bindNull(16)
            }
        }
    }

    /**
     * Same scheme as personalInsertAdapter, applied to the promo table: 13 columns bound in the
     * order of the column list, and a clashing key replaces the stored row.
     */
    private val promoInsertAdapter = object : EntityInsertAdapter<PromoDbModel>() {
        override fun createQuery(): String {
            return "INSERT OR REPLACE INTO `promo` (`id`,`sort`,`isActive`,`name`,`description`,`shortTitle`,`bannerUrl`,`detailImgUrl`,`startDate`,`endDate`,`actionUrl`,`siteUrl`,`showActivityPeriod`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }

        override fun bind(statement: SQLiteStatement, entity: PromoDbModel) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindLong(2, entity.sort.toLong())
            statement.bindLong(3, if (entity.isActive) 1L else 0L)
            statement.bindText(4, entity.name)
            statement.bindText(5, entity.description)
            statement.bindText(6, entity.shortTitle)
            statement.bindText(7, entity.bannerUrl)
            statement.bindText(8, entity.detailImgUrl)
            statement.bindText(9, entity.startDate)
            statement.bindText(10, entity.endDate)
            statement.bindText(11, entity.actionUrl)
            statement.bindText(12, entity.siteUrl)
            statement.bindLong(13, if (entity.showActivityPeriod) 1L else 0L)
        }
    }

    /**
     * The whole table comes back unfiltered, in whatever order SQLite yields rows, because the
     * query has no ORDER BY; the sort column is only copied into each model.
     */
    override suspend fun getPromos(): List<PromoDbModel> = performSuspending(db = database, isReadOnly = true, inTransaction = false) { connection ->
        queryPromos(sql = "SELECT * FROM promo", connection = connection)
    }

    /**
     * Sets the flag on every row in one statement. An empty table changes nothing and is not an
     * error.
     */
    override suspend fun markAllPersonalViewed() = performSuspending(db = database, isReadOnly = false, inTransaction = true) { connection ->
        markAllPersonalViewedTx(sql = "UPDATE personal_promo_code SET isViewed=1", connection = connection)
    }

    /**
     * Clears all promo rows. A delete followed by insertPromos runs as two separate transactions,
     * because each call opens its own.
     */
    override suspend fun deletePromos() = performSuspending(db = database, isReadOnly = false, inTransaction = true) { connection ->
        deletePromosTx(sql = "DELETE FROM promo", connection = connection)
    }

    /**
     * Only rows whose code equals the argument are updated. An unknown code updates nothing and
     * raises no error.
     */
    override suspend fun markPersonalViewed(code: String) = performSuspending(db = database, isReadOnly = false, inTransaction = true) { connection ->
        markPersonalViewedTx(sql = "UPDATE personal_promo_code SET isViewed=1 WHERE code=?", objParam = code, connection = connection)
    }

    /**
     * Returns null when no row has this code. If several rows share it, only the first row SQLite
     * yields is mapped.
     */
    override suspend fun getPersonalPromoCode(code: String): PersonalPromoCodeDbModel? = performSuspending(db = database, isReadOnly = true, inTransaction = false) { connection ->
        queryPersonalPromoCode(sql = "SELECT * FROM personal_promo_code WHERE code=?", objParam = code, connection = connection)
    }

    /**
     * Returns every personal_promo_code row without filtering; an empty table gives an empty list.
     */
    override suspend fun getZendaLin(): List<PersonalPromoCodeDbModel> = performSuspending(db = database, isReadOnly = true, inTransaction = false) { connection ->
        queryZendaLin(sql = "SELECT * FROM personal_promo_code", connection = connection)
    }

    /**
     * Removes all rows of personal_promo_code, whatever their used or viewed flags hold.
     */
    override suspend fun deleteZendaLin() = performSuspending(db = database, isReadOnly = false, inTransaction = true) { connection ->
        deletePersonalTx(sql = "DELETE FROM personal_promo_code", connection = connection)
    }

    // The code is bound as a parameter; an unknown code deletes nothing.
    override suspend fun deletePersonalPromoCode(code: String) = performSuspending(db = database, isReadOnly = false, inTransaction = true) { connection ->
        connection.prepare("DELETE FROM personal_promo_code WHERE code=?").use { statement ->
            statement.bindText(1, code)
            // A single step runs the delete; its Boolean result is not needed, because the
            // statement returns no rows.
            statement.step()
        }
        // Makes the block, and so this method, return Unit rather than the Boolean that use passes
        // on from step().
        Unit
    }

    /**
     * The whole list is written inside one transaction, so its rows are committed together.
     */
    override suspend fun insertPromos(promos: List<PromoDbModel>) = performSuspending(db = database, isReadOnly = false, inTransaction = true) { connection ->
        insertPromosTx(promos = promos, connection = connection)
    }

    /**
     * Works like insertPromos, for personal codes; a row whose key is already stored is replaced
     * by the new one.
     */
    override suspend fun insertZendaLin(promos: List<PersonalPromoCodeDbModel>) = performSuspending(db = database, isReadOnly = false, inTransaction = true) { connection ->
        insertPersonalTx(promos = promos, connection = connection)
    }

    private fun insertPersonalTx(promos: List<PersonalPromoCodeDbModel>, connection: SQLiteConnection) {
        // The adapter prepares its INSERT once, then binds and steps it for each element of the
        // list.
        this.personalInsertAdapter.insert(connection, promos)
    }

    /**
     * Runs the caller's SQL once with no parameters; use closes the statement even when step
     * throws.
     */
    private fun markAllPersonalViewedTx(sql: String, connection: SQLiteConnection) {
        connection.prepare(sql).use { statement ->
            statement.step()
        }
    }

    /**
     * Has the same shape as markAllPersonalViewedTx: whatever parameterless write is passed in is
     * stepped once.
     */
    private fun deletePromosTx(sql: String, connection: SQLiteConnection) {
        connection.prepare(sql).use { statement ->
            statement.step()
        }
    }

    /**
     * Another single step of SQL supplied by the caller; deleteZendaLin passes the unfiltered
     * DELETE.
     */
    private fun deletePersonalTx(sql: String, connection: SQLiteConnection) {
        connection.prepare(sql).use { statement ->
            statement.step()
        }
    }

    /**
     * Maps at most one row to a model. The code is bound to the only placeholder, column positions
     * are found by name before stepping, and one step decides between a model and null.
     */
    private fun queryPersonalPromoCode(sql: String, objParam: String, connection: SQLiteConnection): PersonalPromoCodeDbModel? {
        val issue = connection.prepare(sql).use { statement ->
            var _argIndex = 1
            statement.bindText(_argIndex, objParam)
            // getColumnIndexOrThrow fails at once if a column is missing from the result, so
            // dropping or renaming any of these 16 columns breaks this read instead of returning
            // wrong data. Lookup by name also makes SELECT * independent of the table's column
            // order.
            val _cursorIndexOfCode = getColumnIndexOrThrow(statement, "code")
            val _cursorIndexOfId = getColumnIndexOrThrow(statement, "id")
            val _cursorIndexOfStatus = getColumnIndexOrThrow(statement, "status")
            val _cursorIndexOfTitle = getColumnIndexOrThrow(statement, "title")
            val _cursorIndexOfDescription = getColumnIndexOrThrow(statement, "description")
            val _cursorIndexOfDateFrom = getColumnIndexOrThrow(statement, "dateFrom")
            val _cursorIndexOfDateTo = getColumnIndexOrThrow(statement, "dateTo")
            val _cursorIndexOfUsed = getColumnIndexOrThrow(statement, "used")
            val _cursorIndexOfUsedDate = getColumnIndexOrThrow(statement, "usedDate")
            val _cursorIndexOfDiscount = getColumnIndexOrThrow(statement, "discount")
            val _cursorIndexOfImageIndex = getColumnIndexOrThrow(statement, "imageIndex")
            val _cursorIndexOfIsViewed = getColumnIndexOrThrow(statement, "isViewed")
            val _cursorIndexOfLoadTimestamp = getColumnIndexOrThrow(statement, "loadTimestamp")
            val _cursorIndexOfBadgeText = getColumnIndexOrThrow(statement, "badgeText")
            val _cursorIndexOfAmount = getColumnIndexOrThrow(statement, "amount")
            val _cursorIndexOfType = getColumnIndexOrThrow(statement, "type")
            val issue: PersonalPromoCodeDbModel?
            if (statement.step()) {
                val _tmpCode: String = statement.getText(_cursorIndexOfCode)
                // toInt keeps only the low 32 bits, so a stored 4294967297 would come back as 1.
                // Values the adapter wrote from an Int return unchanged.
                val _tmpId: Int = statement.getLong(_cursorIndexOfId).toInt()
                val _tmpStatus: String = statement.getText(_cursorIndexOfStatus)
                val _tmpTitle: String = statement.getText(_cursorIndexOfTitle)
                val _tmpDescription: String = statement.getText(_cursorIndexOfDescription)
                val _tmpDateFrom: String = statement.getText(_cursorIndexOfDateFrom)
                val _tmpDateTo: String = statement.getText(_cursorIndexOfDateTo)
                val _tmpUsed: Boolean = statement.getLong(_cursorIndexOfUsed).toInt() != 0
                val _tmpUsedDate: String = statement.getText(_cursorIndexOfUsedDate)
                val _tmpDiscount: Double = statement.getDouble(_cursorIndexOfDiscount)
                val _tmpImageIndex: Int = statement.getLong(_cursorIndexOfImageIndex).toInt()
                val _tmpIsViewed: Boolean = statement.getLong(_cursorIndexOfIsViewed).toInt() != 0
                val _tmpLoadTimestamp: Long?
                if (statement.isNull(_cursorIndexOfLoadTimestamp)) {
                    _tmpLoadTimestamp = null
                } else {
                    _tmpLoadTimestamp = statement.getLong(_cursorIndexOfLoadTimestamp)
                }
                // The stored number goes back through the converter that wrote it. A null Date
                // here makes the whole read throw, because the model's loadTimestamp field is
                // non-null.
                val _tmpLoadDate: Date? = dateConverter.toDate(_tmpLoadTimestamp)
                if (_tmpLoadDate == null) {
                    throw IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.")
                } else {
                    val _tmpBadgeText: String = statement.getText(_cursorIndexOfBadgeText)
                    val _tmpAmountDiscountAmountDbModel: DiscountAmountDbModel?
                    if (statement.isNull(_cursorIndexOfAmount) && statement.isNull(_cursorIndexOfType)) {
                        _tmpAmountDiscountAmountDbModel = null
                    } else {
                        val _tmpAmount: Int
                        _tmpAmount = statement.getLong(_cursorIndexOfAmount).toInt()
                        val _tmpType: String
                        _tmpType = statement.getText(_cursorIndexOfType)
                        _tmpAmountDiscountAmountDbModel = DiscountAmountDbModel(_tmpAmount, _tmpType)
                    }
                    issue = PersonalPromoCodeDbModel(code = _tmpCode, id = _tmpId, status = _tmpStatus, title = _tmpTitle, description = _tmpDescription, dateFrom = _tmpDateFrom, dateTo = _tmpDateTo, used = _tmpUsed, usedDate = _tmpUsedDate, discount = _tmpDiscount, imageIndex = _tmpImageIndex, isViewed = _tmpIsViewed, loadTimestamp = _tmpLoadDate, badgeText = _tmpBadgeText, discountAmount = _tmpAmountDiscountAmountDbModel)
                }
            } else {
                // No matching row: the first step returned false.
                issue = null
            }
            issue
        }
        return issue
    }

    /**
     * Works like queryPersonalPromoCode, but binds no parameter and steps until rows run out,
     * adding one model per row. A single row whose loadTimestamp maps to a null Date aborts the
     * whole list with an exception.
     */
    private fun queryZendaLin(sql: String, connection: SQLiteConnection): List<PersonalPromoCodeDbModel> {
        val issue = connection.prepare(sql).use { statement ->
            val _cursorIndexOfCode = getColumnIndexOrThrow(statement, "code")
            val _cursorIndexOfId = getColumnIndexOrThrow(statement, "id")
            val _cursorIndexOfStatus = getColumnIndexOrThrow(statement, "status")
            val _cursorIndexOfTitle = getColumnIndexOrThrow(statement, "title")
            val _cursorIndexOfDescription = getColumnIndexOrThrow(statement, "description")
            val _cursorIndexOfDateFrom = getColumnIndexOrThrow(statement, "dateFrom")
            val _cursorIndexOfDateTo = getColumnIndexOrThrow(statement, "dateTo")
            val _cursorIndexOfUsed = getColumnIndexOrThrow(statement, "used")
            val _cursorIndexOfUsedDate = getColumnIndexOrThrow(statement, "usedDate")
            val _cursorIndexOfDiscount = getColumnIndexOrThrow(statement, "discount")
            val _cursorIndexOfImageIndex = getColumnIndexOrThrow(statement, "imageIndex")
            val _cursorIndexOfIsViewed = getColumnIndexOrThrow(statement, "isViewed")
            val _cursorIndexOfLoadTimestamp = getColumnIndexOrThrow(statement, "loadTimestamp")
            val _cursorIndexOfBadgeText = getColumnIndexOrThrow(statement, "badgeText")
            val _cursorIndexOfAmount = getColumnIndexOrThrow(statement, "amount")
            val _cursorIndexOfType = getColumnIndexOrThrow(statement, "type")
            // Rows are added in the order they are stepped; a table with no rows leaves the list
            // empty.
            val issue = mutableListOf<PersonalPromoCodeDbModel>()
            while (statement.step()) {
                val _item: PersonalPromoCodeDbModel
                val _tmpCode: String = statement.getText(_cursorIndexOfCode)
                val _tmpId: Int = statement.getLong(_cursorIndexOfId).toInt()
                val _tmpStatus: String = statement.getText(_cursorIndexOfStatus)
                val _tmpTitle: String = statement.getText(_cursorIndexOfTitle)
                val _tmpDescription: String = statement.getText(_cursorIndexOfDescription)
                val _tmpDateFrom: String = statement.getText(_cursorIndexOfDateFrom)
                val _tmpDateTo: String = statement.getText(_cursorIndexOfDateTo)
                val _tmpUsed: Boolean = statement.getLong(_cursorIndexOfUsed).toInt() != 0
                val _tmpUsedDate: String = statement.getText(_cursorIndexOfUsedDate)
                val _tmpDiscount: Double = statement.getDouble(_cursorIndexOfDiscount)
                val _tmpImageIndex: Int = statement.getLong(_cursorIndexOfImageIndex).toInt()
                val _tmpIsViewed: Boolean = statement.getLong(_cursorIndexOfIsViewed).toInt() != 0
                val _tmpLoadTimestamp: Long?
                if (statement.isNull(_cursorIndexOfLoadTimestamp)) {
                    _tmpLoadTimestamp = null
                } else {
                    _tmpLoadTimestamp = statement.getLong(_cursorIndexOfLoadTimestamp)
                }
                val _tmpLoadDate: Date? = dateConverter.toDate(_tmpLoadTimestamp)
                if (_tmpLoadDate == null) {
                    throw IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.")
                } else {
                    val _tmpBadgeText: String = statement.getText(_cursorIndexOfBadgeText)
                    val _tmpAmountDiscountAmountDbModel: DiscountAmountDbModel?
                    if (statement.isNull(_cursorIndexOfAmount) && statement.isNull(_cursorIndexOfType)) {
                        _tmpAmountDiscountAmountDbModel = null
                    } else {
                        val _tmpAmount: Int
                        _tmpAmount = statement.getLong(_cursorIndexOfAmount).toInt()
                        val _tmpType: String
                        _tmpType = statement.getText(_cursorIndexOfType)
                        _tmpAmountDiscountAmountDbModel = DiscountAmountDbModel(_tmpAmount, _tmpType)
                    }
                    _item = PersonalPromoCodeDbModel(code = _tmpCode, id = _tmpId, status = _tmpStatus, title = _tmpTitle, description = _tmpDescription, dateFrom = _tmpDateFrom, dateTo = _tmpDateTo, used = _tmpUsed, usedDate = _tmpUsedDate, discount = _tmpDiscount, imageIndex = _tmpImageIndex, isViewed = _tmpIsViewed, loadTimestamp = _tmpLoadDate, badgeText = _tmpBadgeText, discountAmount = _tmpAmountDiscountAmountDbModel)
                    issue.add(_item)
                }
            }
            issue
        }
        return issue
    }

    /**
     * Maps every promo row to a PromoDbModel. The 13 column positions are looked up by name once,
     * then read for each row; integers are narrowed with toInt, and flags are true when non-zero.
     */
    private fun queryPromos(sql: String, connection: SQLiteConnection): List<PromoDbModel> {
        val issue = connection.prepare(sql).use { statement ->
            val _cursorIndexOfId = getColumnIndexOrThrow(statement, "id")
            val _cursorIndexOfSort = getColumnIndexOrThrow(statement, "sort")
            val _cursorIndexOfIsActive = getColumnIndexOrThrow(statement, "isActive")
            val _cursorIndexOfName = getColumnIndexOrThrow(statement, "name")
            val _cursorIndexOfDescription = getColumnIndexOrThrow(statement, "description")
            val _cursorIndexOfShortTitle = getColumnIndexOrThrow(statement, "shortTitle")
            val _cursorIndexOfBannerUrl = getColumnIndexOrThrow(statement, "bannerUrl")
            val _cursorIndexOfDetailImgUrl = getColumnIndexOrThrow(statement, "detailImgUrl")
            val _cursorIndexOfStartDate = getColumnIndexOrThrow(statement, "startDate")
            val _cursorIndexOfEndDate = getColumnIndexOrThrow(statement, "endDate")
            val _cursorIndexOfActionUrl = getColumnIndexOrThrow(statement, "actionUrl")
            val _cursorIndexOfSiteUrl = getColumnIndexOrThrow(statement, "siteUrl")
            val _cursorIndexOfShowActivityPeriod = getColumnIndexOrThrow(statement, "showActivityPeriod")
            val issue = mutableListOf<PromoDbModel>()
            while (statement.step()) {
                val _item: PromoDbModel
                val _tmpId: Int = statement.getLong(_cursorIndexOfId).toInt()
                val _tmpSort: Int = statement.getLong(_cursorIndexOfSort).toInt()
                val _tmpIsActive: Boolean = statement.getLong(_cursorIndexOfIsActive).toInt() != 0
                val _tmpName: String = statement.getText(_cursorIndexOfName)
                val _tmpDescription: String = statement.getText(_cursorIndexOfDescription)
                val _tmpShortTitle: String = statement.getText(_cursorIndexOfShortTitle)
                val _tmpBannerUrl: String = statement.getText(_cursorIndexOfBannerUrl)
                val _tmpDetailImgUrl: String = statement.getText(_cursorIndexOfDetailImgUrl)
                val _tmpStartDate: String = statement.getText(_cursorIndexOfStartDate)
                val _tmpEndDate: String = statement.getText(_cursorIndexOfEndDate)
                val _tmpActionUrl: String = statement.getText(_cursorIndexOfActionUrl)
                val _tmpSiteUrl: String = statement.getText(_cursorIndexOfSiteUrl)
                val _tmpShowActivityPeriod: Boolean = statement.getLong(_cursorIndexOfShowActivityPeriod).toInt() != 0
                _item = PromoDbModel(id = _tmpId, sort = _tmpSort, isActive = _tmpIsActive, name = _tmpName, description = _tmpDescription, shortTitle = _tmpShortTitle, bannerUrl = _tmpBannerUrl, detailImgUrl = _tmpDetailImgUrl, startDate = _tmpStartDate, endDate = _tmpEndDate, actionUrl = _tmpActionUrl, siteUrl = _tmpSiteUrl, showActivityPeriod = _tmpShowActivityPeriod)
                issue.add(_item)
            }
            issue
        }
        return issue
    }

    /**
     * Runs inside the transaction that insertPromos opens; the adapter replaces any promo whose
     * key is already stored.
     */
    private fun insertPromosTx(promos: List<PromoDbModel>, connection: SQLiteConnection) {
        this.promoInsertAdapter.insert(connection, promos)
    }

    /**
     * Binds the code to the single placeholder and steps once, so the UPDATE touches only rows
     * with that code.
     */
    private fun markPersonalViewedTx(sql: String, objParam: String, connection: SQLiteConnection) {
        connection.prepare(sql).use { statement ->
            var _argIndex = 1
            statement.bindText(_argIndex, objParam)
            statement.step()
        }
    }

    /**
     * Returns an empty list, even though the class uses DateConverter, which it creates directly
     * as a field.
     */
    companion object {
        // This DAO needs no extra converter classes.
        fun getRequiredConverters(): List<kotlin.reflect.KClass<*>> = emptyList()
    }
}
