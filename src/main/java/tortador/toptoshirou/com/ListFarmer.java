/*
 * Shows a searchable grid of farmer profiles and lets the user either pick one to return to the
 * calling screen or dial that farmer's number. Loading runs through the GetData task. It empties
 * the grid and shows a blocking progress dialog, then fetches either the full list or a
 * name-or-code match off the main thread. Finally it swaps the result into the shared
 * modelProfileList field and rebuilds the adapter. EAdapter reads that field on every call, so it
 * always shows whatever list GetData last stored.
 */
package tortador.toptoshirou.com;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import tortador.toptoshirou.com.database.ModelMaster.ModelAccessLog;
import tortador.toptoshirou.com.database.ModelMaster.ModelProfile;

import java.util.ArrayList;

public class ListFarmer extends BaseActivity {

    RelativeLayout layoutRL;

    /**
     * Shared between GetData, which replaces it, and EAdapter, which reads it; it starts empty, so
     * the grid has zero rows until the first load ends.
     */
    ArrayList<ModelProfile> modelProfileList=new ArrayList<>();
    ArrayList<Integer> PlantSize=new ArrayList<>();
    GridView listGV;
    TextView countTV;
    LinearLayout noFindLL;

    SearchView findPlantSV;
    ModelAccessLog modelAccessLog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_farmer);

        // database() runs before setEvent, so its setup is done before the first load starts.
        database();
        setWidget();
        setEvent();

        // The up arrow enabled here arrives as android.R.id.home in onOptionsItemSelected, which
        // closes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void database() {
        databaseOpen();
        modelAccessLog=functionAccessLog.getdataModel();
    }

    private void setWidget() {
        countTV=(TextView) findViewById(R.id.countTV);
        layoutRL=(RelativeLayout) findViewById(R.id.layoutRL);
        listGV=(GridView) findViewById(R.id.listGV);
        noFindLL=(LinearLayout) findViewById(R.id.noFindLL);
    }

    private void setEvent() {

        // An empty string asks GetData for the full farmer list rather than a search.
        new GetData().execute("");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.list_farmer, menu);

        final MenuItem searchItem=menu.findItem(R.id.action_search);
        findPlantSV=(SearchView) searchItem.getActionView();

        findPlantSV.setQueryHint("ค้นหาโดยชื่อ หรือ รหัสชาวไร่");
        findPlantSV.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                // An empty submit starts no load and shows the hint text as an alert instead, so
                // the full list comes back only by closing the search.
                if(s.isEmpty()){
                    alertBase("ค้นหาโดยชื่อ หรือ รหัสชาวไร่");
                }else {
                    new GetData().execute(s);
                }

                // Returning true marks the submit as handled by this listener.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Typing alone never filters; only a submit starts a search.
                return true;
            }
        });

        findPlantSV.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search reloads the full list; returning false lets SearchView still
                // run its default close handling.
                new GetData().execute("");
                return false;
            }
        });

        return true;
    }

    /**
     * The String result is unused; the loaded list travels in the result field, set in
     * doInBackground and read in onPostExecute.
     */
    class GetData extends AsyncTask<String, Void, String> {
        ProgressDialog pd;
        ArrayList<ModelProfile> result;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd=new ProgressDialog(ListFarmer.this);
            pd.setTitle("กำลังดำเนินการ");
            pd.setMessage("กรุณารอสักครู่...");
            pd.setCancelable(false);
            pd.setIndeterminate(true);
            pd.show();

            // Emptying the list and resetting the adapter blanks the grid while loading, so no
            // stale rows stay visible behind the dialog.
            modelProfileList.clear();
            PlantSize.clear();
            listGV.setAdapter(new EAdapter(getApplicationContext()));
        }

        @Override
        protected String doInBackground(String... params) {

            // params[0] is the search text; an empty string means all farmers.
            if(params[0].isEmpty()){
                // The result replaces the field on the main thread in onPostExecute, and the
                // adapter reads the field on every call, so the grid always shows the latest result.
                result=functionProfile.getModelFarmerList();
            }else {
                result=functionProfile.getModelListFarmerByNameORFarmerId(params[0]);

            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            pd.dismiss();
            modelProfileList=result;
            // Formats the row count with grouping and no decimals, followed by a unit suffix; for
            // example, 1234 rows give "1,234" in a locale that groups with commas.
            countTV.setText(String.format("%,.0f", (double) modelProfileList.size())+" รายการ");
            // A fresh adapter makes the grid read the new list's size and rebind every row.
            listGV.setAdapter(new EAdapter(getApplicationContext()));

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){

            case android.R.id.home:
                finish();
            break;

        }
        // Other items fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    public class EAdapter extends BaseAdapter{

        public Context mcontext;
        public LayoutInflater mlayoutInflater;

        public EAdapter(Context mcontext) {
            this.mcontext = mcontext;
            mlayoutInflater=LayoutInflater.from(this.mcontext);
        }

        @Override
        public int getCount() {
            // Reads the outer field on each call, so the count follows whichever list GetData last
            // stored.
            return modelProfileList.size();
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
        public View getView(final int position, View view, ViewGroup viewGroup) {

            final widget holder;

            // Rows are inflated and their views looked up only once; recycled rows take their
            // holder back from the tag.
            if (view == null) {
                holder = new widget();
                view = mlayoutInflater.inflate(R.layout.custom_listview_farmer, null);

                holder.ItemCV = (CardView) view.findViewById(R.id.itemCV);
                holder.HomeCV = (CardView) view.findViewById(R.id.HomeCV);
                holder.CallPhoneCV = (CardView) view.findViewById(R.id.CallPhoneCV);
                holder.FarmerIdTV = (TextView) view.findViewById(R.id.farmerIdTV);
                holder.FarmerNameTV = (TextView) view.findViewById(R.id.FarmerNameTV);
                holder.AddressTV = (TextView) view.findViewById(R.id.AddressTV);
                holder.PhoneNumberTV = (TextView) view.findViewById(R.id.PhoneNumberTV);
                holder.UserIV = (ImageView) view.findViewById(R.id.userIV);

                view.setTag(holder);
            } else {
                holder = (widget) view.getTag();
            }

            holder.FarmerIdTV.setText(modelProfileList.get(position).getCode());
            holder.FarmerNameTV.setText(modelProfileList.get(position).getFirstName()+" "+modelProfileList.get(position).getLastName());
            holder.AddressTV.setText(modelProfileList.get(position).getAddress());
            holder.PhoneNumberTV.setText(modelProfileList.get(position).getPhoneNumber());

            // Listeners are set on every bind, not only at inflation, because a recycled row must
            // act on the position it now shows.
            holder.HomeCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("Bnm", modelProfileList.get(position).getKeyRef());
                    // Sends the chosen farmer's key back under "Bnm" with result code 104; the
                    // caller sees it only if it started this screen for a result.
                    setResult(104, resultIntent);
                    finish();
                }
            });

            holder.CallPhoneCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(modelProfileList.get(position).getPhoneNumber().isEmpty()){
                        alertBase("ไม่พบเบอร์");
                    }else {
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call itself; Uri.fromParts builds the tel: URI from the raw
                        // number.
                        Intent calllIntent=new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel",modelProfileList.get(position).getPhoneNumber() , null));
                        startActivity(calllIntent);
                    }

                }
            });

            // Glide loads the URL as a bitmap, center-crops it to the view, and setResource then
            // shows it as a circular drawable instead of the plain bitmap.
            Glide.with(ListFarmer.this).load(modelProfileList.get(position).getUrl()).asBitmap().centerCrop().into(new BitmapImageViewTarget(holder.UserIV) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    holder.UserIV.setImageDrawable(circularBitmapDrawable);
                }
            });


            return view;
        }

    }

    /**
     * Row view holder, kept in each row's tag so getView can skip repeated findViewById lookups.
     */
    public class widget{
        TextView FarmerIdTV;
        TextView FarmerNameTV;
        TextView AddressTV;
        TextView PhoneNumberTV;
        CardView ItemCV;
        CardView HomeCV;
        CardView CallPhoneCV;
        ImageView UserIV;
    }

}
