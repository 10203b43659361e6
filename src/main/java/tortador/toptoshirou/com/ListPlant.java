/*
 * Lists plant records from the local database for a chosen cane year and zone, each in a grid card
 * with farmer, plant code, area, zone name and a small map outlining its polygon. Two spinners and
 * a search view set the filters, and every change runs GetLoad, which queries FunctionPlant off
 * the main thread and then swaps in a fresh EAdapter over modelPlantList. Each card's MapView
 * loads asynchronously, and once its map is ready the grid is redrawn so getView can draw the
 * polygon. Tapping a card returns the plant code, cane year and zone to the caller and closes the
 * screen.
 */
package tortador.toptoshirou.com;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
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

import tortador.toptoshirou.com.adap.SpinnerAdapter;
import tortador.toptoshirou.com.database.FunctionMaster.FunctionAccessLog;
import tortador.toptoshirou.com.database.FunctionMaster.FunctionCaneYear;
import tortador.toptoshirou.com.database.FunctionMaster.FunctionMasterNormal;
import tortador.toptoshirou.com.database.FunctionMaster.FunctionPlant;
import tortador.toptoshirou.com.database.ModelMaster.ModelAccessLog;
import tortador.toptoshirou.com.database.ModelMaster.ModelCaneYear;
import tortador.toptoshirou.com.database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.database.ModelMaster.ModelPlant;

import java.util.ArrayList;
import java.util.HashSet;

public class ListPlant extends BaseActivity {

    // ModelMaster
    ModelAccessLog modelAccessLog;

    // DatabaseTable
    FunctionAccessLog functionAccessLog;
    /**
     * Database helpers opened once in database() and used by every later query; the spinner setup
     * reads from them and starts loads, so they must be open before setEvent runs.
     */
    FunctionPlant functionPlant;
    FunctionCaneYear functionCaneYear;
    FunctionMasterNormal functionMasterNormal;

    /**
     * Master rows read once at start. Each spinner builds its id list in this same order, so a
     * spinner position maps straight to an id.
     */
    ArrayList<ModelCaneYear> mCaneYearList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mZoneList = new ArrayList<>();
    /**
     * Rows shown by the grid. Each finished GetLoad replaces the whole list, and getView,
     * drawPolygon and the click handler read it by index.
     */
    ArrayList<ModelPlant> modelPlantList = new ArrayList<>();

    // Widget
    Spinner zoneSP, caneYearSP;
    TextView countTV;
    SearchView findPlantSV;
    GridView listGV;
    LinearLayout noFindLL;
    RelativeLayout layoutRL;

