/*
 * Drives the ten period wizards under Robolectric on plot B, starting from MainActivity's plot
 * entries. start() must run first: it downloads, empties plot B's period-1 record both locally and
 * on the server, and sets the main and plotB fields that open() and rows() read. Helpers walk the
 * view tree to fill every visible field (fillCard), snapshot what a form shows (form), answer the
 * camera request (takePhoto) and press Next until the screen finishes or alerts (pressNext).
 * rows() reaches each screen's local table by reflection, so a test can check the saved row and
 * then reopen the wizard to see the same form come back.
 */
package tortador.toptoshirou.com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import standin.Host;
import tortador.toptoshirou.com.database.ModelLog.ModelEventLog;
import tortador.toptoshirou.com.database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.periods.InputPeriod1;
import tortador.toptoshirou.com.periods.InputPeriod2;
import tortador.toptoshirou.com.periods.InputPeriod3;
import tortador.toptoshirou.com.periods.InputPeriod4;
import tortador.toptoshirou.com.periods.InputPeriod5;
import tortador.toptoshirou.com.periods.InputPeriod6;
import tortador.toptoshirou.com.periods.InputPeriod7;
import tortador.toptoshirou.com.periods.InputPeriod8;
import tortador.toptoshirou.com.periods.InputPeriodFarmer1;
import tortador.toptoshirou.com.periods.InputPeriodFarmer2;
import tortador.toptoshirou.com.periods.InputPeriodFarmer3;

/** The period wizards InputPeriod1-7 and InputPeriodFarmer1-3, opened from MainActivity's plot entries. */
public class PeriodScreensTest extends AppTestBase {
    /**
     * Order matters: indexes 0-6 are InputPeriod1-7 and 7-9 are the farmer screens. Period n maps
     * to WIZARDS[n - 1] and farmer entry n to WIZARDS[6 + n]. InputPeriod8 is opened by the plot
     * entries but is not in this array, so the save tests leave it out.
     */
    static final Class<?>[] WIZARDS = {InputPeriod1.class, InputPeriod2.class, InputPeriod3.class,
            InputPeriod4.class, InputPeriod5.class, InputPeriod6.class, InputPeriod7.class,
            InputPeriodFarmer1.class, InputPeriodFarmer2.class, InputPeriodFarmer3.class};
    /**
     * KeyRef of the plot these tests work on; rows() keeps only rows carrying it.
     */
    static final String PLOT_B = "-NA0002plotB";
    /**
     * Alert text the wizards show when Next is pressed on an incomplete form; tests compare
     * alertText() and pressNext() results with it.
     */
    static final String DRAFT = "คุณยังกรอกข้อมูลไม่ครบ บันทึกฉบับร่าง?";

    /**
     * Set by start(); open() and rows() need both fields, so a test that skips start() fails with
     * a null.
     */
    private MainActivity main;
    private ModelPlant plotB;

    /** Downloads, then drops plot B's period-1 record (here and on the server): every form starts empty. */
    private void start() {
        main = download();
        // Putting null on the server path removes the period-1 node there, so a wizard opened
        // later cannot fill itself from a server copy.
        main.functionPeriod1.clear();
        server.put("inst1/tx/6970/periods/" + PLOT_B + "/p1", null);
        // Read after the download so open() passes the stored plant row to plotIntent.
        plotB = main.functionPlant.getModelByCaneYearIdAndKeyRef("6970", PLOT_B);
    }

    private BaseActivity open(Class<?> screen) {
        // Builds the intent through main.plotIntent, which gives the same extras the plot entries
        // use. The cast assumes every wizard extends BaseActivity.
        return (BaseActivity) Host.launch(main.plotIntent(screen, plotB));
    }

    private List<Object> rows(Class<?> screen) throws Exception {
        return rows(screen, "getModelList");
    }

    /** The screen's local rows for plot B, through its own table helper's list method. */
    private List<Object> rows(Class<?> screen, String list) throws Exception {
        // The table field name comes from the class name minus its first five characters:
        // "InputPeriod1" gives functionPeriod1 and "InputPeriodFarmer2" gives
        // functionPeriodFarmer2. getField finds only public fields, so the field must be public on
        // BaseActivity.
        Object table = BaseActivity.class.getField("function" + screen.getSimpleName().substring(5)).get(main);
        List<Object> out = new ArrayList<>();
        // The list method is called with no arguments, and its result is filtered down to plot B's
        // rows. The result is empty when plot B has none.
        for (Object row : (List<?>) table.getClass().getMethod(list).invoke(table)) {
            if (PLOT_B.equals(val(row, "KeyRef"))) {
                out.add(row);
            }
        }
        return out;
    }

