/*
 * Covers the plot-following list, the single-plot map it opens, the plot detail screen and the
 * photo preview, against the test server that PlotTestBase provides. Most tests start from
 * download() and open FollowPlant through followPlant, which waits for the list's count text. Rows
 * are then picked from a RecyclerView by farmer code and status, and the map is read through the
 * GoogleMap that MapView hands out. Device locations are simulated through the shadow
 * LocationManager to check the distance texts. Photos use a small in-memory JPEG, either uploaded
 * to the server's storage URL or handed straight to the image adapter. BaseActivity.DATA_IMAGE is
 * shared static state between DetailPlant and PhotoPreView, so one test clears it before waiting
 * on it.
 */
package tortador.toptoshirou.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

import standin.Host;
import tortador.toptoshirou.com.adap.ImagePlantAdapter;
import tortador.toptoshirou.com.database.ModelEvent.ModelImagePlant;
import tortador.toptoshirou.com.database.ModelMaster.ModelPlant;

/** FollowPlant, the plot map it opens, DetailPlant and PhotoPreView. */
public class PlotMapTest extends PlotTestBase {

    /**
     * Reads a TextView by id from a whole screen; the overload below does the same within one row
     * view.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The map a MapView hands out, as the screen got it. */
    static GoogleMap map(Activity screen, int id) {
        // getMapAsync delivers the map through a callback, so the reference carries it out of the
        // lambda.
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((MapView) screen.findViewById(id)).getMapAsync(map::set);
        // The wait's result is ignored. If the map is not handed out within 5 s, null is returned
        // and the caller's first use fails.
        Host.idleUntil(() -> map.get() != null, 5000);
        return map.get();
    }

