/*
 * Marker interface with no members, used to tag network models.
 */
package ru.sylalio.lanmenix.core.network.model

interface NetworkModel
