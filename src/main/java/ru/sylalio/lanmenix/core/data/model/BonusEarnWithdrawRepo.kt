package ru.sylalio.lanmenix.core.data.model

/**
 * Every field has a default, so an empty instance means zero earned, zero withdrawn, and
 * withdrawal disallowed.
 */
data class BonusEarnWithdrawRepo(
    val id: Int = 0,
    /**
     *  На сколько пополнен счёт
     */
    val earn: Double = 0.0,
    /**
     *  На сколько потрачено из счета
     */
    val withdraw: Double = 0.0,
    val canWithdraw: Boolean = false,
    val reasonNotWithdraw: String = ""
) : RepoModel
