/*
 * Drives the app's start-up screens under Robolectric and checks each hand-off by the intent a
 * screen starts next or by the alert text it shows. Two private helpers build CheckPermission and
 * a filled-in, submitted Login. Tests that need a signed-in state first call download() from the
 * base class. That call yields the MainActivity whose local tables and menu the later tests
 * inspect. clickEntry finds a menu button by its exact label and is static and package-visible so
 * it can be called without an instance.
 */
package tortador.toptoshirou.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import standin.Host;
import tortador.toptoshirou.com.database.FunctionEvent.FunctionPeriod1;
import tortador.toptoshirou.com.database.FunctionMaster.FunctionAccessLog;
import tortador.toptoshirou.com.database.FunctionMaster.FunctionPlant;
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod1;
import tortador.toptoshirou.com.database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.database.ModelMaster.ModelProfile;
import tortador.toptoshirou.com.sent.SentData;

/** The start: CheckPermission -> Login -> Downloading -> MainActivity, and log-out. */
public class StartTest extends AppTestBase {

    /** Where CheckPermission goes once the permissions are granted. */
    private Intent checkPermission() {
        // setup() takes the activity through create, start and resume before the next started
        // intent is read, with up to 10000 ms allowed for it to appear.
        Activity screen = Robolectric.buildActivity(CheckPermission.class).setup().get();
        return Host.nextStarted(screen, 10000);
    }

    private Login login(String user, String password) {
        // Each call builds a new Login screen, so a test that logs in twice works on two separate
        // screens; only the last one is returned.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.usernameEdt)).setText(user);
        ((EditText) login.findViewById(R.id.passwordEdt)).setText(password);
        // The click submits. Callers then wait, with time limits, for an alert or a started intent
        // rather than reading state at once.
        login.findViewById(R.id.loginBtn).performClick();
        return login;
    }

    @Test
    public void checkPermissionOpensLoginWithoutAStoredLogin() {
        // Nothing has been downloaded in this test, so no login is stored and the check leads to
        // Login.
        assertEquals(Login.class.getName(), checkPermission().getComponent().getClassName());
    }

    @Test
    public void checkPermissionOpensMainActivityWithAStoredLogin() {
        // download() leaves a stored login behind, which turns the same check toward MainActivity.
        download();
        assertEquals(MainActivity.class.getName(), checkPermission().getComponent().getClassName());
    }

    @Test
    public void loginShowsFieldErrorsForEmptyFields() {
        Login login = login("", "1234");
        assertEquals("กรุณากรอกUserName", ((EditText) login.findViewById(R.id.usernameEdt)).getError().toString());
        // A fresh screen with only the password empty, so only the password field's error is
        // checked.
        login = login("staff1", "");
        assertEquals("กรุณากรอกPassword", ((EditText) login.findViewById(R.id.passwordEdt)).getError().toString());
        // No intent within 500 ms shows that empty fields stop the login before any navigation.
        assertNull(Host.nextStarted(login, 500));
    }

    @Test
    public void loginRefusesUnknownUserWrongPasswordAndFarmers() {
        Login login = login("nobody", "1234");
        // The three refusals are told apart only by alert text: an unknown name, a wrong password
        // for a known user, and a farmer account whose password is right.
        assertEquals("ชื่อของคุณไม่ถูกต้อง กรุณาตรวจสอบอีกครั้ง", awaitAlert(10000));
        login.finish();
        login = login("staff1", "9999");
        assertEquals("รหัสของคุณไม่ถูกต้อง กรุณาตรวจสอบอีกครั้ง", awaitAlert(10000));
        login = login("farmer1", "1234");
        assertEquals("คุณไม่ได้รับอนุญาตให้ใช้งานระบบ", awaitAlert(10000));
        assertNull(Host.nextStarted(login, 500));
    }

