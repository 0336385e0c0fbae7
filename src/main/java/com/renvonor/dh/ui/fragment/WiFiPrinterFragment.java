/*
 * Shows the user's bound printers in a RecyclerView and keeps that list in step with the server.
 * listBeans is the shared state: getData replaces its contents from the server reply and hands it
 * to the adapter, and item clicks read from it by position. Tapping a printer opens BindDialog
 * filled with that printer's sn, key and num so it can be edited. Tapping the bind text opens an
 * empty BindDialog for a new printer. After either dialog commits successfully, the list is
 * cleared and fetched again.
 */
package com.renvonor.dh.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvonor.dh.R;
import com.renvonor.dh.api.BaseUrl;
import com.renvonor.dh.api.HttpUtil;
import com.renvonor.dh.entity.ApiResponse;
import com.renvonor.dh.entity.Printer;
import com.renvonor.dh.tools.RecyclerViewHelper;
import com.renvonor.dh.tools.ToastUtil;
import com.renvonor.dh.ui.adapter.PrinterAdapter;
import com.renvonor.dh.widget.BindDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WiFiPrinterFragment extends BaseFragment {


    @BindView(R.id.tv_bind)
    TextView tvBind;
    @BindView(R.id.rv_printer)
    RecyclerView rvPrinter;
    Unbinder unbinder;
    private PrinterAdapter adapter;
    /**
     * Backing list for the adapter. Click positions index into it, so it must hold the same items
     * the adapter shows.
     */
    List<Printer.Print> listBeans = new ArrayList<>();



    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_wifi_printer;
    }

    @Override
    protected void initViews() {
        // The adapter is built here because getData's callback calls setDatas on it.
        adapter = new PrinterAdapter(getActivity());
        RecyclerViewHelper.initRecyclerViewV(getActivity(),rvPrinter,false,adapter);
        //设置item点击监听事件
        adapter.setOnItemClickLitener(new PrinterAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Passing this printer's sn, key and num makes the dialog prefill its fields and
                // take its edit branch on commit, since sn is non-empty.
                BindDialog bindDialog = new BindDialog(getActivity(), R.style.MyDialog,
                        listBeans.get(position).getSn(),listBeans.get(position).getKey(),listBeans.get(position).getNum());
                bindDialog.show();
                // Setting the listener after show() still works, because the dialog only calls it
                // from a network reply.
                bindDialog.setOnCommitSuccessListener(new BindDialog.OnCommitSuccessListener() {
                    @Override
                    public void onCommitSuccess() {
                        // The list is emptied before refetching; getData refills it only when the
                        // server answers with code 1.
                        listBeans.clear();
                        getData();
                    }
                });
            }
        });

    }

    @Override
    protected void initDatas() {
        //获取网络数据
        getData();
    }


    /**
     * Requests the printer list asynchronously with the user's token. On code 1 it replaces
     * listBeans with the returned list and passes it to the adapter; any other code shows the
     * server's message. A network failure logs the error and shows a toast.
     */
    private void getData() {
        HttpUtil.createRequest(TAG, BaseUrl.getInstance().getPrinter()).getPrinter(userToken).enqueue(new Callback<ApiResponse<Printer>>() {
            @Override
            public void onResponse(Call<ApiResponse<Printer>> call, Response<ApiResponse<Printer>> response) {
                // Only code 1 counts as success; any other code leaves listBeans and the adapter
                // as they were.
                if (response.body().getCode()==1){
                    listBeans.clear();
                    listBeans.addAll(response.body().getData().getList());
                    // If the server returns no printers, the adapter is given the emptied list
                    // before this returns.
                    if (listBeans == null || listBeans.size() == 0) {
                        adapter.setDatas(listBeans);
                        return;
                    }
                    adapter.setDatas(listBeans);
                }else {
                    ToastUtil.showToast(response.body().getMsg());
                }
            }
            @Override
            public void onFailure(Call<ApiResponse<Printer>> call, Throwable t) {
                Log.e(TAG,t.toString());
                ToastUtil.showToast("网络异常:获取打印机列表失败");
            }
        });


    }


    @OnClick(R.id.tv_bind)
    public void onViewClicked() {
        // Empty strings make BindDialog open with blank, editable fields and take its bind branch
        // on commit.
        BindDialog bindDialog = new BindDialog(getActivity(), R.style.MyDialog,"","","");
        bindDialog.show();
        bindDialog.setOnCommitSuccessListener(new BindDialog.OnCommitSuccessListener() {
            @Override
            public void onCommitSuccess() {
                listBeans.clear();
                getData();
            }
        });
    }

}
