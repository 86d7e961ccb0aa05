package com.dorsarix.album.widget;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorsarix.album.R;

/**
 * A number field between two step buttons, cycling from maxValue back to minValue; holding a
 * button repeats the step. displayedValues, when set, are shown in place of the numbers.
 */
public class NumberPicker extends LinearLayout {
	static final char[] acceptedChars = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
	final Handler handler = new Handler();
	final Runnable repeater = new NumberPickerRepeater(this);
	final InputFilter defaultFilter = new NumberPickerKeyListener(this);
	final EditText inputText;
	String[] displayedValues;
	int minValue;
	int maxValue;
	int value;
	boolean incrementPressed;
	boolean decrementPressed;
	long repeatDelay = 300;
	private NumberFormatter formatter;
	private NumberPickerValueListener valueListener;

	public NumberPicker(Context context) {
		this(context, null);
	}

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		inputText = new EditText(context);
		inputText.setFilters(new InputFilter[] { new NumberPickerInputFilter(this) });
		inputText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		inputText.setOnFocusChangeListener(new NumberPickerFocusListener(this));
		addView(newButton(context, R.id.decrement, "+"));
		addView(inputText);
		addView(newButton(context, R.id.increment, "-"));
	}

	private Button newButton(Context context, int id, String text) {
		Button b = new Button(context);
		b.setId(id);
		b.setText(text);
		b.setOnClickListener(new NumberPickerClickListener(this));
		b.setOnLongClickListener(new NumberPickerLongClickListener(this));
		return b;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Releasing a held button ends the repeat.
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			incrementPressed = false;
			decrementPressed = false;
		}
		return super.dispatchTouchEvent(event);
	}

	public void setOnValueChangedListener(NumberPickerValueListener listener) {
		valueListener = listener;
	}

	public void setFormatter(NumberFormatter formatter) {
		this.formatter = formatter;
		updateView();
	}

	public void setDisplayedValues(String[] values) {
		displayedValues = values;
		updateView();
	}

	public void setMinValue(int min) {
		minValue = min;
		if (value < min) value = min;
		updateView();
	}

	public void setMaxValue(int max) {
		maxValue = max;
		if (value > max) value = max;
		updateView();
	}

	public int getValue() {
		return value;
	}

	/** Sets the value without notifying the listener. */
	public void setCurrent(int current) {
		value = current;
		updateView();
	}

	void setValue(int newValue) {
		if (newValue > maxValue) {
			newValue = minValue;
		} else if (newValue < minValue) {
			newValue = maxValue;
		}
		int old = value;
		value = newValue;
		updateView();
		if (valueListener != null && old != newValue) {
			valueListener.onValueChange(this, old, newValue);
		}
	}

	void validateInput(android.view.View v) {
		String str = String.valueOf(((EditText) v).getText());
		if ("".equals(str)) {
			updateView();
		} else {
			int parsed = parseValue(str);
			if (parsed >= minValue && parsed <= maxValue) {
				setValue(parsed);
			} else {
				updateView();
			}
		}
	}

	int parseValue(String str) {
		if (displayedValues != null) {
			for (int i = 0; i < displayedValues.length; i++) {
				if (displayedValues[i].toLowerCase().startsWith(str.toLowerCase())) {
					return minValue + i;
				}
			}
		}
		try {
			return Integer.parseInt(str);
		} catch (NumberFormatException e) {
			return minValue;
		}
	}

	private void updateView() {
		if (displayedValues != null && value - minValue < displayedValues.length) {
			inputText.setText(displayedValues[value - minValue]);
		} else {
			inputText.setText(formatter != null ? formatter.format(value) : String.valueOf(value));
		}
		inputText.setSelection(inputText.getText().length());
	}
}
