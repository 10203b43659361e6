/*
 * Tests SentData, which pushes locally saved records to the server. Each test fills the local
 * tables through MainActivity's function* stores, the way the input screens' Save would, then
 * opens SentData from MainActivity's entry. It clicks the per-kind send buttons, whose labels end
 * in a not-sent count in parentheses, and checks both the server paths and the local sent or
 * not-sent lists. fill sets String properties through reflective setter calls, and saveLandMeasure
 * and savePeriod2 build rows with it. openSentData waits until the counts and the production-year
 * list have loaded. takeAlert reads and dismisses each androidx alert so the next one can be read.
 * The land measure test shows that rows keyed to an unsent plot are re-keyed to the plot's pushed
 * key once it is sent.
 */
package tortador.toptoshirou.com;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import standin.Host;
import tortador.toptoshirou.com.database.ModelEvent.ModelImagePlant;
import tortador.toptoshirou.com.database.ModelEvent.ModelLandMeasure;
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod1;
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod2;
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod3;
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod4;
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod5;
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod6;
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod7;
import tortador.toptoshirou.com.database.ModelEvent.ModelProjectPlant;
import tortador.toptoshirou.com.sent.ListNotSent;
import tortador.toptoshirou.com.sent.SentData;

/** SentData: the not-sent cards and their sending jobs, the full list, the sent history. */
public class SendingTest extends AppTestBase {
    /**
     * A short byte array used as photo content. Tests compare it byte for byte with what fetch
     * downloads from a pushed Image URL.
     */
    static final byte[] PHOTO = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, 5, (byte) 0xFF, (byte) 0xD9};

    /** What InputLandMeasure.Save writes for a measured NOR plot of farmer1, and its Demo rows. */
    static long saveLandMeasure(MainActivity main, byte[] image) {
        // CreateDate is the current time in milliseconds, stored as a string.
        String now = System.currentTimeMillis() + "";
        // AreaPre is 8000.0 / 1600 turned into a string, that is "5.0", which the pushed
        // DetailPlant shows as 5.0. The four coordinate pairs become the four-element coordinates
        // array.
        ModelLandMeasure m = fill(new ModelLandMeasure(), "CreateBy", "-MUstaff0001", "CreateDate", now,
                "NewArea", "1", "Zone", "1.1", "Bnm", "-MUfarmer0001", "CodeFarmer", "1000123", "NameFarmer", "Somchai",
                "SurnameFarmer", "Farmer", "Spv", "-MUstaff0001", "CodeUser", "5001", "NameUser", "Staff",
                "SurnameUser", "One", "CaneYearId", "6970", "CaneYearName", "ปีพศ. 2569/70", "AreaPre", 8000.0 / 1600 + "",
                "CaneTypeId", "SR", "CaneTypeName", "อ้อยข้ามแล้ง", "PlantType", "NOR",
                "Coordinates", "15.2 103.07,15.201 103.07,15.201 103.071,15.2 103.071",
                "CoordinatesCenter", "15.2005 103.0705", "IsSuccess", "1", "SentSuccess", "0");
        // Every remaining text field of the row is set to an empty string so none of them is left
        // unset.
        for (String empty : new String[]{"FormerLandNo", "Root", "Sequence", "SelfLand", "WaterSupply", "SoilType",
                "WastedSpace", "WastedSpacePercent", "HistoryPlant", "RiskLevelOfTheArea", "NearbyPlants",
                "TheEaseOfTransportation", "TargetProductByPlant", "TargetProductByFarmer", "pHSoil", "ProductOld",
                "HistoryCountTor", "SoilImprovementHistory", "CuttingHistory", "GeneCane", "DamagedAreaHistory", "Insect",
                "NPKSoil", "OM", "Micronutrients", "Rainfall", "Slope", "WeedBasic", "DiseaseBasic", "DepthSoil", "Suggestion"}) {
            fill(m, empty, "");
        }
        // The image may be null; some tests save rows without a photo.
        m.setImage(image);
        // The id returned by insert forms the "Demo" + id KeyRef of the project and period 1 rows
        // below. That KeyRef is how those rows belong to this unsent plot until sending gives them
        // its pushed key.
        long id = main.functionLandMeasure.insert(m);
        main.functionProjectPlant.insert(fill(new ModelProjectPlant(), "CreateBy", "-MUstaff0001", "CreateDate", now,
                "CaneYearId", "6970", "KeyRef", "Demo" + id, "PlantCode", "", "IsProFertilizerRound1", "1",
                "AmountProFertilizerRound1", "3", "IsSuccess", "1", "SentSuccess", ""));
        // The period 1 row is saved with IsSuccess "0". It is not counted before the plot is sent
        // (the period 1 button shows 0) and is counted once the plot has its key (it shows 1).
        main.functionPeriod1.insert(fill(new ModelPeriod1(), "CreateBy", "-MUstaff0001", "CreateDate", now,
                "CaneYearId", "6970", "KeyRef", "Demo" + id, "PlantCode", "", "PlantDate", now,
                "GerminationPercent", "90", "Suggestion", "", "IsSuccess", "0", "SentSuccess", ""));
        return id;
    }

    /** What InputPeriod2.Save writes for a new record of a downloaded plot. */
    static void savePeriod2(MainActivity main, String keyRef, String plantCode, byte[] image) {
        ModelPeriod2 m = fill(new ModelPeriod2(), "CreateBy", "-MUstaff0001", "CreateDate", System.currentTimeMillis() + "",
                "UpdateBy", "", "UpdateDate", "", "KeyRef", keyRef, "PlantCode", plantCode, "CaneYearId", "6970",
                "GerminationPercent", "85", "EvaluationTonPerRai", "12", "Suggestion", "ok", "IsSuccess", "1",
                "SentSuccess", "0");
        m.setImage(image);
        main.functionPeriod2.insert(m);
    }

    /** Sets each named field through its setter: fill(m, "KeyRef", "k", ...). */
    static <T> T fill(T model, String... fieldsAndValues) {
        // Names and values come in pairs. Each name is prefixed with "set" and called with one
        // String argument, so the setter must take exactly one String, and an odd count of
        // arguments runs past the end of the array.
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            ReflectionHelpers.callInstanceMethod(model, "set" + fieldsAndValues[i],
                    ReflectionHelpers.ClassParameter.from(String.class, fieldsAndValues[i + 1]));
        }
        return model;
    }

    /** SentData as MainActivity's entry opens it, with its not-sent counts shown. */
    SentData openSentData(MainActivity main) {
        StartTest.clickEntry(main, "ส่งข้อมูล");
        SentData sent = (SentData) Host.launch(expectStarted(main, SentData.class, 1000));
        // The land measure label ending in ")" shows that the counts have been filled in; until
        // then the button may not exist or may have no count yet.
        assertTrue(Host.idleUntil(() -> sent.findViewById(R.id.sentLandMeasureBtn) != null
                && text(sent, R.id.sentLandMeasureBtn).endsWith(")"), 20000));
        // The not-sent fragment in Content_frame holds the production years. Sending needs them
        // (see the last test), so the wait goes on until that list is non-empty.
        Object notSent = sent.getFragmentManager().findFragmentById(R.id.Content_frame);
        assertTrue(Host.idleUntil(() -> !ReflectionHelpers.<List<?>>getField(notSent, "mProductionYearList").isEmpty(), 20000));
        return sent;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The message of the alert (androidx) shown last and still showing, or null. */
    static String shownAlert() {
        // Searches from the newest dialog back to the oldest and takes the first androidx alert
        // still showing. Dismissed alerts and framework dialogs are skipped.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) {
                return ((TextView) shown.get(i).findViewById(android.R.id.message)).getText().toString();
            }
        }
        return null;
    }

    /** Waits for an alert, dismisses it and gives its message. */
    static String takeAlert() {
        // Waits up to 20 s for an alert. Every androidx alert is then dismissed so the next call
        // cannot return this message again.
        Host.idleUntil(() -> shownAlert() != null, 20000);
        String message = shownAlert();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog) d.dismiss();
        }
        return message;
    }

    static byte[] fetch(String url) throws Exception {
        // Opens the URL and reads the whole body; the stream is closed when the block ends.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void sendingALandMeasurePushesThePlotWithItsPhotoAndReKeysItsRows() throws Exception {
        MainActivity main = download();
        // The period 2 record belongs to an already-downloaded plot, so the land measure is the
        // only row waiting on a new plot.
        long id = saveLandMeasure(main, PHOTO);
        savePeriod2(main, "-NA0002plotB", "01-0001000456-0001", null);
        SentData sent = openSentData(main);
        assertEquals("ส่งข้อมูลการวัดพื้นที่ (1)", text(sent, R.id.sentLandMeasureBtn));
        assertEquals("ส่งข้อมูลโครงการ (0)", text(sent, R.id.sentProjectPlantBtn));
        assertEquals("ส่งข้อมูลงวดที่ 1 (0)", text(sent, R.id.sentChance1Btn));
        assertEquals("ส่งข้อมูลงวดที่ 2 (1)", text(sent, R.id.sentChance2Btn));

        // Sends the land measure. Its project and period 1 rows are carried along into the pushed
        // area record.
        sent.findViewById(R.id.sentLandMeasureBtn).performClick();
        assertEquals("ส่งข้อมูลเรียบร้อย", takeAlert());

        // After the send, the period 1 row is the one not-sent row, and its KeyRef is now the
        // pushed area key, so it is used to find the area on the server.
        ModelPeriod1 p1 = main.functionPeriod1.getModelNotSent();
        assertNotNull(p1);
        String key = p1.getKeyRef();
        JsonObject area = server.get("inst1/tx/6970/areas/" + key).getAsJsonObject();
        assertEquals(0, area.get("approveSts").getAsInt());
        assertEquals("1000123", area.getAsJsonObject("bnm_profile").get("code").getAsString());
        assertEquals(4, area.getAsJsonArray("coordinates").size());
        assertEquals("3", area.getAsJsonObject("ProjectPlant").get("AmountProFertilizerRound1").getAsString());
        JsonObject detail = area.getAsJsonObject("DetailPlant");
        assertEquals(5.0, detail.get("AreaPre").getAsDouble(), 1e-9);
        // ImagePath is built from the server path and the key; Image holds a URL whose content
        // must be the saved photo.
        assertEquals("/inst1/6970/areas/" + key, detail.get("ImagePath").getAsString());
        assertArrayEquals(PHOTO, fetch(detail.get("Image").getAsString()));

        // The project row moved to the sent list and carries the same key, so it was pushed inside
        // the area record rather than on its own.
        assertEquals(key, main.functionProjectPlant.getModelListSent("").get(0).getKeyRef());
        // The counts refresh in the background: land measures drop to 0, and period 1 rises to 1
        // now that its row has a plot key.
        assertTrue(Host.idleUntil(() -> text(sent, R.id.sentLandMeasureBtn).equals("ส่งข้อมูลการวัดพื้นที่ (0)")
                && text(sent, R.id.sentChance1Btn).equals("ส่งข้อมูลงวดที่ 1 (1)"), 10000));
    }

    @Test
    public void periodOneWaitsUntilItsPlotIsApproved() {
        MainActivity main = download();
        // rows a sent land measure leaves behind: re-keyed to the pushed plot, no plant code yet
        for (String key : new String[]{"-NA0004plotD", "-NA0006plotF"}) {
            ModelPeriod1 p1 = new ModelPeriod1();
            p1.setCreateBy("-MUstaff0001");
            p1.setCreateDate(System.currentTimeMillis() + "");
            p1.setCaneYearId("6970");
            p1.setKeyRef(key);
            p1.setPlantCode("");
            p1.setPlantDate("1781913600000");
            p1.setIsSuccess("0");
            p1.setSentSuccess("0");
            main.functionPeriod1.insert(p1);
        }
        SentData sent = openSentData(main);
        assertEquals("ส่งข้อมูลงวดที่ 1 (2)", text(sent, R.id.sentChance1Btn));

        // The first row's plot is not approved, so the send stops with an alert naming that key.
        // Neither row is marked sent and nothing is written.
        sent.findViewById(R.id.sentChance1Btn).performClick();
        assertEquals("ส่งข้อมูลไม่ได้ แปลงนี้ไม่ได้รับการอนุมัติ กรุณารอจนกว่าจะได้รับการอนุมัติ -NA0004plotD", takeAlert());
        assertEquals(2, main.functionPeriod1.getModelListNotSent().size());
        assertNull(server.get("inst1/tx/6970/periods/-NA0004plotD"));

        // approved: written with the plot's number as its plant code; rejected F: marked sent, not written
        server.put("inst1/tx/6970/areas/-NA0004plotD/approveSts", 1);
        server.put("inst1/tx/6970/areas/-NA0004plotD/landno", "01-0001000123-0003");
        sent.findViewById(R.id.sentChance1Btn).performClick();
        assertEquals("ส่งข้อมูลเรียบร้อย", takeAlert());
        assertEquals("1781913600000", server.get("inst1/tx/6970/periods/-NA0004plotD/p1/PlantDate").getAsString());
        // The local row takes the plot's landno as its plant code and can then be found in the
        // sent list by that code.
        assertEquals("01-0001000123-0003", main.functionPeriod1.getModelListSent("01-0001000123-0003").get(0).getPlantCode());
        assertNull(server.get("inst1/tx/6970/periods/-NA0006plotF"));
        assertEquals(0, main.functionPeriod1.getModelListNotSent().size());
    }

    @Test
    public void sendingAPeriodRecordWritesItUnderThePlotAndItMovesToTheHistory() throws Exception {
        MainActivity main = download();
        savePeriod2(main, "-NA0002plotB", "01-0001000456-0001", PHOTO);
        SentData sent = openSentData(main);
        sent.findViewById(R.id.sentChance2Btn).performClick();
        assertEquals("ส่งข้อมูลเรียบร้อย", takeAlert());

        JsonObject p2 = server.get("inst1/tx/6970/periods/-NA0002plotB/p2").getAsJsonObject();
        assertEquals("12", p2.get("EvaluationTonPerRai").getAsString());
        // updBy carries the staff key even though the row's UpdateBy was empty.
        assertEquals("-MUstaff0001", p2.get("updBy").getAsString());
        // With a photo, ImagePath points at the record's own server path, and the bytes behind
        // Image match PHOTO.
        assertEquals("/inst1/6970/periods/-NA0002plotB/p2", p2.get("ImagePath").getAsString());
        assertArrayEquals(PHOTO, fetch(p2.get("Image").getAsString()));
        assertTrue(Host.idleUntil(() -> text(sent, R.id.sentChance2Btn).equals("ส่งข้อมูลงวดที่ 2 (0)"), 10000));

        ((BottomNavigationView) sent.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_map);
        assertTrue(Host.idleUntil(() -> sent.findViewById(R.id.historySentRCV) != null
                && ((RecyclerView) sent.findViewById(R.id.historySentRCV)).getAdapter() != null, 10000));
        RecyclerView history = sent.findViewById(R.id.historySentRCV);
        assertEquals(1, history.getAdapter().getItemCount());
        Host.idleUntil(() -> history.getChildCount() > 0, 2000);
        // The screen text must contain the period label followed by a line break; on failure the
        // whole screen text is printed.
        assertTrue(Host.screenText(sent), Host.screenText(sent).contains("งวดที่ 2\n"));
    }

    @Test
    public void historyFindsSentRecordsByPlotCodeAndAlertsOnAnEmptySearch() {
        MainActivity main = download();
        savePeriod2(main, "-NA0002plotB", "01-0001000456-0001", null);
        savePeriod2(main, "-NA0001plotA", "01-0001000123-0001", null);
        // updateSync stamps each row as sent with the current time, so both show up in the history
        // without any upload.
        for (ModelPeriod2 m : main.functionPeriod2.getModelListNotSent()) {
            main.functionPeriod2.updateSync(m.getId(), System.currentTimeMillis() + "");
        }
        SentData sent = openSentData(main);
        ((BottomNavigationView) sent.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_map);
        assertTrue(Host.idleUntil(() -> sent.findViewById(R.id.historySentRCV) != null
                && ((RecyclerView) sent.findViewById(R.id.historySentRCV)).getAdapter() != null, 10000));
        RecyclerView history = sent.findViewById(R.id.historySentRCV);
        assertEquals(2, history.getAdapter().getItemCount());

        SearchView search = sent.findViewById(R.id.findPlantSV);
        // Submitting a plot code keeps only that plot's records; a code that matches nothing
        // empties the list.
        search.setQuery("01-0001000456-0001", true);
        assertTrue(Host.idleUntil(() -> history.getAdapter().getItemCount() == 1, 10000));
        search.setQuery("01-9999999999-0001", true);
        assertTrue(Host.idleUntil(() -> history.getAdapter().getItemCount() == 0, 10000));

        // the search view hands on no empty query itself: its listener is asked as it would be
        ReflectionHelpers.<SearchView.OnQueryTextListener>getField(search, "mOnQueryChangeListener").onQueryTextSubmit("");
        assertEquals("กรุณาป้อนรหัสแปลง ก่อนการกดค้นหา", takeAlert());
        assertEquals(0, history.getAdapter().getItemCount());
    }

    @Test
    public void sendingPeriodsThreeToSevenWritesEachUnderThePlot() {
        MainActivity main = download();
        // Each row holds a period's store, a fresh model and its send button id. Their types
        // differ, so they are handled as plain Objects.
        Object[][] kinds = {
                {main.functionPeriod3, new ModelPeriod3(), R.id.sentChance3Btn},
                {main.functionPeriod4, new ModelPeriod4(), R.id.sentChance4Btn},
                {main.functionPeriod5, new ModelPeriod5(), R.id.sentChance5Btn},
                {main.functionPeriod6, new ModelPeriod6(), R.id.sentChance6Btn},
                {main.functionPeriod7, new ModelPeriod7(), R.id.sentChance7Btn}};
        for (Object[] kind : kinds) {
            // as InputPeriodN.Save writes a new record of plot B
            fill(kind[1], "CreateBy", "-MUstaff0001", "CreateDate", System.currentTimeMillis() + "", "UpdateBy", "",
                    "UpdateDate", "", "KeyRef", "-NA0002plotB", "PlantCode", "01-0001000456-0001", "CaneYearId", "6970",
                    "Weed", "2", "EvaluationTonPerRai", "11", "Suggestion", "", "IsSuccess", "1", "SentSuccess", "0");
            // insert is called by reflection, with the model's own class as the parameter type, so
            // one loop serves all five stores.
            ReflectionHelpers.callInstanceMethod(kind[0], "insert", ReflectionHelpers.ClassParameter.from(kind[1].getClass(), kind[1]));
        }
        SentData sent = openSentData(main);
        // Period n uses row n - 3; for example, n = 5 uses index 2, which is period 5's store and
        // sentChance5Btn.
        for (int n = 3; n <= 7; n++) {
            int button = (int) kinds[n - 3][2];
            assertEquals("ส่งข้อมูลงวดที่ " + n + " (1)", text(sent, button));
            sent.findViewById(button).performClick();
            assertEquals("ส่งข้อมูลเรียบร้อย", takeAlert());
            JsonObject written = server.get("inst1/tx/6970/periods/-NA0002plotB/p" + n).getAsJsonObject();
            assertEquals("p" + n, "2", written.get("Weed").getAsString());
            // These rows have no image, and the pushed ImagePath is an empty string.
            assertEquals("", written.get("ImagePath").getAsString());
        }
        assertTrue(Host.idleUntil(() -> text(sent, R.id.sentChance7Btn).equals("ส่งข้อมูลงวดที่ 7 (0)"), 10000));
    }

    @Test
    public void sendingProjectAndPhotoRecordsWritesThemUnderThePlot() throws Exception {
        MainActivity main = download();
        main.functionProjectPlant.insert(fill(new ModelProjectPlant(), "CreateBy", "-MUstaff0001",
                "CreateDate", "1782000000000", "CaneYearId", "6970", "KeyRef", "-NA0001plotA",
                "PlantCode", "01-0001000123-0001", "IsProDolomite", "1", "AmountProDolomite", "4",
                "IsSuccess", "1", "SentSuccess", "0"));
        ModelImagePlant photo = fill(new ModelImagePlant(), "CreateBy", "-MUstaff0001", "CreateDate", "1782000000001",
                "KeyRef", "-NA0001plotA", "PlantCode", "01-0001000123-0001", "CaneYearId", "6970", "EventId", "0",
                "SentSuccess", "0");
        photo.setImage(PHOTO);
        main.functionImagePlant.insert(photo);
        SentData sent = openSentData(main);
        assertEquals("ส่งข้อมูลโครงการ (1)", text(sent, R.id.sentProjectPlantBtn));
        assertEquals("ส่งข้อมูลภาพถ่าย (1)", text(sent, R.id.sentImagePlantBtn));

        sent.findViewById(R.id.sentProjectPlantBtn).performClick();
        assertEquals("ส่งข้อมูลเรียบร้อย", takeAlert());
        JsonObject project = server.get("inst1/tx/6970/areas/-NA0001plotA/ProjectPlant").getAsJsonObject();
        assertEquals("4", project.get("AmountProDolomite").getAsString());
        // creDt is the row's CreateDate string, pushed as a number.
        assertEquals(1782000000000L, project.get("creDt").getAsLong());

        sent.findViewById(R.id.sentImagePlantBtn).performClick();
        assertEquals("ส่งข้อมูลเรียบร้อย", takeAlert());
        // The photo is written under the plot key and then its CreateDate, and the local row keeps
        // the pushed URL as its imageUrl.
        JsonObject image = server.get("inst1/tx/6970/image/-NA0001plotA/1782000000001").getAsJsonObject();
        assertEquals("/inst1/6970/image/-NA0001plotA/1782000000001", image.get("ImagePath").getAsString());
        assertArrayEquals(PHOTO, fetch(image.get("Image").getAsString()));
        assertEquals(image.get("Image").getAsString(), main.functionImagePlant.getModelListSent("").get(0).getImageUrl());
    }

    @Test
    public void sendingAPreRegistrationWritesItUnderAreasPre() {
        MainActivity main = download();
        // as InputLandMeasurePre.Save writes it, without a photo
        ModelLandMeasure pre = fill(new ModelLandMeasure(), "CreateBy", "-MUstaff0001", "CreateDate", "1782000000000",
                "Bnm", "-MUfarmer0002", "CodeFarmer", "1000456", "NameFarmer", "Somsri", "SurnameFarmer", "Farmer",
                "CaneYearId", "6970", "CaneYearName", "ปีพศ. 2569/70", "AreaPre", "1.5625", "PlantType", "PRE",
                "Coordinates", "15.2 103.07,15.201 103.07,15.201 103.071", "CoordinatesCenter", "15.2005 103.0705",
                "Suggestion", "near the road", "IsSuccess", "1", "SentSuccess", "0");
        main.functionLandMeasure.insert(pre);
        SentData sent = openSentData(main);
        sent.findViewById(R.id.sentLandMeasureBtn).performClick();
        assertEquals("ส่งข้อมูลเรียบร้อย", takeAlert());

        JsonObject written = null;
        // areasPre already holds entries whose keys start with -NC, like -NC0001pre1 in
        // RegistrationTest, so the record just pushed is the one with any other key.
        for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : server.get("inst1/tx/6970/areasPre").getAsJsonObject().entrySet()) {
            if (!e.getKey().startsWith("-NC")) written = e.getValue().getAsJsonObject();
        }
        assertNotNull(written);
        assertEquals("1000456", written.getAsJsonObject("bnm_profile").get("code").getAsString());
        assertEquals(1.5625, written.get("AreaPre").getAsDouble(), 1e-9);
        // A PRE row is pushed with its three corners as given, its Suggestion as desc, and
        // isActive false. The local row moves to the sent list.
        assertEquals(3, written.getAsJsonArray("coordinates").size());
        assertEquals("near the road", written.get("desc").getAsString());
        assertFalse(written.get("isActive").getAsBoolean());
        assertEquals(1, main.functionLandMeasure.getModelListSent().size());
    }

    @Test
    public void listNotSentShowsOneKindInFullAndDeletesARowAfterConfirmation() {
        MainActivity main = download();
        // Six rows but only five cards: the card list shows five, and the fifth card's more button
        // opens the full list.
        for (int i = 0; i < 6; i++) saveLandMeasure(main, null);
        SentData sent = openSentData(main);
        assertEquals("ส่งข้อมูลการวัดพื้นที่ (6)", text(sent, R.id.sentLandMeasureBtn));
        sent.findViewById(R.id.viewLandMeasureListRL).performClick();
        RecyclerView cards = sent.findViewById(R.id.landMeasureRCV);
        assertEquals(5, cards.getAdapter().getItemCount());
        // Scrolling makes the RecyclerView create the fifth card's holder so its button can be
        // clicked.
        cards.scrollToPosition(4);
        assertTrue(Host.idleUntil(() -> cards.findViewHolderForAdapterPosition(4) != null, 5000));
        cards.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.moreCV).performClick();

        ListNotSent list = (ListNotSent) Host.launch(expectStarted(sent, ListNotSent.class, 1000));
        assertEquals("LandMeasure", list.getIntent().getStringExtra("KeyData"));
        // The title shows the full count once ListNotSent has loaded all six rows of the kind
        // named by KeyData.
        assertTrue(Host.idleUntil(() -> "6 รายการ".contentEquals(list.getTitle()), 10000));
        RecyclerView rows = list.findViewById(R.id.notSentRCV);
        assertEquals(6, rows.getAdapter().getItemCount());
        assertTrue(Host.idleUntil(() -> rows.findViewHolderForAdapterPosition(0) != null, 5000));

        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menuLL).performClick();
        // The row menu is a framework item dialog, and its second item opens a framework
        // confirmation. Until that confirmation is accepted, all six rows stay in the table.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        android.app.AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(6, main.functionLandMeasure.getModelListNotSent().size());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The condition is never true, so this just runs the looper for the full 100 ms while the
        // deletion lands.
        Host.idleUntil(() -> false, 100);
        assertEquals(5, rows.getAdapter().getItemCount());
        assertEquals(5, main.functionLandMeasure.getModelListNotSent().size());
    }

    @Test
    public void sendButtonsAlertWhenThereIsNothingToSendOrNoProductionYear() {
        MainActivity main = download();
        savePeriod2(main, "-NA0002plotB", "01-0001000456-0001", null);
        // Removing the production years means openSentData cannot be used, since it waits for a
        // non-empty year list. The wait below is on the period 2 count instead.
        server.put("inst1/master/productionYear", null);
        StartTest.clickEntry(main, "ส่งข้อมูล");
        SentData sent = (SentData) Host.launch(expectStarted(main, SentData.class, 1000));
        assertTrue(Host.idleUntil(() -> sent.findViewById(R.id.sentChance2Btn) != null
                && text(sent, R.id.sentChance2Btn).equals("ส่งข้อมูลงวดที่ 2 (1)"), 20000));
        // With no project rows, the project button only alerts that there is nothing to send.
        sent.findViewById(R.id.sentProjectPlantBtn).performClick();
        assertEquals("ไม่พบข้อมูลการบันทึก", takeAlert());
        // Period 2 has a row, but with no production year the send is refused with a different
        // alert, and the row stays unsent.
        sent.findViewById(R.id.sentChance2Btn).performClick();
        assertEquals("ไม่พบข้อมูลปีการผลิต กรุณาตรวจสอบสัญญาณเน็ต", takeAlert());
        assertEquals(1, main.functionPeriod2.getModelListNotSent().size());
    }
}
