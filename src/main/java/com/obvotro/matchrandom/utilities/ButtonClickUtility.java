/*
 * A single global int, starting at 0, shared through a static field.
 */
package com.obvotro.matchrandom.utilities;

public class ButtonClickUtility {

    public static int WS_Post_Button = 0;
}
