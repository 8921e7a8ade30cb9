/*
 * Reads the bundled asset File.txt line by line into the shared static list GatheredWords,
 * trimming each line, then sets AllWordsAvailable. Any open or read failure is swallowed, leaving
 * the flag unchanged. The reader is closed in finally in every case.
 */
package com.obvotro.matchrandom.utilities;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class GatherThings {
    public static List<String> GatheredWords = new ArrayList<>();
    public static List<String> SearchResultWords = new ArrayList<>();
    public static boolean AllWordsAvailable = false;

    public static void gatherWords(Context context) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open("File.txt")));

            String mLine;

            while ((mLine = reader.readLine()) != null) {
                mLine=mLine.trim();
                // Words are appended, not replaced, so a second call adds every word again; blank
                // lines become empty strings.
                GatheredWords.add(mLine);
            }

            AllWordsAvailable=true;

        } catch (IOException e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
