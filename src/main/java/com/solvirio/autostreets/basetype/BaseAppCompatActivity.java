package com.solvirio.autostreets.basetype;

/**
 * The AppCompat base activity of the screens with a support toolbar: the same progress, toast,
 * dialog and lifecycle-status API as BaseNewActivity.
 */
public class BaseAppCompatActivity extends BaseNewActivity {
}
