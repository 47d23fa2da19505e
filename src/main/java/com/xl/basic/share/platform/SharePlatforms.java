/*
 * Builds the share targets offered for each kind of share model. createItem skips a target whose
 * package is not installed when asked to check, and the create methods fix each target's package
 * id, label, icon and handler. buildItems assembles the ordered list that ShareDialog shows, and
 * addItem drops the nulls that skipped targets produce, so the lists hold only available targets.
 * findByPackage rebuilds a single target from a stored package id.
 */
package com.xl.basic.share.platform;

import android.text.TextUtils;

import com.xl.basic.coreutils.android.PackageUtils;
import com.xl.basic.coreutils.application.AppGlobals;
import com.xl.basic.share.R;
import com.xl.basic.share.core.CancellableShareHandler;
import com.xl.basic.share.core.CopyUrlHandler;
import com.xl.basic.share.core.MoreShareHandler;
import com.xl.basic.share.core.PackageShareHandler;
import com.xl.basic.share.core.ShareHandler;
import com.xl.basic.share.core.WhatsAppShareHandler;
import com.xl.basic.share.model.ShareApkInfo;
import com.xl.basic.share.model.ShareFileInfo;
import com.xl.basic.share.model.ShareInfo;
import com.xl.basic.share.model.ShareResBaseInfo;

import java.util.ArrayList;
import java.util.List;

public class SharePlatforms {

    static {
        String[] socialPackages = new String[]{"com.whatsapp", "com.facebook.katana", "com.facebook.orca",
                "com.facebook.lite", "com.facebook.mlite"};
    }

    /**
     * Returns null when checkInstalled is true and the package is not installed; with
     * checkInstalled false the item is always built.
     */
    public static ShareItem createItem(boolean checkInstalled, String packageName, int resLabel, int resIcon, ShareHandler handler) {
        if (checkInstalled && !PackageUtils.isInstalled(AppGlobals.Holder.INSTANCE.getContext(), packageName)) {
            return null;
        }

        ShareItem item = new ShareItem(packageName, resLabel);
        item.iconRes = resIcon;
        item.handler = handler;
        return item;
    }

    /**
     * Both this and createMore skip the install check, since "copy_url" and "more" are not real
     * packages.
     */
    public static ShareItem createCopyUrl() {
        return createItem(false, "copy_url", R.string.share_name_copy_url,
                R.drawable.share_icon_copy, new CopyUrlHandler("copy_url"));
    }

    public static ShareItem createXender() {
        return createItem(true, "cn.xender", R.string.share_name_xender,
                R.drawable.share_icon_xender, new PackageShareHandler("cn.xender"));
    }

    public static ShareItem createShareit() {
        return createItem(true, "com.lenovo.anyshare.gps", R.string.share_name_shareit,
                R.drawable.share_icon_shareit, new PackageShareHandler("com.lenovo.anyshare.gps"));
    }

    public static ShareItem createFacebookLite() {
        return createItem(true, "com.facebook.lite", R.string.share_name_facebook_lite,
                R.drawable.share_icon_facebook_lite, new CancellableShareHandler("com.facebook.lite"));
    }

    public static ShareItem createMessenger() {
        return createItem(true, "com.facebook.orca", R.string.share_name_messenger,
                R.drawable.share_icon_messenger, new CancellableShareHandler("com.facebook.orca"));
    }

    public static ShareItem createMessengerLite() {
        return createItem(true, "com.facebook.mlite", R.string.share_name_messenger_lite,
                R.drawable.share_icon_messenger_lite, new CancellableShareHandler("com.facebook.mlite"));
    }

    /**
     * The flag lets callers skip the install check: findByPackage passes false, buildItems passes
     * true.
     */
    public static ShareItem createFacebook(boolean checkInstalled) {
        return createItem(checkInstalled, "com.facebook.katana", R.string.share_name_facebook,
                R.drawable.share_icon_facebook, new CancellableShareHandler("com.facebook.katana"));
    }

    public static ShareItem createBluetooth() {
        return createItem(true, "com.android.bluetooth", R.string.share_name_bluetooth,
                R.drawable.share_icon_bluetooth, new PackageShareHandler("com.android.bluetooth"));
    }

    public static ShareItem createMore() {
        return createItem(false, "more", R.string.share_name_more,
                R.drawable.share_icon_more, new MoreShareHandler());
    }

