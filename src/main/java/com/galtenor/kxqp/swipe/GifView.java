/*
 * Plays a GIF decoded as a Movie by redrawing itself on every animation frame while it is unpaused
 * and visible. Each onDraw computes the frame time from uptime since the first unpaused draw,
 * draws that frame scaled to the view width and posts the next redraw. setPaused and the
 * visibility callbacks gate that loop. setMovie and the InputStream and file-path setMovieResource
 * overloads (and the int overload through its InputStream call) unpause and reset timing, so
 * playback starts from frame zero. onMeasure fixes the scale and size that onLayout and
 * drawMovieFrame then use to centre the frame.
 */
package com.galtenor.kxqp.swipe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

public class GifView extends View {
    private Movie movie; //Movie对象，用来装载gif动画
    private long movieStartTime;
    private int movieResource;
    private int movieWidth;
    private int movieHeight;

    private float movieScale;
    private float movieLeft;
    private float movieTop;

    /**
     * When false, playback stops on the last frame after one run instead of wrapping around.
     */
    public boolean loop = true;
    /**
     * This is the frame time shown while paused. It is zero except after a non-looping run ends,
     * when it becomes duration minus one.
     */
    int pauseTime = 0;

    private int movieTime = 0;
    private boolean visible = true;
    /**
     * Declared volatile, so a write from one thread is seen by reads on another.
     */
    private volatile boolean paused = false;

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    // 绘制gif动画中的下一帧, canvas是一个画布
    private void drawMovieFrame(Canvas canvas) {
        try {
            if(movie != null) {
                movie.setTime(movieTime);    // 让进度跳转到当前时间
            }
            canvas.save();
            // The draw position is divided by the scale because the canvas is scaled first;
            // restore then undoes the scale for any later drawing.
            canvas.scale(movieScale, movieScale);
            if(movie != null) {
                movie.draw(canvas, movieLeft / movieScale, movieTop / movieScale);
            }
            canvas.restore();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    // 重置时间信息
    private void resetTiming() {
        movieStartTime = 0;
        pauseTime = 0;
        movieTime = 0;
    }
    // 如果可视化,更新画面
    @SuppressLint("NewApi")
    private void invalidateIfVisible() {
        if (visible) {
            postInvalidateOnAnimation();
        }
    }
    
    // 使用软件层来绘制 gif
     @SuppressLint("NewApi")
    private void initLayer(Context context, AttributeSet attrs, int defStyle) {
        // Runs from the three-argument constructor, which the two-argument one delegates to, so
        // every instance draws in a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
    // 更新此gif动画应该播放到的时段
    private void updateFrameTime() {
        // 当前时间
        long curTime = SystemClock.uptimeMillis();
        // 如果开始时间为0, 则设置开始时间
        if (movieStartTime == 0) {
            movieStartTime = curTime;
        }

        // A zero duration is replaced by 1000 ms so the modulo below never divides by zero. For
        // example, starting at 1000 ms with the clock now at 3500 ms and a duration of 1000 gives
        // a movieTime of 500.
        int time = movie.duration();
        if(time == 0) {
            time = 1000;
        }

        // 根据当前时间重新设置指定偏移量的时间
        movieTime = (int) ((curTime - movieStartTime) % time);

        // In non-looping mode, once elapsed time reaches one duration the view pauses on the last
        // millisecond so the final frame stays. A nonzero pauseTime stops this from firing again
        // until resetTiming clears it.
        if(!loop && pauseTime == 0) {
            if((curTime - movieStartTime) >= time){
                pauseTime = time - 1;
                setPaused(true);
            }
        }
    }

    public Movie getMovie() {
        return movie;
    }
    // GifView组件的绘制方法
    protected void onDraw(Canvas canvas) {
        if (movie != null) {
            // Only the unpaused branch posts another redraw, so pausing ends the frame loop while
            // the frozen frame is still drawn.
            if (!paused) {
                // 更新当前帧时间
                updateFrameTime();
                // 绘制gif动画中的下一帧
                drawMovieFrame(canvas);
                // 如果可视化,更新画面
                invalidateIfVisible();
            }else {
                drawMovieFrame(canvas);
            }
        }
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Centres the scaled size computed in onMeasure. Visibility is refreshed here as well
        // because the redraw loop depends on it.
        movieLeft = (getWidth() - movieWidth) / 2f;
        movieTop = (getHeight() - movieHeight) / 2f;
        visible = getVisibility() == View.VISIBLE;
    }
    // GifView组件的大小测量
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie != null) {

            int movieWidth = movie.width();
            int movieHeight = movie.height();

            int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
            int maxHeight = MeasureSpec.getSize(heightMeasureSpec);

            // The scale fits the movie to the available width. For example, a 100x50 GIF in 400 px
            // gives scale 4 and height 200, which is then capped at the available height.
            float scaleW = (float) movieWidth / (float) maxWidth;
            this.movieScale = 1f / scaleW;

            this.movieWidth = maxWidth;
            this.movieHeight = (int) (movieHeight * movieScale);

            if (this.movieHeight > maxHeight) {
                this.movieHeight = maxHeight;
            }
            setMeasuredDimension(this.movieWidth, this.movieHeight);

        } else {
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        }
    }

    @SuppressLint("NewApi")
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // Each visibility callback updates the flag that gates the redraw loop and restarts the
        // loop once the view is visible again.
        visible = screenState == SCREEN_STATE_ON;
        invalidateIfVisible();
    }

    @SuppressLint("NewApi")
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        visible = visibility == VISIBLE;
        invalidateIfVisible();
    }

    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visible = visibility == VISIBLE;
        invalidateIfVisible();
    }
    //设置一个 gif 动画
    public void setMovie(Movie movie) {
        this.movie = movie;
        setPaused(false);
    }
    //设置 gif 动画资源
    public void setMovieResource(int movieResource) {
        this.movieResource = movieResource;
        // Opens the raw resource as a stream and decodes it through the InputStream overload.
        this.setMovieResource(getResources().openRawResource(this.movieResource));
    }

    public void setMovieResource(InputStream is){
        movie = Movie.decodeStream(is);
        setPaused(false);
    }

    public void setMovieResource(String filePath) {
        movie = Movie.decodeFile(filePath);
        setPaused(false);
    }
    // 设置动画时间戳
    public void setMovieTime(int time) {
        // The value holds only while paused, because an unpaused onDraw recomputes movieTime from
        // the clock.
        movieTime = time;
        invalidate();
    }
    // 设置暂停
    public void setPaused(boolean paused) {
        this.paused = paused;

        // Unpausing clears timing so the next draw restarts from the current time; pausing freezes
        // the view on pauseTime.
        if (!paused){
            resetTiming();
        }else{
            movieTime = pauseTime;
        }

        invalidate();
        // Layout is requested too, so onMeasure recomputes size and scale for a newly set movie.
        forceLayout();
        requestLayout();
    }

    public interface OnEndListener {
    }
    public void setOnEndListener(OnEndListener listener){
    }

    public GifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayer(context, attrs, defStyle);
    }

}
