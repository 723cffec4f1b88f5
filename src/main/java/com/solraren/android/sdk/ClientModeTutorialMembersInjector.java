/*
 * Dagger members injector for ClientModeTutorialActivity whose injectMembers does nothing. The
 * navigator reaches the activity only through the static injectNavigator, which writes the
 * mNavigator field directly.
 */
package com.solraren.android.sdk;

import com.solraren.android.internal.features.clientmode.ui.tutorial.ClientModeTutorialActivity;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class ClientModeTutorialMembersInjector implements MembersInjector<ClientModeTutorialActivity> {

    @Override
    public void injectMembers(ClientModeTutorialActivity instance) {
        // the navigator is set through injectNavigator
    }

    /**
     * The annotation records the activity field this method assigns.
     */
    @InjectedFieldSignature(
            "com.solraren.android.internal.features.clientmode.ui.tutorial."
                    + "ClientModeTutorialActivity.mNavigator")
    public static void injectNavigator(
            ClientModeTutorialActivity instance, ClientModeNavigator navigator) {
        instance.mNavigator = navigator;
    }
}
