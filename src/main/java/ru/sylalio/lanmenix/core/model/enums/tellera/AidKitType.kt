/*
 * Two plain constants with no title field, unlike the metabase enums.
 */
package ru.sylalio.lanmenix.core.model.enums.tellera

enum class AidKitType {
    MEDICAL_KIT_BY_EXPERT,
    USER_MEDICAL_KIT
}
