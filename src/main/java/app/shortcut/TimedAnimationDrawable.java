/*
 * Plays a one-shot copy of another AnimationDrawable's frames and calls the subclass's
 * onFinished() through a handler once the frames' total duration times 5/3 has passed since
 * start().
 */
package app.shortcut;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;

public abstract class TimedAnimationDrawable extends AnimationDrawable {

    private final Handler handler = new Handler();
    private final long duration;

    public TimedAnimationDrawable(AnimationDrawable aniDrawable) {
        setOneShot(true);
        for (int i = 0; i < aniDrawable.getNumberOfFrames(); i++) {
            this.addFrame(aniDrawable.getFrame(i), aniDrawable.getDuration(i));
        }
        // For example, three frames of 100 ms total 300, so onFinished() runs 500 ms after
        // start(); the long arithmetic keeps the product from overflowing int.
        duration = totalDuration() * 5L / 3L;
    }

    public int totalDuration() {
        int duration = 0;

        for (int i = 0; i < this.getNumberOfFrames(); i++) {
            duration += this.getDuration(i);
        }

        return duration;
    }

    @Override
    public void start() {
        super.start();

        handler.postDelayed(this::onFinished, duration);
    }

    @Override
    public void stop() {
        super.stop();
    }

    public abstract void onFinished();
}
