package com.obvotro.matchrandom.network;

public class NetworkStateUtility {

    /**
     * 1 when the last internet check got through, 0 otherwise.
     */
    public static int networkState = 0;
}
