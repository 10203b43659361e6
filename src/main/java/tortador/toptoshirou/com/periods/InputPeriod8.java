/*
 * Edits the period-8 harvest record of one plot. The screen is filled from three one-shot Firebase
 * reads: the issue options, the area record and any saved period record. A loading overlay stays
 * up until each read has set its flag. Two pairs of percentage fields keep each other summing to
 * 100 through text watchers guarded by shared flags. Dates are chosen in a picker dialog and kept
 * both as millisecond strings and as formatted timestamps. Saving needs a start date; with an end
 * date it first posts JSON to an HTTP endpoint in an AsyncTask and writes to Firebase only on a
 * "success" status, otherwise it writes to Firebase directly.
 */
package tortador.toptoshirou.com.periods;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.modelFB.MPeriod8;
import tortador.toptoshirou.com.modelFB.MPlant;
import tortador.toptoshirou.com.modelGson.Basedata;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class InputPeriod8 extends BaseActivity {

    /**
     * Loading overlay, shown in setWidget and hidden once all three loads finish or any load
     * fails.
     */
    RelativeLayout LoadViewRL;

    TextView CaneYearNameTV, PlantCodeTV, AreaTV, FarmerNameTV, FarmerIdTV, CaneTypeNameTV;
    TextView wgtNetTV, ccsValueTV;
    EditText CutStartDateEdt, CutEndDateEdt;
    EditText percentCaneBurnEdt, percentCaneFreshlyEdt, percentCutByPeopleEdt,
            percentCutByCarEdt, cutCaneBreedTonEdt, depositDeductEdt, cutProceedIssueEdt;
    EditText SuggestionEdt;

    Button SaveBtn ,CancelBtn;

    MPlant mPlant;
    MPeriod8 mPeriod8;

    /**
     * Filled from the Intent extras in onCreate, except CreateBy, which database() takes from the
     * access-log model and which is then written as creBy and updBy.
     */
    String CaneYearId = "", CaneYearName = "", KeyRef = "", PlantCode = "", Bnm="", Area = "",
            CodeFarmer = "", NameFarmer = "", SurnameFarmer = "", Spv = "",
            CodeUser = "", NameUser = "", SurnameUser = "", CreateBy;

    /**
     * Each date is kept twice. The plain field holds epoch milliseconds as a string; it is stored
     * in Firebase and used as the end picker's minimum. The Formatt field holds the
     * "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" text sent to the server. An empty CutEndDateFormatt makes
     * Save skip the server.
     */
    String CutStartDate = "", CutStartDateFormatt = "",
            CutEndDate = "", CutEndDateFormatt = "";

    /**
     * Each flag is shared by one watcher pair. It is set before one field writes to its partner,
     * so the partner's watcher finds it set, clears it and returns instead of writing back.
     */
    boolean isCalCane = false;
    boolean isCalCutBy = false;

    /**
     * The list is filled by getCutProceedIssue. Each flag records that one of the three loads has
     * finished, and the overlay hides only when all three are true.
     */
    ArrayList<Basedata> cutProceedIssueList = new ArrayList<>();
    boolean isLoadCutProceedIssue = false, isLoadArea = false, isLoadPeriod8 = false;

    DatabaseReference mModelRef;
    /**
     * Both are set in SentToServer.onPreExecute from a push() under factors.
     */
    String GenKeyFB, FinishPeriodDate;

    /**
     * Holds the selected issue codes, each followed by "|" when picked in the dialog, or a single
     * code when the "ไม่มี" entry is picked. It is saved as CutProceedIssue.
     */
    String cutProceedIssue = "";

    ModelPlant modelPlant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_period_8);
        Intent intent = getIntent();
        // Extras are read first because database() looks up modelPlant by CaneYearId and KeyRef.
        KeyRef = intent.getStringExtra("KeyRef");
        CaneYearId = intent.getStringExtra("CaneYearId");
        CaneYearName = intent.getStringExtra("CaneYearName");
        PlantCode = intent.getStringExtra("PlantCode");
        Area = intent.getStringExtra("Area");
        Bnm = intent.getStringExtra("Bnm");
        CodeFarmer = intent.getStringExtra("CodeFarmer");
        NameFarmer = intent.getStringExtra("NameFarmer");
        SurnameFarmer = intent.getStringExtra("SurnameFarmer");
        Spv = intent.getStringExtra("Spv");
        CodeUser = intent.getStringExtra("CodeUser");
        NameUser = intent.getStringExtra("NameUser");
        SurnameUser = intent.getStringExtra("SurnameUser");

        // database() must precede setEvent, whose reads build their Firebase paths from
        // modelPlant. setWidget must also precede it, since setEvent fills and wires the views.
        database();
        setWidget();
        setEvent();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void database() {
        databaseOpen();

        CreateBy = functionAccessLog.getdataModel().getKeyRef();
        // This model supplies the farmer id, the cane type and the year and key used in every
        // Firebase path below.
        modelPlant = functionPlant.getModelByCaneYearIdAndKeyRef(CaneYearId, KeyRef);
    }

    private void setWidget() {
        LoadViewRL = findViewById(R.id.loadViewRL);
        CaneYearNameTV = findViewById(R.id.CaneYearNameTV);
        PlantCodeTV = findViewById(R.id.plantCodeTV);
        AreaTV = findViewById(R.id.areaTV);
        FarmerNameTV = findViewById(R.id.FarmerNameTV);
        FarmerIdTV = findViewById(R.id.farmerIdTV);
        CaneTypeNameTV = findViewById(R.id.CaneTypeNameTV);
        wgtNetTV = findViewById(R.id.wgtNetTV);
        ccsValueTV = findViewById(R.id.ccsValueTV);
        CutStartDateEdt = findViewById(R.id.CutStartDateEdt);
        CutEndDateEdt = findViewById(R.id.CutEndDateEdt);
        percentCaneBurnEdt = findViewById(R.id.percentCaneBurnEdt);
        percentCaneFreshlyEdt = findViewById(R.id.percentCaneFreshlyEdt);
        percentCutByPeopleEdt = findViewById(R.id.percentCutByPeopleEdt);
        percentCutByCarEdt = findViewById(R.id.percentCutByCarEdt);
        cutCaneBreedTonEdt = findViewById(R.id.cutCaneBreedTonEdt);
        depositDeductEdt = findViewById(R.id.depositDeductEdt);
        cutProceedIssueEdt = findViewById(R.id.cutProceedIssueEdt);
        SuggestionEdt = findViewById(R.id.SuggestionEdt);

        SaveBtn = findViewById(R.id.saveBtn);
        CancelBtn = findViewById(R.id.cancelBtn);

        // The overlay goes up before setEvent starts the reads, so the form cannot be used
        // half-filled.
        LoadViewRL.setVisibility(View.VISIBLE);

        //Event
        setPercentCaneInput();
        setPercentCutByInput();
    }

    /**
     * Keeps percentCaneBurnEdt and percentCaneFreshlyEdt summing to 100. Typing 30 in one gives
     * rCal = 30 - 100 = -70, and -70 * -1 = 70 is written to the other. A value over 100 raises an
     * alert and clears the field being typed, and clearing a field clears its partner.
     */
    private void setPercentCaneInput() {
        percentCaneBurnEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The partner's setText fires the partner's watcher at once; it finds isCalCane
                // true, resets it and stops, so the pair never loops. Clearing this same field
                // after an over-100 value re-enters this watcher, which resets the flag the same
                // way.
                if (!isCalCane) {
                    isCalCane = true;
                    if (!charSequence.toString().isEmpty()) {
                        if (Integer.parseInt(charSequence.toString()) > 100) {
                            alertBase("กรอกห้ามเกิน 100%");
                            percentCaneBurnEdt.setText("");
                        } else {
                            int rCal = Integer.parseInt(charSequence.toString()) - 100;
                            percentCaneFreshlyEdt.setText(rCal * -1 + "");
                        }
                    } else
                        percentCaneFreshlyEdt.setText("");
                }else
                    isCalCane = false;
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        percentCaneFreshlyEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // This is the mirror of the burn watcher: a freshly value of 70 writes 30 into
                // percentCaneBurnEdt.
                if (!isCalCane) {
                    isCalCane = true;
                    if (!charSequence.toString().isEmpty()) {
                        if (Integer.parseInt(charSequence.toString()) > 100) {
                            alertBase("กรอกห้ามเกิน 100%");
                            percentCaneFreshlyEdt.setText("");
                        } else {
                            int rCal = Integer.parseInt(charSequence.toString()) - 100;
                            percentCaneBurnEdt.setText(rCal * -1 + "");
                        }
                    } else
                        percentCaneBurnEdt.setText("");
                }else
                    isCalCane = false;
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Uses the same scheme as setPercentCaneInput for the people/car cutting pair, with its own
     * isCalCutBy flag so the two pairs never block each other.
     */
    private void setPercentCutByInput() {
        percentCutByPeopleEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (!isCalCutBy) {
                    isCalCutBy = true;
                    if (!charSequence.toString().isEmpty()) {
                        if (Integer.parseInt(charSequence.toString()) > 100) {
                            alertBase("กรอกห้ามเกิน 100%");
                            percentCutByPeopleEdt.setText("");
                        } else {
                            int rCal = Integer.parseInt(charSequence.toString()) - 100;
                            percentCutByCarEdt.setText(rCal * -1 + "");
                        }
                    } else
                        percentCutByCarEdt.setText("");
                }else
                    isCalCutBy = false;
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        percentCutByCarEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (!isCalCutBy) {
                    isCalCutBy = true;
                    if (!charSequence.toString().isEmpty()) {
                        if (Integer.parseInt(charSequence.toString()) > 100) {
                            alertBase("กรอกห้ามเกิน 100%");
                            percentCutByCarEdt.setText("");
                        } else {
                            int rCal = Integer.parseInt(charSequence.toString()) - 100;
                            percentCutByPeopleEdt.setText(rCal * -1 + "");
                        }
                    } else
                        percentCutByPeopleEdt.setText("");
                }else
                    isCalCutBy = false;
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void setEvent() {
        // The three reads run at once and may finish in any order; each completion checks all
        // three flags.
        getCutProceedIssue();
        getArea();
        getPeriod8();

        CaneYearNameTV.setText(CaneYearName);
        PlantCodeTV.setText(PlantCode);
        // Area arrives as text and is shown with grouping and two decimals, so "1234.5" is shown
        // as "1,234.50".
        AreaTV.setText(String.format("%,.2f", Double.parseDouble(Area)));
        FarmerIdTV.setText(modelPlant.getFarmerId());
        FarmerNameTV.setText(NameFarmer + " " + SurnameFarmer);
        CaneTypeNameTV.setText(modelPlant.getCaneTypeName());

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat selectDate = new SimpleDateFormat("d MMM yyyy");
        String datenow = selectDate.format(calendar.getTime());


        CutStartDateEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCalendar(CutStartDateEdt, "วันที่เริ่มตัด");
            }
        });

        CutEndDateEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCalendar(CutEndDateEdt, "วันที่ตัดเสร็จ");
            }
        });

        cutProceedIssueEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogCutProceedIssue();
            }
        });

        SaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a start date is required. Without an end date the record goes straight to
                // Firebase. With one, SentToServer posts to the server first and calls sentChance8
                // only if the reply's status is "success".
                if (validateForm()) {
                    if(CutEndDateFormatt.isEmpty()){
                        sentChance8();
                    }else{
                        new SentToServer().execute();
                    }
                }
            }
        });

        CancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Writes the form to this plot's period node with updateChildren, which replaces only the keys
     * in the map and leaves other keys in the node as they are.
     */
    private void sentChance8(){
        showProgressDialog();
        // One timestamp serves SentDate and the create/update times, so they always match.
        long longDate = Calendar.getInstance().getTimeInMillis();

        //Firebase
        DatabaseReference mtransRef = FirebaseDatabase.getInstance().getReference()
                .child(getMaster()).child("tx").child(modelPlant.getCaneYearId())
                .child("periods").child(modelPlant.getKeyRef()).child(P8);

        Map<String, Object> m = new HashMap<>();
        // creBy and creDt are written only when no period record was loaded. updBy and updDt are
        // written on every save.
        m.put("SentDate", longDate);
        if (mPeriod8 == null) {
            m.put("creBy", CreateBy);
            m.put("creDt", longDate);
        }
        m.put("updBy", CreateBy);
        m.put("updDt", longDate);

        // Dates go in as millisecond strings, or as empty strings when not chosen.
        m.put("CutStartDate", CutStartDate);
        m.put("CutEndDate", CutEndDate);
        m.put("PercentCaneBurn", percentCaneBurnEdt.getText().toString());
        m.put("PercentCaneFreshly", percentCaneFreshlyEdt.getText().toString());
        m.put("PercentCutByPeople", percentCutByPeopleEdt.getText().toString());
        m.put("PercentCutByCar", percentCutByCarEdt.getText().toString());
        m.put("CutCaneBreedTon", cutCaneBreedTonEdt.getText().toString());
        m.put("DepositDeduct", depositDeductEdt.getText().toString());
        m.put("CutProceedIssue", cutProceedIssue);
        // wgtNet and ccsValue are copied only when getArea found an area record.
        if (mPlant != null) {
            m.put("wgtNet", mPlant.wgtNet);
            m.put("ccsValue", mPlant.ccsValue);
        }
        m.put("Suggestion", SuggestionEdt.getText().toString());

        mtransRef.updateChildren(m).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Toast.makeText(getApplicationContext(), "ส่งข้อมูลเรียบร้อย", Toast.LENGTH_LONG).show();
                hideProgressDialog();
                // The activity closes only after the write succeeds. On failure the progress
                // dialog is closed and an error is shown.
                finish();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                hideProgressDialog();
                alertBase("เกิดข้อผิดพลาดในการส่ง กรุณาลองอีกครั้ง");
            }
        });
    }

    /**
     * GET DATA
     */
    private void getCutProceedIssue() {
        // Reads master/tx/period8/cutProceedIssue once; each child becomes one Basedata option
        // with a code and a desc.
        FirebaseDatabase.getInstance().getReference().child(getMaster()).child("master").child("tx")
                .child("period8").child("cutProceedIssue").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                    Basedata basedata = postSnapshot.getValue(Basedata.class);
                    cutProceedIssueList.add(basedata);
                }
                isLoadCutProceedIssue = true;
                // This needs both isLoadPeriod8 and a saved selection. When no period record
                // exists, mPeriod8 stays null and nothing is shown.
                if (isLoadPeriod8 && mPeriod8 != null && mPeriod8.CutProceedIssue != null) {
                    showCutProceedIssueText();
                }
                // Whichever load finishes last hides the overlay, whatever the order of arrival.
                if (isLoadCutProceedIssue && isLoadArea && isLoadPeriod8) {
                    LoadViewRL.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // On failure the overlay is hidden anyway and the database message is shown,
                // leaving the form usable with whatever did load.
                hideProgressDialog();
                LoadViewRL.setVisibility(View.GONE);
                alertBase(databaseError.getMessage());
            }
        });
    }

    private void getArea() {
        // Reads this plot's area record and shows its wgtNet and ccsValue. The values are kept in
        // mPlant for sentChance8. With no record, mPlant stays null and both texts are left
        // unchanged.
        FirebaseDatabase.getInstance().getReference().child(getMaster()).child("tx")
                .child(modelPlant.getCaneYearId()).child("areas").child(modelPlant.getKeyRef())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        if (snapshot.getValue() != null) {
                            mPlant = snapshot.getValue(MPlant.class);
                            wgtNetTV.setText(mPlant.wgtNet + "");
                            ccsValueTV.setText(mPlant.ccsValue + "");
                        }
                        isLoadArea = true;
                        if (isLoadCutProceedIssue && isLoadArea && isLoadPeriod8) {
                            LoadViewRL.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        hideProgressDialog();
                        LoadViewRL.setVisibility(View.GONE);
                        alertBase(databaseError.getMessage());
                    }
                });
    }

    private void getPeriod8() {
        // Reads the saved p8 record for this plot. If there is none, the form stays blank and
        // mPeriod8 stays null, so the first save also writes creBy and creDt.
        FirebaseDatabase.getInstance().getReference().child(getMaster()).child("tx")
                .child(modelPlant.getCaneYearId()).child("periods").child(modelPlant.getKeyRef())
                .child("p8").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.getValue() != null) {
                    mPeriod8 = snapshot.getValue(MPeriod8.class);

                    SimpleDateFormat selectDate = new SimpleDateFormat("d MMM yyyy");
                    SimpleDateFormat Mard = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

                    // Stored dates are millisecond strings. Each is shown as "d MMM yyyy" and
                    // reformatted into the Formatt field, so a reloaded record can be saved
                    // without reopening the picker.
                    if (!mPeriod8.CutStartDate.isEmpty()) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(Long.parseLong(mPeriod8.CutStartDate));
                        CutStartDateEdt.setText(selectDate.format(calendar.getTime()));
                        CutStartDate = mPeriod8.CutStartDate;
                        CutStartDateFormatt = Mard.format(calendar.getTime());
                    }
                    if (!mPeriod8.CutEndDate.isEmpty()) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(Long.parseLong(mPeriod8.CutEndDate));
                        CutEndDateEdt.setText(selectDate.format(calendar.getTime()));
                        CutEndDate = mPeriod8.CutEndDate;
                        // Restoring CutEndDateFormatt means that saving a record that already has
                        // an end date goes through the server again.
                        CutEndDateFormatt = Mard.format(calendar.getTime());
                    }
                    if(mPeriod8.CutProceedIssue != null){
                        cutProceedIssue = mPeriod8.CutProceedIssue;
                        // Descriptions come from cutProceedIssueList. If it is not loaded yet,
                        // getCutProceedIssue fills in the text when it arrives.
                        showCutProceedIssueText();
                    }
                    // Setting the burn text fires its watcher, which overwrites the freshly field.
                    // The next line then sets the stored freshly value, whose watcher sets burn
                    // back to 100 minus it. The cut-by pair behaves the same way.
                    percentCaneBurnEdt.setText(mPeriod8.PercentCaneBurn);
                    percentCaneFreshlyEdt.setText(mPeriod8.PercentCaneFreshly);
                    percentCutByPeopleEdt.setText(mPeriod8.PercentCutByPeople);
                    percentCutByCarEdt.setText(mPeriod8.PercentCutByCar);
                    cutCaneBreedTonEdt.setText(mPeriod8.CutCaneBreedTon);
                    depositDeductEdt.setText(mPeriod8.DepositDeduct);
                    SuggestionEdt.setText(mPeriod8.Suggestion);
                }
                isLoadPeriod8 = true;
                if (isLoadCutProceedIssue && isLoadArea && isLoadPeriod8) {
                    LoadViewRL.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                hideProgressDialog();
                LoadViewRL.setVisibility(View.GONE);
                alertBase(databaseError.getMessage());
            }
        });
    }

    /**
     * DIALOG ALERT
     */

    private void showDialogCutProceedIssue() {
        // Builds a multi-choice list in cutProceedIssueList order: list holds each code and
        // listCode each desc. An item starts checked when its code appears in the current
        // cutProceedIssue.
        boolean checkedItems[] = new boolean[cutProceedIssueList.size()];
        String[] listCodeSplit = cutProceedIssue.split("\\|");
        String[] list = new String[cutProceedIssueList.size()];
        String[] listCode = new String[cutProceedIssueList.size()];
        for(int i = 0; i < cutProceedIssueList.size(); i++){
            list[i] = cutProceedIssueList.get(i).code;
            listCode[i] = cutProceedIssueList.get(i).desc;
            if(checkSelect(list[i], listCodeSplit))
                checkedItems[i] = true;
            else
                checkedItems[i] = false;

        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Ticks change only checkedItems. cutProceedIssue and the text field change only on the
        // positive button, so dismissing the dialog keeps the old selection.
        builder.setMultiChoiceItems(listCode, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                checkedItems[which] = isChecked;
            }
        });
        builder.setPositiveButton("เลือก", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String textSelect = "", cSelect = "",keySelect="";
                boolean found = false;
                // The selection is rebuilt from scratch. For checked codes A and B,
                // cutProceedIssue becomes "A|B|" and the text becomes "descA,descB,".
                cutProceedIssue = "";
                for (int i = 0; i < checkedItems.length; i++) {
                    if (checkedItems[i]) {
                        cutProceedIssue += list[i] + "|";
                        textSelect += listCode[i] + ",";
                        if (listCode[i].equals("ไม่มี")) {
                            found = true;
                            keySelect = list[i];
                            cSelect = listCode[i];
                        }
                    }
                }
                // A checked entry whose desc is "ไม่มี" overrides the rest: cutProceedIssue
                // becomes that code alone, with no "|", and the text becomes that desc alone. If
                // several entries share that desc, the last checked one is kept.
                if (found) {
                    cutProceedIssue = keySelect;
                    textSelect = cSelect; // "ไม่มี"
                    alertBase("หากระบุว่า ไม่มี จะไม่สามารถเลือกอย่างอื่นได้");
                }
                cutProceedIssueEdt.setText(textSelect);
            }
        });
        builder.show();
    }

    /**
     * Performs an exact, case-sensitive match of key against every element, scanning the whole
     * array even after a hit.
     */
    private boolean checkSelect(String key, String[] list) {
        boolean found = false;
        for(int i = 0; i < list.length; i++){
            if(key.equals(list[i])){
                found = true;
            }
        }
        return found;
    }

    /**
     * Shows the descriptions of the codes in cutProceedIssue, "|"-joined. Java's split drops
     * trailing empty strings, so a stored "A|C|" yields ["A", "C"].
     */
    private void showCutProceedIssueText() {
        // Descriptions are joined with "|" in list order, unlike the dialog's "," form. Saved
        // codes missing from the list are skipped.
        String[] listCodeSplit = cutProceedIssue.split("\\|");
        String textSelect = "";
        for (int i = 0; i < cutProceedIssueList.size(); i++) {
            if (checkSelect(cutProceedIssueList.get(i).code, listCodeSplit)) {
                if (textSelect.isEmpty())
                    textSelect += cutProceedIssueList.get(i).desc;
                else
                    textSelect += "|" + cutProceedIssueList.get(i).desc;
            }
        }
        cutProceedIssueEdt.setText(textSelect);
    }

    /**
     * CHECK DATE
     */

    private boolean validateForm() {
        // Only the start date is checked. The end date is optional, and whether it is present
        // decides the save path.
        if (CutStartDateFormatt.isEmpty()) {
            alertBase("กรุณาระบุ วันที่เริ่มตัด");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Opens a date dialog for either date field. The latest selectable day is today, and for the
     * end field the earliest is the chosen start date, when there is one.
     */
    private void setCalendar(EditText myEdit, String showText) {
        final Dialog visit_dialog = new Dialog(this);
        visit_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        visit_dialog.setContentView(R.layout.dialog_date_picker);

        TextView NameCalendarTV = visit_dialog.findViewById(R.id.NameCalendarTV);
        final DatePicker datePicker = visit_dialog.findViewById(R.id.datePicker);
        datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());
        // myEdit is compared by reference with the view found by id, which is the same instance
        // held in the fields.
        if (myEdit == findViewById(R.id.CutEndDateEdt)) {
            if (!CutStartDate.isEmpty()) {
                datePicker.setMinDate(Long.parseLong(CutStartDate));
            }
        }

        final Button ChooseDatePickBtn = visit_dialog.findViewById(R.id.ChooseDatePickBtn);

        NameCalendarTV.setText(showText);

        ChooseDatePickBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int day = datePicker.getDayOfMonth();
                int month = datePicker.getMonth();
                int year = datePicker.getYear();
                Calendar calendar = Calendar.getInstance();
                // DatePicker's month is zero-based like Calendar's, so it passes through
                // unchanged. set leaves the hour, minute and second at the current time, so the
                // stored milliseconds carry the moment of picking, not midnight.
                calendar.set(year, month, day);

                SimpleDateFormat selectDate = new SimpleDateFormat("d MMM yyyy");
                SimpleDateFormat Mard = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                String datenow = selectDate.format(calendar.getTime());

                // Picking a start date clears the end date and its field, because the old end
                // could now fall before the new minimum.
                if (myEdit == findViewById(R.id.CutStartDateEdt)) {
                    CutStartDate = calendar.getTimeInMillis() + "";
                    CutStartDateFormatt = Mard.format(calendar.getTime());
                    CutEndDate = "";
                    CutEndDateFormatt = "";
                    CutEndDateEdt.setText(null);
                } else if (myEdit == findViewById(R.id.CutEndDateEdt)) {
                    CutEndDate = calendar.getTimeInMillis() + "";
                    CutEndDateFormatt = Mard.format(calendar.getTime());
                }
                myEdit.setText(datenow);
                visit_dialog.dismiss();
            }
        });
        visit_dialog.show();
        // Cancelling discards the choice, since the fields change only through the choose button.
        visit_dialog.setCancelable(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes the screen like Cancel, without saving.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /** Server **/
    class SentToServer extends AsyncTask<String, Double, String> {

        /**
         * The base URL comes from the farm.url system property when it is set, with a built-in
         * default otherwise; "write" is appended.
         */
        String url = System.getProperty("farm.url", "https://cloud-api.example/") + "write";
        OkHttpClient client = new OkHttpClient();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground. push() only generates a new key under
            // tx/CaneYearId/factors; nothing is written there by this call.
            mModelRef = FirebaseDatabase.getInstance().getReference()
                    .child(getMaster()).child("tx").child(CaneYearId).child("factors").push();
            GenKeyFB = mModelRef.getKey();
            showProgressDialog();
        }

        /**
         * Builds the JSON body by concatenation: query name, plot code, both formatted dates, seed
         * tons and the current time. An empty ton field is sent as "0".
         */
        String getModel() {
            SimpleDateFormat Mard = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            String lastUpdate = Mard.format(new Date());

            return "{\n" +
                    " \"query_name\": \"updatePeriods8\",\n" +
                    " \"intlandno\": \"" + modelPlant.getPlantCode() + "\",\n" +
                    " \"cutstart\": \"" + CutStartDateFormatt + "\",\n"+
                    " \"cutstop\": \"" + CutEndDateFormatt + "\",\n" +
                    " \"cutseedton\": \"" + String.format(cutCaneBreedTonEdt.getText().toString().isEmpty() ? "0" : cutCaneBreedTonEdt.getText().toString()) + "\",\n" +
                    " \"lastupdate\": \"" + lastUpdate + "\"\n" +
                    "}";
        }

        @Override
        protected String doInBackground(String... strings) {

            // Any exception, network failure included, yields an empty reply string.
            String respone = "";
            MediaType JSON = MediaType.parse("application/json");
            RequestBody body = RequestBody.create(JSON, getModel());
            try {
                Request request = new Request.Builder()
                        .url(url)
                        .post(body)
                        .build();

                Response response = client.newCall(request).execute();
                respone = response.body().string();
            } catch (Exception e) {
                respone = "";
            }

            return respone;
        }

        @Override
        protected void onPostExecute(String respone) {
            super.onPostExecute(respone);
            // The progress dialog is hidden first; sentChance8 shows its own if it is reached.
            hideProgressDialog();
            try {
                // An empty or non-JSON reply makes the JSONObject constructor throw, and a reply
                // without status makes getString throw. Both cases end in the catch alert, which
                // shows the exception and the raw reply.
                JSONObject data = new JSONObject(respone);
                String status1 = data.getString("status");

                if (status1.equals("success")) {
                    sentChance8();
                } else {
                    alertBase("เกิดข้อผิดพลาดในการส่ง กรุณาลองอีกครั้ง");
                }
            } catch (Exception e) {
                alertBase("เกิดข้อผิดพลาดในการติดต่อกับ Server : exception " + e.toString() + " Respone:" + respone);
            }
        }
    }
}
