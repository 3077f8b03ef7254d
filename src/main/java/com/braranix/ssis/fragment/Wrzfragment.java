/*
 * Shows a "service hall": a paged list of service orders under a header that holds a looping
 * video, order and server counts, and a news link, with a role fetched from the server deciding
 * where taps lead. onCreateView builds the header, loads page 1 and fetches the role with no
 * navigation; list scrolling then pulls further pages through loadOrders. serverOrders is shared
 * with ServerAdapter, and the paging flags pageNum, lastPage and loading tie the scroll listener
 * to the request callbacks. The role and roleName fields set by checkRoleAndNavigate are read
 * later by the item click, the news link and onViewClicked, which then open screens or
 * showRoleDialog.
 */
package com.braranix.ssis.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.activity.MyserverdetailActivity;
import com.braranix.ssis.activity.NewtaskActivity;
import com.braranix.ssis.activity.PublishActivity;
import com.braranix.ssis.activity.ServercertActivity;
import com.braranix.ssis.activity.WrzdetailActivity;
import com.braranix.ssis.adapter.ServerAdapter;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.braranix.ssis.bean.Fivestatus;
import com.braranix.ssis.bean.Role;
import com.braranix.ssis.bean.Serverorder;
import com.braranix.ssis.module.login.LoginActivity;
import com.braranix.ssis.widget.MyVideoView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;

// 服务大厅
public class Wrzfragment extends Fragment {


    /**
     * The header is added at position 0, so list positions are one ahead of the indexes in
     * serverOrders.
     */
    @BindView(R.id.lv)
    ListView mLv;
    /**
     * Released in onDestroyView together with the pending requests.
     */
    Unbinder unbinder;
    /**
     * Taken from the header; started and paused by the lifecycle callbacks and by scrolling.
     */
    MyVideoView videoView;
    /**
     * Written only when page 1 loads.
     */
    TextView orderCountText;
    private TextView serverManCountText;
    /**
     * Last page that loaded successfully; it changes only in onSuccess, so after a failed request
     * the next scroll asks for the same page again.
     */
    private int pageNum = 1;
    /**
     * Set on every scroll and used to keep the view in place after a later page is appended.
     */
    private int lastVisibleIndex;
    /**
     * Together with loading, this blocks the scroll listener from asking for more pages.
     */
    private boolean lastPage = false;
    private boolean loading = false;
    /**
     * The same list object is passed to ServerAdapter, so it is cleared or appended in place
     * rather than replaced.
     */
    ArrayList<Serverorder.DataBean.ServiceOrdersListBean> serverOrders = new ArrayList<>();
    ServerAdapter serverAdapter;
    @BindView(R.id.ll)
    LinearLayout mLl;
    @BindView(R.id.tv1)
    TextView mTv1;
    @BindView(R.id.tv2)
    TextView mTv2;
    /**
     * Null until a findRole response with "resultMsg" arrives; the item click and the news link do
     * nothing while it is unusable.
     */
    private Role role;
    /**
     * Stays empty until the role loads, and empty matches neither role, so tv1 opens
     * PublishActivity directly while tv2 goes through checkRoleAndNavigate(2).
     */
    private String roleName = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.servicehall, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Must run before loadOrders: the page-1 callback writes to the header's count views and
        // sets the adapter only after the header is in the list.
        initHeader();
        loadOrders(1);
        // Type 0 matches no navigation branch, so this call only stores the role.
        checkRoleAndNavigate(0);


        mLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page only when scrolling stops on the final row; getCount
                // includes the header, so with six orders the count is 7 and the last position is
                // 6.
                if (!loading && !lastPage && scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    loadOrders(pageNum + 1);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, first item 3 with 5 visible gives index 7.
                lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;

                // The video plays while the header is at the top and pauses once row 1 becomes
                // first; further scrolling leaves it in whichever state it was in.
                if (view.getFirstVisiblePosition() == 0) {
                    videoView.start();
                } else if (view.getFirstVisiblePosition() == 1) {
                    videoView.pause();
                }
            }
        });


        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a loaded role with result code "1" and a non-null first role name is acted
                // on.
                if ((role != null && role.getData() != null && role.getResultCode() != null) && role.getResultCode().equals("1") && role.getData() != null && role.getData().size() > 0 && role.getData().get(0).getRoleName() != null) {
                    if (role.getData().get(0).getRoleName().equals("unautherized")) {
                        // Type 0 sets no texts, and its confirm button opens ServercertActivity.
                        showRoleDialog(0);
                    } else if (role.getData().get(0).getRoleName().equals("serverman") && position > 0) {
                        // 列表有头部，position 需减 1
                        if (serverOrders.get(position - 1).belong == true) {
                            // 进入我的工单详情
                            Intent intent = new Intent(getActivity(), MyserverdetailActivity.class);
                            // An order marked as belonging to the user opens its detail only when
                            // all three values are present; otherwise the click does nothing.
                            if (serverOrders.get(position - 1).getOrderId() != null && serverOrders.get(position - 1).getItemId() != null && serverOrders.get(position - 1).getServiceStatus() != null) {
                                intent.putExtra("orderId", serverOrders.get(position - 1).getOrderId());
                                intent.putExtra("itemId", serverOrders.get(position - 1).getItemId());
                                intent.putExtra("serviceStatus", serverOrders.get(position - 1).getServiceStatus());
                                startActivity(intent);
                            }
                        } else {
                            // 进入接单详情
                            Intent intent = new Intent(getActivity(), WrzdetailActivity.class);
                            // Other orders open the accept screen when both ids are present.
                            if (serverOrders.get(position - 1).getOrderId() != null && serverOrders.get(position - 1).getItemId() != null) {
                                intent.putExtra("orderId", serverOrders.get(position - 1).getOrderId());
                                intent.putExtra("itemId", serverOrders.get(position - 1).getItemId());
                                startActivity(intent);
                            }
                        }
                    }
                }

            }
        });
        return view;
    }

    /**
     * Fetches the role and stores it; type 1 leads toward publishing, types 2 and 3 toward new
     * tasks, and type 0 only stores. Without a stored token it opens login instead.
     */
    private void checkRoleAndNavigate(final int type) {

        // "error" is the default returned when no token is stored, so it marks a missing login.
        String token = (String) SpUtils.get(getActivity(), "token", "error");
        if (token.equals("error")) {
            ToastUtils.show(getActivity(), "请先去登录！");
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        OkGo.<String>post("https://api.service.example/ssis/system/user/findRole").params("token", token).tag(getActivity()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The body is parsed only when it contains "resultMsg"; any other body leaves role
                // as it was.
                if (response.body().contains("resultMsg")) {
                    role = JsonUtils.fromJson(response.body(), Role.class);
                    // Code "000003" sends the user to login and finishes the host activity; the
                    // check below still runs but cannot pass because the code is not "1".
                    if (role.getResultCode().equals("000003")) {
                        ToastUtils.show(getActivity(), "登录超时，请先去登录！");
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        getActivity().finish();

                    }
                    if (role.getResultCode().equals("1") && role.getData().size() > 0 && role.getData().get(0).getRoleName() != null) {
                        roleName = role.getData().get(0).getRoleName();
                        // For publishing, any role except "unautherized" goes straight on.
                        if (type == 1) {
                            if (roleName.equals("unautherized")) {
                                showRoleDialog(1);
                            } else {
                                startActivity(new Intent(getActivity(), PublishActivity.class));
                            }
                        } else if (type == 2) {
                            // For types 2 and 3 only "serverman" opens the new-task screen; every
                            // other role gets the matching dialog.
                            if (roleName.equals("serverman")) {
                                startActivity(new Intent(getActivity(), NewtaskActivity.class));
                            } else {
                                showRoleDialog(2);
                            }
                        } else if (type == 3) {
                            if (role.getData().get(0).getRoleName().equals("serverman")) {
                                startActivity(new Intent(getActivity(), NewtaskActivity.class));
                            } else {
                                showRoleDialog(3);
                            }
                        }

                    }

                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.show(getActivity(), "请检查你的网络");
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with onPause so the header video resumes whenever the fragment becomes visible
        // again.
        videoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    /**
     * Requests one page of orders, six per page and counted from 1, sending the stored position
     * and token.
     */
    private void loadOrders(final int page) {
        String token = (String) SpUtils.get(getActivity(), "token", "error");
        if (token.equals("error")) {
            ToastUtils.show(getActivity(), "请先去登录！");
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        try {
            // Missing coordinates are sent as empty strings.
            String latitude = (String) SpUtils.get(getActivity(), "latitude", "");
            String longitude = (String) SpUtils.get(getActivity(), "longitude", "");

            // Set before the request and cleared in both callbacks, so only one page request runs
            // at a time.
            loading = true;
            OkGo.<String>post("https://api.service.example/ssis/order/unauthorized/queryOrderdItemList")
                    .params("positionLatitude", latitude)
                    .params("positionLongitude", longitude)
                    .params("token", token)
                    .params("pageNum", page + "")
                    .params("pageSize", "6")
                    .tag(getActivity()).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    loading = false;
                    // A response counts as successful only if its body contains "成功".
                    if (response.body().contains("成功")) {
                        pageNum = page;

                        Serverorder serverorder = JsonUtils.fromJson(response.body(), Serverorder.class);


                        // Any isLastPage value other than "true" or "false" leaves lastPage
                        // unchanged.
                        if (serverorder.getData().isLastPage.equals("false")) {
                            lastPage = false;
                        } else if (serverorder.getData().isLastPage.equals("true")) {
                            lastPage = true;
                            ToastUtils.show(getActivity(), "已请求全部数据");
                        }

                        // The adapter is created once around serverOrders and reused for every
                        // later page.
                        if (serverAdapter == null) {
                            serverAdapter = new ServerAdapter(serverOrders);
                        }
                        // Page 1 replaces the list, fills the counts and sets the adapter, which
                        // returns the list to the top; later pages append and notify. With a
                        // header and six orders, lastVisibleIndex is 6, so after page 2 adds six
                        // rows the selection stays on row 6.
                        if (page == 1) {
                            orderCountText.setText(serverorder.getData().getServerListCount());
                            // 服务商数量
                            serverManCountText.setText(serverorder.getData().getServerManCount() + "");
                            serverOrders.clear();
                            serverOrders.addAll(serverorder.getData().getServiceOrdersList());
                            mLv.setAdapter(serverAdapter);
                        } else if (page > 1) {
                            serverOrders.addAll(serverorder.getData().getServiceOrdersList());
                            serverAdapter.notifyDataSetChanged();
                            mLv.setSelection(lastVisibleIndex);
                        }
                        // The bottom buttons show only after a successful load and are hidden
                        // again on error.
                        mLl.setVisibility(View.VISIBLE);
                    } else if (serverAdapter == null) {
                        mLv.setAdapter(new ServerAdapter(serverOrders));
                    }

                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    loading = false;
                    ToastUtils.show(getActivity(), "请检查你的网络");
                    mLl.setVisibility(View.GONE);
                    if (serverAdapter == null) {
                        mLv.setAdapter(new ServerAdapter(serverOrders));
                    }
                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * Builds the prompt for an unqualified role: type 1 asks for real-name verification, types 2
     * and 3 ask to become a server, and type 0 keeps the layout's own text. Nothing is shown while
     * the activity is finishing or lacks window focus.
     */
    private void showRoleDialog(final int type) {
        if (getActivity().isFinishing()) {
            return;
        }
        if (!getActivity().hasWindowFocus()) {
            return;
        }
        try {
            final Dialog dialog = new Dialog(getActivity(), R.style.Theme_Light_Dialog);
            View dialogView = View.inflate(getActivity(), R.layout.dialog_common, null);
            TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
            TextView tv1 = (TextView) dialogView.findViewById(R.id.tv1);
            TextView tv2 = (TextView) dialogView.findViewById(R.id.tv2);
            TextView tv3 = (TextView) dialogView.findViewById(R.id.tv3);
            TextView tv4 = (TextView) dialogView.findViewById(R.id.tv4);

            if (type == 1) {
                tv3.setVisibility(View.GONE);
                tv4.setText("需要实名认证后才可以发布服务项目哦");
            } else if (type == 2) {
                tv3.setText("您还不是服务商，无法接单哦");
                tv4.setText("是否去认证？");
            } else if (type == 3) {
                tv3.setText("您还不是服务商，无法查看新单子哦");
                tv4.setText("是否去认证？");
            }

            tvTitle.getPaint().setFakeBoldText(true);

            tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Type 1 checks the real-name audit before publishing; every other type opens
                    // the certification screen.
                    if (type == 1) {
                        checkRealNameAuth();
                        dialog.dismiss();
                    } else {
                        startActivity(new Intent(getActivity(), ServercertActivity.class));
                        dialog.dismiss();
                    }

                }
            });
            tv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            Window window = dialog.getWindow();

            window.setWindowAnimations(R.style.AnimBottom);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.CENTER);
            // The dialog's width is set to three quarters of the display width, for example 1080
            // pixels gives 810.
            int width = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getWidth();
            int height = 3 * width / 4;
            WindowManager.LayoutParams amlp = dialog.getWindow().getAttributes();
            amlp.width = height;
            dialog.getWindow().setAttributes(amlp);
            dialog.setContentView(dialogView);

            // The activity state is checked again right before showing, after the dialog has been
            // built.
            if (getActivity().isFinishing()) {
                return;
            }
            if (!getActivity().hasWindowFocus()) {
                return;
            }
            dialog.show();
        }catch (Exception e){

        }


    }

    /**
     * Asks the server for the real-name audit status and routes by it: "pass" opens publishing,
     * "checking" only shows a toast, "notpass" shows a toast and opens certification.
     */
    private void checkRealNameAuth() {
        String token = (String) SpUtils.get(getActivity(), "token", "error");
        if (token.equals("error")) {
            ToastUtils.show(getActivity(), "请先去登录！");
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        OkGo.<String>post("https://api.service.example/ssis/authentication/getAuthenticationAuditStatus").params("token", token).tag(getActivity()).execute(new ResponseCallback(getActivity()) {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.body().contains("成功")) {
                    Fivestatus fivestatus = JsonUtils.fromJson(response.body(), Fivestatus.class);

                    String realNameAuditStatus = fivestatus.getData().getRealNameAuditStatus();
                    // A null status opens certification; any unrecognised non-null status does
                    // nothing.
                    if (realNameAuditStatus != null) {
                        if (realNameAuditStatus.equals("checking")) {
                            ToastUtils.show(getActivity(), "认证信息正在审核中。。");
                        } else if (realNameAuditStatus.equals("pass")) {
                            startActivity(new Intent(getActivity(), PublishActivity.class));
                        } else if (realNameAuditStatus.equals("notpass")) {
                            ToastUtils.show(getActivity(), "请重新认证。。");
                            startActivity(new Intent(getActivity(), ServercertActivity.class));
                        }
                    } else {
                        startActivity(new Intent(getActivity(), ServercertActivity.class));
                    }


                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.show(getActivity(), "请检查你的网络");
            }
        });

    }

    /**
     * Inflates the header, keeps its video and count views in fields, and adds it to the list
     * before any adapter is set.
     */
    private void initHeader() {
        View view = View.inflate(getActivity(), R.layout.servicehall_header, null);
        videoView = (MyVideoView) view.findViewById(R.id.vv);
        orderCountText = (TextView) view.findViewById(R.id.tv_order);
        serverManCountText = (TextView) view.findViewById(R.id.tv_service);
        TextView tvNews = (TextView) view.findViewById(R.id.tv_news);
        tvNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Nothing happens until a role with at least one entry has been loaded.
                if (role != null && role.getData() != null && role.getData().size() != 0) {
                    if (role.getData().get(0).getRoleName().equals("serverman")) {
                        startActivity(new Intent(getActivity(), NewtaskActivity.class));
                    } else {
                        showRoleDialog(3);
                    }
                }
            }
        });
        mLv.addHeaderView(view);
        Uri uri = Uri.parse("android.resource://" + getActivity().getPackageName() + "/");
        videoView.setVideoURI(uri);
        videoView.start();
        // Restarting on completion makes the video loop.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.start();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Cancels every request tagged with the host activity, so their callbacks cannot touch the
        // views that were just unbound.
        OkGo.getInstance().cancelTag(getActivity());
    }


    /**
     * Bottom buttons: tv1 leads toward publishing and tv2 toward new tasks; both decide from
     * roleName.
     */
    @OnClick({R.id.tv1, R.id.tv2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv1:
                // Only a known "unautherized" role is rechecked with the server first; any other
                // value, including an empty one, opens PublishActivity at once.
                if (roleName.equals("unautherized")) {
                    checkRoleAndNavigate(1);
                } else {
                    startActivity(new Intent(getActivity(), PublishActivity.class));
                }

                break;
            case R.id.tv2:
                if (roleName.equals("serverman")) {
                    startActivity(new Intent(getActivity(), NewtaskActivity.class));
                } else {
                    checkRoleAndNavigate(2);
                }
                break;
        }
    }
}
