package items

/** The first-aid-kit item lists for the app's run: all items and the ones the user selected. */
class InMemoryItemListHolder : ItemListHolder {
    @Volatile
    private var items: List<Any?> = emptyList()

    @Volatile
    private var selectedItems: List<Any?> = emptyList()

    override fun setItems(items: MutableList<Any?>?) {
        this.items = items.orEmpty().toList()
    }

    override fun getItems(): MutableList<Any?> = items.toMutableList()

    override fun getSelectedItems(): MutableList<Any?> = selectedItems.toMutableList()

    override fun setSelectedItems(items: MutableList<Any?>?) {
        selectedItems = items.orEmpty().toList()
    }
}
