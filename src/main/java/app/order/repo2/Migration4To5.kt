/*
 * Adds a nullable pickup_order_cashOnly column to order_history; existing rows read 0 from its
 * default.
 */
package app.order.repo2

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration4To5 : Migration(4, 5) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `order_history` ADD COLUMN `pickup_order_cashOnly` INTEGER DEFAULT 0")
    }
}
