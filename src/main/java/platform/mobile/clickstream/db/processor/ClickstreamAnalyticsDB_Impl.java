/*
 * Sets up the SQLite schema for an analytics store and runs its lifecycle through Room. It creates
 * eleven tables with their indices, drops them when the store is rebuilt, checks each table's live
 * structure against the expected layout after a migration, and hands out one data-access object
 * per group of tables. Room's open helper calls the delegate inside createOpenHelper during
 * create, upgrade and open. onOpen then turns on foreign keys and starts the invalidation tracker,
 * whose table list names the same eleven tables. sba_meta and sba_profile are the parent rows that
 * event, crash and performance records point to, and crash and timing records own further child
 * rows. The four DAO getters use the database object as a shared lock, and each builds its object
 * at most once.
 */
package platform.mobile.clickstream.db.processor;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.CrashDao;
import dao.CrashDao_Impl;
import dao.EventDataDao;
import dao.EventDataDao_Impl;
import dao.PerfmonDao;
import dao.PerfmonDao_Impl;
import dao.ProfileDao;
import dao.ProfileDao_Impl;

/**
 * Concrete Room database for ClickstreamAnalyticsDB. It supplies the schema callbacks, the
 * invalidation tracker, the migration list and the lazily built DAOs behind the getters that the
 * abstract type declares.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ClickstreamAnalyticsDB_Impl extends ClickstreamAnalyticsDB {
  // EventDataDao cached by getFirstDao. It is volatile so that the unlocked null check there sees
  // an object another thread has fully constructed, never a half-built one.
  private volatile EventDataDao _eventDataDao;

  // CrashDao cached by getSecondDao, published lazily and through volatile in the same way as the
  // event DAO.
  private volatile CrashDao _crashDao;

  // ProfileDao cached by getThirdDao, with the same lazy, volatile publication.
  private volatile ProfileDao _profileDao;

  // PerfmonDao cached by getFourthDao, with the same lazy, volatile publication.
  private volatile PerfmonDao _perfmonDao;

  // Builds the SupportSQLiteOpenHelper that Room uses for this database. The RoomOpenHelper
  // callback decides whether the file is created, migrated or only opened and validated. The
  // factory from the configuration supplies the concrete helper that hosts that callback.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(18) ties this layout to schema version 18. The two strings at the end are the
    // identity hash and the legacy hash. On open, Room compares them with the value stored in
    // room_master_table and stops if the stored value matches neither. Any change to the tables
    // below must therefore move together with this version, these strings, the stored value and
    // the validation code.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(18) {
      // Runs when the schema is first created and again after a destructive rebuild. It creates
      // the eleven tables, the indices on their foreign-key columns, and the master table. IF NOT
      // EXISTS means a repeated call leaves existing tables and their rows alone. Tables reference
      // parents that are created later in this method; SQLite accepts that because foreign keys
      // are checked when rows are written, not when tables are declared.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each recorded event gets one row here. Once onOpen has switched foreign keys on, meta_id
        // and profile_id must name existing sba_meta and sba_profile rows. With NO ACTION on
        // delete, removing a parent that an event still references fails, so child rows have to be
        // deleted first. Only event_action and time_stamp are required among the text columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sba_data` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `meta_id` INTEGER NOT NULL, `profile_id` INTEGER NOT NULL, `is_sending` INTEGER NOT NULL, `event_category` TEXT, `event_action` TEXT NOT NULL, `event_type` TEXT, `value` TEXT, `time_stamp` TEXT NOT NULL, `geo_latitude` TEXT, `geo_longitude` TEXT, `cellular_provider` TEXT, `battery_level` TEXT, `connection_type` TEXT, `internal_ip` TEXT, `wifi_name` TEXT, `properties_map` TEXT, FOREIGN KEY(`meta_id`) REFERENCES `sba_meta`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`profile_id`) REFERENCES `sba_profile`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Each foreign-key column gets its own non-unique index, so finding children by parent,
        // and the parent-side check on delete, need not scan the whole table. onValidateSchema
        // expects exactly these index names.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_sba_data_meta_id` ON `sba_data` (`meta_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_sba_data_profile_id` ON `sba_data` (`profile_id`)");
        // Crash rows reference the same two parents as events. Here ram_free and disk_free are
        // declared TEXT, while sba_perfmon_network declares them INTEGER. Each table's validation
        // entry mirrors its own declaration, so changing one means editing its CREATE statement,
        // its validation block and the schema version together.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sba_crashes` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `meta_id` INTEGER NOT NULL, `profile_id` INTEGER NOT NULL, `is_sending` INTEGER NOT NULL, `event_type` TEXT NOT NULL, `geo_latitude` TEXT, `geo_longitude` TEXT, `cellular_provider` TEXT, `battery_level` TEXT, `connection_type` TEXT, `internal_ip` TEXT, `wifi_name` TEXT, `ram_free` TEXT, `disk_free` TEXT, `time_stamp` TEXT NOT NULL, `properties_map` TEXT, `threads_info` TEXT, FOREIGN KEY(`meta_id`) REFERENCES `sba_meta`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`profile_id`) REFERENCES `sba_profile`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_sba_crashes_meta_id` ON `sba_crashes` (`meta_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_sba_crashes_profile_id` ON `sba_crashes` (`profile_id`)");
        // Each throwable row belongs to one sba_crashes row through crash_id, so a crash row
        // cannot be deleted while throwable rows still name it. message is the only nullable
        // column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sba_crashes_throwables` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `crash_id` INTEGER NOT NULL, `crash_action` TEXT NOT NULL, `message` TEXT, `nested_order` INTEGER NOT NULL, FOREIGN KEY(`crash_id`) REFERENCES `sba_crashes`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_sba_crashes_throwables_crash_id` ON `sba_crashes_throwables` (`crash_id`)");
        // This is the third level of the crash tree. Each frame row points at an
        // sba_crashes_throwables row, which in turn points at a crash, so deletes have to run from
        // frames up to crashes. file_name is the only column that may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sba_crashes_throwables_stacktrace` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `clickstream_throwable_id` INTEGER NOT NULL, `declaring_class` TEXT NOT NULL, `method_name` TEXT NOT NULL, `file_name` TEXT, `line_number` INTEGER NOT NULL, `order_id` INTEGER NOT NULL, FOREIGN KEY(`clickstream_throwable_id`) REFERENCES `sba_crashes_throwables`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_sba_crashes_throwables_stacktrace_clickstream_throwable_id` ON `sba_crashes_throwables_stacktrace` (`clickstream_throwable_id`)");
        // The backticks around group and id keep them usable as column names; group is an SQL
        // keyword and would not parse bare. The TEXT column id is separate from the integer
        // primary key _id. The camelCase names isMainThread and isAffected must be spelled exactly
        // the same in the validation block.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sba_crashes_thread_snapshots` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `crash_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `priority` INTEGER NOT NULL, `group` TEXT NOT NULL, `state` INTEGER NOT NULL, `id` TEXT NOT NULL, `isMainThread` INTEGER NOT NULL, `isAffected` INTEGER NOT NULL, FOREIGN KEY(`crash_id`) REFERENCES `sba_crashes`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_sba_crashes_thread_snapshots_crash_id` ON `sba_crashes_thread_snapshots` (`crash_id`)");
        // Laid out like the throwable frames but attached to sba_crashes_thread_snapshots. A crash
        // therefore has a second child chain: crash, thread snapshot, frame.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sba_crashes_thread_snapshot_stacktrace` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `thread_snapshot_id` INTEGER NOT NULL, `declaring_class` TEXT NOT NULL, `method_name` TEXT NOT NULL, `file_name` TEXT, `line_number` INTEGER NOT NULL, `order_id` INTEGER NOT NULL, FOREIGN KEY(`thread_snapshot_id`) REFERENCES `sba_crashes_thread_snapshots`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_sba_crashes_thread_snapshot_stacktrace_thread_snapshot_id` ON `sba_crashes_thread_snapshot_stacktrace` (`thread_snapshot_id`)");
        // This is the widest table, at 33 columns. The text fields from client through comment are
        // required. The size, time and resource readings from request_size to cpu_used are
        // nullable INTEGER columns, so a missing reading can be stored as NULL. start and end are
        // quoted because end is an SQL keyword.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sba_perfmon_network` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `meta_id` INTEGER NOT NULL, `profile_id` INTEGER NOT NULL, `is_sending` INTEGER NOT NULL, `geo_latitude` TEXT, `geo_longitude` TEXT, `cellular_provider` TEXT, `battery_level` TEXT, `connection_type` TEXT, `internal_ip` TEXT, `wifi_name` TEXT, `client` TEXT NOT NULL, `path` TEXT NOT NULL, `host` TEXT NOT NULL, `request_type` TEXT NOT NULL, `response_code` TEXT NOT NULL, `start` TEXT NOT NULL, `end` TEXT NOT NULL, `vpn` INTEGER NOT NULL, `internet` INTEGER NOT NULL, `foreground` INTEGER NOT NULL, `exception` TEXT NOT NULL, `message` TEXT NOT NULL, `comment` TEXT NOT NULL, `request_size` INTEGER, `request_time` INTEGER, `response_size` INTEGER, `response_time` INTEGER, `duration` INTEGER, `connection_time` INTEGER, `ram_free` INTEGER, `disk_free` INTEGER, `cpu_used` INTEGER, FOREIGN KEY(`meta_id`) REFERENCES `sba_meta`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`profile_id`) REFERENCES `sba_profile`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_sba_perfmon_network_meta_id` ON `sba_perfmon_network` (`meta_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_sba_perfmon_network_profile_id` ON `sba_perfmon_network` (`profile_id`)");
        // Header row for a timing measurement, with the same meta and profile parents and indices
        // as events. Its individual points are stored in sba_perfmon_timing_points and must be
        // deleted before the header.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sba_perfmon_timing_events` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `meta_id` INTEGER NOT NULL, `profile_id` INTEGER NOT NULL, `is_sending` INTEGER NOT NULL, `event_action` TEXT NOT NULL, `properties_map` TEXT, FOREIGN KEY(`meta_id`) REFERENCES `sba_meta`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`profile_id`) REFERENCES `sba_profile`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_sba_perfmon_timing_events_meta_id` ON `sba_perfmon_timing_events` (`meta_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_sba_perfmon_timing_events_profile_id` ON `sba_perfmon_timing_events` (`profile_id`)");
        // Each point names its sba_perfmon_timing_events row through timing_event_id. index is a
        // reserved word and parses only because of the backticks, which any hand-written query on
        // this column must keep. free_ram and free_hdd are INTEGER here and are distinct from the
        // ram_free and disk_free columns in other tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sba_perfmon_timing_points` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timing_event_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `time_stamp` TEXT NOT NULL, `index` INTEGER NOT NULL, `vpn` INTEGER NOT NULL, `internet` INTEGER NOT NULL, `connection_type` TEXT, `cellular_provider` TEXT, `foreground` INTEGER NOT NULL, `internal_ip` TEXT, `geo_latitude` TEXT, `geo_longitude` TEXT, `battery_level` TEXT, `free_ram` INTEGER, `free_hdd` INTEGER, `fps` TEXT, `properties_map` TEXT, FOREIGN KEY(`timing_event_id`) REFERENCES `sba_perfmon_timing_events`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_sba_perfmon_timing_points_timing_event_id` ON `sba_perfmon_timing_points` (`timing_event_id`)");
        // Parent table with no foreign keys and no indices of its own. Rows in the event, crash,
        // network and timing tables point at its _id. Only customIdentifiers and utm may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sba_profile` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceId` TEXT NOT NULL, `sessionId` TEXT NOT NULL, `hashUserLoginId` TEXT NOT NULL, `appBuild` TEXT NOT NULL, `appDistributor` TEXT NOT NULL, `clientBlock` TEXT NOT NULL, `appVersion` TEXT NOT NULL, `applicationLanguage` TEXT NOT NULL, `appVersionNumber` TEXT NOT NULL, `customIdentifiers` TEXT, `utm` TEXT)");
        // Second parent table, likewise without foreign keys or indices. meta_id in the event,
        // crash, network and timing tables refers to its _id. Only customIdentifiers may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sba_meta` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `apiKey` TEXT NOT NULL, `sdkVersion` TEXT NOT NULL, `deviceVendor` TEXT NOT NULL, `deviceModel` TEXT NOT NULL, `deviceMemorySize` TEXT NOT NULL, `operationSystemVersion` TEXT NOT NULL, `systemLanguage` TEXT NOT NULL, `screenSize` TEXT NOT NULL, `applicationName` TEXT NOT NULL, `deviceAbi` TEXT NOT NULL, `customIdentifiers` TEXT)");
        // Room's bookkeeping table, created along with the schema so that the identity check on
        // later opens has a row to read. It appears neither in dropAllTables nor in the
        // invalidation tracker.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Uses one fixed key so that INSERT OR REPLACE overwrites the single row instead of adding
        // more. The value must equal the identity string passed to RoomOpenHelper below, or the
        // next open fails the identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd425911eef490a4f9dc099ec33ba0dca')");
      }

      // Called when Room rebuilds the file instead of migrating it. Every table created in
      // createAllTables is dropped with its rows, and createAllTables then runs again. Indices
      // disappear with their tables, so they need no statements here. room_master_table survives,
      // and its row is rewritten by the create step.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `sba_data`");
        _db.execSQL("DROP TABLE IF EXISTS `sba_crashes`");
        _db.execSQL("DROP TABLE IF EXISTS `sba_crashes_throwables`");
        _db.execSQL("DROP TABLE IF EXISTS `sba_crashes_throwables_stacktrace`");
        _db.execSQL("DROP TABLE IF EXISTS `sba_crashes_thread_snapshots`");
        _db.execSQL("DROP TABLE IF EXISTS `sba_crashes_thread_snapshot_stacktrace`");
        _db.execSQL("DROP TABLE IF EXISTS `sba_perfmon_network`");
        _db.execSQL("DROP TABLE IF EXISTS `sba_perfmon_timing_events`");
        _db.execSQL("DROP TABLE IF EXISTS `sba_perfmon_timing_points`");
        _db.execSQL("DROP TABLE IF EXISTS `sba_profile`");
        _db.execSQL("DROP TABLE IF EXISTS `sba_meta`");
        // Tells each registered callback that the stored data was discarded. mCallbacks is null
        // when the builder registered none, so the null check avoids a NullPointerException on
        // that path.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs on first creation, after the tables exist, and passes the new database to every
      // registered callback in list order. It does no schema work of its own.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on each open, after any create or migration step has finished. The order of the steps
      // inside matters: handle first, then foreign keys, then tracking, then callbacks.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Hands the open connection to the base class before the tracker and the callbacks below
        // run against it.
        mDatabase = _db;
        // SQLite leaves foreign-key enforcement off on each new connection unless asked, so it is
        // switched on at every open. From here on, inserting a row whose meta, profile or parent
        // row is missing fails, and so does deleting a parent that is still referenced.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up Room's change tracking on this connection for the eleven tables named in
        // createInvalidationTracker.
        internalInitialize(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Left empty; migrations start without any preparatory step from this delegate.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      // Runs after migrations have completed and the schema has passed validation.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS content-sync triggers. This schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks that each of the eleven tables on disk has exactly the columns, foreign keys and
      // indices the entities expect. For each table it builds an expected TableInfo and compares
      // it with TableInfo.read. Tables are checked in a fixed order, sba_data first and sba_meta
      // last, and the method returns at the first mismatch, so the error names one table even when
      // several differ. Room treats an invalid result here as a failed migration.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map's initial capacity equals the column count, 17 for sba_data. Because the map is
        // keyed by column name, the order of columns in the CREATE statement does not affect the
        // comparison.
        final HashMap<String, TableInfo.Column> _columnsSbaData = new HashMap<String, TableInfo.Column>(17);
        // The Column arguments are name, declared type, NOT NULL, primary-key position, default
        // value and origin. _id is the only column at position 1; every other column passes 0. A
        // null default matches the absence of DEFAULT clauses in the CREATE statements.
        _columnsSbaData.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaData.put("meta_id", new TableInfo.Column("meta_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaData.put("profile_id", new TableInfo.Column("profile_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaData.put("is_sending", new TableInfo.Column("is_sending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // event_category passes false for NOT NULL, matching its plain TEXT declaration. Changing
        // the nullability on only one side, here or in the CREATE statement, makes validation
        // fail.
        _columnsSbaData.put("event_category", new TableInfo.Column("event_category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaData.put("event_action", new TableInfo.Column("event_action", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaData.put("event_type", new TableInfo.Column("event_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaData.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaData.put("time_stamp", new TableInfo.Column("time_stamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaData.put("geo_latitude", new TableInfo.Column("geo_latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaData.put("geo_longitude", new TableInfo.Column("geo_longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaData.put("cellular_provider", new TableInfo.Column("cellular_provider", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaData.put("battery_level", new TableInfo.Column("battery_level", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaData.put("connection_type", new TableInfo.Column("connection_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaData.put("internal_ip", new TableInfo.Column("internal_ip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaData.put("wifi_name", new TableInfo.Column("wifi_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaData.put("properties_map", new TableInfo.Column("properties_map", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Each foreign key records the parent table, the delete and update actions, the child
        // columns and the parent columns. Here that is meta_id to sba_meta._id and profile_id to
        // sba_profile._id, mirroring the two FOREIGN KEY clauses.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSbaData = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysSbaData.add(new TableInfo.ForeignKey("sba_meta", "NO ACTION", "NO ACTION", Arrays.asList("meta_id"), Arrays.asList("_id")));
        _foreignKeysSbaData.add(new TableInfo.ForeignKey("sba_profile", "NO ACTION", "NO ACTION", Arrays.asList("profile_id"), Arrays.asList("_id")));
        // Each index entry gives the name, unique set to false, the indexed columns and the sort
        // order ASC. Names must match the CREATE INDEX statements exactly.
        final HashSet<TableInfo.Index> _indicesSbaData = new HashSet<TableInfo.Index>(2);
        _indicesSbaData.add(new TableInfo.Index("index_sba_data_meta_id", false, Arrays.asList("meta_id"), Arrays.asList("ASC")));
        _indicesSbaData.add(new TableInfo.Index("index_sba_data_profile_id", false, Arrays.asList("profile_id"), Arrays.asList("ASC")));
        final TableInfo _infoSbaData = new TableInfo("sba_data", _columnsSbaData, _foreignKeysSbaData, _indicesSbaData);
        // Reads the live structure of sba_data from SQLite. A table that does not exist comes back
        // with no columns and so never equals the expected layout.
        final TableInfo _existingSbaData = TableInfo.read(_db, "sba_data");
        if (!_infoSbaData.equals(_existingSbaData)) {
          // The failure text gives the table name and its entity class, followed by the expected
          // and found layouts, so the differing column, key or index can be read off the message.
          return new RoomOpenHelper.ValidationResult(false, "sba_data(platform.mobile.clickstream.db.processor.entities.EventDataDBEntity).\n"
                  + " Expected:\n" + _infoSbaData + "\n"
                  + " Found:\n" + _existingSbaData);
        }
        // Runs the same check for sba_crashes. Its 17 columns include ram_free and disk_free as
        // TEXT, kept in step with this table's own CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsSbaCrashes = new HashMap<String, TableInfo.Column>(17);
        _columnsSbaCrashes.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaCrashes.put("meta_id", new TableInfo.Column("meta_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaCrashes.put("profile_id", new TableInfo.Column("profile_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaCrashes.put("is_sending", new TableInfo.Column("is_sending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaCrashes.put("event_type", new TableInfo.Column("event_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaCrashes.put("geo_latitude", new TableInfo.Column("geo_latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaCrashes.put("geo_longitude", new TableInfo.Column("geo_longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaCrashes.put("cellular_provider", new TableInfo.Column("cellular_provider", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaCrashes.put("battery_level", new TableInfo.Column("battery_level", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaCrashes.put("connection_type", new TableInfo.Column("connection_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaCrashes.put("internal_ip", new TableInfo.Column("internal_ip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaCrashes.put("wifi_name", new TableInfo.Column("wifi_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaCrashes.put("ram_free", new TableInfo.Column("ram_free", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaCrashes.put("disk_free", new TableInfo.Column("disk_free", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaCrashes.put("time_stamp", new TableInfo.Column("time_stamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaCrashes.put("properties_map", new TableInfo.Column("properties_map", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaCrashes.put("threads_info", new TableInfo.Column("threads_info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The crash table has the same two parent keys and the same two indices as sba_data.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSbaCrashes = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysSbaCrashes.add(new TableInfo.ForeignKey("sba_meta", "NO ACTION", "NO ACTION", Arrays.asList("meta_id"), Arrays.asList("_id")));
        _foreignKeysSbaCrashes.add(new TableInfo.ForeignKey("sba_profile", "NO ACTION", "NO ACTION", Arrays.asList("profile_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesSbaCrashes = new HashSet<TableInfo.Index>(2);
        _indicesSbaCrashes.add(new TableInfo.Index("index_sba_crashes_meta_id", false, Arrays.asList("meta_id"), Arrays.asList("ASC")));
        _indicesSbaCrashes.add(new TableInfo.Index("index_sba_crashes_profile_id", false, Arrays.asList("profile_id"), Arrays.asList("ASC")));
        final TableInfo _infoSbaCrashes = new TableInfo("sba_crashes", _columnsSbaCrashes, _foreignKeysSbaCrashes, _indicesSbaCrashes);
        final TableInfo _existingSbaCrashes = TableInfo.read(_db, "sba_crashes");
        if (!_infoSbaCrashes.equals(_existingSbaCrashes)) {
          return new RoomOpenHelper.ValidationResult(false, "sba_crashes(platform.mobile.clickstream.db.processor.entities.CrashDataDBEntity).\n"
                  + " Expected:\n" + _infoSbaCrashes + "\n"
                  + " Found:\n" + _existingSbaCrashes);
        }
        // sba_crashes_throwables has five columns and one foreign key, crash_id to
        // sba_crashes._id, with a matching index.
        final HashMap<String, TableInfo.Column> _columnsSbaCrashesThrowables = new HashMap<String, TableInfo.Column>(5);
        _columnsSbaCrashesThrowables.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaCrashesThrowables.put("crash_id", new TableInfo.Column("crash_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaCrashesThrowables.put("crash_action", new TableInfo.Column("crash_action", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaCrashesThrowables.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaCrashesThrowables.put("nested_order", new TableInfo.Column("nested_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // A set sized for one entry, since throwables have a single parent.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSbaCrashesThrowables = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysSbaCrashesThrowables.add(new TableInfo.ForeignKey("sba_crashes", "NO ACTION", "NO ACTION", Arrays.asList("crash_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesSbaCrashesThrowables = new HashSet<TableInfo.Index>(1);
        _indicesSbaCrashesThrowables.add(new TableInfo.Index("index_sba_crashes_throwables_crash_id", false, Arrays.asList("crash_id"), Arrays.asList("ASC")));
        final TableInfo _infoSbaCrashesThrowables = new TableInfo("sba_crashes_throwables", _columnsSbaCrashesThrowables, _foreignKeysSbaCrashesThrowables, _indicesSbaCrashesThrowables);
        final TableInfo _existingSbaCrashesThrowables = TableInfo.read(_db, "sba_crashes_throwables");
        if (!_infoSbaCrashesThrowables.equals(_existingSbaCrashesThrowables)) {
          return new RoomOpenHelper.ValidationResult(false, "sba_crashes_throwables(platform.mobile.clickstream.db.processor.entities.ClickstreamThrowableDBEntity).\n"
                  + " Expected:\n" + _infoSbaCrashesThrowables + "\n"
                  + " Found:\n" + _existingSbaCrashesThrowables);
        }
        // Throwable frames have seven columns, with file_name the only nullable one, and one
        // foreign key to sba_crashes_throwables.
        final HashMap<String, TableInfo.Column> _columnsSbaCrashesThrowablesStacktrace = new HashMap<String, TableInfo.Column>(7);
        _columnsSbaCrashesThrowablesStacktrace.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaCrashesThrowablesStacktrace.put("clickstream_throwable_id", new TableInfo.Column("clickstream_throwable_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaCrashesThrowablesStacktrace.put("declaring_class", new TableInfo.Column("declaring_class", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaCrashesThrowablesStacktrace.put("method_name", new TableInfo.Column("method_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaCrashesThrowablesStacktrace.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaCrashesThrowablesStacktrace.put("line_number", new TableInfo.Column("line_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaCrashesThrowablesStacktrace.put("order_id", new TableInfo.Column("order_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSbaCrashesThrowablesStacktrace = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysSbaCrashesThrowablesStacktrace.add(new TableInfo.ForeignKey("sba_crashes_throwables", "NO ACTION", "NO ACTION", Arrays.asList("clickstream_throwable_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesSbaCrashesThrowablesStacktrace = new HashSet<TableInfo.Index>(1);
        _indicesSbaCrashesThrowablesStacktrace.add(new TableInfo.Index("index_sba_crashes_throwables_stacktrace_clickstream_throwable_id", false, Arrays.asList("clickstream_throwable_id"), Arrays.asList("ASC")));
        final TableInfo _infoSbaCrashesThrowablesStacktrace = new TableInfo("sba_crashes_throwables_stacktrace", _columnsSbaCrashesThrowablesStacktrace, _foreignKeysSbaCrashesThrowablesStacktrace, _indicesSbaCrashesThrowablesStacktrace);
        final TableInfo _existingSbaCrashesThrowablesStacktrace = TableInfo.read(_db, "sba_crashes_throwables_stacktrace");
        if (!_infoSbaCrashesThrowablesStacktrace.equals(_existingSbaCrashesThrowablesStacktrace)) {
          return new RoomOpenHelper.ValidationResult(false, "sba_crashes_throwables_stacktrace(platform.mobile.clickstream.db.processor.entities.StackTraceElementToThrowableDBEntity).\n"
                  + " Expected:\n" + _infoSbaCrashesThrowablesStacktrace + "\n"
                  + " Found:\n" + _existingSbaCrashesThrowablesStacktrace);
        }
        // Thread snapshots: the TEXT column id is separate from the integer primary key _id.
        // group, state and the two camelCase columns are all required.
        final HashMap<String, TableInfo.Column> _columnsSbaCrashesThreadSnapshots = new HashMap<String, TableInfo.Column>(9);
        _columnsSbaCrashesThreadSnapshots.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaCrashesThreadSnapshots.put("crash_id", new TableInfo.Column("crash_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaCrashesThreadSnapshots.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaCrashesThreadSnapshots.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaCrashesThreadSnapshots.put("group", new TableInfo.Column("group", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaCrashesThreadSnapshots.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaCrashesThreadSnapshots.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaCrashesThreadSnapshots.put("isMainThread", new TableInfo.Column("isMainThread", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaCrashesThreadSnapshots.put("isAffected", new TableInfo.Column("isAffected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSbaCrashesThreadSnapshots = new HashSet<TableInfo.ForeignKey>(1);
        // The single parent of a snapshot is sba_crashes, joined through crash_id.
        _foreignKeysSbaCrashesThreadSnapshots.add(new TableInfo.ForeignKey("sba_crashes", "NO ACTION", "NO ACTION", Arrays.asList("crash_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesSbaCrashesThreadSnapshots = new HashSet<TableInfo.Index>(1);
        _indicesSbaCrashesThreadSnapshots.add(new TableInfo.Index("index_sba_crashes_thread_snapshots_crash_id", false, Arrays.asList("crash_id"), Arrays.asList("ASC")));
        final TableInfo _infoSbaCrashesThreadSnapshots = new TableInfo("sba_crashes_thread_snapshots", _columnsSbaCrashesThreadSnapshots, _foreignKeysSbaCrashesThreadSnapshots, _indicesSbaCrashesThreadSnapshots);
        final TableInfo _existingSbaCrashesThreadSnapshots = TableInfo.read(_db, "sba_crashes_thread_snapshots");
        if (!_infoSbaCrashesThreadSnapshots.equals(_existingSbaCrashesThreadSnapshots)) {
          return new RoomOpenHelper.ValidationResult(false, "sba_crashes_thread_snapshots(platform.mobile.clickstream.db.processor.entities.ThreadSnapshotDBEntity).\n"
                  + " Expected:\n" + _infoSbaCrashesThreadSnapshots + "\n"
                  + " Found:\n" + _existingSbaCrashesThreadSnapshots);
        }
        // Thread-snapshot frames are laid out like the throwable frames but keyed by
        // thread_snapshot_id.
        final HashMap<String, TableInfo.Column> _columnsSbaCrashesThreadSnapshotStacktrace = new HashMap<String, TableInfo.Column>(7);
        _columnsSbaCrashesThreadSnapshotStacktrace.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaCrashesThreadSnapshotStacktrace.put("thread_snapshot_id", new TableInfo.Column("thread_snapshot_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaCrashesThreadSnapshotStacktrace.put("declaring_class", new TableInfo.Column("declaring_class", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaCrashesThreadSnapshotStacktrace.put("method_name", new TableInfo.Column("method_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaCrashesThreadSnapshotStacktrace.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaCrashesThreadSnapshotStacktrace.put("line_number", new TableInfo.Column("line_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaCrashesThreadSnapshotStacktrace.put("order_id", new TableInfo.Column("order_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSbaCrashesThreadSnapshotStacktrace = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysSbaCrashesThreadSnapshotStacktrace.add(new TableInfo.ForeignKey("sba_crashes_thread_snapshots", "NO ACTION", "NO ACTION", Arrays.asList("thread_snapshot_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesSbaCrashesThreadSnapshotStacktrace = new HashSet<TableInfo.Index>(1);
        _indicesSbaCrashesThreadSnapshotStacktrace.add(new TableInfo.Index("index_sba_crashes_thread_snapshot_stacktrace_thread_snapshot_id", false, Arrays.asList("thread_snapshot_id"), Arrays.asList("ASC")));
        final TableInfo _infoSbaCrashesThreadSnapshotStacktrace = new TableInfo("sba_crashes_thread_snapshot_stacktrace", _columnsSbaCrashesThreadSnapshotStacktrace, _foreignKeysSbaCrashesThreadSnapshotStacktrace, _indicesSbaCrashesThreadSnapshotStacktrace);
        final TableInfo _existingSbaCrashesThreadSnapshotStacktrace = TableInfo.read(_db, "sba_crashes_thread_snapshot_stacktrace");
        if (!_infoSbaCrashesThreadSnapshotStacktrace.equals(_existingSbaCrashesThreadSnapshotStacktrace)) {
          return new RoomOpenHelper.ValidationResult(false, "sba_crashes_thread_snapshot_stacktrace(platform.mobile.clickstream.db.processor.entities.StackTraceElementToThreadSnapshotDBEntity).\n"
                  + " Expected:\n" + _infoSbaCrashesThreadSnapshotStacktrace + "\n"
                  + " Found:\n" + _existingSbaCrashesThreadSnapshotStacktrace);
        }
        // Expected layout of sba_perfmon_network, 33 columns. ram_free and disk_free are INTEGER
        // here, unlike in sba_crashes. The nine trailing readings from request_size to cpu_used
        // are the only nullable columns apart from the device context fields.
        final HashMap<String, TableInfo.Column> _columnsSbaPerfmonNetwork = new HashMap<String, TableInfo.Column>(33);
        _columnsSbaPerfmonNetwork.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonNetwork.put("meta_id", new TableInfo.Column("meta_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonNetwork.put("profile_id", new TableInfo.Column("profile_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonNetwork.put("is_sending", new TableInfo.Column("is_sending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonNetwork.put("geo_latitude", new TableInfo.Column("geo_latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonNetwork.put("geo_longitude", new TableInfo.Column("geo_longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonNetwork.put("cellular_provider", new TableInfo.Column("cellular_provider", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonNetwork.put("battery_level", new TableInfo.Column("battery_level", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonNetwork.put("connection_type", new TableInfo.Column("connection_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonNetwork.put("internal_ip", new TableInfo.Column("internal_ip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonNetwork.put("wifi_name", new TableInfo.Column("wifi_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonNetwork.put("client", new TableInfo.Column("client", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonNetwork.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonNetwork.put("host", new TableInfo.Column("host", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonNetwork.put("request_type", new TableInfo.Column("request_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonNetwork.put("response_code", new TableInfo.Column("response_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonNetwork.put("start", new TableInfo.Column("start", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonNetwork.put("end", new TableInfo.Column("end", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonNetwork.put("vpn", new TableInfo.Column("vpn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonNetwork.put("internet", new TableInfo.Column("internet", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonNetwork.put("foreground", new TableInfo.Column("foreground", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonNetwork.put("exception", new TableInfo.Column("exception", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonNetwork.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonNetwork.put("comment", new TableInfo.Column("comment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonNetwork.put("request_size", new TableInfo.Column("request_size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonNetwork.put("request_time", new TableInfo.Column("request_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonNetwork.put("response_size", new TableInfo.Column("response_size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonNetwork.put("response_time", new TableInfo.Column("response_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonNetwork.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonNetwork.put("connection_time", new TableInfo.Column("connection_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonNetwork.put("ram_free", new TableInfo.Column("ram_free", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonNetwork.put("disk_free", new TableInfo.Column("disk_free", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonNetwork.put("cpu_used", new TableInfo.Column("cpu_used", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Network records take the same meta and profile parents as events and crashes.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSbaPerfmonNetwork = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysSbaPerfmonNetwork.add(new TableInfo.ForeignKey("sba_meta", "NO ACTION", "NO ACTION", Arrays.asList("meta_id"), Arrays.asList("_id")));
        _foreignKeysSbaPerfmonNetwork.add(new TableInfo.ForeignKey("sba_profile", "NO ACTION", "NO ACTION", Arrays.asList("profile_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesSbaPerfmonNetwork = new HashSet<TableInfo.Index>(2);
        _indicesSbaPerfmonNetwork.add(new TableInfo.Index("index_sba_perfmon_network_meta_id", false, Arrays.asList("meta_id"), Arrays.asList("ASC")));
        _indicesSbaPerfmonNetwork.add(new TableInfo.Index("index_sba_perfmon_network_profile_id", false, Arrays.asList("profile_id"), Arrays.asList("ASC")));
        final TableInfo _infoSbaPerfmonNetwork = new TableInfo("sba_perfmon_network", _columnsSbaPerfmonNetwork, _foreignKeysSbaPerfmonNetwork, _indicesSbaPerfmonNetwork);
        final TableInfo _existingSbaPerfmonNetwork = TableInfo.read(_db, "sba_perfmon_network");
        if (!_infoSbaPerfmonNetwork.equals(_existingSbaPerfmonNetwork)) {
          return new RoomOpenHelper.ValidationResult(false, "sba_perfmon_network(platform.mobile.clickstream.db.processor.entities.PerfmonNetworkDataDBEntity).\n"
                  + " Expected:\n" + _infoSbaPerfmonNetwork + "\n"
                  + " Found:\n" + _existingSbaPerfmonNetwork);
        }
        // The timing event header has six columns, with the same meta and profile keys and indices
        // as sba_data.
        final HashMap<String, TableInfo.Column> _columnsSbaPerfmonTimingEvents = new HashMap<String, TableInfo.Column>(6);
        _columnsSbaPerfmonTimingEvents.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonTimingEvents.put("meta_id", new TableInfo.Column("meta_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonTimingEvents.put("profile_id", new TableInfo.Column("profile_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonTimingEvents.put("is_sending", new TableInfo.Column("is_sending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonTimingEvents.put("event_action", new TableInfo.Column("event_action", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonTimingEvents.put("properties_map", new TableInfo.Column("properties_map", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSbaPerfmonTimingEvents = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysSbaPerfmonTimingEvents.add(new TableInfo.ForeignKey("sba_meta", "NO ACTION", "NO ACTION", Arrays.asList("meta_id"), Arrays.asList("_id")));
        _foreignKeysSbaPerfmonTimingEvents.add(new TableInfo.ForeignKey("sba_profile", "NO ACTION", "NO ACTION", Arrays.asList("profile_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesSbaPerfmonTimingEvents = new HashSet<TableInfo.Index>(2);
        _indicesSbaPerfmonTimingEvents.add(new TableInfo.Index("index_sba_perfmon_timing_events_meta_id", false, Arrays.asList("meta_id"), Arrays.asList("ASC")));
        _indicesSbaPerfmonTimingEvents.add(new TableInfo.Index("index_sba_perfmon_timing_events_profile_id", false, Arrays.asList("profile_id"), Arrays.asList("ASC")));
        final TableInfo _infoSbaPerfmonTimingEvents = new TableInfo("sba_perfmon_timing_events", _columnsSbaPerfmonTimingEvents, _foreignKeysSbaPerfmonTimingEvents, _indicesSbaPerfmonTimingEvents);
        final TableInfo _existingSbaPerfmonTimingEvents = TableInfo.read(_db, "sba_perfmon_timing_events");
        if (!_infoSbaPerfmonTimingEvents.equals(_existingSbaPerfmonTimingEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "sba_perfmon_timing_events(platform.mobile.clickstream.db.processor.entities.TimingEventDBEntity).\n"
                  + " Expected:\n" + _infoSbaPerfmonTimingEvents + "\n"
                  + " Found:\n" + _existingSbaPerfmonTimingEvents);
        }
        // Timing points have 18 columns and one foreign key to their timing event. vpn, internet
        // and foreground are required integers, while the device readings may be null.
        final HashMap<String, TableInfo.Column> _columnsSbaPerfmonTimingPoints = new HashMap<String, TableInfo.Column>(18);
        _columnsSbaPerfmonTimingPoints.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonTimingPoints.put("timing_event_id", new TableInfo.Column("timing_event_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonTimingPoints.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonTimingPoints.put("time_stamp", new TableInfo.Column("time_stamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonTimingPoints.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonTimingPoints.put("vpn", new TableInfo.Column("vpn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonTimingPoints.put("internet", new TableInfo.Column("internet", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonTimingPoints.put("connection_type", new TableInfo.Column("connection_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonTimingPoints.put("cellular_provider", new TableInfo.Column("cellular_provider", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonTimingPoints.put("foreground", new TableInfo.Column("foreground", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonTimingPoints.put("internal_ip", new TableInfo.Column("internal_ip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonTimingPoints.put("geo_latitude", new TableInfo.Column("geo_latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonTimingPoints.put("geo_longitude", new TableInfo.Column("geo_longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonTimingPoints.put("battery_level", new TableInfo.Column("battery_level", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonTimingPoints.put("free_ram", new TableInfo.Column("free_ram", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonTimingPoints.put("free_hdd", new TableInfo.Column("free_hdd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonTimingPoints.put("fps", new TableInfo.Column("fps", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaPerfmonTimingPoints.put("properties_map", new TableInfo.Column("properties_map", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // A single parent, sba_perfmon_timing_events, joined through timing_event_id.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSbaPerfmonTimingPoints = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysSbaPerfmonTimingPoints.add(new TableInfo.ForeignKey("sba_perfmon_timing_events", "NO ACTION", "NO ACTION", Arrays.asList("timing_event_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesSbaPerfmonTimingPoints = new HashSet<TableInfo.Index>(1);
        _indicesSbaPerfmonTimingPoints.add(new TableInfo.Index("index_sba_perfmon_timing_points_timing_event_id", false, Arrays.asList("timing_event_id"), Arrays.asList("ASC")));
        final TableInfo _infoSbaPerfmonTimingPoints = new TableInfo("sba_perfmon_timing_points", _columnsSbaPerfmonTimingPoints, _foreignKeysSbaPerfmonTimingPoints, _indicesSbaPerfmonTimingPoints);
        final TableInfo _existingSbaPerfmonTimingPoints = TableInfo.read(_db, "sba_perfmon_timing_points");
        if (!_infoSbaPerfmonTimingPoints.equals(_existingSbaPerfmonTimingPoints)) {
          return new RoomOpenHelper.ValidationResult(false, "sba_perfmon_timing_points(platform.mobile.clickstream.db.processor.entities.TimingPointDBEntity).\n"
                  + " Expected:\n" + _infoSbaPerfmonTimingPoints + "\n"
                  + " Found:\n" + _existingSbaPerfmonTimingPoints);
        }
        // sba_profile has no foreign keys or indices, so both expected sets are empty.
        // TableInfo.read must also find none, so an index added on disk without being added here
        // fails validation.
        final HashMap<String, TableInfo.Column> _columnsSbaProfile = new HashMap<String, TableInfo.Column>(12);
        _columnsSbaProfile.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaProfile.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaProfile.put("sessionId", new TableInfo.Column("sessionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaProfile.put("hashUserLoginId", new TableInfo.Column("hashUserLoginId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaProfile.put("appBuild", new TableInfo.Column("appBuild", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaProfile.put("appDistributor", new TableInfo.Column("appDistributor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaProfile.put("clientBlock", new TableInfo.Column("clientBlock", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaProfile.put("appVersion", new TableInfo.Column("appVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaProfile.put("applicationLanguage", new TableInfo.Column("applicationLanguage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaProfile.put("appVersionNumber", new TableInfo.Column("appVersionNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaProfile.put("customIdentifiers", new TableInfo.Column("customIdentifiers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaProfile.put("utm", new TableInfo.Column("utm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSbaProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSbaProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSbaProfile = new TableInfo("sba_profile", _columnsSbaProfile, _foreignKeysSbaProfile, _indicesSbaProfile);
        final TableInfo _existingSbaProfile = TableInfo.read(_db, "sba_profile");
        if (!_infoSbaProfile.equals(_existingSbaProfile)) {
          return new RoomOpenHelper.ValidationResult(false, "sba_profile(platform.mobile.clickstream.db.processor.entities.ProfileDBEntity).\n"
                  + " Expected:\n" + _infoSbaProfile + "\n"
                  + " Found:\n" + _existingSbaProfile);
        }
        // sba_meta is checked last, again with empty foreign-key and index sets. Of its twelve
        // columns, only customIdentifiers is nullable.
        final HashMap<String, TableInfo.Column> _columnsSbaMeta = new HashMap<String, TableInfo.Column>(12);
        _columnsSbaMeta.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaMeta.put("apiKey", new TableInfo.Column("apiKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaMeta.put("sdkVersion", new TableInfo.Column("sdkVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaMeta.put("deviceVendor", new TableInfo.Column("deviceVendor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaMeta.put("deviceModel", new TableInfo.Column("deviceModel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaMeta.put("deviceMemorySize", new TableInfo.Column("deviceMemorySize", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaMeta.put("operationSystemVersion", new TableInfo.Column("operationSystemVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaMeta.put("systemLanguage", new TableInfo.Column("systemLanguage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaMeta.put("screenSize", new TableInfo.Column("screenSize", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaMeta.put("applicationName", new TableInfo.Column("applicationName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaMeta.put("deviceAbi", new TableInfo.Column("deviceAbi", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbaMeta.put("customIdentifiers", new TableInfo.Column("customIdentifiers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSbaMeta = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSbaMeta = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSbaMeta = new TableInfo("sba_meta", _columnsSbaMeta, _foreignKeysSbaMeta, _indicesSbaMeta);
        final TableInfo _existingSbaMeta = TableInfo.read(_db, "sba_meta");
        if (!_infoSbaMeta.equals(_existingSbaMeta)) {
          return new RoomOpenHelper.ValidationResult(false, "sba_meta(platform.mobile.clickstream.db.processor.entities.MetaDBEntity).\n"
                  + " Expected:\n" + _infoSbaMeta + "\n"
                  + " Found:\n" + _existingSbaMeta);
        }
        // Reached only after all eleven tables have matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d425911eef490a4f9dc099ec33ba0dca", "59dc0e6e1f2304271542ba344e61cd6d");
    // Passes on the database name from the Room configuration. A null name, as used for in-memory
    // databases, gives a helper without a backing file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory chosen in the database builder creates the actual helper. The callback above
    // then runs inside whatever SQLite implementation that factory wraps.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose writes Room watches, so that observers of queries on them are notified.
  // The names must match the CREATE statements; a table left out here would change without telling
  // anyone observing it.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema declares no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "sba_data","sba_crashes","sba_crashes_throwables","sba_crashes_throwables_stacktrace","sba_crashes_thread_snapshots","sba_crashes_thread_snapshot_stacktrace","sba_perfmon_network","sba_perfmon_timing_events","sba_perfmon_timing_points","sba_profile","sba_meta");
  }

  // Returns the three migration objects in a new list on each call. The spec map is not used,
  // consistent with getRequiredAutoMigrationSpecs naming no specs. Which versions each migration
  // bridges is defined in those classes.
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // A fresh ArrayList per call, so callers cannot change the list another caller received.
    List<Migration> _autoMigrations = new ArrayList<Migration>();
    _autoMigrations.add(new ClickstreamMigration1());
    _autoMigrations.add(new ClickstreamMigration2());
    _autoMigrations.add(new ClickstreamMigration3());
    return _autoMigrations;
  }

  // An empty set tells Room that the builder does not have to supply any AutoMigrationSpec
  // instances.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Creates the event DAO lazily using double-checked locking. The first read happens without a
  // lock. Only while the field is still null does the thread lock the database object, test the
  // field again and build EventDataDao_Impl. Threads racing on first use therefore share one
  // instance, and later calls skip the lock entirely.
  @Override
  public EventDataDao getFirstDao() {
    if (_eventDataDao != null) {
      return _eventDataDao;
    } else {
      // Locking on this serialises creation across all four DAO getters, since they share the same
      // monitor.
      synchronized(this) {
        // The second check covers a thread that waited on the lock while another thread created
        // the DAO, so it returns that instance instead of building a second one.
        if(_eventDataDao == null) {
          _eventDataDao = new EventDataDao_Impl(this);
        }
        return _eventDataDao;
      }
    }
  }

  // Uses the same double-checked pattern for the crash DAO, cached in _crashDao.
  @Override
  public CrashDao getSecondDao() {
    if (_crashDao != null) {
      return _crashDao;
    } else {
      synchronized(this) {
        if(_crashDao == null) {
          _crashDao = new CrashDao_Impl(this);
        }
        return _crashDao;
      }
    }
  }

  // Uses the same double-checked pattern for the profile DAO, cached in _profileDao.
  @Override
  public ProfileDao getThirdDao() {
    if (_profileDao != null) {
      return _profileDao;
    } else {
      synchronized(this) {
        if(_profileDao == null) {
          _profileDao = new ProfileDao_Impl(this);
        }
        return _profileDao;
      }
    }
  }

  // Uses the same double-checked pattern for the performance DAO, cached in _perfmonDao.
  @Override
  public PerfmonDao getFourthDao() {
    if (_perfmonDao != null) {
      return _perfmonDao;
    } else {
      synchronized(this) {
        if(_perfmonDao == null) {
          _perfmonDao = new PerfmonDao_Impl(this);
        }
        return _perfmonDao;
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation reports needing. When the
  // database is initialised, Room checks that every listed converter was supplied to the builder.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keyed by interface rather than implementation class, one entry for each of the four DAOs the
    // getters return.
    _typeConvertersMap.put(EventDataDao.class, EventDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CrashDao.class, CrashDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProfileDao.class, ProfileDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PerfmonDao.class, PerfmonDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
