/*
 * Passes both the user-string check and the URL check straight to the repository and returns its
 * answer unchanged.
 */
package app.filter

import callback.CallbackInteractor
import repository.CallbackRepository

class CallbackValidator(
    private val callbackRepository: CallbackRepository
) : CallbackInteractor {

    override fun validateUserString(userString: String): Boolean {
        return callbackRepository.validateUserString(userString)
    }

    override fun isValidUrl(url: String): Boolean {
        return callbackRepository.isValidUrl(url)
    }
}
