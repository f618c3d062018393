package ru.sylalio.lanmenix.core.data.model.er

import ru.sylalio.lanmenix.core.data.model.RepoModel

/** Whether delivery with an electronic prescription is available (DeliveryERecipeMapper's result). */
data class DeliveryERecipeRepo(
    val result: Boolean,
) : RepoModel
