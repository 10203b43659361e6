/*
 * Collects survey details for a plot whose boundary points arrive in the launching intent, walks
 * the user through the form one card at a time, and stores the result as a land-measure row. For
 * plots that are not dummies it also writes a project row, an optional first-period row and
 * event-log rows. onCreate computes the polygon area and the distance from the intent's points,
 * then database() loads the user and every pick list, setWidget() binds the views and setEvent()
 * wires the listeners and shows step 0. The int Step drives stepInput(), which sets card
 * visibility, and validateForm() checks the current step's fields before each Next. Choices made
 * in dialogs and radio groups are kept in String fields where "" means not chosen, and Save()
 * reads them together with the EditText contents when Next is pressed on the last card.
 */
package tortador.toptoshirou.com.landMeasure;

import android.app.Activity;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.PhotoPreView;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.database.ModelEvent.ModelLandMeasure;
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod1;
import tortador.toptoshirou.com.database.ModelEvent.ModelProjectPlant;
import tortador.toptoshirou.com.database.ModelLog.ModelEventLog;
import tortador.toptoshirou.com.database.ModelMaster.ModelCaneYear;
import tortador.toptoshirou.com.database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.database.ModelMaster.ModelProfile;
import tortador.toptoshirou.com.modelOther.ModelLatLng;
import tortador.toptoshirou.com.util.DialogMaster;
import tortador.toptoshirou.com.util.DialogMasterMulti;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Extends BaseActivity, which supplies what this class uses but does not declare: the function*
 * database helpers, DATA_IMAGE, LAT_LNG_COMPANY, and the helpers alertBase, validateDecimalNumber,
 * isCaneTypeTor, getPolygonCenterPoint, createTempFile, reSize, getAgePlant and hideKeyboard.
 */
public class InputLandMeasure extends BaseActivity {
    /**
     * Cards shown one at a time by stepInput(): Step1CV to Step12CV belong to steps 0 to 11,
     * StepProjectPlantCV to step 12, Step13CV to step 13, and StepImageCV to step 14. The eight
     * period cards appear on step 14 only while isShowChance1 is true, and PlantSuccessBtn also
     * toggles them.
     */
    CardView Step1CV, Step2CV, Step3CV, Step4CV, Step5CV, Step6CV, Step7CV, Step8CV, Step9CV, Step10CV, Step11CV,
            Step12CV, StepProjectPlantCV, Step13CV, StepImageCV, StepPeriod1CV, StepPeriod2CV, StepPeriod3CV
            , StepPeriod4CV, StepPeriod5CV, StepPeriod6CV
            , StepPeriod7CV, StepPeriod8CV, CameraCV;
    /**
     * Text inputs of two kinds. Picker fields open a dialog on click, and their text is only the
     * displayed name; the chosen id goes into the matching String field below. Typed fields, such
     * as RootEdt or pHSoilEdt, are read directly with getText() when the record is saved.
     */
    EditText ZoneEdt, FormerLandNoEdt, RootEdt, SequenceEdt, SpvIdEdt, FarmerIdEdt, CaneYearEdt, CaneTypeEdt
            , SelfLandEdt, WaterSupplyEdt, SoilTypeEdt, WastedSpaceEdt, WastedSpacePercentEdt, HistoryPlantEdt
            , NearbyPlantsEdt, RiskLevelOfTheAreaEdt, TargetProductByPlantEdt, TargetProductByFarmerEdt, pHSoilEdt
            , NPKSoilEdt, OMEdt, MicronutrientsEdt, RainfallEdt, SlopeEdt, WeedBasicEdt, DiseaseBasicEdt, ProductOldEdt
            , HistoryCountTorEdt, SoilImprovementHistoryEdt, CuttingHistoryEdt, GeneCaneEdt, DamagedAreaHistoryEdt
            , InsectEdt, AmountProNaturalFertilizerEdt, AmountProDolomiteEdt, AmountProFertilizerRound1Edt, AmountProFertilizerRound2Edt
            , AmountProFertilizerRound3Edt, AmountProWateringEdt, AmountProFoliarFertilizerEdt
            , GerminationPercent1Edt, GrooveEdt
            , SuggestionEdt, PlantDateEdt, hardSoilBlastEdt, SeedCodeEdt, SoilMoistureEdt, farmerTypeEdt, wateringSubsidyEdt
            , WateringEdt, AmountWateringEdt, AmountFoliarFertilizerEdt;
    /**
     * Inputs on the period cards. The three date fields show a formatted date, while the value
     * actually saved is the epoch-millisecond text that setCalendar puts in PlantDate,
     * FertilizerRoundDate, NaturalFertilizerDate or DolomiteDate.
     */
    EditText FertilizerRound1Edt, AmountFertilizerRound1Edt, FertilizerRound1DateEdt, NaturalFertilizerEdt, AmountNaturalFertilizerEdt
            , NaturalFertilizerDateEdt, AmountDolomiteEdt, DolomiteDateEdt, EvaluationTonPerRaiEdt, EvaluationTotalTonEdt;
    /**
     * Project-plant checkboxes, one per item. Each one shows or hides its matching LinearLayout in
     * the next declaration. When a box is cleared, its listener also empties the value inside that
     * layout, so hidden amounts are never saved.
     */
    CheckBox IsProNaturalFertilizerCB, IsProDolomiteCB, IsProFertilizerRound1CB, IsProFertilizerRound2CB, IsProFertilizerRound3CB, IsProWateringCB, IsProFoliarFertilizerCB
            , IsProInjectableContraceptiveCB, isProHardSoilBlastCB;
    /**
     * Amount sections for the project-plant checkboxes. setWidget() hides all of them, and only
     * the checkbox listeners make them visible again.
     */
    LinearLayout ProNaturalFertilizerLL, ProDolomiteLL, ProFertilizerRound1LL, ProFertilizerRound2LL, ProFertilizerRound3LL, ProWateringLL, ProFoliarFertilizerLL
            , ProInjectableContraceptiveLL, proHardSoilBlastLL;
    /**
     * Radio groups. Each listener compares the checked button's label with one fixed text and
     * stores "1" on a match or "2" for any other button.
     */
    RadioGroup TheEaseOfTransportationRG, DepthSoilRG, InjectableContraceptiveRG, WeedRG, FoliarFertilizerRG, PreservationLeafRG
            , DolomiteRG, ProInjectableContraceptiveRG, proHardSoilBlastRG;
    /**
     * DistanceTV and AreaTV show the values computed in onCreate. The two name views show the
     * result of looking up the typed supervisor and farmer codes, in green on a match and in red
     * otherwise.
     */
    TextView DistanceTV, AreaTV, PlantAgeTV, FirstLastNameSpvTV, FirstLastNameTV;
    ImageView ImageIV;

    /**
     * NextBtn and BackBtn change Step. PlantSuccessBtn toggles the period section and is visible
     * only on step 14. The two search buttons open lookup dialogs that fill SpvIdEdt and
     * FarmerIdEdt.
     */
    Button SearchSpvBtn, SearchBtn, BackBtn, NextBtn, PlantSuccessBtn;

    /**
     * Pick lists for the step dialogs. database() fills them once, and each choice dialog receives
     * its list directly, so the order of each list is the order of the dialog's rows.
     */
    ArrayList<ModelMasterNormal> mZoneList = new ArrayList<>();
    ArrayList<ModelCaneYear> mCaneYearList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mCaneTypeList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mNewAreaList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mSelfLandList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mWaterSupplyList = new ArrayList<>();
    ArrayList<ModelMasterNormal> msoilTypeList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mWastedSpaceList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mNearbyPlantsList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mRiskLevelOfTheAreaList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mSoilImprovementHistoryList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mCuttingHistoryList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mGeneCaneList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mDamagedAreaHistoryList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mInsectList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mSlopeList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mWeedBasicList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mDiseaseBasicList = new ArrayList<>();

    /**
     * Pick lists for the period cards, loaded in the same database() call as the lists above.
     */
    ArrayList<ModelMasterNormal> mHardSoilBlastList = new ArrayList<>();
    ArrayList<ModelMasterNormal> msoilSeedCodeList = new ArrayList<>();
    ArrayList<ModelMasterNormal> msoilMoistureList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mfarmerTypeList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mwateringSubsidyList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mwateringList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mgerminationPercentList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mfertilizerRound1List = new ArrayList<>();
    ArrayList<ModelMasterNormal> mnaturalFertilizerList = new ArrayList<>();

    /**
     * Selection state. Each field holds the id chosen in a dialog or the "1"/"2" code from a radio
     * group, and stays "" until the user picks something. validateForm and validateFormChance1
     * only test these fields for emptiness, and Save, insertProjectPlant and insertPeriod write
     * them unchanged. Multi-choice fields hold "|"-joined ids, and the four date fields hold epoch
     * milliseconds as text.
     */
    String CreateBy = "", CaneYearId = "", CaneYearName = "", CaneTypeId = "", ZoneId = "", NewAreaId = ""
            , CaneTypeName = "", SelfLand = "", WaterSupply = "", SoilType = ""
            , WastedSpace = "", HistoryPlant = "", RiskLevelOfTheArea = "", NearbyPlants = "", TheEaseOfTransportation = ""
            , SoilImprovementHistory = ""
            , CuttingHistory = "", GeneCane = "", DamagedAreaHistory = "", Insect = "", Slope = "", WeedBasic = ""
            , DiseaseBasic = "", DepthSoil = "", PlantDate = "", FertilizerRoundDate = "", NaturalFertilizerDate = ""
            , DolomiteDate = "", SeedCode = "", hardSoilBlast = "", SoilMoisture = "", farmerType = "", wateringSubsidy = ""
            , Watering = "", FertilizerRound1 = "", NaturalFertilizer = "", PreservationLeaf = "", FoliarFertilizer = ""
            , InjectableContraceptive = "", Weed = "", Dolomite = "", ProInjectableContraceptive = "", proHardSoilBlast = "";

    /**
     * mLatLngList holds the boundary points from the intent. mLatLngPlantList holds their plain
     * LatLng values in the same order and is used for the area, the distance, the coordinate
     * string and the centre point.
     */
    ArrayList<ModelLatLng> mLatLngList = new ArrayList<>();
    ArrayList<LatLng> mLatLngPlantList = new ArrayList<>();
    /**
     * Distance is in metres, measured from the first boundary point to LAT_LNG_COMPANY. AreaPre is
     * the polygon area in square metres. Display and storage divide them by 1000 and 1600
     * respectively.
     */
    double Distance, AreaPre;
    /**
     * mUser begins as an empty profile. database() replaces it with the logged-in user, and the
     * supervisor-code watcher then replaces it with each lookup result, so it ends up as the
     * supervisor written into the record. mFarmer is set only by the farmer-code watcher.
     */
    ModelProfile mUser = new ModelProfile();
    ModelProfile mFarmer = new ModelProfile();
    /**
     * isShowChance1 is true while the period cards are shown. It decides whether the final Next
     * runs validateFormChance1 and whether insertPeriod writes a row. isCalEvaluation is the echo
     * guard shared by the two evaluation watchers.
     */
    boolean isShowChance1 = false;
    boolean isCalEvaluation = false;

    /**
     * imageFile is the camera output file. It is recreated on every camera tap and read in
     * onActivityResult. isDummy and FormerLandNo come from the intent; isDummy selects the plant
     * type and the log topic, and also decides whether project and period rows are written.
     */
    File imageFile;
    boolean isDummy;
    String FormerLandNo;

    /**
     * Index of the current card, from 0 to 14. It reaches 15 only briefly inside the Next handler
     * when the save card is confirmed.
     */
    int Step = 0;

    /**
     * Set to "1" or "0" only when Next is pressed on the last card, then copied into the period
     * row by insertPeriod.
     */
    String isSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setWidget() runs, because every findViewById call there
        // searches this layout.
        setContentView(R.layout.activity_input_landmeasure);
        Intent Data = getIntent();
        // "ModelPlant" is optional and only pre-fills the farmer code. "Model" must be a non-empty
        // list, because the distance below reads its first point with get(0).
        ModelPlant mModelPlant = Data.getParcelableExtra("ModelPlant");
        mLatLngList = Data.getParcelableArrayListExtra("Model");
        FormerLandNo = Data.getStringExtra("FormerLandNo");
        // isDummy defaults to false when the extra is absent. FormerLandNo has no default;
        // setEventLogLandMeasure calls isEmpty() on it for plots that are not dummies.
        isDummy = Data.getBooleanExtra("isDummy", false);

        // Unwraps each point's current LatLng, in order, because the SphericalUtil calls below
        // take plain LatLng lists.
        for (int i = 0; i < mLatLngList.size(); i++) {
            mLatLngPlantList.add(mLatLngList.get(i).getCurrentLatLng());
        }

        // SphericalUtil.computeArea treats the list as a closed polygon on the sphere and returns
        // square metres. Dividing by 1600 later gives the value the code calls areaRai; for
        // example, 8000 m² becomes 5.
        AreaPre = SphericalUtil.computeArea(mLatLngPlantList);
        // Great-circle distance in metres, measured from the first boundary point (not the centre)
        // to the base-class constant LAT_LNG_COMPANY.
        Distance = SphericalUtil.computeDistanceBetween(mLatLngPlantList.get(0), LAT_LNG_COMPANY);

