/*
 * Collects and stores a period-7 field survey for one plot: chosen disease and insect ids, weed
 * presence, yield estimates, a cutting group, a suggestion and an optional photo. onCreate reads
 * the intent extras and loads the local record and master lists in database(). It then binds the
 * views and fills them from that record in setWidget(), wires the listeners in setEvent(), and may
 * replace the record from the remote node in syncData() before refilling the form. The form state
 * lives in shared fields (Disease, Insect, Weed, DATA_IMAGE, Step) that the listeners write and
 * save() reads, and the Next button walks Step through the pages until passing the last one
 * validates, saves as complete or, after confirmation, as a draft, and closes the screen.
 */
package tortador.toptoshirou.com.periods;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod7;
import tortador.toptoshirou.com.database.ModelLog.ModelEventLog;
import tortador.toptoshirou.com.database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.modelFB.MPeriod4;
import tortador.toptoshirou.com.util.DialogMasterMulti;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Six-step entry form for period 7 of one plot, identified by KeyRef and CaneYearId. It is
 * prefilled from the local record and, when online, from the remote period-7 node, then saved
 * locally with an event-log entry.
 */
public class InputPeriod7 extends BaseActivity{

    /**
     * One card per page; StepInput shows exactly one of them for Step values 0 to 5, with
     * StepImageCV as the last page.
     */
    CardView Step1CV,Step2CV,Step3CV,Step4CV,Step5CV,StepImageCV;

    Button BackBtn,NextBtn;
    CardView CameraCV;
    ImageView ImageIV;
    EditText DiseaseEdt,InsectEdt,EvaluationTonPerRaiEdt,EvaluationTotalTonEdt,GroupCuttingEdt,SuggestionEdt;
    TextView CaneYearNameTV,PlantCodeTV,AreaTV;
    RadioGroup WeedRG;

    /**
     * KeyRef of the access-log model, recorded as creator or updater of the saved record and of
     * its event-log entry.
     */
    String CreateBy = "";
    /**
     * Disease and Insect hold the selected master ids joined by "|", as written by the dialogs or
     * loaded from the record; Weed holds "1" or "2", and while it stays empty validateForm fails.
     */
    String Disease = "";
    String Insect = "";
    String Weed = "";

    /**
     * Master entries whose ids are matched against the stored selection in setDataOld and offered
     * in the selection dialogs.
     */
    ArrayList<ModelMasterNormal> mDiseaseList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mInsectList = new ArrayList<>();

    String KeyRef = "";
    String Area = "";
    String CaneYearId = "";
    String CaneYearName = "";
    String PlantCode = "";
    /**
     * Record that prefills the form; it comes from local storage and may be replaced by syncData,
     * and its create date decides isUpdate.
     */
    ModelPeriod7 modelPeriod7;
    /**
     * isSuccess is "1" for a complete form and "0" for a draft; Sent is stored as the record's
     * sent flag and is "0" at every save.
     */
    String isSuccess;
    String Sent;
    /**
     * Photo target handed to the camera through FileProvider and read back in onActivityResult.
     */
    File imageFile;
    boolean isUpdate;
    /**
     * When true the navigation buttons are hidden and StepInput is never called, so the form can
     * be viewed but not saved.
     */
    boolean canSeeAllMapInApp;

