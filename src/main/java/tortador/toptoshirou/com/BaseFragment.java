/*
 * Base fragment holding shared tools for screens built on it: opening a set of local database
 * helpers, choosing the remote path from a test-mode setting, a progress dialog, input watchers
 * for number fields, plant age in days, a fixed zone list, map marker bitmaps and polygon
 * geometry, weather labels, reverse geocoding, image resizing and alert dialogs. Most methods call
 * getActivity(), so they need the fragment to be attached. databaseOpen() must run before any
 * helper field is used, since every helper starts out null. The sp and changeText fields are
 * shared by all calls on one instance, and DATA_IMAGE is shared across every instance.
 */
package tortador.toptoshirou.com;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polygon;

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
import tortador.toptoshirou.com.modelOther.ModelLocationZone;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class BaseFragment extends Fragment {

    /**
     * Request codes with distinct values (0 and 101 to 105), so a result can be matched to the
     * request that caused it.
     */
    public final int REQUEST_CAMERA = 0;
    public final int RC_UPLOAD_CAMERA = 101;
    public final int RC_UPLOAD_FILE = 102;
    public final int FIND_PLANT = 103;
    public final int FIND_FARMER_HOME = 104;
    public final int RELOAD_FLOOD = 105;

    /**
     * Static, so one byte array is shared by every instance of this class and its subclasses.
     */
    public static byte[] DATA_IMAGE;

    float length = 900;
    public final int distanceReload = 3000;
    public float ZoomLevel = 15.5f;
    public float StrokeWidthNomal = 2.0f;
    public float StrokeWidthSearch = 10.0f;
    public int Alpha = 140;
    public int RoleDistance =50 ;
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
     * Constance Firebase
     */
    public String URL = "https://farm-records.example/";

    /**
     * Builds the base URL plus "test" or "inst1" plus a trailing slash, so test-mode data goes
     * under a separate path.
     */
    public String getUrlMaster(){
        return URL + getMaster() + "/";
    }

    /**
     * Reads the "isTest" flag from the "Setting" preferences on each call and stores the
     * preferences object in sp as a side effect; a missing flag counts as false.
     */
    public String getMaster(){
        sp = getActivity().getSharedPreferences("Setting", Context.MODE_PRIVATE);

        if (sp.getBoolean("isTest", false)) {
            return "test";
        } else {
            return "inst1";
        }
    }

    public LatLng LAT_LNG_COMPANY = new LatLng(15.229093, 103.072814);

    /**
     * Creates every helper with the host activity and then opens each one. Construction and open()
     * are done in two passes, so every helper exists before any is opened. The fragment must be
     * attached, or getActivity() returns null.
     */
    public void databaseOpen() {
        functionEventLog = new FunctionEventLog(getActivity());
        functionAccessLog = new FunctionAccessLog(getActivity());
        functionPlant = new FunctionPlant(getActivity());
        functionLandMeasure = new FunctionLandMeasure(getActivity());
        functionProjectPlant = new FunctionProjectPlant(getActivity());
        functionImagePlant = new FunctionImagePlant(getActivity());
        functionCaneYear = new FunctionCaneYear(getActivity());


        functionMasterNormal = new FunctionMasterNormal(getActivity());
        functionProfile = new FunctionProfile(getActivity());
        functionPeriod1 = new FunctionPeriod1(getActivity());
        functionPeriod2 = new FunctionPeriod2(getActivity());
        functionPeriod3 = new FunctionPeriod3(getActivity());
        functionPeriod4 = new FunctionPeriod4(getActivity());
        functionPeriod5 = new FunctionPeriod5(getActivity());
        functionPeriod6 = new FunctionPeriod6(getActivity());
        functionPeriod7 = new FunctionPeriod7(getActivity());

        functionPeriodFarmer1 = new FunctionPeriodFarmer1(getActivity());
        functionPeriodFarmer2 = new FunctionPeriodFarmer2(getActivity());
        functionPeriodFarmer3 = new FunctionPeriodFarmer3(getActivity());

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
     * Uses the same "isTest" preference as getMaster(), returning a Thai test-mode label when it
     * is set and an empty string otherwise, so a title can carry the suffix only in test mode.
     */
    public String getTitleTest() {
        sp = getActivity().getSharedPreferences("Setting", Context.MODE_PRIVATE);

        if (sp.getBoolean("isTest", false)) {
            return "โหมดทดสอบ";
        } else {
            return "";
        }
    }

    /**
     * Dialog
     */

    private ProgressDialog mProgressDialog;

    /**
     * The dialog is made once and then reused on later calls. It cannot be cancelled by the user,
     * so every show needs a matching hideProgressDialog().
     */
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage(getString(R.string.loading));
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is already hidden, so calling it more than
     * once is harmless.
     */
    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Dialog
     */

    public void validateDecimalNumber(final EditText edt,
                                      final String inputType) {
        edt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

                // clear the field when the text is not a number
                try {
                    if (!s.toString().isEmpty()) {
                        Double.parseDouble(s.toString());
                    }
                } catch (Exception ex) {
                    // setText("") calls this listener again with empty text, and empty text passes
                    // every check. Setting s to "" keeps the range checks below from parsing the
                    // bad text a second time.
                    edt.setText("");
                    s = "";
                }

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
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Whole values get no decimals and other values get two, both with grouping. For example,
     * 1234.0 gives "1,234" and 1234.567 gives "1,234.57".
     */
    public String setFormat(double num) {
        if (num % 1 == 0) {
            return String.format("%,.0f", num);
        } else {
            return String.format("%,.2f", num);
        }
    }

    /**
     * One flag for the whole fragment, shared by every field passed to setFormatNumber.
     */
    boolean changeText = true;

    /**
     * Reformats the field with grouping separators on every edit. Any existing commas are removed
     * before parsing, and the value is rounded to a whole number, so "1234" becomes "1,234" and
     * "12.6" becomes "13".
     */
    public void setFormatNumber(final EditText edt) {
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String obj = s.toString();

                // setText re-enters this listener; the flag alternates between formatting and moving the cursor
                if (!obj.isEmpty()) {
                    if (changeText) {
                        changeText = false;
                        double num = Double.parseDouble(s.toString().replace(",", ""));
                        String formatnumber = String.format("%,.0f", num);
                        // This call runs the listener again with changeText false, and that second
                        // pass moves the cursor to the end and resets the flag. Without the flag,
                        // each setText would start another format and the listener would loop.
                        edt.setText(formatnumber);
                    } else {
                        edt.setSelection(edt.getText().length());
                        changeText = true;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Hides the progress dialog so it does not stay on screen after the fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        hideProgressDialog();
    }

    /**
     * Set again by getMaster() and getTitleTest() each time they run, and not read anywhere else
     * in this class.
     */
    SharedPreferences sp;

    /**
     * startPlant is a timestamp in epoch milliseconds, stored as a string. The result is the
     * number of whole days since then, found by integer division. For example, a start 36 hours
     * ago gives 1. Null or empty input gives 0, and so does a future start. Text that is not a
     * number makes Long.parseLong throw NumberFormatException.
     */
    public long getAgePlant(String startPlant) {
        if (startPlant == null || startPlant.isEmpty()) {
            return 0;
        }

        Calendar c = Calendar.getInstance();
        long timeStamNow = c.getTimeInMillis();
        long timeStampLong = Long.parseLong(startPlant);
        // 86,400,000 ms in a day. This product fits in an int before it is widened to long.
        long milis = 1000 * 60 * 60 * 24;
        long DAYS = (timeStamNow - timeStampLong) / milis;

        if (DAYS < 0) {
            return 0;
        }

        return DAYS;
    }

    /**
     * Returns a new list each call with 17 fixed entries, in the order they are added. Some
     * entries share an office location and phone. For example, "3.2" and "7.1" have the same
     * coordinates, and "8.1" and "24" have the same coordinates and phone.
     */
    public ArrayList<ModelLocationZone> getLocationZone(){
        ArrayList<ModelLocationZone> listData = new ArrayList<>() ;

        ModelLocationZone model1 = new ModelLocationZone() ;
        model1.setZoneId("1.1");
        model1.setZoneName("3 กม.");
        model1.setManagerName("Manager A (รก)");
        model1.setLocationName("Zone office A");
        model1.setLocationLatLng(new LatLng(15.227030,103.075386));
        model1.setPhoneNumber("0800000001") ;
        listData.add(model1) ;

        model1 = new ModelLocationZone() ;
        model1.setZoneId("1.2");
        model1.setZoneName("สาวเอ้");
        model1.setManagerName("Manager A (รก)");
        model1.setLocationName("Zone office A");
        model1.setLocationLatLng(new LatLng(15.227030,103.075386));
        model1.setPhoneNumber("0800000001") ;
        listData.add(model1) ;


        model1 = new ModelLocationZone() ;
        model1.setZoneId("2");
        model1.setZoneName("หนองเครือ");
        model1.setManagerName("Manager B");
        model1.setLocationName("Zone office B");
        model1.setLocationLatLng(new LatLng(15.111082,103.047574));
        model1.setPhoneNumber("0800000002") ;
        listData.add(model1) ;

        model1 = new ModelLocationZone() ;
        model1.setZoneId("3.1");
        model1.setZoneName("โนนเขวา");
        model1.setManagerName("Manager C1,Manager C2");
        model1.setLocationName("Zone office C");
        model1.setLocationLatLng(new LatLng(15.253478,103.184946));
        model1.setPhoneNumber("0800000003") ;
        listData.add(model1) ;


        model1 = new ModelLocationZone() ;
        model1.setZoneId("3.2");
        model1.setZoneName("หนองจาน");
        model1.setManagerName("Manager D (รก)");
        model1.setLocationName("Zone office D");
        model1.setLocationLatLng(new LatLng(15.258048,103.273243));
        model1.setPhoneNumber("0800000004") ;
        listData.add(model1) ;


        model1 = new ModelLocationZone() ;
        model1.setZoneId("4");
        model1.setZoneName("ละกอ");
        model1.setManagerName("Manager E (รก)");
        model1.setLocationName("Zone office E");
        model1.setLocationLatLng(new LatLng(15.182659,103.193347));
        model1.setPhoneNumber("0800000005") ;
        listData.add(model1) ;

        model1 = new ModelLocationZone() ;
        model1.setZoneId("5");
        model1.setZoneName("ลำทะเมนชัย");
        model1.setManagerName("Manager F");
        model1.setLocationName("Zone office F");
        model1.setLocationLatLng(new LatLng(15.337782,102.911308));
        model1.setPhoneNumber("0800000006");
        listData.add(model1) ;


        model1 = new ModelLocationZone() ;
        model1.setZoneId("6.1");
        model1.setZoneName("นาสีนวล");
        model1.setManagerName("Manager G");
        model1.setLocationName("Zone office G");
        model1.setLocationLatLng(new LatLng(15.136907,102.939878));
        model1.setPhoneNumber("0800000007") ;
        listData.add(model1) ;


        model1 = new ModelLocationZone() ;
        model1.setZoneId("6.2");
        model1.setZoneName("ลุงม่วง");
        model1.setManagerName("Manager H");
        model1.setLocationName("Zone office H");
        model1.setLocationLatLng(new LatLng(15.074679,102.904789));
        model1.setPhoneNumber("0800000008");
        listData.add(model1) ;


        model1 = new ModelLocationZone() ;
        model1.setZoneId("7.1");
        model1.setZoneName("หนองไผ่");
        model1.setManagerName("Manager D (รก)");
        model1.setLocationName("Zone office D");
        model1.setLocationLatLng(new LatLng(15.258048,103.273243));
        model1.setPhoneNumber("0800000009") ;
        listData.add(model1) ;


        model1 = new ModelLocationZone() ;
        model1.setZoneId("7.2");
        model1.setZoneName("สวายตางอน");
        model1.setManagerName("Manager I");
        model1.setLocationName("Zone office I");
        model1.setLocationLatLng(new LatLng(15.115039,103.315187));
        model1.setPhoneNumber("0800000010") ;
        listData.add(model1) ;


        model1 = new ModelLocationZone() ;
        model1.setZoneId("8.1");
        model1.setZoneName("เสม็ด");
        model1.setManagerName("Manager J (รก)");
        model1.setLocationName("Zone office J");
        model1.setLocationLatLng(new LatLng(15.143525,103.406352)) ;
        model1.setPhoneNumber("0800000011");
        listData.add(model1) ;

        model1 = new ModelLocationZone() ;
        model1.setZoneId("8.2");
        model1.setZoneName("ทุ่งวัง");
        model1.setManagerName("Manager K");
        model1.setLocationName("Zone office K");
        model1.setLocationLatLng(new LatLng(15.250734,103.396842));
        model1.setPhoneNumber("0800000012") ;
        listData.add(model1) ;


        model1 = new ModelLocationZone() ;
        model1.setZoneId("9");
        model1.setZoneName("ชายแดน");
        model1.setManagerName("Manager L");
        model1.setLocationName("Zone office L");
        model1.setLocationLatLng(new LatLng(14.811480,102.931672));
        model1.setPhoneNumber("0800000013") ;
        listData.add(model1) ;


        model1 = new ModelLocationZone() ;
        model1.setZoneId("10.1");
        model1.setZoneName("บ้านด่าน1");
        model1.setManagerName("Manager M");
        model1.setLocationName("Zone office M");
        model1.setLocationLatLng(new LatLng(15.150948,103.197211));
        model1.setPhoneNumber("0800000014") ;
        listData.add(model1) ;


        model1 = new ModelLocationZone() ;
        model1.setZoneId("10.2");
        model1.setZoneName("บ้านด่าน2");
        model1.setManagerName("Manager N");
        model1.setLocationName("Zone office N");
        model1.setLocationLatLng(new LatLng(15.113113,103.176318));
        model1.setPhoneNumber("0800000015") ;
        listData.add(model1) ;

        model1 = new ModelLocationZone() ;
        model1.setZoneId("24");
        model1.setZoneName("จอมพระ");
        model1.setManagerName("Manager J (รก)");
        model1.setLocationName("Zone office J");
        model1.setLocationLatLng(new LatLng(15.143525,103.406352)) ;
        model1.setPhoneNumber("0800000011");
        listData.add(model1) ;
        return listData ;
    }

    /**
     * Inflates the marker layout, writes the given number into its text view, and draws the whole
     * view into a new bitmap.
     */
    public Bitmap createStoreMarkerZone(String number) {
        View markerLayout = getActivity().getLayoutInflater().inflate(R.layout.store_marker_zone_layout, null);

        ImageView markerImage = markerLayout.findViewById(R.id.markerIV);
        TextView txtTitle = markerLayout.findViewById(R.id.numberTV);
        txtTitle.setText(number);

        markerImage.setBackgroundResource(R.drawable.bg_circle_white);

        // A view that is not attached has zero size. Measuring with UNSPECIFIED lets it take its
        // natural size, and layout then places it at 0,0. Without these two steps, createBitmap
        // would be given zero width and height.
        markerLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        markerLayout.layout(0, 0, markerLayout.getMeasuredWidth(), markerLayout.getMeasuredHeight());

        final Bitmap bitmap = Bitmap.createBitmap(markerLayout.getMeasuredWidth(), markerLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        markerLayout.draw(canvas);
        return bitmap;
    }


    /**
     * Same measure, layout and draw steps as createStoreMarkerZone, but for the home layout, which
     * has no text to set.
     */
    public Bitmap createStoreMarkerPlace() {
        View markerLayout = getActivity().getLayoutInflater().inflate(R.layout.store_marker_home, null);

        markerLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        markerLayout.layout(0, 0, markerLayout.getMeasuredWidth(), markerLayout.getMeasuredHeight());

        final Bitmap bitmap = Bitmap.createBitmap(markerLayout.getMeasuredWidth(), markerLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        markerLayout.draw(canvas);
        return bitmap;
    }

    /**
     * Ray-casting test: a ray is counted against each polygon edge, and an odd number of crossings
     * means the point is inside. For a square with the point in the middle, only one edge is
     * crossed, so the result is true.
     */
    public boolean pointInPolygon(LatLng tap, Polygon poly) {
        Log.i("Intop", tap + "," + poly);
        int intersectCount = 0;
        List<LatLng> vertex = poly.getPoints();
        // Drops the last point from the list. The (j + 1) % size index below joins the final
        // vertex back to the first, so the ring is still closed.
        vertex.remove(vertex.size() - 1);

        for (int j = 0; j < vertex.size(); j++) {
            if (rayCrossesSegment(tap, vertex.get(j), vertex.get((j + 1) % vertex.size()))) {
                intersectCount++;
            }
        }
        return ((intersectCount % 2) == 1); // odd = inside, even = outside;
    }

    /**
     * Tells whether an eastward ray from tap crosses segment A to B, with longitude as x and
     * latitude as y. Example: with A=(0,0), B=(2,2) and P=(0.5,1.5), red = 1 and blue = 1.5/0.5 =
     * 3. Since 3 >= 1, P lies left of the segment and the ray crosses it.
     */
    public boolean rayCrossesSegment(LatLng tap, LatLng vertA, LatLng vertB) {

        double pX = tap.longitude;
        double pY = tap.latitude;
        double aX = vertA.longitude;
        double aY = vertA.latitude;
        double bX = vertB.longitude;
        double bY = vertB.latitude;
        // Swaps the endpoints so A is always the lower one, which the span check and the slope
        // comparison below rely on.
        if (aY > bY) {
            aX = vertB.longitude;
            aY = vertB.latitude;
            bX = vertA.longitude;
            bY = vertA.latitude;
        }
        // When any longitude is negative, all three are shifted by 360 together. This keeps their
        // positions relative to each other while moving them into a positive range.
        if (pX < 0 || aX < 0 || bX < 0) {
            pX += 360;
            aX += 360;
            bX += 360;
        }
        // A point at exactly the latitude of a vertex is moved up by a tiny amount. Otherwise a
        // ray passing through a shared vertex would be counted once for each of the two edges that
        // meet there.
        if (pY == aY || pY == bY) {
            pY += 0.00000001;
        }
        // If the point is above or below the segment's latitude span, or east of both ends, the
        // ray cannot meet the segment.
        if ((pY > bY || pY < aY) || (pX > Math.max(aX, bX))) {
            return false;
        }
        // A point west of both ends, within the latitude span, always crosses.
        if (pX < Math.min(aX, bX)) {
            return true;
        }
        // A vertical segment or a point straight above A gets infinite slope, which avoids
        // dividing by zero. If blue is at least red, the point lies on the west side of the line.
        double red = (aX != bX) ? ((bY - aY) / (bX - aX)) : Double.POSITIVE_INFINITY;
        double blue = (aX != pX) ? ((pY - aY) / (pX - aX)) : Double.POSITIVE_INFINITY;
        return (blue >= red);
    }


    /**
     * Returns the center of the bounding box around the points, not the area centroid. For a
     * concave shape such as an L, this center can fall outside the polygon.
     */
    public static LatLng getPolygonCenterPoint(ArrayList<LatLng> polygonPointsList) {

        LatLngBounds.Builder boundBuilder = new LatLngBounds.Builder();
        for (int i = 0; i < polygonPointsList.size(); i++) {
            boundBuilder.include(polygonPointsList.get(i));
        }
        return boundBuilder.build().getCenter();
    }

    /**
     * Measures from latLng to each segment between consecutive points and returns the smallest
     * distance in meters. The loop ends at size-1, so it covers the segments between listed
     * neighbors and adds no extra segment from the last point back to the first. With fewer than
     * two points the list stays empty and get(0) throws IndexOutOfBoundsException.
     */
    public double checkDistance(Polygon polygonOptions, LatLng latLng) {

        ArrayList<Double> list = new ArrayList<>();
        for (int i = 0; i < polygonOptions.getPoints().size() - 1; i++) {
            double d = distanceFromPolyline(latLng.latitude,
                    latLng.longitude,
                    polygonOptions.getPoints().get(i).latitude,
                    polygonOptions.getPoints().get(i).longitude,
                    polygonOptions.getPoints().get(i + 1).latitude,
                    polygonOptions.getPoints().get(i + 1).longitude);
            list.add(d);
        }

        Collections.sort(list);
        return list.get(0);
    }

    /**
     * Projects the point onto the segment and clamps the result to the segment's ends. Here x and
     * y are latitude and longitude, in degrees.
     */
    private double distanceFromPolyline(double x, double y, double x1, double y1, double x2, double y2) {

        // xy point to check
        // x1y1 start of polyline
        // x2y2 end of polyline

        double A = x - x1;
        double B = y - y1;
        double C = x2 - x1;
        double D = y2 - y1;

        double dot = A * C + B * D;
        double len_sq = C * C + D * D;
        double param;
        // A segment of zero length would divide by zero. Setting param to -1 makes the nearest
        // point the start point instead.
        if (len_sq != 0) {
            param = dot / len_sq;
        } else {
            param = -1;
        }

        double xx, yy;
        // A param below 0 or above 1 means the foot of the perpendicular falls outside the
        // segment, so the nearer end is used. Values between 0 and 1 give a point along the
        // segment.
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

        // Convert the distance in degrees to meters using a rough conversion factor
        return (Math.sqrt((dx * dx) + (dy * dy)) * 110684.1893);
    }

    /**
     * cond is numbered from 1 to 12, and cond - 1 is used both as the list index and to pick the
     * icon. For clear and partly cloudy skies, hours 6 to 17 get the day icon and other hours get
     * the night icon. A cond outside 1 to 12 sets img to 0, and then condition.get throws
     * IndexOutOfBoundsException.
     */
    public String getCondNameAndSetImage(int cond, int h, ImageView imageView, Activity activity) {
        List<String> condition = new ArrayList<>();

        int img = R.drawable.ic_condition_cold;

        condition.add("ท้องฟ้าแจ่มใส (Clear)");    //1
        condition.add("มีเมฆบางส่วน (Partly cloudy)");   //2
        condition.add("เมฆเป็นส่วนมาก (Cloudy)");   //3
        condition.add("มีเมฆมาก (Overcast)");   //4
        condition.add("ฝนตกเล็กน้อย (Light rain)");  //5
        condition.add("ฝนปานกลาง (Moderate rain)");  //6
        condition.add("ฝนตกหนัก (Heavy rain)");  //7
        condition.add("ฝนฟ้าคะนอง (Thunderstorm)"); //8
        condition.add("อากาศหนาวจัด (Very cold)"); //9
        condition.add("อากาศหนาว (Cold)");    //10
        condition.add("อากาศเย็น (Cool)"); //11
        condition.add("อากาศร้อนจัด (Very hot)"); //12

        int cond1 = cond - 1;
        if (cond1 == 0) {
            //ท้องฟ้าแจ่มใส
            if (h >= 6 && h < 18) {
                img = R.drawable.ic_condition_clear;
            } else {
                img = R.drawable.ic_condition_clear_n;
            }
        } else if (cond1 == 1) {
            //มีเมฆบางส่วน
            if (h >= 6 && h < 18) {
                img = R.drawable.ic_condition_partly_cloudy;
            } else {
                img = R.drawable.ic_condition_partly_cloudy_n;
            }
        } else if (cond1 == 2) {
            //มีเมฆเป็นส่วนมาก
            img = R.drawable.ic_condition_cloudy;
        } else if (cond1 == 3) {
            //มีเมฆมาก
            img = R.drawable.ic_condition_overcast;
        } else if (cond1 == 4) {
            //ฝนตกเล็กน้อย
            img = R.drawable.ic_condition_light_rain;
        } else if (cond1 == 5) {
            //ฝนปานกลาง
            img = R.drawable.ic_condition_moderate_rain;
        } else if (cond1 == 6) {
            //ฝนตกหนัก
            img = R.drawable.ic_condition_heavy_rain;
        } else if (cond1 == 7) {
            //ฝนฟ้าคะนอง
            img = R.drawable.ic_condition_thunderstorm;
        } else if (cond1 == 8) {
            //อากาศหนาวจัด
            img = R.drawable.ic_condition_cold;
        } else if (cond1 == 9) {
            //อากาศหนาว
            img = R.drawable.ic_condition_cold;
        } else if (cond1 == 10) {
            //อากาศเย็น
            img = R.drawable.ic_condition_cold;
        } else if (cond1 == 11) {
            //อากาศร้อนจัด
            img = R.drawable.ic_condition_very_hot;
        } else {
            img = 0;
        }

        String url = "";
        // The URL is empty, so the drawable chosen above reaches Glide only as the placeholder.
        Glide.with(activity)
                .load(url)
                .placeholder(img)
                .centerCrop()
                .into(imageView);

        return condition.get(cond1);
    }

    /**
     * Joins sublocality, locality, admin area and postcode from the first geocoder match. Every
     * part except the postcode ends with a space. When offline, with no match, or on any failure,
     * it returns whatever was built so far, possibly "". A null part is skipped and the other
     * parts are still set.
     */
    public String getGeocoder(LatLng latLng) {

        Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
        String address = "";
        String city = "";
        String state = "";
        String zipcode = "";

        // With no network the lookup is skipped and all four parts stay empty, so the result is
        // "".
        if (isNetworkAvailable()) {
            try {
                // Asks for at most one match. The call blocks while the lookup runs.
                List<Address> addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                if (addresses.size() > 0) {
                    String str = "";
                    Address returnedAddress = addresses.get(0);
                    if (returnedAddress.getAdminArea() != null && !returnedAddress.getAdminArea().toString().isEmpty()) {
                        str = returnedAddress.getAdminArea().toString() + " ";
                    }
                    state = String.format(str);

                    str = "";
                    if (returnedAddress.getLocality() != null && !returnedAddress.getLocality().toString().isEmpty()) {
                        str = returnedAddress.getLocality().toString() + " ";
                    }
                    city = String.format(str);

                    str = "";
                    if (returnedAddress.getSubLocality() != null && !returnedAddress.getSubLocality().toString().isEmpty()) {
                        str = returnedAddress.getSubLocality().toString() + " ";
                    }
                    address = String.format(str);

                    str = "";
                    if (returnedAddress.getPostalCode() != null && !returnedAddress.getPostalCode().toString().isEmpty()) {
                        str = returnedAddress.getPostalCode().toString();
                    }
                    zipcode = String.format(str);

                }
            } catch (Exception e) {

            }
        }

        return address + city + state + zipcode;
    }

    /**
     * Returns true only when there is an active network and it reports being connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Shows a fixed Thai load-failure message. The button listener is empty, so pressing it only
     * closes the dialog.
     */
    public void alertNetWorkError() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle("แจ้งเตือน");
        alert.setMessage("โหลดข้อมูลล้มเหลว กรุณาตรวจสอบสัญญาณอินเทอร์เน็ต");
        alert.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int b) {

            }
        });
        alert.show();
    }

    /**
     * Scales the image to fit within 500 by 500 at quality 100. Any exception is caught and null
     * is returned, so callers must check for null.
     */
    public Bitmap reSize(File file) {

        Bitmap original = null;
        try {

            original = new Compressor(getActivity())
                    .setMaxWidth(500)
                    .setMaxHeight(500)
                    .setQuality(100)
                    .compressToBitmap(file);

        } catch (Exception ex) {

        }

        return original;
    }

    /**
     * Makes sure a directory named after the package exists under external storage. It returns the
     * file passed in, or "original.jpg" in that directory when the file is null. The result of
     * mkdirs is not checked.
     */
    public File createTempFile(File file) {
        File photoDirectory = new File(Environment.getExternalStorageDirectory().getPath() + "/" +
                getActivity().getPackageName());

        if (!photoDirectory.exists() || !photoDirectory.isDirectory()) {
            photoDirectory.mkdirs();
        }

        return file == null ? new File(photoDirectory, "original.jpg") : file;
    }


    /**
     * Joins the API level and the release name, for example "30 (11)".
     */
    public String getAndroidVersion() {
        String release = Build.VERSION.RELEASE;
        int sdkVersion = Build.VERSION.SDK_INT;
        return sdkVersion + " (" + release + ")";
    }

    /**
     * Generic alert with a Thai title and an OK button that only closes the dialog. It is also
     * used by the range checks in validateDecimalNumber.
     */
    public void alertBase(String text) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle("แจ้งเตือน");
        alert.setMessage(text);
        alert.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int b) {

            }
        });
        alert.show();
    }
}
