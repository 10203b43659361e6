/*
 * Hosts two list screens behind a bottom navigation bar, swapping the NotSent and HistorySent
 * fragments into one content frame. onCreate shows NotSent first. Each tab tap then builds a fresh
 * fragment instance and replaces whatever the frame holds, so fragment state is not kept between
 * tabs. The screen stays awake while this activity is visible.
 */
package tortador.toptoshirou.com.sent;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.sent.Fragment.HistorySent;
import tortador.toptoshirou.com.sent.Fragment.NotSent;

public class SentData extends BaseActivity {

    /**
     * Framework (android.app) fragment manager; set in onCreate before the listener is attached,
     * and used by the listener for every tab switch.
     */
    FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sent_data);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        database();

        setWidget();
        setEvent();

        fragmentManager = getFragmentManager();
        // No back-stack entry is added, so Back leaves the activity rather than returning to a
        // prior tab.
        fragmentManager.beginTransaction()
                .replace(R.id.Content_frame, new NotSent())
                .commit();

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_list:

                    fragmentManager.beginTransaction()
                            .replace(R.id.Content_frame, new NotSent())
                            .commit();

                    return true;
                case R.id.navigation_map:

                    fragmentManager.beginTransaction()
                            .replace(R.id.Content_frame, new HistorySent())
                            .commit();
                    return true;
            }
            // False tells the bar not to mark an unknown item as selected.
            return false;
        }
    };

    private void database() {
    }

    private void setWidget() {
    }

    private void setEvent() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled at the end of onCreate, finishes this activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
