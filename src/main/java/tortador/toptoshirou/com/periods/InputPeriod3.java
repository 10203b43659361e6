/*
 * Records the third-period field survey for one planting plot as a six-page wizard with a final
 * photo page, then stores it locally. onCreate reads the plot identity from the intent. database()
 * loads the master lists and the local record, setWidget() binds views and fills them from that
 * record, and setEvent() wires the listeners. syncData() may then replace the record with the
 * remote copy and fill the form again. Choices live in string fields as master ids, Step drives
 * which page is shown, and isCalEvaluation links the two evaluation watchers. Save builds a fresh
 * ModelPeriod3, inserts or overwrites the unsent local row, writes an event log and closes the
 * screen.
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
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod3;
import tortador.toptoshirou.com.database.ModelLog.ModelEventLog;
import tortador.toptoshirou.com.database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.modelFB.MPeriod3;
import tortador.toptoshirou.com.util.DialogMaster;
import tortador.toptoshirou.com.util.DialogMasterMulti;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Screen for entering or editing one plot's period-3 data; it relies on BaseActivity for the
 * database helpers, DATA_IMAGE, alerts, image resizing and keyboard handling.
 */
public class InputPeriod3 extends BaseActivity {

    /**
     * Key of the logged-in user from the access log; save() uses it as creator or updater and
     * setEventLog() uses it for both.
     */
    String               CreateBy                 = "";
    EditText             FertilizerRound3Edt,
            AmountFertilizerRound3Edt,
            FertilizerRound3DateEdt,
            GerminationPercent3Edt,
            DiseaseEdt,
            InsectEdt,
            WateringEdt,
            AmountWateringEdt,
            AmountFoliarFertilizerEdt,
            EvaluationTonPerRaiEdt,
            EvaluationTotalTonEdt,
            SuggestionEdt;
    /**
     * Selections are held as master ids, not display names. Multi-choice values are joined with
     * "|", FertilizerRoundDate holds epoch milliseconds as text, and FoliarFertilizer and Weed
     * hold "1" or "2". An empty string means nothing chosen, which is what validateForm() tests.
     */
    String FertilizerRound3     = "", FertilizerRoundDate = "", Disease = "", Insect = "", Watering = "",
            FoliarFertilizer   = "", Weed = "";
    RadioGroup FoliarFertilizerRG,
            WeedRG;
    CardView Step1CV,
            Step2CV,
            Step3CV,
            Step4CV,
            Step5CV,
            Step6CV,
            StepImageCV;
    Button                        BackBtn,
            NextBtn;
    /**
     * Master lists filled in database(); setDataOld() uses them to turn stored ids back into
     * names, and the dialogs offer them as choices.
     */
    ArrayList <ModelMasterNormal> mFertilizerRound3List    = new ArrayList <>(),
            mDiseaseList               = new ArrayList <>(),
            mInsectList                = new ArrayList <>(),
            mwateringList              = new ArrayList <>();
    TextView                      CaneYearNameTV, PlantCodeTV, AreaTV;
    /**
     * Plot identity from the intent. Area is parsed as a double by both evaluation watchers.
     * isSuccess becomes "1" for a complete form and "0" for a draft.
     */
    String                        KeyRef       = "", Area = "", CaneYearId = "",
            CaneYearName = "", PlantCode = "",
            isSuccess, Sent;
    /**
     * isCalEvaluation is raised just before one watcher writes into the other field, so the other
     * watcher only lowers it instead of recalculating back. isUpdate is true when the loaded
     * record already has a create date.
     */
    boolean isCalEvaluation = false, isUpdate, canSeeAllMapInApp;
    ModelPeriod3                  modelPeriod3;
    /**
     * Wizard page index: 0 to 6 are pages, and reaching 7 through Next triggers validation and
     * saving.
     */
    int                           Step         = 0;
    CardView                      CameraCV;
    ImageView                     ImageIV;
    File imageFile;
    public static final int RC_UPLOAD_CAMERA = 101;

