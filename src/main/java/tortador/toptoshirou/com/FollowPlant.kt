/*
 * Lists the sugar-cane plot records that the logged-in user created for a chosen cane year, and
 * lets the user filter them by approval status and farmer code. The year spinner triggers a
 * one-shot query in getFollowPlant, which fills modelFollowPlant. The approval spinner and the
 * search box change filter fields and call setAdap, which rebuilds the list from that cached data
 * without querying again. Tapping a row calls getPlant, which reads the plot and its period dates,
 * stores them locally and refreshes the shared companion adapter.
 */
package tortador.toptoshirou.com

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import tortador.toptoshirou.com.adap.FollowPlantAdapter
import tortador.toptoshirou.com.adap.SpinnerAdapter
import tortador.toptoshirou.com.database.ModelMaster.ModelAccessLog
import tortador.toptoshirou.com.database.ModelMaster.ModelCaneYear
import tortador.toptoshirou.com.database.ModelMaster.ModelMasterNormal
import tortador.toptoshirou.com.modelFB.MPeriod1
import tortador.toptoshirou.com.modelFB.MPeriod8
import tortador.toptoshirou.com.modelFB.MPlant
import java.util.Collections

class FollowPlant : BaseActivity() {
    var caneYearSP: Spinner? = null
    var approveSP: Spinner? = null
    var layoutRL: RelativeLayout? = null
    var listRCV: RecyclerView? = null
    var swipeContainer: SwipeRefreshLayout? = null
    var countTV: TextView? = null
    var findPlantSV: SearchView? = null
    var noFindLL: LinearLayout? = null
    var modelAccessLog: ModelAccessLog? = null
    var mRootRef: DatabaseReference = FirebaseDatabase.getInstance().reference
    var mCaneYearList = ArrayList<ModelCaneYear>()
    var mZoneList = ArrayList<ModelMasterNormal>()
    /**
     * Cane-year key used as a path segment in the plot query; it starts as the active year and
     * changes with the year spinner.
     */
    var caneYearIdSelect = ""
    /**
     * An empty value means no approval filter; otherwise it holds "0", "1" or "2" and is parsed to
     * Long when compared with approveSts.
     */
    var statusApproveIdSelect = ""
    /**
     * Farmer code from the search box; an empty value means no farmer filter.
     */
    var farmerId = ""
    /**
     * Holds every plot from the last query. setAdap only filters and sorts it, so changing a
     * filter needs no new query.
     */
    var modelFollowPlant = ArrayList<MPlant>()
    /**
     * The order matters: setEvent reads the lists and widgets loaded by database() and
     * setWidget(), and the !! calls would throw if it ran first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_follow_plant)
        database()
        setWidget()
        setEvent()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    private fun database() {
        databaseOpen()
        // These fields must be set before setEvent, because the query reads modelAccessLog.keyRef
        // and the year spinner is built from mCaneYearList.
        modelAccessLog = functionAccessLog!!.getdataModel()
        mCaneYearList = functionCaneYear!!.modelActive2YearList
        mZoneList = functionMasterNormal!!.getModelListByKey("zone")
    }

    private fun setWidget() {
        caneYearSP = findViewById(R.id.caneYearSP)
        approveSP = findViewById(R.id.approveSP)
        layoutRL = findViewById(R.id.layoutRL)
        listRCV = findViewById(R.id.listRCV)
        swipeContainer = findViewById(R.id.swipeContainer)
        countTV = findViewById(R.id.countTV)
        noFindLL = findViewById(R.id.noFindLL)
    }

    private fun setEvent() {
        setSPCaneYear()
        setSPApprove()
    }

    private fun setSPCaneYear() {
        val caneYearId = ArrayList<String>()
        val caneYearName = ArrayList<String>()
        val size = mCaneYearList.size
        for (i in 0 until size) {
            caneYearId.add(mCaneYearList[i].masterId)
            var temp: String = mCaneYearList[i].masterName
            // Removes that label text so each spinner entry shows only the year part of the name.
            temp = temp.replace("ปีพศ.", "")
            caneYearName.add(temp)
        }
        val mCaneYear = functionCaneYear!!.modelCaneYearActive
        caneYearIdSelect = mCaneYear.masterId

        //*** select ปีปจบ
        var caneYearSelect = 0
        for (i in caneYearId.indices) {
            if (caneYearId[i] == caneYearIdSelect) caneYearSelect = i
        }
        caneYearSP!!.adapter = SpinnerAdapter(this, R.layout.custom_spinner, caneYearName)
        // The listener is set before setSelection, so the first selection also runs it and starts
        // the initial load for the active year.
        caneYearSP!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View, i: Int, l: Long) {
                caneYearIdSelect = caneYearId[i]
                swipeContainer!!.setColorSchemeResources(R.color.colorPrimary,
                        R.color.colorAccent,
                        R.color.colorOrange,
                        R.color.colorGray)
                // post queues the load on the UI thread after the current layout pass rather than
                // running it inside the selection callback.
                swipeContainer!!.post(Runnable { getFollowPlant() })
                // This is set again on every year change, but the listener reads caneYearIdSelect
                // when it fires, so pull-to-refresh always reloads the current year.
                swipeContainer!!.setOnRefreshListener { getFollowPlant() }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
        caneYearSP!!.setSelection(caneYearSelect)
    }

    private fun setSPApprove() {
        val list = ArrayList<String>()
        val listId = ArrayList<String>()
        // listId is parallel to the labels below, so spinner position i maps to listId[i]. For
        // example, position 2 gives "1".
        listId.add("")
        listId.add("0")
        listId.add("1")
        listId.add("2")
        list.add("ทั้งหมด")
        list.add("รออนุมัติ")
        list.add("อนุมัติ")
        list.add("ไม่อนุมัติ")
        approveSP!!.adapter = SpinnerAdapter(this, R.layout.custom_spinner, list)
        approveSP!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View, i: Int, l: Long) {
                statusApproveIdSelect = listId[i]
                // The spinner's initial selection can run this before the query returns. The list
                // then shows as empty with a count of 0 until getFollowPlant calls setAdap.
                setAdap()
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
    }

    fun getFollowPlant() {
        // Reads once, not as a live listener, from inst1/tx/<year>/areas, keeping only children
        // whose creBy equals the user's keyRef. Later server changes appear only after a refresh
        // or a new year choice.
        mRootRef.child("inst1").child("tx")
                .child(caneYearIdSelect).child("areas")
                .orderByChild("creBy").equalTo(modelAccessLog!!.keyRef)
                .addListenerForSingleValueEvent(object : ValueEventListener {
                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        try {
                            // Clearing first means each result replaces the cache rather than
                            // adding to it.
                            modelFollowPlant.clear()
                            if (dataSnapshot.childrenCount > 0) {
                                for (data in dataSnapshot.children) {
                                    val model = data.getValue(MPlant::class.java)
                                    // The node key is not part of the stored value, so it is
                                    // copied in. getPlant later uses it as the path to the single
                                    // plot.
                                    model!!.key = data.key
                                    modelFollowPlant.add(model)
                                }
                            } else {
                                swipeContainer!!.isRefreshing = false
                            }
                            setAdap()
                        } catch (E: Exception) {
                            swipeContainer!!.isRefreshing = false
                            alertBase(E.toString())
                            setAdap()
                        }
                    }

                    // On cancel only the spinner stops; the old list stays on screen.
                    override fun onCancelled(error: DatabaseError) {
                        swipeContainer!!.isRefreshing = false
                    }
                })
    }

    private fun setAdap() {
        var filter = ArrayList<MPlant>()
        // With both filters set, a row must match both. For example, status "0" and farmer "123"
        // keep only pending rows whose bnm_profile.code is "123".
        if (statusApproveIdSelect.isNotEmpty() && farmerId.isNotEmpty()) {
            for (i in modelFollowPlant.indices) {
                if (modelFollowPlant[i].approveSts == statusApproveIdSelect.toLong() && modelFollowPlant[i].bnm_profile?.code == farmerId) filter.add(modelFollowPlant[i])
            }
        } else if (statusApproveIdSelect.isNotEmpty()) {
            for (i in modelFollowPlant.indices) {
                if (modelFollowPlant[i].approveSts == statusApproveIdSelect.toLong()) filter.add(modelFollowPlant[i])
            }
        } else if (farmerId.isNotEmpty()) {
            for (i in modelFollowPlant.indices) {
                if (modelFollowPlant[i].bnm_profile?.code == farmerId) filter.add(modelFollowPlant[i])
            }
        } else filter = modelFollowPlant
        // The comparison is reversed (s2 against s1), so larger creDt values come first.
        if (filter.size > 1) Collections.sort(filter) { s1, s2 -> s2.creDt.compareTo(s1.creDt) }
        // A new adapter is built on every filter change and stored in the companion field, so
        // getPlant's notifyDataSetChanged reaches whichever one is current.
        adapter = FollowPlantAdapter(applicationContext, this@FollowPlant, modelAccessLog, filter, object : FollowPlantAdapter.ItemClickListener {
            override fun onMyClick(i: Int) {
                // The row index is resolved against the filter list captured here, which matches
                // the order the adapter was given.
                getPlant(filter[i].DetailPlant.CaneYearId, filter[i].key)
            }
        })
        listRCV!!.adapter = adapter
        val mLayoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
        listRCV!!.layoutManager = mLayoutManager
        // This stops the refresh spinner on every path that reaches setAdap, including the success
        // path of getFollowPlant.
        swipeContainer!!.isRefreshing = false
        layoutRL!!.visibility = View.VISIBLE
        countTV!!.text = filter.size.toString() + " รายการ ล่าสุด"
        if (filter.isNotEmpty()) noFindLL!!.visibility = View.GONE else noFindLL!!.visibility = View.VISIBLE
    }

    /**
     * Reads the plot under getMaster() rather than "inst1", builds a local record, then reads its
     * period dates. The second read is nested so that modelSave exists before the dates are set on
     * it.
     */
    private fun getPlant(caneYearId: String, keyRef: String) {
        showProgressDialog()
        // This reassigns the shared root reference, which getFollowPlant also uses for later
        // queries.
        mRootRef = FirebaseDatabase.getInstance().reference
        mRootRef.child(getMaster()).child("tx")
                .child(caneYearId).child("areas")
                .child(keyRef).addListenerForSingleValueEvent(object : ValueEventListener {
                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        try {
                            val model = dataSnapshot.getValue(MPlant::class.java)!!
                            val modelSave = addModelPlant(modelAccessLog, dataSnapshot, model, mZoneList)
                            mRootRef.child(getMaster()).child("tx")
                                    .child(caneYearId).child("periods")
                                    .child(dataSnapshot.key!!)
                                    .addListenerForSingleValueEvent(object : ValueEventListener {
                                        override fun onDataChange(dataSnapshot: DataSnapshot) {
                                            try {
                                                // If the P1 child is missing, getValue returns null
                                                // and !! throws. That is caught and stored as an
                                                // empty plant date.
                                                modelSave.setPlantDate(dataSnapshot.child(P1)
                                                        .getValue(MPeriod1::class.java)!!.PlantDate)
                                            } catch (E: Exception) {
                                                modelSave.setPlantDate("")
                                            }
                                            try {
                                                // Both cut dates come from the same P8 child. If it
                                                // is absent, both are set to empty together.
                                                modelSave.setCutStartDate(dataSnapshot.child(P8)
                                                        .getValue(MPeriod8::class.java)!!.CutStartDate)
                                                modelSave.setCutEndDate(dataSnapshot.child(P8)
                                                        .getValue(MPeriod8::class.java)!!.CutEndDate)
                                            } catch (E: Exception) {
                                                modelSave.setCutStartDate("")
                                                modelSave.setCutEndDate("")
                                            }
                                            // The local insert happens before the adapter refresh,
                                            // so rows redrawn by notifyDataSetChanged can see the
                                            // stored record.
                                            functionPlant!!.insert(modelSave)
                                            alertBase("โหลดข้อมูลเรียบร้อย")
                                            hideProgressDialog()
                                            adapter?.notifyDataSetChanged()
                                        }

                                        override fun onCancelled(databaseError: DatabaseError) {
                                            alertBase(databaseError.message)
                                            hideProgressDialog()
                                        }
                                    })
                        } catch (E: Exception) {
                            alertBase(E.toString())
                            hideProgressDialog()
                        }
                    }

                    // The progress dialog is hidden on every exit path of both reads so it never
                    // stays open.
                    override fun onCancelled(error: DatabaseError) {
                        hideProgressDialog()
                    }
                })
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.list_plant, menu)
        val item = menu.findItem(R.id.action_search)
        findPlantSV = item.actionView as SearchView
        findPlantSV!!.queryHint = "ป้อนรหัสชาวไร่"
        // Requests a phone-style keypad, suited to numeric farmer codes.
        findPlantSV!!.inputType = InputType.TYPE_CLASS_PHONE
        findPlantSV!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(s: String): Boolean {
                // An empty submit keeps the previous farmerId and filter.
                if (s.isEmpty()) alertBase("กรุณาป้อนรหัสชาวไร่ ก่อนการกดค้นหา") else {
                    farmerId = s
                    setAdap()
                }
                return true
            }

            override fun onQueryTextChange(s: String): Boolean {
                return true
            }
        })
        // Clearing farmerId brings back all rows for the current status filter. Returning false
        // leaves the SearchView's default close handling in place.
        findPlantSV!!.setOnCloseListener {
            farmerId = ""
            setAdap()
            false
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The static field is cleared only if it still points to this screen's adapter, so an
        // adapter set by another instance is left alone.
        if (adapter === listRCV?.adapter) adapter = null
        // Detaching the adapter closes its database helper and destroys its row maps.
        listRCV?.adapter = null
        // When this screen is destroyed for good (not for a configuration change), MainActivity is started.
        if (!isChangingConfigurations) startActivity(Intent(applicationContext, MainActivity::class.java))
    }

    companion object {
        /**
         * A static field shared across instances, so code outside this activity can reach the
         * list's current adapter.
         */
        @JvmField
        var adapter: RecyclerView.Adapter<*>? = null
    }
}
