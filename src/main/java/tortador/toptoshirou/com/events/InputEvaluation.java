/*
 * Estimates a plot's cane yield in tons and its value at a forecast price per ton. The area comes
 * in as an Intent string, and the cane years come from the local database. Two text watchers keep
 * evaluationRai and dislocationPercent in step with their fields and recompute evaluationTon on
 * every edit. The spinner's selection sets forCastPrice. The calculate button, once both fields
 * are filled, shows a dialog that multiplies the current ton figure by that price.
 */
package tortador.toptoshirou.com.events;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.adap.SpinnerAdapter;
import tortador.toptoshirou.com.database.ModelMaster.ModelCaneYear;

import java.util.ArrayList;

public class InputEvaluation extends BaseActivity {
    Button calBtn;
    TextView areaTV, evaluationTonTV,forCastPriceTV;
    EditText evaluationRaiEdt,dislocationPercentEdt;
    Spinner caneYearForCastPriceSP;
    /**
     * Raw "Area" extra; calEvaluationTon and the result dialog parse it as a double, so it must
     * hold a numeric string.
     */
    String area;
    ArrayList<ModelCaneYear> mCaneYearList = new ArrayList<>();
    /**
     * Id of the currently active cane year, used only to choose which spinner entry starts
     * selected.
     */
    String caneYearIdSelect = "";
    /**
     * Working values: the two inputs are mirrored from the fields by the watchers, evaluationTon
     * is derived in calEvaluationTon, and forCastPrice is set by the spinner listener.
     */
    double evaluationRai,evaluationTon,dislocationPercent,forCastPrice;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_evaluation);
        area = getIntent().getStringExtra("Area");
        // Runs before setEvent because setCaneYear builds the spinner from mCaneYearList and reads
        // functionCaneYear, which databaseOpen prepares.
        database();
        setWidget();
        setEvent();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void database() {
        databaseOpen();
        // The spinner's contents come from this list; its index order decides which price each
        // position gets.
        mCaneYearList = functionCaneYear.getModelActive2YearList();
    }

    private void setWidget() {
        calBtn = findViewById(R.id.calBtn);
        areaTV = findViewById(R.id.areaTV);
        evaluationTonTV = findViewById(R.id.evaluationTonTV);
        forCastPriceTV = findViewById(R.id.forCastPriceTV);
        evaluationRaiEdt = findViewById(R.id.evaluationRaiEdt);
        dislocationPercentEdt = findViewById(R.id.dislocationPercentEdt);
        caneYearForCastPriceSP = findViewById(R.id.caneYearForCastPriceSP);

    }

    private void setEvent() {
        areaTV.setText(area);
        setCaneYear();

        calBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog uses the cached evaluationTon and forCastPrice rather than re-reading
                // the fields, so it reflects the last watcher and spinner callbacks.
                if (validate()){
                    Dialog dialog = new Dialog(InputEvaluation.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_cal_evaluation);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    TextView areaTV1 =dialog.findViewById(R.id.areaTV);
                    TextView evaluationTonTV1 = dialog.findViewById(R.id.evaluationTonTV);
                    TextView CaneYearName =dialog.findViewById(R.id.CaneYearNameTV);
                    TextView EvaluationTotalPrice =dialog.findViewById(R.id.EvaluationTotalPriceTV);

                    areaTV1.setText(String.format("%,.2f", Double.parseDouble(area)));
                    evaluationTonTV1.setText(String.format("%,.2f", evaluationTon));
                    CaneYearName.setText(caneYearForCastPriceSP.getSelectedItem().toString());
                    // Total value is tons times price per ton, e.g. 17 tons at 800.00 shows
                    // 13,600.00.
                    EvaluationTotalPrice.setText(String.format("%,.2f", evaluationTon*forCastPrice));
                    dialog.show();

                }
            }
        });

        evaluationRaiEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (!s.toString().isEmpty()) {
                        // only checks that the text is a number
                        Double.parseDouble(s.toString());
                    }
                } catch (Exception ex) {
                    // setText("") fires this watcher again with empty text, which sets
                    // evaluationRai to 0; resetting s makes the rest of this outer call do the
                    // same instead of parsing the bad text.
                    evaluationRaiEdt.setText("");
                    s = "";
                }

                if (!s.toString().isEmpty()) {
                    evaluationRai = Double.parseDouble(s.toString());
                } else {
                    evaluationRai = 0.0;
                }
                // Recomputed on every keystroke so evaluationTonTV always matches the current
                // inputs.
                calEvaluationTon();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        dislocationPercentEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (!s.toString().isEmpty()) {
                        // only checks that the text is a number
                        Double.parseDouble(s.toString());
                    }
                } catch (Exception ex) {
                    dislocationPercentEdt.setText("");
                    s = "";
                }

                if (!s.toString().isEmpty()) {
                    // Values above 100 are rejected: the field is cleared (re-entering this
                    // watcher, which zeroes dislocationPercent) and a Toast warns the user; the
                    // stored percent is not updated with the bad value.
                    if (Double.parseDouble(s.toString()) > 100) {
                        dislocationPercentEdt.setText("");
                        Toast.makeText(getApplicationContext(), "ห้ามกรอกข้อมูลเกิน 100", Toast.LENGTH_SHORT).show();
                    } else {
                        dislocationPercent = Double.parseDouble(s.toString());
                    }
                } else {
                    dislocationPercent = 0.0;
                }
                // Runs even after a rejected value, so the label shows the tons with the percent
                // already reset to 0.
                calEvaluationTon();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * Only checks that both fields are non-empty; the first empty one gets the error and focus,
     * and the second is not checked until the first is filled.
     */
    private boolean validate(){
        boolean check = false;

        if (evaluationRaiEdt.getText().toString().isEmpty()){
            evaluationRaiEdt.setError("กรอกข้อมูลให้ครบ");
            evaluationRaiEdt.requestFocus();
        }else if (dislocationPercentEdt.getText().toString().isEmpty()){
            dislocationPercentEdt.setError("กรอกข้อมูลให้ครบ");
            dislocationPercentEdt.requestFocus();
        }else {
            check = true;
        }

        return check;
    }
    /**
     * Gross tons are area times rai yield, then reduced by the percent, e.g. area 2, rai 10,
     * percent 15 gives 20 - 3 = 17.00.
     */
    private void calEvaluationTon(){
        double Evaluation = Double.parseDouble(area) * evaluationRai;
        double dislocation = (-dislocationPercent/100)*Evaluation;
        evaluationTon = Evaluation+dislocation;

        evaluationTonTV.setText(String.format("%,.2f", evaluationTon));
    }

    /**
     * spItems holds ids and spName holds display names at matching indexes, so a position in the
     * spinner maps to the same position in mCaneYearList.
     */
    private void setCaneYear(){
        ArrayList<String> spItems = new ArrayList<>();
        ArrayList<String> spName = new ArrayList<>();
        int Select=0;

        for (int i = 0;i<mCaneYearList.size();i++){
            spItems.add(mCaneYearList.get(i).getMasterId());
            // The given prefix text is removed from each name so the spinner shows only the
            // remainder.
            spName.add(mCaneYearList.get(i).getMasterName().replace("ปีพศ.",""));
        }

        caneYearIdSelect = functionCaneYear.getModelCaneYearActive().getMasterId();

        // Keeps the last index whose id matches the active year; Select stays 0 if none matches.
        for (int i = 0;i<spItems.size();i++){
            if (spItems.get(i).equals(caneYearIdSelect)){
                Select=i;
            }
        }

        caneYearForCastPriceSP.setAdapter(new SpinnerAdapter(InputEvaluation.this,R.layout.custom_spinner,spName));


        // Listener is set before setSelection so the preselected year's price reaches forCastPrice
        // and forCastPriceTV.
        caneYearForCastPriceSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Price depends only on position: the first entry gets 800.00 per ton and every
                // later entry gets 960.00.
                if (position==0){
                    forCastPrice = 800.00;
                }else {
                    forCastPrice = 960.00;
                }
                // Plain string concatenation, so the label shows the double's default text such as
                // 800.0, not the two-decimal format used elsewhere.
                forCastPriceTV.setText(""+forCastPrice);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        caneYearForCastPriceSP.setSelection(Select);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow, enabled in onCreate, closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
