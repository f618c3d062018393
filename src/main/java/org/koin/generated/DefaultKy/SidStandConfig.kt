/*
 * Holds two string prefixes chosen by the current StandName and prepends the base one to a given
 * string. On first access the object reads the stand from the lazily created GeneralRamStorage and
 * applies it. It then launches StandObserver in the scope from CoroutineScopeProvider. The
 * prefixes are mutable, so withPrefix returns whatever applyEnvironment set last.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.launch
import sid.sdk.global.models.StandName

internal object SidStandConfig {

	/**
	 * This is declared before init, so it already exists when init reads storageLazy.value. The
	 * first read runs GeneralStorageInitializer once, under a lock.
	 */
	val storageLazy: Lazy<GeneralRamStorage> =
		lazy(LazyThreadSafetyMode.SYNCHRONIZED, GeneralStorageInitializer)

	/**
	 * This has no initializer, so init must assign both prefixes before the object can be used.
	 */
	var basePrefix: String
	var alternatePrefix: String

	/**
	 * The order matters: the prefixes get raw values first, then applyEnvironment replaces both,
	 * and then StandObserver is launched. Each cast to an Impl class throws ClassCastException if
	 * the lazy yields another type.
	 */
	init {
		// This is local to init, so the object does not keep the scope provider after setup.
		val scopeLazy: Lazy<CoroutineScopeProvider> =
			lazy(LazyThreadSafetyMode.SYNCHRONIZED, ScopeProviderInitializer)

		// These raw values are overwritten by the applyEnvironment call that follows.
		basePrefix = "6148523063484d364c7939705a43357a596d56794c6e4a314c773d3d"
		alternatePrefix = "6148523063484d364c7939705a43357a596d56794c6e4a314c33427962325a706247553d"

		// Сразу применяем текущий стенд
		applyEnvironment((storageLazy.value as GeneralRamStorageImpl).standName)

		// Запускаем фоновую задачу в области корутин провайдера
		(scopeLazy.value as CoroutineScopeProviderImpl).scope().launch(block = StandObserver())
	}

	/**
	 * For example, with basePrefix "ab" and patch "cd" the result is "abcd". alternatePrefix is
	 * not used here.
	 */
	fun withPrefix(patch: String): String = basePrefix + patch

	/**
	 * Выставляет префиксы для переданного стенда [StandName].
	 */
	fun applyEnvironment(name: StandName) {
		// The when has no else branch, so it must list every StandName value. Each literal goes
		// through decodeBase64OrEmpty.
		basePrefix = when (name) {
			StandName.DEV -> "6148523063484d364c7939705a4331705a6e517563324a6c636935796453383d".decodeBase64OrEmpty()
			StandName.DEV_SSL -> "6148523063484d364c7939705a43317763326b7563324a6c636935796453383d".decodeBase64OrEmpty()
			StandName.ppr -> "6148523063484d364c7939705a4331705a6e517563324a6c636935796453383d".decodeBase64OrEmpty()
			StandName.PPRSSL -> "6148523063484d364c7939705a43317763326b7563324a6c636935796453383d".decodeBase64OrEmpty()
			StandName.PROD -> "6148523063484d364c7939705a43357a596d56794c6e4a314c773d3d".decodeBase64OrEmpty()
			StandName.TEST -> "6148523063446f764c327876593246736147397a64446f344d4467774c773d3d".decodeBase64OrEmpty()
		}
		// This is chosen from the same StandName as basePrefix, by a separate table.
		alternatePrefix = when (name) {
			StandName.DEV -> "6148523063484d364c7939705a4331705a6e517563324a6c6369357964533977636d396d6157786c".decodeBase64OrEmpty()
			StandName.DEV_SSL -> "6148523063484d364c7939705a43317763326b7563324a6c6369357964533977636d396d6157786c".decodeBase64OrEmpty()
			StandName.ppr -> "6148523063484d364c7939705a4331705a6e517563324a6c6369357964533977636d396d6157786c".decodeBase64OrEmpty()
			StandName.PPRSSL -> "6148523063484d364c7939705a43317763326b7563324a6c6369357964533977636d396d6157786c".decodeBase64OrEmpty()
			StandName.PROD -> "6148523063484d364c7939705a43357a596d56794c6e4a314c33427962325a706247553d".decodeBase64OrEmpty()
			StandName.TEST -> "6148523063446f764c327876593246736147397a64446f344d4467774c33427962325a706247553d".decodeBase64OrEmpty()
		}
	}
}
