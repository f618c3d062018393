package app.ui

object BarcodeHistory {
    /**
     * Keeps at most 50 barcodes; how older entries are dropped is decided by BoundedBuffer.
     */
    private val history = BoundedBuffer(50)

    fun getBarcodes(): List<String> = history.snapshot().map { it as String }

    fun addBarcode(ean: String) {
        history.add(ean)
    }
}
