/*
 * Member injector for BaseFragment; injectMembers does nothing, even for null, since BaseFragment
 * declares no @Inject fields.
 */
package com.milavan.knight.client.ui;

import dagger.MembersInjector;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {

    public BaseFragment_MembersInjector() {
        super();
    }

    public static MembersInjector<BaseFragment> create() {
        return new BaseFragment_MembersInjector();
    }

    @Override
    public void injectMembers(BaseFragment instance) {
    }
}
