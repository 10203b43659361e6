/*
 * Records one farm plot's first-period crop details for a cane year in a ten-card form, then
 * writes the record and an event-log row to local storage. onCreate reads the plot identifiers
 * from the launching Intent, loads the master lookup lists and any saved record, binds the views,
 * restores old values, and only then attaches listeners. The Step counter picks which card is
 * visible; Next moves forward, and when the counter reaches 10 the form is checked and saved,
 * either as complete or, after the user confirms, as a draft. Dialog and date-picker choices are
 * kept in String fields as master codes or millisecond strings, while typed values are read from
 * their fields only when saving. The two evaluation fields keep each other in step through text
 * watchers guarded by the isCalEvaluation flag.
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
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriodFarmer1;
import tortador.toptoshirou.com.database.ModelLog.ModelEventLog;
import tortador.toptoshirou.com.database.ModelMaster.ModelMasterNormal;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class InputPeriodFarmer1 extends BaseActivity {

    /**
     * Header labels filled in setEvent with the cane year name, plant code and area taken from the
     * Intent.
     */
    TextView CaneYearNameTV,
            PlantCodeTV,
            AreaTV;

    /**
     * Nine step cards plus the image card; StepInput shows exactly one of these ten for Step
     * values 0 to 9. CameraCV is the tap target that starts the camera.
     */
    CardView Step1CV,
            Step2CV,
            Step3CV,
            Step4CV,
            Step5CV,
            Step6CV,
            Step7CV,
            Step8CV,
            Step9CV,
            CameraCV,
            StepImageCV;

    /**
     * Date fields show formatted text only, and their millisecond values live in the matching
     * String fields. Choice fields show master names while their codes are held in String fields.
     * Plain entry fields are read directly by Save and validateForm.
     */
    EditText PlantDateEdt,
            FertilizerRound1DateEdt,
            NaturalFertilizerDateEdt,
            DolomiteDateEdt,
            GerminationPercent1Edt,
            GrooveEdt,
            SeedCodeEdt,
            WateringEdt,
            AmountWateringEdt,
            AmountFoliarFertilizerEdt,
            FertilizerRound1Edt,
            AmountFertilizerRound1Edt,
            NaturalFertilizerEdt,
            AmountNaturalFertilizerEdt,
            AmountDolomiteEdt,
            EvaluationTonPerRaiEdt,
            EvaluationTotalTonEdt,
            SuggestionEdt;

    /**
     * Each group is read as holding two buttons: setDataOld checks child 0 for a stored "1" and
     * child 1 for a stored "2".
     */
    RadioGroup InjectableContraceptiveRG,
            WeedRG,
            FoliarFertilizerRG,
            DolomiteRG;

    Button BackBtn,
            NextBtn;

    ImageView ImageIV;

    public static final int RC_UPLOAD_CAMERA = 101;

    /**
     * Chosen codes, radio values and date millis are kept here, and "" means nothing chosen yet,
     * which validateForm counts as missing. isSuccess and Sent start null and are set only by the
     * Next button just before a save.
     */
    String CreateBy = "",
            PlantDate = "",
            FertilizerRoundDate = "",
            NaturalFertilizerDate = "",
            DolomiteDate = "",
            SeedCode = "",
            Watering = "",
            FertilizerRound1 = "",
            NaturalFertilizer = "",
            FoliarFertilizer = "",
            InjectableContraceptive = "",
            Weed = "",
            Dolomite = "",
            isSuccess,
            Sent;

    /**
     * Master lists of id/name pairs loaded in database(). The dialogs and setDataOld build
     * parallel Code and Name arrays from them, so an id and its name share an index.
     */
    ArrayList<ModelMasterNormal> msoilSeedCodeList = new ArrayList<>();
    ArrayList<ModelMasterNormal> msoilMoistureList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mwateringList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mgerminationPercentList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mfertilizerRound1List = new ArrayList<>();
    ArrayList<ModelMasterNormal> mnaturalFertilizerList = new ArrayList<>();

    /**
     * Filled from the Intent in onCreate. Area is also parsed with Double.parseDouble by the
     * evaluation watchers, so those need it to be a numeric string.
     */
    String KeyRef = "",
            Area = "",
            CaneYearId = "",
            CaneYearName = "",
            PlantCode = "";

    /**
     * Temporary file the camera app writes its photo into; onActivityResult reads it back by
     * passing it to createTempFile again.
     */
    File imageFile;

    /**
     * isUpdate makes Save keep the original creator and creation date. isCalEvaluation is a
     * one-shot flag: it is set just before one evaluation field writes the other, and the other
     * field's watcher clears it instead of recalculating.
     */
    boolean isUpdate, isCalEvaluation = false;

    /**
     * Index of the visible card, 0 to 9; it reaches 10 only for the moment the Next button handles
     * saving.
     */
    int Step = 0;

    /**
     * The record loaded for this KeyRef and cane year. Save reads its creator fields but writes a
     * new object instead of changing this one.
     */
    ModelPeriodFarmer1 modelPeriodFarmer1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: database() must fill the lists and the loaded record before
        // setWidget calls setDataOld, and setEvent needs the views that setWidget binds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_period_farmer_1);

        Intent intent = getIntent();
        KeyRef = intent.getStringExtra("KeyRef");
        CaneYearId = intent.getStringExtra("CaneYearId");
        CaneYearName = intent.getStringExtra("CaneYearName");
        PlantCode = intent.getStringExtra("PlantCode");
        Area = intent.getStringExtra("Area");

        // Cleared so the saved image is only one restored by setDataOld or one taken with the
        // camera on this screen.
        DATA_IMAGE = null;

        database();

        setWidget();

        setEvent();

        // Shows the toolbar up arrow, which onOptionsItemSelected handles by closing the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Opens storage, takes the current user's key from the access log as CreateBy, loads the six
     * master lists by key, and fetches any record for this KeyRef and CaneYearId.
     */
    private void database() {
        databaseOpen();
        CreateBy = functionAccessLog.getdataModel().getKeyRef();

        msoilSeedCodeList = functionMasterNormal.getModelListByKey("seedCode");
        msoilMoistureList = functionMasterNormal.getModelListByKey("soilMoisture");
        mwateringList = functionMasterNormal.getModelListByKey("watering");
        mgerminationPercentList = functionMasterNormal.getModelListByKey("germinationPercent");
        mfertilizerRound1List = functionMasterNormal.getModelListByKey("fertilizerFormula");
        mnaturalFertilizerList = functionMasterNormal.getModelListByKey("naturalFertilizerFormula");

        // getCreateDate is called on the result without a null check, so the lookup has to return
        // an object even when nothing is stored yet. A null creation date marks that empty case.
        modelPeriodFarmer1 = functionPeriodFarmer1.getModelByKeyRef_CaneYearId(KeyRef, CaneYearId);

        // A record with a creation date already exists, so saving counts as an update.
        if (modelPeriodFarmer1.getCreateDate() != null) {
            isUpdate = true;
        } else {
            isUpdate = false;
        }
    }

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
        SeedCodeEdt = (EditText) findViewById(R.id.SeedCodeEdt);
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
        DolomiteRG = (RadioGroup) findViewById(R.id.DolomiteRG);

        CaneYearNameTV = (TextView) findViewById(R.id.CaneYearNameTV);
        PlantCodeTV = (TextView) findViewById(R.id.plantCodeTV);
        AreaTV = (TextView) findViewById(R.id.areaTV);

        CameraCV = (CardView) findViewById(R.id.CameraCV);
        ImageIV = (ImageView) findViewById(R.id.imageIV);

        BackBtn = (Button) findViewById(R.id.BackBtn);
        NextBtn = (Button) findViewById(R.id.NextBtn);

        // Number-format checks for the plain numeric entry fields; only the germination field
        // passes a non-empty second argument.
        validateDecimalNumber(GerminationPercent1Edt, "GerminationPercent");
        validateDecimalNumber(GrooveEdt, "");

        validateDecimalNumber(AmountFertilizerRound1Edt, "");
        validateDecimalNumber(AmountNaturalFertilizerEdt, "");
        validateDecimalNumber(AmountDolomiteEdt, "");

        // The watchers are attached before setDataOld runs, so restoring the saved values fires
        // them. Setting the ton-per-rai field recomputes the total. Setting the total afterwards
        // is done with isCalEvaluation set, so the reverse watcher leaves the stored ton-per-rai
        // as it is.
        setEvaluationInput();

        setDataOld();
    }

    // The two evaluation fields update each other; isCalEvaluation skips the change caused by that update.
    private void setEvaluationInput() {
        EvaluationTonPerRaiEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A false flag means the text came from the user or from setDataOld. The value is
                // checked, then the total is rebuilt as ton per rai times Area. For example, 12
                // with an Area of 5.5 gives "66.00".
                if (!isCalEvaluation) {
                    try {
                        if (!s.toString().isEmpty()) {
                            if (Double.parseDouble(s.toString()) > 40) {
                                alertBase("การประเมิน ตัน/ไร่ ไม่ควรเกิน 40");
                                // Clearing the field runs this watcher again with empty text, so
                                // the total is cleared there and cleared once more below. Both
                                // passes leave the flag back at false.
                                EvaluationTonPerRaiEdt.setText("");
                                s = "";
                            }
                        }
                    } catch (Exception e) {
                        // Text that does not parse, such as a lone ".", makes Double.parseDouble
                        // throw, so the field is emptied and the total is cleared below.
                        EvaluationTonPerRaiEdt.setText("");
                        s = "";
                    }

                    // Set before writing the total, so the total's watcher skips its own
                    // recalculation once and clears the flag.
                    isCalEvaluation = true;

                    if (!s.toString().isEmpty()) {
                        // If Area is not numeric, this parse is outside the try block above and
                        // its exception is not caught here.
                        double cal = Double.parseDouble(s.toString()) * Double.parseDouble(Area);
                        EvaluationTotalTonEdt.setText(String.format("%.2f", cal));
                    } else {
                        EvaluationTotalTonEdt.setText("");
                    }
                } else {
                    // This change was made by the total's watcher, so only the flag is consumed
                    // and the value is kept as written.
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
                // Mirror of the ton-per-rai watcher: a user-typed total is checked against Area,
                // then turned into ton per rai.
                if (!isCalEvaluation) {
                    try {
                        if (!s.toString().isEmpty()) {
                            // The total must be a number and give at most 40 ton per rai.
                            double num = Double.parseDouble(s.toString());
                            // For example, a total of 230 on an Area of 5 gives 46 ton per rai, so
                            // the total is rejected and cleared.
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

                    // Set before writing ton per rai, so that watcher consumes the flag and does
                    // not recompute the total from the rounded value.
                    isCalEvaluation = true;

                    if (!s.toString().isEmpty()) {
                        // This is the reverse of the rule above, rounded to two decimals.
                        // For example, 66 / 5.5 gives "12.00", and 100 / 3 gives "33.33".
                        double cal = Double.parseDouble(s.toString()) / Double.parseDouble(Area);
                        EvaluationTonPerRaiEdt.setText(String.format("%.2f", cal));
                    } else {
                        EvaluationTonPerRaiEdt.setText("");
                    }
                } else {
                    // This change came from the ton-per-rai watcher; the flag is cleared and the
                    // written total stays.
                    isCalEvaluation = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Copies every non-null saved value back into the form. Listeners from setEvent are not
     * attached yet, so checking radio buttons here does not trigger them, and each backing String
     * field is assigned directly instead.
     */
    private void setDataOld() {
        if (modelPeriodFarmer1.getPlantDate() != null) {
            if (!modelPeriodFarmer1.getPlantDate().isEmpty()) {
                Calendar cal = Calendar.getInstance();
                // Stored dates must be decimal millisecond strings, because Long.parseLong throws
                // on anything else. They are shown as day, short month name and four-digit year in
                // the device's default locale.
                cal.setTimeInMillis(Long.parseLong(modelPeriodFarmer1.getPlantDate()));
                SimpleDateFormat s = new SimpleDateFormat("d MMM yyyy");
                PlantDateEdt.setText(s.format(cal.getTime()));
                // The raw millis are kept so Save writes back the same value even if the user
                // never reopens the picker.
                PlantDate = modelPeriodFarmer1.getPlantDate();
            }
        }

        if (modelPeriodFarmer1.getFertilizerRoundDate() != null) {
            if (!modelPeriodFarmer1.getFertilizerRoundDate().isEmpty()) {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(Long.parseLong(modelPeriodFarmer1.getFertilizerRoundDate()));
                SimpleDateFormat s = new SimpleDateFormat("d MMM yyyy");
                FertilizerRound1DateEdt.setText(s.format(cal.getTime()));
                FertilizerRoundDate = modelPeriodFarmer1.getFertilizerRoundDate();
            }
        }

        if (modelPeriodFarmer1.getNaturalFertilizerDate() != null) {
            if (!modelPeriodFarmer1.getNaturalFertilizerDate().isEmpty()) {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(Long.parseLong(modelPeriodFarmer1.getNaturalFertilizerDate()));
                SimpleDateFormat s = new SimpleDateFormat("d MMM yyyy");
                NaturalFertilizerDateEdt.setText(s.format(cal.getTime()));
                NaturalFertilizerDate = modelPeriodFarmer1.getNaturalFertilizerDate();
            }
        }

        if (modelPeriodFarmer1.getDolomiteDate() != null) {
            if (!modelPeriodFarmer1.getDolomiteDate().isEmpty()) {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(Long.parseLong(modelPeriodFarmer1.getDolomiteDate()));
                SimpleDateFormat s = new SimpleDateFormat("d MMM yyyy");
                DolomiteDateEdt.setText(s.format(cal.getTime()));
                DolomiteDate = modelPeriodFarmer1.getDolomiteDate();
            }
        }

        if (modelPeriodFarmer1.getGerminationPercent() != null) {
            GerminationPercent1Edt.setText(modelPeriodFarmer1.getGerminationPercent());
        }

        if (modelPeriodFarmer1.getGroove() != null) {
            GrooveEdt.setText(modelPeriodFarmer1.getGroove());
        }

        // The saved code is kept even when no master entry matches it. In that case the field
        // stays blank, but validateForm still sees a non-empty code.
        if (modelPeriodFarmer1.getSeedCode() != null) {
            SeedCode = modelPeriodFarmer1.getSeedCode();
            String[] Code = new String[msoilSeedCodeList.size()];
            String[] Name = new String[msoilSeedCodeList.size()];
            for (int i = 0; i < msoilSeedCodeList.size(); i++) {
                Code[i] = msoilSeedCodeList.get(i).getMasterId();
                Name[i] = msoilSeedCodeList.get(i).getMasterName();

                if (Code[i].equals(SeedCode)) {
                    SeedCodeEdt.setText(Name[i]);
                }
            }
        }

        if (modelPeriodFarmer1.getWatering() != null) {
            Watering = modelPeriodFarmer1.getWatering();
            String[] Code = new String[mwateringList.size()];
            String[] Name = new String[mwateringList.size()];
            for (int i = 0; i < mwateringList.size(); i++) {
                Code[i] = mwateringList.get(i).getMasterId();
                Name[i] = mwateringList.get(i).getMasterName();

                if (Code[i].equals(Watering)) {
                    WateringEdt.setText(Name[i]);
                }
            }
        }

        // "1" checks the first button and "2" the second. Any other stored value keeps the string
        // but leaves the group unchecked.
        if (modelPeriodFarmer1.getFoliarFertilizer() != null) {
            FoliarFertilizer = modelPeriodFarmer1.getFoliarFertilizer();

            if (FoliarFertilizer.equals("1")) {
                RadioButton rb = (RadioButton) FoliarFertilizerRG.getChildAt(0);
                rb.setChecked(true);
            } else if (FoliarFertilizer.equals("2")) {
                RadioButton rb = (RadioButton) FoliarFertilizerRG.getChildAt(1);
                rb.setChecked(true);
            }
        }

        if (modelPeriodFarmer1.getInjectableContraceptive() != null) {
            InjectableContraceptive = modelPeriodFarmer1.getInjectableContraceptive();

            if (InjectableContraceptive.equals("1")) {
                RadioButton rb = (RadioButton) InjectableContraceptiveRG.getChildAt(0);
                rb.setChecked(true);
            } else if (InjectableContraceptive.equals("2")) {
                RadioButton rb = (RadioButton) InjectableContraceptiveRG.getChildAt(1);
                rb.setChecked(true);
            }
        }

        if (modelPeriodFarmer1.getWeed() != null) {
            Weed = modelPeriodFarmer1.getWeed();

            if (Weed.equals("1")) {
                RadioButton rb = (RadioButton) WeedRG.getChildAt(0);
                rb.setChecked(true);
            } else if (Weed.equals("2")) {
                RadioButton rb = (RadioButton) WeedRG.getChildAt(1);
                rb.setChecked(true);
            }
        }

        // The stored value may hold several codes joined by "|". Each master entry whose id is
        // among them adds its name, joined by "|" in master-list order. For example, codes "A|C"
        // become the names of A and C separated by "|".
        if (modelPeriodFarmer1.getFertilizerRound() != null) {
            FertilizerRound1 = modelPeriodFarmer1.getFertilizerRound();
            String[] Select = FertilizerRound1.split("\\|");
            String[] Code = new String[mfertilizerRound1List.size()];
            String[] Name = new String[mfertilizerRound1List.size()];
            String Result = "";
            for (int i = 0; i < mfertilizerRound1List.size(); i++) {
                Code[i] = mfertilizerRound1List.get(i).getMasterId();
                Name[i] = mfertilizerRound1List.get(i).getMasterName();

                if (CheckSelect(Code[i], Select)) {
                    if (Result.isEmpty()) {
                        Result += Name[i];
                    } else {
                        Result += "|" + Name[i];
                    }
                }
            }

            FertilizerRound1Edt.setText(Result);
        }

        if (modelPeriodFarmer1.getAmountFertilizerRound() != null) {
            AmountFertilizerRound1Edt.setText(modelPeriodFarmer1.getAmountFertilizerRound());
        }

        // Same restore as the round-1 fertilizer. A trailing "|" in the stored value is harmless,
        // because String.split drops trailing empty pieces.
        if (modelPeriodFarmer1.getNaturalFertilizer() != null) {
            NaturalFertilizer = modelPeriodFarmer1.getNaturalFertilizer();
            String[] Select = NaturalFertilizer.split("\\|");
            String[] Code = new String[mnaturalFertilizerList.size()];
            String[] Name = new String[mnaturalFertilizerList.size()];
            String Result = "";
            for (int i = 0; i < mnaturalFertilizerList.size(); i++) {
                Code[i] = mnaturalFertilizerList.get(i).getMasterId();
                Name[i] = mnaturalFertilizerList.get(i).getMasterName();

                if (CheckSelect(Code[i], Select)) {
                    if (Result.isEmpty()) {
                        Result += Name[i];
                    } else {
                        Result += "|" + Name[i];
                    }
                }
            }

            NaturalFertilizerEdt.setText(Result);
        }

        if (modelPeriodFarmer1.getAmountNaturalFertilizer() != null) {
            AmountNaturalFertilizerEdt.setText(modelPeriodFarmer1.getAmountNaturalFertilizer());
        }

        if (modelPeriodFarmer1.getDolomite() != null) {
            Dolomite = modelPeriodFarmer1.getDolomite();

            if (Dolomite.equals("1")) {
                RadioButton rb = (RadioButton) DolomiteRG.getChildAt(0);
                rb.setChecked(true);
            } else if (Dolomite.equals("2")) {
                RadioButton rb = (RadioButton) DolomiteRG.getChildAt(1);
                rb.setChecked(true);
            }
        }

        if (modelPeriodFarmer1.getAmountDolomite() != null) {
            AmountDolomiteEdt.setText(modelPeriodFarmer1.getAmountDolomite());
        }

        // Written before the total, so its watcher recomputes a total from Area, which the saved
        // total then replaces.
        if (modelPeriodFarmer1.getEvaluationTonPerRai() != null) {
            EvaluationTonPerRaiEdt.setText(modelPeriodFarmer1.getEvaluationTonPerRai());
        }

        // When no total is stored, the total computed from the restored ton per rai stays in the
        // field.
        if (modelPeriodFarmer1.getEvaluationTotalTon() != null) {
            isCalEvaluation = true;
            EvaluationTotalTonEdt.setText(modelPeriodFarmer1.getEvaluationTotalTon());
        }

        if (modelPeriodFarmer1.getSuggestion() != null) {
            SuggestionEdt.setText(modelPeriodFarmer1.getSuggestion());
        }

        if (modelPeriodFarmer1.getAmountWatering() != null) {
            AmountWateringEdt.setText(modelPeriodFarmer1.getAmountWatering());
        }

        if (modelPeriodFarmer1.getAmountFoliarFertilizer() != null) {
            AmountFoliarFertilizerEdt.setText(modelPeriodFarmer1.getAmountFoliarFertilizer());
        }

        // The stored image bytes go back into DATA_IMAGE, so Save keeps the old photo unless the
        // camera replaces it. Glide loads the byte array into the preview.
        if (modelPeriodFarmer1.getImage() != null) {
            DATA_IMAGE = modelPeriodFarmer1.getImage();

            Glide.with(this)
                    .load(DATA_IMAGE)
                    .crossFade()
                    .into(ImageIV);
        }
    }

    /**
     * Shows the card for Step 0 and the header labels, then attaches every listener. It runs after
     * setDataOld, so the restored values did not trigger these listeners.
     */
    private void setEvent() {
        StepInput();

        CaneYearNameTV.setText(CaneYearName);
        PlantCodeTV.setText(PlantCode);
        AreaTV.setText(Area);

        // The value is decided by the checked button's label: the label ฉีด gives "1" and any
        // other label gives "2". Changing button text in the layout therefore changes what is
        // stored.
        FoliarFertilizerRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = findViewById(checkedId);
                if (rb.getText().toString().equals("ฉีด")) {
                    FoliarFertilizer = "1";
                } else {
                    FoliarFertilizer = "2";
                }
            }
        });

        InjectableContraceptiveRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = findViewById(checkedId);
                if (rb.getText().toString().equals("ฉีด")) {
                    InjectableContraceptive = "1";
                } else {
                    InjectableContraceptive = "2";
                }
            }
        });

        // For this group the label มี gives "1"; any other label gives "2".
        WeedRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = findViewById(checkedId);
                if (rb.getText().toString().equals("มี")) {
                    Weed = "1";
                } else {
                    Weed = "2";
                }
            }
        });

        // For this group the label ใส่ gives "1"; any other label gives "2".
        DolomiteRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = findViewById(checkedId);
                if (rb.getText().toString().equals("ใส่")) {
                    Dolomite = "1";
                } else {
                    Dolomite = "2";
                }
            }
        });

        // Each date field opens the picker dialog with its own title. setCalendar matches the
        // field by view identity to decide which millis field to fill.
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

        // Choice fields are not typed into; tapping opens a dialog that sets both the code field
        // and the shown name.
        SeedCodeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogSeedCode();
            }
        });

        WateringEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogWatering();
            }
        });

        FertilizerRound1Edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogFertilizerRound1();
            }
        });

        NaturalFertilizerEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogNaturalFertilizer();
            }
        });

        CameraCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo target is prepared first, then passed as a content URI from the
                // FileProvider registered under the package name plus ".provider". The capture
                // intent is wrapped in a chooser, and request code 0 is the one onActivityResult
                // accepts.
                imageFile = createTempFile(imageFile);
                Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(InputPeriodFarmer1.this, getPackageName() + ".provider", imageFile));
                startActivityForResult(Intent.createChooser(takePhotoIntent, "Take a picture with"), 0);
            }
        });

        // Next always advances and redraws first. StepInput has no case for 10, so at the save
        // point the image card stays visible while the form is checked.
        NextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Step++;
                StepInput();

                if (Step == 10) {
                    if (validateForm()) {
                        // Every required field is filled, so the record is marked complete and
                        // saved at once.
                        isSuccess = "1";
                    } else {
                        isSuccess = "0";
                    }

                    // Every save from this screen marks the record as not yet sent.
                    Sent = "0";
                    if (isSuccess.equals("1")) {
                        Save();
                    } else {
                        // Steps back to 9 so a later press reaches 10 again. If the user cancels,
                        // they stay on the image card with nothing saved; confirming saves a draft
                        // with isSuccess "0".
                        Step--;
                        AlertDialog.Builder builder = new AlertDialog.Builder(InputPeriodFarmer1.this);
                        builder.setTitle("แจ้งเตือน");
                        builder.setMessage("คุณยังกรอกข้อมูลไม่ครบ บันทึกฉบับร่าง?");
                        builder.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
                            @Override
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

        // The Back button is hidden on card 0, which keeps the counter from going below 0 through
        // this button.
        BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Step--;
                StepInput();
            }
        });
    }

    /**
     * The record is built from scratch from the current fields. The local variable shadows the
     * field, so this.modelPeriodFarmer1 is the record loaded at start. A single millisecond
     * timestamp is used for the record and its log row.
     */
    private void Save() {
        String DateSync = Calendar.getInstance().getTimeInMillis() + "";

        ModelPeriodFarmer1 modelPeriodFarmer1 = new ModelPeriodFarmer1();
        // An update keeps the original creator and creation time and stamps the current user and
        // time as the updater.
        if (isUpdate) {
            modelPeriodFarmer1.setCreateBy(this.modelPeriodFarmer1.getCreateBy());
            modelPeriodFarmer1.setCreateDate(this.modelPeriodFarmer1.getCreateDate());
            modelPeriodFarmer1.setUpdateBy(CreateBy);
            modelPeriodFarmer1.setUpdateDate(DateSync);
        } else {
            // A new record gets the current user and time as creator, with empty updater fields.
            modelPeriodFarmer1.setCreateBy(CreateBy);
            modelPeriodFarmer1.setCreateDate(DateSync);
            modelPeriodFarmer1.setUpdateBy("");
            modelPeriodFarmer1.setUpdateDate("");
        }

        modelPeriodFarmer1.setCaneYearId(CaneYearId);
        modelPeriodFarmer1.setKeyRef(KeyRef);
        modelPeriodFarmer1.setPlantCode(PlantCode);

        modelPeriodFarmer1.setPlantDate(PlantDate);
        modelPeriodFarmer1.setFertilizerRoundDate(FertilizerRoundDate);
        modelPeriodFarmer1.setNaturalFertilizerDate(NaturalFertilizerDate);
        modelPeriodFarmer1.setDolomiteDate(DolomiteDate);

        // Typed values are read from their fields here, so anything left in a field on a hidden
        // card is saved too.
        modelPeriodFarmer1.setGerminationPercent(GerminationPercent1Edt.getText().toString());
        modelPeriodFarmer1.setGroove(GrooveEdt.getText().toString());
        modelPeriodFarmer1.setSeedCode(SeedCode);
        modelPeriodFarmer1.setWatering(Watering);
        modelPeriodFarmer1.setAmountWatering(AmountWateringEdt.getText().toString());
        modelPeriodFarmer1.setFoliarFertilizer(FoliarFertilizer);
        modelPeriodFarmer1.setAmountFoliarFertilizer(AmountFoliarFertilizerEdt.getText().toString());
        modelPeriodFarmer1.setInjectableContraceptive(InjectableContraceptive);
        modelPeriodFarmer1.setWeed(Weed);
        modelPeriodFarmer1.setFertilizerRound(FertilizerRound1);
        modelPeriodFarmer1.setAmountFertilizerRound(AmountFertilizerRound1Edt.getText().toString());
        modelPeriodFarmer1.setNaturalFertilizer(NaturalFertilizer);
        modelPeriodFarmer1.setAmountNaturalFertilizer(AmountNaturalFertilizerEdt.getText().toString());
        modelPeriodFarmer1.setDolomite(Dolomite);
        modelPeriodFarmer1.setAmountDolomite(AmountDolomiteEdt.getText().toString());
        modelPeriodFarmer1.setEvaluationTonPerRai(EvaluationTonPerRaiEdt.getText().toString());
        modelPeriodFarmer1.setEvaluationTotalTon(EvaluationTotalTonEdt.getText().toString());
        modelPeriodFarmer1.setSuggestion(SuggestionEdt.getText().toString());

        modelPeriodFarmer1.setIsSuccess(isSuccess);
        modelPeriodFarmer1.setSentSuccess(Sent);

        // May be null when no photo was restored or taken.
        modelPeriodFarmer1.setImage(DATA_IMAGE);

        functionPeriodFarmer1.insert(modelPeriodFarmer1);

        // The log row is written only after the record insert, then the screen closes, so the user
        // returns to the previous screen after any save.
        setEventLog(DateSync);

        Toast.makeText(getApplicationContext(), "บันทึกเรียบร้อย", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Adds one log row for this save, with create and update both set to the current user and the
     * same timestamp, alert "0", active "1", and an empty farmer id.
     */
    private void setEventLog(String dateSync) {
        ModelEventLog modelEventLog = new ModelEventLog();
        modelEventLog.setCreateBy(CreateBy);
        modelEventLog.setCreateDate(dateSync);
        modelEventLog.setUpdateBy(CreateBy);
        modelEventLog.setUpdateDate(dateSync);
        modelEventLog.setAlert("0");
        modelEventLog.setIsActive("1");
        modelEventLog.setKeyRef(KeyRef);
        modelEventLog.setPlantCode(PlantCode);
        modelEventLog.setFarmerId("");
        modelEventLog.setArea(Area);
        modelEventLog.setCaneYearId(CaneYearId);
        modelEventLog.setCaneYearName(CaneYearName);
        modelEventLog.setTopic("บันทึกงวด 1");
        modelEventLog.setDescription("บันทึกงวด 1");
        functionEventLog.insert(modelEventLog);
    }

    /**
     * Returns false at the first empty required value and true only when all are filled. It checks
     * presence, not format or range. Suggestion and the photo are not required.
     */
    private boolean validateForm() {
        if (PlantDate.isEmpty()) {
            return false;
        }

        if (FertilizerRoundDate.isEmpty()) {
            return false;
        }

        if (NaturalFertilizerDate.isEmpty()) {
            return false;
        }

        if (DolomiteDate.isEmpty()) {
            return false;
        }

        if (GerminationPercent1Edt.getText().toString().isEmpty()) {
            return false;
        }

        if (GrooveEdt.getText().toString().isEmpty()) {
            return false;
        }

        if (SeedCode.isEmpty()) {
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

        if (FertilizerRound1.isEmpty()) {
            return false;
        }

        if (AmountFertilizerRound1Edt.getText().toString().isEmpty()) {
            return false;
        }

        if (NaturalFertilizer.isEmpty()) {
            return false;
        }

        if (AmountNaturalFertilizerEdt.getText().toString().isEmpty()) {
            return false;
        }

        if (Dolomite.isEmpty()) {
            return false;
        }

        if (AmountDolomiteEdt.getText().toString().isEmpty()) {
            return false;
        }

        if (AmountWateringEdt.getText().toString().isEmpty()) {
            return false;
        }

        if (AmountFoliarFertilizerEdt.getText().toString().isEmpty()) {
            return false;
        }

        if (EvaluationTonPerRaiEdt.getText().toString().isEmpty()) {
            return false;
        }

        if (EvaluationTotalTonEdt.getText().toString().isEmpty()) {
            return false;
        }

        return true;
    }

    /**
     * Shows the card for the current Step and hides the other nine. A Step outside 0 to 9 changes
     * nothing.
     */
    private void StepInput() {
        switch (Step) {
            case 0:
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

                // No Back on the first card, so the counter cannot go below 0 through the Back
                // button.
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
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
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
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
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
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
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
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);

                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                break;
            case 5:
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
                // Cards 5 to 8 set the gray button background. Cases 0 to 4 never reset it, so it
                // stays gray after stepping back from card 5.
                NextBtn.setBackgroundResource(R.drawable.custom_btn_gray);
                break;
            case 6:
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
            case 7:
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
            case 8:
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
            case 9:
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
                // On the last card the Next button becomes the save button and turns green;
                // pressing it moves Step to 10.
                NextBtn.setText("บันทึก");
                NextBtn.setBackgroundResource(R.drawable.custom_btn_green);
                break;
        }
    }

    /**
     * Pre-selects the entry whose id equals the current SeedCode, or the first entry when none
     * matches. Picking an entry stores its code, shows its name and closes the dialog at once.
     */
    private void ShowDialogSeedCode() {
        String[] Code = new String[msoilSeedCodeList.size()];
        String[] Name = new String[msoilSeedCodeList.size()];
        int selected = 0;
        for (int i = 0; i < msoilSeedCodeList.size(); i++) {
            Code[i] = msoilSeedCodeList.get(i).getMasterId();
            Name[i] = msoilSeedCodeList.get(i).getMasterName();

            if (Code[i].equals(SeedCode)) {
                selected = i;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(InputPeriodFarmer1.this);
        builder.setSingleChoiceItems(Name, selected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SeedCode = Code[which];
                SeedCodeEdt.setText(Name[which]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Same single-choice pattern as the seed code dialog, applied to the watering list and the
     * Watering field.
     */
    private void ShowDialogWatering() {
        String[] Code = new String[mwateringList.size()];
        String[] Name = new String[mwateringList.size()];
        int selected = 0;
        for (int i = 0; i < mwateringList.size(); i++) {
            Code[i] = mwateringList.get(i).getMasterId();
            Name[i] = mwateringList.get(i).getMasterName();

            if (Code[i].equals(Watering)) {
                selected = i;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(InputPeriodFarmer1.this);
        builder.setSingleChoiceItems(Name, selected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Watering = Code[which];
                WateringEdt.setText(Name[which]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Only the first "|" piece of the current value is used to pre-select. An empty value splits
     * to one empty piece, so Selected[0] always exists. Picking an entry replaces the whole value
     * with that single code.
     */
    private void ShowDialogFertilizerRound1() {
        String[] Selected = FertilizerRound1.split("\\|");
        String[] Code = new String[mfertilizerRound1List.size()];
        String[] Name = new String[mfertilizerRound1List.size()];
        int selected = 0;
        for (int i = 0; i < mfertilizerRound1List.size(); i++) {
            Code[i] = mfertilizerRound1List.get(i).getMasterId();
            Name[i] = mfertilizerRound1List.get(i).getMasterName();

            if (Code[i].equals(Selected[0])) {
                selected = i;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(InputPeriodFarmer1.this);
        builder.setSingleChoiceItems(Name, selected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FertilizerRound1 = Code[which];
                FertilizerRound1Edt.setText(Name[which]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * True when select equals any element exactly. The loop checks all elements, so duplicates in
     * the list change nothing.
     */
    private boolean CheckSelect(String select, String[] selectList) {
        boolean check = false;
        for (int i = 0; i < selectList.length; i++) {
            if (select.equals(selectList[i])) {
                check = true;
            }
        }

        return check;
    }

    /**
     * Pre-ticks every master entry whose code is in the current value. Ticks are tracked in the
     * checked array, and NaturalFertilizer changes only when the positive button is pressed.
     */
    private void ShowDialogNaturalFertilizer() {
        boolean[] checked = new boolean[mnaturalFertilizerList.size()];
        String[] Selected = NaturalFertilizer.split("\\|");
        String[] Code = new String[mnaturalFertilizerList.size()];
        String[] Name = new String[mnaturalFertilizerList.size()];


        for (int i = 0; i < mnaturalFertilizerList.size(); i++) {
            Code[i] = mnaturalFertilizerList.get(i).getMasterId();
            Name[i] = mnaturalFertilizerList.get(i).getMasterName();

            if (CheckSelect(Code[i], Selected)) {
                checked[i] = true;
            } else {
                checked[i] = false;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(InputPeriodFarmer1.this);
        builder.setMultiChoiceItems(Name, checked, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                // The listener closes over the same array the dialog was seeded with, so it holds
                // the final ticks when the positive button runs.
                checked[which] = isChecked;
            }
        });

        builder.setPositiveButton("เลือก", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String Result = "";
                // Rebuilt from scratch. Each ticked code is followed by "|", so codes A and C give
                // "A|C|", and shown names are each followed by ",". With nothing ticked the value
                // becomes "", which validateForm treats as missing.
                NaturalFertilizer = "";
                for (int i = 0; i < checked.length; i++) {

                    if (checked[i]) {
                        NaturalFertilizer += Code[i] + "|";
                        Result += Name[i] + ",";
                    }
                }

                NaturalFertilizerEdt.setText(Result);
            }
        });

        builder.show();
    }

    /**
     * Opens a title-less dialog holding a DatePicker. On confirm, the date is written to the given
     * field and, for the four known date fields, to its millis field.
     */
    private void setCalendar(final EditText EditDate, final String Name) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_date_picker);

        TextView namecalendarTV = (TextView) dialog.findViewById(R.id.NameCalendarTV);
        final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        Button btn_chooseDate = (Button) dialog.findViewById(R.id.ChooseDatePickBtn);

        namecalendarTV.setText(Name);

        btn_chooseDate.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int day = datePicker.getDayOfMonth();
                        int month = datePicker.getMonth();
                        int year = datePicker.getYear();
                        Calendar cal = Calendar.getInstance();
                        // DatePicker months are zero-based like Calendar's. Only year, month and
                        // day are set, so the stored millis carry the current time of day.
                        cal.set(year, month, day);

                        SimpleDateFormat s = new SimpleDateFormat("d MMM yyyy");
                        String date = s.format(cal.getTime());
                        // The target is found by comparing view references. A field that matches
                        // none of the four only gets its text changed.
                        if (EditDate == findViewById(R.id.PlantDateEdt)) {
                            PlantDate = cal.getTimeInMillis() + "";
                        } else if (EditDate == findViewById(R.id.FertilizerRound1DateEdt)) {
                            FertilizerRoundDate = cal.getTimeInMillis() + "";
                        } else if (EditDate == findViewById(R.id.NaturalFertilizerDateEdt)) {
                            NaturalFertilizerDate = cal.getTimeInMillis() + "";
                        } else if (EditDate == findViewById(R.id.DolomiteDateEdt)) {
                            DolomiteDate = cal.getTimeInMillis() + "";
                        }

                        EditDate.setText(date);
                        dialog.dismiss();
                    }
                });

        dialog.show();
        dialog.setCancelable(true);
    }

    /**
     * Shows a red Snackbar with white text over the window's root view. Duration 0 is
     * Snackbar.LENGTH_LONG.
     */
    private void AlertSnack(String text) {
        Snackbar snackbar = Snackbar.make(getWindow().getDecorView().getRootView(), text, 0);
        View view = snackbar.getView();
        view.setBackgroundColor(Color.RED);

        TextView txt = (TextView) view.findViewById(R.id.snackbar_text);
        txt.setTextColor(getResources().getColor(R.color.colorWhite));
        snackbar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 0 with a successful result is handled; a cancelled capture keeps the
        // previous image. The photo is read back from imageFile, resized, compressed to JPEG at
        // quality 80, kept as bytes in DATA_IMAGE for Save, and shown in the preview.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            Bitmap bitmap = reSize(createTempFile(imageFile));
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
            DATA_IMAGE = outputStream.toByteArray();

            Glide.with(this)
                    .load(DATA_IMAGE)
                    .crossFade()
                    .into(ImageIV);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar up arrow closes the screen without saving.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    // The back key is ignored; the screen is left through the toolbar's home button.
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
