/*
 * Shows a clear icon in the end compound drawable only while the text is non-empty. The field
 * listens to its own changes and toggles the icon from onTextChanged. Lifting a finger over the
 * right padding while the icon is shown empties the text, which in turn hides the icon.
 * startShakeAnimation plays a short sideways shake.
 */
package com.norsalia.users.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.norsalia.users.R;

/**
 * An EditText with a clear icon at its end while it holds text; a tap on the icon empties it.
 */
public class ClearEditText extends AppCompatEditText implements TextWatcher {

    private final Drawable clearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = getResources().getDrawable(R.drawable.ic_clear);
        // The icon is sized to the text size in pixels, so it scales with the font.
        int size = (int) getTextSize();
        clearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(this);
        // The icon starts hidden and appears on the next text change that leaves text in the
        // field.
        setClearIconVisible(false);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Index 2 is the right slot; the other three drawables are kept as they were.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getWidth() - getTotalPaddingRight() is where the right padding, drawable included,
        // begins. Only ACTION_UP there clears the text, and that event is consumed.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /** Shakes the field sideways, e.g. when it must not be empty. */
    public void startShakeAnimation() {
        // The view moves 0 to 10 px and back; CycleInterpolator(5) repeats that five times within
        // the 1000 ms.
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setInterpolator(new CycleInterpolator(5));
        shake.setDuration(1000);
        startAnimation(shake);
    }
}
