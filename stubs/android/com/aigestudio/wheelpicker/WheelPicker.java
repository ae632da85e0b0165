package com.aigestudio.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WheelPicker view library, which no registry here serves: a wheel of items
 * (Android's NumberPicker) with the members that the app calls. Picking an item, by the wheel or by
 * setSelectedItemPosition, tells the OnItemSelectedListener.
 */
public class WheelPicker extends NumberPicker {

  public interface OnItemSelectedListener {
    void onItemSelected(WheelPicker picker, Object data, int position);
  }

  private List<?> data = new ArrayList<>();
  private OnItemSelectedListener onItemSelectedListener;

  public WheelPicker(Context context, AttributeSet attrs) {
    super(context, attrs);
    setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    setOnValueChangedListener((picker, oldVal, newVal) -> notifySelected(newVal));
  }

  public List<?> getData() {
    return data;
  }

  public void setData(List<?> data) {
    this.data = data;
    String[] labels = new String[Math.max(data.size(), 1)];
    for (int i = 0; i < labels.length; i++) {
      labels[i] = i < data.size() ? String.valueOf(data.get(i)) : "";
    }
    setDisplayedValues(null);
    setMinValue(0);
    setMaxValue(labels.length - 1);
    setDisplayedValues(labels);
  }

  public OnItemSelectedListener getOnItemSelectedListener() {
    return onItemSelectedListener;
  }

  public void setOnItemSelectedListener(OnItemSelectedListener listener) {
    onItemSelectedListener = listener;
  }

  public int getCurrentItemPosition() {
    return getValue();
  }

  /** Turns the wheel to position; the listener hears of it as of a pick by hand. */
  public void setSelectedItemPosition(int position, boolean animated) {
    setValue(position);
    notifySelected(position);
  }

  private void notifySelected(int position) {
    if (onItemSelectedListener != null && position >= 0 && position < data.size()) {
      onItemSelectedListener.onItemSelected(this, data.get(position), position);
    }
  }
}
