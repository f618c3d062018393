package ru.sylalio.lanmenix.core.network.dto.bonus.sber

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * DTO ответа API с начисленными баллами СберСпасибо.
 *
 * @property garlaVikEarn количество начисленных бонусных баллов (API поле `garlavik_earn`).
 *                            Может быть null, если поле отсутствует в ответе.
 */
@Serializable
data class GarlaVikEarnApi(
    @SerialName("garlavik_earn")
    val garlaVikEarn: Int? = null,
) : NetworkModel
