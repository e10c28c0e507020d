/*
 * Stand-in for the old Android support library's android.support.v4.app.Fragment, which Glide 3
 * names in its overloads and type checks (Glide.with). The app's screens are androidx, so none
 * is ever one of these; Glide then takes its plain Activity / Context paths.
 */
package android.support.v4.app;

public class Fragment {
}
