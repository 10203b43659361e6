/*
 * Base activity that screens extend to share local database helpers, a progress dialog, input
 * watchers on EditText fields, setting reads, map geometry and the conversion of Firebase records
 * into local rows. The database fields are null until databaseOpen runs, so that call has to come
 * before any helper is used. The SharedPreferences field sp is overwritten by both getMaster and
 * initViewMap, and getUrlMaster rebuilds the server path from the preferences on every call. A map
 * tap test runs pointInPolygon, which calls rayCrossesSegment once per edge, while checkDistance
 * takes the smallest result of distanceFromPolyline. The addModelP methods all go through
 * copyPeriod, which finds setters by reflection through findSetter and copySetter.
 */
package tortador.toptoshirou.com;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.firebase.database.DataSnapshot;

import id.zelory.compressor.Compressor;

import tortador.toptoshirou.com.database.FunctionEvent.FunctionImagePlant;
import tortador.toptoshirou.com.database.FunctionEvent.FunctionLandMeasure;
import tortador.toptoshirou.com.database.FunctionEvent.FunctionPeriod1;
import tortador.toptoshirou.com.database.FunctionEvent.FunctionPeriod2;
import tortador.toptoshirou.com.database.FunctionEvent.FunctionPeriod3;
import tortador.toptoshirou.com.database.FunctionEvent.FunctionPeriod4;
import tortador.toptoshirou.com.database.FunctionEvent.FunctionPeriod5;
import tortador.toptoshirou.com.database.FunctionEvent.FunctionPeriod6;
import tortador.toptoshirou.com.database.FunctionEvent.FunctionPeriod7;
import tortador.toptoshirou.com.database.FunctionEvent.FunctionPeriodFarmer1;
import tortador.toptoshirou.com.database.FunctionEvent.FunctionPeriodFarmer2;
import tortador.toptoshirou.com.database.FunctionEvent.FunctionPeriodFarmer3;
import tortador.toptoshirou.com.database.FunctionEvent.FunctionProjectPlant;
import tortador.toptoshirou.com.database.FunctionLog.FunctionEventLog;
import tortador.toptoshirou.com.database.FunctionMaster.FunctionAccessLog;
import tortador.toptoshirou.com.database.FunctionMaster.FunctionCaneYear;
import tortador.toptoshirou.com.database.FunctionMaster.FunctionMasterNormal;
import tortador.toptoshirou.com.database.FunctionMaster.FunctionPlant;
import tortador.toptoshirou.com.database.FunctionMaster.FunctionProfile;
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod1;
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod2;
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod3;
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod4;
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod5;
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod6;
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod7;
import tortador.toptoshirou.com.database.ModelMaster.ModelAccessLog;
import tortador.toptoshirou.com.database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.modelFB.MPeriod1;
import tortador.toptoshirou.com.modelFB.MPeriod2;
import tortador.toptoshirou.com.modelFB.MPeriod3;
import tortador.toptoshirou.com.modelFB.MPeriod4;
import tortador.toptoshirou.com.modelFB.MPlant;
import tortador.toptoshirou.com.modelOther.ModelLocationZone;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * The activities' twin of BaseFragment: the same members, with the activity itself where
 * BaseFragment uses getActivity(), plus the map, compass, settings and Firebase-mapping helpers
 * the screens share.
 */
public class BaseActivity extends AppCompatActivity {

    public final int FIND_PLANT = 103;

    /**
     * Static, so one value is shared by every screen.
     */
    public static byte[] DATA_IMAGE;

    /**
     * The card a wizard screen shows.
     */
    public int Step = 0;

    /**
     * Map drawing defaults are instance fields, so a subclass may change them for its own screen
     * without affecting other activities.
     */
    public float ZoomLevel = 15.5f;
    public float StrokeWidthNormal = 2.0f;
    public float StrokeWidthSearch = 10.0f;
    public int Alpha = 140;
    public int AccuracyBase = 10;

    //------------------------------  DATABASE  -----------------------------------
    public FunctionEventLog functionEventLog;
    public FunctionAccessLog functionAccessLog;
    public FunctionPlant functionPlant;
    public FunctionLandMeasure functionLandMeasure;
    public FunctionProjectPlant functionProjectPlant;
    public FunctionImagePlant functionImagePlant;
    public FunctionCaneYear functionCaneYear;

    public FunctionMasterNormal functionMasterNormal;
    public FunctionProfile functionProfile;
    public FunctionPeriod1 functionPeriod1;
    public FunctionPeriod2 functionPeriod2;
    public FunctionPeriod3 functionPeriod3;
    public FunctionPeriod4 functionPeriod4;
    public FunctionPeriod5 functionPeriod5;
    public FunctionPeriod6 functionPeriod6;
    public FunctionPeriod7 functionPeriod7;

