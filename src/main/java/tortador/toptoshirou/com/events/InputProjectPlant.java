/*
 * Records one plant's project practices for a cane year: nine options, each a checkbox that shows
 * or hides its own section. Seven sections take an amount and two take a choice between two radio
 * buttons. onCreate reads the identifying extras, opens three database helpers and looks up any
 * stored record for KeyRef and CaneYearId. setWidget then binds the views, hides every section and
 * copies the stored record into them, and only after that does setEvent attach the listeners that
 * keep sections, amounts and radio codes in step with the checkboxes. Save validates the form,
 * builds a new model from the widgets, inserts it and closes the screen.
 */
package tortador.toptoshirou.com.events;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.database.FunctionEvent.FunctionProjectPlant;
import tortador.toptoshirou.com.database.FunctionMaster.FunctionAccessLog;
import tortador.toptoshirou.com.database.FunctionMaster.FunctionMasterNormal;
import tortador.toptoshirou.com.database.ModelEvent.ModelProjectPlant;

import java.util.Calendar;

public class InputProjectPlant extends BaseActivity {
    /**
     * ProInjectableContraceptive and proHardSoilBlast hold the chosen radio code: "" for no
     * choice, "1" or "2" otherwise. setDataOld, the radio listeners and the unchecking checkbox
     * listeners write them, validateForm tests them for emptiness and save stores them as they
     * are.
     */
    String CreateBy = "", ProInjectableContraceptive = "", proHardSoilBlast = "", KeyRef = "", Area = "",CaneYearId = "";
    String CaneYearName = "", PlantCode = "";
    /**
     * Set only inside save, to fixed values, just before the model is built.
     */
    String isSuccess, Sent;

    /**
     * Stored record found by database(); setDataOld treats a non-null KeyRef on it as proof that a
     * record exists.
     */
    ModelProjectPlant modelProjectPlant;
    FunctionProjectPlant functionProjectPlant;
    FunctionAccessLog functionAccessLog;
    FunctionMasterNormal functionMasterNormal;

    TextView CaneYearNameTV, PlantCodeTV, AreaTV;
    /**
     * One amount field per option that takes a number; the two remaining options use the radio
     * groups below instead.
     */
    EditText AmountProNaturalFertilizerEdt, AmountProDolomiteEdt, AmountProFertilizerRound1Edt, AmountProFertilizerRound2Edt, AmountProFertilizerRound3Edt, AmountProWateringEdt, AmountProFoliarFertilizerEdt;
    LinearLayout ProNaturalFertilizerLL, ProDolomiteLL, ProFertilizerRound1LL, ProFertilizerRound2LL, ProFertilizerRound3LL, ProWateringLL, ProFoliarFertilizerLL, ProInjectableContraceptiveLL, proHardSoilBlastLL;
    /**
     * Each checkbox controls the LinearLayout of the same option on the line above.
     */
    CheckBox IsProNaturalFertilizerCB, IsProDolomiteCB, IsProFertilizerRound1CB, IsProFertilizerRound2CB, IsProFertilizerRound3CB, IsProWateringCB, IsProFoliarFertilizerCB, IsProInjectableContraceptiveCB, isProHardSoilBlastCB;
    RadioGroup ProInjectableContraceptiveRG, proHardSoilBlastRG;