    /**
     * Order matters: the extras must be read before database() looks up the record, and database()
     * must run before setWidget(), because setWidget() calls setDataOld(), which reads
     * modelPeriod3.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_period_3);

        Intent intent = getIntent();
        canSeeAllMapInApp = intent.getBooleanExtra("canSeeAllMapInApp", false);
        KeyRef = intent.getStringExtra("KeyRef");
        CaneYearId = intent.getStringExtra("CaneYearId");
        CaneYearName = intent.getStringExtra("CaneYearName");
        PlantCode = intent.getStringExtra("PlantCode");
        Area = intent.getStringExtra("Area");
        // Cleared so that save() stores an image only if setDataOld() loads one or the camera
        // supplies one on this screen.
        DATA_IMAGE = null;

        database();
        setWidget();
        setEvent();
        syncData();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Fetches this plot's period-3 node once from Firebase under
     * master/tx/CaneYearId/periods/KeyRef/P3 and, if it exists, replaces the local model and
     * refills the form. When offline it does nothing and the local data stays.
     */
    private void syncData() {
        if (!isNetworkAvailable()) {
             return;
        }

        FirebaseDatabase.getInstance().getReference().child(getMaster())
                .child("tx")
                .child(CaneYearId)
                .child("periods")
                .child(KeyRef)
                .child(P3).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    MPeriod3 m = dataSnapshot.getValue(MPeriod3.class);
                    //ตรวจสอบว่ามีการบันทึกในเรียบร้อยหรือไม่
                    if (modelPeriod3.getSentSuccess() != null) {
                        if (modelPeriod3.getSentSuccess().equals("0")) {
                            return;
                        }
                    }
                    // The remote object is converted into the local model type, then setDataOld()
                    // runs a second time, now with setEvent()'s listeners already attached.
                    modelPeriod3 = addModelP3(m, CaneYearId, KeyRef, PlantCode);
                    setDataOld();
                }
            }
            // Read errors are ignored and the form keeps whatever was loaded locally.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Opens the local database first because the function* helpers used below depend on it.
     */
    private void database() {
        databaseOpen();
        CreateBy = functionAccessLog.getdataModel()
                .getKeyRef();
        mFertilizerRound3List = functionMasterNormal.getModelListByKey("fertilizerFormula");
        mDiseaseList = functionMasterNormal.getModelListByKey("disease");
        mInsectList = functionMasterNormal.getModelListByKey("insect");
        mwateringList = functionMasterNormal.getModelListByKey("watering");
        // setDataOld() and syncData() call getters on this model directly, so they rely on this
        // lookup returning an object even when no period-3 row exists yet.
        modelPeriod3 = functionPeriod3.getModelByKeyRef_CaneYearId(KeyRef, CaneYearId);
    }
    private void setWidget() {
        Step1CV               = findViewById(R.id.Step1CV);
        Step2CV               = findViewById(R.id.Step2CV);
        Step3CV               = findViewById(R.id.Step3CV);
        Step4CV               = findViewById(R.id.Step4CV);
        Step5CV               = findViewById(R.id.Step5CV);
        Step6CV               = findViewById(R.id.Step6CV);
        StepImageCV           =findViewById(R.id.StepImageCV);
        FertilizerRound3Edt = findViewById(R.id.FertilizerRound3Edt);
        AmountFertilizerRound3Edt =findViewById(R.id.AmountFertilizerRound3Edt);
        FertilizerRound3DateEdt   = findViewById(R.id.FertilizerRound3DateEdt);
        GerminationPercent3Edt    = findViewById(R.id.GerminationPercent3Edt);
        DiseaseEdt                = findViewById(R.id.DiseaseEdt);
        InsectEdt                 =   findViewById(R.id.InsectEdt);
        WateringEdt=findViewById(R.id.WateringEdt);
        AmountWateringEdt=findViewById(R.id.AmountWateringEdt);
        AmountFoliarFertilizerEdt= findViewById(R.id.AmountFoliarFertilizerEdt);
        EvaluationTonPerRaiEdt   =  findViewById(R.id.EvaluationTonPerRaiEdt);
        EvaluationTotalTonEdt    = findViewById(R.id.EvaluationTotalTonEdt);
        SuggestionEdt            = findViewById(R.id.SuggestionEdt);
        FoliarFertilizerRG = findViewById(R.id.FoliarFertilizerRG);
        WeedRG=findViewById(R.id.WeedRG);
        CaneYearNameTV           = findViewById(R.id.CaneYearNameTV);
        PlantCodeTV              = findViewById(R.id.plantCodeTV);
        AreaTV                   = findViewById(R.id.areaTV);
        CameraCV                  = findViewById(R.id.CameraCV);
        ImageIV                    = findViewById(R.id.imageIV);
        BackBtn                  = findViewById(R.id.BackBtn);
        NextBtn                  = findViewById(R.id.NextBtn);
        validateDecimalNumber(GerminationPercent3Edt, "GerminationPercent");
        validateDecimalNumber(AmountFertilizerRound3Edt, "");
        // Watchers are attached before setDataOld() so restoring ton/rai recalculates the total,
        // which setDataOld() then overwrites with the stored total.
        setEvaluationInput();
        setDataOld();
    }
    private void setEvaluationInput() {
        EvaluationTonPerRaiEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            // Typing ton/rai recalculates the total as ton/rai times Area, with two decimals. For
            // example, "10" on an Area of "2.5" gives "25.00". A value above 40, or text that is
            // not a number, is cleared, and the total is cleared with it.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
               if(!isCalEvaluation) {
                   try {
                       if (!charSequence.toString()
                               .isEmpty()) {
                           if(Double.parseDouble(charSequence.toString()) > 40){
                               alertBase("การประเมิน ตัน/ไร่ ไม่ควรเกิน 40");
                               EvaluationTonPerRaiEdt.setText("");
                               charSequence = "";
                           }else{
                               // The parse checks the format only; a failure jumps to the catch,
                               // which empties the field.
                               Double.parseDouble(charSequence.toString());
                           }
                       }
                   } catch (Exception e) {
                       EvaluationTonPerRaiEdt.setText("");
                       charSequence = "";
                   }
                   // Raised before writing the total, so the total watcher's own callback just
                   // lowers the flag and does not write ton/rai back.
                   isCalEvaluation= true;
                   if(!charSequence.toString().isEmpty()) {
                       double TotalArea =
                               Double.parseDouble(charSequence.toString()) * Double.parseDouble(Area);
                       EvaluationTotalTonEdt.setText(String.format("%.2f", TotalArea));
                   }else{
                       EvaluationTotalTonEdt.setText("");
                   }
               }else{isCalEvaluation=false;}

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
                // A typed total recomputes ton/rai as total divided by Area, rounded to two
                // decimals. For example, 25 on an Area of "3" gives "8.33". Area is
                // expected to be non-zero.
                if(!isCalEvaluation) {
                    try {
                        if (!charSequence.toString()
                                .isEmpty()) {
                            Double.parseDouble(charSequence.toString());
                            // The limit is applied to the derived ton/rai: 100 on an Area of "2"
                            // is 50 per rai, over 40, so the alert shows and the field is cleared.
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
                    isCalEvaluation= true;

                    if(!charSequence.toString().isEmpty()) {
                        double TonPerRai =
                                Double.parseDouble(charSequence.toString()) / Double.parseDouble(Area);
                        EvaluationTonPerRaiEdt.setText(String.format("%.2f", TonPerRai));
                    }else{
                        EvaluationTonPerRaiEdt.setText("");
                    }
                }else{isCalEvaluation=false;}
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
    /**
     * Pushes every non-null value of modelPeriod3 into the views and state fields. Null fields
     * leave the view and its state field unchanged, which keeps the empty-means-unset rule for
     * validateForm().
     */
    private void setDataOld(){
        if ((modelPeriod3.getCreateDate() != null)){
            isUpdate = true;
        }else{
            isUpdate = false;
        }
        // Stored ids are split on "|", and the master list is walked in order, collecting the name
        // of each id found. For example, stored "3|1" against masters 1=A, 2=B, 3=C shows "A|C".
        // Ids missing from the list are not shown, but FertilizerRound3 keeps the raw value.
        if (modelPeriod3.getFertilizerRound() != null) {
            FertilizerRound3 = modelPeriod3.getFertilizerRound();
            String[] t     = FertilizerRound3.split("\\|");
            String[] key   = new String[mFertilizerRound3List.size()];
            String[] value = new String[mFertilizerRound3List.size()];
            int i;
            String Name = "";
            for (i = 0; i < mFertilizerRound3List.size(); i++) {
                key[i] = mFertilizerRound3List.get(i)
                        .getMasterId();
                value[i] = mFertilizerRound3List.get(i)
                        .getMasterName();
                if (checkSelect(key[i], t)) {
                    if (!Name.isEmpty()) {
                        Name += "|";
                    }
                    Name += value[i];
                }
            }
            FertilizerRound3Edt.setText(Name);
        }
        if (modelPeriod3.getAmountFertilizerRound() != null) {
            AmountFertilizerRound3Edt.setText(modelPeriod3.getAmountFertilizerRound());
        }
        // The stored epoch milliseconds are shown as day, short month name and four-digit year in
        // the default locale, and are also kept raw for save().
        if (modelPeriod3.getFertilizerRoundDate() != null) {
            if (!modelPeriod3.getFertilizerRoundDate()
                    .isEmpty()) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(Long.parseLong(modelPeriod3.getFertilizerRoundDate()));
                String                 selectedDate = "";
                SimpleDateFormat       sdfformat    = new SimpleDateFormat("d MMM yyyy");
                selectedDate = sdfformat.format(c.getTime());
                FertilizerRound3DateEdt.setText(selectedDate);
                FertilizerRoundDate = modelPeriod3.getFertilizerRoundDate();
            }
        }
        if (modelPeriod3.getGerminationPercent() != null) {
            GerminationPercent3Edt.setText(modelPeriod3.getGerminationPercent());
        }
        // Same id-to-name join as for fertilizer, using the disease master list.
        if (modelPeriod3.getDisease() != null) {
            Disease = modelPeriod3.getDisease();
            String[] t          = Disease.split("\\|");
            String[] String = new String[mDiseaseList.size()];
            String[] String1 = new String[mDiseaseList.size()];
            int i;
            String Name = "";
            for (i = 0; i < mDiseaseList.size(); i++) {
                String[i] = mDiseaseList.get(i)
                        .getMasterId();
                String1[i] = mDiseaseList.get(i)
                        .getMasterName();
                if (checkSelect(String[i], t)) {
                    if (Name.isEmpty()) {
                        Name += String1[i];
                    } else {
                        Name += "|" + String1[i];
                    }
                }
            }
            DiseaseEdt.setText(Name);
        }
        // Same id-to-name join, using the insect master list.
        if (modelPeriod3.getInsect() != null) {
            Insect = modelPeriod3.getInsect();
            String[] t          = Insect.split("\\|");
            String[] String = new String[mInsectList.size()];
            String[] String1= new String[mInsectList.size()];
            int i;
            String Name = "";
            for (i = 0; i < mInsectList.size(); i++) {
                String[i] = mInsectList.get(i)
                        .getMasterId();
                String1[i] = mInsectList.get(i)
                        .getMasterName();
                if (checkSelect(String[i], t)) {
                    if (Name.isEmpty()) {
                        Name += String1[i];
                    } else {
                        Name += "|" + String1[i];
                    }
                }
            }
            InsectEdt.setText(Name);
        }
        // Watering holds a single id, so only an exact match sets the name.
        if (modelPeriod3.getWatering() != null) {
            Watering = modelPeriod3.getWatering();
            String[] key   = new String[mwateringList.size()];
            String[] value = new String[mwateringList.size()];
            int i;
            for (i = 0; i < mwateringList.size(); i++) {
                key[i] = mwateringList.get(i)
                        .getMasterId();
                value[i] = mwateringList.get(i)
                        .getMasterName();
                if (key[i].equals(Watering)) {
                    WateringEdt.setText(value[i]);
                }
            }
        }
        // "1" checks the group's first radio button and "2" checks the second; any other value
        // leaves the group unchecked while FoliarFertilizer keeps that value.
        if (modelPeriod3.getFoliarFertilizer() != null) {
            FoliarFertilizer = modelPeriod3.getFoliarFertilizer();
            if (FoliarFertilizer.equals("1")){
                RadioButton radioButton = (RadioButton) FoliarFertilizerRG.getChildAt(0);
                radioButton.setChecked(true);
            }else if(FoliarFertilizer.equals("2")){
                RadioButton radioButton = (RadioButton) FoliarFertilizerRG.getChildAt(1);
                radioButton.setChecked(true);
            }
        }
        // Same mapping for the weed group: "1" checks the first child and "2" checks the second.
        if (modelPeriod3.getWeed() != null) {
            Weed = modelPeriod3.getWeed();
            if (Weed.equals("1")){
                RadioButton radioButton = (RadioButton) WeedRG.getChildAt(0);
                radioButton.setChecked(true);
            }else if(Weed.equals("2")){
                RadioButton radioButton = (RadioButton) WeedRG.getChildAt(1);
                radioButton.setChecked(true);
            }
        }
        // The total is restored after ton/rai with the flag raised, so the stored ton/rai is kept.
        if (modelPeriod3.getEvaluationTonPerRai() != null) {
            EvaluationTonPerRaiEdt.setText(modelPeriod3.getEvaluationTonPerRai());
        }
        if (modelPeriod3.getEvaluationTotalTon() != null) {
            isCalEvaluation = true;
            EvaluationTotalTonEdt.setText(modelPeriod3.getEvaluationTotalTon());
        }   if (modelPeriod3.getAmountWatering() != null) {
            AmountWateringEdt.setText(modelPeriod3.getAmountWatering());
        }   if (modelPeriod3.getAmountFoliarFertilizer() != null) {
            AmountFoliarFertilizerEdt.setText(modelPeriod3.getAmountFoliarFertilizer());
        }
        if (modelPeriod3.getSuggestion() != null) {
            SuggestionEdt.setText(modelPeriod3.getSuggestion());
        }
        // Stored image bytes go back into DATA_IMAGE, so re-saving keeps the photo, and Glide
        // shows them in the preview.
        if (modelPeriod3.getImage() != null) {
            DATA_IMAGE = modelPeriod3.getImage();
            Glide.with(this)
                    .load(DATA_IMAGE)
                    .crossFade()
                    .into(ImageIV);
        }

    }
    /**
     * In view-all-map mode both navigation buttons are hidden and StepInput() is not called, so
     * page visibility stays as the layout declares it.
     */
    private void setEvent() {
        if(canSeeAllMapInApp){
            NextBtn.setVisibility(View.GONE);
            BackBtn.setVisibility(View.GONE);
        }else{
            StepInput();
        }

        CaneYearNameTV.setText(CaneYearName);
        PlantCodeTV.setText(PlantCode);
        AreaTV.setText(Area);
        // The code is chosen by comparing the checked button's label with "ฉีด": that label gives
        // "1" and any other label gives "2". Renaming the label in the layout changes the stored
        // value.
        FoliarFertilizerRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton radioButton = (RadioButton) findViewById(i);
                if (radioButton.getText().toString().equals("ฉีด")) {
                    FoliarFertilizer = "1";
                } else {
                    FoliarFertilizer = "2";
                }
            }
        });
        // Same label rule for weeds: "มี" gives "1" and anything else gives "2".
        WeedRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton radioButton = (RadioButton) findViewById(i);
                if (radioButton.getText().toString().equals("มี")) {
                    Weed = "1";
                } else {
                    Weed = "2";
                }
            }
        });
        FertilizerRound3Edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogFertilizerRound3();
            }
        });
        FertilizerRound3DateEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCalendar(FertilizerRound3DateEdt, "วันที่ใส่ปุ๋ย");
            }
        });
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
        // The camera writes into a temp file shared through a FileProvider whose authority is the
        // package name plus ".provider", which must match the manifest. Request code 0 is the one
        // onActivityResult() handles.
        CameraCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageFile = createTempFile(imageFile);
                Intent intent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE );
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(
                                InputPeriod3.this,
                                getPackageName() + ".provider",
                                imageFile));
                startActivityForResult(Intent.createChooser(intent,"Take a picture with"),0);
            }
        });
        // Step is advanced before StepInput(), so at 7 no page case matches and the photo page
        // stays visible. A complete form saves straight away. An incomplete one moves Step back to
        // 6 and asks whether to save a draft, which save() stores with isSuccess "0".
        NextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Step++;
                StepInput();
                if(Step == 7){
                    if (validateForm()) {
                        isSuccess = "1";
                        Sent = "0";
                    }else{
                        isSuccess = "0";
                        Sent = "";
                    }
                    // Set again after the branch, so both the complete path and the draft path
                    // save with Sent "0".
                    Sent = "0";
                    if(isSuccess.equals("1")) {
                        save();//save to sq
                    }else{
                        Step--;
                        AlertDialog.Builder builder = new AlertDialog.Builder(InputPeriod3.this);
                        builder.setTitle("แจ้งเตือน");
                        builder.setMessage("คุณยังกรอกข้อมูลไม่ครบ บันทึกฉบับร่าง?");
                        builder.setPositiveButton("ตกลง", new DialogInterface.OnClickListener(){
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
        // Back is hidden on page 0 by StepInput(), so Step is not taken below 0 through this
        // button.
        BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Step--;
                StepInput();
            }
        });
    }
    /**
     * Builds a new model from the state fields and the edit texts. On update it keeps the original
     * creator and create date and stamps the updater and the current time. Otherwise it sets
     * creator and create time and leaves the update fields empty.
     */
    private void save() {
        String curTime = "" + Calendar.getInstance()
                .getTimeInMillis();
        ModelPeriod3 modelPeriod3Save = new ModelPeriod3();
        if (isUpdate) {
            modelPeriod3Save.setCreateBy(modelPeriod3.getCreateBy());
            modelPeriod3Save.setCreateDate(modelPeriod3.getCreateDate());
            modelPeriod3Save.setUpdateBy(CreateBy);
            modelPeriod3Save.setUpdateDate(curTime);
        } else {
            modelPeriod3Save.setCreateBy(CreateBy);
            modelPeriod3Save.setCreateDate(curTime);
            modelPeriod3Save.setUpdateBy("");
            modelPeriod3Save.setUpdateDate("");
        }
        modelPeriod3Save.setKeyRef(KeyRef);
        modelPeriod3Save.setPlantCode(PlantCode);
        modelPeriod3Save.setCaneYearId(CaneYearId);
        modelPeriod3Save.setFertilizerRound(FertilizerRound3);
        modelPeriod3Save.setAmountFertilizerRound(AmountFertilizerRound3Edt.getText().toString());
        modelPeriod3Save.setFertilizerRoundDate(FertilizerRoundDate);
        modelPeriod3Save.setGerminationPercent(GerminationPercent3Edt.getText().toString());
        modelPeriod3Save.setDisease(Disease);
        modelPeriod3Save.setInsect(Insect);
        modelPeriod3Save.setWatering(Watering);
        modelPeriod3Save.setAmountWatering(AmountWateringEdt.getText().toString());
        modelPeriod3Save.setFoliarFertilizer(FoliarFertilizer);
        modelPeriod3Save.setAmountFoliarFertilizer(AmountFoliarFertilizerEdt.getText().toString());
        modelPeriod3Save.setWeed(Weed);
        modelPeriod3Save.setEvaluationTonPerRai(EvaluationTonPerRaiEdt.getText().toString());
        modelPeriod3Save.setEvaluationTotalTon(EvaluationTotalTonEdt.getText().toString());
        modelPeriod3Save.setSuggestion(SuggestionEdt.getText().toString());
        modelPeriod3Save.setIsSuccess(isSuccess);
        modelPeriod3Save.setSentSuccess(Sent);
        modelPeriod3Save.setImage(DATA_IMAGE);
        // Only an unsent local row for this plot and year is replaced, by its id; when none
        // exists, a new row is inserted even if a sent one is already stored.
        ModelPeriod3 getmodelPeriod3 = functionPeriod3.getModelNotSentByKeyRefCaneYearId(CaneYearId, KeyRef);
        if(getmodelPeriod3==null){
            functionPeriod3.insert(modelPeriod3Save);
            Toast.makeText(getApplicationContext(), "บันทึกใหม่", Toast.LENGTH_SHORT)
                    .show();
        }else{
            functionPeriod3.update(modelPeriod3Save,getmodelPeriod3.getId());
            Toast.makeText(getApplicationContext(), "บันทึกแทนที่", Toast.LENGTH_SHORT)
                    .show();
        }
        // The log entry gets the same timestamp as the record, and the screen then closes after
        // every save.
        setEventLog(curTime);
        Toast.makeText(getApplicationContext(), "บันทึกเรียบร้อย", Toast.LENGTH_SHORT)
                .show();
        finish();
    }
    /**
     * Adds one log entry per save, marked active "1" and alert "0", with farmer id left empty.
     */
    private void setEventLog(String curTime) {
        ModelEventLog modelEventLog = new ModelEventLog();
        modelEventLog.setCreateBy(CreateBy);
        modelEventLog.setCreateDate(curTime);
        modelEventLog.setUpdateBy(CreateBy);
        modelEventLog.setUpdateDate(curTime);
        modelEventLog.setAlert("0");
        modelEventLog.setIsActive("1");
        modelEventLog.setKeyRef(KeyRef);
        modelEventLog.setPlantCode(PlantCode);
        modelEventLog.setFarmerId("");
        modelEventLog.setArea(Area);
        modelEventLog.setCaneYearId(CaneYearId);
        modelEventLog.setCaneYearName(CaneYearName);
        modelEventLog.setTopic("บันทึกงวด 3");
        modelEventLog.setDescription("บันทึกงวด 3");
        functionEventLog.insert(modelEventLog);
    }
    /**
     * Returns false at the first empty required value. The photo and the suggestion are not
     * checked, so a form lacking only those still counts as complete.
     */
    private boolean validateForm() {
        if (FertilizerRound3.isEmpty()) {
             return false;
        }  if (AmountFertilizerRound3Edt.getText().toString().isEmpty()) {
             return false;
        }  if (FertilizerRoundDate.isEmpty()) {
             return false;
        }  if (GerminationPercent3Edt.getText().toString().isEmpty()) {
             return false;
        }  if (Disease.isEmpty()) {
             return false;
        }  if (Insect.isEmpty()) {
             return false;
        }  if (Watering.isEmpty()) {
             return false;
        }
          if (FoliarFertilizer.isEmpty()) {
             return false;
        }  if (Weed.isEmpty()) {
             return false;
        }  if (EvaluationTonPerRaiEdt.getText().toString().isEmpty()) {
             return false;
        }  if (EvaluationTotalTonEdt.getText().toString().isEmpty()) {
             return false;
        }  if (AmountWateringEdt.getText().toString().isEmpty()) {
             return false;
        }  if (AmountFoliarFertilizerEdt.getText().toString().isEmpty()) {
             return false;
        }
        return true;
    }
    /**
     * Shows the one card for the current Step and hides the other six. Back is hidden only on page
     * 0, pages 4 and 5 give Next a gray background, and page 6 turns it green with the save label.
     * Any Step outside 0 to 6 changes no page and only hides the keyboard.
     */
    private void StepInput() {
        switch(Step){
            case 0:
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
    /**
     * Single choice: only the first stored id is passed as the preselection, and with nothing
     * chosen, splitting "" yields one empty key. Picking an item replaces both the id and the
     * shown name.
     */
    private void showDialogFertilizerRound3() {
        String[] Key = FertilizerRound3.split("\\|");
        new DialogMaster(this, this, mFertilizerRound3List, Key[0], new DialogMaster.ItemClickListener() {
            @Override
            public void onMyClick(String id, String value) {
                FertilizerRound3 = id;
                FertilizerRound3Edt.setText(value);
            }
        });
    }
    /**
     * The multi-select dialog returns ids joined with "|" and names joined with ",". If id "0" is
     * among them, the choice collapses to that entry alone. For example, ids "2|0|5" with names
     * "a,b,c" give Disease "0" and show "b".
     */
    private void showDialogDisease() {
        new DialogMasterMulti(this,
                this,
                mDiseaseList,
                Disease,
                new DialogMasterMulti.ItemClickListener() {
                    @Override
                    public void onMyClick(String id, String value) {

                        String[] t     = id.split("\\|");
                        String[] mText = value.split(",");
                        int i;
                        for (i = 0; i < t.length; i++) {
                            if (t[i].equals("0")) {
                                id = t[i];
                                value = mText[i];
                            }
                        }
                        Disease = id;
                        DiseaseEdt.setText(value);
                    }
                });
    }
    /**
     * Same flow as disease, including the collapse to id "0", using the insect master list and the
     * Insect field.
     */
    private void showDialogInsect() {
        new DialogMasterMulti(this,
                this,
                mInsectList,
                Insect,
                new DialogMasterMulti.ItemClickListener() {
                    @Override
                    public void onMyClick(String id, String value) {

                        String[] t     = id.split("\\|");
                        String[] mText = value.split(",");
                        int i;
                        for (i = 0; i < t.length; i++) {
                            if (t[i].equals("0")) {
                                id = t[i];
                                value = mText[i];
                            }
                        }
                        Insect = id;
                        InsectEdt.setText(value);
                    }
                });
    }
    /**
     * Single choice with the current Watering id preselected; the result replaces the id and the
     * shown name.
     */
    private void showDialogWatering() {
        new DialogMaster(this, this, mwateringList, Watering, new DialogMaster.ItemClickListener() {
            @Override
            public void onMyClick(String id, String value) {
                Watering = id;
                WateringEdt.setText(value);
            }
        });
    }
    /**
     * Linear scan that returns true if the id equals any token. An empty id matches the single
     * empty token produced by splitting "".
     */
    private boolean checkSelect(String id, String[] t) {
        boolean existing = false;
        for (int i = 0; i < t.length; i++) {
            if (id.equals(t[i])) {
                existing = true;
            }
        }
        return existing;
    }
    /**
     * Opens the date-picker dialog and labels it with NameCalendar. Choose builds a Calendar from
     * the zero-based picker month, which Calendar.set also expects, and keeps the current time of
     * day. The milliseconds always go into FertilizerRoundDate whichever field is passed, so this
     * fits only the fertilizer date.
     */
    private void setCalendar(EditText EditDate, String NameCalendar) {
        final Dialog Dialog = new Dialog(this);
        Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Dialog.setContentView(R.layout.dialog_date_picker);
        TextView   textViewNameCalendar = Dialog.findViewById(R.id.NameCalendarTV);
        DatePicker datePicker           = Dialog.findViewById(R.id.datePicker);
        Button     Choose               = Dialog.findViewById(R.id.ChooseDatePickBtn);
        textViewNameCalendar.setText(NameCalendar);
        Choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int    day   = datePicker.getDayOfMonth();
                int    month = datePicker.getMonth();
                int    year  = datePicker.getYear();
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, day);
                SimpleDateFormat controlDateFormat = new SimpleDateFormat("d MMM yyyy");
                String selectedDate = controlDateFormat.format(calendar.getTime());
                FertilizerRoundDate = ""+calendar.getTimeInMillis();
                EditDate.setText(selectedDate);
                Dialog.dismiss();
            }
        });
        Dialog.show();
        Dialog.setCancelable(true);
    }

    /**
     * Handles only request 0 with RESULT_OK, so a cancelled capture keeps the previous image. The
     * photo file is resized, compressed to JPEG at quality 80 and kept in DATA_IMAGE for save()
     * and the preview.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {
            Bitmap myBitmap = reSize(createTempFile(imageFile));
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            myBitmap.compress(Bitmap.CompressFormat.JPEG, 80,stream);
            byte[] image = stream.toByteArray();
            DATA_IMAGE = image;
            Glide.with(this)
                    .load(DATA_IMAGE)
                    .crossFade()
                    .into(ImageIV);
        }
    }

    /**
     * The toolbar home arrow closes the screen without saving.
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
     * Adds nothing to the base behaviour.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Does not call super, so the hardware back key does not close the screen; leaving goes
     * through the home arrow or a save.
     */
    @Override
    public void onBackPressed() {

    }
}
