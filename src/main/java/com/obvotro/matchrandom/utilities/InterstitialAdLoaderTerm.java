/*
 * Holds one shared static int, TimeOut, starting at 10.
 */
package com.obvotro.matchrandom.utilities;

public class InterstitialAdLoaderTerm {

    public static int TimeOut=10;

}
