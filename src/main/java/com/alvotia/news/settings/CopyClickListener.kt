/*
 * Dismisses the dialog, then passes the text shown and the label sampleapp to
 * AboutActivity.reportEvent with the application context.
 */
package com.alvotia.news.settings

import android.content.DialogInterface

class CopyClickListener(val activity: AboutActivity, val builder: StringBuilder) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.reportEvent(
            activity.applicationContext,
            builder.toString(),
            "sampleapp"
        )
    }

}
