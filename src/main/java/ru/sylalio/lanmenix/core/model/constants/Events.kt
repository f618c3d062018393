/*
 * Holds nothing but compile-time string constants, arranged as a tree of nested groups under
 * Events so that a caller reaches a value by a dotted path such as
 * Events.Cart.CartViewed.Params.CART_QUANTITY. Most groups pair one or a few name constants at
 * their top with a nested Params object (in places Param, Params_2 or a deeper object) holding the
 * strings used alongside them. There are no methods, no mutable state and no call order to
 * respect. Because const val values are inlined where they are used, touching a group runs no
 * initializer, and a changed value only reaches code that is recompiled against it.
 */
package ru.sylalio.lanmenix.core.model.constants

/**
 * Abstract with a private constructor, so Events can never be instantiated and could only be
 * subclassed from inside its own body, where nothing extends it; it works purely as a namespace.
 * The nested abstract classes built the same way, such as Renrino, Cart, Checkout and Menu, behave
 * alike, and the nested objects are singletons that hold only constants.
 */
abstract class Events private constructor() {
    /**
     * The values here are lowercase snake_case, while several other groups use mixed case such as
     * "Renrino_Button_Clicked". Keep the case of each value exactly as it is, because a name
     * that differs only in case is a different name.
     */
    object AidKit {
        /**
         * The same "aid_kit" string is declared again, independently, as Aptechki.Params.AID_KIT,
         * Buy.Params.AID_KIT, Favourites.Params.AID_KIT, Cart.ItemRemovedFromCart.Params.AID_KIT
         * and ItemClicked.Params.AID_KIT. Editing this constant leaves those copies unchanged, so
         * search by value to find every place that sends it.
         */
        const val AID_KIT = "aid_kit"
        /**
         * Equal to Pages.PAGES_EVENT, but not to Aptechki.Params.PAGES, which is "Pages" with a
         * capital P; a case-sensitive comparison treats those as two different strings.
         */
        const val PAGES = "pages"

        object Params {
            const val CATEGORY = "category"
            /**
             * The constant name and its value differ ("ALL" against "main_all"), so a search for
             * the string will not find this constant by its name and the reverse.
             */
            const val ALL = "main_all"
            const val BUY = "buy"
            const val MAIN = "main"
            const val CATALOGUE = "catalogue"
            const val FAVOURITES = "favourites"
            const val PROFILE = "profile"
            const val CATEGORY_ALL = "category_all"
            const val REMOVE_ALL_FROM_CART = "remove_all_from_cart"
            const val ITEM_CLICK = "item_click"
            const val SOURCE = "source"
            const val BUTTON_BUY_VIEWED = "button_buy_viewed"
            const val BUTTON_BUY_ADD = "button_buy_add"
            /**
             * The value "button_buy" also appears as ButtonBuy.BUTTON_BUY,
             * ButtonBuyProduct.Params.BUTTON_BUY, Category.Params.BUTTON_BUY and the Params of
             * Metacategory.MetaItem and MetaItemPopular. At the top of ButtonBuy the string is a
             * group-level name, while everywhere else it sits in a Params object, so only the
             * calling code shows which role it plays.
             */
            const val BUTTON_BUY = "button_buy"
            const val BUTTON_BUY_ADD_DISCOUNT = "button_buy_add_discount"
            const val BUTTON_BUY_VIEWED_DISCOUNT = "button_buy_viewed_discount"
        }
    }

    /**
     * Each nested object here is named after one action and holds that action's name constant and
     * a Params object of keys; SingleEvents collects names that have no Params. The Params objects
     * repeat the same item_* keys, each as its own copy.
     */
    abstract class Renrino private constructor() {
        object RenrinoButtonClicked {
            const val RENRINO_BUTTON_CLICK = "Renrino_Button_Clicked"

            object Params {
                /**
                 * The constant name omits the "is" that the value "item_is_in_stock" contains. The
                 * same value is also declared in Cart.CartSubmitClicked.Params and
                 * Cart.CartViewed.Params, so these three keys only stay in line while all three
                 * are edited together.
                 */
                const val PARAMETER_ITEM_IN_STOCK = "item_is_in_stock"

                const val PARAMETER_ITEM_ID = "item_id"

                const val PARAMETER_ITEM_NAME = "item_name"

                const val PARAMETER_ITEM_PRICE = "item_price"

                const val PARAMETER_PRESCRIPTION_TYPE = "item_prescription_type"

                const val PARAMETER_ITEM_DELIVERY_TYPE = "item_delivery_type"
                const val PARAMETER_CLICKED_FROM = "clicked_from"
            }
        }

        /**
         * Its four Params keys are the same strings as four of the seven keys in
         * RenrinoButtonClicked.Params, declared in a different order; the order of declarations
         * has no effect on the values.
         */
        object RenrinoShown {
            const val RENRINO_SHOWN = "Renrino_Item_Block_Show"

            object Params {
                const val PARAMETER_PRESCRIPTION_TYPE = "item_prescription_type"
                const val PARAMETER_ITEM_NAME = "item_name"
                const val PARAMETER_ITEM_PRICE = "item_price"
                const val PARAMETER_ITEM_ID = "item_id"
            }
        }

        object RenrinoTabClicked {
            /**
             * This event's value does not contain "Renrino". It is recorded under the
             * mini-product block name, so search for the value, not the constant name.
             */
            const val RENRINO_TAB_CLICKED = "Block_Mini_Product_Tab_Clicked"

            object Params {
                const val PARAMETER_TAB_NAME = "tab_name"
            }
        }

        object RenrinoChangedClicked {
            /**
             * Like RenrinoTabClicked, this value does not contain "Renrino"; it begins with
             * "Cart_", so a search for "Renrino" in recorded names will not find it.
             */
            const val RENRINO_CHANGE_CLICKED = "Cart_Change_Analog_Button_Clicked"

            object Params {
                /**
                 * Same string as OfferItem.Offer.Params.ITEM_ADDED_FROM; the two constants are
                 * unrelated declarations that happen to share a value.
                 */
                const val PARAMETER_ITEM_ADDED_FROM = "item_added_from"
                const val PARAMETER_ITEM_ID = "item_id"
                const val PARAMETER_ITEM_NAME = "item_name"
                const val PARAMETER_ITEM_PRICE = "item_price"
            }
        }

        /**
         * Shares its simple name with the top-level Events.SingleEvents further down. Importing
         * both by simple name in one file causes an ambiguity, so refer to this one as
         * Renrino.SingleEvents.
         */
        object SingleEvents {
            /**
             * None of the first three values here contains "Renrino" either; only RENRINO_DISMISS
             * does.
             */
            const val RENRINO_BUTTON_SHOWN = "Show_Button_Analog"
            const val RENRINO_OPEN_DETAILS = "Block_Mini_Product_Opened"
            const val RENRINO_CLOSE_DETAILS = "Block_Mini_Product_Closed"
            /**
             * This value ends with the whole of RenrinoShown.RENRINO_SHOWN,
             * "Renrino_Item_Block_Show". A check such as endsWith("Renrino_Item_Block_Show") is
             * therefore true for both names, so compare whole strings to tell them apart.
             */
            const val RENRINO_DISMISS = "Closed_Renrino_Item_Block_Show"
        }
    }

    /**
     * Groups first-aid-kit events whose names mostly share the "tellera_" prefix.
     * `TELLERA_ADD_TO_CART` is the exception and has no prefix.
     */
    object Aptechki {
        /**
         * Capitalised, unlike the lowercase "tellera_" prefix of the names below it. For example,
         * "Tellera".startsWith("tellera") is false, so a case-sensitive prefix check meant to
         * catch this group misses this constant.
         */
        const val TELLERA = "Tellera"
        const val TELLERA_PAGE_SHOWN = "tellera_page_shown"
        const val TELLERA_ITEM_SHOWN = "tellera_item_shown"
        const val TELLERA_NEW_ITEM_CLICKED = "tellera_new_item_clicked"
        /**
         * The explicit String type written on some constants here and in Recipe changes nothing: a
         * const val initialised with a string literal is inferred as String either way.
         */
        const val TELLERA_ADD_PRODUCT: String = "tellera_add_product"
        const val TELLERA_ITEM_ADDED_TO_GROUP = "tellera_item_added_to_group"
        const val TELLERA_ARCHIVE_CLICKED = "tellera_archive_clicked"
        const val TELLERA_LIST_CLICKED = "tellera_list_\u0441licked"
        const val TELLERA_HISTORY_CLICKED = "tellera_history_\u0441licked"
        const val TELLERA_ITEM_ARCHIVED = "tellera_item_archived"
        const val TELLERA_ITEM_DELETED = "tellera_item_deleted"
        const val TELLERA_ITEM_RETURNED = "tellera_item_returned"
        const val TELLERA_NEW_ITEM_SAVED = "tellera_new_item_saved"
        const val TELLERA_CATEGORY_CLICKED: String = "tellera_category_clicked"
        const val TELLERA_ITEM_ADDED_TO_CART: String = "tellera_item_added_to_cart"
        const val TELLERA_SEARCH_CLICKED: String = "tellera_search_clicked"
        const val TELLERA_BOTTOMSHEET_OPEN: String = "tellera_bottomsheet_open"
        const val TELLERA_BARCODE_CLICKED: String = "tellera_barcode_clicked"
        const val TELLERA_BARCODE_SCAN: String = "tellera_barcode_scan"
        /**
         * Has no "tellera_" prefix. It shares the value "add_to_cart" with
         * `OfferItem.Offer.Params.ADD_TO_CART`, so the two cannot be told apart by string alone.
         */
        const val TELLERA_ADD_TO_CART: String = "add_to_cart"

        object Params {
            const val AID_KIT_SCREEN = "aid_kit_screen"
            const val AID_KIT = "aid_kit"
            const val BUTTON_ALL = "button_all"
            const val PROFILE = "profile"
            /**
             * "Pages" here differs only in case from AidKit.PAGES and Pages.PAGES_EVENT, both
             * "pages"; keep the capital letter, or the value becomes the same string as those two.
             */
            const val PAGES = "Pages"
            const val SOURCE = "source"
            /**
             * Unlike the name constants above, this key's value has no "tellera_" prefix even
             * though the constant name has one.
             */
            const val TELLERA_PARAM_CATEGORY_NAME: String = "category_name"
            const val ITEM_ID: String = "item_id"
            const val BOTTOMSHEET_STATUS: String = "bottomsheet_status"
            const val SCAN_SUCCESS: String = "scan_success"
            const val BUTTON_TYPE: String = "button_type"
            const val PRODUCT_SOURCE: String = "product_source"
        }
    }

    /**
     * The Params keys here, "balance_sber" and "balance_health", are also declared in
     * Cart.CartBonusBalanceBlockShown.Params, and "balance_sber" again in
     * Cart.CartBonusBalanceOpenedSber.Params and LoginStartCartGarlaVik.Params. Each is a separate
     * literal, so a rename has to be repeated in every group.
     */
    object BranoNex {
        const val BONUS_PROGRAM = "bonus_program"

        object Params {
            /**
             * "active" is also DiscountsAndPromocodes.Params.VALUE_ACTIVE.
             */
            const val ACTIVE = "active"
            const val BALANCE = "balance"
            const val BALANCE_HEALTH = "balance_health"
            const val BALANCE_SBER = "balance_sber"
        }
    }

    /**
     * "bundle" is a top-level name here, but the same string is a Params value in ButtonBuy,
     * Cart.ItemRemovedFromCart and ItemClicked, so a string alone does not say whether it was used
     * as a name or as a value.
     */
    object Bundle {
        const val BUNDLE_EVENT = "bundle"

        object Params {
            const val CLICK = "click"
            const val SHOWN = "shown"
            const val BUY = "buy"
            const val QUANTITY_ADD = "quantity_add"
            const val QUANTITY_REMOVE = "quantity_remove"
            const val AVAILABILITY_ALERT = "availability_alert"
        }
    }

