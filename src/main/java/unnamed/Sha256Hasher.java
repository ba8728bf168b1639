/*
 * Hashes strings with SHA-256 into lowercase hex and uses that to search for a proof-of-work
 * nonce. mineNoncePrefix tries prefix plus a decimal nonce, counting from 0 upward, until the hash
 * starts with the requested number of zero digits.
 */
package unnamed;

import java.security.MessageDigest;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class Sha256Hasher {
   public static final Sha256Hasher INSTANCE = new Sha256Hasher();

   public final String sha256Hex(String input) {
      try {
         MessageDigest md = MessageDigest.getInstance("SHA-256");
         byte[] bytes = input.getBytes(Charsets.UTF_8);
         Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
         byte[] digest = md.digest(bytes);
         Intrinsics.checkNotNull(digest);
         // No separator, prefix or limit, so a 32-byte digest becomes exactly 64 hex characters.
         return ArraysKt.joinToString(digest, "", "", "", -1, "...", HexByteFormatter.INSTANCE);
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   public final long mineNoncePrefix(String prefix, int difficultyZeroHex) {
      Intrinsics.checkNotNullParameter(prefix, "prefix");
      // Each extra zero digit multiplies the expected number of tries by 16; for example, 2 zeros
      // take about 256 tries on average, and the loop has no upper bound.
      String target = StringsKt.repeat("0", difficultyZeroHex);
      long nonce = 0L;

      while (true) {
         String hash = this.sha256Hex(prefix + nonce);
         if (StringsKt.startsWith(hash, target, false)) {
            return nonce;
         }

         ++nonce;
      }
   }

   // Rethrows any throwable, including checked ones, without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
