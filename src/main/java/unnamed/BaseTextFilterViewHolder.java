package unnamed;

public class BaseTextFilterViewHolder {
}
