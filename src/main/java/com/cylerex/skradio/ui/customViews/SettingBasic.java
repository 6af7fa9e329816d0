/*
 * A settings row that inflates its icon, title and caption views into itself. The constructor
 * reads the icon, title, caption and hide-icon flag from XML attributes, and onFinishInflate
 * applies them. An empty caption hides the caption view. The setters change the text or color
 * afterwards, and setCaption shows the caption again even if it was hidden.
 */
package com.cylerex.skradio.ui.customViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cylerex.lvradio.R;

import app.res.styleable.StyleableIds;

import app.binding.ViewSettingBasicBinding;

public class SettingBasic extends LinearLayout {

    private final int iconRes;
    private final int titleRes;
    private final String caption;
    private final boolean hideIcon;
    private final ViewSettingBasicBinding binding;

    public SettingBasic(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingBasic(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(R.drawable.item_settings_background);
        binding = ViewSettingBasicBinding.inflate(LayoutInflater.from(getContext()), this);

        // Indices 0 to 3 map to caption, icon, hide-icon and title and must follow the order of
        // StyleableIds.SettingBasic. Missing attributes give 0, null or false.
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.SettingBasic);
        iconRes = a.getResourceId(1, 0);
        titleRes = a.getResourceId(3, 0);
        caption = a.getString(0);
        hideIcon = a.getBoolean(2, false);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        binding.ivIcon.setImageResource(iconRes);
        // titleRes is passed as a resource id, so the title attribute has to name a string
        // resource.
        binding.tvTitle.setText(titleRes);
        binding.tvCaption.setText(caption);
        if (TextUtils.isEmpty(caption)) {
            binding.tvCaption.setVisibility(GONE);
        }
        // The icon is hidden only when no icon is set and hideIcon is true. A set icon stays
        // visible even with hideIcon true.
        if (iconRes == 0 && hideIcon) {
            binding.ivIcon.setVisibility(GONE);
        }

        super.onFinishInflate();
    }

    public void setCaption(String caption) {
        binding.tvCaption.setText(caption);
        binding.tvCaption.setVisibility(VISIBLE);
    }

    public void setTitle(String title) {
        binding.tvTitle.setText(title);
    }

    public void setTitleColor(int color) {
        binding.tvTitle.setTextColor(color);
    }
}
