package app.checkout4

import android.app.Activity
import app.order.repo.GooglePayEnvironment
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import logging.ErrorLogger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.math.BigDecimal

class GooglePayHelper(private val activity: Activity) {

    companion object {
        /**
         * Returns null when the response lacks paymentMethodData, tokenizationData or token, logging
         * the JSONException.
         */
        fun extractToken(data: PaymentData): PaymentToken? {
            val json = data.toJson()
            return try {
                val paymentMethodData = JSONObject(json).getJSONObject("paymentMethodData")
                val tokenizationData = paymentMethodData.getJSONObject("tokenizationData")
                val token = tokenizationData.getString("token")
                PaymentToken(token)
            } catch (e: JSONException) {
                ErrorLogger.logError(e)
                null
            }
        }
        /**
         * Not referenced within this class.
         */
        const val ITEM_LIMIT = 8
        /**
         * Passes the readiness result to [fn], falling back to false when it is missing
         * or the task failed.
         */
        private fun onReadyToPayResult(fn: (result: Boolean) -> Unit, task: Task<Boolean>) {
            try {
                // getResult rethrows a failed task's exception as ApiException, which the catch
                // below logs and turns into false.
                val result: Boolean? = task.getResult(ApiException::class.java)
                if (result != null) {
                    fn(result)
                } else fn(false)
            } catch (exception: ApiException) {
                ErrorLogger.logError(exception)
                fn(false)
            }
        }
    }

    private var paymentsClient: PaymentsClient? = null
    private val baseRequest = JSONObject().apply {
        put("apiVersion", 2)
        put("apiVersionMinor", 0)
    }
    private val allowedCardNetworks = JSONArray(
        listOf("AMEX", "MASTERCARD", "VISA", "JCB"))

    private val allowedAuthMethods = JSONArray(listOf("PAN_ONLY", "CRYPTOGRAM_3DS"))

    private fun baseCardPaymentMethod(): JSONObject {
        return JSONObject().apply {
            put("type", "CARD")

            val parameters = JSONObject()
            parameters.put("allowedAuthMethods", allowedAuthMethods)
            parameters.put("allowedCardNetworks", allowedCardNetworks)

            put("parameters", parameters)
        }
    }

    private fun tokenizedCardPaymentMethod(gatewayMerchantId: String): JSONObject {
        return baseCardPaymentMethod().apply {
            put("tokenizationSpecification", gatewayTokenizationSpec(gatewayMerchantId))
        }
    }

    /**
     * Any value other than TEST selects the production wallet environment.
     */
    private fun createPaymentsClient(environment: GooglePayEnvironment): PaymentsClient {
        val walletOptions = Wallet.WalletOptions.Builder()
            .setEnvironment(
                if (environment == GooglePayEnvironment.TEST) {
                    WalletConstants.ENVIRONMENT_TEST
                } else {
                    WalletConstants.ENVIRONMENT_PRODUCTION
                }
            )
            .build()
        return Wallet.getPaymentsClient(activity, walletOptions)
    }

    /**
     * Tokenization through the payment gateway for the given merchant id.
     */
    private fun gatewayTokenizationSpec(gatewayMerchantId: String): JSONObject {
        val stripeProperties = mapOf(
            "gateway" to "sberbank",
            "gatewayMerchantId" to gatewayMerchantId
        )
        return JSONObject().apply {
            put("type", "PAYMENT_GATEWAY")
            put("parameters", JSONObject(stripeProperties))
        }
    }

    /**
     * Full payment data request for the given total, or null on error.
     */
    private fun paymentDataRequest(total: String, gatewayMerchantId: String): JSONObject? {
        try {
            // Works on a copy of the shared baseRequest, so readiness checks never see these
            // payment details.
            val request = JSONObject(baseRequest.toString())
            request.put("allowedPaymentMethods",
                JSONArray().put(tokenizedCardPaymentMethod(gatewayMerchantId)))
            request.put("transactionInfo", transactionInfo(total))
            request.put("merchantInfo", merchantInfo)
            return request
        } catch (e: JSONException) {
            ErrorLogger.logError(e)
            return null
        }
    }

    private val merchantInfo: JSONObject =
        JSONObject().put("merchantName", "LANMENIX")

    private fun transactionInfo(total: String): JSONObject {
        return JSONObject().apply {
            put("totalPrice", total)
            put("totalPriceStatus", "FINAL")
            put("countryCode", "RU")
            put("currencyCode", "RUB")
        }
    }

    /**
     * An object describing accepted forms of payment by your app, used to determine a viewer's
    readiness to pay
     * @return payment methods request or null on error
     */
    private fun readyToPayRequestJson(): JSONObject? {
        return try {
            baseRequest.put("allowedPaymentMethods",
                JSONArray()
                    .put(baseCardPaymentMethod()))

            baseRequest
        } catch (e: JSONException) {
            ErrorLogger.logError(e)
            null
        }
    }

    /**
     * The payment request builder works on a copy of the shared baseRequest, so this call sees
     * no transactionInfo or merchantInfo from an earlier payment request.
     */
    fun checkReadyToPay(onResult : (Boolean) -> Unit) {
        // Returns from the whole function with false when the request JSON could not be built.
        val readyToPayRequest =
            IsReadyToPayRequest.fromJson(readyToPayRequestJson()?.toString()
                ?: return onResult(false))
        // Reports false when setEnvironment2 has not been called yet, since paymentsClient is null
        // until then.
        paymentsClient?.isReadyToPay(readyToPayRequest)?.addOnCompleteListener { task ->
            onReadyToPayResult(onResult, task)
        } ?: onResult(false)
    }

    fun setEnvironment2(environment: GooglePayEnvironment) {
        this.paymentsClient = createPaymentsClient(environment)
    }

    /**
     * Does nothing when paymentsClient is null or the request JSON fails to build; no callback
     * reports either case.
     */
    fun requestPayment(amount: Double, merchant: String) {
        // The amount is sent as plain decimal text without exponent or trailing zeros.
        val paymentDataRequestJson = paymentDataRequest(
            BigDecimal.valueOf(amount).stripTrailingZeros().toPlainString(), merchant)

        if (paymentDataRequestJson != null) {
            val request =
                PaymentDataRequest.fromJson(paymentDataRequestJson!!.toString())

            // Since loadPaymentData may show the UI asking the user to select a payment method,
            // we use AutoResolveHelper to wait for the user interacting with it. Once completed,
            // onActivityResult will be called with the result.
            paymentsClient?.let { client ->
                AutoResolveHelper.resolveTask(client.loadPaymentData(request), activity, 99999)
            }
        }
    }

}
