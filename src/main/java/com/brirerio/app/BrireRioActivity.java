package com.brirerio.app;

import android.app.NativeActivity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.nio.charset.StandardCharsets;

public class BrireRioActivity extends NativeActivity {
    private static final int MAX_SHARE_BYTES = 16 * 1024;
    private static final int MAX_INVITE_URL_CHARS = 256;

    private boolean sharePending;
    private String pendingInviteUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        receiveInvite(getIntent());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        receiveInvite(intent);
    }

    private synchronized void receiveInvite(Intent intent) {
        if (intent == null || !Intent.ACTION_VIEW.equals(intent.getAction()))
            return;
        final String url = intent.getDataString();
        if (url != null && url.length() <= MAX_INVITE_URL_CHARS)
            pendingInviteUrl = url;
    }

    /** Opens the system share sheet for the text; returns false if it was rejected or could not be queued. */
    public synchronized boolean shareText(String text) {
        if (sharePending || text == null || text.isEmpty() || text.indexOf('\u0000') >= 0
                || text.length() > MAX_SHARE_BYTES || text.getBytes(StandardCharsets.UTF_8).length > MAX_SHARE_BYTES)
            return false;
        sharePending = true;
        try {
            runOnUiThread(() -> {
                try {
                    if (isFinishing() || isDestroyed())
                        return;
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                    startActivity(Intent.createChooser(intent, "Share"));
                } catch (ActivityNotFoundException | SecurityException error) {
                    Log.w("BrireRio", "Share sheet unavailable", error);
                } finally {
                    synchronized (BrireRioActivity.this) {
                        sharePending = false;
                    }
                }
            });
            return true;
        } catch (RuntimeException error) {
            sharePending = false;
            Log.w("BrireRio", "Could not queue share sheet", error);
            return false;
        }
    }

    /** Returns the received invite link once and clears it. */
    public synchronized String takeInviteUrl() {
        String url = pendingInviteUrl;
        pendingInviteUrl = null;
        return url;
    }
}
