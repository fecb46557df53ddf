package com.torbelia.sectionadapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CompositeSectionAdapterTest {

    static class Items extends AbstractSectionAdapter<RecyclerView.ViewHolder> {
        private final int count;

        Items(int count) {
            this.count = count;
        }

        @Override
        public int getItemCount() {
            return count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            throw new UnsupportedOperationException();
        }
    }

    @Test
    public void aSectionsChangeReachesObserversAsTheSameKindOfChangeAtItsCompositePosition() {
        Items first = new Items(3);
        Items second = new Items(2);
        CompositeSectionAdapter composite = new CompositeSectionAdapter(first, second);
        final List<String> events = new ArrayList<>();
        composite.registerObserver(new SectionAdapterSource.DataObserver() {
            @Override
            public void onItemRemoved(int position) {
                events.add("removed " + position);
            }

            @Override
            public void onItemViewChanged(int position) {
                events.add("changed " + position);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                events.add("inserted " + positionStart + "+" + itemCount);
            }
        });

        second.notifyItemRemoved(1);
        first.notifyItemChanged(0);
        second.notifyItemRangeInserted(0, 2);

        assertEquals(Arrays.asList("removed 4", "changed 0", "inserted 3+2"), events);
    }
}
