/*
 * Enumerates states, each pairing its constant with a separate stateName string used as its text
 * value.
 */
package ru.sylalio.lanmenix.core.data.model.garlavik

enum class GarlaVikState(val stateName: String) {
    STATE_ERROR("error"),
    STATE_A("A"),
    STATE_R("R"),
    STATE_D("D"),
    STATE_L("L"),
    STATE_CLIENT_NOT_FOUND("client_not_found"),
    STATE_FRODO("frodo");
}
