/*
 * Counts calendar days between two Calendar values by comparing day-of-year and adding a full
 * year's length for each year boundary crossed.
 */
package com.solvovia.ibuxing.utils;

import java.util.Calendar;


public class DateUtils {
    public static int diffDays(Calendar hisday, Calendar nowday) {
        int day1 = hisday.get(Calendar.DAY_OF_YEAR);
        int day2 = nowday.get(Calendar.DAY_OF_YEAR);
        int year1 = hisday.get(Calendar.YEAR);
        int year2 = nowday.get(Calendar.YEAR);
        if (year1 != year2) {
            int timeDistance = 0;
            while (year1 < year2) {
                // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400; each
                // year from hisday's up to but not including nowday's adds its length.
                if (year1 % 4 == 0 && year1 % 100 != 0 || year1 % 400 == 0) {
                    timeDistance += 366;
                } else {
                    timeDistance += 365;
                }
                year1++;
            }
            // Day 365 of a common year to day 1 of the next gives 365 + (1 - 365) = 1. If hisday's
            // year is later, the loop adds nothing and only the day-of-year difference is
            // returned.
            return timeDistance + (day2 - day1);
        } else {
            System.out.println("判断day2 - day1 : " + (day2 - day1));
            return day2 - day1;
        }
    }

}
