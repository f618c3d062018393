package translation

/**
 * One translator entry that TranslatorRegistry holds; its callers read no member of it.
 */
interface TranslatorEntryStrategy
