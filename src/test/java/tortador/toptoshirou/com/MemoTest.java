/*
 * Exercises the fertilizer and subsidy request screens opened from a plot, and the audit forms
 * opened from home, against the fake server. Requests land under inst1/tx/6970/factors, and
 * onlyFactor asserts that exactly one was written before returning it. PLOT_B's incomplete
 * contract produces an alert and leaves that node absent. The audit test lays out RecyclerViews by
 * hand so that their rows exist for findViewById. It then answers the questions, attaches a camera
 * photo and checks the stored response and the uploaded image.
 */
package tortador.toptoshirou.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tortador.toptoshirou.com.PlotEventsTest.error;
import static tortador.toptoshirou.com.PlotEventsTest.plotScreen;
import static tortador.toptoshirou.com.PlotEventsTest.text;
import static tortador.toptoshirou.com.PlotEventsTest.type;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import standin.Host;
import tortador.toptoshirou.com.internalMemo.Fertilizer;
import tortador.toptoshirou.com.internalMemo.FormAudit;
import tortador.toptoshirou.com.internalMemo.Subsidy;

/** The requests (fertilizer, subsidy) and the audit forms. */
public class MemoTest extends AppTestBase {

    /**
     * In the fixture, PLOT_A's contract is complete and PLOT_B's is not, which decides whether a
     * request is sent.
     */
    private static final String PLOT_A = "01-0001000123-0001"; // farmer1, contract complete
    private static final String PLOT_B = "01-0001000456-0001"; // farmer2, contract incomplete

    private static <T extends Activity> T open(MainActivity main, String plantCode, String entry, Class<T> screen) {
        T opened = Host.launch(plotScreen(main, plantCode, entry, screen));
        // This waits for the load overlay to go GONE but does not assert on the wait.
        Host.idleUntil(() -> opened.findViewById(R.id.loadViewRL).getVisibility() == View.GONE, 10000);
        return opened;
    }

    /** Taps item in the choice list the field opens. */
    private static void pick(Activity screen, int field, int item) {
        screen.findViewById(field).performClick();
        // The field opens an appcompat list dialog, and item is a position that is also passed as
        // the id.
        ListView list = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(null, item, item);
    }

    private static void fillFertilizer(Fertilizer fertilizer, String amount) {
        // Position 1 of the fertilizer list shows 46-0-0 and is sent as 2. Position 0 of the stock
        // list is sent as 1.
        pick(fertilizer, R.id.FertilizerEdt, 1);
        type(fertilizer, R.id.AmountFertilizerEdt, amount);
        pick(fertilizer, R.id.StockTypeEdt, 0);
    }

    private JsonObject onlyFactor() {
        // This fails unless exactly one request node exists, then returns that node's value.
        JsonElement factors = server.get("inst1/tx/6970/factors");
        assertEquals(1, factors.getAsJsonObject().size());
        return factors.getAsJsonObject().entrySet().iterator().next().getValue().getAsJsonObject();
    }

    @Test
    public void fertilizerCapsTheAmountAndSendsWithACompleteContract() {
        MainActivity main = download();
        Fertilizer fertilizer = open(main, PLOT_A, "ขอปุ๋ย", Fertilizer.class);
        // 37.5 rai: at most 75 sacks
        type(fertilizer, R.id.AmountFertilizerEdt, "76");
        // One over the cap alerts and empties the field, so the amount has to be typed again.
        assertEquals("ห้ามกรอกเกิน 75 กระสอบ", awaitAlert(1000));
        assertEquals("", text(fertilizer, R.id.AmountFertilizerEdt));

        fillFertilizer(fertilizer, "75");
        assertEquals("46-0-0", text(fertilizer, R.id.FertilizerEdt));
        fertilizer.findViewById(R.id.saveBtn).performClick();
        Host.idleUntil(fertilizer::isFinishing, 10000);
        assertTrue(fertilizer.isFinishing());
        assertNotNull(server.get("api/promised6263json/inst1/1000123"));
        JsonObject request = onlyFactor();
        // Type 2 marks a fertilizer request; the subsidy below is sent with type 1.
        assertEquals("2", request.get("type").getAsString());
        assertEquals("2", request.get("Fertilizer").getAsString());
        assertEquals("75", request.get("AmountFertilizer").getAsString());
        assertEquals("1", request.get("StockType").getAsString());
        assertEquals(PLOT_A, request.get("landno").getAsString());
        assertEquals("-NA0001plotA", request.get("mapKey").getAsString());
        assertEquals("1.1", request.get("ZoneId").getAsString());
        assertEquals("1000123", request.getAsJsonObject("bnm_profile").get("code").getAsString());
        assertEquals("-MUstaff0001", request.get("creBy").getAsString());
    }

