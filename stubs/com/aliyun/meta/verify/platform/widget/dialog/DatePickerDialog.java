// Stand-in for the identity-verification cloud SDK's date picker dialog
// (com.aliyun.meta.verify.platform.widget.dialog.DatePickerDialog): a Dialog holding Android's
// DatePicker. Dates are written yyyy-MM-dd.
package com.aliyun.meta.verify.platform.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DatePickerDialog extends Dialog implements DatePicker.OnDateChangedListener {
    private static final String FORMAT = "yyyy-MM-dd";

    private final DatePicker datePicker;
    private String selectedDate;

    /** isShowToday: only today and earlier days can be picked (birth and issue dates). */
    public DatePickerDialog(Context context, boolean isShowToday) {
        super(context);
        datePicker = new DatePicker(context);
        if (isShowToday) {
            datePicker.setMaxDate(System.currentTimeMillis());
        }
        Calendar today = Calendar.getInstance();
        datePicker.init(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), this);
        setContentView(datePicker);
    }

    /** Shows the given date (yyyy-MM-dd) first; anything else leaves today. */
    public void setDetaultDate(String date) {
        Calendar calendar = stringToCalendar(date);
        if (calendar != null) {
            datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            selectedDate = null;
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        selectedDate = String.format(Locale.US, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
    }

    /** The date the user picked, or null when none was picked. */
    public String getSelectedDateString() {
        return selectedDate;
    }

    /** A yyyy-MM-dd date as a Calendar; null when it is no such date. */
    public static Calendar stringToCalendar(String date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.US);
        format.setLenient(false);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(date));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /** Whether an ID card issued on issueDate may expire on expiryDate: 5, 10 or 20 years later. */
    public static boolean isValidateYearDiff(Calendar issueDate, Calendar expiryDate) {
        if (issueDate == null || expiryDate == null) {
            return false;
        }
        int years = expiryDate.get(Calendar.YEAR) - issueDate.get(Calendar.YEAR);
        return years == 5 || years == 10 || years == 20;
    }
}
