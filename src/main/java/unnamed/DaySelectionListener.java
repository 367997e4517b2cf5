/*
 * Callback invoked with the current SelectedDays and the CalendarDay that was picked.
 */
package unnamed;

import com.ixratia.ucar.team.selecttime.model.CalendarDay;
import com.ixratia.ucar.team.selecttime.model.SelectedDays;

public interface DaySelectionListener {

    void onDaySelected(SelectedDays selectedDays, CalendarDay calendarDay);
}
