/*
 * Collects one plot's ModelPeriod5 record through a six-page form: disease and insect picks from
 * master lists, a weed choice, a yield estimate, a cutting group, a suggestion and a photo.
 * onCreate reads the plot keys from the launching intent, loads the local record and master lists,
 * binds the views and fills them from the record. If the device is online, it then replaces the
 * record with the remote copy, unless the local record has SentSuccess "0". The two yield fields
 * compute each other through text watchers guarded by isCalEvaluation and scaled by Area. On the
 * last page the form is validated and stored locally, either as complete or, after confirmation,
 * as a draft, and an event log row is written before the screen closes.
 */
package tortador.toptoshirou.com.periods;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod5;
import tortador.toptoshirou.com.database.ModelLog.ModelEventLog;
import tortador.toptoshirou.com.database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.modelFB.MPeriod4;
import tortador.toptoshirou.com.util.DialogMasterMulti;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Form state lives in fields shared by the view listeners, the watchers, setDataOld and save; save
 * reads the Disease, Insect and Weed fields plus the current text of the edit fields.
 */
public class InputPeriod5 extends BaseActivity {

    /**
     * Access-log KeyRef of the current user, saved as creator on a new record and as updater on an
     * existing one.
     */
    String CreateBy = "";
    /**
     * When true, setEvent hides both navigation buttons and never calls StepInput, so the form
     * cannot be saved from this screen.
     */
    boolean canSeeAllMapInApp;
    CardView Step1CV, Step2CV, Step3CV, Step4CV, Step5CV, StepImageCV;

    /**
     * Disease and Insect hold "|"-joined master ids and Weed holds "1" or "2"; save and
     * validateForm use these ids, not the names shown in the edit fields.
     */
    String Disease = "", Insect = "", Weed = "";
    EditText DiseaseEdt, InsectEdt, EvaluationTonPerRaiEdt, EvaluationTotalTonEdt, GroupCuttingEdt , SuggestionEdt;
    RadioGroup WeedRG;

    //intent
    String KeyRef = "" , Area = "" , CaneYearId = "" , CaneYearName = "" , PlantCode = "";
    TextView CaneYearNameTV, PlantCodeTV , AreaTV;


    /**
     * Filled in database() and used both to turn stored ids into names and as the choices offered
     * by the pick dialogs.
     */
    ArrayList<ModelMasterNormal> mDiseaseList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mInsectList = new ArrayList<>();

    //level
    int Step = 0;
    /**
     * isSuccess is "1" when validateForm passes and "0" for a draft. Sent is forced to "0" before
     * either save. Step, just above, is the page index 0 to 5 driven by the buttons.
     */
    String isSuccess,Sent;
    /**
     * True when the loaded record already has a create date, so save keeps its creator and date.
     */
    boolean isUpdate;

    Button BackBtn, NextBtn;

    // image
    File imageFile;
    CardView CameraCV;
    ImageView ImageIV;
    public static final int RC_UPLOAD_CAMERA = 101;

    //database
    ModelPeriod5 modelPeriod5;

