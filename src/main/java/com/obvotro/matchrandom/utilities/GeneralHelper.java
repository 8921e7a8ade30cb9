/*
 * Holds one shared static string, authProvider, starting as "anonymous".
 */
package com.obvotro.matchrandom.utilities;

public class GeneralHelper {
    public static String authProvider="anonymous";
}
