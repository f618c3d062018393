/*
 * Upgrades schema 3 to 4 by adding the shortName, minPrice and groupings columns to offer.
 */
package app.offers

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class OfferMigration3To4 : Migration(3, 4) {
    override fun migrate(connection: SQLiteConnection) {
        // Existing rows get an empty shortName and groupings and a minPrice of 0.0 from these
        // defaults.
        connection.execSQL(
            "ALTER TABLE `offer` ADD COLUMN `shortName` TEXT NOT NULL DEFAULT ''",
        )
        connection.execSQL(
            "ALTER TABLE `offer` ADD COLUMN `minPrice` REAL NOT NULL DEFAULT 0.0",
        )
        connection.execSQL(
            "ALTER TABLE `offer` ADD COLUMN `groupings` TEXT NOT NULL DEFAULT ''",
        )
    }
}
