package ru.sylalio.lanmenix.core.data.model

/**
 * Marker interface shared by repository results, errors and paginated data.
 */
interface RepoModel
