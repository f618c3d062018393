/*
 * Order filters with Russian display labels; each can be looked up by label or turned into a
 * FilterValue item.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model

enum class OrdersFilter(val value: String) {

    IN_WORK("В работе"),
    DONE("Завершенные");

    companion object{
        /**
         * An unknown label falls back to DONE.
         */
        fun getByValue(name: String): OrdersFilter {
            return entries.find { it.value == name } ?: DONE
        }

        /**
         * Each item takes the label as name and the constant's name as code, in declaration order.
         */
        fun getOrdersFilterList(): ArrayList<FilterValue> {
            val list = arrayListOf<FilterValue>()
            entries.forEach {
                list.add(FilterValue().apply {
                    name = it.value
                    code = it.name
                })
            }
            return list
        }
    }
}
