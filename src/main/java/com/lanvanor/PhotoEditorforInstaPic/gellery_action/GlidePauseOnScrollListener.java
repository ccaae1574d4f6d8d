/*
 * Scroll listener for the picker's grid: Glide's requests for the grid's screen pause while the
 * grid scrolls or flings (as the two flags ask) and resume when it rests.
 */
package com.lanvanor.PhotoEditorforInstaPic.gellery_action;

import com.bumptech.glide.Glide;

import cn.finalteam.galleryfinal.PauseOnScrollListener;

public class GlidePauseOnScrollListener extends PauseOnScrollListener {

    public GlidePauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }

    @Override
    public void resume() {
        Glide.with(getContext()).resumeRequests();
    }

    @Override
    public void pause() {
        Glide.with(getContext()).pauseRequests();
    }
}
