/*
 * Signs a user in by fetching their profile through Firebase's REST interface and comparing the
 * typed password with the stored one. onCreate opens the local database and calls clear on
 * functionAccessLog, functionProfile and functionPlant. The login button saves mode flags in the
 * Setting preferences, validates the form and, when the network is up, starts LoginAsync. That
 * task fetches the profile matching the username on a background thread and, back on the main
 * thread, either shows an alert or opens Downloading with the profile key and credentials and
 * finishes this screen.
 */
package tortador.toptoshirou.com;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class Login extends BaseActivity {
    EditText usernameEdt, passwordEdt;
    Button loginBtn;
    /**
     * Refreshed from the fields on every click; username has any Test- marker removed, and
     * password is compared with the stored one in LoginAsync.
     */
    String username = "", password = "";
    /*SharedPreference*/
    SharedPreferences sp;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        sp = getSharedPreferences("Setting", MODE_PRIVATE);
        setWidget();
        setEvent();
        database();
    }

    /**
     * Deletes the top-level files in the app cache directory and returns true only if every delete
     * succeeds, stopping with false at the first failure. Any exception, such as the listing
     * coming back null, is swallowed and also yields false.
     */
    public boolean clearCache() {
        boolean status = false;
        try {
            File dir = getBaseContext().getCacheDir();
            File[] files = dir.listFiles();
            for (File file : files) {
                if (!file.delete()) {
                    return false;
                }
            }
            status = true;
        } catch (Exception ignored) {

        }
        return status;
    }

    /*--------------------------------------------------------------Database Detail--------------------------------------------------------------------*/
    private void database() {
        // The database is opened before the three clears, which need it.
        databaseOpen();
        functionAccessLog.clear();
        functionProfile.clear();
        functionPlant.clear();
    }

    /*-------------------------------------------------------------Widget Detail-----------------------------------------------------------------------*/
    private void setWidget() {
        loginBtn = findViewById(R.id.loginBtn);
        usernameEdt = findViewById(R.id.usernameEdt);
        passwordEdt = findViewById(R.id.passwordEdt);
    }
    /*--------------------------------------------------------------Event Detail--------------------------------------------------------------------*/

    private void setEvent() {
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                username = usernameEdt.getText().toString();
                password = passwordEdt.getText().toString();
                boolean isTest = false;
                // A username containing Test- switches to test mode: the marker is removed before
                // lookup and isTest is saved as true; the toast shows which mode was chosen.
                if (usernameEdt.getText().toString().contains("Test-")) {
                    username = usernameEdt.getText().toString().replace("Test-", "");
                    Toast.makeText(getApplicationContext(), "Test", Toast.LENGTH_SHORT).show();
                    isTest = true;
                } else {
                    Toast.makeText(getApplicationContext(), "Normal", Toast.LENGTH_SHORT).show();
                    isTest = false;
                }
                // commit writes synchronously, so both flags are stored before the sign-in request
                // starts; isLoadSuccess is reset to false on each attempt.
                editor = sp.edit();
                editor.putBoolean("isTest", isTest);
                editor.putBoolean("isLoadSuccess", false);
                editor.commit();
                signIn();
            }
        });
    }

    /**
     * Checks the raw fields, so a username that is only the Test- marker still passes; the first
     * empty field gets the error and the focus.
     */
    private boolean validateForm() {
        if (usernameEdt.getText().toString().isEmpty()) {
            usernameEdt.setError("กรุณากรอกUserName");
            usernameEdt.requestFocus();
            return false;
        }
        if (passwordEdt.getText().toString().isEmpty()) {
            passwordEdt.setError("กรุณากรอกPassword");
            passwordEdt.requestFocus();
            return false;
        }
        usernameEdt.setError(null);
        passwordEdt.setError(null);
        return true;
    }

    private void signIn() {
        if (!validateForm()) {
            return;
        }
        // Without a network no request is made and the generic network alert is shown.
        if (isNetworkAvailable()) {
            LoginAsync loginAsync = new LoginAsync();
            loginAsync.execute();
        } else {
            alertNetWorkError();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /*---------------------------------------------------------Active APP Detail------------------------------------------------------------------------*/

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /*---------------------------------------------------------Login To Firebase Login----------------------------------------------------------------------*/

    public class LoginAsync extends AsyncTask<String, Void, String> {
        /**
         * Replaced in onPreExecute by a client with 100-second connect, write and read timeouts.
         */
        OkHttpClient client = new OkHttpClient();
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(Login.this);
            pd.setTitle("กำลังตรวจสอบชื่อของคุณ");
            pd.setMessage("กรุณารอสักครู่...");
            // The dialog cannot be dismissed by the user, so the screen waits until onPostExecute
            // closes it.
            pd.setCancelable(false);
            pd.setIndeterminate(true);
            pd.show();
            client = new OkHttpClient.Builder()
                    .connectTimeout(100, TimeUnit.SECONDS)
                    .writeTimeout(100, TimeUnit.SECONDS)
                    .readTimeout(100, TimeUnit.SECONDS)
                    .build();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Firebase REST query over profile, ordered by username and filtered to an exact
                // match; the username is placed between quotes as it stands after the marker is
                // removed.
                String urlMaster = getUrlMaster() + "profile.json?orderBy=\"username\"&equalTo=\"" + username + "\"";
                Request request = new Request.Builder().url(urlMaster).get().build();
                Response response = client.newCall(request).execute();
                String result = response.body().string().toString();
                Log.i("SyncLogin", "success");
                return result;
            } catch (Exception ex) {
                Log.i("SyncLogin", "error " + ex.toString());
                // Any failure returns an empty string, which is not valid JSON, so onPostExecute
                // ends in the network-error alert.
                return "";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            pd.dismiss();
            // An empty JSON object means no profile has that username.
            if (s.equals("{}")) {
                alertBase("ชื่อของคุณไม่ถูกต้อง กรุณาตรวจสอบอีกครั้ง");
                Log.i("TestLogin", "Failed");
            } else {
                Log.i("TestLogin", "true");
                try {
                    JSONObject jObj = new JSONObject(s);
                    // The response maps profile keys to profile objects; the last key is used,
                    // which for a single match is that profile.
                    String key = recurseKeys(jObj);
                    JSONObject jObjSub = new JSONObject(jObj.getString(key));
                    // These locals shadow the activity's fields, so Login.this.password below is
                    // the typed password and password is the stored one.
                    String username = jObjSub.getString("username");
                    String password = jObjSub.getString("password");
                    String mRole = jObjSub.getString("mrole");
                    Intent intent = new Intent(getApplication(), Downloading.class);
                    intent.putExtra("CaneYearIdUpdate", "");
                    intent.putExtra("UserName", username);
                    intent.putExtra("Password", password);
                    intent.putExtra("Key", key);
                    if (Login.this.password.equals(password)) {
                        // Roles 301 and 302 are refused even with a correct password; any other
                        // role goes on to Downloading and this screen finishes.
                        if (mRole.equals("301") || mRole.equals("302")) {
                            alertBase("คุณไม่ได้รับอนุญาตให้ใช้งานระบบ");
                        } else {
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        alertBase("รหัสของคุณไม่ถูกต้อง กรุณาตรวจสอบอีกครั้ง");
                    }
                } catch (Exception ex) {
                    Log.i("TestLogin", "error " + ex.toString());
                    alertNetWorkError();
                }
            }
        }

        // Returns the last key of the object
        String recurseKeys(JSONObject jObj) {
            // Walks every key and keeps the last one the iterator yields; an empty object gives an
            // empty string, which the following getString then rejects.
            Iterator iterator = jObj.keys();
            String key = "";
            while (iterator.hasNext()) {
                key = (String) iterator.next();
            }
            return key;
        }
    }
}
