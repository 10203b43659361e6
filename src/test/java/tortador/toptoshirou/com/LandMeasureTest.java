/*
 * Walks the plot-measuring screens under Robolectric, using the activity's own GoogleMap read by
 * reflection, simulated GPS fixes and shadow dialogs. measured opens LandMeasure from the home
 * entry and adds the four CORNERS. saveAs then chooses a registration kind and returns the started
 * intent, whose Model extra carries the corners as ModelLatLng. The registration tests launch that
 * intent as InputLandMeasure or InputLandMeasurePre, step through the form and then read the local
 * tables through MainActivity's function objects. The static helpers are package-visible so that
 * other tests can use them.
 */
package tortador.toptoshirou.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import standin.Host;
import tortador.toptoshirou.com.database.ModelEvent.ModelLandMeasure;
import tortador.toptoshirou.com.database.ModelEvent.ModelPeriod1;
import tortador.toptoshirou.com.database.ModelEvent.ModelProjectPlant;
import tortador.toptoshirou.com.database.ModelLog.ModelEventLog;
import tortador.toptoshirou.com.landMeasure.InputLandMeasure;
import tortador.toptoshirou.com.landMeasure.InputLandMeasurePre;
import tortador.toptoshirou.com.landMeasure.LandMeasure;
import tortador.toptoshirou.com.landMeasure.LandMeasureDummy;
import tortador.toptoshirou.com.landMeasure.LoadLandMeasure;
import tortador.toptoshirou.com.modelOther.ModelLatLng;

/** Measuring a plot (GPS walk, traced dummy, old plot number) and registering it locally. */
public class LandMeasureTest extends AppTestBase {

    /** A rectangle of about 111 m by 107 m near the factory, in walking order. */
    static final double[][] CORNERS = {{15.2, 103.07}, {15.2, 103.071}, {15.201, 103.071}, {15.201, 103.07}};

    /**
     * The map arrives asynchronously, so this waits up to 10 s for the private mMap field. It then
     * returns whatever the field holds.
     */
    static GoogleMap map(Activity screen) {
        Host.idleUntil(() -> ReflectionHelpers.getField(screen, "mMap") != null, 10000);
        return ReflectionHelpers.getField(screen, "mMap");
    }

