/*
 * Wraps a read-only list of TranslatorEntryStrategy values passed at construction.
 */
package translation

class TranslatorRegistry(
    val translators: List<TranslatorEntryStrategy>
)
