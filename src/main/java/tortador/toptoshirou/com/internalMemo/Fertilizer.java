/*
 * A form screen for requesting fertilizer, natural fertilizer, insecticide and equipment for one
 * plot, sent as one record to Firebase Realtime Database. Plot, farmer and user details come in as
 * intent extras, and the choice lists come from inherited local master-data helpers. Each picker
 * dialog stores the chosen code in a String field and shows its name in the matching EditText.
 * Save runs validateForm, then CheckBlackList calls a remote endpoint off the main thread. Only
 * when that reply's promise6364 flag is "1" does sentFertilizer build a JSON record from the
 * fields, push it under tx/<CaneYearId>/factors, and close the screen.
 */
package tortador.toptoshirou.com.internalMemo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.modelFB.MProductionYear;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Activity holds all form state in fields shared by the dialogs, validation and JSON builder,
 * so a save reads whatever the pickers last wrote.
 */
public class Fertilizer extends BaseActivity {

    /**
     * A loading overlay, made visible in setWidget and hidden only by the production-year callback
     * in getCaneYearAPI.
     */
    RelativeLayout LoadViewRL;
    Button saveBtn,cancelBtn;
    CardView RequestDateCV;

    TextView CaneYearNameTV,PlantCodeTV,AreaTV,FarmerNameTV,RequestDateTV;
    EditText FertilizerEdt,AmountFertilizerEdt,NaturalFertilizerEdt,AmountNaturalFertilizerEdt;
    EditText InsecticideEdt,AmountInsecticideEdt,EquipmentEdt,AmountEquipmentEdt,StockTypeEdt;
    EditText SuggestionEdt;
    CheckBox isCashCB;

    /**
     * Set asynchronously by getCaneYearAPI; it stays null until that read returns at least one
     * child.
     */
    MProductionYear mProductionYear;

    /**
     * Master lists, loaded once in database(); each dialog builds its choices from one of these in
     * list order.
     */
    ArrayList<ModelMasterNormal> mFertilizerList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mNaturalFertilizerList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mInsecticideList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mEquipmentList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mStockTypeList = new ArrayList<>();

    /**
     * Master codes of the current picks, "" until the user chooses. These go into the JSON record,
     * while the EditTexts hold only the display names.
     */
    String  Fertilizer_2 = "",NaturalFertilizer ="" ,Insecticide  = "" ,Equipment  = "",StockType  = "";

    ModelPlant modelPlant;

    /**
     * Values from the launching intent. Each is null rather than "" when its extra is missing,
     * because getStringExtra replaces the initial values.
     */
    String KeyRef = "",Area ="",CaneYearId = "",CaneYearName = "",PlantCode = "" ,Bnm ="";
    String CodeFarmer = "",NameFarmer = "",SurnameFarmer = "";
    String Spv = "";
    String CodeUser = "",NameUser="",SurnameUser = "";

    /**
     * Epoch milliseconds as a string, set to the current time in setEvent and replaced by the date
     * picker. It is written unquoted into the JSON, so it must stay all digits.
     */
    String RequestDate;

    /**
     * Key of the access-log record, written as both the creator and the updater of the saved
     * record.
     */
    String CreateBy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before database() because that method looks up the plant by CaneYearId
        // and KeyRef. Views are bound before setEvent because setEvent fills and wires them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fertilizer);

        Intent i = getIntent();
        KeyRef = i.getStringExtra("KeyRef");
        CaneYearId = i.getStringExtra("CaneYearId");
        CaneYearName = i.getStringExtra("CaneYearName");
        PlantCode = i.getStringExtra("PlantCode");
        Area = i.getStringExtra("Area");
        Bnm = i.getStringExtra("Bnm");
        CodeFarmer = i.getStringExtra("CodeFarmer");
        NameFarmer = i.getStringExtra("NameFarmer");
        SurnameFarmer = i.getStringExtra("SurnameFarmer");
        Spv = i.getStringExtra("Spv");
        CodeUser = i.getStringExtra("CodeUser");
        NameUser = i.getStringExtra("NameUser");
        SurnameUser = i.getStringExtra("SurnameUser");

        database();

        setWidget();

