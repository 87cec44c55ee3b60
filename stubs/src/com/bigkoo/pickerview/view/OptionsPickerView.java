// Stand-in for the Android-PickerView library (not served here): a list dialog of the picker rows;
// choosing row i calls onOptionsSelect(i, 0, 0, null).
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<T> rows = new ArrayList<>();

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setPicker(List<T> rows) {
        this.rows = new ArrayList<>(rows);
    }

    public void show() {
        CharSequence[] items = new CharSequence[rows.size()];
        for (int i = 0; i < items.length; i++) {
            // Rows show String.valueOf here; the library's wheel shows getPickerViewText() for
            // rows implementing IPickerViewData.
            items[i] = String.valueOf(rows.get(i));
        }
        new AlertDialog.Builder(context)
                .setItems(items, (dialog, which) -> listener.onOptionsSelect(which, 0, 0, null))
                .show();
    }
}