    public FunctionPeriodFarmer1 functionPeriodFarmer1;
    public FunctionPeriodFarmer2 functionPeriodFarmer2;
    public FunctionPeriodFarmer3 functionPeriodFarmer3;

    /**
     * Eight period keys sit beside seven FunctionPeriod helpers; this class links none of the keys
     * to a helper.
     */
    public String P1 = "p1";
    public String P2 = "p2";
    public String P3 = "p3";
    public String P4 = "p4";
    public String P5 = "p5";
    public String P6 = "p6";
    public String P7 = "p7";
    public String P8 = "p8";

    public String PFarmer1 = "pFarmer1";
    public String PFarmer2 = "pFarmer2";
    public String PFarmer3 = "pFarmer3";
    //------------------------------  DATABASE  -----------------------------------

    /**
     * Constance Firebase. The system property farm.url points every backend at another server.
     */
    public String URL = System.getProperty("farm.url", "https://farm-records.example/");

    /**
     * Contract check API, called with ?env=..&method=promised6263json&fmcode=..
     */
    public String URL_FACTORS = System.getProperty("farm.url", "https://server.example/") + "api/factors.php";

    /**
     * With the test flag set this gives URL + "test/".
     */
    public String getUrlMaster() {
        return URL + getMaster() + "/";
    }

    /**
     * Picks the data branch from the "isTest" flag in the "Setting" preferences; reading it also
     * stores the preferences in sp.
     */
    public String getMaster() {
        // A missing key reads as false, so a fresh install uses the inst1 branch; the assignment
        // replaces whatever sp held before for every other method that reads it.
        sp = getSharedPreferences("Setting", Context.MODE_PRIVATE);

        if (sp.getBoolean("isTest", false)) {
            return "test";
        } else {
            return "inst1";
        }
    }

    public LatLng LAT_LNG_COMPANY = new LatLng(15.229093, 103.072814);

    /**
     * All helpers are built first and then opened. Every database field stays null until this
     * runs.
     */
    public void databaseOpen() {
        functionEventLog = new FunctionEventLog(this);
        functionAccessLog = new FunctionAccessLog(this);
        functionPlant = new FunctionPlant(this);
        functionLandMeasure = new FunctionLandMeasure(this);
        functionProjectPlant = new FunctionProjectPlant(this);
        functionImagePlant = new FunctionImagePlant(this);
        functionCaneYear = new FunctionCaneYear(this);

        functionMasterNormal = new FunctionMasterNormal(this);
        functionProfile = new FunctionProfile(this);
        functionPeriod1 = new FunctionPeriod1(this);
        functionPeriod2 = new FunctionPeriod2(this);
        functionPeriod3 = new FunctionPeriod3(this);
        functionPeriod4 = new FunctionPeriod4(this);
        functionPeriod5 = new FunctionPeriod5(this);
        functionPeriod6 = new FunctionPeriod6(this);
        functionPeriod7 = new FunctionPeriod7(this);

        functionPeriodFarmer1 = new FunctionPeriodFarmer1(this);
        functionPeriodFarmer2 = new FunctionPeriodFarmer2(this);
        functionPeriodFarmer3 = new FunctionPeriodFarmer3(this);

        // Helpers are opened in the order they were built; if one open throws, each helper after
        // it is left built but unopened, and its field is no longer null.
        functionEventLog.open();
        functionAccessLog.open();
        functionPlant.open();
        functionLandMeasure.open();
        functionProjectPlant.open();
        functionImagePlant.open();
        functionCaneYear.open();

        functionMasterNormal.open();
        functionProfile.open();
        functionPeriod1.open();
        functionPeriod2.open();
        functionPeriod3.open();
        functionPeriod4.open();
        functionPeriod5.open();
        functionPeriod6.open();
        functionPeriod7.open();

        functionPeriodFarmer1.open();
        functionPeriodFarmer2.open();
        functionPeriodFarmer3.open();
    }

    /**
     * Dialog
     */

    private android.app.ProgressDialog mProgressDialog;

