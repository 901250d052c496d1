package com.draratra.wiz.utils.encryption

import android.os.Build
import android.security.KeyPairGeneratorSpec
import android.util.Base64

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.utils.log.logCrashlyticsException

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableEntryException
import java.security.interfaces.RSAPublicKey
import java.security.spec.AlgorithmParameterSpec
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Enumeration

import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.security.auth.x500.X500Principal

/**
 * EncryptionManager allows for encryption/decryption of passwords.
 */
object EncryptionManager {
    private val TAG = EncryptionManager::class.java.simpleName

    private var keyStore: KeyStore? = null

    private const val KEYSTORE = "AndroidKeyStore"
    /**
     * Cipher transformation used for the RSA encryption: algorithm/mode/padding.
     */
    private const val TRANSFORMATION = "RSA/ECB/PKCS1Padding"

    private const val ALGORITHM = "RSA"
    private const val PROVIDER = "AndroidOpenSSL"
    private const val CHARSET = "UTF-8"

    //region Encryption
    /**
     * Saves the key to the AndroidKeyStore based on the alias.
     * @param key
     * The key to be stored.
     * @param alias
     * The alias that we whish the key to be associated with. This makes it easier to
     * retrieve the key afterwards.
     */
    @Throws(KeyStoreException::class)
    fun store(key: ByteArray, alias: String) {
        val keyStore = getKeyStore()
        if (keyStore != null) {
            keyStore.setKeyEntry(alias, key, null)
        }
    }

    /**
     * Looks up the entry associated with the alias in the AndroidKeyStore.
     * The entry is not returned.
     * @param alias
     * The alias of the entry to look up.
     */
    @Throws(KeyStoreException::class, NoSuchAlgorithmException::class, UnrecoverableEntryException::class)
    fun get(alias: String) {
        val keyStore = getKeyStore()
        if (keyStore != null) {
            keyStore.getEntry(alias, null)
        }
    }
    //endregion

    //region Keystore management
    /**
     * Get the KeyStore instance associated with the application.
     * @return [KeyStore]
     */
    fun getKeyStore(): KeyStore? {
        try {
            // Every call fetches a fresh instance and loads it with a null parameter, replacing
            // whatever setKeyStore stored. If getInstance throws, the field keeps its previous
            // value, which may be null; if load throws, the new unloaded instance is returned.
            keyStore = KeyStore.getInstance(KEYSTORE)
            if (keyStore != null) {
                keyStore?.load(null)
            }
        } catch (e: Exception) {
            // Failures are logged, not rethrown, so callers only see a null or stale keystore.
            logCrashlyticsException(e)
        }

        return keyStore
    }

    /**
     * getKeyStore overwrites this field on every call, so a value set here lasts only until the
     * next lookup.
     */
    fun setKeyStore(keyStore: KeyStore?) {
        this.keyStore = keyStore
    }

    /**
     * Returns an enumeration of the keys inside the [KeyStore].
     * @return [java.util.Enumeration]
     * The enumeration of all the keys.
     */
    fun getKeyAliases() : Enumeration<String>? {
        val al = ArrayList<String>()

        try {
            val keyStore = getKeyStore()
            if (keyStore != null) {
                val aliases = keyStore.aliases()
                if (aliases != null) {
                    while (aliases.hasMoreElements()) {
                        al.add(aliases.nextElement())
                    }
                }
                return Collections.enumeration(al)
            }
        } catch (ex: Exception) {
            logCrashlyticsException(ex)
        }
        return null
    }

    /**
     * Creates a new pair of keys if the provided alias does not exist
     * inside the [KeyStore].
     * @param [alias]
     * The alias that we whish the key to be associated with.
     */
    fun createNewKeysIfAliasNonExistent(alias: String) {
        try {
            val keyStore = getKeyStore()
            if (keyStore != null) {
                // An existing alias keeps its keys, so data encrypted earlier under it stays
                // decryptable.
                if (!keyStore.containsAlias(alias)) {
                    val start = Calendar.getInstance()
                    val end = Calendar.getInstance()
                    // The self-signed certificate is valid for one year. For example, a key
                    // created on the 10th of a month expires on the 10th of that month a year
                    // later.
                    end.add(Calendar.YEAR, 1)

                    // Keys are only generated on Android API 18 and above
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        // KeyPairGeneratorSpec needs a Context. Subject and serial number are
                        // fixed because each alias holds only this one certificate.
                        val spec: AlgorithmParameterSpec = KeyPairGeneratorSpec.Builder(Wiz.application.context)
                                .setAlias(alias)
                                .setSubject(X500Principal("CN=WifiPassword, O=WiZ"))
                                .setSerialNumber(BigInteger.ONE)
                                .setStartDate(start.time)
                                .setEndDate(end.time)
                                .build()
                        // Generating through the "AndroidKeyStore" provider stores the pair under
                        // the alias, so the returned KeyPair need not be kept.
                        val kpGenerator = KeyPairGenerator.getInstance(ALGORITHM, KEYSTORE)
                        kpGenerator.initialize(spec)
                        kpGenerator.generateKeyPair()
                    }
                }
            }
        } catch (ex: Exception) {
            logCrashlyticsException(ex)
        }

