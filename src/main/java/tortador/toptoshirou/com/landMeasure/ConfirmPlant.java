/*
 * Loads one plot record for the current cane year and lets the user choose a next-year status from
 * a list read from the Firebase Realtime Database. From that status it derives the next cane type,
 * collects project options, and writes a copy of the plot under the next year's areas plus a
 * confirmation entry under the current year's confirmPlant node. Setup is onCreate, then database,
 * then setWidget, then setEvent, which starts the chain getConfirmPlantStatus, then
 * getPlantNextYear, then getPlant. Saving runs validateForm and validateFormProjectPlant, then a
 * confirm dialog, then sentArea, then sentConfirmPlant, then finish. mPlant, confirmPlantStatusId,
 * caneTypeIdNew/caneTypeNameNew and the two map keys are the state these steps share.
 */
package tortador.toptoshirou.com.landMeasure;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.database.ModelMaster.ModelCaneYear;
import tortador.toptoshirou.com.database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.modelFB.MPlant;
import tortador.toptoshirou.com.modelFB.ProjectPlant;
import tortador.toptoshirou.com.modelGson.Basedata;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

/**
 * Relies on helpers and fields inherited from BaseActivity, such as databaseOpen, getMaster,
 * alertBase, isCaneTypeTor, the progress dialog calls and the function* accessors; only their use
 * here is described.
 */
public class ConfirmPlant extends BaseActivity {

    RelativeLayout LoadViewRL;
    Button saveBtn, cancelBtn;
    CardView layoutCaneTypeCV, layoutProjectPlantCV, layoutNoPlantCV, layoutEditConfirmCV, layoutFindPlantNextCV;
    LinearLayout caneTypeLL, statusOldLL, statusNewLL;
    TextView CaneYearNameTV, PlantCodeTV, AreaTV, FarmerIdTV, FarmerNameTV, caneTypeNameOldTV, caneTypeNameNewTV,caneYearNameOldTV,caneYearNameNewTV;
    RadioGroup ConfirmPlantStatusRG;
    EditText suggestionEdt;
    /**
     * Set once in database() from the access log's keyRef, and stamped as creBy and updBy on both
     * records written at save time.
     */
    String CreateBy;
    /**
     * Loaded from the local master table under the key "caneType"; showDialogCaneType offers only
     * the SR, ER, CL and OT entries from it.
     */
    ArrayList<ModelMasterNormal> mCaneTypeList = new ArrayList<>();
    /**
     * Stays "" until a status radio button is checked. The listener then sets "1", "2" or "0", and
     * this id decides which cards are visible, how nextCaneType derives the cane type, what the
     * validators require and whether project fields are saved.
     */
    String confirmPlantStatusId = "", confirmPlantStatusName = "";

    /**
     * Null until getPlant's callback deserializes the current-year record; nextCaneType returns
     * early while it is null, and sentArea edits this same object in place before writing it.
     */
    MPlant mPlant;

    /**
     * "-" means no cane type chosen yet: validateForm rejects statuses 1 and 2 while the id is
     * still "-", and status 0 saves it as "-".
     */
    String caneTypeIdNew = "-", caneTypeNameNew = "-";
    /**
     * Filled in sentArea from the loaded record just before mPlant's cane type is overwritten,
     * then copied into the confirmation entry.
     */
    String caneTypeIdOld = "", caneTypeNameOld = "";

    /**
     * Filled from intent extras in onCreate; KeyRef and CaneYearId form the database path of the
     * current record, CaneYearName feeds the old-year label and PlantCode goes into the
     * confirmation entry.
     */
    String KeyRef = "", Area = "", CaneYearId = "", CaneYearName = "", PlantCode = "", Bnm = "", CodeFarmer = "", NameFarmer = "", SurnameFarmer = "", Spv = "", CodeUser = "", NameUser = "", SurnameUser = "";

    //ProjectPlant
    CheckBox IsProNaturalFertilizerCB, IsProDolomiteCB, IsProFertilizerRound1CB, IsProFertilizerRound2CB, IsProFertilizerRound3CB, IsProWateringCB, IsProFoliarFertilizerCB, IsProInjectableContraceptiveCB;
    LinearLayout ProNaturalFertilizerLL, ProDolomiteLL, ProFertilizerRound1LL, ProFertilizerRound2LL, ProFertilizerRound3LL, ProWateringLL, ProFoliarFertilizerLL, ProInjectableContraceptiveLL;
    EditText AmountProNaturalFertilizerEdt, AmountProDolomiteEdt, AmountProFertilizerRound1Edt, AmountProFertilizerRound2Edt, AmountProFertilizerRound3Edt, AmountProWateringEdt, AmountProFoliarFertilizerEdt;
    RadioGroup ProInjectableContraceptiveRG;
    /**
     * "" while nothing is chosen, "1" or "2" once a button in ProInjectableContraceptiveRG is
     * checked; validateFormProjectPlant treats "" as missing when its checkbox is ticked.
     */
    String ProInjectableContraceptive = "";

