/*
 * Wraps a VerticalSeekBar with up and down buttons and a value label inflated from a layout. Each
 * constructor inflates the layout into this view, binds the children, then installs one internal
 * listener on the inner bar. That listener forwards every callback to the optional outside
 * listener and rewrites the label as idealMin plus progress. The buttons and public setters all
 * delegate to the inner bar, so the label and the outside listener learn of changes only through
 * the bar's own progress callback.
 */
package com.milavan.knight.client.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milavan.knight.client.R;

public class ArrowedVerticalSeekBar extends RelativeLayout {
    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.vertical_seekbar)
    VerticalSeekBar seekBar;
    /**
     * Offset added only to the label text, never to the bar's progress; with idealMin 5 and
     * progress 3 the label reads 8.
     */
    private int  idealMin = 0;
    private SeekBar.OnSeekBarChangeListener listener;

    public ArrowedVerticalSeekBar(Context context) {
        super(context);
        initView();
    }

    public ArrowedVerticalSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ArrowedVerticalSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this view as root attaches the layout's children directly, so binding
        // must come after it and the bound fields are null until then.
        View child = inflater.inflate(R.layout.view_arrowed_seekbar, this);

        ButterKnife.bind(this, child);

        setUpInternalListener();
    }

    @OnClick(R.id.btn_up)
    public void up(View view){
        // The bar clamps the new value to its range, so a press at either end changes nothing; any
        // change still reaches the label through the bar's listener.
        seekBar.setProgress(seekBar.getProgress() + 1);
    }

    @OnClick(R.id.btn_down)
    public void down(View view){
        seekBar.setProgress(seekBar.getProgress() - 1);
    }

    public void setMax(int max) {
        seekBar.setMax(max);
    }

    public void setMin(int min) {
        seekBar.setMin(min);
    }

    @Deprecated
    public void setIdealMin(int min) {
        idealMin = min;
    }

    public void setProgress(int val) {
        seekBar.setProgress(val);
    }

    /**
     * Only stored here; the inner bar keeps the internal listener, which calls this one before
     * updating the label.
     */
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private void setUpInternalListener() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onProgressChanged(seekBar, progress, fromUser);
                }
                // Runs after the outside listener, on every progress change, including those from
                // the buttons and from setProgress.
                tvValue.setText(String.valueOf(idealMin + progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(seekBar);
                }
            }
        });
    }
}
