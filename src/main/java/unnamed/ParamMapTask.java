/*
 * A Runnable that hands a parameter map to the reporter of the ServiceStarter in its request, with
 * type choosing how. Types 0 and 1 call report with false or true. Any other value formats the map
 * itself and may queue a ReportTask on the reporter's executor.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class ParamMapTask implements Runnable {

    public final byte type;
    public final ParamMapRequest payload;

    public ParamMapTask(ParamMapRequest obj, byte type) {
        this.type = type;
        this.payload = obj;
    }

    @Override
    public final void run() {
        byte small = type;
        ParamMapRequest payl = payload;
        switch (small) {
            case 0:
                ((ServiceStarter) payl.target).reporter.report((ConcurrentHashMap) payl.paramMap, false);
                return;
            case 1:
                ((ServiceStarter) payl.target).reporter.report((ConcurrentHashMap) payl.paramMap, true);
                return;
            default:
                {
                    ParamReporter reporter = ((ServiceStarter) payl.target).reporter;
                    ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) payl.paramMap;
                    reporter.getClass();
                    // An empty map stops here after sn2.X; it is never formatted or sent.
                    if (concurrentHashMap.isEmpty()) {
                        sn2.X("Empty paramMap.");
                    } else {
                        reporter.addCommonParams(concurrentHashMap);
                        String formatted = reporter.formatter.format(concurrentHashMap);
                        sn2.T(formatted);
                        ConfigFlag flag = ConfigFlags.reportingFlag;
                        // Sending happens if either the global reporting flag or the reporter's
                        // own enabled field is true; otherwise the formatted text only reaches
                        // sn2.T.
                        if ((Boolean) ConfigRegistry.instance.flagReader.get(flag) || reporter.enabled) {
                            reporter.executor.execute(new ReportTask(reporter, formatted, (byte) 1));
                        }
                    }
                    return;
                }
        }
    }
}
