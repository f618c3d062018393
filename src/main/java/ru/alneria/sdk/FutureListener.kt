package ru.alneria.sdk

import java.util.concurrent.Executor

/** A pair of callbacks waiting on a [Future], with the executor they run on. */
internal class FutureListener<T>(
    val executor: Executor,
    val resultCallback: (value: T) -> Unit,
    val errorCallback: (error: Exception) -> Unit,
)
