/*
 * Lists the records stored on the device that have not yet been uploaded, grouped into thirteen
 * kinds: land measurements, project data, photos, seven period records and three farmer period
 * records. It uploads them one kind at a time to the Firebase Realtime Database, storing any image
 * bytes in Firebase Storage first. On each resume a background AsyncTask counts and lists the
 * unsent records and fills the buttons and RecyclerViews. A send button opens a progress dialog
 * sized to that count and starts a chain: each successful write marks the record synced locally,
 * loads the next unsent record and calls the same sender again until none remain. The record in
 * flight sits in a shared model field that the click handler, the upload callback and the sender
 * all read.
 */
package tortador.toptoshirou.com.sent.Fragment;

import android.app.Dialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnPausedListener;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import tortador.toptoshirou.com.BaseFragment;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.adap.DataAdapter;
import tortador.toptoshirou.com.database.ModelEvent.ModelImagePlant;
import tortador.toptoshirou.com.database.ModelEvent.ModelLandMeasure;
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod1;
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod2;
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod3;
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod4;
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod5;
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod6;
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod7;
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriodFarmer1;
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriodFarmer2;
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriodFarmer3;
import tortador.toptoshirou.com.database.ModelEvent.ModelProjectPlant;
import tortador.toptoshirou.com.database.ModelMaster.ModelAccessLog;
import tortador.toptoshirou.com.modelFB.BnmProfile;
import tortador.toptoshirou.com.modelFB.Coordinates;
import tortador.toptoshirou.com.modelFB.MPlant;
import tortador.toptoshirou.com.modelFB.MPlantPre;
import tortador.toptoshirou.com.modelFB.MProductionYear;
import tortador.toptoshirou.com.modelOther.ModelData;
import tortador.toptoshirou.com.util.Helper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Fragment whose fields hold the view handles of every section, the record being sent for each
 * kind, the rows built for the lists, the Storage handles of the current upload and the counters
 * that drive the batch progress dialog.
 */
public class NotSent extends BaseFragment {
    /**
     * Progress dialog of the current send batch. showDialogSent builds a new one for each batch
     * and hideDialogSent dismisses it; LoadPB and LoadStepTV point at its bar and its counter
     * text, so they are only valid once showDialogSent has run.
     */
    Dialog dialog;
    ProgressBar LoadPB;
    TextView LoadStepTV;

