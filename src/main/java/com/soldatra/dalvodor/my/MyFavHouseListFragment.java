/*
 * List of followed houses. Pages come from user/followed-products into mRefreshHelper, and each
 * row is drawn by FavDelegate as a MyFavListItem2 that reflects the current edit flag. In delete
 * mode, the checked items' product_ids are joined with commas and posted to user/unfollow-product.
 * On success the checked rows are removed, the choices cleared and the list reloaded. After every
 * load, successful or failed, leaveEditModeIfEmpty runs, and tapping a row opens
 * HouseSuiteActivity with the item's id.
 */
package com.soldatra.dalvodor.my;

import android.support.v7.widget.RecyclerView;

import cn.soldemex.af.adapter.delegate.AdapterDelegate;
import cn.soldemex.af.demo.common.api.BaseListInfo;
import cn.soldemex.af.demo.common.api.BaseListRequest;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.util.DialogUtils;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.house.HouseSuiteActivity;
import com.soldatra.dalvodor.v4.HouseInfo;

import java.util.List;
import java.util.Map;

/**
 *
 * 我关注的楼盘
 */
public class MyFavHouseListFragment extends MyFavListFragment<HouseInfo> {

    private SimpleController.SimpleListener<Object> unfollowListener = new SimpleController.SimpleListener<Object>() {

        @Override
        public void onSuccess(Object result) {
            // Walking the array from its end removes later rows first. With ascending positions
            // such as {1,3}, row 3 goes before row 1, so index 1 still points at the right row.
            Integer[] ids = mChoiceAdapter.getCheckedPositions();
            for (int i = ids.length - 1; i >= 0; i--) {
                mAdapter.deleteItem(ids[i]);
            }
            // Choices are cleared only after the rows are gone, because the positions above came
            // from them.
            mChoiceAdapter.clearChoices();
            load(false);


        }

        @Override
        public void onError(RestError error) {
            toastError(error);
        }
    };
    /**
     * Field initializers run in declaration order, so unfollowListener must stay declared above
     * this line or a null listener would be passed.
     */
    private SimpleController unfollowController = new SimpleController<>(unfollowListener)
            .setUrl(new URLConst.Url("user/unfollow-product").post());

    @Override
    protected void initData() {
        super.initData();
        // The delegate is registered before the first load so rows can be bound when the data
        // arrives.
        mAdapter.registerDelegate(new FavDelegate());
        load(false);
    }


    @Override
    protected void doDelete() {
        super.doDelete();
        // With nothing checked, the user gets a toast and no request is sent.
        if (mChoiceAdapter.getCheckedItemCount() <= 0) {
            DialogUtils.showToast(getContext(), "请先选择要删除的收藏楼盘");
            return;
        }
        List<HouseInfo> list = mChoiceAdapter.getCheckedItems();
        // Starting from null means the first id gets no leading comma. For example, product_ids 12
        // and 34 give "12,34".
        String sb = null;
        for (HouseInfo house : list) {
            if (sb != null) {
                sb = sb + "," + house.product_id;
            } else {
                sb = String.valueOf(house.product_id);
            }
        }
        delete(sb);
    }


    @Override
    protected void click(int pos) {
        // The detail screen is opened with the item's id field, while unfollowing uses product_id.
        HouseSuiteActivity.go(getContext(), String.valueOf(mAdapter.getItem(pos).id));
    }


    private void delete(String ids) {
        Map<String, Object> param = new BasePostRequest().toMap();
        param.put("product_id", ids);
        unfollowController.load(param);
    }

    @Override
    protected void load(boolean more) {
        // The more flag is ignored, and the page number always comes from mRefreshHelper's current
        // page.
        controller.load(new BaseListRequest(mRefreshHelper.getCurrentPage()));
    }


    @Override
    protected int getContentLayout() {
        return R.layout.my_fragment_fav;
    }


    @Override
    public CharSequence getTitle() {
        return "楼盘";
    }


    private class FavDelegate extends AdapterDelegate<HouseInfo> {

        @Override
        public void onUpdateView(RecyclerView.ViewHolder holder, HouseInfo data, int pos) {
            MyFavListItem2 itemView = (MyFavListItem2) holder.itemView;
            itemView.setInfo(data);
            itemView.setEditMode(mEditMode);
        }

        @Override
        public int getLayout() {
            return R.layout.my_list_item_fav4;
        }
    }

    private SimpleController.SimpleListener<AInfo> listener = new SimpleController.SimpleListener<AInfo>() {

        @Override
        public void onSuccess(AInfo r) {
            mRefreshHelper.onLoadFinish(r.list, r.count, r.count);
            // Runs after both success and failure so edit mode does not stay on for an empty list.
            leaveEditModeIfEmpty();
        }

        @Override
        public void onError(RestError error) {
            mRefreshHelper.onLoadFailure(error);
            leaveEditModeIfEmpty();
        }
    };
    /**
     * Declared after listener for the same initializer-order reason as unfollowController.
     */
    private SimpleController controller = new SimpleController<>(listener)
            .setUrl(new URLConst.Url("user/followed-products"));

    /**
     * A named subclass fixes the list element type to HouseInfo for the response.
     */
    private static class AInfo extends BaseListInfo<HouseInfo> {

    }
}
