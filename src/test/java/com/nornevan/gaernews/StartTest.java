package com.nornevan.gaernews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.nornevan.gaernews.activity.MyPandoraEntryActivity;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void launcherStartsEntryActivityWithFirstPage() throws Exception {
        MyPandoraEntryActivity activity = startApp(null);
        assertEquals(activity, MyPandoraEntryActivity.context);
        assertTrue(activity.web != null);
        assertFalse(activity.web.getSettings().getSavePassword());
        assertTrue(MyApp.getQueue() != null);
    }
}
