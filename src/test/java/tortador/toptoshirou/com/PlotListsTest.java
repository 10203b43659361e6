/*
 * Drives the plot list and the farmer list that MainActivity's entries open under Robolectric.
 * Before reading a grid, each step waits for the screen's count text. The static helpers search
 * and column are shared: the map and report tests call them to submit queries and to read one text
 * view per grid row. Each test starts from download(), opens its screen through
 * StartTest.clickEntry, expectStarted and Host.launch, then checks filtering, searching, the
 * empty-search alert and the result a row click hands back.
 */
package tortador.toptoshirou.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import standin.Host;

/** ListPlant and ListFarmer: the local lists MainActivity opens. */
public class PlotListsTest extends PlotTestBase {

    /** Submits a query as the search field does; an empty one goes to the listener as it would be given. */
    static void search(SearchView searchView, String query) {
        // SearchView's own submit path drops an empty or blank query before the listener is
        // reached. So the listener is read from its private field and called directly, letting the
        // screen's empty-query branch run.
        if (query.isEmpty()) {
            SearchView.OnQueryTextListener listener = ReflectionHelpers.getField(searchView, "mOnQueryChangeListener");
            listener.onQueryTextSubmit(query);
        } else {
            // A non-empty query goes through setQuery with submit set to true, the same path a
            // user's submit takes.
            searchView.setQuery(query, true);
        }
    }

    /** The texts of one grid cell's text views with the given id, per shown row. */
    static String column(GridView grid, int id) {
        // Each row is inflated fresh with a null convertView. Each text is followed by a
        // semicolon, so two rows give "a;b;" and an empty grid gives "".
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            out.append(((TextView) cell.findViewById(id)).getText()).append(';');
        }
        return out.toString();
    }

    static boolean countIs(Activity screen, String text) {
        // Compares the whole text of countTV, count and suffix together, so a partial match fails.
        return text.equals(((TextView) screen.findViewById(R.id.countTV)).getText().toString());
    }

    @Test
    public void listPlantListsTheYearAndZoneFindsByCodeAndReturnsThePlot() {
        MainActivity main = download();
        StartTest.clickEntry(main, "เลือกแปลง");
        ListPlant list = Host.launch(expectStarted(main, ListPlant.class, 1000));
        GridView grid = list.findViewById(R.id.listGV);
        // the active year 6970 and the first zone, 1.1: plots A and B; C lies in zone 2
        assertTrue(Host.idleUntil(() -> countIs(list, "2 รายการ"), 10000));
        assertEquals("01-0001000123-0001;01-0001000456-0001;", column(grid, R.id.plantCodeTV));
        ((Spinner) list.findViewById(R.id.zoneSP)).setSelection(2);
        assertTrue(Host.idleUntil(() -> countIs(list, "1 รายการ"), 10000));
        assertEquals("02-0001000123-0002;", column(grid, R.id.plantCodeTV));
        ((Spinner) list.findViewById(R.id.zoneSP)).setSelection(0);
        // The return value is not asserted; this only waits for the first zone's two plots before
        // searching.
        Host.idleUntil(() -> countIs(list, "2 รายการ"), 10000);

        search(list.findPlantSV, "01-0001000456-0001");
        assertTrue(Host.idleUntil(() -> countIs(list, "1 รายการ"), 10000));
        // The match is checked through the farmer column: the plot code searched for belongs to
        // farmer 1000456.
        assertEquals("1000456;", column(grid, R.id.farmerIdTV));

        // The click goes to the itemCV of a freshly inflated cell for row 0, the only row left
        // after the search.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.itemCV).performClick();
        assertTrue(list.isFinishing());
        // The finished list hands back result code 103 with the plot code, the year and the zone
        // chosen on the spinner.
        assertEquals(103, shadowOf(list).getResultCode());
        Intent result = shadowOf(list).getResultIntent();
        assertEquals("01-0001000456-0001", result.getStringExtra("PlantCode"));
        assertEquals("6970", result.getStringExtra("CaneYearId"));
        assertEquals("1.1", result.getStringExtra("ZoneId"));
    }

    @Test
    public void listPlantAlertsOnAnEmptySearchAndFindsNothingOutsideTheZone() {
        MainActivity main = download();
        StartTest.clickEntry(main, "เลือกแปลง");
        ListPlant list = Host.launch(expectStarted(main, ListPlant.class, 1000));
        Host.idleUntil(() -> countIs(list, "2 รายการ"), 10000);
        // The empty query goes through the listener directly, so the screen's alert is shown
        // rather than nothing happening.
        search(list.findPlantSV, "");
        assertEquals("กรุณาป้อนรหัสแปลงหรือรหัสชาวไร่ ก่อนการกดค้นหา", alertText());
        // plot C is in zone 2, the search stays in the chosen zone
        search(list.findPlantSV, "02-0001000123-0002");
        assertTrue(Host.idleUntil(() -> countIs(list, "0 รายการ"), 10000));
    }

    @Test
    public void listFarmerListsFarmersAndFindsByNameOrCode() {
        MainActivity main = download();
        StartTest.clickEntry(main, "ชาวไร่");
        ListFarmer list = Host.launch(expectStarted(main, ListFarmer.class, 1000));
        GridView grid = list.findViewById(R.id.listGV);
        assertTrue(Host.idleUntil(() -> countIs(list, "2 รายการ"), 10000));
        assertEquals("1000123;1000456;", column(grid, R.id.farmerIdTV));

        // ListFarmer exposes its search view under the field name findPlantSV as well. A full
        // farmer code narrows the two farmers to one.
        search(list.findPlantSV, "1000456");
        assertTrue(Host.idleUntil(() -> countIs(list, "1 รายการ"), 10000));
        assertEquals("1000456;", column(grid, R.id.farmerIdTV));
        search(list.findPlantSV, "บุญ");
        // A name fragment is checked by the farmer column rather than the count, waiting until
        // only farmer 1000123 is shown.
        assertTrue(Host.idleUntil(() -> column(grid, R.id.farmerIdTV).equals("1000123;"), 10000));

        search(list.findPlantSV, "");
        assertEquals("ค้นหาโดยชื่อ หรือ รหัสชาวไร่", alertText());

        // In this grid the clickable card is HomeCV, not itemCV. The click returns code 104 with
        // the farmer's key under "Bnm".
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.HomeCV).performClick();
        assertEquals(104, shadowOf(list).getResultCode());
        assertEquals("-MUfarmer0001", shadowOf(list).getResultIntent().getStringExtra("Bnm"));
    }
}
