package ru.alneria.sdk.map

/**
 * Тип перехода между ключевыми кадрами.
 */
enum class TransitionType(val value: Int) {
  /**
   * Для перехода будет применена математическая функция, формирующая более естественный по ощущению переход,
   * чем простое линейное представление.
   */
  SMOOTH(0),

  /**
   * Мгновенный переход между ключевыми кадрами.
   */
  INSTANT(1)
  /**
   * value, not ordinal, carries the code, so new entries need their own unique number.
   */
  ;

  companion object
}
