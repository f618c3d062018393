package org.koin.generated.DefaultKy

// Имя класса в формате ключей реестра зависимостей.
public object ClassKeys {
    /**
     * The not-found message for [type], under its qualified name.
     */
    public fun describeClass(type: Class<*>): String =
        InstanceRegistry.notFoundMessage(type.kotlin.qualifiedName)
}
