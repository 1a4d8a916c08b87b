package unnamed;

/** A task the map's start waits for; marked finished when it is done or failed. */
public class StartupTask {
    public boolean finished;
}
