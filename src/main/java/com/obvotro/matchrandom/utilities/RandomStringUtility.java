/*
 * Builds random strings from 62 letters and digits with one shared SecureRandom; RANDOM is a
 * separate static slot where callers may keep a result.
 */
package com.obvotro.matchrandom.utilities;

import java.security.SecureRandom;

public class RandomStringUtility {

    public static String RANDOM;

    private static final String SYMBOLS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static SecureRandom rnd = new SecureRandom();

    // StringBuilder is a sequence of characters
        public static String randomString( int len ){
        StringBuilder sb = new StringBuilder( len );
        // Each of the len characters is drawn uniformly from all 62 symbols.
        for( int i = 0; i < len; i++ )
            sb.append( SYMBOLS.charAt( rnd.nextInt(SYMBOLS.length()) ) );
        return sb.toString();
        }



}
