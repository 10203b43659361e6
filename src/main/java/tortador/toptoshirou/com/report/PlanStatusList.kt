/*
 * Builds a per-plot status report for one cane year and one period, shown as a grid of cards that
 * each hold a small map of the plot's outline. An AsyncTask loads the year's plots and then, on a
 * background thread, reads each plot's period-1 record and the record for the chosen period. It
 * sorts every plot into four families of seven lists, indexed by period: plots whose period is
 * open, and plots grouped by the record's isSuccess value. When loading ends the grid shows all
 * plots, and the tab bar then swaps in the list for the selected tab and the intent's period. Each
 * row's MapView gets its GoogleMap asynchronously and redraws the plot polygon. The adapter keeps
 * those MapViews so they can be destroyed when it is replaced or the activity ends.
 */
package tortador.toptoshirou.com.report

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.GridView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.material.tabs.TabLayout

import tortador.toptoshirou.com.BaseActivity
import tortador.toptoshirou.com.R
import tortador.toptoshirou.com.ViewPlantByMap
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod1
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod2
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod3
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod4
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod5
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod6
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod7
import tortador.toptoshirou.com.database.ModelMaster.ModelPlant

import java.io.Serializable

class PlanStatusList : BaseActivity() {
    lateinit var ListGV: GridView
    lateinit var PlantSizeTV: TextView
    lateinit var tabTL: TabLayout

    /**
     * Every plot returned for caneYearIdSelect. It is replaced in GetLoad.onPreExecute and is also
     * what tab 0 and the first display after loading show.
     */
    var modelPlantList: ArrayList<ModelPlant> = arrayListOf()
    /**
     * Suffixes 1 to 7 are period numbers. List 1 receives every plot, and lists 2 to 7 receive a
     * plot once its age reaches that period's band in doInBackground. Tab 1 shows these lists.
     */
    var mPlantActOpenList1: ArrayList<ModelPlant> = arrayListOf()
    var mPlantActOpenList2: ArrayList<ModelPlant> = arrayListOf()
    var mPlantActOpenList3: ArrayList<ModelPlant> = arrayListOf()
    var mPlantActOpenList4: ArrayList<ModelPlant> = arrayListOf()
    var mPlantActOpenList5: ArrayList<ModelPlant> = arrayListOf()
    var mPlantActOpenList6: ArrayList<ModelPlant> = arrayListOf()
    var mPlantActOpenList7: ArrayList<ModelPlant> = arrayListOf()

    /**
     * Plots whose record for the selected period has isSuccess equal to "1". Tab 2 shows these
     * lists, and only the list matching `period` is ever filled.
     */
    var mPlantActList1: ArrayList<ModelPlant> = arrayListOf()
    var mPlantActList2: ArrayList<ModelPlant> = arrayListOf()
    var mPlantActList3: ArrayList<ModelPlant> = arrayListOf()
    var mPlantActList4: ArrayList<ModelPlant> = arrayListOf()
    var mPlantActList5: ArrayList<ModelPlant> = arrayListOf()
    var mPlantActList6: ArrayList<ModelPlant> = arrayListOf()
    var mPlantActList7: ArrayList<ModelPlant> = arrayListOf()

    /**
     * Plots whose record for the selected period has isSuccess equal to "0". Tab 3 shows these
     * lists.
     */
    var mPlantNoFinishList1: ArrayList<ModelPlant> = arrayListOf()
    var mPlantNoFinishList2: ArrayList<ModelPlant> = arrayListOf()
    var mPlantNoFinishList3: ArrayList<ModelPlant> = arrayListOf()
    var mPlantNoFinishList4: ArrayList<ModelPlant> = arrayListOf()
    var mPlantNoFinishList5: ArrayList<ModelPlant> = arrayListOf()
    var mPlantNoFinishList6: ArrayList<ModelPlant> = arrayListOf()
    var mPlantNoFinishList7: ArrayList<ModelPlant> = arrayListOf()

    /**
     * Plots with no isSuccess value (null) whose period is already open by age. Tab 4 shows these
     * lists. A null isSuccess on a plot still outside its period lands in no list.
     */
    var mPlantActNoList1: ArrayList<ModelPlant> = arrayListOf()
    var mPlantActNoList2: ArrayList<ModelPlant> = arrayListOf()
    var mPlantActNoList3: ArrayList<ModelPlant> = arrayListOf()
    var mPlantActNoList4: ArrayList<ModelPlant> = arrayListOf()
    var mPlantActNoList5: ArrayList<ModelPlant> = arrayListOf()
    var mPlantActNoList6: ArrayList<ModelPlant> = arrayListOf()
    var mPlantActNoList7: ArrayList<ModelPlant> = arrayListOf()

