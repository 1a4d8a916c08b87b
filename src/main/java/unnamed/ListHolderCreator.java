/*
 * Rebuilds a ShapeList from a Parcel. It first reads a non-null title string, then reads an array
 * of parcelables with ShapeList's class loader and appends each element to shapes as ShapeData. A
 * null or empty array gives a list holding only its title.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class ListHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        parcel.getClass();

        // The reads must follow the writer's order: the title string first, then the array. A null
        // title throws NullPointerException.
        String title = Objects.requireNonNull(parcel.readString());
        ShapeList result = new ShapeList(title);

        Parcelable[] array = parcel.readParcelableArray(ShapeList.class.getClassLoader());
        if (array != null && array.length != 0) {
            for (Parcelable parcelable : array) {
                // A null element throws at this point instead of being added.
                parcelable.getClass();
                ShapeData shapeData = (ShapeData) parcelable;
                result.shapes.add(shapeData);
            }
        }

        return result;
    }

    @Override
    public final Object[] newArray(int i) {
        return new ShapeList[i];
    }
}
