package com.alvotia.news.ad.mintegral.listener

import com.xl.basic.coreutils.misc.CommonUtils

import com.alvotia.news.ad.bean.AdPositionDesc

/**
 * Overrides of onError call super so both report calls still run before their own handling.
 */
open class MintegralAdListener(val adBean: AdPositionDesc) {

    // 失败回调
    open fun onError(message: String) {
        CommonUtils.reportAdLoadFail(adBean, -1, message)
        CommonUtils.reportAdError(adBean, message)
    }

    // 成功回调
    open fun onAdLoaded() {
        throw NullPointerException()
    }
}
