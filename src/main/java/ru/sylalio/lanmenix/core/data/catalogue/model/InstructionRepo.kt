/*
 * Serializable title-text pair; lacking defaults, both keys are required when decoding.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class InstructionRepo(
    val title: String,
    val text: String
) : RepoModel
