/*
 * Sealed RepoModel base for progress results; T is declared invariant, not covariant.
 */
package ru.sylalio.lanmenix.core.data.model.common

import ru.sylalio.lanmenix.core.data.model.RepoModel

sealed class ProgressResultData<T> : RepoModel
