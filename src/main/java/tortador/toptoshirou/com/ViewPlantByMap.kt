/*
 * Displays land plots as polygons on a Google map, with the user's live GPS position, a marker at
 * LAT_LNG_COMPANY and a bottom sheet of details for the selected plot. onCreate reads the intent.
 * A true "viewType" extra passes a ready list of ModelPlant. Otherwise KeyRef and CaneYearId name
 * one plot, which onMapLoaded takes from functionPlant or, failing that, from Firebase through
 * getPlant. drawPolygon turns each plot's comma-joined coordinates into a polygon and a
 * ModelMarker, so modelPlantList and plantPolygonList stay index-aligned; selection, highlighting
 * and setInformation all rely on that. The camera-idle listener swaps polygons for clustered
 * markers by zoom, while the location listener keeps LatLngGPS current for the distance text and
 * the buttons.
 */
package tortador.toptoshirou.com

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.maps.android.clustering.ClusterManager

import tortador.toptoshirou.com.database.ModelMaster.ModelAccessLog
import tortador.toptoshirou.com.database.ModelMaster.ModelMasterNormal
import tortador.toptoshirou.com.database.ModelMaster.ModelPlant
import tortador.toptoshirou.com.database.ModelMaster.ModelProfile
import tortador.toptoshirou.com.modelFB.MPlant
import tortador.toptoshirou.com.util.ClusterRenderer
import tortador.toptoshirou.com.util.MarkerItem

/**
 * Activity that also acts as the map's OnMapReadyCallback. No map-dependent work can run until
 * onMapReady has assigned mMap.
 */
class ViewPlantByMap : BaseActivity(), OnMapReadyCallback {

    private lateinit var mMap: GoogleMap
    /**
     * Hosted MapView. Each lifecycle override below forwards its own call to it, as a MapView
     * requires.
     */
    var mMapView: MapView? = null
    var TypeMapFAB: FloatingActionButton? = null
    var MyLocationFAB: FloatingActionButton? = null

