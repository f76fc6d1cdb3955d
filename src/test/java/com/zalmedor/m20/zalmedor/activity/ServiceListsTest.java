/*
 * Checks the contents of the three service lists under Robolectric. listOf opens a screen, finds
 * its recycleList and asserts the row count: 14 for men, 12 for women and 26 for the tattoo grid.
 * The tests then inspect row 0 for its text and for the drawable resource its image was created
 * from.
 */
package com.zalmedor.m20.zalmedor.activity;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmedor.m20.zalmedor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceListsTest {

    @Test
    public void menListShowsItsServices() {
        RecyclerView list = listOf(MenActivity.class, 14);
        assertRow(list, "Hair cut", R.drawable.men_haricut);
    }

    @Test
    public void womenListShowsItsServices() {
        RecyclerView list = listOf(WomenActivity.class, 12);
        assertRow(list, "Threading", R.drawable.women_threading);
    }

    @Test
    public void tattooGridShowsItsDesignsInTwoColumns() {
        RecyclerView grid = listOf(TatooActivity.class, 26);
        // The cast fails unless the grid uses a GridLayoutManager, and two columns are expected.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        ImageView image = (ImageView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tatooImg);
        assertEquals(R.drawable.tatoo_1, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    private static RecyclerView listOf(Class<? extends Activity> screen, int rows) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycleList);
        assertEquals(rows, list.getAdapter().getItemCount());
        return list;
    }

    private static void assertRow(RecyclerView list, String name, int image) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so only
        // row 0 is inspected.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals(name, ((TextView) row.itemView.findViewById(R.id.ad_title)).getText().toString());
        ImageView view = (ImageView) row.itemView.findViewById(R.id.ad_img);
        // getCreatedFromResId compares resource ids rather than pixels, so the check names the
        // exact drawable the row was given.
        assertEquals(image, shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