        getKeyAliases()
    }

    /**
     * Deletes the key provided by the alias.
     * @param alias
     * The alias of the key we wish to delete.
     */
    fun deleteKey(alias: String) {
        try {
            val keyStore = getKeyStore()
            if (keyStore != null) {
                keyStore.deleteEntry(alias)
            }

            getKeyAliases()
        } catch (ex: KeyStoreException) {
            logCrashlyticsException(ex)
        }
    }
    //endregion

    //region Pair encryption
    /**
     * Encrypts the provided string with the RSA public key attached to the alias,
     * creating the keys first if needed.
     *
     * @param initialText
     * The [String] that is to be encrypted.
     * @param alias
     * The alias associated with the key that is to be used for encryption.
     * @return [String]
     * The Base64 representation of the encrypted string, or null on failure.
     */
    fun encryptString(initialText: String, alias: String) : String? {
        // Below API 18 no pair is generated, so the lookup below finds no entry and null is
        // returned.
        createNewKeysIfAliasNonExistent(alias)

        try {
            val keyStore = getKeyStore()
            // A non-private-key entry at this alias fails the cast; the exception is logged and
            // null returned.
            val privateKeyEntry = keyStore?.getEntry(alias, null) as KeyStore.PrivateKeyEntry?
            if (privateKeyEntry != null) {
                val publicKey = privateKeyEntry.certificate.publicKey as RSAPublicKey
                // PKCS#1 v1.5 padding limits the UTF-8 input to the key size minus 11 bytes. With
                // a 256-byte modulus that is 245 bytes.
                val cipher = Cipher.getInstance(TRANSFORMATION, PROVIDER)
                cipher.init(Cipher.ENCRYPT_MODE, publicKey)

                val output = ByteArrayOutputStream()
                val cipherOutputStream = CipherOutputStream(output, cipher)
                cipherOutputStream.write(initialText.toByteArray(Charset.forName(CHARSET)))
                // close() runs the final cipher step, so output holds the ciphertext only after
                // this call.
                cipherOutputStream.close()

                val vals: ByteArray = output.toByteArray()
                // DEFAULT inserts line breaks; decryptString decodes with the same flag.
                return Base64.encodeToString(vals, Base64.DEFAULT)
            }
        } catch (ex: Exception) {
            logCrashlyticsException(ex)
        }
        return null
    }


    /**
     * Decrypts the Base64 data provided with the RSA PrivateKey attached to the alias.
     * @param cipherText
     * The string that is to be decrypted.
     * @param alias
     * The alias associated with the key that is to be used for decryption.
     * @return [String]
     * The String representation of the decrypted
     * [ByteArray], or null on failure.
     */
    fun decryptString(cipherText: String?, alias: String) : String? {

        try {
            val keyStore = getKeyStore()
            val privateKeyEntry = keyStore?.getEntry(alias, null) as KeyStore.PrivateKeyEntry?

            if (privateKeyEntry != null) {
                // No provider is named here, unlike encryption, which asks for "AndroidOpenSSL".
                val cipher = Cipher.getInstance(TRANSFORMATION)
                cipher.init(Cipher.DECRYPT_MODE, privateKeyEntry.privateKey)
                // A null or malformed cipherText throws here; it is caught and logged, and null is
                // returned.
                val input = CipherInputStream(ByteArrayInputStream(Base64.decode(cipherText, Base64.DEFAULT)), cipher)
                val values = ArrayList<Byte>()
                var nextByte = input.read()
                while (nextByte != -1) {
                    values.add(nextByte.toByte())
                    nextByte = input.read()
                }

                // Decodes as UTF-8, matching the encoding used in encryptString.
                return String(values.toByteArray(), Charset.forName(CHARSET))
            }
        } catch (ex: Exception) {
            logCrashlyticsException(ex)
        }
        return null
    }
    //endregion
}
