/*
 * Action that checks a start or stop condition on the controller and, only when it passes,
 * launches a LaunchBlock for that controller in the given scope. Modes 0 and 2 use canStart and
 * LaunchBlock flag 0; mode 1 and every other value use canStop and flag 1. invoke returns whether
 * a launch happened.
 */
package unnamed;

public final class ConditionalLaunchTask implements Action {

      public final byte mode;
      public final ComposeNode controller;
      public final xs0 scope;

      public ConditionalLaunchTask(ComposeNode controller, xs0 scope, byte mode) {
            this.mode = mode;
            this.controller = controller;
            this.scope = scope;
      }

      @Override
      public final Object invoke() {
            // Modes 0 and 2 behave identically here, and so do mode 1 and any other value.
            boolean canLaunch = switch (mode) {
                  case 0:
                        yield controller.canStart();
                  case 1:
                        yield controller.canStop();
                  case 2:
                        yield controller.canStart();
                  default:
                        yield controller.canStop();
            };
            if (!canLaunch) {
                  return false;
            }
            // The LaunchBlock flag follows the check above: 0 after canStart, 1 after canStop. The
            // null and the trailing 3 are passed to CoroutineLauncher.launch as given.
            CoroutineLauncher.launch(scope, null,
                    mode == 0 || mode == 2 ?
                            new LaunchBlock(controller, null, (byte) 0) :
                            new LaunchBlock(controller, null, (byte) 1), 3);
            return true;
      }

}
