/*
 * Shows a week of data usage, today plus the six days before it, as cards in a list, along with
 * wifi, mobile and combined totals and a banner ad. Past days come from JSON byte counts stored
 * under each formatted date in the "monthdata" preferences, and today's counts come from
 * "todaydata". Both are converted to MB and formatted by dataFormate. init builds the list and
 * totals, prunes old day entries, and starts liveData, whose background loop posts a refresh to
 * the main thread every second. todayData keeps the totals in step by adding only the change since
 * its last call, so today_wifi and today_mobile must be zeroed whenever the totals are rebuilt
 * from scratch.
 */
package com.brilevo.voltechecker.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilevo.voltechecker.R;
import com.brilevo.voltechecker.service.DataService;
import com.brilevo.voltechecker.utils.DataAdapter;
import com.brilevo.voltechecker.utils.DataInfo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class DailyDataFragment extends AppCompatActivity {

    static final String MEGABYTE = " MB";
    static final String GIGABYTE = " GB";
    private final SimpleDateFormat SDF = new SimpleDateFormat("MMM dd, yyyy");
    private final DecimalFormat df = new DecimalFormat("#.##");
    /**
     * Running sums in MB over all rows now in monthData; createList rebuilds them from zero and
     * todayData adjusts them by today's change.
     */
    private double total_wifi, total_mobile;
    private TextView wTotal, mTotal, tTotal;
    private Thread dataUpdate;
    private Handler vHandler = new Handler();
    /**
     * Today's wifi and mobile usage in MB as of the last todayData call, kept so the next call
     * adds only the difference to the totals.
     */
    private double today_wifi = 0, today_mobile = 0;
    /**
     * Formatted date of the last todayData call; the live loop compares it with the current date
     * to detect a day change and rebuild the list.
     */
    private String today_date = null;
    private LinearLayout adView; // extra

    private RecyclerView recList;
    private DataAdapter dataAdapter;
    List<DataInfo> monthData;


    private InterstitialAd interstitialAds;
    FrameLayout adBar;
    Handler second;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_daily_data);

        wTotal = findViewById(R.id.id_wifi);
        mTotal = findViewById(R.id.id_mobile);
        tTotal = findViewById(R.id.id_total);

        init();

        //<<<<<<<<<<<<< Advance >>>>>>>>>>>>>>>
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        try {
            // getSupportActionBar returns null when the theme has no action bar; the catch keeps
            // that from ending onCreate.
            getSupportActionBar().setTitle("Weekly Data Usage");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception e){
            e.printStackTrace();
        }


    }



    public void init() {


        recList = findViewById(R.id.cardList);
        recList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recList.setLayoutManager(linearLayoutManager);
        //<<<<<<<<< for remove blinking effects on notifyItemChanged >>>>>>>>>>>>
        recList.getItemAnimator().setChangeDuration(0);

        // Seven rows: index 0 is today and 1 to 6 are the previous days, newest first.
        monthData = createList(7);

        dataAdapter = new DataAdapter(DailyDataFragment.this,monthData);

        recList.setAdapter(dataAdapter);

        // Must follow createList, which has just filled total_wifi and total_mobile.
        totalData();

        clearExtraData(); // clear data older than 39 days

        liveData();

    }

    /**
     * The thread's name is the stop flag: the loop ends once onPause renames it "stopped". The
     * date is computed on this thread with its own copy of SDF, as SimpleDateFormat is not
     * thread-safe, and the view update is posted to vHandler, which runs it on the main thread.
     */
    public void liveData() {
        final SimpleDateFormat loopSDF = (SimpleDateFormat) SDF.clone();
        dataUpdate = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!Thread.currentThread().getName().equals("stopped")) {
                    final Calendar cal = Calendar.getInstance();
                    final String temp_today = loopSDF.format(cal.getTime());

                    vHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Same day: only row 0 changes, and todayData adds today's growth to
                            // the totals. Example: if today's wifi went from 5 MB to 7 MB since
                            // the last tick, total_wifi rises by 2.
                            if (temp_today.equals(today_date)) {
                                monthData.set(0, todayData());
                                dataAdapter.notifyItemChanged(0);
                                Log.e("datechange", temp_today);

                            }else {

                                // The date has changed: zero the remembered today values before
                                // createList, so its todayData call counts today's usage in full
                                // toward the freshly reset totals.
                                today_wifi=0;
                                today_mobile=0;

                                monthData = createList(7);

                                // The adapter holds its own reference to the list, so it must be
                                // pointed at the new one before it is notified.
                                dataAdapter.dataList = monthData;
                                dataAdapter.notifyDataSetChanged();


                                // This second todayData call adds only whatever changed since the
                                // reading createList just took.
                                monthData.set(0, todayData());
                                dataAdapter.notifyItemChanged(0);

                            }
                            // Refreshes the three total views on every tick, after the branch
                            // above has updated the totals.
                            totalData();
                        }
                    });

                    try {
                        // Pauses one second between refreshes; an interrupt only cuts the pause
                        // short, and the loop keeps running.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        dataUpdate.setName("started");

        dataUpdate.start();

    }

    /**
     * Builds duration rows, today first and then one per earlier day, and resets and recomputes
     * total_wifi and total_mobile along the way. Each past day is looked up by its SDF-formatted
     * date, and a missing key gives a zero row. Example for duration 7: i = 2 gives yesterday (1 -
     * 2 = -1 day), and i = 7 gives six days ago.
     */
    public List<DataInfo> createList(int duration) {
        List<DataInfo> result = new ArrayList<DataInfo>();
        total_wifi = 0;
        total_mobile = 0;
        SharedPreferences sharedPref = getSharedPreferences("monthdata", Context.MODE_PRIVATE);
        for (int i = 1; i <= duration; i++) {
            // adding data in list
            if (i == 1) result.add(todayData());
            else {

                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DATE, 1 - i);
                String selected_date = SDF.format(cal.getTime());
                List<String> temp = new ArrayList<>();
                if (sharedPref.contains(selected_date)) {
                    String data = sharedPref.getString(selected_date, null);
                                /* string to json and retrieving values */
                    try {
                        JSONObject json = new JSONObject(data);
                        long wRec_ = Long.parseLong(json.getString("WIFI_DATA"));
                        // Stored values are byte counts; dividing by 1048576 (1024 * 1024) gives
                        // MB, so 2097152 bytes becomes 2 MB.
                        double wRec = wRec_ / (double) 1048576;
                        long mRec_ = Long.parseLong(json.getString("MOBILE_DATA"));
                        double mRec = mRec_ / (double) 1048576;
                        double tRec = wRec + mRec; // MB
                        temp = dataFormate(wRec, mRec, tRec);
                        total_wifi += wRec;
                        total_mobile += mRec;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else temp = dataFormate(0f, 0f, 0f);

                DataInfo dataObject = new DataInfo();
                dataObject.date = selected_date;
                dataObject.wifi = temp.get(0);
                dataObject.mobile = temp.get(1);
                dataObject.total = temp.get(2);
                result.add(dataObject);

            }

        }
        return result;
    }

    /**
     * Reads today's byte counts from "todaydata" (0 when absent), builds the row labelled "Today",
     * and records the current date in today_date. The totals change only by the difference from
     * the previous reading, so calling this repeatedly in one day never counts the same bytes
     * twice.
     */
    public DataInfo todayData() {
        Calendar cal = Calendar.getInstance();
        today_date = SDF.format(cal.getTime());
        double w_rec = 0;
        List<String> temp;
        double m_rec =0;
        try {
            SharedPreferences settings = getSharedPreferences("todaydata", Context.MODE_PRIVATE);
            long w_rec_ = settings.getLong("WIFI_DATA", 0);
            w_rec = w_rec_ / (double) 1048576;
            long m_rec_ = settings.getLong("MOBILE_DATA", 0);
            m_rec = m_rec_ / (double) 1048576;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("crashed", "hello");
            m_rec = 0;
        }
        temp = dataFormate(w_rec, m_rec, w_rec + m_rec);

        DataInfo dataObject = new DataInfo();
        dataObject.date = "Today";
        dataObject.wifi = temp.get(0);
        dataObject.mobile = temp.get(1);
        dataObject.total = temp.get(2);

        //<<<<<<<<<<<<<< update all_data >>>>>>>>>>>>>>>>>>>>
        total_wifi = total_wifi + (w_rec - today_wifi);
        total_mobile = total_mobile + (m_rec - today_mobile);

        today_wifi = w_rec;
        today_mobile = m_rec;

        return dataObject;
    }

    /**
     * Writes the formatted totals to the three views; since it touches views, it must run on the
     * main thread.
     */
    public void totalData() {
        double total_data = total_wifi + total_mobile;
        List<String> temp = dataFormate(total_wifi, total_mobile, total_data);
        wTotal.setText(temp.get(0));
        mTotal.setText(temp.get(1));
        tTotal.setText(temp.get(2));
    }

    /**
     * Returns three strings in the order wifi, mobile, total. Inputs are in MB; a value of 1024 or
     * more is divided by 1024 and shown as GB, with at most two decimals. Example: 512.5 gives
     * "512.5 MB" and 1536 gives "1.5 GB".
     */
    public List<String> dataFormate(double w, double m, double t) {

        List<String> temp = new ArrayList<>();
        if (w < 1024) temp.add(df.format(w) + MEGABYTE);
        else temp.add(df.format(w / 1024) + GIGABYTE);
        if (m < 1024) temp.add(df.format(m) + MEGABYTE);
        else temp.add(df.format(m / 1024) + GIGABYTE);
        if (t < 1024) temp.add(df.format(t) + MEGABYTE);
        else temp.add(df.format(t / 1024) + GIGABYTE);
        return temp;
    }

    /**
     * Removes stored day entries from 39 to 999 days back, checking one formatted date per day,
     * and writes all removals in a single apply.
     */
    void clearExtraData() {
        SharedPreferences sharedPref = getSharedPreferences("monthdata", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        for (int i = 40; i <= 1000; i++) {

            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, 1 - i);
            String selected_date = SDF.format(cal.getTime());
            if (sharedPref.contains(selected_date)) editor.remove(selected_date);
        }
        editor.apply();
    }

    public void sharedPref() {
        SharedPreferences settings = getSharedPreferences("monthdata", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        for (int i = 1; i <= 7; i++) {
            if (i % 2 != 1) {

                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DATE, 1 - i);
                try {
                    String selected_date = SDF.format(cal.getTime());
                    JSONObject json = new JSONObject();
                    json.put("WIFI_DATA", 10000906 * i);
                    json.put("MOBILE_DATA", 40005002 * i);
                    editor.putString(selected_date, json.toString());


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        editor.apply();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops the live loop at its next check, up to about a second later; onResume looks for
        // this name to start a new thread.
        dataUpdate.setName("stopped");
    }

    @Override
    public void onResume() {
        super.onResume();
        // start a new update thread once onPause has stopped the last one; each loop reads its own
        // thread's name, so a stopped loop that is still sleeping ends on its own
        if (dataUpdate != null && dataUpdate.getName().equals("stopped")) {
            DataService.notification_status = true;
            liveData();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The up arrow enabled in onCreate arrives as android.R.id.home and is handled like the
        // back button.
        if (id == android.R.id.home) onBackPressed();


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Runs after super.onBackPressed so the slide animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
    }
}
