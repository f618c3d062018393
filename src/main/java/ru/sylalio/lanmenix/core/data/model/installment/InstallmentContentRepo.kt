/*
 * Serializable repository model for one installment content item, holding an icon type, a title
 * and a text.
 */
package ru.sylalio.lanmenix.core.data.model.installment

import app.promo2.IconType
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

/**
 * Every field has a default, so decoding succeeds when any field is absent.
 */
@Serializable
data class InstallmentContentRepo(
    val iconType: IconType = IconType.UNKNOWN,
    val title: String = "",
    val text: String = ""
) : RepoModel
