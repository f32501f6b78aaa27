/*
 * A settings row inflates its layout into itself, and ButterKnife then fills the six child view
 * fields. Plain fields hold the wanted state (which parts show, the texts, the icon and the seek
 * bar range), and refreshView copies that state onto the child views. Changing a field through its
 * Lombok setter alone does not touch the screen. Moving the seek bar writes its converted value
 * into the content text and refreshes the row at once.
 */
package com.milavan.knight.client.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milavan.knight.client.R;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Settings list row with an optional icon, switch, seek bar and button.
 */
@Getter
@Setter
@EqualsAndHashCode(callSuper = true)
@ToString
public class SettingsItemView extends RelativeLayout {
    private static final String TAG = SettingsItemView.class.getSimpleName();
    @BindView(R.id.item_content)
    TextView tvContent;
    @BindView(R.id.item_title)
    TextView tvTitle;
    @BindView(R.id.item_icon)
    ImageView ivIcon;
    @BindView(R.id.item_seekbar)
    SeekBar seekBar;
    @BindView(R.id.item_switch)
    Switch itemSwitch;
    @BindView(R.id.item_button)
    Button button;

    /**
     * These flags choose which optional parts refreshView shows; a false flag makes the part GONE,
     * so it takes no space in the row.
     */
    private
    boolean hasIcon = false;
    private
    boolean hasSwitch = false;
    private
    boolean hasSeekBar = false;
    private
    boolean hasButton = false;
    private
    String textContent = "";
    private
    String textTitle = "";
    private
    int iconSrc = R.drawable.ic_target;
    /**
     * seekBarMin and seekBarMax map the bar's 0..getMax() progress onto a caller range, and both
     * setSeekBarValue and getSeekBarValueF divide by their difference.
     */
    private
    int seekBarMax = 100;
    private
    int seekBarMin = 100;

    public SettingsItemView(Context context) {
        super(context);
        initView(context);
    }

    public SettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SettingsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All constructors end here. The layout must be inflated before ButterKnife.bind, because
     * binding looks the child ids up in it. Blocking descendant focus keeps the switch, bar and
     * button from taking focus from the row.
     */
    private void initView(Context context) {
        inflate(context, R.layout.component_display_view_list_item, this);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        ButterKnife.bind(this);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change, whether from the user or from setSeekBarValue, rewrites
                // the content text with the scaled value.
                SettingsItemView.this.setTextContent(String.valueOf(getSeekBarValueF()));
                refreshView();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Maps a value in the min..max range onto bar progress. With min 0 and max 200 set through the
     * setters and a bar max of 100, value 50 gives (50 - 0) * 100 = 5000, then 5000 / 200 = 25.
     * Does nothing before binding.
     */
    public void setSeekBarValue(int value){
        if(seekBar != null){
            int valueNormalized = (value - getSeekBarMin()) * seekBar.getMax();
            int maxVsMin = getSeekBarMax() - getSeekBarMin();
            seekBar.setProgress((int) (valueNormalized/((float)maxVsMin) ));
        }
    }

    /**
     * Inverse of setSeekBarValue, then divided by 100. Progress 25 gives 0 + 25 * 200 / 100 = 50
     * in integer math, returned as 0.5. Without a shown seek bar it returns 1.
     */
    public float getSeekBarValueF() {
        if (seekBar != null && isHasSeekBar()) {
            int maxVsMin = getSeekBarMax() - getSeekBarMin();
            return (getSeekBarMin() + (seekBar.getProgress() * maxVsMin / seekBar.getMax()))/100f;
        }else{
            return 1;
        }
    }

    /**
     * Call this on the UI thread after changing state fields. It also re-measures, because parts
     * turning GONE or VISIBLE change the row's size.
     */
    public void refreshView(){
        ivIcon.setVisibility(hasIcon ? VISIBLE : GONE);
        itemSwitch.setVisibility(hasSwitch ? VISIBLE : GONE);
        seekBar.setVisibility(hasSeekBar ? VISIBLE : GONE);
        button.setVisibility(hasButton ? VISIBLE : GONE);

        tvTitle.setText(getTextTitle());
        tvContent.setText(getTextContent());
        ivIcon.setImageResource(getIconSrc());

        invalidate();
        requestLayout();
    }
}
