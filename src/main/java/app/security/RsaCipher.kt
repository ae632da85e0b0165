/*
 * Encrypts strings to Base64 text and back with the RSA key pair stored under one fixed alias,
 * relying on KeyStoreManager to create that pair. Creating the shared instance initializes the
 * keystore first. Both methods return an empty string for empty input, for a missing key or for
 * any caught failure, which is logged. An empty result therefore does not tell these cases apart.
 */
package app.security

import android.text.TextUtils
import android.util.Base64
import app.logging.Logger
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.NoSuchPaddingException

class RsaCipher {
    companion object {
        private val lazyInstance = lazy { RsaCipher() }
        val instance by lazyInstance
    }

    init {
        // Runs once per instance, so the key pair exists before the first encrypt or decrypt.
        KeyStoreManager.instance.initKeyStore("impactwayv")
    }

    fun decrypt(textDecrypt: String): String {
        if (TextUtils.isEmpty(textDecrypt))
            return ""
        try {
            val key = KeyStoreManager.instance.getPrivateKey("impactwayv") ?: return ""
            val output = Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidKeyStoreBCWorkaround")
            output.init(Cipher.DECRYPT_MODE, key)

            // Base64.decode skips the line breaks that encrypt's Base64.DEFAULT output contains.
            // For a 2048-bit key the decoded block is 256 bytes.
            val cipherInputStream =
                CipherInputStream(ByteArrayInputStream(Base64.decode(textDecrypt, Base64.DEFAULT)), output)
            val values = ArrayList<Byte>()
            var nextByte: Int = -1
            // The lambda assigns and yields each byte read, ending at -1. The bytes are gathered
            // in a list, copied to an array, and then decoded as UTF-8 by Kotlin's String
            // constructor.
            while ({ nextByte = cipherInputStream.read(); nextByte }() != -1) {
                values.add(nextByte.toByte())
            }
            val bytes = ByteArray(values.size)
            for (i in bytes.indices) {
                bytes[i] = values[i]
            }
            return String(bytes, 0, bytes.size)

        } catch (e: KeyStoreException) {
            Logger.error("KeyStore not Initialized")

        } catch (e: NoSuchAlgorithmException) {
            Logger.error("RSA not supported ${e.message}")

        } catch (e: IOException) {
            Logger.error("IO Exception ${e.message}")

        } catch (e: NoSuchProviderException) {
            Logger.error("Error NoSuchProviderException while encrypting ${e.message}")

        } catch (e: NoSuchPaddingException) {
            Logger.error("Error NoSuchPaddingException while encrypting ${e.message}")

        } catch (e: Exception) {
            Logger.error("Error InvalidKeyException while encrypting ${e.message}")

        }
        return ""

    }

    /**
     * RSA with PKCS#1 padding holds at most key bytes minus 11: 256 − 11 = 245 bytes for the
     * 2048-bit key created in KeyStoreManager.
     */
    fun encrypt(textEncrypt: String): String {
        if (TextUtils.isEmpty(textEncrypt))
            return ""
        try {
            val key =
                KeyStoreManager.instance.getPublicKey("impactwayv") ?: return ""
            val input = Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidKeyStoreBCWorkaround")
            // PKCS#1 v1.5 encryption adds random padding, so the same text gives different
            // ciphertext on each call. Only the matching private key in decrypt can reverse it.
            input.init(Cipher.ENCRYPT_MODE, key)

            val outputStream = ByteArrayOutputStream()
            val cipherOutputStream = CipherOutputStream(outputStream, input)
            cipherOutputStream.write(textEncrypt.toByteArray())
            // Closing finishes the cipher and writes the encrypted block; reading outputStream
            // before this would give no bytes.
            cipherOutputStream.close()

            // A 256-byte result becomes 344 Base64 characters, with line breaks added by
            // Base64.DEFAULT.
            return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT) ?: ""

        } catch (e: KeyStoreException) {
            Logger.error("KeyStore not Initialized")

        } catch (e: NoSuchAlgorithmException) {
            Logger.error("RSA not supported ${e.message}")

        } catch (e: IOException) {
            Logger.error("IO Exception ${e.message}")

        } catch (e: NoSuchProviderException) {
            Logger.error("Error NoSuchProviderException while encrypting ${e.message}")

        } catch (e: NoSuchPaddingException) {
            Logger.error("Error NoSuchPaddingException while encrypting ${e.message}")

        } catch (e: Exception) {
            Logger.error("Error InvalidKeyException while encrypting ${e.message}")

        }
        return ""
    }


}
