/*
 * Multi-step Android form that edits the period-2 record selected by the KeyRef and CaneYearId
 * extras. onCreate reads the extras and loads master lists and any stored record through the
 * inherited helpers. It then binds the views, fills them from that record and wires listeners.
 * When the network is up, it fetches the same period from Firebase and refills the form, unless
 * the local record is marked unsent. Dialog and radio choices go into string fields holding master
 * ids or "1"/"2" codes, while typed values are read from the EditTexts at save time. Next walks
 * Step from 0 to 6, and on the last page it validates, saves or offers a draft, logs an event and
 * finishes.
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
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod2;
import tortador.toptoshirou.com.database.ModelLog.ModelEventLog;
import tortador.toptoshirou.com.database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.modelFB.MPeriod2;
import tortador.toptoshirou.com.util.DialogMaster;
import tortador.toptoshirou.com.util.DialogMasterMulti;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class InputPeriod2 extends BaseActivity {

    /**
     * The seven pages of the form. StepInput shows exactly one of them for each Step from 0 to 6.
     */
    CardView Step1CV, Step2CV, Step3CV, Step4CV, Step5CV, Step6CV, StepImageCV;

    /**
     * The selection boxes (fertilizer round, hard soil, disease, insect, watering) only show
     * master names, and their ids live in the matching String fields below. The remaining boxes
     * are read directly by Save and validateForm.
     */
    EditText FertilizerRound2Edt, AmountFertilizerRound2Edt, FertilizerRound2DateEdt, GerminationPercent2Edt, hardSoilBlastEdt,
            DiseaseEdt, InsectEdt, WateringEdt, AmountWateringEdt, AmountFoliarFertilizerEdt, EvaluationTonPerRaiEdt,
            EvaluationTotalTonEdt,
            SuggestionEdt;
    /**
     * Stored codes check a button by position (child 0 for "1", child 1 for "2"). When the user
     * checks a button, the code is derived from the button's label text instead.
     */
    RadioGroup RepairingCaneRG, FoliarFertilizerRG, InjectableContraceptiveRG, WeedRG;
    TextView CaneYearNameTV, PlantCodeTV, AreaTV;
    CardView CameraCV;
    ImageView ImageIV;
    Button BackBtn, NextBtn;

    String CreateBy = "";

    /**
     * Values that Save writes for dialog, date and radio choices: master ids ('|'-joined for multi
     * choices), an epoch-millisecond string for the date, and "1"/"2" for radios. All except
     * hardSoilBlast start as empty strings, which validateForm treats as not filled.
     */
    String FertilizerRound2 = "", FertilizerRoundDate = "",
            hardSoilBlast, Disease = "", Insect = "", Watering = "", RepairingCane = "",
            FoliarFertilizer = "", InjectableContraceptive = "", Weed = "";

    /**
     * Master lists are loaded once in database(). They feed both the choice dialogs and the
     * id-to-name lookups in setDataOld.
     */
    ArrayList<ModelMasterNormal> mHardSoilBlastList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mFertilizerRound2List = new ArrayList<>();
    ArrayList<ModelMasterNormal> mDiseaseList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mInsectList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mwateringList = new ArrayList<>();

    /**
     * KeyRef, CaneYearId, CaneYearName, PlantCode and Area are overwritten from the launching
     * Intent. KeyRef and CaneYearId select the record both locally and in Firebase, and Area must
     * parse as a number for the evaluation watchers.
     */
    String KeyRef = "";
    String Area = "";
    String CaneYearId = "";
    String CaneYearName = "";
    String PlantCode = "";
    /**
     * Set to "0" on the Next button's last step, before either save path runs. It is stored as the
     * record's SentSuccess, the value syncData checks before accepting remote data.
     */
    String Sent;                //ส่งไป FireBase

    /**
     * Camera output file. It is replaced through createTempFile on each capture and read back in
     * onActivityResult.
     */
    File imageFile;

    /**
     * True when the loaded record has a create date. Save then keeps the original creator and
     * create date and fills the update fields instead.
     */
    boolean isUpdate;
    /**
     * Guard shared by both evaluation watchers. It is set just before one watcher writes into the
     * other box, so the other watcher only resets it instead of calculating back.
     */
    boolean isCalEvaluation = false;
    /**
     * View-only mode from the Intent. Back and Next are hidden, so this screen never reaches Save.
     */
    boolean canSeeAllMapInApp;
    /**
     * Current page, 0 to 6. It briefly becomes 7 when Next is pressed on the image page.
     */
    int Step = 0;
    /**
     * "1" when validateForm passed on the last page, "0" for a draft. It is stored as the record's
     * IsSuccess.
     */
    String isSuccess;
    /**
     * Record loaded in database() and possibly replaced by syncData. setDataOld reads it, and Save
     * only copies its create fields, building a new model for everything else.
     */
    ModelPeriod2 modelPeriod2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_period_2);

        // The extras must be read before database(), because KeyRef and CaneYearId pick the stored
        // record there.
        Intent intent = getIntent();
        canSeeAllMapInApp = intent.getBooleanExtra("canSeeAllMapInApp",false);
        KeyRef = intent.getStringExtra("KeyRef");
        CaneYearId = intent.getStringExtra("CaneYearId");
        CaneYearName = intent.getStringExtra("CaneYearName");
        PlantCode = intent.getStringExtra("PlantCode");
        Area = intent.getStringExtra("Area");

        // Cleared so that Save stores null unless setDataOld loads an image from the record or a
        // photo is taken on this screen.
        DATA_IMAGE =null;
        // database() must run before setWidget(), because setWidget ends with setDataOld, which
        // reads modelPeriod2 and the master lists.
        database();     //  Database
        setWidget();
        // setEvent runs after setDataOld, so the radio listeners are not yet attached while the
        // stored codes are checked on first load.
        setEvent();
        // The Firebase read is asynchronous. The form is already filled from local data and may be
        // refilled when the answer arrives.
        syncData();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void syncData() {
        // When offline, the form keeps only the locally loaded data.
        if(!isNetworkAvailable()){
            return;
        }
        DatabaseReference mDatabase;
        mDatabase = FirebaseDatabase.getInstance().getReference();

        // Reads the node under getMaster()/tx/CaneYearId/periods/KeyRef/P2 once. No listener stays
        // attached afterwards.
        mDatabase.child(getMaster()).child("tx").child(CaneYearId).child("periods")
                .child(KeyRef).child(P2).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    MPeriod2 mPeriod2 = dataSnapshot.getValue(MPeriod2.class);
                    // A local record whose SentSuccess is "0" takes precedence: the remote
                    // snapshot is dropped so it cannot overwrite those values.
                    if (modelPeriod2.getSentSuccess() != null) {
                        if (modelPeriod2.getSentSuccess().equals("0")) {
                            return;
                        }
                    }
                    // The converted remote data replaces modelPeriod2, and setDataOld refills
                    // every view. By this time the radio listeners are attached, so checking a
                    // button also rewrites its code from the button's label.
                    modelPeriod2 = addModelP2(mPeriod2, CaneYearId, KeyRef, PlantCode);
                    setDataOld();
                }
            }

            // Read failures are ignored, and the local data stays on screen.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void database() {
        databaseOpen();
        // CreateBy is the KeyRef of the access-log model. It is stamped as creator or updater in
        // Save and in the event log.
        CreateBy = functionAccessLog.getdataModel().getKeyRef();
        // Each list is fetched by its master key. The fertilizer list uses "fertilizerFormula",
        // not the field's own name.
        mHardSoilBlastList = functionMasterNormal.getModelListByKey("hardSoilBlast");
        mFertilizerRound2List = functionMasterNormal.getModelListByKey("fertilizerFormula");
        mDiseaseList = functionMasterNormal.getModelListByKey("disease");
        mInsectList = functionMasterNormal.getModelListByKey("insect");
        mwateringList = functionMasterNormal.getModelListByKey("watering");
        // setDataOld decides between new record and update from whether this record has a create
        // date.
        modelPeriod2 = functionPeriod2.getModelByKeyRef_CaneYearId(KeyRef,CaneYearId);
    }

    private void setWidget() {
        //  CardView
        Step1CV = (CardView) findViewById(R.id.Step1CV);
        Step2CV = (CardView) findViewById(R.id.Step2CV);
        Step3CV = (CardView) findViewById(R.id.Step3CV);
        Step4CV = (CardView) findViewById(R.id.Step4CV);
        Step5CV = (CardView) findViewById(R.id.Step5CV);
        Step6CV = (CardView) findViewById(R.id.Step6CV);
        StepImageCV = (CardView) findViewById(R.id.StepImageCV);

        //  EditText
        FertilizerRound2Edt = (EditText) findViewById(R.id.FertilizerRound2Edt);
        AmountFertilizerRound2Edt = (EditText) findViewById(R.id.AmountFertilizerRound2Edt);
        FertilizerRound2DateEdt = (EditText) findViewById(R.id.FertilizerRound2DateEdt);
        GerminationPercent2Edt = (EditText) findViewById(R.id.GerminationPercent2Edt);
        hardSoilBlastEdt = (EditText) findViewById(R.id.hardSoilBlastEdt);
        DiseaseEdt = (EditText) findViewById(R.id.DiseaseEdt);
        InsectEdt = (EditText) findViewById(R.id.InsectEdt);
        WateringEdt = (EditText) findViewById(R.id.WateringEdt);
        AmountWateringEdt = (EditText) findViewById(R.id.AmountWateringEdt);
        AmountFoliarFertilizerEdt = (EditText) findViewById(R.id.AmountFoliarFertilizerEdt);
        EvaluationTonPerRaiEdt = (EditText) findViewById(R.id.EvaluationTonPerRaiEdt);
        EvaluationTotalTonEdt = (EditText) findViewById(R.id.EvaluationTotalTonEdt);
        SuggestionEdt = (EditText) findViewById(R.id.SuggestionEdt);

        //  RadioGroup
        RepairingCaneRG = (RadioGroup) findViewById(R.id.RepairingCaneRG);
        FoliarFertilizerRG = (RadioGroup) findViewById(R.id.FoliarFertilizerRG);
        InjectableContraceptiveRG = (RadioGroup) findViewById(R.id.InjectableContraceptiveRG);
        WeedRG = (RadioGroup) findViewById(R.id.WeedRG);

        //  TextView
        CaneYearNameTV = (TextView) findViewById(R.id.CaneYearNameTV);
        PlantCodeTV = (TextView) findViewById(R.id.plantCodeTV);
        AreaTV = (TextView) findViewById(R.id.areaTV);

        //  ImageView
        CameraCV = (CardView) findViewById(R.id.CameraCV);
        ImageIV = (ImageView) findViewById(R.id.imageIV);

        // Button
        BackBtn = (Button) findViewById(R.id.BackBtn);
        NextBtn = (Button) findViewById(R.id.NextBtn);


        validateDecimalNumber(GerminationPercent2Edt, "GerminationPercent");
        validateDecimalNumber(AmountFertilizerRound2Edt, "");

        // Watchers are attached before setDataOld, so loading a stored per-rai value runs the
        // watcher once. The stored total then replaces the computed one.
        setEvaluationInput();

        setDataOld();
    }

    /**
     * Keeps ton-per-rai and total tons in step through Area, which must parse as a number. Example
     * with Area "2.5": typing 12 per rai gives a total of "30.00". Typing a total of 25 gives
     * "10.00" per rai. Area "2" with total 25 gives 12.5, which "%.2f" shows as "12.50".
     */
    private void setEvaluationInput() {
        EvaluationTonPerRaiEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Recalculates only when this box changed on its own. If the other watcher wrote
                // here, the flag is true and is just reset. Example: typing 45 alerts and clears
                // the box. The clear re-enters this watcher, which blanks the total, and the flag
                // ends false.
                if (!isCalEvaluation) {
                    double Total = 0;
                    try {
                        if (!charSequence.toString().isEmpty()) {
                            // Values above 40 are refused. Text that does not parse, such as "."
                            // alone, falls into the catch and is cleared the same way.
                            if (Double.parseDouble(charSequence.toString()) > 40) {
                                alertBase("การประเมิน ตัน/ไร่ ไม่ควรเกิน 40");
                                EvaluationTonPerRaiEdt.setText("");
                                charSequence = "";
                            } else {
                                Double.parseDouble(charSequence.toString());
                            }
                        }
                    } catch (Exception e) {
                        EvaluationTonPerRaiEdt.setText("");
                        charSequence = "";
                    }
                    // Set before writing the total, so the total watcher fired by setText resets
                    // the flag instead of writing this box back.
                    isCalEvaluation = true;
                    if (!charSequence.toString().isEmpty()) {
                        // Area is parsed outside the try, so it must be numeric when a per-rai
                        // value is present.
                        Total = Double.parseDouble(charSequence.toString()) * Double.parseDouble(Area);
                        EvaluationTotalTonEdt.setText(String.format("%.2f", Total));
                    } else {
                        EvaluationTotalTonEdt.setText("");
                    }
                } else {
                    isCalEvaluation = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        EvaluationTotalTonEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same guard as the per-rai watcher. A total above 40 per rai is refused too.
                if (!isCalEvaluation) {
                    double Total = 0;
                    try {
                        if (!charSequence.toString().isEmpty()) {
                            Double.parseDouble(charSequence.toString());
                            // Example with Area "2": a total of 90 gives 45 per rai and is
                            // refused, while 80 gives exactly 40 and is accepted.
                            if (Double.parseDouble(charSequence.toString()) / Double.parseDouble(Area) > 40) {
                                alertBase("การประเมิน ตัน/ไร่ ไม่ควรเกิน 40");
                                EvaluationTotalTonEdt.setText("");
                                charSequence = "";
                            }
                        }
                    } catch (Exception e) {
                        EvaluationTotalTonEdt.setText("");
                        charSequence = "";
                    }
                    // Same hand-off as the per-rai watcher: the flag is set before writing the
                    // per-rai box.
                    isCalEvaluation = true;
                    if (!charSequence.toString().isEmpty()) {
                        // The per-rai value keeps two decimals.
                        Total = Double.parseDouble(charSequence.toString()) / Double.parseDouble(Area);
                        EvaluationTonPerRaiEdt.setText(String.format("%.2f", Total));
                    } else {
                        EvaluationTonPerRaiEdt.setText("");
                    }
                } else {
                    isCalEvaluation = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void setDataOld() {
        // A stored create date marks the record as already saved, so Save keeps its creator and
        // create date.
        if (modelPeriod2.getCreateDate() != null) {
            isUpdate = true;
        } else {
            isUpdate = false;
        }

        // The stored value is master ids joined by '|'. Each master entry whose id appears is
        // shown by name, in master-list order. Example: stored "3|1" with ids 1, 2, 3 named A, B,
        // C shows "A|C". Ids missing from the list drop out of the text, but FertilizerRound2
        // keeps them.
        if (modelPeriod2.getFertilizerRound() != null) {
            FertilizerRound2 = modelPeriod2.getFertilizerRound();

            String[] Item = FertilizerRound2.split("\\|");
            String key[], value[];
            key = new String[mFertilizerRound2List.size()];
            value = new String[mFertilizerRound2List.size()];
            String listMaster = "";

            for (int x = 0; x < mFertilizerRound2List.size(); x++) {
                key[x] = mFertilizerRound2List.get(x).getMasterId();
                value[x] = mFertilizerRound2List.get(x).getMasterName();
                if (checkSelect(key[x], Item)) {
                    // The separator is put only between matching items.
                    if (listMaster.isEmpty()) {
                        listMaster += value[x];
                    } else {
                        listMaster += "|" + value[x];
                    }
                }
            }
            FertilizerRound2Edt.setText(listMaster);
        }

        if (modelPeriod2.getAmountFertilizerRound() != null) {
            AmountFertilizerRound2Edt.setText(modelPeriod2.getAmountFertilizerRound());
        }

        if (modelPeriod2.getFertilizerRoundDate() != null) {
            if (!modelPeriod2.getFertilizerRoundDate().isEmpty()) {
                Calendar Dates = Calendar.getInstance();
                // The date is stored as epoch milliseconds and shown as day, short month, year in
                // the default locale. An empty string leaves both the box and FertilizerRoundDate
                // untouched.
                Dates.setTimeInMillis(Long.parseLong(modelPeriod2.getFertilizerRoundDate()));
                SimpleDateFormat s = new SimpleDateFormat("d MMM yyyy");
                FertilizerRound2DateEdt.setText(s.format(Dates.getTime()));
                FertilizerRoundDate = modelPeriod2.getFertilizerRoundDate();
            }
        }

        if (modelPeriod2.getGerminationPercent() != null) {
            GerminationPercent2Edt.setText(modelPeriod2.getGerminationPercent());
        }

        // Single-id field: the box shows the name of the master entry whose id equals the stored
        // value. With no match, the box stays as it was while hardSoilBlast keeps the id.
        if (modelPeriod2.getHardSoilBlast() != null) {
            hardSoilBlast = modelPeriod2.getHardSoilBlast();

            String key[], value[];
            key = new String[mHardSoilBlastList.size()];
            value = new String[mHardSoilBlastList.size()];
            for (int x = 0; x < mHardSoilBlastList.size(); x++) {
                key[x] = mHardSoilBlastList.get(x).getMasterId();
                value[x] = mHardSoilBlastList.get(x).getMasterName();
                if (key[x].equals(hardSoilBlast)) {
                    hardSoilBlastEdt.setText(value[x]);
                }
            }
        }

        // Disease uses the same '|'-id lookup as the fertilizer round, with names joined by '|'.
        if (modelPeriod2.getDisease() != null) {
            Disease = modelPeriod2.getDisease();

            String[] Item = Disease.split("\\|");
            String key[], value[];
            key = new String[mDiseaseList.size()];
            value = new String[mDiseaseList.size()];
            String listMaster = "";

            for (int x = 0; x < mDiseaseList.size(); x++) {
                key[x] = mDiseaseList.get(x).getMasterId();
                value[x] = mDiseaseList.get(x).getMasterName();
                if (checkSelect(key[x], Item)) {
                    if (listMaster.isEmpty()) {
                        listMaster += value[x];
                    } else {
                        listMaster += "|" + value[x];
                    }
                }
            }
            DiseaseEdt.setText(listMaster);
        }

        // Insect uses the same '|'-id lookup as the fertilizer round.
        if (modelPeriod2.getInsect() != null) {
            Insect = modelPeriod2.getInsect();

            String[] Item = Insect.split("\\|");
            String key[], value[];
            key = new String[mInsectList.size()];
            value = new String[mInsectList.size()];
            String listMaster = "";

            for (int x = 0; x < mInsectList.size(); x++) {
                key[x] = mInsectList.get(x).getMasterId();
                value[x] = mInsectList.get(x).getMasterName();
                if (checkSelect(key[x], Item)) {
                    if (listMaster.isEmpty()) {
                        listMaster += value[x];
                    } else {
                        listMaster += "|" + value[x];
                    }
                }
            }
            InsectEdt.setText(listMaster);
        }

        // Watering is a single id matched exactly, like hardSoilBlast.
        if (modelPeriod2.getWatering() != null) {
            Watering = modelPeriod2.getWatering();

            String key[], value[];
            key = new String[mwateringList.size()];
            value = new String[mwateringList.size()];
            for (int x = 0; x < mwateringList.size(); x++) {
                key[x] = mwateringList.get(x).getMasterId();
                value[x] = mwateringList.get(x).getMasterName();
                if (key[x].equals(Watering)) {
                    WateringEdt.setText(value[x]);
                }
            }
        }

        // Codes "1" and "2" check the first and second child, which must be RadioButtons. Any
        // other code leaves the group unchecked while the field keeps that code.
        if (modelPeriod2.getRepairingCane() != null) {
            RepairingCane = modelPeriod2.getRepairingCane();

            if (RepairingCane.equals("1")) {
                RadioButton rb = (RadioButton) RepairingCaneRG.getChildAt(0);
                rb.setChecked(true);
            } else if (RepairingCane.equals("2")) {
                RadioButton rb = (RadioButton) RepairingCaneRG.getChildAt(1);
                rb.setChecked(true);
            }
        }

        if (modelPeriod2.getFoliarFertilizer() != null) {
            FoliarFertilizer = modelPeriod2.getFoliarFertilizer();

            if (FoliarFertilizer.equals("1")) {
                RadioButton rb = (RadioButton) FoliarFertilizerRG.getChildAt(0);
                rb.setChecked(true);
            } else if (FoliarFertilizer.equals("2")) {
                RadioButton rb = (RadioButton) FoliarFertilizerRG.getChildAt(1);
                rb.setChecked(true);
            }
        }

        if (modelPeriod2.getInjectableContraceptive() != null) {
            InjectableContraceptive = modelPeriod2.getInjectableContraceptive();

            if (InjectableContraceptive.equals("1")) {
                RadioButton rb = (RadioButton) InjectableContraceptiveRG.getChildAt(0);
                rb.setChecked(true);
            } else if (InjectableContraceptive.equals("2")) {
                RadioButton rb = (RadioButton) InjectableContraceptiveRG.getChildAt(1);
                rb.setChecked(true);
            }
        }

        if (modelPeriod2.getWeed() != null) {
            Weed = modelPeriod2.getWeed();

            if (Weed.equals("1")) {
                RadioButton rb = (RadioButton) WeedRG.getChildAt(0);
                rb.setChecked(true);
            } else if (Weed.equals("2")) {
                RadioButton rb = (RadioButton) WeedRG.getChildAt(1);
                rb.setChecked(true);
            }
        }

        // Setting this text fires the per-rai watcher, which writes a total computed from Area.
        // The block below then puts back the stored total.
        if (modelPeriod2.getEvaluationTonPerRai() != null) {
            EvaluationTonPerRaiEdt.setText(modelPeriod2.getEvaluationTonPerRai());
        }

        if (modelPeriod2.getEvaluationTotalTon() != null) {
            // The stored total is shown as it is; the total watcher only resets the guard.
            isCalEvaluation = true;
            EvaluationTotalTonEdt.setText(modelPeriod2.getEvaluationTotalTon());
        }

        if (modelPeriod2.getAmountWatering() != null) {
            AmountWateringEdt.setText(modelPeriod2.getAmountWatering());
        }

        if (modelPeriod2.getAmountFoliarFertilizer() != null) {
            AmountFoliarFertilizerEdt.setText(modelPeriod2.getAmountFoliarFertilizer());
        }

        if (modelPeriod2.getSuggestion() != null) {
            SuggestionEdt.setText(modelPeriod2.getSuggestion());
        }

        // The stored bytes become DATA_IMAGE, so Save writes them back even when no new photo is
        // taken.
        if(modelPeriod2.getImage()!=null){
            DATA_IMAGE = modelPeriod2.getImage();
            Glide.with(this)
                    .load(DATA_IMAGE)
                    .fitCenter()
                    .into(ImageIV);
        }
    }

    private void setEvent() {
        // In view-only mode StepInput is never called, so the step cards keep the visibility set
        // in the layout.
        if(canSeeAllMapInApp) {
            NextBtn.setVisibility(View.GONE);
            BackBtn.setVisibility(View.GONE);
        }else{
            StepInput();
        }



        CaneYearNameTV.setText(CaneYearName);
        PlantCodeTV.setText(PlantCode);
        AreaTV.setText(Area);



        // Codes follow the label, not the position: a button labelled "ซ่อม" gives "1", and any
        // other checked button gives "2".
        RepairingCaneRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton rb1 = (RadioButton) findViewById(i);
                if (rb1.getText().toString().equals("ซ่อม")) {
                    RepairingCane = "1";
                } else {
                    RepairingCane = "2";
                }
            }
        });

        // Same label rule: a button labelled "ฉีด" gives "1", and any other gives "2".
        FoliarFertilizerRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton rb1 = (RadioButton) findViewById(i);
                if (rb1.getText().toString().equals("ฉีด")) {
                    FoliarFertilizer = "1";
                } else {
                    FoliarFertilizer = "2";
                }
            }
        });

        // This group compares against the same "ฉีด" label as the foliar group.
        InjectableContraceptiveRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton rb1 = (RadioButton) findViewById(i);
                if (rb1.getText().toString().equals("ฉีด")) {
                    InjectableContraceptive = "1";
                } else {
                    InjectableContraceptive = "2";
                }
            }
        });

        // A button labelled "มี" gives "1", and any other gives "2".
        WeedRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton rb1 = (RadioButton) findViewById(i);
                if (rb1.getText().toString().equals("มี")) {
                    Weed = "1";
                } else {
                    Weed = "2";
                }
            }
        });


        // Opens a single-choice master dialog, which writes both the id field and the displayed
        // name.
        FertilizerRound2Edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogFertilizerRound2();
            }
        });

        // The picker result is stored in FertilizerRoundDate, not in a field chosen by the
        // EditText.
        FertilizerRound2DateEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCalendar(FertilizerRound2DateEdt, "วันที่ใส่ปุ๋ย");
            }
        });

        hardSoilBlastEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogHardSoilBlast();
            }
        });

        // Opens a multi-choice dialog seeded with the current '|'-joined ids.
        DiseaseEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogDisease();
            }
        });

        InsectEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogInsect();
            }
        });

        WateringEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogWatering();
            }
        });

        // Each tap makes a temp file and asks the camera app, through a chooser, to write the
        // photo there via the FileProvider authority built from the package name. Request code 0
        // is matched in onActivityResult.
        CameraCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageFile = createTempFile(imageFile);
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(InputPeriod2.this, getPackageName() + ".provider", imageFile));
                startActivityForResult(Intent.createChooser(cameraIntent, "Take a picture with"), 0);
            }
        });

        NextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Step advances before the check, so pressing Next on the image page (6) makes it
                // 7. StepInput has no case 7 and only hides the keyboard, so the image page stays
                // visible.
                Step++;
                StepInput();
                if (Step == 7) {
                    // A complete form saves as final at once. Otherwise Step returns to 6 and a
                    // dialog offers saving a draft with isSuccess "0"; cancelling keeps the user
                    // on the image page.
                    if (validateForm()) {
                        isSuccess = "1";
                        Sent = "0";
                    } else {
                        isSuccess = "0";
                        Sent = "";
                    }

                    // Whichever branch ran, Sent is "0" when Save runs.
                    Sent = "0";
                    if (isSuccess.equals("1")) {
                        Save();
                    } else {
                        Step--;
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(InputPeriod2.this);
                        alertDialogBuilder.setTitle("แจ้งเตือน");
                        alertDialogBuilder
                                .setMessage("คุณยังกรอกข้อมูลไม่ครบ บันทึกฉบับร่าง?")
                                .setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Save();
                                    }
                                })
                                .setNegativeButton("ยกเลิก", null);
                        alertDialogBuilder.show();
                    }
                }
            }
        });

        BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back is hidden on page 0, so Step never drops below 0 through this button.
                Step--;
                StepInput();
            }
        });


    }

    private void Save() {
        // One millisecond timestamp serves as the record's create or update date and as the event
        // log's dates.
        String DATE = "" + Calendar.getInstance().getTimeInMillis();
        // A fresh model is filled from the screen. The field of the same name is reached through
        // this. only for the existing create data.
        ModelPeriod2 modelPeriod2 = new ModelPeriod2();

        if (isUpdate) {
            modelPeriod2.setCreateBy(this.modelPeriod2.getCreateBy());
            modelPeriod2.setCreateDate(this.modelPeriod2.getCreateDate());
            modelPeriod2.setUpdateBy(CreateBy);
            modelPeriod2.setUpdateDate(DATE);
        } else {
            modelPeriod2.setCreateBy(CreateBy);
            modelPeriod2.setCreateDate(DATE);
            modelPeriod2.setUpdateBy("");
            modelPeriod2.setUpdateDate("");
        }

        modelPeriod2.setKeyRef(KeyRef);
        modelPeriod2.setPlantCode(PlantCode);
        modelPeriod2.setCaneYearId(CaneYearId);
        modelPeriod2.setFertilizerRound(FertilizerRound2);
        modelPeriod2.setAmountFertilizerRound(AmountFertilizerRound2Edt.getText().toString());
        modelPeriod2.setFertilizerRoundDate(FertilizerRoundDate);
        modelPeriod2.setGerminationPercent(GerminationPercent2Edt.getText().toString());
        modelPeriod2.setHardSoilBlast(hardSoilBlast);
        modelPeriod2.setDisease(Disease);
        modelPeriod2.setInsect(Insect);
        modelPeriod2.setWatering(Watering);
        modelPeriod2.setAmountWatering(AmountWateringEdt.getText().toString());
        modelPeriod2.setRepairingCane(RepairingCane);
        modelPeriod2.setFoliarFertilizer(FoliarFertilizer);
        modelPeriod2.setAmountFoliarFertilizer(AmountFoliarFertilizerEdt.getText().toString());
        modelPeriod2.setInjectableContraceptive(InjectableContraceptive);
        modelPeriod2.setWeed(Weed);
        modelPeriod2.setEvaluationTonPerRai(EvaluationTonPerRaiEdt.getText().toString());
        modelPeriod2.setEvaluationTotalTon(EvaluationTotalTonEdt.getText().toString());
        modelPeriod2.setSuggestion(SuggestionEdt.getText().toString());
        modelPeriod2.setIsSuccess(isSuccess);
        modelPeriod2.setSentSuccess(Sent);
        modelPeriod2.setImage(DATA_IMAGE);

        // The lookup takes CaneYearId first, then KeyRef. A null result inserts the new model;
        // otherwise the found row is updated by its id.
        ModelPeriod2 modelPeriod2_Update = functionPeriod2.getModelNotSentByKeyRefCaneYearId(CaneYearId, KeyRef);
        if (modelPeriod2_Update == null) {
            functionPeriod2.insert(modelPeriod2);
            Toast.makeText(getApplicationContext(), "บันทึกใหม่", Toast.LENGTH_SHORT).show();
        } else {
            functionPeriod2.update(modelPeriod2,modelPeriod2_Update.getId());
            Toast.makeText(getApplicationContext(), "บันทึกแทนที่", Toast.LENGTH_SHORT).show();
        }
        // The log entry and finish() follow either path, so the form closes after every save.
        setEventLog(DATE);
        Toast.makeText(getApplicationContext(), "บันทึกเรียบร้อย", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void setEventLog(String DATE) {
        // The entry records this save with the same user and timestamp in both the create and
        // update fields, Alert "0", IsActive "1" and an empty FarmerId.
        ModelEventLog modelEventLog = new ModelEventLog();
        modelEventLog.setCreateBy(CreateBy);
        modelEventLog.setCreateDate(DATE);
        modelEventLog.setUpdateBy(CreateBy);
        modelEventLog.setUpdateDate(DATE);
        modelEventLog.setAlert("0");
        modelEventLog.setIsActive("1");
        modelEventLog.setKeyRef(KeyRef);
        modelEventLog.setPlantCode(PlantCode);
        modelEventLog.setFarmerId("");
        modelEventLog.setArea(Area);
        modelEventLog.setCaneYearId(CaneYearId);
        modelEventLog.setCaneYearName(CaneYearName);
        modelEventLog.setTopic("บันทึกงวด 2");
        modelEventLog.setDescription("บันทึกงวด 2");
        functionEventLog.insert(modelEventLog);
    }

    private boolean validateForm() {
        // Checks run in a fixed order and the first empty item returns false, so true needs all
        // sixteen items filled. Choice items are checked through their id fields and typed items
        // through box text. Suggestion and the image are not required.
        if (FertilizerRound2.isEmpty()) {
            return false;
        }
        if (AmountFertilizerRound2Edt.getText().toString().isEmpty()) {
            return false;
        }
        if (FertilizerRoundDate.isEmpty()) {
            return false;
        }
        if (GerminationPercent2Edt.getText().toString().isEmpty()) {
            return false;
        }
        // hardSoilBlast stays null until a value is chosen or loaded
        if (hardSoilBlast == null || hardSoilBlast.isEmpty()) {
            return false;
        }
        if (Disease.isEmpty()) {
            return false;
        }
        if (Insect.isEmpty()) {
            return false;
        }
        if (Watering.isEmpty()) {
            return false;
        }
        if (RepairingCane.isEmpty()) {
            return false;
        }
        if (FoliarFertilizer.isEmpty()) {
            return false;
        }
        if (InjectableContraceptive.isEmpty()) {
            return false;
        }
        if (Weed.isEmpty()) {
            return false;
        }
        if (EvaluationTonPerRaiEdt.getText().toString().isEmpty()) {
            return false;
        }
        if (EvaluationTotalTonEdt.getText().toString().isEmpty()) {
            return false;
        }
        if (AmountWateringEdt.getText().toString().isEmpty()) {
            return false;
        }
        return !AmountFoliarFertilizerEdt.getText().toString().isEmpty();
    }

    /**
     * Shows exactly one card per Step from 0 to 6. Back is hidden only on page 0, and the image
     * page relabels Next as the save button with a green background. Any other Step value only
     * hides the keyboard.
     */
    private void StepInput() {
        switch (Step) {
            case 0:      //default
                Step1CV.setVisibility(View.VISIBLE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step4CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                BackBtn.setVisibility(View.GONE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                break;
            case 1:
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.VISIBLE);
                Step3CV.setVisibility(View.GONE);
                Step4CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                break;

            case 2:
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.VISIBLE);
                Step4CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                break;

            case 3:
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step4CV.setVisibility(View.VISIBLE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                break;

            case 4:
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step4CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.VISIBLE);
                Step6CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                // Pages 4 and 5 set the gray background, so stepping back from the green save page
                // restores it.
                NextBtn.setBackgroundResource(R.drawable.custom_btn_gray);
                break;

            case 5:
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step4CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.VISIBLE);
                StepImageCV.setVisibility(View.GONE);
                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                NextBtn.setBackgroundResource(R.drawable.custom_btn_gray);
                break;

            case 6:
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step4CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.VISIBLE);
                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("บันทึก");
                NextBtn.setBackgroundResource(R.drawable.custom_btn_green);
                break;
        }
        hideKeyboard(getWindow().getDecorView());
    }

    private void showDialogFertilizerRound2() {
        // The single-choice dialog gets only the first stored id as its preselection; an empty
        // value splits to one empty string. Picking replaces the whole value with one id.
        String[] Item = FertilizerRound2.split("\\|");

        new DialogMaster(this, this, mFertilizerRound2List, Item[0], new DialogMaster.ItemClickListener() {
            @Override
            public void onMyClick(String key, String value) {
                FertilizerRound2 = key;
                FertilizerRound2Edt.setText(value);
            }
        });
    }

    private void showDialogHardSoilBlast() {
        // hardSoilBlast may still be null here when nothing has been chosen or loaded.
        new DialogMaster(this, this, mHardSoilBlastList, hardSoilBlast, new DialogMaster.ItemClickListener() {
            @Override
            public void onMyClick(String key, String value) {
                hardSoilBlast = key;
                hardSoilBlastEdt.setText(value);
            }
        });
    }

    private void showDialogDisease() {
        // The dialog returns ids joined by '|' and names joined by ','. If id "0" is among them,
        // only that id and its name are kept. Example: key "0|3" with value "X,Y" gives Disease
        // "0" shown as "X", while "2|3" is kept whole.
        new DialogMasterMulti(this, this, mDiseaseList, Disease, new DialogMasterMulti.ItemClickListener() {
            @Override
            public void onMyClick(String key, String value) {
                String k[] = key.split("\\|");
                String v[] = value.split(",");
                for (int x = 0; x < k.length; x++) {
                    if (k[x].equals("0")) {
                        key = k[x];
                        value = v[x];
                    }
                }
                Disease = key;
                DiseaseEdt.setText(value);
            }
        });
    }

    private void showDialogInsect() {
        // The same "0" rule as in showDialogDisease applies to insects.
        new DialogMasterMulti(this, this, mInsectList, Insect, new DialogMasterMulti.ItemClickListener() {
            @Override
            public void onMyClick(String key, String value) {
                String k[] = key.split("\\|");
                String v[] = value.split(",");
                for (int x = 0; x < k.length; x++) {
                    if (k[x].equals("0")) {
                        key = k[x];
                        value = v[x];
                    }
                }
                Insect = key;
                InsectEdt.setText(value);
            }
        });
    }

    private void showDialogWatering() {
        // Single choice preselected with the current Watering id, which replaces the id and the
        // shown name.
        new DialogMaster(this, this, mwateringList, Watering, new DialogMaster.ItemClickListener() {
            @Override
            public void onMyClick(String key, String value) {
                Watering = key;
                WateringEdt.setText(value);
            }
        });
    }

    /**
     * Returns true when key equals any element of pItem; the loop does not stop early. Example:
     * "3" against "1|3" split into {"1","3"} is true. An empty stored value splits to {""} and
     * matches no id that is non-empty.
     */
    private boolean checkSelect(String key, String[] pItem) {
        boolean result = false;
        for (String pItem1 : pItem) {
            if (key.equals(pItem1)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Shows a DatePicker dialog. Confirming stores the chosen day as epoch milliseconds in
     * FertilizerRoundDate, whatever EditText is passed, and writes the formatted date into that
     * EditText.
     */
    private void setCalendar(final EditText EditDate, String calendarName) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_date_picker);

        TextView NameCalendarTV = (TextView) dialog.findViewById(R.id.NameCalendarTV);

        final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        Button ChooseDatePickBtn = (Button) dialog.findViewById(R.id.ChooseDatePickBtn);

        NameCalendarTV.setText(calendarName);
        ChooseDatePickBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int day = datePicker.getDayOfMonth();
                int month = datePicker.getMonth();
                int year = datePicker.getYear();

                Calendar cal = Calendar.getInstance();
                // Only the date fields are set, so the stored milliseconds keep the current time
                // of day. DatePicker and Calendar both count months from 0.
                cal.set(year, month, day);
                SimpleDateFormat s = new SimpleDateFormat("d MMM yyyy");
                String dateFormat = s.format(cal.getTime());

                FertilizerRoundDate = "" + cal.getTimeInMillis();
                EditDate.setText(dateFormat);
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setCancelable(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes from the camera chooser. A cancelled capture leaves DATA_IMAGE
        // unchanged.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // The file passes through createTempFile and reSize again before encoding. The JPEG at
            // quality 80 becomes DATA_IMAGE, which Save stores with the record.
            Bitmap bitmapOrg = reSize(createTempFile(imageFile));

            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            bitmapOrg.compress(Bitmap.CompressFormat.JPEG, 80, bao);
            DATA_IMAGE = bao.toByteArray();

            Glide.with(this)
                    .load(DATA_IMAGE)
                    .crossFade()
                    .into(ImageIV);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The hardware Back key does nothing, so the form is left only through the action bar's home
     * button or after a save.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the form without saving, so unsaved edits are lost.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
