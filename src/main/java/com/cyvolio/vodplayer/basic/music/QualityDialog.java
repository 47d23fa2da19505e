/*
 * A bottom sheet that lists quality rows in radioGroup. Its caller adds the rows and sets
 * qualities and the listener, as MusicPlayerController does for action 104. selectQuality then
 * checks the row whose label matches a quality title.
 */
package com.cyvolio.vodplayer.basic.music;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.module.playerbase.vodplayer.base.source.NestedMediaSource;
import com.xl.basic.xlui.dialog.BottomDialog;
import com.cyvolio.vodplayer.R;
import com.cyvolio.vodplayer.basic.widget.PlayQualityCheckItem;

import java.util.ArrayList;
import java.util.List;

public class QualityDialog extends BottomDialog {

    public ViewGroup radioGroup;

    public List<NestedMediaSource> qualities = new ArrayList<>();

    /**
     * BitrateSelectListener uses this to reach the listener.
     */
    public static QualitySelectListener getListener(QualityDialog qualityDialog) {
        return qualityDialog.listener;
    }

    public QualitySelectListener listener;

    /**
     * The interface declares no methods; BitrateSelectListener casts the listener to
     * PlaylistEventListener to use it.
     */
    public interface QualitySelectListener {
    }

    public QualityDialog(final Context context) {
        super(context);
        setContentView(R.layout.vod_player_view_quality_dialog);

        radioGroup = (ViewGroup) findViewById(R.id.radio_group);
    }

    /**
     * The title is mapped with the same getMusicQualityLabel used for the row text, so labels are
     * compared with labels. Every row is set, and rows that do not match are unchecked. A null or
     * empty quality leaves all rows as they are.
     */
    public void selectQuality(String quality) {
        if (TextUtils.isEmpty(quality)) {
            return;
        }
        String title = FeedsHelper.getMusicQualityLabel(quality);
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            View itemView = radioGroup.getChildAt(i);
            if (itemView instanceof PlayQualityCheckItem) {
                ((PlayQualityCheckItem) itemView).setCheckedInner(title.contentEquals(((PlayQualityCheckItem) itemView).getText()));
            }
        }
    }

}