    object ButtonBuy {
        const val BUTTON_BUY = "button_buy"

        /**
         * ButtonBuy.Params, Cart.ItemRemovedFromCart.Params, ItemClicked.Params and
         * SwitchListingView.Params hold overlapping but unequal sets of source strings. For
         * example, "main_special" is in this object and in ItemRemovedFromCart but not in
         * ItemClicked, while "search_special" is here and in ItemClicked but not in
         * ItemRemovedFromCart. Check each set before assuming a value exists in all of them.
         */
        object Params {
            const val MAIN_DAILY_OFFER = "main_daily_offer"
            const val MAIN_SPECIAL = "main_special"
            const val SEARCH_SPECIAL = "search_special"
            const val FAVOURITES = "favourites"
            const val LAST_BUY = "last_buy"
            const val LAST_SEARCH = "last_search"
            const val META = "meta"
            const val META_POPULAR = "meta_popular"
            const val SEARCH = "search"
            const val SEARCH_POPULAR = "search_popular"
            /**
             * Same value as Cart.ItemRemovedFromCart.Params.SEARCH_RECOMMENDED and
             * ItemClicked.Params.SEARCH_RECOMMENDED, although this constant's name differs from
             * theirs, so look it up by value.
             */
            const val SEARCH_RECOMENDED = "search_recommended"
            const val CATEGORY = "category"
            const val PROMO = "promo"
            const val OFFER = "offer"
            const val BUNDLE = "bundle"
            const val RENRINO_OFFERS = "renrino_offers"
            /**
             * The names and values of these two constants share no words ("CART_HISTORY" against
             * "product_pick_up", "CART_SPECIAL" against "product_special"), so a search by one
             * will not find the other.
             */
            const val CART_HISTORY = "product_pick_up"
            const val CART_SPECIAL = "product_special"
            const val ITEM_PERSONAL_PRICE = "item_personal_price"
            const val RELEASE_FORMS = "release_forms"
            /**
             * The name says CATALOG but the value is "catalogue", the same string as
             * BUY_CATALOGUE, CatalogueRegular.CATALOGUE and several other Params values.
             */
            const val CATALOG = "catalogue"
        }
    }

    object ButtonBuyProduct {
        /**
         * The group name is "product" while its only Params value is "button_buy". "product" is
         * also Menu.MenuFavourites.Params.FAVOURITES_PRODUCT, so the bare string does not identify
         * this group.
         */
        const val BUTTON_BUY_PRODUCT = "product"

        object Params {
            const val BUTTON_BUY = "button_buy"
        }
    }

    object Buy {
        /**
         * "buy" is also a Params value in AidKit, Bundle and PayAttention, each declared
         * separately.
         */
        const val BUY_EVENT = "buy"

        object Params {
            const val BUY_CATALOGUE = "catalogue"
            /**
             * The two quantity values pair with the plain source values: "product_quantity" has no
             * plain "product" partner here, while "catalogue_quantity" sits next to BUY_CATALOGUE
             * "catalogue". They are distinct strings, not built from one another.
             */
            const val BUY_PRODUCT_QUANTITY = "product_quantity"
            const val AID_KIT = "aid_kit"
            const val BUY_CATALOGUE_QUANTITY = "catalogue_quantity"
            const val BUY_ANALOG = "analog"
            const val BUY_SEARCH = "search"
            const val BUY_FAVOURITES = "favourites"
        }
    }

    /**
     * A namespace for cart-related groups, built like Events itself; nothing here can be created
     * or extended from outside.
     */
    abstract class Cart private constructor() {
        object AddToCart {
            /**
             * Two separate names under one object; there is no third, plain "add_to_cart" here.
             * The suffixes match the ITEM_IS_STM and ITEM_IS_VMT keys of CartSubmitClicked and
             * CartViewed only by spelling.
             */
            const val ADD_TO_CART_STM = "add_to_cart_stm"
            const val ADD_TO_CART_VMT = "add_to_cart_vmt"

            object Params {
                const val SEARCH = "search"
                const val CART = "cart"
                /**
                 * The value is "analogs_blinds" with a plural "analogs", while the constant name
                 * is ANALOG_BLINDS; type the value exactly as written when matching it.
                 */
                const val ANALOG_BLINDS = "analogs_blinds"
                const val OFFER = "offer"
                const val LISTING = "listing"
                const val OTHER = "other"
                const val ITEM_IS_EXPIRED = "item_is_expired"
            }
        }

        /**
         * Both values use capitalised words joined by underscores and have no Params object,
         * unlike the lowercase names elsewhere in Cart.
         */
        object AnalogBlock {
            const val CART_ANALOG_BLOCK_VIEWED = "Cart_Show_Block_Analog"
            const val CART_ANALOG_BLOCK_CLICKED = "Cart_Clicked_Block_Analog"
        }

        object CartBase {
            /**
             * "cart" is also Menu.MenuCart.MENU_CART, Menu.MenuBase.Params.CART,
             * Login.Params.CART, Pages.Params.CART and AddToCart.Params.CART. This object and
             * MenuCart both use the same string at the top but carry different Params objects.
             */
            const val CART_EVENT = "cart"

            object Params {
                const val CART_SWIPE_DELETE = "delete_swipe"
            }
        }

        object CartBonusBalanceBlockShown {
            /**
             * The word order in the value, "Block_Shown_Bonus_Balance", differs from the order in
             * the constant name, so a search built from the name will not find it.
             */
            const val CART_BONUS_BALANCE_BLOCK_SHOWN = "Block_Shown_Bonus_Balance"

            object Params {
                const val PARAMETER_BALANCE_SBER = "balance_sber"
                const val PARAMETER_BALANCE_HEALTH = "balance_health"
            }
        }

        object CartBonusBalanceClosedSber {
            /**
             * The letter case of "GarlaVik" differs between groups: "Closed_GarlaVik" and
             * "Opened_GarlaVik" here, "login_start_cart_garlaVik" in LoginStartCartGarlaVik and
             * "garlavik_points_used" in SpasiboBranoNex. A case-sensitive search for one spelling
             * finds only the group that uses it.
             */
            const val CART_BONUS_BALANCE_CLOSED_SBER = "Closed_GarlaVik"
        }

        object CartBonusBalanceOpenedSber {
            const val CART_BONUS_BALANCE_OPENED_SBER = "Opened_GarlaVik"

            object Params {
                const val PARAMETER_BALANCE_SBER = "balance_sber"
                /**
                 * This value contains a hyphen, "enter_sber-spasibo".
                 * `LoginStartCartGarlaVik.Params.ENTER_SBER_SPASIBO` uses an underscore, so the
                 * two are different keys.
                 */
                const val PARAMETER_BONUS_ENTER_SBER = "enter_sber-spasibo"
            }
        }

        object CartButton {
            const val CART_BUTTON = "cart_button"

            object Params {
                /**
                 * Each button value is a bare phrase without a "cart_" prefix; "to_main" and
                 * "order_up" are distinct from Menu.MenuBase.Params.MAIN ("main").
                 */
                const val CART_BUTTON_ORDER_UP = "order_up"
                const val CART_BUTTON_TO_MAIN = "to_main"
                const val CART_BUTTON_TO_SALE = "to_sale"
                const val CART_BUTTON_TO_FAVOURITES = "to_favourites"
            }
        }

        object CartEmpty {
            /**
             * Capitalised, unlike CartBase.CART_EVENT, and this object has no Params.
             */
            const val CART_EMPTY_SHOWN = "Cart_Empty"
        }

        object CartItemReturned {
            /**
             * "item_returned" is a whole suffix of Aptechki.TELLERA_ITEM_RETURNED,
             * "tellera_item_returned"; an endsWith check cannot tell the two apart.
             */
            const val CART_ITEM_RETURNED = "item_returned"

            object Params {
                const val PARAMETER_ITEM_NAME = "item_name"
            }
        }

        object CartSubmitClicked {
            const val CART_SUBMIT_CLICKED = "cart_submit_clicked"

            object Params {
                /**
                 * The first four keys, the ITEM_IS_* keys and the quantity_of_pickup_items key are
                 * the same strings as in CartViewed.Params. The pickup key is
                 * PARAMETER_QUANTITY_PICKUP_ITEMS here but CART_QUANTITY_PICKUP_ITEMS there, so
                 * match it by value.
                 */
                const val CART_QUANTITY = "quantity"
                const val CART_REVENUE = "revenue"
                const val CART_FREE_DELIVERY = "free_delivery"
                const val CART_DISCOUNT = "discount"
                /**
                 * The value "bnpl_availability" shares no words with the constant name. The three
                 * PARAMETER_INSTALLMENT_* constants at the end of this object hold the strings
                 * "available", "not_enough" and "not available".
                 */
                const val CART_INSTALLMENT_AVAILABILITY = "bnpl_availability"
                const val ITEM_IS_STM = "item_is_stm"
                const val ITEM_IS_VMT = "item_is_vmt"
                const val ITEM_IS_ISG = "item_is_isg"

                /**
                 * Same key string as Checkout.SelectedOrderMethod.Params.ORDER_METHOD. The two
                 * constants below it hold capitalised words, "Pickup" and "Delivery", in contrast
                 * to the lowercase keys.
                 */
                const val PARAMETER_GETTING_ORDER_METHOD = "getting_order_method"

                const val PARAMETER_GETTING_ORDER_METHOD_PICKUP = "Pickup"
                const val PARAMETER_GETTING_ORDER_METHOD_DELIVERY = "Delivery"

                const val PARAMETER_ITEMS_ORDERED = "items_ordered"

                const val PARAMETER_QUANTITY_NOT_ACTIVE_ITEMS = "quantity_of_outofstock_items"

                const val PARAMETER_QUANTITY_PICKUP_ITEMS = "quantity_of_pickup_items"

                const val PARAMETER_DELIVERY_COST_DELIVERY = "cost_of_delivery"
                /**
                 * This object now holds "Pickup" twice, here and in
                 * PARAMETER_GETTING_ORDER_METHOD_PICKUP. A Kotlin when with both constants as
                 * separate branches only ever takes the first one, since the compiler sees them as
                 * the same value.
                 */
                const val PARAMETER_DELIVERY_COST_DELIVERY_PICKUP = "Pickup"
                const val PARAMETER_DELIVERY_COST_DELIVERY_FREE = "Free"
                /**
                 * Contains a space, like "not available" further down; the two are plain strings,
                 * so a space trimmed or changed to an underscore gives a different value.
                 */
                const val PARAMETER_DELIVERY_COST_DELIVERY_NOT_FREE = "Not free"

                const val PARAMETER_PRESCRIPTION_TYPE = "item_prescription_type"

                const val PARAMETER_ITEM_ID = "item_id"

                const val PARAMETER_ITEM_NAME = "item_name"

                const val PARAMETER_ITEM_PRICE = "item_price"

                const val PARAMETER_ITEM_DELIVERY_TYPE = "item_delivery_type"

                /**
                 * "recipe_source" is also Menu.MenuCart.Params.CART_ITEM_RECIPE_SOURCE and
                 * Checkout.SubmitOrder.Params.PARAMETER_RECIPE_SOURCE.
                 */
                const val PARAMETER_RECIPE_SOURCE = "recipe_source"

                const val PARAMETER_ITEM_IN_STOCK = "item_is_in_stock"

                const val PARAMETER_ITEM_IS_ONLINE_RECIPE = "item_is_online_recipe"
                const val PARAMETER_INSTALLMENT_AVAILABLE = "available"
                const val PARAMETER_INSTALLMENT_NOT_ENOUGH = "not_enough"
                /**
                 * Uses a space, while its neighbour PARAMETER_INSTALLMENT_NOT_ENOUGH uses an
                 * underscore; the three installment values share no common separator.
                 */
                const val PARAMETER_INSTALLMENT_UNAVAILABLE = "not available"
            }
        }

