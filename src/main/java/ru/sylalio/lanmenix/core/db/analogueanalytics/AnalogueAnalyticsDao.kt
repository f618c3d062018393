/*
 * Reads and writes the analogue_analytics table, where each row is an integer id and a timestamp,
 * for the AnalogueAnalyticsStore interface. Every method prepares an SQL statement on a connection
 * obtained through Room's performSuspending and closes the statement in a finally block. Inserts
 * go through one adapter built in init. Dates pass through a single DateConverter in both
 * directions: to a Long before binding and back to a Date after reading.
 */
package ru.sylalio.lanmenix.core.db.analogueanalytics

import analytics5.AnalogueAnalyticsStore
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import java.util.Date
import kotlin.reflect.KClass
import ru.sylalio.lanmenix.core.db.analogueanalytics.models.AnalogueAnalyticsDbModel
import app.util.DateConverter

public class AnalogueAnalyticsDao(
    __db: RoomDatabase,
) : AnalogueAnalyticsStore {
    /**
     * One converter is shared by the insert adapter, queryByIds and deleteBefore.
     */
    private val __dateConverter: DateConverter = DateConverter()

    private val __db: RoomDatabase

    private val __insertAdapterOfAnalogueAnalyticsDbModel: EntityInsertAdapter<AnalogueAnalyticsDbModel>

    init {
        this.__db = __db
        // INSERT OR REPLACE means inserting a model whose id already exists overwrites that row
        // instead of failing.
        this.__insertAdapterOfAnalogueAnalyticsDbModel = object : EntityInsertAdapter<AnalogueAnalyticsDbModel>() {
            protected override fun createQuery(): String = "INSERT OR REPLACE INTO `analogue_analytics` (`id`,`timestamp`) VALUES (?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: AnalogueAnalyticsDbModel) {
                statement.bindLong(1, entity.id.toLong())
                // If the converter yields null, the timestamp parameter is bound as SQL NULL
                // rather than a number.
                val _tmp: Long? = __dateConverter.toTimestamp(entity.timestamp)
                if (_tmp == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindLong(2, _tmp)
                }
            }
        }
    }

    /**
     * Returns the stored rows whose id is in ids; ids with no row are simply absent from the
     * result.
     */
    public override suspend fun queryByIds(ids: Array<Int>): List<AnalogueAnalyticsDbModel> {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT * FROM analogue_analytics WHERE id in (")
        // One placeholder is added per id, so three ids give "... WHERE id in (?,?,?)", and the
        // loop below binds them in order starting at index 1.
        appendPlaceholders(_stringBuilder, ids.size)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // The flags mark this as a read-only call that is not wrapped in a transaction.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                for (_item: Int in ids) {
                    _stmt.bindLong(_argIndex, _item.toLong())
                    _argIndex++
                }
                // These throw if the result set has no column by that name.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
                val _result: MutableList<AnalogueAnalyticsDbModel> = mutableListOf()
                while (_stmt.step()) {
                    val _tmpId: Int = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmp: Long? = if (_stmt.isNull(_columnIndexOfTimestamp)) null else _stmt.getLong(_columnIndexOfTimestamp)
                    // A NULL column value, or a null from the converter, throws
                    // IllegalStateException, because the model requires a non-null Date.
                    val _tmpTimestamp: Date = __dateConverter.toDate(_tmp)
                        ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                    _result.add(AnalogueAnalyticsDbModel(_tmpId, _tmpTimestamp))
                }
                _result
            } finally {
                // Closing in finally releases the statement even when binding, stepping or
                // conversion throws.
                _stmt.close()
            }
        }
    }

    public override suspend fun deleteAll() {
        val _sql: String = "DELETE FROM analogue_analytics"
        // Unlike queryByIds, the deletes and the insert run as writes inside a transaction.
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun deleteBefore(date: Date) {
        // The comparison is strict, so rows stamped exactly at date are kept.
        val _sql: String = "DELETE FROM analogue_analytics WHERE timestamp < ?"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _tmp: Long? = __dateConverter.toTimestamp(date)
                if (_tmp == null) {
                    _stmt.bindNull(1)
                } else {
                    _stmt.bindLong(1, _tmp)
                }
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun insert(model: AnalogueAnalyticsDbModel): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfAnalogueAnalyticsDbModel.insert(_connection, model)
    }

    public companion object {
        // This DAO needs no type converters supplied from outside
        public fun emptyList(): List<KClass<*>> = kotlin.collections.emptyList()
    }
}
