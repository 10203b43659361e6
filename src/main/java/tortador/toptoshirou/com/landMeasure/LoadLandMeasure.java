/*
 * Shows a map on which a land plot's outline is fetched by plot number from Firebase, displayed
 * with its area, and then passed to InputLandMeasure for saving. The search dialog calls
 * getSearchPlant, which fills mLatLngList; setRefresh then redraws the numbered markers and the
 * outline polygon, and calculate fills the area text views. Separately, every time the camera
 * stops, a fresh ChooseShowPolygon task loads nearby plant outlines for the selected cane year,
 * and drawPolygon redraws them. Location updates and the compass listener are registered in
 * onResume and removed in onPause; they move the person marker, draw a line from the last plot
 * point to the current position, and re-invoke markerCompass. Most map work depends on mMap, which
 * is set only in onMapReady.
 */
package tortador.toptoshirou.com.landMeasure;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.maps.android.SphericalUtil;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.adap.SpinnerAdapter;
import tortador.toptoshirou.com.database.ModelMaster.ModelCaneYear;
import tortador.toptoshirou.com.database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.modelFB.MFormerArea;
import tortador.toptoshirou.com.modelOther.ModelLatLng;
import tortador.toptoshirou.com.modelOther.ModelLocationZone;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Many helpers used here, such as ZoomLevel, functionCaneYear, functionPlant, markerCompass,
 * compass and the sensor fields, are inherited from BaseActivity.
 */
public class LoadLandMeasure extends BaseActivity implements OnMapReadyCallback {