    @Test
    public void fertilizerAlertsWithAnIncompleteContract() {
        MainActivity main = download();
        Fertilizer fertilizer = open(main, PLOT_B, "ขอปุ๋ย", Fertilizer.class);
        fillFertilizer(fertilizer, "10");
        fertilizer.findViewById(R.id.saveBtn).performClick();
        assertEquals("การทำสัญญายังไม่สมบูรณ์ กรุณาติดต่อสินเชื่อ BRD", awaitAlert(10000));
        // This gives a finish that could follow the alert time to run before asserting that none
        // happened.
        idle(300);
        assertFalse(fertilizer.isFinishing());
        assertNull(server.get("inst1/tx/6970/factors"));
    }

    @Test
    public void subsidyAsksForTheAmountAndSendsOnlyWithACompleteContract() {
        MainActivity main = download();
        Subsidy refused = open(main, PLOT_B, "ขอเงินส่งเสริม", Subsidy.class);
        type(refused, R.id.ReasonForRequestEdt, "ปลูกซ่อม");
        refused.findViewById(R.id.saveBtn).performClick();
        // The amount check comes before the contract check, so an empty amount only gets a field
        // error.
        assertEquals("กรุณากรอกจำนวนเงิน", error(refused, R.id.AmountSubsidyEdt));
        type(refused, R.id.AmountSubsidyEdt, "5000");
        refused.findViewById(R.id.saveBtn).performClick();
        assertEquals("การทำสัญญายังไม่สมบูรณ์ กรุณาติดต่อสินเชื่อ BRD", awaitAlert(10000));
        idle(300);
        assertFalse(refused.isFinishing());
        assertNull(server.get("inst1/tx/6970/factors"));

        Subsidy subsidy = open(main, PLOT_A, "ขอเงินส่งเสริม", Subsidy.class);
        type(subsidy, R.id.AmountSubsidyEdt, "12500");
        // The field reformats the amount with thousands separators, but money is sent as the plain
        // number 12500.
        assertEquals("12,500", text(subsidy, R.id.AmountSubsidyEdt));
        type(subsidy, R.id.ReasonForRequestEdt, "ปลูกซ่อม");
        subsidy.findViewById(R.id.saveBtn).performClick();
        Host.idleUntil(subsidy::isFinishing, 10000);
        assertTrue(subsidy.isFinishing());
        JsonObject request = onlyFactor();
        assertEquals("1", request.get("type").getAsString());
        assertEquals(12500, request.get("money").getAsLong());
        assertEquals("ปลูกซ่อม", request.get("desc").getAsString());
        assertEquals(PLOT_A, request.get("landno").getAsString());
        assertEquals("1.1", request.get("ZoneId").getAsString());
        assertEquals("1000123", request.getAsJsonObject("bnm_profile").get("code").getAsString());
        // New requests are sent with approveSts 0.
        assertEquals("0", request.get("approveSts").getAsString());
    }

