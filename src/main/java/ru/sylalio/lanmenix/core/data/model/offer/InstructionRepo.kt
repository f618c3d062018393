/*
 * Serializable instruction section made of a title and its text.
 */
package ru.sylalio.lanmenix.core.data.model.offer

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class InstructionRepo(
    val title: String,
    val text: String
) : RepoModel
