package com.cylezo.app;

import com.brirerio.app.BrireRioActivity;

public final class CyleZoActivity extends BrireRioActivity {
    /** Shows the system share sheet for the invite text. */
    public void shareInviteText(String text) {
        // Shows nothing for empty, NUL-containing or over-16-KiB text, or while a share is
        // pending.
        shareText(text);
    }
}
