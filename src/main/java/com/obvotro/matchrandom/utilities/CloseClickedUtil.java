/*
 * One global int, starting at 0, shared through a static field.
 */
package com.obvotro.matchrandom.utilities;

public class CloseClickedUtil {

    public static int CloseClicked = 0;

}
