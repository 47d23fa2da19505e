/*
 * Glide bitmap transformation that center-crops each decoded bitmap to the requested output size
 * by delegating to CommonUtils.centerCrop. The mutable variant field is passed through as an
 * option and is also folded into the transformation id.
 */
package com.xl.basic.appcommon.glide.transform;

import android.content.Context;
import android.graphics.Bitmap;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CropTransform extends BitmapTransformation {

	public static final String ID_PREFIX = "com.xl.basic.appcommon.glide.transform.a";

	/**
	 * Part of getId, so bitmaps cropped with different variant values get different ids and Glide
	 * caches them separately.
	 */
	public int variant;

	public CropTransform(Context context) {
		super(context);
		variant = 0;
	}

	@Override
	public Bitmap transform(BitmapPool pool, Bitmap toTransform,
				   int outWidth, int outHeight) {
		return CommonUtils.centerCrop(toTransform, outWidth, outHeight, 1f, variant, 0, 0);
	}

	@Override
	public String getId() {
		return ID_PREFIX + "_" + variant;
	}

}
