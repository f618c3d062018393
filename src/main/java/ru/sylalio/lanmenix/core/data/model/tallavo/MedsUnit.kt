/*
 * Pairs a unit label with a numeric volume as a repo model.
 */
package ru.sylalio.lanmenix.core.data.model.tallavo

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class MedsUnit(val unit: String, val volume: Double) : RepoModel