    /**
     * Current filters, read by GetLoad when it runs. An empty ZoneIdSelect is the id paired with
     * the last, all-zones entry of the zone spinner.
     */
    String CaneYearIdSelect = "", ZoneIdSelect = "";
    /**
     * Cleared after the first map is set up while the list holds one plant, and set again before
     * each new adapter.
     */
    boolean singleMapPending = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_plant);

        // Order matters: setEvent needs the lists and helpers from database() and the spinners
        // from setWidget, and its spinner selections start the first loads.
        database();
        setWidget();
        setEvent();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onDestroy() {
        destroyMaps();
        super.onDestroy();
    }

    private void destroyMaps() {
        // Only the current adapter's maps are reached, because a replaced adapter's maps were
        // already released in GetLoad.onPostExecute. Before the first load the grid has no
        // adapter, and nothing is done.
        if (listGV.getAdapter() instanceof EAdapter) {
            for (MapView m : ((EAdapter) listGV.getAdapter()).mMaps) {
                m.onDestroy();
            }
        }
    }

    private void database() {
        functionAccessLog = new FunctionAccessLog(this);
        functionPlant = new FunctionPlant(this);
        functionCaneYear = new FunctionCaneYear(this);
        functionMasterNormal = new FunctionMasterNormal(this);

        functionAccessLog.open();
        functionPlant.open();
        functionCaneYear.open();
        functionMasterNormal.open();

        // modelAccessLog supplies the user type and zone that drawPolygon compares against each
        // plant.
        modelAccessLog = functionAccessLog.getdataModel();
        mCaneYearList = functionCaneYear.getModelActive2YearList();
        mZoneList = functionMasterNormal.getModelListByKey("zone");
    }

    private void setWidget() {
        zoneSP = (Spinner) findViewById(R.id.zoneSP);
        caneYearSP = (Spinner) findViewById(R.id.caneYearSP);
        countTV = (TextView) findViewById(R.id.countTV);
        layoutRL = (RelativeLayout) findViewById(R.id.layoutRL);
        listGV = (GridView) findViewById(R.id.listGV);
        noFindLL = (LinearLayout) findViewById(R.id.noFindLL);
    }

    private void setEvent() {
        setSPCaneYear();
        setSPZone();
    }

    private void setSPCaneYear() {
        ArrayList<String> ids = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        // Index to select. It stays 0 when the active cane year is not in the list, and if the id
        // appears more than once the last match wins.
        int set = 0;
        for (int i = 0; i < mCaneYearList.size(); i++) {
            ids.add(mCaneYearList.get(i).getMasterId());
            names.add(mCaneYearList.get(i).getMasterName().replace("ปีพศ.", ""));
        }

        CaneYearIdSelect = functionCaneYear.getModelCaneYearActive().getMasterId();

        for (int i = 0; i < ids.size(); i++) {
            if (ids.get(i).equals(CaneYearIdSelect)) {
                set = i;
            }
        }

        SpinnerAdapter adapter = new SpinnerAdapter(ListPlant.this, R.layout.custom_spinner, names);
        caneYearSP.setAdapter(adapter);
        // Each selection, including the initial one from setSelection below, stores the id at the
        // same position and reloads the list with no search text.
        caneYearSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CaneYearIdSelect = ids.get(position);
                new GetLoad().execute("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        caneYearSP.setSelection(set);
    }

    private void setSPZone() {
        ArrayList<String> ids = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();

        for (int i = 0; i < mZoneList.size(); i++) {
            ids.add(mZoneList.get(i).getMasterId());
            names.add(mZoneList.get(i).getMasterName());
        }

        // The all-zones entry goes last with an empty id, after every real zone. setSelection(0)
        // below therefore starts on the first real zone, or on this entry when mZoneList is empty.
        ids.add("");
        names.add("เขตทั้งหมด");

        SpinnerAdapter adapter = new SpinnerAdapter(ListPlant.this, R.layout.custom_spinner, names);
        zoneSP.setAdapter(adapter);
        zoneSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ZoneIdSelect = ids.get(position);
                new GetLoad().execute("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        zoneSP.setSelection(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.list_plant, menu);

        final MenuItem action_search = menu.findItem(R.id.action_search);
        findPlantSV = (SearchView) action_search.getActionView();
        findPlantSV.setQueryHint("ป้อนรหัสแปลงหรือรหัสชาวไร่");
        findPlantSV.setInputType(InputType.TYPE_CLASS_PHONE);
        findPlantSV.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty submit only warns. A non-empty query searches by plant code or farmer
                // id within the current cane year and zone.
                if (query.isEmpty()) {
                    alertBase("กรุณาป้อนรหัสแปลงหรือรหัสชาวไร่ ก่อนการกดค้นหา");
                } else {
                    new GetLoad().execute(query);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return true;
            }
        });

        // Closing the search view reloads with an empty query, going back to the plain cane year
        // and zone list. Returning false lets the view run its default close handling.
        findPlantSV.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                new GetLoad().execute("");
                return false;
            }
        });
        return true;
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
     * Latitude and Longitude hold comma-separated lists paired by index. For example,
     * "13.1,13.2,13.3" and "100.1,100.2,100.3" give (13.1,100.1), (13.2,100.2) and (13.3,100.3). A
     * parse error or a shorter Longitude list throws, and the caller in getView catches it and
     * shows it with alertBase.
     */
    private void drawPolygon(GoogleMap map, int position) {
        ArrayList<LatLng> list = new ArrayList<LatLng>();
        String[] Latitude = modelPlantList.get(position).getLatitude().split(",");
        String[] Longitude = modelPlantList.get(position).getLongitude().split(",");
        for (int i = 0; i < Latitude.length; i++) {
            list.add(new LatLng(Double.parseDouble(Latitude[i]), Double.parseDouble(Longitude[i])));
        }

        // For user type "201", a plant in the user's own zone is filled yellow when isCaneTypeTor
        // holds and green otherwise, and a plant in any other zone gets a fully transparent fill
        // so only the white outline shows. For other users, an ActiveRole of "0" gets the
        // transparent fill, and the rest follow the same cane type colours.
        if (modelAccessLog.getUserTypeId().equals("201")) {
            if (modelPlantList.get(position).getZoneId().equals(modelAccessLog.getZoneId())) {
                if (isCaneTypeTor(modelPlantList.get(position).getCaneTypeId())) {
                    map.addPolygon(new PolygonOptions().addAll(list).strokeColor(Color.parseColor("#FFFFFF")).fillColor(Color.argb(Alpha , 247 , 255 , 0)).strokeWidth(StrokeWidthNormal).clickable(true));
                } else {
                    map.addPolygon(new PolygonOptions().addAll(list).strokeColor(Color.parseColor("#FFFFFF")).fillColor(Color.argb(Alpha , 25 , 233 , 78)).strokeWidth(StrokeWidthNormal).clickable(true));
                }
            } else {
                map.addPolygon(new PolygonOptions().addAll(list).strokeColor(Color.parseColor("#FFFFFF")).fillColor(Color.argb(0 , 247 , 255 , 0)).strokeWidth(StrokeWidthNormal).clickable(true));
            }
        } else {
            if (modelPlantList.get(position).getActiveRole().equals("0")) {
                map.addPolygon(new PolygonOptions().addAll(list).strokeColor(Color.parseColor("#FFFFFF")).fillColor(Color.argb(0 , 247 , 255 , 0)).strokeWidth(StrokeWidthNormal).clickable(true));
            } else {
                if (isCaneTypeTor(modelPlantList.get(position).getCaneTypeId())) {
                    map.addPolygon(new PolygonOptions().addAll(list).strokeColor(Color.parseColor("#FFFFFF")).fillColor(Color.argb(Alpha , 247 , 255 , 0)).strokeWidth(StrokeWidthNormal).clickable(true));
                } else {
                    map.addPolygon(new PolygonOptions().addAll(list).strokeColor(Color.parseColor("#FFFFFF")).fillColor(Color.argb(Alpha , 25 , 233 , 78)).strokeWidth(StrokeWidthNormal).clickable(true));
                }
            }
        }
        // The bounds cover every vertex, and the camera fits them with 400 pixels of padding. Any
        // exception thrown here also reaches the catch in getView.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : list) {
            builder.include(point);
        }
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 400));   // ชิดขอบ
    }

    /**
     * View holder for one card, kept in the row's tag, that also receives the card's map.
     * onMapReady stores the GoogleMap and invalidates the grid, so getView runs again for visible
     * rows and, now that map is set, clears it and draws the polygon.
     */
    public class Widget implements OnMapReadyCallback {
        MapView mapView;
        CardView ItemCV;
        TextView FarmerIdTV, farmerNameTV, PlantCodeTV, AreaTV, ZoneNameTV;
        GoogleMap map;

        @Override
        public void onMapReady(GoogleMap googleMap) {
            MapsInitializer.initialize(getApplicationContext());
            map = googleMap;
            map.getUiSettings().setMapToolbarEnabled(false);
            listGV.invalidateViews();
        }

        /**
         * Starts the MapView's lifecycle and requests its map. A row whose layout has no mapView
         * skips this, so its map stays null and no polygon is drawn.
         */
        public void initializeMapView() {
            if (mapView != null) {
                mapView.onCreate(null);
                mapView.getMapAsync(this);
                mapView.setClickable(false);
            }
        }
    }

    public class EAdapter extends BaseAdapter {
        /**
         * Every MapView this adapter has inflated, kept so destroyMaps can call onDestroy on each
         * when the adapter is replaced or the activity ends.
         */
        private final HashSet<MapView> mMaps = new HashSet<>();
        public Context mcontext;
        public LayoutInflater mlayoutInflater;

        public EAdapter(Context context) {
            this.mcontext = context;
            this.mlayoutInflater = LayoutInflater.from(this.mcontext);
        }

        @Override
        public int getCount() {
            return modelPlantList.size();
        }

        /**
         * Items and ids return fixed values; getView and the click handler read modelPlantList by
         * position directly.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // A new holder is built on each call but kept only when a row is inflated. A recycled
            // row takes the holder from its tag instead, with its map if that is ready.
            Widget widget = new Widget();

            if (convertView == null) {
                convertView = mlayoutInflater.inflate(R.layout.custom_listview_plant, null);
                widget.mapView = (MapView) convertView.findViewById(R.id.mapView);
                widget.ItemCV = (CardView) convertView.findViewById(R.id.itemCV);
                widget.FarmerIdTV = (TextView) convertView.findViewById(R.id.farmerIdTV);
                widget.farmerNameTV = (TextView) convertView.findViewById(R.id.farmerNameTV);
                widget.PlantCodeTV = (TextView) convertView.findViewById(R.id.plantCodeTV);
                widget.AreaTV = (TextView) convertView.findViewById(R.id.areaTV);
                widget.ZoneNameTV = (TextView) convertView.findViewById(R.id.ZoneNameTV);

                // With more than one plant, every newly inflated row starts its map. With a single
                // plant, only the first inflated row does until GetLoad sets singleMapPending
                // again; any later inflation keeps map null and shows the card without a polygon.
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

            // Any exception here, such as an AreaPre that is not a number, is caught, so the card
            // still reaches the map drawing and the click handler below.
            try {
                widget.FarmerIdTV.setText(modelPlantList.get(position).getFarmerId());
                widget.farmerNameTV.setText(modelPlantList.get(position).getFarmerName());
                widget.PlantCodeTV.setText(modelPlantList.get(position).getPlantCode());
                // AreaPre is formatted to two places, e.g. "3.456" gives "3.46". The zone name is
                // set first, so a parse failure does not skip it.
                widget.ZoneNameTV.setText(modelPlantList.get(position).getZoneName());
                widget.AreaTV.setText(String.format("%.2f", Double.parseDouble(modelPlantList.get(position).getAreaPre())));
            } catch (Exception e) {

            }

            // Clearing first stops a recycled row from keeping the previous plant's polygon under
            // the new one.
            if (widget != null) {
                if (widget.map != null) {
                    widget.map.clear();
                }
            }
            if (widget.map != null) {
                try {
                    drawPolygon(widget.map, position);
                } catch (Exception e) {
                    alertBase(e + "");
                }
            }

            // The handler is set again on every bind so it captures the current position. It sends
            // PlantCode, CaneYearId and ZoneId back with result code 103, then closes this screen.
            widget.ItemCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("PlantCode", modelPlantList.get(position).getPlantCode());
                    intent.putExtra("CaneYearId", modelPlantList.get(position).getCaneYearId());
                    intent.putExtra("ZoneId", modelPlantList.get(position).getZoneId());
                    setResult(103, intent);
                    finish();
                }
            });

            return convertView;
        }

    }

    /**
     * The single argument is the search text, and an empty string lists by cane year and zone
     * only. Quick filter changes can start several tasks, and each one replaces the list and
     * adapter when it finishes.
     */
    class GetLoad extends AsyncTask<String, Void, String> {
        /**
         * Filled on the background thread and read in onPostExecute; the task itself returns null.
         */
        ArrayList<ModelPlant> result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... query) {

            if (query[0].isEmpty()) {
                result = functionPlant.getModelListByCaneYearIdAndZoneId(CaneYearIdSelect, ZoneIdSelect);
            } else {
                result = functionPlant.getModelListByPlantCodeOrFarmerIdFixCaneYearFixZone(query[0], CaneYearIdSelect, ZoneIdSelect);
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideProgressDialog();
            // Old maps are destroyed before the list and adapter change. singleMapPending is reset
            // so the new adapter can start a map even when the result holds one plant.
            destroyMaps();
            modelPlantList = result;
            singleMapPending = true;
            EAdapter adapter = new EAdapter(getApplicationContext());
            listGV.setAdapter(adapter);
            // The count gets grouping separators, so 1234 plants show as "1,234" before the
            // trailing label.
            countTV.setText(String.format("%,.0f", Double.valueOf(modelPlantList.size())) + " รายการ");
        }
    }
}
