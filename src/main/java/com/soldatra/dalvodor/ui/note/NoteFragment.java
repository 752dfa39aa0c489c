/*
 * Shows one note as an expandable list of sections and their content items, and lets the user add
 * sections, add or delete content and attach guide entries through a single NoteDetailController.
 * In owner mode (mSelf) the title bar gets discover and menu buttons; otherwise it gets a
 * favourite toggle backed by separate collect and cancel controllers. While the list scrolls, the
 * title bar background fades in and the title switches to the section at the top. Guide entries
 * are fetched on demand and cached in mGuideList; adding a section or deleting an "s_" item drops
 * that cache so the next guide request reloads. Results from the post, edit and manage screens
 * come back through onActivityResult and patch the adapter or reload the note.
 */
package com.soldatra.dalvodor.ui.note;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.CustomerLogo;

import com.ab.adapter.AbBaseAdapter;
import com.ab.fragment.AbSampleDialogFragment;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.ab.util.AbViewUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.CancelCollectionController;
import com.soldatra.dalvodor.controller.CollectionController;
import com.soldatra.dalvodor.controller.NoteDetailController;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.CancelCollectionRequest;
import com.soldatra.dalvodor.model.CollectionRequest;
import com.soldatra.dalvodor.model.ShareInfo;
import com.soldatra.dalvodor.model.note.NoteBookResponse;
import com.soldatra.dalvodor.model.note.NoteContentDeleteRequest;
import com.soldatra.dalvodor.model.note.NoteDetailRequest;
import com.soldatra.dalvodor.model.note.NoteDetailResponse;
import com.soldatra.dalvodor.model.note.NoteGuideAddRequest;
import com.soldatra.dalvodor.model.note.NoteGuideRequest;
import com.soldatra.dalvodor.model.note.NoteGuideResponse;
import com.soldatra.dalvodor.model.note.NoteSectionAddRequest;
import com.soldatra.dalvodor.model.note.NoteShareRequest;
import com.soldatra.dalvodor.ui.SlidingContentFragment;
import com.soldatra.dalvodor.ui.person.LoginActivity;
import com.soldatra.dalvodor.ui.view.RefreshableEmptyView;
import com.soldatra.dalvodor.util.RegionUtil;
import com.soldatra.dalvodor.util.ShareUtils;
import com.soldatra.dalvodor.util.Utils;

import java.io.Serializable;
import java.util.List;

/**
 * 笔记的具体界面
 */
