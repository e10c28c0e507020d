package stubserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * What the app loads besides the JSON calls: the in-app web pages and the files that the other
 * endpoints name. A page ("*.html", or a folder's address) is a plain page that names its path and
 * query and has a control for each call of the app's JavaScript bridges; a control shows only where
 * the screen that hosts the page has registered that bridge, and calls it as the screen registers
 * it (window.name.method, or the Cordova plug-in through Cordova's prompt bridge). The news page
 * (html/car_news_detail_app.html?id=N) is the news item of that id instead. Files: photos/
 * (a plain placeholder picture, one colour for each name), videos/ (a placeholder video,
 * data/files/placeholder.mp4) and qrcode/&lt;member&gt;.png (the member's QR code, drawn by ZXing).
 */
final class WebEndpoints implements Endpoints {
    /**
     * The bridge calls that a page offers: bridge, call (arguments in JavaScript), label; a call
     * shows where the screen's bridge has that method (the Cordova plug-in: where Cordova's bridge
     * is there). The
     * arguments may use the page's path (P), query (Q), address (U), description (D: its query, else
     * its path) and share picture (I).
     */
    private static final String[][] CALLS = {
            {"androidLogin", "login('')", "登录"},
            {"app", "loginToApp('page')", "登录"},
            {"app", "getConfig('P', 'I', 'D', 'U')", "分享设置"},
            {"app", "placeToOrder()", "下单"},
            {"app", "backToApp()", "返回"},
            {"androidpay", "alipay('Q')", "支付宝支付"},
            {"androidpay", "jsWxPay('Q')", "微信支付"},
            {"androidpay", "jsCmbPay('{\"reqData\":\"Q\"}')", "招行支付"},
            {"shareApp", "share('P', 'I', 'D', 'U')", "分享"},
            {"scrollApp", "scrollToBottom()", "已读到底部"},
            {"android", "confirm()", "同意"},
            {"android", "cancel()", "取消"},
            {"_cordovaNative", "cordovaExec('setNavgationBarContent', [{\"navBarTitle\": \"P\"}])", "设置标题"},
            {"_cordovaNative", "cordovaExec('sendShareInfo', [{\"title\": \"P\", \"desc\": \"D\", \"shareUrl\": \"U\", \"images\": [\"I\"]}])", "分享设置"},
            {"_cordovaNative", "cordovaExec('openPage', [{\"type\": 5, \"url\": \"U\"}])", "打开页面"},
            {"_cordovaNative", "cordovaExec('closePage', [])", "返回"},
    };

    private Store store;
    private File files;

    @Override
    public void register(StubServer server) {
        store = server.store();
        files = new File(server.dataDir(), "files");
        server.on("*.html", r -> Reply.file(page(r, server.baseUrl()).getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8"));
        server.on("html/car_news_detail_app.html", this::newsPage);
        server.on("photos/*", r -> Reply.file(picture(r.path), "image/png"));
        server.on("videos/*", r -> {
            try {
                return Reply.file(Files.readAllBytes(new File(files, "placeholder.mp4").toPath()), "video/mp4");
            } catch (IOException e) {
                throw new Reply(404, "视频不存在");
            }
        });
        server.on("qrcode/*", r -> {
            String member = r.path.replaceAll("^qrcode/|\\.png$", "");
            if (store.find("members", "sid", member) == null) {
                throw new Reply(404, "会员不存在");
            }
            return Reply.file(qrCode("member:" + member), "image/png");
        });
    }

    /** A page: its path and query, its config for the share calls, and the bridge controls. */
    private static String page(Request r, String base) {
        String query = r.params.isEmpty() ? "" : queryOf(r.params);
        String address = base + r.path + (query.isEmpty() ? "" : "?" + query);
        String[][] values = {{"P", r.path}, {"Q", query}, {"U", address}, {"D", query.isEmpty() ? r.path : query},
                {"I", base + "photos/" + r.path.replace('/', '-') + ".png"}};
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>")
                .append(escape(r.path)).append("</title>\n<script>\n")
                .append(fill("var native_config = {title: 'P', img: 'I', desc: 'D', url: 'U'};\n", values))
                .append("var wsCache = {set: function (k, v) { sessionStorage[k] = v; }, delete: function (k) { delete sessionStorage[k]; }};\n")
                .append("function init() { document.getElementById('member').textContent = sessionStorage.memberSid || ''; }\n")
                .append("function loginCallback(sid, flag) { sessionStorage.memberSid = sid; init(); }\n")
                .append("function cordovaExec(action, args) {\n")
                .append("  var secret = prompt('', 'gap_init:0');\n")
                .append("  prompt(JSON.stringify(args), 'gap:' + JSON.stringify([+secret, 'FunctionPlugin', action, 'FunctionPlugin' + Date.now()]));\n}\n")
                .append("window.onload = function () {\n")
                .append("  var controls = document.querySelectorAll('button[data-call]');\n")
                .append("  for (var i = 0; i < controls.length; i++) {\n")
                .append("    var call = controls[i].getAttribute('data-call').split('.');\n")
                .append("    controls[i].style.display = window[call[0]] && window[call[0]][call[1]] ? '' : 'none';\n  }\n")
                .append("  init();\n};\n")
                .append("window.onscroll = function () {\n")
                .append("  if (window.scrollApp && window.innerHeight + window.scrollY >= document.body.offsetHeight) { scrollApp.scrollToBottom(); }\n};\n")
                .append("</script></head>\n<body>\n<h1>").append(escape(r.path)).append("</h1>\n<ul>\n");
        for (Map.Entry<String, String> param : r.params.entrySet()) {
            html.append("<li>").append(escape(param.getKey())).append(" = ").append(escape(param.getValue())).append("</li>\n");
        }
        html.append("</ul>\n<p>会员 <span id=\"member\"></span></p>\n");
        for (String[] call : CALLS) {
            String code = fill(call[1], values);
            String method = call[0].startsWith("_") ? "exec" : call[1].substring(0, call[1].indexOf('('));
            html.append("<button data-call=\"").append(call[0]).append('.').append(method).append("\" onclick=\"")
                    .append(call[0].startsWith("_") ? "" : call[0] + ".").append(escape(code)).append("\">")
                    .append(call[2]).append("</button>\n");
        }
        return html.append("</body></html>\n").toString();
    }

    /** The news page of the news rows: the news item of that id (title, time, text) in plain HTML; 404 for another id. */
    private Object newsPage(Request r) throws Reply {
        com.google.gson.JsonObject news = store.find("news", "id", r.require("id"));
        if (news == null) {
            throw new Reply(404, "资讯不存在");
        }
        String title = escape(Store.text(news, "title"));
        return Reply.file(("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head>\n<body>\n<h1>"
                + title + "</h1>\n<p>" + escape(Store.text(news, "publishTime")) + "</p>\n<p>" + escape(Store.text(news, "subTitle"))
                + "</p>\n</body></html>\n").getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8");
    }

    /** Puts the page's values in the place of their quoted letters ('P', "Q", ...). */
    private static String fill(String code, String[][] values) {
        for (String[] value : values) {
            code = code.replace("'" + value[0] + "'", "'" + js(value[1]) + "'")
                    .replace("\"" + value[0] + "\"", "\"" + js(value[1]) + "\"");
        }
        return code;
    }

    private static String queryOf(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            query.append(query.length() == 0 ? "" : "&").append(param.getKey()).append('=').append(param.getValue());
        }
        return query.toString();
    }

    private static String js(String text) {
        return text.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\u0022");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A plain placeholder picture: one colour, told by the photo's name. */
    private static byte[] picture(String name) throws Reply {
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 256f, 0.45f, 0.85f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        return png(image);
    }

    /** The QR code of a text, black on white. */
    private static byte[] qrCode(String text) throws Reply {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
                }
            }
            return png(image);
        } catch (WriterException e) {
            throw new Reply(500, "二维码生成失败");
        }
    }

    private static byte[] png(BufferedImage image) throws Reply {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new Reply(500, "图片生成失败");
        }
        return out.toByteArray();
    }
}
