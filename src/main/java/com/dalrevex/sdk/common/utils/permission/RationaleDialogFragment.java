package com.dalrevex.sdk.common.utils.permission;

import android.app.DialogFragment;

/**
 * The permission rationale dialog, kept under the tag "RationaleDialogFragment"; while one is
 * open no app-settings dialog is shown.
 */
public class RationaleDialogFragment extends DialogFragment {
}
