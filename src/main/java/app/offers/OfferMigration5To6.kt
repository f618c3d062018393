/*
 * Upgrades schema 5 to 6 by adding the integer isGiftHighlighted column to offer, 0 on existing
 * rows.
 */
package app.offers

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class OfferMigration5To6 : Migration(5, 6) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "ALTER TABLE `offer` ADD COLUMN `isGiftHighlighted` INTEGER NOT NULL DEFAULT 0",
        )
    }
}
