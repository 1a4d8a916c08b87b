/*
 * Declares the callbacks a remote session delivers; because it extends IInterface, implementations
 * can be exposed through binder.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public interface RemoteSessionCallback extends IInterface {
	void onAttach(SessionAttachment sessionAttachment);

	void onConnect(ConnectionInfo connectionInfo);

	void onRefresh();

	/**
	 * The data arrives with a string that goes along with it.
	 */
	void onDataReady(DataPayload dataPayload, String str);

	void onRegister(Bundle registration);

	void onUnregister(Bundle registration);

	void onReset();

	void onMessageReceived(int i, String str);

	void onProgress(int i);

	void onNotify(String str, String str2);

	void onError();
	void onCreate();
	void onStart();
	void onResume();
	void onPause();
	void onStop();
	void onDestroy();
	void onFinish();
	void onClose();

    void onTitleChanged(String title);

	void onStateChanged(int state);
}
