/*
 * Accepts any ResultEvent and returns Unit with no effect, as one shared instance.
 */
package org.koin.generated.DefaultKy

import results.ResultEvent

/**
 * Пустой обработчик для [ResultEvent].
 */
internal object EmptyConsumerLambda : (ResultEvent) -> Unit {
	override fun invoke(value: ResultEvent) = Unit
}
