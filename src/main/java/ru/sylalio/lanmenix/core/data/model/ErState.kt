/*
 * An ErStatus outcome with title and subtitle texts, both empty by default.
 */
package ru.sylalio.lanmenix.core.data.model

/**
 * The default status is FAIL_UNAVAILABLE, so a state built without arguments is a failure.
 */
data class ErState(
    val status: ErStatus = ErStatus.FAIL_UNAVAILABLE,
    val title: String = "",
    val subtitle: String = ""
) : RepoModel