        object CartViewed {
            const val CART_VIEWED = "view_cart"

            object Params {
                const val CART_QUANTITY = "quantity"
                const val CART_REVENUE = "revenue"
                /**
                 * "none" occurs twice in this object, here and in
                 * PARAMETER_DELIVERY_INTERVAL_NONE. Code reading the value back cannot tell which
                 * constant produced it without knowing which key it was sent under.
                 */
                const val NOT_PRIME_VALUE = "none"
                const val CART_FREE_DELIVERY = "free_delivery"
                const val CART_DISCOUNT = "discount"
                const val CART_QUANTITY_PICKUP_ITEMS = "quantity_of_pickup_items"
                const val ITEM_IS_STM = "item_is_stm"
                const val ITEM_IS_VMT = "item_is_vmt"
                const val ITEM_IS_ISG = "item_is_isg"

                const val PARAMETER_PRIME_DELTA = "prime_delta"

                const val PARAMETER_PRIME_CASHBACK = "prime_cashback"

                const val PARAMETER_DELIVERY_LABEL = "delivery_label"
                /**
                 * The five delivery interval values, "today", "tomorrow", "after_tomorrow", "none"
                 * and "later", are plain words; only "after_tomorrow" contains an underscore.
                 */
                const val PARAMETER_DELIVERY_INTERVAL_TODAY = "today"
                const val PARAMETER_DELIVERY_INTERVAL_TOMORROW = "tomorrow"
                const val PARAMETER_DELIVERY_INTERVAL_AFTER_TOMORROW = "after_tomorrow"
                const val PARAMETER_DELIVERY_INTERVAL_NONE = "none"
                const val PARAMETER_DELIVERY_INTERVAL_LATER = "later"

                const val PARAMETER_IS_EMPTY_CART = "is_empty_cart"

                const val PARAMETER_ITEM_ID = "item_id"

                const val PARAMETER_ITEM_NAME = "item_name"

                const val PARAMETER_ITEM_PRICE = "item_price"

                const val PARAMETER_PRESCRIPTION_TYPE = "item_prescription_type"

                const val PARAMETER_ITEM_DELIVERY_TYPE = "item_delivery_type"

                const val PARAMETER_RECIPE_SOURCE = "recipe_source"

                const val PARAMETER_ITEM_IN_STOCK = "item_is_in_stock"

                const val PARAMETER_ITEM_IS_ONLINE_RECIPE = "item_is_online_recipe"
                /**
                 * The longest key in this object; it is declared only here, not in
                 * CartSubmitClicked.Params.
                 */
                const val PARAMETER_CART_ITEM_TODAY_ANALOG_AVAILABLE = "cart_item_today_analog_available"
            }
        }

        /**
         * Lives inside Cart, so its path is Events.Cart.ItemRemovedFromCart, while ItemClicked
         * sits directly under Events; the two Params sets overlap but are not the same.
         */
        object ItemRemovedFromCart {
            const val ITEM_REMOVED_FROM_CART = "item_removed_from_cart"

            object Params {
                const val FAVOURITES = "favourites"
                const val META = "meta"
                const val META_POPULAR = "meta_popular"
                const val SEARCH = "search"
                const val CART_SELECTED_FOR_YOU = "cart_selected_for_you"
                const val SEARCH_RECOMMENDED = "search_recommended"
                const val LAST_BUY = "last_buy"
                const val LAST_SEARCH = "last_search"
                const val AID_KIT = "aid_kit"
                const val CATEGORY = "category"
                const val SPECIAL = "special"
                const val PROMO = "promo"
                const val RELEASE_FORMS = "release_forms"
                const val BUNDLE = "bundle"
                const val ACTIVE_INGREDIENT = "active_ingredient"
                const val DAILY_OFFER = "daily_offer"
                const val RELEASE_FORMS_LISTING = "release_forms_listing"
                const val RENRINO_LISTING = "renrino_listing"
                const val OFFER_RENRINO = "offer_renrino"
                const val MAIN_DAILY_OFFER = "main_daily_offer"
                const val MAIN_SPECIAL = "main_special"
            }
        }
    }

    abstract class Catalogue private constructor() {
        object CatalogueRegular {
            /**
             * "catalogue" is repeated across many groups, among them Buy.Params.BUY_CATALOGUE,
             * ButtonBuy.Params.CATALOG, Favourites.Params.CATALOGUE,
             * FavouritesCatalogue.Params.CATALOGUE and Pages.Params.CATALOGUE.
             */
            const val CATALOGUE = "catalogue"

            object Params {
                const val SPECIAL_CLICKED = "special_clicked"
                const val PROMO_CLICKED = "promo_clicked"
                const val CATEGORY_CLICKED = "category_clicked"
                const val META_CLICKED = "meta_clicked"
                const val AID_KIT_CLICKED = "aid_kit_clicked"
                const val CATALOGUE_NAV_BAR = "catalogue_nav_bar"
                const val CATEGORY = "category"
                /**
                 * "subcategory" has no underscore, while Category.Params.SUB_CATEGORY is
                 * "sub_category"; the two are different strings.
                 */
                const val SUBCATEGORY = "subcategory"
                const val METACATEGORY = "metacategory"
            }
        }

        object FilterSort {
            const val FILTER_SORT = "filter_sort_catalogue"

            /**
             * Here Params is an abstract class with a private constructor, while
             * Search.FilterSort.Params is an object. The nested Sort and Filter objects are
             * reached the same way in both cases; only the Search version can itself be used as a
             * value.
             */
            abstract class Params private constructor() {
                object Sort {
                    /**
                     * Every Sort value starts with "sort_catalogue", this constant's own value, so
                     * startsWith("sort_catalogue") is true for all seven; compare whole strings to
                     * pick one. The same holds for the Filter values with "filter_catalogue".
                     */
                    const val CATALOGUE = "sort_catalogue"
                    const val PRICE_INC = "sort_catalogue_price_increase"
                    const val PRICE_DEC = "sort_catalogue_price_decrease"
                    const val RATING = "sort_catalogue_rating"
                    const val NAME_A_Z = "sort_catalogue_name_a_z"
                    const val NAME_Z_A = "sort_catalogue_name_z_a"
                    const val POPULAR = "sort_catalogue_popular"
                }

                object Filter {
                    const val CATALOGUE = "filter_catalogue"
                    const val CHECK = "filter_catalogue_check"
                    const val CLEAR = "filter_catalogue_clear"
                    const val UNCHECK = "filter_catalogue_uncheck"
                    const val SHOW_RESULTS = "filter_catalogue_show_results"
                }
            }
        }
    }

    object Category {
        /**
         * "category" is also a Params value or key in AidKit, ButtonBuy, CatalogueRegular,
         * ItemRemovedFromCart, ItemClicked, MetacategoryRegular, Pages, SortingApplied,
         * SwitchListingView, UnavailableItem and CatalogueItemView.
         */
        const val CATEGORY_EVENT = "category"

        object Params {
            const val SUB_CATEGORY = "sub_category"
            const val ITEM_CLICK = "item_click"
            const val BUTTON_BUY = "button_buy"
        }
    }

    object ChatPharmacist {
        const val CHAT_PHARMACIST = "chat_pharmacist"
        /**
         * Its value does not begin with "chat_pharmacist", so it does not share a prefix with the
         * other name in this group.
         */
        const val WEBAPP_SUPPORT = "support_chat_opened"

        object Params {
            const val CHAT_ENTER = "enter"
        }
    }

    abstract class Checkout private constructor() {
        object CheckoutBegan {
            const val CHECKOUT_SHOWN = "\u0421heckout_Began"

            object Params {
                const val SELECTED_CITY = "selected_city"

                /**
                 * The key "prime" shares no words with the constant name HAS_SBER_PRIME.
                 */
                const val HAS_SBER_PRIME = "prime"

                const val AUTH_TYPE = "authorization_type"
            }
        }

        object ChoosePharmacy {
            const val CHECKOUT_CHOOSE_PHARMACY = "checkout_choose_pharmacy"
        }

        object DeliveryHistory {
            const val ADDRESS_SELECT = "checkout_delivery_history_address_select"

            object Params {
                /**
                 * Only the first constant here is a snake_case key. The two REASON_ values are
                 * Cyrillic phrases with spaces and must stay exactly as written, character for
                 * character, for any comparison against them to succeed.
                 */
                const val DELIVERY_NOT_AVAILABLE_REASON = "delivery_not_available_reason"
                const val REASON_ER = "Недоступно по активному ЭР"
                const val REASON_LOCATION = "Недоступно по локации"
            }
        }

        object DeliveryType {
            /**
             * "delivery_type" is the top-level name of this group but a Params key in
             * CheckoutSubmitOrderClicked and ThankYouPage.ThankShown, so the same string plays
             * both roles.
             */
            const val DELIVERY_TYPE = "delivery_type"
        }

        object SelectedOrderMethod {
            const val SELECT_ORDER_METHOD = "Getting_Order_Method_Selected"

            object Params {
                /**
                 * Same key as Cart.CartSubmitClicked.Params.PARAMETER_GETTING_ORDER_METHOD, whose
                 * own constants hold the values "Pickup" and "Delivery".
                 */
                const val ORDER_METHOD = "getting_order_method"
            }
        }

        object SubmitOrder {
            /**
             * A different string from CheckoutSubmitOrderClicked.CHECKOUT_SUBMIT_ORDER_CLICKED
             * ("checkout_submit_order_clicked"), which sits at the top level of Events; the two
             * are not case variants of one another.
             */
            const val SUBMIT_ORDER = "Submit_Order_Clicked"

            object Params {
                const val PARAMETER_PRESCRIPTION_TYPE = "item_prescription_type"
                const val PARAMETER_RECIPE_SOURCE = "recipe_source"
                const val PARAMETER_ITEM_IS_ONLINE_RECIPE = "item_is_online_recipe"
                /**
                 * "payment_type" is also a key in CheckoutSubmitOrderClicked.Params and
                 * ThankYouPage.ThankShown.Params, while Payment.PaymentTypeSelected.Params uses a
                 * separate key, "payment_method".
                 */
                const val PAYMENT_TYPE = "payment_type"
            }
        }
    }

    /**
     * A namespace whose three groups all use capitalised words joined by underscores, which sets
     * them apart from OrderEvaluate's "CSI_Feedback_Viewed".
     */
    abstract class CheckoutEvaluate private constructor() {
        object CheckoutFeedbackSent {
            const val CHECKOUT_FEEDBACK_SENT = "Checkout_Feedback_Sent"

            object Params {
                const val COMMENT = "comment"
                const val CHOSEN_PROBLEM = "choosed_problem"
            }
        }

        object CheckoutFeedbackViewed {
            const val CHECKOUT_FEEDBACK_VIEWED = "Checkout_Feedback_Viewed"
        }

        object CheckoutFeedbackVoted {
            const val CHECKOUT_FEEDBACK_VOTED = "Checkout_Feedback_Voted"

            object Params {
                const val VOTED_OPTION = "votied_option"
            }
        }
    }

    object CheckoutSubmitOrderClicked {
        const val CHECKOUT_SUBMIT_ORDER_CLICKED = "checkout_submit_order_clicked"

        object Params {
            const val DELIVERY_TYPE = "delivery_type"
            const val PAYMENT_TYPE = "payment_type"
        }
    }

    object DataSaveError {
        /**
         * Mixed case: only the first letter is capitalised, so it matches neither the snake_case
         * nor the Title_Case names used by other groups.
         */
        const val DATA_SAVE_ERROR = "Data_save_error"

        object Params {
            const val NAME = "name"
            const val EMAIL = "email"
        }
    }

