/*
 * Shows the first-run sign-in form and, once the credentials are accepted, stores them and hands
 * over to the main screen. Pressing OK with both fields filled hides the keyboard, swaps the form
 * for a progress view and runs CheckValidAuthenticationTask. That task later calls
 * saveAuthentication or wrongAuthentication on the UI thread. saveAuthentication replaces the
 * app's account in AccountManager, writes the credentials to multi-process preferences,
 * reconfigures and starts all sync services, then opens MainActivity and closes this screen.
 * wrongAuthentication puts the form back with an error message.
 */
package com.selrato.diarygarmin.firstinitialization;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.MainActivity;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.service.ServiceHandler;
import com.selrato.diarygarmin.settings.MultiprocessPreferences;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;

public class InitializeActivity extends Activity {

    EditText userName;
    EditText password;
    TextView authenticationFailed;

    View content;
    View progress_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(GarminApp.MANAGER.getCurrentTheme());

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_initialize);

        userName = (EditText) findViewById(R.id.userName);
        password = (EditText) findViewById(R.id.password);
        authenticationFailed = (TextView) findViewById(R.id.authenticationFailed);

        content = findViewById(R.id.content);
        progress_container = findViewById(R.id.progress_container);

        Button b = (Button) findViewById(R.id.ok_button);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty user name or password is rejected locally with the same failure
                // message, and no network check is started.
                if (userName.getText() == null || userName.getText().toString().isEmpty() ||
                        password.getText() == null || password.getText().toString().isEmpty()) {

                    Toast.makeText(getBaseContext(), getString(R.string.authentication_failed), Toast.LENGTH_SHORT).show();
                } else {
                    //close the soft keyboard
                    if (getCurrentFocus() != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }

                    // The form stays hidden until the task calls back, which stops a second
                    // submission while a check is running.
                    content.setVisibility(View.GONE);
                    progress_container.setVisibility(View.VISIBLE);

                    CheckValidAuthenticationTask task = new CheckValidAuthenticationTask(InitializeActivity.this);
                    task.execute(userName.getText().toString(), password.getText().toString());
                }
            }
        });
    }

    public void saveAuthentication() {

        // The account type string must match the one used in the lookup below, so that this
        // account is the one found and replaced next time.
        Account account = new Account(userName.getText().toString(), "com.selrato.diarygarmin.auth");
        AccountManager am = (AccountManager) getSystemService(Context.ACCOUNT_SERVICE);

        //removing the accounts
        Account[] accounts = am.getAccountsByType("com.selrato.diarygarmin.auth");
        // Every existing account of this type is removed, so the new account takes the place of
        // any earlier one.
        for (Account a : accounts) {
            // From API 22 the overload that takes an Activity is used, and older devices fall back
            // to the callback-only form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                am.removeAccount(a, this, null, null);
            } else {
                am.removeAccount(a, null, null);
            }
        }

        if(!am.addAccountExplicitly(account, null, null)) {
            // the account could not be added, so a \n is appended to the user name
            account = new Account(userName.getText().toString()+"\n", "com.selrato.diarygarmin.auth");
            am.addAccountExplicitly(account, null, null);
        }
        am.setPassword(account, password.getText().toString());

        //close the soft keyboard
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        // The credentials are written under the same two keys that
        // Authentication.GetAuthenticationFromSettings reads back.
        MultiprocessPreferences.MultiProcessSharedPreferences preferences = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(getBaseContext());
        MultiprocessPreferences.Editor editor = preferences.edit();
        editor.putString("garmin_connect_user_name", userName.getText().toString());
        editor.putString("garmin_connect_user_password", password.getText().toString());
        editor.apply();

        // configure the services again
        ServiceHandler.configureAllServices(getBaseContext());

        // Each flag set to false lifts a per-type synchronization limit, and sync_all asks for a
        // full sync on this first run.
        Bundle bundle = new Bundle();
        bundle.putBoolean("limit_activities_synchronization", false);
        bundle.putBoolean("limit_comments_synchronization",false);
        bundle.putBoolean("limit_gears_synchronization", false);
        bundle.putBoolean("limit_segments_synchronization", false);
        bundle.putBoolean("sync_all", true);
        //start the sync in background and remove the limitation
        ServiceHandler.startAllServices(this, bundle);

        Intent goToMain = new Intent(getApplicationContext(), MainActivity.class);
        // CLEAR_TOP drops any activities above an existing MainActivity in the task, and finish()
        // removes this screen so that Back does not return to it.
        goToMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(goToMain);
        finish();
    }

    /**
     * Called with a null task result. It undoes the visibility swap made on submit, so the user
     * can correct the fields and try again.
     */
    public void wrongAuthentication() {
        content.setVisibility(View.VISIBLE);
        progress_container.setVisibility(View.GONE);

        authenticationFailed.setVisibility(View.VISIBLE);
    }
}
