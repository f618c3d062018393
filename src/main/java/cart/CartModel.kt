package cart

/** The cart model `CartModelProvider` resolves. No module of this version binds one; nothing calls the provider. */
interface CartModel
