package ru.alneria.sdk.map

/**
 * Расстояние в метрах.
 */
data class Meter(
  /**
   * Значение в метрах.
   */
  val value: Float = 0.0f
) {
  /**
   * The default value of 0.0f makes Meter() mean zero distance.
   */
  companion object
}
