/*
 * Events of the personal promo code list: resume, notification and invite button clicks, opening a
 * code's details, and initial page data.
 */
package app.profile.promocodes2

import promocodes.PromoCodeAvailability

sealed interface ZendaLinEvent {
    data object OnResume : ZendaLinEvent

    data object OnEnableNotificationsClickEvent : ZendaLinEvent
    data object OnInviteFriendButtonClickEvent : ZendaLinEvent
    data class OnOpenDetailsEvent(val code: String) : ZendaLinEvent

    data class InitData(val page: PromoCodeAvailability) : ZendaLinEvent
}