    /**
     * Null until onMapReady runs, so click handlers that touch it assume the map is already
     * loaded.
     */
    private GoogleMap mMap;
    MapView mMapView;
    FloatingActionButton TypeMapFAB;
    FloatingActionButton AddMarkerFAB;
    FloatingActionButton SaveFAB;
    FloatingActionButton MyLocationFAB;
    /**
     * Raw area in square metres as text, written by calculate.
     */
    String AreaCurrent = "";
    TextView AreaTV;
    TextView AreaRaiTV;
    TextView AreaWorkTV;
    TextView AreaWahTV;
    String AreaRaiNoDecimal;
    String AreaWahNoDecimal;
    String AreaWorkNoDecimal;
    DatabaseReference mRootRef;
    String FormerLandNo = "";
    /**
     * Ordered plot corners. Their order sets both the marker numbers and the polygon's vertex
     * order, and SaveFAB forwards this list unchanged.
     */
    ArrayList<ModelLatLng> mLatLngList = new ArrayList<>();
    /**
     * Scratch list that holds the two ends of the GPS guide line. It is emptied after each draw.
     */
    ArrayList<LatLng> latLngLineDraftList = new ArrayList<>();
    /**
     * Numbered corner markers, kept index-aligned with mLatLngList so that setRefresh and clearAll
     * can remove them all.
     */
    ArrayList<Marker> markerList = new ArrayList<>();
    ArrayList<Marker> markerZoneList = new ArrayList<>();
    ArrayList<ModelPlant> modelPlantList = new ArrayList<>();
    ArrayList<ModelLocationZone> modelLocationZonesList = new ArrayList<>();
    Polyline lineDistance;
    Marker markerOnChangeLocation;
    Circle circle;
    LatLng latLngGPS;
    /**
     * Starts at 100 and is replaced by each GPS fix's reported accuracy.
     */
    double accuracy = 100;
    Polygon polygonMark;
    LocationManager locationManager;
    Spinner CaneYearSP;
    /**
     * Master id of the cane year whose plant outlines ChooseShowPolygon loads. It starts as the
     * active year and follows the spinner.
     */
    String CaneYearIdSelect = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_land_measure);
        // Widgets are bound before setEvent attaches listeners to them. The MapView receives
        // onCreate before getMapAsync, which later calls onMapReady on this activity.
        initSensor();
        database();
        setWidget();
        setEvent();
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
        TypeMapFAB = (FloatingActionButton) findViewById(R.id.typeMapFAB);
        MyLocationFAB = (FloatingActionButton) findViewById(R.id.myLocationFAB);
        AddMarkerFAB = (FloatingActionButton) findViewById(R.id.AddMarkerFAB);
        SaveFAB = (FloatingActionButton) findViewById(R.id.SaveFAB);
        AreaTV = findViewById(R.id.areaTV);
        AreaRaiTV = findViewById(R.id.AreaRaiTV);
        AreaWorkTV = findViewById(R.id.AreaWorkTV);
        AreaWahTV = findViewById(R.id.AreaWahTV);
    }

    private void setEvent() {

        setCaneYear();
        AddMarkerFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search dialog: the button with id searchBtn starts the Firebase lookup for the
                // typed plot number and closes the dialog. The progress dialog is hidden again in
                // the query's callbacks.
                final Dialog dialog = new Dialog(LoadLandMeasure.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_search_plant_old);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                final EditText SearchPlantEdt = (EditText) dialog.findViewById(R.id.SearchPlantEdt);
                Button CancelBtn = (Button) dialog.findViewById(R.id.searchBtn);
                CancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showProgressDialog();
                        getSearchPlant(SearchPlantEdt.getText().toString());
                        dialog.dismiss();

                    }
                });
                dialog.show();
                dialog.setCancelable(true);
            }
        });
        TypeMapFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between hybrid and normal map. Any map type other than hybrid switches
                // to hybrid.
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

                // latLngGPS is null until the first fix, so the resulting exception falls through
                // to the toast instead of moving the camera.
                try {
                    LatLng latLng = new LatLng(latLngGPS.latitude, latLngGPS.longitude);
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZoomLevel + 1));

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "ไม่พบพิกัดของคุณ", Toast.LENGTH_SHORT).show();
                }

            }
        });
        SaveFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At least three corners are needed to form an area. The plot number travels with
                // the points, so a plot found by search keeps its number.
                if (mLatLngList.size() > 2) {
                    Intent intent = new Intent(getApplicationContext(), InputLandMeasure.class);
                    intent.putExtra("Model", mLatLngList);
                    intent.putExtra("FormerLandNo", FormerLandNo);
                    startActivity(intent);
                } else {
                    alertBase("กรุณาเพิ่มพิกัดอย่างน้อย 3 จุด");
                }
            }
        });

    }

    /**
     * Fills the spinner with the ids and names of the two active cane years and preselects the
     * active one. The two lists stay index-aligned, so a spinner position maps directly to an id.
     */
    private void setCaneYear(){
        final ArrayList<String> CaneYearId = new ArrayList<>();
        final ArrayList<String> CaneYearName = new ArrayList<>();
        int SizeCaneYear = 0;

        final ArrayList<ModelCaneYear> modelActive2YearList = functionCaneYear.getModelActive2YearList();
        ModelCaneYear modelCaneYearActive = functionCaneYear.getModelCaneYearActive();
        CaneYearIdSelect = modelCaneYearActive.getMasterId();
        for (int i=0;i<modelActive2YearList.size();i++){
            CaneYearId.add(modelActive2YearList.get(i).getMasterId());
            CaneYearName.add(modelActive2YearList.get(i).getMasterName());
        }
        // Finds the spinner index of the active year. If there is no match the index stays 0, and
        // with duplicates the last match wins.
        for (int j=0;j<CaneYearId.size();j++){
            if(CaneYearId.get(j).equals(CaneYearIdSelect)){
                SizeCaneYear = j;
            }
        }
        CaneYearSP.setAdapter(new SpinnerAdapter(this,R.layout.custom_spinner,CaneYearName));
        CaneYearSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CaneYearIdSelect = CaneYearId.get(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Selecting the item fires onItemSelected, which rewrites CaneYearIdSelect from the list
        // at that index.
        CaneYearSP.setSelection(SizeCaneYear);

    }

    /**
     * Rebuilds the map overlays from mLatLngList: it removes the old markers and polygon, adds a
     * marker labelled 1..n for each point, draws the outline, and then recomputes the area.
     */
    private void setRefresh() {
        for (int z = 0; z < markerList.size(); z++) {
            markerList.get(z).remove();
        }
        markerList.clear();
        // polygonMark is null before the first draw, so a failed remove is ignored.
        try {
            polygonMark.remove();
        } catch (Exception e) {

        }

        for (int i = 0; i < mLatLngList.size(); i++) {
            markerList.add(mMap.addMarker(new MarkerOptions().position(mLatLngList.get(i).getCurrentLatLng()).draggable(false)
                    .flat(false)
                    .zIndex(i)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(createStoreMarker(i + 1)))));
        }

        // An outline is drawn only when there is at least one point. calculate below reads
        // polygonMark, so an empty list still works from whatever polygon reference was left.
        if (mLatLngList.size() > 0) {
            ArrayList<LatLng> PolygonList = new ArrayList<>();
            for (int i = 0; i < mLatLngList.size(); i++) {
                PolygonList.add(mLatLngList.get(i).getCurrentLatLng());
            }
            polygonMark = mMap.addPolygon(new PolygonOptions()
                    .addAll(PolygonList)
                    .strokeColor(Color.RED)
                    .strokeWidth(3)
                    .fillColor(Color.argb(100, 115, 191, 245))
                    .zIndex(10));

        }

        calculate();
    }

    /**
     * Splits the spherical area in square metres into rai, ngan and square wah: 1600 m² per rai, 4
     * ngan per rai and 100 wah per ngan. For example, 5000 m² gives 3.125 rai, so 3 rai; the 0.125
     * remainder times 4 is 0.5, so 0 ngan; and 0.5 times 100 gives 50.00 wah. AreaTV shows 3.13
     * ไร่.
     */
    private void calculate() {

        double area = SphericalUtil.computeArea(polygonMark.getPoints());
        AreaCurrent = String.valueOf(area);
        double AreaRai = area / 1600;
        // Truncation, not rounding, takes the whole part, so the remainder carried forward is
        // always in [0, 1).
        int intArea = (int) AreaRai;
        double plan = intArea;
        AreaRaiNoDecimal = NumberFormat.getNumberInstance(Locale.US).format(intArea);
        AreaRai = (AreaRai - plan) * 4;
        int intAreaGan = (int) AreaRai;
        plan = intAreaGan;
        AreaWorkNoDecimal = NumberFormat.getNumberInstance(Locale.US).format(intAreaGan);
        AreaRai = (AreaRai - plan) * 100;
        AreaWahNoDecimal = String.format("%,.2f", AreaRai);
        AreaTV.setText(String.format("%,.2f", (area / 1600)) + " ไร่");
        AreaRaiTV.setText(AreaRaiNoDecimal);
        AreaWorkTV.setText(AreaWorkNoDecimal);
        AreaWahTV.setText(AreaWahNoDecimal);

    }

    /**
     * Renders the numbered circle layout to a bitmap for use as a marker icon. The detached view
     * must be measured and laid out before draw, or its size stays 0 and Bitmap.createBitmap
     * rejects a zero width.
     */
    private Bitmap createStoreMarker(int number) {
        View markerLayout = getLayoutInflater().inflate(R.layout.store_marker_circle_layout, null);

        ImageView markerImage = (ImageView) markerLayout.findViewById(R.id.markerIV);
        TextView markerRating = (TextView) markerLayout.findViewById(R.id.numberTV);
        markerRating.setText(number + "");
        markerImage.setBackgroundResource(R.drawable.bg_circle_white_accent);

        markerLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        markerLayout.layout(0, 0, markerLayout.getMeasuredWidth(), markerLayout.getMeasuredHeight());

        final Bitmap bitmap = Bitmap.createBitmap(markerLayout.getMeasuredWidth(), markerLayout.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        markerLayout.draw(canvas);
        return bitmap;
    }

    /**
     * Animates the camera to fit all points with 200 px padding. builder.build() throws when no
     * point was included, and that case is swallowed so the camera stays put.
     */
    private void zoomFix(ArrayList<ModelLatLng> mLatLngList) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (ModelLatLng latLngZoom : mLatLngList) {
            builder.include(latLngZoom.getCurrentLatLng());
        }
        try {
            LatLngBounds bounds = builder.build();
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));
        } catch (Exception ex) {

        }
    }

    /**
     * Sets up the map: hybrid type, a fixed starting view at zoom 5, a factory marker at
     * LAT_LNG_COMPANY, and a numbered marker for each location zone. It then wires the
     * marker-click and camera-idle listeners.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(13.269180763131097, 101.36955544352531), 5f));
        mMap.addMarker(new MarkerOptions().position(LAT_LNG_COMPANY).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_factory)));

        //getLocationZone
        modelLocationZonesList = getLocationZone();
        for (int i = 0; i < modelLocationZonesList.size(); i++) {
            markerZoneList.add(mMap.addMarker(new MarkerOptions().position(modelLocationZonesList.get(i).getLocationLatLng()).flat(false).draggable(false)
                    .zIndex(i)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(createStoreMarkerZone(modelLocationZonesList.get(i).getZoneId())))));
        }

        //Maps Finish Loading
        mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {

            }
        });

        //Marker Click
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                // Returning true consumes the click, so the map's default handling (info window
                // and centering) is replaced by this zoom to ZoomLevel + 1.
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude), ZoomLevel + 1));

                return true;
            }
        });

        //Event Maps Move
        mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {

            }
        });

        //Event Maps หยุดหมุน
        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                // An AsyncTask instance can execute only once, so each camera stop creates a new
                // task for the current camera target.
                LatLng latLng = mMap.getCameraPosition().target;
                ChooseShowPolygon ChoosePolygon = new ChooseShowPolygon();
                ChoosePolygon.execute(latLng);

            }
        });

    }

    /**
     * Reused point buffer for drawPolygon. It is cleared before each plant's outline is built.
     */
    ArrayList<LatLng> PlantList = new ArrayList<>();
    ArrayList<Polygon> PlantPolygonList = new ArrayList<>();

    /**
     * Replaces all plant outlines with those in modelPlantList. Each plant stores comma-separated
     * latitude and longitude strings that are paired by index, so the longitude string needs at
     * least as many entries as the latitude string.
     */
    private void drawPolygon() {
        for (int i = 0; i < PlantPolygonList.size(); i++) {
            PlantPolygonList.get(i).remove();
        }
        PlantPolygonList.clear();
        for (int i = 0; i < modelPlantList.size(); i++) {
            PlantList.clear();
            String[] Lat = modelPlantList.get(i).getLatitude().split(",");
            String[] Long = modelPlantList.get(i).getLongitude().split(",");

            for (int z = 0; z < Lat.length; z++) {
                LatLng latLng = new LatLng(Double.parseDouble(Lat[z]), Double.parseDouble(Long[z]));
                PlantList.add(latLng);
            }
            Polygon polygon = mMap.addPolygon(new PolygonOptions()
                    .addAll(PlantList)
                    .strokeColor(Color.parseColor("#FFFFFF"))
                    .fillColor(Color.argb(Alpha, 255, 84, 70))
                    .strokeWidth(StrokeWidthNormal)
                    .clickable(true));
            PlantPolygonList.add(polygon);
        }

    }

    /**
     * Redraws a guide line from the last plot corner to the current GPS position. With an empty
     * mLatLngList, get(-1) throws before anything is added, so no line appears.
     */
    private void dragPolyline() {

        try {
            lineDistance.remove();
        } catch (Exception e) {

        }
        try {

            latLngLineDraftList.add(mLatLngList.get(mLatLngList.size() - 1).getCurrentLatLng());
            latLngLineDraftList.add(latLngGPS);
            lineDistance = mMap.addPolyline((new PolylineOptions()).addAll(latLngLineDraftList)
                    .color(getResources().getColor(R.color.colorAccent))
                    .width(5));
            latLngLineDraftList.clear();

        } catch (Exception ex) {

        }
    }

    /**
     * Swaps the person marker to the latest fix. The first call finds markerOnChangeLocation null,
     * and that failure is ignored.
     */
    private void markerOnChangeLocation() {
        try {
            markerOnChangeLocation.remove();

        } catch (Exception ex) {

        }
        markerOnChangeLocation = mMap.addMarker(new MarkerOptions().position(latLngGPS)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_person_location)));
        markerCompass(mMap,latLngGPS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow enabled in onCreate closes this screen.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks up formerData/formerArea by landno equal to the typed code. limitToLast(1) keeps at
     * most one match. On success the old points are cleared, the stored coordinates are loaded,
     * the overlays are redrawn and the camera zooms to fit.
     */
    private void getSearchPlant(final String PlantCode) {

        mRootRef = FirebaseDatabase.getInstance().getReference();
        mRootRef.child("formerData").child("formerArea").orderByChild("landno").equalTo(PlantCode)
                .limitToLast(1)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        hideProgressDialog();
                        // Cleared before parsing, so a failed or empty lookup leaves an empty map
                        // rather than the previous plot.
                        clearAll();
                        try {
                            if (dataSnapshot.getChildrenCount() > 0) {
                                for (DataSnapshot data : dataSnapshot.getChildren()) {
                                    MFormerArea mFormerArea = data.getValue(MFormerArea.class);
                                    for (int z = 0; z < mFormerArea.coordinates.size(); z++) {
                                        ModelLatLng Model = new ModelLatLng();

                                        LatLng latLng = new LatLng(mFormerArea.coordinates.get(z).lat, mFormerArea.coordinates.get(z).lng);
                                        Model.setCurrentLatLng(latLng);
                                        // A loaded corner starts with its history equal to its
                                        // current position, and a fixed accuracy of 5.
                                        Model.setHistoryLatLng(latLng);
                                        Model.setAccuracy(5);

                                        mLatLngList.add(Model);

                                    }
                                    // Set only after a match is loaded, and forwarded by SaveFAB
                                    // with the points.
                                    FormerLandNo = PlantCode;
                                    setRefresh();
                                    zoomFix(mLatLngList);

                                    alertBase("พบข้อมูลแปลง " + PlantCode);
                                }

                            } else {
                                alertBase("ไม่พบข้อมูลแปลง " + PlantCode);

                            }
                        } catch (Exception ex) {
                            clearAll();
                            alertBase("ไม่พบข้อมูลแปลง " + PlantCode);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        hideProgressDialog();
                        alertBase(databaseError.getMessage());
                    }
                });

    }

    /**
     * Empties the point list, resets the area fields to "-", and removes the point markers
     * and measured polygon from the map.
     */
    private void clearAll() {
        mLatLngList.clear();
        AreaTV.setText("-");
        AreaRaiTV.setText("-");
        AreaWorkTV.setText("-");
        AreaWahTV.setText("-");

        for (int i = 0; i < markerList.size(); i++) {
            markerList.get(i).remove();
        }
        markerList.clear();
        try {

            // polygonMark may still be null if nothing has been drawn.
            polygonMark.remove();
        } catch (Exception ex) {

        }
    }

    /**
     * Starts GPS updates with zero minimum time and distance, so every fix is delivered. It then
     * turns on tracking and the compass sensor. super.onResume must run on both paths, including
     * the early return taken when neither location permission is granted.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onResume() {
        mMapView.onResume();
        locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            super.onResume();
            return;
        }
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener);

        super.onResume();
        turnLocationTrackingOn(this,locationManager);
        registerSensor();
    }

    /**
     * Stores the fix before checking mMap, so a position received before the map is ready still
     * serves MyLocationFAB and later redraws.
     */
    LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            accuracy = location.getAccuracy();
            latLngGPS = new LatLng(location.getLatitude(), location.getLongitude());
            if (mMap == null) return;
            markerOnChangeLocation();
            dragPolyline();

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
     * Redraws the compass marker only when the reading moves by 2 or more from the stored compass
     * value. For example, with compass at 90, a reading of 91.5 is ignored while 92.5 is stored
     * and redrawn. The try guards calls made before the map or the first fix exists.
     */
    private void registerSensor(){

        sensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent sensorEvent) {

                float orien = sensorEvent.values[0];
                float delta = (compass - orien);

                if ((delta) >= 2 || (delta) <= -2) {
                    compass = sensorEvent.values[0];
                    try {

                        markerCompass(mMap,latLngGPS);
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

    /**
     * Undoes what onResume registered, so sensor and GPS callbacks stop while the screen is
     * hidden. The MapView also needs these lifecycle calls forwarded.
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        mSensorManager.unregisterListener(sensorEventListener);
        locationManager.removeUpdates(listener);
    }

    @Override
    public void onDestroy() {
        // Removes the GPS listener a second time and drops the manager reference before the
        // MapView is destroyed.
        super.onDestroy();
        locationManager.removeUpdates(listener);
        locationManager = null;
        mMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * No menu items are inflated; returning true still lets the menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    // Loads the plant polygons near the camera target in the background
    class ChooseShowPolygon extends AsyncTask<LatLng, Void, String> {
        /**
         * Written on the background thread and read in onPostExecute, which AsyncTask runs on the
         * UI thread after doInBackground returns.
         */
        ArrayList<ModelPlant> result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the background query starts.
            modelPlantList.clear();
        }

        @Override
        protected String doInBackground(LatLng... latLngs) {
            // Loads plants within 500 of the camera target for the selected cane year. It runs off
            // the UI thread; the list reference is replaced and drawn in onPostExecute.
            result = functionPlant.getModelListByCaneYearIdByZoneIdDistance("",latLngs[0],CaneYearIdSelect,"",500);

            return null;
        }

        @Override
        protected void onPostExecute(String aVoid) {
            super.onPostExecute(aVoid);
            // The list reference is replaced rather than merged, so drawPolygon shows only the
            // plants around the latest camera target.
            modelPlantList = result;
            drawPolygon();

        }
    }

}
