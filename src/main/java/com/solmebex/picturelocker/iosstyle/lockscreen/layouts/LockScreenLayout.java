/*
 * Builds the main lock screen view: clock, date, shimmering slide text, camera strip and pass
 * icon. getLayoutFromXml sets static context, parent and instance before inflating, and inflation
 * then calls onFinishInflate. That call registers a time receiver, binds views, starts the
 * shimmer, builds the date-time header and hides the pass icon unless a preference enables it.
 * openLayout adds the view to the stored parent, and closeLayout removes it. Each time broadcast
 * runs InitDataTask, which formats the time off the main thread and writes it into the static text
 * views; removeFilter balances the registration.
 */
package com.solmebex.picturelocker.iosstyle.lockscreen.layouts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solmebex.picturelocker.iosstyle.lockscreen.R;
import com.solmebex.picturelocker.iosstyle.lockscreen.customview.SFUIBoldTextView;
import com.solmebex.picturelocker.iosstyle.lockscreen.customview.SFUIRegularTextView;
import com.solmebex.picturelocker.iosstyle.lockscreen.services.ShowPhotoLockService;
import com.solmebex.picturelocker.iosstyle.lockscreen.utils.Method;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LockScreenLayout extends RelativeLayout {


    private Method otherMethods;
    private SharedPreferences sharedPreferences;
    private RelativeLayout rlt_slide_camera;
    public static Context mContext;
    public static ViewGroup mViewGroup;
    public static LockScreenLayout mLayoutLockScreen;
    /**
     * Static, so every InitDataTask writes into the views of the layout inflated last.
     */
    public static SFUIBoldTextView txv_layout_unlock_time;
    public static SFUIRegularTextView txv_layout_unlock_am;
    public static SFUIRegularTextView txv_layout_unlock_day;
    public static ShimmerTextView stvLayoutUnlock;
    private FrameLayout frame_imageCustom;
    private LayoutInflater inflater;
    private View childLayout;
    private Shimmer shimmer;
    private ImageView img_pagePass;

    public LockScreenLayout(Context context) {
        super(context);
    }

    public LockScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockScreenLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public static LockScreenLayout getLayoutFromXml(Context _context, ViewGroup _viewGroup) {
        // Must be set before inflate, because onFinishInflate reads mContext during that call.
        mContext = _context;
        mViewGroup = _viewGroup;
        LayoutInflater inflater = LayoutInflater.from(_context);
        mLayoutLockScreen = (LockScreenLayout) inflater.inflate(R.layout.layout_lockscreen, _viewGroup, false);

        return mLayoutLockScreen;

    }

    public static LockScreenLayout getInstance() {
        return mLayoutLockScreen;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        createFilter();
        // Sets sharedPreferences, so it must run before setupData.
        findViewMainAndPanel();
        setupData();
    }

    public void openLayout() {
        // Needs ShowPhotoLockService to be running; with soft keys shown, the camera strip is set
        // 5 dp and the slide text 15 dp above the bottom.
        if (otherMethods.hasSoftKeys(mContext, ShowPhotoLockService.getInstance().mWindowManager)) {
            RelativeLayout.LayoutParams params = (LayoutParams) rlt_slide_camera
                    .getLayoutParams();
            params.bottomMargin = (int) otherMethods.dipToPx(mContext, 5);
            rlt_slide_camera.setLayoutParams(params);

            RelativeLayout.LayoutParams params1 = (LayoutParams) stvLayoutUnlock
                    .getLayoutParams();
            params1.bottomMargin = (int) otherMethods.dipToPx(mContext, 15);
            stvLayoutUnlock.setLayoutParams(params1);
        }
        // The view must have no parent here; addView throws IllegalStateException otherwise, so
        // closeLayout must run between two opens.
        mViewGroup.addView(this);
        requestFocus();
        requestLayout();
        // Read on every open, so a changed slide text shows the next time; "Slide to unlock" is
        // the default.
        String text_slide = sharedPreferences.getString("text_slide", "Slide to unlock");
        stvLayoutUnlock.setText(text_slide);
    }

    public void closeLayout() {
        mViewGroup.removeView(this);
        this.clearFocus();
    }

    private void findViewMainAndPanel() {
        sharedPreferences = mContext.getSharedPreferences("pre_PhotoIOSLockscreen", Context.MODE_PRIVATE);
        otherMethods = new Method(mContext);
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        stvLayoutUnlock = findViewById(R.id.stv_layout_unlock);
        rlt_slide_camera = findViewById(R.id.rlt_slide_camera);

        frame_imageCustom = findViewById(R.id.frame_imageCustom);

        img_pagePass = findViewById(R.id.img_pagePass);

        shimmer = new Shimmer();
        // One shimmer sweep over the slide text lasts 3000 ms.
        shimmer.setDuration(3000);
        shimmer.start(stvLayoutUnlock);

        // Uses inflater, which must be set on the line above.
        setParamTopCenter(frame_imageCustom);
        // First fill of the clock, since ACTION_TIME_TICK only arrives at the next minute
        // boundary.
        new InitDataTask().execute();
    }

    private void setupData() {
        boolean enable_pass = sharedPreferences.getBoolean("enable_pass", false);
        if (!enable_pass) {
            img_pagePass.setVisibility(View.GONE);
        }
    }

    private void setParamTopCenter(FrameLayout frame) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // Top gap is the screen width over 30, from the system metrics: a 1080 px wide screen
        // gives 36 px.
        int margin_top = Resources.getSystem().getDisplayMetrics().widthPixels / 30;

        layoutParams.topMargin = margin_top;

        // include_normal is the root of layout_show_date_time, so this layout holds no view with
        // that id: the lookup gives null and inflate returns the new, unattached date-time view.
        childLayout = inflater.inflate(R.layout.layout_show_date_time, (ViewGroup) findViewById(R.id.include_normal));
        txv_layout_unlock_time = childLayout.findViewById(R.id.txv_layout_unlock_time);
        txv_layout_unlock_am = childLayout.findViewById(R.id.txv_layout_unlock_am);
        txv_layout_unlock_day = childLayout.findViewById(R.id.txv_layout_unlock_day);


        // Clears the frame so a second call replaces the header instead of stacking another.
        if (frame.getChildCount() != 0) {
            frame.removeAllViews();
        }
        frame.addView(childLayout, layoutParams);
        // The same params center the frame in this RelativeLayout.
        frame.setLayoutParams(layoutParams);


    }


    /**
     * Registers for the minute tick and for time and time zone changes. ACTION_TIME_TICK reaches
     * only receivers registered in code like this.
     */
    private void createFilter() {
        IntentFilter timeFilter = new IntentFilter();
        timeFilter.addAction(Intent.ACTION_TIME_TICK);
        timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        timeFilter.addAction(Intent.ACTION_TIME_CHANGED);

        mContext.registerReceiver(updateTime, timeFilter);
    }

    /**
     * Undoes createFilter. The lock service calls it when it is destroyed.
     */
    public void removeFilter() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // must run once per createFilter.
        getContext().unregisterReceiver(updateTime);
    }

    BroadcastReceiver updateTime = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast starts a fresh task; an AsyncTask instance can execute only once.
            new InitDataTask().execute();
        }
    };

    /**
     * Fields are filled in doInBackground and read in onPostExecute on the main thread.
     */
    private class InitDataTask extends AsyncTask<Void, Void, Void> {

        String month;
        String time;
        String dayOfMonth;
        String dayOfWeek;
        String amPm;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... args) {
            Calendar cal = Calendar.getInstance();
            // No padding: the 5th gives "5".
            dayOfMonth = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));

            Date date = new Date();

            String dateFormat = sharedPreferences.getString("format_date", "24h");

            // At 14:05, "12h" gives "2:05" and "PM". Any other value, including the "24h" default,
            // gives "14:05" with empty am/pm; "H" counts 0–23, so just after midnight shows
            // "0:05".
            if (dateFormat.equalsIgnoreCase("12h")) {
                time = new SimpleDateFormat("h:mm", Locale.US).format(date);
                amPm = new SimpleDateFormat("a", Locale.US).format(date);
            } else {
                time = new SimpleDateFormat("H:mm", Locale.US).format(date);
                amPm = "";
            }

            // Locale.US keeps month and weekday names in English whatever the device language,
            // e.g. "March" and "Monday".
            month = new SimpleDateFormat("MMMM", Locale.US).format(cal.getTime());
            dayOfWeek = new SimpleDateFormat("EEEE", Locale.US).format(date);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Created in onPostExecute, so it posts to the main looper.
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // run() rather than start() executes the body on the calling main thread,
                    // which is what lets it set the views.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String language = Locale.getDefault().getLanguage();
                            boolean vietnam = language.equals("vi");

                            txv_layout_unlock_time.setText(time);
                            txv_layout_unlock_am.setText(amPm);

                            // Order differs only for Vietnamese: "Monday, March 5" versus "Monday,
                            // 5 March".
                            if (!vietnam) {
                                txv_layout_unlock_day.setText(dayOfWeek + ", " + month + " " + dayOfMonth);
                            } else
                                txv_layout_unlock_day.setText(dayOfWeek + ", " + dayOfMonth + " " + month);
                        }
                    }).run();
                }
            });
        }
    }


}
