/*
 * Backs a spinner of strings with the custom_spinner layout, using the same list that was handed
 * to ArrayAdapter. The closed spinner shows only the text. The drop-down rows also get a
 * background that marks the row whose position equals select, and getItemId keeps that field up to
 * date.
 */
package tortador.toptoshirou.com.adap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import tortador.toptoshirou.com.R;

import java.util.ArrayList;

public class SpinnerAdapter extends ArrayAdapter<String> {

    /**
     * Last position passed to getItemId; ArrayAdapter uses the position as the id. Starting at 0
     * highlights the first drop-down row before any call.
     */
    long select = 0;
    private ArrayList<String> caneYearName;

    public SpinnerAdapter(Context context, int textViewResourceId, ArrayList<String> caneYearName) {
        super(context, textViewResourceId, caneYearName);
        this.caneYearName = caneYearName;
    }

    @Override
    public View getDropDownView(int position,  View convertView, @NonNull ViewGroup parent) {

        // A new row is inflated on every call, and convertView is ignored.
        View spinnerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_spinner, parent, false);

        RelativeLayout bgRL = (RelativeLayout) spinnerView.findViewById(R.id.bgRL);
        TextView tv_spinnervalue = (TextView) spinnerView.findViewById(R.id.tv_spinnervalue);

        tv_spinnervalue.setText(caneYearName.get(position));

        // Position 2 with select 2 gets the custom_spinner_select background, while every other
        // row gets the plain custom_spinner background.
        if(select == position){
            bgRL.setBackgroundResource(R.drawable.custom_spinner_select);
        }else{
            bgRL.setBackgroundResource(R.drawable.custom_spinner);
        }

        return spinnerView;
    }

    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    /**
     * Builds the closed-spinner view with only the text set and no selection background.
     */
    private View getCustomView(int position, View convertView, ViewGroup parent) {

        View spinnerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_spinner, parent, false);
        TextView tv_spinnervalue = (TextView) spinnerView.findViewById(R.id.tv_spinnervalue);

        tv_spinnervalue.setText(caneYearName.get(position));

        return spinnerView;
    }

    @Override
    public long getItemId(int position) {
        // Calling getItemId has a side effect: it records the position as the highlighted
        // drop-down row.
        select = super.getItemId(position);
        return super.getItemId(position);
    }

}
