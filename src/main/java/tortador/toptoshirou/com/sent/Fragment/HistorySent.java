/*
 * Shows a list of already-sent records in a RecyclerView, loads it off the UI thread, and can
 * narrow it by a plant code typed into a search view. onCreateView opens the database and reads
 * the access log, binds the two widgets, then starts the first load. Submitting a non-empty query
 * or closing the search view starts another load. Each load runs getData, which picks record
 * sources by user type id, turns every fetched record into a labelled ModelHistorySent row, sorts
 * and reverses the rows, and hands them to a new adapter on the UI thread.
 */
package tortador.toptoshirou.com.sent.Fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import tortador.toptoshirou.com.BaseFragment;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.adap.HistorySentAdapter;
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
import tortador.toptoshirou.com.modelOther.ModelHistorySent;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Fragment that gets its database helpers (functionAccessLog, functionPeriod1 and the rest),
 * databaseOpen, alertBase and the progress dialog from BaseFragment; it adds only the search box,
 * the list and the loading task.
 */
public class HistorySent extends BaseFragment {

    /**
     * Search box whose submitted text becomes PlantCodeQuery; its submit and close listeners are
     * the only places besides onCreateView that start a reload.
     */
    SearchView   findPlantSV;
    /**
     * Gets a fresh adapter and layout manager from setDataAdap after every load.
     */
    RecyclerView historySentRCV;

    /**
     * One list per record source. All start empty, and getData replaces them with new lists, so a
     * source the current user type never loads adds no rows.
     */
    ArrayList<ModelLandMeasure>      modelLandMeasureList      = new ArrayList<>();
    ArrayList<ModelProjectPlant>     modelProjectPlantList     = new ArrayList<>();
    ArrayList<ModelImagePlant>       modelImagePlantList       = new ArrayList<>();
    ArrayList<ModelPeriod1>          modelPeriod1List          = new ArrayList<>();
    ArrayList<ModelPeriod2>          modelPeriod2List          = new ArrayList<>();
    ArrayList<ModelPeriod3>          modelPeriod3List          = new ArrayList<>();
    ArrayList<ModelPeriod4>          modelPeriod4List          = new ArrayList<>();
    ArrayList<ModelPeriod5>          modelPeriod5List          = new ArrayList<>();
    ArrayList<ModelPeriod6>          modelPeriod6List          = new ArrayList<>();
    ArrayList<ModelPeriod7>          modelPeriod7List          = new ArrayList<>();
    /**
     * The three farmer lists are filled only for user type ids 301 and 302. The other eleven lists
     * are filled only for every other type id.
     */
    ArrayList<ModelPeriodFarmer1>    modelPeriodFarmer1List    = new ArrayList<>();
    ArrayList<ModelPeriodFarmer2>    modelPeriodFarmer2List    = new ArrayList<>();
    ArrayList<ModelPeriodFarmer3>    modelPeriodFarmer3List    = new ArrayList<>();

    /**
     * Read once in database() and used by every getData run to choose which sources to load, so it
     * must be set before the first task starts.
     */
    ModelAccessLog modelAccessLog;

    /**
     * Plant code passed to the sources' getModelListSent calls. It is set by a non-empty search
     * submit and reset to "" when the search view closes; it persists between loads.
     */
    String PlantCodeQuery = "";

