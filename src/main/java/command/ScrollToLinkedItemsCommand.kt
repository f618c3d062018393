package command

/** The new cart's command to scroll to the lines linked to an item; `cart_new.FilteredFlow` passes only these on. */
class ScrollToLinkedItemsCommand
