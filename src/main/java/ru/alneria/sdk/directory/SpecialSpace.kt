package ru.alneria.sdk.directory

/**
 * Специально оборудованное место.
 */
public data class SpecialSpace(

    /**
     * Тип специально оборудованного места.
     */
    val type: SpecialSpaceType,

    /**
     * Наименование специально оборудованного места.
     */
    val name: String,

    /**
     * Количество объектов.
     */
    val count: String?
    ) { public companion object }
