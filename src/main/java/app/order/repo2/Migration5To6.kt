/*
 * Adds two non-null REAL columns to order_history in separate statements; every existing row gets
 * 0.0 in both.
 */
package app.order.repo2

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration5To6 : Migration(5, 6) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `order_history` ADD COLUMN `garlavik_earn` REAL NOT NULL DEFAULT 0.0")
        connection.execSQL("ALTER TABLE `order_history` ADD COLUMN `garlavik_withdraw` REAL NOT NULL DEFAULT 0.0")
    }
}
