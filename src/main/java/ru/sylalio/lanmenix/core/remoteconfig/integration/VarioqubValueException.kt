package ru.sylalio.lanmenix.core.remoteconfig.integration

/**
 * Исключение при получении значения из Varioqub
 *
 * @param configProperty - имя конфигурационного свойства
 * @param origin - исходное исключение
 */
class VarioqubValueException(configProperty: String?, origin: Throwable?) :
	Exception("Exception during read value ${configProperty.orEmpty()}", origin)
