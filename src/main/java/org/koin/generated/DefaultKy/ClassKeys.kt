package org.koin.generated.DefaultKy

// Имя класса в формате ключей реестра зависимостей.
public object ClassKeys {
    /**
     * Converts to the registry key form so lookups match names built from qualifiedName elsewhere.
     */
    public fun describeClass(type: Class<*>): String =
        InstanceRegistry.nameOf(type.kotlin.qualifiedName)
}