    val mRootRef: DatabaseReference = FirebaseDatabase.getInstance().reference
    /**
     * Set only in single-plot mode. Together with caneYearId it locates the plot locally and in
     * Firebase.
     */
    var keyRef: String? = null
    var caneYearId: String? = null
    /**
     * Zone master rows. A plot's zoneId is resolved to a name with single, which throws unless
     * exactly one row matches.
     */
    var mZoneList: ArrayList<ModelMasterNormal> = ArrayList()
    var modelAccessLog: ModelAccessLog? = null
    var locationManager: LocationManager? = null
    /**
     * Plots on the map. Entry i pairs with plantPolygonList[i], because drawPolygon adds one
     * polygon per plot in list order.
     */
    var modelPlantList: ArrayList<ModelPlant> = ArrayList()
    /**
     * Every vertex of every drawn plot, gathered so zoomFix can fit the camera around all of them.
     */
    var plantList: ArrayList<LatLng> = ArrayList()
    var plantPolygonList: ArrayList<Polygon> = ArrayList()
    lateinit var mBottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    lateinit var modelPlantClick: ModelPlant
    /**
     * Outline drawn over the clicked plot. It is removed before a new one is added, so at most one
     * exists.
     */
    var plantClickFocus: Polygon? = null
    var Accuracy: Double = 100.toDouble()
    /**
     * Null until the first GPS fix. Distance text, the my-location button and directions all read
     * it.
     */
    var LatLngGPS: LatLng? = null
    var MarkerOnChangeLocation: Marker? = null
    var clusterManager: ClusterManager<MarkerItem>? = null
    /**
     * One entry per drawn plot, used to rebuild cluster items whenever the map is zoomed out.
     */
    var modelMarkerList: ArrayList<ModelMarker> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_plant_by_map)

        val mIntent = intent
        // Without the extra, the default false picks single-plot mode. With it, the list extra
        // must be present, or the !! throws.
        if (mIntent.getBooleanExtra("viewType", false)){
            modelPlantList = mIntent.getParcelableArrayListExtra("modelList")!!
        } else {
            keyRef = mIntent.getStringExtra("KeyRef")
            caneYearId = mIntent.getStringExtra("CaneYearId")
        }
        // Order matters: the zone list must be loaded before any plot is converted, and setWidget
        // must find the views before setEvent and the mMapView calls use them.
        database()
        setWidget()
        setEvent()

        mMapView!!.onCreate(savedInstanceState)
        mMapView!!.getMapAsync(this)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

    }
    
    /**
     * Opens the local database and loads the zone master list and the access-log model that this
     * screen keeps in fields.
     */
    private fun database() {
        databaseOpen()
        mZoneList = functionMasterNormal.getModelListByKey("zone")
        modelAccessLog = functionAccessLog.getdataModel()
    }

    private fun setWidget() {
        mMapView = findViewById(R.id.mMapView)
        TypeMapFAB = findViewById(R.id.typeMapFAB)
        MyLocationFAB = findViewById(R.id.myLocationFAB)
        mBottomSheetBehavior = BottomSheetBehavior.from<ConstraintLayout>(findViewById(R.id.bottom_sheet))
        // The behavior must be hideable before STATE_HIDDEN can be set, so the sheet starts
        // invisible until a plot is selected.
        mBottomSheetBehavior.isHideable = true
        mBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    private fun setEvent() {
        TypeMapFAB!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Toggles between the two types. Any type other than hybrid becomes hybrid.
                if (mMap.mapType == GoogleMap.MAP_TYPE_HYBRID) {
                    mMap.mapType = GoogleMap.MAP_TYPE_NORMAL
                } else {
                    mMap.mapType = GoogleMap.MAP_TYPE_HYBRID
                }
            }
        })

        MyLocationFAB!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Before the first GPS fix LatLngGPS is null. The !! throws, and the catch turns
                // that into a short toast.
                try {
                    mMap.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(LatLngGPS!!.latitude,
                                LatLngGPS!!.longitude), ZoomLevel + 1
                        )
                    )
                } catch (e: Exception) {
                    Toast.makeText(applicationContext, "ไม่พบพิกัดของคุณ", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        })
    }

    /**
     * Loads one plot once, from master/tx/<caneYearId>/areas/<keyRef>, and converts it into a
     * ModelPlant. Both ids must be non-null, so this is only reachable in single-plot mode.
     */
    private fun getPlant() {
        showProgressDialog()

        mRootRef.child(master)
            .child("tx")
            .child(caneYearId!!)
            .child("areas")
            .child(keyRef!!)
            .addListenerForSingleValueEvent(object : ValueEventListener{
                override fun onDataChange(snapshot: DataSnapshot) {
                    // Any failure here shows the exception text in an alert and nothing is drawn.
                    // Causes include a null snapshot value, a missing nested profile or a zone
                    // with no single match.
                    try{
                        val model = snapshot.getValue(MPlant::class.java)
                        model!!.key = snapshot.key
                        val plant = ModelPlant()
                        plant.keyRef = snapshot.key
                        plant.plantType = model.PlantType
                        plant.plantCode = model.landno
                        plant.areaPre = "" + model.DetailPlant.AreaPre.toString()
                        plant.caneYearId = model.DetailPlant.CaneYearId
                        plant.caneYearName = model.DetailPlant.CaneYearName
                        plant.caneTypeId = model.DetailPlant.CaneTypeId
                        plant.caneTypeName = model.DetailPlant.CaneTypeName
                        plant.farmerId = model.bnm_profile.code
                        plant.farmerName = model.bnm_profile.name + " " + model.bnm_profile.surname
                        plant.responsibleName =
                            model.spv_profile.name + " " + model.spv_profile.surname
                        plant.zoneId = model.DetailPlant.ZoneId
                        plant.zoneName =
                            mZoneList.single { i -> i.masterId == plant.zoneId }.masterName
                        plant.setpHSoil(model.DetailPlant.pHSoil)

                        plant.bnm = model.bnm
                        plant.codeFarmer = model.bnm_profile.code
                        plant.nameFarmer = model.bnm_profile.name
                        plant.surnameFarmer = model.bnm_profile.surname

                        plant.spv = model.spv
                        plant.codeUser = model.spv_profile.code
                        plant.nameUser = model.spv_profile.name
                        plant.surnameUser = model.spv_profile.surname
                        plant.activeRole = "1"

                        // Coordinates are flattened into parallel comma lists. For example, points
                        // (14.1,100.2) and (14.2,100.3) give latitude "14.1,14.2" and longitude
                        // "100.2,100.3", which drawPolygon splits back into pairs.
                        val latStr: StringBuilder = StringBuilder()
                        val lngStr: StringBuilder = StringBuilder()
                        for (i in 0 until model.coordinates.size) {
                            if (i == model.coordinates.size - 1) {
                                latStr.append(model.coordinates[i].lat)
                                lngStr.append(model.coordinates[i].lng)
                            } else {
                                latStr.append(model.coordinates[i].lat).append(",")
                                lngStr.append(model.coordinates[i].lng).append(",")
                            }
                        }
                        plant.latitude = latStr.toString()
                        plant.longitude = lngStr.toString()
                        plant.latitudeCenter = model.coordinatesCenter.lat
                        plant.longitudeCenter = model.coordinatesCenter.lng
                        modelPlantList.add(plant)

                        // The dialog is hidden before initShow, so a failure while drawing still
                        // reaches the catch with the dialog already closed.
                        hideProgressDialog()
                        initShow()
                    } catch (e: Exception){
                        alertBase(e.toString())
                        hideProgressDialog()
                    }
                }

                override fun onCancelled(error: DatabaseError) {
                    hideProgressDialog()
                    alertBase(error.message)
                }
            })
    }

    /**
     * Draws every plot, then selects the first and opens its details. The list must be non-empty
     * or index 0 throws.
     */
    private fun initShow(){
        drawPolygon()
        modelPlantClick = modelPlantList[0]
        setInformation()
    }

    /**
     * For each plot, rebuilds its vertices from the comma lists, adds a clickable polygon and
     * records a cluster marker, then fits the camera. plantList is cleared first, but the polygon
     * and marker lists are appended to.
     */
    private fun drawPolygon(){
        plantList.clear()
        for (it in modelPlantList.indices) {
            val latLngArrayListPolygon: ArrayList<LatLng> = ArrayList()
            val latArray: Array<String> = modelPlantList[it].latitude.split(",").toTypedArray()
            val lngArray: Array<String> = modelPlantList[it].longitude.split(",").toTypedArray()
            for (i in 0 until latArray.size) {
                val las: Double = latArray[i].toDouble()
                val lag: Double = lngArray[i].toDouble()
                val latLng = LatLng(las, lag)
                latLngArrayListPolygon.add(latLng)
                plantList.add(latLng)
            }
            // Plots for which isCaneTypeTor is true are filled yellow, all others green, with the
            // same Alpha and white stroke.
            if (isCaneTypeTor(modelPlantList[it].caneTypeId)) {
                plantPolygonList.add(
                    mMap.addPolygon(
                        PolygonOptions()
                            .addAll(latLngArrayListPolygon)
                            .strokeColor(Color.parseColor("#FFFFFF"))
                            .fillColor(Color.argb(Alpha, 247, 255, 0))
                            .strokeWidth(StrokeWidthNormal)
                            .clickable(true)
                    )
                )
            } else {
                plantPolygonList.add(
                    mMap.addPolygon(
                        PolygonOptions()
                            .addAll(latLngArrayListPolygon)
                            .strokeColor(Color.parseColor("#FFFFFF"))
                            .fillColor(Color.argb(Alpha, 25, 233, 78))
                            .strokeWidth(StrokeWidthNormal)
                            .clickable(true)
                    )
                )
            }
            // Each plot gets exactly one marker, placed at its stored centre rather than computed
            // from the vertices.
            setMarkerInfo(modelPlantList[it])
        }
        zoomFix(plantList)
    }

    /**
     * Copies just the fields that showMarker needs to pick a marker colour and position.
     */
    private fun setMarkerInfo(it: ModelPlant) {
        ModelMarker().apply {
            flood = it.flood
            caneTypeId = it.caneTypeId
            latLngMarkList = LatLng(it.latitudeCenter, it.longitudeCenter)
            modelMarkerList.add(this)
        }
    }

    /**
     * Called on every camera idle. With show true it fills the cluster manager, and with false it
     * empties it so polygons are seen alone.
     */
    private fun showMarker(show: Boolean) {
        var icon: BitmapDescriptor?

        if (show) {
            // Items are rebuilt only when the algorithm holds none. Repeated idles while zoomed
            // out therefore don't add duplicate markers.
            if (clusterManager?.algorithm!!.items.isEmpty()) {
                clusterManager!!.clearItems()
                for (item in modelMarkerList.indices) {
                    // Flood takes precedence: a flooded plot is blue whatever its cane type.
                    // Otherwise the isCaneTypeTor colour or the default green is used.
                    icon = when {
                        modelMarkerList[item].flood == "1" -> {
                            getMarkerIcon("#1c86d5")
                        }
                        isCaneTypeTor(modelMarkerList[item].caneTypeId) -> {
                            getMarkerIcon("#edb809")
                        }
                        else -> {
                            getMarkerIcon("#37b16a")
                        }
                    }
                    val markerOptions = MarkerOptions()
                        .position(modelMarkerList[item].latLngMarkList!!)
                        .icon(icon)
                    val offsetItem = MarkerItem(markerOptions)
                    clusterManager!!.addItem(offsetItem)
                }
            }
            clusterManager!!.cluster()
        } else {
            // Emptying the items here is what lets the next zoom-out pass the isEmpty check and
            // rebuild.
            clusterManager!!.clearItems()
            clusterManager!!.cluster()
        }
    }

    /**
     * Only the hue survives. For example, "#1c86d5" has hue about 206, and a default pin of that
     * hue is returned with its own saturation and brightness. A null or malformed colour makes
     * parseColor throw.
     */
    fun getMarkerIcon(color: String?): BitmapDescriptor? {
        val hsv = FloatArray(3)
        Color.colorToHSV(Color.parseColor(color), hsv)
        return BitmapDescriptorFactory.defaultMarker(hsv[0])
    }

    /**
     * Fits the camera to all given points with 200 px padding.
     */
    private fun zoomFix(LatLngArrayListZoom: java.util.ArrayList<LatLng>) {
        val builder = LatLngBounds.Builder()
        for (latLngZoom in LatLngArrayListZoom) {
            builder.include(latLngZoom)
        }

        val padding = 200
        // build throws on an empty list, and bounds updates can also throw before the map is laid
        // out. Either way the camera just stays where it is.
        try {
            val bounds = builder.build()
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding))
        } catch (e: Exception) {
        }
    }

    /**
     * Wires up the map once it exists. It sets the hybrid type, a fixed zoom-5 start view, the
     * LAT_LNG_COMPANY marker, the cluster manager and all click and camera listeners.
     */
    @SuppressLint("CheckResult")
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mMap.mapType = GoogleMap.MAP_TYPE_HYBRID

        mMap.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    13.269180763131097,
                    101.36955544352531
                ), 5f
            )
        )

        mMap.addMarker(MarkerOptions()
            .position(LAT_LNG_COMPANY)
            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_factory)))

        // The cluster manager must exist before the camera-idle listener can fire, because
        // showMarker dereferences it.
        clusterManager = ClusterManager(this, mMap)
        val myClusterRenderer = ClusterRenderer(this, mMap, clusterManager)
        myClusterRenderer.setAnimation(true)

        // Plots are drawn only after the map has loaded, so zoomFix's bounds update has a laid-out
        // map to fit into.
        mMap.setOnMapLoadedCallback(object : GoogleMap.OnMapLoadedCallback{
            override fun onMapLoaded() {
                val mIntent = intent
                if (mIntent.getBooleanExtra("viewType", false)){
                    drawPolygon()
                } else {
                    // Single-plot mode tries the local copy first and goes to Firebase only when
                    // functionPlant returns null.
                    val plantModel: ModelPlant? = functionPlant.getModelByCaneYearIdAndKeyRef(caneYearId, keyRef)
                    if (plantModel != null) {
                        modelPlantList.add(plantModel)
                        initShow()
                    } else {
                        getPlant()
                    }
                }
            }
        })


        // Zooms one step past ZoomLevel on the tapped marker. Returning true consumes the tap, so
        // the map's default marker handling is skipped.
        mMap.setOnMarkerClickListener(object : GoogleMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker): Boolean {
                mMap.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(marker.position.latitude,
                            marker.position.longitude),
                        ZoomLevel + 1
                    )
                )
                return true
            }
        })

        // Zoomed in: show the plot polygons; zoomed out: show clustered markers instead
        mMap.setOnCameraIdleListener(object : GoogleMap.OnCameraIdleListener {
            override fun onCameraIdle() {
                // For example, at zoom 14 polygons show and clusters clear, while at exactly 13
                // the comparison fails and markers show instead.
                if (mMap.cameraPosition.zoom > 13) {
                    showMarker(false)
                    for (plantPolygon in plantPolygonList) {
                        plantPolygon.isVisible = true
                    }
                } else {
                    showMarker(true)
                    for (plantPolygon in plantPolygonList) {
                        plantPolygon.isVisible = false
                    }
                }
            }
        })

        mMap.setOnPolygonClickListener(object : GoogleMap.OnPolygonClickListener{
            override fun onPolygonClick(polygon: Polygon) {
                // Relies on the index alignment with modelPlantList. A polygon absent from the
                // list would give -1 and throw.
                val positionPolygon = plantPolygonList.indexOf(polygon)
                modelPlantClick = modelPlantList[positionPolygon]
                plantClickFocus?.remove()
                // The highlight is transparent, drawn above everything at zIndex 100 and not
                // clickable, so taps still reach the plot polygon beneath it.
                plantClickFocus = mMap.addPolygon(PolygonOptions()
                    .addAll(polygon.points)
                    .strokeColor(Color.parseColor("#FFFFFF"))
                    .fillColor(Color.argb(0, 0, 0, 0))
                    .strokeWidth(StrokeWidthSearch)
                    .zIndex(100.toFloat())
                    .clickable(false))
                setInformation()
            }
        })

        // A tap on empty map steps the details sheet down one level.
        mMap.setOnMapClickListener(object : GoogleMap.OnMapClickListener {
            override fun onMapClick(p0: LatLng) {
                closeInfomation()
            }
        })


    }

    /**
     * Steps the sheet down one level: expanded to collapsed, collapsed to hidden. The highlight
     * outline is removed in every case.
     */
    private fun closeInfomation() {
        if (mBottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        } else if (mBottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
            mBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
        plantClickFocus?.remove()
    }

    /**
     * Fills the bottom sheet for modelPlantClick, binds its four action buttons and shows the
     * sheet collapsed. The selected plot must already have a polygon drawn.
     */
    private fun setInformation() {
        // Distances are measured from the polygon of the selected plot.
        val polygon = plantPolygonList[modelPlantList.indexOf(modelPlantClick)]
        val keyRefTV: TextView = findViewById(R.id.KeyRefTV)
        val caneYearNameTV: TextView = findViewById(R.id.CaneYearNameTV)
        val caneTypeNameTV: TextView = findViewById(R.id.CaneTypeNameTV)
        val farmerIdTV: TextView = findViewById(R.id.farmerIdTV)
        val farmerNameTV: TextView = findViewById(R.id.FarmerNameTV)
        val plantCodeTV = findViewById<TextView>(R.id.plantCodeTV)
        val areaTV: TextView = findViewById(R.id.areaTV)
        val zoneNameTV: TextView = findViewById(R.id.ZoneNameTV)
        val responsibleNameTV: TextView = findViewById(R.id.ResponsibleNameTV)
        val pHSoilTV: TextView = findViewById(R.id.pHSoilTV)
        val soilTypeTV: TextView = findViewById(R.id.SoilTypeTV)
        val distanceTV: TextView = findViewById(R.id.DistanceTV)
        val factoryDistanceTV: TextView = findViewById(R.id.factoryDistanceTV)
        val agePlantTV: TextView = findViewById(R.id.AgePlantTV)
        val plantDateTV: TextView = findViewById(R.id.PlantDateTV)
        val dummyViewCV: CardView = findViewById(R.id.DummyViewCV)
        val moreLL: LinearLayout = findViewById(R.id.MoreLL)
        val copyPlantCodeLL: LinearLayout = findViewById(R.id.copyPlantCodeLL)
        val callPhoneLL: LinearLayout = findViewById(R.id.callPhoneLL)
        val searchDirectionLL: LinearLayout = findViewById(R.id.searchDirectionLL)

        agePlantTV.text = ""
        plantDateTV.text = ""

        // Being inside the plot takes precedence over distance. Otherwise the result of
        // checkDistance is shown in kilometres from 1000 up, and in metres below that.
        if (LatLngGPS != null){

            val distChck = checkDistance(polygon, LatLngGPS)
            if (pointInPolygon(LatLngGPS, polygon)) {
                distanceTV.setText("คุณยืนอยู่ในแปลงแล้ว")
            } else if (distChck >= 1000) {
                // Uses no decimals with grouping, so 2,500 prints as "3" km and 999.6 as "1,000"
                // m.
                distanceTV.setText("ห่างจากฉัน ${String.format("%,.0f", distChck/1000)} กิโลเมตร")
            } else {
                distanceTV.setText("ห่างจากฉัน ${String.format("%,.0f", distChck)} เมตร")
            }
        } else {
            distanceTV.setText("ไม่พบพิกัดของคุณ")
        }

        // The same metre or kilometre rule is applied to the distance from LAT_LNG_COMPANY, which
        // needs no GPS fix.
        val distChck = checkDistance(polygon, LAT_LNG_COMPANY)
        if (distChck >= 1000) {
            factoryDistanceTV.setText("ห่างจากโรงงาน ${String.format("%,.0f", distChck/1000)} กิโลเมตร")
        } else {
            factoryDistanceTV.setText("ห่างจากโรงงาน ${String.format("%,.0f", distChck)} เมตร")
        }

        // Captured at fill time for the More button. The other listeners read modelPlantClick only
        // when they are clicked.
        val key: String? = modelPlantClick.keyRef
        keyRefTV.setText(key)
        caneYearNameTV.setText("${modelPlantClick.caneYearName}")
        caneTypeNameTV.setText("${modelPlantClick.caneTypeName}")
        farmerIdTV.setText("${modelPlantClick.farmerId}")
        farmerNameTV.setText("${modelPlantClick.farmerName}")
        plantCodeTV.setText(modelPlantClick.plantCode)
        // areaPre must parse as a number. For example, 1234.5 displays as "1,234.50".
        areaTV.setText("${String.format("%,.2f", modelPlantClick.areaPre.toDouble())}")
        zoneNameTV.setText(mZoneList.single { i -> i.masterId == modelPlantClick.zoneId }.masterName)
        responsibleNameTV.setText("${modelPlantClick.responsibleName}")
        pHSoilTV.setText("pH ${modelPlantClick.getpHSoil()}")
        soilTypeTV.setText(functionMasterNormal.getSoilTypeByKey(modelPlantClick.soilType))

        // Any plantType other than "NOR" or "DUM" leaves the card as the previous selection set
        // it.
        if (modelPlantClick.plantType == "NOR") {
            dummyViewCV.visibility = View.GONE
        } else if (modelPlantClick.plantType == "DUM") {
            dummyViewCV.visibility = View.VISIBLE
        }

        // Listeners are replaced on every selection, so each click acts on the plot shown at that
        // moment.
        moreLL.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                val mIntent = Intent(applicationContext, DetailPlant::class.java)
                mIntent.putExtra("KeyRef", key)
                mIntent.putExtra("CaneYearId", modelPlantClick.caneYearId)
                mIntent.putExtra("CaneYearName", modelPlantClick.caneYearName)
                mIntent.putExtra("PlantCode", modelPlantClick.plantCode)
                mIntent.putExtra("Area",  modelPlantClick.areaPre)
                mIntent.putExtra("ZoneName", mZoneList.single { i -> i.masterId == modelPlantClick.zoneId }.masterName)

                startActivity(mIntent)
            }
        })

        copyPlantCodeLL.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                setClipboard(applicationContext, modelPlantClick.plantCode)
            }
        })

        callPhoneLL.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val modelFarmer: ModelProfile = functionProfile.getModelFarmerById(modelPlantClick.farmerId)
                // An empty phone number gives an alert. Otherwise the dialer opens with the number
                // filled in and nothing is called automatically.
                if (modelFarmer.phoneNumber.isEmpty()) {
                    alertBase("ไม่พบเบอร์")
                } else {
                    val intent = Intent(
                        Intent.ACTION_DIAL, Uri.fromParts("tel",
                            modelFarmer.phoneNumber, null))
                    startActivity(intent)
                }
            }
        })

        searchDirectionLL.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                try{

                    // The route ends at the polygon's first vertex, not at its centre.
                    val plotLat: Double = polygon.points[0].latitude
                    val plotLng: Double = polygon.points[0].longitude
                    val latLngPlot = LatLng(plotLat, plotLng)

                    // A null LatLngGPS throws here, and so does a start failure for the Maps app.
                    // The catch shows the same toast in both cases.
                    val uri = Uri.parse("http://maps.google.com/maps?saddr="
                            +LatLngGPS!!.latitude+","+LatLngGPS!!.longitude+"&daddr="
                            +latLngPlot.latitude+","+latLngPlot.longitude)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.setClassName(
                        "com.google.android.apps.maps",
                        "com.google.android.maps.MapsActivity"
                    )
                    startActivity(intent)

                } catch (e:Exception) {
                    Toast.makeText(this@ViewPlantByMap, "ไม่พบตำแหน่งที่อยู่ปัจจุบันของคุณ กรุณาตรวจสอบ GPS", Toast.LENGTH_LONG).show()
                }
            }
        })

        // Collapsed is the visible resting state, and closeInfomation steps down from it.
        mBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Replaces the single "you are here" marker with one at LatLngGPS. Fixes can arrive before
     * onMapReady, hence the initialisation guard.
     */
    private fun markerOnChangeLocation() {
        if (!::mMap.isInitialized) return

        try {
            MarkerOnChangeLocation?.remove()
        } catch (e: Exception) {}

        MarkerOnChangeLocation = mMap.addMarker(MarkerOptions()
            .position(LatLngGPS!!)
            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_person_location)))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        return when (item.itemId) {
            // Up navigation simply finishes this activity.
            android.R.id.home -> {
                finish()
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Back first steps the sheet down one level. The activity closes only when the sheet reports
     * hidden after that step.
     */
    override fun onBackPressed() {
        closeInfomation()
        if (mBottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
            super.onBackPressed()
            return
        }
    }

    /**
     * Returning true with no items added still lets the options menu be shown, but it stays empty.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        return true
    }

    @SuppressLint("MissingPermission")
    override fun onResume() {
        mMapView!!.onResume()

        locationManager = applicationContext.getSystemService(LOCATION_SERVICE) as LocationManager
        // Without either location permission, no updates are requested. super.onResume is still
        // called on that path, as Android requires.
        if (ActivityCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            super.onResume()
            return
        }
        // A 0 ms and 0 m threshold asks for every GPS fix, each handled by listener.
        locationManager!!.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0f, listener)
        super.onResume()
        turnLocationTrackingOn(this, locationManager)
    }

    override fun onPause() {
        super.onPause()
        // Updates are requested in onResume, so stopping them here keeps the pair balanced while
        // the screen is not visible.
        locationManager?.removeUpdates(listener)
        mMapView!!.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // locationManager is set in onResume, which always runs before onDestroy, so the !! holds
        // here.
        locationManager!!.removeUpdates(listener)
        locationManager = null
        mMapView!!.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mMapView!!.onLowMemory()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Per-plot data for one cluster marker: its position plus the two values that pick its colour.
     */
    class ModelMarker{
        var latLngMarkList: LatLng? = null
        var caneTypeId: String? = null
        var flood: String? = null
    }

    /**
     * Each fix records its accuracy and position and moves the user's marker. setInformation reads
     * the new position the next time a plot is shown.
     */
    var listener: LocationListener = object : LocationListener {
        override fun onLocationChanged(loc: Location) {
            Accuracy = loc.accuracy.toDouble()
            LatLngGPS = LatLng(loc.latitude, loc.longitude)
            markerOnChangeLocation()
        }

        override fun onProviderDisabled(provider: String) {}
        override fun onProviderEnabled(provider: String) {}
        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {}
    }
}
