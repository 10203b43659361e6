/*
 * Shows a daily weather forecast list, one row per entry in the forecasts of the first
 * WeatherForecasts object. Each bind parses that entry's time, temperatures, condition code and
 * rain from strings and writes them into the row. GetCondNameAndSetImage turns the 1-based
 * condition code into a label and loads the matching icon into the row's ImageView as a side
 * effect.
 */
package tortador.toptoshirou.com.adap;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.modelGson.WeatherForecasts.WeatherForecasts;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WeatherForecastsDailyAdapter extends RecyclerView.Adapter<WeatherForecastsDailyAdapter.ViewHolder> {

    private static final String TAG = "RecyclerViewAdapter";

    private Context mContext;
    private Activity activity;

    /**
     * Only element 0 is ever read, so the list needs at least one element whose forecasts list is
     * set, or getItemCount fails.
     */
    List<WeatherForecasts> weatherForecastsDailyList;

    public WeatherForecastsDailyAdapter(Context context, Activity activity, List<WeatherForecasts> weatherForecastsDailyList) {
        this.mContext = context;
        this.activity = activity;
        this.weatherForecastsDailyList = weatherForecastsDailyList;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_listview_weatherforecasts_daily, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        Log.d(TAG, "onBindViewHolder: called.");

        // The pattern reads a 12-hour hh field and a numeric offset through Z. OutDF writes an
        // abbreviated weekday followed by day/month.
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ssZ");
        SimpleDateFormat OutDF = new SimpleDateFormat("EEE dd/MM");

        // A parse failure is swallowed and leaves dateTimeTV's text unchanged.
        try {
            Date d = date.parse(weatherForecastsDailyList.get(0).forecasts.get(position).time);
            holder.dateTimeTV.setText(OutDF.format(d));

        } catch (Exception e) {
        }

        // "%,.0f" rounds to whole degrees and groups thousands, so "31.6" becomes "32°C". A
        // non-numeric string throws NumberFormatException here, outside the try block.
        holder.tempMaxTV.setText(String.format("%,.0f", Double.parseDouble(weatherForecastsDailyList.get(0).forecasts.get(position).data.tc_max)) + "°C");

        holder.tempMinTV.setText(String.format("%,.0f", Double.parseDouble(weatherForecastsDailyList.get(0).forecasts.get(position).data.tc_min)) + "°C");

        // cond must parse as an int from 1 to 12, because GetCondNameAndSetImage uses it, minus
        // one, as a list index.
        holder.condTV.setText(GetCondNameAndSetImage(Integer.parseInt(weatherForecastsDailyList.get(0).forecasts.get(position).data.cond),holder.imageIV));

        // The rain string is shown as received, followed by a unit suffix, without any number
        // formatting.
        holder.rainTV.setText( weatherForecastsDailyList.get(0).forecasts.get(position).data.rain + "มม.");
    }

    @Override
    public int getItemCount() {
        return weatherForecastsDailyList.get(0).forecasts.size();
    }

    /**
     * Converts the 1-based code into a 0-based index, picks an icon through the if chain and a
     * label from condName at that same index, then loads the icon as a Glide placeholder. For
     * example, code 5 becomes index 4, which gives the light_rain_blue icon and the "Light rain"
     * label.
     */
    public String GetCondNameAndSetImage(int position, ImageView Image){

        // Every branch below reassigns this value, so it is only a default.
        int imgCond = R.drawable.ic_condition_cold;

        // The incoming code is 1-based, while both condName and the if chain are 0-based.
        position = position - 1;

        // The list order must match the if chain below, because the same index selects both the
        // label and the icon.
        ArrayList<String> condName = new ArrayList<String>();
        condName.add("ท้องฟ้าแจ่มใส (Clear)");
        condName.add("มีเมฆบางส่วน (Partly cloudy)");
        condName.add("เมฆเป็นส่วนมาก (Cloudy)");
        condName.add("มีเมฆมาก (Overcast)");
        condName.add("ฝนตกเล็กน้อย (Light rain)");
        condName.add("ฝนปานกลาง (Moderate rain)");
        condName.add("ฝนตกหนัก (Heavy rain)");
        condName.add("ฝนฟ้าคะนอง (Thunderstorm)");
        condName.add("อากาศหนาวจัด (Very cold)");
        condName.add("อากาศหนาว (Cold)");
        condName.add("อากาศเย็น (Cool)");
        condName.add("อากาศร้อนจัด (Very hot)");

        if(position == 0){
            imgCond = R.drawable.ic_condition_clear;
        }else if(position == 1) {
            imgCond = R.drawable.ic_condition_partly_cloudy;
        }else if(position == 2) {
            imgCond = R.drawable.ic_condition_cloudy;
        }else if(position == 3) {
            imgCond = R.drawable.ic_condition_overcast;
        }else if(position == 4) {
            imgCond = R.drawable.ic_condition_light_rain_blue;
        }else if(position == 5) {
            imgCond = R.drawable.ic_condition_moderate_rain_blue;
        }else if(position == 6) {
            imgCond = R.drawable.ic_condition_heavy_rain_blue;
        }else if(position == 7) {
            imgCond = R.drawable.ic_condition_thunderstorm;
        }else if(position == 8) {
            // Indices 8, 9 and 10 (codes 9 to 11) all share the cold icon, even though each has
            // its own label.
            imgCond = R.drawable.ic_condition_cold;
        }else if(position == 9) {
            imgCond = R.drawable.ic_condition_cold;
        }else if(position == 10) {
            imgCond = R.drawable.ic_condition_cold;
        }else if(position == 11) {
            imgCond = R.drawable.ic_condition_very_hot;
        }else {
            imgCond = 0;
        }


        // Valid only for indices 0 to 11, that is, condition codes 1 to 12.
        String cond = condName.get(position);

        Glide.with(activity)
                .load("") // empty source, so the placeholder shows the condition icon
                .placeholder(imgCond)
                .centerCrop()
                .into(Image);

        return cond;
    }

    /**
     * Caches the six row views once per inflated row, so each bind only sets their contents.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageIV;
        TextView dateTimeTV;
        TextView condTV;
        TextView tempMaxTV;
        TextView tempMinTV;
        TextView rainTV;

        public ViewHolder(View itemView) {
            super(itemView);

            imageIV = itemView.findViewById(R.id.imageIV);
            dateTimeTV = itemView.findViewById(R.id.dateTimeTV);
            condTV = itemView.findViewById(R.id.condTV);
            tempMaxTV = itemView.findViewById(R.id.tempMaxTV);
            tempMinTV = itemView.findViewById(R.id.tempMinTV);
            rainTV = itemView.findViewById(R.id.rainTV);
        }
    }
}
