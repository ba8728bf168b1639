/*
 * Checks an SHA1withRSA signature over purchase data against a Base64-encoded X.509 RSA public
 * key.
 */
package unnamed

import android.util.Base64
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

/** The market's signature on purchase data, checked against the app's public key. */
object Security {
    @JvmStatic
    fun verifyPurchase(base64PublicKey: String, signedData: String, signature: String): Boolean = try {
        val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)))
        Signature.getInstance("SHA1withRSA").run {
            initVerify(key)
            // The data is hashed as its UTF-8 bytes, so it must be exactly the string that was
            // signed.
            update(signedData.toByteArray())
            verify(Base64.decode(signature, Base64.DEFAULT))
        }
    } catch (e: Exception) {
        // Any failure, such as bad Base64 or a malformed key, returns false instead of throwing,
        // so the caller sees the purchase as unverified.
        false
    }
}
