/*
 * Lets the user choose a farmer, by typed id or through a search dialog, place a home marker on a
 * map, and push the record to Firebase Realtime Database under getMaster()/farmerHome. onCreate
 * finds the views, attaches listeners, opens the database through the base class to read CreateBy,
 * and requests the map asynchronously. Once the map is ready, camera callbacks keep Center equal
 * to the camera target and move a focus marker there, and the add button drops MarkerHome at that
 * point. Saving needs a matched farmer and a home marker; the record is built as a JSON string,
 * parsed by Gson into a map and pushed. GPS updates registered in onResume move a person marker,
 * and the first fix after the map is ready also recentres the map.
 */
package tortador.toptoshirou.com.landMeasure;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.database.ModelMaster.ModelProfile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class AddPlaceFarmer extends BaseActivity implements OnMapReadyCallback {

    /**
     * Null until onMapReady assigns it; the location listener returns early while it is still
     * null.
     */
    private GoogleMap mMap;

    /**
     * MarkerHome is the point that gets saved and stays null until the add button is pressed;
     * MarkerFocus follows the camera target and MarkerOnChangeLocation the latest GPS fix. Each
     * one is replaced by removing the old marker and then adding a new one.
     */
    Marker MarkerHome,MarkerFocus,MarkerOnChangeLocation;
    /**
     * Center is the last known camera target, and the home marker is placed there. latLngGPS stays
     * null until the first fix arrives, and MyLocationFAB turns the resulting exception into a
     * toast.
     */
    LatLng Center,latLngGPS;
    FloatingActionButton MyLocationFAB,TypeMapFAB,AddMarkerFAB;
    /**
     * Assigned in onResume; onPause removes the listener from it.
     */
    LocationManager locationManager ;

    MapView mMapView;

    EditText FarmerIdEdt,SuggestionEdt;
    TextView FirstLastNameTV;
    Button searchBtn,saveBtn,cancelBtn;

    /**
     * Replaced when a typed id matches and reset to an empty profile when it does not.
     * validateForm treats a null key ref as no farmer chosen.
     */
    ModelProfile mFarmer = new ModelProfile();
    /**
     * Key ref of the logged-in model, read in database() and written to the record as creBy.
     */
    String CreateBy;

    /**
     * Accuracy in metres of the latest fix, as reported by Location.getAccuracy; it starts at 100.
     */
    double accuracy=100;
    /**
     * Makes sure only the first fix received after the map is ready recentres the camera and the
     * focus marker.
     */
    boolean isFirstMark=false;

    /**
     * setWidget must run before setEvent because the listeners attach to the views it finds.
     * mMapView.onCreate must receive the saved state before getMapAsync, because MapView relies on
     * its host forwarding lifecycle calls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_place_farmer);
        setWidget();
        setEvent();
        database();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(this);
    }

    /**
     * databaseOpen from the base class has to run before functionAccessLog is read.
     */
    private void database(){
        databaseOpen();
        CreateBy = functionAccessLog.getdataModel().getKeyRef();
    }

    private void setWidget() {
        mMapView = (MapView) findViewById(R.id.mapView);
        FarmerIdEdt = (EditText) findViewById(R.id.FarmerIdEdt);
        SuggestionEdt = (EditText) findViewById(R.id.SuggestionEdt);
        searchBtn = (Button) findViewById(R.id.searchBtn);
        saveBtn = (Button) findViewById(R.id.saveBtn);
        cancelBtn = (Button) findViewById(R.id.cancelBtn);
        FirstLastNameTV = (TextView) findViewById(R.id.FirstLastNameTV);
        MyLocationFAB = (FloatingActionButton) findViewById(R.id.myLocationFAB);
        TypeMapFAB = (FloatingActionButton) findViewById(R.id.typeMapFAB);
        AddMarkerFAB = (FloatingActionButton) findViewById(R.id.AddMarkerFAB);
    }
    private void setEvent() {
        FarmerIdEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence FarmerId, int i, int i1, int i2) {

                // Every keystroke looks up the whole current text as a farmer id. A match shows
                // the name in green and stores that profile; anything else shows a red prompt and
                // resets mFarmer to an empty profile, so validateForm rejects it.
                ModelProfile FarmerChoose = functionProfile.getModelFarmerById(FarmerId.toString());
                if (FarmerChoose!=null){

                    String FirsName = "ชื่อ-สกุล : " +FarmerChoose.getFirstName() + " " + FarmerChoose.getLastName();
                    FirstLastNameTV.setText(FirsName);
                    FirstLastNameTV.setTextColor(getResources().getColor(R.color.colorGreen));
                    mFarmer = FarmerChoose;
                }else{
                    FirstLastNameTV.setText("กรอกรหัสชาวไร่ให้ถูกต้อง");
                    FirstLastNameTV.setTextColor(getResources().getColor(R.color.colorRed));
                    mFarmer = new ModelProfile();
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh untitled dialog is built on each click, so no search text or results
                // carry over between clicks.
                final Dialog dialog = new Dialog(AddPlaceFarmer.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_search_farmer);

                EditText SreachFarmerEdt = (EditText) dialog.findViewById(R.id.SreachFarmerEdt);
                ListView FarmerLV = (ListView) dialog.findViewById(R.id.FarmerLV);

                SreachFarmerEdt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }
                    @Override
                    public void onTextChanged(CharSequence sreachFarmer, int i, int i1, int i2) {
                        // An empty query runs no search, so the list keeps whatever results it
                        // showed last.
                        if (!sreachFarmer.toString().isEmpty()){
                            ArrayList<ModelProfile> ListFarmerSearch = functionProfile.getModelListFarmerByNameORFarmerId(sreachFarmer.toString());

                            // These three arrays are filled in step: a display row, the farmer
                            // code and a name label. The clicked position i picks the matching
                            // entry from each one.
                            String[] FarmerSearch = new String[ListFarmerSearch.size()];
                            String[] FirstLastChoose = new String[ListFarmerSearch.size()];
                            final String[] FarmerChoose = new String[ListFarmerSearch.size()];

                            for (int i_fs=0;i_fs<ListFarmerSearch.size();i_fs++){

                                String note = "รหัสชาวไร่ :"+ListFarmerSearch.get(i_fs).getCode()+" , "+ListFarmerSearch.get(i_fs).getFirstName()+"  "+ListFarmerSearch.get(i_fs).getLastName();

                                FarmerSearch[i_fs] = note;
                                FarmerChoose[i_fs] = ListFarmerSearch.get(i_fs).getCode();
                                FirstLastChoose[i_fs] = "ชื่อ-สกุล : " +ListFarmerSearch.get(i_fs).getFirstName() + " " + ListFarmerSearch.get(i_fs).getLastName();
                            }

                            ArrayAdapter adapter = new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_list_item_1, FarmerSearch);
                            FarmerLV.setAdapter(adapter);

                            // The click listener is replaced on every keystroke, so it always uses
                            // the arrays of the latest search.
                            FarmerLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                    // Setting the id text fires FarmerIdEdt's TextWatcher at once,
                                    // which looks the code up again and sets mFarmer and the label
                                    // colour; the next line then overwrites only the label text.
                                    FarmerIdEdt.setText(FarmerChoose[i].toString());

                                    FirstLastNameTV.setText(FirstLastChoose[i].toString());

                                    dialog.dismiss();
                                }
                            });
                        }

                    }
                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });

                dialog.show();
                dialog.setCancelable(true);
            }
        });
        MyLocationFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // Zooms one step past the inherited ZoomLevel. Before the first fix latLngGPS
                    // is null, and the catch shows a "location not found" toast instead.
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLngGPS.latitude,latLngGPS.longitude),ZoomLevel+1));
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(),"ไม่พบพิกัดของคุณ",Toast.LENGTH_SHORT).show();
                }
            }
        });
        TypeMapFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches hybrid to normal; any other map type switches to hybrid.
                if (mMap.getMapType() == GoogleMap.MAP_TYPE_HYBRID) {
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                } else {
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                }
            }
        });
        AddMarkerFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the previous home marker so that at most one exists; on the first press
                // MarkerHome is null and the exception is ignored.
                try{
                    MarkerHome.remove();
                }catch (Exception e){}

                // Placed at Center, the current camera target, so the user aims the home point by
                // panning the map.
                MarkerHome = mMap.addMarker(new MarkerOptions()
                        .position(Center).flat(false)
                        .anchor(0.5f,0.5f)
                        .icon(BitmapDescriptorFactory.fromBitmap(createStoreMarkerPlace())));


            }
        });
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // sent() runs only after both checks in validateForm pass.
                if (validateForm()){
                    sent();

                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    ////////////////////// Google Map //////////////////////
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map starts in hybrid mode at zoom 5, with a factory icon marker added at
        // LAT_LNG_COMPANY.
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        LatLng thai = new LatLng(13.269180763131097, 101.36955544352531);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(thai,5));

        mMap.addMarker(new MarkerOptions().position(LAT_LNG_COMPANY)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_factory)));

        // Returning true consumes the click, so the map skips its default behaviour of centring on
        // the marker and opening an info window; the camera zooms to the marker instead.
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(marker.getPosition().latitude,marker.getPosition().longitude),ZoomLevel+1));
                return true;
            }
        });

        // Both onMapLoaded and onCameraMove refresh Center and redraw the focus marker, so the
        // marker tracks the camera while the user pans; on idle only Center is refreshed.
        mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                Center = mMap.getCameraPosition().target;
                drawPoint();
            }
        });
        mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                Center = mMap.getCameraPosition().target;
                drawPoint();
            }
        });
        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                Center = mMap.getCameraPosition().target;
            }
        });
    }

    /**
     * Replaces the person marker with one at latLngGPS; on the first call the old marker is null
     * and the exception is ignored.
     */
    private void markerOnChangeLocation(){
        try{
            MarkerOnChangeLocation.remove();
        }catch (Exception e){}

        MarkerOnChangeLocation =  mMap.addMarker(new MarkerOptions()
                .position(latLngGPS)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_person_location)));

    }
    /**
     * Replaces the focus marker with one at Center, using the same remove-then-add pattern.
     */
    private void drawPoint(){
        try{
            MarkerFocus.remove();
        }catch (Exception e){}

        MarkerFocus =  mMap.addMarker(new MarkerOptions()
                .position(Center));

    }

    ////////////////////// Validate Data //////////////////////
    private boolean validateForm() {

        // The farmer is checked first and its error is shown on the id field; the home marker is
        // checked next through alertBase. The method returns true only when both are set.
        if(mFarmer.getKeyRef() == null){
            FarmerIdEdt.setError("กรุณากรอกรหัสชาวไร่ให้ถูกต้อง");
            FarmerIdEdt.requestFocus();
            return false;
        }else if(MarkerHome==null){

            alertBase("กรุณาเพิ่มพิกัดบ้านชาวไร่");
            return false;
        }
        else
            return true;
    }

    /**
     * The progress dialog stays up until one of the two callbacks hides it. Gson parses the JSON
     * text into a HashMap<String, Object>, where JSON numbers become Double, so creDt, lat and lng
     * are stored as doubles.
     */
    private void sent() {
        showProgressDialog();
        Gson gson = new Gson();
        Map<String,Object> mFormData = gson.fromJson(stringFormJson(), new TypeToken<HashMap<String, Object>>(){}.getType());

        // push() creates a new unique child key for each save under getMaster()/farmerHome. On
        // success the screen closes; on failure it stays open, so the user can try again.
        FirebaseDatabase.getInstance()
                .getReference()
                .child(getMaster())
                .child("farmerHome")
                .push()
                .setValue(mFormData)

                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                        Toast.makeText(getApplicationContext(),"ส่งข้อมูลเรียบร้อย", Toast.LENGTH_LONG).show();
                        hideProgressDialog();
                        finish();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        hideProgressDialog();
                        Toast.makeText(getApplicationContext(),"ส่งข้อมูลไม่สำเร็จ", Toast.LENGTH_LONG).show();
                    }
                });


    }


    /**
     * The record is put together by string concatenation. creDt is the current epoch time in
     * milliseconds, written unquoted so it parses as a number. The method relies on validateForm
     * having passed, because coordinatesCenter dereferences MarkerHome.
     */
    String stringFormJson(){
        String creDate = Calendar.getInstance().getTimeInMillis() + "";
        // Suggestion is free user text, so it is quoted and escaped by Gson
        return "{\n" +
                "        \"creDt\": "+creDate+",\n" +
                "        \"creBy\": \""+CreateBy+"\",\n" +
                "        \"bnm\": \""+mFarmer.getKeyRef()+"\",\n" +
                "        \"bnm_profile\": "+bnmProfile()+",\n" +
                "        \"coordinatesCenter\": "+coordinatesCenter()+",\n" +
                "        \"Suggestion\": "+new Gson().toJson(SuggestionEdt.getText().toString())+"\n" +
                "}";
    }
    /**
     * Nested object that copies code, first name and last name from mFarmer, each placed between
     * quotes.
     */
    String bnmProfile(){

        return "{\n" +
                "        \"code\": \""+mFarmer.getCode()+"\",\n" +
                "        \"name\": \""+mFarmer.getFirstName()+"\",\n" +
                "        \"surname\": \""+mFarmer.getLastName()+"\"\n" +
                "}";
    }
    /**
     * The coordinates are written unquoted so they parse as numbers; for example, lat 13.5 and lng
     * 101.2 give {"lat": 13.5, "lng": 101.2}.
     */
    String coordinatesCenter(){

        return "{\n" +
                "        \"lat\": "+MarkerHome.getPosition().latitude+",\n" +
                "        \"lng\": "+MarkerHome.getPosition().longitude+"\n" +
                "}";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the activity, and the call still goes on to the superclass handler.
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }
    ////////////////////// LIFE CYCLE //////////////////////
    @Override
    public void onResume() {
        // The MapView needs the lifecycle forwarded to it. If neither fine nor coarse location is
        // granted, the method returns without registering for updates.
        mMapView.onResume();
        locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            super.onResume();
            return;
        }
        // Asks the GPS provider for updates with a minimum time of 0 ms and a minimum distance of
        // 0 m, so every fix is delivered.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener);

        super.onResume();
    }
    @Override
    public void onPause() {
        // Removing the listener here stops fixes from arriving while the activity is paused;
        // onResume registers it again.
        super.onPause();
        mMapView.onPause();
        locationManager.removeUpdates(listener);
    }
    @Override
    public void onDestroy() {
        // Forwards destroy to the MapView, as it expects from its host.
        super.onDestroy();
        mMapView.onDestroy();
    }
    @Override
    public void onLowMemory() {
        // Forwards the low-memory signal to the MapView.
        super.onLowMemory();
        mMapView.onLowMemory();
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    /**
     * Accuracy and position are stored before the null check on mMap, so MyLocationFAB can use a
     * fix that came before the map was ready. isFirstMark is set only once the map exists, so an
     * early fix does not use up the one-time recentring.
     */
    LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {

            accuracy = location.getAccuracy();
            latLngGPS = new LatLng(location.getLatitude(), location.getLongitude());
            if (mMap == null) return;
            markerOnChangeLocation();
            if (!isFirstMark){
                Center = latLngGPS;
                drawPoint();
                isFirstMark = true;

                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(Center,5));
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
}
