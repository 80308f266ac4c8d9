/*
 * Immutable key made of two folders and a rank, with equality and hashing that tolerate null in
 * any field, so it can be used as a map or set key.
 */
package app.model;

import app.album.Folder;
import app.album.Rank;

public final class MediaKey {

    public final Folder first;

    public final Folder second;

    public final Rank status;

    public MediaKey(Folder folder, Folder folder2, Rank rank) {
        this.first = folder;
        this.second = folder2;
        this.status = rank;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof MediaKey)) {
            return false;
        }
        MediaKey mediaKey = (MediaKey) obj;
        Folder folder = this.first;
        Folder folder2 = mediaKey.first;
        // All three fields must match, and two nulls count as equal; the first mismatch falls
        // through to false.
        if (folder == null ? folder2 == null : folder.equals(folder2)) {
            Folder folder3 = this.second;
            Folder folder4 = mediaKey.second;
            if (folder3 == null ? folder4 == null : folder3.equals(folder4)) {
                Rank rank = this.status;
                Rank rank2 = mediaKey.status;
                if (rank == null ? rank2 == null : rank.equals(rank2)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Folder folder = this.first;
        int i = 0;
        int hashCode = folder == null ? 0 : folder.hashCode();
        Folder folder2 = this.second;
        // Field hashes are combined by XOR, and a null field adds zero; swapping first and second
        // gives the same hash, but equals still tells the two keys apart.
        int hashCode2 = hashCode ^ (folder2 == null ? 0 : folder2.hashCode());
        Rank rank = this.status;
        if (rank != null) {
            i = rank.hashCode();
        }
        return hashCode2 ^ i;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("[ ");
        sb.append(this.first);
        sb.append(" , ");
        sb.append(this.second);
        sb.append(" : ");
        Rank rank = this.status;
        // A null rank prints as the text null, otherwise its numeric value, e.g. "[ a , b : 3 ]".
        sb.append(rank == null ? "null" : Integer.valueOf(rank.value));
        sb.append(" ]");
        return sb.toString();
    }
}
