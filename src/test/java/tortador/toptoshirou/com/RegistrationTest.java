/*
 * Exercises the registration screens under Robolectric: the list of pre-registrations fetched from
 * the server, the next-year decision made on ConfirmPlant, and pinning a farmer's home on
 * AddPlaceFarmer. Each test starts from download(), opens its screen through a MainActivity entry
 * and the intent that entry started, drives the views, then reads back what was written with
 * server.get under paths such as inst1/tx/<year>/areas. The helpers build on one another:
 * openPlotScreen hands MainActivity a chosen plot before it clicks an entry, confirmPlant uses it
 * and waits for the status radio group to fill, status picks a status by its label, and only pulls
 * out the single record a save pushed under a freshly made key.
 */
package tortador.toptoshirou.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tortador.toptoshirou.com.LandMeasureTest.confirm;
import static tortador.toptoshirou.com.LandMeasureTest.corners;
import static tortador.toptoshirou.com.LandMeasureTest.fix;
import static tortador.toptoshirou.com.LandMeasureTest.map;
import static tortador.toptoshirou.com.LandMeasureTest.type;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SearchView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

import standin.Host;
import tortador.toptoshirou.com.landMeasure.AddPlaceFarmer;
import tortador.toptoshirou.com.landMeasure.ConfirmPlant;
import tortador.toptoshirou.com.landMeasure.InputLandMeasure;
import tortador.toptoshirou.com.landMeasure.LandMeasureConfirm;

/** Pre-registrations from the server, next year's carry-over decision and a farmer's home. */
public class RegistrationTest extends AppTestBase {

