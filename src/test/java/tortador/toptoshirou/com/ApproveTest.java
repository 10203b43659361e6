/*
 * Drives ApprovePlantList and ApprovePlantMap against the seeded server after a download as the
 * default staff user, then reads back what the screens wrote. The list tests check counts and
 * farmer order per status filter; the map tests open a plot through approveMap, confirm with
 * confirm, and check the API record, the plot fields and the log entry. Plot codes follow a fixed
 * shape: a leading part, the farmer id padded to ten digits, and a four-digit running number, as
 * in 01-0001000123-0003.
 */
package tortador.toptoshirou.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import standin.Host;
import tortador.toptoshirou.com.approve.ApprovePlantList;
import tortador.toptoshirou.com.approve.ApprovePlantMap;

/** ApprovePlantList and ApprovePlantMap. */
public class ApproveTest extends PlotTestBase {

    @Test
    public void approvePlantListListsThePendingAndRejectedPlotsOfTheUsersZone() {
        // Each test downloads first, so the main screen and the user key come from the seed data.
        MainActivity main = download();
        StartTest.clickEntry(main, "อนุมัติแปลง");
        ApprovePlantList list = Host.launch(expectStarted(main, ApprovePlantList.class, 1000));
        assertTrue(Host.idleUntil(() -> PlotMapTest.text(list, R.id.countTV).equals("2 รายการ"), 10000));
        GridView grid = list.findViewById(R.id.listGV);
        // With the default filter and the zone limit, two plots are listed, 1000456 before
        // 1000123.
        assertEquals("1000456;1000123;", PlotListsTest.column(grid, R.id.farmerIdTV));
        ((Spinner) list.findViewById(R.id.ApproveSP)).setSelection(1);
        // Spinner position 1 is another status filter, which leaves one of the two plots.
        assertTrue(Host.idleUntil(() -> PlotMapTest.text(list, R.id.countTV).equals("1 รายการ"), 10000));
        // Clicking a row shows the fixed alert below instead of opening the map, so the map tests
        // launch ApprovePlantMap directly.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.itemCV).performClick();
        assertEquals("ไม่สามารถใช้งานได้ เนื่องจากมีการปรับปรุงระบบ ให้เปลี่ยนไปอนุมัติบนหน้าเว็บเป็นการชั่วคราว", alertText());
    }

    @Test
    public void approvePlantListListsItsZoneBesideAnAreaWithoutDetails() {
        MainActivity main = download();
        JsonObject bare = new JsonObject();
        bare.addProperty("approveSts", 0);
        // An area holding nothing but approveSts 0 must neither appear nor stop the load: the
        // count and ids stay as in the first test.
        server.put("inst1/tx/6970/areas/-NA0008plotH", bare);
        StartTest.clickEntry(main, "อนุมัติแปลง");
        ApprovePlantList list = Host.launch(expectStarted(main, ApprovePlantList.class, 1000));
        assertTrue(Host.idleUntil(() -> PlotMapTest.text(list, R.id.countTV).equals("2 รายการ"), 10000));
        assertEquals("1000456;1000123;", PlotListsTest.column(list.findViewById(R.id.listGV), R.id.farmerIdTV));
    }

