package ru.sylalio.lanmenix.core.data.model

/**
 * Marker interface shared by repository results, errors and paginated data. Screens hand these
 * models on in their parcels as Serializable (the delivery-info sheet writes its region and
 * address so).
 */
interface RepoModel : java.io.Serializable
