/*
 * Splits the time between two dates into whole days, hours, minutes and seconds and prints them to
 * standard output, together with both dates and the raw millisecond difference.
 */
package app.zaltanix.com.hotelmanagement.ui.mainscreens;

import java.util.Date;

public class CompareTwoDatesTime {

    public void printDifference(Date startDate, Date endDate) {
        //milliseconds
        long different = endDate.getTime() - startDate.getTime();

        System.out.println("startDate : " + startDate);
        System.out.println("endDate : " + endDate);
        System.out.println("different : " + different);


        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        // Each unit comes from integer division, and the remainder is passed down. For example,
        // 90,061,000 ms gives 1 day, and the remaining 3,661,000 ms gives 1 hour, 1 minute and 1
        // second. If endDate is earlier than startDate, every part comes out zero or negative.
        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        System.out.printf(
                "Suree Days : %d days, %d hours, %d minutes, %d seconds%n",
                elapsedDays,
                elapsedHours, elapsedMinutes, elapsedSeconds);

    }

}