    /**
     * Section cards whose visibility checkRule switches by user type. They are set as a group, so
     * a user sees either the land measure, event and period cards or the farmer period card, never
     * both sets.
     */
    CardView landMeasureCV,periodCV,periodFarmerCV,eventCV;
    Button sentLandMeasureBtn,sentProjectPlantBtn,sentImagePlantBtn,sentChance1Btn,sentChance2Btn,sentChance3Btn,sentChance4Btn
            ,sentChance5Btn,sentChance6Btn,sentChance7Btn,
            sentChanceFarmer1Btn,sentChanceFarmer2Btn,sentChanceFarmer3Btn;
    RecyclerView landMeasureRCV,projectPlantRCV,imagePlantRCV,chance1RCV,chance2RCV,chance3RCV,chance4RCV,chance5RCV,chance6RCV,chance7RCV;
    RecyclerView chanceFarmer1RCV,chanceFarmer2RCV,chanceFarmer3RCV;
    RelativeLayout viewLandMeasureListRL,viewProjectPlantListRL,viewImagePlantListRL,viewChance1ListRL,viewChance2ListRL,
            viewChance3ListRL,viewChance4ListRL,viewChance5ListRL,
            viewChance6ListRL,viewChance7ListRL;
    RelativeLayout viewChanceFarmer1ListRL,viewChanceFarmer2ListRL,viewChanceFarmer3ListRL;
    ImageView landMeasureIV,projectPlantIV,imagePlantIV,chance1IV,chance2IV,chance3IV,chance4IV,chance5IV,chance6IV,
            chance7IV,chanceFarmer1IV,chanceFarmer2IV,chanceFarmer3IV;
    /**
     * Access log of the signed-in user, read once in database(). checkRule reads its user type id
     * in onResume, so it has to be loaded in onCreateView before the fragment resumes.
     */
    ModelAccessLog modelAccessLog;
    /**
     * Record currently being sent for each kind. The click handler sets it from getModelNotSent,
     * the upload callback and the matching sender read it, and after each successful write the
     * sender replaces it with the next unsent record of that kind.
     */
    ModelLandMeasure modelLandMeasure;
    ModelProjectPlant modelProjectPlant;
    ModelImagePlant modelImagePlant;
    ModelPeriod1 modelPeriod1;
    ModelPeriod2 modelPeriod2;
    ModelPeriod3 modelPeriod3;
    ModelPeriod4 modelPeriod4;
    ModelPeriod5 modelPeriod5;
    ModelPeriod6 modelPeriod6;
    ModelPeriod7 modelPeriod7;
    ModelPeriodFarmer1 modelPeriodFarmer1;
    ModelPeriodFarmer2 modelPeriodFarmer2;
    ModelPeriodFarmer3 modelPeriodFarmer3;
    /**
     * Lists that getData refreshes from the local store each time counts are reloaded; the
     * adapters are given ModelData rows built from these lists, not the lists themselves.
     */
    ArrayList<ModelLandMeasure> modelLandMeasureList = new ArrayList<>();
    ArrayList<ModelProjectPlant> modelProjectPlantList = new ArrayList<>();
    ArrayList<ModelImagePlant> modelImagePlantList = new ArrayList<>();
    ArrayList<ModelPeriod1> modelPeriod1List = new ArrayList<>();
    ArrayList<ModelPeriod2> modelPeriod2List = new ArrayList<>();
    ArrayList<ModelPeriod3> modelPeriod3List = new ArrayList<>();
    ArrayList<ModelPeriod4> modelPeriod4List = new ArrayList<>();
    ArrayList<ModelPeriod5> modelPeriod5List = new ArrayList<>();
    ArrayList<ModelPeriod6> modelPeriod6List = new ArrayList<>();
    ArrayList<ModelPeriod7> modelPeriod7List = new ArrayList<>();
    ArrayList<ModelPeriodFarmer1> modelPeriodFarmer1List = new ArrayList<>();
    ArrayList<ModelPeriodFarmer2> modelPeriodFarmer2List = new ArrayList<>();
    ArrayList<ModelPeriodFarmer3> modelPeriodFarmer3List = new ArrayList<>();
    /**
     * Storage handles reassigned on every call to uploadFromFile; mUploadTask is the upload whose
     * listeners route the result back to one of the senders.
     */
    FirebaseStorage storage;
    StorageReference storageRef;
    private StorageReference folderRef;
    private UploadTask mUploadTask;
    /**
     * Storage path of the latest upload. uploadFromFile sets it before the upload finishes and
     * reads it inside the completion callback, where it is passed on as the ImagePath value stored
     * with the database record.
     */
    String ImagePath;
    /**
     * Production years loaded by getCaneYearAPI. Every period and farmer period send button
     * refuses to start while this list is empty, which is the case until the read has completed
     * and stays the case if the read is cancelled.
     */
    ArrayList<MProductionYear> mProductionYearList = new ArrayList<>();
    /**
     * Counters for the batch dialog: SizeNotSent is the unsent count when the batch began and
     * SentSuccess counts records handled so far. With 3 unsent records the text reads 1/3, then
     * 2/3, then 3/3.
     */
    int SizeNotSent, SentSuccess;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters here. database() loads the access log that checkRule needs in onResume,
        // setWidget must bind every view before setEvent attaches listeners to them, and
        // getCaneYearAPI only starts an asynchronous read whose result arrives after the view has
        // been returned.
        View rootView = inflater.inflate(R.layout.fragment_not_sent, container, false);
        database();
        setWidget(rootView);
        setEvent();
        getCaneYearAPI();
        return rootView;
    }

    /**
     * Opens the local database through the base class and caches the user's access log for
     * checkRule.
     */
    private void database() {
        databaseOpen();
        modelAccessLog = functionAccessLog.getdataModel();
    }

    /**
     * Binds every card, send button, toggle row, arrow icon and RecyclerView from the inflated
     * layout. The arrow icons of the period sections use ids named period while their fields are
     * named chance, so chanceNIV is bound to periodNIV and chanceFarmerNIV to periodFarmerNIV.
     */
    private void setWidget(View rootView){
        landMeasureCV = (CardView) rootView.findViewById(R.id.landMeasureCV);
        eventCV = (CardView) rootView.findViewById(R.id.eventCV);
        periodCV = (CardView) rootView.findViewById(R.id.periodCV);
        periodFarmerCV = (CardView) rootView.findViewById(R.id.periodFarmerCV);

        sentLandMeasureBtn = (Button) rootView.findViewById(R.id.sentLandMeasureBtn);
        sentProjectPlantBtn = (Button) rootView.findViewById(R.id.sentProjectPlantBtn);
        sentImagePlantBtn = (Button) rootView.findViewById(R.id.sentImagePlantBtn);
        sentChance1Btn = (Button) rootView.findViewById(R.id.sentChance1Btn);
        sentChance2Btn = (Button) rootView.findViewById(R.id.sentChance2Btn);
        sentChance3Btn = (Button) rootView.findViewById(R.id.sentChance3Btn);
        sentChance4Btn = (Button) rootView.findViewById(R.id.sentChance4Btn);
        sentChance5Btn = (Button) rootView.findViewById(R.id.sentChance5Btn);
        sentChance6Btn = (Button) rootView.findViewById(R.id.sentChance6Btn);
        sentChance7Btn = (Button) rootView.findViewById(R.id.sentChance7Btn);
        sentChanceFarmer1Btn = (Button) rootView.findViewById(R.id.sentChanceFarmer1Btn);
        sentChanceFarmer2Btn = (Button) rootView.findViewById(R.id.sentChanceFarmer2Btn);
        sentChanceFarmer3Btn = (Button) rootView.findViewById(R.id.sentChanceFarmer3Btn);

        viewLandMeasureListRL = (RelativeLayout) rootView.findViewById(R.id.viewLandMeasureListRL);
        viewProjectPlantListRL = (RelativeLayout) rootView.findViewById(R.id.viewProjectPlantListRL);
        viewImagePlantListRL = (RelativeLayout) rootView.findViewById(R.id.viewImagePlantListRL);
        viewChance1ListRL = (RelativeLayout) rootView.findViewById(R.id.viewChance1ListRL);
        viewChance2ListRL = (RelativeLayout) rootView.findViewById(R.id.viewChance2ListRL);
        viewChance3ListRL = (RelativeLayout) rootView.findViewById(R.id.viewChance3ListRL);
        viewChance4ListRL = (RelativeLayout) rootView.findViewById(R.id.viewChance4ListRL);
        viewChance5ListRL = (RelativeLayout) rootView.findViewById(R.id.viewChance5ListRL);
        viewChance6ListRL = (RelativeLayout) rootView.findViewById(R.id.viewChance6ListRL);
        viewChance7ListRL = (RelativeLayout) rootView.findViewById(R.id.viewChance7ListRL);
        viewChanceFarmer1ListRL = (RelativeLayout) rootView.findViewById(R.id.viewChanceFarmer1ListRL);
        viewChanceFarmer2ListRL = (RelativeLayout) rootView.findViewById(R.id.viewChanceFarmer2ListRL);
        viewChanceFarmer3ListRL = (RelativeLayout) rootView.findViewById(R.id.viewChanceFarmer3ListRL);

        landMeasureIV = (ImageView) rootView.findViewById(R.id.landMeasureIV);
        projectPlantIV = (ImageView) rootView.findViewById(R.id.projectPlantIV);
        imagePlantIV = (ImageView) rootView.findViewById(R.id.imagePlantIV);
        chance1IV = (ImageView) rootView.findViewById(R.id.period1IV);
        chance2IV = (ImageView) rootView.findViewById(R.id.period2IV);
        chance3IV = (ImageView) rootView.findViewById(R.id.period3IV);
        chance4IV = (ImageView) rootView.findViewById(R.id.period4IV);
        chance5IV = (ImageView) rootView.findViewById(R.id.period5IV);
        chance6IV = (ImageView) rootView.findViewById(R.id.period6IV);
        chance7IV = (ImageView) rootView.findViewById(R.id.period7IV);
        chanceFarmer1IV = (ImageView) rootView.findViewById(R.id.periodFarmer1IV);
        chanceFarmer2IV = (ImageView) rootView.findViewById(R.id.periodFarmer2IV);
        chanceFarmer3IV = (ImageView) rootView.findViewById(R.id.periodFarmer3IV);

        landMeasureRCV = (RecyclerView) rootView.findViewById(R.id.landMeasureRCV);
        projectPlantRCV = (RecyclerView) rootView.findViewById(R.id.projectPlantRCV);
        imagePlantRCV = (RecyclerView) rootView.findViewById(R.id.imagePlantRCV);
        chance1RCV = (RecyclerView) rootView.findViewById(R.id.chance1RCV);
        chance2RCV = (RecyclerView) rootView.findViewById(R.id.chance2RCV);
        chance3RCV = (RecyclerView) rootView.findViewById(R.id.chance3RCV);
        chance4RCV = (RecyclerView) rootView.findViewById(R.id.chance4RCV);
        chance5RCV = (RecyclerView) rootView.findViewById(R.id.chance5RCV);
        chance6RCV = (RecyclerView) rootView.findViewById(R.id.chance6RCV);
        chance7RCV = (RecyclerView) rootView.findViewById(R.id.chance7RCV);
        chanceFarmer1RCV = (RecyclerView) rootView.findViewById(R.id.chanceFarmer1RCV);
        chanceFarmer2RCV = (RecyclerView) rootView.findViewById(R.id.chanceFarmer2RCV);
        chanceFarmer3RCV = (RecyclerView) rootView.findViewById(R.id.chanceFarmer3RCV);
    }

    /**
     * Chooses which sections appear by comparing the user type id as a string. Type 301 or 302
     * shows only the farmer period card; any other type shows the land measure, event and period
     * cards and hides the farmer card. It runs from onResume, so visibility is reapplied each time
     * the fragment comes to the front.
     */
    private void checkRule() {
        if(modelAccessLog.getUserTypeId().equals("301") || modelAccessLog.getUserTypeId().equals("302")){
            landMeasureCV.setVisibility(View.GONE);
            eventCV.setVisibility(View.GONE);
            periodCV.setVisibility(View.GONE);
            periodFarmerCV.setVisibility(View.VISIBLE);
        }else{
            landMeasureCV.setVisibility(View.VISIBLE);
            eventCV.setVisibility(View.VISIBLE);
            periodCV.setVisibility(View.VISIBLE);
            periodFarmerCV.setVisibility(View.GONE);
        }
    }

    /**
     * Wires two kinds of listener. Each toggle row expands or collapses its RecyclerView through
     * setViewList. Each send button checks for unsent records, opens the batch dialog sized to
     * that count, loads the first unsent record and starts its send chain; when that record
     * carries image bytes the chain begins in uploadFromFile, which calls the sender once the file
     * is stored and its download URL is known.
     */
    private void setEvent(){
        viewLandMeasureListRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewList(landMeasureRCV, landMeasureIV);
            }
        });

        viewProjectPlantListRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewList(projectPlantRCV, projectPlantIV);
            }
        });

        viewImagePlantListRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewList(imagePlantRCV, imagePlantIV);
            }
        });

        viewChance1ListRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewList(chance1RCV, chance1IV);
            }
        });

        viewChance2ListRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewList(chance2RCV, chance2IV);
            }
        });

        viewChance3ListRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewList(chance3RCV, chance3IV);
            }
        });

        viewChance4ListRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewList(chance4RCV, chance4IV);
            }
        });

        viewChance5ListRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewList(chance5RCV, chance5IV);
            }
        });

        viewChance6ListRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewList(chance6RCV, chance6IV);
            }
        });

        viewChance7ListRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewList(chance7RCV, chance7IV);
            }
        });

        viewChanceFarmer1ListRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewList(chanceFarmer1RCV, chanceFarmer1IV);
            }
        });

        viewChanceFarmer2ListRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewList(chanceFarmer2RCV, chanceFarmer2IV);
            }
        });

        viewChanceFarmer3ListRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewList(chanceFarmer3RCV, chanceFarmer3IV);
            }
        });

        // Land measure records go to one of two database branches: a new key is pushed under
        // areasPre when PlantType is PRE and under areas otherwise. The same key names the image
        // folder in Storage and the database node, so both are found from it. The button is
        // disabled first so a second tap cannot start another chain while one runs; hideDialogSent
        // or the empty case re-enables it.
        sentLandMeasureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sentLandMeasureBtn.setEnabled(false);
                if (functionLandMeasure.getModelListNotSent().size() > 0) {
                    showDialogSent(functionLandMeasure.getModelListNotSent().size());
                    modelLandMeasure = functionLandMeasure.getModelNotSent();
                    DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference();
                    if(modelLandMeasure.getPlantType().equals("PRE")){
                        // push() only generates a unique key on the client here; nothing is
                        // written to the database until the sender calls setValue on the child
                        // with that key.
                        DatabaseReference childRef = mDatabase.child(getMaster()).child("tx").
                                child(modelLandMeasure.getCaneYearId()).child("areasPre").push();
                        // A record without image bytes skips Storage entirely and is sent with an
                        // empty path and an empty URL.
                        if (modelLandMeasure.getImage() == null) {
                            sentLandMeasurePre("", "", childRef.getKey());
                        } else {
                            uploadFromFile("LandMeasure", modelLandMeasure.getCaneYearId(), "areasPre", "", childRef.getKey(), modelLandMeasure.getImage());
                        }
                    }else{
                        DatabaseReference childRef = mDatabase.child(getMaster()).child("tx").
                                child(modelLandMeasure.getCaneYearId()).child("areas").push();
                        if (modelLandMeasure.getImage() == null) {
                            sentLandMeasure("", "", childRef.getKey());
                        } else {
                            uploadFromFile("LandMeasure", modelLandMeasure.getCaneYearId(), "areas", "", childRef.getKey(), modelLandMeasure.getImage());
                        }
                    }
                } else {
                    // Nothing unsent: the alert is shown and the button re-enabled here, because
                    // no chain will run to reach hideDialogSent.
                    alertBase("ไม่พบข้อมูลการบันทึก");
                    sentLandMeasureBtn.setEnabled(true);
                }
            }
        });

        // Project data has no image step. Each record is written straight away under the areas key
        // already stored in its keyRef, so the land measure it belongs to must have been sent
        // earlier for that key to exist.
        sentProjectPlantBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (functionProjectPlant.getModelListNotSent().size() > 0) {
                    showDialogSent(functionProjectPlant.getModelListNotSent().size());
                    modelProjectPlant = functionProjectPlant.getModelNotSent();
                    sentProjectPlant();
                } else {
                    alertBase("ไม่พบข้อมูลการบันทึก");
                }
            }
        });

        // Photo records have no branch for missing bytes: each goes through uploadFromFile, which
        // stores the bytes under image/<keyRef>/<createDate> and then calls sentImagePlant with
        // the path and download URL.
        sentImagePlantBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (functionImagePlant.getModelListNotSent().size() > 0) {
                    showDialogSent(functionImagePlant.getModelListNotSent().size());
                    modelImagePlant = functionImagePlant.getModelNotSent();
                    uploadFromFile("ImagePlant", modelImagePlant.getCaneYearId(), "image", modelImagePlant.getCreateDate(), modelImagePlant.getKeyRef(), modelImagePlant.getImage());
                } else {
                    alertBase("ไม่พบข้อมูลการบันทึก");
                }
            }
        });

        // Period 1. Sending is refused until production years have loaded. An image is stored with
        // P1 as file name under periods/<keyRef>, and the upload callback compares P with P1 to
        // decide that sentChance1 is the sender to call.
        sentChance1Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mProductionYearList.size() == 0){
                    alertBase("ไม่พบข้อมูลปีการผลิต กรุณาตรวจสอบสัญญาณเน็ต");
                }else{
                    if (functionPeriod1.getModelListNotSent().size() > 0) {
                        showDialogSent(functionPeriod1.getModelListNotSent().size());
                        modelPeriod1 = functionPeriod1.getModelNotSent();
                        if (modelPeriod1.getImage() == null) {
                            sentChance1("", "");
                        } else {
                            uploadFromFile("Periods", modelPeriod1.getCaneYearId(), "periods", P1, modelPeriod1.getKeyRef(), modelPeriod1.getImage());
                        }
                    } else {
                        alertBase("ไม่พบข้อมูลการบันทึก");
                    }
                }
            }
        });

        // Periods 2 to 7 repeat the period 1 steps, differing only in the store, the model field,
        // the file name constant passed as P and the sender that the upload callback chooses.
        sentChance2Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mProductionYearList.size() == 0){
                    alertBase("ไม่พบข้อมูลปีการผลิต กรุณาตรวจสอบสัญญาณเน็ต");
                }else {
                    if (functionPeriod2.getModelListNotSent().size() > 0) {
                        showDialogSent(functionPeriod2.getModelListNotSent().size());
                        modelPeriod2 = functionPeriod2.getModelNotSent();
                        if (modelPeriod2.getImage() == null) {
                            sentChance2("", "");
                        } else {
                            uploadFromFile("Periods", modelPeriod2.getCaneYearId(), "periods", P2, modelPeriod2.getKeyRef(), modelPeriod2.getImage());
                        }
                    } else {
                        alertBase("ไม่พบข้อมูลการบันทึก");
                    }
                }
            }
        });

        sentChance3Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mProductionYearList.size() == 0){
                    alertBase("ไม่พบข้อมูลปีการผลิต กรุณาตรวจสอบสัญญาณเน็ต");
                }else {
                    if (functionPeriod3.getModelListNotSent().size() > 0) {
                        showDialogSent(functionPeriod3.getModelListNotSent().size());
                        modelPeriod3 = functionPeriod3.getModelNotSent();
                        if (modelPeriod3.getImage() == null) {
                            sentChance3("", "");
                        } else {
                            uploadFromFile("Periods", modelPeriod3.getCaneYearId(), "periods", P3, modelPeriod3.getKeyRef(), modelPeriod3.getImage());
                        }
                    } else {
                        alertBase("ไม่พบข้อมูลการบันทึก");
                    }
                }
            }
        });

        sentChance4Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mProductionYearList.size() == 0){
                    alertBase("ไม่พบข้อมูลปีการผลิต กรุณาตรวจสอบสัญญาณเน็ต");
                }else {
                    if (functionPeriod4.getModelListNotSent().size() > 0) {
                        showDialogSent(functionPeriod4.getModelListNotSent().size());
                        modelPeriod4 = functionPeriod4.getModelNotSent();
                        if (modelPeriod4.getImage() == null) {
                            sentChance4("", "");
                        } else {
                            uploadFromFile("Periods", modelPeriod4.getCaneYearId(), "periods", P4, modelPeriod4.getKeyRef(), modelPeriod4.getImage());
                        }
                    } else {
                        alertBase("ไม่พบข้อมูลการบันทึก");
                    }
                }
            }
        });

        sentChance5Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mProductionYearList.size() == 0){
                    alertBase("ไม่พบข้อมูลปีการผลิต กรุณาตรวจสอบสัญญาณเน็ต");
                }else {
                    if (functionPeriod5.getModelListNotSent().size() > 0) {
                        showDialogSent(functionPeriod5.getModelListNotSent().size());
                        modelPeriod5 = functionPeriod5.getModelNotSent();
                        if (modelPeriod5.getImage() == null) {
                            sentChance5("", "");
                        } else {
                            uploadFromFile("Periods", modelPeriod5.getCaneYearId(), "periods", P5, modelPeriod5.getKeyRef(), modelPeriod5.getImage());
                        }
                    } else {
                        alertBase("ไม่พบข้อมูลการบันทึก");
                    }
                }
            }
        });

        sentChance6Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mProductionYearList.size() == 0){
                    alertBase("ไม่พบข้อมูลปีการผลิต กรุณาตรวจสอบสัญญาณเน็ต");
                }else {
                    if (functionPeriod6.getModelListNotSent().size() > 0) {
                        showDialogSent(functionPeriod6.getModelListNotSent().size());
                        modelPeriod6 = functionPeriod6.getModelNotSent();
                        if (modelPeriod6.getImage() == null) {
                            sentChance6("", "");
                        } else {
                            uploadFromFile("Periods", modelPeriod6.getCaneYearId(), "periods", P6, modelPeriod6.getKeyRef(), modelPeriod6.getImage());
                        }
                    } else {
                        alertBase("ไม่พบข้อมูลการบันทึก");
                    }
                }
            }
        });

        sentChance7Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mProductionYearList.size() == 0){
                    alertBase("ไม่พบข้อมูลปีการผลิต กรุณาตรวจสอบสัญญาณเน็ต");
                }else {
                    if (functionPeriod7.getModelListNotSent().size() > 0) {
                        showDialogSent(functionPeriod7.getModelListNotSent().size());
                        modelPeriod7 = functionPeriod7.getModelNotSent();
                        if (modelPeriod7.getImage() == null) {
                            sentChance7("", "");
                        } else {
                            uploadFromFile("Periods", modelPeriod7.getCaneYearId(), "periods", P7, modelPeriod7.getKeyRef(), modelPeriod7.getImage());
                        }
                    } else {
                        alertBase("ไม่พบข้อมูลการบันทึก");
                    }
                }
            }
        });

        // Farmer periods follow the same steps. The file name given to uploadFromFile is the
        // literal pFarmer1, and sentChanceFarmer1 writes its record to a database node with that
        // same name.
        sentChanceFarmer1Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mProductionYearList.size() == 0){
                    alertBase("ไม่พบข้อมูลปีการผลิต กรุณาตรวจสอบสัญญาณเน็ต");
                }else {
                    if (functionPeriodFarmer1.getModelListNotSent().size() > 0) {
                        showDialogSent(functionPeriodFarmer1.getModelListNotSent().size());
                        modelPeriodFarmer1 = functionPeriodFarmer1.getModelNotSent();
                        if (modelPeriodFarmer1.getImage() == null) {
                            sentChanceFarmer1("", "");
                        } else {
                            uploadFromFile("Periods", modelPeriodFarmer1.getCaneYearId(), "periods", "pFarmer1", modelPeriodFarmer1.getKeyRef(), modelPeriodFarmer1.getImage());
                        }
                    } else {
                        alertBase("ไม่พบข้อมูลการบันทึก");
                    }
                }
            }
        });

        sentChanceFarmer2Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mProductionYearList.size() == 0){
                    alertBase("ไม่พบข้อมูลปีการผลิต กรุณาตรวจสอบสัญญาณเน็ต");
                }else {
                    if (functionPeriodFarmer2.getModelListNotSent().size() > 0) {
                        showDialogSent(functionPeriodFarmer2.getModelListNotSent().size());
                        modelPeriodFarmer2 = functionPeriodFarmer2.getModelNotSent();
                        if (modelPeriodFarmer2.getImage() == null) {
                            sentChanceFarmer2("", "");
                        } else {
                            uploadFromFile("Periods", modelPeriodFarmer2.getCaneYearId(), "periods", "pFarmer2", modelPeriodFarmer2.getKeyRef(), modelPeriodFarmer2.getImage());
                        }
                    } else {
                        alertBase("ไม่พบข้อมูลการบันทึก");
                    }
                }
            }
        });

        sentChanceFarmer3Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mProductionYearList.size() == 0){
                    alertBase("ไม่พบข้อมูลปีการผลิต กรุณาตรวจสอบสัญญาณเน็ต");
                }else {
                    if (functionPeriodFarmer3.getModelListNotSent().size() > 0) {
                        showDialogSent(functionPeriodFarmer3.getModelListNotSent().size());
                        modelPeriodFarmer3 = functionPeriodFarmer3.getModelNotSent();
                        if (modelPeriodFarmer3.getImage() == null) {
                            sentChanceFarmer3("", "");
                        } else {
                            uploadFromFile("Periods", modelPeriodFarmer3.getCaneYearId(), "periods", "pFarmer3", modelPeriodFarmer3.getKeyRef(), modelPeriodFarmer3.getImage());
                        }
                    } else {
                        alertBase("ไม่พบข้อมูลการบันทึก");
                    }
                }
            }
        });
    }

    /**
     * Starts a batch: SentSuccess is reset to 0, the total is recorded and a dialog is shown whose
     * bar maximum equals that total. setCancelable(false) keeps the back button from closing it
     * while the chain runs, so it closes only through hideDialogSent.
     */
    private void showDialogSent(int sizeNotSent) {
        SentSuccess = 0;
        SizeNotSent = sizeNotSent;
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sent_load);
        // The dialog window takes the full screen width and wraps its height around the loading
        // layout.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LoadStepTV = dialog.findViewById(R.id.LoadStepTV);
        LoadPB = dialog.findViewById(R.id.LoadPB);

        LoadPB.setMax(SizeNotSent);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Called once for each record handled by a chain; it advances the bar and the text, so the
     * second record of a batch of 5 shows 2/5 with the bar at 2 of 5.
     */
    private void progressDialogSent() {
        SentSuccess += 1;
        LoadPB.setProgress(SentSuccess);
        LoadStepTV.setText(SentSuccess + "/" + SizeNotSent);
    }

    /**
     * Ends a batch: re-enables the land measure send button that its click handler disabled and
     * dismisses the batch dialog.
     */
    private void hideDialogSent() {
        sentLandMeasureBtn.setEnabled(true);
        dialog.dismiss();
    }


    /**
     * Each time the fragment resumes, section visibility is reapplied from the access log and a
     * fresh background count reloads the button labels and lists from the local store.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkRule();
        checkSizeData();
    }

    /**
     * Converts the unsent records of one kind into ModelData rows for DataAdapter. The kind must
     * be one of the exact strings used in doInBackground: LandMeasure, ProjectPlant, ImagePlant,
     * Chane1 to Chane7 or ChaneFarmer1 to ChaneFarmer3. Any other string matches no branch and
     * yields an empty list. Fields a kind lacks are filled with empty strings rather than left
     * unset.
     */
    private ArrayList<ModelData> getData(String kind) {
        ArrayList<ModelData> modelDataList = new ArrayList<>();
        if(kind.equals("LandMeasure")){
            modelLandMeasureList = functionLandMeasure.getModelListNotSent();
            for (int i = 0; i < modelLandMeasureList.size(); i++) {
                ModelData modelData = new ModelData();
                modelData.setId(modelLandMeasureList.get(i).getId());
                // Only land measure rows carry an area, taken from getAreaPre, and a farmer code;
                // they carry no plant code.
                modelData.setArea(modelLandMeasureList.get(i).getAreaPre());
                modelData.setCreateDate(modelLandMeasureList.get(i).getCreateDate());
                modelData.setUpdateDate(modelLandMeasureList.get(i).getUpdateDate());
                modelData.setFarmerId(modelLandMeasureList.get(i).getCodeFarmer());
                modelData.setPlantCode("");
                modelDataList.add(modelData);
            }
        }else if(kind.equals("ProjectPlant")){
            modelProjectPlantList = functionProjectPlant.getModelListNotSent();
            for (int i = 0; i < modelProjectPlantList.size(); i++) {
                ModelData modelData = new ModelData();
                modelData.setId(modelProjectPlantList.get(i).getId());
                modelData.setArea("");
                modelData.setCreateDate(modelProjectPlantList.get(i).getCreateDate());
                modelData.setUpdateDate(modelProjectPlantList.get(i).getUpdateDate());
                modelData.setFarmerId("");
                modelData.setPlantCode(modelProjectPlantList.get(i).getPlantCode());
                modelDataList.add(modelData);
            }
        }else if(kind.equals("ImagePlant")){
            modelImagePlantList = functionImagePlant.getModelListNotSent();
            for (int i = 0; i < modelImagePlantList.size(); i++) {
                ModelData modelData = new ModelData();
                modelData.setId(modelImagePlantList.get(i).getId());
                modelData.setArea("");
                modelData.setCreateDate(modelImagePlantList.get(i).getCreateDate());
                // Photo rows carry no update date, only the creation date and plant code.
                modelData.setUpdateDate("");
                modelData.setFarmerId("");
                modelData.setPlantCode(modelImagePlantList.get(i).getPlantCode());
                modelDataList.add(modelData);
            }
        }else if(kind.equals("Chane1")){
            modelPeriod1List = functionPeriod1.getModelListNotSent();
            for (int i = 0; i < modelPeriod1List.size(); i++) {
                ModelData modelData = new ModelData();
                modelData.setId(modelPeriod1List.get(i).getId());
                modelData.setArea("");
                modelData.setCreateDate(modelPeriod1List.get(i).getCreateDate());
                modelData.setUpdateDate(modelPeriod1List.get(i).getUpdateDate());
                modelData.setFarmerId("");
                modelData.setPlantCode(modelPeriod1List.get(i).getPlantCode());
                modelDataList.add(modelData);
            }
        }else if(kind.equals("Chane2")){
            modelPeriod2List = functionPeriod2.getModelListNotSent();
            for (int i = 0; i < modelPeriod2List.size(); i++) {
                ModelData modelData = new ModelData();
                modelData.setId(modelPeriod2List.get(i).getId());
                modelData.setArea("");
                modelData.setCreateDate(modelPeriod2List.get(i).getCreateDate());
                modelData.setUpdateDate(modelPeriod2List.get(i).getUpdateDate());
                modelData.setFarmerId("");
                modelData.setPlantCode(modelPeriod2List.get(i).getPlantCode());
                modelDataList.add(modelData);
            }
        }else if(kind.equals("Chane3")){
            modelPeriod3List = functionPeriod3.getModelListNotSent();
            for (int i = 0; i < modelPeriod3List.size(); i++) {
                ModelData modelData = new ModelData();
                modelData.setId(modelPeriod3List.get(i).getId());
                modelData.setArea("");
                modelData.setCreateDate(modelPeriod3List.get(i).getCreateDate());
                modelData.setUpdateDate(modelPeriod3List.get(i).getUpdateDate());
                modelData.setFarmerId("");
                modelData.setPlantCode(modelPeriod3List.get(i).getPlantCode());
                modelDataList.add(modelData);
            }
        }else if(kind.equals("Chane4")){
            modelPeriod4List = functionPeriod4.getModelListNotSent();
            for (int i = 0; i < modelPeriod4List.size(); i++) {
                ModelData modelData = new ModelData();
                modelData.setId(modelPeriod4List.get(i).getId());
                modelData.setArea("");
                modelData.setCreateDate(modelPeriod4List.get(i).getCreateDate());
                modelData.setUpdateDate(modelPeriod4List.get(i).getUpdateDate());
                modelData.setFarmerId("");
                modelData.setPlantCode(modelPeriod4List.get(i).getPlantCode());
                modelDataList.add(modelData);
            }
        }else if(kind.equals("Chane5")){
            modelPeriod5List = functionPeriod5.getModelListNotSent();
            for (int i = 0; i < modelPeriod5List.size(); i++) {
                ModelData modelData = new ModelData();
                modelData.setId(modelPeriod5List.get(i).getId());
                modelData.setArea("");
                modelData.setCreateDate(modelPeriod5List.get(i).getCreateDate());
                modelData.setUpdateDate(modelPeriod5List.get(i).getUpdateDate());
                modelData.setFarmerId("");
                modelData.setPlantCode(modelPeriod5List.get(i).getPlantCode());
                modelDataList.add(modelData);
            }
        }else if(kind.equals("Chane6")){
            modelPeriod6List = functionPeriod6.getModelListNotSent();
            for (int i = 0; i < modelPeriod6List.size(); i++) {
                ModelData modelData = new ModelData();
                modelData.setId(modelPeriod6List.get(i).getId());
                modelData.setArea("");
                modelData.setCreateDate(modelPeriod6List.get(i).getCreateDate());
                modelData.setUpdateDate(modelPeriod6List.get(i).getUpdateDate());
                modelData.setFarmerId("");
                modelData.setPlantCode(modelPeriod6List.get(i).getPlantCode());
                modelDataList.add(modelData);
            }
        }else if(kind.equals("Chane7")){
            modelPeriod7List = functionPeriod7.getModelListNotSent();
            for (int i = 0; i < modelPeriod7List.size(); i++) {
                ModelData modelData = new ModelData();
                modelData.setId(modelPeriod7List.get(i).getId());
                modelData.setArea("");
                modelData.setCreateDate(modelPeriod7List.get(i).getCreateDate());
                modelData.setUpdateDate(modelPeriod7List.get(i).getUpdateDate());
                modelData.setFarmerId("");
                modelData.setPlantCode(modelPeriod7List.get(i).getPlantCode());
                modelDataList.add(modelData);
            }
        }else if(kind.equals("ChaneFarmer1")){
            modelPeriodFarmer1List = functionPeriodFarmer1.getModelListNotSent();
            for (int i = 0; i < modelPeriodFarmer1List.size(); i++) {
                ModelData modelData = new ModelData();
                modelData.setId(modelPeriodFarmer1List.get(i).getId());
                modelData.setArea("");
                modelData.setCreateDate(modelPeriodFarmer1List.get(i).getCreateDate());
                modelData.setUpdateDate(modelPeriodFarmer1List.get(i).getUpdateDate());
                modelData.setFarmerId("");
                modelData.setPlantCode(modelPeriodFarmer1List.get(i).getPlantCode());
                modelDataList.add(modelData);
            }
        }else if(kind.equals("ChaneFarmer2")){
            modelPeriodFarmer2List = functionPeriodFarmer2.getModelListNotSent();
            for (int i = 0; i < modelPeriodFarmer2List.size(); i++) {
                ModelData modelData = new ModelData();
                modelData.setId(modelPeriodFarmer2List.get(i).getId());
                modelData.setArea("");
                modelData.setCreateDate(modelPeriodFarmer2List.get(i).getCreateDate());
                modelData.setUpdateDate(modelPeriodFarmer2List.get(i).getUpdateDate());
                modelData.setFarmerId("");
                modelData.setPlantCode(modelPeriodFarmer2List.get(i).getPlantCode());
                modelDataList.add(modelData);
            }
        }else if(kind.equals("ChaneFarmer3")){
            modelPeriodFarmer3List = functionPeriodFarmer3.getModelListNotSent();
            for (int i = 0; i < modelPeriodFarmer3List.size(); i++) {
                ModelData modelData = new ModelData();
                modelData.setId(modelPeriodFarmer3List.get(i).getId());
                modelData.setArea("");
                modelData.setCreateDate(modelPeriodFarmer3List.get(i).getCreateDate());
                modelData.setUpdateDate(modelPeriodFarmer3List.get(i).getUpdateDate());
                modelData.setFarmerId("");
                modelData.setPlantCode(modelPeriodFarmer3List.get(i).getPlantCode());
                modelDataList.add(modelData);
            }
        }
        // Reverses the rows, so the list shows them in the opposite order to the one the store
        // returned; records A, B, C reach the adapter as C, B, A.
        Collections.reverse(modelDataList);
        return modelDataList;
    }

    /**
     * Attaches a new DataAdapter and a new vertical LinearLayoutManager each time counts reload.
     * The adapter also receives the kind string and the send button of the same section.
     */
    private void setDataAdap(RecyclerView RCV, final ArrayList<ModelData> modelDataList, final String kind,Button SentBtn) {
        DataAdapter adapter = new DataAdapter(getActivity(),getActivity(), modelDataList, kind,SentBtn);
        RCV.setAdapter(adapter);
        RCV.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Toggles a list: a visible list becomes GONE with a down arrow, and a list in any other state
     * becomes VISIBLE with an up arrow.
     */
    private void setViewList(RecyclerView rcv, ImageView iv) {
        if (rcv.getVisibility() == View.VISIBLE) {
            rcv.setVisibility(View.GONE);
            iv.setBackgroundResource(R.drawable.ic_keyboard_arrow_down_black);
        } else {
            rcv.setVisibility(View.VISIBLE);
            iv.setBackgroundResource(R.drawable.ic_keyboard_arrow_up_black);
        }
    }

    /**
     * Starts a new background count on each call. It runs from onResume and at the end of a
     * completed send chain, so the labels and lists drop the records just sent.
     */
    public void checkSizeData(){
        new get().execute();
    }

    /**
     * AsyncTask that reads counts and rows off the main thread and applies them to the views on
     * the main thread. Its fields carry the results from doInBackground to onPostExecute.
     */
    class get extends AsyncTask<String,Void,String>{

        ArrayList<ModelData> mLandMeasure,mProjectPlant,mImagePlant,mChane1,mChane2,mChane3,mChane4,mChane5,mChane6,mChane7;
        ArrayList<ModelData> mChaneFarmer1,mChaneFarmer2,mChaneFarmer3;
        int SizeLand,SizeProject,SizeImage,SizeP1,SizeP2,SizeP3,SizeP4,SizeP5,SizeP6,SizeP7,SizePF1,SizePF2,SizePF3;

        /**
         * Shows the base class progress dialog, which onPostExecute hides once every view has been
         * updated.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        /**
         * Reads the store for all thirteen kinds. The sizes and the rows come from separate
         * getModelListNotSent calls, so each kind is queried twice. No view is touched here,
         * because this runs on a worker thread.
         */
        @Override
        protected String doInBackground(String... strings) {
            SizeLand = functionLandMeasure.getModelListNotSent().size();
            SizeProject = functionProjectPlant.getModelListNotSent().size();
            SizeImage = functionImagePlant.getModelListNotSent().size();
            SizeP1 = functionPeriod1.getModelListNotSent().size();
            SizeP2 = functionPeriod2.getModelListNotSent().size();
            SizeP3 = functionPeriod3.getModelListNotSent().size();
            SizeP4 = functionPeriod4.getModelListNotSent().size();
            SizeP5 = functionPeriod5.getModelListNotSent().size();
            SizeP6 = functionPeriod6.getModelListNotSent().size();
            SizeP7 = functionPeriod7.getModelListNotSent().size();
            SizePF1 = functionPeriodFarmer1.getModelListNotSent().size();
            SizePF2 = functionPeriodFarmer2.getModelListNotSent().size();
            SizePF3 = functionPeriodFarmer3.getModelListNotSent().size();
            mLandMeasure = getData("LandMeasure");
            mProjectPlant = getData("ProjectPlant");
            mImagePlant = getData("ImagePlant");
            mChane1 = getData("Chane1");
            mChane2 = getData("Chane2");
            mChane3 = getData("Chane3");
            mChane4 = getData("Chane4");
            mChane5 = getData("Chane5");
            mChane6 = getData("Chane6");
            mChane7 = getData("Chane7");
            mChaneFarmer1 = getData("ChaneFarmer1");
            mChaneFarmer2 = getData("ChaneFarmer2");
            mChaneFarmer3 = getData("ChaneFarmer3");
            return null;
        }

        /**
         * Runs on the main thread. Each button label ends with its count in parentheses, so 4
         * unsent land measurements give a label ending in (4). The farmer period buttons use the
         * same label text as periods 1 to 3, each with its own count.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            sentLandMeasureBtn.setText("ส่งข้อมูลการวัดพื้นที่ ("+SizeLand+")");
            sentProjectPlantBtn.setText("ส่งข้อมูลโครงการ ("+SizeProject+")");
            sentImagePlantBtn.setText("ส่งข้อมูลภาพถ่าย ("+SizeImage+")");
            sentChance1Btn.setText("ส่งข้อมูลงวดที่ 1 ("+SizeP1+")");
            sentChance2Btn.setText("ส่งข้อมูลงวดที่ 2 ("+SizeP2+")");
            sentChance3Btn.setText("ส่งข้อมูลงวดที่ 3 ("+SizeP3+")");
            sentChance4Btn.setText("ส่งข้อมูลงวดที่ 4 ("+SizeP4+")");
            sentChance5Btn.setText("ส่งข้อมูลงวดที่ 5 ("+SizeP5+")");
            sentChance6Btn.setText("ส่งข้อมูลงวดที่ 6 ("+SizeP6+")");
            sentChance7Btn.setText("ส่งข้อมูลงวดที่ 7 ("+SizeP7+")");
            sentChanceFarmer1Btn.setText("ส่งข้อมูลงวดที่ 1 ("+SizePF1+")");
            sentChanceFarmer2Btn.setText("ส่งข้อมูลงวดที่ 2 ("+SizePF2+")");
            sentChanceFarmer3Btn.setText("ส่งข้อมูลงวดที่ 3 ("+SizePF3+")");

            // setColor gives the normal background to any section with a positive count and the
            // gray one to sections with none.
            setColor(SizeLand,sentLandMeasureBtn);
            setColor(SizeProject,sentProjectPlantBtn);
            setColor(SizeImage,sentImagePlantBtn);
            setColor(SizeP1,sentChance1Btn);
            setColor(SizeP2,sentChance2Btn);
            setColor(SizeP3,sentChance3Btn);
            setColor(SizeP4,sentChance4Btn);
            setColor(SizeP5,sentChance5Btn);
            setColor(SizeP6,sentChance6Btn);
            setColor(SizeP7,sentChance7Btn);
            setColor(SizePF1,sentChanceFarmer1Btn);
            setColor(SizePF2,sentChanceFarmer2Btn);
            setColor(SizePF3,sentChanceFarmer3Btn);

            // Each list is bound with the kind string that getData used for it and the send button
            // of the same section.
            setDataAdap(landMeasureRCV, mLandMeasure, "LandMeasure",sentLandMeasureBtn);
            setDataAdap(projectPlantRCV, mProjectPlant, "ProjectPlant",sentProjectPlantBtn);
            setDataAdap(imagePlantRCV, mImagePlant, "ImagePlant",sentImagePlantBtn);

            setDataAdap(chance1RCV, mChane1, "Chane1",sentChance1Btn);
            setDataAdap(chance2RCV, mChane2, "Chane2",sentChance2Btn);
            setDataAdap(chance3RCV, mChane3, "Chane3",sentChance3Btn);
            setDataAdap(chance4RCV, mChane4, "Chane4",sentChance4Btn);
            setDataAdap(chance5RCV, mChane5, "Chane5",sentChance5Btn);
            setDataAdap(chance6RCV, mChane6, "Chane6",sentChance6Btn);
            setDataAdap(chance7RCV, mChane7, "Chane7",sentChance7Btn);

            setDataAdap(chanceFarmer1RCV, mChaneFarmer1, "ChaneFarmer1",sentChanceFarmer1Btn);
            setDataAdap(chanceFarmer2RCV, mChaneFarmer2, "ChaneFarmer2",sentChanceFarmer2Btn);
            setDataAdap(chanceFarmer3RCV, mChaneFarmer3, "ChaneFarmer3",sentChanceFarmer3Btn);
            hideProgressDialog();
        }
    }

    /**
     * Reads master/productionYear once under the base path from getMaster() and adds each child as
     * an MProductionYear. The list is cleared first, so a second call does not duplicate entries.
     * Until onDataChange runs the list stays empty and the period send buttons show their network
     * alert; onCancelled does nothing, so after a cancelled read the list stays empty.
     */
    private void getCaneYearAPI(){
        mProductionYearList.clear();
        FirebaseDatabase
                .getInstance()
                .getReference()
                .child(getMaster())
                .child("master")
                .child("productionYear")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        for (DataSnapshot data : dataSnapshot.getChildren()){
                            MProductionYear year = data.getValue(MProductionYear.class);
                            mProductionYearList.add(year);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    /**
     * Looks up the api value of a production year by comparing year with each entry's code turned
     * into text; it returns the first match as text, or an empty string when nothing matches,
     * including while the list is still empty. A year of 5 matches an entry whose code is 5.
     */
    private String getYearApi(String year){
        for (MProductionYear mPY : mProductionYearList){
            if (year.equals(mPY.code +"")){
                return mPY.api +"";
            }
        }
        return "";
    }

    /**
     * Chooses a button background from a count: custom_btn for any positive count, custom_btn_gray
     * for zero.
     */
    private void setColor(int size,Button Btn){
        if(size > 0){
            Btn.setBackgroundResource(R.drawable.custom_btn);
        }else{
            Btn.setBackgroundResource(R.drawable.custom_btn_gray);
        }
    }

    /**
     * Stores image bytes in Firebase Storage and, once the download URL is known, calls the sender
     * of the record in flight. The folder is <master>/<caneYearId>/<Project>/<keyRefPlant>.
     * Project picks the sender for areas, areasPre and image; any other Project counts as a
     * period, and P is then compared with the period constants to pick one of the ten period
     * senders.
     */
    private void uploadFromFile(String kind, String caneYearId, final String Project, final String P, final String keyRefPlant, byte[] data) {
        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();
        // keyRefPlant is the freshly pushed key for land measures and the stored keyRef for other
        // kinds, so the file sits under the same key as the database node it belongs to.
        folderRef = storageRef.child(getMaster()).child(caneYearId).child(Project).child(keyRefPlant);
        StorageReference fileRef;
        // The callers pass LandMeasure, Periods or ImagePlant. A land measure image is stored at
        // the folder path itself, while period and photo images add P as the file name beneath it.
        if(kind.equals("LandMeasure")){
            fileRef = folderRef;
            mUploadTask = fileRef.putBytes(data);
        }else if(kind.equals("Periods")){
            fileRef = folderRef.child(P);
            mUploadTask = fileRef.putBytes(data);
        }else if(kind.equals("ImagePlant")){
            fileRef = folderRef.child(P);
            mUploadTask = fileRef.putBytes(data);
        }else{
            fileRef = null;
        }
        // The path is kept in the shared ImagePath field so the success callback can hand it to
        // the sender together with the download URL.
        ImagePath = fileRef.getPath();
        // The Helper dialog shows the upload percentage. On failure only this dialog is dismissed;
        // no sender runs, so the chain does not continue.
        Helper.initProgressDialog(getActivity());
        Helper.showDialog(getActivity());
        mUploadTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Helper.dismissDialog();
            }
        }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                Helper.dismissDialog();
                // The download URL is requested from the stored file's reference, and the record
                // is written only after that request completes, so the URL saved with the record
                // points at the file just uploaded.
                taskSnapshot.getMetadata().getReference().getDownloadUrl().addOnCompleteListener(new OnCompleteListener<Uri>() {
                    @Override
                    public void onComplete(@NonNull Task<Uri> task) {
                        String url = task.getResult().toString();
                        // Dispatch on Project: areas and areasPre go to the two land measure
                        // senders with the pushed key, image goes to sentImagePlant, and anything
                        // else is a period whose P decides which sender runs. If P matches none of
                        // the constants, no sender is called.
                        if(Project.equals("areas")){
                            sentLandMeasure(ImagePath,url,keyRefPlant);
                        }else if(Project.equals("areasPre")){
                            sentLandMeasurePre(ImagePath,url,keyRefPlant);
                        }else if(Project.equals("image")){
                            sentImagePlant(ImagePath,url);
                        }else{
                            if(P.equals(P1)){
                                sentChance1(ImagePath,url);
                            }else if(P.equals(P2)){
                                sentChance2(ImagePath,url);
                            }else if(P.equals(P3)){
                                sentChance3(ImagePath,url);
                            }else if(P.equals(P4)){
                                sentChance4(ImagePath,url);
                            }else if(P.equals(P5)){
                                sentChance5(ImagePath,url);
                            }else if(P.equals(P6)){
                                sentChance6(ImagePath,url);
                            }else if(P.equals(P7)){
                                sentChance7(ImagePath,url);
                            }else if(P.equals(PFarmer1)){
                                sentChanceFarmer1(ImagePath,url);
                            }else if(P.equals(PFarmer2)){
                                sentChanceFarmer2(ImagePath,url);
                            }else if(P.equals(PFarmer3)){
                                sentChanceFarmer3(ImagePath,url);
                            }
                        }
                    }
                });
            }
        })
                .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                        // Percent uploaded in long arithmetic, truncated by the integer division:
                        // 1000 of 3000 bytes gives 100000 / 3000 = 33.
                        long bytesProgress = (taskSnapshot.getBytesTransferred() * 100L) / taskSnapshot.getTotalByteCount();
                        int progress = (int) bytesProgress;
                        Helper.setProgress(progress);
                    }
                })
                .addOnPausedListener(new OnPausedListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onPaused(UploadTask.TaskSnapshot taskSnapshot) {}
                });
    }

    /**
     * Builds the areas record of modelLandMeasure as JSON text, which sentLandMeasure parses with
     * Gson. creDt, SentDate and AreaPre are inserted as bare numbers, so those values must already
     * be numeric text. approveSts starts at 0; sentChance1 later reads it from this node to decide
     * whether a period may be sent. The ProjectPlant() call also replaces the shared
     * modelProjectPlant field.
     */
    String stringFormJson(String ImagePath,String ImageUrl, String SentDate) {
        return "{" +
                "\n        " + "\"creDt\": " + modelLandMeasure.getCreateDate() +
                ",\n        " + "\"SentDate\": " + SentDate +
                ",\n        " + "\"creBy\": " + "\""+modelLandMeasure.getCreateBy()+"\"" +
                ",\n        " + "\"approveSts\": 0"  +
                ",\n        " + "\"PlantType\": " + modelLandMeasure.getPlantType() +
                ",\n        " + "\"bnm\": " + "\""+modelLandMeasure.getBnm()+"\"" +
                ",\n        " + "\"bnm_profile\": " + bnmProfile() +
                ",\n        " + "\"spv\": " + "\""+modelLandMeasure.getSpv()+"\"" +
                ",\n        " + "\"spv_profile\": " + spvProfile() +
                ",\n        " + "\"coordinatesCenter\": " + coordinatesCenter() +
                ",\n        " + "\"coordinates\": [" + coordinates() + "]"+
                ",\n        " + "\"ProjectPlant\": " + ProjectPlant() +
                ",\n        " + "\"DetailPlant\": " + DetailPlant(ImagePath,ImageUrl) +
                "\n}";
    }

    /**
     * Farmer profile object. bnmProfile and spvProfile read modelLandMeasure, so they have to be
     * called while it holds the record being sent.
     */
    String bnmProfile(){
        return "{" +
                "\n        " + "\"code\": " + "\""+modelLandMeasure.getCodeFarmer()+"\"" +
                ",\n        " + "\"name\": " + "\""+modelLandMeasure.getNameFarmer()+"\"" +
                ",\n        " + "\"surname\": " + "\""+modelLandMeasure.getSurnameFarmer()+"\"" +
                "\n}";
    }

    /**
     * Second profile object, built the same way from the record's user code, name and surname.
     */
    String spvProfile(){
        return "{" +
                "\n        " + "\"code\": " + "\""+modelLandMeasure.getCodeUser()+"\"" +
                ",\n        " + "\"name\": " + "\""+modelLandMeasure.getNameUser()+"\"" +
                ",\n        " + "\"surname\": " + "\""+modelLandMeasure.getSurnameUser()+"\"" +
                "\n}";
    }

    /**
     * Finds the project data saved with this land measure under its temporary key, Demo followed
     * by the land measure id, so id 12 gives Demo12. Its fields are nested into the areas record
     * as quoted strings. As a side effect the shared modelProjectPlant field now holds this
     * record.
     */
    String ProjectPlant(){
        modelProjectPlant = functionProjectPlant.getModelNotSentDemo("Demo"+modelLandMeasure.getId());
        return "{" +
                "\n        " + "\"IsProFertilizerRound1\": " + "\""+modelProjectPlant.getIsProFertilizerRound1()+"\"" +
                ",\n        " + "\"IsProFertilizerRound2\": " + "\""+modelProjectPlant.getIsProFertilizerRound2()+"\"" +
                ",\n        " + "\"IsProFertilizerRound3\": " + "\""+modelProjectPlant.getIsProFertilizerRound3()+"\"" +
                ",\n        " + "\"IsProNaturalFertilizer\": " + "\""+modelProjectPlant.getIsProNaturalFertilizer()+"\"" +
                ",\n        " + "\"IsProDolomite\": " + "\""+modelProjectPlant.getIsProDolomite()+"\"" +
                ",\n        " + "\"IsProInjectableContraceptive\": " + "\""+modelProjectPlant.getIsProInjectableContraceptive()+"\"" +
                ",\n        " + "\"IsProWatering\": " + "\""+modelProjectPlant.getIsProWatering()+"\"" +
                ",\n        " + "\"IsProFoliarFertilizer\": " + "\""+modelProjectPlant.getIsProFoliarFertilizer()+"\"" +
                ",\n        " + "\"AmountProFertilizerRound1\": " + "\""+modelProjectPlant.getAmountProFertilizerRound1()+"\"" +
                ",\n        " + "\"AmountProFertilizerRound2\": " + "\""+modelProjectPlant.getAmountProFertilizerRound2()+"\"" +
                ",\n        " + "\"AmountProFertilizerRound3\": " + "\""+modelProjectPlant.getAmountProFertilizerRound3()+"\"" +
                ",\n        " + "\"AmountProNaturalFertilizer\": " + "\""+modelProjectPlant.getAmountProNaturalFertilizer()+"\"" +
                ",\n        " + "\"AmountProDolomite\": " + "\""+modelProjectPlant.getAmountProDolomite()+"\"" +
                ",\n        " + "\"ProInjectableContraceptive\": " + "\""+modelProjectPlant.getProInjectableContraceptive()+"\"" +
                ",\n        " + "\"proHardSoilBlast\": " + "\""+modelProjectPlant.getProHardSoilBlast()+"\"" +
                ",\n        " + "\"AmountProWatering\": " + "\""+modelProjectPlant.getAmountProWatering()+"\"" +
                ",\n        " + "\"AmountProFoliarFertilizer\": " + "\""+modelProjectPlant.getAmountProFoliarFertilizer()+"\"" +
                "\n}";
    }

    /**
     * Detail object with the cane year, area, soil, history and target fields of the land measure,
     * plus the image path and download URL, both empty when the record had no image. AreaPre is
     * the only value inserted unquoted.
     */
    String DetailPlant(String ImagePath,String ImageUrl){
        return "{" +
                "\n        " + "\"CaneYearId\": " + "\""+modelLandMeasure.getCaneYearId()+"\"" +
                ",\n        " + "\"CaneYearName\": " + "\""+modelLandMeasure.getCaneYearName()+"\"" +
                ",\n        " + "\"AreaPre\": " + modelLandMeasure.getAreaPre() +
                ",\n        " + "\"CaneTypeId\": " + "\""+modelLandMeasure.getCaneTypeId()+"\"" +
                ",\n        " + "\"CaneTypeName\": " + "\""+modelLandMeasure.getCaneTypeName()+"\"" +
                ",\n        " + "\"NewArea\": " + "\""+modelLandMeasure.getNewArea()+"\"" +
                ",\n        " + "\"FormerLandNo\": " + "\""+modelLandMeasure.getFormerLandNo()+"\"" +
                ",\n        " + "\"ZoneId\": " + "\""+modelLandMeasure.getZone()+"\"" +
                ",\n        " + "\"Root\": " + "\""+modelLandMeasure.getRoot()+"\"" +
                ",\n        " + "\"Sequence\": " + "\""+modelLandMeasure.getSequence()+"\"" +
                ",\n        " + "\"SelfLand\": " + "\""+modelLandMeasure.getSelfLand()+"\"" +
                ",\n        " + "\"WaterSupply\": " + "\""+modelLandMeasure.getWaterSupply()+"\"" +
                ",\n        " + "\"SoilType\": " + "\""+modelLandMeasure.getSoilType()+"\"" +
                ",\n        " + "\"WastedSpace\": " + "\""+modelLandMeasure.getWastedSpace()+"\"" +
                ",\n        " + "\"WastedSpacePercent\": " + "\""+modelLandMeasure.getWastedSpacePercent()+"\"" +
                ",\n        " + "\"HistoryPlant\": " + "\""+modelLandMeasure.getHistoryPlant()+"\"" +
                ",\n        " + "\"RiskLevelOfTheArea\": " + "\""+modelLandMeasure.getRiskLevelOfTheArea()+"\"" +
                ",\n        " + "\"NearbyPlants\": " + "\""+modelLandMeasure.getNearbyPlants()+"\"" +
                ",\n        " + "\"TheEaseOfTransportation\": " + "\""+modelLandMeasure.getTheEaseOfTransportation()+"\"" +
                ",\n        " + "\"TargetProductByPlant\": " + "\""+modelLandMeasure.getTargetProductByPlant()+"\"" +
                ",\n        " + "\"TargetProductByFarmer\": " + "\""+modelLandMeasure.getTargetProductByFarmer()+"\"" +
                ",\n        " + "\"pHSoil\": " + "\""+modelLandMeasure.getpHSoil()+"\"" +
                ",\n        " + "\"NPKSoil\": " + "\""+modelLandMeasure.getNPKSoil()+"\"" +
                ",\n        " + "\"OM\": " + "\""+modelLandMeasure.getOM()+"\"" +
                ",\n        " + "\"Micronutrients\": " + "\""+modelLandMeasure.getMicronutrients()+"\"" +
                ",\n        " + "\"Slope\": " + "\""+modelLandMeasure.getSlope()+"\"" +
                ",\n        " + "\"WeedBasic\": " + "\""+modelLandMeasure.getWeedBasic()+"\"" +
                ",\n        " + "\"DiseaseBasic\": " + "\""+modelLandMeasure.getDiseaseBasic()+"\"" +
                ",\n        " + "\"DepthSoil\": " + "\""+modelLandMeasure.getDepthSoil()+"\"" +
                ",\n        " + "\"ProductOld\": " + "\""+modelLandMeasure.getProductOld()+"\"" +
                ",\n        " + "\"HistoryCountTor\": " + "\""+modelLandMeasure.getHistoryCountTor()+"\"" +
                ",\n        " + "\"SoilImprovementHistory\": " + "\""+modelLandMeasure.getSoilImprovementHistory()+"\"" +
                ",\n        " + "\"CuttingHistory\": " + "\""+modelLandMeasure.getCuttingHistory()+"\"" +
                ",\n        " + "\"GeneCane\": " + "\""+modelLandMeasure.getGeneCane()+"\"" +
                ",\n        " + "\"DamagedAreaHistory\": " + "\""+modelLandMeasure.getDamagedAreaHistory()+"\"" +
                ",\n        " + "\"Insect\": " + "\""+modelLandMeasure.getInsect()+"\"" +
                ",\n        " + "\"Suggestion\": " + "\""+modelLandMeasure.getSuggestion()+"\"" +
                ",\n        " + "\"ImagePath\": " + "\""+ImagePath+"\"" +
                ",\n        " + "\"Image\": " + "\""+ImageUrl+"\"" +
                "\n}";
    }

    /**
     * Parses the centre stored as latitude and longitude separated by one space: 14.5 100.2 gives
     * lat 14.5 and lng 100.2. A missing second part throws ArrayIndexOutOfBoundsException and a
     * non-number throws NumberFormatException.
     */
    String coordinatesCenter(){
        String[] parts = modelLandMeasure.getCoordinatesCenter().split(" ");
        LatLng coordinatesCenter = new LatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));

        return "{" +
                "\n        " + "\"lat\": " + coordinatesCenter.latitude +
                ",\n        " + "\"lng\": " + coordinatesCenter.longitude +
                "\n}";
    }

    /**
     * Turns the stored polygon into the body of a JSON array. Points are separated by commas and
     * each point is latitude and longitude separated by one space, so 14.5 100.2,14.6 100.3
     * becomes two objects joined by a comma and newline, the last without a trailing comma. A
     * space after a comma leaves an empty first part, and an empty string yields one empty part;
     * both make parseDouble throw.
     */
    String coordinates(){
        String json = "";
        ArrayList<LatLng> coordinates = new ArrayList<>();
        String[] parts_s = modelLandMeasure.getCoordinates().split(",");
        for (int i = 0; i < parts_s.length; i++) {
            String[] parts = parts_s[i].split(" ");
            double resultLat = Double.parseDouble(parts[0]);
            double resultLon = Double.parseDouble(parts[1]);
            coordinates.add(new LatLng(resultLat,resultLon));
        }
        for (int i = 0; i < coordinates.size(); i++) {
            if(i==coordinates.size()-1) {
                json += "{" +
                        "\n        " + "\"lat\": " + coordinates.get(i).latitude +
                        ",\n        " + "\"lng\": " + coordinates.get(i).longitude +
                        "\n}";
            }else{
                json += "{" +
                        "\n        " + "\"lat\": " + coordinates.get(i).latitude +
                        ",\n        " + "\"lng\": " + coordinates.get(i).longitude +
                        "\n},\n";
            }
        }
        return json;
    }

    /**
     * Writes a normal land measure under areas/<KeyRefPlant>. The JSON text is parsed by Gson into
     * a map, in which numbers become Double, and setValue replaces the whole node. On success the
     * local record is marked synced with SentDate, the linked period 1 and project records are
     * moved from their Demo key to the real key, and the chain continues with the next unsent land
     * measure, which may go to either branch.
     */
    private void sentLandMeasure(final String ImagePath, final String ImageUrl, final String KeyRefPlant) {
        String datas = "";
        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference().child(getMaster()).child("tx").
                child(modelLandMeasure.getCaneYearId()).child("areas").child(KeyRefPlant);
        // Send time in epoch milliseconds as text; the same value goes into the record and into
        // the local store through updateSync.
        final String SentDate = Calendar.getInstance().getTimeInMillis() + "";
        datas = stringFormJson(ImagePath,ImageUrl, SentDate);
        Map<String, Object> Data = new Gson().fromJson(datas, new TypeToken<HashMap<String, Object>>() {
        }.getType());
        mDatabase.setValue(Data).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                progressDialogSent();
                functionLandMeasure.updateSync(modelLandMeasure.getId(), SentDate);
                // The period 1 record saved with this land measure under Demo<id> gets the pushed
                // key and an empty plant code. Because its plant code is empty, sentChance1 will
                // read areas/<key> for the approval state before sending it. Its sent flag is set
                // to 0, while the project record's is set to 1.
                ModelPeriod1 modelPeriod1 = new ModelPeriod1();
                modelPeriod1.setPlantCode("");
                modelPeriod1.setKeyRef(KeyRefPlant);
                modelPeriod1.setSentSuccess("0");
                functionPeriod1.updateRefKey(modelPeriod1, "Demo"+modelLandMeasure.getId());

                ModelProjectPlant modelProjectPlant = new ModelProjectPlant();
                modelProjectPlant.setPlantCode("");
                modelProjectPlant.setKeyRef(KeyRefPlant);
                modelProjectPlant.setSentSuccess("1");
                functionProjectPlant.updateRefKey(modelProjectPlant, "Demo"+modelLandMeasure.getId());

                // Chain step: the next unsent record is loaded and sent by the branch matching its
                // PlantType, so PRE and normal records can alternate within one batch. The chain
                // ends only when getModelListNotSent returns an empty list, so it relies on
                // updateSync taking the sent record out of that list.
                if (functionLandMeasure.getModelListNotSent().size() > 0) {
                    modelLandMeasure = functionLandMeasure.getModelNotSent();
                    DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference();

                    if(modelLandMeasure.getPlantType().equals("PRE")){
                        DatabaseReference childRef = mDatabase.child(getMaster()).child("tx").
                                child(modelLandMeasure.getCaneYearId()).child("areasPre").push();
                        if (modelLandMeasure.getImage() == null) {
                            sentLandMeasurePre("", "", childRef.getKey());
                        } else {
                            uploadFromFile("LandMeasure", modelLandMeasure.getCaneYearId(), "areasPre", "", childRef.getKey(), modelLandMeasure.getImage());
                        }
                    }else{
                        DatabaseReference childRef = mDatabase.child(getMaster()).child("tx").
                                child(modelLandMeasure.getCaneYearId()).child("areas").push();
                        if (modelLandMeasure.getImage() == null) {
                            sentLandMeasure("", "", childRef.getKey());
                        } else {
                            uploadFromFile("LandMeasure", modelLandMeasure.getCaneYearId(), "areas", "", childRef.getKey(), modelLandMeasure.getImage());
                        }
                    }
                } else{
                    // End of the batch: the dialog closes, a completion alert appears and the
                    // counts reload.
                    hideDialogSent();
                    alertBase("ส่งข้อมูลเรียบร้อย");
                    checkSizeData();
                }
            }
        });
    }

    /**
     * Writes a PRE land measure under areasPre/<keyRef> as an MPlantPre object instead of JSON
     * text. updBy and updDt copy the creator and the creation date. The node is stored with
     * isActive false. Unlike sentLandMeasure, no Demo records are re-keyed on success; the chain
     * step that follows is the same.
     */
    private void sentLandMeasurePre(String ImagePath, String ImageUrl, final String keyRef) {
        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference().child(getMaster()).child("tx").
                child(modelLandMeasure.getCaneYearId()).child("areasPre").child(keyRef);
        final String SentDate = Calendar.getInstance().getTimeInMillis() + "";

        // createDate must parse as a long and AreaPre as a double; otherwise the parse throws
        // before anything is written.
        MPlantPre mp = new MPlantPre();
        mp.creBy = this.modelLandMeasure.getCreateBy();
        mp.creDt = Long.parseLong(this.modelLandMeasure.getCreateDate());
        mp.updBy = this.modelLandMeasure.getCreateBy();
        mp.updDt = Long.parseLong(this.modelLandMeasure.getCreateDate());
        mp.SentDate = Long.parseLong(SentDate);
        mp.bnm = this.modelLandMeasure.getBnm();
        mp.bnm_profile = new BnmProfile();
        mp.bnm_profile.code = this.modelLandMeasure.getCodeFarmer();
        mp.bnm_profile.name = this.modelLandMeasure.getNameFarmer();
        mp.bnm_profile.surname = this.modelLandMeasure.getSurnameFarmer();
        // Centre and polygon use the same text formats as coordinatesCenter and coordinates, but
        // are parsed into Coordinates objects rather than JSON text.
        String[] parts = this.modelLandMeasure.getCoordinatesCenter().split(" ");
        LatLng coordinatesCenter = new LatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
        mp.coordinatesCenter = new Coordinates();
        mp.coordinatesCenter.lat = coordinatesCenter.latitude;
        mp.coordinatesCenter.lng = coordinatesCenter.longitude;

        mp.coordinates = new ArrayList<>();
        String[] parts_s = this.modelLandMeasure.getCoordinates().split(",");
        for (int i = 0; i < parts_s.length; i++) {
            String[] parts2 = parts_s[i].split(" ");
            double resultLat = Double.parseDouble(parts2[0]);
            double resultLon = Double.parseDouble(parts2[1]);
            Coordinates c = new Coordinates();
            c.lat = resultLat;
            c.lng = resultLon;
            mp.coordinates.add(c);
        }

        mp.PlantType = this.modelLandMeasure.getPlantType();
        mp.CaneYearId = this.modelLandMeasure.getCaneYearId();
        mp.CaneYearName = this.modelLandMeasure.getCaneYearName();
        mp.AreaPre = Double.parseDouble(this.modelLandMeasure.getAreaPre());
        mp.desc = this.modelLandMeasure.getSuggestion();
        mp.Image = ImageUrl;
        mp.ImagePath = ImagePath;
        mp.isActive = false;
        mDatabase.setValue(mp).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                progressDialogSent();
                functionLandMeasure.updateSync(modelLandMeasure.getId(), SentDate);

                if (functionLandMeasure.getModelListNotSent().size() > 0) {
                    modelLandMeasure = functionLandMeasure.getModelNotSent();
                    DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference();
                    if(modelLandMeasure.getPlantType().equals("PRE")){
                        DatabaseReference childRef = mDatabase.child(getMaster()).child("tx").
                                child(modelLandMeasure.getCaneYearId()).child("areasPre").push();
                        if (modelLandMeasure.getImage() == null) {
                            sentLandMeasurePre("", "", childRef.getKey());
                        } else {
                            uploadFromFile("LandMeasure", modelLandMeasure.getCaneYearId(), "areasPre", "", childRef.getKey(), modelLandMeasure.getImage());
                        }
                    }else{
                        DatabaseReference childRef = mDatabase.child(getMaster()).child("tx").
                                child(modelLandMeasure.getCaneYearId()).child("areas").push();
                        if (modelLandMeasure.getImage() == null) {
                            sentLandMeasure("", "", childRef.getKey());
                        } else {
                            uploadFromFile("LandMeasure", modelLandMeasure.getCaneYearId(), "areas", "", childRef.getKey(), modelLandMeasure.getImage());
                        }
                    }
                } else {
                    hideDialogSent();
                    alertBase("ส่งข้อมูลเรียบร้อย");
                    checkSizeData();
                }
            }
        });
    }

    /**
     * Writes the current project record as the ProjectPlant child of areas/<keyRef>; setValue
     * replaces only that child, not the rest of the area node. creDt must be numeric text. On
     * success the record is marked synced, with no date passed, and the next unsent project record
     * is sent the same way.
     */
    private void sentProjectPlant() {
        final String SentDate = Calendar.getInstance().getTimeInMillis() + "";
        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference().child(getMaster()).
                child("tx").child(modelProjectPlant.getCaneYearId()).child("areas").
                child(modelProjectPlant.getKeyRef()).child("ProjectPlant");
        Map<String, Object> values = new HashMap<>();
        values.put("SentDate", Long.parseLong(SentDate));
        values.put("creDt", Long.parseLong(modelProjectPlant.getCreateDate()));
        values.put("IsProFertilizerRound1",modelProjectPlant.getIsProFertilizerRound1());
        values.put("IsProFertilizerRound2",modelProjectPlant.getIsProFertilizerRound2());
        values.put("IsProFertilizerRound3",modelProjectPlant.getIsProFertilizerRound3());
        values.put("IsProNaturalFertilizer",modelProjectPlant.getIsProNaturalFertilizer());
        values.put("IsProDolomite",modelProjectPlant.getIsProDolomite());
        values.put("IsProInjectableContraceptive",modelProjectPlant.getIsProInjectableContraceptive());
        values.put("IsProWatering",modelProjectPlant.getIsProWatering());
        values.put("IsProFoliarFertilizer",modelProjectPlant.getIsProFoliarFertilizer());
        values.put("AmountProFertilizerRound1",modelProjectPlant.getAmountProFertilizerRound1());
        values.put("AmountProFertilizerRound2",modelProjectPlant.getAmountProFertilizerRound2());
        values.put("AmountProFertilizerRound3",modelProjectPlant.getAmountProFertilizerRound3());
        values.put("AmountProNaturalFertilizer",modelProjectPlant.getAmountProNaturalFertilizer());
        values.put("AmountProDolomite",modelProjectPlant.getAmountProDolomite());
        values.put("ProInjectableContraceptive",modelProjectPlant.getProInjectableContraceptive());
        values.put("proHardSoilBlast",modelProjectPlant.getProHardSoilBlast());
        values.put("AmountProWatering",modelProjectPlant.getAmountProWatering());
        values.put("AmountProFoliarFertilizer",modelProjectPlant.getAmountProFoliarFertilizer());
        mDatabase.setValue(values).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                progressDialogSent();
                functionProjectPlant.updateSync(modelProjectPlant.getId());

                if (functionProjectPlant.getModelListNotSent().size() > 0) {
                    modelProjectPlant = functionProjectPlant.getModelNotSent();
                    sentProjectPlant();
                } else {
                    hideDialogSent();
                    alertBase("ส่งข้อมูลเรียบร้อย");
                    checkSizeData();
                }
            }
        });
    }

    /**
     * Writes the photo record under image/<keyRef>/<createDate>. The same createDate was the file
     * name in Storage, so the record and its file share a key. updateSync also stores the download
     * URL locally with the sent date.
     */
    private void sentImagePlant(final String ImagePath, final String ImageUrl) {
        final String SentDate = Calendar.getInstance().getTimeInMillis() + "";
        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference().child(getMaster()).
                child("tx").child(modelImagePlant.getCaneYearId()).child("image").
                child(modelImagePlant.getKeyRef()).child(modelImagePlant.getCreateDate());
        Map<String, Object> values = new HashMap<>();
        values.put("creBy", modelImagePlant.getCreateBy());
        values.put("SentDate", Long.parseLong(SentDate));
        values.put("creDt", Long.parseLong(modelImagePlant.getCreateDate()));
        values.put("Image", ImageUrl);
        values.put("ImagePath", ImagePath);

        mDatabase.setValue(values).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                progressDialogSent();
                functionImagePlant.updateSync(modelImagePlant.getId(), SentDate, ImageUrl);

                if (functionImagePlant.getModelListNotSent().size() > 0) {
                    modelImagePlant = functionImagePlant.getModelNotSent();
                    uploadFromFile("ImagePlant", modelImagePlant.getCaneYearId(), "image", modelImagePlant.getCreateDate(), modelImagePlant.getKeyRef(), modelImagePlant.getImage());
                } else {
                    hideDialogSent();
                    alertBase("ส่งข้อมูลเรียบร้อย");
                    checkSizeData();
                }
            }
        });
    }

    /**
     * Sends the current period 1 record. Eight possibly null values are first replaced with empty
     * strings on the model, so the map carries empty strings for them. If the record has no plant
     * code, the approval state of its area is read before writing; otherwise it is written
     * directly to periods/<keyRef>/<P1>.
     */
    private void sentChance1(final String ImagePath, final String ImageUrl) {
        if(modelPeriod1.getFertilizerRoundDate() == null){
            modelPeriod1.setFertilizerRoundDate("");
        }

        if(modelPeriod1.getNaturalFertilizerDate() == null){
            modelPeriod1.setNaturalFertilizerDate("");
        }

        if(modelPeriod1.getDolomiteDate() == null){
            modelPeriod1.setDolomiteDate("");
        }

        if(modelPeriod1.getAmountWatering() == null){
            modelPeriod1.setAmountWatering("");
        }

        if(modelPeriod1.getAmountFoliarFertilizer() == null){
            modelPeriod1.setAmountFoliarFertilizer("");
        }

        if(modelPeriod1.getWeed() == null){
            modelPeriod1.setWeed("");
        }

        if(modelPeriod1.getEvaluationTonPerRai() == null){
            modelPeriod1.setEvaluationTonPerRai("");
        }

        if(modelPeriod1.getEvaluationTotalTon() == null){
            modelPeriod1.setEvaluationTotalTon("");
        }



        final String SentDate = Calendar.getInstance().getTimeInMillis() + "";
        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference();

        final DatabaseReference mModelRef = mDatabase.child(getMaster()).
                child("tx").child(modelPeriod1.getCaneYearId()).child("periods").
                child(modelPeriod1.getKeyRef()).child(P1);

        Map<String, Object> values = new HashMap<>();
        values.put("creBy", modelPeriod1.getCreateBy());
        values.put("SentDate", Long.parseLong(SentDate));
        values.put("creDt", Long.parseLong(modelPeriod1.getCreateDate()));
        // updBy and updDt default to the creator and the creation date, and are overwritten when
        // the record has a non-empty updateBy; updateDate must then be numeric text.
        values.put("updBy", modelPeriod1.getCreateBy());
        values.put("updDt", Long.parseLong(modelPeriod1.getCreateDate()));
        if (modelPeriod1.getUpdateBy() != null && !modelPeriod1.getUpdateBy().isEmpty()) {
            values.put("updBy", modelPeriod1.getUpdateBy());
            values.put("updDt", Long.parseLong(modelPeriod1.getUpdateDate()));
        }
        values.put("PlantDate", modelPeriod1.getPlantDate());
        values.put("FertilizerRoundDate", modelPeriod1.getFertilizerRoundDate());
        values.put("NaturalFertilizerDate", modelPeriod1.getNaturalFertilizerDate());
        values.put("DolomiteDate", modelPeriod1.getDolomiteDate());
        values.put("GerminationPercent", modelPeriod1.getGerminationPercent());
        values.put("hardSoilBlast", modelPeriod1.getHardSoilBlast());
        values.put("Groove", modelPeriod1.getGroove());
        values.put("SeedCode", modelPeriod1.getSeedCode());
        values.put("SoilMoisture", modelPeriod1.getSoilMoisture());
        values.put("farmerType", modelPeriod1.getFarmerType());
        values.put("wateringSubsidy", modelPeriod1.getWateringSubsidy());
        values.put("Watering", modelPeriod1.getWatering());
        values.put("AmountWatering", modelPeriod1.getAmountWatering());
        values.put("RepairingCane", modelPeriod1.getRepairingCane());
        values.put("PreservationLeaf", modelPeriod1.getPreservationLeaf());
        values.put("FoliarFertilizer", modelPeriod1.getFoliarFertilizer());
        values.put("AmountFoliarFertilizer", modelPeriod1.getAmountFoliarFertilizer());
        values.put("InjectableContraceptive", modelPeriod1.getInjectableContraceptive());
        values.put("Weed", modelPeriod1.getWeed());
        values.put("FertilizerRound", modelPeriod1.getFertilizerRound());
        values.put("AmountFertilizerRound", modelPeriod1.getAmountFertilizerRound());
        values.put("NaturalFertilizer", modelPeriod1.getNaturalFertilizer());
        values.put("AmountNaturalFertilizer", modelPeriod1.getAmountNaturalFertilizer());
        values.put("Dolomite", modelPeriod1.getDolomite());
        values.put("AmountDolomite", modelPeriod1.getAmountDolomite());
        values.put("EvaluationTonPerRai", modelPeriod1.getEvaluationTonPerRai());
        values.put("EvaluationTotalTon", modelPeriod1.getEvaluationTotalTon());
        values.put("Suggestion", modelPeriod1.getSuggestion());
        values.put("Image", ImageUrl);
        values.put("ImagePath", ImagePath);

        // Without a plant code, look up the area's approval state first
        if(modelPeriod1.getPlantCode().isEmpty()){
            mDatabase.child(getMaster()).child("tx").
                    child(modelPeriod1.getCaneYearId()).child("areas").
                    child(modelPeriod1.getKeyRef()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        // getValue returns null when areas/<keyRef> has no data; reading
                        // approveSts then throws, and the catch shows the exception text as an
                        // alert.
                        MPlant mPlant = dataSnapshot.getValue(MPlant.class);
                        // approveSts 0 means the area is not approved: the batch stops here, the
                        // alert shows the key, and the remaining records stay unsent. 1 means
                        // approved: the area's landno becomes the plant code, is saved locally,
                        // and the record is written. Any other value shows a toast; the record is
                        // then counted and marked synced without a write, and the chain moves on.
                        if(mPlant.approveSts == 0){
                            hideDialogSent();
                            alertBase("ส่งข้อมูลไม่ได้ แปลงนี้ไม่ได้รับการอนุมัติ กรุณารอจนกว่าจะได้รับการอนุมัติ "+modelPeriod1.getKeyRef());
                        }else if(mPlant.approveSts == 1){
                            // Once landno is stored as the plant code, a later send of this record
                            // takes the direct write branch and skips the approval read.
                            modelPeriod1.setPlantCode(mPlant.landno);
                            functionPeriod1.updatePlantCode(mPlant.landno, modelPeriod1.getId());
                            mModelRef.setValue(values).addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    progressDialogSent();
                                    functionPeriod1.updateSync(modelPeriod1.getId(), SentDate);

                                    if (functionPeriod1.getModelListNotSent().size() > 0) {
                                        modelPeriod1 = functionPeriod1.getModelNotSent();
                                        if (modelPeriod1.getImage() == null) {
                                            sentChance1("", "");
                                        } else {
                                            uploadFromFile("Periods", modelPeriod1.getCaneYearId(), "periods", P1, modelPeriod1.getKeyRef(), modelPeriod1.getImage());
                                        }
                                    } else {
                                        hideDialogSent();
                                        alertBase("ส่งข้อมูลเรียบร้อย");
                                        checkSizeData();
                                    }
                                }
                            });
                        }else{
                            Toast.makeText(getActivity(), "เกิดข้อผิดพลาดในการส่ง เนื่องจากมีแปลงที่ไม่ได้รับการอนมัติที่สำเร็จ", Toast.LENGTH_SHORT).show();

                            progressDialogSent();
                            functionPeriod1.updateSync(modelPeriod1.getId(), SentDate);

                            if (functionPeriod1.getModelListNotSent().size() > 0) {
                                modelPeriod1 = functionPeriod1.getModelNotSent();
                                if (modelPeriod1.getImage() == null) {
                                    sentChance1("", "");
                                } else {
                                    uploadFromFile("Periods", modelPeriod1.getCaneYearId(), "periods", P1, modelPeriod1.getKeyRef(), modelPeriod1.getImage());
                                }
                            } else {
                                hideDialogSent();
                                alertBase("ส่งข้อมูลเรียบร้อย");
                                checkSizeData();
                            }
                        }
                    }catch (Exception e){
                        alertBase(e.toString());
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        }else{
            mModelRef.setValue(values).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    progressDialogSent();
                    functionPeriod1.updateSync(modelPeriod1.getId(), SentDate);

                    if (functionPeriod1.getModelListNotSent().size() > 0) {
                        modelPeriod1 = functionPeriod1.getModelNotSent();
                        if (modelPeriod1.getImage() == null) {
                            sentChance1("", "");
                        } else {
                            uploadFromFile("Periods", modelPeriod1.getCaneYearId(), "periods", P1, modelPeriod1.getKeyRef(), modelPeriod1.getImage());
                        }
                    } else {
                        hideDialogSent();
                        alertBase("ส่งข้อมูลเรียบร้อย");
                        checkSizeData();
                    }
                }
            });
        }
    }


    /**
     * Merges plantDate from a period 1 record into the DetailPlant child of areas/<keyRef>;
     * updateChildren changes only that key and leaves the other detail fields as they are.
     */
    private void updatePlantDateDetailPlant(ModelPeriod1 mP1){
        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference().child(getMaster()).
                child("tx").child(mP1.getCaneYearId()).child("areas").
                child(mP1.getKeyRef());

        Map<String, Object> d1 = new HashMap<>();
        d1.put("plantDate",mP1.getPlantDate());

        mDatabase.child("DetailPlant").updateChildren(d1);
    }

    /**
     * Period 2 writes straight to periods/<keyRef>/<P2> with no approval read and no null
     * replacement, using the record the caller placed in modelPeriod2.
     */
    private void sentChance2(final String ImagePath, final String ImageUrl) {
        final String SentDate = Calendar.getInstance().getTimeInMillis() + "";
        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference().child(getMaster()).
                child("tx").child(modelPeriod2.getCaneYearId()).child("periods").
                child(modelPeriod2.getKeyRef()).child(P2);
        Map<String, Object> values = new HashMap<>();
        values.put("creBy", modelPeriod2.getCreateBy());
        values.put("SentDate", Long.parseLong(SentDate));
        values.put("creDt", Long.parseLong(modelPeriod2.getCreateDate()));
        values.put("updBy", modelPeriod2.getCreateBy());
        values.put("updDt", Long.parseLong(modelPeriod2.getCreateDate()));
        if (modelPeriod2.getUpdateBy() != null && !modelPeriod2.getUpdateBy().isEmpty()) {
            values.put("updBy", modelPeriod2.getUpdateBy());
            values.put("updDt", Long.parseLong(modelPeriod2.getUpdateDate()));
        }
        values.put("FertilizerRound", modelPeriod2.getFertilizerRound());
        values.put("AmountFertilizerRound", modelPeriod2.getAmountFertilizerRound());
        values.put("FertilizerRoundDate",modelPeriod2.getFertilizerRoundDate());
        values.put("GerminationPercent", modelPeriod2.getGerminationPercent());
        values.put("hardSoilBlast", modelPeriod2.getHardSoilBlast());
        values.put("Disease", modelPeriod2.getDisease());
        values.put("Insect", modelPeriod2.getInsect());
        values.put("Watering", modelPeriod2.getWatering());
        values.put("AmountWatering", modelPeriod2.getAmountWatering());
        values.put("RepairingCane", modelPeriod2.getRepairingCane());
        values.put("FoliarFertilizer", modelPeriod2.getFoliarFertilizer());
        values.put("AmountFoliarFertilizer", modelPeriod2.getAmountFoliarFertilizer());
        values.put("InjectableContraceptive", modelPeriod2.getInjectableContraceptive());
        values.put("Weed", modelPeriod2.getWeed());
        values.put("EvaluationTonPerRai", modelPeriod2.getEvaluationTonPerRai());
        values.put("EvaluationTotalTon", modelPeriod2.getEvaluationTotalTon());
        values.put("Suggestion", modelPeriod2.getSuggestion());
        values.put("Image", ImageUrl);
        values.put("ImagePath", ImagePath);
        mDatabase.setValue(values).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                progressDialogSent();
                functionPeriod2.updateSync(modelPeriod2.getId(), SentDate);

                if (functionPeriod2.getModelListNotSent().size() > 0) {
                    modelPeriod2 = functionPeriod2.getModelNotSent();
                    if (modelPeriod2.getImage() == null) {
                        sentChance2("", "");
                    } else {
                        uploadFromFile("Periods", modelPeriod2.getCaneYearId(), "periods", P2, modelPeriod2.getKeyRef(), modelPeriod2.getImage());
                    }
                } else {
                    hideDialogSent();
                    alertBase("ส่งข้อมูลเรียบร้อย");
                    checkSizeData();
                }
            }
        });
    }

    /**
     * Reloads modelPeriod3 from getModelNotSent before building the map, replacing the record the
     * caller set; periods 4 to 7 and farmer period 3 do the same.
     */
    private void sentChance3(final String ImagePath, final String ImageUrl) {
        modelPeriod3 = functionPeriod3.getModelNotSent();
        final String SentDate = Calendar.getInstance().getTimeInMillis() + "";
        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference().child(getMaster()).
                child("tx").child(modelPeriod3.getCaneYearId()).child("periods").
                child(modelPeriod3.getKeyRef()).child(P3);
        Map<String, Object> values = new HashMap<>();
        values.put("creBy", modelPeriod3.getCreateBy());
        values.put("SentDate", Long.parseLong(SentDate));
        values.put("creDt", Long.parseLong(modelPeriod3.getCreateDate()));
        values.put("updBy", modelPeriod3.getCreateBy());
        values.put("updDt", Long.parseLong(modelPeriod3.getCreateDate()));
        if (modelPeriod3.getUpdateBy() != null && !modelPeriod3.getUpdateBy().isEmpty()) {
            values.put("updBy", modelPeriod3.getUpdateBy());
            values.put("updDt", Long.parseLong(modelPeriod3.getUpdateDate()));
        }
        values.put("FertilizerRound", modelPeriod3.getFertilizerRound());
        values.put("AmountFertilizerRound", modelPeriod3.getAmountFertilizerRound());
        values.put("FertilizerRoundDate",modelPeriod3.getFertilizerRoundDate());
        values.put("GerminationPercent", modelPeriod3.getGerminationPercent());
        values.put("Disease", modelPeriod3.getDisease());
        values.put("Insect", modelPeriod3.getInsect());
        values.put("Watering", modelPeriod3.getWatering());
        values.put("AmountWatering", modelPeriod3.getAmountWatering());
        values.put("FoliarFertilizer", modelPeriod3.getFoliarFertilizer());
        values.put("AmountFoliarFertilizer", modelPeriod3.getAmountFoliarFertilizer());
        values.put("Weed", modelPeriod3.getWeed());
        values.put("EvaluationTonPerRai", modelPeriod3.getEvaluationTonPerRai());
        values.put("EvaluationTotalTon", modelPeriod3.getEvaluationTotalTon());
        values.put("Suggestion", modelPeriod3.getSuggestion());
        values.put("Image", ImageUrl);
        values.put("ImagePath", ImagePath);
        mDatabase.setValue(values).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                progressDialogSent();
                functionPeriod3.updateSync(modelPeriod3.getId(), SentDate);

                if (functionPeriod3.getModelListNotSent().size() > 0) {
                    modelPeriod3 = functionPeriod3.getModelNotSent();
                    if (modelPeriod3.getImage() == null) {
                        sentChance3("", "");
                    } else {
                        uploadFromFile("Periods", modelPeriod3.getCaneYearId(), "periods", P3, modelPeriod3.getKeyRef(), modelPeriod3.getImage());
                    }
                } else {
                    hideDialogSent();
                    alertBase("ส่งข้อมูลเรียบร้อย");
                    checkSizeData();
                }
            }
        });
    }

    /**
     * Periods 4 to 7 write the same smaller set of fields: disease, insect, weed, the two
     * evaluations, cutting group and suggestion, plus the image path and URL.
     */
    private void sentChance4(final String ImagePath, final String ImageUrl) {
        modelPeriod4 = functionPeriod4.getModelNotSent();
        final String SentDate = Calendar.getInstance().getTimeInMillis() + "";
        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference().child(getMaster()).
                child("tx").child(modelPeriod4.getCaneYearId()).child("periods").
                child(modelPeriod4.getKeyRef()).child(P4);
        Map<String, Object> values = new HashMap<>();
        values.put("creBy", modelPeriod4.getCreateBy());
        values.put("SentDate", Long.parseLong(SentDate));
        values.put("creDt", Long.parseLong(modelPeriod4.getCreateDate()));
        values.put("updBy", modelPeriod4.getCreateBy());
        values.put("updDt", Long.parseLong(modelPeriod4.getCreateDate()));
        if (modelPeriod4.getUpdateBy() != null && !modelPeriod4.getUpdateBy().isEmpty()) {
            values.put("updBy", modelPeriod4.getUpdateBy());
            values.put("updDt", Long.parseLong(modelPeriod4.getUpdateDate()));
        }
        values.put("Disease", modelPeriod4.getDisease());
        values.put("Insect", modelPeriod4.getInsect());
        values.put("Weed", modelPeriod4.getWeed());
        values.put("EvaluationTonPerRai", modelPeriod4.getEvaluationTonPerRai());
        values.put("EvaluationTotalTon", modelPeriod4.getEvaluationTotalTon());
        values.put("GroupCutting", modelPeriod4.getGroupCutting());
        values.put("Suggestion", modelPeriod4.getSuggestion());
        values.put("Image", ImageUrl);
        values.put("ImagePath", ImagePath);
        mDatabase.setValue(values).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                progressDialogSent();
                functionPeriod4.updateSync(modelPeriod4.getId(), SentDate);

                if (functionPeriod4.getModelListNotSent().size() > 0) {
                    modelPeriod4 = functionPeriod4.getModelNotSent();
                    if (modelPeriod4.getImage() == null) {
                        sentChance4("", "");
                    } else {
                        uploadFromFile("Periods", modelPeriod4.getCaneYearId(), "periods", P4, modelPeriod4.getKeyRef(), modelPeriod4.getImage());
                    }
                } else {
                    hideDialogSent();
                    alertBase("ส่งข้อมูลเรียบร้อย");
                    checkSizeData();
                }
            }
        });
    }

    private void sentChance5(final String ImagePath, final String ImageUrl) {
        modelPeriod5 = functionPeriod5.getModelNotSent();
        final String SentDate = Calendar.getInstance().getTimeInMillis() + "";
        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference().child(getMaster()).
                child("tx").child(modelPeriod5.getCaneYearId()).child("periods").
                child(modelPeriod5.getKeyRef()).child(P5);
        Map<String, Object> values = new HashMap<>();
        values.put("creBy", modelPeriod5.getCreateBy());
        values.put("SentDate", Long.parseLong(SentDate));
        values.put("creDt", Long.parseLong(modelPeriod5.getCreateDate()));
        values.put("updBy", modelPeriod5.getCreateBy());
        values.put("updDt", Long.parseLong(modelPeriod5.getCreateDate()));
        if (modelPeriod5.getUpdateBy() != null && !modelPeriod5.getUpdateBy().isEmpty()) {
            values.put("updBy", modelPeriod5.getUpdateBy());
            values.put("updDt", Long.parseLong(modelPeriod5.getUpdateDate()));
        }
        values.put("Disease", modelPeriod5.getDisease());
        values.put("Insect", modelPeriod5.getInsect());
        values.put("Weed", modelPeriod5.getWeed());
        values.put("EvaluationTonPerRai", modelPeriod5.getEvaluationTonPerRai());
        values.put("EvaluationTotalTon", modelPeriod5.getEvaluationTotalTon());
        values.put("GroupCutting", modelPeriod5.getGroupCutting());
        values.put("Suggestion", modelPeriod5.getSuggestion());
        values.put("Image", ImageUrl);
        values.put("ImagePath", ImagePath);
        mDatabase.setValue(values).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                progressDialogSent();
                functionPeriod5.updateSync(modelPeriod5.getId(), SentDate);

                if (functionPeriod5.getModelListNotSent().size() > 0) {
                    modelPeriod5 = functionPeriod5.getModelNotSent();
                    if (modelPeriod5.getImage() == null) {
                        sentChance5("", "");
                    } else {
                        uploadFromFile("Periods", modelPeriod5.getCaneYearId(), "periods", P5, modelPeriod5.getKeyRef(), modelPeriod5.getImage());
                    }
                } else {
                    hideDialogSent();
                    alertBase("ส่งข้อมูลเรียบร้อย");
                    checkSizeData();
                }
            }
        });
    }

    private void sentChance6(final String ImagePath, final String ImageUrl) {
        modelPeriod6 = functionPeriod6.getModelNotSent();
        final String SentDate = Calendar.getInstance().getTimeInMillis() + "";
        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference().child(getMaster()).
                child("tx").child(modelPeriod6.getCaneYearId()).child("periods").
                child(modelPeriod6.getKeyRef()).child(P6);
        Map<String, Object> values = new HashMap<>();
        values.put("creBy", modelPeriod6.getCreateBy());
        values.put("SentDate", Long.parseLong(SentDate));
        values.put("creDt", Long.parseLong(modelPeriod6.getCreateDate()));
        values.put("updBy", modelPeriod6.getCreateBy());
        values.put("updDt", Long.parseLong(modelPeriod6.getCreateDate()));
        if (modelPeriod6.getUpdateBy() != null && !modelPeriod6.getUpdateBy().isEmpty()) {
            values.put("updBy", modelPeriod6.getUpdateBy());
            values.put("updDt", Long.parseLong(modelPeriod6.getUpdateDate()));
        }
        values.put("Disease", modelPeriod6.getDisease());
        values.put("Insect", modelPeriod6.getInsect());
        values.put("Weed", modelPeriod6.getWeed());
        values.put("EvaluationTonPerRai", modelPeriod6.getEvaluationTonPerRai());
        values.put("EvaluationTotalTon", modelPeriod6.getEvaluationTotalTon());
        values.put("GroupCutting", modelPeriod6.getGroupCutting());
        values.put("Suggestion", modelPeriod6.getSuggestion());
        values.put("Image", ImageUrl);
        values.put("ImagePath", ImagePath);
        mDatabase.setValue(values).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                progressDialogSent();
                functionPeriod6.updateSync(modelPeriod6.getId(), SentDate);

                if (functionPeriod6.getModelListNotSent().size() > 0) {
                    modelPeriod6 = functionPeriod6.getModelNotSent();
                    if (modelPeriod6.getImage() == null) {
                        sentChance6("", "");
                    } else {
                        uploadFromFile("Periods", modelPeriod6.getCaneYearId(), "periods", P6, modelPeriod6.getKeyRef(), modelPeriod6.getImage());
                    }
                } else {
                    hideDialogSent();
                    alertBase("ส่งข้อมูลเรียบร้อย");
                    checkSizeData();
                }
            }
        });
    }

    private void sentChance7(final String ImagePath, final String ImageUrl) {
        modelPeriod7 = functionPeriod7.getModelNotSent();
        final String SentDate = Calendar.getInstance().getTimeInMillis() + "";
        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference().child(getMaster()).
                child("tx").child(modelPeriod7.getCaneYearId()).child("periods").
                child(modelPeriod7.getKeyRef()).child(P7);
        Map<String, Object> values = new HashMap<>();
        values.put("creBy", modelPeriod7.getCreateBy());
        values.put("SentDate", Long.parseLong(SentDate));
        values.put("creDt", Long.parseLong(modelPeriod7.getCreateDate()));
        values.put("updBy", modelPeriod7.getCreateBy());
        values.put("updDt", Long.parseLong(modelPeriod7.getCreateDate()));
        if (modelPeriod7.getUpdateBy() != null && !modelPeriod7.getUpdateBy().isEmpty()) {
            values.put("updBy", modelPeriod7.getUpdateBy());
            values.put("updDt", Long.parseLong(modelPeriod7.getUpdateDate()));
        }
        values.put("Disease", modelPeriod7.getDisease());
        values.put("Insect", modelPeriod7.getInsect());
        values.put("Weed", modelPeriod7.getWeed());
        values.put("EvaluationTonPerRai", modelPeriod7.getEvaluationTonPerRai());
        values.put("EvaluationTotalTon", modelPeriod7.getEvaluationTotalTon());
        values.put("GroupCutting", modelPeriod7.getGroupCutting());
        values.put("Suggestion", modelPeriod7.getSuggestion());
        values.put("Image", ImageUrl);
        values.put("ImagePath", ImagePath);
        mDatabase.setValue(values).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                progressDialogSent();
                functionPeriod7.updateSync(modelPeriod7.getId(), SentDate);

                if (functionPeriod7.getModelListNotSent().size() > 0) {
                    modelPeriod7 = functionPeriod7.getModelNotSent();
                    if (modelPeriod7.getImage() == null) {
                        sentChance7("", "");
                    } else {
                        uploadFromFile("Periods", modelPeriod7.getCaneYearId(), "periods", P7, modelPeriod7.getKeyRef(), modelPeriod7.getImage());
                    }
                } else {
                    hideDialogSent();
                    alertBase("ส่งข้อมูลเรียบร้อย");
                    checkSizeData();
                }
            }
        });
    }


    /**
     * Farmer period 1 writes to the pFarmer1 node. updBy and updDt are added only when updateBy is
     * non-empty; unlike the staff periods, they do not default to the creator and creation date.
     */
    private void sentChanceFarmer1(final String ImagePath, final String ImageUrl) {
        final String SentDate = Calendar.getInstance().getTimeInMillis() + "";
        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference().child(getMaster()).
                child("tx").child(modelPeriodFarmer1.getCaneYearId()).child("periods").
                child(modelPeriodFarmer1.getKeyRef()).child("pFarmer1");
        Map<String, Object> values = new HashMap<>();
        values.put("creBy", modelPeriodFarmer1.getCreateBy());
        values.put("SentDate", Long.parseLong(SentDate));
        values.put("creDt", Long.parseLong(modelPeriodFarmer1.getCreateDate()));
        if (modelPeriodFarmer1.getUpdateBy() != null && !modelPeriodFarmer1.getUpdateBy().isEmpty()) {
            values.put("updBy", modelPeriodFarmer1.getUpdateBy());
            values.put("updDt", Long.parseLong(modelPeriodFarmer1.getUpdateDate()));
        }
        values.put("PlantDate", modelPeriodFarmer1.getPlantDate());
        values.put("FertilizerRoundDate", modelPeriodFarmer1.getFertilizerRoundDate());
        values.put("NaturalFertilizerDate", modelPeriodFarmer1.getNaturalFertilizerDate());
        values.put("DolomiteDate", modelPeriodFarmer1.getDolomiteDate());
        values.put("GerminationPercent", modelPeriodFarmer1.getGerminationPercent());
        values.put("Groove", modelPeriodFarmer1.getGroove());
        values.put("SeedCode", modelPeriodFarmer1.getSeedCode());
        values.put("Watering", modelPeriodFarmer1.getWatering());
        values.put("AmountWatering", modelPeriodFarmer1.getAmountWatering());
        values.put("FoliarFertilizer", modelPeriodFarmer1.getFoliarFertilizer());
        values.put("AmountFoliarFertilizer", modelPeriodFarmer1.getAmountFoliarFertilizer());
        values.put("InjectableContraceptive", modelPeriodFarmer1.getInjectableContraceptive());
        values.put("Weed", modelPeriodFarmer1.getWeed());
        values.put("FertilizerRound", modelPeriodFarmer1.getFertilizerRound());
        values.put("AmountFertilizerRound", modelPeriodFarmer1.getAmountFertilizerRound());
        values.put("NaturalFertilizer", modelPeriodFarmer1.getNaturalFertilizer());
        values.put("AmountNaturalFertilizer", modelPeriodFarmer1.getAmountNaturalFertilizer());
        values.put("Dolomite", modelPeriodFarmer1.getDolomite());
        values.put("AmountDolomite", modelPeriodFarmer1.getAmountDolomite());
        values.put("EvaluationTonPerRai", modelPeriodFarmer1.getEvaluationTonPerRai());
        values.put("EvaluationTotalTon", modelPeriodFarmer1.getEvaluationTotalTon());
        values.put("Suggestion", modelPeriodFarmer1.getSuggestion());
        values.put("Image", ImageUrl);
        values.put("ImagePath", ImagePath);
        mDatabase.setValue(values).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                progressDialogSent();
                functionPeriodFarmer1.updateSync(modelPeriodFarmer1.getId(), SentDate);

                if (functionPeriodFarmer1.getModelListNotSent().size() > 0) {
                    modelPeriodFarmer1 = functionPeriodFarmer1.getModelNotSent();
                    if (modelPeriodFarmer1.getImage() == null) {
                        sentChanceFarmer1("", "");
                    } else {
                        uploadFromFile("Periods", modelPeriodFarmer1.getCaneYearId(), "periods", "pFarmer1", modelPeriodFarmer1.getKeyRef(), modelPeriodFarmer1.getImage());
                    }
                } else {
                    hideDialogSent();
                    alertBase("ส่งข้อมูลเรียบร้อย");
                    checkSizeData();
                }
            }
        });
    }

    /**
     * Farmer period 2 writes to the pFarmer2 node with the same fields as period 2 except
     * hardSoilBlast, and the same conditional update fields as farmer period 1.
     */
    private void sentChanceFarmer2(final String ImagePath, final String ImageUrl) {
        final String SentDate = Calendar.getInstance().getTimeInMillis() + "";
        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference().child(getMaster()).
                child("tx").child(modelPeriodFarmer2.getCaneYearId()).child("periods").
                child(modelPeriodFarmer2.getKeyRef()).child("pFarmer2");
        Map<String, Object> values = new HashMap<>();
        values.put("creBy", modelPeriodFarmer2.getCreateBy());
        values.put("SentDate", Long.parseLong(SentDate));
        values.put("creDt", Long.parseLong(modelPeriodFarmer2.getCreateDate()));
        if (modelPeriodFarmer2.getUpdateBy() != null && !modelPeriodFarmer2.getUpdateBy().isEmpty()) {
            values.put("updBy", modelPeriodFarmer2.getUpdateBy());
            values.put("updDt", Long.parseLong(modelPeriodFarmer2.getUpdateDate()));
        }
        values.put("FertilizerRound", modelPeriodFarmer2.getFertilizerRound());
        values.put("AmountFertilizerRound", modelPeriodFarmer2.getAmountFertilizerRound());
        values.put("FertilizerRoundDate",modelPeriodFarmer2.getFertilizerRoundDate());
        values.put("GerminationPercent", modelPeriodFarmer2.getGerminationPercent());
        values.put("Disease", modelPeriodFarmer2.getDisease());
        values.put("Insect", modelPeriodFarmer2.getInsect());
        values.put("Watering", modelPeriodFarmer2.getWatering());
        values.put("AmountWatering", modelPeriodFarmer2.getAmountWatering());
        values.put("RepairingCane", modelPeriodFarmer2.getRepairingCane());
        values.put("FoliarFertilizer", modelPeriodFarmer2.getFoliarFertilizer());
        values.put("AmountFoliarFertilizer", modelPeriodFarmer2.getAmountFoliarFertilizer());
        values.put("InjectableContraceptive", modelPeriodFarmer2.getInjectableContraceptive());
        values.put("Weed", modelPeriodFarmer2.getWeed());
        values.put("EvaluationTonPerRai", modelPeriodFarmer2.getEvaluationTonPerRai());
        values.put("EvaluationTotalTon", modelPeriodFarmer2.getEvaluationTotalTon());
        values.put("Suggestion", modelPeriodFarmer2.getSuggestion());
        values.put("Image", ImageUrl);
        values.put("ImagePath", ImagePath);
        mDatabase.setValue(values).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                progressDialogSent();
                functionPeriodFarmer2.updateSync(modelPeriodFarmer2.getId(), SentDate);

                if (functionPeriodFarmer2.getModelListNotSent().size() > 0) {
                    modelPeriodFarmer2 = functionPeriodFarmer2.getModelNotSent();
                    if (modelPeriodFarmer2.getImage() == null) {
                        sentChanceFarmer2("", "");
                    } else {
                        uploadFromFile("Periods", modelPeriodFarmer2.getCaneYearId(), "periods", "pFarmer2", modelPeriodFarmer2.getKeyRef(), modelPeriodFarmer2.getImage());
                    }
                } else {
                    hideDialogSent();
                    alertBase("ส่งข้อมูลเรียบร้อย");
                    checkSizeData();
                }
            }
        });
    }


    /**
     * Farmer period 3 writes to the pFarmer3 node with the period 3 field set, using the record
     * reloaded from the store.
     */
    private void sentChanceFarmer3(final String ImagePath, final String ImageUrl) {
        modelPeriodFarmer3 = functionPeriodFarmer3.getModelNotSent();
        final String SentDate = Calendar.getInstance().getTimeInMillis() + "";
        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference().child(getMaster()).
                child("tx").child(modelPeriodFarmer3.getCaneYearId()).child("periods").
                child(modelPeriodFarmer3.getKeyRef()).child("pFarmer3");
        Map<String, Object> values = new HashMap<>();
        values.put("creBy", modelPeriodFarmer3.getCreateBy());
        values.put("SentDate", Long.parseLong(SentDate));
        values.put("creDt", Long.parseLong(modelPeriodFarmer3.getCreateDate()));
        if (modelPeriodFarmer3.getUpdateBy() != null && !modelPeriodFarmer3.getUpdateBy().isEmpty()) {
            values.put("updBy", modelPeriodFarmer3.getUpdateBy());
            values.put("updDt", Long.parseLong(modelPeriodFarmer3.getUpdateDate()));
        }
        values.put("FertilizerRound", modelPeriodFarmer3.getFertilizerRound());
        values.put("AmountFertilizerRound", modelPeriodFarmer3.getAmountFertilizerRound());
        values.put("FertilizerRoundDate",modelPeriodFarmer3.getFertilizerRoundDate());
        values.put("GerminationPercent", modelPeriodFarmer3.getGerminationPercent());
        values.put("Disease", modelPeriodFarmer3.getDisease());
        values.put("Insect", modelPeriodFarmer3.getInsect());
        values.put("Watering", modelPeriodFarmer3.getWatering());
        values.put("AmountWatering", modelPeriodFarmer3.getAmountWatering());
        values.put("FoliarFertilizer", modelPeriodFarmer3.getFoliarFertilizer());
        values.put("AmountFoliarFertilizer", modelPeriodFarmer3.getAmountFoliarFertilizer());
        values.put("Weed", modelPeriodFarmer3.getWeed());
        values.put("EvaluationTonPerRai", modelPeriodFarmer3.getEvaluationTonPerRai());
        values.put("EvaluationTotalTon", modelPeriodFarmer3.getEvaluationTotalTon());
        values.put("Suggestion", modelPeriodFarmer3.getSuggestion());
        values.put("Image", ImageUrl);
        values.put("ImagePath", ImagePath);
        mDatabase.setValue(values).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                progressDialogSent();
                functionPeriodFarmer3.updateSync(modelPeriodFarmer3.getId(), SentDate);

                if (functionPeriodFarmer3.getModelListNotSent().size() > 0) {
                    modelPeriodFarmer3 = functionPeriodFarmer3.getModelNotSent();
                    if (modelPeriodFarmer3.getImage() == null) {
                        sentChanceFarmer3("", "");
                    } else {
                        uploadFromFile("Periods", modelPeriodFarmer3.getCaneYearId(), "periods", "pFarmer3", modelPeriodFarmer3.getKeyRef(), modelPeriodFarmer3.getImage());
                    }
                } else {
                    hideDialogSent();
                    alertBase("ส่งข้อมูลเรียบร้อย");
                    checkSizeData();
                }
            }
        });
    }

}
