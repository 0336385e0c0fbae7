/*
 * Exercises the goods screens against TestServer as one logged-in merchant: menu management, new
 * and edited items, the older creation form, the promotion dialog, picture picking and bar-code
 * entry. Data a test needs up front is made straight through the server API with save and
 * addGoods, and results are read back with goods, while the screens are driven by clicks. Screens
 * start from a bare host activity; started, forResult and deliver replay Robolectric's records of
 * started activities so child screens run and return results. Names carry a System.nanoTime()
 * suffix so a keyword search matches the item this run made.
 */
package com.renvonor.dh;

import static com.renvonor.dh.TestServer.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvonor.dh.api.BaseUrl;
import com.renvonor.dh.api.HttpUtil;
import com.renvonor.dh.entity.Goods;
import com.renvonor.dh.photopicker.PhotoPickerActivity;
import com.renvonor.dh.photopicker.PhotoPreviewActivity;
import com.renvonor.dh.tools.PreferenceUtils;
import com.renvonor.dh.ui.activity.AddFlavorActivity;
import com.renvonor.dh.ui.activity.CreatGoodsActivity;
import com.renvonor.dh.ui.activity.MenuManageActivity;
import com.renvonor.dh.ui.activity.NewGoodsActivity;
import com.renvonor.dh.ui.activity.NewTypeActivity;
import com.renvonor.dh.widget.PullDialog;

