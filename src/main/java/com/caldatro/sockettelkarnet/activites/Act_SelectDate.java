/*
 * Builds a screen where the user sets a start and end date, a start and end time, and one of five
 * image options for the car whose id arrives in the launching intent. onCreate fills both date
 * labels with today and the time labels with 00:00:00 and 23:59:00. It then hands this activity to
 * every picker and click listener. The selection state sits in public fields, so each of those
 * listeners can reach it through the activity it was given.
 */
package com.caldatro.sockettelkarnet.activites;

import app.ui.selectdate.ActionClickListener;
import app.ui.listeners.DatePickerSlot;
import app.ui.listeners.ImageToggleListener;
import app.ui.listeners.TimePickerSlot;

import app.sync.CarRepository;

import api.AuthApiClient;
import api.ApiService;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.classes.Jalali;

import ui.BaseActivity;

import java.util.Calendar;

public class Act_SelectDate extends BaseActivity {

    public Context appContext;
    public LinearLayout dateRangeLayout, timeRangeLayout;
    public String startDate = "", endDate = "";
    /**
     * These defaults match the labels that onCreate writes, so the fields and the labels agree
     * until a picker changes them.
     */
    public String startTime = "00:00:00", endTime = "23:59:00";
    public TextView startDateText, endDateText, summaryText;
    public Drawable onDrawable, offDrawable;
    public CarRepository carRepository;
    public ApiService apiService;
    public int carId;
    public ProgressDialog progressDialog;
    public int activeField;
    public String pendingStartText, pendingEndText;
    public DatePickerSlot startDateListener, endDateListener;
    public TimePickerSlot startTimeListener, endTimeListener;

    /**
     * onCreate resets this to 0, so the initial 1 holds only before onCreate runs.
     */
    public int currentStep = 1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_selectdate);

        appContext = getApplicationContext();
        carRepository = new CarRepository();

        // One Calendar is read for every date value below, so all start and end values come from
        // the same instant.
        final Calendar cal = Calendar.getInstance();

        ImageView itemImg = findViewById(R.id.img_item);
        ImageView serviceImg = findViewById(R.id.img_service);
        ImageView orderImg = findViewById(R.id.img_order);
        ImageView cardImg = findViewById(R.id.img_card);
        ImageView premiumImg = findViewById(R.id.img_premium);
        Button addBtn = findViewById(R.id.btn_select);
        LinearLayout cancelBtn = findViewById(R.id.ll_cancel);
        dateRangeLayout = findViewById(R.id.ll_selectrangedate);
        timeRangeLayout = findViewById(R.id.ll_selectrangetime);
        startDateText = findViewById(R.id.tv_startdate);
        TextView startTimeText = findViewById(R.id.tv_starttime);
        endDateText = findViewById(R.id.tv_enddate);
        TextView endTimeText = findViewById(R.id.tv_endtime);
        summaryText = findViewById(R.id.tv_csummery);

        startDateText.setText(Jalali.toJalaliText(cal.getTime()));
        startTimeText.setText("00:00:00");
        startDate = Jalali.toJalaliText(cal.getTime());
        endDateText.setText(Jalali.toJalaliText(cal.getTime()));
        endTimeText.setText("23:59:00");
        endDate = Jalali.toJalaliText(cal.getTime());

        activeField = 0;
        currentStep = 0;
        // The stored dates use Jalali.toJalaliDate while the labels show Jalali.toJalaliText, so
        // the field and its label are in different forms.
        startDate = Jalali.toJalaliDate(cal.getTime());
        endDate = Jalali.toJalaliDate(cal.getTime());

        // Only the client's apiService is kept, and it is stored in a public field.
        apiService = new AuthApiClient(100).apiService;
        // Falls back to 0 when the intent carries no "id" extra.
        carId = getIntent().getIntExtra("id", 0);

        // Both drawables are loaded once here and kept in fields, so code holding this activity
        // can reuse them without reloading.
        onDrawable = getResources().getDrawable(R.drawable.on);
        offDrawable = getResources().getDrawable(R.drawable.off);

        // Each slot gets index 0 for start or 1 for end; the time slots also receive the label
        // they belong to.
        startDateListener = new DatePickerSlot(this, 0);
        endDateListener = new DatePickerSlot(this, 1);
        startTimeListener = new TimePickerSlot(this, startTimeText, 0);
        endTimeListener = new TimePickerSlot(this, endTimeText, 1);

        // Each toggle gets its own image first, then the other four, then an index, giving card 0,
        // premium 1, item 2, service 3 and order 4.
        itemImg.setOnClickListener(new ImageToggleListener(this, itemImg, premiumImg, cardImg, orderImg, serviceImg, 2));
        serviceImg.setOnClickListener(new ImageToggleListener(this, serviceImg, itemImg, premiumImg, cardImg, orderImg, 3));
        orderImg.setOnClickListener(new ImageToggleListener(this, orderImg, itemImg, premiumImg, cardImg, serviceImg, 4));
        cardImg.setOnClickListener(new ImageToggleListener(this, cardImg, itemImg, premiumImg, orderImg, serviceImg, 0));
        premiumImg.setOnClickListener(new ImageToggleListener(this, premiumImg, itemImg, cardImg, orderImg, serviceImg, 1));
        // One listener class serves four targets, told apart by index: add button 0, time row 1,
        // date row 2, cancel 3.
        addBtn.setOnClickListener(new ActionClickListener(this, 0));
        timeRangeLayout.setOnClickListener(new ActionClickListener(this, 1));
        dateRangeLayout.setOnClickListener(new ActionClickListener(this, 2));
        cancelBtn.setOnClickListener(new ActionClickListener(this, 3));
    }

}
