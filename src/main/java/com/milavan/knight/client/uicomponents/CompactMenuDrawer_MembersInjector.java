/*
 * Sets the package-visible webUserRepository field of a CompactMenuDrawer; injectMembers takes an
 * instance from the Provider on each call and hands it to the static setter, which can also be
 * called directly with any repository.
 */
package com.milavan.knight.client.uicomponents;

import com.milavan.knight.client.models.webuser.WebUserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompactMenuDrawer_MembersInjector implements MembersInjector<CompactMenuDrawer> {
    private final Provider<WebUserRepository> webUserRepositoryProvider;

    public CompactMenuDrawer_MembersInjector(Provider<WebUserRepository> webUserRepositoryProvider) {
        this.webUserRepositoryProvider = webUserRepositoryProvider;
    }

    @Override
    public void injectMembers(CompactMenuDrawer instance) {
        injectWebUserRepository(instance, webUserRepositoryProvider.get());
    }

    public static void injectWebUserRepository(CompactMenuDrawer instance,
                                               WebUserRepository webUserRepository) {
        instance.webUserRepository = webUserRepository;
    }
}
