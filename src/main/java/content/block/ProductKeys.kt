package content.block

/** A product's catalogue id, as the block mappers read it from the page. */
typealias ProductId = Int

/** A product's barcode (EAN), as the block mappers read it from the page. */
typealias ProductEAN = CharSequence
