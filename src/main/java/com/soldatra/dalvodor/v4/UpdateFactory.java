/*
 * Chooses an update checker by distribution channel and runs it. create matches the channel string
 * exactly, and any other value, including null, falls back to the default product. The default
 * product runs a CheckUpdateController; when the response reports an update, it writes the
 * response to internal storage and, only if the context is a HomeActivity, shows the update
 * dialog.
 */
package com.soldatra.dalvodor.v4;

import android.content.Context;
import android.view.View;

import cn.soldemex.af.util.FileUtils;

import com.soldatra.dalvodor.home.HomeUpdateDialog;
import com.soldatra.dalvodor.my.CheckUpdateController;
import com.soldatra.dalvodor.ui.HomeActivity;

public class UpdateFactory {

    public static UpdateProduct create(String channel) {
        if ("baidu".equals(channel)) {
            return new BDUpdateProduct();
        } else if ("360".equals(channel)) {
            return new _360UpdateProduct();
        }
        return new DefaultUpdateProduct();
    }

    public static abstract class UpdateProduct {
        public abstract void postUpgrade(View v, Context ctx);
    }

    public static class DefaultUpdateProduct extends UpdateProduct {

        @Override
        public void postUpgrade(View v, final Context ctx) {
            CheckUpdateController c = new CheckUpdateController(new CheckUpdateController.UpdateListener() {
                @Override
                public void onCheckSuccess(CheckUpdateController.CheckResponse response) {
                    //检测更新回调
                    //处理版本更新
                    try {
                        // Any exception in this block is caught and ignored, so a failed write
                        // also skips the dialog.
                        boolean up = response.up(ctx);
                        if (up) {
                            //持久缓存写入内部存储文件
                            FileUtils.writeObject(FileUtils.getInternal(ctx), "update", response);
                            if (ctx instanceof HomeActivity) {
                                //弹出更新对话框
                                HomeUpdateDialog.create(response, null)
                                        .show(((HomeActivity) ctx).getFragmentManager(), false);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            });
            // The callback above runs only after this check reports success.
            c.checkUpdate();
        }
    }
}
