package cart

/** The cart model `CartModelProvider` resolves. No module binds one; nothing calls the provider. */
interface CartModel