    private static Object val(Object row, String name) throws Exception {
        // Calls the getter "get" + name, so "IsSuccess" calls getIsSuccess(). A misspelt name
        // throws NoSuchMethodException instead of returning null.
        return row.getClass().getMethod("get" + name).invoke(row);
    }

    static void idleMain() {
        // Runs every task queued on the main looper, so dialog callbacks and posted work finish
        // before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pickDate(Activity act, int field, Calendar day) {
        // The click opens the date dialog, and chooseDate acts on the latest dialog, so nothing
        // may open another dialog in between.
        act.findViewById(field).performClick();
        chooseDate(day);
    }

    /** Sets the date dialog shown last to day and presses its button. */
    private static void chooseDate(Calendar day) {
        // The dialog is a custom layout holding a datePicker and a ChooseDatePickBtn. Calendar's
        // zero-based month matches what DatePicker.updateDate expects.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(
                day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.findViewById(R.id.ChooseDatePickBtn).performClick();
    }

    /** Taps the given entries of the list dialog shown last, then its positive button if it is still open. */
    static void pickItems(int... positions) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        for (int p : positions) {
            // Clicks with a null view, using the position as the id. A single-choice list may
            // close on its first tap; a multi-choice list stays open until its button is pressed.
            list.performItemClick(null, p, p);
        }
        // Skipping the button when the dialog has already closed avoids clicking a dismissed
        // dialog.
        if (dialog.isShowing()) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        idleMain();
    }

    static void pressAlertButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idleMain();
    }

    /**
     * Fills the shown card: each empty picker takes its second entry (dates: today), each empty
     * text field a number of its own, each radio group its first or second button in turn.
     */
    private static void fillCard(View view, int[] n) {
        // Hidden views and all their children are skipped, so only the wizard's current card gets
        // filled.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof RadioGroup) {
            RadioGroup group = (RadioGroup) view;
            // n is a one-element array, so one counter is shared across the recursion and across
            // calls. Trace from 0: a group picks child 0 and n becomes 1; the next typed field
            // gets "12" and n becomes 2; the next group picks child 0 again.
            if (group.getCheckedRadioButtonId() == -1) {
                ((RadioButton) group.getChildAt(n[0]++ % 2)).setChecked(true);
            }
        } else if (view instanceof EditText) {
            EditText field = (EditText) view;
            // Fields that already have text are left alone, so calling this again on each loop
            // pass does not overwrite earlier answers or computed values.
            if (field.getText().length() > 0) {
                return;
            }
            // A field with no click listener is typed into; one with a listener opens a picker
            // instead.
            if (!field.hasOnClickListeners()) {
                field.setText("" + (11 + n[0]++));
                return;
            }
            field.performClick();
            // A list picker gets its second entry (index 1); any other dialog is treated as the
            // date dialog and set to today.
            if (ShadowDialog.getLatestDialog() instanceof AlertDialog) {
                pickItems(1);
            } else {
                chooseDate(Calendar.getInstance());
            }
        } else if (view instanceof ViewGroup) {
            // Children are visited in layout order, so the numbers handed out depend on the order
            // of views in the layout.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                fillCard(((ViewGroup) view).getChildAt(i), n);
            }
        }
    }

    /** The form as shown: each field's text (list separators aside) and each radio group's answer. */
    private static Map<String, String> form(Activity act) {
        // TreeMap keys are resource entry names, so two snapshots compare equal independent of how
        // the map was filled. A later view with the same id overwrites an earlier one.
        Map<String, String> out = new TreeMap<>();
        form(act, act.findViewById(android.R.id.content), out);
        return out;
    }

    private static void form(Activity act, View view, Map<String, String> out) {
        if (view instanceof RadioGroup) {
            RadioGroup group = (RadioGroup) view;
            // Stores the index of the checked button. With nothing checked the lookup by id -1
            // gives null, and the index comes out as "-1".
            out.put(act.getResources().getResourceEntryName(view.getId()),
                    "" + group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId())));
        } else if (view instanceof EditText) {
            out.put(act.getResources().getResourceEntryName(view.getId()),
                    ((EditText) view).getText().toString().replace(',', '|').replaceAll("\\|$", ""));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                form(act, ((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Takes the photo as the host would: a JPEG in the file the screen handed the camera, then RESULT_OK. */
    private static byte[] takePhoto(Activity act) throws Exception {
        // The click starts a chooser for a result; the capture intent travels inside it as
        // EXTRA_INTENT.
        act.findViewById(R.id.CameraCV).performClick();
        Intent chooser = shadowOf(act).getNextStartedActivityForResult().intent;
        Intent capture = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // createTempFile(null) must return the same file the screen gave the camera, or the screen
        // would read nothing. A 40x30 bitmap is written as JPEG at quality 90.
        try (FileOutputStream out = new FileOutputStream(((BaseActivity) act).createTempFile(null))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Returning RESULT_OK with no data makes the screen load the file into the static
        // BaseActivity.DATA_IMAGE. Tests compare the saved row's Image with these bytes.
        shadowOf(act).receiveResult(chooser, Activity.RESULT_OK, null);
        assertNotNull(BaseActivity.DATA_IMAGE);
        return BaseActivity.DATA_IMAGE;
    }

    /** Presses Next until the screen saves or alerts; the alert's text, or null when it finished. */
    private static String pressNext(Activity act) {
        // Capped at 12 presses, so a screen that neither finishes nor alerts ends the loop instead
        // of hanging.
        for (int i = 0; i < 12 && !act.isFinishing() && alertText() == null; i++) {
            act.findViewById(R.id.NextBtn).performClick();
        }
        return alertText();
    }

    @Test
    public void plotEntriesOpenThePeriodScreensWithThePlotsExtras() {
        // Picks plot A by handing MainActivity the result ListPlant would return, then checks the
        // extras each entry sends.
        MainActivity main = download();
        StartTest.clickEntry(main, "เลือกแปลง");
        expectStarted(main, ListPlant.class, 1000);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        // main.FIND_PLANT is passed as the result code, matching what MainActivity waits for.
        shadowOf(main).receiveResult(pick, main.FIND_PLANT,
                new Intent().putExtra("PlantCode", "01-0001000123-0001").putExtra("CaneYearId", "6970"));
        for (int n = 1; n <= 8; n++) {
            StartTest.clickEntry(main, "งวด " + n);
            // Entry 8 opens InputPeriod8, which has no slot in WIZARDS.
            Intent next = expectStarted(main, n == 8 ? InputPeriod8.class : WIZARDS[n - 1], 1000);
            assertEquals("-NA0001plotA", next.getStringExtra("KeyRef"));
            assertEquals("37.5", next.getStringExtra("Area"));
        }
        for (int n = 1; n <= 3; n++) {
            StartTest.clickEntry(main, "งวดเกษตรกร " + n);
            // WIZARDS[6 + n] gives indexes 7-9, so the farmer entries are checked only for the
            // crop year.
            assertEquals("6970", expectStarted(main, WIZARDS[6 + n], 1000).getStringExtra("CaneYearId"));
        }
    }

    @Test
    public void completeRecordIsSavedWithItsPhotoAndLogAndComesBackToBeSavedAgain() throws Exception {
        start();
        for (Class<?> screen : WIZARDS) {
            String name = screen.getSimpleName();
            BaseActivity act = open(screen);
            byte[] photo = takePhoto(act);
            // A fresh counter for each screen keeps the generated numbers the same on every run.
            int[] n = {0};
            // Each pass fills the card now visible and presses Next; 12 passes stop a wizard that
            // never finishes.
            for (int i = 0; i < 12 && !act.isFinishing(); i++) {
                fillCard(act.findViewById(android.R.id.content), n);
                act.findViewById(R.id.NextBtn).performClick();
            }
            assertTrue(name, act.isFinishing());
            List<Object> rows = rows(screen);
            assertEquals(name, 1, rows.size());
            Object row = rows.get(0);
            // "1" marks a complete record; the row must also be counted among those not yet sent.
            assertEquals(name, "1", val(row, "IsSuccess"));
            assertEquals(name, 1, rows(screen, "getModelListNotSent").size());
            assertEquals(name, "-MUstaff0001", val(row, "CreateBy"));
            assertEquals(name, "6970", val(row, "CaneYearId"));
            assertArrayEquals(name, photo, (byte[]) val(row, "Image"));
            List<ModelEventLog> log = main.functionEventLog.getModelList();
            ModelEventLog entry = log.get(log.size() - 1);
            // The log topic ends in the last character of the class name: "InputPeriod3" gives "3"
            // and "InputPeriodFarmer2" gives "2".
            assertEquals(name, "บันทึกงวด " + name.charAt(name.length() - 1), entry.getTopic());
            assertEquals(name, PLOT_B, entry.getKeyRef());

            // the form comes back from the row; P1-P7 replace their unsent row, F1-F3 add one
            BaseActivity again = open(screen);
            // act has finished but still holds its views, so its form can be compared with the
            // reopened screen's form.
            assertEquals(name, form(act), form(again));
            assertEquals(name, null, pressNext(again));
            assertTrue(name, again.isFinishing());
            rows = rows(screen);
            // The farmer screens add a second row while P1-P7 replace theirs, so the resaved row
            // is read from the end of the list.
            assertEquals(name, name.contains("Farmer") ? 2 : 1, rows.size());
            Object resaved = rows.get(rows.size() - 1);
            // The first save's CreateDate carries over while UpdateBy is set; the photo survives
            // without being retaken.
            assertEquals(name, val(row, "CreateDate"), val(resaved, "CreateDate"));
            assertEquals(name, "-MUstaff0001", val(resaved, "UpdateBy"));
            assertEquals(name, "1", val(resaved, "IsSuccess"));
            assertArrayEquals(name, photo, (byte[]) val(resaved, "Image"));
        }
    }

    @Test
    public void incompleteRecordIsOfferedAsADraft() throws Exception {
        start();
        for (Class<?> screen : WIZARDS) {
            String name = screen.getSimpleName();
            BaseActivity act = open(screen);
            ((EditText) act.findViewById(R.id.SuggestionEdt)).setText("ร่าง");
            assertEquals(name, DRAFT, pressNext(act));
            // The negative button keeps the screen open and saves nothing.
            pressAlertButton(AlertDialog.BUTTON_NEGATIVE);
            assertFalse(name, act.isFinishing());
            assertTrue(name, rows(screen).isEmpty());
            // Cancel stays on the photo card: the next press asks again
            act.findViewById(R.id.NextBtn).performClick();
            assertEquals(name, DRAFT, alertText());
            // The positive button saves a draft row with IsSuccess "0" that keeps the typed
            // suggestion.
            pressAlertButton(AlertDialog.BUTTON_POSITIVE);
            assertTrue(name, act.isFinishing());
            Object row = rows(screen).get(0);
            assertEquals(name, "0", val(row, "IsSuccess"));
            assertEquals(name, 1, rows(screen, "getModelListNotSent").size());
            assertEquals(name, "ร่าง", val(row, "Suggestion"));
        }
    }

    @Test
    public void serverCopyIsShownUnlessAnUnsentRowHoldsLocalEdits() {
        start();
        List<BaseActivity> reopened = new ArrayList<>();
        // Only InputPeriod1-7 get server copies, each under its own p<p> node; the farmer screens
        // are left out.
        for (int p = 1; p <= 7; p++) {
            JsonObject copy = new JsonObject();
            copy.addProperty("Suggestion", "server p" + p);
            copy.addProperty("Weed", "2");
            server.put("inst1/tx/6970/periods/" + PLOT_B + "/p" + p, copy);
            BaseActivity act = open(WIZARDS[p - 1]);
            EditText suggestion = act.findViewById(R.id.SuggestionEdt);
            String expected = "server p" + p;
            // Waits up to 10 s for the server copy to reach the form; Weed "2" shows as the
            // group's second button (index 1).
            assertTrue(expected, Host.idleUntil(() -> suggestion.getText().toString().equals(expected), 10000));
            assertTrue(expected, ((RadioButton) ((RadioGroup) act.findViewById(R.id.WeedRG)).getChildAt(1)).isChecked());

            suggestion.setText("local p" + p);
            assertEquals(DRAFT, pressNext(act));
            pressAlertButton(AlertDialog.BUTTON_POSITIVE);
            // Each reopened screen is kept, so later checks can see whether a server load
            // overwrote the saved draft.
            reopened.add(open(WIZARDS[p - 1]));
        }
        // Idling 1.5 s gives any server load time to land before the screens are checked.
        idle(1500);
        for (int p = 1; p <= 7; p++) {
            assertEquals("local p" + p, ((EditText) reopened.get(p - 1).findViewById(R.id.SuggestionEdt)).getText().toString());
        }
    }

    @Test
    public void evaluationOver40TonsPerRaiIsRefused() {
        start();
        // The plot's area is read from the stored plant row, the value the screens multiply by.
        double area = Double.parseDouble(plotB.getAreaPre());
        for (Class<?> screen : WIZARDS) {
            String name = screen.getSimpleName();
            BaseActivity act = open(screen);
            EditText perRai = act.findViewById(R.id.EvaluationTonPerRaiEdt);
            EditText total = act.findViewById(R.id.EvaluationTotalTonEdt);
            perRai.setText("12");
            // Typing 12 t/rai fills the total as 12 * area with two decimals, formatted in the
            // default locale.
            assertEquals(name, String.format("%.2f", 12 * area), total.getText().toString());
            perRai.setText("41");
            // 41 is over the limit of 40: an alert appears and both fields are cleared.
            assertEquals(name, "การประเมิน ตัน/ไร่ ไม่ควรเกิน 40", alertText());
            assertEquals(name, "", perRai.getText().toString());
            assertEquals(name, "", total.getText().toString());
            // The alert is dismissed so the next screen's alertText() cannot find this one.
            pressAlertButton(AlertDialog.BUTTON_POSITIVE);
        }
    }

    @Test
    public void evaluationKeepsItsDecimalsWhenTypedAndReopened() throws Exception {
        start();
        double area = Double.parseDouble(plotB.getAreaPre());
        for (Class<?> screen : WIZARDS) {
            String name = screen.getSimpleName();
            BaseActivity act = open(screen);
            ((EditText) act.findViewById(R.id.EvaluationTotalTonEdt)).setText("100");
            // Typing the total works backwards: per rai becomes 100 / area, rounded to two
            // decimals.
            assertEquals(name, String.format("%.2f", 100 / area), ((EditText) act.findViewById(R.id.EvaluationTonPerRaiEdt)).getText().toString());
            ((EditText) act.findViewById(R.id.EvaluationTonPerRaiEdt)).setText("12.5");
            assertEquals(name, DRAFT, pressNext(act));
            pressAlertButton(AlertDialog.BUTTON_POSITIVE);
            BaseActivity again = open(screen);
            // The reopened form shows "12.5" as typed, not reformatted to "12.50", while the total
            // is recomputed from it.
            assertEquals(name, "12.5", ((EditText) again.findViewById(R.id.EvaluationTonPerRaiEdt)).getText().toString());
            assertEquals(name, String.format("%.2f", 12.5 * area), ((EditText) again.findViewById(R.id.EvaluationTotalTonEdt)).getText().toString());
        }
    }

    @Test
    public void noneCannotBeChosenWithAnotherDisease() {
        start();
        // Starts at 1, so InputPeriod1 is skipped; InputPeriodFarmer1 and InputPeriodFarmer2 are
        // skipped below.
        for (int i = 1; i < WIZARDS.length; i++) {
            if (WIZARDS[i] == InputPeriodFarmer1.class || WIZARDS[i] == InputPeriodFarmer2.class) {
                continue;
            }
            BaseActivity act = open(WIZARDS[i]);
            EditText disease = act.findViewById(R.id.DiseaseEdt);
            disease.performClick();
            // Ticks entry 0, the "none" entry, and then entry 1. Only entry 0's text may remain,
            // because "none" rejects a second choice.
            pickItems(0, 1);
            assertEquals(WIZARDS[i].getSimpleName(), "ไม่มี", disease.getText().toString());
        }
        // InputPeriodFarmer3, the last, also says why
        assertEquals("หากระบุว่า ไม่มี จะไม่สามารถเลือกอย่างอื่นได้", alertText());
    }
}
