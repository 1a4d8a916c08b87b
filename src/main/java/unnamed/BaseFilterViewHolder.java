package unnamed;

public class BaseFilterViewHolder {
}
