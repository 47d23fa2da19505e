/*
 * Shows the feedback conversation as a RecyclerView chat and lets the user send new questions or
 * resend failed ones. onCreate wires the views and listeners, shows the empty tips and asks
 * FeedbackDataFetcher for the history through ChatListLoadCallback; insertItems puts loaded items
 * in front of the list. sendMessage appends the user's question, adds a local notice when it
 * repeats the previous question, and submits it through the fetcher with a FeedbackResultHandler.
 * Static helpers give the package's listener and runnable classes access to this activity's fields
 * and methods. When needCacheSave is set, onDestroy writes the list to shared preferences as JSON.
 */
package com.alvotia.news.settings.misc.feedback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.xl.basic.coreutils.misc.CommonUtils;

import com.alvotia.news.R;
import com.xl.basic.xlui.dialog.CommonAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackChatListActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * This list is handed to FeedbackAdapter in onCreate; each method here that changes it follows
     * up with an adapter notify call.
     */
    public ArrayList<FeedbackChatItem> chatItems = new ArrayList<>();

    public FeedbackAdapter adapter;
    public FeedbackDataFetcher dataFetcher = null;

    public CommonAlertDialog resendDialog = null;

    public RecyclerView recyclerView;
    public ImageView sendButton;
    public EditText inputEdit;
    public View emptyView;
    public boolean sending = false;

    /**
     * When true, onDestroy saves chatItems to preferences. onCreate resets it to false, and
     * setNeedCacheSave lets other classes turn it on.
     */
    public boolean needCacheSave = false;
    /**
     * Set in onDestroy and read through isPageDestroyed, so code running after the page has gone
     * can check it before touching views.
     */
    public boolean destroyed = false;

    /**
     * This and the following static helpers each forward to one field or instance method of the
     * given activity, for use by the small classes in this package.
     */
    public static void insertChatItems(FeedbackChatListActivity activity, List list) {
        activity.insertItems(list);
    }

    public static ArrayList getChatItems(FeedbackChatListActivity activity) {
        return activity.chatItems;
    }

    public static FeedbackAdapter getAdapter(FeedbackChatListActivity activity) {
        return activity.adapter;
    }

    public static RecyclerView getRecyclerView(FeedbackChatListActivity activity) {
        return activity.recyclerView;
    }

    public static boolean isSending(FeedbackChatListActivity activity) {
        return activity.sending;
    }

    public static boolean hasInputText(FeedbackChatListActivity activity) {
        return activity.isInputNotBlank();
    }

    public static ImageView getSendButton(FeedbackChatListActivity activity) {
        return activity.sendButton;
    }

    public static CommonAlertDialog getResendDialog(FeedbackChatListActivity activity) {
        return activity.resendDialog;
    }

    public static boolean isPageDestroyed(FeedbackChatListActivity activity) {
        return activity.destroyed;
    }

    /**
     * The action string becomes the "from" extra; a non-Activity context needs
     * FLAG_ACTIVITY_NEW_TASK to start the page.
     */
    public static void launch(Context context, String action) {
        Intent intent = new Intent(context, FeedbackChatListActivity.class);
        intent.putExtra("from", action);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_feedback_layout);

        TextView titleView = findViewById(R.id.titlebar_title);
        titleView.setText(R.string.feedback_page_title);

        View backView = findViewById(R.id.titlebar_back_btn);
        backView.setOnClickListener(new BackClickListener(this));

        recyclerView = findViewById(R.id.feedback_list);
        sendButton = findViewById(R.id.feedback_send_btn);
        inputEdit = findViewById(R.id.feedback_edit);
        emptyView = findViewById(R.id.feedback_tips_layout);

        emptyView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        recyclerView.setOnClickListener(this);

        inputEdit.requestFocus();

        inputEdit.addTextChangedListener(new InputTextWatcher(this));
        // The touch listener calls switchKeyboard(false) each time a touch on the input ends,
        // which asks for the keyboard and scrolls to the bottom.
        inputEdit.setOnTouchListener(new InputTouchListener(this));

        // feedback list
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new FeedbackAdapter(chatItems);
        recyclerView.setAdapter(adapter);
        // The adapter is created over chatItems, so rows reflect this list; it reports item events
        // to FeedbackItemListener.
        adapter.listener = new FeedbackItemListener(this);

        dataFetcher = new FeedbackDataFetcher();
        // The empty tips show first, and the history request follows; needCacheSave is cleared so
        // nothing is saved unless a later step sets it.
        showEmptyView();
        // set init state value
        needCacheSave = false;
        // fetch chat list
        dataFetcher.fetchChatList(new ChatListLoadCallback(this));

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only a TextView takes this branch and appends its text plus a newline to the input. The
        // send button is an ImageView and the list is a RecyclerView, so they fall to the id
        // checks.
        if (v instanceof TextView) {
            String value = ((TextView) v).getText().toString();
            inputEdit.append(value + "\n");
        } else {
            int id = v.getId();
            if (id == R.id.feedback_list) {
                inputEdit.requestFocus();
                CommonUtils.hideSoftInput(this);
            } else if (id == R.id.feedback_send_btn) {
                // A send from the button is a new message, so no retry index is given.
                sendMessage(false, -1);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Each item becomes {role, state, ts, content}, the same keys parseItems reads; the array
        // is stored under "feedback_url_cache_key" with apply, which writes asynchronously.
        if (needCacheSave) {
            try {
                JSONArray array = new JSONArray();
                for (int i = 0; i < chatItems.size(); i++) {
                    JSONObject obj = new JSONObject();
                    obj.put("role", chatItems.get(i).role);
                    obj.put("state", chatItems.get(i).state);
                    obj.put("ts", chatItems.get(i).timestamp);
                    obj.put("content", chatItems.get(i).content);
                    array.put(obj);
                }

                String cacheValue = array.toString();
                SharedPreferences.Editor editor = CommonUtils.getDefaultPrefs().a.edit();
                editor.putString("feedback_url_cache_key", cacheValue);
                editor.apply();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The flag is set before the fetcher is destroyed, so work finishing in between already
        // sees the page as gone.
        destroyed = true;
        if (dataFetcher != null) {
            dataFetcher.destroy();
        }
        super.onDestroy();
    }

    /**
     * createChatItem appends the new item to chatItems and the adapter as well as returning it.
     */
    public static FeedbackChatItem addChatItem(FeedbackChatListActivity activity, int state, int role, String value) {
        return activity.createChatItem(state, role, value);
    }

    public static void switchKeyboard(FeedbackChatListActivity activity, boolean isOpenKeyboard) {
        activity.toggleKeyboard(isOpenKeyboard);
    }

    /**
     * Returns the value just stored, so callers can set and test it in one expression.
     */
    public static boolean setNeedCacheSave(FeedbackChatListActivity activity, boolean value) {
        activity.needCacheSave = value;
        return value;
    }

    public void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * The tip text is set again each time the empty view is shown.
     */
    public void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            TextView emptyText = emptyView.findViewById(R.id.empty_text2);
            emptyText.setText(R.string.feedback_empty_tips);
        }
    }

    public static boolean setSending(FeedbackChatListActivity activity, boolean value) {
        activity.sending = value;
        return value;
    }

    /**
     * Returns false for null, empty or whitespace-only input; for example "  \n" trims to "" and
     * counts as blank.
     */
    public final boolean isInputNotBlank() {
        Editable editable = inputEdit.getText();
        if (editable == null || TextUtils.isEmpty(editable.toString())
                || TextUtils.isEmpty(editable.toString().trim())) {
            return false;
        }
        return true;
    }

    public static void performSend(FeedbackChatListActivity activity, boolean isRetry, int iRetry) {
        activity.sendMessage(isRetry, iRetry);
    }

    /**
     * iResend must be a valid index into chatItems, or get throws. If the dialog is already
     * showing, the call returns, so a second tap does not rebuild it. The dialog is created once
     * and then reused; each label falls back to a library string when the app string is missing or
     * empty.
     */
    public static void showResendDialog(FeedbackChatListActivity activity, int iResend) {
        FeedbackChatItem oper = activity.chatItems.get(iResend);
        Dialog dialog = activity.resendDialog;
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        if (activity.resendDialog == null) {
            activity.resendDialog = new CommonAlertDialog(activity);
        }

        String title = activity.getString(R.string.feedback_resend_title);
        TextView titleView = activity.resendDialog.viewHolder.title;
        if (titleView != null) {
            if (title != null) {
                titleView.setText(title);
            } else {
                titleView.setText(com.xl.basic.xlui.R.string.commonui_dialog_title_tips);
            }
        }

        String content = oper.content;
        TextView messageView = activity.resendDialog.viewHolder.content;
        if (messageView != null) {
            // A message with null content shows as an empty body.
            messageView.setText(content == null ? "" : content);
        }

        String cancel = activity.getString(R.string.feedback_resend_cancel);
        if (activity.resendDialog.viewHolder.cancelButton != null) {
            if (!TextUtils.isEmpty(cancel)) {
                activity.resendDialog.viewHolder.cancelButton.setText(cancel);
            } else {
                activity.resendDialog.viewHolder.cancelButton.setText(com.xl.basic.xlui.R.string.dialog_button_text_cancel);
            }
        }

        String ok = activity.getString(R.string.feedback_resend_ok);
        if (activity.resendDialog.viewHolder.confirmButton != null) {
            if (!TextUtils.isEmpty(ok)) {
                activity.resendDialog.viewHolder.confirmButton.setText(ok);
            } else {
                activity.resendDialog.viewHolder.confirmButton.setText(com.xl.basic.xlui.R.string.dialog_button_text_confirm);
            }
        }

        // Tapping outside closes the dialog without resending. Both listeners are replaced on
        // every call, and the positive one is bound to this call's index, so a reused dialog
        // resends the right message.
        activity.resendDialog.setCanceledOnTouchOutside(true);
        activity.resendDialog.setNegativeButton(new DismissClickListener(activity));
        activity.resendDialog.setPositiveButton(new ResendClickListener(activity, iResend));

        activity.resendDialog.show();
    }

    /**
     * A null list is ignored. Loaded items go before the messages already in the list. For
     * example, one local message plus three loaded gives loaded 0 to 2, then the local one, and
     * the list scrolls to index 3.
     */
    public final void insertItems(List<FeedbackChatItem> items) {
        if (items != null) {
            chatItems.addAll(0, items);
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * The timestamp is in seconds, from currentTimeMillis divided by 1000. Only the new last row
     * is announced to the adapter, and the scroll to it is posted 100 ms later through
     * ScrollRunnable.
     */
    public final FeedbackChatItem createChatItem(int state, int role, String value) {
        FeedbackChatItem item = new FeedbackChatItem();
        item.role = role;
        item.timestamp = System.currentTimeMillis() / 1000;
        item.content = value;
        item.state = state;
        chatItems.add(item);
        adapter.notifyItemRangeInserted(chatItems.size() - 1, 1);

        recyclerView.postDelayed(new ScrollRunnable(this), 100);

        return item;
    }

    public final void sendMessage(boolean isRetry, int iRetry) {
        FeedbackChatItem oper;
        String cAsk = null;
        // A new message needs non-blank input; a retry needs iRetry within chatItems. Otherwise
        // the method returns without doing anything.
        if (!isRetry) {
            if (!isInputNotBlank()) {
                return;
            }
        } else {
            if (iRetry < 0 || iRetry >= chatItems.size()) {
                return;
            }
        }

        int iAsk;
        if (isRetry) {
            // A retry reuses the failed item, sets its state back to 1 and refreshes only that
            // row.
            oper = chatItems.get(iRetry);
            oper.state = 1;
            adapter.notifyItemRangeChanged(iRetry, 1, null);

        } else {
            // A new message is appended with state 1 and role 1, the input is cleared, and iRetry
            // becomes its index, so both paths continue from the message's position.
            oper = createChatItem(1, 1, inputEdit.getText().toString().trim());
            inputEdit.setText("");
            iRetry = chatItems.size() - 1;
        }
        // look for the previous question sent by the user
        iAsk = iRetry - 1;

        // Scans back from just before the message for the nearest earlier role-1 item. For
        // example, with [Q "hi", answer, new Q "hi"], the scan starts at index 1, skips the answer
        // and finds "hi" at 0. The match adds a role-2, state-3 notice, and the message is still
        // submitted.
        if (iAsk >= 0 && iAsk < chatItems.size()) {
            for (int i = iAsk; i >= 0; i--) {
                if (chatItems.get(i).role == 1) {
                    cAsk = chatItems.get(i).content;
                    break;
                }
            }
        }

        if (!TextUtils.isEmpty(cAsk)) {
            if (cAsk.equals(oper.content)) {
                createChatItem(3, 2, getString(R.string.feedback_inner_quest_error));
            }
        }

        // Email is empty, and content is trimmed by FeedbackRequest. The handler is bound to oper,
        // so the result can update that item.
        FeedbackRequest request = new FeedbackRequest("", oper.content);
        dataFetcher.checkFrom(this, request.content);
        dataFetcher.submitFeedback(request, new FeedbackResultHandler(this, oper));
    }

    /**
     * Same steps as a tap on the list: focus the input, then hide the keyboard.
     */
    public static void focusInput(FeedbackChatListActivity activity) {
        activity.inputEdit.requestFocus();
        CommonUtils.hideSoftInput(activity);
    }

    /**
     * false focuses the input and asks for the soft keyboard, while true calls CommonUtils.hideSoftInput(this). In both
     * cases ScrollToBottomTask runs after 200 ms.
     */
    public final void toggleKeyboard(boolean isOpenKeyboard) {
        if (isOpenKeyboard) {
            CommonUtils.hideSoftInput(this);
        } else {
            inputEdit.requestFocus();

            EditText editText = inputEdit;

            InputMethodManager systemService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT is a request the system may decline; the null check skips it when no
            // input method service is returned.
            if (systemService != null) {
                systemService.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }

        inputEdit.postDelayed(new ScrollToBottomTask(this), 200);
    }
}
