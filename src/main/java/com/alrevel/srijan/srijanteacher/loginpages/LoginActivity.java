/*
 * Decides on each launch whether to show the sign-in form or go straight on, then runs one sign-in
 * attempt at a time. The form checks only that both fields are non-empty. It then shows a modal
 * progress dialog and queues a form POST. The answer's status fields decide between storing the
 * number and moving on, or a toast that keeps the form as typed. Network failures also end in a
 * toast, with the dialog dismissed in every outcome.
 */
package com.alrevel.srijan.srijanteacher.loginpages;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alrevel.srijan.srijanteacher.R;
import com.alrevel.srijan.srijanteacher.model.LeaveModel;
import com.alrevel.srijan.srijanteacher.network.ApiDataPoster;
import com.alrevel.srijan.srijanteacher.network.ApplicationApi;
import com.alrevel.srijan.srijanteacher.teacherActivities.TeacherDashboard;
import com.alrevel.srijan.srijanteacher.utils.ApiUrl;

import java.util.HashMap;

/**
 * The launcher: mobile number and password are posted to ApiUrl.login; on success the number is
 * kept as "username" in the "myprefs" preferences that TeacherDashboard reads, and the dashboard
 * opens. A kept login opens the dashboard at once.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * The number that gets stored is read from this field when the answer arrives, not when the
     * button is tapped; the non-cancellable dialog blocks editing until then.
     */
    EditText username, password;
    Button login;
    TextView forgot;
    /**
     * A new dialog is made for each attempt, and both callbacks dismiss whichever one this holds
     * at that moment.
     */
    ProgressDialog progress;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getApplicationContext().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        // Any non-empty stored number counts as signed in, with no server check. Returning before
        // setContentView means the form is never inflated.
        if (!prefs.getString("username", "").equals("")) {
            openDashboard();
            return;
        }
        setContentView(R.layout.activity_login);
        username = findViewById(R.id.username);
        password = findViewById(R.id.password);
        login = findViewById(R.id.login);
        forgot = findViewById(R.id.forgot);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order, so with both fields empty only the number gets an error
                // mark. Text is not trimmed, so a single space passes.
                if (username.getText().toString().equals("")) {
                    username.setError("Please enter mobile number");
                } else if (password.getText().toString().equals("")) {
                    password.setError("Please enter password");
                } else {
                    // The dialog goes up before the request is queued, and because it cannot be
                    // cancelled the button cannot start a second attempt.
                    progress = new ProgressDialog(LoginActivity.this);
                    progress.setTitle("Please Wait.....");
                    progress.setMessage("Signing in");
                    progress.setCancelable(false);
                    progress.show();
                    signin();
                }
            }
        });
        forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login screen is not finished here, so Back from ForgotPassword returns to
                // the form.
                startActivity(new Intent(LoginActivity.this, ForgotPassword.class));
            }
        });
    }

    private void signin() {
        // Parsed as the bare LeaveModel, so only the success and message fields of the answer are
        // read.
        ApiDataPoster<LeaveModel> request = new ApiDataPoster<>(ApiUrl.login, LeaveModel.class,
                new Response.Listener<LeaveModel>() {
                    @Override
                    public void onResponse(LeaveModel response) {
                        progress.dismiss();
                        // Either test alone is enough: an answer of
                        // {"success":"400","message":"Success"} still signs in.
                        if (response.getSuccess().equals("200") || response.getMessage().equals("Success")) {
                            // commit writes the entry before openDashboard runs, so the dashboard
                            // finds it already in place.
                            prefs.edit().putString("username", username.getText().toString()).commit();
                            openDashboard();
                        } else {
                            Toast.makeText(LoginActivity.this, "Wrong mobile number or password", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.dismiss();
                // Shows the error's toString, typically the Volley error class name and its
                // message.
                Toast.makeText(LoginActivity.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getLoginParams());
        // The queue is the single one that ApplicationApi creates when the process starts.
        ApplicationApi.getRequestQueue().add(request);
    }

    /**
     * Values go out exactly as typed, under the form keys "mobileno" and "password".
     */
    private HashMap<String, String> getLoginParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobileno", username.getText().toString());
        params.put("password", password.getText().toString());
        return params;
    }

    private void openDashboard() {
        startActivity(new Intent(this, TeacherDashboard.class));
        // Finishing removes the login screen from the back stack, so Back from the dashboard
        // leaves the app instead of returning here.
        finish();
    }
}
