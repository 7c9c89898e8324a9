/*
 * Signs a user in by email and password and offers a password-reset dialog, both sent through the
 * REST client with asynchronous callbacks. Both text buttons send their clicks to onClick. It
 * checks the fields, shows a blocking progress dialog and sends the request. On a 200 status the
 * returned user data is written to the application's preferences and the home screen replaces this
 * one. The progress dialog is kept in a field so each callback can dismiss it.
 */
package com.jaldeMex;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldeMex.apicall.RestClient;
import com.jaldeMex.constants.ConstantsCode;
import com.jaldeMex.customClasses.MyActivity;
import com.jaldeMex.model.Data;
import com.jaldeMex.model.MForgotPassword;
import com.jaldeMex.model.MLogin;
import com.jaldeMex.slider.HomeActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginActivity extends MyActivity {

    TextView tv_signin, tv_forgotPassword;
    Map<String, String> params = new HashMap<>();
    EditText et_email, et_password;
    /**
     * Progress dialog shown while a request is running. Inside showForgotPassword a local dialog
     * has the same name, so that code reaches this field as LoginActivity.this.mDialog.
     */
    private ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        util();
    }

    /**
     * Binds the views and makes the activity the click listener for both text buttons. onClick
     * tells them apart by reference.
     */
    public void util() {
        tv_signin = (TextView) findViewById(R.id.activity_login_tv_signin);
        tv_forgotPassword = (TextView) findViewById(R.id.activity_login_tv_forgotPassword);
        et_email = (EditText) findViewById(R.id.activity_login_et_email);
        et_password = (EditText) findViewById(R.id.activity_login_et_password);
        tv_signin.setOnClickListener(this);
        tv_forgotPassword.setOnClickListener(this);
        Log.i(TAG, " -- U til --- ");
    }


    /**
     * Builds a full-screen translucent dialog with an email field. Submitting checks the email,
     * closes this dialog and sends the reset request behind a progress dialog.
     */
    private void showForgotPassword() {
        final Dialog mDialog = new Dialog(LoginActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_forgot_pass);
        TextView btnSubmit = (TextView) mDialog.findViewById(R.id.tvSubmit);
        ImageView imgClose = (ImageView) mDialog.findViewById(R.id.imgCancle);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        final EditText edtEmail = (EditText) mDialog.findViewById(R.id.editForgotPass);


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check comes first, so a blank field shows "Enter email" rather than
                // the format error.
                if (edtEmail.getText().toString().trim().equals("")) {
                    edtEmail.setError("Enter email");
                } else if (!ConstantsCode.getSingletonInstance().isEmailValid(edtEmail.getText().toString().trim())) {
                    edtEmail.setError("Enter valid email");
                } else {

                    // The input dialog closes before the request so only the progress dialog stays
                    // on screen. Its edit text is still read for the request below.
                    mDialog.dismiss();
                    LoginActivity.this.mDialog = ProgressDialog.show(LoginActivity.this, null, "Please wait...", false);

                    RestClient.getApiClient().
                            ForgotPassword("YOUR_API_KEY",edtEmail.getText().toString().trim(), new retrofit.Callback<MForgotPassword>() {
                                @Override
                                public void success(MForgotPassword mForgotPassword, Response response) {
                                    LoginActivity.this.mDialog.dismiss();
                                    // Both branches show the server's message as a toast. The
                                    // status changes nothing else here.
                                    if (mForgotPassword.getResponse().getStatus() == 200) {

                                        Toast.makeText(LoginActivity.this, mForgotPassword.getResponse().getMessage(), Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(LoginActivity.this, mForgotPassword.getResponse().getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    LoginActivity.this.mDialog.dismiss();
                                    // network errors carry no HTTP response
                                    String reason = error.getResponse() != null ? error.getResponse().getReason() : error.getMessage();
                                    Toast.makeText(LoginActivity.this, reason, Toast.LENGTH_LONG).show();
                                }
                            });
                }
            }
        });


        mDialog.show();

    }

    @Override
    public void onClick(View v) {
        // Compares the clicked view with the two references bound in util.
        if (v == tv_signin) {

            // Email is checked first, then password, and focus moves to the first empty one. The
            // password is trimmed both in this check and in the request.
            if (et_email.getText().toString().trim().equals("")) {

                et_email.setError("Enter email");
                et_email.requestFocus();
            } else if (et_password.getText().toString().trim().equals("")) {

                et_password.setError("Enter password");
                et_password.requestFocus();
            } else {

                mDialog = ProgressDialog.show(LoginActivity.this, null, "Please wait...", false);
                // Credentials go in a map under the keys email and password.
                Map<String, String> arguments = new HashMap<String, String>();
                arguments.put("email", et_email.getText().toString().trim());
                arguments.put("password", et_password.getText().toString().trim());

                RestClient.getApiClient().
                        LoginClient("YOUR_API_KEY", arguments, new retrofit.Callback<MLogin>() {
                            @Override
                            public void success(MLogin mLogin, Response response) {
                                if (mLogin.getResponse().getStatus() == 200) {
                                    Data mData = mLogin.getResponse().getData();
                                    // getAPP makes a new shared editor, so every put below lands
                                    // in one edit that the single commit saves. The PREF_ISLOGIN
                                    // flag set to true is what Splash checks on the next launch.
                                    SharedPreferences.Editor editor = JaldeMexApplication.getAPP(LoginActivity.this).editSharePrefs();
                                    editor.putString(JaldeMexApplication.PREF_FIRST_NAME, mData.getFirstname());
                                    editor.putString(JaldeMexApplication.PREF_LAST_NAME, mData.getLastname());
                                    editor.putString(JaldeMexApplication.PREF_IMAGE, mData.getImage());
                                    editor.putString(JaldeMexApplication.PREF_TOKEN, mData.getToken());
                                    editor.putString(JaldeMexApplication.PREF_USERID, mData.getUserId());
                                    editor.putString(JaldeMexApplication.PREF_POINTS, mData.getPoints());
                                    editor.putBoolean(JaldeMexApplication.PREF_ISLOGIN, true);
                                    // commit writes synchronously before the home screen starts,
                                    // so the new values are already stored when it reads them.
                                    editor.commit();
                                    startActivity(new Intent(mContext,HomeActivity.class));
                                    // finish takes the login screen off the back stack, so Back
                                    // from home does not return here.
                                    finish();
                                    mDialog.dismiss();
                                } else {
                                    // On a non-200 status the user stays on this screen, the
                                    // server's message is shown and nothing is stored.
                                    mDialog.dismiss();
                                    Toast.makeText(LoginActivity.this, mLogin.getResponse().getMessage(), Toast.LENGTH_LONG).show();
                                }

                            }

                            @Override
                            public void failure(RetrofitError error) {

                                // On a transport failure the dialog is closed and the error
                                // shown. Nothing is stored.
                                mDialog.dismiss();
                                Toast.makeText(LoginActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        });



            }
        } else if (v == tv_forgotPassword) {
            // Opens the reset dialog. It is independent of the email typed on the main form.
            showForgotPassword();

        }
    }



}
