/*
 * Stand-in for the MaterialSpinner library (fr.ganfra.materialspinner), which no registry here
 * serves. It keeps only what the app calls: an AppCompatSpinner whose first row is a hint (the
 * layout's android:prompt), so that position 0 means "nothing chosen" and the adapter's items
 * follow at 1..n, and setError, which shows or clears a message on the selected row.
 */
package fr.ganfra.materialspinner;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

public class MaterialSpinner extends AppCompatSpinner {

    private CharSequence error;

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        // The hint row's text comes from the layout's android:prompt, not from the library's
        // ms_hint attribute.
        super.setAdapter(new HintAdapter(adapter));
        setSelection(0);
    }

    /**
     * Shows the message as TextView.setError on the selected row rather than as the library's text
     * drawn below the spinner; null clears it.
     */
    public void setError(CharSequence error) {
        this.error = error;
        showError();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Layout may give the spinner a new selected row: the message moves onto it.
        showError();
    }

    private void showError() {
        View selected = getSelectedView();
        // Set only on a change: setError asks for a new layout.
        if (selected instanceof TextView && !TextUtils.equals(((TextView) selected).getError(), error)) {
            ((TextView) selected).setError(error);
        }
    }

    /**
     * Puts the hint row before the wrapped adapter's items.
     */
    private class HintAdapter extends BaseAdapter {

        private final SpinnerAdapter items;

        HintAdapter(SpinnerAdapter items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.getCount() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position == 0 ? getPrompt() : items.getItem(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position == 0) {
                return hintView(android.R.layout.simple_spinner_item, parent);
            }
            return items.getView(position - 1, convertView, parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (position == 0) {
                return hintView(android.R.layout.simple_spinner_dropdown_item, parent);
            }
            return items.getDropDownView(position - 1, convertView, parent);
        }

        private View hintView(int layout, ViewGroup parent) {
            TextView hint = (TextView) LayoutInflater.from(getContext()).inflate(layout, parent, false);
            hint.setText(getPrompt());
            return hint;
        }
    }
}
