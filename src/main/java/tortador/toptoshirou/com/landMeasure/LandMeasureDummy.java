/*
 * Lets the user outline a field on a Google map and measures its area, taking each new vertex from
 * a focus point that follows either the camera centre ("Touch" mode) or the latest GPS fix ("GPS"
 * mode). Vertices live in mLatLngList, and every change to that list goes through setRefresh,
 * which redraws the numbered markers and the outline polygon and then has calculate fill in the
 * area fields. A guide line from the last vertex to the focus point is redrawn whenever the focus
 * moves. Each time the camera stops, a background task loads plant outlines near the camera centre
 * for the selected cane year and draws them. Saving with at least three vertices hands the list to
 * InputLandMeasure.
 */
package tortador.toptoshirou.com.landMeasure;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdate;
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

public class LandMeasureDummy extends BaseActivity implements OnMapReadyCallback {

    /**
     * Null until onMapReady runs; the click, drag and location handlers below use it without
     * checking.
     */
    private GoogleMap mMap;
    MapView mMapView;
    Spinner CaneYearSP;
    FloatingActionButton TypeMapFAB ,MyLocationFAB, TypeMarkFAB, AddMarkerFAB, SaveFAB;
    RelativeLayout ClearRL, UndoRL, FocusRL ;
    TextView AreaTV, AreaRaiTV ,AreaWorkTV, AreaWahTV, AccuracyTV;
    /**
     * The outline currently on the map. setRefresh and clearAll remove it before redrawing, and
     * calculate reads its points to get the area.
     */
    Polygon polygonMark;
    /**
     * Area in square metres as text, taken from SphericalUtil in calculate and reset to "" by
     * clearAll.
     */
    String AreaCurrent = "" ;

    //Search And List
    double accuracy = 100;
    /**
     * latLngFocus is where the next vertex will be placed: the camera centre in Touch mode, or the
     * latest fix in GPS mode. latLngGPS stays null until the first fix arrives.
     */
    LatLng latLngFocus, latLngGPS;
    /**
     * Ordered vertices of the outline. After setRefresh, index i here matches index i in
     * markerList, and the drag handlers rely on that to find the vertex behind a marker.
     */
    ArrayList<ModelLatLng> mLatLngList = new ArrayList<>();
    /**
     * Scratch list for the two guide-line points; dragPolyline empties it after each draw.
     */
    ArrayList<LatLng> latLngLineDraftList = new ArrayList<>();
    ArrayList<Marker> markerList = new ArrayList<>();
    ArrayList<ModelPlant> modelPlantList = new ArrayList<>();
    String CaneYearIdSelect = "" ;
    /**
     * TypeMark holds only "Touch" or "GPS" and decides whether camera movement or location fixes
     * move latLngFocus.
     */
    String TypeMark = "Touch",AreaRaiNoDecimal, AreaWorkNoDecimal, AreaWahNoDecimal ;
    Circle circle ;
    ArrayList<Marker> MarkerZoneList = new ArrayList<>();
    ArrayList<ModelLocationZone> modelLocationZonesList = new ArrayList<>();

