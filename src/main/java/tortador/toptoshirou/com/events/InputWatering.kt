/*
 * Shows one plant plot's watering schedule, lets the user mark each period as flowing or not, and
 * saves the whole schedule to Firebase Realtime Database. onCreate reads the plot from the intent
 * and loads local records for the plant date and the current user's log. It then fills the header
 * and button handlers, and fetches the stored periods under the plot's key. If nothing is stored,
 * periods are generated every 15 days from the plant date up to today. The adapter edits
 * modelPeriodsList in place, and the save button writes that same list back as one node.
 */
package tortador.toptoshirou.com.events

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.PropertyName
import com.google.firebase.database.ValueEventListener
import tortador.toptoshirou.com.BaseActivity
import tortador.toptoshirou.com.R
import tortador.toptoshirou.com.database.ModelMaster.ModelAccessLog
import tortador.toptoshirou.com.database.ModelMaster.ModelPlant
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class InputWatering : BaseActivity() {
    lateinit var cancelBtn: Button
    lateinit var modelPlantOnClick: ModelPlant
    lateinit var modelAccessLog: ModelAccessLog
    lateinit var saveBtn: Button
    /**
     * Shared state: filled by the fetch, changed in place by the adapter's radio buttons and
     * written out by the save button, so all three see the same objects.
     */
    var modelPeriodsList: ArrayList<ModelPeriods> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input_watering)

        // Throws if the "Model" extra is missing or is not a ModelPlant, so this screen must be
        // started with that extra.
        modelPlantOnClick = intent.getParcelableExtra<Parcelable>("Model")!! as ModelPlant

        // Order matters: database() sets modelAccessLog and plantDate, which the save handler and
        // the fetch read, and setWidget() must assign the lateinit buttons before setEvent()
        // attaches listeners.
        database()
        setWidget()
        setEvent()

        getGetPeriodsWatering()

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    private fun database() {
        databaseOpen()

        modelAccessLog = functionAccessLog.getdataModel()

        val modelPeriod = functionPeriod1.getModelByKeyRef_CaneYearId(
            modelPlantOnClick.keyRef,
            modelPlantOnClick.caneYearId
        )
        // Replaces the intent's plant date with the local period record's value; the fetch later
        // converts it with toLong() and treats it as epoch milliseconds.
        modelPlantOnClick.plantDate = modelPeriod.plantDate
    }

    private fun setWidget() {
        saveBtn = findViewById(R.id.saveBtn)
        cancelBtn = findViewById(R.id.cancelBtn)
    }

    private fun setEvent() {
        findViewById<TextView>(R.id.caneYearNameTV).text = modelPlantOnClick.caneYearName
        findViewById<TextView>(R.id.plantCodeTV).text = modelPlantOnClick.plantCode
        // Groups thousands and keeps two decimals, e.g. 1234.5 becomes "1,234.50" in a locale
        // using commas; a null area is formatted as the text "null".
        findViewById<TextView>(R.id.areaTV).text =
            String.format("%,.2f", modelPlantOnClick.areaPre?.toDouble())
        findViewById<TextView>(R.id.farmerNameTV).text =
            "${modelPlantOnClick.nameFarmer} ${modelPlantOnClick.surnameFarmer}"

        //แสดงแหล่งน้ำในแปลง
        val masterWaterSupplyList = functionMasterNormal.getModelListByKey("waterSupply")
        // waterSupplyId holds ids joined by "|". singleOrNull yields null for an unknown id or for
        // several matches, which appends " null". The replace below strips that, so "1|9" with
        // only id 1 known leaves just the first name.
        val listWaterSupply = modelPlantOnClick.waterSupplyId.split("|")
        var waterSupply = ""
        listWaterSupply.forEach { id ->
            val modelWaterSupply = masterWaterSupplyList.singleOrNull { it.masterId == id }
            waterSupply += " ${modelWaterSupply?.masterName}"
        }
        findViewById<TextView>(R.id.waterSupplyTV).text = waterSupply.replace("null", "")

        saveBtn.setOnClickListener {
            showProgressDialog()

            // setValue replaces the whole node for this plot and year, so creBy, landNo and every
            // period are rewritten from memory on each save.
            FirebaseDatabase.getInstance()
                .reference.child(getMaster()).child("tx").child(modelPlantOnClick.caneYearId)
                .child("periodsWatering").child(modelPlantOnClick.keyRef).run {
                    val modelPeriodsWatering = ModelPeriodsWatering().apply {
                        creBy = modelAccessLog.keyRef
                        landNo = modelPlantOnClick.plantCode
                        periods = modelPeriodsList
                    }

                    // On success the activity finishes without hiding the dialog. On failure it
                    // hides the dialog and stays open, so the user can retry with the edits still
                    // in the list.
                    setValue(modelPeriodsWatering).addOnSuccessListener {
                        Toast.makeText(
                            applicationContext,
                            "บันทึกเรียบร้อย",
                            Toast.LENGTH_SHORT
                        ).show()

                        finish()
                    }.addOnFailureListener { e ->
                        hideProgressDialog()
                        Toast.makeText(
                            applicationContext,
                            e.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
        }

        cancelBtn.setOnClickListener {
            finish()
        }
    }

    private fun getGetPeriodsWatering() {
        showProgressDialog()

        FirebaseDatabase.getInstance()
            .reference.child(getMaster()).child("tx")
            .child(modelPlantOnClick.caneYearId).child("periodsWatering")
            .child(modelPlantOnClick.keyRef).child("periods").let { ref ->
                ref.addListenerForSingleValueEvent(object : ValueEventListener {
                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        hideProgressDialog()
                        // Cleared so the list holds only what this snapshot or the generator
                        // produces.
                        modelPeriodsList.clear()

                        when (dataSnapshot.childrenCount > 0) {
                            // No stored periods, so a schedule is built from the plant date.
                            false -> {//ไม่มี

                                // Holds the current time of day, not midnight, so a period dated
                                // today still counts as before today.
                                val today = Calendar.getInstance()

                                Calendar.getInstance().apply {
                                    time = Date(modelPlantOnClick.plantDate.toLong())
                                    this[Calendar.MILLISECOND] = 0
                                    this[Calendar.SECOND] = 0
                                    this[Calendar.MINUTE] = 0
                                    // The actual minimum of HOUR_OF_DAY is 0, so the start is
                                    // local midnight of the plant day.
                                    this[Calendar.HOUR_OF_DAY] = getActualMinimum(Calendar.HOUR_OF_DAY)
                                }.run {
                                    // Adds while size is 0 to 12, so at most 13 periods. It stops
                                    // sooner at the first date not before now. Example: planted 40
                                    // days ago gives days 0, 15 and 30, then day 45 is in the
                                    // future and the loop breaks with 3 periods.
                                    while (modelPeriodsList.size <= 12) {

                                        if (time.before(today.time)) {//เก่ากวามวันที่ปัจจุบัน

                                            ModelPeriods().apply {
                                                periodDate = timeInMillis
                                            }.also {
                                                modelPeriodsList.add(it)
                                            }

                                            // Calendar.add carries over month and year ends, e.g.
                                            // Jan 20 plus 15 gives Feb 4.
                                            add(Calendar.DAY_OF_MONTH, 15)//เพิ่มขึ้น 15 วัน
                                        } else {
                                            break
                                        }
                                    }
                                }

                            }
                            true -> {//มี

                                for (data in dataSnapshot.children) {
                                    // Children come in key order. The !! throws if a child cannot
                                    // be mapped to ModelPeriods.
                                    modelPeriodsList.add(data.getValue(ModelPeriods::class.java)!!)
                                }
                            }
                        }

                        // A new adapter is attached on each fetch; it reads modelPeriodsList
                        // directly rather than a copy.
                        setAdap()
                    }

                    override fun onCancelled(error: DatabaseError) {
                        // The progress dialog is hidden on failure as well, so the screen is not
                        // left blocked.
                        hideProgressDialog()
                        // Without the stored periods a save would replace them with an empty list.
                        saveBtn.isEnabled = false
                        Toast.makeText(
                            applicationContext,
                            error.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                })
            }
    }

    /**
     * The home arrow finishes the activity; the super result is still returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    private fun setAdap() {
        val adap = PeriodsWateringAdapter(applicationContext, this)
        findViewById<RecyclerView>(R.id.wateringPeriodsRCV).adapter = adap

        val lm = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.wateringPeriodsRCV).layoutManager = lm
    }

    /**
     * Shape of the node the save writes; PropertyName fixes the stored keys to these exact names.
     */
    data class ModelPeriodsWatering(
        @get:PropertyName("creBy") @set:PropertyName("creBy") var creBy: String? = null,
        @get:PropertyName("landNo") @set:PropertyName("landNo") var landNo: String? = null,
        @get:PropertyName("periods") @set:PropertyName("periods") var periods: ArrayList<ModelPeriods> = arrayListOf()
    )

    /**
     * wateringStatus is "" until a radio is clicked, then "1" for the flowing button or "0" for
     * the other. creDt records when that click happened.
     */
    data class ModelPeriods(
        @get:PropertyName("creDt") @set:PropertyName("creDt") var creDt: Long = 0L,
        @get:PropertyName("periodDate") @set:PropertyName("periodDate") var periodDate: Long = 0L,
        //ถ้า wateringStatus == 1 แสดงว่าแจ้งว่าไฮยป้อนน้ำ
        @get:PropertyName("wateringStatus") @set:PropertyName("wateringStatus") var wateringStatus: String = ""
    )

    inner class PeriodsWateringAdapter(
        private val mContext: Context,
        private val activity: Activity
    ) : RecyclerView.Adapter<PeriodsWateringAdapter.ViewHolder>() {

        /**
         * Create a new [ViewHolder] object to
         * represent each item in the list of watering periods.
         *
         * @param parent   The view group that is the parent of the item
         *
         * @param viewType The integer value representing the view type of the
         * item
         */
        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): ViewHolder {

            // Create a new view holder
            return ViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.custom_listview_periods_watering, parent, false
                )
            )
        }

        /**
         * Bind data to the items in the list of watering periods.
         *
         * @param holder The view holder which is the container of the data
         *
         * @param position The index of an item in the list of watering periods.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Formats with the device's default locale, so day and month names follow the system
            // language.
            val sdf = SimpleDateFormat("EEE, d MMM yyyy")

            // Positions are 0-based, so the label is numbered from 1.
            holder.periodNumberTV.text = "ครั้งที่ ${position + 1}"

            val date = Date(modelPeriodsList[position].periodDate)//แปลง TimeStamp to Datetime
            holder.plantDateTV.text = sdf.format(date)

            // The checked-date card is shown only once a status exists, since creDt is set only
            // together with the status.
            when (modelPeriodsList[position].wateringStatus.isEmpty()) {
                true -> {
                    holder.layoutCreateDateCV.visibility = View.GONE
                }
                false -> {//มี
                    holder.layoutCreateDateCV.visibility = View.VISIBLE

                    val creDt = Date(modelPeriodsList[position].creDt)//แปลง TimeStamp to Datetime
                    holder.createDateTV.text = "ตรวจเมื่อ ${sdf.format(creDt)}"
                }
            }

            // Any non-empty status other than "1" shows as not flowing. Both buttons are set
            // explicitly because recycled rows keep the previous row's checks.
            if (modelPeriodsList[position].wateringStatus.isNotEmpty()) {//ตรวจแล้ว

                if (modelPeriodsList[position].wateringStatus == "1") {//ไหล
                    holder.wateringTrueRB.isChecked = true
                    holder.wateringFalseRB.isChecked = false
                } else {//ไม่ไหล
                    holder.wateringTrueRB.isChecked = false
                    holder.wateringFalseRB.isChecked = true
                }
            } else {
                holder.wateringTrueRB.isChecked = false
                holder.wateringFalseRB.isChecked = false
            }

            // Stores the bound position, because the click listeners are set once per recycled
            // holder and must find the row currently shown.
            holder.wateringRG.tag = position
        }

        /**
         * Get the size of the list of watering periods.
         *
         * @return The size of the list of watering periods.
         */
        override fun getItemCount(): Int {
            // The size comes from the activity's shared list, so changes to it show after a notify
            // call.
            return modelPeriodsList!!.size
        }

        /**
         * Hold a reference to the views of an item in the list of watering periods.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            lateinit var itemCV: CardView
            lateinit var layoutCreateDateCV: CardView
            lateinit var periodNumberTV: TextView
            lateinit var plantDateTV: TextView
            lateinit var createDateTV: TextView
            lateinit var wateringRG: RadioGroup
            lateinit var wateringTrueRB: RadioButton
            lateinit var wateringFalseRB: RadioButton

            /**
             * Lookups and listeners run once per holder, not per bind, which is why the position
             * must come from the group's tag.
             */
            init {
                itemCV = itemView.findViewById(R.id.itemCV)
                layoutCreateDateCV = itemView.findViewById(R.id.layoutCreateDateCV)
                periodNumberTV = itemView.findViewById(R.id.periodNumberTV)
                plantDateTV = itemView.findViewById(R.id.plantDateTV)
                createDateTV = itemView.findViewById(R.id.createDateTV)
                wateringRG = itemView.findViewById(R.id.wateringRG)
                wateringTrueRB = itemView.findViewById(R.id.wateringTrueRB)
                wateringFalseRB = itemView.findViewById(R.id.wateringFalseRB)

                wateringTrueRB.setOnClickListener {

                    // Stamps the current time and sets status "1" on the item at the tagged
                    // position; the change stays in memory until the save button writes it.
                    modelPeriodsList[wateringRG.tag as Int].also {
                        it.creDt = Calendar.getInstance().timeInMillis
                    }.run {
                        modelPeriodsList[wateringRG.tag as Int].wateringStatus = "1"
                    }

                    // Rebinds every row so this row's date card and radio state match the changed
                    // item.
                    notifyDataSetChanged()
                }
                wateringFalseRB.setOnClickListener {

                    // Same as the flowing button, but sets status "0".
                    modelPeriodsList[wateringRG.tag as Int].also {
                        it.creDt = Calendar.getInstance().timeInMillis
                    }.run {
                        modelPeriodsList[wateringRG.tag as Int].wateringStatus = "0"
                    }

                    notifyDataSetChanged()
                }
            }
        }
    }
}
