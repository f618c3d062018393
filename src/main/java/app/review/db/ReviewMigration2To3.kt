/*
 * Adds `sort` and `order` text columns to `review`. Rows that already exist get an empty string in
 * both.
 */
package app.review.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class ReviewMigration2To3 : Migration(2, 3) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `review` ADD COLUMN `sort` TEXT NOT NULL DEFAULT ''")
        connection.execSQL("ALTER TABLE `review` ADD COLUMN `order` TEXT NOT NULL DEFAULT ''")
    }
}
