/*
 * Drives the harvest-record screen over the downloaded fixture and checks what a save sends to the
 * fake server. The write API receives a summary only when an end date is set, while the period-8
 * node under P8_A receives the full record. Fields are filled directly through EditText.setText
 * and dates through the PeriodScreensTest helpers, and then saveBtn is clicked. Each test waits
 * for the activity to finish before it reads the server's stored JSON through server.get. Since
 * open reuses main, a screen opened a second time in the same test sees what the first one saved.
 */
package tortador.toptoshirou.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import standin.Host;
import tortador.toptoshirou.com.periods.InputPeriod8;

/** InputPeriod8, the harvest record: written to the period-8 write API and the server. */
public class InputPeriod8Test extends AppTestBase {
    /**
     * Server path of the period-8 record for plot -NA0001plotA in cane year 6970, the plot most
     * tests save. It is read after saving to check the stored fields.
     */
    private static final String P8_A = "inst1/tx/6970/periods/-NA0001plotA/p8";
    /**
     * JUnit makes a new instance for each test, so this starts null in every test and then holds
     * that test's single download.
     */
    private MainActivity main;

    /** Opens the screen for a downloaded plot and waits for its three reads. */
    private InputPeriod8 open(String year, String key) {
        // Only the first open of a test downloads; later opens reuse the same database and server
        // state.
        if (main == null) {
            main = download();
        }
        // The plot model is looked up by cane year and key in the downloaded plant data, then
        // wrapped by plotIntent. The cast holds because the intent names InputPeriod8.
        InputPeriod8 act = (InputPeriod8) Host.launch(main.plotIntent(InputPeriod8.class,
                main.functionPlant.getModelByCaneYearIdAndKeyRef(year, key)));
        // The load overlay goes GONE once the screen's reads finish. If that takes more than 20 s,
        // assertTrue fails the test here rather than later at a field check.
        assertTrue(Host.idleUntil(() -> act.findViewById(R.id.loadViewRL).getVisibility() == View.GONE, 20000));
        return act;
    }