    object DeliveryAvailableTimeExpand {
        const val DELIVERY_AVAILABLE_TIME_EXPAND = "delivery_available_time_expand"

        object Params {
            const val ONE_HOUR_INTERVAL = "one_hour_interval"
            /**
             * "delivery_time" is declared here and again in DeliveryTimeSelected.Params as a
             * separate literal.
             */
            const val DELIVERY_TIME = "delivery_time"
        }
    }

    object DeliveryTimeSelected {
        const val DELIVERY_TIME_SELECTED = "delivery_time_selected"

        object Params {
            const val DELIVERY_TIME = "delivery_time"
            const val IS_FASTEST_INTERVAL = "is_fastest_interval"
            const val DAYS_PASSED = "days_passed"
            const val INTERVAL_PRICE = "interval_price"
        }
    }

    object Discount {
        /**
         * The four Params values each extend the name "main_discount" with a suffix, so a prefix
         * check on "main_discount" matches the name and all four values.
         */
        const val MAIN_DISCOUNT = "main_discount"

        object Params {
            const val MAIN_DISCOUNT_SUPER_PRICE = "main_discount_super_price"
            const val MAIN_DISCOUNT_POPULAR = "main_discount_popular"
            const val MAIN_DISCOUNT_ALL = "main_discount_all"
            const val MAIN_DISCOUNT_EXPIRATION_DATE = "main_discount_expiration_date"
        }
    }

    object DiscountsAndPromocodes {
        /**
         * PROMOS_PROMOCODES and PROMO_POPULAR at this level equal Params.KEY_PROMOS_PROMOCODES and
         * Params.KEY_PROMO_POPULAR; either constant of each pair produces the same string.
         */
        const val PROMOS = "promos"
        const val PROMOCODES = "promocodes"
        const val PROMOS_PROMOCODES = "promos_promocodes"
        const val PROMO_POPULAR = "promo_popular"
        const val ADD_TO_CART_PROMO = "add_to_cart_promo"

        object Params {
            const val BANNER_INVITE_FRIENDS_SHOWN = "banner_invite_friends_shown"
            const val BANNER_INVITE_FRIENDS_CLICKED = "banner_invite_friends_clicked"
            const val LINK_ALL_PROMOS_SHOWN = "link_all_promos_shown"
            const val NOT_ACTIVE_PROMOCODES_SHOWN = "not_active_promocodes_shown"
            const val MAY_BE_INTERESTING = "may_be_interesting"

            /**
             * Equal to KEY_ACTIVE_PROMOCODES_SHOWN below, just as NOT_ACTIVE_PROMOCODES_SHOWN
             * equals KEY_NOT_ACTIVE_PROMOCODES_SHOWN. Changing one of a pair without the other
             * splits one string into two.
             */
            const val ACTIVE_PROMOCODES_SHOWN = "active_promocodes_shown"

            /**
             * Two values rather than keys; "active" is also BranoNex.Params.ACTIVE.
             */
            const val VALUE_ACTIVE = "active"
            const val VALUE_DEACTIVATED = "deactivated"

            const val PROMO_POLULAR = "promo_polular"
            const val PROMO_NOT_LOADED = "promo_not_loaded"
            const val PROMO_POPULAR_NOT_LOADED = "promo_popular_not_loaded"
            const val LINK_ALL_PROMOS_CLICKED = "link_all_promos_clicked"
            const val LINK_ALL_PROMO_ITEMS_CLICKED = "link_all_promo_items_clicked"
            const val LINK_ALL_PROMOCODES_CLICKED = "link_all_promocodes_clicked"
            const val LINK_ALL_PROMOCODES_SHOWN = "link_all_promocodes_shown"
            const val KEY_PROMO_POPULAR = "promo_popular"
            const val KEY_PROMOCODE_CLICKED = "promocode_clicked"
            const val KEY_IS_ACTIVE = "is_active"
            const val KEY_PROMOCODE = "promocode"
            const val KEY_TYPE = "type"
            const val KEY_PROMOCODE_SHOWN = "promocode_shown"

            /**
             * "item_id" is a key in many other Params objects too, while "promo_id" and
             * "promos_id" differ by one letter and are separate keys.
             */
            const val KEY_ITEM_ID = "item_id"
            const val KEY_PROMO_ID = "promo_id"
            const val KEY_PROMOS_ID = "promos_id"

            const val KEY_ACTIVE_PROMOCODES_SHOWN = "active_promocodes_shown"
            const val KEY_NOT_ACTIVE_PROMOCODES_SHOWN = "not_active_promocodes_shown"

            const val KEY_BUTTON_PROMOCODE_APPLY_CLICKED = "button_promocode_apply_clicked"

            const val KEY_PROMOS_PROMOCODES = "promos_promocodes"

            const val KEY_ITEM_IN_PROMO_POPULAR_CLICKED = "item_in_promo_popular_clicked"
            const val KEY_PROMOS_PROMOCODES_POPULAR_ITEMS_SLIDER_SHOWN_CLICKED = "promos_promocodes_popular_items_slider_shown_clicked"

            const val PROMOS_PROCODES_POPULAR_ITEMS_SLIDER_SHOWN = "promos_procodes_popular_items_slider_shown"
        }
    }

    object Economy {
        /**
         * "listing" is also Cart.AddToCart.Params.LISTING.
         */
        const val ECONOMY_EVENT = "economy"

        object Params {
            const val LISTING = "listing"
        }
    }

    object Error {
        /**
         * A caller that imports Events.Error by its simple name hides kotlin.Error in that file,
         * because explicit imports take precedence over default ones.
         */
        const val ERROR_EVENT = "Error"

        object Params {
            const val SERVER_RESPONSE = "server_response"
            const val ERROR_TEXT = "error_text"
        }
    }

    object EverydayLowPricing {
        /**
         * "everyday_low_pricing", Menu.MenuMain.Params.MAIN_EVERYDAY_LOW_PRICING, is a substring
         * of this value, so a contains check on it matches both.
         */
        const val MAIN_EVERYDAY_LOW_PRICING_ALL = "main_everyday_low_pricing_all"
    }

    object FastDelivery {
        /**
         * One word in camel case with no underscore, unlike most names in this file.
         */
        const val FAST_DELIVERY = "FastDelivery"
    }

    object FavoritesPharmacies {
        /**
         * Spelled "favorites", while Favourites, MenuFavourites and the other groups use
         * "favourites"; a search for one spelling misses the other.
         */
        const val FAVORITES_PHARMACIES = "favorites_pharmacies"

        object Params {
            const val VIEWED = "viewed"
            const val PHARMACIES_COUNT = "pharmacies_count"
            /**
             * The value says "other_pharmacies_button_clicked", not "add"; search by value.
             */
            const val ADD_BUTTON_CLICKED = "other_pharmacies_button_clicked"
        }
    }

    object Favourites {
        /**
         * Metacategory.Favourites has the same simple name and the same value at its top but a
         * different Params set (meta and meta_popular against aid_kit and catalogue).
         */
        const val FAVOURITES_EVENT = "favourites"

        object Params {
            const val AID_KIT = "aid_kit"
            const val CATALOGUE = "catalogue"
        }
    }

    object FavouritesCatalogue {
        const val FAVOURITES_CATALOGUE = "favourites_catalogue"

        object Params {
            const val CATALOGUE = "catalogue"
        }
    }

    object Firebase {
        /**
         * These objects hold only string names; nothing in them reads or sets any remote
         * configuration.
         */
        object FrcActivation {
            const val ACTIVATION = "activation"

            object Params {
                const val SUM_FREE_DELIVERY = "sum_free_delivery"
            }
        }

        object FrcChannel {
            /**
             * Three parallel values that differ only in their middle word; the constant name's
             * spelling of the first differs from the value's.
             */
            const val FRC_STANDART_CHANNEL = "frc_standard_channel"
            const val FRC_RESERVE_CHANNEL = "frc_reserve_channel"
            const val FRC_TEST_CHANNEL = "frc_test_channel"
        }
    }

    object Install {
        const val INSTALL_EVENT = "install"

        object Params {
            const val INSTALLED_FROM = "installed_from"
            const val INSTALLED_REFERRER = "install_referrer"
        }
    }

    object ItemClicked {
        /**
         * Mixes source values with the keys BLOCK_NAME and ITEM_ID. BLOCK_NAME equals
         * OfferItem.ChoiceBlockViewed.Params.BLOCK_NAME, and KT_REC appears in
         * ChoiceBlockViewed.Params and OfferItem.Offer.Params as well.
         */
        const val ITEM_CLICKED = "item_clicked"

        object Params {
            const val RENRINO_LISTING = "renrino_listing"
            const val LAST_BUY = "last_buy"
            const val LAST_SEARCH = "last_search"
            const val MAIN_DAILY_OFFER = "main_daily_offer"
            const val BLOCK_NAME = "block_name"
            const val FAVOURITES = "favourites"
            const val META = "meta"
            const val META_POPULAR = "meta_popular"
            const val SEARCH = "search"
            const val SEARCH_RECOMMENDED = "search_recommended"
            const val CATEGORY = "category"
            const val CART_SELECTED_FOR_YOU = "cart_selected_for_you"
            const val SPECIAL = "special"
            const val SEARCH_SPECIAL = "search_special"
            const val BUNDLE = "bundle"
            const val ACTIVE_INGREDIENT = "active_ingredient"
            const val DAILY_OFFER = "daily_offer"
            const val RELEASE_FORMS_LISTING = "release_forms_listing"
            const val OFFER_RENRINO = "offer_renrino"
            const val PROMO = "promo"
            const val WOW_SALES = "wow_sales"
            const val KT_REC = "kt_rec"
            const val RELEASE_FORMS = "release_forms"
            const val ITEM_ID = "item_id"
            const val AID_KIT = "aid_kit"
        }
    }

    object Listing {
        /**
         * Same string as ItemClicked.Params.RENRINO_LISTING,
         * Cart.ItemRemovedFromCart.Params.RENRINO_LISTING and
         * SwitchListingView.Params.RENRINO_LISTING.
         */
        const val RENRINO_LISTING = "renrino_listing"

        object Params {
            const val BUTTON_CLICKED = "button_clicked"
            const val BUTTON_BUY_CLICKED = "button_buy_clicked"
            const val SNIPPET_SHOWN = "snippet_shown"
        }
    }

    object Login {
        const val LOGIN_START = "login_start"

        object Params {
            const val PROFILE = "profile"
            /**
             * Uses underscores throughout, unlike
             * Cart.CartBonusBalanceOpenedSber.Params.PARAMETER_BONUS_ENTER_SBER, and the words
             * appear in a different order.
             */
            const val CART_BONUS_SBER = "cart_sber_spasibo"
            const val CART = "cart"
        }
    }

    object LoginStartCartGarlaVik {
        const val LOGIN_START_CART_GARLAVIK = "login_start_cart_garlaVik"

        object Params {
            const val BALANCE_SBER = "balance_sber"
            const val ENTER_SBER_SPASIBO = "enter_sber_spasibo"
        }
    }

    object MainBanner {
        const val MAIN_BANNER = "main_banner"

        object Params {
            /**
             * The value drops the word "banner", so "clicked_small" and "shown_small" share no
             * prefix with Menu.MenuMain.Params.MAIN_BANNER_CLICKED_XXX ("banner_clicked").
             */
            const val MAIN_CLICKED_SMALL_BANNER = "clicked_small"
            const val MAIN_SHOWN_SMALL_BANNER = "shown_small"
        }
    }

    object MainCallToOperator {
        /**
         * No Params object here; all three constants are names at the same level.
         */
        const val CALL_US_CURTAIN_SHOWN = "call_us_curtain_shown"
        const val CALL_OPERATOR_BUTTON_CLICKED = "call_operator_button_clicked"
        const val STAY_IN_APP_BUTTON_CLICKED = "stay_in_app_button_cliked"
    }

