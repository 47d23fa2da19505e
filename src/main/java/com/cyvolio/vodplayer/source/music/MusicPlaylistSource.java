/*
 * Media source over a VodParamList that creates a LocalMediaSource for each entry on demand and
 * caches it by its VodParam. Next and previous indices are sequential with wraparound, or random
 * when state is 2. Each computed index is stored until setIndex runs or the play mode changes, so
 * repeated queries return the same choice. moveToNext moves currentIndex to whatever getNextIndex
 * returns.
 */
package com.cyvolio.vodplayer.source.music;

import com.xl.basic.module.playerbase.vodplayer.base.bean.VodParam;
import com.xl.basic.module.playerbase.vodplayer.base.bean.VodParamList;
import com.xl.basic.module.playerbase.vodplayer.base.source.BaseMediaSource;
import com.xl.basic.module.playerbase.vodplayer.base.source.LocalMediaSource;
import com.xl.basic.module.playerbase.vodplayer.base.source.MediaSource;

import java.util.HashMap;
import java.util.Random;

public class MusicPlaylistSource extends BaseMediaSource {
    /**
     * The cache is keyed by the VodParam object through its equals and hashCode, so a given entry
     * always maps to the same source instance.
     */
    public HashMap<VodParam, MediaSource> sourceCache;
    public VodParamList paramList;
    public int cachedNextIndex;
    public int cachedPreviousIndex;


    public MusicPlaylistSource(VodParamList paramList){
        this.sourceCache = new HashMap<>();
        this.cachedNextIndex = -1;
        this.cachedPreviousIndex = -1;
        this.paramList = paramList;
        int index = paramList.currentIndex;
        // An out-of-range index is clamped to 0, and an empty list also ends up with index 0.
        if(index < 0 || index >= paramList.params.size()){
            paramList.currentIndex = 0;
        }
    }

    @Override
    public void setIndex(int index){
        this.cachedNextIndex = -1;
        this.cachedPreviousIndex = -1;
        this.paramList.currentIndex = index;
    }

    public void setPlayMode(int mode){
        // The caches are cleared only when the mode really changes, so setting the same mode again
        // keeps earlier random picks.
        if(mode != this.state) {
            this.cachedNextIndex = -1;
            this.cachedPreviousIndex = -1;
        }
        this.state = mode;
    }
    @Override
    public int getSize() {
        return paramList.params.size();
    }

    @Override
    public MediaSource getSource(int index) {
        MediaSource result = null;
        if(0 <= index && index < getSize()){
            VodParam param = paramList.params.get(index);
            if(param != null){
                if(this.sourceCache.containsKey(param)){
                    result = this.sourceCache.get(param);
                }
                else{
                    result = new LocalMediaSource(param.url);
                    // For autoplay entries, history recording is turned off.
                    if(param.getAutoPlay()){
                        result.setRecordHistory(false);
                    }
                    result.param = param;
                    this.sourceCache.put(param, result);
                }
            }
        }
        return result;
    }

    @Override
    public int moveToNext() {
        // moves to the next index, if there is one
        int result = getNextIndex();
        if(result != -1){
            setIndex(result);
        }
        return result;
    }

    @Override
    public int getNextIndex() {
        int result = -1;
        // -1 means the next index has not been computed yet.
        if(cachedNextIndex != -1){
            return cachedNextIndex;
        }
        int upperLimit = getSize();
        //playlist exist
        if(upperLimit > 0){
            int index = paramList.currentIndex;
            //index exist
            if(index != -1){
                // In sequential mode with size 5, index 4 wraps to 0. In random mode, picking the
                // current index moves the pick forward by one; with size 1 this still gives 0.
                result = state == 2 ? Math.abs(new Random().nextInt()) % upperLimit : (index + 1) % upperLimit;
                if(state == 2 && result == index){
                    result = (result + 1) % upperLimit;
                }
                cachedNextIndex = result;
            }
        }
        return result;
    }

    @Override
    public int getPreviousIndex() {
        int result = -1;
        if(cachedPreviousIndex != -1){
            return cachedPreviousIndex;
        }
        int upperLimit = getSize();
        if(upperLimit > 0){
            int index = paramList.currentIndex;
            // In sequential mode with size 5, index 0 gives 4. Unlike getNextIndex, an index of -1
            // is not screened out here.
            result = state == 2 ? Math.abs(new Random().nextInt()) % upperLimit : (index + upperLimit - 1) % upperLimit;
            if(result == index && state == 2){
                // A random pick that equals the current index moves back by one, with wraparound.
                result = (result - 1 + upperLimit) % upperLimit;
            }
            cachedPreviousIndex = result;
        }
        return result;
    }
}
