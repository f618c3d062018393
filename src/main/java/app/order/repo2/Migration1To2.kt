/*
 * Rebuilds the order_history table so its columns take the types, nullability and defaults given
 * in the CREATE statement, which SQLite's ALTER TABLE cannot change in place. The migrate method
 * runs four statements in a fixed order on the one connection Room passes in. It creates a shadow
 * table, copies every row across by an explicit column list, drops the old table, and renames the
 * shadow to the old name. Room then compares the resulting schema with what it expects for version
 * 2.
 */
package app.order.repo2

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Registered for the single step from schema version 1 to version 2.
 */
class Migration1To2 : Migration(1, 2) {
    override fun migrate(connection: SQLiteConnection) {
        // The shadow table has its own name so the old rows stay readable while they are copied.
        // Columns without NOT NULL may hold NULL after the rebuild, such as statusUpdated,
        // markFeedback, codeGetOrder and the status_extended_, recipient_, delivery_order_ and
        // pickup_order_ groups.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `_new_order_history` (" +
                    "`id` INTEGER NOT NULL DEFAULT 0, " +
                    "`price` REAL NOT NULL DEFAULT 0.0, " +
                    "`deliveryPrice` REAL NOT NULL DEFAULT 0.0, " +
                    "`date` INTEGER NOT NULL DEFAULT 0, " +
                    "`statusUpdated` INTEGER, " +
                    "`source` TEXT NOT NULL DEFAULT '', " +
                    "`deliveryType` TEXT NOT NULL DEFAULT '', " +
                    "`discount` REAL NOT NULL DEFAULT 0.0, " +
                    "`bonusPoint` INTEGER NOT NULL DEFAULT 0, " +
                    "`userName` TEXT DEFAULT '', " +
                    "`isRefund` INTEGER NOT NULL DEFAULT 0, " +
                    "`paymentType` TEXT NOT NULL DEFAULT '', " +
                    "`paidSum` REAL NOT NULL DEFAULT 0.0, " +
                    "`timestamp` INTEGER NOT NULL DEFAULT 0, " +
                    "`isEvaluated` INTEGER NOT NULL DEFAULT 0, " +
                    "`evaluationRefusedOnMainScreen` INTEGER NOT NULL DEFAULT 0, " +
                    "`isOnlinePaymentOnly` INTEGER NOT NULL DEFAULT 0, " +
                    "`markFeedback` INTEGER, " +
                    "`codeGetOrder` TEXT, " +
                    "`status_extended_id` INTEGER DEFAULT 0, " +
                    "`status_extended_title` TEXT DEFAULT '', " +
                    "`status_extended_description` TEXT DEFAULT '', " +
                    "`status_extended_code` TEXT DEFAULT '', " +
                    "`status_extended_position` INTEGER DEFAULT -1, " +
                    "`status_extended_updated` INTEGER DEFAULT 0, " +
                    "`recipient_recipientName` TEXT DEFAULT '', " +
                    "`recipient_recipientPhone` TEXT DEFAULT '', " +
                    "`delivery_order_address` TEXT DEFAULT '', " +
                    "`delivery_order_isContactless` INTEGER DEFAULT 0, " +
                    "`delivery_order_from` TEXT DEFAULT '', " +
                    "`delivery_order_to` TEXT DEFAULT '', " +
                    "`delivery_order_price` REAL DEFAULT 0.0, " +
                    "`pickup_order_id` INTEGER DEFAULT -1, " +
                    "`pickup_order_pointId` INTEGER DEFAULT 0, " +
                    "`pickup_order_date` TEXT DEFAULT '', " +
                    "PRIMARY KEY(`id`)" +
                    ")"
        )
        // Columns are named on both sides, so values are matched by list position rather than by
        // table order. An old column left out of the list is discarded, and a listed column
        // missing from order_history makes the statement fail. DEFAULT values are not applied to
        // copied values: a NULL copied into a NOT NULL column, for example a NULL price, raises a
        // constraint error instead of becoming 0.0.
        connection.execSQL(
            "INSERT INTO `_new_order_history` (" +
                    "`id`,`price`,`deliveryPrice`,`date`,`statusUpdated`,`source`,`deliveryType`," +
                    "`discount`,`bonusPoint`,`userName`,`isRefund`,`paymentType`,`paidSum`,`timestamp`," +
                    "`isEvaluated`,`evaluationRefusedOnMainScreen`,`isOnlinePaymentOnly`,`markFeedback`," +
                    "`codeGetOrder`,`status_extended_id`,`status_extended_title`," +
                    "`status_extended_description`,`status_extended_code`,`status_extended_position`," +
                    "`status_extended_updated`,`recipient_recipientName`,`recipient_recipientPhone`," +
                    "`delivery_order_address`,`delivery_order_isContactless`," +
                    "`delivery_order_from`,`delivery_order_to`,`delivery_order_price`," +
                    "`pickup_order_id`,`pickup_order_pointId`,`pickup_order_date`" +
                    ") SELECT " +
                    "`id`,`price`,`deliveryPrice`,`date`,`statusUpdated`,`source`,`deliveryType`," +
                    "`discount`,`bonusPoint`,`userName`,`isRefund`,`paymentType`,`paidSum`,`timestamp`," +
                    "`isEvaluated`,`evaluationRefusedOnMainScreen`,`isOnlinePaymentOnly`,`markFeedback`," +
                    "`codeGetOrder`,`status_extended_id`,`status_extended_title`," +
                    "`status_extended_description`,`status_extended_code`,`status_extended_position`," +
                    "`status_extended_updated`,`recipient_recipientName`,`recipient_recipientPhone`," +
                    "`delivery_order_address`,`delivery_order_isContactless`," +
                    "`delivery_order_from`,`delivery_order_to`,`delivery_order_price`," +
                    "`pickup_order_id`,`pickup_order_pointId`,`pickup_order_date` " +
                    "FROM `order_history`"
        )
        // The drop comes only after the copy, because dropping first would lose the rows; the
        // rename below needs the name free.
        connection.execSQL("DROP TABLE `order_history`")
        connection.execSQL("ALTER TABLE `_new_order_history` RENAME TO `order_history`")
    }
}
