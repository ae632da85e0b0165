/*
 * Creates on demand and reads an RSA key pair held in the Android Keystore under a caller-given
 * alias. Both getters first look up the key or certificate. When it is absent they call
 * initKeyStore, which loads a fresh keystore and generates the pair only if the alias is missing,
 * and then they read again. The shared keyStore field is replaced on each init, and callers reach
 * the class through its lazily created instance.
 */
package app.security

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import com.brirodex.app.BaseApplication
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import java.util.Calendar
import java.util.GregorianCalendar
import javax.security.auth.x500.X500Principal

class KeyStoreManager {
    companion object {
        private val lazyInstance = lazy { KeyStoreManager() }
        val instance by lazyInstance

    }

    private var keyStore: KeyStore? = null

    fun getPrivateKey(alias: String): PrivateKey? {
        // A null keyStore also lands here, so the first lookup doubles as initialization.
        if (keyStore?.getKey(alias, null) == null) {
            initKeyStore(alias)
        }
        return (keyStore?.getKey(alias, null) as? PrivateKey)
    }

    fun getPublicKey(alias: String): PublicKey? {
        if (keyStore?.getCertificate(alias) == null) {
            initKeyStore(alias)
        }
        return if (keyStore?.getCertificate(alias) == null) {
            null
        } else (keyStore?.getCertificate(alias)?.publicKey)
    }


    /**
     * Relies on keyStore already being loaded; only initKeyStore calls it, right after load.
     */
    private fun createKeyIfMissing(alias: String) {
        BaseApplication.getInstance()
        if (!keyStore!!.containsAlias(alias)) {

            val start = GregorianCalendar()
            val end = GregorianCalendar()
            // The certificate is valid from now until 20 years later.
            end.add(Calendar.YEAR, 20)
            val keyPairGenerator =
                KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
            // These paddings match the RSA/ECB/PKCS1Padding cipher that RsaCipher uses. No user
            // authentication is required, so the key works without an unlock prompt.
            val spec = KeyGenParameterSpec.Builder(
                alias,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT or
                    KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY
            )
                .setCertificateSubject(X500Principal("CN=$alias"))
                .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                .setUserAuthenticationRequired(false)
                .setCertificateSerialNumber(BigInteger.valueOf(1337))
                .setCertificateNotBefore(start.time)
                .setCertificateNotAfter(end.time)
                .setKeySize(2048)
                .build()
            keyPairGenerator.run {
                initialize(spec)
                generateKeyPair()
            }
        }
    }
    fun initKeyStore(alias: String) {
        // Failures are caught and not rethrown, so callers get no exception from initialization
        // itself.
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore?.run {
                load(null)
                createKeyIfMissing(alias)
            }

        } catch (e: Exception) {
            e.stackTrace
        }
    }
}
