// Stand-in for the FitChart library (not served): a plain View that keeps the range and values it is
// given, so the app's results can be read.
package com.txusballesteros.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FitChart extends View {
    private float minValue = 0;
    private float maxValue = 100;
    private final List<FitChartValue> values = new ArrayList<>();

    public FitChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getMinValue() {
        return minValue;
    }

    public void setMinValue(float value) {
        minValue = value;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(float value) {
        maxValue = value;
    }

    public List<FitChartValue> getValues() {
        return values;
    }

    public void setValues(Collection<FitChartValue> values) {
        this.values.clear();
        this.values.addAll(values);
        invalidate();
    }

    /** Nothing is animated here. */
    public void setValues(Collection<FitChartValue> values, boolean animate) {
        setValues(values);
    }
}