    /**
     * Every fix records latLngGPS and hides the progress dialog that the mode button shows when
     * GPS mode starts. Only in GPS mode does a fix also move the focus, the accuracy value, the
     * focus marker, the guide line and the camera.
     */
    LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            hideProgressDialog();
            latLngGPS = new LatLng(location.getLatitude(), location.getLongitude());
            if (TypeMark.equals("GPS")) {
                // The add-vertex button stores this value with each point. In Touch mode it keeps
                // the last GPS accuracy, or 100 if no fix has arrived yet.
                accuracy = location.getAccuracy();
                latLngFocus = new LatLng(location.getLatitude(), location.getLongitude());
                markerOnChangeLocation();
                dragPolyline();
                AccuracyTV.setText(String.format("%,.0f", accuracy) + " เมตร");
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLngFocus.latitude, latLngFocus.longitude), ZoomLevel + 1));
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
    LocationManager locationManager;
    Marker markerOnChangeLocation ;
    SharedPreferences sp ;
    SharedPreferences.Editor editor ;
    /**
     * Guide line from the last vertex to the focus point, replaced on each dragPolyline call.
     */
    Polyline lineDistance ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setWidget must run before setEvent because the listeners attach to the views it looks
        // up. The database is opened first because setEvent calls setCaneYear, which reads cane
        // years through functionCaneYear.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_land_measure_dummy);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        sp = getSharedPreferences("Setting", MODE_PRIVATE);

        database();
        setWidget();
        setEvent();

        // The MapView must get onCreate before getMapAsync; onMapReady on this activity then
        // receives the map.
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
        TypeMarkFAB = findViewById(R.id.TypeMarkFAB);
        AddMarkerFAB = findViewById(R.id.AddMarkerFAB);
        SaveFAB = findViewById(R.id.SaveFAB);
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

        // The current and history positions both start at the focus point. Later drags change only
        // the current one, and the history one becomes the centre of the accuracy circle shown
        // while dragging.
        AddMarkerFAB.setOnClickListener(v -> {
            ModelLatLng modelLatLng = new ModelLatLng();
            modelLatLng.setCurrentLatLng(latLngFocus);
            modelLatLng.setHistoryLatLng(latLngFocus);
            modelLatLng.setAccuracy(accuracy);
            mLatLngList.add(modelLatLng);
            setRefresh();
        });
        TypeMapFAB.setOnClickListener(v -> {
            // 4 is GoogleMap.MAP_TYPE_HYBRID and 1 is MAP_TYPE_NORMAL, so the button toggles
            // between those two.
            if (mMap.getMapType() == 4) {
                mMap.setMapType(1);
            } else {
                mMap.setMapType(4);
            }
        });
        TypeMarkFAB.setOnClickListener(v -> {
            if (TypeMark.equals("Touch")) {
                // The dialog stays up until the next location fix, when the listener calls
                // hideProgressDialog.
                showProgressDialog();
                TypeMark = "GPS";
                TypeMarkFAB.setImageResource(R.drawable.ic_directions_walk_black);
                alertBase("โหมดเดินวัด");
            } else {
                TypeMark = "Touch";
                TypeMarkFAB.setImageResource(R.drawable.ic_touch_app_black);
                alertBase("โหมดวัดแบบ สัมผัสหน้าจอ");
            }
        });
        MyLocationFAB.setOnClickListener(v -> {
            try {
                // Before the first fix latLngGPS is null, so reading it throws; the catch turns
                // that into a toast.
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLngGPS.latitude, latLngGPS.longitude), ZoomLevel + 1));
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "ไม่พบพิกัดของคุณ", Toast.LENGTH_SHORT).show();
            }
        });
        ClearRL.setOnClickListener(v -> clearAll());
        UndoRL.setOnClickListener(v -> {
            // After the last vertex is removed, setRefresh redraws the outline and dragPolyline
            // reattaches the guide line to the new last vertex. If no vertices remain, no guide
            // line is drawn.
            if(mLatLngList.size() > 0)
            {
                mLatLngList.remove(mLatLngList.size()-1);
                setRefresh();
                dragPolyline();
            }
        });
        FocusRL.setOnClickListener(v -> ZoomFix(mLatLngList));
        SaveFAB.setOnClickListener(v -> {
            // An outline needs at least three vertices (size > 2). The list goes over as the
            // "Model" extra, with isDummy set to true and an empty FormerLandNo.
            if(mLatLngList.size()>2) {
                Intent i = new Intent(getApplicationContext(), InputLandMeasure.class);
                i.putExtra("Model", mLatLngList);
                i.putExtra("isDummy", true);
                i.putExtra("FormerLandNo","");
                startActivity(i);
            }else {
                alertBase("กรุณาเพิ่มพิกัดอย่างน้อย 3 จุด");
            }
        });
    }
    /**
     * Fills the spinner with the cane years that functionCaneYear marks active, and preselects the
     * active year. If the active id appears more than once, positionSelect ends on the last match;
     * if it is absent, position 0 is used. setSelection triggers onItemSelected, so
     * CaneYearIdSelect is finally set from caneYearIds. ChooseShowPolygon uses that id for its
     * query.
     */
    private void setCaneYear() {
        ArrayList<String> caneYearIds = new ArrayList<>();
        ArrayList<String> caneYearNames = new ArrayList<>();

        ArrayList<ModelCaneYear> modelCaneYearActive2List = functionCaneYear.getModelActive2YearList();
        CaneYearIdSelect = functionCaneYear.getModelCaneYearActive().getMasterId() ;
        for (int i = 0; i < modelCaneYearActive2List.size(); i++) {
            caneYearIds.add(modelCaneYearActive2List.get(i).getMasterId());
            caneYearNames.add(modelCaneYearActive2List.get(i).getMasterName());
        }
        int positionSelect = 0 ;
        for (int i = 0; i < caneYearIds.size(); i++) {
            if(caneYearIds.get(i).equals(CaneYearIdSelect))
            {
                positionSelect = i ;
            }
        }

        CaneYearSP.setAdapter(new SpinnerAdapter(LandMeasureDummy.this, R.layout.custom_spinner, caneYearNames));
        CaneYearSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CaneYearIdSelect = caneYearIds.get(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        CaneYearSP.setSelection(positionSelect);
    }

    /**
     * Removes and re-adds every vertex marker, so marker ids change on each call. Marker i gets
     * zIndex i and the label i + 1, so the first vertex shows "1". The polygon is drawn only when
     * at least one vertex exists, and calculate then updates the area.
     */
    private void setRefresh() {
        for (int i = 0; i < markerList.size(); i++) {
            markerList.get(i).remove();
        }
        markerList.clear();
        try {
            // On the first call polygonMark is still null; the resulting exception is ignored.
            polygonMark.remove();
        } catch (Exception ignored) {
        }
        for (int i = 0; i < mLatLngList.size(); i++) {
            markerList.add(mMap.addMarker(new MarkerOptions().
                    position(mLatLngList.get(i).getCurrentLatLng()).draggable(true).flat(false).draggable(true)
                    .zIndex(i)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(createStoreMarker(i + 1)))));
        }

        if(mLatLngList.size()>0) {
            ArrayList<LatLng> list = new ArrayList<>();
            for (int i = 0; i < mLatLngList.size(); i++) {
                list.add(mLatLngList.get(i).getCurrentLatLng());
            }
            polygonMark = mMap.addPolygon(new PolygonOptions()
                    .addAll(list)
                    .strokeColor(Color.RED)
                    .strokeWidth(3)
                    .fillColor(Color.argb(100, 115, 191, 245))
                    .zIndex(10));
        }
        calculate();
    }
    /**
     * Divides square metres by 1600 for the main unit, multiplies its fractional part by 4 for the
     * next unit, and turns that unit's fraction into hundredths. Example: 2500 m² gives Rai
     * 1.5625, a = 1, AreaWork = 0.5625 × 4 = 2.25, b = 2, AreaWah = 0.25, shown as "25.00". AreaTV
     * shows "1.56" with the unit label.
     */
    private void calculate() {
        double area = SphericalUtil.computeArea(polygonMark.getPoints()); // (M2)
        AreaCurrent = String.valueOf(area);
        double Rai = (area / 1600);
        double AreaWork, AreaWah;
        int a = (int) Rai;
        AreaRaiNoDecimal = NumberFormat.getNumberInstance(Locale.US).format(a);
        AreaWork = (Rai - a) * 4.00;

        int b = (int) AreaWork;
        AreaWorkNoDecimal = NumberFormat.getNumberInstance(Locale.US).format(b);
        AreaWah = AreaWork - b;
        AreaWahNoDecimal = "" + String.format("%,.2f", AreaWah * 100);

        AreaTV.setText(String.format("%,.2f", Rai) + " ไร่");
        AreaRaiTV.setText(AreaRaiNoDecimal);
        AreaWorkTV.setText(AreaWorkNoDecimal);
        AreaWahTV.setText(AreaWahNoDecimal);
    }
    /**
     * Inflates the circle layout with the vertex number and measures it with UNSPECIFIED specs so
     * it takes its natural size. It then lays it out at that size and draws it onto an ARGB_8888
     * bitmap of the same size, which is used as the marker icon.
     */
    private Bitmap createStoreMarker(int position) {
        View markerLayout = getLayoutInflater().inflate(R.layout.store_marker_circle_layout, null);
        ImageView markerImage = markerLayout.findViewById(R.id.markerIV);
        TextView numberTV = markerLayout.findViewById(R.id.numberTV);
        numberTV.setText(position + "");
        markerImage.setBackgroundResource(R.drawable.bg_circle_white_accent);
        markerLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        markerLayout.layout(0, 0, markerLayout.getMeasuredWidth(), markerLayout.getMeasuredHeight());

        final Bitmap bitmap = Bitmap.createBitmap(markerLayout.getMeasuredWidth(),
                markerLayout.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        markerLayout.draw(canvas);
        return bitmap;
    }
    /**
     * Fits the camera to all vertices with 200 px of padding. With an empty list,
     * LatLngBounds.Builder.build throws IllegalStateException; that is caught, so the camera does
     * not move.
     */
    private void ZoomFix(ArrayList<ModelLatLng> lstMarker2) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (ModelLatLng position : lstMarker2) {
            builder.include(position.getCurrentLatLng());
        }
        try {
            LatLngBounds bounds = builder.build();
            int padding = 200; // offset from edges of the map in pixels
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
            mMap.animateCamera(cu);
        } catch (Exception ignored) {
        }
    }

    /**********************************************************  MAP  *******************************************************************/
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Starts in hybrid view at zoom 5 on LAT_LNG_COMPANY, with a factory marker there. In
        // Touch mode the focus marker is placed at the camera centre right away, before any camera
        // movement.
        mMap = googleMap;
        mMap.setMapType(4);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LAT_LNG_COMPANY, 5));
        mMap.addMarker(new MarkerOptions().position(LAT_LNG_COMPANY).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_factory)));
        if (TypeMark.equals("Touch")) {
            latLngFocus = mMap.getCameraPosition().target;
            markerOnChangeLocation();
            dragPolyline();
        }

        // Returning true consumes the click, so the default marker behaviour does not run and the
        // camera zooms to the marker instead.
        mMap.setOnMarkerClickListener(marker -> {
            LatLng markerPosition = marker.getPosition();
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(markerPosition.latitude, markerPosition.longitude), ZoomLevel + 1));
            return true;
        });
        // In Touch mode the focus follows the camera centre on every move event, and the guide
        // line is redrawn each time.
        mMap.setOnCameraMoveListener(() -> {
            if (TypeMark.equals("Touch")) {
                latLngFocus = mMap.getCameraPosition().target;
                markerOnChangeLocation();
                dragPolyline();
            }
        });
        // Each time the camera stops, a new task starts for the current centre, so nearby plant
        // outlines are reloaded after every pan or zoom.
        mMap.setOnCameraIdleListener(() -> {
            new ChooseShowPolygon().execute(mMap.getCameraPosition().target);
        });
        mMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {
                // Finds the vertex behind the dragged marker by id and shows a circle around its
                // original position, with its stored accuracy as the radius in metres.
                for (int i = 0; i < markerList.size(); i++) {
                    Marker data = markerList.get(i);
                    String markerId = data.getId().toString();
                    if (markerId.equals(marker.getId())) {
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
                // Replaces the matching vertex with a new model that takes the dropped position
                // but keeps the original position and accuracy. The circle is then removed, and
                // setRefresh rebuilds all markers, including the one that was dragged.
                for (int i = 0; i < markerList.size(); i++) {
                    Marker data = markerList.get(i);
                    String markerId = data.getId().toString();
                    if (markerId.equals(marker.getId())) {
                        ModelLatLng modelLatLng = new ModelLatLng();
                        modelLatLng.setCurrentLatLng(marker.getPosition());
                        modelLatLng.setHistoryLatLng(mLatLngList.get(i).getHistoryLatLng());
                        modelLatLng.setAccuracy(mLatLngList.get(i).getAccuracy());
                        mLatLngList.set(i, modelLatLng);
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

    /*********************************************************** MapFunction *************************************************************/
    //CheckPlantSelect
    ArrayList<LatLng> plantList = new ArrayList<>();
    ArrayList<Polygon> plantPolygonList = new ArrayList<>();
    /**
     * The query runs off the UI thread in doInBackground; onPostExecute runs on the UI thread, so
     * the map is drawn there.
     */
    class ChooseShowPolygon extends AsyncTask<LatLng, Void, String> {
        ArrayList<ModelPlant> result;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The list is cleared on the UI thread and replaced with the background result once
            // the work finishes, before drawPolygon reads it.
            modelPlantList.clear();
        }
        @Override
        protected String doInBackground(LatLng... params) {
            // The query uses the camera centre, the selected cane year id and 500, with empty
            // strings for the other two arguments.
            result = functionPlant.getModelListByCaneYearIdByZoneIdDistance("", params[0], CaneYearIdSelect, "", 500);
            return null;
        }
        @Override
        protected void onPostExecute(String aVoid) {
            super.onPostExecute(aVoid);
            modelPlantList = result;
            drawPolygon();
        }
    }
    /**
     * Removes the previous plant outlines and then draws one polygon per plant. Each plant's
     * latitudes and longitudes are comma-separated lists that are paired by index, so the
     * longitude list needs at least as many entries as the latitude list. An entry that is not a
     * number makes parseDouble throw, and that is not caught here.
     */
    private void drawPolygon() {
        for (int i = 0; i < plantPolygonList.size(); i++) {
            Polygon data = plantPolygonList.get(i);
            data.remove();
        }
        plantPolygonList.clear();
        for (int i = 0; i < modelPlantList.size(); i++) {
            // Cleared for each plant so that each polygon gets only its own vertices.
            plantList.clear();
            ModelPlant model = modelPlantList.get(i);
            String[] LatValue = model.getLatitude().split(",");
            String[] LngValue = model.getLongitude().split(",");
            for (int j = 0; j < LatValue.length; j++) {
                double Lat = Double.parseDouble(LatValue[j]);
                double Lng = Double.parseDouble(LngValue[j]);
                LatLng LatLng = new LatLng(Lat, Lng);
                plantList.add(LatLng);
            }
            plantPolygonList.add(mMap.addPolygon(new PolygonOptions()
                    .addAll(plantList)
                    .strokeColor(Color.parseColor("#FFFFFF"))
                    .fillColor(Color.argb(Alpha, 255, 84, 70))
                    .strokeWidth(StrokeWidthNormal)
                    .clickable(true)));
        }
    }
    /**
     * Replaces the guide line with a segment from the last vertex to latLngFocus. With no
     * vertices, get(-1) throws before anything is added, so no line is drawn. The first removal
     * throws on a null line, and that exception is ignored.
     */
    private void dragPolyline() {
        try {
            lineDistance.remove();
        } catch (Exception ignored) {
        }
        try {
            latLngLineDraftList.add(mLatLngList.get(mLatLngList.size() - 1).getCurrentLatLng());
            latLngLineDraftList.add(latLngFocus);
            lineDistance = mMap.addPolyline(new PolylineOptions()
                    .addAll(latLngLineDraftList)
                    .color(getResources().getColor(R.color.colorAccent))
                    .width(5));
            latLngLineDraftList.clear();
        } catch (Exception ignored) {
        }
    }
    /**
     * Keeps a single focus marker by removing the old one before adding the new one; the first
     * removal hits null, and that exception is ignored.
     */
    private void markerOnChangeLocation() {
        try {
            markerOnChangeLocation.remove();
        } catch (Exception ignored) {
        }
        markerOnChangeLocation = mMap.addMarker(new MarkerOptions()
                .position(latLngFocus)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_person_location)));
    }
    /**
     * Empties the vertices, resets the area fields to "-", and removes the vertex markers and
     * outline. The guide line and focus marker stay until their next redraw.
     */
    private void clearAll()
    {
        mLatLngList.clear();
        AreaCurrent = "";
        AreaTV.setText("-");
        AreaRaiTV.setText("-");
        AreaWorkTV.setText("-");
        AreaWahTV.setText("-");
        for (int i = 0; i < markerList.size(); i++) {
            Marker data = markerList.get(i);
            data.remove();
        }
        markerList.clear();
        try {
            polygonMark.remove();
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home arrow, enabled in onCreate, closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * The MapView resumes first. If neither location permission is granted, the method returns
     * without requesting updates, so GPS mode gets no fixes. Otherwise GPS updates are requested
     * with a minimum time and distance of 0, so every fix reaches the listener.
     */
    @Override
    public void onResume() {
        mMapView.onResume();
        locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            super.onResume();
            return;
        }
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener);
        super.onResume();
        turnLocationTrackingOn(LandMeasureDummy.this, locationManager);
    }
    @Override
    public void onPause() {
        // Stops location updates while the screen is not in the foreground; onResume requests them
        // again.
        super.onPause();
        if (locationManager != null) {
            locationManager.removeUpdates(listener);
        }
        mMapView.onPause();
    }
    @Override
    public void onDestroy() {
        // Unregisters the listener and releases the MapView along with the activity.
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
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu has no items.
        return true;
    }

}
