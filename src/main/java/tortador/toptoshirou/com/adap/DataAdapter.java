/*
 * Shows at most five saved records of one kind as cards, and lets the user delete one or open the
 * full unsent list. The constructor builds thirteen database helpers, one per record kind, and
 * keyData picks which one is used. A card shows the creation time and, when present, the update
 * time, farmer id, area and plant code. Deleting a record goes through a confirm dialog, which
 * removes the row from its table and from the list in memory. It then refreshes the shared send
 * button's label and colour with the new unsent count for the same kind.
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
import android.widget.Button;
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

/**
 * Binds ModelData rows to the custom_listview_data card layout. It also holds the send button of
 * the hosting screen, so that deletes can update its count.
 */
public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder> {

    private static final String TAG = "RecyclerViewAdapter";

    /**
     * Backing list, shared by reference with the caller. alertDelete removes items from it
     * directly, so the caller's list shrinks as well.
     */
    private ArrayList<ModelData> modelDataList;
    private Context mContext;
    private Activity activity;
    /**
     * Chooses the record kind. It is matched exactly against the thirteen keys in alertDelete and
     * checkSizeData, and passed on as the "KeyData" extra when opening ListNotSent.
     */
    private String keyData;
    /**
     * Send button of the hosting screen. Only checkSizeData changes it, after a delete.
     */
    Button sentBtn;
    /**
     * One helper per record kind, each built in the constructor with the activity. Only the one
     * matching keyData is used for removeById and getModelListNotSent.
     */
    FunctionLandMeasure functionLandMeasure ;
    FunctionProjectPlant functionProjectPlant ;
    FunctionImagePlant functionImagePlant ;
    FunctionPeriod1 functionPeriod1 ;
    FunctionPeriod2 functionPeriod2 ;
    FunctionPeriod3 functionPeriod3 ;
    FunctionPeriod4 functionPeriod4 ;
    FunctionPeriod5 functionPeriod5 ;
    FunctionPeriod6 functionPeriod6 ;
    FunctionPeriod7 functionPeriod7 ;
    FunctionPeriodFarmer1 functionPeriodFarmer1 ;
    FunctionPeriodFarmer2 functionPeriodFarmer2 ;
    FunctionPeriodFarmer3 functionPeriodFarmer3 ;

    public DataAdapter(Context mContext, Activity activity, ArrayList<ModelData> modelDataList, String keyData, Button sentBtn) {
        this.mContext = mContext;
        this.activity = activity;
        this.modelDataList = modelDataList;
        this.keyData = keyData;
        this.sentBtn = sentBtn;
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
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_listview_data, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        Log.d(TAG, "onBindViewHolder: called.");
        // Letters in the pattern are date fields. The trailing Thai text is not an ASCII pattern
        // letter, so it is printed as is. The month name follows the device's default locale.
        SimpleDateFormat formatter = new SimpleDateFormat("d MMM yyyy HH:mm น.");
        Calendar calendar = Calendar.getInstance();

        // createDate must hold epoch milliseconds as a decimal string. Long.parseLong throws
        // NumberFormatException for null, empty or non-numeric text, which would stop the bind.
        calendar.setTimeInMillis(Long.parseLong(modelDataList.get(position).getCreateDate()));
        holder.createDateTV.setText("บันทึกครั้งแรกเมื่อ "+formatter.format(calendar.getTime()));

        // The update date is optional, so null or empty hides the row. GONE rather than INVISIBLE
        // lets the card shrink. The else branch is needed because recycled holders may still show
        // an earlier row's date.
        if (modelDataList.get(position).getUpdateDate() != null && !modelDataList.get(position).getUpdateDate().isEmpty()) {
            calendar.setTimeInMillis(Long.parseLong(modelDataList.get(position).getUpdateDate()));
            holder.updateDateTV.setText("บันทึกอัพเดทเมื่อ "+formatter.format(calendar.getTime()));
            holder.updateDateTV.setVisibility(View.VISIBLE);
        } else {
            holder.updateDateTV.setVisibility(View.GONE);
        }

        // Each of the three optional fields is hidden when empty and shown again otherwise, so a
        // recycled card never keeps another row's state. isEmpty is called directly, so these
        // getters must not return null.
        if (modelDataList.get(position).getFarmerId().isEmpty()) {
            holder.farmerIdLL.setVisibility(View.GONE);
        } else {
            holder.farmerIdLL.setVisibility(View.VISIBLE);
            holder.farmerIdTV.setText(modelDataList.get(position).getFarmerId());
        }

        if (modelDataList.get(position).getArea().isEmpty()) {
            holder.areaLL.setVisibility(View.GONE);
        } else {
            holder.areaLL.setVisibility(View.VISIBLE);
            // The stored area text is parsed as a double and shown with grouping and two decimals.
            // For example "1234.5" becomes "1,234.50" in an English locale. Text that does not
            // parse throws NumberFormatException.
            holder.areaTV.setText(String.format("%,.2f", Double.parseDouble(modelDataList.get(position).getArea())));
        }

        if (modelDataList.get(position).getPlantCode().isEmpty()) {
            holder.plantCodeLL.setVisibility(View.GONE);
        } else {
            holder.plantCodeLL.setVisibility(View.VISIBLE);
            holder.plantCodeTV.setText(modelDataList.get(position).getPlantCode());
        }

        // Opens a two-item menu for this card. Only the second item, at index 1, has an action
        // here: it starts the delete confirmation. The position bound at this moment is captured
        // in the listener.
        holder.menuLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String[] item = {"ดูข้อมูล", "ลบข้อมูล"};
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity);
                mBuilder.setItems(item, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (which == 1) {
                            alertDelete(position);
                        }
                    }
                });
                mBuilder.show();
            }
        });

        // getItemCount never exceeds five, so position 4 is the last card that can appear. It
        // shows the "more" card only when the list has at least five entries. Fewer entries mean
        // it never appears.
        if (position == 4) {
            holder.moreCV.setVisibility(View.VISIBLE);
        } else {
            holder.moreCV.setVisibility(View.GONE);
        }

        // Opens ListNotSent for the same record kind, so the user can see every entry beyond the
        // five shown here.
        holder.moreCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ListNotSent.class);
                intent.putExtra("KeyData", keyData);
                activity.startActivity(intent);
            }
        });

    }

    /**
     * Asks for confirmation and only acts on the positive button. Cancelling the dialog leaves the
     * database, the list and the button unchanged.
     */
    private void alertDelete(final int position) {

        AlertDialog.Builder mBuilder=new AlertDialog.Builder(activity);
        mBuilder.setTitle("แจ้งเตือน");
        mBuilder.setMessage("คุณต้องการลบรายการนี้ออกหรือไม่");
        mBuilder.setPositiveButton("ลบ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // All thirteen helpers are opened whatever keyData is, and none is closed in this
                // method. checkSizeData then queries the helper that was just opened.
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

                // Deletes the database row by the record's id from the one table that matches
                // keyData. If no key matches, nothing is removed from the database, but the steps
                // below still drop the item from the list.
                if (keyData.equals("LandMeasure")) {
                    functionLandMeasure.removeById(modelDataList.get(position).getId());
                } else if (keyData.equals("ProjectPlant")) {
                    functionProjectPlant.removeById(modelDataList.get(position).getId());
                } else if (keyData.equals("ImagePlant")) {
                    functionImagePlant.removeById(modelDataList.get(position).getId());
                } else if (keyData.equals("Chane1")) {
                    functionPeriod1.removeById(modelDataList.get(position).getId());
                } else if (keyData.equals("Chane2")) {
                    functionPeriod2.removeById(modelDataList.get(position).getId());
                } else if (keyData.equals("Chane3")) {
                    functionPeriod3.removeById(modelDataList.get(position).getId());
                } else if (keyData.equals("Chane4")) {
                    functionPeriod4.removeById(modelDataList.get(position).getId());
                } else if (keyData.equals("Chane5")) {
                    functionPeriod5.removeById(modelDataList.get(position).getId());
                } else if (keyData.equals("Chane6")) {
                    functionPeriod6.removeById(modelDataList.get(position).getId());
                } else if (keyData.equals("Chane7")) {
                    functionPeriod7.removeById(modelDataList.get(position).getId());
                } else if (keyData.equals("ChaneFarmer1")) {
                    functionPeriodFarmer1.removeById(modelDataList.get(position).getId());
                } else if (keyData.equals("ChaneFarmer2")) {
                    functionPeriodFarmer2.removeById(modelDataList.get(position).getId());
                } else if (keyData.equals("ChaneFarmer3")) {
                    functionPeriodFarmer3.removeById(modelDataList.get(position).getId());
                }

                // The list in memory is changed only after the database delete.
                // notifyDataSetChanged rebinds every card, so captured positions and the "more"
                // card at position 4 are refreshed. A sixth entry, if any, moves into view.
                modelDataList.remove(position);
                DataAdapter.this.notifyDataSetChanged();

                // Must run after the delete so that the count read back from the database already
                // excludes the removed row.
                checkSizeData();
            }
        }).show();
    }

    /**
     * Sets the send button's label to the kind's caption followed by the current unsent count in
     * parentheses, then colours it. getModelListNotSent is called twice per branch, once for the
     * text and once for the colour. An unknown keyData leaves the button unchanged.
     */
    private void checkSizeData() {

        if (keyData.equals("LandMeasure")) {
            sentBtn.setText("ส่งข้อมูลการวัดพื้นที่ ("+functionLandMeasure.getModelListNotSent().size()+")");
            setColor(functionLandMeasure.getModelListNotSent().size(), sentBtn);
        } else if (keyData.equals("ProjectPlant")) {
            sentBtn.setText("ส่งข้อมูลโครงการ ("+functionProjectPlant.getModelListNotSent().size()+")");
            setColor(functionProjectPlant.getModelListNotSent().size(), sentBtn);
        } else if (keyData.equals("ImagePlant")) {
            sentBtn.setText("ส่งข้อมูลภาพถ่าย ("+functionImagePlant.getModelListNotSent().size()+")");
            setColor(functionImagePlant.getModelListNotSent().size(), sentBtn);
        } else if (keyData.equals("Chane1")) {
            sentBtn.setText("ส่งข้อมูลงวดที่ 1 ("+functionPeriod1.getModelListNotSent().size()+")");
            setColor(functionPeriod1.getModelListNotSent().size(), sentBtn);
        } else if (keyData.equals("Chane2")) {
            sentBtn.setText("ส่งข้อมูลงวดที่ 2 ("+functionPeriod2.getModelListNotSent().size()+")");
            setColor(functionPeriod2.getModelListNotSent().size(), sentBtn);
        } else if (keyData.equals("Chane3")) {
            sentBtn.setText("ส่งข้อมูลงวดที่ 3 ("+functionPeriod3.getModelListNotSent().size()+")");
            setColor(functionPeriod3.getModelListNotSent().size(), sentBtn);
        } else  if (keyData.equals("Chane4")) {
            sentBtn.setText("ส่งข้อมูลงวดที่ 4 ("+functionPeriod4.getModelListNotSent().size()+")");
            setColor(functionPeriod4.getModelListNotSent().size(), sentBtn);
        } else if (keyData.equals("Chane5")) {
            sentBtn.setText("ส่งข้อมูลงวดที่ 5 ("+functionPeriod5.getModelListNotSent().size()+")");
            setColor(functionPeriod5.getModelListNotSent().size(), sentBtn);
        } else if (keyData.equals("Chane6")) {
            sentBtn.setText("ส่งข้อมูลงวดที่ 6 ("+functionPeriod6.getModelListNotSent().size()+")");
            setColor(functionPeriod6.getModelListNotSent().size(), sentBtn);
        } else if (keyData.equals("Chane7")) {
            sentBtn.setText("ส่งข้อมูลงวดที่ 7 ("+functionPeriod7.getModelListNotSent().size()+")");
            setColor(functionPeriod7.getModelListNotSent().size(), sentBtn);
        } else if (keyData.equals("ChaneFarmer1")) {
            sentBtn.setText("ส่งข้อมูลงวดที่ 1 ("+functionPeriodFarmer1.getModelListNotSent().size()+")");
            setColor(functionPeriodFarmer1.getModelListNotSent().size(), sentBtn);
        } else if (keyData.equals("ChaneFarmer2")) {
            sentBtn.setText("ส่งข้อมูลงวดที่ 2 ("+functionPeriodFarmer2.getModelListNotSent().size()+")");
            setColor(functionPeriodFarmer2.getModelListNotSent().size(), sentBtn);
        } else if (keyData.equals("ChaneFarmer3")) {
            sentBtn.setText("ส่งข้อมูลงวดที่ 3 ("+functionPeriodFarmer3.getModelListNotSent().size()+")");
            setColor(functionPeriodFarmer3.getModelListNotSent().size(), sentBtn);
        }
    }

    /**
     * A count above zero gives custom_btn, and zero or less gives custom_btn_gray. For example,
     * deleting the last unsent land measure gives size 0, so the button turns gray.
     */
    private void setColor(int size, Button button) {

        if (size > 0) {
            button.setBackgroundResource(R.drawable.custom_btn);
        } else {
            button.setBackgroundResource(R.drawable.custom_btn_gray);
        }
    }

    /**
     * Caps the number of visible rows at five. The size is read again on each call, so after a
     * delete the count falls to the new size once it is below five. For example, 7 entries give 5
     * rows, and 3 entries give 3 rows.
     */
    @Override
    public int getItemCount() {
        if (modelDataList.size()>=5) {
            return 5;
        } else {
            return modelDataList.size();
        }
    }

    /**
     * Looks up every view of the card once per holder, so binding never searches the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        CardView itemCV;
        TextView createDateTV, updateDateTV, farmerIdTV, areaTV, plantCodeTV;
        LinearLayout plantCodeLL, areaLL, farmerIdLL, menuLL;
        CardView moreCV;

        public ViewHolder(View itemView) {
            super(itemView);

            itemCV = itemView.findViewById(R.id.itemCV);
            createDateTV = itemView.findViewById(R.id.createDateTV);
            updateDateTV = itemView.findViewById(R.id.updateDateTV);
            farmerIdTV = itemView.findViewById(R.id.farmerIdTV);
            areaTV = itemView.findViewById(R.id.areaTV);
            plantCodeTV = itemView.findViewById(R.id.plantCodeTV);
            plantCodeLL = itemView.findViewById(R.id.plantCodeLL);
            areaLL = itemView.findViewById(R.id.areaLL);
            farmerIdLL = itemView.findViewById(R.id.farmerIdLL);
            menuLL = itemView.findViewById(R.id.menuLL);
            moreCV = itemView.findViewById(R.id.moreCV);
        }
    }

}
