package migration

import androidx.room.migration.AutoMigrationSpec

/** Spec of the region table rebuild (version 1 to 2); the rebuild needs no extra step after the swap. */
class RegionMigrationHelper : AutoMigrationSpec
