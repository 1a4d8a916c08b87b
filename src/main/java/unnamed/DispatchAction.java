/*
 * Keeps four captured values and hands one argument to a static yads.sk1 method chosen by mode: 0
 * goes to c, 1 to d, 2 to a and any other mode to b. Each call passes the captured values in the
 * same order, followed by the argument.
 */
package unnamed;

public final class DispatchAction implements Invokable1 {
   public final byte mode;
   public final yads.sk1 repo;
   public final yads.y91 session;
   public final yads.nk1 callback;
   public final yads.qy1 handle;

   public DispatchAction(yads.sk1 repo, yads.y91 session, yads.nk1 callback, yads.qy1 handle, byte b) {
      this.mode = b;
      this.repo = repo;
      this.session = session;
      this.callback = callback;
      this.handle = handle;
   }

   @Override
   public final Object invoke(Object value) {
      byte mode0 = this.mode;
      yads.qy1 handle0 = this.handle;
      yads.nk1 callback0 = this.callback;
      yads.y91 session0 = this.session;
      yads.sk1 repo0 = this.repo;
      switch (mode0) {
         case 0:
            return yads.sk1.c(repo0, session0, callback0, handle0, value);
         case 1:
            return yads.sk1.d(repo0, session0, callback0, handle0, value);
         case 2:
            return yads.sk1.a(repo0, session0, callback0, handle0, value);
         default:
            return yads.sk1.b(repo0, session0, callback0, handle0, value);
      }
   }
}
