/*
 * Prints three lines after start-up: the header text, the button labels of a dialog if one is
 * showing, and the simple class name of the fragment in the frame. It does not extend AppSetup, so
 * the terms are not marked as accepted.
 */
package com.obvotro.matchrandom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: launches Home as Android does and prints what its screen shows. Run it with
 * `mvn -q test -Dtest=StartHome`; the test command does not pick it up.
 */
@RunWith(RobolectricTestRunner.class)
public class StartHome {

    @Test
    public void start() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // The work Home posts during start-up runs here, before anything is printed.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Header: " + ((TextView) home.findViewById(R.id.HOME_APP_NAME)).getText());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog may be null or already dismissed; only a dialog still showing is
        // printed.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + buttons(dialog.getWindow().getDecorView()));
        }
        System.out.println("Screen: " + home.getSupportFragmentManager().findFragmentById(R.id.Home_Frame_Layout).getClass().getSimpleName());
    }

    /**
     * Walks the view tree depth-first and returns each Button's text in brackets followed by a
     * space, so a Button labelled X gives "[X] ". Other views that are not groups add nothing, and
     * a Button's children are not visited.
     */
    private static String buttons(View view) {
        if (view instanceof Button) {
            return "[" + ((Button) view).getText() + "] ";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(buttons(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
