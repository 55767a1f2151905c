/*
 * Builds random tokens from 130 SecureRandom bits, written in base 32 as at most 26 characters.
 */
package app.backup;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class TokenGenerator {
    private SecureRandom random = new SecureRandom();

    public  String generateToken() {
        return new BigInteger(130, random).toString(32);
    }
}
