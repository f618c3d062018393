package ru.sylalio.lanmenix.core.model.enums;

/**
 * Analytics event groups; adding a constant shifts the ordinals of those after it.
 */
public enum EventCategory {
    AUTH,
    BUY, // Покупка
    CART, // Работа с корзиной товаров
    CITY,  // Работа с выбором города
    FAVOURITES, // Работа с избранным
    FILTER, // Работа с фильтром
    MAIN, // Главная страница
    MENU, // Работа с меню
    ORDER, // Work with an order
    PRODUCT,
    REGISTER, // Регистрация
    RESTORE,
    SEARCH, // Поиск и результаты поиска
    SORT,
    BANNER,
    BARCODE, // Сканирование штрих-кода
    CATALOG,
    CHAT,
    /**
     * Used when the app is opened from the website rather than from inside the app.
     */
    OPEN_FROM_SITE, // The entry into the application is done from the site
    HISTORY,
    IMAGE_SEARCH, // Поиск по изображению
    INSTALL, // Установка приложения
    LOOK,
    LOYALTY, // Interaction with the loyalty system
    MAP,
    MIGRATION,
    OFFER,
    PROFILE, // Interaction with the profile
    PROMO_GIFT,
    PUSH,
    RATE_APP, // Actions with application rating function
    REVIEW,
    ROUTE,
    SELFDELIVERY,
    SHARING_CART, // Transitions from the sharing from the cart
    SHARING_PRODUCT, // Transitions from sharing from the product card
    TUTORIAL,
    VOICE,
}
