/*
 * Reads a city-accuracy location for the main fragment and turns any thrown failure into null, so
 * callers only need a null check.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import ru.sylalio.lanmenix.core.data.model.location.LocationAccuracy
import ru.sylalio.lanmenix.core.data.model.location.LocationPoint

internal suspend fun MainFragment.fetchCityLocation(): LocationPoint? =
    runCatching { locationRepository.getLocation(LocationAccuracy.CITY) }.getOrNull()
