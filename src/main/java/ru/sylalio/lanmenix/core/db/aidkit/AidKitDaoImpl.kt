/*
 * Maps rows of the aid_kit table to AidKitDbModel objects and back, through a Room database. Each
 * public suspend method passes a block to performSuspending, which runs it on a connection. insert
 * and deleteAll ask for a writable connection inside a transaction, while the three finders ask
 * for a read-only one. The blocks call private helpers that prepare one statement, bind its
 * arguments, read every column by name and close the statement in a finally block. Writes go
 * through the shared insert adapter, and both reads and writes convert the timestamp column with
 * the one DateConverter field.
 */
package ru.sylalio.lanmenix.core.db.aidkit

import aidkit.repo.AidKitDao
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.util.DateConverter
import java.util.Date
import ru.sylalio.lanmenix.core.db.aidkit.models.AidKitDbModel

/**
 * Keeps no row cache, so each read shows what is in the table at the moment of the call.
 */
internal class AidKitDaoImpl(
    private val database: RoomDatabase
) : AidKitDao {

    /**
     * The insert adapter and all three readers share this one converter, so a stored timestamp is
     * written and read back by the same pair of conversions.
     */
    private val dateConverter = DateConverter()

    /**
     * insertAll hands the whole list to this adapter, and bind fills the ten placeholders for each
     * entity in turn.
     */
    private val insertAdapter = object : EntityInsertAdapter<AidKitDbModel>() {
        // With OR REPLACE, a row that clashes with an existing one on a unique or primary-key
        // constraint is removed and the new row written. Inserting the same data twice therefore
        // updates it instead of throwing.
        override fun createQuery() =
            "INSERT OR REPLACE INTO `aid_kit` (`id`,`name`,`picture`,`price`,`oldPrice`,`discount`,`parentId`,`offersCount`,`sort`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?)"

        // Placeholder positions start at 1 and follow the column list in the query, so adding a
        // column means changing both the query and every index after it.
        override fun bind(statement: SQLiteStatement, entity: AidKitDbModel) {
            statement.bindLong(1, entity.id.toLong())
            val _tmpName = entity.name
            // name and picture are nullable, so a null needs an explicit bindNull, since bindText
            // takes only a non-null String.
            if (_tmpName == null) {
                statement.bindNull(2)
            } else {
                statement.bindText(2, _tmpName)
            }
            val _tmpPicture = entity.picture
            if (_tmpPicture == null) {
                statement.bindNull(3)
            } else {
                statement.bindText(3, _tmpPicture)
            }
            // Prices are bound as REAL values. The Int fields that follow are widened with
            // toLong() to fit bindLong.
            statement.bindDouble(4, entity.price)
            statement.bindDouble(5, entity.oldPrice)
            statement.bindLong(6, entity.discount.toLong())
            statement.bindLong(7, entity.parentId.toLong())
            statement.bindLong(8, entity.offersCount.toLong())
            statement.bindLong(9, entity.sort.toLong())
            // Whatever the converter returns is bound here, and a null becomes SQL NULL. The
            // readers below throw when the converter turns the stored value back into null.
            val _tmpTimestamp: Long? = dateConverter.toTimestamp(entity.timestamp)
            if (_tmpTimestamp == null) {
                statement.bindNull(10)
            } else {
                statement.bindLong(10, _tmpTimestamp)
            }
        }
    }

    /**
     * Runs a statement that returns no rows by stepping it once. Closing in finally releases the
     * prepared statement even if step throws.
     */
    private fun executeStatement(sql: String, connection: SQLiteConnection) {
        val statement = connection.prepare(sql)
        try {
            statement.step()
        } finally {
            statement.close()
        }
    }

    /**
     * Reads every row of the given query into a list, in the order SQLite returns them. If there
     * are no rows it returns an empty list, not null.
     */
    private fun queryAll(sql: String, connection: SQLiteConnection): List<AidKitDbModel> {
        val statement = connection.prepare(sql)
        try {
            // Column indexes are looked up by name once, before the loop. The query must therefore
            // select all ten columns under these names, and a missing one throws before any row is
            // read.
            val columnIndexOfId = getColumnIndexOrThrow(statement, "id")
            val columnIndexOfName = getColumnIndexOrThrow(statement, "name")
            val columnIndexOfPicture = getColumnIndexOrThrow(statement, "picture")
            val columnIndexOfPrice = getColumnIndexOrThrow(statement, "price")
            val columnIndexOfOldPrice = getColumnIndexOrThrow(statement, "oldPrice")
            val columnIndexOfDiscount = getColumnIndexOrThrow(statement, "discount")
            val columnIndexOfParentId = getColumnIndexOrThrow(statement, "parentId")
            val columnIndexOfOffersCount = getColumnIndexOrThrow(statement, "offersCount")
            val columnIndexOfSort = getColumnIndexOrThrow(statement, "sort")
            val columnIndexOfTimestamp = getColumnIndexOrThrow(statement, "timestamp")
            val _result = ArrayList<AidKitDbModel>()
            while (statement.step()) {
                val _item: AidKitDbModel
                val _tmpId: Int
                // toInt keeps only the low 32 bits, so a stored value of 4294967297 reads back as
                // 1. Values written by the adapter come from an Int and come back unchanged.
                _tmpId = statement.getLong(columnIndexOfId).toInt()
                val _tmpName: String?
                if (statement.isNull(columnIndexOfName)) {
                    _tmpName = null
                } else {
                    _tmpName = statement.getText(columnIndexOfName)
                }
                val _tmpPicture: String?
                if (statement.isNull(columnIndexOfPicture)) {
                    _tmpPicture = null
                } else {
                    _tmpPicture = statement.getText(columnIndexOfPicture)
                }
                val _tmpPrice: Double
                // For a NULL cell SQLite gives 0.0 through getDouble and 0 through getLong. The
                // non-null numeric fields therefore read a NULL cell as zero instead of failing.
                _tmpPrice = statement.getDouble(columnIndexOfPrice)
                val _tmpOldPrice: Double
                _tmpOldPrice = statement.getDouble(columnIndexOfOldPrice)
                val _tmpDiscount: Int
                _tmpDiscount = statement.getLong(columnIndexOfDiscount).toInt()
                val _tmpParentId: Int
                _tmpParentId = statement.getLong(columnIndexOfParentId).toInt()
                val _tmpOffersCount: Int
                _tmpOffersCount = statement.getLong(columnIndexOfOffersCount).toInt()
                val _tmpSort: Int
                _tmpSort = statement.getLong(columnIndexOfSort).toInt()
                val _tmpTimestamp: Long?
                if (statement.isNull(columnIndexOfTimestamp)) {
                    _tmpTimestamp = null
                } else {
                    _tmpTimestamp = statement.getLong(columnIndexOfTimestamp)
                }
                // The timestamp is read as a nullable Long and then passed to the converter,
                // because the model needs a non-null Date.
                val _tmpTimestamp_1: Date?
                _tmpTimestamp_1 = dateConverter.toDate(_tmpTimestamp)
                // error throws IllegalStateException, which stops the whole read. One row whose
                // timestamp converts to null makes getAll fail; the row is not skipped.
                if (_tmpTimestamp_1 == null) {
                    error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                }
                _item = AidKitDbModel(
                    _tmpId, _tmpName, _tmpPicture, _tmpPrice, _tmpOldPrice, _tmpDiscount,
                    _tmpParentId, _tmpOffersCount, _tmpSort, _tmpTimestamp_1
                )
                _result.add(_item)
            }
            return _result
        } finally {
            statement.close()
        }
    }

    /**
     * Binds the id to the only placeholder and steps at most once. Returns null when no row
     * matches.
     */
    private fun queryById(sql: String, id: Int, connection: SQLiteConnection): AidKitDbModel? {
        val statement = connection.prepare(sql)
        try {
            var _argIndex = 1
            statement.bindLong(_argIndex, id.toLong())
            val columnIndexOfId = getColumnIndexOrThrow(statement, "id")
            val columnIndexOfName = getColumnIndexOrThrow(statement, "name")
            val columnIndexOfPicture = getColumnIndexOrThrow(statement, "picture")
            val columnIndexOfPrice = getColumnIndexOrThrow(statement, "price")
            val columnIndexOfOldPrice = getColumnIndexOrThrow(statement, "oldPrice")
            val columnIndexOfDiscount = getColumnIndexOrThrow(statement, "discount")
            val columnIndexOfParentId = getColumnIndexOrThrow(statement, "parentId")
            val columnIndexOfOffersCount = getColumnIndexOrThrow(statement, "offersCount")
            val columnIndexOfSort = getColumnIndexOrThrow(statement, "sort")
            val columnIndexOfTimestamp = getColumnIndexOrThrow(statement, "timestamp")
            val _result: AidKitDbModel?
            if (statement.step()) {
                val _tmpId: Int
                _tmpId = statement.getLong(columnIndexOfId).toInt()
                val _tmpName: String?
                if (statement.isNull(columnIndexOfName)) {
                    _tmpName = null
                } else {
                    _tmpName = statement.getText(columnIndexOfName)
                }
                val _tmpPicture: String?
                if (statement.isNull(columnIndexOfPicture)) {
                    _tmpPicture = null
                } else {
                    _tmpPicture = statement.getText(columnIndexOfPicture)
                }
                val _tmpPrice: Double
                _tmpPrice = statement.getDouble(columnIndexOfPrice)
                val _tmpOldPrice: Double
                _tmpOldPrice = statement.getDouble(columnIndexOfOldPrice)
                val _tmpDiscount: Int
                _tmpDiscount = statement.getLong(columnIndexOfDiscount).toInt()
                val _tmpParentId: Int
                _tmpParentId = statement.getLong(columnIndexOfParentId).toInt()
                val _tmpOffersCount: Int
                _tmpOffersCount = statement.getLong(columnIndexOfOffersCount).toInt()
                val _tmpSort: Int
                _tmpSort = statement.getLong(columnIndexOfSort).toInt()
                val _tmpTimestamp: Long?
                if (statement.isNull(columnIndexOfTimestamp)) {
                    _tmpTimestamp = null
                } else {
                    _tmpTimestamp = statement.getLong(columnIndexOfTimestamp)
                }
                val _tmpTimestamp_1: Date?
                _tmpTimestamp_1 = dateConverter.toDate(_tmpTimestamp)
                if (_tmpTimestamp_1 == null) {
                    error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                }
                _result = AidKitDbModel(
                    _tmpId, _tmpName, _tmpPicture, _tmpPrice, _tmpOldPrice, _tmpDiscount,
                    _tmpParentId, _tmpOffersCount, _tmpSort, _tmpTimestamp_1
                )
            } else {
                _result = null
            }
            return _result
        } finally {
            statement.close()
        }
    }

    /**
     * Here parentId comes before limit, while findByParentId takes limit first. It is the binding
     * order below that must match the placeholders in the query.
     */
    private fun queryByParentId(
        sql: String,
        parentId: Int,
        limit: Int,
        connection: SQLiteConnection,
    ): List<AidKitDbModel> {
        val statement = connection.prepare(sql)
        try {
            var _argIndex = 1
            // The first placeholder is parentId and the second is the LIMIT, in the order they
            // appear in the SQL text.
            statement.bindLong(_argIndex, parentId.toLong())
            _argIndex = 2
            // SQLite treats a negative LIMIT as no limit, so limit = -1 returns every child row
            // and limit = 0 returns none.
            statement.bindLong(_argIndex, limit.toLong())
            val columnIndexOfId = getColumnIndexOrThrow(statement, "id")
            val columnIndexOfName = getColumnIndexOrThrow(statement, "name")
            val columnIndexOfPicture = getColumnIndexOrThrow(statement, "picture")
            val columnIndexOfPrice = getColumnIndexOrThrow(statement, "price")
            val columnIndexOfOldPrice = getColumnIndexOrThrow(statement, "oldPrice")
            val columnIndexOfDiscount = getColumnIndexOrThrow(statement, "discount")
            val columnIndexOfParentId = getColumnIndexOrThrow(statement, "parentId")
            val columnIndexOfOffersCount = getColumnIndexOrThrow(statement, "offersCount")
            val columnIndexOfSort = getColumnIndexOrThrow(statement, "sort")
            val columnIndexOfTimestamp = getColumnIndexOrThrow(statement, "timestamp")
            val _result = ArrayList<AidKitDbModel>()
            // Rows arrive already sorted by sort, ascending. Rows with equal sort values keep
            // whatever order SQLite gives them.
            while (statement.step()) {
                val _item: AidKitDbModel
                val _tmpId: Int
                _tmpId = statement.getLong(columnIndexOfId).toInt()
                val _tmpName: String?
                if (statement.isNull(columnIndexOfName)) {
                    _tmpName = null
                } else {
                    _tmpName = statement.getText(columnIndexOfName)
                }
                val _tmpPicture: String?
                if (statement.isNull(columnIndexOfPicture)) {
                    _tmpPicture = null
                } else {
                    _tmpPicture = statement.getText(columnIndexOfPicture)
                }
                val _tmpPrice: Double
                _tmpPrice = statement.getDouble(columnIndexOfPrice)
                val _tmpOldPrice: Double
                _tmpOldPrice = statement.getDouble(columnIndexOfOldPrice)
                val _tmpDiscount: Int
                _tmpDiscount = statement.getLong(columnIndexOfDiscount).toInt()
                val _tmpParentId: Int
                _tmpParentId = statement.getLong(columnIndexOfParentId).toInt()
                val _tmpOffersCount: Int
                _tmpOffersCount = statement.getLong(columnIndexOfOffersCount).toInt()
                val _tmpSort: Int
                _tmpSort = statement.getLong(columnIndexOfSort).toInt()
                val _tmpTimestamp: Long?
                if (statement.isNull(columnIndexOfTimestamp)) {
                    _tmpTimestamp = null
                } else {
                    _tmpTimestamp = statement.getLong(columnIndexOfTimestamp)
                }
                val _tmpTimestamp_1: Date?
                _tmpTimestamp_1 = dateConverter.toDate(_tmpTimestamp)
                if (_tmpTimestamp_1 == null) {
                    error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                }
                _item = AidKitDbModel(
                    _tmpId, _tmpName, _tmpPicture, _tmpPrice, _tmpOldPrice, _tmpDiscount,
                    _tmpParentId, _tmpOffersCount, _tmpSort, _tmpTimestamp_1
                )
                _result.add(_item)
            }
            return _result
        } finally {
            statement.close()
        }
    }

    /**
     * Runs inside the transaction opened by insert. If any bind or step throws, the transaction is
     * rolled back and none of the list's rows stay.
     */
    private fun insertAll(data: List<AidKitDbModel>, connection: SQLiteConnection) {
        insertAdapter.insert(connection, data)
    }

    /**
     * The arguments false, true ask for a writable connection wrapped in a transaction.
     */
    override suspend fun insert(data: List<AidKitDbModel>) {
        return performSuspending(database, false, true) { _connection ->
            insertAll(data, _connection)
        }
    }

    override suspend fun findById(id: Int): AidKitDbModel? {
        val _sql: String = "SELECT * FROM aid_kit WHERE id=? LIMIT 1"
        // A read-only connection with no transaction, since a single SELECT needs no atomicity
        // across statements.
        return performSuspending(database, true, false) { _connection ->
            queryById(_sql, id, _connection)
        }

    }

    /**
     * Returns at most limit children of parentId, lowest sort value first.
     */
    override suspend fun findByParentId(limit: Int, parentId: Int): List<AidKitDbModel> {
        val _sql: String = "SELECT * FROM aid_kit WHERE parentId=? ORDER BY sort ASC LIMIT ?"
        return performSuspending(database, true, false) { _connection ->
            queryByParentId(_sql, parentId, limit, _connection)
        }
    }

    /**
     * The query has no ORDER BY, so the list follows no declared order.
     */
    override suspend fun getAll(): List<AidKitDbModel> {
        val _sql: String = "SELECT * FROM aid_kit"
        return performSuspending(database, true, false) { _connection ->
            queryAll(_sql, _connection)
        }
    }

    /**
     * Removes every row in a write transaction. The table and its schema remain.
     */
    override suspend fun deleteAll() {
        val _sql: String = "DELETE FROM aid_kit"
        return performSuspending(database, false, true) { _connection ->
            executeStatement(_sql, _connection)
        }
    }

    companion object {
        /**
         * Returns an empty list, so no converter classes are declared as required. DateConverter
         * is instead created directly in the class.
         */
        fun getRequiredConverters(): List<kotlin.reflect.KClass<*>> = emptyList()
    }
}