    /**
     * A namespace for menu groups. MenuBase.Params.CATALOGUE_SEARCH and
     * MenuCatSearch.MENU_CAT_SEARCH both hold "search", so the string alone does not say which was
     * used.
     */
    abstract class Menu private constructor() {
        object MenuBase {
            /**
             * "menu" is also OfferItem.Offer.Params.MENU and Order.OrderEvent.Params.MENU.
             */
            const val MENU = "menu"

            object Params {
                const val MAIN = "main"
                const val CART = "cart"
                const val FAVOURITES = "favourites"
                const val PROFILE = "profile"
                const val CATALOGUE_SEARCH = "search"
            }
        }

        object MenuCart {
            /**
             * Same string as Cart.CartBase.CART_EVENT, but reached by a different path with its
             * own Params.
             */
            const val MENU_CART = "cart"

            object Params {
                const val CART_MAKE_ORDER = "make_order"
                const val CART_SHARE = "share"
                const val CART_PROMO_ENTER = "promo_enter"
                const val CART_ITEM_DELETE = "item_delete"
                const val CART_ITEM_QUANTITY = "item_quantity"
                const val CART_CLEAR = "clear"
                const val CART_ITEM_RECIPE_SOURCE = "recipe_source"
            }
        }

        object MenuCatSearch {
            const val MENU_CAT_SEARCH = "search"
        }

        object MenuFavourites {
            const val MENU_FAVOURITES = "favourites"

            object Params {
                const val FAVOURITES_PRODUCT = "product"
                const val FAVOURITES_SEARCH = "search"
                const val FAVOURITES_ORDER_ADD = "order_add"
                const val FAVOURITES_CART_ADD = "cart_add"
                const val FAVOURITES_SPECIAL_ADD = "special_add"
                const val FAVOURITES_TO_CATALOGUE_BUTTON = "to_catalogue"
                /**
                 * The value ends in "v2" without the underscore that the constant name puts before
                 * the 2.
                 */
                const val FAVOURITES_BUTTON_SHOWN_V_2 = "button_shown_v2"
                /**
                 * Shares no words with its constant name; compare ButtonBuy.Params.CART_HISTORY,
                 * "product_pick_up", which differs from it in word order and contains "product".
                 */
                const val FAVOURITES_PRODUCT_HISTORY_CART = "pick_up_add"
                const val FAVOURITES_BUY_ADD = "buy_add"
                const val FAVOURITES_PRODUCT_BUNDLE = "product_bundle"
                const val FAVOURITES_PRODUCT_ANALOG = "product_analog"
                const val FAVOURITES_GOODS_DAY_ADD = "goods_day_add"
                const val FAVOURITES_PRODUCT_FROM_RELEASE = "product_form_release"
                const val FAVOURITES_VIEWS_ADD = "views_add"
            }
        }

        object MenuMain {
            const val MENU_MAIN = "main"

            object Params {
                const val MAIN_BANNER_CLICKED_XXX = "banner_clicked"
                const val MAIN_BANNER_SHOWN_XXX = "banner_shown"
                const val MAIN_EVERYDAY_LOW_PRICING = "everyday_low_pricing"
                const val BUY_MAIN_DAILY_OFFER = "buy_main_daily_offer"
            }
        }

        object MenuProfile {
            const val PROFILE_MENU = "profile_menu"

            /**
             * Named Param, singular, as is Payment.SaveCard.Param; a path written with Params does
             * not compile here.
             */
            object Param {
                const val PROFILE_MENU_PERSONAL_DATA = "personal_data"
                /**
                 * "orders" is also ServiceBlock.Params.ORDERS.
                 */
                const val ORDERS = "orders"
                const val PROFILE_PAYMENT_ONLINE = "payment_online"
                const val PROFILE_DELIVERY = "delivery"
                const val PROFILE_MENU_PICKUP = "pickup"
                const val PROFILE_EXIT = "exit"
                const val CITY_SEARCH = "city_search"
                const val SUPPORT = "support"
            }
        }
    }

    /**
     * A namespace whose Favourites object has the same simple name as Events.Favourites; import
     * one or the other by simple name, not both.
     */
    abstract class Metacategory private constructor() {
        object Favourites {
            const val FAVOURITES_EVENT = "favourites"

            object Params {
                const val META = "meta"
                const val META_POPULAR = "meta_popular"
            }
        }

        object MetaItem {
            const val META_ITEM = "meta_item"

            object Params {
                const val BUTTON_BUY = "button_buy"
            }
        }

        object MetaItemPopular {
            const val META_ITEM_POPULAR = "meta_item_popular"

            object Params {
                const val BUTTON_BUY = "button_buy"
            }
        }

        object MetacategoryRegular {
            /**
             * "metacategory" is also Pages.Params.METACATEGORY and
             * Catalogue.CatalogueRegular.Params.METACATEGORY.
             */
            const val METACATEGORY = "metacategory"

            object Params {
                const val CATEGORY = "category"
                const val ITEM_CLICK = "item_click"
                const val ITEM_BUY = "item_buy"
                const val CATEGORY_ALL = "category_all"
                const val POPULAR_ITEM_CLICK = "popular_item_click"
                const val POPULAR_ITEM_BUY = "popular_item_buy"
            }
        }
    }

    object Notifications {
        /**
         * Each Params value starts with "notifications_", the name at the top, so a prefix check
         * on "notifications" matches the name and all eight values.
         */
        const val NOTIFICATIONS_CATEGORY = "notifications"

        object Params {
            const val NOTIFICATIONS_MAIN_SCREEN = "notifications_main_screen"
            const val NOTIFICATIONS_SCREEN = "notifications_screen"
            const val NOTIFICATIONS_BANNER_INPUT_EMAIL_SHOWN = "notifications_banner_input_email_shown"
            const val NOTIFICATIONS_GOT_SUBSCRIPTION = "notifications_got_subscription"
            const val NOTIFICATIONS_CLICKED = "notifications_clicked"
            const val NOTIFICATIONS_DOESNOT_WORK_SHOWN = "notifications_doesnot_work_shown"
            const val NOTIFICATIONS_BANNER_INPUT_EMAIL_SHOWN_CLICKED = "notifications_banner_input_email_shown_clicked"
            const val NOTIFICATIONS_BANNER_MAINPAGE_SHOWN = "notifications_banner_mainpage_shown"
        }
    }

    /**
     * A namespace for groups about a single offer, holding the longest constant paths in the file.
     */
    abstract class OfferItem private constructor() {
        object AnalogFrom {
            const val ANALOG_FROM = "analog_from"

            object Params {
                /**
                 * Most values here start with "offer_", but CATALOGUE_CLICK, PROMO_CLICK,
                 * FAVOURITES_CLICK, ACTIVE_INGREDIENT_CLICK, the BOTTOMSHEET_* values and every
                 * SEARCH_*, PROMO_ITEM_*, FAVOURITES_ITEM_* and AID_KIT_ITEM_* value do not, so a
                 * prefix check on "offer_" misses them.
                 */
                const val BUY = "offer_buy"
                const val ALL_LINE = "offer_all_line"
                const val ALL_BUTTON = "offer_all_button"
                const val CATALOGUE_CLICK = "catalogue_click"
                const val SHOWN = "offer_shown"
                const val SEARCH_CLICK = "search_click"
                const val SEARCH_ITEM_SHOWN = "search_item_shown"
                const val SEARCH_ITEM_CLICKED_UNAVAILABLE_PARENT_ITEM = "search_item_clicked_unavailable_parent_item"
                const val SEARCH_ITEM_CLICKED_AVAILABLE_PARENT_ITEM = "search_item_clicked_available_parent_item"
                /**
                 * The value contains "shown", which the constant name leaves out; the same holds
                 * for SEARCH_ITEM_UNAVAILABLE_PARENT_ITEM below.
                 */
                const val SEARCH_ITEM_AVAILABLE_PARENT_ITEM = "search_item_shown_available_parent_item"
                const val SEARCH_ITEM_UNAVAILABLE_PARENT_ITEM = "search_item_shown_unavailable_parent_item"
                const val ADV_CLICK = "offer_adv_click"
                const val ADV_SHOWN = "offer_adv_shown"
                const val ADV_BUY = "offer_adv_buy"
                const val PROMO_CLICK = "promo_click"
                const val CLICK = "offer_click"
                const val FAVOURITES_CLICK = "favourites_click"
                const val BOTTOMSHEET_RENRINO_SHOWN = "bottomsheet_renrino_shown"
                const val BOTTOMSHEET_RENRINO_VMT_EXIST = "bottomsheet_renrino_vmt_exist"
                const val UNAVAILABLE_BUY = "offer_unavailable_buy"
                const val UNAVAILABLE_CLICK = "offer_unavailable_click"
                const val UNAVAILABLE_ADV_BUY = "offer_unavailable_adv_buy"
                const val UNAVAILABLE_ADV_CLICK = "offer_unavailable_adv_click"
                const val UNAVAILABLE_ADV_SHOWN = "offer_unavailable_adv_shown"
                const val UNAVAILABLE_SHOWN = "offer_unavailable_shown"
                const val PROMO_ITEM_CLICKED_UNAVAILABLE_PARENT_ITEM = "promo_item_clicked_unavailable_parent_item"
                const val PROMO_ITEM_CLICKED_AVAILABLE_PARENT_ITEM = "promo_item_clicked_available_parent_item"
                const val FAVOURITES_ITEM_CLICKED_UNAVAILABLE_PARENT_ITEM = "favourites_item_clicked_unavailable_parent_item"
                const val FAVOURITES_ITEM_CLICKED_AVAILABLE_PARENT_ITEM = "favourites_item_clicked_available_parent_item"
                const val AID_KIT_ITEM_CLICKED_UNAVAILABLE_PARENT_ITEM = "aid_kit_item_clicked_unavailable_parent_item"
                const val AID_KIT_ITEM_CLICKED_AVAILABLE_PARENT_ITEM = "aid_kit_item_clicked_available_parent_item"
                const val ACTIVE_INGREDIENT_CLICK = "active_ingredient_click"
            }
        }

        object CartOfferProductVariantClicked {
            /**
             * The name constant and its Params constant hold the same string, as they also do in
             * CartOfferProductVariantShown; either one yields that value.
             */
            const val CART_OFFER_PRODUCT_VARIANT_CLICKED = "cart_offer_product_variant_clicked"

            object Params {
                const val CART_OFFER_PRODUCT_VARIANT_CLICKED = "cart_offer_product_variant_clicked"
            }
        }

        object CartOfferProductVariantShown {
            const val CART_OFFER_PRODUCT_VARIANT_SHOWN = "cart_offer_product_variant_shown"

            object Params {
                const val CART_OFFER_PRODUCT_VARIANT_SHOWN = "cart_offer_product_variant_shown"
            }
        }

        object CatalogueItemView {
            /**
             * Spelled "catalog_item_view", without the "ue" used by "catalogue" elsewhere.
             */
            const val CATALOGUE_ITEM_VIEW = "catalog_item_view"

            object Params {
                /**
                 * The short keys "id", "name", "price" and "category" recur in
                 * MainEverydayLowPricingIitemView, ExpirationBlockShown, ExpirationProductClick,
                 * RatingClick and Promo's banner groups, while Offer.Params uses "item_id" for its
                 * item key.
                 */
                const val OFFER_ID = "id"
                const val OFFER_NAME = "name"
                const val OFFER_PRICE = "price"
                const val OFFER_CATEGORY = "category"
            }
        }

        object ChoiceBlockViewed {
            /**
             * Differs from SpecialSlider.CartPersonalSliderViewed.CART_PERSONAL_SLIDER_VIEWED,
             * "Choice_block_viewed", only in the case of its first letter, so a case-insensitive
             * comparison merges the two.
             */
            const val EVENT = "choice_block_viewed"

