/*
 * Runs the full download after login. It finds the user's profile in Firebase, fetches master
 * lists over HTTP into local tables and records the signed-in user. It then copies all profiles,
 * approved plant areas, period records and flood flags from Firebase into the local database
 * before opening MainActivity. Each step starts the next from its completion callback, so the
 * chain is getUser_2, GetDataMaster, getProfile with Insert, getPlant with InsertPlant, getPeriods
 * with InsertPeriods, then setFlood. Plants and periods are read per cane year in key-ordered
 * pages, with index, indexRange, lastKey and isFinal shared between the Firebase listeners and the
 * AsyncTasks. Total carries the chart percent across every step, and cancelled reads before the
 * flood step or a failed master fetch end in errorDownload.
 */
package tortador.toptoshirou.com;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.txusballesteros.widgets.FitChart;
import com.txusballesteros.widgets.FitChartValue;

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
import tortador.toptoshirou.com.database.ModelMaster.ModelCaneYear;
import tortador.toptoshirou.com.database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.database.ModelMaster.ModelProfile;
import tortador.toptoshirou.com.modelFB.MFlood;
import tortador.toptoshirou.com.modelFB.MPeriod1;
import tortador.toptoshirou.com.modelFB.MPeriod2;
import tortador.toptoshirou.com.modelFB.MPeriod3;
import tortador.toptoshirou.com.modelFB.MPeriod4;
import tortador.toptoshirou.com.modelFB.MPeriodFarmer1;
import tortador.toptoshirou.com.modelFB.MPlant;
import tortador.toptoshirou.com.modelFB.MProfile;
import tortador.toptoshirou.com.modelGson.CaneType;
import tortador.toptoshirou.com.modelGson.DiseaseType;
import tortador.toptoshirou.com.modelGson.Equipment;
import tortador.toptoshirou.com.modelGson.Fertilizer;
import tortador.toptoshirou.com.modelGson.Insecticide;
import tortador.toptoshirou.com.modelGson.MasterNormal;
import tortador.toptoshirou.com.modelGson.NaturalFertilizer;
import tortador.toptoshirou.com.modelGson.NewArea;
import tortador.toptoshirou.com.modelGson.ProductionYear;
import tortador.toptoshirou.com.modelGson.SeedCode;
import tortador.toptoshirou.com.modelGson.SoilSlope;
import tortador.toptoshirou.com.modelGson.StockType;
import tortador.toptoshirou.com.modelGson.WeedType;
import tortador.toptoshirou.com.modelGson.Zone;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collection;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

public class Downloading extends BaseActivity {
    /**
     * Preferences file "Setting"; within this class only the isLoadSuccess flag is read from it or
     * written to it.
     */
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    /**
     * Read once in onCreate. It is set to true only after all period pages are stored, and when
     * true InsertPlant lets progress reach 100 instead of 70 at the end of the plant step.
     */
    boolean isLoadSuccess;

    /**
     * Both come from the intent and are then overwritten with the values of the matching Firebase
     * profile in getUser_2.
     */
    String UserName,Password;
    /**
     * Filled from the matching Firebase profile. FirstName, LastName, UserTypeId and ZoneId go
     * into the access log row in GetDataMaster.onPostExecute, and Url is the image Glide loads
     * there.
     */
    String FirstName,LastName,UserTypeId,ZoneId,IdCard,DocBook,Url;
    /**
     * Key comes from the intent and becomes the access log KeyRef, which setPeriods compares with
     * the creator of each period 1 record.
     */
    String RoleMenuId,Key,Description,PhoneNumber,UserOld;
    /**
     * Insert.onPostExecute calls isEmpty on this, so the intent has to carry it. An empty string
     * downloads every active cane year; any other value limits the download to that cane year.
     */
    String CaneYearIdUpdate;

    /**
     * Name of the current step, shown in the progress text and appended to the errorDownload
     * message. It stays empty until GetDataMaster has stored its first group of lists.
     */
    String StepDownloadText="";
    String successDownload="Success";

    /**
     * index selects the cane year in mCaneYearList for plants, then periods, then floods.
     * indexRange is 0 for the first page of a cane year and 1 for every follow-up page, which
     * begins with a row that is already stored.
     */
    int index, indexRange;
    /**
     * Cane years to download, filled by Insert.onPostExecute. sizeCaneYear caches its size and is
     * the upper bound for index.
     */
    ArrayList<ModelCaneYear> mCaneYearList;
    /**
     * Zone master rows loaded in InsertPlant.onPreExecute and handed to addModelPlant for each
     * plant.
     */
    ArrayList<ModelMasterNormal> mZoneList = new ArrayList<>();
    int sizeCaneYear;
    /**
     * Only GetDataMaster uses this Count, because InsertPlant and InsertPeriods declare their own
     * Count fields. Each of GetDataMaster's 29 progress steps adds 45/26 ≈ 1.731, so the master
     * step ends near 50.2 percent.
     */
    double size=26;
    double Count=45/size;
    /**
     * Running chart percent shared by every step. GetDataMaster adds about 50.2 and Insert up to 5
     * over all profiles. The last page of plants, and then the last page of periods, spread the
     * rest toward 70 or 100.
     */
    double Total=0;
    /**
     * Plant rows handled over all pages and cane years, shown in brackets in the progress text.
     * Rows that are not stored still count.
     */
    double countPlant;
    /**
     * Set by a listener when a page comes back smaller than its limit. The AsyncTask then moves to
     * the next cane year instead of asking for another page, and resets the flag.
     */
    boolean isFinal = false;
    /**
     * Key of the last row read. The next page query starts at this key, so that row comes back
     * again and is skipped.
     */
    String lastKey;

    DatabaseReference mRootRef;
    FitChart loadFC;
    TextView downloadDataTV;

