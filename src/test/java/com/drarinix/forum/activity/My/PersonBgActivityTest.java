/*
 * Checks the cover grid. A cover_id from an extra or from a link's query marks one of 12 items.
 * Tapping an item starts PersonBgChangeActivity with that item's position and finishes the grid.
 * marked() reads the visibility of img_selected in the item laid out at an adapter position.
 */
package com.drarinix.forum.activity.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarinix.forum.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonBgActivityTest {

    private static PersonBgActivity open(Intent intent) {
        return Robolectric.buildActivity(PersonBgActivity.class, intent).setup().get();
    }

    /**
     * findViewHolderForAdapterPosition returns null for positions not laid out, so the index must
     * be on screen.
     */
    private static boolean marked(PersonBgActivity activity, int index) {
        RecyclerView.ViewHolder holder = activity.recyclerView.findViewHolderForAdapterPosition(index);
        return holder.itemView.findViewById(R.id.img_selected).getVisibility() == View.VISIBLE;
    }

    @Test
    public void gridMarksCoverAndTapOpensChangeScreenAtThatIndex() {
        // cover_id counts from 1 and adapter positions from 0: cover_id 3 marks position 2, and
        // cover_id 7 marks position 6.
        PersonBgActivity activity = open(new Intent().putExtra("cover_id", 3));
        assertEquals(12, activity.recyclerView.getAdapter().getItemCount());
        assertTrue(marked(activity, 2));
        assertTrue(!marked(activity, 0));

        activity.recyclerView.findViewHolderForAdapterPosition(4).itemView.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonBgChangeActivity.class.getName(), next.getComponent().getClassName());
        // The extra carries the tapped adapter position 4, not a cover id.
        assertEquals(4, next.getIntExtra(PersonBgChangeActivity.SELECT_BG_INDEX, -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linkCarriesCoverAndFinishButtonCloses() {
        PersonBgActivity activity =
                open(new Intent(Intent.ACTION_VIEW, Uri.parse("drarinix://person-bg?cover_id=7")));
        assertTrue(marked(activity, 6));

        activity.findViewById(R.id.rl_finish).performClick();
        assertTrue(activity.isFinishing());
    }
}
