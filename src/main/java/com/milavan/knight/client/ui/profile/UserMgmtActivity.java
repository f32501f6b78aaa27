/*
 * Lists the users, lets an entry be deleted and opens RegisterActivity to add one. The list
 * reloads through updateUserList on every onResume and after each deletion. updateUserList fetches
 * from UserRepository on the io scheduler and passes the result to setUsersList on the Android
 * thread. The same load sets showLeaveCamera, and invalidateOptionsMenu then makes
 * onCreateOptionsMenu show or hide the leave-camera item. After confirmation, that item deletes
 * the signed-in user, disconnects the device and restarts at PermissionsActivity.
 */
package com.milavan.knight.client.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milavan.knight.client.R;
import com.milavan.knight.client.adapters.UserAdapter;
import com.milavan.knight.client.models.user.User;
import com.milavan.knight.client.models.user.UserRepository;
import com.milavan.knight.client.models.webuser.WebUserRepository;
import com.milavan.knight.client.ui.BaseActivity;
import com.milavan.knight.client.ui.splash.PermissionsActivity;
import com.milavan.knight.client.uicomponents.Dialogs;
import com.milavan.knight.client.utils.Anim;
import com.milavan.knight.client.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class UserMgmtActivity extends BaseActivity  {

    @Inject UserRepository userRepository;
    @Inject WebUserRepository webUserRepository;

    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.tvStatus) TextView tvStatus;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.btnCheck) FloatingActionButton fab;

    private UserAdapter userAdapter;

    /**
     * True only when the last load returned exactly one user and that user is ADMIN. It is read
     * whenever the menu is rebuilt.
     */
    private boolean showLeaveCamera;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_management_layout);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // The toolbar is made the action bar first, so getSupportActionBar refers to it here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Manage Users");

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list stays hidden until a load returns users; setUsersList shows it then.
        recyclerView.setVisibility(View.GONE);

        // The adapter gets a delete callback and the signed-in web user. Each deletion runs on the
        // io scheduler, and on success userDeleted reloads the list.
        userAdapter = new UserAdapter(user -> compositeDisposable.add(userRepository.delete(user)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.androidThread())
                .subscribe(this::userDeleted, error -> failedToDeleteUser(error))),
                webUserRepository.getUser());

        recyclerView.setAdapter(userAdapter);
        // The add button stays hidden until a load succeeds; see showFab.
        fab.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_mgmt_menu, menu);
        MenuItem item = menu.findItem(R.id.action_leave_camera);
        // The item stays hidden until updateUserList sets showLeaveCamera. onCreateOptionsMenu
        // runs again after invalidateOptionsMenu.
        item.setVisible(showLeaveCamera);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_leave_camera) {
            new Dialogs(this).showAreYouSureDialog(bundle -> {
                // Delete the signed-in user, then disconnect and start over from the permissions screen
                User user = userRepository.getUser(webUserRepository.getUser().getEmail());
                if (user != null) {
                    Snackbar.make(recyclerView, "Deleting...", Snackbar.LENGTH_LONG).show();
                    compositeDisposable.add(userRepository.delete(user)
                            .observeOn(schedulerProvider.androidThread())
                            .subscribe(deleted -> {
                                // The device disconnects only after the delete succeeds. The app
                                // then restarts at PermissionsActivity and the other activities
                                // are finished.
                                deviceConnector.disconnect();
                                IntentUtils.startActivityAndFinishOthers(UserMgmtActivity.this,
                                        PermissionsActivity.class);
                            }, error -> failedToDeleteUser(error)));
                }
            });
        }
        // The superclass still receives every item, including the one handled above.
        return super.onOptionsItemSelected(item);
    }

    private void failedToDeleteUser(Throwable error) {
        Snackbar.make(recyclerView, error.getMessage(), Snackbar.LENGTH_SHORT).show();
    }

    private void userDeleted(User user) {
        Snackbar.make(recyclerView, "Deleted " + user.getEmail() + " successfully!", Snackbar.LENGTH_SHORT).show();
        // The list is reloaded rather than having one row removed, so it shows what the repository
        // now holds.
        updateUserList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateUserList();
    }

    private void updateUserList() {
        progressBar.setVisibility(View.VISIBLE);
        tvStatus.setText(R.string.loading);

        compositeDisposable.add(userRepository.get()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.androidThread())
                .subscribe(users -> {
                    setUsersList(users);
                    showFab();

                    // For example, a list of one ADMIN sets this true. One USER, or two users with
                    // one ADMIN among them, sets it false.
                    showLeaveCamera = (users.size() == 1 && users.get(0).getRole() == User.Role.ADMIN);
                    invalidateOptionsMenu();

                }, err -> {
                    // On failure the list empties and the add button hides.
                    setUsersList(new ArrayList<>());
                    progressBar.setVisibility(View.GONE);
                    // Must come after setUsersList, which would otherwise leave the no-users text
                    // in place of the error.
                    tvStatus.setText(err.getMessage());
                    hideFab();

                    showLeaveCamera = false;
                    invalidateOptionsMenu();
                }));
    }

    private void showFab() {
        // The check keeps repeated loads from replaying the slide animation on a button that is
        // already visible.
        if (fab.getVisibility() != View.VISIBLE) {
            fab.setVisibility(View.VISIBLE);
            Anim.slideUp(fab);
        }
    }

    private void hideFab() {
        // The same guard applies when hiding, so the slide-down animation runs only on a real
        // change.
        if (fab.getVisibility() != View.GONE) {
            fab.setVisibility(View.GONE);
            Anim.slideDown(fab);
        }
    }

    @OnClick(R.id.btnCheck)
    public void onViewClicked() {
        // RegisterActivity finishes on success, and onResume here then reloads the list with the
        // new user in it.
        startActivity(new Intent(this, RegisterActivity.class));
    }

    private void setUsersList(List<User> users) {
        // Visibility changes only when emptiness changes. Every load hides the progress bar, and
        // the status tells of no users only when the list is empty.
        if (users.isEmpty() && recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.setVisibility(View.GONE);
        } else if (!users.isEmpty() && recyclerView.getVisibility() == View.GONE) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        progressBar.setVisibility(View.GONE);
        tvStatus.setText(users.isEmpty() ? getString(R.string.no_user_found) : "");
        userAdapter.setUsers(users);
    }

    /**
     * A callback with a single method for a delete request, so a lambda can implement it.
     */
    public interface UserClickListener {
        void deleteUser(User user);
    }
}
