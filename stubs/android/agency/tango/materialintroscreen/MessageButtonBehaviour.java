// Stand-in for agency.tango.android:material-intro-screen, which no package registry serves; only the members the app calls.
package agency.tango.materialintroscreen;

import android.view.View;

/**
 * A slide's extra button: its text and what a tap on it does.
 */
public class MessageButtonBehaviour {
    private final View.OnClickListener clickListener;
    private final String messageButtonText;

    public MessageButtonBehaviour(View.OnClickListener clickListener, String messageButtonText) {
        this.clickListener = clickListener;
        this.messageButtonText = messageButtonText;
    }

    View.OnClickListener getClickListener() {
        return clickListener;
    }

    String getMessageButtonText() {
        return messageButtonText;
    }
}
