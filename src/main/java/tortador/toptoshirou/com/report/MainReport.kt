/*
 * Builds a per-period report for one cane year: for each of seven periods it counts the plants, or
 * sums their areaPre, across four groups. These are open for recording, recorded, recorded but
 * unfinished, and not recorded. onCreate loads the cane years, binds the views and wires the
 * events. Selecting a year in the spinner starts a GetLoad task: onPreExecute clears the shared
 * lists and loads the plants, doInBackground sorts each plant into those lists by its age and its
 * period records, and onPostExecute calls setPeriod to render them. The Plant and Rai tabs only
 * switch viewTypePeriod and re-render the lists already loaded, without a new query. A blocking
 * dialog with a progress bar follows the background loop, and tapping a period card opens
 * PlanStatusList for that period and the selected cane year.
 */
package tortador.toptoshirou.com.report

import android.app.Dialog
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.txusballesteros.widgets.FitChart
import com.txusballesteros.widgets.FitChartValue
import tortador.toptoshirou.com.BaseActivity
import tortador.toptoshirou.com.R
import tortador.toptoshirou.com.adap.SpinnerAdapter
import tortador.toptoshirou.com.database.ModelMaster.ModelCaneYear
import tortador.toptoshirou.com.database.ModelMaster.ModelPlant

/**
 * Activity that holds every view reference and every result list as fields, so the background
 * task, the render methods and the click handlers all share the same state.
 */
class MainReport : BaseActivity() {
    /**
     * Cane year picker filled in setSPCaneYear; each selection triggers a full reload for that
     * year.
     */
    var CaneYearSP: Spinner? = null
    /**
     * Shows the size of modelPlantList in Plant mode or the sum of its areaPre in Rai mode.
     */
    var TotalPeriodTV: TextView? = null
    /**
     * TargetP1TV to TargetP7TV show mPlantActOpenList1 to 7, the plants whose period is open for
     * their age.
     */
    var TargetP1TV: TextView? = null
    var TargetP2TV: TextView? = null
    var TargetP3TV: TextView? = null
    var TargetP4TV: TextView? = null
    var TargetP5TV: TextView? = null
    var TargetP6TV: TextView? = null
    var TargetP7TV: TextView? = null
    /**
     * ActP1TV to ActP7TV show mPlantActList1 to 7, the plants whose period record has isSuccess
     * "1".
     */
    var ActP1TV: TextView? = null
    var ActP2TV: TextView? = null
    var ActP3TV: TextView? = null
    var ActP4TV: TextView? = null
    var ActP5TV: TextView? = null
    var ActP6TV: TextView? = null
    var ActP7TV: TextView? = null
    /**
     * The names cross over here: ActNoP1TV to ActNoP7TV show mPlantNoFinishList1 to 7 (isSuccess
     * "0"), not the mPlantActNoList lists.
     */
    var ActNoP1TV: TextView? = null
    var ActNoP2TV: TextView? = null
    var ActNoP3TV: TextView? = null
    var ActNoP4TV: TextView? = null
    var ActNoP5TV: TextView? = null
    var ActNoP6TV: TextView? = null
    var ActNoP7TV: TextView? = null
    /**
     * NoActP1TV to NoActP7TV show mPlantActNoList1 to 7, the plants with no period record while
     * that period is open.
     */
    var NoActP1TV: TextView? = null
    var NoActP2TV: TextView? = null
    var NoActP3TV: TextView? = null
    var NoActP4TV: TextView? = null
    var NoActP5TV: TextView? = null
    var NoActP6TV: TextView? = null
    var NoActP7TV: TextView? = null
    /**
     * Per-period percent labels written by setTextPeriod, either a formatted percent or a fixed
     * message when nothing is open.
     */
    var TargetP1PercentTV: TextView? = null
    var TargetP2PercentTV: TextView? = null
    var TargetP3PercentTV: TextView? = null
    var TargetP4PercentTV: TextView? = null
    var TargetP5PercentTV: TextView? = null
    var TargetP6PercentTV: TextView? = null
    var TargetP7PercentTV: TextView? = null
    /**
     * Period cards that open PlanStatusList on tap; setTextPeriod switches their clickability on
     * or off per period.
     */
    var P1CV: CardView? = null
    var P2CV: CardView? = null
    var P3CV: CardView? = null
    var P4CV: CardView? = null
    var P5CV: CardView? = null
    var P6CV: CardView? = null
    var P7CV: CardView? = null
    /**
     * Per-period ring charts filled by setFitChartPeriodPercent and hidden when the period has
     * nothing open.
     */
    var TargetP1FC: FitChart? = null
    var TargetP2FC: FitChart? = null
    var TargetP3FC: FitChart? = null
    var TargetP4FC: FitChart? = null
    var TargetP5FC: FitChart? = null
    var TargetP6FC: FitChart? = null
    var TargetP7FC: FitChart? = null
    /**
     * Container for all period cards; onPostExecute shows it only when the loaded plant list is
     * non-empty.
     */
    var LayoutPeriodLL: LinearLayout? = null
    /**
     * Loading overlay shown for the whole life of a GetLoad run.
     */
    var LoadRL: RelativeLayout? = null
    /**
     * Tab headers whose backgrounds mark the active mode in setViewPeriod.
     */
    var TabPlantRL: RelativeLayout? = null
    var TabRaiRL: RelativeLayout? = null

    /**
     * The order matters: the layout must be set before setWidget can find views, and database must
     * fill mCaneYearList before setEvent builds the spinner from it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_report)
        // Fixed screen title text.
        title = "\u0e23\u0e32\u0e22\u0e07\u0e32\u0e19\u0e07\u0e27\u0e14"
        // Opens the database through BaseActivity and reads the cane years that setSPCaneYear
        // needs.
        database()
        setWidget()
        setEvent()

        // supportActionBar is force-unwrapped, so this throws if the theme provides no action bar;
        // the up arrow is handled in onOptionsItemSelected.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Opens the database and replaces mCaneYearList with the cane years from
     * functionCaneYear.modelActive2YearList, which become the spinner entries.
     */
    private fun database() {
        databaseOpen()
        this.mCaneYearList = functionCaneYear.modelActive2YearList
    }