    /**
     * A period number taken from the intent as the text "1" to "7". Any other value leaves every
     * per-period list empty, so tabs 1 to 4 show zero plots.
     */
    var period:String=""
    var caneYearIdSelect=""
    /**
     * The single load task started in setEvent. The dialog's cancel button stops it through this
     * reference.
     */
    lateinit var bgLoad: GetLoad
    var singleMapPending:Boolean=true

    lateinit var dialog: Dialog
    lateinit var loadPB: ProgressBar
    lateinit var loadStepTV: TextView
    lateinit var cancelBtn: Button

    /**
     * Counters for the progress dialog. `success` counts plots started so far and `sizeNotSent` is
     * the total, so the bar reaches its max on the last plot.
     */
    var success: Int = 0
    var sizeNotSent: Int = 0

    /**
     * Both "period" and "caneYearId" extras are required, because the `!!` throws a
     * NullPointerException when either is missing. database() and setWidget() must run before
     * setEvent(), because execute() calls onPreExecute synchronously. That step immediately
     * queries functionPlant and touches the views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plan_status_list)
        this.title="รายแปลง"
        intent.run {
            period=getStringExtra("period")!!
            caneYearIdSelect=getStringExtra("caneYearId")!!
        }

        database()
        setWidget()

        setEvent()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Map views are destroyed before the activity itself goes away.
     */
    override fun onDestroy() {
        destroyMaps()
        super.onDestroy()
    }

    /**
     * Calls onDestroy on every MapView the current adapter created. It does nothing when the grid
     * has no EAdapter yet, because the safe cast yields null.
     */
    private fun destroyMaps() {
        (ListGV.adapter as? EAdapter)?.mMaps?.forEach { it?.onDestroy() }
    }

    private fun database() {
        databaseOpen()
    }

    private fun setWidget() {
        ListGV = findViewById(R.id.listGV)
        PlantSizeTV = findViewById(R.id.PlantSizeTV)
        tabTL = findViewById(R.id.tabTL)
    }

