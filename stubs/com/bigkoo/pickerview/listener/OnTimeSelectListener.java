/*
 * Replacement for the time-picker library (com.bigkoo.pickerview), which no registry here
 * serves: only the members that this app calls, working with android.widget.NumberPicker wheels.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
