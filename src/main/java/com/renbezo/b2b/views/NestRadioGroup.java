package com.renbezo.b2b.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A RadioGroup whose RadioButtons may sit at any depth inside it (e.g. each in its own layout
 * with a badge). Checking one, by touch or by setChecked(true), unchecks the others and tells the
 * listener. The buttons must have ids.
 */
public class NestRadioGroup extends LinearLayout {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(NestRadioGroup group, int checkedId);
	}

	private int checkedId = View.NO_ID;
	/** Set while this group unchecks a button itself, so that change is not handled again. */
	private boolean protectFromCheckedChange;
	private OnCheckedChangeListener onCheckedChangeListener;

	private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (protectFromCheckedChange || !isChecked) {
				return;
			}
			uncheckCurrent(buttonView.getId());
			setCheckedId(buttonView.getId());
		}
	};

	public NestRadioGroup(Context context) {
		super(context);
	}

	public NestRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.onCheckedChangeListener = listener;
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		trackRadioButtons(child);
	}

	/** Watches every RadioButton in the subtree; a checked one becomes the group's choice. */
	private void trackRadioButtons(View view) {
		if (view instanceof RadioButton) {
			RadioButton button = (RadioButton) view;
			button.setOnCheckedChangeListener(childListener);
			if (button.isChecked()) {
				uncheckCurrent(button.getId());
				setCheckedId(button.getId());
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				trackRadioButtons(group.getChildAt(i));
			}
		}
	}

	private void uncheckCurrent(int newId) {
		if (checkedId != View.NO_ID && checkedId != newId) {
			View current = findViewById(checkedId);
			if (current instanceof RadioButton) {
				protectFromCheckedChange = true;
				((RadioButton) current).setChecked(false);
				protectFromCheckedChange = false;
			}
		}
	}

	private void setCheckedId(int id) {
		checkedId = id;
		if (onCheckedChangeListener != null) {
			onCheckedChangeListener.onCheckedChanged(this, id);
		}
	}
}
