/*
 * Binds a list of followed plots (MPlant) to cards that show area, farmer code, plot number,
 * creation time and an approval badge. Each card also has a small, non-clickable map that outlines
 * the plot's coordinates. onBindViewHolder fills the text and status views and stores the row
 * position as the MapView tag. Each ViewHolder's map loads asynchronously, and whichever of bind
 * and onMapReady runs once the map exists draws the polygon through drawPolygon. A FunctionPlant
 * helper is opened in the constructor, closed on detach and reopened on reattach; approved rows
 * query it to decide whether the load button appears.
 */
package tortador.toptoshirou.com.adap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolygonOptions;

import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.ViewPlantByMap;
import tortador.toptoshirou.com.database.FunctionMaster.FunctionPlant;
import tortador.toptoshirou.com.database.ModelMaster.ModelAccessLog;
import tortador.toptoshirou.com.modelFB.MPlant;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class FollowPlantAdapter extends RecyclerView.Adapter<FollowPlantAdapter.ViewHolder> {

    private static final String TAG = "RecyclerViewAdapter";

    private Context mContext;
    private Activity activity;
    /**
     * The constructor replaces this empty list with the caller's list by reference, so
     * getItemCount and every bind read that same list object.
     */
    ArrayList<MPlant> modelFollowPlant = new ArrayList<>();
    ModelAccessLog modelAccessLog;
    ItemClickListener itemClickListener;
    private ProgressDialog mProgressDialog;
    FunctionPlant functionPlant;
    /**
     * True between onDetachedFromRecyclerView and the next onAttachedToRecyclerView; it starts
     * false because the constructor has already opened the helper.
     */
    private boolean functionPlantClosed;
    /**
     * Every MapView built by a ViewHolder is added here and never removed, so
     * onDetachedFromRecyclerView can call onDestroy on each one.
     */
    private final HashSet<MapView> mMaps = new HashSet<>();

    public FollowPlantAdapter(Context mContext, Activity activity, ModelAccessLog modelAccessLog, ArrayList<MPlant> modelFollowPlant, ItemClickListener itemClickListener) {
        this.mContext = mContext;
        this.activity = activity;
        this.modelFollowPlant = modelFollowPlant;
        this.modelAccessLog = modelAccessLog;
        this.itemClickListener = itemClickListener;

        // Opened here, and reopened on reattach after a detach closed it, because onBindViewHolder
        // queries it for each approved row on every bind.
        functionPlant = new FunctionPlant(activity);
        functionPlant.open();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_listview_follow_plant, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Log.d(TAG, "onBindViewHolder: called.");

        // Formats AreaPre with thousands separators and three decimals, e.g. 1234.5 becomes
        // "1,234.500"; approved rows set the same text again below.
        holder.areaTV.setText("" + String.format("%,.3f", modelFollowPlant.get(position).DetailPlant.AreaPre));

        // approveSts picks the badge: 0 pending (yellow), 1 approved (green), 2 rejected (red,
        // with reason), 3 cancelled (red). Each branch sets every visibility it touches because
        // holders are recycled; a value outside 0 to 3 leaves these views as the previous row left
        // them.
        if (modelFollowPlant.get(position).approveSts == 0) {
            holder.statusApproveLL.setBackgroundResource(R.color.colorYellow);
            holder.statusApproveTV.setText("รอการอนุมัติ");

            holder.rejectReasonLL.setVisibility(View.GONE);
            holder.plantCodeLL.setVisibility(View.GONE);
            holder.loadBtn.setVisibility(View.GONE);

        } else if (modelFollowPlant.get(position).approveSts == 1) {
            holder.statusApproveLL.setBackgroundResource(R.color.colorGreen);
            holder.statusApproveTV.setText("อนุมัติ");

            holder.rejectReasonLL.setVisibility(View.GONE);
            holder.plantCodeLL.setVisibility(View.VISIBLE);

            // Only approved rows query the helper, by cane year and plot number; the load button
            // shows only when this returns true.
            Boolean checkPlant = functionPlant.checkPlantByPlantCode(modelFollowPlant.get(position).DetailPlant.CaneYearId, modelFollowPlant.get(position).landno);

            if (checkPlant){
                holder.loadBtn.setVisibility(View.VISIBLE);
            }else{
                holder.loadBtn.setVisibility(View.GONE);
            }

            holder.areaTV.setText("" + String.format("%,.3f", modelFollowPlant.get(position).DetailPlant.AreaPre));

        } else if (modelFollowPlant.get(position).approveSts == 2) {
            holder.statusApproveLL.setBackgroundResource(R.color.colorRed);
            holder.statusApproveTV.setText("ไม่อนุมัติ");
            holder.rejectReasonTV.setText(modelFollowPlant.get(position).rejectReason);

            holder.rejectReasonLL.setVisibility(View.VISIBLE);
            holder.plantCodeLL.setVisibility(View.GONE);
            holder.loadBtn.setVisibility(View.GONE);

        } else if (modelFollowPlant.get(position).approveSts == 3) {
            holder.statusApproveLL.setBackgroundResource(R.color.colorRed);
            holder.statusApproveTV.setText("ยกเลิก");
            holder.rejectReasonLL.setVisibility(View.GONE);
            holder.plantCodeLL.setVisibility(View.VISIBLE);
            holder.loadBtn.setVisibility(View.GONE);
        }

        holder.farmerIdTV.setText(modelFollowPlant.get(position).bnm_profile.code);
        holder.plantCodeTV.setText(modelFollowPlant.get(position).landno);
        // creDt is turned into a string and parsed back to a long by convertDate, so it must hold
        // an epoch-millisecond value.
        holder.createDateTV.setText(convertDate(modelFollowPlant.get(position).creDt + "", "dd/MM/yyyy h:mm a"));

        holder.itemCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, ViewPlantByMap.class);
                // The map screen receives the record key and the cane year as extras.
                intent.putExtra("KeyRef", modelFollowPlant.get(position).key);
                intent.putExtra("CaneYearId", modelFollowPlant.get(position).DetailPlant.CaneYearId);
                activity.startActivity(intent);

            }
        });

        holder.loadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the bound position to the owner's listener; the adapter itself does no
                // loading.
                itemClickListener.onMyClick(position);
            }
        });

        // The tag lets onMapReady find which row to draw if the map finishes loading after this
        // bind; if the map is already ready, the polygon is redrawn now for the row just bound.
        holder.mapView.setTag(position);
        if (holder.mMap != null) {
            drawPolygon(holder.mMap, modelFollowPlant.get(position));
        }

    }


    /**
     * Parses date as epoch milliseconds and formats it with Android's DateFormat pattern in the
     * device's time zone; a non-numeric string makes Long.parseLong throw NumberFormatException.
     */
    String convertDate(String date, String pattern) {
        return DateFormat.format(pattern, Long.parseLong(date)).toString();
    }


    @Override
    public int getItemCount() {
        return modelFollowPlant.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Reopens only when a detach closed the helper, so the first attach after construction
        // does not open it a second time.
        if (functionPlantClosed) {
            functionPlant.open();
            functionPlantClosed = false;
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Closes the helper and sets the flag so the next attach reopens it; the destroyed
        // MapViews stay in mMaps.
        functionPlant.close();
        functionPlantClosed = true;
        for (MapView m : mMaps) {
            m.onDestroy();
        }
    }

    /**
     * Holds one card's views and its map, and acts as the map's OnMapReadyCallback so the
     * GoogleMap arrives in onMapReady.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements OnMapReadyCallback {

        CardView itemCV;
        TextView farmerIdTV;
        TextView plantCodeTV;
        TextView areaTV;
        TextView rejectReasonTV;
        TextView createDateTV;
        TextView statusApproveTV;
        LinearLayout rejectReasonLL;
        LinearLayout statusApproveLL;
        LinearLayout plantCodeLL;
        Button loadBtn;
        MapView mapView;
        GoogleMap mMap;

        public ViewHolder(View itemView) {
            super(itemView);

            statusApproveLL = itemView.findViewById(R.id.statusApproveLL);
            plantCodeLL = itemView.findViewById(R.id.plantCodeLL);
            rejectReasonLL = itemView.findViewById(R.id.rejectReasonLL);
            itemCV = itemView.findViewById(R.id.itemCV);
            loadBtn = itemView.findViewById(R.id.loadBtn);
            farmerIdTV = itemView.findViewById(R.id.farmerIdTV);
            plantCodeTV = itemView.findViewById(R.id.plantCodeTV);
            areaTV = itemView.findViewById(R.id.areaTV);
            createDateTV = itemView.findViewById(R.id.createDateTV);
            statusApproveTV = itemView.findViewById(R.id.StatusApproveTV);
            rejectReasonTV = itemView.findViewById(R.id.rejectReasonTV);

            // The MapView's lifecycle is driven by hand here (create, then resume) rather than by
            // the activity; a layout without mapView skips map setup, mMap stays null and binds
            // draw nothing.
            mapView = itemView.findViewById(R.id.mapView);
            if (mapView != null) {
                mapView.onCreate(null);
                mapView.onResume();
                mapView.getMapAsync(this);
                mapView.setClickable(false);
                mMaps.add(mapView);
            }

        }

        @Override
        public void onMapReady(GoogleMap googleMap) {
            // Stores the map so later binds can draw directly, hides the map toolbar, then draws
            // the row whose position onBindViewHolder last put in the tag.
            MapsInitializer.initialize(activity);
            mMap = googleMap;
            mMap.getUiSettings().setMapToolbarEnabled(false);
            if (mMap != null) {
                drawPolygon(mMap, modelFollowPlant.get((Integer) mapView.getTag()));
            }
        }
    }

    /**
     * Clears earlier shapes so a recycled map shows only this plot, then outlines the coordinates
     * in white with a fill chosen by approveSts and fits the camera to them.
     */
    private void drawPolygon(GoogleMap googleMap, MPlant item) {

        googleMap.clear();

        List<LatLng> latLngs = new ArrayList<>();
        for (int i = 0; i < item.coordinates.size(); i++) {
            double latitude = item.coordinates.get(i).lat;
            double longitude = item.coordinates.get(i).lng;
            latLngs.add(new LatLng(latitude, longitude));
        }

        // Fills use alpha 140 of 255 (about 55% opaque): yellow for 0, green for 1, red for 2; any
        // other status, including 3, gets a fully transparent fill, so only the outline shows.
        if (item.approveSts == 0) {
            googleMap.addPolygon(new PolygonOptions().addAll(latLngs)
                    .strokeColor(Color.parseColor("#FFFFFF"))
                    .fillColor(Color.argb(140, 237, 184, 9))
                    .strokeWidth(4)
                    .clickable(true));
        } else if (item.approveSts == 1) {
            googleMap.addPolygon(new PolygonOptions().addAll(latLngs)
                    .strokeColor(Color.parseColor("#FFFFFF"))
                    .fillColor(Color.argb(140, 25, 233, 78))
                    .strokeWidth(4)
                    .clickable(true));
        } else if (item.approveSts == 2) {
            googleMap.addPolygon(new PolygonOptions().addAll(latLngs)
                    .strokeColor(Color.parseColor("#FFFFFF"))
                    .fillColor(Color.argb(140, 233, 67, 53))
                    .strokeWidth(4)
                    .clickable(true));
        } else {
            googleMap.addPolygon(new PolygonOptions().addAll(latLngs)
                    .strokeColor(Color.parseColor("#FFFFFF"))
                    .fillColor(Color.argb(0, 0, 0, 0))
                    .strokeWidth(4)
                    .clickable(true));
        }

        // The bounds cover every vertex, and newLatLngBounds adds 400 pixels of padding;
        // LatLngBounds.Builder.build throws IllegalStateException when no point was included, so a
        // plot needs at least one coordinate.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : latLngs) {
            builder.include(latLng);
        }
        LatLngBounds bounds = builder.build();
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 400);
        googleMap.moveCamera(cameraUpdate);

    }

    /**
     * Implemented by the adapter's owner to react to the load button, given the row position.
     */
    public interface ItemClickListener {
        void onMyClick(int position);
    }

    /**
     * Creates the dialog on first use and reuses it afterwards; the user cannot cancel it, so
     * hideProgressDialog must be called to remove it.
     */
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(activity);
            mProgressDialog.setMessage(activity.getString(R.string.loading));
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
        }

        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Shows the message under a fixed Thai title with an OK button; the button's empty handler
     * only lets the dialog close.
     */
    public void alert(String message){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle("แจ้งเตือน");
        alertDialogBuilder.setMessage(message).
            setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {}}).show();
    }


}
