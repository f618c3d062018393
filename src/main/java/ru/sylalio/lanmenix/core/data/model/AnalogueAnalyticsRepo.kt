/*
 * Pairs an integer id with a timestamp that defaults to creation time and stays reassignable.
 */
package ru.sylalio.lanmenix.core.data.model

import java.util.Date

data class AnalogueAnalyticsRepo(
    val id: Int,
    var timestamp: Date = java.util.Date()
) :
    RepoModel
