/*
 * Builds and reformats slash-separated dates. toDateString zero-pads month and day into yyyy/MM/dd
 * form, and formatLocalDate reparses that form into a Chinese-style date when the locale's country
 * is CN, or an English "MMM d, yyyy" date otherwise. formatDate chains the two. getToday and
 * getDateOffset produce yyyy/MM/dd strings for now or for a day offset, and isDateBefore compares
 * two such strings.
 */
package com.fw.gps.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static String formatLocalDate(String dateStr) {
        String formatDate = null;
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日");
        // Locale.ENGLISH keeps month abbreviations in English whatever the device language.
        SimpleDateFormat sdf3 = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);

        String country = Application.getInstance().getContext().getResources()
                .getConfiguration().locale.getCountry();

        if (country.equals("CN")) {
            try {
                // If dateStr does not match yyyy/MM/dd, the stack trace is printed and null is
                // returned.
                formatDate = sdf2.format(sdf1.parse(dateStr));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            try {
                formatDate = sdf3.format(sdf1.parse(dateStr));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return formatDate;
    }

    public static String formatDate(int year, int month, int day) {
        return formatLocalDate(toDateString(year, month, day));
    }

    /**
     * The year is not padded: y=12, m=3, d=15 gives 12/03/15.
     */
    public static String toDateString(int y, int m, int d) {
        String date = String.valueOf(y) + "/";
        if (m < 10) {
            date += "0" + String.valueOf(m) + "/";
        } else {
            date += String.valueOf(m) + "/";
        }
        if (d >= 10) {
            date += String.valueOf(d);
        } else {
            date += "0" + String.valueOf(d);
        }
        return date;
    }

    public static String getToday() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
        Date curDate = new Date();
        String str = formatter.format(curDate);

        return str;
    }

    public static String getDateOffset(int offset) {
        String dateStr = "";
        if (offset == 0) {
            dateStr = getToday();
        } else {
            Calendar day = Calendar.getInstance();
            // Offsets are whole calendar days from the current moment, and a negative value gives
            // an earlier date. Calendar handles month and year boundaries.
            day.add(Calendar.DATE, offset);// DAY_OF_MONTH
            Date date = day.getTime();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
            dateStr = formatter.format(date);
        }
        return dateStr;


    }

    public static boolean isDateBefore(String begin, String end) {
        boolean flag = true;
        // A null or empty string on either side returns false.
        if (TextUtils.isEmpty(begin)||TextUtils.isEmpty(end)){
            return false;
        }
        // Equal strings count as before, so a same-day range is accepted. Different strings that
        // parse to the same instant, such as 3 and 03 for the month, return false.
        if (begin.equals(end)) {
            return flag;
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
            Date beginDate;
            try {
                beginDate = simpleDateFormat.parse(begin);
                Date endDate = simpleDateFormat.parse(end);
                if (beginDate.getTime() - endDate.getTime() >= 0) {
                    flag = false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return flag;
    }
}
