/*
 * Collects and stores one record for the KeyRef and CaneYearId passed in the intent, using a paged
 * form of seven card pages (Step 0 to 6) that ends with a photo. onCreate reads the extras, then
 * calls three methods in order: database() loads the master lists and any stored record,
 * setWidget() binds views, attaches the evaluation watchers and prefills through setDataOld(), and
 * setEvent() wires the listeners and shows page 0. Choices are held in String fields as master
 * codes (pipe-joined when several are allowed), while typed values are read straight from the
 * EditTexts when saving. Pressing Next past the last page validates the form, then saves a
 * complete record or, after the user confirms, a draft, and writes an event log row.
 */
package tortador.toptoshirou.com.periods;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.google.android.material.snackbar.Snackbar;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriodFarmer2;
import tortador.toptoshirou.com.database.ModelLog.ModelEventLog;
import tortador.toptoshirou.com.database.ModelMaster.ModelMasterNormal;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class InputPeriodFarmer2 extends BaseActivity {

    /**
     * StepInput shows exactly one of the seven Step*CV/StepImageCV pages at a time; CameraCV is
     * the tap target that launches the camera.
     */
    CardView
            Step1CV,
            Step2CV,
            Step3CV,
            Step4CV,
            Step5CV,
            Step6CV,
            StepImageCV,
            CameraCV;

    ImageView
            ImageIV;

    RadioGroup
            RepairingCaneRG,
            FoliarFertilizerRG,
            InjectableContraceptiveRG,
            WeedRG;

    EditText
            FertilizerRound2Edt,
            AmountFertilizerRound2Edt,
            DiseaseEdt,
            InsectEdt,
            WateringEdt,
            FertilizerRound2DateEdt,
            GerminationPercent2Edt,
            AmountWateringEdt,
            AmountFoliarFertilizerEdt,
            EvaluationTonPerRaiEdt,
            EvaluationTotalTonEdt,
            SuggestionEdt;

    TextView
            CaneYearNameTV;

    TextView
            PlantCodeTV,
            AreaTV;

    Button
            BackBtn,
            NextBtn;

    /**
     * Photo file handed to the camera through a FileProvider URI and read again in
     * onActivityResult, so it must keep its value between the two calls.
     */
    File imageFile;
    public static final int RC_UPLOAD_CAMERA = 101;

    /**
     * Stored with the record through setSentSuccess; the Next handler sets it to "0" before any
     * save.
     */
    String Sent;
    /**
     * "1" when validateForm passed and "0" for a draft; Save copies it into the record's
     * IsSuccess.
     */
    String isSuccess;

    /**
     * True when the stored record already has a CreateDate; Save then keeps the original creator
     * and create date and fills the update fields instead.
     */
    boolean isUpdate;

    ModelPeriodFarmer2 modelPeriodFarmer2;

    /**
     * Selections are kept as master codes, not display names, and "" means nothing chosen, which
     * validateForm treats as missing; FertilizerRoundDate holds epoch milliseconds as a string;
     * CreateBy is the current user's key, used as creator or updater.
     */
    String
            CreateBy = "",
            FertilizerRound2 = "",
            FertilizerRoundDate = "",
            Disease = "",
            Insect = "",
            Watering = "",
            RepairingCane = "",
            FoliarFertilizer = "",
            InjectableContraceptive = "",
            Weed = "";

    /**
     * Master rows loaded by key in database(); the dialogs and setDataOld build parallel Code/Name
     * arrays from them by index.
     */
    ArrayList<ModelMasterNormal>
            mFertilizerRound2List = new ArrayList<>(),
            mDiseaseList = new ArrayList<>(),
            mInsectList = new ArrayList<>(),
            mwateringList = new ArrayList<>();

    /**
     * Filled from intent extras; Area is parsed as a double by both evaluation watchers, so it
     * must be numeric text.
     */
    String
            KeyRef = "",
            Area = "",
            CaneYearId = "",
            CaneYearName = "",
            PlantCode = "";

    /**
     * Echo guard shared by the two evaluation watchers: a watcher raises it just before writing
     * the other field, and the other watcher then lowers it instead of recomputing, which stops
     * the fields from updating each other without end.
     */
    boolean
            isCalEvaluation = false;

    /**
     * Current page index, 0 to 6; the Next handler briefly sets 7 to mean "try to save".
     */
    int Step = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_period_farmer_2);

        Intent intent = getIntent();
        KeyRef = intent.getStringExtra("KeyRef");
        CaneYearId = intent.getStringExtra("CaneYearId");
        CaneYearName = intent.getStringExtra("CaneYearName");
        PlantCode = intent.getStringExtra("PlantCode");
        Area = intent.getStringExtra("Area");

        // DATA_IMAGE is not declared in this class and holds the JPEG bytes saved with the record;
        // clearing it first means that, when there is no stored image and no new photo, the record
        // is saved with null.
        DATA_IMAGE = null;

        // Order matters: setWidget's prefill needs the model and master lists from database(), and
        // setEvent needs the bound views.
        database();
        setWidget();
        setEvent();

        // The up arrow is handled in onOptionsItemSelected, which closes the screen without
        // saving.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void database() {

        // The database must be opened before any of the function* helpers below are used.
        databaseOpen();

        CreateBy = functionAccessLog.getdataModel().getKeyRef();

        mFertilizerRound2List = functionMasterNormal.getModelListByKey("fertilizerFormula");
        mDiseaseList = functionMasterNormal.getModelListByKey("disease");
        mInsectList = functionMasterNormal.getModelListByKey("insect");
        mwateringList = functionMasterNormal.getModelListByKey("watering");

        // The result is used without a null check; only a non-null CreateDate marks a record that
        // was saved before.
        modelPeriodFarmer2 = functionPeriodFarmer2.getModelByKeyRef_CaneYearId(KeyRef,CaneYearId);

        if (modelPeriodFarmer2.getCreateDate() != null){
            isUpdate = true;
        }else {
            isUpdate = false;
        }
    }

    private void setWidget() {

        Step1CV = findViewById(R.id.Step1CV);
        Step2CV = findViewById(R.id.Step2CV);
        Step3CV = findViewById(R.id.Step3CV);
        Step4CV = findViewById(R.id.Step4CV);
        Step5CV = findViewById(R.id.Step5CV);
        Step6CV = findViewById(R.id.Step6CV);
        StepImageCV = findViewById(R.id.StepImageCV);

        FertilizerRound2Edt = findViewById(R.id.FertilizerRound2Edt);
        AmountFertilizerRound2Edt = findViewById(R.id.AmountFertilizerRound2Edt);
        FertilizerRound2DateEdt = findViewById(R.id.FertilizerRound2DateEdt);
        GerminationPercent2Edt = findViewById(R.id.GerminationPercent2Edt);
        DiseaseEdt = findViewById(R.id.DiseaseEdt);
        InsectEdt = findViewById(R.id.InsectEdt);
        WateringEdt = findViewById(R.id.WateringEdt);
        AmountWateringEdt = findViewById(R.id.AmountWateringEdt);
        AmountFoliarFertilizerEdt = findViewById(R.id.AmountFoliarFertilizerEdt);
        EvaluationTonPerRaiEdt = findViewById(R.id.EvaluationTonPerRaiEdt);
        EvaluationTotalTonEdt = findViewById(R.id.EvaluationTotalTonEdt);
        SuggestionEdt = findViewById(R.id.SuggestionEdt);

        RepairingCaneRG = findViewById(R.id.RepairingCaneRG);
        FoliarFertilizerRG = findViewById(R.id.FoliarFertilizerRG);
        InjectableContraceptiveRG = findViewById(R.id.InjectableContraceptiveRG);
        WeedRG = findViewById(R.id.WeedRG);

        CaneYearNameTV = findViewById(R.id.CaneYearNameTV);
        PlantCodeTV = findViewById(R.id.plantCodeTV);
        AreaTV = findViewById(R.id.areaTV);

        CameraCV = findViewById(R.id.CameraCV);
        ImageIV = findViewById(R.id.imageIV);

        NextBtn = findViewById(R.id.NextBtn);
        BackBtn = findViewById(R.id.BackBtn);

        // validateDecimalNumber comes from the base class; the percent field gets the
        // "GerminationPercent" tag and the amount field an empty one.
        validateDecimalNumber(GerminationPercent2Edt, "GerminationPercent");
        validateDecimalNumber(AmountFertilizerRound2Edt, "");

        // The watchers must be attached before setDataOld so that prefilling the per-rai value
        // also fills the total from Area.
        setEvaluationInput();
        setDataOld();
    }

    /**
     * Links the two evaluation fields through Area: total = per-rai × Area and per-rai = total /
     * Area. A per-rai value over 40, either typed or implied by the total, shows an alert and
     * clears the field, and so does text that fails to parse. Each watcher writes only the other
     * field, and only when isCalEvaluation is false.
     */
    private void setEvaluationInput() {
        EvaluationTonPerRaiEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // isCalEvaluation skips the echo caused by updating the paired field
                if (!isCalEvaluation){
                    // Non-numeric input throws in parseDouble and lands in the catch, which clears
                    // the field; s is reset to "" so the code below clears the total too.
                    try {
                        if (!s.toString().isEmpty()){
                            if (Double.parseDouble(s.toString()) > 40){
                                alertBase("การประเมิน ตัน/ไร่ ไม่ควรเกิน 40");
                                EvaluationTonPerRaiEdt.setText("");
                                s = "";
                            }else {
                                // The value is parsed only so that a non-number throws; the result
                                // is not used.
                                Double.parseDouble(s.toString());
                            }
                        }
                    }catch (Exception e){
                        EvaluationTonPerRaiEdt.setText("");
                        s = "";
                    }
                    // Raised before writing the total so the total watcher lowers it instead of
                    // converting back.
                    isCalEvaluation = true;
                    if (!s.toString().isEmpty()){
                        // For example, 12.5 per rai with Area "4" gives 50.0, shown as "50.00".
                        double sum = Double.parseDouble(s.toString()) * (Double.parseDouble(Area));
                        EvaluationTotalTonEdt.setText(String.format("%.2f",sum));
                    }else {
                        EvaluationTotalTonEdt.setText("");
                    }
                }else {
                    // The change came from the other watcher's setText, so it is consumed here and
                    // the flag is reset for the next edit by the user.
                    isCalEvaluation = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Reverse direction: a typed total is checked against the same 40-per-rai limit after
        // dividing by Area. For example, 170 on Area "4" gives 42.5, which is rejected and
        // cleared.
        EvaluationTotalTonEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!isCalEvaluation){
                    try {
                        if (!s.toString().isEmpty()){
                            // Parsed only so that non-numeric text throws into the catch below.
                            Double.parseDouble(s.toString());
                            if (Double.parseDouble(s.toString()) / Double.parseDouble(Area) > 40) {
                                alertBase("การประเมิน ตัน/ไร่ ไม่ควรเกิน 40");
                                EvaluationTotalTonEdt.setText("");
                                s = "";
                            }
                        }
                    }catch (Exception e){
                        EvaluationTotalTonEdt.setText("");
                        s = "";
                    }
                    // Raised before writing the per-rai field so its watcher skips the conversion
                    // and resets the flag.
                    isCalEvaluation = true;
                    if (!s.toString().isEmpty()){
                        double sum = Double.parseDouble(s.toString()) / (Double.parseDouble(Area));
                        // "%.2f" keeps two decimals, so 45 total tons on an Area of "4"
                        // shows "11.25".
                        EvaluationTonPerRaiEdt.setText(String.format("%.2f",sum));
                    }else {
                        EvaluationTonPerRaiEdt.setText("");
                    }
                }else {
                    isCalEvaluation = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Copies the stored record into both the selection fields and the widgets. Multi-valued codes
     * are stored joined by "|" and are mapped back to display names through the master lists, so
     * any code no longer in a list is kept in the field but not shown. Null values leave the
     * defaults untouched.
     */
    private void setDataOld() {
        if (modelPeriodFarmer2.getFertilizerRound() != null){

            FertilizerRound2 = modelPeriodFarmer2.getFertilizerRound();

            // The bar is escaped because split takes a regex; split also drops trailing empty
            // strings, so "A|C|" gives ["A","C"].
            String[] FertilizerRoundSt = FertilizerRound2.split("\\|");

            // Code and Name are filled in the same order as the master list, so the same index
            // refers to the same master row in both arrays.
            String[] Code = new String[mFertilizerRound2List.size()];
            String[] Name = new String[mFertilizerRound2List.size()];
            String NoteFertilizerRound = "";
            for (int i=0 ; i< mFertilizerRound2List.size() ; i++){

                Code[i] = mFertilizerRound2List.get(i).getMasterId();
                Name[i] = mFertilizerRound2List.get(i).getMasterName();


                // Names are pipe-joined for display, with the separator only between names.
                if(CheckSelect(Code[i],FertilizerRoundSt) ){
                    if ( NoteFertilizerRound.isEmpty() ){
                        NoteFertilizerRound += Name[i];
                    }else {
                        NoteFertilizerRound += "|"+Name[i];
                    }
                }
            }
            FertilizerRound2Edt.setText(NoteFertilizerRound);

        }

        if (modelPeriodFarmer2.getAmountFertilizerRound() != null){
            AmountFertilizerRound2Edt.setText(modelPeriodFarmer2.getAmountFertilizerRound());
        }

        if (modelPeriodFarmer2.getFertilizerRoundDate() != null && !modelPeriodFarmer2.getFertilizerRoundDate().isEmpty()){
            Calendar calendar = Calendar.getInstance();
            // The stored date is epoch milliseconds, shown as day, short month name and four-digit
            // year in the device's default locale.
            calendar.setTimeInMillis(Long.parseLong(modelPeriodFarmer2.getFertilizerRoundDate()));
            SimpleDateFormat formatter = new SimpleDateFormat("d MMM yyyy");
            String sent = formatter.format(calendar.getTime());
            FertilizerRound2DateEdt.setText(sent);
            // The raw milliseconds are kept so that saving without reopening the picker writes
            // back the same value.
            FertilizerRoundDate = modelPeriodFarmer2.getFertilizerRoundDate();
        }

        if (modelPeriodFarmer2.getGerminationPercent() != null){
            GerminationPercent2Edt.setText(modelPeriodFarmer2.getGerminationPercent());
        }

        if (modelPeriodFarmer2.getDisease() != null){
            Disease = modelPeriodFarmer2.getDisease();
            // Disease codes are matched against the disease master list in the same way as the
            // fertilizer codes above.
            String[] DiseaseSt = Disease.split("\\|");

            String[] Code = new String[mDiseaseList.size()];
            String[] Name = new String[mDiseaseList.size()];

            String NoteDisease = "";
            for (int i=0 ; i<mDiseaseList.size() ; i++){

                Code[i] = mDiseaseList.get(i).getMasterId();
                Name[i] = mDiseaseList.get(i).getMasterName();

                if(CheckSelect(Code[i],DiseaseSt) ){
                    if ( NoteDisease.isEmpty() ){
                        NoteDisease += Name[i];
                    }else {
                        NoteDisease += "|"+Name[i];
                    }
                }
            }

            DiseaseEdt.setText(NoteDisease);
        }

        if (modelPeriodFarmer2.getInsect() != null){
            Insect = modelPeriodFarmer2.getInsect();
            // Insect codes are matched in the same way against the insect master list.
            String[] InsectSt = Insect.split("\\|");

            String[] Code = new String[mInsectList.size()];
            String[] Name = new String[mInsectList.size()];

            String NoteInsect = "";
            for (int i=0 ; i<mInsectList.size() ; i++){

                Code[i] = mInsectList.get(i).getMasterId();
                Name[i] = mInsectList.get(i).getMasterName();

                if(CheckSelect(Code[i],InsectSt) ){
                    if ( NoteInsect.isEmpty() ){
                        NoteInsect += Name[i];
                    }else {
                        NoteInsect += "|"+Name[i];
                    }
                }
            }

            InsectEdt.setText(NoteInsect);
        }

        // Watering is a single code, so it is matched by exact equality; if no master row matches,
        // the field stays blank while Watering keeps the code.
        if (modelPeriodFarmer2.getWatering() != null){
            Watering = modelPeriodFarmer2.getWatering();

            String[] Code = new String[mwateringList.size()];
            String[] Name = new String[mwateringList.size()];

            for (int i=0 ; i<mwateringList.size() ; i++){
                Code[i] = mwateringList.get(i).getMasterId();
                Name[i] = mwateringList.get(i).getMasterName();

                if(Code[i].equals(Watering) ){
                    WateringEdt.setText(Name[i]);
                }
            }
        }

        // "1" checks the group's first child and "2" its second, mirroring the label-to-code
        // mapping in setEvent, so the order of the radio buttons in the layout must match. The
        // group listeners are only set later in setEvent, so checking here does not run them; the
        // field has already been set directly.
        if (modelPeriodFarmer2.getRepairingCane() != null){
            RepairingCane = modelPeriodFarmer2.getRepairingCane();

            if (RepairingCane.equals("1")){
                RadioButton rb = (RadioButton) RepairingCaneRG.getChildAt(0);
                rb.setChecked(true);
            }else
            if (RepairingCane.equals("2")){
                RadioButton rb = (RadioButton) RepairingCaneRG.getChildAt(1);
                rb.setChecked(true);
            }
        }

        if (modelPeriodFarmer2.getFoliarFertilizer() != null){
            FoliarFertilizer = modelPeriodFarmer2.getFoliarFertilizer();

            if (FoliarFertilizer.equals("1")){
                RadioButton rb = (RadioButton) FoliarFertilizerRG.getChildAt(0);
                rb.setChecked(true);
            }else
            if (FoliarFertilizer.equals("2")){
                RadioButton rb = (RadioButton) FoliarFertilizerRG.getChildAt(1);
                rb.setChecked(true);
            }
        }

        if (modelPeriodFarmer2.getInjectableContraceptive() != null){
            InjectableContraceptive = modelPeriodFarmer2.getInjectableContraceptive();

            if (InjectableContraceptive.equals("1")){
                RadioButton rb = (RadioButton) InjectableContraceptiveRG.getChildAt(0);
                rb.setChecked(true);
            }else
            if (InjectableContraceptive.equals("2")){
                RadioButton rb = (RadioButton) InjectableContraceptiveRG.getChildAt(1);
                rb.setChecked(true);
            }
        }

        if (modelPeriodFarmer2.getWeed() != null){
            Weed = modelPeriodFarmer2.getWeed();

            if (Weed.equals("1")){
                RadioButton rb = (RadioButton) WeedRG.getChildAt(0);
                rb.setChecked(true);
            }else
            if (Weed.equals("2")){
                RadioButton rb = (RadioButton) WeedRG.getChildAt(1);
                rb.setChecked(true);
            }
        }

        if (modelPeriodFarmer2.getEvaluationTonPerRai() != null){
            // The watchers are already attached when this runs, so setting the per-rai value also
            // rewrites the total from Area. The next block then replaces the total with the stored
            // one with the flag raised, so the stored per-rai value is kept.
            EvaluationTonPerRaiEdt.setText(modelPeriodFarmer2.getEvaluationTonPerRai());
        }

        if (modelPeriodFarmer2.getEvaluationTotalTon() != null){
            // With the flag raised, the total watcher takes the stored total as it is, and by
            // skipping its conversion it leaves the stored per-rai value in place.
            isCalEvaluation = true;
            EvaluationTotalTonEdt.setText(modelPeriodFarmer2.getEvaluationTotalTon());
        }

        if (modelPeriodFarmer2.getAmountWatering() != null){
            AmountWateringEdt.setText(modelPeriodFarmer2.getAmountWatering());
        }

        if (modelPeriodFarmer2.getAmountFoliarFertilizer() != null){
            AmountFoliarFertilizerEdt.setText(modelPeriodFarmer2.getAmountFoliarFertilizer());
        }

        if (modelPeriodFarmer2.getSuggestion() != null){
            SuggestionEdt.setText(modelPeriodFarmer2.getSuggestion());
        }

        // The stored image bytes become DATA_IMAGE, so saving without taking a new photo keeps
        // them.
        if (modelPeriodFarmer2.getImage() != null) {
            DATA_IMAGE  = modelPeriodFarmer2.getImage();
            Glide.with(this).load(DATA_IMAGE).fitCenter().into(ImageIV);
        }
    }

    private void setEvent() {

        // Shows page 0, which is correct because Step starts at 0.
        StepInput();
        CaneYearNameTV.setText(CaneYearName);
        PlantCodeTV.setText(PlantCode);
        AreaTV.setText(Area);

        // Each radio listener maps the checked button's visible label to a code: the matching
        // label gives "1" and any other button gives "2". Renaming a label in the layout therefore
        // changes which code is saved.
        RepairingCaneRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // i is the id of the newly checked button, looked up in the activity's own views.
                RadioButton radioButton = (RadioButton)findViewById(i);
                if (radioButton.getText().toString().equals("ซ่อม")){
                    RepairingCane = "1";
                }else {
                    RepairingCane = "2";
                }
            }
        });

        FoliarFertilizerRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton radioButton = (RadioButton)findViewById(i);
                // The foliar and injectable groups both use the same label for their "1" option.
                if (radioButton.getText().toString().equals("ฉีด")){
                    FoliarFertilizer = "1";
                }else {
                    FoliarFertilizer = "2";
                }
            }
        });

        InjectableContraceptiveRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton radioButton = (RadioButton)findViewById(i);
                if (radioButton.getText().toString().equals("ฉีด")){
                    InjectableContraceptive = "1";
                }else {
                    InjectableContraceptive = "2";
                }
            }
        });

        WeedRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton radioButton = (RadioButton)findViewById(i);
                if (radioButton.getText().toString().equals("มี")){
                    Weed = "1";
                }else {
                    Weed = "2";
                }
            }
        });

        FertilizerRound2Edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogFertilizerRound2();
            }
        });

        // The date picker writes only FertilizerRoundDate, whatever EditText is passed to it.
        FertilizerRound2DateEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCalendar(FertilizerRound2DateEdt,"วันที่ใส่ปุ๋ย");
            }
        });

        DiseaseEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogDisease();
            }
        });

        InsectEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogInsect();
            }
        });

        WateringEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogWatering();
            }
        });

        // A camera request needs an output URI from a FileProvider whose authority is the package
        // name plus ".provider", which must match a provider declared in the manifest. Request
        // code 0 is what onActivityResult checks for.
        CameraCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageFile = createTempFile(imageFile);

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(InputPeriodFarmer2.this,
                        getPackageName() + ".provider", imageFile));

                startActivityForResult(Intent.createChooser(intent, "Take a picture with"), 0);
            }
        });

        // Next moves to the next page. When Step reaches 7, StepInput has no case for it, so page
        // 6 stays visible while the form is checked. A valid form is saved at once as complete.
        // Otherwise Step goes back to 6 and a dialog offers to save a draft with isSuccess "0";
        // choosing cancel leaves the user on the photo page.
        NextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Step++;
                StepInput();
                if ( Step == 7 ){
                    if (validateForm()){
                        isSuccess = "1";
                        Sent = "0";
                    }else {
                        isSuccess = "0";
                        Sent = "";
                    }
                    // Whichever branch ran above, Sent is "0" when Save runs.
                    Sent = "0";

                    if (isSuccess.equals("1")){
                        Save();
                    }else {

                        Step--;
                        AlertDialog.Builder alert = new AlertDialog.Builder(InputPeriodFarmer2.this);
                        alert.setTitle("แจ้งเตือน");
                        alert.setMessage("คุณยังกรอกข้อมูลไม่ครบ บันทึกฉบับร่าง?");
                        alert.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Save();
                            }
                        });

                        alert.setNegativeButton("ยกเลิก", null);
                        alert.show();
                    }

                }
            }
        });

        // Back cannot take Step below 0, because StepInput hides this button on page 0.
        BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Step--;
                StepInput();
            }
        });
    }

    /**
     * Builds a new ModelPeriodFarmer2 from the selection fields and the current EditText contents
     * and passes it to insert in both the create and the update case. It then writes an event log
     * row stamped with the same timestamp, shows a toast and closes the activity.
     */
    private void Save() {
        // The current time in epoch milliseconds, as a string, is used for either the create or
        // the update stamp and is reused for the log row.
        String Date = "" + Calendar.getInstance().getTimeInMillis();

        ModelPeriodFarmer2 modelPeriod = new ModelPeriodFarmer2();
        // For an update, the original creator and create date come from the loaded model, and the
        // current user and time go in the update fields; a new record gets empty update fields.
        if (isUpdate){
            modelPeriod.setCreateBy(modelPeriodFarmer2.getCreateBy());
            modelPeriod.setCreateDate(modelPeriodFarmer2.getCreateDate());
            modelPeriod.setUpdateBy(CreateBy);
            modelPeriod.setUpdateDate(Date);
        }else {
            modelPeriod.setCreateBy(CreateBy);
            modelPeriod.setCreateDate(Date);
            modelPeriod.setUpdateBy("");
            modelPeriod.setUpdateDate("");
        }

        modelPeriod.setKeyRef(KeyRef);
        modelPeriod.setPlantCode(PlantCode);
        modelPeriod.setCaneYearId(CaneYearId);

        modelPeriod.setFertilizerRound(FertilizerRound2);
        modelPeriod.setAmountFertilizerRound(AmountFertilizerRound2Edt.getText().toString());
        modelPeriod.setFertilizerRoundDate(FertilizerRoundDate);
        modelPeriod.setGerminationPercent(GerminationPercent2Edt.getText().toString());
        modelPeriod.setDisease(Disease);
        modelPeriod.setInsect(Insect);
        modelPeriod.setWatering(Watering);
        modelPeriod.setAmountWatering(AmountWateringEdt.getText().toString());

        modelPeriod.setRepairingCane(RepairingCane);
        modelPeriod.setFoliarFertilizer(FoliarFertilizer);
        modelPeriod.setAmountFoliarFertilizer(AmountFoliarFertilizerEdt.getText().toString());
        modelPeriod.setInjectableContraceptive(InjectableContraceptive);
        modelPeriod.setWeed(Weed);

        modelPeriod.setEvaluationTonPerRai(EvaluationTonPerRaiEdt.getText().toString());
        modelPeriod.setEvaluationTotalTon(EvaluationTotalTonEdt.getText().toString());
        modelPeriod.setSuggestion(SuggestionEdt.getText().toString());

        modelPeriod.setIsSuccess(isSuccess);
        modelPeriod.setSentSuccess(Sent);

        // DATA_IMAGE may still be null if no photo was stored or taken.
        modelPeriod.setImage(DATA_IMAGE);

        functionPeriodFarmer2.insert(modelPeriod);

        // The log row is written only after insert returns, so a failing insert also skips the
        // log, the toast and finish.
        setEventLog(Date);

        Toast.makeText(getApplicationContext(), "บันทึกเรียบร้อย", Toast.LENGTH_SHORT).show();

        finish();
    }

    /**
     * Records the save as an event for this KeyRef, plant code and cane year, with identical
     * create and update stamps, Alert "0", IsActive "1" and an empty FarmerId.
     */
    private void setEventLog(String Date) {
        ModelEventLog eventLog = new ModelEventLog();

        eventLog.setCreateBy(CreateBy);
        eventLog.setCreateDate(Date);
        eventLog.setUpdateBy(CreateBy);
        eventLog.setUpdateDate(Date);
        eventLog.setAlert("0");
        eventLog.setIsActive("1");

        eventLog.setKeyRef(KeyRef);
        eventLog.setPlantCode(PlantCode);
        eventLog.setFarmerId("");
        eventLog.setArea(Area);
        eventLog.setCaneYearId(CaneYearId);
        eventLog.setCaneYearName(CaneYearName);

        eventLog.setTopic("บันทึกงวด 2");
        eventLog.setDescription("บันทึกงวด 2");

        functionEventLog.insert(eventLog);
    }

    /**
     * Returns false at the first required value that is empty, checking both the code fields and
     * the text fields; the suggestion and the photo are not required. Because the evaluation
     * watchers clear invalid or over-limit values, such input also fails here.
     */
    private boolean validateForm() {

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

        if (Disease.isEmpty()) {
            return false;
        }

        if (Insect.isEmpty()) {
            return false;
        }

        if (Watering.isEmpty()) {
            return false;
        }

        if (Watering.isEmpty()) {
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

        if (RepairingCane.isEmpty()) {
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

        if (AmountFoliarFertilizerEdt.getText().toString().isEmpty()) {
            return false;
        }

        return true;
    }

    /**
     * Shows only the page for the current Step and hides the rest. Back is hidden on page 0, and
     * page 6 changes Next to the save label with a green background. Any other Step value, such as
     * 7, leaves the views as they were.
     */
    private void StepInput() {

        switch (Step){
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
                // From page 4 on, Next is given a gray background; pages 0 to 3 do not set a
                // background.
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
    }

    /**
     * Single-choice dialog, although the stored value may hold several codes. The preselected row
     * is the first stored code, and it falls back to row 0 when nothing matches. Picking a row
     * replaces FertilizerRound2 with that one code and shows its name.
     */
    private void ShowDialogFertilizerRound2() {

        // "".split gives [""], so index 0 below always exists even when nothing has been chosen
        // yet.
        String[] FertilizerRoundSt = FertilizerRound2.split("\\|");

        final String[] Code = new String[mFertilizerRound2List.size()];
        final String[] Name = new String[mFertilizerRound2List.size()];

        int index = 0;
        for (int i=0 ; i< mFertilizerRound2List.size() ; i++){
            Code[i] = mFertilizerRound2List.get(i).getMasterId();
            Name[i] = mFertilizerRound2List.get(i).getMasterName();
            if ( Code[i].equals(FertilizerRoundSt[0]) ){
                index = i;
            }
        }

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(InputPeriodFarmer2.this);

        // The preselected row is only highlighted; FertilizerRound2 changes only when the user
        // taps a row.
        alertDialog.setSingleChoiceItems(Name, index, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                FertilizerRound2 = Code[which];
                FertilizerRound2Edt.setText(Name[which]);

                dialog.dismiss(); // dismiss the alertbox after chose option

            }
        });

        alertDialog.show();
    }

    /**
     * Multi-choice dialog over the disease list, with boxes prechecked from the codes in Disease.
     * Toggles are recorded only in the local Select array. Disease and the shown text are rebuilt
     * only when the positive button is pressed, so closing the dialog any other way keeps the old
     * values.
     */
    private void ShowDialogDisease() {
        final boolean[] Select = new boolean[mDiseaseList.size()];

        String[] DiseaseSt = Disease.split("\\|");

        final String[] Code = new String[mDiseaseList.size()];
        final String[] Name = new String[mDiseaseList.size()];
        for (int i=0 ; i<mDiseaseList.size() ; i++){
            Code[i] = mDiseaseList.get(i).getMasterId();
            Name[i] = mDiseaseList.get(i).getMasterName();

            if( CheckSelect( Code[i] ,DiseaseSt) ){
                Select[i] = true;
            }else {
                Select[i] = false;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(InputPeriodFarmer2.this);

        builder.setMultiChoiceItems(Name, Select,
                new DialogInterface.OnMultiChoiceClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        Select[which] = isChecked;
                    }
                });

        builder.setPositiveButton("เลือก",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Each checked code is followed by "|" and each name by ","; for example,
                        // rows A and C give Disease "A|C|" and the text "nameA,nameC,". The
                        // trailing bar does no harm because split drops it. Checking nothing gives
                        // "", which validateForm rejects.
                        String Item = "";
                        Disease = "";
                        for (int i = 0; i < Select.length; i++) {
                            boolean checked = Select[i];
                            if (checked) {

                                Disease += Code[i] + "|";
                                Item += Name[i] + ",";

                            }
                        }

                        DiseaseEdt.setText(Item);
                    }

                });

        builder.show();
    }

    /**
     * Same flow as ShowDialogDisease, applied to the insect list and the Insect field.
     */
    private void ShowDialogInsect() {
        final boolean[] Select = new boolean[mInsectList.size()];

        String[] InsectSt = Insect.split("\\|");

        final String[] Code = new String[mInsectList.size()];
        final String[] Name = new String[mInsectList.size()];
        for (int i=0 ; i<mInsectList.size() ; i++){
            Code[i] = mInsectList.get(i).getMasterId();
            Name[i] = mInsectList.get(i).getMasterName();

            if( CheckSelect( Code[i] ,InsectSt) ){
                Select[i] = true;
            }else {
                Select[i] = false;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(InputPeriodFarmer2.this);

        builder.setMultiChoiceItems(Name, Select,
                new DialogInterface.OnMultiChoiceClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        Select[which] = isChecked;
                    }
                });

        builder.setPositiveButton("เลือก",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        String Item = "";
                        // Rebuilt from scratch so that unchecked codes are removed.
                        Insect = "";
                        for (int i = 0; i < Select.length; i++) {
                            boolean checked = Select[i];
                            if (checked) {

                                Insect += Code[i] + "|";
                                Item += Name[i] + ",";

                            }
                        }

                        InsectEdt.setText(Item);
                    }

                });

        builder.show();
    }

    /**
     * Single-choice dialog for one watering code; row 0 is preselected when Watering matches no
     * code, and a tap stores that row's code and name and closes the dialog.
     */
    private void ShowDialogWatering() {

        final String[] Code = new String[mwateringList.size()];
        final String[] Name = new String[mwateringList.size()];

        int index = 0;
        for (int i=0 ; i<mwateringList.size() ; i++){
            Code[i] = mwateringList.get(i).getMasterId();
            Name[i] = mwateringList.get(i).getMasterName();
            if ( Code[i].equals(Watering) ){
                index = i;
            }
        }

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(InputPeriodFarmer2.this);

        alertDialog.setSingleChoiceItems(Name, index, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Watering = Code[which];
                WateringEdt.setText(Name[which]);

                dialog.dismiss(); // dismiss the alertbox after chose option

            }
        });

        alertDialog.show();
    }

    /**
     * Linear scan with exact string equality; it returns true if Code appears anywhere in Data,
     * and false for an empty array.
     */
    private boolean CheckSelect(String Code, String[] Data) {
        boolean isSelect = false;
        for ( int i=0 ; i<Data.length ; i++ ){

            if ( Code.equals( Data[i] ) ){
                isSelect = true;
            }
        }
        return isSelect;
    }

    /**
     * Shows a date picker in a dialog titled NameEdt. On confirm, the chosen day is written to
     * EditDate in the same display format as setDataOld, and its epoch milliseconds are stored in
     * FertilizerRoundDate.
     */
    private void setCalendar(EditText EditDate, String NameEdt) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_date_picker);
        TextView NameCalendarTV = dialog.findViewById(R.id.NameCalendarTV);
        final DatePicker Date = dialog.findViewById(R.id.datePicker);
        Button ChooseDatePickBtn = dialog.findViewById(R.id.ChooseDatePickBtn);
        NameCalendarTV.setText(NameEdt);
        ChooseDatePickBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int day = Date.getDayOfMonth();
                // DatePicker months start at 0, which is the same as Calendar's months, so the
                // value is passed on unchanged.
                int month = Date.getMonth();
                int year = Date.getYear();
                Calendar calendar = Calendar.getInstance();
                // set(year, month, day) keeps the current time of day from getInstance, so the
                // stored milliseconds include the time at which the date was picked.
                calendar.set(year, month, day);
                SimpleDateFormat formatter = new SimpleDateFormat("d MMM yyyy");
                String sent = formatter.format(calendar.getTime());

                FertilizerRoundDate = "" + calendar.getTimeInMillis();

                EditDate.setText(sent);

                dialog.dismiss();

            }
        });

        dialog.show();
        dialog.setCancelable(true);
    }

    /**
     * Shows a long red Snackbar with white text over the window's root view.
     */
    private void AlertSnack(String text) {
        Snackbar snackbar = Snackbar.make(getWindow().getDecorView().getRootView(), text, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(Color.RED);
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(R.color.colorWhite));
        snackbar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only the camera chooser's request code 0 and only when the user confirmed the
        // photo; a cancelled capture keeps the previous image.
        if (requestCode == 0 && resultCode == RESULT_OK) {

            // createTempFile and reSize come from the base class; the resulting bitmap is
            // compressed below.
            Bitmap myBitmap = reSize(createTempFile(imageFile));

            ByteArrayOutputStream stream = new ByteArrayOutputStream();

            // JPEG quality 80 makes the byte array that becomes DATA_IMAGE; it is kept in memory
            // until Save stores it.
            myBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);

            byte[] byteArray = stream.toByteArray();

            DATA_IMAGE = byteArray;

            Glide.with(this).load(byteArray).crossFade().into(ImageIV);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes the screen without saving or asking.
        if (id == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The body is empty and super is not called, so the system Back action does nothing; the
     * screen can be left only through the up arrow or a save.
     */
    @Override
    public void onBackPressed() {

    }
}
