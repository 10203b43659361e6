/*
 * Shows locally stored records that have not been sent yet as a list of cards, and lets the user
 * delete one. The constructor receives the list and a KeyData string naming the store the rows
 * came from, and builds one helper per store around the activity. onBindViewHolder fills each card
 * from a ModelData and wires its menu. Picking the second menu entry goes through alertDelete,
 * which removes the row from the store picked by KeyData and then from the in-memory list. The
 * list passed in is held by reference, so removals here also change the caller's list.
 */
package tortador.toptoshirou.com.adap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.database.FunctionEvent.FunctionImagePlant;
import tortador.toptoshirou.com.database.FunctionEvent.FunctionLandMeasure;
import tortador.toptoshirou.com.database.FunctionEvent.FunctionPeriod1;
import tortador.toptoshirou.com.database.FunctionEvent.FunctionPeriod2;
import tortador.toptoshirou.com.database.FunctionEvent.FunctionPeriod3;
import tortador.toptoshirou.com.database.FunctionEvent.FunctionPeriod4;
import tortador.toptoshirou.com.database.FunctionEvent.FunctionPeriod5;
import tortador.toptoshirou.com.database.FunctionEvent.FunctionPeriod6;
import tortador.toptoshirou.com.database.FunctionEvent.FunctionPeriod7;
import tortador.toptoshirou.com.database.FunctionEvent.FunctionPeriodFarmer1;
import tortador.toptoshirou.com.database.FunctionEvent.FunctionPeriodFarmer2;
import tortador.toptoshirou.com.database.FunctionEvent.FunctionPeriodFarmer3;
import tortador.toptoshirou.com.database.FunctionEvent.FunctionProjectPlant;
import tortador.toptoshirou.com.modelOther.ModelData;
import tortador.toptoshirou.com.sent.ListNotSent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class DataNotSentAdapter extends RecyclerView.Adapter<DataNotSentAdapter.ViewHolder> {

    private static final String TAG = "RecyclerViewAdapter";

    /**
     * Backing list shared with the caller; getItemCount, binding and deletion all index into it by
     * adapter position.
     */
    private ArrayList<ModelData> modelDataList;
    private Context mContext;
    private Activity activity;

    /**
     * Selects the store alertDelete removes from, and is also forwarded to ListNotSent. The
     * handled values are LandMeasure, ProjectPlant, ImagePlant, Chane1 to Chane7 and ChaneFarmer1
     * to ChaneFarmer3. It must be non-null because alertDelete calls equals on it.
     */
    private String KeyData;

    /**
     * Helpers built once in the constructor over the activity; each is opened in alertDelete
     * before a removeById call can reach it.
     */
    FunctionLandMeasure functionLandMeasure;
    FunctionProjectPlant functionProjectPlant;
    FunctionImagePlant functionImagePlant;

    FunctionPeriod1 functionPeriod1;
    FunctionPeriod2 functionPeriod2;
    FunctionPeriod3 functionPeriod3;
    FunctionPeriod4 functionPeriod4;
    FunctionPeriod5 functionPeriod5;
    FunctionPeriod6 functionPeriod6;
    FunctionPeriod7 functionPeriod7;

    FunctionPeriodFarmer1 functionPeriodFarmer1;
    FunctionPeriodFarmer2 functionPeriodFarmer2;
    FunctionPeriodFarmer3 functionPeriodFarmer3;

    /**
     * All thirteen helpers are created eagerly, whatever KeyData is, so a delete can reach any of
     * them.
     */
    public DataNotSentAdapter(Context mContext, Activity activity, ArrayList<ModelData> modelDataList, String KeyData) {
        this.mContext = mContext;
        this.activity = activity;
        this.modelDataList = modelDataList;

        this.KeyData = KeyData;

        functionLandMeasure = new FunctionLandMeasure(activity);
        functionProjectPlant = new FunctionProjectPlant(activity);
        functionImagePlant = new FunctionImagePlant(activity);

        functionPeriod1 = new FunctionPeriod1(activity);
        functionPeriod2 = new FunctionPeriod2(activity);
        functionPeriod3 = new FunctionPeriod3(activity);
        functionPeriod4 = new FunctionPeriod4(activity);
        functionPeriod5 = new FunctionPeriod5(activity);
        functionPeriod6 = new FunctionPeriod6(activity);
        functionPeriod7 = new FunctionPeriod7(activity);

        functionPeriodFarmer1 = new FunctionPeriodFarmer1(activity);
        functionPeriodFarmer2 = new FunctionPeriodFarmer2(activity);
        functionPeriodFarmer3 = new FunctionPeriodFarmer3(activity);
    }

    @Override
    public DataNotSentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is still
        // passed so the root layout params of custom_listview_data apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_listview_data, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(DataNotSentAdapter.ViewHolder holder, final int position) {
        Log.d(TAG, "onBindViewHolder: called.");

        // A new formatter is made per bind and uses the default locale: day without padding, short
        // month name, four-digit year and 24-hour time, followed by a fixed suffix.
        SimpleDateFormat mStampDate = new SimpleDateFormat("d MMM yyyy HH:mm \u0e19.");
        Calendar calendar = Calendar.getInstance();

        // createDate holds epoch milliseconds as a string; a non-numeric or null value makes
        // Long.parseLong throw and the bind fails.
        calendar.setTimeInMillis(Long.parseLong(modelDataList.get(position).getCreateDate()));
        holder.createDateTV.setText("\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e04\u0e23\u0e31\u0e49\u0e07\u0e41\u0e23\u0e01\u0e40\u0e21\u0e37\u0e48\u0e2d " + mStampDate.format(calendar.getTime()));

        // Unlike the other fields, updateDate may be null or empty. In that case the line is
        // hidden with GONE, which also clears a recycled row that showed one before.
        if(modelDataList.get(position).getUpdateDate() != null && !modelDataList.get(position).getUpdateDate().isEmpty()) {
            calendar.setTimeInMillis(Long.parseLong(modelDataList.get(position).getUpdateDate()));
            holder.updateDateTV.setText("\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e2d\u0e31\u0e1e\u0e40\u0e14\u0e17\u0e40\u0e21\u0e37\u0e48\u0e2d " + mStampDate.format(calendar.getTime()));
            holder.updateDateTV.setVisibility(View.VISIBLE);
        } else {
            holder.updateDateTV.setVisibility(View.GONE);
        }

        // farmerId, area and plantCode are only checked for emptiness, so they must not be null.
        // Each block sets visibility in both branches because rows are recycled.
        if(modelDataList.get(position).getFarmerId().isEmpty()) {
            holder.farmerIdLL.setVisibility(View.GONE);
        } else {
            holder.farmerIdLL.setVisibility(View.VISIBLE);
            holder.farmerIdTV.setText(modelDataList.get(position).getFarmerId());
        }

        if(modelDataList.get(position).getArea().isEmpty()) {
            holder.areaLL.setVisibility(View.GONE);
        } else {
            holder.areaLL.setVisibility(View.VISIBLE);
            // area must parse as a double and is shown with grouping and two decimals, so "1234.5"
            // becomes 1,234.50 in a locale that groups with commas.
            holder.areaTV.setText(String.format("%,.2f", Double.parseDouble(modelDataList.get(position).getArea())));
        }

        if(modelDataList.get(position).getPlantCode().isEmpty()) {
            holder.plantCodeLL.setVisibility(View.GONE);
        } else {
            holder.plantCodeLL.setVisibility(View.VISIBLE);
            holder.plantCodeTV.setText(modelDataList.get(position).getPlantCode());
        }

        // position is captured when the row is bound. After a delete, notifyDataSetChanged rebinds
        // every row, so the listeners pick up current positions.
        holder.menuLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String items [] = {"\u0e14\u0e39\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25","\u0e25\u0e1a\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25"};

                AlertDialog.Builder  adb = new AlertDialog.Builder(activity);
                adb.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the entry at index 1 acts; picking index 0 just closes the dialog.
                        if (which == 1) {
                            alertDelete(position);
                        }
                    }
                });
                adb.show();

            }
        });

        // The more card is hidden on every row; its listener opens ListNotSent with the same
        // KeyData extra.
        holder.moreCV.setVisibility(View.GONE);
        holder.moreCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ListNotSent.class);
                intent.putExtra("KeyData", KeyData);
                activity.startActivity(intent);
            }
        });



    }

    /**
     * Asks for confirmation and deletes only when the positive button is pressed; dismissing the
     * dialog leaves both the store and the list unchanged.
     */
    private void alertDelete(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("\u0e41\u0e08\u0e49\u0e07\u0e40\u0e15\u0e37\u0e2d\u0e19");
        builder.setMessage("\u0e04\u0e38\u0e13\u0e15\u0e49\u0e2d\u0e07\u0e01\u0e32\u0e23\u0e25\u0e1a\u0e23\u0e32\u0e22\u0e01\u0e32\u0e23\u0e19\u0e35\u0e49\u0e2d\u0e2d\u0e01\u0e2b\u0e23\u0e37\u0e2d\u0e44\u0e21\u0e48");
        builder.setPositiveButton("\u0e25\u0e1a", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Every helper is opened before the removal, not just the one KeyData selects.
                functionLandMeasure.open();
                functionProjectPlant.open();
                functionImagePlant.open();

                functionPeriod1.open();
                functionPeriod2.open();
                functionPeriod3.open();
                functionPeriod4.open();
                functionPeriod5.open();
                functionPeriod6.open();
                functionPeriod7.open();

                functionPeriodFarmer1.open();
                functionPeriodFarmer2.open();
                functionPeriodFarmer3.open();

                // Deletion is by the row's id, from the store named by KeyData. If KeyData matches
                // none of these strings, nothing is removed from storage, yet the row is still
                // dropped from the list below.
                if(KeyData.equals("LandMeasure")) {
                    functionLandMeasure.removeById(modelDataList.get(position).getId());
                } else if(KeyData.equals("ProjectPlant")) {
                    functionProjectPlant.removeById(modelDataList.get(position).getId());
                } else if(KeyData.equals("ImagePlant")) {
                    functionImagePlant.removeById(modelDataList.get(position).getId());
                } else if(KeyData.equals("Chane1")) {
                    functionPeriod1.removeById(modelDataList.get(position).getId());
                } else if(KeyData.equals("Chane2")) {
                    functionPeriod2.removeById(modelDataList.get(position).getId());
                } else if(KeyData.equals("Chane3")) {
                    functionPeriod3.removeById(modelDataList.get(position).getId());
                } else if(KeyData.equals("Chane4")) {
                    functionPeriod4.removeById(modelDataList.get(position).getId());
                } else if(KeyData.equals("Chane5")) {
                    functionPeriod5.removeById(modelDataList.get(position).getId());
                } else if(KeyData.equals("Chane6")) {
                    functionPeriod6.removeById(modelDataList.get(position).getId());
                } else if(KeyData.equals("Chane7")) {
                    functionPeriod7.removeById(modelDataList.get(position).getId());
                } else if(KeyData.equals("ChaneFarmer1")) {
                    functionPeriodFarmer1.removeById(modelDataList.get(position).getId());
                } else if(KeyData.equals("ChaneFarmer2")) {
                    functionPeriodFarmer2.removeById(modelDataList.get(position).getId());
                } else if(KeyData.equals("ChaneFarmer3")) {
                    functionPeriodFarmer3.removeById(modelDataList.get(position).getId());
                }

                // Removing from the list shifts later rows down by one: deleting position 2 of 5
                // moves old position 3 to 2. The full notifyDataSetChanged rebinds them, so their
                // captured positions match again.
                modelDataList.remove(position);
                notifyDataSetChanged();

            }
        });

        builder.show();
    }

    @Override
    public int getItemCount() {
        // The count tracks the shared list, so it falls by one after each delete.
        return modelDataList.size();
    }

    /**
     * Caches the views of one custom_listview_data row so that binding does not search the
     * hierarchy each time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        CardView itemCV;
        TextView createDateTV, updateDateTV;
        TextView farmerIdTV, areaTV, plantCodeTV;
        /**
         * Containers that are shown or hidden as a unit for each optional field, depending on
         * whether its value is empty.
         */
        LinearLayout plantCodeLL, areaLL, farmerIdLL;

        LinearLayout menuLL;

        CardView moreCV;


        public ViewHolder(View itemView) {
            super(itemView);

            itemCV = (CardView) itemView.findViewById(R.id.itemCV);

            createDateTV = (TextView) itemView.findViewById(R.id.createDateTV);
            updateDateTV = (TextView) itemView.findViewById(R.id.updateDateTV);

            farmerIdTV = (TextView) itemView.findViewById(R.id.farmerIdTV);
            // These two ids must resolve to views inside custom_listview_data, or findViewById
            // returns null and binding fails.
            areaTV = (TextView) itemView.findViewById(R.id.areaTV);
            plantCodeTV = (TextView) itemView.findViewById(R.id.plantCodeTV);

            plantCodeLL = (LinearLayout) itemView.findViewById(R.id.plantCodeLL);
            areaLL = (LinearLayout) itemView.findViewById(R.id.areaLL);
            farmerIdLL = (LinearLayout) itemView.findViewById(R.id.farmerIdLL);

            menuLL = (LinearLayout) itemView.findViewById(R.id.menuLL);

            moreCV = (CardView) itemView.findViewById(R.id.moreCV);
        }
    }
}
