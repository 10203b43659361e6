/*
 * Checks the period report, the list of plots for one period it opens, and the activity calendar,
 * all from data that download() brings down from the test server. downloadWithAges first sets
 * plots A, B and C to known planting ages, so that which periods are open for each plot follows
 * from its age. The report is read cell by cell, building each resource id from a pattern and the
 * period number. PlanStatusList is driven by its tabs and then opens ViewPlantByMap for one plot
 * or for all. The calendar test inserts event logs straight into the local store before opening
 * CalendarEvent.
 */
package tortador.toptoshirou.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import java.util.Calendar;

import standin.Host;
import tortador.toptoshirou.com.database.ModelLog.ModelEventLog;
import tortador.toptoshirou.com.report.MainReport;
import tortador.toptoshirou.com.report.PlanStatusList;

/** MainReport, the PlanStatusList it opens, and CalendarEvent. */
public class PlotReportTest extends PlotTestBase {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    static final long DAY = 24L * 60 * 60 * 1000;

    /** Plots A, B and C planted 100, 30 and 200 days ago. */
    MainActivity downloadWithAges() {
        long now = System.currentTimeMillis();
        // Each date sits half a day past the whole-day mark, for example 100.5 days back for A, so
        // a whole-day count stays on the intended side of a day boundary even if a little time
        // passes during the test.
        server.put("inst1/tx/6970/periods/-NA0001plotA/p1/PlantDate", "" + (now - 100 * DAY - DAY / 2));
        server.put("inst1/tx/6970/periods/-NA0002plotB/p1/PlantDate", "" + (now - 30 * DAY - DAY / 2));
        server.put("inst1/tx/6970/periods/-NA0003plotC/p1/PlantDate", "" + (now - 200 * DAY - DAY / 2));
        return download();
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    MainReport report(MainActivity main) {
        StartTest.clickEntry(main, "รายงานงวด");
        MainReport report = Host.launch(expectStarted(main, MainReport.class, 1000));
        // TotalPeriodTV stays empty until the report has been filled, so it serves as the ready
        // signal.
        assertTrue(Host.idleUntil(() -> text(report, R.id.TotalPeriodTV).length() > 0, 10000));
        return report;
    }

    @Test
    public void mainReportCountsRecordedAndMissingPeriodsByPlotAge() {
        MainReport report = report(downloadWithAges());
        // The fields of each period read open|recorded|incomplete|missing|percent. The percent is
        // recorded over open, so 2 of 3 gives 66.7% and 1 of 2 gives 50.0%.
        assertEquals("3", text(report, R.id.TotalPeriodTV));
        // period 1 is open for all: A and C complete, B incomplete
        assertEquals("3|2|1|0|66.7%", period(report, 1));
        // period 2 opens after 60 days (A, C): A recorded, C's was not downloaded (not staff1's)
        assertEquals("2|1|0|1|50.0%", period(report, 2));
        // period 3 opens after 120 days (C); A's incomplete p3 counts although not yet open
        assertEquals("1|0|1|1|0.0%", period(report, 3));
        // Period 4: one plot is missing a record and none is open.
        assertEquals("1|0|0|1|0.0%", period(report, 4));
        // With nothing open, the percent cell shows a text in place of a number, and the period's
        // card is not clickable.
        assertEquals("0|0|0|0|ยังถึงกำหนดบันทึกงวด", period(report, 5));
        assertFalse(report.findViewById(R.id.P5CV).isClickable());

        // The area tab recounts the same cells in area units, giving 103.34 in all.
        report.findViewById(R.id.TabRaiRL).performClick();
        assertEquals("103.34", text(report, R.id.TotalPeriodTV));
        // Period 2 open 67.56 = recorded 37.50 + incomplete 0.00 + missing 30.06. The percent is
        // 37.50 / 67.56, which is 55.5%.
        assertEquals("67.56|37.50|0.00|30.06|55.5%", period(report, 2));
    }

    /** Open, recorded, incomplete and missing counts and the percent of one period. */
    static String period(MainReport report, int n) {
        // Each pattern gives an id such as TargetP2TV once the period number is filled in;
        // getIdentifier looks it up by name.
        String[] ids = {"TargetP%dTV", "ActP%dTV", "ActNoP%dTV", "NoActP%dTV", "TargetP%dPercentTV"};
        StringBuilder out = new StringBuilder();
        for (String id : ids) {
            int res = report.getResources().getIdentifier(String.format(id, n), "id", report.getPackageName());
            // A bar goes before every field but the first.
            out.append(out.length() > 0 ? "|" : "").append(text(report, res));
        }
        return out.toString();
    }

    @Test
    public void planStatusListListsThePlotsOfAPeriodAndOpensThemOnTheMap() {
        MainReport report = report(downloadWithAges());
        report.findViewById(R.id.P2CV).performClick();
        Intent started = expectStarted(report, PlanStatusList.class, 1000);
        assertEquals("2", started.getStringExtra("period"));
        assertEquals("6970", started.getStringExtra("caneYearId"));
        PlanStatusList list = Host.launch(started);
        // Tab 0 shows all three plots of period 2 in the count text.
        assertTrue(Host.idleUntil(() -> text(list, R.id.PlantSizeTV).equals("ดูทั้งหมด 3 แปลง"), 10000));
        TabLayout tabs = list.findViewById(R.id.tabTL);
        // Entry 0 is never read, since the loop starts at tab 1; it only lines the indices up with
        // the tab positions.
        String[] expected = {"", "2", "1", "0", "1"};
        for (int tab = 1; tab <= 4; tab++) {
            tabs.getTabAt(tab).select();
            assertEquals("ดูทั้งหมด " + expected[tab] + " แปลง", text(list, R.id.PlantSizeTV));
        }
        GridView grid = list.findViewById(R.id.listGV);
        // Tab 4, the last one selected, holds only plot C.
        assertEquals("02-0001000123-0002", PlotListsTest.column(grid, R.id.plantCodeTV).replace(";", ""));

        grid.getAdapter().getView(0, null, grid).findViewById(R.id.itemCV).performClick();
        Intent one = expectStarted(list, ViewPlantByMap.class, 1000);
        assertEquals("-NA0003plotC", one.getStringExtra("KeyRef"));

        // Tab 1 with its two plots is selected again before opening them all on one map.
        tabs.getTabAt(1).select();
        list.findViewById(R.id.viewAllRL).performClick();
        Intent all = expectStarted(list, ViewPlantByMap.class, 1000);
        ViewPlantByMap map = Host.launch(all);
        GoogleMap googleMap = PlotMapTest.map(map, R.id.mMapView);
        // Both outlines are drawn before the zoom checks.
        assertTrue(Host.idleUntil(() -> googleMap.polygons.size() == 2, 10000));
        // zoomed out (on this small screen the padding leaves the camera where it was): a marker
        // per plot beside the factory's, the outlines hidden; zoomed in: the outlines alone
        assertTrue(Host.idleUntil(() -> googleMap.markers.size() == 3, 5000));
        assertFalse(googleMap.polygons.get(0).isVisible());
        // Zoom 16 at the plot area brings the outlines back and leaves one marker.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(15.2, 103.07), 16));
        idle(100);
        assertEquals(1, googleMap.markers.size());
        assertTrue(googleMap.polygons.get(0).isVisible());
        // Clicking the second outline shows plot C's key on the same screen.
        googleMap.onPolygonClickListener.onPolygonClick(googleMap.polygons.get(1));
        assertEquals("-NA0003plotC", PlotMapTest.text(map, R.id.KeyRefTV));
    }

    static void logEvent(MainActivity main, long when, String topic) {
        // Each log is made for the same staff member, farmer, area and plot, and differs only in
        // time and topic.
        ModelEventLog event = new ModelEventLog();
        event.setCreateBy("-MUstaff0001");
        event.setCreateDate("" + when);
        event.setTopic(topic);
        event.setDescription("");
        event.setFarmerId("1000123");
        event.setArea("37.5");
        event.setPlantCode("01-0001000123-0001");
        // Written straight to the local store through MainActivity's event-log functions, with no
        // server involved.
        main.functionEventLog.insert(event);
    }

    @Test
    public void calendarEventShowsTheLoggedEventsOfADay() {
        MainActivity main = download();
        long now = System.currentTimeMillis();
        Calendar firstOfLastMonth = Calendar.getInstance();
        firstOfLastMonth.add(Calendar.MONTH, -1);
        firstOfLastMonth.set(Calendar.DAY_OF_MONTH, 1);
        // Noon on the first of last month keeps the event away from midnight, so it falls on that
        // day in the calendar.
        firstOfLastMonth.set(Calendar.HOUR_OF_DAY, 12);
        logEvent(main, now, "งวดที่ 1");
        logEvent(main, now, "น้ำท่วม");
        logEvent(main, firstOfLastMonth.getTimeInMillis(), "วัดพื้นที่");

        StartTest.clickEntry(main, "ปฏิทินกิจกรรม");
        CalendarEvent calendar = Host.launch(expectStarted(main, CalendarEvent.class, 1000));
        // Only the two events of the current month are counted; last month's one is not.
        assertTrue(Host.idleUntil(() -> text(calendar, R.id.sizeTV).equals("2 กิจกรรม"), 10000));
        CompactCalendarView days = calendar.findViewById(R.id.calendarCCV);
        // The calendar view holds all three events, two on today's date and one on the first of
        // last month.
        assertEquals(2, days.getEvents(now).size());
        assertEquals(1, days.getEvents(firstOfLastMonth.getTimeInMillis()).size());

        // (the code turns to the month before with the right-hand arrow, scrollLeft)
        calendar.findViewById(R.id.rightMonthLL).performClick();
        // After the turn to the previous month, the count shows only the event logged there.
        assertTrue(Host.idleUntil(() -> text(calendar, R.id.sizeTV).equals("1 กิจกรรม"), 5000));
        // The idle lets the event list lay out its row before it is read.
        idle(200);
        androidx.recyclerview.widget.RecyclerView list = calendar.findViewById(R.id.eventRCV);
        assertEquals("วัดพื้นที่", PlotMapTest.text(list.getChildAt(0), R.id.eventNameTV));
    }
}