        // The order is required. database() must fill mUser and the lists first, setWidget() must
        // bind the views that setEvent() attaches listeners to, and setEvent() must run before the
        // setText calls below so that those calls reach the watchers.
        database();
        setWidget();
        setEvent();
        // Clears DATA_IMAGE, so a record saved without a new photo stores null. onActivityResult
        // fills it after a successful capture.
        DATA_IMAGE = null;
        // The supervisor watcher is already attached, so this setText runs getModelSpvById on the
        // logged-in user's code. That lookup sets mUser again and colours the name label. If the
        // logged-in code is not found as a supervisor, mUser becomes an empty profile and step 0
        // blocks.
        SpvIdEdt.setText(mUser.getCode());
        // Pre-filling the farmer code also triggers the farmer lookup and sets mFarmer. Without
        // ModelPlant the field stays empty until the user types a code or picks one from the
        // search dialog, and step 4 blocks until then.
        if (mModelPlant != null)
            FarmerIdEdt.setText(mModelPlant.getFarmerId());
        // Shows the up arrow. onOptionsItemSelected finishes the activity on it, and this is the
        // only way out besides saving, because onBackPressed does nothing.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void database() {
        // Must run before the lookups below, which all go through the function* helpers.
        databaseOpen();
        // CreateBy is the key reference taken from the access log. Save and every log and project
        // row written here store it as the creator.
        CreateBy = functionAccessLog.getdataModel().getKeyRef();
        // Starts mUser as the logged-in user's profile; onCreate then passes its code into
        // SpvIdEdt.
        mUser = functionProfile.getUserModel(CreateBy);
        // Each string key selects one group of master rows. The lists are read only once here, so
        // master data changed while the form is open does not show up until the activity is opened
        // again.
        mZoneList = functionMasterNormal.getModelListByKey("zone");
        // Cane years come from a separate helper that returns the active two-year list rather than
        // a master-normal group.
        mCaneYearList = functionCaneYear.getModelActive2YearList();
        mCaneTypeList = functionMasterNormal.getModelListByKey("caneType");
        mNewAreaList = functionMasterNormal.getModelListByKey("newArea");
        mSelfLandList = functionMasterNormal.getModelListByKey("selfLand");
        mWaterSupplyList = functionMasterNormal.getModelListByKey("waterSupply");
        msoilTypeList = functionMasterNormal.getModelListByKey("soilType");
        mWastedSpaceList = functionMasterNormal.getModelListByKey("wastedSpace");
        mNearbyPlantsList = functionMasterNormal.getModelListByKey("nearbyPlants");
        mRiskLevelOfTheAreaList = functionMasterNormal.getModelListByKey("riskLevelOfTheArea");
        mSoilImprovementHistoryList = functionMasterNormal.getModelListByKey("soilImprovementHistory");
        mCuttingHistoryList = functionMasterNormal.getModelListByKey("CuttingHistory");
        mGeneCaneList = functionMasterNormal.getModelListByKey("geneCane");
        mDamagedAreaHistoryList = functionMasterNormal.getModelListByKey("damagedAreaHistory");
        mInsectList = functionMasterNormal.getModelListByKey("insect");
        mSlopeList = functionMasterNormal.getModelListByKey("soilSlope");
        mWeedBasicList = functionMasterNormal.getModelListByKey("weedType");
        mDiseaseBasicList = functionMasterNormal.getModelListByKey("diseaseType");