    /**
     * Binds every field to its view in activity_main_report; each cast throws if an id is missing
     * or the view has another type.
     */
    private fun setWidget() {
        CaneYearSP = findViewById<View>(R.id.caneYearSP) as Spinner
        TotalPeriodTV = findViewById<View>(R.id.TotalPeriodTV) as TextView
        TargetP1TV = findViewById<View>(R.id.TargetP1TV) as TextView
        TargetP2TV = findViewById<View>(R.id.TargetP2TV) as TextView
        TargetP3TV = findViewById<View>(R.id.TargetP3TV) as TextView
        TargetP4TV = findViewById<View>(R.id.TargetP4TV) as TextView
        TargetP5TV = findViewById<View>(R.id.TargetP5TV) as TextView
        TargetP6TV = findViewById<View>(R.id.TargetP6TV) as TextView
        TargetP7TV = findViewById<View>(R.id.TargetP7TV) as TextView
        ActP1TV = findViewById<View>(R.id.ActP1TV) as TextView
        ActP2TV = findViewById<View>(R.id.ActP2TV) as TextView
        ActP3TV = findViewById<View>(R.id.ActP3TV) as TextView
        ActP4TV = findViewById<View>(R.id.ActP4TV) as TextView
        ActP5TV = findViewById<View>(R.id.ActP5TV) as TextView
        ActP6TV = findViewById<View>(R.id.ActP6TV) as TextView
        ActP7TV = findViewById<View>(R.id.ActP7TV) as TextView
        ActNoP1TV = findViewById<View>(R.id.ActNoP1TV) as TextView
        ActNoP2TV = findViewById<View>(R.id.ActNoP2TV) as TextView
        ActNoP3TV = findViewById<View>(R.id.ActNoP3TV) as TextView
        ActNoP4TV = findViewById<View>(R.id.ActNoP4TV) as TextView
        ActNoP5TV = findViewById<View>(R.id.ActNoP5TV) as TextView
        ActNoP6TV = findViewById<View>(R.id.ActNoP6TV) as TextView
        ActNoP7TV = findViewById<View>(R.id.ActNoP7TV) as TextView
        NoActP1TV = findViewById<View>(R.id.NoActP1TV) as TextView
        NoActP2TV = findViewById<View>(R.id.NoActP2TV) as TextView
        NoActP3TV = findViewById<View>(R.id.NoActP3TV) as TextView
        NoActP4TV = findViewById<View>(R.id.NoActP4TV) as TextView
        NoActP5TV = findViewById<View>(R.id.NoActP5TV) as TextView
        NoActP6TV = findViewById<View>(R.id.NoActP6TV) as TextView
        NoActP7TV = findViewById<View>(R.id.NoActP7TV) as TextView
        TargetP1PercentTV = findViewById<View>(R.id.TargetP1PercentTV) as TextView
        TargetP2PercentTV = findViewById<View>(R.id.TargetP2PercentTV) as TextView
        TargetP3PercentTV = findViewById<View>(R.id.TargetP3PercentTV) as TextView
        TargetP4PercentTV = findViewById<View>(R.id.TargetP4PercentTV) as TextView
        TargetP5PercentTV = findViewById<View>(R.id.TargetP5PercentTV) as TextView
        TargetP6PercentTV = findViewById<View>(R.id.TargetP6PercentTV) as TextView
        TargetP7PercentTV = findViewById<View>(R.id.TargetP7PercentTV) as TextView
        P1CV = findViewById<View>(R.id.P1CV) as CardView
        P2CV = findViewById<View>(R.id.P2CV) as CardView
        P3CV = findViewById<View>(R.id.P3CV) as CardView
        P4CV = findViewById<View>(R.id.P4CV) as CardView
        P5CV = findViewById<View>(R.id.P5CV) as CardView
        P6CV = findViewById<View>(R.id.P6CV) as CardView
        P7CV = findViewById<View>(R.id.P7CV) as CardView
        TargetP1FC = findViewById<View>(R.id.TargetP1FC) as FitChart
        TargetP2FC = findViewById<View>(R.id.TargetP2FC) as FitChart
        TargetP3FC = findViewById<View>(R.id.TargetP3FC) as FitChart
        TargetP4FC = findViewById<View>(R.id.TargetP4FC) as FitChart
        TargetP5FC = findViewById<View>(R.id.TargetP5FC) as FitChart
        TargetP6FC = findViewById<View>(R.id.TargetP6FC) as FitChart
        TargetP7FC = findViewById<View>(R.id.TargetP7FC) as FitChart
        LayoutPeriodLL = findViewById<View>(R.id.LayoutPeriodLL) as LinearLayout
        LoadRL = findViewById<View>(R.id.LoadRL) as RelativeLayout
        TabPlantRL = findViewById<View>(R.id.TabPlantRL) as RelativeLayout
        TabRaiRL = findViewById<View>(R.id.TabRaiRL) as RelativeLayout
    }

    /**
     * Wires the spinner, the two mode tabs and the seven period cards.
     */
    private fun setEvent() {
        // Runs first so caneYearIdSelect is set before any card can be tapped; the spinner
        // selection it makes also starts the first load.
        setSPCaneYear()

        // Switching tabs only changes viewTypePeriod and re-renders from the lists already held in
        // memory; no data is reloaded.
        TabPlantRL!!.setOnClickListener {
            viewTypePeriod = "Plant"
            setViewPeriod()
            setPeriod()
        }
        TabRaiRL!!.setOnClickListener {
            viewTypePeriod = "Rai"
            setViewPeriod()
            setPeriod()
        }
        // Each card sends its period number as a String and the cane year id current at tap time.
        // setOnClickListener also makes the card clickable until setTextPeriod decides otherwise.
        P1CV!!.setOnClickListener {
            val i = Intent(applicationContext, PlanStatusList::class.java)
            i.putExtra("period", "1")
            i.putExtra("caneYearId", caneYearIdSelect)
            startActivity(i)
        }
        P2CV!!.setOnClickListener {
            val i = Intent(applicationContext, PlanStatusList::class.java)
            i.putExtra("period", "2")
            i.putExtra("caneYearId", caneYearIdSelect)
            startActivity(i)
        }
        P3CV!!.setOnClickListener {
            val i = Intent(applicationContext, PlanStatusList::class.java)
            i.putExtra("period", "3")
            i.putExtra("caneYearId", caneYearIdSelect)
            startActivity(i)
        }
        P4CV!!.setOnClickListener {
            val i = Intent(applicationContext, PlanStatusList::class.java)
            i.putExtra("period", "4")
            i.putExtra("caneYearId", caneYearIdSelect)
            startActivity(i)
        }
        P5CV!!.setOnClickListener {
            val i = Intent(applicationContext, PlanStatusList::class.java)
            i.putExtra("period", "5")
            i.putExtra("caneYearId", caneYearIdSelect)
            startActivity(i)
        }
        P6CV!!.setOnClickListener {
            val i = Intent(applicationContext, PlanStatusList::class.java)
            i.putExtra("period", "6")
            i.putExtra("caneYearId", caneYearIdSelect)
            startActivity(i)
        }
        P7CV!!.setOnClickListener {
            val i = Intent(applicationContext, PlanStatusList::class.java)
            i.putExtra("period", "7")
            i.putExtra("caneYearId", caneYearIdSelect)
            startActivity(i)
        }
    }

