/*
 * Shows one submitted plant area on a Google map so a reviewer can adjust its corners and then
 * approve or reject it. After the map loads, the area's record is read from Firebase and its
 * corners go into mLatLngList; draggable markers, a red polygon and a rai area figure are all
 * rebuilt from that list on each change. A second read of every area in the same cane year yields
 * this farmer's next plant code and draws nearby approved plots. Approving first calls an HTTP
 * API, then writes the approval and a log entry to Firebase at the same time, closing only after
 * both succeed. Rejecting writes a status of 2 and closes.
 */
package tortador.toptoshirou.com.approve;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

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
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.maps.android.SphericalUtil;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.database.ModelMaster.ModelAccessLog;
import tortador.toptoshirou.com.database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.modelFB.MPlant;
import tortador.toptoshirou.com.modelOther.ModelLatLng;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Map readiness drives the data flow: nothing is read from Firebase until the map has loaded,
 * because markers, polygons and camera bounds all need mMap.
 */
public class ApprovePlantMap extends BaseActivity implements OnMapReadyCallback {

    /**
     * Null until onMapReady runs; handlers that touch it before then fall into their catch blocks.
     */
    private GoogleMap mMap;
    MapView mMapView;
    FloatingActionButton focusFAB,restartFAB,typeMapFAB,myLocationFAB;
    Button approveBtn,rejectBtn;
    DatabaseReference mRootRef;
    CardView layoutDetailCV,layoutButtonCV;
    LatLng latLngGPS;
    /**
     * areaCurrent holds the polygon area in square metres as text, written by Calculate and parsed
     * back with Double.parseDouble when building the approval JSON and URL. KeyRef names the area
     * node under review, and PlantCodeGen is set in getPlantAll.
     */
    String CreateBy,CaneYearId,PlantCodeGen,areaCurrent = "",areaWorkNoDecimal,areaWahNoDecimal,areaRaiNoDecimal,KeyRef;
    Polygon PolygonMark;
    ArrayList<LatLng> plantList = new ArrayList<>();
    ArrayList<Polygon> plantPolygonList = new ArrayList<>();
    /**
     * Set by the two concurrent approval writes; the activity closes only once both are true.
     */
    boolean SuccessApprove,SuccessLog;
    /**
     * Count of this farmer's existing plots with status 1 or 3, used as the sequence part of the
     * new plant code.
     */
    int CountNumberPlant;
    ModelPlant modelPlant = new ModelPlant();
    MPlant mPlant;
    TextView CaneYearNameTV,CaneTypeNameTV,FarmerIdTV,FarmerNameTV,AreaTV,ResponsibleNameTV,ZoneNameTV,PlantCodeTV;
    LinearLayout view1LL,view2LL,barHideLL;
    ArrayList<MPlant> modelAllPlant = new ArrayList<>();
    ModelAccessLog modelAccessLog;
    ArrayList<ModelMasterNormal>   mZoneList = new ArrayList<>();
    ArrayList<Marker> MarkerList =  new ArrayList<>();
    Marker markerOnChangeLocation;

    LocationManager locationManager;
    /**
     * Starts at 100 and is overwritten with the accuracy of each GPS fix.
     */
    double accuracy = 100;
    /**
     * One entry per polygon corner, in drawing order. Each entry holds the current, possibly
     * dragged, position and the position as loaded, so a restart can undo drags.
     */
    ArrayList<ModelLatLng> mLatLngList = new ArrayList<>();

