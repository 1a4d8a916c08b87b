package unnamed;

/** The add-map dialog under the name manage layers opens it by: the first commit's AddMapFragment. */
public final class AddMapDialogFragment extends AddMapFragment {
}
