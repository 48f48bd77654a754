/*
 * Form field wrapping a Spinner. setItems fills it through an ArrayAdapter and installs a listener
 * that copies the chosen list element into selectedItem, which getAnswer returns. The saved view
 * state holds the selected position, not the item, and restore reapplies that position, so the
 * adapter must hold the same items by then.
 */
package com.jalrelio.edgar.presentation.widgets;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.jalrelio.edgar.R;

import java.util.List;

/**
 * Spinner implementation of the FormField component.
 */
public class FormSpinner extends FormField {

    private Spinner spinner;
    /**
     * Written only by the listener set in setItems, so it stays null until a selection is
     * reported.
     */
    private Object selectedItem;

    public FormSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FormSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        spinner = (Spinner) getFormView();
    }

    @Override
    public Object getAnswer() {
        return selectedItem;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.layout_form_spinner;
    }

    /** To set the items into the spinner */
    public void setItems(final List<Object> objects) {
        // Each element is shown through its toString text, in both the item layout and the
        // drop-down layout.
        ArrayAdapter<Object> arrayAdapter = new ArrayAdapter<>(getContext(),
                R.layout.layout_spinner_item, objects);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes the same list the adapter was given, so the answer is the
                // original object, not its display text.
                selectedItem = objects.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private static final String SUPER_KEY = "super_key";
    private static final String SELECTION_KEY = "selection_key";


    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        Parcelable superState = super.onSaveInstanceState();
        bundle.putParcelable(SUPER_KEY, superState);
        // Only the index is kept; the item object itself is not saved.
        bundle.putInt(SELECTION_KEY, spinner.getSelectedItemPosition());
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable parcelable) {
        Bundle bundle = (Bundle) parcelable;
        restoreState(bundle);
        super.onRestoreInstanceState(bundle.getParcelable(SUPER_KEY));
    }

    private void restoreState(Bundle bundle) {
        // A missing entry falls back to the first item.
        int selection = bundle.getInt(SELECTION_KEY, 0);
        spinner.setSelection(selection);
    }
}