    /**
     * Android recreates fragments through this no-argument constructor, so it must stay public and
     * empty.
     */
    public HistorySent() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_history_sent, container, false);
        // database() must run before setEvent, because setEvent starts getData at once and that
        // task reads modelAccessLog and the helper objects.
        database();
        // The widgets must be bound before setEvent, which sets listeners on findPlantSV; the
        // task's result later goes to historySentRCV.
        setWidget(view);
        setEvent();
        return view;
    }

    /**
     * Opens the database through the base class, then caches the access log model that decides
     * which record sources a load uses.
     */
    private void database() {
        // databaseOpen comes first so that functionAccessLog can be used on the next line.
        databaseOpen();
        modelAccessLog = functionAccessLog.getdataModel();
    }

    private void setWidget(View view) {
        findPlantSV = view.findViewById(R.id.findPlantSV);
        historySentRCV = view.findViewById(R.id.historySentRCV);
    }

    /**
     * Starts the first load with the current PlantCodeQuery, then configures the search box. The
     * load runs asynchronously, so the listeners are in place before its rows appear.
     */
    private void setEvent() {
        new getData().execute();

        // The hint shown in the empty box is a fixed Thai prompt.
        findPlantSV.setQueryHint("ค้นหา รหัสแปลง");
        // TYPE_CLASS_PHONE brings up a phone-style numeric keypad for entering plant codes.
        findPlantSV.setInputType(InputType.TYPE_CLASS_PHONE);
        findPlantSV.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Runs when the user submits the search. Only a non-empty query changes PlantCodeQuery
            // and reloads.
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty submit shows an alert through the base class and keeps the previous
                // query and rows. For example, pressing search on a blank box leaves the list as
                // it was.
                if (query.isEmpty()) {
                    alertBase("กรุณาป้อนรหัสแปลง ก่อนการกดค้นหา");
                } else {
                    // Stores the query before starting the task, because doInBackground reads the
                    // field rather than a task parameter.
                    PlantCodeQuery = query;
                    new getData().execute();
                }
                // Returning true marks the submit as handled by this listener.
                return true;
            }

            // Typing alone never reloads; only submit or close does.
            @Override
            public boolean onQueryTextChange(String newText) {
                return true;
            }
        });
        // Closing the search view clears the filter and reloads, so the list goes back to the
        // unfiltered query.
        findPlantSV.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Reset before execute so the new task reads the cleared value.
                PlantCodeQuery = "";
                new getData().execute();
                // Returning false lets SearchView carry out its default close behaviour after this
                // handler.
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds a new HistorySentAdapter over the given rows and a new vertical LinearLayoutManager
     * each time. Every load therefore replaces the whole list rather than updating it. It must run
     * on the UI thread, which onPostExecute ensures.
     */
    private void setDataAdap(ArrayList<ModelHistorySent> modelHistorySentList) {
        // The activity is passed twice, matching the adapter's constructor, which takes two
        // activity or context arguments before the rows.
        HistorySentAdapter historySentAdapter = new HistorySentAdapter(getActivity(), getActivity(), modelHistorySentList);
        historySentRCV.setAdapter(historySentAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        historySentRCV.setLayoutManager(layoutManager);
    }

    /**
     * Loads and merges the sent records. onPreExecute and onPostExecute run on the UI thread, and
     * doInBackground runs on a worker thread. The String parameter and result are unused: the task
     * reads the fragment's fields directly and returns null.
     */
    class getData extends AsyncTask<String, Void, String> {
        /**
         * Rows built by this task run only. The field belongs to the task, so each execution
         * builds its own list.
         */
        ArrayList<ModelHistorySent> modelHistorySentList;

        /**
         * Shows the progress dialog on the UI thread before the background work starts;
         * onPostExecute hides it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        /**
         * Fills the source lists for the current user type, then converts each record into one
         * ModelHistorySent row. A loop per source keeps the sources in a fixed order before the
         * sort. Records with no sent date use their create date instead.
         */
        @Override
        protected String doInBackground(String... strings) {
            // For user type ids 301 or 302, only the three farmer sources are reloaded. Any other
            // id reloads the land measure, project, image and seven period sources instead.
            if (modelAccessLog.getUserTypeId().equals("301") || modelAccessLog.getUserTypeId().equals("302")) {
                // Each farmer source is queried with the current PlantCodeQuery.
                modelPeriodFarmer1List = functionPeriodFarmer1.getModelListSent(PlantCodeQuery);
                modelPeriodFarmer2List = functionPeriodFarmer2.getModelListSent(PlantCodeQuery);
                modelPeriodFarmer3List = functionPeriodFarmer3.getModelListSent(PlantCodeQuery);
            } else {
                // This source is called without the plant code query, unlike the others on the
                // following lines.
                modelLandMeasureList = functionLandMeasure.getModelListSent();
                // The nine calls below all pass PlantCodeQuery, so a search narrows each of these
                // sources.
                modelProjectPlantList = functionProjectPlant.getModelListSent(PlantCodeQuery);
                modelImagePlantList = functionImagePlant.getModelListSent(PlantCodeQuery);
                modelPeriod1List = functionPeriod1.getModelListSent(PlantCodeQuery);
                modelPeriod2List = functionPeriod2.getModelListSent(PlantCodeQuery);
                modelPeriod3List = functionPeriod3.getModelListSent(PlantCodeQuery);
                modelPeriod4List = functionPeriod4.getModelListSent(PlantCodeQuery);
                modelPeriod5List = functionPeriod5.getModelListSent(PlantCodeQuery);
                modelPeriod6List = functionPeriod6.getModelListSent(PlantCodeQuery);
                modelPeriod7List = functionPeriod7.getModelListSent(PlantCodeQuery);
            }

            // Starts a new result list for each run, so rows from an earlier load never carry
            // over.
            modelHistorySentList = new ArrayList<>();

            // Land measure rows are the only rows that get an area, from getAreaPre, and a farmer
            // id, from getCodeFarmer. Their plant code is left empty.
            for (int i = 0; i < modelLandMeasureList.size(); i++) {
                ModelHistorySent modelHistorySent = new ModelHistorySent();
                modelHistorySent.setId(modelLandMeasureList.get(i).getId());
                modelHistorySent.setEventName("วัดพื้นที่");
                modelHistorySent.setArea(modelLandMeasureList.get(i).getAreaPre());
                // A null or empty sent date falls back to the create date. For example, a record
                // with create date D and sent date "" produces a row whose sent date and create
                // date are both D. Create and update dates are copied in both branches.
                if (modelLandMeasureList.get(i).getSentDate() != null && !modelLandMeasureList.get(i).getSentDate().isEmpty()) {
                    modelHistorySent.setCreateDate(modelLandMeasureList.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelLandMeasureList.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelLandMeasureList.get(i).getSentDate());
                } else {
                    modelHistorySent.setCreateDate(modelLandMeasureList.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelLandMeasureList.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelLandMeasureList.get(i).getCreateDate());
                }
                modelHistorySent.setFarmerId(modelLandMeasureList.get(i).getCodeFarmer());
                // Land measure rows have no plant code of their own here, so an empty string is
                // stored.
                modelHistorySent.setPlantCode("");
                modelHistorySentList.add(modelHistorySent);
            }

            // Project rows carry the plant code but an empty area and farmer id, and a fixed Thai
            // event label.
            for (int i = 0; i < modelProjectPlantList.size(); i++) {
                ModelHistorySent modelHistorySent = new ModelHistorySent();
                modelHistorySent.setId(modelProjectPlantList.get(i).getId());
                modelHistorySent.setEventName("โครงการ");
                modelHistorySent.setArea("");
                // Same sent-date fallback as the land measure loop: an empty or null sent date is
                // replaced by the create date.
                if (modelProjectPlantList.get(i).getSentDate() != null && !modelProjectPlantList.get(i).getSentDate().isEmpty()) {
                    modelHistorySent.setCreateDate(modelProjectPlantList.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelProjectPlantList.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelProjectPlantList.get(i).getSentDate());
                } else {
                    modelHistorySent.setCreateDate(modelProjectPlantList.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelProjectPlantList.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelProjectPlantList.get(i).getCreateDate());
                }
                modelHistorySent.setFarmerId("");
                modelHistorySent.setPlantCode(modelProjectPlantList.get(i).getPlantCode());
                modelHistorySentList.add(modelHistorySent);
            }

            // Image rows differ from the other sources in that their update date is always stored
            // as an empty string, in both branches below.
            for (int i = 0; i < modelImagePlantList.size(); i++) {
                ModelHistorySent modelHistorySent = new ModelHistorySent();
                modelHistorySent.setId(modelImagePlantList.get(i).getId());
                modelHistorySent.setEventName("ภาพถ่าย");
                modelHistorySent.setArea("");
                // Sent date falls back to the create date when missing; the create date is copied
                // as is.
                if (modelImagePlantList.get(i).getSentDate() != null && !modelImagePlantList.get(i).getSentDate().isEmpty()) {
                    modelHistorySent.setCreateDate(modelImagePlantList.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate("");
                    modelHistorySent.setSentDate(modelImagePlantList.get(i).getSentDate());
                } else {
                    modelHistorySent.setCreateDate(modelImagePlantList.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate("");
                    modelHistorySent.setSentDate(modelImagePlantList.get(i).getCreateDate());
                }
                modelHistorySent.setFarmerId("");
                modelHistorySent.setPlantCode(modelImagePlantList.get(i).getPlantCode());
                modelHistorySentList.add(modelHistorySent);
            }

            // The seven period loops that follow are identical except for their source list and
            // the period number in the event label, from 1 to 7.
            for (int i = 0; i < modelPeriod1List.size(); i++) {
                ModelHistorySent modelHistorySent = new ModelHistorySent();
                modelHistorySent.setId(modelPeriod1List.get(i).getId());
                modelHistorySent.setEventName("งวดที่ 1");
                modelHistorySent.setArea("");
                // Uses the record's sent date when present and non-empty, otherwise its create
                // date.
                if (modelPeriod1List.get(i).getSentDate() != null && !modelPeriod1List.get(i).getSentDate().isEmpty()) {
                    modelHistorySent.setCreateDate(modelPeriod1List.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelPeriod1List.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelPeriod1List.get(i).getSentDate());
                } else {
                    modelHistorySent.setCreateDate(modelPeriod1List.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelPeriod1List.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelPeriod1List.get(i).getCreateDate());
                }
                // Period rows keep the plant code for the adapter, and farmer id and area stay
                // empty.
                modelHistorySent.setFarmerId("");
                modelHistorySent.setPlantCode(modelPeriod1List.get(i).getPlantCode());
                modelHistorySentList.add(modelHistorySent);
            }

            // Period 2 rows, built the same way as period 1.
            for (int i = 0; i < modelPeriod2List.size(); i++) {
                ModelHistorySent modelHistorySent = new ModelHistorySent();
                modelHistorySent.setId(modelPeriod2List.get(i).getId());
                modelHistorySent.setEventName("งวดที่ 2");
                modelHistorySent.setArea("");
                if (modelPeriod2List.get(i).getSentDate() != null && !modelPeriod2List.get(i).getSentDate().isEmpty()) {
                    modelHistorySent.setCreateDate(modelPeriod2List.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelPeriod2List.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelPeriod2List.get(i).getSentDate());
                } else {
                    modelHistorySent.setCreateDate(modelPeriod2List.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelPeriod2List.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelPeriod2List.get(i).getCreateDate());
                }
                modelHistorySent.setFarmerId("");
                modelHistorySent.setPlantCode(modelPeriod2List.get(i).getPlantCode());
                modelHistorySentList.add(modelHistorySent);
            }

            // Period 3 rows, built the same way as period 1.
            for (int i = 0; i < modelPeriod3List.size(); i++) {
                ModelHistorySent modelHistorySent = new ModelHistorySent();
                modelHistorySent.setId(modelPeriod3List.get(i).getId());
                modelHistorySent.setEventName("งวดที่ 3");
                modelHistorySent.setArea("");
                if (modelPeriod3List.get(i).getSentDate() != null && !modelPeriod3List.get(i).getSentDate().isEmpty()) {
                    modelHistorySent.setCreateDate(modelPeriod3List.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelPeriod3List.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelPeriod3List.get(i).getSentDate());
                } else {
                    modelHistorySent.setCreateDate(modelPeriod3List.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelPeriod3List.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelPeriod3List.get(i).getCreateDate());
                }
                modelHistorySent.setFarmerId("");
                modelHistorySent.setPlantCode(modelPeriod3List.get(i).getPlantCode());
                modelHistorySentList.add(modelHistorySent);
            }

            // Period 4 rows, built the same way as period 1.
            for (int i = 0; i < modelPeriod4List.size(); i++) {
                ModelHistorySent modelHistorySent = new ModelHistorySent();
                modelHistorySent.setId(modelPeriod4List.get(i).getId());
                modelHistorySent.setEventName("งวดที่ 4");
                modelHistorySent.setArea("");
                if (modelPeriod4List.get(i).getSentDate() != null && !modelPeriod4List.get(i).getSentDate().isEmpty()) {
                    modelHistorySent.setCreateDate(modelPeriod4List.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelPeriod4List.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelPeriod4List.get(i).getSentDate());
                } else {
                    modelHistorySent.setCreateDate(modelPeriod4List.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelPeriod4List.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelPeriod4List.get(i).getCreateDate());
                }
                modelHistorySent.setFarmerId("");
                modelHistorySent.setPlantCode(modelPeriod4List.get(i).getPlantCode());
                modelHistorySentList.add(modelHistorySent);
            }

            // Period 5 rows, built the same way as period 1.
            for (int i = 0; i < modelPeriod5List.size(); i++) {
                ModelHistorySent modelHistorySent = new ModelHistorySent();
                modelHistorySent.setId(modelPeriod5List.get(i).getId());
                modelHistorySent.setEventName("งวดที่ 5");
                modelHistorySent.setArea("");
                if (modelPeriod5List.get(i).getSentDate() != null && !modelPeriod5List.get(i).getSentDate().isEmpty()) {
                    modelHistorySent.setCreateDate(modelPeriod5List.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelPeriod5List.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelPeriod5List.get(i).getSentDate());
                } else {
                    modelHistorySent.setCreateDate(modelPeriod5List.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelPeriod5List.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelPeriod5List.get(i).getCreateDate());
                }
                modelHistorySent.setFarmerId("");
                modelHistorySent.setPlantCode(modelPeriod5List.get(i).getPlantCode());
                modelHistorySentList.add(modelHistorySent);
            }

            // Period 6 rows, built the same way as period 1.
            for (int i = 0; i < modelPeriod6List.size(); i++) {
                ModelHistorySent modelHistorySent = new ModelHistorySent();
                modelHistorySent.setId(modelPeriod6List.get(i).getId());
                modelHistorySent.setEventName("งวดที่ 6");
                modelHistorySent.setArea("");
                if (modelPeriod6List.get(i).getSentDate() != null && !modelPeriod6List.get(i).getSentDate().isEmpty()) {
                    modelHistorySent.setCreateDate(modelPeriod6List.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelPeriod6List.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelPeriod6List.get(i).getSentDate());
                } else {
                    modelHistorySent.setCreateDate(modelPeriod6List.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelPeriod6List.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelPeriod6List.get(i).getCreateDate());
                }
                modelHistorySent.setFarmerId("");
                modelHistorySent.setPlantCode(modelPeriod6List.get(i).getPlantCode());
                modelHistorySentList.add(modelHistorySent);
            }

            // Period 7 rows, built the same way as period 1.
            for (int i = 0; i < modelPeriod7List.size(); i++) {
                ModelHistorySent modelHistorySent = new ModelHistorySent();
                modelHistorySent.setId(modelPeriod7List.get(i).getId());
                modelHistorySent.setEventName("งวดที่ 7");
                modelHistorySent.setArea("");
                if (modelPeriod7List.get(i).getSentDate() != null && !modelPeriod7List.get(i).getSentDate().isEmpty()) {
                    modelHistorySent.setCreateDate(modelPeriod7List.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelPeriod7List.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelPeriod7List.get(i).getSentDate());
                } else {
                    modelHistorySent.setCreateDate(modelPeriod7List.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelPeriod7List.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelPeriod7List.get(i).getCreateDate());
                }
                modelHistorySent.setFarmerId("");
                modelHistorySent.setPlantCode(modelPeriod7List.get(i).getPlantCode());
                modelHistorySentList.add(modelHistorySent);
            }

            // The three farmer loops reuse the period labels 1, 2 and 3. A farmer period row
            // therefore looks the same in the list as the matching non-farmer period row; only the
            // source list differs.
            for (int i = 0; i < modelPeriodFarmer1List.size(); i++) {
                ModelHistorySent modelHistorySent = new ModelHistorySent();
                modelHistorySent.setId(modelPeriodFarmer1List.get(i).getId());
                modelHistorySent.setEventName("งวดที่ 1");
                modelHistorySent.setArea("");
                // Same sent-date fallback: a missing or empty sent date is replaced by the create
                // date.
                if (modelPeriodFarmer1List.get(i).getSentDate() != null && !modelPeriodFarmer1List.get(i).getSentDate().isEmpty()) {
                    modelHistorySent.setCreateDate(modelPeriodFarmer1List.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelPeriodFarmer1List.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelPeriodFarmer1List.get(i).getSentDate());
                } else {
                    modelHistorySent.setCreateDate(modelPeriodFarmer1List.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelPeriodFarmer1List.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelPeriodFarmer1List.get(i).getCreateDate());
                }
                modelHistorySent.setFarmerId("");
                modelHistorySent.setPlantCode(modelPeriodFarmer1List.get(i).getPlantCode());
                modelHistorySentList.add(modelHistorySent);
            }

            // Farmer period 2 rows, built the same way as farmer period 1.
            for (int i = 0; i < modelPeriodFarmer2List.size(); i++) {
                ModelHistorySent modelHistorySent = new ModelHistorySent();
                modelHistorySent.setId(modelPeriodFarmer2List.get(i).getId());
                modelHistorySent.setEventName("งวดที่ 2");
                modelHistorySent.setArea("");
                if (modelPeriodFarmer2List.get(i).getSentDate() != null && !modelPeriodFarmer2List.get(i).getSentDate().isEmpty()) {
                    modelHistorySent.setCreateDate(modelPeriodFarmer2List.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelPeriodFarmer2List.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelPeriodFarmer2List.get(i).getSentDate());
                } else {
                    modelHistorySent.setCreateDate(modelPeriodFarmer2List.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelPeriodFarmer2List.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelPeriodFarmer2List.get(i).getCreateDate());
                }
                modelHistorySent.setFarmerId("");
                modelHistorySent.setPlantCode(modelPeriodFarmer2List.get(i).getPlantCode());
                modelHistorySentList.add(modelHistorySent);
            }

            // Farmer period 3 rows, built the same way as farmer period 1.
            for (int i = 0; i < modelPeriodFarmer3List.size(); i++) {
                ModelHistorySent modelHistorySent = new ModelHistorySent();
                modelHistorySent.setId(modelPeriodFarmer3List.get(i).getId());
                modelHistorySent.setEventName("งวดที่ 3");
                modelHistorySent.setArea("");
                if (modelPeriodFarmer3List.get(i).getSentDate() != null && !modelPeriodFarmer3List.get(i).getSentDate().isEmpty()) {
                    modelHistorySent.setCreateDate(modelPeriodFarmer3List.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelPeriodFarmer3List.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelPeriodFarmer3List.get(i).getSentDate());
                } else {
                    modelHistorySent.setCreateDate(modelPeriodFarmer3List.get(i).getCreateDate());
                    modelHistorySent.setUpdateDate(modelPeriodFarmer3List.get(i).getUpdateDate());
                    modelHistorySent.setSentDate(modelPeriodFarmer3List.get(i).getCreateDate());
                }
                modelHistorySent.setFarmerId("");
                modelHistorySent.setPlantCode(modelPeriodFarmer3List.get(i).getPlantCode());
                modelHistorySentList.add(modelHistorySent);
            }

            // A new ModelHistorySent instance serves as the comparator, so the ordering is
            // whatever its compare method defines over these rows.
            Collections.sort(modelHistorySentList, new ModelHistorySent());
            // Reversing after the sort leaves the rows in the opposite of the comparator's order.
            // For example, rows that compare as A, B, C end up as C, B, A.
            Collections.reverse(modelHistorySentList);

            // The result is unused; the rows reach the UI through the task's own field.
            return null;
        }

        /**
         * Runs on the UI thread after doInBackground, so it can touch the dialog and the
         * RecyclerView.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Hides the dialog shown in onPreExecute before the new rows are displayed.
            hideProgressDialog();
            // Replaces the list with this run's rows.
            setDataAdap(modelHistorySentList);
        }
    }

}
