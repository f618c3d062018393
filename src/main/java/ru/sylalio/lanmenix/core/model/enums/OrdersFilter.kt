/*
 * Order filter options with Russian labels. A companion builder turns every option into a
 * FilterValue list in declaration order.
 */
package ru.sylalio.lanmenix.core.model.enums

import ru.sylalio.lanmenix.core.model.nativeclasses.FilterValue

enum class OrdersFilter(val value: String) {
    ALL("Все"),
    IN_WORK("В работе"),
    DONE("Выполненные"),
    CANCELED("Отменённые");

    companion object {
        fun getOrdersFilterList(): ArrayList<FilterValue> {
            var list: ArrayList<FilterValue> = ArrayList()
            for (i in OrdersFilter.values()) {
                val filter = FilterValue()
                filter.name = i.value
                filter.code = i.name
                // Only ALL starts checked, so a fresh list has exactly one selected entry. name
                // holds the label and code the constant name, for example "Выполненные" and DONE.
                filter.isChecked = i == OrdersFilter.ALL
                list.add(filter)
            }
            return list
        }

    }
}
