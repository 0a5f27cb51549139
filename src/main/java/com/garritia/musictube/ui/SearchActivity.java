/*
 * Lets the user search videos by typing a keyword and pressing Enter or by tapping a hot keyword
 * in a tag layout, and pages through results in a RecyclerView. Three fields drive paging:
 * searchWords holds the active keyword, currentPageNumber the next page to request, and
 * canLoadMore whether a scroll may trigger another request. The presenter reports back through
 * searchComplete or searchFaild, which post messages to mMainHandler. onHandleMessage then runs
 * performSearchComplete or performSearchFaild to update the list, the footer and the tip text.
 */
package com.garritia.musictube.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.cundong.recyclerview.RecyclerViewUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.tendcloud.tenddata.TCAgent;
import com.garritia.musictube.R;
import com.garritia.musictube.adapters.RecycleVideoListAdapter;
import com.garritia.musictube.interfaces.AbsActivity;
import com.garritia.musictube.presenters.SearchPresenter;
import com.garritia.musictube.utils.LogUtil;
import com.garritia.musictube.utils.RecyclerViewStateUtils;
import com.garritia.musictube.views.CustomWaitDialog;
import com.garritia.musictube.views.DividerItemDecoration;
import com.garritia.musictube.views.LoadingFooter;
import com.garritia.musictube.views.SpaceItemDecoration;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity extends AbsActivity<SearchPresenter> implements
                                View.OnClickListener, TagFlowLayout.OnTagClickListener, View.OnKeyListener {

    /**
     * Distinct message codes matched in onHandleMessage.
     */
    private final int MESSAGE_SEARCH_COMPLETE = 0x10001;
    private final int MESSAGE_SEARCH_FAILD = 0x10002;
    private Toolbar mToolbar;
    private TagFlowLayout mTagLayout;
    private EditText mSearchEdit;
    private RecyclerView mDataRv;
    private TextView mSearchResultTv;
    private LinearLayoutManager mLinearLayoutManager;
    private RecycleVideoListAdapter mSearchResultAdapter;
    private CustomWaitDialog mWaitePd;
    private HeaderAndFooterRecyclerViewAdapter mHFAdapter;
    /**
     * Last visible adapter position, refreshed on every scroll and read when scrolling stops.
     */
    private int lastVisibleItem;
    private String searchWords = "";
    /**
     * Starts at 1 and rises by one after each successful page; pressing Enter resets it to 1.
     */
    private int currentPageNumber = 1;
    /**
     * False while a request is pending, so repeated idle events cannot request the same page
     * twice. performSearchComplete and performDataloadFaild set it back to true.
     */
    private boolean canLoadMore = false;

    public static void intentTo(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onHandleMessage(Message msg, AbsActivity host) {
        switch (msg.what) {
            case MESSAGE_SEARCH_COMPLETE:
                performSearchComplete();
                break;
            case MESSAGE_SEARCH_FAILD:
                performSearchFaild();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mPresenter = new SearchPresenter(this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24);
        mSearchResultTv = (TextView) findViewById(R.id.search_result_tv);
        mTagLayout = (TagFlowLayout) findViewById(R.id.tag_layout);
        mTagLayout.setOnTagClickListener(this);
        mSearchEdit = (EditText) findViewById(R.id.search_edit);
        mSearchEdit.setOnKeyListener(this);
        ImageButton clearButton = (ImageButton) findViewById(R.id.clear_btn);
        clearButton.setOnClickListener(this);

        mDataRv = (RecyclerView) findViewById(R.id.result_rv);
        // The adapter gets the presenter's result list. performSearchComplete only notifies it, so
        // new results come from that list.
        mSearchResultAdapter = new RecycleVideoListAdapter(this, mPresenter.getResultList(), (ViewGroup) findViewById(R.id.search_ll));

        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mDataRv.setLayoutManager(mLinearLayoutManager);
        mDataRv.addItemDecoration(new DividerItemDecoration(this, 0));
        mDataRv.addItemDecoration(new SpaceItemDecoration(50));

        mHFAdapter = new HeaderAndFooterRecyclerViewAdapter(mSearchResultAdapter);
        mDataRv.setAdapter(mHFAdapter);

        mDataRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling has stopped, the last visible position
                // is within two of the item count, a keyword is set and no request is pending. For
                // example, with 20 results plus the footer the count is 21, so reaching position
                // 19 gives 19 + 2 = 21 and a load starts.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 2 >= mLinearLayoutManager.getItemCount() && !"".equals(searchWords) && canLoadMore) {
                    // Cleared before the request so the next idle event cannot send a duplicate.
                    canLoadMore = false;
                    RecyclerViewStateUtils.setFooterViewState(mDataRv, LoadingFooter.State.Loading);
                    mPresenter.search(searchWords, currentPageNumber);
                    LogUtil.d("dev-search", "mPresenter search page = " + currentPageNumber);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });

        // Requests the hot keyword list that the tag layout shows.
        mPresenter.loadHotKeyword();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        NativeExpressAdView adView = (NativeExpressAdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void performSearchComplete() {
        // The keyboard is hidden only when page 1 arrives, right after a new search, not when
        // later pages are added.
        if(currentPageNumber == 1) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), 0);
        }
        // Moving to the next page and re-enabling paging here means the next scroll asks for the
        // following page. For example, after page 1 succeeds, the scroll listener requests page 2.
        currentPageNumber ++;
        canLoadMore = true;
        // Results take the place of the hot keyword tags on screen.
        mTagLayout.setVisibility(View.GONE);
        mDataRv.setVisibility(View.VISIBLE);
        mSearchResultAdapter.notifyDataSetChanged();
        String resultTip = getResources().getString(R.string.search_result_tip);
        resultTip = String.format(resultTip, mPresenter.getLastKeyword());
        hideWaitDialog();
    }

    public void performSearchFaild() {
        LogUtil.d("dev-search", "TheEnd");
        // Any failure puts the footer into TheEnd and closes the wait dialog.
        RecyclerViewStateUtils.setFooterViewState(mDataRv, LoadingFooter.State.TheEnd);
        hideWaitDialog();
        mTagLayout.setVisibility(View.GONE);
        mDataRv.setVisibility(View.VISIBLE);
        // On the first page there are no earlier results, so str_search_result is shown in the tip
        // view.
        if(currentPageNumber == 1) {
            mSearchResultTv.setVisibility(View.VISIBLE);
            mSearchResultTv.setText(R.string.str_search_result);
        }
    }

    /**
     * Posts instead of updating directly, so the views change only when mMainHandler handles the
     * message.
     */
    public void searchComplete() {
        mMainHandler.sendEmptyMessage(MESSAGE_SEARCH_COMPLETE);
    }

    public void searchFaild() {
        mMainHandler.sendEmptyMessage(MESSAGE_SEARCH_FAILD);
    }

    @Override
    protected void performDataLoaded() {
        mTagLayout.setVisibility(View.VISIBLE);
        // Each hot keyword becomes one item_tag TextView; onTagClick maps a tapped position back
        // to the same list.
        mTagLayout.setAdapter(new TagAdapter<String>(mPresenter.getHotKeywords()) {
            @Override
            public View getView(FlowLayout parent, int position, String data) {
                TextView tag = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_tag, parent, false);
                tag.setText(data);
                return tag;
            }
        });
    }

    @Override
    protected void performDataloadFaild() {
        // Re-enables scroll paging when the base class reports a failed load.
        canLoadMore = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_btn:
                // Clears only the input and the tip; the shown results and paging state stay as
                // they are.
                mSearchEdit.setText(null);
                mSearchResultTv.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // A fresh LoadingFooter is set before each tag search. The tapped keyword is searched with
        // currentPageNumber as it stands; unlike the Enter path, the page and canLoadMore are not
        // reset here.
        RecyclerViewUtils.setFooterView(mDataRv, new LoadingFooter(this));
        searchWords = mPresenter.getHotKeywords().get(position);
        mPresenter.search(searchWords, currentPageNumber);
        LogUtil.d("dev-TD", "onTagClick");
        TCAgent.onEvent(this, "ACTION_SEARCH");
        mSearchResultTv.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only key-down events are examined, and returning false for them lets them continue to
        // the EditText. Every other action, such as key-up, is consumed by returning true.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if(keyCode == KeyEvent.KEYCODE_ENTER) {
                if(mSearchEdit.getText().toString().isEmpty()) {
                    Toast.makeText(this, "Keyword must not empty!", Toast.LENGTH_SHORT).show();
                } else {
                    RecyclerViewUtils.setFooterView(mDataRv, new LoadingFooter(this));
                    searchWords = mSearchEdit.getText().toString();
                    // A new typed search restarts paging at page 1 and blocks scroll loading until
                    // the first page arrives.
                    currentPageNumber = 1;
                    canLoadMore = false;
                    mPresenter.search(searchWords, currentPageNumber);
                    mSearchResultTv.setVisibility(View.GONE);
                    LogUtil.d("dev-TD", "onKey");
                    TCAgent.onEvent(this, "ACTION_SEARCH");
                }
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
            }
            return false;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the activity, and the base class still receives the event.
        if(item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void showWaitDialog() {
        // The dialog is created on first use and then reused; if it is already showing, it is
        // dismissed before show is called again.
        if(mWaitePd == null) {
            mWaitePd = new CustomWaitDialog(this, R.style.WaitCustomDialog);
        }
        if(mWaitePd.isShowing()) {
            mWaitePd.dismiss();
        }
        mWaitePd.show();
    }

    public void hideWaitDialog() {
        // Guarded because the dialog exists only after showWaitDialog has run once.
        if(mWaitePd != null) {
            mWaitePd.dismiss();
        }
    }
}
