/*
 * Runs a live camera scanner that recognises text fields defined by templates, inside a fragment:
 * it lays out the preview, template lists and a viewfinder overlay for the current screen
 * rotation, and feeds preview frames to a recognition engine. onViewCreated builds the engine and
 * the views, onResume opens the camera, surfaceCreated applies its parameters and surfaceChanged
 * starts a repeating autofocus loop. A preview frame is handed to a one-thread executor only when
 * no other pass is in flight; a successful pass stops the preview and reports the first field's
 * value through ScanCameraActivity.postSuccessMessage. Rotation changes detected in onPreviewFrame
 * and engine errors are handled by a main-thread Handler. The selected template, the result list
 * and the viewfinder field index are shared with other classes through static fields.
 */
package com.solvirio.autostreets.scan;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.kernal.smartvision.adapter.CameraDocTypeAdapter;
import com.kernal.smartvision.adapter.RecogResultAdapter;
import com.kernal.smartvision.ocr.MainActivity;
import com.kernal.smartvision.ocr.PicRecogActivity;
import com.kernal.smartvision.ocr.ShowResultActivity;
import com.kernal.smartvision.utils.CameraParametersUtils;
import com.kernal.smartvision.utils.CameraSetting;
import com.kernal.smartvision.utils.RecogOpera;
import com.kernal.smartvision.utils.VINRecogParameter;
import com.kernal.smartvision.utils.VINRecogResult;
import com.kernal.smartvision.view.HorizontalListView;
import com.kernal.smartvision.view.ViewfinderView;
import com.kernal.smartvisionocr.model.RecogResultModel;
import com.kernal.smartvisionocr.utils.KernalLSCXMLInformation;
import com.solvirio.autostreets.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Description 车架号扫描
 */