        setEvent();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * databaseOpen() runs first so the inherited helper objects can be queried; the list fields
     * are then replaced by the helper results.
     */
    private void database() {
        databaseOpen();

        mFertilizerList = functionMasterNormal.getModelListByKey("fertilizer");
        mNaturalFertilizerList = functionMasterNormal.getModelListByKey("naturalFertilizer");
        mInsecticideList = functionMasterNormal.getModelListByKey("insecticide");
        mEquipmentList = functionMasterNormal.getModelListByKey("equipment");
        mStockTypeList = functionMasterNormal.getModelListByKey("stockType");

        CreateBy = functionAccessLog.getdataModel().getKeyRef();

        // The plant record supplies ZoneId to stringFormJson, so it must exist for the chosen year
        // and key before save.
        modelPlant = functionPlant.getModelByCaneYearIdAndKeyRef(CaneYearId,KeyRef);
    }

    private void setWidget() {
        LoadViewRL = findViewById(R.id.loadViewRL);
        saveBtn = findViewById(R.id.saveBtn);
        cancelBtn = findViewById(R.id.cancelBtn);
        RequestDateCV = findViewById(R.id.RequestDateCV);
        CaneYearNameTV = findViewById(R.id.CaneYearNameTV);
        PlantCodeTV = findViewById(R.id.plantCodeTV);
        AreaTV = findViewById(R.id.areaTV);
        FarmerNameTV = findViewById(R.id.FarmerNameTV);
        RequestDateTV = findViewById(R.id.RequestDateTV);
        FertilizerEdt = findViewById(R.id.FertilizerEdt);
        AmountFertilizerEdt = findViewById(R.id.AmountFertilizerEdt);
        NaturalFertilizerEdt = findViewById(R.id.NaturalFertilizerEdt);
        AmountNaturalFertilizerEdt = findViewById(R.id.AmountNaturalFertilizerEdt);
        InsecticideEdt = findViewById(R.id.InsecticideEdt);
        AmountInsecticideEdt = findViewById(R.id.AmountInsecticideEdt);
        EquipmentEdt = findViewById(R.id.EquipmentEdt);
        AmountEquipmentEdt = findViewById(R.id.AmountEquipmentEdt);
        StockTypeEdt = findViewById(R.id.StockTypeEdt);
        SuggestionEdt = findViewById(R.id.SuggestionEdt);
        isCashCB = findViewById(R.id.isCashCB);

        // The overlay stays up until the production-year read in getCaneYearAPI completes or
        // fails.
        LoadViewRL.setVisibility(View.VISIBLE);

        // Only the natural-fertilizer amount gets the inherited decimal validator; the fertilizer
        // amount is checked by the watcher below.
        validateDecimalNumber(AmountNaturalFertilizerEdt,"");

        // Caps the fertilizer amount at two sacks per unit of area, checked on every keystroke.
        AmountFertilizerEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence value, int i, int i1, int i2) {
                // Clearing the field below calls this watcher again with empty text, and this
                // check stops that second call.
                if(!value.toString().isEmpty()){
                    int maxAmount;
                    // The cast truncates. For example, Area "3.75" gives 7.5, so the cap is 7;
                    // typing "8" shows the alert and empties the field.
                    maxAmount = (int) (Double.parseDouble(Area) * 2.00);
                    if (Integer.parseInt(value.toString()) > maxAmount) {
                        alertBase("ห้ามกรอกเกิน " + maxAmount + " กระสอบ");
                        AmountFertilizerEdt.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) { }

        });

    }

    private void setEvent() {
        // The query only starts here and its result arrives later, so the label and date setup
        // below run before it returns.
        getCaneYearAPI();
        CaneYearNameTV.setText(CaneYearName);
        PlantCodeTV.setText(PlantCode);
        // The area string is parsed and shown with grouping and two decimals; "1234.5" becomes
        // "1,234.50".
        AreaTV.setText(String.format("%,.2f",Double.parseDouble(Area)));
        FarmerNameTV.setText(NameFarmer + " " + SurnameFarmer);

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMM yyyy");
        String dateString = simpleDateFormat.format(calendar.getTime());
        // The first request date is now, in milliseconds. The text view shows the same instant as
        // day, short month name and four-digit year.
        RequestDate = calendar.getTimeInMillis()+"";
        RequestDateTV.setText(dateString);

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new task is created on each click because an AsyncTask instance can run only
                // once. The network check, not this form check, decides whether the record is
                // sent.
                if(validateForm()){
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

        RequestDateCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label passed here is the dialog title; the dialog writes both this text view
                // and RequestDate.
                setCalendar(RequestDateTV, "วันที่ขอ");
            }
        });

        // The item fields act as buttons: a tap opens a single-choice dialog instead of typing.
        FertilizerEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogFertilizer();
            }
        });

        NaturalFertilizerEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogNaturalFertilizer();
            }
        });

        InsecticideEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogInsecticide();
            }
        });

        EquipmentEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogEquipment();
            }
        });

        StockTypeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogStockType();
            }
        });
    }

    /**
     * A one-time read, not a live listener, of production-year entries matched against CaneYearId
     * as an integer. A non-numeric CaneYearId throws here before any request is made.
     */
    private void getCaneYearAPI(){
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
        databaseReference.child(getMaster()).child("master").child("productionYear")
        .equalTo(Integer.parseInt(CaneYearId))
                .orderByChild("code")
        .addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // If several children match, each overwrites the last, so the final child in
                // snapshot order is kept.
                for(DataSnapshot childSnapshot : snapshot.getChildren()){
                    mProductionYear = childSnapshot.getValue(MProductionYear.class);
                }
                // The overlay hides on both success and cancellation, so the form becomes usable
                // either way.
                LoadViewRL.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                LoadViewRL.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Parallel arrays keep code and name at the same index, so the dialog index maps straight back
     * to a code.
     */
    private void showDialogFertilizer() {
        String[] Code = new String[mFertilizerList.size()];
        String[] Name = new String[mFertilizerList.size()];

        // With no prior pick, or no code match, the first entry is pre-checked even though nothing
        // is stored yet.
        int selectId = 0;

        for(int i = 0 ;i<mFertilizerList.size();i++){
            Code[i] = mFertilizerList.get(i).getMasterId();
            Name[i] = mFertilizerList.get(i).getMasterName();
            // If two entries share a code, the later index wins because the loop keeps overwriting
            // selectId.
            if(Code[i].equals(Fertilizer_2)){
                selectId = i;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(Fertilizer.this);
        // A tap both stores the code and closes the dialog, so no OK button is needed. An empty
        // master list shows a dialog with no choices.
        builder.setSingleChoiceItems(Name, selectId, (dialog, selectedIndex) -> {
            Fertilizer_2 = Code[selectedIndex];
            FertilizerEdt.setText(Name[selectedIndex]);
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * Same pattern as showDialogFertilizer, backed by the natural-fertilizer list and the
     * NaturalFertilizer field.
     */
    private void showDialogNaturalFertilizer() {
        String[] Code = new String[mNaturalFertilizerList.size()];
        String[] Name = new String[mNaturalFertilizerList.size()];

        int selectId = 0;

        for(int i = 0 ;i<mNaturalFertilizerList.size();i++){
            Code[i] = mNaturalFertilizerList.get(i).getMasterId();
            Name[i] = mNaturalFertilizerList.get(i).getMasterName();
            if(Code[i].equals(NaturalFertilizer)){
                selectId = i;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(Fertilizer.this);
        builder.setSingleChoiceItems(Name, selectId, (dialog, selectedIndex) -> {
            NaturalFertilizer = Code[selectedIndex];
            NaturalFertilizerEdt.setText(Name[selectedIndex]);
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * Same pattern, writing the insecticide code into Insecticide.
     */
    private void showDialogInsecticide() {
        String[] Code = new String[mInsecticideList.size()];
        String[] Name = new String[mInsecticideList.size()];

        int selectId = 0;

        for(int i = 0 ;i<mInsecticideList.size();i++){
            Code[i] = mInsecticideList.get(i).getMasterId();
            Name[i] = mInsecticideList.get(i).getMasterName();
            if(Code[i].equals(Insecticide)){
                selectId = i;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(Fertilizer.this);
        builder.setSingleChoiceItems(Name, selectId, (dialog, selectedIndex) -> {
            Insecticide = Code[selectedIndex];
            InsecticideEdt.setText(Name[selectedIndex]);
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * Same pattern, writing the equipment code into Equipment.
     */
    private void showDialogEquipment() {
        String[] Code = new String[mEquipmentList.size()];
        String[] Name = new String[mEquipmentList.size()];

        int selectId = 0;

        for(int i = 0 ;i<mEquipmentList.size();i++){
            Code[i] = mEquipmentList.get(i).getMasterId();
            Name[i] = mEquipmentList.get(i).getMasterName();
            if(Code[i].equals(Equipment)){
                selectId = i;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(Fertilizer.this);
        builder.setSingleChoiceItems(Name, selectId, (dialog, selectedIndex) -> {
            Equipment = Code[selectedIndex];
            EquipmentEdt.setText(Name[selectedIndex]);
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * Same pattern for stock type. validateForm requires this pick.
     */
    private void showDialogStockType() {
        String[] Code = new String[mStockTypeList.size()];
        String[] Name = new String[mStockTypeList.size()];

        int selectId = 0;

        for(int i = 0 ;i<mStockTypeList.size();i++){
            Code[i] = mStockTypeList.get(i).getMasterId();
            Name[i] = mStockTypeList.get(i).getMasterName();
            if(Code[i].equals(StockType)){
                selectId = i;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(Fertilizer.this);
        builder.setSingleChoiceItems(Name, selectId, (dialog, selectedIndex) -> {
            StockType = Code[selectedIndex];
            StockTypeEdt.setText(Name[selectedIndex]);
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * The checks run in order and stop at the first failure. For example, with only an insecticide
     * picked and its amount empty, the amount field gets an error and focus, and the stock-type
     * check is not reached.
     */
    private boolean validateForm() {
        // At least one of the four item fields must hold a name. Emptiness is judged from the
        // display text, not the stored codes.
        if(FertilizerEdt.getText().toString().isEmpty() &&
                NaturalFertilizerEdt.getText().toString().isEmpty() &&
                InsecticideEdt.getText().toString().isEmpty() &&
                EquipmentEdt.getText().toString().isEmpty()) {
            alertBase("กรุณาเลือกรายการเบิกอย่างน้อย 1 อย่าง");
            return false;
        } else if(!FertilizerEdt.getText().toString().isEmpty() && AmountFertilizerEdt.getText().toString().isEmpty()) {
            AmountFertilizerEdt.setError("กรุณากรอกจำนวนปุ๋ย");
            AmountFertilizerEdt.requestFocus();
            return false;
        }else if(!NaturalFertilizerEdt.getText().toString().isEmpty() && AmountNaturalFertilizerEdt.getText().toString().isEmpty()) {
            AmountNaturalFertilizerEdt.setError("กรุณากรอกจำนวนปุ๋ยอินทรีย์");
            AmountNaturalFertilizerEdt.requestFocus();
            return false;
        }else if(!InsecticideEdt.getText().toString().isEmpty() && AmountInsecticideEdt.getText().toString().isEmpty()) {
            AmountInsecticideEdt.setError("กรุณากรอกจำนวนยา");
            AmountInsecticideEdt.requestFocus();
            return false;
        }else if(!EquipmentEdt.getText().toString().isEmpty() && AmountEquipmentEdt.getText().toString().isEmpty()) {
            AmountEquipmentEdt.setError("กรุณากรอกอุปกรณ์");
            AmountEquipmentEdt.requestFocus();
            return false;
        }else if(StockTypeEdt.getText().toString().isEmpty()) {
            alertBase("กรุณาเลือกสต๊อก");
            return false;
        } else {
            return true;
        }
    }

    /**
     * The progress dialog shown by CheckBlackList has already been hidden in onPostExecute, so it
     * is shown again here for the write.
     */
    private void sentFertilizer(){
        showProgressDialog();
        // SentToFireBase
        Gson gson = new Gson();
        // The hand-built JSON string is turned into a map for setValue. Gson reads JSON numbers
        // into an Object map as Double, so creDt, requestDt, Status and approveSts are stored as
        // numbers, and the nested profiles become nested maps.
        final Map<String, Object> dataModel = gson.fromJson(stringFormJson(),
                new TypeToken<HashMap<String, Object>>() {}.getType());

        // push() makes a new unique child key for each call, so two saves create two records
        // rather than overwrite one.
        FirebaseDatabase.getInstance().getReference()
                .child(getMaster()).child("tx").child(CaneYearId).child("factors")
                .push()
                .setValue(dataModel)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                        Toast.makeText(getApplicationContext(), "ส่งข้อมูลเรียบร้อย", Toast.LENGTH_LONG).show();
                        hideProgressDialog();
                        // The screen closes only after the server confirms the write.
                        finish();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // On failure the screen stays open with its inputs kept, so the user can
                        // tap save again.
                        hideProgressDialog();
                    }
                });
    }

    // Escapes typed text so it stays inside a JSON string literal.
    String jsonText(CharSequence text){
        String quoted = JSONObject.quote(text.toString());
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Builds the record as JSON text by concatenation. Only the typed amounts and the suggestion
     * pass through jsonText; the other values are inserted as they are, and numeric fields are
     * inserted without quotes.
     */
    String stringFormJson(){
        String isCash;
        // The checkbox becomes the string "1" or "0", not a boolean.
        if(isCashCB.isChecked()){
            isCash = "1";
        } else {
            isCash = "0";
        }

        // One timestamp is used for both the created and updated times, so they are equal on a new
        // record.
        String dateNow = Calendar.getInstance().getTimeInMillis()+"";

        String stringData = "{\n" +
                "        \"mapKey\": \"" + KeyRef + "\",\n" +
                "        \"creDt\": " + dateNow + ",\n" +
                "        \"creBy\": \"" + CreateBy + "\",\n" +
                "        \"updDt\": " + dateNow + ",\n" +
                "        \"updBy\": \"" + CreateBy + "\",\n" +
                "        \"bnm\": \"" + Bnm + "\",\n" +
                "        \"bnm_profile\": " + bnmProfile() + ",\n" +
                "        \"spv\": \"" + Spv + "\",\n" +
                "        \"spv_profile\": " + spvProfile() + ",\n" +
                "        \"Status\": 1,\n" +
                "        \"type\": \"2\",\n" +
                "        \"requestDt\": " + RequestDate + ",\n" +
                "        \"ZoneId\": \"" + modelPlant.getZoneId() + "\",\n" +
                "        \"landno\": \"" + PlantCode + "\",\n" +
                "        \"Fertilizer\": \"" + Fertilizer_2 + "\",\n" +
                "        \"AmountFertilizer\": \"" + jsonText(AmountFertilizerEdt.getText()) + "\",\n" +
                "        \"NaturalFertilizer\": \"" + NaturalFertilizer + "\",\n" +
                "        \"AmountNaturalFertilizer\": \"" + jsonText(AmountNaturalFertilizerEdt.getText()) + "\",\n" +
                "        \"Insecticide\": \"" + Insecticide + "\",\n" +
                "        \"AmountInsecticide\": \"" + jsonText(AmountInsecticideEdt.getText()) + "\",\n" +
                "        \"Equipment\": \"" + Equipment + "\",\n" +
                "        \"AmountEquipment\": \"" + jsonText(AmountEquipmentEdt.getText()) + "\",\n" +
                "        \"StockType\": \"" + StockType + "\",\n" +
                "        \"isCash\": \"" + isCash + "\",\n" +
                "        \"Suggestion\": \"" + jsonText(SuggestionEdt.getText()) + "\",\n" +
                "        \"approveSts\": 0\n" +
                "}";

        return stringData;
    }

    /**
     * Farmer code, name and surname from the intent extras, as a JSON object.
     */
    String bnmProfile(){
        String stringData = "{\n" +
                "        \"code\": \""+ CodeFarmer +"\",\n" +
                "        \"name\": \""+ NameFarmer +"\",\n" +
                "        \"surname\": \""+ SurnameFarmer +"\"\n" +
                "}";
        return stringData;
    }

    /**
     * The same shape as bnmProfile, filled from the CodeUser, NameUser and SurnameUser extras.
     */
    String spvProfile(){
        String stringData = "{\n" +
                "        \"code\": \""+ CodeUser +"\",\n" +
                "        \"name\": \""+ NameUser +"\",\n" +
                "        \"surname\": \""+ SurnameUser +"\"\n" +
                "}";
        return stringData;
    }

    /**
     * The dialog writes the shared RequestDate field directly, so whichever date was confirmed
     * last is the one saved.
     */
    private void setCalendar(TextView tv, String name) {
        Dialog dialog = new Dialog(Fertilizer.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_date_picker);
        TextView NameCalendarTV = dialog.findViewById(R.id.NameCalendarTV);
        DatePicker datePicker = dialog.findViewById(R.id.datePicker);
        Button ChooseDatePickBtn = dialog.findViewById(R.id.ChooseDatePickBtn);
        NameCalendarTV.setText(name);
        ChooseDatePickBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int day = datePicker.getDayOfMonth();
                int month = datePicker.getMonth();
                // DatePicker months are zero-based, which is the same base Calendar.set expects,
                // so no offset is needed.
                int year = datePicker.getYear();
                // getInstance starts from now and set changes only year, month and day, so the
                // saved millis keep the current time of day.
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, day);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMM yyyy");
                String dateString = simpleDateFormat.format(calendar.getTime());
                RequestDate = calendar.getTimeInMillis() +"";
                tv.setText(dateString);
                dialog.dismiss();
            }
        });
        dialog.show();
        // Dismissing by back or an outside tap leaves both the label and RequestDate unchanged.
        dialog.setCancelable(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar up arrow closes the screen without saving. The super call still runs
        // afterward.
        if (item.getItemId() == android.R.id.home){
            finish();
        }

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

    /**
     * Checks the farmer's contract status before saving. It shows progress, does a blocking GET in
     * the background, and then decides on the main thread whether to call sentFertilizer.
     */
    class CheckBlackList extends AsyncTask<String,Double,String> {
        /**
         * Each task instance has its own client, since save creates a new task each time.
         */
        OkHttpClient client = new OkHttpClient();
        String url;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
            // The URL is built on the main thread before doInBackground reads it.
            url = getModel();
        }
        /**
         * Adds the environment from getMaster and the farmer code CodeFarmer as query parameters
         * to the base URL_FACTORS.
         */
        String getModel(){
            String stringBuilder = URL_FACTORS +
                    "?env=" + getMaster() +
                    "&method=promised6263json" +
                    "&fmcode=" + CodeFarmer;
            return stringBuilder;
        }
        @Override
        protected String doInBackground(String... strings) {
            // Any network or body failure leaves the exception's text as the response. The JSON
            // parse in onPostExecute then throws, and the error alert shows that text.
            String respone = "";
            try {
                Request request = new Request.Builder()
                        .url(url)
                        .get()
                        .build();
                okhttp3.Response response = client.newCall(request).execute();
                // The whole body is read as text, whatever the HTTP status code; a non-2xx reply
                // is parsed like any other.
                respone = response.body().string();
            }
            catch (Exception e){ respone = e.toString(); }
            return respone;
        }
        @Override
        protected void onPostExecute(String respone) {
            super.onPostExecute(respone);
            // Progress is hidden before parsing. sentFertilizer shows it again if the save goes
            // ahead.
            hideProgressDialog();
            try {
                // The defaults stay "" when the res array is empty, which leads to the not-ready
                // branch below.
                String fmcode = "",senddata = "",backlist = "",approve = "",promise6364= "";
                // The reply must be an object whose res value is a JSON array, or an array given
                // as a string; anything else jumps to the catch.
                JSONObject mainArray = new JSONObject(respone);
                JSONArray jsonArray = new JSONArray(mainArray.getString("res"));
                // Each element overwrites the same variables, so only the last element's values
                // count. A missing key in any element throws.
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject mainCore = jsonArray.getJSONObject(i);
                    fmcode = mainCore.getString("fmcode");
                    senddata = mainCore.getString("senddata");
                    backlist = mainCore.getString("backlist");
                    approve = mainCore.getString("approve");
                    promise6364 = mainCore.getString("promise6364");
                }

                // Only the promise6364 flag decides; the other parsed values are not used in this
                // decision. Any value other than "1", including "", shows the contract-incomplete
                // alert and nothing is written.
                if(promise6364.equals("1")){
                    sentFertilizer();
                }else{
                    alertBase("การทำสัญญายังไม่สมบูรณ์ กรุณาติดต่อสินเชื่อ BRD");
                }

            } catch (Exception e) {
                // The alert includes both the exception and the raw reply. For a network failure,
                // that reply is the exception text set in doInBackground.
                alertBase("เกิดข้อผิดพลาดในการติดต่อกับ Server : exception "+ e.toString()+" Respone:"+respone);
            }

        }
    }


}
