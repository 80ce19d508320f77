/*
 * Draws a horizontally scrollable playback time scale: labelled major ticks, minor markers, a
 * colour bar of recorded segments (or a progress fill in seekbar mode), and a course marker with a
 * time label for currentTime. onMeasure sizes the view and calls layoutTimeline, which builds the
 * ticks plus the visibleRect and scaleRect geometry that scrollToTime and onDraw depend on.
 * Left/right focus keys and touch releases step the course by a fifth of the scale interval and
 * animate the scroll through the Scroller and computeScroll. They also post a delayed message
 * whose handler seeks the native player to the new time and tears playback down if the seek fails.
 * scrollState ties these paths together: setCourseTime drops external positions while a step or
 * scroll animation is in progress.
 */
package com.dallatia.camviewplus.uisdk.timebar;

import app.support.PlaybackHandleManager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import app.camview.control.PictureCallbackRegistry;
import app.camview.control.RecordController;

import com.dallatia.camviewplus.tv.model.data.RSDefine;
import com.dallatia.camviewplus.tv.ui.remoteplayback.RemotePlaybackVideoView;
import com.dallatia.camviewplus.uisdk.R;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.tencent.mars.xlog.Log;

import app.playback.PlaybackManager;
import app.playback.PlaybackSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import androidx.core.content.ContextCompat;

import timeline.ColorSegment;
import timeline.TimeTick;

import com.blankj.utilcode.util.TimeUtils;

import app.remoteplayback.ui.PlaybackFragment;
import app.remoteplayback.ui.PlaybackFragment.CourseMoveListenerImpl;
import app.remoteplayback.ui.PlaybackViewModel;

public class ScalerTimeBar extends View {

    /**
     * Shared Paint whose colour, text size and stroke width are set again before each draw or
     * measurement, so its state is whatever the last of those left.
     */
    public Paint paint;
    /**
     * Area in view coordinates that shows the scale, set by layoutTimeline and inset by half a
     * label width on each side so edge labels fit.
     */
    public RectF visibleRect;
    /**
     * Full scale from the first to the last tick, left-aligned with visibleRect; it can be wider
     * than the view, and the excess is reached through scrollX.
     */
    public RectF scaleRect;

    /**
     * ColorSegment entries drawn in the colour bar outside seekbar mode; setColorCells replaces
     * the whole content.
     */
    public final ArrayList colorCells = new ArrayList();
    
    public TimeBarModel model;
    /**
     * Course time in ms, kept inside [startTime, endTime] by scrollToTime; the constructor starts
     * it at startTime.
     */
    public long currentTime;
    /**
     * X of the last ACTION_DOWN, compared on ACTION_UP to choose the step direction.
     */
    public float lastTouchX;
    public OnCourseMoveListener onCourseMoveListener;
    /**
     * Takes the value 2 after a key or touch step until the delayed seek message runs, and 3 while
     * a scroll animation started by scrollToTime runs; otherwise it is 1, and only then does
     * setCourseTime move the course.
     */
    public int scrollState = 1;
    public final Scroller scroller;
    /**
     * Tick label formats; setTimeZone sets the same zone on these and on fullDateFormat.
     */
    public final SimpleDateFormat hourMinuteFormat =
            new SimpleDateFormat("HH:mm", Locale.ENGLISH);
    
