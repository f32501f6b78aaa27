/*
 * Lets the user add a new user account with a chosen role and email. onCreate binds the views and
 * fills the role spinner from getAllRoles. Selecting a row stores its index in currentPosition,
 * and the register click reads that index back through the same list, so the spinner order and the
 * role list must stay in step. A valid email hides the form behind the progress bar while
 * UserRepository.create runs on the io scheduler. Success closes the screen; failure restores the
 * form and shows the error.
 */
package com.milavan.knight.client.ui.profile;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milavan.knight.client.R;
import com.milavan.knight.client.models.user.User;
import com.milavan.knight.client.models.user.UserRepository;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;
import com.milavan.knight.client.ui.BaseActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class RegisterActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

    @Inject UserRepository userRepository;
    @Inject BaseSchedulerProvider schedulerProvider;

    @BindView(R.id.reg_role) AppCompatSpinner spinner;
    @BindView(R.id.reg_email) EditText regEmail;
    @BindView(R.id.ll) LinearLayout formLayout;
    @BindView(R.id.progress) ProgressBar progressBar;

    /**
     * Index of the selected spinner row into getAllRoles. It starts at 0, so when no row has been
     * chosen the role sent is GUEST.
     */
    private int currentPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_layout);
        // Must come after setContentView so that the bound views exist.
        ButterKnife.bind(this);

        setTitle("Add new user");
        setupSpinner();
    }

    @OnClick(R.id.btnRegister)
    public void onViewClicked(View view) {
        createEntry();
    }

    /**
     * This order defines both the spinner rows and the index lookup in createEntry; for example,
     * position 2 means ADMIN.
     */
    private List<User.Role> getAllRoles() {
        return Arrays.asList(User.Role.GUEST, User.Role.USER, User.Role.ADMIN);
    }

    private void createEntry() {
        String email = regEmail.getText().toString().trim();
        User.Role role = getAllRoles().get(currentPosition);

        // Only a non-empty address containing both "@" and "." is submitted. "user@host" fails
        // this check and shows a snackbar without touching the form.
        if (!email.isEmpty() && email.contains("@") && email.contains(".")) {
            formLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            // The work runs on the io scheduler, and results come back on the Android thread,
            // where the views may be changed. The subscription is kept in compositeDisposable,
            // which is inherited from BaseActivity.
            Disposable disposable = userRepository.create(role, email)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.androidThread())
                    .subscribe(user -> userCreated(),
                            error -> userCreationFailed(error));
            compositeDisposable.add(disposable);
        } else {
            showSnackbar("Please enter valid email");
        }
    }

    private void userCreationFailed(Throwable error) {
        // Reverses the swap made in createEntry so the user can try again.
        formLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        showSnackbar(error.getMessage());
    }

    private void userCreated() {
        showSnackbar("User created successfully");
        // The screen closes only on success; until then the form stays hidden behind the progress
        // bar.
        finish();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        currentPosition = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}

    private void showSnackbar(String msg) {
        Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_SHORT).show();
    }

    private void setupSpinner() {
        // Registering this listener is what lets onItemSelected keep currentPosition up to date.
        spinner.setOnItemSelectedListener(this);

        // Each map holds a role's label under "title" and its description under "subtitle". The
        // adapter maps these keys to the two text views of the two-line row.
        List<Map<String, String>> data = new ArrayList<>();
        for (User.Role role: getAllRoles()) {
            Map<String, String> datum = new HashMap<>(2);
            datum.put("title", role.getLabel());
            datum.put("subtitle", role.getDescription());
            data.add(datum);
        }

        SimpleAdapter adapter = new SimpleAdapter(this,
                data,
                android.R.layout.simple_list_item_2,
                new String[] {"title", "subtitle"},
                new int[] {android.R.id.text1, android.R.id.text2});

        // The dropdown uses the same two-line row, so the open list shows the descriptions as
        // well.
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_2);

        spinner.setAdapter(adapter);
    }
}
