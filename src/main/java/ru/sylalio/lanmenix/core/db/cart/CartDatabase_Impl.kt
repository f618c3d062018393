/*
 * Implements the cart Room database over a single cart_item table. Room gets an open delegate from
 * this class that creates, drops and validates that table at schema version 3. It also gets an
 * invalidation tracker watching cart_item, plus the migration list and DAO converters. On every
 * open the expected columns are compared with the live table, and any difference is reported as a
 * failed validation. The DAO is built once, on first access.
 */
package ru.sylalio.lanmenix.core.db.cart

import androidx.room.InvalidationTracker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import app.cart.db.CartDao
import app.cart.db.CartMigration2To3
import androidx.room.RoomOpenDelegate
import kotlin.reflect.KClass
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Suppress(
    "CAST_NEVER_SUCCEEDS",
    "ktlint",
    "KotlinRedundantDiagnosticSuppress",
)
public class CartDatabase_Impl : CartDatabase() {
  /**
   * Built on the first cartDao() call and reused after that. Kotlin's default lazy is
   * synchronized, so concurrent first calls still produce one instance.
   */
  private val cartDao: Lazy<CartDao> = lazy {
    CartDao_Impl(this)
  }

  /**
   * The first hash string is the one that createAllTables writes into room_master_table.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate = object : RoomOpenDelegate(3,
      "8ad890955076a2551f5fef77f1f08fbe", "d7a68aeb54655f7a47ee8dc99d8e25a9") {
    public override fun createAllTables(connection: SQLiteConnection) {
      // Every column, type and default here must match onValidateSchema exactly or the open fails.
      // Only isPickupAvailable and isDeliveryAvailable are declared without NOT NULL.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `cart_item` (`id` INTEGER NOT NULL, `ean` TEXT NOT NULL DEFAULT '', `name` TEXT NOT NULL DEFAULT '', `price` REAL NOT NULL DEFAULT 0.0, `amount` INTEGER NOT NULL DEFAULT 0, `timestamp` INTEGER NOT NULL DEFAULT 0, `loadTimestamp` INTEGER NOT NULL DEFAULT 0, `picture` TEXT NOT NULL DEFAULT '', `recipeOnly` INTEGER NOT NULL DEFAULT 0, `byRecipe` INTEGER NOT NULL DEFAULT 0, `hasAlcohol` INTEGER NOT NULL DEFAULT 0, `isActive` INTEGER NOT NULL DEFAULT 1, `erDeliveryAllowed` INTEGER NOT NULL DEFAULT 0, `delayed` INTEGER NOT NULL DEFAULT 0, `fastDeliveryRenrino` TEXT NOT NULL DEFAULT '', `recipeType` TEXT NOT NULL DEFAULT '', `recipe` TEXT NOT NULL DEFAULT '', `provider` TEXT NOT NULL DEFAULT '', `recipeSource` INTEGER NOT NULL DEFAULT 0, `fullPrice` REAL NOT NULL DEFAULT 0.0, `brand` TEXT NOT NULL DEFAULT '', `category` TEXT NOT NULL DEFAULT '', `preorder` INTEGER NOT NULL DEFAULT 0, `isNMT` INTEGER NOT NULL DEFAULT 0, `isMdlp` INTEGER NOT NULL DEFAULT 0, `isSynchronized` INTEGER NOT NULL DEFAULT 1, `isPickupAvailable` INTEGER DEFAULT 0, `isDeliveryAvailable` INTEGER DEFAULT 0, PRIMARY KEY(`id`))")
      connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
      // INSERT OR REPLACE keeps a single metadata row, so running creation again does not
      // duplicate it.
      connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8ad890955076a2551f5fef77f1f08fbe')")
    }

    // Only cart_item is dropped. The metadata table stays, and createAllTables overwrites its row
    // afterwards.
    public override fun dropAllTables(connection: SQLiteConnection) {
      connection.execSQL("DROP TABLE IF EXISTS `cart_item`")
    }

    public override fun onCreate(connection: SQLiteConnection) {
    }

    public override fun onOpen(connection: SQLiteConnection) {
      // Binds the invalidation tracker to the opened connection so that writes to cart_item can
      // notify observers of DAO queries.
      this@CartDatabase_Impl.internalInitInvalidationTracker(connection)
    }

    public override fun onPreMigrate(connection: SQLiteConnection) {
    }

    public override fun onPostMigrate(connection: SQLiteConnection) {
      // Runs after migrations, including the one supplied by createAutoMigrations; this schema
      // declares no FTS tables of its own.
      dropFtsSyncTriggers(connection)
    }

    // Builds the expected TableInfo for cart_item and compares it with what SQLite reports for the
    // live table. Any difference in columns, types, nullability, defaults, keys or indices fails
    // the check.
    public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
      val _columnsCartItem: MutableMap<String, TableInfo.Column> = mutableMapOf()
      // The arguments are name, type, not-null flag, primary key position and default. id is the
      // only column with a position other than 0, so it is the sole primary key.
      _columnsCartItem.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
      _columnsCartItem.put("ean", TableInfo.Column("ean", "TEXT", true, 0, "''", 1))
      _columnsCartItem.put("name", TableInfo.Column("name", "TEXT", true, 0, "''", 1))
      _columnsCartItem.put("price", TableInfo.Column("price", "REAL", true, 0, "0.0", 1))
      _columnsCartItem.put("amount", TableInfo.Column("amount", "INTEGER", true, 0, "0", 1))
      _columnsCartItem.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, "0", 1))
      _columnsCartItem.put("loadTimestamp", TableInfo.Column("loadTimestamp", "INTEGER", true, 0, "0", 1))
      _columnsCartItem.put("picture", TableInfo.Column("picture", "TEXT", true, 0, "''", 1))
      _columnsCartItem.put("recipeOnly", TableInfo.Column("recipeOnly", "INTEGER", true, 0, "0", 1))
      _columnsCartItem.put("byRecipe", TableInfo.Column("byRecipe", "INTEGER", true, 0, "0", 1))
      _columnsCartItem.put("hasAlcohol", TableInfo.Column("hasAlcohol", "INTEGER", true, 0, "0", 1))
      _columnsCartItem.put("isActive", TableInfo.Column("isActive", "INTEGER", true, 0, "1", 1))
      _columnsCartItem.put("erDeliveryAllowed", TableInfo.Column("erDeliveryAllowed", "INTEGER", true, 0,
          "0", 1))
      _columnsCartItem.put("delayed", TableInfo.Column("delayed", "INTEGER", true, 0, "0", 1))
      _columnsCartItem.put("fastDeliveryRenrino", TableInfo.Column("fastDeliveryRenrino", "TEXT", true,
          0, "''", 1))
      _columnsCartItem.put("recipeType", TableInfo.Column("recipeType", "TEXT", true, 0, "''", 1))
      _columnsCartItem.put("recipe", TableInfo.Column("recipe", "TEXT", true, 0, "''", 1))
      _columnsCartItem.put("provider", TableInfo.Column("provider", "TEXT", true, 0, "''", 1))
      _columnsCartItem.put("recipeSource", TableInfo.Column("recipeSource", "INTEGER", true, 0, "0", 1))
      _columnsCartItem.put("fullPrice", TableInfo.Column("fullPrice", "REAL", true, 0, "0.0", 1))
      _columnsCartItem.put("brand", TableInfo.Column("brand", "TEXT", true, 0, "''", 1))
      _columnsCartItem.put("category", TableInfo.Column("category", "TEXT", true, 0, "''", 1))
      _columnsCartItem.put("preorder", TableInfo.Column("preorder", "INTEGER", true, 0, "0", 1))
      _columnsCartItem.put("isNMT", TableInfo.Column("isNMT", "INTEGER", true, 0, "0", 1))
      _columnsCartItem.put("isMdlp", TableInfo.Column("isMdlp", "INTEGER", true, 0, "0", 1))
      _columnsCartItem.put("isSynchronized", TableInfo.Column("isSynchronized", "INTEGER", true, 0, "1", 1))
      // notNull is false here to match the CREATE statement. Marking these two columns not-null
      // would make validation fail for every existing table.
      _columnsCartItem.put("isPickupAvailable", TableInfo.Column("isPickupAvailable", "INTEGER", false, 0,
          "0", 1))
      _columnsCartItem.put("isDeliveryAvailable", TableInfo.Column("isDeliveryAvailable", "INTEGER", false,
          0, "0", 1))
      // No foreign keys or indices are expected, so an extra index on the live table also counts
      // as a mismatch.
      val _foreignKeysCartItem: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      val _indicesCartItem: MutableSet<TableInfo.Index> = mutableSetOf()
      val _infoCartItem: TableInfo =
          TableInfo("cart_item", _columnsCartItem, _foreignKeysCartItem, _indicesCartItem)
      val _existingCartItem: TableInfo = TableInfo.read(connection, "cart_item")
      if (!_infoCartItem.equals(_existingCartItem)) {
        // The message names the table and its entity class, then prints the expected and the found
        // TableInfo one after the other for comparison.
        return RoomOpenDelegate.ValidationResult(false, """
            |cart_item(ru.sylalio.lanmenix.core.db.cart.models.CartItemDbModel).
            | Expected:
            |""".trimMargin() + _infoCartItem + """
            |
            | Found:
            |""".trimMargin() + _existingCartItem)
      }
      return RoomOpenDelegate.ValidationResult(true, null)
    }
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Tracks cart_item only. The empty maps mean there are no shadow tables and no views to
    // resolve.
    return InvalidationTracker(this, shadowTablesMap, viewTables, "cart_item")
  }

  public override fun clearAllTables() {
    // false means there are no foreign keys to handle. Rows are deleted from cart_item, and the
    // table itself remains.
    super.performClear(false, "cart_item")
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * CartMigration2To3 is the only migration supplied, and the incoming spec map is not consulted.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    _autoMigrations.add(CartMigration2To3())
    return _autoMigrations
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _daoMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Maps the DAO class to the converters its implementation declares, so Room can require them
    // when the database is built.
    _daoMap.put(CartDao::class, CartDao_Impl.getRequiredConverters())
    return _daoMap
  }

  public override fun cartDao(): CartDao = cartDao.value
}
