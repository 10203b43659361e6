/*
 * Lists the current user's pre-measured cane plots for a chosen cane year, showing each plot in a
 * grid cell with a small map of its polygon. Picking a year in the spinner runs a one-shot
 * Firebase read. The returned snapshot is kept in dataSnapshotPlant and turned into ModelPlant
 * rows in modelPlantList, which EAdapter and drawPolygon read by position. The search box
 * refilters the same cached snapshot by farmer code without reading again. Each new adapter is set
 * only after destroyMaps has ended the MapViews of the previous one, and tapping a card opens
 * LandMeasureConfirm with that plot's year id and key.
 */
package tortador.toptoshirou.com;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import tortador.toptoshirou.com.adap.SpinnerAdapter;
import tortador.toptoshirou.com.database.ModelMaster.ModelAccessLog;
import tortador.toptoshirou.com.database.ModelMaster.ModelCaneYear;
import tortador.toptoshirou.com.database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.landMeasure.LandMeasureConfirm;
import tortador.toptoshirou.com.modelFB.MPlantPre;

import java.util.ArrayList;
import java.util.HashSet;

public class ListPlantPre extends BaseActivity {
    /*Activity Detail*/
    Spinner caneYearSP;
    GridView listGV;
    TextView countTV;
    RelativeLayout layoutRL;
    LinearLayout noFindLL;
    /*Model Detail*/
    ModelAccessLog modelAccessLog;
    /**
     * Years offered in the spinner; index i here matches index i of the spinner's id and name
     * lists built in setSPCaneYear.
     */
    ArrayList<ModelCaneYear> mCaneYearList = new ArrayList<>();
    /**
     * Rows shown by the grid, rebuilt by getPlant and searchFarmerId and read by EAdapter and
     * drawPolygon by position, so it is always refilled before a new adapter is set.
     */
    ArrayList<ModelPlant> modelPlantList = new ArrayList<>();
    /**
     * Last snapshot from getPlant, kept so searches can filter locally; null before the first load
     * or after a failed one, and then searchFarmerId does nothing.
     */
    DataSnapshot dataSnapshotPlant;
    /*Declare Value*/
    String CaneYearIdSelect = "";
    /*Detail - Search View*/
    SearchView findPlantSV;
    /**
     * Shared with EAdapter: true until the map of a one-row list has been started, so that
     * getView, which may inflate that row more than once, calls initializeMapView only once in
     * that case. Each new EAdapter sets it back to true.
     */
    boolean singleMapPending = true;
    /*-------------------------------------------------------------------Start------------------------------------------------------------------------*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_plant_pre);
        // Order matters: database fills mCaneYearList and modelAccessLog, setWidget finds the
        // views, and setEvent builds the spinner, whose selection starts the first load and needs
        // both.
        database();
        setWidget();
        setEvent();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // The MapViews are driven by hand, so each one created by the current adapter is destroyed
        // before the activity goes.
        destroyMaps();
        super.onDestroy();
    }

    private void destroyMaps() {
        // Only the current adapter's maps are reached, so callers run this just before replacing
        // the adapter, while the outgoing maps are still listed.
        if (listGV.getAdapter() instanceof EAdapter) {
            for (MapView m : ((EAdapter) listGV.getAdapter()).mMaps) {
                m.onDestroy();
            }
        }
    }

    private void database() {
        databaseOpen();
        modelAccessLog = functionAccessLog.getdataModel();
        mCaneYearList = functionCaneYear.getModelActive2YearList();
    }
    /*-------------------------------------------------------------Widget Detail--------------------------------------------------------------------*/
    private void setWidget() {
        caneYearSP = findViewById(R.id.caneYearSP);
        countTV = findViewById(R.id.countTV);
        layoutRL = findViewById(R.id.layoutRL);
        listGV = findViewById(R.id.listGV);
        noFindLL = findViewById(R.id.noFindLL);
    }

