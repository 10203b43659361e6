package tortador.toptoshirou.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.karumi.dexter.Dexter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.FirebaseServer;
import standin.Host;

/** Each test gets a fresh stand-in server with the seed data, pointed at by farm.url. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected FirebaseServer server;

    @Before
    public void startServer() throws Exception {
        server = FirebaseServer.start(0, "/seed.json");
        System.setProperty("farm.url", server.url());
        Host.grantPermissions();
        // a fresh process each test: Dexter keeps the first context it was given, FileProvider
        // the storage roots of the first test
        ReflectionHelpers.setStaticField(Dexter.class, "instance", null);
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs Downloading for staff1 as Login starts it, and the MainActivity it opens. */
    protected MainActivity download() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Downloading.class);
        intent.putExtra("CaneYearIdUpdate", "");
        intent.putExtra("UserName", "staff1");
        intent.putExtra("Password", "1234");
        intent.putExtra("Key", "-MUstaff0001");
        Activity downloading = Host.launch(intent);
        return (MainActivity) Host.launch(expectStarted(downloading, MainActivity.class, 60000));
    }

    /** The next activity from asked for, which must be of the given type. */
    protected static Intent expectStarted(Activity from, Class<?> screen, long timeoutMs) {
        Intent next = Host.nextStarted(from, timeoutMs);
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The message of the alert shown last, or null. */
    protected static String alertText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
            return null;
        }
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Waits until an alert shows and returns its message. */
    protected static String awaitAlert(long timeoutMs) {
        Host.idleUntil(() -> alertText() != null, timeoutMs);
        return alertText();
    }

    protected static void idle(long ms) {
        Host.idleUntil(() -> false, ms);
    }
}
