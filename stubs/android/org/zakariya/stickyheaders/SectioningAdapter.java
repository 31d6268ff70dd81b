/*
 * Stand-in for StickyHeaders' SectioningAdapter (the library is not served here): an adapter whose rows are
 * grouped into sections, each led by its header row.
 */
package org.zakariya.stickyheaders;

import android.support.v7.widget.RecyclerView;

public abstract class SectioningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract int getNumberOfItemsInSection(int sectionIndex);

    /** Where the section's header row is: after every earlier section's header and items. */
    public int getAdapterPositionForSectionHeader(int sectionIndex) {
        int position = 0;
        for (int i = 0; i < sectionIndex; i++) {
            position += 1 + getNumberOfItemsInSection(i);
        }
        return position;
    }
}
