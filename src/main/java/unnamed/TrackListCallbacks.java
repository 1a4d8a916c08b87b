package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * What the track list's folder tree, move dialog and selection ask of the track list.
 */
public interface TrackListCallbacks {

    void moveTracksToParent(long parentId);

    void openTrack(FileNode item);

    FileNode getItemAt(int index);

    List getChildTracks(long id);

    int getItemPosition(FileNode item);

    String getTracksCountText(int size);

    ArrayList getTracksByIds(long[] ids);

    ArrayList getChildTracksList(long parentId);
}
