/*
 * Function1 that widens a character span over successive text matches. Start keeps the first
 * match's first index, with -1 meaning unset, and end moves to one past each match's last index.
 * After matches covering 3..5 and 10..12, start is 3 and end is 13.
 */
package unnamed;


import kotlin.jvm.functions.Function1;
public final class RangeUpdater implements Function1 {

    public final byte mode;
    public final InstructionCounter start;
    public final InstructionCounter end;

    public RangeUpdater(InstructionCounter start, InstructionCounter end, byte mode) {
        this.mode = mode;
        this.start = start;
        this.end = end;
    }

    @Override
    //### This is the part of the interface to Function1 ###
    public final Object invoke(Object obj) {
        // Both modes run the same steps, and each call returns an empty string.
        switch (this.mode) {
            case 0:
                TextMatch match = (TextMatch) obj;
                int i = this.start.value;
                if (i == -1) {
                    i = ((TextMatchImpl) match).range().first;
                }
                this.start.value = i;
                this.end.value = ((TextMatchImpl) match).range().last + 1;
                return "";
            default:
                TextMatch matchResult = (TextMatch) obj;
                int i2 = this.start.value;
                if (i2 == -1) {
                    i2 = ((TextMatchImpl) matchResult).range().first;
                }
                this.start.value = i2;
                this.end.value = ((TextMatchImpl) matchResult).range().last + 1;
                return "";
        }
    }
}
