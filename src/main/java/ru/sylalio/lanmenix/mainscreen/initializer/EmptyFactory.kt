/*
 * Produces a fresh Navigation on each call without touching the scope or the parameters, so it
 * needs no other registrations.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import navigation.Navigation
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private object EmptyFactory : Lambda<Navigation>(2),
	Function2<Scope, ParametersHolder, Navigation> {
	override fun invoke(p1: Scope, p2: ParametersHolder): Navigation {
		return Navigation()
	}
}
