/*
 * Shows one stored, pre-measured land plot on a Google map so the user can review it and pass it
 * on to InputLandMeasure. onCreate reads KeyRef and CaneYearId from the launching intent, binds
 * the views and their listeners, then asks for the map. Once onMapReady fires, getPlant reads the
 * plot record once from Firebase and builds a ModelPlant and the ordered list of corner points.
 * setRefresh then draws numbered markers and a polygon, and calculate converts the polygon's area.
 * While the screen is resumed, GPS updates and a compass sensor listener move a person marker on
 * the map; onPause removes both.
 */
package tortador.toptoshirou.com.landMeasure;

import android.Manifest;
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
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.maps.android.SphericalUtil;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.PhotoPreView;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.modelFB.MPlantPre;
import tortador.toptoshirou.com.modelOther.ModelLatLng;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class LandMeasureConfirm extends BaseActivity implements OnMapReadyCallback {
    private GoogleMap mMap;
    MapView mMapView;
    FloatingActionButton focusFAB, typeMapFAB, myLocationFAB;
    Button ConfirmBtn;
    CardView LayoutDetailCV, LayoutButtonCV;
    TextView CaneYearNameTV, FarmerIdTV, FarmerNameTV, AreaTV, DetailTV;
    LinearLayout View1LL, ImageLL, BarHideLL;
    ImageView ImageIV;

    /**
     * Corner points in the stored order. That order sets each marker's number and the polygon's
     * edges, and this list is sent to InputLandMeasure as "Model". getPlant appends to it without
     * clearing it first.
     */
    ArrayList<ModelLatLng> mLatLngList = new ArrayList<>();
    /**
     * Keeps the numbered markers so setRefresh can remove them from the map before it redraws.
     */
    ArrayList<Marker> markerList = new ArrayList<>();
    /**
     * Stays null until setRefresh draws a polygon; calculate returns early while it is null.
     */
    Polygon polygonMark;

    DatabaseReference mRootRef;

    /**
     * The three Area* strings are set by calculate: whole rai, whole ngan (Work), and the
     * remaining square wah with two decimals.
     */
    String KeyRef, CaneYearId, AreaWorkNoDecimal, AreaRaiNoDecimal, AreaWahNoDecimal, CreateBy;

    /**
     * Starts empty and is replaced in getPlant. The confirm button that sends it stays hidden
     * until then.
     */
    ModelPlant modelPlant = new ModelPlant();
    /**
     * Null until the Firebase read succeeds; the image tap handler ignores taps while it is null.
     */
    MPlantPre mPlant;

    ArrayList<ModelMasterNormal> mZoneList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_land_measure_confirm);

        // Both extras become path segments of the Firebase read in getPlant.
        Intent intent = getIntent();
        KeyRef = intent.getStringExtra("KeyRef");
        CaneYearId = intent.getStringExtra("CaneYearId");

        initSensor();
        database();
        // setWidget must run before setEvent, because the listeners are attached to the views it
        // finds.
        setWidget();
        setEvent();

        // MapView needs every lifecycle call forwarded, which onResume, onPause, onDestroy and
        // onLowMemory also do below. getMapAsync leads to onMapReady, and the plot is loaded only
        // from there.
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void database() {
        // Opens the local database through the inherited helper. It then loads the "zone" master
        // list and takes CreateBy from the access-log model's key.
        databaseOpen();
        mZoneList = functionMasterNormal.getModelListByKey("zone");
        CreateBy = functionAccessLog.getdataModel().getKeyRef();
    }

    private void setWidget() {
        mMapView = findViewById(R.id.mMapView);
        focusFAB = findViewById(R.id.focusFAB);
        typeMapFAB = findViewById(R.id.typeMapFAB);
        myLocationFAB = findViewById(R.id.myLocationFAB);
        ConfirmBtn = findViewById(R.id.ConfirmBtn);
        LayoutDetailCV = findViewById(R.id.layoutDetailCV);
        LayoutButtonCV = findViewById(R.id.layoutButtonCV);
        CaneYearNameTV = findViewById(R.id.CaneYearNameTV);
        FarmerIdTV = findViewById(R.id.farmerIdTV);
        FarmerNameTV = findViewById(R.id.FarmerNameTV);
        AreaTV = findViewById(R.id.areaTV);
        DetailTV = findViewById(R.id.DetailTV);
        ImageIV = findViewById(R.id.imageIV);
        View1LL = findViewById(R.id.View1LL);
        ImageLL = findViewById(R.id.ImageLL);
        BarHideLL = findViewById(R.id.BarHideLL);
        // The detail section starts collapsed, and the button card stays hidden until getPlant
        // fills the screen.
        View1LL.setVisibility(View.GONE);
        LayoutButtonCV.setVisibility(View.GONE);
    }

    private void setEvent() {
        focusFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fits the camera to all corners. With no points yet, zoomFix catches the failure
                // and the camera does not move.
                zoomFix(mLatLngList);
            }
        });
        typeMapFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between hybrid and normal; any other map type switches to hybrid.
                if (mMap.getMapType() == GoogleMap.MAP_TYPE_HYBRID) {
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                } else {
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                }
            }
        });
        myLocationFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // latLngGPS is null until the first GPS fix arrives, so the exception is caught
                // and a toast is shown instead.
                try {
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLngGPS.latitude, latLngGPS.longitude), ZoomLevel + 1));

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "ไม่พบพิกัดของคุณ", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the corner list, an empty FormerLandNo and modelPlant to the input screen.
                // The cast means ModelPlant must be Parcelable at runtime.
                Intent intent = new Intent(getApplicationContext(), InputLandMeasure.class);
                intent.putExtra("Model", mLatLngList);
                intent.putExtra("FormerLandNo", "");
                intent.putExtra("ModelPlant", (android.os.Parcelable) modelPlant);
                startActivity(intent);
            }
        });
        BarHideLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expands or collapses the detail section on each tap of the bar.
                if (View1LL.getVisibility() == View.VISIBLE) {
                    View1LL.setVisibility(View.GONE);
                } else {
                    View1LL.setVisibility(View.VISIBLE);
                }
            }
        });

        ImageLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlant == null) return;
                Intent intent = new Intent(getApplicationContext(), PhotoPreView.class);
                intent.putExtra("ImageUrl", mPlant.Image);
                startActivity(intent);
            }
        });
    }

    /**
     * Shows a progress dialog, reads the plot once, and hides the dialog in both callbacks. On
     * success it fills modelPlant and mLatLngList, redraws the map, fits the camera, and fills the
     * detail card.
     */
    private void getPlant() {
        showProgressDialog();
        mRootRef = FirebaseDatabase.getInstance().getReference();
        // The path is getMaster()/tx/CaneYearId/areasPre/KeyRef. A single-value listener fires
        // once and is not kept, so later changes are not shown.
        mRootRef.child(getMaster()).child("tx").child(CaneYearId).child("areasPre").child(KeyRef).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                hideProgressDialog();
                mPlant = dataSnapshot.getValue(MPlantPre.class);
                // A missing node gives null. The dialog is already hidden, and the screen stays
                // with no plot and no confirm button.
                if (mPlant == null) return;
                modelPlant = new ModelPlant();
                modelPlant.setKeyRef(dataSnapshot.getKey());
                modelPlant.setCaneYearId(mPlant.CaneYearId);
                modelPlant.setCaneYearName(mPlant.CaneYearName);
                modelPlant.setAreaPre(mPlant.AreaPre + "");
                // Reads bnm_profile with no null check. The farmer name is built as name plus a
                // space plus surname.
                modelPlant.setFarmerId(mPlant.bnm_profile.code);
                modelPlant.setFarmerName(mPlant.bnm_profile.name + " " + mPlant.bnm_profile.surname);
                modelPlant.setBnm(mPlant.bnm);
                modelPlant.setCodeFarmer(mPlant.bnm_profile.code);
                modelPlant.setNameFarmer(mPlant.bnm_profile.name);
                modelPlant.setSurnameFarmer(mPlant.bnm_profile.surname);
                modelPlant.setActiveRole("1");
                modelPlant.setDescription(mPlant.desc);
                // Each stored coordinate becomes both the current and the history position, with
                // accuracy 5, appended in the stored order.
                for (int i = 0; i < mPlant.coordinates.size(); i++) {
                    ModelLatLng model = new ModelLatLng();
                    LatLng latLng = new LatLng(mPlant.coordinates.get(i).lat, mPlant.coordinates.get(i).lng);
                    model.setCurrentLatLng(latLng);
                    model.setHistoryLatLng(latLng);
                    model.setAccuracy(5);
                    mLatLngList.add(model);
                }
                // setRefresh needs mMap, which is set because this read starts from onMapReady.
                // Its calculate call writes the computed rai to AreaTV, and the line below then
                // overwrites it.
                setRefresh();
                zoomFix(mLatLngList);
                // An empty image URL shows the placeholder layout; otherwise Glide loads the image
                // center-cropped.
                if (mPlant.Image.isEmpty()) {
                    findViewById(R.id.imageNoFindRL).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.imageNoFindRL).setVisibility(View.GONE);
                    Glide.with(LandMeasureConfirm.this).load(mPlant.Image).centerCrop().into(ImageIV);
                }
                CaneYearNameTV.setText("" + modelPlant.getCaneYearName());
                FarmerIdTV.setText("" + modelPlant.getFarmerId());
                FarmerNameTV.setText("" + modelPlant.getFarmerName());
                // Shows the stored AreaPre rather than the computed area, with grouping and three
                // decimals. For example, 1234.5 shows as "1,234.500". AreaPre was stored as a
                // number plus "", so parseDouble reads it back.
                AreaTV.setText(String.format("%,.3f", Double.parseDouble(modelPlant.getAreaPre())));
                DetailTV.setText(modelPlant.getDescription());
                LayoutDetailCV.setVisibility(View.VISIBLE);
                LayoutButtonCV.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                hideProgressDialog();
                Toast.makeText(getApplicationContext(), databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Map markers need bitmap icons, so this builds one from a layout. The view is never attached
     * to a window, so it is measured with UNSPECIFIED (its own wrap size), laid out at the origin,
     * and drawn onto an ARGB_8888 canvas.
     */
    private Bitmap createStoreMarker(int number) {
        View markerLayout = getLayoutInflater().inflate(R.layout.store_marker_circle_layout, null);

        ImageView markerImage = (ImageView) markerLayout.findViewById(R.id.markerIV);
        TextView markerRating = (TextView) markerLayout.findViewById(R.id.numberTV);
        markerRating.setText("" + number);
        markerImage.setBackgroundResource(R.drawable.bg_circle_white_accent);


        markerLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        markerLayout.layout(0, 0, markerLayout.getMeasuredWidth(), markerLayout.getMeasuredHeight());

        final Bitmap bitmap = Bitmap.createBitmap(markerLayout.getMeasuredWidth(), markerLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        markerLayout.draw(canvas);
        return bitmap;
    }

    private void setRefresh() {
        // Removes the previous markers and polygon before drawing, so repeated calls do not stack
        // copies. The try swallows the null polygon on the first call.
        for (int a = 0; a < markerList.size(); a++) {
            markerList.get(a).remove();
        }
        markerList.clear();
        try {
            polygonMark.remove();
        } catch (Exception e) {
        }
        for (int a = 0; a < mLatLngList.size(); a++) {
            // Labels are 1-based, so the first point shows "1". Each marker's zIndex is its index,
            // and the icon is centred on the point.
            markerList.add(mMap.addMarker(new MarkerOptions()
                    .position(mLatLngList.get(a).getCurrentLatLng())
                    .draggable(true)
                    .flat(false)
                    .draggable(true)
                    .zIndex(a)
                    .icon(BitmapDescriptorFactory.fromBitmap(createStoreMarker(a + 1)))
                    .anchor(0.5f, 0.5f)));
        }
        // A polygon is added only when there is at least one point. Otherwise polygonMark keeps
        // its old removed object, or stays null on the first call.
        if (mLatLngList.size() > 0) {
            ArrayList<LatLng> lngArrayList = new ArrayList<>();
            for (int a = 0; a < mLatLngList.size(); a++) {
                lngArrayList.add(mLatLngList.get(a).getCurrentLatLng());
            }
            polygonMark = mMap.addPolygon(new PolygonOptions()
                    .addAll(lngArrayList)
                    .strokeColor(Color.RED)
                    .strokeWidth(3.0f)
                    .fillColor(Color.argb(100, 115, 191, 245))
                    .zIndex(10));
        }
        // Runs after the polygon exists, so its points give the area.
        calculate();
    }

    /**
     * The raw area in square metres as text, set by calculate.
     */
    String AreaCurrent = "";

    // 1 rai = 1600 m2 = 4 ngan, 1 ngan = 100 square wah
    private void calculate() {
        // Converts the drawn polygon's area from square metres to rai, ngan and square wah.
        // Example: 3000 m2 gives Rai 1.875, whole rai 1, Work 3.5, whole Work 3, Wah 50.00. It
        // reads polygonMark and returns early when no polygon exists yet.
        if (polygonMark == null) return;
        // SphericalUtil.computeArea gives the area enclosed on the Earth's sphere in square
        // metres.
        double AreaM2 = SphericalUtil.computeArea(polygonMark.getPoints());
        AreaCurrent = String.valueOf(AreaM2);
        double Rai = AreaM2 / 1600;
        // The (int) cast truncates. The area is never negative, so this is the whole-rai part.
        double RaiNoDecimal = (int) Rai;
        AreaRaiNoDecimal = NumberFormat.getNumberInstance(Locale.US).format(RaiNoDecimal);

        double Work = (Rai - RaiNoDecimal) * 4;
        double WorkNoDecimal = (int) Work;
        AreaWorkNoDecimal = NumberFormat.getNumberInstance(Locale.US).format(WorkNoDecimal);

        double Wah = (Work - WorkNoDecimal) * 100;
        AreaWahNoDecimal = String.format("%,.2f", Wah);

        // Shows rai with two decimals and a unit label. The 3000 m2 example shows "1.88".
        AreaTV.setText(String.format("%,.2f", Rai) + " ไร่");
    }

    /**
     * The parameter shadows the field of the same name. An empty list makes build fail, and that
     * exception is swallowed with the camera left as it was; the 200 is the padding in pixels
     * around the bounds.
     */
    private void zoomFix(ArrayList<ModelLatLng> mLatLngList) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (ModelLatLng modelMap : mLatLngList) {
            builder.include(modelMap.getCurrentLatLng());
        }
        try {
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200));
        } catch (Exception e) {

        }
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // Starts in hybrid view at a fixed overview point at zoom 5 and adds the factory marker at
        // the inherited LAT_LNG_COMPANY. The Firebase read starts only after mMap is set.
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(13.269180763131097, 101.36955544352531), 5));
        mMap.addMarker(new MarkerOptions().position(LAT_LNG_COMPANY).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_factory)));
        getPlant();

        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
            }
        });
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Zooms to the tapped marker at one above the inherited ZoomLevel. Returning true
                // consumes the click, so the map's default marker behaviour is skipped.
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude), ZoomLevel + 1));
                return true;
            }
        });

        mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
            }
        });
    }

    /**
     * The single person marker, replaced on each GPS fix.
     */
    Marker markerOnChangeLocation;

    /**
     * Removes the old marker (null before the first fix, caught), adds one at latLngGPS, and then
     * calls the inherited markerCompass for that position.
     */
    private void markerOnChangeLocation() {
        try {
            markerOnChangeLocation.remove();
        } catch (Exception e) {
        }
        markerOnChangeLocation = mMap.addMarker(new MarkerOptions()
                .position(latLngGPS)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_person_location)));
        markerCompass(mMap, latLngGPS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    LocationManager locationManager;
    /**
     * The accuracy in metres of the last fix, starting at 100.
     */
    double accuracy = 100;
    LatLng latLngGPS;
    /**
     * Stores the fix before checking mMap, so the my-location button can use it even if the map
     * was not ready when it arrived.
     */
    LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            accuracy = location.getAccuracy();
            latLngGPS = new LatLng(location.getLatitude(), location.getLongitude());
            if (mMap == null) return;
            markerOnChangeLocation();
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


    @Override
    public void onResume() {
        mMapView.onResume();
        locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // Without either location permission, it finishes resuming without requesting GPS updates
        // or registering the sensor listener.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            super.onResume();
            return;
        }
        // A minimum time of 0 and a minimum distance of 0 deliver every GPS update.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener);
        super.onResume();
        turnLocationTrackingOn(LandMeasureConfirm.this, locationManager);

        registerSensor();

    }

    /**
     * Creates a new listener on each resume and registers it with the inherited sensor manager and
     * compass sensor.
     */
    private void registerSensor() {
        sensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // Redraws only when the heading differs from the stored compass by 2 degrees or
                // more. For example, with a stored 90, a reading of 91.5 gives -1.5 and is
                // ignored, while 93 gives -3, is stored and redraws.
                float degree = compass - event.values[0];
                if (degree >= 2 || degree <= -2) {
                    compass = event.values[0];
                    try {
                        // Exceptions are swallowed, as when the map or the first fix is not ready
                        // yet.
                        markerCompass(mMap, latLngGPS);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
        mSensorManager.registerListener(sensorEventListener, mCompass, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        // Undoes what onResume registered, so sensor and GPS callbacks stop while the screen is
        // hidden.
        super.onPause();
        mMapView.onPause();
        mSensorManager.unregisterListener(sensorEventListener);
        locationManager.removeUpdates(listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes updates again and drops the manager before the map view is destroyed.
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items; the home arrow is handled in
        // onOptionsItemSelected.
        return true;
    }
}
