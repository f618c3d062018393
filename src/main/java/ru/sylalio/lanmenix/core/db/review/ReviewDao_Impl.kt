/*
 * Reads and writes review and review_like rows for ReviewDao over a Room database. Two insert
 * adapters, built once in init, turn models into INSERT OR REPLACE statements. The query and
 * delete methods each prepare SQL, bind arguments by 1-based position, step through the rows and
 * close the statement in a finally block. Every call goes through performSuspending: reads pass
 * read-only true with no transaction, and writes pass read-only false inside a transaction. Date
 * fields go through one shared DateConverter, as a Long on the way in and as a Date on the way
 * out.
 */
package ru.sylalio.lanmenix.core.db.review

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.util.DateConverter
import java.util.Date
import kotlin.reflect.KClass
import app.review.db.ReviewDao
import ru.sylalio.lanmenix.core.db.review.models.ReviewDbModel
import ru.sylalio.lanmenix.core.db.review.models.ReviewLikeDbModel

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ReviewDao_Impl(
  private val __db: RoomDatabase,
) : ReviewDao {
  /**
   * Shared by the review insert adapter and getReviews, so stored dates and read dates use the
   * same Long encoding.
   */
  private val converters: DateConverter = DateConverter()

  /**
   * Created once and reused by every insertReviews call; the SQL and binding live in the anonymous
   * object below.
   */
  private val __insertAdapterOfReviewDbModel: EntityInsertAdapter<ReviewDbModel>

  private val __insertAdapterOfReviewLikeDbModel: EntityInsertAdapter<ReviewLikeDbModel>
  init {
    this.__insertAdapterOfReviewDbModel = object : EntityInsertAdapter<ReviewDbModel>() {
      // nullif(?, 0) turns an id of 0 into NULL, so SQLite's AUTOINCREMENT assigns a fresh key.
      // Any other id replaces the row that has that key. For example, id=0 inserts a new row, and
      // id=5 overwrites row 5.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `review` (`id`,`reviewId`,`ean`,`user`,`rate`,`text`,`likes`,`reviewDate`,`timestamp`,`sort`,`order`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ReviewDbModel) {
        // Bind positions 1 to 11 follow the column list in createQuery, so the two must be
        // reordered together.
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.reviewId.toLong())
        statement.bindText(3, entity.ean)
        statement.bindText(4, entity.user)
        statement.bindLong(5, entity.rate.toLong())
        statement.bindText(6, entity.text)
        statement.bindLong(7, entity.likes.toLong())
        // A null from the converter is bound as SQL NULL; otherwise the Long value is stored.
        val _tmp: Long? = converters.toTimestamp(entity.reviewDate)
        if (_tmp == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmp)
        }
        val _tmp_1: Long? = converters.toTimestamp(entity.timestamp)
        if (_tmp_1 == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmp_1)
        }
        statement.bindText(10, entity.sort)
        statement.bindText(11, entity.order)
      }
    }
    this.__insertAdapterOfReviewLikeDbModel = object : EntityInsertAdapter<ReviewLikeDbModel>() {
      // There is no nullif here, so the caller's id is the key as given and a second vote with the
      // same id replaces the first.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `review_like` (`id`,`isLike`,`isDislike`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ReviewLikeDbModel) {
        statement.bindLong(1, entity.id.toLong())
        // Booleans are stored as 1 or 0; getLikesByIds reads any nonzero value back as true.
        val _tmp: Int = if (entity.isLike) 1 else 0
        statement.bindLong(2, _tmp.toLong())
        val _tmp_1: Int = if (entity.isDislike) 1 else 0
        statement.bindLong(3, _tmp_1.toLong())
      }
    }
  }

  /**
   * The whole list is written in one transaction, so the rows are committed together; an empty
   * list writes nothing.
   */
  public override suspend fun insertReviews(reviews: List<ReviewDbModel>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfReviewDbModel.insert(_connection, reviews)
  }

  public override suspend fun insertLike(model: ReviewLikeDbModel): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfReviewLikeDbModel.insert(_connection, model)
  }

  /**
   * Returns only the rows whose ean, sort and order all match, ascending by id, so auto-assigned
   * rows come back in insertion order. It returns an empty list when nothing matches.
   */
  public override suspend fun getReviews(
    ean: String,
    sort: String,
    order: String,
  ): List<ReviewDbModel> {
    // order is backquoted because ORDER is an SQL keyword.
    val _sql: String = "SELECT * FROM review WHERE ean=? AND sort=? AND `order`=? ORDER BY id ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, ean)
        _argIndex = 2
        _stmt.bindText(_argIndex, sort)
        _argIndex = 3
        _stmt.bindText(_argIndex, order)
        // Indexes are looked up by name once before the loop, so the column order of SELECT * does
        // not matter; a missing column throws here.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfReviewId: Int = getColumnIndexOrThrow(_stmt, "reviewId")
        val _columnIndexOfEan: Int = getColumnIndexOrThrow(_stmt, "ean")
        val _columnIndexOfUser: Int = getColumnIndexOrThrow(_stmt, "user")
        val _columnIndexOfRate: Int = getColumnIndexOrThrow(_stmt, "rate")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfLikes: Int = getColumnIndexOrThrow(_stmt, "likes")
        val _columnIndexOfReviewDate: Int = getColumnIndexOrThrow(_stmt, "reviewDate")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfSort: Int = getColumnIndexOrThrow(_stmt, "sort")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _result: MutableList<ReviewDbModel> = mutableListOf()
        while (_stmt.step()) {
          val _item: ReviewDbModel
          val _tmpId: Int
          // Integer columns are read as Long and narrowed with toInt, which truncates values
          // outside the Int range.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpReviewId: Int
          _tmpReviewId = _stmt.getLong(_columnIndexOfReviewId).toInt()
          val _tmpEan: String
          _tmpEan = _stmt.getText(_columnIndexOfEan)
          val _tmpUser: String
          _tmpUser = _stmt.getText(_columnIndexOfUser)
          val _tmpRate: Int
          _tmpRate = _stmt.getLong(_columnIndexOfRate).toInt()
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpLikes: Int
          _tmpLikes = _stmt.getLong(_columnIndexOfLikes).toInt()
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfReviewDate)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfReviewDate)
          }
          val _tmpReviewDate: Date? = converters.toDate(_tmp)
          // A NULL or unconvertible date stops the whole read with IllegalStateException rather
          // than skipping the row.
          if (_tmpReviewDate == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          }
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfTimestamp)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfTimestamp)
          }
          val _tmpTimestamp: Date? = converters.toDate(_tmp_1)
          if (_tmpTimestamp == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          }
          val _tmpSort: String
          _tmpSort = _stmt.getText(_columnIndexOfSort)
          val _tmpOrder: String
          _tmpOrder = _stmt.getText(_columnIndexOfOrder)
          // Arguments are positional and must follow ReviewDbModel's constructor order.
          _item = ReviewDbModel(_tmpId,_tmpReviewId,_tmpEan,_tmpUser,_tmpRate,_tmpText,_tmpLikes,_tmpReviewDate,_tmpTimestamp,_tmpSort,_tmpOrder)
          _result.add(_item)
        }
        _result
      } finally {
        // Runs even when binding or mapping throws, so the prepared statement is always released.
        _stmt.close()
      }
    }
  }

  /**
   * The IN list gets one placeholder per id; three ids give "IN (?,?,?)". An empty array gives "IN
   * ()", which SQLite accepts and matches nothing. Ids with no row are left out, and duplicate ids
   * still match each row once. There is no ORDER BY, so the result order is not tied to the order
   * of ids.
   */
  public override suspend fun getLikesByIds(ids: Array<Int>): List<ReviewLikeDbModel> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM review_like WHERE id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Ids are bound in array order starting at index 1, which matches the placeholders
        // appended above.
        for (_item: Int in ids) {
          _stmt.bindLong(_argIndex, _item.toLong())
          _argIndex++
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIsLike: Int = getColumnIndexOrThrow(_stmt, "isLike")
        val _columnIndexOfIsDislike: Int = getColumnIndexOrThrow(_stmt, "isDislike")
        val _result: MutableList<ReviewLikeDbModel> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: ReviewLikeDbModel
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpIsLike: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsLike).toInt()
          _tmpIsLike = _tmp != 0
          val _tmpIsDislike: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDislike).toInt()
          _tmpIsDislike = _tmp_1 != 0
          _item_1 = ReviewLikeDbModel(_tmpId,_tmpIsLike,_tmpIsDislike)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every like row; a single step runs the DELETE, and nothing is read back.
   */
  public override suspend fun deleteAllLikes(): Unit {
    val _sql: String = "DELETE FROM review_like"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Empties the review table in a write transaction, the same way deleteAllLikes empties
   * review_like.
   */
  public override suspend fun deleteAllReviews(): Unit {
    val _sql: String = "DELETE FROM review"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes with the same three-key filter that getReviews reads with, so it removes exactly the
   * set that getReviews would return.
   */
  public override suspend fun deleteReviews(
    ean: String,
    sort: String,
    order: String,
  ): Unit {
    val _sql: String = "DELETE FROM review WHERE ean=? AND sort=? AND `order`=?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, ean)
        _argIndex = 2
        _stmt.bindText(_argIndex, sort)
        _argIndex = 3
        _stmt.bindText(_argIndex, order)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Reports no extra converter classes, since DateConverter is created directly in the field
     * above.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
