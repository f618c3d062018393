/*
 * Gathers one pharmacy's display text, counterparty details, info entries, messages, split offer
 * lists, button text and selection flag into a single parcelable value that can be written to a
 * Parcel.
 */
package ru.sylalio.lanmenix.designsystem_compose.pharmacy

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PharmacyUiModel(
    val uuid: String = "",
    val region: String = "",
    val intervalId: String = "",
    val clientDate: String = "",
    val name: String = "",
    val address: String = "",
    val schedule: String = "",
    val metroName: String = "",
    val metroColor: String = "",
    val distance: String = "",
    val counterpartyName: String = "",
    val counterpartyInn: String = "",
    val counterpartyKpp: String = "",
    val counterpartyOgrn: String = "",
    val counterpartyAddress: String = "",
    val info: List<InfoUiModel> = emptyList(),
    val errorMessage: List<String> = emptyList(),
    val productMessage: String = "",
    val notification: String = "",
    val productMessageType: String = "",
    val available: List<ShortOfferUiModel> = emptyList(),
    val unavailable: List<ShortOfferUiModel> = emptyList(),
    val button: String = "",
    val selected: Boolean = false,
) : Parcelable
