/*
 * Describes a like status held as bit flags, plus AND masks that each clear one flag.
 */
package com.tordatec.common.database.model;

public interface ILikeInfo {
    public static final int FLAG_DISLIKE = 2;
    public static final int FLAG_LIKE = 1;
    /**
     * -3 is ~2 and -2 is ~1; for example, status 3 & -3 gives 1, which keeps the like and drops
     * the dislike.
     */
    public static final int FLAG_MASK_CLEAR_DISLIKE = -3;
    public static final int FLAG_MASK_CLEAR_LIKE = -2;

    int getLikeStatus();

    boolean isDislike();

    boolean isLike();
}
