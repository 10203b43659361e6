/*
 * Runs a step-by-step form for one plot's period-6 record: disease and insect picks, a weed
 * answer, a yield estimate, a cutting group, a suggestion and a photo. onCreate loads the local
 * record and master lists, binds the views, wires the listeners and then asks Firebase once for a
 * newer copy. The Step counter decides which card is shown, and the Next button moves it forward
 * until step 6, where the form is checked and saved. Answers live in shared fields (Disease,
 * Insect, Weed, DATA_IMAGE) until save copies them with the text fields into a fresh model and
 * writes a row plus an event log entry.
 */
package tortador.toptoshirou.com.periods;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod6;
import tortador.toptoshirou.com.database.ModelLog.ModelEventLog;
import tortador.toptoshirou.com.database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.modelFB.MPeriod4;
import tortador.toptoshirou.com.util.DialogMasterMulti;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Holds the wizard state in fields shared by the listeners, the Firebase callback and save, so the
 * order in which onCreate fills them matters.
 */
public class InputPeriod6 extends BaseActivity {

    public static final int RC_UPLOAD_CAMERA = 101;

    //step1
    EditText DiseaseEdt, InsectEdt;

    /**
     * setDataOld reads the first two children of this group as RadioButtons: child 0 for a stored
     * Weed of "1" and child 1 for "2".
     */
    RadioGroup WeedRG;

    //step2
    EditText EvaluationTonPerRaiEdt, EvaluationTotalTonEdt, GroupCuttingEdt;

    //step3
    EditText SuggestionEdt;

    /**
     * Disease and Insect hold pipe-separated master ids, and Weed holds "1" or "2". An empty value
     * means the question is unanswered, and validateForm rejects it.
     */
    String CreateBy = "", Disease = "", Insect = "", Weed = "";

    CardView CameraCV;

    ImageView ImageIV;

    Button BackBtn, NextBtn;

    /**
     * Recreated on every camera tap and handed to createTempFile again when the photo comes back.
     */
    File imageFile;

    CardView Step1CV, Step2CV, Step3CV, Step4CV, Step5CV;
    CardView StepImageCV;

    TextView CaneYearNameTV, PlantCodeTV, AreaTV;

    /**
     * Filled in database() and used twice: setDataOld uses them to turn stored ids into names, and
     * the pick dialogs use them as their choices.
     */
    ArrayList<ModelMasterNormal> mDiseaseList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mInsectList = new ArrayList<>();

    /**
     * The record shown in the form. syncData may replace it with the remote copy, setDataOld reads
     * it into the widgets, and save reads its creator and create date when isUpdate is true.
     */
    ModelPeriod6 modelPeriod6;

    //intent
    String KeyRef = "", Area = "", CaneYearId = "", CaneYearName = "", PlantCode = "";

    //other
    String isSuccess, Sent;

    /**
     * Guard shared by the two evaluation watchers. When one watcher writes into the other field,
     * it raises this flag first, so the other watcher skips once and lowers it instead of writing
     * back. Without it, each write would set off the other watcher again.
     */
    boolean isCalEvaluation = false;

    /**
     * Index of the visible card, from 0 to 5. A Next press that brings it to 6 runs validation and
     * save.
     */
    int Step = 0;

