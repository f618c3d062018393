/*
 * Room migration from schema version 2 to 3 that adds a non-null isSynchronized column to
 * cart_item, with existing rows set to 1.
 */
package app.cart.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class CartMigration2To3 : Migration(startVersion = 2, endVersion = 3) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            sql = "ALTER TABLE `cart_item` ADD COLUMN `isSynchronized` INTEGER NOT NULL DEFAULT 1",
        )
    }
}