    /**
     * Filled once by getConfirmPlantStatus and reversed before the radio buttons are built from
     * it.
     */
    ArrayList<Basedata> mConfirmPlantStatusList = new ArrayList<>();
    /**
     * Push key of an existing next-year record that is not yet approved; when non-empty, sentArea
     * overwrites that record instead of pushing a new one.
     */
    String mapKeyReplace = "";
    /**
     * Key the next-year record is actually written under, either a new push key or mapKeyReplace,
     * and sent to the confirmation entry as mapKeyNew.
     */
    String mapKeyGen = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_confirm_plant);

        Intent iReceiver = getIntent();
        KeyRef = iReceiver.getStringExtra("KeyRef");
        CaneYearId = iReceiver.getStringExtra("CaneYearId");
        CaneYearName = iReceiver.getStringExtra("CaneYearName");
        PlantCode = iReceiver.getStringExtra("PlantCode");
        Area = iReceiver.getStringExtra("Area");
        Bnm = iReceiver.getStringExtra("Bnm");
        CodeFarmer = iReceiver.getStringExtra("CodeFarmer");
        NameFarmer = iReceiver.getStringExtra("NameFarmer");
        SurnameFarmer = iReceiver.getStringExtra("SurnameFarmer");
        Spv = iReceiver.getStringExtra("Spv");
        CodeUser = iReceiver.getStringExtra("CodeUser");
        NameUser = iReceiver.getStringExtra("NameUser");
        SurnameUser = iReceiver.getStringExtra("SurnameUser");

        // setWidget must run before setEvent because setEvent attaches listeners to the views
        // bound there; database runs first so CreateBy and the cane type list are ready.
        database();
        setWidget();
        setEvent();

        // The up arrow this enables is handled by the home branch of onOptionsItemSelected, which
        // closes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Opens the inherited local database before reading the cane type master list and the creator
     * key from it.
     */
    private void database(){
        databaseOpen();
        mCaneTypeList = functionMasterNormal.getModelListByKey("caneType");
        CreateBy = functionAccessLog.getdataModel().getKeyRef();
    }

    /**
     * Binds every view, hides all status-dependent cards and project rows, and shows the loading
     * overlay, which stays until getPlant succeeds.
     */
    private void setWidget() {

        LoadViewRL = (RelativeLayout) findViewById(R.id.loadViewRL);
        saveBtn = (Button) findViewById(R.id.saveBtn);
        cancelBtn = (Button) findViewById(R.id.cancelBtn);
        layoutCaneTypeCV = (CardView) findViewById(R.id.layoutCaneTypeCV);
        layoutProjectPlantCV = (CardView) findViewById(R.id.layoutProjectPlantCV);
        layoutNoPlantCV = (CardView) findViewById(R.id.layoutNoPlantCV);
        layoutEditConfirmCV = (CardView) findViewById(R.id.layoutEditConfirmCV);
        layoutFindPlantNextCV = (CardView) findViewById(R.id.layoutFindPlantNextCV);

        caneTypeLL = (LinearLayout) findViewById(R.id.caneTypeLL);
        statusOldLL = (LinearLayout) findViewById(R.id.statusOldLL);
        statusNewLL = (LinearLayout) findViewById(R.id.statusNewLL);

        CaneYearNameTV = (TextView) findViewById(R.id.CaneYearNameTV);
        PlantCodeTV = (TextView) findViewById(R.id.plantCodeTV);
        AreaTV = (TextView) findViewById(R.id.areaTV);

        FarmerIdTV = (TextView) findViewById(R.id.farmerIdTV);
        FarmerNameTV = (TextView) findViewById(R.id.FarmerNameTV);
        caneTypeNameOldTV = (TextView) findViewById(R.id.caneTypeNameOldTV);
        caneTypeNameNewTV = (TextView) findViewById(R.id.caneTypeNameNewTV);
        caneYearNameOldTV = (TextView) findViewById(R.id.caneYearNameOldTV);
        caneYearNameNewTV = (TextView) findViewById(R.id.caneYearNameNewTV);

        ConfirmPlantStatusRG = (RadioGroup) findViewById(R.id.ConfirmPlantStatusRG);

        suggestionEdt = (EditText) findViewById(R.id.suggestionEdt);

        //ProjectPlant
        AmountProNaturalFertilizerEdt = (EditText) findViewById(R.id.AmountProNaturalFertilizerEdt);
        AmountProDolomiteEdt = (EditText) findViewById(R.id.AmountProDolomiteEdt);
        AmountProFertilizerRound1Edt = (EditText) findViewById(R.id.AmountProFertilizerRound1Edt);
        AmountProFertilizerRound2Edt = (EditText) findViewById(R.id.AmountProFertilizerRound2Edt);
        AmountProFertilizerRound3Edt = (EditText) findViewById(R.id.AmountProFertilizerRound3Edt);
        AmountProWateringEdt = (EditText) findViewById(R.id.AmountProWateringEdt);
        AmountProFoliarFertilizerEdt = (EditText) findViewById(R.id.AmountProFoliarFertilizerEdt);

        ProNaturalFertilizerLL = (LinearLayout) findViewById(R.id.ProNaturalFertilizerLL);
        ProDolomiteLL = (LinearLayout) findViewById(R.id.ProDolomiteLL);
        ProFertilizerRound1LL = (LinearLayout) findViewById(R.id.ProFertilizerRound1LL);
        ProFertilizerRound2LL = (LinearLayout) findViewById(R.id.ProFertilizerRound2LL);
        ProFertilizerRound3LL = (LinearLayout) findViewById(R.id.ProFertilizerRound3LL);
        ProWateringLL = (LinearLayout) findViewById(R.id.ProWateringLL);
        ProFoliarFertilizerLL = (LinearLayout) findViewById(R.id.ProFoliarFertilizerLL);
        ProInjectableContraceptiveLL = (LinearLayout) findViewById(R.id.ProInjectableContraceptiveLL);

        IsProNaturalFertilizerCB = (CheckBox) findViewById(R.id.IsProNaturalFertilizerCB);
        IsProDolomiteCB = (CheckBox) findViewById(R.id.IsProDolomiteCB);
        IsProFertilizerRound1CB = (CheckBox) findViewById(R.id.IsProFertilizerRound1CB);
        IsProFertilizerRound2CB = (CheckBox) findViewById(R.id.IsProFertilizerRound2CB);
        IsProFertilizerRound3CB = (CheckBox) findViewById(R.id.IsProFertilizerRound3CB);
        IsProWateringCB = (CheckBox) findViewById(R.id.IsProWateringCB);
        IsProFoliarFertilizerCB = (CheckBox) findViewById(R.id.IsProFoliarFertilizerCB);
        IsProInjectableContraceptiveCB = (CheckBox) findViewById(R.id.IsProInjectableContraceptiveCB);

        ProInjectableContraceptiveRG = (RadioGroup) findViewById(R.id.ProInjectableContraceptiveRG);

        // All five cards start hidden; the status listener reveals the no-plant, cane type and
        // project cards, and getPlantNextYear reveals the edit or find-next card.
        layoutNoPlantCV.setVisibility(View.GONE);
        layoutCaneTypeCV.setVisibility(View.GONE);
        layoutProjectPlantCV.setVisibility(View.GONE);
        layoutEditConfirmCV.setVisibility(View.GONE);
        layoutFindPlantNextCV.setVisibility(View.GONE);

        // Only getPlant's success path hides this overlay again.
        LoadViewRL.setVisibility(View.VISIBLE);

        //ProjectPlant
        ProNaturalFertilizerLL.setVisibility(View.GONE);
        ProDolomiteLL.setVisibility(View.GONE);
        ProFertilizerRound1LL.setVisibility(View.GONE);
        ProFertilizerRound2LL.setVisibility(View.GONE);
        ProFertilizerRound3LL.setVisibility(View.GONE);
        ProWateringLL.setVisibility(View.GONE);
        ProFoliarFertilizerLL.setVisibility(View.GONE);
        ProInjectableContraceptiveLL.setVisibility(View.GONE);

        validateDecimalNumber(AmountProNaturalFertilizerEdt, "");
        validateDecimalNumber(AmountProDolomiteEdt, "");
        validateDecimalNumber(AmountProFertilizerRound1Edt, "");
        validateDecimalNumber(AmountProFertilizerRound2Edt, "");
        validateDecimalNumber(AmountProFertilizerRound3Edt, "");
        validateDecimalNumber(AmountProWateringEdt, "");
        validateDecimalNumber(AmountProFoliarFertilizerEdt, "");
    }

    /**
     * Attaches all listeners and starts the asynchronous status load, so the status radio buttons
     * appear only after Firebase answers.
     */
    private void setEvent() {

        getConfirmPlantStatus();

        caneYearNameOldTV.setText("("+CaneYearName+")");
        // The new-year label shows the last entry of the active two-year list; the list must not
        // be empty, or get(size - 1) throws IndexOutOfBoundsException.
        ArrayList<ModelCaneYear> CaneYearNextList = functionCaneYear.getModelActive2YearList();
        caneYearNameNewTV.setText("("+CaneYearNextList.get(CaneYearNextList.size()-1).getMasterName()+")");

        // Matches the checked button's text against three fixed labels to get a status id. The
        // buttons come from the database's desc values, so those values must equal these literals
        // exactly; any other text clears both status fields, which makes validateForm reject the
        // form.
        ConfirmPlantStatusRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // RadioGroup gives each child added without an id a generated one, which is what
                // lets the buttons created in addConfirmPlantStatusView be found by checkedId.
                RadioButton radioButton = (RadioButton) findViewById(checkedId);
                confirmPlantStatusName = radioButton.getText().toString();

                // Status "1" shows the cane type and project cards and hides the no-plant card;
                // nextCaneType then lets the user pick the new cane type by hand.
                if (confirmPlantStatusName.equals("\u0e23\u0e37\u0e31\u0e2d\u0e15\u0e2d\u0e1b\u0e25\u0e39\u0e01\u0e43\u0e2b\u0e21\u0e48")) {
                    confirmPlantStatusId = "1";
                    layoutNoPlantCV.setVisibility(View.GONE);
                    layoutCaneTypeCV.setVisibility(View.VISIBLE);
                    layoutProjectPlantCV.setVisibility(View.VISIBLE);
                }else if (confirmPlantStatusName.equals("ไว้ตอ")) {
                    confirmPlantStatusId = "2";
                    layoutNoPlantCV.setVisibility(View.GONE);
                    layoutCaneTypeCV.setVisibility(View.VISIBLE);
                    layoutProjectPlantCV.setVisibility(View.VISIBLE);
                }else if (confirmPlantStatusName.equals("ยกเลิกไม่ปลูกต่อ")) {
                    confirmPlantStatusId = "0";
                    layoutNoPlantCV.setVisibility(View.VISIBLE);
                    layoutCaneTypeCV.setVisibility(View.GONE);
                    layoutProjectPlantCV.setVisibility(View.GONE);
                }else {
                    confirmPlantStatusId = "";
                    confirmPlantStatusName = "";
                    layoutNoPlantCV.setVisibility(View.GONE);
                    layoutCaneTypeCV.setVisibility(View.GONE);
                    layoutProjectPlantCV.setVisibility(View.GONE);
                }

                // Runs after every status change; if the plant is still loading it returns at
                // once, and getPlant calls it again once mPlant is set.
                nextCaneType();
            }
        });

        // The row reacts to clicks only while enabled, and nextCaneType enables it only for status
        // "1".
        caneTypeLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogCaneType();
            }
        });

        // Unchecking clears the amount before hiding the row, because sentArea saves all seven
        // amount fields whatever the checkbox state; an unticked project is therefore saved as "0"
        // with an empty amount. The following six checkboxes use the same pattern.
        IsProNaturalFertilizerCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ProNaturalFertilizerLL.setVisibility(View.VISIBLE);
                }else{
                    AmountProNaturalFertilizerEdt.setText("");
                    ProNaturalFertilizerLL.setVisibility(View.GONE);
                }
            }
        });

        IsProDolomiteCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ProDolomiteLL.setVisibility(View.VISIBLE);
                }else{
                    AmountProDolomiteEdt.setText("");
                    ProDolomiteLL.setVisibility(View.GONE);
                }
            }
        });

        IsProFertilizerRound1CB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ProFertilizerRound1LL.setVisibility(View.VISIBLE);
                }else{
                    AmountProFertilizerRound1Edt.setText("");
                    ProFertilizerRound1LL.setVisibility(View.GONE);
                }
            }
        });

        IsProFertilizerRound2CB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ProFertilizerRound2LL.setVisibility(View.VISIBLE);
                }else{
                    AmountProFertilizerRound2Edt.setText("");
                    ProFertilizerRound2LL.setVisibility(View.GONE);
                }
            }
        });

        IsProFertilizerRound3CB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ProFertilizerRound3LL.setVisibility(View.VISIBLE);
                }else{
                    AmountProFertilizerRound3Edt.setText("");
                    ProFertilizerRound3LL.setVisibility(View.GONE);
                }
            }
        });

        IsProWateringCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ProWateringLL.setVisibility(View.VISIBLE);
                }else{
                    AmountProWateringEdt.setText("");
                    ProWateringLL.setVisibility(View.GONE);
                }
            }
        });

        IsProFoliarFertilizerCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ProFoliarFertilizerLL.setVisibility(View.VISIBLE);
                }else{
                    AmountProFoliarFertilizerEdt.setText("");
                    ProFoliarFertilizerLL.setVisibility(View.GONE);
                }
            }
        });

        // Unlike the amount rows, this row holds a radio group; unchecking clears both the group
        // and the stored code so a stale choice is not saved.
        IsProInjectableContraceptiveCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ProInjectableContraceptiveLL.setVisibility(View.VISIBLE);
                }else{
                    ProInjectableContraceptiveRG.clearCheck();
                    ProInjectableContraceptive = "";
                    ProInjectableContraceptiveLL.setVisibility(View.GONE);
                }
            }
        });

        ProInjectableContraceptiveRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // clearCheck in the listener above reports -1, and since no button has that id the
                // method returns before looking one up.
                if (checkedId == -1) {
                    return;
                }
                RadioButton radioButton = (RadioButton) findViewById(checkedId);
                String s = radioButton.getText().toString();

                // The one fixed label maps to "1", and any other checked button maps to "2".
                if(s.equals("ฉีด")){
                    ProInjectableContraceptive = "1";
                }else{
                    ProInjectableContraceptive = "2";
                }
            }
        });


        // Both validators must pass, and because && short-circuits the project checks run only
        // after validateForm succeeds. The write starts only from the dialog's positive button;
        // the negative button just closes the dialog.
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(validateForm() && validateFormProjectPlant()) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(ConfirmPlant.this);
                    builder.setTitle("แจ้งเตือน");
                    builder.setMessage("ยืนยันความถูกต้องของข้อมูล และพร้อมบันทึก");
                    builder.setPositiveButton("ยืนยัน", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showProgressDialog();
                            sentArea();
                        }
                    });
                    builder.setNegativeButton("ยกเลิก", null);
                    builder.show();
                }
            }
        });

        // Leaves without writing anything.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sets caneTypeIdNew/caneTypeNameNew from the chosen status and the loaded plant's CaneTypeId,
     * then shows the name. Example: status "2" with current ST2 gives ST3; with ER, SR, CL or OT
     * it gives ST1; with ST3, ST>, or ST4 to ST15 it gives ST>.
     */
    private void nextCaneType(){

        if (mPlant == null) {
            return;
        }
        String caneTypeCurrent = mPlant.DetailPlant.CaneTypeId;
        // The picker row is disabled and its arrow hidden first, and only the status "1" branch
        // turns them back on, so the manual picker is open for no other status.
        caneTypeLL.setEnabled(false);
        findViewById(R.id.caneTypeIV).setVisibility(View.GONE);

        // Status "0" saves "-" as the new cane type, which validateForm accepts for that status.
        if (confirmPlantStatusId.equals("0")){
            caneTypeIdNew = "-";
            caneTypeNameNew = "-";
        }else if (confirmPlantStatusId.equals("1")){
            caneTypeIdNew = "-";
            caneTypeNameNew = "-";
            caneTypeLL.setEnabled(true);
            findViewById(R.id.caneTypeIV).setVisibility(View.VISIBLE);
            statusNewLL.setBackgroundColor(getResources().getColor(R.color.colorGreen));
        }else if (confirmPlantStatusId.equals("2")){
            // The current types ER, SR, CL and OT all lead to ST1; each ST step moves up by one
            // until ST3, and from ST3 on everything maps to ST>.
            if (caneTypeCurrent.equals("ER")){
                caneTypeIdNew = "ST1";
                caneTypeNameNew = "ตอ1";
            }else if (caneTypeCurrent.equals("SR")){
                caneTypeIdNew = "ST1";
                caneTypeNameNew = "ตอ1";
            }else if (caneTypeCurrent.equals("CL")){
                caneTypeIdNew = "ST1";
                caneTypeNameNew = "ตอ1";
            }else if (caneTypeCurrent.equals("OT")){
                caneTypeIdNew = "ST1";
                caneTypeNameNew = "ตอ1";
            }else if (caneTypeCurrent.equals("ST1")){
                caneTypeIdNew = "ST2";
                caneTypeNameNew = "ตอ2";
            }else if (caneTypeCurrent.equals("ST2")){
                caneTypeIdNew = "ST3";
                caneTypeNameNew = "ตอ3";
            }else if (caneTypeCurrent.equals("ST3")){
                caneTypeIdNew = "ST>";
                caneTypeNameNew = ">ตอ3";
            }else if (caneTypeCurrent.equals("ST>")){
                caneTypeIdNew = "ST>";
                caneTypeNameNew = ">ตอ3";
            }else if (caneTypeCurrent.equals("ST4")){
                caneTypeIdNew = "ST>";
                caneTypeNameNew = ">ตอ3";
            }else if (caneTypeCurrent.equals("ST5")){
                caneTypeIdNew = "ST>";
                caneTypeNameNew = ">ตอ3";
            }else if (caneTypeCurrent.equals("ST6")){
                caneTypeIdNew = "ST>";
                caneTypeNameNew = ">ตอ3";
            }else if (caneTypeCurrent.equals("ST7")){
                caneTypeIdNew = "ST>";
                caneTypeNameNew = ">ตอ3";
            }else if (caneTypeCurrent.equals("ST8")){
                caneTypeIdNew = "ST>";
                caneTypeNameNew = ">ตอ3";
            }else if (caneTypeCurrent.equals("ST9")){
                caneTypeIdNew = "ST>";
                caneTypeNameNew = ">ตอ3";
            }else if (caneTypeCurrent.equals("ST10")){
                caneTypeIdNew = "ST>";
                caneTypeNameNew = ">ตอ3";
            }else if (caneTypeCurrent.equals("ST11")){
                caneTypeIdNew = "ST>";
                caneTypeNameNew = ">ตอ3";
            }else if (caneTypeCurrent.equals("ST12")){
                caneTypeIdNew = "ST>";
                caneTypeNameNew = ">ตอ3";
            }else if (caneTypeCurrent.equals("ST13")){
                caneTypeIdNew = "ST>";
                caneTypeNameNew = ">ตอ3";
            }else if (caneTypeCurrent.equals("ST14")){
                caneTypeIdNew = "ST>";
                caneTypeNameNew = ">ตอ3";
            }else if (caneTypeCurrent.equals("ST15")){
                caneTypeIdNew = "ST>";
                caneTypeNameNew = ">ตอ3";
            }else {
                Toast.makeText(getApplicationContext(), "ระบบยังไม่รองรับอ้อยประเภทนี้", Toast.LENGTH_LONG).show();
                finish();
            }
            statusNewLL.setBackgroundColor(getResources().getColor(R.color.colorYellow));
        }

        // For an empty status none of the branches match, so the name shown is whatever was set
        // last.
        caneTypeNameNewTV.setText(caneTypeNameNew);
    }

    /**
     * Reads <master>/master/confirmPlantStatus once and turns each child into a Basedata. On
     * success it builds the radio buttons and only then starts the next-year lookup; on cancel it
     * only hides the progress dialog, and the loading overlay stays visible.
     */
    private void getConfirmPlantStatus() {
        DatabaseReference rootRef = FirebaseDatabase.getInstance().getReference();
        rootRef.child(getMaster())
                .child("master")
                .child("confirmPlantStatus")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        for (DataSnapshot ds : dataSnapshot.getChildren()) {
                            Basedata value = ds.getValue(Basedata.class);
                            mConfirmPlantStatusList.add(value);
                        }

                        // Firebase returns children in key order by default, so reversing shows
                        // the statuses in descending key order.
                        Collections.reverse(mConfirmPlantStatusList);
                        addConfirmPlantStatusView();
                        getPlantNextYear();
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Adds one bold radio button per loaded status, labelled with its desc; it appends without
     * clearing and is called once per load.
     */
    private void addConfirmPlantStatusView() {
        for (int i = 0; i < mConfirmPlantStatusList.size(); i++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(mConfirmPlantStatusList.get(i).desc);
            radioButton.setTypeface(Typeface.DEFAULT_BOLD);
            ConfirmPlantStatusRG.addView(radioButton);
        }
    }

    /**
     * Reads <master>/tx/<CaneYearId>/areas/<KeyRef> once and fills the header views from it. Any
     * exception, including a null record or a null nested field, is shown through alertBase, and
     * the loading overlay then stays visible.
     */
    private void getPlant(){
        DatabaseReference rootRef = FirebaseDatabase.getInstance().getReference();
        rootRef.child(getMaster())
                .child("tx")
                .child(CaneYearId)
                .child("areas")
                .child(KeyRef)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        try{

                            mPlant = dataSnapshot.getValue(MPlant.class);

                            CaneYearNameTV.setText(""+mPlant.DetailPlant.CaneYearName);

                            FarmerIdTV.setText(""+mPlant.bnm_profile.code);

                            FarmerNameTV.setText(mPlant.bnm_profile.name+" "+mPlant.bnm_profile.surname);

                            PlantCodeTV.setText(""+mPlant.landno);

                            // Formats with grouping and two decimals; for example an AreaPre of
                            // 1234.5 shows as 1,234.50 in a locale that groups with commas.
                            AreaTV.setText(String.format("%,.2f", mPlant.DetailPlant.AreaPre));

                            caneTypeNameOldTV.setText(""+mPlant.DetailPlant.CaneTypeName);

                            // The old-status section turns yellow when the inherited isCaneTypeTor
                            // check is true and green otherwise, matching the colours nextCaneType
                            // uses for statuses "2" and "1".
                            if (isCaneTypeTor(mPlant.DetailPlant.CaneTypeId)){
                                statusOldLL.setBackgroundColor(getResources().getColor(R.color.colorYellow));
                            }else {
                                statusOldLL.setBackgroundColor(getResources().getColor(R.color.colorGreen));
                            }

                            // Covers a status picked while this record was still loading, so the
                            // derived cane type is computed as soon as mPlant exists.
                            if (!confirmPlantStatusId.isEmpty()) {
                                nextCaneType();
                            }

                            LoadViewRL.setVisibility(View.GONE);

                        }catch (Exception e){
                            alertBase(e.toString());
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Looks in the next cane year's areas for a record whose mapKeyOld equals KeyRef, to see
     * whether this plot was already confirmed. If none exists, it loads the plot for a fresh
     * entry. If one exists with approveSts other than 1, it remembers that record's key for
     * overwriting, loads the plot and shows the edit card. If one exists with approveSts 1, it
     * shows only the find-next card and never calls getPlant.
     */
    private void getPlantNextYear(){

        ModelCaneYear modelCaneYearNext = functionCaneYear.getModelCaneYearNext(CaneYearId);

        DatabaseReference rootRef = FirebaseDatabase.getInstance().getReference();
        rootRef.child(getMaster())
                .child("tx")
                .child(modelCaneYearNext.getMasterId())
                .child("areas")
                .orderByChild("mapKeyOld")
                .equalTo(KeyRef)
                .limitToLast(1)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.getChildrenCount() > 0){
                            for (DataSnapshot ds : dataSnapshot.getChildren()) {
                                MPlant mPlantNext = ds.getValue(MPlant.class);
                                if (mPlantNext.approveSts != 1){
                                    mapKeyReplace = mPlantNext.mapKey;
                                    getPlant();
                                    layoutEditConfirmCV.setVisibility(View.VISIBLE);
                                }else {
                                    layoutFindPlantNextCV.setVisibility(View.VISIBLE);
                                }
                            }
                        }else {
                            getPlant();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Offers only the SR, ER, CL and OT types, in master-list order, and preselects the one
     * matching caneTypeIdNew. Example: with filtered codes [ER, SR] and caneTypeIdNew "SR", setTS
     * becomes 1; when nothing matches, such as "-", index 0 is preselected.
     */
    private void showDialogCaneType(){

        ArrayList<ModelMasterNormal> mCaneTypeListClearListFirst = new ArrayList<>();
        for (int x = 0; x < mCaneTypeList.size(); x++) {

            if (mCaneTypeList.get(x).getMasterId().equals("SR") || mCaneTypeList.get(x).getMasterId().equals("ER") || mCaneTypeList.get(x).getMasterId().equals("CL") || mCaneTypeList.get(x).getMasterId().equals("OT")){
                mCaneTypeListClearListFirst.add(mCaneTypeList.get(x));
            }

        }

        String[] Code = new String[mCaneTypeListClearListFirst.size()];
        String[] Name = new String[mCaneTypeListClearListFirst.size()];
        int setTS = 0;
        for (int i = 0; i < mCaneTypeListClearListFirst.size(); i++) {

            Code[i] = mCaneTypeListClearListFirst.get(i).getMasterId();
            Name[i] = mCaneTypeListClearListFirst.get(i).getMasterName();

            if (Code[i].equals(caneTypeIdNew)) {
                setTS = i;
            }
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // Choosing an item stores both its code and name, updates the label and closes the dialog,
        // with no confirm step.
        alertDialogBuilder.setSingleChoiceItems(Name, setTS,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        caneTypeIdNew = Code[item];
                        caneTypeNameNew = Name[item];
                        caneTypeNameNewTV.setText(caneTypeNameNew);
                        dialog.dismiss();
                    }
                });
        alertDialogBuilder.show();

    }

    /**
     * Returns false and alerts when no status is chosen, or when status "1" or "2" still has the
     * cane type "-". Status "0" always passes; for example, status "2" with caneTypeIdNew "ST1"
     * returns true.
     */
    private boolean validateForm(){
        boolean valid = true;

        if (confirmPlantStatusId.isEmpty()) {
            valid = false;
            alertBase("กรุณาเลือกสถานะแปลงปีถัดไป");
        } else {

            if (confirmPlantStatusId.equals("1") || confirmPlantStatusId.equals("2")){
                if (caneTypeIdNew.equals("-")) {
                    valid = false;
                    alertBase("กรุณาเลือกประเภทอ้อย");
                } else {
                    valid = true;
                }
            }else{
                valid = true;
            }
        }

        return valid;
    }

    /**
     * Applies only to statuses "1" and "2", for which at least one project must be ticked. Every
     * ticked project needs a non-empty amount, or a chosen option for the injectable one. The
     * first failing field gets an error and focus and the method returns false at once; status "0"
     * returns true.
     */
    private boolean validateFormProjectPlant(){
        boolean valid = true;

        //ProjectPlant

        if (confirmPlantStatusId.equals("1") || confirmPlantStatusId.equals("2")){
            // Checks run in a fixed order: natural fertilizer, dolomite, fertilizer rounds 1 to 3,
            // watering, foliar fertilizer, injectable. Only the first missing value is reported
            // per save attempt.
            if(IsProNaturalFertilizerCB.isChecked() || IsProDolomiteCB.isChecked() || IsProFertilizerRound1CB.isChecked() || IsProFertilizerRound2CB.isChecked() || IsProFertilizerRound3CB.isChecked() || IsProWateringCB.isChecked() || IsProFoliarFertilizerCB.isChecked() || IsProInjectableContraceptiveCB.isChecked()) {
                if (IsProNaturalFertilizerCB.isChecked()) {
                    if (AmountProNaturalFertilizerEdt.getText().toString().isEmpty()) {
                        valid = false;
                        AmountProNaturalFertilizerEdt.setError("กรุณากรอกจำนวน");
                        AmountProNaturalFertilizerEdt.requestFocus();
                        return valid;
                    }
                }

                if (IsProDolomiteCB.isChecked()) {
                    if (AmountProDolomiteEdt.getText().toString().isEmpty()) {
                        valid = false;
                        AmountProDolomiteEdt.setError("กรุณากรอกจำนวน");
                        AmountProDolomiteEdt.requestFocus();
                        return valid;
                    }
                }

                if (IsProFertilizerRound1CB.isChecked()) {
                    if (AmountProFertilizerRound1Edt.getText().toString().isEmpty()) {
                        valid = false;
                        AmountProFertilizerRound1Edt.setError("กรุณากรอกจำนวน");
                        AmountProFertilizerRound1Edt.requestFocus();
                        return valid;
                    }
                }

                if (IsProFertilizerRound2CB.isChecked()) {
                    if (AmountProFertilizerRound2Edt.getText().toString().isEmpty()) {
                        valid = false;
                        AmountProFertilizerRound2Edt.setError("กรุณากรอกจำนวน");
                        AmountProFertilizerRound2Edt.requestFocus();
                        return valid;
                    }
                }

                if (IsProFertilizerRound3CB.isChecked()) {
                    if (AmountProFertilizerRound3Edt.getText().toString().isEmpty()) {
                        valid = false;
                        AmountProFertilizerRound3Edt.setError("กรุณากรอกจำนวน");
                        AmountProFertilizerRound3Edt.requestFocus();
                        return valid;
                    }
                }

                if (IsProWateringCB.isChecked()) {
                    if (AmountProWateringEdt.getText().toString().isEmpty()) {
                        valid = false;
                        AmountProWateringEdt.setError("กรุณากรอกจำนวนครั้ง");
                        AmountProWateringEdt.requestFocus();
                        return valid;
                    }
                }

                if (IsProFoliarFertilizerCB.isChecked()) {
                    if (AmountProFoliarFertilizerEdt.getText().toString().isEmpty()) {
                        valid = false;
                        AmountProFoliarFertilizerEdt.setError("กรุณากรอกจำนวนครั้ง");
                        AmountProFoliarFertilizerEdt.requestFocus();
                        return valid;
                    }
                }

                if (IsProInjectableContraceptiveCB.isChecked()) {
                    if (ProInjectableContraceptive.isEmpty()) {
                        valid = false;
                        alertBase("กรุณาระบุการฉีด");
                        return valid;
                    }
                }
            }else {
                valid = false;
                // The rectangle is in the card's own coordinates and covers the whole card, asking
                // the scroll parent to bring the project card on screen before the alert.
                Rect rect = new Rect(0, 0, layoutProjectPlantCV.getWidth(), layoutProjectPlantCV.getHeight());
                layoutProjectPlantCV.requestRectangleOnScreen(rect, false);
                alertBase("กรุณาเลือกโครงการอย่างน้อย 1 รายการ");
                return valid;
            }
        }

        return valid;
    }

    /**
     * Turns the loaded current-year record into next year's record and writes it. A single
     * timestamp is taken so SentDate, creDt and updDt are equal. With no earlier unapproved record
     * it pushes a new child; otherwise it overwrites mapKeyReplace, replacing creBy and creDt too.
     */
    private void sentArea() {

        String time = "" + Calendar.getInstance().getTimeInMillis();

        ModelCaneYear modelCaneYearNext = functionCaneYear.getModelCaneYearNext(CaneYearId);

        DatabaseReference dbRef = FirebaseDatabase.getInstance().getReference();
        DatabaseReference databaseNext;

        if (mapKeyReplace.isEmpty()){
            databaseNext = dbRef.child(getMaster())
                    .child("tx")
                    .child(modelCaneYearNext.getMasterId())
                    .child("areas")
                    .push();
            mapKeyGen = databaseNext.getKey();
        }else {
            databaseNext = dbRef.child(getMaster())
                    .child("tx")
                    .child(modelCaneYearNext.getMasterId())
                    .child("areas")
                    .child(mapKeyReplace);
            mapKeyGen = mapKeyReplace;
        }

        mPlant.SentDate = Long.parseLong(time);
        mPlant.creBy = CreateBy;
        mPlant.creDt = Long.parseLong(time);
        mPlant.updBy = CreateBy;
        mPlant.updDt = Long.parseLong(time);
        // approveSts 0 keeps the record open: getPlantNextYear treats anything other than 1 as
        // editable, so a later visit overwrites it until its approveSts becomes 1.
        mPlant.approveSts = 0;

        // mapKeyOld is the field getPlantNextYear queries on, which is how this record is found
        // again from the current-year key; mapKey stores the record's own key, which is read back
        // as mapKeyReplace.
        mPlant.mapKeyOld = KeyRef;
        mPlant.mapKey = mapKeyGen;

        // These assignments overwrite mPlant in place, so the loaded cane type is kept first for
        // the confirmation log written by sentConfirmPlant.
        caneTypeIdOld = mPlant.DetailPlant.CaneTypeId;
        caneTypeNameOld = mPlant.DetailPlant.CaneTypeName;
        mPlant.DetailPlant.CaneTypeId = caneTypeIdNew;
        mPlant.DetailPlant.CaneTypeName = caneTypeNameNew;

        // Moves the record into the next cane year so its detail matches the path it is written
        // under.
        mPlant.DetailPlant.CaneYearId = modelCaneYearNext.getMasterId();
        mPlant.DetailPlant.CaneYearName = modelCaneYearNext.getMasterName();
        mPlant.DetailPlant.Suggestion = suggestionEdt.getText().toString();

        // A new ProjectPlant replaces the loaded one; for status "0" it is saved as newly
        // constructed, with none of the form's project entries.
        mPlant.ProjectPlant = new ProjectPlant();
        if (confirmPlantStatusId.equals("1") || confirmPlantStatusId.equals("2")){
            // Flags are saved as "1" or "0" and amounts as raw text; amounts for unticked projects
            // are "" because unchecking cleared them.
            mPlant.ProjectPlant.IsProFertilizerRound1 = checkIsPro(IsProFertilizerRound1CB);
            mPlant.ProjectPlant.IsProFertilizerRound2 = checkIsPro(IsProFertilizerRound2CB);
            mPlant.ProjectPlant.IsProFertilizerRound3 = checkIsPro(IsProFertilizerRound3CB);
            mPlant.ProjectPlant.IsProNaturalFertilizer = checkIsPro(IsProNaturalFertilizerCB);
            mPlant.ProjectPlant.IsProDolomite = checkIsPro(IsProDolomiteCB);
            mPlant.ProjectPlant.IsProWatering = checkIsPro(IsProWateringCB);
            mPlant.ProjectPlant.IsProFoliarFertilizer = checkIsPro(IsProFoliarFertilizerCB);
            mPlant.ProjectPlant.IsProInjectableContraceptive = checkIsPro(IsProInjectableContraceptiveCB);

            mPlant.ProjectPlant.AmountProFertilizerRound1 = AmountProFertilizerRound1Edt.getText().toString();
            mPlant.ProjectPlant.AmountProFertilizerRound2 = AmountProFertilizerRound2Edt.getText().toString();
            mPlant.ProjectPlant.AmountProFertilizerRound3 = AmountProFertilizerRound3Edt.getText().toString();
            mPlant.ProjectPlant.AmountProNaturalFertilizer = AmountProNaturalFertilizerEdt.getText().toString();
            mPlant.ProjectPlant.AmountProDolomite = AmountProDolomiteEdt.getText().toString();
            mPlant.ProjectPlant.AmountProWatering = AmountProWateringEdt.getText().toString();
            mPlant.ProjectPlant.AmountProFoliarFertilizer = AmountProFoliarFertilizerEdt.getText().toString();
            mPlant.ProjectPlant.ProInjectableContraceptive = ProInjectableContraceptive;
        }

        // The confirmation entry is written only after this write succeeds, so its mapKeyNew
        // refers to a record that has been stored.
        databaseNext.setValue(mPlant).addOnSuccessListener(new OnSuccessListener<Void>() {

            @Override
            public void onSuccess(Void aVoid) {

                sentConfirmPlant();

            }
        });
    }

    /**
     * Gives "1" for a ticked box and "0" otherwise, the string form used by the ProjectPlant
     * flags.
     */
    private String checkIsPro(CheckBox checkBox){
        String s = "0";
        if (checkBox.isChecked()){
            s = "1";
        }
        return s;
    }

    /**
     * Appends one confirmation entry under <master>/tx/<CaneYearId>/confirmPlant with a new push
     * key, linking the old and new record keys with the status and both cane types. On success it
     * shows a toast, hides the progress dialog and closes the screen.
     */
    private void sentConfirmPlant(){

        String time = "" + Calendar.getInstance().getTimeInMillis();
        // Without a locale argument the pattern uses the device's default locale and time zone; HH
        // gives a 24-hour clock.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String CurrentDateandTime = format.format(new Date());

        // This goes under the current year, while the plot record itself went to the next year.
        DatabaseReference databaseAreaRepalace = FirebaseDatabase.getInstance().getReference().child(getMaster())
                .child("tx")
                .child(CaneYearId)
                .child("confirmPlant");

        MConfirmPlant mConfirmPlant = new MConfirmPlant();
        mConfirmPlant.creDtFormat = CurrentDateandTime;
        mConfirmPlant.creBy = CreateBy;
        mConfirmPlant.creDt = Long.parseLong(time);
        mConfirmPlant.updBy = CreateBy;
        mConfirmPlant.updDt = Long.parseLong(time);
        mConfirmPlant.landno = PlantCode;
        mConfirmPlant.mapKeyOld = KeyRef;
        mConfirmPlant.mapKeyNew = mapKeyGen;
        mConfirmPlant.confirmPlantStatusId = confirmPlantStatusId;
        mConfirmPlant.confirmPlantStatusName = confirmPlantStatusName;
        // caneTypeIdOld and caneTypeNameOld were filled by sentArea before its write, and this
        // method runs only after that write succeeds, so they hold the loaded values.
        mConfirmPlant.caneTypeIdOld = caneTypeIdOld;
        mConfirmPlant.caneTypeNameOld = caneTypeNameOld;
        mConfirmPlant.caneTypeIdNew = caneTypeIdNew;
        mConfirmPlant.caneTypeNameNew = caneTypeNameNew;

        mConfirmPlant.desc = suggestionEdt.getText().toString();
        mConfirmPlant.approveBy = "";
        mConfirmPlant.approveDt = 0;
        // approveSts is stored here as the string "0", while the next-year record stores it as the
        // number 0.
        mConfirmPlant.approveSts = "0";

        databaseAreaRepalace.push().setValue(mConfirmPlant).addOnSuccessListener(new OnSuccessListener<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                Toast.makeText(getApplicationContext(), "ส่งข้อมูลเรียบร้อย", Toast.LENGTH_LONG).show();
                hideProgressDialog();
                finish();
            }
        });
    }

    /**
     * Firebase serializes each public field under its own name, so renaming a field changes the
     * key written into every confirmation entry.
     */
    public class MConfirmPlant{

        public String landno;
        public String mapKeyOld;
        public String mapKeyNew;
        public String confirmPlantStatusId;
        public String confirmPlantStatusName;
        public String caneTypeIdOld;
        public String caneTypeNameOld;
        public String caneTypeIdNew;
        public String caneTypeNameNew;
        public String desc;

        /**
         * creDtFormat holds the formatted local time string, while creDt and updDt hold epoch
         * milliseconds taken from a separate clock read.
         */
        public String creDtFormat;
        public String creBy;
        public long creDt;
        public String updBy;
        public long updDt;
        /**
         * The three approval fields are written empty, 0 and "0" and are not changed anywhere in
         * this activity.
         */
        public String approveBy;
        public long approveDt;
        public String approveSts;

    }

    /**
     * The home (up) button closes the screen; the call still falls through to the superclass for
     * any other item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * These lifecycle overrides only delegate to the superclass and add no behaviour.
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
    public void onStop() {
        super.onStop();
    }
}
