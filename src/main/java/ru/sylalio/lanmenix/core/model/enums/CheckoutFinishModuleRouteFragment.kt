/*
 * Names the two screens the checkout finish flow can route back to.
 */
package ru.sylalio.lanmenix.core.model.enums

enum class CheckoutFinishModuleRouteFragment { BACK_TO_MAIN, BACK_TO_PROFILE }
