/*
 * Lays a menu over a touch surface: a top drawer, a settings icon, camera buttons on the right, an
 * info card and a buffering progress bar. Opening, closing and the info card refresh go through
 * MenuHandler messages (5 close, 6 open, 9 refresh info, 10 hide info then open), so they run in
 * queue order on the handler's thread. Camera, setting and palette events are forwarded to a
 * CompactMenuListener, and touches not used to close an overlay go to a TouchSurfaceView.
 * setCompactMenuListener must be called before the first touch or click.
 */
package com.milavan.knight.client.uicomponents;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milavan.knight.client.R;
import com.milavan.knight.client.app.KnightApplication;
import com.milavan.knight.client.core.Id;
import com.milavan.knight.client.interfaces.SettingsEventListener;
import com.milavan.knight.client.models.webuser.WebUserRepository;
import com.milavan.knight.client.settings.SettingsDrawer;
import com.milavan.knight.client.ui.display.DisplayActivity;
import com.milavan.knight.client.utils.Anim;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class CompactMenuDrawer extends RelativeLayout implements SettingsEventListener {
    /**
     * Created on the first palette click and reused after that; it stays null until then, which
     * onBackPressed and the touch listener check for.
     */
    PaletteDrawerView paletteDrawerView;
    @BindView(R.id.menu_parent)
    RelativeLayout rlRootLayout;
    @BindView(R.id.top_drawer)
    LinearLayout llTopDrawer;
    @BindView(R.id.settings)
    ImageView ivSettings;
    @BindView(R.id.menu_info_card)
    InfoCardView infoCardView;
    @BindView(R.id.rightDrawer)
    CameraButtonsView llRightDrawer;
    @BindView(R.id.progressBar_buffer)
    ProgressBar progressBarBuffer;
    @Inject
    WebUserRepository webUserRepository;
    /**
     * Created on the first settings click and reused after that.
     */
    private SettingsDrawer settingsDrawer;
    CompactMenuListener compactMenuListener;
    private Context context;
    /**
     * Changed only inside MenuHandler, so it reflects the last open or close message processed,
     * not one still queued.
     */
    private boolean isMenuVisible = false;

    private TouchSurfaceView touchSurfaceView;
    private MenuHandler handler;

    public CompactMenuDrawer(Context context) {
        super(context);
        initView(context);
    }

    public CompactMenuDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CompactMenuDrawer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @OnClick(R.id.settings)
    public void settingsClicked() {
        // The menu views are hidden while settings are open and return through showAllViews in
        // settingsClosed. The first click builds the drawer with rlRootLayout as parent and this
        // as listener; later clicks call show on the kept one.
        hideAllViews();
        if (settingsDrawer == null) {
            settingsDrawer = new SettingsDrawer(getContext(), rlRootLayout, this);
        } else {
            settingsDrawer.show();
        }
    }

    /**
     * Closes the topmost overlay in the order settings, palette, info card and returns true; false
     * means nothing was open and the caller handles back itself.
     */
    public boolean onBackPressed() {
        if (settingsDrawer != null && settingsDrawer.getVisibility() == VISIBLE) {
            settingsDrawer.backClicked();
        } else if (paletteDrawerView != null && paletteDrawerView.getVisibility() == VISIBLE) {
            paletteDrawerView.backClicked();
        } else if (infoCardView != null && infoCardView.getVisibility() == VISIBLE) {
            hideInfoCard();
            showAllViews();
        } else {
            return false;
        }
        return true;
    }

    @OnClick(R.id.ic_nav)
    void navigationClicked() {
        compactMenuListener.navigationClicked();
    }

    @Override
    public void settingsClosed() {
        // Restores the menu and hides both drawers, so one callback covers whichever overlay
        // closed.
        showAllViews();
        if (settingsDrawer != null) {
            settingsDrawer.setVisibility(GONE);
        }

        if (paletteDrawerView != null) {
            paletteDrawerView.setVisibility(GONE);
        }
    }

    @Override
    public void sendMessage(int command, int value) {
        compactMenuListener.onSettingChanged(command, value);
    }

    private void showAllViews() {
        llTopDrawer.setVisibility(VISIBLE);

        // The top drawer returns for everyone, but the right drawer and settings icon only when
        // isAtLeastUser holds; hideAllViews hides all three unconditionally.
        if (webUserRepository.isAtLeastUser()) {
            llRightDrawer.setVisibility(VISIBLE);
            ivSettings.setVisibility(VISIBLE);
        }
    }

    final void hideAllViews() {
        llTopDrawer.setVisibility(GONE);
        llRightDrawer.setVisibility(GONE);
        ivSettings.setVisibility(GONE);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(Context ctx) {
        inflate(ctx, R.layout.component_compact_menu, this);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // Injection fills webUserRepository, which the visibility lines at the end of this method
        // read, so it must come before them.
        ButterKnife.bind(this);

        ((KnightApplication) getContext().getApplicationContext())
                .getAppComponent()
                .inject(this);

        // Created on the constructing thread, so menu messages run on that thread's Looper.
        handler = new MenuHandler(this);

        this.context = ctx;
        llRightDrawer.setListener(new CameraButtonsView.CameraControlsListener() {

            @Override
            public void onSnapshotRequested() {
                compactMenuListener.onSnapshotRequested();
            }

            @Override
            public void onVideoStopRequested() {
                compactMenuListener.onVideoRecordStopRequested();
            }

            @Override
            public void onVideoStartRequested() {
                compactMenuListener.onVideoRecordStartRequested();
            }

            @Override
            public void onGalleryRequested() {
                compactMenuListener.onGalleryRequested();
            }

            @Override
            public void onPaletteClicked() {
                hideAllViews();
                if (paletteDrawerView == null) {
                    // A chosen palette is sent as the PALETTES command id with the palette's id as
                    // the value.
                    paletteDrawerView =
                            new PaletteDrawerView(getContext(), rlRootLayout,
                                    CompactMenuDrawer.this,
                                    palette -> compactMenuListener.onSettingChanged(Id.Command.PALETTES.getId(), palette.getPaletteId()));
                } else {
                    paletteDrawerView.show();
                }
            }
        });

        // Touches close open overlays first; otherwise they go to the touch surface
        rlRootLayout.setOnTouchListener((v, event) -> {
            if (infoCardView.isShown()) {
                hideInfoCard();
                showAllViews();
                return true;
            }

            if ((paletteDrawerView != null && paletteDrawerView.isVisible())
                    || (settingsDrawer != null && settingsDrawer.isVisible())) {
                onBackPressed();
                return true;
            }

            // touchSurfaceView comes from setCompactMenuListener, which must have run before the
            // first touch reaches this point.
            return touchSurfaceView.onTouchEvent(event);
        });

        // Initial visibility follows the same isAtLeastUser rule as showAllViews.
        ivSettings.setVisibility(webUserRepository.isAtLeastUser() ? VISIBLE : GONE);
        llRightDrawer.setVisibility(webUserRepository.isAtLeastUser() ? VISIBLE : GONE);
    }

    public void setCompactMenuListener(CompactMenuListener compactMenuListener, TouchSurfaceView touchSurfaceView) {
        this.compactMenuListener = compactMenuListener;
        this.touchSurfaceView = touchSurfaceView;
    }

    @OnClick(R.id.menu_info)
    public void infoClick() {
        // 5 is queued before 9, so the menu closes first and then the card opens and refreshes
        // each second.
        handler.sendEmptyMessage(5);
        handler.sendEmptyMessage(9);
    }

    private void hideInfoCard() {
        if (infoCardView.isShown()) {
            Anim.circularRevealAnimation(infoCardView, false, Anim.DIRECTION.CENTER);
            // Removing pending 9 messages ends the once-a-second refresh loop started by
            // showInfoCard.
            handler.removeMessages(9);
        }
    }

    // Requests fresh info and schedules itself again every second while shown
    private void showInfoCard() {
        if (!infoCardView.isShown()) {
            Anim.circularRevealAnimation(infoCardView, true, Anim.DIRECTION.CENTER);
        }
        compactMenuListener.onInfoRequested();
        handler.sendEmptyMessageDelayed(9, 1000);
    }

    private void showRightDrawer() {
        if (webUserRepository.isAtLeastUser()) {
            Anim.slideR2LN2Z(llRightDrawer);
        }
    }

    private void hideRightDrawer() {
        // Slides out only when the drawer is shown, while showRightDrawer slides in regardless.
        if (webUserRepository.isAtLeastUser() && llRightDrawer.isShown()) {
            Anim.slideL2RZ2P(llRightDrawer);
        }
    }

    private void showBottomLeftDrawer() {
        if (webUserRepository.isAtLeastUser()) {
            Anim.slideUp(ivSettings);
        }
    }

    private void hideBottomLeftDrawer() {
        if (webUserRepository.isAtLeastUser()) {
            Anim.slideDown(ivSettings);
        }
    }

    public InfoCardView getInfoCard() {
        return infoCardView;
    }

    public boolean isMenuVisible() {
        return isMenuVisible;
    }

    private void setMenuVisibility(boolean menuVisible) {
        isMenuVisible = menuVisible;
    }

    /**
     * Reads the flag set by MenuHandler, so two toggles made before the queue runs both see the
     * old value and send the same message.
     */
    public void toggleDrawer() {
        if (isMenuVisible) {
            closeDrawer();
        } else {
            openDrawer();
        }
    }

    public void openDrawer() {
        handler.sendEmptyMessage(6);
    }

    public void closeDrawer() {
        handler.sendEmptyMessage(5);
    }

    private void hideTopDrawer() {
        Anim.slideUpAndHide(llTopDrawer);
    }

    private void showTopDrawer() {
        Anim.slideDownAndReveal(llTopDrawer);

    }

    public void showProgressBarBuffer() {
        // Callable off the UI thread because the change is posted with runOnUiThread; context must
        // be a DisplayActivity or the cast throws ClassCastException.
        if (progressBarBuffer != null) {
            ((DisplayActivity) context).runOnUiThread(() -> progressBarBuffer.setVisibility(VISIBLE));
        }
    }

    public void hideProgressBarBuffer() {
        if (progressBarBuffer != null) {
            ((DisplayActivity) context).runOnUiThread(() -> progressBarBuffer.setVisibility(GONE));
        }
    }

    public void showScreenFlash() {
        Anim.blink(rlRootLayout);
    }

    public boolean isRecordingActive() {
        return llRightDrawer.isRecording();
    }

    /**
     * The weak parent reference lets queued or delayed messages, such as the repeating 9, be
     * dropped once the drawer is collected.
     */
    private static class MenuHandler extends Handler {
        private WeakReference<CompactMenuDrawer> parent;

        MenuHandler(CompactMenuDrawer parent) {
            this.parent = new WeakReference<>(parent);
        }

        @Override
        public void handleMessage(Message msg) {
            CompactMenuDrawer drawer = parent.get();
            if (drawer == null)
                return;

            switch (msg.what) {
                // Close: the flag is cleared, the drawers slide out, the info card closes and its
                // refresh stops, and all menu views are hidden.
                case 5:
                    drawer.setMenuVisibility(false);
                    drawer.hideBottomLeftDrawer();
                    drawer.hideTopDrawer();
                    drawer.hideRightDrawer();
                    drawer.hideInfoCard();
                    drawer.hideAllViews();
                    break;
                // Open: the drawers slide in and showAllViews applies the user check again.
                case 6:
                    drawer.setMenuVisibility(true);
                    drawer.showRightDrawer();
                    drawer.showTopDrawer();
                    drawer.showBottomLeftDrawer();
                    drawer.showAllViews();
                    break;
                // Refreshes the info card, which reschedules itself one second later.
                case 9:
                    drawer.showInfoCard();
                    break;
                // Hides the info card and queues an open.
                case 10:
                    drawer.hideInfoCard();
                    drawer.openDrawer();
                    break;
            }
        }
    }

    /**
     * onSettingChanged carries both settings drawer commands and palette choices, the latter under
     * the PALETTES id.
     */
    public interface CompactMenuListener {
        void onSettingChanged(int cmd, Object settingValue);

        void onSnapshotRequested();

        void onVideoRecordStopRequested();

        void onVideoRecordStartRequested();

        void onGalleryRequested();

        void navigationClicked();

        void onInfoRequested();
    }
}
