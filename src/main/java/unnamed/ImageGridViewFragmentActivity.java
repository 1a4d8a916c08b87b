/*
 * Builds its screen in code: the photos queryPhotos returns for null arguments fill a GridView of
 * square cells. Each cell decodes a reduced thumbnail from the photo's file path whenever getView
 * is called for it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/** The waypoints' photos as a grid of thumbnails. */
public final class ImageGridViewFragmentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<PhotoEntry> photos = WaypointStore2.waypointBuilder.getInstance(this).queryPhotos(null, null);
        // This pixel size is both the column width and each cell's width and height, so cells stay
        // square.
        int size = getResources().getDimensionPixelSize(com.miberen.sovietmaps.free.R.dimen.dip96);
        GridView grid = new GridView(this);
        grid.setColumnWidth(size);
        grid.setNumColumns(GridView.AUTO_FIT);
        // getView builds its own view, so the resource id 0 is never inflated. A recycled
        // convertView is reused only when it is an ImageView.
        grid.setAdapter(new ArrayAdapter<PhotoEntry>(this, 0, photos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
                view.setLayoutParams(new GridView.LayoutParams(size, size));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize 8 keeps every eighth pixel in each direction, e.g. a 4000x3000
                // photo decodes to 500x375, which CENTER_CROP then crops to fill the cell.
                options.inSampleSize = 8;
                Bitmap thumb = BitmapFactory.decodeFile(getItem(position).path, options);
                view.setImageBitmap(thumb);
                return view;
            }
        });
        setContentView(grid);
    }
}
