/*
 * Turns a VIN string into a fixed list of vehicle attributes, after checking the app against a
 * license file bundled in the assets. getVinParseInfo first calls Recognize, which reads the
 * license and checks the package name, app label and a company_name string resource against it.
 * Only when that returns zero does it run the parse engine. InfonSplit then breaks the
 * comma-separated name:value reply into parallel arrays, and VinPaseNameMatch maps them onto the
 * 28 names in VinParseName. The reply, the arrays, results and the license result are instance
 * fields shared by these steps, so the steps depend on running in this order.
 */
package com.kernal.vinparseengine;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.widget.Toast;

import com.kernal.lisence.ModeAuthFileOperate;
import com.kernal.lisence.ModeAuthFileResult;
import com.kernal.smartvisionocr.utils.Utills;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VinParseInfo {
    private Context context;
    private wtVinParseEngine wtVPE;
    /**
     * Replaced each time the license asset is read; if it cannot be read, the previous value is
     * checked, which at first is a fresh default.
     */
    private ModeAuthFileResult mafr = new ModeAuthFileResult();

    /**
     * Initialized false and not set elsewhere in this class, so Recognize always performs the
     * license checks.
     */
    private Boolean isTF = false;
    private String productType = "17";
    private String RecogResult;
    private String[] VinParseResult;
    /**
     * Fixes the output order: each returned map corresponds to one entry here, 28 in total.
     */
    private String[] VinParseName = new String[]{"产地", "品牌", "车系",
            "车型", "年款", "排量", "座位数",
            "车门数", "生产年份", "厂家名称",
            "车辆级别", "车辆类型", "上市年份",
            "上市月份", "停产年份", "车型代码",
            "排放标准", "燃油类型", "车身形式",
            "燃油标号", "销售名称", "指导价格",
            "驱动方式", "变速箱类型",
            "变速箱描述", "发动机缸数", "发动机型号",
            "发动机最大功率"};  //识别项名称
    private String[] RecogName;
    private String[] VinInfo;
    private List<HashMap<String, String>> results;

    private Utills utills = new Utills();

    public VinParseInfo(Context context) {
        this.context = context;
    }

    /**
     * Returns one single-entry map per name in VinParseName. If authorization fails, results is
     * not reassigned, so the list from an earlier call on this instance is returned, or null on a
     * first call.
     */
    public List<HashMap<String, String>> getVinParseInfo(String authInfo, String vinNum) {

        if (Recognize(context, authInfo, "SV_ID_VIN_CARWINDOW") == 0) {   //只有验证成功的时候才能进行识别，否则返回异常代码
            // One-element array that the engine fills with its status code; zero means success.
            int[] OcrResult = new int[1];
            wtVPE = new wtVinParseEngine();
            wtVPE.InitOcrEngine();
            wtVPE.GetVersionNumber();
            RecogResult = wtVPE.GetRVinParseResults(vinNum, OcrResult);  //str车架号
            wtVPE.UninitOcrEngine();
            // Line breaks are stripped before splitting so they do not end up inside field names
            // or values.
            RecogResult = RecogResult.replaceAll("\r|\n", "");
            if (OcrResult[0] != 0) {  //识别失败

                // On a failed parse every name still gets an entry with an empty value, so callers
                // see all 28 maps.
                results = new ArrayList<HashMap<String, String>>();  //传递参数
                for (int i = 0; i < VinParseName.length; i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put(VinParseName[i], "");
                    results.add(map);
                }
            } else {
                InfonSplit();    //对字符串识别结果进行截取
                VinPaseNameMatch();  //匹配识别结果的数组
            }

        } else {
            System.out.println("异常返回:" + Recognize(context, authInfo, "SV_ID_VIN_CARWINDOW"));
        }
        return results;
    }

    /**
     * Looks each known name up in RecogName. Names in the engine output that are not in
     * VinParseName are dropped, a repeated name keeps its last value, and a name that is missing
     * or has a null value maps to an empty string.
     */
    public void VinPaseNameMatch() {
        results = new ArrayList<HashMap<String, String>>();  //传递参数
        for (int i = 0; i < VinParseName.length; i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            String temp = VinParseName[i];  //识别项名称
            for (int j = 0; j < RecogName.length; j++) {
                if (temp.equals(RecogName[j])) {
                    map.put(RecogName[j], VinInfo[j]);
                }
            }
            if (map.get(temp) == null || map.get(temp).equals("")) {
                map.put(temp, "");
            }
            results.add(map);
        }
    }

    /**
     * Splits the engine reply into name and value arrays of equal length. Each comma-separated
     * item needs a colon. Because of the -1 limit, an item "X:" gives name "X" and value ""
     * instead of failing on index 1. A value that contains a colon is cut at its second colon.
     */
    public void InfonSplit() {
        int count = RecogResult.split(",").length;
        VinParseResult = new String[count];
        for (int i = 0; i < RecogResult.split(",").length; i++) {
            VinParseResult[i] = RecogResult.split(",")[i];
        }
        RecogName = new String[VinParseResult.length];
        VinInfo = new String[VinParseResult.length];
        for (int i = 0; i < VinParseResult.length; i++) {
            RecogName[i] = VinParseResult[i].split(":")[0];  //字段名
            VinInfo[i] = VinParseResult[i].split(":", -1)[1];  //字段名所对应的值
        }
    }

    /**
     * Returns 0 when the license accepts this app and template type. Otherwise it returns a
     * nonzero code: -1 when the project mode check fails, -10600 when the app label or company
     * name is unavailable, or the code from the license checks.
     */
    public int Recognize(Context context, String authInfo, String templateType) {
        int auth = 0;

        String tmp = readAssetFile(context.getAssets(), "smartvisition.lsc");
        if (tmp != null) {
            mafr = new ModeAuthFileOperate().ReadAuthFile(tmp);

        } else {
            System.out.println("读取不到smartvisition.lsc文件");
        }
        if (!isTF) {
            if (mafr.isCheckPRJMode(productType)) {
                // 认证包名、应用名和公司名
                String APP_NAME = null;
                String PACKAGE_NAME = "";
                String COMPANY_NAME = null;
                int id = 0;

                PackageInfo packageinfo = null;
                try {
                    PACKAGE_NAME = context.getPackageName();

                    try {
                        packageinfo = context.getPackageManager().getPackageInfo(
                                context.getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    // The app label comes from the package manager.
                    APP_NAME = packageinfo.applicationInfo.loadLabel(
                            context.getPackageManager()).toString();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }

                try {
                    // Looked up by resource name; if the resource is absent, getString throws, a
                    // long toast is shown and the check ends with -10600.
                    id = context.getResources().getIdentifier("company_name", "string", context.getPackageName());
                    COMPANY_NAME = context.getResources().getString(id);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "在strings文件中未找到company_name字段", Toast.LENGTH_LONG).show();
                }

                if (APP_NAME != null && COMPANY_NAME != null) {
                    String VersionInfos = utills.getVersionFileInfos();
                    auth = mafr.isCheckPRJOK(productType, authInfo
                            , PACKAGE_NAME, APP_NAME, COMPANY_NAME, VersionInfos);
                } else {
                    auth = -10600;
                }
                // The template type is checked only after the project check has passed.
                if (auth == 0) {
                    auth = mafr.isCheckTemplatetypeOK(templateType);
                }
            } else {
                auth = -1;
            }
        }
        return auth;
    }

    /**
     * Reads an asset under the fixed subfolder into a String with the platform default charset,
     * returning null on any exception. The buffer is sized by available() and filled by a single
     * read call.
     */
    private String readAssetFile(AssetManager asset, String filename) {

        String str = null;
        try {
            InputStream inputStream = asset
                    .open("SmartVisition/" + filename);
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            inputStream.read(buffer);
            inputStream.close();
            str = new String(buffer);
        } catch (Exception e) {
        }
        return str;
    }

}
