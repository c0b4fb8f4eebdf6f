/*
 * Lets the user pick a viewing date on a calendar and an hour and minute on two wheel pickers,
 * then returns the choice to the caller. The starting point is a "yyyy-MM-dd HH:mm" string passed
 * in the "shijian" extra. onCreate uses that string to preselect the calendar day and both
 * pickers, and each control's listener overwrites one of three string fields (dateStr, xiaoshi,
 * fenzhong). The next button packs those three fields into a bundle and finishes. Because the
 * fields start from the incoming string, a control the user never touches returns its original
 * value.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.view.MyLinelayout;
import com.obvivan.administrator.ugongshe.view.PickerView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class KanFangshijianActivity extends AppCompatActivity implements OnDateSelectedListener, OnMonthChangedListener {
    MaterialCalendarView materialCalendarView;
    /**
     * Default-locale date format, used only for the action bar title when the calendar month
     * changes.
     */
    private static final DateFormat FORMATTER = SimpleDateFormat.getDateInstance();
    LinearLayout main;
    Calendar calendar;
    CalendarDay calendarDay;
    PickerView shi, feng;
    List<String> shi2, feng2;
    MyLinelayout myLinelayout1;
    TextView next;
    ScrollView scrollView;
    RelativeLayout back;
    /**
     * Hour and minute of the result, kept two digits wide. They are either sliced from the
     * incoming string or zero-padded by the picker listeners.
     */
    String xiaoshi, fenzhong;
    /**
     * Date of the result as "yyyy-MM-dd". It starts as the first ten characters of the incoming
     * string and is replaced whenever the calendar listener fires.
     */
    String dateStr;
    Date date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kanfangshijian);
        next = (TextView) findViewById(R.id.next);
        materialCalendarView = (MaterialCalendarView) findViewById(R.id.calendarView);
        String shijian = getIntent().getStringExtra("shijian");

        Calendar calendar1 = Calendar.getInstance();

        try {
            // Parses the full string so the calendar can highlight the same day. If parsing
            // throws, calendar1 keeps the current time and today is highlighted instead.
            calendar1.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(shijian));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        calendar = Calendar.getInstance();
        calendarDay = new CalendarDay();

        date = new Date(calendar1.getTimeInMillis());
        calendar.setTime(date);
        materialCalendarView.setDateSelected(calendar, true);

        // Characters 0–9 of "yyyy-MM-dd HH:mm" are the date part, the same shape the calendar
        // listener writes. This means dateStr looks the same whether or not the user taps a day.
        dateStr = shijian.substring(0, 10);

        materialCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                dateStr = df.format(date.getCalendar().getTime());
            }
        });
        main = (LinearLayout) findViewById(R.id.main);
        back = (RelativeLayout) findViewById(R.id.back);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        myLinelayout1 = (MyLinelayout) findViewById(R.id.myLinelayout1);
        myLinelayout1.setParentScrollView(scrollView);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        List<String> shi2 = new ArrayList<>();
        List<String> feng2 = new ArrayList<>();

        shi = (PickerView) findViewById(R.id.dian);
        for (int i = 0; i < 24; i++) {
            shi2.add(i + "");
        }
        // Hours are offered as unpadded strings "0" to "23", so a list index equals its hour.
        // Characters 11–12 of the incoming string, e.g. "09", parse to 9 and preselect that entry.
        shi.setData1(shi2, Integer.parseInt(shijian.substring(11, 13)), "shi");
        xiaoshi = shijian.substring(11, 13);
        shi.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Picker entries are unpadded, so a single digit is zero-padded to match the
                // sliced form: "7" becomes "07", while "15" is kept as is.
                if (Integer.parseInt(text) <= 9) {
                    text = "0" + text;
                }
                xiaoshi = text;
            }
        });
        feng = (PickerView) findViewById(R.id.fen);
        for (int i = 0; i < 60; i++) {
            feng2.add(i + "");
        }
        // Minutes use the same scheme: entries "0" to "59", preselected from characters 14–15 of
        // the incoming string.
        feng.setData1(feng2, Integer.parseInt(shijian.substring(14, 16)), "fen");
        fenzhong = shijian.substring(14, 16);
        feng.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                if (Integer.parseInt(text) <= 9) {
                    text = "0" + text;
                }
                fenzhong = text;
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The caller reads the date, hour and minute as three separate strings from the
                // bundle stored under the "date" extra, not as one timestamp.
                bundle.putString("dateStr", dateStr);
                bundle.putString("xiaoshi", xiaoshi);
                bundle.putString("fenzhong", fenzhong);
                intent.putExtra("date", bundle);
                // Returns with result code 0 and this intent, so the caller must handle that code
                // to read the bundle.
                setResult(0, intent);
                finish();

            }
        });


    }

    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {

    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        //noinspection ConstantConditions
        getSupportActionBar().setTitle(FORMATTER.format(date.getDate()));
    }
}
