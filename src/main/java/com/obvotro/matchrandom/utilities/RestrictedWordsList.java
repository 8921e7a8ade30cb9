/*
 * Holds one shared static list, RestrictedWords, starting empty.
 */
package com.obvotro.matchrandom.utilities;

import java.util.ArrayList;
import java.util.List;

public class RestrictedWordsList {
    public static List<String> RestrictedWords=new ArrayList<>();

}
