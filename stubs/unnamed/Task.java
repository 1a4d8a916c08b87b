// Stand-in for Google Play services' task (Play services are not in this build): a finished
// task's failure (c) and result (d).
package unnamed;

public interface Task {
    Exception c();

    Object d();
}