            object Params {
                const val BLOCK_NAME = "block_name"
                const val ITEM_IDS = "item_ids"
                const val KT_REC = "kt_rec"
            }
        }

        object ClickedPersonalPrice {
            const val CLICKED_PERSONAL_PRICE_EVENT = "clicked_personal_price"
        }

        object ExpirationBlockShown {
            const val EXPIRATION_BLOCK_SHOWN = "Expiration_Block_Shown"

            object Params {
                const val OFFER_ID = "id"
            }
        }

        object ExpirationProductClick {
            /**
             * One group with two names and one shared Params object.
             */
            const val EXPIRATION_PRODUCT_CLICK = "Expiration_Product_Click"
            const val NORMAL_PRODUCT_CLICK = "Normal_Product_Click"

            object Params {
                const val OFFER_ID = "id"
                const val PRICE = "price"
            }
        }

        object MainEverydayLowPricingIitemView {
            const val MAIN_EVERYDAY_LOW_PRICING_ITEM_VIEW = "main_everyday_low_pricing_item_view"

            object Params {
                const val OFFER_ID = "id"
                const val OFFER_NAME = "name"
                const val OFFER_PRICE = "price"
            }
        }

        object Offer {
            const val OFFER_EVENT = "offer"

            object Params {
                const val ITEM_ID = "item_id"
                const val ADD_TO_CART = "add_to_cart"
                const val KT_REC = "kt_rec"
                const val MENU = "menu"
                const val GRLS_TAB = "grls_tab"
                const val PERSONAL_PRICE = "personal_price"
                const val ITEM_ADDED_FROM = "item_added_from"

                /**
                 * Nested inside Params, so its full path is
                 * Events.OfferItem.Offer.Params.RecipeInformer.Params_2.RX_CLOSE; its values start
                 * with "recipe_", not "informer".
                 */
                object RecipeInformer {
                    const val RECIPE_INFORMER = "informer"

                    object Params_2 {
                        const val RX_CLOSE = "recipe_rx_close"
                        /**
                         * The CLICK constants end in "_tab" in their values, not "_click".
                         */
                        const val RX_CLICK = "recipe_rx_tab"
                        const val PKU_CLOSE = "recipe_pku_close"
                        const val PKU_CLICK = "recipe_pku_tab"
                    }
                }
            }
        }

        object RatingClick {
            /**
             * The value ends in "tab" although the object and constant names say Click.
             */
            const val RATING_CLICK = "rating_tab"

            object Params {
                const val OFFER_ID = "id"
            }
        }

        object ReviewReportAbuse {
            const val REVIEW_REPORT_ABUSE = "review_report_abuse"

            object Params {
                /**
                 * "offer" is also a value in ButtonBuy.Params, Pages.Params, OrdersHistory.Params
                 * and UnavailableItem.UnavailableItemNotifyUnNotify.Params.
                 */
                const val OFFER = "offer"
            }
        }
    }

    /**
     * A namespace for order groups; OrderEvent.Params and the top-level OrdersHistory.Params share
     * BUTTON_HELP, BUTTON_REPEAT and PAY_ORDER with identical values.
     */
    abstract class Order private constructor() {
        object DeliveryDateViewed {
            /**
             * This value is words separated by spaces, so any handling that assumes snake_case or
             * Title_Case_With_Underscores treats it as a different shape.
             */
            const val ORDER_DELIVERY_NEAREST_INTERVAL = "Delivery Nearest Available Date Viewed"

            object Params {
                const val ORDER_DELIVERY_NEAREST_INTERVAL_DATE = "nearest_date"
                const val ORDER_DELIVERY_NEAREST_INTERVAL_TIME_TO = "time_to_nearest_interval"
            }
        }

        object FirstOrder {
            const val FIRST_ORDER = "first_order"
        }

        object OrderAddressScreenShown {
            const val ORDER_ADDRESS_SCREEN_SHOWN = "address_screen_shown"

            object Params {
                const val ORDER_ADDRESS_SCREEN_PAGE = "page"
            }
        }

        object OrderDelivery {
            const val ORDER_DELIVERY = "order_delivery"

            object Params {
                /**
                 * The value "fast_delivery_view" shares no words with the constant name, so search
                 * by value.
                 */
                const val ORDER_DELIVERY_LOCAL_INTERVAL_SHOWN = "fast_delivery_view"
                const val ORDER_DELIVERY_HISTORY_ADDRESS_ADD = "history_address_add"
                const val ORDER_DELIVERY_DATE_CHOSEN = "date_chosen"
                const val ORDER_DELIVERY_CHOOSE_INTERVAL = "choose_interval"
                const val ORDER_DELIVERY_CHOOSE_INTERVAL_DATES = "choose_interval_dates"
                const val ORDER_DELIVERY_CHANGE_INTERVAL = "change_interval"
                const val ORDER_DELIVERY_CONTACTLESS_DELIVERY = "contactless_delivery"
            }
        }

        object OrderEvent {
            const val ORDER_EVENT = "order"

            object Params {
                const val ORDER_FAILED = "failed"
                const val ORDER_SUCCESS = "success"
                const val ORDER_HISTORY_MENU_ACTIONS = "menu_actions"
                /**
                 * The MENU_* and BUTTON_* pairs differ only by their first word, for example
                 * "menu_cancel_order" against "button_cancel_order".
                 */
                const val MENU_CANCEL = "menu_cancel_order"
                const val MENU_HELP = "menu_help_order"
                const val MENU_REPEAT = "menu_repeat_order"
                const val BUTTON_CANCEL = "button_cancel_order"
                const val BUTTON_HELP = "button_help_order"
                const val BUTTON_REPEAT = "button_repeat_order"
                const val CANCELLED = "cancelled"
                const val MENU = "menu"
                /**
                 * "reason_selected" is a whole suffix of ORDER_CANCEL_REASON_SELECTED below, so an
                 * endsWith check matches both.
                 */
                const val REASON_SELECTED = "reason_selected"
                const val PAY_ORDER = "pay_order"
                const val ORDER_CANCEL_CSI_RATING_CLICKED = "order_cancel_csi_rating_clicked"
                const val ORDER_CANCEL_COMMENT_FIELD_CLICKED = "order_cancel_comment_field_clicked"
                const val ORDER_CANCEL_REASON_SELECTED = "order_cancel_reason_selected"
                const val ORDER_CANCEL_NEXT_BUTTON_CLICKED = "order_cancel_next_button_clicked"
                const val ORDER_PICKUP_CLICK = "pickup_click"
            }
        }
    }

    object OrderEvaluate {
        /**
         * Upper-case "CSI" at the start, unlike CheckoutEvaluate's "Checkout_Feedback_Viewed".
         */
        const val CSI_FEEDBACK_VIEWED = "CSI_Feedback_Viewed"

        object Params {
            const val ENTERED_FROM = "entered_from"
        }
    }

    object OrderPersonalData {
        const val ORDER_PERSONAL_DATA = "order_personal_data"

        object Params {
            const val ANOTHER_RECIPIENT = "another_recipient"
            const val ANOTHER_RECIPIENT_NAME = "another_recipient_name"
            const val ANOTHER_RECIPIENT_PHONE = "another_recipient_phone"
        }
    }

    object OrderPickup {
        const val ORDER_PICKUP = "order_pickup"

        object Params {
            const val TAB = "tab"
            /**
             * The constant name says clicked but the value is "filter_name".
             */
            const val FILTER_CLICKED = "filter_name"
            const val PHARMACY_SELECTED = "pharmacy_selected"
            const val VIEW_LISTING = "view_listing"
            const val VIEW_MAP = "view_map"

            /**
             * An object nested inside Params, reached as
             * Events.OrderPickup.Params.IsOnMap.IS_ON_MAP.
             */
            object IsOnMap {
                const val IS_ON_MAP = "is_on_map"
            }
        }
    }

    object OrdersHistory {
        const val ORDER_HISTORY = "order_history"

        object Params {
            /**
             * "order_card" is also ServiceBlock.Params.ORDER_CART; the two constant names differ
             * by one letter while their values are identical.
             */
            const val ORDER_CARD = "order_card"
            const val TABS = "tabs"
            const val OFFER = "offer"
            const val PAY_ORDER = "pay_order"
            const val BUTTON_HELP = "button_help_order"
            const val RETURN_INFO = "return_info"
            const val BUTTON_REPEAT = "button_repeat_order"
        }
    }

    object Pages {
        /**
         * Equal to AidKit.PAGES; Aptechki.Params.PAGES differs in case.
         */
        const val PAGES_EVENT = "pages"

        object Params {
            const val MAIN = "main"
            const val CATALOGUE = "catalogue"
            const val CATEGORY = "category"
            const val SEARCH = "search"
            const val SEARCH_RESULTS = "search_results"
            const val SEARCH_CATEGORY = "search_category"
            const val METACATEGORY = "metacategory"
            const val OFFER = "offer"
            const val FAVOURITES = "favourites"
            const val CART = "cart"
            const val THANK_YOU_PAGE = "thank_you_page"
            const val PROMO_PAGE = "promo_page"
            const val PROMO = "promo"
            const val PROMOS_AND_PROMOCODES_CLICKED = "promos_and_promocodes_clicked"
        }
    }

    object PayAttention {
        const val PAY_ATTENTION = "pay_attention"

        object Params {
            const val CLICK = "click"
            const val BUY = "buy"
        }
    }

    /**
     * A namespace for payment groups; PaymentTypeSelected's name begins with "checkout_", not
     * "payment".
     */
    abstract class Payment private constructor() {
        object ChoosePaymentType {
            const val CHOOSE_PAYMENT_TYPE = "choose_payment_type"
            const val CHOOSE_PAYMENT_TYPE_CONFIRM = "choose_payment_type_confirm"

            object PaymentMethod {
                const val CASH = "cash"
                const val CARD_ONLINE = "card_online"
                /**
                 * The only capitalised value among the payment methods, and CARD_BINDING's value
                 * is just "binding", so a lowercase or prefix-based comparison mishandles both.
                 */
                const val SBER_PAY = "Sber_Pay"
                const val CASH_ONLINE_NOT_AVAILABLE = "cash_online_not_available"
                const val CARD_BINDING = "binding"
            }
        }

        object PaymentTypeSelected {
            const val PAYMENT_TYPE_SELECTED = "checkout_payment_method_selected"

            object Params {
                const val PAYMENT_METHOD = "payment_method"
                const val IS_INTERACTION = "is_interaction"
            }
        }

        object SaveCard {
            const val SAVE_CARD_CHECKBOX_CLICKED = "save_card_checkbox_clicked"

            object Param {
                const val IS_FIRST_SHOWN = "is_first_shown"
                const val STATUS = "status"
            }
        }
    }

    object Personal {
        const val PERSONAL_EVENT = "personal"

        object Params {
            const val CLICK_REPEAT_ORDER = "click_repeat_order"
        }
    }

    object PharmChatView {
        /**
         * Two names sharing the "pharm_chat_" prefix; PROFILE_MENU is also
         * Menu.MenuProfile.PROFILE_MENU.
         */
        const val PHARM_CHAT_UNAUTH = "pharm_chat_unauth"
        const val PHARM_CHAT_AUTH = "pharm_chat_auth"

        object Params {
            const val PROFILE_MENU = "profile_menu"
        }
    }

    object Popup {
        const val POPUP_EVENT = "popup"

        object Params {
            /**
             * The three values share the prefix "free_delivery_", so a startsWith("free_delivery")
             * check matches all three.
             */
            const val FREE_DELIVERY_SHOWN = "free_delivery_shown"
            const val FREE_DELIVERY_BUTTON = "free_delivery_button"
            const val FREE_DELIVERY_CLOSED = "free_delivery_closed"
        }
    }

