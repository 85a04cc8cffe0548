package com.gartezo.seenit.feature.intro.mvp;

/**
 * The project intro host screen, as its presenter sees it.
 */
public interface ProjectIntroActivityView {
}
