/*
 * Marks chosen days on a MaterialCalendarView by giving each day in the supplied collection the
 * supplied drawable as its background. The calendar asks shouldDecorate about each day and applies
 * decorate to the days that match.
 */
package com.alrevel.srijan.srijanteacher.utils;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Collection;
import java.util.HashSet;

public class EventDecorator1 implements DayViewDecorator {
    int drawableId;
    Context context;

    public EventDecorator1(Context context, @DrawableRes int drawableId, Collection<CalendarDay> calendarDayList) {
        this.drawableId = drawableId;
        this.context = context;
        // Copied into a HashSet so each day's lookup is a hash test. Later changes to the caller's
        // collection do not reach this decorator, and duplicate days collapse into one.
        this.calendarDayList = new HashSet<>(calendarDayList);
    }

    HashSet<CalendarDay> calendarDayList;

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return calendarDayList.contains(day);
    }
    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(ContextCompat.getDrawable(context,drawableId));
    }
}
