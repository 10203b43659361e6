/*
 * Tests the plot event screens: opening and closing a flood, the yield and price estimate, project
 * support items, and the watering checks reached through WorkAuditWatering. plotScreen imitates
 * picking a plot in ListPlant and then tapping a plot entry, returning the intent MainActivity
 * starts. Flood and watering results are read back from the server nodes the screens write, while
 * project items are read from the local table's unsent rows. plantedDaysAgo edits the server
 * before download(), so the watering rounds computed from the planting date are known in advance.
 */
package tortador.toptoshirou.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import standin.Host;
import tortador.toptoshirou.com.database.ModelEvent.ModelProjectPlant;
import tortador.toptoshirou.com.events.InputEvaluation;
import tortador.toptoshirou.com.events.InputFlood;
import tortador.toptoshirou.com.events.InputProjectPlant;
import tortador.toptoshirou.com.events.InputWatering;
import tortador.toptoshirou.com.work.WorkAuditWatering;

/** The plot events: flood, yield evaluation, project support and watering checks. */
public class PlotEventsTest extends AppTestBase {

    /** Picks the plot as ListPlant returns it to MainActivity, then opens the plot entry. */
    static Intent plotScreen(MainActivity main, String plantCode, String entry, Class<?> screen) {
        // Picking goes through MainActivity's own result handling, so the extras match what a real
        // pick would give.
        StartTest.clickEntry(main, "เลือกแปลง");
        Intent listPlant = expectStarted(main, ListPlant.class, 1000);
        Intent picked = new Intent();
        picked.putExtra("PlantCode", plantCode);
        picked.putExtra("CaneYearId", "6970");
        // main.FIND_PLANT is the code MainActivity expects for a picked plot.
        shadowOf(main).receiveResult(listPlant, main.FIND_PLANT, picked);
        StartTest.clickEntry(main, entry);
        // Fails unless the entry starts the given screen within 1 s.
        return expectStarted(main, screen, 1000);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    /**
     * Gives null when no error is set, so tests can compare it with null directly.
     */
    static String error(Activity screen, int id) {
        CharSequence error = ((EditText) screen.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    private InputFlood openFlood(Intent intent) {
        InputFlood flood = Host.launch(intent);
        // loadViewRL turning GONE marks the end of the flood load. The wait's result is ignored,
        // so a timeout shows up only in later assertions.
        Host.idleUntil(() -> flood.findViewById(R.id.loadViewRL).getVisibility() == View.GONE, 10000);
        return flood;
    }

    @Test
    public void inputFloodOpensAndClosesAFloodOnThePlot() {
        MainActivity main = download();
        // Plant code ...456-0001 is plot B, whose key is -NA0002plotB.
        Intent intent = plotScreen(main, "01-0001000456-0001", "น้ำท่วม", InputFlood.class);

        InputFlood open = openFlood(intent);
        // With no open flood the end card stays hidden, so saving opens a flood.
        assertEquals(View.GONE, open.findViewById(R.id.endCV).getVisibility());
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -5);
        PeriodScreensTest.pickDate(open, R.id.startDateEdt, start);
        type(open, R.id.caneFloodPercentEdt, "30");
        open.findViewById(R.id.saveBtn).performClick();
        Host.idleUntil(open::isFinishing, 10000);
        JsonObject node = server.get("inst1/tx/6970/Flood/-NA0002plotB").getAsJsonObject();
        assertTrue(node.get("isFlood").getAsBoolean());
        // Only the day is compared, since the picker fixes the date but not the time of day.
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        assertEquals(day.format(start.getTime()), day.format(new Date(node.get("StartDate").getAsLong())));
        // An open flood stores EndDate equal to StartDate.
        assertEquals(node.get("StartDate").getAsLong(), node.get("EndDate").getAsLong());
        assertEquals("30", node.get("CaneFloodPercent").getAsString());
        assertEquals("-MUstaff0001", node.get("updBy").getAsString());
        // Result code 105 is what the screen returns after a save; the plant row's Flood becomes
        // "1".
        assertEquals(105, shadowOf(open).getResultCode());
        assertEquals("1", main.functionPlant.getModelByCaneYearIdAndKeyRef("6970", "-NA0002plotB").getFlood());

        InputFlood close = openFlood(intent);
        // With the flood open, the end card shows and the percent comes back from the server.
        assertEquals(View.VISIBLE, close.findViewById(R.id.endCV).getVisibility());
        assertEquals("30", text(close, R.id.caneFloodPercentEdt));
        type(close, R.id.caneBalancePercentEdt, "60");
        close.findViewById(R.id.saveBtn).performClick();
        Host.idleUntil(close::isFinishing, 10000);
        node = server.get("inst1/tx/6970/Flood/-NA0002plotB").getAsJsonObject();
        assertFalse(node.get("isFlood").getAsBoolean());
        assertEquals("60", node.get("CaneBalancePercent").getAsString());
        // Closing keeps creBy from the opening save and sets the plant's Flood back to "0".
        assertEquals("-MUstaff0001", node.get("creBy").getAsString());
        assertEquals("0", main.functionPlant.getModelByCaneYearIdAndKeyRef("6970", "-NA0002plotB").getFlood());
    }

    @Test
    public void inputFloodAsksForThePercents() {
        MainActivity main = download();
        InputFlood open = openFlood(plotScreen(main, "01-0001000456-0001", "น้ำท่วม", InputFlood.class));
        // Saving with no percent only sets an error on that field.
        open.findViewById(R.id.saveBtn).performClick();
        assertEquals("กรุณากรอกเปอร์เซ็นต์น้ำท่วมในแปลง", error(open, R.id.caneFloodPercentEdt));

        // plot A's seeded flood is open: closing it needs the remaining cane percent too
        InputFlood close = openFlood(plotScreen(main, "01-0001000123-0001", "น้ำท่วม", InputFlood.class));
        close.findViewById(R.id.saveBtn).performClick();
        assertEquals("กรุณากรอกเปอร์เซ็นต์อ้อยลงเหลือ", error(close, R.id.caneBalancePercentEdt));
        idle(300);
        assertFalse(open.isFinishing() || close.isFinishing());
        // Neither refused save writes: plot B has no flood node and plot A's flood stays open.
        assertNull(server.get("inst1/tx/6970/Flood/-NA0002plotB"));
        assertTrue(server.get("inst1/tx/6970/Flood/-NA0001plotA/isFlood").getAsBoolean());
    }

    @Test
    public void inputFloodAsksForTheEndAgainAfterANewStart() {
        MainActivity main = download();
        // plot A's seeded flood is open: a new start date clears the end date
        InputFlood close = openFlood(plotScreen(main, "01-0001000123-0001", "น้ำท่วม", InputFlood.class));
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -3);
        PeriodScreensTest.pickDate(close, R.id.startDateEdt, start);
        type(close, R.id.caneBalancePercentEdt, "60");
        close.findViewById(R.id.saveBtn).performClick();
        // The new start date cleared the end date, so the save is refused until one is picked.
        assertEquals("กรุณาเลือกวันที่น้ำแห้ง", error(close, R.id.endDateEdt));
        assertFalse(close.isFinishing());

        PeriodScreensTest.pickDate(close, R.id.endDateEdt, Calendar.getInstance());
        close.findViewById(R.id.saveBtn).performClick();
        Host.idleUntil(close::isFinishing, 10000);
        JsonObject node = server.get("inst1/tx/6970/Flood/-NA0001plotA").getAsJsonObject();
        assertFalse(node.get("isFlood").getAsBoolean());
        // Picking today as the end date closes the flood with an end no earlier than the start.
        assertTrue(node.get("EndDate").getAsLong() >= node.get("StartDate").getAsLong());
    }

    @Test
    public void inputEvaluationComputesTonsAndPrice() {
        MainActivity main = download();
        InputEvaluation evaluation = Host.launch(plotScreen(main, "01-0001000123-0001", "ประเมินผลผลิต", InputEvaluation.class));
        assertEquals("37.5", text(evaluation, R.id.areaTV));
        type(evaluation, R.id.evaluationRaiEdt, "12");
        type(evaluation, R.id.dislocationPercentEdt, "25");
        // 37.5 rai x 12 t/rai less 25 %
        assertEquals("337.50", text(evaluation, R.id.evaluationTonTV));

        evaluation.findViewById(R.id.calBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // the active year 6970 is the spinner's second entry, after 6869: 960 a ton
        assertEquals("960.0", text(evaluation, R.id.forCastPriceTV));
        assertEquals("324,000.00", ((TextView) dialog.findViewById(R.id.EvaluationTotalPriceTV)).getText().toString());
        assertEquals("337.50", ((TextView) dialog.findViewById(R.id.evaluationTonTV)).getText().toString());
    }

    @Test
    public void inputEvaluationAsksForBothFieldsAndCapsTheLoss() {
        MainActivity main = download();
        InputEvaluation evaluation = Host.launch(plotScreen(main, "01-0001000123-0001", "ประเมินผลผลิต", InputEvaluation.class));
        type(evaluation, R.id.evaluationRaiEdt, "12");
        Dialog before = ShadowDialog.getLatestDialog();
        evaluation.findViewById(R.id.calBtn).performClick();
        assertEquals("กรอกข้อมูลให้ครบ", error(evaluation, R.id.dislocationPercentEdt));
        // A refused calculation opens no dialog, so the latest dialog is the same one as before.
        assertEquals(before, ShadowDialog.getLatestDialog());

        type(evaluation, R.id.dislocationPercentEdt, "120");
        // 120 is over 100: a toast appears and the loss field is cleared.
        assertEquals("ห้ามกรอกข้อมูลเกิน 100", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(evaluation, R.id.dislocationPercentEdt));
        // With no loss the tonnage falls back to 37.5 * 12 = 450.00.
        assertEquals("450.00", text(evaluation, R.id.evaluationTonTV));
    }

    @Test
    public void inputProjectPlantSavesTheTickedItems() {
        MainActivity main = download();
        // Plant code ...123-0002 is plot C, key -NA0003plotC.
        InputProjectPlant project = Host.launch(plotScreen(main, "02-0001000123-0002", "โครงการส่งเสริม", InputProjectPlant.class));
        // the downloaded items of plot C come back ticked; untick them
        assertEquals("50", text(project, R.id.AmountProFertilizerRound1Edt));
        project.findViewById(R.id.IsProFertilizerRound1CB).performClick();
        project.findViewById(R.id.IsProDolomiteCB).performClick();
        project.findViewById(R.id.isProHardSoilBlastCB).performClick();
        project.findViewById(R.id.saveBtn).performClick();
        // Saving with every item unticked shows an alert and keeps the screen open.
        assertEquals("กรุณาเลือกอย่างน้อย 1 รายการ", awaitAlert(1000));
        assertFalse(project.isFinishing());

        project.findViewById(R.id.IsProFertilizerRound2CB).performClick();
        project.findViewById(R.id.IsProInjectableContraceptiveCB).performClick();
        project.findViewById(R.id.isProHardSoilBlastCB).performClick();
        project.findViewById(R.id.saveBtn).performClick();
        // A ticked fertilizer round needs its amount.
        assertEquals("กรุณากรอกจำนวน", error(project, R.id.AmountProFertilizerRound2Edt));
        type(project, R.id.AmountProFertilizerRound2Edt, "40");
        project.findViewById(R.id.saveBtn).performClick();
        // The injection item needs one of its radio choices.
        assertEquals("กรุณาระบุการฉีด", awaitAlert(1000));
        ((android.widget.RadioGroup) project.findViewById(R.id.ProInjectableContraceptiveRG)).getChildAt(0).performClick();
        ((android.widget.RadioGroup) project.findViewById(R.id.proHardSoilBlastRG)).getChildAt(1).performClick();
        project.findViewById(R.id.saveBtn).performClick();
        // Once every check passes the screen finishes at once, without waiting.
        assertTrue(project.isFinishing());

        // a new unsent row, the last for the plot
        ArrayList<ModelProjectPlant> notSent = main.functionProjectPlant.getModelListNotSent();
        ModelProjectPlant saved = notSent.get(notSent.size() - 1);
        // The newest unsent row must also be the one the table returns for plot C and the year.
        assertEquals(saved.getId(), main.functionProjectPlant.getModelByKeyRef_CaneYearId("-NA0003plotC", "6970").getId());
        assertEquals("1", saved.getIsProFertilizerRound2());
        assertEquals("40", saved.getAmountProFertilizerRound2());
        assertEquals("1", saved.getIsProInjectableContraceptive());
        assertEquals("1", saved.getProInjectableContraceptive());
        // The unticked round is stored as "0" with an empty amount.
        assertEquals("0", saved.getIsProFertilizerRound1());
        assertEquals("", saved.getAmountProFertilizerRound1());
        // Radio index 1 is stored as "2" and index 0 as "1", one more than the index.
        assertEquals("2", saved.getProHardSoilBlast());
        assertEquals("-MUstaff0001", saved.getCreateBy());
    }

    /** Moves the plot's planting (period 1 on the server) to days ago, before the download. */
    private long plantedDaysAgo(String keyRef, int days) {
        // One day is 86400000 ms; the long literal keeps days * 86400000L from overflowing int, as
        // 300 days would.
        long date = System.currentTimeMillis() - days * 86400000L;
        // PlantDate is stored as a string under the plot's period-1 node.
        server.put("inst1/tx/6970/periods/" + keyRef + "/p1/PlantDate", String.valueOf(date));
        return date;
    }

    private static RecyclerView list(Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        // A manual measure and layout at 1000x4000 make the RecyclerView create child views for
        // getChildAt. Callers lay it out again after clicks, since a rebind can replace children.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    @Test
    public void workAuditWateringOpensTheChecksOfAPlotDue() {
        // A's two seeded checks cover the rounds since planting 20 days ago; C has two rounds due
        plantedDaysAgo("-NA0001plotA", 20);
        long plantedC = plantedDaysAgo("-NA0003plotC", 20);
        MainActivity main = download();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(15.1950);
        here.setLongitude(103.0560);
        // Places the device near the plots so the audit can list them with a distance.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        StartTest.clickEntry(main, "ตรวจการให้น้ำ");
        Intent auditIntent = expectStarted(main, WorkAuditWatering.class, 1000);
        WorkAuditWatering audit = Host.launch(auditIntent);
        Host.idleUntil(() -> audit.findViewById(R.id.layoutPlantAuditLL).getVisibility() == View.VISIBLE, 10000);
        // Only plot C is listed, since it alone has rounds waiting.
        assertEquals("1 แปลง", text(audit, R.id.sizeFindTV));
        RecyclerView plots = list(audit, R.id.plantRCV);
        View row = plots.getChildAt(0);
        assertEquals("02-0001000123-0002", ((TextView) row.findViewById(R.id.plantCodeTV)).getText().toString());
        assertEquals("รอตรวจ 2 งวด", ((TextView) row.findViewById(R.id.auditCountTV)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.distanceTV)).getText().toString().endsWith(" เมตร"));
        row.findViewById(R.id.itemCV).performClick();
        // Clicking the row finishes the audit with a result.
        assertTrue(audit.isFinishing());

        // Hands the audit's code and intent to MainActivity, which then starts InputWatering.
        shadowOf(main).receiveResult(auditIntent, shadowOf(audit).getResultCode(), shadowOf(audit).getResultIntent());
        Intent wateringIntent = expectStarted(main, InputWatering.class, 1000);
        InputWatering watering = Host.launch(wateringIntent);
        Host.idleUntil(() -> ((RecyclerView) watering.findViewById(R.id.wateringPeriodsRCV)).getAdapter() != null, 10000);
        assertEquals("02-0001000123-0002", text(watering, R.id.plantCodeTV));
        RecyclerView rounds = list(watering, R.id.wateringPeriodsRCV);
        assertEquals(2, rounds.getAdapter().getItemCount());
        // Rounds are dated from local midnight of the planting day.
        Calendar midnight = Calendar.getInstance();
        midnight.setTime(new Date(plantedC));
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy");
        View first = rounds.getChildAt(0);
        assertEquals("ครั้งที่ 1", ((TextView) first.findViewById(R.id.periodNumberTV)).getText().toString());
        // The first round is dated on the planting day itself.
        assertEquals(sdf.format(midnight.getTime()), ((TextView) first.findViewById(R.id.plantDateTV)).getText().toString());

        first.findViewById(R.id.wateringTrueRB).performClick();
        // Laid out again because clicking can rebind the rows.
        rounds = list(watering, R.id.wateringPeriodsRCV);
        rounds.getChildAt(1).findViewById(R.id.wateringFalseRB).performClick();
        watering.findViewById(R.id.saveBtn).performClick();
        Host.idleUntil(watering::isFinishing, 10000);

        JsonObject saved = server.get("inst1/tx/6970/periodsWatering/-NA0003plotC").getAsJsonObject();
        assertEquals("-MUstaff0001", saved.get("creBy").getAsString());
        assertEquals("02-0001000123-0002", saved.get("landNo").getAsString());
        JsonArray periods = saved.getAsJsonArray("periods");
        assertEquals(2, periods.size());
        // The first round is stored with status "1" for the true button.
        assertEquals(midnight.getTimeInMillis(), periods.get(0).getAsJsonObject().get("periodDate").getAsLong());
        assertEquals("1", periods.get(0).getAsJsonObject().get("wateringStatus").getAsString());
        // Rounds are 15 days apart, so the second falls on midnight plus 15 days, with status "0".
        midnight.add(Calendar.DAY_OF_MONTH, 15);
        assertEquals(midnight.getTimeInMillis(), periods.get(1).getAsJsonObject().get("periodDate").getAsLong());
        assertEquals("0", periods.get(1).getAsJsonObject().get("wateringStatus").getAsString());
        assertTrue(periods.get(1).getAsJsonObject().get("creDt").getAsLong() > 0);
    }

    private InputWatering openWatering(MainActivity main, String keyRef) {
        Intent intent = new Intent(main, InputWatering.class);
        // Opens the screen directly, passing the plant row as a Parcelable "Model" extra.
        intent.putExtra("Model", (android.os.Parcelable) main.functionPlant.getModelByCaneYearIdAndKeyRef("6970", keyRef));
        InputWatering watering = Host.launch(intent);
        Host.idleUntil(() -> ((RecyclerView) watering.findViewById(R.id.wateringPeriodsRCV)).getAdapter() != null, 10000);
        return watering;
    }

    @Test
    public void inputWateringShowsStoredChecksAndAtMost13Rounds() {
        // 300 days gives 20 rounds at 15-day steps, but at most 13 are listed.
        plantedDaysAgo("-NA0003plotC", 300);
        MainActivity main = download();
        assertEquals(13, list(openWatering(main, "-NA0003plotC"), R.id.wateringPeriodsRCV).getAdapter().getItemCount());

        // plot A's two stored checks are shown as stored, whatever its planting date
        RecyclerView rounds = list(openWatering(main, "-NA0001plotA"), R.id.wateringPeriodsRCV);
        assertEquals(2, rounds.getAdapter().getItemCount());
        View first = rounds.getChildAt(0);
        assertTrue(((android.widget.RadioButton) first.findViewById(R.id.wateringTrueRB)).isChecked());
        // A stored round shows its create-date card.
        assertEquals(View.VISIBLE, first.findViewById(R.id.layoutCreateDateCV).getVisibility());
        assertTrue(((android.widget.RadioButton) rounds.getChildAt(1).findViewById(R.id.wateringFalseRB)).isChecked());
    }
}
