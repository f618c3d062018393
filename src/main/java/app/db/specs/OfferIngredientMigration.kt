package app.db.specs

import androidx.room.migration.AutoMigrationSpec

/**
 * The spec of the offer database's 4 -> 5 step (ingredients moved to the offer_x_ingredient
 * junction table); the step's own SQL does the work, the spec adds nothing after it.
 */
class OfferIngredientMigration : AutoMigrationSpec
