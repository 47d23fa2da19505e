/*
 * Shows a bottom-anchored, full-width dialog with a grid of share targets and an optional checkbox
 * for also sending the app package. The caller supplies the item list and two flags, and onCreate
 * sizes the grid for four items per row. Taps go to ShareItemClickListener, which reads items,
 * itemClickListener and apkCheckBox back through the static accessors and the public field.
 * itemClickListener has to be assigned before a tap if the tap is to start a share.
 */
package com.xl.basic.share.platform;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.xl.basic.share.R;
import com.xl.basic.share.ShareHelper;
import com.xl.basic.xlui.dialog.BaseDialog;

import java.util.List;

public class ShareDialog extends BaseDialog {

    public List<ShareItem> items;
    public ItemClickListener itemClickListener;
    public boolean showApkCheckBox;
    public boolean shareApk;
    public CheckBox apkCheckBox;

    /**
     * Note the argument order. shareApk turns on the badge on the group and status items, while
     * showShareCheckBox only controls whether the checkbox is visible.
     */
    public ShareDialog(Context context, List<ShareItem> items, boolean shareApk, boolean showShareCheckBox) {
        super(context, R.style.ShareDialogStyle);

        this.items = items;
        this.showApkCheckBox = showShareCheckBox;
        this.shareApk = shareApk;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.share_dialog_layout, null);
        setContentView(contentView);

        View container = contentView.findViewById(R.id.share_container);
        GridView gv = (GridView) container.findViewById(R.id.gv);
        ViewGroup.LayoutParams layoutParams = gv.getLayoutParams();

        // Rounds the row count up. 6 items give 6 / 4 = 1, plus 1 for the remainder, so 2 rows and
        // a height of 2 × 105 dp converted to pixels; 8 items give exactly 2. items must be
        // non-null here, unlike in getCount.
        int line = items.size() / 4 + (items.size() % 4 == 0 ? 0 : 1);
        layoutParams.height = CommonUtils.dpToPx(105.0F) * line;
        gv.setAdapter(new ShareAdapter(null));
        gv.setOnItemClickListener(new ShareItemClickListener(this));

        // Whether this box is both visible and checked later decides ShareFileInfo.shouldShareApk
        // in ShareItemClickListener.
        apkCheckBox = (CheckBox) container.findViewById(R.id.share_apk_check_box);
        if (showApkCheckBox) {
            apkCheckBox.setVisibility(View.VISIBLE);
        } else {
            apkCheckBox.setVisibility(View.GONE);
        }

        // Anchor the dialog to the bottom at full width
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
    }

    // Listeners
    public interface ItemClickListener {
    }

    private class ShareAdapter extends BaseAdapter {
        public ShareAdapter(ShareItemClickListener listener) {
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShareItem shareItem = items.get(position);
            View contentView = convertView;
            if (contentView == null) {
                // Views are recycled through convertView, so each row's title, icon and badge
                // visibility are set again below.
                contentView = LayoutInflater.from(getContext()).inflate(R.layout.share_item, null);
            }

            TextView textView = (TextView) contentView.findViewById(R.id.tv_share_item_title);
            textView.setText(shareItem.label);

            ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_share_item_icon);
            // A positive iconRes wins. Otherwise the icon is taken from the installed app with
            // that package name, and a null result leaves the image view as it was inflated or
            // recycled.
            if (shareItem.iconRes > 0) {
                imageView.setImageResource(shareItem.iconRes);
            } else {
                Drawable icon = ShareHelper.getAppIcon(getContext(), shareItem.packageName);
                if (icon != null) {
                    imageView.setImageDrawable(icon);
                }
            }

            // Show the coin badge on the WhatsApp status and group items
            boolean showVCoin = ShareDialog.isShareApk(ShareDialog.this) &&
                    ("whatsapp_status".equals(shareItem.packageName) ||
                            "whatsapp_group".equals(shareItem.packageName));
            contentView.findViewById(R.id.iv_share_vcoin).setVisibility(showVCoin ? View.VISIBLE : View.GONE);

            return contentView;
        }
    }


    /**
     * Static accessors that ShareItemClickListener uses to read the dialog's state.
     */
    public static List<ShareItem> getItems(final ShareDialog dialog) {
        return dialog.items;
    }

    public static ItemClickListener getItemClickListener(final ShareDialog dialog) {
        return dialog.itemClickListener;
    }

    public static boolean isShareApk(final ShareDialog dialog) {
        return dialog.shareApk;
    }
}
