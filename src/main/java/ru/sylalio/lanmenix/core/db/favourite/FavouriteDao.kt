/*
 * Implements the favourites data access interface on a RoomDatabase, turning FavouriteDbModel
 * objects into rows of the favourites table and back. Writes go through one insert adapter or
 * through DELETE statements, each run by performSuspending on a writable connection inside a
 * transaction. Reads either suspend, block the caller through performBlocking, or return Flows
 * from createFlow that run their query again whenever the favourites table changes. Every reader
 * maps rows the same way: status is stored as 1 or 0, and timestamp is stored as a nullable long
 * that the shared DateConverter turns into a Date, with a null Date raising an error.
 */
package ru.sylalio.lanmenix.core.db.favourite

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.util.DateConverter
import favourites.FavouriteDao as FavouriteDaoApi
import java.util.Date
import kotlinx.coroutines.flow.Flow
import ru.sylalio.lanmenix.core.db.favourite.models.FavouriteDbModel

/**
 * The database passed in lends a connection to every method; apart from it, the class holds only
 * the converter and the insert adapter below.
 */
class FavouriteDao(
    private val __db: RoomDatabase,
) : FavouriteDaoApi {
  /**
   * A single converter instance, shared by the insert adapter and by all row readers for Date to
   * long and back.
   */
  private val __converter: DateConverter = DateConverter()

  private val __insertAdapterOfFavouriteDbModel: EntityInsertAdapter<FavouriteDbModel> = object : EntityInsertAdapter<FavouriteDbModel>() {
    // bind below fills the placeholders in this column order, 1 to 4; OR REPLACE makes a row that
    // clashes with an existing one on a unique constraint overwrite it instead of failing.
    override fun createQuery(): String = "INSERT OR REPLACE INTO `favourites` (`id`,`name`,`status`,`timestamp`) VALUES (?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: FavouriteDbModel) {
      statement.bindLong(1, entity.id.toLong())
      statement.bindText(2, entity.name)
      // The Boolean is stored as an integer: true binds 1 and false binds 0, and the readers turn
      // it back with a nonzero test.
      val _tmp: Int = if (entity.status) 1 else 0
      statement.bindLong(3, _tmp.toLong())
      // When the converter gives null for the date, column 4 is bound to NULL instead of a number.
      val _tmp_1: Long? = __converter.toTimestamp(entity.timestamp)
      if (_tmp_1 == null) {
        statement.bindNull(4)
      } else {
        statement.bindLong(4, _tmp_1)
      }
    }
  }

  /**
   * The arguments false, true ask for a writable connection inside a transaction, so the insert
   * either commits whole or not at all.
   */
  override suspend fun insert(model: FavouriteDbModel): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfFavouriteDbModel.insert(_connection, model)
  }

  /**
   * The whole list goes in one transaction through the same REPLACE query, so a later element that
   * clashes with an earlier one replaces it.
   */
  override suspend fun insertAll(list: List<FavouriteDbModel>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfFavouriteDbModel.insert(_connection, list)
  }

  override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM favourites"
    // step runs the statement once and deletes every row; use closes the statement even if step
    // throws.
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public override suspend fun deleteByIds(ids: List<Int>) {
    // The SQL is built before the connection is taken because the placeholder count depends on the
    // list size, e.g. ids [4, 9] gives DELETE FROM favourites WHERE id in (?,?).
    val _stringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM favourites WHERE id in (")
    val _inputSize = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // Placeholders are 1-based and filled in list order, so 4 binds to index 1 and 9 to index
        // 2.
        for (_item: Int in ids) {
          _stmt.bindLong(_argIndex, _item.toLong())
          _argIndex++
        }
        _stmt.step()
      }
    }
  }

  /**
   * The arguments true, false ask for a read-only connection with no transaction; the result is a
   * new list, empty when the table has no rows.
   */
  override suspend fun getAll(): List<FavouriteDbModel> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM favourites"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
      val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
      val _result: MutableList<FavouriteDbModel> = mutableListOf()
      while (_stmt.step()) {
        val _item: FavouriteDbModel
        val _tmpId: Int
        // The stored integer is read as a long and narrowed to Int for the model.
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpStatus: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfStatus).toInt()
        // Any nonzero value reads as true, which matches the 1 or 0 written by the insert adapter.
        _tmpStatus = _tmp != 0
        val _tmpTimestamp: Date
        val _tmp_1: Long?
        if (_stmt.isNull(_columnIndexOfTimestamp)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getLong(_columnIndexOfTimestamp)
        }
        val _tmp_2: Date? = __converter.toDate(_tmp_1)
        // A row whose timestamp converts to null cannot fill the non-null Date field, so the read
        // stops with IllegalStateException and returns no partial list.
        if (_tmp_2 == null) {
          error("Expected NON-NULL 'java.util.Date', but it was NULL.")
        } else {
          _tmpTimestamp = _tmp_2
        }
        _item = FavouriteDbModel(_tmpId,_tmpName,_tmpStatus,_tmpTimestamp)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * The Flow runs the query when collected and again whenever the favourites table is written,
   * emitting a fresh list each time; false means the query runs outside a transaction.
   */
  override fun observeByStatus(status: Boolean): Flow<List<FavouriteDbModel>> {
    val _sql: String = "SELECT * FROM favourites WHERE status=?"
    return createFlow(__db, false, arrayOf("favourites")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // The status argument is encoded the same way rows are stored, e.g. true selects rows
        // whose status is 1.
        val _tmp: Int = if (status) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex++
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _result: MutableList<FavouriteDbModel> = mutableListOf()
        while (_stmt.step()) {
          val _item: FavouriteDbModel
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpStatus: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfStatus).toInt()
          _tmpStatus = _tmp_1 != 0
          val _tmpTimestamp: Date
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfTimestamp)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfTimestamp)
          }
          val _tmp_3: Date? = __converter.toDate(_tmp_2)
          if (_tmp_3 == null) {
            // Same null-date rule as getAll; here the exception reaches whoever collects the Flow.
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpTimestamp = _tmp_3
          }
          _item = FavouriteDbModel(_tmpId,_tmpName,_tmpStatus,_tmpTimestamp)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * One-shot suspending counterpart of observeByStatus with the same mapping; it returns an empty
   * list when no row has the given status.
   */
  override suspend fun getByStatus(status: Boolean): List<FavouriteDbModel> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM favourites WHERE status=?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      val _tmp: Int = if (status) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex++
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
      val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
      val _result: MutableList<FavouriteDbModel> = mutableListOf()
      while (_stmt.step()) {
        val _item: FavouriteDbModel
        val _tmpId: Int
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpStatus: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfStatus).toInt()
        _tmpStatus = _tmp_1 != 0
        val _tmpTimestamp: Date
        val _tmp_2: Long?
        if (_stmt.isNull(_columnIndexOfTimestamp)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getLong(_columnIndexOfTimestamp)
        }
        val _tmp_3: Date? = __converter.toDate(_tmp_2)
        if (_tmp_3 == null) {
          error("Expected NON-NULL 'java.util.Date', but it was NULL.")
        } else {
          _tmpTimestamp = _tmp_3
        }
        _item = FavouriteDbModel(_tmpId,_tmpName,_tmpStatus,_tmpTimestamp)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Emits only the ids of rows with the given status and queries again whenever the favourites
   * table changes.
   */
  override fun observeIdsByStatus(status: Boolean): Flow<List<Int>> {
    val _sql: String = "SELECT id FROM favourites WHERE status=?"
    return createFlow(__db, false, arrayOf("favourites")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        val _tmp: Int = if (status) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex++
        val _result: MutableList<Int> = mutableListOf()
        while (_stmt.step()) {
          val _item: Int
          // Column 0 is read directly because the query selects only id.
          _item = _stmt.getLong(0).toInt()
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Blocking counterpart of observeIdsByStatus: performBlocking runs the read and returns only
   * once the list is built.
   */
  override fun getIdsByStatus(status: Boolean): List<Int> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT id FROM favourites WHERE status=?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      val _tmp: Int = if (status) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex++
      val _result: MutableList<Int> = mutableListOf()
      while (_stmt.step()) {
        val _item: Int
        _item = _stmt.getLong(0).toInt()
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Both conditions must hold, so a row with this id but the other status gives null.
   */
  override fun getByIdAndStatus(id: Int, status: Boolean): FavouriteDbModel? = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM favourites WHERE id=? AND status=?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // id binds to the first placeholder and status to the second, in their order in the SQL.
      _stmt.bindLong(_argIndex, id.toLong())
      _argIndex++
      val _tmp: Int = if (status) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex++
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
      val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
      val _result: FavouriteDbModel?
      if (_stmt.step()) {
        val _tmpId: Int
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpStatus: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfStatus).toInt()
        _tmpStatus = _tmp_1 != 0
        val _tmpTimestamp: Date
        val _tmp_2: Long?
        if (_stmt.isNull(_columnIndexOfTimestamp)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getLong(_columnIndexOfTimestamp)
        }
        val _tmp_3: Date? = __converter.toDate(_tmp_2)
        if (_tmp_3 == null) {
          error("Expected NON-NULL 'java.util.Date', but it was NULL.")
        } else {
          _tmpTimestamp = _tmp_3
        }
        _result = FavouriteDbModel(_tmpId,_tmpName,_tmpStatus,_tmpTimestamp)
      } else {
        _result = null
      }
      _result
    }
  }

  public companion object {
    /**
     * Returns an empty list, so no converter classes have to be provided to this DAO from outside.
     */
    public fun getRequiredConverters(): List<kotlin.reflect.KClass<*>> = emptyList()
  }
}
