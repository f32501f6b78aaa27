/*
 * Pairs the splash view with its presenter type; neither interface adds anything beyond BaseView
 * and BasePresenter.
 */
package com.milavan.knight.client.ui.splash;

import com.milavan.knight.client.ui.BasePresenter;
import com.milavan.knight.client.ui.BaseView;

public interface SplashContract {

    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter<View> {

    }
}
