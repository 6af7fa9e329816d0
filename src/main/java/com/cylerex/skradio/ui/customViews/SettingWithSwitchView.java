/*
 * A settings row with an icon, title, caption and switch, configured from XML attributes like a
 * plain setting row plus an initial checked state. After inflation the row listens to its own
 * clicks. Each click toggles the switch and copies the new state into the checked field.
 * setDefaultValue stores a state and applies it to the switch after 100 ms. Change listeners are
 * attached straight to the switch.
 */
package com.cylerex.skradio.ui.customViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.cylerex.lvradio.R;

import app.res.styleable.StyleableIds;

import app.binding.SettingWithSwitchBinding;

public class SettingWithSwitchView extends LinearLayout implements View.OnClickListener {

    private final int iconRes;
    private final int titleRes;
    private final String caption;
    private final boolean hideIcon;
    /**
     * Mirrors the switch state. It is set from XML, by toggle and by setDefaultValue, and pushed
     * to the switch in onFinishInflate.
     */
    private boolean checked;
    private final SettingWithSwitchBinding binding;

    public SettingWithSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingWithSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(R.drawable.item_settings_background);
        binding = SettingWithSwitchBinding.inflate(LayoutInflater.from(getContext()), this);

        // Indices 0 to 4 map to caption, checked, icon, hide-icon and title and must follow the
        // order of StyleableIds.SettingWithSwitch.
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.SettingWithSwitch);
        iconRes = a.getResourceId(2, 0);
        titleRes = a.getResourceId(4, 0);
        caption = a.getString(0);
        checked = a.getBoolean(1, false);
        hideIcon = a.getBoolean(3, false);
        a.recycle();
    }

    private void applyChecked(boolean checked) {
        binding.switchView.setCheckedImmediately(checked);
    }

    public void toggle() {
        binding.switchView.toggle();
        checked = binding.switchView.isChecked();
    }

    @Override
    public void onClick(View v) {
        toggle();
    }

    @Override
    protected void onFinishInflate() {
        binding.ivIcon.setImageResource(iconRes);
        binding.tvTitle.setText(titleRes);
        binding.tvCaption.setText(caption);
        if (TextUtils.isEmpty(caption)) {
            binding.tvCaption.setVisibility(GONE);
        }
        if (iconRes == 0 && hideIcon) {
            binding.ivIcon.setVisibility(GONE);
        }
        binding.switchView.setCheckedImmediately(checked);
        // The row registers itself as its own click listener, so a later setOnClickListener call
        // on this view replaces tap-to-toggle.
        super.setOnClickListener(this);

        super.onFinishInflate();
    }

    public void setCaption(String caption) {
        binding.tvCaption.setText(caption);
        binding.tvCaption.setVisibility(VISIBLE);
    }

    public void setDefaultValue(boolean checked) {

        this.checked = checked;

        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. The lambda applies the parameter value, not the field.
        new Handler().postDelayed(() -> applyChecked(checked), 100);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        binding.switchView.setOnCheckedChangeListener(listener);

    }
}
