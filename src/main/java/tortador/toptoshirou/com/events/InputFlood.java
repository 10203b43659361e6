/*
 * Opens or closes a flood record for one plot, stored in Firebase under master, "tx", the cane
 * year id, "Flood" and the plot's KeyRef. The existing record is read once. If it marks an open
 * flood, the screen shows its start and end dates, its percents and the duration, and requires an
 * end date. Otherwise only a start date and the flood percent are asked for. Dates live as
 * millisecond strings in StartDate and EndDate, shared by the picker, the duration label and the
 * save. Saving writes the flipped flag with dates and percents, mirrors the flag into the local
 * plant record, and returns it to the caller with result code 105.
 */
package tortador.toptoshirou.com.events;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.modelFB.MFlood;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class InputFlood extends BaseActivity {
    TextView durationTV;
    CardView startCV,endCV;
    EditText startDateEdt,endDateEdt,caneFloodPercentEdt,caneBalancePercentEdt;
    RelativeLayout loadViewRL;
    LinearLayout durationDateLL;
    Button saveBtn;

    /**
     * Millisecond timestamps as strings; an empty string means no date is chosen, which
     * setDuration, validateForm and setCalendar each check before parsing.
     */
    String StartDate,EndDate;

    /**
     * Stays false until getOldData's callback copies the stored flag; it decides which fields are
     * required and which flag value is written.
     */
    boolean isFlood = false;
    MFlood mFlood;
    /**
     * KeyRef identifies the plot and is the last path segment in Firebase; CreateBy is the
     * logged-in user's key, written as creator or updater.
     */
    String KeyRef="",Area="",CaneYearId="",CaneYearName="",PlantCode="",CreateBy;

    DatabaseReference mRootRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_flood);
        Intent intent = getIntent();
        KeyRef = intent.getStringExtra("KeyRef");
        CaneYearId = intent.getStringExtra("CaneYearId");
        CaneYearName = intent.getStringExtra("CaneYearName");
        PlantCode = intent.getStringExtra("PlantCode");
        Area= intent.getStringExtra("Area");

        database();
        setWidget();
        setEvent();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    private void database(){
        databaseOpen();
        CreateBy = functionAccessLog.getdataModel().getKeyRef();
    }

    private void setWidget(){
        loadViewRL = findViewById(R.id.loadViewRL);
        durationDateLL = findViewById(R.id.durationDateLL);
        startCV = findViewById(R.id.startCV);
        endCV = findViewById(R.id.endCV);
        durationTV = findViewById(R.id.durationTV);
        startDateEdt = findViewById(R.id.startDateEdt);
        endDateEdt = findViewById(R.id.endDateEdt);
        caneFloodPercentEdt = findViewById(R.id.caneFloodPercentEdt);
        caneBalancePercentEdt = findViewById(R.id.caneBalancePercentEdt);
        saveBtn = findViewById(R.id.saveBtn);

        // The loading overlay stays up and the date cards stay hidden until getOldData's callback
        // knows whether an open flood exists.
        loadViewRL.setVisibility(View.VISIBLE);
        startCV.setVisibility(View.GONE);
        endCV.setVisibility(View.GONE);

        validateDecimalNumber(caneFloodPercentEdt,"Percent");
        validateDecimalNumber(caneBalancePercentEdt,"Percent");

    }
    private void setEvent(){
        // Both dates default to now, so a new flood can be saved without touching the picker;
        // getOldData may replace them.
        SimpleDateFormat sdf2 = new SimpleDateFormat("d MMM yyyy");
        StartDate = Calendar.getInstance().getTimeInMillis()+"";
        EndDate = Calendar.getInstance().getTimeInMillis()+"";

        startDateEdt.setText(sdf2.format(Calendar.getInstance().getTimeInMillis()));
        endDateEdt.setText(sdf2.format(Calendar.getInstance().getTimeInMillis()));

        // Asynchronous: until its callback runs, the defaults above and isFlood false are in
        // effect.
        getOldData();

        startDateEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCalendar(startDateEdt,"วันที่เริ่มท่วม");
            }
        });

        endDateEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCalendar(endDateEdt,"วันที่น้ำแห้ง");
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateForm()){
                    mRootRef = FirebaseDatabase.getInstance().getReference();
                    DatabaseReference mPostRef = mRootRef
                            .child(getMaster())
                            .child("tx")
                            .child(CaneYearId)
                            .child("Flood")
                            .child(KeyRef);

                    Map<String, Object> postValues = new HashMap<>();

                    // The written flag is the opposite of the stored one. Closing an open flood
                    // writes false with creBy/creDt; opening a new one writes true with
                    // updBy/updDt.
                    if (isFlood){
                        postValues.put("isFlood",false);
                        postValues.put("creBy",CreateBy);
                        postValues.put("creDt", Calendar.getInstance().getTimeInMillis());
                    }else {
                        postValues.put("isFlood",true);
                        postValues.put("updBy",CreateBy);
                        postValues.put("updDt", Calendar.getInstance().getTimeInMillis());
                    }
                    // Both dates hold millisecond strings here once an open flood's end has been picked.
                    postValues.put("StartDate", Long.parseLong(StartDate));
                    postValues.put("EndDate", Long.parseLong(EndDate));
                    // Percents are stored as the raw field text, not as numbers.
                    postValues.put("CaneFloodPercent", caneFloodPercentEdt.getText().toString());
                    postValues.put("CaneBalancePercent", caneBalancePercentEdt.getText().toString());


                    // updateChildren merges these keys into the record and leaves other keys under
                    // it unchanged; the local update and the result only happen after Firebase
                    // reports success.
                    mPostRef.updateChildren(postValues).addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {

                            ModelPlant mPlant = new ModelPlant();

                            // The local flag mirrors what was just written: "0" when a flood was
                            // closed and "1" when one was opened.
                            if (isFlood){
                                mPlant.setFlood("0");
                                mPlant.setCaneFloodPercent(caneFloodPercentEdt.getText().toString());
                            }else {
                                mPlant.setFlood("1");
                                mPlant.setCaneFloodPercent(caneFloodPercentEdt.getText().toString());
                            }

                            functionPlant.updateFlood(mPlant,KeyRef);

                            Intent intent = new Intent();
                            intent.putExtra("Flood",mPlant.getFlood());
                            // The caller reads the new flag from the "Flood" extra under result
                            // code 105.
                            setResult(105,intent);

                            Toast.makeText(getApplicationContext(),"ยืนยันเรียบร้อย",Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                }
            }
        });



    }

    private void getOldData(){
        SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy");
        mRootRef = FirebaseDatabase.getInstance().getReference();
        mRootRef.child(getMaster()).child("tx").child(CaneYearId).child("Flood").child(KeyRef).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A null value means no record exists yet, which is treated the same as a closed
                // flood: only the start card is shown.
                mFlood = dataSnapshot.getValue(MFlood.class);
                if (mFlood != null) {
                    isFlood = mFlood.isFlood;
                    if (isFlood){
                        StartDate = mFlood.StartDate+"";
                        EndDate = mFlood.EndDate+"";
                        caneFloodPercentEdt.setText(mFlood.CaneFloodPercent);
                        caneBalancePercentEdt.setText(mFlood.CaneBalancePercent);

                        startCV.setVisibility(View.VISIBLE);
                        durationDateLL.setVisibility(View.VISIBLE);
                        endCV.setVisibility(View.VISIBLE);
                        try {
                            // Formats the stored millis as a display date; if parsing fails, the
                            // fields keep today's default text while StartDate and EndDate still
                            // hold the stored values.
                            startDateEdt.setText(sdf.format(sdf.parse(sdf.format(Long.parseLong(StartDate)))) + "");
                            endDateEdt.setText(sdf.format(sdf.parse(sdf.format(Long.parseLong(EndDate)))) + "");
                        }catch (Exception ex){

                        }

                    }else {
                        startCV.setVisibility(View.VISIBLE);
                        durationDateLL.setVisibility(View.GONE);
                        endCV.setVisibility(View.GONE);
                    }
                    // Runs for any existing record, so a closed record shows the span between the
                    // default "now" values, which is 0 days.
                    setDuration();
                }else {
                    startCV.setVisibility(View.VISIBLE);
                    durationDateLL.setVisibility(View.GONE);
                    endCV.setVisibility(View.GONE);
                }
                // Hidden only on success; the cancel path below shows an alert instead.
                loadViewRL.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                alertBase("ไม่สามารถดำเนินการได้"+databaseError.getMessage());
            }
        });
    }

    /**
     * Whole days between the two timestamps, e.g. 259,200,000 ms gives 3. Long division drops
     * partial days before the result is widened to double.
     */
    private void setDuration(){
        double duration;
        if (!StartDate.isEmpty() && !EndDate.isEmpty()){
            duration = (Long.parseLong(EndDate)-Long.parseLong(StartDate))/86400000;
            durationTV.setText("ระยะเวลา "+String.format("%.0f",duration)+" วัน");
        }else {
            durationTV.setText("ระยะเวลา - วัน");
        }
    }

    /**
     * An open flood needs both percents and an end date; a new flood needs only the flood percent,
     * because the end date already equals the start.
     */
    private boolean validateForm(){
        boolean isValidate=false;
        if (isFlood){
            if (caneFloodPercentEdt.getText().toString().isEmpty()){
                caneFloodPercentEdt.setError("กรุณากรอกเปอร์เซ็นต์น้ำท่วมในแปลง");
                caneFloodPercentEdt.requestFocus();
            }else if (caneBalancePercentEdt.getText().toString().isEmpty()){
                caneBalancePercentEdt.setError("กรุณากรอกเปอร์เซ็นต์อ้อยลงเหลือ");
                caneBalancePercentEdt.requestFocus();
            }else if (EndDate.isEmpty()){
                endDateEdt.setError("กรุณาเลือกวันที่น้ำแห้ง");
                endDateEdt.requestFocus();
            }else {
                isValidate = true;
            }
        }else {
            if (caneFloodPercentEdt.getText().toString().isEmpty()){
                caneFloodPercentEdt.setError("กรุณากรอกเปอร์เซ็นต์น้ำท่วมในแปลง");
                caneFloodPercentEdt.requestFocus();
            }else {
                isValidate = true;
            }
        }

        return isValidate;
    }

    /**
     * Dates after today cannot be picked. For the end field, the earliest date is the current
     * start, so an end can never precede the start.
     */
    private void setCalendar(final EditText DateEdt, String title){

        final Dialog dialog =new Dialog(InputFlood.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_date_picker);
        final TextView nameTV = dialog.findViewById(R.id.NameCalendarTV);
        final DatePicker datePicker = dialog.findViewById(R.id.datePicker);
        datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());
        // Reference comparison against the activity's own views tells which field opened the
        // picker; setDate uses the same test.
        if (DateEdt == findViewById(R.id.endDateEdt) && !StartDate.isEmpty()){
            datePicker.setMinDate(Long.parseLong(StartDate));
        }
        Button ChooseDatePickBtn = dialog.findViewById(R.id.ChooseDatePickBtn);

        nameTV.setText(title);

        ChooseDatePickBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int day = datePicker.getDayOfMonth();
                int month = datePicker.getMonth();
                int year = datePicker.getYear();

                Calendar calendar = Calendar.getInstance();
                // Only year, month and day are set, so the stored millis keep the current time of
                // day. The start and end times can therefore differ by a fraction of a day, which
                // setDuration truncates.
                calendar.set(year, month, day);

                SimpleDateFormat sdf2 = new SimpleDateFormat("d MMM yyyy");
                String dateString2 = sdf2.format(calendar.getTime());

                setDate(calendar,dateString2,DateEdt);
                dialog.dismiss(); // เมื่อเลือกวันที่แล้ว ให้ปิด dialog
            }
        });

        dialog.show();
        dialog.setCancelable(true);
    }
    private void setDate(Calendar calendar,String dateString,EditText DateEdt){
        // While an open flood is being ended, a new start date clears the end date, which must then
        // be picked again on or after the new start. While one is being opened the end stays at the start.
        if (DateEdt == findViewById(R.id.startDateEdt)){
            StartDate = calendar.getTimeInMillis()+"";
            EndDate = isFlood ? "" : StartDate;
            endDateEdt.setText(null);
        }else if (DateEdt == findViewById(R.id.endDateEdt)){
            EndDate = calendar.getTimeInMillis()+"";

        }
        // The field shows the picked date even when EndDate was cleared; the end field was already
        // emptied above.
        DateEdt.setText(dateString);
        setDuration();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up navigation finishes the activity and still falls through to the superclass handler.
        if (item.getItemId() == android.R.id.home) {finish();}

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onStop() {
        super.onStop();
    }
}
