/*
 * Holds one shared static int, recording, starting at zero.
 */
package com.obvotro.matchrandom.utilities;

public class VoiceMessageUtility {

    public static int recording=0;
}
