/*
 * Declares the callbacks that report remote media changes: errors, queue changes and clears,
 * status, metadata, preload and remote events, and item insertions, deletions, removals, updates
 * and reorders.
 */
package app.castmedia;

import com.google.android.gms.cast.MediaError;

import java.util.List;

public interface RemoteMediaListener {
    void onMediaError(MediaError mediaError);

    void onQueueChanged(
            List<Integer> previousItemIds,
            List<Integer> newItemIds,
            int updateType);

    void onQueueCleared();

    void onMetadataUpdated();

    void onQueueStatusChanged();

    void onPreloadStatusChanged();

    void onRemoteEvent();

    void onItemsInserted(int[] indexes, int changeRank);

    void onStatusUpdated();

    void onItemsDeleted(int[] indexes);

    void onItemsRemoved(int[] indexes);

    void onItemsUpdated(com.google.android.gms.cast.g_2[] items);

    void onItemsReordered(int[] indexes);
}