import io.github.xudaojie.qrcodelib.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoodsTest {
    /**
     * Used to grant permissions and to read the application-wide record of started activities.
     */
    private Application app;
    /** The screen the tested ones are started from. */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // Every test runs logged in; the API helpers below read the token from PreferenceUtils.
        TestServer.logIn("13800000001", "123456");
        app = RuntimeEnvironment.getApplication();
        host = Robolectric.setupActivity(Activity.class);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Waits until the latest toast has exactly this text; an earlier toast with the same text
     * satisfies it at once.
     */
    static void waitForToast(String text) throws Exception {
        TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next screen started, running. */
    static <T extends Activity> T started(Class<T> type) {
        // Takes and removes the next started intent from the application's record, fails if it
        // names another class, and runs that screen through setup.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the screen the activity started for a result and hands its result back. */
    static <T extends Activity> T forResult(Activity activity, Class<T> type) {
        // Only peeks at the pending for-result start, so deliver can still take the same record
        // later; calling this twice before deliver returns the same intent again.
        Intent intent = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The child must already be finishing. Its result code and data go back through the record
     * forResult peeked at, and idling the main looper runs what the caller posted on receiving
     * them.
     */
    static void deliver(Activity activity, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the pictures (files made on the device) in the picker the activity opened. */
    static void pick(Activity activity, String... names) throws Exception {
        // Writes each named file with a few bytes into the public Pictures directory so the picker
        // has real files to list; a file that already exists is overwritten.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (String name : names) {
            File file = new File(dir, name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(("picture " + name).getBytes());
            }
        }
        PhotoPickerActivity picker = forResult(activity, PhotoPickerActivity.class);
        GridView grid = picker.findViewById(R.id.gv_photos);
        // Paths are matched on "/" + name, so "a.jpg" does not also select a path ending in
        // "ba.jpg"; a name the grid does not list is skipped without failing.
        for (String name : names) {
            for (int i = 0; i < grid.getCount(); i++) {
                if (((String) grid.getItemAtPosition(i)).endsWith("/" + name)) {
                    grid.performItemClick(null, i, i);
                }
            }
        }
        click(picker.findViewById(R.id.tv_done));
        deliver(activity, picker);
    }

    /** Chooses in the pop-up list (categories) that the view opens, once the list has arrived. */
    static void choose(Activity activity, int id, int position) throws Exception {
        // The whole open-and-check is retried. While the list has no adapter, or has no more than
        // position entries, the pop-up is dismissed and reopened on the next try, so position 1
        // needs at least two categories.
        TestServer.waitFor(() -> {
            click(activity.findViewById(id));
            PopupWindow window = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ListView list = (ListView) window.getContentView();
            if (list.getAdapter() == null || list.getAdapter().getCount() <= position) {
                window.dismiss();
                return false;
            }
            list.performItemClick(null, position, position);
            return true;
        });
    }

    /**
     * Searches the server's goods list by keyword; callers take get(0), so a search with no match
     * throws there.
     */
    static List<Goods.GoodsBean> goods(String keyword) throws Exception {
        return HttpUtil.createRequest(BaseUrl.getInstance().goodsList())
                .goodsList(PreferenceUtils.getInstance().getUserToken(), 0, keyword).execute().body().getData();
    }

    /** A goods item made through the server's API, as the logged-in merchant, with 24 in stock. */
    static Goods.GoodsBean addGoods(int classId, String title, String cost, String barCode) throws Exception {
        // Reads the item back by title to get what the server stored, its id included, taking the
        // first match.
        save("", classId, title, cost, barCode, "cover.jpg", "");
        return goods(title).get(0);
    }

    /** Saves a goods item (a new one for an empty id) through the server's API, with 24 in stock. */
    private static void save(String goodsId, int classId, String title, String cost, String barCode, String cover, String images)
            throws Exception {
        // The empty string stands for a new item only as the goods id; cover and images are passed
        // as given, so empty values save an item without them.
        HttpUtil.createRequest(BaseUrl.getInstance().newGoods()).newAddGoods(PreferenceUtils.getInstance().getUserToken(), 117, goodsId,
                classId, title, "", cover, images, "", "[]", false, cost, "", 1, "1", "24", barCode, "", "", "", "", "", "", "")
                .execute();
    }

    /** The screen for a new item. */
    private NewGoodsActivity newItem() {
        NewGoodsActivity.actionStart(host);
        return started(NewGoodsActivity.class);
    }

    /** The item's edit screen, once it shows the item. */
    private NewGoodsActivity edit(Goods.GoodsBean made) throws Exception {
        // Opens the edit screen for the item's id and waits until the loaded price equals the
        // saved cost and the category label holds something other than the "请选择" placeholder, so
        // the form is loaded before the test acts on it.
        NewGoodsActivity.actionStart(host, made.getGoods_id() + "");
        NewGoodsActivity item = started(NewGoodsActivity.class);
        TextView type = item.findViewById(R.id.tv_goods_type);
        TestServer.waitFor(() -> made.getCost().equals(((EditText) item.findViewById(R.id.et_goods_price)).getText().toString())
                && type.length() > 0 && !"请选择".equals(type.getText().toString()));
        return item;
    }

    private static RecyclerView list(Fragment page) {
        // Lays the list out at 1000 by 4000 pixels so its rows have view holders before rowName or
        // a click reads them.
        RecyclerView list = page.getView().findViewById(R.id.rv_brand);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    private static String rowName(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    private static Fragment searched(MenuManageActivity menu, String keyword) throws Exception {
        // The first fragment is taken as the all-goods tab. The wait holds until exactly one row
        // is listed and its name contains the keyword, so the keyword must match a single item.
        Fragment all = menu.getSupportFragmentManager().getFragments().get(0);
        ((EditText) all.getView().findViewById(R.id.et_input)).setText(keyword);
        click(all.getView().findViewById(R.id.tv_search));
        TestServer.waitFor(() -> list(all).getAdapter().getItemCount() == 1 && rowName(list(all), 0).contains(keyword));
        return all;
    }

    @Test
    public void menuScreenListsGoodsByCategorySearchesAndTakesANewCategory() throws Exception {
        MenuManageActivity.actionStart(host);
        MenuManageActivity menu = started(MenuManageActivity.class);
        ViewGroup tabs = menu.findViewById(R.id.tab_raw);
        // At least three tabs are expected: all goods, the "热菜" category and at least one more.
        TestServer.waitFor(() -> tabs.getChildCount() >= 3);
        assertEquals("全部", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("热菜", ((TextView) tabs.getChildAt(1)).getText().toString());
        searched(menu, "柠檬");

        click(menu.findViewById(R.id.tv_new_type));
        NewTypeActivity newType = forResult(menu, NewTypeActivity.class);
        click(newType.findViewById(R.id.tv_new));
        // An empty category name is refused with a toast. A named one is saved, and once the
        // result is delivered the menu gains exactly one tab, added at the old count's index, the
        // end.
        assertEquals("请输入分类名称", ShadowToast.getTextOfLatestToast());
        String name = "汤" + System.nanoTime() % 100000;
        type(newType, R.id.et_input_type, name);
        click(newType.findViewById(R.id.tv_new));
        waitForToast("添加成功");
        int before = tabs.getChildCount();
        deliver(menu, newType);
        TestServer.waitFor(() -> tabs.getChildCount() == before + 1);
        assertEquals(name, ((TextView) tabs.getChildAt(before)).getText().toString());

        click(menu.findViewById(R.id.tv_new_goods));
        started(NewGoodsActivity.class);
    }

    @Test
    public void newGoodsItemNeedsCategoryNameCoverAndPriceThenIsSaved() throws Exception {
        NewGoodsActivity item = newItem();
        // Save checks run in the order category, name, cover, price, and each click stops at the
        // first one missing.
        click(item.findViewById(R.id.tv_done));
        assertEquals("请选择商品分类", ShadowToast.getTextOfLatestToast());
        choose(item, R.id.choose_goods_type, 1);
        assertEquals("饮品", ((TextView) item.findViewById(R.id.tv_goods_type)).getText().toString());
        click(item.findViewById(R.id.tv_done));
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());
        String name = "豆浆" + System.nanoTime() % 100000;
        type(item, R.id.et_goods_name, name);
        // A price of 0 is typed now, yet it is reported missing later, so zero counts as no price.
        type(item, R.id.et_goods_price, "0");

        click(item.findViewById(R.id.layout_attribute));
        click(item.findViewById(R.id.tv_add));
        RecyclerView rows = item.findViewById(R.id.rv_attr);
        // measure(0, 0) passes UNSPECIFIED specs so the recycler sizes to its content; the fixed
        // layout then creates the row views read by getChildAt.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        View row = rows.getChildAt(0);
        // Adding a value is refused while the attribute row has no name; once named, the same
        // button adds a value row.
        click(row.findViewById(R.id.iv_add));
        assertEquals("请输入属性名称", ShadowToast.getTextOfLatestToast());
        ((EditText) row.findViewById(R.id.et_name)).setText("规格");
        click(row.findViewById(R.id.iv_add));
        RecyclerView values = row.findViewById(R.id.rv_spec);
        values.measure(0, 0);
        values.layout(0, 0, 1000, 500);
        ((EditText) values.getChildAt(0).findViewById(R.id.et_value)).setText("大杯");

        click(item.findViewById(R.id.tv_done));
        assertEquals("请上传商品封面", ShadowToast.getTextOfLatestToast());
        // The missing-cover error also leaves the detail section open.
        assertEquals(View.VISIBLE, item.findViewById(R.id.content_detail).getVisibility());
        click(item.findViewById(R.id.iv_first));
        pick(item, "cover.jpg");
        waitForToast("图片上传成功");
        click(item.findViewById(R.id.tv_done));
        assertEquals("请输入商品价格", ShadowToast.getTextOfLatestToast());
        type(item, R.id.et_goods_price, "6.5");
        click(item.findViewById(R.id.tv_done));
        waitForToast("编辑成功");
        // A saved item finishes the screen; the server returns the price as 6.50, the attribute
        // value and a .jpg cover.
        assertTrue(item.isFinishing());
        Goods.GoodsBean saved = goods(name).get(0);
        assertEquals("6.50", saved.getCost());
        assertEquals("大杯", saved.getSpec().get(0).getValue());
        assertTrue(saved.getImage().endsWith(".jpg"));
    }

    @Test
    public void editingAnItemKeepsItsDataAndTakesNewDetailImages() throws Exception {
        // The item is made through the API at 9.00 in the category of the item found by "柠檬茶", and
        // the edit screen must show its price, name and category.
        Goods.GoodsBean made = addGoods(goods("柠檬茶").get(0).getClass_id(), "绿茶" + System.nanoTime() % 100000, "9.00", "");
        NewGoodsActivity.actionStart(host, made.getGoods_id() + "");
        NewGoodsActivity item = started(NewGoodsActivity.class);
        TestServer.waitFor(() -> "9.00".equals(((EditText) item.findViewById(R.id.et_goods_price)).getText().toString()));
        assertEquals(made.getTitle(), ((EditText) item.findViewById(R.id.et_goods_name)).getText().toString());
        TestServer.waitFor(() -> "饮品".equals(((TextView) item.findViewById(R.id.tv_goods_type)).getText().toString()));

        click(item.findViewById(R.id.layout_detail));
        GridView grid = item.findViewById(R.id.gridView);
        grid.performItemClick(null, 0, 0);
        // Before the read-storage permission is granted, the tap is expected to start something
        // for a result with request code 103, and this line also consumes that record; after the
        // grant the same tap opens the picker.
        assertEquals(103, shadowOf(item).getNextStartedActivityForResult().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        grid.performItemClick(null, 0, 0);
        int shown = ShadowToast.shownToastCount();
        pick(item, "a.jpg", "b.jpg");
        // Two picked pictures give two more toasts, one per upload, and three grid cells.
        TestServer.waitFor(() -> ShadowToast.shownToastCount() == shown + 2);
        assertEquals(3, grid.getCount());
        // Tapping the first picture opens the preview; deleting it and returning brings a third
        // toast, an upload success, and leaves two cells.
        grid.performItemClick(null, 0, 0);
        PhotoPreviewActivity preview = forResult(item, PhotoPreviewActivity.class);
        click(preview.findViewById(R.id.tv_delete));
        click(preview.findViewById(R.id.tv_done));
        deliver(item, preview);
        TestServer.waitFor(() -> ShadowToast.shownToastCount() == shown + 3);
        assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, grid.getCount());
        // The price changes from 9.00 to 10, stored as "10.00", and the detail images come back as
        // http text ending in .jpg.
        type(item, R.id.et_goods_price, "10");
        click(item.findViewById(R.id.tv_done));
        waitForToast("编辑成功");
        Goods.GoodsBean saved = goods(made.getTitle()).get(0);
        assertEquals("10.00", saved.getCost());
        assertTrue(saved.getImages().matches("http\\S+\\.jpg"));
    }

    @Test
    public void savingAnItemFromTheMenuLeavesTheTabsWhoseViewsAreGoneAlone() throws Exception {
        Goods.GoodsBean made = addGoods(goods("柠檬茶").get(0).getClass_id(), "红茶" + System.nanoTime() % 100000, "8.00", "");
        MenuManageActivity.actionStart(host);
        MenuManageActivity menu = started(MenuManageActivity.class);
        ViewGroup tabs = menu.findViewById(R.id.tab_raw);
        TestServer.waitFor(() -> tabs.getChildCount() >= 3);
        // to the third tab and back: the third tab's views go, the tab itself is kept
        click(tabs.getChildAt(2));
        click(tabs.getChildAt(0));
        // Edits the item found by searching the all tab and saves it unchanged.
        click(list(searched(menu, made.getTitle())).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_edit));
        NewGoodsActivity item = started(NewGoodsActivity.class);
        TestServer.waitFor(() -> "8.00".equals(((EditText) item.findViewById(R.id.et_goods_price)).getText().toString()));
        click(item.findViewById(R.id.tv_done));
        waitForToast("编辑成功");
        // The save must leave no log lines under the EventBus tag; an empty list prints as "[]".
        assertEquals("[]", ShadowLog.getLogsForTag("EventBus").toString());
    }

    @Test
    public void aSeededItemIsEditedFromTheMenuWithItsServedCover() throws Exception {
        MenuManageActivity.actionStart(host);
        MenuManageActivity menu = started(MenuManageActivity.class);
        Fragment all = searched(menu, "宫保鸡丁");
        click(list(all).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_edit));
        NewGoodsActivity item = started(NewGoodsActivity.class);
        // A seeded dish whose price loads as 28.00 is saved unchanged. Its cover must stay a URL
        // the server serves, and read() ≥ 0 means at least one byte came back.
        TestServer.waitFor(() -> "28.00".equals(((EditText) item.findViewById(R.id.et_goods_price)).getText().toString()));
        click(item.findViewById(R.id.tv_done));
        waitForToast("编辑成功");
        String cover = goods("宫保鸡丁").get(0).getImage();
        assertTrue(new URL(cover).openStream().read() >= 0);
    }

    @Test
    public void barCodeComesFromTheScanGunOrTheCamera() throws Exception {
        NewGoodsActivity item = newItem();
        // With the default setting the scan button shows the scanning overlay and focuses the code
        // field; the IME done action then closes the overlay.
        click(item.findViewById(R.id.layout_scan));
        View overlay = item.findViewById(R.id.layout_scanning);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        EditText code = item.findViewById(R.id.et_goods_code);
        assertTrue(code.hasFocus());
        code.setText("6901234567892");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(View.GONE, overlay.getVisibility());

        // With the gather-device preference at "1", the scan button instead opens the capture
        // screen with type extra 3. A code typed and confirmed there is written into the new
        // item's code field. The preference is set back to "0" at the end.
        PreferenceUtils.getInstance().setGatherDev("1");
        NewGoodsActivity camera = newItem();
        click(camera.findViewById(R.id.layout_scan));
        Intent scan = shadowOf(app).getNextStartedActivity();
        assertEquals(3, scan.getIntExtra("type", 0));
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        ((EditText) capture.findViewById(R.id.et_capture_code)).setText("6909876543210");
        click(capture.findViewById(R.id.btn_capture_sure));
        assertEquals("6909876543210", ((EditText) camera.findViewById(R.id.et_goods_code)).getText().toString());
        PreferenceUtils.getInstance().setGatherDev("0");
    }

    @Test
    public void aDishIsPromotedWithItsCommissionShown() throws Exception {
        Goods.GoodsBean made = addGoods(goods("柠檬茶").get(0).getClass_id(), "奶茶" + System.nanoTime() % 100000, "12.00", "");
        MenuManageActivity.actionStart(host);
        MenuManageActivity menu = started(MenuManageActivity.class);
        Fragment all = searched(menu, made.getTitle());
        click(list(all).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_promote));
        // The latest dialog is the promotion dialog for the searched row, showing its title.
        PullDialog pull = (PullDialog) ShadowDialog.getLatestDialog();
        assertEquals(made.getTitle(), ((TextView) pull.findViewById(R.id.tv_name)).getText().toString());
        // Confirming without a price is refused with a toast; a price of 10 on this 12.00 dish is
        // expected to show an income of ¥ 8.50.
        click(pull.findViewById(R.id.tv_sure));
        assertEquals("请输入商品优惠价格", ShadowToast.getTextOfLatestToast());
        ((EditText) pull.findViewById(R.id.et_price)).setText("10");
        TestServer.waitFor(() -> "¥ 8.50".equals(((TextView) pull.findViewById(R.id.tv_income)).getText().toString()));
        ((EditText) pull.findViewById(R.id.et_pull)).setText("99999999999");
        click(pull.findViewById(R.id.tv_sure));
        assertEquals("推广数量至少为1", ShadowToast.getTextOfLatestToast());
        ((EditText) pull.findViewById(R.id.et_pull)).setText("0");
        click(pull.findViewById(R.id.tv_sure));
        assertEquals("推广数量至少为1", ShadowToast.getTextOfLatestToast());
        ((EditText) pull.findViewById(R.id.et_pull)).setText("3");
        click(pull.findViewById(R.id.tv_sure));
        waitForToast("设置成功");
        TestServer.waitFor(() -> ((TextView) list(all).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_pull))
                .getText().toString().equals("推广中 ¥ 10.00 × 3"));
    }

    @Test
    public void aPromotionDialogMadeWithoutADishShows() {
        // Built directly from a context and style, with no dish set; it must still show, with the
        // count field at "0".
        PullDialog pull = new PullDialog(host, R.style.MyDialog);
        pull.show();
        assertEquals("0", ((EditText) pull.findViewById(R.id.et_pull)).getText().toString());
    }

    @Test
    public void anEditedItemWhoseCoverIsEmptyAsksForOne() throws Exception {
        Goods.GoodsBean made = addGoods(goods("柠檬茶").get(0).getClass_id(), "乌龙" + System.nanoTime() % 100000, "9.00", "");
        // Saves the same id again with an empty cover, so the edit screen loads an item with no
        // cover and refuses to save until one is given.
        save(made.getGoods_id() + "", made.getClass_id(), made.getTitle(), "9.00", "", "", "");
        NewGoodsActivity item = edit(made);
        click(item.findViewById(R.id.tv_done));
        assertEquals("请上传商品封面", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailImagesDeletedInThePreviewOfAnEditedItemAreSaved() throws Exception {
        String title = "花茶" + System.nanoTime() % 100000;
        // Made with two detail images, a.jpg and b.jpg, so the grid shows three cells.
        save("", goods("柠檬茶").get(0).getClass_id(), title, "9.00", "", "cover.jpg", "a.jpg,b.jpg");
        NewGoodsActivity item = edit(goods(title).get(0));
        GridView grid = item.findViewById(R.id.gridView);
        assertEquals(3, grid.getCount());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        grid.performItemClick(null, 0, 0);
        PhotoPreviewActivity preview = forResult(item, PhotoPreviewActivity.class);
        click(preview.findViewById(R.id.tv_delete));
        click(preview.findViewById(R.id.tv_done));
        deliver(item, preview);
        click(item.findViewById(R.id.tv_done));
        waitForToast("编辑成功");
        // Deleting the first image in the preview and saving must leave only b: the stored text is
        // one comma-free URL ending in /b.jpg.
        assertTrue(goods(title).get(0).getImages().matches("http[^,]+/b\\.jpg"));
    }

    @Test
    public void aCoverStillUploadingWhenTheDetailImagesAreOpenedStaysTheCover() throws Exception {
        NewGoodsActivity item = newItem();
        choose(item, R.id.choose_goods_type, 1);
        type(item, R.id.et_goods_name, "豆奶" + System.nanoTime() % 100000);
        type(item, R.id.et_goods_price, "5");
        // The detail grid is tapped right after the cover is picked, before its upload toast; the
        // save still succeeds, so the form still has its cover.
        click(item.findViewById(R.id.iv_first));
        pick(item, "cover.jpg");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ((GridView) item.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        waitForToast("图片上传成功");
        click(item.findViewById(R.id.tv_done));
        waitForToast("编辑成功");
    }

    @Test
    public void aFailedUploadIsShown() throws Exception {
        NewGoodsActivity item = newItem();
        click(item.findViewById(R.id.iv_first));
        // The error status is set before the picked cover is delivered, so its upload fails and
        // the failure toast shows.
        TestServer.answerWithErrorStatus();
        pick(item, "cover.jpg");
        waitForToast("图片上传失败");
    }

    @Test
    public void attributeNamesStayWithTheirRowsWhenRowsAreAddedAndDeleted() throws Exception {
        NewGoodsActivity item = newItem();
        click(item.findViewById(R.id.layout_attribute));
        RecyclerView rows = item.findViewById(R.id.rv_attr);
        // Seven rows are named 属性0 to 属性6, each typed after a fresh layout so the new row exists
        // as a child; 5000 pixels of height keeps all seven laid out.
        for (int i = 0; i < 7; i++) {
            click(item.findViewById(R.id.tv_add));
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 5000);
            ((EditText) rows.getChildAt(i).findViewById(R.id.et_name)).setText("属性" + i);
        }
        // Deleting the first row must keep each name with its row, so position i now holds 属性(i +
        // 1), 属性1 to 属性6 in order.
        click(rows.getChildAt(0).findViewById(R.id.tv_move));
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 5000);
        for (int i = 0; i < 6; i++) {
            assertEquals("属性" + (i + 1), ((EditText) rows.getChildAt(i).findViewById(R.id.et_name)).getText().toString());
        }
    }

    @Test
    public void olderFormCreatesAnItemWithFlavoursAndADiscount() throws Exception {
        MenuManageActivity.actionStart(host);
        MenuManageActivity menu = started(MenuManageActivity.class);
        click(menu.findViewById(R.id.tv_creat_goods));
        CreatGoodsActivity form = started(CreatGoodsActivity.class);
        // The older form checks the category first, then the picture; category index 0 and one
        // picked picture satisfy both.
        click(form.findViewById(R.id.tv_commit));
        assertEquals("请选择商品分类", ShadowToast.getTextOfLatestToast());
        choose(form, R.id.to_chose_goods_type, 0);
        String name = "炒饭" + System.nanoTime() % 100000;
        type(form, R.id.et_goods_name, name);
        click(form.findViewById(R.id.tv_commit));
        assertEquals("请上传商品图片", ShadowToast.getTextOfLatestToast());
        click(form.findViewById(R.id.btn_chose_pic));
        pick(form, "rice.jpg");
        waitForToast("图片上传成功");

        click(form.findViewById(R.id.btn_add_kw));
        AddFlavorActivity flavor = forResult(form, AddFlavorActivity.class);
        // The flavour screen refuses an empty list; one row with a value is handed back and shown
        // on the form.
        click(flavor.findViewById(R.id.tv_commit));
        assertEquals("请添加口味", ShadowToast.getTextOfLatestToast());
        click(flavor.findViewById(R.id.layout_add_flavor));
        RecyclerView rows = flavor.findViewById(R.id.rv_flavor);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 500);
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_value)).setText("微辣");
        click(flavor.findViewById(R.id.tv_commit));
        deliver(form, flavor);
        assertEquals("微辣", ((TextView) form.findViewById(R.id.tv_goods_kw)).getText().toString());

        // Original price 20, discount price 18 and stock 10 are saved with rb_yes2 checked; the
        // server returns cost 20.00, promotion price 18.00 and stock 10.
        type(form, R.id.et_yuan_jia, "20");
        type(form, R.id.et_you_hui, "18");
        type(form, R.id.et_goods_kc, "10");
        click(form.findViewById(R.id.rb_yes2));
        click(form.findViewById(R.id.tv_commit));
        waitForToast("添加成功");
        // the menu's list shows the new item without being reopened
        BaseQuickAdapter<?, ?> all = (BaseQuickAdapter<?, ?>) list(menu.getSupportFragmentManager().getFragments().get(0)).getAdapter();
        // Waits until the all tab's adapter data holds an item with the new title.
        TestServer.waitFor(() -> all.getData().stream().anyMatch(item -> ((Goods.GoodsBean) item).getTitle().equals(name)));
        Goods.GoodsBean saved = goods(name).get(0);
        assertEquals("20.00", saved.getCost());
        assertEquals("微辣", saved.getSpec().get(0).getValue());
        assertEquals(10, saved.getLast_amount());
        assertEquals("18.00", saved.getPull_price());
    }
}
