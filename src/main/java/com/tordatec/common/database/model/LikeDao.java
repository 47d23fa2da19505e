/*
 * Data-access contract for like records in `like_info`, implemented by LikeDao_Impl.
 */
package com.tordatec.common.database.model;

import java.util.List;

public interface LikeDao {
    void delete(LikeInfo likeInfo);

    LikeInfo findByUri(String uri);

    List<LikeInfo> getAll();

    void insertAll(LikeInfo... likeInfoArr);

    void update(LikeInfo likeInfo);
}
