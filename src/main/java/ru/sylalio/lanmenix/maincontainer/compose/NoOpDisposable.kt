package ru.sylalio.lanmenix.maincontainer.compose

import app.mvi.Disposable

/**
 * Пустая реализация: освобождать нечего.
 */
internal class NoOpDisposable : Disposable {
        /**
         * Intentionally empty, so calling it any number of times has no effect.
         */
        override fun dispose() { }
}
