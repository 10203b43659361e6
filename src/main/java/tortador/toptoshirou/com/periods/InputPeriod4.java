/*
 * Records one plot's period-4 field inspection: chosen diseases and insects, weed presence, a
 * yield estimate, a cutting group, a suggestion and a photo. onCreate must run database,
 * setWidget, setEvent and syncData in that order, because each step reads state the one before it
 * set. The form is split into six panels. Next and Back move an integer Step through them, and
 * StepInput shows the matching panel. At the end, validation decides whether the record is saved
 * as complete or as a draft. Dialog callbacks, text watchers and save all share the fields
 * Disease, Insect, Weed, isCalEvaluation and DATA_IMAGE.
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
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod4;
import tortador.toptoshirou.com.database.ModelLog.ModelEventLog;
import tortador.toptoshirou.com.database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.modelFB.MPeriod4;
import tortador.toptoshirou.com.util.DialogMasterMulti;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The plot and cane-year identity comes only from intent extras. KeyRef and CaneYearId together
 * select the stored record and the Firebase path.
 */
public class InputPeriod4 extends BaseActivity {
    public static final int RC_UPLOAD_CAMERA = 101;

    /**
     * Six step panels shown one at a time by StepInput, plus the card that launches the camera.
     */
    CardView Step1CV,Step2CV,Step3CV,Step4CV,Step5CV,StepImageCV,CameraCV;
    EditText DiseaseEdt,InsectEdt,EvaluationTonPerRaiEdt,EvaluationTotalTonEdt,GroupCuttingEdt,SuggestionEdt;
    RadioGroup WeedRG;
    Button BackBtn,NextBtn;

    /**
     * Disease and Insect hold the selected master ids joined by "|". Weed is "1" or "2" once
     * chosen and "" until then, which makes validateForm fail.
     */
    String CreateBy="",Disease="",Insect="",Weed="";
    ArrayList<ModelMasterNormal> mDiseaseList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mInsectList = new ArrayList<>();

    /**
     * Sent is the sent flag that save writes into the record. The NextBtn handler always sets it
     * to "0" before saving.
     */
    String KeyRef="",Area="",CaneYearId="",CaneYearName="",PlantCode="",Sent;
    TextView CaneYearNameTV,PlantCodeTV,AreaTV;

    boolean canSeeAllMapInApp;
    /**
     * Re-entry guard shared by the two yield watchers. When one watcher writes into the other
     * field, the other watcher sees true, only resets it to false, and does not compute back.
     */
    boolean isCalEvaluation =false;

    ModelPeriod4 modelPeriod4;

