/*
 * Drives the bind-card screen through Robolectric against the local backend and the app's bundled
 * BIN and city databases. Setup resets process statics, makes the database folders, starts the
 * server and signs in as a user with no cards; openBind then waits for the supported-bank line to
 * be filled. Helpers type digits at the cursor, tap after idling the main looper, and read or pick
 * entries in the province and city dialog's list. Bank recognition runs asynchronously, so
 * waitForBank polls both the shown bank name and the cache's private querying flag before a test
 * reads further.
 */
package com.pelnerex.ra.ui.bankcard;

import static com.pelnerex.ra.AppTestSupport.*;
import static com.pelnerex.ra.ui.bankcard.BankcardTestSupport.binLookupRunning;
import static com.pelnerex.ra.ui.bankcard.BankcardTestSupport.iconOf;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.pelnerex.ra.R;
import com.pelnerex.ra.data.api.model.City;
import com.pelnerex.ra.data.localdb.BankCardCache;
import com.pelnerex.ra.data.localdb.CityCache;
import com.pelnerex.ra.ui.store.StoresActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Binding a card as a signed-in user without cards, against the backend replacement and the app's raw databases. */
@RunWith(RobolectricTestRunner.class)
public class BindBankcardTest {
    private BackendServer server;
    private BindBankcardActivity activity;
    private EditText code;
    private TextView bank, type;

    @Before
    public void setUp() throws Exception {
        BankcardTestSupport.freshProcess();
        // The app's data folder, which the device makes at install: the caches copy their databases into it.
        new File(new BankCardCache(RuntimeEnvironment.getApplication()).dbPath).mkdirs();
        new File(new CityCache(RuntimeEnvironment.getApplication()).dbPath).mkdirs();
        server = startServer();
        signIn("13800138002", "test5678");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void openBind(Intent intent) throws InterruptedException {
        activity = open(BindBankcardActivity.class, intent);
        code = (EditText) activity.findViewById(R.id.code);
        bank = (TextView) activity.findViewById(R.id.bankcard_bank);
        type = (TextView) activity.findViewById(R.id.bankcard_type);
        TextView supports = (TextView) activity.findViewById(R.id.support_bankcard);
        // The line is filled asynchronously after the screen opens; waiting for it means the
        // screen's first load is over before a test acts.
        waitUntil(() -> supports.getText().length() > 0);
    }

    /** Taps the view once the last tap has been handled, as a user does. */
    private void click(int id) {
        // Idling first runs the previous tap's posted messages, including ButterKnife's re-enable,
        // so this tap is not dropped by the debouncer.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    private List<String> choices() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < activity.listView.getCount(); i++) {
            // The dialog's items are City objects; only their names are compared.
            names.add(((City) activity.listView.getItemAtPosition(i)).name);
        }
        return names;
    }

    private void pick(int position) {
        ListView list = activity.listView;
        // Fires the list's item-click listener directly, with no view and the adapter's id for
        // that position.
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
    }

    /** Types the digits one by one at the cursor, as the keyboard does. */
    private void type(String digits) {
        for (char digit : digits.toCharArray()) {
            Editable text = code.getText();
            // getSelectionEnd gives -1 when there is no cursor, hence the max with 0. It is read
            // again for every digit because the field's formatting moves the cursor past inserted
            // spaces.
            text.insert(Math.max(0, Selection.getSelectionEnd(text)), String.valueOf(digit));
        }
    }

    /** Waits until the bank is shown and the lookup has tried its last prefix. */
    private void waitForBank(String name) throws InterruptedException {
        // The querying check keeps a later, shorter-prefix result from changing the bank after the
        // test has read it.
        waitUntil(() -> bank.getVisibility() == View.VISIBLE && name.equals(bank.getText().toString())
                && !binLookupRunning(BankCardCache.getInstance(activity.app)));
    }

