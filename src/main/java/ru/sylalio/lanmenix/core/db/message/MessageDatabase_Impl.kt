/*
 * Implements MessageDatabase for schema version 1 with the express_message and message tables. The
 * open delegate creates the tables, drops them when asked, and checks on open that the live schema
 * matches the expected column definitions. The invalidation tracker watches both tables so
 * observers learn of writes to them. The DAO is created lazily on first access and then reused for
 * the life of this database object.
 */
package ru.sylalio.lanmenix.core.db.message

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.messages.MessageDao
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class MessageDatabase_Impl : MessageDatabase() {
  /**
   * lazy keeps one MessageDao_Impl per database instance, built only when messageDao is first
   * read.
   */
  private val _messageDao: Lazy<MessageDao> = lazy {
    MessageDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1; the first hash is the one stored in room_master_table by createAllTables, so the
    // two must stay identical.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "e59f1e0be6d7867c0fc5b0161d064e9d", "1fa519a0046ccf3d868660885ea5c8bf") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // AUTOINCREMENT here is what lets the nullif(?, 0) insert in MessageDao_Impl obtain fresh
        // ids.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `express_message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message` TEXT NOT NULL DEFAULT '', `title` TEXT NOT NULL DEFAULT '', `titleColor` TEXT NOT NULL DEFAULT '', `emoji` TEXT NOT NULL DEFAULT '', `expirationDate` INTEGER NOT NULL DEFAULT 0)")
        // message ids are supplied by the caller, so inserting an existing id replaces that row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `message` (`id` INTEGER NOT NULL DEFAULT 0, `text` TEXT NOT NULL DEFAULT '', `timestamp` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Records the schema identity in the master table so the schema can be recognised on the
        // next open.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e59f1e0be6d7867c0fc5b0161d064e9d')")
      }

      // Only the entity tables are dropped; room_master_table stays and is rewritten by
      // createAllTables.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `express_message`")
        connection.execSQL("DROP TABLE IF EXISTS `message`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts invalidation tracking on each open connection, so change notifications for both
        // tables work from then on.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Runs before any migration step so leftover FTS sync triggers cannot fire while tables
        // change.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected TableInfo for each table, reads the real one from the database and
      // returns failure with both descriptions at the first mismatch; express_message is checked
      // before message.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsExpressMessage: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Arguments are name, type, not-null flag, primary key position and default; id here has
        // no default, while the message id below defaults to "0", matching each CREATE statement.
        _columnsExpressMessage.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExpressMessage.put("message", TableInfo.Column("message", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsExpressMessage.put("title", TableInfo.Column("title", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsExpressMessage.put("titleColor", TableInfo.Column("titleColor", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsExpressMessage.put("emoji", TableInfo.Column("emoji", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsExpressMessage.put("expirationDate", TableInfo.Column("expirationDate", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysExpressMessage: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesExpressMessage: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoExpressMessage: TableInfo = TableInfo("express_message", _columnsExpressMessage, _foreignKeysExpressMessage, _indicesExpressMessage)
        val _existingExpressMessage: TableInfo = read(connection, "express_message")
        if (!_infoExpressMessage.equals(_existingExpressMessage)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |express_message(ru.sylalio.lanmenix.core.db.message.models.ExpressMessageDbModel).
              | Expected:
              |""".trimMargin() + _infoExpressMessage + """

              | Found:
              |""".trimMargin() + _existingExpressMessage)
        }
        val _columnsMessage: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Any change to a column here must also be made in the CREATE statement in
        // createAllTables, or validation fails on every open.
        _columnsMessage.put("id", TableInfo.Column("id", "INTEGER", true, 1, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsMessage.put("text", TableInfo.Column("text", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsMessage.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMessage: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMessage: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMessage: TableInfo = TableInfo("message", _columnsMessage, _foreignKeysMessage, _indicesMessage)
        val _existingMessage: TableInfo = read(connection, "message")
        if (!_infoMessage.equals(_existingMessage)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |message(ru.sylalio.lanmenix.core.db.message.models.MessageDbModel).
              | Expected:
              |""".trimMargin() + _infoMessage + """

              | Found:
              |""".trimMargin() + _existingMessage)
        }
        // Reached only when both tables match exactly.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps stay empty: the schema has no FTS shadow tables and no views.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "express_message", "message")
  }

  public override fun clearAllTables() {
    // Empties both entity tables while keeping their structure; neither table declares foreign
    // keys.
    super.performClear(false, "express_message", "message")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // MessageDao needs no converters supplied to the database, so its entry maps to an empty list.
    _typeConvertersMap.put(MessageDao::class, MessageDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list because no automatic migration is declared for this schema.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override val messageDao: MessageDao
    get() {
      // Each read returns the same lazily built DAO.
      return _messageDao.value
    }
}
