package unnamed;

import okhttp3.OkHttpClient;

/** Uploads a PDF map to the map server; the map's name and the error, if any, are observed. */
public final class PdfMapUploader {
    public String serverUrl;
    /**
     * Each uploader makes its own client unless another is assigned.
     */
    public OkHttpClient httpClient = new OkHttpClient();
    public final ObservableValue<String> mapName = new ObservableValue<>();
    public final ObservableValue<String> errorMessage = new ObservableValue<>();
}
