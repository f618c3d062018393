package ru.sylalio.lanmenix.core.db.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date
import ru.sylalio.lanmenix.core.common.model.DbModel

/**
 * Аптечка
 */
open class AidKitRealm : RealmObject(),
        DbModel {

    /**
     * ID аптечки
     */
    @PrimaryKey
    var id = -1

    /**
     * Название аптечки
     */
    var name: String? = ""

    /**
     * URL изображения аптечки
     */
    var picture: String? = ""

    /**
     * Цена аптечки
     */
    var price = 0.0

    /**
     * Старая цена аптечки
     */
    var oldPrice = 0.0

    /**
     * ID родителя
     */
    var parentId: Int = 0

    /**
     * Скидка
     */
    var discount: Int = 0

    /**
     * Количество предложений
     */
    var offersCount: Int = 0

    /**
     * Сортировка
     */
    var sort: Int = 0

    /**
     * Время создания/обновления записи в БД
     */
    var timestamp = Date()

}
