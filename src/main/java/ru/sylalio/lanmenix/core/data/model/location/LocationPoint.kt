/*
 * Holds a latitude/longitude pair as a value-compared repository model.
 */
package ru.sylalio.lanmenix.core.data.model.location

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class LocationPoint(val latitude: Double, val longitude: Double) : RepoModel
