/*
 * Checks CommonValues' date rules against the current date that CommonValues itself holds.
 * isValidDate takes "d-m-yyyy" text, trims outer spaces, and accepts dates from 40 years back up
 * to today. isAfterCurrentDt is true only for a year, month and day strictly after today.
 */
package activities;

import static org.junit.Assert.assertEquals;

import com.bradetro.pdfwriter.CommonValues;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;

public class CommonValuesTest extends AppTest {

    @Test
    public void datesMustBeDayMonthYearWithinFortyYearsAndNotAfterToday() throws Exception {
        // Today is built from CommonValues' own current-date strings, so both sides use the same
        // clock reading.
        LocalDate today = LocalDate.of(Integer.parseInt(CommonValues.currentYear),
                Integer.parseInt(CommonValues.currentMonth), Integer.parseInt(CommonValues.currentDay));
        DateTimeFormatter f = DateTimeFormatter.ofPattern("dd-MM-yyyy");
        int y = today.getYear(), m = today.getMonthValue(), d = today.getDayOfMonth();
        // The cases show single-digit day and month are accepted ("1-1-"), outer spaces are
        // trimmed, and tomorrow is refused. The 40-year limit is by year: 1 January of y - 40
        // passes, while 31 December of y - 41 fails.
        Object[][] dates = {{today.format(f), true}, {" " + today.format(f) + " ", true},
                {today.plusDays(1).format(f), false}, {"1-1-" + (y - 40), true}, {"31-12-" + (y - 41), false},
                {"15-06-" + (y - 1), true}, {"32-01-" + (y - 1), false}, {"01-13-" + (y - 1), false},
                {"01/01/" + (y - 1), false}, {"1-1-1-" + (y - 1), false}, {"aa-01-" + (y - 1), false},
                {"", false}, {null, false}};
        for (Object[] c : dates) {
            assertEquals(String.valueOf(c[0]), c[1], CommonValues.isValidDate((String) c[0]));
        }
        // Each entry is year, month, day and 1 when the result must be true. Today itself gives
        // false, the next day or month or year gives true, and last month or last year gives
        // false.
        int[][] after = {{y, m, d, 0}, {y, m, d + 1, 1}, {y, m + 1, 1, 1}, {y + 1, 1, 1, 1},
                {y, m - 1, 31, 0}, {y - 1, 12, 31, 0}};
        for (int[] c : after) {
            assertEquals(c[0] + "-" + c[1] + "-" + c[2], c[3] == 1, CommonValues.isAfterCurrentDt(c[0], c[1], c[2]));
        }
    }
}
