/*
 * Builds the confirm dialog once in the constructor; show only displays it. Each way of closing
 * the dialog gives exactly one callback. OK confirms, while the cancel button or a cancel by Back
 * or an outside tap cancels.
 */
package com.dalvafen.modulelogin.ad.placement.gdt;

import android.app.AlertDialog;
import android.content.Context;
import android.webkit.WebView;

import com.anythink.network.gdt.GDTDownloadFirmInfo;

/** Asks before an ad's app is downloaded: shows the app's info page; OK goes on, cancel stops. */
public class DownloadApkConfirmDialogWebView {
    private final AlertDialog mDialog;

    public DownloadApkConfirmDialogWebView(Context context, String appInfoUrl,
                                           final GDTDownloadFirmInfo.DownloadConfirmCallBack callBack) {
        WebView webView = new WebView(context);
        // The page starts loading before the dialog is shown.
        webView.loadUrl(appInfoUrl);
        mDialog = new AlertDialog.Builder(context)
                .setView(webView)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callBack.onConfirm())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> callBack.onCancel())
                .setOnCancelListener(dialog -> callBack.onCancel())
                .create();
    }

    public void show() {
        mDialog.show();
    }
}
