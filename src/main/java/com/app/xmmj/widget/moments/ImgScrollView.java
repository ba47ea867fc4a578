/*
 * Adds a pull-down zoom to a header ImageView that sits in a RelativeLayout inside this
 * ScrollView. setImageView must be called before setImageId or setImageBitmap, because those call
 * initHead, which scales the bitmap to screen width, sizes the header to two fifths of the screen
 * height and turns on touch handling. On press, dispatchTouchEvent records the image matrix, then
 * enlarges the layout and matrix as the finger moves down. On release it posts BACK_SCALE so
 * mHandler shrinks the header back in steps. Touches then continue to ScrollView's own handling.
 */
package com.app.xmmj.widget.moments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.app.xmmj.R;

/**
 * {@link ImgScrollView} 实现了ScrollView 的头部图片下拉缩放
 */
public class ImgScrollView extends ScrollView {
    private View mainView;
    private ImageView imageView;
    private boolean isHaveHead = false;
    /**
     * Last downward drag after halving, in pixels. The back animation halves it each step, and 0
     * means the header is at rest.
     */
    private float scaleY = 0;
    /**
     * True while BACK_SCALE messages are still shrinking the header; a press during that time
     * starts no drag.
     */
    private boolean isBacking = false;
    private Bitmap bmp;
    private Matrix matrix = new Matrix();
    /**
     * Snapshot taken at press; each move frame scales from it, so scales do not pile up.
     */
    private Matrix currentMatrix = new Matrix();
    /**
     * Fit-to-screen-width matrix saved by initHead and restored when the back animation ends.
     */
    private Matrix defaultMatrix = new Matrix();
    private int mode = 0;
    private final int MODE_DRAG = 1;
    private PointF startPoint = new PointF();
    private Context mContext;
    private int displayWidth;
    private int displayHeight;
    private float imgHeight;
    private float imgWidth;
    private final static int BACK_SCALE = 0;
    private int mImageId;
    /**
     * Kept so initView can read the styled image attribute; null for the one-argument constructor.
     */
    private AttributeSet attrs;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {

            case BACK_SCALE:
                // Each step uses half of scaleY, so a rest value of 100 on a 400-pixel header
                // gives a scale of 450/400 = 1.125.
                float currentScaleY = (imgHeight + scaleY / 2f);
                float scale = currentScaleY / imgHeight;
                if (scaleY > 0) {
                    isBacking = true;
                    matrix.set(currentMatrix);
                    android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
                            (int) (imgWidth * scale), (int) (imgHeight * scale));
                    imageView.setLayoutParams(params);
                    // Pivot at top centre keeps the top edge fixed and grows the image evenly to
                    // both sides.
                    matrix.postScale(scale, scale, imgWidth / 2, 0);
                    imageView.setImageMatrix(matrix);
                    // Tracing scaleY from 100 gives 49, 23.5, 10.75, 4.375, 1.1875, then -0.40625:
                    // six shrinking frames 20 ms apart before the reset branch runs.
                    scaleY = scaleY / 2 - 1;
                    mHandler.sendEmptyMessageDelayed(BACK_SCALE, 20);
                } else {

                    // Snaps to the exact rest size and default matrix, clearing any rounding left
                    // by the halving steps.
                    scaleY = 0;
                    android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
                            (int) imgWidth, (int) imgHeight);
                    imageView.setLayoutParams(params);
                    matrix.set(defaultMatrix);
                    imageView.setImageMatrix(matrix);
                    isBacking = false;
                }
                break;

            }

            super.handleMessage(msg);
        }
    };

    public ImgScrollView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public ImgScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        this.attrs = attrs;
        initView();
    }

    public ImgScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        this.attrs = attrs;
        initView();
    }

    public void setImageId(int resId) {
        mImageId = resId;
        bmp = BitmapFactory.decodeResource(getResources(), mImageId);
        initHead();
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bmp = bitmap;
        initHead();
    }

    public void setImageView(ImageView imgView) {
        imageView = imgView;
    }

    /**
     * 初始化
     */
    private void initView() {
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metric);
        displayWidth = metric.widthPixels;
        displayHeight = metric.heightPixels;
        TypedArray array = mContext.obtainStyledAttributes(attrs,
                R.styleable.ImgScrollView);
        // Index 0 is the first attribute of the ImgScrollView styleable; 0 means no image was
        // given.
        mImageId = array.getResourceId(0, 0);
        array.recycle();
        // A bitmap decoded here does not enable the zoom; isHaveHead stays false until a setter
        // calls initHead.
        if (bmp == null) {
            if (mImageId != 0) {
                bmp = BitmapFactory.decodeResource(getResources(), mImageId);
            }
        }

    }

    private void initHead() {
        float bmpWidth = bmp.getWidth();
        float scale = displayWidth / bmpWidth;
        // Maps bitmap width to screen width: a 540-pixel bitmap on a 1080-pixel screen gives 2.0,
        // so imgWidth becomes 1080.
        matrix.postScale(scale, scale, 0, 0);
        imageView.setImageMatrix(matrix);
        defaultMatrix.set(matrix);
        // Computed in integer arithmetic: a 1920-pixel screen gives 768. The bitmap height plays
        // no part.
        imgHeight = displayHeight * 2 / 5;
        imgWidth = bmp.getWidth() * scale;
        android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
                (int) imgWidth, (int) imgHeight);
        imageView.setLayoutParams(params);
        isHaveHead = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // With no header set up there is nothing to scale, so events go straight to ScrollView.
        if (!isHaveHead) {
            return super.dispatchTouchEvent(e);
        }
        int action = e.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
        case MotionEvent.ACTION_POINTER_DOWN:
            break;
        case MotionEvent.ACTION_POINTER_UP:
            // Lifting a second finger ends the drag, so later moves no longer resize the header.
            mode = 0;
            break;
        case MotionEvent.ACTION_DOWN:
            // While shrinking back, the press skips drag setup and goes to ScrollView's
            // onTouchEvent, whose result is returned without dispatching.
            if (isBacking) {
                return super.onTouchEvent(e);
            }
            int[] result = new int[2];
            imageView.getLocationInWindow(result);
            // A negative y means the header's top has scrolled above the window, so no drag starts
            // and the view scrolls normally.
            if (result[1] < 0) {
                break;
            }
            mode = MODE_DRAG;
            currentMatrix.set(imageView.getImageMatrix());
            startPoint.set(e.getX(), e.getY());
            break;

        case MotionEvent.ACTION_MOVE:
            if (mode == MODE_DRAG) {
                float distance_x = e.getX() - startPoint.x;
                float distance_y = e.getY() - startPoint.y;
                distance_y /= 2;
                // Frames where the halved drag exceeds half the header height are skipped and the
                // last size is kept. With a 400-pixel header, a 300-pixel pull (150) scales to
                // 1.375, but a 450-pixel pull (225) is ignored.
                if ((imgHeight + distance_y) > imgHeight * 1.5) {
                    break;
                }
                matrix.set(currentMatrix);
                float currentScaleY = (imgHeight + distance_y);
                float scale = currentScaleY / imgHeight;
                // Upward drags change nothing; scaleY keeps its last positive value for the back
                // animation.
                if (distance_y > 0) {
                    scaleY = distance_y;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            (int) (imgWidth * scale), (int) (imgHeight * scale));
                    imageView.setLayoutParams(params);
                    matrix.postScale(scale, scale, imgWidth / 2, 0);
                    imageView.setImageMatrix(matrix);
                }

            }
            break;
        case MotionEvent.ACTION_UP:
            // Posted on every release; with scaleY at 0 the handler only restores the default size
            // and matrix.
            mHandler.sendEmptyMessage(BACK_SCALE);
            mode = 0;
            break;
        default:
            break;
        }
        return super.dispatchTouchEvent(e);
    }
}
