/*
 * Restart lambda that calls a composable again with the Composer it receives. Mode 0 calls
 * ContentLayouts.render with the stored value as an Invokable1. Any other mode calls
 * Transformers.render with it as a TransformState. Both get the same modifier and content.
 */
package unnamed;

import androidx.compose.ui.Modifier;

import androidx.compose.runtime.Composer;

public final class ContentWrapper extends LambdaBase implements Invokable2 {
   public final byte mode;
   public final Object value;
   public final Modifier modifier;
   public final InvokableBase content;
   public final int changedFlags;

   public ContentWrapper(Object value, Modifier modifier, InvokableBase innerContent, int changedFlags, byte mode) {
      super(2);
      this.mode = mode;
      this.value = value;
      this.modifier = modifier;
      this.content = innerContent;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      byte mode0 = this.mode;
      UnitValue cv = UnitValue.INSTANCE;
      int flags0 = this.changedFlags;
      InvokableBase innerContent = this.content;
      Modifier modifier0 = this.modifier;
      Object parent = this.value;
      Composer composer = (Composer)composerArg;
      ((Number)changedArg).intValue();
      switch(mode0) {
         case 0:
            ContentLayouts.render((Invokable1)parent, modifier0, (Invokable1)innerContent, composer, ComposeUtils.updateChangedFlags(flags0 | 1));
            break;
         default:
            Transformers.render((TransformState)parent, modifier0, (Invokable2)innerContent, composer, ComposeUtils.updateChangedFlags(flags0 | 1));
      }

      return cv;
   }
}
