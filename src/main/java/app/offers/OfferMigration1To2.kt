/*
 * Upgrades the offer table from schema 1 to 2 by adding the stock and limit integer columns.
 */
package app.offers

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class OfferMigration1To2 : Migration(1, 2) {
    override fun migrate(connection: SQLiteConnection) {
        // SQLite needs a default to add a NOT NULL column, so existing rows get -1.
        connection.execSQL(
            "ALTER TABLE `offer` ADD COLUMN `stock` INTEGER NOT NULL DEFAULT -1"
        )
        connection.execSQL(
            "ALTER TABLE `offer` ADD COLUMN `limit` INTEGER NOT NULL DEFAULT -1"
        )
    }
}