    /**
     * "1" when validateForm passed and "0" when the user saves an incomplete draft. save copies it
     * into the record.
     */
    String isSuccess;
    /**
     * Index of the visible panel, 0 to 5. Reaching 6 on Next triggers validation and saving.
     */
    int Step=0;
    File imageFile;
    ImageView ImageIV;
    /**
     * True when the loaded record already has a create date. save then keeps the original creator
     * and date and fills in the update fields instead.
     */
    boolean isUpdate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_period_4);
        Intent intent = getIntent();
        canSeeAllMapInApp = intent.getBooleanExtra("canSeeAllMapInApp",false);
        KeyRef = intent.getStringExtra("KeyRef");
        CaneYearId = intent.getStringExtra("CaneYearId");
        CaneYearName = intent.getStringExtra("CaneYearName");
        PlantCode = intent.getStringExtra("PlantCode");
        Area = intent.getStringExtra("Area");
        // DATA_IMAGE is not declared here. It is cleared so that save writes only an image loaded
        // by setDataOld or taken with the camera on this screen.
        DATA_IMAGE = null;
        // database must run first, because setWidget calls setDataOld, which reads modelPeriod4
        // and the two master lists.
        database();
        setWidget();
        setEvent();
        // syncData runs last, since its callback calls setDataOld and needs the widgets already
        // bound.
        syncData();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Reads the period-4 node under getMaster()/tx/CaneYearId/periods/KeyRef once and repaints the
     * form from it. With no network it returns at once and the form keeps the local data.
     */
    private void syncData() {
        if (!isNetworkAvailable()) {return;}
        FirebaseDatabase.getInstance().getReference()
                .child(getMaster()).child("tx")
                .child(CaneYearId).child("periods").child(KeyRef).child(P4)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            MPeriod4 mPeriod4 = dataSnapshot.getValue(MPeriod4.class);
                            // When the local record's SentSuccess is "0", the remote snapshot is
                            // ignored, so the locally saved values stay on screen.
                            if (modelPeriod4.getSentSuccess() != null) {
                                if (modelPeriod4.getSentSuccess().equals("0")) return;
                            }
                            // The snapshot replaces modelPeriod4, so a later save also takes its
                            // create metadata, through isUpdate, from this data.
                            modelPeriod4 = addModelP4(mPeriod4,CaneYearId,KeyRef,PlantCode);
                            setDataOld();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
    }

    /**
     * Loads the creator key from the access log, the disease and insect master lists, and the
     * local period-4 record for this plot and year. setDataOld dereferences that record without a
     * null check.
     */
    private void database() {
        databaseOpen();
        CreateBy = functionAccessLog.getdataModel().getKeyRef();
        mDiseaseList = functionMasterNormal.getModelListByKey("disease");
        mInsectList = functionMasterNormal.getModelListByKey("insect");

        modelPeriod4 = functionPeriod4.getModelByKeyRef_CaneYearId(KeyRef,CaneYearId);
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
        SuggestionEdt = findViewById(R.id.SuggestionEdt);
        WeedRG = findViewById(R.id.WeedRG);

        CaneYearNameTV = findViewById(R.id.CaneYearNameTV);
        PlantCodeTV = findViewById(R.id.plantCodeTV);
        AreaTV = findViewById(R.id.areaTV);

        CameraCV = findViewById(R.id.CameraCV);
        ImageIV = findViewById(R.id.imageIV);

        BackBtn = findViewById(R.id.BackBtn);
        NextBtn = findViewById(R.id.NextBtn);

        // Watchers are attached before old values are filled in, so setDataOld's setText calls go
        // through them.
        setEvaluationInput();
        setDataOld();
    }

    /**
     * Keeps the two yield fields in step using Area. For example, with Area "2.5", entering 12
     * ton/rai gives a total of 30.00, and entering a total of 31 gives 31 / 2.5 = 12.4, shown as
     * "12.40" because of "%.2f".
     */
    private void setEvaluationInput() {

        // Ton-per-rai input: values above 40 raise an alert and clear the field, and text that
        // does not parse is also cleared. An accepted value sets the total to value × Area with
        // two decimals. Exactly 40 is accepted.
        EvaluationTonPerRaiEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!isCalEvaluation) {
                    String result = s.toString();
                    try {
                        if (!s.toString().isEmpty()) {
                            if (Double.parseDouble(s.toString()) > 40) {
                                alertBase("การประเมิน ตัน/ไร่ ไม่ควรเกิน 40");
                                EvaluationTonPerRaiEdt.setText("");
                                result = "";
                            }
                        }
                    } catch (Exception e) {
                        EvaluationTonPerRaiEdt.setText("");
                        result = "";
                    }
                    // The flag is set before writing the total, so the total watcher only resets
                    // it instead of dividing back and overwriting what the user is typing.
                    isCalEvaluation =true;
                    if (!result.isEmpty()) {
                        double calResult = Double.parseDouble(result) * Double.parseDouble(Area);
                        EvaluationTotalTonEdt.setText(String.format("%.2f",calResult));
                    } else { EvaluationTotalTonEdt.setText("");}
                } else { isCalEvaluation =false; }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Total-ton input, the mirror of the watcher above. The total is divided by Area, and the
        // result becomes the ton-per-rai text.
        EvaluationTotalTonEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks that the total parses and gives at most 40 ton per rai.
                if (!isCalEvaluation) {
                    String result = s.toString();
                    try {
                        if (!s.toString().isEmpty()) {
                            // validates the number; a parse failure clears the field
                            Double.parseDouble(s.toString());
                            if (Double.parseDouble(s.toString()) / Double.parseDouble(Area) > 40) {
                                alertBase("การประเมิน ตัน/ไร่ ไม่ควรเกิน 40");
                                EvaluationTotalTonEdt.setText("");
                                result = "";
                            }
                        }
                    } catch (Exception e) {
                        EvaluationTotalTonEdt.setText("");
                        result = "";
                    }
                    // Same guard as in the first watcher, so the ton-per-rai watcher does not
                    // multiply back into this field.
                    isCalEvaluation =true;
                    if (!result.isEmpty()) {
                        double calResult = Double.parseDouble(result) / Double.parseDouble(Area);
                        EvaluationTonPerRaiEdt.setText(String.format("%.2f",calResult));
                    } else {
                        EvaluationTonPerRaiEdt.setText("");
                    }
                } else { isCalEvaluation =false; }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

    }

    /**
     * Fills the widgets from modelPeriod4, and restores Disease, Insect, Weed and DATA_IMAGE so
     * that save rewrites them even if the user changes nothing.
     */
    private void setDataOld() {
        if (modelPeriod4.getCreateDate() != null) {
            isUpdate = true;
        } else {
            isUpdate = false;
        }

        if (modelPeriod4.getDisease() != null) {
            Disease = modelPeriod4.getDisease();
            // Shows the names of master entries whose id is in the stored list, in master-list
            // order. For example, Disease "5|2" with ids [2,5,7] and names [A,B,C] gives "A|B".
            // Ids not found in the list are not shown, but Disease still holds them.
            String[] selectC = Disease.split("\\|");
            String[] arrId = new String[mDiseaseList.size()];
            String[] arrName = new String[mDiseaseList.size()];
            String text = "";
            for (int i = 0; i < mDiseaseList.size(); i++) {
                arrId[i] = mDiseaseList.get(i).getMasterId();
                arrName[i] = mDiseaseList.get(i).getMasterName();

                if (checkSelect(arrId[i],selectC)) {
                    if (text.isEmpty()) {
                        text = text + arrName[i];
                    } else {
                        text = text + "|" + arrName[i];
                    }
                }
            }
            DiseaseEdt.setText(text);
        }

        if (modelPeriod4.getInsect() != null) {
            Insect = modelPeriod4.getInsect();
            String[] selectC = Insect.split("\\|");
            String[] arrId = new String[mInsectList.size()];
            String[] arrName = new String[mInsectList.size()];
            String text = "";
            for (int i = 0; i < mInsectList.size(); i++) {
                arrId[i] = mInsectList.get(i).getMasterId();
                arrName[i] = mInsectList.get(i).getMasterName();

                if (checkSelect(arrId[i],selectC)) {
                    if (text.isEmpty()) {
                        text = text + arrName[i];
                    } else {
                        text = text + "|" + arrName[i];
                    }
                }
            }
            InsectEdt.setText(text);
        }

        if (modelPeriod4.getWeed() != null) {
            Weed = modelPeriod4.getWeed();
            // Weed "1" checks the first radio button and "2" the second. Any other value leaves
            // the group unchecked.
            if (Weed.equals("1")) {
                RadioButton rdoOn = (RadioButton)WeedRG.getChildAt(0);
                rdoOn.setChecked(true);
            } else if (Weed.equals("2")) {
                RadioButton rdoOff = (RadioButton)WeedRG.getChildAt(1);
                rdoOff.setChecked(true);
            }
        }

        // This setText fires the ton-per-rai watcher, which recomputes the total from Area. The
        // lines below then overwrite it with the stored total.
        if (modelPeriod4.getEvaluationTonPerRai() != null) {
            EvaluationTonPerRaiEdt.setText(modelPeriod4.getEvaluationTonPerRai());
        }
        if (modelPeriod4.getEvaluationTotalTon() != null) {
            // Setting the flag first makes the total watcher skip its recalculation, so the stored
            // total and ton-per-rai are kept exactly as saved.
            isCalEvaluation = true;
            EvaluationTotalTonEdt.setText(modelPeriod4.getEvaluationTotalTon());
        }
        if (modelPeriod4.getGroupCutting() != null) {
            GroupCuttingEdt.setText(modelPeriod4.getGroupCutting());
        }
        if (modelPeriod4.getSuggestion() != null) {
            SuggestionEdt.setText(modelPeriod4.getSuggestion());
        }

        if (modelPeriod4.getImage() != null) {
            DATA_IMAGE = modelPeriod4.getImage();
            Glide.with(this).load(DATA_IMAGE)
                    .crossFade().into(ImageIV);
        }

    }

    /**
     * In view-all mode, Next and Back are hidden and StepInput never runs, so panel visibility
     * stays as the layout defines it and the form cannot be saved.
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
                RadioButton radioButton =
                        (RadioButton) findViewById(checkedId);
                // The button whose text is "มี" maps to "1", and every other button maps to "2".
                // This matches the child order setDataOld uses to restore the choice.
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
        //camera
        CameraCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo goes to a file exposed through the app's FileProvider authority
                // (package name plus ".provider"). Request code 0 is the one onActivityResult
                // checks for.
                imageFile = createTempFile(imageFile);

                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(InputPeriod4.this, getPackageName() + ".provider", imageFile));
                startActivityForResult(Intent.createChooser(takePictureIntent, "Take a picture with"), 0);

            }
        });
        NextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step is advanced before StepInput runs. Step 6 has no case there, so the last
                // panel stays visible while the save decision is made.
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

                    // Sent ends up "0" whichever branch ran above, so drafts and complete records
                    // carry the same sent flag.
                    Sent = "0";

                    if (isSuccess.equals("1")) {
                        save();
                    } else {
                        // Step goes back to 5, so cancelling the draft dialog leaves the user on
                        // the last panel. The next press of Next re-runs validation.
                        Step -= 1;
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(InputPeriod4.this);
                        alertDialog.setTitle("แจ้งเตือน");
                        alertDialog.setMessage("คุณยังกรอกข้อมูลไม่ครบ บันทึกฉบับร่าง?");
                        alertDialog.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Saving from this dialog stores the record with isSuccess "0" as
                                // a draft.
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
                // No lower bound is needed here, because StepInput hides BackBtn at Step 0.
                Step -= 1;
                StepInput();
            }
        });
    }

    /**
     * Builds a fresh ModelPeriod4 from the shared fields and the text boxes, and writes it to the
     * local store. It then logs the event and closes the screen. The timestamp is epoch
     * milliseconds as a string, and it is shared by the record and the log entry.
     */
    private void save() {
        String time = ""+ Calendar.getInstance().getTimeInMillis();

        ModelPeriod4 data = new ModelPeriod4();
        if (isUpdate) {
            data.setCreateBy(modelPeriod4.getCreateBy());
            data.setCreateDate(modelPeriod4.getCreateDate());
            data.setUpdateBy(CreateBy);
            data.setUpdateDate(time);
        } else {
            data.setCreateBy(CreateBy);
            data.setCreateDate(time);
            data.setUpdateBy("");
            data.setUpdateDate("");
        }
        data.setKeyRef(KeyRef);
        data.setPlantCode(PlantCode);
        data.setCaneYearId(CaneYearId);
        data.setDisease(Disease);
        data.setInsect(Insect);
        data.setWeed(Weed);
        data.setEvaluationTonPerRai(EvaluationTonPerRaiEdt.getText().toString());
        data.setEvaluationTotalTon(EvaluationTotalTonEdt.getText().toString());
        data.setGroupCutting(GroupCuttingEdt.getText().toString());
        data.setSuggestion(SuggestionEdt.getText().toString());
        data.setIsSuccess(isSuccess);
        data.setSentSuccess(Sent);
        data.setImage(DATA_IMAGE);
        // When a stored record for this year and plot is found, it is updated in place by its id.
        // Otherwise a new row is inserted.
        ModelPeriod4 model = functionPeriod4.getModelNotSentByKeyRefCaneYearId(CaneYearId,KeyRef);
        if (model == null) {
            functionPeriod4.insert(data);
            Toast.makeText(getApplicationContext(), "บันทึกใหม่", Toast.LENGTH_SHORT).show();
        } else {
            functionPeriod4.update(data, model.getId());
            Toast.makeText(getApplicationContext(), "บันทึกแทนที่", Toast.LENGTH_SHORT).show();
        }

        setEventLog(time);

        Toast.makeText(getApplicationContext(), "บันทึกเรียบร้อย", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Adds a log entry for this save. Both creator and updater are the current user, and both
     * dates are the save time.
     */
    private void setEventLog(String time) {
        ModelEventLog modelEventLog = new ModelEventLog();
        modelEventLog.setCreateBy(CreateBy);
        modelEventLog.setCreateDate(time);
        modelEventLog.setUpdateBy(CreateBy);
        modelEventLog.setUpdateDate(time);
        modelEventLog.setAlert("0");
        modelEventLog.setIsActive("1");
        modelEventLog.setKeyRef(KeyRef);
        modelEventLog.setPlantCode(PlantCode);
        modelEventLog.setFarmerId("");
        modelEventLog.setArea(Area);
        modelEventLog.setCaneYearId(CaneYearId);
        modelEventLog.setCaneYearName(CaneYearName);
        modelEventLog.setTopic("บันทึกงวด 4");
        modelEventLog.setDescription("บันทึกงวด 4");
        functionEventLog.insert(modelEventLog);
    }

    /**
     * A record is complete only when diseases, insects, weed and both yield fields are set and the
     * cutting group is filled. Suggestion and photo are optional.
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
     * Shows only the panel for Step and sets the button labels. Steps 3 and 4 turn Next gray, and
     * step 5 turns it green with the save label. Steps 0 to 2 leave the background unchanged. Any
     * other Step value changes nothing apart from hiding the keyboard.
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
     * The dialog returns selected ids joined by "|" and names joined by ",". If any id is "0", the
     * selection collapses to that single entry. For example, "3|0|5" with "A,X,B" becomes Disease
     * "0" with text "X".
     */
    private void showDialogDisease() {
        new DialogMasterMulti(InputPeriod4.this,InputPeriod4.this,mDiseaseList,Disease, new DialogMasterMulti.ItemClickListener(){
            public void onMyClick(String Id, String Value){
                String[] arrId = Id.split("\\|");
                String[] arrName = Value.split(",");
                for (int i = 0; i < arrId.length; i++) {
                    if (arrId[i].equals("0")) {
                        Id = arrId[i];
                        Value = arrName[i];
                    }
                }
                Disease = Id;
                DiseaseEdt.setText(Value);
            }
        });
    }
    /**
     * Same selection handling as the disease dialog, applied to the insect list and the Insect
     * field.
     */
    private void showDialogInsect() {
        new DialogMasterMulti(InputPeriod4.this,InputPeriod4.this,mInsectList,Insect, new DialogMasterMulti.ItemClickListener(){
            public void onMyClick(String Id, String Value){
                String[] arrId = Id.split("\\|");
                String[] arrName = Value.split(",");
                for (int i = 0; i < arrId.length; i++) {
                    if (arrId[i].equals("0")) {
                        Id = arrId[i];
                        Value = arrName[i];
                    }
                }
                Insect = Id;
                InsectEdt.setText(Value);
            }
        });
    }

    /**
     * Linear scan that returns true when Id equals any entry. An empty array gives false.
     */
    private boolean checkSelect(String Id, String[] Values) {
        boolean check = false;
        for (int i = 0; i < Values.length; i++) {
            if (Id.equals(Values[i])) {
                check = true;
            }
        }
        return check;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 0, the camera launch, is handled. The picture
        // is resized, compressed to JPEG at quality 80 and kept in DATA_IMAGE, which save then
        // stores.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            Bitmap bitmapImage = reSize(createTempFile(imageFile));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            byte[] b = baos.toByteArray();
            DATA_IMAGE = b;
            Glide.with(this).load(DATA_IMAGE)
                    .crossFade().into(ImageIV);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Respond to the action bar's Up/Home button
        if (menuItem.getItemId() == android.R.id.home) {
            // The Up button is the way off this screen, since the back key handler below does
            // nothing.
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The back key is swallowed, so leaving the screen without saving goes through the action
     * bar's Up button.
     */
    @Override
    public void onBackPressed() {
    }
}
