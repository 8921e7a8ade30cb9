/*
 * Five global string lists shared through static fields; nothing here keeps their lengths or
 * indexes in step.
 */
package com.obvotro.matchrandom.utilities;

import java.util.ArrayList;

public class ChatWithStrangerHelper {

    public static ArrayList<String> MessageList = new ArrayList<>();
    public static ArrayList<String> TypeList = new ArrayList<>();
    public static ArrayList<String> TimestampList = new ArrayList<>();
    public static ArrayList<String> KeyList = new ArrayList<>();
    public static ArrayList<String> ExtraList = new ArrayList<>();
}
