/*
 * Six plain button kinds that carry no extra data.
 */
package ru.sylalio.lanmenix.core.common.model

enum class ButtonType {
    BUTTON, PLUS, MINUS, MANUAL, SWIPE, REPLACE
}
