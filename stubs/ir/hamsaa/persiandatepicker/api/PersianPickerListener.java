/*
 * Stand-in for the unserved Persian date picker library: gets the picked date, or is told the
 * picker was closed.
 */
package ir.hamsaa.persiandatepicker.api;

public interface PersianPickerListener {

    void onDateSelected(PersianPickerDate persianPickerDate);

    void onDismissed();
}
