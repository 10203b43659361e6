/*
 * Runs a map screen that measures a land area from points the user marks at their current GPS
 * position. Location fixes update a position marker, an accuracy readout and a guide line from the
 * last point. Each added or dragged point triggers a redraw of numbered markers and a polygon,
 * then a recomputed area. The point list is saved to shared preferences after each change and
 * offered back when the map is ready. Camera idle events reload nearby plant outlines in the
 * background, filtered by the cane year chosen in the spinner.
 */
package tortador.toptoshirou.com.landMeasure;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.maps.android.SphericalUtil;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.adap.SpinnerAdapter;
import tortador.toptoshirou.com.database.ModelMaster.ModelCaneYear;
import tortador.toptoshirou.com.database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.modelOther.ModelLatLng;
import tortador.toptoshirou.com.modelOther.ModelLocationZone;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class LandMeasure extends BaseActivity implements OnMapReadyCallback {

    /**
     * The map view must receive each lifecycle call (create, resume, pause, destroy, low memory)
     * from this activity, or the map will not render or release its resources.
     */
    MapView mMapView;
    /**
     * Null until onMapReady runs, so the handlers that use it assume the map has loaded.
     */
    private GoogleMap mMap;
    FloatingActionButton TypeMapFAB, MyLocationFAB, AddMarkerFAB, SaveFAB;
    LinearLayout ToolsLL;
    RelativeLayout ClearRL, UndoRL, FocusRL;
    Circle circle;
    Polyline lineDistance;
    Marker markerOnChangeLocation;
    /**
     * Raw area in square metres as text, as returned by SphericalUtil.computeArea and set in
     * calculate().
     */
    String areaCurrent = "";
    /**
     * Ordered points of the area being measured; list order is the polygon's vertex order and the
     * 1-based marker numbers. Each entry keeps the shown position, the GPS position it was
     * captured at, and that fix's accuracy.
     */
    ArrayList<ModelLatLng> mLatLngList = new ArrayList<>();
    ArrayList<LatLng> latLngLineDraftList = new ArrayList<>();
    /**
     * Marker for each entry of mLatLngList at the same index; the drag handlers rely on this index
     * match to find the point behind a marker.
     */
    ArrayList<Marker> MarkerList = new ArrayList<>();
    Polygon polygonMark;
    TextView AreaTV, AreaRaiTV, AreaWorkTV, AreaWahTV, AccuracyTV;
    String AreaRaiNoDecimal, AreaWorkNoDecimal, AreaWahNoDecimal;
    ArrayList<ModelPlant> modelPlantList = new ArrayList<>();
    Spinner CaneYearSP;
    String CaneYearIdSelect = "";
    /**
     * Space-separated text forms of the three point fields, rebuilt by setRemember and read back
     * by getRemember.
     */
    String CurrentLatLngSPF = "", HistoryLatLngSPF = "", AccuracySPF = "";
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    ArrayList<Marker> markerZoneList = new ArrayList<>();
    ArrayList<ModelLocationZone> modelLocationZonesList = new ArrayList<>();
    LatLng latLngGPS;
    LocationManager locationManager;
    /**
     * Accuracy of the latest fix, from Location.getAccuracy; it starts at 100 so point adding is
     * judged against that value until a fix arrives.
     */
    double accuracy = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_land_measure);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Opened before setEvent, because setRemember and clearAll write through this object.
        sp = getSharedPreferences("Setting", Context.MODE_PRIVATE);
        initSensor();
        database();
        setWidget();
        setEvent();

        // The MapView needs onCreate with the saved state before getMapAsync; onMapReady then runs
        // later on the UI thread.
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void database() {
        databaseOpen();
    }

    private void setWidget() {
        mMapView = findViewById(R.id.mMapView);
        CaneYearSP = findViewById(R.id.caneYearSP);
        TypeMapFAB = findViewById(R.id.typeMapFAB);
        MyLocationFAB = findViewById(R.id.myLocationFAB);
        AddMarkerFAB = findViewById(R.id.AddMarkerFAB);
        SaveFAB = findViewById(R.id.SaveFAB);
        ToolsLL = findViewById(R.id.ToolsLL);
        ToolsLL.setVisibility(View.GONE);
        ClearRL = findViewById(R.id.ClearRL);
        UndoRL = findViewById(R.id.UndoRL);
        FocusRL = findViewById(R.id.FocusRL);
        AreaTV = findViewById(R.id.areaTV);
        AreaRaiTV = findViewById(R.id.AreaRaiTV);
        AreaWorkTV = findViewById(R.id.AreaWorkTV);
        AreaWahTV = findViewById(R.id.AreaWahTV);
        AccuracyTV = findViewById(R.id.AccuracyTV);
    }

    private void setEvent() {

        setCaneYear();

        // Adds a point only when the latest fix is more accurate than AccuracyBase; the new
        // point's shown and GPS positions are both the current fix, so it can later be dragged
        // only within a circle of that accuracy.
        AddMarkerFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (accuracy < AccuracyBase) {
                    ModelLatLng m = new ModelLatLng();
                    m.setCurrentLatLng(latLngGPS);
                    m.setHistoryLatLng(latLngGPS);
                    m.setAccuracy(accuracy);
                    mLatLngList.add(m);
                    // Redraw and area update come before saving, so the stored list matches what
                    // is on screen.
                    setRefresh();
                    setRemember();
                } else {
                    Toast.makeText(getApplicationContext(), "ไม่สามารถเพิ่มพิกัดได้ความคลาดเคลื่อนสูงเกินไป", Toast.LENGTH_SHORT).show();
                }

            }
        });

        TypeMapFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMap.getMapType() == GoogleMap.MAP_TYPE_HYBRID) {
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                } else {
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                }
            }
        });

        MyLocationFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Before the first fix latLngGPS is null, so reading its latitude throws and
                    // the catch shows a toast.
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLngGPS.latitude, latLngGPS.longitude), ZoomLevel + 1));
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "ไม่พบพิกัดของคุณ", Toast.LENGTH_SHORT).show();
                }

            }
        });

        ClearRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAll();
            }
        });

        // Removes only the newest point, then redraws, saves and redraws the guide line so it
        // starts from the new last point.
        UndoRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLatLngList.size() > 0) {
                    mLatLngList.remove(mLatLngList.size() - 1);
                    setRefresh();
                    setRemember();
                    dragPolyline();
                }
            }
        });

        FocusRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomFix(mLatLngList);
            }
        });

        // A polygon needs at least three points; with fewer, a message is shown instead of the
        // dialog.
        SaveFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLatLngList.size() > 2) {
                    Dialog dialog = new Dialog(LandMeasure.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_select_land_measure);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    LinearLayout ConfirmPlantLL = dialog.findViewById(R.id.ConfirmPlantLL);
                    LinearLayout PrePlantLL = dialog.findViewById(R.id.PrePlantLL);
                    // Each choice opens a different input screen with the same extras: the whole
                    // point list and an empty FormerLandNo.
                    ConfirmPlantLL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), InputLandMeasure.class);
                            intent.putExtra("Model", mLatLngList);
                            intent.putExtra("FormerLandNo", "");
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    PrePlantLL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getApplicationContext(), InputLandMeasurePre.class);
                            intent.putExtra("Model", mLatLngList);
                            intent.putExtra("FormerLandNo", "");
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    alertBase("กรุณาเพิ่มพิกัดอย่างน้อย 3 จุด");
                }

            }
        });

    }

    /**
     * Fills the spinner with the cane years from getModelActive2YearList and preselects the active
     * one. If several ids match, the last wins; if none match, the first item is chosen.
     * setSelection runs after the listener is attached, so it sets CaneYearIdSelect to the id of
     * the selected item.
     */
    private void setCaneYear() {
        final ArrayList<String> CaneYearId = new ArrayList<>();
        ArrayList<String> CaneYearName = new ArrayList<>();
        ArrayList<ModelCaneYear> modelCaneYearList = functionCaneYear.getModelActive2YearList();
        int Position = 0;
        CaneYearIdSelect = functionCaneYear.getModelCaneYearActive().getMasterId();

        for (int i = 0; i < modelCaneYearList.size(); i++) {
            CaneYearId.add(modelCaneYearList.get(i).getMasterId());
            CaneYearName.add(modelCaneYearList.get(i).getMasterName());
        }

        for (int i = 0; i < CaneYearId.size(); i++) {
            if (CaneYearId.get(i).equals(CaneYearIdSelect)) {
                Position = i;
            }
        }

        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(LandMeasure.this, R.layout.custom_spinner, CaneYearName);

        CaneYearSP.setAdapter(spinnerAdapter);
        CaneYearSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions in the spinner line up with CaneYearId because both lists are filled
                // from the same loop.
                CaneYearIdSelect = CaneYearId.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        CaneYearSP.setSelection(Position);
    }

    /**
     * Saves the points as three strings, one entry per point, each preceded by a space. For
     * example two points give CurrentLatLng " 13.1,101.2 13.3,101.4" and Accuracy " 5.0 8.0". The
     * three strings keep the same order, which getRemember relies on to pair them by index.
     */
    private void setRemember() {

        CurrentLatLngSPF = "";
        HistoryLatLngSPF = "";
        AccuracySPF = "";

        for (int i = 0; i < mLatLngList.size(); i++) {
            CurrentLatLngSPF += " " + mLatLngList.get(i).getCurrentLatLng().latitude + "," + mLatLngList.get(i).getCurrentLatLng().longitude;
            HistoryLatLngSPF += " " + mLatLngList.get(i).getHistoryLatLng().latitude + "," + mLatLngList.get(i).getHistoryLatLng().longitude;
            AccuracySPF += " " + mLatLngList.get(i).getAccuracy();
        }

        editor = sp.edit();
        editor.putString("CurrentLatLng", CurrentLatLngSPF);
        editor.putString("HistoryLatLng", HistoryLatLngSPF);
        editor.putString("Accuracy", AccuracySPF);
        // commit writes synchronously, so the saved list is up to date even if the activity is
        // killed right after a change.
        editor.commit();

    }

    /**
     * Offers to restore a saved measurement when the CurrentLatLng key exists; clearAll removes
     * the keys, so no prompt follows a clear. It is called from onMapReady because restoring draws
     * markers on mMap.
     */
    private void getRemember() {

        CurrentLatLngSPF = sp.getString("CurrentLatLng", null);
        HistoryLatLngSPF = sp.getString("HistoryLatLng", null);
        AccuracySPF = sp.getString("Accuracy", null);

        if (CurrentLatLngSPF != null) {

            AlertDialog.Builder builder = new AlertDialog.Builder(LandMeasure.this);
            builder.setTitle("แจ้งเตือน");
            builder.setMessage("คุณมีข้อมูลการวัดพื้นที่ก่อนหน้านี้อยู่ คุณต้องการหรือไม่");
            builder.setPositiveButton("ต้องการ", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {
                        // Splitting on a space makes the leading space produce an empty first
                        // element in each array, so index j still points to the same point in all
                        // three arrays.
                        String[] CurrentLatLngArray = CurrentLatLngSPF.split(" ");
                        String[] HistoryLatLngArray = HistoryLatLngSPF.split(" ");
                        String[] AccuracyArray = AccuracySPF.split(" ");

                        for (int j = 0; j < CurrentLatLngArray.length; j++) {
                            // Skips the empty element made by the leading space; any parse error
                            // falls to the catch and is shown in an alert.
                            if (!CurrentLatLngArray[j].isEmpty()) {
                                ModelLatLng m = new ModelLatLng();

                                String[] Current = CurrentLatLngArray[j].split(",");
                                String[] History = HistoryLatLngArray[j].split(",");

                                m.setCurrentLatLng(new LatLng(Double.parseDouble(Current[0]), Double.parseDouble(Current[1])));
                                m.setHistoryLatLng(new LatLng(Double.parseDouble(History[0]), Double.parseDouble(History[1])));
                                m.setAccuracy(Double.parseDouble(AccuracyArray[j]));
                                mLatLngList.add(m);
                            }
                        }

                        setRefresh();
                        // Points restored here are added to whatever is already in mLatLngList.
                        zoomFix(mLatLngList);
                    } catch (Exception e) {
                        alertBase(e.toString());
                    }
                }
            });
            builder.setNegativeButton("ไม่ต้องการ", null);
            builder.show();
        }
    }

    /**
     * Rebuilds all point markers and the area polygon from mLatLngList, then recomputes the area.
     * The old objects are removed first so repeated calls do not stack copies on the map.
     */
    private void setRefresh() {

        for (int i = 0; i < MarkerList.size(); i++) {
            MarkerList.get(i).remove();
        }

        MarkerList.clear();

        // polygonMark is null before the first polygon; the caught exception covers that case.
        try {
            polygonMark.remove();
        } catch (Exception e) {
        }

        for (int i = 0; i < mLatLngList.size(); i++) {

            // Each marker gets a bitmap with its 1-based number and is draggable; its z-index
            // equals its list index.
            MarkerList.add(mMap.addMarker(new MarkerOptions()
                    .position(mLatLngList.get(i).getCurrentLatLng())
                    .draggable(true)
                    .flat(false)
                    .draggable(true)
                    .zIndex(i)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(createStoreMarker(i + 1)))));
        }
        if (mLatLngList.size() > 0) {
            ArrayList<LatLng> latLngPolygonList = new ArrayList<>();
            for (int j = 0; j < mLatLngList.size(); j++) {
                latLngPolygonList.add(mLatLngList.get(j).getCurrentLatLng());
            }
            // The polygon is drawn at z-index 10 with a red outline over all points in list order;
            // the map closes the shape itself.
            polygonMark = mMap.addPolygon(new PolygonOptions()
                    .addAll(latLngPolygonList)
                    .strokeColor(Color.RED)
                    .strokeWidth(3)
                    .fillColor(Color.argb(100, 115, 191, 245))
                    .zIndex(10));
        }

        calculate();
    }

    /**
     * Converts the polygon's area into three whole-and-remainder parts. Example: 5000 m² gives
     * 5000 / 1600 = 3.125; AreaRai = 3; (0.125 × 4) = 0.5 gives AreaWork = 0; (0.5 × 100) = 50
     * gives AreaWah "50.00"; AreaTV shows "3.13".
     */
    private void calculate() {
        double areaDouble = SphericalUtil.computeArea(polygonMark.getPoints());
        areaCurrent = String.valueOf(areaDouble);

        // Dividing by 1600 gives units of 1600 square metres; the 4 and 100 factors below split
        // the remainder into smaller units.
        double areaDoubleConvert = areaDouble / 1600;

        // The cast truncates toward zero, so only the whole part is kept and the remainder goes to
        // the next unit.
        int AreaRai = (int) areaDoubleConvert;
        AreaRaiNoDecimal = NumberFormat.getNumberInstance(Locale.US).format(AreaRai);

        Double areaWORKDouble = (areaDoubleConvert - AreaRai) * 4;
        int AreaWork = areaWORKDouble.intValue();
        AreaWorkNoDecimal = NumberFormat.getNumberInstance(Locale.US).format(AreaWork);

        Double areaWAHDouble = (areaWORKDouble - AreaWork) * 100;

        AreaWahNoDecimal = "" + String.format("%,.2f", areaWAHDouble);

        AreaTV.setText(String.format("%,.2f", areaDoubleConvert) + " ไร่");
        AreaRaiTV.setText(AreaRaiNoDecimal);
        AreaWorkTV.setText(AreaWorkNoDecimal);
        AreaWahTV.setText(AreaWahNoDecimal);
    }

    /**
     * Renders the numbered marker layout into a bitmap: it measures with no size limit, lays out
     * at that size and draws onto a canvas, because map markers take images, not views.
     */
    private Bitmap createStoreMarker(int number) {
        View customMarkerView = getLayoutInflater().inflate(R.layout.store_marker_circle_layout, null);
        ImageView markerImageView = customMarkerView.findViewById(R.id.markerIV);
        TextView numberTV = customMarkerView.findViewById(R.id.numberTV);
        numberTV.setText("" + number);
        markerImageView.setBackgroundResource(R.drawable.bg_circle_white_accent);
        customMarkerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        customMarkerView.layout(0, 0, customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight());
        Bitmap returnedBitmap = Bitmap.createBitmap(customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        customMarkerView.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Fits the camera around all points with 200 pixels of padding. With an empty list
     * LatLngBounds.Builder.build throws, and the catch leaves the camera where it is.
     */
    private void zoomFix(ArrayList<ModelLatLng> latLngList) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (ModelLatLng m : latLngList) {
            builder.include(m.getCurrentLatLng());
        }
        try {
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200));
        } catch (Exception e) {

        }
    }

    /**
     * Sets up the map, then the fixed markers, then the saved-points prompt, then the listeners;
     * getRemember needs mMap, so it must stay after the assignment.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        // Starts at a fixed point with wide zoom 5 until the first GPS fix moves the camera.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(13.269180763131097, 101.36955544352531), 5));

        mMap.addMarker(new MarkerOptions()
                .position(LAT_LNG_COMPANY)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_factory)));

        modelLocationZonesList = getLocationZone();

        // Zone markers are not draggable, so the drag handlers below only affect point markers.
        for (int i = 0; i < modelLocationZonesList.size(); i++) {
            markerZoneList.add(mMap.addMarker(new MarkerOptions()
                    .position(modelLocationZonesList.get(i).getLocationLatLng())
                    .flat(false)
                    .draggable(false)
                    .zIndex(i)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(createStoreMarkerZone(modelLocationZonesList.get(i).getZoneId())))));
        }

        getRemember();
        // Returning true replaces the map's default marker-click behaviour with a zoom to the
        // tapped marker.
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude), ZoomLevel + 1));
                return true;
            }
        });
        // Each time the camera stops, a new background task reloads the plant outlines around the
        // new center.
        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                new ChooseShowPolygon().execute(mMap.getCameraPosition().target);
            }
        });
        // A point may be dragged only within its original fix's accuracy radius around the GPS
        // position where it was captured.
        mMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {
                for (int i = 0; i < MarkerList.size(); i++) {
                    if (MarkerList.get(i).getId().equals(marker.getId())) {
                        // Shows the allowed area: a circle around the point's GPS position with
                        // radius equal to that fix's accuracy in metres.
                        circle = mMap.addCircle(new CircleOptions()
                                .center(mLatLngList.get(i).getHistoryLatLng())
                                .radius(mLatLngList.get(i).getAccuracy())
                                .strokeColor(Color.argb(150, 255, 255, 255))
                                .strokeWidth(1)
                                .fillColor(Color.argb(20, 255, 255, 255)));
                    }
                }
            }

            @Override
            public void onMarkerDrag(Marker marker) {

            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                for (int i = 0; i < MarkerList.size(); i++) {
                    if (MarkerList.get(i).getId().equals(marker.getId())) {
                        // The distance is measured from the original GPS position, not the last
                        // shown position, so repeated drags cannot creep beyond the first circle.
                        double d = SphericalUtil.computeDistanceBetween(mLatLngList.get(i).getHistoryLatLng(), marker.getPosition());
                        if (d <= mLatLngList.get(i).getAccuracy()) {
                            ModelLatLng m = new ModelLatLng();
                            m.setCurrentLatLng(marker.getPosition());
                            // The new entry keeps the original GPS position and accuracy and
                            // replaces only the shown position.
                            m.setHistoryLatLng(mLatLngList.get(i).getHistoryLatLng());
                            m.setAccuracy(mLatLngList.get(i).getAccuracy());
                            mLatLngList.set(i, m);
                            setRemember();
                        } else {
                            // The marker is not moved back here; the setRefresh call below redraws
                            // all markers from the list, which returns a rejected marker to its
                            // stored position.
                            Toast.makeText(getApplicationContext(), "ไม่สามารถเคลื่อนย้ายได้ ลากยาวเกิน " + String.format("%,.0f", mLatLngList.get(i).getAccuracy()) + " เมตร", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                if (circle != null) {
                    circle.remove();
                }
                setRefresh();
                dragPolyline();
            }
        });
    }

    /**
     * Reused buffer for one plant's outline; it is cleared before each plant so points do not
     * carry over between polygons.
     */
    ArrayList<LatLng> plantList = new ArrayList<>();
    ArrayList<Polygon> plantPolygonList = new ArrayList<>();

    /**
     * Replaces all plant outlines with ones built from modelPlantList. Each plant holds its
     * latitudes and longitudes as two comma-separated strings, paired by index into points.
     */
    private void drawPolygon() {

        for (int i = 0; i < plantPolygonList.size(); i++) {
            plantPolygonList.get(i).remove();
        }

        plantPolygonList.clear();

        for (int i = 0; i < modelPlantList.size(); i++) {
            plantList.clear();
            String[] Latitude = modelPlantList.get(i).getLatitude().split(",");
            String[] Longitude = modelPlantList.get(i).getLongitude().split(",");

            for (int j = 0; j < Latitude.length; j++) {
                LatLng latLng = new LatLng(Double.parseDouble(Latitude[j]), Double.parseDouble(Longitude[j]));
                plantList.add(latLng);
            }

            plantPolygonList.add(mMap.addPolygon(new PolygonOptions()
                    .addAll(plantList)
                    .strokeColor(Color.parseColor("#FFFFFF"))
                    .fillColor(Color.argb(Alpha, 255, 84, 70))
                    .strokeWidth(StrokeWidthNormal)
                    .clickable(true)
            ));

        }
    }

    /**
     * Draws a line from the last measured point to the current position, replacing the previous
     * one. With no points, get(-1) throws and the catch leaves no line.
     */
    private void dragPolyline() {
        try {
            lineDistance.remove();
        } catch (Exception e) {

        }
        try {
            // The buffer holds exactly these two points and is cleared after drawing, so each call
            // draws one segment.
            latLngLineDraftList.add(mLatLngList.get(mLatLngList.size() - 1).getCurrentLatLng());
            latLngLineDraftList.add(latLngGPS);
            lineDistance = mMap.addPolyline(new PolylineOptions()
                    .addAll(latLngLineDraftList)
                    .color(getResources().getColor(R.color.colorAccent))
                    .width(5)
            );
            latLngLineDraftList.clear();
        } catch (Exception e) {

        }
    }

    /**
     * Replaces the current-position marker; the first call finds it null, and the caught exception
     * covers that.
     */
    private void markerOnChangeLocation() {
        try {
            markerOnChangeLocation.remove();
        } catch (Exception e) {

        }
        markerOnChangeLocation = mMap.addMarker(new MarkerOptions()
                .position(latLngGPS)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_person_location)));
    }

    /**
     * Clears the points, the saved preference keys and the area texts, and removes the point
     * markers and polygon; the guide line is left on the map.
     */
    private void clearAll() {
        mLatLngList.clear();
        sp.edit().remove("CurrentLatLng").remove("HistoryLatLng").remove("Accuracy").commit();

        AreaTV.setText("-");
        AreaRaiTV.setText("-");
        AreaWorkTV.setText("-");
        AreaWahTV.setText("-");

        for (int i = 0; i < MarkerList.size(); i++) {
            MarkerList.get(i).remove();
        }

        MarkerList.clear();

        try {
            polygonMark.remove();
        } catch (Exception e) {
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Receives GPS fixes while the activity is resumed. The position and accuracy are stored even
     * before the map is ready, so point adding can use them as soon as the map is ready.
     */
    LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {

            accuracy = location.getAccuracy();
            latLngGPS = new LatLng(location.getLatitude(), location.getLongitude());
            if (mMap == null) return;
            markerOnChangeLocation();
            dragPolyline();
            AccuracyTV.setText(String.format("%,.0f", accuracy) + " เมตร");

            // ToolsLL starts hidden in setWidget; the first fix after the map loads reveals it and
            // zooms to the user once.
            if (ToolsLL.getVisibility() == View.GONE) {
                ToolsLL.setVisibility(View.VISIBLE);
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLngGPS.latitude, latLngGPS.longitude), ZoomLevel + 1));
            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }

    };

    /**
     * Without fine or coarse location permission, the method returns early and registers neither
     * location updates nor the compass listener.
     */
    @Override
    public void onResume() {
        this.mMapView.onResume();
        locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            super.onResume();
            return;
        }
        // Minimum time and distance of 0 request every GPS update the provider delivers.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener);
        super.onResume();
        turnLocationTrackingOn(this, locationManager);
        registerSensor();
    }

    private void registerSensor() {

        // Redraws the compass marker only when the first sensor value moves at least 2 away from
        // the last stored value, which limits redraws.
        sensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent sensorEvent) {
                float currentCompass = compass - sensorEvent.values[0];
                if (currentCompass >= 2 || currentCompass <= -2) {
                    compass = sensorEvent.values[0];
                    try {
                        // The compass marker is drawn at latLngGPS; errors such as no map or fix
                        // yet are caught and ignored.
                        markerCompass(mMap, latLngGPS);
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int i) {

            }
        };
        mSensorManager.registerListener(sensorEventListener, mCompass, SensorManager.SENSOR_DELAY_NORMAL);

    }

    @Override
    public void onPause() {
        // Unregisters the sensor and location listeners that onResume registered, so they run only
        // while the activity is in the foreground.
        super.onPause();
        this.mMapView.onPause();
        mSensorManager.unregisterListener(sensorEventListener);
        locationManager.removeUpdates(listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        locationManager.removeUpdates(listener);
        locationManager = null;
        this.mMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        this.mMapView.onLowMemory();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Loads plants within 500 of the camera center for the selected cane year on a background
     * thread, then draws them on the UI thread.
     */
    class ChooseShowPolygon extends AsyncTask<LatLng, Void, String> {
        ArrayList<ModelPlant> result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the query. onPostExecute then replaces the whole list
            // with the background result rather than filling it.
            modelPlantList.clear();
        }

        @Override
        protected String doInBackground(LatLng... param) {
            // Reads CaneYearIdSelect when the task runs, so a spinner change takes effect at the
            // next camera idle.
            result = functionPlant.getModelListByCaneYearIdByZoneIdDistance("", param[0], CaneYearIdSelect, "", 500);
            return null;
        }

        @Override
        protected void onPostExecute(String aVoid) {
            super.onPostExecute(aVoid);
            // The list is replaced, not merged, so only plants near the latest center stay drawn.
            modelPlantList = result;
            drawPolygon();
        }
    }

    /**
     * Returns true without inflating items, so the options menu is empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

}
