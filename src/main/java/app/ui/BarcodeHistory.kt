package app.ui

object BarcodeHistory {
    /**
     * Keeps at most 50 barcodes; how older entries are dropped is decided by ContactStore.
     */
    private val history = ContactStore<String>(50)

    fun getBarcodes(): List<String> = history.getItems()

    fun addBarcode(ean: String) {
        history.add(ean)
    }
}
