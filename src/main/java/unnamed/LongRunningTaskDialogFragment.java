/*
 * Progress dialog fragment that follows a long-running task in a bound service. Arguments read in
 * onCreate configure the dialog built in onCreateDialog. onResume binds to LongRunningTaskService
 * through serviceConnection, whose connect handler stores taskService, registers serviceCallback
 * and sets bound, and onPause unbinds when bound is set. The instance is retained across
 * configuration changes, so the binding state and fields outlive the activity's views.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.miberen.mapapp.lrt.LongRunningTaskService;
import com.miberen.sovietmaps.free.R;

public final class LongRunningTaskDialogFragment extends DialogFragment {
    /**
     * Set by serviceConnection when the service connects and set back to null when it disconnects.
     */
    public ILocationService taskService;
    public String taskId;
    public String title;
    public String message;
    /**
     * When true the dialog shows an indeterminate spinner; otherwise a horizontal bar.
     */
    public boolean intermediate;
    public String buttonText;
    public final TaskProgressCallback serviceCallback;

    /**
     * Set true by serviceConnection after connecting; onPause clears it and unbinds, and onResume
     * binds again only while it is false.
     */
    public boolean bound;
    public final ServiceConnectionImpl serviceConnection;
    public ProgressDialog progressDialog;


    public LongRunningTaskDialogFragment() {
        super();
        this.serviceCallback = new TaskProgressCallback(this, (byte) 3);
        this.serviceConnection = new ServiceConnectionImpl(this, (byte) 1);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Missing keys leave the fields at their defaults: null strings and false.
            this.taskId = args.getString("task.id");
            if (args.containsKey("task.title")) {
                this.title = args.getString("task.title");
            }

            if (args.containsKey("task.msg")) {
                this.message = args.getString("task.msg");
            }

            if (args.containsKey("task.intermediate")) {
                this.intermediate = args.getBoolean("task.intermediate");
            }

            args.getBoolean("action_bt_vis", true);
            if (args.containsKey("action_bt_txt")) {
                this.buttonText = args.getString("action_bt_txt", (String) null);
            }
        }

        // Retaining keeps this fragment, its binding and its fields across activity recreation;
        // onDestroyView works with this.
        this.setRetainInstance(true);
    }


    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        this.progressDialog = new ProgressDialog(this.getActivity());
        ProgressDialog progressDialog = this.progressDialog;

        progressDialog.setIndeterminate(this.intermediate);
        // Style 1 is the horizontal bar, used for determinate progress.
        if (!this.intermediate) {
            progressDialog = this.progressDialog;
            if (progressDialog == null) {
                StringUtils2.throwUninitializedPropertyAccessException("prgDialog");
                throw null;
            }
            progressDialog.setProgressStyle(1);
        }

        if (this.title != null) {
            progressDialog = this.progressDialog;
            if (progressDialog == null) {
                StringUtils2.throwUninitializedPropertyAccessException("prgDialog");
                throw null;
            }
            progressDialog.setTitle(this.title);
        }

        if (this.message != null) {
            progressDialog = this.progressDialog;
            if (progressDialog == null) {
                StringUtils2.throwUninitializedPropertyAccessException("prgDialog");
                throw null;
            }
            progressDialog.setMessage(this.message);
        }

        progressDialog = this.progressDialog;
        if (progressDialog == null) {
            StringUtils2.throwUninitializedPropertyAccessException("prgDialog");
            throw null;
        }

        // The first button is labeled with the platform's cancel text and the second with
        // buttonText or the run_in_bg string; each gets its own listener kind.
        progressDialog.setButton(this.getString(android.R.string.cancel), new TaskDialogClickListener(this, (byte) 0));
        progressDialog = this.progressDialog;
        if (progressDialog == null) {
            StringUtils2.throwUninitializedPropertyAccessException("prgDialog");
            throw null;
        }

        String btnText = this.buttonText;
        if (btnText == null) {
            btnText = this.getString(R.string.run_in_bg);
            btnText.getClass();
        }

        progressDialog.setButton2(btnText, new TaskDialogClickListener(this, (byte) 1));
        ProgressDialog dialog = this.progressDialog;
        if (dialog == null) {
            StringUtils2.throwUninitializedPropertyAccessException("prgDialog");
            throw null;
        }

        return dialog;
    }

    @Override
    public final void onDestroyView() {
        // For a retained fragment the dialog's dismiss listener is cleared before the view is
        // destroyed, so tearing down the dialog during recreation does not report a dismissal that
        // would remove the fragment.
        if (this.getDialog() != null && this.getRetainInstance()) {
            Dialog dialog = this.getDialog();
            if (dialog != null) {
                dialog.setOnDismissListener(null);
            }
        }

        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // bound is cleared before unbinding, so a failed unbind is not retried; any exception from
        // unbindService is caught and only the log level is read.
        if (this.bound && this.serviceConnection != null) {
            this.bound = false;
            try {
                Context context = this.getActivity();
                if (context != null) {
                    context.unbindService(this.serviceConnection);
                }
            } catch (Exception e) {
                int level = Defaults2.logLevel;
            }
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        // A missing activity skips binding; flag 1 is BIND_AUTO_CREATE, which starts the service
        // if needed.
        if (!this.bound) {
            Context context = this.getActivity();
            if (context != null) {
                Context ctx = context;
                Intent intent = new Intent(this.getActivity(), LongRunningTaskService.class);
                ctx.bindService(intent, this.serviceConnection, 1);
            }
        }
    }
}
