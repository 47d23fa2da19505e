package com.alvotia.news.ad.mintegral.listener

import androidx.transition.N

import com.alvotia.news.ad.bean.AdPositionDesc

/**
 * Overrides of onError call super so both N.a calls still run before their own handling.
 */
open class MintegralAdListener(val adBean: AdPositionDesc) {

    // 失败回调
    open fun onError(message: String) {
        N.a(adBean, -1, message)
        N.a(adBean, message)
    }

    // 成功回调
    open fun onAdLoaded() {
        throw NullPointerException()
    }
}
