/*
 * Builds a non-cancellable alert dialog from values kept in the fragment's argument bundle:
 * newInstance writes them, onCreateDialog reads them back, and showAllowingStateLoss adds the
 * fragment. The positive button opens this app's page in system settings, and the negative button
 * only closes the dialog.
 */
package com.dalrevex.sdk.common.utils.permission;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Explains why denied permissions are needed and offers the app's system settings page. The
 * settings page is started for a result with the given request code, which comes back to the
 * activity's onActivityResult.
 */
public class AppSettingDialogFragment extends DialogFragment {
    /**
     * These are the argument keys, and newInstance and onCreateDialog must use the same ones. The
     * values travel only through the bundle, which the framework keeps when it recreates the
     * fragment.
     */
    private static final String POSITIVE = "positive";
    private static final String NEGATIVE = "negative";
    private static final String RATIONALE = "rationale";
    private static final String THEME = "theme";
    private static final String REQUEST_CODE = "requestCode";

    public static AppSettingDialogFragment newInstance(String positiveButton, String negativeButton, String rationale,
                                                       int theme, int requestCode, String[] permissions) {
        Bundle args = new Bundle();
        args.putString(POSITIVE, positiveButton);
        args.putString(NEGATIVE, negativeButton);
        args.putString(RATIONALE, rationale);
        args.putInt(THEME, theme);
        args.putInt(REQUEST_CODE, requestCode);
        AppSettingDialogFragment fragment = new AppSettingDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * commitAllowingStateLoss lets the dialog be added after the activity has saved its state,
     * where a plain commit would throw. The cost is that this add may not survive a later state
     * restore.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        // Neither back nor a touch outside closes the dialog; only the two buttons do.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity(), args.getInt(THEME))
                .setMessage(args.getString(RATIONALE))
                .setPositiveButton(args.getString(POSITIVE), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The data URI is "package:" plus the app's package name, which points the
                        // settings screen at this app.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getActivity().getPackageName(), null));
                        // The intent is started from the activity, not the fragment, so the result
                        // arrives in the activity's onActivityResult with this request code.
                        getActivity().startActivityForResult(intent, args.getInt(REQUEST_CODE));
                    }
                })
                .setNegativeButton(args.getString(NEGATIVE), null)
                .create();
    }
}
