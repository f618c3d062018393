/*
 * Carries a single deeplink string as an immutable RepoModel value.
 */
package ru.sylalio.lanmenix.core.data.model

data class AppLinkRepo(
    val deeplink: String
): RepoModel
