/*
 * Rebuilds the `review` table to add a `reviewId` column. It creates a new table, copies the old
 * rows across, drops the old table and renames the new one. Existing rows get `reviewId` 0 from
 * the column default.
 */
package app.review.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class ReviewMigration1To2 : Migration(1, 2) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_review` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `reviewId` INTEGER NOT NULL DEFAULT 0, `ean` TEXT NOT NULL DEFAULT '', `user` TEXT NOT NULL DEFAULT '', `rate` INTEGER NOT NULL DEFAULT 0, `text` TEXT NOT NULL DEFAULT '', `likes` INTEGER NOT NULL DEFAULT 0, `reviewDate` INTEGER NOT NULL DEFAULT 0, `timestamp` INTEGER NOT NULL DEFAULT 0)")
        // `reviewId` is left out of the copy list, so it takes its default. `id` is copied, so
        // existing rows keep their keys.
        connection.execSQL("INSERT INTO `_new_review` (`id`,`ean`,`user`,`rate`,`text`,`likes`,`reviewDate`,`timestamp`) SELECT `id`,`ean`,`user`,`rate`,`text`,`likes`,`reviewDate`,`timestamp` FROM `review`")
        // The old table must be dropped before the rename, because the target name would otherwise
        // still be taken.
        connection.execSQL("DROP TABLE `review`")
        connection.execSQL("ALTER TABLE `_new_review` RENAME TO `review`")
    }
}
