/*
 * Builds and shows the app's dialogs and bottom popups: an update prompt, a consult-method picker,
 * an image-source picker, a certification status dialog, a language picker, a question detail
 * dialog and a loading spinner. Most of them are kept in a field and built only on the first call,
 * so the texts, flags and callbacks passed on that first call stay in force, and later calls only
 * show the cached dialog again. The question detail dialog is rebuilt on every call. The loading
 * dialog is rebuilt after stopCommonProgressBar clears its field.
 */
package com.fy.aixuewen.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fy.aixuewen.R;
import com.fy.aixuewen.activity.ImageViewActivity;
import com.fy.aixuewen.config.CertificationType;
import com.fy.aixuewen.config.NgPreferences;
import com.welnorio.aixuexi.entry.BaseRole;
import com.welnorio.aixuexi.entry.QuestionVo;
import com.valsavel.libutils.ImageUtils;

import java.util.ArrayList;

public class DialogTools {
    /**
     * Loading dialog. It is set to null by stopCommonProgressBar so that the next start builds a
     * fresh one.
     */
    private Dialog mCommonProgress;
    /**
     * Frame animation taken from the loading image's background. The shared pre-draw listener
     * starts it.
     */
    private AnimationDrawable mLoadingAinm;
    private Dialog mYouWenBDInfoDialog;
    private Dialog mSelectLanguageDialog;
    private Dialog mAutenticateDialog;
    private PopupWindow mImageSelectDialog;
    private PopupWindow mZixunSelectDialog;
    private Dialog mUpdateAppDialog;

    /**
     * Added to the loading image's view tree. It calls start() on every pre-draw pass once
     * mLoadingAinm exists, and returns true so the frame is still drawn.
     */
    private ViewTreeObserver.OnPreDrawListener listener = new ViewTreeObserver.OnPreDrawListener() {

        @Override
        public boolean onPreDraw() {
            if (mLoadingAinm != null) {
                mLoadingAinm.start();
            }
            return true;
        }
    };

