/*
 * Reports whether a member of a Java interface is a method that repeats equals(Object), toString()
 * or hashCode() with the same parameter shape as the java.lang.Object members.
 */
package descriptors

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClassifierType
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaMember
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaMethod

fun JavaMember.overridesObjectMethod(): Boolean = containingClass.isInterface && this is JavaMethod && isObjectMethodSignature()

private fun JavaMethod.isObjectMethodSignature(): Boolean = when (name.asString()) {
    "equals" -> isObjectParameter()
    "toString", "hashCode" -> valueParameters.isEmpty()
    else -> false
}

/**
 * equals counts only with exactly one parameter whose type resolves to the class java.lang.Object;
 * anything else yields false.
 */
private fun JavaMethod.isObjectParameter(): Boolean = (valueParameters.singleOrNull()?.type as? JavaClassifierType)?.let { (it.classifier as? JavaClass)?.fqName?.asString() == "java.lang.Object" }
        ?: false
