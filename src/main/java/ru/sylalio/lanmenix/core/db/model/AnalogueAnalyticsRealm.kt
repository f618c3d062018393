package ru.sylalio.lanmenix.core.db.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date
import ru.sylalio.lanmenix.core.common.model.DbModel

/**
 * Аналитика аналогов
 */
open class AnalogueAnalyticsRealm : RealmObject(),
        DbModel {

    /**
     * ID товара аналитики
     */
    @PrimaryKey
    var id = 0

    /**
     * Время создания/обновления записи в БД
     */
    var timestamp = Date()
}