    @Test
    public void bindCardThenOpenNamedScreen() throws Exception {
        // This extra names the screen to start after a successful bind; the last test omits it and
        // nothing starts.
        openBind(new Intent(RuntimeEnvironment.getApplication(), BindBankcardActivity.class)
                .putExtra("view-class-name", StoresActivity.class.getName()));
        assertEquals("支持银行：中国工商银行、中国建设银行、中国农业银行、中国银行、招商银行、中国邮政储蓄银行",
                ((TextView) activity.findViewById(R.id.support_bankcard)).getText().toString());

        click(R.id.province);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Picking a province replaces these names with its cities in the same dialog.
        assertEquals(List.of("北京市", "重庆市", "广东省", "上海市", "四川省", "浙江省"), choices());
        pick(0);
        assertEquals(List.of("东城区", "西城区", "朝阳区"), choices());
        pick(1);
        // Picking a city closes the dialog and shows province and city together.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("北京市 西城区", ((TextView) activity.findViewById(R.id.province)).getText().toString());

        // setText replaces the whole text at once, and the field regroups it in fours.
        code.setText("6227001234567890123");
        waitForBank("建设银行");
        // 19 digits group as 4, 4, 4, 4 and 3, which is 23 characters.
        assertEquals("6227 0012 3456 7890 123", code.getText().toString());
        assertEquals("借记卡", type.getText().toString());
        ImageView icon = (ImageView) activity.findViewById(R.id.bankcard_icon);
        waitUntil(() -> iconOf(icon).contains("ic_bank_ccb"));

        click(R.id.confirm);
        waitUntil(activity::isFinishing);
        assertEquals("银行卡绑定成功", ShadowToast.getTextOfLatestToast());
        // The screen named in the intent extra is the one started after the bind.
        assertEquals(StoresActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void numberGroupedAsTypedUpTo19DigitsWithBankFromTenDigits() throws Exception {
        openBind(new Intent(RuntimeEnvironment.getApplication(), BindBankcardActivity.class));
        type("62270");
        // After the fourth digit a space was inserted, and the cursor stands at 6, after the "0",
        // not before it.
        assertEquals("6227 0", code.getText().toString());
        assertEquals(6, code.getSelectionEnd());
        // Nine digits now: 622700123.
        type("0123");
        // Nine digits start no lookup: none is running, and none has a result on its way.
        waitUntil(() -> !binLookupRunning(BankCardCache.getInstance(activity.app)));
        // Idling delivers any result already posted, so a bank still hidden afterwards shows no
        // lookup was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(View.VISIBLE, bank.getVisibility());
        // A search of two digits ends at once and leaves the next one free to run.
        BankCardCache.getInstance(activity.app).queryByBin("62").subscribe();
        // Checked right after subscribe with no wait: the two-digit query must have cleared the
        // flag by the time subscribe returns.
        assertFalse(binLookupRunning(BankCardCache.getInstance(activity.app)));
        // The tenth digit, giving 6227001234, starts the lookup that tries that prefix and shorter
        // ones.
        type("4");
        waitForBank("建设银行");
        assertEquals("借记卡", type.getText().toString());
        // Ten more digits would make 20; only 19 are kept, so the final "4" is dropped.
        type("5678901234");
        assertEquals("6227 0012 3456 7890 123", code.getText().toString());
        // The tag holds the plain digits, without the grouping spaces.
        assertEquals("6227001234567890123", code.getTag());
        assertEquals(23, code.getSelectionEnd());
        // Characters 22 to 23 are the last digit "3" of the grouped text; replacing it makes the
        // tag end in 4.
        code.getText().replace(22, 23, "4");  // one digit selected and typed over
        assertEquals("6227001234567890124", code.getTag());

        Editable text = code.getText();
        // Deleting from index 11 leaves nine digits, below the ten a lookup needs, so the bank is
        // hidden and its text cleared.
        text.delete(11, text.length());
        assertEquals("6227 0012 3", code.getText().toString());
        waitUntil(() -> bank.getVisibility() != View.VISIBLE && bank.getText().length() == 0);
        // Back to ten digits, the lookup runs again.
        type("4");
        waitForBank("建设银行");
    }

    @Test
    public void checksRefuseWithTheirToastsThenBindWithoutNextScreen() throws Exception {
        openBind(new Intent(RuntimeEnvironment.getApplication(), BindBankcardActivity.class));
        type("6227001234567890123");
        waitForBank("建设银行");
        click(R.id.confirm);
        // With no region chosen the region toast comes first, even for a valid recognised number.
        assertEquals("请选择开户地区", ShadowToast.getTextOfLatestToast());
        // Another province picked after a city: the old city no longer counts.
        click(R.id.province);
        pick(0);
        pick(0);
        click(R.id.province);
        // Picking Guangdong and closing the dialog without a city leaves no city selected.
        pick(2);
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("广东省", ((TextView) activity.findViewById(R.id.province)).getText().toString());
        click(R.id.confirm);
        // The city picked under the first province was dropped when the province changed.
        assertEquals("请选择开户地区", ShadowToast.getTextOfLatestToast());

        click(R.id.province);
        pick(1);
        // Position 1 is Chongqing, whose districts now fill the dialog.
        assertEquals(List.of("万州区", "渝中区", "沙坪坝区"), choices());
        pick(0);
        // Fifteen digits draw the wrong-number toast.
        code.setText("622700123456789");
        click(R.id.confirm);
        assertEquals("请输入正确的银行卡号", ShadowToast.getTextOfLatestToast());

        code.setText("6225680012345678");
        waitForBank("广发银行");
        assertEquals("信用卡", type.getText().toString());
        click(R.id.confirm);
        // A recognised credit card from a bank outside the supported list is refused.
        assertEquals("暂不支持该银行卡", ShadowToast.getTextOfLatestToast());

        code.setText("6227000012345678");
        waitForBank("建设银行");
        click(R.id.confirm);
        // A supported bank with 16 digits draws the wrong-length toast, and the screen stays open.
        assertEquals("银行卡号位数不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Passing the checks, the card is bound; no next screen was named, so this one just finishes.
        code.setSelection(code.length());
        type("000");
        click(R.id.confirm);
        waitUntil(activity::isFinishing);
        assertEquals("银行卡绑定成功", ShadowToast.getTextOfLatestToast());
        // No view-class-name was given, so finishing starts nothing.
        assertNull(nextStarted());
    }
}
