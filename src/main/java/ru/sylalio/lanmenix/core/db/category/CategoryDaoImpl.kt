/*
 * Reads and writes the category and category_info tables through a RoomDatabase handed in by the
 * caller. Each method runs inside performSuspending: reads ask for a read-only connection without
 * a transaction, and writes ask for a writable connection inside a transaction. Two insert
 * adapters turn models into INSERT OR REPLACE rows. The query methods map result rows back into
 * models column by column. One DateConverter instance is shared by the adapters and the readers,
 * turning a Date into a Long for storage and back again.
 */
package ru.sylalio.lanmenix.core.db.category

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.util.DateConverter
import dao.CategoryDao
import java.util.Date
import kotlin.reflect.KClass
import ru.sylalio.lanmenix.core.db.category.models.CategoryDbModel
import ru.sylalio.lanmenix.core.db.category.models.CategoryInfoDbModel

/**
 * Every connection comes from the database passed in. Besides it, the class holds only the
 * converter and the two adapters, so calls share no other state.
 */
class CategoryDaoImpl(
    private val __db: RoomDatabase,
) : CategoryDao {
    /**
     * Used in both directions: toTimestamp when binding the timestamp column and toDate when
     * reading it back.
     */
    private val converters: DateConverter = DateConverter()

    /**
     * Binds a CategoryInfoDbModel to the four placeholders in column order. Because of OR REPLACE,
     * inserting a categoryId that already exists replaces that row instead of failing.
     */
    private val categoryInfoInsertionAdapter: EntityInsertAdapter<CategoryInfoDbModel> = object : EntityInsertAdapter<CategoryInfoDbModel>() {
        override fun createQuery(): String {
            return "INSERT OR REPLACE INTO `category_info` (`categoryId`,`description`,`promotionTerms`,`timestamp`) VALUES (?,?,?,?)"
        }

        override fun bind(statement: SQLiteStatement, entity: CategoryInfoDbModel) {
            statement.bindLong(1, entity.categoryId.toLong())
            statement.bindText(2, entity.description)
            statement.bindText(3, entity.promotionTerms)
            // A null Long from the converter is bound as SQL NULL, because bindLong takes a
            // non-null Long.
            val _tmp: Long? = this@CategoryDaoImpl.converters.toTimestamp(entity.timestamp)
            if (_tmp == null) {
                statement.bindNull(4)
            } else {
                statement.bindLong(4, _tmp)
            }
        }
    }

    /**
     * Works the same way for category, keyed by id. The eight placeholders follow the column list
     * in createQuery, so any reordering there must be matched by the indices in bind.
     */
    private val categoryInsertionAdapter: EntityInsertAdapter<CategoryDbModel> = object : EntityInsertAdapter<CategoryDbModel>() {
        override fun createQuery(): String {
            return "INSERT OR REPLACE INTO `category` (`id`,`parentId`,`name`,`subcategories`,`adultsOnly`,`sort`,`timestamp`,`offersCount`) VALUES (?,?,?,?,?,?,?,?)"
        }

        override fun bind(statement: SQLiteStatement, entity: CategoryDbModel) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindLong(2, entity.parentId.toLong())
            statement.bindText(3, entity.name)
            // SQLite has no boolean type, so flags are stored as 1 or 0. The readers below map any
            // non-zero value back to true.
            val _tmp: Int = if (entity.subcategories) 1 else 0
            statement.bindLong(4, _tmp.toLong())
            val _tmp_1: Int = if (entity.adultsOnly) 1 else 0
            statement.bindLong(5, _tmp_1.toLong())
            statement.bindLong(6, entity.sort.toLong())
            val _tmp_2: Long? = this@CategoryDaoImpl.converters.toTimestamp(entity.timestamp)
            if (_tmp_2 == null) {
                statement.bindNull(7)
            } else {
                statement.bindLong(7, _tmp_2)
            }
            statement.bindLong(8, entity.offersCount.toLong())
        }
    }

    /**
     * Returns the row for categoryId, or null when none matches. Since categoryId is the primary
     * key, at most one row can match, and LIMIT 1 stops after it.
     */
    override suspend fun getCategoryInfo(categoryId: Int): CategoryInfoDbModel? {
        return performSuspending(__db, true, false) { _connection ->
                val _sql: String = "SELECT * FROM category_info WHERE categoryId=? LIMIT 1"
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    _stmt.bindLong(_argIndex, categoryId.toLong())
                    // Column positions are looked up by name once, before stepping. A missing
                    // column throws here rather than producing a wrong read.
                    val _cursorIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
                    val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
                    val _cursorIndexOfPromotionTerms: Int = getColumnIndexOrThrow(_stmt, "promotionTerms")
                    val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
                    val _result: CategoryInfoDbModel?
                    if (_stmt.step()) {
                        val _tmpCategoryId: Int
                        _tmpCategoryId = _stmt.getLong(_cursorIndexOfCategoryId).toInt()
                        val _tmpDescription: String
                        _tmpDescription = _stmt.getText(_cursorIndexOfDescription)
                        val _tmpPromotionTerms: String
                        _tmpPromotionTerms = _stmt.getText(_cursorIndexOfPromotionTerms)
                        val _tmpTimestamp: Long?
                        if (_stmt.isNull(_cursorIndexOfTimestamp)) {
                            _tmpTimestamp = null
                        } else {
                            _tmpTimestamp = _stmt.getLong(_cursorIndexOfTimestamp)
                        }
                        // error() throws IllegalStateException when the converter yields no Date,
                        // so a row never becomes a model with a null timestamp.
                        val _tmpTimestamp_1: Date = this@CategoryDaoImpl.converters.toDate(_tmpTimestamp) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                        _result = CategoryInfoDbModel(_tmpCategoryId, _tmpDescription, _tmpPromotionTerms, _tmpTimestamp_1)
                    } else {
                        _result = null
                    }
                    return@performSuspending _result
                } finally {
                    // Closing in finally releases the statement even when a read or error()
                    // throws.
                    _stmt.close()
                }
            }
    }

    /**
     * Collects every child of parentId, ordered by sort ascending. When nothing matches, the
     * result is an empty list, not null.
     */
    override suspend fun getCategories(parentId: Int): List<CategoryDbModel> {
        return performSuspending(__db, true, false) { _connection ->
                val _sql: String = "SELECT * FROM category WHERE parentId=? ORDER BY sort ASC"
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    _stmt.bindLong(_argIndex, parentId.toLong())
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _cursorIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
                    val _cursorIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                    val _cursorIndexOfSubcategories: Int = getColumnIndexOrThrow(_stmt, "subcategories")
                    val _cursorIndexOfAdultsOnly: Int = getColumnIndexOrThrow(_stmt, "adultsOnly")
                    val _cursorIndexOfSort: Int = getColumnIndexOrThrow(_stmt, "sort")
                    val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
                    val _cursorIndexOfOffersCount: Int = getColumnIndexOrThrow(_stmt, "offersCount")
                    val _result: MutableList<CategoryDbModel> = mutableListOf()
                    while (_stmt.step()) {
                        val _item: CategoryDbModel
                        val _tmpId: Int
                        // Values written from Int fields fit back into Int, so toInt() returns
                        // them unchanged.
                        _tmpId = _stmt.getLong(_cursorIndexOfId).toInt()
                        val _tmpParentId: Int
                        _tmpParentId = _stmt.getLong(_cursorIndexOfParentId).toInt()
                        val _tmpName: String
                        _tmpName = _stmt.getText(_cursorIndexOfName)
                        val _tmpSubcategories: Boolean
                        // Any non-zero stored value reads as true, for example 1 or 2. Only 0
                        // gives false.
                        _tmpSubcategories = _stmt.getLong(_cursorIndexOfSubcategories).toInt() != 0
                        val _tmpAdultsOnly: Boolean
                        _tmpAdultsOnly = _stmt.getLong(_cursorIndexOfAdultsOnly).toInt() != 0
                        val _tmpSort: Int
                        _tmpSort = _stmt.getLong(_cursorIndexOfSort).toInt()
                        val _tmpTimestamp: Long?
                        if (_stmt.isNull(_cursorIndexOfTimestamp)) {
                            _tmpTimestamp = null
                        } else {
                            _tmpTimestamp = _stmt.getLong(_cursorIndexOfTimestamp)
                        }
                        val _tmpTimestamp_1: Date = this@CategoryDaoImpl.converters.toDate(_tmpTimestamp) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                        val _tmpOffersCount: Int
                        _tmpOffersCount = _stmt.getLong(_cursorIndexOfOffersCount).toInt()
                        _item = CategoryDbModel(_tmpId, _tmpParentId, _tmpName, _tmpSubcategories, _tmpAdultsOnly, _tmpSort, _tmpTimestamp_1, _tmpOffersCount)
                        _result.add(_item)
                    }
                    return@performSuspending _result
                } finally {
                    _stmt.close()
                }
            }
    }

    /**
     * Returns one child of parentId, or null if there is none. With no ORDER BY, SQLite decides
     * which matching row comes first, and it need not be the one with the lowest sort.
     */
    override suspend fun getFirstCategory(parentId: Int): CategoryDbModel? {
        return performSuspending(__db, true, false) { _connection ->
                val _sql: String = "SELECT * FROM category WHERE parentId=? LIMIT 1"
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    _stmt.bindLong(_argIndex, parentId.toLong())
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _cursorIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
                    val _cursorIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                    val _cursorIndexOfSubcategories: Int = getColumnIndexOrThrow(_stmt, "subcategories")
                    val _cursorIndexOfAdultsOnly: Int = getColumnIndexOrThrow(_stmt, "adultsOnly")
                    val _cursorIndexOfSort: Int = getColumnIndexOrThrow(_stmt, "sort")
                    val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
                    val _cursorIndexOfOffersCount: Int = getColumnIndexOrThrow(_stmt, "offersCount")
                    val _result: CategoryDbModel?
                    if (_stmt.step()) {
                        val _tmpId: Int
                        _tmpId = _stmt.getLong(_cursorIndexOfId).toInt()
                        val _tmpParentId: Int
                        _tmpParentId = _stmt.getLong(_cursorIndexOfParentId).toInt()
                        val _tmpName: String
                        _tmpName = _stmt.getText(_cursorIndexOfName)
                        val _tmpSubcategories: Boolean
                        _tmpSubcategories = _stmt.getLong(_cursorIndexOfSubcategories).toInt() != 0
                        val _tmpAdultsOnly: Boolean
                        _tmpAdultsOnly = _stmt.getLong(_cursorIndexOfAdultsOnly).toInt() != 0
                        val _tmpSort: Int
                        _tmpSort = _stmt.getLong(_cursorIndexOfSort).toInt()
                        val _tmpTimestamp: Long?
                        if (_stmt.isNull(_cursorIndexOfTimestamp)) {
                            _tmpTimestamp = null
                        } else {
                            _tmpTimestamp = _stmt.getLong(_cursorIndexOfTimestamp)
                        }
                        val _tmpTimestamp_1: Date = this@CategoryDaoImpl.converters.toDate(_tmpTimestamp) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                        val _tmpOffersCount: Int
                        _tmpOffersCount = _stmt.getLong(_cursorIndexOfOffersCount).toInt()
                        _result = CategoryDbModel(_tmpId, _tmpParentId, _tmpName, _tmpSubcategories, _tmpAdultsOnly, _tmpSort, _tmpTimestamp_1, _tmpOffersCount)
                    } else {
                        _result = null
                    }
                    return@performSuspending _result
                } finally {
                    _stmt.close()
                }
            }
    }

    /**
     * Runs on a writable connection inside a transaction. A row with the same categoryId is
     * replaced.
     */
    override suspend fun insertCategoryInfo(categoryInfo: CategoryInfoDbModel) {
        performSuspending(__db, false, true) { _connection ->
            categoryInfoInsertionAdapter.insert(_connection, categoryInfo)
        }
    }

    /**
     * Removes every category whose id is not in ids; category_info is left untouched. The SQL is
     * built before a connection is taken because the placeholder count depends on ids.size. For
     * example, [3, 7] gives "NOT IN (?,?)" with 3 bound at index 1 and 7 at index 2.
     */
    override suspend fun deleteNotIn(ids: List<Int>) {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("DELETE FROM category WHERE id NOT IN (")
        val _inputSize: Int = ids.size
        // One "?" per id, bound below in list order.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // Binding must follow list order to line up with the placeholders. The index
                // starts at 1 because SQLite parameters are 1-based.
                for (_item: Int in ids) {
                    _stmt.bindLong(_argIndex, _item.toLong())
                    _argIndex++
                }
                // A single step runs the DELETE, which returns no rows.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * The whole list is written in one transaction, so if an exception occurs, none of the rows
     * are stored.
     */
    override suspend fun insertCategories(categories: List<CategoryDbModel>) {
        performSuspending(__db, false, true) { _connection ->
            categoryInsertionAdapter.insert(_connection, categories)
        }
    }

    override suspend fun insertCategory(category: CategoryDbModel) {
        performSuspending(__db, false, true) { _connection ->
            categoryInsertionAdapter.insert(_connection, category)
        }
    }

    /**
     * Empties only the category table; rows in category_info remain.
     */
    override suspend fun deleteAll() {
        performSuspending(__db, false, true) { _connection ->
            val _sql: String = "DELETE FROM category"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * The list is empty because the DAO builds its own DateConverter instead of receiving one
         * from the database.
         */
        public fun getRequiredConverters(): List<KClass<*>> = listOf()
    }
}
