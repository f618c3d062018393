package ru.sylalio.lanmenix.core.network.base.dto

/**
 * Класс из которого должны наследоваться все Dto
 */
interface NetworkModel