    // set while one evaluation field updates the other, so the echoed change is ignored
    boolean isCalEvaluation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_period_5);
        Intent intent = getIntent();
        // getStringExtra returns null for a missing key. Area must parse as a number, because both
        // yield watchers divide or multiply by it.
        canSeeAllMapInApp = intent.getBooleanExtra("canSeeAllMapInApp", false);

        KeyRef = intent.getStringExtra("KeyRef");
        CaneYearId = intent.getStringExtra("CaneYearId");
        CaneYearName = intent.getStringExtra("CaneYearName");
        PlantCode = intent.getStringExtra("PlantCode");
        Area = intent.getStringExtra("Area");

        // DATA_IMAGE belongs to the base class and is cleared so that save stores no image unless
        // setDataOld or the camera result sets one.
        DATA_IMAGE = null;
        // The order matters: setWidget calls setDataOld, which needs modelPeriod5 and the master
        // lists from database(). setEvent needs the bound views. syncData runs last so its remote
        // copy overwrites what was shown.
        database();
        setWidget();
        setEvent();
        syncData();


        // The home arrow is handled in onOptionsItemSelected, which closes the screen without
        // saving.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void syncData() {
        // Offline, the locally loaded record stays in place.
        if (!isNetworkAvailable()) return;

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // Reads the remote node once, at tx / CaneYearId / periods / KeyRef / P5, with no live
        // updates.
        database.getReference().child(getMaster()).child("tx").child(CaneYearId).child("periods").child(KeyRef).child(P5)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // A missing remote node leaves the local record and the views as they are.
                        if (dataSnapshot.exists()) {

                            // The snapshot is mapped with MPeriod4 and then converted into a
                            // ModelPeriod5 by addModelP5.
                            MPeriod4 mPeriod = dataSnapshot.getValue(MPeriod4.class);
                            // A local record with SentSuccess "0" is kept, so the remote copy
                            // never overwrites it; save always stores Sent "0".
                            if (modelPeriod5.getSentSuccess() != null && modelPeriod5.getSentSuccess().equals("0"))
                                return;

                            modelPeriod5 = addModelP5(mPeriod, CaneYearId, KeyRef, PlantCode);

                            // This second fill runs after setEvent has attached the WeedRG
                            // listener, so checking a stored weed button also rewrites Weed from
                            // the button's label.
                            setDataOld();
                        }
                    }

                    // Read errors are ignored, and the screen keeps the local data.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    /**
     * Opens the local database before the lookups that follow, then loads the user key, both
     * master lists and the record for this KeyRef and CaneYearId.
     */
    private void database() {
        //open database
        databaseOpen();

        //getdata
        CreateBy = functionAccessLog.getdataModel().getKeyRef();
        mDiseaseList = functionMasterNormal.getModelListByKey("disease");
        mInsectList = functionMasterNormal.getModelListByKey("insect");

        // setDataOld and save call methods on this model without a null check.
        modelPeriod5 = functionPeriod5.getModelByKeyRef_CaneYearId(KeyRef, CaneYearId);
    }

    private void setWidget() {
        Step1CV = findViewById(R.id.Step1CV);
        Step2CV = findViewById(R.id.Step2CV);
        Step3CV = findViewById(R.id.Step3CV);
        Step4CV = findViewById(R.id.Step4CV);
        Step5CV = findViewById(R.id.Step5CV);
        StepImageCV = findViewById(R.id.StepImageCV);

        DiseaseEdt = findViewById(R.id.DiseaseEdt);
        InsectEdt = findViewById(R.id.InsectEdt);
        EvaluationTonPerRaiEdt = findViewById(R.id.EvaluationTonPerRaiEdt);
        EvaluationTotalTonEdt = findViewById(R.id.EvaluationTotalTonEdt);
        GroupCuttingEdt = findViewById(R.id.GroupCuttingEdt);
        SuggestionEdt  = findViewById(R.id.SuggestionEdt);
        WeedRG = findViewById(R.id.WeedRG);

        CaneYearNameTV = findViewById(R.id.CaneYearNameTV);
        PlantCodeTV = findViewById(R.id.plantCodeTV);
        AreaTV = findViewById(R.id.areaTV);

        CameraCV = findViewById(R.id.CameraCV);
        ImageIV = findViewById(R.id.imageIV);

        BackBtn = findViewById(R.id.BackBtn);
        NextBtn = findViewById(R.id.NextBtn);

        // The watchers are attached before setDataOld writes stored values. The stored total is
        // written with the flag set, so it does not recompute the stored ton-per-rai.
        setEvaluationInput();
        setDataOld();
    }

    /**
     * Links the two yield fields: ton per rai times Area gives the total, and the total divided by
     * Area gives ton per rai. isCalEvaluation stops each programmatic write from echoing back.
     */
    private void setEvaluationInput() {
        EvaluationTonPerRaiEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With the flag clear, this is a user edit (or a plain setText). With it set, this
                // change was written by the partner watcher, so the flag is cleared and nothing is
                // recomputed.
                if (!isCalEvaluation) {

                    String text = s.toString();
                    try {
                        if (!text.isEmpty()) {
                            // The limit is 40 tons per rai; a larger value raises an alert and
                            // empties the field.
                            if (Double.parseDouble(text) > 40) {
                                alertBase("การประเมิน ตัน/ไร่ ไม่ควรเกิน 40");
                                EvaluationTonPerRaiEdt.setText("");
                                text = "";

                            }
                        }
                    } catch (Exception e) {
                        EvaluationTonPerRaiEdt.setText("");
                        text = "";
                    }

                    // The flag is set before writing the partner field; the partner watcher sees
                    // it, skips recomputing and clears it.
                    isCalEvaluation = true;
                    double val1 = 0.0;
                    double val2 = 0.0;
                    if (!text.isEmpty()) {
                        val1 = Double.parseDouble(text);
                        // Area is parsed outside the try block, so a non-numeric Area is not
                        // caught here.
                        val2 = Double.parseDouble(Area);
                        double mAfter = val1 * val2;
                        // Example: "12" with Area "2.5" gives 30.0, written as "30.00".
                        EvaluationTotalTonEdt.setText(String.format("%.2f", mAfter));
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

            // Reverse of the ton-per-rai watcher: the total is divided by Area and rounded to two
            // decimals. Example: 26 with Area "2.5" gives 10.4, shown as "10.40".
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!isCalEvaluation) {

                    String text = s.toString();
                    try {
                        if (!text.isEmpty()) {
                            // This first parse only checks the format; a bad number throws into
                            // the catch, which empties the field.
                            Double.parseDouble(text);
                            // The total is checked against the same per-rai limit. Example: 120
                            // with Area "2.5" is 48 per rai, so it is rejected.
                            if (Double.parseDouble(text) / Double.parseDouble(Area) > 40) {
                                alertBase("การประเมิน ตัน/ไร่ ไม่ควรเกิน 40");
                                EvaluationTotalTonEdt.setText("");
                                text = "";
                            }
                        }
                    } catch (Exception e) {
                        EvaluationTotalTonEdt.setText("");
                        text = "";
                    }


                    isCalEvaluation = true;
                    double val1 = 0.0;
                    double val2 = 0.0;
                    if (!text.isEmpty()) {
                        val1 = Double.parseDouble(text);
                        val2 = Double.parseDouble(Area);
                        double mAfter = val1 / val2;
                        EvaluationTonPerRaiEdt.setText(String.format("%.2f", mAfter));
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
     * Copies the stored record into the fields and views. It runs once from setWidget and again
     * after a remote sync.
     */
    private void setDataOld() {
        if (modelPeriod5.getCreateDate() != null) {
            isUpdate = true;
        } else {
            isUpdate = false;
        }

        if (modelPeriod5.getDisease() != null) {
            Disease = modelPeriod5.getDisease();
            // Stored ids are "|"-separated; an empty string splits to one empty entry, which
            // matches no master id.
            String[] getList = Disease.split("\\|");

            String[] allMasterID = new String[mDiseaseList.size()];
            String[] allMasterName = new String[mDiseaseList.size()];
            String mString = "";

            // Names follow master-list order, not stored order. Example: masters 1, 2, 3 named A,
            // B, C with stored "3|1" give "A|C". Ids missing from the list are not shown but stay
            // in Disease.
            for (int i = 0; i < mDiseaseList.size(); i++) {
                allMasterID[i] = mDiseaseList.get(i).getMasterId();
                allMasterName[i] = mDiseaseList.get(i).getMasterName();

                boolean isSelect = checkSelect(allMasterID[i], getList);
                if (isSelect) {
                    // Names are joined by "|" with no trailing separator. Example: with masters
                    // A, B, C and only A selected, the text is "A".
                    if (!mString.isEmpty()) {
                        mString += "|";
                    }
                    mString += allMasterName[i];
                }
            }
            DiseaseEdt.setText(mString);
        }

        if (modelPeriod5.getInsect() != null) {
            Insect = modelPeriod5.getInsect();
            String[] getList = Insect.split("\\|");

            String[] allMasterID = new String[mInsectList.size()];
            String[] allMasterName = new String[mInsectList.size()];
            String mString = "";

            for (int i = 0; i < mInsectList.size(); i++) {
                allMasterID[i] = mInsectList.get(i).getMasterId();
                allMasterName[i] = mInsectList.get(i).getMasterName();

                boolean isSelect = checkSelect(allMasterID[i], getList);
                if (isSelect) {
                    // Same joining as for disease: names are separated by "|" with none at the
                    // end.
                    if (mString.isEmpty()) {
                        mString += allMasterName[i];
                    } else {
                        mString += "|" + allMasterName[i];
                    }
                }
            }
            InsectEdt.setText(mString);
        }

        if (modelPeriod5.getWeed() != null) {
            Weed = modelPeriod5.getWeed();
            // "1" checks the first radio button and "2" the second; any other stored value checks
            // none but is still kept in Weed.
            if (Weed.equals("1")) {
                RadioButton rb = (RadioButton) WeedRG.getChildAt(0);
                rb.setChecked(true);
            } else if (Weed.equals("2")) {
                RadioButton rb = (RadioButton) WeedRG.getChildAt(1);
                rb.setChecked(true);
            }
        }


        // Writing ton per rai fires its watcher, which recomputes the total from Area; a stored
        // total then replaces that result.
        if (modelPeriod5.getEvaluationTonPerRai() != null) {
            EvaluationTonPerRaiEdt.setText(modelPeriod5.getEvaluationTonPerRai());
        }

        if (modelPeriod5.getEvaluationTotalTon() != null) {
            isCalEvaluation = true;
            EvaluationTotalTonEdt.setText(modelPeriod5.getEvaluationTotalTon());
        }

        if (modelPeriod5.getGroupCutting() != null) {
            GroupCuttingEdt.setText(modelPeriod5.getGroupCutting());
        }

        if (modelPeriod5.getSuggestion() != null) {
            SuggestionEdt.setText(modelPeriod5.getSuggestion());
        }

        // The stored image bytes become the image to save and are shown with Glide.
        if (modelPeriod5.getImage() != null) {
            DATA_IMAGE = modelPeriod5.getImage();

            Glide.with(this)
                    .load(DATA_IMAGE)
                    .crossFade()
                    .into(ImageIV);
        }
    }


    /**
     * Wires the listeners and shows the plot header. The page flow starts at Step 0 unless the
     * screen is view-only.
     */
    private void setEvent() {

        if (canSeeAllMapInApp) {
            NextBtn.setVisibility(View.GONE);
            BackBtn.setVisibility(View.GONE);
        } else {
            StepInput();
        }

        CaneYearNameTV.setText(CaneYearName);
        PlantCodeTV.setText(PlantCode);
        AreaTV.setText(Area);

        WeedRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // get selected radio button from radioGroup
                int selectedId = checkedId;

                // find the radiobutton by returned id
                RadioButton radioButton = (RadioButton) findViewById(selectedId);

                // The button labelled "มี" stores "1"; any other checked button stores "2".
                if (radioButton.getText().toString().equals("มี")) {
                    Weed = "1";
                } else {
                    Weed = "2";
                }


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

        // btn camera
        CameraCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // createTempFile returns the file the camera writes to; onActivityResult reads the
                // same imageFile field back.
                imageFile = createTempFile(imageFile);

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The authority is the package name plus ".provider", which must match the
                // FileProvider declared for the app.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(InputPeriod5.this, getPackageName() + ".provider", imageFile));
                // Request code 0, not RC_UPLOAD_CAMERA, is what onActivityResult checks.
                startActivityForResult(Intent.createChooser(intent, "Take a picture with"), 0);
            }
        });

        //next step
        NextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Step goes from 0 to 5 across the pages. At 6, StepInput has no matching case, so
                // the last page stays shown while the form is saved.
                Step++;
                StepInput();

                if (Step == 6) {

                    if (validateForm()) {

                        isSuccess = "1";
                        Sent = "0";

                    } else {

                        isSuccess = "0";
                        Sent = "";

                    }

                    // Sent ends as "0" whichever branch ran, so both complete and draft saves are
                    // stored as not sent.
                    Sent = "0";
                    if (isSuccess.equals("1")) {
                        save();
                    } else {
                        // Returns to page 5 so that cancelling the dialog leaves the user on the
                        // last page.
                        Step--;
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(InputPeriod5.this);
                        alertDialog.setTitle("แจ้งเตือน");
                        alertDialog.setMessage("คุณยังกรอกข้อมูลไม่ครบ บันทึกฉบับร่าง?");
                        alertDialog.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // A draft is saved with isSuccess "0", and save then closes the
                                // screen.
                                save();
                            }
                        });
                        alertDialog.setNegativeButton("ยกเลิก", null);
                        alertDialog.show();
                    }

                }
            }
        });


        BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // BackBtn is hidden on page 0, so Step does not go below 0 through the buttons.
                Step--;
                StepInput();
            }
        });
    }

    /**
     * Builds a new model from the fields and current texts, then inserts it or overwrites the
     * existing unsent local row for this plot and year.
     */
    private void save() {
        Calendar calendar = Calendar.getInstance();
        // Creation and update times are epoch milliseconds stored as a string.
        String DateNow = "" + calendar.getTimeInMillis();

        ModelPeriod5 mInsert = new ModelPeriod5();
        // An existing record keeps its original creator and date and records the current user as
        // updater; a new one leaves the update fields empty.
        if (isUpdate) {
            mInsert.setCreateBy(modelPeriod5.getCreateBy());
            mInsert.setCreateDate(modelPeriod5.getCreateDate());
            mInsert.setUpdateBy(CreateBy);
            mInsert.setUpdateDate(DateNow);
        } else {
            mInsert.setCreateBy(CreateBy);
            mInsert.setCreateDate(DateNow);
            mInsert.setUpdateBy("");
            mInsert.setUpdateDate("");
        }

        mInsert.setKeyRef(KeyRef);
        mInsert.setPlantCode(PlantCode);
        mInsert.setCaneYearId(CaneYearId);

        mInsert.setDisease(Disease);
        mInsert.setInsect(Insect);
        mInsert.setWeed(Weed);
        mInsert.setEvaluationTonPerRai(EvaluationTonPerRaiEdt.getText().toString());
        mInsert.setEvaluationTotalTon(EvaluationTotalTonEdt.getText().toString());
        mInsert.setGroupCutting(GroupCuttingEdt.getText().toString());
        mInsert.setSuggestion(SuggestionEdt.getText().toString());


        mInsert.setIsSuccess(isSuccess);
        mInsert.setSentSuccess(Sent);
        mInsert.setImage(DATA_IMAGE);

        //check modelOld
        ModelPeriod5 mOld = functionPeriod5.getModelNotSentByKeyRefCaneYearId(CaneYearId, KeyRef);
        if (mOld == null) {
            functionPeriod5.insert(mInsert);
            Toast.makeText(getApplicationContext(), "บันทึกใหม่", Toast.LENGTH_SHORT).show();

        } else {
            functionPeriod5.update(mInsert, mOld.getId());
            Toast.makeText(getApplicationContext(), "บันทึกแทนที่", Toast.LENGTH_SHORT).show();
        }

        // The log row gets the same timestamp as the saved record.
        setEventLog(DateNow);

        Toast.makeText(getApplicationContext(), "บันทึกเรียบร้อย", Toast.LENGTH_SHORT).show();

        finish();

    }

    /**
     * Writes an active, non-alert event log entry tied to this plot and cane year, with the
     * current user as both creator and updater.
     */
    private void setEventLog(String DateNow) {
        ModelEventLog mlog = new ModelEventLog();
        mlog.setCreateBy(CreateBy);
        mlog.setCreateDate(DateNow);
        mlog.setUpdateBy(CreateBy);
        mlog.setUpdateDate(DateNow);

        mlog.setAlert("0");
        mlog.setIsActive("1");
        mlog.setKeyRef(KeyRef);
        mlog.setPlantCode(PlantCode);
        // No farmer id is available on this screen, so it is stored empty.
        mlog.setFarmerId("");
        mlog.setArea(Area);
        mlog.setCaneYearId(CaneYearId);
        mlog.setCaneYearName(CaneYearName);

        mlog.setTopic("บันทึกงวด 5");
        mlog.setDescription("บันทึกงวด 5");
        functionEventLog.insert(mlog);
    }

    /**
     * The diseases, insects, weed choice, both yield fields and the cutting group are required;
     * the suggestion and the image are optional.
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
     * Shows only the card for the current Step, sets the button labels and hides the keyboard. A
     * Step outside 0 to 5 changes no views.
     */
    private void StepInput() {
        switch (Step) {
            case 0:
                Step1CV.setVisibility(View.VISIBLE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step4CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);

                BackBtn.setVisibility(View.GONE);
                NextBtn.setText("ถัดไป");
                BackBtn.setText("ย้อนกลับ");
                break;

            case 1:
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.VISIBLE);
                Step3CV.setVisibility(View.GONE);
                Step4CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);

                BackBtn.setVisibility(View.VISIBLE);
                NextBtn.setText("ถัดไป");
                BackBtn.setText("ย้อนกลับ");
                break;

            case 2:
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.VISIBLE);
                Step4CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);

                BackBtn.setVisibility(View.VISIBLE);
                NextBtn.setText("ถัดไป");
                BackBtn.setText("ย้อนกลับ");
                break;

            case 3:
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step4CV.setVisibility(View.VISIBLE);
                Step5CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);

                BackBtn.setVisibility(View.VISIBLE);
                NextBtn.setText("ถัดไป");
                BackBtn.setText("ย้อนกลับ");
                // Pages 3 and 4 set the gray Next background and page 5 the green one; pages 0 to
                // 2 leave whatever background is current.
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
                NextBtn.setText("ถัดไป");
                BackBtn.setText("ย้อนกลับ");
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
                // On the last page, Next is labelled as the save action.
                NextBtn.setText("บันทึก");
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setBackgroundResource(R.drawable.custom_btn_green);
        }

        hideKeyboard(getWindow().getDecorView());
    }

    /**
     * The dialog gets the master list and the current id string as the preselection. Its callback
     * returns ids joined by "|" and names joined by ",".
     */
    private void showDialogDisease() {
        new DialogMasterMulti(this, this, mDiseaseList, Disease, new DialogMasterMulti.ItemClickListener() {
            @Override
            public void onMyClick(String ID, String Name) {
                String[] getList = ID.split("\\|");
                String[] getListName = Name.split(",");

                // If any picked id is "0", the selection is cut down to that entry alone. Example:
                // ids "0|4" with names "X,Y" become id "0" and name "X".
                for (int i = 0; i < getList.length; i++) {
                    if (getList[i].equals("0")) {
                        ID = getList[i];
                        Name = getListName[i];
                    }
                }

                Disease = ID;
                // The field shows the dialog's ","-joined names, while setDataOld builds
                // "|"-joined ones.
                DiseaseEdt.setText(Name);
            }
        });
    }

    private void showDialogInsect() {
        new DialogMasterMulti(this, this, mInsectList, Insect, new DialogMasterMulti.ItemClickListener() {
            @Override
            public void onMyClick(String ID, String Name) {
                String[] getList = ID.split("\\|");
                String[] getListName = Name.split(",");

                for (int i = 0; i < getList.length; i++) {
                    if (getList[i].equals("0")) {
                        ID = getList[i];
                        Name = getListName[i];
                    }
                }

                Insect = ID;
                InsectEdt.setText(Name);
            }
        });
    }

    /**
     * Returns true when ID exactly equals any element of getList. An empty list gives false.
     */
    private boolean checkSelect(String ID, String[] getList) {
        boolean isSelect = false;
        for (int j = 0; j < getList.length; j++) {
            if (ID.equals(getList[j])) {
                isSelect = true;
            }
        }
        return isSelect;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera request (code 0) with a successful result is handled; a cancelled
        // capture keeps the previous image.
        if (requestCode == 0 && resultCode == RESULT_OK) {

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The captured file is resized by reSize before compression.
            Bitmap bitmap = reSize(createTempFile(imageFile));
            // The image is stored as JPEG bytes at quality 80; these bytes are what save writes
            // with the record.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            byte[] mByte = stream.toByteArray();
            DATA_IMAGE = mByte;

            Glide.with(this)
                    .load(DATA_IMAGE)
                    .crossFade()
                    .into(ImageIV);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home arrow closes the screen without saving.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The hardware back button does nothing, so this screen is left only by the home arrow or by
     * saving.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