    /**
     * Adds up to three items in this order: group, status, then the main entry. The first two have
     * made-up package ids, so they are gated here on the real package being installed instead of
     * inside createItem; createItem itself gates the third. All three appear or none do, unless
     * the install state changes between the checks.
     */
    public static void addWhatsAppItems(List<ShareItem> items) {
        addItem(items, !PackageUtils.isInstalled(AppGlobals.Holder.INSTANCE.getContext(), "com.whatsapp") ? null
                : createItem(false, "whatsapp_group", R.string.share_name_whatsapp_group, R.drawable.share_icon_whatsapp_group,
                new WhatsAppShareHandler()));
        addItem(items, PackageUtils.isInstalled(AppGlobals.Holder.INSTANCE.getContext(), "com.whatsapp")
                ? createItem(false, "whatsapp_status", R.string.share_name_whatsapp_status, R.drawable.share_icon_whatsapp_status,
                new WhatsAppShareHandler()) : null);
        addItem(items, createItem(true, "com.whatsapp", R.string.share_name_whatsapp, R.drawable.share_icon_whatsapp, new WhatsAppShareHandler()));
    }

    /**
     * ShareResBaseInfo is tested first, so a ShareResDataInfo also gets this list of messaging
     * targets, copy link and "more".
     */
    public static List<ShareItem> buildItems(ShareInfo shareInfo) {
        List<ShareItem> items = null;
        if (shareInfo instanceof ShareResBaseInfo) {
            items = new ArrayList<>();
            addWhatsAppItems(items);
            addItem(items, createFacebook(true));
            addItem(items, createMessenger());
            addItem(items, createFacebookLite());
            addItem(items, createMessengerLite());
            addItem(items, createCopyUrl());
            addItem(items, createMore());
        } else if (shareInfo instanceof ShareFileInfo) {
            // With 0 or 1 resource the messaging targets are added; with 2 or more, only the
            // installed transfer targets plus "more" remain.
            boolean multiResource = ((ShareFileInfo) shareInfo).resources.size() > 1;
            items = new ArrayList<>();
            addItem(items, createShareit());
            addItem(items, createXender());
            addItem(items, createBluetooth());
            if (!multiResource) {
                addWhatsAppItems(items);
                addItem(items, createMessenger());
            }
            addItem(items, createMore());
        } else if(shareInfo instanceof ShareApkInfo) {
            items = new ArrayList<>();
            addItem(items, createShareit());
            addItem(items, createXender());
            addItem(items, createBluetooth());
            addWhatsAppItems(items);
            addItem(items, createFacebook(true));
            addItem(items, createMessenger());
            addItem(items, createFacebookLite());
            addItem(items, createMessengerLite());
            addItem(items, createCopyUrl());
            addItem(items, createMore());
        }

        // A shareInfo of any other type ends here with a RuntimeException; a null shareInfo
        // matches no branch, and getClass() then throws NullPointerException.
        if (items == null) {
            throw new RuntimeException("shareInfo type is not support! shareInfo is " + shareInfo.getClass());
        }
        return items;
    }

    /**
     * Returns null for empty input and for ids without a case, which include "copy_url",
     * "whatsapp_group" and "whatsapp_status". Most cases keep the install check, so an uninstalled
     * package also gives null; createFacebook(false) and createMore are returned regardless.
     */
    public static ShareItem findByPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        switch (packageName) {
            case "com.lenovo.anyshare.gps":
                return createShareit();
            case "cn.xender":
                return createXender();
            case "com.whatsapp":
                return createItem(true, "com.whatsapp", R.string.share_name_whatsapp, R.drawable.share_icon_whatsapp, new WhatsAppShareHandler());
            case "com.facebook.katana":
                return createFacebook(false);
            case "com.facebook.lite":
                return createFacebookLite();
            case "com.facebook.orca":
                return createMessenger();
            case "com.facebook.mlite":
                return createMessengerLite();
            case "com.android.bluetooth":
                return createBluetooth();
            case "more":
                return createMore();
            default:
                break;
        }

        return null;
    }

    /**
     * Null items are ignored, which is how uninstalled targets drop out; the list itself must be
     * non-null.
     */
    public static void addItem(List<ShareItem> items, ShareItem item) {
        if (item == null) return;

        items.add(item);
    }

}