    public static final int RC_UPLOAD_CAMERA = 101;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_period_7);
        Intent intent = getIntent();
        canSeeAllMapInApp = intent.getBooleanExtra("canSeeAllMapInApp",false);
        KeyRef = intent.getStringExtra("KeyRef");
        CaneYearId = intent.getStringExtra("CaneYearId");
        CaneYearName = intent.getStringExtra("CaneYearName");
        PlantCode = intent.getStringExtra("PlantCode");
        Area = intent.getStringExtra("Area");

        // Starts empty, so the record is saved without an image unless setDataOld loads one or a
        // photo is taken.
        DATA_IMAGE = null;

        // Order matters: database() must come first because setWidget() calls setDataOld(), which
        // reads modelPeriod7 and the master lists, and syncData() may refill views that
        // setWidget() has already bound.
        database();
        setWidget();
        setEvent();
        syncData();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * One-shot read of the P7 node under this cane year and plot. It is skipped entirely when
     * offline, and read errors are ignored.
     */
    private void syncData(){
        if(!isNetworkAvailable()){
            return;
        }
        FirebaseDatabase.getInstance()
                .getReference()
                .child(getMaster())
                .child("tx")
                .child(CaneYearId)
                .child("periods")
                .child(KeyRef)
                .child(P7)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot data) {
                        if (data.exists()) {
                            MPeriod4 mPeriod = data.getValue(MPeriod4.class);
                            // A local record with sent flag "0" has been saved but not yet sent,
                            // so the remote copy is ignored and the local changes stay in the
                            // form.
                            if(modelPeriod7.getSentSuccess() != null){
                                if(modelPeriod7.getSentSuccess().equals("0")){
                                    return;
                                }
                            }

                            // Otherwise the remote data, read through the MPeriod4 class, becomes
                            // the record and the form is refilled from it.
                            modelPeriod7 = addModelP7(mPeriod,CaneYearId,KeyRef,PlantCode);
                            setDataOld();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
    }

    private void database(){
        databaseOpen();
        // The creator key and both master lists are read before the record, and all of them must
        // be ready before setWidget() runs setDataOld().
        CreateBy = functionAccessLog.getdataModel().getKeyRef();
        mDiseaseList = functionMasterNormal.getModelListByKey("disease");
        mInsectList = functionMasterNormal.getModelListByKey("insect");
        modelPeriod7 = functionPeriod7.getModelByKeyRef_CaneYearId(KeyRef,CaneYearId);
    }

    private void setWidget(){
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

        setEvaluationInput();
        setDataOld();
    }

    /**
     * Guard that stops the two evaluation watchers from feeding each other: the watcher handling
     * an edit sets it before writing the other field, and the other watcher, seeing it set, only
     * clears it instead of writing back.
     */
    boolean isCalEvaluation = false;
    /**
     * Links tons per rai and total tons through Area so that editing one recomputes the other,
     * with an upper limit of 40 tons per rai on both sides.
     */
    private void setEvaluationInput(){
        EvaluationTonPerRaiEdt.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!isCalEvaluation) {
                    try {
                        if (!s.toString().isEmpty()) {
                            // Values above 40 are refused: for example 41 raises an alert and
                            // clears the field, and the cleared text then clears the total as
                            // well.
                            if(Double.parseDouble(s.toString()) > 40){
                                alertBase("การประเมิน ตัน/ไร่ ไม่ควรเกิน 40");
                                EvaluationTonPerRaiEdt.setText("");
                                s = "";
                            }else {
                                double evaluationTonPerRai = Double.parseDouble(s.toString());
                            }
                        }
                    } catch (Exception e) {
                        EvaluationTonPerRaiEdt.setText("");
                        s = "";
                    }

                    isCalEvaluation = true;
                    if (!s.toString().isEmpty()) {
                        // Example: 12.5 tons per rai with Area "4" gives 50, shown as "50.00".
                        double evaluationTotalTon = Double.parseDouble(s.toString()) * Double.parseDouble(Area);
                        EvaluationTotalTonEdt.setText(String.format("%.2f", evaluationTotalTon));
                    }else {
                        EvaluationTotalTonEdt.setText("");
                    }
                }else {
                    isCalEvaluation = false;
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        EvaluationTotalTonEdt.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            // Total tons drives tons per rai as value divided by Area, rounded to two decimals.
            // For example, 50 with Area 4 gives 12.5, shown as "12.50".
            // Text that does not parse clears the field.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!isCalEvaluation) {
                    try {
                        if (!s.toString().isEmpty()) {
                            double evaluationTotalTon = Double.parseDouble(s.toString());
                            // The limit is checked on the derived value: 200 with Area 4 gives 50
                            // per rai, which is refused and clears the field.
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
                        double evaluationTonPerRai = Double.parseDouble(s.toString()) / Double.parseDouble(Area);
                        EvaluationTonPerRaiEdt.setText(String.format("%.2f", evaluationTonPerRai));
                    }else {
                        EvaluationTonPerRaiEdt.setText("");
                    }
                }else {
                    isCalEvaluation = false;
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Copies every non-null field of modelPeriod7 into the views and shared fields; null fields
     * leave the views as they are, so it can run again after syncData.
     */
    private void setDataOld(){
        // A stored create date marks an existing record, so save() keeps its creator and create
        // date.
        if(modelPeriod7.getCreateDate() != null){
            isUpdate = true;
        }else {
            isUpdate = false;
        }
        if(modelPeriod7.getDisease() != null){
            Disease = modelPeriod7.getDisease();
            String[] selectDiseaseSub = Disease.split("\\|"); // split function has a regex parameter
            // Names are rebuilt in master-list order: stored ids "2|5" with master ids 1, 2, 5
            // named A, B, C show "B|C". Ids not found in the list are not shown, but Disease still
            // holds them.
            String[] listIdDis = new String[mDiseaseList.size()];
            String[] listNameDis = new String[mDiseaseList.size()];
            String listName = "";
            for(int i=0; i<mDiseaseList.size(); i++){ // index for multi Select
                listIdDis[i] = mDiseaseList.get(i).getMasterId();
                listNameDis[i] = mDiseaseList.get(i).getMasterName();
                if(checkSelect(listIdDis[i],selectDiseaseSub)){
                    // The separator is put only between matched entries.
                    if(listName.isEmpty()){
                        listName = listName + listNameDis[i];
                    }else {
                        listName = listName + "|" + listNameDis[i];
                    }
                }
            }
            DiseaseEdt.setText(listName);
        }
        // Same rebuild as for diseases, using the insect master list and the Insect field.
        if(modelPeriod7.getInsect() != null){
            Insect = modelPeriod7.getInsect();
            String[] selectInsectSub = Insect.split("\\|"); // split function has a regex parameter
            String[] listIdIns = new String[mInsectList.size()];
            String[] listNameIns = new String[mInsectList.size()];
            String listName = "";
            for(int i=0; i<mInsectList.size(); i++){ // index for multi Select
                listIdIns[i] = mInsectList.get(i).getMasterId();
                listNameIns[i] = mInsectList.get(i).getMasterName();
                if(checkSelect(listIdIns[i],selectInsectSub)){
                    if(listName.isEmpty()){
                        listName = listName + listNameIns[i];
                    }else {
                        listName = listName + "|" + listNameIns[i];
                    }
                }
            }
            InsectEdt.setText(listName);
        }
        if(modelPeriod7.getWeed() != null){
            Weed = modelPeriod7.getWeed();
            // Stored "1" checks the first radio button and "2" the second; any other value checks
            // none.
            if (Weed.equals("1")){
                ((RadioButton) WeedRG.getChildAt(0)).setChecked(true);
            }else if(Weed.equals("2")){
                ((RadioButton) WeedRG.getChildAt(1)).setChecked(true);
            }
        }
        // Setting tons per rai fires its watcher, which fills the total from Area; the stored
        // total set below then replaces it.
        if(modelPeriod7.getEvaluationTonPerRai() != null){
            EvaluationTonPerRaiEdt.setText(modelPeriod7.getEvaluationTonPerRai());
        }
        if(modelPeriod7.getEvaluationTotalTon() != null){
            // The guard is set so the total watcher does not recompute tons per rai from the
            // stored total.
            isCalEvaluation = true;
            EvaluationTotalTonEdt.setText(modelPeriod7.getEvaluationTotalTon());
        }
        if(modelPeriod7.getGroupCutting() != null){
            GroupCuttingEdt.setText(modelPeriod7.getGroupCutting());
        }
        if(modelPeriod7.getSuggestion() != null){
            SuggestionEdt.setText(modelPeriod7.getSuggestion());
        }
        // The stored image bytes become DATA_IMAGE, so save() keeps them unless a new photo
        // replaces them.
        if(modelPeriod7.getImage() != null){
            DATA_IMAGE = modelPeriod7.getImage();
            Glide.with(InputPeriod7.this)
                    .load(DATA_IMAGE)
                    .crossFade()
                    .into(ImageIV);
        }
    }

    /**
     * Sets up navigation, the header texts and every input listener of the form.
     */
    private void setEvent() {
        if (canSeeAllMapInApp) {
            NextBtn.setVisibility(View.GONE);
            BackBtn.setVisibility(View.GONE);
        }else {
            StepInput();
        }
        CaneYearNameTV.setText(CaneYearName);
        PlantCodeTV.setText(PlantCode);
        AreaTV.setText(Area);

        WeedRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The label of the checked button decides the code: "มี" gives "1", any other
                // label gives "2".
                RadioButton radioButton = (RadioButton) findViewById(checkedId);
                String text = radioButton.getText().toString();

                if(text.equals("มี")){
                    Weed = "1";
                }else {
                    Weed = "2";
                }
            }
        });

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
            public void onClick(View view) {

                // The file goes through createTempFile and is exposed through this app's
                // FileProvider authority so the camera app writes the photo there; request code 0
                // is the one onActivityResult checks.
                imageFile = createTempFile(imageFile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri photoURI = FileProvider.getUriForFile(
                        InputPeriod7.this,
                        getPackageName() + ".provider",
                        imageFile
                );
                intent.putExtra(MediaStore.EXTRA_OUTPUT,photoURI);
                startActivityForResult(Intent.createChooser(intent, "Take a picture with"), 0);
            }
        });
        NextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Step advances before the page is shown; there is no page 6, so reaching 6 means
                // leaving the last page and starts saving.
                Step = Step + 1;
                StepInput();
                if (Step == 6){
                    // A complete form is saved right away with isSuccess "1".
                    if(validateForm()){
                        isSuccess = "1";
                        Sent = "0";
                    }else {
                        isSuccess = "0";
                        Sent = "";
                    }

                    // Sent becomes "0" whatever the validation result was.
                    Sent = "0";
                    if (isSuccess.equals("1")) {
                        save();
                    }else {
                        // An incomplete form goes back to the last page and is saved as a draft
                        // with isSuccess "0" only if the user confirms; cancelling keeps the form
                        // open.
                        Step--;
                        AlertDialog.Builder builder = new AlertDialog.Builder(InputPeriod7.this);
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
        BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On page 0 the Back button is hidden by StepInput, so Step is not lowered from
                // there.
                Step = Step - 1;
                StepInput();
            }
        });
    }

    /**
     * Builds a new record from the shared fields and the views, stores it locally, logs the event
     * and closes the screen.
     */
    private void save(){
        // Timestamp as milliseconds since the epoch in decimal text, shared by the record and the
        // log entry.
        String currentDate = "" + Calendar.getInstance().getTimeInMillis();
        ModelPeriod7 model = new ModelPeriod7();
        // An update keeps the original creator and create date and records the current user as
        // updater; a new record leaves both update fields empty.
        if(isUpdate){
            model.setCreateBy(modelPeriod7.getCreateBy());
            model.setCreateDate(modelPeriod7.getCreateDate());
            model.setUpdateBy(CreateBy);
            model.setUpdateDate(currentDate);
        }else {
            model.setCreateBy(CreateBy);
            model.setCreateDate(currentDate);
            model.setUpdateBy("");
            model.setUpdateDate("");
        }
        model.setKeyRef(KeyRef);
        model.setPlantCode(PlantCode);
        model.setCaneYearId(CaneYearId);

        model.setDisease(Disease);
        model.setInsect(Insect);
        model.setWeed(Weed);
        model.setEvaluationTonPerRai(EvaluationTonPerRaiEdt.getText().toString());
        model.setEvaluationTotalTon(EvaluationTotalTonEdt.getText().toString());
        model.setGroupCutting(GroupCuttingEdt.getText().toString());
        model.setSuggestion(SuggestionEdt.getText().toString());

        model.setIsSuccess(isSuccess);
        model.setSentSuccess(Sent);
        model.setImage(DATA_IMAGE);

        // Looks for a stored record of this plot and cane year that is not yet sent; if one exists
        // it is overwritten by its id, otherwise a new row is inserted. This local variable hides
        // the field of the same name.
        ModelPeriod7 modelPeriod7 = functionPeriod7.getModelNotSentByKeyRefCaneYearId(CaneYearId,KeyRef);
        if(modelPeriod7 == null){
            functionPeriod7.insert(model);
            Toast.makeText(getApplicationContext(), "บันทึกใหม่", Toast.LENGTH_SHORT).show();
        }else {
            functionPeriod7.update(model, modelPeriod7.getId());
            Toast.makeText(getApplicationContext(), "บันทึกแทนที่", Toast.LENGTH_SHORT).show();
        }
        // The log entry is written after the record and carries the same timestamp.
        setEventLog(currentDate);
        Toast.makeText(getApplicationContext(), "บันทึกเรียบร้อย", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Adds an event-log entry for this save, with alert "0", active "1", an empty farmer id and a
     * fixed topic and description.
     */
    private void setEventLog(String currentDate){
        ModelEventLog model = new ModelEventLog();
        model.setCreateBy(CreateBy);
        model.setCreateDate(currentDate);
        model.setUpdateBy(CreateBy);
        model.setUpdateDate(currentDate);
        model.setAlert("0");
        model.setIsActive("1");
        model.setKeyRef(KeyRef);
        model.setPlantCode(PlantCode);
        model.setFarmerId("");
        model.setArea(Area);
        model.setCaneYearId(CaneYearId);
        model.setCaneYearName(CaneYearName);
        model.setTopic("บันทึกงวด 7");
        model.setDescription("บันทึกงวด 7");
        functionEventLog.insert(model);
    }

    /**
     * Required are the diseases, insects, weed choice, both evaluations and the cutting group;
     * suggestion and image may be empty. The checks stop at the first empty value.
     */
    private boolean validateForm(){
        if(Disease.isEmpty()){
            return false;
        }
        if(Insect.isEmpty()){
            return false;
        }
        if(Weed.isEmpty()){
            return false;
        }
        if(EvaluationTonPerRaiEdt.getText().toString().isEmpty()){
            return false;
        }
        if(EvaluationTotalTonEdt.getText().toString().isEmpty()){
            return false;
        }
        if(GroupCuttingEdt.getText().toString().isEmpty()){
            return false;
        }
        return true;
    }

    /**
     * Shows only the card for the current Step and sets the button labels; on pages 3 and 4 the
     * Next button turns gray and on page 5 it becomes green with its save label. A Step outside 0
     * to 5 changes no view, and the keyboard is hidden on every call.
     */
    private void StepInput(){
        switch (Step){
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
                NextBtn.setText("บันทึก");
                NextBtn.setBackgroundResource(R.drawable.custom_btn_green);
                break;
        }
        hideKeyboard(getWindow().getDecorView());
    }

    /**
     * Opens the multi-select dialog over the disease master list with the current Disease string;
     * the chosen ids go into Disease and the names into the field.
     */
    private void showDialogDisease(){
        DialogMasterMulti dialogMaster = new DialogMasterMulti(this, this, mDiseaseList, Disease, new DialogMasterMulti.ItemClickListener() {
            @Override
            public void onMyClick(String ids, String name) {
                // if id "0" was picked, keep only that entry
                String[] selectSub = ids.split("\\|"); // split function has a regex parameter
                // Names come comma-separated while ids use "|", and the loop relies on both lists
                // having the same order.
                String[] nameSub = name.split(",");
                // Example: ids "0|3" with names "X,Y" become "0" and "X".
                for(int i=0; i<selectSub.length; i++){
                    if(selectSub[i].equals("0")){
                        ids = selectSub[i];
                        name = nameSub[i];
                    }
                }
                Disease = ids;
                DiseaseEdt.setText(name);
            }
        });
    }

    /**
     * Same flow as showDialogDisease, for the insect list and the Insect field.
     */
    private void showDialogInsect(){
        DialogMasterMulti dialogMaster = new DialogMasterMulti(this, this, mInsectList, Insect, new DialogMasterMulti.ItemClickListener() {
            @Override
            public void onMyClick(String ids, String name) {
                // if id "0" was picked, keep only that entry
                String[] selectSub = ids.split("\\|"); // split function has a regex parameter
                String[] nameSub = name.split(",");
                for(int i=0; i<selectSub.length; i++){
                    if(selectSub[i].equals("0")){
                        ids = selectSub[i];
                        name = nameSub[i];
                    }
                }
                Insect = ids;
                InsectEdt.setText(name);
            }
        });
    }

    /**
     * Linear search for an exact string match of id among the split stored ids; an empty array
     * gives false.
     */
    private boolean checkSelect(String id,String[] mStringSubArray){
        boolean isSelect = false;
        for(int k=0; k<mStringSubArray.length; k++) {
            if (id.equals(mStringSubArray[k])) {
                isSelect = true;
            }
        }
        return isSelect;
    }

    /**
     * Shows a long red snackbar with white text over the root view.
     */
    private void AlertSnack(String title) {
        Snackbar snackbar = Snackbar.make(getWindow().getDecorView().getRootView(), title, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(Color.RED);
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(R.color.colorWhite));
        snackbar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the camera request started from CameraCV (code 0) with a successful result is
        // handled; a cancelled capture keeps the current image.
        if(requestCode == 0 && resultCode == RESULT_OK){
            // The photo file goes through createTempFile and reSize, is compressed as JPEG at
            // quality 80, and the bytes become DATA_IMAGE for save() and the preview.
            Bitmap bitmap = reSize(createTempFile(imageFile));
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            byte[] byteArray = stream.toByteArray();

            DATA_IMAGE = byteArray;
            Glide.with(InputPeriod7.this)
                    .load(DATA_IMAGE)
                    .crossFade()
                    .into(ImageIV);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow closes the screen without saving.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * System back is consumed and does nothing, so the screen is left through Up or by saving.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
