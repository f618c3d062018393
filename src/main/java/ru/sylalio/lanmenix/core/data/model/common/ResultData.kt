/*
 * Sealed base of result states; covariance lets Nothing-typed Loading and Failure fit any
 * ResultData<T>.
 */
package ru.sylalio.lanmenix.core.data.model.common

import ru.sylalio.lanmenix.core.data.model.RepoModel

sealed class ResultData<out T> : RepoModel
