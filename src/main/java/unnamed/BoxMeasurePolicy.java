/*
 * Measures a box layout in which all children share the same area. Each child is measured, and the
 * box takes the largest child size but never less than the incoming minimums. Placement is handed
 * to a separate placement object that also receives this policy, so it can use the alignment. No
 * children, one child and several children take separate paths that end the same way. equals and
 * hashCode compare only the alignment and the flag, so two policies built from equal arguments
 * behave alike.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class BoxMeasurePolicy implements MeasurePolicy {
   public final Alignment alignment;
   public final boolean propagateMinConstraints;

   public BoxMeasurePolicy(Alignment alignment, boolean propagateMinConstraints) {
      this.alignment = alignment;
      this.propagateMinConstraints = propagateMinConstraints;
   }

   @Override
   public final MeasureResult measure(MeasureScope scope, List measurables, long constraints) {
      EmptyMap noAlignmentLines = EmptyMap.INSTANCE;
      if (measurables.isEmpty()) {
         // With no children the box takes the minimum width and height from the constraints, e.g.
         // minimums of 0 and 0 give a 0x0 box.
         return scope.layout(Objects2.minWidth(constraints), Objects2.minHeight(constraints), noAlignmentLines, new MultiLambda((byte) 12));
      } else {
         long childConstraints;
         if (this.propagateMinConstraints) {
            childConstraints = constraints;
         } else {
            // When the flag is false, children see the packed constraints after a fixed bit mask
            // is applied, not the parent's constraints unchanged.
            childConstraints = constraints & -8589934589L;
         }

         if (measurables.size() == 1) {
            Measurable measurable = (Measurable)measurables.get(0);
            measurable.getParentData();
            Placeable placeable = measurable.measure(childConstraints);
            // The box grows to fit the child but never shrinks below the minimums: a minimum width
            // of 100 and a child 60 wide give 100, while a child 140 wide gives 140.
            int width = Math.max(Objects2.minWidth(constraints), placeable.width);
            int height = Math.max(Objects2.minHeight(constraints), placeable.height);
            return scope.layout(width, height, noAlignmentLines, new BoxSinglePlacement(placeable, measurable, scope, width, height, this));
         } else {
            Placeable[] placeables = new Placeable[measurables.size()];
            // The running maxima start at the minimums and live in mutable holders, because the
            // placement object below receives the holders themselves rather than plain ints.
            InstructionCounter maxWidth = new InstructionCounter();
            maxWidth.value = Objects2.minWidth(constraints);
            InstructionCounter maxHeight = new InstructionCounter();
            maxHeight.value = Objects2.minHeight(constraints);
            int index = 0;
            int count = ((Collection)measurables).size();

            while(index < count) {
               Measurable measurable = (Measurable)measurables.get(index);
               measurable.getParentData();
               Placeable placeable = measurable.measure(childConstraints);
               placeables[index] = placeable;
               // For example, a minimum width of 0 and children 30, 80 and 50 wide leave 80.
               maxWidth.value = Math.max(maxWidth.value, placeable.width);
               maxHeight.value = Math.max(maxHeight.value, placeable.height);
               ++index;
            }

            return scope.layout(maxWidth.value, maxHeight.value, noAlignmentLines, new BoxMultiPlacement(placeables, measurables, scope, maxWidth, maxHeight, this, (byte) 0));
         }
      }
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if (this != other) {
         if (other instanceof BoxMeasurePolicy) {
            BoxMeasurePolicy policy = (BoxMeasurePolicy)other;
            if (StringUtils2.areEqual(this.alignment, policy.alignment) && this.propagateMinConstraints == policy.propagateMinConstraints) {
               return result;
            }
         }

         result = false;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      // Matches equals by hashing the same two fields, combined with the usual 31 multiplier.
      return Boolean.hashCode(this.propagateMinConstraints) + this.alignment.hashCode() * 31;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("BoxMeasurePolicy(alignment=");
      builder.append(this.alignment);
      builder.append(", propagateMinConstraints=");
      return FragmentTransactions.finishToString(builder, this.propagateMinConstraints, ')');
   }
}
