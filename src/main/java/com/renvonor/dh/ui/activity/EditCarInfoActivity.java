/*
 * Loads the car profile once on creation, fills every field, and keeps the brand list, brand id,
 * business type and picture name for commit. Brand and business type are picked from dialogs that
 * set brandId and busType, while the opening time and the joining date come from TimePickerView. A
 * new picture is uploaded at once and replaces carPic only on success. commit checks the name and
 * phone, sends all fields, and closes on success.
 */
package com.renvonor.dh.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.renvonor.dh.R;
import com.renvonor.dh.api.BaseUrl;
import com.renvonor.dh.api.HttpUtil;
import com.renvonor.dh.entity.ApiResponse;
import com.renvonor.dh.entity.CarInfo;
import com.renvonor.dh.photopicker.PhotoPickerIntent;
import com.renvonor.dh.photopicker.SelectModel;
import com.renvonor.dh.tools.ToastUtil;
import com.renvonor.dh.tools.Utils;
import com.renvonor.dh.widget.TitleManger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The dining car's profile: name, picture, brand, opening time, manager, phone, plate number,
 * model, address, bank card and bank, joining date and business type; the picture is chosen in
 * the photo picker and uploaded at once; commit saves the profile.
 */
public class EditCarInfoActivity extends BaseActivity {
    /**
     * The order matters: busType is the index here plus one, both when it is shown and when it is
     * picked.
     */
    private static final String[] BUS_TYPES = {"加盟", "直营", "自主经营"};
    /**
     * Request code for the photo picker's result.
     */
    private static final int REQUEST_PICTURE = 10;

    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.et_car_name)
    EditText etCarName;
    @BindView(R.id.iv_car_pic)
    ImageView ivCarPic;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.tv_open_time)
    TextView tvOpenTime;
    @BindView(R.id.et_car_manger)
    EditText etCarManger;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_car_brand_num)
    EditText etCarBrandNum;
    @BindView(R.id.et_normal)
    EditText etNormal;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_bank_num)
    EditText etBankNum;
    @BindView(R.id.et_bank_name)
    EditText etBankName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_bus_type)
    TextView tvBusType;
    @BindView(R.id.view_brand)
    View viewBrand;
    @BindView(R.id.view_type)
    View viewType;

    /**
     * Null until the profile loads, and the brand dialog does nothing before then.
     */
    private List<CarInfo.Brand> brands;
    /**
     * This is the id sent on commit; it stays 0 until the profile loads or a brand is picked.
     */
    private int brandId;
    /** 1 加盟, 2 直营, 3 自主经营; 0 until one is chosen. */
    private int busType;
    /** The picture as the server names it: its address as loaded, or the name of a new upload. */
    private String carPic = "";

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, EditCarInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_edit_car_info;
    }

    @Override
    protected void initTitle() {
        TitleManger insetance = TitleManger.getInsetance();
        insetance.setContext(this);
        insetance.setBack();
        insetance.setTitle("车辆信息");
    }

    @Override
    protected void initViews() {
        mImmersionBar.transparentStatusBar().statusBarAlpha(0.2f).init();
    }

    @Override
    protected void initDatas() {
        // Runs once on creation; a failure leaves the fields empty and brands null.
        HttpUtil.createRequest(TAG, BaseUrl.getInstance().getCarInfo())
                .getCarInfo(userToken)
                .enqueue(new Callback<ApiResponse<CarInfo>>() {
                    @Override
                    public void onResponse(@NonNull Call<ApiResponse<CarInfo>> call, @NonNull Response<ApiResponse<CarInfo>> response) {
                        if (response.body().getCode() == 1) {
                            // A null field means the screen was destroyed and its views unbound
                            // before the answer, so nothing is shown.
                            if (etCarName != null) {
                                show(response.body().getData());
                            }
                        } else {
                            ToastUtil.showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ApiResponse<CarInfo>> call, @NonNull Throwable t) {
                        ToastUtil.showToast("网络异常:获取车辆信息失败");
                    }
                });
    }

    /**
     * Stores the ids and the picture first, so later picks and commit start from the server's
     * values.
     */
    private void show(CarInfo info) {
        brands = info.getBrands();
        brandId = info.getBrand_id();
        busType = info.getBus_type();
        // The loaded address is kept, so committing without a new picture sends the old one back.
        carPic = info.getCar_pic();
        etCarName.setText(info.getCar_name());
        tvBrand.setText(info.getBrand_name());
        tvOpenTime.setText(info.getOpen_time());
        etCarManger.setText(info.getManager());
        etPhone.setText(info.getPhone());
        etCarBrandNum.setText(info.getBrand_num());
        etNormal.setText(info.getNormal());
        etAddress.setText(info.getAddress());
        etBankNum.setText(info.getBank_num());
        etBankName.setText(info.getBank_name());
        tvDate.setText(info.getDate());
        // Values outside 1 to 3 show as blank; busType 2 shows BUS_TYPES[1], 直营.
        tvBusType.setText(busType >= 1 && busType <= 3 ? BUS_TYPES[busType - 1] : "");
        // Glide is skipped for an empty address, and the image view keeps its default.
        if (!TextUtils.isEmpty(carPic)) {
            Glide.with(this).load(carPic).into(ivCarPic);
        }
    }

    @OnClick({R.id.tv_commit, R.id.iv_car_pic, R.id.tv_brand, R.id.tv_open_time, R.id.tv_date, R.id.tv_bus_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                commit();
                break;
            case R.id.iv_car_pic:
                PhotoPickerIntent intent = new PhotoPickerIntent(this);
                intent.setSelectModel(SelectModel.MULTI);
                intent.setShowCarema(true);
                intent.setMaxTotal(1);
                startActivityForResult(intent, REQUEST_PICTURE);
                break;
            case R.id.tv_brand:
                // Before the profile loads there is no list to choose from.
                if (brands == null) {
                    return;
                }
                // The titles keep the brands' order, so which indexes both arrays.
                final String[] titles = new String[brands.size()];
                for (int i = 0; i < titles.length; i++) {
                    titles[i] = brands.get(i).getTitle();
                }
                // Picking a brand changes brandId and the label together; commit sends only
                // brandId, never the label.
                new AlertDialog.Builder(this).setTitle("所属品牌").setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        brandId = brands.get(which).getId();
                        tvBrand.setText(titles[which]);
                    }
                }).show();
                break;
            case R.id.tv_open_time:
                // The flags pick which wheels show, in the order year, month, day, hour, minute,
                // second; here only hour and minute, written as hours:minutes.
                showTimePicker(tvOpenTime, new boolean[]{false, false, false, true, true, false}, "HH:mm");
                break;
            case R.id.tv_date:
                // Year, month and day only, written as year-month-day.
                showTimePicker(tvDate, new boolean[]{true, true, true, false, false, false}, "yyyy-MM-dd");
                break;
            case R.id.tv_bus_type:
                // The rows come straight from BUS_TYPES, which keeps each row aligned with its
                // type.
                new AlertDialog.Builder(this).setTitle("经营类型").setItems(BUS_TYPES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dialog rows are 0-based while the stored type is 1-based: row 0, 加盟,
                        // stores 1.
                        busType = which + 1;
                        tvBusType.setText(BUS_TYPES[which]);
                    }
                }).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the picture and carPic as they were.
        if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK && data != null) {
            // Only the first path is uploaded. On code 0, carPic becomes the server's name and the
            // image is reloaded from the local file.
            Utils.uploadPic(this, data.getStringArrayListExtra("select_result").get(0), ivCarPic, new Utils.OnUploaded() {
                @Override
                public void onUploaded(String name) {
                    carPic = name;
                }
            });
        }
    }

    /** Picks a time or a day (type as TimePickerView takes it) into view, written with format. */
    private void showTimePicker(TextView view, boolean[] type, final String format) {
        // Calendar months are 0-based, so 0 is January and 11 is December; the picker opens at the
        // current moment.
        Calendar startTime = Calendar.getInstance();
        startTime.set(2010, 0, 1);
        Calendar endTime = Calendar.getInstance();
        endTime.set(2050, 11, 31);
        new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            // v is the view passed to show, so the chosen value lands in the field that was
            // clicked.
            @Override
            public void onTimeSelect(Date date, View v) {
                ((TextView) v).setText(new SimpleDateFormat(format).format(date));
            }
        })
                .setType(type)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setDate(Calendar.getInstance())
                .setRangDate(startTime, endTime)
                .build()
                .show(view);
    }

    /**
     * Reads every field from the views at commit time, so edits made after loading are what get
     * sent.
     */
    private void commit() {
        String name = etCarName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("请输入车辆名称");
            return;
        }
        // A phone must be 1 followed by ten digits: "12345678901" passes, while the ten-digit
        // "1234567890" fails.
        if (!phone.matches("1\\d{10}")) {
            ToastUtil.showToast("请输入正确的手机号");
            return;
        }
        // The other fields are sent without checks, empty ones included, and the time and date
        // come from the text views' current labels.
        HttpUtil.createRequest(TAG, BaseUrl.getInstance().editCarInfo())
                .editCarInfo(userToken, name, carPic, brandId, tvOpenTime.getText().toString(),
                        etCarManger.getText().toString().trim(), phone, etCarBrandNum.getText().toString().trim(),
                        etNormal.getText().toString().trim(), etAddress.getText().toString().trim(),
                        etBankNum.getText().toString().trim(), etBankName.getText().toString().trim(),
                        tvDate.getText().toString(), busType)
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                        // Success toasts and closes; a refusal shows the server's message and
                        // leaves the form open for another try.
                        ToastUtil.showToast(response.body().getCode() == 1 ? "保存成功" : response.body().getMsg());
                        if (response.body().getCode() == 1) {
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                        // The form stays open after a network failure.
                        ToastUtil.showToast("网络异常:保存失败");
                    }
                });
    }
}
