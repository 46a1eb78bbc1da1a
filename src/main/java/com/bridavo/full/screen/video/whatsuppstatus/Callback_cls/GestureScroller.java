/*
 * Converts vertical touch movement into integer scroll deltas for a ScrollCallback, from direct
 * drags and from a Scroller animation. handleTouch reports drag distances at once and hands events
 * to a GestureDetector, whose fling starts the Scroller, while smoothScrollBy starts a timed
 * scroll. A Handler loop then steps the Scroller, reports the change since lastScrollY and
 * re-posts itself until the animation ends. The scrolling flag pairs onScrollStart with
 * onScrollEnd, and onScrollStopped fires between the main phase and the follow-up phase.
 */
package com.bridavo.full.screen.video.whatsuppstatus.Callback_cls;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class GestureScroller {
   private ScrollCallback callback;
   private Context context;
   private GestureDetector gestureDetector;
   /**
    * Scroller Y at the previous step; every animation here starts at Y 0, so this is reset to 0
    * before each one to keep the first delta right.
    */
   private int lastScrollY;
   private float lastTouchY;
   private Scroller scroller;
   private boolean scrolling;
   // Message 0 drives the main scroll; once it finishes, message 1 runs the follow-up phase.
   private Handler scrollHandler = new Handler() {
      // The delta is previous minus current Y, so a scroll from 0 to 50 reports -50 in total; if
      // onScrollStopped starts a new scroll, message 1 drives it and ends with endScroll instead
      // of another onScrollStopped.
      public void handleMessage(Message message) {
         GestureScroller.this.scroller.computeScrollOffset();
         int currY = GestureScroller.this.scroller.getCurrY();
         int delta = GestureScroller.this.lastScrollY;
         GestureScroller.this.lastScrollY = currY;
         delta -= currY;
         if (delta != 0) {
            GestureScroller.this.callback.onScrollBy(delta);
         }

         // Both values are ints, so this holds only once currY equals the final Y, ending the
         // animation without waiting out its remaining time.
         if (Math.abs(currY - GestureScroller.this.scroller.getFinalY()) < 1) {
            GestureScroller.this.scroller.forceFinished(true);
         }

         if (!GestureScroller.this.scroller.isFinished()) {
            GestureScroller.this.scrollHandler.sendEmptyMessage(message.what);
         } else if (message.what == 0) {
            GestureScroller.this.finishScroll();
         } else {
            GestureScroller.this.endScroll();
         }

      }
   };
   private SimpleOnGestureListener gestureListener = new SimpleOnGestureListener() {
      public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
         GestureScroller.this.lastScrollY = 0;
         // Velocity is negated so a downward fling lowers Y and gives positive deltas, the same
         // sign as a downward drag.
         GestureScroller.this.scroller.fling(0, GestureScroller.this.lastScrollY, 0, (int)(-velocityY), 0, 0, -2147483647, Integer.MAX_VALUE);
         GestureScroller.this.postScroll(0);
         return true;
      }

      public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
         return true;
      }
   };

   public GestureScroller(Context context, ScrollCallback callback) {
      this.gestureDetector = new GestureDetector(context, this.gestureListener);
      this.gestureDetector.setIsLongpressEnabled(false);
      this.scroller = new Scroller(context);
      this.callback = callback;
      this.context = context;
   }

   /**
    * Dropping both message kinds before any new post keeps a new scroll from running beside an
    * older stepping loop.
    */
   private void cancelPending() {
      this.scrollHandler.removeMessages(0);
      this.scrollHandler.removeMessages(1);
   }

   private void finishScroll() {
      this.callback.onScrollStopped();
      this.postScroll(1);
   }

   private void postScroll(int what) {
      this.cancelPending();
      this.scrollHandler.sendEmptyMessage(what);
   }

   private void beginScroll() {
      if (!this.scrolling) {
         this.scrolling = true;
         this.callback.onScrollStart();
      }

   }

   void endScroll() {
      if (this.scrolling) {
         this.callback.onScrollEnd();
         this.scrolling = false;
      }

   }

   public void setInterpolator(Interpolator interpolator) {
      this.scroller.forceFinished(true);
      this.scroller = new Scroller(this.context, interpolator);
   }

   public void smoothScrollBy(int distance, int duration) {
      this.scroller.forceFinished(true);
      this.lastScrollY = 0;
      if (duration == 0) {
         duration = 400;
      }

      this.scroller.startScroll(0, 0, 0, distance, duration);
      this.postScroll(0);
      this.beginScroll();
   }

   /**
    * Only ends the Scroller; the next queued step sees it finished and runs the usual stop or end
    * callbacks.
    */
   public void stopScroll() {
      this.scroller.forceFinished(true);
   }

   /**
    * A drag from y=100 to y=130 reports +30; an ACTION_UP the detector does not consume as a fling
    * goes through finishScroll, and true is always returned.
    */
   public boolean handleTouch(MotionEvent event) {
      int action = event.getAction();
      int value;
      if (action == MotionEvent.ACTION_DOWN) {
         this.lastTouchY = event.getY();
         this.scroller.forceFinished(true);
         this.cancelPending();
      } else if (action == MotionEvent.ACTION_MOVE) {
         value = (int)(event.getY() - this.lastTouchY);
         if (value != 0) {
            this.beginScroll();
            this.callback.onScrollBy(value);
            this.lastTouchY = event.getY();
         }
      }

      if (!this.gestureDetector.onTouchEvent(event)) {
         if (event.getAction() == MotionEvent.ACTION_UP) {
            this.finishScroll();
         }
      }

      return true;
   }

   public interface ScrollCallback {
      void onScrollBy(int delta);

      void onScrollEnd();

      void onScrollStart();

      void onScrollStopped();
   }
}
