package unnamed;

import java.util.ArrayList;

/** The features read from one file. */
public final class ShapeFile {
    public final ArrayList<Feature> features = new ArrayList<>();

    public void add(Feature feature) {
        features.add(feature);
        feature.shape = this;
    }
}
