/*
 * Binds each entry of the shared ArrayListUserProfiles lists to a row showing a name and two
 * buttons. Pass writes Name and ReviewStatus PASS into the user's node under Users, while reject
 * writes only ReviewStatus REJ. Either button then deletes the user's ProfileReviews entry. That
 * deletion triggers ReviewProfile's onChildRemoved, which drops the entry from the lists and
 * refreshes this adapter.
 */
package com.obvotro.matchrandom.etc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.obvotro.matchrandom.R;

import java.util.HashMap;
import java.util.Map;

public class ReviewProfileAdapter extends RecyclerView.Adapter<ReviewProfileAdapter.ReviewProfileViewHolder> {

    private Context context;
    /**
     * A reference to the database root; the Users and ProfileReviews paths are built from it on
     * each click.
     */
    private DatabaseReference Database = FirebaseDatabase.getInstance().getReference();

    public ReviewProfileAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The count comes from UserIdList alone, since NameList is kept the same length.
        return ArrayListUserProfiles.UserIdList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ReviewProfileViewHolder holder, int position) {
        holder.nameView.setText(ArrayListUserProfiles.NameList.get(position));

        // The handlers use the position captured at bind time; each change to the lists calls
        // notifyDataSetChanged, which rebinds the rows with their current positions.
        holder.passButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Map<String, Object> userUpdates = new HashMap<>();
                    userUpdates.put("Name", ArrayListUserProfiles.NameList.get(position));
                    userUpdates.put("ReviewStatus", "PASS");
                    // updateChildren merges, so other fields in the user's node are left as they
                    // are.
                    Database.child("Users").child(ArrayListUserProfiles.UserIdList.get(position)).updateChildren(userUpdates);
                    // Removing the review entry is what removes the row, through the listener in
                    // ReviewProfile.
                    Database.child("ProfileReviews").child(ArrayListUserProfiles.UserIdList.get(position)).removeValue();
                } catch (Exception e) {
                }
            }
        });


        holder.rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Map<String, Object> userUpdates = new HashMap<>();
                    userUpdates.put("ReviewStatus", "REJ");
                    // Same flow as pass, except that the name is not written.
                    Database.child("Users").child(ArrayListUserProfiles.UserIdList.get(position)).updateChildren(userUpdates);
                    Database.child("ProfileReviews").child(ArrayListUserProfiles.UserIdList.get(position)).removeValue();
                } catch (Exception e) {
                }
            }
        });
    }

    @NonNull
    @Override
    public ReviewProfileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_for_single_user_profile, parent, false);
        return new ReviewProfileViewHolder(view);
    }

    class ReviewProfileViewHolder extends RecyclerView.ViewHolder {
        Button passButton, rejectButton;
        TextView nameView;

        /**
         * Looks up the three child views once per holder so that binding does not repeat
         * findViewById.
         */
        public ReviewProfileViewHolder(View itemView) {
            super(itemView);
            passButton = itemView.findViewById(R.id.LFSUP_PASS);
            rejectButton = itemView.findViewById(R.id.LFSUP_REJECT);
            nameView = itemView.findViewById(R.id.LFSUP_Name);
        }
    }
}
