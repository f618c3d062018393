/*
 * Rebuilds meta_category so that it gains an autoincrementing autoGenId primary key, keeping every
 * existing row. The four statements must run in order: create the new table, copy the rows, drop
 * the old table, then rename the new one.
 */
package app.meta

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class MetaCategoryMigration1To2 : Migration(1, 2) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            """CREATE TABLE IF NOT EXISTS `_new_meta_category` (`autoGenId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `id` INTEGER NOT NULL DEFAULT -1, `name` TEXT DEFAULT '', `picture` TEXT DEFAULT '', `parentId` INTEGER NOT NULL DEFAULT 0, `sort` INTEGER NOT NULL DEFAULT 0, `timestamp` INTEGER NOT NULL DEFAULT 0, `childMetaCount` INTEGER NOT NULL DEFAULT 0, `offersCount` INTEGER NOT NULL DEFAULT 0)"""
        )

        // autoGenId is left out of both column lists, so SQLite gives each copied row a fresh
        // value while the old id moves into the plain id column.
        connection.execSQL(
            """INSERT INTO `_new_meta_category` (`id`,`name`,`picture`,`parentId`,`sort`,`timestamp`,`childMetaCount`,`offersCount`) SELECT `id`,`name`,`picture`,`parentId`,`sort`,`timestamp`,`childMetaCount`,`offersCount` FROM `meta_category`"""
        )

        // The drop must come after the copy, or the rows are lost.
        connection.execSQL(
            "DROP TABLE `meta_category`"
        )

        // The rename comes last so the new table takes the name that queries use.
        connection.execSQL(
            "ALTER TABLE `_new_meta_category` RENAME TO `meta_category`"
        )
    }
}
