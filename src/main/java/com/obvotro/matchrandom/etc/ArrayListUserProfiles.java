/*
 * Shared static parallel lists where index i of each describes the same user under review.
 */
package com.obvotro.matchrandom.etc;

import java.util.ArrayList;

public class ArrayListUserProfiles {
    /**
     * Filled and emptied together with NameList so that both stay the same length.
     */
    public static ArrayList<String> UserIdList = new ArrayList<>();
    public static ArrayList<String> NameList = new ArrayList<>();
}