    /** About one frame of the host's display. */
    static void frame() {
        // idleFor moves the main looper's clock forward 20 ms and runs whatever falls due in that
        // time. While the choreographer is paused, calling this is the only way a frame is let
        // through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Each item map, once ready, makes the list lay itself out again, and each layout's measure
     * pass makes a fresh item with a fresh map: with frames running freely the host would never
     * idle. Here frames come one at a time, and the list is closed once it has opened its plot.
     */
    @Test
    public void listPlantPreListsTheUsersPreRegistrationsAndOneIsConfirmedIntoARegistration() {
        MainActivity main = download();
        StartTest.clickEntry(main, "รายการจดแจ้ง");
        // The choreographer is paused from here until the list is torn down, so frame callbacks
        // only run when frame() advances the clock.
        ShadowChoreographer.setPaused(true);
        // The activity is built here rather than with Host.launch so the test keeps the controller
        // and can pause, stop and destroy the list itself further down.
        ActivityController<ListPlantPre> controller = Robolectric.buildActivity(ListPlantPre.class,
                expectStarted(main, ListPlantPre.class, 1000)).setup();
        ListPlantPre list = controller.get();
        // Each poll lets one frame through before it reads the count; with the choreographer
        // paused, the count would never change without it.
        Host.idleUntil(() -> {
            frame();
            return text(list, R.id.countTV).equals("2 รายการ");
        }, 10000);
        GridView grid = list.findViewById(R.id.listGV);
        assertEquals(2, grid.getAdapter().getCount());
        // A null convert view makes the adapter build a fresh item for position 1. The item is
        // attached to a 1x1 frame added to the activity so that it is laid out like an item the
        // grid shows.
        View item = grid.getAdapter().getView(1, null, grid);
        ViewGroup host = new android.widget.FrameLayout(list);
        list.addContentView(host, new ViewGroup.LayoutParams(1, 1));
        host.addView(item); // shown, as the list shows it
        frame();
        // The same view is passed back as the convert view, so it is bound again after the frame
        // above. The map is then read by reflection from the item's tag, and the third point of
        // its first polygon is checked.
        grid.getAdapter().getView(1, item, grid); // its map is ready now
        GoogleMap itemMap = ReflectionHelpers.getField(item.getTag(), "map");
        assertEquals(new LatLng(15.190988, 103.085), itemMap.polygons.get(0).getPoints().get(2));

        // The search view comes from the options menu, so it is read from the activity's field
        // rather than looked up by id.
        SearchView search = ReflectionHelpers.getField(list, "findPlantSV"); // the menu's search view
        // Passing true submits the query, which filters the list straight away: the count is
        // asserted without idling.
        search.setQuery("1000456", true);
        assertEquals("1 รายการ", text(list, R.id.countTV));
        item = grid.getAdapter().getView(0, null, grid);
        assertEquals("ทองดี นาดี", text(item, R.id.FarmerNameTV));
        assertEquals("12.44", text(item, R.id.areaTV));
        search.setQuery("1000123", true);
        // After filtering to one farmer, the only card is clicked. That starts LandMeasureConfirm
        // with the pre-registration's KeyRef and CaneYearId as extras.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.itemCV).performClick();
        Intent intent = expectStarted(list, LandMeasureConfirm.class, 1000);
        assertEquals("-NC0001pre1", intent.getStringExtra("KeyRef"));
        assertEquals("6970", intent.getStringExtra("CaneYearId"));
        // The list is destroyed and frames are resumed before the next screen starts, because a
        // live list keeps re-laying itself out. The frame() that follows runs anything left
        // pending.
        controller.pause().stop().destroy();
        ShadowChoreographer.setPaused(false);
        frame();

        LandMeasureConfirm confirmScreen = Host.launch(intent);
        GoogleMap map = map(confirmScreen);
        // The button card becoming visible is the sign that the pre-registration has loaded, so
        // the texts below are only read after that.
        Host.idleUntil(() -> confirmScreen.findViewById(R.id.layoutButtonCV).getVisibility() == View.VISIBLE, 10000);
        assertEquals("1000123", text(confirmScreen, R.id.farmerIdTV));
        assertEquals("บุญมี ไร่ดี", text(confirmScreen, R.id.FarmerNameTV));
        assertEquals("37.500", text(confirmScreen, R.id.areaTV));
        assertEquals("Plant after rice harvest", text(confirmScreen, R.id.DetailTV));
        assertEquals(new LatLng(15.225898, 103.076396), map.polygons.get(0).getPoints().get(2));

        // Confirming starts InputLandMeasure with the plot's corners. corners(input) reads them
        // back from the intent, and the four corners match the four-point polygon.
        confirmScreen.findViewById(R.id.ConfirmBtn).performClick();
        Intent input = expectStarted(confirmScreen, InputLandMeasure.class, 1000);
        assertEquals(4, corners(input).size());
        InputLandMeasure register = Host.launch(input);
        assertEquals("1000123", ((EditText) register.findViewById(R.id.FarmerIdEdt)).getText().toString());
        assertEquals("ชื่อ-สกุล : บุญมี ไร่ดี", text(register, R.id.FirstLastNameTV));
    }

    /**
     * Reads a TextView's text inside any view, such as a grid item that is not attached to an
     * activity.
     */
    static String text(View view, int id) {
        return ((android.widget.TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The activity version delegates to LandMeasureTest.text, so both test classes read screen
     * texts the same way.
     */
    static String text(android.app.Activity screen, int id) {
        return LandMeasureTest.text(screen, id);
    }

    /** The plot chosen in ListPlant, as ListPlant returns it, then the named plot entry. */
    static Intent openPlotScreen(MainActivity main, String plantCode, String caneYearId, String entry) {
        // Unlike PlotTestBase.choosePlot, this never drives ListPlant's UI. It opens ListPlant
        // only to get the request intent.
        StartTest.clickEntry(main, "เลือกแปลง");
        Intent request = expectStarted(main, ListPlant.class, 1000);
        Intent data = new Intent();
        data.putExtra("PlantCode", plantCode);
        data.putExtra("CaneYearId", caneYearId);
        // A hand-made result is delivered to MainActivity, using main.FIND_PLANT as the result
        // code and carrying PlantCode and CaneYearId. MainActivity then holds the plot that the
        // entry clicked next works on.
        shadowOf(main).receiveResult(request, main.FIND_PLANT, data);
        StartTest.clickEntry(main, entry);
        // Returns the next intent MainActivity started, which is the screen opened by the named
        // entry.
        return Host.nextStarted(main, 1000);
    }

    static ConfirmPlant confirmPlant(MainActivity main, String plantCode, String caneYearId) {
        ConfirmPlant screen = Host.launch(openPlotScreen(main, plantCode, caneYearId, "ยืนยันการปลูกปีถัดไป"));
        // The status group reaching three buttons shows that the statuses have loaded. The replant
        // test depends on there being exactly three, because it clicks the middle one.
        Host.idleUntil(() -> ((RadioGroup) screen.findViewById(R.id.ConfirmPlantStatusRG)).getChildCount() == 3, 10000);
        return screen;
    }

    /**
     * Clicks every radio button whose text equals the label. A label that matches nothing clicks
     * nothing and leaves the selection as it was.
     */
    static void status(ConfirmPlant screen, String label) {
        RadioGroup group = screen.findViewById(R.id.ConfirmPlantStatusRG);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (((RadioButton) group.getChildAt(i)).getText().toString().equals(label)) {
                group.getChildAt(i).performClick();
            }
        }
    }

    /**
     * Asserts that the node is a JSON object with exactly one member, printing the node if it is
     * not, and returns that member. The key is the push key the app made, which the tests compare
     * with mapKey and mapKeyNew.
     */
    static Map.Entry<String, JsonElement> only(JsonElement node) {
        assertEquals(node.toString(), 1, node.getAsJsonObject().size());
        return node.getAsJsonObject().entrySet().iterator().next();
    }

    @Test
    public void confirmPlantWritesAKeptRatoonToNextYearsAreasAndLogsIt() {
        MainActivity main = download();
        ConfirmPlant screen = confirmPlant(main, "01-0001000123-0001", "6970");
        Host.idleUntil(() -> screen.findViewById(R.id.loadViewRL).getVisibility() == View.GONE, 10000);
        assertEquals("37.50", text(screen, R.id.areaTV));

        // Choosing this status fills in the new cane type name on its own, with no cane type
        // picked.
        status(screen, "ไว้ตอ");
        assertEquals("ตอ1", text(screen, R.id.caneTypeNameNewTV));
        screen.findViewById(R.id.IsProWateringCB).performClick();
        type(screen, R.id.AmountProWateringEdt, "2");
        type(screen, R.id.suggestionEdt, "keep ratoon");
        // Save first shows a confirmation alert; confirm() accepts it, and the screen then
        // finishes once it has written.
        screen.findViewById(R.id.saveBtn).performClick();
        assertEquals("ยืนยันความถูกต้องของข้อมูล และพร้อมบันทึก", alertText());
        confirm();
        Host.idleUntil(screen::isFinishing, 10000);

        // The next year's id follows from this year's: 6970 leads to the areas under 7071. There
        // must be exactly one record there, and its key is repeated in its own mapKey field.
        Map.Entry<String, JsonElement> next = only(server.get("inst1/tx/7071/areas"));
        JsonObject area = next.getValue().getAsJsonObject();
        // mapKeyOld links the new record back to this year's plot, and approveSts 0 marks it as
        // not yet approved.
        assertEquals("-NA0001plotA", area.get("mapKeyOld").getAsString());
        assertEquals(next.getKey(), area.get("mapKey").getAsString());
        assertEquals(0, area.get("approveSts").getAsInt());
        assertEquals("ST1", area.getAsJsonObject("DetailPlant").get("CaneTypeId").getAsString());
        assertEquals("7071", area.getAsJsonObject("DetailPlant").get("CaneYearId").getAsString());
        assertEquals("keep ratoon", area.getAsJsonObject("DetailPlant").get("Suggestion").getAsString());
        assertEquals("2", area.getAsJsonObject("ProjectPlant").get("AmountProWatering").getAsString());

        // The decision is also logged under this year's confirmPlant node. Its mapKeyNew ties the
        // log entry to the record written above, and it records both the old and the new cane
        // type.
        JsonObject log = only(server.get("inst1/tx/6970/confirmPlant")).getValue().getAsJsonObject();
        assertEquals("01-0001000123-0001", log.get("landno").getAsString());
        assertEquals(next.getKey(), log.get("mapKeyNew").getAsString());
        assertEquals("2", log.get("confirmPlantStatusId").getAsString());
        assertEquals("SR", log.get("caneTypeIdOld").getAsString());
        assertEquals("ST1", log.get("caneTypeIdNew").getAsString());
        assertEquals("-MUstaff0001", log.get("creBy").getAsString());

        // deciding again edits next year's unapproved record in place
        ConfirmPlant again = confirmPlant(main, "01-0001000123-0001", "6970");
        Host.idleUntil(() -> again.findViewById(R.id.loadViewRL).getVisibility() == View.GONE, 10000);
        assertEquals(View.VISIBLE, again.findViewById(R.id.layoutEditConfirmCV).getVisibility());
        status(again, "ยกเลิกไม่ปลูกต่อ");
        again.findViewById(R.id.saveBtn).performClick();
        confirm();
        Host.idleUntil(again::isFinishing, 10000);
        // After the second decision, 7071/areas still holds one record, now with cane type "-".
        // Each decision adds its own log entry, so the log grows to two.
        assertEquals("-", only(server.get("inst1/tx/7071/areas")).getValue().getAsJsonObject()
                .getAsJsonObject("DetailPlant").get("CaneTypeId").getAsString());
        assertEquals(2, server.get("inst1/tx/6970/confirmPlant").getAsJsonObject().size());
    }

    @Test
    public void confirmPlantWritesAReplantWithThePickedCaneType() {
        MainActivity main = download();
        ConfirmPlant screen = confirmPlant(main, "01-0001000123-0001", "6970");
        Host.idleUntil(() -> screen.findViewById(R.id.loadViewRL).getVisibility() == View.GONE, 10000);
        // the statuses show in descending code order: the middle one is code "1"
        ((RadioGroup) screen.findViewById(R.id.ConfirmPlantStatusRG)).getChildAt(1).performClick();
        // This status shows the cane type card, and saving without picking a type is refused with
        // an alert.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutCaneTypeCV).getVisibility());
        screen.findViewById(R.id.saveBtn).performClick();
        assertEquals("กรุณาเลือกประเภทอ้อย", alertText());
        // Opens the cane type picker; LandMeasureTest.pick chooses the row with that label.
        screen.findViewById(R.id.caneTypeLL).performClick();
        LandMeasureTest.pick("Plant cane, early rain");
        // A project with an amount is needed here too, or saving would stop at the project alert.
        screen.findViewById(R.id.IsProDolomiteCB).performClick();
        type(screen, R.id.AmountProDolomiteEdt, "3");
        screen.findViewById(R.id.saveBtn).performClick();
        confirm();
        Host.idleUntil(screen::isFinishing, 10000);

        JsonObject area = only(server.get("inst1/tx/7071/areas")).getValue().getAsJsonObject();
        assertEquals("ER", area.getAsJsonObject("DetailPlant").get("CaneTypeId").getAsString());
        JsonObject log = only(server.get("inst1/tx/6970/confirmPlant")).getValue().getAsJsonObject();
        assertEquals("1", log.get("confirmPlantStatusId").getAsString());
        assertEquals("ER", log.get("caneTypeIdNew").getAsString());
    }

    @Test
    public void confirmPlantNeedsAStatusAndLeavesAnApprovedNextYearPlotAlone() {
        MainActivity main = download();
        ConfirmPlant screen = confirmPlant(main, "01-0001000123-0001", "6970");
        Host.idleUntil(() -> screen.findViewById(R.id.loadViewRL).getVisibility() == View.GONE, 10000);
        // Saving is checked in order: first a status is required, then at least one project. Each
        // failed check only alerts; the screen stays open and nothing is written under 7071.
        screen.findViewById(R.id.saveBtn).performClick();
        assertEquals("กรุณาเลือกสถานะแปลงปีถัดไป", alertText());
        status(screen, "ไว้ตอ");
        screen.findViewById(R.id.saveBtn).performClick();
        assertEquals("กรุณาเลือกโครงการอย่างน้อย 1 รายการ", alertText());
        assertFalse(screen.isFinishing());
        assertNull(server.get("inst1/tx/7071/areas"));

        // last year's plot P already became this year's approved plot A
        ConfirmPlant old = confirmPlant(main, "01-0001000123-0001", "6869");
        // For year 6869 the card for the existing next-year plot is shown, while loadViewRL stays
        // visible because the plot itself is not loaded.
        Host.idleUntil(() -> old.findViewById(R.id.layoutFindPlantNextCV).getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.VISIBLE, old.findViewById(R.id.loadViewRL).getVisibility());
    }

    @Test
    public void confirmPlantTakesAStatusWhileTheApprovedNextYearPlotLeavesThePlotUnloaded() {
        MainActivity main = download();
        ConfirmPlant old = confirmPlant(main, "01-0001000123-0001", "6869");
        // Even with the plot unloaded, a status can still be picked and the cane type card
        // appears; the screen stays open.
        Host.idleUntil(() -> old.findViewById(R.id.layoutFindPlantNextCV).getVisibility() == View.VISIBLE, 10000);
        status(old, "ไว้ตอ");
        assertEquals(View.VISIBLE, old.findViewById(R.id.layoutCaneTypeCV).getVisibility());
        assertFalse(old.isFinishing());
    }

    @Test
    public void addPlaceFarmerNeedsAHomeMarkerAndPushesThePinnedHome() {
        MainActivity main = download();
        StartTest.clickEntry(main, "พิกัดบ้านชาวไร่");
        AddPlaceFarmer screen = Host.launch(expectStarted(main, AddPlaceFarmer.class, 1000));
        GoogleMap map = map(screen);
        // LandMeasureTest.fix gives the screen a location fix at that position, and the map camera
        // moves to it, as the next assertion shows.
        fix(screen, 15.21, 103.08, 5);
        assertEquals(new LatLng(15.21, 103.08), map.getCameraPosition().target);
        // A known farmer id lets the screen resolve the farmer, whose key appears later as bnm in
        // the pushed record.
        type(screen, R.id.FarmerIdEdt, "1000123");

        // With no marker placed, Save only alerts and nothing is written under inst1/farmerHome.
        screen.findViewById(R.id.saveBtn).performClick();
        assertEquals("กรุณาเพิ่มพิกัดบ้านชาวไร่", alertText());
        assertNull(server.get("inst1/farmerHome"));

        // The FAB places the home marker. The pushed coordinatesCenter equals the fixed position,
        // which is where the camera is.
        screen.findViewById(R.id.AddMarkerFAB).performClick();
        // The suggestion contains quotes so the test can check that they come back unchanged from
        // the server.
        type(screen, R.id.SuggestionEdt, "near the \"big\" tree");
        screen.findViewById(R.id.saveBtn).performClick();
        Host.idleUntil(screen::isFinishing, 10000);

        JsonObject home = only(server.get("inst1/farmerHome")).getValue().getAsJsonObject();
        assertEquals("-MUfarmer0001", home.get("bnm").getAsString());
        assertEquals("1000123", home.getAsJsonObject("bnm_profile").get("code").getAsString());
        assertEquals("-MUstaff0001", home.get("creBy").getAsString());
        assertEquals(15.21, home.getAsJsonObject("coordinatesCenter").get("lat").getAsDouble(), 1e-9);
        assertEquals(103.08, home.getAsJsonObject("coordinatesCenter").get("lng").getAsDouble(), 1e-9);
        assertEquals("near the \"big\" tree", home.get("Suggestion").getAsString());
        // creDt is checked only to be a positive epoch number, because it comes from the clock at
        // save time.
        assertTrue(home.get("creDt").getAsLong() > 0);
    }

    @Test
    public void addPlaceFarmerForgetsTheFarmerWhenTheIdIsEditedToAnUnknownOne() {
        MainActivity main = download();
        StartTest.clickEntry(main, "พิกัดบ้านชาวไร่");
        AddPlaceFarmer screen = Host.launch(expectStarted(main, AddPlaceFarmer.class, 1000));
        map(screen);
        fix(screen, 15.21, 103.08, 5);
        // The id is first typed as a known farmer, then changed to an unknown one. The farmer
        // found for the first id must be dropped, so Save puts an error on the field and nothing
        // is pushed, even though a marker is placed.
        type(screen, R.id.FarmerIdEdt, "1000123");
        type(screen, R.id.FarmerIdEdt, "1000999");
        screen.findViewById(R.id.AddMarkerFAB).performClick();
        screen.findViewById(R.id.saveBtn).performClick();
        assertEquals("กรุณากรอกรหัสชาวไร่ให้ถูกต้อง", ((EditText) screen.findViewById(R.id.FarmerIdEdt)).getError().toString());
        assertNull(server.get("inst1/farmerHome"));
    }
}
