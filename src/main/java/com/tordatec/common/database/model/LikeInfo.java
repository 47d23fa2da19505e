/*
 * Plain record for one `like_info` row. LikeDao_Impl reads and writes its public fields directly,
 * and status is a bit set read through ILikeInfo.
 */
package com.tordatec.common.database.model;

import com.xl.basic.coreutils.misc.CommonUtils;

public class LikeInfo implements ILikeInfo {

    public String extra;

    public long id;

    public String resId;

    public String resType;

    public int status;

    public String uri;

    public LikeInfo() {
        this.id = 0L;
        // id 0 means the record is not yet stored, and uri starts as "" because the column is NOT
        // NULL. Records that keep this default all share one uri, so inserting a second one
        // replaces the first.
        this.uri = "";
        this.status = 0;
    }

    public LikeInfo(String resType, String resId) {
        this.id = 0L;
        this.uri = "";
        this.status = 0;
        this.resType = resType;
        this.resId = resId;
        this.uri = CommonUtils.likeKey(resType, resId);
    }

    @Override // com.tordatec.common.database.model.ILikeInfo
    public int getLikeStatus() {
        return this.status;
    }

    @Override // com.tordatec.common.database.model.ILikeInfo
    public boolean isDislike() {
        // The two bits are independent: status 3 makes both isLike and isDislike return true.
        return (this.status & 2) != 0;
    }

    @Override // com.tordatec.common.database.model.ILikeInfo
    public boolean isLike() {
        return (this.status & 1) != 0;
    }
}
