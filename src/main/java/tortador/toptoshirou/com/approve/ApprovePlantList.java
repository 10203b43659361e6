/*
 * Lists plant areas from Firebase Realtime Database for a chosen cane year and approval status,
 * keeps only those in the zone of the stored access log, and shows each in a grid card with a
 * small map of its boundary polygon. onResume rebuilds both spinners, and each selection stores
 * its id and calls setLoad, which turns on the refresh indicator and runs getPlant. getPlant
 * refills the shared lists modelFollowPlant and KeyRef in step, then setAdap reverses both,
 * destroys the previous MapViews and attaches a new EAdapter. The adapter reads those activity
 * lists directly, and each row holder receives its GoogleMap asynchronously, then invalidates the
 * grid so the row is bound again with its polygon.
 */
package tortador.toptoshirou.com.approve;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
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

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.adap.SpinnerAdapter;
import tortador.toptoshirou.com.database.ModelMaster.ModelAccessLog;
import tortador.toptoshirou.com.database.ModelMaster.ModelCaneYear;
import tortador.toptoshirou.com.database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.modelFB.MPlant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public class ApprovePlantList extends BaseActivity {

    FirebaseUser user;
    private FirebaseAuth mAuth;
    /**
     * Reassigned to the database root on every getPlant call.
     */
    DatabaseReference mRootRef;

    //Database Object
    ModelAccessLog modelAccessLog;

    Spinner caneYearSP, approveSP;
    GridView listGV;
    TextView countTV;
    SwipeRefreshLayout swipeContainer;

    RelativeLayout layoutRL;
    LinearLayout noFindLL;

    //Obj database
    ArrayList<ModelCaneYear> mCaneYearList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mZoneList = new ArrayList<>();

    //Val Select
    String caneYearIdSelect = "";
    /**
     * Parsed with Integer.parseInt in getPlant, so it must always hold digits; "0" matches the
     * first approve spinner entry.
     */
    String statusApproveIdSelect = "0";

    //Obj follow plant
    ArrayList<MPlant> modelFollowPlant = new ArrayList<>();
    /**
     * Database key for each plant, kept at the same index as modelFollowPlant; both lists are
     * cleared, filled and reversed together so indices stay aligned.
     */
    ArrayList<String> KeyRef = new ArrayList<>();

    /**
     * Lets a one-item list initialise a MapView only on its first inflated row; setAdap sets it
     * back to true before each new adapter.
     */
    boolean singleMapPending = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_approve_plant_list);

        //FireBase
        mAuth = FirebaseAuth.getInstance();
        user = mAuth.getCurrentUser();

        // Must run before getPlant, which reads modelAccessLog for the zone filter; setWidget must
        // run before setEvent, which uses swipeContainer.
        database();

        setWidget();
        setEvent();

        //Button Back
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    protected void onDestroy() {
        // Each MapView made by the current adapter gets onDestroy before the activity itself is
        // torn down.
        destroyMaps();
        super.onDestroy();
    }

    private void destroyMaps() {
        // The instanceof test is also false while no adapter is set yet, so no map loop runs
        // before the first load.
        if (listGV.getAdapter() instanceof EAdapter) {
            for (MapView m : ((EAdapter) listGV.getAdapter()).mMaps) {
                m.onDestroy();
            }
        }
    }

    private void database() {
        // Opened before the function helpers below are queried.
        databaseOpen();

        modelAccessLog = functionAccessLog.getdataModel();
        mCaneYearList = functionCaneYear.getModelActive2YearList();
        mZoneList = functionMasterNormal.getModelListByKey("zone");
    }

    private void setWidget() {
        caneYearSP = (Spinner) findViewById(R.id.caneYearSP);
        approveSP = (Spinner) findViewById(R.id.ApproveSP);
        countTV = (TextView) findViewById(R.id.countTV);
        layoutRL = (RelativeLayout) findViewById(R.id.layoutRL);

        listGV = (GridView) findViewById(R.id.listGV);

        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        noFindLL = (LinearLayout) findViewById(R.id.noFindLL);
    }

    private void setEvent() {
        swipeContainer.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                // Reports whether the grid can still scroll upward, so a pull starts a refresh
                // only when the list is at its top.
                return findViewById(R.id.listGV).canScrollVertically(-1);
            }
        });
    }

    private void setSPCaneYear() {

        //List ปีอ้อย
        final ArrayList ids = new ArrayList();
        final ArrayList<String> names = new ArrayList<>();

        // ids and names are filled at the same index, so spinner position i maps to ids.get(i).
        for (int i = 0; i < mCaneYearList.size(); i++) {
            ids.add(mCaneYearList.get(i).getMasterId());
            names.add(mCaneYearList.get(i).getMasterName().replace("ปีพศ.", ""));
        }

        // Preselects the active year; if no id matches, position stays 0, and with duplicate ids
        // the last match wins.
        caneYearIdSelect = functionCaneYear.getModelCaneYearActive().getMasterId();

        int position = 0;
        for (int i = 0; i < ids.size(); i++) {
            if ((ids.get(i)).equals(caneYearIdSelect)) {
                position = i;
            }
        }

        caneYearSP.setAdapter(new SpinnerAdapter(ApprovePlantList.this, R.layout.custom_spinner, names));

        caneYearSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // ids is a raw list, so the element is cast back to String.
                caneYearIdSelect = (String) ids.get(i);
                setLoad(); //Load Data
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Selecting the active year makes the listener store its id and call setLoad.
        caneYearSP.setSelection(position);
    }

    private void setSPApprove() {

        //List สถานะอนุมัติ
        final ArrayList ids = new ArrayList();
        final ArrayList<String> names = new ArrayList<>();
        // Ids and labels are paired by index; "0" is first, so it is the default and agrees with
        // the initial statusApproveIdSelect.
        ids.add("0");
        ids.add("2");
        names.add("รออนุมัติ");
        names.add("ไม่อนุมัติ");

        approveSP.setAdapter(new SpinnerAdapter(ApprovePlantList.this, R.layout.custom_spinner, names));

        approveSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                statusApproveIdSelect = (String) ids.get(i);
                setLoad(); //Load Data
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setLoad() {
        // Each call sets the colours and refresh listener again; post delays setRefreshing until
        // the queued runnable runs, then starts the load.
        swipeContainer.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.colorOrange, R.color.colorGray);
        swipeContainer.post(new Runnable() {
            @Override
            public void run() {
                swipeContainer.setRefreshing(true);
                getPlant();
            }
        });
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPlant();
            }
        });
    }

    private void getPlant() {
        mRootRef = FirebaseDatabase.getInstance().getReference();
        // Reads tx/<year>/areas under the master node, filtered on the server to approveSts equal
        // to the parsed status; a single-value listener fires once per call, so each refresh is
        // one read.
        mRootRef.child(getMaster()).child("tx").child(caneYearIdSelect.toString()).child("areas").orderByChild("approveSts").equalTo(Integer.parseInt(statusApproveIdSelect)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    // Clearing first keeps repeated loads from appending to earlier results.
                    KeyRef.clear();
                    modelFollowPlant.clear();
                    if (dataSnapshot.getChildrenCount() > 0) {
                        for (DataSnapshot data : dataSnapshot.getChildren()) {
                            MPlant mPlant = data.getValue(MPlant.class);
                            // The zone filter runs on the device, so every area with the chosen
                            // status in the year is downloaded. An area without DetailPlant is
                            // skipped.
                            if (mPlant.DetailPlant != null && mPlant.DetailPlant.ZoneId.equals(modelAccessLog.getZoneId())) {
                                KeyRef.add(data.getKey());
                                modelFollowPlant.add(mPlant);
                            }
                        }//for


                    } else {
                        // Only stops the indicator; setAdap below stops it again in every
                        // non-throwing case.
                        swipeContainer.setRefreshing(false);
                    }

                    // An empty result, after filtering or from the server, shows the not-found
                    // layout and a toast.
                    if (modelFollowPlant.size() > 0) {
                        noFindLL.setVisibility(View.GONE);
                    } else {
                        noFindLL.setVisibility(View.VISIBLE);
                        Toast.makeText(getApplicationContext(), "ไม่พบข้อมูลการวัดของปีนี้", Toast.LENGTH_SHORT).show();
                    }

                    // "%,.0f" adds grouping separators, so 1234 items gives "1,234" in a locale
                    // using commas, followed by the unit label.
                    countTV.setText(String.format("%,.0f", (double) modelFollowPlant.size()) + " รายการ");

                    setAdap();
                } catch (Exception e) {
                    swipeContainer.setRefreshing(false);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                swipeContainer.setRefreshing(false);
                // Shows the database error text in the base alert.
                alertBase(databaseError.getMessage());
            }
        });
    }

    private void setAdap() {

        // Reverses the query order for display; KeyRef is reversed too so each key still matches
        // its plant.
        Collections.reverse(modelFollowPlant);
        Collections.reverse(KeyRef);

        // The old adapter's maps are destroyed before it is replaced, since the new adapter starts
        // with an empty mMaps set.
        destroyMaps();
        singleMapPending = true;
        listGV.setAdapter(new EAdapter(getApplicationContext()));
        swipeContainer.setRefreshing(false);

        // The list layout becomes visible after the first completed load.
        layoutRL.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //back button
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilt on every resume, so returning to the screen reloads data through the spinner
        // selection.
        setSPCaneYear();
        setSPApprove();
    }

    public class EAdapter extends BaseAdapter {

        public Context mcontext;
        public LayoutInflater mlayoutInflater;
        /**
         * Every MapView inflated by this adapter, so destroyMaps can call onDestroy on each,
         * including ones whose map was never initialised.
         */
        private final HashSet<MapView> mMaps = new HashSet<>();

        public EAdapter(Context context) {
            mcontext = context;
            mlayoutInflater = LayoutInflater.from(mcontext);
        }

        @Override
        public int getCount() {
            // Read live from the activity list, which setAdap has already filled before this
            // adapter is attached.
            return modelFollowPlant.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            // A fresh holder is made on each call; for a recycled view it is replaced by the
            // tagged one.
            widget holder = new widget();

            if (view == null) {
                view = mlayoutInflater.inflate(R.layout.custom_listview_approve_plant, null);//inflate layout into view

                holder.plantCodeLL = (LinearLayout) view.findViewById(R.id.plantCodeLL);
                holder.itemCV = (CardView) view.findViewById(R.id.itemCV);
                holder.mapView = (MapView) view.findViewById(R.id.mapView);

                holder.farmerIdTV = (TextView) view.findViewById(R.id.farmerIdTV);
                holder.plantCodeTV = (TextView) view.findViewById(R.id.plantCodeTV);
                holder.areaTV = (TextView) view.findViewById(R.id.areaTV);
                holder.createDateTV = (TextView) view.findViewById(R.id.createDateTV);

                // With a single item the map is initialised only once
                if (modelFollowPlant.size() > 1) {
                    holder.initializeMapView();
                } else {
                    if (singleMapPending) {
                        holder.initializeMapView();
                        singleMapPending = false;
                    }
                }
                mMaps.add(holder.mapView);

                view.setTag(holder);

            } else {
                holder = (widget) view.getTag();
            }

            // Text fields are set on every call, so recycled rows show the data of their new
            // position.
            holder.farmerIdTV.setText(modelFollowPlant.get(position).bnm_profile.code);
            // A plant without landno shows a fixed placeholder label instead of a code.
            if (modelFollowPlant.get(position).landno == null) {
                holder.plantCodeTV.setText("ออกรหัสหลังอนุมัติ");
            } else {
                holder.plantCodeTV.setText(modelFollowPlant.get(position).landno);
            }
            // Area is shown with two decimals, e.g. 3.456 becomes "3.46".
            holder.areaTV.setText(String.format("%.2f", modelFollowPlant.get(position).DetailPlant.AreaPre));
            // creDt is turned into text and parsed back to a long in convertDate; the pattern
            // gives day/month/year and a 12-hour time with AM/PM.
            holder.createDateTV.setText(convertDate(modelFollowPlant.get(position).creDt + "", "dd/MM/yyyy h:mm a"));

            // Clears shapes left from the position this recycled view showed before.
            if (holder != null && holder.map != null) {
                holder.map.clear();
            }

            // map stays null until onMapReady; that callback invalidates the grid, so this method
            // runs again and draws once the map exists.
            if (holder.map != null) {
                try {
                    drawPolygon(holder.map, position);
                } catch (Exception e) {
                    // Drawing errors, such as an empty coordinate list that makes the bounds
                    // builder throw, are shown as an alert instead of stopping the row.
                    alertBase(e.toString());
                }
            }

            holder.itemCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every tap shows the same alert; a row opens nothing else.
                    alertBase("ไม่สามารถใช้งานได้ เนื่องจากมีการปรับปรุงระบบ ให้เปลี่ยนไปอนุมัติบนหน้าเว็บเป็นการชั่วคราว");
                }
            });

            return view;
        }
    }

    public class widget implements OnMapReadyCallback {
        CardView itemCV;
        GoogleMap map;
        MapView mapView;
        LinearLayout plantCodeLL;
        TextView farmerIdTV, plantCodeTV, areaTV, createDateTV;

        @Override
        public void onMapReady(GoogleMap googleMap) {
            // Initialises the Maps SDK before the map is configured.
            MapsInitializer.initialize(getApplicationContext());

            map = googleMap;
            map.getUiSettings().setMapToolbarEnabled(false);
            // Rebinds the visible rows so this holder, now holding a map, gets its polygon drawn.
            listGV.invalidateViews();
        }

        public void initializeMapView() {
            if (mapView != null) {
                // Initialise the MapView
                mapView.onCreate(null);
                // Set the map ready callback to receive the GoogleMap object
                mapView.getMapAsync(this);
                // Clicks are disabled on the map view itself.
                mapView.setClickable(false);
            }
        }
    }

    String convertDate(String dateInMilliseconds, String dateFormat) {
        // creDt must be numeric text; anything else makes Long.parseLong throw.
        return DateFormat.format(dateFormat, Long.parseLong(dateInMilliseconds)).toString();
    }

    private void drawPolygon(GoogleMap googleMap, int position) {
        // Vertices are copied in stored order, which sets the polygon's edge order.
        ArrayList<LatLng> cutCoordinates = new ArrayList<>();
        for (int i = 0; i < modelFollowPlant.get(position).coordinates.size(); i++) {
            cutCoordinates.add(new LatLng(modelFollowPlant.get(position).coordinates.get(i).lat, modelFollowPlant.get(position).coordinates.get(i).lng));
        }

        //Set color
        if (isCaneTypeTor(modelFollowPlant.get(position).DetailPlant.CaneTypeId)) {
            googleMap.addPolygon(new PolygonOptions()
                    .addAll(cutCoordinates)
                    .strokeColor(Color.parseColor("#FFFFFF"))
                    .fillColor(Color.argb(140, 247, 255, 0))
                    .strokeWidth(2)
                    .clickable(true));
        } else {
            googleMap.addPolygon(new PolygonOptions()
                    .addAll(cutCoordinates)
                    .strokeColor(Color.parseColor("#FFFFFF"))
                    .fillColor(Color.argb(140, 25, 233, 78))
                    .strokeWidth(2)
                    .clickable(true));
        }

        // The bounds cover every vertex, so the whole area fits in view.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : cutCoordinates) {
            builder.include(latLng);
        }

        // The 400 is padding in pixels between the polygon's bounds and the map edges.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 400));
    }
}
