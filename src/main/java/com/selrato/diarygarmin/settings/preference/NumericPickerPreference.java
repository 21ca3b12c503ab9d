/*
 * Stores one integer setting chosen in a number picker dialog. The picker is built when the dialog
 * is created and filled in when it is bound. The value starts from the persisted int or the XML
 * default, and is written back only when the dialog closes with OK and the change listener accepts
 * it.
 */
package com.selrato.diarygarmin.settings.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.NumberPicker;

import com.selrato.diarygarmin.R;

public class NumericPickerPreference extends DialogPreference {
    /**
     * Current value, copied into the picker on bind and taken back from it on confirm.
     */
    private int Number = 0;
    private NumberPicker np = null;

    public NumericPickerPreference(Context ctxt, AttributeSet attrs) {
        super(ctxt, attrs);
        setPositiveButtonText (R.string.ok);
        setNegativeButtonText (R.string.cancel);
    }

    @Override
    protected void onBindDialogView (View v) {
        super.onBindDialogView(v);
        // DialogPreference calls onCreateDialogView before this, so np is already set here; the
        // picker offers 1 to 25.
        np.setMinValue(1);
        np.setMaxValue(25);
        np.setValue(Number);
    }

    @Override
    protected View onCreateDialogView () {
        np = new NumberPicker(getContext());
        return (np);
    }

    @Override
    protected void onDialogClosed (boolean positiveResult) {
        super.onDialogClosed (positiveResult);
        if (positiveResult) {
            Number = np.getValue();
            // Number already holds the picked value at this point; a listener that returns false
            // only stops it being persisted.
            if (callChangeListener(Number)) {
                persistInt(Number);
            }
        }
    }

    @Override
    protected Object onGetDefaultValue (TypedArray a, int index) {
        return (a.getInt(index, 0));
    }

    @Override
    protected void onSetInitialValue (boolean restoreValue, Object defaultValue) {
        if (restoreValue) {
            if (defaultValue==null) {
                Number = getPersistedInt(0);
            } else {
                // The default comes back from onGetDefaultValue as an Integer, e.g. 5 becomes "5"
                // and parses back to 5; it is used only if nothing was persisted.
                Number = getPersistedInt(getNumber(defaultValue.toString()));
            }
        } else {
            Number = getNumber(defaultValue.toString());
        }
    }

    public static int getNumber (String s) {
        return (Integer.parseInt (s));
    }

    public int getNumber () {
        return Number;
    }
}