    public final SimpleDateFormat hourMinuteSecondFormat =
            new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
    /**
     * Builds the time string passed to the native seek.
     */
    public final SimpleDateFormat fullDateFormat =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    /**
     * Number of tick intervals that fit across visibleRect; layoutTimeline divides the visible
     * width by it.
     */
    public final int segmentCount = 12;
    /**
     * Message 1, posted 200 ms after a step, seeks playback to currentTime; each step removes the
     * pending message first, so a quick burst of steps leads to one seek.
     */
    public final Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            if (message.what == 1) {
                if (onCourseMoveListener != null) {
                    long courseTime = currentTime;
                    // The listener must be a CourseMoveListenerImpl; the cast reaches its fragment
                    // and the view model that owns the player.
                    PlaybackFragment fragment = ((CourseMoveListenerImpl) onCourseMoveListener).fragment;
                    PlaybackViewModel viewModel = fragment.controller;
                    if (viewModel != null) {
                        PlaybackManager manager = viewModel.playback;
                        if (manager != null) {
                            manager.stopGetCurrentTime();
                        }
                        // Starts as failure, so once a last record exists, every path that does
                        // not reach a successful native seek ends in the teardown branch below.
                        RSDefine.RSErrorCode errorCode = RSDefine.RSErrorCode.rs_fail;
                        if (viewModel.playback != null) {
                            PlaybackSession session = viewModel.playbackInfo;
                            if (session.item != null) {
                                ArrayList<ColorSegment> segments = viewModel.records;
                                // The last record's endTime is the upper limit for seeking; with
                                // no records nothing is sought and no teardown runs.
                                ColorSegment lastSegment = segments.isEmpty() ? null : segments.get(segments.size() - 1);
                                if (lastSegment != null) {
                                    // only seek inside the recorded range
                                    if (courseTime < lastSegment.endTime) {
                                        PlaybackManager seekManager = viewModel.playback;
                                        // hasStartPosition picks which native handle gets the
                                        // seek: the handle in PictureCallbackRegistry or the
                                        // player's own; a zero handle skips the call and leaves
                                        // rs_fail.
                                        boolean syncPlayback = session.item.hasStartPosition;
                                        seekManager.stopGetCurrentTime();
                                        // A seek happens only while playing; otherwise errorCode
                                        // stays rs_fail and the teardown below runs.
                                        if (seekManager.isPlaying()) {
                                            // fullDateFormat is used, so this string is in the
                                            // zone given to setTimeZone.
                                            String seekTime = TimeUtils.millis2String(courseTime,
                                                    fullDateFormat);
                                            if (syncPlayback) {
                                                long syncHandle = PictureCallbackRegistry.INSTANCE.nativeHandle;
                                                if (syncHandle != 0L) {
                                                    errorCode = RSDefine.RSErrorCode.fromCode(
                                                            JniHandler.rs_seek_by_time(syncHandle, seekTime));
                                                }
                                            } else {
                                                RecordController player = seekManager.player;
                                                if (player != null) {
                                                    Log.e("RSPlayback", "*****************dragSeekByTime:  " + seekTime);
                                                    long playerHandle = player.handle;
                                                    if (playerHandle != 0L) {
                                                        errorCode = RSDefine.RSErrorCode.fromCode(
                                                                JniHandler.rs_seek_by_time(playerHandle, seekTime));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Teardown also runs when courseTime is at or past the last
                                    // record's end, because no seek was tried and errorCode is
                                    // still rs_fail.
                                    if (RSDefine.RSErrorCode.rs_success != errorCode) {
                                        PlaybackManager failedManager = viewModel.playback;
                                        if (failedManager != null) {
                                            if (failedManager.player != null) {
                                                failedManager.audioPlaying.set(Boolean.FALSE);
                                                PlaybackHandleManager.INSTANCE.handleFileResult(failedManager.player);
                                            }
                                            failedManager.closeSound();
                                            failedManager.stopGetCurrentTime();
                                            ((RemotePlaybackVideoView) viewModel.videoView).stopVideoViewerRender();
                                            viewModel.resetViews();
                                        }
                                    }
                                    Log.e("TAG", "********************rsErrorCode:  " + errorCode);
                                }
                            }
                        }
                    }
                }

                // Reset whether or not a seek ran, so setCourseTime accepts positions again.
                scrollState = 1;
            }

        }
    };
    
    public ScalerTimeBar(Context context) {
        this(context, (AttributeSet)null);
    }

    public ScalerTimeBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScalerTimeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.scroller = new Scroller(context);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setColor(ContextCompat.getColor(this.getContext(), R.color.black_transparent));
        this.paint.setStrokeWidth(0.5F);
        this.model = new TimeBarModel();
        // Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND; the range
        // starts at today's midnight in the default zone.
        Calendar calendar = Calendar.getInstance();
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        this.model.startTime = calendar.getTimeInMillis();
        calendar.set(11, 23);
        calendar.set(12, 59);
        calendar.set(13, 59);
        // Millisecond 1000 rolls the lenient Calendar forward one second, so endTime is the next
        // midnight and the range covers the whole day.
        calendar.set(14, 1000);
        this.model.endTime = calendar.getTimeInMillis();
        this.currentTime = this.model.startTime;
    }
    
    
    /**
     * Returns a copy of the text bounds grown by 60% of their height on every side; a height of 10
     * gives 6 px padding, making the pill 22 px tall and 12 px wider than the text. Used for tick
     * labels, layout sizing and the course label.
     */
    public static RectF resolveTextBounds(Rect textBounds) {
        RectF padded = new RectF(textBounds);
        float padding = (float)textBounds.height() * 0.6F;
        padded.left -= padding;
        padded.top -= padding;
        padded.right += padding;
        padded.bottom += padding;
        return padded;
    }
    
    /**
     * Maps a time linearly onto the range: startTime gives 0, endTime gives 1, and times outside
     * the range give values below 0 or above 1; callers multiply the result by the scaleRect
     * width.
     */
    public final float timeToFraction(long time) {
        return (float)(time - this.model.startTime) * 1.0F / (float)(this.model.endTime - this.model.startTime);
    }
    
    // shrinks the text size until four padded label heights fit into maxHeight, but not below 7
    public final float fitTextSize(int maxHeight, int textSize) {
        Rect textBounds = new Rect();
        resolveTextBounds(textBounds);
        while (true) {
            this.paint.setTextSize(textSize);
            this.paint.getTextBounds("00:00", 0, 5, textBounds);
            RectF padded = resolveTextBounds(textBounds);
            // The size is lowered before the fit test, so the returned value is one below the last
            // size measured; starting at 11, a fit measured at 11 returns 10. Truncating to int
            // makes each step exactly 1.
            textSize = (int) (textSize - 0.5);
            if (textSize < 7) {
                textSize = 7;
            } else if (padded.height() * 4.0F > maxHeight) {
                continue;
            }
            return textSize;
        }
    }
    
    /**
     * While the Scroller runs, this moves the view and requests another frame; when it stops,
     * state 3 goes back to 1, but state 2 is left for the pending seek message to clear.
     */
    @Override
    public final void computeScroll() {
        super.computeScroll();
        Scroller scroller = this.scroller;
        if (scroller.computeScrollOffset()) {
            this.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            this.postInvalidate();
        } else if (2 != this.scrollState) {
            this.scrollState = 1;
        }

    }
    
    /**
     * Steps the course a fifth of the scale interval earlier (12 minutes on the one-hour scale),
     * then restarts the 200 ms seek delay. State 2 is set after scrollToTime, so it overrides the
     * 3 that scrollToTime may have set.
     */
    public final void scrollBackward() {
        long step = (long)((float)this.model.scaleUnit.intervalMillis * 1.0F / 5.0F);
        this.scrollToTime(this.currentTime - step);
        this.scrollState = 2;
        if (this.handler.hasMessages(1)) {
            this.handler.removeMessages(1);
        }
    
        this.handler.sendEmptyMessageDelayed(1, 200L);
    }
    
    /**
     * Same as scrollBackward, but a fifth of the interval later.
     */
    public final void scrollForward() {
        long step = (long)((float)this.model.scaleUnit.intervalMillis * 1.0F / 5.0F);
        this.scrollToTime(this.currentTime + step);
        this.scrollState = 2;
        if (this.handler.hasMessages(1)) {
            this.handler.removeMessages(1);
        }
    
        this.handler.sendEmptyMessageDelayed(1, 200L);
    }
    
    /**
     * Clamps time into the range, then scrolls so the course becomes visible; it needs visibleRect
     * and scaleRect from layoutTimeline.
     */
    public final void scrollToTime(long time) {
        TimeBarModel model = this.model;
        long startTime = model.startTime;
        if (startTime > time) {
            this.currentTime = startTime;
        } else {
            long endTime = model.endTime;
            if (endTime < time) {
                this.currentTime = endTime;
            } else {
                this.currentTime = time;
            }
    
        }
    
        // Example: visibleRect 30..630 on the one-hour scale over 24 h gives tickSpacing 50 and
        // scaleRect 30..1230. At scrollX 0, 13:00 maps to 680, which is past 630, so the offset
        // 650 is cut to 1230-630=600 and the scale's end lands on the right edge.
        float fraction = this.timeToFraction(this.currentTime);
        float coursePos = this.scaleRect.width() * fraction + this.scaleRect.left;
        float visibleLeft = (float)this.getScrollX() + this.visibleRect.left;
        float visibleRight = this.visibleRect.right + (float)this.getScrollX();
        float scrollOffset;
        // a course outside the visible area is scrolled to the left edge, never past the end of the scale
        if (coursePos < visibleLeft) {
            scrollOffset = coursePos - visibleLeft;
            if (visibleRight + scrollOffset > this.scaleRect.right) {
                scrollOffset = this.scaleRect.right - visibleRight;
            }
        } else if (coursePos > visibleRight) {
            scrollOffset = coursePos - visibleLeft;
            if (visibleRight + scrollOffset > this.scaleRect.right) {
                scrollOffset = this.scaleRect.right - visibleRight;
            }
        } else if (!(visibleRight > this.scaleRect.right)) {
            scrollOffset = 0.0F;
        } else {
            scrollOffset = this.scaleRect.right - visibleRight;
        }
    
        // Only an actual movement enters state 3; computeScroll returns it to 1 after the 1000 ms
        // animation.
        if (scrollOffset != 0.0F) {
            scrollState = 3;
            this.scroller.startScroll(this.getScrollX(), this.getScrollY(), (int)scrollOffset, 0, 1000);
        }
    
        this.postInvalidate();
    }
    
    @Override
    public final View focusSearch(int direction) {
        if (direction != 17) {
            if (direction != 66) {
                return super.focusSearch(direction);
            } else {
                this.scrollForward();
                return null;
            }
        } else {
            this.scrollBackward();
            return null;
        }
    }
    
    /**
     * Rebuilds geometry and ticks from the measured size and the model; it is called from
     * onMeasure and setTimebarMode and must run before scrollToTime or onDraw.
     */
    public final void layoutTimeline() {
        final float textSize = this.fitTextSize(this.getMeasuredHeight(), 11);
        this.paint.setTextSize(textSize);
        String sampleText = "00:00";
        // Seekbar labels include seconds, so the wider sample sizes the label pill.
        if (ScalerTimeBar.TimeScale.type_unitScale_seekbar == this.getTimebarType()) {
            sampleText = "00:00:00";
        }
    
        final Rect textBounds = new Rect();
        this.paint.getTextBounds(sampleText, 0, sampleText.length(), textBounds);
        final RectF labelRect = resolveTextBounds(textBounds);
        TimeBarModel model = this.model;
        // Replaces the model's dp-based default labelRect with the measured pill.
        model.labelRect = labelRect;
        final float labelHeight = labelRect.height();
        final float labelWidth = model.labelRect.width();
        // Height left after four label heights is split evenly above and below the bar; a negative
        // remainder counts as 0.
        float freeHeight = (float)this.getMeasuredHeight() - labelHeight * 4.0F;
        float spareHeight = 0.0F;
        if (freeHeight >= 0.0F) {
            spareHeight = freeHeight;
        }
        
        // Inset by half a label width on each side so labels on the first and last visible ticks
        // are not cut.
        int left = (int)((float)labelWidth / 2.0F);
        final int right = this.getMeasuredWidth() - left;
        float halfSpare = spareHeight * 0.5F;
        final int bottom = (int)((float)this.getMeasuredHeight() - halfSpare);
        this.visibleRect = new RectF(left, (int)(labelHeight * 0.2F + halfSpare), right, bottom);
        // Visible width divided into segmentCount intervals; a width of 600 gives 50 px.
        final float tickSpacing = this.visibleRect.width() * 1.0F / (float)this.segmentCount;
        // Rounded number of intervals in the range, plus one for the closing tick: 24 h gives 25
        // ticks on the one-hour scale and 13 on the seekbar scale.
        final long tickCount = (long)((float)(this.model.endTime - this.model.startTime) / this.model.scaleUnit.intervalMillis + 0.5F) + 1L;
    
        this.model.ticks.clear();
        for (long index = 0L; index < tickCount; index += 1L) {
            TimeTick tick = new TimeTick();
            float offset = index;
            tick.position = offset * tickSpacing;
            model = this.model;
            TimeBarModel.ScaleUnit scaleUnit = model.scaleUnit;
            boolean major = false;
            // Every fourth tick (subdivisions) is major and gets a label; on the one-hour scale
            // that is every four hours from startTime.
            if (index % scaleUnit.subdivisions == 0L) {
                major = true;
            }
            
            tick.major = major;
            tick.time = model.startTime + (long) (offset * scaleUnit.intervalMillis);
            model.ticks.add(tick);
        }
    
        // scaleRect ends at the last tick; on the seekbar scale whose interval matches the current
        // range, this is exactly the visible width, so no scrolling is needed.
        this.scaleRect = new RectF(this.visibleRect.left,
                this.visibleRect.top,
                ((TimeTick)this.model.ticks.get(this.model.ticks.size() - 1)).position + this.visibleRect.left,
                this.visibleRect.bottom);
    }
    
    public TimeScale getTimebarType() {
        return this.model.timebarType;
    }
    
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final RectF markerRect = this.model.markerRect;
        final RectF labelRect = this.model.labelRect;
        final float visibleLeft = (float)this.getScrollX() + this.visibleRect.left;
        final float visibleRight = this.visibleRect.right + (float)this.getScrollX();
        // Same size that layoutTimeline used to size labelRect, so label text fits its pill.
        final float textSize = this.fitTextSize(this.getMeasuredHeight(), 11);
    
    
        for (TimeTick tick : (ArrayList<TimeTick>) model.ticks) {
            if (tick != null) {
                if (tick.major) {
                    float left = visibleRect.left + tick.position - labelRect.width() / 2.0F;
                    float top = visibleRect.top;
                    RectF labelBg = new RectF(left, top, labelRect.width() + left, labelRect.height() + top);
        
                    // A label is drawn while its centre is within half a label width of the
                    // visible window, so labels partly scrolled past an edge still appear.
                    if (labelBg.centerX() >= visibleLeft - labelRect.width() / 2.0F) {
                        if (labelBg.centerX() <= labelRect.width() / 2.0F + visibleRight) {
                            this.paint.setColor(ContextCompat.getColor(this.getContext(), R.color.timebar_keyScale_bg));
                            canvas.drawRoundRect(labelBg, labelBg.height() / 2.0F, labelBg.height() / 2.0F, this.paint);
                            this.paint.setTextSize(textSize);
                            String label;
                            if (ScalerTimeBar.TimeScale.type_unitScale_seekbar == this.getTimebarType()) {
                                label = this.hourMinuteSecondFormat.format(tick.time);
                            } else {
                                label = this.hourMinuteFormat.format(tick.time);
                            }
    
                            Rect labelBounds = new Rect();
                            this.paint.getTextBounds(label, 0, label.length(), labelBounds);
                            this.paint.setColor(ContextCompat.getColor(this.getContext(), R.color.timebar_keytext));
                            canvas.drawText(label, labelBg.centerX() - (float) labelBounds.width() * 0.5F, labelBg.centerY() + (float) labelBounds.height() * 0.5F, this.paint);
                        }
                    }
                } else {
                    float left = visibleRect.left + tick.position - markerRect.width() / 2.0F;
                    // Minor markers are centred vertically on the label row.
                    float top = visibleRect.top + (labelRect.height() - markerRect.height()) / 2.0F;
                    RectF marker = new RectF(left, top, markerRect.width() + left, markerRect.height() + top);
        
                    if (marker.centerX() >= visibleLeft - markerRect.width() / 2.0F) {
                        if (marker.centerX() <= markerRect.width() / 2.0F + visibleRight) {
                            this.paint.setColor(ContextCompat.getColor(this.getContext(), R.color.timebar_scale_bg));
                            canvas.drawRect(marker, this.paint);
                        }
                    }
                }
            }
        }
        RectF colorRect;
        String courseText;
        {
            // The colour bar starts half a label height below the label row and is 1.1 label
            // heights tall, spanning the visible window.
            float tickBottom = this.visibleRect.top + labelRect.height();
            float colorTop = labelRect.height() * 0.5F + tickBottom;
            float colorBottom = labelRect.height() * 0.1F + (labelRect.height() + colorTop);
            colorRect = new RectF(visibleLeft, colorTop,
                    visibleRight,
                    colorBottom);
            this.paint.setColor(ContextCompat.getColor(this.getContext(), R.color.timebar_colorbar_bg));
            canvas.drawRect(colorRect, this.paint);
            float courseFraction = this.timeToFraction(this.currentTime);
            float currentTimePos = this.scaleRect.left + this.scaleRect.width() * courseFraction;
            // Seekbar mode fills from the visible left edge up to the course as progress, instead
            // of drawing colorCells.
            if (ScalerTimeBar.TimeScale.type_unitScale_seekbar == this.getTimebarType()) {
                this.paint.setColor(ContextCompat.getColor(this.getContext(), R.color.color_blue_bg));
                canvas.drawRect(new RectF(colorRect.left, colorRect.top, currentTimePos, colorRect.bottom), this.paint);
            } else {

                for(final ColorSegment colorSegment : (ArrayList<ColorSegment>) colorCells) {
                    if (null != colorSegment) {
                        float startFraction = this.timeToFraction(colorSegment.startTime);
                        float endFraction = this.timeToFraction(colorSegment.endTime);
                        float startPos = this.scaleRect.left + this.scaleRect.width() * startFraction;
                        float endPos = this.scaleRect.left + this.scaleRect.width() * endFraction;
                        // A segment is drawn only if it overlaps the visible window, and is then
                        // clipped to that window.
                        if (endPos >= visibleLeft && startPos <= visibleRight) {
                            float clippedStart = startPos;
                            if (startPos < visibleLeft) {
                                clippedStart = visibleLeft;
                            }

                            if (endPos > visibleRight) {
                                endPos = visibleRight;
                            }

                            RectF timeSegment = new RectF(clippedStart, colorRect.top, endPos, colorRect.bottom);
                            this.paint.setColor(colorSegment.color);
                            canvas.drawRect(timeSegment, this.paint);
                        }
                    }
                }
            }

            this.paint.setColor(ContextCompat.getColor(this.getContext(), R.color.timebar_course_bg));
            this.paint.setStrokeWidth(1.0F);
            canvas.drawLine(currentTimePos, colorRect.top, currentTimePos, colorRect.bottom, this.paint);
            this.paint.setColor(ContextCompat.getColor(this.getContext(), R.color.timebar_course_triangle_bg));
            // Two triangles: one above the bar pointing down at its top edge, and one below
            // pointing up at its bottom edge. moveTo starts the second contour, and the fill
            // closes the first.
            Path coursePath = new Path();
            coursePath.moveTo(currentTimePos, colorRect.top);
            coursePath.lineTo(currentTimePos - labelRect.height() * 0.2F, colorRect.top - labelRect.height() * 0.25F);
            coursePath.lineTo(currentTimePos + labelRect.height() * 0.2F, colorRect.top - labelRect.height() * 0.25F);
            coursePath.moveTo(currentTimePos, colorRect.bottom);
            coursePath.lineTo(currentTimePos - labelRect.height() * 0.15F, colorRect.bottom + labelRect.height() * 0.2F);
            coursePath.lineTo(currentTimePos + labelRect.height() * 0.15F, colorRect.bottom + labelRect.height() * 0.2F);
            coursePath.close();
            canvas.drawPath(coursePath, this.paint);
            float courseTextSize = this.fitTextSize(this.getMeasuredHeight(), 12);
            this.paint.setTextSize(courseTextSize);
            if (ScalerTimeBar.TimeScale.type_unitScale_seekbar == this.getTimebarType()) {
                courseText = this.hourMinuteSecondFormat.format(this.currentTime);
            } else {
                courseText = this.hourMinuteSecondFormat.format(this.currentTime);
            }
    
            Rect courseBounds = new Rect();
            this.paint.getTextBounds(courseText, 0, courseText.length(), courseBounds);
            // colorRect is reused as the padded pill for the course text.
            colorRect = resolveTextBounds(courseBounds);
            RectF pathBounds = new RectF();
            coursePath.computeBounds(pathBounds, true);
            this.paint.setColor(ContextCompat.getColor(this.getContext(), R.color.timebar_course_roundRect_bg));
            float courseLeft = currentTimePos - colorRect.width() * 0.5F;
            // The course label is kept inside the on-screen range [scrollX, scrollX + width], so
            // it stays whole when the course is near an edge.
            if (courseLeft < (float)this.getScrollX()) {
                courseLeft = (float)this.getScrollX();
            }

            if (colorRect.width() + courseLeft > (float)(this.getWidth() + this.getScrollX())) {
                courseLeft = (float)(this.getWidth() + this.getScrollX()) - colorRect.width();
            }

            // Placed directly below the lower triangle.
            RectF courseRect = new RectF(courseLeft,
                    pathBounds.bottom,
                    courseLeft + colorRect.width(),
                    pathBounds.bottom + colorRect.height());
            canvas.drawRoundRect(courseRect, courseRect.height() / 2.0F, courseRect.height() / 2.0F, this.paint);
            this.paint.setColor(ContextCompat.getColor(this.getContext(), R.color.timebar_course_text));
            canvas.drawText(courseText, courseRect.centerX() - (float) courseBounds.width() * 0.5F, courseRect.centerY() + (float) courseBounds.height() * 0.5F, this.paint);
        }
    }
    
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = this.getSuggestedMinimumWidth();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode != Integer.MIN_VALUE) {
            if (widthMode != 0) {
                if (widthMode == 1073741824) {
                    width = widthSize;
                }
            } else {
                if (width <= 0) {
                    width = widthSize / 2;
                }
    
            }
        } else {
            width = widthSize;
        }
    