    /** The shown row of the list whose farmer code and status (or code) read as given. */
    static View row(RecyclerView list, String farmerId, String status) {
        // Only rows currently laid out as children are scanned, so callers idle first to let the
        // RecyclerView bind its rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text(row, R.id.farmerIdTV).equals(farmerId) && text(row, R.id.StatusApproveTV).equals(status)) {
                return row;
            }
        }
        // Fails the test with the farmer code and status that matched no row.
        throw new AssertionError("no row " + farmerId + " " + status);
    }

    FollowPlant followPlant(MainActivity main, String count) {
        StartTest.clickEntry(main, "ติดตามแปลง");
        FollowPlant follow = Host.launch(expectStarted(main, FollowPlant.class, 1000));
        // The expected count text carries the list's suffix. The wait allows 10 s for the user's
        // plots to load from the server.
        assertTrue(Host.idleUntil(() -> text(follow, R.id.countTV).equals(count), 10000));
        return follow;
    }

    @Test
    public void followPlantListsTheUsersPlotsByApprovalStateAndFarmer() {
        FollowPlant follow = followPlant(download(), "5 รายการ ล่าสุด");
        RecyclerView list = follow.findViewById(R.id.listRCV);
        Spinner approve = follow.findViewById(R.id.approveSP);
        // Each approval-state position filters the five plots: position 1 leaves 2 and position 3
        // leaves 1.
        approve.setSelection(1);
        assertTrue(Host.idleUntil(() -> text(follow, R.id.countTV).equals("2 รายการ ล่าสุด"), 5000));
        approve.setSelection(3);
        assertTrue(Host.idleUntil(() -> text(follow, R.id.countTV).equals("1 รายการ ล่าสุด"), 5000));
        // The short idle lets the RecyclerView lay out its rows before row() scans them.
        idle(200);
        View rejected = row(list, "1000456", "ไม่อนุมัติ");
        // A rejected row shows its reason block.
        assertEquals(View.VISIBLE, rejected.findViewById(R.id.rejectReasonLL).getVisibility());

        approve.setSelection(0);
        // Position 0 removes the approval filter before the search, so the farmer code alone
        // narrows five plots to two.
        PlotListsTest.search(follow.getFindPlantSV(), "1000123");
        assertTrue(Host.idleUntil(() -> text(follow, R.id.countTV).equals("2 รายการ ล่าสุด"), 5000));
        PlotListsTest.search(follow.getFindPlantSV(), "");
        assertEquals("กรุณาป้อนรหัสชาวไร่ ก่อนการกดค้นหา", alertText());
        // The empty search only alerts; the count from the previous search stays as it was.
        assertEquals("2 รายการ ล่าสุด", text(follow, R.id.countTV));
    }

    @Test
    public void followPlantLoadsAnApprovedPlotTheDownloadDidNotStore() {
        MainActivity main = download();
        // plot G: approved after the download, with its planting date
        JsonObject plotG = server.get("inst1/tx/6970/areas/-NA0002plotB").getAsJsonObject();
        plotG.addProperty("landno", "01-0001000456-0002");
        plotG.addProperty("creDt", 1797000000000L);
        server.put("inst1/tx/6970/areas/-NA0007plotG", plotG);
        // A planting date is set for G's first period; after the load, the stored model is checked
        // to carry this same value.
        server.put("inst1/tx/6970/periods/-NA0007plotG/p1/PlantDate", "1797000000000");
        // G is stored on the server after download() ran, so the list now counts six plots while
        // the local store lacks G.
        FollowPlant follow = followPlant(main, "6 รายการ ล่าสุด");
        ((Spinner) follow.findViewById(R.id.approveSP)).setSelection(2);
        assertTrue(Host.idleUntil(() -> text(follow, R.id.countTV).equals("3 รายการ ล่าสุด"), 5000));
        idle(200);
        RecyclerView list = follow.findViewById(R.id.listRCV);
        // G is expected as the first of the three rows under position 2.
        View rowG = list.getChildAt(0);
        assertEquals("01-0001000456-0002", text(rowG, R.id.plantCodeTV));
        // A plot found on the server but not stored locally offers a load button.
        assertEquals(View.VISIBLE, rowG.findViewById(R.id.loadBtn).getVisibility());
        rowG.findViewById(R.id.loadBtn).performClick();
        assertEquals("โหลดข้อมูลเรียบร้อย", awaitAlert(10000));
        // After the load alert the plot can be found in the local store by year and key, with the
        // code and date set on the server.
        ModelPlant stored = main.functionPlant.getModelByCaneYearIdAndKeyRef("6970", "-NA0007plotG");
        assertEquals("01-0001000456-0002", stored.getPlantCode());
        assertEquals("1797000000000", stored.getPlantDate());
        // a stored plot offers no load
        idle(200);
        // The idle lets the list rebind, so row 0 reflects that the plot is now stored and its
        // load button is gone.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.loadBtn).getVisibility());
    }

    @Test
    public void aPendingPlotFromTheServerIsDrawnWithItsSheetAndOpensItsDetails() throws Exception {
        FollowPlant follow = followPlant(download(), "5 รายการ ล่าสุด");
        ((Spinner) follow.findViewById(R.id.approveSP)).setSelection(1);
        PlotListsTest.search(follow.getFindPlantSV(), "1000123");
        assertTrue(Host.idleUntil(() -> text(follow, R.id.countTV).equals("1 รายการ ล่าสุด"), 5000));
        idle(200);
        row(follow.findViewById(R.id.listRCV), "1000123", "รอการอนุมัติ").findViewById(R.id.itemCV).performClick();
        // A row click starts the map screen for one plot, identified by its key.
        Intent byKey = expectStarted(follow, ViewPlantByMap.class, 1000);
        assertEquals("-NA0004plotD", byKey.getStringExtra("KeyRef"));
        ViewPlantByMap screen = Host.launch(byKey);
        GoogleMap map = map(screen, R.id.mMapView);
        assertTrue(Host.idleUntil(() -> text(screen, R.id.KeyRefTV).equals("-NA0004plotD"), 10000));
        assertEquals(1, map.polygons.size());
        // The polygon's point list has one entry beyond the four corners, which the subtraction
        // removes.
        assertEquals(4, map.polygons.get(0).getPoints().size() - 1);
        assertEquals("ปีพศ. 2569/70", text(screen, R.id.CaneYearNameTV));
        assertEquals("บุญมี ไร่ดี", text(screen, R.id.FarmerNameTV));
        assertEquals("37.50", text(screen, R.id.areaTV));
        assertEquals("3 กม.", text(screen, R.id.ZoneNameTV));
        // No location has been simulated yet, so the distance to the user shows the not-found
        // text.
        assertEquals("ไม่พบพิกัดของคุณ", text(screen, R.id.DistanceTV));
        // the plot lies about 1.4 km north-west of the factory
        assertEquals("ห่างจากโรงงาน 1 กิโลเมตร", text(screen, R.id.factoryDistanceTV));

        // a fix inside the plot, then one 300 m south of it
        LocationManager locations = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
        // Simulated locations reach the screen through the shadow LocationManager; the idle lets
        // the update be delivered.
        shadowOf(locations).simulateLocation(fix(15.215, 103.07));
        idle(100);
        // Clicking the polygon recomputes the distance text from the latest location, inside the
        // plot for this one.
        map.onPolygonClickListener.onPolygonClick(map.polygons.get(0));
        assertEquals("คุณยืนอยู่ในแปลงแล้ว", text(screen, R.id.DistanceTV));
        shadowOf(locations).simulateLocation(fix(15.2112, 103.07));
        idle(100);
        map.onPolygonClickListener.onPolygonClick(map.polygons.get(0));
        // The second location lies south of the plot, and the text gives the distance as 321
        // metres.
        assertEquals("ห่างจากฉัน 321 เมตร", text(screen, R.id.DistanceTV));

        screen.findViewById(R.id.MoreLL).performClick();
        // The detail screen receives the year and the zone name already shown on the map screen.
        Intent more = expectStarted(screen, DetailPlant.class, 1000);
        assertEquals("6970", more.getStringExtra("CaneYearId"));
        assertEquals("3 กม.", more.getStringExtra("ZoneName"));
        DetailPlant detail = Host.launch(more);
        // The detail screen hides loadViewRL once its data is loaded, so the field texts are read
        // only after that.
        assertTrue(Host.idleUntil(() -> detail.findViewById(R.id.loadViewRL).getVisibility() == View.GONE, 10000));
        assertEquals("บุญมี ไร่ดี", text(detail, R.id.FarmerNameTV));
        assertEquals("37.50", text(detail, R.id.areaTV));
        assertEquals("3 กม.", text(detail, R.id.ZoneNameTV));
        assertEquals("Sandy", text(detail, R.id.SoilTypeTV));
        assertEquals("Own land", text(detail, R.id.SelfLandTV));
        assertEquals("Pond", text(detail, R.id.WaterSupplyTV));
        assertEquals("Cane", text(detail, R.id.HistoryPlantTV));
        // Nearby plants show as one comma-joined text.
        assertEquals("Cane,Rice", text(detail, R.id.NearbyPlantsTV));
        assertEquals("Low", text(detail, R.id.RiskLevelOfTheAreaTV));
        assertEquals("ไม่มี", text(detail, R.id.WastedSpaceTV));
    }

    @Test
    public void aFixBeforeTheMapIsReadyLeavesThePlotMapWorking() {
        download();
        // The intent carries the same key and year that FollowPlant passes, but is built by hand
        // so the lifecycle can be driven step by step.
        Intent byKey = new Intent(RuntimeEnvironment.getApplication(), ViewPlantByMap.class);
        byKey.putExtra("KeyRef", "-NA0004plotD");
        byKey.putExtra("CaneYearId", "6970");
        // resumed but not yet shown, so the map is not handed out before the fix comes
        ActivityController<ViewPlantByMap> controller = Robolectric.buildActivity(ViewPlantByMap.class, byKey)
                .create().start().postCreate(null).resume();
        ViewPlantByMap screen = controller.get();
        LocationManager locations = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
        // The location arrives while the map is not yet handed out, so the distance has to be
        // worked out once the map and the plot are ready.
        shadowOf(locations).simulateLocation(fix(15.2112, 103.07));
        idle(100);
        // Making the activity visible lets the map be handed out. The same 321-metre text as in
        // the earlier test shows that the early location was kept.
        controller.visible();
        assertTrue(Host.idleUntil(() -> text(screen, R.id.KeyRefTV).equals("-NA0004plotD"), 10000));
        assertEquals("ห่างจากฉัน 321 เมตร", text(screen, R.id.DistanceTV));
    }

    static Location fix(double lat, double lng) {
        // A GPS location with 5 m accuracy and the current time.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    static byte[] jpeg() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encodes a blank 16 by 16 RGB image as JPEG through ImageIO; the tests only need valid
        // image bytes.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    @Test
    public void detailPlantOpensItsPhotoByUrlAndPhotoPreViewSavesIt() throws Exception {
        String url = server.url() + "storage/inst1/6970/areas/-NA0001plotA";
        HttpURLConnection upload = (HttpURLConnection) new URL(url).openConnection();
        // The image bytes are stored on the test server's storage path by an HTTP PUT, which must
        // answer 200.
        upload.setRequestMethod("PUT");
        upload.setDoOutput(true);
        try (OutputStream out = upload.getOutputStream()) {
            out.write(jpeg());
        }
        assertEquals(200, upload.getResponseCode());
        // The plot's detail record then points its image at that URL.
        server.put("inst1/tx/6970/areas/-NA0001plotA/DetailPlant/Image", url);

        MainActivity main = download();
        // plotIntent builds the DetailPlant intent from plot A as stored by the download.
        Intent intent = main.plotIntent(DetailPlant.class, main.functionPlant.getModelByCaneYearIdAndKeyRef("6970", "-NA0001plotA"));
        DetailPlant detail = Host.launch(intent);
        RecyclerView images = detail.findViewById(R.id.imagePlantRCV);
        assertTrue(Host.idleUntil(() -> images.getChildCount() == 1, 10000));
        assertEquals("วัดพื้นที่", text(images.getChildAt(0), R.id.nameTV));
        images.getChildAt(0).findViewById(R.id.imageIV).performClick();
        Intent preview = expectStarted(detail, PhotoPreView.class, 1000);
        assertEquals(url, preview.getStringExtra("ImageUrl"));
        // DATA_IMAGE is static and shared between screens. It is cleared so the wait below sees
        // only what the preview itself loads.
        BaseActivity.DATA_IMAGE = null;
        PhotoPreView photo = Host.launch(preview);
        assertTrue(Host.idleUntil(() -> BaseActivity.DATA_IMAGE != null, 10000));

        shadowOf(photo).clickMenuItem(R.id.action_download);
        String saved = alertText();
        assertTrue(saved, saved.startsWith("บันทึกลงเครื่องสำเร็จ เก็บไว้ใน :"));
        // The saved path is taken from after the first colon of the alert and must name a
        // non-empty file.
        assertTrue(new File(saved.substring(saved.indexOf(':') + 1)).length() > 0);
    }

    @Test
    public void detailPlantShowsAPlotStoredWithoutNearbyPlants() {
        MainActivity main = download();
        // The nearby-plants field is set to null on the server after the download, so the detail
        // screen loads a plot without it.
        server.put("inst1/tx/6970/areas/-NA0001plotA/DetailPlant/NearbyPlants", null);
        DetailPlant detail = Host.launch(main.plotIntent(DetailPlant.class, main.functionPlant.getModelByCaneYearIdAndKeyRef("6970", "-NA0001plotA")));
        assertTrue(Host.idleUntil(() -> detail.findViewById(R.id.loadViewRL).getVisibility() == View.GONE, 10000));
        assertEquals("01-0001000123-0001", text(detail, R.id.plantCodeTV));
        // A missing nearby-plants value shows as an empty text.
        assertEquals("", text(detail, R.id.NearbyPlantsTV));
    }

    @Test
    public void photoPreViewShowsStoredBytesWithoutAUrl() throws Exception {
        // A bare Activity hosts the adapter, so no app screen is involved.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ModelImagePlant image = new ModelImagePlant();
        image.setImage(jpeg());
        image.setCreateDate("1797000000000");
        java.util.ArrayList<ModelImagePlant> images = new java.util.ArrayList<>();
        images.add(image);
        // The image carries stored bytes and no URL; the holder is created and bound by hand so
        // its click can be made without a laid-out list.
        ImagePlantAdapter adapter = new ImagePlantAdapter(host, host, images);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(host));
        ImagePlantAdapter.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.itemCV).performClick();
        Intent preview = expectStarted(host, PhotoPreView.class, 1000);
        PhotoPreView photo = Host.launch(preview);
        // With no URL given, the preview's drawable is checked after a fixed idle, not by waiting
        // on DATA_IMAGE.
        idle(500);
        assertNotNull(((android.widget.ImageView) photo.findViewById(R.id.imageIV)).getDrawable());
        shadowOf(photo).clickMenuItem(R.id.action_download);
        assertTrue(alertText().startsWith("บันทึกลงเครื่องสำเร็จ"));
    }
}
