/*
 * Activity that records the third-period field survey for one plot and cane year, then saves it
 * with an event-log entry. onCreate reads the plot and year from the Intent. It loads the master
 * option lists and any stored record, fills the form, then wires the listeners. The form is split
 * into seven cards that Next and Back move through by changing Step. Pressing Next on the last
 * card validates the form and saves it either as complete or, after confirmation, as a draft.
 * Choices are kept as master ids in String fields and the photo in the inherited DATA_IMAGE. Save
 * reads all of these, so database() must run before setWidget(), and setWidget() before
 * setEvent().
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
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriodFarmer3;
import tortador.toptoshirou.com.database.ModelLog.ModelEventLog;
import tortador.toptoshirou.com.database.ModelMaster.ModelMasterNormal;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Display names live only in the EditTexts, while the String fields below hold the codes that Save
 * writes. Any new selectable field needs both a code field and a place where setDataOld turns its
 * code into a name.
 */
public class InputPeriodFarmer3 extends BaseActivity {

    /**
     * One card per step. StepInput shows cards 1 to 6 for Step 0 to 5 and StepImageCV for Step 6,
     * hiding all the others.
     */
    CardView
            Step1CV,
            Step2CV,
            Step3CV,
            Step4CV,
            Step5CV,
            Step6CV,
            StepImageCV;

    EditText FertilizerRound3Edt, AmountFertilizerRound3Edt, FertilizerRound3DateEdt,
            GerminationPercent3Edt, DiseaseEdt, InsectEdt, WateringEdt, EvaluationTonPerRaiEdt,
            EvaluationTotalTonEdt, SuggestionEdt, AmountWateringEdt, AmountFoliarFertilizerEdt;
    RadioGroup FoliarFertilizerRG, WeedRG;
    TextView CaneYearNameTV, PlantCodeTV, AreaTV;
    ImageView ImageIV;
    Button BackBtn, NextBtn;
    CardView CameraCV;

    /**
     * Loaded once in database(). When isUpdate is set, Save copies its creator and create date
     * into the freshly built record, so the original authorship survives edits.
     */
    ModelPeriodFarmer3 modelPeriodFarmer3;

    /**
     * Temp file handed to the camera as its output target and read back in onActivityResult after
     * a successful capture.
     */
    File imageFile;

    public static final int RC_UPLOAD_CAMERA = 101;

    /**
     * isSuccess becomes "1" when validateForm passed and "0" for a draft, and Save stores it on
     * the record next to Sent.
     */
    String isSuccess, Sent;
    /**
     * True when the stored record already has a create date. Save uses it to choose between
     * filling the create fields and filling the update fields.
     */
    boolean isUpdate;
    /**
     * Code fields: FertilizerRound3, Disease and Insect hold master ids joined with "|", and
     * Watering holds one id. FoliarFertilizer and Weed hold "1" or "2", and FertilizerRoundDate
     * holds epoch milliseconds as text. An empty string means nothing chosen, which validateForm
     * treats as incomplete.
     */
    String
            CreateBy = "",
            FertilizerRound3 = "",
            FertilizerRoundDate = "",
            Disease = "",
            Insect = "",
            Watering = "",
            FoliarFertilizer = "",
            Weed = "";

    /**
     * Master option lists loaded by key in database(). The dialogs and setDataOld build parallel
     * Code and Name arrays from them, so an item's index links its id to its label.
     */
    ArrayList<ModelMasterNormal>
            mFertilizerRound3List = new ArrayList<>(),
            mDiseaseList = new ArrayList<>(),
            mInsectList = new ArrayList<>(),
            mwateringList = new ArrayList<>();

