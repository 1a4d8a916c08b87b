package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** What the shape import screen shows of the file read: its features, their counts and name, or the error. */
class ImportShapesViewModel : ViewModel() {
    val shapes = MutableLiveData<ShapeFile>()
    val pointCount = MutableLiveData<Int>()
    val lineCount = MutableLiveData<Int>()
    val polygonCount = MutableLiveData<Int>()
    val fileName = MutableLiveData<String?>()
    /**
     * Null means there is no error to show.
     */
    val errorMessage = MutableLiveData<String?>()
}