    Button saveBtn, cancelBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_project_plant);
        // The extras must be read before database(), because the stored-record lookup uses KeyRef
        // and CaneYearId.
        Intent intent = getIntent();
        KeyRef = intent.getStringExtra("KeyRef");
        CaneYearId = intent.getStringExtra("CaneYearId");
        CaneYearName = intent.getStringExtra("CaneYearName");
        PlantCode = intent.getStringExtra("PlantCode");
        Area = intent.getStringExtra("Area");
        // Clears the image field inherited from BaseActivity so no earlier screen's value carries
        // into this one.
        DATA_IMAGE = null;
        // The order matters: database() loads modelProjectPlant, which setWidget reads through
        // setDataOld, and setEvent needs the views that setWidget binds.
        database();
        setWidget();
        setEvent();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    private void database() {
        functionProjectPlant = new FunctionProjectPlant(this);
        functionMasterNormal = new FunctionMasterNormal(this);
        functionAccessLog = new FunctionAccessLog(this);
        functionProjectPlant.open();
        functionMasterNormal.open();
        functionAccessLog.open();
        // The creator key comes from the access-log helper's current model and is stamped on every
        // saved record.
        CreateBy = functionAccessLog.getdataModel().getKeyRef();
        // The lookup needs both keys, so the same plant has a separate record for each cane year.
        modelProjectPlant = functionProjectPlant.getModelByKeyRef_CaneYearId(KeyRef, CaneYearId);

    }

    private void setWidget() {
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

        CaneYearNameTV = (TextView) findViewById(R.id.CaneYearNameTV);
        PlantCodeTV = (TextView) findViewById(R.id.plantCodeTV);
        AreaTV = (TextView) findViewById(R.id.areaTV);

        saveBtn = (Button) findViewById(R.id.saveBtn);
        cancelBtn = (Button) findViewById(R.id.cancelBtn);


        // Every section starts hidden; setDataOld shows only those whose option is ticked in the
        // stored record.
        ProNaturalFertilizerLL.setVisibility(View.GONE);
        ProDolomiteLL.setVisibility(View.GONE);
        ProFertilizerRound1LL.setVisibility(View.GONE);
        ProFertilizerRound2LL.setVisibility(View.GONE);
        ProFertilizerRound3LL.setVisibility(View.GONE);
        ProWateringLL.setVisibility(View.GONE);
        ProFoliarFertilizerLL.setVisibility(View.GONE);
        ProInjectableContraceptiveLL.setVisibility(View.GONE);
        proHardSoilBlastLL.setVisibility(View.GONE);

        // Each amount field goes through the inherited decimal check, with an empty second
        // argument.
        validateDecimalNumber(AmountProNaturalFertilizerEdt, "");
        validateDecimalNumber(AmountProDolomiteEdt, "");
        validateDecimalNumber(AmountProFertilizerRound1Edt, "");
        validateDecimalNumber(AmountProFertilizerRound2Edt, "");
        validateDecimalNumber(AmountProFertilizerRound3Edt, "");
        validateDecimalNumber(AmountProWateringEdt, "");
        validateDecimalNumber(AmountProFoliarFertilizerEdt, "");
        // This runs before setEvent, so the setChecked calls made while restoring fire no
        // listeners. Amounts are not cleared and the radio codes are not recomputed from labels.
        setDataOld();


    }

    private void setDataOld() {
        // With no stored record the form stays blank and every section stays hidden.
        if (modelProjectPlant.getKeyRef() != null) {

            // The radio codes are copied straight from the record, because the radio listeners
            // that would set them are not attached yet.
            ProInjectableContraceptive = modelProjectPlant.getProInjectableContraceptive();
            proHardSoilBlast = modelProjectPlant.getProHardSoilBlast();

            // The eight options with a stored flag are restored through checkIsPro, and the order
            // of these calls has no effect.
            checkIsPro(IsProFertilizerRound1CB, modelProjectPlant.getIsProFertilizerRound1(), ProFertilizerRound1LL);
            checkIsPro(IsProFertilizerRound2CB, modelProjectPlant.getIsProFertilizerRound2(), ProFertilizerRound2LL);
            checkIsPro(IsProFertilizerRound3CB, modelProjectPlant.getIsProFertilizerRound3(), ProFertilizerRound3LL);
            checkIsPro(IsProNaturalFertilizerCB, modelProjectPlant.getIsProNaturalFertilizer(), ProNaturalFertilizerLL);
            checkIsPro(IsProDolomiteCB, modelProjectPlant.getIsProDolomite(), ProDolomiteLL);
            checkIsPro(IsProWateringCB, modelProjectPlant.getIsProWatering(), ProWateringLL);
            checkIsPro(IsProFoliarFertilizerCB, modelProjectPlant.getIsProFoliarFertilizer(), ProFoliarFertilizerLL);
            checkIsPro(IsProInjectableContraceptiveCB, modelProjectPlant.getIsProInjectableContraceptive(), ProInjectableContraceptiveLL);

            // Hard-soil blast has no flag of its own here: its box is ticked whenever a code is
            // stored. For example, "2" ticks the box, shows the section and selects the second
            // radio button. A code other than "1" or "2" ticks the box but selects no button.
            if (proHardSoilBlast != null && !proHardSoilBlast.isEmpty()) {
                isProHardSoilBlastCB.setChecked(true);
                proHardSoilBlastLL.setVisibility(View.VISIBLE);
                if (proHardSoilBlast.equals("1")) {
                    // The button is chosen by its position in the group, while the listener in
                    // setEvent derives the code from the button's label.
                    RadioButton loan = (RadioButton) proHardSoilBlastRG.getChildAt(0);
                    loan.setChecked(true);
                } else if (proHardSoilBlast.equals("2")) {
                    RadioButton loan = (RadioButton) proHardSoilBlastRG.getChildAt(1);
                    loan.setChecked(true);
                }
            } else {
                isProHardSoilBlastCB.setChecked(false);
                proHardSoilBlastLL.setVisibility(View.GONE);
            }

            // Amounts are filled in whether or not their box is ticked; fields in hidden sections
            // keep the stored text.
            AmountProFertilizerRound1Edt.setText(modelProjectPlant.getAmountProFertilizerRound1());
            AmountProFertilizerRound2Edt.setText(modelProjectPlant.getAmountProFertilizerRound2());
            AmountProFertilizerRound3Edt.setText(modelProjectPlant.getAmountProFertilizerRound3());
            AmountProNaturalFertilizerEdt.setText(modelProjectPlant.getAmountProNaturalFertilizer());
            AmountProDolomiteEdt.setText(modelProjectPlant.getAmountProDolomite());
            AmountProWateringEdt.setText(modelProjectPlant.getAmountProWatering());
            AmountProFoliarFertilizerEdt.setText(modelProjectPlant.getAmountProFoliarFertilizer());

            // The injectable option's box and section were already set at the checkIsPro call
            // above; this only restores which radio button is selected.
            if (ProInjectableContraceptive.equals("1")) {
                RadioButton loan = (RadioButton) ProInjectableContraceptiveRG.getChildAt(0);
                loan.setChecked(true);
            } else if (ProInjectableContraceptive.equals("2")) {
                RadioButton loan = (RadioButton) ProInjectableContraceptiveRG.getChildAt(1);
                loan.setChecked(true);
            }
        }
    }

    /**
     * Only the exact flag "1" ticks the box and shows the layout. Any other value, including "0"
     * or "", unticks and hides it.
     */
    private void checkIsPro(CheckBox cb, String isPro, View layout) {
        if (isPro.equals("1")) {
            cb.setChecked(true);
            layout.setVisibility(View.VISIBLE);
        } else {
            cb.setChecked(false);
            layout.setVisibility(View.GONE);
        }
    }

    private void setEvent() {
        // These labels come only from the extras and are never edited on this screen.
        CaneYearNameTV.setText(CaneYearName);
        PlantCodeTV.setText(PlantCode);
        AreaTV.setText(Area);
        // Unchecking empties the amount as well as hiding the section, so save stores "" for an
        // option that was turned off. The same pattern repeats for the next six amount options.
        IsProNaturalFertilizerCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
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
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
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
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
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
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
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
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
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
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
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
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    ProFoliarFertilizerLL.setVisibility(View.VISIBLE);
                } else {
                    AmountProFoliarFertilizerEdt.setText("");
                    ProFoliarFertilizerLL.setVisibility(View.GONE);
                }
            }
        });
        // The two radio options reset on uncheck instead. clearCheck removes the selection and the
        // code goes back to "", so validateForm and save both see that no choice was made.
        IsProInjectableContraceptiveCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    ProInjectableContraceptiveLL.setVisibility(View.VISIBLE);
                } else {
                    // clearCheck makes the group's listener fire with an id of -1. findViewById
                    // then returns null, and the null check in that listener returns early, so the
                    // "" set on the next line is kept.
                    ProInjectableContraceptiveRG.clearCheck();
                    ProInjectableContraceptive = "";
                    ProInjectableContraceptiveLL.setVisibility(View.GONE);
                }
            }
        });
        isProHardSoilBlastCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    proHardSoilBlastLL.setVisibility(View.VISIBLE);
                } else {
                    proHardSoilBlastRG.clearCheck();
                    proHardSoilBlast = "";
                    proHardSoilBlastLL.setVisibility(View.GONE);
                }
            }
        });
        // The selected radio button's label decides the stored code: "1" for the first option, "2" otherwise
        ProInjectableContraceptiveRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The view is looked up through the whole activity by the checked id, which is
                // found because the button sits in this screen's layout.
                RadioButton radioButton = (RadioButton) findViewById(checkedId);
                if (radioButton == null) return;
                // For example, if the selected button's text equals the first literal, the code is
                // "1"; any other label, such as the second button's, gives "2".
                if (radioButton.getText().toString().equals("ฉีด")) {
                    ProInjectableContraceptive = "1";
                } else {
                    ProInjectableContraceptive = "2";
                }
            }
        });
        proHardSoilBlastRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) findViewById(checkedId);
                if (radioButton == null) return;
                // Same mapping as the injectable group: the label matching this literal gives "1",
                // every other label gives "2".
                if (radioButton.getText().toString().equals("ระเบิด")) {
                    proHardSoilBlast = "1";
                } else {
                    proHardSoilBlast = "2";
                }
            }
        });
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is written unless validateForm passes, and save itself closes the
                // screen.
                if (validateForm()) save();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves without writing; any changes on the form are dropped.
                finish();
            }
        });
    }

    private void save() {
        // Every record from this screen is saved with these two fixed status values.
        isSuccess = "1";
        Sent = "0";
        Calendar calendar = Calendar.getInstance();
        // Milliseconds since the epoch, written as a decimal string.
        String CreateDate = "" + calendar.getTimeInMillis();

        // A new model is built from the widgets alone rather than by updating modelProjectPlant,
        // so every field shown on screen is written.
        ModelProjectPlant model = new ModelProjectPlant();
        model.setCreateBy(CreateBy);
        model.setCreateDate(CreateDate);
        model.setCaneYearId(CaneYearId);
        model.setKeyRef(KeyRef);
        model.setPlantCode(PlantCode);
        // Flags come straight from the checkboxes as "1" or "0"; the hard-soil blast option has no
        // flag and is represented only by its code below.
        model.setIsProFertilizerRound1(getIsPro(IsProFertilizerRound1CB));
        model.setIsProFertilizerRound2(getIsPro(IsProFertilizerRound2CB));
        model.setIsProFertilizerRound3(getIsPro(IsProFertilizerRound3CB));
        model.setIsProNaturalFertilizer(getIsPro(IsProNaturalFertilizerCB));
        model.setIsProDolomite(getIsPro(IsProDolomiteCB));
        model.setIsProWatering(getIsPro(IsProWateringCB));
        model.setIsProFoliarFertilizer(getIsPro(IsProFoliarFertilizerCB));
        model.setIsProInjectableContraceptive(getIsPro(IsProInjectableContraceptiveCB));
        // Amounts are stored as the raw text of each field, and a field emptied by its unchecking
        // listener is stored as "".
        model.setAmountProFertilizerRound1(AmountProFertilizerRound1Edt.getText().toString());
        model.setAmountProFertilizerRound2(AmountProFertilizerRound2Edt.getText().toString());
        model.setAmountProFertilizerRound3(AmountProFertilizerRound3Edt.getText().toString());
        model.setAmountProNaturalFertilizer(AmountProNaturalFertilizerEdt.getText().toString());
        model.setAmountProDolomite(AmountProDolomiteEdt.getText().toString());
        model.setAmountProWatering(AmountProWateringEdt.getText().toString());
        model.setAmountProFoliarFertilizer(AmountProFoliarFertilizerEdt.getText().toString());
        model.setProInjectableContraceptive(ProInjectableContraceptive);
        model.setProHardSoilBlast(proHardSoilBlast);
        model.setIsSuccess(isSuccess);
        model.setSentSuccess(Sent);
        // The insert runs before the toast and finish, so the confirmation only appears once the
        // insert call has returned.
        functionProjectPlant.insert(model);

        Toast.makeText(getApplicationContext(), "บันทึกเรียบร้อย", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Turns a checkbox into the same "1"/"0" flag form that checkIsPro reads back in setDataOld.
     */
    private String getIsPro(CheckBox isProCB) {
        String isPro;
        if (isProCB.isChecked()) {
            isPro = "1";
        } else {
            isPro = "0";
        }
        return isPro;
    }

    private boolean validateForm() {
        // The checks stop at the first failure in a fixed order, so one save attempt shows only
        // one error. For example, with natural fertilizer and watering both ticked and both empty,
        // only the natural fertilizer field gets an error and focus.
        boolean v = true;
        // At least one of these nine boxes must be ticked before any field is checked.
        if (!IsProNaturalFertilizerCB.isChecked() && !IsProDolomiteCB.isChecked() && !IsProFertilizerRound1CB.isChecked() && !IsProFertilizerRound2CB.isChecked() && !IsProFertilizerRound3CB.isChecked()
                && !IsProWateringCB.isChecked() && !IsProFoliarFertilizerCB.isChecked() && !IsProInjectableContraceptiveCB.isChecked() && !isProHardSoilBlastCB.isChecked()) {
            v = false;
            alertBase("กรุณาเลือกอย่างน้อย 1 รายการ");
        } else {
            // An amount is required only for a ticked option, and only emptiness is tested here;
            // the field's number format is left to the decimal check set up in setWidget.
            if (IsProNaturalFertilizerCB.isChecked() && AmountProNaturalFertilizerEdt.getText().toString().isEmpty()) {
                v = false;
                AmountProNaturalFertilizerEdt.setError("กรุณากรอกจำนวน");
                AmountProNaturalFertilizerEdt.requestFocus();
            } else if (IsProDolomiteCB.isChecked() && AmountProDolomiteEdt.getText().toString().isEmpty()) {
                v = false;
                AmountProDolomiteEdt.setError("กรุณากรอกจำนวน");
                AmountProDolomiteEdt.requestFocus();
            } else if (IsProFertilizerRound1CB.isChecked() && AmountProFertilizerRound1Edt.getText().toString().isEmpty()) {
                v = false;
                AmountProFertilizerRound1Edt.setError("กรุณากรอกจำนวน");
                AmountProFertilizerRound1Edt.requestFocus();
            } else if (IsProFertilizerRound2CB.isChecked() && AmountProFertilizerRound2Edt.getText().toString().isEmpty()) {
                v = false;
                AmountProFertilizerRound2Edt.setError("กรุณากรอกจำนวน");
                AmountProFertilizerRound2Edt.requestFocus();
            } else if (IsProFertilizerRound3CB.isChecked() && AmountProFertilizerRound3Edt.getText().toString().isEmpty()) {
                v = false;
                AmountProFertilizerRound3Edt.setError("กรุณากรอกจำนวน");
                AmountProFertilizerRound3Edt.requestFocus();
            } else if (IsProWateringCB.isChecked() && AmountProWateringEdt.getText().toString().isEmpty()) {
                v = false;
                AmountProWateringEdt.setError("กรุณากรอกจำนวนครั้ง");
                AmountProWateringEdt.requestFocus();
            } else if (IsProFoliarFertilizerCB.isChecked() && AmountProFoliarFertilizerEdt.getText().toString().isEmpty()) {
                v = false;
                AmountProFoliarFertilizerEdt.setError("กรุณากรอกจำนวนครั้ง");
                AmountProFoliarFertilizerEdt.requestFocus();
            } else if (IsProInjectableContraceptiveCB.isChecked() && ProInjectableContraceptive.isEmpty()) {
                v = false;
                alertBase("กรุณาระบุการฉีด");
            } else if (isProHardSoilBlastCB.isChecked() && proHardSoilBlast.isEmpty()) {
                v = false;
                alertBase("กรุณาระบุการระเบิดดินดาน");
            }

        }

        // True only when some option is ticked and every ticked option has its amount or radio
        // choice.
        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow, enabled in onCreate, closes the screen without saving. The
        // event still goes on to the base class afterwards.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    // Back key is ignored; the screen closes through cancel or the home button
    @Override
    public void onBackPressed() {
    }

    /**
     * Adds nothing to the base class: the record is loaded once in onCreate, so coming back to
     * this screen does not reload it or reset the form.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}
