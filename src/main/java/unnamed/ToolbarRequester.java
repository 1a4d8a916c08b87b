/*
 * request starts a toolbar job on the host's coroutine scope, but only after initialization, on an
 * attached host, with no active job and with a controller available from the host's locals. host
 * and state are assigned from outside this class.
 */
package unnamed;

public final class ToolbarRequester {
   public ToolbarNode host;
   public RequesterState state;

   public ToolbarRequester() {
      this.state = RequesterState.Uninitialized;
   }

   public final void request() {
      if (this.state == RequesterState.Uninitialized) {
         // If the failure call returns, the method still goes on to the host checks below.
         InitChecks.fail("ToolbarRequester is not initialized.");
      }

      ToolbarNode host = this.host;
      if (host == null || !host.isAttached) return;

      // Check if update job is already present
      ToolbarJob currentJob = host.job;
      if (currentJob != null && currentJob.isActive()) return;

      ToolbarController toolbar = (ToolbarController) CoroutineScopes.currentValueOf(host, ToolbarLocals.LOCAL_CONTROLLER);
      if (toolbar == null) return;

      // The new job is stored on the host, so later calls see it active and return until it
      // finishes.
      host.job = CoroutineLauncher.launch(
         host.coroutineScope(), null, new ProcessMonitorCoroutine(host, toolbar, null, (byte) 6), 1
      );
   }
}