    /**
     * Local access log row of the signed-in user, loaded by InsertPlant.onPreExecute.
     * InsertPeriods reads its user type and KeyRef, so plants must run before periods.
     */
    ModelAccessLog modelAccessLog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloading);
        // The download can take long, and this flag keeps the screen from turning off while this
        // window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        sp = getSharedPreferences("Setting", MODE_PRIVATE);
        // Read before the chain starts, since InsertPlant picks its progress target from it.
        isLoadSuccess = sp.getBoolean("isLoadSuccess",false);

        Intent mIntent = getIntent();
        // Must not be null, because Insert.onPostExecute calls isEmpty on it.
        CaneYearIdUpdate = mIntent.getStringExtra("CaneYearIdUpdate");
        UserName = mIntent.getStringExtra("UserName");
        Password = mIntent.getStringExtra("Password");
        Key = mIntent.getStringExtra("Key");

        // Views and the local database have to be ready before getUser_2, because progress updates
        // and inserts follow from its callbacks.
        setWidget();
        database();
        animation();


        // Starts the whole chain. Every later step is started from the callback of the one before
        // it.
        getUser_2();


    }

    /**
     * The animIV background has to be an AnimationDrawable, otherwise the cast throws.
     */
    private void animation(){
        ImageView animIV = (ImageView) findViewById(R.id.animIV);
        AnimationDrawable animation = (AnimationDrawable) animIV.getBackground();
        animation.start();
    }

    private void setWidget(){
        loadFC = (FitChart) findViewById(R.id.loadFC);
        downloadDataTV = (TextView) findViewById(R.id.downloadDataTV);
    }

    private void database(){
        databaseOpen();
    }

    /**
     * Looks up the profile whose username equals UserName. On a match it fills the user fields and
     * starts GetDataMaster.
     */
    private void getUser_2(){
        mRootRef = FirebaseDatabase.getInstance().getReference();
        // A single-value read: the listener fires once and is then removed.
        mRootRef.child(getMaster()).child("profile").orderByChild("username").equalTo(UserName).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    Log.i("SyncLogin", "success "+ dataSnapshot.getChildrenCount());
                    if (dataSnapshot.getChildrenCount()>0) {
                        // If several profiles share the username, the loop leaves the fields of
                        // the last one.
                        for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                            MProfile modelProfile = dataSnapshot1.getValue(MProfile.class);

                            UserName = modelProfile.username;
                            Password = modelProfile.password;
                            FirstName = modelProfile.name;
                            LastName = modelProfile.surname;
                            ZoneId =  modelProfile.ZoneId;
                            // The role is turned into text here; InsertPeriods later compares it
                            // with "301" and "302".
                            UserTypeId = modelProfile.mrole+"";
                            Url = modelProfile.url;
                        }
                        Log.i("SyncLogin", "success "+ UserName);
                        // Master data is fetched only after the user fields are set, because
                        // GetDataMaster.onPostExecute writes them into the access log.
                        new GetDataMaster().execute();

                    } else {
                        // With no profile for this username, the error dialog sends the user back
                        // to Login. StepDownloadText is still empty at this point.
                        errorDownload();
                    }
                }catch (Exception ex){
                    // An exception here is only logged, so neither GetDataMaster nor the error
                    // dialog follows.
                    Log.i("SyncLogin", "success "+ ex);
                }

            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                errorDownload();
            }
        });
    }

    /**
     * Reads the whole profile node and hands it to Insert, which stores each profile locally and
     * then starts the plant download.
     */
    private void getProfile() {
        mRootRef = FirebaseDatabase.getInstance().getReference();
        mRootRef.child(getMaster()).child("profile").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    // The local profile table is cleared on the main thread before Insert runs, so
                    // rows from an earlier download are gone before the new ones are written.
                    functionProfile.clear();
                    new Insert().execute(dataSnapshot);

                }catch (Exception e){
                    alertBase(e.toString());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                errorDownload();
            }
        });
    }

    /**
     * Fetches one page of up to 5000 area rows, ordered by key, for the cane year at index, and
     * hands it to InsertPlant.
     */
    private void getPlant() {
        mRootRef = FirebaseDatabase.getInstance().getReference();
        Query postsQuery;

        if (indexRange == 0) {
            postsQuery = mRootRef.child(getMaster()).child("tx").child(mCaneYearList.get(index).getMasterId()).child("areas").orderByKey().limitToFirst(5000);
        } else {
            // startAt is inclusive, so a follow-up page begins with lastKey, the row that ended
            // the previous page, and InsertPlant skips it. Because of that overlap, a follow-up
            // page holds at most 4999 new rows.
            postsQuery = mRootRef.child(getMaster()).child("tx").child(mCaneYearList.get(index).getMasterId()).child("areas").orderByKey().startAt(lastKey).limitToFirst(5000);
        }
        postsQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // a page smaller than the limit is the last one for this cane year
                if (dataSnapshot.getChildrenCount() < 5000) {
                    isFinal = true;
                }
                // InsertPlant runs even for an empty page. Its onPostExecute decides whether to
                // fetch another page or move on.
                new InsertPlant().execute(dataSnapshot);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                errorDownload();
            }
        });
    }
    /**
     * Same paging as getPlant, over the periods node with pages of 1000, feeding InsertPeriods.
     */
    private void getPeriods() {
        mRootRef = FirebaseDatabase.getInstance().getReference();
        Query postsQuery;

        if (indexRange == 0){
            postsQuery = mRootRef.child(getMaster()).child("tx").child(mCaneYearList.get(index).getMasterId()).child("periods").orderByKey().limitToFirst(1000);
        }else {
            postsQuery = mRootRef.child(getMaster()).child("tx").child(mCaneYearList.get(index).getMasterId()).child("periods").orderByKey().startAt(lastKey).limitToFirst(1000);
        }
        postsQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A follow-up page also contains the repeated row. For example, 600 children mean
                // 599 new records and mark this as the last page.
                if (dataSnapshot.getChildrenCount() < 1000) {
                    isFinal = true;
                }
                new InsertPeriods().execute(dataSnapshot);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                errorDownload();
            }
        });
    }

    /**
     * Period rows handled so far over all pages and cane years, shown in brackets. It is published
     * before it is incremented, so the first row shows 0.
     */
    double CountPeriods;
    /**
     * Returns true only when PlantDate and every other listed field are non-empty. The result
     * becomes IsSuccess "1" or "0" on the stored period 1.
     */
    private boolean validateFormP1(MPeriod1 mDataInFB) {
        boolean chk = false;
        try {
            // PlantDate is checked for null here. A null in any later field throws
            // NullPointerException, which the catch turns into false.
            if (mDataInFB.PlantDate == null || mDataInFB.PlantDate.isEmpty()) {
                return chk;
            } else if (mDataInFB.FertilizerRoundDate.isEmpty()) {
                return chk;
            } else if (mDataInFB.NaturalFertilizerDate.isEmpty()) {
                return chk;
            } else if (mDataInFB.DolomiteDate.isEmpty()) {
                return chk;
            } else if (mDataInFB.GerminationPercent.isEmpty()) {
                return chk;
            } else if (mDataInFB.Groove.isEmpty()) {
                return chk;
            } else if (mDataInFB.hardSoilBlast.isEmpty()) {
                return chk;
            } else if (mDataInFB.SeedCode.isEmpty()) {
                return chk;
            } else if (mDataInFB.SoilMoisture.isEmpty()) {
                return chk;
            } else if (mDataInFB.farmerType.isEmpty()) {
                return chk;
            } else if (mDataInFB.wateringSubsidy.isEmpty()) {
                return chk;
            } else if (mDataInFB.Watering.isEmpty()) {
                return chk;
            } else if (mDataInFB.PreservationLeaf.isEmpty()) {
                return chk;
            } else if (mDataInFB.FoliarFertilizer.isEmpty()) {
                return chk;
            } else if (mDataInFB.InjectableContraceptive.isEmpty()) {
                return chk;
            } else if (mDataInFB.Weed.isEmpty()) {
                return chk;
            } else if (mDataInFB.RepairingCane.isEmpty()) {
                return chk;
            } else if (mDataInFB.FertilizerRound.isEmpty()) {
                return chk;
            } else if (mDataInFB.AmountFertilizerRound.isEmpty()) {
                return chk;
            } else if (mDataInFB.NaturalFertilizer.isEmpty()) {
                return chk;
            } else if (mDataInFB.AmountNaturalFertilizer.isEmpty()) {
                return chk;
            } else if (mDataInFB.Dolomite.isEmpty()) {
                return chk;
            } else if (mDataInFB.AmountDolomite.isEmpty()) {
                return chk;
            } else if (mDataInFB.AmountWatering.isEmpty()) {
                return chk;
            } else if (mDataInFB.AmountFoliarFertilizer.isEmpty()) {
                return chk;
            } else if (mDataInFB.EvaluationTonPerRai.isEmpty()) {
                return chk;
            } else if (mDataInFB.EvaluationTotalTon.isEmpty()) {
                return chk;
            }

            chk = true;
        } catch (Exception e) {
            return chk;
        }
        return chk;
    }
    /**
     * Same rule as validateFormP1, applied to the period 2 fields. It also checks farmer period 2
     * records, which are read as MPeriod2.
     */
    private boolean validateFormP2(MPeriod2 mDataInFB) {
        boolean chk = false;
        try {

            if (mDataInFB.FertilizerRound.isEmpty()) {
                return chk;
            } else if (mDataInFB.AmountFertilizerRound.isEmpty()) {
                return chk;
            } else if (mDataInFB.FertilizerRoundDate.isEmpty()) {
                return chk;
            } else if (mDataInFB.GerminationPercent.isEmpty()) {
                return chk;
            } else if (mDataInFB.hardSoilBlast.isEmpty()) {
                return chk;
            } else if (mDataInFB.Disease.isEmpty()) {
                return chk;
            } else if (mDataInFB.Insect.isEmpty()) {
                return chk;
            } else if (mDataInFB.Watering.isEmpty()) {
                return chk;
            } else if (mDataInFB.FoliarFertilizer.isEmpty()) {
                return chk;
            } else if (mDataInFB.InjectableContraceptive.isEmpty()) {
                return chk;
            } else if (mDataInFB.Weed.isEmpty()) {
                return chk;
            } else if (mDataInFB.RepairingCane.isEmpty()) {
                return chk;
            } else if (mDataInFB.EvaluationTonPerRai.isEmpty()) {
                return chk;
            } else if (mDataInFB.EvaluationTotalTon.isEmpty()) {
                return chk;
            } else if (mDataInFB.AmountWatering.isEmpty()) {
                return chk;
            } else if (mDataInFB.AmountFoliarFertilizer.isEmpty()) {
                return chk;
            }

            chk = true;
        } catch (Exception e) {
            return chk;
        }
        return chk;
    }
    /**
     * Same rule for the period 3 fields, and also applied to farmer period 3 records.
     */
    private boolean validateFormP3(MPeriod3 mDataInFB) {
        boolean chk = false;
        try {
            if (mDataInFB.FertilizerRound.isEmpty()) {
                return chk;
            } else if (mDataInFB.AmountFertilizerRound.isEmpty()) {
                return chk;
            } else if (mDataInFB.FertilizerRoundDate.isEmpty()) {
                return chk;
            } else if (mDataInFB.GerminationPercent.isEmpty()) {
                return chk;
            } else if (mDataInFB.Disease.isEmpty()) {
                return chk;
            } else if (mDataInFB.Insect.isEmpty()) {
                return chk;
            } else if (mDataInFB.Watering.isEmpty()) {
                return chk;
            } else if (mDataInFB.FoliarFertilizer.isEmpty()) {
                return chk;
            } else if (mDataInFB.Weed.isEmpty()) {
                return chk;
            } else if (mDataInFB.EvaluationTonPerRai.isEmpty()) {
                return chk;
            } else if (mDataInFB.EvaluationTotalTon.isEmpty()) {
                return chk;
            } else if (mDataInFB.AmountWatering.isEmpty()) {
                return chk;
            } else if (mDataInFB.AmountFoliarFertilizer.isEmpty()) {
                return chk;
            }

            chk = true;
        } catch (Exception e) {
            return chk;
        }
        return chk;
    }
    /**
     * Checks the six period 4 fields. setPeriods also uses it for periods 5, 6 and 7, which are
     * read as MPeriod4.
     */
    private boolean validateFormP4(MPeriod4 mDataInFB) {
        boolean chk = false;
        try {
            if (mDataInFB.Disease.isEmpty()) {
                return chk;
            } else if (mDataInFB.Insect.isEmpty()) {
                return chk;
            } else if (mDataInFB.Weed.isEmpty()) {
                return chk;
            } else if (mDataInFB.EvaluationTonPerRai.isEmpty()) {
                return chk;
            } else if (mDataInFB.EvaluationTotalTon.isEmpty()) {
                return chk;
            } else if (mDataInFB.GroupCutting.isEmpty()) {
                return chk;
            }

            chk = true;
        } catch (Exception e) {
            return chk;
        }
        return chk;
    }
    /**
     * Like validateFormP1 but with fewer fields and no explicit null check. A null PlantDate still
     * ends as false through the catch.
     */
    private boolean validateFormPFarmer1(MPeriodFarmer1 mDataInFB) {
        boolean chk = false;
        try {

            if (mDataInFB.PlantDate.isEmpty()) {
                return chk;
            } else if (mDataInFB.FertilizerRoundDate.isEmpty()) {
                return chk;
            } else if (mDataInFB.NaturalFertilizerDate.isEmpty()) {
                return chk;
            } else if (mDataInFB.DolomiteDate.isEmpty()) {
                return chk;
            } else if (mDataInFB.GerminationPercent.isEmpty()) {
                return chk;
            } else if (mDataInFB.Groove.isEmpty()) {
                return chk;
            } else if (mDataInFB.SeedCode.isEmpty()) {
                return chk;
            } else if (mDataInFB.Watering.isEmpty()) {
                return chk;
            } else if (mDataInFB.FoliarFertilizer.isEmpty()) {
                return chk;
            } else if (mDataInFB.InjectableContraceptive.isEmpty()) {
                return chk;
            } else if (mDataInFB.Weed.isEmpty()) {
                return chk;
            } else if (mDataInFB.FertilizerRound.isEmpty()) {
                return chk;
            } else if (mDataInFB.AmountFertilizerRound.isEmpty()) {
                return chk;
            } else if (mDataInFB.NaturalFertilizer.isEmpty()) {
                return chk;
            } else if (mDataInFB.AmountNaturalFertilizer.isEmpty()) {
                return chk;
            } else if (mDataInFB.Dolomite.isEmpty()) {
                return chk;
            } else if (mDataInFB.AmountDolomite.isEmpty()) {
                return chk;
            } else if (mDataInFB.AmountWatering.isEmpty()) {
                return chk;
            } else if (mDataInFB.AmountFoliarFertilizer.isEmpty()) {
                return chk;
            } else if (mDataInFB.EvaluationTonPerRai.isEmpty()) {
                return chk;
            } else if (mDataInFB.EvaluationTotalTon.isEmpty()) {
                return chk;
            }

            chk = true;
        } catch (Exception e) {
            return chk;
        }
        return chk;
    }

    /**
     * Applies the Flood node of the cane year at index to local plants. It then calls itself for
     * the next cane year and finally opens MainActivity.
     */
    private void setFlood() {
        mRootRef = FirebaseDatabase.getInstance().getReference();
        mRootRef.child(getMaster()).child("tx").child(mCaneYearList.get(index).getMasterId()).child("Flood").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each child key is passed to updateFlood as the row key, together with a fresh
                // ModelPlant that carries only the flood flag and percent.
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    MFlood model = ds.getValue(MFlood.class);

                    ModelPlant modelPlant = new ModelPlant();
                    // The boolean isFlood is stored as the text "1" or "0"; the flood percent is
                    // copied in both cases.
                    if (model.isFlood) {
                        modelPlant.setFlood("1");
                        modelPlant.setCaneFloodPercent(model.CaneFloodPercent);
                    }else {
                        modelPlant.setFlood("0");
                        modelPlant.setCaneFloodPercent(model.CaneFloodPercent);
                    }
                    functionPlant.updateFlood(modelPlant,ds.getKey());

                }

                // Runs after all children are processed, so cane years are handled one at a time
                // in list order.
                index++;
                if (index < sizeCaneYear) {
                    setFlood();
                }else {
                    // After the last cane year, MainActivity is started and this activity
                    // finishes, so it is not left in the back stack.
                    Intent mIntent = new Intent(getApplication(), MainActivity.class);
                    startActivity(mIntent);
                    finish();

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // This listener shows alertBase with the Firebase message rather than
                // errorDownload, so the user stays on this screen.
                alertBase("ไม่สามารถดำเนินการได้"+databaseError.getMessage());
            }
        });
    }

    /**
     * Draws the value as a single accent-coloured arc on a fixed 0 to 100 scale, so Total reads as
     * a percent.
     */
    private void setFitChartPercent(double v2Per) {
        Collection<FitChartValue> values = new ArrayList<>();
        values.add(new FitChartValue((float) (v2Per), getResources().getColor(R.color.colorAccent)));
        loadFC.setMinValue(0f);
        loadFC.setMaxValue(100f);
        loadFC.setValues(values,false);

    }

    /**
     * Shows a dialog that names StepDownloadText. It can only be closed with its button, which
     * opens Login and finishes this activity.
     */
    private void errorDownload() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("เกิดข้อผิดพลาด");
        // Non-cancelable, so back or an outside tap cannot leave the user on a half-finished
        // download screen.
        dialog.setCancelable(false);
        dialog.setMessage("เกิดข้อผิดพลาดในการโหลดข้อมูล "+StepDownloadText);

        dialog.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(getApplicationContext(), Login.class);
                startActivity(intent);
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Stores one page of period records for the cane year at index in the background. It then
     * fetches the next page or the next cane year, or moves on to setFlood.
     */
    class InsertPeriods extends AsyncTask<DataSnapshot, Double, String> {
        /**
         * Shadows the outer Count; here it is the progress added for each row of this page.
         */
        double Count;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected String doInBackground(DataSnapshot... dataSnapshots) {
            double CountPeriodsTotal;
            CountPeriodsTotal = dataSnapshots[0].getChildrenCount();
            // Progress moves only on the last page of the last cane year, spreading what is left
            // up to 100 over its rows. For example, Total 70 and 300 rows give 30 / 300 = 0.1 per
            // row.
            if (isFinal && index == (sizeCaneYear - 1)) {
                Count = (100 - Total) / (CountPeriodsTotal);
            } else {
                Count = (0);
            }
            StepDownloadText = "Period";
            try {
                // User types 301 and 302 get farmer period records; all others get periods 1 to 7.
                // A null modelAccessLog throws here and is logged, and onPostExecute still treats
                // the page as done.
                if (modelAccessLog.getUserTypeId().equals("301")||modelAccessLog.getUserTypeId().equals("302")){
                    setPeriodsFarmer(dataSnapshots[0]);
                }else {
                    setPeriods(dataSnapshots[0]);
                }
            }catch (Exception e){
                Log.i("Error",e+"");
            }

            return null;
        }

        /**
         * Stores farmer periods 1 to 3 for each row of the page, skipping the repeated first row
         * of a follow-up page.
         */
        private void setPeriodsFarmer(DataSnapshot dataSnapshots){
            // a follow-up page starts at the last key of the previous page, already stored
            boolean skipFirst = indexRange == 1;
            for (DataSnapshot ds : dataSnapshots.getChildren()) {
                if (skipFirst) {
                    skipFirst = false;
                    continue;
                }
                // Updated only for rows that are processed; the skipped row's key already equals
                // lastKey.
                lastKey = ds.getKey();

                ModelPlant plant = new ModelPlant();

                try {
                    // Each period has its own try. A missing child makes getValue return null and
                    // the next access throws, so only that period is skipped.
                    MPeriodFarmer1 mDataInFB = ds.child(PFarmer1).getValue(MPeriodFarmer1.class);

                    ModelPeriodFarmer1 modelPeriodFarmer1 = new ModelPeriodFarmer1();
                    modelPeriodFarmer1.setCreateBy(mDataInFB.creBy);
                    modelPeriodFarmer1.setCreateDate(mDataInFB.creDt+"");

                    modelPeriodFarmer1.setUpdateBy(mDataInFB.updBy);
                    modelPeriodFarmer1.setUpdateDate(mDataInFB.updDt+"");

                    // Records are tied to the current cane year and to the period row key, and the
                    // plant code is left empty.
                    modelPeriodFarmer1.setCaneYearId(mCaneYearList.get(index).getMasterId());
                    modelPeriodFarmer1.setKeyRef(lastKey);
                    modelPeriodFarmer1.setPlantCode("");

                    modelPeriodFarmer1.setPlantDate(mDataInFB.PlantDate);
                    modelPeriodFarmer1.setFertilizerRoundDate(mDataInFB.FertilizerRoundDate);
                    modelPeriodFarmer1.setNaturalFertilizerDate(mDataInFB.NaturalFertilizerDate);
                    modelPeriodFarmer1.setDolomiteDate(mDataInFB.DolomiteDate);
                    modelPeriodFarmer1.setAmountWatering(mDataInFB.AmountWatering);
                    modelPeriodFarmer1.setAmountFoliarFertilizer(mDataInFB.AmountFoliarFertilizer);
                    modelPeriodFarmer1.setGerminationPercent(mDataInFB.GerminationPercent);
                    modelPeriodFarmer1.setGroove(mDataInFB.Groove);
                    modelPeriodFarmer1.setSeedCode(mDataInFB.SeedCode);
                    modelPeriodFarmer1.setWatering(mDataInFB.Watering);
                    modelPeriodFarmer1.setFoliarFertilizer(mDataInFB.FoliarFertilizer);
                    modelPeriodFarmer1.setInjectableContraceptive(mDataInFB.InjectableContraceptive);
                    modelPeriodFarmer1.setWeed(mDataInFB.Weed);
                    modelPeriodFarmer1.setFertilizerRound(mDataInFB.FertilizerRound);
                    modelPeriodFarmer1.setAmountFertilizerRound(mDataInFB.AmountFertilizerRound);
                    modelPeriodFarmer1.setNaturalFertilizer(mDataInFB.NaturalFertilizer);
                    modelPeriodFarmer1.setAmountNaturalFertilizer(mDataInFB.AmountNaturalFertilizer);
                    modelPeriodFarmer1.setDolomite(mDataInFB.Dolomite);
                    modelPeriodFarmer1.setAmountDolomite(mDataInFB.AmountDolomite);
                    modelPeriodFarmer1.setEvaluationTonPerRai(mDataInFB.EvaluationTonPerRai);
                    modelPeriodFarmer1.setEvaluationTotalTon(mDataInFB.EvaluationTotalTon);
                    modelPeriodFarmer1.setSuggestion(mDataInFB.Suggestion);
                    // IsSuccess marks whether the form is complete: it is "1" only when
                    // validateFormPFarmer1 finds every field filled.
                    if (validateFormPFarmer1(mDataInFB)) {
                        modelPeriodFarmer1.setIsSuccess("1");
                    } else {
                        modelPeriodFarmer1.setIsSuccess("0");
                    }
                    // SentSuccess starts empty for records read from Firebase, while SentDate
                    // keeps the server value as text.
                    modelPeriodFarmer1.setSentSuccess("");
                    modelPeriodFarmer1.setSentDate(mDataInFB.SentDate+"");

                    functionPeriodFarmer1.insert(modelPeriodFarmer1);


                } catch (Exception e) {
                    Log.i("Error",e+"");
                }

                try {
                    // Farmer period 2 is read with the MPeriod2 class and checked with
                    // validateFormP2.
                    MPeriod2 mDataInFB = ds.child(PFarmer2).getValue(MPeriod2.class);

                    ModelPeriodFarmer2 modelPeriodFarmer2 = new ModelPeriodFarmer2();
                    modelPeriodFarmer2.setCreateBy(mDataInFB.creBy);
                    modelPeriodFarmer2.setCreateDate(mDataInFB.creDt+"");

                    modelPeriodFarmer2.setUpdateBy(mDataInFB.updBy);
                    modelPeriodFarmer2.setUpdateDate(mDataInFB.updDt+"");

                    modelPeriodFarmer2.setCaneYearId(mCaneYearList.get(index).getMasterId());
                    modelPeriodFarmer2.setKeyRef(lastKey);
                    modelPeriodFarmer2.setPlantCode("");
                    modelPeriodFarmer2.setFertilizerRound(mDataInFB.FertilizerRound);
                    modelPeriodFarmer2.setAmountFertilizerRound(mDataInFB.AmountFertilizerRound);
                    modelPeriodFarmer2.setFertilizerRoundDate(mDataInFB.FertilizerRoundDate);
                    modelPeriodFarmer2.setGerminationPercent(mDataInFB.GerminationPercent);
                    modelPeriodFarmer2.setDisease(mDataInFB.Disease);
                    modelPeriodFarmer2.setInsect(mDataInFB.Insect);
                    modelPeriodFarmer2.setWatering(mDataInFB.Watering);
                    modelPeriodFarmer2.setAmountWatering(mDataInFB.AmountWatering);
                    modelPeriodFarmer2.setRepairingCane(mDataInFB.RepairingCane);
                    modelPeriodFarmer2.setFoliarFertilizer(mDataInFB.FoliarFertilizer);
                    modelPeriodFarmer2.setAmountFoliarFertilizer(mDataInFB.AmountFoliarFertilizer);
                    modelPeriodFarmer2.setInjectableContraceptive(mDataInFB.InjectableContraceptive);
                    modelPeriodFarmer2.setWeed(mDataInFB.Weed);
                    modelPeriodFarmer2.setEvaluationTonPerRai(mDataInFB.EvaluationTonPerRai);
                    modelPeriodFarmer2.setEvaluationTotalTon(mDataInFB.EvaluationTotalTon);
                    modelPeriodFarmer2.setSuggestion(mDataInFB.Suggestion);
                    if (validateFormP2(mDataInFB)) {
                        modelPeriodFarmer2.setIsSuccess("1");
                    } else {
                        modelPeriodFarmer2.setIsSuccess("0");
                    }
                    modelPeriodFarmer2.setSentSuccess("");
                    modelPeriodFarmer2.setSentDate(mDataInFB.SentDate+"");

                    functionPeriodFarmer2.insert(modelPeriodFarmer2);


                } catch (Exception e) {
                    Log.i("Error",e+"");
                }

                try {
                    // Farmer period 3 is read with MPeriod3 and checked with validateFormP3.
                    MPeriod3 mDataInFB = ds.child(PFarmer3).getValue(MPeriod3.class);

                    ModelPeriodFarmer3 modelPeriodFarmer3 = new ModelPeriodFarmer3();
                    modelPeriodFarmer3.setCreateBy(mDataInFB.creBy);
                    modelPeriodFarmer3.setCreateDate(mDataInFB.creDt+"");

                    modelPeriodFarmer3.setUpdateBy(mDataInFB.updBy);
                    modelPeriodFarmer3.setUpdateDate(mDataInFB.updDt+"");

                    modelPeriodFarmer3.setCaneYearId(mCaneYearList.get(index).getMasterId());
                    modelPeriodFarmer3.setKeyRef(lastKey);
                    modelPeriodFarmer3.setPlantCode("");
                    modelPeriodFarmer3.setFertilizerRound(mDataInFB.FertilizerRound);
                    modelPeriodFarmer3.setAmountFertilizerRound(mDataInFB.AmountFertilizerRound);
                    modelPeriodFarmer3.setFertilizerRoundDate(mDataInFB.FertilizerRoundDate);
                    modelPeriodFarmer3.setGerminationPercent(mDataInFB.GerminationPercent);
                    modelPeriodFarmer3.setDisease(mDataInFB.Disease);
                    modelPeriodFarmer3.setInsect(mDataInFB.Insect);
                    modelPeriodFarmer3.setWatering(mDataInFB.Watering);
                    modelPeriodFarmer3.setAmountWatering(mDataInFB.AmountWatering);
                    modelPeriodFarmer3.setFoliarFertilizer(mDataInFB.FoliarFertilizer);
                    modelPeriodFarmer3.setAmountFoliarFertilizer(mDataInFB.AmountFoliarFertilizer);
                    modelPeriodFarmer3.setWeed(mDataInFB.Weed);
                    modelPeriodFarmer3.setEvaluationTonPerRai(mDataInFB.EvaluationTonPerRai);
                    modelPeriodFarmer3.setEvaluationTotalTon(mDataInFB.EvaluationTotalTon);
                    modelPeriodFarmer3.setSuggestion(mDataInFB.Suggestion);
                    if (validateFormP3(mDataInFB)) {
                        modelPeriodFarmer3.setIsSuccess("1");
                    } else {
                        modelPeriodFarmer3.setIsSuccess("0");
                    }
                    modelPeriodFarmer3.setSentSuccess("");
                    modelPeriodFarmer3.setSentDate(mDataInFB.SentDate+"");

                    functionPeriodFarmer3.insert(modelPeriodFarmer3);


                } catch (Exception e) {
                    Log.i("Error",e+"");
                }

                // Progress is published once per processed row, whatever happened in the three
                // tries above.
                Total = Total + Count;
                publishProgress(Total, CountPeriods);
                CountPeriods = CountPeriods + 1;
            }
        }

        /**
         * Stores period 1 for every processed row of the page. Periods 2 to 7 are stored only when
         * that period 1 was created by the signed-in user.
         */
        private void setPeriods(DataSnapshot dataSnapshots){
            // a follow-up page starts at the last key of the previous page, already stored
            boolean skipFirst = indexRange == 1;
            for (DataSnapshot ds : dataSnapshots.getChildren()) {
                if (skipFirst) {
                    skipFirst = false;
                    continue;
                }
                lastKey = ds.getKey();

                ModelPlant plant = new ModelPlant();

                // later periods are only stored for rows created by the logged-in user
                boolean isFlag = false;

                try {
                    MPeriod1 mDataInFB = ds.child(P1).getValue(MPeriod1.class);

                    // addModelP1 builds the local record from the snapshot, the current cane year
                    // id and the row key, with an empty plant code.
                    ModelPeriod1 modelPeriod1 = addModelP1(mDataInFB, mCaneYearList.get(index).getMasterId(), lastKey, "");
                    if (validateFormP1(mDataInFB)) {
                        modelPeriod1.setIsSuccess("1");
                    } else {
                        modelPeriod1.setIsSuccess("0");
                    }
                    modelPeriod1.setSentSuccess("");
                    modelPeriod1.setSentDate(mDataInFB.SentDate+"");

                    functionPeriod1.insert(modelPeriod1);

                    plant.setPlantDate(mDataInFB.PlantDate);

                    // The access log KeyRef is the Key from the intent, written in
                    // GetDataMaster.onPostExecute.
                    if (mDataInFB.creBy.equals(modelAccessLog.getKeyRef())){
                        isFlag = true;
                    }

                } catch (Exception e) {
                    // If period 1 is missing or cannot be read, isFlag stays false, so none of
                    // periods 2 to 7 for this row are stored.
                    Log.i("ErrorP1", lastKey+" = "+e);
                    plant.setPlantDate("");
                }

                if (isFlag){
                    try {
                        MPeriod2 mDataInFB = ds.child(P2).getValue(MPeriod2.class);
                        ModelPeriod2 modelPeriod2 = addModelP2(mDataInFB, mCaneYearList.get(index).getMasterId(), lastKey, "");
                        if (validateFormP2(mDataInFB)) {
                            modelPeriod2.setIsSuccess("1");
                        } else {
                            modelPeriod2.setIsSuccess("0");
                        }
                        modelPeriod2.setSentSuccess("");
                        modelPeriod2.setSentDate(mDataInFB.SentDate+"");

                        functionPeriod2.insert(modelPeriod2);


                    } catch (Exception e) {
                        Log.i("Error",e+"");
                    }

                    try {
                        MPeriod3 mDataInFB = ds.child(P3).getValue(MPeriod3.class);

                        ModelPeriod3 modelPeriod3 = addModelP3(mDataInFB, mCaneYearList.get(index).getMasterId(), lastKey, "");
                        if (validateFormP3(mDataInFB)) {
                            modelPeriod3.setIsSuccess("1");
                        } else {
                            modelPeriod3.setIsSuccess("0");
                        }
                        modelPeriod3.setSentSuccess("");
                        modelPeriod3.setSentDate(mDataInFB.SentDate+"");

                        functionPeriod3.insert(modelPeriod3);


                    } catch (Exception e) {
                        Log.i("Error",e+"");
                    }

                    try {
                        MPeriod4 mDataInFB = ds.child(P4).getValue(MPeriod4.class);

                        ModelPeriod4 modelPeriod4 = addModelP4(mDataInFB, mCaneYearList.get(index).getMasterId(), lastKey, "");
                        if (validateFormP4(mDataInFB)) {
                            modelPeriod4.setIsSuccess("1");
                        } else {
                            modelPeriod4.setIsSuccess("0");
                        }
                        modelPeriod4.setSentSuccess("");
                        modelPeriod4.setSentDate(mDataInFB.SentDate+"");

                        functionPeriod4.insert(modelPeriod4);


                    } catch (Exception e) {
                        Log.i("Error",e+"");
                    }
                    try {
                        // Periods 5, 6 and 7 share the MPeriod4 shape and the validateFormP4
                        // check; only the child key, builder and target table differ.
                        MPeriod4 mDataInFB = ds.child(P5).getValue(MPeriod4.class);

                        ModelPeriod5 modelPeriod5 = addModelP5(mDataInFB, mCaneYearList.get(index).getMasterId(), lastKey, "");
                        if (validateFormP4(mDataInFB)) {
                            modelPeriod5.setIsSuccess("1");
                        } else {
                            modelPeriod5.setIsSuccess("0");
                        }
                        modelPeriod5.setSentSuccess("");
                        modelPeriod5.setSentDate(mDataInFB.SentDate+"");

                        functionPeriod5.insert(modelPeriod5);


                    } catch (Exception e) {
                        Log.i("Error",e+"");
                    }
                    try {
                        MPeriod4 mDataInFB = ds.child(P6).getValue(MPeriod4.class);

                        ModelPeriod6 modelPeriod6 = addModelP6(mDataInFB, mCaneYearList.get(index).getMasterId(), lastKey, "");
                        if (validateFormP4(mDataInFB)) {
                            modelPeriod6.setIsSuccess("1");
                        } else {
                            modelPeriod6.setIsSuccess("0");
                        }
                        modelPeriod6.setSentSuccess("");
                        modelPeriod6.setSentDate(mDataInFB.SentDate+"");

                        functionPeriod6.insert(modelPeriod6);


                    } catch (Exception e) {
                        Log.i("Error",e+"");
                    }
                    try {
                        MPeriod4 mDataInFB = ds.child(P7).getValue(MPeriod4.class);

                        ModelPeriod7 modelPeriod7 = addModelP7(mDataInFB, mCaneYearList.get(index).getMasterId(), lastKey, "");
                        if (validateFormP4(mDataInFB)) {
                            modelPeriod7.setIsSuccess("1");
                        } else {
                            modelPeriod7.setIsSuccess("0");
                        }
                        modelPeriod7.setSentSuccess("");
                        modelPeriod7.setSentDate(mDataInFB.SentDate+"");

                        functionPeriod7.insert(modelPeriod7);


                    } catch (Exception e) {
                        Log.i("Error",e+"");
                    }
                }

                // Published for every processed row; the repeated first row of a follow-up page
                // adds nothing.
                Total = Total + Count;
                publishProgress(Total, CountPeriods);
                CountPeriods = CountPeriods + 1;
            }
        }

        @Override
        protected void onProgressUpdate(Double... values) {
            super.onProgressUpdate(values);

            // values[0] is Total and values[1] is the row counter; both are cut to int for the
            // text, so 87.6 shows as 87%.
            downloadDataTV.setText("โหลดข้อมูล..."+StepDownloadText+" "+values[0].intValue() + "%" + "[" + values[1].intValue() + "]");
            setFitChartPercent(Total);

        }

        /**
         * On the last page of a cane year it moves to the next one, and after the last cane year
         * it marks the download complete and starts the flood step. Otherwise it fetches the next
         * page from lastKey.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (isFinal) {
                isFinal = false;
                indexRange = 0;
                index++;
                if (index < sizeCaneYear) {
                    getPeriods();
                } else {
                    index = 0;
                    // commit writes synchronously, so the flag is stored before setFlood starts.
                    // On the next run it lets the plant step go to 100.
                    editor = sp.edit();
                    editor.putBoolean("isLoadSuccess", true);
                    editor.commit();
                    setFlood();
                }
            } else {
                indexRange = 1;
                getPeriods();
            }
        }
    }

    /**
     * Stores one page of plant areas for the cane year at index in the background. In
     * onPostExecute it chooses the next page, the next cane year or the periods step.
     */
    class InsertPlant extends AsyncTask<DataSnapshot, Double, String> {
        double Count;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Both reads run on the main thread before doInBackground. The access log here is the
            // row GetDataMaster just wrote, and InsertPeriods reuses it.
            mZoneList = functionMasterNormal.getModelListByKey("zone");
            modelAccessLog = functionAccessLog.getdataModel();
        }

        @Override
        protected String doInBackground(DataSnapshot... dataSnapshots) {
            double totalPlant;
            double count = 0;
            totalPlant = dataSnapshots[0].getChildrenCount();
            // Progress is held back until the last page of the last cane year, then spread over
            // its rows to reach 70, or 100 when an earlier download completed. For example, Total
            // 55 with 300 rows gives (70 − 55) / 300 = 0.05 per row.
            if (isLoadSuccess) {
                if (isFinal && index == (sizeCaneYear - 1)) {
                    Count = (100 - Total) / (totalPlant);
                } else {
                    Count = (0);
                }
            } else {
                if (isFinal && index == (sizeCaneYear - 1)) {
                    Count = (70 - Total) / (totalPlant);
                } else {
                    Count = (0);
                }
            }
            StepDownloadText = "Plant";
            try {
                for (DataSnapshot ds : dataSnapshots[0].getChildren()) {

                    // Set for every row, including the skipped one, so the next query can start
                    // here.
                    lastKey = ds.getKey();
                    // count is the row's position on this page; position 0 of a follow-up page is
                    // the repeated row.
                    boolean isFlag = false;
                    if (count == 0 && indexRange == 1) {
                        // a follow-up page starts at the last key of the previous page, already stored
                    } else {
                        isFlag = true;
                    }
                    try {
                        // Each row gets its own transaction, which wraps both the plant insert and
                        // the project-plant insert.
                        functionPlant.beginTransaction();
                        MPlant mDataInFB = ds.getValue(MPlant.class);

                        // Only approved areas, with approveSts 1, are stored; the rest still count
                        // toward progress.
                        if (mDataInFB.approveSts == 1 && isFlag) {
                            // addModelPlant builds the local plant from the access log, the
                            // snapshot, the parsed area and the zone list.
                            ModelPlant modelPlant = addModelPlant(modelAccessLog,ds,mDataInFB,mZoneList);

                            functionPlant.insert(modelPlant);
                            // The project-plant record is written under the same key inside the
                            // same transaction.
                            insertProjectPlant(lastKey,mDataInFB);

                        }

                        functionPlant.setTransactionSuccessful();
                        functionPlant.endTransaction();
                    } catch (Exception e) {
                        Log.i("exception", "key :"+lastKey+":"+e.toString());
                        // A failure is logged and the transaction is still ended as successful, so
                        // whatever this row wrote before the failure is kept and the loop goes on.
                        functionPlant.setTransactionSuccessful();
                        functionPlant.endTransaction();
                    }

                    // Progress and the plant counter advance for every row, stored or skipped.
                    Total = Total + Count;
                    countPlant = countPlant + 1;
                    publishProgress(Total, countPlant);
                    count = count + 1;


                }
            } catch (Exception e) {

            }
            return null;
        }

        /**
         * Copies the project-plant settings of one area into a local record keyed by the area key
         * and marked complete.
         */
        private void insertProjectPlant(String key,MPlant mDataInFB) {
            ModelProjectPlant modelProjectPlant = new ModelProjectPlant();
            modelProjectPlant.setCreateBy(mDataInFB.creBy);
            modelProjectPlant.setCreateDate(mDataInFB.creDt+"");

            // The cane year comes from the area's DetailPlant, not from mCaneYearList.
            modelProjectPlant.setCaneYearId(mDataInFB.DetailPlant.CaneYearId);
            modelProjectPlant.setKeyRef(key);
            // The area's landno becomes the plant code.
            modelProjectPlant.setPlantCode(mDataInFB.landno);

            modelProjectPlant.setIsProFertilizerRound1(mDataInFB.ProjectPlant.IsProFertilizerRound1);
            modelProjectPlant.setIsProFertilizerRound2(mDataInFB.ProjectPlant.IsProFertilizerRound2);
            modelProjectPlant.setIsProFertilizerRound3(mDataInFB.ProjectPlant.IsProFertilizerRound3);
            modelProjectPlant.setIsProNaturalFertilizer(mDataInFB.ProjectPlant.IsProNaturalFertilizer);
            modelProjectPlant.setIsProDolomite(mDataInFB.ProjectPlant.IsProDolomite);
            modelProjectPlant.setIsProWatering(mDataInFB.ProjectPlant.IsProWatering);
            modelProjectPlant.setIsProFoliarFertilizer(mDataInFB.ProjectPlant.IsProFoliarFertilizer);
            modelProjectPlant.setIsProInjectableContraceptive(mDataInFB.ProjectPlant.IsProInjectableContraceptive);

            modelProjectPlant.setAmountProFertilizerRound1(mDataInFB.ProjectPlant.AmountProFertilizerRound1);
            modelProjectPlant.setAmountProFertilizerRound2(mDataInFB.ProjectPlant.AmountProFertilizerRound2);
            modelProjectPlant.setAmountProFertilizerRound3(mDataInFB.ProjectPlant.AmountProFertilizerRound3);
            modelProjectPlant.setAmountProNaturalFertilizer(mDataInFB.ProjectPlant.AmountProNaturalFertilizer);
            modelProjectPlant.setAmountProDolomite(mDataInFB.ProjectPlant.AmountProDolomite);
            modelProjectPlant.setAmountProWatering(mDataInFB.ProjectPlant.AmountProWatering);
            modelProjectPlant.setAmountProFoliarFertilizer(mDataInFB.ProjectPlant.AmountProFoliarFertilizer);

            modelProjectPlant.setProInjectableContraceptive(mDataInFB.ProjectPlant.ProInjectableContraceptive);
            modelProjectPlant.setProHardSoilBlast(mDataInFB.ProjectPlant.proHardSoilBlast);

            modelProjectPlant.setIsSuccess("1");
            modelProjectPlant.setSentSuccess("");
            functionProjectPlant.insert(modelProjectPlant);
        }

        @Override
        protected void onProgressUpdate(Double... values) {
            super.onProgressUpdate(values);

            // values[0] is Total and values[1] is countPlant, both cut to int for display.
            downloadDataTV.setText("โหลดข้อมูล..." + StepDownloadText+" "+values[0].intValue() + "%" + "[" + values[1].intValue() + "]");
            setFitChartPercent(Total);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // On the last page of a cane year it advances index, and after all cane years it
            // resets index to 0 and starts the periods. Otherwise it asks for the next page from
            // lastKey.
            if (isFinal) {
                isFinal = false;
                indexRange = 0;
                index++;
                if (index < sizeCaneYear) {
                    getPlant();

                } else {
                    index = 0;
                    getPeriods();
                }
            } else {
                indexRange = 1;
                getPlant();
            }
        }
    }

    /**
     * Stores every Firebase profile locally, then chooses the cane years and starts the plant
     * download.
     */
    class Insert extends AsyncTask<DataSnapshot,Double,String> {
        double CountP = 5;
        double CountP2;
        @Override
        protected String doInBackground(DataSnapshot... dataSnapshots) {
            CountP2 = dataSnapshots[0].getChildrenCount();
            // CountP becomes each profile's share of 5 percent; for example, 200 profiles give
            // 0.025 each. With no profiles the loop does not run and Total is unchanged.
            CountP = CountP / CountP2;
            StepDownloadText ="Profile";

            double count = 0;
            for (DataSnapshot ds : dataSnapshots[0].getChildren()) {
                try {
                    MProfile mDataInFB = ds.getValue(MProfile.class);

                    ModelProfile modelProfile = new ModelProfile();
                    modelProfile.setKeyRef(ds.getKey());
                    modelProfile.setAddress(mDataInFB.address);
                    modelProfile.setCode(mDataInFB.code);
                    modelProfile.setSupCode(mDataInFB.supCode);
                    modelProfile.setCreateBy(mDataInFB.creBy);
                    modelProfile.setCreateDate(mDataInFB.creDt + "");
                    modelProfile.setUpdateBy(mDataInFB.updBy);
                    modelProfile.setUpdateDate(mDataInFB.updDt + "");
                    modelProfile.setEmail(mDataInFB.email);
                    modelProfile.setHId(mDataInFB.hId);
                    modelProfile.setMrole(mDataInFB.mrole + "");
                    modelProfile.setFirstName(mDataInFB.name);
                    modelProfile.setUserName(mDataInFB.username);
                    modelProfile.setPhoneNumber(mDataInFB.phoneNum);
                    modelProfile.setLastName(mDataInFB.surname);
                    modelProfile.setZoneId(mDataInFB.ZoneId);
                    modelProfile.setUrl(mDataInFB.url);


                    functionProfile.insert(modelProfile);
                    Total = Total + CountP;
                    publishProgress(Total, count);
                    count = count + 1;
                } catch (Exception e) {
                    // A profile that fails to convert or insert is only logged and adds no
                    // progress.
                    Log.i("Error",e+"");
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Double... values) {
            super.onProgressUpdate(values);
            downloadDataTV.setText("โหลดข้อมูล..."+StepDownloadText+" "+values[0].intValue()+""+"%"+"["+values[1].intValue()+"]");
            setFitChartPercent(Total);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // An empty id keeps all active cane years and clears every local plant. Otherwise the
            // list is narrowed to the matching cane year and only that year's plants are cleared.
            if (CaneYearIdUpdate.isEmpty()){
                mCaneYearList = functionCaneYear.getModelActive2YearList();
                functionPlant.clear();
            }else {
                ArrayList<ModelCaneYear> CaneYearList = functionCaneYear.getModelActive2YearList();

                mCaneYearList = new ArrayList<>();
                for (ModelCaneYear model : CaneYearList){
                    if (CaneYearIdUpdate.equals(model.getMasterId())){
                        mCaneYearList.add(model);
                    }
                }
                functionPlant.clearByCaneYearId(CaneYearIdUpdate);
            }

            sizeCaneYear = mCaneYearList.size();
            // With no cane year to download, for example an id that is not in the active list, the
            // chain ends in the error dialog.
            if (sizeCaneYear == 0) {
                errorDownload();
                return;
            }
            // Paging starts at the first page of the first cane year.
            index = 0;
            indexRange = 0;
            getPlant();
        }
    }

    /**
     * Downloads master.json and replaces the local master and cane-year tables with its lists. It
     * then writes the access log row and starts getProfile.
     */
    class GetDataMaster extends AsyncTask<String,Double,String>{
        MasterNormal masterNormal;
        ModelMasterNormal modelMasterNormal;

        CaneType caneType;
        NewArea newArea;
        SeedCode seedCode;
        SoilSlope soilSlope;
        WeedType weedType;
        DiseaseType diseaseType;
        Insecticide insecticide;
        ProductionYear productionYear;
        Fertilizer fertilizer;
        NaturalFertilizer naturalFertilizer;
        Equipment equipment;
        StockType stockType;
        Zone zone;

        OkHttpClient client = new OkHttpClient();
        String url;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            modelMasterNormal = new ModelMasterNormal();

            // Both tables are cleared on the main thread before the background inserts. If the
            // fetch then fails, they stay empty and errorDownload follows.
            functionMasterNormal.clear();
            functionCaneYear.clear();

            url = getUrlMaster()+"master.json";
        }
        @Override
        protected String doInBackground(String... strings) {
            try {
                Request request = new Request.Builder().url(url).get().build();
                // A blocking call, run in doInBackground off the main thread; body().string()
                // reads the whole response into memory.
                String json = client.newCall(request).execute().body().string();
                JSONObject jo = new JSONObject(json);
                Gson gson = new Gson();

                // MasterNormal is parsed from the JSON text under "tx", while every other list is
                // bound from the full document.
                masterNormal = gson.fromJson(jo.getString("tx"), MasterNormal.class);

                caneType = gson.fromJson(json,CaneType.class);
                newArea = gson.fromJson(json,NewArea.class);
                seedCode = gson.fromJson(json,SeedCode.class);
                soilSlope = gson.fromJson(json,SoilSlope.class);
                weedType = gson.fromJson(json,WeedType.class);
                diseaseType = gson.fromJson(json,DiseaseType.class);
                insecticide = gson.fromJson(json,Insecticide.class);
                productionYear = gson.fromJson(json,ProductionYear.class);
                fertilizer = gson.fromJson(json,Fertilizer.class);
                naturalFertilizer = gson.fromJson(json,NaturalFertilizer.class);
                equipment = gson.fromJson(json,Equipment.class);
                stockType = gson.fromJson(json,StockType.class);
                zone = gson.fromJson(json,Zone.class);

                // One model object is refilled and passed to insert for every entry; this local
                // shadows the field of the same name.
                ModelMasterNormal modelMasterNormal = new ModelMasterNormal();
                ModelCaneYear modelCaneYear = new ModelCaneYear();

                // The first twelve lists are stored without progress updates; progress first moves
                // after the zone list.
                for (int i = 0;i < caneType.caneType.size();i++){
                    modelMasterNormal.setMasterKey("caneType");
                    modelMasterNormal.setMasterId(caneType.caneType.get(i).code);
                    modelMasterNormal.setMasterName(caneType.caneType.get(i).desc);
                    functionMasterNormal.insert(modelMasterNormal);
                }
                for (int i = 0;i < newArea.newArea.size();i++){
                    modelMasterNormal.setMasterKey("newArea");
                    modelMasterNormal.setMasterId(newArea.newArea.get(i).code);
                    modelMasterNormal.setMasterName(newArea.newArea.get(i).desc);
                    functionMasterNormal.insert(modelMasterNormal);
                }
                for (int i = 0;i < seedCode.seedCode.size();i++){
                    modelMasterNormal.setMasterKey("seedCode");
                    modelMasterNormal.setMasterId(seedCode.seedCode.get(i).code);
                    modelMasterNormal.setMasterName(seedCode.seedCode.get(i).desc);
                    functionMasterNormal.insert(modelMasterNormal);
                }
                for (int i = 0;i < soilSlope.soilSlope.size();i++){
                    modelMasterNormal.setMasterKey("soilSlope");
                    modelMasterNormal.setMasterId(soilSlope.soilSlope.get(i).code);
                    modelMasterNormal.setMasterName(soilSlope.soilSlope.get(i).desc);
                    functionMasterNormal.insert(modelMasterNormal);
                }
                for (int i = 0;i < weedType.weedType.size();i++){
                    modelMasterNormal.setMasterKey("weedType");
                    modelMasterNormal.setMasterId(weedType.weedType.get(i).code);
                    modelMasterNormal.setMasterName(weedType.weedType.get(i).desc);
                    functionMasterNormal.insert(modelMasterNormal);
                }
                for (int i = 0;i < diseaseType.disease.size();i++){
                    modelMasterNormal.setMasterKey("diseaseType");
                    modelMasterNormal.setMasterId(diseaseType.disease.get(i).code);
                    modelMasterNormal.setMasterName(diseaseType.disease.get(i).desc);
                    functionMasterNormal.insert(modelMasterNormal);
                }
                for (int i = 0;i < insecticide.insecticide.size();i++){
                    modelMasterNormal.setMasterKey("insecticide");
                    modelMasterNormal.setMasterId(insecticide.insecticide.get(i).code);
                    modelMasterNormal.setMasterName(insecticide.insecticide.get(i).desc);
                    functionMasterNormal.insert(modelMasterNormal);
                }
                for (int i = 0;i < fertilizer.fertilizer.size();i++){
                    modelMasterNormal.setMasterKey("fertilizer");
                    modelMasterNormal.setMasterId(fertilizer.fertilizer.get(i).code);
                    modelMasterNormal.setMasterName(fertilizer.fertilizer.get(i).desc);
                    functionMasterNormal.insert(modelMasterNormal);
                }
                for (int i = 0;i < naturalFertilizer.naturalFertilizer.size();i++){
                    modelMasterNormal.setMasterKey("naturalFertilizer");
                    modelMasterNormal.setMasterId(naturalFertilizer.naturalFertilizer.get(i).code);
                    modelMasterNormal.setMasterName(naturalFertilizer.naturalFertilizer.get(i).desc);
                    functionMasterNormal.insert(modelMasterNormal);
                }
                for (int i = 0;i < equipment.equipment.size();i++){
                    modelMasterNormal.setMasterKey("equipment");
                    modelMasterNormal.setMasterId(equipment.equipment.get(i).code);
                    modelMasterNormal.setMasterName(equipment.equipment.get(i).desc);
                    functionMasterNormal.insert(modelMasterNormal);
                }
                for (int i = 0;i < stockType.stockType.size();i++){
                    modelMasterNormal.setMasterKey("stockType");
                    modelMasterNormal.setMasterId(stockType.stockType.get(i).code);
                    modelMasterNormal.setMasterName(stockType.stockType.get(i).desc);
                    functionMasterNormal.insert(modelMasterNormal);
                }
                for (int i = 0;i < zone.zone.size();i++){
                    modelMasterNormal.setMasterKey("zone");
                    modelMasterNormal.setMasterId(zone.zone.get(i).code);
                    modelMasterNormal.setMasterName(zone.zone.get(i).desc);
                    functionMasterNormal.insert(modelMasterNormal);
                }

                // StepDownloadText is set after each list is stored, so a failure is reported
                // under the last list that finished. For example, an error in the landUsage loop
                // shows fertilizerFormula.
                StepDownloadText = "caneType";
                Total = Total+Count;
                publishProgress(Total);


                // Production years fill the cane-year table, with the status stored as the Active
                // text; Insert later picks active cane years from this table.
                for (int i = 0;i < productionYear.productionYear.size();i++){
                    modelCaneYear.setMasterId(productionYear.productionYear.get(i).code+"");
                    modelCaneYear.setMasterName(productionYear.productionYear.get(i).desc);
                    modelCaneYear.setActive(productionYear.productionYear.get(i).status+"");

                    functionCaneYear.insert(modelCaneYear);
                }

                StepDownloadText = "productionYear";
                Total = Total+Count;
                publishProgress(Total);

                for (int i = 0;i < masterNormal.fertilizerFormula.size();i++){
                    modelMasterNormal.setMasterKey("fertilizerFormula");
                    modelMasterNormal.setMasterId(masterNormal.fertilizerFormula.get(i).code);
                    modelMasterNormal.setMasterName(masterNormal.fertilizerFormula.get(i).desc);
                    functionMasterNormal.insert(modelMasterNormal);
                }
                StepDownloadText = "fertilizerFormula";
                Total = Total+Count;
                publishProgress(Total);

                for (int i = 0;i < masterNormal.naturalFertilizerFormula.size();i++){
                    modelMasterNormal.setMasterKey("naturalFertilizerFormula");
                    modelMasterNormal.setMasterId(masterNormal.naturalFertilizerFormula.get(i).code);
                    modelMasterNormal.setMasterName(masterNormal.naturalFertilizerFormula.get(i).desc);
                    functionMasterNormal.insert(modelMasterNormal);
                }
                StepDownloadText = "fertilizerFormula";
                Total = Total+Count;
                publishProgress(Total);

                for (int i = 0;i < masterNormal.basicData.landUsage.size();i++){
                    modelMasterNormal.setMasterKey("landUsage");
                    modelMasterNormal.setMasterId(masterNormal.basicData.landUsage.get(i).code);
                    modelMasterNormal.setMasterName(masterNormal.basicData.landUsage.get(i).desc);
                    functionMasterNormal.insert(modelMasterNormal);
                }
                StepDownloadText = "landUsage";
                Total = Total+Count;
                publishProgress(Total);

                for (int i = 0;i < masterNormal.basicData.nearbyPlants.size();i++){
                    modelMasterNormal.setMasterKey("nearbyPlants");
                    modelMasterNormal.setMasterId(masterNormal.basicData.nearbyPlants.get(i).code);
                    modelMasterNormal.setMasterName(masterNormal.basicData.nearbyPlants.get(i).desc);
                    functionMasterNormal.insert(modelMasterNormal);
                }
                StepDownloadText = "nearbyPlants";
                Total = Total+Count;
                publishProgress(Total);

                for (int i = 0;i < masterNormal.basicData.riskLevelOfTheArea.size();i++){
                    modelMasterNormal.setMasterKey("riskLevelOfTheArea");
                    modelMasterNormal.setMasterId(masterNormal.basicData.riskLevelOfTheArea.get(i).code);
                    modelMasterNormal.setMasterName(masterNormal.basicData.riskLevelOfTheArea.get(i).desc);
                    functionMasterNormal.insert(modelMasterNormal);
                }
                StepDownloadText = "riskLevelOfTheArea";
                Total = Total+Count;
                publishProgress(Total);

                for (int i = 0;i < masterNormal.basicData.selfLand.size();i++){
                    modelMasterNormal.setMasterKey("selfLand");
                    modelMasterNormal.setMasterId(masterNormal.basicData.selfLand.get(i).code);
                    modelMasterNormal.setMasterName(masterNormal.basicData.selfLand.get(i).desc);
                    functionMasterNormal.insert(modelMasterNormal);
                }
                StepDownloadText = "selfLand";
                Total = Total+Count;
                publishProgress(Total);

                for (int i = 0;i < masterNormal.basicData.soilType.size();i++){
                    modelMasterNormal.setMasterKey("soilType");
                    modelMasterNormal.setMasterId(masterNormal.basicData.soilType.get(i).code);
                    modelMasterNormal.setMasterName(masterNormal.basicData.soilType.get(i).desc);
                    functionMasterNormal.insert(modelMasterNormal);
                }
                StepDownloadText = "soilType";
                Total = Total+Count;
                publishProgress(Total);

                for (int i = 0;i < masterNormal.basicData.theEaseOfTransportation.size();i++){
                    modelMasterNormal.setMasterKey("theEaseOfTransportation");
                    modelMasterNormal.setMasterId(masterNormal.basicData.theEaseOfTransportation.get(i).code);
                    modelMasterNormal.setMasterName(masterNormal.basicData.theEaseOfTransportation.get(i).desc);
                    functionMasterNormal.insert(modelMasterNormal);
                }
                StepDownloadText = "theEaseOfTransportation";
                Total = Total+Count;
                publishProgress(Total);

                for (int i = 0;i < masterNormal.basicData.wastedSpace.size();i++){
                    modelMasterNormal.setMasterKey("wastedSpace");
                    modelMasterNormal.setMasterId(masterNormal.basicData.wastedSpace.get(i).code);
                    modelMasterNormal.setMasterName(masterNormal.basicData.wastedSpace.get(i).desc);
                    functionMasterNormal.insert(modelMasterNormal);
                }
                StepDownloadText = "wastedSpace";
                Total = Total+Count;
                publishProgress(Total);

                for (int i = 0;i < masterNormal.basicData.waterSupply.size();i++){
                    modelMasterNormal.setMasterKey("waterSupply");
                    modelMasterNormal.setMasterId(masterNormal.basicData.waterSupply.get(i).code);
                    modelMasterNormal.setMasterName(masterNormal.basicData.waterSupply.get(i).desc);
                    functionMasterNormal.insert(modelMasterNormal);
                }
                StepDownloadText = "waterSupply";
                Total = Total+Count;
                publishProgress(Total);

                for (int i = 0;i < masterNormal.basicPlantData.cuttingHistory.size();i++){
                    modelMasterNormal.setMasterKey("cuttingHistory");
                    modelMasterNormal.setMasterId(masterNormal.basicPlantData.cuttingHistory.get(i).code);
                    modelMasterNormal.setMasterName(masterNormal.basicPlantData.cuttingHistory.get(i).desc);
                    functionMasterNormal.insert(modelMasterNormal);
                }
                StepDownloadText = "cuttingHistory";
                Total = Total+Count;
                publishProgress(Total);

                for (int i = 0;i < masterNormal.basicPlantData.damagedAreaHistory.size();i++){
                    modelMasterNormal.setMasterKey("damagedAreaHistory");
                    modelMasterNormal.setMasterId(masterNormal.basicPlantData.damagedAreaHistory.get(i).code);
                    modelMasterNormal.setMasterName(masterNormal.basicPlantData.damagedAreaHistory.get(i).desc);
                    functionMasterNormal.insert(modelMasterNormal);
                }
                StepDownloadText = "damagedAreaHistory";
                Total = Total+Count;
                publishProgress(Total);

                for (int i = 0;i < masterNormal.basicPlantData.geneCane.size();i++){
                    modelMasterNormal.setMasterKey("geneCane");
                    modelMasterNormal.setMasterId(masterNormal.basicPlantData.geneCane.get(i).code);
                    modelMasterNormal.setMasterName(masterNormal.basicPlantData.geneCane.get(i).desc);
                    functionMasterNormal.insert(modelMasterNormal);
                }
                StepDownloadText = "geneCane";
                Total = Total+Count;
                publishProgress(Total);

                for (int i = 0;i < masterNormal.basicPlantData.soilImprovementHistory.size();i++){
                    modelMasterNormal.setMasterKey("soilImprovementHistory");
                    modelMasterNormal.setMasterId(masterNormal.basicPlantData.soilImprovementHistory.get(i).code);
                    modelMasterNormal.setMasterName(masterNormal.basicPlantData.soilImprovementHistory.get(i).desc);
                    functionMasterNormal.insert(modelMasterNormal);
                }
                StepDownloadText = "soilImprovementHistory";
                Total = Total+Count;
                publishProgress(Total);

                for (int i = 0;i < masterNormal.period1.hardSoilBlast.size();i++){
                    modelMasterNormal.setMasterKey("hardSoilBlast");
                    modelMasterNormal.setMasterId(masterNormal.period1.hardSoilBlast.get(i).code);
                    modelMasterNormal.setMasterName(masterNormal.period1.hardSoilBlast.get(i).desc);
                    functionMasterNormal.insert(modelMasterNormal);
                }
                StepDownloadText = "hardSoilBlast";
                Total = Total+Count;
                publishProgress(Total);

                for (int i = 0;i < masterNormal.period1.dolomite.size();i++){
                    modelMasterNormal.setMasterKey("dolomite");
                    modelMasterNormal.setMasterId(masterNormal.period1.dolomite.get(i).code);
                    modelMasterNormal.setMasterName(masterNormal.period1.dolomite.get(i).desc);
                    functionMasterNormal.insert(modelMasterNormal);
                }
                StepDownloadText = "dolomite";
                Total = Total+Count;
                publishProgress(Total);

                for (int i = 0;i < masterNormal.period1.foliarFertilizer.size();i++){
                    modelMasterNormal.setMasterKey("foliarFertilizer");
                    modelMasterNormal.setMasterId(masterNormal.period1.foliarFertilizer.get(i).code);
                    modelMasterNormal.setMasterName(masterNormal.period1.foliarFertilizer.get(i).desc);
                    functionMasterNormal.insert(modelMasterNormal);
                }
                StepDownloadText = "foliarFertilizer";
                Total = Total+Count;
                publishProgress(Total);

                for (int i = 0;i < masterNormal.period1.injectableContraceptive.size();i++){
                    modelMasterNormal.setMasterKey("injectableContraceptive");
                    modelMasterNormal.setMasterId(masterNormal.period1.injectableContraceptive.get(i).code);
                    modelMasterNormal.setMasterName(masterNormal.period1.injectableContraceptive.get(i).desc);
                    functionMasterNormal.insert(modelMasterNormal);
                }
                StepDownloadText = "injectableContraceptive";
                Total = Total+Count;
                publishProgress(Total);

                for (int i = 0;i < masterNormal.period1.preservationLeaf.size();i++){
                    modelMasterNormal.setMasterKey("preservationLeaf");
                    modelMasterNormal.setMasterId(masterNormal.period1.preservationLeaf.get(i).code);
                    modelMasterNormal.setMasterName(masterNormal.period1.preservationLeaf.get(i).desc);
                    functionMasterNormal.insert(modelMasterNormal);
                }
                StepDownloadText = "preservationLeaf";
                Total = Total+Count;
                publishProgress(Total);

                for (int i = 0;i < masterNormal.period1.soilMoisture.size();i++){
                    modelMasterNormal.setMasterKey("soilMoisture");
                    modelMasterNormal.setMasterId(masterNormal.period1.soilMoisture.get(i).code);
                    modelMasterNormal.setMasterName(masterNormal.period1.soilMoisture.get(i).desc);
                    functionMasterNormal.insert(modelMasterNormal);
                }
                StepDownloadText = "soilMoisture";
                Total = Total+Count;
                publishProgress(Total);

                for (int i = 0;i < masterNormal.period1.watering.size();i++){
                    // Only watering entries flagged isActive are stored.
                    if (masterNormal.period1.watering.get(i).isActive) {
                        modelMasterNormal.setMasterKey("watering");
                        modelMasterNormal.setMasterId(masterNormal.period1.watering.get(i).code);
                        modelMasterNormal.setMasterName(masterNormal.period1.watering.get(i).desc);
                        functionMasterNormal.insert(modelMasterNormal);
                    }
                }
                StepDownloadText = "watering";
                Total = Total+Count;
                publishProgress(Total);


                for (int i = 0;i < masterNormal.period1.farmerType.size();i++){
                    modelMasterNormal.setMasterKey("farmerType");
                    modelMasterNormal.setMasterId(masterNormal.period1.farmerType.get(i).code);
                    modelMasterNormal.setMasterName(masterNormal.period1.farmerType.get(i).desc);
                    functionMasterNormal.insert(modelMasterNormal);
                }
                StepDownloadText = "farmerType";
                Total = Total+Count;
                publishProgress(Total);

                for (int i = 0;i < masterNormal.period1.wateringSubsidy.size();i++){
                    modelMasterNormal.setMasterKey("wateringSubsidy");
                    modelMasterNormal.setMasterId(masterNormal.period1.wateringSubsidy.get(i).code);
                    modelMasterNormal.setMasterName(masterNormal.period1.wateringSubsidy.get(i).desc);
                    functionMasterNormal.insert(modelMasterNormal);
                }
                StepDownloadText = "wateringSubsidy";
                Total = Total+Count;
                publishProgress(Total);

                for (int i = 0;i < masterNormal.period2.disease.size();i++){
                    modelMasterNormal.setMasterKey("disease");
                    modelMasterNormal.setMasterId(masterNormal.period2.disease.get(i).code);
                    modelMasterNormal.setMasterName(masterNormal.period2.disease.get(i).desc);
                    functionMasterNormal.insert(modelMasterNormal);
                }
                StepDownloadText = "disease";
                Total = Total+Count;
                publishProgress(Total);

                for (int i = 0;i < masterNormal.period2.insect.size();i++){
                    modelMasterNormal.setMasterKey("insect");
                    modelMasterNormal.setMasterId(masterNormal.period2.insect.get(i).code);
                    modelMasterNormal.setMasterName(masterNormal.period2.insect.get(i).desc);
                    functionMasterNormal.insert(modelMasterNormal);
                }
                StepDownloadText = "insect";
                Total = Total+Count;
                publishProgress(Total);

                for (int i = 0;i < masterNormal.period2.repairingCane.size();i++){
                    modelMasterNormal.setMasterKey("repairingCane");
                    modelMasterNormal.setMasterId(masterNormal.period2.repairingCane.get(i).code);
                    modelMasterNormal.setMasterName(masterNormal.period2.repairingCane.get(i).desc);
                    functionMasterNormal.insert(modelMasterNormal);
                }
                StepDownloadText = "repairingCane";
                Total = Total+Count;
                publishProgress(Total);

                for (int i = 0;i < masterNormal.period2.weed.size();i++){
                    modelMasterNormal.setMasterKey("weed");
                    modelMasterNormal.setMasterId(masterNormal.period2.weed.get(i).code);
                    modelMasterNormal.setMasterName(masterNormal.period2.weed.get(i).desc);
                    functionMasterNormal.insert(modelMasterNormal);
                }
                StepDownloadText = "weed";
                Total = Total+Count;
                publishProgress(Total);

            }catch (Exception e){
                // Any failure, network or parse, returns a non-null message, which onPostExecute
                // treats as an error.
                successDownload = "ERROR";
                return (e.toString()+","+StepDownloadText);
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Double... values) {
            super.onProgressUpdate(values);
            downloadDataTV.setText("โหลดข้อมูล..."+ StepDownloadText);
            // GetDataMaster publishes only Total, so values[0] is the percent, cut to int before
            // drawing.
            setFitChartPercent(values[0].intValue());
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A non-null result means doInBackground failed, so the chain stops at the error
            // dialog.
            if (s != null) {
                errorDownload();
                return;
            }

            // The access log is cleared and then refilled with the current user's row; InsertPlant
            // reads it back later.
            functionAccessLog.clear();
            final ModelAccessLog model = new ModelAccessLog();
            model.setKeyRef(Key);
            model.setUserName(UserName);
            model.setFirstName(FirstName);
            model.setLastName(LastName);
            model.setZoneId(ZoneId);
            model.setUserTypeId(UserTypeId);

            // With a Url, the row is inserted from onResourceReady or onLoadFailed, so getProfile
            // starts only after Glide reports back.
            if (Url != null) {
                Glide.with(Downloading.this)
                        .load(Url)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                // The bitmap is stored in the access log image field as JPEG bytes
                                // at quality 100.
                                resource.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                byte[] imageInByte = stream.toByteArray();
                                model.setImage(imageInByte);

                                functionAccessLog.insert(model);
                                getProfile();
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                // If the image cannot be loaded, the row is stored without an
                                // image and the chain continues.
                                functionAccessLog.insert(model);
                                getProfile();
                            }
                        });
            }else {
                // Without a Url, the row is stored right away and the chain continues.
                functionAccessLog.insert(model);
                getProfile();
            }

        }
    }
}