    /** A GPS fix as the location manager delivers it. */
    static void fix(Activity screen, double lat, double lng, float accuracy) {
        // The fix is delivered through the shadow LocationManager to the screen's listeners. Its
        // accuracy in metres decides whether AddMarkerFAB accepts the point: 4 and 5 are accepted
        // below, and 25 is refused.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // This runs the posted location callback before the caller's next click.
        idle(20);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the named items of the list dialog shown last; a multi-choice list is then confirmed. */
    static void pick(String... items) {
        AlertDialog dialog = (AlertDialog) latestDialog();
        android.widget.ListView list = dialog.getListView();
        for (String item : items) {
            int i = 0;
            // This is a linear search by each adapter item's toString; the first equal entry wins.
            while (!list.getAdapter().getItem(i).toString().equals(item)) {
                i++;
            }
            // The position is passed both as the position and as the row id.
            list.performItemClick(null, i, i);
        }
        // A single-choice list dismisses itself on the click, while a multi-choice one stays
        // showing until its positive button is pressed. isShowing tells the two apart.
        if (dialog.isShowing()) {
            confirm();
        }
    }

    /** The positive button of the alert shown last; its listener comes through the main looper. */
    static void confirm() {
        ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Without idling, the listener posted by the click would not have run when the caller
        // checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pick(Activity screen, int id, String... items) {
        screen.findViewById(id).performClick();
        pick(items);
    }

    /** The area in rai of a small lat/lng rectangle, from the plane approximation of the sphere. */
    static double rectangleRai(double[][] c) {
        // 6371009 m is the mean Earth radius and 1 rai is 1600 m². Height comes from c[0] to c[2],
        // and width from c[0] to c[1] scaled by the cosine of the mid latitude, which relies on
        // the walking order. For CORNERS that is 111.2 m × 107.3 m ≈ 11,932 m², or about 7.46 rai.
        double r = 6371009;
        double h = Math.toRadians(c[2][0] - c[0][0]) * r;
        double w = Math.toRadians(c[1][1] - c[0][1]) * r * Math.cos(Math.toRadians((c[0][0] + c[2][0]) / 2));
        return h * w / 1600;
    }

    /** LandMeasure opened from the home screen with the four corners walked and added. */
    LandMeasure measured(MainActivity main) {
        StartTest.clickEntry(main, "วัดพื้นที่");
        LandMeasure screen = Host.launch(expectStarted(main, LandMeasure.class, 1000));
        map(screen);
        // Each corner is a 4 m fix followed by AddMarkerFAB, so each marker takes the fix
        // delivered just before it.
        for (double[] c : CORNERS) {
            fix(screen, c[0], c[1], 4);
            screen.findViewById(R.id.AddMarkerFAB).performClick();
        }
        return screen;
    }

    /** Save, then one of the two registration kinds in the dialog. */
    static Intent saveAs(LandMeasure screen, int option) {
        // option is the view id of a choice in the save dialog (ConfirmPlantLL or PrePlantLL). The
        // intent is returned without being launched.
        screen.findViewById(R.id.SaveFAB).performClick();
        latestDialog().findViewById(option).performClick();
        return Host.nextStarted(screen, 1000);
    }

    static ArrayList<LatLng> corners(Intent intent) {
        ArrayList<LatLng> list = new ArrayList<>();
        // The corners come back in the order they were added.
        for (Object m : intent.getParcelableArrayListExtra("Model")) {
            list.add(((ModelLatLng) m).getCurrentLatLng());
        }
        return list;
    }

    @Test
    public void landMeasureAddsGoodFixesShowsTheAreaInRaiAndOpensTheRegistration() {
        LandMeasure screen = measured(download());
        GoogleMap map = map(screen);

        // Four corners give one polygon holding five points, so the ring is stored closed.
        assertEquals(1, map.polygons.size());
        assertEquals(5, map.polygons.get(0).getPoints().size());
        // areaTV shows the decimal area followed by the unit, while AreaRaiTV shows only the whole
        // part; for example, 7.46 becomes 7.
        double rai = Double.parseDouble(text(screen, R.id.areaTV).replace(" ไร่", ""));
        assertEquals(rectangleRai(CORNERS), rai, 0.01);
        assertEquals((int) rai + "", text(screen, R.id.AreaRaiTV));
        // AccuracyTV echoes the 4 m accuracy of the last fix.
        assertEquals("4 เมตร", text(screen, R.id.AccuracyTV));

        // The full registration gets an empty FormerLandNo because this plot was walked rather
        // than loaded. Index 2 is checked against CORNERS[2] because the order is kept.
        Intent input = saveAs(screen, R.id.ConfirmPlantLL);
        assertEquals(InputLandMeasure.class.getName(), input.getComponent().getClassName());
        assertEquals("", input.getStringExtra("FormerLandNo"));
        ArrayList<LatLng> sent = corners(input);
        assertEquals(4, sent.size());
        assertEquals(new LatLng(CORNERS[2][0], CORNERS[2][1]), sent.get(2));

        // Saving again from the same screen offers the other kind with the same four corners.
        input = saveAs(screen, R.id.PrePlantLL);
        assertEquals(InputLandMeasurePre.class.getName(), input.getComponent().getClassName());
        assertEquals(4, corners(input).size());
    }

    @Test
    public void landMeasureRefusesAPoorFixAndASaveWithFewerThanThreeCorners() {
        MainActivity main = download();
        StartTest.clickEntry(main, "วัดพื้นที่");
        LandMeasure screen = Host.launch(expectStarted(main, LandMeasure.class, 1000));
        GoogleMap map = map(screen);
        // Markers are counted first so that the fix's person marker can be told apart from corner
        // markers.
        int shapes = map.markers.size();

        // A 25 m fix is refused with a toast. No corner marker and no polygon appear.
        fix(screen, 15.2, 103.07, 25);
        screen.findViewById(R.id.AddMarkerFAB).performClick();
        assertEquals("ไม่สามารถเพิ่มพิกัดได้ความคลาดเคลื่อนสูงเกินไป", ShadowToast.getTextOfLatestToast());
        assertEquals(shapes + 1, map.markers.size()); // only the person marker
        assertTrue(map.polygons.isEmpty());

        // Two accepted corners are still too few: Save alerts, and nothing starts within 200 ms.
        fix(screen, 15.2, 103.07, 5);
        screen.findViewById(R.id.AddMarkerFAB).performClick();
        fix(screen, 15.2, 103.071, 5);
        screen.findViewById(R.id.AddMarkerFAB).performClick();
        screen.findViewById(R.id.SaveFAB).performClick();
        assertEquals("กรุณาเพิ่มพิกัดอย่างน้อย 3 จุด", alertText());
        assertNull(Host.nextStarted(screen, 200));
    }

    @Test
    public void landMeasureDummyTracesTheCornersByMovingTheMap() {
        MainActivity main = download();
        StartTest.clickEntry(main, "วัดพื้นที่ Dummy");
        LandMeasureDummy screen = Host.launch(expectStarted(main, LandMeasureDummy.class, 1000));
        GoogleMap map = map(screen);

        // Saving with no corners hits the same three-point minimum.
        screen.findViewById(R.id.SaveFAB).performClick();
        assertEquals("กรุณาเพิ่มพิกัดอย่างน้อย 3 จุด", alertText());

        for (double[] c : CORNERS) {
            // The dummy screen takes each corner from where the map is moved rather than from GPS.
            // Each move is idled before AddMarkerFAB.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(c[0], c[1]), 17));
            idle(20);
            screen.findViewById(R.id.AddMarkerFAB).performClick();
        }
        double rai = Double.parseDouble(text(screen, R.id.areaTV).replace(" ไร่", ""));
        assertEquals(rectangleRai(CORNERS), rai, 0.01);

        screen.findViewById(R.id.SaveFAB).performClick();
        // The dummy save starts InputLandMeasure with isDummy set to true, and the corners keep
        // their order.
        Intent input = expectStarted(screen, InputLandMeasure.class, 1000);
        assertTrue(input.getBooleanExtra("isDummy", false));
        assertEquals(new LatLng(CORNERS[3][0], CORNERS[3][1]), corners(input).get(3));
    }

    @Test
    public void loadLandMeasureFindsAnOldPlotByItsNumberAndAlertsAnUnknownOne() {
        MainActivity main = download();
        StartTest.clickEntry(main, "วัดพื้นที่จากแปลงเก่า");
        LoadLandMeasure screen = Host.launch(expectStarted(main, LoadLandMeasure.class, 1000));
        GoogleMap map = map(screen);

        // An unknown number alerts and draws nothing.
        search(screen, "9999999");
        assertEquals("ไม่พบข้อมูลแปลง 9999999", awaitAlert(10000));
        assertTrue(map.polygons.isEmpty());

        // A known old plot from the fixture is drawn from its stored coordinates. The third point
        // pins both the values and their order.
        search(screen, "6051234");
        assertEquals("พบข้อมูลแปลง 6051234", awaitAlert(10000));
        assertEquals(5, map.polygons.get(0).getPoints().size());
        assertEquals(new LatLng(15.191078, 103.070931), map.polygons.get(0).getPoints().get(2));

        screen.findViewById(R.id.SaveFAB).performClick();
        Intent input = expectStarted(screen, InputLandMeasure.class, 1000);
        // The searched number travels to the registration as FormerLandNo.
        assertEquals("6051234", input.getStringExtra("FormerLandNo"));
        assertEquals(4, corners(input).size());
    }

    /**
     * On this screen AddMarkerFAB opens the search dialog instead of adding a point.
     */
    private static void search(LoadLandMeasure screen, String number) {
        screen.findViewById(R.id.AddMarkerFAB).performClick();
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.SearchPlantEdt)).setText(number);
        dialog.findViewById(R.id.searchBtn).performClick();
    }

    static int shownStep(InputLandMeasure screen) {
        // Step is the private index of the card on show, starting at 0.
        return ReflectionHelpers.getField(screen, "Step");
    }

    static void next(Activity screen) {
        screen.findViewById(R.id.NextBtn).performClick();
    }

    @Test
    public void inputLandMeasureBlocksNextOnAnEmptyCardAndSavesACompleteRegistration() {
        MainActivity main = download();
        InputLandMeasure screen = Host.launch(saveAs(measured(main), R.id.ConfirmPlantLL));

        // card 0: the logged-in supervisor is filled in; a farmer's code is no supervisor
        type(screen, R.id.SpvIdEdt, "1000123");
        // The rejection sets the error on the field itself, and Step does not advance.
        next(screen);
        assertEquals("กรุณากรอกรหัสผู้ดูแลให้ถูกต้อง", ((EditText) screen.findViewById(R.id.SpvIdEdt)).getError().toString());
        assertEquals(0, shownStep(screen));
        type(screen, R.id.SpvIdEdt, "5001");
        next(screen);
        // card 1: no zone chosen
        next(screen);
        assertEquals("กรุณาเลือกโซน", alertText());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.Step2CV).getVisibility());
        pick(screen, R.id.ZoneEdt, "โซน 1.1 3 กม.");
        next(screen);
        type(screen, R.id.RootEdt, "12");
        type(screen, R.id.SequenceEdt, "3");
        next(screen);
        next(screen); // cane year: the current one
        // The farmer code is entered here. The saved row keeps the farmer's key, -MUfarmer0001, as
        // Bnm rather than the code.
        type(screen, R.id.FarmerIdEdt, "1000123");
        next(screen);
        pick(screen, R.id.CaneTypeEdt, "Plant cane, dry season");
        pick(screen, R.id.SelfLandEdt, "Own land");
        // Multi-choice answers are saved as codes, each followed by a bar: Pond and Canal give
        // 1|2|, and Cane and Forest give 1|4|.
        pick(screen, R.id.WaterSupplyEdt, "Pond", "Canal");
        pick(screen, R.id.SoilTypeEdt, "Loam");
        pick(screen, R.id.HistoryPlantEdt, "Rice");
        pick(screen, R.id.RiskLevelOfTheAreaEdt, "Low");
        pick(screen, R.id.NearbyPlantsEdt, "Cane", "Forest");
        ((RadioGroup) screen.findViewById(R.id.TheEaseOfTransportationRG)).getChildAt(0).performClick();
        // The first transport radio button, selected just above, is saved as 1.
        next(screen);
        // WastedSpace ends up as the single code 4.
        pick(screen, R.id.WastedSpaceEdt, "Pond", "ไม่มี"); // "none" keeps only itself
        type(screen, R.id.WastedSpacePercentEdt, "0");
        next(screen);
        type(screen, R.id.TargetProductByPlantEdt, "12");
        type(screen, R.id.TargetProductByFarmerEdt, "10");
        next(screen);
        type(screen, R.id.pHSoilEdt, "6.5");
        next(screen);
        next(screen);
        assertEquals(12, shownStep(screen)); // plant cane skips the ratoon cards
        screen.findViewById(R.id.IsProWateringCB).performClick();
        type(screen, R.id.AmountProWateringEdt, "2");
        next(screen);
        next(screen);
        // This marks planting as done, then sets the plant date through the custom dialog's pick
        // button.
        screen.findViewById(R.id.PlantSuccessBtn).performClick();
        screen.findViewById(R.id.PlantDateEdt).performClick();
        latestDialog().findViewById(R.id.ChooseDatePickBtn).performClick();
        next(screen);
        // The last Next warns that period 1 is incomplete. Confirming saves anyway and finishes
        // the screen.
        assertEquals("คุณยังกรอกข้อมูลไม่ครบในงวดที่ 1 ต้องการดำเนินการต่อ?", alertText());
        confirm();
        assertTrue(screen.isFinishing());

        ArrayList<ModelLandMeasure> rows = main.functionLandMeasure.getModelList();
        assertEquals(1, rows.size());
        ModelLandMeasure row = rows.get(0);
        // This kind saves plant type NOR, cane year 6970 and cane type SR, with the coordinates
        // written as "lat lng" pairs joined by commas in walking order.
        assertEquals("NOR", row.getPlantType());
        assertEquals("1.1", row.getZone());
        assertEquals("12", row.getRoot());
        assertEquals("-MUfarmer0001", row.getBnm());
        assertEquals("5001", row.getCodeUser());
        assertEquals("6970", row.getCaneYearId());
        assertEquals("SR", row.getCaneTypeId());
        assertEquals("N", row.getNewArea());
        assertEquals("1|2|", row.getWaterSupply());
        assertEquals("1|4|", row.getNearbyPlants());
        assertEquals("4", row.getWastedSpace());
        assertEquals("1", row.getTheEaseOfTransportation());
        assertEquals(rectangleRai(CORNERS), Double.parseDouble(row.getAreaPre()), 0.01);
        assertEquals("15.2 103.07,15.2 103.071,15.201 103.071,15.201 103.07", row.getCoordinates());
        assertEquals("1", row.getIsSuccess());

        // The save writes several event logs. Only their presence is checked, not their order, and
        // the list is the failure message.
        ArrayList<String> topics = new ArrayList<>();
        for (ModelEventLog log : main.functionEventLog.getModelList()) {
            topics.add(log.getTopic());
        }
        assertTrue(topics.toString(), topics.contains("วัดพื้นที่"));
        assertTrue(topics.contains("บันทึกโครงการ"));
        assertTrue(topics.contains("บันทึกงวด 1"));

        // The project and period-1 rows link to the measurement by the key "Demo" plus the row id.
        // The loop keeps the last match.
        ModelProjectPlant project = null;
        for (ModelProjectPlant m : main.functionProjectPlant.getModelList()) {
            if (m.getKeyRef().equals("Demo" + row.getId())) {
                project = m;
            }
        }
        assertNotNull(project);
        assertEquals("1", project.getIsProWatering());
        assertEquals("2", project.getAmountProWatering());
        ModelPeriod1 p1 = null;
        for (ModelPeriod1 m : main.functionPeriod1.getModelList()) {
            if (m.getKeyRef().equals("Demo" + row.getId())) {
                p1 = m;
            }
        }
        assertNotNull(p1);
        // Period 1 stays at IsSuccess 0 even though the measurement row has 1.
        assertEquals("0", p1.getIsSuccess());
        assertFalse(p1.getPlantDate().isEmpty());
    }

    @Test
    public void inputLandMeasurePreSavesAPreRegistrationWithItsPhotoAndNeedsAFarmer() throws Exception {
        MainActivity main = download();
        InputLandMeasurePre screen = Host.launch(saveAs(measured(main), R.id.PrePlantLL));

        // Saving with no farmer code sets a field error and keeps the screen open.
        screen.findViewById(R.id.saveBtn).performClick();
        assertEquals("กรุณากรอกรหัสชาวไร่ให้ถูกต้อง", ((EditText) screen.findViewById(R.id.FarmerIdEdt)).getError().toString());
        assertFalse(screen.isFinishing());

        // the camera writes its picture to the file it was given; the host delivers RESULT_OK
        screen.findViewById(R.id.CameraCV).performClick();
        // The capture intent is wrapped in a chooser under EXTRA_INTENT, with an output Uri for
        // the screen's private imageFile.
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        Intent capture = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertNotNull(capture.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        File photo = ReflectionHelpers.getField(screen, "imageFile");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result goes back with the chooser intent that was started, so it matches the pending
        // request.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, null);
        // A null alert means the photo was accepted.
        assertNull(alertText());

        type(screen, R.id.FarmerIdEdt, "1000456");
        type(screen, R.id.SuggestionEdt, "after rice");
        screen.findViewById(R.id.saveBtn).performClick();
        assertTrue(screen.isFinishing());

        ModelLandMeasure row = main.functionLandMeasure.getModelList().get(0);
        // The pre-registration saves plant type PRE and keeps the typed farmer code itself, with
        // the photo bytes in the image field.
        assertEquals("PRE", row.getPlantType());
        assertEquals("1000456", row.getCodeFarmer());
        assertEquals("6970", row.getCaneYearId());
        assertEquals("after rice", row.getSuggestion());
        assertNotNull(row.getImage());
        assertTrue(row.getImage().length > 0);
        assertEquals("วัดพื้นที่จดแจ้ง", main.functionEventLog.getModelList().get(0).getTopic());
    }
}
