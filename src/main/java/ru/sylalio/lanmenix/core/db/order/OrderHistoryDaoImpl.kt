/*
 * Stores and reads order history in SQLite through Room's connection API. Four insert adapters
 * write rows with INSERT OR REPLACE: an order row, whose nested parts are flattened into prefixed
 * columns, plus item rows, pick-up point rows and bonus rows. Each public suspend method runs one
 * private helper through performSuspending on the shared database. The order readers step through
 * their result twice. The first pass gathers order ids into three LongSparseArray maps. The
 * statement is then reset, batched IN queries fill the maps with child rows, and the second pass
 * builds each FullOrderHistoryDbModel from the row and those maps.
 */
package ru.sylalio.lanmenix.core.db.order

import androidx.collection.LongSparseArray
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.util.DateConverter
import app.order.repo2.OrderDao
import order.db.model.DeliveryIntervalDbModel
import order.db.model.DeliveryOrderDbModel
import order.db.model.FullOrderHistoryDbModel
import order.db.model.PickupOrderDbModel
import order.db.model.RecipientDbModel
import order.db.model.GarlaVikDbModel
import order.db.model.StatusExtendedDbModel
import app.storage.model.CounterpartyDbModel
import app.storage.model.MetroDbModel
import ru.sylalio.lanmenix.core.db.order.models.BonusEarnWithdrawDbModel
import ru.sylalio.lanmenix.core.db.order.models.OrderHistoryDbModel
import ru.sylalio.lanmenix.core.db.order.models.OrderItemDbModel
import ru.sylalio.lanmenix.core.db.order.models.pickup.PickupPointDbModel
import java.util.ArrayList
import java.util.Date

/**
 * Implements OrderDao over the RoomDatabase the caller supplies. Every read and write prepares its
 * own SQLiteStatement on the connection that performSuspending hands in, and closes it in a
 * finally block. No statement therefore outlives the call that opened it, even when reading a row
 * throws partway through.
 */