    /**
     * On each GPS fix, stores the accuracy and position and moves the person marker to the new
     * spot.
     */
    LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            accuracy = location.getAccuracy();
            latLngGPS = new LatLng(location.getLatitude(),location.getLongitude());
            MarkerOnChangeLocation();
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {}
        @Override
        public void onProviderEnabled(String s) {}
        @Override
        public void onProviderDisabled(String s) {}
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_plant_map);

        Intent intent = getIntent();
        KeyRef = intent.getStringExtra("KeyRef");
        CaneYearId = intent.getStringExtra("CaneYearId");

        // database runs before setWidget and setEvent because it fills CreateBy and the zone list
        // used later. setEvent must follow setWidget, since it attaches listeners to the views
        // that setWidget finds.
        database();
        setWidget();
        setEvent();

        // The MapView has to get onCreate before getMapAsync; the later lifecycle calls are passed
        // on in onResume, onPause, onDestroy and onLowMemory.
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    /**
     * CreateBy is the key of the current access log record and later becomes creBy in the log
     * JSON; the zone list is handed to addModelPlant when the area loads.
     */
    private void database(){
        databaseOpen();
        mZoneList = functionMasterNormal.getModelListByKey("zone");
        CreateBy = functionAccessLog.getdataModel().getKeyRef();
        modelAccessLog = functionAccessLog.getdataModel();
    }

    private void setWidget(){
        mMapView = findViewById(R.id.mMapView);
        focusFAB = findViewById(R.id.focusFAB);
        restartFAB = findViewById(R.id.restartFAB);
        typeMapFAB = findViewById(R.id.typeMapFAB);
        myLocationFAB = findViewById(R.id.myLocationFAB);

        approveBtn = findViewById(R.id.approveBtn);
        rejectBtn = findViewById(R.id.rejectBtn);
        layoutDetailCV = findViewById(R.id.layoutDetailCV);
        layoutButtonCV = findViewById(R.id.layoutButtonCV);

        CaneYearNameTV = findViewById(R.id.CaneYearNameTV);
        CaneTypeNameTV = findViewById(R.id.CaneTypeNameTV);
        FarmerIdTV = findViewById(R.id.farmerIdTV);
        FarmerNameTV = findViewById(R.id.FarmerNameTV);
        AreaTV = findViewById(R.id.areaTV);
        ZoneNameTV = findViewById(R.id.ZoneNameTV);
        ResponsibleNameTV = findViewById(R.id.ResponsibleNameTV);
        PlantCodeTV = findViewById(R.id.plantCodeTV);
        view1LL = findViewById(R.id.View1LL);
        view2LL = findViewById(R.id.View2LL);
        barHideLL = findViewById(R.id.BarHideLL);

        // The detail rows start collapsed; tapping barHideLL toggles both rows together, based on
        // view1LL's visibility.
        view1LL.setVisibility(View.GONE);
        view2LL.setVisibility(View.GONE);

        // Kept hidden until getPlantAll has built PlantCodeGen, so approve cannot send a URL or
        // JSON without a plant code.
        layoutButtonCV.setVisibility(View.GONE);
    }

    private void setEvent(){
        focusFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zoomFix(mLatLngList);
            }
        });

        restartFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilds each entry with its loaded position as both current and history.
                // setRefresh then redraws the markers and polygon and recomputes the area from
                // those positions.
                for(int i = 0;i<mLatLngList.size();i++){
                    ModelLatLng modelLatLng = new ModelLatLng();
                    modelLatLng.setCurrentLatLng(mLatLngList.get(i).getHistoryLatLng());
                    modelLatLng.setHistoryLatLng(mLatLngList.get(i).getHistoryLatLng());
                    modelLatLng.setAccuracy(mLatLngList.get(i).getAccuracy());
                    mLatLngList.set(i, modelLatLng);
                }
                setRefresh();
                Toast.makeText(getApplicationContext(),"คุณยกเลิกการแก้ไขแล้ว",Toast.LENGTH_LONG).show();
            }
        });

        typeMapFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only hybrid switches to normal; every other map type switches to hybrid.
                switch (mMap.getMapType()){
                    case GoogleMap.MAP_TYPE_HYBRID:
                        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        break;
                    default:
                        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                        break;
                }
            }
        });

        myLocationFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // latLngGPS stays null until the first GPS fix, so an early tap throws here and
                // the catch shows a toast instead.
                try {
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLngGPS.latitude,latLngGPS.longitude),ZoomLevel+1));
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(),"ไม่พบพิกัดของคุณ",Toast.LENGTH_SHORT).show();
                }
            }
        });

        approveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertConfirm("ยืนยันอนุมัติพื้นที่",true);
            }
        });

        rejectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertConfirm("คุณแน่ใจหรือที่จะไม่อนุมัติ",false);
            }
        });

        barHideLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view1LL.getVisibility() == View.VISIBLE){
                    view1LL.setVisibility(View.GONE);
                    view2LL.setVisibility(View.GONE);
                }else{
                    view1LL.setVisibility(View.VISIBLE);
                    view2LL.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The positive button starts the HTTP approval for true and the reject write for false; the
     * negative button has no listener and only closes the dialog.
     */
    public void alertConfirm(String msg,final boolean isApprove){
        AlertDialog.Builder dialog = new AlertDialog.Builder(ApprovePlantMap.this);
        dialog.setTitle("แจ้งเตือน");
        dialog.setMessage(msg);
        dialog.setPositiveButton("ยืนยัน", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if(isApprove){
                    SentToServer sentToServer = new SentToServer();
                    sentToServer.execute();
                }else{
                    sentUpdateReject();
                }
            }
        });
        dialog.setNegativeButton("ยกเลิก", null);
        dialog.show();
    }

    /**
     * Builds the log JSON as text, turns it into a map with Gson and pushes it under a new
     * generated key in the master's log node. Whichever of this write and sentUpdateApprove
     * succeeds second sees both flags true and finishes the activity. A failure only hides the
     * progress dialog.
     */
    private void sentLog(String data,String status){
        showProgressDialog();
        final String stringFormJson = stringFormJsonLog(data,status);
        final DatabaseReference myRef = FirebaseDatabase.getInstance().getReference();
        HashMap<String, Object> result = new Gson().fromJson(stringFormJson, new TypeToken<HashMap<String, Object>>() {}.getType());
        myRef.child(getMaster()).child("log").push().setValue(result)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        SuccessLog = true;
                        Toast.makeText(getApplicationContext(),"ส่งข้อมูลเรียบร้อย",Toast.LENGTH_LONG).show();
                        if(SuccessLog && SuccessApprove){
                            hideProgressDialog();
                            finish();
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        hideProgressDialog();
                    }
                });
    }

    /**
     * msg is placed as a raw JSON value, so it must already be valid JSON; onPostExecute passes
     * the server body it has just parsed. status maps to 1 only for the exact text "true", else 0.
     * creDt is the current epoch time in milliseconds.
     */
    String stringFormJsonLog(String msg,String status){
        boolean isSuc =  status.equals("true");
        String strDate = "" + Calendar.getInstance().getTimeInMillis();
        return "{\n" +
                "        \"mapKey\": \""+KeyRef+"\",\n"+
                "        \"creDt\": "+strDate+",\n" +
                "        \"creBy\": \""+CreateBy+"\",\n" +
                "        \"type\": \"approve-map\",\n" +
                "        \"data\": "+msg+",\n" +
                "        \"status\": "+  ( isSuc ? 1 : 0 ) +",\n" +
                "        \"platform\": \"android\"\n" +
                "}";
    }

    /**
     * updateChildren merges only the keys in stringFormJson into the area node and leaves its
     * other fields unchanged. Gson reads the numbers in that JSON as Double values.
     */
    private void sentUpdateApprove(){
        final DatabaseReference myRef = FirebaseDatabase.getInstance().getReference();
        HashMap<String, Object> result = new Gson().fromJson(stringFormJson(), new TypeToken<HashMap<String, Object>>() {}.getType());
        myRef.child(getMaster()).child("tx").child(CaneYearId.toString()).child("areas").child(KeyRef).updateChildren(result)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        SuccessApprove = true;
                        Toast.makeText(getApplicationContext(),"อนุมัติ เรียบร้อย",Toast.LENGTH_LONG).show();

                        if(SuccessLog && SuccessApprove){
                            finish();
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        hideProgressDialog();
                        alertBase(e.toString());
                    }
                });
    }

    /**
     * AreaApprove is square metres divided by 1600, the size of one rai; for example, 8000 m²
     * gives 5.0. The coordinates sent are the current, possibly dragged, positions, not the loaded
     * ones.
     */
    String stringFormJson(){
        return "{\n" +
             "        \"approveSts\": 1,\n" +
             "        \"coordinates\": ["+ coordinates() +"],\n" +
             "        \"landno\": \""+PlantCodeGen+"\",\n" +
             "        \"AreaApprove\": "+ ( ( (Double.parseDouble(areaCurrent)) / 1600 ) ) +",\n" +
             "        \"platform\": \"android\"\n" +
             "}";
    }

    /**
     * Adds a comma after every object except the last, so three corners give three comma-separated
     * objects; an empty list returns "", which the caller wraps as [].
     */
    String coordinates(){
        String result = "";
        for(int i = 0;i<mLatLngList.size();i++) {
            if (i == mLatLngList.size() - 1) {
                result += "{\n" +
                        "        \"lat\": "+mLatLngList.get(i).getCurrentLatLng().latitude+",\n" +
                        "        \"lng\": "+mLatLngList.get(i).getCurrentLatLng().longitude+"\n" +
                        "}";
            } else {
                result += "{\n" +
                       "        \"lat\": "+mLatLngList.get(i).getCurrentLatLng().latitude+",\n" +
                       "        \"lng\": "+mLatLngList.get(i).getCurrentLatLng().longitude+"\n" +
                       "},\n";
            }
        }
        return  result;
    }

    /**
     * Runs the API call off the main thread. onPreExecute builds the URL on the UI thread before
     * doInBackground reads it.
     */
    class SentToServer extends AsyncTask<String,Double,String> {
        OkHttpClient client = new OkHttpClient();
        String url;
        @Override protected void onPreExecute() {
            super.onPreExecute();
            url = getModel();
            showProgressDialog();
        }

        /**
         * The base address comes from the farm.url system property when it is set. landvalue uses
         * the same square metres divided by 1600 as AreaApprove, and seedcode is always sent as
         * 000.
         */
        String getModel(){
            return System.getProperty("farm.url", "https://server.example/") + "api/index.php?"+
                    "env="+getMaster()+
                    "&method=addMap"+
                    "&intlandno="+PlantCodeGen+
                    "&landno="+mPlant.DetailPlant.FormerLandNo+
                    "&canetype="+mPlant.DetailPlant.CaneTypeId+
                    "&landvalue="+((Double.parseDouble(areaCurrent)) / 1600)+
                    "&fmcode="+mPlant.bnm_profile.code+
                    "&supcode="+mPlant.spv_profile.code+
                    "&supzone="+mPlant.DetailPlant.ZoneId+
                    "&route="+mPlant.DetailPlant.Root+
                    "&route_id="+mPlant.DetailPlant.Sequence+
                    "&plottype="+mPlant.DetailPlant.SelfLand+
                    "&newplot="+mPlant.DetailPlant.NewArea+
                    "&seedcode=000"+
                    "&target_yield="+mPlant.DetailPlant.TargetProductByPlant+
                    "&watersource="+mPlant.DetailPlant.WaterSupply+
                    "&soilPH="+mPlant.DetailPlant.pHSoil+
                    "&soilType="+mPlant.DetailPlant.SoilType;
        }

        @Override
        protected String doInBackground(String... params) {
            String responseStr = "";
            try {
                // Any exception leaves responseStr empty; JSONObject then rejects "" in
                // onPostExecute, and the error alert follows.
                Request request = new Request.Builder().url(url).get().build();
                Response response = client.newCall(request).execute();
                responseStr = response.body().string().toString();
            } catch (Exception e) {
            }
            return responseStr;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hideProgressDialog();
            try {
                // The body must be a JSON object whose "res" value, read as a string, is itself
                // JSON with status and message keys; anything else lands in the catch and shows
                // the raw result.
                JSONObject json = new JSONObject(result);
                JSONObject json2 = new JSONObject(json.getString("res"));
                String status =  json2.getString("status");
                String message =  json2.getString("message");

                // Both flags are reset before the two writes begin, so a finish check can only
                // pass after this round's callbacks.
                SuccessApprove = false;
                SuccessLog = false;

                sentUpdateApprove();
                // Sends the whole server response as the log's data field, along with the server
                // status.
                sentLog(result,status);

            }catch (Exception e){
                alertBase("เกิดข้อผิดพลาดในการติดต่อกับ Server"+result);
            }
        }
    }

    /**
     * Sets approveSts to 2 and marks the platform, leaving the area's other fields unchanged;
     * finish runs only from the success callback.
     */
    private void sentUpdateReject(){
        final DatabaseReference myRef = FirebaseDatabase.getInstance().getReference().child(getMaster()).child("tx").child(CaneYearId.toString()).child("areas").child(KeyRef);
        Map<String, Object> result = new HashMap<>();
        result.put("approveSts", 2);
        result.put("platform", "android");
        myRef.updateChildren(result)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Toast.makeText(getApplicationContext(),"ไม่อนุมัติ เรียบร้อย",Toast.LENGTH_LONG).show();
                        finish();
                    }
                });
    }

    /**
     * Reads every area of the cane year once, keeping only those with approveSts 1 or 3 for
     * drawing. It counts the kept ones whose farmer code matches modelPlant, so it must run after
     * getPlantApprove has filled modelPlant.
     */
    private void getPlantAll(){
        showProgressDialog();
        mRootRef = FirebaseDatabase.getInstance().getReference();
        mRootRef.child(getMaster()).child("tx").child(CaneYearId.toString()).child("areas").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try{
                    CountNumberPlant = 0;
                    modelAllPlant.clear();
                    for (DataSnapshot data : dataSnapshot.getChildren()) {
                        MPlant mPlant = data.getValue(MPlant.class);
                        if(mPlant.approveSts == 1 || mPlant.approveSts == 3) {
                            modelAllPlant.add(mPlant);
                            if(mPlant.bnm_profile.code.equals(modelPlant.getCodeFarmer())){
                                CountNumberPlant++;
                            }
                        }
                    }

                    // Zone and farmer id are parsed as doubles first, so text like "5.0" still
                    // works. For example, zone 5, farmer 1234 and two existing plots give
                    // 05-0000001234-0003.
                    PlantCodeGen = String.format("%02d",(int)(Double.parseDouble(modelPlant.getZoneId())))+"-"+String.format("%010d",(long)(Double.parseDouble(modelPlant.getFarmerId())))+"-"+String.format("%04d",CountNumberPlant+1);
                    PlantCodeTV.setText(PlantCodeGen);

                    drawPolygon();
                    layoutButtonCV.setVisibility(View.VISIBLE);

                    hideProgressDialog();
                }catch (Exception e){
                    hideProgressDialog();
                    alertBase(e.toString());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                hideProgressDialog();
                alertBase(databaseError.getMessage());
            }
        });
    }

    /**
     * Reads the single area under review and converts it to MPlant and a display model. It loads
     * every coordinate into mLatLngList as both current and history with accuracy 5, then draws,
     * zooms, fills the detail views and chains to getPlantAll.
     */
    private void getPlantApprove(){
        showProgressDialog();
        mRootRef = FirebaseDatabase.getInstance().getReference();
        mRootRef.child(getMaster()).child("tx").child(CaneYearId.toString()).child("areas").child(KeyRef).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
               try {
                   mPlant = dataSnapshot.getValue(MPlant.class);
                   // addModelPlant receives the zone list from database, which the zone name shown
                   // below depends on.
                   modelPlant = addModelPlant(modelAccessLog,dataSnapshot,mPlant,mZoneList);

                   for (int i = 0; i < mPlant.coordinates.size(); i++) {

                       ModelLatLng modelLatLng = new ModelLatLng();

                       LatLng mlatLng = new LatLng(mPlant.coordinates.get(i).lat, mPlant.coordinates.get(i).lng);
                       modelLatLng.setCurrentLatLng(mlatLng);
                       modelLatLng.setHistoryLatLng(mlatLng);
                       modelLatLng.setAccuracy(5);
                       mLatLngList.add(modelLatLng);
                   }

                   setRefresh();
                   zoomFix(mLatLngList);

                   CaneYearNameTV.setText(""+modelPlant.getCaneYearName());
                   CaneTypeNameTV.setText(""+modelPlant.getCaneTypeName());
                   FarmerIdTV.setText(""+modelPlant.getFarmerId());
                   FarmerNameTV.setText(""+modelPlant.getFarmerName());
                   ZoneNameTV.setText(""+modelPlant.getZoneName());
                   ResponsibleNameTV.setText("("+modelPlant.getCodeUser()+")"+modelPlant.getResponsibleName());
                   layoutDetailCV.setVisibility(View.VISIBLE);

                   getPlantAll();
               }catch (Exception e){
                   hideProgressDialog();
                   alertBase(e.toString());
               }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                hideProgressDialog();
                alertBase(databaseError.getMessage());
            }
        });
    }

    /**
     * Rebuilds everything from mLatLngList. Old markers and the old polygon are removed; the catch
     * covers the first call, when PolygonMark is still null. Markers are added in list order so
     * that MarkerList index i matches mLatLngList index i, which the drag listener relies on.
     */
    private void setRefresh(){
        for(int i=0;i<MarkerList.size();i++)
        {
            MarkerList.get(i).remove();
        }
        MarkerList.clear();

        try{
            PolygonMark.remove();
        }catch (Exception e){ }

        for(int i = 0;i<mLatLngList.size();i++) {
            Marker markerDrag = mMap.addMarker(new MarkerOptions().position(mLatLngList.get(i).getCurrentLatLng())
                    .draggable(true).flat(false).draggable(true));
            MarkerList.add(markerDrag);
        }

        // The polygon is drawn only when there is at least one corner; Calculate then reads
        // PolygonMark's points.
        if(mLatLngList.size() > 0){
            ArrayList<LatLng> plantList =  new ArrayList<>();;
            for (int i = 0;i<mLatLngList.size();i++){
                plantList.add(mLatLngList.get(i).getCurrentLatLng());
            }
            PolygonMark = mMap.addPolygon(new PolygonOptions().addAll(plantList).strokeColor(Color.RED)
                    .strokeWidth(3)
                    .fillColor(Color.argb(100, 115, 191, 245))
                    .zIndex(10));
        }

        Calculate();
    }

    /**
     * SphericalUtil.computeArea gives square metres on the sphere. For example, 2500 m² is 1.5625
     * rai: floor gives 1 rai, 0.5625 × 4 = 2.25 gives 2 ngan, and 0.25 × 100 gives 25.00 square
     * wah. The label shows only the decimal rai, here 1.56.
     */
    private void Calculate(){
        // area in m²; 1 rai = 1600 m², 1 ngan = 1/4 rai, 1 square wah = 1/100 ngan
        double raiTextCurrent = SphericalUtil.computeArea(PolygonMark.getPoints());
        areaCurrent = String.valueOf(raiTextCurrent);
        double mRaiTextCurrent = raiTextCurrent/1600;

        double areaRai = Math.floor(mRaiTextCurrent);
        double areaWork = Math.floor((mRaiTextCurrent-areaRai)*4);
        double areaWah = ((mRaiTextCurrent-areaRai)*4 -areaWork)*100;
        areaRaiNoDecimal = NumberFormat.getNumberInstance(Locale.US).format((int)areaRai);

        areaWorkNoDecimal = NumberFormat.getNumberInstance(Locale.US).format((int)areaWork);

        areaWahNoDecimal =  ""+String.format("%,.2f", Double.valueOf(areaWah));
        AreaTV.setText(String.format("%,.2f",Double.valueOf(mRaiTextCurrent))+" ไร่");
    }

    /**
     * Fits the camera to all current corners with 200 px padding. An empty list makes build throw,
     * and that, like a map that is not ready, is absorbed by the catch.
     */
    private void zoomFix(ArrayList<ModelLatLng> list){
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (ModelLatLng latLngFor : list) {builder.include(latLngFor.getCurrentLatLng());}
        try { mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200));}catch (Exception e){}
    }

    /**
     * Removes the neighbour polygons drawn before, then adds one per kept plot. Each plot's points
     * are gathered in the shared plantList, which is cleared per plot. A plot is drawn only when
     * its first corner lies within 4000 m of the first corner of the area under review.
     */
    private void  drawPolygon(){

        for(int i = 0;i<plantPolygonList.size();i++) {plantPolygonList.get(i).remove();}
        plantPolygonList.clear();

        for(int i = 0;i<modelAllPlant.size();i++) {
            plantList.clear();
            for (int j = 0; j < modelAllPlant.get(i).coordinates.size(); j++) {
                LatLng latLng = new LatLng(modelAllPlant.get(i).coordinates.get(j).lat, modelAllPlant.get(i).coordinates.get(j).lng);
                plantList.add(latLng);
            }
            double mDis = SphericalUtil.computeDistanceBetween(plantList.get(0),mLatLngList.get(0).getCurrentLatLng());
            if(mDis < 4000){
                plantPolygonList.add(mMap.addPolygon(new PolygonOptions().addAll(plantList)
                        .strokeColor(Color.parseColor("#FFFFFF"))
                        .fillColor(Color.argb(Alpha, 255, 84, 70))
                        .strokeWidth(StrokeWidthNormal)
                        .clickable(true)));}
        }
    }

    /**
     * Starts as a hybrid map at zoom level 5 over a fixed point, with the factory marker at
     * LAT_LNG_COMPANY. Loading waits for onMapLoaded, so newLatLngBounds in zoomFix runs on a map
     * that has been laid out.
     */
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(13.269180763131097, 101.36955544352531), 5));
        mMap.addMarker(new MarkerOptions().position(LAT_LNG_COMPANY).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_factory)));

        mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            public void onMapLoaded() {
                getPlantApprove();
            }
        });

        // Returning true consumes the click, so the default marker handling is skipped and only
        // the zoom to ZoomLevel+1 happens.
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker markerClick) {
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(markerClick.getPosition().latitude, markerClick.getPosition().longitude),ZoomLevel+1));
                return true;
            }
        });

        mMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) { }
            @Override
            public void onMarkerDrag(Marker marker) { }
            @Override
            public void onMarkerDragEnd(Marker marker) {
                // Markers outside MarkerList, such as the factory and person markers, give -1 and
                // are ignored. A corner marker updates its matching entry's current position and
                // triggers a full redraw and area recalculation.
                int index = MarkerList.indexOf(marker);
                if(index >= 0){
                    mLatLngList.get(index).setCurrentLatLng(marker.getPosition());
                    setRefresh();
                }
            }
        });

        mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() { }
        });
    }

    /**
     * Does nothing until the map exists. The earlier person marker is removed first, and the catch
     * covers the first fix, when no marker exists yet.
     */
    private void MarkerOnChangeLocation(){
        if(mMap == null) return;
        try{ markerOnChangeLocation.remove();}catch (Exception e){}
        markerOnChangeLocation = mMap.addMarker(new MarkerOptions().position(latLngGPS).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_person_location)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * locationManager is assigned before the permission check, so onPause and onDestroy always
     * have it. Without fine or coarse location permission, no updates are requested. Otherwise GPS
     * updates arrive with no minimum time or distance.
     */
    @Override public void onResume() {
        mMapView.onResume();

        locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            super.onResume();
            return;
        }else{
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,0,0,listener);
        }
        super.onResume();
        turnLocationTrackingOn(this,locationManager);
    }

    @Override public void onPause() {
        super.onPause();
        locationManager.removeUpdates(listener);
        mMapView.onPause();
    }

    /**
     * Stops GPS updates before dropping the manager and destroying the MapView.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        locationManager.removeUpdates(listener);
        locationManager = null;
        mMapView.onDestroy();
    }

    @Override public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override public void onStop() { super.onStop(); }

    /**
     * Returns true without inflating any items; the home-up arrow is still handled in
     * onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