public class NoteFragment extends SlidingContentFragment implements
        NoteDetailController.NoteListener,
        CollectionController.CollectionListener, NoteSectionOperationListener,
        RefreshableEmptyView.RetryListener, AbsListView.OnScrollListener, CancelCollectionController.CancelCollectionListener {
    private static final String EXTRA_NOTE_DETAIL = "note.object";
    /**
     * Key for the next section number; initIntent reads it and onSaveInstanceState writes it.
     */
    private static final String EXTRA_NEXT_SECTION = "note.nextSection";
    /**
     * Key for the cached guide list, stored as a Serializable.
     */
    private static final String EXTRA_GUIDE_LIST = "note.guides";

    /**
     * Request codes that onActivityResult matches to choose how a returned result updates the
     * list.
     */
    private static final int REQ_ADD_CONTENT = 1;
    private static final int REQ_EDIT_CONTENT = 2;
    private static final int REQ_MANAGE = 3;

    /**
     * Note id sent with every request; replaced by the server's nid on each successful load and
     * set to 0 after the manage screen returns no note.
     */
    private int mId;
    /**
     * Selects owner mode: the title bar buttons and the adapter behaviour both depend on it.
     */
    private boolean mSelf;
    private NoteDetailResponse mDetail;
    /**
     * Sent as the stage of the next added section; refreshed from is_next after a load and after a
     * section is added.
     */
    private int mNextSection;
    /**
     * Cached guide entries for the current section; null or empty means the next guide click
     * fetches them again.
     */
    private List<NoteGuideResponse> mGuideList;
    /**
     * Title restored when the list comes to rest at the top, because onScroll replaces it with
     * section titles.
     */
    private String mTitleText = null;

    private NoteDetailController mController;
    private CollectionController mFavController;
    private CancelCollectionController mFavCancelController;

    private RefreshableEmptyView mEmptyView;
    private View mListHeader;
    private ExpandableListView mListView;
    private SimpleDraweeView mBg;

    private NoteSectionAdapter mAdapter;
    private ImageView mDiscover;
    private ImageView mMenu;
    private ImageView mShare;

    /**
     * Title bar background drawable whose alpha (0 to 255) onScroll drives.
     */
    private Drawable mTitleBarBg;

    /**
     * Its tag holds the favourite state: the Integer is_faved after a load, or the string "0" or
     * "1" after a toggle. onClick parses tag.toString(), so both forms work.
     */
    private ImageView mFav;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_note;
    }

    @Override
    protected void initIntent(Bundle extras) {
        super.initIntent(extras);
        // create() puts only the id and the owner flag, so a fresh fragment starts with next
        // section 0 and a null guide list.
        mId = extras.getInt(Intent.EXTRA_UID);
        mSelf = extras.getBoolean(NoteActivity.EXTRA_SELF);
        mNextSection = extras.getInt(EXTRA_NEXT_SECTION);
        // Unchecked cast; it yields null when the key is absent.
        mGuideList = (List<NoteGuideResponse>) extras.getSerializable(EXTRA_GUIDE_LIST);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(Intent.EXTRA_UID, mId);
        outState.putBoolean(NoteActivity.EXTRA_SELF, mSelf);
        outState.putInt(EXTRA_NEXT_SECTION, mNextSection);
        outState.putSerializable(EXTRA_GUIDE_LIST, (Serializable) mGuideList);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getStatusBarHeight(Context context) {
        // Uses the hosting NoteActivity's own status bar height when that activity is the host.
        if (context instanceof NoteActivity) {
            return ((NoteActivity) context).getStatusBarHeight();
        }
        return super.getStatusBarHeight(context);
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();

        // Default title; for a non-owner it is replaced by the note's title when the activity
        // already has the note.
        mTitleText = getString(R.string.note_title);

        mAbTitleBar.setBackgroundResource(android.R.color.transparent);

        // Owners get discover and menu buttons; other users get only the favourite button,
        // starting in the not-favourited state.
        if (mSelf) {
            mDiscover = (ImageView) mAbTitleBar.addRightView(R.layout.layout_title_icon);
            mDiscover.setImageResource(R.drawable.note_discover);

            mMenu = (ImageView) mAbTitleBar.addRightView(R.layout.layout_title_icon);
            mMenu.setImageResource(R.drawable.title_menu);
        } else {
            mFav = (ImageView) mAbTitleBar.addRightView(R.layout.layout_title_icon);
            mFav.setImageResource(R.drawable.title_fav_white_normal);

            if (getActivity() != null && getActivity() instanceof NoteActivity) {
                NoteBookResponse note = ((NoteActivity) getActivity()).getNote();
                if (note != null) {
                    mTitleText = note.title;
                }
            }
        }

        mAbTitleBar.setTitleText(mTitleText);
        mAbTitleBar.setTitleTextForegroundColor(getResources().getColor(R.color.white));
        mAbTitleBar.getLeftView().setTextColor(getResources().getColor(R.color.white));
        mAbTitleBar.getLeftView().setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.title_back_white), null, null, null);
        mAbTitleBar.getLeftView().setOnClickListener(this);

        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        mAbTitleBar.setTitleBarBackground(R.drawable.note_bg_titlebar_img);

        // Alpha starts at 0, so the title bar is see-through over the cover image until the list
        // scrolls.
        mTitleBarBg = mAbTitleBar.getBackground();
        mTitleBarBg.setAlpha(0);

        setOnClickListener(mDiscover, mMenu, mShare, mFav);
    }

    @Override
    protected void initContentView(View content) {
        super.initContentView(content);

        mBg = (SimpleDraweeView) content.findViewById(R.id.iv_bg);

        // An empty TextView at least one title bar high serves as the list header. It pushes the
        // first section below the title bar, and its scroll offset drives the fade.
        TextView tv = new TextView(content.getContext());
        tv.setMinHeight(AbViewUtil.dp2px(content.getContext(), R.dimen.title_bar_height));
        tv.setMinWidth(mAbTitleBar.getMeasuredWidth());
        mListHeader = tv;

        mEmptyView = (RefreshableEmptyView) content.findViewById(R.id.empty_view);

        mAdapter = new NoteSectionAdapter(content.getContext());
        mAdapter.init(mSelf, this);

        mListView = (ExpandableListView) content.findViewById(R.id.listView);
        // Passing false makes the header unselectable.
        mListView.addHeaderView(tv, null, false);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(mEmptyView);
        // Adds the status bar height to the top padding so list content clears the status bar.
        mListView.setPadding(mListView.getPaddingLeft(), mListView.getPaddingTop() + mStatusHeight,
                mListView.getPaddingRight(), mListView.getPaddingBottom());

        mListView.setOnScrollListener(this);
        mEmptyView.setReloadListener(this);

        // The detail is requested as soon as the views exist. This also creates mController, which
        // the add, delete and guide methods later use directly.
        loadDetail();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The title returns to the note title only once scrolling stops with the first row
        // visible.
        if (scrollState == SCROLL_STATE_IDLE
                && mListView.getFirstVisiblePosition() == 0) {
            mAbTitleBar.setTitleText(mTitleText);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View subView = view.getChildAt(0);
        int subFirst = view.getFirstVisiblePosition() - mListView.getHeaderViewsCount();

        if (subView != null) {
            // fade the title bar background in while the list header scrolls away
            int scrollHeight = mListHeader.getMeasuredHeight();
            // Distance the header has moved above the status bar line. Example: header height 120
            // and header top at mStatusHeight - 60 give pixel 60 and alpha 60*255/120 = 127;
            // beyond 120 the alpha stays 255.
            int pixel = -(mListHeader.getTop() - mStatusHeight);
            if (pixel <= scrollHeight) {
                mTitleBarBg.setAlpha(pixel * 255 / scrollHeight);
            } else {
                mTitleBarBg.setAlpha(255);
            }

            // Converts the flat first-visible position into a packed position and takes its group.
            // The title changes only when the adapter returns a section for that group.
            long pos = mListView.getExpandableListPosition(firstVisibleItem);
            int group = ExpandableListView.getPackedPositionGroup(pos);
            NoteDetailResponse.Section section = mAdapter.getGroup(group);
            if (section != null) {
                mAbTitleBar.setTitleText(section.title);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private View mPopMenu;

    @Override
    public void onClick(View v) {
        if (v == mDiscover) {
            NoteDiscoveryActivity.forward(this, getActivity(), null);
        } else if (v == mMenu) {
            // The popup menu is inflated once and reused. Its share entry is hidden, and each
            // entry routes back to this onClick.
            if (mPopMenu == null) {
                mPopMenu = View.inflate(v.getContext(), R.layout.note_popups, null);
                mPopMenu.findViewById(R.id.iv_edit).setOnClickListener(this);
                mPopMenu.findViewById(R.id.iv_guide).setOnClickListener(this);
                mPopMenu.findViewById(R.id.iv_share).setOnClickListener(this);
                mPopMenu.findViewById(R.id.iv_share).setVisibility(View.GONE);
            }
            mAbTitleBar.showWindow(mMenu, mPopMenu, true);
        } else if (v.getId() == R.id.iv_share || v == mShare) {
            doShare();
            mAbTitleBar.hideWindow();
        } else if (v.getId() == R.id.tv_add) {
            addGuide();
            mAbTitleBar.hideWindow();
        } else if (v.getId() == R.id.iv_close) {
            if (mGuideDialog != null) {
                mGuideDialog.dismiss();
            }
        } else if (v.getId() == R.id.iv_edit) {
            // Managing the note needs a login; otherwise the login screen opens and the popup
            // stays up.
            if (!DalvodorConfig.isLogin()) {
                LoginActivity.forward(getActivity());
                return;
            }
            NoteManageActivity.forward(this, getActivity(), mId, REQ_MANAGE);
            mAbTitleBar.hideWindow();
        } else if (v.getId() == R.id.iv_guide) {
            // Guides are fetched only when nothing is cached; otherwise the cached list is shown
            // straight away.
            if (mGuideList == null || mGuideList.isEmpty()) {
                loadGuideList();
            } else {
                showGuideDialog(mGuideList);
            }
            mAbTitleBar.hideWindow();
        } else if (v == mFav) {
            // Nothing happens while the tag is null, that is, before the detail has loaded.
            if (DalvodorConfig.isLogin()) {
                if (mFav.getTag() != null) {
                    doCollection(Integer.parseInt(mFav.getTag().toString()));
                }
            } else {
                LoginActivity.forward(getActivity());
            }
        } else if(v == mAbTitleBar.getLeftView()) {
            getActivity().finish();
        }

        // The base class's onClick runs after every branch, including the back button's finish().
        super.onClick(v);
    }

    private void loadDetail() {
        NoteDetailRequest req = new NoteDetailRequest();
        req.id = mId;

        // Created lazily once and then reused for sections, guides and deletions, so those calls
        // depend on loadDetail having run first.
        if (mController == null) {
            mController = new NoteDetailController(getActivity());
            mController.setListener(this);
        }

        mController.loadDetail(req, false);
    }

    @Override
    public void onNetworkErrorClick() {
        // Retry from the empty view's network-error state reloads the whole detail.
        loadDetail();
    }

    @Override
    public void onDataEmptyClick() {
        loadDetail();
    }

    @Override
    public void onLoadDetailSuccess(NoteDetailResponse out) {
        // Stored even when null; doShare checks it before use.
        mDetail = out;
        // Clears any earlier error state on the empty view.
        mEmptyView.setErrorInfo(null);
        if (out != null) {
            // Adopting the server's nid matters after a deletion, when loadDetail was called with
            // id 0.
            mId = out.nid;
            mNextSection = out.is_next;

            boolean hasNext = out.is_next > 0;

            mBg.setImageURL(out.cover);

            if (mFav != null) {
                // is_faved 0 selects the normal icon; any other value selects the selected icon.
                // The raw value becomes the tag that onClick reads.
                mFav.setImageResource(out.is_faved == 0 ? R.drawable.title_fav_white_normal : R.drawable.title_fav_white_selected);
                mFav.setTag(out.is_faved);
            }

            mAdapter.addAll(out.notebooks, hasNext);
            mAdapter.notifyDataSetChanged();

            // Owners see their last section expanded. With three notebooks, group 2 opens.
            if (mSelf && out.notebooks != null && !out.notebooks.isEmpty()) {
                int last = out.notebooks.size() - 1;
                mListView.expandGroup(last);
            }
        }
        hideLoadingDialog();

        // Every load, successful or not, ends by asking Utils.showGuidePopup for the "note.first"
        // guide overlay below the status bar.
        Utils.showGuidePopup(mAbTitleBar, R.layout.note_guide_layout, "note.first", 0,
                Utils.getStatusBarHeight(mListView.getContext()));
    }

    @Override
    public void onLoadDetailFailure(NetworkError error) {
        hideLoadingDialog();
        mEmptyView.setErrorInfo(error);
    }

    @Override
    public void addSection() {
        // The new section's stage is the server-provided next stage held in mNextSection.
        NoteSectionAddRequest req = new NoteSectionAddRequest();
        req.nid = mId;
        req.stage = mNextSection;

        mController.addSection(req);
        showLoadingDialog();
    }

    private NoteGuideResponse mGuideSelected;

    private void loadGuideList() {
        // Guides are requested for the adapter's current section; without one, the stage stays at
        // the request's default.
        NoteDetailResponse.Section section = mAdapter.getCurrentSection();

        NoteGuideRequest req = new NoteGuideRequest();
        req.nid = mId;
        if (section != null) {
            req.stage = section.id;
        }

        mController.loadGuideList(req, false);
        showLoadingDialog();
    }

    @Override
    public void onLoadGuideSuccess(List<NoteGuideResponse> out) {
        hideLoadingDialog();

        // An empty result only shows a toast and leaves the cache as it was.
        if (out == null || out.isEmpty()) {
            AbToastUtil.showToast(getActivity(), R.string.note_guide_empty);
        } else {
            mGuideList = out;
            showGuideDialog(out);
        }
    }

    @Override
    public void onLoadGuideFailure(NetworkError error) {
        hideLoadingDialog();
        // Uses the error's user message, with note_guide_error as the fallback text.
        AbToastUtil.showToast(getActivity(), error.getUserToast(getActivity(),
                getString(R.string.note_guide_error)));
    }

    @Override
    public void toggleSection(int groupPosition) {
        if (mListView.isGroupExpanded(groupPosition)) {
            mListView.collapseGroup(groupPosition);
        } else {
            mListView.expandGroup(groupPosition, true);
        }
    }

    @Override
    public void addContent(NoteDetailResponse.Section section) {
        // The added item comes back through onActivityResult under REQ_ADD_CONTENT.
        NotePostActivity.forward(this, getActivity(), REQ_ADD_CONTENT, mId, section, null);
    }

    @Override
    public void onAddSectionSuccess(NoteDetailResponse.Section out, NoteSectionAddRequest input) {
        if (out != null) {
            // The returned section carries its identity in stage, so it is copied into id, which
            // the guide and post requests read.
            out.id = out.stage;
            mNextSection = out.is_next;
            mAdapter.addSection(out);

            // Guides are cached per section, so a new section makes the cache stale. It is cleared
            // and then nulled again unconditionally below.
            if (mGuideList != null) {
                mGuideList.clear();
                mGuideList = null;
            }
        }
        mGuideList = null;          // 提交以后重置浏览资料列表

        hideLoadingDialog();
    }

    @Override
    public void onAddSectionFailure(NetworkError error) {
        hideLoadingDialog();
        AbToastUtil.showToast(getActivity(), error.getUserToast(getActivity()));
    }

    @Override
    public void deleteContent(NoteDetailResponse.Section.Child info) {
        NoteContentDeleteRequest req = new NoteContentDeleteRequest();
        // The callback receives this request back, so onDeleteContentSuccess can use its id to
        // update the list.
        req.id = info.id;
        mController.deleteContent(req);
        showLoadingDialog(getString(R.string.common_delete_loading));
    }

    @Override
    public void editContent(NoteDetailResponse.Section.Child info) {
        NotePostActivity.forward(this, getActivity(), REQ_EDIT_CONTENT, mId,
                mAdapter.getCurrentSection(), info);
    }

    @Override
    public void onDeleteContentSuccess(BaseResponse out, NoteContentDeleteRequest input) {
        // Deleting an "s_" item drops the guide cache, so the next guide dialog refetches and
        // shows the entry as available again.
        if (input.id.startsWith("s_")) {
            // 删除系统提供的浏览资料，需要在添加全部清空资料列表
            mGuideList = null;
        }
        // The item leaves the adapter only after the server confirms the deletion.
        mAdapter.deleteContent(input.id);
        hideLoadingDialog();
    }

    @Override
    public void onDeleteContentFailure(NetworkError error) {
        hideLoadingDialog();
        AbToastUtil.showToast(getActivity(), error.getUserToast(getActivity()));
    }

    private void doCollection(int isFav) {
        // A state of 0 adds a favourite by posting uid, token, note id and type "N". Any other
        // value cancels it with the note id and type "N_2". Each controller is created once on
        // first use.
        if (isFav == 0) {
            CollectionRequest req = new CollectionRequest();
            req.uid = DalvodorConfig.uid;
            req.token = DalvodorConfig.token;
            req.oid = mId;
            req.type = "N";

            if (mFavController == null) {
                mFavController = new CollectionController(getActivity());
                mFavController.setListener(this);
            }
            mFavController.post(req);
        } else {
            CancelCollectionRequest req = new CancelCollectionRequest();
            req.id = mId;
            req.type = "N_2";

            if (mFavCancelController == null) {
                mFavCancelController = new CancelCollectionController(getActivity());
                mFavCancelController.setListener(this);
            }
            mFavCancelController.put(req);
        }
    }

    @Override
    public void onCollectSuccess(BaseResponse out) {
        // A null response means failure: the icon and tag stay unchanged and only a failure toast
        // appears.
        if (out != null) {
            mFav.setImageResource(R.drawable.title_fav_white_selected);
            mFav.setTag("1");
            AbToastUtil.showToast(getActivity(), R.string.global_fav_success);
        } else {
            AbToastUtil.showToast(getActivity(), R.string.global_fav_fail);
        }
    }

    @Override
    public void onCancelCollectSuccess(BaseResponse out) {
        if (out != null) {
            mFav.setImageResource(R.drawable.title_fav_white_normal);
            mFav.setTag("0");
            AbToastUtil.showToast(getActivity(), R.string.global_fav_cancel);
        } else {
            AbToastUtil.showToast(getActivity(), R.string.global_fav_fail_cancel);
        }
    }

    private AbSampleDialogFragment mGuideDialog;

    private void addGuide() {
        // Does nothing until a guide row is picked. The dialog closes at once, without a loading
        // dialog, and onAddGuideSuccess updates the list later.
        if (mGuideSelected != null) {
            NoteGuideAddRequest req = new NoteGuideAddRequest();
            req.nid = mId;
            req.stage = mAdapter.getCurrentSection().id;
            req.strategy = mGuideSelected.id;
            mController.addGuide(req);

            if (mGuideDialog != null) {
                mGuideDialog.dismiss();
            }
        }
    }

    @Override
    public void onAddGuideSuccess(NoteDetailResponse.Section.Child out, NoteGuideAddRequest input) {
        // Marks the cached guide entry as checked, so reopening the dialog from the cache shows it
        // disabled.
        if (mGuideSelected != null) {
            mGuideSelected.is_check = 1;
        }
        mAdapter.addContent(out);
    }

    @Override
    public void onAddGuideFailure(NetworkError error) {
        AbToastUtil.showToast(getActivity(), error.getUserToast(getActivity()));
    }

    /**
     * Builds the fragment with only the id and owner flag; initIntent reads them back from the
     * arguments.
     */
    public static NoteFragment create(int id, boolean self) {
        NoteFragment f = new NoteFragment();
        Bundle extras = new Bundle();
        extras.putInt(Intent.EXTRA_UID, id);
        extras.putBoolean(NoteActivity.EXTRA_SELF, self);
        f.setArguments(extras);

        return f;
    }

    private void showGuideDialog(List<NoteGuideResponse> out) {
        // Each call inflates a new dialog and a new GuideAdapter; both list listeners read from
        // whichever adapter was built last.
        View content = View.inflate(getActivity(), R.layout.note_guide_dialog, null);
        TextView tvAdd = (TextView) content.findViewById(R.id.tv_add);
        ImageView ivClose = (ImageView) content.findViewById(R.id.iv_close);
        ListView listView = (ListView) content.findViewById(R.id.listView);
        mGuideAdapter = new GuideAdapter(content.getContext());
        mGuideAdapter.setDataList(out);
        listView.setAdapter(mGuideAdapter);
        // Single choice mode, so one guide row is highlighted at a time.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(mGuideItemClickListener);
        listView.setOnItemSelectedListener(mGuideItemSelectListener);

        TextView tvSection = (TextView) content.findViewById(R.id.tv_section);
        TextView tvDesc = (TextView) content.findViewById(R.id.tv_desc);

        tvAdd.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        NoteDetailResponse.Section section = mAdapter.getCurrentSection();
        if (section != null) {
            tvSection.setText(section.title);
            // The description is filled with the total guide count and the number already checked.
            tvDesc.setText(getString(R.string.note_guide_dialog_desc, mGuideAdapter.getCount(),
                    mGuideAdapter.getJoinedCount()));
        }

        // Kept so that tv_add and iv_close can dismiss this dialog.
        mGuideDialog = AbDialogUtil.showDialog(content, Gravity.CENTER, android.R.style.Theme_Black_NoTitleBar);
    }

    private GuideAdapter mGuideAdapter;
    private AdapterView.OnItemClickListener mGuideItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Checked rows are disabled through isEnabled, so a click only lands on an unchecked
            // guide, which becomes the one addGuide sends.
            if (view != null) {
                view.setSelected(true);
                mGuideSelected = mGuideAdapter.getItem(position);
                System.out.println("select guide: " + mGuideSelected);
            }
        }
    };

    private AdapterView.OnItemSelectedListener mGuideItemSelectListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Selection by keyboard or trackball also updates the chosen guide.
            mGuideSelected = mGuideAdapter.getItem(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    private void doShare() {
        // Sharing needs a positive id and a loaded detail, because every share field comes from
        // mDetail.
        if (mId > 0 && mDetail != null) {
            CustomerLogo item = new CustomerLogo();
            item.disableLogo = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
            item.enableLogo = item.disableLogo;
            item.label = getString(R.string.app_name);
            item.listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share request carries the note id, author name, cover, current region
                    // code and note name; it opens the section share screen with request code 0.
                    NoteShareRequest req = new NoteShareRequest();
                    req.nid = mId;
                    req.noteuser = mDetail.userinfo.username;
                    req.notecover = mDetail.cover;
                    req.city = RegionUtil.getInstance(getActivity()).getRegionCode();
                    req.notename = mDetail.notename;

                    NoteSectionShareActivity.forward(
                            NoteFragment.this,
                            getActivity(),
                            0,
                            req);
                }
            };

            // Maps the cover to path, the note name to description, the author's username to title
            // and share_url to url.
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.path = mDetail.cover;
            shareInfo.description = mDetail.notename;
            shareInfo.title = mDetail.userinfo.username;
            shareInfo.url = mDetail.share_url;

            ShareUtils.showShare(getActivity(), shareInfo);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results with non-null data change anything; the base class still receives
        // every result.
        if (Activity.RESULT_OK == resultCode) {
            if (REQ_ADD_CONTENT == requestCode && data != null) {

                // The post screen returns the new item under EXTRA_RETURN_RESULT.
                NoteDetailResponse.Section.Child child = (NoteDetailResponse.Section.Child) data.getSerializableExtra(Intent.EXTRA_RETURN_RESULT);
                mAdapter.addContent(child);

            } else if (REQ_EDIT_CONTENT == requestCode && data != null) {

                NoteDetailResponse.Section.Child child = (NoteDetailResponse.Section.Child) data.getSerializableExtra(Intent.EXTRA_RETURN_RESULT);
                mAdapter.updateContent(child);

            } else if (REQ_MANAGE == requestCode && data != null) {

                // A null note from the manage screen means the note was deleted: id 0 is requested
                // and the response's nid becomes the new mId. Otherwise only the cover image is
                // refreshed.
                NoteBookResponse info = (NoteBookResponse) data.getSerializableExtra(Intent.EXTRA_RETURN_RESULT);
                if (info == null) {
                    showLoadingDialog(getString(R.string.note_deleted_with_loading));
                    mId = 0;
                    loadDetail();
                } else {
                    mBg.setImageURL(info.cover);
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Lists guide entries for the guide dialog and marks the ones already added.
     */
    private class GuideAdapter extends AbBaseAdapter<NoteGuideResponse> {
        public GuideAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayout() {
            return R.layout.note_guide_item;
        }

        @Override
        public void onUpdateView(View convertView, int position) {
            ImageView ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
            TextView tvText = (TextView) convertView.findViewById(R.id.tv_title);

            NoteGuideResponse info = getItem(position);
            // A non-zero is_check shows the selected icon.
            ivImage.setImageResource(info.is_check != 0 ? R.drawable.note_guide_icon_selected : R.drawable.note_guide_icon_normal);
            tvText.setText(info.title);
        }

        @Override
        public boolean isEnabled(int position) {
            // Checked guides are disabled, so they can't be clicked.
            NoteGuideResponse info = getItem(position);
            return info.is_check == 0;
        }

        /**
         * Counts the checked guides; returns 0 when there is no data list.
         */
        public int getJoinedCount() {
            int ret = 0;
            if (mDataList != null) {
                for (NoteGuideResponse info : mDataList) {
                    if (info.is_check != 0) {
                        ret++;
                    }
                }
            }

            return ret;
        }
    }
}