    abstract class Promo private constructor() {
        object ActionsPromoBanner {
            const val ACTIONS_PROMO_BANNER = "actions_promo_banner"

            object Params {
                /**
                 * "id" here, but PromoPageVisited.Params.PROMO_ID is "promo_id"; the same constant
                 * name holds different values in different groups.
                 */
                const val PROMO_ID = "id"
            }
        }

        object MainPromoAll {
            const val MAIN_PROMO_ALL = "main_promo_all"
        }

        object MainPromoBanner {
            const val MAIN_PROMO_BANNER = "main_promo_banner"

            object Params {
                const val PROMO_ID = "id"
            }
        }

        object MainPromoPage {
            const val MAIN_PROMO_PAGE_SHOWN = "main_promo_page_shown"

            object Params {
                /**
                 * ACTIVE_ACTION and INACTIVE_ACTION are declared with the same values in
                 * MainPromoPage, PromoPageLeft and PromoPageScrolledUp.
                 */
                const val ACTIVE_ACTION = "active_action"
                const val INACTIVE_ACTION = "inactive_action"
            }
        }

        object PromoButtonBuy {
            /**
             * PromoButtonBuy.Params and PromoItemClicked.Params declare the same three keys with
             * the same values.
             */
            const val PROMO_BUTTON_BUY = "promo_button_buy"

            object Params {
                const val ITEM_ID = "item_id"
                const val ACTION_TYPE = "action_type"
                const val SNIPPET_POSITION = "snippet_position"
            }
        }

        object PromoCategory {
            /**
             * "promo" is also a Params value in AidKit's neighbours ButtonBuy, ItemClicked,
             * ItemRemovedFromCart, Pages and UnavailableItem.
             */
            const val PROMO_CATEGORY = "promo"

            object Params {
                const val PROMO_LIST_SCREEN = "promo_list_screen"
                const val PROMO_SEARCH_BAR_ACTIVATED = "promo_search_bar_activated"
            }
        }

        object PromoItemClicked {
            const val PROMO_ITEM_CLICKED = "promo_item_clicked"

            object Params {
                const val ITEM_ID = "item_id"
                const val ACTION_TYPE = "action_type"

                const val SNIPPET_POSITION = "snippet_position"
            }
        }

        object PromoPageLeft {
            const val PROMO_PAGE_LEFT = "promo_page_left"

            object Params {
                const val ACTIVE_ACTION = "active_action"
                const val INACTIVE_ACTION = "inactive_action"

                const val SNIPPET_POSITION = "snippet_position"
            }
        }

        object PromoPageScrolledUp {
            const val PROMO_PAGE_SCROLLED_UP = "promo_page_scrolled_up"

            object Params {
                const val ACTIVE_ACTION = "active_action"
                const val INACTIVE_ACTION = "inactive_action"

                const val SNIPPET_POSITION = "snippet_position"
            }
        }

        object PromoPageShown {
            const val PROMO_PAGE_SHOWN = "promo_page_shown"

            object Params {
                /**
                 * "action_id" and "action_name" recur in PromoPageShownOffersLoaded and
                 * PromoZeroResultShown.
                 */
                const val ACTION_ID = "action_id"
                const val ACTION_NAME = "action_name"

                const val SNIPPET_POSITION = "snippet_position"
            }
        }

        object PromoPageShownOffersLoaded {
            const val PROMO_PAGE_SHOWN_OFFERS_LOADED = "promo_page_shown_offers_loaded"

            object Params {
                const val ACTION_ID = "action_id"
                const val ACTION_NAME = "action_name"
                const val OFFERS_COUNT = "offers_count"
            }
        }

        object PromoPageVisited {
            const val PROMOPAGE_VISITED = "promopage_visited"

            object Params {
                const val PROMO_ID = "promo_id"
                const val PROMO_NAME = "promo_name"
            }
        }

        object PromoZeroResultShown {
            const val PROMO_ZERO_RESULTS_SHOWN = "promo_zero_results_shown"

            object Params {
                const val ACTION_ID = "action_id"
                const val ACTION_NAME = "action_name"
            }
        }
    }

    object Purchase {
        const val PURCHASE_REFUND = "purchase_refund"

        object Params {
            const val ORDER_ID = "order_id"
        }
    }

    object Push {
        const val PUSH_EVENT = "push"

        object Params {
            /**
             * Every value here starts with "push_", and the three METRICA values all start with
             * "push_metrica", so startsWith("push_metrica") is true for METRICA, METRICA_SILENT
             * and METRICA_SILENT_BROADCAST alike.
             */
            const val REGULAR = "push_regular"
            const val METRICA = "push_metrica"
            const val METRICA_SILENT = "push_metrica_silent"
            const val METRICA_SILENT_BROADCAST = "push_metrica_silent_broadcast"
        }
    }

    object RateApp {
        const val RATE_APP = "rate_app"

        object Params {
            /**
             * Each value in Profile begins with ServiceConstants.PROFILE plus an underscore, for
             * example "profile" + "_" + "rate" = "profile_rate"; each in ThankPage begins with
             * ServiceConstants.THANK_PAGE plus an underscore. Nothing ties them together, so keep
             * the prefix by hand when adding values.
             */
            object Profile {
                const val REVIEW_SHOWN = "profile_review_shown"
                const val SEND_REVIEW = "profile_send_review"
                const val BANNER_SHOWN = "profile_banner_shown"
                const val BANNER_CLICK = "profile_banner_click"
                const val RATE = "profile_rate"
                const val STARS = "profile_stars"
                const val ASK_LATER = "profile_ask_later"
            }

            object ThankPage {
                /**
                 * The two sets are not mirrors: ThankPage has SHOWN but no BANNER_* values, while
                 * Profile has BANNER_SHOWN and BANNER_CLICK but no plain SHOWN.
                 */
                const val SHOWN = "thankpage_shown"
                const val SEND_REVIEW = "thankpage_send_review"
                const val REVIEW_SHOWN = "thankpage_review_shown"
                const val RATE = "thankpage_rate"
                const val ASK_LATER = "thankpage_ask_later"
                const val STARS = "thankpage_stars"
            }
        }

        object ServiceConstants {
            const val PROFILE = "profile"
            const val THANK_PAGE = "thankpage"
        }
    }

    object Recipe {
        /**
         * Every other name here starts with "recipe_", this name's value, so a prefix check on
         * "recipe" matches all ten.
         */
        const val RECIPE_EVENT: String = "recipe"
        const val RECIPE_ACTIVE_CLICKED: String = "recipe_active_clicked"
        const val RECIPE_ONBOARDING_CLICKED: String = "recipe_onboarding_clicked"
        const val RECIPE_CONFIRMATION_VIEWED: String = "recipe_confirmation_viewed"
        const val RECIPE_CONFIRMATION_CLICKED: String = "recipe_confirmation_clicked"
        const val RECIPE_AGREEMENT_CLICKED: String = "recipe_agreement_clicked"
        const val RECIPE_DELIVERY_WRONG_ADDRESS_VIEWED: String = "recipe_delivery_wrong_address_viewed"
        const val RECIPE_DELIVERY_INFORMER_CLICKED: String = "recipe_delivery_informer_clicked"
        const val RECIPE_ERROR_INFORMER_VIEWED: String = "recipe_error_informer_viewed"
        const val RECIPE_SUCCESS_INFORMER_VIEWED: String = "recipe_success_informer_viewed"

        object Params {
            const val PROVIDER_SBER = "sber"
            const val PROVIDER_EMIAS = "emias"
            /**
             * The VISIT_ and NO_RESULT_ pairs differ only in their last word, "search" or "cart".
             */
            const val VISIT_SEARCH = "visit_search"
            const val VISIT_CART = "visit_cart"
            /**
             * These two values are Cyrillic phrases with spaces, not snake_case keys; keep every
             * character as written, or comparisons against them fail.
             */
            const val WRONG_ADDRESS = "Неверный адрес"
            const val ER_NOT_FOUND = "Не найден электронный рецепт"
            const val DESCRIPTION = "description"
            const val NO_RESULT_SEARCH = "no_result_search"
            const val NO_RESULT_CART = "no_result_cart"
        }
    }

    object RecommendedForYou {
        /**
         * Mixed case with a capital first letter only; the Params values pair load, show and click
         * with block and item.
         */
        const val RECOMMENDED_FOR_YOU = "Recommended_for_you"

        object Params {
            const val LOAD_BLOCK = "load_block"
            const val SHOW_BLOCK = "show_block"
            const val CLICK_BLOCK = "click_block"
            const val LOAD_ITEM = "load_item"
            const val SHOW_ITEM = "show_item"
            const val CLICK_ITEM = "click_item"
            const val CLICK_SHOW_ALL = "click_show_all"
        }
    }

    /**
     * RedirectFailed and RedirectOpened declare the same three screen values separately; only
     * RedirectOpened has REDIRECT_SCREEN_MAIN.
     */
    abstract class Redirect private constructor() {
        object RedirectFailed {
            const val REDIRECT_FAILED = "redirect_failed"

            object Params {
                const val REDIRECT_SCREEN_OFFER = "product_offer"
                const val REDIRECT_SCREEN_CATEGORY = "category_page"
                const val REDIRECT_SCREEN_CC = "CC"
            }
        }

        object RedirectOpened {
            const val REDIRECT_OPENED = "redirect_opened"

            object Params {
                const val REDIRECT_SCREEN_MAIN = "main_page"
                const val REDIRECT_SCREEN_OFFER = "product_offer"
                const val REDIRECT_SCREEN_CATEGORY = "category_page"
                const val REDIRECT_SCREEN_CC = "CC"
            }
        }
    }

    abstract class Search private constructor() {
        object FilterSort {
            const val FILTER_SORT = "filter_sort_search"

            object Params {
                object Sort {
                    const val SEARCH = "sort_search"
                    const val POPULAR = "sort_search_popular"
                    /**
                     * These two values lack the word "price" that Catalogue.FilterSort.Params.Sort
                     * uses, so replacing "catalogue" with "search" in
                     * "sort_catalogue_price_increase" gives "sort_search_price_increase", which
                     * matches nothing here.
                     */
                    const val PRICE_INC = "sort_search_increase"
                    const val PRICE_DEC = "sort_search_decrease"
                    const val RATING = "sort_search_rating"
                    const val NAME_A_Z = "sort_search_name_a_z"
                    const val NAME_Z_A = "sort_search_name_z_a"
                }

                object Filter {
                    const val SEARCH = "filter_search"
                    const val CHECK = "filter_search_check"
                    const val CLEAR = "filter_search_clear"
                    const val UNCHECK = "filter_search_uncheck"
                    const val SHOW_RESULTS = "filter_search_show_results"
                }
            }
        }

        object SearchFeature {
            const val SEARCH_FEATURE = "search_feature"

            object Params {
                const val VOICE = "voice"
                const val BARCODE = "barcode"
                /**
                 * "main" under the name MENU_MAIN; the same string is Menu.MenuBase.Params.MAIN
                 * and Pages.Params.MAIN.
                 */
                const val MENU_MAIN = "main"
                const val META = "meta"
                const val SEARCH_BAR = "searchbar"
                const val RESULTS = "results"
                const val SUGGESTS = "suggests"
                /**
                 * Same string as OfferItem.AnalogFrom.Params.SEARCH_CLICK.
                 */
                const val SEARCH_CLICK = "search_click"

                /**
                 * An object nested inside Params with a single constant, reached as
                 * Events.Search.SearchFeature.Params.SearchSource.SEARCH.
                 */
                object SearchSource {
                    const val SEARCH = "search"
                }
            }
        }

        object SearchScreenOpen {
            const val SEARCH_SCREEN_OPEN = "search_screen_open"
        }
    }

    object SearchNotFound {
        const val SEARCH_NOT_FOUND = "search_not_found"

