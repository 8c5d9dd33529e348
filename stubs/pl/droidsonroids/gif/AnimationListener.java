// Part of the stand-in for android-gif-drawable (see GifDrawable).
package pl.droidsonroids.gif;

public interface AnimationListener {
    /** A loop of the animation ended; loopNumber counts from 0. */
    void onAnimationCompleted(int loopNumber);
}
