package com.fw.calendar;

import android.view.View;
import android.view.ViewGroup;

class DayClickListener implements View.OnClickListener {
    DayClickListener(KCalendar kcalendar)
    {
        calendar = kcalendar;
    }

    public void onClick(View view)
    {
        // column: position of the clicked cell inside its row
        ViewGroup viewgroup = (ViewGroup)view.getParent();
        int j = 0;
        do
        {
            if(j >= viewgroup.getChildCount())
            {
                j = 0;
                break;
            }
            if(view.equals(viewgroup.getChildAt(j)))
                break;
            j++;
        } while(true);
        // row: position of the row inside the grid
        ViewGroup viewgroup1 = (ViewGroup)viewgroup.getParent();
        int k = 0;
        do
        {
            if(k >= viewgroup1.getChildCount())
            {
                k = 0;
                break;
            }
            if(viewgroup.equals(viewgroup1.getChildAt(k)))
            {
            	break;
            }
            k++;
        } while(true);
        if(calendar.onCalendarClickListener != null)
            calendar.onCalendarClickListener.onDateClick(k, j, calendar.cellDates[k][j]);
    }

    final KCalendar calendar;
}
