package app.typenames

import org.koin.mp.KoinPlatformTools
import kotlin.reflect.KClass

/**
 * Кэш имен типов для быстрого доступа.
 * Использует KoinPlatformTools для получения имени класса.
 */
private val cache = KoinPlatformTools.safeHashMap<KClass<*>, String>()

/**
 * Получает имя класса из кэша или вычисляет его, если оно отсутствует
 * @receiver класс, имя которого нужно получить
 * @return имя класса
 */
fun KClass<*>.getCachedName(): String {
    // A cache miss falls through to computeName, which stores the result, so only the first lookup
    // per class resolves the name.
    return cache[this] ?: computeName()
}

/**
 * Вычисляет имя класса и добавляет его в кэш.
 * @receiver класс, имя которого нужно вычислить
 * @return имя класса
 */
fun KClass<*>.computeName(): String {
    val name = KoinPlatformTools.getClassName(this)
    // Storing here means later getCachedName calls for this class return the cached value instead
    // of resolving again.
    cache[this] = name
    return name
}
