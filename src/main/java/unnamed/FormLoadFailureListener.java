package unnamed;

public interface FormLoadFailureListener {
}
