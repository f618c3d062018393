/*
 * Order states, each with a display title and a position from 0 to 4 that several states share, so
 * position groups states but never identifies a single one.
 */
package ru.sylalio.lanmenix.core.model.enums

/**
 * Both properties are var, so assigning one changes the single shared constant for every user of
 * it.
 */
enum class OrderStatus(var title: String, var position: Int) {
    I("Недовоз", 0),
    T("Товар проверен", 0),
    V("Негативный сценарий", 0),
    N("Принят", 1),
    A("Ожидание оплаты", 2),
    B("Создаётся оператором", 2),
    C("Дозваниваемся", 2),
    D("Подтвержден. Заказываем товар",2),
    E("Подтверждён", 2),
    G("Ожидание товара", 2),
    M("Лекарства заказаны", 2),
    O("В обработке", 2),
    P("Оплачен, формируется к отправке", 2),
    L("Собран", 3),
    S("Отправлен", 3),
    Z("Заказ едет в пункт выдачи",3),
    H("Заказ в пункте выдачи",3),
    W("Заказ в сортировочном центре",3),
    F("Выполнен", 4),
    R("Отменён", 4),
    U("Возврат от курьеров", 4)
}
