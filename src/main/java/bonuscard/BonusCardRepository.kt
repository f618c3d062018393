package bonuscard

import app.pelsara.UserRepository

/** The signed-in user's bonus card: its number is the user's phone (the bonus registration sends the phone as the card number). */
class BonusCardRepository(private val repoUser: UserRepository) {
    fun getCardNumber(): String = repoUser.getUser().phone
}
