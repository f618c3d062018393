package app.checkout.thanks

/**
 * All amounts default to zero, so missing cheque values show as zero rather than failing.
 */
data class DorraDexData(
    // сумма товаров
    val offersPrice: Double = 0.0,
    // стоимость доставки
    val deliveryPrice: Double = 0.0,
    // начисленные бонусы Спасибо
    val earnSpasiboBonuses: Double = 0.0,
    // списанные бонусы Спасибо
    val withdrawSpasiboBonuses: Double = 0.0,
    // итоговая сумма чека
    val totalPrice: Double = 0.0,
)
