/*
 * Moves the region table from schema version 1 to 2 by rebuilding it: a new table with the target
 * columns, NOT NULL rules and defaults is created, every row is copied across by an explicit
 * column list, the old table is dropped and the new one takes its name. After the swap, a
 * RegionMigrationHelper gets its post-migrate hook on the same connection.
 */
package app.region.db

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import migration.RegionMigrationHelper

/**
 * Миграция для таблицы регионов с первой версии базы данных до второй версии
 */
class RegionMigration1 : Migration(
    1,
    2,
) {
    /**
     * Post-migration hook; only its onPostMigrate is called, as the last step of migrate.
     */
    private val helper: AutoMigrationSpec = RegionMigrationHelper()

    /**
     * with(connection) makes the connection the receiver, so every execSQL and the helper call run
     * on the same connection.
     */
    override fun migrate(connection: SQLiteConnection) = with(connection) {
        // A DEFAULT applies only when a column is left out of an INSERT. If an old row holds NULL
        // in a NOT NULL column here, the copy below fails. The flag columns from isPickup on allow
        // NULL, so their NULLs are carried over.
        execSQL(
            "CREATE TABLE IF NOT EXISTS `_new_region` " +
                "(`id` INTEGER NOT NULL DEFAULT 0, " +
                "`name` TEXT NOT NULL DEFAULT '', " +
                "`region` TEXT NOT NULL DEFAULT '', " +
                "`isActive` INTEGER NOT NULL DEFAULT 0, " +
                "`isChatAvailable` INTEGER NOT NULL DEFAULT 0, " +
                "`freeDeliveryFrom` REAL NOT NULL DEFAULT -1.0, " +
                "`latitude` REAL NOT NULL DEFAULT 0.0, " +
                "`longitude` REAL NOT NULL DEFAULT 0.0, " +
                "`phone` TEXT NOT NULL DEFAULT '', " +
                "`license` TEXT NOT NULL DEFAULT 'Сервис продажи и доставки осуществляет\\nООО «Пример»\\nЛицензия: № ЛО-00-00-000000 от 1 января 2000 г.\\nОГРН: 0000000000000', " +
                "`code` TEXT NOT NULL DEFAULT '', " +
                "`serviceFee` REAL NOT NULL DEFAULT 0.0, " +
                "`isPickup` INTEGER DEFAULT 0, " +
                "`isDelivery` INTEGER DEFAULT 0, " +
                "`isBonusesProgram` INTEGER DEFAULT 0, " +
                "`allHours` INTEGER DEFAULT 0, " +
                "`isUserCardsAvailable` INTEGER DEFAULT 0, " +
                "`isInstallmentAvailableInRegion` INTEGER DEFAULT 0, " +
                "`isNewGate` INTEGER DEFAULT 0, " +
                "PRIMARY KEY(`id`))",
        )
        // Both lists name the same 19 columns in the same order, because SELECT maps them by
        // position. If the old table lacks one of these columns, or two old rows share an id, this
        // statement fails.
        execSQL(
            "INSERT INTO `_new_region` (" +
                "`id`," +
                "`name`," +
                "`region`," +
                "`isActive`," +
                "`isChatAvailable`," +
                "`freeDeliveryFrom`," +
                "`latitude`," +
                "`longitude`," +
                "`phone`," +
                "`license`," +
                "`code`," +
                "`serviceFee`," +
                "`isPickup`," +
                "`isDelivery`," +
                "`isBonusesProgram`," +
                "`allHours`," +
                "`isUserCardsAvailable`," +
                "`isInstallmentAvailableInRegion`," +
                "`isNewGate`) " +
                "SELECT " +
                "`id`," +
                "`name`," +
                "`region`," +
                "`isActive`," +
                "`isChatAvailable`," +
                "`freeDeliveryFrom`," +
                "`latitude`," +
                "`longitude`," +
                "`phone`," +
                "`license`," +
                "`code`," +
                "`serviceFee`," +
                "`isPickup`," +
                "`isDelivery`," +
                "`isBonusesProgram`," +
                "`allHours`," +
                "`isUserCardsAvailable`," +
                "`isInstallmentAvailableInRegion`," +
                "`isNewGate` FROM `region`",
        )
        // The old table is dropped only after the copy, so its data stays readable until every row
        // is in the new table.
        execSQL("DROP TABLE `region`")
        // The rename gives the rebuilt table the name the rest of the code queries.
        execSQL("ALTER TABLE `_new_region` RENAME TO `region`")
        // Runs after the rename, so the hook works on the finished `region` table.
        helper.onPostMigrate(this)
    }
}
