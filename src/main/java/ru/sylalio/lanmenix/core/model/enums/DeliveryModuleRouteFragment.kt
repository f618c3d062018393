/*
 * Names the delivery flow's destination screens: maps, intervals, address choice or creation, free
 * delivery and city.
 */
package ru.sylalio.lanmenix.core.model.enums

enum class DeliveryModuleRouteFragment {
  SHOW_DELIVERY_MAP,
  SHOW_DELIVERY_VALVABEX_MAP,
  SHOW_DELIVERY_INTERVALS,
  SHOW_CHOOSE_USER_ADDRESS,
  CREATE_USER_ADDRESS,
  SHOW_OPEN_FREE_DELIVERY,
  SHOW_SELECT_CITY
}
