/*
 * Records the first-period field survey for one plot and cane year as a ten-card wizard, then
 * stores it in the local period-1 table and adds an event-log entry. onCreate reads the plot's
 * identifiers from the intent, loads the master lists and any local record, binds and fills the
 * widgets, wires the listeners, and then asks Firebase once for a server copy. That server copy
 * refills the form unless the local record is an unsent draft. Choices made in dialogs, radio
 * groups and date pickers are kept in String fields as master ids, "1"/"2" codes or
 * epoch-millisecond strings, while the numeric answers are read straight from their EditTexts when
 * saving. Next and Back move the Step counter through StepInput, and pressing Next on the last
 * card validates the form and saves it.
 */
package tortador.toptoshirou.com.periods;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod1;
import tortador.toptoshirou.com.database.ModelLog.ModelEventLog;
import tortador.toptoshirou.com.database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.modelFB.MPeriod1;
import tortador.toptoshirou.com.util.DialogMaster;
import tortador.toptoshirou.com.util.DialogMasterMulti;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Relies on members inherited from BaseActivity, such as the function* table helpers, DATA_IMAGE,
 * databaseOpen, alertBase and getAgePlant, none of which are declared here.
 */
public class InputPeriod1 extends BaseActivity {

    /**
     * One card per wizard page: nine question cards plus the photo card. StepInput leaves only the
     * card for the current Step visible.
     */
    CardView Step1CV, Step2CV, Step3CV, Step4CV, Step5CV, Step6CV, Step7CV, Step8CV, Step9CV, StepImageCV;
    TextView CaneYearNameTV, PlantCodeTV, AreaTV, PlantAgeTV;
    EditText PlantDateEdt, GerminationPercent1Edt, GrooveEdt, SuggestionEdt, FertilizerRound1DateEdt, NaturalFertilizerDateEdt, DolomiteDateEdt, SeedCodeEdt, SoilMoistureEdt, farmerTypeEdt, wateringSubsidyEdt, WateringEdt, FertilizerRound1Edt, NaturalFertilizerEdt, hardSoilBlastEdt;
    EditText AmountWateringEdt, AmountFoliarFertilizerEdt, AmountFertilizerRound1Edt, AmountNaturalFertilizerEdt, AmountDolomiteEdt;
    /**
     * These two fields are kept in step by the watchers from setEvaluationInput, using Area as the
     * factor between them.
     */
    EditText EvaluationTonPerRaiEdt,EvaluationTotalTonEdt;
    /**
     * Each group is read by position in setDataOld: child 0 stands for the code "1" and child 1
     * for "2".
     */
    RadioGroup RepairingCaneRG, PreservationLeafRG, FoliarFertilizerRG, InjectableContraceptiveRG, WeedRG, DolomiteRG;
    Button BackBtn, NextBtn;
    ModelPeriod1 modelPeriod1;
    /**
     * isUpdate is true when the loaded record already has a create date. Save then keeps the
     * original creator and only stamps the update fields. canSeeAllMapInApp turns the screen into
     * a view without navigation.
     */
    boolean isUpdate, canSeeAllMapInApp;
    CardView CameraCV;
    ImageView ImageIV;
    /**
     * The camera writes to this file, and onActivityResult reads it back after the capture
     * returns.
     */
    File imageFile;

    /**
     * Selected values that are not read from a text field. An empty string means "not chosen", and
     * validateForm treats it as missing. Date fields hold epoch milliseconds as text, dialog
     * fields hold master ids (pipe-joined for the fertilizer lists), and radio fields hold "1" or
     * "2".
     */
    String CreateBy = "",
            PlantDate = "",
            FertilizerRoundDate = "",
            NaturalFertilizerDate = "",
            DolomiteDate = "",
            SeedCode = "",
            hardSoilBlast = "",
            SoilMoisture = "",
            farmerType = "",
            wateringSubsidy = "",
            Watering = "",
            RepairingCane = "",
            FertilizerRound1 = "",
            NaturalFertilizer = "",
            PreservationLeaf = "",
            FoliarFertilizer = "",
            InjectableContraceptive = "",
            Weed = "",
            Dolomite = "";

    /**
     * Filled in database() from the master table by key. Each entry supplies the id that is stored
     * and the name that is shown, for both the dialogs and the id-to-name lookups in setDataOld.
     */
    ArrayList<ModelMasterNormal> mHardSoilBlastList = new ArrayList<ModelMasterNormal>();
    ArrayList<ModelMasterNormal> msoilSeedCodeList = new ArrayList<ModelMasterNormal>();
    ArrayList<ModelMasterNormal> msoilMoistureList = new ArrayList<ModelMasterNormal>();
    ArrayList<ModelMasterNormal> mfarmerTypeList = new ArrayList<ModelMasterNormal>();
    ArrayList<ModelMasterNormal> mwateringSubsidyList = new ArrayList<ModelMasterNormal>();
    ArrayList<ModelMasterNormal> mwateringList = new ArrayList<ModelMasterNormal>();
    ArrayList<ModelMasterNormal> mgerminationPercentList = new ArrayList<ModelMasterNormal>();
    ArrayList<ModelMasterNormal> mfertilizerRound1List = new ArrayList<ModelMasterNormal>();
    ArrayList<ModelMasterNormal> mnaturalFertilizerList = new ArrayList<ModelMasterNormal>();

