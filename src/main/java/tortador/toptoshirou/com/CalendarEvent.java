/*
 * Shows a month calendar with a green marker for each stored event log and, below it, the list of
 * logs for one selected day. Each time the screen resumes, SetViewEventCalendar reads every log
 * through the inherited functionEventLog and turns each creation time into a calendar marker. It
 * then fills the list for the remembered day, or for today if no day has been picked. Tapping a
 * day or scrolling to a new month stores that date in dateClick and reloads the list through
 * setEventAdap. The database is opened in onCreate, before any of these reads.
 */
package tortador.toptoshirou.com;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;

import tortador.toptoshirou.com.adap.CalendarEventAdapter;
import tortador.toptoshirou.com.database.ModelLog.ModelEventLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public class CalendarEvent extends BaseActivity {

    LinearLayout leftMonthLL, rightMonthLL,noFindLL,loadingLL;
    TextView sizeTV;
    RecyclerView eventRCV;
    TextView dateTV;
    /**
     * Last date picked by a tap or a month scroll; it is null until the first pick, and then the
     * loading task falls back to the current time.
     */
    Date dateClick;
    CompactCalendarView calendarCCV;
    /**
     * Day-precision format in the device locale, used both for the header text and to strip the
     * time of day from a date by formatting it and parsing it back.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());


    ArrayList<ModelEventLog> modelEventLogList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_event);
        // Opened first because setEventAdap and the loading task read through functionEventLog.
        database();
        setWidget();
        setEvent();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void database() {
        databaseOpen();
    }

    private void setWidget() {
        leftMonthLL     = (LinearLayout) findViewById(R.id.leftMonthLL);
        rightMonthLL    = (LinearLayout) findViewById(R.id.rightMonthLL);
        noFindLL    = (LinearLayout) findViewById(R.id.noFindLL);
        loadingLL    = (LinearLayout) findViewById(R.id.loadingLL);
        sizeTV    = (TextView) findViewById(R.id.sizeTV);
        eventRCV        = (RecyclerView) findViewById(R.id.eventRCV);
        dateTV    = (TextView) findViewById(R.id.dateTV);

        calendarCCV = (CompactCalendarView) findViewById(R.id.calendarCCV);
    }

    private void setEvent() {
        leftMonthLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarCCV.scrollRight();
            }
        });
        rightMonthLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarCCV.scrollLeft();
            }
        });
        // Both callbacks run the same three steps, so a month scroll selects the first day of the
        // new month and lists that day's logs.
        calendarCCV.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                dateClick = dateClicked;
                dateTV.setText(dateFormat.format(dateClicked));
                setEventAdap(dateClicked);

            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                dateClick = firstDayOfNewMonth;
                dateTV.setText(dateFormat.format(firstDayOfNewMonth));
                setEventAdap(firstDayOfNewMonth);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the action-bar back arrow closes the screen; the item is still passed on to the
        // superclass.
        if (android.R.id.home == id) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only after creation, so markers are rebuilt on return from
        // another screen; onPreExecute clears the old markers first so they are not doubled.
        new SetViewEventCalendar().execute();
    }

    /**
     * Fetches the logs for the given day and installs a fresh adapter and vertical layout manager
     * on each call. It shows the empty-state view when nothing is found, writes the count followed
     * by a Thai unit word, and hides the loading view.
     */
    private void setEventAdap(Date dateClick) {
        // Replaces the list field shown by the adapter; SetViewEventCalendar keeps its own list.
        modelEventLogList = functionEventLog.getModelByToDayList(dateClick);
        CalendarEventAdapter adap = new CalendarEventAdapter(this,this,modelEventLogList);
        eventRCV.setAdapter(adap);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        eventRCV.setLayoutManager(linearLayoutManager);

        if (modelEventLogList.size() > 0){
            noFindLL.setVisibility(View.GONE);
        }else {
            noFindLL.setVisibility(View.VISIBLE);
        }
        sizeTV.setText(modelEventLogList.size() +" กิจกรรม");

        loadingLL.setVisibility(View.GONE);
    }

    /**
     * Loads all logs on the UI thread in onPreExecute and converts them in doInBackground. Each
     * date is handed back through publishProgress, so markers are added to the view on the UI
     * thread.
     */
    class SetViewEventCalendar extends AsyncTask<String,Date,String>{
        ArrayList<ModelEventLog> allLogList = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            calendarCCV.removeAllEvents();

            loadingLL.setVisibility(View.VISIBLE);

            allLogList = functionEventLog.getModelList();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Reverses the list in place before walking it; each entry's createDate must hold
            // epoch milliseconds as a decimal string, or parseLong throws.
            if (allLogList.size() > 0) {
                Collections.reverse(allLogList);
                for (int i = 0; i < allLogList.size(); i++) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(Long.parseLong(allLogList.get(i).getCreateDate()));

                    Date date = null;
                    try {
                        date = cal.getTime();
                    } catch (Exception e) {

                    }
                    // A null date is still published, and onProgressUpdate skips it.
                    publishProgress(date);
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Date... values) {
            super.onProgressUpdate(values);
            if (values[0] != null){
                Event event = null;

                // One green event per log at its exact timestamp, so several logs on one day add
                // several events to that day.
                event = new Event(getResources().getColor(R.color.colorGreen),values[0].getTime());
                calendarCCV.addEvent(event);
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (dateClick == null){
                dateClick = Calendar.getInstance().getTime();
            }
            dateTV.setText(dateFormat.format(dateClick));
            try {
                // Formatting and then parsing drops the time of day: a time of 14:35 comes back as
                // midnight of the same day, and that day value is handed to getModelByToDayList. A
                // parse failure is swallowed, leaving the list and the loading view as they were.
                setEventAdap(dateFormat.parse(dateFormat.format(dateClick)));
            }catch (Exception e){

            }
        }
    }
}
