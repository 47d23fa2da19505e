/*
 * One stateless shared object that only dismisses the dialog whose button was pressed.
 */
package com.alvotia.news.settings

import android.content.DialogInterface

object DismissListener :
    DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int
    ) {
        dialog.dismiss()
    }

}