    @Test
    public void loginOpensDownloadingAndTestPrefixSelectsTheTestBranch() {
        Login login = login("staff1", "1234");
        // The extras carry the name as typed and the staff record's key, which later becomes the
        // access log's key ref.
        Intent next = expectStarted(login, Downloading.class, 10000);
        assertEquals("staff1", next.getStringExtra("UserName"));
        assertEquals("-MUstaff0001", next.getStringExtra("Key"));
        assertEquals("inst1", login.getMaster());

        // With the "Test-" prefix the login still reaches Downloading, but the branch becomes
        // "test". The isTest flag in the "Setting" preferences reads false by default, so true
        // means it was written.
        login = login("Test-staff1", "1234");
        expectStarted(login, Downloading.class, 10000);
        assertEquals("test", login.getMaster());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("Setting", Context.MODE_PRIVATE)
                .getBoolean("isTest", false));
    }

    @Test
    public void downloadingFillsTheLocalTablesAndOpensMainActivity() {
        MainActivity main = download();
        // The access log is tied to the same staff key that Login passed on.
        assertEquals("-MUstaff0001", main.functionAccessLog.getdataModel().getKeyRef());
        assertFalse(main.functionProfile.getModelFarmerList().isEmpty());
        // no password is kept on the device
        assertNull(main.functionAccessLog.getdataModel().getPassword());
        // Farmer profiles are checked one by one, so any single stored password fails the test.
        for (ModelProfile farmer : main.functionProfile.getModelFarmerList()) {
            assertNull(farmer.getPassword());
        }
        assertFalse(main.functionMasterNormal.getModelListByKey("zone").isEmpty());
        // "6970" is the active cane year that the plant and period queries below are keyed by.
        assertEquals("6970", main.functionCaneYear.getModelCaneYearActive().getMasterId());

        FunctionPlant plants = main.functionPlant;
        ArrayList<ModelPlant> current = plants.getModelListByCaneYearId("6970");
        // approved plots only: A, B and C; D and E wait for approval, F was rejected
        assertEquals(3, current.size());
        ModelPlant plotA = plants.getModelByCaneYearIdAndKeyRef("6970", "-NA0001plotA");
        assertEquals("01-0001000123-0001", plotA.getPlantCode());
        // The Latitude field holds several comma-separated parts, at least three for plot A.
        assertTrue(plotA.getLatitude().split(",").length >= 3);

        FunctionPeriod1 p1 = main.functionPeriod1;
        // The flag makes a missing period-1 record for plot A fail the test; without it an empty
        // loop would pass silently.
        boolean found = false;
        for (ModelPeriod1 m : p1.getModelList()) {
            if (m.getKeyRef().equals("-NA0001plotA")) {
                found = true;
                assertEquals("1", m.getIsSuccess());
            }
        }
        assertTrue(found);
    }

    @Test
    public void mainActivityOpensItsScreensAndLogsOut() {
        MainActivity main = download();
        // The send-data entry already works before any plot is chosen.
        clickEntry(main, "ส่งข้อมูล");
        expectStarted(main, SentData.class, 1000);
        // After plot A is chosen, entries that pass a KeyRef must carry its key, "-NA0001plotA".
        PlotTestBase.choosePlot(main, "01-0001000123-0001");
        // every entry, the chosen plot's too, opens a screen of its own
        android.view.ViewGroup menu = main.findViewById(R.id.menuLL);
        java.util.Set<String> opened = new java.util.HashSet<>();
        int entries = 0;
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (menu.getChildAt(i) instanceof android.widget.Button
                    && !((android.widget.Button) menu.getChildAt(i)).getText().toString().equals("ออกจากระบบ")) {
                entries++;
                menu.getChildAt(i).performClick();
                // getNextStartedActivity removes the intent it returns, so each click's intent is
                // read before the next click. A button that starts nothing gives null here and
                // fails the test.
                Intent next = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
                opened.add(next.getComponent().getClassName());
                if (next.hasExtra("KeyRef")) {
                    assertEquals("-NA0001plotA", next.getStringExtra("KeyRef"));
                }
            }
        }
        // Each class name counts once in the set, so two entries opening the same screen would
        // make it smaller than the entry count.
        assertEquals(entries, opened.size());

        // Log-out is clicked last because it finishes the activity.
        clickEntry(main, "ออกจากระบบ");
        expectStarted(main, Login.class, 1000);
        // A new FunctionAccessLog on the same context checks the stored log-in state, not the
        // activity's in-memory copy.
        FunctionAccessLog log = new FunctionAccessLog(main);
        log.open();
        assertFalse(log.IsLogin());
        assertTrue(main.isFinishing());
    }

    /**
     * Only Buttons that are direct children of menuLL are searched, and the label must match
     * exactly.
     */
    static void clickEntry(Activity main, String name) {
        android.view.ViewGroup menu = main.findViewById(R.id.menuLL);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (menu.getChildAt(i) instanceof android.widget.Button
                    && ((android.widget.Button) menu.getChildAt(i)).getText().toString().equals(name)) {
                menu.getChildAt(i).performClick();
                return;
            }
        }
        // A missing label fails the test with the name in the message instead of silently doing
        // nothing.
        throw new AssertionError("no entry " + name);
    }
}
