/*
 * Shows the signed-in user's messages and records the highest message id seen as that user's
 * last-read id. The id is kept in a private preferences file keyed by user id. hasUnread compares
 * a list of ids against that stored value without opening the screen. Opening the screen with no
 * signed-in user closes it at once. Otherwise the messages are fetched and listed, and the stored
 * value is raised to the largest id on the page.
 */
package com.normerel.shoppingguide.page.personal.msg;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app697216.R;
import com.normerel.shoppingguide.account.SessionManager;
import com.normerel.shoppingguide.net.ApiClient;
import com.normerel.shoppingguide.net.api.PersonalApi;
import com.normerel.shoppingguide.page.personal.PersonalBaseActivity;
import com.normerel.shoppingguide.widget.toast.ToastUtil;

import java.util.List;

/**
 * The user's messages; showing them marks them read (last-read id kept per user).
 */
public class MessageActivity extends PersonalBaseActivity {

    /**
     * Preferences file name; each key in it is a user id and each value is that user's last-read
     * message id.
     */
    private static final String PREFS = "personal_messages";

    /** True when the user is logged in and one of the ids is newer than the last one read. */
    public static boolean hasUnread(Context context, List<Long> messageIds) {
        String userId = SessionManager.getInstance().getUserId(context);
        if (userId == null) {
            return false;
        }
        // With nothing stored, the default 0 makes every positive id count as unread.
        long lastRead = prefs(context).getLong(userId, 0);
        // Example: with last read 5, ids [3, 7] return true at 7, while ids [3, 5] return false.
        for (Long id : messageIds) {
            if (id > lastRead) {
                return true;
            }
        }
        return false;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_message, R.string.personal_messages);
        String userId = SessionManager.getInstance().getUserId(this);
        if (userId == null) {
            finish();
            return;
        }
        ListView list = findViewById(R.id.list_message);
        // The empty view shows whenever the adapter has no rows.
        list.setEmptyView(findViewById(R.id.tv_message_empty));
        disposables.add(ApiClient.create(PersonalApi.class).getMessages(userId).compose(ApiClient.result())
                .subscribe(page -> {
                    list.setAdapter(new MessageAdapter(this, page.getList()));
                    // Starting from the stored value means the last-read id never goes down:
                    // stored 5 with ids [3, 7] saves 7, and stored 9 with ids [3, 7] keeps 9.
                    long max = prefs(this).getLong(userId, 0);
                    for (PersonalApi.Message m : page.getList()) {
                        max = Math.max(max, m.id);
                    }
                    // apply updates the in-memory preferences at once and writes the file in the
                    // background, so a hasUnread call right after already sees the new value.
                    prefs(this).edit().putLong(userId, max).apply();
                }, e -> ToastUtil.show(e.getMessage())));
    }

    private static class MessageAdapter extends ArrayAdapter<PersonalApi.Message> {

        MessageAdapter(Context context, List<PersonalApi.Message> messages) {
            super(context, R.layout.item_personal_message, messages);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when there is one and inflates item_personal_message only
            // otherwise.
            View v = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.item_personal_message, parent, false);
            PersonalApi.Message m = getItem(position);
            ((TextView) v.findViewById(R.id.tv_message_title)).setText(m.title);
            ((TextView) v.findViewById(R.id.tv_message_content)).setText(m.content);
            return v;
        }
    }
}
