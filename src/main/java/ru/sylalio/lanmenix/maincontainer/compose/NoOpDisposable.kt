package ru.sylalio.lanmenix.maincontainer.compose

import hc0.Disposable

/**
 * Пустая реализация: освобождать нечего.
 */
internal class NoOpDisposable : Disposable {
        /**
         * Intentionally empty, so calling it any number of times has no effect.
         */
        override fun dispose() { }
}
