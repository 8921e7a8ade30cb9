/*
 * Keeps six static string lists (key, message, timestamp, type, extra, meta) that start empty and
 * are shared process-wide; matching entries across lists by index is left to callers.
 */
package com.obvotro.matchrandom.utilities;

import java.util.ArrayList;

public class IntruderHelper {

   public static ArrayList<String> KeyList=new ArrayList<>();
   public static ArrayList<String> MessageList=new ArrayList<>();
   public static ArrayList<String> TimestampList=new ArrayList<>();
   public static ArrayList<String> TypeList=new ArrayList<>();
   public static ArrayList<String> ExtraList=new ArrayList<>();
   public static ArrayList<String> MetaList=new ArrayList<>();
}
