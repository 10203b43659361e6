/*
 * Records a preliminary land measurement from a polygon of map points passed in by the caller,
 * together with a farmer, a cane year, an optional photo and a suggestion. onCreate turns the
 * incoming points into LatLng values and computes the area and the distance from the first point
 * to LAT_LNG_COMPANY. It then opens the database, binds the views and wires their listeners, in
 * that order. The lookups, the dialogs and the camera result fill the shared fields mFarmer,
 * CaneYearId, CaneYearName and DATA_IMAGE. Save reads those fields to insert a ModelLandMeasure
 * and a matching event log, then closes the screen.
 */
package tortador.toptoshirou.com.landMeasure;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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
import tortador.toptoshirou.com.database.ModelLog.ModelEventLog;
import tortador.toptoshirou.com.database.ModelMaster.ModelCaneYear;
import tortador.toptoshirou.com.database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.database.ModelMaster.ModelProfile;
import tortador.toptoshirou.com.modelOther.ModelLatLng;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class InputLandMeasurePre extends BaseActivity {

    ArrayList<ModelMasterNormal> mZoneList = new ArrayList<>();
    ArrayList<ModelCaneYear> mCaneYearList = new ArrayList<>();

    String CreateBy = "";
    String FormerLandNo;

    String CaneYearId = "", CaneYearName = "";

    double AreaPre,Distance;
    /**
     * Points as received in the "Model" extra; mLatLngPlantList holds the same points, in the same
     * order, as plain LatLng values for SphericalUtil and for saving.
     */
    ArrayList<ModelLatLng> mLatLngList = new ArrayList<>();
    ArrayList<LatLng> mLatLngPlantList = new ArrayList<>();
    /**
     * Starts as an empty profile and is replaced on every farmer id edit, so it holds either the
     * farmer matching the current text or a fresh empty profile.
     */
    ModelProfile mFarmer = new ModelProfile();
    EditText FarmerIdEdt, CaneYearEdt,SuggestionEdt;
    TextView FirstLastNameTV,DistanceTV,AreaTV;
    CardView CameraCV;
    ImageView ImageIV;
    Button SearchSpvBtn, SearchBtn, SaveBtn;
    File imageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_landmeasure_pre);
        Intent mIntent = getIntent();
        mLatLngList = mIntent.getParcelableArrayListExtra("Model");
        FormerLandNo = mIntent.getStringExtra("FormerLandNo");
        for (int i = 0; i < mLatLngList.size(); i++) {
            mLatLngPlantList.add(mLatLngList.get(i).getCurrentLatLng());
        }
        // computeArea gives square metres, and computeDistanceBetween gives metres from the first
        // measured point only, not from the polygon centre.
        AreaPre = SphericalUtil.computeArea(mLatLngPlantList);
        Distance = SphericalUtil.computeDistanceBetween(mLatLngPlantList.get(0),LAT_LNG_COMPANY);
        // database() must run first: setEvent calls setCaneYear, which queries functionCaneYear
        // and writes into CaneYearEdt, so both the database and the widgets must already be set
        // up.
        database();
        setWidget();
        setEvent();
        // Clears any image left in DATA_IMAGE, so a record saved without a new photo stores null.
        DATA_IMAGE = null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }




    private void database() {
        databaseOpen();
        CreateBy = functionAccessLog.getdataModel().getKeyRef();
        mZoneList = functionMasterNormal.getModelListByKey("zone");
        mCaneYearList = functionCaneYear.getModelActive2YearList();
    }

    /**
     * Preselects the active cane year. Its id and name are always stored, but the field text is
     * only filled when that id also appears in mCaneYearList. When it does not, the field stays
     * empty and validateForm blocks saving until a year is picked from the dialog.
     */
    private void setCaneYear() {
        // first setDefault
        ModelCaneYear mCaneYear = functionCaneYear.getModelCaneYearActive();
        CaneYearId = mCaneYear.getMasterId();
        CaneYearName = mCaneYear.getMasterName();
        String[] strings_code = new String[mCaneYearList.size()];
        String[] strings_name = new String[mCaneYearList.size()];
        for (int i = 0; i < mCaneYearList.size(); i++) {
            strings_code[i] = mCaneYearList.get(i).getMasterId();
            strings_name[i] = mCaneYearList.get(i).getMasterName();
            if (strings_code[i].equals(CaneYearId)) {
                CaneYearEdt.setText(strings_name[i]);
            }
        }

    }

    private void setWidget() {

        FarmerIdEdt = (EditText) findViewById(R.id.FarmerIdEdt);
        CaneYearEdt = (EditText) findViewById(R.id.CaneYearEdt);
        SuggestionEdt = (EditText) findViewById(R.id.SuggestionEdt);

        DistanceTV = (TextView) findViewById(R.id.DistanceTV);
        AreaTV = (TextView) findViewById(R.id.areaTV);
        FirstLastNameTV = (TextView) findViewById(R.id.FirstLastNameTV);

        CameraCV = (CardView) findViewById(R.id.CameraCV);
        ImageIV = (ImageView) findViewById(R.id.imageIV);

        SearchSpvBtn = (Button) findViewById(R.id.SearchSpvBtn);
        SearchBtn = (Button) findViewById(R.id.searchBtn);
        SaveBtn = (Button) findViewById(R.id.saveBtn);

    }

    private void setEvent() {
        setCaneYear();
        // Divides metres by 1000 with grouping and three decimals, so 1234567 m shows as
        // "1,234.567".
        DistanceTV.setText(String.format("%,.3f",Distance/1000) );
        // Divides square metres by 1600, the same divisor used in Save and the event log, so 8000
        // m² shows as "5.000".
        AreaTV.setText(String.format("%,.3f", AreaPre / 1600));
        FarmerIdEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so partial ids are looked up too. validateForm later
                // checks mFarmer.getKeyRef() for null to tell whether a farmer was matched.
                ModelProfile mmFarmer = functionProfile.getModelFarmerById(s.toString());
                if (mmFarmer != null) {
                    String firstLast = "ชื่อ-สกุล : " + mmFarmer.getFirstName() + " " + mmFarmer.getLastName();
                    FirstLastNameTV.setText(firstLast);
                    FirstLastNameTV.setTextColor(getResources().getColor(R.color.colorGreen));
                    mFarmer = mmFarmer;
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
        SearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(InputLandMeasurePre.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_search_farmer);
                final EditText SreachFarmerEdt = (EditText) dialog.findViewById(R.id.SreachFarmerEdt);
                final ListView FarmerLV = (ListView) dialog.findViewById(R.id.FarmerLV);
                SreachFarmerEdt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // An empty query leaves the previous result list and its click handler in
                        // place.
                        if (!s.toString().isEmpty()) {
                            ArrayList<ModelProfile> mFarmerArrayList = functionProfile.getModelListFarmerByNameORFarmerId(s.toString());

                            String[] strings = new String[mFarmerArrayList.size()];
                            // The code and name arrays share their index with the displayed
                            // strings, so a clicked position maps straight to the same farmer.
                            final String[] FirstLastChoose = new String[mFarmerArrayList.size()];
                            final String[] FarmerChoose = new String[mFarmerArrayList.size()];
                            for (int i = 0; i < mFarmerArrayList.size(); i++) {
                                strings[i] = "รหัสชาวไร่ :" + mFarmerArrayList.get(i).getCode() + " , " + mFarmerArrayList.get(i).getFirstName() + "  " + mFarmerArrayList.get(i).getLastName();
                                FarmerChoose[i] = mFarmerArrayList.get(i).getCode();
                                FirstLastChoose[i] = "ชื่อ-สกุล : " + mFarmerArrayList.get(i).getFirstName() + " " + mFarmerArrayList.get(i).getLastName();
                            }
                            ArrayAdapter Adapter = new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_list_item_1, strings);
                            FarmerLV.setAdapter(Adapter);
                            FarmerLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Setting the id text fires the FarmerIdEdt watcher, which
                                    // sets mFarmer by lookup. The next line then overwrites the
                                    // label with the chosen name.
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
        CaneYearEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogCaneYear();
            }
        });
        CameraCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The same file field is what onActivityResult later reads, so it must be set
                // before the camera starts.
                imageFile = createTempFile(imageFile);
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // The authority is the package name plus ".provider" and must match the
                // FileProvider declared for the app, or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(InputLandMeasurePre.this, getPackageName() + ".provider", imageFile);
                // "output" is the key the capture intent reads for where to write the full-size
                // photo.
                intent.putExtra("output", uri);
                // Request code 0 is the value onActivityResult checks before decoding the photo.
                startActivityForResult(Intent.createChooser(intent, "Take a picture with"), 0);
            }
        });
        ImageIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), PhotoPreView.class);
                startActivity(intent);
            }
        });
        SaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateForm()) {
                    Save();
                }
            }
        });
    }

    /**
     * Called only after validateForm passes, so a cane year text is present and mFarmer came from
     * a lookup.
     */
    private void Save() {
        long time = Calendar.getInstance().getTimeInMillis();
        // The current time in milliseconds, as a string, serves as the create date here and in the
        // event log, tying the two records together.
        String keyref = "" + time;
        String caneYearId = CaneYearId;
        String caneYearName = CaneYearName;
        String coordinates = convertLatLngToString();
        LatLng center = getPolygonCenterPoint(mLatLngPlantList);
        // Latitude and longitude are joined by a single space, the same pairing
        // convertLatLngToString uses for each point.
        String coordinatesCenter = center.latitude + " " + center.longitude;
        String isSuccess = "1";
        String sentSuccess = "0";

        ModelLandMeasure mLandMarkModel = new ModelLandMeasure();
        mLandMarkModel.setCreateBy(CreateBy);
        mLandMarkModel.setCreateDate(keyref);
        mLandMarkModel.setBnm(mFarmer.getKeyRef());
        mLandMarkModel.setCodeFarmer(mFarmer.getCode());
        mLandMarkModel.setNameFarmer(mFarmer.getFirstName());
        mLandMarkModel.setSurnameFarmer(mFarmer.getLastName());
        mLandMarkModel.setCaneYearId(caneYearId);
        mLandMarkModel.setCaneYearName(caneYearName);
        // Stored as the raw double turned into a string, not rounded like the on-screen and log
        // values, so 8500 m² is stored as "5.3125".
        mLandMarkModel.setAreaPre("" + (AreaPre / 1600));
        mLandMarkModel.setPlantType("PRE");
        mLandMarkModel.setCoordinates(coordinates);
        mLandMarkModel.setCoordinatesCenter(coordinatesCenter);
        mLandMarkModel.setSuggestion(SuggestionEdt.getText().toString());
        mLandMarkModel.setIsSuccess(isSuccess);
        mLandMarkModel.setSentSuccess(sentSuccess);
        mLandMarkModel.setImage(DATA_IMAGE);
        // The measurement is inserted before the log entry, and finish() runs only after both
        // inserts and the toast.
        functionLandMeasure.insert(mLandMarkModel);
        setEventLogLandMeasure(keyref);
        Toast.makeText(getApplicationContext(), "บันทึกเรียบร้อย", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Builds an activity log entry for the saved measurement, using the same creator, timestamp,
     * area and cane year. The key ref and farmer id are left empty.
     */
    private void setEventLogLandMeasure(String keyref) {

        ModelEventLog mModelEventLog = new ModelEventLog();
        mModelEventLog.setCreateBy(CreateBy);
        mModelEventLog.setCreateDate(keyref);
        mModelEventLog.setUpdateBy(CreateBy);
        mModelEventLog.setUpdateDate(keyref);
        mModelEventLog.setAlert("0");
        mModelEventLog.setIsActive("1");
        mModelEventLog.setKeyRef("");
        mModelEventLog.setPlantCode("ยังไม่ระบุเลขแปลง");
        mModelEventLog.setFarmerId("");
        mModelEventLog.setArea("" + (AreaPre / 1600));
        mModelEventLog.setCaneYearId(CaneYearId);
        mModelEventLog.setCaneYearName(CaneYearName);
        mModelEventLog.setTopic("วัดพื้นที่จดแจ้ง");
        // Two decimals here, unlike the three on screen, so 8500 m² reads as 5.31.
        mModelEventLog.setDescription("วัดพื้นที่ " + String.format("%.2f", AreaPre / 1600) + " ไร่");
        functionEventLog.insert(mModelEventLog);

    }

    /**
     * Joins the points as "lat lng" pairs separated by commas, with no trailing comma: two points
     * (13.7, 100.5) and (13.8, 100.6) give "13.7 100.5,13.8 100.6". An empty list gives "".
     */
    private String convertLatLngToString() {
        String latLng = "";
        for (int i = 0; i < mLatLngPlantList.size(); i++) {
            if (i == mLatLngPlantList.size() - 1) {
                latLng += mLatLngPlantList.get(i).latitude + " " + mLatLngPlantList.get(i).longitude;
            } else {
                latLng += mLatLngPlantList.get(i).latitude + " " + mLatLngPlantList.get(i).longitude + ",";
            }
        }
        return latLng;
    }

    /**
     * Checks the cane year before the farmer, so only the first missing item is reported. The
     * farmer check relies on the watcher resetting mFarmer whenever the typed id has no match.
     */
    private boolean validateForm() {
        if (CaneYearEdt.getText().toString().isEmpty()) {
            alertBase("กรุณาเลือกปีการผลิต");
            return false;
        }
        if (mFarmer.getKeyRef() == null) {
            FarmerIdEdt.setError("กรุณากรอกรหัสชาวไร่ให้ถูกต้อง");
            FarmerIdEdt.requestFocus();
            return false;
        }
        return true;
    }

    private void showDialogCaneYear() {
        final String[] strings_name = new String[mCaneYearList.size()];
        String[] strings_code = new String[mCaneYearList.size()];
        // Stays 0 when the current CaneYearId is not in the list, so the dialog then highlights
        // the first entry.
        int selectIndex = 0;
        for (int i = 0; i < mCaneYearList.size(); i++) {
            strings_code[i] = mCaneYearList.get(i).getMasterId();
            strings_name[i] = mCaneYearList.get(i).getMasterName();
            if (strings_code[i].equals(CaneYearId)) {
                selectIndex = i;
            }
        }
        final String[] finalStrings_code = strings_code;
        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasurePre.this);
        builder.setSingleChoiceItems(strings_name, selectIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                // The id, name and field text are updated together, so Save always gets a matching
                // id and name.
                CaneYearId = finalStrings_code[position];
                CaneYearName = strings_name[position];
                CaneYearEdt.setText(strings_name[position]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled captures and other request codes are ignored, which leaves any earlier
        // DATA_IMAGE in place.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            try {
                // Any failure while resizing, compressing or loading is caught and shown to the
                // user as the exception text, and DATA_IMAGE is left unchanged.
                Bitmap bm = reSize(imageFile);
                // convert bitmap to byte[]
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Re-encodes the resized bitmap as JPEG at quality 80. These bytes are what Save
                // stores.
                bm.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                DATA_IMAGE = stream.toByteArray();
                Glide.with(InputLandMeasurePre.this).load(DATA_IMAGE).crossFade().into(ImageIV);

            } catch (Exception e) {
                alertBase(e.toString());
            }
        }
    }


    /**
     * Left empty, so the hardware back button does nothing. The screen closes only through the
     * action bar home button or after a save.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:{
                // finish() runs first, then the call still falls through to the superclass
                // handler.
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
