/*
 * Upgrades schema 6 to 7 by adding a specials text column to offer and text, promoUrl and steps
 * columns to the specials table.
 */
package app.offers

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class OfferMigration6To7 : Migration(6, 7) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "ALTER TABLE `offer` ADD COLUMN `specials` TEXT NOT NULL DEFAULT ''",
        )
        // The specials table must already exist at version 6, or this statement fails.
        connection.execSQL(
            "ALTER TABLE `specials` ADD COLUMN `text` TEXT NOT NULL DEFAULT ''",
        )
        connection.execSQL(
            "ALTER TABLE `specials` ADD COLUMN `promoUrl` TEXT NOT NULL DEFAULT ''",
        )
        connection.execSQL(
            "ALTER TABLE `specials` ADD COLUMN `steps` TEXT NOT NULL DEFAULT ''",
        )
    }
}
