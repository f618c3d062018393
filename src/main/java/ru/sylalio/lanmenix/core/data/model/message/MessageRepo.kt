/*
 * Message model holding an id, text and a Date timestamp, with no serialization annotations.
 */
package ru.sylalio.lanmenix.core.data.model.message

import ru.sylalio.lanmenix.core.data.model.RepoModel
import java.util.Date

data class MessageRepo(val id: Int, val text: String, val timestamp: Date) : RepoModel
