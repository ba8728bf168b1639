/*
 * Stand-in for the unserved Persian date picker library: a dialog with year, month and day
 * wheels in the Persian calendar, its title showing the date being picked. (It always opens as a
 * dialog; the bottom-sheet and today-button settings are taken but change nothing.)
 */
package ir.hamsaa.persiandatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import ir.hamsaa.persiandatepicker.api.PersianPickerDate;
import ir.hamsaa.persiandatepicker.api.PersianPickerListener;
import saman.zamani.persiandate.PersianDate;

public class PersianDatePickerDialog {

    private final Context context;
    private String positiveText = "تایید", negativeText = "انصراف";
    private int minYear = 1300, maxYear = new PersianDate().getShYear();
    private int initYear, initMonth = 1, initDay = 1;
    private Integer actionTextColor, backgroundColor, pickerBackgroundColor, titleColor;
    private Typeface typeface;
    private PersianPickerListener listener;

    public PersianDatePickerDialog(Context context) {
        this.context = context;
    }

    public PersianDatePickerDialog setPositiveButtonString(String text) {
        positiveText = text;
        return this;
    }

    public PersianDatePickerDialog setNegativeButton(String text) {
        negativeText = text;
        return this;
    }

    public PersianDatePickerDialog setTodayButton(String text) {
        return this;
    }

    public PersianDatePickerDialog setTodayButtonVisible(boolean visible) {
        return this;
    }

    public PersianDatePickerDialog setMinYear(int year) {
        minYear = year;
        return this;
    }

    public PersianDatePickerDialog setMaxYear(int year) {
        maxYear = year;
        return this;
    }

    public PersianDatePickerDialog setInitDate(int year, int month, int day) {
        initYear = year;
        initMonth = month;
        initDay = day;
        return this;
    }

    public PersianDatePickerDialog setActionTextColor(int color) {
        actionTextColor = color;
        return this;
    }

    public PersianDatePickerDialog setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public PersianDatePickerDialog setPickerBackgroundColor(int color) {
        pickerBackgroundColor = color;
        return this;
    }

    public PersianDatePickerDialog setTitleColor(int color) {
        titleColor = color;
        return this;
    }

    public PersianDatePickerDialog setTypeFace(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public PersianDatePickerDialog setTitleType(int titleType) {
        // The title type is ignored here, whereas in the library it picks the title's format; this
        // dialog's title always reads day, month name and year.
        return this;
    }

    public PersianDatePickerDialog setShowInBottomSheet(boolean inBottomSheet) {
        return this;
    }

    public PersianDatePickerDialog setListener(PersianPickerListener listener) {
        this.listener = listener;
        return this;
    }

    private static int daysInMonth(int year, int month) {
        if (month <= 6) {
            return 31;
        }
        if (month <= 11) {
            return 30;
        }
        // Esfand has 30 days in a leap year, when its 30th is a real day.
        int[] g = PersianDate.toGregorian(year, 12, 30);
        return PersianDate.toJalali(g[0], g[1], g[2])[1] == 12 ? 30 : 29;
    }

    private static NumberPicker wheel(Context context, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(Math.max(min, Math.min(max, value)));
        return picker;
    }

    public void show() {
        NumberPicker year = wheel(context, minYear, maxYear, initYear == 0 ? maxYear : initYear);
        NumberPicker month = wheel(context, 1, 12, initMonth);
        String[] months = new String[12];
        for (int m = 1; m <= 12; m++) {
            months[m - 1] = PersianDate.monthName(m);
        }
        month.setDisplayedValues(months);
        NumberPicker day = wheel(context, 1, daysInMonth(year.getValue(), month.getValue()), initDay);
        LinearLayout wheels = new LinearLayout(context);
        wheels.addView(day, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(month, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(year, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (pickerBackgroundColor != null) {
            wheels.setBackgroundColor(pickerBackgroundColor);
        }
        TextView title = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding);
        title.setTextSize(18);
        title.setTypeface(typeface);
        if (titleColor != null) {
            title.setTextColor(titleColor);
        }
        NumberPicker.OnValueChangeListener update = (picker, oldValue, newValue) -> {
            day.setMaxValue(daysInMonth(year.getValue(), month.getValue()));
            title.setText(day.getValue() + " " + PersianDate.monthName(month.getValue()) + " " + year.getValue());
        };
        year.setOnValueChangedListener(update);
        month.setOnValueChangedListener(update);
        day.setOnValueChangedListener(update);
        update.onValueChange(day, 0, 0);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setCustomTitle(title)
                .setView(wheels)
                .setPositiveButton(positiveText, (d, which) -> {
                    if (listener != null) {
                        listener.onDateSelected(new PersianPickerDate(year.getValue(), month.getValue(), day.getValue()));
                    }
                })
                .setNegativeButton(negativeText, null)
                .setOnDismissListener(d -> {
                    if (listener != null) {
                        listener.onDismissed();
                    }
                })
                .create();
        if (backgroundColor != null) {
            title.setBackgroundColor(backgroundColor);
            wheels.setBackgroundColor(pickerBackgroundColor != null ? pickerBackgroundColor : backgroundColor);
        }
        dialog.show();
        if (actionTextColor != null) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(actionTextColor);
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(actionTextColor);
        }
    }
}
