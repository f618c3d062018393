/*
 * Sets up the Room database at schema version 3 with the review_like and review tables.
 * createOpenDelegate supplies the SQL that creates and drops the tables, the open and migration
 * hooks, and a check that compares the real schema with the expected one. Both tables are
 * registered with the invalidation tracker and cleared together. The DAO is built lazily and
 * shared, and version upgrades come from two migration objects.
 */
package ru.sylalio.lanmenix.core.db.review

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass
import app.review.db.ReviewDao
import app.review.db.ReviewMigration1To2
import app.review.db.ReviewMigration2To3

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ReviewDatabase_Impl : ReviewDatabase() {
  /**
   * Builds one ReviewDao_Impl on first access and hands out that same instance afterwards; it is
   * bound to this database.
   */
  private val reviewDaoLazy: Lazy<ReviewDao> = lazy {
    ReviewDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The schema version 3 and the first hash string go to Room, and the same hash is written into
    // room_master_table below, so the two must stay identical.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(3, "32be069233fcdd0376fc5359d3da3916", "cf20cd4db25258d8dc544e416670a219") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // review_like has no AUTOINCREMENT, so its ids always come from callers.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `review_like` (`id` INTEGER NOT NULL DEFAULT 0, `isLike` INTEGER NOT NULL DEFAULT 0, `isDislike` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))")
        // The AUTOINCREMENT key is what the nullif(?, 0) insert relies on to assign new review
        // ids.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `review` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `reviewId` INTEGER NOT NULL DEFAULT 0, `ean` TEXT NOT NULL DEFAULT '', `user` TEXT NOT NULL DEFAULT '', `rate` INTEGER NOT NULL DEFAULT 0, `text` TEXT NOT NULL DEFAULT '', `likes` INTEGER NOT NULL DEFAULT 0, `reviewDate` INTEGER NOT NULL DEFAULT 0, `timestamp` INTEGER NOT NULL DEFAULT 0, `sort` TEXT NOT NULL DEFAULT '', `order` TEXT NOT NULL DEFAULT '')")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Stores the schema identity hash in row 42 so later opens can detect a schema change.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '32be069233fcdd0376fc5359d3da3916')")
      }

      // Drops only the two data tables; room_master_table is left in place.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `review_like`")
        connection.execSQL("DROP TABLE IF EXISTS `review`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts change tracking on each open so that observers of review and review_like are told
        // about writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection): Unit = Unit

      public override fun onPostMigrate(connection: SQLiteConnection) {
        // Removes any full-text sync triggers after a migration has run.
        dropFtsSyncTriggers(connection)
      }

      // For each table, builds the expected TableInfo, reads the real one with read(), and
      // compares them with equals. The first mismatch returns failure with an Expected/Found
      // message. The column arguments are the name, the type, the not-null flag, the primary-key
      // position and the default.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsReviewLike: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // A primary-key position of 1 marks id as the first key column; 0 means the column is not
        // part of the key.
        _columnsReviewLike.put("id", TableInfo.Column("id", "INTEGER", true, 1, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsReviewLike.put("isLike", TableInfo.Column("isLike", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsReviewLike.put("isDislike", TableInfo.Column("isDislike", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysReviewLike: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesReviewLike: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoReviewLike: TableInfo = TableInfo("review_like", _columnsReviewLike, _foreignKeysReviewLike, _indicesReviewLike)
        val _existingReviewLike: TableInfo = read(connection, "review_like")
        // review_like is checked first, so a mismatch there returns before review is examined.
        if (!_infoReviewLike.equals(_existingReviewLike)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |review_like(ru.sylalio.lanmenix.core.db.review.models.ReviewLikeDbModel).
              | Expected:
              |""".trimMargin() + _infoReviewLike + """
              |
              | Found:
              |""".trimMargin() + _existingReviewLike)
        }
        val _columnsReview: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The default is null because the AUTOINCREMENT id has no DEFAULT clause in CREATE TABLE;
        // every entry must match that SQL exactly or validation fails.
        _columnsReview.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReview.put("reviewId", TableInfo.Column("reviewId", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsReview.put("ean", TableInfo.Column("ean", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsReview.put("user", TableInfo.Column("user", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsReview.put("rate", TableInfo.Column("rate", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsReview.put("text", TableInfo.Column("text", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsReview.put("likes", TableInfo.Column("likes", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsReview.put("reviewDate", TableInfo.Column("reviewDate", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsReview.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsReview.put("sort", TableInfo.Column("sort", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsReview.put("order", TableInfo.Column("order", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysReview: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesReview: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoReview: TableInfo = TableInfo("review", _columnsReview, _foreignKeysReview, _indicesReview)
        val _existingReview: TableInfo = read(connection, "review")
        if (!_infoReview.equals(_existingReview)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |review(ru.sylalio.lanmenix.core.db.review.models.ReviewDbModel).
              | Expected:
              |""".trimMargin() + _infoReview + """
              |
              | Found:
              |""".trimMargin() + _existingReview)
        }
        // Reached only when both tables match.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // There are no full-text shadow tables or views, so both maps stay empty.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "review_like", "review")
  }

  public override fun clearAllTables(): Unit {
    // false tells performClear that no foreign keys need handling, which holds because neither
    // table declares one.
    super.performClear(false, "review_like", "review")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Maps ReviewDao to its empty converter list.
    _typeConvertersMap.put(ReviewDao::class, ReviewDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // No auto-migration spec classes are needed, so an empty set is returned.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    // Both migrations are created without arguments and ignore autoMigrationSpecs; Room chooses
    // among them by their start and end versions.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    _autoMigrations.add(ReviewMigration1To2())
    _autoMigrations.add(ReviewMigration2To3())
    return _autoMigrations
  }

  /**
   * Every call returns the single lazily created DAO.
   */
  public override fun getReviewDao(): ReviewDao = reviewDaoLazy.value
}
