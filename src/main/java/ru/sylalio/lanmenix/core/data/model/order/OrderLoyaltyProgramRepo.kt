/*
 * Pairs a code string with a program string, both required.
 */
package ru.sylalio.lanmenix.core.data.model.order

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class OrderLoyaltyProgramRepo(
    val code: String,
    val program: String,
) : RepoModel
