/*
 * Stand-in for the old Android support library's android.support.v4.app.FragmentActivity, which
 * Glide 3 names in its overloads and type checks (Glide.with). The app's activities are androidx,
 * so none is ever one of these; Glide then takes its plain Activity path.
 */
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
