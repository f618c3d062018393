/*
 * Stores and reads meta categories and a title record in a Room database, implementing MetaDao by
 * hand. Writes go through two EntityInsertAdapters whose INSERT OR REPLACE statements bind each
 * model field in the query's column order. Reads prepare raw SELECTs, resolve column indexes by
 * name and build models row by row. Every method runs inside performSuspending: writes on a
 * writable connection inside a transaction, reads on a read-only connection without one. The
 * shared DateConverter turns Date into a Long timestamp on write and back into Date on read.
 */
package ru.sylalio.lanmenix.core.db.meta

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.util.DateConverter
import app.meta.MetaDao
import ru.sylalio.lanmenix.core.db.meta.models.MetaCategoriesTitleDbModel
import ru.sylalio.lanmenix.core.db.meta.models.MetaCategoryDbModel
import java.util.Date
import kotlin.reflect.KClass

class MetaCategoryDao(private val database: RoomDatabase) : MetaDao {
    /**
     * Used by both the category insert binding and the two category reads, so the stored timestamp
     * format and the read format always match.
     */
    private val dateConverter: DateConverter = DateConverter()

    /**
     * INSERT OR REPLACE overwrites a row whose key collides with the new one. nullif(?, 0) stores
     * NULL instead of an autoGenId of 0, which lets SQLite generate the value when that column is
     * an integer primary key; any nonzero autoGenId is written as given.
     */
    private val categoryInsertAdapter: EntityInsertAdapter<MetaCategoryDbModel> =
        object : EntityInsertAdapter<MetaCategoryDbModel>() {
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `meta_category` (`autoGenId`,`id`,`name`,`picture`,`parentId`,`sort`,`timestamp`,`childMetaCount`,`offersCount`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

            // Placeholder numbers 1 to 9 follow the column list in createQuery, so adding or
            // reordering a column means changing both places together. Nullable name, picture and
            // timestamp are bound as SQL NULL.
            override fun bind(statement: SQLiteStatement, entity: MetaCategoryDbModel) {
                statement.bindLong(1, entity.autoGenId.toLong())
                statement.bindLong(2, entity.id.toLong())
                val name = entity.name
                if (name == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, name)
                }
                val picture = entity.picture
                if (picture == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, picture)
                }
                statement.bindLong(5, entity.parentId.toLong())
                statement.bindLong(6, entity.sort.toLong())
                // fetchCategoriesByParent and fetchCategoryById throw IllegalStateException when
                // this column reads back as NULL.
                val timestamp: Long? = dateConverter.toTimestamp(entity.timestamp)
                if (timestamp == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindLong(7, timestamp)
                }
                statement.bindLong(8, entity.childMetaCount.toLong())
                statement.bindLong(9, entity.offersCount.toLong())
            }
        }

    /**
     * Same nullif pattern as the category adapter: an id of 0 is stored as NULL.
     */
    private val titleInsertAdapter: EntityInsertAdapter<MetaCategoriesTitleDbModel> =
        object : EntityInsertAdapter<MetaCategoriesTitleDbModel>() {
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `meta_categories_title` (`id`,`title`) VALUES (nullif(?, 0),?)"

            override fun bind(statement: SQLiteStatement, entity: MetaCategoriesTitleDbModel) {
                statement.bindLong(1, entity.id.toLong())
                val title = entity.title
                if (title == null) {
                    statement.bindNull(2)
                    // Returning here skips the bindText call below, so slot 2 stays NULL.
                    return
                }
                statement.bindText(2, title)
            }
        }

    /**
     * The whole list is inserted inside one transaction, so an exception partway through rolls
     * back the rows already inserted by this call. An empty list writes nothing.
     */
    override suspend fun saveCategories(categories: List<MetaCategoryDbModel>) {
        performSuspending(database, false, true) { connection ->
            categoryInsertAdapter.insert(connection, categories)
        }
    }

    /**
     * Single-row form of saveCategories, with the same replace-on-conflict behaviour.
     */
    override suspend fun saveCategory(model: MetaCategoryDbModel) {
        performSuspending(database, false, true) { connection ->
            categoryInsertAdapter.insert(connection, model)
        }
    }

    /**
     * Returns the direct children of parentId, or an empty list when there are none. Rows with
     * equal sort are ordered by autoGenId. For example, rows (sort 1, autoGenId 5), (sort 1,
     * autoGenId 3) and (sort 0, autoGenId 9) come back in the order 9, 3, 5.
     */
    override suspend fun fetchCategoriesByParent(parentId: Int): List<MetaCategoryDbModel> {
        val sql = "SELECT * FROM meta_category WHERE parentId=? ORDER BY sort ASC, autoGenId ASC"
        return performSuspending(database, true, false) { connection ->
            val statement = connection.prepare(sql)
            try {
                statement.bindLong(1, parentId.toLong())
                // Indexes are looked up once before stepping. getColumnIndexOrThrow throws if the
                // table no longer has a column of that name.
                val autoGenIdIndex = getColumnIndexOrThrow(statement, "autoGenId")
                val idIndex = getColumnIndexOrThrow(statement, "id")
                val nameIndex = getColumnIndexOrThrow(statement, "name")
                val pictureIndex = getColumnIndexOrThrow(statement, "picture")
                val parentIdIndex = getColumnIndexOrThrow(statement, "parentId")
                val sortIndex = getColumnIndexOrThrow(statement, "sort")
                val timestampIndex = getColumnIndexOrThrow(statement, "timestamp")
                val childMetaCountIndex = getColumnIndexOrThrow(statement, "childMetaCount")
                val offersCountIndex = getColumnIndexOrThrow(statement, "offersCount")
                val result = ArrayList<MetaCategoryDbModel>()
                while (statement.step()) {
                    // Long.toInt keeps only the low 32 bits, so a stored value above Int.MAX_VALUE
                    // wraps. For example, 2147483648 becomes -2147483648.
                    val autoGenId = statement.getLong(autoGenIdIndex).toInt()
                    val id = statement.getLong(idIndex).toInt()
                    val name = if (statement.isNull(nameIndex)) null else statement.getText(nameIndex)
                    val picture = if (statement.isNull(pictureIndex)) null else statement.getText(pictureIndex)
                    val parent = statement.getLong(parentIdIndex).toInt()
                    val sort = statement.getLong(sortIndex).toInt()
                    val timestampValue: Long? =
                        if (statement.isNull(timestampIndex)) null else statement.getLong(timestampIndex)
                    // MetaCategoryDbModel needs a non-null Date, so a NULL timestamp column fails
                    // the whole read rather than skipping the row.
                    val timestamp: Date = dateConverter.toDate(timestampValue)
                        ?: throw IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.")
                    val childMetaCount = statement.getLong(childMetaCountIndex).toInt()
                    val offersCount = statement.getLong(offersCountIndex).toInt()
                    result.add(
                        MetaCategoryDbModel(
                            autoGenId, id, name, picture, parent, sort, timestamp, childMetaCount, offersCount
                        )
                    )
                }
                result
            } finally {
                statement.close()
            }
        }
    }

    /**
     * Returns null when no row has this id. The query has no ORDER BY, so if several rows share
     * the id, SQLite's scan order decides which one comes back.
     */
    override suspend fun fetchCategoryById(id: Int): MetaCategoryDbModel? {
        val sql = "SELECT * FROM meta_category WHERE id=? LIMIT 1"
        return performSuspending(database, true, false) { connection ->
            val statement = connection.prepare(sql)
            try {
                statement.bindLong(1, id.toLong())
                val autoGenIdIndex = getColumnIndexOrThrow(statement, "autoGenId")
                val idIndex = getColumnIndexOrThrow(statement, "id")
                val nameIndex = getColumnIndexOrThrow(statement, "name")
                val pictureIndex = getColumnIndexOrThrow(statement, "picture")
                val parentIdIndex = getColumnIndexOrThrow(statement, "parentId")
                val sortIndex = getColumnIndexOrThrow(statement, "sort")
                val timestampIndex = getColumnIndexOrThrow(statement, "timestamp")
                val childMetaCountIndex = getColumnIndexOrThrow(statement, "childMetaCount")
                val offersCountIndex = getColumnIndexOrThrow(statement, "offersCount")
                // Only one step is taken, matching LIMIT 1.
                if (statement.step()) {
                    val autoGenId = statement.getLong(autoGenIdIndex).toInt()
                    val categoryId = statement.getLong(idIndex).toInt()
                    val name = if (statement.isNull(nameIndex)) null else statement.getText(nameIndex)
                    val picture = if (statement.isNull(pictureIndex)) null else statement.getText(pictureIndex)
                    val parentId = statement.getLong(parentIdIndex).toInt()
                    val sort = statement.getLong(sortIndex).toInt()
                    val timestampValue: Long? =
                        if (statement.isNull(timestampIndex)) null else statement.getLong(timestampIndex)
                    val timestamp: Date = dateConverter.toDate(timestampValue)
                        ?: throw IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.")
                    val childMetaCount = statement.getLong(childMetaCountIndex).toInt()
                    val offersCount = statement.getLong(offersCountIndex).toInt()
                    MetaCategoryDbModel(
                        autoGenId, categoryId, name, picture, parentId, sort, timestamp, childMetaCount, offersCount
                    )
                } else {
                    null
                }
            } finally {
                statement.close()
            }
        }
    }

    /**
     * Deletes every category row in one transaction. The title table is left untouched.
     */
    override suspend fun removeAllCategories() {
        val sql = "DELETE FROM meta_category"
        performSuspending(database, false, true) { connection ->
            val statement = connection.prepare(sql)
            try {
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    /**
     * Deletes only rows whose parentId equals the argument. Deeper descendants, whose parentId is
     * one of the deleted rows' ids, stay in the table.
     */
    override suspend fun removeCategoriesByParent(parentId: Int) {
        val sql = "DELETE FROM meta_category WHERE parentId=?"
        performSuspending(database, false, true) { connection ->
            val statement = connection.prepare(sql)
            try {
                statement.bindLong(1, parentId.toLong())
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    /**
     * Runs in its own write transaction. An existing title is replaced only when the bound id
     * collides with a stored key.
     */
    override suspend fun saveTitle(model: MetaCategoriesTitleDbModel) {
        performSuspending(database, false, true) { connection ->
            titleInsertAdapter.insert(connection, model)
        }
    }

    /**
     * Has no WHERE or ORDER BY, so it returns whichever row SQLite yields first, or null when the
     * table is empty.
     */
    override suspend fun fetchTitle(): MetaCategoriesTitleDbModel? {
        val sql = "SELECT * FROM meta_categories_title LIMIT 1"
        return performSuspending(database, true, false) { connection ->
            val statement = connection.prepare(sql)
            try {
                // Nothing is bound because the query has no placeholders.
                val idIndex = getColumnIndexOrThrow(statement, "id")
                val titleIndex = getColumnIndexOrThrow(statement, "title")
                if (statement.step()) {
                    val id = statement.getLong(idIndex).toInt()
                    val title = if (statement.isNull(titleIndex)) null else statement.getText(titleIndex)
                    MetaCategoriesTitleDbModel(id, title)
                } else {
                    null
                }
            } finally {
                statement.close()
            }
        }
    }

    /**
     * Clears the title table only. Categories are kept.
     */
    override suspend fun removeAllTitles() {
        val sql = "DELETE FROM meta_categories_title"
        performSuspending(database, false, true) { connection ->
            val statement = connection.prepare(sql)
            try {
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    companion object {
        // Type converters this DAO needs the database to provide.
        fun getRequiredConverters(): List<KClass<*>> {
            // Returns an empty list. The DateConverter this class uses is created in the class
            // itself.
            return emptyList()
        }
    }
}