    /**
     * Filled from the Intent extras. Area must hold a number, because both evaluation watchers run
     * Double.parseDouble(Area) outside their try blocks for any non-empty input.
     */
    String KeyRef = "", Area = "", CaneYearId = "", CaneYearName = "", PlantCode = "";
    // Keeps the two evaluation watchers from re-triggering each other
    boolean isCalEvaluation = false;
    /**
     * Runs from 0 to 6 for the visible cards. Next pushes it to 7 to trigger validation and
     * saving. Back is hidden at 0, so the buttons never drive it negative.
     */
    int Step = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_period_farmer_3);
        Intent intent = getIntent();
        // getStringExtra gives null for a missing extra. KeyRef and CaneYearId are then used as
        // lookup keys and written into the saved record and the log.
        KeyRef = intent.getStringExtra("KeyRef");
        CaneYearId = intent.getStringExtra("CaneYearId");
        CaneYearName = intent.getStringExtra("CaneYearName");
        PlantCode = intent.getStringExtra("PlantCode");
        Area = intent.getStringExtra("Area");

        // Cleared so that a byte array left in the inherited field is not saved with this record.
        // Only setDataOld or a new photo sets it again.
        DATA_IMAGE = null;

        // Must come first: setWidget calls setDataOld, which reads modelPeriodFarmer3 and the
        // master lists loaded here.
        database();

        setWidget();

        // Runs after setDataOld, so the radio-group listeners attached here do not fire while
        // stored values are checked. setDataOld therefore assigns FoliarFertilizer and Weed
        // itself.
        setEvent();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void database() {
        databaseOpen();
        // The current user's KeyRef. Save records it as creator for a new record or as updater for
        // an existing one, and setEventLog uses it for both.
        CreateBy = functionAccessLog.getdataModel().getKeyRef();

        mFertilizerRound3List = functionMasterNormal.getModelListByKey("fertilizerFormula");
        mDiseaseList = functionMasterNormal.getModelListByKey("disease");
        mInsectList = functionMasterNormal.getModelListByKey("insect");
        mwateringList = functionMasterNormal.getModelListByKey("watering");
        // The result is dereferenced at once, so the lookup must return a model even when nothing
        // is stored. A null create date on it then marks a new record.
        modelPeriodFarmer3 = functionPeriodFarmer3.getModelByKeyRef_CaneYearId(KeyRef, CaneYearId);
        if (modelPeriodFarmer3.getCreateDate() != null) {
            isUpdate = true;
        } else {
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

        FertilizerRound3Edt = findViewById(R.id.FertilizerRound3Edt);
        AmountFertilizerRound3Edt = findViewById(R.id.AmountFertilizerRound3Edt);
        FertilizerRound3DateEdt = findViewById(R.id.FertilizerRound3DateEdt);
        GerminationPercent3Edt = findViewById(R.id.GerminationPercent3Edt);
        DiseaseEdt = findViewById(R.id.DiseaseEdt);
        InsectEdt = findViewById(R.id.InsectEdt);
        WateringEdt = findViewById(R.id.WateringEdt);
        AmountWateringEdt = findViewById(R.id.AmountWateringEdt);
        AmountFoliarFertilizerEdt = findViewById(R.id.AmountFoliarFertilizerEdt);
        EvaluationTonPerRaiEdt = findViewById(R.id.EvaluationTonPerRaiEdt);
        EvaluationTotalTonEdt = findViewById(R.id.EvaluationTotalTonEdt);
        SuggestionEdt = findViewById(R.id.SuggestionEdt);
        FoliarFertilizerRG = findViewById(R.id.FoliarFertilizerRG);
        WeedRG = findViewById(R.id.WeedRG);
        CaneYearNameTV = findViewById(R.id.CaneYearNameTV);
        PlantCodeTV = findViewById(R.id.plantCodeTV);
        AreaTV = findViewById(R.id.areaTV);
        CameraCV = findViewById(R.id.CameraCV);
        ImageIV = findViewById(R.id.imageIV);
        BackBtn = findViewById(R.id.BackBtn);
        NextBtn = findViewById(R.id.NextBtn);

        validateDecimalNumber(GerminationPercent3Edt, "GerminationPercent");
        validateDecimalNumber(AmountFertilizerRound3Edt, "");

        // Watchers are attached before setDataOld loads stored values, so loading also runs them.
        // Ton-per-rai is loaded first and the stored total last. The total is set with the flag
        // raised, so its watcher does not recompute ton-per-rai and both stored values are shown.
        setEvaluationInput();

        setDataOld();
    }

    /**
     * Two watchers keep ton-per-rai and total tons in step through Area. Entering 10 ton/rai with
     * Area "2.5" writes "25.00" as the total. Entering a total of 25 writes back "10.00", and a
     * total of 25 with Area "3" writes "8.33", because the reverse direction is formatted with
     * "%.2f".
     */
    private void setEvaluationInput() {
        EvaluationTonPerRaiEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A false flag means the user, or setDataOld, changed this field, so it is
                // validated and the total recomputed. A true flag means the other watcher just
                // wrote here, so the flag is only lowered.
                if (isCalEvaluation == false) {
                    try {
                        if (!s.toString().isEmpty()) {

                            // A value above 40 ton per rai shows an alert and clears the field. s
                            // is reset locally, so the total below is cleared too instead of being
                            // computed from the rejected value.
                            if (Double.parseDouble(s.toString()) > 40) {
                                alertBase("การประเมิน ตัน/ไร่ ไม่ควรเกิน 40");
                                EvaluationTonPerRaiEdt.setText("");
                                s = "";
                            } else if (Double.parseDouble(s.toString()) <= 40) {

                            }

                        }
                    } catch (Exception e) {
                        EvaluationTonPerRaiEdt.setText("");
                        s = "";
                    }

                    // Raised before writing the total so that the total's watcher, which setText
                    // runs straight away, takes the flag down and does not write back. For
                    // example, "12" with Area "2" writes "24.00".
                    isCalEvaluation = true;
                    if (!s.toString().isEmpty()) {
                        double TotalTon = Double.parseDouble(s.toString()) * Double.parseDouble(Area);
                        EvaluationTotalTonEdt.setText(String.format("%.2f", TotalTon));
                    } else {
                        EvaluationTotalTonEdt.setText("");
                    }
                } else {
                    // Reached when the write came from the total watcher, which consumes the flag
                    // so the next real edit is handled again.
                    isCalEvaluation = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        EvaluationTotalTonEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isCalEvaluation == false) {
                    try {
                        if (!s.toString().isEmpty()) {
                            Double.parseDouble(s.toString()); // เพื่อเอาไว้เช็คว่าเป็นตัวเลขหรือป่าว
                            // The 40 limit is checked on the derived ton-per-rai value, not on the
                            // total. A total of 130 with Area "3" gives about 43.3 and is
                            // rejected.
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
                        // Division by Area. An Area that parses to 0 gives Infinity or NaN rather
                        // than an exception, and String.format prints that result.
                        double TotalTon = Double.parseDouble(s.toString()) / Double.parseDouble(Area);
                        EvaluationTonPerRaiEdt.setText(String.format("%.2f", TotalTon));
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
    }

    /**
     * Copies the stored record into the widgets and into the code fields, so an unchanged form
     * saves the same values back. Ids with no match in a master list stay in the code field but
     * are not displayed.
     */
    private void setDataOld() {
        String[] Code, Name;

        if (modelPeriodFarmer3.getFertilizerRound() != null) {
            FertilizerRound3 = modelPeriodFarmer3.getFertilizerRound();
            // split takes a regex, so the pipe is escaped. A trailing "|" left by the dialogs
            // yields no extra empty element because trailing empties are dropped.
            String[] SelectCode = FertilizerRound3.split("\\|");

            String DisplayName = "";

            Code = new String[mFertilizerRound3List.size()];
            Name = new String[mFertilizerRound3List.size()];
            for (int i = 0; i < mFertilizerRound3List.size(); i++) {
                Code[i] = mFertilizerRound3List.get(i).getMasterId();
                Name[i] = mFertilizerRound3List.get(i).getMasterName();
                // Matching ids are collected in master-list order, not stored order. Stored "5|3",
                // with id 3 named A and id 5 named B, is shown as "A|B".
                if (CheckSelect(Code[i], SelectCode)) {
                    if (DisplayName.isEmpty()) {
                        DisplayName = DisplayName + Name[i];
                    } else {
                        DisplayName = DisplayName + "|" + Name[i];
                    }
                }
            }

            FertilizerRound3Edt.setText(DisplayName);
        }

        if (modelPeriodFarmer3.getAmountFertilizerRound() != null) {
            AmountFertilizerRound3Edt.setText(modelPeriodFarmer3.getAmountFertilizerRound());
        }

        // The stored date is epoch milliseconds as text, shown in "d MMM yyyy" in the default
        // locale. Long.parseLong throws if the stored text is not a whole number.
        if (modelPeriodFarmer3.getFertilizerRoundDate() != null && !modelPeriodFarmer3.getFertilizerRoundDate().isEmpty()) {
            Calendar cals = Calendar.getInstance();
            cals.setTimeInMillis(Long.parseLong(modelPeriodFarmer3.getFertilizerRoundDate()));
            SimpleDateFormat sdfs = new SimpleDateFormat("d MMM yyyy");
            String Dates = sdfs.format(cals.getTime());
            FertilizerRound3DateEdt.setText(Dates);
            FertilizerRoundDate = modelPeriodFarmer3.getFertilizerRoundDate();
        }

        if (modelPeriodFarmer3.getGerminationPercent() != null) {
            GerminationPercent3Edt.setText(modelPeriodFarmer3.getGerminationPercent());
        }

        if (modelPeriodFarmer3.getDisease() != null) {
            Disease = modelPeriodFarmer3.getDisease();
            String[] SelectCode = Disease.split("\\|");

            String DisplayName = "";

            Code = new String[mDiseaseList.size()];
            Name = new String[mDiseaseList.size()];
            for (int i = 0; i < mDiseaseList.size(); i++) {
                Code[i] = mDiseaseList.get(i).getMasterId();
                Name[i] = mDiseaseList.get(i).getMasterName();
                if (CheckSelect(Code[i], SelectCode)) {
                    if (DisplayName.isEmpty()) {
                        DisplayName = DisplayName + Name[i];
                    } else {
                        DisplayName = DisplayName + "|" + Name[i];
                    }
                }
            }

            DiseaseEdt.setText(DisplayName);
        }

        if (modelPeriodFarmer3.getInsect() != null) {
            Insect = modelPeriodFarmer3.getInsect();
            String[] SelectCode = Insect.split("\\|");

            String DisplayName = "";

            Code = new String[mInsectList.size()];
            Name = new String[mInsectList.size()];
            for (int i = 0; i < mInsectList.size(); i++) {
                Code[i] = mInsectList.get(i).getMasterId();
                Name[i] = mInsectList.get(i).getMasterName();
                if (CheckSelect(Code[i], SelectCode)) {
                    if (DisplayName.isEmpty()) {
                        DisplayName = DisplayName + Name[i];
                    } else {
                        DisplayName = DisplayName + "|" + Name[i];
                    }
                }
            }

            InsectEdt.setText(DisplayName);
        }

        if (modelPeriodFarmer3.getWatering() != null) {
            Watering = modelPeriodFarmer3.getWatering();

            Code = new String[mwateringList.size()];
            Name = new String[mwateringList.size()];
            for (int i = 0; i < mwateringList.size(); i++) {
                Code[i] = mwateringList.get(i).getMasterId();
                Name[i] = mwateringList.get(i).getMasterName();
                // Watering stores a single id, so it is compared whole instead of being split.
                if (Code[i].equals(Watering)) {
                    WateringEdt.setText(Name[i]);
                }
            }
        }

        if (modelPeriodFarmer3.getFoliarFertilizer() != null) {
            FoliarFertilizer = modelPeriodFarmer3.getFoliarFertilizer();
            // "1" checks the first radio button and "2" the second. Any other stored value checks
            // neither but is still kept in the field and saved again.
            if (FoliarFertilizer.equals("1")) {
                RadioButton r = (RadioButton) FoliarFertilizerRG.getChildAt(0);
                r.setChecked(true);
            } else if (FoliarFertilizer.equals("2")) {
                RadioButton r = (RadioButton) FoliarFertilizerRG.getChildAt(1);
                r.setChecked(true);
            }
        }

        if (modelPeriodFarmer3.getWeed() != null) {
            Weed = modelPeriodFarmer3.getWeed();
            if (Weed.equals("1")) {
                RadioButton r = (RadioButton) WeedRG.getChildAt(0);
                r.setChecked(true);
            } else if (Weed.equals("2")) {
                RadioButton r = (RadioButton) WeedRG.getChildAt(1);
                r.setChecked(true);
            }
        }

        if (modelPeriodFarmer3.getEvaluationTonPerRai() != null) {
            EvaluationTonPerRaiEdt.setText(modelPeriodFarmer3.getEvaluationTonPerRai());
        }

        if (modelPeriodFarmer3.getEvaluationTotalTon() != null) {
            isCalEvaluation = true;
            EvaluationTotalTonEdt.setText(modelPeriodFarmer3.getEvaluationTotalTon());
        }

        if (modelPeriodFarmer3.getAmountWatering() != null) {
            AmountWateringEdt.setText(modelPeriodFarmer3.getAmountWatering());
        }

        if (modelPeriodFarmer3.getAmountFoliarFertilizer() != null) {
            AmountFoliarFertilizerEdt.setText(modelPeriodFarmer3.getAmountFoliarFertilizer());
        }

        if (modelPeriodFarmer3.getSuggestion() != null) {
            SuggestionEdt.setText(modelPeriodFarmer3.getSuggestion());
        }

        // Stored photo bytes go back into DATA_IMAGE, so Save writes them again unless a new
        // capture replaces them.
        if (modelPeriodFarmer3.getImage() != null) {
            DATA_IMAGE = modelPeriodFarmer3.getImage();

            Glide.with(this)
                    .load(DATA_IMAGE)
                    .crossFade()
                    .into(ImageIV);
        }
    }

    private void setEvent() {
        // Shows the card for the current Step, which is 0 when the screen opens.
        StepInput();

        CaneYearNameTV.setText(CaneYearName);
        PlantCodeTV.setText(PlantCode);
        AreaTV.setText(Area);

        // The code is taken from the button's label, not its id: the label "ฉีด" gives "1" and any
        // other label gives "2". Changing the label text in the layout therefore changes what is
        // saved.
        FoliarFertilizerRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton radioButton = (RadioButton) findViewById(i);
                String Name = radioButton.getText().toString();

                if (Name.equals("ฉีด")) {
                    FoliarFertilizer = "1";
                } else {
                    FoliarFertilizer = "2";
                }
            }
        });

        // Same label-based mapping: "มี" gives "1" and every other label gives "2".
        WeedRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton radioButton = (RadioButton) findViewById(i);
                String Name = radioButton.getText().toString();

                if (Name.equals("มี")) {
                    Weed = "1";
                } else {
                    Weed = "2";
                }
            }
        });

        FertilizerRound3Edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogFertilizerRound3();
            }
        });

        FertilizerRound3DateEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setCalendar always stores its result in FertilizerRoundDate, whichever EditText
                // it is given.
                setCalendar(FertilizerRound3DateEdt, "วันที่ใส่ปุ๋ย");
            }
        });

        DiseaseEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogDisease();
            }
        });

        InsectEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogInsect();
            }
        });

        WateringEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogWatering();
            }
        });

        CameraCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file from createTempFile becomes the camera's output. Its FileProvider
                // authority is the package name plus ".provider", which must match a provider the
                // app declares.
                imageFile = createTempFile(imageFile);

                Intent intent;
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(InputPeriodFarmer3.this, getPackageName() + ".provider", imageFile));
                // Request code 0 is the value onActivityResult checks before reading the photo.
                startActivityForResult(Intent.createChooser(intent, "Take a picture with"), 0);
            }
        });

        NextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step is advanced before StepInput. At 7 no case matches, so the image card stays
                // visible while the form is saved or the draft question is shown.
                Step++;
                StepInput();

                if (Step == 7) {
                    if (validateForm()) {
                        isSuccess = "1";
                        Sent = "0";
                    } else {
                        isSuccess = "0";
                        Sent = "";
                    }
                    Sent = "0";

                    if (isSuccess.equals("1")) {
                        Save();
                    } else {
                        // Moves Step back to 6 so a later Next reaches 7 and validates again.
                        // Choosing the positive button still saves, with isSuccess "0" as a draft.
                        Step = Step - 1;

                        final AlertDialog.Builder builder = new AlertDialog.Builder(InputPeriodFarmer3.this);
                        builder.setTitle("แจ้งเตือน");
                        builder.setMessage("คุณยังกรอกข้อมูลไม่ครบ บันทึกฉบับร่าง?");
                        builder.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Save();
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
            public void onClick(View v) {
                // Back is hidden on step 0, so this only runs from steps 1 to 6.
                Step--;
                StepInput();
            }
        });
    }

    /**
     * Builds a new model instead of editing the loaded one, so every field is taken from the form
     * and the code fields at this moment. After inserting, it writes the log entry, shows a toast
     * and closes the screen.
     */
    private void Save() {
        long TimeNow = Calendar.getInstance().getTimeInMillis();
        // The current time as epoch milliseconds in text, the same form used for dates elsewhere
        // in the record.
        String DateNow = "" + TimeNow;

        ModelPeriodFarmer3 modelPeriodFarmer3 = new ModelPeriodFarmer3();

        // An update keeps the original creator and create date and stamps the current user and
        // time as updater. A new record gets creator fields and blank update fields.
        if (isUpdate) {
            modelPeriodFarmer3.setCreateBy(this.modelPeriodFarmer3.getCreateBy());
            modelPeriodFarmer3.setCreateDate(this.modelPeriodFarmer3.getCreateDate());
            modelPeriodFarmer3.setUpdateBy(CreateBy);
            modelPeriodFarmer3.setUpdateDate(DateNow);
        } else {
            modelPeriodFarmer3.setCreateBy(CreateBy);
            modelPeriodFarmer3.setCreateDate(DateNow);
            modelPeriodFarmer3.setUpdateBy("");
            modelPeriodFarmer3.setUpdateDate("");
        }

        modelPeriodFarmer3.setKeyRef(KeyRef);
        modelPeriodFarmer3.setPlantCode(PlantCode);
        modelPeriodFarmer3.setCaneYearId(CaneYearId);
        modelPeriodFarmer3.setFertilizerRound(FertilizerRound3);
        modelPeriodFarmer3.setAmountFertilizerRound(AmountFertilizerRound3Edt.getText().toString());
        modelPeriodFarmer3.setFertilizerRoundDate(FertilizerRoundDate);
        modelPeriodFarmer3.setGerminationPercent(GerminationPercent3Edt.getText().toString());
        modelPeriodFarmer3.setDisease(Disease);
        modelPeriodFarmer3.setInsect(Insect);
        modelPeriodFarmer3.setWatering(Watering);
        modelPeriodFarmer3.setAmountWatering(AmountWateringEdt.getText().toString());
        modelPeriodFarmer3.setFoliarFertilizer(FoliarFertilizer);
        modelPeriodFarmer3.setAmountFoliarFertilizer(AmountFoliarFertilizerEdt.getText().toString());
        modelPeriodFarmer3.setWeed(Weed);
        modelPeriodFarmer3.setEvaluationTonPerRai(EvaluationTonPerRaiEdt.getText().toString());
        modelPeriodFarmer3.setEvaluationTotalTon(EvaluationTotalTonEdt.getText().toString());
        modelPeriodFarmer3.setSuggestion(SuggestionEdt.getText().toString());
        modelPeriodFarmer3.setIsSuccess(isSuccess);
        modelPeriodFarmer3.setSentSuccess(Sent);
        // Null when no photo was loaded or taken. It is passed through as is.
        modelPeriodFarmer3.setImage(DATA_IMAGE);

        functionPeriodFarmer3.insert(modelPeriodFarmer3);

        setEventLog(DateNow);

        Toast.makeText(getApplicationContext(), "บันทึกเรียบร้อย", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Each save adds one log entry for this plot and year. Creator and updater are both the
     * current user at the same time, with Alert "0" and IsActive "1".
     */
    private void setEventLog(String DateNow) {
        ModelEventLog modelEventLog = new ModelEventLog();
        modelEventLog.setCreateBy(CreateBy);
        modelEventLog.setCreateDate(DateNow);
        modelEventLog.setUpdateBy(CreateBy);
        modelEventLog.setUpdateDate(DateNow);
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
     * Returns false at the first empty required value. Choices are checked through their code
     * fields and typed values through the EditTexts. Suggestion and the photo are not required.
     */
    private boolean validateForm() {
        boolean check = true;

        if (FertilizerRound3.isEmpty()) {
            check = false;
            return check;
        }

        if (AmountFertilizerRound3Edt.getText().toString().isEmpty()) {
            check = false;
            return check;
        }

        if (FertilizerRoundDate.isEmpty()) {
            check = false;
            return check;
        }

        if (GerminationPercent3Edt.getText().toString().isEmpty()) {
            check = false;
            return check;
        }

        if (Disease.isEmpty()) {
            check = false;
            return check;
        }

        if (Insect.isEmpty()) {
            check = false;
            return check;
        }

        if (Watering.isEmpty()) {
            check = false;
            return check;
        }

        if (FoliarFertilizer.isEmpty()) {
            check = false;
            return check;
        }

        if (Weed.isEmpty()) {
            check = false;
            return check;
        }

        if (EvaluationTonPerRaiEdt.getText().toString().isEmpty()) {
            check = false;
            return check;
        }

        if (EvaluationTotalTonEdt.getText().toString().isEmpty()) {
            check = false;
            return check;
        }

        if (AmountWateringEdt.getText().toString().isEmpty()) {
            check = false;
            return check;
        }

        if (AmountFoliarFertilizerEdt.getText().toString().isEmpty()) {
            check = false;
            return check;
        }

        return check;
    }

    /**
     * Every case hides all cards but one and sets the button labels. The last step shows the save
     * label and a green background.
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
                StepImageCV.setVisibility(View.GONE);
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
                StepImageCV.setVisibility(View.GONE);
                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                // Only steps 4 to 6 set the Next background, so steps 0 to 3 keep whatever
                // background was last applied.
                NextBtn.setBackgroundResource(R.drawable.custom_btn_gray);
                break;
            }

            case 5: {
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
            }

            case 6: {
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
    }

    /**
     * Left empty, so the hardware back key does nothing. The screen closes only through Save or
     * the toolbar Up button.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Single-choice picker for the fertilizer formula. Tapping an item stores just that one id and
     * closes the dialog, replacing any multi-id value loaded from storage.
     */
    private void ShowDialogFertilizerRound3() {
        String[] Code, Name;
        int Position = 0;

        String[] SelectCode = FertilizerRound3.split("\\|");
        Code = new String[mFertilizerRound3List.size()];
        Name = new String[mFertilizerRound3List.size()];
        for (int i = 0; i < mFertilizerRound3List.size(); i++) {
            Code[i] = mFertilizerRound3List.get(i).getMasterId();
            Name[i] = mFertilizerRound3List.get(i).getMasterName();
            // Only the first stored id is highlighted. An empty FertilizerRound3 splits to one
            // empty string, which matches nothing, so item 0 is highlighted.
            if (Code[i].equals(SelectCode[0])) {
                Position = i;
            }
        }

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(InputPeriodFarmer3.this);

        builder.setSingleChoiceItems(Name, Position, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                FertilizerRound3 = Code[item];
                FertilizerRound3Edt.setText(Name[item]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Multi-choice picker that starts with the stored ids checked. Select is updated on each tap
     * and read only when the positive button is pressed, so dismissing the dialog leaves Disease
     * unchanged.
     */
    private void ShowDialogDisease() {
        String[] Code, Name;
        boolean[] Select;

        Select = new boolean[mDiseaseList.size()];
        String[] SelectCode = Disease.split("\\|");
        Code = new String[mDiseaseList.size()];
        Name = new String[mDiseaseList.size()];
        for (int i = 0; i < mDiseaseList.size(); i++) {
            Code[i] = mDiseaseList.get(i).getMasterId();
            Name[i] = mDiseaseList.get(i).getMasterName();
            if (CheckSelect(Code[i], SelectCode)) {
                Select[i] = true;
            } else {
                Select[i] = false;
            }
        }

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(InputPeriodFarmer3.this);
        builder.setMultiChoiceItems(Name, Select, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                Select[which] = isChecked;
            }
        });
        builder.setPositiveButton("เลือก", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Disease = "";
                boolean isClose = false;
                String BackUpCode = "";
                String BackUpName = "";
                String DisplayName = "";
                for (int i = 0; i < Select.length; i++) {
                    if (Select[i]) {
                        // Each chosen id is followed by "|" and each name by ",". Ids 2 and 4
                        // named A and B become "2|4|" and "A,B,".
                        Disease = Disease + Code[i] + "|";
                        DisplayName = DisplayName + Name[i] + ",";
                        if (Name[i].equals("ไม่มี")) {
                            isClose = true;
                            BackUpCode = Code[i];
                            BackUpName = Name[i];
                        }
                    }
                }

                // If the option labelled "ไม่มี" was chosen, it alone is kept and the user is
                // told. Confirming with nothing checked leaves Disease empty, which validateForm
                // rejects.
                if (isClose) {
                    Disease = BackUpCode;
                    DisplayName = BackUpName;
                    alertBase("หากระบุว่า ไม่มี จะไม่สามารถเลือกอย่างอื่นได้");
                }

                DiseaseEdt.setText(DisplayName);
            }
        });
        builder.show();
    }

    /**
     * Same rules as the disease picker, applied to the insect list and the Insect field.
     */
    private void ShowDialogInsect() {
        String[] Code, Name;
        boolean[] Select;

        Select = new boolean[mInsectList.size()];
        String[] SelectCode = Insect.split("\\|");
        Code = new String[mInsectList.size()];
        Name = new String[mInsectList.size()];
        for (int i = 0; i < mInsectList.size(); i++) {
            Code[i] = mInsectList.get(i).getMasterId();
            Name[i] = mInsectList.get(i).getMasterName();
            if (CheckSelect(Code[i], SelectCode)) {
                Select[i] = true;
            } else {
                Select[i] = false;
            }
        }

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(InputPeriodFarmer3.this);
        builder.setMultiChoiceItems(Name, Select, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                Select[which] = isChecked;
            }
        });
        builder.setPositiveButton("เลือก", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Insect = "";
                boolean isClose = false;
                String BackUpCode = "";
                String BackUpName = "";
                String DisplayName = "";
                for (int i = 0; i < Select.length; i++) {
                    if (Select[i]) {
                        Insect = Insect + Code[i] + "|";
                        DisplayName = DisplayName + Name[i] + ",";
                        if (Name[i].equals("ไม่มี")) {
                            isClose = true;
                            BackUpCode = Code[i];
                            BackUpName = Name[i];
                        }
                    }
                }

                if (isClose) {
                    Insect = BackUpCode;
                    DisplayName = BackUpName;
                    alertBase("หากระบุว่า ไม่มี จะไม่สามารถเลือกอย่างอื่นได้");
                }

                InsectEdt.setText(DisplayName);
            }
        });

        builder.show();
    }

    /**
     * Single-choice picker that highlights the stored watering id, or item 0 when there is none. A
     * tap stores the id and closes the dialog.
     */
    private void ShowDialogWatering() {
        String[] Code, Name;
        int Position = 0;

        Code = new String[mwateringList.size()];
        Name = new String[mwateringList.size()];
        for (int i = 0; i < mwateringList.size(); i++) {
            Code[i] = mwateringList.get(i).getMasterId();
            Name[i] = mwateringList.get(i).getMasterName();
            if (Code[i].equals(Watering)) {
                Position = i;
            }
        }

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(InputPeriodFarmer3.this);

        builder.setSingleChoiceItems(Name, Position, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                Watering = Code[item];
                WateringEdt.setText(Name[item]);
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Returns true when Code equals any element of SelectCode exactly. The comparison is
     * case-sensitive and trims nothing.
     */
    private boolean CheckSelect(String Code, String[] SelectCode) {
        boolean check = false;

        for (int i = 0; i < SelectCode.length; i++) {
            if (Code.equals(SelectCode[i])) {
                check = true;
            }
        }

        return check;
    }

    /**
     * Picks a date in a custom dialog and writes the formatted text into editText. The value it
     * stores always goes into FertilizerRoundDate.
     */
    private void setCalendar(final EditText editText, String Name) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_date_picker);

        TextView NameCalendarTV;
        final DatePicker datePicker;
        Button ChooseDatePickBtn;
        NameCalendarTV = dialog.findViewById(R.id.NameCalendarTV);
        datePicker = dialog.findViewById(R.id.datePicker);
        ChooseDatePickBtn = dialog.findViewById(R.id.ChooseDatePickBtn);

        NameCalendarTV.setText(Name);

        ChooseDatePickBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int day = datePicker.getDayOfMonth();
                int month = datePicker.getMonth();
                int year = datePicker.getYear();

                Calendar cal = Calendar.getInstance();
                // DatePicker months run from zero, like Calendar's, so they pass straight through.
                // The hour, minute and second of the moment the button is pressed stay in cal, so
                // the saved milliseconds carry that time of day.
                cal.set(year, month, day);

                SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy");
                String Date = sdf.format(cal.getTime());

                FertilizerRoundDate = "" + cal.getTimeInMillis();

                editText.setText(Date);
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.setCancelable(true);
    }

    /**
     * Shows a long red Snackbar on the window's root view, recolouring its text white through the
     * library's snackbar_text view.
     */
    private void AlertSnack(String text) {
        Snackbar snackbar = Snackbar.make(getWindow().getDecorView().getRootView(), text, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(Color.RED);
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(R.color.colorWhite));
        snackbar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera request (code 0) with RESULT_OK is handled. A cancelled capture keeps
        // the previous image.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            Bitmap bm = reSize(createTempFile(imageFile));
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The photo from the temp file is passed through createTempFile and reSize, then
            // stored as JPEG at quality 80. Those bytes become DATA_IMAGE for Save and the
            // preview.
            bm.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            DATA_IMAGE = stream.toByteArray();
            Glide.with(this)
                    .load(DATA_IMAGE)
                    .crossFade()
                    .into(ImageIV);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes the screen without saving, so anything entered is lost.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
