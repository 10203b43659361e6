/*
 * Lists named images, showing each picture through Glide, or a not-found layout when the image URL
 * is empty. Tapping a picture opens PhotoPreView and passes the URL as the "ImageUrl" extra. The
 * list passed in is used directly as the data source and is never changed here.
 */
package tortador.toptoshirou.com.adap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import tortador.toptoshirou.com.PhotoPreView;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.modelOther.ModelImage;

import java.util.ArrayList;

public class MapImageAdapter extends RecyclerView.Adapter<MapImageAdapter.ViewHolder> {

    private static final String TAG = "RecyclerViewAdapter";

    private static final int RC_UPLOAD_FILE = 102;

    /**
     * Item source for both getItemCount and onBindViewHolder, which index into it by adapter
     * position.
     */
    private ArrayList<ModelImage> mImagePlant;

    private Context mContext;
    private Activity activity;

    public MapImageAdapter(Context mContext, Activity activity, ArrayList<ModelImage> mImagePlant) {
        this.mContext = mContext;
        this.activity = activity;
        this.mImagePlant = mImagePlant;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_listview_map_image, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        Log.d(TAG, "onBindViewHolder: called.");

        holder.nameTV.setText(mImagePlant.get(position).getName());

        // getImageUrl() must not return null. An empty URL skips Glide entirely and shows the
        // not-found layout instead of loading anything.
        if(mImagePlant.get(position).getImageUrl().isEmpty()){
            holder.imageNoFindRL.setVisibility(View.VISIBLE);
        }else {
            // Both branches set the visibility explicitly, so a recycled holder never keeps the
            // previous row's overlay state.
            holder.imageNoFindRL.setVisibility(View.GONE);

            // centerCrop scales the picture to fill the ImageView and crops whatever overflows.
            Glide.with(mContext)
                    .load(mImagePlant.get(position).getImageUrl())
                    .centerCrop()
                    .into(holder.imageIV);

        }

        holder.imageIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception thrown while building or starting the intent is swallowed, so a
                // failed tap simply does nothing.
                try {
                    final Intent intent = new Intent(activity, PhotoPreView.class);
                    // The receiving activity has to read this exact key to get the URL, which may
                    // be empty.
                    intent.putExtra("ImageUrl", mImagePlant.get(position).getImageUrl());
                    activity.startActivity(intent);

                } catch (Exception e) {
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mImagePlant.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageIV;
        TextView nameTV;
        RelativeLayout imageNoFindRL;

        public ViewHolder(View itemView) {
            super(itemView);

            imageIV = itemView.findViewById(R.id.imageIV);
            nameTV = itemView.findViewById(R.id.nameTV);
            imageNoFindRL = itemView.findViewById(R.id.imageNoFindRL);
        }
    }
}