    /**
     * Shows the upgrade prompt at 4/5 of the screen width. The message, isShowCheckBox and telRun
     * are read only while the dialog is first built, so values passed on later calls have no
     * effect.
     */
    public void showUpdateAppDialog(final Context context, final Runnable telRun, boolean isShowCheckBox) {
        if (mUpdateAppDialog == null) {
            mUpdateAppDialog = new Dialog(context, R.style.tipDialog);

            Window window = mUpdateAppDialog.getWindow();
            window.setContentView(R.layout.update_app_dialog);
            // The server version message is read once, when the dialog is built, so a message
            // stored later is not shown in the cached dialog.
            String msg = NgPreferences.getInstance(context).getServerVersionMsg();
            TextView title = (TextView) window.findViewById(R.id.tv_title);
            TextView content = (TextView) window.findViewById(R.id.tv_content);
            CheckBox cb = (CheckBox) window.findViewById(R.id.cb_2);
            // Without the checkbox the user has no way to opt out here. With it, a change is
            // written to preferences immediately, not when a button is pressed.
            if (isShowCheckBox) {
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checking the box stores false, meaning the prompt should not be shown
                        // again; unchecking it stores true.
                        NgPreferences.getInstance(context).setIsNeedShowUpdateAppDialog(!isChecked);
                    }
                });
            } else {
                cb.setVisibility(View.GONE);
            }
            title.setText("升级提示");
            content.setText(msg);
            Button nextTimeBtn = (Button) window.findViewById(R.id.btn_camera);
            Button updateBtn = (Button) window.findViewById(R.id.btn_album);

            updateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mUpdateAppDialog.cancel();
                    // Choosing to update also turns the prompt off before telRun starts the
                    // update.
                    NgPreferences.getInstance(context).setIsNeedShowUpdateAppDialog(false);
                    telRun.run();
                }
            });

            nextTimeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mUpdateAppDialog.cancel();
                }
            });
        }
        // Skipping show() when the dialog is already visible avoids resetting its window width
        // while it is on screen.
        if (!mUpdateAppDialog.isShowing()) {
            mUpdateAppDialog.show();
            // Integer arithmetic divides before multiplying, so the remainder is dropped: 1080 px
            // gives 216 * 4 = 864, and 1082 px also gives 864.
            int width = (int) context.getResources().getDisplayMetrics().widthPixels / 5 * 4;

            Window layout = mUpdateAppDialog.getWindow();
            WindowManager.LayoutParams lp = layout.getAttributes();
            // The width is applied after show(), using the window attributes of the dialog that is
            // now displayed.
            lp.width = width;
            layout.setAttributes(lp);
        }
    }

    /**
     * Bottom popup offering phone or QQ-group contact, reusing the image-picker layout with its
     * texts replaced. The runnables are captured on the first build only.
     */
    public void showZixunSelectDialog(final Activity context, final Runnable telRun, final Runnable qqRun) {

        if (mZixunSelectDialog == null && mZixunSelectDialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_select_image_dialog, null);
            Button btn_camera = (Button) view.findViewById(R.id.btn_camera);
            Button btn_pick = (Button) view.findViewById(R.id.btn_album);
            TextView title = (TextView) view.findViewById(R.id.tv_title);
            title.setText("咨询方式");
            btn_camera.setText("客服电话");
            btn_pick.setText("QQ群");
            btn_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mZixunSelectDialog.dismiss();
                    telRun.run();

                }
            });
            btn_pick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mZixunSelectDialog.dismiss();
                    qqRun.run();
                }
            });

            view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    mZixunSelectDialog.dismiss();
                }
            });
            mZixunSelectDialog = PopupWindowTool.getPopupWindow2(view);

            // Dims the whole activity window to alpha 0.6 behind the popup. The dismiss listener
            // writes alpha 1 back into the same params object.
            final WindowManager.LayoutParams lp = context.getWindow().getAttributes();
            lp.alpha = 0.6f;
            context.getWindow().setAttributes(lp);
            mZixunSelectDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {

                    lp.alpha = 1f;
                    context.getWindow().setAttributes(lp);
                }
            });

        }
        // Anchored to the decor view at the bottom edge with no offset, so it slides up from the
        // screen bottom.
        mZixunSelectDialog.showAtLocation((context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same build, dim and restore pattern as the consult picker, with its own cached popup, so
     * cameraRun and albumRun come from the first call.
     */
    public void showImageSelectDialog(final Activity context, final Runnable cameraRun, final Runnable albumRun) {

        if (mImageSelectDialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_select_image_dialog, null);
            TextView title = (TextView) view.findViewById(R.id.tv_title);
            title.setText("上传方式");
            Button btn_camera = (Button) view.findViewById(R.id.btn_camera);
            Button btn_pick = (Button) view.findViewById(R.id.btn_album);
            btn_camera.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    mImageSelectDialog.dismiss();
                    cameraRun.run();

                }
            });
            btn_pick.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    mImageSelectDialog.dismiss();
                    albumRun.run();
                }
            });

            view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    mImageSelectDialog.dismiss();
                }
            });
            mImageSelectDialog = PopupWindowTool.getPopupWindow2(view);

            final WindowManager.LayoutParams lp = context.getWindow().getAttributes();
            lp.alpha = 0.6f;
            context.getWindow().setAttributes(lp);
            mImageSelectDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {

                    lp.alpha = 1f;
                    context.getWindow().setAttributes(lp);
                }
            });

        }
        mImageSelectDialog.showAtLocation((context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Certification status dialog. The baseRole status and the runnables are bound on the first
     * build only, so a later status change is not reflected while the cached dialog is reused.
     */
    public void showAutenticateDialog(final Context context, BaseRole baseRole, final Runnable editRun, final Runnable cancelRun) {
        if (mAutenticateDialog == null) {
            mAutenticateDialog = new Dialog(context, R.style.tipDialog);
            // Outside touches and the default cancel do not close this dialog. Only the edit
            // button and the key listener below close it.
            mAutenticateDialog.setCanceledOnTouchOutside(false);
            mAutenticateDialog.setCancelable(false);
            Window layout = mAutenticateDialog.getWindow();
            layout.setContentView(R.layout.layout_authenticate_status);
            TextView currentStatus = (TextView) layout.findViewById(R.id.tv_current_status);
            // The status code is compared with each enum code. Any value other than pending or
            // success, including an unknown one, is shown as failed.
            if (CertificationType.WAIT_CERTIFICATION.getCode().intValue() == baseRole.getCertification()) {
                // A pending review has no edit action, so the edit button is hidden.
                layout.findViewById(R.id.btn_edit).setVisibility(View.GONE);
                currentStatus.setText(context.getString(R.string.hint_certification_status, CertificationType.WAIT_CERTIFICATION.getValue()));
                currentStatus.setTextColor(context.getResources().getColor(R.color.color4));
            } else if (CertificationType.SUCCESS_CERTIFICATED.getCode().intValue() == baseRole.getCertification()) {
                currentStatus.setText(context.getString(R.string.hint_certification_status, CertificationType.SUCCESS_CERTIFICATED.getValue()));
                currentStatus.setTextColor(context.getResources().getColor(R.color.normal_btn_bg));
            } else {
                currentStatus.setText(context.getString(R.string.hint_certification_status, CertificationType.FAIL_CERTIFICATED.getValue()));
                currentStatus.setTextColor(context.getResources().getColor(R.color.color2));
                // This second setText replaces the one above, so the text shown is the status line
                // plus the reviewer's reason from getComments.
                currentStatus.setText(context.getString(R.string.hint_certification_status, CertificationType.FAIL_CERTIFICATED.getValue()) + "\n" + "原因:" + baseRole.getComments());
            }
            layout.findViewById(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mAutenticateDialog.cancel();
                    editRun.run();

                }
            });
            layout.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Unlike the edit button, this handler does not cancel the dialog; it only
                    // runs cancelRun.
                    cancelRun.run();

                }
            });
            mAutenticateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes the key. Only the first press of key code 4 or of
                    // the home key is handled; repeats and other keys fall through as not handled.
                    boolean isIntercept = false;
                    if (keyCode == 4 && event.getRepeatCount() == 0) {
                        mAutenticateDialog.cancel();
                        cancelRun.run();
                        isIntercept = true;
                    } else if (keyCode == KeyEvent.KEYCODE_HOME && event.getRepeatCount() == 0) {
                        mAutenticateDialog.cancel();
                        cancelRun.run();
                        isIntercept = true;
                    }
                    return isIntercept;
                }
            });

        }

        mAutenticateDialog.show();
    }

    /**
     * Language picker. The four fixed text options share onClickListener, and the grid lists
     * datas. Both are bound on the first build only.
     */
    public void showSelectLanguageDialog(final Context context, ArrayList<String> datas, View.OnClickListener onClickListener, AdapterView.OnItemClickListener onItemClickListener) {

        if (mSelectLanguageDialog == null) {
            mSelectLanguageDialog = new Dialog(context, R.style.tipDialog);
            mSelectLanguageDialog.setCanceledOnTouchOutside(true);
            mSelectLanguageDialog.setCancelable(true);
            Window layout = mSelectLanguageDialog.getWindow();
            layout.setWindowAnimations(R.style.popwindow_anim_style2);
            View content = LayoutInflater.from(context).inflate(R.layout.layout_select_translate_language, null);
            layout.setContentView(content);
            content.findViewById(R.id.tv1).setOnClickListener(onClickListener);
            content.findViewById(R.id.tv2).setOnClickListener(onClickListener);
            content.findViewById(R.id.tv3).setOnClickListener(onClickListener);
            content.findViewById(R.id.tv4).setOnClickListener(onClickListener);
            GridView gridView = (GridView) content.findViewById(R.id.gridview);
            // Each string in datas fills the tv_languages view of one item_translate_language
            // cell.
            gridView.setAdapter(new ArrayAdapter<String>(context, R.layout.item_translate_language, R.id.tv_languages, datas));
            gridView.setOnItemClickListener(onItemClickListener);
        }
        mSelectLanguageDialog.show();
    }

    @SuppressWarnings("deprecation")
    public void showInfoDialog(final Context context, final QuestionVo questionVo, View.OnClickListener onClickListener, String gradeName, String subjectName) {
        int width = (int) context.getResources().getDisplayMetrics().widthPixels / 5 * 4;
        mYouWenBDInfoDialog = new Dialog(context, R.style.tipDialog1);
        mYouWenBDInfoDialog.setCanceledOnTouchOutside(true);
        mYouWenBDInfoDialog.setCancelable(true);
        Window layout = mYouWenBDInfoDialog.getWindow();
        layout.setWindowAnimations(R.style.popwindow_anim_style2);
        View content = LayoutInflater.from(context).inflate(R.layout.ywbd_info_dialog_layout, null);
        layout.setContentView(content);
        TextView title = (TextView) content.findViewById(R.id.title);
        TextView contentTypeText = (TextView) content.findViewById(R.id.type_text);
        title.setText("标题:" + questionVo.getTitle());
        // Type 1 shows text, type 2 shows an image and type 3 shows a voice icon. Any other type
        // shows no content view. getType() is unboxed, so a null type throws.
        if (questionVo.getType().intValue() == 1) {
            TextView questionText = (TextView) content.findViewById(R.id.text);
            questionText.setVisibility(View.VISIBLE);
            questionText.setText(questionVo.getContentText());
            contentTypeText.setText("文本问题");
        } else if (questionVo.getType().intValue() == 2) {
            final String path = questionVo.getImageLinkFileVo().getUrl();
            ImageView questionImage = (ImageView) content.findViewById(R.id.image);
            LinearLayout.LayoutParams lap = (LinearLayout.LayoutParams) questionImage.getLayoutParams();
            // The image is half the dialog width: with a 864 px dialog, 864 / 4.0 * 2 = 432 px
            // wide.
            lap.width = (int) ((width / 4.0f) * 2);
            questionImage.setVisibility(View.VISIBLE);
            Bitmap bitmap;
            bitmap = ImageUtils.scaleBitmap(path);
            // The height keeps a 16:9 ratio: 9 * 432 / 16 = 243 px.
            lap.height = (int) (9.0f * lap.width / 16.0f);
            questionImage.setImageBitmap(bitmap);
            questionImage.setLayoutParams(lap);
            contentTypeText.setText("图片问题");
            questionImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Bundle basketballDatas = new Bundle();
                    basketballDatas.putString("path", path);
                    // Tapping the image opens the full viewer with the same path. NEW_TASK is set
                    // because context need not be an Activity.
                    context.startActivity(new Intent(context, ImageViewActivity.class).putExtras(basketballDatas).
                            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            });
        } else if (questionVo.getType().intValue() == 3) {
            ImageView questionImage = (ImageView) content.findViewById(R.id.image1);
            questionImage.setVisibility(View.VISIBLE);
            contentTypeText.setText("语音问题");
        }
        Button submitBtn = (Button) content.findViewById(R.id.btn_commit);
        submitBtn.setOnClickListener(onClickListener);
        TextView grade_tv = (TextView) content.findViewById(R.id.grade);
        TextView subject_tv = (TextView) content.findViewById(R.id.subject);
        TextView reward_tv = (TextView) content.findViewById(R.id.reward);
        grade_tv.setText(gradeName);
        subject_tv.setText(subjectName);
        // The reward is shown followed by the localized unit string.
        reward_tv.setText(questionVo.getReward() + content.getResources().getString(R.string.unit));
        mYouWenBDInfoDialog.show();
        WindowManager.LayoutParams lp = layout.getAttributes();
        lp.width = width;
        // As in the update dialog, the width is applied after show().
        layout.setAttributes(lp);
    }

    /**
     * Safe to call before any info dialog exists; it then does nothing.
     */
    public void dismissInfoDialog() {
        if (mYouWenBDInfoDialog != null) {
            mYouWenBDInfoDialog.dismiss();
        }
    }

    public void dimissSelectLanguageDialog() {
        if (mSelectLanguageDialog != null) {
            mSelectLanguageDialog.dismiss();
        }
    }

    /**
     * Shows the non-cancelable loading dialog. message is used only when the dialog is built, so a
     * call while it is still cached keeps the old text.
     */
    public void startCommonProgressBar(Context context, String title, String message) {
        if (mCommonProgress == null) {
            View v = LayoutInflater.from(context).inflate(R.layout.common_loading_dialog_layout, null);
            TextView tipTextView = (TextView) v.findViewById(R.id.emptyText);
            // A null or empty message hides the text view, leaving only the animation.
            if (message != null && !"".equals(message)) {
                tipTextView.setVisibility(View.VISIBLE);
                tipTextView.setText(message);
            } else {
                tipTextView.setVisibility(View.GONE);
            }

            final ImageView ivLoading = (ImageView) v.findViewById(R.id.emptyProgress);
            // The layout's emptyProgress background must be an AnimationDrawable, or this cast
            // throws.
            mLoadingAinm = (AnimationDrawable) ivLoading.getBackground();
            mCommonProgress = new Dialog(context, R.style.dialog_loading);
            mCommonProgress.setCancelable(false);
            // The animation starts from the pre-draw listener, once the image is about to be
            // drawn, not at this point.
            ivLoading.getViewTreeObserver().addOnPreDrawListener(listener);
            mCommonProgress.setContentView(v, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        mCommonProgress.show();
    }

    /**
     * Clearing the field forces the next start to build a new dialog with the new context and
     * message. Exceptions thrown while dismissing are ignored.
     */
    public void stopCommonProgressBar() {
        try {
            if (mCommonProgress != null) {
                mCommonProgress.dismiss();
                mCommonProgress = null;
            }
        } catch (Exception e) {

        }
    }
}
