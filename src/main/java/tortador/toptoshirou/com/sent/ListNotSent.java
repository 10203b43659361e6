/*
 * Lists the unsent records of one record type, chosen by the "KeyData" intent extra. onCreate
 * opens the database, binds the RecyclerView and starts the get task. The task shows a progress
 * dialog and builds rows on a background thread through getData. Then, on the main thread, it
 * hands them to DataNotSentAdapter, sets the title to the row count and hides the dialog. getData
 * reads the type's unsent records, copies a few columns of each into a ModelData, and reverses the
 * list.
 */
package tortador.toptoshirou.com.sent;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.adap.DataNotSentAdapter;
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
import tortador.toptoshirou.com.modelOther.ModelData;

import java.util.ArrayList;
import java.util.Collections;

public class ListNotSent extends BaseActivity {

    /**
     * Target list view; found in setWidget, and given its adapter and layout manager only after
     * the task finishes.
     */
    RecyclerView    notSentRCV;

    /**
     * Record type key from the intent. It must be non-null, since getData calls equals on it, and
     * must match one of its branch names exactly (case-sensitive) or the list comes out empty.
     */
    String KeyData;

    /**
     * One list per record type holds the raw records of the last load; getData assigns only the
     * list matching KeyData, so the others stay empty.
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

    /**
     * Same per-type holding for the three farmer period record types.
     */
    ArrayList<ModelPeriodFarmer1> modelPeriodFarmer1List = new ArrayList<>();
    ArrayList<ModelPeriodFarmer2> modelPeriodFarmer2List = new ArrayList<>();
    ArrayList<ModelPeriodFarmer3> modelPeriodFarmer3List = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout must be set before setWidget looks up notSentRCV, or findViewById returns null.
        setContentView(R.layout.activity_list_not_sent);

        KeyData = getIntent().getStringExtra("KeyData");
        // The database is opened before setEvent starts the task that reads from it.
        database();

        setWidget();
        setEvent();

        // Shows the up arrow that onOptionsItemSelected handles; assumes the theme provides an
        // action bar, since getSupportActionBar returns null otherwise.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Wrapper around databaseOpen, which must run before getData queries any record store.
     */
    private void database() {
        databaseOpen();
    }

    private void setWidget() {

        notSentRCV = (RecyclerView) findViewById(R.id.notSentRCV);
    }

    private void setEvent() {
        // Starts one load per call; an AsyncTask instance cannot be executed twice, so a reload
        // needs a new get.
        new get().execute();
    }

    /**
     * Loads the rows off the main thread. Params and the String result are unused, and mData
     * carries the rows from doInBackground to onPostExecute.
     */
    class get extends AsyncTask<String ,Void ,String > {


        /**
         * Written on the background thread and read in onPostExecute; AsyncTask runs onPostExecute
         * after doInBackground returns, so the list is complete when read.
         */
        ArrayList<ModelData> mData;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the main thread before the query starts, and hidden in onPostExecute after
            // the adapter is set.
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {

            // Runs on a worker thread, so getData must not touch views; it also reassigns the
            // activity's per-type list fields from this thread.
            mData = getData(KeyData);

            // The result is unused; rows travel through mData instead.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            setDataAdap(mData,KeyData);
            // Title is the row count plus a fixed label, e.g. 3 unsent rows give "3 รายการ"; an
            // unknown key gives 0.
            setTitle(mData.size()+" รายการ");

            // Hidden last, after the list is on screen.
            hideProgressDialog();

        }
    }

