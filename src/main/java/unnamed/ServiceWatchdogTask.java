/*
 * Runs one of two checks on service when b() is called. Mode 0 calls service.c() and, if H1() is
 * true, logs an inactivity message and calls R1(). Any other mode only logs that tasks have waited
 * long.
 */
package unnamed;

public final class ServiceWatchdogTask
extends jy6
{
    public final byte mode;
    public final mh9 service;

    public ServiceWatchdogTask(mh9 service, pb9 owner, byte mode)
    {
        super(owner);
        this.mode = mode;
        this.service = service;
    }

    @Override
    public final void b()
    {
        byte mode = this.mode;
        mh9 service = this.service;
        switch (mode)
        {
        case 0:
            service.c();

            if (service.H1())
            {
                th8 logger = ((yz8)service.b).j;
                // yz8.f is applied to the logger before each use.
                yz8.f(logger);
                logger.o.a("Inactivity, disconnecting from the service");
                service.R1();
            }
            return;
        default:
            th8 logger = ((yz8)service.b).j;
            yz8.f(logger);
            logger.j.a("Tasks have been queued for a long time");
            break;
        }
    }
}
