/*
 * Robolectric tests check that the manifest sends both the launcher intent and view intents to
 * CyleZoActivity in single-task mode, then drive that activity through launch, later invite
 * intents and sharing. An invite URL can be read once per intent, and sharing goes through a
 * chooser.
 */
package com.cylezo.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CyleZoActivityTest {
    private final PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();

    /**
     * Both manifest checks run before the activity is built, so a manifest change fails here and
     * not in a later assertion; setup() then creates, starts and resumes the activity.
     */
    private ActivityController<CyleZoActivity> start(Intent intent) {
        ActivityInfo info = packages.resolveActivity(intent, 0).activityInfo;
        assertEquals(CyleZoActivity.class.getName(), info.name);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        return Robolectric.buildActivity(CyleZoActivity.class, intent).setup();
    }

    private static Intent view(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    @Test
    public void launcherStartsGame() {
        var game = start(packages.getLaunchIntentForPackage("com.cylezo"));
        assertTrue(game.get().isResumed());
        assertEquals("CyleZo", game.get().getApplicationInfo().loadLabel(packages));
        game.destroy();
    }

    @Test
    public void inviteLinkIsTakenOnce() {
        var game = start(view("cylezo:1"));
        assertEquals("cylezo:1", game.get().takeInviteUrl());
        assertNull(game.get().takeInviteUrl());
        // newIntent hands a second link to the same running instance, and that link can be taken
        // once more.
        game.newIntent(view("cylezo:2"));
        assertEquals("cylezo:2", game.get().takeInviteUrl());
        // A 257-character URL gives null, so a link this long is not kept.
        game.newIntent(view("cylezo:" + "x".repeat(250)));
        assertNull(game.get().takeInviteUrl());
    }

    @Test
    public void shareOpensChooser() {
        var game = start(view("cylezo:1")).get();
        game.shareInviteText("Join me");
        // The started activity is the chooser, and the ACTION_SEND intent it offers sits in its
        // EXTRA_INTENT.
        Intent send = shadowOf(game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Join me", send.getStringExtra(Intent.EXTRA_TEXT));
        // Empty text and 8193 copies of one non-ASCII character are both refused, and the null
        // check below shows no chooser opened for either.
        assertFalse(game.shareText(""));
        assertFalse(game.shareText("\u00e9".repeat(8193)));
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