    private static String text(InputPeriod8 act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static void type(InputPeriod8 act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    /**
     * Reduces a timestamp to a local calendar day, so two times on the same day compare equal
     * regardless of the hour.
     */
    private static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    @Test
    public void harvestWithAnEndDateGoesToTheWriteApiThenToTheServer() {
        InputPeriod8 act = open("6970", "-NA0001plotA");
        Calendar start = Calendar.getInstance();
        // The start is moved two days back so that the start and end dates differ and cannot be
        // mixed up in the checks.
        start.add(Calendar.DATE, -2);
        PeriodScreensTest.pickDate(act, R.id.CutStartDateEdt, start);
        PeriodScreensTest.pickDate(act, R.id.CutEndDateEdt, Calendar.getInstance());
        type(act, R.id.percentCaneBurnEdt, "30");
        type(act, R.id.percentCutByCarEdt, "60");
        // The screen fills the complementary fields itself: 100 − 30 burnt gives 70 fresh, and 100
        // − 60 by car gives 40 by hand.
        assertEquals("70", text(act, R.id.percentCaneFreshlyEdt));
        assertEquals("40", text(act, R.id.percentCutByPeopleEdt));
        type(act, R.id.cutCaneBreedTonEdt, "5");
        type(act, R.id.depositDeductEdt, "2");
        // This opens the issue choice list. The pick made here is what yields the CutProceedIssue
        // value of "2|" checked below.
        act.findViewById(R.id.cutProceedIssueEdt).performClick();
        PeriodScreensTest.pickItems(2);
        act.findViewById(R.id.saveBtn).performClick();
        // Waiting until the activity finishes gives the save's network calls time to reach the
        // fake server before it is inspected.
        assertTrue(Host.idleUntil(act::isFinishing, 20000));

        // api/write stores an object keyed per call; only its first entry is read.
        Map.Entry<String, JsonElement> call = server.get("api/write").getAsJsonObject().entrySet().iterator().next();
        JsonObject sent = call.getValue().getAsJsonObject();
        assertEquals("updatePeriods8", sent.get("query_name").getAsString());
        assertEquals("01-0001000123-0001", sent.get("intlandno").getAsString());
        // Only the day prefix is compared, because the sent values carry a time part and the end
        // date was picked as now.
        assertTrue(sent.get("cutstart").getAsString().startsWith(day(start.getTimeInMillis())));
        assertTrue(sent.get("cutstop").getAsString().startsWith(day(System.currentTimeMillis())));
        assertEquals("5", sent.get("cutseedton").getAsString());

        JsonObject p8 = server.get(P8_A).getAsJsonObject();
        // CutStartDate is stored as epoch milliseconds in a string, so both sides are reduced to a
        // day before comparing.
        assertEquals(day(start.getTimeInMillis()), day(Long.parseLong(p8.get("CutStartDate").getAsString())));
        assertEquals("70", p8.get("PercentCaneFreshly").getAsString());
        assertEquals("40", p8.get("PercentCutByPeople").getAsString());
        assertEquals("2|", p8.get("CutProceedIssue").getAsString());
        // updBy is the key of the staff member logged in by the fixture.
        assertEquals("-MUstaff0001", p8.get("updBy").getAsString());

        // the form reads the record back
        assertEquals("2", text(open("6970", "-NA0001plotA"), R.id.depositDeductEdt));
    }

    @Test
    public void harvestedPlotShowsItsWeightCcsAndRecord() {
        // In the fixture, plot P of cane year 6869 already has a harvest, with a net weight and a
        // CCS.
        InputPeriod8 act = open("6869", "-NB0001plotP");
        assertEquals("512.35", text(act, R.id.wgtNetTV));
        assertEquals("12.4", text(act, R.id.ccsValueTV));
        assertEquals("70", text(act, R.id.percentCutByCarEdt));
        assertEquals("0", text(act, R.id.depositDeductEdt));
        // The date text depends on the default locale, so the expected value is formatted with the
        // same d MMM yyyy pattern instead of being written out.
        assertEquals(new SimpleDateFormat("d MMM yyyy").format(new Date(1795140000000L)), text(act, R.id.CutStartDateEdt));
    }

    @Test
    public void withoutAnEndDateOnlyTheServerIsWritten() {
        InputPeriod8 act = open("6970", "-NA0001plotA");
        PeriodScreensTest.pickDate(act, R.id.CutStartDateEdt, Calendar.getInstance());
        // With only a start date set, the save skips the write API entirely. The period-8 record
        // is still stored, with an empty CutEndDate.
        act.findViewById(R.id.saveBtn).performClick();
        assertTrue(Host.idleUntil(act::isFinishing, 20000));
        assertNull(server.get("api/write"));
        assertEquals("", server.get(P8_A).getAsJsonObject().get("CutEndDate").getAsString());
    }

    @Test
    public void missingStartDateOver100PercentAndAnUnreachableWriteApiAlert() {
        InputPeriod8 act = open("6970", "-NA0001plotA");
        // Saving with no start date shows an alert and keeps the screen open.
        act.findViewById(R.id.saveBtn).performClick();
        assertEquals("กรุณาระบุ วันที่เริ่มตัด", alertText());
        PeriodScreensTest.pressAlertButton(AlertDialog.BUTTON_POSITIVE);

        // A value over 100 triggers the alert as soon as it is typed and clears the field.
        type(act, R.id.percentCutByPeopleEdt, "101");
        assertEquals("กรอกห้ามเกิน 100%", alertText());
        assertEquals("", text(act, R.id.percentCutByPeopleEdt));
        PeriodScreensTest.pressAlertButton(AlertDialog.BUTTON_POSITIVE);

        PeriodScreensTest.pickDate(act, R.id.CutStartDateEdt, Calendar.getInstance());
        PeriodScreensTest.pickDate(act, R.id.CutEndDateEdt, Calendar.getInstance());
        // This points the farm URL at a path the fake server does not serve, so the write-API call
        // fails. The screen then alerts and stays open, and nothing is stored at P8_A.
        System.setProperty("farm.url", server.url() + "down/");
        act.findViewById(R.id.saveBtn).performClick();
        assertTrue(awaitAlert(20000).startsWith("เกิดข้อผิดพลาดในการติดต่อกับ Server"));
        assertFalse(act.isFinishing());
        assertNull(server.get(P8_A));
    }
}