    /**
     * The dialog is created once and then reused. The user cannot cancel it, so every show needs a
     * matching hideProgressDialog; onStop also hides it.
     */
    public void showProgressDialog() {
        // The null check makes creation lazy and one-time, so the message is fixed by the first
        // call. Showing an already visible dialog keeps it up, and one hide then dismisses it
        // however many shows came before.
        if (mProgressDialog == null) {
            mProgressDialog = new android.app.ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.loading));
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        // Both guards make hide do nothing when the dialog was never created or is already gone,
        // so onStop can call it unconditionally.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Text that does not parse as a double is cleared. pH must lie in 0 to 14, WastedSpacePercent
     * must be at most 99 and GerminationPercent at most 100; out of range shows an alert and clears
     * the field.
     */
    public void validateDecimalNumber(final EditText edt,
                                      final String inputType) {
        // Every call adds another watcher, so calling this twice on one field runs both sets of
        // checks on each change.
        edt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                // Parsing is only a format test: "12.5" passes, while "abc", or a lone "-" or "."
                // as the first keystroke, throws and is cleared at once.
                try {
                    if (!s.toString().isEmpty()) {
                        Double.parseDouble(s.toString());
                    }
                } catch (Exception ex) {
                    // setText runs this listener again with empty text, which passes every check;
                    // s is emptied too, so the range checks below, still running in this outer
                    // call, skip the bad text.
                    edt.setText("");
                    s = "";
                }

                // The inputType match is exact and case-sensitive; any other value gets only the
                // format test. Examples: pH "14" stays and "14.5" is cleared, WastedSpacePercent
                // "99" stays and "99.5" is cleared, GerminationPercent "100" stays and "101" is
                // cleared.
                if (inputType.equals("pH")) {
                    if (!s.toString().isEmpty() &&
                            (Double.parseDouble(s.toString()) > 14 ||
                                    Double.parseDouble(s.toString()) < 0)) {
                        alertBase("กรอกข้อมูลไม่ถูกต้อง pH ห้ามเกิน 14");
                        edt.setText("");
                    }
                } else if (inputType.equals("WastedSpacePercent")) {
                    if (!s.toString().isEmpty() &&
                            (Double.parseDouble(s.toString()) > 99)) {
                        alertBase("กรอกข้อมูลห้ามเกิน 99%");
                        edt.setText("");
                    }
                } else if (inputType.equals("GerminationPercent")) {
                    if (!s.toString().isEmpty() &&
                            (Double.parseDouble(s.toString()) > 100)) {
                        alertBase("กรอกข้อมูลห้ามเกิน 100%");
                        edt.setText("");
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Grouped, with no decimals for whole numbers and two otherwise: 1500.0 gives "1,500",
     * 1500.256 gives "1,500.26".
     */
    public String setFormat(double num) {
        // A remainder of zero marks a whole number. String.format without a locale uses the
        // device's default locale, so the group and decimal separators follow the device settings.
        if (num % 1 == 0) {
            return String.format("%,.0f", num);
        } else {
            return String.format("%,.2f", num);
        }
    }

    /**
     * One flag for the whole activity, shared by every field passed to setFormatNumber, so its
     * two-step cycle assumes one field changes at a time.
     */
    boolean changeText = true;

    /**
     * Adds thousands separators as the user types; setText re-enters the listener, so the flag
     * alternates between formatting and moving the cursor.
     */
    public void setFormatNumber(final EditText edt) {
        // Trace for the text becoming "1234" with the flag true: the flag goes false and
        // setText("1,234") re-enters this method, which now moves the cursor to the end and sets
        // the flag back to true. Decimals are rounded away: "12.6" becomes "13".
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String obj = s.toString();
                // Empty text, for example after the user deletes everything, skips both branches
                // and leaves the flag as it was.
                if (!obj.isEmpty()) {
                    if (changeText) {
                        changeText = false;
                        double num = Double.parseDouble(s.toString().replace(",", ""));
                        String formatnumber = String.format("%,.0f", num);
                        edt.setText(formatnumber);
                    } else {
                        edt.setSelection(edt.getText().length());
                        changeText = true;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onStop() {
        // Hiding here keeps the non-cancelable dialog from outliving the screen when the activity
        // leaves the foreground.
        super.onStop();
        hideProgressDialog();
    }

    /*---------------------------------------------------------Settings-----------------------------------------------------------------------*/

    public SharedPreferences sp;
    public SharedPreferences.Editor editor;
    public boolean isViewAll, isViewTilePlant;

    /**
     * Loads the map view switches stored by Setting.
     */
    public void initViewMap() {
        // Both switches default to false when Setting has never stored them; this also replaces
        // sp, as getMaster does.
        sp = getSharedPreferences("Setting", Context.MODE_PRIVATE);
        isViewAll = sp.getBoolean("isViewAll", false);
        isViewTilePlant = sp.getBoolean("isViewTilePlant", false);
    }

    /**
     * startPlant holds epoch milliseconds as text. Returns whole days elapsed, truncated. Null,
     * empty or future values give 0.
     */
    public long getAgePlant(String startPlant) {
        if (startPlant == null || startPlant.isEmpty()) {
            return 0;
        }

        // Example: a start 10 days and 5 hours before now gives 10, since long division drops the
        // remainder. Text that is not a whole number makes Long.parseLong throw
        // NumberFormatException. 1000*60*60*24 is 86,400,000, computed in int without overflow
        // before it is stored as a long.
        Calendar c = Calendar.getInstance();
        long timeStamNow = c.getTimeInMillis();
        long timeStampLong = Long.parseLong(startPlant);
        long milis = 1000 * 60 * 60 * 24;
        long DAYS = (timeStamNow - timeStampLong) / milis;

        if (DAYS < 0) {
            return 0;
        }

        return DAYS;
    }

    /**
     * Ratoon cane: ST1, ST2, ST3, ST> and ST4 onwards. ER, SR, CL and OT are new plantings.
     */
    public boolean isCaneTypeTor(String caneTypeId) {
        // Null gives false, and the test is case-sensitive, so "st1" does not count as ratoon.
        return caneTypeId != null && caneTypeId.startsWith("ST");
    }

    public void hideKeyboard(View view) {
        // Only the view's window token is used, so any view in the current window works; with no
        // flags set the keyboard is hidden unconditionally.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void setClipboard(Context context, String text) {
        // The context argument, not this activity, supplies the clipboard and the toast, so
        // another context such as a fragment's works too; the clip label is "PlantCode" and the
        // toast repeats the copied text.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("PlantCode", text));
        Toast.makeText(context, "คัดลอก " + text, Toast.LENGTH_SHORT).show();
    }

    /*---------------------------------------------------------Map-----------------------------------------------------------------------*/

    /**
     * Asks the user to switch the GPS on when it is off.
     */
    public void turnLocationTrackingOn(final Activity activity, LocationManager locationManager) {
        // When GPS is already on nothing is shown. The button only opens the system location
        // settings and no result comes back here, so the caller has to check the provider again
        // after the user returns.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            alert.setTitle("แจ้งเตือน");
            alert.setMessage("กรุณาเปิด GPS");
            alert.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int b) {
                    activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
            });
            alert.show();
        }
    }

    /**
     * compass starts at 0, so markers drawn before any update are not rotated; sensorEventListener
     * is only declared here, and initSensor does not register it.
     */
    public SensorManager mSensorManager;
    public Sensor mCompass;
    public SensorEventListener sensorEventListener;
    public float compass = 0;
    Marker markerCompass;

    public void initSensor() {
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null when the device has no sensor of this type, so mCompass
        // may be null afterwards.
        mCompass = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    /**
     * Draws the heading marker at latLng, turned by compass; the previous one is removed.
     */
    public void markerCompass(GoogleMap map, LatLng latLng) {
        // Only one heading marker exists per activity; removing the old one first keeps repeated
        // updates from piling markers on the map. flat(true) lays the marker on the map surface so
        // its rotation stays relative to the map.
        if (markerCompass != null) {
            markerCompass.remove();
        }
        markerCompass = map.addMarker(new MarkerOptions().position(latLng).rotation(compass).flat(true));
    }

    public ArrayList<ModelLocationZone> getLocationZone() {
        ArrayList<ModelLocationZone> listData = new ArrayList<>();
        // Each row has seven columns in a fixed order, read by index below: zone id, zone name,
        // manager, office name, latitude, longitude and phone. Some rows share an office and so
        // repeat its coordinates.
        String[][] zones = {
                {"1.1", "3 กม.", "Manager A (รก)", "Zone office A", "15.227030", "103.075386", "0800000001"},
                {"1.2", "สาวเอ้", "Manager A (รก)", "Zone office A", "15.227030", "103.075386", "0800000001"},
                {"2", "หนองเครือ", "Manager B", "Zone office B", "15.111082", "103.047574", "0800000002"},
                {"3.1", "โนนเขวา", "Manager C1,Manager C2", "Zone office C", "15.253478", "103.184946", "0800000003"},
                {"3.2", "หนองจาน", "Manager D (รก)", "Zone office D", "15.258048", "103.273243", "0800000004"},
                {"4", "ละกอ", "Manager E (รก)", "Zone office E", "15.182659", "103.193347", "0800000005"},
                {"5", "ลำทะเมนชัย", "Manager F", "Zone office F", "15.337782", "102.911308", "0800000006"},
                {"6.1", "นาสีนวล", "Manager G", "Zone office G", "15.136907", "102.939878", "0800000007"},
                {"6.2", "ลุงม่วง", "Manager H", "Zone office H", "15.074679", "102.904789", "0800000008"},
                {"7.1", "หนองไผ่", "Manager D (รก)", "Zone office D", "15.258048", "103.273243", "0800000009"},
                {"7.2", "สวายตางอน", "Manager I", "Zone office I", "15.115039", "103.315187", "0800000010"},
                {"8.1", "เสม็ด", "Manager J (รก)", "Zone office J", "15.143525", "103.406352", "0800000011"},
                {"8.2", "ทุ่งวัง", "Manager K", "Zone office K", "15.250734", "103.396842", "0800000012"},
                {"9", "ชายแดน", "Manager L", "Zone office L", "14.811480", "102.931672", "0800000013"},
                {"10.1", "บ้านด่าน1", "Manager M", "Zone office M", "15.150948", "103.197211", "0800000014"},
                {"10.2", "บ้านด่าน2", "Manager N", "Zone office N", "15.113113", "103.176318", "0800000015"},
                {"24", "จอมพระ", "Manager J (รก)", "Zone office J", "15.143525", "103.406352", "0800000011"}};
        for (String[] z : zones) {
            ModelLocationZone model = new ModelLocationZone();
            model.setZoneId(z[0]);
            model.setZoneName(z[1]);
            model.setManagerName(z[2]);
            model.setLocationName(z[3]);
            // Coordinates are kept as text in the table and parsed here; a malformed entry would
            // throw NumberFormatException and no list would be returned.
            model.setLocationLatLng(new LatLng(Double.parseDouble(z[4]), Double.parseDouble(z[5])));
            model.setPhoneNumber(z[6]);
            listData.add(model);
        }
        return listData;
    }

    /**
     * Renders the marker layout to a bitmap for a map icon.
     */
    public Bitmap createStoreMarkerZone(String number) {
        // Inflating with a null parent means the root's layout parameters are not applied;
        // drawMarker measures the view itself instead.
        View markerLayout = getLayoutInflater().inflate(R.layout.store_marker_zone_layout, null);

        ImageView markerImage = markerLayout.findViewById(R.id.markerIV);
        TextView txtTitle = markerLayout.findViewById(R.id.numberTV);
        txtTitle.setText(number);

        markerImage.setBackgroundResource(R.drawable.bg_circle_white);
        return drawMarker(markerLayout);
    }

    public Bitmap createStoreMarkerPlace() {
        return drawMarker(getLayoutInflater().inflate(R.layout.store_marker_home, null));
    }

    private Bitmap drawMarker(View markerLayout) {
        // UNSPECIFIED lets the view take its natural wrap size. Measure and layout must both run
        // before draw: without them the measured size is 0 and Bitmap.createBitmap throws on a
        // zero width or height.
        markerLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        markerLayout.layout(0, 0, markerLayout.getMeasuredWidth(), markerLayout.getMeasuredHeight());

        // ARGB_8888 keeps the area around the marker shape transparent, so only the drawn parts
        // cover the map.
        final Bitmap bitmap = Bitmap.createBitmap(markerLayout.getMeasuredWidth(), markerLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        markerLayout.draw(canvas);
        return bitmap;
    }

    /**
     * Even-odd ray cast; the last point is a copy of the first and is dropped.
     */
    public boolean pointInPolygon(LatLng tap, Polygon poly) {
        // Example: a square stored as five points with the fifth equal to the first leaves four
        // vertices, and the modulo pairs vertex 3 with vertex 0 to close the ring. A tap inside
        // crosses one edge (odd, inside); a tap west of the square crosses two (even, outside).
        // The ring has to repeat its first point, since one point is always dropped.
        int intersectCount = 0;
        List<LatLng> vertex = poly.getPoints();
        vertex.remove(vertex.size() - 1);

        for (int j = 0; j < vertex.size(); j++) {
            if (rayCrossesSegment(tap, vertex.get(j), vertex.get((j + 1) % vertex.size()))) {
                intersectCount++;
            }
        }
        return ((intersectCount % 2) == 1); // odd = inside, even = outside;
    }

    /**
     * Casts a ray from the tap toward larger longitude and reports whether it crosses segment A-B,
     * using longitude as x and latitude as y.
     */
    public boolean rayCrossesSegment(LatLng tap, LatLng vertA, LatLng vertB) {
        double pX = tap.longitude;
        double pY = tap.latitude;
        double aX = vertA.longitude;
        double aY = vertA.latitude;
        double bX = vertB.longitude;
        double bY = vertB.latitude;
        // Swapping so A is the lower end lets the span and slope tests below assume aY <= bY.
        if (aY > bY) {
            aX = vertB.longitude;
            aY = vertB.latitude;
            bX = vertA.longitude;
            bY = vertA.latitude;
        }
        // When any of the three longitudes is negative, all three are shifted by 360 together, so
        // their differences are unchanged.
        if (pX < 0 || aX < 0 || bX < 0) {
            pX += 360;
            aX += 360;
            bX += 360;
        }
        // A tap level with an endpoint is nudged up by a tiny amount, so the tests below never
        // meet a point lying exactly at an endpoint's latitude.
        if (pY == aY || pY == bY) {
            pY += 0.00000001;
        }
        // Outside the segment's latitude span, or east of both ends, the ray cannot meet the
        // segment; west of both ends and inside the span, it must.
        if ((pY > bY || pY < aY) || (pX > Math.max(aX, bX))) {
            return false;
        }
        if (pX < Math.min(aX, bX)) {
            return true;
        }
        // The tap now lies within the segment's box: red is the edge's slope from A, blue the
        // slope from A to the tap, and blue >= red puts the tap west of the edge. Example with
        // (lng, lat): A(0,0), B(2,2) and tap (0.5,1) give red 1 and blue 2, a crossing; tap
        // (1.5,1) gives blue 0.67, none. Vertical lines get an infinite slope.
        double red = (aX != bX) ? ((bY - aY) / (bX - aX)) : Double.POSITIVE_INFINITY;
        double blue = (aX != pX) ? ((pY - aY) / (pX - aX)) : Double.POSITIVE_INFINITY;
        return (blue >= red);
    }

    /**
     * Center of the points' bounding box, not the area centroid.
     */
    public static LatLng getPolygonCenterPoint(ArrayList<LatLng> polygonPointsList) {
        // LatLngBounds.Builder.build throws IllegalStateException when no point was included, so
        // an empty list fails here.
        LatLngBounds.Builder boundBuilder = new LatLngBounds.Builder();
        for (int i = 0; i < polygonPointsList.size(); i++) {
            boundBuilder.include(polygonPointsList.get(i));
        }
        return boundBuilder.build().getCenter();
    }

    /**
     * Shortest distance in meters from latLng to any edge, pairing each point with the next one.
     */
    public double checkDistance(Polygon polygonOptions, LatLng latLng) {
        ArrayList<Double> list = new ArrayList<>();
        // The loop stops before the last point and has no wrap-around, so the closing edge is
        // measured only if the ring repeats its first point; five points give four segments. With
        // fewer than two points the list stays empty and list.get(0) throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < polygonOptions.getPoints().size() - 1; i++) {
            double d = distanceFromPolyline(latLng.latitude,
                    latLng.longitude,
                    polygonOptions.getPoints().get(i).latitude,
                    polygonOptions.getPoints().get(i).longitude,
                    polygonOptions.getPoints().get(i + 1).latitude,
                    polygonOptions.getPoints().get(i + 1).longitude);
            list.add(d);
        }

        // Sorting ascending puts the shortest distance first.
        Collections.sort(list);
        return list.get(0);
    }

    /**
     * Distance in meters from point (x, y) to the segment (x1, y1)-(x2, y2), treating degrees as
     * flat plane coordinates.
     */
    private double distanceFromPolyline(double x, double y, double x1, double y1, double x2, double y2) {
        // Projects the point onto the segment's line: param is where the foot of the perpendicular
        // falls, 0 at the first end and 1 at the second, and the clamp below keeps the nearest
        // point on the segment. Example: segment (0,0)-(2,0) and point (1,1) give dot 2, len_sq 4,
        // param 0.5, foot (1,0) and a planar distance of 1 before scaling.
        double A = x - x1;
        double B = y - y1;
        double C = x2 - x1;
        double D = y2 - y1;

        double dot = A * C + B * D;
        double len_sq = C * C + D * D;
        double param;
        if (len_sq != 0) {
            param = dot / len_sq;
        } else {
            // A zero-length segment gets param -1, so the distance is taken to its single point.
            param = -1;
        }

        double xx, yy;
        if (param < 0) {
            xx = x1;
            yy = y1;
        } else if (param > 1) {
            xx = x2;
            yy = y2;
        } else {
            xx = x1 + param * C;
            yy = y1 + param * D;
        }

        double dx = x - xx;
        double dy = y - yy;
        // The planar distance in degrees is multiplied by one fixed factor, the same for both
        // axes.
        return (Math.sqrt((dx * dx) + (dy * dy)) * 110684.1893);
    }

    /*---------------------------------------------------------Network and files-----------------------------------------------------------------------*/

    public boolean isNetworkAvailable() {
        // No active network gives false, and so does an active network that is not connected.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    public void alertNetWorkError() {
        alertBase("โหลดข้อมูลล้มเหลว กรุณาตรวจสอบสัญญาณอินเทอร์เน็ต");
    }

    /**
     * Scales the image to fit within 500 by 500 pixels at quality 100. Returns null if compression
     * fails.
     */
    public Bitmap reSize(File file) {
        Bitmap original = null;
        // Any failure inside the compressor is swallowed and leaves original null, so callers must
        // check the result.
        try {
            original = new Compressor(this)
                    .setMaxWidth(500)
                    .setMaxHeight(500)
                    .setQuality(100)
                    .compressToBitmap(file);
        } catch (Exception ex) {

        }
        return original;
    }

    /**
     * Returns file unchanged when one is given; null gets "original.jpg" in a folder named after
     * the package on external storage.
     */
    public File createTempFile(File file) {
        // The directory is created on every call, even when a file is passed in and returned
        // unchanged. With null, each call returns the same path, so a new photo written there
        // replaces the previous one.
        File photoDirectory = new File(Environment.getExternalStorageDirectory().getPath() + "/" +
                getPackageName());

        if (!photoDirectory.exists() || !photoDirectory.isDirectory()) {
            photoDirectory.mkdirs();
        }

        return file == null ? new File(photoDirectory, "original.jpg") : file;
    }

    public void alertBase(String text) {
        // Built on this activity, so it has to run on the UI thread while the activity is alive;
        // the OK listener does nothing, so the button only closes the dialog.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("แจ้งเตือน");
        alert.setMessage(text);
        alert.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int b) {

            }
        });
        alert.show();
    }

    /*---------------------------------------------------------Firebase to local rows-----------------------------------------------------------------------*/

    /**
     * One approved plot from the server as a local Plant row: the logged-in user is the one
     * responsible, the zone name comes from the zone list.
     */
    public ModelPlant addModelPlant(ModelAccessLog modelAccessLog, DataSnapshot dataSnapshot, MPlant model, ArrayList<ModelMasterNormal> zones) {
        // DetailPlant, bnm_profile, spv_profile, coordinates and coordinatesCenter are read
        // without checks, so each must be present in the record. The responsible id card and phone
        // come from the login in modelAccessLog, while the responsible name comes from
        // spv_profile.
        ModelPlant plant = new ModelPlant();
        plant.setKeyRef(dataSnapshot.getKey());
        plant.setPlantType(model.PlantType);
        plant.setPlantCode(model.landno);
        // Prefixing "" turns AreaPre into text whatever its type.
        plant.setAreaPre("" + model.DetailPlant.AreaPre);
        plant.setCaneYearId(model.DetailPlant.CaneYearId);
        plant.setCaneYearName(model.DetailPlant.CaneYearName);
        plant.setCaneTypeId(model.DetailPlant.CaneTypeId);
        plant.setCaneTypeName(model.DetailPlant.CaneTypeName);
        plant.setFarmerId(model.bnm_profile.code);
        plant.setFarmerName(model.bnm_profile.name + " " + model.bnm_profile.surname);
        plant.setResponsibleIdcard(modelAccessLog.getIdCard());
        plant.setResponsibleName(model.spv_profile.name + " " + model.spv_profile.surname);
        plant.setResponsiblePhone(modelAccessLog.getPhoneNumber());
        plant.setZoneId(model.DetailPlant.ZoneId);
        // The name starts empty and stays empty when no zone id matches; the loop does not stop at
        // a match, so with duplicate ids the last one wins. A zone with a null master id would
        // throw here.
        plant.setZoneName("");
        for (ModelMasterNormal zone : zones) {
            if (zone.getMasterId().equals(plant.getZoneId())) {
                plant.setZoneName(zone.getMasterName());
            }
        }
        plant.setSoilType(model.DetailPlant.SoilType);
        plant.setpHSoil(model.DetailPlant.pHSoil);
        plant.setTargetProductByPlant(model.DetailPlant.TargetProductByPlant);
        plant.setTargetProductByFarmer(model.DetailPlant.TargetProductByFarmer);
        plant.setWaterSupplyId(model.DetailPlant.WaterSupply);
        // Flood fields are set empty rather than read from the record.
        plant.setFlood("");
        plant.setCaneFloodPercent("");

        plant.setBnm(model.bnm);
        plant.setCodeFarmer(model.bnm_profile.code);
        plant.setNameFarmer(model.bnm_profile.name);
        plant.setSurnameFarmer(model.bnm_profile.surname);

        plant.setSpv(model.spv);
        plant.setCodeUser(model.spv_profile.code);
        plant.setNameUser(model.spv_profile.name);
        plant.setSurnameUser(model.spv_profile.surname);
        plant.setActiveRole("1");

        // Points are flattened into two parallel comma-separated strings, entry i in each
        // belonging to point i: points (15.1, 103.0) and (15.2, 103.1) give "15.1,15.2" and
        // "103.0,103.1". An empty coordinates list gives two empty strings.
        StringBuilder latStr = new StringBuilder();
        StringBuilder lngStr = new StringBuilder();
        for (int i = 0; i < model.coordinates.size(); i++) {
            if (i > 0) {
                latStr.append(",");
                lngStr.append(",");
            }
            latStr.append(model.coordinates.get(i).lat);
            lngStr.append(model.coordinates.get(i).lng);
        }
        plant.setLatitude(latStr.toString());
        plant.setLongitude(lngStr.toString());
        plant.setLatitudeCenter(model.coordinatesCenter.lat);
        plant.setLongitudeCenter(model.coordinatesCenter.lng);
        return plant;
    }

    /**
     * Each period type is filled by copyPeriod, which matches fields to setters by name rather
     * than by a fixed mapping.
     */
    public ModelPeriod1 addModelP1(MPeriod1 m, String caneYearId, String keyRef, String plantCode) {
        return copyPeriod(m, new ModelPeriod1(), caneYearId, keyRef, plantCode);
    }

    public ModelPeriod2 addModelP2(MPeriod2 m, String caneYearId, String keyRef, String plantCode) {
        return copyPeriod(m, new ModelPeriod2(), caneYearId, keyRef, plantCode);
    }

    public ModelPeriod3 addModelP3(MPeriod3 m, String caneYearId, String keyRef, String plantCode) {
        return copyPeriod(m, new ModelPeriod3(), caneYearId, keyRef, plantCode);
    }

    public ModelPeriod4 addModelP4(MPeriod4 m, String caneYearId, String keyRef, String plantCode) {
        return copyPeriod(m, new ModelPeriod4(), caneYearId, keyRef, plantCode);
    }

    /**
     * Periods 5, 6 and 7 all take an MPeriod4 record, so their local rows are filled from the same
     * server shape and differ only in the target type.
     */
    public ModelPeriod5 addModelP5(MPeriod4 m, String caneYearId, String keyRef, String plantCode) {
        return copyPeriod(m, new ModelPeriod5(), caneYearId, keyRef, plantCode);
    }

    public ModelPeriod6 addModelP6(MPeriod4 m, String caneYearId, String keyRef, String plantCode) {
        return copyPeriod(m, new ModelPeriod6(), caneYearId, keyRef, plantCode);
    }

    public ModelPeriod7 addModelP7(MPeriod4 m, String caneYearId, String keyRef, String plantCode) {
        return copyPeriod(m, new ModelPeriod7(), caneYearId, keyRef, plantCode);
    }

    /**
     * Copies each public field of the server record into the local row's setter of the same name
     * (as text); creBy/creDt/updBy/updDt go to CreateBy/CreateDate/UpdateBy/UpdateDate.
     */
    private <T> T copyPeriod(Object from, T to, String caneYearId, String keyRef, String plantCode) {
        // getFields lists public fields, inherited ones included, and statics are skipped.
        // Example: a field pHSoil holding 6.5 makes findSetter try setpHSoil, then setPHSoil, and
        // the first found is called with "6.5". Each field has its own try, so a failing field is
        // skipped without stopping the rest, and a field with no String setter is ignored.
        for (Field f : from.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            String name = f.getName();
            // Only these four server names are renamed; every other field keeps its own name.
            switch (name) {
                case "creBy": name = "CreateBy"; break;
                case "creDt": name = "CreateDate"; break;
                case "updBy": name = "UpdateBy"; break;
                case "updDt": name = "UpdateDate"; break;
            }
            try {
                Object value = f.get(from);
                Method setter = findSetter(to.getClass(), name);
                if (setter != null) {
                    setter.invoke(to, value == null ? null : value.toString());
                }
            } catch (Exception ignored) {
            }
        }
        // These run after the field loop, so they overwrite any CaneYearId, KeyRef or PlantCode
        // copied from the server record.
        copySetter(to, "CaneYearId", caneYearId);
        copySetter(to, "KeyRef", keyRef);
        copySetter(to, "PlantCode", plantCode);
        return to;
    }

    private void copySetter(Object to, String name, String value) {
        try {
            // A missing setter makes findSetter return null, and the resulting
            // NullPointerException is caught, so the value is dropped without notice.
            findSetter(to.getClass(), name).invoke(to, value);
        } catch (Exception ignored) {
        }
    }

    private Method findSetter(Class<?> type, String name) {
        // Two candidates are tried: the name as given and the name with its first letter
        // upper-cased, which are the same when it already starts upper-case. Only one-argument
        // String setters match, so a setter taking a number is never found.
        for (String setterName : new String[]{"set" + name, "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1)}) {
            try {
                return type.getMethod(setterName, String.class);
            } catch (NoSuchMethodException ignored) {
            }
        }
        // Null means neither candidate exists; copyPeriod then skips the field.
        return null;
    }
}
