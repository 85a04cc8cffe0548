// Stand-in for the capture SDK's presenter base: the SDK's screens start and stop their presenter
// with the screen.
package io.seenit.capture.sdk.base;

public interface BasePresenter {

    default void start() {
    }

    default void stop() {
    }
}
