package ru.alneria.sdk.map

/**
 * Варианты поведения отображения направления взгляда.
 * (точки геолокации на карте)
 */
enum class MyLocationDirectionBehaviour(val value: Int) {
  /**
   * Не показывать направление взгляда.
   */
  NONE(0),

  /**
   * Показывать направление взгляда без учёта ориентации магнитометра,
   * из доступных источников получения информации о направлении взгляда
   * наиболее приоритетным будет поворот устройства.
   */
  FOLLOW_SATELLITE_HEADING(1),

  /**
   * Показывать направление взгляда с учётом ориентации магнитометра.
   */
  FOLLOW_MAGNETIC_HEADING(2)
  /**
   * The value numbers are fixed codes, so reordering entries must not change them.
   */
  ;

  companion object
}