        // Lists for the period cards. The two fertilizer lists are read from the formula groups.
        mHardSoilBlastList = functionMasterNormal.getModelListByKey("hardSoilBlast");
        msoilSeedCodeList = functionMasterNormal.getModelListByKey("seedCode");
        msoilMoistureList = functionMasterNormal.getModelListByKey("soilMoisture");
        mfarmerTypeList = functionMasterNormal.getModelListByKey("farmerType");
        mwateringSubsidyList = functionMasterNormal.getModelListByKey("wateringSubsidy");
        mwateringList = functionMasterNormal.getModelListByKey("watering");
        mgerminationPercentList = functionMasterNormal.getModelListByKey("germinationPercent");
        mfertilizerRound1List = functionMasterNormal.getModelListByKey("fertilizerFormula");
        mnaturalFertilizerList = functionMasterNormal.getModelListByKey("naturalFertilizerFormula");
    }

    /**
     * Defaults the cane year to the active one. CaneYearId and CaneYearName are always set from
     * the active year, but CaneYearEdt is filled only when that id appears in mCaneYearList. If it
     * does not appear, the text stays empty and step 3 blocks until the user picks a year, even
     * though the id is already set.
     */
    private void setCaneYear() {
        ModelCaneYear mCaneYear = functionCaneYear.getModelCaneYearActive();
        CaneYearId = mCaneYear.getMasterId();
        CaneYearName = mCaneYear.getMasterName();
        String[] Code = new String[mCaneYearList.size()];
        String[] Name = new String[mCaneYearList.size()];
        for (int i = 0; i < mCaneYearList.size(); i++) {
            Code[i] = mCaneYearList.get(i).getMasterId();
            Name[i] = mCaneYearList.get(i).getMasterName();
            // Matches by id. The Code and Name arrays are filled only to find the display name and
            // are not kept afterwards.
            if (Code[i].equals(CaneYearId)) {
                CaneYearEdt.setText(Name[i]);
            }
        }
    }

    /**
     * Binds every view by id. This must run before setEvent(), which attaches listeners to these
     * references, and before stepInput(), which sets their visibility.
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
        Step10CV = (CardView) findViewById(R.id.Step10CV);
        Step11CV = (CardView) findViewById(R.id.Step11CV);
        Step12CV = (CardView) findViewById(R.id.Step12CV);
        StepProjectPlantCV = (CardView) findViewById(R.id.StepProjectPlantCV);
        Step13CV = (CardView) findViewById(R.id.Step13CV);
        StepImageCV = (CardView) findViewById(R.id.StepImageCV);
        StepPeriod1CV = (CardView) findViewById(R.id.StepPeriod1CV);
        StepPeriod2CV = (CardView) findViewById(R.id.StepPeriod2CV);
        StepPeriod3CV = (CardView) findViewById(R.id.StepPeriod3CV);
        StepPeriod4CV = (CardView) findViewById(R.id.StepPeriod4CV);
        StepPeriod5CV = (CardView) findViewById(R.id.StepPeriod5CV);
        StepPeriod6CV = (CardView) findViewById(R.id.StepPeriod6CV);
        StepPeriod7CV = (CardView) findViewById(R.id.StepPeriod7CV);
        StepPeriod8CV = (CardView) findViewById(R.id.StepPeriod8CV);

        ZoneEdt = (EditText) findViewById(R.id.ZoneEdt);
        FormerLandNoEdt = (EditText) findViewById(R.id.FormerLandNoEdt);
        RootEdt = (EditText) findViewById(R.id.RootEdt);
        SequenceEdt = (EditText) findViewById(R.id.SequenceEdt);
        SpvIdEdt = (EditText) findViewById(R.id.SpvIdEdt);
        FarmerIdEdt = (EditText) findViewById(R.id.FarmerIdEdt);
        CaneYearEdt = (EditText) findViewById(R.id.CaneYearEdt);
        CaneTypeEdt = (EditText) findViewById(R.id.CaneTypeEdt);
        SelfLandEdt = (EditText) findViewById(R.id.SelfLandEdt);
        WaterSupplyEdt = (EditText) findViewById(R.id.WaterSupplyEdt);
        SoilTypeEdt = (EditText) findViewById(R.id.SoilTypeEdt);
        WastedSpaceEdt = (EditText) findViewById(R.id.WastedSpaceEdt);

        WastedSpacePercentEdt = (EditText) findViewById(R.id.WastedSpacePercentEdt);
        HistoryPlantEdt = (EditText) findViewById(R.id.HistoryPlantEdt);
        NearbyPlantsEdt = (EditText) findViewById(R.id.NearbyPlantsEdt);
        RiskLevelOfTheAreaEdt = (EditText) findViewById(R.id.RiskLevelOfTheAreaEdt);
        TargetProductByPlantEdt = (EditText) findViewById(R.id.TargetProductByPlantEdt);
        TargetProductByFarmerEdt = (EditText) findViewById(R.id.TargetProductByFarmerEdt);
        pHSoilEdt = (EditText) findViewById(R.id.pHSoilEdt);
        NPKSoilEdt = (EditText) findViewById(R.id.NPKSoilEdt);
        OMEdt = (EditText) findViewById(R.id.OMEdt);
        MicronutrientsEdt = (EditText) findViewById(R.id.MicronutrientsEdt);
        RainfallEdt = (EditText) findViewById(R.id.RainfallEdt);
        SlopeEdt = (EditText) findViewById(R.id.SlopeEdt);
        WeedBasicEdt = (EditText) findViewById(R.id.WeedBasicEdt);
        DiseaseBasicEdt = (EditText) findViewById(R.id.DiseaseBasicEdt);

        ProductOldEdt = (EditText) findViewById(R.id.ProductOldEdt);
        HistoryCountTorEdt = (EditText) findViewById(R.id.HistoryCountTorEdt);
        SoilImprovementHistoryEdt = (EditText) findViewById(R.id.SoilImprovementHistoryEdt);
        CuttingHistoryEdt = (EditText) findViewById(R.id.CuttingHistoryEdt);
        GeneCaneEdt = (EditText) findViewById(R.id.GeneCaneEdt);
        DamagedAreaHistoryEdt = (EditText) findViewById(R.id.DamagedAreaHistoryEdt);
        InsectEdt = (EditText) findViewById(R.id.InsectEdt);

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
        proHardSoilBlastLL = (LinearLayout) findViewById(R.id.proHardSoilBlastLL);

        IsProNaturalFertilizerCB = (CheckBox) findViewById(R.id.IsProNaturalFertilizerCB);
        IsProDolomiteCB = (CheckBox) findViewById(R.id.IsProDolomiteCB);
        IsProFertilizerRound1CB = (CheckBox) findViewById(R.id.IsProFertilizerRound1CB);
        IsProFertilizerRound2CB = (CheckBox) findViewById(R.id.IsProFertilizerRound2CB);
        IsProFertilizerRound3CB = (CheckBox) findViewById(R.id.IsProFertilizerRound3CB);
        IsProWateringCB = (CheckBox) findViewById(R.id.IsProWateringCB);
        IsProFoliarFertilizerCB = (CheckBox) findViewById(R.id.IsProFoliarFertilizerCB);
        IsProInjectableContraceptiveCB = (CheckBox) findViewById(R.id.IsProInjectableContraceptiveCB);
        isProHardSoilBlastCB = (CheckBox) findViewById(R.id.isProHardSoilBlastCB);

        ProInjectableContraceptiveRG = (RadioGroup) findViewById(R.id.ProInjectableContraceptiveRG);
        proHardSoilBlastRG = (RadioGroup) findViewById(R.id.proHardSoilBlastRG);


        SuggestionEdt = (EditText) findViewById(R.id.SuggestionEdt);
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

        InjectableContraceptiveRG = (RadioGroup) findViewById(R.id.InjectableContraceptiveRG);
        WeedRG = (RadioGroup) findViewById(R.id.WeedRG);
        FoliarFertilizerRG = (RadioGroup) findViewById(R.id.FoliarFertilizerRG);
        PreservationLeafRG = (RadioGroup) findViewById(R.id.PreservationLeafRG);
        DolomiteRG = (RadioGroup) findViewById(R.id.DolomiteRG);
        TheEaseOfTransportationRG = (RadioGroup) findViewById(R.id.TheEaseOfTransportationRG);
        DepthSoilRG = (RadioGroup) findViewById(R.id.DepthSoilRG);
        DistanceTV = (TextView) findViewById(R.id.DistanceTV);
        AreaTV = (TextView) findViewById(R.id.areaTV);
        PlantAgeTV = (TextView) findViewById(R.id.PlantAgeTV);
        FirstLastNameSpvTV = (TextView) findViewById(R.id.FirstLastNameSpvTV);
        FirstLastNameTV = (TextView) findViewById(R.id.FirstLastNameTV);

        CameraCV = (CardView) findViewById(R.id.CameraCV);
        ImageIV = (ImageView) findViewById(R.id.imageIV);
        SearchSpvBtn = (Button) findViewById(R.id.SearchSpvBtn);
        SearchBtn = (Button) findViewById(R.id.searchBtn);
        PlantSuccessBtn = (Button) findViewById(R.id.PlantSuccessBtn);
        NextBtn = (Button) findViewById(R.id.NextBtn);
        BackBtn = (Button) findViewById(R.id.BackBtn);

        // Every project-plant amount section starts hidden; only checking its box makes it
        // visible.
        ProNaturalFertilizerLL.setVisibility(View.GONE);
        ProDolomiteLL.setVisibility(View.GONE);
        ProFertilizerRound1LL.setVisibility(View.GONE);
        ProFertilizerRound2LL.setVisibility(View.GONE);
        ProFertilizerRound3LL.setVisibility(View.GONE);
        ProWateringLL.setVisibility(View.GONE);
        ProFoliarFertilizerLL.setVisibility(View.GONE);
        ProInjectableContraceptiveLL.setVisibility(View.GONE);
        proHardSoilBlastLL.setVisibility(View.GONE);

        // Hands each numeric field to the base-class validateDecimalNumber. The second argument is
        // passed as given, "" for most fields and a name for a few.
        validateDecimalNumber(GerminationPercent1Edt, "GerminationPercent");
        validateDecimalNumber(GrooveEdt, "");
        validateDecimalNumber(AmountFertilizerRound1Edt, "");
        validateDecimalNumber(AmountNaturalFertilizerEdt, "");
        validateDecimalNumber(AmountDolomiteEdt, "");
        // Attaches the two linked evaluation watchers, so both EvaluationTonPerRaiEdt and
        // EvaluationTotalTonEdt must already be bound.
        setEvaluationInput();
    }

    // The two evaluation fields update each other; isCalEvaluation skips the echo from the programmatic update.
    private void setEvaluationInput() {
        EvaluationTonPerRaiEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence corrds, int start, int before, int count) {
                // When the flag is false, the user typed this change. When it is true, the change
                // came from the other watcher's setText; the else branch then only resets the
                // flag, so the two fields do not keep recalculating each other.
                if (!isCalEvaluation) {
                    try {
                        if (!corrds.toString().isEmpty()) {
                            // Values above 40 per rai are rejected: an alert appears, the field is
                            // cleared, and corrds becomes empty so the total is cleared too.
                            // Typing "45", for example, leaves both fields empty.
                            if (Double.parseDouble(corrds.toString()) > 40) {
                                alertBase("การประเมิน ตัน/ไร่ ไม่ควรเกิน 40");
                                corrds = "";
                                // This setText("") re-enters the same watcher while the flag is
                                // still false. The nested call clears the total and leaves the
                                // flag false again, so the outer call continues from the same
                                // state.
                                EvaluationTonPerRaiEdt.setText("");
                            } else {
                                double Value = Double.parseDouble(corrds.toString());
                            }
                        }
                    } catch (Exception ex) {
                        // Text that does not parse as a double, such as "1.2.3", is cleared in the
                        // same way and then clears the total below.
                        corrds = "";
                        EvaluationTonPerRaiEdt.setText("");
                    }
                    // The flag is raised before the other field is written, so that field's
                    // watcher skips recalculating and lowers the flag again.
                    isCalEvaluation = true;
                    if (!corrds.toString().isEmpty()) {
                        double Value = Double.parseDouble(corrds.toString());
                        // Divides the square-metre area by 1600 and multiplies the per-rai value
                        // by the result. With AreaPre 8000 and an entry of 12, the total becomes
                        // 12 × 5 = 60, shown as "60.00" in the default locale's number format.
                        double areaRai = AreaPre / 1600;
                        Value = Value * areaRai;
                        EvaluationTotalTonEdt.setText(String.format("%.2f", Value));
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
            public void onTextChanged(CharSequence corrds, int start, int before, int count) {
                // The same handshake in the other direction; typed totals have no upper limit,
                // only a parse check.
                if (!isCalEvaluation) {
                    try {
                        if (!corrds.toString().isEmpty()) {
                            double Value = Double.parseDouble(corrds.toString());
                        }
                    } catch (Exception ex) {
                        corrds = "";
                        EvaluationTotalTonEdt.setText("");
                    }
                    isCalEvaluation = true;
                    if (!corrds.toString().isEmpty()) {
                        double Value = Double.parseDouble(corrds.toString());
                        // Divides the total by the same area factor and rounds it to a whole
                        // number for the per-rai field. With AreaPre 8000 and a total of 63, the
                        // result is 12.6, shown as "13". The rounded value is not sent back, so
                        // the total stays 63. With AreaPre 0 the quotient is Infinity or NaN, and
                        // String.format writes that as text.
                        double areaRai = AreaPre / 1600;
                        Value = Value / areaRai;

                        EvaluationTonPerRaiEdt.setText(String.format("%.0f", Value));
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
     * Wires every listener and shows step 0. It is called once from onCreate, after setWidget().
     */
    private void setEvent() {
        // setCaneYear() fills the cane-year defaults before stepInput() shows Step1CV with Step
        // still 0, which hides Back.
        setCaneYear();
        stepInput();

        // Converts the metre distance to kilometres and the square-metre area to the 1600 unit,
        // each with three decimals and grouping separators. For example, 12345.6 m shows as
        // "12.346" and 8000 m² as "5.000".
        DistanceTV.setText(String.format("%,.3f", Distance / 1000));
        AreaTV.setText(String.format("%,.3f", AreaPre / 1600));
        FormerLandNoEdt.setText(FormerLandNo);

        SpvIdEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence corrds, int start, int before, int count) {
                // Queries the profile table on every character typed. The last lookup decides
                // whether step 0 can pass, because validateForm checks mUser.getKeyRef() for null.
                ModelProfile mModel = functionProfile.getModelSpvById(corrds.toString());
                if (mModel != null) {
                    String Name = "ชื่อ-สกุล : " + mModel.getFirstName() + " " + mModel.getLastName();
                    FirstLastNameSpvTV.setText(Name);
                    FirstLastNameSpvTV.setTextColor(getResources().getColor(R.color.colorGreen));
                    // On a match, the found profile replaces mUser. Its key, code and names are
                    // what Save writes as the supervisor.
                    mUser = mModel;
                } else {
                    FirstLastNameSpvTV.setText("กรอกรหัสผู้ดูแลให้ถูกต้อง");
                    FirstLastNameSpvTV.setTextColor(getResources().getColor(R.color.colorRed));
                    // On a miss, mUser is reset to a fresh profile, so a code that stops matching
                    // after an edit cannot keep an earlier supervisor.
                    mUser = new ModelProfile();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        FarmerIdEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence corrds, int start, int before, int count) {
                // Same per-keystroke lookup for farmers. mFarmer supplies the farmer key, code and
                // names in Save, and step 4 checks its key reference.
                ModelProfile mModel = functionProfile.getModelFarmerById(corrds.toString());
                if (mModel != null) {
                    String Name = "ชื่อ-สกุล : " + mModel.getFirstName() + " " + mModel.getLastName();
                    FirstLastNameTV.setText(Name);
                    FirstLastNameTV.setTextColor(getResources().getColor(R.color.colorGreen));
                    mFarmer = mModel;
                } else {
                    FirstLastNameTV.setText("กรอกรหัสชาวไร่ให้ถูกต้อง");
                    FirstLastNameTV.setTextColor(getResources().getColor(R.color.colorRed));
                    mFarmer = new ModelProfile();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        SearchSpvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a title-less dialog from the shared farmer-search layout and reuses it to
                // search supervisors.
                final Dialog dialog = new Dialog(InputLandMeasure.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_search_farmer);
                final EditText Sreach = (EditText) dialog.findViewById(R.id.SreachFarmerEdt);
                ListView listtv = (ListView) dialog.findViewById(R.id.FarmerLV);
                Sreach.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Each non-empty change runs a new name search. Clearing the query leaves
                        // the last list and its click listener in place.
                        if (!s.toString().isEmpty()) {
                            ArrayList<ModelProfile> spv = functionProfile.getModelListSpvByName(s.toString());
                            // Three parallel arrays indexed by list position hold the display
                            // line, the code and the name label. The click listener captures the
                            // arrays from the latest query, so a tapped position always matches
                            // the adapter being shown.
                            String[] str = new String[spv.size()];
                            final String[] FarmerChoose = new String[spv.size()];
                            final String[] FirstLastChoose = new String[spv.size()];
                            for (int i = 0; i < spv.size(); i++) {
                                str[i] = "รหัสชาวไร่ :" + spv.get(i).getCode() + " , " + spv.get(i).getFirstName() + "  " + spv.get(i).getLastName();
                                FarmerChoose[i] = spv.get(i).getCode();
                                FirstLastChoose[i] = "ชื่อ-สกุล : " + spv.get(i).getFirstName() + " " + spv.get(i).getLastName();
                            }
                            ArrayAdapter<String> adap = new ArrayAdapter<>(getBaseContext(), android.R.layout.simple_list_item_1, str);
                            listtv.setAdapter(adap);
                            listtv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Writing the code triggers the SpvIdEdt watcher, which loads
                                    // mUser. The label text written next replaces the watcher's
                                    // text but keeps the colour the watcher chose.
                                    SpvIdEdt.setText(FarmerChoose[position]);
                                    FirstLastNameSpvTV.setText(FirstLastChoose[position]);
                                    dialog.dismiss();
                                }
                            });
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                // The dialog stays open until a row is tapped or the user dismisses it.
                dialog.show();
                dialog.setCancelable(true);
            }
        });
        // Same flow for farmers. The search matches a name or a farmer id, and the chosen code
        // goes into FarmerIdEdt, whose watcher sets mFarmer.
        SearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(InputLandMeasure.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_search_farmer);
                final EditText Sreach = (EditText) dialog.findViewById(R.id.SreachFarmerEdt);
                ListView listtv = (ListView) dialog.findViewById(R.id.FarmerLV);
                Sreach.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!s.toString().isEmpty()) {
                            // Searches farmers by name or farmer id with the typed text; an empty
                            // query is skipped just as in the supervisor dialog.
                            ArrayList<ModelProfile> spv = functionProfile.getModelListFarmerByNameORFarmerId(s.toString());
                            String[] str = new String[spv.size()];
                            final String[] FarmerChoose = new String[spv.size()];
                            final String[] FirstLastChoose = new String[spv.size()];
                            for (int i = 0; i < spv.size(); i++) {
                                str[i] = "รหัสชาวไร่ :" + spv.get(i).getCode() + " , " + spv.get(i).getFirstName() + "  " + spv.get(i).getLastName();
                                FarmerChoose[i] = spv.get(i).getCode();
                                FirstLastChoose[i] = "ชื่อ-สกุล : " + spv.get(i).getFirstName() + " " + spv.get(i).getLastName();
                            }
                            ArrayAdapter<String> adap = new ArrayAdapter<>(getBaseContext(), android.R.layout.simple_list_item_1, str);
                            listtv.setAdapter(adap);
                            listtv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Setting the farmer code triggers the farmer watcher, which
                                    // loads mFarmer before the label is overwritten with the
                                    // chosen name.
                                    FarmerIdEdt.setText(FarmerChoose[position].toString());
                                    FirstLastNameTV.setText(FirstLastChoose[position].toString());
                                    dialog.dismiss();
                                }
                            });
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                dialog.show();
                dialog.setCancelable(true);
            }
        });

        // Each picker field opens its own dialog on click. The dialog callback writes both the id
        // field and the displayed name.
        ZoneEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogZone();
            }
        });
        CaneYearEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogCaneYear();
            }
        });
        CaneTypeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogCaneType();
            }
        });
        SelfLandEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogSelfLand();
            }
        });
        WaterSupplyEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogWaterSupply();
            }
        });
        SoilTypeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogSoilType();
            }
        });
        WastedSpaceEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogWastedSpace();
            }
        });
        HistoryPlantEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogHistoryPlant();
            }
        });
        NearbyPlantsEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogNearbyPlants();
            }
        });
        RiskLevelOfTheAreaEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogRiskLevelOfTheArea();
            }
        });
        SoilImprovementHistoryEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogSoilImprovementHistory();
            }
        });
        CuttingHistoryEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogCuttingHistory();
            }
        });
        GeneCaneEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogGeneCane();
            }
        });
        DamagedAreaHistoryEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogDamagedAreaHistory();
            }
        });
        InsectEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogInsect();
            }
        });
        SlopeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogSlope();
            }
        });
        WeedBasicEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogWeedBasic();
            }
        });
        DiseaseBasicEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogDiseaseBasic();
            }
        });

        // Numeric fields for steps 2 to 12 go through the base-class validateDecimalNumber; a few
        // pass a name as the second argument.
        validateDecimalNumber(RootEdt, "");
        validateDecimalNumber(SequenceEdt, "");
        validateDecimalNumber(pHSoilEdt, "pH");
        validateDecimalNumber(WastedSpacePercentEdt, "WastedSpacePercent");
        validateDecimalNumber(TargetProductByPlantEdt, "");
        validateDecimalNumber(TargetProductByFarmerEdt, "");
        validateDecimalNumber(OMEdt, "");
        validateDecimalNumber(RainfallEdt, "");
        validateDecimalNumber(ProductOldEdt, "");
        validateDecimalNumber(HistoryCountTorEdt, "");

        validateDecimalNumber(AmountProNaturalFertilizerEdt, "");
        validateDecimalNumber(AmountProDolomiteEdt, "");
        validateDecimalNumber(AmountProFertilizerRound1Edt, "");
        validateDecimalNumber(AmountProFertilizerRound2Edt, "");
        validateDecimalNumber(AmountProFertilizerRound3Edt, "");
        validateDecimalNumber(AmountProWateringEdt, "");
        validateDecimalNumber(AmountProFoliarFertilizerEdt, "");


        validateDecimalNumber(GerminationPercent1Edt, "GerminationPercent");
        validateDecimalNumber(GrooveEdt, "");
        validateDecimalNumber(AmountFertilizerRound1Edt, "");
        validateDecimalNumber(AmountNaturalFertilizerEdt, "");
        validateDecimalNumber(AmountDolomiteEdt, "");


        // The button with this exact label stores "1", and any other checked button stores "2".
        // The button is found with the activity's findViewById, and step 5 requires the value to
        // be non-empty.
        TheEaseOfTransportationRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) findViewById(checkedId);
                if (rb.getText().toString().equals("สะดวก")) {
                    TheEaseOfTransportation = "1";
                } else {
                    TheEaseOfTransportation = "2";
                }
            }
        });
        // The label "ผ่าน" maps to "1" and anything else to "2". validateForm never checks
        // DepthSoil, so it can be saved as "".
        DepthSoilRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) findViewById(checkedId);
                if (rb.getText().toString().equals("ผ่าน")) {
                    DepthSoil = "1";
                } else {
                    DepthSoil = "2";
                }
            }
        });
        CameraCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                // Creates a fresh temporary file on each tap, so a retake writes to a new file
                // rather than the previous one.
                imageFile = createTempFile(imageFile);

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The FileProvider authority is the package name plus ".provider" and must match
                // the provider in the manifest. EXTRA_OUTPUT makes the camera write the full image
                // into imageFile.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(InputLandMeasure.this, getPackageName() + ".provider", imageFile));
                // Request code 0 is the value onActivityResult checks before reading imageFile.
                startActivityForResult(Intent.createChooser(intent, "Take a picture with"), 0);
            }
        });
        ImageIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens PhotoPreView without any extras.
                Intent intent = new Intent(getApplicationContext(), PhotoPreView.class);
                startActivity(intent);
            }
        });

        // Period radio groups follow the same label-to-"1"/"2" mapping. validateFormChance1
        // requires each of these codes to be non-empty.
        PreservationLeafRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) findViewById(checkedId);
                if (rb.getText().toString().equals("ไว้")) {
                    PreservationLeaf = "1";
                } else {
                    PreservationLeaf = "2";
                }
            }
        });
        FoliarFertilizerRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) findViewById(checkedId);
                if (rb.getText().toString().equals("ฉีด")) {
                    FoliarFertilizer = "1";
                } else {
                    FoliarFertilizer = "2";
                }
            }
        });
        InjectableContraceptiveRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) findViewById(checkedId);
                if (rb.getText().toString().equals("ฉีด")) {
                    InjectableContraceptive = "1";
                } else {
                    InjectableContraceptive = "2";
                }
            }
        });
        WeedRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) findViewById(checkedId);
                if (rb.getText().toString().equals("มี")) {
                    Weed = "1";
                } else {
                    Weed = "2";
                }
            }
        });
        DolomiteRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) findViewById(checkedId);
                if (rb.getText().toString().equals("ใส่")) {
                    Dolomite = "1";
                } else {
                    Dolomite = "2";
                }
            }
        });

        // Each date field opens the shared date dialog with its own title. setCalendar works out
        // which timestamp field to update from the EditText passed in.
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

        // Period-card pickers; each stores the chosen id in its String field and the name in the
        // field's text.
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
        FertilizerRound1Edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogFertilizerRound1();
            }
        });
        NaturalFertilizerEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogNaturalFertilizer();
            }
        });

        // Checking the box shows the amount section. Unchecking clears the amount and hides it, so
        // insertProjectPlant saves "" for that item and validateProjectPlant stops asking for it.
        IsProNaturalFertilizerCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                if (b) {
                    ProNaturalFertilizerLL.setVisibility(View.VISIBLE);
                } else {
                    AmountProNaturalFertilizerEdt.setText("");
                    ProNaturalFertilizerLL.setVisibility(View.GONE);
                }
            }
        });
        IsProDolomiteCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                if (b) {
                    ProDolomiteLL.setVisibility(View.VISIBLE);
                } else {
                    AmountProDolomiteEdt.setText("");
                    ProDolomiteLL.setVisibility(View.GONE);
                }
            }
        });
        IsProFertilizerRound1CB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                if (b) {
                    ProFertilizerRound1LL.setVisibility(View.VISIBLE);
                } else {
                    AmountProFertilizerRound1Edt.setText("");
                    ProFertilizerRound1LL.setVisibility(View.GONE);
                }
            }
        });
        IsProFertilizerRound2CB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                if (b) {
                    ProFertilizerRound2LL.setVisibility(View.VISIBLE);
                } else {
                    AmountProFertilizerRound2Edt.setText("");
                    ProFertilizerRound2LL.setVisibility(View.GONE);
                }
            }
        });
        IsProFertilizerRound3CB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                if (b) {
                    ProFertilizerRound3LL.setVisibility(View.VISIBLE);
                } else {
                    AmountProFertilizerRound3Edt.setText("");
                    ProFertilizerRound3LL.setVisibility(View.GONE);
                }
            }
        });
        IsProWateringCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                if (b) {
                    ProWateringLL.setVisibility(View.VISIBLE);
                } else {
                    AmountProWateringEdt.setText("");
                    ProWateringLL.setVisibility(View.GONE);
                }
            }
        });
        IsProFoliarFertilizerCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                if (b) {
                    ProFoliarFertilizerLL.setVisibility(View.VISIBLE);
                } else {
                    AmountProFoliarFertilizerEdt.setText("");
                    ProFoliarFertilizerLL.setVisibility(View.GONE);
                }
            }
        });
        IsProInjectableContraceptiveCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                // For the two radio-based items, unchecking clears the stored String code instead
                // of an amount. The radio group itself keeps its checked button.
                if (b) {
                    ProInjectableContraceptiveLL.setVisibility(View.VISIBLE);
                } else {
                    ProInjectableContraceptive = "";
                    ProInjectableContraceptiveLL.setVisibility(View.GONE);
                }
            }
        });

        isProHardSoilBlastCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                if (b) {
                    proHardSoilBlastLL.setVisibility(View.VISIBLE);
                } else {
                    proHardSoilBlast = "";
                    proHardSoilBlastLL.setVisibility(View.GONE);
                }
            }
        });

        // The label "ฉีด" stores "1" and any other button "2". While its checkbox is checked,
        // validateProjectPlant requires this code to be non-empty.
        ProInjectableContraceptiveRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) findViewById(checkedId);
                if (rb.getText().toString().equals("ฉีด")) {
                    ProInjectableContraceptive = "1";
                } else {
                    ProInjectableContraceptive = "2";
                }
            }
        });

        proHardSoilBlastRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) findViewById(checkedId);
                // The label "ระเบิด" stores "1" and any other button "2". insertProjectPlant saves
                // this string as the only record of the hard-soil-blast item.
                if (rb.getText().toString().equals("ระเบิด")) {
                    proHardSoilBlast = "1";
                } else {
                    proHardSoilBlast = "2";
                }
            }
        });

        PlantSuccessBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips isShowChance1 and sets all eight period cards to match. Returning to step
                // 14 later applies the same visibility from the flag.
                if (isShowChance1) {
                    isShowChance1 = false;
                    StepPeriod1CV.setVisibility(View.GONE);
                    StepPeriod2CV.setVisibility(View.GONE);
                    StepPeriod3CV.setVisibility(View.GONE);
                    StepPeriod4CV.setVisibility(View.GONE);
                    StepPeriod5CV.setVisibility(View.GONE);
                    StepPeriod6CV.setVisibility(View.GONE);
                    StepPeriod7CV.setVisibility(View.GONE);
                    StepPeriod8CV.setVisibility(View.GONE);
                } else {
                    isShowChance1 = true;
                    StepPeriod1CV.setVisibility(View.VISIBLE);
                    StepPeriod2CV.setVisibility(View.VISIBLE);
                    StepPeriod3CV.setVisibility(View.VISIBLE);
                    StepPeriod4CV.setVisibility(View.VISIBLE);
                    StepPeriod5CV.setVisibility(View.VISIBLE);
                    StepPeriod6CV.setVisibility(View.VISIBLE);
                    StepPeriod7CV.setVisibility(View.VISIBLE);
                    StepPeriod8CV.setVisibility(View.VISIBLE);
                }
            }
        });

        NextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateForm checks only the current Step's fields, so Step moves forward only
                // when they pass. On failure the user stays on the same card with an error or
                // alert.
                if (validateForm()) {
                    // Cane types other than ratoon skip the ratoon history steps
                    if (isCaneTypeTor(CaneTypeId)) {
                        Step++;
                    } else {
                        // For a cane type that is not ratoon, Next on step 9 jumps to 12, skipping
                        // steps 10 and 11 (Step11CV and Step12CV). Their validation is skipped as
                        // well.
                        if (Step == 9) {
                            Step += 3;
                        } else {
                            Step++;
                        }
                    }
                    // At 15, stepInput has no matching case, so step 14's cards stay visible while
                    // the save decision below runs.
                    stepInput();
                    if (Step == 15) {
                        // With the period cards hidden, the record always counts as complete. With
                        // them shown, every period field must be filled for isSuccess to be "1".
                        if (!isShowChance1) {
                            isSuccess = "1";
                        } else {
                            if (validateFormChance1()) {
                                isSuccess = "1";
                            } else {
                                isSuccess = "0";
                            }
                        }
                        if (isSuccess.equals("1")) {
                            Save();
                        } else {
                            // Step goes back to 14, so cancelling the dialog leaves the user on
                            // the last card. Confirming saves with isSuccess still "0", which
                            // insertPeriod writes into the period row.
                            Step--;
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(InputLandMeasure.this);
                            alertDialogBuilder.setTitle("แจ้งเตือน");
                            alertDialogBuilder.
                                    setMessage("คุณยังกรอกข้อมูลไม่ครบในงวดที่ 1 ต้องการดำเนินการต่อ?").
                                    setPositiveButton("ตกลง",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    Save();
                                                }
                                            }).
                                    setNegativeButton("ยกเลิก", null).
                                    show();
                        }
                    }
                }
            }
        });

        BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the Next skip: a cane type that is not ratoon goes back from 12 to 9.
                // Back is hidden on step 0, so Step does not go below 0 through this button.
                if (isCaneTypeTor(CaneTypeId)) {
                    Step--;
                } else {
                    if (Step == 12) {
                        Step -= 3;
                    } else {
                        Step--;
                    }
                }
                stepInput();
            }
        });
    }

    private void Save() {
        // Ratoon-only values are cleared before being read below. If the cane type changed after
        // those steps were filled, the record saves them empty rather than as stale values.
        if (!isCaneTypeTor(CaneTypeId)) {
            ProductOldEdt.setText("");
            HistoryCountTorEdt.setText("");
            SoilImprovementHistory = "";
            CuttingHistory = "";
            GeneCane = "";
            DamagedAreaHistory = "";
            Insect = "";
        }
        // One epoch-millisecond string is shared by the land-measure row and all three event logs.
        // insertProjectPlant and insertPeriod each take their own timestamp.
        String DATE = Calendar.getInstance().getTimeInMillis() + "";
        // Builds the coordinate string from mLatLngPlantList, and the centre comes from the
        // base-class getPolygonCenterPoint on the same points.
        String Coordinates = convertLatLngToString();
        LatLng CenterCoordinates = getPolygonCenterPoint(mLatLngPlantList);

        ModelLandMeasure mModelLandMeasure = new ModelLandMeasure();

        mModelLandMeasure.setCreateBy(CreateBy);
        mModelLandMeasure.setCreateDate(DATE);
        // NewAreaId is never picked directly; showDialogCaneType derives it from the cane type.
        mModelLandMeasure.setNewArea(NewAreaId);
        mModelLandMeasure.setZone(ZoneId);
        mModelLandMeasure.setFormerLandNo(FormerLandNoEdt.getText().toString());
        mModelLandMeasure.setRoot(RootEdt.getText().toString());
        mModelLandMeasure.setSequence(SequenceEdt.getText().toString());
        // Farmer and supervisor values are copied from whatever profiles the code watchers last
        // loaded.
        mModelLandMeasure.setBnm(mFarmer.getKeyRef());
        mModelLandMeasure.setCodeFarmer(mFarmer.getCode());
        mModelLandMeasure.setNameFarmer(mFarmer.getFirstName());
        mModelLandMeasure.setSurnameFarmer(mFarmer.getLastName());
        mModelLandMeasure.setSpv(mUser.getKeyRef());
        mModelLandMeasure.setCodeUser(mUser.getCode());
        mModelLandMeasure.setNameUser(mUser.getFirstName());
        mModelLandMeasure.setSurnameUser(mUser.getLastName());
        mModelLandMeasure.setCaneYearId(CaneYearId);
        mModelLandMeasure.setCaneYearName(CaneYearName);
        // The area is stored as a double's default text, so 8000 m² is saved as "5.0". The event
        // logs format the same value with two decimals.
        mModelLandMeasure.setAreaPre(AreaPre / 1600 + "");
        mModelLandMeasure.setCaneTypeId(CaneTypeId);
        mModelLandMeasure.setCaneTypeName(CaneTypeName);
        mModelLandMeasure.setSelfLand(SelfLand);
        mModelLandMeasure.setWaterSupply(WaterSupply);
        mModelLandMeasure.setSoilType(SoilType);
        mModelLandMeasure.setWastedSpace(WastedSpace);
        mModelLandMeasure.setWastedSpacePercent(WastedSpacePercentEdt.getText().toString());
        mModelLandMeasure.setHistoryPlant(HistoryPlant);
        mModelLandMeasure.setRiskLevelOfTheArea(RiskLevelOfTheArea);
        mModelLandMeasure.setNearbyPlants(NearbyPlants);
        mModelLandMeasure.setTheEaseOfTransportation(TheEaseOfTransportation);
        mModelLandMeasure.setTargetProductByPlant(TargetProductByPlantEdt.getText().toString());
        mModelLandMeasure.setTargetProductByFarmer(TargetProductByFarmerEdt.getText().toString());
        mModelLandMeasure.setpHSoil(pHSoilEdt.getText().toString());

        mModelLandMeasure.setProductOld(ProductOldEdt.getText().toString());
        mModelLandMeasure.setHistoryCountTor(HistoryCountTorEdt.getText().toString());
        mModelLandMeasure.setSoilImprovementHistory(SoilImprovementHistory);
        mModelLandMeasure.setCuttingHistory(CuttingHistory);
        mModelLandMeasure.setGeneCane(GeneCane);
        mModelLandMeasure.setDamagedAreaHistory(DamagedAreaHistory);
        mModelLandMeasure.setInsect(Insect);

        mModelLandMeasure.setNPKSoil(NPKSoilEdt.getText().toString());
        mModelLandMeasure.setOM(OMEdt.getText().toString());
        mModelLandMeasure.setMicronutrients(MicronutrientsEdt.getText().toString());
        mModelLandMeasure.setRainfall(RainfallEdt.getText().toString());
        mModelLandMeasure.setSlope(Slope);
        mModelLandMeasure.setWeedBasic(WeedBasic);
        mModelLandMeasure.setDiseaseBasic(DiseaseBasic);
        mModelLandMeasure.setDepthSoil(DepthSoil);
        // Dummy plots store plant type "DUM"; all others store "NOR".
        if (isDummy) {
            mModelLandMeasure.setPlantType("DUM");
        } else {
            mModelLandMeasure.setPlantType("NOR");
        }

        mModelLandMeasure.setCoordinates(Coordinates);
        // The centre point is stored as latitude and longitude separated by a single space, the
        // same pair format convertLatLngToString uses.
        mModelLandMeasure.setCoordinatesCenter(CenterCoordinates.latitude + " " + CenterCoordinates.longitude);

        mModelLandMeasure.setSuggestion(SuggestionEdt.getText().toString());
        // The land-measure row is always marked success "1" and unsent "0", whatever isSuccess
        // holds for the period row.
        mModelLandMeasure.setIsSuccess("1");
        mModelLandMeasure.setSentSuccess("0");
        // Stores the JPEG bytes from the last successful capture, or null if no photo was taken.
        mModelLandMeasure.setImage(DATA_IMAGE);

        // The key returned by the insert links the project and period rows, which store it as
        // "Demo" plus the key.
        long KeyRef = functionLandMeasure.insert(mModelLandMeasure);
        setEventLogLandMeasure(DATE);
        // Dummy plots stop after the land-measure row and its log. Project rows, period rows and
        // their logs are written only for other plots.
        if (!isDummy) {
            insertProjectPlant(KeyRef);
            insertPeriod(KeyRef);
            setEventLogProject(DATE);
            setEventLogPeriod(DATE);
        }

        Toast.makeText(getApplicationContext(), "บันทึกเรียบร้อย", Toast.LENGTH_SHORT).show();
        // Closes the form after saving; the user cannot return to the saved form through this
        // activity.
        finish();
    }

    /**
     * Writes the land-measure log with the shared timestamp, CreateBy, the cane year and the area.
     * Key reference and farmer id are empty, and the plant code is a fixed Thai placeholder.
     */
    private void setEventLogLandMeasure(String DATE) {
        ModelEventLog mModelEventLog = new ModelEventLog();
        mModelEventLog.setCreateBy(CreateBy);
        mModelEventLog.setCreateDate(DATE);
        mModelEventLog.setUpdateBy(CreateBy);
        mModelEventLog.setUpdateDate(DATE);
        mModelEventLog.setAlert("0");
        mModelEventLog.setIsActive("1");
        mModelEventLog.setKeyRef("");
        mModelEventLog.setPlantCode("ยังไม่ระบุเลขแปลง");
        mModelEventLog.setFarmerId("");
        mModelEventLog.setArea(AreaPre / 1600 + "");
        mModelEventLog.setCaneYearId(CaneYearId);
        mModelEventLog.setCaneYearName(CaneYearName);
        // The topic is chosen in this order: dummy first, then former land number, then plain. For
        // plots that are not dummies FormerLandNo must be non-null, because isEmpty() is called on
        // it.
        if (isDummy) {
            mModelEventLog.setTopic("วัดพื้นที่ Dummy");
        } else if (!FormerLandNo.isEmpty()) {
            mModelEventLog.setTopic("วัดพื้นที่จากแปลงเก่า " + FormerLandNo);
        } else {
            mModelEventLog.setTopic("วัดพื้นที่");
        }
        // Formats the area with two decimals; AreaPre 8000 gives "5.00".
        mModelEventLog.setDescription("วัดพื้นที่ " + String.format("%.2f", AreaPre / 1600) + " ไร่");
        functionEventLog.insert(mModelEventLog);
    }

    /**
     * Same shape as the land-measure log but with a fixed project topic. Save calls it only for
     * plots that are not dummies.
     */
    private void setEventLogProject(String DATE) {
        ModelEventLog mModelEventLog = new ModelEventLog();
        mModelEventLog.setCreateBy(CreateBy);
        mModelEventLog.setCreateDate(DATE);
        mModelEventLog.setUpdateBy(CreateBy);
        mModelEventLog.setUpdateDate(DATE);
        mModelEventLog.setAlert("0");
        mModelEventLog.setIsActive("1");
        mModelEventLog.setKeyRef("");
        mModelEventLog.setPlantCode("ยังไม่ระบุเลขแปลง");
        mModelEventLog.setFarmerId("");
        mModelEventLog.setArea(AreaPre / 1600 + "");
        mModelEventLog.setCaneYearId(CaneYearId);
        mModelEventLog.setCaneYearName(CaneYearName);
        mModelEventLog.setTopic("บันทึกโครงการ");
        mModelEventLog.setDescription("บันทึกโครงการตอนวัดพื้นที่ใหม่ " + String.format("%.2f", AreaPre / 1600) + " ไร่");
        functionEventLog.insert(mModelEventLog);
    }

    /**
     * Period log with a fixed topic. Save calls it for every saved plot that is not a dummy,
     * whether or not insertPeriod wrote a row.
     */
    private void setEventLogPeriod(String DATE) {
        ModelEventLog mModelEventLog = new ModelEventLog();
        mModelEventLog.setCreateBy(CreateBy);
        mModelEventLog.setCreateDate(DATE);
        mModelEventLog.setUpdateBy(CreateBy);
        mModelEventLog.setUpdateDate(DATE);
        mModelEventLog.setAlert("0");
        mModelEventLog.setIsActive("1");
        mModelEventLog.setKeyRef("");
        mModelEventLog.setPlantCode("ยังไม่ระบุเลขแปลง");
        mModelEventLog.setFarmerId("");
        mModelEventLog.setArea(AreaPre / 1600 + "");
        mModelEventLog.setCaneYearId(CaneYearId);
        mModelEventLog.setCaneYearName(CaneYearName);
        mModelEventLog.setTopic("บันทึกงวด 1");
        mModelEventLog.setDescription("บันทึกงวด 1 ตอนวัดพื้นที่ใหม่ " + String.format("%.2f", AreaPre / 1600) + " ไร่");
        functionEventLog.insert(mModelEventLog);
    }

    /**
     * Builds the project row linked to the land-measure row. A key of 42, for example, gives the
     * key reference "Demo42", and the plant code stays empty until one is assigned.
     */
    private void insertProjectPlant(long KeyRefLandMeasure) {
        String DATE = Calendar.getInstance().getTimeInMillis() + "";
        ModelProjectPlant mModel = new ModelProjectPlant();
        mModel.setCreateBy(CreateBy);
        mModel.setCreateDate(DATE);
        mModel.setCaneYearId(CaneYearId);
        mModel.setKeyRef("Demo" + KeyRefLandMeasure);
        mModel.setPlantCode("");

        // Flags come from getIsPro. Amounts are saved as typed and are "" for unchecked items,
        // because unchecking clears them.
        mModel.setIsProFertilizerRound1(getIsPro(IsProFertilizerRound1CB));
        mModel.setIsProFertilizerRound2(getIsPro(IsProFertilizerRound2CB));
        mModel.setIsProFertilizerRound3(getIsPro(IsProFertilizerRound3CB));
        mModel.setIsProNaturalFertilizer(getIsPro(IsProNaturalFertilizerCB));
        mModel.setIsProDolomite(getIsPro(IsProDolomiteCB));
        mModel.setIsProWatering(getIsPro(IsProWateringCB));
        mModel.setIsProFoliarFertilizer(getIsPro(IsProFoliarFertilizerCB));
        mModel.setIsProInjectableContraceptive(getIsPro(IsProInjectableContraceptiveCB));
        mModel.setAmountProFertilizerRound1(AmountProFertilizerRound1Edt.getText().toString());
        mModel.setAmountProFertilizerRound2(AmountProFertilizerRound2Edt.getText().toString());
        mModel.setAmountProFertilizerRound3(AmountProFertilizerRound3Edt.getText().toString());
        mModel.setAmountProNaturalFertilizer(AmountProNaturalFertilizerEdt.getText().toString());
        mModel.setAmountProDolomite(AmountProDolomiteEdt.getText().toString());
        mModel.setAmountProWatering(AmountProWateringEdt.getText().toString());
        mModel.setAmountProFoliarFertilizer(AmountProFoliarFertilizerEdt.getText().toString());
        // The injection and hard-soil-blast items are saved as their radio codes. Hard-soil
        // blasting has no "1"/"0" flag here, so a non-empty code is the only sign it was chosen.
        mModel.setProInjectableContraceptive(ProInjectableContraceptive);
        mModel.setProHardSoilBlast(proHardSoilBlast);
        mModel.setIsSuccess("1");
        mModel.setSentSuccess("");
        functionProjectPlant.insert(mModel);
    }

    /**
     * Converts a checkbox state into the "1"/"0" text stored by the project model.
     */
    private String getIsPro(CheckBox checkBox) {
        if (checkBox.isChecked()) {
            return "1";
        } else {
            return "0";
        }
    }

    private void insertPeriod(long KeyRefLandMeasure) {
        // A row is written only when the period cards are shown and a plant date was picked. With
        // the cards hidden, or shown but with no plant date, nothing is stored.
        if (isShowChance1 && !PlantDate.isEmpty()) {
            String DATE = Calendar.getInstance().getTimeInMillis() + "";
            ModelPeriod1 mModel = new ModelPeriod1();
            mModel.setCreateBy(CreateBy);
            mModel.setCreateDate(DATE);
            mModel.setCaneYearId(CaneYearId);
            mModel.setKeyRef("Demo" + KeyRefLandMeasure);
            mModel.setPlantCode("");
            // Fields not filled in are saved as "". When the user confirmed the incomplete-period
            // dialog, the row carries isSuccess "0".
            mModel.setPlantDate(PlantDate);
            mModel.setFertilizerRoundDate(FertilizerRoundDate);
            mModel.setNaturalFertilizerDate(NaturalFertilizerDate);
            mModel.setDolomiteDate(DolomiteDate);

            mModel.setGerminationPercent(GerminationPercent1Edt.getText().toString());
            mModel.setGroove(GrooveEdt.getText().toString());
            mModel.setHardSoilBlast(hardSoilBlast);
            mModel.setSeedCode(SeedCode);
            mModel.setSoilMoisture(SoilMoisture);
            mModel.setFarmerType(farmerType);
            mModel.setWateringSubsidy(wateringSubsidy);
            mModel.setWatering(Watering);
            mModel.setAmountWatering(AmountWateringEdt.getText().toString());
            mModel.setPreservationLeaf(PreservationLeaf);
            mModel.setFoliarFertilizer(FoliarFertilizer);
            mModel.setAmountFoliarFertilizer(AmountFoliarFertilizerEdt.getText().toString());
            mModel.setInjectableContraceptive(InjectableContraceptive);
            mModel.setWeed(Weed);
            mModel.setFertilizerRound(FertilizerRound1);
            mModel.setAmountFertilizerRound(AmountFertilizerRound1Edt.getText().toString());
            mModel.setNaturalFertilizer(NaturalFertilizer);
            mModel.setAmountNaturalFertilizer(AmountNaturalFertilizerEdt.getText().toString());
            mModel.setDolomite(Dolomite);
            mModel.setAmountDolomite(AmountDolomiteEdt.getText().toString());

            mModel.setEvaluationTonPerRai(EvaluationTonPerRaiEdt.getText().toString());
            mModel.setEvaluationTotalTon(EvaluationTotalTonEdt.getText().toString());

            mModel.setSuggestion(SuggestionEdt.getText().toString());
            mModel.setIsSuccess(isSuccess);
            mModel.setSentSuccess("");
            mModel.setImage(DATA_IMAGE);

            functionPeriod1.insert(mModel);
            // This branch shows its own toast and calls finish() before Save continues with its
            // log calls and its own toast.
            Toast.makeText(getApplicationContext(), "บันทึกเรียบร้อย", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Joins the points as "lat lng" pairs separated by commas, with no comma after the last pair.
     * Two points (13.7, 100.5) and (13.8, 100.6) give "13.7 100.5,13.8 100.6", and an empty list
     * gives "". Each number uses the double's default text.
     */
    private String convertLatLngToString() {
        String corrds = "";
        for (int i = 0; i < mLatLngPlantList.size(); i++) {
            if (i == mLatLngPlantList.size() - 1) {
                corrds += mLatLngPlantList.get(i).latitude + " " + mLatLngPlantList.get(i).longitude;
            } else {
                corrds += mLatLngPlantList.get(i).latitude + " " + mLatLngPlantList.get(i).longitude + ",";
            }
        }
        return corrds;
    }

    /**
     * Each case sets every card explicitly, so the result depends only on Step and isShowChance1.
     * Values outside 0 to 14 match no case and leave visibility as it was, but the keyboard is
     * still hidden.
     */
    private void stepInput() {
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
                Step10CV.setVisibility(View.GONE);
                Step11CV.setVisibility(View.GONE);
                Step12CV.setVisibility(View.GONE);
                StepProjectPlantCV.setVisibility(View.GONE);
                Step13CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                StepPeriod1CV.setVisibility(View.GONE);
                StepPeriod2CV.setVisibility(View.GONE);
                StepPeriod3CV.setVisibility(View.GONE);
                StepPeriod4CV.setVisibility(View.GONE);
                StepPeriod5CV.setVisibility(View.GONE);
                StepPeriod6CV.setVisibility(View.GONE);
                StepPeriod7CV.setVisibility(View.GONE);
                StepPeriod8CV.setVisibility(View.GONE);
                PlantSuccessBtn.setVisibility(View.GONE);

                // Back is hidden only on the first card, and that is what stops Step from going
                // below 0.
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
                Step10CV.setVisibility(View.GONE);
                Step11CV.setVisibility(View.GONE);
                Step12CV.setVisibility(View.GONE);
                StepProjectPlantCV.setVisibility(View.GONE);
                Step13CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                StepPeriod1CV.setVisibility(View.GONE);
                StepPeriod2CV.setVisibility(View.GONE);
                StepPeriod3CV.setVisibility(View.GONE);
                StepPeriod4CV.setVisibility(View.GONE);
                StepPeriod5CV.setVisibility(View.GONE);
                StepPeriod6CV.setVisibility(View.GONE);
                StepPeriod7CV.setVisibility(View.GONE);
                StepPeriod8CV.setVisibility(View.GONE);
                PlantSuccessBtn.setVisibility(View.GONE);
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
                Step10CV.setVisibility(View.GONE);
                Step11CV.setVisibility(View.GONE);
                Step12CV.setVisibility(View.GONE);
                StepProjectPlantCV.setVisibility(View.GONE);
                Step13CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                StepPeriod1CV.setVisibility(View.GONE);
                StepPeriod2CV.setVisibility(View.GONE);
                StepPeriod3CV.setVisibility(View.GONE);
                StepPeriod4CV.setVisibility(View.GONE);
                StepPeriod5CV.setVisibility(View.GONE);
                StepPeriod6CV.setVisibility(View.GONE);
                StepPeriod7CV.setVisibility(View.GONE);
                StepPeriod8CV.setVisibility(View.GONE);
                PlantSuccessBtn.setVisibility(View.GONE);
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
                Step10CV.setVisibility(View.GONE);
                Step11CV.setVisibility(View.GONE);
                Step12CV.setVisibility(View.GONE);
                StepProjectPlantCV.setVisibility(View.GONE);
                Step13CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                StepPeriod1CV.setVisibility(View.GONE);
                StepPeriod2CV.setVisibility(View.GONE);
                StepPeriod3CV.setVisibility(View.GONE);
                StepPeriod4CV.setVisibility(View.GONE);
                StepPeriod5CV.setVisibility(View.GONE);
                StepPeriod6CV.setVisibility(View.GONE);
                StepPeriod7CV.setVisibility(View.GONE);
                StepPeriod8CV.setVisibility(View.GONE);
                PlantSuccessBtn.setVisibility(View.GONE);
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
                Step10CV.setVisibility(View.GONE);
                Step11CV.setVisibility(View.GONE);
                Step12CV.setVisibility(View.GONE);
                StepProjectPlantCV.setVisibility(View.GONE);
                Step13CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                StepPeriod1CV.setVisibility(View.GONE);
                StepPeriod2CV.setVisibility(View.GONE);
                StepPeriod3CV.setVisibility(View.GONE);
                StepPeriod4CV.setVisibility(View.GONE);
                StepPeriod5CV.setVisibility(View.GONE);
                StepPeriod6CV.setVisibility(View.GONE);
                StepPeriod7CV.setVisibility(View.GONE);
                StepPeriod8CV.setVisibility(View.GONE);
                PlantSuccessBtn.setVisibility(View.GONE);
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
                Step10CV.setVisibility(View.GONE);
                Step11CV.setVisibility(View.GONE);
                Step12CV.setVisibility(View.GONE);
                StepProjectPlantCV.setVisibility(View.GONE);
                Step13CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                StepPeriod1CV.setVisibility(View.GONE);
                StepPeriod2CV.setVisibility(View.GONE);
                StepPeriod3CV.setVisibility(View.GONE);
                StepPeriod4CV.setVisibility(View.GONE);
                StepPeriod5CV.setVisibility(View.GONE);
                StepPeriod6CV.setVisibility(View.GONE);
                StepPeriod7CV.setVisibility(View.GONE);
                StepPeriod8CV.setVisibility(View.GONE);
                PlantSuccessBtn.setVisibility(View.GONE);
                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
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
                Step10CV.setVisibility(View.GONE);
                Step11CV.setVisibility(View.GONE);
                Step12CV.setVisibility(View.GONE);
                StepProjectPlantCV.setVisibility(View.GONE);
                Step13CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                StepPeriod1CV.setVisibility(View.GONE);
                StepPeriod2CV.setVisibility(View.GONE);
                StepPeriod3CV.setVisibility(View.GONE);
                StepPeriod4CV.setVisibility(View.GONE);
                StepPeriod5CV.setVisibility(View.GONE);
                StepPeriod6CV.setVisibility(View.GONE);
                StepPeriod7CV.setVisibility(View.GONE);
                StepPeriod8CV.setVisibility(View.GONE);
                PlantSuccessBtn.setVisibility(View.GONE);
                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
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
                Step10CV.setVisibility(View.GONE);
                Step11CV.setVisibility(View.GONE);
                Step12CV.setVisibility(View.GONE);
                StepProjectPlantCV.setVisibility(View.GONE);
                Step13CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                StepPeriod1CV.setVisibility(View.GONE);
                StepPeriod2CV.setVisibility(View.GONE);
                StepPeriod3CV.setVisibility(View.GONE);
                StepPeriod4CV.setVisibility(View.GONE);
                StepPeriod5CV.setVisibility(View.GONE);
                StepPeriod6CV.setVisibility(View.GONE);
                StepPeriod7CV.setVisibility(View.GONE);
                StepPeriod8CV.setVisibility(View.GONE);
                PlantSuccessBtn.setVisibility(View.GONE);
                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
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
                Step10CV.setVisibility(View.GONE);
                Step11CV.setVisibility(View.GONE);
                Step12CV.setVisibility(View.GONE);
                StepProjectPlantCV.setVisibility(View.GONE);
                Step13CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                StepPeriod1CV.setVisibility(View.GONE);
                StepPeriod2CV.setVisibility(View.GONE);
                StepPeriod3CV.setVisibility(View.GONE);
                StepPeriod4CV.setVisibility(View.GONE);
                StepPeriod5CV.setVisibility(View.GONE);
                StepPeriod6CV.setVisibility(View.GONE);
                StepPeriod7CV.setVisibility(View.GONE);
                StepPeriod8CV.setVisibility(View.GONE);
                PlantSuccessBtn.setVisibility(View.GONE);
                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                // From step 8 on, Next gets the gray background. Cases 0 to 7 never set a
                // background, so after visiting step 8 or later the last background set stays when
                // the user goes back.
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
                Step10CV.setVisibility(View.VISIBLE);
                Step11CV.setVisibility(View.GONE);
                Step12CV.setVisibility(View.GONE);
                StepProjectPlantCV.setVisibility(View.GONE);
                Step13CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                StepPeriod1CV.setVisibility(View.GONE);
                StepPeriod2CV.setVisibility(View.GONE);
                StepPeriod3CV.setVisibility(View.GONE);
                StepPeriod4CV.setVisibility(View.GONE);
                StepPeriod5CV.setVisibility(View.GONE);
                StepPeriod6CV.setVisibility(View.GONE);
                StepPeriod7CV.setVisibility(View.GONE);
                StepPeriod8CV.setVisibility(View.GONE);
                PlantSuccessBtn.setVisibility(View.GONE);
                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                NextBtn.setBackgroundResource(R.drawable.custom_btn_gray);
                break;
            case 10:
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step4CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                Step10CV.setVisibility(View.GONE);
                Step11CV.setVisibility(View.VISIBLE);
                Step12CV.setVisibility(View.GONE);
                StepProjectPlantCV.setVisibility(View.GONE);
                Step13CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                StepPeriod1CV.setVisibility(View.GONE);
                StepPeriod2CV.setVisibility(View.GONE);
                StepPeriod3CV.setVisibility(View.GONE);
                StepPeriod4CV.setVisibility(View.GONE);
                StepPeriod5CV.setVisibility(View.GONE);
                StepPeriod6CV.setVisibility(View.GONE);
                StepPeriod7CV.setVisibility(View.GONE);
                StepPeriod8CV.setVisibility(View.GONE);
                PlantSuccessBtn.setVisibility(View.GONE);
                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                NextBtn.setBackgroundResource(R.drawable.custom_btn_gray);
                break;
            case 11:
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step4CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                Step10CV.setVisibility(View.GONE);
                Step11CV.setVisibility(View.GONE);
                Step12CV.setVisibility(View.VISIBLE);
                StepProjectPlantCV.setVisibility(View.GONE);
                Step13CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                StepPeriod1CV.setVisibility(View.GONE);
                StepPeriod2CV.setVisibility(View.GONE);
                StepPeriod3CV.setVisibility(View.GONE);
                StepPeriod4CV.setVisibility(View.GONE);
                StepPeriod5CV.setVisibility(View.GONE);
                StepPeriod6CV.setVisibility(View.GONE);
                StepPeriod7CV.setVisibility(View.GONE);
                StepPeriod8CV.setVisibility(View.GONE);
                PlantSuccessBtn.setVisibility(View.GONE);
                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                NextBtn.setBackgroundResource(R.drawable.custom_btn_gray);
                break;
            case 12:
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step4CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                Step10CV.setVisibility(View.GONE);
                Step11CV.setVisibility(View.GONE);
                Step12CV.setVisibility(View.GONE);
                StepProjectPlantCV.setVisibility(View.VISIBLE);
                Step13CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                StepPeriod1CV.setVisibility(View.GONE);
                StepPeriod2CV.setVisibility(View.GONE);
                StepPeriod3CV.setVisibility(View.GONE);
                StepPeriod4CV.setVisibility(View.GONE);
                StepPeriod5CV.setVisibility(View.GONE);
                StepPeriod6CV.setVisibility(View.GONE);
                StepPeriod7CV.setVisibility(View.GONE);
                StepPeriod8CV.setVisibility(View.GONE);
                PlantSuccessBtn.setVisibility(View.GONE);
                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                NextBtn.setBackgroundResource(R.drawable.custom_btn_gray);
                break;
            case 13:
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step4CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                Step10CV.setVisibility(View.GONE);
                Step11CV.setVisibility(View.GONE);
                Step12CV.setVisibility(View.GONE);
                StepProjectPlantCV.setVisibility(View.GONE);
                Step13CV.setVisibility(View.VISIBLE);
                StepImageCV.setVisibility(View.GONE);
                StepPeriod1CV.setVisibility(View.GONE);
                StepPeriod2CV.setVisibility(View.GONE);
                StepPeriod3CV.setVisibility(View.GONE);
                StepPeriod4CV.setVisibility(View.GONE);
                StepPeriod5CV.setVisibility(View.GONE);
                StepPeriod6CV.setVisibility(View.GONE);
                StepPeriod7CV.setVisibility(View.GONE);
                StepPeriod8CV.setVisibility(View.GONE);
                PlantSuccessBtn.setVisibility(View.GONE);
                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                NextBtn.setBackgroundResource(R.drawable.custom_btn_gray);
                break;
            case 14:
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step4CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                Step10CV.setVisibility(View.GONE);
                Step11CV.setVisibility(View.GONE);
                Step12CV.setVisibility(View.GONE);
                StepProjectPlantCV.setVisibility(View.GONE);
                Step13CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.VISIBLE);
                // Period cards follow isShowChance1, so a toggle made earlier is still shown when
                // the user comes back to this card.
                if (isShowChance1) {
                    StepPeriod1CV.setVisibility(View.VISIBLE);
                    StepPeriod2CV.setVisibility(View.VISIBLE);
                    StepPeriod3CV.setVisibility(View.VISIBLE);
                    StepPeriod4CV.setVisibility(View.VISIBLE);
                    StepPeriod5CV.setVisibility(View.VISIBLE);
                    StepPeriod6CV.setVisibility(View.VISIBLE);
                    StepPeriod7CV.setVisibility(View.VISIBLE);
                    StepPeriod8CV.setVisibility(View.VISIBLE);
                } else {
                    StepPeriod1CV.setVisibility(View.GONE);
                    StepPeriod2CV.setVisibility(View.GONE);
                    StepPeriod3CV.setVisibility(View.GONE);
                    StepPeriod4CV.setVisibility(View.GONE);
                    StepPeriod5CV.setVisibility(View.GONE);
                    StepPeriod6CV.setVisibility(View.GONE);
                    StepPeriod7CV.setVisibility(View.GONE);
                    StepPeriod8CV.setVisibility(View.GONE);
                }

                // The period toggle appears only here. Next is relabelled as the save button and
                // turned green, and the Next handler saves when it is pressed here.
                PlantSuccessBtn.setVisibility(View.VISIBLE);
                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("บันทึก");
                NextBtn.setBackgroundResource(R.drawable.custom_btn_green);
                break;
        }
        // Hides the soft keyboard after every step change so the new card is not covered.
        hideKeyboard(getWindow().getDecorView());
    }

    /**
     * Checks only the fields of the current Step and returns false at the first failure, either by
     * marking the field with setError and focusing it or by showing alertBase. Steps 9, 13 and 14
     * have no checks and always pass.
     */
    private boolean validateForm() {
        if (Step == 0) {
            // A null key reference means the last supervisor-code lookup found no match.
            if (mUser.getKeyRef() == null) {
                SpvIdEdt.setError("กรุณากรอกรหัสผู้ดูแลให้ถูกต้อง");
                SpvIdEdt.requestFocus();
                return false;
            }
        }
        if (Step == 1) {
            if (ZoneId.isEmpty()) {
                alertBase("กรุณาเลือกโซน");
                return false;
            }
        }
        if (Step == 2) {
            if (RootEdt.getText().toString().isEmpty()) {
                RootEdt.setError("กรุณากรอกรูท");
                RootEdt.requestFocus();
                return false;
            }
            if (SequenceEdt.getText().toString().isEmpty()) {
                SequenceEdt.setError("กรุณากรอกลำดับ");
                SequenceEdt.requestFocus();
                return false;
            }
        }
        if (Step == 3) {
            // Checks the displayed cane-year text rather than CaneYearId, which setCaneYear sets
            // even when the text is left empty.
            if (CaneYearEdt.getText().toString().isEmpty()) {
                alertBase("กรุณาเลือกปีการผลิต");
                return false;
            }
        }
        if (Step == 4) {
            if (mFarmer.getKeyRef() == null) {
                FarmerIdEdt.setError("กรุณากรอกรหัสชาวไร่ให้ถูกต้อง");
                FarmerIdEdt.requestFocus();
                return false;
            }
        }
        if (Step == 5) {
            // Checks the step-5 selections in order and reports only the first empty one. The
            // cane-type dialog sets NewAreaId at the same time as CaneTypeId.
            if (CaneTypeId.isEmpty()) {
                alertBase("กรุณาประเภทอ้อย");
                return false;
            }
            if (NewAreaId.isEmpty()) {
                alertBase("กรุณาประเภทพื้นที่อ้อย");
                return false;
            }
            if (SelfLand.isEmpty()) {
                alertBase("กรุณาการถือครองที่ดิน");
                return false;
            }
            if (WaterSupply.isEmpty()) {
                alertBase("กรุณาแหล่งน้ำ");
                return false;
            }
            if (SoilType.isEmpty()) {
                alertBase("กรุณาชนิดดิน");
                return false;
            }
            if (HistoryPlant.isEmpty()) {
                alertBase("กรุณาประวัติการใช้พื้นที่");
                return false;
            }
            if (RiskLevelOfTheArea.isEmpty()) {
                alertBase("กรุณาระดับความเสี่ยงพื้นที่");
                return false;
            }
            if (NearbyPlants.isEmpty()) {
                alertBase("กรุณาพืชข้างเคียง");
                return false;
            }
            if (TheEaseOfTransportation.isEmpty()) {
                alertBase("กรุณาความสะดวกของพื้นที่ขนส่ง");
                return false;
            }
        }
        if (Step == 6) {
            if (WastedSpace.isEmpty()) {
                alertBase("กรุณาพื้นที่สูญเสีย");
                return false;
            }
            // The percentage is a typed field checked for presence only; its format goes through
            // validateDecimalNumber.
            if (WastedSpacePercentEdt.getText().toString().isEmpty()) {
                WastedSpacePercentEdt.setError("กรุณากรอกเปอร์เซ็นต์พื้นที่เสียหาย");
                WastedSpacePercentEdt.requestFocus();
                return false;
            }
        }
        if (Step == 7) {
            if (TargetProductByPlantEdt.getText().toString().isEmpty()) {
                TargetProductByPlantEdt.setError("กรุณากรอกเป้าหมาย(ตัน/ไร่)");
                TargetProductByPlantEdt.requestFocus();
                return false;
            }
            if (TargetProductByFarmerEdt.getText().toString().isEmpty()) {
                TargetProductByFarmerEdt.setError("กรุณากรอกเป้าหมาย(ตัน/ไร่)");
                TargetProductByFarmerEdt.requestFocus();
                return false;
            }
        }
        if (Step == 8) {
            if (pHSoilEdt.getText().toString().isEmpty()) {
                pHSoilEdt.setError("กรุณากรอกpH ของดิน");
                pHSoilEdt.requestFocus();
                return false;
            }
        }
        // The checks for steps 10 and 11 apply only to ratoon cane. For other types Next never
        // stops on those steps, because it jumps over them.
        if (isCaneTypeTor(CaneTypeId)) {
            if (Step == 10) {
                if (ProductOldEdt.getText().toString().isEmpty()) {
                    ProductOldEdt.setError("กรุณากรอกผลผลิตเดิม");
                    ProductOldEdt.requestFocus();
                    return false;
                }
                if (HistoryCountTorEdt.getText().toString().isEmpty()) {
                    HistoryCountTorEdt.setError("กรุณากรอกประวัติไว้ต่อได้กี่ปี");
                    HistoryCountTorEdt.requestFocus();
                    return false;
                }
            }
            if (Step == 11) {
                if (SoilImprovementHistory.isEmpty()) {
                    alertBase("กรุณาประวัติปรับปรุงดิน");
                    return false;
                }
                if (CuttingHistory.isEmpty()) {
                    alertBase("กรุณาประวัติการตัด");
                    return false;
                }
                if (GeneCane.isEmpty()) {
                    alertBase("กรุณาโรคอ้อย");
                    return false;
                }
                if (DamagedAreaHistory.isEmpty()) {
                    alertBase("กรุณาประวัติพื้นที่เสียหาย");
                    return false;
                }
                if (Insect.isEmpty()) {
                    alertBase("กรุณาโรคแมลง");
                    return false;
                }
            }
            if (Step == 12) {
                // Both branches run the same project check on step 12, so every cane type must
                // pass it.
                return validateProjectPlant();
            }
        } else {
            if (Step == 12) {
                return validateProjectPlant();
            }
        }

        return true;
    }

    private boolean validateProjectPlant() {
        // Dummy plots skip the project step entirely. Their project row is never written, because
        // Save does not call insertProjectPlant for them.
        if (isDummy) {
            return true;
        }
        // At least one of the nine items must be checked. Each checked item then needs its amount,
        // or for the two radio-based items a non-empty code. For example, dolomite checked with an
        // empty amount puts the error on AmountProDolomiteEdt.
        if (!IsProNaturalFertilizerCB.isChecked() && !IsProDolomiteCB.isChecked() && !IsProFertilizerRound1CB.isChecked()
                && !IsProFertilizerRound2CB.isChecked() && !IsProFertilizerRound3CB.isChecked()
                && !IsProWateringCB.isChecked() && !IsProFoliarFertilizerCB.isChecked() && !IsProInjectableContraceptiveCB.isChecked()
                && !isProHardSoilBlastCB.isChecked()) {
            alertBase("กรุณาเลือกอย่างน้อย 1 รายการ");
            return false;
        }

        if (IsProNaturalFertilizerCB.isChecked()) {
            if (AmountProNaturalFertilizerEdt.getText().toString().isEmpty()) {
                AmountProNaturalFertilizerEdt.setError("กรุณากรอกจำนวน");
                AmountProNaturalFertilizerEdt.requestFocus();
                return false;
            }
        }
        if (IsProDolomiteCB.isChecked()) {
            if (AmountProDolomiteEdt.getText().toString().isEmpty()) {
                AmountProDolomiteEdt.setError("กรุณากรอกจำนวน");
                AmountProDolomiteEdt.requestFocus();
                return false;
            }
        }
        if (IsProFertilizerRound1CB.isChecked()) {
            if (AmountProFertilizerRound1Edt.getText().toString().isEmpty()) {
                AmountProFertilizerRound1Edt.setError("กรุณากรอกจำนวน");
                AmountProFertilizerRound1Edt.requestFocus();
                return false;
            }
        }
        if (IsProFertilizerRound2CB.isChecked()) {
            if (AmountProFertilizerRound2Edt.getText().toString().isEmpty()) {
                AmountProFertilizerRound2Edt.setError("กรุณากรอกจำนวน");
                AmountProFertilizerRound2Edt.requestFocus();
                return false;
            }
        }
        if (IsProFertilizerRound3CB.isChecked()) {
            if (AmountProFertilizerRound3Edt.getText().toString().isEmpty()) {
                AmountProFertilizerRound3Edt.setError("กรุณากรอกจำนวน");
                AmountProFertilizerRound3Edt.requestFocus();
                return false;
            }
        }
        if (IsProWateringCB.isChecked()) {
            if (AmountProWateringEdt.getText().toString().isEmpty()) {
                AmountProWateringEdt.setError("กรุณากรอกจำนวนครั้ง");
                AmountProWateringEdt.requestFocus();
                return false;
            }
        }
        if (IsProFoliarFertilizerCB.isChecked()) {
            if (AmountProFoliarFertilizerEdt.getText().toString().isEmpty()) {
                AmountProFoliarFertilizerEdt.setError("กรุณากรอกจำนวนครั้ง");
                AmountProFoliarFertilizerEdt.requestFocus();
                return false;
            }
        }
        if (IsProInjectableContraceptiveCB.isChecked()) {
            if (ProInjectableContraceptive.isEmpty()) {
               alertBase("กรุณาระบุการฉีด");
               return false;
            }
        }
        if (isProHardSoilBlastCB.isChecked()) {
            if (proHardSoilBlast.isEmpty()) {
                alertBase("กรุณาระบุการระเบิดดินดาน");
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false at the first empty period value without showing a message; the Next handler
     * asks one general question instead. Every date, pick, radio code, amount and evaluation field
     * on the period cards must be filled to return true.
     */
    private boolean validateFormChance1() {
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
        if (hardSoilBlast.isEmpty()) {
            return false;
        }
        if (SeedCode.isEmpty()) {
            return false;
        }
        if (SoilMoisture.isEmpty()) {
            return false;
        }
        if (farmerType.isEmpty()) {
            return false;
        }
        if (wateringSubsidy.isEmpty()) {
            return false;
        }
        if (Watering.isEmpty()) {
            return false;
        }
        if (PreservationLeaf.isEmpty()) {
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
     * Lists zones for a single choice, pre-selecting the current ZoneId. Position 0 is highlighted
     * when ZoneId is "" or not in the list.
     */
    private void showDialogZone() {
        String[] Code = new String[mZoneList.size()];
        String[] Name = new String[mZoneList.size()];
        int position = 0;
        for (int i = 0; i < mZoneList.size(); i++) {
            Code[i] = mZoneList.get(i).getMasterId();
            // Whole-valued codes are shown without decimals: "3" shows as zone 3, while "3.5"
            // shows as 3.5. Codes must parse as doubles, and whole-valued ones must also contain
            // no decimal point, because Integer.parseInt reads them again.
            if (Double.parseDouble(Code[i]) % 1 == 0) {
                Name[i] = "โซน " + Integer.parseInt(Code[i]) + " " + mZoneList.get(i).getMasterName();
            } else {
                Name[i] = "โซน " + Double.parseDouble(Code[i]) + " " + mZoneList.get(i).getMasterName();
            }
            if (Code[i].equals(ZoneId)) {
                position = i;
            }
        }
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(InputLandMeasure.this);
        mBuilder.setSingleChoiceItems(Name, position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface pDialogInterface, int i) {
                // The tap stores the zone id and the displayed label, then closes the dialog; step
                // 1 checks ZoneId.
                ZoneId = Code[i];
                ZoneEdt.setText(Name[i]);
                pDialogInterface.dismiss();
            }
        });
        mBuilder.show();
    }

    /**
     * Same single-choice pattern for cane years. It pre-selects the active year that setCaneYear
     * stored and updates the id, name and text together.
     */
    private void showDialogCaneYear() {
        String[] Code = new String[mCaneYearList.size()];
        String[] Name = new String[mCaneYearList.size()];
        int position = 0;
        for (int i = 0; i < mCaneYearList.size(); i++) {
            Code[i] = mCaneYearList.get(i).getMasterId();
            Name[i] = mCaneYearList.get(i).getMasterName();
            if (Code[i].equals(CaneYearId)) {
                position = i;
            }
        }
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(InputLandMeasure.this);
        mBuilder.setSingleChoiceItems(Name, position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface pDialogInterface, int i) {
                CaneYearId = Code[i];
                CaneYearName = Name[i];
                CaneYearEdt.setText(Name[i]);
                pDialogInterface.dismiss();
            }
        });
        mBuilder.show();
    }

    private void showDialogCaneType() {
        // DialogMaster gets the list and the current id to pre-select. This method only builds it,
        // and the callback runs when the user picks a row.
        DialogMaster mDialog = new DialogMaster(InputLandMeasure.this, this, mCaneTypeList, CaneTypeId, new DialogMaster.ItemClickListener() {
            @Override
            public void onMyClick(String Id, String Name) {
                CaneTypeId = Id;
                CaneTypeName = Name;
                CaneTypeEdt.setText(Name);
                // Five ids (ER, ST1, ST2, ST3, ST>) set NewAreaId to "Y", and every other id sets
                // "N". Picking "ST2" gives "Y"; any other id gives "N". Step 5 therefore always
                // finds NewAreaId set once a cane type is chosen.
                if (CaneTypeId.equals("ER")) {
                    NewAreaId = "Y";
                } else if (CaneTypeId.equals("ST1")) {
                    NewAreaId = "Y";
                } else if (CaneTypeId.equals("ST2")) {
                    NewAreaId = "Y";
                } else if (CaneTypeId.equals("ST3")) {
                    NewAreaId = "Y";
                } else if (CaneTypeId.equals("ST>")) {
                    NewAreaId = "Y";
                } else {
                    NewAreaId = "N";
                }
            }
        });
    }

    private void showDialogSelfLand() {
        // Single-choice master dialog: the callback stores the id for saving and shows the name.
        DialogMaster mDialog = new DialogMaster(InputLandMeasure.this, this, mSelfLandList, SelfLand, new DialogMaster.ItemClickListener() {
            @Override
            public void onMyClick(String Id, String Name) {
                SelfLand = Id;
                SelfLandEdt.setText(Name);
            }
        });
    }

    // In the multi-select dialogs, picking the special code replaces the whole selection with that single item.
    private void showDialogWaterSupply() {
        DialogMasterMulti mDialog = new DialogMasterMulti(InputLandMeasure.this, this, mWaterSupplyList, WaterSupply, new DialogMasterMulti.ItemClickListener() {
            @Override
            public void onMyClick(String Id, String Name) {
                // The callback treats Id as "|"-separated codes and Name as comma-separated names
                // in the same order. For example, Id "1|0|3" with Name "a,b,c" becomes Id "0" and
                // Name "b". Names that contain commas would shift the pairing.
                String[] Code = Id.split("\\|");
                String[] Value = Name.split(",");
                for (int i = 0; i < Code.length; i++) {
                    if (Code[i].equals("0")) {
                        Id = Code[i];
                        Name = Value[i];
                    }
                }
                WaterSupply = Id;
                WaterSupplyEdt.setText(Name);
            }
        });
    }

    private void showDialogSoilType() {
        // Single choice for soil type; step 5 requires SoilType to be non-empty.
        DialogMaster mDialog = new DialogMaster(InputLandMeasure.this, this, msoilTypeList, SoilType, new DialogMaster.ItemClickListener() {
            @Override
            public void onMyClick(String Id, String Name) {
                SoilType = Id;
                SoilTypeEdt.setText(Name);
            }
        });
    }

    private void showDialogSlope() {
        // Single choice for slope. Slope is saved but never checked by validateForm.
        DialogMaster mDialog = new DialogMaster(InputLandMeasure.this, this, mSlopeList, Slope, new DialogMaster.ItemClickListener() {
            @Override
            public void onMyClick(String Id, String Name) {
                Slope = Id;
                SlopeEdt.setText(Name);
            }
        });
    }

    private void showDialogWeedBasic() {
        // Multi choice where code "0" replaces the whole selection, as in the water-supply dialog.
        // The result is saved without being checked by validateForm.
        DialogMasterMulti mDialog = new DialogMasterMulti(InputLandMeasure.this, this, mWeedBasicList, WeedBasic, new DialogMasterMulti.ItemClickListener() {
            @Override
            public void onMyClick(String Id, String Name) {
                String[] Code = Id.split("\\|");
                String[] Value = Name.split(",");
                for (int i = 0; i < Code.length; i++) {
                    if (Code[i].equals("0")) {
                        Id = Code[i];
                        Name = Value[i];
                    }
                }
                WeedBasic = Id;
                WeedBasicEdt.setText(Name);
            }
        });
    }

    private void showDialogDiseaseBasic() {
        // Multi choice with the same "0" override; DiseaseBasic is saved without a step check.
        DialogMasterMulti mDialog = new DialogMasterMulti(InputLandMeasure.this, this, mDiseaseBasicList, DiseaseBasic, new DialogMasterMulti.ItemClickListener() {
            @Override
            public void onMyClick(String Id, String Name) {
                String[] Code = Id.split("\\|");
                String[] Value = Name.split(",");
                for (int i = 0; i < Code.length; i++) {
                    if (Code[i].equals("0")) {
                        Id = Code[i];
                        Name = Value[i];
                    }
                }
                DiseaseBasic = Id;
                DiseaseBasicEdt.setText(Name);
            }
        });
    }

    private void showDialogWastedSpace() {
        // The override code here is "4": if it is among the selected codes, it alone is kept.
        DialogMasterMulti mDialog = new DialogMasterMulti(InputLandMeasure.this, this, mWastedSpaceList, WastedSpace, new DialogMasterMulti.ItemClickListener() {
            @Override
            public void onMyClick(String Id, String Name) {
                String[] Code = Id.split("\\|");
                String[] Value = Name.split(",");
                for (int i = 0; i < Code.length; i++) {
                    if (Code[i].equals("4")) {
                        Id = Code[i];
                        Name = Value[i];
                    }
                }
                WastedSpace = Id;
                WastedSpaceEdt.setText(Name);
            }
        });
    }

    private void showDialogHistoryPlant() {
        // Single choice whose id goes into HistoryPlant; step 5 requires it.
        DialogMaster mDialog = new DialogMaster(InputLandMeasure.this, this, mNearbyPlantsList, HistoryPlant, new DialogMaster.ItemClickListener() {
            @Override
            public void onMyClick(String Id, String Name) {
                HistoryPlant = Id;
                HistoryPlantEdt.setText(Name);
            }
        });
    }

    private void showDialogNearbyPlants() {
        // Multi choice without any override. The "|"-joined ids are stored exactly as the dialog
        // returns them.
        DialogMasterMulti mDialog = new DialogMasterMulti(InputLandMeasure.this, this, mNearbyPlantsList, NearbyPlants, new DialogMasterMulti.ItemClickListener() {
            @Override
            public void onMyClick(String Id, String Name) {
                NearbyPlants = Id;
                NearbyPlantsEdt.setText(Name);
            }
        });
    }

    private void showDialogRiskLevelOfTheArea() {
        DialogMaster mDialog = new DialogMaster(InputLandMeasure.this, this, mRiskLevelOfTheAreaList, RiskLevelOfTheArea, new DialogMaster.ItemClickListener() {
            @Override
            public void onMyClick(String Id, String Name) {
                RiskLevelOfTheArea = Id;
                RiskLevelOfTheAreaEdt.setText(Name);
            }
        });
    }

    private void showDialogSoilImprovementHistory() {
        // Multi choice without override. It belongs to the ratoon-only step 11, and Save clears it
        // for other cane types.
        DialogMasterMulti mDialog = new DialogMasterMulti(InputLandMeasure.this, this, mSoilImprovementHistoryList, SoilImprovementHistory, new DialogMasterMulti.ItemClickListener() {
            @Override
            public void onMyClick(String Id, String Name) {
                SoilImprovementHistory = Id;
                SoilImprovementHistoryEdt.setText(Name);
            }
        });
    }

    private void showDialogCuttingHistory() {
        // Single choice on the ratoon-only step 11; Save clears it for other cane types.
        DialogMaster mDialog = new DialogMaster(InputLandMeasure.this, this, mCuttingHistoryList, CuttingHistory, new DialogMaster.ItemClickListener() {
            @Override
            public void onMyClick(String Id, String Name) {
                CuttingHistory = Id;
                CuttingHistoryEdt.setText(Name);
            }
        });
    }

    private void showDialogGeneCane() {
        // Multi choice whose override code is "4", on the ratoon-only step 11.
        DialogMasterMulti mDialog = new DialogMasterMulti(InputLandMeasure.this, this, mGeneCaneList, GeneCane, new DialogMasterMulti.ItemClickListener() {
            @Override
            public void onMyClick(String Id, String Name) {
                String[] Code = Id.split("\\|");
                String[] Value = Name.split(",");
                for (int i = 0; i < Code.length; i++) {
                    if (Code[i].equals("4")) {
                        Id = Code[i];
                        Name = Value[i];
                    }
                }
                GeneCane = Id;
                GeneCaneEdt.setText(Name);
            }
        });
    }

    private void showDialogDamagedAreaHistory() {
        // Single choice on the ratoon-only step 11; Save clears it for other cane types.
        DialogMaster mDialog = new DialogMaster(InputLandMeasure.this, this, mDamagedAreaHistoryList, DamagedAreaHistory, new DialogMaster.ItemClickListener() {
            @Override
            public void onMyClick(String Id, String Name) {
                DamagedAreaHistory = Id;
                DamagedAreaHistoryEdt.setText(Name);
            }
        });
    }

    private void showDialogInsect() {
        // Multi choice whose override code is "0", on the ratoon-only step 11.
        DialogMasterMulti mDialog = new DialogMasterMulti(InputLandMeasure.this, this, mInsectList, Insect, new DialogMasterMulti.ItemClickListener() {
            @Override
            public void onMyClick(String Id, String Name) {
                String[] Code = Id.split("\\|");
                String[] Value = Name.split(",");
                for (int i = 0; i < Code.length; i++) {
                    if (Code[i].equals("0")) {
                        Id = Code[i];
                        Name = Value[i];
                    }
                }
                Insect = Id;
                InsectEdt.setText(Name);
            }
        });
    }

    private void showDialogHardSoilBlast() {
        // Period-card single choices, each storing its id for insertPeriod. validateFormChance1
        // requires each to be non-empty.
        DialogMaster mDialog = new DialogMaster(InputLandMeasure.this, this, mHardSoilBlastList, hardSoilBlast, new DialogMaster.ItemClickListener() {
            @Override
            public void onMyClick(String Id, String Name) {
                hardSoilBlast = Id;
                hardSoilBlastEdt.setText(Name);
            }
        });
    }

    private void showDialogSeedCode() {
        DialogMaster mDialog = new DialogMaster(InputLandMeasure.this, this, msoilSeedCodeList, SeedCode, new DialogMaster.ItemClickListener() {
            @Override
            public void onMyClick(String Id, String Name) {
                SeedCode = Id;
                SeedCodeEdt.setText(Name);
            }
        });
    }

    private void showDialogSoilMoisture() {
        DialogMaster mDialog = new DialogMaster(InputLandMeasure.this, this, msoilMoistureList, SoilMoisture, new DialogMaster.ItemClickListener() {
            @Override
            public void onMyClick(String Id, String Name) {
                SoilMoisture = Id;
                SoilMoistureEdt.setText(Name);
            }
        });
    }

    private void showDialogFarmerType() {
        DialogMaster mDialog = new DialogMaster(InputLandMeasure.this, this, mfarmerTypeList, farmerType, new DialogMaster.ItemClickListener() {
            @Override
            public void onMyClick(String Id, String Name) {
                farmerType = Id;
                farmerTypeEdt.setText(Name);
            }
        });
    }

    private void showDialogWateringSubsidy() {
        DialogMaster mDialog = new DialogMaster(InputLandMeasure.this, this, mwateringSubsidyList, wateringSubsidy, new DialogMaster.ItemClickListener() {
            @Override
            public void onMyClick(String Id, String Name) {
                wateringSubsidy = Id;
                wateringSubsidyEdt.setText(Name);
            }
        });
    }

    private void showDialogWatering() {
        DialogMaster mDialog = new DialogMaster(InputLandMeasure.this, this, mwateringList, Watering, new DialogMaster.ItemClickListener() {
            @Override
            public void onMyClick(String Id, String Name) {
                Watering = Id;
                WateringEdt.setText(Name);
            }
        });
    }

    private void showDialogFertilizerRound1() {
        // Only the first "|"-separated code is passed as the pre-selection. Before any pick
        // FertilizerRound1 is "", so split gives one empty string.
        String[] value = FertilizerRound1.split("\\|");
        DialogMaster mDialog = new DialogMaster(InputLandMeasure.this, this, mfertilizerRound1List, value[0], new DialogMaster.ItemClickListener() {
            @Override
            public void onMyClick(String Id, String Name) {
                FertilizerRound1 = Id;
                FertilizerRound1Edt.setText(Name);
            }
        });
    }

    private void showDialogNaturalFertilizer() {
        // Multi choice whose override code is "99"; the resulting ids go into the period row.
        DialogMasterMulti mDialog = new DialogMasterMulti(InputLandMeasure.this, this, mnaturalFertilizerList, NaturalFertilizer, new DialogMasterMulti.ItemClickListener() {
            @Override
            public void onMyClick(String Id, String Name) {
                String[] Code = Id.split("\\|");
                String[] Value = Name.split(",");
                for (int i = 0; i < Code.length; i++) {
                    if (Code[i].equals("99")) {
                        Id = Code[i];
                        Name = Value[i];
                    }
                }
                NaturalFertilizer = Id;
                NaturalFertilizerEdt.setText(Name);
            }
        });
    }

    private boolean checkSelect(String correctLan, String[] lan) {
        boolean isSelect = false;
        for (int i = 0; i < lan.length; i++) {
            if (correctLan.equals(lan[i])) {
                isSelect = true;
            }
        }
        return isSelect;
    }

    /**
     * Shows the shared date-picker dialog titled with Name. On confirm it stores a timestamp for
     * one of the four date fields and writes the formatted date into EditDate.
     */
    private void setCalendar(final EditText EditDate, final String Name) {
        final Dialog mDialog = new Dialog(InputLandMeasure.this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_date_picker);
        TextView NameCalendarTV = (TextView) mDialog.findViewById(R.id.NameCalendarTV);
        final DatePicker datePicker = (DatePicker) mDialog.findViewById(R.id.datePicker);
        Button ChooseDatePickBtn = (Button) mDialog.findViewById(R.id.ChooseDatePickBtn);
        NameCalendarTV.setText(Name);
        ChooseDatePickBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int day = datePicker.getDayOfMonth();
                int month = datePicker.getMonth();
                int year = datePicker.getYear();

                // Calendar.getInstance() starts at the current moment and set(year, month, day)
                // changes only the date. The stored milliseconds therefore carry the time of day
                // when the button was pressed, and month stays zero-based as DatePicker returns
                // it.
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, day);
                long time = calendar.getTimeInMillis();
                // The display uses "d MMM yyyy" in the device's default locale, so month names
                // follow the system language.
                SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy");
                String DateDiaplay = dateFormat.format(calendar.getTime());
                // Compares identity with the views found by id to choose which timestamp to
                // update. An EditText other than these four gets only the display text.
                if (EditDate == (EditText) findViewById(R.id.PlantDateEdt)) {
                    PlantDate = time + "";
                } else if (EditDate == (EditText) findViewById(R.id.FertilizerRound1DateEdt)) {
                    FertilizerRoundDate = time + "";
                } else if (EditDate == (EditText) findViewById(R.id.NaturalFertilizerDateEdt)) {
                    NaturalFertilizerDate = time + "";
                } else if (EditDate == (EditText) findViewById(R.id.DolomiteDateEdt)) {
                    DolomiteDate = time + "";
                }

                if (EditDate == (EditText) findViewById(R.id.PlantDateEdt)) {
                    // Only the plant date updates PlantAgeTV, using the base-class getAgePlant on
                    // the new timestamp.
                    PlantAgeTV.setText("อายุอ้อย " + getAgePlant(PlantDate));
                }

                EditDate.setText(DateDiaplay);
                mDialog.dismiss();
            }
        });
        mDialog.show();
        mDialog.setCancelable(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful result for request 0, the camera chooser, is handled. A cancelled
        // capture leaves the earlier DATA_IMAGE, if any, unchanged.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            try {
                // The photo is resized by the base-class reSize, JPEG-compressed at quality 80,
                // and kept in DATA_IMAGE. Save and insertPeriod both store those bytes, and Glide
                // shows them in ImageIV.
                Bitmap mBitmap = reSize(imageFile);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
                DATA_IMAGE = byteArrayOutputStream.toByteArray();
                Glide.with(InputLandMeasure.this).load(DATA_IMAGE).crossFade().into(ImageIV);
            } catch (Exception e) {
                // Any failure, such as an unreadable file, appears as an alert with the exception
                // text, and DATA_IMAGE is left as it was.
                alertBase(e.toString());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes the form without saving, and nothing entered is kept.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
