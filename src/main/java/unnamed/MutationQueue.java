/*
 * Holds at most one current Mutation and swaps in new ones atomically. A newcomer ranked lower
 * than the current one is rejected with CancellationException; otherwise it replaces the current
 * one, whose job is then cancelled.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReference;

public final class MutationQueue {
   public final AtomicReference current = new AtomicReference((Object)null);
   public final MutationLock lock = new MutationLock();

   public final void replaceMutation(Mutation mutationnew) {
      while(true) {
         AtomicReference currentRef = this.current;
         Mutation previous = (Mutation)currentRef.get();
         // compareTo below zero means the new priority ranks lower, so a mutation with equal
         // priority still replaces the current one.
         if (previous != null && mutationnew.priority.compareTo(previous.priority) < 0) {
            throw new CancellationException("Current mutation had a higher priority");
         }

         // retry the swap as long as no other mutation replaced the current one
         do {
            if (currentRef.compareAndSet(previous, mutationnew)) {
               if (previous != null) {
                  previous.job.cancel(new Interruption("Mutation interrupted", (byte)0));
               }

               return;
            }
         } while (currentRef.get() == previous);
      }
   }
}
