/*
 * Shows one record in read-only form. It takes the key and year ids from the launching Intent,
 * loads code-to-name tables through the inherited lookup helpers, then reads the record and its
 * images from Firebase Realtime Database. The main record fills the TextViews, and coded fields
 * are turned into display names by linear searches of those tables. A second read of the p1 period
 * node runs alongside it, and a loading overlay is hidden only once both reads have succeeded.
 * Images come from eight fixed paths plus a general image node and are gathered into one shared
 * list behind a horizontal RecyclerView.
 */
package tortador.toptoshirou.com;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import tortador.toptoshirou.com.adap.MapImageAdapter;
import tortador.toptoshirou.com.database.ModelMaster.ModelCaneYear;
import tortador.toptoshirou.com.database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.modelFB.MPeriod1;
import tortador.toptoshirou.com.modelFB.MPlant;
import tortador.toptoshirou.com.modelOther.ModelImage;

import java.util.ArrayList;

/**
 * Every value on screen comes from the Intent extras, the local code tables or the one-shot reads
 * started in setEvent; the code here only reads data.
 */
public class DetailPlant extends BaseActivity {
    /**
     * Bound in setWidget, which must run before the read callbacks in getDetailPlant set any text
     * on them.
     */
    TextView pHSoilTV,CaneTypeNameTV,DistanceTV,CaneYearNameTV,FarmerNameTV,FormerLandNoTV,FarmerIdTV,AreaTV,PlantCodeTV,AgePlantTV,YieldRangTV,SuggestionTV,ResponsibleNameTV,PlantDateTV,ZoneNameTV,SelfLandTV,WaterSupplyTV,HistoryPlantTV,RiskLevelOfTheAreaTV,NearbyPlantsTV,WastedSpaceTV,WastedSpacePercentTV,SoilTypeTV,KeyRefTV,RootTV,SequenceTV,TargetProductByPlantTV,TargetProductByFarmerTV;
    /**
     * Loading overlay, made visible in setWidget and hidden once both isLoadSuccess flags are
     * true.
     */
    RelativeLayout LoadViewRL;
    /**
     * Code tables filled in database(); each entry pairs a master id as stored in the record with
     * the name shown for it.
     */
    ArrayList<ModelMasterNormal> mZoneList = new ArrayList<>();
    ArrayList<ModelCaneYear> mCaneYearList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mCaneTypeList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mNewAreaList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mSelfLandList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mWaterSupplyList = new ArrayList<>();
    ArrayList<ModelMasterNormal> msoilTypeList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mPlantContractList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mJoinProjectList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mAreaGradeList = new ArrayList<>();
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
    ArrayList<ModelMasterNormal> mDepthSoilList = new ArrayList<>();
    ArrayList<ModelMasterNormal> msoilSeedCodeList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mGrooveList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mGrooveTypeList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mRipperModeList = new ArrayList<>();
    ArrayList<ModelMasterNormal> msoilMoistureList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mwateringList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mgerminationPercentList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mFertilizerModeList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mfertilizerRound1List = new ArrayList<>();
    ArrayList<ModelMasterNormal> mnaturalFertilizerList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mGreenManureList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mInjectableContraceptiveList = new ArrayList<>();
    /**
     * Set from the areas node and the p1 period node respectively when their reads return.
     */
    MPlant mPlant;
    MPeriod1 mPeriod1;
    /**
     * Reassigned at the start of each loading method; getReference() with no path gives the
     * database root each time.
     */
    DatabaseReference mRootRef;
    /**
     * One flag per read in getDetailPlant. The two reads can finish in either order, so each
     * callback sets its own flag and then checks both. Firebase delivers these callbacks on the
     * main thread, so plain booleans are enough.
     */
    boolean isLoadSuccess1 = false,isLoadSuccess2 = false;
    String CreateBy = "";
    /**
     * Filled from Intent extras in onCreate; KeyRef and CaneYearId become path segments in every
     * read, and getStringExtra gives null for a missing extra.
     */
    String KeyRef = "";
    String Area = "";
    String CaneYearId = "";
    String CaneYearName = "";
    String PlantCode = "";
    /**
     * Shown exactly as passed in the Intent rather than read from the record.
     */
    String ZoneName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_plant);
        Intent i = getIntent();
        // All extras are read before database() and setEvent run, since every read path is built
        // from KeyRef and CaneYearId.
        KeyRef = i.getStringExtra("KeyRef");
        CaneYearId = i.getStringExtra("CaneYearId");
        CaneYearName = i.getStringExtra("CaneYearName");
        PlantCode = i.getStringExtra("PlantCode");
        Area = i.getStringExtra("Area");
        ZoneName = i.getStringExtra("ZoneName");

        // Order matters: the code tables must be loaded and the views found before setEvent starts
        // reads whose callbacks use both.
        database();
        setWidget();
        setEvent();
        // Shows the Up arrow, which onOptionsItemSelected handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    /**
     * Loads each code table by its key through the inherited helpers after databaseOpen; each
     * getModelListByKey call replaces the field's initial empty list.
     */
    private void database(){
        databaseOpen();
        mZoneList = functionMasterNormal.getModelListByKey("zone");
        CreateBy = functionAccessLog.getdataModel().getKeyRef();
        mZoneList = functionMasterNormal.getModelListByKey("zone");
        mCaneYearList = functionCaneYear.getModelActive2YearList();
        mCaneTypeList = functionMasterNormal.getModelListByKey("caneType");
        mNewAreaList = functionMasterNormal.getModelListByKey("newArea");
        mSelfLandList = functionMasterNormal.getModelListByKey("selfLand");
        mWaterSupplyList = functionMasterNormal.getModelListByKey("waterSupply");
        msoilTypeList = functionMasterNormal.getModelListByKey("soilType");
        mPlantContractList = functionMasterNormal.getModelListByKey("plantContract");
        mJoinProjectList = functionMasterNormal.getModelListByKey("joinProject");
        mAreaGradeList = functionMasterNormal.getModelListByKey("areaGrade");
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
        mDepthSoilList = functionMasterNormal.getModelListByKey("soilDepth");
        msoilSeedCodeList = functionMasterNormal.getModelListByKey("seedCode");
        mGrooveList = functionMasterNormal.getModelListByKey("groove");
        mGrooveTypeList = functionMasterNormal.getModelListByKey("grooveType");
        mRipperModeList = functionMasterNormal.getModelListByKey("ripperMode");
        msoilMoistureList = functionMasterNormal.getModelListByKey("soilMoisture");
        mwateringList = functionMasterNormal.getModelListByKey("watering");
        mgerminationPercentList = functionMasterNormal.getModelListByKey("germinationPercent");
        mFertilizerModeList = functionMasterNormal.getModelListByKey("fertilizerMode");
        mfertilizerRound1List = functionMasterNormal.getModelListByKey("fertilizerFormula");
        mnaturalFertilizerList = functionMasterNormal.getModelListByKey("naturalFertilizerFormula");
        mGreenManureList = functionMasterNormal.getModelListByKey("greenManure");
        mInjectableContraceptiveList = functionMasterNormal.getModelListByKey("injectableContraceptive");
    }
    private void setWidget(){
        LoadViewRL = findViewById(R.id.loadViewRL);
        DistanceTV = findViewById(R.id.DistanceTV);
        PlantDateTV = findViewById(R.id.PlantDateTV);
        KeyRefTV = findViewById(R.id.KeyRefTV);
        CaneYearNameTV = findViewById(R.id.CaneYearNameTV);
        FarmerNameTV = findViewById(R.id.FarmerNameTV);
        CaneTypeNameTV = findViewById(R.id.CaneTypeNameTV);
        FarmerIdTV = findViewById(R.id.farmerIdTV);
        PlantCodeTV = findViewById(R.id.plantCodeTV);
        AgePlantTV = findViewById(R.id.AgePlantTV);
        AreaTV = findViewById(R.id.areaTV);
        ResponsibleNameTV = findViewById(R.id.ResponsibleNameTV);
        pHSoilTV = findViewById(R.id.pHSoilTV);
        SoilTypeTV = findViewById(R.id.SoilTypeTV);
        TargetProductByPlantTV = findViewById(R.id.TargetProductByPlantTV);
        TargetProductByFarmerTV = findViewById(R.id.TargetProductByFarmerTV);
        FormerLandNoTV = findViewById(R.id.FormerLandNoTV);
        RootTV = findViewById(R.id.RootTV);
        SequenceTV = findViewById(R.id.SequenceTV);
        YieldRangTV = findViewById(R.id.YieldRangTV);
        SuggestionTV = findViewById(R.id.SuggestionTV);
        ZoneNameTV = findViewById(R.id.ZoneNameTV);
        SelfLandTV = findViewById(R.id.SelfLandTV);
        WaterSupplyTV = findViewById(R.id.WaterSupplyTV);
        HistoryPlantTV = findViewById(R.id.HistoryPlantTV);
        RiskLevelOfTheAreaTV = findViewById(R.id.RiskLevelOfTheAreaTV);
        NearbyPlantsTV = findViewById(R.id.NearbyPlantsTV);
        WastedSpaceTV = findViewById(R.id.WastedSpaceTV);
        WastedSpacePercentTV = findViewById(R.id.WastedSpacePercentTV);

        // The overlay starts visible and stays up until both record reads in getDetailPlant have
        // succeeded.
        LoadViewRL.setVisibility(View.VISIBLE);

    }
    private void setEvent(){
        // Both methods only start asynchronous reads and return at once; their results arrive
        // later in callbacks.
        getDetailPlant();
        getImageStorage();
    }
    /**
     * Builds a new adapter over the shared modelImagePlantList, so entries already added by
     * earlier callbacks show at once. It is called from both the success and the cancel callback
     * of the general image read.
     */
    private void setImageAdap(){
        RecyclerView recyclerView = findViewById(R.id.imagePlantRCV);
        MapImageAdapter imageAdapter = new MapImageAdapter(this,this,modelImagePlantList);
        recyclerView.setAdapter(imageAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Shared by all image callbacks; its order follows the order in which the reads return, not
     * the order of the paths.
     */
    ArrayList<ModelImage> modelImagePlantList = new ArrayList<>();
    private void getImageStorage(){
        // Cleared first so that a repeated call does not duplicate entries.
        modelImagePlantList.clear();
        mRootRef = FirebaseDatabase.getInstance().getReference();
        ArrayList<String> mRef = new ArrayList<>();
        // Index 0 is the record's own image, and indexes 1 to 7 are the images of periods p1 to
        // p7. The callback turns the index into a label, so this list order and the label chain
        // must stay in step.
        mRef.add(getMaster()+"/tx/"+CaneYearId+"/areas/"+KeyRef+"/DetailPlant/Image");
        mRef.add(getMaster()+"/tx/"+CaneYearId+"/periods/"+KeyRef+"/p1/Image");
        mRef.add(getMaster()+"/tx/"+CaneYearId+"/periods/"+KeyRef+"/p2/Image");
        mRef.add(getMaster()+"/tx/"+CaneYearId+"/periods/"+KeyRef+"/p3/Image");
        mRef.add(getMaster()+"/tx/"+CaneYearId+"/periods/"+KeyRef+"/p4/Image");
        mRef.add(getMaster()+"/tx/"+CaneYearId+"/periods/"+KeyRef+"/p5/Image");
        mRef.add(getMaster()+"/tx/"+CaneYearId+"/periods/"+KeyRef+"/p6/Image");
        mRef.add(getMaster()+"/tx/"+CaneYearId+"/periods/"+KeyRef+"/p7/Image");

        for (int i=0;i<mRef.size();i++){
            // Copied into a local because the anonymous listener can only capture an effectively
            // final variable, and each listener must keep the index of its own path.
            int index = i;
            mRootRef.child(mRef.get(i)).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // A missing node gives null and adds no entry.
                    if (dataSnapshot.getValue() != null){
                        ModelImage mModelImage = new ModelImage();
                        // Example: the read for the path ending in periods/KeyRef/p3/Image has
                        // index 3 and gets the fourth label in this chain.
                        if (index == 0){
                            mModelImage.setName("วัดพื้นที่");
                        }else if (index == 1){
                            mModelImage.setName("งวด1");
                        }else if (index == 2){
                            mModelImage.setName("งวด2");
                        }else if (index == 3){
                            mModelImage.setName("งวด3");
                        }else if (index == 4){
                            mModelImage.setName("งวด4");
                        }else if (index == 5){
                            mModelImage.setName("งวด5");
                        }else if (index == 6){
                            mModelImage.setName("งวด6");
                        }else if (index == 7){
                            mModelImage.setName("งวด7");
                        }
                        // Only a non-empty URL string is added. If the adapter does not exist yet,
                        // setImageAdap picks the entry up later from the shared list.
                        if (!((String) dataSnapshot.getValue()).isEmpty()){
                            mModelImage.setImageUrl((String) dataSnapshot.getValue());
                            modelImagePlantList.add(mModelImage);
                            RecyclerView imageRCV = findViewById(R.id.imagePlantRCV);
                            if (imageRCV.getAdapter() != null) imageRCV.getAdapter().notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });
        }
        // Reads the general image node, which has one child per image with its URL under Image.
        mRootRef.child("inst1").child("tx").child(CaneYearId).child("image").child(KeyRef).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Every child gets the same fixed label; a child with no Image value gives a null
                // URL.
                for (DataSnapshot ds1 : dataSnapshot.getChildren()) {
                    ModelImage mModelImage = new ModelImage();
                    mModelImage.setName("ทั่วไป");
                    mModelImage.setImageUrl((String) ds1.child("Image").getValue());
                    modelImagePlantList.add(mModelImage);
                }
                // The adapter is created here, so the list shows even if none of the eight path
                // reads has returned yet.
                setImageAdap();
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                alertBase("ไม่สามารถดำเนินการได้"+databaseError.getMessage());
                // The adapter is still set up on failure, so images from the other reads are
                // shown.
                setImageAdap();
            }
        });

    }
    private void getDetailPlant(){
        mRootRef = FirebaseDatabase.getInstance().getReference();
        // Reads the record once, under the same master, year and key segments used for its images.
        mRootRef.child(getMaster()).child("tx").child(CaneYearId).child("areas").child(KeyRef).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // Maps the snapshot onto MPlant; the setters below read its DetailPlant,
                // bnm_profile and spv_profile parts.
                mPlant = dataSnapshot.getValue(MPlant.class);
                CaneYearNameTV.setText(mPlant.DetailPlant.CaneYearName);
                CaneTypeNameTV.setText(mPlant.DetailPlant.CaneTypeName);
                PlantCodeTV.setText(mPlant.landno);
                FormerLandNoTV.setText(mPlant.DetailPlant.FormerLandNo);
                AreaTV.setText(setFormat(mPlant.DetailPlant.AreaPre));
                FarmerIdTV.setText(mPlant.bnm_profile.code);
                FarmerNameTV.setText(mPlant.bnm_profile.name + " " + mPlant.bnm_profile.surname);
                // The zone comes from the Intent extra, not from the record.
                ZoneNameTV.setText(ZoneName);
                RootTV.setText(mPlant.DetailPlant.Root);
                SequenceTV.setText(mPlant.DetailPlant.Sequence);
                pHSoilTV.setText(mPlant.DetailPlant.pHSoil);
                // Coded fields go through the lookup methods below, which turn a stored master id
                // into its display name, or into an empty string when there is no match.
                SoilTypeTV.setText(getSoilTypeName(mPlant.DetailPlant.SoilType));

                ResponsibleNameTV.setText(mPlant.spv_profile.name + " " + mPlant.spv_profile.surname);
                SelfLandTV.setText(getSelfLand((mPlant.DetailPlant.SelfLand)));
                WaterSupplyTV.setText(getWaterSupply(mPlant.DetailPlant.WaterSupply));
                HistoryPlantTV.setText(getHistoryPlant(mPlant.DetailPlant.HistoryPlant));
                RiskLevelOfTheAreaTV.setText(getRiskLevelOfTheArea(mPlant.DetailPlant.RiskLevelOfTheArea));
                NearbyPlantsTV.setText(getNearbyPlants(mPlant.DetailPlant.NearbyPlants));
                WastedSpaceTV.setText(getWastedSpace(mPlant.DetailPlant.WastedSpace));
                // The stored percent value is shown as it is, with a percent sign appended.
                WastedSpacePercentTV.setText(mPlant.DetailPlant.WastedSpacePercent +" %");



                // Marks this read as done; the overlay goes away only when the p1 read has also
                // returned.
                isLoadSuccess1 = true;
                if (isLoadSuccess1 && isLoadSuccess2){
                    LoadViewRL.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // Shows the error after a fixed prefix; the success flag is not set on this path.
                alertBase("ไม่สามารถดำเนินการได้"+databaseError.getMessage());

            }
        });

        mRootRef = FirebaseDatabase.getInstance().getReference();
        mRootRef.child(getMaster()).child("tx").child(CaneYearId).child("periods").child(KeyRef).child("p1").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Maps the p1 period node onto MPeriod1; its arrival sets the second flag that
                // gates the overlay.
                mPeriod1 = dataSnapshot.getValue(MPeriod1.class);

                isLoadSuccess2 = true;
                if (isLoadSuccess1 && isLoadSuccess2){
                    LoadViewRL.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                alertBase("ไม่สามารถดำเนินการได้"+databaseError.getMessage());
            }
        });
    }

    /**
     * Linear search of the soil type table that returns the name of the first entry whose master
     * id equals input, or an empty string when none matches. The other single-value lookups below
     * work the same way over their own tables.
     */
    private String getSoilTypeName(String input){
        for (ModelMasterNormal c : msoilTypeList){
            if (c.getMasterId().equals(input)){
                return c.getMasterName();
            }
        }
        return "";
    }


    private String getSelfLand(String input){
        for (ModelMasterNormal c : mSelfLandList){
            if (c.getMasterId().equals(input)){
                return c.getMasterName();
            }
        }
        return "";
    }

    private String getWaterSupply(String input){
        for (ModelMasterNormal c : mWaterSupplyList){
            if (c.getMasterId().equals(input)){
                return c.getMasterName();
            }
        }
        return "";
    }
    private String getHistoryPlant(String input){
        for (ModelMasterNormal c : mNearbyPlantsList){
            if (c.getMasterId().equals(input)){
                return c.getMasterName();
            }
        }
        return "";
    }
    // input is a "|"-separated list of master ids
    private String getNearbyPlants(String input){
        // Names are joined with commas in the order of mNearbyPlantsList, not the order in input.
        // Example: input 2|1, with a table that lists id 1 as A and id 2 as B, gives A,B. An id
        // repeated in input adds its name twice.
        String output = "";
        // A null field returns an empty string before split is reached.
        if (input == null) return output;
        for (ModelMasterNormal c : mNearbyPlantsList){
            // The pipe is escaped because split takes a regular expression, and a bare | would
            // match the empty string and split between every character.
            for (String a : input.split("\\|")){
                if (c.getMasterId().equals(a)){
                    if (output.isEmpty()){
                        output = c.getMasterName();
                    }else
                        output = output +","+ c.getMasterName();
                }
            }
        }
        return output;
    }
    private String getRiskLevelOfTheArea(String input){
        for (ModelMasterNormal c : mRiskLevelOfTheAreaList){
            if (c.getMasterId().equals(input)){
                return c.getMasterName();
            }
        }
        return "";
    }
    private String getPlantContract(String input){
        for (ModelMasterNormal c : mPlantContractList){
            if (c.getMasterId().equals(input)){
                return c.getMasterName();
            }
        }
        return "";
    }
    private String getJoinProject(String input){
        for (ModelMasterNormal c : mJoinProjectList){
            if (c.getMasterId().equals(input)){
                return c.getMasterName();
            }
        }
        return "";
    }
    private String getAreaGrade(String input){
        for (ModelMasterNormal c : mAreaGradeList){
            if (c.getMasterId().equals(input)){
                return c.getMasterName();
            }
        }
        return "";
    }
    /**
     * Feeds WastedSpaceTV, using the same first-match rule as getSoilTypeName.
     */
    private String getWastedSpace(String input){
        for (ModelMasterNormal c : mWastedSpaceList){
            if (c.getMasterId().equals(input)){
                return c.getMasterName();
            }
        }
        return "";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled in onCreate closes this screen; the call still goes on to the base
        // handler.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
