// Stub: stands in for the ChipLayout widget, which no registry here serves. A chip entry field:
// text typed and confirmed (Enter/Done or a comma) or a suggestion picked from the adapter becomes
// a chip; tapping a chip removes it; getText() lists the chips' texts.
package com.libaml.android.view.chip;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ChipLayout extends LinearLayout {
    private final LinearLayout chips;
    private final AutoCompleteTextView input;

    public ChipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        chips = new LinearLayout(context);
        chips.setOrientation(VERTICAL);
        addView(chips);
        input = new AutoCompleteTextView(context);
        input.setHint("Type a skill");
        input.setSingleLine(true);
        input.setThreshold(1);
        addView(input);
        input.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addChip(parent.getItemAtPosition(position).toString());
            }
        });
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                addChip(input.getText().toString());
                return true;
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().endsWith(",")) {
                    addChip(s.toString().substring(0, s.length() - 1));
                }
            }
        });
    }

    public <T extends ListAdapter & android.widget.Filterable> void setAdapter(T adapter) {
        input.setAdapter(adapter);
    }

    /**
     * The chips' texts, in the order they were added.
     */
    public List<String> getText() {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < chips.getChildCount(); i++) {
            texts.add(((TextView) chips.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private void addChip(String text) {
        input.setText("");
        if (text.trim().isEmpty()) {
            return;
        }
        final TextView chip = new TextView(getContext());
        chip.setText(text.trim());
        chip.setTextColor(Color.WHITE);
        chip.setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
        chip.setPadding(16, 8, 16, 8);
        chip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chips.removeView(chip);
            }
        });
        chips.addView(chip);
    }
}
