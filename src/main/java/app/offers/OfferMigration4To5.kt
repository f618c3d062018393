/*
 * Upgrades schema 4 to 5 by adding the offer_x_ingredient link table and rebuilding ingredient,
 * then runs the OfferIngredientMigration post-migrate hook.
 */
package app.offers

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.db.specs.OfferIngredientMigration

internal class OfferMigration4To5 : Migration(4, 5) {

    private val sqlMigration: AutoMigrationSpec = OfferIngredientMigration()
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            """CREATE TABLE IF NOT EXISTS `offer_x_ingredient` (`offer_id` INTEGER NOT NULL, `ingredient_id` INTEGER NOT NULL, PRIMARY KEY(`offer_id`, `ingredient_id`))""",
        )
        // The copy, drop and rename steps rebuild ingredient with these column definitions while
        // every row keeps its id and name.
        connection.execSQL(
            """CREATE TABLE IF NOT EXISTS `_new_ingredient` (`id` INTEGER NOT NULL DEFAULT 0, `name` TEXT DEFAULT '', PRIMARY KEY(`id`))""",
        )
        connection.execSQL(
            "INSERT INTO `_new_ingredient` (`id`,`name`) SELECT `id`,`name` FROM `ingredient`",
        )
        connection.execSQL("DROP TABLE `ingredient`")
        connection.execSQL("ALTER TABLE `_new_ingredient` RENAME TO `ingredient`")
        // Runs only after the rename, so the hook sees the final ingredient table.
        sqlMigration.onPostMigrate(connection)
    }
}
