package app.profile.promocodes2

/**
 * Common base type for the entries of ZendaLinListState.items.
 */
sealed class PersonalPromoCodeItem
