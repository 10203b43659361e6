/*
 * Edits the plant details of one area record for one cane year. The record comes from the intent
 * extras, and the zone list and the current user's key come from local storage. A Firebase read of
 * the production year runs first, then two parallel reads load the area record and its first
 * period, and the loading overlay is hidden once both have reported. Save compares the six form
 * values with the loaded DetailPlant and closes if nothing changed. Otherwise it validates, writes
 * the values under DetailPlant with updater and timestamp, and copies zone and target into the
 * local plant store.
 */
package tortador.toptoshirou.com;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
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

import tortador.toptoshirou.com.database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.modelFB.MPeriod1;
import tortador.toptoshirou.com.modelFB.MPlant;
import tortador.toptoshirou.com.modelFB.MProductionYear;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class EditDetailPlant extends BaseActivity {

    /**
     * Covers the form from setWidget until both detail reads have set their flags.
     */
    RelativeLayout LoadViewRL;
    /**
     * Set by the areas read and paired with isLoadSuccess2 from the periods read; the two reads
     * run concurrently, so each callback checks both flags and whichever finishes last hides the
     * overlay.
     */
    boolean isLoadSuccess1 = false;
    boolean isLoadSuccess2 = false;

    /**
     * Reassigned to the database root before each use, so no listener depends on an earlier value.
     */
    DatabaseReference mRootRef;

    //Firebase models
    MProductionYear mProductionYear;
    /**
     * Loaded from areas/KeyRef; Save compares the form against its DetailPlant, so Save relies on
     * this read having finished.
     */
    MPlant mPlant;
    MPeriod1 mPeriod1;

    //data
    ArrayList<ModelMasterNormal> mZoneList;

    EditText FormerLandNoEdt,ZoneEdt,RootEdt,SequenceEdt,pHSoilEdt,TargetProductByFarmerEdt;
    Button SaveBtn,CancelBtn;

    /**
     * User key from the access log, written as updBy on save.
     */
    String CreateBy = "";
    String KeyRef = "";
    String Area = "";
    /**
     * Used both as a path segment and, parsed with Integer.parseInt, as the production year query
     * value, so it must be an integer string.
     */
    String CaneYearId = "";
    String CaneYearName = "";
    String PlantCode = "";
    /**
     * Holds the selected zone's master code, which is what gets saved; ZoneName is only the text
     * shown before the user picks a zone.
     */
    String ZoneId= "";
    String ZoneName = "";

    /**
     * Starts with an empty list so the field is never null; database() replaces it with the stored
     * zone list.
     */
    public EditDetailPlant(){
        mZoneList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_detail_plant);

        // A missing extra comes back as null; a null CaneYearId makes Integer.parseInt fail in
        // getCaneYearAPI.
        Intent i = getIntent();
        KeyRef = i.getStringExtra("KeyRef");
        CaneYearId = i.getStringExtra("CaneYearId");
        CaneYearName = i.getStringExtra("CaneYearName");
        PlantCode = i.getStringExtra("PlantCode");
        Area = i.getStringExtra("Area");
        ZoneName = i.getStringExtra("ZoneName");

        // setWidget must run before setEvent, because setEvent starts the reads whose callbacks
        // fill the edit texts and hide the overlay.
        database();
        setWidget();
        setEvent();

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void database(){
        databaseOpen();
        mZoneList = functionMasterNormal.getModelListByKey("zone");
        CreateBy = functionAccessLog.getdataModel().getKeyRef();
    }
    private void setWidget(){
        LoadViewRL = findViewById(R.id.loadViewRL);
        FormerLandNoEdt = findViewById(R.id.FormerLandNoEdt);
        ZoneEdt = findViewById(R.id.ZoneEdt);
        RootEdt = findViewById(R.id.RootEdt);
        SequenceEdt = findViewById(R.id.SequenceEdt);
        pHSoilEdt = findViewById(R.id.pHSoilEdt);
        TargetProductByFarmerEdt = findViewById(R.id.TargetProductByFarmerEdt);
        SaveBtn = findViewById(R.id.saveBtn);
        CancelBtn = findViewById(R.id.cancelBtn);

        // The overlay is shown from the start and stays until both detail reads have succeeded.
        LoadViewRL.setVisibility(View.VISIBLE);
        // Decimal input checks come from the base class; only the pH field passes a non-empty
        // second argument.
        validateDecimalNumber(RootEdt,"");
        validateDecimalNumber(SequenceEdt,"");
        validateDecimalNumber(pHSoilEdt,"pH");
        validateDecimalNumber(TargetProductByFarmerEdt,"");
    }
    private void setEvent(){
        getCaneYearAPI();

        ZoneEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogZone();
            }
        });

        SaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isEdit is true when any of the six values differs from the stored ones, for
                // example Root changed from "10" to "12". ZoneId is compared null-safely because a
                // stored record may have no zone.
                boolean isEdit = !(FormerLandNoEdt.getText().toString().equals(mPlant.DetailPlant.FormerLandNo) &&
                                (ZoneId == null ? mPlant.DetailPlant.ZoneId == null : ZoneId.equals(mPlant.DetailPlant.ZoneId)) &&
                                RootEdt.getText().toString().equals(mPlant.DetailPlant.Root) &&
                                SequenceEdt.getText().toString().equals(mPlant.DetailPlant.Sequence) &&
                                pHSoilEdt.getText().toString().equals(mPlant.DetailPlant.pHSoil) &&
                                TargetProductByFarmerEdt.getText().toString().equals(mPlant.DetailPlant.TargetProductByFarmer));

                // An unchanged form closes without validating or writing.
                if(!isEdit){
                    finish();
                }else{
                    if(validateForm()){
                        mRootRef = FirebaseDatabase.getInstance().getReference();
                        // Targets <master>/tx/<CaneYearId>/areas/<KeyRef>/DetailPlant, the same
                        // record getDetailPlant read.
                        DatabaseReference ref = mRootRef.child(getMaster()).child("tx")
                                .child(CaneYearId)
                                .child("areas")
                                .child(KeyRef)
                                .child("DetailPlant");

                        Map<String, Object> mapDetail = new HashMap<>();
                        mapDetail.put("updBy", CreateBy);
                        // Device clock in epoch milliseconds.
                        mapDetail.put("updDt", Calendar.getInstance().getTimeInMillis());
                        mapDetail.put("FormerLandNo", FormerLandNoEdt.getText().toString());
                        // If ZoneId is null, Firebase treats the null value as removing the ZoneId
                        // key.
                        mapDetail.put("ZoneId", ZoneId);
                        mapDetail.put("Root", RootEdt.getText().toString());
                        mapDetail.put("Sequence", SequenceEdt.getText().toString());
                        mapDetail.put("pHSoil", pHSoilEdt.getText().toString());
                        mapDetail.put("TargetProductByFarmer", TargetProductByFarmerEdt.getText().toString());

                        // updateChildren replaces only the keys in mapDetail, so other DetailPlant
                        // children stay as stored. The local copy is updated only after the server
                        // write succeeds, and a failure shows an alert.
                        ref.updateChildren(mapDetail).addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                // Only zone id, zone display name and target are copied into the
                                // local store; the other detail fields are kept only in Firebase.
                                ModelPlant model = new ModelPlant();
                                model.setZoneId(ZoneId);
                                model.setZoneName(ZoneEdt.getText().toString());
                                model.setTargetProductByFarmer(TargetProductByFarmerEdt.getText().toString());
                                functionPlant.updateDetail(model,KeyRef);

                                Toast.makeText(getApplicationContext(),"อัพเดท เรียบร้อยแล้ว",Toast.LENGTH_LONG).show();
                                finish();
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                // The activity stays open on failure, so the user can press Save
                                // again.
                                alertBase("ไม่สามารถดำเนินการได้"+ e.getMessage());
                            }
                        });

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
     * Checks the fields in order and stops at the first empty one, marking and focusing it;
     * FormerLandNo may stay empty.
     */
    private boolean validateForm(){
        if(RootEdt.getText().toString().isEmpty()){
            RootEdt.setError("กรุณากรอกรูท");
            RootEdt.requestFocus();
            return false;
        }
        if(SequenceEdt.getText().toString().isEmpty()){
            SequenceEdt.setError("กรุณากรอกลำดับ");
            SequenceEdt.requestFocus();
            return false;
        }
        if(pHSoilEdt.getText().toString().isEmpty()){
            pHSoilEdt.setError("กรุณากรอกpH ของดิน");
            pHSoilEdt.requestFocus();
            return false;
        }
        if(TargetProductByFarmerEdt.getText().toString().isEmpty()){
            TargetProductByFarmerEdt.setError("กรุณากรอกเป้าหมายนักส่งเสริมร่วมกับชาวไร่");
            TargetProductByFarmerEdt.requestFocus();
            return false;
        }

        return true;
    }

    private void ShowDialogZone(){
        // Code and Name are parallel to mZoneList, so a dialog index maps straight back to a
        // master code.
        final String[] Code = new String[mZoneList.size()];
        final String[] Name = new String[mZoneList.size()];
        // Stays 0 when no code matches ZoneId, so the first zone is pre-checked.
        int select = 0;
        for (int i=0; i<mZoneList.size();i++){
            Code[i] = mZoneList.get(i).getMasterId();
            // Whole-number codes are labelled as integers, so "3" shows as 3; other codes use the
            // double form, so "2.5" shows as 2.5.
            if(Double.parseDouble(Code[i])%1 == 0){
                Name[i] = "โซน " + Integer.parseInt(Code[i]) + " " + mZoneList.get(i).getMasterName();
            }else{
                Name[i] = "โซน " + Double.parseDouble(Code[i]) + " " + mZoneList.get(i).getMasterName();
            }
            if(Code[i].equals(ZoneId)){
                select = i;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Picking a zone only updates ZoneId and the field text; nothing is stored until Save.
        builder.setSingleChoiceItems(Name, select, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ZoneId = Code[i];
                ZoneEdt.setText(Name[i]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    private void getCaneYearAPI(){
        // Reads the productionYear entries whose code equals CaneYearId as an integer, once,
        // without staying subscribed.
        FirebaseDatabase.getInstance().getReference()
                .child(getMaster())
                .child("master")
                .child("productionYear")
                .equalTo(Integer.parseInt(CaneYearId))
                .orderByChild("code").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // If several entries match, the last one is kept; if none match, mProductionYear
                // keeps its earlier value.
                for (DataSnapshot pData : dataSnapshot.getChildren()) {
                    mProductionYear = pData.getValue(MProductionYear.class);
                    // The overlay stays until both detail reads have finished.
                }

                // The detail reads start only after this read returns; if it is cancelled they
                // never start and the overlay stays up.
                getDetailPlant();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                alertBase("ไม่สามารถดำเนินการได้"+ databaseError.getMessage());
            }
        });
    }
    private void getDetailPlant(){
        mRootRef = FirebaseDatabase.getInstance().getReference();
        mRootRef.child(getMaster()).child("tx").child(CaneYearId).child("areas").child(KeyRef)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // The zone text comes from the intent's ZoneName rather than the loaded
                        // record, but ZoneId below comes from the record.
                        mPlant = dataSnapshot.getValue(MPlant.class);

                        FormerLandNoEdt.setText(mPlant.DetailPlant.FormerLandNo);
                        ZoneEdt.setText(ZoneName);
                        RootEdt.setText(mPlant.DetailPlant.Root);
                        SequenceEdt.setText(mPlant.DetailPlant.Sequence);
                        pHSoilEdt.setText(mPlant.DetailPlant.pHSoil);
                        TargetProductByFarmerEdt.setText(mPlant.DetailPlant.TargetProductByFarmer);

                        // Taken from the record so that an untouched zone compares equal on Save.
                        ZoneId = mPlant.DetailPlant.ZoneId;

                        isLoadSuccess1 = true;
                        if(isLoadSuccess1 && isLoadSuccess2){
                            LoadViewRL.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        alertBase("ไม่สามารถดำเนินการได้"+ databaseError.getMessage());
                    }
                });

        mRootRef = FirebaseDatabase.getInstance().getReference();
        // Loads the first period of the same area key in parallel with the areas read above.
        mRootRef.child(getMaster()).child("tx").child(CaneYearId).child("periods").child(KeyRef).child("p1")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        mPeriod1 = dataSnapshot.getValue(MPeriod1.class);

                        isLoadSuccess2 = true;
                        if(isLoadSuccess1 && isLoadSuccess2){
                            LoadViewRL.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        alertBase("ไม่สามารถดำเนินการได้"+ databaseError.getMessage());
                    }
                });
    }

    /**
     * Consumes the back key without calling super, so the screen is left only through Cancel, Save
     * or the up arrow.
     */
    @Override
    public void onBackPressed() {
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and the item is still handed to the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

}
