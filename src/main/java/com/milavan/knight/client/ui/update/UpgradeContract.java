/*
 * Defines how the update screen and its presenter talk to each other. The presenter starts update
 * checks and downloads. It reports check results, download progress, downloaded files and flashing
 * outcomes back through the view callbacks.
 */
package com.milavan.knight.client.ui.update;

import android.support.annotation.StringRes;

import com.milavan.knight.client.core.Keys;
import com.milavan.knight.client.events.UpdateEvent;
import com.milavan.knight.client.ui.BasePresenter;
import com.milavan.knight.client.ui.BaseView;

import java.io.File;

public interface UpgradeContract {

    interface View extends BaseView<Presenter> {

        void otaFileDownloaded(Keys.Update updateType, File file);

        /**
         * UpgradePresenter passes progress as a percentage of the bytes received so far.
         */
        void showProgressDialog(@StringRes int title, int progress);

        void showFailedDialog(@StringRes int title);

        void dismissTitledDialog();

        void flashStarted();

        void flashFailed();

        void upgradeAvailable(UpdateEvent event);

        void upgradeNotAvailable(Keys.Update updateType);

        void upgradeCheckFailed();

        void downloadFailed();

    }

    interface Presenter extends BasePresenter<View> {

        void checkUpdateEvent();

        void downloadEvent(UpdateEvent event);

    }
}
