/*
 * Koin scope helpers: a component's scope gets an id made of its cached class name, "@" and its
 * hash code, and is named by a type qualifier of its class.
 */
@file:JvmName("c_2")

package nt

import app.typenames.getCachedName
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

fun KoinScopeComponent.newScope(source: Any?): Scope {
    return getKoin().createScope(getScopeId(), getScopeName(), source)
}

fun Any.getScopeId(): String {
    val cachedName = this::class.getCachedName()
    return cachedName + "@" + hashCode()
}

fun Any.getScopeName(): TypeQualifier {
    return TypeQualifier(this::class)
}
