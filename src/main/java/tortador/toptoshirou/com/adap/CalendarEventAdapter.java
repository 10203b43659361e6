/*
 * Binds a list of event log entries to calendar event cards in a RecyclerView. onCreateViewHolder
 * inflates one card layout for each holder, and ViewHolder looks up its child views once.
 * onBindViewHolder then fills the topic and description and shows or hides each optional row
 * (farmer ID, area, plant code) depending on whether its string is empty. The adapter keeps a
 * reference to the list it is given rather than a copy, so changes to that list show up once
 * RecyclerView is notified.
 */
package tortador.toptoshirou.com.adap;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.database.ModelLog.ModelEventLog;

import java.util.ArrayList;

public class CalendarEventAdapter extends RecyclerView.Adapter<CalendarEventAdapter.ViewHolder> {


    private static final String TAG = "RecyclerViewAdapter";

    private ArrayList<ModelEventLog> modelEventLogList;
    private Context mContext;

    private Activity activity;

    /**
     * The list is stored by reference and read directly by getItemCount and onBindViewHolder, so
     * it must not be null.
     */
    public CalendarEventAdapter(Context mContext, Activity activity, ArrayList<ModelEventLog> modelEventLogList) {
        this.mContext = mContext;
        this.activity = activity;
        this.modelEventLogList = modelEventLogList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_listview_calendar_event, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        Log.d(TAG, "onBindViewHolder: called.");

        holder.eventNameTV.setText(modelEventLogList.get(position).getTopic());
        holder.eventDescTV.setText(modelEventLogList.get(position).getDescription());

        // Each optional row is set to VISIBLE or GONE on every bind because holders are recycled;
        // setting only one branch would leave an earlier item's visibility on this card. isEmpty
        // is called on each getter's result, so none of them may return null.
        if (modelEventLogList.get(position).getFarmerId().isEmpty()) {
            holder.farmerIdLL.setVisibility(View.GONE);
        } else {
            holder.farmerIdLL.setVisibility(View.VISIBLE);
            holder.farmerIdTV.setText(modelEventLogList.get(position).getFarmerId());
        }

        if (modelEventLogList.get(position).getArea().isEmpty()) {
            holder.areaLL.setVisibility(View.GONE);
        } else {
            holder.areaLL.setVisibility(View.VISIBLE);
            // Area is held as text, parsed to a double and shown with grouping and two decimals,
            // so "1234.5" becomes 1,234.50 in a locale using those separators; a non-numeric
            // string throws NumberFormatException during binding.
            holder.areaTV.setText(String.format("%,.2f", Double.parseDouble(modelEventLogList.get(position).getArea())));
        }

        if (modelEventLogList.get(position).getPlantCode().isEmpty()) {
            holder.plantCodeLL.setVisibility(View.GONE);
        } else {
            holder.plantCodeLL.setVisibility(View.VISIBLE);
            holder.plantCodeTV.setText(modelEventLogList.get(position).getPlantCode());
        }

    }

    @Override
    public int getItemCount() {
        return modelEventLogList.size();
    }

    /**
     * Caches each child view when the card is created, so every later bind only sets text and
     * visibility without searching the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        CardView itemCV;
        TextView eventNameTV, eventDescTV, farmerIdTV, areaTV, plantCodeTV;
        LinearLayout plantCodeLL, areaLL, farmerIdLL;

        public ViewHolder(View itemView) {
            super(itemView);
            itemCV = (CardView) itemView.findViewById(R.id.itemCV);
            eventNameTV = (TextView) itemView.findViewById(R.id.eventNameTV);
            eventDescTV = (TextView) itemView.findViewById(R.id.eventDescTV);

            farmerIdTV = (TextView) itemView.findViewById(R.id.farmerIdTV);
            areaTV = (TextView) itemView.findViewById(R.id.areaTV);
            plantCodeTV = (TextView) itemView.findViewById(R.id.plantCodeTV);

            plantCodeLL = (LinearLayout) itemView.findViewById(R.id.plantCodeLL);
            areaLL = (LinearLayout) itemView.findViewById(R.id.areaLL);
            farmerIdLL = (LinearLayout) itemView.findViewById(R.id.farmerIdLL);

        }

    }

}
