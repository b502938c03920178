// Stands in for the live streaming SDK's camera preview surface, on which the device draws what the
// camera sees. There is no camera here: it fills itself dark and names the camera in use and whether
// the stream is being pushed.
package livestream;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CameraPreviewView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean frontCamera = true;
    private boolean pushing;

    public CameraPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0x22, 0x22, 0x22));
        paint.setColor(Color.rgb(0x99, 0x99, 0x99));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    void setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
        invalidate();
    }

    void setPushing(boolean pushing) {
        this.pushing = pushing;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = (frontCamera ? "前置摄像头" : "后置摄像头") + (pushing ? " · 直播中" : "");
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f, paint);
    }
}