    /**
     * Fills the spinner from mCaneYearList, preselects the active cane year and starts a load on
     * each selection.
     */
    private fun setSPCaneYear() {
        // idList and nameList are parallel: index i in both comes from mCaneYearList[i], so a
        // spinner position maps straight to an id.
        val idList = ArrayList<String>()
        val nameList = ArrayList<String>()
        for (i in mCaneYearList.indices) {
            idList.add(mCaneYearList[i].masterId)
            nameList.add(mCaneYearList[i].masterName)
        }

        // Default selection is the master id of functionCaneYear.modelCaneYearActive.
        caneYearIdSelect = functionCaneYear.modelCaneYearActive.masterId

        // Stays 0, the first entry, when the active id is not in the list, including when the list
        // is empty.
        var setCaneYearPosition = 0

        // The loop runs over the whole list without breaking, so with duplicate ids the last match
        // wins.
        for (i in idList.indices) {
            if (idList[i] == caneYearIdSelect) {
                setCaneYearPosition = i
            }
        }

        // The adapter shows only names; the matching id is looked up in idList by position inside
        // the listener.
        CaneYearSP!!.adapter = SpinnerAdapter(this, R.layout.custom_spinner, nameList)
        CaneYearSP!!.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View, i: Int, l: Long) {
                // Stores the chosen id, which GetLoad and the card click handlers read later.
                caneYearIdSelect = idList[i]
                // A new task is created each time because an AsyncTask instance can execute only
                // once; bgLoad always points at the latest one.
                bgLoad = GetLoad()
                bgLoad!!.execute()
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {

            }
        })

        // The first load starts only when the spinner reports this selection to the listener;
        // onCreate itself never starts one.
        CaneYearSP!!.setSelection(setCaneYearPosition)
    }

    /**
     * Any value other than "Plant" is styled as the Rai tab.
     */
    private fun setViewPeriod() {
        if (viewTypePeriod == "Plant") {
            TabPlantRL!!.setBackgroundResource(R.drawable.layout_radius_top_white)
            TabRaiRL!!.setBackgroundResource(R.drawable.layout_radius_top_white_dark)
        } else {
            TabPlantRL!!.setBackgroundResource(R.drawable.layout_radius_top_white_dark)
            TabRaiRL!!.setBackgroundResource(R.drawable.layout_radius_top_white)
        }
    }

    /**
     * Fills one period's percent label, chart and card from a recorded amount and an open amount,
     * which are counts in Plant mode and area sums in Rai mode.
     */
    private fun setTextPeriod(
        periodCV: CardView?,
        percentTV: TextView?,
        periodFC: FitChart?,
        plantTotalActSuccess: Double,
        plantTotalAct: Double
    ) {
        // An exact 0.0 means nothing is open for this period, so no percent is computed. The
        // message is shown in smaller text, the chart is hidden and the card stops responding to
        // taps.
        if (plantTotalAct == 0.0) {
            percentTV!!.text = "\u0e22\u0e31\u0e07\u0e16\u0e36\u0e07\u0e01\u0e33\u0e2b\u0e19\u0e14\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e07\u0e27\u0e14"
            percentTV.textSize = 10f
            periodFC!!.visibility = View.GONE
            periodCV!!.isClickable = false
        } else {
            // For example, 3 recorded out of 4 open gives 3 / 4 * 100 = 75.0, shown as "75.0%".
            // The setPeriodN methods add recorded plants whether or not the period is open, so the
            // numerator can exceed the denominator and the result can go above 100.
            val ts = plantTotalActSuccess / plantTotalAct * 100
            // "%,.1f" uses the default locale with grouping, so 1234.56 becomes "1,234.6".
            percentTV!!.text =
                String.format("%,.1f", ts) + "" + "%"
            // The chart gets the same percent value that the label shows.
            setFitChartPeriodPercent(periodFC, ts)
            periodFC!!.visibility = View.VISIBLE
            periodCV!!.cardElevation = 10f
            periodCV.useCompatPadding = true
            periodCV.isClickable = true
        }
    }

    /**
     * Renders all labels and values for the current viewTypePeriod from the 28 period lists plus
     * modelPlantList. It is called after each load and after each tab switch.
     */
    private fun setPeriod() {
        // Title views are looked up on every call instead of being kept in fields.
        val TitleTotalTV = findViewById<View>(R.id.TitleTotalTV) as TextView
        val TitleTargetP1TV = findViewById<View>(R.id.TitleTargetP1TV) as TextView
        val TitleTargetP2TV = findViewById<View>(R.id.TitleTargetP2TV) as TextView
        val TitleTargetP3TV = findViewById<View>(R.id.TitleTargetP3TV) as TextView
        val TitleTargetP4TV = findViewById<View>(R.id.TitleTargetP4TV) as TextView
        val TitleTargetP5TV = findViewById<View>(R.id.TitleTargetP5TV) as TextView
        val TitleTargetP6TV = findViewById<View>(R.id.TitleTargetP6TV) as TextView
        val TitleTargetP7TV = findViewById<View>(R.id.TitleTargetP7TV) as TextView
        val TitleActP1TV = findViewById<View>(R.id.TitleActP1TV) as TextView
        val TitleActP2TV = findViewById<View>(R.id.TitleActP2TV) as TextView
        val TitleActP3TV = findViewById<View>(R.id.TitleActP3TV) as TextView
        val TitleActP4TV = findViewById<View>(R.id.TitleActP4TV) as TextView
        val TitleActP5TV = findViewById<View>(R.id.TitleActP5TV) as TextView
        val TitleActP6TV = findViewById<View>(R.id.TitleActP6TV) as TextView
        val TitleActP7TV = findViewById<View>(R.id.TitleActP7TV) as TextView
        val TitleActNoP1TV = findViewById<View>(R.id.TitleActNoP1TV) as TextView
        val TitleActNoP2TV = findViewById<View>(R.id.TitleActNoP2TV) as TextView
        val TitleActNoP3TV = findViewById<View>(R.id.TitleActNoP3TV) as TextView
        val TitleActNoP4TV = findViewById<View>(R.id.TitleActNoP4TV) as TextView
        val TitleActNoP5TV = findViewById<View>(R.id.TitleActNoP5TV) as TextView
        val TitleActNoP6TV = findViewById<View>(R.id.TitleActNoP6TV) as TextView
        val TitleActNoP7TV = findViewById<View>(R.id.TitleActNoP7TV) as TextView
        val TitleNoActP1TV = findViewById<View>(R.id.TitleNoActP1TV) as TextView
        val TitleNoActP2TV = findViewById<View>(R.id.TitleNoActP2TV) as TextView
        val TitleNoActP3TV = findViewById<View>(R.id.TitleNoActP3TV) as TextView
        val TitleNoActP4TV = findViewById<View>(R.id.TitleNoActP4TV) as TextView
        val TitleNoActP5TV = findViewById<View>(R.id.TitleNoActP5TV) as TextView
        val TitleNoActP6TV = findViewById<View>(R.id.TitleNoActP6TV) as TextView
        val TitleNoActP7TV = findViewById<View>(R.id.TitleNoActP7TV) as TextView

        // Plant mode shows plant counts; the else branch shows area sums for the same lists.
        if (viewTypePeriod == "Plant") {
            TitleTotalTV.text = "\u0e08\u0e33\u0e19\u0e27\u0e19\u0e41\u0e1b\u0e25\u0e07\u0e17\u0e31\u0e49\u0e07\u0e2b\u0e21\u0e14(\u0e41\u0e1b\u0e25\u0e07)"
            TitleTargetP1TV.text = "\u0e40\u0e1b\u0e34\u0e14\u0e43\u0e2b\u0e49\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01(\u0e41\u0e1b\u0e25\u0e07)"
            TitleTargetP2TV.text = "\u0e40\u0e1b\u0e34\u0e14\u0e43\u0e2b\u0e49\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01(\u0e41\u0e1b\u0e25\u0e07)"
            TitleTargetP3TV.text = "\u0e40\u0e1b\u0e34\u0e14\u0e43\u0e2b\u0e49\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01(\u0e41\u0e1b\u0e25\u0e07)"
            TitleTargetP4TV.text = "\u0e40\u0e1b\u0e34\u0e14\u0e43\u0e2b\u0e49\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01(\u0e41\u0e1b\u0e25\u0e07)"
            TitleTargetP5TV.text = "\u0e40\u0e1b\u0e34\u0e14\u0e43\u0e2b\u0e49\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01(\u0e41\u0e1b\u0e25\u0e07)"
            TitleTargetP6TV.text = "\u0e40\u0e1b\u0e34\u0e14\u0e43\u0e2b\u0e49\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01(\u0e41\u0e1b\u0e25\u0e07)"
            TitleTargetP7TV.text = "\u0e40\u0e1b\u0e34\u0e14\u0e43\u0e2b\u0e49\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01(\u0e41\u0e1b\u0e25\u0e07)"
            TitleActP1TV.text = "\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e41\u0e25\u0e49\u0e27(\u0e41\u0e1b\u0e25\u0e07)"
            TitleActP2TV.text = "\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e41\u0e25\u0e49\u0e27(\u0e41\u0e1b\u0e25\u0e07)"
            TitleActP3TV.text = "\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e41\u0e25\u0e49\u0e27(\u0e41\u0e1b\u0e25\u0e07)"
            TitleActP4TV.text = "\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e41\u0e25\u0e49\u0e27(\u0e41\u0e1b\u0e25\u0e07)"
            TitleActP5TV.text = "\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e41\u0e25\u0e49\u0e27(\u0e41\u0e1b\u0e25\u0e07)"
            TitleActP6TV.text = "\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e41\u0e25\u0e49\u0e27(\u0e41\u0e1b\u0e25\u0e07)"
            TitleActP7TV.text = "\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e41\u0e25\u0e49\u0e27(\u0e41\u0e1b\u0e25\u0e07)"
            TitleActNoP1TV.text = "\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e22\u0e31\u0e07\u0e44\u0e21\u0e48\u0e04\u0e23\u0e1a(\u0e41\u0e1b\u0e25\u0e07)"
            TitleActNoP2TV.text = "\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e22\u0e31\u0e07\u0e44\u0e21\u0e48\u0e04\u0e23\u0e1a(\u0e41\u0e1b\u0e25\u0e07)"
            TitleActNoP3TV.text = "\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e22\u0e31\u0e07\u0e44\u0e21\u0e48\u0e04\u0e23\u0e1a(\u0e41\u0e1b\u0e25\u0e07)"
            TitleActNoP4TV.text = "\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e22\u0e31\u0e07\u0e44\u0e21\u0e48\u0e04\u0e23\u0e1a(\u0e41\u0e1b\u0e25\u0e07)"
            TitleActNoP5TV.text = "\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e22\u0e31\u0e07\u0e44\u0e21\u0e48\u0e04\u0e23\u0e1a(\u0e41\u0e1b\u0e25\u0e07)"
            TitleActNoP6TV.text = "\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e22\u0e31\u0e07\u0e44\u0e21\u0e48\u0e04\u0e23\u0e1a(\u0e41\u0e1b\u0e25\u0e07)"
            TitleActNoP7TV.text = "\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e22\u0e31\u0e07\u0e44\u0e21\u0e48\u0e04\u0e23\u0e1a(\u0e41\u0e1b\u0e25\u0e07)"
            TitleNoActP1TV.text = "\u0e22\u0e31\u0e07\u0e44\u0e21\u0e48\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01(\u0e41\u0e1b\u0e25\u0e07)"
            TitleNoActP2TV.text = "\u0e22\u0e31\u0e07\u0e44\u0e21\u0e48\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01(\u0e41\u0e1b\u0e25\u0e07)"
            TitleNoActP3TV.text = "\u0e22\u0e31\u0e07\u0e44\u0e21\u0e48\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01(\u0e41\u0e1b\u0e25\u0e07)"
            TitleNoActP4TV.text = "\u0e22\u0e31\u0e07\u0e44\u0e21\u0e48\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01(\u0e41\u0e1b\u0e25\u0e07)"
            TitleNoActP5TV.text = "\u0e22\u0e31\u0e07\u0e44\u0e21\u0e48\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01(\u0e41\u0e1b\u0e25\u0e07)"
            TitleNoActP6TV.text = "\u0e22\u0e31\u0e07\u0e44\u0e21\u0e48\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01(\u0e41\u0e1b\u0e25\u0e07)"
            TitleNoActP7TV.text = "\u0e22\u0e31\u0e07\u0e44\u0e21\u0e48\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01(\u0e41\u0e1b\u0e25\u0e07)"

            // List sizes formatted with grouping, for example 1234 becomes "1,234"; an empty list
            // shows "0".
            TotalPeriodTV!!.text = String.format("%,d", modelPlantList.size)
            TargetP1TV!!.text = String.format("%,d", mPlantActOpenList1.size)
            TargetP2TV!!.text = String.format("%,d", mPlantActOpenList2.size)
            TargetP3TV!!.text = String.format("%,d", mPlantActOpenList3.size)
            TargetP4TV!!.text = String.format("%,d", mPlantActOpenList4.size)
            TargetP5TV!!.text = String.format("%,d", mPlantActOpenList5.size)
            TargetP6TV!!.text = String.format("%,d", mPlantActOpenList6.size)
            TargetP7TV!!.text = String.format("%,d", mPlantActOpenList7.size)
            ActP1TV!!.text = String.format("%,d", mPlantActList1.size)
            ActP2TV!!.text = String.format("%,d", mPlantActList2.size)
            ActP3TV!!.text = String.format("%,d", mPlantActList3.size)
            ActP4TV!!.text = String.format("%,d", mPlantActList4.size)
            ActP5TV!!.text = String.format("%,d", mPlantActList5.size)
            ActP6TV!!.text = String.format("%,d", mPlantActList6.size)
            ActP7TV!!.text = String.format("%,d", mPlantActList7.size)
            ActNoP1TV!!.text = String.format("%,d", mPlantNoFinishList1.size)
            ActNoP2TV!!.text = String.format("%,d", mPlantNoFinishList2.size)
            ActNoP3TV!!.text = String.format("%,d", mPlantNoFinishList3.size)
            ActNoP4TV!!.text = String.format("%,d", mPlantNoFinishList4.size)
            ActNoP5TV!!.text = String.format("%,d", mPlantNoFinishList5.size)
            ActNoP6TV!!.text = String.format("%,d", mPlantNoFinishList6.size)
            ActNoP7TV!!.text = String.format("%,d", mPlantNoFinishList7.size)
            NoActP1TV!!.text = String.format("%,d", mPlantActNoList1.size)
            NoActP2TV!!.text = String.format("%,d", mPlantActNoList2.size)
            NoActP3TV!!.text = String.format("%,d", mPlantActNoList3.size)
            NoActP4TV!!.text = String.format("%,d", mPlantActNoList4.size)
            NoActP5TV!!.text = String.format("%,d", mPlantActNoList5.size)
            NoActP6TV!!.text = String.format("%,d", mPlantActNoList6.size)
            NoActP7TV!!.text = String.format("%,d", mPlantActNoList7.size)

            // Percent by count: the recorded plants of period 1 over the plants open for period 1.
            // The same call repeats for periods 2 to 7 with their own lists.
            setTextPeriod(
                P1CV,
                TargetP1PercentTV,
                TargetP1FC,
                mPlantActList1.size.toDouble(),
                mPlantActOpenList1.size.toDouble()
            )
            setTextPeriod(
                P2CV,
                TargetP2PercentTV,
                TargetP2FC,
                mPlantActList2.size.toDouble(),
                mPlantActOpenList2.size.toDouble()
            )
            setTextPeriod(
                P3CV,
                TargetP3PercentTV,
                TargetP3FC,
                mPlantActList3.size.toDouble(),
                mPlantActOpenList3.size.toDouble()
            )
            setTextPeriod(
                P4CV,
                TargetP4PercentTV,
                TargetP4FC,
                mPlantActList4.size.toDouble(),
                mPlantActOpenList4.size.toDouble()
            )
            setTextPeriod(
                P5CV,
                TargetP5PercentTV,
                TargetP5FC,
                mPlantActList5.size.toDouble(),
                mPlantActOpenList5.size.toDouble()
            )
            setTextPeriod(
                P6CV,
                TargetP6PercentTV,
                TargetP6FC,
                mPlantActList6.size.toDouble(),
                mPlantActOpenList6.size.toDouble()
            )
            setTextPeriod(
                P7CV,
                TargetP7PercentTV,
                TargetP7FC,
                mPlantActList7.size.toDouble(),
                mPlantActOpenList7.size.toDouble()
            )
        } else {
            // Rai mode uses the same lists as Plant mode but sums each plant's areaPre instead of
            // counting it.
            TitleTotalTV.text = "\u0e08\u0e33\u0e19\u0e27\u0e19\u0e1e\u0e37\u0e49\u0e19\u0e17\u0e35\u0e48\u0e41\u0e1b\u0e25\u0e07\u0e17\u0e31\u0e49\u0e07\u0e2b\u0e21\u0e14(\u0e44\u0e23\u0e48)"
            TitleTargetP1TV.text = "\u0e40\u0e1b\u0e34\u0e14\u0e43\u0e2b\u0e49\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01(\u0e44\u0e23\u0e48)"
            TitleTargetP2TV.text = "\u0e40\u0e1b\u0e34\u0e14\u0e43\u0e2b\u0e49\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01(\u0e44\u0e23\u0e48)"
            TitleTargetP3TV.text = "\u0e40\u0e1b\u0e34\u0e14\u0e43\u0e2b\u0e49\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01(\u0e44\u0e23\u0e48)"
            TitleTargetP4TV.text = "\u0e40\u0e1b\u0e34\u0e14\u0e43\u0e2b\u0e49\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01(\u0e44\u0e23\u0e48)"
            TitleTargetP5TV.text = "\u0e40\u0e1b\u0e34\u0e14\u0e43\u0e2b\u0e49\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01(\u0e44\u0e23\u0e48)"
            TitleTargetP6TV.text = "\u0e40\u0e1b\u0e34\u0e14\u0e43\u0e2b\u0e49\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01(\u0e44\u0e23\u0e48)"
            TitleTargetP7TV.text = "\u0e40\u0e1b\u0e34\u0e14\u0e43\u0e2b\u0e49\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01(\u0e44\u0e23\u0e48)"
            TitleActP1TV.text = "\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e41\u0e25\u0e49\u0e27(\u0e44\u0e23\u0e48)"
            TitleActP2TV.text = "\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e41\u0e25\u0e49\u0e27(\u0e44\u0e23\u0e48)"
            TitleActP3TV.text = "\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e41\u0e25\u0e49\u0e27(\u0e44\u0e23\u0e48)"
            TitleActP4TV.text = "\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e41\u0e25\u0e49\u0e27(\u0e44\u0e23\u0e48)"
            TitleActP5TV.text = "\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e41\u0e25\u0e49\u0e27(\u0e44\u0e23\u0e48)"
            TitleActP6TV.text = "\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e41\u0e25\u0e49\u0e27(\u0e44\u0e23\u0e48)"
            TitleActP7TV.text = "\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e41\u0e25\u0e49\u0e27(\u0e44\u0e23\u0e48)"
            TitleActNoP1TV.text = "\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e22\u0e31\u0e07\u0e44\u0e21\u0e48\u0e04\u0e23\u0e1a(\u0e44\u0e23\u0e48)"
            TitleActNoP2TV.text = "\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e22\u0e31\u0e07\u0e44\u0e21\u0e48\u0e04\u0e23\u0e1a(\u0e44\u0e23\u0e48)"
            TitleActNoP3TV.text = "\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e22\u0e31\u0e07\u0e44\u0e21\u0e48\u0e04\u0e23\u0e1a(\u0e44\u0e23\u0e48)"
            TitleActNoP4TV.text = "\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e22\u0e31\u0e07\u0e44\u0e21\u0e48\u0e04\u0e23\u0e1a(\u0e44\u0e23\u0e48)"
            TitleActNoP5TV.text = "\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e22\u0e31\u0e07\u0e44\u0e21\u0e48\u0e04\u0e23\u0e1a(\u0e44\u0e23\u0e48)"
            TitleActNoP6TV.text = "\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e22\u0e31\u0e07\u0e44\u0e21\u0e48\u0e04\u0e23\u0e1a(\u0e44\u0e23\u0e48)"
            TitleActNoP7TV.text = "\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e22\u0e31\u0e07\u0e44\u0e21\u0e48\u0e04\u0e23\u0e1a(\u0e44\u0e23\u0e48)"
            TitleNoActP1TV.text = "\u0e22\u0e31\u0e07\u0e44\u0e21\u0e48\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01(\u0e44\u0e23\u0e48)"
            TitleNoActP2TV.text = "\u0e22\u0e31\u0e07\u0e44\u0e21\u0e48\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01(\u0e44\u0e23\u0e48)"
            TitleNoActP3TV.text = "\u0e22\u0e31\u0e07\u0e44\u0e21\u0e48\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01(\u0e44\u0e23\u0e48)"
            TitleNoActP4TV.text = "\u0e22\u0e31\u0e07\u0e44\u0e21\u0e48\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01(\u0e44\u0e23\u0e48)"
            TitleNoActP5TV.text = "\u0e22\u0e31\u0e07\u0e44\u0e21\u0e48\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01(\u0e44\u0e23\u0e48)"
            TitleNoActP6TV.text = "\u0e22\u0e31\u0e07\u0e44\u0e21\u0e48\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01(\u0e44\u0e23\u0e48)"
            TitleNoActP7TV.text = "\u0e22\u0e31\u0e07\u0e44\u0e21\u0e48\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01(\u0e44\u0e23\u0e48)"

            // Sums areaPre as a Double with two decimals, for example 1.5 plus 2.25 gives "3.75";
            // an empty list gives "0.00".
            TotalPeriodTV!!.text = String.format("%,.2f", modelPlantList.sumOf { it.areaPre.toDouble() })
            TargetP1TV!!.text = String.format("%,.2f", mPlantActOpenList1.sumOf { it.areaPre.toDouble() })
            TargetP2TV!!.text = String.format("%,.2f", mPlantActOpenList2.sumOf { it.areaPre.toDouble() })
            TargetP3TV!!.text = String.format("%,.2f", mPlantActOpenList3.sumOf { it.areaPre.toDouble() })
            TargetP4TV!!.text = String.format("%,.2f", mPlantActOpenList4.sumOf { it.areaPre.toDouble() })
            TargetP5TV!!.text = String.format("%,.2f", mPlantActOpenList5.sumOf { it.areaPre.toDouble() })
            TargetP6TV!!.text = String.format("%,.2f", mPlantActOpenList6.sumOf { it.areaPre.toDouble() })
            TargetP7TV!!.text = String.format("%,.2f", mPlantActOpenList7.sumOf { it.areaPre.toDouble() })
            ActP1TV!!.text = String.format("%,.2f", mPlantActList1.sumOf { it.areaPre.toDouble() })
            ActP2TV!!.text = String.format("%,.2f", mPlantActList2.sumOf { it.areaPre.toDouble() })
            ActP3TV!!.text = String.format("%,.2f", mPlantActList3.sumOf { it.areaPre.toDouble() })
            ActP4TV!!.text = String.format("%,.2f", mPlantActList4.sumOf { it.areaPre.toDouble() })
            ActP5TV!!.text = String.format("%,.2f", mPlantActList5.sumOf { it.areaPre.toDouble() })
            ActP6TV!!.text = String.format("%,.2f", mPlantActList6.sumOf { it.areaPre.toDouble() })
            ActP7TV!!.text = String.format("%,.2f", mPlantActList7.sumOf { it.areaPre.toDouble() })
            ActNoP1TV!!.text = String.format("%,.2f", mPlantNoFinishList1.sumOf { it.areaPre.toDouble() })
            ActNoP2TV!!.text = String.format("%,.2f", mPlantNoFinishList2.sumOf { it.areaPre.toDouble() })
            ActNoP3TV!!.text = String.format("%,.2f", mPlantNoFinishList3.sumOf { it.areaPre.toDouble() })
            ActNoP4TV!!.text = String.format("%,.2f", mPlantNoFinishList4.sumOf { it.areaPre.toDouble() })
            ActNoP5TV!!.text = String.format("%,.2f", mPlantNoFinishList5.sumOf { it.areaPre.toDouble() })
            ActNoP6TV!!.text = String.format("%,.2f", mPlantNoFinishList6.sumOf { it.areaPre.toDouble() })
            ActNoP7TV!!.text = String.format("%,.2f", mPlantNoFinishList7.sumOf { it.areaPre.toDouble() })
            NoActP1TV!!.text = String.format("%,.2f", mPlantActNoList1.sumOf { it.areaPre.toDouble() })
            NoActP2TV!!.text = String.format("%,.2f", mPlantActNoList2.sumOf { it.areaPre.toDouble() })
            NoActP3TV!!.text = String.format("%,.2f", mPlantActNoList3.sumOf { it.areaPre.toDouble() })
            NoActP4TV!!.text = String.format("%,.2f", mPlantActNoList4.sumOf { it.areaPre.toDouble() })
            NoActP5TV!!.text = String.format("%,.2f", mPlantActNoList5.sumOf { it.areaPre.toDouble() })
            NoActP6TV!!.text = String.format("%,.2f", mPlantActNoList6.sumOf { it.areaPre.toDouble() })
            NoActP7TV!!.text = String.format("%,.2f", mPlantActNoList7.sumOf { it.areaPre.toDouble() })


            // Percent by area: for example, a recorded area of 2.0 over an open area of 8.0 gives
            // 25.0%.
            setTextPeriod(
                P1CV, TargetP1PercentTV, TargetP1FC,
                mPlantActList1.sumOf { it.areaPre.toDouble() },
                mPlantActOpenList1.sumOf { it.areaPre.toDouble() }
            )
            setTextPeriod(
                P2CV, TargetP2PercentTV, TargetP2FC,
                mPlantActList2.sumOf { it.areaPre.toDouble() },
                mPlantActOpenList2.sumOf { it.areaPre.toDouble() }
            )
            setTextPeriod(
                P3CV, TargetP3PercentTV, TargetP3FC,
                mPlantActList3.sumOf { it.areaPre.toDouble() },
                mPlantActOpenList3.sumOf { it.areaPre.toDouble() }
            )
            setTextPeriod(
                P4CV, TargetP4PercentTV, TargetP4FC,
                mPlantActList4.sumOf { it.areaPre.toDouble() },
                mPlantActOpenList4.sumOf { it.areaPre.toDouble() }
            )
            setTextPeriod(
                P5CV, TargetP5PercentTV, TargetP5FC,
                mPlantActList5.sumOf { it.areaPre.toDouble() },
                        mPlantActOpenList5.sumOf { it.areaPre.toDouble() }
            )
            setTextPeriod(
                P6CV, TargetP6PercentTV, TargetP6FC,
                mPlantActList6.sumOf { it.areaPre.toDouble() },
                mPlantActOpenList6.sumOf { it.areaPre.toDouble() }
            )
            setTextPeriod(
                P7CV, TargetP7PercentTV, TargetP7FC,
                mPlantActList7.sumOf { it.areaPre.toDouble() },
                mPlantActOpenList7.sumOf { it.areaPre.toDouble() }
            )
        }
    }

    /**
     * Gives the chart two values: the percent in green, then a fixed 100 in black, on a range
     * fixed at 0 to 100.
     */
    private fun setFitChartPeriodPercent(PeriodFC: FitChart?, percent: Double) {
        val valuesPercent = ArrayList<FitChartValue>()
        valuesPercent.add(FitChartValue(percent.toFloat(), resources.getColor(R.color.colorGreen)))
        valuesPercent.add(FitChartValue(100f, resources.getColor(R.color.colorBlack)))

        // The range does not change, so a percent above 100 is passed to the chart unchanged.
        PeriodFC!!.minValue = 0f
        PeriodFC.maxValue = 100f
        PeriodFC.setValues(valuesPercent)
    }

    /**
     * The up arrow finishes the activity, and the call still falls through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish() // back button
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Cane years for the spinner, replaced in database().
     */
    var mCaneYearList = ArrayList<ModelCaneYear>()
    /**
     * Plants for the selected cane year. onPreExecute replaces it with a new list on each load
     * rather than clearing it.
     */
    var modelPlantList = ArrayList<ModelPlant>()
    /**
     * Open lists: every plant goes into list 1; lists 2 to 7 get a plant only when its age is past
     * that period's threshold.
     */
    var mPlantActOpenList1 = ArrayList<ModelPlant>()
    var mPlantActOpenList2 = ArrayList<ModelPlant>()
    var mPlantActOpenList3 = ArrayList<ModelPlant>()
    var mPlantActOpenList4 = ArrayList<ModelPlant>()
    var mPlantActOpenList5 = ArrayList<ModelPlant>()
    var mPlantActOpenList6 = ArrayList<ModelPlant>()
    var mPlantActOpenList7 = ArrayList<ModelPlant>()
    /**
     * Recorded lists: a plant whose period record has isSuccess "1", whether or not the period is
     * open.
     */
    var mPlantActList1 = ArrayList<ModelPlant>()
    var mPlantActList2 = ArrayList<ModelPlant>()
    var mPlantActList3 = ArrayList<ModelPlant>()
    var mPlantActList4 = ArrayList<ModelPlant>()
    var mPlantActList5 = ArrayList<ModelPlant>()
    var mPlantActList6 = ArrayList<ModelPlant>()
    var mPlantActList7 = ArrayList<ModelPlant>()
    /**
     * Unfinished lists: a plant whose period record has isSuccess "0".
     */
    var mPlantNoFinishList1 = ArrayList<ModelPlant>()
    var mPlantNoFinishList2 = ArrayList<ModelPlant>()
    var mPlantNoFinishList3 = ArrayList<ModelPlant>()
    var mPlantNoFinishList4 = ArrayList<ModelPlant>()
    var mPlantNoFinishList5 = ArrayList<ModelPlant>()
    var mPlantNoFinishList6 = ArrayList<ModelPlant>()
    var mPlantNoFinishList7 = ArrayList<ModelPlant>()
    /**
     * Not-recorded lists: a plant whose period record has a null isSuccess while the period is
     * open for it.
     */
    var mPlantActNoList1 = ArrayList<ModelPlant>()
    var mPlantActNoList2 = ArrayList<ModelPlant>()
    var mPlantActNoList3 = ArrayList<ModelPlant>()
    var mPlantActNoList4 = ArrayList<ModelPlant>()
    var mPlantActNoList5 = ArrayList<ModelPlant>()
    var mPlantActNoList6 = ArrayList<ModelPlant>()
    var mPlantActNoList7 = ArrayList<ModelPlant>()
    /**
     * Set by setSPCaneYear and the spinner listener; read by GetLoad and by the card click
     * handlers.
     */
    var caneYearIdSelect = ""
    /**
     * Render mode, "Plant" for counts or "Rai" for area sums; only setViewPeriod and setPeriod
     * read it.
     */
    var viewTypePeriod = "Plant" //Plant,Rai

    /**
     * The most recent load task, used by the dialog's cancel button.
     */
    var bgLoad: GetLoad? = null
    /**
     * Loads and classifies the plants. The list setup and the dialog run on the UI thread, the
     * classification loop runs in the background, and rendering runs back on the UI thread.
     */
    inner class GetLoad : AsyncTask<String, Double, String>() {
        /**
         * Runs on the UI thread before the background loop: shows the overlay, resets the lists,
         * loads the plants and opens the progress dialog.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            LoadRL!!.visibility = View.VISIBLE
            // The lists are reused across loads, so they must be emptied first; otherwise a second
            // load would add its plants on top of the first.
            mPlantActOpenList1.clear()
            mPlantActOpenList2.clear()
            mPlantActOpenList3.clear()
            mPlantActOpenList4.clear()
            mPlantActOpenList5.clear()
            mPlantActOpenList6.clear()
            mPlantActOpenList7.clear()
            mPlantActList1.clear()
            mPlantActList2.clear()
            mPlantActList3.clear()
            mPlantActList4.clear()
            mPlantActList5.clear()
            mPlantActList6.clear()
            mPlantActList7.clear()
            mPlantNoFinishList1.clear()
            mPlantNoFinishList2.clear()
            mPlantNoFinishList3.clear()
            mPlantNoFinishList4.clear()
            mPlantNoFinishList5.clear()
            mPlantNoFinishList6.clear()
            mPlantNoFinishList7.clear()
            mPlantActNoList1.clear()
            mPlantActNoList2.clear()
            mPlantActNoList3.clear()
            mPlantActNoList4.clear()
            mPlantActNoList5.clear()
            mPlantActNoList6.clear()
            mPlantActNoList7.clear()

            // This query runs on the UI thread and must finish before doInBackground, which
            // iterates over its result.
            modelPlantList = functionPlant.getModelListByCaneYearIdAndActive(caneYearIdSelect)

            // The plant count becomes the progress bar's maximum.
            showDialogSent(modelPlantList.size)
        }

        /**
         * Classifies each plant into the period lists. It runs off the UI thread and writes to the
         * activity's shared lists, which setPeriod reads later.
         */
        override fun doInBackground(vararg strings: String): String? {
            for (i in modelPlantList.indices) {
                // Cancellation is checked once per plant; plants already classified stay in the
                // lists.
                if (isCancelled) {
                    break
                }
                // Each call triggers one onProgressUpdate, which increments the dialog counter by
                // one, so after n plants the bar reads n.
                publishProgress()
                // keyRef is the key for all seven period lookups of this plant.
                val plantId = modelPlantList[i].keyRef

                // Each of the seven lookups uses the same plant key and cane year id; period 1
                // also supplies the plant date used for the age.
                val period1 = functionPeriod1.getModelByKeyRef_CaneYearId(plantId, caneYearIdSelect)
                val period2 = functionPeriod2.getModelByKeyRef_CaneYearId(plantId, caneYearIdSelect)
                val period3 = functionPeriod3.getModelByKeyRef_CaneYearId(plantId, caneYearIdSelect)
                val period4 = functionPeriod4.getModelByKeyRef_CaneYearId(plantId, caneYearIdSelect)
                val period5 = functionPeriod5.getModelByKeyRef_CaneYearId(plantId, caneYearIdSelect)
                val period6 = functionPeriod6.getModelByKeyRef_CaneYearId(plantId, caneYearIdSelect)
                val period7 = functionPeriod7.getModelByKeyRef_CaneYearId(plantId, caneYearIdSelect)

                val plantRai = modelPlantList[i].areaPre.toDouble()

                // Periods 2 to 7 start closed; period 1 has no flag because it is always passed as
                // open.
                var periodActOpenBool2 = false
                var periodActOpenBool3 = false
                var periodActOpenBool4 = false
                var periodActOpenBool5 = false
                var periodActOpenBool6 = false
                var periodActOpenBool7 = false

                // The age comes from period 1's plantDate. Period 1 is always open; the branches
                // below open periods 2 up to k for the first range the age falls in. Above 60 up
                // to 120 opens 2; above 120 up to 180 opens 2 and 3; above 180 up to 210 opens 2
                // to 4; above 210 up to 240 opens 2 to 5; above 240 up to 270 opens 2 to 6; above
                // 270 opens 2 to 7. An age of 60 or less opens only period 1.
                val plantAgeDay = getAgePlant(period1.plantDate)

                //act open period 1
                mPlantActOpenList1.add(modelPlantList[i])
                //act open period 2
                if (!(60 >= plantAgeDay || 120 < plantAgeDay)) {
                    // !(60 >= age || 120 < age) is the same as 60 < age <= 120. For example, age
                    // 90 opens period 2 only.
                    mPlantActOpenList2.add(modelPlantList[i])
                    periodActOpenBool2 = true

                //act open period 3
                } else if (!(120 >= plantAgeDay || 180 < plantAgeDay)) {
                    // Age 150 fails the first test because it is above 120, then passes this one
                    // (120 < 150 <= 180), so it is added to lists 2 and 3.
                    mPlantActOpenList2.add(modelPlantList[i])
                    mPlantActOpenList3.add(modelPlantList[i])
                    periodActOpenBool2 = true
                    periodActOpenBool3 = true

                //act open period 4
                } else if (!(180 >= plantAgeDay || 210 < plantAgeDay)) {
                    // Age 200 fails the first two tests and falls in 180 < age <= 210, so it opens
                    // periods 2 to 4.
                    mPlantActOpenList2.add(modelPlantList[i])
                    mPlantActOpenList3.add(modelPlantList[i])
                    mPlantActOpenList4.add(modelPlantList[i])
                    periodActOpenBool2 = true
                    periodActOpenBool3 = true
                    periodActOpenBool4 = true

                //act open period 5
                } else if (!(210 >= plantAgeDay || 240 < plantAgeDay)) {
                    // Covers 210 < age <= 240; for example, age 225 opens periods 2 to 5.
                    mPlantActOpenList2.add(modelPlantList[i])
                    mPlantActOpenList3.add(modelPlantList[i])
                    mPlantActOpenList4.add(modelPlantList[i])
                    mPlantActOpenList5.add(modelPlantList[i])
                    periodActOpenBool2 = true
                    periodActOpenBool3 = true
                    periodActOpenBool4 = true
                    periodActOpenBool5 = true

                //act open period 6
                } else if (!(240 >= plantAgeDay || 270 < plantAgeDay)) {
                    // Covers 240 < age <= 270; for example, age 260 opens periods 2 to 6.
                    mPlantActOpenList2.add(modelPlantList[i])
                    mPlantActOpenList3.add(modelPlantList[i])
                    mPlantActOpenList4.add(modelPlantList[i])
                    mPlantActOpenList5.add(modelPlantList[i])
                    mPlantActOpenList6.add(modelPlantList[i])
                    periodActOpenBool2 = true
                    periodActOpenBool3 = true
                    periodActOpenBool4 = true
                    periodActOpenBool5 = true
                    periodActOpenBool6 = true

                //act open period 7
                } else if (270 < plantAgeDay) {
                    // Any age above 270, for example 300, opens all seven periods.
                    mPlantActOpenList2.add(modelPlantList[i])
                    mPlantActOpenList3.add(modelPlantList[i])
                    mPlantActOpenList4.add(modelPlantList[i])
                    mPlantActOpenList5.add(modelPlantList[i])
                    mPlantActOpenList6.add(modelPlantList[i])
                    mPlantActOpenList7.add(modelPlantList[i])
                    periodActOpenBool2 = true
                    periodActOpenBool3 = true
                    periodActOpenBool4 = true
                    periodActOpenBool5 = true
                    periodActOpenBool6 = true
                    periodActOpenBool7 = true
                }

                // Period 1 is passed as open, so a plant with no period 1 record always lands in
                // mPlantActNoList1.
                setPeriod1(modelPlantList[i], period1.isSuccess, plantRai, true)
                setPeriod2(modelPlantList[i], period2.isSuccess, plantRai, periodActOpenBool2)
                setPeriod3(modelPlantList[i], period3.isSuccess, plantRai, periodActOpenBool3)
                setPeriod4(modelPlantList[i], period4.isSuccess, plantRai, periodActOpenBool4)
                setPeriod5(modelPlantList[i], period5.isSuccess, plantRai, periodActOpenBool5)
                setPeriod6(modelPlantList[i], period6.isSuccess, plantRai, periodActOpenBool6)
                setPeriod7(modelPlantList[i], period7.isSuccess, plantRai, periodActOpenBool7)
            }
            return null
        }

        /**
         * Classifies one plant for period 1 by its record's isSuccess: null goes to not-recorded
         * only if the period is open, "0" goes to unfinished, and "1" goes to recorded.
         */
        private fun setPeriod1(modelPlant: ModelPlant, resultIsSuccess: String?, plantRai: Double, periodActOpenBool: Boolean) {
            // A missing record for a closed period is counted nowhere. A "0" or "1" is counted
            // whatever the open flag says.
            if (resultIsSuccess == null) {
                if (periodActOpenBool) {
                    mPlantActNoList1.add(modelPlant)
                }
            } else if (resultIsSuccess == "0") {
                mPlantNoFinishList1.add(modelPlant)
            } else if (resultIsSuccess == "1"){
                // Any isSuccess other than null, "0" or "1" leaves the plant out of every period 1
                // list.
                mPlantActList1.add(modelPlant)
            }
        }

        /**
         * Same rules for period 2; the open flag is true only for ages above 60.
         */
        private fun setPeriod2(modelPlant: ModelPlant, resultIsSuccess: String?, plantRai: Double, periodActOpenBool: Boolean) {
            if (resultIsSuccess == null) {
                if (periodActOpenBool) {
                    mPlantActNoList2.add(modelPlant)
                }
            } else if (resultIsSuccess == "0") {
                mPlantNoFinishList2.add(modelPlant)
            } else if (resultIsSuccess == "1"){
                mPlantActList2.add(modelPlant)
            }
        }


        /**
         * Same rules for period 3; the open flag is true only for ages above 120.
         */
        private fun setPeriod3(modelPlant: ModelPlant, resultIsSuccess: String?, plantRai: Double, periodActOpenBool: Boolean) {
            if (resultIsSuccess == null) {
                if (periodActOpenBool) {
                    mPlantActNoList3.add(modelPlant)
                }
            } else if (resultIsSuccess == "0") {
                mPlantNoFinishList3.add(modelPlant)
            } else if (resultIsSuccess == "1"){
                mPlantActList3.add(modelPlant)
            }
        }


        /**
         * Same rules for period 4; the open flag is true only for ages above 180.
         */
        private fun setPeriod4(modelPlant: ModelPlant, resultIsSuccess: String?, plantRai: Double, periodActOpenBool: Boolean) {
            if (resultIsSuccess == null) {
                if (periodActOpenBool) {
                    mPlantActNoList4.add(modelPlant)
                }
            } else if (resultIsSuccess == "0") {
                mPlantNoFinishList4.add(modelPlant)
            } else if (resultIsSuccess == "1"){
                mPlantActList4.add(modelPlant)
            }
        }

        /**
         * Same rules for period 5; the open flag is true only for ages above 210.
         */
        private fun setPeriod5(modelPlant: ModelPlant, resultIsSuccess: String?, plantRai: Double, periodActOpenBool: Boolean) {
            if (resultIsSuccess == null) {
                if (periodActOpenBool) {
                    mPlantActNoList5.add(modelPlant)
                }
            } else if (resultIsSuccess == "0") {
                mPlantNoFinishList5.add(modelPlant)
            } else if (resultIsSuccess == "1"){
                mPlantActList5.add(modelPlant)
            }
        }

        /**
         * Same rules for period 6; the open flag is true only for ages above 240.
         */
        private fun setPeriod6(modelPlant: ModelPlant, resultIsSuccess: String?, plantRai: Double, periodActOpenBool: Boolean) {
            if (resultIsSuccess == null) {
                if (periodActOpenBool) {
                    mPlantActNoList6.add(modelPlant)
                }
            } else if (resultIsSuccess == "0") {
                mPlantNoFinishList6.add(modelPlant)
            } else if (resultIsSuccess == "1"){
                mPlantActList6.add(modelPlant)
            }
        }

        /**
         * Same rules for period 7; the open flag is true only for ages above 270.
         */
        private fun setPeriod7(modelPlant: ModelPlant, resultIsSuccess: String?, plantRai: Double, periodActOpenBool: Boolean) {
            if (resultIsSuccess == null) {
                if (periodActOpenBool) {
                    mPlantActNoList7.add(modelPlant)
                }
            } else if (resultIsSuccess == "0") {
                mPlantNoFinishList7.add(modelPlant)
            } else if (resultIsSuccess == "1"){
                mPlantActList7.add(modelPlant)
            }
        }


        /**
         * After cancel, AsyncTask calls this instead of onPostExecute, so nothing is rendered; the
         * cancel button closes the dialog and the activity itself.
         */
        override fun onCancelled() {
            super.onCancelled()
        }

        /**
         * Runs on the UI thread once per publishProgress call; the values are empty and unused.
         */
        override fun onProgressUpdate(vararg values: Double?) {
            super.onProgressUpdate(*values)
            progressDialogSent()
        }

        /**
         * Runs on the UI thread after the loop finishes: closes the dialog and the overlay, then
         * renders.
         */
        override fun onPostExecute(s: String?) {
            super.onPostExecute(s)
            hideDialogSent()
            LoadRL!!.visibility = View.GONE
            // With no plants the whole period layout is hidden instead of showing zeros, and
            // setPeriod is not called.
            if (modelPlantList.size > 0) {
                LayoutPeriodLL!!.visibility = View.VISIBLE
                setPeriod()
            } else {
                LayoutPeriodLL!!.visibility = View.GONE
            }
        }
    }

    /**
     * sizeNotSent holds the total plant count for the current load; success counts the progress
     * updates received.
     */
    var sizeNotSent = 0
    var success = 0
    /**
     * The dialog and its views are created again on each showDialogSent call.
     */
    var dialog: Dialog? = null
    var loadStepTV: TextView? = null
    var loadPB: ProgressBar? = null
    var cancelBtn: Button? = null

    /**
     * Builds and shows a non-cancelable progress dialog sized to the plant count; it is called
     * from onPreExecute before any progress arrives.
     */
    private fun showDialogSent(sizeRowCar: Int) {
        // Resetting the counter makes each load's progress start again at 0%.
        success = 0
        sizeNotSent = sizeRowCar
        dialog = Dialog(this)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.dialog_load)
        // Full width, with a height that wraps the dialog content.
        dialog!!.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        loadStepTV = dialog!!.findViewById<View>(R.id.LoadStepTV) as TextView
        loadPB = dialog!!.findViewById<View>(R.id.LoadPB) as ProgressBar
        cancelBtn = dialog!!.findViewById<View>(R.id.cancelBtn) as Button
        // Requests cancellation of the latest task, which the loop sees at its next isCancelled
        // check, then closes the dialog and leaves the screen.
        cancelBtn!!.setOnClickListener {
            bgLoad!!.cancel(true)
            hideDialogSent()
            finish()
        }

        // With the maximum equal to the plant count, the bar is full after the last plant's
        // update.
        loadPB!!.max = sizeNotSent

        // The back key and outside taps do not close the dialog; only the cancel button or the end
        // of the load does.
        dialog!!.setCancelable(false)
        dialog!!.show()
    }

    /**
     * Advances the bar by one plant and shows the share done; for example, 3 of 8 gives 3 / 8 *
     * 100 = 37.5, shown as "37.5%".
     */
    private fun progressDialogSent() {
        success++
        loadPB!!.progress = success
        // sizeNotSent is never 0 here, because an empty plant list means the loop never runs and
        // never publishes progress.
        val percent = success.toDouble() / sizeNotSent.toDouble() * 100.0
        loadStepTV!!.text = "${String.format("%.1f", percent)}%"
    }

    /**
     * Called from both onPostExecute and the cancel button; dialog is always set by then because
     * showDialogSent runs in onPreExecute.
     */
    private fun hideDialogSent() {
        dialog!!.dismiss()
    }
}
