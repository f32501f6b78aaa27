/*
 * A LinearLayout that inflates a GraphView and plots two bandwidth series against a shared tick
 * counter. Construction inflates the layout, binds the chart and styles it once; each setValues
 * call then appends one point to both series at the same x, so the instantaneous and averaged
 * lines stay aligned.
 */
package com.milavan.knight.client.ui.connectivitytest;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GridLabelRenderer;
import com.jjoe64.graphview.LegendRenderer;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.milavan.knight.client.R;
import com.milavan.knight.client.utils.PixelUtils;

public class BandwidthGraph extends LinearLayout {

    @BindView(R.id.bandwidth_chart)
    GraphView graph;

    public GraphView getGraph() {
        return graph;
    }

    /**
     * Field initializers run before the constructor body calls initView, so both series exist when
     * they are added to the graph.
     */
    private LineGraphSeries<DataPoint> instantSeries = new LineGraphSeries<>();
    private LineGraphSeries<DataPoint> averageSeries = new LineGraphSeries<>();
    /**
     * Tick counter used as the x value; it starts at 0 and becomes 1 on the first setValues, so x
     * counts the samples received.
     */
    private int time;

    public BandwidthGraph(Context context) {
        this(context, null);
    }

    public BandwidthGraph(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BandwidthGraph(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with attachToRoot true makes this layout the parent; binding must come before
        // addSeries, since graph is null until ButterKnife fills it.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.bandwidth_graph_view, this, true);
        ButterKnife.bind(this, root);
        graph.addSeries(instantSeries);
        graph.addSeries(averageSeries);

        graph.getGridLabelRenderer().setGridColor(Color.BLACK);
        graph.getGridLabelRenderer().setHorizontalLabelsColor(Color.BLACK);
        graph.getGridLabelRenderer().setHorizontalAxisTitleColor(Color.BLACK);

        graph.getGridLabelRenderer().setVerticalLabelsAlign(Paint.Align.RIGHT);
        graph.getGridLabelRenderer().setVerticalLabelsVAlign(GridLabelRenderer.VerticalLabelsVAlign.MID);
        graph.getGridLabelRenderer().setVerticalLabelsColor(Color.BLACK);
        graph.getGridLabelRenderer().setVerticalAxisTitleColor(Color.BLACK);
        graph.getGridLabelRenderer().setHumanRounding(true);
        graph.getGridLabelRenderer().setTextSize(PixelUtils.convertDpToPixel(16f, getContext()));
        graph.getGridLabelRenderer().setPadding((int)PixelUtils.convertDpToPixel(20f, getContext()));

        instantSeries.setColor(Color.BLACK);
        instantSeries.setDrawDataPoints(true);
        instantSeries.setTitle("Instantaneous value");
        averageSeries.setColor(Color.parseColor("#034EA2"));
        averageSeries.setDrawDataPoints(true);
        averageSeries.setTitle("Exponential Average");

        // Manual x bounds give a window 20 ticks wide, from 10 to 30.
        graph.getViewport().setXAxisBoundsManual(true);
        graph.getViewport().setMinX(10);
        graph.getViewport().setMaxX(30);

        graph.getLegendRenderer().setVisible(true);
        graph.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
    }

    public void setValues(double instantRate, double exponentialMovingAverage) {
        time+=1;
        // appendData keeps at most 100 points per series, dropping the oldest, and scrolls to the
        // newest; x must rise on each call, which the increment above ensures. For example, the
        // third call adds (3, instantRate) and (3, exponentialMovingAverage).
        instantSeries.appendData(new DataPoint(time, instantRate), true, 100);
        averageSeries.appendData(new DataPoint(time, exponentialMovingAverage), true, 100);
    }
}
