/*
 * Lists planted plots whose watering audits are still due, nearest first, and returns the chosen
 * plot to the calling screen. onCreate reads a GPS point from the intent and loads the access log
 * and the active cane year. It then fetches from Firebase the watering-period records whose creBy
 * matches the access log keyRef and runs PlantWatering, which builds audit rows in the background
 * and hands them to setAdap on the main thread. modelPlantAuditWateringList is shared by the task,
 * setAdap, the adapter and the map callbacks, and it is cleared and rebuilt on every run, so each
 * search repeats the whole build. Every row's MapView is kept in mapViewList so activity lifecycle
 * calls reach it, and that list is torn down whenever a new adapter is made.
 */
package tortador.toptoshirou.com.work

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolygonOptions
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.maps.android.SphericalUtil

import tortador.toptoshirou.com.BaseActivity
import tortador.toptoshirou.com.R
import tortador.toptoshirou.com.database.ModelMaster.ModelAccessLog
import tortador.toptoshirou.com.events.InputWatering

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class WorkAuditWatering : BaseActivity() {
    lateinit var modelAccessLog: ModelAccessLog
    /**
     * Master id of the active cane year, set in database(); it keys both the Firebase path and the
     * local plot lookup.
     */
    var caneYearId = ""

    /**
     * Watering-period records loaded from Firebase; PlantWatering matches them to plots where
     * landNo equals plantCode.
     */
    var modelPeriodsWateringList = ArrayList<InputWatering.ModelPeriodsWatering>()

    /**
     * Current search text, where empty means no filter; setAdap compares it for exact equality
     * with the farmer id or the plot code.
     */
    var query = ""

    /**
     * Device position passed in as the lat and lng extras, defaulting to 0.0 when absent; it is
     * the origin for each plot's distance.
     */
    var GPSLat = 0.0
    var GPSLng = 0.0

    /**
     * Rows shown by the adapter: cleared in PlantWatering.onPreExecute, filled in doInBackground,
     * then filtered and sorted in setAdap, so the list is only complete after onPostExecute.
     */
    var modelPlantAuditWateringList = ArrayList<ModelPlantAuditWatering>()

    /**
     * Every MapView created by a ViewHolder, kept so the activity can forward onResume, onPause
     * and onDestroy to each one by hand.
     */
    private val mapViewList = ArrayList<MapView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_work_audit_watering)

        val arguments = intent
        GPSLat = arguments.getDoubleExtra("lat", 0.0)
        GPSLng = arguments.getDoubleExtra("lng", 0.0)

        // Order matters here: database() sets caneYearId and modelAccessLog, and the Firebase
        // query in getGetPeriodsWatering reads both.
        database()
        setWidget()
        setEvent()
        getGetPeriodsWatering()

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Opens the local database first, then reads the access log model and the active cane year
     * through the function helpers.
     */
    private fun database() {
        databaseOpen()

        modelAccessLog = functionAccessLog.getdataModel()

        caneYearId = functionCaneYear.getModelCaneYearActive().masterId
    }

    /**
     * Fetches once, with no live listener, the periodsWatering records for the active cane year
     * whose creBy equals the access log keyRef; PlantWatering starts only after they arrive, so
     * due counts can subtract the periods already recorded.
     */
    private fun getGetPeriodsWatering() {
        findViewById<LinearLayout>(R.id.layoutPlantAuditLL).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layoutNoPlantAuditLL).visibility = View.GONE

        showProgressDialog()
        val firebase = FirebaseDatabase.getInstance()
        val reference = firebase.reference
        val query = reference.child(master).child("tx")
            .child(caneYearId).child("periodsWatering")
            .orderByChild("creBy").equalTo(modelAccessLog.keyRef)
        query.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                hideProgressDialog()

                // Cleared first so that a repeated load does not duplicate records.
                modelPeriodsWateringList.clear()

                dataSnapshot.children.forEach {
                    modelPeriodsWateringList.add(
                        it.getValue(InputWatering.ModelPeriodsWatering::class.java)!!
                    )
                }

                PlantWatering().execute()
            }

            // On failure the dialog is hidden and the message is shown, but PlantWatering never
            // starts, so both result layouts stay hidden.
            override fun onCancelled(databaseError: DatabaseError) {
                hideProgressDialog()
                alertBase(databaseError.message)
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // The up arrow closes this screen without setting a result.
        if (id == android.R.id.home) {
            finish()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.list_plant, menu)

        val menuItem = menu.findItem(R.id.action_search)

        val searchView = menuItem.actionView as SearchView
        searchView.queryHint = "ป้อนรหัสแปลงหรือรหัสชาวไร่"
        searchView.inputType = InputType.TYPE_CLASS_PHONE
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // A non-empty submission is stored in query and starts a full rebuild through
            // PlantWatering; setAdap applies the filter once that rebuild finishes.
            override fun onQueryTextSubmit(query: String): Boolean {
                if (query.isEmpty()) {
                    alertBase("กรุณาป้อนรหัสแปลงหรือรหัสชาวไร่ ก่อนการกดค้นหา")
                } else {
                    this@WorkAuditWatering.query = query
                    PlantWatering().execute()
                }
                return true
            }

            // Typing alone does nothing, so the list is filtered only when the search is
            // submitted.
            override fun onQueryTextChange(query: String): Boolean {
                return true
            }
        })

        // Closing the search clears the filter and rebuilds the full list; returning false lets
        // SearchView also run its default close handling.
        searchView.setOnCloseListener {
            query = ""
            PlantWatering().execute()
            false
        }

        return true
    }

    override fun onResume() {
        super.onResume()
        mapViewList.forEach { it.onResume() }
    }

    override fun onPause() {
        mapViewList.forEach { it.onPause() }
        super.onPause()
    }

    /**
     * Destroys every row's MapView before the activity goes, then empties the list so no stale
     * views remain referenced.
     */
    override fun onDestroy() {
        mapViewList.forEach { it.onDestroy() }
        mapViewList.clear()
        super.onDestroy()
    }

    /**
     * Runs on the main thread after PlantWatering finishes: filters, sorts, replaces the adapter
     * and switches between the list layout and the empty layout.
     */
    private fun setAdap() {
        if (query.isNotEmpty()) {
            // The list is replaced by a new ArrayList of exact matches; for example, query 1234
            // keeps a row whose farmerId or plantCode is exactly 1234 but not one with 12345.
            modelPlantAuditWateringList = ArrayList(modelPlantAuditWateringList.filter {
                it.farmerId == query || it.plantCode == query
            })
        }

        if (modelPlantAuditWateringList.size > 1) {
            // Ascending distance puts the nearest plot first.
            modelPlantAuditWateringList.sortBy { it.distance }
        }

        // Old MapViews are paused and destroyed before the new adapter is set, because the new
        // adapter's holders register fresh MapViews in mapViewList.
        mapViewList.forEach {
            it.onPause()
            it.onDestroy()
        }
        mapViewList.clear()

        // A new adapter is built on every call rather than notifying the old one, and it reads
        // modelPlantAuditWateringList directly.
        val adapter =
            PlantWateringAdapter(applicationContext, this@WorkAuditWatering)
        findViewById<RecyclerView>(R.id.plantRCV).adapter = adapter
        val mLayoutManager = LinearLayoutManager(this@WorkAuditWatering, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.plantRCV).layoutManager = mLayoutManager

        if (modelPlantAuditWateringList.size > 0) {
            findViewById<TextView>(R.id.sizeFindTV).text = "${modelPlantAuditWateringList.size} แปลง"
            findViewById<LinearLayout>(R.id.layoutPlantAuditLL).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.layoutNoPlantAuditLL).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.layoutPlantAuditLL).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layoutNoPlantAuditLL).visibility = View.VISIBLE
        }
    }

    /**
     * Draws one plot outline on a row's map and fits the camera to it; the map is cleared first
     * because a recycled holder reuses the same GoogleMap.
     */
    private fun drawPolygon(mMap: GoogleMap?, model: ModelPlantAuditWatering) {
        mMap?.clear()

        val list = ArrayList<LatLng>()
        val latList = model.latitude.split(",")
        val lngList = model.longitude.split(",")
        for (i in latList.indices) {
            val lat = latList[i].toDouble()
            val lng = lngList[i].toDouble()
            list.add(LatLng(lat, lng))
        }

        // activeRole 0 gives a fill with alpha 0, so only the white outline shows; other plots are
        // filled yellow when isCaneTypeTor accepts the cane type and green otherwise, both at the
        // Alpha value.
        if (model.activeRole == "0") {
            mMap?.addPolygon(
                PolygonOptions()
                    .addAll(list)
                    .strokeColor(Color.parseColor("#FFFFFF"))
                    .fillColor(Color.argb(0, 247, 255, 0))
                    .strokeWidth(StrokeWidthNormal)
                    .clickable(true)
            )
        } else {
            if (isCaneTypeTor(model.caneTypeId)) {
                mMap?.addPolygon(
                    PolygonOptions()
                        .addAll(list)
                        .strokeColor(Color.parseColor("#FFFFFF"))
                        .fillColor(Color.argb(Alpha, 247, 255, 0))
                        .strokeWidth(StrokeWidthNormal)
                        .clickable(true)
                )
            } else {
                mMap?.addPolygon(
                    PolygonOptions()
                        .addAll(list)
                        .strokeColor(Color.parseColor("#FFFFFF"))
                        .fillColor(Color.argb(Alpha, 25, 233, 78))
                        .strokeWidth(StrokeWidthNormal)
                        .clickable(true)
                )
            }
        }

        moveCameraMulti(mMap, list)
    }

    /**
     * Builds bounds that enclose every vertex and moves the camera to fit them with 400 pixels of
     * padding; LatLngBounds.Builder.build throws if no point was included.
     */
    private fun moveCameraMulti(mMap: GoogleMap?, ls: ArrayList<LatLng>) {
        val builder = LatLngBounds.Builder()
        for (ll in ls) {
            builder.include(ll)
        }
        val padding = 400 // offset from edges of the map in pixels
        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), padding)
        mMap?.moveCamera(cameraUpdate)
    }

    private fun setEvent() {

    }

    private fun setWidget() {

    }

    /**
     * Rebuilds the audit rows. onPreExecute hides both layouts and clears the shared list on the
     * main thread, doInBackground computes the rows, and onPostExecute hands them to setAdap. Each
     * run needs a new instance, because an AsyncTask can execute only once.
     */
    @SuppressLint("StaticFieldLeak")
    inner class PlantWatering : AsyncTask<String, Void, String>() {
        override fun onPreExecute() {
            super.onPreExecute()

            showProgressDialog()

            findViewById<LinearLayout>(R.id.layoutPlantAuditLL).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layoutNoPlantAuditLL).visibility = View.GONE

            modelPlantAuditWateringList.clear()
        }

        override fun doInBackground(vararg p0: String?): String {
            // Loads the plots for the active cane year, then copies each plot's plantDate from the
            // first-period record looked up by its keyRef and cane year.
            val listPlant = functionPlant.getModelListByCaneYearIdAndWaterSupplyIdAndActive(caneYearId)

            listPlant.forEachIndexed { index, model ->
                val modelPlant = listPlant[index]

                val modelPeriod = functionPeriod1.getModelByKeyRef_CaneYearId(
                    model.keyRef, model.caneYearId
                )

                modelPlant.plantDate = modelPeriod.plantDate
            }

            // Plots with no planting date are dropped, because no watering period can be counted
            // for them.
            val plantCanChoice = listPlant.filter { it.plantDate.isNullOrEmpty().not() }

            plantCanChoice.forEach {
                val modelPlantAuditWatering = ModelPlantAuditWatering()
                modelPlantAuditWatering.activeRole = it.activeRole
                modelPlantAuditWatering.caneTypeId = it.caneTypeId
                modelPlantAuditWatering.caneYearId = it.caneYearId
                modelPlantAuditWatering.plantCode = it.plantCode
                modelPlantAuditWatering.area = it.areaPre
                modelPlantAuditWatering.farmerId = it.farmerId
                modelPlantAuditWatering.farmerName = it.farmerName
                modelPlantAuditWatering.plantDate = it.plantDate
                if (it.plantDate.isNotEmpty()) {
                    val currentCalendar = Calendar.getInstance()
                    val currentDateTime = currentCalendar.timeInMillis
                    // plantDate is epoch milliseconds, and age is whole days since planting;
                    // integer division truncates, so 20 days and 23 hours gives 20.
                    val diffInMilli = currentDateTime - it.plantDate.toLong()
                    val j = diffInMilli / (60 * 60 * 24 * 1000)
                    modelPlantAuditWatering.plantAge = j.toString()

                    val calendar = Calendar.getInstance()
                    calendar.time = Date(it.plantDate.toLong())

                    // Truncating the planting date to midnight makes each 15-day period begin at
                    // the start of a day.
                    calendar[Calendar.MILLISECOND] = 0
                    calendar[Calendar.SECOND] = 0
                    calendar[Calendar.MINUTE] = 0
                    calendar[Calendar.HOUR_OF_DAY] = calendar.getActualMinimum(Calendar.HOUR_OF_DAY)

                    // count the 15-day watering periods passed since planting
                    var watering = 0L
                    // Counts the period starts that fall before now and stops at 13 at most. For
                    // example, a plot planted 20 days ago has starts at day 0 and day 15 before
                    // now but not day 30, so watering ends at 2.
                    while (watering <= 12 && calendar.time.before(currentCalendar.time)) {
                        watering++
                        calendar.add(Calendar.DATE, 15)
                    }

                    // Inside this lambda, watering names a period record, not the counter.
                    // singleOrNull gives null when no record, or more than one record, has a
                    // landNo equal to the plot code.
                    val modelPeriodsWatering =
                        modelPeriodsWateringList.singleOrNull { watering ->
                            watering.landNo == it.plantCode
                        }

                    // Due audits are the counted periods minus those that already carry a
                    // wateringStatus; for example, 5 counted with 3 recorded leaves 2. With no
                    // matched record, every counted period is due.
                    modelPlantAuditWatering.auditCount = if (modelPeriodsWatering != null) {
                        (watering - modelPeriodsWatering.periods.filter { period ->
                            period.wateringStatus.isNotEmpty()
                        }.size)
                    } else {
                        watering
                    }
                } else {
                    modelPlantAuditWatering.plantAge = "-"
                }
                modelPlantAuditWatering.latitude = it.latitude
                modelPlantAuditWatering.longitude = it.longitude

                // Distance in metres from the plot's centre to the passed-in GPS point, used for
                // sorting and for the label.
                modelPlantAuditWatering.distance = SphericalUtil.computeDistanceBetween(
                    LatLng(it.latitudeCenter, it.longitudeCenter),
                    LatLng(GPSLat, GPSLng)
                )

                // Only plots with at least one outstanding period are listed; this add runs off
                // the main thread, on the shared list cleared in onPreExecute.
                if (modelPlantAuditWatering.auditCount > 0) {
                    modelPlantAuditWateringList.add(modelPlantAuditWatering)
                }
            }

            return ""
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)

            hideProgressDialog()

            setAdap()
        }
    }

    /**
     * Binds each audit row to a card that holds a small map, reading modelPlantAuditWateringList
     * directly for both the item count and the row data.
     */
    inner class PlantWateringAdapter(
        private val mContext: Context,
        private val activity: Activity
    ) : RecyclerView.Adapter<PlantWateringAdapter.ViewHolder>() {
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
            OnMapReadyCallback {
            var mMap: GoogleMap? = null

            var itemCV: CardView = itemView.findViewById(R.id.itemCV)
            var distanceTV: TextView = itemView.findViewById(R.id.distanceTV)
            var farmerIdTV: TextView = itemView.findViewById(R.id.farmerIdTV)
            var plantCodeTV: TextView = itemView.findViewById(R.id.plantCodeTV)
            var areaTV: TextView = itemView.findViewById(R.id.areaTV)
            var plantAgeTV: TextView = itemView.findViewById(R.id.plantAgeTV)
            var auditCountTV: TextView = itemView.findViewById(R.id.auditCountTV)
            var mapView: MapView = itemView.findViewById(R.id.mapView)

            /**
             * Each holder's MapView gets onCreate and onResume at once and is registered in
             * mapViewList so later activity lifecycle calls reach it; the map itself loads
             * asynchronously.
             */
            init {
                if (mapView != null) {
                    mapView.onCreate(null)
                    mapView.onResume()
                    mapViewList.add(mapView)
                    mapView.getMapAsync(this)
                    mapView.isClickable = false
                }
            }

            /**
             * Draws the row whose index onBindViewHolder stored in mapView.tag. If binding happens
             * after the map is ready, onBindViewHolder draws it instead, so either order yields a
             * polygon.
             */
            override fun onMapReady(googleMap: GoogleMap) {
                MapsInitializer.initialize(applicationContext)
                mMap = googleMap
                mMap!!.uiSettings.isMapToolbarEnabled = false

                if (mMap != null) {
                    drawPolygon(mMap, modelPlantAuditWateringList[mapView.tag as Int])
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.custom_listview_work_audit_watering_plant,
                        parent,
                        false
                    )
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            @SuppressLint("SimpleDateFormat") val simpleDateFormat =
                SimpleDateFormat("yyyyMMdd_HHmmss")
            @SuppressLint("SimpleDateFormat") val simpleDateFormatToShow =
                SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss")

            // Distances of 1000 metres or more are shown in kilometres: 1534.2 becomes 1.53 with
            // the kilometre label, while 850 shows as 850.00 with the metre label.
            if (modelPlantAuditWateringList[position].distance >= 1000) {
                holder.distanceTV.text =
                    "${String.format("%,.2f", modelPlantAuditWateringList[position].distance / 1000)} กิโลเมตร"
            } else {
                holder.distanceTV.text = "${
                    String.format(
                        "%,.2f",
                        modelPlantAuditWateringList[position].distance
                    )
                } เมตร"
            }

            holder.farmerIdTV.text = modelPlantAuditWateringList[position].farmerId
            holder.plantCodeTV.text = modelPlantAuditWateringList[position].plantCode
            holder.areaTV.text =
                String.format("%,.2f", modelPlantAuditWateringList[position].area.toDouble())
            holder.plantAgeTV.text = modelPlantAuditWateringList[position].plantAge
            holder.auditCountTV.text =
                "รอตรวจ ${modelPlantAuditWateringList[position].auditCount} งวด"

            // The position is stored on the MapView so onMapReady can find this row when the map
            // arrives later.
            holder.mapView.tag = position
            if (holder.mMap != null) {
                drawPolygon(
                    holder.mMap,
                    modelPlantAuditWateringList[position]
                )
            }

            // Choosing a card returns the plot code, the cane year and an empty ZoneId to the
            // caller under the FIND_PLANT result code, then closes this screen.
            holder.itemCV.setOnClickListener {
                val intent = Intent()
                intent.putExtra("PlantCode", modelPlantAuditWateringList[position].plantCode)
                intent.putExtra("CaneYearId", modelPlantAuditWateringList[position].caneYearId)
                intent.putExtra("ZoneId", "")
                setResult(FIND_PLANT, intent)
                finish()
            }
        }

        override fun getItemCount(): Int {
            return modelPlantAuditWateringList.size
        }
    }

    /**
     * One audit row: latitude and longitude are comma-separated vertex lists, plantDate is epoch
     * milliseconds as text, plantAge is whole days as text, auditCount is the number of
     * outstanding periods and distance is in metres from the GPS point.
     */
    data class ModelPlantAuditWatering(
        var latitude: String = "",
        var longitude: String = "",
        var latitudeCenter: Double = 0.0,
        var longitudeCenter: Double = 0.0,
        var activeRole: String = "",
        var caneTypeId: String = "",
        var caneYearId: String = "",
        var plantCode: String = "",
        var area: String = "",
        var farmerId: String = "",
        var farmerName: String = "",
        var plantDate: String = "",
        var plantAge: String = "",
        var auditCount: Long = 0,
        var distance: Double = 0.0
    )
}
