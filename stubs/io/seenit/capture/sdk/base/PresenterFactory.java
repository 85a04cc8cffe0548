// Stand-in for the capture SDK's presenter injection: the host application implements it and hands
// each SDK base screen the presenter for that screen.
package io.seenit.capture.sdk.base;

public interface PresenterFactory {

    Object createPresenter(Object view);
}
