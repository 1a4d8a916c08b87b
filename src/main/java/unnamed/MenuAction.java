package unnamed;

/** What a context menu entry does when picked. */
public interface MenuAction {
    void onClick(TextContextMenuItem item);
}
