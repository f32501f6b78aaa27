package com.milavan.knight.client.ui.display;

import android.content.Intent;
import android.view.View;

import com.milavan.knight.client.Frame;
import com.milavan.knight.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.host.Host;

import static org.junit.Assert.assertEquals;

/**
 * The live view before its video surface exists: a frame that comes then is not drawn, and the
 * buffering spinner shows while the live fps is below 11 and hides from 11 up.
 */
@RunWith(RobolectricTestRunner.class)
public class BufferingSpinnerTest {

    @Test
    public void spinnerFollowsTheLiveFpsThreshold() {
        Intent intent = new Intent(Host.app(), DisplayActivity.class).putExtra("streamingProtocol", "rtp");
        ActivityController<DisplayActivity> screen = Robolectric.buildActivity(DisplayActivity.class, intent).setup();
        DisplayActivity display = screen.get();
        View spinner = display.findViewById(R.id.progressBar_buffer);
        display.drawFrame(new Frame(1, 160, 120, new byte[160 * 120 * 3 / 2])); // before the video surface

        display.updateStreamInfo(0, 110, 200_000_000L, 11f, 11f);
        Host.idleFor(0);
        assertEquals(View.GONE, spinner.getVisibility());
        display.updateStreamInfo(0, 120, 200_000_000L, 11f, 10.9f);
        Host.idleFor(0);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        screen.pause().stop().destroy();
    }
}