    /**
     * Maps the unsent records of the type named by KeyData into ModelData rows. Each branch calls
     * that type's getModelListNotSent and stores the result in the matching field. It copies the
     * id and create date, plus, where the type has them, the update date, area, farmer code or
     * plant code. Columns a type lacks are set to empty strings. FarmerName is never set, so it
     * stays null. An unknown key matches no branch and yields an empty list.
     */
    private ArrayList<ModelData> getData(String KeyData) {


        ArrayList<ModelData> mData = new ArrayList<>();

        // Only land-measure rows carry an area and a farmer code; they get no plant code.
        if (KeyData.equals("LandMeasure")){

            modelLandMeasureList = functionLandMeasure.getModelListNotSent();

            for (int i=0; i<modelLandMeasureList.size(); i++){

                ModelData m = new ModelData();

                m.setId(modelLandMeasureList.get(i).getId());
                // Area is taken from getAreaPre; no other area getter is read.
                m.setArea(modelLandMeasureList.get(i).getAreaPre());
                m.setCreateDate(modelLandMeasureList.get(i).getCreateDate());             //Time Create Date
                m.setUpdateDate(modelLandMeasureList.get(i).getUpdateDate());
                // The farmer code goes into FarmerId; FarmerName is left unset.
                m.setFarmerId(modelLandMeasureList.get(i).getCodeFarmer());
                m.setPlantCode("");

                mData.add(m);
            }
        }
        else if (KeyData.equals("ProjectPlant")){

            // Project-plant rows keep the plant code and both dates, but no area or farmer.
            modelProjectPlantList = functionProjectPlant.getModelListNotSent();

            for (int i=0; i<modelProjectPlantList.size(); i++){

                ModelData m = new ModelData();

                m.setId(modelProjectPlantList.get(i).getId());
                m.setArea("");
                m.setCreateDate(modelProjectPlantList.get(i).getCreateDate());             //Time Create Date
                m.setUpdateDate(modelProjectPlantList.get(i).getUpdateDate());
                m.setFarmerId("");
                m.setPlantCode(modelProjectPlantList.get(i).getPlantCode());

                mData.add(m);
            }
        }
        else if (KeyData.equals("ImagePlant")){

            // Image rows have no update date here, so it is set to an empty string, which the
            // adapter receives instead of null.
            modelImagePlantList = functionImagePlant.getModelListNotSent();

            for (int i=0; i<modelImagePlantList.size(); i++){

                ModelData m = new ModelData();

                m.setId(modelImagePlantList.get(i).getId());
                m.setArea("");
                m.setCreateDate(modelImagePlantList.get(i).getCreateDate());             //Time Create Date
                m.setUpdateDate("");
                m.setFarmerId("");
                m.setPlantCode(modelImagePlantList.get(i).getPlantCode());

                mData.add(m);
            }
        }
        else if (KeyData.equals("Chane1")){

            // The Chane1 to Chane7 branches are identical apart from the period store and list
            // they use: plant code, create and update dates, empty area and farmer. The keys must
            // match the callers' spelling exactly.
            modelPeriod1List = functionPeriod1.getModelListNotSent();


            for (int i=0; i<modelPeriod1List.size(); i++){

                ModelData m = new ModelData();

                m.setId(modelPeriod1List.get(i).getId());
                m.setArea("");
                m.setCreateDate(modelPeriod1List.get(i).getCreateDate());             //Time Create Date
                m.setUpdateDate(modelPeriod1List.get(i).getUpdateDate());
                m.setFarmerId("");
                m.setPlantCode(modelPeriod1List.get(i).getPlantCode());

                mData.add(m);
            }
        }
        else if (KeyData.equals("Chane2")){

            modelPeriod2List = functionPeriod2.getModelListNotSent();


            for (int i=0; i<modelPeriod2List.size(); i++){

                ModelData m = new ModelData();

                m.setId(modelPeriod2List.get(i).getId());
                m.setArea("");
                m.setCreateDate(modelPeriod2List.get(i).getCreateDate());             //Time Create Date
                m.setUpdateDate(modelPeriod2List.get(i).getUpdateDate());
                m.setFarmerId("");
                m.setPlantCode(modelPeriod2List.get(i).getPlantCode());

                mData.add(m);
            }
        }
        else if (KeyData.equals("Chane3")){

            modelPeriod3List = functionPeriod3.getModelListNotSent();


            for (int i=0; i<modelPeriod3List.size(); i++){

                ModelData m = new ModelData();

                m.setId(modelPeriod3List.get(i).getId());
                m.setArea("");
                m.setCreateDate(modelPeriod3List.get(i).getCreateDate());             //Time Create Date
                m.setUpdateDate(modelPeriod3List.get(i).getUpdateDate());
                m.setFarmerId("");
                m.setPlantCode(modelPeriod3List.get(i).getPlantCode());

                mData.add(m);
            }
        }
        else if (KeyData.equals("Chane4")){

            modelPeriod4List = functionPeriod4.getModelListNotSent();


            for (int i=0; i<modelPeriod4List.size(); i++){

                ModelData m = new ModelData();

                m.setId(modelPeriod4List.get(i).getId());
                m.setArea("");
                m.setCreateDate(modelPeriod4List.get(i).getCreateDate());             //Time Create Date
                m.setUpdateDate(modelPeriod4List.get(i).getUpdateDate());
                m.setFarmerId("");
                m.setPlantCode(modelPeriod4List.get(i).getPlantCode());

                mData.add(m);
            }

        }
        else if (KeyData.equals("Chane5")){

            modelPeriod5List = functionPeriod5.getModelListNotSent();


            for (int i=0; i<modelPeriod5List.size(); i++){

                ModelData m = new ModelData();

                m.setId(modelPeriod5List.get(i).getId());
                m.setArea("");
                m.setCreateDate(modelPeriod5List.get(i).getCreateDate());             //Time Create Date
                m.setUpdateDate(modelPeriod5List.get(i).getUpdateDate());
                m.setFarmerId("");
                m.setPlantCode(modelPeriod5List.get(i).getPlantCode());

                mData.add(m);
            }

        }
        else if (KeyData.equals("Chane6")){

            modelPeriod6List = functionPeriod6.getModelListNotSent();


            for (int i=0; i<modelPeriod6List.size(); i++){

                ModelData m = new ModelData();

                m.setId(modelPeriod6List.get(i).getId());
                m.setArea("");
                m.setCreateDate(modelPeriod6List.get(i).getCreateDate());             //Time Create Date
                m.setUpdateDate(modelPeriod6List.get(i).getUpdateDate());
                m.setFarmerId("");
                m.setPlantCode(modelPeriod6List.get(i).getPlantCode());

                mData.add(m);
            }

        }
        else if (KeyData.equals("Chane7")){

            modelPeriod7List = functionPeriod7.getModelListNotSent();


            for (int i=0; i<modelPeriod7List.size(); i++){

                ModelData m = new ModelData();

                m.setId(modelPeriod7List.get(i).getId());
                m.setArea("");
                m.setCreateDate(modelPeriod7List.get(i).getCreateDate());             //Time Create Date
                m.setUpdateDate(modelPeriod7List.get(i).getUpdateDate());
                m.setFarmerId("");
                m.setPlantCode(modelPeriod7List.get(i).getPlantCode());

                mData.add(m);
            }
        }
        else if (KeyData.equals("ChaneFarmer1")){

            // The three farmer period branches follow the same pattern as Chane1 to Chane7, each
            // with its own store.
            modelPeriodFarmer1List = functionPeriodFarmer1.getModelListNotSent();


            for (int i=0; i<modelPeriodFarmer1List.size(); i++){

                ModelData m = new ModelData();

                m.setId(modelPeriodFarmer1List.get(i).getId());
                m.setArea("");
                m.setCreateDate(modelPeriodFarmer1List.get(i).getCreateDate());             //Time Create Date
                m.setUpdateDate(modelPeriodFarmer1List.get(i).getUpdateDate());
                m.setFarmerId("");
                m.setPlantCode(modelPeriodFarmer1List.get(i).getPlantCode());

                mData.add(m);
            }
        }
        else if (KeyData.equals("ChaneFarmer2")){

            modelPeriodFarmer2List = functionPeriodFarmer2.getModelListNotSent();


            for (int i=0; i<modelPeriodFarmer2List.size(); i++){

                ModelData m = new ModelData();

                m.setId(modelPeriodFarmer2List.get(i).getId());
                m.setArea("");
                m.setCreateDate(modelPeriodFarmer2List.get(i).getCreateDate());             //Time Create Date
                m.setUpdateDate(modelPeriodFarmer2List.get(i).getUpdateDate());
                m.setFarmerId("");
                m.setPlantCode(modelPeriodFarmer2List.get(i).getPlantCode());

                mData.add(m);
            }
        }
        else if (KeyData.equals("ChaneFarmer3")){

            modelPeriodFarmer3List = functionPeriodFarmer3.getModelListNotSent();


            for (int i=0; i<modelPeriodFarmer3List.size(); i++){

                ModelData m = new ModelData();

                m.setId(modelPeriodFarmer3List.get(i).getId());
                m.setArea("");
                m.setCreateDate(modelPeriodFarmer3List.get(i).getCreateDate());             //Time Create Date
                m.setUpdateDate(modelPeriodFarmer3List.get(i).getUpdateDate());
                m.setFarmerId("");
                m.setPlantCode(modelPeriodFarmer3List.get(i).getPlantCode());

                mData.add(m);
            }
        }

        // Reverses the store's order, so the last record returned is shown first; records returned
        // as ids 1, 2, 3 are listed 3, 2, 1.
        Collections.reverse(mData);

        return mData;
    }

    /**
     * Binds a fresh adapter built from the rows, the record type key and this activity passed
     * twice, then a vertical, non-reversed LinearLayoutManager. Each call replaces any earlier
     * adapter.
     */
    private void setDataAdap(ArrayList<ModelData> mData, String keyData) {

        DataNotSentAdapter adapter = new DataNotSentAdapter(this,this,mData,keyData);
        notSentRCV.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        notSentRCV.setLayoutManager(layoutManager);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen; other items fall through to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
