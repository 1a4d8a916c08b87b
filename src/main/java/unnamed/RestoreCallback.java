/*
 * Restart lambda for two composables of JPCRestoreActivity. Mode 0 calls ActionButtons again and
 * any other mode calls BottomButton. Both get the captured flags with bit 1 forced through
 * updateChangedFlags.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

import com.miberen.mapapp.backup.JPCRestoreActivity;

public final class RestoreCallback implements Function2 {
   public final byte mode;
   public final JPCRestoreActivity activity;
   public final int flags;

   public RestoreCallback(JPCRestoreActivity activity, int i, byte b) {
      this.mode = b;
      this.activity = activity;
      this.flags = i;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      byte mode0 = this.mode;
      UnitValue result = UnitValue.INSTANCE;
      int flags0 = this.flags;
      JPCRestoreActivity activity = this.activity;
      Composer compose = (Composer)composerArg;
      ((Integer)changedArg).getClass();
      switch(mode0) {
         case 0:
            activity.ActionButtons(RecomposeScopeImplKt.updateChangedFlags(flags0 | 1), compose);
            break;
         default:
            activity.BottomButton(RecomposeScopeImplKt.updateChangedFlags(flags0 | 1), compose);
      }

      return result;
   }
}
