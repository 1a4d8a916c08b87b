/*
 * Holds one of three Compose bodies, chosen by state, and is called with a scope, the composer and
 * an int of change flags. State 0 renders a waypoint row. State 1 renders an icon, a spacer and
 * text whose colour follows the highlighted flag. Any other state, set by the three-argument
 * constructor, builds and returns a scrollable Modifier for a ScrollController.
 */
package unnamed;

import androidx.compose.ui.Modifier;

public final class ComposeRenderLambda implements Lambda3 {
  public final byte state;
  public final Object first;
  public final Object second;
  public final boolean highlighted;

  @Override
  public final Object invoke(Object obj, Object obj2, Object obj3) {
    switch (this.state) {
      case 0: {
        WaypointRow waypointRow = (WaypointRow) this.first;
        Waypoint waypoint = (Waypoint) this.second;
        ComposeContext cw = (ComposeContext) obj2;
        int intValue2 = ((Integer) obj3).intValue();
        ((ItemScope) obj).getClass();
        // When shouldExecute is false the body is skipped with skipToGroupEnd, which leaves the
        // earlier output in place.
        if (cw.shouldExecute((intValue2 & 0x11) != 16, intValue2 & 1)) {
          waypointRow.render(waypoint, this.highlighted, cw, 0);
        } else {
          cw.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
      }
      case 1: {
        IconImage icon = (IconImage) this.first;

        String str2 = (String) this.second;

        LayoutWeights layoutWeights = (LayoutWeights) obj;
        ComposeContext cw = (ComposeContext) obj2;
        int intValue3 = ((Integer) obj3).intValue();

        boolean highlighted = this.highlighted;

        layoutWeights.getClass();
        if (cw.shouldExecute((intValue3 & 0x11) != 16, intValue3 & 1)) {
          IconComposables.icon(icon, str2, SizeModifiers.size(Modifiers.NONE, 24.0f), 0L, cw, 392, 8);
          Spacers.spacer(cw, SizeModifiers.width(Modifiers.NONE, 8.0f));
          long j;
          if (highlighted) {
            // Each colour branch opens its own group key and both are closed by endGroup, so the
            // composer can tell which branch ran from one recomposition to the next.
            cw.startGroup(-1929234529);
            j = ((ColorPalette) cw.consume(ThemeLocals.COLORS)).accent;
          } else {
            cw.startGroup(-1929233186);
            j = ((ColorPalette) cw.consume(ThemeLocals.COLORS)).content;
          }
          cw.endGroup(false);
          TextComposables.text(str2, null, j, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, cw, 0, 0, 262138);
        } else {
          cw.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
      }
      default: {
        ScrollController controller = (ScrollController) this.first;
        ValueState orientationState = controller.orientationState;
        InteractionTracker tracker = (InteractionTracker) this.second;
        ComposeContext cw = (ComposeContext) obj2;
        ((Integer) obj3).getClass();
        cw.startGroup(-2137546592);
        boolean rtl = cw.consume(Local.layoutDirection) == LayoutDir.Rtl;
        // z2 is false only for a horizontal orientation in a right-to-left layout.
        boolean z2 = ((ScrollOrientation) orientationState.getValue()) == ScrollOrientation.Vertical || !rtl;
        boolean zF = cw.changed(controller);
        Object objK2 = cw.rememberedValue();
        UnusedMarker empty = Empty.VALUE;
        // The remembered slots are read in the same order on every call. The callback is rebuilt
        // when the controller changes, the scroll state is created once, and the binding is
        // rebuilt when the target or the controller changes.
        if (zF || objK2 == empty) {
          objK2 = new ResultCallback(controller, (byte) 27);
          cw.updateRememberedValue(objK2);
        }
        UpdatedState updatedState = ComposeUtils.rememberUpdated((Callback1) objK2, cw);
        Object objK3 = cw.rememberedValue();
        if (objK3 == empty) {
          DeltaHandler deltaHandler = new DeltaHandler(updatedState, (byte) 11);
          DeltaScrollState scrollState = new DeltaScrollState(deltaHandler);
          cw.updateRememberedValue(scrollState);
          objK3 = scrollState;
        }
        ScrollableTarget target = (ScrollableTarget) objK3;
        boolean zF2 = cw.changed(target) | cw.changed(controller);
        Object objK5 = cw.rememberedValue();
        if (zF2 || objK5 == empty) {
          objK5 = new ScrollBinding(target, controller);
          cw.updateRememberedValue(objK5);
        }
        ScrollBinding binding = (ScrollBinding) objK5;
        ScrollOrientation orientation = (ScrollOrientation) orientationState.getValue();
        // Scrolling is enabled only when highlighted and scrollValue is nonzero; for example,
        // highlighted with scrollValue 0.0 gives false.
        boolean z3 = this.highlighted && controller.scrollValue.floatValue() != 0.0f;
        Modifier modifier = ScrollModifiers.scrollable(Modifiers.NONE, binding, orientation, z3, z2, tracker);
        cw.endGroup(false);
        return modifier;
      }
    }
  }

  /**
   * Always builds the scrollable-modifier variant (state 2); here highlighted carries the enabled
   * condition.
   */
  public ComposeRenderLambda(ScrollController controller, boolean z, InteractionTracker tracker) {
    this.state = 2;
    this.first = controller;
    this.highlighted = z;
    this.second = tracker;
  }

  public ComposeRenderLambda(Object obj, Object obj2, boolean z, byte b) {
    this.state = b;
    this.first = obj;
    this.second = obj2;
    this.highlighted = z;
  }
}
