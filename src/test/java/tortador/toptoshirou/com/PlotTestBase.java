package tortador.toptoshirou.com;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;

import standin.Host;

/**
 * The plot screens' tests. Spinners select as on a device: the listener hears of a selection at
 * the next layout, with the selected view (Robolectric's default calls it at once with no view,
 * which the Kotlin screens' listeners refuse).
 */
public abstract class PlotTestBase extends AppTestBase {

    @Before
    public void deviceSpinners() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void defaultSpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Picks the plot in ListPlant from MainActivity's entry; MainActivity gets the 103 result. */
    protected static void choosePlot(MainActivity main, String plantCode) {
        StartTest.clickEntry(main, "เลือกแปลง");
        Intent started = expectStarted(main, ListPlant.class, 1000);
        ListPlant list = Host.launch(started);
        TextView count = list.findViewById(R.id.countTV);
        Host.idleUntil(() -> count.getText().length() > 0, 10000);
        idle(300);
        PlotListsTest.search(list.findPlantSV, plantCode);
        assertTrue(Host.idleUntil(() -> count.getText().toString().equals("1 รายการ"), 10000));
        GridView grid = list.findViewById(R.id.listGV);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.itemCV).performClick();
        shadowOf(main).receiveResult(started, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }
}