    private static RecyclerView laidOut(View parent, int id) {
        // Measuring and laying out at 1000 by 6000 lets the RecyclerView bind its rows, so
        // getChildAt returns views. This is repeated after each change that rebinds.
        RecyclerView list = parent.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 6000);
        return list;
    }

    /** The message of the adapter's own alert (an android.app.AlertDialog, not a progress one). */
    private static String auditAlert() {
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog extends android.app.AlertDialog, so it is excluded explicitly. A missing
        // or dismissed dialog yields null.
        return dialog == null || !dialog.isShowing() || dialog instanceof ProgressDialog ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void formAuditAnswersATemplateWithAPhotoAndShowsTheScore() throws Exception {
        MainActivity main = download();
        StartTest.clickEntry(main, "แบบตรวจ");
        FormAudit audit = Host.launch(expectStarted(main, FormAudit.class, 1000));
        Host.idleUntil(() -> ((RecyclerView) audit.findViewById(R.id.templateRCV)).getAdapter() != null, 10000);
        RecyclerView templates = laidOut(audit.getWindow().getDecorView(), R.id.templateRCV);
        assertEquals(3, templates.getAdapter().getItemCount());
        // open now, closed last year (shown, disabled), retired (hidden)
        String shown = Host.screenText(audit);
        assertTrue(shown.contains("Plot visit check") && shown.contains("คำถาม 2 ข้อ") && shown.contains("คะแนน 10"));
        assertTrue(shown.contains("Last year check"));
        assertFalse(shown.contains("Retired check"));
        assertFalse(templates.getChildAt(1).findViewById(R.id.itemCV).isEnabled());

        // Clicking a template expands it. The outer list is laid out again so that the nested
        // questionRCV has children.
        templates.getChildAt(0).findViewById(R.id.itemCV).performClick();
        templates = laidOut(audit.getWindow().getDecorView(), R.id.templateRCV);
        RecyclerView questions = laidOut(templates.getChildAt(0), R.id.questionRCV);
        assertEquals(2, questions.getChildCount());
        // The first question takes choice 1 and the second takes choice 2. The weights of 3 and 0
        // checked at the end come from these picks.
        questions.getChildAt(0).findViewById(R.id.chRB1).performClick();
        questions.getChildAt(1).findViewById(R.id.chRB2).performClick();

        // a photo for the first question from the camera
        questions.getChildAt(0).findViewById(R.id.imageCV).performClick();
        // Item 0 of the photo source list starts the camera with request code 101. The JPEG is
        // written to the static FormAudit.imageFile before RESULT_OK is delivered.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult camera = shadowOf(audit).getNextStartedActivityForResult();
        assertEquals(101, camera.requestCode);
        try (FileOutputStream out = new FileOutputStream(FormAudit.imageFile)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(audit).receiveResult(camera.intent, Activity.RESULT_OK, null);

        // The list is laid out again after the result so that the send button belongs to the
        // current row.
        templates = laidOut(audit.getWindow().getDecorView(), R.id.templateRCV);
        templates.getChildAt(0).findViewById(R.id.sentBtn).performClick();
        Host.idleUntil(() -> auditAlert() != null, 10000);
        assertEquals("ส่งเรียบร้อย คะแนน 6/10", auditAlert());

        // The response is stored under the staff key and then the template key, with creBy and a
        // creDt timestamp.
        JsonObject response = server.get("inst1/auditFormResponse/-MUstaff0001/-NF0001audit1").getAsJsonObject();
        assertEquals("-MUstaff0001", response.get("creBy").getAsString());
        assertTrue(response.get("creDt").getAsLong() > 0);
        JsonObject first = response.getAsJsonArray("QuestionResponse").get(0).getAsJsonObject();
        assertEquals(3, first.get("Weight").getAsInt());
        // The photo is uploaded to storage under the staff, template, question and image index.
        // Its URL then reads back non-empty bytes from the fake server.
        String url = first.getAsJsonArray("Image").get(0).getAsJsonObject().get("ImageUrl").getAsString();
        assertTrue(url, url.endsWith("storage/inst1/auditForm/-MUstaff0001/-NF0001audit1/0/0"));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
        assertEquals(0, response.getAsJsonArray("QuestionResponse").get(1).getAsJsonObject().get("Weight").getAsInt());
    }
}
