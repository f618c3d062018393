package ru.alneria.sdk.map

import ru.alneria.sdk.NativeObject
import vm.NativeBinding

/**
 * Менеджер объектов на карте.
 */
public class MapObjectManager internal constructor(nativePtr: Long) : NativeObject(nativePtr) {

    /**
     * Конструктор.
     *
     * @param map Привязанная карта.
     * @param layerId Идентификатор слоя.
     */
    public constructor(map: Map, layerId: String? = null) : this(_constructor(map, layerId))

    /**
     * Добавить объект.
     *
     * @param item Объект на карте.
     */
    public external fun addObject(item: SimpleMapObject)

    /**
     * Добавить список объектов на карту.
     *
     * @param objects Объекты на карте.
     */
    public external fun addObjects(objects: List<SimpleMapObject>)

    /**
     * Результат кластеризации объектов на карте по позиции на карте.
     *
     * @param position Позиция на карте.
     */
    public external fun clusteringObjects(position: CameraPosition): List<MapObject>

    /**
     * Удалить все объекты.
     */
    public external fun removeAll()

    /**
     * Удалить список объектов с карты и добавить список новых объектов в одной процедуре.
     *
     * @param objectsToRemove Объекты на карте для удаления.
     * @param objectsToAdd Объекты на карте для добавления.
     */
    public external fun removeAndAddObjects(objectsToRemove: List<SimpleMapObject>, objectsToAdd: List<SimpleMapObject>)

    /**
     * Удалить объект с карты.
     *
     * @param item Объект на карте.
     */
    public external fun removeObject(item: SimpleMapObject)

    /**
     * Удалить список объектов с карты.
     *
     * @param objects Объекты на карте.
     */
    public external fun removeObjects(objects: List<SimpleMapObject>)

    /**
     * Visibility is stored only on the native side. The property below holds no Kotlin field, so
     * each read reflects the native state.
     */
    private external fun _isVisible(): Boolean

    private external fun _setVisible(visible: Boolean)

    /**
     * Признак видимости объектов на карте.
     */
    public var isVisible: Boolean
        get() = _isVisible()
        set(value) = _setVisible(value)

    /**
     * The factories below build the manager natively and return it directly, not through
     * _constructor.
     */
    public companion object {
        // A null layerId is passed through unchanged to the native constructor.
        @JvmStatic
        @NativeBinding
        private external fun _constructor(map: Map, layerId: String?): Long

        /**
         * Создать OpenGLMapObjectManager, осуществляющий кластеризацию всех объектов одновременно, добавленных в mapobjectmanager.
         *
         * @param map Карта.
         * @param logicalPixel Максимальное расстояние (в dip), на котором объекты попадают в один кластер.
         * @param maxZoom Максимальный масштаб, на котором работает кластеризация.
         * @param clusterRenderer Рендерер для отрисовки кластеров и не кластеризуемых объектов.
         * @param minZoom Порог зума, ниже которого объекты не рендерятся. По умолчанию 0.
         * @param layerId Идентификатор слоя
         */
        @JvmStatic
        @NativeBinding
        public external fun withClustering(map: Map, logicalPixel: LogicalPixel, maxZoom: Zoom, clusterRenderer: SimpleClusterRenderer, minZoom: Zoom = Zoom(0f), layerId: String? = null): MapObjectManager

        /**
         * Создать OpenGLMapObjectManager, осуществляющий генерализацию всех объектов одновременно, добавленных в mapobjectmanager.
         *
         * @param map Карта.
         * @param logicalPixel Максимальное расстояние (в dip), на котором объекты попадают в один кластер.
         * @param maxZoom Максимальный масштаб, на котором работает генерализация.
         * @param minZoom Порог зума, ниже которого объекты не рендерятся. По умолчанию 0.
         * @param layerId Идентификатор слоя
         */
        @JvmStatic
        @NativeBinding
        public external fun withGeneralization(map: Map, logicalPixel: LogicalPixel, maxZoom: Zoom, minZoom: Zoom = Zoom(0f), layerId: String? = null): MapObjectManager
    }
}
