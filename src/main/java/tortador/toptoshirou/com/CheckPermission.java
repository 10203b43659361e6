/*
 * Entry screen that asks for storage, camera and fine-location permissions and then decides where
 * the app goes next. Once the permissions are granted, or straight away below API level 23,
 * timerCount opens the access log, starts a one-second timer and asks Firebase for the AppVersion
 * node. Whichever ends first moves on. The version reply cancels the timer and then either shows
 * the update dialog or calls next, while the timer calls next on its third tick. In next, the
 * isIntent flag lets only the first call start MainActivity or Login, chosen by whether the access
 * log reports a login.
 */
package tortador.toptoshirou.com;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import tortador.toptoshirou.com.database.FunctionMaster.FunctionAccessLog;
import tortador.toptoshirou.com.modelFB.MAppVersion;
import tortador.toptoshirou.com.modelFB.MPlant;
import tortador.toptoshirou.com.sent.SentData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CheckPermission extends BaseActivity {

    /**
     * Opened in timerCount and read by next, so timerCount must run before the timer or a Firebase
     * callback can call next.
     */
    FunctionAccessLog functionAccessLog;

    /**
     * Counts timer ticks on the UI thread; next fires on the tick that reads 2.
     */
    int count = 0;

    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_permission);
        checkPermission();
    }

    private void checkPermission() {


        // Runtime permissions exist from API 23; older versions go straight to timerCount.
        if (Build.VERSION.SDK_INT >= 23) {
            Dexter.initialize(this);
            MultiplePermissionsListener dialogMultiplePermissionsListener =
                    new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {

                            // If any of the four permissions is denied, the screen closes without
                            // going on.
                            if (report.areAllPermissionsGranted()) {
                                timerCount();
                            }else{
                                finish();
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // Lets the system permission dialog go ahead without showing a custom
                            // rationale first.
                            token.continuePermissionRequest();
                        }
                    };
            Dexter.checkPermissions(dialogMultiplePermissionsListener, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.ACCESS_FINE_LOCATION
            );

        } else {
            timerCount();
        }


    }

    private void timerCount() {
        try {
            // A database failure is only reported through alertBase; the timer and the version
            // check still start.
            functionAccessLog = new FunctionAccessLog(this);
            functionAccessLog.open();
        } catch (Exception e) {
            alertBase("Database :" + e.toString());
        }

        try {
            timer = new Timer();
            // The first tick comes at 0 ms and then one every 1000 ms. Ticks with count 0 and 1 do
            // nothing, and the third tick, about two seconds in, calls next and cancels the timer,
            // so without a Firebase reply the screen moves on after about two seconds.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // Moves to the UI thread so that count, next and the activity start run there,
                    // in step with the Firebase callbacks.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (count == 2) {
                                next();
                                timer.cancel();
                            }
                            count++;
                        }
                    });
                }
            }, 0, 1000);
        } catch (Exception e) {
            alertBase("Timer :"+e.toString());
        }

        try {
            getAppVersion();

        }catch (Exception e){
            alertBase("getAppVersion :"+e.toString());
        }
    }

    DatabaseReference mRootRef;
    int index = 0;
    ArrayList<String> mPlantKeyRefList = new ArrayList<>();
    /**
     * Reads plant areas one key at a time: each single-value callback logs the key with its
     * creation date, or a not-found text, then advances index and requests the next key until
     * index reaches the list size. A cancelled read ends the chain, since onCancelled does
     * nothing.
     */
    private void getPlant() {
        mRootRef = FirebaseDatabase.getInstance().getReference();
        mRootRef.child(getMaster())
                .child("tx")
                .child("1920")
                .child("areas")
                .child(mPlantKeyRefList.get(index))
                .addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                MPlant modelFB = dataSnapshot.getValue(MPlant.class);

                if (modelFB != null) {

                    Calendar cal = null;
                    cal = Calendar.getInstance();
                    // creDt is taken as epoch milliseconds, turned into text and parsed back into
                    // a long.
                    cal.setTimeInMillis(Long.parseLong("" + modelFB.creDt));
                    SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy");
                    Log.i("fdfdfddfdf",(index+1)+":"+mPlantKeyRefList.get(index)+ ","+sdf.format(cal.getTime()));
                }else{
                    Log.i("fdfdfddfdf",(index+1)+":"+mPlantKeyRefList.get(index)+ ","+"ไม่พบ");
                }
                index++;

                if (index == mPlantKeyRefList.size()){
                    Log.i("fdfdfddfdf","finish");
                }else{
                    getPlant();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Set before either activity start in next, so a later call from the timer or a Firebase
     * callback does nothing.
     */
    boolean isIntent = false;

    /**
     * Set when the store listing is opened, so the update dialog is shown again on return.
     */
    boolean isStoreOpened = false;
    /**
     * Kept by showUpdateDialog so that onRestart can show the same dialog after the store listing
     * is left.
     */
    String updateVersionName;
    String updateNewDesc;

    @Override
    protected void onRestart() {
        super.onRestart();
        // Cleared before showing, so the dialog comes back once per store visit.
        if (isStoreOpened) {
            isStoreOpened = false;
            showUpdateDialog(updateVersionName, updateNewDesc);
        }
    }

    private void next() {
        if (isIntent == false) {
            // IsLogin picks the destination; finish removes this screen from the back stack.
            if (functionAccessLog.IsLogin()) {
                isIntent = true;
                Intent i = new Intent(getApplication(), MainActivity.class);
                startActivity(i);
                finish();

            } else {
                isIntent = true;
                Intent i = new Intent(getApplicationContext(), Login.class);
                startActivity(i);
                finish();
            }


        }
    }

    private void getAppVersion() {
        mRootRef = FirebaseDatabase.getInstance().getReference();
        mRootRef.child("AppVersion").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                try {
                    // Cancelling first stops the timer from calling next while the dialog is open.
                    // Any failure here, such as a missing node leaving modelFB null, falls back to
                    // next.
                    timer.cancel();
                    MAppVersion modelFB = dataSnapshot.getValue(MAppVersion.class);

                    showUpdateDialog(modelFB.VersionName, modelFB.NewDesc);
                }catch (Exception e){
                    next();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // A failed read also moves on without the version check.
                next();
            }
        });

    }

    private void showUpdateDialog(String versionName, String newDesc) {

        // Puts each "-" item on its own line, so "-fix a-fix b" becomes a line break, "-fix a", a
        // line break and "-fix b".
        String setdata = newDesc.replace("-", "\n-");


        // Any difference from the installed version name shows the dialog, not only a newer
        // version; an equal name goes straight to next.
        if (!versionName.equals(getCurrentVersion())) {
            updateVersionName = versionName;
            updateNewDesc = newDesc;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("แจ้งเตือน");
            builder.setMessage("เนื่องจากระบบ Farm Luck" + getCurrentVersion() + " มีเวอร์ชั่นที่ใหม่กว่า เพื่อการทำงานที่ดียิ่งขึ้น" +
                    " คุณต้องการอัพเดทระบบเป็น Farm Luck " + versionName + " หรือไม่" +
                    "\n\n\n==สิ่งที่เพิ่มเข้ามา==\n" + setdata);

            builder.setPositiveButton("อัพเดท", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    isStoreOpened = true;
                    // Opens this package's store page through the market scheme; isStoreOpened
                    // makes onRestart show the dialog again when the user comes back.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    dialog.dismiss();
                }
            });
            // The second button leaves for SentData and closes this screen without going through
            // next.
            builder.setNegativeButton("ยังไม่ได้ส่งข้อมูล", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent intent = new Intent(getApplication(), SentData.class);
                    startActivity(intent);
                    finish();
                }
            });
            // Not cancelable, so the user must choose one of the two buttons.
            builder.setCancelable(false);
            builder.show();
        } else {
            next();
        }
    }



    /**
     * Reads this package's versionName from the package manager; a lookup exception is only
     * printed.
     */
    private String getCurrentVersion() {
        PackageManager pm = this.getPackageManager();
        PackageInfo pInfo = null;

        try {
            pInfo = pm.getPackageInfo(this.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        String versionName = pInfo.versionName;

        return versionName;
    }


}
