/*
 * Hosts CityListFragment inside base_content and, on each onCreate, asks for coarse and fine
 * location permissions under request code 100. The system result passes through
 * onRequestPermissionsResult to PermissionGen, which calls doSomething on grant or doSomething2 on
 * denial. Those methods post the empty LocationSuccEvent or LocationFailEvent on the default
 * EventBus, and denial also shows a toast.
 */
package com.soldatra.dalvodor.locate.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import cn.soldemex.af.demo.common.ui.BaseActivity;
import cn.soldemex.af.demo.common.ui.BaseFragment;
import cn.soldemex.af.util.DialogUtils;

import com.soldatra.dalvodor.R;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;

public class LocationActivity extends BaseActivity {

    public static class LocationSuccEvent {

    }

    public static class LocationFailEvent {

    }

    /**
     * Set only when onCreate builds a new fragment; after recreation the FragmentManager restores
     * its own copy and this field stays null.
     */
    CityListFragment fragment;

    /**
     * Opens the city list for a result (the picked city under Intent.EXTRA_RETURN_RESULT): for the
     * fragment when one is given, else for the activity.
     */
    public static void forward(Activity activity, Fragment fragment, int requestCode) {
        Intent intent = new Intent(activity, LocationActivity.class);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state means the fragment was already restored, so adding it again would stack a
        // second city list.
        if(null == savedInstanceState){
            // The extras of the launching intent become the fragment's arguments.
            fragment = (CityListFragment) Fragment.instantiate(this, CityListFragment.class.getName(),
                    getIntent().getExtras());
            getFragmentManager().beginTransaction().add(R.id.content,fragment).commit();
            if (fragment instanceof BaseFragment && isShowTitleBar()) {
                setTitle(fragment.getTitle());
            }
        }

        PermissionGen.with(LocationActivity.this)
                .addRequestCode(100)
                .permissions(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, PermissionGen never dispatches to the methods annotated with
        // request code 100.
        PermissionGen.onRequestPermissionsResult(LocationActivity.this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void doSomething() {
        EventBus.getDefault().post(new LocationSuccEvent());
    }

    @PermissionFail(requestCode = 100)
    public void doSomething2() {
        // The toast tells the user that location access is disabled and where in the system
        // settings to turn it on.
        DialogUtils.showToast(LocationActivity.this, "您已禁用本应用访问位置信息权限，请在手机设置->应用管理或权限管理App中打开本应用的位置信息访问权限");
        EventBus.getDefault().post(new LocationFailEvent());
    }

    @Override
    protected int getContentLayout() {
        // onCreate adds the fragment into R.id.content, so this layout has to provide that
        // container.
        return R.layout.base_content;
    }
}
