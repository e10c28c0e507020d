package com.solvirio.autostreets.webView;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The page that a web screen loaded, fetched from where it loaded it (Robolectric's WebView loads
 * nothing), and its controls as the page shows them on that screen: those whose bridge method the
 * screen registered. A tap calls the bridge as the page's script does.
 */
public final class WebPage {
    private static final Pattern CONTROL = Pattern.compile("<button data-call=\"(\\w+)\\.(\\w+)\" onclick=\"([^\"]*)\">([^<]*)</button>");
    private static final Pattern ARGUMENT = Pattern.compile("'((?:[^'\\\\]|\\\\.)*)'|(\\[.*\\])");

    public final String address;
    public final String html;
    /** The controls that show: label, then bridge, method and arguments. */
    final List<String[]> controls = new ArrayList<>();
    private final WebView web;

    private WebPage(WebView web) throws Exception {
        this.web = web;
        address = shadowOf(web).getLastLoadedUrl();
        try (InputStream in = new URL(address).openStream()) {
            html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        Matcher control = CONTROL.matcher(html);
        while (control.find()) {
            Object bridge = shadowOf(web).getJavascriptInterface(control.group(1));
            if (bridge != null && method(bridge, control.group(2)) != null) {
                String call = control.group(3).replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
                controls.add(new String[]{control.group(4), control.group(1), control.group(2),
                        call.substring(call.indexOf('(') + 1, call.lastIndexOf(')'))});
            }
        }
    }

    public static WebPage of(WebView web) throws Exception {
        return new WebPage(web);
    }

    /** The labels of the controls that show, each with its call ("登录 androidLogin.login"). */
    public List<String> shown() {
        List<String> shown = new ArrayList<>();
        for (String[] control : controls) {
            shown.add(control[0] + " " + control[1] + "." + control[2]);
        }
        return shown;
    }

    /** The arguments of a shown control's call: its quoted texts and its JSON array. */
    public List<String> arguments(String label) {
        List<String> arguments = new ArrayList<>();
        Matcher argument = ARGUMENT.matcher(control(label)[3]);
        while (argument.find()) {
            arguments.add(argument.group(1) != null ? argument.group(1).replace("\\'", "'") : argument.group(2));
        }
        return arguments;
    }

    /** Taps a shown control: its bridge method gets the call's arguments, as from the page's script. */
    public void tap(String label) throws Exception {
        String[] control = control(label);
        Object bridge = shadowOf(web).getJavascriptInterface(control[1]);
        Method method = method(bridge, control[2]);
        method.setAccessible(true);
        method.invoke(bridge, arguments(label).toArray());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String[] control(String label) {
        for (String[] control : controls) {
            if (control[0].equals(label)) {
                return control;
            }
        }
        throw new AssertionError("no control " + label + " among " + shown());
    }

    private static Method method(Object bridge, String name) {
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(JavascriptInterface.class)) {
                return method;
            }
        }
        return null;
    }
}
