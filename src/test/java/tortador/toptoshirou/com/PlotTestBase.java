package tortador.toptoshirou.com;

import org.junit.After;
import org.junit.Before;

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
}
