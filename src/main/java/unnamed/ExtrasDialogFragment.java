package unnamed;

/** The add-map dialog under the name the map's menu (item 38) opens it by: the first commit's AddMapFragment. */
public final class ExtrasDialogFragment extends AddMapFragment {
}
