/*
 * Tests EditDetailPlant and Setting as reached from MainActivity's entries. edit() opens
 * EditDetailPlant on plot A and waits until the server detail has loaded; tests then type, save
 * and compare the server node at detailA() with the local ModelPlant row. The Setting tests check
 * that the switches' labels and the "Setting" SharedPreferences follow each toggle, and that
 * MainActivity is started only when the screen is left, not when it is recreated.
 */
package tortador.toptoshirou.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Host;
import tortador.toptoshirou.com.database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.setting.Setting;

/** EditDetailPlant, opened from MainActivity's plot entry, and Setting. */
public class PlotEditTest extends PlotTestBase {

    EditDetailPlant edit(MainActivity main) {
        // Uses plot A, picked beforehand through choosePlot.
        StartTest.clickEntry(main, "แก้ไขรายละเอียดแปลง");
        EditDetailPlant edit = Host.launch(expectStarted(main, EditDetailPlant.class, 1000));
        EditText root = edit.findViewById(R.id.RootEdt);
        // RootEdt showing "1", plot A's seeded value, marks the end of the server load; after 10 s
        // without it the test fails here.
        assertTrue(Host.idleUntil(() -> root.getText().toString().equals("1"), 10000));
        return edit;
    }

    static void type(EditDetailPlant edit, int id, String text) {
        ((EditText) edit.findViewById(id)).setText(text);
    }

    JsonObject detailA() {
        // getAsJsonObject throws when the node is missing, so callers assume plot A's detail
        // exists.
        return server.get("inst1/tx/6970/areas/-NA0001plotA/DetailPlant").getAsJsonObject();
    }

    @Test
    public void editDetailPlantWritesTheServerAndThePlantRow() {
        MainActivity main = download();
        choosePlot(main, "01-0001000123-0001");
        EditDetailPlant edit = edit(main);
        assertEquals("3 กม.", ((EditText) edit.findViewById(R.id.ZoneEdt)).getText().toString());
        edit.findViewById(R.id.ZoneEdt).performClick();
        AlertDialog zones = (AlertDialog) ShadowDialog.getLatestDialog();
        // Zone list position 2 is the entry whose id the server then stores as "2".
        zones.getListView().performItemClick(null, 2, 2);
        assertEquals("โซน 2 หนองเครือ", ((EditText) edit.findViewById(R.id.ZoneEdt)).getText().toString());
        type(edit, R.id.RootEdt, "3");
        type(edit, R.id.SequenceEdt, "12");
        type(edit, R.id.pHSoilEdt, "7.5");
        type(edit, R.id.TargetProductByFarmerEdt, "20");
        edit.findViewById(R.id.saveBtn).performClick();
        // Saving finishes only after the server write, so the test waits up to 10 s.
        assertTrue(Host.idleUntil(edit::isFinishing, 10000));
        assertEquals("อัพเดท เรียบร้อยแล้ว", ShadowToast.getTextOfLatestToast());

        JsonObject detail = detailA();
        assertEquals("2", detail.get("ZoneId").getAsString());
        assertEquals("3", detail.get("Root").getAsString());
        assertEquals("12", detail.get("Sequence").getAsString());
        assertEquals("7.5", detail.get("pHSoil").getAsString());
        assertEquals("20", detail.get("TargetProductByFarmer").getAsString());
        // Fields the form does not show, such as CaneTypeId, must survive the write.
        assertEquals("-MUstaff0001", detail.get("updBy").getAsString());
        // the rest of the plot's detail stays
        assertEquals("SR", detail.get("CaneTypeId").getAsString());
        ModelPlant plot = main.functionPlant.getModelByCaneYearIdAndKeyRef("6970", "-NA0001plotA");
        // The local plant row gets both the zone id and its name, as well as the target.
        assertEquals("2", plot.getZoneId());
        assertEquals("โซน 2 หนองเครือ", plot.getZoneName());
        assertEquals("20", plot.getTargetProductByFarmer());
    }

