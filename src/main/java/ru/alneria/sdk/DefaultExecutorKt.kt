@file:JvmName("DefaultExecutorKt")

package ru.alneria.sdk

import java.util.concurrent.Executor

/**
 * `Executor`, используемый по умолчанию.
 */
lateinit var defaultExecutor: Executor
