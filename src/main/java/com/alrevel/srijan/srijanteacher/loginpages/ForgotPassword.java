/*
 * Lets a user set a new password by entering a mobile number, teacher id, new password and its
 * repeat, then tapping one button. The click handler checks the fields in a fixed order and stops
 * at the first problem. Only when all checks pass does it create the progress dialog and call
 * updatePassword. That method sends the values from getPasswordParams through the shared Volley
 * queue, and its callbacks dismiss that same dialog. On success it clears the stored preferences
 * and returns to LoginActivity.
 */
package com.alrevel.srijan.srijanteacher.loginpages;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alrevel.srijan.srijanteacher.R;
import com.alrevel.srijan.srijanteacher.model.LeaveModel;
import com.alrevel.srijan.srijanteacher.network.ApiDataPoster;
import com.alrevel.srijan.srijanteacher.network.ApplicationApi;
import com.alrevel.srijan.srijanteacher.utils.ApiUrl;

import java.util.HashMap;

public class ForgotPassword extends AppCompatActivity {
    /**
     * username holds the mobile number: its error text asks for one, and its value is sent under
     * the key "mobno".
     */
    EditText username,password,rpassword,tid;
    Button login;
    /**
     * Created fresh on each valid tap and dismissed by whichever Volley callback runs, so it must
     * be set before updatePassword queues the request.
     */
    ProgressDialog progress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        getSupportActionBar().setTitle("Password");

        username=findViewById(R.id.username);
        tid=findViewById(R.id.tid);
        password=findViewById(R.id.password);
        rpassword=findViewById(R.id.rpassword);
        login=findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each check uses equals(""), so a field of only spaces passes. Only the first
                // failing field gets an error per tap.
                if (username.getText().toString().equals("")){
                    username.setError("Please enter mobile number");
                }else if (tid.getText().toString().equals("")){
                    tid.setError("Please enter correct teacherid");
                }else if (password.getText().toString().equals("")){
                    password.setError("Please enter password");
                }else if (rpassword.getText().toString().equals("")){
                    rpassword.setError("Please enter Re password");
                }else if (!password.getText().toString().equals(rpassword.getText().toString())){
                    Toast.makeText(ForgotPassword.this, "Please enter correct password", Toast.LENGTH_SHORT).show();
                }else {
                    progress = new ProgressDialog(ForgotPassword.this);
                    progress.setTitle("Please Wait.....");
                    progress.setMessage("Wait!!");
                    progress.setCancelable(true);
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.show();
                    updatePassword();
                }
            }
        });
    }

    /**
     * getPasswordParams runs while the request is built, so the sent values are the field contents
     * at tap time. Volley delivers both callbacks on the main thread, where touching the dialog
     * and starting activities is allowed.
     */
    private void updatePassword() {
        ApiDataPoster<LeaveModel> apiDataPoster = new ApiDataPoster<LeaveModel>(ApiUrl.updatepass, LeaveModel.class,
                new Response.Listener<LeaveModel>() {
                    @Override
                    public void onResponse(LeaveModel response) {
                        // Either condition counts as success, and it short-circuits: if success is
                        // "200", the message is never read. For example, success "500" with
                        // message "Success" still reports the password as updated.
                        if (response.getSuccess().equals("200") ||response.getMessage().equals("Success")){
                            progress.dismiss();
                            Toast.makeText(ForgotPassword.this, "Password is updated", Toast.LENGTH_SHORT).show();

                            // Removes every key in "myprefs", not just login data. commit writes
                            // synchronously, so the store is already empty when LoginActivity
                            // starts.
                            SharedPreferences preferences = getApplicationContext().getSharedPreferences("myprefs", Activity.MODE_PRIVATE);
                            preferences.edit()
                                    .clear()
                                    .commit();
                            Intent intent = new Intent(ForgotPassword.this, LoginActivity.class);
                            // If LoginActivity is already in the back stack, CLEAR_TOP finishes
                            // the activities above it, including this one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);

                        }else
                        {
                            progress.dismiss();
                            Toast.makeText(ForgotPassword.this, "error", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server failures also dismiss the spinner and show the error's
                // toString text.
                progress.dismiss();
                Toast.makeText(ForgotPassword.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getPasswordParams());
        ApplicationApi.getRequestQueue().add(apiDataPoster);

    }
    /**
     * Sends teacherid, mobno and password only; the repeated password is checked locally and never
     * sent.
     */
    private HashMap<String, String> getPasswordParams() {

        HashMap<String, String> map = new HashMap<>();
        map.put("teacherid",tid.getText().toString());
        map.put("mobno",username.getText().toString());
        map.put("password",password.getText().toString());
        return map;
    }
}
