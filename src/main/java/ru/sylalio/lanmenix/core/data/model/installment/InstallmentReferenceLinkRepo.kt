/*
 * Serializable repository model for an installment reference link, holding an id, its text and a
 * URL.
 */
package ru.sylalio.lanmenix.core.data.model.installment

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

/**
 * Defaults make each field optional when decoding.
 */
@Serializable
data class InstallmentReferenceLinkRepo(
    val id: String = "",
    val text: String = "",
    val url: String = ""
) : RepoModel
