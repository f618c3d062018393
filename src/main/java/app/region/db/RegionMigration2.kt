package app.region.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Миграция для таблицы регионов со второй версии базы данных на третью
 */
class RegionMigration2 : Migration(
    2,
    3,
) {
    override fun migrate(connection: SQLiteConnection) = with(connection) {
        // SQLite needs the DEFAULT to add a NOT NULL column, and existing rows get 0.
        execSQL(
            "ALTER TABLE `region` " +
                "ADD COLUMN `isVirtual` INTEGER NOT NULL DEFAULT 0",
        )
    }
}
