/*
 * Binds a list of sent-record entries (ModelHistorySent) to cards showing the event name and when
 * the entry was sent, first saved and last updated, plus an optional farmer id, area and plot
 * code. Dates arrive as epoch-millisecond strings and are rendered with SimpleDateFormat. An entry
 * sent on the current calendar day shows a short "today" time on a white card; older entries show
 * the full date on a darker card. Optional rows collapse when their value is empty.
 */
package tortador.toptoshirou.com.adap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import tortador.toptoshirou.com.modelOther.ModelHistorySent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class HistorySentAdapter extends RecyclerView.Adapter<HistorySentAdapter.ViewHolder> {

    private static final String TAG = "RecyclerViewAdapter";

    private Context mContext;
    private Activity activity;
    /**
     * Stored by reference from the constructor; getItemCount and each bind read this same list.
     */
    private ArrayList<ModelHistorySent> modelHistorySentList;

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

    public HistorySentAdapter(Context context, Activity activity, ArrayList<ModelHistorySent> modelHistorySentList) {
        this.mContext = context;
        this.activity = activity;
        this.modelHistorySentList = modelHistorySentList;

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
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_listview_history_sent, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Log.d(TAG, "onBindViewHolder: called.");

        holder.eventNameTV.setText(modelHistorySentList.get(position).getEventName());

        // One Calendar is reused for the sent, create and update dates in that order; the sent
        // time must be compared before it is overwritten.
        Calendar tempCalendar = Calendar.getInstance();
        tempCalendar.setTimeInMillis(Long.parseLong(modelHistorySentList.get(position).getSentDate()));

        // Thai text in these patterns passes through literally because only ASCII letters are
        // pattern letters; month names follow the device's default locale.
        SimpleDateFormat dayDateFormat = new SimpleDateFormat("d MMM yyyy HH:mm น.");
        SimpleDateFormat todayFormat = new SimpleDateFormat("วันนี้ HH:mm น.");
        SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy");

        // Same day is tested by comparing both instants formatted as "d MMM yyyy", so 23:59
        // yesterday and 00:01 today count as different days even though they are minutes apart.
        if (dateFormat.format(Calendar.getInstance().getTime()).equals(dateFormat.format(tempCalendar.getTime()))) {
            holder.sentDateTV.setText("ส่งเมื่อ " + todayFormat.format(tempCalendar.getTime()));
            holder.itemCV.setCardBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
        } else {
            holder.sentDateTV.setText("ส่งเมื่อ " + dayDateFormat.format(tempCalendar.getTime()));
            holder.itemCV.setCardBackgroundColor(activity.getResources().getColor(R.color.colorWhiteDark));
        }

        // Unlike the update date, the sent and create dates are parsed without a check, so they
        // must be numeric strings or Long.parseLong throws NumberFormatException.
        tempCalendar.setTimeInMillis(Long.parseLong(modelHistorySentList.get(position).getCreateDate()));
        holder.createDateTV.setText("บันทึกครั้งแรกเมื่อ " + dayDateFormat.format(tempCalendar.getTime()));

        // The update line appears only when an update time exists; null or empty hides it.
        if (modelHistorySentList.get(position).getUpdateDate() != null && !modelHistorySentList.get(position).getUpdateDate().isEmpty()) {
            tempCalendar.setTimeInMillis(Long.parseLong(modelHistorySentList.get(position).getUpdateDate()));
            holder.updateDateTV.setText("บันทึกอัพเดทเมื่อ " + dayDateFormat.format(tempCalendar.getTime()));
            holder.updateDateTV.setVisibility(View.VISIBLE);
        } else {
            holder.updateDateTV.setVisibility(View.GONE);
        }

        // The farmer id, area and plot code rows each hide on an empty string; their getters must
        // not return null, since isEmpty is called on the result directly.
        if (modelHistorySentList.get(position).getFarmerId().isEmpty()) {
            holder.farmerIdLL.setVisibility(View.GONE);
        } else {
            holder.farmerIdLL.setVisibility(View.VISIBLE);
            holder.farmerIdTV.setText(modelHistorySentList.get(position).getFarmerId());
        }

        if (modelHistorySentList.get(position).getArea().isEmpty()) {
            holder.areaLL.setVisibility(View.GONE);
        } else {
            holder.areaLL.setVisibility(View.VISIBLE);
            // Area is parsed from text and shown with thousands separators and two decimals, e.g.
            // "1234.5" becomes "1,234.50"; non-numeric text makes Double.parseDouble throw.
            holder.areaTV.setText(String.format("%,.2f", Double.parseDouble(modelHistorySentList.get(position).getArea())));
        }

        if (modelHistorySentList.get(position).getPlantCode().isEmpty()) {
            holder.plantCodeLL.setVisibility(View.GONE);
        } else {
            holder.plantCodeLL.setVisibility(View.VISIBLE);
            holder.plantCodeTV.setText(modelHistorySentList.get(position).getPlantCode());
        }

        // Tapping the menu area only opens a buttonless dialog with a fixed Thai title and
        // message; it closes through back or a tap outside.
        holder.menuLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("แจ้งเตือน");
                builder.setMessage("เมนูการคืนค่า อยู่ระหว่างการพัฒนา");
                builder.show();

            }
        });

    }

    @Override
    public int getItemCount() {
        return modelHistorySentList.size();
    }

    /**
     * Looks each card view up once, so binds only set text, colour and visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        CardView itemCV;
        TextView eventNameTV;
        TextView createDateTV;
        TextView updateDateTV;
        TextView sentDateTV;
        TextView farmerIdTV;
        TextView areaTV;
        TextView plantCodeTV;
        LinearLayout plantCodeLL;
        LinearLayout areaLL;
        LinearLayout farmerIdLL;
        LinearLayout menuLL;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemCV = itemView.findViewById(R.id.itemCV);
            eventNameTV = itemView.findViewById(R.id.eventNameTV);
            createDateTV = itemView.findViewById(R.id.createDateTV);
            updateDateTV = itemView.findViewById(R.id.updateDateTV);
            sentDateTV = itemView.findViewById(R.id.SentDateTV);
            farmerIdTV = itemView.findViewById(R.id.farmerIdTV);
            areaTV = itemView.findViewById(R.id.areaTV);
            plantCodeTV = itemView.findViewById(R.id.plantCodeTV);
            plantCodeLL = itemView.findViewById(R.id.plantCodeLL);
            areaLL = itemView.findViewById(R.id.areaLL);
            farmerIdLL = itemView.findViewById(R.id.farmerIdLL);
            menuLL = itemView.findViewById(R.id.menuLL);
        }
    }

}
