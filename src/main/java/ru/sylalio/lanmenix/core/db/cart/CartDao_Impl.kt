/*
 * Reads and writes cart_item rows, running each statement through Room's performBlocking or
 * performSuspending on a connection from the database: reads are marked read-only, and writes run
 * inside a transaction. Writes bind an item column by column through an insert adapter built for a
 * conflict mode, and readItems maps the rows of every SELECT back, one CartItemDbModel per row.
 * Dates cross into the table as longs through a DateConverter, and the optional take-away pair
 * lives in two nullable columns.
 */
package ru.sylalio.lanmenix.core.db.cart

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.cart.db.CartDao
import app.util.DateConverter
import java.util.Date
import ru.sylalio.lanmenix.core.db.cart.models.CartItemDbModel
import takeaway.TakeAwayDbEntity

/**
 * Room DAO of the cart database, in the shape Room generates for CartDao. The renrino list is kept
 * as its elements joined by commas in the `fastDeliveryRenrino` column.
 */
public class CartDao_Impl(
  private val __db: RoomDatabase,
) : CartDao {
  /**
   * One converter serves both writing and reading, turning Date values into longs and back.
   */
  private val __converters: DateConverter = DateConverter()

  /**
   * Builds an insert adapter whose SQL carries the given conflict word. The 28 columns and 28
   * placeholders line up with the 1-based indexes in bind, so a column added to the list needs its
   * bind call at the same position.
   */
  private fun insertAdapter(conflict: String) = object : EntityInsertAdapter<CartItemDbModel>() {
    protected override fun createQuery(): String = "INSERT OR $conflict INTO `cart_item` (`id`,`ean`,`name`,`price`,`amount`,`timestamp`,`loadTimestamp`,`picture`,`recipeOnly`,`byRecipe`,`hasAlcohol`,`isActive`,`erDeliveryAllowed`,`delayed`,`fastDeliveryRenrino`,`recipeType`,`recipe`,`provider`,`recipeSource`,`fullPrice`,`brand`,`category`,`preorder`,`isNMT`,`isMdlp`,`isSynchronized`,`isPickupAvailable`,`isDeliveryAvailable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: CartItemDbModel) {
      statement.bindLong(1, entity.id.toLong())
      statement.bindText(2, entity.ean)
      statement.bindText(3, entity.name)
      statement.bindDouble(4, entity.price)
      statement.bindLong(5, entity.amount.toLong())
      // A null from the converter is stored as 0, so the timestamp columns are never bound to
      // NULL.
      statement.bindLong(6, __converters.toTimestamp(entity.timestamp) ?: 0L)
      statement.bindLong(7, __converters.toTimestamp(entity.loadTimestamp) ?: 0L)
      statement.bindText(8, entity.picture)
      statement.bindBoolean(9, entity.recipeOnly)
      statement.bindBoolean(10, entity.byRecipe)
      statement.bindBoolean(11, entity.hasAlcohol)
      statement.bindBoolean(12, entity.isActive)
      statement.bindBoolean(13, entity.erDeliveryAllowed)
      statement.bindBoolean(14, entity.delayed)
      // The list [3, 7] is stored as "3,7", and an empty list as an empty string.
      statement.bindText(15, entity.fastDeliveryRenrino.joinToString(","))
      statement.bindText(16, entity.recipeType)
      statement.bindText(17, entity.recipe)
      statement.bindText(18, entity.provider)
      statement.bindLong(19, entity.recipeSource.toLong())
      statement.bindDouble(20, entity.fullPrice)
      statement.bindText(21, entity.brand)
      statement.bindText(22, entity.category)
      statement.bindBoolean(23, entity.preorder)
      statement.bindBoolean(24, entity.isNMT)
      statement.bindBoolean(25, entity.isMdlp)
      statement.bindBoolean(26, entity.isSynchronized)
      // A missing takeAway writes NULL to both of its columns, which readItems turns back into
      // null.
      val _takeAway: TakeAwayDbEntity? = entity.takeAway
      if (_takeAway == null) {
        statement.bindNull(27)
        statement.bindNull(28)
      } else {
        statement.bindBoolean(27, _takeAway.isPickupAvailable)
        statement.bindBoolean(28, _takeAway.isDeliveryAvailable)
      }
    }
  }

  /**
   * REPLACE: a new row that clashes with an existing one replaces it.
   */
  private val __insertAdapterOfCartItemDbModel: EntityInsertAdapter<CartItemDbModel> = insertAdapter("REPLACE")

  /**
   * IGNORE: a clashing row is skipped and the stored one is kept.
   */
  private val __insertOnlyAdapterOfCartItemDbModel: EntityInsertAdapter<CartItemDbModel> = insertAdapter("IGNORE")

  /**
   * Steps through every row of a prepared SELECT, looking each column up by name, so it works for
   * any query that returns cart_item's columns, in any order. No rows give an empty list.
   */
  private fun readItems(_stmt: SQLiteStatement): List<CartItemDbModel> {
    val _result: MutableList<CartItemDbModel> = mutableListOf()
    while (_stmt.step()) {
      val _takeAway: TakeAwayDbEntity? =
          if (_stmt.isNull(getColumnIndexOrThrow(_stmt, "isPickupAvailable")) && _stmt.isNull(getColumnIndexOrThrow(_stmt, "isDeliveryAvailable"))) {
        null
      } else {
        TakeAwayDbEntity(_stmt.getBoolean(getColumnIndexOrThrow(_stmt, "isPickupAvailable")), _stmt.getBoolean(getColumnIndexOrThrow(_stmt, "isDeliveryAvailable")))
      }
      _result.add(CartItemDbModel(
        id = _stmt.getLong(getColumnIndexOrThrow(_stmt, "id")).toInt(),
        ean = _stmt.getText(getColumnIndexOrThrow(_stmt, "ean")),
        name = _stmt.getText(getColumnIndexOrThrow(_stmt, "name")),
        price = _stmt.getDouble(getColumnIndexOrThrow(_stmt, "price")),
        amount = _stmt.getLong(getColumnIndexOrThrow(_stmt, "amount")).toInt(),
        timestamp = __converters.toDate(_stmt.getLong(getColumnIndexOrThrow(_stmt, "timestamp"))) ?: Date(0),
        loadTimestamp = __converters.toDate(_stmt.getLong(getColumnIndexOrThrow(_stmt, "loadTimestamp"))) ?: Date(0),
        picture = _stmt.getText(getColumnIndexOrThrow(_stmt, "picture")),
        recipeOnly = _stmt.getBoolean(getColumnIndexOrThrow(_stmt, "recipeOnly")),
        byRecipe = _stmt.getBoolean(getColumnIndexOrThrow(_stmt, "byRecipe")),
        hasAlcohol = _stmt.getBoolean(getColumnIndexOrThrow(_stmt, "hasAlcohol")),
        isActive = _stmt.getBoolean(getColumnIndexOrThrow(_stmt, "isActive")),
        erDeliveryAllowed = _stmt.getBoolean(getColumnIndexOrThrow(_stmt, "erDeliveryAllowed")),
        delayed = _stmt.getBoolean(getColumnIndexOrThrow(_stmt, "delayed")),
        fastDeliveryRenrino = _stmt.getText(getColumnIndexOrThrow(_stmt, "fastDeliveryRenrino")).split(',').mapNotNull { it.toIntOrNull() },
        recipeType = _stmt.getText(getColumnIndexOrThrow(_stmt, "recipeType")),
        recipe = _stmt.getText(getColumnIndexOrThrow(_stmt, "recipe")),
        provider = _stmt.getText(getColumnIndexOrThrow(_stmt, "provider")),
        recipeSource = _stmt.getLong(getColumnIndexOrThrow(_stmt, "recipeSource")).toInt(),
        fullPrice = _stmt.getDouble(getColumnIndexOrThrow(_stmt, "fullPrice")),
        takeAway = _takeAway,
        brand = _stmt.getText(getColumnIndexOrThrow(_stmt, "brand")),
        category = _stmt.getText(getColumnIndexOrThrow(_stmt, "category")),
        preorder = _stmt.getBoolean(getColumnIndexOrThrow(_stmt, "preorder")),
        isNMT = _stmt.getBoolean(getColumnIndexOrThrow(_stmt, "isNMT")),
        isMdlp = _stmt.getBoolean(getColumnIndexOrThrow(_stmt, "isMdlp")),
        isSynchronized = _stmt.getBoolean(getColumnIndexOrThrow(_stmt, "isSynchronized")),
      ))
    }
    return _result
  }

  /**
   * Runs the same query as loadItems but blocks the calling thread. Both read without a
   * transaction.
   */
  public override fun getAllItems(): List<CartItemDbModel> = performBlocking(__db, true, false) { _connection ->
    _connection.prepare("SELECT * FROM cart_item").use { readItems(it) }
  }

  public override suspend fun findItem(id: Int): CartItemDbModel? = performSuspending(__db, true, false) { _connection ->
    _connection.prepare("SELECT * FROM cart_item WHERE id = ?").use { _stmt ->
      _stmt.bindLong(1, id.toLong())
      // readItems reads all matching rows. The first is returned, or null when none matches.
      readItems(_stmt).firstOrNull()
    }
  }

  public override suspend fun countItems(): Int = performSuspending(__db, true, false) { _connection ->
    _connection.prepare("SELECT COUNT(*) FROM cart_item").use { _stmt -> if (_stmt.step()) _stmt.getLong(0).toInt() else 0 }
  }

  /**
   * Writes one placeholder per id and binds the ids in order, e.g. ids [4, 9] give "IN (?,?)" with
   * 4 at index 1 and 9 at index 2. All deletions run in one transaction.
   */
  public override suspend fun deleteByIds(ids: Array<Int>): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql = StringBuilder("DELETE FROM cart_item WHERE id IN (")
    appendPlaceholders(_sql, ids.size)
    _sql.append(")")
    _connection.prepare(_sql.toString()).use { _stmt ->
      ids.forEachIndexed { _index, _id -> _stmt.bindLong(_index + 1, _id.toLong()) }
      _stmt.step()
    }
  }

  public override suspend fun loadItems(): List<CartItemDbModel> = performSuspending(__db, true, false) { _connection ->
    _connection.prepare("SELECT * FROM cart_item").use { readItems(it) }
  }

  public override suspend fun insertItems(items: List<CartItemDbModel>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCartItemDbModel.insert(_connection, items)
  }

  /**
   * Sets the flag on every row at once, with no WHERE clause.
   */
  public override suspend fun markAllSynchronized(value: Boolean): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("UPDATE cart_item SET isSynchronized = ?").use { _stmt ->
      _stmt.bindBoolean(1, value)
      _stmt.step()
    }
  }

  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("DELETE FROM cart_item").use { it.step() }
  }

  /**
   * Uses the IGNORE adapter, so items that clash with stored rows are skipped and only the others
   * are added.
   */
  public override suspend fun insertItemsOnly(items: List<CartItemDbModel>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertOnlyAdapterOfCartItemDbModel.insert(_connection, items)
  }

  public override suspend fun removeItem(id: Int): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("DELETE FROM cart_item WHERE id = ?").use { _stmt ->
      _stmt.bindLong(1, id.toLong())
      _stmt.step()
    }
  }

  public companion object {
    /** The DAO builds its DateConverter itself; no converter class has to be supplied. */
    public fun getRequiredConverters(): List<kotlin.reflect.KClass<*>> = emptyList()
  }
}
