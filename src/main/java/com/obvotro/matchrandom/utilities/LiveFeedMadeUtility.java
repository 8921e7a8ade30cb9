/*
 * Holds shared static counters and flags; each starts at zero or false except canModify, which
 * starts true.
 */
package com.obvotro.matchrandom.utilities;

public class LiveFeedMadeUtility {
    public static int made =0;
    public static boolean flag_reached_end =false;

    public static long previous_time_stamp;
    public static boolean canModify =true;
    public static int tep_listener_loop_count =0;
    public static int FCR=0;
    public static int FCC=0;

    public static int SecondCalled=0;

}
