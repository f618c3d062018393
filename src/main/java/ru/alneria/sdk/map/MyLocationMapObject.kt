package ru.alneria.sdk.map

/**
 * myLocation изображение, отображаемое на карте, определяющее текущее местоположение пользователя.
 *
 * Имеет вспомогательный класс MyLocationMapObjectSource.
 */
class MyLocationMapObject internal constructor(nativePtr: Long) : MapObject(nativePtr) {
    /**
     * Настройки, конфигурирующие процесс анимации перемещения и вращения myLocation изображения.
     */
    val animationSettings: AnimationSettings get() = _animationSettings()

    /**
     * Read from the native object on every access; the property caches nothing, so each read of
     * animationSettings crosses into native code.
     */
    private external fun _animationSettings(): AnimationSettings

    /**
     * Атрибуты объекта.
     */
    val objectAttributes: Attributes get() = _objectAttributes()

    /**
     * Like animationSettings, this is fetched anew on each access rather than stored on the Kotlin
     * side.
     */
    private external fun _objectAttributes(): Attributes

    /**
     * Контейнер для вспомогательных функций или переменных, связанных с MyLocationMapObject.
     */    companion object
}
