/*
 * Keeps a list of restricted words and masks them in user text. updatePostFilteringData reads the
 * replacement text and the word list from the Realtime Database under Filter/Words/Posts, saves
 * the words joined by ";" to the private file Filter.txt, and then calls gatherRestrictedWords.
 * That method loads the file into RestrictedWordsList.RestrictedWords, marks filtering data as
 * available, and runs the current nickname through filterUserPost, saving a changed name to the
 * database and to SP_User. filterUserPost replaces every listed word, ignoring case, in a title
 * and a post. The static UpdatedData buffer carries the joined words between the read and the file
 * write.
 */
package com.obvotro.matchrandom.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.obvotro.matchrandom.sharedprefs.SP_User;
import com.obvotro.matchrandom.user.User;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class Filter {

    static final DatabaseReference databaseRoot= FirebaseDatabase.getInstance().getReference();
    private static DatabaseReference Database = FirebaseDatabase.getInstance().getReference();

    private static final String FILE_NAME = "Filter.txt";

    /**
     * Reset to "" at the start of each update and again after a successful write.
     */
    private static String UpdatedData;

    //PREFERENCES (used in FILTERING SHARED DATA)
    private static final String PREFS_NAME = "FilterData";
    private static final String PREF_REPLACE_WITH = "Replace";

    final private static String DEFAULT = "****";

    static String setUpdatedData(String data) {
        UpdatedData = data;
        return UpdatedData;
    }

    public static List<String> filterUserPost(List<String> items, Context ctx) {
        SharedPreferences filteringPref = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // A missing preference gives "****". The value is a regex replacement string, so "$" and
        // "\" in it are read as group references and escapes.
        String replaceWith = filteringPref.getString(PREF_REPLACE_WITH, DEFAULT);

        // items must hold at least two entries: index 0 is the title, index 1 the post; extra
        // entries are ignored.
        String srcTitle = items.get(0);
        String srcPost = items.get(1);

        for (String str : RestrictedWordsList.RestrictedWords) {
            // Pattern.quote makes each word literal and (?i) ignores case; with the word "bad" and
            // "****", "Bad day" becomes "**** day". An empty word matches at every position, so
            // "ab" becomes "****a****b****".
            srcTitle = srcTitle.replaceAll("(?i)" + Pattern.quote(str), replaceWith);
            srcPost = srcPost.replaceAll("(?i)" + Pattern.quote(str), replaceWith);
        }

        List<String> filteredPost = new ArrayList<>();

        filteredPost.add(srcTitle);
        filteredPost.add(srcPost);

        // Set on every call, whatever the text contained.
        AppInfo.LatestPostVerified = true;
        return filteredPost;
    }

    public static void gatherRestrictedWords(Context ctx) {
        FileInputStream fis = null;
        try {
            fis = ctx.openFileInput(FILE_NAME);
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader bufferedReader = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line;

            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line).append("\n");
            }

            // Drops the "\n" after the last line, so the last word is kept as it is saved.
            String fileData = sb.substring(0, Math.max(0, sb.length() - 1));
            try {

                RestrictedWordsList.RestrictedWords.clear();
                // A resizable copy, so the next clear() does not fail. An empty file has no words.
                RestrictedWordsList.RestrictedWords = fileData.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(fileData.split(";")));
                // Marked available even if the nickname step below throws.
                AppInfo.FilteringDataAvailable = "true";

                List<String> items = new ArrayList<>();
                items.add(User.Nickname);
                // A dummy post, since filterUserPost reads two entries; only the filtered title is
                // used.
                items.add("a");
                List<String> data = filterUserPost(items, ctx);
                String nicknameData = data.get(0);
                // Nothing is written when no restricted word occurs in the nickname.
                if (!nicknameData.equals(User.Nickname)) {
                    // Replacement can lengthen the name: with the word "bad", "mybadname" becomes
                    // "my****name" (10 chars); results longer than 25 are cut to their first 25
                    // characters.
                    if (nicknameData.length() <= 25) {
                        Database.child("Users").child(User.UserId).child("Name").setValue(nicknameData);
                        SP_User nicknameUpdate = new SP_User(ctx);
                        nicknameUpdate.setNickname(nicknameData);
                        User.Nickname = nicknameData;
                    } else {
                        String shorterData = nicknameData.substring(0, 25);
                        Database.child("Users").child(User.UserId).child("Name").setValue(shorterData);
                        SP_User nicknameUpdate = new SP_User(ctx);
                        nicknameUpdate.setNickname(shorterData);
                        User.Nickname = shorterData;
                    }
                }

            } catch (Exception e) {

            }

        } catch (FileNotFoundException e) {
            // A missing file, as before the first update has written one, leaves the word list as
            // it was.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    public static void updatePostFilteringData(final Context context) {

        UpdatedData = "";

            // This read and the word read below run independently, so the replacement text may be
            // saved before or after the words are reloaded.
            databaseRoot.child("Filter").child("Words").child("Posts").child("MetaData").child("ReplaceWith")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        String updatedPreference = dataSnapshot.getValue(String.class);

                        SharedPreferences filteringPref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                        // putString with null removes the key, so a missing remote value brings
                        // back the "****" fallback; apply() writes asynchronously.
                        filteringPref.edit().putString(PREF_REPLACE_WITH, updatedPreference).apply();
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });

        databaseRoot.child("Filter").child("Words").child("Posts").child("Data")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        for (DataSnapshot ds : dataSnapshot.getChildren()) {
                            String data = ds.getValue(String.class);

                            // Builds "w1;w2;...;", and the next step drops the final ";". For
                            // example, children "a" and "b" give "a;b", and no children give "".
                            setUpdatedData(UpdatedData.concat(data + ";"));
                        }
                        setUpdatedData(UpdatedData.substring(0, Math.max(0, UpdatedData.length() - 1)));

                        FileOutputStream fos = null;

                        try {
                            fos = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
                            fos.write(UpdatedData.getBytes());
                            // Cleared only after a successful write; on failure the buffer keeps
                            // the joined words until the next update resets it.
                            setUpdatedData("");

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            }
                        }

                        try {
                            // Runs after the finally block has closed the file, so the reload
                            // reads the complete new contents.
                            gatherRestrictedWords(context);
                        } catch (Exception e) {

                        }

                    }
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });

    }
}
