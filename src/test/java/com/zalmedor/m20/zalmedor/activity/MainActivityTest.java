/*
 * Checks that the main screen shows the title Zalmedor and that each of its four tiles starts its
 * own screen. Tiles and expected screens are paired by index in two parallel arrays, so both
 * arrays must keep the same order. Each started intent is also expected to carry no extras.
 */
package com.zalmedor.m20.zalmedor.activity;

import android.content.Intent;
import android.widget.TextView;

import com.zalmedor.m20.zalmedor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachTileOpensItsOwnScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Zalmedor", ((TextView) activity.findViewById(R.id.textView2)).getText().toString());

        int[] tiles = {R.id.menClick, R.id.womenClick, R.id.tatooClick, R.id.offersClick};
        Class<?>[] screens = {MenActivity.class, WomenActivity.class, TatooActivity.class, OffersActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            activity.findViewById(tiles[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertNull(started.getExtras());
        }
    }
}
