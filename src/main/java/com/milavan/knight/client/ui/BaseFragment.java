/*
 * Base fragment that gets Dagger injection through DaggerFragment, adding nothing.
 */
package com.milavan.knight.client.ui;

import dagger.android.support.DaggerFragment;

public class BaseFragment extends DaggerFragment {

    /**
     * Empty constructor
     */
    public BaseFragment() {
    }
}
