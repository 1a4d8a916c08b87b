package unnamed;

/** What a context menu entry does when picked, with the click event. */
public interface MenuAction {
    void invoke(Object event);
}
