/*
 * Shows stored plant images as cards, each with its creation time and a delete control. The
 * constructor opens a FunctionImagePlant helper, which every delete click uses to remove the row's
 * record by id. The same entry is then dropped from the shared list and the whole list is redrawn.
 * Tapping a card stores the image in the static BaseActivity.DATA_IMAGE and then starts
 * PhotoPreView with an intent that carries no extras, so the image reaches that screen only
 * through the static field.
 */
package tortador.toptoshirou.com.adap;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.PhotoPreView;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.database.FunctionEvent.FunctionImagePlant;
import tortador.toptoshirou.com.database.ModelEvent.ModelImagePlant;

import java.util.ArrayList;

public class ImagePlantAdapter extends RecyclerView.Adapter<ImagePlantAdapter.ViewHolder> {

    private static final String TAG = "RecyclerViewAdapter";

    private Context mContext;
    private Activity activity;

    private ProgressDialog mProgressDialog;

    /**
     * The caller's list reference is kept as is, so removals made by the delete handler also
     * change the list the caller holds.
     */
    ArrayList<ModelImagePlant> modelImagePlantList;
    FunctionImagePlant functionImagePlant;

    public ImagePlantAdapter(Context context, Activity activity, ArrayList<ModelImagePlant> modelImagePlants) {
        this.mContext = context;
        this.activity = activity;
        this.modelImagePlantList = modelImagePlants;

        // Opened once here and then reused by every delete click in onBindViewHolder.
        functionImagePlant = new FunctionImagePlant(activity);
        functionImagePlant.open();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_listview_image_plant, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        Log.d(TAG, "onBindViewHolder: called.");

        // The create date is turned into a string only so that convertDate can parse it back as
        // epoch milliseconds and format it with the given pattern.
        holder.createDateTV.setText(convertDate(modelImagePlantList.get(position).getCreateDate() + "", "dd/MM/yyyy h:mm a"));

        Glide.with(activity)
                .load(modelImagePlantList.get(position).getImage())
                .crossFade()
                .into(holder.imageIV);

        // The listener captures the position at bind time, and the notifyDataSetChanged call below
        // rebinds every row so each listener gets its current position.
        holder.deleteLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The database row is deleted first, by id, and the list entry is removed
                // afterwards, by object, so both the stored record and the displayed list lose the
                // same item.
                functionImagePlant.delete(modelImagePlantList.get(position).getId());
                modelImagePlantList.remove(modelImagePlantList.get(position));
                notifyDataSetChanged();

                Toast.makeText(activity, "ลบเรียบร้อย", Toast.LENGTH_SHORT).show();
            }
        });

        holder.itemCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The static field must be set before startActivity, because the intent itself
                // does not carry the image.
                BaseActivity.DATA_IMAGE = modelImagePlantList.get(position).getImage();

                final Intent intent = new Intent(activity, PhotoPreView.class);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Long.parseLong throws NumberFormatException if inputDate is not a plain integer, and
     * DateFormat.format renders the millisecond value in the device's default time zone.
     */
    String convertDate(String inputDate, String outputPattern) {
        long time = Long.parseLong(inputDate);
        return DateFormat.format(outputPattern, time).toString();
    }

    @Override
    public int getItemCount() {
        return modelImagePlantList.size();
    }

    /**
     * Looks up the four card views once per inflated row, so each bind only sets their contents.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        CardView itemCV;
        ImageView imageIV;
        TextView createDateTV;
        LinearLayout deleteLL;

        public ViewHolder(View itemView) {
            super(itemView);

            itemCV = itemView.findViewById(R.id.itemCV);
            imageIV = itemView.findViewById(R.id.imageIV);
            createDateTV = itemView.findViewById(R.id.createDateTV);
            deleteLL = itemView.findViewById(R.id.deleteLL);

        }
    }
}