    ApprovePlantMap approveMap(String keyRef, String plantCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApprovePlantMap.class);
        // KeyRef is the area key and CaneYearId the year, matching the paths the assertions read
        // back.
        intent.putExtra("KeyRef", keyRef);
        intent.putExtra("CaneYearId", "6970");
        ApprovePlantMap map = Host.launch(intent);
        // The button row turns visible once the plot has loaded, so waiting on it keeps the code
        // from being read too early.
        assertTrue(Host.idleUntil(() -> map.findViewById(R.id.layoutButtonCV).getVisibility() == View.VISIBLE, 10000));
        assertEquals(plantCode, PlotMapTest.text(map, R.id.plantCodeTV));
        return map;
    }

    static void confirm(ApprovePlantMap map, int button) {
        map.findViewById(button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void approvePlantMapApprovesThroughTheCompanyApiAndLogsIt() {
        download();
        // farmer1 has two approved plots this year (A and C): D becomes his third
        ApprovePlantMap map = approveMap("-NA0004plotD", "01-0001000123-0003");
        // measured on the sphere from its corners (the plot was entered as 37.5)
        assertEquals("37.39 ไร่", PlotMapTest.text(map, R.id.areaTV));
        confirm(map, R.id.approveBtn);
        assertTrue(Host.idleUntil(map::isFinishing, 15000));

        // The API record sits under the plot code; landvalue equals the shown area, 37.39, within
        // 0.01.
        JsonObject sent = server.get("api/addMap/inst1/01-0001000123-0003").getAsJsonObject();
        assertEquals("1000123", sent.get("fmcode").getAsString());
        assertEquals("5001", sent.get("supcode").getAsString());
        assertEquals("1.1", sent.get("supzone").getAsString());
        assertEquals(37.39, sent.get("landvalue").getAsDouble(), 0.01);
        JsonObject plot = server.get("inst1/tx/6970/areas/-NA0004plotD").getAsJsonObject();
        assertEquals(1, plot.get("approveSts").getAsInt());
        assertEquals("01-0001000123-0003", plot.get("landno").getAsString());
        assertEquals(37.39, plot.get("AreaApprove").getAsDouble(), 0.01);
        // The approved plot keeps its four corner coordinates.
        assertEquals(4, plot.get("coordinates").getAsJsonArray().size());
        JsonObject log = onlyLog();
        assertEquals("-NA0004plotD", log.get("mapKey").getAsString());
        assertEquals("approve-map", log.get("type").getAsString());
        // creBy is the key passed to Downloading, so the log names the signed-in staff user.
        assertEquals("-MUstaff0001", log.get("creBy").getAsString());
        assertEquals(1, log.get("status").getAsInt());
    }

    @Test
    public void approvePlantMapKeepsATenDigitFarmerIdInThePlotCode() {
        download();
        JsonObject plot = server.get("inst1/tx/6970/areas/-NA0004plotD").getAsJsonObject();
        // A ten-digit id needs no padding: 3000000123 appears unchanged, and as no approved plot
        // carries it the running number is 0001.
        plot.getAsJsonObject("bnm_profile").addProperty("code", "3000000123");
        server.put("inst1/tx/6970/areas/-NA0007plotG", plot);
        ApprovePlantMap map = approveMap("-NA0007plotG", "01-3000000123-0001");
        confirm(map, R.id.approveBtn);
        assertTrue(Host.idleUntil(map::isFinishing, 15000));
        assertEquals("01-3000000123-0001", server.get("inst1/tx/6970/areas/-NA0007plotG/landno").getAsString());
    }

    JsonObject onlyLog() {
        JsonElement logs = server.get("inst1/log");
        // Fails unless exactly one log entry exists, then returns that entry.
        assertEquals(1, logs.getAsJsonObject().size());
        Map.Entry<String, JsonElement> entry = logs.getAsJsonObject().entrySet().iterator().next();
        return entry.getValue().getAsJsonObject();
    }

    @Test
    public void approvePlantMapLogsARefusedCodeAndAlertsWhenTheApiIsUnreachable() {
        download();
        // the company system already knows the code: the plot is still approved, the log says 0
        JsonObject known = new JsonObject();
        known.addProperty("intlandno", "01-0001000456-0002");
        server.put("api/addMap/inst1/01-0001000456-0002", known);
        ApprovePlantMap map = approveMap("-NA0005plotE", "01-0001000456-0002");
        confirm(map, R.id.approveBtn);
        assertTrue(Host.idleUntil(map::isFinishing, 15000));
        assertEquals(1, server.get("inst1/tx/6970/areas/-NA0005plotE/approveSts").getAsInt());
        assertEquals(0, onlyLog().get("status").getAsInt());

        // This map is opened before the URL switch, so it loads from the working server and only
        // the approve call meets the unreachable one.
        ApprovePlantMap unreachable = approveMap("-NA0004plotD", "01-0001000123-0003");
        String url = System.getProperty("farm.url");
        System.setProperty("farm.url", "http://127.0.0.1:9/");
        try {
            confirm(unreachable, R.id.approveBtn);
            assertTrue(Host.idleUntil(() -> "เกิดข้อผิดพลาดในการติดต่อกับ Server".equals(alertText()), 15000));
        } finally {
            // Restored in finally so the working URL is back even when the wait fails.
            System.setProperty("farm.url", url);
        }
        // A failed API call leaves the plot unapproved.
        assertEquals(0, server.get("inst1/tx/6970/areas/-NA0004plotD/approveSts").getAsInt());
    }

    @Test
    public void approvePlantMapRejects() {
        download();
        ApprovePlantMap map = approveMap("-NA0005plotE", "01-0001000456-0002");
        confirm(map, R.id.rejectBtn);
        assertTrue(Host.idleUntil(map::isFinishing, 10000));
        JsonObject plot = server.get("inst1/tx/6970/areas/-NA0005plotE").getAsJsonObject();
        // Rejection sets approveSts 2, clears landno to empty text, and writes no log at all.
        assertEquals(2, plot.get("approveSts").getAsInt());
        assertEquals("", plot.get("landno").getAsString());
        assertNull(server.get("inst1/log"));
    }
}
