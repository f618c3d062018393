package app.network.monitoring

import android.util.Base64
import app.support.LogSink
import java.nio.ByteBuffer
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.ByteString.Companion.toByteString

class SignatureInterceptor : Interceptor {

    @get:JvmName("lazyPrimaryKey")
    private val primaryKey: ByteArray by lazy { computePrimaryKey() }
    @get:JvmName("lazySecondaryKey")
    private val secondaryKey: ByteArray by lazy { computeSecondaryKey() }

    @Suppress("TooGenericExceptionCaught")
    private fun decrypt(value: ByteArray): ByteArray {
        return try {
            // Define the 16-byte key and IV
            val n = 16 // AES key size in bytes
            val key = ByteArray(n)
            val iv = ByteArray(n)

            // Copy the "26.4.30" bytes into the key, the rest stays zero
            val releaseVersion = "26.4.30".toByteArray()
            releaseVersion.copyInto(key, 0, 0, releaseVersion.size)

            // Copy the "578" bytes into the IV, the rest stays zero
            val initVector = "578".toByteArray()
            initVector.copyInto(iv, 0, 0, initVector.size)

            // Create the SecretKeySpec and IvParameterSpec from the key and IV
            val ivSpec = IvParameterSpec(iv)
            val secretKeySpec = SecretKeySpec(key, "AES")

            // Initialize the cipher for decryption with AES/CBC/PKCS5Padding
            val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivSpec)

            // Decrypt the value
            cipher.doFinal(value)
        } catch (e: Exception) {
            // Any failure yields an empty key
            ByteArray(0)
        }
    }

    private fun getPrimaryKey(): ByteArray = primaryKey

    private fun getSecondaryKey(): ByteArray = secondaryKey

    private fun md5Digest(vararg data: ByteArray): ByteArray {
        val md = MessageDigest.getInstance("MD5")
        data.forEach { md.update(it) }
        return md.digest()
    }

    private fun computePrimaryKey(): ByteArray {
        return decrypt(Base64.decode("3O3zj9Z6L22UMyh0lkKWVM+IWxOC2oNMVcDcpkKBfkfrw6Kgl3hnbMkf6BIlItz3", Base64.DEFAULT))
    }

    private fun computeSecondaryKey(): ByteArray {
        return decrypt(Base64.decode("iHPKCppPjUV8P612lBTNlKIsEFWLRIDGmVxwmSK/9gh6YmJA6CC0FWsieeiaAoFQ", Base64.DEFAULT))
    }

    private fun Long.toBytes(): ByteArray {
        val byteBuffer = ByteBuffer.allocate(Long.SIZE_BYTES)
        byteBuffer.putLong(this)
        return byteBuffer.array()
    }

    private fun ByteArray.encodeToString(): String {
        return toByteString().hex()
    }

    // Adds build, timestamp and an MD5 token over the key pair and request data;
    // requests pass unsigned when the keys could not be decrypted.
    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()
        if (getPrimaryKey().isEmpty() || getSecondaryKey().isEmpty()) {
            return chain.proceed(request)
        }
        val currentTimeInMilliseconds = System.currentTimeMillis()

        val method = request.header("api-key") ?: ""
        val platform = request.header("platform") ?: "android"
        val primaryAndSecondary = md5Digest(getPrimaryKey(), getSecondaryKey())
        val url = request.url.toString()

        val build = if (LogSink.isProduction()) "android-prod" else "android-dev"
        val neonEventToken = md5Digest(
            "26.4.30".toByteArray(),
            build.toByteArray(),
            primaryAndSecondary,
            method.toByteArray(),
            platform.toByteArray(),
            currentTimeInMilliseconds.toBytes(),
            url.toByteArray(),
        )

        request = request.newBuilder()
            .header("build", build)
            .header("timestamp", currentTimeInMilliseconds.toString())
            .header("neon-event-token", neonEventToken.encodeToString())
            .build()
        return chain.proceed(request)
    }
}
