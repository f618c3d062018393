/*
 * Implements MessageDao over a RoomDatabase for two tables, message and express_message. Writes go
 * through two insert adapters built once in init, each turning an entity into bound INSERT OR
 * REPLACE parameters, with dates stored as Long via the shared DateConverter. Reads prepare a
 * SELECT, resolve column indices by name and map each row back to a model. Every method runs
 * inside performSuspending, so callers must be in a coroutine; write methods pass the read-only
 * flag false and request a transaction, while read methods do the reverse.
 */
package ru.sylalio.lanmenix.core.db.message

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.util.DateConverter
import java.util.Date
import app.messages.MessageDao
import ru.sylalio.lanmenix.core.db.message.models.ExpressMessageDbModel
import ru.sylalio.lanmenix.core.db.message.models.MessageDbModel
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class MessageDao_Impl(
  __db: RoomDatabase,
) : MessageDao {
  /**
   * Held for every performSuspending call; the DAO never owns or closes the database.
   */
  private val __db: RoomDatabase

  /**
   * Built once and reused for every insertMessages call, so the SQL text is created a single time.
   */
  private val __insertAdapterOfMessageDbModel: EntityInsertAdapter<MessageDbModel>

  private val __insertAdapterOfExpressMessageDbModel: EntityInsertAdapter<ExpressMessageDbModel>

  /**
   * Shared by both insert adapters and the readers, so a Date written as a Long reads back through
   * the same conversion.
   */
  private val __converters: DateConverter = DateConverter()
  init {
    this.__db = __db
    this.__insertAdapterOfMessageDbModel = object : EntityInsertAdapter<MessageDbModel>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `message` (`id`,`text`,`timestamp`) VALUES (?,?,?)"

      // Parameter order must match the column list in createQuery: id, text, timestamp map to 1,
      // 2, 3.
      protected override fun bind(statement: SQLiteStatement, entity: MessageDbModel) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.text)
        // A null result from the converter is stored as SQL NULL, although the table declares
        // timestamp NOT NULL, so such an insert would be rejected by the column constraint.
        val _tmp: Long? = __converters.toTimestamp(entity.timestamp)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmp)
        }
      }
    }
    this.__insertAdapterOfExpressMessageDbModel = object : EntityInsertAdapter<ExpressMessageDbModel>() {
      // nullif(?, 0) turns id 0 into NULL so AUTOINCREMENT assigns the next id; for example id 0
      // gets a fresh row id, while id 5 stays 5 and REPLACE overwrites the existing row 5.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `express_message` (`id`,`message`,`title`,`titleColor`,`emoji`,`expirationDate`) VALUES (nullif(?, 0),?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ExpressMessageDbModel) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.message)
        statement.bindText(3, entity.title)
        statement.bindText(4, entity.titleColor)
        statement.bindText(5, entity.emoji)
        val _tmp: Long? = __converters.toTimestamp(entity.expirationDate)
        if (_tmp == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmp)
        }
      }
    }
  }

  /**
   * All messages are inserted in one transaction, so a failure partway leaves none of the list
   * stored; an empty list inserts nothing.
   */
  public override suspend fun insertMessages(
    messages: List<MessageDbModel>,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMessageDbModel.insert(_connection, messages)
  }

  public override suspend fun insertExpressMessage(model: ExpressMessageDbModel): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfExpressMessageDbModel.insert(_connection, model)
  }

  /**
   * Clears only the message table; express_message rows are left untouched.
   */
  public override suspend fun deleteAllMessages(): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM message"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Returns the first row whose message text matches exactly, or null when none does; later
   * duplicates are ignored.
   */
  public override suspend fun findExpressMessage(message: String): ExpressMessageDbModel? {
    val _sql: String = "SELECT * FROM express_message WHERE message=?"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, message)
        // Indices are looked up by name, so the mapping survives column reordering but throws if a
        // column is missing.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfTitleColor: Int = getColumnIndexOrThrow(_stmt, "titleColor")
        val _columnIndexOfEmoji: Int = getColumnIndexOrThrow(_stmt, "emoji")
        val _columnIndexOfExpirationDate: Int = getColumnIndexOrThrow(_stmt, "expirationDate")
        val _result: ExpressMessageDbModel?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpMessage: String
          _tmpMessage = _stmt.getText(_columnIndexOfMessage)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpTitleColor: String
          _tmpTitleColor = _stmt.getText(_columnIndexOfTitleColor)
          val _tmpEmoji: String
          _tmpEmoji = _stmt.getText(_columnIndexOfEmoji)
          val _tmpExpirationDate: Long?
          if (_stmt.isNull(_columnIndexOfExpirationDate)) {
            _tmpExpirationDate = null
          } else {
            _tmpExpirationDate = _stmt.getLong(_columnIndexOfExpirationDate)
          }
          // The stored Long goes back through DateConverter; a NULL column or a converter
          // returning null ends the read with an error instead of a partial model.
          val _tmpExpirationDate_1: Date? = __converters.toDate(_tmpExpirationDate)
          if (_tmpExpirationDate_1 == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpExpirationDate_1
          }
          _result = ExpressMessageDbModel(_tmpId,_tmpMessage,_tmpTitle,_tmpTitleColor,_tmpEmoji,_tmpExpirationDate_1)
        } else {
          _result = null
        }
        _result
      }
    }
  }

  public override suspend fun getAllMessages(): List<MessageDbModel> {
    // Newest first: rows with timestamps 200 and 100 come back as 200 then 100.
    val _sql: String = "SELECT * FROM message ORDER BY timestamp DESC"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _result: MutableList<MessageDbModel> = mutableListOf()
        // step() returns false once the rows run out, so an empty table yields an empty list
        // rather than null.
        while (_stmt.step()) {
          val _item: MessageDbModel
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpTimestamp: Long?
          if (_stmt.isNull(_columnIndexOfTimestamp)) {
            _tmpTimestamp = null
          } else {
            _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          }
          val _tmpTimestamp_1: Date? = __converters.toDate(_tmpTimestamp)
          if (_tmpTimestamp_1 == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpTimestamp_1
          }
          _item = MessageDbModel(_tmpId,_tmpText,_tmpTimestamp_1)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Deletes every row with that exact message text, so duplicates are all removed at once.
   */
  public override suspend fun deleteExpressMessage(message: String): Unit =
      performSuspending(__db, false, true) { _connection ->
    _connection.prepare("DELETE FROM express_message WHERE message=?").use { _stmt ->
      _stmt.bindText(1, message)
      _stmt.step()
    }
  }

  /**
   * Unlike findExpressMessage, this maps expirationDate straight to Date(millis) without
   * DateConverter and looks column indices up again for every row.
   */
  public override suspend fun getAllExpressMessages(): List<ExpressMessageDbModel> =
      performSuspending(__db, true, false) { _connection ->
    _connection.prepare("SELECT * FROM express_message").use { _stmt ->
      val _result: MutableList<ExpressMessageDbModel> = mutableListOf()
      while (_stmt.step()) {
        _result.add(ExpressMessageDbModel(
          _stmt.getLong(getColumnIndexOrThrow(_stmt, "id")).toInt(),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "message")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "title")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "titleColor")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "emoji")),
          Date(_stmt.getLong(getColumnIndexOrThrow(_stmt, "expirationDate"))),
        ))
      }
      _result
    }
  }

  public companion object {
    /**
     * Empty list: the DateConverter used here is created directly rather than supplied to the
     * database.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
