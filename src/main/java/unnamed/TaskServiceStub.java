package unnamed;

/**
 * The service side of com.miberen.mapapp.lrt.ILongRunningTaskService; transactionBase is the first
 * call code of its transactions (LongRunningTaskProxy sends 1 to 7).
 */
public final class TaskServiceStub {
    /**
     * With base 1, LongRunningTaskProxy's codes 1 to 7 are offsets 0 to 6.
     */
    public static int transactionBase = 1;
}
