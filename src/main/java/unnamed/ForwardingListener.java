/*
 * Adapts an ItemCallback to ItemListener by passing each onItem call, with its source and
 * position, straight through.
 */
package unnamed;

public final class ForwardingListener implements ItemListener {
   public final ItemCallback value;

   public ForwardingListener(ItemCallback callback) {
      this.value = callback;
   }

   @Override
   public final void onItem(ItemSource source, int position) {
      this.value.onItem(source, position);
   }
}
