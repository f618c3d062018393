/*
 * Rebuilds pick_up_point with the create, copy, drop and rename sequence, so its columns match the
 * CREATE statement below; ALTER TABLE cannot make this change. The main effect is that the five
 * counterparty columns, which the previous step added as NOT NULL, become nullable and keep '' as
 * their default. The steps must run in order on the same connection: the copy reads the old table
 * before it is dropped, and the rename needs the old name free.
 */
package app.order.repo2

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration3To4 : Migration(3, 4) {
    override fun migrate(connection: SQLiteConnection) {
        // Defaults such as shelfLife 5 or regionId -1 apply only to rows inserted later without
        // those columns; copied rows keep their stored values.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `_new_pick_up_point` (" +
                    "`id` INTEGER NOT NULL DEFAULT 0, " +
                    "`order_history_id` INTEGER NOT NULL DEFAULT 0, " +
                    "`latitude` REAL NOT NULL DEFAULT 0.0, " +
                    "`longitude` REAL NOT NULL DEFAULT 0.0, " +
                    "`address` TEXT NOT NULL DEFAULT '', " +
                    "`info` TEXT NOT NULL DEFAULT '', " +
                    "`name` TEXT NOT NULL DEFAULT '', " +
                    "`phone` TEXT NOT NULL DEFAULT '', " +
                    "`timeSchedule` TEXT NOT NULL DEFAULT '', " +
                    "`isPartner` INTEGER NOT NULL DEFAULT 0, " +
                    "`cashOnly` INTEGER NOT NULL DEFAULT 0, " +
                    "`timestamp` INTEGER NOT NULL DEFAULT 0, " +
                    "`isOnlyForOrdersHistory` INTEGER NOT NULL DEFAULT 0, " +
                    "`isOnlinePaymentAvailable` INTEGER NOT NULL DEFAULT 0, " +
                    "`shelfLife` INTEGER NOT NULL DEFAULT 5, " +
                    "`regionId` INTEGER NOT NULL DEFAULT -1, " +
                    "`chargeServiceFee` REAL NOT NULL DEFAULT 0.0, " +
                    "`metro_name` TEXT DEFAULT '', " +
                    "`metro_color` TEXT DEFAULT '', " +
                    "`counterparty_name` TEXT DEFAULT '', " +
                    "`counterparty_inn` TEXT DEFAULT '', " +
                    "`counterparty_kpp` TEXT DEFAULT '', " +
                    "`counterparty_ogrn` TEXT DEFAULT '', " +
                    "`counterparty_address` TEXT DEFAULT '', " +
                    "PRIMARY KEY(`id`)" +
                    ")"
        )
        // Every column is listed on both sides. A column that exists in the old table but not in
        // this list would be lost, and a listed column that the old table lacks makes the copy
        // fail. Values that are already '' in the counterparty columns stay '' and do not turn
        // NULL.
        connection.execSQL(
            "INSERT INTO `_new_pick_up_point` (" +
                    "`id`,`order_history_id`,`latitude`,`longitude`,`address`,`info`,`name`,`phone`," +
                    "`timeSchedule`,`isPartner`,`cashOnly`,`timestamp`,`isOnlyForOrdersHistory`," +
                    "`isOnlinePaymentAvailable`,`shelfLife`,`regionId`,`chargeServiceFee`," +
                    "`metro_name`,`metro_color`,`counterparty_name`,`counterparty_inn`," +
                    "`counterparty_kpp`,`counterparty_ogrn`,`counterparty_address`" +
                    ") SELECT " +
                    "`id`,`order_history_id`,`latitude`,`longitude`,`address`,`info`,`name`,`phone`," +
                    "`timeSchedule`,`isPartner`,`cashOnly`,`timestamp`,`isOnlyForOrdersHistory`," +
                    "`isOnlinePaymentAvailable`,`shelfLife`,`regionId`,`chargeServiceFee`," +
                    "`metro_name`,`metro_color`,`counterparty_name`,`counterparty_inn`," +
                    "`counterparty_kpp`,`counterparty_ogrn`,`counterparty_address` " +
                    "FROM `pick_up_point`"
        )
        connection.execSQL("DROP TABLE `pick_up_point`")
        connection.execSQL("ALTER TABLE `_new_pick_up_point` RENAME TO `pick_up_point`")
    }
}