        int height = this.getSuggestedMinimumHeight();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
    
        if (heightMode != Integer.MIN_VALUE) {
            if (heightMode != 0) {
                if (heightMode == 1073741824) {
                    height = heightSize;
                }
            } else {
                if (height <= 0) {
                    height = heightSize / 2;
                }
            }
        } else {
            height = heightSize;
        }
    
        this.setMeasuredDimension(width, height);
        // Ticks and rectangles are rebuilt on every measure so they follow the new size.
        this.layoutTimeline();
    }
    
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Masked action: 0 is ACTION_DOWN and 1 is ACTION_UP; moves and other actions go to the
        // default handling.
        int action = event.getAction() & 255;
        if (action != 0) {
            if (action != 1) {
                return super.onTouchEvent(event);
            } else {
                // A release to the right of the press steps back in time, and any other release,
                // including a tap in place, steps forward; one step per gesture, whatever the
                // distance.
                if (event.getX() > this.lastTouchX) {
                    this.scrollBackward();
                } else {
                    this.scrollForward();
                }
    
                return true;
            }
        } else {
            this.lastTouchX = event.getX();
            return true;
        }
    }
    
    /**
     * Copies the entries into colorCells without invalidating, so the change shows on the next
     * redraw.
     */
    public void setColorCells(List<ColorSegment> colorSegmentList) {
        this.colorCells.clear();
        this.colorCells.addAll(colorSegmentList);
    }
    
    /**
     * Applies an external course time only in state 1, so updates arriving during a step or its
     * scroll animation do not move the course.
     */
    public void setCourseTime(long time) {
        long state = (long)this.scrollState;
        if (3L != state) {
            if (2L != state) {
                this.scrollToTime(time);
            }
    
        }
    }

    /**
     * Only the seekbar interval depends on the range, so only that mode is recalculated here, from
     * the startTime already set; call setStartValue first. Ticks change only at the next
     * layoutTimeline.
     */
    public void setEndValue(long endTime) {
        this.model.endTime = endTime;
        TimeBarModel model = this.model;
        if (ScalerTimeBar.TimeScale.type_unitScale_seekbar == model.timebarType) {
            model.setUnit(ScalerTimeBar.TimeScale.type_unitScale_seekbar);
        }

    }

    public void setOnCourseMoveListener(OnCourseMoveListener listener) {
        this.onCourseMoveListener = listener;
    }

    /**
     * Does not recompute the scale unit or the ticks.
     */
    public void setStartValue(long startTime) {
        this.model.startTime = startTime;
    }
    
    /**
     * Affects the tick labels, the course label and the string sent to the native seek.
     */
    public void setTimeZone(TimeZone zone) {
        this.hourMinuteFormat.setTimeZone(zone);
        this.hourMinuteSecondFormat.setTimeZone(zone);
        this.fullDateFormat.setTimeZone(zone);
    }

    /**
     * Recomputes the interval and ticks and redraws; the scroll position and currentTime are left
     * as they are.
     */
    public void setTimebarMode(TimeScale timeScale) {
        this.model.setUnit(timeScale);
        this.layoutTimeline();
        this.postInvalidate();
    }
    
    /**
     * The handler casts any listener set here to CourseMoveListenerImpl, so only that type works.
     */
    public interface OnCourseMoveListener {
    }

    /**
     * Each value's tick interval is set in TimeBarModel.setUnit; seekbar spreads the whole range
     * over twelve intervals.
     */
    public enum TimeScale {
        type_unitScale_5_min,
        type_unitScale_15_min,
        type_unitScale_30_min,
        type_unitScale_1_hour,
        type_unitScale_2_hour,
        type_unitScale_seekbar;
    
        private TimeScale() {
        }
    }
}
