package repositories

/** The region store these callers name the common repository (the current region, their "city state"). */
typealias CommonRepository = regions.data.RegionRepository
