/*
 * Value object holding an index, its own copy of a media item list, and a flag that this
 * constructor always sets to false.
 */
package app.model;

import java.util.ArrayList;

/**
 * A group of media items.
 */
public final class MediaGroup {

    public final int index;

    public final ArrayList items;

    public final boolean flagged;

    public MediaGroup(int i, ArrayList list) {
        // The list is copied, so later changes to the caller's list do not change this group.
        this.items = new ArrayList(list);
        this.index = i;
        this.flagged = false;
    }

    /**
     * Equality and hash ignore index, so two groups with equal items and flag match even at
     * different positions.
     */
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof MediaGroup)) {
            return false;
        }
        MediaGroup mediaGroup = (MediaGroup) obj;
        return this.items.equals(mediaGroup.items) && this.flagged == mediaGroup.flagged;
    }

    @Override
    public final int hashCode() {
        return Boolean.valueOf(this.flagged).hashCode() ^ this.items.hashCode();
    }

    @Override
    public final String toString() {
        return "{ " + this.items + " }";
    }
}
