package repository

/** The region store these callers name the common repository (the current region and its features). */
typealias CommonRepository = regions.data.RegionRepository