    /**
     * Starts the background load first and then wires the tabs. Selecting a tab only swaps which
     * already-filled list the grid shows. No data is reloaded.
     */
    private fun setEvent() {
        bgLoad = GetLoad()
        bgLoad.execute()

        tabTL.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Tab positions map to list families: 0 shows all plots, 1 open, 2 isSuccess "1", 3
            // isSuccess "0", and 4 no record while the period is open. For example, with period
            // "3", tab 3 shows mPlantNoFinishList3. Positions other than 0 to 4 leave `list`
            // empty.
            override fun onTabSelected(tab: TabLayout.Tab) {
                var list: ArrayList<ModelPlant> = arrayListOf()
                when (tab.position) {
                    0 -> list = modelPlantList
                    1 -> list = when (period) {
                        "1" -> mPlantActOpenList1
                        "2" -> mPlantActOpenList2
                        "3" -> mPlantActOpenList3
                        "4" -> mPlantActOpenList4
                        "5" -> mPlantActOpenList5
                        "6" -> mPlantActOpenList6
                        "7" -> mPlantActOpenList7
                        else -> arrayListOf()
                    }
                    2 -> list = when (period) {
                        "1" -> mPlantActList1
                        "2" -> mPlantActList2
                        "3" -> mPlantActList3
                        "4" -> mPlantActList4
                        "5" -> mPlantActList5
                        "6" -> mPlantActList6
                        "7" -> mPlantActList7
                        else -> arrayListOf()
                    }
                    3 -> list = when (period) {
                        "1" -> mPlantNoFinishList1
                        "2" -> mPlantNoFinishList2
                        "3" -> mPlantNoFinishList3
                        "4" -> mPlantNoFinishList4
                        "5" -> mPlantNoFinishList5
                        "6" -> mPlantNoFinishList6
                        "7" -> mPlantNoFinishList7
                        else -> arrayListOf()
                    }
                    4 -> list = when (period) {
                        "1" -> mPlantActNoList1
                        "2" -> mPlantActNoList2
                        "3" -> mPlantActNoList3
                        "4" -> mPlantActNoList4
                        "5" -> mPlantActNoList5
                        "6" -> mPlantActNoList6
                        "7" -> mPlantActNoList7
                        else -> arrayListOf()
                    }
                }

                setAdap(list)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

        }
        )
    }

    /**
     * Opens a non-cancelable progress dialog sized to the plot count, so the back key cannot
     * dismiss it. Its cancel button is the only way out while loading.
     */
    private fun showDialogSent(size: Int) {
        success = 0
        sizeNotSent = size
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_load)
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        loadStepTV = dialog.findViewById(R.id.LoadStepTV)
        loadPB = dialog.findViewById(R.id.LoadPB)
        cancelBtn=dialog.findViewById(R.id.cancelBtn)
        cancelBtn.setOnClickListener(object : View.OnClickListener {
            // Cancels the task with interruption, closes the dialog and finishes the activity.
            // Because the task was cancelled, onPostExecute will not run, and neither will its
            // setAdap.
            override fun onClick(v: View?) {
                bgLoad.cancel(true)
                hideDialogSent()
                finish()
            }

        })
        loadPB.max = sizeNotSent
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Runs on the UI thread once per plot through publishProgress. For example, after 3 of 8 plots
     * the text reads 37.5%. With zero plots the loop never runs, so the division never happens.
     */
    private fun progressDialogSent() {
        success++
        loadPB.progress = success
        val percent = String.format("%.1f", (success.toDouble() / sizeNotSent.toDouble()) * 100.0)
        loadStepTV.text = "$percent%"
    }

    private fun hideDialogSent() {
        dialog.dismiss()
    }

    /**
     * Shows `plantList` in the grid. The old adapter's maps are destroyed first, and
     * singleMapPending is reset so a one-plot list can create its map again. The view-all click
     * listener is replaced each time, so it always sends the list currently shown.
     */
    private fun setAdap(plantList: ArrayList<ModelPlant>) {
        PlantSizeTV.text = "ดูทั้งหมด ${plantList.size} แปลง"
        destroyMaps()
        singleMapPending = true
        ListGV.adapter = EAdapter(applicationContext, plantList)
        findViewById<RelativeLayout>(R.id.viewAllRL).run {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = Intent(this@PlanStatusList, ViewPlantByMap::class.java)
                    intent.putExtra("viewType", true)
                    intent.putExtra("modelList", plantList as Serializable?)
                    startActivity(intent)
                }

            })
        }
    }

    /**
     * Grid adapter over one plot list. Rows are recycled through the view tag, which holds a
     * `widget`. Rows are located by position only, because getItem and getItemId are not used to
     * identify plots.
     */
    inner class EAdapter(var mcontext: Context, var modelPlantList: ArrayList<ModelPlant>) : BaseAdapter() {

        var mlayoutInflater: LayoutInflater = LayoutInflater.from(mcontext)
        /**
         * Every MapView inflated for this adapter, collected so destroyMaps can release them.
         * Entries may be null when the layout lacks the map view, and the safe call in destroyMaps
         * skips those.
         */
        val mMaps = HashSet<MapView?>()
        override fun getCount(): Int {
            return modelPlantList.size
        }

        override fun getItem(i: Int): Any? {
            return null
        }

        override fun getItemId(i: Int): Long {
            return 0
        }

        @SuppressLint("SetTextI18n")
        override fun getView(i: Int, view: View?, parent: ViewGroup): View {
            val view2: View
            val widget: widget
            if (view == null) {
                view2 = mlayoutInflater.inflate(R.layout.custom_listview_plant, null)
                widget = widget()

                widget.mapView = view2.findViewById(R.id.mapView)
                widget.ItemCV = view2.findViewById(R.id.itemCV)
                widget.FarmerIdTV = view2.findViewById(R.id.farmerIdTV)
                widget.farmerNameTV = view2.findViewById(R.id.farmerNameTV)
                widget.PlantCodeTV = view2.findViewById(R.id.plantCodeTV)
                widget.AreaTV = view2.findViewById(R.id.areaTV)
                widget.ZoneNameTV = view2.findViewById(R.id.ZoneNameTV)

                // When the list holds more than one plot, every new row gets a map. When it holds
                // exactly one, only the first row inflated for this adapter gets one, because
                // `singleMapPending` is set back to true only when setAdap installs a new adapter.
                if (modelPlantList.size > 1) {
                    widget.initializeMapView()
                } else if (singleMapPending) {
                    widget.initializeMapView()
                    singleMapPending = false
                }

                // Recorded even when no map was initialized, so destroyMaps sees every row's
                // MapView.
                mMaps.add(widget.mapView)
                view2.tag = widget
            } else {
                view2 = view
                widget = view.tag as widget
            }
            widget.FarmerIdTV!!.text = modelPlantList[i].farmerId
            widget.farmerNameTV!!.text = modelPlantList[i].farmerName
            widget.PlantCodeTV!!.text = modelPlantList[i].plantCode
            // areaPre is text parsed to a double and shown with two decimals, so "3.456" displays
            // as 3.46. Non-numeric text throws here.
            widget.AreaTV!!.text = String.format("%.2f", modelPlantList[i].areaPre.toDouble())
            widget.ZoneNameTV!!.text = modelPlantList[i].zoneName

            // A recycled row may still show the previous plot's polygon, so the map is cleared
            // before drawing.
            if (widget.map != null) {
                widget.map!!.run {
                    clear()

                }
            }

            // The map is null until onMapReady. That callback calls invalidateViews, which reruns
            // getView for visible rows and draws the polygons then. Parsing or camera errors from
            // drawPolygon are reported through alertBase instead of crashing the grid.
            if (widget.map != null)
                try{
                    drawPolygon(widget.map!!, i)
                }catch (e:Exception){
                    alertBase(e.toString())
                }

            // The listener is set on every bind so it captures the current position `i`. Without
            // that, a recycled card would open the plot it first showed.
            widget.ItemCV!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = Intent(this@PlanStatusList, ViewPlantByMap::class.java)
                    intent.putExtra("KeyRef", modelPlantList[i].keyRef)
                    intent.putExtra("plantCode", modelPlantList[i].plantCode)
                    intent.putExtra("CaneYearId", modelPlantList[i].caneYearId)
                    intent.putExtra("zoneId", modelPlantList[i].zoneId)
                    startActivity(intent)
                }

            })

            return view2
        }

        /**
         * Builds the plot outline from two comma-separated coordinate strings, pairing the n-th
         * latitude with the n-th longitude. For example, "13.1,13.2,13.3" and "100.1,100.2,100.3"
         * give three LatLng points. A blank or non-numeric entry throws a NumberFormatException.
         */
        private fun drawPolygon(mMap: GoogleMap, t: Int) {
            val polygon1: PolygonOptions
            val points: ArrayList<LatLng> = arrayListOf()
            var latDouble: Double
            var lngDouble: Double

            val lat: Array<String> = modelPlantList[t].latitude.split(",").toTypedArray()
            val lng: Array<String> = modelPlantList[t].longitude.split(",").toTypedArray()
            for (i in lat.indices) {
                latDouble = lat[i].toDouble()
                lngDouble = lng[i].toDouble()
                points.add(LatLng(latDouble, lngDouble))
            }
            // When activeRole is "0" the outline is drawn with a fully transparent fill (alpha 0).
            // Otherwise isCaneTypeTor picks between the yellow fill (247,255,0) and the green fill
            // (25,233,78), both at BaseActivity's Alpha.
            if (modelPlantList[t].activeRole == "0") {
                polygon1 = PolygonOptions()
                        .addAll(points)
                        .strokeColor(Color.parseColor("#FFFFFF"))
                        .fillColor(Color.argb(0, 247, 255, 0))
                        .strokeWidth(StrokeWidthNormal)
                        .clickable(true)
                mMap.addPolygon(polygon1)

            } else {
                if(isCaneTypeTor(modelPlantList[t].caneTypeId)) {
                    polygon1 = PolygonOptions()
                            .addAll(points)
                            .strokeColor(Color.parseColor("#FFFFFF"))
                            .fillColor(Color.argb(Alpha, 247, 255, 0))
                            .strokeWidth(StrokeWidthNormal)
                            .clickable(true)
                    mMap.addPolygon(polygon1)
                }else{
                    polygon1 = PolygonOptions()
                            .addAll(points)
                            .strokeColor(Color.parseColor("#FFFFFF"))
                            .fillColor(Color.argb(Alpha, 25, 233, 78))
                            .strokeWidth(StrokeWidthNormal)
                            .clickable(true)
                    mMap.addPolygon(polygon1)
                }

            }

            // The camera fits all outline points with 400 pixels of padding. An empty point list
            // makes build() throw, and getView's catch reports it.
            val bounds = LatLngBounds.Builder()
            for (point in points) {
                bounds.include(point)
            }
            mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 400))

        }
    }

    /**
     * Holds the cached views and the map for one grid row. It is also the map-ready callback for
     * that row's MapView, so the map reference is tied to the row and survives recycling.
     */
    inner class widget : OnMapReadyCallback {
        var ItemCV: CardView? = null
        var FarmerIdTV: TextView? = null
        var farmerNameTV: TextView? = null
        var PlantCodeTV: TextView? = null
        var AreaTV: TextView? = null
        var ZoneNameTV: TextView? = null

        var mapView: MapView? = null
        var map: GoogleMap? = null
        /**
         * Runs on the UI thread when the map is ready. It stores the map and hides the map
         * toolbar, then invalidates the grid so getView runs again and draws this row's polygon
         * now that `map` is set.
         */
        override fun onMapReady(googleMap: GoogleMap) {
            MapsInitializer.initialize(applicationContext)
            map = googleMap

            map!!.uiSettings.isMapToolbarEnabled = false

            ListGV.invalidateViews()

        }

        /**
         * MapView must receive onCreate before getMapAsync. Passing null means no saved map state
         * is restored. Nothing happens when the row layout has no map view.
         */
        fun initializeMapView() {
            if (mapView != null) {
                mapView?.onCreate(null)
                mapView?.getMapAsync(this)
                mapView?.isClickable = false
            }
        }

    }

    /**
     * Loads and classifies the plots. onPreExecute and onPostExecute run on the UI thread, and
     * doInBackground runs on a worker thread that fills the shared lists. The grid is first bound
     * only in onPostExecute, so the lists are complete before any adapter reads them.
     */
    inner class GetLoad : AsyncTask<String, Double, String>() {
        override fun onPreExecute() {
            super.onPreExecute()
            // The plot list is fetched here, on the UI thread, before the dialog is sized from its
            // count. The view-all bar stays hidden until the lists are complete.
            modelPlantList=functionPlant.getModelListByCaneYearIdAndActive(caneYearIdSelect)
            showDialogSent(modelPlantList.size)

            findViewById<RelativeLayout>(R.id.viewAllRL).run {
                visibility=View.GONE
            }
        }

        /**
         * The cancel flag is checked before each plot, so cancelling stops between plots, not in
         * the middle of one. publishProgress runs first, so the dialog advances even for the plot
         * being processed. Only the period-1 record and the record for `period` are read. Every
         * other period keeps a fresh empty model whose isSuccess is never consulted.
         */
        override fun doInBackground(vararg p0: String?): String? {
            var plantCode = ""
            val size = modelPlantList.size
            for (i in 0 until size) {
                if (isCancelled) break
                publishProgress()
                plantCode = modelPlantList[i].keyRef
                val modelPeriod1: ModelPeriod1 = functionPeriod1.getModelByKeyRef_CaneYearId(plantCode,caneYearIdSelect)
                var modelPeriod2: ModelPeriod2 = ModelPeriod2()
                var modelPeriod3: ModelPeriod3 = ModelPeriod3()
                var modelPeriod4: ModelPeriod4 = ModelPeriod4()
                var modelPeriod5: ModelPeriod5 = ModelPeriod5()
                var modelPeriod6: ModelPeriod6 = ModelPeriod6()
                var modelPeriod7: ModelPeriod7 = ModelPeriod7()
                when (period) {
                    "2" -> modelPeriod2 = functionPeriod2.getModelByKeyRef_CaneYearId(plantCode,caneYearIdSelect)
                    "3" -> modelPeriod3 = functionPeriod3.getModelByKeyRef_CaneYearId(plantCode,caneYearIdSelect)
                    "4" -> modelPeriod4 = functionPeriod4.getModelByKeyRef_CaneYearId(plantCode,caneYearIdSelect)
                    "5" -> modelPeriod5 = functionPeriod5.getModelByKeyRef_CaneYearId(plantCode,caneYearIdSelect)
                    "6" -> modelPeriod6 = functionPeriod6.getModelByKeyRef_CaneYearId(plantCode,caneYearIdSelect)
                    "7" -> modelPeriod7 = functionPeriod7.getModelByKeyRef_CaneYearId(plantCode,caneYearIdSelect)
                }
                val areaDouble: Double = modelPlantList[i].areaPre.toDouble()
                val plantDate = modelPeriod1.plantDate
                // Age bands decide which later periods are open. For example, an age of 200 falls
                // in 181 to 210, so the plot joins open lists 2, 3 and 4, and p2IsIn to p4IsIn are
                // true. An age of 60 or less opens no period beyond 1.
                val agePlant = getAgePlant(plantDate)
                var p2IsIn: Boolean
                var p3IsIn: Boolean
                var p4IsIn: Boolean
                var p5IsIn: Boolean
                var p6IsIn: Boolean
                var p7IsIn: Boolean

                mPlantActOpenList1.add(modelPlantList[i])

                // The plant age in days decides which periods are already open for this plot
                if (61 <= agePlant && 120 >= agePlant) {
                    mPlantActOpenList2.add(modelPlantList[i])
                    p2IsIn = true
                    p3IsIn = false
                    p4IsIn = false
                    p5IsIn = false
                    p6IsIn = false
                    p7IsIn = false
                } else if (121 <= agePlant && 180 >= agePlant) {
                    mPlantActOpenList2.add(modelPlantList[i])
                    mPlantActOpenList3.add(modelPlantList[i])
                    p2IsIn = true
                    p3IsIn = true
                    p4IsIn = false
                    p5IsIn = false
                    p6IsIn = false
                    p7IsIn = false
                } else if (181 <= agePlant && 210 >= agePlant) {
                    mPlantActOpenList2.add(modelPlantList[i])
                    mPlantActOpenList3.add(modelPlantList[i])
                    mPlantActOpenList4.add(modelPlantList[i])
                    p2IsIn = true
                    p3IsIn = true
                    p4IsIn = true
                    p5IsIn = false
                    p6IsIn = false
                    p7IsIn = false
                } else if (211 <= agePlant && 240 >= agePlant) {
                    mPlantActOpenList2.add(modelPlantList[i])
                    mPlantActOpenList3.add(modelPlantList[i])
                    mPlantActOpenList4.add(modelPlantList[i])
                    mPlantActOpenList5.add(modelPlantList[i])
                    p2IsIn = true
                    p3IsIn = true
                    p4IsIn = true
                    p5IsIn = true
                    p6IsIn = false
                    p7IsIn = false
                } else if (241 <= agePlant && 270 >= agePlant) {
                    mPlantActOpenList2.add(modelPlantList[i])
                    mPlantActOpenList3.add(modelPlantList[i])
                    mPlantActOpenList4.add(modelPlantList[i])
                    mPlantActOpenList5.add(modelPlantList[i])
                    mPlantActOpenList6.add(modelPlantList[i])
                    p2IsIn = true
                    p3IsIn = true
                    p4IsIn = true
                    p5IsIn = true
                    p6IsIn = true
                    p7IsIn = false
                } else if (agePlant > 270) {
                    mPlantActOpenList2.add(modelPlantList[i])
                    mPlantActOpenList3.add(modelPlantList[i])
                    mPlantActOpenList4.add(modelPlantList[i])
                    mPlantActOpenList5.add(modelPlantList[i])
                    mPlantActOpenList6.add(modelPlantList[i])
                    mPlantActOpenList7.add(modelPlantList[i])
                    p2IsIn = true
                    p3IsIn = true
                    p4IsIn = true
                    p5IsIn = true
                    p6IsIn = true
                    p7IsIn = true
                } else {
                    p2IsIn = false
                    p3IsIn = false
                    p4IsIn = false
                    p5IsIn = false
                    p6IsIn = false
                    p7IsIn = false
                }
                // Only the selected period's lists are filled. Period 1 passes inPeriod as true,
                // so every plot with no period-1 isSuccess joins mPlantActNoList1 regardless of
                // age.
                when (period) {
                    "1" -> setPeriod1(modelPlantList[i], modelPeriod1.isSuccess, areaDouble, true)
                    "2" -> setPeriod2(modelPlantList[i], modelPeriod2.isSuccess, areaDouble, p2IsIn)
                    "3" -> setPeriod3(modelPlantList[i], modelPeriod3.isSuccess, areaDouble, p3IsIn)
                    "4" -> setPeriod4(modelPlantList[i], modelPeriod4.isSuccess, areaDouble, p4IsIn)
                    "5" -> setPeriod5(modelPlantList[i], modelPeriod5.isSuccess, areaDouble, p5IsIn)
                    "6" -> setPeriod6(modelPlantList[i], modelPeriod6.isSuccess, areaDouble, p6IsIn)
                    "7" -> setPeriod7(modelPlantList[i], modelPeriod7.isSuccess, areaDouble, p7IsIn)
                }
            }
            return null
        }

        /**
         * Routes one plot by isSuccess: null goes to the not-started list only when its period is
         * open, "0" goes to the not-finished list, and "1" goes to the done list. Any other value
         * adds the plot to no list. setPeriod2 to setPeriod7 apply the same rule to their own
         * lists.
         */
        private fun setPeriod1(modelPlant: ModelPlant, isSuccess: String?, area: Double, inPeriod: Boolean) {
            if (isSuccess == null) {
                if (inPeriod) mPlantActNoList1.add(modelPlant)
            } else if (isSuccess == "0") {
                mPlantNoFinishList1.add(modelPlant)
            } else if (isSuccess == "1") {
                mPlantActList1.add(modelPlant)
            }
        }

        private fun setPeriod2(modelPlant: ModelPlant, isSuccess: String?, area: Double, inPeriod: Boolean) {
            if (isSuccess == null) {
                if (inPeriod) mPlantActNoList2.add(modelPlant)
            } else if (isSuccess == "0") {
                mPlantNoFinishList2.add(modelPlant)
            } else if (isSuccess == "1") {
                mPlantActList2.add(modelPlant)
            }
        }

        private fun setPeriod3(modelPlant: ModelPlant, isSuccess: String?, area: Double, inPeriod: Boolean) {
            if (isSuccess == null) {
                if (inPeriod) mPlantActNoList3.add(modelPlant)
            } else if (isSuccess == "0") {
                mPlantNoFinishList3.add(modelPlant)
            } else if (isSuccess == "1") {
                mPlantActList3.add(modelPlant)
            }
        }

        private fun setPeriod4(modelPlant: ModelPlant, isSuccess: String?, area: Double, inPeriod: Boolean) {
            if (isSuccess == null) {
                if (inPeriod) mPlantActNoList4.add(modelPlant)
            } else if (isSuccess == "0") {
                mPlantNoFinishList4.add(modelPlant)
            } else if (isSuccess == "1") {
                mPlantActList4.add(modelPlant)
            }
        }

        private fun setPeriod5(modelPlant: ModelPlant, isSuccess: String?, area: Double, inPeriod: Boolean) {
            if (isSuccess == null) {
                if (inPeriod) mPlantActNoList5.add(modelPlant)
            } else if (isSuccess == "0") {
                mPlantNoFinishList5.add(modelPlant)
            } else if (isSuccess == "1") {
                mPlantActList5.add(modelPlant)
            }
        }

        private fun setPeriod6(modelPlant: ModelPlant, isSuccess: String?, area: Double, inPeriod: Boolean) {
            if (isSuccess == null) {
                if (inPeriod) mPlantActNoList6.add(modelPlant)
            } else if (isSuccess == "0") {
                mPlantNoFinishList6.add(modelPlant)
            } else if (isSuccess == "1") {
                mPlantActList6.add(modelPlant)
            }
        }

        private fun setPeriod7(modelPlant: ModelPlant, isSuccess: String?, area: Double, inPeriod: Boolean) {
            if (isSuccess == null) {
                if (inPeriod) mPlantActNoList7.add(modelPlant)
            } else if (isSuccess == "0") {
                mPlantNoFinishList7.add(modelPlant)
            } else if (isSuccess == "1") {
                mPlantActList7.add(modelPlant)
            }
        }

        override fun onCancelled() {
            super.onCancelled()
        }

        /**
         * Each publishProgress call from doInBackground arrives here on the UI thread. No values
         * are passed, so the dialog counts calls instead of reading them.
         */
        override fun onProgressUpdate(vararg values: Double?) {
            super.onProgressUpdate(*values)
            progressDialogSent()
        }

        /**
         * Runs only if the task was not cancelled. It closes the dialog, shows the view-all bar
         * and binds all plots, which matches tab 0.
         */
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            hideDialogSent()

            findViewById<RelativeLayout>(R.id.viewAllRL).run {
                visibility=View.VISIBLE
            }

            setAdap(modelPlantList)
        }
    }
    /**
     * The action bar's up arrow finishes this activity, returning to the previous screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