    private void setEvent() {
        setSPCaneYear();
    }
    /*---------------------------------------------------------------Setting Detail-----------------------------------------------------------------*/

    private void setSPCaneYear() {
        // Two parallel lists: Id holds the master ids and Name the display text with the year
        // prefix removed; a spinner position indexes both.
        ArrayList Id = new ArrayList<>();
        ArrayList<String> Name = new ArrayList<>();
        for (int i = 0; i < mCaneYearList.size(); i++) {
            Id.add(mCaneYearList.get(i).getMasterId());
            Name.add(mCaneYearList.get(i).getMasterName().replace("ปีพศ.", ""));
        }
        // Preselect the active year: the loop below keeps the last index whose id equals it, or 0
        // if none does; e.g. ids [A, B] with active B gives position 1.
        ModelCaneYear modelCaneYear = functionCaneYear.getModelCaneYearActive();
        CaneYearIdSelect = modelCaneYear.getMasterId();
        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(ListPlantPre.this, R.layout.custom_spinner, Name);
        int position = 0;
        for (int i = 0; i < Id.size(); i++) {
            if (Id.get(i).equals(CaneYearIdSelect)) {
                position = i;
            }
        }
        caneYearSP.setAdapter(spinnerAdapter);
        caneYearSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every selection, including the one made by setSelection below, records the year
                // id and reloads the list from Firebase.
                CaneYearIdSelect = (String) Id.get(position);
                getPlant();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        caneYearSP.setSelection(position);
    }