public abstract class VinScanFragment extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private ImageView iv_camera_flash;
    /**
     * Static, so other classes can reach these containers; findView reassigns them each time a
     * view is created, so they refer to the views of the most recently created instance.
     */
    public static RelativeLayout bg_template_listView, mRelativeLayout;
    private ListView type_template_listView;
    private SurfaceView surfaceView;
    private HorizontalListView type_template_HorizontallistView;
    private RelativeLayout.LayoutParams layoutParams;
    private View scanHorizontalLineImageView;
    private Animation verticalAnimation;
    /**
     * wlci is whichever of the portrait or landscape template sets SetScreenOritation picked;
     * every template and field lookup goes through it, so it must be set before initData, AddView
     * or the click handlers run.
     */
    private KernalLSCXMLInformation wlci, wlci_Portrait, wlci_Landscape;
    /**
     * Display size in pixels from the window's DisplayMetrics, refreshed by
     * getPhoneSizeAndRotation.
     */
    private int screenHeight, screenWidth;
    public boolean mIsLoad = false;
    /**
     * Measured size of the fragment's root view; before the first layout pass these are 0, which
     * is why initCameraParams substitutes a fixed size.
     */
    private int srcWidth, srcHeight;
    /**
     * Shared static list with one entry per field of the selected template; each entry starts as
     * the field name followed by a colon, and a recognised value replaces it. It is cleared and
     * refilled on every template change.
     */
    public static List<RecogResultModel> recogResultModelList = new ArrayList<RecogResultModel>();
    private RecogResultModel recogResultModel;
    public ViewfinderView myViewfinderView;
    public static RecogResultAdapter recogResultAdapter;
    private CameraDocTypeAdapter adapter;
    //识别引擎操作对象
    private RecogOpera mRecogOpera;
    private String[] httpContent;
    private ArrayList<String> list_recogSult;
    private byte[] data;
    private String SavePicPath;
    private ArrayList<String> savePath;
    private String Imagepath;
    public Handler mResultHandler;
    /**
     * Reused across errors so a new error replaces the text of the toast already shown instead of
     * stacking new toasts.
     */
    Toast toast = null;
    /**
     * Closes the camera fully and finishes the host activity with a custom transition; it touches
     * views and the activity, so the worker thread posts it with runOnUiThread.
     */
    public Runnable finishActivity = new Runnable() {
        @Override
        public void run() {
            CloseCameraAndStopTimer(0);
            getActivity().overridePendingTransition(R.anim.zoom_enter, R.anim.push_down_out);
            getActivity().finish();
        }
    };
    private int position;

    private CameraParametersUtils cameraParametersUtils;
    private List<Integer> srcList = new ArrayList<Integer>();
    private DisplayMetrics dm = new DisplayMetrics();
    /**
     * Index into wlci.template of the active template, seeded from
     * ShowResultActivity.selectedTemplateTypePosition in initData and written back there on every
     * list click.
     */
    private int selectedTemplateTypePosition = 0;
    public static byte[] Data;
    /**
     * Display rotation code (0 to 3); 0 and 2 are treated as portrait. tempUiRot keeps the last
     * value seen in onPreviewFrame and starts at 0, so a fragment opened at rotation 1 re-lays
     * itself out on the first frame.
     */
    private int uiRot;
    private int tempUiRot = 0;

    //是否结束当前页面
    private boolean isFinishActivity = false;
    /**
     * Camera display orientation returned by CameraSetting.setCameraDisplayOrientation; passed to
     * the camera parameters and to each recognition pass.
     */
    private int rotation = 0;
    /**
     * Null while closed; OpenCameraAndSetParameters opens it only when null, and
     * CloseCameraAndStopTimer(0) stores closeCamera's return back into it.
     */
    private Camera camera;
    /**
     * Copied from the engine in updateUI after a successful pass.
     */
    private int[] regionPos = new int[4];
    private int[] nCharCount = new int[2];
    private boolean isOnClickRecogFields = false;
    private int tempPosition = -1;
    private int returnResult = -1;
    private boolean isChangeType = false;
    //识别引擎初始化返回值，0为成功，其它失败
    private int iTH_InitSmartVisionSDK = -1;
    private SurfaceHolder surfaceHolder;
    /**
     * Preview size read after parameters are applied; every recognition pass receives it with the
     * frame bytes.
     */
    private Camera.Size size;
    private Vibrator mVibrator;
    //矩形框参数
    private int[] LeftUpPoint = new int[2];
    private int[] RightDownPoint = new int[2];
    private boolean isClick = false;
    /**
     * True until the first OpenCameraAndSetParameters, which leaves parameter setup to
     * initCameraParams on that first open.
     */
    private boolean isFirstIn = true;
    private boolean islandscape = false;
    /**
     * Whether the camera should zoom for the current field; computed in onResume from the field's
     * ocrId and passed to every setCameraParameters call.
     */
    private boolean isSetZoom = false;

    /**
     * Inflates the layout without attaching it to the container; all wiring waits for
     * onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vin_scan, container, false);
    }

    /**
     * Fills the dm field before initOcr builds everything; the steps inside initOcr depend on
     * state set by the steps before them.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        initOcr(view);
    }

    /**
     * Refreshes both sizes: srcWidth and srcHeight come from the root view, screenWidth and
     * screenHeight from the display. getView() must be non-null here; initOcr wraps the first call
     * in a try block and the rotation handler wraps later ones.
     */
    public void getPhoneSizeAndRotation() {
        cameraParametersUtils.setScreenSize(getActivity());
        srcWidth = getView().getWidth();
        srcHeight = getView().getHeight();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    //车架号识别初始化
    private void initOcr(View view) {
        // Order matters: cameraParametersUtils must exist before getPhoneSizeAndRotation uses it,
        // the engine must be initialised before its portrait and landscape template sets are read,
        // views must be found before listeners and layouts are set, and SetScreenOritation must
        // pick wlci before initData and AddView index into it. The surface callback is registered
        // only after all of this, so surfaceCreated finds the state ready.
        cameraParametersUtils = new CameraParametersUtils(getActivity());
        uiRot = getActivity().getWindowManager().getDefaultDisplay().getRotation();
        try {
            getPhoneSizeAndRotation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRecogOpera = new RecogOpera(getActivity());
        mRecogOpera.initOcr();
        wlci_Landscape = mRecogOpera.getWlci_Landscape();
        wlci_Portrait = mRecogOpera.getWlci_Portrait();
        tempPosition = -1;
        findView(view);
        ClickEvent();
        SetScreenOritation();
        initData();
        AddView();
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        // Syncs the icon with the saved flash state; the icon shows the opposite action, so
        // flash_off is shown while the flash is on.
        if (mIsFlashOn) {
            iv_camera_flash.setImageResource(getResources().getIdentifier("flash_off", "drawable", getActivity().getPackageName()));
        } else {
            iv_camera_flash.setImageResource(getResources().getIdentifier("flash_on", "drawable", getActivity().getPackageName()));
        }
        // Marks setup as complete; the field is public, so outside code can check it.
        mIsLoad = true;
    }

    /**
     * Opens PicRecogActivity on the given image path under the extra key recogImagePath, clearing
     * the static MainActivity.moudle flag first; updateUI sets the same flag to true after a live
     * scan.
     */
    public void jumpResultPage(String Imagepath) {
        Intent intent;
        MainActivity.moudle = false;
        intent = new Intent(getActivity().getApplicationContext(), PicRecogActivity.class);
        intent.putExtra("recogImagePath", Imagepath);
        startActivity(intent);
    }

    /**
     * Rotation codes 0 and 2 are portrait, 1 and 3 landscape; the choice sets islandscape, picks
     * the matching template set into wlci and lays out the views for it. Example: uiRot 1 selects
     * wlci_Landscape and LandscapeView.
     */
    private void SetScreenOritation() {
        if (uiRot == 0 || uiRot == 2) {
            islandscape = false;
            wlci = wlci_Portrait;
            PortraitView();
        } else {
            islandscape = true;
            wlci = wlci_Landscape;
            LandscapeView();
        }
    }

    /**
     * Builds the template adapter for the chosen orientation and the result list for the selected
     * template; the list is cleared first so re-entering does not duplicate entries. Example: a
     * template with two fields yields two entries whose values are the field names plus a colon.
     */
    private void initData() {
        if (islandscape) {
            adapter = new CameraDocTypeAdapter(getActivity(),
                    wlci.template, screenWidth, screenWidth);
        } else {
            adapter = new CameraDocTypeAdapter(getActivity(),
                    wlci.template, screenWidth, screenHeight);
        }
        //设置初始识别类型
        selectedTemplateTypePosition = ShowResultActivity.selectedTemplateTypePosition;
        adapter.selectedPosition = selectedTemplateTypePosition;
        recogResultModelList.clear();
        // The loop bound is the field count of the selected template; the same wlci.fieldType
        // lookup is repeated for each property read.
        for (int i = 0; i < wlci.fieldType.get(wlci.template.get(selectedTemplateTypePosition)
                .templateType).size(); i++) {
            recogResultModel = new RecogResultModel();
            recogResultModel.resultValue = wlci.fieldType.get(wlci.template
                    .get(selectedTemplateTypePosition).templateType).get(i).name + ":";
            recogResultModel.type = wlci.fieldType.get(wlci.template
                    .get(selectedTemplateTypePosition).templateType).get(i).type;
            recogResultModelList.add(recogResultModel);
        }
        // Landscape uses the vertical ListView and portrait the horizontal list.
        if (islandscape) {
            type_template_listView.setAdapter(adapter);
            recogResultAdapter = new RecogResultAdapter(getActivity(), recogResultModelList, screenWidth, screenWidth);
        } else {
            type_template_HorizontallistView.setAdapter(adapter);
            recogResultAdapter = new RecogResultAdapter(getActivity(), recogResultModelList, screenWidth, screenHeight);
        }
        //识别图片路径
        savePath = new ArrayList<String>();
    }

    /**
     * 切换证件卡种类
     */
    public void changeData() {
        // Rebuilds the template adapter after wlci may have changed with the orientation, and
        // re-applies the current selection so the highlighted item survives the rotation.
        if (islandscape) {
            adapter = new CameraDocTypeAdapter(getActivity(),
                    wlci.template, screenWidth, screenWidth);
            type_template_listView.setAdapter(adapter);
        } else {
            adapter = new CameraDocTypeAdapter(getActivity(),
                    wlci.template, screenWidth, screenHeight);
            type_template_HorizontallistView.setAdapter(adapter);
        }
        adapter.selectedPosition = selectedTemplateTypePosition;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fresh list on each start; updateUI fills it with the first entry's result.
        list_recogSult = new ArrayList<String>();
        vinRecogParameter.isFirstProgram = true;
    }


    /**
     * Each lookup assumes the ids exist in fragment_vin_scan; the two static containers are
     * reassigned here as well.
     */
    private void findView(View view) {
        surfaceView = (SurfaceView) view.findViewById(R.id.surfaceview_camera);
        bg_template_listView = (RelativeLayout) view.findViewById(R.id.bg_template_listView);
        type_template_listView = (ListView) view.findViewById(R.id.type_template_listView);
        type_template_HorizontallistView = (HorizontalListView) view.findViewById(R.id.type_template_HorizontallistView);
        mRelativeLayout = (RelativeLayout) view.findViewById(R.id.re);
        scanHorizontalLineImageView = view.findViewById(R.id.scanHorizontalLineImageView);
        iv_camera_flash = (ImageView) view.findViewById(R.id.iv_camera_flash);
        mRelativeLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

            }
        });
    }

    /**
     * Two cases by root view width against display width. Equal: the preview fills the width and a
     * template strip takes the right 15%, e.g. width 2000 gives a 300-pixel strip at x 1700.
     * Wider: the preview height is scaled to keep the root's aspect ratio and centred, and the
     * strip moves left by the excess. Narrower than the display: nothing is re-laid out. The scan
     * line animation is restarted in every case.
     */
    public void LandscapeView() {
        if (srcWidth == screenWidth) {
            layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, srcHeight);
            surfaceView.setLayoutParams(layoutParams);
            layoutParams = new RelativeLayout.LayoutParams(
                    (int) (srcWidth * 0.15), srcHeight);
            layoutParams.leftMargin = (int) (srcWidth * 0.85);
            layoutParams.topMargin = 0;
            bg_template_listView.setLayoutParams(layoutParams);
            type_template_HorizontallistView.setVisibility(View.GONE);
            type_template_listView.setVisibility(View.VISIBLE);
            layoutParams = new RelativeLayout.LayoutParams(
                    (int) (srcWidth * 0.15), (int) (srcHeight * 0.95));
            layoutParams.leftMargin = (int) (srcWidth * 0.85);
            layoutParams.topMargin = (int) (srcHeight * 0.05);
            type_template_listView.setLayoutParams(layoutParams);
            layoutParams = new RelativeLayout.LayoutParams(
                    (int) (srcWidth * 0.05), (int) (srcWidth * 0.05));
            layoutParams.leftMargin = (int) (srcWidth * 0.75);
            layoutParams.topMargin = (int) (srcHeight * 0.05);
        } else if (srcWidth > screenWidth) {
            // Example: srcWidth 2400, screenWidth 2000 and srcHeight 1080 give finallHeight 900
            // and a top margin of 90; the strip's left margin becomes 2040 - 400 = 1640.
            int finallHeight = screenWidth * srcHeight / srcWidth;
            layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, finallHeight);
            layoutParams.topMargin = (srcHeight - finallHeight) / 2;
            surfaceView.setLayoutParams(layoutParams);
            layoutParams = new RelativeLayout.LayoutParams(
                    (int) (srcWidth * 0.15), srcHeight);
            layoutParams.leftMargin = (int) (srcWidth * 0.85)
                    - (srcWidth - screenWidth);
            layoutParams.topMargin = 0;
            bg_template_listView.setLayoutParams(layoutParams);
            type_template_HorizontallistView.setVisibility(View.GONE);
            type_template_listView.setVisibility(View.VISIBLE);
            layoutParams = new RelativeLayout.LayoutParams(
                    (int) (srcWidth * 0.15), srcHeight);
            layoutParams.leftMargin = (int) (srcWidth * 0.85)
                    - (srcWidth - screenWidth);
            layoutParams.topMargin = 0;
            type_template_listView.setLayoutParams(layoutParams);
            layoutParams = new RelativeLayout.LayoutParams(
                    (int) (srcWidth * 0.05), (int) (srcWidth * 0.05));
            layoutParams.leftMargin = (int) (srcWidth * 0.75)
                    - (srcWidth - screenWidth);
            layoutParams.topMargin = (int) (srcHeight * 0.05);
        }
        takepicButtonLandscapeView();
    }

    /**
     * Portrait counterpart of LandscapeView keyed on heights: the background strip sits at 93% of
     * the height with 8.5% thickness, and both template lists end up hidden. When the root view is
     * taller than the display, the preview width is scaled down and centred, and the strip is
     * raised by the excess height. A shorter root view changes nothing.
     */
    public void PortraitView() {
        if (srcHeight == screenHeight) {
            layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, srcHeight);
            surfaceView.setLayoutParams(layoutParams);
            layoutParams = new RelativeLayout.LayoutParams(srcWidth,
                    (int) (srcHeight * 0.085));
            layoutParams.topMargin = (int) (srcHeight * 0.93);
            bg_template_listView.setLayoutParams(layoutParams);
            type_template_listView.setVisibility(View.GONE);
            layoutParams = new RelativeLayout.LayoutParams(srcWidth,
                    (int) (srcHeight * 0.085));
            layoutParams.topMargin = (int) (srcHeight * 0.95);
            type_template_HorizontallistView.setLayoutParams(layoutParams);
            type_template_HorizontallistView.setVisibility(View.GONE);
            layoutParams = new RelativeLayout.LayoutParams(
                    (int) (srcHeight * 0.05), (int) (srcHeight * 0.05));
            layoutParams.leftMargin = (int) (srcWidth * 0.8);
            layoutParams.topMargin = (int) (srcHeight * 0.05);
        } else if (srcHeight > screenHeight) {
            // Example: srcHeight 2400, screenHeight 2000 and srcWidth 1080 give finallWidth 900, a
            // left margin of 90 and a strip top margin of 2232 - 400 = 1832.
            int finallWidth = screenHeight * srcWidth / srcHeight;
            layoutParams = new RelativeLayout.LayoutParams(finallWidth,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.leftMargin = (srcWidth - finallWidth) / 2;
            surfaceView.setLayoutParams(layoutParams);
            layoutParams = new RelativeLayout.LayoutParams(srcWidth,
                    (int) (srcHeight * 0.085));
            layoutParams.topMargin = (int) (srcHeight * 0.93)
                    - (srcHeight - screenHeight);
            layoutParams.leftMargin = (srcWidth - finallWidth) / 2;
            bg_template_listView.setLayoutParams(layoutParams);
            type_template_listView.setVisibility(View.GONE);
            layoutParams = new RelativeLayout.LayoutParams(srcWidth,
                    (int) (srcHeight * 0.085));
            layoutParams.topMargin = (int) (srcHeight * 0.95)
                    - (srcHeight - screenHeight);
            layoutParams.leftMargin = (srcWidth - finallWidth) / 2;
            type_template_HorizontallistView.setLayoutParams(layoutParams);
            type_template_HorizontallistView.setVisibility(View.GONE);
            layoutParams = new RelativeLayout.LayoutParams(
                    (int) (srcHeight * 0.05), (int) (srcHeight * 0.05));
            layoutParams.leftMargin = (int) (srcWidth * 0.8);
            layoutParams.topMargin = (int) (srcHeight * 0.05);
        }
    }

    /**
     * Wires the flash button and both template lists. Each list click rebuilds the result list for
     * the clicked template, replaces the viewfinder overlay with one for it, resets the field
     * index to 0, sets vinRecogParameter.isFirstProgram and sets the zoom for the first field.
     */
    public void ClickEvent() {
        iv_camera_flash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon shows the action a tap would take, so turning the flash off shows
                // flash_on.
                if (mIsFlashOn) {
                    iv_camera_flash.setImageResource(R.drawable.flash_on);
                    CameraSetting.getInstance(getActivity()).closedCameraFlash(camera);
                    mIsFlashOn = false;
                } else {
                    iv_camera_flash.setImageResource(R.drawable.flash_off);
                    CameraSetting.getInstance(getActivity()).openCameraFlash(camera);
                    mIsFlashOn = true;
                }
            }
        });
        type_template_listView.setDividerHeight(0);
        type_template_listView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        recogResultModelList.clear();
                        savePath.clear();
                        isClick = false;
                        // The item id is used as the template index, so the adapter's ids must
                        // match positions in wlci.template.
                        selectedTemplateTypePosition = (int) id;
                        //更新点击的模板Id
                        ShowResultActivity.selectedTemplateTypePosition = selectedTemplateTypePosition;
                        for (int i = 0; i < wlci.fieldType.get(
                                wlci.template.get((int) id).templateType)
                                .size(); i++) {
                            RecogResultModel model = new RecogResultModel();
                            model.resultValue = wlci.fieldType
                                    .get(wlci.template.get((int) id).templateType)
                                    .get(i).name + ":";
                            model.type = wlci.fieldType.get(wlci.template
                                    .get(((int) id)).templateType).get(i).type;
                            recogResultModelList.add(model);
                        }
                        //添加编辑框
                        if (myViewfinderView == null) {
                            AddView();
                        }
                        //删除原来的编辑框
                        if (myViewfinderView != null) {
                            mRelativeLayout.removeView(myViewfinderView);
                            myViewfinderView = null;
                            // 添加编辑框
                            myViewfinderView = new ViewfinderView(getActivity(), wlci,
                                    wlci.template.get(selectedTemplateTypePosition).templateType, true);
                            ViewfinderView.fieldsPosition = 0;
                            mRelativeLayout.addView(myViewfinderView);
                            vinRecogParameter.isFirstProgram = true;
                            isChangeType = true;
                            adapter.selectedPosition = (int) id;
                            adapter.notifyDataSetChanged();
                            // A new adapter is built over the same shared list with success
                            // cleared, so onPreviewFrame resumes submitting passes.
                            recogResultAdapter = new RecogResultAdapter(getActivity(),
                                    recogResultModelList, screenWidth, screenWidth);
                            recogResultAdapter.isRecogSuccess = false;
                        }
                        if (islandscape) {
                            takepicButtonLandscapeView();
                        }
                        // 移动电话字段要设置变倍
                        if (wlci.fieldType.get(
                                wlci.template.get(selectedTemplateTypePosition).templateType).get(ViewfinderView.fieldsPosition).ocrId.equals("SV_ID_YYZZ_MOBILEPHONE")) {
                            // fieldsPosition was reset to 0 above, so the check looks at the
                            // template's first field. Zoom is set to 40% of the maximum, e.g.
                            // maxZoom 60 gives 24, and any other field restores zoom 0; both steps
                            // are skipped while the camera is closed.
                            if (camera != null) {
                                // 如果设备支持变倍 则设置变倍
                                Camera.Parameters params = camera.getParameters();
                                if (params.isZoomSupported()) {
                                    int maxZoom = params.getMaxZoom();
                                    params.setZoom((int) (0.4 * maxZoom));
                                    camera.setParameters(params);
                                }
                            }
                        } else {
                            if (camera != null) {
                                // 如果设备支持变倍 则恢复变倍
                                Camera.Parameters params = camera.getParameters();
                                if (params.isZoomSupported()) {
                                    params.setZoom(0);
                                    camera.setParameters(params);
                                }
                            }
                        }

                    }
                });
        // Same handling as the vertical list, except that the overlay gets the portrait flag and
        // the result adapter is sized from srcWidth and screenHeight.
        type_template_HorizontallistView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        recogResultModelList.clear();
                        savePath.clear();
                        isClick = false;
                        selectedTemplateTypePosition = (int) id;
                        //更新点击的模板Id
                        ShowResultActivity.selectedTemplateTypePosition = selectedTemplateTypePosition;
                        for (int i = 0; i < wlci.fieldType.get(
                                wlci.template.get((int) id).templateType)
                                .size(); i++) {
                            RecogResultModel model = new RecogResultModel();
                            model.resultValue = wlci.fieldType
                                    .get(wlci.template.get((int) id).templateType)
                                    .get(i).name + ":";
                            model.type = wlci.fieldType.get(wlci.template
                                    .get(((int) id)).templateType).get(i).type;
                            recogResultModelList.add(model);
                        }
                        //添加编辑框
                        if (myViewfinderView == null) {
                            AddView();
                        }
                        //删除原来的编辑框
                        if (myViewfinderView != null) {
                            mRelativeLayout.removeView(myViewfinderView);
                            myViewfinderView = null;
                            //添加编辑框
                            myViewfinderView = new ViewfinderView(getActivity(), wlci,
                                    wlci.template.get(selectedTemplateTypePosition).templateType, false);
                            ViewfinderView.fieldsPosition = 0;
                            mRelativeLayout.addView(myViewfinderView);
                            vinRecogParameter.isFirstProgram = true;
                            isChangeType = true;
                            adapter.selectedPosition = (int) id;
                            adapter.notifyDataSetChanged();
                            recogResultAdapter = new RecogResultAdapter(getActivity(),
                                    recogResultModelList, srcWidth, screenHeight);
                            recogResultAdapter.isRecogSuccess = false;
                        }
                        if (islandscape) {
                            takepicButtonLandscapeView();
                        }
                        // 移动电话字段要设置变倍
                        if (wlci.fieldType.get(
                                wlci.template.get(selectedTemplateTypePosition).templateType).get(ViewfinderView.fieldsPosition).ocrId.equals("SV_ID_YYZZ_MOBILEPHONE")) {
                            if (camera != null) {
                                // 如果设备支持变倍 则设置变倍
                                Camera.Parameters params = camera.getParameters();
                                if (params.isZoomSupported()) {
                                    int maxZoom = params.getMaxZoom();
                                    params.setZoom((int) (0.4 * maxZoom));
                                    camera.setParameters(params);
                                }
                            }
                        } else {
                            if (camera != null) {
                                // 如果设备支持变倍 则恢复变倍
                                Camera.Parameters params = camera.getParameters();
                                if (params.isZoomSupported()) {
                                    params.setZoom(0);
                                    camera.setParameters(params);
                                }
                            }
                        }
                    }
                });

    }

    //删除编辑框
    public void RemoveView() {
        // Does nothing when no overlay is attached; otherwise detaches it and drops the reference
        // so AddView can create a new one.
        if (myViewfinderView != null) {
            myViewfinderView.destroyDrawingCache();
            mRelativeLayout.removeView(myViewfinderView);
            myViewfinderView = null;
        }
    }

    /**
     * Creates an overlay for the selected template, passing true in landscape and false in
     * portrait, and adds it on top of the container; it does not remove an existing overlay, so
     * callers clear the old one first.
     */
    public void AddView() {
        if (islandscape) {
            myViewfinderView = new ViewfinderView(getActivity(), wlci,
                    wlci.template.get(selectedTemplateTypePosition).templateType, true);
        } else {
            myViewfinderView = new ViewfinderView(getActivity(), wlci,
                    wlci.template.get(selectedTemplateTypePosition).templateType, false);
        }
        mRelativeLayout.addView(myViewfinderView);
    }

    /**
     * Sizes the scan line to 80% of the root width and animates it at x = 10% of the width from
     * 40% to 54% of the height, 1.5 s per sweep, forever. Example: a 1000 by 1000 root gives an
     * 800-pixel line moving from y 400 to 540 at x 100.
     */
    public void takepicButtonLandscapeView() {
        //调整扫描线
        layoutParams = new RelativeLayout.LayoutParams(
                (int) (srcWidth * 0.9) - (int) (srcWidth * 0.1), 5);
        layoutParams.leftMargin = 0;
        scanHorizontalLineImageView.setLayoutParams(layoutParams);
        verticalAnimation = new TranslateAnimation((int) (srcWidth * 0.1),
                (int) (srcWidth * 0.1), (int) (srcHeight * 0.4), (int) (srcHeight * 0.54));
        verticalAnimation.setDuration(1500);
        verticalAnimation.setRepeatCount(Animation.INFINITE);
        scanHorizontalLineImageView.startAnimation(verticalAnimation);
    }

    /**
     * Sizes and sweeps the scan line over the current field's rectangle, whose corner and size are
     * stored as fractions of the screen size. Example: leftPointX 0.1 and width 0.8 on a
     * 1000-pixel-wide screen give startX 100, endX 900 and an 800-pixel line; the sweep runs from
     * startY to endY with x held at startX - 100.
     */
    public void takepicButtonPortraitView() {
        int startX = (int) (wlci.fieldType.get(wlci.template.get(selectedTemplateTypePosition).templateType).get(ViewfinderView.fieldsPosition).leftPointX * screenWidth);
        int startY = (int) (wlci.fieldType.get(wlci.template.get(selectedTemplateTypePosition).templateType).get(ViewfinderView.fieldsPosition).leftPointY * screenHeight);
        int endX = (int) ((wlci.fieldType.get(wlci.template.get(selectedTemplateTypePosition).templateType).get(ViewfinderView.fieldsPosition).leftPointX + wlci.fieldType.get(wlci.template.get(selectedTemplateTypePosition).templateType).get(ViewfinderView.fieldsPosition).width) * screenWidth);
        int endY = (int) ((wlci.fieldType.get(wlci.template.get(selectedTemplateTypePosition).templateType).get(ViewfinderView.fieldsPosition).leftPointY + wlci.fieldType.get(wlci.template.get(selectedTemplateTypePosition).templateType).get(ViewfinderView.fieldsPosition).height) * screenHeight);
        //调整扫描线
        layoutParams = new RelativeLayout.LayoutParams(
                endX - startX, 5);
        layoutParams.leftMargin = 0;
        scanHorizontalLineImageView.setLayoutParams(layoutParams);

        verticalAnimation = new TranslateAnimation(startX - 100,
                startX - 100, startY,
                endY);
        verticalAnimation.setDuration(1500);
        verticalAnimation.setRepeatCount(Animation.INFINITE);
        scanHorizontalLineImageView.startAnimation(verticalAnimation);
    }

    /**
     * Posted to the UI thread; parameters are applied only if onResume has already opened the
     * camera.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        getActivity().runOnUiThread(initCameraParams);
    }

    /**
     * Applies camera parameters with the root view's width over height as the ratio in landscape,
     * and height over width in portrait. It then caches the preview size for recognition passes
     * and re-applies the flash state to both the icon and the camera.
     */
    private Runnable initCameraParams = new Runnable() {
        @Override
        public void run() {
            if (camera != null) {
                if (islandscape) {
                    // Fallback used only when the root view was not measured; e.g. 1440 / 1080
                    // gives a ratio of 1.333. It also overwrites srcWidth and srcHeight for later
                    // layout and parameter calls.
                    if (srcWidth == 0 || srcHeight == 0) {
                        srcWidth = 1440;
                        srcHeight = 1080;
                    }

                    CameraSetting.getInstance(getActivity())
                            .setCameraParameters(VinScanFragment.this,
                                    surfaceHolder, getActivity(), camera,
                                    (float) srcWidth / (float) srcHeight, srcList,
                                    false, rotation, isSetZoom);

                } else {
                    if (srcWidth == 0 || srcHeight == 0) {
                        srcWidth = 1080;
                        srcHeight = 1440;
                    }
                    CameraSetting.getInstance(getActivity())
                            .setCameraParameters(VinScanFragment.this,
                                    surfaceHolder, getActivity(), camera,
                                    (float) srcHeight / (float) srcWidth, srcList,
                                    false, rotation, isSetZoom);
                }
                size = camera.getParameters().getPreviewSize();
            }
            if (mIsFlashOn) {
                iv_camera_flash.setImageResource(getResources().getIdentifier("flash_off", "drawable", getActivity().getPackageName()));
                CameraSetting.getInstance(getActivity()).openCameraFlash(camera);
            } else {
                iv_camera_flash.setImageResource(getResources().getIdentifier("flash_on", "drawable", getActivity().getPackageName()));
                CameraSetting.getInstance(getActivity()).closedCameraFlash(camera);
            }
        }
    };

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // Starts the autofocus loop once the surface has a size, replacing any pending one.
        mAutoFocusHandler.removeMessages(100);
        Message message = new Message();
        message.what = 100;
        mAutoFocusHandler.sendMessage(message);
    }


    /**
     * Current flash state, flipped only by the flash button and re-applied in initCameraParams
     * whenever camera parameters are set.
     */
    private boolean mIsFlashOn = false;

    // 创建一个Handler
    private Handler mAutoFocusHandler = new Handler() {
        // Message 100 requests a focus and reposts itself 2500 ms later, so focusing repeats every
        // 2.5 s until onDestroy removes the pending message; any other code is ignored.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    // 调用自动对焦方法
                    CameraSetting.getInstance(getActivity()).autoFocus(camera);
                    // 发送一个一定间隔的消息
                    mAutoFocusHandler.sendEmptyMessageDelayed(100, 2500);
                    break;
            }
        }
    };


    /**
     * Nothing is released here; the camera is closed in onPause.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * isSetZoom is computed before the camera opens so that the parameter calls here and in
     * initCameraParams zoom for the current field. The key listener reads recogResultAdapter and
     * mRecogOpera, both created in initOcr before any resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        //打开相机
        isSetZoom = wlci.fieldType.get(
                wlci.template.get(selectedTemplateTypePosition).templateType).get(ViewfinderView.fieldsPosition).ocrId.equals("SV_ID_YYZZ_MOBILEPHONE");
        OpenCameraAndSetParameters();
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is handled on key down only and consumed, so the host does not also act on
                // it. While passes can still run, the page closes later, through the
                // `isFinishActivity` flag; otherwise it closes at once.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (recogResultAdapter.isRecogSuccess || mRecogOpera.iTH_InitSmartVisionSDK != 0) {
                        finishActivity.run();
                    } else {
                        backLastActivtiy();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onPause() {
        // Closes the camera fully (mode 0), so the next onResume reopens it; a pass already
        // running still completes on the executor.
        super.onPause();
        //关闭相机以及定时器
        CloseCameraAndStopTimer(0);
    }


    /**
     * Called for each preview frame. A rotation change is posted to handler with the rotation code
     * as the what value, so the re-layout runs there.
     */
    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        uiRot = getActivity().getWindowManager().getDefaultDisplay().getRotation();
        if (uiRot != tempUiRot) {
            Message mes = new Message();
            mes.what = uiRot;
            handler.sendMessage(mes);
            tempUiRot = uiRot;
        }
        //如果识别成功，不走信息处理方法
        if (recogResultAdapter.isRecogSuccess) {
            return;
        }
        //推入线程池子
        if (mRecogOpera.iTH_InitSmartVisionSDK == 0 && sum == 0) {
            sum++;
            threadPoolExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // `sum` is raised when the pass is submitted and lowered only after the result
                    // is handled. New frames stay blocked through the vibrate and UI hand-off too.
                    vinRecogParameter.data = data;
                    vinRecogParameter.islandscape = islandscape;
                    vinRecogParameter.rotation = rotation;
                    vinRecogParameter.selectedTemplateTypePosition = selectedTemplateTypePosition;
                    vinRecogParameter.wlci = wlci;
                    vinRecogParameter.size = size;
                    vinRecogResult = mRecogOpera.startOcr(vinRecogParameter);
                    // A pending back press wins over any result: success is set so later frames
                    // return early, and the page closes on the UI thread.
                    if (isFinishActivity) {
                        recogResultAdapter.isRecogSuccess = true;
                        getActivity().runOnUiThread(finishActivity);
                    } else if (vinRecogResult != null && vinRecogResult.result != null) {
                        String result = vinRecogResult.result;
                        // An empty result is not a success; the flag stays false and the next free
                        // frame is tried.
                        if (result != null && !"".equals(result)) {
                            //识别成功
                            recogResultAdapter.isRecogSuccess = true;
                            mVibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                            mVibrator.vibrate(200);
                            //获取图片的路径
                            savePath = vinRecogResult.savePath;
                            //获取识别内容
                            httpContent = vinRecogResult.httpContent;
                            // The value goes into the entry at the current field index, replacing
                            // its name-and-colon placeholder.
                            recogResultModelList.get(ViewfinderView.fieldsPosition).resultValue = result;
                            MainActivity.moudle = true;
                            getActivity().runOnUiThread(updateUI);
                        }
                    } else if (mRecogOpera.error != -1) {
                        // With no result, an engine error code other than -1 is shown as a toast
                        // through handler message 101.
                        Message msg = new Message();
                        msg.what = 101;
                        handler.sendMessage(msg);
                    }
                    sum--;
                }
            });
        }
    }

    /**
     * Last pass result, written on the worker thread and read there right after startOcr returns.
     */
    private VINRecogResult vinRecogResult;

    // 更新UI线程
    public Runnable updateUI = new Runnable() {
        // Runs on the UI thread after a success. Mode 1 only stops the preview and clears the
        // callback, so no further frames arrive while the camera stays open. The value of the
        // list's first entry is posted through postSuccessMessage to mResultHandler, with two
        // empty strings for the other arguments.
        @Override
        public void run() {
            //关闭相机预览
            CloseCameraAndStopTimer(1);
            regionPos = mRecogOpera.regionPos;
            list_recogSult.clear();
            list_recogSult
                    .add(recogResultModelList.get(0).resultValue);
            ScanCameraActivity.postSuccessMessage(mResultHandler, "", "", recogResultModelList.get(0).resultValue);
        }
    };

    /**
     * handler消息类
     */
    public Handler handler = new Handler() {
        // Message 101 shows the engine error code; other what values are display rotations. For
        // those the sizes are re-read, the overlay is dropped and, while no success has happened,
        // recreated. What 5 only re-lays out; other values also re-pick the template set, rebuild
        // the template adapter and reset the camera display orientation. Exceptions are printed so
        // a failed re-layout does not crash the app.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 101) {
                if (toast != null)
                    toast.setText("识别错误，错误码：" + mRecogOpera.error);
                else
                    toast = Toast.makeText(getActivity(), "识别错误，错误码：" + mRecogOpera.error, Toast.LENGTH_LONG);
                toast.show();
                return;
            }
            try {
                getPhoneSizeAndRotation();
                if (recogResultAdapter.isRecogSuccess) {
                    ViewfinderView.fieldsPosition = 0;
                }
                RemoveView();
                vinRecogParameter.isFirstProgram = true;
                if (msg.what == 5) {
                    if (islandscape) {
                        LandscapeView();
                    } else {
                        PortraitView();
                    }
                    if (!recogResultAdapter.isRecogSuccess) {
                        AddView();
                    }
                } else {
                    SetScreenOritation();
                    changeData();
                    if (!recogResultAdapter.isRecogSuccess) {
                        AddView();
                    }
                    if (camera != null) {
                        //设置屏幕旋转
                        rotation = CameraSetting.getInstance(getActivity()).setCameraDisplayOrientation(uiRot);
                        camera.setDisplayOrientation(rotation);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private VINRecogParameter vinRecogParameter = new VINRecogParameter();
    /**
     * One worker thread and a one-slot queue; with core and maximum both 1, the 3 ms keep-alive
     * does not retire the thread. The sum gate limits onPreviewFrame to one submitted pass at a
     * time.
     */
    private ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 3,
            TimeUnit.MILLISECONDS,
            new ArrayBlockingQueue<Runnable>(1));
    /**
     * Count of OCR passes in progress. It is raised when a pass is submitted and lowered inside the
     * worker runnable.
     */
    private int sum = 0;

    //结束当前页面
    public void backLastActivtiy() {
        // Only sets a flag; the page closes when the next recognition pass ends and the worker
        // sees it.
        isFinishActivity = true;
    }

    /**
     * 打开相机并设置相应参数
     */
    public void OpenCameraAndSetParameters() {
        // Opens the camera only when none is open, and sets its display orientation from uiRot. On
        // the first open, parameters are left to initCameraParams, which runs when the surface is
        // created; later opens apply them here with the same ratio rule. Failures are printed, not
        // rethrown.
        try {
            if (camera == null) {
                camera = CameraSetting.getInstance(getActivity()).open(0, camera);
                //设置屏幕旋转
                rotation = CameraSetting.getInstance(getActivity()).setCameraDisplayOrientation(uiRot);
                if (!isFirstIn) {
                    if (islandscape) {
                        CameraSetting.getInstance(getActivity())
                                .setCameraParameters(this, surfaceHolder,
                                        getActivity(), camera,
                                        (float) srcWidth / (float) srcHeight, srcList,
                                        false, rotation, isSetZoom);
                    } else {
                        CameraSetting.getInstance(getActivity())
                                .setCameraParameters(this, surfaceHolder,
                                        getActivity(), camera,
                                        (float) srcHeight / (float) srcWidth, srcList,
                                        false, rotation, isSetZoom);
                    }
                }
                isFirstIn = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭相机以及识别线程
     *
     * @param isPrivew 1-停止预览，0-关闭相机
     */
    public void CloseCameraAndStopTimer(int isPrivew) {
        // Mode 1 stops the preview and detaches the frame callback but keeps camera non-null, so
        // OpenCameraAndSetParameters will not reopen it; any other value closes the camera and
        // stores closeCamera's return. Does nothing when the camera is already closed.
        if (camera != null) {
            if (isPrivew == 1) {
                if (camera != null) {
                    camera.setPreviewCallback(null);
                    camera.stopPreview();
                }
            } else {
                camera = CameraSetting.getInstance(getActivity()).closeCamera(
                        camera);
            }
        }
    }


    /**
     * The activity is captured before the task is queued because the engine is freed later on the
     * worker thread, possibly after the fragment is detached and getActivity() returns null.
     * Afterwards the scan animation and autofocus loop stop, and the static field index is reset
     * to 0 for the next scanner.
     */
    @Override
    public void onDestroy() {
        //回收并结束
        final FragmentActivity activity = getActivity();
        if (threadPoolExecutor != null) {
            // The engine is freed by a task queued behind any running pass, so that pass finishes
            // first. shutdown() then takes no new passes.
            threadPoolExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    mRecogOpera.freeKernalOpera(activity);
                }
            });
            threadPoolExecutor.shutdown();
        } else {
            mRecogOpera.freeKernalOpera(activity);
        }
        scanHorizontalLineImageView.clearAnimation();
        mAutoFocusHandler.removeMessages(100);
        if (myViewfinderView != null) {
            mRelativeLayout.removeView(myViewfinderView);
            myViewfinderView.destroyDrawingCache();
            ViewfinderView.fieldsPosition = 0;
            myViewfinderView = null;
        }
        super.onDestroy();
    }

}
