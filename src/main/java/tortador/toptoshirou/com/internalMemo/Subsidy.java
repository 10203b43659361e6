/*
 * Lets a user fill in and submit a subsidy request for one plant record, storing it in Firebase
 * Realtime Database. onCreate copies the plant, farmer and user details from the launching Intent,
 * loads the plant model and creator key from the local database, binds the views and wires the
 * buttons. Tapping save runs validateForm, then the CheckBlackList task queries an HTTP endpoint
 * for the farmer code. Only when the last returned entry reports promise6364 as "1" does
 * sentSubsidy push an MSubsidy record under the cane year's factors node. RequestDate is shared
 * state: setEvent and the date dialog write it, and sentSubsidy reads it at submit time.
 */
package tortador.toptoshirou.com.internalMemo;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.modelFB.BnmProfile;
import tortador.toptoshirou.com.modelFB.MProductionYear;
import tortador.toptoshirou.com.modelFB.SpvProfile;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class Subsidy extends BaseActivity {
    RelativeLayout        LoadViewRL;
    TextView              CaneYearNameTV;
    TextView              PlantCodeTV;
    TextView              AreaTV;
    TextView              FarmerNameTV;
    TextView              RequestDateTV;
    CardView              RequestDateCV;
    EditText              AmountSubsidyEdt;
    EditText              ReasonForRequestEdt;

    Button saveBtn;
    Button cancelBtn;

    ModelPlant    modelPlant;
    MProductionYear mProductionYear;

    /**
     * These defaults are replaced in onCreate by Intent extras, and getStringExtra returns null
     * for a missing key, so a field can end up null rather than empty.
     */
    String KeyRef         = "";
    String Area           = "";
    String CaneYearId     = "";
    String CaneYearName   = "";
    String PlantCode      = "";
    String Bnm            = "";
    String CodeFarmer     = "";
    String NameFarmer     = "";
    String SurnameFarmer  = "";
    String Spv            = "";
    String CodeUser       = "";
    String NameUser       = "";
    String SurnameUser    = "";
    /**
     * Key ref from the access log, used as both creator and updater of the submitted record.
     */
    String CreateBy;
    /**
     * Epoch milliseconds kept as a string; sentSubsidy turns it back into a number with
     * Long.parseLong.
     */
    String RequestDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subsidy);

        Intent in           = getIntent();
        KeyRef              = in.getStringExtra("KeyRef");
        CaneYearId          = in.getStringExtra("CaneYearId");
        CaneYearName        = in.getStringExtra("CaneYearName");
        PlantCode           = in.getStringExtra("PlantCode");
        Area                = in.getStringExtra("Area");

        Bnm                 = in.getStringExtra("Bnm");
        CodeFarmer          = in.getStringExtra("CodeFarmer");
        NameFarmer          = in.getStringExtra("NameFarmer");
        SurnameFarmer       = in.getStringExtra("SurnameFarmer");

        Spv                 = in.getStringExtra("Spv");
        CodeUser            = in.getStringExtra("CodeUser");
        NameUser            = in.getStringExtra("NameUser");
        SurnameUser         = in.getStringExtra("SurnameUser");

       // setWidget must run before setEvent, because setEvent writes into the views and the query
       // it starts hides LoadViewRL in its callback.
       database();
       setWidget();
       setEvent();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    private void database(){
        databaseOpen();
        CreateBy                    = functionAccessLog.getdataModel().getKeyRef();

        // Looked up by cane year and key ref; its zone id is copied into the record that
        // sentSubsidy writes.
        modelPlant                  = functionPlant.getModelByCaneYearIdAndKeyRef(CaneYearId,KeyRef);
    }
    private void setWidget(){
        LoadViewRL           = (RelativeLayout)findViewById(R.id.loadViewRL);
        CaneYearNameTV       = (TextView)findViewById(R.id.CaneYearNameTV);
        PlantCodeTV          = (TextView)findViewById(R.id.plantCodeTV);
        AreaTV               = (TextView)findViewById(R.id.areaTV);
        FarmerNameTV         = (TextView)findViewById(R.id.FarmerNameTV);
        RequestDateTV        = (TextView)findViewById(R.id.RequestDateTV);

        AmountSubsidyEdt     = (EditText)findViewById(R.id.AmountSubsidyEdt);
        ReasonForRequestEdt  = (EditText)findViewById(R.id.ReasonForRequestEdt);

        RequestDateCV        = (CardView)findViewById(R.id.RequestDateCV);

        saveBtn              = (Button) findViewById(R.id.saveBtn);
        cancelBtn            = (Button) findViewById(R.id.cancelBtn);

        setFormatNumber(AmountSubsidyEdt);
        // The loading overlay stays up until the production-year query in getCaneYearAPI succeeds
        // or is cancelled.
        LoadViewRL.setVisibility(View.VISIBLE);
    }
    private void setEvent(){
        getCaneYearAPI();
        CaneYearNameTV.setText(CaneYearName);
        PlantCodeTV.setText(PlantCode);
        // Area arrives as text, e.g. "1234.5" is shown as "1,234.50"; a missing or non-numeric
        // extra makes parseDouble throw here.
        AreaTV.setText(String.format("%,.2f",Double.parseDouble(Area)));
        FarmerNameTV.setText(NameFarmer+ " "+SurnameFarmer);


        Calendar calendar               = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMM yyyy");
        String date=simpleDateFormat.format(calendar.getTime());
        // The request date defaults to the moment the screen is set up, unless the user picks
        // another date.
        RequestDate=""+ calendar.getTimeInMillis();
        RequestDateTV.setText(date);

        RequestDateCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCalendar(RequestDateTV,"วันที่ขอ");
            }
        });
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateForm()) {
                    // Validation runs on the UI thread, and submission continues only through the
                    // async check, so an invalid form never reaches the network.
                    new CheckBlackList().execute();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    private void getCaneYearAPI(){
        // Reads productionYear entries under the root returned by getMaster, matched against the
        // numeric CaneYearId; the listener fires once, and a non-numeric CaneYearId makes parseInt
        // throw before the query starts.
        FirebaseDatabase.getInstance().getReference()
                .child(getMaster())
                .child("master")
                .child("productionYear")
                .equalTo(Integer.parseInt(CaneYearId))
                .orderByChild("code").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // If several children match, each overwrites mProductionYear, so the last one
                // iterated is kept; with no match it stays null.
                for(DataSnapshot ds : dataSnapshot.getChildren()){
                    mProductionYear     = ds.getValue(MProductionYear.class);
                }
                LoadViewRL.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                LoadViewRL.setVisibility(View.GONE);
                // The overlay is hidden on failure too, so the form stays usable and the error
                // text is shown.
                Toast.makeText(getApplicationContext(), databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Only emptiness is checked, amount first and then reason; the first empty field gets the
     * error and focus, so at most one error appears per tap.
     */
    private boolean validateForm() {
        if (AmountSubsidyEdt.getText().toString().isEmpty()) {
            AmountSubsidyEdt.setError("กรุณากรอกจำนวนเงิน");
            AmountSubsidyEdt.requestFocus();
            return false;
        }else if(ReasonForRequestEdt.getText().toString().isEmpty()){
            ReasonForRequestEdt.setError("กรุณากรอกเหตุผลการขอเงินส่งเสริม");
            ReasonForRequestEdt.requestFocus();
            return false;
        }
        return true;
    }
    /**
     * Shows a title-less dialog with a date picker titled by name; choosing a date updates both
     * the given TextView and RequestDate, while dismissing it leaves both unchanged.
     */
    private void setCalendar(final TextView textView,String name){
        final Dialog dialog                         = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_date_picker);

        TextView NameCalendarTV                     = (TextView) dialog.findViewById(R.id.NameCalendarTV);
        final DatePicker datePicker                 = (DatePicker) dialog.findViewById(R.id.datePicker);
        Button  ChooseDatePickBtn                   = (Button) dialog.findViewById(R.id.ChooseDatePickBtn);

        NameCalendarTV.setText(name);
        ChooseDatePickBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int day                         = datePicker.getDayOfMonth();
                int month                       = datePicker.getMonth();
                int year                        = datePicker.getYear();

                Calendar calendar               = Calendar.getInstance();
                // DatePicker and Calendar both count months from zero, so month passes straight
                // through; the time of day stays at the current time, e.g. choosing the 5th at
                // 14:30 stores the 5th at 14:30.
                calendar.set(year, month, day);
                SimpleDateFormat sdf            = new SimpleDateFormat("d MMM yyyy");
                String date                     = sdf.format(calendar.getTime());
                RequestDate                     = ""+ calendar.getTimeInMillis();
                textView.setText(date);
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setCancelable(true);
    }
    private void sentSubsidy(){
        showProgressDialog();
        // One timestamp serves as both creation and update time.
        String timeStampNow             =""+ Calendar.getInstance().getTimeInMillis();
        // push creates a new unique child key under the cane year's factors node, so each
        // submission adds a record instead of overwriting one.
        DatabaseReference databaseReference =   FirebaseDatabase.getInstance().getReference()
                .child(getMaster())
                .child("tx")
                .child(CaneYearId)
                .child("factors").push();
        MSubsidy mSubsidy = new MSubsidy();
        mSubsidy.creBy      = CreateBy;
        mSubsidy.creDt      = Long.parseLong(timeStampNow);
        mSubsidy.updBy      = CreateBy;
        mSubsidy.updDt      = Long.parseLong(timeStampNow);
        mSubsidy.landno     = PlantCode;
        mSubsidy.mapKey     = KeyRef;
        // The record starts with type "1", status 1, no approver, approveDt 0 and approveSts "0".
        mSubsidy.type       = "1";
        mSubsidy.status     = 1;
        // Grouping commas are stripped before parsing, e.g. "12,500" becomes 12500; a decimal
        // point or other non-digit text makes parseLong throw.
        mSubsidy.money      = Long.parseLong(AmountSubsidyEdt.getText().toString().replace(",",""));
        mSubsidy.desc       = ReasonForRequestEdt.getText().toString();
        mSubsidy.requestDt  = Long.parseLong(RequestDate);
        // Fails with a NullPointerException if the plant lookup in database returned null.
        mSubsidy.ZoneId     = modelPlant.getZoneId();
        mSubsidy.approveBy  = "";
        mSubsidy.approveDt  = 0;
        mSubsidy.approveSts = "0";

        mSubsidy.bnm        = Bnm;
        mSubsidy.bnm_profile = new BnmProfile();
        mSubsidy.bnm_profile.code       = CodeFarmer;
        mSubsidy.bnm_profile.name       = NameFarmer;
        mSubsidy.bnm_profile.surname    = SurnameFarmer;

        mSubsidy.spv = Spv;
        mSubsidy.spv_profile = new SpvProfile();
        mSubsidy.spv_profile.code       = CodeUser;
        mSubsidy.spv_profile.name       = NameUser;
        mSubsidy.spv_profile.surname    = SurnameUser;

        // On success the screen closes after the toast; on failure it stays open with the
        // exception text so the user can retry.
        databaseReference.setValue(mSubsidy).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Toast.makeText(getApplicationContext(),"ส่งข้อมูลเรียบร้อย",Toast.LENGTH_LONG).show();
                hideProgressDialog();
                finish();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                hideProgressDialog();
                Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Public-field holder written by Firebase setValue; field names become the stored child keys,
     * so renaming one changes the saved structure.
     */
    public class MSubsidy{

        public String creBy;
        public long   creDt;
        public String updBy;
        public long   updDt;
        public String mapKey;
        public String landno;
        public String type;
        public long   status;
        public long   money;
        public String desc;
        public long   requestDt;
        public String ZoneId;
        public String approveBy;
        public long   approveDt;
        public String approveSts;
        public String bnm;
        public BnmProfile bnm_profile;
        public String spv;
        public SpvProfile spv_profile;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action-bar up arrow, enabled in onCreate, simply closes this screen.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * These lifecycle overrides only call through to the superclass.
     */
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
    public void onStop(){
        super.onStop();
    }
    /**
     * Runs the eligibility check off the UI thread: onPreExecute shows progress and builds the
     * URL, doInBackground performs a blocking GET, and onPostExecute parses the reply on the UI
     * thread and decides whether to submit.
     */
    class CheckBlackList extends AsyncTask<String, Double, String> {

        OkHttpClient client  = new OkHttpClient();
        String        url;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
            url = getModel();
        }
        String getModel() {
            // Combines URL_FACTORS with the environment from getMaster, a fixed method name and
            // the farmer code as query parameters.
            String URL = URL_FACTORS
                    + "?env=" + getMaster()
                    + "&method=promised6263json" +
                    "&fmcode=" + CodeFarmer;
            return URL;
        }
        @Override
        protected String doInBackground(String... strings) {

            // Any failure, including a missing body, returns the exception text instead of JSON;
            // parsing then fails in onPostExecute and is reported through its catch.
            String Response = "";
            try {

                Request request = new Request.Builder()
                        .url(url)
                        .get()
                        .build();
                Response        = client.newCall(request).execute().body().string().toString();

            } catch (Exception ex) {
                Response        = ex.toString();
            }
            return Response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // Progress is hidden before parsing; sentSubsidy shows its own dialog again if
            // submission proceeds.
            hideProgressDialog();
            try {
                String fmcode       = "";
                String senddata     = "";
                String backlist     = "";
                String approve      = "";
                String promise6364  = "";

                JSONObject jsonObject       = new JSONObject(response);
                // "res" is read as text and parsed again, so it must hold a JSON array or a string
                // containing one.
                JSONArray jsonArray         = new JSONArray(jsonObject.getString("res"));

                // Only the last element's values survive the loop; an empty array leaves
                // promise6364 empty, which takes the alert branch.
                for(int i =0;i<jsonArray.length();i++){
                    JSONObject obj      = jsonArray.getJSONObject(i);
                    fmcode              = obj.getString("fmcode");
                    senddata            = obj.getString("senddata");
                    backlist            = obj.getString("backlist");
                    approve             = obj.getString("approve");
                    promise6364         = obj.getString("promise6364");
                }
                // Submission happens only for the exact string "1"; any other value, including "0"
                // or an empty string, shows the alert instead.
                if(promise6364.equals("1")){
                    sentSubsidy();
                }else{
                    alertBase("การทำสัญญายังไม่สมบูรณ์ กรุณาติดต่อสินเชื่อ BRD");
                }

            } catch (Exception ex) {
                // Parse errors and network failures both end here, with the raw response appended
                // to the message.
                alertBase("เกิดข้อผิดพลาดในการติดต่อกับ Server : exception "+ex.toString() + " Respone:"+response);
            }
        }

    }
}
