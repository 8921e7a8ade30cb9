/*
 * Builds a full-screen rating dialog and shows it when the stored app-entry count is a multiple of
 * three and the user has never tapped Sure or last did so at least a week ago. Sure saves the
 * current time, opens the store page and dismisses the dialog. Later only dismisses it. The entry
 * count is incremented on every call, whether or not the dialog shows.
 */
package com.obvotro.matchrandom.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;

import com.obvotro.matchrandom.R;
import com.obvotro.matchrandom.sharedprefs.SP_User;

public class RateOurApp {

    private Dialog dialogRateOurApp;
    private Button D_AskLater,D_Sure;

    public void showRateOurAppDialog(final Context context, Activity activity){

        SP_User sp_user = new SP_User(context);
        long count = sp_user.loadAppEnterCount();

        // The dialog and its listeners are rebuilt on every call, even when the dialog will not be
        // shown.
        prepareDialog(context);

        // The count is the value from before this entry, so a stored 0, 3 or 6 passes, while a
        // stored 4 skips and 5 is saved.
        if(count%3==0)
        {
            // WEEK_IN_MILLIS is 7 days, and 0 means never rated. Only the Sure button records a
            // time, so Later does not postpone the next prompt.
            if(sp_user.loadLastRated()==0 || System.currentTimeMillis() >= sp_user.loadLastRated()+DateUtils.WEEK_IN_MILLIS ) {
                dialogRateOurApp.show();

                // The dialog is stretched to the full screen width and height.
                dialogRateOurApp.getWindow().setLayout(getScreenWidth(activity), getScreenHeight(activity));



            }

        }
        sp_user.setAppEnterCount(count+1);

    }

    private void prepareDialog(final Context context){

        dialogRateOurApp = new Dialog(context);
        dialogRateOurApp.setContentView(R.layout.dialog_rate_our_app);
        D_AskLater = dialogRateOurApp.findViewById(R.id.DROA_LATER);
        D_AskLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialogRateOurApp.dismiss();
            }
        });

        D_Sure = dialogRateOurApp.findViewById(R.id.DROA_SURE);
        D_Sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                // The time is saved before the store launch, so the one-week pause holds even if
                // the launch fails.
                SP_User sp_user = new SP_User(context);
                sp_user.setLastRated(System.currentTimeMillis());

                // If no activity can open the link, the exception is swallowed and the dialog
                // still closes.
                try{
                        Intent viewIntent =
                                new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.obvotro.matchrandom"));
                        context.startActivity(viewIntent);

                    }catch(Exception e){
                    }

                dialogRateOurApp.dismiss();
            }
        });
        dialogRateOurApp.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside do not close the dialog; setCancelable keeps its default, so the back
        // key still can.
        dialogRateOurApp.setCanceledOnTouchOutside(false);
    }

    /**
     * getSize fills size.x with the default display's width and size.y with its height, in pixels.
     */
    public static int getScreenWidth(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size.x;
    }

    public static int getScreenHeight(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size.y;
    }


}
