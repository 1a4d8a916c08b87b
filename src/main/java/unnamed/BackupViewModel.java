package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

/** The backup screen's state: whether a backup may run, and the sections of counts it shows. */
public final class BackupViewModel extends ViewModel {
    public final MutableLiveData<Boolean> running = new MutableLiveData<>(Boolean.TRUE);
    public final MutableLiveData<List<SectionData>> sections = new MutableLiveData<>(new ArrayList<>());

    public List<SectionData> sectionList() {
        List<SectionData> list = sections.getValue();
        return list == null ? new ArrayList<>() : list;
    }
}