    /**
     * Taken from the launching intent. Area must parse as a number, because both evaluation
     * watchers divide or multiply by it.
     */
    String KeyRef = "", Area = "", CaneYearId = "", CaneYearName = "", PlantCode = "";
    /**
     * isSuccess is "1" for a complete form and "0" for a draft. Sent is set to "0" on every save
     * from this screen.
     */
    String isSuccess, Sent;
    /**
     * A one-shot flag. It is raised just before one evaluation field writes the other, so the
     * other field's watcher clears it and skips the recalculation.
     */
    boolean isCalEvaluation = false;
    /**
     * Index of the visible card, 0 to 9. The value 10 exists only for the moment a save is
     * requested from the last card.
     */
    int Step = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_period_1);
        Intent intent = getIntent();
        // Defaults to false, so the wizard navigation is shown unless the caller asks for view
        // mode.
        canSeeAllMapInApp = intent.getBooleanExtra("canSeeAllMapInApp", false);
        KeyRef = intent.getStringExtra("KeyRef");
        CaneYearId = intent.getStringExtra("CaneYearId");
        CaneYearName = intent.getStringExtra("CaneYearName");
        PlantCode = intent.getStringExtra("PlantCode");
        Area = intent.getStringExtra("Area");
        // Clears any image bytes, so the record only gets an image from the stored record or from
        // a new photo.
        DATA_IMAGE = null;
        // The order matters. database() must load modelPeriod1 and the master lists before
        // setWidget, because setWidget ends in setDataOld. syncData runs last because its callback
        // refills widgets that must already be bound.
        database();
        setWidget();
        setEvent();
        syncData();
        // The up arrow is handled in onOptionsItemSelected, which is the only way out of this
        // screen besides saving.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Fetches the server copy of this plot's period-1 entry once and, when allowed, swaps it in as
     * the working model and redraws the form.
     */
    private void syncData() {
        // When offline the form keeps showing only the locally stored record.
        if (!isNetworkAvailable()) {
            return;
        }
        // The path runs from the master root through tx, the cane year, periods and the plot key
        // to the period-1 node.
        FirebaseDatabase.getInstance().getReference().child(getMaster())
                .child("tx")
                .child(CaneYearId)
                .child("periods")
                .child(KeyRef)
                .child(P1)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // A missing node leaves the local record and the form untouched.
                        if (dataSnapshot.exists()) {
                            MPeriod1 mPeriod1 = dataSnapshot.getValue(MPeriod1.class);
                            // The check reads the local model, not the fetched one. A local record
                            // whose sentSuccess is "0" was saved here but not yet sent, so the
                            // server copy must not overwrite those unsent edits.
                            if (modelPeriod1.getSentSuccess() != null && modelPeriod1.getSentSuccess().equals("0")) {
                                return;
                            }
                            // addModelP1 converts the Firebase object into the local model type.
                            // Replacing modelPeriod1 also changes what isUpdate and Save later
                            // see.
                            modelPeriod1 = addModelP1(mPeriod1, CaneYearId, KeyRef, PlantCode);
                            // By now setEvent has registered the radio listeners, so checking a
                            // button during this refill fires them and rewrites the same code.
                            setDataOld();
                        }
                    }

                    // Errors are ignored, and the form keeps the local data.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
    }

    /**
     * Loads everything the form reads before any widget exists.
     */
    private void database() {
        // Opens the local database. This must come before any function* helper call below.
        databaseOpen();
        // The signed-in user's key. It is used as creator or updater of the record and as author
        // of the event log.
        CreateBy = functionAccessLog.getdataModel().getKeyRef();
        mHardSoilBlastList = functionMasterNormal.getModelListByKey("hardSoilBlast");
        msoilSeedCodeList = functionMasterNormal.getModelListByKey("seedCode");
        msoilMoistureList = functionMasterNormal.getModelListByKey("soilMoisture");
        mfarmerTypeList = functionMasterNormal.getModelListByKey("farmerType");
        mwateringSubsidyList = functionMasterNormal.getModelListByKey("wateringSubsidy");
        mwateringList = functionMasterNormal.getModelListByKey("watering");
        mgerminationPercentList = functionMasterNormal.getModelListByKey("germinationPercent");
        // The master keys differ from the field names: round-1 fertilizer uses the
        // fertilizerFormula list and natural fertilizer uses naturalFertilizerFormula.
        mfertilizerRound1List = functionMasterNormal.getModelListByKey("fertilizerFormula");
        mnaturalFertilizerList = functionMasterNormal.getModelListByKey("naturalFertilizerFormula");
        // Looked up by plot key and cane year. setDataOld and Save read this model's getters
        // directly.
        modelPeriod1 = functionPeriod1.getModelByKeyRef_CaneYearId(KeyRef, CaneYearId);
    }

    /**
     * Binds every view. It then installs the evaluation watchers before setDataOld fills the
     * fields, so the flag handling in setDataOld meets live watchers.
     */
    private void setWidget() {

        Step1CV = (CardView) findViewById(R.id.Step1CV);
        Step2CV = (CardView) findViewById(R.id.Step2CV);
        Step3CV = (CardView) findViewById(R.id.Step3CV);
        Step4CV = (CardView) findViewById(R.id.Step4CV);
        Step5CV = (CardView) findViewById(R.id.Step5CV);
        Step6CV = (CardView) findViewById(R.id.Step6CV);
        Step7CV = (CardView) findViewById(R.id.Step7CV);
        Step8CV = (CardView) findViewById(R.id.Step8CV);
        Step9CV = (CardView) findViewById(R.id.Step9CV);
        StepImageCV = (CardView) findViewById(R.id.StepImageCV);

        PlantDateEdt = (EditText) findViewById(R.id.PlantDateEdt);
        GerminationPercent1Edt = (EditText) findViewById(R.id.GerminationPercent1Edt);
        GrooveEdt = (EditText) findViewById(R.id.GrooveEdt);
        hardSoilBlastEdt = (EditText) findViewById(R.id.hardSoilBlastEdt);
        SeedCodeEdt = (EditText) findViewById(R.id.SeedCodeEdt);
        SoilMoistureEdt = (EditText) findViewById(R.id.SoilMoistureEdt);
        farmerTypeEdt = (EditText) findViewById(R.id.farmerTypeEdt);
        wateringSubsidyEdt = (EditText) findViewById(R.id.wateringSubsidyEdt);
        WateringEdt = (EditText) findViewById(R.id.WateringEdt);
        AmountWateringEdt = (EditText) findViewById(R.id.AmountWateringEdt);
        AmountFoliarFertilizerEdt = (EditText) findViewById(R.id.AmountFoliarFertilizerEdt);
        FertilizerRound1Edt = (EditText) findViewById(R.id.FertilizerRound1Edt);
        AmountFertilizerRound1Edt = (EditText) findViewById(R.id.AmountFertilizerRound1Edt);
        FertilizerRound1DateEdt = (EditText) findViewById(R.id.FertilizerRound1DateEdt);
        NaturalFertilizerEdt = (EditText) findViewById(R.id.NaturalFertilizerEdt);
        AmountNaturalFertilizerEdt = (EditText) findViewById(R.id.AmountNaturalFertilizerEdt);
        NaturalFertilizerDateEdt = (EditText) findViewById(R.id.NaturalFertilizerDateEdt);
        AmountDolomiteEdt = (EditText) findViewById(R.id.AmountDolomiteEdt);
        DolomiteDateEdt = (EditText) findViewById(R.id.DolomiteDateEdt);
        EvaluationTonPerRaiEdt = (EditText) findViewById(R.id.EvaluationTonPerRaiEdt);
        EvaluationTotalTonEdt = (EditText) findViewById(R.id.EvaluationTotalTonEdt);
        SuggestionEdt = (EditText) findViewById(R.id.SuggestionEdt);

        InjectableContraceptiveRG = (RadioGroup) findViewById(R.id.InjectableContraceptiveRG);
        WeedRG = (RadioGroup) findViewById(R.id.WeedRG);
        FoliarFertilizerRG = (RadioGroup) findViewById(R.id.FoliarFertilizerRG);
        RepairingCaneRG = (RadioGroup) findViewById(R.id.RepairingCaneRG);
        PreservationLeafRG = (RadioGroup) findViewById(R.id.PreservationLeafRG);
        DolomiteRG = (RadioGroup) findViewById(R.id.DolomiteRG);

        CaneYearNameTV = (TextView) findViewById(R.id.CaneYearNameTV);
        PlantCodeTV = (TextView) findViewById(R.id.plantCodeTV);
        AreaTV = (TextView) findViewById(R.id.areaTV);
        PlantAgeTV = (TextView) findViewById(R.id.PlantAgeTV);

        CameraCV = findViewById(R.id.CameraCV);
        ImageIV = findViewById(R.id.imageIV);

        BackBtn = (Button) findViewById(R.id.BackBtn);
        NextBtn = (Button) findViewById(R.id.NextBtn);

        // The BaseActivity helper is attached to five numeric fields. Only the germination field
        // passes a non-empty key.
        validateDecimalNumber(GerminationPercent1Edt, "GerminationPercent");
        validateDecimalNumber(GrooveEdt, "");

        validateDecimalNumber(AmountFertilizerRound1Edt, "");
        validateDecimalNumber(AmountNaturalFertilizerEdt, "");
        validateDecimalNumber(AmountDolomiteEdt, "");

        // The watchers must exist before setDataOld writes the stored evaluation values, because
        // the stored total is protected from recalculation through the flag.
        setEvaluationInput();
        setDataOld();

    }

    /**
     * Links tons per rai and total tons through Area, so typing in either field fills the other.
     * With Area "12.5", 8 per rai gives a total of "100.00". A total of 101 gives 101 / 12.5 =
     * 8.08, which is shown as "8.08".
     */
    private void setEvaluationInput(){
        // Fires when the user edits tons per rai, and also when code calls setText on this field.
        EvaluationTonPerRaiEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String Data = charSequence.toString();
                // skip the change caused by the other field's recalculation
                if(!isCalEvaluation) {
                    double amount;
                    try {
                        if (!Data.isEmpty()) {
                            // The limit is 40 per rai. Typing 45 shows the alert and clears the
                            // field. That clearing setText re-enters this watcher with empty text
                            // while the flag is still false, so the inner call also blanks the
                            // total.
                            if (Double.parseDouble(charSequence.toString()) > 40) {
                                alertBase("การประเมิน ตัน/ไร่ ไม่ควรเกิน 40");
                                Data = "";
                                EvaluationTonPerRaiEdt.setText(Data);
                            } else {
                                amount = Double.parseDouble(charSequence.toString());
                            }
                        }
                    } catch (Exception e) {
                        Data = "";
                        EvaluationTonPerRaiEdt.setText(Data);
                    }
                    // The flag goes up before the total is written. The total's watcher then sees
                    // true, lowers it and returns. Without this, each field would keep rewriting
                    // the other.
                    isCalEvaluation = true;

                    if (!Data.isEmpty()) {
                        // The total is per rai times Area, formatted to two decimals. For example,
                        // 7.5 with Area "3" gives "22.50".
                        double TF = Double.parseDouble(charSequence.toString()) * Double.parseDouble(Area);
                        EvaluationTotalTonEdt.setText(String.format("%.2f", TF));
                    }else{
                        EvaluationTotalTonEdt.setText("");
                    }
                }else {
                    // This write came from the other watcher, so the flag is only consumed here.
                    isCalEvaluation = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Mirror of the per-rai watcher, for user edits of the total tonnage.
        EvaluationTotalTonEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String Data = charSequence.toString();
                // skip the change caused by the other field's recalculation
                if(!isCalEvaluation) {
                    double amount;
                    try {
                        if (!Data.isEmpty()) {
                            amount = Double.parseDouble(charSequence.toString());
                            // The 40 limit is applied to the derived per-rai value. With Area "4",
                            // a total of 200 gives 50, so the alert shows and both fields are
                            // cleared.
                            if (Double.parseDouble(charSequence.toString()) / Double.parseDouble(Area) > 40) {
                                alertBase("การประเมิน ตัน/ไร่ ไม่ควรเกิน 40");
                                EvaluationTotalTonEdt.setText("");
                                Data = "";
                            }
                        }
                    } catch (Exception e) {
                        // An unparseable total is cleared, and the clear also empties the per-rai
                        // field below.
                        Data = "";
                        EvaluationTotalTonEdt.setText(Data);
                    }
                    // Raised so the per-rai watcher skips the write that follows.
                    isCalEvaluation = true;

                    if (!Data.isEmpty()) {
                        // The per-rai figure keeps two decimals. The total stays as typed.
                        double TF = Double.parseDouble(charSequence.toString()) / Double.parseDouble(Area);
                        EvaluationTonPerRaiEdt.setText(String.format("%.2f", TF));
                    }else{
                        EvaluationTonPerRaiEdt.setText("");
                    }
                }else {
                    // Consumes the flag raised by the per-rai watcher's write.
                    isCalEvaluation = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Copies the working model into the widgets and into the String fields that Save reads. A null
     * getter leaves its widget and field as they were. A second call after syncData therefore only
     * overwrites what the new model supplies.
     */
    private void setDataOld() {
        // A create date marks a record that was saved before, which switches Save to update
        // stamping.
        if (modelPeriod1.getCreateDate() != null) isUpdate = true;
        else isUpdate = false;
        if (modelPeriod1.getPlantDate() != null && !modelPeriod1.getPlantDate().isEmpty()) {
            Calendar calendar = Calendar.getInstance();
            // Dates are stored as epoch milliseconds in text. They are shown as "d MMM yyyy" in
            // the device's default locale, while the raw millisecond string is kept for saving.
            calendar.setTimeInMillis(Long.parseLong(modelPeriod1.getPlantDate()));
            SimpleDateFormat format = new SimpleDateFormat("d MMM yyyy");
            PlantDateEdt.setText(format.format(calendar.getTime()));
            PlantDate = modelPeriod1.getPlantDate();

            // The plant age label is recomputed from the stored plant date whenever that date is
            // loaded.
            PlantAgeTV.setText("อายุอ้อย "+getAgePlant(PlantDate));
        }

        if (modelPeriod1.getFertilizerRoundDate() != null && !modelPeriod1.getFertilizerRoundDate().isEmpty()) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(Long.parseLong(modelPeriod1.getFertilizerRoundDate()));
            SimpleDateFormat format = new SimpleDateFormat("d MMM yyyy");
            FertilizerRound1DateEdt.setText(format.format(calendar.getTime()));
            FertilizerRoundDate = modelPeriod1.getFertilizerRoundDate();
        }

        if (modelPeriod1.getNaturalFertilizerDate() != null && !modelPeriod1.getNaturalFertilizerDate().isEmpty()) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(Long.parseLong(modelPeriod1.getNaturalFertilizerDate()));
            SimpleDateFormat format = new SimpleDateFormat("d MMM yyyy");
            NaturalFertilizerDateEdt.setText(format.format(calendar.getTime()));
            NaturalFertilizerDate = modelPeriod1.getNaturalFertilizerDate();
        }

        if (modelPeriod1.getDolomiteDate() != null && !modelPeriod1.getDolomiteDate().isEmpty()) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(Long.parseLong(modelPeriod1.getDolomiteDate()));
            SimpleDateFormat format = new SimpleDateFormat("d MMM yyyy");
            DolomiteDateEdt.setText(format.format(calendar.getTime()));
            DolomiteDate = modelPeriod1.getDolomiteDate();
        }

        // Numeric answers are stored as text and put back into their fields unchanged.
        if (modelPeriod1.getGerminationPercent() != null) GerminationPercent1Edt.setText(modelPeriod1.getGerminationPercent());
        if (modelPeriod1.getGroove() != null) GrooveEdt.setText(modelPeriod1.getGroove());

        // The stored id is kept in SeedCode, and the list is scanned for the entry with the same
        // id so its name can be shown. If no entry matches, the id is still saved but the field
        // shows nothing new.
        if (modelPeriod1.getSeedCode() != null) {
            SeedCode = modelPeriod1.getSeedCode();
            String[] Master = new String[msoilSeedCodeList.size()];
            String[] MasterName = new String[msoilSeedCodeList.size()];
            for (int i = 0; i < msoilSeedCodeList.size(); i++) {
                Master[i] = msoilSeedCodeList.get(i).getMasterId();
                MasterName[i] = msoilSeedCodeList.get(i).getMasterName();
                if (Master[i].equals(SeedCode)) SeedCodeEdt.setText(MasterName[i]);
            }
        }
        // Same id-to-name lookup as above, using the hard-soil list.
        if (modelPeriod1.getHardSoilBlast() != null) {
            hardSoilBlast = modelPeriod1.getHardSoilBlast();
            String[] Master = new String[mHardSoilBlastList.size()];
            String[] MasterName = new String[mHardSoilBlastList.size()];
            for (int i = 0; i < mHardSoilBlastList.size(); i++) {
                Master[i] = mHardSoilBlastList.get(i).getMasterId();
                MasterName[i] = mHardSoilBlastList.get(i).getMasterName();
                if (Master[i].equals(hardSoilBlast)) hardSoilBlastEdt.setText(MasterName[i]);
            }
        }
        // Same id-to-name lookup, using the soil-moisture list.
        if (modelPeriod1.getSoilMoisture() != null) {
            SoilMoisture = modelPeriod1.getSoilMoisture();
            String[] Master = new String[msoilMoistureList.size()];
            String[] MasterName = new String[msoilMoistureList.size()];
            for (int i = 0; i < msoilMoistureList.size(); i++) {
                Master[i] = msoilMoistureList.get(i).getMasterId();
                MasterName[i] = msoilMoistureList.get(i).getMasterName();
                if (Master[i].equals(SoilMoisture)) SoilMoistureEdt.setText(MasterName[i]);
            }
        }
        // Same lookup, using the farmer-type list.
        if (modelPeriod1.getFarmerType() != null) {
            farmerType = modelPeriod1.getFarmerType();
            String[] Master = new String[mfarmerTypeList.size()];
            String[] MasterName = new String[mfarmerTypeList.size()];
            for (int i = 0; i < mfarmerTypeList.size(); i++) {
                Master[i] = mfarmerTypeList.get(i).getMasterId();
                MasterName[i] = mfarmerTypeList.get(i).getMasterName();
                if (Master[i].equals(farmerType)) farmerTypeEdt.setText(MasterName[i]);
            }
        }
        // Same lookup, using the watering-subsidy list.
        if (modelPeriod1.getWateringSubsidy() != null) {
            wateringSubsidy = modelPeriod1.getWateringSubsidy();
            String[] Master = new String[mwateringSubsidyList.size()];
            String[] MasterName = new String[mwateringSubsidyList.size()];
            for (int i = 0; i < mwateringSubsidyList.size(); i++) {
                Master[i] = mwateringSubsidyList.get(i).getMasterId();
                MasterName[i] = mwateringSubsidyList.get(i).getMasterName();
                if (Master[i].equals(wateringSubsidy)) wateringSubsidyEdt.setText(MasterName[i]);
            }
        }
        // Same lookup, using the watering list.
        if (modelPeriod1.getWatering() != null) {
            Watering = modelPeriod1.getWatering();
            String[] Master = new String[mwateringList.size()];
            String[] MasterName = new String[mwateringList.size()];
            for (int i = 0; i < mwateringList.size(); i++) {
                Master[i] = mwateringList.get(i).getMasterId();
                MasterName[i] = mwateringList.get(i).getMasterName();
                if (Master[i].equals(Watering)) WateringEdt.setText(MasterName[i]);
            }
        }

        // Code "1" checks the first button and "2" the second. Any other value leaves the group
        // unchecked, but the field keeps that value.
        if (modelPeriod1.getRepairingCane() != null) {
            RepairingCane = modelPeriod1.getRepairingCane();
            if (RepairingCane.equals("1")) ((RadioButton) RepairingCaneRG.getChildAt(0)).setChecked(true);
            else if (RepairingCane.equals("2")) ((RadioButton) RepairingCaneRG.getChildAt(1)).setChecked(true);
        }
        // Same code-to-button mapping for this group.
        if (modelPeriod1.getPreservationLeaf() != null) {
            PreservationLeaf = modelPeriod1.getPreservationLeaf();
            if (PreservationLeaf.equals("1")) ((RadioButton) PreservationLeafRG.getChildAt(0)).setChecked(true);
            else if (PreservationLeaf.equals("2")) ((RadioButton) PreservationLeafRG.getChildAt(1)).setChecked(true);
        }
        // Same code-to-button mapping for this group.
        if (modelPeriod1.getFoliarFertilizer() != null) {
            FoliarFertilizer = modelPeriod1.getFoliarFertilizer();
            if (FoliarFertilizer.equals("1")) ((RadioButton) FoliarFertilizerRG.getChildAt(0)).setChecked(true);
            else if (FoliarFertilizer.equals("2")) ((RadioButton) FoliarFertilizerRG.getChildAt(1)).setChecked(true);
        }
        // Same code-to-button mapping for this group.
        if (modelPeriod1.getInjectableContraceptive() != null) {
            InjectableContraceptive = modelPeriod1.getInjectableContraceptive();
            if (InjectableContraceptive.equals("1")) ((RadioButton) InjectableContraceptiveRG.getChildAt(0)).setChecked(true);
            else if (InjectableContraceptive.equals("2")) ((RadioButton) InjectableContraceptiveRG.getChildAt(1)).setChecked(true);
        }
        // Same code-to-button mapping for this group.
        if (modelPeriod1.getWeed() != null) {
            Weed = modelPeriod1.getWeed();
            if (Weed.equals("1")) ((RadioButton) WeedRG.getChildAt(0)).setChecked(true);
            else if (Weed.equals("2")) ((RadioButton) WeedRG.getChildAt(1)).setChecked(true);
        }
        // The stored value may hold several ids joined by "|". The names of every master entry
        // whose id appears are joined with "|" in master-list order. For example, stored "5|2"
        // shows the name for id 2 before the name for id 5.
        if (modelPeriod1.getFertilizerRound() != null) {
            FertilizerRound1 = modelPeriod1.getFertilizerRound();
            String[] SplitFormula1 = FertilizerRound1.split("\\|");
            String[] Master = new String[mfertilizerRound1List.size()];
            String[] MasterName = new String[mfertilizerRound1List.size()];
            String Returns = "";
            for (int i = 0; i < mfertilizerRound1List.size(); i++) {
                Master[i] = mfertilizerRound1List.get(i).getMasterId();
                MasterName[i] = mfertilizerRound1List.get(i).getMasterName();
                if (checkSelect(Master[i], SplitFormula1)) {
                    if (Returns.isEmpty()) {
                        Returns += MasterName[i];
                    } else {
                        Returns += "|" + MasterName[i];
                    }
                }
            }
            FertilizerRound1Edt.setText(Returns);
        }
        if (modelPeriod1.getAmountFertilizerRound() != null) AmountFertilizerRound1Edt.setText(modelPeriod1.getAmountFertilizerRound());
        // Same multi-id display as round-1 fertilizer, using the natural-fertilizer list.
        if (modelPeriod1.getNaturalFertilizer() != null) {
            NaturalFertilizer = modelPeriod1.getNaturalFertilizer();
            String[] SplitFormula1 = NaturalFertilizer.split("\\|");
            String[] Master = new String[mnaturalFertilizerList.size()];
            String[] MasterName = new String[mnaturalFertilizerList.size()];
            String Returns = "";
            for (int i = 0; i < mnaturalFertilizerList.size(); i++) {
                Master[i] = mnaturalFertilizerList.get(i).getMasterId();
                MasterName[i] = mnaturalFertilizerList.get(i).getMasterName();
                if (checkSelect(Master[i], SplitFormula1)) {
                    if (Returns.isEmpty()) {
                        Returns += MasterName[i];
                    } else {
                        Returns += "|" + MasterName[i];
                    }
                }
            }
            NaturalFertilizerEdt.setText(Returns);
        }
        if (modelPeriod1.getAmountNaturalFertilizer() != null) AmountNaturalFertilizerEdt.setText(modelPeriod1.getAmountNaturalFertilizer());
        // Same code-to-button mapping for the dolomite group.
        if (modelPeriod1.getDolomite() != null) {
            Dolomite = modelPeriod1.getDolomite();
            if (Dolomite.equals("1")) ((RadioButton) DolomiteRG.getChildAt(0)).setChecked(true);
            else if (Dolomite.equals("2")) ((RadioButton) DolomiteRG.getChildAt(1)).setChecked(true);
        }
        if (modelPeriod1.getAmountDolomite() != null) AmountDolomiteEdt.setText(modelPeriod1.getAmountDolomite());

        // Writing per rai fires its watcher, which writes a total derived from Area. The next
        // block then replaces that total with the stored one. If no total is stored, the derived
        // total stays.
        if (modelPeriod1.getEvaluationTonPerRai() != null) EvaluationTonPerRaiEdt.setText(modelPeriod1.getEvaluationTonPerRai());
        if (modelPeriod1.getEvaluationTotalTon() != null) {
            // The stored per-rai value is kept as it is, so the total's listener skips this write.
            isCalEvaluation = true;
            EvaluationTotalTonEdt.setText(modelPeriod1.getEvaluationTotalTon());
        }

        if (modelPeriod1.getSuggestion()!= null) SuggestionEdt.setText(modelPeriod1.getSuggestion());

        if (modelPeriod1.getAmountWatering() != null) AmountWateringEdt.setText(modelPeriod1.getAmountWatering());
        if (modelPeriod1.getAmountFoliarFertilizer() != null) AmountFoliarFertilizerEdt.setText(modelPeriod1.getAmountFoliarFertilizer());
        // The stored image bytes become DATA_IMAGE, so a save without a new photo keeps the
        // existing picture.
        if (modelPeriod1.getImage() != null) {
            DATA_IMAGE = modelPeriod1.getImage();
            Glide.with(this).load(DATA_IMAGE).crossFade().into(ImageIV);
        }
    }

    /**
     * Wires navigation, the header texts, the radio groups, the date fields, the master pickers
     * and the camera.
     */
    private void setEvent() {

        // In view mode both buttons are hidden and StepInput never runs, so the cards keep the
        // visibility set in the layout and Save cannot be reached from this screen.
        if (canSeeAllMapInApp) {
            NextBtn.setVisibility(View.GONE);
            BackBtn.setVisibility(View.GONE);
        } else {
            StepInput();
        }
        // Header texts come straight from the intent values.
        CaneYearNameTV.setText(CaneYearName);
        PlantCodeTV.setText(PlantCode);
        AreaTV.setText(Area);

        // The code is chosen by comparing the checked button's label. The label tested here gives
        // "1", and any other button gives "2". Changing a label in the layout therefore changes
        // which code is stored.
        RepairingCaneRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // findViewById resolves the checked id to its button so its label can be read.
                String checkedText = ((RadioButton) findViewById(i)).getText().toString();
                if (checkedText.equals("ซ่อม")) {
                    RepairingCane = "1";
                } else {
                    RepairingCane = "2";
                }
            }
        });

        // Same label-to-code mapping for keeping leaves.
        PreservationLeafRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                String checkedText = ((RadioButton) findViewById(i)).getText().toString();
                if (checkedText.equals("ไว้")) {
                    PreservationLeaf = "1";
                } else {
                    PreservationLeaf = "2";
                }
            }
        });

        // Same label-to-code mapping. The foliar and injectable groups test the same label for
        // "1".
        FoliarFertilizerRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                String checkedText = ((RadioButton) findViewById(i)).getText().toString();
                if (checkedText.equals("ฉีด")) {
                    FoliarFertilizer = "1";
                } else {
                    FoliarFertilizer = "2";
                }
            }
        });

        // Same label-to-code mapping as the foliar group.
        InjectableContraceptiveRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                String checkedText = ((RadioButton) findViewById(i)).getText().toString();
                if (checkedText.equals("ฉีด")) {
                    InjectableContraceptive = "1";
                } else {
                    InjectableContraceptive = "2";
                }
            }
        });

        // Same label-to-code mapping for weeds.
        WeedRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                String checkedText = ((RadioButton) findViewById(i)).getText().toString();
                if (checkedText.equals("มี")) {
                    Weed = "1";
                } else {
                    Weed = "2";
                }
            }
        });

        // Same label-to-code mapping for dolomite.
        DolomiteRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                String checkedText = ((RadioButton) findViewById(i)).getText().toString();
                if (checkedText.equals("ใส่")) {
                    Dolomite = "1";
                } else {
                    Dolomite = "2";
                }
            }
        });

        // Each date field opens the shared picker dialog with its own title. setCalendar works out
        // which field it serves.
        PlantDateEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCalendar(PlantDateEdt, "วันที่ปลูกเสร็จ");
            }
        });

        FertilizerRound1DateEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCalendar(FertilizerRound1DateEdt, "วันที่ใส่ปุ๋ย");
            }
        });
        NaturalFertilizerDateEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCalendar(NaturalFertilizerDateEdt, "วันที่ใส่ปุ๋ย");
            }
        });
        DolomiteDateEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCalendar(DolomiteDateEdt, "วันที่ใส่");
            }
        });

        // Each master field opens a picker preselected with the current id and stores the picked
        // id and name.
        hardSoilBlastEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogHardSoilBlast();
            }
        });


        SeedCodeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogSeedCode();
            }
        });

        SoilMoistureEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogSoilMoisture();
            }
        });

        farmerTypeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogFarmerType();
            }
        });

        wateringSubsidyEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogWateringSubsidy();
            }
        });

        WateringEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogWatering();
            }
        });

        // Round-1 fertilizer uses the single-choice picker even though stored values may hold
        // several ids.
        FertilizerRound1Edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogFertilizerRound1();
            }
        });

        // Natural fertilizer uses the multi-choice picker.
        NaturalFertilizerEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogNaturalFertilizer();
            }
        });


        // Prepares a file for the photo and hands the camera app a content URI for it. The
        // authority is the package name plus ".provider". Request code 0 is the one
        // onActivityResult accepts.
        CameraCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageFile = createTempFile(imageFile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(InputPeriod1.this,
                                getPackageName() + ".provider",
                                imageFile));
                // A chooser lets the user pick which camera app fills EXTRA_OUTPUT.
                startActivityForResult(Intent.createChooser(intent, "Take a picture with"), 0);
            }
        });

        // Step is raised before StepInput runs. StepInput has no case for 10, so pressing Next on
        // the last card keeps the photo card visible while the save logic below runs.
        NextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Step++;
                StepInput();

                // Only the press made from the photo card (Step 9) reaches 10.
                if (Step == 10) {
                    // A complete form is saved at once with isSuccess "1". An incomplete one steps
                    // back to 9 and offers to save a draft with isSuccess "0".
                    if (validateForm()) isSuccess = "1";
                    else isSuccess = "0";
                    // Saved records always start unsent. syncData relies on this "0" to keep
                    // unsent local edits from being replaced.
                    Sent = "0";
                    if (isSuccess.equals("1")) {
                        Save();
                    } else {
                        // Step is restored to 9 so that the next press returns to 10 and validates
                        // again.
                        Step--;
                        AlertDialog.Builder builder = new AlertDialog.Builder(InputPeriod1.this);
                        builder.setTitle("แจ้งเตือน");
                        builder.setMessage("คุณยังกรอกข้อมูลไม่ครบ บันทึกฉบับร่าง?");
                        builder.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Saves as a draft, because isSuccess is still "0" at this point.
                                Save();
                            }
                        });
                        // Cancel only closes the dialog, leaving the user on the photo card with
                        // nothing saved.
                        builder.setNegativeButton("ยกเลิก", null);
                        builder.show();
                    }
                }
            }
        });

        // Back is hidden on the first card, so this button cannot take Step below 0.
        BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Step--;
                StepInput();
            }
        });

    }

    /**
     * Builds a fresh record from the String fields and the current field texts, stores it in the
     * local table and logs the event, then closes the screen.
     */
    private void Save() {
        Calendar calendar = Calendar.getInstance();
        // One timestamp is shared by the record and its event log entry.
        String timestamp = calendar.getTimeInMillis() + "";
        ModelPeriod1 mP = new ModelPeriod1();
        // An existing record keeps its original creator and create date, and only the update pair
        // gets the current user and time. A new record leaves both update fields empty.
        if (isUpdate) {
            mP.setCreateBy(modelPeriod1.getCreateBy());
            mP.setCreateDate(modelPeriod1.getCreateDate());
            mP.setUpdateBy(CreateBy);
            mP.setUpdateDate(timestamp);
        } else {
            mP.setCreateBy(CreateBy);
            mP.setCreateDate(timestamp);
            mP.setUpdateBy("");
            mP.setUpdateDate("");
        }
        mP.setCaneYearId(CaneYearId);
        mP.setKeyRef(KeyRef);
        mP.setPlantCode(PlantCode);
        mP.setPlantDate(PlantDate);
        mP.setFertilizerRoundDate(FertilizerRoundDate);
        mP.setNaturalFertilizerDate(NaturalFertilizerDate);
        mP.setDolomiteDate(DolomiteDate);
        // Numeric answers are saved as raw text, which may be empty for a draft.
        mP.setGerminationPercent(GerminationPercent1Edt.getText().toString());
        mP.setGroove(GrooveEdt.getText().toString());

        mP.setHardSoilBlast(hardSoilBlast);
        mP.setSeedCode(SeedCode);
        mP.setSoilMoisture(SoilMoisture);
        mP.setFarmerType(farmerType);
        mP.setWateringSubsidy(wateringSubsidy);
        mP.setWatering(Watering);
        mP.setAmountWatering(AmountWateringEdt.getText().toString());
        mP.setRepairingCane(RepairingCane);
        mP.setPreservationLeaf(PreservationLeaf);
        mP.setFoliarFertilizer(FoliarFertilizer);
        mP.setAmountFoliarFertilizer(AmountFoliarFertilizerEdt.getText().toString());
        mP.setInjectableContraceptive(InjectableContraceptive);
        mP.setWeed(Weed);
        mP.setFertilizerRound(FertilizerRound1);
        mP.setAmountFertilizerRound(AmountFertilizerRound1Edt.getText().toString());
        mP.setNaturalFertilizer(NaturalFertilizer);
        mP.setAmountNaturalFertilizer(AmountNaturalFertilizerEdt.getText().toString());
        mP.setDolomite(Dolomite);
        mP.setAmountDolomite(AmountDolomiteEdt.getText().toString());

        mP.setEvaluationTonPerRai(EvaluationTonPerRaiEdt.getText().toString());
        mP.setEvaluationTotalTon(EvaluationTotalTonEdt.getText().toString());
        mP.setSuggestion(SuggestionEdt.getText().toString());
        mP.setIsSuccess(isSuccess);
        mP.setSentSuccess(Sent);
        // Null when no photo was loaded or taken.
        mP.setImage(DATA_IMAGE);
        // Looks for a local row for this plot and year that has not been sent. If one exists, it
        // is overwritten by id, so repeated saves keep a single unsent row. Otherwise a new row is
        // inserted.
        ModelPeriod1 modelPeriod12 = functionPeriod1.getModelNotSentByKeyRefCaneYearId(CaneYearId, KeyRef);
        if (modelPeriod12 == null) {
            functionPeriod1.insert(mP);
            Toast.makeText(getApplicationContext(), "บันทึกใหม่", Toast.LENGTH_SHORT).show();
        } else {
            functionPeriod1.update(mP, modelPeriod12.getId());
            Toast.makeText(getApplicationContext(), "บันทึกแทนที่", Toast.LENGTH_SHORT).show();
        }
        // Every save adds one log entry, whether it is a draft or complete.
        setEventLog(timestamp);

        Toast.makeText(getApplicationContext(), "บันทึกเรียบร้อย", Toast.LENGTH_SHORT).show();
        // Closes the screen straight after saving. No result is returned to the caller.
        finish();
    }

    /**
     * Writes a fixed "period 1 saved" entry for this plot. It uses the same user and time as
     * creator and updater, Alert "0", IsActive "1" and an empty farmer id.
     */
    private void setEventLog(String timestamp) {
        ModelEventLog mEL = new ModelEventLog();
        mEL.setCreateBy(CreateBy);
        mEL.setCreateDate(timestamp);
        mEL.setUpdateBy(CreateBy);
        mEL.setUpdateDate(timestamp);
        mEL.setAlert("0");
        mEL.setIsActive("1");
        mEL.setKeyRef(KeyRef);
        mEL.setPlantCode(PlantCode);
        mEL.setFarmerId("");
        mEL.setArea(Area);
        mEL.setCaneYearId(CaneYearId);
        mEL.setCaneYearName(CaneYearName);
        mEL.setTopic("บันทึกงวด 1");
        mEL.setDescription("บันทึกงวด 1");
        functionEventLog.insert(mEL);
    }


    /**
     * Returns false at the first empty required value, so a single gap marks the form as a draft.
     * Only emptiness is checked: "0" passes. The suggestion text and the photo are not required.
     */
    private boolean validateForm() {
        if (PlantDate.isEmpty()) return false;
        if (FertilizerRoundDate.isEmpty()) return false;
        if (NaturalFertilizerDate.isEmpty()) return false;
        if (DolomiteDate.isEmpty()) return false;
        if (GerminationPercent1Edt.getText().toString().isEmpty()) return false;
        if (GrooveEdt.getText().toString().isEmpty()) return false;

        if (hardSoilBlast.isEmpty()) return false;
        if (SeedCode.isEmpty()) return false;
        if (SoilMoisture.isEmpty()) return false;
        if (farmerType.isEmpty()) return false;
        if (wateringSubsidy.isEmpty()) return false;
        if (RepairingCane.isEmpty()) return false;
        if (Watering.isEmpty()) return false;
        if (PreservationLeaf.isEmpty()) return false;
        if (FoliarFertilizer.isEmpty()) return false;
        if (InjectableContraceptive.isEmpty()) return false;
        if (Weed.isEmpty()) return false;
        if (FertilizerRound1.isEmpty()) return false;
        if (AmountFertilizerRound1Edt.getText().toString().isEmpty()) return false;
        if (NaturalFertilizer.isEmpty()) return false;
        if (AmountNaturalFertilizerEdt.getText().toString().isEmpty()) return false;
        if (Dolomite.isEmpty()) return false;
        if (AmountDolomiteEdt.getText().toString().isEmpty()) return false;
        if (AmountWateringEdt.getText().toString().isEmpty()) return false;
        if (AmountFoliarFertilizerEdt.getText().toString().isEmpty()) return false;
        if (EvaluationTonPerRaiEdt.getText().toString().isEmpty()) return false;
        if (EvaluationTotalTonEdt.getText().toString().isEmpty()) return false;

        return true;
    }

    /**
     * Shows only the card for the current Step (0 to 9) and sets the button labels. Back is hidden
     * on card 0. Any other Step value, such as 10, changes no card and only hides the keyboard.
     */
    private void StepInput() {
        switch (Step) {
            case 0: {
                Step1CV.setVisibility(View.VISIBLE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step4CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);

                // The first card has nothing behind it, so Back is removed there.
                BackBtn.setVisibility(View.GONE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                break;
            }
            case 1: {
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.VISIBLE);
                Step3CV.setVisibility(View.GONE);
                Step4CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);

                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                break;
            }
            case 2: {
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.VISIBLE);
                Step4CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);

                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                break;
            }
            case 3: {
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step4CV.setVisibility(View.VISIBLE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);

                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                break;
            }
            case 4: {
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step4CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.VISIBLE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);

                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                break;
            }
            case 5: {
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step4CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.VISIBLE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);

                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                // Cards 5 to 8 set the gray Next background and card 9 sets the green one. Cards 0
                // to 4 leave the background as it was, so stepping back from 5 to 4 keeps the
                // gray.
                NextBtn.setBackgroundResource(R.drawable.custom_btn_gray);
                break;
            }
            case 6: {
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step4CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.VISIBLE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);

                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                NextBtn.setBackgroundResource(R.drawable.custom_btn_gray);
                break;
            }
            case 7: {
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step4CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.VISIBLE);
                Step9CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);

                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                NextBtn.setBackgroundResource(R.drawable.custom_btn_gray);
                break;
            }
            case 8: {
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step4CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.VISIBLE);
                StepImageCV.setVisibility(View.GONE);

                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                NextBtn.setBackgroundResource(R.drawable.custom_btn_gray);
                break;
            }
            case 9: {
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step4CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.VISIBLE);

                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                // The last card gets its own Next label and the green background. The next press
                // moves Step to 10 and triggers the save logic.
                NextBtn.setText("บันทึก");
                NextBtn.setBackgroundResource(R.drawable.custom_btn_green);
                break;
            }
        }
        // Closes any open keyboard each time the card changes.
        hideKeyboard(getWindow().getDecorView());
    }

    /**
     * Opens the single-choice master dialog preselected with the current id. The callback stores
     * the chosen id in the field and shows its name.
     */
    private void showDialogHardSoilBlast() {
        new DialogMaster(this, this, mHardSoilBlastList, hardSoilBlast, new DialogMaster.ItemClickListener() {
            @Override
            public void onMyClick(String Id, String Name) {
                hardSoilBlast = Id;
                hardSoilBlastEdt.setText(Name);
            }
        });
    }


    /**
     * Same single-choice pattern, for seed code.
     */
    private void showDialogSeedCode() {
        new DialogMaster(this, this, msoilSeedCodeList, SeedCode, new DialogMaster.ItemClickListener() {
            @Override
            public void onMyClick(String Id, String Name) {
                SeedCode = Id;
                SeedCodeEdt.setText(Name);
            }
        });
    }

    /**
     * Same single-choice pattern, for soil moisture.
     */
    private void showDialogSoilMoisture() {
        new DialogMaster(this, this, msoilMoistureList, SoilMoisture, new DialogMaster.ItemClickListener() {
            @Override
            public void onMyClick(String Id, String Name) {
                SoilMoisture = Id;
                SoilMoistureEdt.setText(Name);
            }
        });
    }

    /**
     * Same single-choice pattern, for farmer type.
     */
    private void showDialogFarmerType() {
        new DialogMaster(this, this, mfarmerTypeList, farmerType, new DialogMaster.ItemClickListener() {
            @Override
            public void onMyClick(String Id, String Name) {
                farmerType = Id;
                farmerTypeEdt.setText(Name);
            }
        });
    }

    /**
     * Same single-choice pattern, for watering subsidy.
     */
    private void showDialogWateringSubsidy() {
        new DialogMaster(this, this, mwateringSubsidyList, wateringSubsidy, new DialogMaster.ItemClickListener() {
            @Override
            public void onMyClick(String Id, String Name) {
                wateringSubsidy = Id;
                wateringSubsidyEdt.setText(Name);
            }
        });
    }

    /**
     * Same single-choice pattern, for watering.
     */
    private void showDialogWatering() {
        new DialogMaster(this, this, mwateringList, Watering, new DialogMaster.ItemClickListener() {
            @Override
            public void onMyClick(String Id, String Name) {
                Watering = Id;
                WateringEdt.setText(Name);
            }
        });
    }

    /**
     * Only the first stored id is passed as the preselection. A pick replaces the whole value with
     * one id, so a stored "2|5" becomes a single id after any choice.
     */
    private void showDialogFertilizerRound1() {
        String[] SplitFormula1 = FertilizerRound1.split("\\|");
        new DialogMaster(this, this, mfertilizerRound1List, SplitFormula1[0], new DialogMaster.ItemClickListener() {
            @Override
            public void onMyClick(String Id, String Name) {
                FertilizerRound1 = Id;
                FertilizerRound1Edt.setText(Name);
            }
        });
    }

    /**
     * The multi-choice dialog hands back the chosen ids joined by "|" and their names joined by
     * ",".
     */
    private void showDialogNaturalFertilizer() {
        new DialogMasterMulti(InputPeriod1.this, InputPeriod1.this, mnaturalFertilizerList, NaturalFertilizer, new DialogMasterMulti.ItemClickListener() {
            @Override
            public void onMyClick(String Id, String Name) {
                // Ids and names are paired by position. For example, Id "4|99" with Name "A,B"
                // becomes Id "99" and Name "B" after the loop.
                String[] SplitId = Id.split("\\|");
                String[] SplitName = Name.split(",");
                // choosing "99" overrides every other selection
                for (int i = 0; i < SplitId.length; i++) {
                    if (SplitId[i].equals("99")) {
                        Id = SplitId[i];
                        Name = SplitName[i];
                    }
                }
                NaturalFertilizer = Id;
                NaturalFertilizerEdt.setText(Name);
            }
        });
    }

    /**
     * True when Check equals any element exactly. "1" does not match "10", so the pipe-split ids
     * must be compared whole. The loop scans the whole array even after a match.
     */
    private boolean checkSelect(String Check, String[] Detail) {
        boolean isSelect = false;
        for (int i = 0; i < Detail.length; i++) {
            if (Check.equals(Detail[i])) {
                isSelect = true;
            }
        }
        return isSelect;
    }

    /**
     * Shows a date picker dialog titled with Name. On confirm it writes the formatted date into
     * Edt and stores the epoch milliseconds in the String field that belongs to Edt.
     */
    private void setCalendar(final EditText Edt, String Name) {
        final Dialog dialog = new Dialog(InputPeriod1.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_date_picker);

        TextView NameCalendarTV = (TextView) dialog.findViewById(R.id.NameCalendarTV);
        final DatePicker DPicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        Button ChooseDatePickBtn = (Button) dialog.findViewById(R.id.ChooseDatePickBtn);

        NameCalendarTV.setText(Name);
        ChooseDatePickBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int day = DPicker.getDayOfMonth();
                int month = DPicker.getMonth();
                int year = DPicker.getYear();

                Calendar calendar = Calendar.getInstance();
                // DatePicker months are zero-based like Calendar's. The calendar starts from now,
                // so the stored milliseconds carry the current time of day on the picked date.
                calendar.set(year, month, day);
                SimpleDateFormat format = new SimpleDateFormat("d MMM yyyy");
                String StartDate = format.format(calendar.getTime());
                // The target field is found by reference comparison against the four date views.
                // An EditText that is not one of them would only get its text set.
                if (Edt == findViewById(R.id.PlantDateEdt)) PlantDate = calendar.getTimeInMillis() + "";
                else if (Edt == findViewById(R.id.FertilizerRound1DateEdt)) FertilizerRoundDate = calendar.getTimeInMillis() + "";
                else if (Edt == findViewById(R.id.NaturalFertilizerDateEdt)) NaturalFertilizerDate = calendar.getTimeInMillis() + "";
                else if (Edt == findViewById(R.id.DolomiteDateEdt)) DolomiteDate = calendar.getTimeInMillis() + "";

                // Only the plant date drives the age label, which is recomputed from the new
                // millisecond value.
                if (Edt == findViewById(R.id.PlantDateEdt)) PlantAgeTV.setText("อายุอ้อย "+getAgePlant(PlantDate));

                Edt.setText(StartDate);

                dialog.dismiss();
            }
        });

        dialog.show();
        // Set after show. Dismissing the dialog without the button leaves the previous date in
        // place.
        dialog.setCancelable(true);
    }

    /**
     * Handles the camera return for request 0. A cancelled capture leaves the earlier image and
     * DATA_IMAGE unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // The file the camera wrote is resized, compressed to JPEG at quality 80, and kept as
            // bytes in DATA_IMAGE, which Save stores with the record.
            Bitmap bitmap = reSize(createTempFile(imageFile));
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            DATA_IMAGE = stream.toByteArray();
            Glide.with(this).load(DATA_IMAGE).crossFade().into(ImageIV);
        }
    }

    /**
     * The hardware back key is ignored. The screen closes only through the up arrow or after a
     * save.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen without saving, so unsaved answers are lost.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