    @Test
    public void editDetailPlantKeepsAnUnchangedPlotAndRefusesEmptyOrWrongFields() {
        MainActivity main = download();
        choosePlot(main, "01-0001000123-0001");
        EditDetailPlant unchanged = edit(main);
        // Saving with nothing changed finishes at once, and after 300 ms idle the server still has
        // no updBy: nothing was written.
        unchanged.findViewById(R.id.saveBtn).performClick();
        assertTrue(unchanged.isFinishing());
        idle(300);
        assertNull(detailA().get("updBy"));

        EditDetailPlant edit = edit(main);
        // A pH of 15 is over 14, so an alert appears and the field is emptied.
        type(edit, R.id.pHSoilEdt, "15");
        assertEquals("กรอกข้อมูลไม่ถูกต้อง pH ห้ามเกิน 14", alertText());
        assertEquals("", ((EditText) edit.findViewById(R.id.pHSoilEdt)).getText().toString());
        type(edit, R.id.RootEdt, "");
        edit.findViewById(R.id.saveBtn).performClick();
        // Each save checks one empty field at a time: first Root, then, once Root is filled, the
        // pH that was cleared above.
        assertEquals("กรุณากรอกรูท", ((EditText) edit.findViewById(R.id.RootEdt)).getError().toString());
        type(edit, R.id.RootEdt, "2");
        edit.findViewById(R.id.saveBtn).performClick();
        assertEquals("กรุณากรอกpH ของดิน", ((EditText) edit.findViewById(R.id.pHSoilEdt)).getError().toString());
        idle(300);
        assertFalse(edit.isFinishing());
        // A refused save leaves the server's Root at its seeded "1".
        assertEquals("1", detailA().get("Root").getAsString());
    }

    @Test
    public void editDetailPlantSavesAPlotStoredWithoutAZone() {
        MainActivity main = download();
        choosePlot(main, "01-0001000123-0001");
        // Removing ZoneId on the server before opening covers a plot that has no zone.
        server.put("inst1/tx/6970/areas/-NA0001plotA/DetailPlant/ZoneId", null);
        EditDetailPlant edit = edit(main);
        type(edit, R.id.RootEdt, "3");
        edit.findViewById(R.id.saveBtn).performClick();
        assertTrue(Host.idleUntil(edit::isFinishing, 10000));
        assertEquals("3", detailA().get("Root").getAsString());
        // The save writes Root without adding a ZoneId.
        assertNull(detailA().get("ZoneId"));
    }

    @Test
    public void settingSwitchesPersist() {
        MainActivity main = download();
        StartTest.clickEntry(main, "ตั้งค่า");
        Setting setting = Host.launch(expectStarted(main, Setting.class, 1000));
        Switch viewAll = setting.findViewById(R.id.viewAllSW);
        Switch tiles = setting.findViewById(R.id.viewTilePlantSW);
        // Both switches start off, with a label that follows their state.
        assertFalse(viewAll.isChecked());
        assertEquals("ปิดการมองเห็นแปลงทั้งหมด", viewAll.getText().toString());
        viewAll.performClick();
        tiles.performClick();
        assertEquals("เปิดการมองเห็นแปลงทั้งหมด", viewAll.getText().toString());
        assertEquals("เปิดแสดงชั้นข้อมูลแปลง", tiles.getText().toString());
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("Setting", Context.MODE_PRIVATE);
        // Each toggle writes its key at once under the "Setting" preferences.
        assertTrue(sp.getBoolean("isViewAll", false));
        assertTrue(sp.getBoolean("isViewTilePlant", false));

        setting.finish();
        StartTest.clickEntry(main, "ตั้งค่า");
        Setting again = Host.launch(expectStarted(main, Setting.class, 1000));
        assertTrue(((Switch) again.findViewById(R.id.viewAllSW)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.viewTilePlantSW)).isChecked());
        ((Switch) again.findViewById(R.id.viewTilePlantSW)).performClick();
        // The default of true passed here makes the test show that false was actually stored.
        assertFalse(sp.getBoolean("isViewTilePlant", true));
    }

    @Test
    public void settingOpensMainActivityWhenLeftButNotWhenRotated() {
        MainActivity main = download();
        StartTest.clickEntry(main, "ตั้งค่า");
        ActivityController<Setting> setting = Robolectric.buildActivity(Setting.class, expectStarted(main, Setting.class, 1000)).setup();
        // Recreating, as on rotation, must start nothing within 500 ms.
        setting.recreate();
        assertNull(Host.nextStarted(setting.get(), 500));
        shadowOf(setting.get()).clickMenuItem(android.R.id.home);
        // Leaving through the home button and destroying the screen starts MainActivity.
        setting.pause().stop().destroy();
        expectStarted(setting.get(), MainActivity.class, 1000);
    }
}
