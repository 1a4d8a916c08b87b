package unnamed;

public class ViewHolder {
}
