/*
 * Contract for DTOs whose payload is a list of other DTOs.
 */
package ru.sylalio.lanmenix.core.network.base.dto

interface NetworkListModel<T: NetworkModel> : NetworkModel {
    val data: List<T>
}
