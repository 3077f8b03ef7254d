/*
 * Tests the message centre: the summary screen with one row per category, each category's paged
 * list, and the web page each message opens. userWithMessages() seeds a fresh user and that user's
 * messages into the server's messages table and logs the user in. row() scrolls a RecyclerView so
 * the view at a position exists before it is read. summaryFrom() reaches the summary through a
 * main-screen tab's message button.
 */
package com.braranix.ssis.module.msg;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.braranix.library_base.common.UserStorage;
import com.braranix.model.MessageEntry;
import com.braranix.model.MessageInfo;
import com.braranix.server.StandInServer;
import com.braranix.ssis.R;
import com.braranix.ssis.TestSupport;
import com.braranix.ssis.module.NewMainActivity;
import com.braranix.ssis.module.browser.WebShareView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.braranix.ssis.TestSupport.logIn;
import static com.braranix.ssis.TestSupport.newUser;
import static com.braranix.ssis.TestSupport.next;
import static com.braranix.ssis.TestSupport.open;
import static com.braranix.ssis.TestSupport.recycler;
import static com.braranix.ssis.TestSupport.server;
import static com.braranix.ssis.TestSupport.started;
import static com.braranix.ssis.TestSupport.text;
import static com.braranix.ssis.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

// Each test adds its own user and messages to the server stand-in and logs that user in.
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    /** A new installer with messages given as type, status, createTime triples, logged in. */
    private static String userWithMessages(String... messages) {
        StandInServer server = server();
        // newUser("serverman") comes from TestSupport and returns the user's row, whose userName
        // is the phone used for every message and for the login.
        String phone = newUser("serverman").get("userName").getAsString();
        // The rows are added while holding the server's lock.
        synchronized (server) {
            for (int i = 0; i < messages.length; i += 3) {
                JsonObject message = new JsonObject();
                message.addProperty("msgId", phone + "-" + i / 3);
                message.addProperty("userName", phone);
                message.addProperty("type", messages[i]);
                message.addProperty("title", "消息" + i / 3);
                message.addProperty("content", "内容" + i / 3);
                message.addProperty("createTime", messages[i + 2]);
                message.addProperty("status", messages[i + 1]);
                server.table("messages").add(message);
            }
        }
        logIn(phone);
        return phone;
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView only holds views for rows that are laid out. Scrolling to the position
        // and then draining the main looper lays it out, so the view holder lookup finds it.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static MessageActivity summaryFrom(int tab, int messageButton) {
        NewMainActivity main = open(NewMainActivity.class, new Intent().putExtra("activity_type_value", tab));
        // The tab's fragment is found with the tab id as its tag, and the message button is looked
        // up in that fragment's view.
        main.getSupportFragmentManager().findFragmentByTag(String.valueOf(tab)).getView().findViewById(messageButton).performClick();
        return next(MessageActivity.class);
    }

    @Test
    public void theCategoriesShowTheirLatestMessageAndUnreadCountFromHomeAndMine() {
        userWithMessages("ORDER", "unread", "2019-05-02 10:30", "ORDER", "unread", "2019-05-03 08:00",
                "NOTICE", "read", "2019-04-28 09:00");
        // Each entry is {tab, message button}: home's right_click and mine's mine_message. Both
        // have to lead to the same summary.
        for (int[] entry : new int[][]{{R.id.main_bottom_home, R.id.right_click}, {R.id.main_bottom_mine, R.id.mine_message}}) {
            MessageActivity summary = summaryFrom(entry[0], entry[1]);
            RecyclerView types = summary.findViewById(R.id.list);
            // There are always five category rows, even for categories with no messages.
            waitFor(() -> types.getAdapter().getItemCount() == 5);
            // Rows: NOTICE, SERVICE, ORDER, TEAM, SECRETARY.
            View order = row(types, 2);
            // The ORDER row shows its newest message: the second triple, created 2019-05-03 08:00,
            // carries 内容1. Both ORDER messages are unread, giving "2"; NOTICE's only message is
            // read, giving "0"; SERVICE has none and shows the empty-list text.
            assertEquals("内容1", text(order, R.id.item_tips));
            assertEquals("2019-05-03 08:00", text(order, R.id.item_time));
            MessageEntry orders = (MessageEntry) ((BaseQuickAdapter) types.getAdapter()).getItem(2);
            assertEquals("2", orders.type.unreadCount);
            assertEquals("0", ((MessageEntry) ((BaseQuickAdapter) types.getAdapter()).getItem(0)).type.unreadCount);
            assertEquals("暂无消息", text(row(types, 1), R.id.item_tips));
        }
    }

    @Test
    public void aCategoryListsItsMessagesByPagesAndEachOpensItsPage() {
        // There are 13 triples: 12 ORDER messages on May 1 to 12 (ids -0 to -11) and one TEAM
        // message, id -12.
        String[] messages = new String[3 * 13];
        for (int i = 0; i < 12; i++) {
            messages[3 * i] = "ORDER";
            messages[3 * i + 1] = "unread";
            messages[3 * i + 2] = String.format("2019-05-%02d 10:00", i + 1);
        }
        messages[36] = "TEAM";
        messages[37] = "unread";
        messages[38] = "2019-05-20 10:00";
        String phone = userWithMessages(messages);

        MessageActivity summary = open(MessageActivity.class, new Intent());
        RecyclerView types = summary.findViewById(R.id.list);
        waitFor(() -> types.getAdapter().getItemCount() == 5);
        row(types, 2).performClick();
        Intent opened = started(MessageListActivity.class);
        assertEquals("ORDER", opened.getStringExtra("type"));
        MessageListActivity orders = open(MessageListActivity.class, opened);
        RecyclerView list = recycler(orders.findViewById(R.id.list));
        // The first page holds 10 messages, so 2 of the 12 are still missing.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Newest first; the end of the first page asks for the second.
        assertEquals("2019-05-12 10:00", text(row(list, 0), R.id.item_time));
        list.scrollBy(0, 100000);
        // Scrolling to the end loads the last 2, which puts the oldest message, May 1 with id -0,
        // at position 11.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("2019-05-01 10:00", text(row(list, 11), R.id.item_time));

        row(list, 11).performClick();
        Intent page = started(WebShareView.class);
        String token = UserStorage.getLogin().token;
        // The URL is NEWS_URL with the message id and the login's token, and opening the message
        // also marks its item read in the adapter.
        assertEquals(MessageListActivity.NEWS_URL + "?id=" + phone + "-0&token=" + token, page.getStringExtra("url"));
        assertEquals("read", ((MessageInfo) ((BaseQuickAdapter) list.getAdapter()).getItem(11)).status);
        // Opening the page with that intent leaves it running instead of finishing at once.
        assertFalse(open(WebShareView.class, page).isFinishing());

        // A team message opens the invitation page, which takes the id as "messageid".
        MessageListActivity team = open(MessageListActivity.class, new Intent().putExtra("type", "TEAM"));
        RecyclerView teamList = recycler(team.findViewById(R.id.list));
        waitFor(() -> teamList.getAdapter().getItemCount() == 1);
        row(teamList, 0).performClick();
        assertEquals(MessageListActivity.INVITE_NEWS_URL + "?messageid=" + phone + "-12&token=" + token,
                started(WebShareView.class).getStringExtra("url"));
    }
}
