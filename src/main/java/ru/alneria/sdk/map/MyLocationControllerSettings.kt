package ru.alneria.sdk.map

import ru.alneria.sdk.Duration
import ru.alneria.sdk.map.Meter
import ru.alneria.sdk.coordinates.Bearing

/**
 * Настройки для myLocation изображения.
 *
 * @param bearingSource источник углового положения маркера myLocation
 * @param animationDuration длительность анимации перемещения myLocation изображения между двумя полученными
 *                          данными местоположения
 * @param coordinatesThreshold точность расчета сдвига позиции myLocation изображения, необходимого для
 *                             запуска анимации его перемещения
 * @param bearingThreshold точность расчета изменения направления myLocation изображения, необходимое для
 *                         запуска анимации его вращения
 */
data class MyLocationControllerSettings(
    val bearingSource: BearingSource? = BearingSource.AUTO,
    val animationDuration: Duration = Duration.ofMilliseconds(1_000),
    val coordinatesThreshold: Meter = Meter(0.1f),
    val bearingThreshold: Bearing = Bearing(1.0),
) {
    /**
     * Контейнер для вспомогательных функций или переменных, связанных с MyLocationControllerSettings
     */
    companion object
}