        object Params {
            const val PROMO_MORE = "promo_more"
            const val SPECIAL_FOR_YOU = "special_for_you"
            const val SPECIAL_FOR_YOU_ALL = "special_for_you_all"
            const val PROMO_BANNER = "promo_banner"
            const val PROMO_ALL = "promo_all"
        }
    }

    object SelectCity {
        /**
         * The top-level name is "profile", the same string as several Params values, including
         * Login.Params.PROFILE and RateApp.ServiceConstants.PROFILE.
         */
        const val SELECT_CITY_PROFILE = "profile"

        object Params {
            /**
             * All SELECT_CITY_FIRST_* values start with "city_first_" and all
             * SELECT_CITY_PROFILE_* values start with "city_block_", while
             * SELECT_CITY_OPEN_FROM_PROFILE, "click_city_block", starts with neither.
             */
            const val SELECT_CITY_FIRST_CHOOSE_SUCCESS = "city_first_choose_suggest_success"
            const val SELECT_CITY_FIRST_SEARCH_SUCCESS = "city_first_type_city "
            const val SELECT_CITY_FIRST_SEARCH_FAIL = "city_first_choose_fail"
            const val SELECT_CITY_FIRST_CHOOSE_LIST_SUCCESS = "city_first_choose_list_success"
            const val SELECT_CITY_PROFILE_SEARCH_SUCCESS = "city_block_type_city"
            const val SELECT_CITY_PROFILE_CHOOSE_SUCCESS = "city_block_\u0441ity_suggest_success"
            const val SELECT_CITY_PROFILE_BACK_FAIL = "city_block_fail_click_arrow_back"
            const val SELECT_CITY_PROFILE_BACK = "city_block_click_arrow_back"
            const val SELECT_CITY_PROFILE_CHOOSE_LIST_SUCCESS = "city_block_choose_list_success"
            const val SELECT_CITY_OPEN_FROM_PROFILE = "click_city_block"
            const val SELECT_CITY_PROFILE_SEARCH_FAIL = "city_block_\u0441ity_fail"
        }
    }

    object ServiceBlock {
        const val SERVICE_BLOCK = "serv_block"

        object Params {
            const val ORDERS = "orders"
            /**
             * The constant name says CART while the value is "order_card", equal to
             * OrdersHistory.Params.ORDER_CARD.
             */
            const val ORDER_CART = "order_card"
            const val PICKUP = "pickup"
        }
    }

    object SingleEvents {
        /**
         * The top-level SingleEvents, distinct from Renrino.SingleEvents; REDIRECT_BACK lives here
         * rather than in the Redirect namespace.
         */
        const val MAIN_FAVORITE_PHARMACY = "Click_Favorite_Pharmacy"

        const val REDIRECT_BACK = "redirect_back"
        const val REGISTRATION_SUCCESS = "registration_success"
    }

    object SortingApplied {
        const val SORTING_APPLIED = "sorting_applyed"

        object Params {
            /**
             * Unlike most Params objects, these three values name a place, the same strings as
             * Pages.Params.SEARCH, Pages.Params.CATEGORY and Metacategory.Favourites.Params.META.
             */
            const val SEARCH = "search"
            const val CATEGORY = "category"
            const val META = "meta"
        }
    }

    object SpasiboBranoNex {
        const val BONUS_USED = "garlavik_points_used"

        object Params {
            const val POINTS = "garlavik_points"
        }
    }

    abstract class SpecialSlider private constructor() {
        object CartPersonalSliderViewed {
            /**
             * Differs from OfferItem.ChoiceBlockViewed.EVENT only by its capital first letter;
             * keep the case, or the two values become one.
             */
            const val CART_PERSONAL_SLIDER_VIEWED = "Choice_block_viewed"
        }

        object CartSpecialSlider {
            /**
             * "Special_slider" is a prefix of CartSpecialSliderViewed's "Special_slider_viewed",
             * so a startsWith check matches both.
             */
            const val CART_SPECIAL_SLIDER = "Special_slider"

            object Params {
                const val ALL_PRODUCT = "all_product"
                const val ARROW = "arrow"
            }
        }

        object CartSpecialSliderViewed {
            const val CART_SPECIAL_SLIDER_VIEWED = "Special_slider_viewed"
        }
    }

    object SwitchListingView {
        const val SWITCH_LISTING_VIEW_EVENT = "switch_listing_view"

        object Params {
            /**
             * A listing-place set that overlaps ItemClicked.Params but has no "promo", "meta" or
             * "bundle" value.
             */
            const val FAVOURITES = "favourites"
            const val SEARCH = "search"
            const val CATEGORY = "category"
            const val SPECIAL = "special"
            const val DAILY_OFFER = "daily_offer"
            const val RELEASE_FORMS_LISTING = "release_forms_listing"
            const val LAST_BUY = "last_buy"
            const val LAST_SEARCH = "last_search"
            const val RENRINO_LISTING = "renrino_listing"
            const val ACTIVE_INGREDIENT = "active_ingredient"
        }
    }

    object Tabletnica {
        /**
         * Every name in this object starts with "tabletnica_", and so does
         * Params.TABLETNICA_SCREEN; the other Params keys, such as "source" and "item_id", are
         * generic strings also used by other groups.
         */
        const val TABLETNICA_ITEM_MEDICINE_OPEN = "tabletnica_item_medicine_open"
        const val TABLETNICA_ITEM_MEDICINE_EDITED = "tabletnica_item_medicine_edited"
        const val TABLETNICA_ITEM_MEDICINE_END = "tabletnica_item_medicine_end"
        const val TABLETNICA_LIST_ADDED = "tabletnica_list_added"
        const val TABLETNICA_PAGE_SHOWN = "tabletnica_page_shown"
        const val TABLETNICA_ITEM_SHOWN = "tabletnica_item_shown"
        const val TABLETNICA_MESSAGE_SHOWN = "tabletnica_message_shown"
        const val TABLETNICA_MESSAGE_CLICKED = "tabletnica_message_clicked"
        const val TABLETNICA_MEDICINE_TAKE = "tabletnica_medicine_take"
        const val TABLETNICA_MEDICINE_SKIP = "tabletnica_medicine_skip"
        const val TABLETNICA_STATUS_TODAY = "tabletnica_status_today"
        const val TABLETNICA_ITEM_SAVE = "tabletnica_item_save"
        const val TABLETNICA_SPASIBO_LINK = "tabletnica_spasibo_link"
        const val TABLETNICA_PURCHASE_PLAN_CLICKED = "tabletnica_purchase_plan_clicked"

        object Params {
            const val TABLETNICA_SCREEN = "tabletnica_screen"
            const val STATUS = "status"
            const val MEDICINE_STATUS = "medicine_status"
            const val TRANSITION_RESULT = "transition_result"
            const val SOURCE = "source"
            const val ITEM_ID = "item_id"
        }
    }

    object ThankYouPage {
        /**
         * Four capitalised names at the top, while ThankShown below has its own Params;
         * ThankYouPage.Params and ThankYouPage.ThankShown.Params are two different objects.
         */
        const val TRY_AGAIN = "Try_Again_Button_Clicked"
        const val PHARMACY_PAYMENT_CLICKED = "Pharmacy_Payment_Button_Clicked"
        const val HELP_CLICKED = "Help_Payment_Button_Clicked"
        const val CASH_CLICKED = "Cash_Payment_Button_Clicked"

        object Params {
            /**
             * Written in camel case, "idOrder", unlike the snake_case "order_id" of
             * Purchase.Params.ORDER_ID; the two are different keys.
             */
            const val ID_ORDER = "idOrder"
        }

        object ThankShown {
            const val THANK_SHOWN = "Thank_You_Page_Shown"

            object Params {
                const val DELIVERY_TYPE = "delivery_type"
                const val PAYMENT_TYPE = "payment_type"
                const val IS_SUCCESS = "is_success"
            }
        }
    }

    abstract class UnavailableItem private constructor() {
        object UnavailableItemNotifyUnNotify {
            const val UNAVAILABLE_ITEM_NOTIFY = "unavailable_item_notify"
            const val UNAVAILABLE_ITEM_UNNOTIFY = "unavailable_item_unnotify"

            object Params {
                /**
                 * Bare place values; the constant name FAVORITES holds "favourites", and
                 * NOTIFY_META at the end carries a "notify_" prefix that its neighbours lack,
                 * matching UnavailableItemRegular.Params.NOTIFY_META.
                 */
                const val FAVORITES = "favourites"
                const val META_POPULAR = "meta_popular"
                const val SEARCH = "search"
                const val AID_KID = "aid_kid"
                const val CATEGORY = "category"
                const val SPECIAL = "special"
                const val PROMO = "promo"
                const val TOVAR_DNYA = "tovar_dnya"
                const val LAST_BUY = "last_buy"
                const val LAST_SEARCH = "last_search"
                const val OFFER = "offer"
                const val ACTIVE_INGREDIENT = "active_ingredient"
                const val NOTIFY_META = "notify_meta"
            }
        }

        object UnavailableItemRegular {
            const val UNAVAILABLE_ITEM = "unavailable_item"

            object Params {
                /**
                 * Values here are the place words prefixed with "notify_" or "unnotify_", for
                 * example "notify_" + "search" = "notify_search".
                 */
                const val NOTIFY_FAVORITES = "notify_favourites"
                const val UNNOTIFY_FAVORITES = "unnotify_favourites"
                const val NOTIFY_META = "notify_meta"
                const val UNNOTIFY_META = "unnotify_meta"
                const val NOTIFY_META_POPULAR = "notify_meta_popular"
                const val UNNOTIFY_META_POPULAR = "unnotify_meta_popular"
                const val NOTIFY_SEARCH = "notify_search"
                const val UNNOTIFY_SEARCH = "unnotify_search"
                const val NOTIFY_AID_KID = "notify_aid_kid"
                const val UNNOTIFY_AID_KIT = "unnotify_aid_kit"
                const val NOTIFY_CATEGORY = "notify_category"
                const val UNNOTIFY_CATEGORY = "unnotify_category"
                const val NOTIFY_SPECIAL = "notify_special"
                const val NOTIFY_PROMO = "notify_promo"
                const val UNNOTIFY_PROMO = "unnotify_promo"
                const val NOTIFY_TOVAR_DNYA = "notify_tovar_dnya"
                const val NOTIFY_MAIN_LAST_BUY = "notify_main_last_buy"
                const val UNNOTIFY_MAIN_LAST_BUY = "unnotify_main_last_buy"
                const val NOTIFY_MAIN_LAST_SEARCH = "notify_main_last_search"
                const val UNNOTIFY_MAIN_LAST_SEARCH = "unnotify_main_last_search"
                const val NOTIFY_OFFER = "notify_offer"
                const val UNNOTIFY_OFFER = "unnotify_offer"
                const val UNNOTIFY_ACTIVE_INGREDIENT = "unnotify_active_ingredient"
                const val NOTIFY_ACTIVE_INGREDIENT = "notify_active_ingredient"
            }
        }
    }

    object Updater {
        /**
         * Each forced-update object holds one name and no Params; both values start with
         * "forced_update_".
         */
        object ForcedUpdateButtonClicked {
            const val FORCED_UPDATE_CLICKED = "forced_update_button_clicked"
        }

        object ForcedUpdateWindowShown {
            const val FORCED_UPDATE_SHOWN = "forced_update_window_shown"
        }
    }

    object VoiceSearch {
        /**
         * A separate name from Search.SearchFeature.Params.VOICE ("voice"); the recognised and
         * unrecognised values here differ only by the "un" prefix.
         */
        const val VOICE_SEARCH = "voice_search"

        object Params {
            const val OPEN_SCREEN = "open_screen"
            const val VOICE_RECOGNIZED = "recognized"
            const val VOICE_UNRECOGNIZED = "unrecognized"
        }
    }
}
