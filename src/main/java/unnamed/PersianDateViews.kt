/*
 * Shows a formatter-parsed date string in the TextView as a Persian calendar date, with monthDay
 * on the first line and year on the second; null or unparseable input hides the view instead.
 */
package unnamed

import android.view.View
import android.widget.TextView
import java.text.DateFormat
import java.text.ParseException
import java.util.Date
import saman.zamani.persiandate.PersianDate

object PersianDateViews {
    fun TextView.bindPersianDate(input: String?, formatter: DateFormat) {
        if (input != null) {
            try {
                val date = formatter.parse(input) as Date
                val persianDate = PersianDate(date)
                val (year, monthDay) = persianDate.splitPersianDate()
                this.text = "$monthDay\n$year"
                visibility = View.VISIBLE
            } catch (e: ParseException) {
                // Only ParseException is caught, and the previous text stays set behind the hidden
                // view.
                e.printStackTrace()
                visibility = View.GONE
            }
        } else {
            visibility = View.GONE
        }
    }
}