class OrderHistoryDaoImpl(
    private val database: RoomDatabase
) : OrderDao {

    /**
     * This one converter instance serves the four insert adapters and every reader. toTimestamp
     * turns a Date into the Long stored in a column, and toDate turns it back. Both results are
     * nullable, so each call site decides whether a null becomes a NULL column, a null field or a
     * thrown error.
     */
    private val dateConverter = DateConverter()

    /**
     * Writes one OrderHistoryDbModel as a single order_history row. Because the verb is INSERT OR
     * REPLACE, a new row that clashes with an existing one on a unique key replaces that row
     * instead of failing. Saving the same order again therefore overwrites its stored values
     * rather than raising a constraint error.
     */
    private val orderHistoryInsertAdapter = object : EntityInsertAdapter<OrderHistoryDbModel>() {
        // The column list and the placeholders must match the bind calls below in count and order:
        // 38 columns, 38 question marks, bound at indices 1 to 38. Adding a field to the row means
        // adding a column name, one more ?, and a bind at the matching index. Miscounting shifts
        // every later value into the wrong column.
        override fun createQuery() =
            "INSERT OR REPLACE INTO `order_history` (`id`,`price`,`deliveryPrice`,`date`,`statusUpdated`," +
                "`source`,`deliveryType`,`discount`,`bonusPoint`,`userName`,`isRefund`,`paymentType`,`paidSum`," +
                "`timestamp`,`isEvaluated`,`evaluationRefusedOnMainScreen`,`isOnlinePaymentOnly`,`markFeedback`," +
                "`codeGetOrder`,`status_extended_id`,`status_extended_title`,`status_extended_description`," +
                "`status_extended_code`,`status_extended_position`,`status_extended_updated`," +
                "`recipient_recipientName`,`recipient_recipientPhone`," +
                "`delivery_order_address`,`delivery_order_isContactless`,`delivery_order_from`,`delivery_order_to`," +
                "`delivery_order_price`," +
                "`pickup_order_id`,`pickup_order_pointId`,`pickup_order_cashOnly`,`pickup_order_date`," +
                "`garlavik_earn`,`garlavik_withdraw`) " +
                "VALUES (?,?,?,?,?,?,?,?,?,?," +
                "?,?,?,?,?,?,?,?,?,?," +
                "?,?,?,?,?,?,?,?,?,?," +
                "?,?,?,?,?,?,?,?)"

        // SQLite parameter indices start at 1, so index n here fills the nth column named in
        // createQuery. Each nested object is flattened into its own run of columns. When the
        // object is null, NULL is bound into every one of those columns, which is exactly what the
        // readers test to restore that part as null.
        override fun bind(statement: SQLiteStatement, entity: OrderHistoryDbModel) {
            // The Int id is widened to Long for binding. Readers narrow it back with toInt(),
            // which keeps only the low 32 bits, so any value written here round-trips unchanged.
            statement.bindLong(1, entity.id.toLong())
            statement.bindDouble(2, entity.price)
            statement.bindDouble(3, entity.deliveryPrice)
            // When the converter yields a timestamp, it is stored as an integer. When it yields
            // null, the column is left NULL, and every order reader throws on such a row, because
            // they all require a non-null date.
            val _tmpDate: Long? = dateConverter.toTimestamp(entity.date)
            if (_tmpDate == null) statement.bindNull(4) else statement.bindLong(4, _tmpDate)
            // statusUpdated may be stored as NULL. Unlike date and timestamp, readers pass a NULL
            // here through as a null Date instead of failing.
            val _tmpStatusUpdated: Long? = dateConverter.toTimestamp(entity.statusUpdated)
            if (_tmpStatusUpdated == null) statement.bindNull(5) else statement.bindLong(5, _tmpStatusUpdated)
            // source, deliveryType and paymentType are bound as text with no null branch. The
            // readers fetch them with getText and no null check either.
            statement.bindText(6, entity.source)
            statement.bindText(7, entity.deliveryType)
            statement.bindDouble(8, entity.discount)
            // The Int bonusPoint is widened to Long. On read, toInt() narrows it back, so any Int
            // value survives the round trip.
            statement.bindLong(9, entity.bonusPoint.toLong())
            // userName is the first nullable plain column: a null value becomes NULL, and the
            // readers turn NULL back into null rather than into text.
            val _tmpUserName: String? = entity.userName
            if (_tmpUserName == null) statement.bindNull(10) else statement.bindText(10, _tmpUserName)
            // Booleans are stored as the integers 1 and 0. Every reader maps any non-zero integer
            // back to true, so a value such as 2 written by other SQL would still read as true.
            val _tmp: Int = if (entity.isRefund) 1 else 0
            statement.bindLong(11, _tmp.toLong())
            statement.bindText(12, entity.paymentType)
            statement.bindDouble(13, entity.paidSum)
            // The row timestamp goes through the same converter as date. Readers treat a NULL in
            // this column as an error, just as they do for date.
            val _tmpTimestamp: Long? = dateConverter.toTimestamp(entity.timestamp)
            if (_tmpTimestamp == null) statement.bindNull(14) else statement.bindLong(14, _tmpTimestamp)
            val _tmp_1: Int = if (entity.isEvaluated) 1 else 0
            statement.bindLong(15, _tmp_1.toLong())
            val _tmp_2: Int = if (entity.evaluationRefusedOnMainScreen) 1 else 0
            statement.bindLong(16, _tmp_2.toLong())
            val _tmp_3: Int = if (entity.isOnlinePaymentOnly) 1 else 0
            statement.bindLong(17, _tmp_3.toLong())
            // markFeedback keeps NULL distinct from 0. An unset value stays NULL, while
            // markEvaluated later writes 0 into this column explicitly.
            val _tmpMarkFeedback: Int? = entity.markFeedback
            if (_tmpMarkFeedback == null) statement.bindNull(18) else statement.bindLong(18, _tmpMarkFeedback.toLong())
            // codeGetOrder is optional text; a null value is stored as NULL and read back as null.
            val _tmpCodeGetOrder: String? = entity.codeGetOrder
            if (_tmpCodeGetOrder == null) statement.bindNull(19) else statement.bindText(19, _tmpCodeGetOrder)
            // A null statusExtended leaves all six status_extended_* columns, indices 20 to 25,
            // set to NULL, and readers take six NULLs to mean no status. Because getActiveOrders,
            // getLatestActiveOrder, getOrdersPage and getFirstOrderWithStatusCode filter on these
            // columns, and a comparison with NULL is never true in SQL, an order saved without a
            // status never appears in their results.
            val _tmpStatusExtended: StatusExtendedDbModel? = entity.statusExtended
            if (_tmpStatusExtended == null) {
                statement.bindNull(20)
                statement.bindNull(21)
                statement.bindNull(22)
                statement.bindNull(23)
                statement.bindNull(24)
                statement.bindNull(25)
            } else {
                // position is stored as an integer. It is the column that the list queries compare
                // with BETWEEN 1 AND 3 or with = 4.
                statement.bindLong(20, _tmpStatusExtended.id.toLong())
                statement.bindText(21, _tmpStatusExtended.title)
                statement.bindText(22, _tmpStatusExtended.description)
                statement.bindText(23, _tmpStatusExtended.code)
                statement.bindLong(24, _tmpStatusExtended.position.toLong())
                // If updated converts to null, index 25 gets NULL while indices 20 to 24 hold
                // values. The reader then sees that the group is not entirely NULL, builds a
                // status, and throws because it needs a non-null updated date.
                val _tmpUpdated: Long? = dateConverter.toTimestamp(_tmpStatusExtended.updated)
                if (_tmpUpdated == null) statement.bindNull(25) else statement.bindLong(25, _tmpUpdated)
            }
            // A null recipient leaves both recipient_* columns NULL. A present one binds both
            // fields as text, so at least one of the two columns is non-NULL and the reader
            // restores the recipient.
            val _tmpRecipient: RecipientDbModel? = entity.recipient
            if (_tmpRecipient == null) {
                statement.bindNull(26)
                statement.bindNull(27)
            } else {
                statement.bindText(26, _tmpRecipient.recipientName)
                statement.bindText(27, _tmpRecipient.recipientPhone)
            }
            // The delivery group spans indices 28 to 32 and includes the flattened interval. When
            // delivery is present, isContactless is always written as 0 or 1, so index 29 is never
            // NULL. For example, a delivery with a null address and a null interval is still read
            // back as a non-null delivery with isContactless set.
            val _tmpDelivery: DeliveryOrderDbModel? = entity.delivery
            if (_tmpDelivery == null) {
                statement.bindNull(28)
                statement.bindNull(29)
                statement.bindNull(30)
                statement.bindNull(31)
                statement.bindNull(32)
            } else {
                val _tmpAddress: String? = _tmpDelivery.address
                if (_tmpAddress == null) statement.bindNull(28) else statement.bindText(28, _tmpAddress)
                val _tmp_4: Int = if (_tmpDelivery.isContactless) 1 else 0
                statement.bindLong(29, _tmp_4.toLong())
                // A null interval leaves from, to and price (indices 30 to 32) NULL, and the
                // reader restores the interval as null. The enclosing delivery survives through
                // its address and isContactless columns.
                val _tmpInterval: DeliveryIntervalDbModel? = _tmpDelivery.interval
                if (_tmpInterval == null) {
                    statement.bindNull(30)
                    statement.bindNull(31)
                    statement.bindNull(32)
                } else {
                    statement.bindText(30, _tmpInterval.from)
                    statement.bindText(31, _tmpInterval.to)
                    statement.bindDouble(32, _tmpInterval.price)
                }
            }
            // When pickup is present, its id, pointId and cash flag are always bound, so the four
            // pickup columns are never all NULL and the reader restores the pickup. A null date
            // inside it is stored as NULL and read back as null on its own.
            val _tmpPickup: PickupOrderDbModel? = entity.pickup
            if (_tmpPickup == null) {
                statement.bindNull(33)
                statement.bindNull(34)
                statement.bindNull(35)
                statement.bindNull(36)
            } else {
                statement.bindLong(33, _tmpPickup.id.toLong())
                statement.bindLong(34, _tmpPickup.pointId.toLong())
                val _tmp_5: Int = if (_tmpPickup.isCashOnly) 1 else 0
                statement.bindLong(35, _tmp_5.toLong())
                val _tmpDate_1: String? = _tmpPickup.date
                if (_tmpDate_1 == null) statement.bindNull(36) else statement.bindText(36, _tmpDate_1)
            }
            // garlaVik is non-nullable, so both of its columns are always written.
            val _tmpGarlaVik: GarlaVikDbModel = entity.garlaVik
            statement.bindDouble(37, _tmpGarlaVik.earn)
            statement.bindDouble(38, _tmpGarlaVik.withdraw)
        }
    }

    /**
     * Writes one PickupPointDbModel into pick_up_point, including the order_history_id that
     * loadPickupPoints matches on when it attaches points to orders. INSERT OR REPLACE overwrites
     * a row that clashes on a unique key.
     */
    private val pickUpPointInsertAdapter = object : EntityInsertAdapter<PickupPointDbModel>() {
        // The statement has 24 columns and 24 placeholders, bound at indices 1 to 24 in the order
        // listed. A new column needs a name, a ? and a bind at the matching index.
        override fun createQuery() =
            "INSERT OR REPLACE INTO `pick_up_point` (`id`,`order_history_id`,`latitude`,`longitude`," +
                "`address`,`info`,`name`,`phone`,`timeSchedule`,`isPartner`,`cashOnly`,`timestamp`," +
                "`isOnlyForOrdersHistory`,`isOnlinePaymentAvailable`,`shelfLife`,`regionId`,`chargeServiceFee`," +
                "`metro_name`,`metro_color`,`counterparty_name`,`counterparty_inn`,`counterparty_kpp`," +
                "`counterparty_ogrn`,`counterparty_address`) " +
                "VALUES (?,?,?,?,?,?,?,?,?,?," +
                "?,?,?,?,?,?,?,?,?,?," +
                "?,?,?,?)"

        // Flattens metro into two columns and counterparty into five. A null part binds NULL into
        // each of its columns, which lets loadPickupPoints tell an absent part from a present one.
        override fun bind(statement: SQLiteStatement, entity: PickupPointDbModel) {
            statement.bindLong(1, entity.id.toLong())
            // This column is the only link from a point back to an order. loadPickupPoints selects
            // by order_history_id, so a point saved with an id that matches no order is never
            // attached to any FullOrderHistoryDbModel.
            statement.bindLong(2, entity.orderHistoryId.toLong())
            statement.bindDouble(3, entity.latitude)
            statement.bindDouble(4, entity.longitude)
            statement.bindText(5, entity.address)
            statement.bindText(6, entity.info)
            statement.bindText(7, entity.name)
            statement.bindText(8, entity.phone)
            statement.bindText(9, entity.timeSchedule)
            val _tmp: Int = if (entity.isPartner) 1 else 0
            statement.bindLong(10, _tmp.toLong())
            val _tmp_1: Int = if (entity.cashOnly) 1 else 0
            statement.bindLong(11, _tmp_1.toLong())
            // If the converter yields null, the timestamp column is left NULL. loadPickupPoints
            // then throws on that row, because it requires a non-null timestamp.
            val _tmpTimestamp: Long? = dateConverter.toTimestamp(entity.timestamp)
            if (_tmpTimestamp == null) statement.bindNull(12) else statement.bindLong(12, _tmpTimestamp)
            val _tmp_2: Int = if (entity.isOnlyForOrdersHistory) 1 else 0
            statement.bindLong(13, _tmp_2.toLong())
            val _tmp_3: Int = if (entity.isOnlinePaymentAvailable) 1 else 0
            statement.bindLong(14, _tmp_3.toLong())
            // shelfLife is widened to Long here. loadPickupPoints reads it back with getLong and
            // does not narrow it.
            statement.bindLong(15, entity.shelfLife.toLong())
            statement.bindLong(16, entity.regionId.toLong())
            statement.bindDouble(17, entity.chargeServiceFee)
            // A null metro writes NULL to both metro columns. loadPickupPoints restores null only
            // when both are NULL.
            val _tmpMetro: MetroDbModel? = entity.metro
            if (_tmpMetro == null) {
                statement.bindNull(18)
                statement.bindNull(19)
            } else {
                statement.bindText(18, _tmpMetro.name)
                statement.bindText(19, _tmpMetro.color)
            }
            // A null counterparty writes NULL to all five counterparty columns. The reader returns
            // null only when all five are NULL, and otherwise builds a counterparty from them.
            val _tmpCounterparty: CounterpartyDbModel? = entity.counterparty
            if (_tmpCounterparty == null) {
                statement.bindNull(20)
                statement.bindNull(21)
                statement.bindNull(22)
                statement.bindNull(23)
                statement.bindNull(24)
            } else {
                statement.bindText(20, _tmpCounterparty.name)
                statement.bindText(21, _tmpCounterparty.inn)
                statement.bindText(22, _tmpCounterparty.kpp)
                statement.bindText(23, _tmpCounterparty.ogrn)
                statement.bindText(24, _tmpCounterparty.address)
            }
        }
    }

    /**
     * Writes one bonus row, keyed by bonus_earn_withdraw_id and tied to an order through
     * order_history_id. loadBonusEarnWithdraws keeps only one such row per order, so several rows
     * for the same order do not all reach the result.
     */
    private val bonusEarnWithdrawInsertAdapter = object : EntityInsertAdapter<BonusEarnWithdrawDbModel>() {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `bonus_earn_withdraw` " +
                "(`bonus_earn_withdraw_id`,`order_history_id`,`earn`,`withdraw`,`canWithdraw`,`reasonNotWithdraw`) " +
                "VALUES (?,?,?,?,?,?)"

        // The columns are bound in the order they are listed: the row id, then the order link,
        // then the two amounts, the flag and the reason.
        override fun bind(statement: SQLiteStatement, entity: BonusEarnWithdrawDbModel) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindLong(2, entity.orderHistoryId.toLong())
            statement.bindDouble(3, entity.earn)
            statement.bindDouble(4, entity.withdraw)
            // canWithdraw is stored as 1 or 0 and read back as true for any non-zero value.
            val _tmp: Int = if (entity.canWithdraw) 1 else 0
            statement.bindLong(5, _tmp.toLong())
            // reasonNotWithdraw is bound as non-null text. Both readers of this table fetch it
            // with getText and no null check.
            statement.bindText(6, entity.reasonNotWithdraw)
        }
    }

    /**
     * Writes one order item per row. The key column is the text order_item_unique_str_id, while id
     * is stored as a separate integer column. REPLACE therefore overwrites whichever existing row
     * clashes on a unique key.
     */
    private val orderItemInsertAdapter = object : EntityInsertAdapter<OrderItemDbModel>() {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `order_item` " +
                "(`order_item_unique_str_id`,`order_history_id`,`id`,`name`,`amount`,`price`,`vendor`,`picture`) " +
                "VALUES (?,?,?,?,?,?,?,?)"

        // insertOrderItemsInTx hands the adapter a whole list, and this bind runs once for each
        // element against the same INSERT text, in list order.
        override fun bind(statement: SQLiteStatement, entity: OrderItemDbModel) {
            // uniqueStrId fills the first column, apart from the numeric id in the third, which
            // lets two items with the same numeric id be stored as different rows.
            statement.bindText(1, entity.uniqueStrId)
            statement.bindLong(2, entity.orderHistoryId.toLong())
            statement.bindLong(3, entity.id.toLong())
            statement.bindText(4, entity.name)
            statement.bindLong(5, entity.amount.toLong())
            statement.bindDouble(6, entity.price)
            statement.bindText(7, entity.vendor)
            statement.bindText(8, entity.picture)
        }
    }

    /**
     * Fills the map with the bonus row for each key. The keys are order ids, and the readers seed
     * every value with null. A key with no bonus row keeps its null. When several rows share one
     * order_history_id, each later row overwrites the earlier one in the map. The SELECT has no
     * ORDER BY, so the row that wins in that case is whichever SQLite returns last.
     */
    private fun loadBonusEarnWithdraws(
        connection: SQLiteConnection,
        map: LongSparseArray<BonusEarnWithdrawDbModel?>
    ) {
        // With no keys there is nothing to look up, so no statement is prepared at all.
        if (map.isEmpty()) return
        // Too many keys for one query: fetch in chunks
        if (map.size() > 999) {
            // 999 is SQLite's well-known default limit on bound parameters in one statement, and
            // each key uses one ?. With 2500 keys, for example, the helper passes the keys on in
            // smaller maps, so each nested call falls under the limit and takes the direct path
            // below. false marks the values as single models rather than lists.
            recursiveFetchLongSparseArray<BonusEarnWithdrawDbModel?>(map, false) { tmpMap ->
                loadBonusEarnWithdrawsChunk(connection, tmpMap)
            }
            // Returning here matters: without it, the direct query below would also run, with one
            // placeholder per key for every key in the full map.
            return
        }
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `bonus_earn_withdraw_id`,`order_history_id`,`earn`,`withdraw`,`canWithdraw`,`reasonNotWithdraw` FROM `bonus_earn_withdraw` WHERE `order_history_id` IN (")
        val _inputSize = map.size()
        // appendPlaceholders writes one ? per key, separated by commas. Three keys, for instance,
        // produce "IN (?,?,?)", and the loop below fills those three slots.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql = _stringBuilder.toString()
        val _stmt = connection.prepare(_sql)
        var _argIndex = 1
        // Keys are bound in the map's own order, which LongSparseArray keeps ascending. The IN
        // test does not depend on order, so only the count has to match the number of
        // placeholders.
        for (i in 0 until map.size()) {
            val _item = map.keyAt(i)
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
        }
        try {
            // getColumnIndex returns -1 when the name is missing from the result. In that case the
            // method returns with every value still null, and the finally block still closes the
            // statement.
            val _itemKeyIndex = getColumnIndex(_stmt, "order_history_id")
            if (_itemKeyIndex == -1) return
            // These fixed positions follow the column order written into the SELECT above.
            // Reordering that SELECT without changing these numbers would read values from the
            // wrong columns.
            val _cursorIndexOfBonusEarnWithdrawId = 0
            val _cursorIndexOfOrderHistoryId = 1
            val _cursorIndexOfEarn = 2
            val _cursorIndexOfWithdraw = 3
            val _cursorIndexOfCanWithdraw = 4
            val _cursorIndexOfReasonNotWithdraw = 5
            while (_stmt.step()) {
                // The link column is read for every row and is used to find the map entry that the
                // row belongs to.
                val _key = _stmt.getLong(_itemKeyIndex)
                // Only keys the caller put into the map are filled. A returned row for any other
                // key is skipped instead of being added as a new entry.
                if (map.containsKey(_key)) {
                    // The stored integer columns are narrowed to Int, and canWithdraw turns true
                    // for any non-zero value.
                    val _item_1: BonusEarnWithdrawDbModel = BonusEarnWithdrawDbModel(
                        id = _stmt.getLong(_cursorIndexOfBonusEarnWithdrawId).toInt(),
                        orderHistoryId = _stmt.getLong(_cursorIndexOfOrderHistoryId).toInt(),
                        earn = _stmt.getDouble(_cursorIndexOfEarn),
                        withdraw = _stmt.getDouble(_cursorIndexOfWithdraw),
                        canWithdraw = _stmt.getLong(_cursorIndexOfCanWithdraw).toInt() != 0,
                        reasonNotWithdraw = _stmt.getText(_cursorIndexOfReasonNotWithdraw)
                    )
                    // This replaces the null placeholder, or an earlier row for the same order,
                    // with the model built from the current row.
                    map.put(_key, _item_1)
                }
            }
        } finally {
            // The statement is closed whether the loop ends normally, returns early on a missing
            // column, or throws.
            _stmt.close()
        }
    }

    /**
     * Serves only as the per-chunk callback for the batching helper. It re-enters
     * loadBonusEarnWithdraws with a map of at most 999 keys, which then takes the direct query
     * path.
     */
    private fun loadBonusEarnWithdrawsChunk(connection: SQLiteConnection, tmpMap: LongSparseArray<BonusEarnWithdrawDbModel?>) {
        loadBonusEarnWithdraws(connection, tmpMap)
    }

    /**
     * Appends order items to the list stored under each order id. Unlike the bonus and pick-up
     * loaders, every matching row is kept, so an order with five item rows ends up with five
     * entries in its list. Items are added in the order SQLite returns them, and the SELECT has no
     * ORDER BY.
     */
    private fun loadOrderItems(
        connection: SQLiteConnection,
        map: LongSparseArray<ArrayList<OrderItemDbModel>>
    ) {
        // An empty map prepares no statement and leaves every caller's list untouched.
        if (map.isEmpty()) return
        // Too many keys for one query: fetch in chunks
        if (map.size() > 999) {
            // true marks the values as lists. The rows of each chunk are appended to the ArrayList
            // objects that the readers created during their first pass.
            recursiveFetchLongSparseArray<ArrayList<OrderItemDbModel>>(map, true) { tmpMap ->
                loadOrderItemsChunk(connection, tmpMap)
            }
            // Returning here stops the full-size IN query below from running as well.
            return
        }
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `order_item_unique_str_id`,`order_history_id`,`id`,`name`,`amount`,`price`,`vendor`,`picture` FROM `order_item` WHERE `order_history_id` IN (")
        val _inputSize = map.size()
        // One ? is written per order id, matching the bind loop that follows.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql = _stringBuilder.toString()
        val _stmt = connection.prepare(_sql)
        var _argIndex = 1
        // Bind positions run from 1 up to the key count, in ascending key order.
        for (i in 0 until map.size()) {
            val _item = map.keyAt(i)
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
        }
        try {
            // A missing order_history_id column leaves every list empty and returns early, with
            // the statement still closed in the finally block.
            val _itemKeyIndex = getColumnIndex(_stmt, "order_history_id")
            if (_itemKeyIndex == -1) return
            // These eight positions mirror the SELECT column order above and must change together
            // with it.
            val _cursorIndexOfUniqueStrId = 0
            val _cursorIndexOfOrderHistoryId = 1
            val _cursorIndexOfId = 2
            val _cursorIndexOfName = 3
            val _cursorIndexOfAmount = 4
            val _cursorIndexOfPrice = 5
            val _cursorIndexOfVendor = 6
            val _cursorIndexOfPicture = 7
            while (_stmt.step()) {
                val _key = _stmt.getLong(_itemKeyIndex)
                // get returns the list that belongs to a requested order, or null for a key the
                // caller never asked for. Only the first case adds an item.
                val _tmpItemCollection = map.get(_key)
                if (_tmpItemCollection != null) {
                    // amount and id are narrowed from Long to Int, while price stays a Double.
                    val _item_1: OrderItemDbModel = OrderItemDbModel(
                        uniqueStrId = _stmt.getText(_cursorIndexOfUniqueStrId),
                        orderHistoryId = _stmt.getLong(_cursorIndexOfOrderHistoryId).toInt(),
                        id = _stmt.getLong(_cursorIndexOfId).toInt(),
                        name = _stmt.getText(_cursorIndexOfName),
                        amount = _stmt.getLong(_cursorIndexOfAmount).toInt(),
                        price = _stmt.getDouble(_cursorIndexOfPrice),
                        vendor = _stmt.getText(_cursorIndexOfVendor),
                        picture = _stmt.getText(_cursorIndexOfPicture),
                    )
                    // The list was created by the reader, so appending to it here is how the items
                    // reach the model that the reader's second pass builds.
                    _tmpItemCollection.add(_item_1)
                }
            }
        } finally {
            // The statement is closed on every exit path.
            _stmt.close()
        }
    }

    /**
     * Serves as the per-chunk callback for the batching helper and re-enters loadOrderItems with a
     * map small enough for one query.
     */
    private fun loadOrderItemsChunk(connection: SQLiteConnection, tmpMap: LongSparseArray<ArrayList<OrderItemDbModel>>) {
        loadOrderItems(connection, tmpMap)
    }

    /**
     * Fills each requested order id with its pick-up point. Like the bonus loader, it keeps at
     * most one point per order, and a later row for the same order replaces the earlier one.
     * Orders without a point keep the null that the readers seeded.
     */
    private fun loadPickupPoints(
        connection: SQLiteConnection,
        map: LongSparseArray<PickupPointDbModel?>
    ) {
        // No keys means no statement is prepared.
        if (map.isEmpty()) return
        // Too many keys for one query: fetch in chunks
        if (map.size() > 999) {
            // false marks the values as single points, not lists. Each chunk stays within the
            // 999-parameter limit.
            recursiveFetchLongSparseArray<PickupPointDbModel?>(map, false) { tmpMap ->
                loadPickupPointsChunk(connection, tmpMap)
            }
            // Returning here skips the single large query below.
            return
        }
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `id`,`order_history_id`,`latitude`,`longitude`,`address`,`info`,`name`,`phone`,`timeSchedule`,`isPartner`,`cashOnly`,`timestamp`,`isOnlyForOrdersHistory`,`isOnlinePaymentAvailable`,`shelfLife`,`regionId`,`chargeServiceFee`,`metro_name`,`metro_color`,`counterparty_name`,`counterparty_inn`,`counterparty_kpp`,`counterparty_ogrn`,`counterparty_address` FROM `pick_up_point` WHERE `order_history_id` IN (")
        val _inputSize = map.size()
        // Each key gets one placeholder in the IN list.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql = _stringBuilder.toString()
        val _stmt = connection.prepare(_sql)
        var _argIndex = 1
        // Keys are bound from position 1 upward in the map's ascending key order.
        for (i in 0 until map.size()) {
            val _item = map.keyAt(i)
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
        }
        try {
            // If the result has no order_history_id column, no point is filled and the method
            // returns early.
            val _itemKeyIndex = getColumnIndex(_stmt, "order_history_id")
            if (_itemKeyIndex == -1) return
            // These 24 positions follow the SELECT column order above exactly, and the camel-case
            // columns here match the names that pickUpPointInsertAdapter writes.
            val _cursorIndexOfId = 0
            val _cursorIndexOfOrderHistoryId = 1
            val _cursorIndexOfLatitude = 2
            val _cursorIndexOfLongitude = 3
            val _cursorIndexOfAddress = 4
            val _cursorIndexOfInfo = 5
            val _cursorIndexOfName = 6
            val _cursorIndexOfPhone = 7
            val _cursorIndexOfTimeSchedule = 8
            val _cursorIndexOfIsPartner = 9
            val _cursorIndexOfIsCashOnly = 10
            val _cursorIndexOfTimestamp = 11
            val _cursorIndexOfIsOnlyForOrdersHistory = 12
            val _cursorIndexOfIsOnlinePaymentAvailable = 13
            val _cursorIndexOfShelfLife = 14
            val _cursorIndexOfRegionId = 15
            val _cursorIndexOfChargeServiceFee = 16
            val _cursorIndexOfMetroName = 17
            val _cursorIndexOfMetroColor = 18
            val _cursorIndexOfCounterpartyName = 19
            val _cursorIndexOfCounterpartyInn = 20
            val _cursorIndexOfCounterpartyKpp = 21
            val _cursorIndexOfCounterpartyOgrn = 22
            val _cursorIndexOfCounterpartyAddress = 23
            while (_stmt.step()) {
                // The order id taken from the current row selects the map slot that the row fills.
                val _key = _stmt.getLong(_itemKeyIndex)
                // A row whose order was not requested is ignored.
                if (map.containsKey(_key)) {
                    // The point's timestamp is required: a NULL column, or a converter result of
                    // null, makes error() throw IllegalStateException. The exception abandons the
                    // whole read, after the finally block closes the statement.
                    val _tmpTimestamp: Date
                    val _tmp: Long?
                    if (_stmt.isNull(_cursorIndexOfTimestamp)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(_cursorIndexOfTimestamp)
                    }
                    _tmpTimestamp = dateConverter.toDate(_tmp) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                    // metro is null only when both of its columns are NULL; any other combination
                    // builds a MetroDbModel from them.
                    val _tmpMetro: MetroDbModel?
                    if (_stmt.isNull(_cursorIndexOfMetroName) && _stmt.isNull(_cursorIndexOfMetroColor)) {
                        _tmpMetro = null
                    } else {
                        _tmpMetro = MetroDbModel(
                            name = _stmt.getText(_cursorIndexOfMetroName),
                            color = _stmt.getText(_cursorIndexOfMetroColor),
                        )
                    }
                    // counterparty is null only when all five of its columns are NULL.
                    val _tmpCounterparty: CounterpartyDbModel?
                    if (_stmt.isNull(_cursorIndexOfCounterpartyName) && _stmt.isNull(_cursorIndexOfCounterpartyInn) && _stmt.isNull(_cursorIndexOfCounterpartyKpp) && _stmt.isNull(_cursorIndexOfCounterpartyOgrn) && _stmt.isNull(_cursorIndexOfCounterpartyAddress)) {
                        _tmpCounterparty = null
                    } else {
                        _tmpCounterparty = CounterpartyDbModel(
                            name = _stmt.getText(_cursorIndexOfCounterpartyName),
                            inn = _stmt.getText(_cursorIndexOfCounterpartyInn),
                            kpp = _stmt.getText(_cursorIndexOfCounterpartyKpp),
                            ogrn = _stmt.getText(_cursorIndexOfCounterpartyOgrn),
                            address = _stmt.getText(_cursorIndexOfCounterpartyAddress),
                        )
                    }
                    // shelfLife is kept as the Long from getLong, while the id columns and
                    // regionId are narrowed to Int.
                    val _item_1: PickupPointDbModel = PickupPointDbModel(
                        id = _stmt.getLong(_cursorIndexOfId).toInt(),
                        orderHistoryId = _stmt.getLong(_cursorIndexOfOrderHistoryId).toInt(),
                        latitude = _stmt.getDouble(_cursorIndexOfLatitude),
                        longitude = _stmt.getDouble(_cursorIndexOfLongitude),
                        address = _stmt.getText(_cursorIndexOfAddress),
                        info = _stmt.getText(_cursorIndexOfInfo),
                        name = _stmt.getText(_cursorIndexOfName),
                        phone = _stmt.getText(_cursorIndexOfPhone),
                        timeSchedule = _stmt.getText(_cursorIndexOfTimeSchedule),
                        isPartner = _stmt.getLong(_cursorIndexOfIsPartner).toInt() != 0,
                        cashOnly = _stmt.getLong(_cursorIndexOfIsCashOnly).toInt() != 0,
                        metro = _tmpMetro,
                        timestamp = _tmpTimestamp,
                        isOnlyForOrdersHistory = _stmt.getLong(_cursorIndexOfIsOnlyForOrdersHistory).toInt() != 0,
                        isOnlinePaymentAvailable = _stmt.getLong(_cursorIndexOfIsOnlinePaymentAvailable).toInt() != 0,
                        shelfLife = _stmt.getLong(_cursorIndexOfShelfLife),
                        regionId = _stmt.getLong(_cursorIndexOfRegionId).toInt(),
                        chargeServiceFee = _stmt.getDouble(_cursorIndexOfChargeServiceFee),
                        counterparty = _tmpCounterparty,
                    )
                    // Replaces the placeholder for this order with the point just read.
                    map.put(_key, _item_1)
                }
            }
        } finally {
            // The statement is closed on every exit path.
            _stmt.close()
        }
    }

    private fun loadPickupPointsChunk(connection: SQLiteConnection, tmpMap: LongSparseArray<PickupPointDbModel?>) {
        loadPickupPoints(connection, tmpMap)
    }

    /**
     * Runs one statement that takes no parameters and returns no rows. deleteAllOrders uses it for
     * its DELETE.
     */
    private fun executeStatement(sql: String, connection: SQLiteConnection) {
        val _stmt = connection.prepare(sql)
        try {
            // A single step is enough for a DELETE: SQLite performs the whole change in that step,
            // and the result is not checked.
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Returns the first row of the query as a full order, or null if the query returns no row. The
     * query is stepped twice. The first pass visits every row to collect order ids, so that the
     * child tables can be queried in batches. The second pass reads only the first row back into
     * the result.
     */
    private fun readLatestActiveOrder(sql: String, connection: SQLiteConnection): FullOrderHistoryDbModel? {
        val _stmt = connection.prepare(sql)
        try {
            // getColumnIndexOrThrow fails at once if a name is missing from SELECT *. This differs
            // from the loaders, which quietly skip their work when a column is absent.
            val _cursorIndexOfId = getColumnIndexOrThrow(_stmt, "id")
            val _cursorIndexOfPrice = getColumnIndexOrThrow(_stmt, "price")
            val _cursorIndexOfDeliveryPrice = getColumnIndexOrThrow(_stmt, "deliveryPrice")
            val _cursorIndexOfDate = getColumnIndexOrThrow(_stmt, "date")
            val _cursorIndexOfStatusUpdated = getColumnIndexOrThrow(_stmt, "statusUpdated")
            val _cursorIndexOfSource = getColumnIndexOrThrow(_stmt, "source")
            val _cursorIndexOfDeliveryType = getColumnIndexOrThrow(_stmt, "deliveryType")
            val _cursorIndexOfDiscount = getColumnIndexOrThrow(_stmt, "discount")
            val _cursorIndexOfBonusPoint = getColumnIndexOrThrow(_stmt, "bonusPoint")
            val _cursorIndexOfUserName = getColumnIndexOrThrow(_stmt, "userName")
            val _cursorIndexOfIsRefund = getColumnIndexOrThrow(_stmt, "isRefund")
            val _cursorIndexOfPaymentType = getColumnIndexOrThrow(_stmt, "paymentType")
            val _cursorIndexOfPaidSum = getColumnIndexOrThrow(_stmt, "paidSum")
            val _cursorIndexOfTimestamp = getColumnIndexOrThrow(_stmt, "timestamp")
            val _cursorIndexOfIsEvaluated = getColumnIndexOrThrow(_stmt, "isEvaluated")
            val _cursorIndexOfEvaluationRefusedOnMainScreen = getColumnIndexOrThrow(_stmt, "evaluationRefusedOnMainScreen")
            val _cursorIndexOfIsOnlinePaymentOnly = getColumnIndexOrThrow(_stmt, "isOnlinePaymentOnly")
            val _cursorIndexOfMarkFeedback = getColumnIndexOrThrow(_stmt, "markFeedback")
            val _cursorIndexOfCodeGetOrder = getColumnIndexOrThrow(_stmt, "codeGetOrder")
            val _cursorIndexOfStatusExtendedId = getColumnIndexOrThrow(_stmt, "status_extended_id")
            val _cursorIndexOfStatusExtendedTitle = getColumnIndexOrThrow(_stmt, "status_extended_title")
            val _cursorIndexOfStatusExtendedDescription = getColumnIndexOrThrow(_stmt, "status_extended_description")
            val _cursorIndexOfStatusExtendedCode = getColumnIndexOrThrow(_stmt, "status_extended_code")
            val _cursorIndexOfStatusExtendedPosition = getColumnIndexOrThrow(_stmt, "status_extended_position")
            val _cursorIndexOfStatusExtendedUpdated = getColumnIndexOrThrow(_stmt, "status_extended_updated")
            val _cursorIndexOfRecipientRecipientName = getColumnIndexOrThrow(_stmt, "recipient_recipientName")
            val _cursorIndexOfRecipientRecipientPhone = getColumnIndexOrThrow(_stmt, "recipient_recipientPhone")
            val _cursorIndexOfDeliveryAddress = getColumnIndexOrThrow(_stmt, "delivery_order_address")
            val _cursorIndexOfDeliveryIsContactless = getColumnIndexOrThrow(_stmt, "delivery_order_isContactless")
            val _cursorIndexOfDeliveryFrom = getColumnIndexOrThrow(_stmt, "delivery_order_from")
            val _cursorIndexOfDeliveryTo = getColumnIndexOrThrow(_stmt, "delivery_order_to")
            val _cursorIndexOfDeliveryPrice_1 = getColumnIndexOrThrow(_stmt, "delivery_order_price")
            val _cursorIndexOfPickupId = getColumnIndexOrThrow(_stmt, "pickup_order_id")
            val _cursorIndexOfPickupPointId = getColumnIndexOrThrow(_stmt, "pickup_order_pointId")
            val _cursorIndexOfPickupIsCashOnly = getColumnIndexOrThrow(_stmt, "pickup_order_cashOnly")
            val _cursorIndexOfPickupDate = getColumnIndexOrThrow(_stmt, "pickup_order_date")
            val _cursorIndexOfGarlavikEarn = getColumnIndexOrThrow(_stmt, "garlavik_earn")
            val _cursorIndexOfGarlavikWithdraw = getColumnIndexOrThrow(_stmt, "garlavik_withdraw")
            // The three maps are keyed by order id. The item map holds a list for every id, while
            // the bonus and pick-up maps hold one nullable model for every id.
            val _collectionOrderItemDbModel = LongSparseArray<ArrayList<OrderItemDbModel>>()
            val _collectionBonusEarnWithdrawDbModel = LongSparseArray<BonusEarnWithdrawDbModel?>()
            val _collectionPickUpPointDbModel = LongSparseArray<PickupPointDbModel?>()
            // First pass: each row contributes only its id, and no model is built yet.
            while (_stmt.step()) {
                val _key = _stmt.getLong(_cursorIndexOfId)
                // The containsKey check keeps an existing list when an id appears twice, so items
                // are never split across two lists.
                if (!_collectionOrderItemDbModel.containsKey(_key)) {
                    _collectionOrderItemDbModel.put(_key, ArrayList())
                }
                // The null values mark which ids the loaders must look up. A key that is still
                // null after loading means the order has no such row.
                _collectionBonusEarnWithdrawDbModel.put(_stmt.getLong(_cursorIndexOfId), null)
                _collectionPickUpPointDbModel.put(_stmt.getLong(_cursorIndexOfId), null)
            }
            // reset moves the statement back before its first row, so the next step reads the same
            // result from the beginning.
            _stmt.reset()
            // The child rows have to be loaded before the second pass, because that pass reads
            // each order's items, bonus and point straight out of the maps.
            loadOrderItems(connection, _collectionOrderItemDbModel)
            loadBonusEarnWithdraws(connection, _collectionBonusEarnWithdrawDbModel)
            loadPickupPoints(connection, _collectionPickUpPointDbModel)
            val _result: FullOrderHistoryDbModel?
            if (_stmt.step()) {
                val _tmpId: Int
                // The stored id is narrowed back to the Int it was written from.
                _tmpId = _stmt.getLong(_cursorIndexOfId).toInt()
                val _tmpPrice: Double
                _tmpPrice = _stmt.getDouble(_cursorIndexOfPrice)
                val _tmpDeliveryPrice: Double
                _tmpDeliveryPrice = _stmt.getDouble(_cursorIndexOfDeliveryPrice)
                val _tmpDate: Date
                val _tmp: Long?
                if (_stmt.isNull(_cursorIndexOfDate)) {
                    _tmp = null
                } else {
                    _tmp = _stmt.getLong(_cursorIndexOfDate)
                }
                // date is required: a NULL column, or a null converter result, makes error() throw
                // IllegalStateException.
                _tmpDate = dateConverter.toDate(_tmp) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                val _tmpStatusUpdated: Date?
                val _tmp_1: Long?
                if (_stmt.isNull(_cursorIndexOfStatusUpdated)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _stmt.getLong(_cursorIndexOfStatusUpdated)
                }
                // statusUpdated may be null, and a NULL column simply gives a null Date.
                _tmpStatusUpdated = dateConverter.toDate(_tmp_1)
                val _tmpSource: String
                _tmpSource = _stmt.getText(_cursorIndexOfSource)
                val _tmpDeliveryType: String
                _tmpDeliveryType = _stmt.getText(_cursorIndexOfDeliveryType)
                val _tmpDiscount: Double
                _tmpDiscount = _stmt.getDouble(_cursorIndexOfDiscount)
                val _tmpBonusPoint: Int
                // bonusPoint is narrowed from Long to Int.
                _tmpBonusPoint = _stmt.getLong(_cursorIndexOfBonusPoint).toInt()
                val _tmpUserName: String?
                if (_stmt.isNull(_cursorIndexOfUserName)) {
                    _tmpUserName = null
                } else {
                    _tmpUserName = _stmt.getText(_cursorIndexOfUserName)
                }
                val _tmpIsRefund: Boolean
                // Any non-zero stored value reads as true.
                _tmpIsRefund = _stmt.getLong(_cursorIndexOfIsRefund).toInt() != 0
                val _tmpPaymentType: String
                _tmpPaymentType = _stmt.getText(_cursorIndexOfPaymentType)
                val _tmpPaidSum: Double
                _tmpPaidSum = _stmt.getDouble(_cursorIndexOfPaidSum)
                val _tmpTimestamp: Date
                val _tmp_2: Long?
                if (_stmt.isNull(_cursorIndexOfTimestamp)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _stmt.getLong(_cursorIndexOfTimestamp)
                }
                // timestamp is required in the same way as date.
                _tmpTimestamp = dateConverter.toDate(_tmp_2) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                val _tmpIsEvaluated: Boolean
                _tmpIsEvaluated = _stmt.getLong(_cursorIndexOfIsEvaluated).toInt() != 0
                val _tmpEvaluationRefusedOnMainScreen: Boolean
                _tmpEvaluationRefusedOnMainScreen = _stmt.getLong(_cursorIndexOfEvaluationRefusedOnMainScreen).toInt() != 0
                val _tmpIsOnlinePaymentOnly: Boolean
                _tmpIsOnlinePaymentOnly = _stmt.getLong(_cursorIndexOfIsOnlinePaymentOnly).toInt() != 0
                // markFeedback returns null for NULL, keeping NULL distinct from a stored 0.
                val _tmpMarkFeedback: Int?
                if (_stmt.isNull(_cursorIndexOfMarkFeedback)) {
                    _tmpMarkFeedback = null
                } else {
                    _tmpMarkFeedback = _stmt.getLong(_cursorIndexOfMarkFeedback).toInt()
                }
                val _tmpCodeGetOrder: String?
                if (_stmt.isNull(_cursorIndexOfCodeGetOrder)) {
                    _tmpCodeGetOrder = null
                } else {
                    _tmpCodeGetOrder = _stmt.getText(_cursorIndexOfCodeGetOrder)
                }
                // The status is null only when all six status_extended_* columns are NULL. If even
                // one of them is set, a StatusExtendedDbModel is built.
                val _tmpStatusExtended: StatusExtendedDbModel?
                if (_stmt.isNull(_cursorIndexOfStatusExtendedId) && _stmt.isNull(_cursorIndexOfStatusExtendedTitle) && _stmt.isNull(
                        _cursorIndexOfStatusExtendedDescription
                    ) && _stmt.isNull(_cursorIndexOfStatusExtendedCode) && _stmt.isNull(_cursorIndexOfStatusExtendedPosition) && _stmt.isNull(
                        _cursorIndexOfStatusExtendedUpdated
                    )
                ) {
                    _tmpStatusExtended = null
                } else {
                    val _tmpUpdated: Date
                    val _tmp_3: Long?
                    if (_stmt.isNull(_cursorIndexOfStatusExtendedUpdated)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _stmt.getLong(_cursorIndexOfStatusExtendedUpdated)
                    }
                    // Once a status is being built, its updated date must be present. A NULL
                    // status_extended_updated at this point throws.
                    _tmpUpdated = dateConverter.toDate(_tmp_3) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                    _tmpStatusExtended = StatusExtendedDbModel(
                        id = _stmt.getLong(_cursorIndexOfStatusExtendedId).toInt(),
                        title = _stmt.getText(_cursorIndexOfStatusExtendedTitle),
                        description = _stmt.getText(_cursorIndexOfStatusExtendedDescription),
                        code = _stmt.getText(_cursorIndexOfStatusExtendedCode),
                        position = _stmt.getLong(_cursorIndexOfStatusExtendedPosition).toInt(),
                        updated = _tmpUpdated,
                    )
                }
                // The recipient is null only when both of its columns are NULL.
                val _tmpRecipient: RecipientDbModel?
                if (_stmt.isNull(_cursorIndexOfRecipientRecipientName) && _stmt.isNull(_cursorIndexOfRecipientRecipientPhone)) {
                    _tmpRecipient = null
                } else {
                    _tmpRecipient = RecipientDbModel(
                        recipientName = _stmt.getText(_cursorIndexOfRecipientRecipientName),
                        recipientPhone = _stmt.getText(_cursorIndexOfRecipientRecipientPhone),
                    )
                }
                // The delivery test also covers the three interval columns. Because isContactless
                // is written as 0 or 1 for every stored delivery, a delivery that was present when
                // saved always passes this test and is rebuilt.
                val _tmpDelivery: DeliveryOrderDbModel?
                if (_stmt.isNull(_cursorIndexOfDeliveryAddress) && _stmt.isNull(_cursorIndexOfDeliveryIsContactless) && _stmt.isNull(
                        _cursorIndexOfDeliveryFrom
                    ) && _stmt.isNull(_cursorIndexOfDeliveryTo) && _stmt.isNull(_cursorIndexOfDeliveryPrice_1)
                ) {
                    _tmpDelivery = null
                } else {
                    val _tmpAddress: String?
                    if (_stmt.isNull(_cursorIndexOfDeliveryAddress)) {
                        _tmpAddress = null
                    } else {
                        _tmpAddress = _stmt.getText(_cursorIndexOfDeliveryAddress)
                    }
                    val _tmpIsContactless: Boolean
                    // isContactless is read even when only other delivery columns are set. A NULL
                    // here reads as 0, which gives false.
                    _tmpIsContactless = _stmt.getLong(_cursorIndexOfDeliveryIsContactless).toInt() != 0
                    // The interval is null only when from, to and price are all NULL, independent
                    // of address and isContactless.
                    val _tmpInterval: DeliveryIntervalDbModel?
                    if (_stmt.isNull(_cursorIndexOfDeliveryFrom) && _stmt.isNull(_cursorIndexOfDeliveryTo) && _stmt.isNull(
                            _cursorIndexOfDeliveryPrice_1
                        )
                    ) {
                        _tmpInterval = null
                    } else {
                        _tmpInterval = DeliveryIntervalDbModel(
                            from = _stmt.getText(_cursorIndexOfDeliveryFrom),
                            to = _stmt.getText(_cursorIndexOfDeliveryTo),
                            price = _stmt.getDouble(_cursorIndexOfDeliveryPrice_1),
                        )
                    }
                    _tmpDelivery = DeliveryOrderDbModel(
                        address = _tmpAddress,
                        interval = _tmpInterval,
                        isContactless = _tmpIsContactless,
                    )
                }
                // The pickup is null only when all four of its columns are NULL. A present pickup
                // always has its id and pointId set, so it is rebuilt.
                val _tmpPickup: PickupOrderDbModel?
                if (_stmt.isNull(_cursorIndexOfPickupId) && _stmt.isNull(_cursorIndexOfPickupPointId) && _stmt.isNull(
                        _cursorIndexOfPickupIsCashOnly
                    ) && _stmt.isNull(_cursorIndexOfPickupDate)
                ) {
                    _tmpPickup = null
                } else {
                    val _tmpDate_1: String?
                    if (_stmt.isNull(_cursorIndexOfPickupDate)) {
                        _tmpDate_1 = null
                    } else {
                        _tmpDate_1 = _stmt.getText(_cursorIndexOfPickupDate)
                    }
                    _tmpPickup = PickupOrderDbModel(
                        id = _stmt.getLong(_cursorIndexOfPickupId).toInt(),
                        pointId = _stmt.getLong(_cursorIndexOfPickupPointId).toInt(),
                        isCashOnly = _stmt.getLong(_cursorIndexOfPickupIsCashOnly).toInt() != 0,
                        date = _tmpDate_1,
                    )
                }
                val _tmpGarlaVik: GarlaVikDbModel
                // garlaVik is always restored, because its columns are always written.
                _tmpGarlaVik = GarlaVikDbModel(earn = _stmt.getDouble(_cursorIndexOfGarlavikEarn), withdraw = _stmt.getDouble(_cursorIndexOfGarlavikWithdraw))
                val _tmpItem: OrderHistoryDbModel
                // The arguments are positional and follow the constructor's parameter order (id,
                // statusExtended, price, deliveryPrice, date...), not the table's column order.
                // Two neighbouring parameters of the same type could swap places without a compile
                // error.
                _tmpItem = OrderHistoryDbModel(_tmpId, _tmpStatusExtended, _tmpPrice, _tmpDeliveryPrice, _tmpDate, _tmpStatusUpdated, _tmpSource, _tmpDeliveryType, _tmpDiscount, _tmpBonusPoint, _tmpUserName, _tmpIsRefund, _tmpRecipient, _tmpDelivery, _tmpPickup, _tmpPaymentType, _tmpPaidSum, _tmpGarlaVik, _tmpTimestamp, _tmpIsEvaluated, _tmpEvaluationRefusedOnMainScreen, _tmpIsOnlinePaymentOnly, _tmpMarkFeedback, _tmpCodeGetOrder)
                val _tmpOrderItemList: ArrayList<OrderItemDbModel>
                val _tmpKey: Long
                _tmpKey = _stmt.getLong(_cursorIndexOfId)
                // The first pass put a list under every id, so the entry for this id exists. It
                // holds an empty list when the order has no item rows. checkNotNull throws
                // IllegalStateException if the entry is ever missing.
                _tmpOrderItemList = checkNotNull(_collectionOrderItemDbModel.get(_tmpKey))
                val _tmpBonusEarnWithdrawPoints: BonusEarnWithdrawDbModel?
                val _tmpKey_1: Long
                _tmpKey_1 = _stmt.getLong(_cursorIndexOfId)
                // This is null when the order has no bonus row, because the placeholder was never
                // replaced.
                _tmpBonusEarnWithdrawPoints = _collectionBonusEarnWithdrawDbModel.get(_tmpKey_1)
                val _tmpPickupPoint: PickupPointDbModel?
                val _tmpKey_2: Long
                _tmpKey_2 = _stmt.getLong(_cursorIndexOfId)
                // This is null when no pick-up point row names this order.
                _tmpPickupPoint = _collectionPickUpPointDbModel.get(_tmpKey_2)
                // The order row is combined with its items, its bonus and its point into the
                // single value that the method returns.
                _result = FullOrderHistoryDbModel(_tmpItem, _tmpOrderItemList, _tmpBonusEarnWithdrawPoints, _tmpPickupPoint)
            } else {
                _result = null
            }
            return _result
        } finally {
            // The statement is closed on every exit path, including a throw from error() or
            // checkNotNull.
            _stmt.close()
        }
    }

    /**
     * Returns one full order for every row the query yields, in the query's own order. With rows
     * for orders 7, 5 and 9, for example, each map gets three keys. Each child table is then
     * queried once with three placeholders, and the list comes back ordered 7, 5, 9.
     */
    private fun readActiveOrders(sql: String, connection: SQLiteConnection): List<FullOrderHistoryDbModel> {
        val _stmt = connection.prepare(sql)
        try {
            val _cursorIndexOfId = getColumnIndexOrThrow(_stmt, "id")
            val _cursorIndexOfPrice = getColumnIndexOrThrow(_stmt, "price")
            val _cursorIndexOfDeliveryPrice = getColumnIndexOrThrow(_stmt, "deliveryPrice")
            val _cursorIndexOfDate = getColumnIndexOrThrow(_stmt, "date")
            val _cursorIndexOfStatusUpdated = getColumnIndexOrThrow(_stmt, "statusUpdated")
            val _cursorIndexOfSource = getColumnIndexOrThrow(_stmt, "source")
            val _cursorIndexOfDeliveryType = getColumnIndexOrThrow(_stmt, "deliveryType")
            val _cursorIndexOfDiscount = getColumnIndexOrThrow(_stmt, "discount")
            val _cursorIndexOfBonusPoint = getColumnIndexOrThrow(_stmt, "bonusPoint")
            val _cursorIndexOfUserName = getColumnIndexOrThrow(_stmt, "userName")
            val _cursorIndexOfIsRefund = getColumnIndexOrThrow(_stmt, "isRefund")
            val _cursorIndexOfPaymentType = getColumnIndexOrThrow(_stmt, "paymentType")
            val _cursorIndexOfPaidSum = getColumnIndexOrThrow(_stmt, "paidSum")
            val _cursorIndexOfTimestamp = getColumnIndexOrThrow(_stmt, "timestamp")
            val _cursorIndexOfIsEvaluated = getColumnIndexOrThrow(_stmt, "isEvaluated")
            val _cursorIndexOfEvaluationRefusedOnMainScreen = getColumnIndexOrThrow(_stmt, "evaluationRefusedOnMainScreen")
            val _cursorIndexOfIsOnlinePaymentOnly = getColumnIndexOrThrow(_stmt, "isOnlinePaymentOnly")
            val _cursorIndexOfMarkFeedback = getColumnIndexOrThrow(_stmt, "markFeedback")
            val _cursorIndexOfCodeGetOrder = getColumnIndexOrThrow(_stmt, "codeGetOrder")
            val _cursorIndexOfStatusExtendedId = getColumnIndexOrThrow(_stmt, "status_extended_id")
            val _cursorIndexOfStatusExtendedTitle = getColumnIndexOrThrow(_stmt, "status_extended_title")
            val _cursorIndexOfStatusExtendedDescription = getColumnIndexOrThrow(_stmt, "status_extended_description")
            val _cursorIndexOfStatusExtendedCode = getColumnIndexOrThrow(_stmt, "status_extended_code")
            val _cursorIndexOfStatusExtendedPosition = getColumnIndexOrThrow(_stmt, "status_extended_position")
            val _cursorIndexOfStatusExtendedUpdated = getColumnIndexOrThrow(_stmt, "status_extended_updated")
            val _cursorIndexOfRecipientRecipientName = getColumnIndexOrThrow(_stmt, "recipient_recipientName")
            val _cursorIndexOfRecipientRecipientPhone = getColumnIndexOrThrow(_stmt, "recipient_recipientPhone")
            val _cursorIndexOfDeliveryAddress = getColumnIndexOrThrow(_stmt, "delivery_order_address")
            val _cursorIndexOfDeliveryIsContactless = getColumnIndexOrThrow(_stmt, "delivery_order_isContactless")
            val _cursorIndexOfDeliveryFrom = getColumnIndexOrThrow(_stmt, "delivery_order_from")
            val _cursorIndexOfDeliveryTo = getColumnIndexOrThrow(_stmt, "delivery_order_to")
            val _cursorIndexOfDeliveryPrice_1 = getColumnIndexOrThrow(_stmt, "delivery_order_price")
            val _cursorIndexOfPickupId = getColumnIndexOrThrow(_stmt, "pickup_order_id")
            val _cursorIndexOfPickupPointId = getColumnIndexOrThrow(_stmt, "pickup_order_pointId")
            val _cursorIndexOfPickupIsCashOnly = getColumnIndexOrThrow(_stmt, "pickup_order_cashOnly")
            val _cursorIndexOfPickupDate = getColumnIndexOrThrow(_stmt, "pickup_order_date")
            val _cursorIndexOfGarlavikEarn = getColumnIndexOrThrow(_stmt, "garlavik_earn")
            val _cursorIndexOfGarlavikWithdraw = getColumnIndexOrThrow(_stmt, "garlavik_withdraw")
            val _collectionOrderItemDbModel = LongSparseArray<ArrayList<OrderItemDbModel>>()
            val _collectionBonusEarnWithdrawDbModel = LongSparseArray<BonusEarnWithdrawDbModel?>()
            val _collectionPickUpPointDbModel = LongSparseArray<PickupPointDbModel?>()
            // First pass over every matching row, collecting ids only.
            while (_stmt.step()) {
                val _key = _stmt.getLong(_cursorIndexOfId)
                if (!_collectionOrderItemDbModel.containsKey(_key)) {
                    // A fresh empty list is stored for each new id, and the item loader appends to
                    // it later.
                    _collectionOrderItemDbModel.put(_key, ArrayList())
                }
                _collectionBonusEarnWithdrawDbModel.put(_stmt.getLong(_cursorIndexOfId), null)
                _collectionPickUpPointDbModel.put(_stmt.getLong(_cursorIndexOfId), null)
            }
            // Rewinds the result, so the building loop below starts again at the first row.
            _stmt.reset()
            // All three loaders run once over the full id set before any model is built.
            loadOrderItems(connection, _collectionOrderItemDbModel)
            loadBonusEarnWithdraws(connection, _collectionBonusEarnWithdrawDbModel)
            loadPickupPoints(connection, _collectionPickUpPointDbModel)
            // The result list grows in the same row order as the query.
            val _result = ArrayList<FullOrderHistoryDbModel>()
            // Second pass: every row is turned into a model, not just the first.
            while (_stmt.step()) {
                val _item: FullOrderHistoryDbModel
                val _tmpId: Int
                _tmpId = _stmt.getLong(_cursorIndexOfId).toInt()
                val _tmpPrice: Double
                _tmpPrice = _stmt.getDouble(_cursorIndexOfPrice)
                val _tmpDeliveryPrice: Double
                _tmpDeliveryPrice = _stmt.getDouble(_cursorIndexOfDeliveryPrice)
                val _tmpDate: Date
                val _tmp: Long?
                if (_stmt.isNull(_cursorIndexOfDate)) {
                    _tmp = null
                } else {
                    _tmp = _stmt.getLong(_cursorIndexOfDate)
                }
                _tmpDate = dateConverter.toDate(_tmp) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                val _tmpStatusUpdated: Date?
                val _tmp_1: Long?
                if (_stmt.isNull(_cursorIndexOfStatusUpdated)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _stmt.getLong(_cursorIndexOfStatusUpdated)
                }
                _tmpStatusUpdated = dateConverter.toDate(_tmp_1)
                val _tmpSource: String
                _tmpSource = _stmt.getText(_cursorIndexOfSource)
                val _tmpDeliveryType: String
                _tmpDeliveryType = _stmt.getText(_cursorIndexOfDeliveryType)
                val _tmpDiscount: Double
                _tmpDiscount = _stmt.getDouble(_cursorIndexOfDiscount)
                val _tmpBonusPoint: Int
                _tmpBonusPoint = _stmt.getLong(_cursorIndexOfBonusPoint).toInt()
                val _tmpUserName: String?
                if (_stmt.isNull(_cursorIndexOfUserName)) {
                    _tmpUserName = null
                } else {
                    _tmpUserName = _stmt.getText(_cursorIndexOfUserName)
                }
                val _tmpIsRefund: Boolean
                _tmpIsRefund = _stmt.getLong(_cursorIndexOfIsRefund).toInt() != 0
                val _tmpPaymentType: String
                _tmpPaymentType = _stmt.getText(_cursorIndexOfPaymentType)
                val _tmpPaidSum: Double
                _tmpPaidSum = _stmt.getDouble(_cursorIndexOfPaidSum)
                val _tmpTimestamp: Date
                val _tmp_2: Long?
                if (_stmt.isNull(_cursorIndexOfTimestamp)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _stmt.getLong(_cursorIndexOfTimestamp)
                }
                _tmpTimestamp = dateConverter.toDate(_tmp_2) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                val _tmpIsEvaluated: Boolean
                _tmpIsEvaluated = _stmt.getLong(_cursorIndexOfIsEvaluated).toInt() != 0
                val _tmpEvaluationRefusedOnMainScreen: Boolean
                _tmpEvaluationRefusedOnMainScreen = _stmt.getLong(_cursorIndexOfEvaluationRefusedOnMainScreen).toInt() != 0
                val _tmpIsOnlinePaymentOnly: Boolean
                _tmpIsOnlinePaymentOnly = _stmt.getLong(_cursorIndexOfIsOnlinePaymentOnly).toInt() != 0
                val _tmpMarkFeedback: Int?
                if (_stmt.isNull(_cursorIndexOfMarkFeedback)) {
                    _tmpMarkFeedback = null
                } else {
                    _tmpMarkFeedback = _stmt.getLong(_cursorIndexOfMarkFeedback).toInt()
                }
                val _tmpCodeGetOrder: String?
                if (_stmt.isNull(_cursorIndexOfCodeGetOrder)) {
                    _tmpCodeGetOrder = null
                } else {
                    _tmpCodeGetOrder = _stmt.getText(_cursorIndexOfCodeGetOrder)
                }
                val _tmpStatusExtended: StatusExtendedDbModel?
                if (_stmt.isNull(_cursorIndexOfStatusExtendedId) && _stmt.isNull(_cursorIndexOfStatusExtendedTitle) && _stmt.isNull(
                        _cursorIndexOfStatusExtendedDescription
                    ) && _stmt.isNull(_cursorIndexOfStatusExtendedCode) && _stmt.isNull(_cursorIndexOfStatusExtendedPosition) && _stmt.isNull(
                        _cursorIndexOfStatusExtendedUpdated
                    )
                ) {
                    _tmpStatusExtended = null
                } else {
                    val _tmpUpdated: Date
                    val _tmp_3: Long?
                    if (_stmt.isNull(_cursorIndexOfStatusExtendedUpdated)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _stmt.getLong(_cursorIndexOfStatusExtendedUpdated)
                    }
                    _tmpUpdated = dateConverter.toDate(_tmp_3) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                    _tmpStatusExtended = StatusExtendedDbModel(
                        id = _stmt.getLong(_cursorIndexOfStatusExtendedId).toInt(),
                        title = _stmt.getText(_cursorIndexOfStatusExtendedTitle),
                        description = _stmt.getText(_cursorIndexOfStatusExtendedDescription),
                        code = _stmt.getText(_cursorIndexOfStatusExtendedCode),
                        position = _stmt.getLong(_cursorIndexOfStatusExtendedPosition).toInt(),
                        updated = _tmpUpdated,
                    )
                }
                val _tmpRecipient: RecipientDbModel?
                if (_stmt.isNull(_cursorIndexOfRecipientRecipientName) && _stmt.isNull(_cursorIndexOfRecipientRecipientPhone)) {
                    _tmpRecipient = null
                } else {
                    _tmpRecipient = RecipientDbModel(
                        recipientName = _stmt.getText(_cursorIndexOfRecipientRecipientName),
                        recipientPhone = _stmt.getText(_cursorIndexOfRecipientRecipientPhone),
                    )
                }
                val _tmpDelivery: DeliveryOrderDbModel?
                if (_stmt.isNull(_cursorIndexOfDeliveryAddress) && _stmt.isNull(_cursorIndexOfDeliveryIsContactless) && _stmt.isNull(
                        _cursorIndexOfDeliveryFrom
                    ) && _stmt.isNull(_cursorIndexOfDeliveryTo) && _stmt.isNull(_cursorIndexOfDeliveryPrice_1)
                ) {
                    _tmpDelivery = null
                } else {
                    val _tmpAddress: String?
                    if (_stmt.isNull(_cursorIndexOfDeliveryAddress)) {
                        _tmpAddress = null
                    } else {
                        _tmpAddress = _stmt.getText(_cursorIndexOfDeliveryAddress)
                    }
                    val _tmpIsContactless: Boolean
                    _tmpIsContactless = _stmt.getLong(_cursorIndexOfDeliveryIsContactless).toInt() != 0
                    val _tmpInterval: DeliveryIntervalDbModel?
                    if (_stmt.isNull(_cursorIndexOfDeliveryFrom) && _stmt.isNull(_cursorIndexOfDeliveryTo) && _stmt.isNull(
                            _cursorIndexOfDeliveryPrice_1
                        )
                    ) {
                        _tmpInterval = null
                    } else {
                        _tmpInterval = DeliveryIntervalDbModel(
                            from = _stmt.getText(_cursorIndexOfDeliveryFrom),
                            to = _stmt.getText(_cursorIndexOfDeliveryTo),
                            price = _stmt.getDouble(_cursorIndexOfDeliveryPrice_1),
                        )
                    }
                    _tmpDelivery = DeliveryOrderDbModel(
                        address = _tmpAddress,
                        interval = _tmpInterval,
                        isContactless = _tmpIsContactless,
                    )
                }
                val _tmpPickup: PickupOrderDbModel?
                if (_stmt.isNull(_cursorIndexOfPickupId) && _stmt.isNull(_cursorIndexOfPickupPointId) && _stmt.isNull(
                        _cursorIndexOfPickupIsCashOnly
                    ) && _stmt.isNull(_cursorIndexOfPickupDate)
                ) {
                    _tmpPickup = null
                } else {
                    val _tmpDate_1: String?
                    if (_stmt.isNull(_cursorIndexOfPickupDate)) {
                        _tmpDate_1 = null
                    } else {
                        _tmpDate_1 = _stmt.getText(_cursorIndexOfPickupDate)
                    }
                    _tmpPickup = PickupOrderDbModel(
                        id = _stmt.getLong(_cursorIndexOfPickupId).toInt(),
                        pointId = _stmt.getLong(_cursorIndexOfPickupPointId).toInt(),
                        isCashOnly = _stmt.getLong(_cursorIndexOfPickupIsCashOnly).toInt() != 0,
                        date = _tmpDate_1,
                    )
                }
                val _tmpGarlaVik: GarlaVikDbModel
                _tmpGarlaVik = GarlaVikDbModel(earn = _stmt.getDouble(_cursorIndexOfGarlavikEarn), withdraw = _stmt.getDouble(_cursorIndexOfGarlavikWithdraw))
                val _tmpItem: OrderHistoryDbModel
                _tmpItem = OrderHistoryDbModel(_tmpId, _tmpStatusExtended, _tmpPrice, _tmpDeliveryPrice, _tmpDate, _tmpStatusUpdated, _tmpSource, _tmpDeliveryType, _tmpDiscount, _tmpBonusPoint, _tmpUserName, _tmpIsRefund, _tmpRecipient, _tmpDelivery, _tmpPickup, _tmpPaymentType, _tmpPaidSum, _tmpGarlaVik, _tmpTimestamp, _tmpIsEvaluated, _tmpEvaluationRefusedOnMainScreen, _tmpIsOnlinePaymentOnly, _tmpMarkFeedback, _tmpCodeGetOrder)
                val _tmpOrderItemList: ArrayList<OrderItemDbModel>
                val _tmpKey: Long
                _tmpKey = _stmt.getLong(_cursorIndexOfId)
                // Items come from the list created in the first pass and filled by loadOrderItems.
                _tmpOrderItemList = checkNotNull(_collectionOrderItemDbModel.get(_tmpKey))
                val _tmpBonusEarnWithdrawPoints: BonusEarnWithdrawDbModel?
                val _tmpKey_1: Long
                _tmpKey_1 = _stmt.getLong(_cursorIndexOfId)
                _tmpBonusEarnWithdrawPoints = _collectionBonusEarnWithdrawDbModel.get(_tmpKey_1)
                val _tmpPickupPoint: PickupPointDbModel?
                val _tmpKey_2: Long
                _tmpKey_2 = _stmt.getLong(_cursorIndexOfId)
                _tmpPickupPoint = _collectionPickUpPointDbModel.get(_tmpKey_2)
                _item = FullOrderHistoryDbModel(_tmpItem, _tmpOrderItemList, _tmpBonusEarnWithdrawPoints, _tmpPickupPoint)
                // Each model is appended in row order, so the ORDER BY date DESC of the query
                // carries over to the list.
                _result.add(_item)
            }
            // An empty result gives an empty list, not null.
            return _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Reads a single bonus row straight from its own table, with no second pass and no child
     * lookups. Only the first row is used, and the result is null when no row matches.
     */
    private fun readFirstBonusEarnWithdraw(sql: String, connection: SQLiteConnection): BonusEarnWithdrawDbModel? {
        val _stmt = connection.prepare(sql)
        try {
            // Every column that the model needs is looked up by name and must exist in the result.
            val _cursorIndexOfBonusEarnWithdrawId = getColumnIndexOrThrow(_stmt, "bonus_earn_withdraw_id")
            val _cursorIndexOfOrderHistoryId = getColumnIndexOrThrow(_stmt, "order_history_id")
            val _cursorIndexOfEarn = getColumnIndexOrThrow(_stmt, "earn")
            val _cursorIndexOfWithdraw = getColumnIndexOrThrow(_stmt, "withdraw")
            val _cursorIndexOfCanWithdraw = getColumnIndexOrThrow(_stmt, "canWithdraw")
            val _cursorIndexOfReasonNotWithdraw = getColumnIndexOrThrow(_stmt, "reasonNotWithdraw")
            val _result: BonusEarnWithdrawDbModel?
            if (_stmt.step()) {
                val _tmpId: Int
                _tmpId = _stmt.getLong(_cursorIndexOfBonusEarnWithdrawId).toInt()
                val _tmpOrderHistoryId: Int
                _tmpOrderHistoryId = _stmt.getLong(_cursorIndexOfOrderHistoryId).toInt()
                val _tmpEarn: Double
                _tmpEarn = _stmt.getDouble(_cursorIndexOfEarn)
                val _tmpWithdraw: Double
                _tmpWithdraw = _stmt.getDouble(_cursorIndexOfWithdraw)
                val _tmpCanWithdraw: Boolean
                // Any non-zero stored value reads as true.
                _tmpCanWithdraw = _stmt.getLong(_cursorIndexOfCanWithdraw).toInt() != 0
                val _tmpReasonNotWithdraw: String
                // reasonNotWithdraw is read as text with no null check.
                _tmpReasonNotWithdraw = _stmt.getText(_cursorIndexOfReasonNotWithdraw)
                // The arguments are positional, in the order id, orderHistoryId, earn, withdraw,
                // canWithdraw and reasonNotWithdraw.
                _result = BonusEarnWithdrawDbModel(_tmpId, _tmpOrderHistoryId, _tmpEarn, _tmpWithdraw, _tmpCanWithdraw, _tmpReasonNotWithdraw)
            } else {
                _result = null
            }
            return _result
        } finally {
            // The statement is closed whether a row was read or not.
            _stmt.close()
        }
    }

    /**
     * Reads one page of orders. limit fills the first ? and offset the second, both as integers.
     * The rest follows the two-pass pattern: collect ids, reset, load the child rows, then build
     * one model per row.
     */
    private fun readOrdersPage(sql: String, limit: Int, offset: Int, connection: SQLiteConnection): List<FullOrderHistoryDbModel> {
        val _stmt = connection.prepare(sql)
        try {
            var _argIndex = 1
            // For example, with limit 20 and offset 40, SQLite skips the first 40 matching rows
            // and returns up to the next 20, which are rows 41 to 60 in date order.
            _stmt.bindLong(_argIndex, limit.toLong())
            _argIndex = 2
            _stmt.bindLong(_argIndex, offset.toLong())
            // The column lookups come after binding. They depend only on the statement's columns,
            // not on the bound values.
            val _cursorIndexOfId = getColumnIndexOrThrow(_stmt, "id")
            val _cursorIndexOfPrice = getColumnIndexOrThrow(_stmt, "price")
            val _cursorIndexOfDeliveryPrice = getColumnIndexOrThrow(_stmt, "deliveryPrice")
            val _cursorIndexOfDate = getColumnIndexOrThrow(_stmt, "date")
            val _cursorIndexOfStatusUpdated = getColumnIndexOrThrow(_stmt, "statusUpdated")
            val _cursorIndexOfSource = getColumnIndexOrThrow(_stmt, "source")
            val _cursorIndexOfDeliveryType = getColumnIndexOrThrow(_stmt, "deliveryType")
            val _cursorIndexOfDiscount = getColumnIndexOrThrow(_stmt, "discount")
            val _cursorIndexOfBonusPoint = getColumnIndexOrThrow(_stmt, "bonusPoint")
            val _cursorIndexOfUserName = getColumnIndexOrThrow(_stmt, "userName")
            val _cursorIndexOfIsRefund = getColumnIndexOrThrow(_stmt, "isRefund")
            val _cursorIndexOfPaymentType = getColumnIndexOrThrow(_stmt, "paymentType")
            val _cursorIndexOfPaidSum = getColumnIndexOrThrow(_stmt, "paidSum")
            val _cursorIndexOfTimestamp = getColumnIndexOrThrow(_stmt, "timestamp")
            val _cursorIndexOfIsEvaluated = getColumnIndexOrThrow(_stmt, "isEvaluated")
            val _cursorIndexOfEvaluationRefusedOnMainScreen = getColumnIndexOrThrow(_stmt, "evaluationRefusedOnMainScreen")
            val _cursorIndexOfIsOnlinePaymentOnly = getColumnIndexOrThrow(_stmt, "isOnlinePaymentOnly")
            val _cursorIndexOfMarkFeedback = getColumnIndexOrThrow(_stmt, "markFeedback")
            val _cursorIndexOfCodeGetOrder = getColumnIndexOrThrow(_stmt, "codeGetOrder")
            val _cursorIndexOfStatusExtendedId = getColumnIndexOrThrow(_stmt, "status_extended_id")
            val _cursorIndexOfStatusExtendedTitle = getColumnIndexOrThrow(_stmt, "status_extended_title")
            val _cursorIndexOfStatusExtendedDescription = getColumnIndexOrThrow(_stmt, "status_extended_description")
            val _cursorIndexOfStatusExtendedCode = getColumnIndexOrThrow(_stmt, "status_extended_code")
            val _cursorIndexOfStatusExtendedPosition = getColumnIndexOrThrow(_stmt, "status_extended_position")
            val _cursorIndexOfStatusExtendedUpdated = getColumnIndexOrThrow(_stmt, "status_extended_updated")
            val _cursorIndexOfRecipientRecipientName = getColumnIndexOrThrow(_stmt, "recipient_recipientName")
            val _cursorIndexOfRecipientRecipientPhone = getColumnIndexOrThrow(_stmt, "recipient_recipientPhone")
            val _cursorIndexOfDeliveryAddress = getColumnIndexOrThrow(_stmt, "delivery_order_address")
            val _cursorIndexOfDeliveryIsContactless = getColumnIndexOrThrow(_stmt, "delivery_order_isContactless")
            val _cursorIndexOfDeliveryFrom = getColumnIndexOrThrow(_stmt, "delivery_order_from")
            val _cursorIndexOfDeliveryTo = getColumnIndexOrThrow(_stmt, "delivery_order_to")
            val _cursorIndexOfDeliveryPrice_1 = getColumnIndexOrThrow(_stmt, "delivery_order_price")
            val _cursorIndexOfPickupId = getColumnIndexOrThrow(_stmt, "pickup_order_id")
            val _cursorIndexOfPickupPointId = getColumnIndexOrThrow(_stmt, "pickup_order_pointId")
            val _cursorIndexOfPickupIsCashOnly = getColumnIndexOrThrow(_stmt, "pickup_order_cashOnly")
            val _cursorIndexOfPickupDate = getColumnIndexOrThrow(_stmt, "pickup_order_date")
            val _cursorIndexOfGarlavikEarn = getColumnIndexOrThrow(_stmt, "garlavik_earn")
            val _cursorIndexOfGarlavikWithdraw = getColumnIndexOrThrow(_stmt, "garlavik_withdraw")
            val _collectionOrderItemDbModel = LongSparseArray<ArrayList<OrderItemDbModel>>()
            val _collectionBonusEarnWithdrawDbModel = LongSparseArray<BonusEarnWithdrawDbModel?>()
            val _collectionPickUpPointDbModel = LongSparseArray<PickupPointDbModel?>()
            // The first pass sees only the rows of this page, so the child lookups cover at most
            // limit ids.
            while (_stmt.step()) {
                val _key = _stmt.getLong(_cursorIndexOfId)
                if (!_collectionOrderItemDbModel.containsKey(_key)) {
                    _collectionOrderItemDbModel.put(_key, ArrayList())
                }
                _collectionBonusEarnWithdrawDbModel.put(_stmt.getLong(_cursorIndexOfId), null)
                _collectionPickUpPointDbModel.put(_stmt.getLong(_cursorIndexOfId), null)
            }
            // reset keeps the values already bound, so the second pass reads exactly the same page
            // again.
            _stmt.reset()
            loadOrderItems(connection, _collectionOrderItemDbModel)
            loadBonusEarnWithdraws(connection, _collectionBonusEarnWithdrawDbModel)
            loadPickupPoints(connection, _collectionPickUpPointDbModel)
            // The page is built in the same order as the query returned it.
            val _result = ArrayList<FullOrderHistoryDbModel>()
            // Every row of the page becomes one FullOrderHistoryDbModel.
            while (_stmt.step()) {
                val _item: FullOrderHistoryDbModel
                val _tmpId: Int
                _tmpId = _stmt.getLong(_cursorIndexOfId).toInt()
                val _tmpPrice: Double
                _tmpPrice = _stmt.getDouble(_cursorIndexOfPrice)
                val _tmpDeliveryPrice: Double
                _tmpDeliveryPrice = _stmt.getDouble(_cursorIndexOfDeliveryPrice)
                val _tmpDate: Date
                val _tmp: Long?
                if (_stmt.isNull(_cursorIndexOfDate)) {
                    _tmp = null
                } else {
                    _tmp = _stmt.getLong(_cursorIndexOfDate)
                }
                _tmpDate = dateConverter.toDate(_tmp) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                val _tmpStatusUpdated: Date?
                val _tmp_1: Long?
                if (_stmt.isNull(_cursorIndexOfStatusUpdated)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _stmt.getLong(_cursorIndexOfStatusUpdated)
                }
                _tmpStatusUpdated = dateConverter.toDate(_tmp_1)
                val _tmpSource: String
                _tmpSource = _stmt.getText(_cursorIndexOfSource)
                val _tmpDeliveryType: String
                _tmpDeliveryType = _stmt.getText(_cursorIndexOfDeliveryType)
                val _tmpDiscount: Double
                _tmpDiscount = _stmt.getDouble(_cursorIndexOfDiscount)
                val _tmpBonusPoint: Int
                _tmpBonusPoint = _stmt.getLong(_cursorIndexOfBonusPoint).toInt()
                val _tmpUserName: String?
                if (_stmt.isNull(_cursorIndexOfUserName)) {
                    _tmpUserName = null
                } else {
                    _tmpUserName = _stmt.getText(_cursorIndexOfUserName)
                }
                val _tmpIsRefund: Boolean
                _tmpIsRefund = _stmt.getLong(_cursorIndexOfIsRefund).toInt() != 0
                val _tmpPaymentType: String
                _tmpPaymentType = _stmt.getText(_cursorIndexOfPaymentType)
                val _tmpPaidSum: Double
                _tmpPaidSum = _stmt.getDouble(_cursorIndexOfPaidSum)
                val _tmpTimestamp: Date
                val _tmp_2: Long?
                if (_stmt.isNull(_cursorIndexOfTimestamp)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _stmt.getLong(_cursorIndexOfTimestamp)
                }
                _tmpTimestamp = dateConverter.toDate(_tmp_2) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                val _tmpIsEvaluated: Boolean
                _tmpIsEvaluated = _stmt.getLong(_cursorIndexOfIsEvaluated).toInt() != 0
                val _tmpEvaluationRefusedOnMainScreen: Boolean
                _tmpEvaluationRefusedOnMainScreen = _stmt.getLong(_cursorIndexOfEvaluationRefusedOnMainScreen).toInt() != 0
                val _tmpIsOnlinePaymentOnly: Boolean
                _tmpIsOnlinePaymentOnly = _stmt.getLong(_cursorIndexOfIsOnlinePaymentOnly).toInt() != 0
                val _tmpMarkFeedback: Int?
                if (_stmt.isNull(_cursorIndexOfMarkFeedback)) {
                    _tmpMarkFeedback = null
                } else {
                    _tmpMarkFeedback = _stmt.getLong(_cursorIndexOfMarkFeedback).toInt()
                }
                val _tmpCodeGetOrder: String?
                if (_stmt.isNull(_cursorIndexOfCodeGetOrder)) {
                    _tmpCodeGetOrder = null
                } else {
                    _tmpCodeGetOrder = _stmt.getText(_cursorIndexOfCodeGetOrder)
                }
                val _tmpStatusExtended: StatusExtendedDbModel?
                if (_stmt.isNull(_cursorIndexOfStatusExtendedId) && _stmt.isNull(_cursorIndexOfStatusExtendedTitle) && _stmt.isNull(
                        _cursorIndexOfStatusExtendedDescription
                    ) && _stmt.isNull(_cursorIndexOfStatusExtendedCode) && _stmt.isNull(_cursorIndexOfStatusExtendedPosition) && _stmt.isNull(
                        _cursorIndexOfStatusExtendedUpdated
                    )
                ) {
                    _tmpStatusExtended = null
                } else {
                    val _tmpUpdated: Date
                    val _tmp_3: Long?
                    if (_stmt.isNull(_cursorIndexOfStatusExtendedUpdated)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _stmt.getLong(_cursorIndexOfStatusExtendedUpdated)
                    }
                    _tmpUpdated = dateConverter.toDate(_tmp_3) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                    _tmpStatusExtended = StatusExtendedDbModel(
                        id = _stmt.getLong(_cursorIndexOfStatusExtendedId).toInt(),
                        title = _stmt.getText(_cursorIndexOfStatusExtendedTitle),
                        description = _stmt.getText(_cursorIndexOfStatusExtendedDescription),
                        code = _stmt.getText(_cursorIndexOfStatusExtendedCode),
                        position = _stmt.getLong(_cursorIndexOfStatusExtendedPosition).toInt(),
                        updated = _tmpUpdated,
                    )
                }
                val _tmpRecipient: RecipientDbModel?
                if (_stmt.isNull(_cursorIndexOfRecipientRecipientName) && _stmt.isNull(_cursorIndexOfRecipientRecipientPhone)) {
                    _tmpRecipient = null
                } else {
                    _tmpRecipient = RecipientDbModel(
                        recipientName = _stmt.getText(_cursorIndexOfRecipientRecipientName),
                        recipientPhone = _stmt.getText(_cursorIndexOfRecipientRecipientPhone),
                    )
                }
                val _tmpDelivery: DeliveryOrderDbModel?
                if (_stmt.isNull(_cursorIndexOfDeliveryAddress) && _stmt.isNull(_cursorIndexOfDeliveryIsContactless) && _stmt.isNull(
                        _cursorIndexOfDeliveryFrom
                    ) && _stmt.isNull(_cursorIndexOfDeliveryTo) && _stmt.isNull(_cursorIndexOfDeliveryPrice_1)
                ) {
                    _tmpDelivery = null
                } else {
                    val _tmpAddress: String?
                    if (_stmt.isNull(_cursorIndexOfDeliveryAddress)) {
                        _tmpAddress = null
                    } else {
                        _tmpAddress = _stmt.getText(_cursorIndexOfDeliveryAddress)
                    }
                    val _tmpIsContactless: Boolean
                    _tmpIsContactless = _stmt.getLong(_cursorIndexOfDeliveryIsContactless).toInt() != 0
                    val _tmpInterval: DeliveryIntervalDbModel?
                    if (_stmt.isNull(_cursorIndexOfDeliveryFrom) && _stmt.isNull(_cursorIndexOfDeliveryTo) && _stmt.isNull(
                            _cursorIndexOfDeliveryPrice_1
                        )
                    ) {
                        _tmpInterval = null
                    } else {
                        _tmpInterval = DeliveryIntervalDbModel(
                            from = _stmt.getText(_cursorIndexOfDeliveryFrom),
                            to = _stmt.getText(_cursorIndexOfDeliveryTo),
                            price = _stmt.getDouble(_cursorIndexOfDeliveryPrice_1),
                        )
                    }
                    _tmpDelivery = DeliveryOrderDbModel(
                        address = _tmpAddress,
                        interval = _tmpInterval,
                        isContactless = _tmpIsContactless,
                    )
                }
                val _tmpPickup: PickupOrderDbModel?
                if (_stmt.isNull(_cursorIndexOfPickupId) && _stmt.isNull(_cursorIndexOfPickupPointId) && _stmt.isNull(
                        _cursorIndexOfPickupIsCashOnly
                    ) && _stmt.isNull(_cursorIndexOfPickupDate)
                ) {
                    _tmpPickup = null
                } else {
                    val _tmpDate_1: String?
                    if (_stmt.isNull(_cursorIndexOfPickupDate)) {
                        _tmpDate_1 = null
                    } else {
                        _tmpDate_1 = _stmt.getText(_cursorIndexOfPickupDate)
                    }
                    _tmpPickup = PickupOrderDbModel(
                        id = _stmt.getLong(_cursorIndexOfPickupId).toInt(),
                        pointId = _stmt.getLong(_cursorIndexOfPickupPointId).toInt(),
                        isCashOnly = _stmt.getLong(_cursorIndexOfPickupIsCashOnly).toInt() != 0,
                        date = _tmpDate_1,
                    )
                }
                val _tmpGarlaVik: GarlaVikDbModel
                _tmpGarlaVik = GarlaVikDbModel(earn = _stmt.getDouble(_cursorIndexOfGarlavikEarn), withdraw = _stmt.getDouble(_cursorIndexOfGarlavikWithdraw))
                val _tmpItem: OrderHistoryDbModel
                _tmpItem = OrderHistoryDbModel(_tmpId, _tmpStatusExtended, _tmpPrice, _tmpDeliveryPrice, _tmpDate, _tmpStatusUpdated, _tmpSource, _tmpDeliveryType, _tmpDiscount, _tmpBonusPoint, _tmpUserName, _tmpIsRefund, _tmpRecipient, _tmpDelivery, _tmpPickup, _tmpPaymentType, _tmpPaidSum, _tmpGarlaVik, _tmpTimestamp, _tmpIsEvaluated, _tmpEvaluationRefusedOnMainScreen, _tmpIsOnlinePaymentOnly, _tmpMarkFeedback, _tmpCodeGetOrder)
                val _tmpOrderItemList: ArrayList<OrderItemDbModel>
                val _tmpKey: Long
                _tmpKey = _stmt.getLong(_cursorIndexOfId)
                // The list always exists, because the first pass created it for this id.
                _tmpOrderItemList = checkNotNull(_collectionOrderItemDbModel.get(_tmpKey))
                val _tmpBonusEarnWithdrawPoints: BonusEarnWithdrawDbModel?
                val _tmpKey_1: Long
                _tmpKey_1 = _stmt.getLong(_cursorIndexOfId)
                _tmpBonusEarnWithdrawPoints = _collectionBonusEarnWithdrawDbModel.get(_tmpKey_1)
                val _tmpPickupPoint: PickupPointDbModel?
                val _tmpKey_2: Long
                _tmpKey_2 = _stmt.getLong(_cursorIndexOfId)
                _tmpPickupPoint = _collectionPickUpPointDbModel.get(_tmpKey_2)
                _item = FullOrderHistoryDbModel(_tmpItem, _tmpOrderItemList, _tmpBonusEarnWithdrawPoints, _tmpPickupPoint)
                // The model is appended, keeping the query's date order.
                _result.add(_item)
            }
            // A page past the end of the data gives an empty list.
            return _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Returns the first row of the query as a full order, or null if there is none. With the LIMIT
     * 1 in its SQL, the first pass sees at most one row, so each child table is queried with at
     * most one key.
     */
    private fun readLatestOrder(sql: String, connection: SQLiteConnection): FullOrderHistoryDbModel? {
        val _stmt = connection.prepare(sql)
        try {
            val _cursorIndexOfId = getColumnIndexOrThrow(_stmt, "id")
            val _cursorIndexOfPrice = getColumnIndexOrThrow(_stmt, "price")
            val _cursorIndexOfDeliveryPrice = getColumnIndexOrThrow(_stmt, "deliveryPrice")
            val _cursorIndexOfDate = getColumnIndexOrThrow(_stmt, "date")
            val _cursorIndexOfStatusUpdated = getColumnIndexOrThrow(_stmt, "statusUpdated")
            val _cursorIndexOfSource = getColumnIndexOrThrow(_stmt, "source")
            val _cursorIndexOfDeliveryType = getColumnIndexOrThrow(_stmt, "deliveryType")
            val _cursorIndexOfDiscount = getColumnIndexOrThrow(_stmt, "discount")
            val _cursorIndexOfBonusPoint = getColumnIndexOrThrow(_stmt, "bonusPoint")
            val _cursorIndexOfUserName = getColumnIndexOrThrow(_stmt, "userName")
            val _cursorIndexOfIsRefund = getColumnIndexOrThrow(_stmt, "isRefund")
            val _cursorIndexOfPaymentType = getColumnIndexOrThrow(_stmt, "paymentType")
            val _cursorIndexOfPaidSum = getColumnIndexOrThrow(_stmt, "paidSum")
            val _cursorIndexOfTimestamp = getColumnIndexOrThrow(_stmt, "timestamp")
            val _cursorIndexOfIsEvaluated = getColumnIndexOrThrow(_stmt, "isEvaluated")
            val _cursorIndexOfEvaluationRefusedOnMainScreen = getColumnIndexOrThrow(_stmt, "evaluationRefusedOnMainScreen")
            val _cursorIndexOfIsOnlinePaymentOnly = getColumnIndexOrThrow(_stmt, "isOnlinePaymentOnly")
            val _cursorIndexOfMarkFeedback = getColumnIndexOrThrow(_stmt, "markFeedback")
            val _cursorIndexOfCodeGetOrder = getColumnIndexOrThrow(_stmt, "codeGetOrder")
            val _cursorIndexOfStatusExtendedId = getColumnIndexOrThrow(_stmt, "status_extended_id")
            val _cursorIndexOfStatusExtendedTitle = getColumnIndexOrThrow(_stmt, "status_extended_title")
            val _cursorIndexOfStatusExtendedDescription = getColumnIndexOrThrow(_stmt, "status_extended_description")
            val _cursorIndexOfStatusExtendedCode = getColumnIndexOrThrow(_stmt, "status_extended_code")
            val _cursorIndexOfStatusExtendedPosition = getColumnIndexOrThrow(_stmt, "status_extended_position")
            val _cursorIndexOfStatusExtendedUpdated = getColumnIndexOrThrow(_stmt, "status_extended_updated")
            val _cursorIndexOfRecipientRecipientName = getColumnIndexOrThrow(_stmt, "recipient_recipientName")
            val _cursorIndexOfRecipientRecipientPhone = getColumnIndexOrThrow(_stmt, "recipient_recipientPhone")
            val _cursorIndexOfDeliveryAddress = getColumnIndexOrThrow(_stmt, "delivery_order_address")
            val _cursorIndexOfDeliveryIsContactless = getColumnIndexOrThrow(_stmt, "delivery_order_isContactless")
            val _cursorIndexOfDeliveryFrom = getColumnIndexOrThrow(_stmt, "delivery_order_from")
            val _cursorIndexOfDeliveryTo = getColumnIndexOrThrow(_stmt, "delivery_order_to")
            val _cursorIndexOfDeliveryPrice_1 = getColumnIndexOrThrow(_stmt, "delivery_order_price")
            val _cursorIndexOfPickupId = getColumnIndexOrThrow(_stmt, "pickup_order_id")
            val _cursorIndexOfPickupPointId = getColumnIndexOrThrow(_stmt, "pickup_order_pointId")
            val _cursorIndexOfPickupIsCashOnly = getColumnIndexOrThrow(_stmt, "pickup_order_cashOnly")
            val _cursorIndexOfPickupDate = getColumnIndexOrThrow(_stmt, "pickup_order_date")
            val _cursorIndexOfGarlavikEarn = getColumnIndexOrThrow(_stmt, "garlavik_earn")
            val _cursorIndexOfGarlavikWithdraw = getColumnIndexOrThrow(_stmt, "garlavik_withdraw")
            val _collectionOrderItemDbModel = LongSparseArray<ArrayList<OrderItemDbModel>>()
            val _collectionBonusEarnWithdrawDbModel = LongSparseArray<BonusEarnWithdrawDbModel?>()
            val _collectionPickUpPointDbModel = LongSparseArray<PickupPointDbModel?>()
            // At most one id is collected here.
            while (_stmt.step()) {
                val _key = _stmt.getLong(_cursorIndexOfId)
                if (!_collectionOrderItemDbModel.containsKey(_key)) {
                    _collectionOrderItemDbModel.put(_key, ArrayList())
                }
                _collectionBonusEarnWithdrawDbModel.put(_stmt.getLong(_cursorIndexOfId), null)
                _collectionPickUpPointDbModel.put(_stmt.getLong(_cursorIndexOfId), null)
            }
            // Rewinds, so the single row can be read again to build the result.
            _stmt.reset()
            // With an empty map, which means no order row, each loader returns at once without
            // querying.
            loadOrderItems(connection, _collectionOrderItemDbModel)
            loadBonusEarnWithdraws(connection, _collectionBonusEarnWithdrawDbModel)
            loadPickupPoints(connection, _collectionPickUpPointDbModel)
            val _result: FullOrderHistoryDbModel?
            if (_stmt.step()) {
                val _tmpId: Int
                _tmpId = _stmt.getLong(_cursorIndexOfId).toInt()
                val _tmpPrice: Double
                _tmpPrice = _stmt.getDouble(_cursorIndexOfPrice)
                val _tmpDeliveryPrice: Double
                _tmpDeliveryPrice = _stmt.getDouble(_cursorIndexOfDeliveryPrice)
                val _tmpDate: Date
                val _tmp: Long?
                if (_stmt.isNull(_cursorIndexOfDate)) {
                    _tmp = null
                } else {
                    _tmp = _stmt.getLong(_cursorIndexOfDate)
                }
                _tmpDate = dateConverter.toDate(_tmp) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                val _tmpStatusUpdated: Date?
                val _tmp_1: Long?
                if (_stmt.isNull(_cursorIndexOfStatusUpdated)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _stmt.getLong(_cursorIndexOfStatusUpdated)
                }
                _tmpStatusUpdated = dateConverter.toDate(_tmp_1)
                val _tmpSource: String
                _tmpSource = _stmt.getText(_cursorIndexOfSource)
                val _tmpDeliveryType: String
                _tmpDeliveryType = _stmt.getText(_cursorIndexOfDeliveryType)
                val _tmpDiscount: Double
                _tmpDiscount = _stmt.getDouble(_cursorIndexOfDiscount)
                val _tmpBonusPoint: Int
                _tmpBonusPoint = _stmt.getLong(_cursorIndexOfBonusPoint).toInt()
                val _tmpUserName: String?
                if (_stmt.isNull(_cursorIndexOfUserName)) {
                    _tmpUserName = null
                } else {
                    _tmpUserName = _stmt.getText(_cursorIndexOfUserName)
                }
                val _tmpIsRefund: Boolean
                _tmpIsRefund = _stmt.getLong(_cursorIndexOfIsRefund).toInt() != 0
                val _tmpPaymentType: String
                _tmpPaymentType = _stmt.getText(_cursorIndexOfPaymentType)
                val _tmpPaidSum: Double
                _tmpPaidSum = _stmt.getDouble(_cursorIndexOfPaidSum)
                val _tmpTimestamp: Date
                val _tmp_2: Long?
                if (_stmt.isNull(_cursorIndexOfTimestamp)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _stmt.getLong(_cursorIndexOfTimestamp)
                }
                _tmpTimestamp = dateConverter.toDate(_tmp_2) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                val _tmpIsEvaluated: Boolean
                _tmpIsEvaluated = _stmt.getLong(_cursorIndexOfIsEvaluated).toInt() != 0
                val _tmpEvaluationRefusedOnMainScreen: Boolean
                _tmpEvaluationRefusedOnMainScreen = _stmt.getLong(_cursorIndexOfEvaluationRefusedOnMainScreen).toInt() != 0
                val _tmpIsOnlinePaymentOnly: Boolean
                _tmpIsOnlinePaymentOnly = _stmt.getLong(_cursorIndexOfIsOnlinePaymentOnly).toInt() != 0
                val _tmpMarkFeedback: Int?
                if (_stmt.isNull(_cursorIndexOfMarkFeedback)) {
                    _tmpMarkFeedback = null
                } else {
                    _tmpMarkFeedback = _stmt.getLong(_cursorIndexOfMarkFeedback).toInt()
                }
                val _tmpCodeGetOrder: String?
                if (_stmt.isNull(_cursorIndexOfCodeGetOrder)) {
                    _tmpCodeGetOrder = null
                } else {
                    _tmpCodeGetOrder = _stmt.getText(_cursorIndexOfCodeGetOrder)
                }
                val _tmpStatusExtended: StatusExtendedDbModel?
                if (_stmt.isNull(_cursorIndexOfStatusExtendedId) && _stmt.isNull(_cursorIndexOfStatusExtendedTitle) && _stmt.isNull(
                        _cursorIndexOfStatusExtendedDescription
                    ) && _stmt.isNull(_cursorIndexOfStatusExtendedCode) && _stmt.isNull(_cursorIndexOfStatusExtendedPosition) && _stmt.isNull(
                        _cursorIndexOfStatusExtendedUpdated
                    )
                ) {
                    _tmpStatusExtended = null
                } else {
                    val _tmpUpdated: Date
                    val _tmp_3: Long?
                    if (_stmt.isNull(_cursorIndexOfStatusExtendedUpdated)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _stmt.getLong(_cursorIndexOfStatusExtendedUpdated)
                    }
                    _tmpUpdated = dateConverter.toDate(_tmp_3) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                    _tmpStatusExtended = StatusExtendedDbModel(
                        id = _stmt.getLong(_cursorIndexOfStatusExtendedId).toInt(),
                        title = _stmt.getText(_cursorIndexOfStatusExtendedTitle),
                        description = _stmt.getText(_cursorIndexOfStatusExtendedDescription),
                        code = _stmt.getText(_cursorIndexOfStatusExtendedCode),
                        position = _stmt.getLong(_cursorIndexOfStatusExtendedPosition).toInt(),
                        updated = _tmpUpdated,
                    )
                }
                val _tmpRecipient: RecipientDbModel?
                if (_stmt.isNull(_cursorIndexOfRecipientRecipientName) && _stmt.isNull(_cursorIndexOfRecipientRecipientPhone)) {
                    _tmpRecipient = null
                } else {
                    _tmpRecipient = RecipientDbModel(
                        recipientName = _stmt.getText(_cursorIndexOfRecipientRecipientName),
                        recipientPhone = _stmt.getText(_cursorIndexOfRecipientRecipientPhone),
                    )
                }
                val _tmpDelivery: DeliveryOrderDbModel?
                if (_stmt.isNull(_cursorIndexOfDeliveryAddress) && _stmt.isNull(_cursorIndexOfDeliveryIsContactless) && _stmt.isNull(
                        _cursorIndexOfDeliveryFrom
                    ) && _stmt.isNull(_cursorIndexOfDeliveryTo) && _stmt.isNull(_cursorIndexOfDeliveryPrice_1)
                ) {
                    _tmpDelivery = null
                } else {
                    val _tmpAddress: String?
                    if (_stmt.isNull(_cursorIndexOfDeliveryAddress)) {
                        _tmpAddress = null
                    } else {
                        _tmpAddress = _stmt.getText(_cursorIndexOfDeliveryAddress)
                    }
                    val _tmpIsContactless: Boolean
                    _tmpIsContactless = _stmt.getLong(_cursorIndexOfDeliveryIsContactless).toInt() != 0
                    val _tmpInterval: DeliveryIntervalDbModel?
                    if (_stmt.isNull(_cursorIndexOfDeliveryFrom) && _stmt.isNull(_cursorIndexOfDeliveryTo) && _stmt.isNull(
                            _cursorIndexOfDeliveryPrice_1
                        )
                    ) {
                        _tmpInterval = null
                    } else {
                        _tmpInterval = DeliveryIntervalDbModel(
                            from = _stmt.getText(_cursorIndexOfDeliveryFrom),
                            to = _stmt.getText(_cursorIndexOfDeliveryTo),
                            price = _stmt.getDouble(_cursorIndexOfDeliveryPrice_1),
                        )
                    }
                    _tmpDelivery = DeliveryOrderDbModel(
                        address = _tmpAddress,
                        interval = _tmpInterval,
                        isContactless = _tmpIsContactless,
                    )
                }
                val _tmpPickup: PickupOrderDbModel?
                if (_stmt.isNull(_cursorIndexOfPickupId) && _stmt.isNull(_cursorIndexOfPickupPointId) && _stmt.isNull(
                        _cursorIndexOfPickupIsCashOnly
                    ) && _stmt.isNull(_cursorIndexOfPickupDate)
                ) {
                    _tmpPickup = null
                } else {
                    val _tmpDate_1: String?
                    if (_stmt.isNull(_cursorIndexOfPickupDate)) {
                        _tmpDate_1 = null
                    } else {
                        _tmpDate_1 = _stmt.getText(_cursorIndexOfPickupDate)
                    }
                    _tmpPickup = PickupOrderDbModel(
                        id = _stmt.getLong(_cursorIndexOfPickupId).toInt(),
                        pointId = _stmt.getLong(_cursorIndexOfPickupPointId).toInt(),
                        isCashOnly = _stmt.getLong(_cursorIndexOfPickupIsCashOnly).toInt() != 0,
                        date = _tmpDate_1,
                    )
                }
                val _tmpGarlaVik: GarlaVikDbModel
                _tmpGarlaVik = GarlaVikDbModel(earn = _stmt.getDouble(_cursorIndexOfGarlavikEarn), withdraw = _stmt.getDouble(_cursorIndexOfGarlavikWithdraw))
                val _tmpItem: OrderHistoryDbModel
                _tmpItem = OrderHistoryDbModel(_tmpId, _tmpStatusExtended, _tmpPrice, _tmpDeliveryPrice, _tmpDate, _tmpStatusUpdated, _tmpSource, _tmpDeliveryType, _tmpDiscount, _tmpBonusPoint, _tmpUserName, _tmpIsRefund, _tmpRecipient, _tmpDelivery, _tmpPickup, _tmpPaymentType, _tmpPaidSum, _tmpGarlaVik, _tmpTimestamp, _tmpIsEvaluated, _tmpEvaluationRefusedOnMainScreen, _tmpIsOnlinePaymentOnly, _tmpMarkFeedback, _tmpCodeGetOrder)
                val _tmpOrderItemList: ArrayList<OrderItemDbModel>
                val _tmpKey: Long
                _tmpKey = _stmt.getLong(_cursorIndexOfId)
                // The entry always exists, because the first pass stored a list for this id.
                _tmpOrderItemList = checkNotNull(_collectionOrderItemDbModel.get(_tmpKey))
                val _tmpBonusEarnWithdrawPoints: BonusEarnWithdrawDbModel?
                val _tmpKey_1: Long
                _tmpKey_1 = _stmt.getLong(_cursorIndexOfId)
                _tmpBonusEarnWithdrawPoints = _collectionBonusEarnWithdrawDbModel.get(_tmpKey_1)
                val _tmpPickupPoint: PickupPointDbModel?
                val _tmpKey_2: Long
                _tmpKey_2 = _stmt.getLong(_cursorIndexOfId)
                _tmpPickupPoint = _collectionPickUpPointDbModel.get(_tmpKey_2)
                // The order row and its children are combined into the returned value.
                _result = FullOrderHistoryDbModel(_tmpItem, _tmpOrderItemList, _tmpBonusEarnWithdrawPoints, _tmpPickupPoint)
            } else {
                _result = null
            }
            // The result is null only when the query returned no row.
            return _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Returns every row of the query as a full order. Its SQL has no ORDER BY, so the list follows
     * whatever order SQLite produces, not date order.
     */
    private fun readEvaluatedOrders(sql: String, connection: SQLiteConnection): List<FullOrderHistoryDbModel> {
        val _stmt = connection.prepare(sql)
        try {
            val _cursorIndexOfId = getColumnIndexOrThrow(_stmt, "id")
            val _cursorIndexOfPrice = getColumnIndexOrThrow(_stmt, "price")
            val _cursorIndexOfDeliveryPrice = getColumnIndexOrThrow(_stmt, "deliveryPrice")
            val _cursorIndexOfDate = getColumnIndexOrThrow(_stmt, "date")
            val _cursorIndexOfStatusUpdated = getColumnIndexOrThrow(_stmt, "statusUpdated")
            val _cursorIndexOfSource = getColumnIndexOrThrow(_stmt, "source")
            val _cursorIndexOfDeliveryType = getColumnIndexOrThrow(_stmt, "deliveryType")
            val _cursorIndexOfDiscount = getColumnIndexOrThrow(_stmt, "discount")
            val _cursorIndexOfBonusPoint = getColumnIndexOrThrow(_stmt, "bonusPoint")
            val _cursorIndexOfUserName = getColumnIndexOrThrow(_stmt, "userName")
            val _cursorIndexOfIsRefund = getColumnIndexOrThrow(_stmt, "isRefund")
            val _cursorIndexOfPaymentType = getColumnIndexOrThrow(_stmt, "paymentType")
            val _cursorIndexOfPaidSum = getColumnIndexOrThrow(_stmt, "paidSum")
            val _cursorIndexOfTimestamp = getColumnIndexOrThrow(_stmt, "timestamp")
            val _cursorIndexOfIsEvaluated = getColumnIndexOrThrow(_stmt, "isEvaluated")
            val _cursorIndexOfEvaluationRefusedOnMainScreen = getColumnIndexOrThrow(_stmt, "evaluationRefusedOnMainScreen")
            val _cursorIndexOfIsOnlinePaymentOnly = getColumnIndexOrThrow(_stmt, "isOnlinePaymentOnly")
            val _cursorIndexOfMarkFeedback = getColumnIndexOrThrow(_stmt, "markFeedback")
            val _cursorIndexOfCodeGetOrder = getColumnIndexOrThrow(_stmt, "codeGetOrder")
            val _cursorIndexOfStatusExtendedId = getColumnIndexOrThrow(_stmt, "status_extended_id")
            val _cursorIndexOfStatusExtendedTitle = getColumnIndexOrThrow(_stmt, "status_extended_title")
            val _cursorIndexOfStatusExtendedDescription = getColumnIndexOrThrow(_stmt, "status_extended_description")
            val _cursorIndexOfStatusExtendedCode = getColumnIndexOrThrow(_stmt, "status_extended_code")
            val _cursorIndexOfStatusExtendedPosition = getColumnIndexOrThrow(_stmt, "status_extended_position")
            val _cursorIndexOfStatusExtendedUpdated = getColumnIndexOrThrow(_stmt, "status_extended_updated")
            val _cursorIndexOfRecipientRecipientName = getColumnIndexOrThrow(_stmt, "recipient_recipientName")
            val _cursorIndexOfRecipientRecipientPhone = getColumnIndexOrThrow(_stmt, "recipient_recipientPhone")
            val _cursorIndexOfDeliveryAddress = getColumnIndexOrThrow(_stmt, "delivery_order_address")
            val _cursorIndexOfDeliveryIsContactless = getColumnIndexOrThrow(_stmt, "delivery_order_isContactless")
            val _cursorIndexOfDeliveryFrom = getColumnIndexOrThrow(_stmt, "delivery_order_from")
            val _cursorIndexOfDeliveryTo = getColumnIndexOrThrow(_stmt, "delivery_order_to")
            val _cursorIndexOfDeliveryPrice_1 = getColumnIndexOrThrow(_stmt, "delivery_order_price")
            val _cursorIndexOfPickupId = getColumnIndexOrThrow(_stmt, "pickup_order_id")
            val _cursorIndexOfPickupPointId = getColumnIndexOrThrow(_stmt, "pickup_order_pointId")
            val _cursorIndexOfPickupIsCashOnly = getColumnIndexOrThrow(_stmt, "pickup_order_cashOnly")
            val _cursorIndexOfPickupDate = getColumnIndexOrThrow(_stmt, "pickup_order_date")
            val _cursorIndexOfGarlavikEarn = getColumnIndexOrThrow(_stmt, "garlavik_earn")
            val _cursorIndexOfGarlavikWithdraw = getColumnIndexOrThrow(_stmt, "garlavik_withdraw")
            val _collectionOrderItemDbModel = LongSparseArray<ArrayList<OrderItemDbModel>>()
            val _collectionBonusEarnWithdrawDbModel = LongSparseArray<BonusEarnWithdrawDbModel?>()
            val _collectionPickUpPointDbModel = LongSparseArray<PickupPointDbModel?>()
            // Collects the id of every matching row for the batched child lookups.
            while (_stmt.step()) {
                val _key = _stmt.getLong(_cursorIndexOfId)
                if (!_collectionOrderItemDbModel.containsKey(_key)) {
                    _collectionOrderItemDbModel.put(_key, ArrayList())
                }
                _collectionBonusEarnWithdrawDbModel.put(_stmt.getLong(_cursorIndexOfId), null)
                _collectionPickUpPointDbModel.put(_stmt.getLong(_cursorIndexOfId), null)
            }
            // Rewinds the same statement for the building pass.
            _stmt.reset()
            // With more than 999 matching orders, each loader splits its keys into several
            // queries.
            loadOrderItems(connection, _collectionOrderItemDbModel)
            loadBonusEarnWithdraws(connection, _collectionBonusEarnWithdrawDbModel)
            loadPickupPoints(connection, _collectionPickUpPointDbModel)
            val _result = ArrayList<FullOrderHistoryDbModel>()
            // Each row becomes one model.
            while (_stmt.step()) {
                val _item: FullOrderHistoryDbModel
                val _tmpId: Int
                _tmpId = _stmt.getLong(_cursorIndexOfId).toInt()
                val _tmpPrice: Double
                _tmpPrice = _stmt.getDouble(_cursorIndexOfPrice)
                val _tmpDeliveryPrice: Double
                _tmpDeliveryPrice = _stmt.getDouble(_cursorIndexOfDeliveryPrice)
                val _tmpDate: Date
                val _tmp: Long?
                if (_stmt.isNull(_cursorIndexOfDate)) {
                    _tmp = null
                } else {
                    _tmp = _stmt.getLong(_cursorIndexOfDate)
                }
                _tmpDate = dateConverter.toDate(_tmp) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                val _tmpStatusUpdated: Date?
                val _tmp_1: Long?
                if (_stmt.isNull(_cursorIndexOfStatusUpdated)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _stmt.getLong(_cursorIndexOfStatusUpdated)
                }
                _tmpStatusUpdated = dateConverter.toDate(_tmp_1)
                val _tmpSource: String
                _tmpSource = _stmt.getText(_cursorIndexOfSource)
                val _tmpDeliveryType: String
                _tmpDeliveryType = _stmt.getText(_cursorIndexOfDeliveryType)
                val _tmpDiscount: Double
                _tmpDiscount = _stmt.getDouble(_cursorIndexOfDiscount)
                val _tmpBonusPoint: Int
                _tmpBonusPoint = _stmt.getLong(_cursorIndexOfBonusPoint).toInt()
                val _tmpUserName: String?
                if (_stmt.isNull(_cursorIndexOfUserName)) {
                    _tmpUserName = null
                } else {
                    _tmpUserName = _stmt.getText(_cursorIndexOfUserName)
                }
                val _tmpIsRefund: Boolean
                _tmpIsRefund = _stmt.getLong(_cursorIndexOfIsRefund).toInt() != 0
                val _tmpPaymentType: String
                _tmpPaymentType = _stmt.getText(_cursorIndexOfPaymentType)
                val _tmpPaidSum: Double
                _tmpPaidSum = _stmt.getDouble(_cursorIndexOfPaidSum)
                val _tmpTimestamp: Date
                val _tmp_2: Long?
                if (_stmt.isNull(_cursorIndexOfTimestamp)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _stmt.getLong(_cursorIndexOfTimestamp)
                }
                _tmpTimestamp = dateConverter.toDate(_tmp_2) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                val _tmpIsEvaluated: Boolean
                _tmpIsEvaluated = _stmt.getLong(_cursorIndexOfIsEvaluated).toInt() != 0
                val _tmpEvaluationRefusedOnMainScreen: Boolean
                _tmpEvaluationRefusedOnMainScreen = _stmt.getLong(_cursorIndexOfEvaluationRefusedOnMainScreen).toInt() != 0
                val _tmpIsOnlinePaymentOnly: Boolean
                _tmpIsOnlinePaymentOnly = _stmt.getLong(_cursorIndexOfIsOnlinePaymentOnly).toInt() != 0
                val _tmpMarkFeedback: Int?
                if (_stmt.isNull(_cursorIndexOfMarkFeedback)) {
                    _tmpMarkFeedback = null
                } else {
                    _tmpMarkFeedback = _stmt.getLong(_cursorIndexOfMarkFeedback).toInt()
                }
                val _tmpCodeGetOrder: String?
                if (_stmt.isNull(_cursorIndexOfCodeGetOrder)) {
                    _tmpCodeGetOrder = null
                } else {
                    _tmpCodeGetOrder = _stmt.getText(_cursorIndexOfCodeGetOrder)
                }
                val _tmpStatusExtended: StatusExtendedDbModel?
                if (_stmt.isNull(_cursorIndexOfStatusExtendedId) && _stmt.isNull(_cursorIndexOfStatusExtendedTitle) && _stmt.isNull(
                        _cursorIndexOfStatusExtendedDescription
                    ) && _stmt.isNull(_cursorIndexOfStatusExtendedCode) && _stmt.isNull(_cursorIndexOfStatusExtendedPosition) && _stmt.isNull(
                        _cursorIndexOfStatusExtendedUpdated
                    )
                ) {
                    _tmpStatusExtended = null
                } else {
                    val _tmpUpdated: Date
                    val _tmp_3: Long?
                    if (_stmt.isNull(_cursorIndexOfStatusExtendedUpdated)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _stmt.getLong(_cursorIndexOfStatusExtendedUpdated)
                    }
                    _tmpUpdated = dateConverter.toDate(_tmp_3) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                    _tmpStatusExtended = StatusExtendedDbModel(
                        id = _stmt.getLong(_cursorIndexOfStatusExtendedId).toInt(),
                        title = _stmt.getText(_cursorIndexOfStatusExtendedTitle),
                        description = _stmt.getText(_cursorIndexOfStatusExtendedDescription),
                        code = _stmt.getText(_cursorIndexOfStatusExtendedCode),
                        position = _stmt.getLong(_cursorIndexOfStatusExtendedPosition).toInt(),
                        updated = _tmpUpdated,
                    )
                }
                val _tmpRecipient: RecipientDbModel?
                if (_stmt.isNull(_cursorIndexOfRecipientRecipientName) && _stmt.isNull(_cursorIndexOfRecipientRecipientPhone)) {
                    _tmpRecipient = null
                } else {
                    _tmpRecipient = RecipientDbModel(
                        recipientName = _stmt.getText(_cursorIndexOfRecipientRecipientName),
                        recipientPhone = _stmt.getText(_cursorIndexOfRecipientRecipientPhone),
                    )
                }
                val _tmpDelivery: DeliveryOrderDbModel?
                if (_stmt.isNull(_cursorIndexOfDeliveryAddress) && _stmt.isNull(_cursorIndexOfDeliveryIsContactless) && _stmt.isNull(
                        _cursorIndexOfDeliveryFrom
                    ) && _stmt.isNull(_cursorIndexOfDeliveryTo) && _stmt.isNull(_cursorIndexOfDeliveryPrice_1)
                ) {
                    _tmpDelivery = null
                } else {
                    val _tmpAddress: String?
                    if (_stmt.isNull(_cursorIndexOfDeliveryAddress)) {
                        _tmpAddress = null
                    } else {
                        _tmpAddress = _stmt.getText(_cursorIndexOfDeliveryAddress)
                    }
                    val _tmpIsContactless: Boolean
                    _tmpIsContactless = _stmt.getLong(_cursorIndexOfDeliveryIsContactless).toInt() != 0
                    val _tmpInterval: DeliveryIntervalDbModel?
                    if (_stmt.isNull(_cursorIndexOfDeliveryFrom) && _stmt.isNull(_cursorIndexOfDeliveryTo) && _stmt.isNull(
                            _cursorIndexOfDeliveryPrice_1
                        )
                    ) {
                        _tmpInterval = null
                    } else {
                        _tmpInterval = DeliveryIntervalDbModel(
                            from = _stmt.getText(_cursorIndexOfDeliveryFrom),
                            to = _stmt.getText(_cursorIndexOfDeliveryTo),
                            price = _stmt.getDouble(_cursorIndexOfDeliveryPrice_1),
                        )
                    }
                    _tmpDelivery = DeliveryOrderDbModel(
                        address = _tmpAddress,
                        interval = _tmpInterval,
                        isContactless = _tmpIsContactless,
                    )
                }
                val _tmpPickup: PickupOrderDbModel?
                if (_stmt.isNull(_cursorIndexOfPickupId) && _stmt.isNull(_cursorIndexOfPickupPointId) && _stmt.isNull(
                        _cursorIndexOfPickupIsCashOnly
                    ) && _stmt.isNull(_cursorIndexOfPickupDate)
                ) {
                    _tmpPickup = null
                } else {
                    val _tmpDate_1: String?
                    if (_stmt.isNull(_cursorIndexOfPickupDate)) {
                        _tmpDate_1 = null
                    } else {
                        _tmpDate_1 = _stmt.getText(_cursorIndexOfPickupDate)
                    }
                    _tmpPickup = PickupOrderDbModel(
                        id = _stmt.getLong(_cursorIndexOfPickupId).toInt(),
                        pointId = _stmt.getLong(_cursorIndexOfPickupPointId).toInt(),
                        isCashOnly = _stmt.getLong(_cursorIndexOfPickupIsCashOnly).toInt() != 0,
                        date = _tmpDate_1,
                    )
                }
                val _tmpGarlaVik: GarlaVikDbModel
                _tmpGarlaVik = GarlaVikDbModel(earn = _stmt.getDouble(_cursorIndexOfGarlavikEarn), withdraw = _stmt.getDouble(_cursorIndexOfGarlavikWithdraw))
                val _tmpItem: OrderHistoryDbModel
                _tmpItem = OrderHistoryDbModel(_tmpId, _tmpStatusExtended, _tmpPrice, _tmpDeliveryPrice, _tmpDate, _tmpStatusUpdated, _tmpSource, _tmpDeliveryType, _tmpDiscount, _tmpBonusPoint, _tmpUserName, _tmpIsRefund, _tmpRecipient, _tmpDelivery, _tmpPickup, _tmpPaymentType, _tmpPaidSum, _tmpGarlaVik, _tmpTimestamp, _tmpIsEvaluated, _tmpEvaluationRefusedOnMainScreen, _tmpIsOnlinePaymentOnly, _tmpMarkFeedback, _tmpCodeGetOrder)
                val _tmpOrderItemList: ArrayList<OrderItemDbModel>
                val _tmpKey: Long
                _tmpKey = _stmt.getLong(_cursorIndexOfId)
                // Present for every id collected in the first pass; it is an empty list when the
                // order has no items.
                _tmpOrderItemList = checkNotNull(_collectionOrderItemDbModel.get(_tmpKey))
                val _tmpBonusEarnWithdrawPoints: BonusEarnWithdrawDbModel?
                val _tmpKey_1: Long
                _tmpKey_1 = _stmt.getLong(_cursorIndexOfId)
                _tmpBonusEarnWithdrawPoints = _collectionBonusEarnWithdrawDbModel.get(_tmpKey_1)
                val _tmpPickupPoint: PickupPointDbModel?
                val _tmpKey_2: Long
                _tmpKey_2 = _stmt.getLong(_cursorIndexOfId)
                _tmpPickupPoint = _collectionPickUpPointDbModel.get(_tmpKey_2)
                _item = FullOrderHistoryDbModel(_tmpItem, _tmpOrderItemList, _tmpBonusEarnWithdrawPoints, _tmpPickupPoint)
                // Appended in the order SQLite returned the rows.
                _result.add(_item)
            }
            // No matching rows gives an empty list.
            return _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Returns the first row of the query as a full order, or null. The SQL has no ORDER BY, so
     * when several rows match, the one chosen is whichever SQLite returns first.
     */
    private fun readFirstOrderWithStatusCode(sql: String, connection: SQLiteConnection): FullOrderHistoryDbModel? {
        val _stmt = connection.prepare(sql)
        try {
            val _cursorIndexOfId = getColumnIndexOrThrow(_stmt, "id")
            val _cursorIndexOfPrice = getColumnIndexOrThrow(_stmt, "price")
            val _cursorIndexOfDeliveryPrice = getColumnIndexOrThrow(_stmt, "deliveryPrice")
            val _cursorIndexOfDate = getColumnIndexOrThrow(_stmt, "date")
            val _cursorIndexOfStatusUpdated = getColumnIndexOrThrow(_stmt, "statusUpdated")
            val _cursorIndexOfSource = getColumnIndexOrThrow(_stmt, "source")
            val _cursorIndexOfDeliveryType = getColumnIndexOrThrow(_stmt, "deliveryType")
            val _cursorIndexOfDiscount = getColumnIndexOrThrow(_stmt, "discount")
            val _cursorIndexOfBonusPoint = getColumnIndexOrThrow(_stmt, "bonusPoint")
            val _cursorIndexOfUserName = getColumnIndexOrThrow(_stmt, "userName")
            val _cursorIndexOfIsRefund = getColumnIndexOrThrow(_stmt, "isRefund")
            val _cursorIndexOfPaymentType = getColumnIndexOrThrow(_stmt, "paymentType")
            val _cursorIndexOfPaidSum = getColumnIndexOrThrow(_stmt, "paidSum")
            val _cursorIndexOfTimestamp = getColumnIndexOrThrow(_stmt, "timestamp")
            val _cursorIndexOfIsEvaluated = getColumnIndexOrThrow(_stmt, "isEvaluated")
            val _cursorIndexOfEvaluationRefusedOnMainScreen = getColumnIndexOrThrow(_stmt, "evaluationRefusedOnMainScreen")
            val _cursorIndexOfIsOnlinePaymentOnly = getColumnIndexOrThrow(_stmt, "isOnlinePaymentOnly")
            val _cursorIndexOfMarkFeedback = getColumnIndexOrThrow(_stmt, "markFeedback")
            val _cursorIndexOfCodeGetOrder = getColumnIndexOrThrow(_stmt, "codeGetOrder")
            val _cursorIndexOfStatusExtendedId = getColumnIndexOrThrow(_stmt, "status_extended_id")
            val _cursorIndexOfStatusExtendedTitle = getColumnIndexOrThrow(_stmt, "status_extended_title")
            val _cursorIndexOfStatusExtendedDescription = getColumnIndexOrThrow(_stmt, "status_extended_description")
            val _cursorIndexOfStatusExtendedCode = getColumnIndexOrThrow(_stmt, "status_extended_code")
            val _cursorIndexOfStatusExtendedPosition = getColumnIndexOrThrow(_stmt, "status_extended_position")
            val _cursorIndexOfStatusExtendedUpdated = getColumnIndexOrThrow(_stmt, "status_extended_updated")
            val _cursorIndexOfRecipientRecipientName = getColumnIndexOrThrow(_stmt, "recipient_recipientName")
            val _cursorIndexOfRecipientRecipientPhone = getColumnIndexOrThrow(_stmt, "recipient_recipientPhone")
            val _cursorIndexOfDeliveryAddress = getColumnIndexOrThrow(_stmt, "delivery_order_address")
            val _cursorIndexOfDeliveryIsContactless = getColumnIndexOrThrow(_stmt, "delivery_order_isContactless")
            val _cursorIndexOfDeliveryFrom = getColumnIndexOrThrow(_stmt, "delivery_order_from")
            val _cursorIndexOfDeliveryTo = getColumnIndexOrThrow(_stmt, "delivery_order_to")
            val _cursorIndexOfDeliveryPrice_1 = getColumnIndexOrThrow(_stmt, "delivery_order_price")
            val _cursorIndexOfPickupId = getColumnIndexOrThrow(_stmt, "pickup_order_id")
            val _cursorIndexOfPickupPointId = getColumnIndexOrThrow(_stmt, "pickup_order_pointId")
            val _cursorIndexOfPickupIsCashOnly = getColumnIndexOrThrow(_stmt, "pickup_order_cashOnly")
            val _cursorIndexOfPickupDate = getColumnIndexOrThrow(_stmt, "pickup_order_date")
            val _cursorIndexOfGarlavikEarn = getColumnIndexOrThrow(_stmt, "garlavik_earn")
            val _cursorIndexOfGarlavikWithdraw = getColumnIndexOrThrow(_stmt, "garlavik_withdraw")
            val _collectionOrderItemDbModel = LongSparseArray<ArrayList<OrderItemDbModel>>()
            val _collectionBonusEarnWithdrawDbModel = LongSparseArray<BonusEarnWithdrawDbModel?>()
            val _collectionPickUpPointDbModel = LongSparseArray<PickupPointDbModel?>()
            // With LIMIT 1 in the SQL, this loop collects at most one id.
            while (_stmt.step()) {
                val _key = _stmt.getLong(_cursorIndexOfId)
                if (!_collectionOrderItemDbModel.containsKey(_key)) {
                    _collectionOrderItemDbModel.put(_key, ArrayList())
                }
                _collectionBonusEarnWithdrawDbModel.put(_stmt.getLong(_cursorIndexOfId), null)
                _collectionPickUpPointDbModel.put(_stmt.getLong(_cursorIndexOfId), null)
            }
            // Rewinds, so the single row can be read again.
            _stmt.reset()
            loadOrderItems(connection, _collectionOrderItemDbModel)
            loadBonusEarnWithdraws(connection, _collectionBonusEarnWithdrawDbModel)
            loadPickupPoints(connection, _collectionPickUpPointDbModel)
            val _result: FullOrderHistoryDbModel?
            if (_stmt.step()) {
                val _tmpId: Int
                _tmpId = _stmt.getLong(_cursorIndexOfId).toInt()
                val _tmpPrice: Double
                _tmpPrice = _stmt.getDouble(_cursorIndexOfPrice)
                val _tmpDeliveryPrice: Double
                _tmpDeliveryPrice = _stmt.getDouble(_cursorIndexOfDeliveryPrice)
                val _tmpDate: Date
                val _tmp: Long?
                if (_stmt.isNull(_cursorIndexOfDate)) {
                    _tmp = null
                } else {
                    _tmp = _stmt.getLong(_cursorIndexOfDate)
                }
                _tmpDate = dateConverter.toDate(_tmp) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                val _tmpStatusUpdated: Date?
                val _tmp_1: Long?
                if (_stmt.isNull(_cursorIndexOfStatusUpdated)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _stmt.getLong(_cursorIndexOfStatusUpdated)
                }
                _tmpStatusUpdated = dateConverter.toDate(_tmp_1)
                val _tmpSource: String
                _tmpSource = _stmt.getText(_cursorIndexOfSource)
                val _tmpDeliveryType: String
                _tmpDeliveryType = _stmt.getText(_cursorIndexOfDeliveryType)
                val _tmpDiscount: Double
                _tmpDiscount = _stmt.getDouble(_cursorIndexOfDiscount)
                val _tmpBonusPoint: Int
                _tmpBonusPoint = _stmt.getLong(_cursorIndexOfBonusPoint).toInt()
                val _tmpUserName: String?
                if (_stmt.isNull(_cursorIndexOfUserName)) {
                    _tmpUserName = null
                } else {
                    _tmpUserName = _stmt.getText(_cursorIndexOfUserName)
                }
                val _tmpIsRefund: Boolean
                _tmpIsRefund = _stmt.getLong(_cursorIndexOfIsRefund).toInt() != 0
                val _tmpPaymentType: String
                _tmpPaymentType = _stmt.getText(_cursorIndexOfPaymentType)
                val _tmpPaidSum: Double
                _tmpPaidSum = _stmt.getDouble(_cursorIndexOfPaidSum)
                val _tmpTimestamp: Date
                val _tmp_2: Long?
                if (_stmt.isNull(_cursorIndexOfTimestamp)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _stmt.getLong(_cursorIndexOfTimestamp)
                }
                _tmpTimestamp = dateConverter.toDate(_tmp_2) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                val _tmpIsEvaluated: Boolean
                _tmpIsEvaluated = _stmt.getLong(_cursorIndexOfIsEvaluated).toInt() != 0
                val _tmpEvaluationRefusedOnMainScreen: Boolean
                _tmpEvaluationRefusedOnMainScreen = _stmt.getLong(_cursorIndexOfEvaluationRefusedOnMainScreen).toInt() != 0
                val _tmpIsOnlinePaymentOnly: Boolean
                _tmpIsOnlinePaymentOnly = _stmt.getLong(_cursorIndexOfIsOnlinePaymentOnly).toInt() != 0
                val _tmpMarkFeedback: Int?
                if (_stmt.isNull(_cursorIndexOfMarkFeedback)) {
                    _tmpMarkFeedback = null
                } else {
                    _tmpMarkFeedback = _stmt.getLong(_cursorIndexOfMarkFeedback).toInt()
                }
                val _tmpCodeGetOrder: String?
                if (_stmt.isNull(_cursorIndexOfCodeGetOrder)) {
                    _tmpCodeGetOrder = null
                } else {
                    _tmpCodeGetOrder = _stmt.getText(_cursorIndexOfCodeGetOrder)
                }
                val _tmpStatusExtended: StatusExtendedDbModel?
                if (_stmt.isNull(_cursorIndexOfStatusExtendedId) && _stmt.isNull(_cursorIndexOfStatusExtendedTitle) && _stmt.isNull(
                        _cursorIndexOfStatusExtendedDescription
                    ) && _stmt.isNull(_cursorIndexOfStatusExtendedCode) && _stmt.isNull(_cursorIndexOfStatusExtendedPosition) && _stmt.isNull(
                        _cursorIndexOfStatusExtendedUpdated
                    )
                ) {
                    _tmpStatusExtended = null
                } else {
                    val _tmpUpdated: Date
                    val _tmp_3: Long?
                    if (_stmt.isNull(_cursorIndexOfStatusExtendedUpdated)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _stmt.getLong(_cursorIndexOfStatusExtendedUpdated)
                    }
                    _tmpUpdated = dateConverter.toDate(_tmp_3) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                    _tmpStatusExtended = StatusExtendedDbModel(
                        id = _stmt.getLong(_cursorIndexOfStatusExtendedId).toInt(),
                        title = _stmt.getText(_cursorIndexOfStatusExtendedTitle),
                        description = _stmt.getText(_cursorIndexOfStatusExtendedDescription),
                        code = _stmt.getText(_cursorIndexOfStatusExtendedCode),
                        position = _stmt.getLong(_cursorIndexOfStatusExtendedPosition).toInt(),
                        updated = _tmpUpdated,
                    )
                }
                val _tmpRecipient: RecipientDbModel?
                if (_stmt.isNull(_cursorIndexOfRecipientRecipientName) && _stmt.isNull(_cursorIndexOfRecipientRecipientPhone)) {
                    _tmpRecipient = null
                } else {
                    _tmpRecipient = RecipientDbModel(
                        recipientName = _stmt.getText(_cursorIndexOfRecipientRecipientName),
                        recipientPhone = _stmt.getText(_cursorIndexOfRecipientRecipientPhone),
                    )
                }
                val _tmpDelivery: DeliveryOrderDbModel?
                if (_stmt.isNull(_cursorIndexOfDeliveryAddress) && _stmt.isNull(_cursorIndexOfDeliveryIsContactless) && _stmt.isNull(
                        _cursorIndexOfDeliveryFrom
                    ) && _stmt.isNull(_cursorIndexOfDeliveryTo) && _stmt.isNull(_cursorIndexOfDeliveryPrice_1)
                ) {
                    _tmpDelivery = null
                } else {
                    val _tmpAddress: String?
                    if (_stmt.isNull(_cursorIndexOfDeliveryAddress)) {
                        _tmpAddress = null
                    } else {
                        _tmpAddress = _stmt.getText(_cursorIndexOfDeliveryAddress)
                    }
                    val _tmpIsContactless: Boolean
                    _tmpIsContactless = _stmt.getLong(_cursorIndexOfDeliveryIsContactless).toInt() != 0
                    val _tmpInterval: DeliveryIntervalDbModel?
                    if (_stmt.isNull(_cursorIndexOfDeliveryFrom) && _stmt.isNull(_cursorIndexOfDeliveryTo) && _stmt.isNull(
                            _cursorIndexOfDeliveryPrice_1
                        )
                    ) {
                        _tmpInterval = null
                    } else {
                        _tmpInterval = DeliveryIntervalDbModel(
                            from = _stmt.getText(_cursorIndexOfDeliveryFrom),
                            to = _stmt.getText(_cursorIndexOfDeliveryTo),
                            price = _stmt.getDouble(_cursorIndexOfDeliveryPrice_1),
                        )
                    }
                    _tmpDelivery = DeliveryOrderDbModel(
                        address = _tmpAddress,
                        interval = _tmpInterval,
                        isContactless = _tmpIsContactless,
                    )
                }
                val _tmpPickup: PickupOrderDbModel?
                if (_stmt.isNull(_cursorIndexOfPickupId) && _stmt.isNull(_cursorIndexOfPickupPointId) && _stmt.isNull(
                        _cursorIndexOfPickupIsCashOnly
                    ) && _stmt.isNull(_cursorIndexOfPickupDate)
                ) {
                    _tmpPickup = null
                } else {
                    val _tmpDate_1: String?
                    if (_stmt.isNull(_cursorIndexOfPickupDate)) {
                        _tmpDate_1 = null
                    } else {
                        _tmpDate_1 = _stmt.getText(_cursorIndexOfPickupDate)
                    }
                    _tmpPickup = PickupOrderDbModel(
                        id = _stmt.getLong(_cursorIndexOfPickupId).toInt(),
                        pointId = _stmt.getLong(_cursorIndexOfPickupPointId).toInt(),
                        isCashOnly = _stmt.getLong(_cursorIndexOfPickupIsCashOnly).toInt() != 0,
                        date = _tmpDate_1,
                    )
                }
                val _tmpGarlaVik: GarlaVikDbModel
                _tmpGarlaVik = GarlaVikDbModel(earn = _stmt.getDouble(_cursorIndexOfGarlavikEarn), withdraw = _stmt.getDouble(_cursorIndexOfGarlavikWithdraw))
                val _tmpItem: OrderHistoryDbModel
                _tmpItem = OrderHistoryDbModel(_tmpId, _tmpStatusExtended, _tmpPrice, _tmpDeliveryPrice, _tmpDate, _tmpStatusUpdated, _tmpSource, _tmpDeliveryType, _tmpDiscount, _tmpBonusPoint, _tmpUserName, _tmpIsRefund, _tmpRecipient, _tmpDelivery, _tmpPickup, _tmpPaymentType, _tmpPaidSum, _tmpGarlaVik, _tmpTimestamp, _tmpIsEvaluated, _tmpEvaluationRefusedOnMainScreen, _tmpIsOnlinePaymentOnly, _tmpMarkFeedback, _tmpCodeGetOrder)
                val _tmpOrderItemList: ArrayList<OrderItemDbModel>
                val _tmpKey: Long
                _tmpKey = _stmt.getLong(_cursorIndexOfId)
                // This entry always exists for the id just read.
                _tmpOrderItemList = checkNotNull(_collectionOrderItemDbModel.get(_tmpKey))
                val _tmpBonusEarnWithdrawPoints: BonusEarnWithdrawDbModel?
                val _tmpKey_1: Long
                _tmpKey_1 = _stmt.getLong(_cursorIndexOfId)
                _tmpBonusEarnWithdrawPoints = _collectionBonusEarnWithdrawDbModel.get(_tmpKey_1)
                val _tmpPickupPoint: PickupPointDbModel?
                val _tmpKey_2: Long
                _tmpKey_2 = _stmt.getLong(_cursorIndexOfId)
                _tmpPickupPoint = _collectionPickUpPointDbModel.get(_tmpKey_2)
                // The order row and its children are combined into the returned value.
                _result = FullOrderHistoryDbModel(_tmpItem, _tmpOrderItemList, _tmpBonusEarnWithdrawPoints, _tmpPickupPoint)
            } else {
                _result = null
            }
            return _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Looks up one order by its id: the id fills the single ? in the SQL, and the method returns
     * the full order, or null when no row has that id.
     */
    private fun readOrderById(sql: String, id: Int, connection: SQLiteConnection): FullOrderHistoryDbModel? {
        val _stmt = connection.prepare(sql)
        try {
            var _argIndex = 1
            // The id is widened to Long for the integer comparison in SQL.
            _stmt.bindLong(_argIndex, id.toLong())
            val _cursorIndexOfId = getColumnIndexOrThrow(_stmt, "id")
            val _cursorIndexOfPrice = getColumnIndexOrThrow(_stmt, "price")
            val _cursorIndexOfDeliveryPrice = getColumnIndexOrThrow(_stmt, "deliveryPrice")
            val _cursorIndexOfDate = getColumnIndexOrThrow(_stmt, "date")
            val _cursorIndexOfStatusUpdated = getColumnIndexOrThrow(_stmt, "statusUpdated")
            val _cursorIndexOfSource = getColumnIndexOrThrow(_stmt, "source")
            val _cursorIndexOfDeliveryType = getColumnIndexOrThrow(_stmt, "deliveryType")
            val _cursorIndexOfDiscount = getColumnIndexOrThrow(_stmt, "discount")
            val _cursorIndexOfBonusPoint = getColumnIndexOrThrow(_stmt, "bonusPoint")
            val _cursorIndexOfUserName = getColumnIndexOrThrow(_stmt, "userName")
            val _cursorIndexOfIsRefund = getColumnIndexOrThrow(_stmt, "isRefund")
            val _cursorIndexOfPaymentType = getColumnIndexOrThrow(_stmt, "paymentType")
            val _cursorIndexOfPaidSum = getColumnIndexOrThrow(_stmt, "paidSum")
            val _cursorIndexOfTimestamp = getColumnIndexOrThrow(_stmt, "timestamp")
            val _cursorIndexOfIsEvaluated = getColumnIndexOrThrow(_stmt, "isEvaluated")
            val _cursorIndexOfEvaluationRefusedOnMainScreen = getColumnIndexOrThrow(_stmt, "evaluationRefusedOnMainScreen")
            val _cursorIndexOfIsOnlinePaymentOnly = getColumnIndexOrThrow(_stmt, "isOnlinePaymentOnly")
            val _cursorIndexOfMarkFeedback = getColumnIndexOrThrow(_stmt, "markFeedback")
            val _cursorIndexOfCodeGetOrder = getColumnIndexOrThrow(_stmt, "codeGetOrder")
            val _cursorIndexOfStatusExtendedId = getColumnIndexOrThrow(_stmt, "status_extended_id")
            val _cursorIndexOfStatusExtendedTitle = getColumnIndexOrThrow(_stmt, "status_extended_title")
            val _cursorIndexOfStatusExtendedDescription = getColumnIndexOrThrow(_stmt, "status_extended_description")
            val _cursorIndexOfStatusExtendedCode = getColumnIndexOrThrow(_stmt, "status_extended_code")
            val _cursorIndexOfStatusExtendedPosition = getColumnIndexOrThrow(_stmt, "status_extended_position")
            val _cursorIndexOfStatusExtendedUpdated = getColumnIndexOrThrow(_stmt, "status_extended_updated")
            val _cursorIndexOfRecipientRecipientName = getColumnIndexOrThrow(_stmt, "recipient_recipientName")
            val _cursorIndexOfRecipientRecipientPhone = getColumnIndexOrThrow(_stmt, "recipient_recipientPhone")
            val _cursorIndexOfDeliveryAddress = getColumnIndexOrThrow(_stmt, "delivery_order_address")
            val _cursorIndexOfDeliveryIsContactless = getColumnIndexOrThrow(_stmt, "delivery_order_isContactless")
            val _cursorIndexOfDeliveryFrom = getColumnIndexOrThrow(_stmt, "delivery_order_from")
            val _cursorIndexOfDeliveryTo = getColumnIndexOrThrow(_stmt, "delivery_order_to")
            val _cursorIndexOfDeliveryPrice_1 = getColumnIndexOrThrow(_stmt, "delivery_order_price")
            val _cursorIndexOfPickupId = getColumnIndexOrThrow(_stmt, "pickup_order_id")
            val _cursorIndexOfPickupPointId = getColumnIndexOrThrow(_stmt, "pickup_order_pointId")
            val _cursorIndexOfPickupIsCashOnly = getColumnIndexOrThrow(_stmt, "pickup_order_cashOnly")
            val _cursorIndexOfPickupDate = getColumnIndexOrThrow(_stmt, "pickup_order_date")
            val _cursorIndexOfGarlavikEarn = getColumnIndexOrThrow(_stmt, "garlavik_earn")
            val _cursorIndexOfGarlavikWithdraw = getColumnIndexOrThrow(_stmt, "garlavik_withdraw")
            val _collectionOrderItemDbModel = LongSparseArray<ArrayList<OrderItemDbModel>>()
            val _collectionBonusEarnWithdrawDbModel = LongSparseArray<BonusEarnWithdrawDbModel?>()
            val _collectionPickUpPointDbModel = LongSparseArray<PickupPointDbModel?>()
            // When the id is absent, no row is seen, the maps stay empty, and the three loaders
            // return without querying.
            while (_stmt.step()) {
                val _key = _stmt.getLong(_cursorIndexOfId)
                if (!_collectionOrderItemDbModel.containsKey(_key)) {
                    _collectionOrderItemDbModel.put(_key, ArrayList())
                }
                _collectionBonusEarnWithdrawDbModel.put(_stmt.getLong(_cursorIndexOfId), null)
                _collectionPickUpPointDbModel.put(_stmt.getLong(_cursorIndexOfId), null)
            }
            // reset keeps the bound id, so the second step matches the same row again.
            _stmt.reset()
            loadOrderItems(connection, _collectionOrderItemDbModel)
            loadBonusEarnWithdraws(connection, _collectionBonusEarnWithdrawDbModel)
            loadPickupPoints(connection, _collectionPickUpPointDbModel)
            val _result: FullOrderHistoryDbModel?
            if (_stmt.step()) {
                val _tmpId: Int
                _tmpId = _stmt.getLong(_cursorIndexOfId).toInt()
                val _tmpPrice: Double
                _tmpPrice = _stmt.getDouble(_cursorIndexOfPrice)
                val _tmpDeliveryPrice: Double
                _tmpDeliveryPrice = _stmt.getDouble(_cursorIndexOfDeliveryPrice)
                val _tmpDate: Date
                val _tmp: Long?
                if (_stmt.isNull(_cursorIndexOfDate)) {
                    _tmp = null
                } else {
                    _tmp = _stmt.getLong(_cursorIndexOfDate)
                }
                _tmpDate = dateConverter.toDate(_tmp) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                val _tmpStatusUpdated: Date?
                val _tmp_1: Long?
                if (_stmt.isNull(_cursorIndexOfStatusUpdated)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _stmt.getLong(_cursorIndexOfStatusUpdated)
                }
                _tmpStatusUpdated = dateConverter.toDate(_tmp_1)
                val _tmpSource: String
                _tmpSource = _stmt.getText(_cursorIndexOfSource)
                val _tmpDeliveryType: String
                _tmpDeliveryType = _stmt.getText(_cursorIndexOfDeliveryType)
                val _tmpDiscount: Double
                _tmpDiscount = _stmt.getDouble(_cursorIndexOfDiscount)
                val _tmpBonusPoint: Int
                _tmpBonusPoint = _stmt.getLong(_cursorIndexOfBonusPoint).toInt()
                val _tmpUserName: String?
                if (_stmt.isNull(_cursorIndexOfUserName)) {
                    _tmpUserName = null
                } else {
                    _tmpUserName = _stmt.getText(_cursorIndexOfUserName)
                }
                val _tmpIsRefund: Boolean
                _tmpIsRefund = _stmt.getLong(_cursorIndexOfIsRefund).toInt() != 0
                val _tmpPaymentType: String
                _tmpPaymentType = _stmt.getText(_cursorIndexOfPaymentType)
                val _tmpPaidSum: Double
                _tmpPaidSum = _stmt.getDouble(_cursorIndexOfPaidSum)
                val _tmpTimestamp: Date
                val _tmp_2: Long?
                if (_stmt.isNull(_cursorIndexOfTimestamp)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _stmt.getLong(_cursorIndexOfTimestamp)
                }
                _tmpTimestamp = dateConverter.toDate(_tmp_2) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                val _tmpIsEvaluated: Boolean
                _tmpIsEvaluated = _stmt.getLong(_cursorIndexOfIsEvaluated).toInt() != 0
                val _tmpEvaluationRefusedOnMainScreen: Boolean
                _tmpEvaluationRefusedOnMainScreen = _stmt.getLong(_cursorIndexOfEvaluationRefusedOnMainScreen).toInt() != 0
                val _tmpIsOnlinePaymentOnly: Boolean
                _tmpIsOnlinePaymentOnly = _stmt.getLong(_cursorIndexOfIsOnlinePaymentOnly).toInt() != 0
                val _tmpMarkFeedback: Int?
                if (_stmt.isNull(_cursorIndexOfMarkFeedback)) {
                    _tmpMarkFeedback = null
                } else {
                    _tmpMarkFeedback = _stmt.getLong(_cursorIndexOfMarkFeedback).toInt()
                }
                val _tmpCodeGetOrder: String?
                if (_stmt.isNull(_cursorIndexOfCodeGetOrder)) {
                    _tmpCodeGetOrder = null
                } else {
                    _tmpCodeGetOrder = _stmt.getText(_cursorIndexOfCodeGetOrder)
                }
                val _tmpStatusExtended: StatusExtendedDbModel?
                if (_stmt.isNull(_cursorIndexOfStatusExtendedId) && _stmt.isNull(_cursorIndexOfStatusExtendedTitle) && _stmt.isNull(
                        _cursorIndexOfStatusExtendedDescription
                    ) && _stmt.isNull(_cursorIndexOfStatusExtendedCode) && _stmt.isNull(_cursorIndexOfStatusExtendedPosition) && _stmt.isNull(
                        _cursorIndexOfStatusExtendedUpdated
                    )
                ) {
                    _tmpStatusExtended = null
                } else {
                    val _tmpUpdated: Date
                    val _tmp_3: Long?
                    if (_stmt.isNull(_cursorIndexOfStatusExtendedUpdated)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _stmt.getLong(_cursorIndexOfStatusExtendedUpdated)
                    }
                    _tmpUpdated = dateConverter.toDate(_tmp_3) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                    _tmpStatusExtended = StatusExtendedDbModel(
                        id = _stmt.getLong(_cursorIndexOfStatusExtendedId).toInt(),
                        title = _stmt.getText(_cursorIndexOfStatusExtendedTitle),
                        description = _stmt.getText(_cursorIndexOfStatusExtendedDescription),
                        code = _stmt.getText(_cursorIndexOfStatusExtendedCode),
                        position = _stmt.getLong(_cursorIndexOfStatusExtendedPosition).toInt(),
                        updated = _tmpUpdated,
                    )
                }
                val _tmpRecipient: RecipientDbModel?
                if (_stmt.isNull(_cursorIndexOfRecipientRecipientName) && _stmt.isNull(_cursorIndexOfRecipientRecipientPhone)) {
                    _tmpRecipient = null
                } else {
                    _tmpRecipient = RecipientDbModel(
                        recipientName = _stmt.getText(_cursorIndexOfRecipientRecipientName),
                        recipientPhone = _stmt.getText(_cursorIndexOfRecipientRecipientPhone),
                    )
                }
                val _tmpDelivery: DeliveryOrderDbModel?
                if (_stmt.isNull(_cursorIndexOfDeliveryAddress) && _stmt.isNull(_cursorIndexOfDeliveryIsContactless) && _stmt.isNull(
                        _cursorIndexOfDeliveryFrom
                    ) && _stmt.isNull(_cursorIndexOfDeliveryTo) && _stmt.isNull(_cursorIndexOfDeliveryPrice_1)
                ) {
                    _tmpDelivery = null
                } else {
                    val _tmpAddress: String?
                    if (_stmt.isNull(_cursorIndexOfDeliveryAddress)) {
                        _tmpAddress = null
                    } else {
                        _tmpAddress = _stmt.getText(_cursorIndexOfDeliveryAddress)
                    }
                    val _tmpIsContactless: Boolean
                    _tmpIsContactless = _stmt.getLong(_cursorIndexOfDeliveryIsContactless).toInt() != 0
                    val _tmpInterval: DeliveryIntervalDbModel?
                    if (_stmt.isNull(_cursorIndexOfDeliveryFrom) && _stmt.isNull(_cursorIndexOfDeliveryTo) && _stmt.isNull(
                            _cursorIndexOfDeliveryPrice_1
                        )
                    ) {
                        _tmpInterval = null
                    } else {
                        _tmpInterval = DeliveryIntervalDbModel(
                            from = _stmt.getText(_cursorIndexOfDeliveryFrom),
                            to = _stmt.getText(_cursorIndexOfDeliveryTo),
                            price = _stmt.getDouble(_cursorIndexOfDeliveryPrice_1),
                        )
                    }
                    _tmpDelivery = DeliveryOrderDbModel(
                        address = _tmpAddress,
                        interval = _tmpInterval,
                        isContactless = _tmpIsContactless,
                    )
                }
                val _tmpPickup: PickupOrderDbModel?
                if (_stmt.isNull(_cursorIndexOfPickupId) && _stmt.isNull(_cursorIndexOfPickupPointId) && _stmt.isNull(
                        _cursorIndexOfPickupIsCashOnly
                    ) && _stmt.isNull(_cursorIndexOfPickupDate)
                ) {
                    _tmpPickup = null
                } else {
                    val _tmpDate_1: String?
                    if (_stmt.isNull(_cursorIndexOfPickupDate)) {
                        _tmpDate_1 = null
                    } else {
                        _tmpDate_1 = _stmt.getText(_cursorIndexOfPickupDate)
                    }
                    _tmpPickup = PickupOrderDbModel(
                        id = _stmt.getLong(_cursorIndexOfPickupId).toInt(),
                        pointId = _stmt.getLong(_cursorIndexOfPickupPointId).toInt(),
                        isCashOnly = _stmt.getLong(_cursorIndexOfPickupIsCashOnly).toInt() != 0,
                        date = _tmpDate_1,
                    )
                }
                val _tmpGarlaVik: GarlaVikDbModel
                _tmpGarlaVik = GarlaVikDbModel(earn = _stmt.getDouble(_cursorIndexOfGarlavikEarn), withdraw = _stmt.getDouble(_cursorIndexOfGarlavikWithdraw))
                val _tmpItem: OrderHistoryDbModel
                _tmpItem = OrderHistoryDbModel(_tmpId, _tmpStatusExtended, _tmpPrice, _tmpDeliveryPrice, _tmpDate, _tmpStatusUpdated, _tmpSource, _tmpDeliveryType, _tmpDiscount, _tmpBonusPoint, _tmpUserName, _tmpIsRefund, _tmpRecipient, _tmpDelivery, _tmpPickup, _tmpPaymentType, _tmpPaidSum, _tmpGarlaVik, _tmpTimestamp, _tmpIsEvaluated, _tmpEvaluationRefusedOnMainScreen, _tmpIsOnlinePaymentOnly, _tmpMarkFeedback, _tmpCodeGetOrder)
                val _tmpOrderItemList: ArrayList<OrderItemDbModel>
                val _tmpKey: Long
                _tmpKey = _stmt.getLong(_cursorIndexOfId)
                // Present, because the first pass stored a list for this id.
                _tmpOrderItemList = checkNotNull(_collectionOrderItemDbModel.get(_tmpKey))
                val _tmpBonusEarnWithdrawPoints: BonusEarnWithdrawDbModel?
                val _tmpKey_1: Long
                _tmpKey_1 = _stmt.getLong(_cursorIndexOfId)
                _tmpBonusEarnWithdrawPoints = _collectionBonusEarnWithdrawDbModel.get(_tmpKey_1)
                val _tmpPickupPoint: PickupPointDbModel?
                val _tmpKey_2: Long
                _tmpKey_2 = _stmt.getLong(_cursorIndexOfId)
                _tmpPickupPoint = _collectionPickUpPointDbModel.get(_tmpKey_2)
                // Built from the row and the three maps filled by the loaders.
                _result = FullOrderHistoryDbModel(_tmpItem, _tmpOrderItemList, _tmpBonusEarnWithdrawPoints, _tmpPickupPoint)
            } else {
                _result = null
            }
            // Either the full order or null.
            return _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Returns every order row as a full order, in the order of the query. With 2500 orders, for
     * example, each loader exceeds 999 keys and splits its lookups across several queries. The
     * result still holds one entry per order row.
     */
    private fun readAllOrders(sql: String, connection: SQLiteConnection): List<FullOrderHistoryDbModel> {
        val _stmt = connection.prepare(sql)
        try {
            val _cursorIndexOfId = getColumnIndexOrThrow(_stmt, "id")
            val _cursorIndexOfPrice = getColumnIndexOrThrow(_stmt, "price")
            val _cursorIndexOfDeliveryPrice = getColumnIndexOrThrow(_stmt, "deliveryPrice")
            val _cursorIndexOfDate = getColumnIndexOrThrow(_stmt, "date")
            val _cursorIndexOfStatusUpdated = getColumnIndexOrThrow(_stmt, "statusUpdated")
            val _cursorIndexOfSource = getColumnIndexOrThrow(_stmt, "source")
            val _cursorIndexOfDeliveryType = getColumnIndexOrThrow(_stmt, "deliveryType")
            val _cursorIndexOfDiscount = getColumnIndexOrThrow(_stmt, "discount")
            val _cursorIndexOfBonusPoint = getColumnIndexOrThrow(_stmt, "bonusPoint")
            val _cursorIndexOfUserName = getColumnIndexOrThrow(_stmt, "userName")
            val _cursorIndexOfIsRefund = getColumnIndexOrThrow(_stmt, "isRefund")
            val _cursorIndexOfPaymentType = getColumnIndexOrThrow(_stmt, "paymentType")
            val _cursorIndexOfPaidSum = getColumnIndexOrThrow(_stmt, "paidSum")
            val _cursorIndexOfTimestamp = getColumnIndexOrThrow(_stmt, "timestamp")
            val _cursorIndexOfIsEvaluated = getColumnIndexOrThrow(_stmt, "isEvaluated")
            val _cursorIndexOfEvaluationRefusedOnMainScreen = getColumnIndexOrThrow(_stmt, "evaluationRefusedOnMainScreen")
            val _cursorIndexOfIsOnlinePaymentOnly = getColumnIndexOrThrow(_stmt, "isOnlinePaymentOnly")
            val _cursorIndexOfMarkFeedback = getColumnIndexOrThrow(_stmt, "markFeedback")
            val _cursorIndexOfCodeGetOrder = getColumnIndexOrThrow(_stmt, "codeGetOrder")
            val _cursorIndexOfStatusExtendedId = getColumnIndexOrThrow(_stmt, "status_extended_id")
            val _cursorIndexOfStatusExtendedTitle = getColumnIndexOrThrow(_stmt, "status_extended_title")
            val _cursorIndexOfStatusExtendedDescription = getColumnIndexOrThrow(_stmt, "status_extended_description")
            val _cursorIndexOfStatusExtendedCode = getColumnIndexOrThrow(_stmt, "status_extended_code")
            val _cursorIndexOfStatusExtendedPosition = getColumnIndexOrThrow(_stmt, "status_extended_position")
            val _cursorIndexOfStatusExtendedUpdated = getColumnIndexOrThrow(_stmt, "status_extended_updated")
            val _cursorIndexOfRecipientRecipientName = getColumnIndexOrThrow(_stmt, "recipient_recipientName")
            val _cursorIndexOfRecipientRecipientPhone = getColumnIndexOrThrow(_stmt, "recipient_recipientPhone")
            val _cursorIndexOfDeliveryAddress = getColumnIndexOrThrow(_stmt, "delivery_order_address")
            val _cursorIndexOfDeliveryIsContactless = getColumnIndexOrThrow(_stmt, "delivery_order_isContactless")
            val _cursorIndexOfDeliveryFrom = getColumnIndexOrThrow(_stmt, "delivery_order_from")
            val _cursorIndexOfDeliveryTo = getColumnIndexOrThrow(_stmt, "delivery_order_to")
            val _cursorIndexOfDeliveryPrice_1 = getColumnIndexOrThrow(_stmt, "delivery_order_price")
            val _cursorIndexOfPickupId = getColumnIndexOrThrow(_stmt, "pickup_order_id")
            val _cursorIndexOfPickupPointId = getColumnIndexOrThrow(_stmt, "pickup_order_pointId")
            val _cursorIndexOfPickupIsCashOnly = getColumnIndexOrThrow(_stmt, "pickup_order_cashOnly")
            val _cursorIndexOfPickupDate = getColumnIndexOrThrow(_stmt, "pickup_order_date")
            val _cursorIndexOfGarlavikEarn = getColumnIndexOrThrow(_stmt, "garlavik_earn")
            val _cursorIndexOfGarlavikWithdraw = getColumnIndexOrThrow(_stmt, "garlavik_withdraw")
            val _collectionOrderItemDbModel = LongSparseArray<ArrayList<OrderItemDbModel>>()
            val _collectionBonusEarnWithdrawDbModel = LongSparseArray<BonusEarnWithdrawDbModel?>()
            val _collectionPickUpPointDbModel = LongSparseArray<PickupPointDbModel?>()
            // Collects every order id in the table.
            while (_stmt.step()) {
                val _key = _stmt.getLong(_cursorIndexOfId)
                if (!_collectionOrderItemDbModel.containsKey(_key)) {
                    _collectionOrderItemDbModel.put(_key, ArrayList())
                }
                _collectionBonusEarnWithdrawDbModel.put(_stmt.getLong(_cursorIndexOfId), null)
                _collectionPickUpPointDbModel.put(_stmt.getLong(_cursorIndexOfId), null)
            }
            // Rewinds, so the building loop reads every row again from the start.
            _stmt.reset()
            loadOrderItems(connection, _collectionOrderItemDbModel)
            loadBonusEarnWithdraws(connection, _collectionBonusEarnWithdrawDbModel)
            loadPickupPoints(connection, _collectionPickUpPointDbModel)
            val _result = ArrayList<FullOrderHistoryDbModel>()
            // Each row becomes one model.
            while (_stmt.step()) {
                val _item: FullOrderHistoryDbModel
                val _tmpId: Int
                _tmpId = _stmt.getLong(_cursorIndexOfId).toInt()
                val _tmpPrice: Double
                _tmpPrice = _stmt.getDouble(_cursorIndexOfPrice)
                val _tmpDeliveryPrice: Double
                _tmpDeliveryPrice = _stmt.getDouble(_cursorIndexOfDeliveryPrice)
                val _tmpDate: Date
                val _tmp: Long?
                if (_stmt.isNull(_cursorIndexOfDate)) {
                    _tmp = null
                } else {
                    _tmp = _stmt.getLong(_cursorIndexOfDate)
                }
                _tmpDate = dateConverter.toDate(_tmp) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                val _tmpStatusUpdated: Date?
                val _tmp_1: Long?
                if (_stmt.isNull(_cursorIndexOfStatusUpdated)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _stmt.getLong(_cursorIndexOfStatusUpdated)
                }
                _tmpStatusUpdated = dateConverter.toDate(_tmp_1)
                val _tmpSource: String
                _tmpSource = _stmt.getText(_cursorIndexOfSource)
                val _tmpDeliveryType: String
                _tmpDeliveryType = _stmt.getText(_cursorIndexOfDeliveryType)
                val _tmpDiscount: Double
                _tmpDiscount = _stmt.getDouble(_cursorIndexOfDiscount)
                val _tmpBonusPoint: Int
                _tmpBonusPoint = _stmt.getLong(_cursorIndexOfBonusPoint).toInt()
                val _tmpUserName: String?
                if (_stmt.isNull(_cursorIndexOfUserName)) {
                    _tmpUserName = null
                } else {
                    _tmpUserName = _stmt.getText(_cursorIndexOfUserName)
                }
                val _tmpIsRefund: Boolean
                _tmpIsRefund = _stmt.getLong(_cursorIndexOfIsRefund).toInt() != 0
                val _tmpPaymentType: String
                _tmpPaymentType = _stmt.getText(_cursorIndexOfPaymentType)
                val _tmpPaidSum: Double
                _tmpPaidSum = _stmt.getDouble(_cursorIndexOfPaidSum)
                val _tmpTimestamp: Date
                val _tmp_2: Long?
                if (_stmt.isNull(_cursorIndexOfTimestamp)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _stmt.getLong(_cursorIndexOfTimestamp)
                }
                _tmpTimestamp = dateConverter.toDate(_tmp_2) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                val _tmpIsEvaluated: Boolean
                _tmpIsEvaluated = _stmt.getLong(_cursorIndexOfIsEvaluated).toInt() != 0
                val _tmpEvaluationRefusedOnMainScreen: Boolean
                _tmpEvaluationRefusedOnMainScreen = _stmt.getLong(_cursorIndexOfEvaluationRefusedOnMainScreen).toInt() != 0
                val _tmpIsOnlinePaymentOnly: Boolean
                _tmpIsOnlinePaymentOnly = _stmt.getLong(_cursorIndexOfIsOnlinePaymentOnly).toInt() != 0
                val _tmpMarkFeedback: Int?
                if (_stmt.isNull(_cursorIndexOfMarkFeedback)) {
                    _tmpMarkFeedback = null
                } else {
                    _tmpMarkFeedback = _stmt.getLong(_cursorIndexOfMarkFeedback).toInt()
                }
                val _tmpCodeGetOrder: String?
                if (_stmt.isNull(_cursorIndexOfCodeGetOrder)) {
                    _tmpCodeGetOrder = null
                } else {
                    _tmpCodeGetOrder = _stmt.getText(_cursorIndexOfCodeGetOrder)
                }
                val _tmpStatusExtended: StatusExtendedDbModel?
                if (_stmt.isNull(_cursorIndexOfStatusExtendedId) && _stmt.isNull(_cursorIndexOfStatusExtendedTitle) && _stmt.isNull(
                        _cursorIndexOfStatusExtendedDescription
                    ) && _stmt.isNull(_cursorIndexOfStatusExtendedCode) && _stmt.isNull(_cursorIndexOfStatusExtendedPosition) && _stmt.isNull(
                        _cursorIndexOfStatusExtendedUpdated
                    )
                ) {
                    _tmpStatusExtended = null
                } else {
                    val _tmpUpdated: Date
                    val _tmp_3: Long?
                    if (_stmt.isNull(_cursorIndexOfStatusExtendedUpdated)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _stmt.getLong(_cursorIndexOfStatusExtendedUpdated)
                    }
                    _tmpUpdated = dateConverter.toDate(_tmp_3) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                    _tmpStatusExtended = StatusExtendedDbModel(
                        id = _stmt.getLong(_cursorIndexOfStatusExtendedId).toInt(),
                        title = _stmt.getText(_cursorIndexOfStatusExtendedTitle),
                        description = _stmt.getText(_cursorIndexOfStatusExtendedDescription),
                        code = _stmt.getText(_cursorIndexOfStatusExtendedCode),
                        position = _stmt.getLong(_cursorIndexOfStatusExtendedPosition).toInt(),
                        updated = _tmpUpdated,
                    )
                }
                val _tmpRecipient: RecipientDbModel?
                if (_stmt.isNull(_cursorIndexOfRecipientRecipientName) && _stmt.isNull(_cursorIndexOfRecipientRecipientPhone)) {
                    _tmpRecipient = null
                } else {
                    _tmpRecipient = RecipientDbModel(
                        recipientName = _stmt.getText(_cursorIndexOfRecipientRecipientName),
                        recipientPhone = _stmt.getText(_cursorIndexOfRecipientRecipientPhone),
                    )
                }
                val _tmpDelivery: DeliveryOrderDbModel?
                if (_stmt.isNull(_cursorIndexOfDeliveryAddress) && _stmt.isNull(_cursorIndexOfDeliveryIsContactless) && _stmt.isNull(
                        _cursorIndexOfDeliveryFrom
                    ) && _stmt.isNull(_cursorIndexOfDeliveryTo) && _stmt.isNull(_cursorIndexOfDeliveryPrice_1)
                ) {
                    _tmpDelivery = null
                } else {
                    val _tmpAddress: String?
                    if (_stmt.isNull(_cursorIndexOfDeliveryAddress)) {
                        _tmpAddress = null
                    } else {
                        _tmpAddress = _stmt.getText(_cursorIndexOfDeliveryAddress)
                    }
                    val _tmpIsContactless: Boolean
                    _tmpIsContactless = _stmt.getLong(_cursorIndexOfDeliveryIsContactless).toInt() != 0
                    val _tmpInterval: DeliveryIntervalDbModel?
                    if (_stmt.isNull(_cursorIndexOfDeliveryFrom) && _stmt.isNull(_cursorIndexOfDeliveryTo) && _stmt.isNull(
                            _cursorIndexOfDeliveryPrice_1
                        )
                    ) {
                        _tmpInterval = null
                    } else {
                        _tmpInterval = DeliveryIntervalDbModel(
                            from = _stmt.getText(_cursorIndexOfDeliveryFrom),
                            to = _stmt.getText(_cursorIndexOfDeliveryTo),
                            price = _stmt.getDouble(_cursorIndexOfDeliveryPrice_1),
                        )
                    }
                    _tmpDelivery = DeliveryOrderDbModel(
                        address = _tmpAddress,
                        interval = _tmpInterval,
                        isContactless = _tmpIsContactless,
                    )
                }
                val _tmpPickup: PickupOrderDbModel?
                if (_stmt.isNull(_cursorIndexOfPickupId) && _stmt.isNull(_cursorIndexOfPickupPointId) && _stmt.isNull(
                        _cursorIndexOfPickupIsCashOnly
                    ) && _stmt.isNull(_cursorIndexOfPickupDate)
                ) {
                    _tmpPickup = null
                } else {
                    val _tmpDate_1: String?
                    if (_stmt.isNull(_cursorIndexOfPickupDate)) {
                        _tmpDate_1 = null
                    } else {
                        _tmpDate_1 = _stmt.getText(_cursorIndexOfPickupDate)
                    }
                    _tmpPickup = PickupOrderDbModel(
                        id = _stmt.getLong(_cursorIndexOfPickupId).toInt(),
                        pointId = _stmt.getLong(_cursorIndexOfPickupPointId).toInt(),
                        isCashOnly = _stmt.getLong(_cursorIndexOfPickupIsCashOnly).toInt() != 0,
                        date = _tmpDate_1,
                    )
                }
                val _tmpGarlaVik: GarlaVikDbModel
                _tmpGarlaVik = GarlaVikDbModel(earn = _stmt.getDouble(_cursorIndexOfGarlavikEarn), withdraw = _stmt.getDouble(_cursorIndexOfGarlavikWithdraw))
                val _tmpItem: OrderHistoryDbModel
                _tmpItem = OrderHistoryDbModel(_tmpId, _tmpStatusExtended, _tmpPrice, _tmpDeliveryPrice, _tmpDate, _tmpStatusUpdated, _tmpSource, _tmpDeliveryType, _tmpDiscount, _tmpBonusPoint, _tmpUserName, _tmpIsRefund, _tmpRecipient, _tmpDelivery, _tmpPickup, _tmpPaymentType, _tmpPaidSum, _tmpGarlaVik, _tmpTimestamp, _tmpIsEvaluated, _tmpEvaluationRefusedOnMainScreen, _tmpIsOnlinePaymentOnly, _tmpMarkFeedback, _tmpCodeGetOrder)
                val _tmpOrderItemList: ArrayList<OrderItemDbModel>
                val _tmpKey: Long
                _tmpKey = _stmt.getLong(_cursorIndexOfId)
                // The list always exists, because every id got one in the first pass.
                _tmpOrderItemList = checkNotNull(_collectionOrderItemDbModel.get(_tmpKey))
                val _tmpBonusEarnWithdrawPoints: BonusEarnWithdrawDbModel?
                val _tmpKey_1: Long
                _tmpKey_1 = _stmt.getLong(_cursorIndexOfId)
                _tmpBonusEarnWithdrawPoints = _collectionBonusEarnWithdrawDbModel.get(_tmpKey_1)
                val _tmpPickupPoint: PickupPointDbModel?
                val _tmpKey_2: Long
                _tmpKey_2 = _stmt.getLong(_cursorIndexOfId)
                _tmpPickupPoint = _collectionPickUpPointDbModel.get(_tmpKey_2)
                _item = FullOrderHistoryDbModel(_tmpItem, _tmpOrderItemList, _tmpBonusEarnWithdrawPoints, _tmpPickupPoint)
                // Appended in row order, which is date DESC here.
                _result.add(_item)
            }
            // An empty table gives an empty list.
            return _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Inserts or replaces one bonus row on the connection that the caller's transaction already
     * holds.
     */
    private fun insertBonusEarnWithdrawInTx(model: BonusEarnWithdrawDbModel, connection: SQLiteConnection) {
        bonusEarnWithdrawInsertAdapter.insert(connection, model)
    }

    /**
     * Runs an UPDATE with the id bound to its only ?. A single step applies the whole update. An
     * id that matches no row changes nothing and raises no error.
     */
    private fun setOrderEvaluated(sql: String, id: Int, connection: SQLiteConnection) {
        val _stmt = connection.prepare(sql)
        try {
            var _argIndex = 1
            // The id fills the WHERE id=? slot.
            _stmt.bindLong(_argIndex, id.toLong())
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Binds the id into the UPDATE's single parameter and steps once. An unknown id leaves the
     * table unchanged.
     */
    private fun setEvaluationRefusedOnMainScreen(sql: String, id: Int, connection: SQLiteConnection) {
        val _stmt = connection.prepare(sql)
        try {
            var _argIndex = 1
            _stmt.bindLong(_argIndex, id.toLong())
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Inserts or replaces one order row only. Its items, bonus and pick-up point have to be saved
     * through their own methods.
     */
    private fun insertOrderHistoryInTx(model: OrderHistoryDbModel, connection: SQLiteConnection) {
        orderHistoryInsertAdapter.insert(connection, model)
    }

    /**
     * Inserts every item of the list with one prepared INSERT. An empty list writes no rows.
     */
    private fun insertOrderItemsInTx(list: List<OrderItemDbModel>, connection: SQLiteConnection) {
        orderItemInsertAdapter.insert(connection, list)
    }

    /**
     * Inserts or replaces one pick-up point row. It is attached to an order on read only if its
     * orderHistoryId matches that order's id.
     */
    private fun insertPickupPointInTx(model: PickupPointDbModel, connection: SQLiteConnection) {
        pickUpPointInsertAdapter.insert(connection, model)
    }

    /**
     * Sets the order's isEvaluated flag to 1 and its markFeedback to 0 in one statement. For
     * example, an order whose markFeedback was NULL afterwards reads as evaluated, with
     * markFeedback 0. The write runs inside a transaction.
     */
    override suspend fun markEvaluated(id: Int): Unit = performSuspending(
        database,
        isReadOnly = false,
        inTransaction = true,
        block = { connection ->
            setOrderEvaluated("UPDATE order_history SET isEvaluated=1, markFeedback=0 WHERE id=?", id, connection)
        },
    )

    /**
     * A read-only transaction keeps the order row and its child queries on one consistent view,
     * since the read issues up to four statements. The result is null when no order has this id.
     */
    override suspend fun getOrderById(id: Int): FullOrderHistoryDbModel? = performSuspending(
        database,
        isReadOnly = true,
        inTransaction = true,
        block = { connection ->
            readOrderById("SELECT * FROM order_history WHERE id=? LIMIT 1", id, connection)
        },
    )

    /**
     * Runs without a transaction because it issues a single SELECT and loads no child rows. It
     * returns the row whose bonus_earn_withdraw_id equals -1, or null if there is no such row.
     */
    override suspend fun getFirstBonusEarnWithdraw(): BonusEarnWithdrawDbModel? = performSuspending(
        database,
        isReadOnly = true,
        inTransaction = false,
        block = { connection ->
            readFirstBonusEarnWithdraw("SELECT * FROM bonus_earn_withdraw WHERE bonus_earn_withdraw_id=-1 LIMIT 1", connection)
        },
    )

    /**
     * Sets evaluationRefusedOnMainScreen to 1 for the given id inside a write transaction. It
     * leaves isEvaluated and markFeedback unchanged.
     */
    override suspend fun refuseEvaluationOnMainScreen(id: Int): Unit = performSuspending(
        database,
        isReadOnly = false,
        inTransaction = true,
        block = { connection ->
            setEvaluationRefusedOnMainScreen("UPDATE order_history SET evaluationRefusedOnMainScreen=1 WHERE id=?", id, connection)
        },
    )

    /**
     * BETWEEN is inclusive, so orders with status_extended_position 1, 2 or 3 are returned, newest
     * date first. An order with no status has a NULL position and is never included.
     */
    override suspend fun getActiveOrders(): List<FullOrderHistoryDbModel> = performSuspending(
        database,
        isReadOnly = true,
        inTransaction = true,
        block = { connection ->
            readActiveOrders("SELECT * FROM order_history WHERE status_extended_position BETWEEN 1 AND 3 ORDER BY date DESC", connection)
        },
    )

    /**
     * Returns every order, newest date first, each with its items, bonus and pick-up point.
     */
    override suspend fun getAllOrders(): List<FullOrderHistoryDbModel> = performSuspending(
        database,
        isReadOnly = true,
        inTransaction = true,
        block = { connection ->
            readAllOrders("SELECT * FROM order_history ORDER BY date DESC", connection)
        },
    )

    /**
     * Returns the first order whose status_extended_code equals 4, or null. Orders without a
     * status are never matched.
     */
    override suspend fun getFirstOrderWithStatusCode(): FullOrderHistoryDbModel? = performSuspending(
        database,
        isReadOnly = true,
        inTransaction = true,
        block = { connection ->
            readFirstOrderWithStatusCode("SELECT * FROM order_history WHERE status_extended_code=4 LIMIT 1", connection)
        },
    )

    /**
     * Returns the order with the greatest stored date value, or null when the table is empty.
     */
    override suspend fun getLatestOrder(): FullOrderHistoryDbModel? = performSuspending(
        database,
        isReadOnly = true,
        inTransaction = true,
        block = { connection ->
            readLatestOrder("SELECT * FROM order_history ORDER BY date DESC LIMIT 1", connection)
        },
    )

    /**
     * The DELETE names only order_history. Whether rows in order_item, bonus_earn_withdraw and
     * pick_up_point go too depends on the schema, not on this statement.
     */
    override suspend fun deleteAllOrders(): Unit = performSuspending(
        database,
        isReadOnly = false,
        inTransaction = true,
        block = { connection ->
            executeStatement("DELETE FROM order_history", connection)
        },
    )

    /**
     * Returns the newest order whose position is between 1 and 3 inclusive, or null when none
     * matches.
     */
    override suspend fun getLatestActiveOrder(): FullOrderHistoryDbModel? = performSuspending(
        database,
        isReadOnly = true,
        inTransaction = true,
        block = { connection ->
            readLatestActiveOrder("SELECT * FROM order_history WHERE status_extended_position BETWEEN 1 AND 3 ORDER BY date DESC LIMIT 1", connection)
        },
    )

    /**
     * Returns orders whose isEvaluated is exactly 1. Both markEvaluated and the insert adapter
     * store only 1 or 0 in that column.
     */
    override suspend fun getEvaluatedOrders(): List<FullOrderHistoryDbModel> = performSuspending(
        database,
        isReadOnly = true,
        inTransaction = true,
        block = { connection ->
            readEvaluatedOrders("SELECT * FROM order_history WHERE isEvaluated=1", connection)
        },
    )

    /**
     * Only orders whose position is exactly 4 are paged, newest first. limit and offset pass
     * straight through to the SQL.
     */
    override suspend fun getOrdersPage(limit: Int, offset: Int): List<FullOrderHistoryDbModel> = performSuspending(
        database,
        isReadOnly = true,
        inTransaction = true,
        block = { connection ->
            readOrdersPage("SELECT * FROM order_history WHERE status_extended_position=4 ORDER BY date DESC LIMIT ? OFFSET ?", limit, offset, connection)
        },
    )

    /**
     * The whole list is written in one transaction, so one call commits all of its items or, if an
     * insert fails, none of them.
     */
    override suspend fun insertOrderItems(list: List<OrderItemDbModel>): Unit = performSuspending(
        database,
        isReadOnly = false,
        inTransaction = true,
        block = { connection ->
            insertOrderItemsInTx(list, connection)
        },
    )

    /**
     * Writes one pick-up point in its own transaction, separate from any order insert.
     */
    override suspend fun insertPickupPoint(model: PickupPointDbModel): Unit = performSuspending(
        database,
        isReadOnly = false,
        inTransaction = true,
        block = { connection ->
            insertPickupPointInTx(model, connection)
        },
    )

    /**
     * Writes one bonus row in its own transaction.
     */
    override suspend fun insertBonusEarnWithdraw(model: BonusEarnWithdrawDbModel): Unit = performSuspending(
        database,
        isReadOnly = false,
        inTransaction = true,
        block = { connection ->
            insertBonusEarnWithdrawInTx(model, connection)
        },
    )

    /**
     * Writes the order row alone. Saving an order together with its items, point and bonus takes
     * several calls, each committed as its own transaction.
     */
    override suspend fun insertOrderHistory(model: OrderHistoryDbModel): Unit = performSuspending(
        database,
        isReadOnly = false,
        inTransaction = true,
        block = { connection ->
            insertOrderHistoryInTx(model, connection)
        },
    )

    /**
     * Holds the converter list that this DAO reports.
     */
    public companion object {
        // Reports no converter classes. The date conversion that this class needs comes from the
        // DateConverter instance it builds itself in its dateConverter field.
        public fun getRequiredConverters(): List<kotlin.reflect.KClass<*>> = kotlin.collections.emptyList()
    }
}
