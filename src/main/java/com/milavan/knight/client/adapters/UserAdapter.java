/*
 * Shows an empty list until setUsers supplies one. Each bind is delegated to the holder's onBind,
 * which fills the three text views and decides per row whether to show the delete button. Deletion
 * only calls the listener; this adapter removes nothing itself, so the owner must call setUsers
 * with the new list to update the rows.
 */
package com.milavan.knight.client.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.milavan.knight.client.R;
import com.milavan.knight.client.models.user.User;
import com.milavan.knight.client.models.webuser.WebUser;
import com.milavan.knight.client.ui.profile.UserMgmtActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the camera's users: email, role and creation date, with a delete button that hands the
 * row's user to the listener. The signed-in web user gets no delete button on their own row; they
 * leave the camera from the menu instead.
 */
public class UserAdapter extends RecyclerView.Adapter<UserAdapter.UserViewHolder> {

    private final UserMgmtActivity.UserClickListener listener;
    private final WebUser currentUser;
    /**
     * Starts empty so getItemCount returns 0 and no row binds before the first setUsers call.
     */
    private List<User> users = new ArrayList<>();

    public UserAdapter(UserMgmtActivity.UserClickListener listener, WebUser currentUser) {
        this.listener = listener;
        this.currentUser = currentUser;
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    public void setUsers(List<User> users) {
        // The list is kept by reference, so later changes to it show only after another notify.
        this.users = users;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_row, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
        holder.onBind(users.get(position));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    class UserViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvEmail;
        private final TextView tvRole;
        private final TextView tvCreated;
        private final ImageButton btnDelete;

        UserViewHolder(View itemView) {
            super(itemView);
            tvEmail = itemView.findViewById(R.id.tvUserEmail);
            tvRole = itemView.findViewById(R.id.tvUserRole);
            tvCreated = itemView.findViewById(R.id.tvUserCreated);
            btnDelete = itemView.findViewById(R.id.btnDeleteUser);
        }

        void onBind(User user) {
            tvEmail.setText(user.getEmail());
            tvRole.setText(user.getRole().getLabel());
            // The date is passed as the format argument of the user_created_on string.
            tvCreated.setText(itemView.getContext().getString(R.string.user_created_on, user.getCreatedDate()));

            // Matching uses exact, case-sensitive String.equals on the email. With no currentUser,
            // every row gets a delete button.
            boolean isCurrentUser = currentUser != null && user.getEmail().equals(currentUser.getEmail());
            // Both visibilities are set because a recycled holder may have hidden the button for
            // another user.
            btnDelete.setVisibility(isCurrentUser ? View.GONE : View.VISIBLE);
            // The listener is attached even when the button is hidden, since a GONE button
            // receives no taps.
            btnDelete.setOnClickListener(v -> listener.deleteUser(user));
        }
    }
}