    /**
     * When true, setEvent hides both navigation buttons and never calls StepInput, so the form
     * cannot be advanced or saved from this screen.
     */
    boolean canSeeAllMapInApp;
    /**
     * Set by setDataOld from whether the loaded record has a create date; save then keeps the
     * original creator and date and fills only the update fields.
     */
    boolean isUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_period_6);

        // Area must parse as a double, because both evaluation watchers multiply or divide by it.
        Intent i = getIntent();
        canSeeAllMapInApp = i.getBooleanExtra("canSeeAllMapInApp", false);
        KeyRef = i.getStringExtra("KeyRef");
        CaneYearId = i.getStringExtra("CaneYearId");
        CaneYearName = i.getStringExtra("CaneYearName");
        PlantCode = i.getStringExtra("PlantCode");
        Area = i.getStringExtra("Area");

        // Cleared before loading, so save stores null as the image unless setDataOld or the camera
        // fills it.
        DATA_IMAGE = null;

        //<editor-fold defaultstate="collapsed" desc="Initializes the activity">
        database();
        // Order matters: database() fills modelPeriod6 and the master lists that setDataOld reads
        // inside setWidget; setEvent attaches listeners to views bound by setWidget; syncData runs
        // last because its callback rewrites those widgets.
        setWidget();
        setEvent();
        syncData();
        //</editor-fold>

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Reads the remote period record once. It does nothing when offline and ignores read errors,
     * so the form then keeps the local copy loaded by database().
     */
    private void syncData() {
        if (!isNetworkAvailable()) {
            return;
        }
        FirebaseDatabase.getInstance().getReference()
                .child(getMaster()).child("tx")
                .child(CaneYearId).child("periods")
                .child(KeyRef).child(P6)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            MPeriod4 mPeriod4 = dataSnapshot.getValue(MPeriod4.class);
                            // save always stores Sent as "0", so a record saved on this device
                            // with sentSuccess "0" is kept, and the remote snapshot cannot
                            // overwrite it.
                            if (modelPeriod6.getSentSuccess() != null
                                    && modelPeriod6.getSentSuccess().equals("0")) {
                                return;
                            }
                            // The remote data replaces the local model, and setDataOld refills
                            // every widget from it, including isUpdate and DATA_IMAGE.
                            modelPeriod6 = addModelP6(mPeriod4, CaneYearId, KeyRef, PlantCode);
                            setDataOld();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    /**
     * Opens the local database first, then reads the current user, the master lists and the stored
     * record through the helper objects.
     */
    private void database() {
        //<editor-fold defaultstate="collapsed" desc="Initializes the data">
        databaseOpen();
        // The user's KeyRef becomes the creator or updater in both the saved record and the event
        // log.
        CreateBy = functionAccessLog.getdataModel().getKeyRef();

        mDiseaseList = functionMasterNormal.getModelListByKey("disease");
        mInsectList = functionMasterNormal.getModelListByKey("insect");

        // setDataOld and syncData call this model's getters directly, so this lookup is expected
        // to return an object even when nothing has been stored yet.
        modelPeriod6 = functionPeriod6.getModelByKeyRef_CaneYearId(
                KeyRef, CaneYearId
        );

        //</editor-fold>
    }

    /**
     * Binds every view by id, then attaches the evaluation watchers and loads stored values into
     * the bound views.
     */
    private void setWidget() {
        //<editor-fold defaultstate="collapsed" desc="Initializes the widget">


       Step1CV = (CardView) findViewById(R.id.Step1CV);
       Step2CV = (CardView) findViewById(R.id.Step2CV);
       Step3CV = (CardView) findViewById(R.id.Step3CV);
       Step4CV = (CardView) findViewById(R.id.Step4CV);
       Step5CV = (CardView) findViewById(R.id.Step5CV);

     StepImageCV = (CardView) findViewById(R.id.StepImageCV);

       DiseaseEdt = (EditText) findViewById(R.id.DiseaseEdt);
       InsectEdt = (EditText) findViewById(R.id.InsectEdt);

       EvaluationTonPerRaiEdt = (EditText) findViewById(R.id.EvaluationTonPerRaiEdt);
       EvaluationTotalTonEdt = (EditText) findViewById(R.id.EvaluationTotalTonEdt);
       GroupCuttingEdt = (EditText) findViewById(R.id.GroupCuttingEdt);

       SuggestionEdt = (EditText) findViewById(R.id.SuggestionEdt);

      WeedRG = (RadioGroup) findViewById(R.id.WeedRG);

        CaneYearNameTV = (TextView) findViewById(R.id.CaneYearNameTV);
        PlantCodeTV = (TextView) findViewById(R.id.plantCodeTV);
        AreaTV = (TextView) findViewById(R.id.areaTV);

        CameraCV = (CardView) findViewById(R.id.CameraCV);
        ImageIV = (ImageView) findViewById(R.id.imageIV);

        BackBtn = (Button) findViewById(R.id.BackBtn);
        NextBtn = (Button) findViewById(R.id.NextBtn);

        // The watchers are attached before setDataOld, so writing the stored ton/rai there goes
        // through the first watcher, which validates it and fills the total from Area.
        setEvaluationInput();

        setDataOld();
        //</editor-fold>
    }

    /**
     * Links the two evaluation fields through Area: editing ton/rai rewrites the total, and
     * editing the total rewrites ton/rai. Each side rejects values that work out to more than 40
     * ton/rai.
     */
    private void setEvaluationInput() {
        //<editor-fold defaultstate="collapsed" desc="Initializes the setEvaluationInput">
        EvaluationTonPerRaiEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs only for user edits or first-hand writes. A write made by the other watcher
                // arrives with the flag raised and falls through to the else branch, which just
                // lowers it.
                if (!isCalEvaluation) {
                    try {
                        if (!s.toString().isEmpty()) {
                            // Values above 40 are rejected with an alert and the field is cleared.
                            // For example, "45" is cleared, while "40" passes.
                            if (Double.parseDouble(s.toString()) > 40) {
                                alertBase("การประเมิน ตัน/ไร่ ไม่ควรเกิน 40");
                                EvaluationTonPerRaiEdt.setText("");
                                s = "";
                            } else {
                                Double.parseDouble(s.toString());
                            }

                        }
                    } catch (Exception e) {
                        EvaluationTonPerRaiEdt.setText("");
                        s = "";
                    }

                    isCalEvaluation = true;

                    if (!s.toString().isEmpty()) {
                        // Ton per rai times Area gives the total. For example, "10" with Area
                        // "2.5" gives 25.0, shown as "25.00". The flag raised just above makes the
                        // total's watcher skip this write.
                        double ans = Double.parseDouble(s.toString()) * Double.parseDouble(Area);
                        EvaluationTotalTonEdt.setText(String.format("%.2f", ans));
                    } else {
                        EvaluationTotalTonEdt.setText("");
                    }

                } else {
                    isCalEvaluation = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        EvaluationTotalTonEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the first watcher, but the limit is checked on the quotient, so the
                // allowed total depends on Area.
                if (!isCalEvaluation) {
                    try {
                        if (!s.toString().isEmpty()) {
                            Double.parseDouble(s.toString());
                            // For example, a total of 120 with Area "2.5" is 48 ton/rai, above 40,
                            // so the field is cleared. A total of 100 gives 40 and is accepted.
                            if (Double.parseDouble(s.toString()) / Double.parseDouble(Area) > 40) {
                                alertBase("การประเมิน ตัน/ไร่ ไม่ควรเกิน 40");
                                EvaluationTotalTonEdt.setText("");
                                s = "";
                            }
                        }
                    } catch (Exception e) {
                        EvaluationTotalTonEdt.setText("");
                        s = "";
                    }

                    isCalEvaluation = true;

                    if (!s.toString().isEmpty()) {
                        // This is the inverse of the per-rai calculation, rounded to two
                        // decimals by %.2f. For example, a total of 26 with Area "2.5" gives 10.4,
                        // shown as "10.40". An Area of "0" makes the result Infinity or NaN.
                        double ans = Double.parseDouble(s.toString()) / Double.parseDouble(Area);
                        EvaluationTonPerRaiEdt.setText(String.format("%.2f", ans));
                    } else {
                        EvaluationTonPerRaiEdt.setText("");
                    }

                } else {
                    isCalEvaluation = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //</editor-fold>
    }

    /**
     * Copies the stored model into the form. It runs once from setWidget, and again from syncData
     * when a remote copy arrives. Only non-null fields are written, so nulls leave the widgets as
     * they are.
     */
    private void setDataOld() {
        //<editor-fold defaultstate="collapsed" desc="Initializes the set old data">
        if (modelPeriod6.getCreateDate() != null) {
            isUpdate = true;
        } else {
            isUpdate = false;
        }
        // Stored ids are split on "|" and matched against the master list. The names of matching
        // entries are joined with "|" in master-list order. For example, Disease "5|2" with
        // masters 1 to 5 shows the name of id 2, then the name of id 5. Ids missing from the
        // master list are not shown, but Disease still keeps them.
        if (modelPeriod6.getDisease() != null) {
            Disease = modelPeriod6.getDisease();
            String[] mDisease = Disease.split("\\|");
            String[] mDiseaseId = new String[mDiseaseList.size()];
            String[] mDiseaseName = new String[mDiseaseList.size()];
            String dName = "";
            for (int i = 0; i < mDiseaseList.size(); i++) {
                mDiseaseId[i] = mDiseaseList.get(i).getMasterId();
                mDiseaseName[i] = mDiseaseList.get(i).getMasterName();
                if (checkSelect(mDiseaseId[i], mDisease)) {
                    if (dName.isEmpty()) {
                        dName = dName + mDiseaseName[i];
                    } else {
                        dName = dName + "|" + mDiseaseName[i];
                    }
                }
            }
            DiseaseEdt.setText(dName);
        }
        if (modelPeriod6.getInsect() != null) {
            Insect = modelPeriod6.getInsect();
            String[] mInsect = Insect.split("\\|");
            String[] mInsectId = new String[mInsectList.size()];
            String[] mInsectName = new String[mInsectList.size()];
            String dName = "";
            for (int i = 0; i < mInsectList.size(); i++) {
                mInsectId[i] = mInsectList.get(i).getMasterId();
                mInsectName[i] = mInsectList.get(i).getMasterName();
                if (checkSelect(mInsectId[i], mInsect)) {
                    if (dName.isEmpty()) {
                        dName = dName + mInsectName[i];
                    } else {
                        dName = dName + "|" + mInsectName[i];
                    }
                }
            }
            InsectEdt.setText(dName);
        }
        // A Weed value other than "1" or "2" leaves the group unchecked but is still kept in Weed.
        // When syncData calls this method, the group listener is already attached and sets Weed
        // again from the checked button's text.
        if (modelPeriod6.getWeed() != null) {
            Weed = modelPeriod6.getWeed();
            if (Weed.equals("1")) {
                RadioButton rd = (RadioButton) WeedRG.getChildAt(0);
                rd.setChecked(true);
            } else if(Weed.equals("2")) {
                RadioButton rd = (RadioButton) WeedRG.getChildAt(1);
                rd.setChecked(true);
            }
        }
        if (modelPeriod6.getEvaluationTonPerRai() != null) {
            EvaluationTonPerRaiEdt.setText(modelPeriod6.getEvaluationTonPerRai());
        }
        if (modelPeriod6.getEvaluationTotalTon() != null) {
            // The stored total is set after the stored ton/rai with the flag raised, so the stored
            // ton/rai is kept.
            isCalEvaluation = true;
            EvaluationTotalTonEdt.setText(modelPeriod6.getEvaluationTotalTon());
        }
        if (modelPeriod6.getGroupCutting() != null) {
            GroupCuttingEdt.setText(modelPeriod6.getGroupCutting());
        }
        if (modelPeriod6.getSuggestion() != null) {
            SuggestionEdt.setText(modelPeriod6.getSuggestion());
        }
        // The stored image is held as bytes in DATA_IMAGE, so save writes it back unchanged unless
        // a new photo replaces it.
        if (modelPeriod6.getImage() != null) {
            DATA_IMAGE = modelPeriod6.getImage();
            Glide.with(this)
                    .load(DATA_IMAGE)
                    .crossFade()
                    .into(ImageIV);
        }
        //</editor-fold>
    }

    /**
     * Sets up navigation and shows the heading values from the intent. It also attaches the
     * listeners that update the shared answer fields and run the camera and save flow.
     */
    private void setEvent() {
        //<editor-fold defaultstate="collapsed" desc="Initializes the setting Event">
        if (canSeeAllMapInApp) {
            NextBtn.setVisibility(View.GONE);
            BackBtn.setVisibility(View.GONE);
        } else {
            StepInput();
        }
        CaneYearNameTV.setText(CaneYearName);
        PlantCodeTV.setText(PlantCode);
        AreaTV.setText(Area);

        // Weed becomes "1" only when the checked button's text equals the literal label. Any other
        // checked button gives "2".
        WeedRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton mRadio = (RadioButton) findViewById(checkedId);
                if (mRadio.getText().toString().equals("มี")) {
                    Weed = "1";
                } else {
                    Weed = "2";
                }
            }
        });

        // The disease and insect fields open pick dialogs on click. Their values change only
        // through those dialogs' callbacks.
        DiseaseEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogDisease();
            }
        });

        InsectEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogInsect();
            }
        });

        CameraCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // every time create new
                imageFile = createTempFile(imageFile);

                // FileProvider.getUriForFile needs an authority that matches a provider declared
                // by the app, here the package name plus ".provider". The camera writes the full
                // photo into imageFile, not into the result intent.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uriFile = FileProvider.getUriForFile(
                        InputPeriod6.this,
                        getPackageName() + ".provider",
                        imageFile
                );
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uriFile);
                // Request code 0 is what onActivityResult checks to pick up the photo.
                startActivityForResult(Intent.createChooser(intent, "Take a picture with"), 0);
            }
        });

        NextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step is raised before the check, so step 6 has no card in StepInput and the
                // image step stays visible while saving.
                Step++;
                StepInput();

                // A complete form is saved at once and closes the screen. An incomplete one is
                // saved only if the user accepts the draft prompt, and then with isSuccess "0".
                if (Step == 6) {
                    if (validateForm()) {
                        isSuccess = "1";
                        Sent = "0";
                    } else {
                        isSuccess = "0";
                        Sent = "";
                    }

                    // Whatever validation decided, the record is stored with Sent "0". syncData
                    // relies on this to keep local saves from being overwritten.
                    Sent = "0";

                    if (isSuccess.equals("1")) {
                        save();
                    } else {
                        // Step goes back to 5 so a cancelled prompt leaves the user on the image
                        // step, able to go back and finish the form.
                        Step--;
                        final AlertDialog.Builder builder = new AlertDialog.Builder(InputPeriod6.this);
                        builder.setTitle("แจ้งเตือน");
                        builder.setMessage("คุณยังกรอกข้อมูลไม่ครบ บันทึกฉบับร่าง?");
                        builder.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                save();
                            }
                        });
                        builder.setNegativeButton("ยกเลิก", null);
                        builder.show();
                    }
                }
            }
        });

        // Step 0 hides this button, so these presses cannot take Step below 0.
        BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Step--;
                StepInput();
            }
        });
        //</editor-fold>
    }

    /**
     * Builds a new model from the form instead of editing the loaded one. On update it keeps the
     * original creator and create date, and it stamps the current user and the time in
     * milliseconds as a string. The same timestamp goes to the event log. It then writes the row,
     * logs the event and closes the activity.
     */
    private void save() {
        //<editor-fold defaultstate="collapsed" desc="Save">
        String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis());
        ModelPeriod6 modelPeriod6 = new ModelPeriod6();
        if (isUpdate) {
            modelPeriod6.setCreateBy(this.modelPeriod6.getCreateBy());
            modelPeriod6.setCreateDate(this.modelPeriod6.getCreateDate());
            modelPeriod6.setUpdateBy(CreateBy);
            modelPeriod6.setUpdateDate(timestamp);
        } else {
            modelPeriod6.setCreateBy(CreateBy);
            modelPeriod6.setCreateDate(timestamp);
            modelPeriod6.setUpdateBy("");
            modelPeriod6.setUpdateDate("");
        }
        modelPeriod6.setKeyRef(KeyRef);
        modelPeriod6.setPlantCode(PlantCode);
        modelPeriod6.setCaneYearId(CaneYearId);
        //step1
        modelPeriod6.setDisease(Disease);
        modelPeriod6.setInsect(Insect);
        modelPeriod6.setWeed(Weed);

        //step2
        modelPeriod6.setEvaluationTonPerRai(EvaluationTonPerRaiEdt.getText().toString());
        modelPeriod6.setEvaluationTotalTon(EvaluationTotalTonEdt.getText().toString());
        modelPeriod6.setGroupCutting(GroupCuttingEdt.getText().toString());

        //step3
        modelPeriod6.setSuggestion(SuggestionEdt.getText().toString());

        modelPeriod6.setIsSuccess(isSuccess);
        modelPeriod6.setSentSuccess(Sent);

        modelPeriod6.setImage(DATA_IMAGE);

        //save database
        ModelPeriod6 modelList = functionPeriod6.getModelNotSentByKeyRefCaneYearId(CaneYearId, KeyRef);
        if (modelList == null) {
            functionPeriod6.insert(modelPeriod6);
            Toast.makeText(getApplicationContext(), "บันทึกใหม่", Toast.LENGTH_SHORT).show();
        } else {
            functionPeriod6.update(modelPeriod6, modelList.getId());
            Toast.makeText(getApplicationContext(), "บันทึกแทนที่", Toast.LENGTH_SHORT).show();
        }

        setEventLog(timestamp);

        Toast.makeText(getApplicationContext(), "บันทึกเรียบร้อย", Toast.LENGTH_SHORT).show();
        finish();
        //</editor-fold>
    }

    /**
     * Adds an active event log entry for the save, with alert "0", an empty farmer id, the plot's
     * area and cane year, and a fixed topic and description.
     */
    private void setEventLog(String timestamp) {
        //<editor-fold defaultstate="collapsed" desc="Save to Log">
        ModelEventLog modelEventLog = new ModelEventLog();
        modelEventLog.setCreateBy(CreateBy);
        modelEventLog.setCreateDate(timestamp);
        modelEventLog.setUpdateBy(CreateBy);
        modelEventLog.setUpdateDate(timestamp);
        modelEventLog.setAlert("0");
        modelEventLog.setIsActive("1");
        modelEventLog.setKeyRef(KeyRef);
        modelEventLog.setPlantCode(PlantCode);
        modelEventLog.setFarmerId("");
        modelEventLog.setArea(Area);
        modelEventLog.setCaneYearId(CaneYearId);
        modelEventLog.setCaneYearName(CaneYearName);
        modelEventLog.setTopic("บันทึกงวด 6");
        modelEventLog.setDescription("บันทึกงวด 6");
        functionEventLog.insert(modelEventLog);
        //</editor-fold>
    }

    /**
     * Returns false at the first missing answer. It requires the three step-1 answers, the two
     * evaluation fields and the cutting group. The suggestion and the photo are optional.
     */
    private boolean validateForm() {
        if (Disease.isEmpty()) {
            return false;
        }
        if (Insect.isEmpty()) {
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
        if (GroupCuttingEdt.getText().toString().isEmpty()) {
            return false;
        }

        return true;
    }

    /**
     * Shows exactly one card for each Step from 0 to 5 and sets the button labels. Any other value
     * matches no case, so only the keyboard is hidden.
     */
    private void StepInput() {
        //<editor-fold defaultstate="collapsed" desc="Setting StepInput">
        switch (Step) {
            case 0:
                Step1CV.setVisibility(View.VISIBLE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step4CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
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
                StepImageCV.setVisibility(View.GONE);
                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                // Steps 3 to 5 set the Next button's background, and steps 0 to 2 do not, so the
                // button keeps the last background it was given.
                NextBtn.setBackgroundResource(R.drawable.custom_btn_gray);
                break;
            case 4:
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step4CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.VISIBLE);
                StepImageCV.setVisibility(View.GONE);
                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                NextBtn.setBackgroundResource(R.drawable.custom_btn_gray);
                break;
            case 5:
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step4CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.VISIBLE);
                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                // On the last card the Next button is labelled as the save action, and its next
                // press brings Step to 6.
                NextBtn.setText("บันทึก");
                NextBtn.setBackgroundResource(R.drawable.custom_btn_green);
                break;
        }
        hideKeyboard(getWindow().getDecorView());
        //</editor-fold>
    }

    /**
     * Opens a multi-select over the disease master list, with the current ids preselected. The
     * callback is the only way a choice reaches Disease and the field.
     */
    private void showDialogDisease() {
        //<editor-fold defaultstate="collapsed" desc="DialogMaster">
        DialogMasterMulti dialogMasterMulti = new DialogMasterMulti(
                this, InputPeriod6.this, mDiseaseList,
                Disease, new DialogMasterMulti.ItemClickListener() {
            @Override
            public void onMyClick(String mId, String mName) {

                // Ids arrive joined by "|" and names by ",". If any chosen id is "0", the whole
                // choice collapses to that single id and its name. For example, ids "0|3" with
                // names "A,B" give Disease "0" and the text "A". Otherwise both strings are kept
                // as given.
                String[] itemId = mId.split("\\|");
                String[] itemName = mName.split(",");

                for (int i = 0; i < itemId.length; i++) {
                    if (itemId[i].equals("0")) {
                        mId = itemId[i];
                        mName = itemName[i];
                    }
                }

                Disease = mId;
                DiseaseEdt.setText(mName);
            }
        });
        //</editor-fold>
    }

    /**
     * Same flow as the disease dialog, over the insect master list and the Insect field.
     */
    private void showDialogInsect() {
        //<editor-fold defaultstate="collapsed" desc="DialogMaster">
        DialogMasterMulti dialogMasterMulti = new DialogMasterMulti(
                this, InputPeriod6.this, mInsectList,
                Insect, new DialogMasterMulti.ItemClickListener() {
            @Override
            public void onMyClick(String mId, String mName) {
                String[] itemId = mId.split("\\|");
                String[] itemName = mName.split(",");

                for (int i = 0; i < itemId.length; i++) {
                    if (itemId[i].equals("0")) {
                        mId = itemId[i];
                        mName = itemName[i];
                    }
                }

                Insect = mId;
                InsectEdt.setText(mName);
            }
        });
        //</editor-fold>
    }

    /**
     * Exact string match over every element, with no early exit. For example, "3" matches
     * ["2","3"] but not ["30"]. An empty array gives false.
     */
    private boolean checkSelect(String mID, String[] mStringData) {
        //<editor-fold defaultstate="collapsed" desc="checkSelect">
        boolean select = false;
        for (int i = 0; i < mStringData.length; i++) {
            if (mID.equals(mStringData[i])) {
                select = true;
            }
        }
        return select;
        //</editor-fold>
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //<editor-fold defaultstate="collapsed" desc="onActivityResult">
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for the camera request started above. A cancelled capture leaves the earlier
        // image in place. The resized photo is stored as JPEG bytes at quality 80 in DATA_IMAGE,
        // which save writes and Glide displays.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            Bitmap newBitmap = reSize(createTempFile(imageFile));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            // Save to db
            DATA_IMAGE = baos.toByteArray();

            Glide.with(this)
                    .load(DATA_IMAGE)
                    .crossFade()
                    .into(ImageIV);
        }
        //</editor-fold>
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes the screen without saving.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Not calling super makes the system back button do nothing here, so the screen closes only
     * through the up arrow or a save.
     */
    @Override
    public void onBackPressed() {
    }
}