    /*---------------------------------------------------------------Search View Detail------------------------------------------------------------------------*/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.list_plant, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        findPlantSV = (SearchView) item.getActionView();
        findPlantSV.setQueryHint("ป้อนรหัสชาวไร่");
        findPlantSV.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty submit only shows an alert and leaves the current filter in place;
                // clearing happens when the search view closes.
                if (query.isEmpty()) {
                    alertBase("กรุณาป้อนรหัสชาวไร่ ก่อนการกดค้นหา");
                } else {
                    searchFarmerId(query);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return true;
            }
        });
        findPlantSV.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search passes an empty code, which rebuilds the full list from the
                // cached snapshot; returning false lets the view close as usual.
                searchFarmerId("");
                return false;
            }
        });
        return true;
    }

    /*----------------------------------------------------------------Search View Farmer Id--------------------------------------------------------------------*/
    private void searchFarmerId(String farmerId) {
        // Nothing to filter until getPlant has stored a snapshot.
        if (dataSnapshotPlant == null) {
            return;
        }
        modelPlantList.clear();
        for (DataSnapshot data : dataSnapshotPlant.getChildren()) {
            MPlantPre model = data.getValue(MPlantPre.class);
            // A non-empty code keeps only plots whose profile code equals it exactly; an empty
            // code keeps every plot. Both branches build each row the same way getPlant does.
            if (!farmerId.isEmpty()) {
                if (model.bnm_profile.code.equals(farmerId)) {
                    ModelPlant modelPlant = new ModelPlant();
                    modelPlant.setKeyRef(data.getKey());
                    modelPlant.setAreaPre(model.AreaPre + "");
                    modelPlant.setCaneYearId(model.CaneYearId);
                    modelPlant.setCaneYearName(model.CaneYearName);
                    modelPlant.setFarmerId(model.bnm_profile.code);
                    modelPlant.setFarmerName(model.bnm_profile.name + " " + model.bnm_profile.surname);
                    /*BNM*/
                    modelPlant.setBnm(model.bnm);
                    modelPlant.setCodeFarmer(model.bnm_profile.code);
                    modelPlant.setNameFarmer(model.bnm_profile.name);
                    modelPlant.setSurnameFarmer(model.bnm_profile.surname);
                    String coordinateLat = "";
                    String coordinateLng = "";
                    // Joins the polygon points into two comma-separated strings with no trailing
                    // comma; e.g. points (13.1, 100.5) and (13.2, 100.6) give latitude 13.1,13.2
                    // and longitude 100.5,100.6, which drawPolygon splits back into pairs.
                    for (int i2 = 0; i2 < model.coordinates.size(); i2++) {
                        if (i2 == model.coordinates.size() - 1) {
                            coordinateLat += model.coordinates.get(i2).lat;
                            coordinateLng += model.coordinates.get(i2).lng;
                        } else {
                            coordinateLat += model.coordinates.get(i2).lat + ",";
                            coordinateLng += model.coordinates.get(i2).lng + ",";
                        }
                    }
                    modelPlant.setPlantType(model.PlantType);
                    modelPlant.setFlood("");
                    modelPlant.setCaneFloodPercent("");
                    modelPlant.setLatitude(coordinateLat);
                    modelPlant.setLongitude(coordinateLng);
                    modelPlantList.add(modelPlant);
                }
            } else {
                ModelPlant modelPlant = new ModelPlant();
                //Detail
                modelPlant.setKeyRef(data.getKey());
                modelPlant.setAreaPre(model.AreaPre + "");
                modelPlant.setCaneYearId(model.CaneYearId);
                modelPlant.setCaneYearName(model.CaneYearName);
                modelPlant.setFarmerId(model.bnm_profile.code);
                modelPlant.setFarmerName(model.bnm_profile.name + " " + model.bnm_profile.surname);
                /*BNM*/
                modelPlant.setBnm(model.bnm);
                modelPlant.setCodeFarmer(model.bnm_profile.code);
                modelPlant.setNameFarmer(model.bnm_profile.name);
                modelPlant.setSurnameFarmer(model.bnm_profile.surname);
                String coordinateLat = "";
                String coordinateLng = "";
                for (int i2 = 0; i2 < model.coordinates.size(); i2++) {
                    if (i2 == model.coordinates.size() - 1) {
                        coordinateLat += model.coordinates.get(i2).lat;
                        coordinateLng += model.coordinates.get(i2).lng;
                    } else {
                        coordinateLat += model.coordinates.get(i2).lat + ",";
                        coordinateLng += model.coordinates.get(i2).lng + ",";
                    }
                }
                modelPlant.setPlantType(model.PlantType);
                modelPlant.setFlood("");
                modelPlant.setCaneFloodPercent("");
                modelPlant.setLatitude(coordinateLat);
                modelPlant.setLongitude(coordinateLng);
                modelPlantList.add(modelPlant);
            }
        }
        // Grid and count are refreshed here, but noFindLL keeps whatever state the last load gave
        // it.
        destroyMaps();
        listGV.setAdapter(new EAdapter(getApplicationContext()));
        // Groups thousands with no decimals, e.g. 1234 rows show as 1,234 followed by the unit
        // word.
        countTV.setText(String.format("%,.0f", (double) (modelPlantList.size())) + " รายการ");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar's up arrow closes this screen.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /*---------------------------------------------------------------Get Plant Database--------------------------------------------------------------------*/

    private void getPlant() {
        // Both callbacks below hide this dialog, on success and on failure.
        showProgressDialog();
        // One-shot read of the areasPre node under the selected year, matched on creBy against the
        // current access log key; the listener is not kept, so server changes appear only after
        // another selection.
        FirebaseDatabase.getInstance().getReference().child(getMaster()).child("tx").child(CaneYearIdSelect).child("areasPre").equalTo(modelAccessLog.getKeyRef()).orderByChild("creBy").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                hideProgressDialog();
                modelPlantList.clear();
                // Kept for searchFarmerId, which refilters it without another read.
                dataSnapshotPlant = dataSnapshot;
                for (DataSnapshot data : dataSnapshotPlant.getChildren()) {
                    MPlantPre model = data.getValue(MPlantPre.class);
                    ModelPlant modelPlant = new ModelPlant();
                    //Detail
                    modelPlant.setKeyRef(data.getKey());
                    modelPlant.setAreaPre(model.AreaPre + "");
                    modelPlant.setCaneYearId(model.CaneYearId);
                    modelPlant.setCaneYearName(model.CaneYearName);
                    modelPlant.setFarmerId(model.bnm_profile.code);
                    modelPlant.setFarmerName(model.bnm_profile.name + " " + model.bnm_profile.surname);
                    /*BNM*/
                    modelPlant.setBnm(model.bnm);
                    modelPlant.setCodeFarmer(model.bnm_profile.code);
                    modelPlant.setNameFarmer(model.bnm_profile.name);
                    modelPlant.setSurnameFarmer(model.bnm_profile.surname);
                    String coordinateLat = "";
                    String coordinateLng = "";
                    for (int i2 = 0; i2 < model.coordinates.size(); i2++) {
                        if (i2 == model.coordinates.size() - 1) {
                            coordinateLat += model.coordinates.get(i2).lat;
                            coordinateLng += model.coordinates.get(i2).lng;
                        } else {
                            coordinateLat += model.coordinates.get(i2).lat + ",";
                            coordinateLng += model.coordinates.get(i2).lng + ",";
                        }
                    }
                    modelPlant.setPlantType(model.PlantType);
                    modelPlant.setFlood("");
                    modelPlant.setCaneFloodPercent("");
                    modelPlant.setLatitude(coordinateLat);
                    modelPlant.setLongitude(coordinateLng);
                    modelPlantList.add(modelPlant);
                }

                // The empty-state panel and a toast appear when the year has no plots; otherwise
                // the panel is hidden.
                if (modelPlantList.size() > 0) {
                    noFindLL.setVisibility(View.GONE);
                } else {
                    noFindLL.setVisibility(View.VISIBLE);
                    Toast.makeText(getApplicationContext(), "ไม่พบข้อมูลการวัดของปีนี้", Toast.LENGTH_SHORT).show();
                }
                destroyMaps();
                listGV.setAdapter(new EAdapter(getApplicationContext()));
                countTV.setText(String.format("%,.0f", (double) (modelPlantList.size())) + " รายการ");
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                hideProgressDialog();
                // On failure the list, snapshot and grid are emptied so search has nothing stale
                // to filter, and the error message is shown as a toast.
                modelPlantList.clear();
                dataSnapshotPlant = null;
                destroyMaps();
                listGV.setAdapter(new EAdapter(getApplicationContext()));
                countTV.setText(String.format("%,.0f", (double) (modelPlantList.size())) + " รายการ");
                Toast.makeText(getApplicationContext(), databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*GridView Polygon Detail*/
    public class EAdapter extends BaseAdapter {
        public Context mcontext;
        public LayoutInflater mlayoutInflater;
        /**
         * MapViews inflated by this adapter, kept so destroyMaps can end them when the adapter is
         * replaced or the activity is destroyed.
         */
        private final HashSet<MapView> mMaps = new HashSet<>();

        public EAdapter(Context applicationContext) {
            mcontext = applicationContext;
            mlayoutInflater = LayoutInflater.from(mcontext);
            // A new adapter means a new list, so the one-row guard starts again.
            singleMapPending = true;
        }

        @Override
        public int getCount() {
            // The row count is read from the shared list at call time.
            return modelPlantList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh holder is made on each call but is swapped for the tagged one when a cell is
            // recycled.
            Widget widget = new Widget();
            if (convertView == null) {
                convertView = mlayoutInflater.inflate(R.layout.custom_listview_plant_pre, null);
                widget.mapView = convertView.findViewById(R.id.mapView);
                widget.ItemCV = convertView.findViewById(R.id.itemCV);
                widget.FarmerIdTV = convertView.findViewById(R.id.farmerIdTV);
                widget.FarmerNameTV = convertView.findViewById(R.id.FarmerNameTV);
                widget.AreaTV = convertView.findViewById(R.id.areaTV);
                // With a single item, the map is initialized only once
                if (modelPlantList.size() > 1) {
                    widget.initializeMapView();
                } else {
                    if (singleMapPending) {
                        widget.initializeMapView();
                        singleMapPending = false;
                    }
                }
                mMaps.add(widget.mapView);
                convertView.setTag(widget);
            } else {
                widget = (Widget) convertView.getTag();
            }
            // Set text fields..
            widget.FarmerIdTV.setText(modelPlantList.get(position).getFarmerId());
            widget.FarmerNameTV.setText(modelPlantList.get(position).getFarmerName());
            // Area is stored as text and shown with two decimals, e.g. 2.5 becomes 2.50; text that
            // is not a number throws here.
            widget.AreaTV.setText(String.format("%.2f", Double.parseDouble(modelPlantList.get(position).getAreaPre())));
            // A recycled cell's map still holds the previous row's polygon, so it is cleared
            // before this row is drawn.
            if ((widget != null) && (widget.map != null)) {
                widget.map.clear();
            }

            try {
                // map stays null until onMapReady runs; that callback invalidates the grid, so
                // this row is drawn on the next pass.
                if (widget.map != null) {
                    drawPolygon(widget.map, position);
                }
            } catch (Exception ex) {
                alertBase(ex.toString());
            }

            // The listener is set on every bind so a recycled card opens the plot at its current
            // position.
            widget.ItemCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), LandMeasureConfirm.class);
                    intent.putExtra("CaneYearId", modelPlantList.get(position).getCaneYearId());
                    intent.putExtra("KeyRef", modelPlantList.get(position).getKeyRef());
                    startActivity(intent);
                }
            });
            return convertView;
        }

    }

    /**
     * Holder for one cell's views that also receives that cell's map, which arrives asynchronously
     * after getView has returned.
     */
    public class Widget implements OnMapReadyCallback {
        MapView mapView;
        GoogleMap map;
        TextView FarmerNameTV, FarmerIdTV, AreaTV;
        CardView ItemCV;


        @Override
        public void onMapReady(GoogleMap googleMap) {
            MapsInitializer.initialize(getApplicationContext());
            map = googleMap;
            map.getUiSettings().setMapToolbarEnabled(false);
            // Rebinds every visible cell so getView can draw polygons into maps that were still
            // null on the first pass.
            listGV.invalidateViews();
        }

        public void initializeMapView() {
            if (mapView != null) {
                // Initialize the MapView
                mapView.onCreate(null);
                // Set the map ready callback to receive the GoogleMap object
                mapView.getMapAsync(this);
                // Non-clickable so taps fall through to the card, which opens the plot.
                mapView.setClickable(false);
            }
        }
    }

    /*----------------------------------------------------------Draw Polygon Detail----------------------------------------------------------------------*/
    private void drawPolygon(GoogleMap map, int position) {
        ArrayList<LatLng> latList = new ArrayList<>();
        // Splits the joined strings back into points, pairing the i-th latitude with the i-th
        // longitude; both were built by the same loop, so their counts match. An empty coordinate
        // list leaves one empty string, which Double.parseDouble rejects, and the caller's catch
        // shows that exception.
        String coord[] = modelPlantList.get(position).getLatitude().split(",");
        String coordL[] = modelPlantList.get(position).getLongitude().split(",");
        for (int i = 0; i < coord.length; i++) {
            latList.add(new LatLng(Double.parseDouble(coord[i]), Double.parseDouble(coordL[i])));
        }
        // White outline and a yellow-orange fill whose translucency comes from Alpha, with the
        // width from StrokeWidthNormal.
        map.addPolygon(new PolygonOptions().addAll(latList).strokeColor(Color.parseColor("#FFFFFF")).fillColor(Color.argb(Alpha, 237, 184, 9)).strokeWidth(StrokeWidthNormal).clickable(true));
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : latList) {
            builder.include(latLng);
        }
        // Fits the camera to the bounds of all points with 400 pixels of padding.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 400));
    }

}
