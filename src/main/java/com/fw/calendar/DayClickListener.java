/*
 * Turns a click on a calendar day cell into a (row, col) position. It finds the cell among its
 * parent row's children, then finds that row among the grid's children. It passes both indices and
 * the matching calendar.cellDates entry to the calendar's click listener, if one is set.
 */
package com.fw.calendar;

import android.view.View;
import android.view.ViewGroup;

class DayClickListener implements View.OnClickListener {
    DayClickListener(KCalendar calendar)
    {
        this.calendar = calendar;
    }

    public void onClick(View view)
    {
        // column: position of the clicked cell inside its row
        ViewGroup week = (ViewGroup)view.getParent();
        int col = 0;
        do
        {
            // A view not found among the row's children falls back to column 0. The row search
            // below falls back to row 0 in the same way.
            if(col >= week.getChildCount())
            {
                col = 0;
                break;
            }
            if(view.equals(week.getChildAt(col)))
                break;
            col++;
        } while(true);
        // row: position of the row inside the grid
        ViewGroup grid = (ViewGroup)week.getParent();
        int row = 0;
        do
        {
            if(row >= grid.getChildCount())
            {
                row = 0;
                break;
            }
            if(week.equals(grid.getChildAt(row)))
            {
            	break;
            }
            row++;
        } while(true);
        if(calendar.onCalendarClickListener != null)
            calendar.onCalendarClickListener.onDateClick(row, col, calendar.cellDates[row][col]);
    }

    final KCalendar calendar;
}
